/*
 * Binds GatewayConfigureNetworkActivity's progress text, three step images and two status labels
 * to the layout, and sends back-icon clicks to UIClick. The constructor fills the activity's
 * fields by looking up each id and keeps the back view so its listener can be removed. unbind may
 * run only once. It nulls those six fields and detaches the listener.
 */
package cn.welnovel.lhzm.ui.activity.gateway;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class GatewayConfigureNetworkActivity_ViewBinding implements Unbinder {
  private GatewayConfigureNetworkActivity target;

  private View ivBackView;

  @UiThread
  public GatewayConfigureNetworkActivity_ViewBinding(GatewayConfigureNetworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayConfigureNetworkActivity_ViewBinding(
      final GatewayConfigureNetworkActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the stated
    // class, and the quoted text names the field in that error.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.ivDeviceConfigureNetwork = Utils.findRequiredViewAsType(source, R.id.iv_device_configure_network, "field 'ivDeviceConfigureNetwork'", ImageView.class);
    target.ivDeviceConnectionToAws = Utils.findRequiredViewAsType(source, R.id.iv_device_connection_to_aws, "field 'ivDeviceConnectionToAws'", ImageView.class);
    target.ivDeviceBinding = Utils.findRequiredViewAsType(source, R.id.iv_device_binding, "field 'ivDeviceBinding'", ImageView.class);
    target.cloudService = Utils.findRequiredViewAsType(source, R.id.cloud_service, "field 'cloudService'", TextView.class);
    target.deviceConnectService = Utils.findRequiredViewAsType(source, R.id.device_connect_service, "field 'deviceConnectService'", TextView.class);
    // The back icon is bound only for its click, with no field in the activity, so its view is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'UIClick'");
    ivBackView = view;
    // Debounced, so rapid repeat taps on back reach UIClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayConfigureNetworkActivity target = this.target;
    // A second call throws, because this.target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
    target.ivDeviceConfigureNetwork = null;
    target.ivDeviceConnectionToAws = null;
    target.ivDeviceBinding = null;
    target.cloudService = null;
    target.deviceConnectService = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
