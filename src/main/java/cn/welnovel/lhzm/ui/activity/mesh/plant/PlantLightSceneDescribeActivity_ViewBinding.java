/*
 * Binds the scene-description screen's two text views to the activity's fields and clears them in
 * unbind. The lookup throws if either required view is missing or not a TextView.
 */
package cn.welnovel.lhzm.ui.activity.mesh.plant;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PlantLightSceneDescribeActivity_ViewBinding implements Unbinder {
  private PlantLightSceneDescribeActivity target;

  public PlantLightSceneDescribeActivity_ViewBinding(PlantLightSceneDescribeActivity target) {
    // Searches from the window's decor view, so both ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public PlantLightSceneDescribeActivity_ViewBinding(PlantLightSceneDescribeActivity target,
      View source) {
    this.target = target;

    target.tvScenesDesc = Utils.findRequiredViewAsType(source, R.id.scenes_desc, "field 'tvScenesDesc'", TextView.class);
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.scene_name, "field 'tvSceneName'", TextView.class);
  }

  @Override
  public void unbind() {
    PlantLightSceneDescribeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScenesDesc = null;
    target.tvSceneName = null;
  }
}
