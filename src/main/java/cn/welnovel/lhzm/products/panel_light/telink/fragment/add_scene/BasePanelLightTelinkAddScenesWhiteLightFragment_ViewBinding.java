/*
 * Binds the white-light scene fragment's single brightness seek bar for ButterKnife, and clears
 * that field again in unbind().
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BasePanelLightTelinkAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
    private BasePanelLightTelinkAddScenesWhiteLightFragment target;

    public BasePanelLightTelinkAddScenesWhiteLightFragment_ViewBinding(BasePanelLightTelinkAddScenesWhiteLightFragment target, View source) {
        this.target = target;

        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BasePanelLightTelinkAddScenesWhiteLightFragment target = this.target;
        // Because the target is nulled first, a repeated unbind() throws here rather than touching
        // the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarBrig = null;
    }
}
