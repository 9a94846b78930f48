/*
 * Gives typed access to the views of the fragment_wallpack_wicom_dynamic layout, several of them
 * custom widgets from the app's widget package. The inflate overloads without a component first
 * fetch the default one, then defer to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal with this layout id. The bind overloads take the same route
 * through ViewDataBinding.bind for a view that already exists. A concrete subclass fills the final
 * fields once in the constructor, and callers read them directly afterwards.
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
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public abstract class FragmentWallpackWicomDynamicBinding extends ViewDataBinding {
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
  public final LightBrightnessSeekBarView switchSpeed;

  @NonNull
  public final SwitchDynamicStyleView switchStyle;

  /**
   * Each argument must already have the declared type; the subclass performs the casts from its
   * slot array before calling here.
   */
  protected FragmentWallpackWicomDynamicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ColorBlockListView colorBlockListView, LinearLayout llBrightness,
      LightBrightnessSeekBarView seekbarBrig, TextView setColorDesc, ScrollView svContent,
      LightBrightnessSeekBarView switchSpeed, SwitchDynamicStyleView switchStyle) {
    // _localFieldCount tells the base class how many observable fields to reserve listener slots
    // for.
    super(_bindingComponent, _root, _localFieldCount);
    this.colorBlockListView = colorBlockListView;
    this.llBrightness = llBrightness;
    this.seekbarBrig = seekbarBrig;
    this.setColorDesc = setColorDesc;
    this.svContent = svContent;
    this.switchSpeed = switchSpeed;
    this.switchStyle = switchStyle;
  }

  @NonNull
  public static FragmentWallpackWicomDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null unless one was installed, which
    // the @Nullable component parameter allows.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackWicomDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false still lends its LayoutParams to the inflated view,
    // without adding the view as a child.
    return ViewDataBinding.<FragmentWallpackWicomDynamicBinding>inflateInternal(inflater, R.layout.fragment_wallpack_wicom_dynamic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWallpackWicomDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackWicomDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view to a container.
    return ViewDataBinding.<FragmentWallpackWicomDynamicBinding>inflateInternal(inflater, R.layout.fragment_wallpack_wicom_dynamic, null, false, component);
  }

  public static FragmentWallpackWicomDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWallpackWicomDynamicBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast to this binding class.
    return (FragmentWallpackWicomDynamicBinding)bind(component, view, R.layout.fragment_wallpack_wicom_dynamic);
  }
}
