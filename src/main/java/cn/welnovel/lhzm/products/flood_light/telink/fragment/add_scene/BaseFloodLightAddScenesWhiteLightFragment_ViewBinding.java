/*
 * ButterKnife binding that fills the fragment's brightness seek bar field from the given view by
 * ID. unbind nulls the field and drops the target. A second unbind throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseFloodLightAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
  private BaseFloodLightAddScenesWhiteLightFragment target;

  public BaseFloodLightAddScenesWhiteLightFragment_ViewBinding(
      BaseFloodLightAddScenesWhiteLightFragment target, View source) {
    this.target = target;

    // Fails immediately if the layout lacks this ID or the view is another type.
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseFloodLightAddScenesWhiteLightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;
  }
}
