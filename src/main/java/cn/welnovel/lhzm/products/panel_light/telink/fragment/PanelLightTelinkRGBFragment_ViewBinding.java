/*
 * Binds the brightness slider on top of the base RGB fragment's bindings, and on unbind clears it
 * before handing off to the base class.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class PanelLightTelinkRGBFragment_ViewBinding extends BasePanelLightTelinkRGBFragment_ViewBinding {
  private PanelLightTelinkRGBFragment target;

  public PanelLightTelinkRGBFragment_ViewBinding(PanelLightTelinkRGBFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no `seekbarBrig` view of type `LightBrightnessSeekBarView`.
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  /**
   * Throws on a second call. This class's own field is cleared before `super.unbind()` releases
   * the base bindings.
   */
  @Override
  public void unbind() {
    PanelLightTelinkRGBFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;

    super.unbind();
  }
}
