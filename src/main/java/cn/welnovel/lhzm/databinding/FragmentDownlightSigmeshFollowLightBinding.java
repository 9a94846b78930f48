/*
 * Typed access to the views of R.layout.fragment_downlight_sigmesh_follow_light on top of the
 * Android data binding library. Callers get an instance from a static inflate factory or by
 * wrapping an existing root with bind. Either way ViewDataBinding creates the concrete subclass
 * and passes five looked-up views into the protected constructor. Overloads without a component
 * argument forward DataBindingUtil.getDefaultComponent().
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public abstract class FragmentDownlightSigmeshFollowLightBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout followlightFramelayout;

  @NonNull
  public final TextView settingSequence;

  /**
   * An androidx NestedScrollView, unlike the platform ScrollView field of the same name in the
   * dynamic binding.
   */
  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextView titleColorful;

  @NonNull
  public final TextView titleDiy;

  /**
   * The subclass passes 0 for _localFieldCount and each view already cast to the declared type, in
   * field-name order.
   */
  protected FragmentDownlightSigmeshFollowLightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout followlightFramelayout, TextView settingSequence,
      NestedScrollView svContent, TextView titleColorful, TextView titleDiy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followlightFramelayout = followlightFramelayout;
    this.settingSequence = settingSequence;
    this.svContent = svContent;
    this.titleColorful = titleColorful;
    this.titleDiy = titleDiy;
  }

  @NonNull
  public static FragmentDownlightSigmeshFollowLightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the returned root
    // stays detached from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshFollowLightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (FragmentDownlightSigmeshFollowLightBinding)ViewDataBinding.<FragmentDownlightSigmeshFollowLightBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_follow_light, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightSigmeshFollowLightBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshFollowLightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the root's layout_ attributes are not applied to the inflated view.
    return (FragmentDownlightSigmeshFollowLightBinding)ViewDataBinding.<FragmentDownlightSigmeshFollowLightBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_follow_light, null, false, component);
  }

  public static FragmentDownlightSigmeshFollowLightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightSigmeshFollowLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated follow_light layout; the result is cast from
    // ViewDataBinding to this type.
    return (FragmentDownlightSigmeshFollowLightBinding)bind(component, view, R.layout.fragment_downlight_sigmesh_follow_light);
  }
}
