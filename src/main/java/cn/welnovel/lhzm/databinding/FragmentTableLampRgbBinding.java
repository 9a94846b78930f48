/*
 * Defines typed handles for the table-lamp RGB layout's eight views, including a ColorPickerView
 * and two ColorBlockListView lists, with static inflate and bind factories keyed to
 * R.layout.fragment_table_lamp_rgb. Each short factory adds DataBindingUtil's default component
 * and forwards to a deprecated overload that calls ViewDataBinding. A concrete subclass supplies
 * the views to the protected constructor, which stores them once.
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

public abstract class FragmentTableLampRgbBinding extends ViewDataBinding {
  @NonNull
  public final ArcSeekBar arcSeekBar;

  @NonNull
  public final LinearLayout bottomModule;

  /**
   * colorBlockListViewFix and colorBlockListViewVary share a type, so only the constructor
   * argument order decides which view each one holds.
   */
  @NonNull
  public final ColorBlockListView colorBlockListViewFix;

  @NonNull
  public final ColorBlockListView colorBlockListViewVary;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final ImageView ivPickColor;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  /**
   * Parameters run alphabetically by field name, so the two ColorBlockListView arguments sit third
   * and fourth, with Fix before Vary.
   */
  protected FragmentTableLampRgbBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArcSeekBar arcSeekBar, LinearLayout bottomModule, ColorBlockListView colorBlockListViewFix,
      ColorBlockListView colorBlockListViewVary, ColorPickerView colorPickerView,
      ImageView ivPickColor, LinearLayout llContent, LightBrightnessSeekBarView seekbarBrig) {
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

  @NonNull
  public static FragmentTableLampRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTableLampRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTableLampRgbBinding>inflateInternal(inflater, R.layout.fragment_table_lamp_rgb, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTableLampRgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTableLampRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view is returned unattached and its root layout
    // params are not applied.
    return ViewDataBinding.<FragmentTableLampRgbBinding>inflateInternal(inflater, R.layout.fragment_table_lamp_rgb, null, false, component);
  }

  public static FragmentTableLampRgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTableLampRgbBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_table_lamp_rgb; the lookup uses that layout
    // id, and the cast assumes the resulting binding is this type.
    return (FragmentTableLampRgbBinding)bind(component, view, R.layout.fragment_table_lamp_rgb);
  }
}
