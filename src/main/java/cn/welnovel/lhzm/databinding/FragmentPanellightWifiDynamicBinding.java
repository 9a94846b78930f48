/*
 * Holds typed references to the views of R.layout.fragment_panellight_wifi_dynamic: a scrolling
 * content area with a style switcher, a color block list, two speed seek bars and a brightness
 * row. Static factories either inflate the layout or wrap an existing root, and every one of them
 * calls ViewDataBinding with this layout id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The root view has no public field here.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.R;

public abstract class FragmentPanellightWifiDynamicBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListView;

    @NonNull
    public final android.widget.LinearLayout llBrightness;

    @NonNull
    public final cn.welnovel.lhzm.widget.LightBrightnessSeekBarView seekbarBrig;

    @NonNull
    public final android.widget.TextView setColorDesc;

    /**
     * Scroll container from slot 1; the implementation keeps the root separately.
     */
    @NonNull
    public final android.widget.ScrollView svContent;

    /**
     * Two speed views exist, this one and switchspeedCommon; they are distinct widget classes in
     * separate slots (5 and 6).
     */
    @NonNull
    public final cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView switchSpeed;

    @NonNull
    public final cn.welnovel.lhzm.widget.SwitchDynamicStyleView switchStyle;

    @NonNull
    public final cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView switchspeedCommon;

    /**
     * Assigns each final view field once, after the superclass records the root; _localFieldCount
     * is 0 from the implementation.
     */
    protected FragmentPanellightWifiDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount
        , cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListView, android.widget.LinearLayout llBrightness, cn.welnovel.lhzm.widget.LightBrightnessSeekBarView seekbarBrig, android.widget.TextView setColorDesc, android.widget.ScrollView svContent, cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView switchSpeed, cn.welnovel.lhzm.widget.SwitchDynamicStyleView switchStyle, cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView switchspeedCommon) {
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

    /**
     * Inflates under the given parent using the default binding component.
     */
    @NonNull
    public static FragmentPanellightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The parent-taking path: passes this layout id to inflateInternal and gets the binding typed
     * as this class.
     */
    @NonNull
    @Deprecated
    public static FragmentPanellightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentPanellightWifiDynamicBinding>inflateInternal(inflater, R.layout.fragment_panellight_wifi_dynamic, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attaching, so the parent's layout params for the root are not
     * applied.
     */
    @NonNull
    public static FragmentPanellightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPanellightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The four-argument path with the parent fixed to null and attaching disabled.
        return androidx.databinding.ViewDataBinding.<FragmentPanellightWifiDynamicBinding>inflateInternal(inflater, R.layout.fragment_panellight_wifi_dynamic, null, false, component);
    }

    /**
     * Wraps a root view of this layout that already exists.
     */
    public static FragmentPanellightWifiDynamicBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPanellightWifiDynamicBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the general binding returned for this layout id to this class.
        return (FragmentPanellightWifiDynamicBinding)bind(component, view, R.layout.fragment_panellight_wifi_dynamic);
    }
}
