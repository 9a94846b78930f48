/*
 * Declares handles to the nine views of the fragment_bulblight_telink_cct layout and the static
 * factories that produce them. Each inflate overload reaches ViewDataBinding.inflateInternal with
 * that layout id, and each bind overload reaches the base class's static bind. Variants without a
 * component fall back to DataBindingUtil's default component. The constructor only stores views a
 * subclass has already located.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public abstract class FragmentBulblightTelinkCctBinding extends ViewDataBinding {
  @NonNull
  public final ArcSeekBar arcSeekBar;

  @NonNull
  public final LinearLayout bottomModule;

  /**
   * One of two ColorBlockListView instances, told apart only by their ids colorBlockListViewFix
   * and colorBlockListViewVary.
   */
  @NonNull
  public final ColorBlockListView colorBlockListViewFix;

  @NonNull
  public final ColorBlockListView colorBlockListViewVary;

  @NonNull
  public final ImageView ivLightBulb;

  /**
   * The implementation passes the layout's root view, slot 0, as this field.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTempCenter;

  /**
   * Project widget on the seekbarBrig id, held as its own type so its methods need no cast.
   */
  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  @NonNull
  public final TextView tvCctTips;

  /**
   * Views arrive in alphabetical field order. _localFieldCount tells the base class how many
   * observed fields the subclass tracks.
   */
  protected FragmentBulblightTelinkCctBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ArcSeekBar arcSeekBar, LinearLayout bottomModule,
      ColorBlockListView colorBlockListViewFix, ColorBlockListView colorBlockListViewVary,
      ImageView ivLightBulb, LinearLayout llContent, LinearLayout llTempCenter,
      LightBrightnessSeekBarView seekbarBrig, TextView tvCctTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arcSeekBar = arcSeekBar;
    this.bottomModule = bottomModule;
    this.colorBlockListViewFix = colorBlockListViewFix;
    this.colorBlockListViewVary = colorBlockListViewVary;
    this.ivLightBulb = ivLightBulb;
    this.llContent = llContent;
    this.llTempCenter = llTempCenter;
    this.seekbarBrig = seekbarBrig;
    this.tvCctTips = tvCctTips;
  }

  @NonNull
  public static FragmentBulblightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBulblightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBulblightTelinkCctBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_bulblight_telink_cct, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBulblightTelinkCctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBulblightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBulblightTelinkCctBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_bulblight_telink_cct, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout and casts the looked-up binding to this type.
   */
  public static FragmentBulblightTelinkCctBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBulblightTelinkCctBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentBulblightTelinkCctBinding)bind(component, view, cn.welnovel.lhzm.R.layout.fragment_bulblight_telink_cct);
  }
}
