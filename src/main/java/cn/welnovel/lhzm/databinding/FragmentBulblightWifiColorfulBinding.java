/*
 * Holds typed handles to the Wi-Fi colorful fragment's views: a tab strip and ViewPager page area,
 * plus a load-failure panel with a status image, a description and a reload text. The static
 * inflate overloads and bind overloads all resolve to the fragment_bulblight_wifi_colorful layout.
 * The overloads without a component argument use DataBindingUtil's default component. The
 * protected constructor takes the views found by the implementation class and stores each one once
 * in a final field.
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

public abstract class FragmentBulblightWifiColorfulBinding extends ViewDataBinding {
  /**
   * Status image inside the load-failure panel; the implementation class takes it from slot 6.
   */
  @NonNull
  public final ImageView ivStatus;

  /**
   * Container for the functional content, which the implementation class takes from slot 1.
   */
  @NonNull
  public final LinearLayout llFunctionalPage;

  /**
   * The load-failure panel, held as a RelativeLayout; the implementation class fills it from slot
   * 4.
   */
  @NonNull
  public final RelativeLayout llLoadFail;

  @NonNull
  public final TextView reload;

  /**
   * Tab strip from the flyco tablayout library, taken from slot 2.
   */
  @NonNull
  public final SlidingTabLayout tabTitle;

  @NonNull
  public final TextView tvDesc;

  /**
   * Page container taken from slot 3.
   */
  @NonNull
  public final ViewPager viewPage;

  /**
   * The root view has no field here; the implementation class keeps it privately instead.
   */
  protected FragmentBulblightWifiColorfulBinding(Object _bindingComponent, View _root,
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
   * attachToRoot decides whether the inflated tree joins root or only takes layout parameters from
   * it.
   */
  @NonNull
  public static FragmentBulblightWifiColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBulblightWifiColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBulblightWifiColorfulBinding>inflateInternal(inflater, R.layout.fragment_bulblight_wifi_colorful, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBulblightWifiColorfulBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBulblightWifiColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBulblightWifiColorfulBinding>inflateInternal(inflater, R.layout.fragment_bulblight_wifi_colorful, null, false, component);
  }

  /**
   * Attaches this binding type to a view that was already inflated from the colorful layout.
   */
  @NonNull
  public static FragmentBulblightWifiColorfulBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBulblightWifiColorfulBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed here selects this layout's binding. The returned ViewDataBinding is
    // then cast down to this type.
    return (FragmentBulblightWifiColorfulBinding)bind(component, view, R.layout.fragment_bulblight_wifi_colorful);
  }
}
