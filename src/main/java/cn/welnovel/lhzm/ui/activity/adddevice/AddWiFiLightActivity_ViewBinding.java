/*
 * Binds the add-WiFi-light activity's views to its fields and routes clicks on the back button to
 * UIClick. The constructor looks up each required view by id and fails if one is missing or of the
 * wrong type. unbind later clears those fields and the listener. Binding must happen after the
 * layout is set, and unbind may run only once.
 */
package cn.welnovel.lhzm.ui.activity.adddevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class AddWiFiLightActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private AddWiFiLightActivity target;

  /**
   * The back view, kept so that unbind can remove its click listener.
   */
  private View view7f0904ab;

  public AddWiFiLightActivity_ViewBinding(AddWiFiLightActivity target) {
    // With no explicit root, views are searched under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddWiFiLightActivity_ViewBinding(final AddWiFiLightActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the error raised when the view is missing or has the
    // wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvAddSuccessNum = Utils.findRequiredViewAsType(source, R.id.add_success_num, "field 'tvAddSuccessNum'", TextView.class);
    target.ivDeviceConfigureNetwork = Utils.findRequiredViewAsType(source, R.id.iv_device_configure_network, "field 'ivDeviceConfigureNetwork'", ImageView.class);
    target.ivDeviceConnectionToAws = Utils.findRequiredViewAsType(source, R.id.iv_device_connection_to_aws, "field 'ivDeviceConnectionToAws'", ImageView.class);
    target.ivDeviceBinding = Utils.findRequiredViewAsType(source, R.id.iv_device_binding, "field 'ivDeviceBinding'", ImageView.class);
    target.deviceConnectService = Utils.findRequiredViewAsType(source, R.id.device_connect_service, "field 'deviceConnectService'", TextView.class);
    target.cloudService = Utils.findRequiredViewAsType(source, R.id.cloud_service, "field 'cloudService'", TextView.class);
    // The back view has no field on the activity; it is bound only to deliver clicks to UIClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'UIClick'");
    view7f0904ab = view;
    // The debouncing listener drops further clicks that arrive in quick succession, so a double
    // tap on back runs UIClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddWiFiLightActivity target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvProgress = null;
    target.tvAddSuccessNum = null;
    target.ivDeviceConfigureNetwork = null;
    target.ivDeviceConnectionToAws = null;
    target.ivDeviceBinding = null;
    target.deviceConnectService = null;
    target.cloudService = null;

    // Detaching the listener stops the view from calling back into the released activity.
    view7f0904ab.setOnClickListener(null);
    view7f0904ab = null;
  }
}
