/*
 * Declares the typed view fields for the RGB light layout and the static ways to obtain a binding
 * for it. The inflate overloads inflate R.layout.fragment_highvoltage_wicom_rgb, and bind wraps a
 * view that is already inflated. Each one goes through the data-binding library, which creates the
 * concrete implementation whose constructor fills these final fields once. Callers then reach the
 * arc seek bar, colour picker, colour block lists and brightness seek bar directly through the
 * fields.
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

public abstract class FragmentHighvoltageWicomRgbBinding extends ViewDataBinding {

    @NonNull
    public final cn.welnovel.lhzm.widget.ArcSeekBar arcSeekBar;
    @NonNull
    public final android.widget.LinearLayout bottomModule;
    @NonNull
    public final cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewFix;
    @NonNull
    public final cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewVary;
    @NonNull
    public final cn.welnovel.lhzm.widget.colorpicker.ColorPickerView colorPickerView;
    @NonNull
    public final android.widget.ImageView ivPickColor;
    /**
     * Holds the layout's root LinearLayout, which the implementation fills from slot 0, the root
     * slot.
     */
    @NonNull
    public final android.widget.LinearLayout llContent;
    @NonNull
    public final cn.welnovel.lhzm.widget.LightBrightnessSeekBarView seekbarBrig;
    @NonNull
    public final android.widget.TextView testRgb;

    /**
     * Stores each view once. _localFieldCount tells the base class how many observable fields to
     * track, and the implementation passes zero.
     */
    protected FragmentHighvoltageWicomRgbBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , cn.welnovel.lhzm.widget.ArcSeekBar arcSeekBar
            , android.widget.LinearLayout bottomModule
            , cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewFix
            , cn.welnovel.lhzm.widget.ColorBlockListView colorBlockListViewVary
            , cn.welnovel.lhzm.widget.colorpicker.ColorPickerView colorPickerView
            , android.widget.ImageView ivPickColor
            , android.widget.LinearLayout llContent
            , cn.welnovel.lhzm.widget.LightBrightnessSeekBarView seekbarBrig
            , android.widget.TextView testRgb
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arcSeekBar = arcSeekBar;
        this.bottomModule = bottomModule;
        this.colorBlockListViewFix = colorBlockListViewFix;
        this.colorBlockListViewVary = colorBlockListViewVary;
        this.colorPickerView = colorPickerView;
        this.ivPickColor = ivPickColor;
        this.llContent = llContent;
        this.seekbarBrig = seekbarBrig;
        this.testRgb = testRgb;
    }

    @NonNull
    public static FragmentHighvoltageWicomRgbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHighvoltageWicomRgbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because the library maps this layout id to this class's implementation.
        return (FragmentHighvoltageWicomRgbBinding) inflateInternal(inflater, R.layout.fragment_highvoltage_wicom_rgb, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHighvoltageWicomRgbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHighvoltageWicomRgbBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and does not attach, so the caller must add the returned root to
        // a view tree.
        return (FragmentHighvoltageWicomRgbBinding) inflateInternal(inflater, R.layout.fragment_highvoltage_wicom_rgb, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static FragmentHighvoltageWicomRgbBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHighvoltageWicomRgbBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentHighvoltageWicomRgbBinding) bind(bindingComponent, view, R.layout.fragment_highvoltage_wicom_rgb);
    }
}
