/*
 * ButterKnife binding that finds three views of the dynamic page in the inflated layout and
 * assigns them to the fragment's fields. unbind clears them again.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

public class PanelLightTelinkDynamicFragment_ViewBinding extends BasePanelLightTelinkDynamicFragment_ViewBinding {
  private PanelLightTelinkDynamicFragment target;

  public PanelLightTelinkDynamicFragment_ViewBinding(PanelLightTelinkDynamicFragment target,
      View source) {
    // Lets the base class bind its own views before these fields are filled.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type.
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PanelLightTelinkDynamicFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSpeed = null;
    target.seekbarBrig = null;
    target.llBrightness = null;

    // These fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
