/*
 * Exposes the views of the Wicom color temperature downlight layout as final fields and offers the
 * static inflate and bind paths for R.layout.fragment_downlight_wicom_cct. A subclass finds the
 * views and passes them to the protected constructor, which only stores them. The inflate
 * overloads all reach ViewDataBinding.inflateInternal. The bind overloads reach
 * ViewDataBinding.bind and cast the result to this type.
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

public abstract class FragmentDownlightWicomCctBinding extends ViewDataBinding {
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
   * The nine views arrive in field-name order, and each is assigned to the field of the same name.
   * _localFieldCount is handed to ViewDataBinding.
   */
  protected FragmentDownlightWicomCctBinding(Object _bindingComponent, View _root,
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
   * Passes the default component from DataBindingUtil, which may be null, to the four-argument
   * form.
   */
  @NonNull
  public static FragmentDownlightWicomCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightWicomCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root. False only uses root, if given, to build
    // layout params.
    return ViewDataBinding.<FragmentDownlightWicomCctBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_cct, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightWicomCctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightWicomCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the layout's root layout_ attributes are dropped.
    return ViewDataBinding.<FragmentDownlightWicomCctBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_cct, null, false, component);
  }

  /**
   * Binds an existing view inflated from this layout, using the default component.
   */
  public static FragmentDownlightWicomCctBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightWicomCctBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind being given this layout's id.
    return (FragmentDownlightWicomCctBinding)bind(component, view, R.layout.fragment_downlight_wicom_cct);
  }
}
