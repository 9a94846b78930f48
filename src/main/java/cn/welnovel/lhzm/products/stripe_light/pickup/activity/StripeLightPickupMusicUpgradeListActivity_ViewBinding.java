/*
 * Binds the activity's rvList field to the R.id.rv_list view found under a root view, by default
 * the window's decor view, and clears it again on unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightPickupMusicUpgradeListActivity_ViewBinding implements Unbinder {
  private StripeLightPickupMusicUpgradeListActivity target;

  public StripeLightPickupMusicUpgradeListActivity_ViewBinding(StripeLightPickupMusicUpgradeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StripeLightPickupMusicUpgradeListActivity_ViewBinding(StripeLightPickupMusicUpgradeListActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is absent or not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StripeLightPickupMusicUpgradeListActivity target = this.target;
    // target is set to null after the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
