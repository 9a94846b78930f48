/*
 * Gives typed handles to the seven views of the fragment_stripelight_telink_colorful layout: a
 * SlidingTabLayout, a ViewPager and a group of views named for a failed load and a reload. The
 * static inflate and bind methods route through the data binding library using this layout's id.
 * The concrete subclass locates the views and fills the final fields through the protected
 * constructor. The root is not among the fields.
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
 * Abstract; the library supplies the concrete subclass whenever one of the static factories is
 * called.
 */
public abstract class FragmentStripelightTelinkColorfulBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llFunctionalPage;

  @NonNull
  public final RelativeLayout llLoadFail;

  @NonNull
  public final TextView reload;

  /**
   * SlidingTabLayout comes from the flyco tablayout library, and viewPage is an androidx
   * ViewPager.
   */
  @NonNull
  public final SlidingTabLayout tabTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ViewPager viewPage;

  /**
   * The argument order must match the subclass's call, because reload and tvDesc are both TextView
   * and a swap would not be caught by the compiler.
   */
  protected FragmentStripelightTelinkColorfulBinding(Object _bindingComponent, View _root,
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

  /**
   * Uses the default component. With attachToRoot true, LayoutInflater adds the tree to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentStripelightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that passes the component straight to inflateInternal together with this
   * layout's id.
   */
  @NonNull
  @Deprecated
  public static FragmentStripelightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightTelinkColorfulBinding>inflateInternal(inflater, R.layout.fragment_stripelight_telink_colorful, root, attachToRoot, component);
  }

  /**
   * Inflates detached, that is with a null root and attachToRoot false.
   */
  @NonNull
  public static FragmentStripelightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightTelinkColorfulBinding>inflateInternal(inflater, R.layout.fragment_stripelight_telink_colorful, null, false, component);
  }

  /**
   * Wraps an already inflated tree using the default component.
   */
  @NonNull
  public static FragmentStripelightTelinkColorfulBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightTelinkColorfulBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library mapping this layout id to a subtype of this class.
    return (FragmentStripelightTelinkColorfulBinding)bind(component, view, R.layout.fragment_stripelight_telink_colorful);
  }
}
