/*
 * ButterKnife binding for the CCT add-scene fragment. The constructor finds the temperature and
 * brightness sliders in source by id and assigns them to the target's public fields; unbind nulls
 * them again.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

public class BaseStripeLightTelinkAddScenesCctFragment_ViewBinding implements Unbinder {
  private BaseStripeLightTelinkAddScenesCctFragment target;

  public BaseStripeLightTelinkAddScenesCctFragment_ViewBinding(
      BaseStripeLightTelinkAddScenesCctFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the string
    // names the field in that error.
    target.seekbarTemp = Utils.findRequiredViewAsType(source, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseStripeLightTelinkAddScenesCctFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarTemp = null;
    target.seekbarBrig = null;
  }
}
