/*
 * Binds the color picker and brightness bar of BaseWallpackAddScenesRgbFragment from a layout
 * root, failing at bind time if either view is missing or of the wrong type, and nulls both again
 * on unbind. The fragment reference is cleared before the fields, so unbinding a second time
 * throws.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BaseWallpackAddScenesRgbFragment_ViewBinding implements Unbinder {
    private BaseWallpackAddScenesRgbFragment target;

    public BaseWallpackAddScenesRgbFragment_ViewBinding(BaseWallpackAddScenesRgbFragment target, View source) {
        this.target = target;

        target.colorPiclerRgb = Utils.findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseWallpackAddScenesRgbFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.colorPiclerRgb = null;
        target.seekbarBrig = null;
    }
}
