/*
 * Holds typed references to the views of R.layout.fragment_panellight_wifi_colorful: a tab strip
 * with a pager, a functional page container and a load-fail panel with a reload text. The static
 * factories either inflate that layout or wrap a view that is already inflated, and all of them
 * resolve to ViewDataBinding with this layout id. The root view gets no public field here; the
 * implementation keeps it privately.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.R;

public abstract class FragmentPanellightWifiColorfulBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivStatus;

    @NonNull
    public final android.widget.LinearLayout llFunctionalPage;

    @NonNull
    public final android.widget.RelativeLayout llLoadFail;

    @NonNull
    public final android.widget.TextView reload;

    /**
     * Tab strip from the flyco SlidingTabLayout library, filled by the implementation from slot 2.
     */
    @NonNull
    public final com.flyco.tablayout.SlidingTabLayout tabTitle;

    @NonNull
    public final android.widget.TextView tvDesc;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPage;

    /**
     * Stores each view once, after the superclass has recorded the root and component; the
     * implementation passes 0 for _localFieldCount.
     */
    protected FragmentPanellightWifiColorfulBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivStatus, android.widget.LinearLayout llFunctionalPage, android.widget.RelativeLayout llLoadFail, android.widget.TextView reload, com.flyco.tablayout.SlidingTabLayout tabTitle, android.widget.TextView tvDesc, androidx.viewpager.widget.ViewPager viewPage) {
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
     * Inflates under the given parent using the default binding component.
     */
    @NonNull
    public static FragmentPanellightWifiColorfulBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Shared path for the parent-taking form: inflateInternal inflates this layout id and returns
     * its binding typed as this class.
     */
    @NonNull
    @Deprecated
    public static FragmentPanellightWifiColorfulBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentPanellightWifiColorfulBinding>inflateInternal(inflater, R.layout.fragment_panellight_wifi_colorful, root, attachToRoot, component);
    }

    /**
     * Detached inflation: no parent and no attaching, so the root's parent layout params are not
     * applied.
     */
    @NonNull
    public static FragmentPanellightWifiColorfulBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPanellightWifiColorfulBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with the parent fixed to null and attaching disabled.
        return androidx.databinding.ViewDataBinding.<FragmentPanellightWifiColorfulBinding>inflateInternal(inflater, R.layout.fragment_panellight_wifi_colorful, null, false, component);
    }

    /**
     * Binds to an existing root view of this layout instead of inflating a new one.
     */
    public static FragmentPanellightWifiColorfulBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPanellightWifiColorfulBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the general binding returned for this layout id back to this class.
        return (FragmentPanellightWifiColorfulBinding)bind(component, view, R.layout.fragment_panellight_wifi_colorful);
    }
}
