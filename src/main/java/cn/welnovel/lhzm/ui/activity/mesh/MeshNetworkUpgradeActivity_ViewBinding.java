/*
 * Binds MeshNetworkUpgradeActivity's device RecyclerView and back-page ImageView from its layout,
 * with no click listeners, so unbind() only nulls those two fields and the target reference; a
 * second unbind() throws IllegalStateException.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MeshNetworkUpgradeActivity_ViewBinding implements Unbinder {
  private MeshNetworkUpgradeActivity target;

  public MeshNetworkUpgradeActivity_ViewBinding(MeshNetworkUpgradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeshNetworkUpgradeActivity_ViewBinding(MeshNetworkUpgradeActivity target, View source) {
    this.target = target;

    // Either lookup throws if its id is absent or its view is of another type.
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MeshNetworkUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.ivBackPage = null;
  }
}
