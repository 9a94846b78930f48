/*
 * Exposes seven views of R.layout.fragment_stringlight_telink_colorful as public final fields,
 * including a SlidingTabLayout and a ViewPager. Static inflate overloads build the tree with
 * ViewDataBinding.inflateInternal and this layout id, and the bind overloads wrap a tree that is
 * already inflated. Callers that omit a component get DataBindingUtil.getDefaultComponent(). A
 * subclass constructor assigns the fields once.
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

/**
 * Holds one final reference for each view with an id in R.layout.fragment_stringlight_telink_colorful.
 */
public abstract class FragmentStringlightTelinkColorfulBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final LinearLayout llFunctionalPage;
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
     * The seven views must be passed in alphabetical field order. tvDesc and reload are both
     * TextView, so a swap in a subclass raises no cast error.
     */
    protected FragmentStringlightTelinkColorfulBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivStatus, LinearLayout llFunctionalPage, RelativeLayout llLoadFail, TextView reload, SlidingTabLayout tabTitle, TextView tvDesc, ViewPager viewPage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivStatus = ivStatus;
        this.llFunctionalPage = llFunctionalPage;
        this.llLoadFail = llLoadFail;
        this.reload = reload;
        this.tabTitle = tabTitle;
        this.tvDesc = tvDesc;
        this.viewPage = viewPage;
    }

    @NonNull
    public static FragmentStringlightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new view to root; false only borrows root's layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStringlightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Pairs the component with R.layout.fragment_stringlight_telink_colorful; a null component
        // is accepted.
        return ViewDataBinding.<FragmentStringlightTelinkColorfulBinding>inflateInternal(inflater, R.layout.fragment_stringlight_telink_colorful, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStringlightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStringlightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the root's layout_ attributes are not applied as layout
        // parameters and the view stays detached.
        return ViewDataBinding.<FragmentStringlightTelinkColorfulBinding>inflateInternal(inflater, R.layout.fragment_stringlight_telink_colorful, null, false, component);
    }

    public static FragmentStringlightTelinkColorfulBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStringlightTelinkColorfulBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a tree inflated from this layout, since bind
        // receives that layout id.
        return (FragmentStringlightTelinkColorfulBinding)bind(component, view, R.layout.fragment_stringlight_telink_colorful);
    }
}
