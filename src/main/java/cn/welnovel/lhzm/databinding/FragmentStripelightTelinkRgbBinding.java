/*
 * Exposes the views of the fragment_stripelight_telink_rgb layout as final fields and provides the
 * factory methods that produce them. Callers either inflate the layout through the inflate
 * overloads or attach to an existing root view with bind. Either way a concrete subclass maps the
 * views and passes them to the protected constructor. The two-argument and four-argument forms
 * that take an explicit component are deprecated, and the other forms fill in
 * DataBindingUtil.getDefaultComponent().
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.colorpicker.ColorPickerView;

public abstract class FragmentStripelightTelinkRgbBinding extends ViewDataBinding {
  @NonNull
  public final ArcSeekBar arcSeekBar;

  @NonNull
  public final LinearLayout bottomModule;

  /**
   * Two fields share the ColorBlockListView type, so the Fix and Vary suffixes are the only way to
   * tell the two views apart.
   */
  @NonNull
  public final ColorBlockListView colorBlockListViewFix;

  @NonNull
  public final ColorBlockListView colorBlockListViewVary;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final ImageView ivPickColor;

  /**
   * Unlike the other fields, this one receives the layout's root view from the subclass.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  /**
   * The parameter order must match the subclass's super call. Swapping the two ColorBlockListView
   * arguments would still compile but would bind each field to the other view.
   */
  protected FragmentStripelightTelinkRgbBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ArcSeekBar arcSeekBar, LinearLayout bottomModule,
      ColorBlockListView colorBlockListViewFix, ColorBlockListView colorBlockListViewVary,
      ColorPickerView colorPickerView, ImageView ivPickColor, LinearLayout llContent,
      LightBrightnessSeekBarView seekbarBrig) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arcSeekBar = arcSeekBar;
    this.bottomModule = bottomModule;
    this.colorBlockListViewFix = colorBlockListViewFix;
    this.colorBlockListViewVary = colorBlockListViewVary;
    this.colorPickerView = colorPickerView;
    this.ivPickColor = ivPickColor;
    this.llContent = llContent;
    this.seekbarBrig = seekbarBrig;
  }

  @NonNull
  public static FragmentStripelightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller decides through attachToRoot whether the inflated tree is added to root. A
    // fragment normally passes false and returns the root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightTelinkRgbBinding>inflateInternal(inflater, R.layout.fragment_stripelight_telink_rgb, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStripelightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStripelightTelinkRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStripelightTelinkRgbBinding>inflateInternal(inflater, R.layout.fragment_stripelight_telink_rgb, null, false, component);
  }

  public static FragmentStripelightTelinkRgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStripelightTelinkRgbBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for an already-inflated root view of this layout and casts it to this
    // type.
    return (FragmentStripelightTelinkRgbBinding)bind(component, view, R.layout.fragment_stripelight_telink_rgb);
  }
}
