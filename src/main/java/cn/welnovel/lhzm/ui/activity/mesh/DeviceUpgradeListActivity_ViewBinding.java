/*
 * Binds the RecyclerView with id rv_list into the activity's rvList field. When no source view is
 * given, it looks the view up in the window's decor view; unbind clears the field.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DeviceUpgradeListActivity_ViewBinding implements Unbinder {
  private DeviceUpgradeListActivity target;

  public DeviceUpgradeListActivity_ViewBinding(DeviceUpgradeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceUpgradeListActivity_ViewBinding(DeviceUpgradeListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceUpgradeListActivity target = this.target;
    // The target is cleared on the first unbind, so a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
