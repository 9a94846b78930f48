/*
 * Gives typed access to the views of the fragment_wallpack_wicom_rgb layout and builds binding
 * objects for it. Callers get a binding from one of the static inflate methods, which inflate the
 * layout (with or without a parent), or from bind, which wraps a view tree already inflated from
 * that layout. The overloads without a component fill in DataBindingUtil's default component and
 * forward to the deprecated overloads. Those pass the layout id to ViewDataBinding.inflateInternal
 * or bind. The concrete subclass then hands the located views to the protected constructor, which
 * keeps them in final public fields.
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

public abstract class FragmentWallpackWicomRgbBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor, so a binding always points at the
   * views of the single tree it was built for.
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
  public final ImageView ivPickColor;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  /**
   * The views arrive already cast from the mapped views array; the int is the count of observed
   * local fields, which the subclass passes as 0.
   */
  protected FragmentWallpackWicomRgbBinding(Object _bindingComponent, View _root,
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

  /**
   * Supplies the default component; the parent and attachToRoot flag follow LayoutInflater rules,
   * so with attachToRoot false the parent only lends layout parameters.
   */
  @NonNull
  public static FragmentWallpackWicomRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the parentless variant below, both resolving the same
   * layout resource id.
   */
  @NonNull
  @Deprecated
  public static FragmentWallpackWicomRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWallpackWicomRgbBinding>inflateInternal(inflater, R.layout.fragment_wallpack_wicom_rgb, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until one
   * adds it.
   */
  @NonNull
  public static FragmentWallpackWicomRgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentWallpackWicomRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWallpackWicomRgbBinding>inflateInternal(inflater, R.layout.fragment_wallpack_wicom_rgb, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating; use it when the layout was inflated elsewhere,
   * for example by a fragment.
   */
  public static FragmentWallpackWicomRgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWallpackWicomRgbBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having come from this same layout, since bind looks up the
    // binding by the layout id given here.
    return (FragmentWallpackWicomRgbBinding)bind(component, view, R.layout.fragment_wallpack_wicom_rgb);
  }
}
