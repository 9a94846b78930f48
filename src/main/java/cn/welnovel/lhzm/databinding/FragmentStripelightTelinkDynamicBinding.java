/*
 * Holds typed references to the views of the fragment_stripelight_telink_dynamic layout and offers
 * the ways to obtain them. The inflate methods create the view tree from the layout id through
 * ViewDataBinding.inflateInternal, and the bind methods attach to a tree that is already inflated.
 * Both routes end in a concrete subclass whose constructor passes each located view to the
 * protected constructor here, which stores it in a final field. The overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentStripelightTelinkDynamicBinding extends ViewDataBinding {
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
   * The subclass finds the views and passes them in this exact parameter order. Each field is
   * final, so the references are fixed once construction ends. _localFieldCount goes to
   * ViewDataBinding as the number of observable fields it tracks.
   */
  protected FragmentStripelightTelinkDynamicBinding(Object _bindingComponent, View _root,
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

  @NonNull
  public static FragmentStripelightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view, and the
    // caller adds the view to the hierarchy itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightTelinkDynamicBinding>inflateInternal(inflater, R.layout.fragment_stripelight_telink_dynamic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStripelightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so attributes of the root view that depend on a parent are not resolved,
    // and the view stays unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightTelinkDynamicBinding>inflateInternal(inflater, R.layout.fragment_stripelight_telink_dynamic, null, false, component);
  }

  public static FragmentStripelightTelinkDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStripelightTelinkDynamicBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a tree inflated from this layout. The general lookup's result
    // is cast to this type.
    return (FragmentStripelightTelinkDynamicBinding)bind(component, view, R.layout.fragment_stripelight_telink_dynamic);
  }
}
