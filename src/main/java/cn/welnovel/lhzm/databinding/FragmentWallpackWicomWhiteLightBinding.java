/*
 * Gives typed access to the views of the fragment_wallpack_wicom_white_light layout: a
 * ScrollLightView and a progress TextView. Static inflate methods inflate the layout into an
 * optional parent. The bind methods wrap a tree that was inflated already. Overloads without a
 * component supply DataBindingUtil's default and forward to deprecated variants that call
 * ViewDataBinding with this layout's id. The concrete subclass finds the two views and passes them
 * to the protected constructor, which stores them in final fields.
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

public abstract class FragmentWallpackWicomWhiteLightBinding extends ViewDataBinding {
  /**
   * Set once by the constructor; these fields refer to views of the single tree this binding was
   * built from.
   */
  @NonNull
  public final ScrollLightView scrollLightView;

  @NonNull
  public final TextView tvProgress;

  /**
   * The subclass passes the scroll view and text view in this order, cast from their mapped slots.
   */
  protected FragmentWallpackWicomWhiteLightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollLightView scrollLightView, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollLightView = scrollLightView;
    this.tvProgress = tvProgress;
  }

  /**
   * Adds the default component; with attachToRoot false the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentWallpackWicomWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackWicomWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the white-light layout by resource id and returns the binding for it.
    return ViewDataBinding.<FragmentWallpackWicomWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_wallpack_wicom_white_light, root, attachToRoot, component);
  }

  /**
   * Parentless inflation, so the root has no container layout parameters yet.
   */
  @NonNull
  public static FragmentWallpackWicomWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWallpackWicomWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Matches the four-argument form with a null parent and no attachment.
    return ViewDataBinding.<FragmentWallpackWicomWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_wallpack_wicom_white_light, null, false, component);
  }

  /**
   * Wraps an already inflated view rather than creating a new tree.
   */
  public static FragmentWallpackWicomWhiteLightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWallpackWicomWhiteLightBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from the white-light layout.
    return (FragmentWallpackWicomWhiteLightBinding)bind(component, view, R.layout.fragment_wallpack_wicom_white_light);
  }
}
