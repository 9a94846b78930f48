/*
 * Declares the typed handle for the fragment_downlight_telink_colorful layout. It holds one final
 * field per view with an id, set once by a subclass constructor, plus static factories. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and the bind
 * overloads wrap a view already inflated from it. Overloads without a component argument forward
 * the default component from DataBindingUtil to their deprecated twins.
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

public abstract class FragmentDownlightTelinkColorfulBinding extends ViewDataBinding {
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
   * The subclass passes each view already cast from its binding array, together with its count of
   * observable local fields. Because the fields are final, this is the only place they are set.
   */
  protected FragmentDownlightTelinkColorfulBinding(Object _bindingComponent, View _root,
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
  public static FragmentDownlightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null it supplies layout params, and attachToRoot decides whether the
    // inflated view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDownlightTelinkColorfulBinding>inflateInternal(inflater, R.layout.fragment_downlight_telink_colorful, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root has no parent layout
    // params until the caller adds it to a container.
    return ViewDataBinding.<FragmentDownlightTelinkColorfulBinding>inflateInternal(inflater, R.layout.fragment_downlight_telink_colorful, null, false, component);
  }

  public static FragmentDownlightTelinkColorfulBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightTelinkColorfulBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view, and the result is
    // cast to this type; view is expected to be the root of that layout.
    return (FragmentDownlightTelinkColorfulBinding)bind(component, view, R.layout.fragment_downlight_telink_colorful);
  }
}
