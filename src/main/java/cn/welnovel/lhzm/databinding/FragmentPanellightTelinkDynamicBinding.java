/*
 * Holds final view fields for the dynamic-effect panel light layout. That layout has a style
 * switcher, a color block list with its description, two speed controls and a brightness row with
 * a seek bar, all inside a ScrollView. Static inflate and bind methods produce the binding from
 * R.layout.fragment_panellight_telink_dynamic. Non-deprecated overloads add DataBindingUtil's
 * default component and delegate to the deprecated ones.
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

public abstract class FragmentPanellightTelinkDynamicBinding extends ViewDataBinding {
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

  /**
   * switchSpeed and switchspeedCommon are separate views of different classes, mapped from
   * different slots (5 and 6).
   */
  @NonNull
  public final LightSwitchSpeedSeekBarView switchSpeed;

  @NonNull
  public final SwitchDynamicStyleView switchStyle;

  @NonNull
  public final CommonSwitchSpeedSeekBarView switchspeedCommon;

  /**
   * Arguments come in alphabetical field order, colorBlockListView through switchspeedCommon. The
   * generated subclass feeds slots 4, 7, 8, 3, 1, 5, 2 and 6 in that order, so the two sequences
   * must stay aligned.
   */
  protected FragmentPanellightTelinkDynamicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ColorBlockListView colorBlockListView, LinearLayout llBrightness,
      LightBrightnessSeekBarView seekbarBrig, TextView setColorDesc, ScrollView svContent,
      LightSwitchSpeedSeekBarView switchSpeed, SwitchDynamicStyleView switchStyle,
      CommonSwitchSpeedSeekBarView switchspeedCommon) {
    // The observable local field count goes to the superclass; the subclass supplies 0.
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
  public static FragmentPanellightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; attachToRoot true adds the tree to root, false uses root only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPanellightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through data binding and returns the binding tied to this layout
    // id.
    return ViewDataBinding.<FragmentPanellightTelinkDynamicBinding>inflateInternal(inflater, R.layout.fragment_panellight_telink_dynamic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPanellightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the tree comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPanellightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false, for a standalone tree.
    return ViewDataBinding.<FragmentPanellightTelinkDynamicBinding>inflateInternal(inflater, R.layout.fragment_panellight_telink_dynamic, null, false, component);
  }

  public static FragmentPanellightTelinkDynamicBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPanellightTelinkDynamicBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding by layout id, and the cast assumes the view is from this
    // layout.
    return (FragmentPanellightTelinkDynamicBinding)bind(component, view, R.layout.fragment_panellight_telink_dynamic);
  }
}
