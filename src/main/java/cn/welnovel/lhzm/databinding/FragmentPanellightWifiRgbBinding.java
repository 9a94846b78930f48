/*
 * Holds typed references to the views of R.layout.fragment_panellight_wifi_rgb: an arc seek bar, a
 * color picker with a pick icon, two color block lists and a brightness seek bar. Static factories
 * either inflate that layout or wrap an existing root, all through ViewDataBinding with this
 * layout id. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 * llContent is the root view, taken by the implementation from slot 0.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.R;

public abstract class FragmentPanellightWifiRgbBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final cn.welnovel.lhzm.widget.ArcSeekBar arcSeekBar;

    @NonNull
    public final android.widget.LinearLayout bottomModule;

    @NonNull
    public final cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewFix;

    @NonNull
    public final cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewVary;

    /**
     * Picker view from slot 2 of the implementation's id table.
     */
    @NonNull
    public final cn.welnovel.lhzm.widget.colorpicker.ColorPickerView colorPickerView;

    @NonNull
    public final android.widget.ImageView ivPickColor;

    /**
     * Root of the layout, filled from slot 0 rather than by id.
     */
    @NonNull
    public final android.widget.LinearLayout llContent;

    @NonNull
    public final cn.welnovel.lhzm.widget.LightBrightnessSeekBarView seekbarBrig;

    /**
     * Stores every view reference once, after the superclass has recorded the root;
     * _localFieldCount is 0 from the implementation.
     */
    protected FragmentPanellightWifiRgbBinding(Object _bindingComponent, View _root, int _localFieldCount
        , cn.welnovel.lhzm.widget.ArcSeekBar arcSeekBar, android.widget.LinearLayout bottomModule, cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewFix, cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewVary, cn.welnovel.lhzm.widget.colorpicker.ColorPickerView colorPickerView, android.widget.ImageView ivPickColor, android.widget.LinearLayout llContent, cn.welnovel.lhzm.widget.LightBrightnessSeekBarView seekbarBrig) {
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
     * Inflates under the given parent using the default component.
     */
    @NonNull
    public static FragmentPanellightWifiRgbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Shared parent-taking path: inflateInternal inflates this layout id and returns the binding
     * typed as this class.
     */
    @NonNull
    @Deprecated
    public static FragmentPanellightWifiRgbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentPanellightWifiRgbBinding>inflateInternal(inflater, R.layout.fragment_panellight_wifi_rgb, root, attachToRoot, component);
    }

    /**
     * Detached inflation with no parent, so the parent's layout params for the root are not
     * applied.
     */
    @NonNull
    public static FragmentPanellightWifiRgbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPanellightWifiRgbBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The four-argument path with the parent fixed to null and attaching disabled.
        return androidx.databinding.ViewDataBinding.<FragmentPanellightWifiRgbBinding>inflateInternal(inflater, R.layout.fragment_panellight_wifi_rgb, null, false, component);
    }

    /**
     * Binds an existing root view of this layout instead of inflating.
     */
    public static FragmentPanellightWifiRgbBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPanellightWifiRgbBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the general binding returned for the layout id to this class.
        return (FragmentPanellightWifiRgbBinding)bind(component, view, R.layout.fragment_panellight_wifi_rgb);
    }
}
