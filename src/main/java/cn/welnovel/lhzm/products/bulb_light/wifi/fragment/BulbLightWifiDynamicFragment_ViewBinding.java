/*
 * Binds the dynamic page's speed bar, brightness bar and brightness row by view id, after the base
 * binding has bound its own views. unbind nulls these three fields and then calls the base unbind.
 * The order matters, because the base clears only its own fields, and a binding object is meant to
 * be unbound once.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

public class BulbLightWifiDynamicFragment_ViewBinding extends BaseBulbLightWifiDynamicFragment_ViewBinding {
  private BulbLightWifiDynamicFragment target;

  public BulbLightWifiDynamicFragment_ViewBinding(BulbLightWifiDynamicFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from the layout or the view has
    // another type, so all three views must exist.
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BulbLightWifiDynamicFragment target = this.target;
    // Calling unbind again throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSpeed = null;
    target.seekbarBrig = null;
    target.llBrightness = null;

    // The base clears its own bound fields after this class's fields are nulled.
    super.unbind();
  }
}
