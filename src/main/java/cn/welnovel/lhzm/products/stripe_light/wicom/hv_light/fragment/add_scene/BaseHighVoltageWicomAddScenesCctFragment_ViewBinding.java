/*
 * Connects the CCT scene fragment's two seek bar fields to views in an inflated layout, and clears
 * them again on unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

public class BaseHighVoltageWicomAddScenesCctFragment_ViewBinding implements Unbinder {
    private BaseHighVoltageWicomAddScenesCctFragment target;

    public BaseHighVoltageWicomAddScenesCctFragment_ViewBinding(BaseHighVoltageWicomAddScenesCctFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, so the
        // layout must contain both bars.
        target.seekbarTemp = Utils.findRequiredViewAsType(source, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseHighVoltageWicomAddScenesCctFragment target = this.target;
        // A second unbind call throws, because the target is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarTemp = null;
        target.seekbarBrig = null;
    }
}
