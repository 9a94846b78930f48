/*
 * Extends the base dynamic-page binding with the three views this subclass declares. The
 * constructor lets the base bind its own fields first, then looks up the speed bar, brightness bar
 * and brightness row by id. unbind clears these three before delegating to the base, so both
 * levels are released.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

public class BulbLightTelinkDynamicFragment_ViewBinding extends BaseBulbLightTelinkDynamicFragment_ViewBinding {
  /**
   * Kept apart from the base binding's target, so this level detects its own repeated unbind
   * before calling super.
   */
  private BulbLightTelinkDynamicFragment target;

  public BulbLightTelinkDynamicFragment_ViewBinding(BulbLightTelinkDynamicFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BulbLightTelinkDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSpeed = null;
    target.seekbarBrig = null;
    target.llBrightness = null;

    super.unbind();
  }
}
