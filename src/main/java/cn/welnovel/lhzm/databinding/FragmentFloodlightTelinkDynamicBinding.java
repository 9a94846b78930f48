/*
 * Declares typed handles for the views of the floodlight dynamic fragment layout, together with
 * the static inflate and bind factories. The generated subclass constructor assigns every public
 * final field once from the views mapBindings collected. Those fields are ready when a factory
 * returns. The inflate overloads go through inflateInternal with
 * fragment_floodlight_telink_dynamic. The non-deprecated overloads supply DataBindingUtil's
 * default component and forward to the deprecated ones, so both paths create the binding the same
 * way.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract so that FragmentFloodlightTelinkDynamicBindingImpl supplies the view instances; the
 * root LinearLayout is not exposed as a field here.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentFloodlightTelinkDynamicBinding extends ViewDataBinding {
    @NonNull
    public final cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListView;
    @NonNull
    public final LinearLayout llBrightness;
    @NonNull
    public final cn.welnovel.lhzm.widget.LightBrightnessSeekBarView seekbarBrig;
    @NonNull
    public final TextView setColorDesc;
    @NonNull
    public final android.widget.ScrollView svContent;
    @NonNull
    public final cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView switchSpeed;
    @NonNull
    public final cn.welnovel.lhzm.widget.SwitchDynamicStyleView switchStyle;
    @NonNull
    public final cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView switchspeedCommon;

    /**
     * Takes one view per field in field order; the subclass matches this order slot by slot, so
     * reordering a parameter means changing that call too.
     */
    protected FragmentFloodlightTelinkDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount
        , cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListView
        , LinearLayout llBrightness
        , cn.welnovel.lhzm.widget.LightBrightnessSeekBarView seekbarBrig
        , TextView setColorDesc
        , android.widget.ScrollView svContent
        , cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView switchSpeed
        , cn.welnovel.lhzm.widget.SwitchDynamicStyleView switchStyle
        , cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView switchspeedCommon
    ) {
        // The super call runs before any field assignment, as Java requires, so ViewDataBinding
        // holds the root first.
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
        public static FragmentFloodlightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            // The default component is supplied here; root and attachToRoot have their
            // LayoutInflater meaning.
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
            @Deprecated
    @NonNull
    public static FragmentFloodlightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the dynamic layout and returns the binding typed as this class.
        return ViewDataBinding.<FragmentFloodlightTelinkDynamicBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_floodlight_telink_dynamic, root, attachToRoot, component);
    }
            @NonNull
        public static FragmentFloodlightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater) {
            // With no parent, the inflated tree is left unattached for the caller to add.
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
            @Deprecated
    @NonNull
    public static FragmentFloodlightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false inflates detached from any parent.
        return ViewDataBinding.<FragmentFloodlightTelinkDynamicBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_floodlight_telink_dynamic, null, false, component);
    }
        public static FragmentFloodlightTelinkDynamicBinding bind(@NonNull View view) {
        // Binds to a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
            @Deprecated
    public static FragmentFloodlightTelinkDynamicBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the binding for this layout id to be of this class.
        return (FragmentFloodlightTelinkDynamicBinding)bind(component, view, cn.welnovel.lhzm.R.layout.fragment_floodlight_telink_dynamic);
    }
}
