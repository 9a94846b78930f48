/*
 * Exposes final view fields for the colorful panel light layout. The layout holds a tabbed page
 * area, with a SlidingTabLayout over a ViewPager, and a separate load-failure area with status
 * image, description and reload text. The inflate and bind factories create the binding from
 * R.layout.fragment_panellight_telink_colorful. Overloads without a component use
 * DataBindingUtil's default one and delegate to the deprecated overloads that take it explicitly.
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

public abstract class FragmentPanellightTelinkColorfulBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llFunctionalPage;

  /**
   * Typed as RelativeLayout despite its name, because the generated subclass casts this slot to
   * RelativeLayout.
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
   * Parameters run in alphabetical field order, ivStatus through viewPage. The generated subclass
   * maps them from slots 6, 1, 4, 7, 2, 5 and 3 in that order, so both lists must change together.
   */
  protected FragmentPanellightTelinkColorfulBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivStatus, LinearLayout llFunctionalPage,
      RelativeLayout llLoadFail, TextView reload, SlidingTabLayout tabTitle, TextView tvDesc,
      ViewPager viewPage) {
    // Passes the observable-field count through to the superclass, which is 0 from the subclass.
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
  public static FragmentPanellightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; attachToRoot decides whether the tree is added to root or
    // only takes layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPanellightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout through data binding and returns the binding registered for this layout
    // id.
    return ViewDataBinding.<FragmentPanellightTelinkColorfulBinding>inflateInternal(inflater, R.layout.fragment_panellight_telink_colorful, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPanellightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the resulting view tree is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPanellightTelinkColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a standalone tree.
    return ViewDataBinding.<FragmentPanellightTelinkColorfulBinding>inflateInternal(inflater, R.layout.fragment_panellight_telink_colorful, null, false, component);
  }

  public static FragmentPanellightTelinkColorfulBinding bind(@NonNull View view) {
    // Binds an existing view instead of inflating, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPanellightTelinkColorfulBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base lookup is keyed by this layout id; the cast relies on the view having come from
    // this layout.
    return (FragmentPanellightTelinkColorfulBinding)bind(component, view, R.layout.fragment_panellight_telink_colorful);
  }
}
