/*
 * Binds MeshLightAddingActivity's title, progress and status text views and its three stage icons
 * to views found in a source view. iv_back is wired to onViewClicked through a debouncing
 * listener. unbind nulls the fields and detaches that listener.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MeshLightAddingActivity_ViewBinding implements Unbinder {
  private MeshLightAddingActivity target;

  private View ivBackView;

  /**
   * Uses the window's decor view as the source, so it must run after the activity's content view
   * exists.
   */
  public MeshLightAddingActivity_ViewBinding(MeshLightAddingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeshLightAddingActivity_ViewBinding(final MeshLightAddingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.ivDeviceConfigureNetwork = Utils.findRequiredViewAsType(source, R.id.iv_device_configure_network, "field 'ivDeviceConfigureNetwork'", ImageView.class);
    target.ivDeviceConnectionToAws = Utils.findRequiredViewAsType(source, R.id.iv_device_connection_to_aws, "field 'ivDeviceConnectionToAws'", ImageView.class);
    target.ivDeviceBinding = Utils.findRequiredViewAsType(source, R.id.iv_device_binding, "field 'ivDeviceBinding'", ImageView.class);
    target.addSuccessNum = Utils.findRequiredViewAsType(source, R.id.add_success_num, "field 'addSuccessNum'", TextView.class);
    target.cloudService = Utils.findRequiredViewAsType(source, R.id.cloud_service, "field 'cloudService'", TextView.class);
    target.deviceConnectService = Utils.findRequiredViewAsType(source, R.id.device_connect_service, "field 'deviceConnectService'", TextView.class);
    // iv_back has no field on the activity; it is looked up only to attach the click handler, and
    // is remembered in ivBackView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeshLightAddingActivity target = this.target;
    // unbind may run once; calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvProgress = null;
    target.ivDeviceConfigureNetwork = null;
    target.ivDeviceConnectionToAws = null;
    target.ivDeviceBinding = null;
    target.addSuccessNum = null;
    target.cloudService = null;
    target.deviceConnectService = null;

    // The click listener is detached from the stored view, because the activity holds no field for
    // it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
