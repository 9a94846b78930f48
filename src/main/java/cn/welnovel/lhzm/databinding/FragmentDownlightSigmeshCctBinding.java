/*
 * Holds the nine views that have ids in fragment_downlight_sigmesh_cct: an ArcSeekBar, a
 * brightness bar, two ColorBlockListViews, an ImageView, a TextView and three LinearLayouts.
 * Static factories inflate or bind that layout. Factories without a component argument substitute
 * DataBindingUtil.getDefaultComponent() and reach ViewDataBinding with this layout's id, which
 * creates the concrete subclass. The protected constructor assigns each final field once, in the
 * parameter order the subclass has to follow.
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

public abstract class FragmentDownlightSigmeshCctBinding extends ViewDataBinding {
  @NonNull
  public final ArcSeekBar arcSeekBar;

  @NonNull
  public final LinearLayout bottomModule;

  @NonNull
  public final LightBrightnessSeekBarView cctSeekbarBrig;

  /**
   * Shares its type with colorBlockListViewVary, so only constructor position separates the two.
   */
  @NonNull
  public final ColorBlockListView colorBlockListViewFix;

  @NonNull
  public final ColorBlockListView colorBlockListViewVary;

  @NonNull
  public final ImageView ivLightBulb;

  /**
   * Holds the layout root, because the subclass fills it from slot 0.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTempCenter;

  @NonNull
  public final TextView tvCctTips;

  /**
   * Three LinearLayout parameters and two ColorBlockListView parameters sit side by side. Swapping
   * positions in a subclass would still compile but would wire the wrong views.
   */
  protected FragmentDownlightSigmeshCctBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ArcSeekBar arcSeekBar, LinearLayout bottomModule,
      LightBrightnessSeekBarView cctSeekbarBrig, ColorBlockListView colorBlockListViewFix,
      ColorBlockListView colorBlockListViewVary, ImageView ivLightBulb, LinearLayout llContent,
      LinearLayout llTempCenter, TextView tvCctTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arcSeekBar = arcSeekBar;
    this.bottomModule = bottomModule;
    this.cctSeekbarBrig = cctSeekbarBrig;
    this.colorBlockListViewFix = colorBlockListViewFix;
    this.colorBlockListViewVary = colorBlockListViewVary;
    this.ivLightBulb = ivLightBulb;
    this.llContent = llContent;
    this.llTempCenter = llTempCenter;
    this.tvCctTips = tvCctTips;
  }

  /**
   * attachToRoot true adds the hierarchy to root. false uses root only for the top element's
   * layout parameters.
   */
  @NonNull
  public static FragmentDownlightSigmeshCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fragment_downlight_sigmesh_cct id is what makes inflateInternal produce this binding
    // type.
    return ViewDataBinding.<FragmentDownlightSigmeshCctBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_cct, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, so the returned root view is detached.
   */
  @NonNull
  public static FragmentDownlightSigmeshCctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDownlightSigmeshCctBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_cct, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static FragmentDownlightSigmeshCctBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentDownlightSigmeshCctBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The downcast holds because this layout's id is passed along with the view.
    return (FragmentDownlightSigmeshCctBinding)bind(component, view, R.layout.fragment_downlight_sigmesh_cct);
  }
}
