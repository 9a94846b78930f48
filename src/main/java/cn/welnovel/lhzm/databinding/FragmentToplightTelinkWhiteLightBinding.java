/*
 * Gives typed access to the two named views of fragment_toplight_telink_white_light: a
 * ScrollLightView and the TextView tvProgress. The inflate and bind overloads forward the layout
 * id to ViewDataBinding, and the concrete binding passes the located views into the protected
 * constructor.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public abstract class FragmentToplightTelinkWhiteLightBinding extends ViewDataBinding {
  public final ScrollLightView scrollLightView;

  public final TextView tvProgress;

  /**
   * The parameter order must match the subclass's cast list: scrollLightView comes from slot 2 and
   * tvProgress from slot 1.
   */
  protected FragmentToplightTelinkWhiteLightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollLightView scrollLightView, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollLightView = scrollLightView;
    this.tvProgress = tvProgress;
  }

  public static FragmentToplightTelinkWhiteLightBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToplightTelinkWhiteLightBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<FragmentToplightTelinkWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_toplight_telink_white_light, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  public static FragmentToplightTelinkWhiteLightBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToplightTelinkWhiteLightBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentToplightTelinkWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_toplight_telink_white_light, null, false, component);
  }

  /**
   * Binds an already inflated root of this layout. The library resolves the binding from the
   * layout id, and the result is cast to this type.
   */
  public static FragmentToplightTelinkWhiteLightBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToplightTelinkWhiteLightBinding bind(View view, Object component) {
    return (FragmentToplightTelinkWhiteLightBinding)bind(component, view, R.layout.fragment_toplight_telink_white_light);
  }
}
