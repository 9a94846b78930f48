/*
 * Butter Knife view binding for the white-light scene fragment. The constructor finds the required
 * brightness seek bar in the inflated view and stores it in the fragment's field. unbind clears
 * that field and its target reference, and calling unbind a second time throws.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseDownLightSigmeshAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
  private BaseDownLightSigmeshAddScenesWhiteLightFragment target;

  public BaseDownLightSigmeshAddScenesWhiteLightFragment_ViewBinding(
      BaseDownLightSigmeshAddScenesWhiteLightFragment target, View source) {
    this.target = target;

    target.seekbarBrig = Utils
        .findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseDownLightSigmeshAddScenesWhiteLightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;
  }
}
