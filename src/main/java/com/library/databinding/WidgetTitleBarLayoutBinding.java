/*
 * Typed binding for the title bar layout, exposing its backPage, title, ivSet, icSkinchange and
 * versionUpdate views as final fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.widget_title_bar_layout. The overloads without a
 * component argument fill in DataBindingUtil's default component. bind attaches to a view already
 * inflated from that layout. The concrete subclass supplies the looked-up views through the
 * protected constructor.
 */
package com.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.library.R;

public abstract class WidgetTitleBarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backPage;

  @NonNull
  public final ImageView icSkinchange;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView versionUpdate;

  /**
   * The view arguments are stored unchanged, and the first three arguments go to ViewDataBinding.
   */
  protected WidgetTitleBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backPage, ImageView icSkinchange, ImageView ivSet, TextView title,
      ImageView versionUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backPage = backPage;
    this.icSkinchange = icSkinchange;
    this.ivSet = ivSet;
    this.title = title;
    this.versionUpdate = versionUpdate;
  }

  @NonNull
  public static WidgetTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetTitleBarLayoutBinding>inflateInternal(inflater, R.layout.widget_title_bar_layout, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root gets no layout params from a
    // parent.
    return ViewDataBinding.<WidgetTitleBarLayoutBinding>inflateInternal(inflater, R.layout.widget_title_bar_layout, null, false, component);
  }

  public static WidgetTitleBarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetTitleBarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from widget_title_bar_layout, since the
    // base bind looks up the binding registered for that layout id.
    return (WidgetTitleBarLayoutBinding)bind(component, view, R.layout.widget_title_bar_layout);
  }
}
