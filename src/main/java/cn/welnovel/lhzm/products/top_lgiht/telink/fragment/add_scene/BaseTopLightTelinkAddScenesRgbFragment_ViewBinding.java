/*
 * Binds the RGB fragment's color picker and brightness slider from source by id, and clears both
 * again in unbind.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BaseTopLightTelinkAddScenesRgbFragment_ViewBinding implements Unbinder {
    private BaseTopLightTelinkAddScenesRgbFragment target;

    public BaseTopLightTelinkAddScenesRgbFragment_ViewBinding(BaseTopLightTelinkAddScenesRgbFragment target, View source) {
        this.target = target;

        // Throws, naming the quoted field, if the id is absent from source or the view has another
        // type.
        target.colorPiclerRgb = Utils.findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseTopLightTelinkAddScenesRgbFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.colorPiclerRgb = null;
        target.seekbarBrig = null;
    }
}
