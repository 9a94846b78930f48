/*
 * Declares typed handles to the Wi-Fi CCT fragment's views and the static entry points that create
 * or attach a binding for that layout. Every inflate overload ends in inflateInternal with
 * fragment_bulblight_wifi_cct, and every bind overload ends in the base bind with the same layout
 * id. The overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent(). A concrete subclass locates the views and passes them to
 * the constructor, which stores each one in a final field.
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

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public abstract class FragmentBulblightWifiCctBinding extends ViewDataBinding {
  /**
   * The arc-shaped seek bar; the implementation class fills it from bindings[1].
   */
  @NonNull
  public final ArcSeekBar arcSeekBar;

  @NonNull
  public final LinearLayout bottomModule;

  @NonNull
  public final ColorBlockListView colorBlockListViewFix;

  @NonNull
  public final ColorBlockListView colorBlockListViewVary;

  @NonNull
  public final ImageView ivLightBulb;

  /**
   * The layout's root view, which the implementation class takes from slot 0.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTempCenter;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  @NonNull
  public final TextView tvCctTips;

  /**
   * _localFieldCount tells the base class how many observable fields it must watch; the
   * implementation class passes 0.
   */
  protected FragmentBulblightWifiCctBinding(Object _bindingComponent, View _root,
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

  /**
   * When attachToRoot is true, the inflated tree is added to root. When it is false, root only
   * supplies layout parameters, or none if root is null.
   */
  @NonNull
  public static FragmentBulblightWifiCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Accepts the component as a plain Object and passes it through unchanged to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentBulblightWifiCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBulblightWifiCctBinding>inflateInternal(inflater, R.layout.fragment_bulblight_wifi_cct, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the root view's own layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static FragmentBulblightWifiCctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBulblightWifiCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBulblightWifiCctBinding>inflateInternal(inflater, R.layout.fragment_bulblight_wifi_cct, null, false, component);
  }

  /**
   * Wraps a view tree that has already been inflated from this layout, instead of inflating a new
   * one.
   */
  @NonNull
  public static FragmentBulblightWifiCctBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBulblightWifiCctBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base bind step match the view to this layout. The result comes back
    // as a ViewDataBinding and is cast down to this type.
    return (FragmentBulblightWifiCctBinding)bind(component, view, R.layout.fragment_bulblight_wifi_cct);
  }
}
