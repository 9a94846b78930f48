/*
 * Holds the two views of the white-light fragment layout, a ScrollLightView and a progress
 * TextView, and offers static inflate and bind entry points for
 * R.layout.fragment_wallpack_telink_white_light. The overloads without a component forward with
 * DataBindingUtil.getDefaultComponent(). The protected constructor sets both final fields once.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public abstract class FragmentWallpackTelinkWhiteLightBinding extends ViewDataBinding {
  @NonNull
  public final ScrollLightView scrollLightView;

  @NonNull
  public final TextView tvProgress;

  /**
   * A subclass must pass scrollLightView before tvProgress, because the views are matched by
   * position.
   */
  protected FragmentWallpackTelinkWhiteLightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollLightView scrollLightView, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollLightView = scrollLightView;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public static FragmentWallpackTelinkWhiteLightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the default component and forwards to the four-argument form.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackTelinkWhiteLightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // attachToParent decides whether the inflated root is added to parent.
    return ViewDataBinding.<FragmentWallpackTelinkWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_wallpack_telink_white_light, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentWallpackTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must add the returned root to a container itself.
    return ViewDataBinding.<FragmentWallpackTelinkWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_wallpack_telink_white_light, null, false, component);
  }

  public static FragmentWallpackTelinkWhiteLightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWallpackTelinkWhiteLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding for a view already inflated from this layout, chosen by the layout id and
    // then cast to this type.
    return (FragmentWallpackTelinkWhiteLightBinding)bind(component, view, R.layout.fragment_wallpack_telink_white_light);
  }
}
