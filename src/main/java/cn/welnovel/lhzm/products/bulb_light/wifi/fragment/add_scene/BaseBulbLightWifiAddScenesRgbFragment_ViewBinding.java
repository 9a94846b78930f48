/*
 * Wires the RGB scene fragment's color picker and brightness seek bar to views found in the
 * inflated layout, and clears both fields again when unbound.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BaseBulbLightWifiAddScenesRgbFragment_ViewBinding implements Unbinder {
  private BaseBulbLightWifiAddScenesRgbFragment target;

  public BaseBulbLightWifiAddScenesRgbFragment_ViewBinding(
      BaseBulbLightWifiAddScenesRgbFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is not in the layout or the view is
    // not of the given type, so a layout without these views fails here rather than later.
    target.colorPiclerRgb = Utils.findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseBulbLightWifiAddScenesRgbFragment target = this.target;
    // Unbind may run once per binding; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorPiclerRgb = null;
    target.seekbarBrig = null;
  }
}
