/*
 * Holds typed references to the views of the layout R.layout.fragment_panellight_wifi_cct and
 * gives static factories that either inflate that layout or wrap a view that is already inflated.
 * Each factory hands the work to ViewDataBinding with the same layout id. The concrete subclass
 * decides which view fills each field. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so callers normally need only an inflater or a view.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.R;

public abstract class FragmentPanellightWifiCctBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final cn.welnovel.lhzm.widget.ArcSeekBar arcSeekBar;

    @NonNull
    public final android.widget.LinearLayout bottomModule;

    @NonNull
    public final cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewFix;

    @NonNull
    public final cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewVary;

    @NonNull
    public final android.widget.ImageView ivLightBulb;

    /**
     * Root view of the layout: the implementation fills it from binding slot 0, the tagged root,
     * not from an id lookup.
     */
    @NonNull
    public final android.widget.LinearLayout llContent;

    @NonNull
    public final android.widget.LinearLayout llTempCenter;

    @NonNull
    public final cn.welnovel.lhzm.widget.LightBrightnessSeekBarView seekbarBrig;

    @NonNull
    public final android.widget.TextView tvCctTips;

    /**
     * Stores each view reference once, after the superclass has recorded the root and component,
     * so the fields never change afterwards. _localFieldCount is 0 from the implementation, so no
     * observable fields are tracked.
     */
    protected FragmentPanellightWifiCctBinding(Object _bindingComponent, View _root, int _localFieldCount
        , cn.welnovel.lhzm.widget.ArcSeekBar arcSeekBar, android.widget.LinearLayout bottomModule, cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewFix, cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewVary, android.widget.ImageView ivLightBulb, android.widget.LinearLayout llContent, android.widget.LinearLayout llTempCenter, cn.welnovel.lhzm.widget.LightBrightnessSeekBarView seekbarBrig, android.widget.TextView tvCctTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arcSeekBar = arcSeekBar;
        this.bottomModule = bottomModule;
        this.colorBlockListViewFix = colorBlockListViewFix;
        this.colorBlockListViewVary = colorBlockListViewVary;
        this.ivLightBulb = ivLightBulb;
        this.llContent = llContent;
        this.llTempCenter = llTempCenter;
        this.seekbarBrig = seekbarBrig;
        this.tvCctTips = tvCctTips;
    }

    /**
     * Inflates under root, with attachToRoot meaning what it means for LayoutInflater, and uses
     * the default binding component.
     */
    @NonNull
    public static FragmentPanellightWifiCctBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Performs the actual inflation for both root-taking paths by passing this layout's id to
     * inflateInternal, which returns the binding of the inflated view typed as this class.
     */
    @NonNull
    @Deprecated
    public static FragmentPanellightWifiCctBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentPanellightWifiCctBinding>inflateInternal(inflater, R.layout.fragment_panellight_wifi_cct, root, attachToRoot, component);
    }

    /**
     * Without a parent, the layout is inflated detached (root null, attachToRoot false), so any
     * layout params the parent would give the root view are not applied.
     */
    @NonNull
    public static FragmentPanellightWifiCctBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPanellightWifiCctBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same call as the four-argument form, with the parent fixed to null and attaching
        // disabled.
        return androidx.databinding.ViewDataBinding.<FragmentPanellightWifiCctBinding>inflateInternal(inflater, R.layout.fragment_panellight_wifi_cct, null, false, component);
    }

    /**
     * Wraps a view that is already inflated instead of inflating a new one; the view should be the
     * root of this same layout.
     */
    public static FragmentPanellightWifiCctBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPanellightWifiCctBinding bind(@NonNull View view, @Nullable Object component) {
        // The library returns a general ViewDataBinding for the layout id, so the result is cast
        // back to this class.
        return (FragmentPanellightWifiCctBinding)bind(component, view, R.layout.fragment_panellight_wifi_cct);
    }
}
