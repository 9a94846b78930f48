/*
 * Collects the Wi-Fi network and password a device should join, then starts the next setup step
 * with them. The configuration mode from the application decides the SSID source. Mode 1, treated
 * as AP mode, shows a fixed label and lets the user pick a name from WiFiListActivity; other modes
 * read the phone's current network and send the user to the system Wi-Fi settings. Each onResume
 * checks the coarse location permission and, once it is granted, rereads the network through
 * onRequestAllow, unless isFromWiFiListBack says a network was just picked from the list.
 * confirmConnect validates with prepareConnect, stores the SSID and password with Hawk for later
 * prefill, and passes them on in a bundle.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.interf.OnPermissionCallback;
import cn.welnovel.lhzm.manger.RequestPermissionManager;
import cn.welnovel.lhzm.ui.activity.gateway.GatewayConfigureNetworkActivity;
import cn.welnovel.lhzm.ui.activity.home.WiFiListActivity;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.SmartSocketUtil;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.widget.PasswordEditText;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

/**
 * 连接WiFi信息Activity
 */
public class SocketConnectWiFiActivity extends BaseActivity implements OnPermissionCallback {
    /**
     * Request code for WiFiListActivity, matched in onActivityResult.
     */
    private final int AP_MODE_SELECT_WIFI = 0x3EA;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_wifi_ssid_2)
    TextView tvWifiSsid2;
    @BindView(R.id.rl_wifi_ssid_btn)
    RelativeLayout rlWifiSsidBtn;
    @BindView(R.id.rl_wifi_psw_btn)
    RelativeLayout rlWifiPswBtn;
    @BindView(R.id.edit_wifi_password)
    PasswordEditText editWifiPassword;
    @BindView(R.id.connection_btn)
    TextView connectionBtn;
    @BindView(R.id.connect_wifi_prompt)
    TextView connectWifiPrompt;
    /**
     * Copied from the application in init; 1 means AP mode for isApMode.
     */
    private int mConfigureMode = 0x0;
    /**
     * WiFi的SSID
     */
    private String mWiFiSsid;
    /**
     * Read from the current connection; picking a network from the list leaves it unchanged.
     */
    private String mWiFiBssid;
    /**
     * Set just before WiFiListActivity opens, so the onResume after the return does not overwrite
     * the chosen SSID with the current one. It is cleared on the next click of the SSID row or the
     * connect button.
     */
    private boolean isFromWiFiListBack = false;

    public SocketConnectWiFiActivity() {
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_socket_connect_wifi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("lk_d_config_network ==> 11");
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.common_mix_375));

        mWiFiSsid = NetUtils.getWiFiSSID(this);
        // Removes any double quotes around the name as reported by the system.
        mWiFiSsid = mWiFiSsid.replaceAll("\"", "");

        mWiFiBssid = NetUtils.getWiFiBssid(this);
        Logger.d("NetUtils.getWiFiSSID = " + mWiFiSsid + ", mWiFiBssid = " + mWiFiBssid);
        mConfigureMode = MyApplication.getApp().getConfigureMode();
        // AP mode shows a fixed label instead of the current network name.
        if (mConfigureMode == 1) {
            tvWifiSsid2.setText(getText(R.string.socket024));
        } else {
            if (!TextUtils.isEmpty(mWiFiSsid)) {
                tvWifiSsid2.setText(mWiFiSsid.replaceAll("\"", ""));
            }
        }

        // Keeps the default typeface while the password transformation masks the text.
        editWifiPassword.setTypeface(Typeface.DEFAULT);
        editWifiPassword.setTransformationMethod(new PasswordTransformationMethod());
        connectWifiPrompt.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.safe282))));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission is requested only above Android O; older versions go straight to the
        // refresh. This runs on every resume, so coming back from the system Wi-Fi settings picks
        // up the newly joined network.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            if (!RequestPermissionManager.instance().with(this).hasPermission("android.permission.ACCESS_COARSE_LOCATION"))
                RequestPermissionManager.instance().with(this).request(this, "android.permission.ACCESS_COARSE_LOCATION");
            else
                onRequestAllow("android.permission.ACCESS_COARSE_LOCATION");
        } else
            onRequestAllow("android.permission.ACCESS_COARSE_LOCATION");
    }

    /**
     * 设置WiFi名称和WiFi密码
     */
    private void confirmConnect() {
        if (prepareConnect()) {
            final String wifiPsw = editWifiPassword.getText().toString().trim();

            // Stored so that returning to the same SSID later prefills this password in
            // onRequestAllow.
            Hawk.put("hawk_wifi_ssid", mWiFiSsid);
            Hawk.put("hawk_wifi_pwd", wifiPsw);

            Bundle bundle = new Bundle();
            bundle.putString("wifi_ssid", mWiFiSsid);
            bundle.putString("wifi_bssid", mWiFiBssid);
            bundle.putString("wifi_psw", wifiPsw);

            // Product type 13 goes to the gateway configuration screen, and every other type goes
            // to ConfigureResultActivity.
            if (MyApplication.getApp().getProSeries().getProductType() == 13) {
                startActivity(bundle, GatewayConfigureNetworkActivity.class);
            } else {
                startActivity(bundle, ConfigureResultActivity.class);
            }
        }
    }

    /**
     * Checks run in this order. A network that NetUtils.isWifi5G reports is refused first, even
     * when no password is asked. A hidden password row, meaning an open network outside AP mode,
     * passes at once. Then an empty password is refused. Last, AP mode refuses an SSID that
     * SmartSocketUtil.isAPModeSelectWiFi flags. Example: an open network that is not 5G, outside
     * AP mode, passes with no password.
     */
    private boolean prepareConnect() {
        if (NetUtils.isWifi5G(this)) {
            showToast(R.string.safe026);
            return false;
        }

        if (rlWifiPswBtn.getVisibility() == View.GONE) {
            return true;
        }

        if (TextUtils.isEmpty(editWifiPassword.getText().toString().trim())) {
            showToast(R.string.common_mix_374);
            return false;
        }

        if (isApMode() && SmartSocketUtil.isAPModeSelectWiFi(mWiFiSsid)) {
            showToast(R.string.common_mix_235);
            return false;
        }

        return true;
    }

    private boolean isApMode() {
        return mConfigureMode == 1;
    }

    @OnClick({R.id.toolbar_back, R.id.rl_wifi_ssid_btn, R.id.connection_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // Back closes only this screen.
                finish();
                break;

            case R.id.rl_wifi_ssid_btn:
                // AP配网需要的wifi选择
                isFromWiFiListBack = false;
                // AP mode picks a name from WiFiListActivity for a result. Other modes open the
                // system Wi-Fi settings and rely on the next onResume to refresh.
                if (isApMode()) {
                    isFromWiFiListBack = true;
                    startForResult(null,
                            AP_MODE_SELECT_WIFI,
                            WiFiListActivity.class);
                } else {
                    DeviceUtil.switchWifiSettings(this);
                }
                break;

            case R.id.connection_btn:
                isFromWiFiListBack = false;
                confirmConnect();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestAllow(String permission) {
        // Refreshes the SSID, BSSID and password row only for the location permission, and only
        // when not returning from the Wi-Fi list.
        if (permission.equals("android.permission.ACCESS_COARSE_LOCATION") && !isFromWiFiListBack) {
            mWiFiSsid = NetUtils.getWiFiSSID(this);
            mWiFiSsid = mWiFiSsid.replaceAll("\"", "");
            mWiFiBssid = NetUtils.getWiFiBssid(this);
            if (mConfigureMode == 1) {
                tvWifiSsid2.setText(getText(R.string.socket024));
            } else {
                if (!TextUtils.isEmpty(mWiFiSsid)) {
                    tvWifiSsid2.setText(mWiFiSsid.replaceAll("\"", ""));
                    // A network with a password gets the password saved for the same SSID, or an
                    // empty field. An open network hides the password row outside AP mode. A network
                    // with a password shows the row again.
                    if (NetUtils.checkIsCurrentWifiHasPassword(this, tvWifiSsid2.getText().toString().trim())) {
                        rlWifiPswBtn.setVisibility(View.VISIBLE);
                        String wifiSSID = Hawk.get("hawk_wifi_ssid");
                        if (!TextUtils.isEmpty(wifiSSID) && mWiFiSsid.replaceAll("\"", "").equals(wifiSSID)) {
                            editWifiPassword.setText(Hawk.get("hawk_wifi_pwd", ""));
                        } else {
                            editWifiPassword.setText("");
                        }
                    } else {
                        if (!isApMode()) {
                            rlWifiPswBtn.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Refusal leaves the values read in init in place.
     */
    @Override
    public void onRequestRefuse(String permission) {

    }

    @Override
    public void onRequestNoAsk(String permission) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "wifi_name" extra replaces mWiFiSsid even when empty, but the label changes only for
        // a non-empty name.
        if (requestCode == AP_MODE_SELECT_WIFI && data != null) {
            Bundle bundle = data.getExtras();
            mWiFiSsid = bundle.getString("wifi_name");
            Logger.d("SocketConnectWiFiActivity---mWiFiSsid = " + mWiFiSsid);
            if (!TextUtils.isEmpty(mWiFiSsid)) {
                tvWifiSsid2.setText(mWiFiSsid);
            }
        }
    }
}
