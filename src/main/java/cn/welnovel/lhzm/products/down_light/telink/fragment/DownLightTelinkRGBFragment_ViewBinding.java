/*
 * Adds the RGB brightness slider to the base RGB binding: the constructor lets the superclass bind
 * its views first, then binds `seekbarBrig`.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class DownLightTelinkRGBFragment_ViewBinding extends BaseDownLightTelinkRGBFragment_ViewBinding {
  private DownLightTelinkRGBFragment target;

  public DownLightTelinkRGBFragment_ViewBinding(DownLightTelinkRGBFragment target, View source) {
    super(target, source);

    this.target = target;

    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    // The subclass keeps its own typed `target` field, so it has its own guard against a second
    // call.
    DownLightTelinkRGBFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;

    // `super.unbind()` runs last and clears the base fields after this class has cleared its own.
    super.unbind();
  }
}
