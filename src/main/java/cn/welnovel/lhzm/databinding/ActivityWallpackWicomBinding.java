/*
 * Declares typed handles to the views of the activity_wallpack_wicom layout, plus static factories
 * that produce them. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id, and every bind overload ends in the base class's static bind lookup. Overloads
 * without a component argument supply DataBindingUtil's default component. The protected
 * constructor only stores views a subclass has already located in the inflated tree.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.library.databinding.WidgetTitleBarLayoutBinding;

public abstract class ActivityWallpackWicomBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView addTiming;

  @NonNull
  public final com.google.android.material.bottomnavigation.BottomNavigationView bottomTab;

  @NonNull
  public final LinearLayout butApply;

  @NonNull
  public final ImageView butApplyIcon;

  @NonNull
  public final TextView butApplyText;

  /**
   * A project widget that takes its slot in the layout like any other view.
   */
  @NonNull
  public final cn.welnovel.lhzm.widget.SwitchButtonView butSwitchLoading;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final View line;

  /**
   * The binding of the included title-bar layout rather than a plain view, so the title bar's own
   * views are reached through it.
   */
  @NonNull
  public final WidgetTitleBarLayoutBinding titleBar;

  /**
   * Views arrive in alphabetical field order. _localFieldCount tells the base class how many
   * observed fields the subclass tracks.
   */
  protected ActivityWallpackWicomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView addTiming,
      com.google.android.material.bottomnavigation.BottomNavigationView bottomTab,
      LinearLayout butApply, ImageView butApplyIcon, TextView butApplyText,
      cn.welnovel.lhzm.widget.SwitchButtonView butSwitchLoading, FrameLayout flContainer, View line,
      WidgetTitleBarLayoutBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTiming = addTiming;
    this.bottomTab = bottomTab;
    this.butApply = butApply;
    this.butApplyIcon = butApplyIcon;
    this.butApplyText = butApplyText;
    this.butSwitchLoading = butSwitchLoading;
    this.flContainer = flContainer;
    this.line = line;
    this.titleBar = titleBar;
  }

  /**
   * As with LayoutInflater, attachToRoot decides whether the new tree is added to the optional
   * root or only uses it for layout parameters.
   */
  @NonNull
  public static ActivityWallpackWicomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWallpackWicomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWallpackWicomBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.activity_wallpack_wicom, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the tree is returned detached.
   */
  @NonNull
  public static ActivityWallpackWicomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWallpackWicomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWallpackWicomBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.activity_wallpack_wicom, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_wallpack_wicom. The cast relies on the lookup
   * returning this binding type.
   */
  public static ActivityWallpackWicomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWallpackWicomBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWallpackWicomBinding)bind(component, view, cn.welnovel.lhzm.R.layout.activity_wallpack_wicom);
  }
}
