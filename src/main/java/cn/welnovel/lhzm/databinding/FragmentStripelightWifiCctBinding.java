/*
 * Gives typed access to the views of the fragment_stripelight_wifi_cct layout, through nine final
 * view fields set once in the constructor. It also has static entry points that either inflate
 * that layout or attach to a view already inflated from it. Each inflate or bind overload without
 * a component argument forwards to its deprecated counterpart, passing
 * DataBindingUtil.getDefaultComponent(). That counterpart hands the fixed layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The class is abstract:
 * FragmentStripelightWifiCctBindingImpl finds the views in the inflated tree and passes them to
 * the constructor.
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

/**
 * WIFI灯带-CCT界面
 */
public abstract class FragmentStripelightWifiCctBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned only in the constructor, so callers can keep the
   * references but cannot swap a view afterwards.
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

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTempCenter;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  @NonNull
  public final TextView tvCctTips;

  /**
   * _localFieldCount is the number of observable fields the base class will track; the subclass in
   * this package passes 0.
   */
  protected FragmentStripelightWifiCctBinding(Object _bindingComponent, View _root,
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
   * With attachToRoot true the inflated tree is added to root and root must be non-null; with
   * false, root only supplies layout parameters and the caller adds the view later.
   */
  @NonNull
  public static FragmentStripelightWifiCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightWifiCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate path builds the same view tree.
    return ViewDataBinding.<FragmentStripelightWifiCctBinding>inflateInternal(inflater, R.layout.fragment_stripelight_wifi_cct, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root has default layout parameters
   * until the caller places it.
   */
  @NonNull
  public static FragmentStripelightWifiCctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightWifiCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightWifiCctBinding>inflateInternal(inflater, R.layout.fragment_stripelight_wifi_cct, null, false, component);
  }

  /**
   * Use this on a view that was already inflated from fragment_stripelight_wifi_cct; unlike
   * inflate, no new views are created.
   */
  public static FragmentStripelightWifiCctBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStripelightWifiCctBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind chooses the binding class from the layout id, so this cast succeeds only for a
    // view from this layout.
    return (FragmentStripelightWifiCctBinding)bind(component, view, R.layout.fragment_stripelight_wifi_cct);
  }
}
