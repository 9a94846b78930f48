/*
 * Declares typed handles to the Wi-Fi RGB fragment's views, including a colour picker, a
 * pick-colour image, an arc seek bar, two colour block lists and a brightness seek bar. The static
 * inflate and bind overloads all target fragment_bulblight_wifi_rgb, and those without a component
 * argument pass DataBindingUtil's default component. The protected constructor receives the
 * located views from a concrete subclass and stores each one in a final field.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.colorpicker.ColorPickerView;

public abstract class FragmentBulblightWifiRgbBinding extends ViewDataBinding {
  /**
   * Arc seek bar; like the CCT layout, this binding has an arcSeekBar field.
   */
  @NonNull
  public final ArcSeekBar arcSeekBar;

  @NonNull
  public final LinearLayout bottomModule;

  /**
   * Two separate colour block lists: colorBlockListViewFix is stored here, and
   * colorBlockListViewVary is stored next.
   */
  @NonNull
  public final ColorBlockListView colorBlockListViewFix;

  @NonNull
  public final ColorBlockListView colorBlockListViewVary;

  /**
   * Colour picker widget from the colorpicker package.
   */
  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final ImageView ivPickColor;

  /**
   * Content container; whether it is the layout root depends on the implementation class's slot
   * mapping.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  /**
   * _localFieldCount sets how many observable fields the base class tracks.
   */
  protected FragmentBulblightWifiRgbBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ArcSeekBar arcSeekBar, LinearLayout bottomModule,
      ColorBlockListView colorBlockListViewFix, ColorBlockListView colorBlockListViewVary,
      ColorPickerView colorPickerView, ImageView ivPickColor, LinearLayout llContent,
      LightBrightnessSeekBarView seekbarBrig) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arcSeekBar = arcSeekBar;
    this.bottomModule = bottomModule;
    this.colorBlockListViewFix = colorBlockListViewFix;
    this.colorBlockListViewVary = colorBlockListViewVary;
    this.colorPickerView = colorPickerView;
    this.ivPickColor = ivPickColor;
    this.llContent = llContent;
    this.seekbarBrig = seekbarBrig;
  }

  /**
   * attachToRoot controls whether the inflated tree is added to root or only sized by it.
   */
  @NonNull
  public static FragmentBulblightWifiRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the untyped component straight through to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentBulblightWifiRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBulblightWifiRgbBinding>inflateInternal(inflater, R.layout.fragment_bulblight_wifi_rgb, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, using the default component.
   */
  @NonNull
  public static FragmentBulblightWifiRgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBulblightWifiRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBulblightWifiRgbBinding>inflateInternal(inflater, R.layout.fragment_bulblight_wifi_rgb, null, false, component);
  }

  /**
   * Creates a binding over a view tree that was already inflated from the RGB layout.
   */
  @NonNull
  public static FragmentBulblightWifiRgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBulblightWifiRgbBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind takes the layout id and returns ViewDataBinding, which is cast down to this
    // type.
    return (FragmentBulblightWifiRgbBinding)bind(component, view, R.layout.fragment_bulblight_wifi_rgb);
  }
}
