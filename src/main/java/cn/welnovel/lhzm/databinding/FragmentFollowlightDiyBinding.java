/*
 * Holds typed references to the nine views of the fragment_followlight_diy layout, and provides
 * static factories to inflate it or bind an already inflated copy. Every inflate path ends in
 * ViewDataBinding.inflateInternal and every bind path in ViewDataBinding.bind, both keyed by this
 * layout id. The concrete subclass created there fills all final fields once through the protected
 * constructor, before any caller sees the binding.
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

public abstract class FragmentFollowlightDiyBinding extends ViewDataBinding {
  @NonNull
  public final TextView butAdjust;

  @NonNull
  public final TextView butApply;

  @NonNull
  public final ColorBlockListView colorBlockListView;

  @NonNull
  public final LinearLayout llBrightness;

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
   * Views come in alphabetical field order. Three are TextView (butAdjust, butApply, tvWay), two
   * are LinearLayout and two are LightBrightnessSeekBarView, so a misordered subclass still
   * compiles and silently binds the wrong view.
   */
  protected FragmentFollowlightDiyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView butAdjust, TextView butApply,
      ColorBlockListView colorBlockListView, LinearLayout llBrightness, LinearLayout llWayMore,
      LightBrightnessSeekBarView seekbarBrig, ScrollView svContent,
      LightBrightnessSeekBarView switchSpeed, TextView tvWay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.butAdjust = butAdjust;
    this.butApply = butApply;
    this.colorBlockListView = colorBlockListView;
    this.llBrightness = llBrightness;
    this.llWayMore = llWayMore;
    this.seekbarBrig = seekbarBrig;
    this.svContent = svContent;
    this.switchSpeed = switchSpeed;
    this.tvWay = tvWay;
  }

  /**
   * Adds the default component. With attachToRoot false, a non-null root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentFollowlightDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form, used by the three-argument overload.
   */
  @NonNull
  @Deprecated
  public static FragmentFollowlightDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFollowlightDiyBinding>inflateInternal(inflater, R.layout.fragment_followlight_diy, root, attachToRoot, component);
  }

  /**
   * Inflates detached, so the caller must add the root to a container.
   */
  @NonNull
  public static FragmentFollowlightDiyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowlightDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFollowlightDiyBinding>inflateInternal(inflater, R.layout.fragment_followlight_diy, null, false, component);
  }

  /**
   * Binds a tree already inflated from fragment_followlight_diy with the default component.
   */
  public static FragmentFollowlightDiyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the library returning this binding type for fragment_followlight_diy.
   */
  @Deprecated
  public static FragmentFollowlightDiyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentFollowlightDiyBinding)bind(component, view, R.layout.fragment_followlight_diy);
  }
}
