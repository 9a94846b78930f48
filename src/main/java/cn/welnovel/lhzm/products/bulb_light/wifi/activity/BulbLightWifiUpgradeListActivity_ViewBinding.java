/*
 * Binds the activity's rvList to the R.id.rv_list RecyclerView found under the given view, or
 * under the window's decor view for the one-argument constructor, and clears it on unbind.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BulbLightWifiUpgradeListActivity_ViewBinding implements Unbinder {
  private BulbLightWifiUpgradeListActivity target;

  public BulbLightWifiUpgradeListActivity_ViewBinding(BulbLightWifiUpgradeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BulbLightWifiUpgradeListActivity_ViewBinding(BulbLightWifiUpgradeListActivity target,
      View source) {
    this.target = target;

    // Fails if the view is missing or is not a RecyclerView, naming the field in the error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BulbLightWifiUpgradeListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
