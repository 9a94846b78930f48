/*
 * Binds an RGB scene fragment's color picker and brightness seek bar by finding each required view
 * in the given root view. The binding keeps the fragment so that unbind can set both fields back
 * to null.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BasePanelLightWifiAddScenesRgbFragment_ViewBinding implements Unbinder {
    private BasePanelLightWifiAddScenesRgbFragment target;

    public BasePanelLightWifiAddScenesRgbFragment_ViewBinding(BasePanelLightWifiAddScenesRgbFragment target, View source) {
        this.target = target;

        target.colorPiclerRgb = Utils.findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BasePanelLightWifiAddScenesRgbFragment target = this.target;
        // Unbind works once per binding. The first call sets target to null, so any later call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.colorPiclerRgb = null;
        target.seekbarBrig = null;
    }
}
