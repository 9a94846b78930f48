/*
 * Binds the two seek bars of the colour-temperature fragment. The constructor looks each bar up by
 * id in the given root view and assigns it to the target's public field; ButterKnife's
 * findRequiredViewAsType throws if the view is absent or of another type. unbind nulls the fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

public class BaseBulbLightTelinkAddScenesCctFragment_ViewBinding implements Unbinder {
  private BaseBulbLightTelinkAddScenesCctFragment target;

  public BaseBulbLightTelinkAddScenesCctFragment_ViewBinding(
      BaseBulbLightTelinkAddScenesCctFragment target, View source) {
    this.target = target;

    target.seekbarTemp = Utils.findRequiredViewAsType(source, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseBulbLightTelinkAddScenesCctFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarTemp = null;
    target.seekbarBrig = null;
  }
}
