/*
 * ButterKnife binder for the CCT scene fragment: the constructor finds the temperature and
 * brightness bars in the given view by id and stores them in the fragment's public fields, failing
 * if either one is missing or of another type. unbind nulls both fields and the target, so a
 * second call throws.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

public class BaseStringLightTelinkAddScenesCctFragment_ViewBinding implements Unbinder {
  private BaseStringLightTelinkAddScenesCctFragment target;

  public BaseStringLightTelinkAddScenesCctFragment_ViewBinding(
      BaseStringLightTelinkAddScenesCctFragment target, View source) {
    this.target = target;

    target.seekbarTemp = Utils.findRequiredViewAsType(source, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseStringLightTelinkAddScenesCctFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarTemp = null;
    target.seekbarBrig = null;
  }
}
