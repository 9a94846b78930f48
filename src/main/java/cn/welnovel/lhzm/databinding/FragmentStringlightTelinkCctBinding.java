/*
 * Exposes the views of R.layout.fragment_stringlight_telink_cct that carry ids as nine public
 * final fields, including the app's own ArcSeekBar, ColorBlockListView and
 * LightBrightnessSeekBarView widgets. Static inflate overloads create the tree through
 * ViewDataBinding.inflateInternal with this layout id, and bind overloads attach a binding to a
 * tree inflated elsewhere. Callers without a component get DataBindingUtil.getDefaultComponent().
 * The fields are fixed once by a subclass constructor and never reassigned.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

/**
 * Holds one final reference for each view with an id in R.layout.fragment_stringlight_telink_cct.
 */
public abstract class FragmentStringlightTelinkCctBinding extends ViewDataBinding {
    @NonNull
    public final ArcSeekBar arcSeekBar;
    @NonNull
    public final LinearLayout bottomModule;
    @NonNull
    public final ColorBlockListView colorBlockListViewFix;
    @NonNull
    public final ColorBlockListView colorBlockListViewVary;
    @NonNull
    public final ImageView ivLightBulb;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llTempCenter;
    @NonNull
    public final LightBrightnessSeekBarView seekbarBrig;
    @NonNull
    public final TextView tvCctTips;

    /**
     * Parameters arrive in alphabetical field order, and a subclass must pass them in that order.
     * colorBlockListViewFix and colorBlockListViewVary share a type, so swapping them would raise
     * no cast error.
     */
    protected FragmentStringlightTelinkCctBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ArcSeekBar arcSeekBar, LinearLayout bottomModule, ColorBlockListView colorBlockListViewFix, ColorBlockListView colorBlockListViewVary, ImageView ivLightBulb, LinearLayout llContent, LinearLayout llTempCenter, LightBrightnessSeekBarView seekbarBrig, TextView tvCctTips) {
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

    @NonNull
    public static FragmentStringlightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStringlightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is passed through untouched and may be null.
        return ViewDataBinding.<FragmentStringlightTelinkCctBinding>inflateInternal(inflater, R.layout.fragment_stringlight_telink_cct, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStringlightTelinkCctBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStringlightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the root view's layout_ attributes are not turned into
        // layout parameters.
        return ViewDataBinding.<FragmentStringlightTelinkCctBinding>inflateInternal(inflater, R.layout.fragment_stringlight_telink_cct, null, false, component);
    }

    public static FragmentStringlightTelinkCctBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStringlightTelinkCctBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base binding for this layout id; the view is expected to be the root of a
        // fragment_stringlight_telink_cct tree.
        return (FragmentStringlightTelinkCctBinding)bind(component, view, R.layout.fragment_stringlight_telink_cct);
    }
}
