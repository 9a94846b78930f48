/*
 * Connects the RGB page's brightness bar to the fragment's seekbarBrig field and clears it on
 * unbind. The superclass handles the base page's views first on bind and last on unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class StripeLightTelinkRGBFragment_ViewBinding extends BaseStripeLightTelinkRGBFragment_ViewBinding {
  private StripeLightTelinkRGBFragment target;

  public StripeLightTelinkRGBFragment_ViewBinding(StripeLightTelinkRGBFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    StripeLightTelinkRGBFragment target = this.target;
    // A second unbind throws IllegalStateException, because the target reference was already
    // cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;

    super.unbind();
  }
}
