/*
 * Exposes the eight id-carrying views of the fragment_toplight_telink_rgb layout as final fields,
 * including two ColorBlockListView instances kept apart as colorBlockListViewFix and
 * colorBlockListViewVary. Static factories either inflate the layout or wrap a tree already
 * inflated from it. Each one ends in ViewDataBinding.inflateInternal or bind with this layout's id
 * and returns the subclass that filled the fields. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The references are final and set once, so the binding
 * always points at the views of the tree it was made from.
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

/**
 * Holds one final reference for each view with an id in R.layout.fragment_toplight_telink_rgb.
 */
public abstract class FragmentToplightTelinkRgbBinding extends ViewDataBinding {
    @NonNull
    public final ArcSeekBar arcSeekBar;
    @NonNull
    public final LinearLayout bottomModule;
    @NonNull
    public final ColorBlockListView colorBlockListViewFix;
    @NonNull
    public final ColorBlockListView colorBlockListViewVary;
    @NonNull
    public final ColorPickerView colorPickerView;
    @NonNull
    public final ImageView ivPickColor;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LightBrightnessSeekBarView seekbarBrig;

    /**
     * The subclass supplies the views in this parameter order; two arguments share the type
     * ColorBlockListView, so swapping them still compiles but wires each field to the other list.
     */
    protected FragmentToplightTelinkRgbBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ArcSeekBar arcSeekBar, LinearLayout bottomModule, ColorBlockListView colorBlockListViewFix, ColorBlockListView colorBlockListViewVary, ColorPickerView colorPickerView, ImageView ivPickColor, LinearLayout llContent, LightBrightnessSeekBarView seekbarBrig) {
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

    /**
     * With attachToRoot true the new tree is added to root; with false root only provides layout
     * params.
     */
    @NonNull
    public static FragmentToplightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentToplightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Deprecated form that takes an explicit binding component; the other overloads pass the
        // default one here.
        return ViewDataBinding.<FragmentToplightTelinkRgbBinding>inflateInternal(inflater, R.layout.fragment_toplight_telink_rgb, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the returned root has no container layout params until it is added to
     * one.
     */
    @NonNull
    public static FragmentToplightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentToplightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentToplightTelinkRgbBinding>inflateInternal(inflater, R.layout.fragment_toplight_telink_rgb, null, false, component);
    }

    /**
     * For a view already inflated from fragment_toplight_telink_rgb; no new views are created.
     */
    public static FragmentToplightTelinkRgbBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentToplightTelinkRgbBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the library mapping this layout id to its generated binding.
        return (FragmentToplightTelinkRgbBinding)bind(component, view, R.layout.fragment_toplight_telink_rgb);
    }
}
