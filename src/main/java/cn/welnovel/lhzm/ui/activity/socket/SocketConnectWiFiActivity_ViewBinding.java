/*
 * Butter Knife view binding for SocketConnectWiFiActivity. It fills the activity's title, SSID,
 * password and prompt view fields from the layout, and routes clicks on the SSID row, the connect
 * button and the toolbar back button to UIClick through debouncing listeners. unbind clears every
 * field and listener and throws if called twice.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.library.widget.PasswordEditText;

public class SocketConnectWiFiActivity_ViewBinding implements Unbinder {
  private SocketConnectWiFiActivity target;

  /**
   * Kept only so unbind can detach the back button's listener; the next two fields do the same for
   * the SSID row and the connect button.
   */
  private View view7f090c0d;

  private View view7f090a20;

  private View view7f090278;

  public SocketConnectWiFiActivity_ViewBinding(SocketConnectWiFiActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SocketConnectWiFiActivity_ViewBinding(final SocketConnectWiFiActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvWifiSsid2 = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid_2, "field 'tvWifiSsid2'", TextView.class);
    // The SSID row is both a bound field and a click target, so it is looked up once, cast to
    // RelativeLayout, and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_wifi_ssid_btn, "field 'rlWifiSsidBtn' and method 'UIClick'");
    target.rlWifiSsidBtn = Utils.castView(view, R.id.rl_wifi_ssid_btn, "field 'rlWifiSsidBtn'", RelativeLayout.class);
    view7f090a20 = view;
    // Debouncing listeners ignore a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The password row and field are plain fields with no click handling; the activity toggles the
    // row's visibility itself.
    target.rlWifiPswBtn = Utils.findRequiredViewAsType(source, R.id.rl_wifi_psw_btn, "field 'rlWifiPswBtn'", RelativeLayout.class);
    target.editWifiPassword = Utils.findRequiredViewAsType(source, R.id.edit_wifi_password, "field 'editWifiPassword'", PasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.connection_btn, "field 'connectionBtn' and method 'UIClick'");
    target.connectionBtn = Utils.castView(view, R.id.connection_btn, "field 'connectionBtn'", TextView.class);
    view7f090278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.connectWifiPrompt = Utils.findRequiredViewAsType(source, R.id.connect_wifi_prompt, "field 'connectWifiPrompt'", TextView.class);
    // The back button has no field in the activity, only the click route to UIClick.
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
    SocketConnectWiFiActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvWifiSsid2 = null;
    target.rlWifiSsidBtn = null;
    target.rlWifiPswBtn = null;
    target.editWifiPassword = null;
    target.connectionBtn = null;
    target.connectWifiPrompt = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view7f090a20.setOnClickListener(null);
    view7f090a20 = null;
    view7f090278.setOnClickListener(null);
    view7f090278 = null;
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
  }
}
