/*
 * Binds the two scene header labels of PanelLightWifiScenesFragment on top of the base fragment's
 * bindings. On unbind it clears them before the base class clears its own.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PanelLightWifiScenesFragment_ViewBinding extends BasePanelLightWifiScenesFragment_ViewBinding {
  private PanelLightWifiScenesFragment target;

  public PanelLightWifiScenesFragment_ViewBinding(PanelLightWifiScenesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
    target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
  }

  @Override
  public void unbind() {
    PanelLightWifiScenesFragment target = this.target;
    // A second unbind throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scenesName = null;
    target.scenesContent = null;

    super.unbind();
  }
}
