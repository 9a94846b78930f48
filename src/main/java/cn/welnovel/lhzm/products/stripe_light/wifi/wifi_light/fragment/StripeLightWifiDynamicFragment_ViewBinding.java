/*
 * Finds the switching-speed slider, the brightness slider and the brightness row in the source
 * view after the base binding has run, and stores them on the target fragment. unbind clears these
 * three fields, then lets the base clear its own.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

public class StripeLightWifiDynamicFragment_ViewBinding extends BaseStripeLightWifiDynamicFragment_ViewBinding {

    private StripeLightWifiDynamicFragment target;

    public StripeLightWifiDynamicFragment_ViewBinding(StripeLightWifiDynamicFragment target, View source) {
        super(target, source);

        this.target = target;

        target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StripeLightWifiDynamicFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchSpeed = null;
        target.seekbarBrig = null;
        target.llBrightness = null;

        super.unbind();
    }
}
