/*
 * Binds and releases the scene RecyclerView field of StripeLightProSceneListFragment, on top of
 * the base scenes fragment's binding.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightProSceneListFragment_ViewBinding extends BaseStripeLightProScenesFragment_ViewBinding {
  private StripeLightProSceneListFragment target;

  public StripeLightProSceneListFragment_ViewBinding(StripeLightProSceneListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws when the layout lacks rc_scenes or that view is not a RecyclerView.
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StripeLightProSceneListFragment target = this.target;
    // Unbinding twice throws. This class's own field is nulled before the base class clears its
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;

    super.unbind();
  }
}
