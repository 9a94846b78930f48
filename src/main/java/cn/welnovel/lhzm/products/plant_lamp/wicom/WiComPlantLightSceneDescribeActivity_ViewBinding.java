/*
 * Fills the two text fields of WiComPlantLightSceneDescribeActivity from its layout and clears
 * them again on unbind; no clicks are wired.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiComPlantLightSceneDescribeActivity_ViewBinding implements Unbinder {
  private WiComPlantLightSceneDescribeActivity target;

  public WiComPlantLightSceneDescribeActivity_ViewBinding(
      WiComPlantLightSceneDescribeActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WiComPlantLightSceneDescribeActivity_ViewBinding(
      WiComPlantLightSceneDescribeActivity target, View source) {
    this.target = target;

    target.tvScenesDesc = Utils.findRequiredViewAsType(source, R.id.scenes_desc, "field 'tvScenesDesc'", TextView.class);
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.scene_name, "field 'tvSceneName'", TextView.class);
  }

  @Override
  public void unbind() {
    WiComPlantLightSceneDescribeActivity target = this.target;
    // A second unbind throws, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScenesDesc = null;
    target.tvSceneName = null;
  }
}
