/*
 * Connects the dynamic page's speed bar, brightness bar and brightness row to their views by id.
 * The constructor fills the fields, and unbind clears them. The parent binding handles the base
 * class's fields in both steps.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

public class WallpackTelinkDynamicFragment_ViewBinding extends BaseWallpackTelinkDynamicFragment_ViewBinding {
  private WallpackTelinkDynamicFragment target;

  public WallpackTelinkDynamicFragment_ViewBinding(WallpackTelinkDynamicFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WallpackTelinkDynamicFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSpeed = null;
    target.seekbarBrig = null;
    target.llBrightness = null;

    // This class's fields are cleared first, then the parent binding clears its own.
    super.unbind();
  }
}
