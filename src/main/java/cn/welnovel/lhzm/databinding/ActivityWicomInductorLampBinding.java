/*
 * Declares handles to the views of the activity_wicom_inductor_lamp layout and the static
 * factories that create them. Each inflate overload reaches ViewDataBinding.inflateInternal with
 * that layout id, and each bind overload reaches the base class's static bind. Overloads without a
 * component use DataBindingUtil's default component. The constructor stores views that a subclass
 * found in the inflated tree.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.library.databinding.WidgetTitleBarLayoutBinding;

public abstract class ActivityWicomInductorLampBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomTab;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final View line;

  /**
   * Image view with the question_button id; the implementation maps it to slot 2.
   */
  @NonNull
  public final ImageView questionButton;

  /**
   * The included title-bar layout's binding, through which its inner views are reached.
   */
  @NonNull
  public final WidgetTitleBarLayoutBinding titleBar;

  /**
   * Parameters follow alphabetical field order, not the order of the views in the layout.
   */
  protected ActivityWicomInductorLampBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomNavigationView bottomTab, FrameLayout flContainer, View line,
      ImageView questionButton, WidgetTitleBarLayoutBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTab = bottomTab;
    this.flContainer = flContainer;
    this.line = line;
    this.questionButton = questionButton;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityWicomInductorLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWicomInductorLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWicomInductorLampBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.activity_wicom_inductor_lamp, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWicomInductorLampBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree, because the chain passes a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWicomInductorLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWicomInductorLampBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.activity_wicom_inductor_lamp, null, false, component);
  }

  /**
   * Wraps an already-inflated view of this layout; the result is cast to this binding type.
   */
  public static ActivityWicomInductorLampBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWicomInductorLampBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWicomInductorLampBinding)bind(component, view, cn.welnovel.lhzm.R.layout.activity_wicom_inductor_lamp);
  }
}
