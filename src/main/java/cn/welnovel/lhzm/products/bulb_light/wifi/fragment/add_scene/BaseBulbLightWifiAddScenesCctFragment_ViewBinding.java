/*
 * Butter Knife binding that fills the CCT fragment's two slider fields from the inflated view and
 * sets them back to null on unbind; a missing view, or one of the wrong type, fails at binding
 * time.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

public class BaseBulbLightWifiAddScenesCctFragment_ViewBinding implements Unbinder {
    private BaseBulbLightWifiAddScenesCctFragment target;

    public BaseBulbLightWifiAddScenesCctFragment_ViewBinding(BaseBulbLightWifiAddScenesCctFragment target, View source) {
        this.target = target;

        target.seekbarTemp = Utils.findRequiredViewAsType(source, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseBulbLightWifiAddScenesCctFragment target = this.target;
        // A second unbind throws, because the target reference is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarTemp = null;
        target.seekbarBrig = null;
    }
}
