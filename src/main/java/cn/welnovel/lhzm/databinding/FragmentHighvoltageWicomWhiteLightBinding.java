/*
 * Declares the two typed view fields of the white-light layout, a ScrollLightView and a progress
 * TextView, plus the static inflate and bind entry points that produce them. Every entry point
 * resolves R.layout.fragment_highvoltage_wicom_white_light through the data-binding library. The
 * library builds the implementation class, which fills the fields in its constructor.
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
 * 白光
 */
public abstract class FragmentHighvoltageWicomWhiteLightBinding extends ViewDataBinding {

    @NonNull
    public final cn.welnovel.lhzm.widget.ScrollLightView scrollLightView;
    @NonNull
    public final android.widget.TextView tvProgress;

    /**
     * The implementation passes zero for _localFieldCount, as this layout observes nothing.
     */
    protected FragmentHighvoltageWicomWhiteLightBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , cn.welnovel.lhzm.widget.ScrollLightView scrollLightView
            , android.widget.TextView tvProgress
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollLightView = scrollLightView;
        this.tvProgress = tvProgress;
    }

    @NonNull
    public static FragmentHighvoltageWicomWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so the four-argument overload does the work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHighvoltageWicomWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the root is added to the given parent; when false the parent
        // only supplies layout parameters.
        return (FragmentHighvoltageWicomWhiteLightBinding) inflateInternal(inflater, R.layout.fragment_highvoltage_wicom_white_light, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHighvoltageWicomWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHighvoltageWicomWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and no attach, so the caller places the returned root.
        return (FragmentHighvoltageWicomWhiteLightBinding) inflateInternal(inflater, R.layout.fragment_highvoltage_wicom_white_light, null, false, bindingComponent);
    }

    public static FragmentHighvoltageWicomWhiteLightBinding bind(@NonNull View view) {
        // The view must be a root inflated from this layout for the cast below to hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHighvoltageWicomWhiteLightBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentHighvoltageWicomWhiteLightBinding) bind(bindingComponent, view, R.layout.fragment_highvoltage_wicom_white_light);
    }
}
