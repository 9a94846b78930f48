/*
 * Attaches the brightness bar from an inflated layout to the white-light scene fragment, and sets
 * it back to null on unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseStripeLightTelinkAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
  private BaseStripeLightTelinkAddScenesWhiteLightFragment target;

  public BaseStripeLightTelinkAddScenesWhiteLightFragment_ViewBinding(
      BaseStripeLightTelinkAddScenesWhiteLightFragment target, View source) {
    this.target = target;

    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseStripeLightTelinkAddScenesWhiteLightFragment target = this.target;
    // Throws on a second unbind, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;
  }
}
