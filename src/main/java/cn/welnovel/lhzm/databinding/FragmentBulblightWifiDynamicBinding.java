/*
 * Exposes the Wi-Fi dynamic-mode fragment's views as typed fields and offers static inflate and
 * bind entry points for fragment_bulblight_wifi_dynamic. The views include a style switcher, a
 * colour block list and its description, two speed seek bars and a brightness row inside a scroll
 * view. Inflate overloads reach inflateInternal, and bind overloads reach the base bind; those
 * without a component argument use DataBindingUtil's default component. The protected constructor
 * stores the views the implementation class located, and nothing is reassigned after that.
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

public abstract class FragmentBulblightWifiDynamicBinding extends ViewDataBinding {
  /**
   * Colour block list; the implementation class fills it from slot 4.
   */
  @NonNull
  public final ColorBlockListView colorBlockListView;

  @NonNull
  public final LinearLayout llBrightness;

  /**
   * Brightness seek bar, taken from slot 8, the last slot.
   */
  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  @NonNull
  public final TextView setColorDesc;

  /**
   * The scroll view holding the content, taken from slot 1 just under the root.
   */
  @NonNull
  public final ScrollView svContent;

  /**
   * There are two speed seek bars of different widget types: this one comes from slot 5, and
   * switchspeedCommon comes from slot 6.
   */
  @NonNull
  public final LightSwitchSpeedSeekBarView switchSpeed;

  @NonNull
  public final SwitchDynamicStyleView switchStyle;

  @NonNull
  public final CommonSwitchSpeedSeekBarView switchspeedCommon;

  /**
   * The root view is not a parameter; the implementation class keeps it in a private field.
   */
  protected FragmentBulblightWifiDynamicBinding(Object _bindingComponent, View _root,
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

  /**
   * With attachToRoot false, root, if given, only supplies layout parameters.
   */
  @NonNull
  public static FragmentBulblightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed untyped to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentBulblightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBulblightWifiDynamicBinding>inflateInternal(inflater, R.layout.fragment_bulblight_wifi_dynamic, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component.
   */
  @NonNull
  public static FragmentBulblightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBulblightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBulblightWifiDynamicBinding>inflateInternal(inflater, R.layout.fragment_bulblight_wifi_dynamic, null, false, component);
  }

  /**
   * Binds an existing view tree from this layout instead of inflating a new one.
   */
  @NonNull
  public static FragmentBulblightWifiDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBulblightWifiDynamicBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns ViewDataBinding, and the cast narrows it to this layout's type.
    return (FragmentBulblightWifiDynamicBinding)bind(component, view, R.layout.fragment_bulblight_wifi_dynamic);
  }
}
