/*
 * Binds the white-light scene fragment's brightness slider from its layout and sets it back to
 * null on unbind. A missing or mistyped view makes the constructor throw, and a second unbind
 * throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseBulbLightTelinkAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
    private BaseBulbLightTelinkAddScenesWhiteLightFragment target;

    public BaseBulbLightTelinkAddScenesWhiteLightFragment_ViewBinding(BaseBulbLightTelinkAddScenesWhiteLightFragment target, View source) {
        this.target = target;

        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseBulbLightTelinkAddScenesWhiteLightFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarBrig = null;
    }
}
