/*
 * Creates bindings for the fragment_wallpack_wicomcountdown layout, which has no named views, so
 * only the root is reachable, through getRoot. The inflate overloads inflate the layout,
 * optionally into a parent. The bind overloads wrap a view tree already inflated from it.
 * Overloads lacking a component use DataBindingUtil's default and delegate to deprecated forms,
 * which give the layout id to ViewDataBinding's inflateInternal or bind.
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

public abstract class FragmentWallpackWicomcountdownBinding extends ViewDataBinding {
  /**
   * No view fields exist, so the constructor only forwards the component, root and observed-field
   * count.
   */
  protected FragmentWallpackWicomcountdownBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component; parent and attach flag follow LayoutInflater rules.
   */
  @NonNull
  public static FragmentWallpackWicomcountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackWicomcountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the countdown layout by resource id and returns the matching binding.
    return ViewDataBinding.<FragmentWallpackWicomcountdownBinding>inflateInternal(inflater, R.layout.fragment_wallpack_wicomcountdown, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no container layout parameters are applied.
   */
  @NonNull
  public static FragmentWallpackWicomcountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackWicomcountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentWallpackWicomcountdownBinding>inflateInternal(inflater, R.layout.fragment_wallpack_wicomcountdown, null, false, component);
  }

  /**
   * Wraps a view already inflated from the countdown layout.
   */
  public static FragmentWallpackWicomcountdownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWallpackWicomcountdownBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind picks the binding by this layout id, so the cast fits only views of that layout.
    return (FragmentWallpackWicomcountdownBinding)bind(component, view, R.layout.fragment_wallpack_wicomcountdown);
  }
}
