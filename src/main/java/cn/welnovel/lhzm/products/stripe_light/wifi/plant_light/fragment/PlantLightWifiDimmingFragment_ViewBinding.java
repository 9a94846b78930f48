/*
 * Binds the fragment's brightness progress view from the inflated layout when constructed, and
 * clears that reference again on unbind, following ButterKnife's Unbinder contract.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ProgressBarBrightnessView;

public class PlantLightWifiDimmingFragment_ViewBinding implements Unbinder {
  private PlantLightWifiDimmingFragment target;

  public PlantLightWifiDimmingFragment_ViewBinding(PlantLightWifiDimmingFragment target,
      View source) {
    this.target = target;

    target.ProgressBarBrightness = Utils.findRequiredViewAsType(source, R.id.ProgressBarBrightness, "field 'ProgressBarBrightness'", ProgressBarBrightnessView.class);
  }

  @Override
  public void unbind() {
    PlantLightWifiDimmingFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws here; unbind must run at
    // most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ProgressBarBrightness = null;
  }
}
