/*
 * Provides the inflate and bind entry points for the fragment_sig_mesh_colorful layout. It
 * declares no view fields, so callers get only getRoot and the base-class methods. Overloads
 * without a component argument use DataBindingUtil's default component and forward to the
 * overloads that take one, which pass the layout id to ViewDataBinding.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public abstract class FragmentSigMeshColorfulBinding extends ViewDataBinding {
  /**
   * Only base-class state is set up here, because there are no view references to store.
   */
  protected FragmentSigMeshColorfulBinding(Object _bindingComponent, android.view.View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * attachToRoot chooses between adding the inflated view to root and only borrowing root's layout
   * parameters.
   */
  @NonNull
  public static FragmentSigMeshColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSigMeshColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSigMeshColorfulBinding>inflateInternal(inflater, R.layout.fragment_sig_mesh_colorful, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSigMeshColorfulBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and without attaching, so the caller places the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSigMeshColorfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSigMeshColorfulBinding>inflateInternal(inflater, R.layout.fragment_sig_mesh_colorful, null, false, component);
  }

  public static FragmentSigMeshColorfulBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSigMeshColorfulBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout.
    return (FragmentSigMeshColorfulBinding)bind(component, view, R.layout.fragment_sig_mesh_colorful);
  }
}
