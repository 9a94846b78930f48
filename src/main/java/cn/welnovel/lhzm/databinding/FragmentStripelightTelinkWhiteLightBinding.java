/*
 * Declares the binding type for the white-light fragment layout, exposing its ScrollLightView and
 * progress TextView as final fields that subclasses fill through the protected constructor. Static
 * inflate methods create the layout's views and binding from a LayoutInflater, and the bind
 * methods wrap a view that already holds that layout. The variants without a component pass
 * DataBindingUtil.getDefaultComponent() to the variant that takes one.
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

public abstract class FragmentStripelightTelinkWhiteLightBinding extends ViewDataBinding {
    @NonNull
    public final ScrollLightView scrollLightView;
    @NonNull
    public final TextView tvProgress;

    /**
     * _localFieldCount is forwarded to ViewDataBinding; the subclass in
     * FragmentStripelightTelinkWhiteLightBindingImpl passes 0 because it observes nothing.
     */
    protected FragmentStripelightTelinkWhiteLightBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ScrollLightView scrollLightView
        , TextView tvProgress
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollLightView = scrollLightView;
        this.tvProgress = tvProgress;
    }
    @NonNull
    public static FragmentStripelightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStripelightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_stripelight_telink_white_light for root; when attachToRoot is false,
        // root only supplies layout parameters.
        return ViewDataBinding.<FragmentStripelightTelinkWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_stripelight_telink_white_light, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentStripelightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStripelightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the new views have no parent until the caller adds
        // the returned root somewhere.
        return ViewDataBinding.<FragmentStripelightTelinkWhiteLightBinding>inflateInternal(inflater, R.layout.fragment_stripelight_telink_white_light, null, false, component);
    }
    public static FragmentStripelightTelinkWhiteLightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentStripelightTelinkWhiteLightBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of this same layout; the layout id tells bind
        // which binding class to build.
        return (FragmentStripelightTelinkWhiteLightBinding)bind(component, view, R.layout.fragment_stripelight_telink_white_light);
    }
}
