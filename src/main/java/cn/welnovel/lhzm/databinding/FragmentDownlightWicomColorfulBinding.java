/*
 * Gives typed access to the views of the fragment_downlight_wicom_colorful layout: a tab strip
 * over a pager inside a functional page, and a load-failure panel with a status image, a
 * description and a reload control. The static inflate and bind methods hand this layout id to
 * ViewDataBinding, which builds or attaches the view tree and returns the concrete binding. The
 * view fields are set once in the constructor and never change afterwards.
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
 * Abstract, so only a subclass that has already located every view can build it; callers get
 * instances through inflate or bind.
 */
public abstract class FragmentDownlightWicomColorfulBinding extends ViewDataBinding {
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
     * Parameters follow the alphabetical order of the field names, not the order of the views in
     * the layout, so a subclass must pass them in that order. reload and tvDesc are both
     * TextViews, so passing them swapped would still compile.
     */
    protected FragmentDownlightWicomColorfulBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView ivStatus, LinearLayout llFunctionalPage,
            RelativeLayout llLoadFail, TextView reload, SlidingTabLayout tabTitle, TextView tvDesc,
            ViewPager viewPage) {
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
    public static FragmentDownlightWicomColorfulBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil, so callers that never set one get
        // the same result as the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static FragmentDownlightWicomColorfulBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDownlightWicomColorfulBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_colorful, root, attachToRoot, component);
    }
    
    @NonNull
    public static FragmentDownlightWicomColorfulBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static FragmentDownlightWicomColorfulBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated view stays detached and its root layout
        // parameters are not resolved against any parent.
        return ViewDataBinding.<FragmentDownlightWicomColorfulBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_colorful, null, false, component);
    }
    
    public static FragmentDownlightWicomColorfulBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static FragmentDownlightWicomColorfulBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Looks the binding up by this layout id; the cast narrows the library's general
        // ViewDataBinding result to this class.
        return (FragmentDownlightWicomColorfulBinding)bind(component, view, R.layout.fragment_downlight_wicom_colorful);
    }
}
