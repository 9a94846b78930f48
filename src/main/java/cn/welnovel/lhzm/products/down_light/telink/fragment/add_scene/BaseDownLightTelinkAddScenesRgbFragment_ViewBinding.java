/*
 * Binds the two views of an RGB scene fragment from its inflated layout. The constructor finds the
 * colour picker and the brightness seek bar by id and writes them into the fragment's fields.
 * unbind clears both fields so the fragment stops holding the views.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BaseDownLightTelinkAddScenesRgbFragment_ViewBinding implements Unbinder {
    private BaseDownLightTelinkAddScenesRgbFragment target;

    public BaseDownLightTelinkAddScenesRgbFragment_ViewBinding(BaseDownLightTelinkAddScenesRgbFragment target, View source) {
        this.target = target;

        target.colorPiclerRgb = Utils.findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseDownLightTelinkAddScenesRgbFragment target = this.target;
        // A second unbind call finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.colorPiclerRgb = null;
        target.seekbarBrig = null;
    }
}
