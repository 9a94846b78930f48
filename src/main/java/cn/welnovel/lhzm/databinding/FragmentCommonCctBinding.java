/*
 * Exposes the views of the fragment_common_cct layout as typed public final fields: an ArcSeekBar,
 * two ColorBlockListView lists, a LightBrightnessSeekBarView, a bulb image, a tips text and the
 * LinearLayouts that hold them. Instances come from the static inflate or bind methods. These go
 * through ViewDataBinding with this layout id and end in the protected constructor, which stores
 * each view once.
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

public abstract class FragmentCommonCctBinding extends ViewDataBinding {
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

  /**
   * The subclass fills this field from slot 0 of its bindings array, the layout root, rather than
   * from an id lookup.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTempCenter;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  @NonNull
  public final TextView tvCctTips;

  /**
   * Views arrive in field order; colorBlockListViewFix and colorBlockListViewVary share a type, so
   * swapping them would compile but bind the wrong list.
   */
  protected FragmentCommonCctBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArcSeekBar arcSeekBar, LinearLayout bottomModule, ColorBlockListView colorBlockListViewFix,
      ColorBlockListView colorBlockListViewVary, ImageView ivLightBulb, LinearLayout llContent,
      LinearLayout llTempCenter, LightBrightnessSeekBarView seekbarBrig, TextView tvCctTips) {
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
  public static FragmentCommonCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument inflate with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommonCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_common_cct under root, adding it as a child only when
    // attachToRoot is true, and returns its binding.
    return ViewDataBinding.<FragmentCommonCctBinding>inflateInternal(inflater, R.layout.fragment_common_cct, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommonCctBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, leaving the returned root detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommonCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCommonCctBinding>inflateInternal(inflater, R.layout.fragment_common_cct, null, false, component);
  }

  public static FragmentCommonCctBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonCctBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup being keyed by R.layout.fragment_common_cct.
    return (FragmentCommonCctBinding)bind(component, view, R.layout.fragment_common_cct);
  }
}
