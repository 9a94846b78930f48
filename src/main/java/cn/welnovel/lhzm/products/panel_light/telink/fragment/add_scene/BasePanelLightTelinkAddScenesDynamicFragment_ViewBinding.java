/*
 * ButterKnife binder for the dynamic scene fragment. The constructor finds six views by id in the
 * inflated layout and stores them in the fragment's public fields. unbind clears its target
 * reference first and then nulls each field, so a second unbind throws IllegalStateException and
 * the fragment sees null views afterwards.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BasePanelLightTelinkAddScenesDynamicFragment_ViewBinding implements Unbinder {

    private BasePanelLightTelinkAddScenesDynamicFragment target;

    public BasePanelLightTelinkAddScenesDynamicFragment_ViewBinding(BasePanelLightTelinkAddScenesDynamicFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        // The quoted text names the field in that error.
        target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
        target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
        target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
        target.switchspeedCommon = Utils.findRequiredViewAsType(source, R.id.switchspeed_common, "field 'switchspeedCommon'", CommonSwitchSpeedSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);

    }

    @Override
    public void unbind() {

        // A local copy is kept so the fields can still be nulled after this.target is cleared.
        BasePanelLightTelinkAddScenesDynamicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.switchStyle = null;
        target.colorBlockListView = null;
        target.switchSpeed = null;
        target.switchspeedCommon = null;
        target.seekbarBrig = null;
        target.llContent = null;

    }
}
