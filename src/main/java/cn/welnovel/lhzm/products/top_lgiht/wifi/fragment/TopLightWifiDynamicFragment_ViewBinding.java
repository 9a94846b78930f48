/*
 * Binds the dynamic fragment's speed bar, brightness bar and brightness row from the inflated view
 * after the base binding runs, and clears them on unbind.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

public class TopLightWifiDynamicFragment_ViewBinding extends BaseTopLightWifiDynamicFragment_ViewBinding {
    private TopLightWifiDynamicFragment target;

    public TopLightWifiDynamicFragment_ViewBinding(TopLightWifiDynamicFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view's type does not match, so a layout
        // lacking one of these views fails at bind time.
        target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TopLightWifiDynamicFragment target = this.target;
        // A second unbind throws rather than silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The subclass fields are nulled before the base unbind clears its own.
        target.switchSpeed = null;
        target.seekbarBrig = null;
        target.llBrightness = null;

        super.unbind();
    }
}
