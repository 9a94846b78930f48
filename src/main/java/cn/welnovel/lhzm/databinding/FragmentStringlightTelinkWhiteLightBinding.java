/*
 * Declares the two view references of the string-light white-light fragment layout, plus static
 * entry points that inflate that layout or bind an existing view of it. Every inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_stringlight_telink_white_light, and the result is cast to this type.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentStringlightTelinkWhiteLightBinding extends ViewDataBinding {
    @NonNull
    public final cn.welnovel.lhzm.widget.ScrollLightView scrollLightView;
    @NonNull
    public final android.widget.TextView tvProgress;
    /**
     * Both views arrive positionally from the subclass, which has already cast them from its
     * mapped bindings array. _localFieldCount sizes the superclass's table of observed fields.
     */
    protected FragmentStringlightTelinkWhiteLightBinding(Object _bindingComponent, View _root, int _localFieldCount
        , cn.welnovel.lhzm.widget.ScrollLightView scrollLightView
        , android.widget.TextView tvProgress
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollLightView = scrollLightView;
        this.tvProgress = tvProgress;
    }
    @NonNull
    public static FragmentStringlightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent registered with DataBindingUtil, so callers
        // need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStringlightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When root is non-null, attachToRoot follows LayoutInflater rules: true adds the inflated
        // view to root, while false uses root only for layout parameters.
        return (FragmentStringlightTelinkWhiteLightBinding)inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_stringlight_telink_white_light, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentStringlightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStringlightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflating with a null parent and attachToRoot false returns a detached view, so the
        // layout parameters of the layout's root element are not applied.
        return (FragmentStringlightTelinkWhiteLightBinding)inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_stringlight_telink_white_light, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentStringlightTelinkWhiteLightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStringlightTelinkWhiteLightBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Maps the views of an already inflated hierarchy of this layout instead of inflating a
        // new one.
        return (FragmentStringlightTelinkWhiteLightBinding)bind(bindingComponent, view, cn.welnovel.lhzm.R.layout.fragment_stringlight_telink_white_light);
    }

}
