/*
 * Binds the activity's rvList field to the view with id rv_list, and clears the field again on
 * unbind.
 */
package cn.welnovel.lhzm.products.panel_light.telink.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PanelLightTelinkUpgradeListActivity_ViewBinding implements Unbinder {
  private PanelLightTelinkUpgradeListActivity target;

  public PanelLightTelinkUpgradeListActivity_ViewBinding(PanelLightTelinkUpgradeListActivity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PanelLightTelinkUpgradeListActivity_ViewBinding(PanelLightTelinkUpgradeListActivity target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PanelLightTelinkUpgradeListActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
