/*
 * Binds the list activity's rvList field to the view with id rv_list, found in the activity's
 * decor view or in a given root, and clears it on unbind.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TableLampDeviceUpgradeListActivity_ViewBinding implements Unbinder {
  private TableLampDeviceUpgradeListActivity target;

  public TableLampDeviceUpgradeListActivity_ViewBinding(
      TableLampDeviceUpgradeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TableLampDeviceUpgradeListActivity_ViewBinding(
      TableLampDeviceUpgradeListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TableLampDeviceUpgradeListActivity target = this.target;
    // A second unbind finds target null and throws, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
