/*
 * ButterKnife binding for WifiLightDynamicFragment: the constructor lets the base binding set the
 * base views first, then looks up the speed slider, brightness slider and brightness row by id,
 * failing at once if one is missing or of another type. unbind clears the same three fields,
 * throws if it is called twice, and only then hands over to the base unbind.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.base.BaseDynamicFragment_ViewBinding;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

public class WifiLightDynamicFragment_ViewBinding extends BaseDynamicFragment_ViewBinding {
  private WifiLightDynamicFragment target;

  public WifiLightDynamicFragment_ViewBinding(WifiLightDynamicFragment target, View source) {
    super(target, source);

    this.target = target;

    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WifiLightDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSpeed = null;
    target.seekbarBrig = null;
    target.llBrightness = null;

    super.unbind();
  }
}
