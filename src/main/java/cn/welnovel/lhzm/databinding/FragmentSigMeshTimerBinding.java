/*
 * Exposes four views of R.layout.fragment_sig_mesh_timer as public final fields, plus static
 * factories. Every inflate overload funnels into ViewDataBinding.inflateInternal with this layout
 * id, and the bind overloads attach a binding to an inflated view. Overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent(). Only a subclass constructor, such as the
 * one in FragmentSigMeshTimerBindingImpl, assigns the fields.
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
 * Holds one final reference for each view with an id in R.layout.fragment_sig_mesh_timer.
 */
public abstract class FragmentSigMeshTimerBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyTiming;
    @NonNull
    public final TextView retrieveTiming;
    @NonNull
    public final RelativeLayout rlUnsetTiming;
    @NonNull
    public final RecyclerView rvTimers;

    /**
     * Field assignment happens after super, so the base class sees none of these views during its
     * own construction.
     */
    protected FragmentSigMeshTimerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView emptyTiming, TextView retrieveTiming, RelativeLayout rlUnsetTiming, RecyclerView rvTimers) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyTiming = emptyTiming;
        this.retrieveTiming = retrieveTiming;
        this.rlUnsetTiming = rlUnsetTiming;
        this.rvTimers = rvTimers;
    }

    @NonNull
    public static FragmentSigMeshTimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot decides whether the new view joins
        // root or only borrows its layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSigMeshTimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSigMeshTimerBinding>inflateInternal(inflater, R.layout.fragment_sig_mesh_timer, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSigMeshTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSigMeshTimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned tree is not attached
        // anywhere.
        return ViewDataBinding.<FragmentSigMeshTimerBinding>inflateInternal(inflater, R.layout.fragment_sig_mesh_timer, null, false, component);
    }

    public static FragmentSigMeshTimerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSigMeshTimerBinding bind(@NonNull View view, @Nullable Object component) {
        // bind is given this layout id, and the cast assumes the view was inflated from it.
        return (FragmentSigMeshTimerBinding)bind(component, view, R.layout.fragment_sig_mesh_timer);
    }
}
