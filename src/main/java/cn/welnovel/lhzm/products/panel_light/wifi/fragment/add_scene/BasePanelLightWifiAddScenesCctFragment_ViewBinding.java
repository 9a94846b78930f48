/*
 * Looks up the temperature and brightness sliders of the temperature scene fragment in the given
 * root view and assigns them. The lookup fails at once if either id is missing or has the wrong
 * type. unbind later sets both fields back to null.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

public class BasePanelLightWifiAddScenesCctFragment_ViewBinding implements Unbinder {
  private BasePanelLightWifiAddScenesCctFragment target;

  public BasePanelLightWifiAddScenesCctFragment_ViewBinding(
      BasePanelLightWifiAddScenesCctFragment target, View source) {
    this.target = target;

    target.seekbarTemp = Utils.findRequiredViewAsType(source, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BasePanelLightWifiAddScenesCctFragment target = this.target;
    // unbind works once; a second call throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarTemp = null;
    target.seekbarBrig = null;
  }
}
