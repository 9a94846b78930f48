/*
 * Declares the typed handle for the fragment_downlight_telink_dynamic layout, exposing eight views
 * as final fields that a subclass constructor fills from its binding array. Callers get an
 * instance in one of two ways: by inflating through one of four inflate overloads, all of which
 * funnel into ViewDataBinding.inflateInternal, or by wrapping an already inflated view of that
 * layout with bind. Overloads without a component argument forward DataBindingUtil's default
 * component to their deprecated twins.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public abstract class FragmentDownlightTelinkDynamicBinding extends ViewDataBinding {
  @NonNull
  public final ColorBlockListView colorBlockListView;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  @NonNull
  public final TextView setColorDesc;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final LightSwitchSpeedSeekBarView switchSpeed;

  @NonNull
  public final SwitchDynamicStyleView switchStyle;

  @NonNull
  public final CommonSwitchSpeedSeekBarView switchspeedCommon;

  /**
   * Each argument is stored once in a final field. The superclass receives the component, the root
   * and the number of observable local fields, which the subclass passes as 0.
   */
  protected FragmentDownlightTelinkDynamicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ColorBlockListView colorBlockListView, LinearLayout llBrightness,
      LightBrightnessSeekBarView seekbarBrig, TextView setColorDesc, ScrollView svContent,
      LightSwitchSpeedSeekBarView switchSpeed, SwitchDynamicStyleView switchStyle,
      CommonSwitchSpeedSeekBarView switchspeedCommon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorBlockListView = colorBlockListView;
    this.llBrightness = llBrightness;
    this.seekbarBrig = seekbarBrig;
    this.setColorDesc = setColorDesc;
    this.svContent = svContent;
    this.switchSpeed = switchSpeed;
    this.switchStyle = switchStyle;
    this.switchspeedCommon = switchspeedCommon;
  }

  @NonNull
  public static FragmentDownlightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params, and attachToRoot decides whether the result is also
    // added to it. With a null root, no parent params are applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDownlightTelinkDynamicBinding>inflateInternal(inflater, R.layout.fragment_downlight_telink_dynamic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the returned root gets no layout params until the
    // caller adds it to a container.
    return ViewDataBinding.<FragmentDownlightTelinkDynamicBinding>inflateInternal(inflater, R.layout.fragment_downlight_telink_dynamic, null, false, component);
  }

  public static FragmentDownlightTelinkDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightTelinkDynamicBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects view to be the root of an inflated fragment_downlight_telink_dynamic layout. The
    // layout id selects which binding class the library builds, and the result is cast to this
    // type.
    return (FragmentDownlightTelinkDynamicBinding)bind(component, view, R.layout.fragment_downlight_telink_dynamic);
  }
}
