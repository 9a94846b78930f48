/*
 * Looks up the dynamic fragment's speed bar, brightness bar and brightness row in the inflated
 * view after the base class binds its own fields. unbind nulls all three before the base unbind
 * runs.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

public class PanelLightWifiDynamicFragment_ViewBinding extends BasePanelLightWifiDynamicFragment_ViewBinding {
  private PanelLightWifiDynamicFragment target;

  public PanelLightWifiDynamicFragment_ViewBinding(PanelLightWifiDynamicFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when an id is absent from the layout or holds another view
    // type, so the layout must contain all three views.
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PanelLightWifiDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSpeed = null;
    target.seekbarBrig = null;
    target.llBrightness = null;

    super.unbind();
  }
}
