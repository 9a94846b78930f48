/*
 * Gives the scenes fragment layout a binding type with no view fields, only static inflate and
 * bind factories for R.layout.fragment_downlight_wicom_scenes. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which call into ViewDataBinding.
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

public abstract class FragmentDownlightWicomScenesBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, so callers reach the layout's views only through getRoot().
   */
  protected FragmentDownlightWicomScenesBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot true the inflated tree is added to root.
   */
  @NonNull
  public static FragmentDownlightWicomScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightWicomScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDownlightWicomScenesBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_scenes, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightWicomScenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with a null parent.
   */
  @NonNull
  @Deprecated
  public static FragmentDownlightWicomScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDownlightWicomScenesBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_scenes, null, false, component);
  }

  /**
   * The view must have been inflated from the scenes layout, since the looked-up binding is cast
   * to this type.
   */
  public static FragmentDownlightWicomScenesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightWicomScenesBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDownlightWicomScenesBinding)bind(component, view, R.layout.fragment_downlight_wicom_scenes);
  }
}
