/*
 * Binds the RGB scene fragment's views for ButterKnife. The constructor looks up the colour picker
 * and the brightness seek bar in the inflated view and stores them in the fragment's fields.
 * unbind() clears those fields again and releases the fragment.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BasePanelLightTelinkAddScenesRgbFragment_ViewBinding implements Unbinder {
    private BasePanelLightTelinkAddScenesRgbFragment target;

    public BasePanelLightTelinkAddScenesRgbFragment_ViewBinding(BasePanelLightTelinkAddScenesRgbFragment target, View source) {
        this.target = target;

        // The description string is what ButterKnife reports if the view with this ID is missing
        // or has another type.
        target.colorPiclerRgb = Utils.findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BasePanelLightTelinkAddScenesRgbFragment target = this.target;
        // Clearing this.target first makes a second unbind() call throw here instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.colorPiclerRgb = null;
        target.seekbarBrig = null;
    }
}
