/*
 * Connects the temperature and brightness bar fields of `BaseTopLightWifiAddScenesCctFragment` to
 * views in an inflated layout and clears them again on `unbind`.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

public class BaseTopLightWifiAddScenesCctFragment_ViewBinding implements Unbinder {

    private BaseTopLightWifiAddScenesCctFragment target;

    /**
     * Each lookup is by id with a type check; ButterKnife's `findRequiredViewAsType` throws if the
     * layout lacks the view or it has another type.
     */
    public BaseTopLightWifiAddScenesCctFragment_ViewBinding(BaseTopLightWifiAddScenesCctFragment target, View view) {
        this.target = target;

        target.seekbarTemp = Utils.findRequiredViewAsType(view, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(view, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    /**
     * A second call finds `target` already null and throws, so bindings can be cleared only once.
     */
    @Override
    public void unbind() {

        BaseTopLightWifiAddScenesCctFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.seekbarTemp = null;
        target.seekbarBrig = null;
    }
}
