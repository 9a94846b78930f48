/*
 * Declares one public final view field per id in R.layout.fragment_sig_mesh_scenes and the static
 * ways to obtain them. Each inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout, and bind wraps a view that is already inflated. The overloads that take no component
 * pass DataBindingUtil.getDefaultComponent(). The fields are assigned once, in a constructor that
 * only subclasses such as FragmentSigMeshScenesBindingImpl can reach.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;

/**
 * Holds one final reference for each view with an id in R.layout.fragment_sig_mesh_scenes.
 */
public abstract class FragmentSigMeshScenesBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rcScenes;
    @NonNull
    public final RelativeLayout rlFailed;
    @NonNull
    public final TextView scenesContent;
    @NonNull
    public final TextView scenesName;
    @NonNull
    public final TextView tvRequestAgain;

    /**
     * _localFieldCount tells the base class how many observable fields to track. The views are
     * stored exactly as passed, with no checks.
     */
    protected FragmentSigMeshScenesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rcScenes, RelativeLayout rlFailed, TextView scenesContent, TextView scenesName, TextView tvRequestAgain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcScenes = rcScenes;
        this.rlFailed = rlFailed;
        this.scenesContent = scenesContent;
        this.scenesName = scenesName;
        this.tvRequestAgain = tvRequestAgain;
    }

    @NonNull
    public static FragmentSigMeshScenesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSigMeshScenesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSigMeshScenesBinding>inflateInternal(inflater, R.layout.fragment_sig_mesh_scenes, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSigMeshScenesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSigMeshScenesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the root view comes back detached, with
        // no parent layout parameters.
        return ViewDataBinding.<FragmentSigMeshScenesBinding>inflateInternal(inflater, R.layout.fragment_sig_mesh_scenes, null, false, component);
    }

    public static FragmentSigMeshScenesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSigMeshScenesBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a general ViewDataBinding for this layout id, so the cast relies
        // on the view being the root of a fragment_sig_mesh_scenes tree.
        return (FragmentSigMeshScenesBinding)bind(component, view, R.layout.fragment_sig_mesh_scenes);
    }
}
