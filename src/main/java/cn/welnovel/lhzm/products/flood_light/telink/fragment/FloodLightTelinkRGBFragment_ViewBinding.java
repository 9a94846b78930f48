/*
 * Extends the base RGB binding with the one extra view this fragment declares. The constructor
 * lets the superclass bind its views first and then binds seekbarBrig; unbind clears seekbarBrig
 * and then delegates to the superclass.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class FloodLightTelinkRGBFragment_ViewBinding extends BaseFloodLightTelinkRGBFragment_ViewBinding {
    private FloodLightTelinkRGBFragment target;

    public FloodLightTelinkRGBFragment_ViewBinding(FloodLightTelinkRGBFragment target, View source) {
        super(target, source);
        this.target = target;

        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    public void unbind() {
        FloodLightTelinkRGBFragment target = this.target;
        // Keeps its own target copy, so a repeated call throws here before super.unbind runs.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.seekbarBrig = null;

        super.unbind();
    }
}
