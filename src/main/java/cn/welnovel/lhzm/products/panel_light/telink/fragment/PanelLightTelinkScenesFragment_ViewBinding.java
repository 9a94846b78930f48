/*
 * Butter Knife view binding for the scenes fragment. The base binding binds first, then the two
 * scene text views are found by id, throwing if either is missing or of the wrong type. unbind
 * clears them before the base unbinds.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PanelLightTelinkScenesFragment_ViewBinding extends BasePanelLightTelinkScenesFragment_ViewBinding {
  private PanelLightTelinkScenesFragment target;

  public PanelLightTelinkScenesFragment_ViewBinding(PanelLightTelinkScenesFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
    target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
  }

  @Override
  public void unbind() {
    PanelLightTelinkScenesFragment target = this.target;
    // A second unbind throws, since target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scenesName = null;
    target.scenesContent = null;

    super.unbind();
  }
}
