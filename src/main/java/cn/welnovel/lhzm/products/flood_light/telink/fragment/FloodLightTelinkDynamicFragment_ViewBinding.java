/*
 * Connects FloodLightTelinkDynamicFragment's speed bar, brightness bar and brightness row to views
 * from its layout, and clears them again. The parent binding runs first on bind and last on
 * unbind, so inherited fields are handled around these three.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

public class FloodLightTelinkDynamicFragment_ViewBinding extends BaseFloodLightTelinkDynamicFragment_ViewBinding {
    private FloodLightTelinkDynamicFragment target;

    public FloodLightTelinkDynamicFragment_ViewBinding(FloodLightTelinkDynamicFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup requires the id to exist with the given type. Otherwise ButterKnife throws
        // and names the field in its message.
        target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FloodLightTelinkDynamicFragment target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchSpeed = null;
        target.seekbarBrig = null;
        target.llBrightness = null;

        super.unbind();
    }
}
