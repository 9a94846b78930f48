/*
 * ButterKnife binding for DownLightTelinkDeviceUpgradeListActivity: the constructor finds the view
 * with id rv_list under the given root and stores it in the activity's rvList, and
 * Utils.findRequiredViewAsType fails if that view is missing or is not a RecyclerView. unbind
 * clears that field and the stored target.
 */
package cn.welnovel.lhzm.products.down_light.telink.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightTelinkDeviceUpgradeListActivity_ViewBinding implements Unbinder {
  private DownLightTelinkDeviceUpgradeListActivity target;

  public DownLightTelinkDeviceUpgradeListActivity_ViewBinding(DownLightTelinkDeviceUpgradeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownLightTelinkDeviceUpgradeListActivity_ViewBinding(DownLightTelinkDeviceUpgradeListActivity target,
      View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownLightTelinkDeviceUpgradeListActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
