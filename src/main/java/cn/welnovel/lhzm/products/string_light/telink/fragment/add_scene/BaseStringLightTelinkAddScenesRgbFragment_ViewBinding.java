/*
 * Connects the RGB scene fragment's colour picker and brightness slider to their views when
 * constructed and sets both back to null on unbind. The fragment's layout must already hold both
 * views.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BaseStringLightTelinkAddScenesRgbFragment_ViewBinding implements Unbinder {
    private BaseStringLightTelinkAddScenesRgbFragment target;

    public BaseStringLightTelinkAddScenesRgbFragment_ViewBinding(BaseStringLightTelinkAddScenesRgbFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // class, so a layout that drops either view fails here rather than later.
        target.colorPiclerRgb = Utils.findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseStringLightTelinkAddScenesRgbFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind hits the check above and throws.
        this.target = null;

        target.colorPiclerRgb = null;
        target.seekbarBrig = null;
    }
}
