/*
 * Extends the base RGB fragment binding by also binding seekbarBrig. It clears that field before
 * letting the base class unbind its own views.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class TopLightWifiRGBFragment_ViewBinding extends BaseTopLightWifiRGBFragment_ViewBinding {

    private TopLightWifiRGBFragment target;

    public TopLightWifiRGBFragment_ViewBinding(TopLightWifiRGBFragment target, View source) {
        // The base binding runs first, so its fields are bound before seekbarBrig.
        super(target, source);

        this.target = target;

        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        TopLightWifiRGBFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears this subclass's target before super.unbind, which keeps its own target and null
        // check.
        this.target = null;

        target.seekbarBrig = null;

        super.unbind();
    }
}
