/*
 * Binds the temperature and brightness sliders of the CCT scene fragment by resource ID and clears
 * them again on unbind; a missing or wrongly typed view makes the lookup throw.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

public class BaseDownLightWicomAddScenesCctFragment_ViewBinding implements Unbinder {
  private BaseDownLightWicomAddScenesCctFragment target;

  public BaseDownLightWicomAddScenesCctFragment_ViewBinding(
      BaseDownLightWicomAddScenesCctFragment target, View source) {
    this.target = target;

    target.seekbarTemp = Utils.findRequiredViewAsType(
        source, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(
        source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseDownLightWicomAddScenesCctFragment target = this.target;
    // target is nulled right after this check, so only the first unbind clears the fields and any
    // later call throws.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.seekbarTemp = null;
    target.seekbarBrig = null;
  }
}
