/*
 * Typed access to the views of R.layout.fragment_downlight_sigmesh_dynamic, several of them custom
 * widgets from cn.welnovel.lhzm.widget. Callers inflate the layout or wrap an existing root view
 * through the static factories. Each factory reaches ViewDataBinding, which creates the concrete
 * subclass and passes the eight looked-up views into the protected constructor. Overloads lacking
 * a component argument forward DataBindingUtil.getDefaultComponent().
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
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public abstract class FragmentDownlightSigmeshDynamicBinding extends ViewDataBinding {
  @NonNull
  public final ColorBlockListView colorBlockListView;

  /**
   * dynamicSeekbarBrig and dynamicSwitchSpeed share the LightBrightnessSeekBarView type, so the
   * compiler will not catch the two being swapped; they come from ids dynamic_seekbarBrig and
   * dynamic_switchSpeed.
   */
  @NonNull
  public final LightBrightnessSeekBarView dynamicSeekbarBrig;

  @NonNull
  public final LightBrightnessSeekBarView dynamicSwitchSpeed;

  /**
   * A different widget type, CommonSwitchSpeedSeekBarView, bound from id
   * dynamic_switchspeed_common.
   */
  @NonNull
  public final CommonSwitchSpeedSeekBarView dynamicSwitchspeedCommon;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final TextView setColorDesc;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final SwitchDynamicStyleView switchStyle;

  /**
   * Parameters follow field-name order, not the order of the views in the layout, so a subclass
   * must match each argument by type and name; it passes 0 for _localFieldCount.
   */
  protected FragmentDownlightSigmeshDynamicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ColorBlockListView colorBlockListView,
      LightBrightnessSeekBarView dynamicSeekbarBrig,
      LightBrightnessSeekBarView dynamicSwitchSpeed,
      CommonSwitchSpeedSeekBarView dynamicSwitchspeedCommon, LinearLayout llBrightness,
      TextView setColorDesc, ScrollView svContent, SwitchDynamicStyleView switchStyle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorBlockListView = colorBlockListView;
    this.dynamicSeekbarBrig = dynamicSeekbarBrig;
    this.dynamicSwitchSpeed = dynamicSwitchSpeed;
    this.dynamicSwitchspeedCommon = dynamicSwitchspeedCommon;
    this.llBrightness = llBrightness;
    this.setColorDesc = setColorDesc;
    this.svContent = svContent;
    this.switchStyle = switchStyle;
  }

  @NonNull
  public static FragmentDownlightSigmeshDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the returned root
    // stays detached from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentDownlightSigmeshDynamicBinding)ViewDataBinding.<FragmentDownlightSigmeshDynamicBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_dynamic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightSigmeshDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_ attributes are not applied to the inflated view.
    return (FragmentDownlightSigmeshDynamicBinding)ViewDataBinding.<FragmentDownlightSigmeshDynamicBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_dynamic, null, false, component);
  }

  public static FragmentDownlightSigmeshDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightSigmeshDynamicBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated dynamic layout; the result is cast from
    // ViewDataBinding to this type.
    return (FragmentDownlightSigmeshDynamicBinding)bind(component, view, R.layout.fragment_downlight_sigmesh_dynamic);
  }
}
