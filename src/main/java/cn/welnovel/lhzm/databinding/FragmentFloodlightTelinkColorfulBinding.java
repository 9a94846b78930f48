/*
 * Declares typed handles for the views of the floodlight colorful fragment layout and the static
 * factories that build them. The fields are filled once by the generated subclass constructor and
 * are available as soon as a factory returns. The inflate overloads call inflateInternal with
 * fragment_floodlight_telink_colorful. Each non-deprecated overload only adds DataBindingUtil's
 * default component and delegates to its deprecated counterpart.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract so that FragmentFloodlightTelinkColorfulBindingImpl provides the views; the root view
 * is not among the public fields.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentFloodlightTelinkColorfulBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivStatus;
    @NonNull
    public final LinearLayout llFunctionalPage;
    @NonNull
    public final RelativeLayout llLoadFail;
    @NonNull
    public final TextView reload;
    @NonNull
    public final com.flyco.tablayout.SlidingTabLayout tabTitle;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPage;

    /**
     * The constructor takes one view per public field, in field order; the subclass passes 0 for
     * _localFieldCount since nothing observable is bound.
     */
    protected FragmentFloodlightTelinkColorfulBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivStatus
        , LinearLayout llFunctionalPage
        , RelativeLayout llLoadFail
        , TextView reload
        , com.flyco.tablayout.SlidingTabLayout tabTitle
        , TextView tvDesc
        , androidx.viewpager.widget.ViewPager viewPage
    ) {
        // ViewDataBinding must be constructed before the final fields are set, as Java requires
        // super first.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivStatus = ivStatus;
        this.llFunctionalPage = llFunctionalPage;
        this.llLoadFail = llLoadFail;
        this.reload = reload;
        this.tabTitle = tabTitle;
        this.tvDesc = tvDesc;
        this.viewPage = viewPage;
    }

            /**
             * The root and attachToRoot arguments behave as in LayoutInflater; the default
             * component is supplied here.
             */
            @NonNull
        public static FragmentFloodlightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
            @Deprecated
    @NonNull
    public static FragmentFloodlightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this fixed layout through inflateInternal and returns its binding; any other
        // layout id would yield a different binding class.
        return ViewDataBinding.<FragmentFloodlightTelinkColorfulBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_floodlight_telink_colorful, root, attachToRoot, component);
    }
            @NonNull
        public static FragmentFloodlightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater) {
            // Detached inflation: no parent is given, so the caller attaches getRoot() itself.
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
            @Deprecated
    @NonNull
    public static FragmentFloodlightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and false keep the inflated tree unattached.
        return ViewDataBinding.<FragmentFloodlightTelinkColorfulBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_floodlight_telink_colorful, null, false, component);
    }
        public static FragmentFloodlightTelinkColorfulBinding bind(@NonNull View view) {
        // Wraps an already inflated view from this layout with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
            @Deprecated
    public static FragmentFloodlightTelinkColorfulBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this class, so the view must come from
        // fragment_floodlight_telink_colorful.
        return (FragmentFloodlightTelinkColorfulBinding)bind(component, view, cn.welnovel.lhzm.R.layout.fragment_floodlight_telink_colorful);
    }
}
