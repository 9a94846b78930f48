/*
 * Finds the upgrade page's RecyclerView and the ImageView under iv_back_page in a root view,
 * assigns them to the activity's fields, and nulls both fields on unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightWicomNetworkUpgradeActivity_ViewBinding implements Unbinder {
  private StripeLightWicomNetworkUpgradeActivity target;

  public StripeLightWicomNetworkUpgradeActivity_ViewBinding(StripeLightWicomNetworkUpgradeActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public StripeLightWicomNetworkUpgradeActivity_ViewBinding(StripeLightWicomNetworkUpgradeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // shows up when binding.
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
  }

  @Override
  public void unbind() {
    StripeLightWicomNetworkUpgradeActivity target = this.target;
    // Unbinding twice throws because the target reference is cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.ivBackPage = null;
  }
}
