/*
 * Wires the views of a wifi-configuration screen into fields of CameraConfigureWifiActivity and
 * sends clicks on four views to its UIClick method. The two-argument constructor finds each view
 * under the given root and fails if any view is absent or of the wrong type. It then installs
 * debouncing listeners. unbind undoes this and may run only once. The four View fields keep the
 * clicked views so their listeners can be removed later, because the toolbar back view has no
 * field on the activity.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.library.widget.PasswordEditText;

public class CameraConfigureWifiActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which marks the binding as used up.
   */
  private CameraConfigureWifiActivity target;

  /**
   * Views that carry click listeners. They are kept only so unbind can remove those listeners.
   */
  private View view7f09026d;

  private View view7f090278;

  private View view7f090dee;

  private View view7f090c0d;

  public CameraConfigureWifiActivity_ViewBinding(CameraConfigureWifiActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CameraConfigureWifiActivity_ViewBinding(final CameraConfigureWifiActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the quoted field description in its message, when the id is missing
    // or the view has another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvConfigureWifi = Utils.findRequiredViewAsType(source, R.id.tv_configure_wifi, "field 'tvConfigureWifi'", TextView.class);
    target.tvWifiSsid2 = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid_2, "field 'tvWifiSsid2'", TextView.class);
    target.editWifiPassword = Utils.findRequiredViewAsType(source, R.id.edit_wifi_password, "field 'editWifiPassword'", PasswordEditText.class);
    target.rlWifiPswBtn = Utils.findRequiredViewAsType(source, R.id.rl_wifi_psw_btn, "field 'rlWifiPswBtn'", RelativeLayout.class);
    // Lookup and type check are done in two steps so the same untyped view can also be kept for
    // its listener.
    view = Utils.findRequiredView(source, R.id.configure_wifi_hint_btn, "field 'configureWifiHintBtn' and method 'UIClick'");
    target.configureWifiHintBtn = Utils.castView(view, R.id.configure_wifi_hint_btn, "field 'configureWifiHintBtn'", TextView.class);
    view7f09026d = view;
    // The debouncing listener drops a click that follows another too quickly, then passes the view
    // to UIClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connection_btn, "field 'connectionBtn' and method 'UIClick'");
    target.connectionBtn = Utils.castView(view, R.id.connection_btn, "field 'connectionBtn'", TextView.class);
    view7f090278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'UIClick'");
    target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    view7f090dee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The back view is only clicked and never stored on the activity, so this binding holds the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraConfigureWifiActivity target = this.target;
    // A second unbind fails here instead of clearing fields and listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvConfigureWifi = null;
    target.tvWifiSsid2 = null;
    target.editWifiPassword = null;
    target.rlWifiPswBtn = null;
    target.configureWifiHintBtn = null;
    target.connectionBtn = null;
    target.tv_skip = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity.
    view7f09026d.setOnClickListener(null);
    view7f09026d = null;
    view7f090278.setOnClickListener(null);
    view7f090278 = null;
    view7f090dee.setOnClickListener(null);
    view7f090dee = null;
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
  }
}
