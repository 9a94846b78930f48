/*
 * Exposes the nine views of fragment_bulblight_telink_white_light as typed final fields, among
 * them a BrightnessControlView and a ScrollLightView from the app's widget package, and provides
 * static factories. Inflate overloads call ViewDataBinding.inflateInternal with this layout id,
 * and bind overloads call ViewDataBinding.bind. The two-argument variants supply
 * DataBindingUtil.getDefaultComponent(). The fields are filled once by the protected constructor
 * when the runtime builds the concrete binding, and they do not change afterwards.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ScrollLightView;

public abstract class FragmentBulblightTelinkWhiteLightBinding extends ViewDataBinding {

    @NonNull

    public final BrightnessControlView brightnesscontrolview;

    @NonNull

    public final FrameLayout flVertical;

    @NonNull

    public final TextView luminance;

    @NonNull

    public final RelativeLayout rlBulblighttelink;

    @NonNull

    public final RelativeLayout rlTransverse;

    @NonNull

    public final ScrollLightView scrollLightView;

    /**
     * Three TextView fields (luminance, tvProgress, tvProgressTwo) share a type, so mixing them up
     * still compiles without error.
     */
    @NonNull

    public final TextView tvProgress;

    @NonNull

    public final TextView tvProgressTwo;

    /**
     * Holds a RelativeLayout, so callers must not cast it to TextView.
     */
    @NonNull

    public final RelativeLayout tvRl;

    /**
     * Arguments follow field order and are supplied by the subclass from its view lookup;
     * _localFieldCount goes unchanged to ViewDataBinding.
     */
    protected FragmentBulblightTelinkWhiteLightBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BrightnessControlView brightnesscontrolview
        , FrameLayout flVertical
        , TextView luminance
        , RelativeLayout rlBulblighttelink
        , RelativeLayout rlTransverse
        , ScrollLightView scrollLightView
        , TextView tvProgress
        , TextView tvProgressTwo
        , RelativeLayout tvRl
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.brightnesscontrolview = brightnesscontrolview;
        this.flVertical = flVertical;
        this.luminance = luminance;
        this.rlBulblighttelink = rlBulblighttelink;
        this.rlTransverse = rlTransverse;
        this.scrollLightView = scrollLightView;
        this.tvProgress = tvProgress;
        this.tvProgressTwo = tvProgressTwo;
        this.tvRl = tvRl;
    }

    public static FragmentBulblightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component; root provides layout params and becomes the parent only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulblightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bulblight_telink_white_light, root, attachToRoot, component);
    }

    public static FragmentBulblightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulblightTelinkWhiteLightBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the caller attaches the returned root itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bulblight_telink_white_light, null, false, component);
    }

    public static FragmentBulblightTelinkWhiteLightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulblightTelinkWhiteLightBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Narrows the shared bind helper's result; the view must have been inflated from this
        // layout.
        return (FragmentBulblightTelinkWhiteLightBinding)bind(component, view, R.layout.fragment_bulblight_telink_white_light);
    }
}
