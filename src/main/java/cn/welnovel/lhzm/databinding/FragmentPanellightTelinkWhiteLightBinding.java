/*
 * Holds typed references to the two views of the fragment_panellight_telink_white_light layout: a
 * ScrollLightView and a TextView named tvProgress. The static inflate methods inflate that layout,
 * and the bind methods wrap a view that is already inflated. The overloads without a component use
 * DataBindingUtil's default component. ViewDataBinding builds the concrete subclass and fills both
 * final fields through the protected constructor.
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

public abstract class FragmentPanellightTelinkWhiteLightBinding extends ViewDataBinding {
  @NonNull
  public final ScrollLightView scrollLightView;

  @NonNull
  public final TextView tvProgress;

  /**
   * The parameter order is scrollLightView, then tvProgress. The subclass must match this order,
   * because the two views have different types and a swapped cast fails.
   */
  protected FragmentPanellightTelinkWhiteLightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollLightView scrollLightView, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollLightView = scrollLightView;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public static FragmentPanellightTelinkWhiteLightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing DataBindingUtil's default component makes this behave like the four-argument
    // overload when no component is set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPanellightTelinkWhiteLightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // With attachToParent false, the new root is not added to parent, but parent still supplies
    // its layout parameters.
    return ViewDataBinding.<FragmentPanellightTelinkWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_panellight_telink_white_light, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentPanellightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPanellightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root carries no parent layout parameters until the caller adds
    // it to a container.
    return ViewDataBinding.<FragmentPanellightTelinkWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_panellight_telink_white_light, null, false, component);
  }

  public static FragmentPanellightTelinkWhiteLightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPanellightTelinkWhiteLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only succeeds when the view was inflated from
    // fragment_panellight_telink_white_light.
    return (FragmentPanellightTelinkWhiteLightBinding)bind(component, view, R.layout.fragment_panellight_telink_white_light);
  }
}
