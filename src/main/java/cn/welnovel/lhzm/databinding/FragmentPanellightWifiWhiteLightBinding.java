/*
 * Exposes the two views of the fragment_panellight_wifi_white_light layout, a ScrollLightView and
 * a progress TextView, together with the static ways to create or attach to that layout. Each
 * inflate and bind overload without a component argument fills in DataBindingUtil's default
 * component and forwards to the overload that takes one, which passes the layout id to
 * ViewDataBinding. A concrete subclass then sets both fields once through the protected
 * constructor.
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

public abstract class FragmentPanellightWifiWhiteLightBinding extends ViewDataBinding {
    @NonNull
    public final cn.welnovel.lhzm.widget.ScrollLightView scrollLightView;
    @NonNull
    public final TextView tvProgress;
  /**
   * scrollLightView comes before tvProgress here. The subclass must pass them in this order even
   * though its slot numbers for them are 2 and 1.
   */
  protected FragmentPanellightWifiWhiteLightBinding(Object _bindingComponent,
      android.view.View _root, int _localFieldCount, cn.welnovel.lhzm.widget.ScrollLightView scrollLightView,
      TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollLightView = scrollLightView;
    this.tvProgress = tvProgress;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root or only borrows root's layout
   * parameters.
   */
  @NonNull
  public static FragmentPanellightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPanellightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal's generic argument types the returned binding for
    // R.layout.fragment_panellight_wifi_white_light.
    return ViewDataBinding.<FragmentPanellightWifiWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_panellight_wifi_white_light, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPanellightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPanellightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPanellightWifiWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_panellight_wifi_white_light, null, false, component);
  }

  public static FragmentPanellightWifiWhiteLightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPanellightWifiWhiteLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This casts the result of ViewDataBinding.bind; the cast holds only when the view came from
    // this layout.
    return (FragmentPanellightWifiWhiteLightBinding)bind(component, view, R.layout.fragment_panellight_wifi_white_light);
  }
}
