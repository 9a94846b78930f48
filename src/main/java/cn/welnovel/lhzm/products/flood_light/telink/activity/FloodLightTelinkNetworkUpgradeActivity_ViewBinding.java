/*
 * Binds the RecyclerView and back ImageView of FloodLightTelinkNetworkUpgradeActivity to its
 * fields through ButterKnife, looking them up in a given view or in the window's decor view, and
 * clears them again on unbind.
 */
package cn.welnovel.lhzm.products.flood_light.telink.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class FloodLightTelinkNetworkUpgradeActivity_ViewBinding implements Unbinder {
  private FloodLightTelinkNetworkUpgradeActivity target;

  public FloodLightTelinkNetworkUpgradeActivity_ViewBinding(
      FloodLightTelinkNetworkUpgradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FloodLightTelinkNetworkUpgradeActivity_ViewBinding(
      FloodLightTelinkNetworkUpgradeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type, naming the field
    // in the message.
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
  }

  @Override
  public void unbind() {
    FloodLightTelinkNetworkUpgradeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvDeviceList = null;
    target.ivBackPage = null;
  }
}
