/*
 * Holds typed references to the two id-bearing views of the fragment_stripelight_wifi_white_light
 * layout, a ScrollLightView and a TextView. Its static inflate and bind entry points reach
 * ViewDataBinding's helpers with either a given component or DataBindingUtil's default one.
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

public abstract class FragmentStripelightWifiWhiteLightBinding extends ViewDataBinding {
  @NonNull
  public final ScrollLightView scrollLightView;

  @NonNull
  public final TextView tvProgress;

  /**
   * scrollLightView comes before tvProgress, matching the order in which the Impl casts slots 2
   * and 1.
   */
  protected FragmentStripelightWifiWhiteLightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollLightView scrollLightView, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollLightView = scrollLightView;
    this.tvProgress = tvProgress;
  }

  /**
   * A null root gives the view no parent layout params; with a root and attachToRoot true, the
   * view is added to root.
   */
  @NonNull
  public static FragmentStripelightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStripelightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightWifiWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_stripelight_wifi_white_light, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent, so the caller adds the root to a hierarchy.
   */
  @NonNull
  public static FragmentStripelightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStripelightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightWifiWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_stripelight_wifi_white_light, null, false, component);
  }

  public static FragmentStripelightWifiWhiteLightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view is the root of this layout, as bind is asked for its layout id.
   */
  @Deprecated
  public static FragmentStripelightWifiWhiteLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentStripelightWifiWhiteLightBinding)bind(component, view, R.layout.fragment_stripelight_wifi_white_light);
  }
}
