/*
 * Binds the activity's rvList field to the rv_list view and clears it again on unbind.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiComRemoteControlDeviceUpgradeListActivity_ViewBinding implements Unbinder {
  private WiComRemoteControlDeviceUpgradeListActivity target;

  public WiComRemoteControlDeviceUpgradeListActivity_ViewBinding(
      WiComRemoteControlDeviceUpgradeListActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WiComRemoteControlDeviceUpgradeListActivity_ViewBinding(
      WiComRemoteControlDeviceUpgradeListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout lacks rv_list or that view is not a
    // RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WiComRemoteControlDeviceUpgradeListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
