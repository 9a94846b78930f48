/*
 * Binds the two slider fields of BaseFloodLightAddScenesCctFragment to their views in the given
 * layout, and clears them again on unbind.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

public class BaseFloodLightAddScenesCctFragment_ViewBinding implements Unbinder {
  private BaseFloodLightAddScenesCctFragment target;

  public BaseFloodLightAddScenesCctFragment_ViewBinding(
      BaseFloodLightAddScenesCctFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or has another view type, so the
    // layout must contain both sliders.
    target.seekbarTemp = Utils.findRequiredViewAsType(source, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseFloodLightAddScenesCctFragment target = this.target;
    // unbind may run only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarTemp = null;
    target.seekbarBrig = null;
  }
}
