/*
 * Declares typed, final view fields for the panel light CCT layout and the static entry points
 * that inflate or bind it. The inflate overloads without a component argument fill in
 * DataBindingUtil's default component and fall through to the deprecated overloads. Those
 * deprecated overloads call inflateInternal with R.layout.fragment_panellight_telink_cct. The
 * generated subclass builds the instance and supplies the views.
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

public abstract class FragmentPanellightTelinkCctBinding extends ViewDataBinding {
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
   * Views arrive in alphabetical field order, arcSeekBar through tvCctTips.
   * FragmentPanellightTelinkCctBindingImpl passes its array slots in exactly this order (slot 1,
   * then 5, 6, 7, and so on), so adding a view means changing both lists together.
   */
  protected FragmentPanellightTelinkCctBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArcSeekBar arcSeekBar, LinearLayout bottomModule, ColorBlockListView colorBlockListViewFix,
      ColorBlockListView colorBlockListViewVary, ImageView ivLightBulb, LinearLayout llContent,
      LinearLayout llTempCenter, LightBrightnessSeekBarView seekbarBrig, TextView tvCctTips) {
    // _localFieldCount is the number of observable fields the superclass tracks; the subclass
    // passes 0.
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
  public static FragmentPanellightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPanellightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through data binding and returns the binding that
    // matches the layout id.
    return ViewDataBinding.<FragmentPanellightTelinkCctBinding>inflateInternal(inflater, R.layout.fragment_panellight_telink_cct, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPanellightTelinkCctBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned tree is detached and has no parent-derived layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPanellightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, matching a standalone inflation.
    return ViewDataBinding.<FragmentPanellightTelinkCctBinding>inflateInternal(inflater, R.layout.fragment_panellight_telink_cct, null, false, component);
  }

  public static FragmentPanellightTelinkCctBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPanellightTelinkCctBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding class for this layout id; the cast assumes the view came
    // from this layout.
    return (FragmentPanellightTelinkCctBinding)bind(component, view, R.layout.fragment_panellight_telink_cct);
  }
}
