/*
 * ButterKnife binding that looks up the picker and the seek bar by ID in the given view and stores
 * them in the fragment's public fields. unbind clears those fields and drops the target. A second
 * unbind throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

public class BaseFloodLightAddScenesRgbFragment_ViewBinding implements Unbinder {
  private BaseFloodLightAddScenesRgbFragment target;

  public BaseFloodLightAddScenesRgbFragment_ViewBinding(BaseFloodLightAddScenesRgbFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the ID is missing from the layout or the view has
    // another type.
    target.colorPiclerRgb = Utils.findRequiredViewAsType(source, R.id.colorPicler_rgb, "field 'colorPiclerRgb'", LinearColorPicker.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseFloodLightAddScenesRgbFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call hits the check above.
    this.target = null;

    target.colorPiclerRgb = null;
    target.seekbarBrig = null;
  }
}
