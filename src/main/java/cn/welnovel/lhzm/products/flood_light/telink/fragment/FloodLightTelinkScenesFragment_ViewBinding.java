/*
 * Binds the scenes header views. The constructor runs the base binding, then looks up the two
 * required text views in the layout by id and assigns them to the fragment, and unbind clears them
 * before the base unbind.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class FloodLightTelinkScenesFragment_ViewBinding extends BaseFloodLightTelinkScenesFragment_ViewBinding {
  private FloodLightTelinkScenesFragment target;

  public FloodLightTelinkScenesFragment_ViewBinding(FloodLightTelinkScenesFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
    target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
  }

  @Override
  public void unbind() {
    FloodLightTelinkScenesFragment target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scenesName = null;
    target.scenesContent = null;

    super.unbind();
  }
}
