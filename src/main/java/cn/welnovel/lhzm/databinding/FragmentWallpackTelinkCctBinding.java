/*
 * Typed holder for the fragment_wallpack_telink_cct layout. It exposes nine views, among them an
 * arc seek bar, two colour-block lists, a brightness seek bar and a tips label. Inflate overloads
 * all reach inflateInternal with this layout id. Bind overloads reach ViewDataBinding.bind, which
 * returns the concrete binding registered for that id. FragmentWallpackTelinkCctBindingImpl is the
 * subclass shown filling these fields.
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
 * Abstract; only the subclass that maps the layout's views creates instances.
 */
public abstract class FragmentWallpackTelinkCctBinding extends ViewDataBinding {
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
   * FragmentWallpackTelinkCctBindingImpl passes slot 0, the layout's root LinearLayout, here.
   */
  @NonNull
  public final LinearLayout llContent;

  /**
   * Filled from slot 2 in the subclass's id map.
   */
  @NonNull
  public final LinearLayout llTempCenter;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  @NonNull
  public final TextView tvCctTips;

  /**
   * Assigns each view once; the subclass passes 0 as _localFieldCount because it observes no
   * fields.
   */
  protected FragmentWallpackTelinkCctBinding(Object _bindingComponent, View _root,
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
   * Default component may be null; with attachToRoot false the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentWallpackTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards the Object component and this layout id to inflateInternal.
    return ViewDataBinding.<FragmentWallpackTelinkCctBinding>inflateInternal(inflater, R.layout.fragment_wallpack_telink_cct, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWallpackTelinkCctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false, so the caller adds the returned root view to a container.
    return ViewDataBinding.<FragmentWallpackTelinkCctBinding>inflateInternal(inflater, R.layout.fragment_wallpack_telink_cct, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout.
   */
  public static FragmentWallpackTelinkCctBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWallpackTelinkCctBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup uses this layout's id, so the returned binding has this type.
    return (FragmentWallpackTelinkCctBinding)bind(component, view, R.layout.fragment_wallpack_telink_cct);
  }
}
