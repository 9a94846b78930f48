/*
 * Binds the RGB scene fragment's colour picker and brightness bar by id from the source view, and
 * clears both again on unbind. The constructor must run before unbind.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BaseTopLightWifiAddScenesRgbFragment_ViewBinding implements Unbinder {
    private BaseTopLightWifiAddScenesRgbFragment target;

    public BaseTopLightWifiAddScenesRgbFragment_ViewBinding(BaseTopLightWifiAddScenesRgbFragment target, View source) {
        this.target = target;

        target.colorPiclerRgb = Utils.findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseTopLightWifiAddScenesRgbFragment target = this.target;
        // unbind works only once: the first call nulls target, so a repeat call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.colorPiclerRgb = null;
        target.seekbarBrig = null;
    }
}
