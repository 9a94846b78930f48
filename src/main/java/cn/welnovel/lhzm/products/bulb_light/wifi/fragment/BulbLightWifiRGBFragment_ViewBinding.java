/*
 * Extends the base RGB binding by also binding the brightness slider into seekbarBrig and clearing
 * it again on unbind.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BulbLightWifiRGBFragment_ViewBinding extends BaseBulbLightWifiRGBFragment_ViewBinding {
  private BulbLightWifiRGBFragment target;

  public BulbLightWifiRGBFragment_ViewBinding(BulbLightWifiRGBFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails at bind time if the layout has no seekbarBrig view or it is not a
    // LightBrightnessSeekBarView.
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BulbLightWifiRGBFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;

    // This class's own field is cleared first, then the base binding clears the fields it bound.
    super.unbind();
  }
}
