/*
 * Holds typed references to the eight views of fragment_bulblight_telink_rgb, including an
 * ArcSeekBar, a ColorPickerView and two ColorBlockListViews from the app's widget packages. It
 * also provides static factories to inflate the layout or attach to an already inflated view.
 * Every factory ends in a ViewDataBinding helper keyed by R.layout.fragment_bulblight_telink_rgb.
 * The runtime creates the concrete subclass, which fills the final fields once through the
 * protected constructor.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.colorpicker.ColorPickerView;

public abstract class FragmentBulblightTelinkRgbBinding extends ViewDataBinding {

    @NonNull

    public final ArcSeekBar arcSeekBar;

    @NonNull

    public final LinearLayout bottomModule;

    /**
     * This field and the next share the ColorBlockListView type, so only the name tells them
     * apart; the subclass fills them from slots 5 and 6.
     */
    @NonNull

    public final ColorBlockListView colorBlockListViewFix;

    @NonNull

    public final ColorBlockListView colorBlockListViewVary;

    @NonNull

    public final ColorPickerView colorPickerView;

    @NonNull

    public final ImageView ivPickColor;

    /**
     * This field holds the layout root itself, so it is the same view that getRoot returns.
     */
    @NonNull

    public final LinearLayout llContent;

    @NonNull

    public final LightBrightnessSeekBarView seekbarBrig;

    protected FragmentBulblightTelinkRgbBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ArcSeekBar arcSeekBar
        , LinearLayout bottomModule
        , ColorBlockListView colorBlockListViewFix
        , ColorBlockListView colorBlockListViewVary
        , ColorPickerView colorPickerView
        , ImageView ivPickColor
        , LinearLayout llContent
        , LightBrightnessSeekBarView seekbarBrig
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arcSeekBar = arcSeekBar;
        this.bottomModule = bottomModule;
        this.colorBlockListViewFix = colorBlockListViewFix;
        this.colorBlockListViewVary = colorBlockListViewVary;
        this.colorPickerView = colorPickerView;
        this.ivPickColor = ivPickColor;
        this.llContent = llContent;
        this.seekbarBrig = seekbarBrig;
    }

    public static FragmentBulblightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot false the inflated tree is returned
        // unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulblightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bulblight_telink_rgb, root, attachToRoot, component);
    }

    public static FragmentBulblightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulblightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Null parent and false for attach, so the result has no parent and no layout params taken
        // from one.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bulblight_telink_rgb, null, false, component);
    }

    public static FragmentBulblightTelinkRgbBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulblightTelinkRgbBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast narrows the shared bind helper's result; the view must come from this same
        // layout.
        return (FragmentBulblightTelinkRgbBinding)bind(component, view, R.layout.fragment_bulblight_telink_rgb);
    }
}
