/*
 * Gives typed access to the two views that have ids in fragment_common_white_light, a
 * ScrollLightView and a TextView. It also provides static factories that inflate or bind that
 * layout. The overloads without a component pass DataBindingUtil.getDefaultComponent() to their
 * deprecated counterparts. Those counterparts send the layout id to ViewDataBinding to create the
 * concrete subclass.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public abstract class FragmentCommonWhiteLightBinding extends ViewDataBinding {
  /**
   * Both view fields are final and non-null, and are assigned only in the constructor.
   */
  @NonNull
  public final ScrollLightView scrollLightView;

  @NonNull
  public final TextView tvProgress;

  /**
   * Takes scrollLightView before tvProgress. The subclass supplies them from slots 2 and 1
   * respectively.
   */
  protected FragmentCommonWhiteLightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollLightView scrollLightView, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollLightView = scrollLightView;
    this.tvProgress = tvProgress;
  }

  /**
   * With attachToRoot true, the hierarchy is added to root. Otherwise root only supplies layout
   * parameters for the top element.
   */
  @NonNull
  public static FragmentCommonWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentCommonWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fragment_common_white_light id is what selects this binding type inside inflateInternal.
    return ViewDataBinding.<FragmentCommonWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_common_white_light, root, attachToRoot, component);
  }

  /**
   * With no parent given, the root view is returned detached and its top element gets no
   * parent-derived layout parameters.
   */
  @NonNull
  public static FragmentCommonWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentCommonWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCommonWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_common_white_light, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_common_white_light, using the default component.
   */
  public static FragmentCommonWhiteLightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentCommonWhiteLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid because the same layout id accompanies the view.
    return (FragmentCommonWhiteLightBinding)bind(component, view, R.layout.fragment_common_white_light);
  }
}
