/*
 * Gives typed access to the nine named views of fragment_toplight_wifi_cct, among them an
 * ArcSeekBar, two ColorBlockListView instances and a LightBrightnessSeekBarView. The inflate and
 * bind overloads pass the layout id to ViewDataBinding. The concrete binding hands the located
 * views to the protected constructor, which stores them in public final fields.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public abstract class FragmentToplightWifiCctBinding extends ViewDataBinding {
  public final ArcSeekBar arcSeekBar;

  public final LinearLayout bottomModule;

  /**
   * colorBlockListViewFix and colorBlockListViewVary share a type but are separate views with
   * their own ids.
   */
  public final ColorBlockListView colorBlockListViewFix;

  public final ColorBlockListView colorBlockListViewVary;

  public final ImageView ivLightBulb;

  /**
   * Unlike the other fields, this one holds the layout's root view, slot 0 in the subclass, so it
   * is the same object as getRoot().
   */
  public final LinearLayout llContent;

  public final LinearLayout llTempCenter;

  public final LightBrightnessSeekBarView seekbarBrig;

  public final TextView tvCctTips;

  /**
   * The subclass passes the views in exactly this parameter order, each from its own slot, so the
   * two must change together.
   */
  protected FragmentToplightWifiCctBinding(Object _bindingComponent, View _root,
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
   * Uses the default component; when attachToParent is true the root is added to parent.
   */
  public static FragmentToplightWifiCctBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToplightWifiCctBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent, Object component) {
    return ViewDataBinding.<FragmentToplightWifiCctBinding>inflateInternal(inflater, R.layout.fragment_toplight_wifi_cct, parent, attachToParent, component);
  }

  public static FragmentToplightWifiCctBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToplightWifiCctBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates without a parent, so the root has no container layout params.
    return ViewDataBinding.<FragmentToplightWifiCctBinding>inflateInternal(inflater, R.layout.fragment_toplight_wifi_cct, null, false, component);
  }

  public static FragmentToplightWifiCctBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToplightWifiCctBinding bind(View view, Object component) {
    // The cast assumes the view is the root of this layout, since the library selects the binding
    // by layout id.
    return (FragmentToplightWifiCctBinding)bind(component, view, R.layout.fragment_toplight_wifi_cct);
  }
}
