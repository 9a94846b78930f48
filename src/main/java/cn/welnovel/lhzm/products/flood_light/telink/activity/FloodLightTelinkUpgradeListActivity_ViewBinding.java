/*
 * Binds the activity's rv_list RecyclerView into its rvList field. When only the activity is
 * given, the view is looked up in the window's decor view. Binding throws if the view is missing.
 */
package cn.welnovel.lhzm.products.flood_light.telink.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class FloodLightTelinkUpgradeListActivity_ViewBinding implements Unbinder {
  private FloodLightTelinkUpgradeListActivity target;

  public FloodLightTelinkUpgradeListActivity_ViewBinding(FloodLightTelinkUpgradeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FloodLightTelinkUpgradeListActivity_ViewBinding(FloodLightTelinkUpgradeListActivity target,
      View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FloodLightTelinkUpgradeListActivity target = this.target;
    // Unbinding clears the target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
