/*
 * Holds typed references to six views of the table-lamp countdown layout and offers static inflate
 * and bind overloads for R.layout.fragment_table_lamp_countdown. The overloads without a component
 * fetch DataBindingUtil's default component and delegate to the deprecated ones. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, and a concrete subclass supplies the
 * found views through the protected constructor.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public abstract class FragmentTableLampCountdownBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImageView44;

  @NonNull
  public final ImageView btnModelTime4;

  @NonNull
  public final RelativeLayout choseTimeAreaForTheTableLightCountDown;

  @NonNull
  public final TextView lampModelTimerText4;

  @NonNull
  public final ImageView noticeForExitVoice;

  @NonNull
  public final TextView textModelTimeDay44;

  /**
   * The views arrive already located and cast, and this only stores them. The parameters are in
   * alphabetical field order, and _localFieldCount goes to ViewDataBinding.
   */
  protected FragmentTableLampCountdownBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrowImageView44, ImageView btnModelTime4,
      RelativeLayout choseTimeAreaForTheTableLightCountDown, TextView lampModelTimerText4,
      ImageView noticeForExitVoice, TextView textModelTimeDay44) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImageView44 = arrowImageView44;
    this.btnModelTime4 = btnModelTime4;
    this.choseTimeAreaForTheTableLightCountDown = choseTimeAreaForTheTableLightCountDown;
    this.lampModelTimerText4 = lampModelTimerText4;
    this.noticeForExitVoice = noticeForExitVoice;
    this.textModelTimeDay44 = textModelTimeDay44;
  }

  @NonNull
  public static FragmentTableLampCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTableLampCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, in which case the view has no parent to attach to whatever attachToRoot
    // says.
    return ViewDataBinding.<FragmentTableLampCountdownBinding>inflateInternal(inflater, R.layout.fragment_table_lamp_countdown, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTableLampCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTableLampCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false creates the view detached, and its root layout params are not
    // applied.
    return ViewDataBinding.<FragmentTableLampCountdownBinding>inflateInternal(inflater, R.layout.fragment_table_lamp_countdown, null, false, component);
  }

  public static FragmentTableLampCountdownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTableLampCountdownBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing root view against the countdown layout id; the cast
    // relies on that layout mapping to this class.
    return (FragmentTableLampCountdownBinding)bind(component, view, R.layout.fragment_table_lamp_countdown);
  }
}
