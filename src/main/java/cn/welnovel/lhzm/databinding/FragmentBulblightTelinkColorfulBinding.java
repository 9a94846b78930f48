/*
 * Exposes the views of the fragment_bulblight_telink_colorful layout as typed final fields, and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Every inflate and bind overload ends in a ViewDataBinding helper keyed by
 * R.layout.fragment_bulblight_telink_colorful. The data binding runtime builds the concrete
 * subclass, which looks up the views and passes them into the protected constructor. The fields
 * are assigned once there and never change afterwards.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public abstract class FragmentBulblightTelinkColorfulBinding extends ViewDataBinding {

    @NonNull

    public final ImageView ivStatus;

    @NonNull

    public final LinearLayout llFunctionalPage;

    /**
     * Typed as RelativeLayout, so code reading this field must not cast it to LinearLayout.
     */
    @NonNull

    public final RelativeLayout llLoadFail;

    @NonNull

    public final TextView reload;

    @NonNull

    public final SlidingTabLayout tabTitle;

    @NonNull

    public final TextView tvDesc;

    @NonNull

    public final ViewPager viewPage;

    /**
     * Reached from a subclass constructor; _localFieldCount is the number of observable fields
     * that subclass tracks, passed straight on to ViewDataBinding.
     */
    protected FragmentBulblightTelinkColorfulBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivStatus
        , LinearLayout llFunctionalPage
        , RelativeLayout llLoadFail
        , TextView reload
        , SlidingTabLayout tabTitle
        , TextView tvDesc
        , ViewPager viewPage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivStatus = ivStatus;
        this.llFunctionalPage = llFunctionalPage;
        this.llLoadFail = llLoadFail;
        this.reload = reload;
        this.tabTitle = tabTitle;
        this.tvDesc = tvDesc;
        this.viewPage = viewPage;
    }

    public static FragmentBulblightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so callers need not pass one; when attachToRoot is false,
        // root only provides layout params and does not become the parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulblightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bulblight_telink_colorful, root, attachToRoot, component);
    }

    public static FragmentBulblightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulblightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false for attach, so the returned root has no parent and no
        // parent layout params until the caller adds it to a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bulblight_telink_colorful, null, false, component);
    }

    public static FragmentBulblightTelinkColorfulBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulblightTelinkColorfulBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Works on a view already inflated from this layout; the cast narrows the general
        // ViewDataBinding returned by the shared bind helper.
        return (FragmentBulblightTelinkColorfulBinding)bind(component, view, R.layout.fragment_bulblight_telink_colorful);
    }
}
