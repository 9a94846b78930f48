/*
 * Connects the white-light scene fragment's brightness slider to its view when constructed and
 * sets it back to null on unbind, which can run only once before it throws.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseStringLightTelinkAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
    private BaseStringLightTelinkAddScenesWhiteLightFragment target;

    public BaseStringLightTelinkAddScenesWhiteLightFragment_ViewBinding(BaseStringLightTelinkAddScenesWhiteLightFragment target, View source) {
        this.target = target;

        // Throws if R.id.seekbarBrig is missing from source or is not a
        // LightBrightnessSeekBarView.
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseStringLightTelinkAddScenesWhiteLightFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarBrig = null;
    }
}
