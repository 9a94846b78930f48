/*
 * Binds the dynamic-scene fragment's six widgets from an inflated layout and releases them again.
 * The constructor looks up each view by id in source and stores it in the matching public field of
 * target. unbind may run only once: it drops the binding's own reference, then nulls every field
 * so the fragment no longer holds its views.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene;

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

public class BaseTopLightTelinkAddScenesDynamicFragment_ViewBinding implements Unbinder {
    private BaseTopLightTelinkAddScenesDynamicFragment target;

    public BaseTopLightTelinkAddScenesDynamicFragment_ViewBinding(BaseTopLightTelinkAddScenesDynamicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is missing from
        // source or the view has another type, so the layout must contain all six ids.
        target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
        target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
        target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
        target.switchspeedCommon = Utils.findRequiredViewAsType(source, R.id.switchspeed_common, "field 'switchspeedCommon'", CommonSwitchSpeedSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseTopLightTelinkAddScenesDynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind call fails at the check above instead of
        // nulling the fields again.
        this.target = null;

        target.switchStyle = null;
        target.colorBlockListView = null;
        target.switchSpeed = null;
        target.switchspeedCommon = null;
        target.seekbarBrig = null;
        target.llContent = null;
    }
}
