/*
 * Connects the six view fields of `BaseTopLightWifiAddScenesDynamicFragment` (style selector,
 * colour list, both speed bars, brightness bar and content layout) to an inflated layout. `unbind`
 * releases them all and detaches the fragment.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene;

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

public class BaseTopLightWifiAddScenesDynamicFragment_ViewBinding implements Unbinder {

    private BaseTopLightWifiAddScenesDynamicFragment target;

    /**
     * Each field is found by id with a type check; ButterKnife's `findRequiredViewAsType` throws
     * when the view is absent or has the wrong type.
     */
    public BaseTopLightWifiAddScenesDynamicFragment_ViewBinding(BaseTopLightWifiAddScenesDynamicFragment target, View view) {
        this.target = target;

        target.switchStyle = Utils.findRequiredViewAsType(view, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
        target.colorBlockListView = Utils.findRequiredViewAsType(view, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
        target.switchSpeed = Utils.findRequiredViewAsType(view, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
        target.switchspeedCommon = Utils.findRequiredViewAsType(view, R.id.switchspeed_common, "field 'switchspeedCommon'", CommonSwitchSpeedSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(view, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    /**
     * The first call nulls `target` before clearing the fields, so any later call throws instead
     * of clearing twice.
     */
    @Override
    public void unbind() {

        BaseTopLightWifiAddScenesDynamicFragment target = this.target;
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
