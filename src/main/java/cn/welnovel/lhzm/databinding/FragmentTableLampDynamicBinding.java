/*
 * Exposes seven views of the table-lamp dynamic layout as final typed fields and offers inflate
 * and bind factories for R.layout.fragment_table_lamp_dynamic. The non-deprecated factories add
 * DataBindingUtil's default component and forward to the deprecated ones, which hand off to
 * ViewDataBinding. A concrete subclass locates the views and passes them to the protected
 * constructor.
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

public abstract class FragmentTableLampDynamicBinding extends ViewDataBinding {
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
   * switchSpeed has the same LightBrightnessSeekBarView type as seekbarBrig, so only the argument
   * each is set from tells them apart.
   */
  @NonNull
  public final LightBrightnessSeekBarView switchSpeed;

  @NonNull
  public final SwitchDynamicStyleView switchStyle;

  /**
   * Only stores the views it is given and does no lookup, so callers must pass them in this
   * parameter order, which is alphabetical by field name.
   */
  protected FragmentTableLampDynamicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ColorBlockListView colorBlockListView, LinearLayout llBrightness,
      LightBrightnessSeekBarView seekbarBrig, TextView setColorDesc, ScrollView svContent,
      LightBrightnessSeekBarView switchSpeed, SwitchDynamicStyleView switchStyle) {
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
  public static FragmentTableLampDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTableLampDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTableLampDynamicBinding>inflateInternal(inflater, R.layout.fragment_table_lamp_dynamic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTableLampDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTableLampDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the view detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentTableLampDynamicBinding>inflateInternal(inflater, R.layout.fragment_table_lamp_dynamic, null, false, component);
  }

  /**
   * The view must be a root inflated from fragment_table_lamp_dynamic for the lookup and the cast
   * to hold.
   */
  public static FragmentTableLampDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTableLampDynamicBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentTableLampDynamicBinding)bind(component, view, R.layout.fragment_table_lamp_dynamic);
  }
}
