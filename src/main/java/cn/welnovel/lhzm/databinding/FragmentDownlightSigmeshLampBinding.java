/*
 * Declares the lamp screen's binding type: seven public final fields hold views from
 * R.layout.fragment_downlight_sigmesh_lamp, each set once in the constructor. Static factories
 * either inflate that layout or attach to a view that already holds it. The non-deprecated
 * overloads fill in DataBindingUtil's default component and forward to the deprecated ones, which
 * do the work through ViewDataBinding.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchButtonView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class FragmentDownlightSigmeshLampBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addTiming;

  @NonNull
  public final BottomNavigationView bottomTab;

  @NonNull
  public final TextView butApply;

  @NonNull
  public final SwitchButtonView butSwitchLoading;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Parameters are in alphabetical field order, and FragmentDownlightSigmeshLampBindingImpl casts
   * its slot array in this same order, so adding or reordering a view means changing both sides
   * together.
   */
  protected FragmentDownlightSigmeshLampBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView addTiming, BottomNavigationView bottomTab,
      TextView butApply, SwitchButtonView butSwitchLoading, FrameLayout flContainer, View line,
      LinearLayout llContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTiming = addTiming;
    this.bottomTab = bottomTab;
    this.butApply = butApply;
    this.butSwitchLoading = butSwitchLoading;
    this.flContainer = flContainer;
    this.line = line;
    this.llContainer = llContainer;
  }

  @NonNull
  public static FragmentDownlightSigmeshLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Here root supplies layout params, and when attachToRoot is true it also receives the
    // inflated tree.
    return ViewDataBinding.<FragmentDownlightSigmeshLampBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_lamp, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightSigmeshLampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with no attach, so the returned root view gets no parent layout params
    // until the caller adds it somewhere.
    return ViewDataBinding.<FragmentDownlightSigmeshLampBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_lamp, null, false, component);
  }

  public static FragmentDownlightSigmeshLampBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightSigmeshLampBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from this layout; the cast holds
    // because the layout id is fixed here.
    return (FragmentDownlightSigmeshLampBinding)bind(component, view, R.layout.fragment_downlight_sigmesh_lamp);
  }
}
