/*
 * Binds the dynamic fragment's speed bar, brightness bar and brightness row, on top of the views
 * its base binding already sets, and releases them in unbind. The superclass constructor runs
 * first. unbind clears this class's fields before calling super.unbind, so each layer releases its
 * own views.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

public class DownLightTelinkDynamicFragment_ViewBinding extends BaseDownLightTelinkDynamicFragment_ViewBinding {
  private DownLightTelinkDynamicFragment target;

  public DownLightTelinkDynamicFragment_ViewBinding(DownLightTelinkDynamicFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DownLightTelinkDynamicFragment target = this.target;
    // A repeated unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSpeed = null;
    target.seekbarBrig = null;
    target.llBrightness = null;

    super.unbind();
  }
}
