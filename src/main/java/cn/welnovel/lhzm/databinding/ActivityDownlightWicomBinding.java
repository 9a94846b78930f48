/*
 * Gives typed access to the views of the activity_downlight_wicom layout, including the binding of
 * an included title bar layout. The static inflate and bind factories pass that layout's resource
 * id to the data-binding runtime. The runtime creates the concrete subclass, whose constructor
 * fills the final fields here once. Callers then reach the apply button, tab bar, container and
 * title bar through these fields. The overloads that omit the component argument substitute
 * DataBindingUtil's default component.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.library.databinding.WidgetTitleBarLayoutBinding;

public abstract class ActivityDownlightWicomBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Every field is final and is assigned only in the constructor, from the object the subclass
   * located for it.
   */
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
  @NonNull
  public final cn.welnovel.lhzm.widget.SwitchButtonView butSwitchLoading;
  @NonNull
  public final FrameLayout flContainer;
  @NonNull
  public final View line;
  /**
   * Unlike the other fields, this one is a nested binding for the included layout; its own views
   * are reached through it.
   */
  @NonNull
  public final WidgetTitleBarLayoutBinding titleBar;
  /**
   * The subclass supplies these arguments from its lookup array in exactly this order. Mixing up
   * same-typed ones, such as the View line and other views, would compile yet bind the wrong
   * objects.
   */
  protected ActivityDownlightWicomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView addTiming, BottomNavigationView bottomTab,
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

  @NonNull
  public static ActivityDownlightWicomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false sizes the tree against root without adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDownlightWicomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast-free typed return holds because activity_downlight_wicom determines the binding
    // class the runtime builds.
    return ViewDataBinding.<ActivityDownlightWicomBinding>inflateInternal(inflater, R.layout.activity_downlight_wicom, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownlightWicomBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root has no parent, because no parent is passed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDownlightWicomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so attaching the root is left to the caller.
    return ViewDataBinding.<ActivityDownlightWicomBinding>inflateInternal(inflater, R.layout.activity_downlight_wicom, null, false, component);
  }

  public static ActivityDownlightWicomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDownlightWicomBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding recorded on, or created for, a view inflated from
    // activity_downlight_wicom, cast to this type.
    return (ActivityDownlightWicomBinding)bind(component, view, R.layout.activity_downlight_wicom);
  }
}
