/*
 * Gives typed access to the seven identified views of the fragment_wallpack_telink_colorful
 * layout: a tab strip, a pager, a functional-page container, and a load-failure panel with a
 * status icon, description text and reload text. The static inflate and bind methods pass this
 * layout's resource id to ViewDataBinding. ViewDataBinding produces the concrete binding, which
 * resolves the views and stores them through the protected constructor. After that, callers read
 * the public final fields directly.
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

public abstract class FragmentWallpackTelinkColorfulBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llFunctionalPage;

  @NonNull
  public final RelativeLayout llLoadFail;

  @NonNull
  public final TextView reload;

  /**
   * This type comes from the FlycoTabLayout library, not the platform, so tab setup goes through
   * that library's API.
   */
  @NonNull
  public final SlidingTabLayout tabTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ViewPager viewPage;

  /**
   * Only stores the views it is handed, since finding them in the tree is left to the subclass.
   * _localFieldCount tells ViewDataBinding how many observable fields to track.
   */
  protected FragmentWallpackTelinkColorfulBinding(Object _bindingComponent, View _root,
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
  public static FragmentWallpackTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. When attachToRoot is false,
    // root only supplies layout parameters and the new view is not added to it.
    return ViewDataBinding.<FragmentWallpackTelinkColorfulBinding>inflateInternal(inflater, R.layout.fragment_wallpack_telink_colorful, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWallpackTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached and the caller has to place
    // it.
    return ViewDataBinding.<FragmentWallpackTelinkColorfulBinding>inflateInternal(inflater, R.layout.fragment_wallpack_telink_colorful, null, false, component);
  }

  public static FragmentWallpackTelinkColorfulBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWallpackTelinkColorfulBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view tree that is already inflated. The layout id tells ViewDataBinding which
    // binding type to create, which is what the cast relies on.
    return (FragmentWallpackTelinkColorfulBinding)bind(component, view, R.layout.fragment_wallpack_telink_colorful);
  }
}
