/*
 * Holds typed references to the seven child views of the fragment_followlight_add_colorful layout,
 * and offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Every inflate and bind overload passes the same layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The data binding library then builds
 * the concrete subclass, which fills the fields through the protected constructor. The fields are
 * final and set once, so callers read them after a factory returns and cannot swap a view later.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.WheelView;

public abstract class FragmentFollowlightAddColorfulBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivColorful;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final WheelView modeWheelView;

  @NonNull
  public final RecyclerView rcTypes;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final LightBrightnessSeekBarView switchSpeed;

  /**
   * Parameters after _localFieldCount follow alphabetical field order, not their order in the
   * layout. A subclass must pass views in exactly this sequence. seekbarBrig and switchSpeed share
   * the LightBrightnessSeekBarView type, so swapping them would compile and silently cross the two
   * controls.
   */
  protected FragmentFollowlightAddColorfulBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivColorful, LinearLayout llBrightness,
      WheelView modeWheelView, RecyclerView rcTypes, LightBrightnessSeekBarView seekbarBrig,
      ScrollView svContent, LightBrightnessSeekBarView switchSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivColorful = ivColorful;
    this.llBrightness = llBrightness;
    this.modeWheelView = modeWheelView;
    this.rcTypes = rcTypes;
    this.seekbarBrig = seekbarBrig;
    this.svContent = svContent;
    this.switchSpeed = switchSpeed;
  }

  /**
   * Uses the process-wide default binding component. As with LayoutInflater, when attachToRoot is
   * false a non-null root only supplies layout parameters and does not receive the view.
   */
  @NonNull
  public static FragmentFollowlightAddColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant with an explicit component; the three-argument form reaches here with the default one.
   */
  @NonNull
  @Deprecated
  public static FragmentFollowlightAddColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFollowlightAddColorfulBinding>inflateInternal(inflater, R.layout.fragment_followlight_add_colorful, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentFollowlightAddColorfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFollowlightAddColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFollowlightAddColorfulBinding>inflateInternal(inflater, R.layout.fragment_followlight_add_colorful, null, false, component);
  }

  /**
   * For a view that was inflated from fragment_followlight_add_colorful without this class, such
   * as one made by a plain LayoutInflater.
   */
  public static FragmentFollowlightAddColorfulBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the library returning this binding type for this layout id.
   */
  @Deprecated
  public static FragmentFollowlightAddColorfulBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentFollowlightAddColorfulBinding)bind(component, view, R.layout.fragment_followlight_add_colorful);
  }
}
