/*
 * Connects StripeLightTelinkNetworkUpgradeActivity to its layout: the constructor finds the
 * RecyclerView rv_device_list and the ImageView iv_back_page and stores them in rvDeviceList and
 * ivBackPage, and unbind sets both back to null.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightTelinkNetworkUpgradeActivity_ViewBinding implements Unbinder {
  private StripeLightTelinkNetworkUpgradeActivity target;

  public StripeLightTelinkNetworkUpgradeActivity_ViewBinding(
      StripeLightTelinkNetworkUpgradeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StripeLightTelinkNetworkUpgradeActivity_ViewBinding(
      StripeLightTelinkNetworkUpgradeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, naming the field
    // in the message.
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
  }

  @Override
  public void unbind() {
    StripeLightTelinkNetworkUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind throws instead of touching the
    // activity again.
    this.target = null;

    target.rvDeviceList = null;
    target.ivBackPage = null;
  }
}
