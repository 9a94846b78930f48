package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

/**
 * Binding for R.layout.fragment_sig_mesh_rhythm. It exposes no views, only the inflate and bind
 * factories.
 */
public abstract class FragmentSigMeshRhythmBinding extends ViewDataBinding {
  protected FragmentSigMeshRhythmBinding(Object _bindingComponent, android.view.View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Default-component inflate. With attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static FragmentSigMeshRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate with an explicit binding component, which may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentSigMeshRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSigMeshRhythmBinding>inflateInternal(inflater, R.layout.fragment_sig_mesh_rhythm, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller attaches the returned root itself.
   */
  @NonNull
  public static FragmentSigMeshRhythmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSigMeshRhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSigMeshRhythmBinding>inflateInternal(inflater, R.layout.fragment_sig_mesh_rhythm, null, false, component);
  }

  /**
   * The view must be the root of R.layout.fragment_sig_mesh_rhythm, since bind resolves by that
   * layout id.
   */
  public static FragmentSigMeshRhythmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSigMeshRhythmBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSigMeshRhythmBinding)bind(component, view, R.layout.fragment_sig_mesh_rhythm);
  }
}
