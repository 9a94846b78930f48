/*
 * Typed access to the four views of R.layout.fragment_downlight_sigmesh_gateway, including a
 * RecyclerView, on top of the Android data binding library. Callers inflate the layout or wrap an
 * existing root with bind. Each factory reaches ViewDataBinding, which creates the concrete
 * subclass and passes the looked-up views into the protected constructor. Overloads without a
 * component argument forward DataBindingUtil.getDefaultComponent().
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;

public abstract class FragmentDownlightSigmeshGatewayBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * The RecyclerView is exposed as a field only; nothing in this class sets its adapter.
   */
  @NonNull
  public final RecyclerView rvDevices;

  /**
   * The subclass supplies the views cast to these types, in field-name order, along with its
   * observed field count.
   */
  protected FragmentDownlightSigmeshGatewayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAdd, ImageView ivIcon, LinearLayout llEmpty,
      RecyclerView rvDevices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.ivIcon = ivIcon;
    this.llEmpty = llEmpty;
    this.rvDevices = rvDevices;
  }

  @NonNull
  public static FragmentDownlightSigmeshGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the returned root
    // stays detached from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentDownlightSigmeshGatewayBinding)ViewDataBinding.<FragmentDownlightSigmeshGatewayBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_gateway, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownlightSigmeshGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDownlightSigmeshGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_ attributes are not applied to the inflated view.
    return (FragmentDownlightSigmeshGatewayBinding)ViewDataBinding.<FragmentDownlightSigmeshGatewayBinding>inflateInternal(inflater, R.layout.fragment_downlight_sigmesh_gateway, null, false, component);
  }

  public static FragmentDownlightSigmeshGatewayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownlightSigmeshGatewayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated gateway layout; the result is cast from
    // ViewDataBinding to this type.
    return (FragmentDownlightSigmeshGatewayBinding)bind(component, view, R.layout.fragment_downlight_sigmesh_gateway);
  }
}
