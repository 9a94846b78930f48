/*
 * Binds the white-light scene fragment's brightness seek bar to its view under a given root view
 * and clears it on unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseHighVoltageWicomAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
  private BaseHighVoltageWicomAddScenesWhiteLightFragment target;

  public BaseHighVoltageWicomAddScenesWhiteLightFragment_ViewBinding(
      BaseHighVoltageWicomAddScenesWhiteLightFragment target, View source) {
    this.target = target;

    // Fails if the seekbarBrig id is missing or is not a LightBrightnessSeekBarView.
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseHighVoltageWicomAddScenesWhiteLightFragment target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;
  }
}
