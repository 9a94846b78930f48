/*
 * Binds the fragment's views by ID in the constructor and releases them in unbind. The constructor
 * finds each required view in source, casts it, stores it in the target's fields, and wires the
 * pick-colour image to onViewClicked through a debouncing click listener, keeping that view in
 * view7f09053b so unbind can remove the listener. unbind nulls the fields and the listener; a
 * second call throws IllegalStateException because target is cleared on the first.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.colorpicker.ColorPickerView;

public class BaseStripeLightTelinkRGBFragment_ViewBinding implements Unbinder {
    private BaseStripeLightTelinkRGBFragment target;

    private View view7f09053b;

    public BaseStripeLightTelinkRGBFragment_ViewBinding(final BaseStripeLightTelinkRGBFragment target, View source) {
        this.target = target;

        View view;
        // A missing ID makes findRequiredView fail, so every layout a subclass returns from
        // getLayout must contain all six views.
        view = Utils.findRequiredView(source, R.id.iv_pick_color, "field 'ivPickColor' and method 'onViewClicked'");
        target.ivPickColor = Utils.castView(view, R.id.iv_pick_color, "field 'ivPickColor'", ImageView.class);
        view7f09053b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
        target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
        target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
        target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseStripeLightTelinkRGBFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPickColor = null;
        target.colorBlockListViewFix = null;
        target.colorBlockListViewVary = null;
        target.colorPickerView = null;
        target.arcSeekBar = null;
        target.llContent = null;

        // Removing the listener ends the click path back into the fragment after its fields are
        // cleared.
        view7f09053b.setOnClickListener(null);
        view7f09053b = null;
    }
}
