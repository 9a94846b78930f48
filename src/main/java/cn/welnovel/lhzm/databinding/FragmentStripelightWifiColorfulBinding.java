/*
 * Gives typed access to the views of the fragment_stripelight_wifi_colorful layout, including a
 * SlidingTabLayout, a ViewPager, llLoadFail, ivStatus, tvDesc and reload. Seven final view fields
 * are assigned once in the constructor. The static inflate and bind entry points forward to
 * deprecated overloads that take an explicit component, and those pass the fixed layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The root RelativeLayout has no public
 * field here; the subclass keeps it privately.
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

public abstract class FragmentStripelightWifiColorfulBinding extends ViewDataBinding {
  /**
   * Final and assigned only in the constructor, so the references never change for the life of the
   * binding.
   */
  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llFunctionalPage;

  /**
   * Typed as RelativeLayout like the root, but it is a separate view: slot 4 in the subclass,
   * against slot 0 for the root.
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
   * The subclass passes the views already cast; the count argument goes straight to the base
   * class.
   */
  protected FragmentStripelightWifiColorfulBinding(Object _bindingComponent, View _root,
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
   * attachToRoot true adds the inflated tree to root; false only borrows root's layout parameters.
   */
  @NonNull
  public static FragmentStripelightWifiColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightWifiColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightWifiColorfulBinding>inflateInternal(inflater, R.layout.fragment_stripelight_wifi_colorful, root, attachToRoot, component);
  }

  /**
   * Creates the tree with no parent, so the caller must add the returned root view itself.
   */
  @NonNull
  public static FragmentStripelightWifiColorfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightWifiColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightWifiColorfulBinding>inflateInternal(inflater, R.layout.fragment_stripelight_wifi_colorful, null, false, component);
  }

  /**
   * Wraps views already inflated from this layout instead of creating new ones.
   */
  public static FragmentStripelightWifiColorfulBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStripelightWifiColorfulBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind picks the binding class by layout id, so this cast holds only for a view from
    // fragment_stripelight_wifi_colorful.
    return (FragmentStripelightWifiColorfulBinding)bind(component, view, R.layout.fragment_stripelight_wifi_colorful);
  }
}
