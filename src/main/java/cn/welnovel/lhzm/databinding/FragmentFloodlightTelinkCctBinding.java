/*
 * Declares typed handles for the views of the floodlight CCT fragment layout, plus the static
 * factories that produce them. Each public final field is assigned once, by the generated subclass
 * constructor, from the views mapBindings found. The fields are therefore usable as soon as
 * inflate or bind returns. The inflate overloads go through inflateInternal with this layout's
 * resource id, and bind wraps a view already inflated from it. The non-deprecated overloads only
 * add DataBindingUtil's default component and forward to the deprecated ones.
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
 * Abstract so that a generated subclass such as FragmentFloodlightTelinkCctBindingImpl supplies
 * the view instances; callers hold this type.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentFloodlightTelinkCctBinding extends ViewDataBinding {
    @NonNull
    public final cn.welnovel.lhzm.widget.ArcSeekBar arcSeekBar;
    @NonNull
    public final LinearLayout bottomModule;
    @NonNull
    public final cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewFix;
    @NonNull
    public final cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewVary;
    @NonNull
    public final android.widget.ImageView ivLightBulb;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llTempCenter;
    @NonNull
    public final cn.welnovel.lhzm.widget.LightBrightnessSeekBarView seekbarBrig;
    @NonNull
    public final TextView tvCctTips;

    /**
     * Parameters follow field order, not layout order, so any reordering must be matched in the
     * subclass's super call; _localFieldCount sets how many observable slots ViewDataBinding
     * tracks.
     */
    protected FragmentFloodlightTelinkCctBinding(Object _bindingComponent, View _root, int _localFieldCount
        , cn.welnovel.lhzm.widget.ArcSeekBar arcSeekBar
        , LinearLayout bottomModule
        , cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewFix
        , cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewVary
        , android.widget.ImageView ivLightBulb
        , LinearLayout llContent
        , LinearLayout llTempCenter
        , cn.welnovel.lhzm.widget.LightBrightnessSeekBarView seekbarBrig
        , TextView tvCctTips
    ) {
        // The super call must come first, so the fields are assigned only after ViewDataBinding
        // has stored the root and component.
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
             * As with LayoutInflater, root supplies layout params and attachToRoot decides whether
             * the inflated view is added to it.
             */
            @NonNull
        public static FragmentFloodlightTelinkCctBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
            @Deprecated
    @NonNull
    public static FragmentFloodlightTelinkCctBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this one fixed layout and returns its binding typed as this
        // class; the component may be null.
        return ViewDataBinding.<FragmentFloodlightTelinkCctBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_floodlight_telink_cct, root, attachToRoot, component);
    }
            @NonNull
        public static FragmentFloodlightTelinkCctBinding inflate(@NonNull LayoutInflater inflater) {
            // Inflates with no parent and without attaching, so the caller must add getRoot() to a
            // hierarchy itself.
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
            @Deprecated
    @NonNull
    public static FragmentFloodlightTelinkCctBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false matches LayoutInflater's detached inflation.
        return ViewDataBinding.<FragmentFloodlightTelinkCctBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_floodlight_telink_cct, null, false, component);
    }
        public static FragmentFloodlightTelinkCctBinding bind(@NonNull View view) {
        // Uses the default component to wrap a view already inflated from
        // fragment_floodlight_telink_cct.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
            @Deprecated
    public static FragmentFloodlightTelinkCctBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the binding looked up for this layout id is of this class.
        return (FragmentFloodlightTelinkCctBinding)bind(component, view, cn.welnovel.lhzm.R.layout.fragment_floodlight_telink_cct);
    }
}
