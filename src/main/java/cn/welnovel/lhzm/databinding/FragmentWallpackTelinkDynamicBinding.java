/*
 * Gives typed access to eight identified views of the fragment_wallpack_telink_dynamic layout: a
 * scroll container, a dynamic-style switch, a color description with a color block list, two speed
 * seek bars, and a brightness row with its seek bar. Five of the eight field types are the app's
 * own widgets from cn.welnovel.lhzm.widget, so their behavior is defined there. The static inflate
 * and bind methods hand this layout's id to ViewDataBinding, whose concrete result fills the
 * fields through the protected constructor.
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

public abstract class FragmentWallpackTelinkDynamicBinding extends ViewDataBinding {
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
   * switchSpeed and switchspeedCommon are different widget classes, resolved from different view
   * ids, so each field refers to its own view.
   */
  @NonNull
  public final LightSwitchSpeedSeekBarView switchSpeed;

  @NonNull
  public final SwitchDynamicStyleView switchStyle;

  @NonNull
  public final CommonSwitchSpeedSeekBarView switchspeedCommon;

  /**
   * Arguments are stored exactly as given, with no checks, so their order must follow the
   * parameter list.
   */
  protected FragmentWallpackTelinkDynamicBinding(Object _bindingComponent, View _root,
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
  public static FragmentWallpackTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes this layout's resource id. With attachToRoot true, the inflated view is also added to
    // root.
    return ViewDataBinding.<FragmentWallpackTelinkDynamicBinding>inflateInternal(inflater, R.layout.fragment_wallpack_telink_dynamic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWallpackTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackTelinkDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false attach, the root view is returned unattached and without
    // parent-derived layout parameters.
    return ViewDataBinding.<FragmentWallpackTelinkDynamicBinding>inflateInternal(inflater, R.layout.fragment_wallpack_telink_dynamic, null, false, component);
  }

  public static FragmentWallpackTelinkDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWallpackTelinkDynamicBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Used when the view tree already exists. The layout id tells ViewDataBinding which binding
    // type to build, which the cast relies on.
    return (FragmentWallpackTelinkDynamicBinding)bind(component, view, R.layout.fragment_wallpack_telink_dynamic);
  }
}
