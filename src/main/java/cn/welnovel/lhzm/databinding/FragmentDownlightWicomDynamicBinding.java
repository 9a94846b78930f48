/*
 * Typed binding for the fragment_downlight_wicom_dynamic layout. It holds a scroll container, a
 * style switch, a colour description with a colour block list, a speed bar, and a brightness row
 * with its own bar. Views reach the fields only through the constructor. The static inflate and
 * bind methods route through ViewDataBinding with this layout id, supplying DataBindingUtil's
 * default component when none is given.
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
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

/**
 * Instances come only from a subclass constructor that already holds every view.
 */
public abstract class FragmentDownlightWicomDynamicBinding extends ViewDataBinding {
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
    public final LightBrightnessSeekBarView switchSpeed;
    @NonNull
    public final SwitchDynamicStyleView switchStyle;
    
    /**
     * switchSpeed and seekbarBrig are both LightBrightnessSeekBarView, so the compiler cannot
     * catch them being passed in swapped positions. Parameters follow the alphabetical order of
     * the field names.
     */
    protected FragmentDownlightWicomDynamicBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ColorBlockListView colorBlockListView,
            LinearLayout llBrightness, LightBrightnessSeekBarView seekbarBrig,
            TextView setColorDesc, ScrollView svContent, LightBrightnessSeekBarView switchSpeed,
            SwitchDynamicStyleView switchStyle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorBlockListView = colorBlockListView;
        this.llBrightness = llBrightness;
        this.seekbarBrig = seekbarBrig;
        this.setColorDesc = setColorDesc;
        this.svContent = svContent;
        this.switchSpeed = switchSpeed;
        this.switchStyle = switchStyle;
    }
    
    @NonNull
    public static FragmentDownlightWicomDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static FragmentDownlightWicomDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root as a child; either way the returned
        // binding wraps the inflated layout.
        return ViewDataBinding.<FragmentDownlightWicomDynamicBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_dynamic, root, attachToRoot, component);
    }
    
    @NonNull
    public static FragmentDownlightWicomDynamicBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static FragmentDownlightWicomDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<FragmentDownlightWicomDynamicBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_dynamic, null, false, component);
    }
    
    public static FragmentDownlightWicomDynamicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static FragmentDownlightWicomDynamicBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Reuses the base bind with this layout id and narrows the result.
        return (FragmentDownlightWicomDynamicBinding)bind(component, view, R.layout.fragment_downlight_wicom_dynamic);
    }
}
