/*
 * Connects the dynamic page's speed bar, brightness bar and brightness row to the fragment's
 * fields from the inflated view, and clears them again on unbind. On bind the superclass fills the
 * base page's fields first; on unbind this class clears its own fields before delegating.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

public class StripeLightTelinkDynamicFragment_ViewBinding extends BaseStripeLightTelinkDynamicFragment_ViewBinding {
  private StripeLightTelinkDynamicFragment target;

  public StripeLightTelinkDynamicFragment_ViewBinding(StripeLightTelinkDynamicFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has a different type, so the
    // layout must contain all three views.
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StripeLightTelinkDynamicFragment target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSpeed = null;
    target.seekbarBrig = null;
    target.llBrightness = null;

    super.unbind();
  }
}
