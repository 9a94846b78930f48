/*
 * Creates bindings for the fragment_wallpack_wicom_timer layout, which exposes no named views, so
 * a binding carries only its root. The static inflate methods inflate the layout into an optional
 * parent. The bind methods wrap a view tree already inflated from it. The forms without a
 * component pass DataBindingUtil's default component on to deprecated overloads, which hand the
 * layout id to ViewDataBinding's inflateInternal or bind.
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

public abstract class FragmentWallpackWicomTimerBinding extends ViewDataBinding {
  /**
   * Only the component, root and observed-field count reach the parent constructor, since the
   * layout has no id-bearing views to store.
   */
  protected FragmentWallpackWicomTimerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Fills in the default component; the parent and attach flag behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static FragmentWallpackWicomTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackWicomTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves the timer layout by resource id and returns its binding.
    return ViewDataBinding.<FragmentWallpackWicomTimerBinding>inflateInternal(inflater, R.layout.fragment_wallpack_wicom_timer, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no container layout parameters are applied.
   */
  @NonNull
  public static FragmentWallpackWicomTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackWicomTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument version with parent null and attachToRoot false.
    return ViewDataBinding.<FragmentWallpackWicomTimerBinding>inflateInternal(inflater, R.layout.fragment_wallpack_wicom_timer, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from the timer layout.
   */
  public static FragmentWallpackWicomTimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWallpackWicomTimerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind finds the binding class by this layout id, so the cast holds only for views of that
    // layout.
    return (FragmentWallpackWicomTimerBinding)bind(component, view, R.layout.fragment_wallpack_wicom_timer);
  }
}
