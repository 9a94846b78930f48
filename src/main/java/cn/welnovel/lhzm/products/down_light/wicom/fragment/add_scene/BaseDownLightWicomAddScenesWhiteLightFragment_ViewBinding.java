/*
 * Butter Knife binding for the white-light scene fragment: it fills its brightness bar field from
 * the inflated view, throwing if the view is missing, and clears the field on unbind.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseDownLightWicomAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
  private BaseDownLightWicomAddScenesWhiteLightFragment target;

  public BaseDownLightWicomAddScenesWhiteLightFragment_ViewBinding(
      BaseDownLightWicomAddScenesWhiteLightFragment target, View source) {
    this.target = target;

    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseDownLightWicomAddScenesWhiteLightFragment target = this.target;
    // Unbinding twice throws, because target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;
  }
}
