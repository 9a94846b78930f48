/*
 * Typed access to a layout that names no views. The class holds no fields of its own, and its
 * static methods either inflate the layout resource or wrap a tree already inflated from it. The
 * short overloads insert the default component, which may be null, and then defer to the long
 * forms, which call the ViewDataBinding helpers that create the concrete subclass.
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

public abstract class FragmentDownlightSigmeshTimerBinding extends ViewDataBinding {
  /**
   * Only the base state is set up, since no views from this layout are exposed.
   */
  protected FragmentDownlightSigmeshTimerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentDownlightSigmeshTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the default component, possibly null, to the four-argument form.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the tree joins parent; with false parent only shapes the layout
    // parameters.
    return ViewDataBinding.<FragmentDownlightSigmeshTimerBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_timer, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentDownlightSigmeshTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the root detached and without parent layout parameters.
    return ViewDataBinding.<FragmentDownlightSigmeshTimerBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_timer, null, false, component);
  }

  public static FragmentDownlightSigmeshTimerBinding bind(@NonNull View view) {
    // Uses the same default-component routing as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightSigmeshTimerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout resource id tells the library which binding to build for view, and the cast
    // returns it as this type.
    return (FragmentDownlightSigmeshTimerBinding)bind(component, view, R.layout.fragment_downlight_sigmesh_timer);
  }
}
