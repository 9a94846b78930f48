/*
 * Gives typed access to the views of R.layout.fragment_downlight_sigmesh_colorful on top of the
 * Android data binding library. A caller either inflates the layout through one of the static
 * inflate methods or wraps an already inflated view with bind. Each route ends in ViewDataBinding,
 * which creates the concrete subclass and passes the looked-up views into the protected
 * constructor, filling the seven public fields. Overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent(), so only the deprecated overloads name the layout id.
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

public abstract class FragmentDownlightSigmeshColorfulBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llFunctionalPage;

  @NonNull
  public final RelativeLayout llLoadFail;

  @NonNull
  public final TextView reload;

  /**
   * Tab strip from the flyco SlidingTabLayout library rather than a platform widget; the layout
   * gives it the id tab_title.
   */
  @NonNull
  public final SlidingTabLayout tabTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ViewPager viewPage;

  /**
   * The concrete subclass passes 0 for _localFieldCount, since it observes no fields, and supplies
   * each view already cast to the declared type.
   */
  protected FragmentDownlightSigmeshColorfulBinding(Object _bindingComponent, View _root,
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
  public static FragmentDownlightSigmeshColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters; the returned root is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentDownlightSigmeshColorfulBinding)ViewDataBinding.<FragmentDownlightSigmeshColorfulBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_colorful, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightSigmeshColorfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root's layout_ attributes are not applied, and the view is returned
    // detached.
    return (FragmentDownlightSigmeshColorfulBinding)ViewDataBinding.<FragmentDownlightSigmeshColorfulBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_colorful, null, false, component);
  }

  public static FragmentDownlightSigmeshColorfulBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightSigmeshColorfulBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated fragment_downlight_sigmesh_colorful layout; the
    // result is cast from ViewDataBinding to this type.
    return (FragmentDownlightSigmeshColorfulBinding)bind(component, view, R.layout.fragment_downlight_sigmesh_colorful);
  }
}
