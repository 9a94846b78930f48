/*
 * Typed holder for the fragment_toplight_wifi_white_light layout, exposing a ScrollLightView and a
 * progress TextView. Inflate overloads converge on inflateInternal with this layout id, and bind
 * overloads on ViewDataBinding.bind, which finds the concrete binding for that id.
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

public abstract class FragmentToplightWifiWhiteLightBinding extends ViewDataBinding {
  @NonNull
  public final ScrollLightView scrollLightView;

  @NonNull
  public final TextView tvProgress;

  /**
   * Both views are assigned once; _localFieldCount is passed through to the library unchanged.
   */
  protected FragmentToplightWifiWhiteLightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollLightView scrollLightView, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollLightView = scrollLightView;
    this.tvProgress = tvProgress;
  }

  /**
   * Uses the default component, which may be null; attachToRoot decides whether the inflated root
   * is added to root or only sized by it.
   */
  @NonNull
  public static FragmentToplightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToplightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The Object component goes straight to inflateInternal with this layout's id.
    return ViewDataBinding.<FragmentToplightWifiWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_toplight_wifi_white_light, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentToplightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToplightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentToplightWifiWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_toplight_wifi_white_light, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of inflating a new one.
   */
  public static FragmentToplightWifiWhiteLightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToplightWifiWhiteLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looking the binding up by this layout id is what makes the cast valid.
    return (FragmentToplightWifiWhiteLightBinding)bind(component, view, R.layout.fragment_toplight_wifi_white_light);
  }
}
