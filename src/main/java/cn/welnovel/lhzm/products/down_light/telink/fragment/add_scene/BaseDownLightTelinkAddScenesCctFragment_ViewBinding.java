/*
 * Connects the CCT scene fragment's temperature and brightness sliders to the inflated layout by
 * id and clears both fields again on unbind.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

public class BaseDownLightTelinkAddScenesCctFragment_ViewBinding implements Unbinder {
  private BaseDownLightTelinkAddScenesCctFragment target;

  public BaseDownLightTelinkAddScenesCctFragment_ViewBinding(BaseDownLightTelinkAddScenesCctFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class.
    target.seekbarTemp = Utils.findRequiredViewAsType(source, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseDownLightTelinkAddScenesCctFragment target = this.target;
    // unbind works only once, because the target reference is nulled on the first call and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarTemp = null;
    target.seekbarBrig = null;
  }
}
