/*
 * Gives typed access to the views of the fragment_stripelight_wifi_rgb layout, including an
 * ArcSeekBar, a ColorPickerView, two ColorBlockListView instances and a brightness seek bar. Eight
 * final view fields are set once in the constructor from views supplied by a concrete subclass.
 * The inflate and bind overloads without a component forward with
 * DataBindingUtil.getDefaultComponent() to deprecated overloads. Those pass the fixed layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and return the binding typed as this
 * class.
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
 * WIFI灯带-RGB界面
 */
public abstract class FragmentStripelightWifiRgbBinding extends ViewDataBinding {
  /**
   * Final and assigned only in the constructor; callers can keep these references but cannot
   * replace the views.
   */
  @NonNull
  public final ArcSeekBar arcSeekBar;

  @NonNull
  public final LinearLayout bottomModule;

  /**
   * colorBlockListViewFix and colorBlockListViewVary share a class, so they can be mixed up only
   * by field, not by type.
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
   * _localFieldCount tells the base class how many observable fields to track; the views follow in
   * field order.
   */
  protected FragmentStripelightWifiRgbBinding(Object _bindingComponent, View _root,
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
   * attachToRoot true adds the inflated tree to root, which must then be non-null; false uses root
   * only for layout parameters.
   */
  @NonNull
  public static FragmentStripelightWifiRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightWifiRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightWifiRgbBinding>inflateInternal(inflater, R.layout.fragment_stripelight_wifi_rgb, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and without attaching, so the caller must add the returned root
   * view.
   */
  @NonNull
  public static FragmentStripelightWifiRgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightWifiRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightWifiRgbBinding>inflateInternal(inflater, R.layout.fragment_stripelight_wifi_rgb, null, false, component);
  }

  /**
   * Wraps views already inflated from this layout instead of inflating new ones.
   */
  public static FragmentStripelightWifiRgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStripelightWifiRgbBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind picks the binding class by layout id, so this cast holds only for a view from
    // fragment_stripelight_wifi_rgb.
    return (FragmentStripelightWifiRgbBinding)bind(component, view, R.layout.fragment_stripelight_wifi_rgb);
  }
}
