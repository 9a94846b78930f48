/*
 * Binds the dynamic page's three extra views by ID after the superclass binds its own; unbind
 * clears them before the superclass clears its views.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

public class StringLightTelinkDynamicFragment_ViewBinding extends BaseStringLightTelinkDynamicFragment_ViewBinding {
  private StringLightTelinkDynamicFragment target;

  public StringLightTelinkDynamicFragment_ViewBinding(StringLightTelinkDynamicFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the ID or the view has a different type.
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StringLightTelinkDynamicFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSpeed = null;
    target.seekbarBrig = null;
    target.llBrightness = null;

    super.unbind();
  }
}
