/*
 * Binds the CCT fragment's brightness slider and centre temperature layout from the inflated view
 * after the base binding runs. unbind clears them again and may run only once.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class PanelLightWifiCCTFragment_ViewBinding extends BasePanelLightWifiCCTFragment_ViewBinding {
  private PanelLightWifiCCTFragment target;

  public PanelLightWifiCCTFragment_ViewBinding(PanelLightWifiCCTFragment target, View source) {
    super(target, source);

    this.target = target;

    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llTempCenter = Utils.findRequiredViewAsType(source, R.id.ll_temp_center, "field 'llTempCenter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PanelLightWifiCCTFragment target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind fails here instead
    // of touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;
    target.llTempCenter = null;

    super.unbind();
  }
}
