/*
 * Gives typed access to the views of the fragment_toplight_wifi_dynamic layout: a ScrollView, a
 * style switch, a colour block list with its description text, two speed seek bars, and a
 * brightness seek bar inside a LinearLayout. Callers obtain an instance through the static inflate
 * or bind methods, never through the constructor. Those methods hand the layout id to the data
 * binding library, which creates the concrete subclass; the subclass fills the eight final fields
 * once. The overloads without a component use DataBindingUtil's default component and forward to
 * the deprecated overloads that take one.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public abstract class FragmentToplightWifiDynamicBinding extends ViewDataBinding {
    @NonNull
    public final ColorBlockListView colorBlockListView;
    @NonNull
    public final LinearLayout llBrightness;
    @NonNull
    public final LightBrightnessSeekBarView seekbarBrig;
    @NonNull
    public final TextView setColorDesc;
    @NonNull
    public final ScrollView svContent;
    @NonNull
    public final LightSwitchSpeedSeekBarView switchSpeed;
    @NonNull
    public final SwitchDynamicStyleView switchStyle;
    @NonNull
    public final CommonSwitchSpeedSeekBarView switchspeedCommon;

    /**
     * Each view is kept in a public final field, so it is fixed for the life of the binding; the
     * base constructor receives the component, the root and the count of watched observable
     * fields.
     */
    protected FragmentToplightWifiDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ColorBlockListView colorBlockListView, LinearLayout llBrightness,
            LightBrightnessSeekBarView seekbarBrig, TextView setColorDesc, ScrollView svContent,
            LightSwitchSpeedSeekBarView switchSpeed, SwitchDynamicStyleView switchStyle,
            CommonSwitchSpeedSeekBarView switchspeedCommon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorBlockListView = colorBlockListView;
        this.llBrightness = llBrightness;
        this.seekbarBrig = seekbarBrig;
        this.setColorDesc = setColorDesc;
        this.svContent = svContent;
        this.switchSpeed = switchSpeed;
        this.switchStyle = switchStyle;
        this.switchspeedCommon = switchspeedCommon;
    }

    @NonNull
    public static FragmentToplightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with a parent but attachToRoot false still lets the parent set the root's
        // layout parameters; this suits fragments, where the container adds the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentToplightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id passed here must match the one used in bind below; otherwise inflate and
        // bind would produce bindings for different layouts.
        return ViewDataBinding.<FragmentToplightWifiDynamicBinding>inflateInternal(inflater, R.layout.fragment_toplight_wifi_dynamic, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentToplightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentToplightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Uses a null parent with attach false, so the root view is returned detached and without
        // container layout parameters.
        return ViewDataBinding.<FragmentToplightWifiDynamicBinding>inflateInternal(inflater, R.layout.fragment_toplight_wifi_dynamic, null, false, component);
    }

    public static FragmentToplightWifiDynamicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentToplightWifiDynamicBinding bind(@NonNull View view, @Nullable Object component) {
        // Asks the library to wrap an already inflated root of this layout; the cast narrows the
        // returned base binding to this type.
        return (FragmentToplightWifiDynamicBinding)bind(component, view, R.layout.fragment_toplight_wifi_dynamic);
    }
}
