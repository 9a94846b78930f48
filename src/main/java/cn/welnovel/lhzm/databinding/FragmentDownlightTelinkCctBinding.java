/*
 * Offers typed access to nine views of one layout, including an arc control, two colour-block
 * lists, a brightness bar and a tips text view. The inflate overloads build the tree from the
 * layout resource, and the bind overloads wrap a tree already inflated from it. Every route ends
 * in a ViewDataBinding helper that creates a concrete subclass, which then fills the final fields
 * through the protected constructor. The shorter overloads insert the default component, which may
 * be null, and defer to the longer forms.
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

public abstract class FragmentDownlightTelinkCctBinding extends ViewDataBinding {
  /**
   * Each field is final and set once in the constructor, so it points to the same view for the
   * life of the binding.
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
   * Subclasses pass views in this parameter order. Three parameters are LinearLayouts, so mixing
   * them up would compile and bind the wrong views.
   */
  protected FragmentDownlightTelinkCctBinding(Object _bindingComponent, View _root,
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

  @NonNull
  public static FragmentDownlightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the default component, possibly null, to the four-argument form.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the tree is added to parent; with false the parent only lends
    // layout parameters, and a null parent lends none.
    return ViewDataBinding.<FragmentDownlightTelinkCctBinding>inflateInternal(inflater, R.layout.fragment_downlight_telink_cct, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentDownlightTelinkCctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightTelinkCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the root comes back detached and the caller must add it to
    // a hierarchy.
    return ViewDataBinding.<FragmentDownlightTelinkCctBinding>inflateInternal(inflater, R.layout.fragment_downlight_telink_cct, null, false, component);
  }

  public static FragmentDownlightTelinkCctBinding bind(@NonNull View view) {
    // Follows the same default-component routing as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightTelinkCctBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout resource id tells the library which binding to build for view, and the cast
    // returns it as this type.
    return (FragmentDownlightTelinkCctBinding)bind(component, view, R.layout.fragment_downlight_telink_cct);
  }
}
