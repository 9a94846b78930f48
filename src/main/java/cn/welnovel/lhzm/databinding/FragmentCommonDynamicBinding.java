/*
 * Holds typed references to the eight views that have ids in the fragment_common_dynamic layout.
 * It also offers static factories that inflate that layout or wrap a view already inflated from
 * it. Each factory without a component argument forwards to its overload with
 * DataBindingUtil.getDefaultComponent(). Those overloads hand the layout id to ViewDataBinding,
 * which builds and returns the concrete subclass. The protected constructor sets every view field
 * once, so a subclass must have located all the views before calling it.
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
import cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public abstract class FragmentCommonDynamicBinding extends ViewDataBinding {
  /**
   * Every view field here is final and annotated non-null, so once a binding exists callers can
   * use these views without null checks.
   */
  @NonNull
  public final ColorBlockListView colorBlockListView;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final LightBrightnessSeekBarView seekbarBrig;

  @NonNull
  public final TextView setColorDesc;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final LightSwitchSpeedSeekBarView switchSpeed;

  @NonNull
  public final SwitchDynamicStyleView switchStyle;

  @NonNull
  public final CommonSwitchSpeedSeekBarView switchspeedCommon;

  /**
   * The views arrive in this fixed positional order, with field names sorted, and a subclass must
   * pass its looked-up views to match. _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentCommonDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorBlockListView colorBlockListView, LinearLayout llBrightness,
      LightBrightnessSeekBarView seekbarBrig, TextView setColorDesc, ScrollView svContent,
      LightSwitchSpeedSeekBarView switchSpeed, SwitchDynamicStyleView switchStyle,
      CommonSwitchSpeedSeekBarView switchspeedCommon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorBlockListView = colorBlockListView;
    this.llBrightness = llBrightness;
    this.seekbarBrig = seekbarBrig;
    this.setColorDesc = setColorDesc;
    this.svContent = svContent;
    this.switchSpeed = switchSpeed;
    this.switchStyle = switchStyle;
    this.switchspeedCommon = switchspeedCommon;
  }

  /**
   * Follows LayoutInflater rules. When attachToRoot is true, the inflated hierarchy is added to
   * root and root is what LayoutInflater returns. When it is false, root only supplies layout
   * parameters for the top element.
   */
  @NonNull
  public static FragmentCommonDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentCommonDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here is the only thing tying this class to its layout. inflateInternal
    // returns the binding created for that id.
    return ViewDataBinding.<FragmentCommonDynamicBinding>inflateInternal(inflater, R.layout.fragment_common_dynamic, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false. The returned root view is therefore
   * detached, and LayoutInflater has no parent from which to build layout parameters for its top
   * element.
   */
  @NonNull
  public static FragmentCommonDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentCommonDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCommonDynamicBinding>inflateInternal(inflater, R.layout.fragment_common_dynamic, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_common_dynamic, using the default
   * component.
   */
  public static FragmentCommonDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentCommonDynamicBinding bind(@NonNull View view, @Nullable Object component) {
    // The downcast depends on ViewDataBinding.bind producing a binding for
    // fragment_common_dynamic, because that is the layout id passed with the view.
    return (FragmentCommonDynamicBinding)bind(component, view, R.layout.fragment_common_dynamic);
  }
}
