/*
 * Connects the two seek bar views in a fragment's layout to its seekbarTemp and seekbarBrig
 * fields, and clears them again on unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

/**
 * class to bind the ui with the field.
 *
 * using ButterKnife to bind the ui with the field.
 */
public class BaseStripeLightWifiAddScenesCctFragment_ViewBinding implements Unbinder {
  private BaseStripeLightWifiAddScenesCctFragment target;

  public BaseStripeLightWifiAddScenesCctFragment_ViewBinding(BaseStripeLightWifiAddScenesCctFragment target,
      View source) {
    this.target = target;

    // Fails with an exception if the view with this id is missing or is not of the expected type,
    // naming the field in the message.
    target.seekbarTemp = Utils.findRequiredViewAsType(source, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseStripeLightWifiAddScenesCctFragment target = this.target;
    // A second unbind throws, because target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarTemp = null;
    target.seekbarBrig = null;
  }
}
