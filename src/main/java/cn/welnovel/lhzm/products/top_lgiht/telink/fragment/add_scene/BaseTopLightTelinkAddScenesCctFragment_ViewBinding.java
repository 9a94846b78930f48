/*
 * Binds the two required seek bars of the CCT scene fragment from its root view and clears them on
 * unbind. A layout missing either id makes construction fail.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

public class BaseTopLightTelinkAddScenesCctFragment_ViewBinding implements Unbinder {
  private BaseTopLightTelinkAddScenesCctFragment target;

  public BaseTopLightTelinkAddScenesCctFragment_ViewBinding(BaseTopLightTelinkAddScenesCctFragment target,
      View source) {
    this.target = target;

    target.seekbarTemp = Utils.findRequiredViewAsType(source, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseTopLightTelinkAddScenesCctFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.seekbarTemp = null;
    target.seekbarBrig = null;
  }
}
