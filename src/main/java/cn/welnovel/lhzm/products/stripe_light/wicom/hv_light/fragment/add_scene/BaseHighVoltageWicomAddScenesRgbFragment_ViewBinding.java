/*
 * Binds the RGB scene fragment's color picker and brightness seek bar to views found under a given
 * root view, and nulls both fields again on unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BaseHighVoltageWicomAddScenesRgbFragment_ViewBinding implements Unbinder {
  private BaseHighVoltageWicomAddScenesRgbFragment target;

  public BaseHighVoltageWicomAddScenesRgbFragment_ViewBinding(
      BaseHighVoltageWicomAddScenesRgbFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name is used in that error message.
    target.colorPiclerRgb = Utils.findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseHighVoltageWicomAddScenesRgbFragment target = this.target;
    // Unbinding works only once, because target is nulled right after; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorPiclerRgb = null;
    target.seekbarBrig = null;
  }
}
