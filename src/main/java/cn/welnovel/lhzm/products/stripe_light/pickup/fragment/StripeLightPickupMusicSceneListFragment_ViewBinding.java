/*
 * Adds the scene list fragment's recycler view binding on top of the base scenes binder, and
 * clears it on unbind before handing over to the base.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightPickupMusicSceneListFragment_ViewBinding extends BaseStripeLightPickupMusicScenesFragment_ViewBinding {
  private StripeLightPickupMusicSceneListFragment target;

  public StripeLightPickupMusicSceneListFragment_ViewBinding(StripeLightPickupMusicSceneListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Binding throws if rc_scenes is missing from source or is not a RecyclerView.
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StripeLightPickupMusicSceneListFragment target = this.target;
    // A second unbind throws here, before the base unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;

    super.unbind();
  }
}
