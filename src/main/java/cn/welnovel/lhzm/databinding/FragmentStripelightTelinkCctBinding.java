/*
 * Exposes the views of the fragment_stripelight_telink_cct layout as final fields and offers the
 * inflate and bind factories that produce a binding for it. Every factory resolves, through the
 * data binding library, to this layout's id. The concrete subclass then supplies nine views to the
 * protected constructor in the order that constructor declares. The root LinearLayout is one of
 * these fields, llContent, rather than being held privately.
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
 * Abstract, so instances come only from the static factories, which return the concrete subclass
 * chosen by the library.
 */
public abstract class FragmentStripelightTelinkCctBinding extends ViewDataBinding {
  @NonNull
  public final ArcSeekBar arcSeekBar;

  @NonNull
  public final LinearLayout bottomModule;

  /**
   * colorBlockListViewFix and colorBlockListViewVary share a type, so only their argument order in
   * the constructor keeps them apart.
   */
  @NonNull
  public final ColorBlockListView colorBlockListViewFix;

  @NonNull
  public final ColorBlockListView colorBlockListViewVary;

  @NonNull
  public final ImageView ivLightBulb;

  /**
   * Holds the root of the layout, the same view that getRoot returns, because the subclass fills
   * it from slot 0.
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
   * Stores the nine views in declaration order; _localFieldCount goes to ViewDataBinding as the
   * number of observable fields to track.
   */
  protected FragmentStripelightTelinkCctBinding(Object _bindingComponent, View _root,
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
   * Uses the default component. attachToRoot decides whether LayoutInflater adds the new tree to
   * root or only takes layout parameters from it.
   */
  @NonNull
  public static FragmentStripelightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that forwards the component unchanged to inflateInternal with this layout's
   * id.
   */
  @NonNull
  @Deprecated
  public static FragmentStripelightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightTelinkCctBinding>inflateInternal(inflater, R.layout.fragment_stripelight_telink_cct, root, attachToRoot, component);
  }

  /**
   * Detached inflation, delegating with a null root and attachToRoot false.
   */
  @NonNull
  public static FragmentStripelightTelinkCctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightTelinkCctBinding>inflateInternal(inflater, R.layout.fragment_stripelight_telink_cct, null, false, component);
  }

  /**
   * Binds an existing tree with the default component; the lookup is keyed by the
   * fragment_stripelight_telink_cct id.
   */
  @NonNull
  public static FragmentStripelightTelinkCctBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightTelinkCctBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the library maps this layout id to a subtype of this class.
    return (FragmentStripelightTelinkCctBinding)bind(component, view, R.layout.fragment_stripelight_telink_cct);
  }
}
