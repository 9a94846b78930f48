/*
 * Gives typed access to the views of the fragment_highvoltage_wicom_cct layout. The static inflate
 * and bind methods pass that layout id to ViewDataBinding, which builds the binding object for it.
 * That object's constructor calls the protected constructor here, which stores each found view
 * once in a public final field. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate, so every path ends in inflateInternal or the
 * library's bind.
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

public abstract class FragmentHighvoltageWicomCctBinding extends ViewDataBinding {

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
     * The views arrive already cast and ordered alphabetically by field name, not by their place
     * in the layout. _localFieldCount is the number of observed fields the subclass tracks, and
     * FragmentHighvoltageWicomCctBindingImpl passes 0.
     */
    protected FragmentHighvoltageWicomCctBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 ArcSeekBar arcSeekBar, LinearLayout bottomModule, ColorBlockListView colorBlockListViewFix,
                                                 ColorBlockListView colorBlockListViewVary, ImageView ivLightBulb, LinearLayout llContent,
                                                 LinearLayout llTempCenter, LightBrightnessSeekBarView seekbarBrig, TextView tvCctTips) {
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
     * With attachToRoot true the inflated tree is added to root; with false, root only supplies
     * layout parameters for the new root view.
     */
    @NonNull
    public static FragmentHighvoltageWicomCctBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates the layout through DataBindingUtil and returns its binding, cast to
     * this type by the type argument.
     */
    @NonNull
    @Deprecated
    public static FragmentHighvoltageWicomCctBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHighvoltageWicomCctBinding>inflateInternal(inflater, R.layout.fragment_highvoltage_wicom_cct, root, attachToRoot, component);
    }

    /**
     * Delegates with root null and attachToRoot false, so the new root gets no layout parameters
     * until it is added to a parent.
     */
    @NonNull
    public static FragmentHighvoltageWicomCctBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHighvoltageWicomCctBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentHighvoltageWicomCctBinding>inflateInternal(inflater, R.layout.fragment_highvoltage_wicom_cct, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from this layout; the layout id is passed so the library
     * can match the view against it.
     */
    public static FragmentHighvoltageWicomCctBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHighvoltageWicomCctBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentHighvoltageWicomCctBinding)bind(component, view, R.layout.fragment_highvoltage_wicom_cct);
    }
}
