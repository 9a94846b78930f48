/*
 * Connects the upgrade activity's device list and back image fields to views in its layout, and
 * unbind nulls them again. A second unbind throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.microwave.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MicrowaveMineLightTelinkNetworkUpgradeActivity_ViewBinding implements Unbinder {
  private MicrowaveMineLightTelinkNetworkUpgradeActivity target;

  public MicrowaveMineLightTelinkNetworkUpgradeActivity_ViewBinding(
      MicrowaveMineLightTelinkNetworkUpgradeActivity target) {
    // Searches from the window's decor view, so the layout must already be attached to the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public MicrowaveMineLightTelinkNetworkUpgradeActivity_ViewBinding(
      MicrowaveMineLightTelinkNetworkUpgradeActivity target, View source) {
    this.target = target;

    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MicrowaveMineLightTelinkNetworkUpgradeActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.ivBackPage = null;
  }
}
