/*
 * Gives callers typed access to nine views of one layout: text views, relative and frame layouts,
 * and two custom controls. The static inflate overloads build the tree from the layout resource,
 * and the bind overloads wrap a tree already inflated. Both paths end in ViewDataBinding helpers
 * that create the concrete subclass, which passes the found views to the protected constructor.
 * The shorter overloads supply the default component before deferring to the longer ones.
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

public abstract class FragmentDownlightSigmeshWhiteLightBinding extends ViewDataBinding {
  /**
   * Each public field is final and set only in the constructor, so it refers to the same view for
   * the life of the binding.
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
   * Subclasses pass the views in exactly this parameter order; swapping two views of the same
   * type, such as two TextViews, would compile and bind them wrongly.
   */
  protected FragmentDownlightSigmeshWhiteLightBinding(Object _bindingComponent, View _root,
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

  @NonNull
  public static FragmentDownlightSigmeshWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The default component may be null; the four-argument form accepts that.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the new tree is added to parent; with false parent only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentDownlightSigmeshWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_white_light, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentDownlightSigmeshWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root with no parent layout parameters, which the
    // caller must attach.
    return ViewDataBinding.<FragmentDownlightSigmeshWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_white_light, null, false, component);
  }

  public static FragmentDownlightSigmeshWhiteLightBinding bind(@NonNull View view) {
    // Routes through the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightSigmeshWhiteLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The resource id tells the library which binding to build, and the cast narrows the result to
    // this type.
    return (FragmentDownlightSigmeshWhiteLightBinding)bind(component, view, R.layout.fragment_downlight_sigmesh_white_light);
  }
}
