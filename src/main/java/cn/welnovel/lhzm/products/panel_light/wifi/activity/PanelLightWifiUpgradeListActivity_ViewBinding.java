/*
 * Finds the rv_list view in the given root and assigns it to the activity's rvList field, and
 * clears that field again on unbind.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PanelLightWifiUpgradeListActivity_ViewBinding implements Unbinder {
  private PanelLightWifiUpgradeListActivity target;

  public PanelLightWifiUpgradeListActivity_ViewBinding(PanelLightWifiUpgradeListActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PanelLightWifiUpgradeListActivity_ViewBinding(PanelLightWifiUpgradeListActivity target,
      View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PanelLightWifiUpgradeListActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
