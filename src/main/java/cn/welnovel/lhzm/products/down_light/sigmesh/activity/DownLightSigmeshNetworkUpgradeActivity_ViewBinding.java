/*
 * Binds the device list and back button of DownLightSigmeshNetworkUpgradeActivity to its fields.
 * Each view is found by id under a root view, the window's decor view by default. unbind sets both
 * fields back to null and can only be called once.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightSigmeshNetworkUpgradeActivity_ViewBinding implements Unbinder {
  private DownLightSigmeshNetworkUpgradeActivity target;

  public DownLightSigmeshNetworkUpgradeActivity_ViewBinding(
      DownLightSigmeshNetworkUpgradeActivity target) {
    // The activity's window decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public DownLightSigmeshNetworkUpgradeActivity_ViewBinding(
      DownLightSigmeshNetworkUpgradeActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has a different
    // type.
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownLightSigmeshNetworkUpgradeActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.ivBackPage = null;
  }
}
