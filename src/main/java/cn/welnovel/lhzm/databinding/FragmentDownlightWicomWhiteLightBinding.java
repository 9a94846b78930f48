/*
 * Declares the typed view fields of the white-light fragment layout, such as the brightness
 * control, scroll light view and progress texts, plus static factories for
 * R.layout.fragment_downlight_wicom_white_light. The short inflate and bind overloads add
 * DataBindingUtil's default component and defer to the deprecated ones, which call the
 * ViewDataBinding library; the protected constructor stores the views a subclass passes in.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ScrollLightView;

public abstract class FragmentDownlightWicomWhiteLightBinding extends ViewDataBinding {
  /**
   * Fields are final and non-null, fixed for the binding's lifetime once the constructor has run.
   */
  @NonNull
  public final BrightnessControlView brightnesscontrolview;

  @NonNull
  public final FrameLayout flVertical;

  @NonNull
  public final TextView luminance;

  @NonNull
  public final RelativeLayout rlTransverse;

  @NonNull
  public final RelativeLayout rlWiComDownLight;

  @NonNull
  public final ScrollLightView scrollLightView;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressTwo;

  @NonNull
  public final RelativeLayout tvRl;

  /**
   * Views must be passed in this parameter order; three RelativeLayout and three TextView
   * parameters share types, so a mix-up compiles but binds the wrong views.
   */
  protected FragmentDownlightWicomWhiteLightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BrightnessControlView brightnesscontrolview, FrameLayout flVertical,
      TextView luminance, RelativeLayout rlTransverse, RelativeLayout rlWiComDownLight,
      ScrollLightView scrollLightView, TextView tvProgress, TextView tvProgressTwo,
      RelativeLayout tvRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brightnesscontrolview = brightnesscontrolview;
    this.flVertical = flVertical;
    this.luminance = luminance;
    this.rlTransverse = rlTransverse;
    this.rlWiComDownLight = rlWiComDownLight;
    this.scrollLightView = scrollLightView;
    this.tvProgress = tvProgress;
    this.tvProgressTwo = tvProgressTwo;
    this.tvRl = tvRl;
  }

  /**
   * attachToRoot decides whether the new tree is added to root or only takes its layout params
   * from it.
   */
  @NonNull
  public static FragmentDownlightWicomWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightWicomWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDownlightWicomWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_white_light, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightWicomWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightWicomWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the returned root has no container yet.
    return ViewDataBinding.<FragmentDownlightWicomWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_white_light, null, false, component);
  }

  public static FragmentDownlightWicomWhiteLightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves the binding for view against the white-light layout and casts it, so view must have
   * been inflated from that layout.
   */
  @Deprecated
  public static FragmentDownlightWicomWhiteLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDownlightWicomWhiteLightBinding)bind(component, view, R.layout.fragment_downlight_wicom_white_light);
  }
}
