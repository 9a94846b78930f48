/*
 * Holds typed references to the eight views of the fragment_followlight_add_diy layout, and
 * provides static factories that inflate the layout or bind a view already inflated from it. Each
 * inflate overload reaches ViewDataBinding.inflateInternal and each bind overload reaches
 * ViewDataBinding.bind, both with this layout id. The concrete subclass returned there assigns
 * every final field once through the protected constructor, so callers use the fields only after a
 * factory returns.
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

public abstract class FragmentFollowlightAddDiyBinding extends ViewDataBinding {
  @NonNull
  public final ColorBlockListView colorBlockListView;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llWayMore;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final LightBrightnessSeekBarView switchSpeed;

  @NonNull
  public final TextView tvWay;

  /**
   * Views arrive in alphabetical field order. Three parameters are LinearLayout and two are
   * LightBrightnessSeekBarView, so passing llBrightness, llContent and llWayMore, or seekbarBrig
   * and switchSpeed, in the wrong order compiles and quietly binds the wrong view.
   */
  protected FragmentFollowlightAddDiyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ColorBlockListView colorBlockListView, LinearLayout llBrightness,
      LinearLayout llContent, LinearLayout llWayMore, LightBrightnessSeekBarView seekbarBrig,
      ScrollView svContent, LightBrightnessSeekBarView switchSpeed, TextView tvWay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorBlockListView = colorBlockListView;
    this.llBrightness = llBrightness;
    this.llContent = llContent;
    this.llWayMore = llWayMore;
    this.seekbarBrig = seekbarBrig;
    this.svContent = svContent;
    this.switchSpeed = switchSpeed;
    this.tvWay = tvWay;
  }

  /**
   * Fills in the default component. If attachToRoot is false, a non-null root only lends layout
   * parameters, as LayoutInflater does.
   */
  @NonNull
  public static FragmentFollowlightAddDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Form with an explicit component, reached by the three-argument overload.
   */
  @NonNull
  @Deprecated
  public static FragmentFollowlightAddDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFollowlightAddDiyBinding>inflateInternal(inflater, R.layout.fragment_followlight_add_diy, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, leaving the caller to add the root to a
   * container.
   */
  @NonNull
  public static FragmentFollowlightAddDiyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowlightAddDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFollowlightAddDiyBinding>inflateInternal(inflater, R.layout.fragment_followlight_add_diy, null, false, component);
  }

  /**
   * Binds a view tree already inflated from fragment_followlight_add_diy, using the default
   * component.
   */
  public static FragmentFollowlightAddDiyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast depends on the library producing this binding type for fragment_followlight_add_diy.
   */
  @Deprecated
  public static FragmentFollowlightAddDiyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentFollowlightAddDiyBinding)bind(component, view, R.layout.fragment_followlight_add_diy);
  }
}
