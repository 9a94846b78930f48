/*
 * Typed entry points for a layout that exposes no named views. The class adds nothing beyond the
 * ViewDataBinding base, and its static inflate and bind methods produce an instance for that
 * layout resource. The shorter overloads fill in the default component and route to the longer
 * forms, which hand off to the library helpers that construct the concrete subclass.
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

public abstract class FragmentDownlightSigmeshScenesBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because this layout contributes no fields.
   */
  protected FragmentDownlightSigmeshScenesBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentDownlightSigmeshScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The default component may be null, and the longer overload accepts that.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshScenesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // With attachToParent true the tree is added to parent; with false it is returned unattached.
    return ViewDataBinding.<FragmentDownlightSigmeshScenesBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_scenes, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentDownlightSigmeshScenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the root detached, with no parent layout parameters.
    return ViewDataBinding.<FragmentDownlightSigmeshScenesBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_scenes, null, false, component);
  }

  public static FragmentDownlightSigmeshScenesBinding bind(@NonNull View view) {
    // Uses the same default-component routing as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightSigmeshScenesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The resource id selects which binding the library builds for view, and the cast narrows the
    // result to this type.
    return (FragmentDownlightSigmeshScenesBinding)bind(component, view, R.layout.fragment_downlight_sigmesh_scenes);
  }
}
