/*
 * Declares the typed view fields for the colorful table-lamp layout and the static entry points
 * that create them. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_table_lamp_colorful, and each bind overload ends in ViewDataBinding.bind on an
 * existing root view. A concrete subclass finds the views and fills the fields once through the
 * protected constructor.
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

public abstract class FragmentTableLampColorfulBinding extends ViewDataBinding {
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
   * The fields are final and set only here, so each keeps pointing at the same view for the
   * binding's life; _localFieldCount passes to ViewDataBinding unchanged.
   */
  protected FragmentTableLampColorfulBinding(Object _bindingComponent, View _root,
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
   * Adds DataBindingUtil's default component; attachToRoot true adds the inflated view to root,
   * while false only uses root to resolve layout params.
   */
  @NonNull
  public static FragmentTableLampColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTableLampColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTableLampColorfulBinding>inflateInternal(inflater, R.layout.fragment_table_lamp_colorful, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout's root params are not resolved against a container and the view
   * comes back unattached.
   */
  @NonNull
  public static FragmentTableLampColorfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTableLampColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTableLampColorfulBinding>inflateInternal(inflater, R.layout.fragment_table_lamp_colorful, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_table_lamp_colorful, and the cast assumes the
   * binding found for that layout id is of this type.
   */
  public static FragmentTableLampColorfulBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTableLampColorfulBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentTableLampColorfulBinding)bind(component, view, R.layout.fragment_table_lamp_colorful);
  }
}
