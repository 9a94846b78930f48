/*
 * Assigns PIRNetworkUpgradeActivity's device list and back-page image from the layout, using the
 * decor view when only the activity is given. unbind clears both fields and throws
 * IllegalStateException on a second call.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PIRNetworkUpgradeActivity_ViewBinding implements Unbinder {
  private PIRNetworkUpgradeActivity target;

  public PIRNetworkUpgradeActivity_ViewBinding(PIRNetworkUpgradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PIRNetworkUpgradeActivity_ViewBinding(PIRNetworkUpgradeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated type.
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PIRNetworkUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.ivBackPage = null;
  }
}
