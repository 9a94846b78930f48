package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

/**
 * Binds the two required sliders. A missing id or wrong view type throws when this is constructed.
 */
public class BaseDownLightSigmeshAddScenesCctFragment_ViewBinding implements Unbinder {
    private BaseDownLightSigmeshAddScenesCctFragment target;

    public BaseDownLightSigmeshAddScenesCctFragment_ViewBinding(BaseDownLightSigmeshAddScenesCctFragment target, View source) {
        this.target = target;
        target.seekbarTemp = Utils.findRequiredViewAsType(source, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseDownLightSigmeshAddScenesCctFragment target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.seekbarTemp = null;
        target.seekbarBrig = null;
    }
}
