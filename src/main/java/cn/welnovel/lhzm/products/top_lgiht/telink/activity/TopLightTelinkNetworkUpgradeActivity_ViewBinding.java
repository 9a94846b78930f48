/*
 * Butter Knife binding that looks up the network-upgrade screen's device list and back button,
 * assigns them to the activity's fields, and clears them again on unbind.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TopLightTelinkNetworkUpgradeActivity_ViewBinding implements Unbinder {
  private TopLightTelinkNetworkUpgradeActivity target;

  public TopLightTelinkNetworkUpgradeActivity_ViewBinding(TopLightTelinkNetworkUpgradeActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TopLightTelinkNetworkUpgradeActivity_ViewBinding(TopLightTelinkNetworkUpgradeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type.
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopLightTelinkNetworkUpgradeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.ivBackPage = null;
  }
}
