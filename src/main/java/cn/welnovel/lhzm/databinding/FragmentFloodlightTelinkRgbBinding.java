/*
 * Gives typed access to the eight views with ids in the fragment_floodlight_telink_rgb layout,
 * held in final fields that the protected constructor sets once. The static inflate overloads
 * inflate that layout and return its binding, and bind wraps a view tree already inflated from it.
 * The overloads without a component pass the default component from DataBindingUtil. The
 * deprecated overloads hand the component they are given to ViewDataBinding, together with this
 * layout's id.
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

/**
 * Abstract; a subclass finds the views and passes them to the constructor.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentFloodlightTelinkRgbBinding extends ViewDataBinding {
  @NonNull
  public final ArcSeekBar arcSeekBar;

  @NonNull
  public final LinearLayout bottomModule;

  /**
   * Both list fields have the ColorBlockListView type, so only their position among the
   * constructor arguments tells them apart.
   */
  @NonNull
  public final ColorBlockListView colorBlockListViewFix;

  @NonNull
  public final ColorBlockListView colorBlockListViewVary;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final ImageView ivPickColor;

  /**
   * In the concrete class this is the layout's root view, taken from slot 0.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  /**
   * Subclasses must pass arguments in this order; swapping colorBlockListViewFix and
   * colorBlockListViewVary would still compile but would bind each to the other's field.
   */
  protected FragmentFloodlightTelinkRgbBinding(Object _bindingComponent, View _root,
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

  @NonNull
  public static FragmentFloodlightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFloodlightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id; a non-null root supplies layout parameters and
    // receives the view only when attachToRoot is true.
    return ViewDataBinding.<FragmentFloodlightTelinkRgbBinding>inflateInternal(inflater, R.layout.fragment_floodlight_telink_rgb, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFloodlightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned tree is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFloodlightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFloodlightTelinkRgbBinding>inflateInternal(inflater, R.layout.fragment_floodlight_telink_rgb, null, false, component);
  }

  public static FragmentFloodlightTelinkRgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFloodlightTelinkRgbBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base binding type; the view
    // passed should be this layout's root.
    return (FragmentFloodlightTelinkRgbBinding)bind(component, view, R.layout.fragment_floodlight_telink_rgb);
  }
}
