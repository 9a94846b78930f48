/*
 * Attaches the white-light add-scene fragment's brightness slider from its layout and clears it on
 * a single unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseStripeLightWifiAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
  private BaseStripeLightWifiAddScenesWhiteLightFragment target;

  public BaseStripeLightWifiAddScenesWhiteLightFragment_ViewBinding(
      BaseStripeLightWifiAddScenesWhiteLightFragment target, View source) {
    this.target = target;

    // The layout must contain this id as a LightBrightnessSeekBarView, or binding throws.
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseStripeLightWifiAddScenesWhiteLightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;
  }
}
