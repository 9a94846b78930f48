/*
 * Wires the white-light scene fragment's brightness seek bar to the view found in the inflated
 * layout and nulls it again on unbind.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseBulbLightWifiAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
  private BaseBulbLightWifiAddScenesWhiteLightFragment target;

  public BaseBulbLightWifiAddScenesWhiteLightFragment_ViewBinding(
      BaseBulbLightWifiAddScenesWhiteLightFragment target, View source) {
    this.target = target;

    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseBulbLightWifiAddScenesWhiteLightFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;
  }
}
