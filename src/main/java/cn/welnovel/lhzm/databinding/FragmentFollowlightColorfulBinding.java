/*
 * Holds typed references to the eight views of the fragment_followlight_colorful layout, and
 * exposes static factories that inflate the layout or attach to an existing view inflated from it.
 * All inflate overloads end in ViewDataBinding.inflateInternal and both bind overloads in
 * ViewDataBinding.bind, with the same layout id. The concrete subclass built there sets each final
 * field once through the protected constructor, so the fields are ready when a factory returns.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.WheelView;

public abstract class FragmentFollowlightColorfulBinding extends ViewDataBinding {
  @NonNull
  public final TextView butAdjust;

  @NonNull
  public final ImageView ivColorful;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final WheelView modeWheelView;

  @NonNull
  public final RecyclerView rcTypes;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final LightBrightnessSeekBarView switchSpeed;

  /**
   * Parameters follow alphabetical field order, so butAdjust comes first even though its slot is
   * last in the subclass table. seekbarBrig and switchSpeed share a type, and swapping them would
   * compile without error.
   */
  protected FragmentFollowlightColorfulBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView butAdjust, ImageView ivColorful, LinearLayout llBrightness,
      WheelView modeWheelView, RecyclerView rcTypes, LightBrightnessSeekBarView seekbarBrig,
      ScrollView svContent, LightBrightnessSeekBarView switchSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.butAdjust = butAdjust;
    this.ivColorful = ivColorful;
    this.llBrightness = llBrightness;
    this.modeWheelView = modeWheelView;
    this.rcTypes = rcTypes;
    this.seekbarBrig = seekbarBrig;
    this.svContent = svContent;
    this.switchSpeed = switchSpeed;
  }

  /**
   * Supplies the default component. With attachToRoot false, a non-null root only provides layout
   * parameters.
   */
  @NonNull
  public static FragmentFollowlightColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form; the three-argument overload delegates here.
   */
  @NonNull
  @Deprecated
  public static FragmentFollowlightColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFollowlightColorfulBinding>inflateInternal(inflater, R.layout.fragment_followlight_colorful, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the root carries no container layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static FragmentFollowlightColorfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowlightColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFollowlightColorfulBinding>inflateInternal(inflater, R.layout.fragment_followlight_colorful, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_followlight_colorful.
   */
  public static FragmentFollowlightColorfulBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the library returns this binding type for the layout id.
   */
  @Deprecated
  public static FragmentFollowlightColorfulBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentFollowlightColorfulBinding)bind(component, view, R.layout.fragment_followlight_colorful);
  }
}
