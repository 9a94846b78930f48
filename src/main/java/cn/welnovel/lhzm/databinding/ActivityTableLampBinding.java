/*
 * Gives typed access to the views of the activity_table_lamp layout and to the binding of its
 * included title bar. Static factories pass the activity_table_lamp resource id to the
 * data-binding runtime, which creates the matching subclass. That subclass passes each located
 * object to the constructor here, which stores them in final public fields. Callers obtain the
 * binding once, through inflate when building the view or bind when it already exists, and then
 * use those fields. The overloads without a component argument use DataBindingUtil's default
 * component.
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
import cn.welnovel.lhzm.widget.SwitchButtonView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.library.databinding.WidgetTitleBarLayoutBinding;

public abstract class ActivityTableLampBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Assigned once, in the constructor, from the view the subclass located.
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
  public final SwitchButtonView butSwitchLoading;
  @NonNull
  public final FrameLayout flContainer;
  @NonNull
  public final View line;
  /**
   * This is a nested binding for an included layout; its views are reached through it rather than
   * directly.
   */
  @NonNull
  public final WidgetTitleBarLayoutBinding titleBar;
  /**
   * The subclass fills these from its lookup array in this exact order. A swap between same-typed
   * arguments would compile but attach fields to the wrong views.
   */
  protected ActivityTableLampBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addTiming, BottomNavigationView bottomTab, LinearLayout butApply,
      ImageView butApplyIcon, TextView butApplyText, SwitchButtonView butSwitchLoading,
      FrameLayout flContainer, View line, WidgetTitleBarLayoutBinding titleBar) {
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
  public static ActivityTableLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false supplies layout params without adding the tree to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTableLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The activity_table_lamp id decides the binding type the runtime creates, so the typed result
    // matches.
    return ViewDataBinding.<ActivityTableLampBinding>inflateInternal(inflater, R.layout.activity_table_lamp, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTableLampBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTableLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false leave the caller to attach the returned root.
    return ViewDataBinding.<ActivityTableLampBinding>inflateInternal(inflater, R.layout.activity_table_lamp, null, false, component);
  }

  public static ActivityTableLampBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTableLampBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view inflated from activity_table_lamp and casts it to
    // this type.
    return (ActivityTableLampBinding)bind(component, view, R.layout.activity_table_lamp);
  }
}
