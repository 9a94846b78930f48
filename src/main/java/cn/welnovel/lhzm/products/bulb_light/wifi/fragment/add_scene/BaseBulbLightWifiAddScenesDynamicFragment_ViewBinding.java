/*
 * Butter Knife binding for the dynamic-scene fragment: the constructor looks up the six widgets by
 * id in the inflated view and assigns them to the fragment's public fields, and unbind sets them
 * back to null.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene;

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

public class BaseBulbLightWifiAddScenesDynamicFragment_ViewBinding implements Unbinder {
    private BaseBulbLightWifiAddScenesDynamicFragment target;

    public BaseBulbLightWifiAddScenesDynamicFragment_ViewBinding(BaseBulbLightWifiAddScenesDynamicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent from the layout or its view is not of
        // the expected class, so the layout must contain all six.
        target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
        target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
        target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
        target.switchspeedCommon = Utils.findRequiredViewAsType(source, R.id.switchspeed_common, "field 'switchspeedCommon'", CommonSwitchSpeedSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseBulbLightWifiAddScenesDynamicFragment target = this.target;
        // The target reference is cleared before the fields, so a repeated unbind fails with
        // IllegalStateException rather than touching the fragment again.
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
