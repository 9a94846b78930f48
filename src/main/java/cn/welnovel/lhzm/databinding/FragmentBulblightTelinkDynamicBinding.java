/*
 * Gives typed access to the eight views of fragment_bulblight_telink_dynamic and provides static
 * factories that create a binding or attach one to an existing view. Each inflate overload goes
 * through ViewDataBinding.inflateInternal with the layout id, and each bind overload goes through
 * ViewDataBinding.bind. The two-argument forms supply DataBindingUtil.getDefaultComponent(). The
 * runtime builds the concrete subclass, which finds the views and passes them to the protected
 * constructor, where each final field is set exactly once.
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

/**
 * Typed holder for fragment_bulblight_telink_dynamic. Several fields are custom widgets from
 * cn.welnovel.lhzm.widget, so each layout tag must keep exactly these classes or the casts in the
 * subclass fail.
 */
public abstract class FragmentBulblightTelinkDynamicBinding extends ViewDataBinding {

    @NonNull

    public final ColorBlockListView colorBlockListView;

    @NonNull

    public final LinearLayout llBrightness;

    @NonNull

    public final LightBrightnessSeekBarView seekbarBrig;

    @NonNull

    public final TextView setColorDesc;

    /**
     * This ScrollView is not the layout root; the root is a separate LinearLayout held only by the
     * subclass in its first slot.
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
     * View arguments arrive in field order, which differs from their slot order in the subclass's
     * bindings array, so both orders must be updated together if a view is added.
     */
    protected FragmentBulblightTelinkDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ColorBlockListView colorBlockListView
        , LinearLayout llBrightness
        , LightBrightnessSeekBarView seekbarBrig
        , TextView setColorDesc
        , ScrollView svContent
        , LightSwitchSpeedSeekBarView switchSpeed
        , SwitchDynamicStyleView switchStyle
        , CommonSwitchSpeedSeekBarView switchspeedCommon
    ) {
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

    public static FragmentBulblightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; root supplies layout params and becomes the parent only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulblightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bulblight_telink_dynamic, root, attachToRoot, component);
    }

    public static FragmentBulblightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulblightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflated with no parent, so the caller must add the returned root to a container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bulblight_telink_dynamic, null, false, component);
    }

    public static FragmentBulblightTelinkDynamicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulblightTelinkDynamicBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Only for a view already inflated from this layout; the cast narrows the result of the
        // shared ViewDataBinding.bind helper.
        return (FragmentBulblightTelinkDynamicBinding)bind(component, view, R.layout.fragment_bulblight_telink_dynamic);
    }
}
