/*
 * Adds the brightness slider to the base RGB fragment binding. The super constructor binds the
 * inherited views first, then seekbarBrig must be found as a LightBrightnessSeekBarView. unbind
 * clears this class's field before delegating, and it keeps its own target so a second unbind
 * throws here first.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BulbLightTelinkRGBFragment_ViewBinding extends BaseBulbLightTelinkRGBFragment_ViewBinding {
  private BulbLightTelinkRGBFragment target;

  public BulbLightTelinkRGBFragment_ViewBinding(BulbLightTelinkRGBFragment target, View source) {
    super(target, source);

    this.target = target;

    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BulbLightTelinkRGBFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;

    // Delegating last lets the base binding clear the inherited fields and listeners and run its
    // own double-unbind check.
    super.unbind();
  }
}
