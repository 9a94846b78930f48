/*
 * Holds typed references to the eight views of the fragment_panellight_telink_rgb layout: an arc
 * seek bar, a color picker, two color block lists, a brightness bar and their containers. The
 * static inflate methods inflate that layout, and the bind methods wrap a view that is already
 * inflated. The overloads without a component pass DataBindingUtil's default component to the
 * overloads that take one. Each path ends in ViewDataBinding, which builds the concrete subclass
 * and fills these final fields through the protected constructor.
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

public abstract class FragmentPanellightTelinkRgbBinding extends ViewDataBinding {
  @NonNull
  public final ArcSeekBar arcSeekBar;

  @NonNull
  public final LinearLayout bottomModule;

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
   * Stores each view that the subclass has already looked up. The fields are final, so a binding
   * keeps the same view objects for its whole life, and a new view tree needs a new inflate or
   * bind call.
   */
  protected FragmentPanellightTelinkRgbBinding(Object _bindingComponent, View _root,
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
  public static FragmentPanellightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPanellightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // LayoutInflater does the inflating. With attachToParent false, the new root is not added to
    // parent, but parent still supplies its layout parameters. With a null parent, no parent
    // layout parameters are applied.
    return ViewDataBinding.<FragmentPanellightTelinkRgbBinding>inflateInternal(inflater, R.layout.fragment_panellight_telink_rgb, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentPanellightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPanellightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root carries no parent layout parameters until the caller adds
    // it to a container.
    return ViewDataBinding.<FragmentPanellightTelinkRgbBinding>inflateInternal(inflater, R.layout.fragment_panellight_telink_rgb, null, false, component);
  }

  public static FragmentPanellightTelinkRgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPanellightTelinkRgbBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding choose the binding class for that layout. The cast only
    // succeeds when the view came from fragment_panellight_telink_rgb.
    return (FragmentPanellightTelinkRgbBinding)bind(component, view, R.layout.fragment_panellight_telink_rgb);
  }
}
