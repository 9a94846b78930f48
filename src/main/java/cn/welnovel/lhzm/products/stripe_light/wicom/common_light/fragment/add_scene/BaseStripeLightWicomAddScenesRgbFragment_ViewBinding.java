/*
 * Binds the RGB scene fragment's picker and brightness fields to the views with matching ids,
 * failing through ButterKnife if one is missing, and unbind nulls both fields and throws when
 * called a second time.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BaseStripeLightWicomAddScenesRgbFragment_ViewBinding implements Unbinder {
    private BaseStripeLightWicomAddScenesRgbFragment target;

    public BaseStripeLightWicomAddScenesRgbFragment_ViewBinding(BaseStripeLightWicomAddScenesRgbFragment target, View source) {
        this.target = target;

        target.colorPiclerRgb = Utils.findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseStripeLightWicomAddScenesRgbFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.colorPiclerRgb = null;
        target.seekbarBrig = null;
    }
}
