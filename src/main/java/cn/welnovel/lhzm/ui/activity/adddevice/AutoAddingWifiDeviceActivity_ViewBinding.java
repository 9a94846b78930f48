/*
 * Connects the activity's annotated view fields to the views found by id under a root view, and
 * clears those fields again on unbind.
 */
package cn.welnovel.lhzm.ui.activity.adddevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class AutoAddingWifiDeviceActivity_ViewBinding implements Unbinder {
  private AutoAddingWifiDeviceActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public AutoAddingWifiDeviceActivity_ViewBinding(AutoAddingWifiDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutoAddingWifiDeviceActivity_ViewBinding(AutoAddingWifiDeviceActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // is used in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvAddSuccessNum = Utils.findRequiredViewAsType(source, R.id.add_success_num, "field 'tvAddSuccessNum'", TextView.class);
    target.ivDeviceConfigureNetwork = Utils.findRequiredViewAsType(source, R.id.iv_device_configure_network, "field 'ivDeviceConfigureNetwork'", ImageView.class);
    target.ivDeviceConnectionToAws = Utils.findRequiredViewAsType(source, R.id.iv_device_connection_to_aws, "field 'ivDeviceConnectionToAws'", ImageView.class);
    target.ivDeviceBinding = Utils.findRequiredViewAsType(source, R.id.iv_device_binding, "field 'ivDeviceBinding'", ImageView.class);
    target.deviceConnectService = Utils.findRequiredViewAsType(source, R.id.device_connect_service, "field 'deviceConnectService'", TextView.class);
    target.cloudService = Utils.findRequiredViewAsType(source, R.id.cloud_service, "field 'cloudService'", TextView.class);
  }

  @Override
  public void unbind() {
    AutoAddingWifiDeviceActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the activity from holding on to views from its old layout.
    target.tvTitle = null;
    target.tvProgress = null;
    target.tvAddSuccessNum = null;
    target.ivDeviceConfigureNetwork = null;
    target.ivDeviceConnectionToAws = null;
    target.ivDeviceBinding = null;
    target.deviceConnectService = null;
    target.cloudService = null;
  }
}
