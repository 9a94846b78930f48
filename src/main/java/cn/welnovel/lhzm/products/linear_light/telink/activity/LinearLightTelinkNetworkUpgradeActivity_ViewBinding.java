/*
 * Binds the network-upgrade screen's device list and back button into its activity's fields, both
 * as required views, with no click handling. unbind nulls both fields and throws on a second call.
 */
package cn.welnovel.lhzm.products.linear_light.telink.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class LinearLightTelinkNetworkUpgradeActivity_ViewBinding implements Unbinder {
  private LinearLightTelinkNetworkUpgradeActivity target;

  @UiThread
  public LinearLightTelinkNetworkUpgradeActivity_ViewBinding(
      LinearLightTelinkNetworkUpgradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinearLightTelinkNetworkUpgradeActivity_ViewBinding(
      LinearLightTelinkNetworkUpgradeActivity target, View source) {
    this.target = target;

    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    // A missing id or a view of the wrong type stops binding with an exception naming the field.
    target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinearLightTelinkNetworkUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw.
    this.target = null;

    target.rvDeviceList = null;
    target.ivBackPage = null;
  }
}
