/*
 * Binds CommonDynamicFragment's speed bar, brightness bar and brightness row from the inflated
 * view, after the base binding has filled the inherited fields, and clears them again in unbind.
 * Each lookup is required, so a missing id or a view of another type throws while binding.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.base.BaseDynamicFragment_ViewBinding;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

public class CommonDynamicFragment_ViewBinding extends BaseDynamicFragment_ViewBinding {
  private CommonDynamicFragment target;

  public CommonDynamicFragment_ViewBinding(CommonDynamicFragment target, View source) {
    super(target, source);

    this.target = target;

    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonDynamicFragment target = this.target;
    // A second unbind throws because target has already been nulled; the own fields are cleared
    // before super.unbind releases the inherited ones.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSpeed = null;
    target.seekbarBrig = null;
    target.llBrightness = null;
    super.unbind();
  }
}
