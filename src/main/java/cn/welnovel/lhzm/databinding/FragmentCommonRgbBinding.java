/*
 * Exposes the eight views that have ids in fragment_common_rgb: an ArcSeekBar, a ColorPickerView,
 * an ImageView, two ColorBlockListViews, a brightness bar and two LinearLayouts. Static factories
 * inflate or bind that layout. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and end at ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the fragment_common_rgb id, which produce the concrete subclass. Every
 * view reference is final and is set once by the protected constructor.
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

public abstract class FragmentCommonRgbBinding extends ViewDataBinding {
  @NonNull
  public final ArcSeekBar arcSeekBar;

  @NonNull
  public final LinearLayout bottomModule;

  /**
   * colorBlockListViewFix and colorBlockListViewVary share a type, so only their constructor
   * positions tell them apart.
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
   * This field holds the root of the layout, because the subclass fills it from slot 0.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  /**
   * The subclass call must match this parameter order exactly. The two ColorBlockListView
   * parameters would accept each other's view without a compile error.
   */
  protected FragmentCommonRgbBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  /**
   * attachToRoot decides whether LayoutInflater adds the hierarchy to root. When it is false, root
   * only shapes the top element's layout parameters.
   */
  @NonNull
  public static FragmentCommonRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentCommonRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing R.layout.fragment_common_rgb is what makes inflateInternal create this binding type.
    return ViewDataBinding.<FragmentCommonRgbBinding>inflateInternal(inflater, R.layout.fragment_common_rgb, root, attachToRoot, component);
  }

  /**
   * Uses a null parent and no attachment, so the root view comes back detached and without
   * parent-derived layout parameters.
   */
  @NonNull
  public static FragmentCommonRgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentCommonRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCommonRgbBinding>inflateInternal(inflater, R.layout.fragment_common_rgb, null, false, component);
  }

  /**
   * For a view already inflated from fragment_common_rgb. It supplies the default component.
   */
  public static FragmentCommonRgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentCommonRgbBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because the fragment_common_rgb id is passed along with the view.
    return (FragmentCommonRgbBinding)bind(component, view, R.layout.fragment_common_rgb);
  }
}
