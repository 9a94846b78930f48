/*
 * Typed binding for the fragment_downlight_wicom_countdown layout; it exposes no view fields, only
 * the root reachable through the base class. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and each bind overload ends in the base
 * bind method. Where the caller gives no component, the default one is filled in.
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

/**
 * Declares no fields, so code that needs a view inside this layout has to look it up from the
 * root.
 */
public abstract class FragmentDownlightWicomCountdownBinding extends ViewDataBinding {
    
    protected FragmentDownlightWicomCountdownBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    
    @NonNull
    public static FragmentDownlightWicomCountdownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated four-argument overload with the default component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static FragmentDownlightWicomCountdownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentDownlightWicomCountdownBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_countdown, root, attachToRoot, component);
    }
    
    @NonNull
    public static FragmentDownlightWicomCountdownBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static FragmentDownlightWicomCountdownBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false leaves the new root unattached.
        return ViewDataBinding.<FragmentDownlightWicomCountdownBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_countdown, null, false, component);
    }
    
    public static FragmentDownlightWicomCountdownBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static FragmentDownlightWicomCountdownBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Narrows the base class result to this binding type.
        return (FragmentDownlightWicomCountdownBinding)bind(component, view, R.layout.fragment_downlight_wicom_countdown);
    }
}
