/*
 * Declares the typed handle for the white-light bulb layout: two view fields filled in by a
 * subclass constructor, plus static factories. The factories either inflate the layout resource or
 * attach to a view already inflated from it. Each no-component overload forwards to its deprecated
 * twin with the default binding component. Those twins pass the fixed layout ID to the
 * ViewDataBinding helpers that create the concrete instance.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public abstract class FragmentBulblightWifiWhiteLightBinding extends ViewDataBinding {
    @NonNull
    public final ScrollLightView scrollLightView;
    @NonNull
    public final TextView tvProgress;

    /**
     * Subclasses pass the views they found in the inflated tree. The fields are final, so these
     * references cannot be swapped after construction.
     */
    protected FragmentBulblightWifiWhiteLightBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                     ScrollLightView scrollLightView, TextView tvProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollLightView = scrollLightView;
        this.tvProgress = tvProgress;
    }

    @NonNull
    public static FragmentBulblightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBulblightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentBulblightWifiWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_bulblight_wifi_white_light, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBulblightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBulblightWifiWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent given, the root's layout params are not resolved against a container, and
        // the result is not attached to anything.
        return ViewDataBinding.<FragmentBulblightWifiWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_bulblight_wifi_white_light, null, false, component);
    }

    public static FragmentBulblightWifiWhiteLightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulblightWifiWhiteLightBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of the white-light layout. The helper builds the binding for
        // it, and the cast narrows the generic result.
        return (FragmentBulblightWifiWhiteLightBinding) bind(component, view, R.layout.fragment_bulblight_wifi_white_light);
    }
}
