/*
 * Finds the brightness slider and the centre temperature layout in the source view after the base
 * binding has run, and stores them on the target fragment. unbind clears these two fields, then
 * lets the base clear its own.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class StripeLightWifiCCTFragment_ViewBinding extends BaseStripeLightWifiCCTFragment_ViewBinding {

    private StripeLightWifiCCTFragment target;

    public StripeLightWifiCCTFragment_ViewBinding(StripeLightWifiCCTFragment target, View source) {
        super(target, source);

        this.target = target;

        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llTempCenter = Utils.findRequiredViewAsType(source, R.id.ll_temp_center, "field 'llTempCenter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StripeLightWifiCCTFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarBrig = null;
        target.llTempCenter = null;

        super.unbind();
    }
}
