/*
 * Finds the brightness seek bar by id in the source view, casts it and stores it on the
 * white-light fragment; unbind nulls it and the stored target.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseTopLightWifiAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
    private BaseTopLightWifiAddScenesWhiteLightFragment target;

    public BaseTopLightWifiAddScenesWhiteLightFragment_ViewBinding(BaseTopLightWifiAddScenesWhiteLightFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the layout lacks this id or the view has another type.
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseTopLightWifiAddScenesWhiteLightFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarBrig = null;
    }
}
