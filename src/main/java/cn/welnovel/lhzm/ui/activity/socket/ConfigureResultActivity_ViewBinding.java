/*
 * Looks up the configuration result screen's views under a root view and assigns them to the
 * activity's fields, among them the ring progress view and the three step icons. Only the back
 * control gets a click listener, which forwards taps to UIClick. unbind clears the fields and that
 * listener. A second call to unbind throws IllegalStateException because target is already null.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RingProgressView;

public class ConfigureResultActivity_ViewBinding implements Unbinder {
  private ConfigureResultActivity target;

  /**
   * Holds the back view only so unbind can remove its listener.
   */
  private View toolbarBackView;

  /**
   * Binds against the window's decor view, so the layout must be set before this runs.
   */
  public ConfigureResultActivity_ViewBinding(ConfigureResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfigureResultActivity_ViewBinding(final ConfigureResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
    // On this screen toolbar_back must be a TextView; the cast fails if the layout uses another
    // view type.
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", TextView.class);
    toolbarBackView = view;
    // Debounced, so a rapid second tap on back does not call UIClick again while the first is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RingProgressView.class);
    target.ivDeviceConfigureNetwork = Utils.findRequiredViewAsType(source, R.id.iv_device_configure_network, "field 'ivDeviceConfigureNetwork'", ImageView.class);
    target.ivDeviceConnectionToAws = Utils.findRequiredViewAsType(source, R.id.iv_device_connection_to_aws, "field 'ivDeviceConnectionToAws'", ImageView.class);
    target.ivDeviceBinding = Utils.findRequiredViewAsType(source, R.id.iv_device_binding, "field 'ivDeviceBinding'", ImageView.class);
    target.cloudService = Utils.findRequiredViewAsType(source, R.id.cloud_service, "field 'cloudService'", TextView.class);
    target.deviceConnectService = Utils.findRequiredViewAsType(source, R.id.device_connect_service, "field 'deviceConnectService'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfigureResultActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.progress = null;
    target.ivDeviceConfigureNetwork = null;
    target.ivDeviceConnectionToAws = null;
    target.ivDeviceBinding = null;
    target.cloudService = null;
    target.deviceConnectService = null;

    // Removing the listener stops the back view from keeping the activity reachable through the
    // captured target.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
