/*
 * Offers the same inflate and bind entry points as the other table lamp bindings, each resolving
 * the fragment_table_lamp_timer layout id through ViewDataBinding and DataBindingUtil. The short
 * overloads fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads
 * that take a component. No view fields are declared, so the returned binding gives access to the
 * root only through the library's own methods.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentTableLampTimerBinding extends ViewDataBinding {
    @NonNull
    public static FragmentTableLampTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTableLampTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root is used as in LayoutInflater.inflate: with attachToRoot false it only lends layout
        // parameters, with true the tree is added to it.
        return ViewDataBinding.<FragmentTableLampTimerBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_table_lamp_timer, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentTableLampTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTableLampTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent the new tree is left detached and gets no parent layout parameters.
        return ViewDataBinding.<FragmentTableLampTimerBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_table_lamp_timer, null, false, component);
    }
    public static FragmentTableLampTimerBinding bind(@NonNull View view) {
        // Uses the default component, as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTableLampTimerBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's binding for this view and layout id to this type.
        return (FragmentTableLampTimerBinding)bind(component, view, cn.welnovel.lhzm.R.layout.fragment_table_lamp_timer);
    }
    /**
     * The last argument counts observed fields; FragmentTableLampTimerBindingImpl passes zero.
     */
    protected FragmentTableLampTimerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
