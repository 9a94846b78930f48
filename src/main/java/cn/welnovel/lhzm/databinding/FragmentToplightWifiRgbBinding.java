/*
 * Typed view holder for the fragment_toplight_wifi_rgb layout. It exposes eight views as public
 * final fields and offers static factories that inflate the layout or attach to an already
 * inflated tree. Every inflate overload ends in inflateInternal with this layout id. Both bind
 * overloads end in ViewDataBinding.bind, which resolves the concrete binding for that layout id,
 * with FragmentToplightWifiRgbBindingImpl shown as the subclass that fills these fields.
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
 * Abstract, so instances come only from the subclass that maps views to these fields.
 */
public abstract class FragmentToplightWifiRgbBinding extends ViewDataBinding {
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

  /**
   * In FragmentToplightWifiRgbBindingImpl this is slot 0, the layout's root LinearLayout.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  /**
   * Each view is assigned once and is never reassigned, so the fields stay valid for the binding's
   * lifetime; _localFieldCount tells the library how many observable fields to track.
   */
  protected FragmentToplightWifiRgbBinding(Object _bindingComponent, View _root,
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
   * Uses the globally set default component, which may be null; with attachToRoot true the new
   * root is added to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentToplightWifiRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as a plain Object and forwarded unchanged to inflateInternal together
   * with this layout's id.
   */
  @NonNull
  @Deprecated
  public static FragmentToplightWifiRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentToplightWifiRgbBinding>inflateInternal(inflater, R.layout.fragment_toplight_wifi_rgb, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static FragmentToplightWifiRgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form with root null and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentToplightWifiRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentToplightWifiRgbBinding>inflateInternal(inflater, R.layout.fragment_toplight_wifi_rgb, null, false, component);
  }

  /**
   * For a view tree already inflated from this layout, for example in a fragment's onViewCreated.
   */
  public static FragmentToplightWifiRgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToplightWifiRgbBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding is looked up by this layout's id.
    return (FragmentToplightWifiRgbBinding)bind(component, view, R.layout.fragment_toplight_wifi_rgb);
  }
}
