/*
 * Attaches the colour picker and the brightness bar from an inflated layout to the RGB scene
 * fragment, and sets both fields back to null on unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BaseStripeLightTelinkAddScenesRgbFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. That null is what makes a repeated unbind throw.
   */
  private BaseStripeLightTelinkAddScenesRgbFragment target;

  public BaseStripeLightTelinkAddScenesRgbFragment_ViewBinding(
      BaseStripeLightTelinkAddScenesRgbFragment target, View source) {
    this.target = target;

    // Throws if either id is missing under source or the view has another class.
    target.colorPiclerRgb = Utils.findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseStripeLightTelinkAddScenesRgbFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorPiclerRgb = null;
    target.seekbarBrig = null;
  }
}
