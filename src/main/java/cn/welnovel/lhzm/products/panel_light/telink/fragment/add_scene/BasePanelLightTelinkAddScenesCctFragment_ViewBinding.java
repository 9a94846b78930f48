/*
 * ButterKnife binder that finds the two sliders by id in the inflated view and stores them in the
 * fragment's fields. unbind clears its target reference before nulling those fields, so calling
 * unbind a second time throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

public class BasePanelLightTelinkAddScenesCctFragment_ViewBinding implements Unbinder {
    private BasePanelLightTelinkAddScenesCctFragment target;

    public BasePanelLightTelinkAddScenesCctFragment_ViewBinding(BasePanelLightTelinkAddScenesCctFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.seekbarTemp = Utils.findRequiredViewAsType(source, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BasePanelLightTelinkAddScenesCctFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarTemp = null;
        target.seekbarBrig = null;
    }
}
