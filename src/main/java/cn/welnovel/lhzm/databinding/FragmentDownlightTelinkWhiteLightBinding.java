/*
 * Holds the two views of the white light downlight layout and the static inflate and bind entry
 * points for R.layout.fragment_downlight_telink_white_light. The protected constructor fills both
 * final fields from views a subclass located. Every overload without a component argument passes
 * DataBindingUtil's default component to its deprecated counterpart.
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

public abstract class FragmentDownlightTelinkWhiteLightBinding extends ViewDataBinding {
  @NonNull
  public final ScrollLightView scrollLightView;

  @NonNull
  public final TextView tvProgress;

  /**
   * Stores the views exactly as given. The local field count goes on to ViewDataBinding.
   */
  protected FragmentDownlightTelinkWhiteLightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollLightView scrollLightView, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollLightView = scrollLightView;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public static FragmentDownlightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. The inflated view joins root only when attachToRoot is true.
    return ViewDataBinding.<FragmentDownlightTelinkWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_downlight_telink_white_light, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller decides where the view goes.
    return ViewDataBinding.<FragmentDownlightTelinkWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_downlight_telink_white_light, null, false, component);
  }

  /**
   * For a view that already came from this layout, for example one inflated without this class.
   */
  public static FragmentDownlightTelinkWhiteLightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightTelinkWhiteLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDownlightTelinkWhiteLightBinding)bind(component, view, R.layout.fragment_downlight_telink_white_light);
  }
}
