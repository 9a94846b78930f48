/*
 * Holds typed references to the eight views of the fragment_stringlight_telink_dynamic layout and
 * offers static factories that produce a binding for it. The inflate overloads build the view tree
 * through ViewDataBinding.inflateInternal. The bind overloads wrap a tree that was inflated
 * elsewhere. In both paths a concrete subclass collects the views and passes them to the protected
 * constructor, which stores each one in a final field. Overloads without a component argument
 * forward DataBindingUtil.getDefaultComponent() to their deprecated counterparts.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public abstract class FragmentStringlightTelinkDynamicBinding extends ViewDataBinding {
  @NonNull
  public final ColorBlockListView colorBlockListView;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  @NonNull
  public final TextView setColorDesc;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final LightSwitchSpeedSeekBarView switchSpeed;

  @NonNull
  public final SwitchDynamicStyleView switchStyle;

  @NonNull
  public final CommonSwitchSpeedSeekBarView switchspeedCommon;

  /**
   * Only subclasses call this, passing each view already cast to its field type. The argument
   * order must match the parameter order, or views land in the wrong fields. _localFieldCount goes
   * to ViewDataBinding and tells it how many observable fields to track.
   */
  protected FragmentStringlightTelinkDynamicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ColorBlockListView colorBlockListView, LinearLayout llBrightness,
      LightBrightnessSeekBarView seekbarBrig, TextView setColorDesc, ScrollView svContent,
      LightSwitchSpeedSeekBarView switchSpeed, SwitchDynamicStyleView switchStyle,
      CommonSwitchSpeedSeekBarView switchspeedCommon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorBlockListView = colorBlockListView;
    this.llBrightness = llBrightness;
    this.seekbarBrig = seekbarBrig;
    this.setColorDesc = setColorDesc;
    this.svContent = svContent;
    this.switchSpeed = switchSpeed;
    this.switchStyle = switchStyle;
    this.switchspeedCommon = switchspeedCommon;
  }

  /**
   * The new view is added to root only when attachToRoot is true. When root is null, nothing is
   * attached and the XML layout parameters of the top view are not resolved against a parent.
   */
  @NonNull
  public static FragmentStringlightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStringlightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStringlightTelinkDynamicBinding>inflateInternal(inflater, R.layout.fragment_stringlight_telink_dynamic, root, attachToRoot, component);
  }

  /**
   * Uses a null parent and no attaching, so the caller must add binding.getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static FragmentStringlightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStringlightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStringlightTelinkDynamicBinding>inflateInternal(inflater, R.layout.fragment_stringlight_telink_dynamic, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout and uses the default binding component.
   */
  public static FragmentStringlightTelinkDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStringlightTelinkDynamicBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id to ViewDataBinding.bind and casts the returned binding to this
    // class.
    return (FragmentStringlightTelinkDynamicBinding)bind(component, view, R.layout.fragment_stringlight_telink_dynamic);
  }
}
