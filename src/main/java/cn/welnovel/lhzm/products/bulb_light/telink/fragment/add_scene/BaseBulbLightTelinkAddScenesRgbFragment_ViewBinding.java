/*
 * Binds the RGB scene fragment's color picker and brightness slider from its inflated layout, and
 * clears both fields again on unbind so the fragment stops holding views. The constructor must run
 * before the fragment reads these fields, and unbind may run once.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BaseBulbLightTelinkAddScenesRgbFragment_ViewBinding implements Unbinder {
    private BaseBulbLightTelinkAddScenesRgbFragment target;

    public BaseBulbLightTelinkAddScenesRgbFragment_ViewBinding(BaseBulbLightTelinkAddScenesRgbFragment target, View source) {
        this.target = target;

        // If the layout has no view with this id, or the view is of another type, the lookup
        // throws instead of leaving the field null.
        target.colorPiclerRgb = Utils.findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseBulbLightTelinkAddScenesRgbFragment target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.colorPiclerRgb = null;
        target.seekbarBrig = null;
    }
}
