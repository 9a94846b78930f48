/*
 * Holds direct references to the views of the fragment_wallpack_wicom_colorful layout and offers
 * static factories that produce them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in
 * ViewDataBinding.bind. Both calls return an instance of a concrete subclass that fills these
 * fields. The fields are final and set once in the constructor, so callers use them directly
 * instead of calling findViewById.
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

public abstract class FragmentWallpackWicomColorfulBinding extends ViewDataBinding {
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
   * Subclasses pass in views they have already found; _localFieldCount is how many observable
   * slots the base class reserves for change tracking.
   */
  protected FragmentWallpackWicomColorfulBinding(Object _bindingComponent, View _root,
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
  public static FragmentWallpackWicomColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil, which is null unless one has been
    // installed, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackWicomColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root is still used to build the inflated view's
    // LayoutParams, as LayoutInflater does.
    return ViewDataBinding.<FragmentWallpackWicomColorfulBinding>inflateInternal(inflater, R.layout.fragment_wallpack_wicom_colorful, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWallpackWicomColorfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackWicomColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root view gets no LayoutParams from a container until the caller
    // adds it to one.
    return ViewDataBinding.<FragmentWallpackWicomColorfulBinding>inflateInternal(inflater, R.layout.fragment_wallpack_wicom_colorful, null, false, component);
  }

  public static FragmentWallpackWicomColorfulBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWallpackWicomColorfulBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind is declared to return the base binding type.
    return (FragmentWallpackWicomColorfulBinding)bind(component, view, R.layout.fragment_wallpack_wicom_colorful);
  }
}
