/*
 * Gives callers typed access to eight views of one layout, plus static ways to get such an object.
 * The inflate overloads build the view tree from the layout resource. The bind overloads wrap a
 * tree that is already inflated. Each path ends in the ViewDataBinding helpers, which build the
 * concrete subclass, and that subclass fills the final fields through the protected constructor.
 * The shorter overloads pass the default component, so callers need not supply one.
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

public abstract class FragmentDownlightSigmeshRgbBinding extends ViewDataBinding {
  /**
   * Every field is final and set once in the constructor, so a field refers to the same view for
   * the life of the binding.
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
  public final LightBrightnessSeekBarView rgbSeekbarBrig;

  /**
   * Only subclasses call this, passing views already found in the inflated tree in the order these
   * parameters list them.
   */
  protected FragmentDownlightSigmeshRgbBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ArcSeekBar arcSeekBar, LinearLayout bottomModule,
      ColorBlockListView colorBlockListViewFix, ColorBlockListView colorBlockListViewVary,
      ColorPickerView colorPickerView, ImageView ivPickColor, LinearLayout llContent,
      LightBrightnessSeekBarView rgbSeekbarBrig) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arcSeekBar = arcSeekBar;
    this.bottomModule = bottomModule;
    this.colorBlockListViewFix = colorBlockListViewFix;
    this.colorBlockListViewVary = colorBlockListViewVary;
    this.colorPickerView = colorPickerView;
    this.ivPickColor = ivPickColor;
    this.llContent = llContent;
    this.rgbSeekbarBrig = rgbSeekbarBrig;
  }

  @NonNull
  public static FragmentDownlightSigmeshRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // DataBindingUtil.getDefaultComponent returns null when the app has set no default, and the
    // four-argument form accepts a null component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the new tree is added to parent. With false the parent only
    // supplies layout parameters, and a null parent means the root gets none.
    return ViewDataBinding.<FragmentDownlightSigmeshRgbBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_rgb, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentDownlightSigmeshRgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached with no parent layout
    // parameters; the caller must add it to a hierarchy itself.
    return ViewDataBinding.<FragmentDownlightSigmeshRgbBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_rgb, null, false, component);
  }

  public static FragmentDownlightSigmeshRgbBinding bind(@NonNull View view) {
    // Uses the default component, which may be null, just as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightSigmeshRgbBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout resource id tells the library which binding to build for the view; the cast
    // narrows the general result to this type.
    return (FragmentDownlightSigmeshRgbBinding)bind(component, view, R.layout.fragment_downlight_sigmesh_rgb);
  }
}
