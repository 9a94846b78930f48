/*
 * Exposes the seven id-carrying views of the fragment_toplight_telink_dynamic layout as final
 * fields, and offers static factories that either inflate that layout or wrap a view tree already
 * inflated from it. Every factory ends in ViewDataBinding.inflateInternal or bind with this
 * layout's id, which returns the concrete subclass that filled the fields. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The fields are set once in the
 * constructor, so a binding always points at the views of the tree it was built from.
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
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

/**
 * Holds one final reference for each view with an id in R.layout.fragment_toplight_telink_dynamic.
 */
public abstract class FragmentToplightTelinkDynamicBinding extends ViewDataBinding {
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

    /**
     * Only a subclass can call this, passing each view already looked up in the inflated tree;
     * _localFieldCount is the number of observable fields the binding tracks and goes straight to
     * ViewDataBinding.
     */
    protected FragmentToplightTelinkDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ColorBlockListView colorBlockListView, LinearLayout llBrightness, LightBrightnessSeekBarView seekbarBrig, TextView setColorDesc, ScrollView svContent, LightSwitchSpeedSeekBarView switchSpeed, SwitchDynamicStyleView switchStyle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorBlockListView = colorBlockListView;
        this.llBrightness = llBrightness;
        this.seekbarBrig = seekbarBrig;
        this.setColorDesc = setColorDesc;
        this.svContent = svContent;
        this.switchSpeed = switchSpeed;
        this.switchStyle = switchStyle;
    }

    /**
     * Inflates a new view tree; with attachToRoot true it is added to root, with false root only
     * supplies layout params.
     */
    @NonNull
    public static FragmentToplightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentToplightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Deprecated overload for callers that supply their own binding component; the
        // non-deprecated overloads reach it with the default component.
        return ViewDataBinding.<FragmentToplightTelinkDynamicBinding>inflateInternal(inflater, R.layout.fragment_toplight_telink_dynamic, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view gets no container layout params until it is added
     * somewhere.
     */
    @NonNull
    public static FragmentToplightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentToplightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentToplightTelinkDynamicBinding>inflateInternal(inflater, R.layout.fragment_toplight_telink_dynamic, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of creating a new tree; the view
     * passed is that layout's root.
     */
    public static FragmentToplightTelinkDynamicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentToplightTelinkDynamicBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library returning the binding made for
        // R.layout.fragment_toplight_telink_dynamic.
        return (FragmentToplightTelinkDynamicBinding)bind(component, view, R.layout.fragment_toplight_telink_dynamic);
    }
}
