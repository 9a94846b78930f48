/*
 * Finds the required brightness seek bar in the source view and assigns it to the white-light
 * scene fragment. unbind sets it back to null.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BasePanelLightWifiAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
    private BasePanelLightWifiAddScenesWhiteLightFragment target;

    public BasePanelLightWifiAddScenesWhiteLightFragment_ViewBinding(BasePanelLightWifiAddScenesWhiteLightFragment target, View source) {
        this.target = target;

        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BasePanelLightWifiAddScenesWhiteLightFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarBrig = null;
    }
}
