/*
 * Gives typed access to the views of the fragment_highvoltage_wicom_dynamic layout. Its inflate
 * and bind factories hand that layout id to ViewDataBinding, which returns the concrete binding.
 * The concrete constructor then passes the found views into the protected constructor here, which
 * stores them in public final fields. The variants without a component argument substitute
 * DataBindingUtil.getDefaultComponent() and delegate. The layout's root view has no field of its
 * own; callers reach it through getRoot().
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

public abstract class FragmentHighvoltageWicomDynamicBinding extends ViewDataBinding {

    @NonNull
    public final ColorBlockListView colorBlockListView;

    @NonNull
    public final LinearLayout llBrightness;

    @NonNull
    public final LightBrightnessSeekBarView seekbarBrig;

    @NonNull
    public final TextView setColorDesc;

    /**
     * Filled from the ScrollView with id sv_content, which is slot 1 of the bindings array.
     */
    @NonNull
    public final ScrollView svContent;

    @NonNull
    public final LightSwitchSpeedSeekBarView switchSpeed;

    @NonNull
    public final SwitchDynamicStyleView switchStyle;

    @NonNull
    public final CommonSwitchSpeedSeekBarView switchspeedCommon;

    /**
     * Parameters follow the alphabetical order of the field names.
     * FragmentHighvoltageWicomDynamicBindingImpl supplies them from bindings slots 4, 7, 8, 3, 1,
     * 5, 2 and 6 in that order, with 0 observed fields.
     */
    protected FragmentHighvoltageWicomDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                     ColorBlockListView colorBlockListView, LinearLayout llBrightness,
                                                     LightBrightnessSeekBarView seekbarBrig, TextView setColorDesc,
                                                     ScrollView svContent, LightSwitchSpeedSeekBarView switchSpeed,
                                                     SwitchDynamicStyleView switchStyle, CommonSwitchSpeedSeekBarView switchspeedCommon) {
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
     * With attachToRoot false, root is used only to build layout parameters for the inflated root.
     */
    @NonNull
    public static FragmentHighvoltageWicomDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Both four-argument paths funnel into inflateInternal with this layout's id.
     */
    @NonNull
    @Deprecated
    public static FragmentHighvoltageWicomDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHighvoltageWicomDynamicBinding>inflateInternal(inflater, R.layout.fragment_highvoltage_wicom_dynamic, root, attachToRoot, component);
    }

    /**
     * Equivalent to passing root null and attachToRoot false.
     */
    @NonNull
    public static FragmentHighvoltageWicomDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHighvoltageWicomDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentHighvoltageWicomDynamicBinding>inflateInternal(inflater, R.layout.fragment_highvoltage_wicom_dynamic, null, false, component);
    }

    public static FragmentHighvoltageWicomDynamicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on the library returning the binding that belongs to
     * fragment_highvoltage_wicom_dynamic.
     */
    @Deprecated
    public static FragmentHighvoltageWicomDynamicBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentHighvoltageWicomDynamicBinding)bind(component, view, R.layout.fragment_highvoltage_wicom_dynamic);
    }
}
