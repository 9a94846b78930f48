/*
 * Connects the dynamic fragment's seven view fields to views in its inflated layout, looking each
 * up by id and checking its type so a missing or mismatched view fails at bind time. No click
 * listeners are attached here, so unbind only clears the fragment's fields. unbind may run once
 * per binding.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class WallpackWicomDynamicFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind runs; afterwards it is null, which marks the binding as
     * cleared.
     */
    private WallpackWicomDynamicFragment target;

    public WallpackWicomDynamicFragment_ViewBinding(WallpackWicomDynamicFragment target, View source) {
        this.target = target;

        target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
        target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
        target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
        target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightBrightnessSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WallpackWicomDynamicFragment target = this.target;
        // The local copy is checked before the field is cleared, so calling unbind twice throws
        // instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields after the binding is released stops the fragment from holding the
        // views once its view hierarchy is gone.
        target.switchStyle = null;
        target.colorBlockListView = null;
        target.svContent = null;
        target.setColorDesc = null;
        target.switchSpeed = null;
        target.seekbarBrig = null;
        target.llBrightness = null;

    }
}
