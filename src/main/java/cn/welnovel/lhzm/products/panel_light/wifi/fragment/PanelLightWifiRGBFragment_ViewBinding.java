/*
 * Extends the base fragment binding to also look up seekbarBrig in the root view after the base
 * constructor has done its own lookups. unbind clears that field before the base unbinds, and a
 * second unbind call throws IllegalStateException because the first call nulls target.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class PanelLightWifiRGBFragment_ViewBinding extends BasePanelLightWifiRGBFragment_ViewBinding {
  private PanelLightWifiRGBFragment target;

  public PanelLightWifiRGBFragment_ViewBinding(PanelLightWifiRGBFragment target, View source) {
    super(target, source);

    this.target = target;

    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    PanelLightWifiRGBFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;

    super.unbind();
  }
}
