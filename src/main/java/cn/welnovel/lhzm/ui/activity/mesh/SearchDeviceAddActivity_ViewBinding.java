/*
 * Looks up the three progress icons of SearchDeviceAddActivity under a root view and assigns them
 * to its fields; the one-argument constructor uses the decor view as that root. unbind sets them
 * to null and sets no listeners.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SearchDeviceAddActivity_ViewBinding implements Unbinder {
  private SearchDeviceAddActivity target;

  public SearchDeviceAddActivity_ViewBinding(SearchDeviceAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchDeviceAddActivity_ViewBinding(SearchDeviceAddActivity target, View source) {
    this.target = target;

    target.ivDeviceConfigureNetwork = Utils.findRequiredViewAsType(source, R.id.iv_device_configure_network, "field 'ivDeviceConfigureNetwork'", ImageView.class);
    target.ivDeviceConnectionToAws = Utils.findRequiredViewAsType(source, R.id.iv_device_connection_to_aws, "field 'ivDeviceConnectionToAws'", ImageView.class);
    target.ivDeviceBinding = Utils.findRequiredViewAsType(source, R.id.iv_device_binding, "field 'ivDeviceBinding'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchDeviceAddActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeviceConfigureNetwork = null;
    target.ivDeviceConnectionToAws = null;
    target.ivDeviceBinding = null;
  }
}
