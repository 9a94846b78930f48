/*
 * Declares the binding type for R.layout.fragment_downlight_wicom_timer, which exposes no named
 * views, together with its static inflate and bind factories. Overloads lacking a component fetch
 * DataBindingUtil's default component and forward to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or bind.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public abstract class FragmentDownlightWicomTimerBinding extends ViewDataBinding {
  /**
   * No view parameters; the layout's content is reachable only from the root view.
   */
  protected FragmentDownlightWicomTimerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root supplies the parent and is joined to the new tree only when attachToRoot is true.
   */
  @NonNull
  public static FragmentDownlightWicomTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightWicomTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDownlightWicomTimerBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_timer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightWicomTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightWicomTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false yields a tree that belongs to no parent.
    return ViewDataBinding.<FragmentDownlightWicomTimerBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_timer, null, false, component);
  }

  public static FragmentDownlightWicomTimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding found for view to this type, so view must come from the timer layout.
   */
  @Deprecated
  public static FragmentDownlightWicomTimerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDownlightWicomTimerBinding)bind(component, view, R.layout.fragment_downlight_wicom_timer);
  }
}
