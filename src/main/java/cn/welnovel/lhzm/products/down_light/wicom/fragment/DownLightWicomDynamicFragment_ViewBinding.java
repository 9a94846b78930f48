/*
 * Fills the dynamic fragment's seven view fields by looking up their resource ids in the given
 * root view, and resets them in unbind. No click listeners are attached here, so unbind only
 * clears fields. A second unbind call throws IllegalStateException, because target is already
 * null.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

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

public class DownLightWicomDynamicFragment_ViewBinding implements Unbinder {
    private DownLightWicomDynamicFragment target;

    public DownLightWicomDynamicFragment_ViewBinding(DownLightWicomDynamicFragment target, View source) {
        this.target = target;

        // If any of these views is missing or has another type, ButterKnife throws, and its
        // message includes the quoted field description.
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
        DownLightWicomDynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the fragment's references to the views once its layout is
        // gone.
        target.switchStyle = null;
        target.colorBlockListView = null;
        target.svContent = null;
        target.setColorDesc = null;
        target.switchSpeed = null;
        target.seekbarBrig = null;
        target.llBrightness = null;
    }
}
