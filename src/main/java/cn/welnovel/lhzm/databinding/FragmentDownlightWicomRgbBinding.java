/*
 * Declares the typed view fields of the RGB fragment layout and the static factories that create
 * or attach a binding for R.layout.fragment_downlight_wicom_rgb. Each inflate and bind overload
 * without a component passes DataBindingUtil's default component to its deprecated counterpart,
 * which hands the work to the ViewDataBinding library; a concrete subclass supplies the views to
 * the protected constructor.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import cn.welnovel.lhzm.widget.colorpicker.ColorPickerView;

public abstract class FragmentDownlightWicomRgbBinding extends ViewDataBinding {
  /**
   * Each public view field is final, non-null and set once in the constructor, so callers can read
   * it from creation on without a null check.
   */
  @NonNull
  public final ArcSeekBar arcSeekBar;

  @NonNull
  public final LinearLayout bottomModule;

  @NonNull
  public final ColorBlockListView colorBlockListViewFix;

  @NonNull
  public final ColorBlockListView colorBlockListViewVary;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final EditText editB;

  @NonNull
  public final EditText editG;

  @NonNull
  public final EditText editR;

  @NonNull
  public final ImageView ivPickColor;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTest;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  @NonNull
  public final TextView testRgb;

  @NonNull
  public final TextView tvRun;

  /**
   * Views must arrive in this parameter order; three EditText and two ColorBlockListView
   * parameters share a type, so a swapped pair would still compile but point fields at the wrong
   * views.
   */
  protected FragmentDownlightWicomRgbBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ArcSeekBar arcSeekBar, LinearLayout bottomModule,
      ColorBlockListView colorBlockListViewFix, ColorBlockListView colorBlockListViewVary,
      ColorPickerView colorPickerView, EditText editB, EditText editG, EditText editR,
      ImageView ivPickColor, LinearLayout llContent, LinearLayout llTest,
      LightBrightnessSeekBarView seekbarBrig, TextView testRgb, TextView tvRun) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arcSeekBar = arcSeekBar;
    this.bottomModule = bottomModule;
    this.colorBlockListViewFix = colorBlockListViewFix;
    this.colorBlockListViewVary = colorBlockListViewVary;
    this.colorPickerView = colorPickerView;
    this.editB = editB;
    this.editG = editG;
    this.editR = editR;
    this.ivPickColor = ivPickColor;
    this.llContent = llContent;
    this.llTest = llTest;
    this.seekbarBrig = seekbarBrig;
    this.testRgb = testRgb;
    this.tvRun = tvRun;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
   * layout params.
   */
  @NonNull
  public static FragmentDownlightWicomRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightWicomRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDownlightWicomRgbBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_rgb, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightWicomRgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  @Deprecated
  public static FragmentDownlightWicomRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDownlightWicomRgbBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_rgb, null, false, component);
  }

  /**
   * For a view already inflated from the RGB layout; the looked-up binding is cast, so the view
   * must come from that layout.
   */
  public static FragmentDownlightWicomRgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightWicomRgbBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDownlightWicomRgbBinding)bind(component, view, R.layout.fragment_downlight_wicom_rgb);
  }
}
