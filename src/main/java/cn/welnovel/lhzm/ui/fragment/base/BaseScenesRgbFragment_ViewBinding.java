/*
 * Puts the colour picker and brightness seek bar of an RGB scene fragment into its fields when its
 * layout is bound, and clears them on unbind. The constructor must run first, and unbind may run
 * only once.
 */
package cn.welnovel.lhzm.ui.fragment.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BaseScenesRgbFragment_ViewBinding implements Unbinder {

    private BaseScenesRgbFragment target;

    public BaseScenesRgbFragment_ViewBinding(BaseScenesRgbFragment target, View source) {
        this.target = target;

        target.colorPiclerRgb = Utils.findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseScenesRgbFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.colorPiclerRgb = null;
        target.seekbarBrig = null;
    }
}
