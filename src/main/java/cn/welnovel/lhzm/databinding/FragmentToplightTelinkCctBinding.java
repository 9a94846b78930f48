/*
 * Declares the typed view fields for the fragment_toplight_telink_cct layout and the factory
 * methods that produce them. Each inflate or bind call goes through ViewDataBinding with this
 * layout id. The concrete subclass then passes the mapped views into the protected constructor,
 * which stores them in public final fields. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentToplightTelinkCctBinding extends ViewDataBinding {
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
   * The subclass must pass the views in exactly this order, or each one lands in a different
   * field. llContent is the layout's root view.
   */
  protected FragmentToplightTelinkCctBinding(Object _bindingComponent, View _root,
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
   * When attachToRoot is true, LayoutInflater adds the inflated hierarchy to root; otherwise root
   * only supplies layout parameters.
   */
  @NonNull
  public static FragmentToplightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToplightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast is valid only because the layout id names this layout.
    return ViewDataBinding.<FragmentToplightTelinkCctBinding>inflateInternal(inflater, R.layout.fragment_toplight_telink_cct, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentToplightTelinkCctBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached hierarchy that the caller must add to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToplightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentToplightTelinkCctBinding>inflateInternal(inflater, R.layout.fragment_toplight_telink_cct, null, false, component);
  }

  /**
   * Wraps a view that is already the root of this layout, using the default component.
   */
  public static FragmentToplightTelinkCctBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToplightTelinkCctBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Relies on view being the root of fragment_toplight_telink_cct; the result is cast to this
    // type.
    return (FragmentToplightTelinkCctBinding)bind(component, view, R.layout.fragment_toplight_telink_cct);
  }
}
