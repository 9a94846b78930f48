/*
 * Connects the dynamic scene fragment's six view fields to their views in an inflated layout and
 * clears them on unbind. After unbind the fragment must not use those fields, because each is
 * null.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene;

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

public class BaseHighVoltageWicomAddScenesDynamicFragment_ViewBinding implements Unbinder {
    private BaseHighVoltageWicomAddScenesDynamicFragment target;

    public BaseHighVoltageWicomAddScenesDynamicFragment_ViewBinding(BaseHighVoltageWicomAddScenesDynamicFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type. The layout must
        // therefore provide all six views, including both speed bars, even though packageSceneinfo
        // reads only one of them per lamp.
        target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
        target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
        target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
        target.switchspeedCommon = Utils.findRequiredViewAsType(source, R.id.switchspeed_common, "field 'switchspeedCommon'", CommonSwitchSpeedSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseHighVoltageWicomAddScenesDynamicFragment target = this.target;
        // Calling unbind twice throws; the target reference is cleared before the fields, so the
        // second call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchStyle = null;
        target.colorBlockListView = null;
        target.switchSpeed = null;
        target.switchspeedCommon = null;
        target.seekbarBrig = null;
        target.llContent = null;
    }
}
