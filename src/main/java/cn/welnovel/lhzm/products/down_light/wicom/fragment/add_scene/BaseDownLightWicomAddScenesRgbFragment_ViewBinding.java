/*
 * Butter Knife binding for the RGB scene fragment: the constructor looks up the picker and
 * brightness bar in the inflated view and stores them in the fragment's public fields, and unbind
 * nulls them again.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BaseDownLightWicomAddScenesRgbFragment_ViewBinding implements Unbinder {
  private BaseDownLightWicomAddScenesRgbFragment target;

  public BaseDownLightWicomAddScenesRgbFragment_ViewBinding(
      BaseDownLightWicomAddScenesRgbFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view has another type.
    target.colorPiclerRgb = Utils.findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseDownLightWicomAddScenesRgbFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorPiclerRgb = null;
    target.seekbarBrig = null;
  }
}
