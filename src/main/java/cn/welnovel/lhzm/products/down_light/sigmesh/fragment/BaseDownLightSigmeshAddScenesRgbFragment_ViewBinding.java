/*
 * Butter Knife view binding for the RGB scene fragment. The constructor finds the colour picker
 * and brightness seek bar in the inflated view and stores them in the fragment's public fields; it
 * fails if either view is missing or of the wrong type. unbind nulls both fields and its own
 * target, so a second unbind throws.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BaseDownLightSigmeshAddScenesRgbFragment_ViewBinding implements Unbinder {
  private BaseDownLightSigmeshAddScenesRgbFragment target;

  public BaseDownLightSigmeshAddScenesRgbFragment_ViewBinding(
      BaseDownLightSigmeshAddScenesRgbFragment target, View source) {
    this.target = target;

    target.colorPiclerRgb = Utils
        .findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
    target.seekbarBrig = Utils
        .findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseDownLightSigmeshAddScenesRgbFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorPiclerRgb = null;
    target.seekbarBrig = null;
  }
}
