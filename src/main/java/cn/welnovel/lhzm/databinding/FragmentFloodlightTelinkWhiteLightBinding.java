/*
 * Gives typed access to the two views with ids in the fragment_floodlight_telink_white_light
 * layout, a ScrollLightView and a TextView, as final fields set by the protected constructor. The
 * inflate overloads inflate that layout, using the default binding component unless one is passed,
 * and bind wraps a tree already inflated from it. Each of these ends in ViewDataBinding with this
 * layout's id.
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

/**
 * Abstract; a subclass finds both views and passes them to the constructor.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentFloodlightTelinkWhiteLightBinding extends ViewDataBinding {
  @NonNull
  public final ScrollLightView scrollLightView;

  @NonNull
  public final TextView tvProgress;

  /**
   * The order here is scrollLightView then tvProgress, which is the reverse of their slot numbers
   * in the concrete class.
   */
  protected FragmentFloodlightTelinkWhiteLightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollLightView scrollLightView, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollLightView = scrollLightView;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public static FragmentFloodlightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFloodlightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters and receives the new view only when attachToRoot
    // is true.
    return ViewDataBinding.<FragmentFloodlightTelinkWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_floodlight_telink_white_light, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFloodlightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFloodlightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned tree is detached.
    return ViewDataBinding.<FragmentFloodlightTelinkWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_floodlight_telink_white_light, null, false, component);
  }

  public static FragmentFloodlightTelinkWhiteLightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFloodlightTelinkWhiteLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type; the view passed
    // should be this layout's root.
    return (FragmentFloodlightTelinkWhiteLightBinding)bind(component, view, R.layout.fragment_floodlight_telink_white_light);
  }
}
