/*
 * Attaches the brightness seek bar to StripeLightWifiRGBFragment after the base binding has bound
 * the inherited views, and releases it in unbind. The bar must exist in the layout, since the
 * required lookup fails otherwise.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class StripeLightWifiRGBFragment_ViewBinding extends BaseStripeLightWifiRGBFragment_ViewBinding {
  private StripeLightWifiRGBFragment target;

  public StripeLightWifiRGBFragment_ViewBinding(StripeLightWifiRGBFragment target, View source) {
    super(target, source);

    this.target = target;

    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    StripeLightWifiRGBFragment target = this.target;
    // A second unbind call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;

    super.unbind();
  }
}
