/*
 * ButterKnife binding for DownLightTelinkNetworkUpgradeActivity: it finds the RecyclerView
 * rv_device_list and the ImageView iv_back_page under the given root and assigns them to the
 * activity's fields, and a missing view or a wrong type fails in Utils.findRequiredViewAsType.
 * unbind clears both fields and the target.
 */
package cn.welnovel.lhzm.products.down_light.telink.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightTelinkNetworkUpgradeActivity_ViewBinding implements Unbinder {
  private DownLightTelinkNetworkUpgradeActivity target;

  public DownLightTelinkNetworkUpgradeActivity_ViewBinding(DownLightTelinkNetworkUpgradeActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DownLightTelinkNetworkUpgradeActivity_ViewBinding(DownLightTelinkNetworkUpgradeActivity target, View source) {
    this.target = target;

    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownLightTelinkNetworkUpgradeActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.ivBackPage = null;
  }
}
