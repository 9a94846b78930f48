/*
 * Binds the device-list RecyclerView and the back-page image of
 * HighVoltageWicomNetworkUpgradeActivity to its fields. Both lookups throw if the layout lacks the
 * id or the view has another type. No click listeners are attached here, so unbind only nulls the
 * two fields, and only its first call succeeds.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class HighVoltageWicomNetworkUpgradeActivity_ViewBinding implements Unbinder {
  private HighVoltageWicomNetworkUpgradeActivity target;

  @UiThread
  public HighVoltageWicomNetworkUpgradeActivity_ViewBinding(HighVoltageWicomNetworkUpgradeActivity target) {
    // Searches from the window's decor view, which requires the activity's content view to be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HighVoltageWicomNetworkUpgradeActivity_ViewBinding(HighVoltageWicomNetworkUpgradeActivity target, View source) {
    this.target = target;

    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighVoltageWicomNetworkUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.ivBackPage = null;
  }
}
