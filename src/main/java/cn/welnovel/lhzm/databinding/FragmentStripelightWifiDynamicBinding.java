/*
 * Gives typed access to eight views of the fragment_stripelight_wifi_dynamic layout: a ScrollView,
 * a style switch view, a ColorBlockListView with its text view, two speed seek bar views,
 * llBrightness and a brightness seek bar. The fields are final and filled once by the constructor
 * from views that the subclass locates. Each non-deprecated inflate or bind overload supplies
 * DataBindingUtil.getDefaultComponent() to a deprecated one. That overload hands the fixed layout
 * id to ViewDataBinding.inflateInternal or ViewDataBinding.bind and returns the result typed as
 * this class.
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

public abstract class FragmentStripelightWifiDynamicBinding extends ViewDataBinding {
  /**
   * Assigned only in the constructor, so these references stay the same for the life of the
   * binding.
   */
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

  /**
   * switchSpeed and switchspeedCommon are different classes, LightSwitchSpeedSeekBarView and
   * CommonSwitchSpeedSeekBarView, so callers must use the field whose type matches the control
   * they drive.
   */
  @NonNull
  public final LightSwitchSpeedSeekBarView switchSpeed;

  @NonNull
  public final SwitchDynamicStyleView switchStyle;

  @NonNull
  public final CommonSwitchSpeedSeekBarView switchspeedCommon;

  /**
   * The parameters arrive in declaration order of the fields; the subclass casts each array slot
   * to the matching type before calling this.
   */
  protected FragmentStripelightWifiDynamicBinding(Object _bindingComponent, View _root,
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
   * attachToRoot true adds the inflated tree to root, which must then be non-null; false uses root
   * only for layout parameters.
   */
  @NonNull
  public static FragmentStripelightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightWifiDynamicBinding>inflateInternal(inflater, R.layout.fragment_stripelight_wifi_dynamic, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment; the caller places the returned root view.
   */
  @NonNull
  public static FragmentStripelightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightWifiDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightWifiDynamicBinding>inflateInternal(inflater, R.layout.fragment_stripelight_wifi_dynamic, null, false, component);
  }

  /**
   * For views already inflated from this layout; no new views are created.
   */
  public static FragmentStripelightWifiDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStripelightWifiDynamicBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding class from the layout id, so this cast holds only for a
    // view from fragment_stripelight_wifi_dynamic.
    return (FragmentStripelightWifiDynamicBinding)bind(component, view, R.layout.fragment_stripelight_wifi_dynamic);
  }
}
