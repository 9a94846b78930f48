/*
 * Holds typed references to eight views of the fragment_stringlight_telink_rgb layout and creates
 * bindings for that layout. The views include a ColorPickerView, an ArcSeekBar, a brightness seek
 * bar and two ColorBlockListView instances. The inflate overloads build the view tree through
 * ViewDataBinding.inflateInternal, and bind wraps one inflated elsewhere. A concrete subclass
 * fills the final fields through the protected constructor. Calls without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads.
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

public abstract class FragmentStringlightTelinkRgbBinding extends ViewDataBinding {
  @NonNull
  public final ArcSeekBar arcSeekBar;

  @NonNull
  public final LinearLayout bottomModule;

  @NonNull
  public final ColorBlockListView colorBlockListViewFix;

  /**
   * Same type as colorBlockListViewFix, so only the constructor argument order tells the two
   * apart.
   */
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
   * The list holds two ColorBlockListView and two LinearLayout parameters. A subclass that swapped
   * either pair would still compile but fill the wrong fields.
   */
  protected FragmentStringlightTelinkRgbBinding(Object _bindingComponent, View _root,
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
   * attachToRoot decides whether the new tree is added to root. root may be null, in which case
   * nothing is attached.
   */
  @NonNull
  public static FragmentStringlightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStringlightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStringlightTelinkRgbBinding>inflateInternal(inflater, R.layout.fragment_stringlight_telink_rgb, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and has no parent to resolve its
   * layout parameters against.
   */
  @NonNull
  public static FragmentStringlightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStringlightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStringlightTelinkRgbBinding>inflateInternal(inflater, R.layout.fragment_stringlight_telink_rgb, null, false, component);
  }

  /**
   * Wraps a view already inflated from the rgb layout and uses the default component.
   */
  public static FragmentStringlightTelinkRgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStringlightTelinkRgbBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Hands the rgb layout id to ViewDataBinding.bind and casts the result to this class.
    return (FragmentStringlightTelinkRgbBinding)bind(component, view, R.layout.fragment_stringlight_telink_rgb);
  }
}
