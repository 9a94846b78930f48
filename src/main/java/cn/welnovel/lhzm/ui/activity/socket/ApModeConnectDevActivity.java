/*
 * Walks the user through joining the WiFi network needed for device setup. init reads the current
 * SSID and shows it, picks a hint image and text from the product series held by MyApplication,
 * and marks whether SmartSocketUtil.isAPModeSelectWiFi accepts that SSID. onResume requests coarse
 * location when needed, and the granted-permission callback rereads the SSID and refreshes the
 * same display. The button either opens SocketConnectWiFiActivity with configure mode 1 when the
 * SSID is accepted, or sends the user to the system WiFi settings.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.ApiSocketClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.interf.OnPermissionCallback;
import cn.welnovel.lhzm.manger.RequestPermissionManager;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.SmartSocketUtil;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

/**
 * WiFi 配网
 */
public class ApModeConnectDevActivity extends BaseActivity implements OnPermissionCallback {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.tv_current_wifi)
    TextView tvCurrentWifi;
    @BindView(R.id.set_wifi_btn)
    TextView setWifiBtn;

    /**
     * Current SSID with quotes removed; init and onRequestAllow write it, while prepareWiFiSsid
     * and the delayed check in setWiFi read it.
     */
    private String mWiFiSsid;

    @Override
    protected int getViewId() {
        return R.layout.activity_ap_mode_connect_dev;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

        toolbarTitle.setText(getText(R.string.common_mix_323));

        mWiFiSsid = NetUtils.getWiFiSSID(this);
        // Removes every double quote, so a quoted name such as "Home" becomes Home before it is
        // shown and checked.
        mWiFiSsid = mWiFiSsid.replaceAll("\"", "");
        Logger.d("NetUtils.getWiFiSSID = " + mWiFiSsid);

        // When the SSID is empty, tvCurrentWifi keeps its layout text, but the icon and button are
        // still set below.
        if (!TextUtils.isEmpty(mWiFiSsid)) {
            String setWiFi = getString(R.string.common_mix_329).concat(mWiFiSsid.replaceAll("\"", ""));
            tvCurrentWifi.setText(setWiFi);
        }

        ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();

        if (proSeries != null) {

            // Product type 13 or a new-version socket selects the configure_select_gateway_wifi_bg
            // image and the hub011 text, ahead of any series check.
            boolean isGateway = proSeries.getProductType() == 13;
            boolean isNewVersionSocket = ApiSocketClient.getInstance().isNewVersionSocket();

            if (isGateway || isNewVersionSocket) {
                ivHint.setImageResource(R.drawable.configure_select_gateway_wifi_bg);
                tvHint.setText(getText(R.string.hub011));
            } else {
                // Categories 4 and 5 use different images but the same socket025 text; any other
                // category, or a null series, leaves ivHint and tvHint as laid out.
                int seriesCategory = proSeries.getSeriesCategory();
                switch (seriesCategory) {
                    case 4:
                        ivHint.setImageResource(R.drawable.configure_select_usb_wifi_bg);
                        tvHint.setText(getText(R.string.socket025));
                        break;
                    case 5:
                        ivHint.setImageResource(R.drawable.configure_select_socket_wifi_bg);
                        tvHint.setText(getText(R.string.socket025));
                        break;
                }
            }
        }
        // Must run after mWiFiSsid is set, because the icon and the button label depend on it.
        prepareWiFiSsid();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The check is made only above Android O. If the permission is already held, or on older
        // releases, onRequestAllow is called directly, so the SSID is reread on every resume, for
        // example after returning from the WiFi settings.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O
                && !RequestPermissionManager.instance().with(this).hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            RequestPermissionManager.instance().with(this).request(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            onRequestAllow(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }


    /**
     * After a 100 ms delay the runnable checks the SSID stored at the last refresh, not a fresh
     * read, on the main thread.
     */
    private void setWiFi() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (SmartSocketUtil.isAPModeSelectWiFi(mWiFiSsid)) {
                    // Configure mode 1 is stored in MyApplication before the next screen starts.
                    MyApplication.getApp().setConfigureMode(1);
                    startActivity(new Intent(ApModeConnectDevActivity.this, SocketConnectWiFiActivity.class));
                } else {
                    if (Build.VERSION.SDK_INT >= 29){
                        // Release any process network binding before opening the WiFi settings
                        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        cm.bindProcessToNetwork(null);
                    }
                    // When the SSID is not accepted, the user is sent to the system WiFi settings;
                    // onResume refreshes the display on return.
                    DeviceUtil.switchWifiSettings(ApModeConnectDevActivity.this);
                }
            }
        }, 100);
    }

    private void prepareWiFiSsid() {
        // An accepted SSID gets the selected icon and the common_frame_114 label; otherwise the
        // normal icon and common_mix_324 are used. Bounds must be set because setCompoundDrawables
        // draws nothing without them.
        if (SmartSocketUtil.isAPModeSelectWiFi(mWiFiSsid)) {
            Drawable nextDrawable = getResources().getDrawable(R.drawable.ic_set_wifi_select);
            nextDrawable.setBounds(0, 0, nextDrawable.getMinimumWidth(), nextDrawable.getMinimumHeight());
            tvCurrentWifi.setCompoundDrawables(nextDrawable, null, null, null);

            setWifiBtn.setText(getText(R.string.common_frame_114));
        } else {
            Drawable nextDrawable = getResources().getDrawable(R.drawable.ic_set_wifi_normal);
            nextDrawable.setBounds(0, 0, nextDrawable.getMinimumWidth(), nextDrawable.getMinimumHeight());
            tvCurrentWifi.setCompoundDrawables(nextDrawable, null, null, null);

            setWifiBtn.setText(getText(R.string.common_mix_324));
        }
    }

    @Override
    public void onRequestAllow(String permission) {
        // Only coarse location triggers a refresh; the same steps as init rerun so the text, icon
        // and button follow the network the phone is on now.
        if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            mWiFiSsid = NetUtils.getWiFiSSID(this);
            mWiFiSsid = mWiFiSsid.replaceAll("\"", "");
            if (!TextUtils.isEmpty(mWiFiSsid)) {
                String setWiFi = getString(R.string.common_mix_329).concat(mWiFiSsid.replaceAll("\"", ""));
                tvCurrentWifi.setText(setWiFi);
            }
            prepareWiFiSsid();
        }
    }

    /**
     * No action is taken when the request is denied, so the display keeps its last state.
     */
    @Override
    public void onRequestNoAsk(String permission) {

    }

    @Override
    public void onRequestRefuse(String permission) {

    }

    @Override
    public void onBackPressed() {
        // Lets AppManager finish this activity, then runs the default back handling.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    /**
     * Both the toolbar back arrow and set_wifi_btn reach this method through the debouncing
     * listeners, and their ids select the action.
     */
    @OnClick({R.id.toolbar_back, R.id.set_wifi_btn})
    public void UIClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_back) {
            onBackPressed();
        } else if (id == R.id.set_wifi_btn) {
            setWiFi();
        }
    }
}
