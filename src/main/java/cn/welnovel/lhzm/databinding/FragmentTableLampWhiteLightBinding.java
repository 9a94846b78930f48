/*
 * Holds nine views of the fragment_table_lamp_white_light layout in final public fields and offers
 * inflate and bind entry points that resolve that layout id through ViewDataBinding and
 * DataBindingUtil. Those entry points return an instance of a concrete subclass, which passes the
 * views to the protected constructor, where each is stored in its field once. Three fields are
 * TextViews and four are RelativeLayouts, so the constructor's argument order alone decides which
 * view lands in which field.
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

import cn.welnovel.lhzm.widget.ScrollLightView;

public abstract class FragmentTableLampWhiteLightBinding extends ViewDataBinding {
    @NonNull
    public final cn.welnovel.lhzm.widget.BrightnessControlView brightnesscontrolview;
    @NonNull
    public final android.widget.FrameLayout flVertical;
    @NonNull
    public final TextView luminance;
    @NonNull
    public final RelativeLayout rlTransverse;
    @NonNull
    public final RelativeLayout rlWiComDownLight;
    @NonNull
    public final ScrollLightView scrollLightView;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView tvProgressTwo;
    @NonNull
    public final RelativeLayout tvRl;
    @NonNull
    public static FragmentTableLampWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTableLampWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot act as in LayoutInflater.inflate; with attachToRoot false the
        // parent only lends layout parameters.
        return ViewDataBinding.<FragmentTableLampWhiteLightBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_table_lamp_white_light, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentTableLampWhiteLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTableLampWhiteLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Builds a tree with no parent, so it is not attached and gets no parent layout
        // parameters.
        return ViewDataBinding.<FragmentTableLampWhiteLightBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_table_lamp_white_light, null, false, component);
    }
    public static FragmentTableLampWhiteLightBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTableLampWhiteLightBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the library's binding for this view and layout id, cast to this type.
        return (FragmentTableLampWhiteLightBinding)bind(component, view, cn.welnovel.lhzm.R.layout.fragment_table_lamp_white_light);
    }
    /**
     * Arguments follow the field order; luminance, tvProgress and tvProgressTwo are all TextView
     * and rlTransverse, rlWiComDownLight and tvRl are all RelativeLayout, so a swapped argument
     * still compiles and puts a view in the wrong field. _localFieldCount is the number of
     * observed fields, zero in FragmentTableLampWhiteLightBindingImpl.
     */
    protected FragmentTableLampWhiteLightBinding(Object _bindingComponent, View _root, int _localFieldCount
        , cn.welnovel.lhzm.widget.BrightnessControlView brightnesscontrolview
        , android.widget.FrameLayout flVertical
        , TextView luminance
        , RelativeLayout rlTransverse
        , RelativeLayout rlWiComDownLight
        , ScrollLightView scrollLightView
        , TextView tvProgress
        , TextView tvProgressTwo
        , RelativeLayout tvRl
    ) {
        // The base constructor finishes before any field below is set, so anything it calls would
        // see these fields as null.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final, so a binding keeps the same views for its whole life.
        this.brightnesscontrolview = brightnesscontrolview;
        this.flVertical = flVertical;
        this.luminance = luminance;
        this.rlTransverse = rlTransverse;
        this.rlWiComDownLight = rlWiComDownLight;
        this.scrollLightView = scrollLightView;
        this.tvProgress = tvProgress;
        this.tvProgressTwo = tvProgressTwo;
        this.tvRl = tvRl;
    }
}
