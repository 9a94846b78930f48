/*
 * Typed entry point for R.layout.fragment_downlight_sigmesh_countdown. Its binding exposes no view
 * fields, so only the inflate and bind factories are offered. Each factory reaches
 * ViewDataBinding, which builds the concrete subclass. Overloads without a component argument
 * forward DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentDownlightSigmeshCountdownBinding extends ViewDataBinding {
  /**
   * No views are passed in; the subclass supplies 0 for _localFieldCount because it observes
   * nothing.
   */
  protected FragmentDownlightSigmeshCountdownBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentDownlightSigmeshCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the returned root
    // stays detached from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentDownlightSigmeshCountdownBinding)ViewDataBinding.<FragmentDownlightSigmeshCountdownBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_countdown, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightSigmeshCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_ attributes are not applied to the inflated view.
    return (FragmentDownlightSigmeshCountdownBinding)ViewDataBinding.<FragmentDownlightSigmeshCountdownBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_countdown, null, false, component);
  }

  public static FragmentDownlightSigmeshCountdownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightSigmeshCountdownBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated countdown layout; the result is cast from
    // ViewDataBinding to this type.
    return (FragmentDownlightSigmeshCountdownBinding)bind(component, view, R.layout.fragment_downlight_sigmesh_countdown);
  }
}
