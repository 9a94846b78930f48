/*
 * Collects the Wi-Fi name and password that a lighting or camera device should join, then either
 * hands them to the next setup screen or sends them to an already paired device. A type string
 * from the caller's bundle picks the flow. Once Wi-Fi is connected and location access is granted,
 * each resume reads the current SSID and fills in the password saved for it. Pressing connect
 * validates the input, stores the pair, and then either starts another activity or checks
 * Bluetooth and permissions before pushing the credentials over Sigmesh or WiCom. Replies arrive
 * as EventBus events and are matched against timeouts posted on one shared Handler, while the
 * isOpCofingAction flag limits handling to a pending attempt.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import selsaria.espressif.wicom.color.SMVM_MLO_WIFI;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_WIFI_Event;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.bean.ScanBluetoothDeviceInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.SigmeshLightConfigEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.manger.RequestPermissionManager;
import cn.welnovel.lhzm.ui.activity.adddevice.AddWiFiLightActivity;
import cn.welnovel.lhzm.ui.activity.camera.VoiceRecogActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightAddingActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightToPrivateNetActivity;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.SystemUiUtils;
import cn.welnovel.lhzm.util.WifiUtils;
import cn.welnovel.lhzm.util.permissions.CallBack;
import cn.welnovel.lhzm.util.permissions.PermResult;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog10;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;
import com.library.activity.BaseActivity;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.PermissionUtils;
import com.library.utils.StatusBarUtils;
import com.library.widget.PasswordEditText;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class CameraConfigureWifiActivity extends BaseActivity {

    private static final String TAG = "CameraConfigureWifiActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.configure_wifi_hint_btn)
    TextView configureWifiHintBtn;

    @BindView(R.id.edit_wifi_password)
    PasswordEditText editWifiPassword;

    @BindView(R.id.connection_btn)
    TextView connectionBtn;

    /**
     * Flow selector from the bundle key wifi_light_type; confirmConnect and both Bluetooth paths
     * switch on its string values, and an empty value launches nothing.
     */
    private String mType;
    /**
     * When true, prepareConnect skips every input check.
     */
    private boolean deviceWifi;
    /**
     * Placeholder text that getWiFiSSID treats as no network, compared ignoring case.
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";
    /**
     * The SSID starts as the one the caller passed in. Skip and the jump to Wi-Fi settings clear
     * it, so the next getWiFiSSID reads the phone's network again. mWiFiPass is set only in
     * confirmConnect.
     */
    private String mWiFiSsid, mWiFiPass;
    @BindView(R.id.tv_wifi_ssid_2)
    TextView tvWifiSsid2;

    @BindView(R.id.tv_skip)
    TextView tv_skip;

    @BindView(R.id.tv_configure_wifi)
    TextView tvConfigureWifi;
    private NormalDialog wifiDialog;
    @BindView(R.id.rl_wifi_psw_btn)
    RelativeLayout rlWifiPswBtn;

    /**
     * mRequestApi sends the credentials to the server after a WiCom reply matches.
     */
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    //配置wifi的回复
    private boolean isOpCofingAction;
    /**
     * Camera record from the bundle; when present, its series category takes priority over the
     * app-wide product series in is30ACamera.
     */
    private DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean;
    /**
     * Scanned device lists from the bundle, passed on to the next adding screen for the matching
     * type.
     */
    private ArrayList<ScanBluetoothDeviceInfo> mScanBluDeviceList;
    private ArrayList<ScanBluetoothDeviceInfo> mScanWiComDeviceList;
    private ArrayList<ExtendedBluetoothDevice> mScanSigmeshDevicesList;
    /**
     * Last WiCom reply; it is reset to null before each WiCom send so the 3 second check in
     * configWifiTimeOut can tell whether any reply came.
     */
    public SMVM_MLO_WIFI wifiConfigInfo;
    /**
     * Credentials the device already holds, from the bundle; setSigMeshWicomDevice stops early
     * when the new input equals both.
     */
    private String configuredSsid, configuredPass;
    /**
     * Cast to a single byte when placed in the WiCom SSID entry.
     */
    private int configWifiIndex;  //判断是当前要配网的设备所在的index位置

    @Override
    protected int getViewId() {
        return R.layout.activity_camera_configure_wifi;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // The skip button is hidden only when a camera record is present, the WiCom list is
        // non-empty, and the series category is 3 or 32.
        mType = bundle.getString("wifi_light_type");
        //判断是当前要配网的设备所在的index位置
        configWifiIndex = bundle.getInt("bundle_key_config_wifi_index");
        mScanBluDeviceList = bundle.getParcelableArrayList("blu_list_device_info");  //wifi+blu的列表
        mScanSigmeshDevicesList = bundle.getParcelableArrayList("sigmesh_list_device_info");
        mScanWiComDeviceList = bundle.getParcelableArrayList("wicom_list_device_info");
        configuredSsid = bundle.getString("configure_wifi_ssid");
        configuredPass = bundle.getString("configure_wifi_pass");
        // Seeding the SSID with the caller's value makes getWiFiSSID show that name instead of the
        // phone's network until it is cleared.
        mWiFiSsid = configuredSsid;
        deviceWifi = bundle.getBoolean("devicewifi");
        deviceInfoBean = (DevicelightInfo.ResultBean.DeviceInfoBean) bundle.getSerializable("camera_device_info");

        if (null != deviceInfoBean) {
            if (null != mScanWiComDeviceList && mScanWiComDeviceList.size() != 0) {
                if (deviceInfoBean.getSeriesCategory() == 3 || deviceInfoBean.getSeriesCategory() == 32) {
                    tv_skip.setVisibility(View.GONE);
                }
            }
        }
        LogUtil.e(TAG + " configWifiIndex:" + configWifiIndex);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both hint texts go through updateUI so their HTML markup renders. The second hint
        // depends on is30ACamera. The password field gets the default typeface and masking, and
        // its text listener does nothing.
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe281);
        updateUI(configureWifiHintBtn, getString(R.string.safe283));
        int stringId = is30ACamera() ? R.string.safe2821 : R.string.safe282;
        updateUI(tvConfigureWifi, getString(stringId));
        editWifiPassword.setTypeface(Typeface.DEFAULT);
        //设置Password
        editWifiPassword.setTransformationMethod(new PasswordTransformationMethod());
        editWifiPassword.setonTextChangedListener(new PasswordEditText.onTextChangedListener() {
            @Override
            public void afterTextChanged(boolean isDeleteAll) {
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, including back from Wi-Fi settings or permission
        // screens, so the shown SSID is refreshed each time.
        super.onResume();
        checkLocationPermissions();
    }

    /*校验权限*/
    private void checkLocationPermissions() {
        // Without a Wi-Fi connection, the disconnect dialog is shown and no SSID is read. Android
        // reports a placeholder SSID without location access. So when the permission is missing, a
        // dialog explains why, and its confirm runs requiresLocationPermission.
        if (!NetUtils.isWifiConnected(this)) {
            showWifiDisconnectDialog();
            return;
        }

        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            getWiFiSSID();
        } else {
            String title = getResources().getString(R.string.common_mix_1010);
            new PermissionsDialog(mContext, title, false, this::requiresLocationPermission).show();
        }
    }

    private void requiresLocationPermission() {
        if (isFinishing()) return;
        // On Android 13 and above NEARBY_WIFI_DEVICES is requested together with location;
        // older versions request location only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionsManager.getInstance(this).requestPermission(new CallBack() {
                @Override
                public void result(List<PermResult> permissionResult, boolean isSuccess) {
                    // On this branch a denial leaves the SSID unread and shows no settings guide.
                    if (isSuccess) {
                        getWiFiSSID();
                    }
                }
            }, PermType.NEARBY_WIFI_DEVICES, PermType.FINE_LOCATION, PermType.COARSE_LOCATION);
        } else {
            PermissionsManager.getInstance(this).requestPermission(new CallBack() {
                @Override
                public void result(List<PermResult> list, boolean isSuccess) {
                    // A coarse location denial whose rationale is no longer shown opens the
                    // settings guide and stops. Otherwise the SSID is read only when isSuccess is
                    // true.
                    for (PermResult result : list) {
                        if (result.pt == PermType.COARSE_LOCATION && !result.granted && !result.shouldShowRequestPermissionRationale) {
                            PermissionUtils.guideSetPermissionDialog(CameraConfigureWifiActivity.this, getResources().getString(R.string.common_mix_1006));
                            return;
                        }
                    }
                    if (isSuccess) {
                        getWiFiSSID();
                    }
                }
            }, PermType.FINE_LOCATION, PermType.COARSE_LOCATION);
        }
    }

    /*获取Wifi的 ssid*/
    public void getWiFiSSID() {
        // The phone is queried only when no SSID is held, so a caller-supplied or earlier name is
        // kept. Quotes around the system value are stripped, and the placeholder becomes empty.
        if (StringUtil.isEmpty(mWiFiSsid)) {
            mWiFiSsid = NetUtils.getWiFiSSID(this);
            mWiFiSsid = mWiFiSsid.replaceAll("\"", "");
            if (!TextUtils.isEmpty(mWiFiSsid)) {
                if (mWiFiSsid.equalsIgnoreCase(UNKNOWN_SSID)) {
                    mWiFiSsid = "";
                }
            }
        }

        LogUtil.e("NetUtils.getWiFiSSID = " + mWiFiSsid);
        // An empty SSID shows a grey prompt and leaves the password row as it was.
        if (TextUtils.isEmpty(mWiFiSsid)) {
            tvWifiSsid2.setText(getText(R.string.safe284));
            tvWifiSsid2.setTextColor(ContextCompat.getColor(this, R.color.color_CECECE));
        } else {
            tvWifiSsid2.setTextColor(ContextCompat.getColor(this, R.color.gray_333333));
            tvWifiSsid2.setText(mWiFiSsid.replaceAll("\"", ""));
            // The password row appears only when the current network needs a password. Example:
            // saved hawk_wifi_ssid Home with current Home fills in hawk_wifi_pwd, while current
            // Office clears the field, so one network's password never shows under another.
            if (NetUtils.checkIsCurrentWifiHasPassword(this, tvWifiSsid2.getText().toString().trim())) {
                rlWifiPswBtn.setVisibility(View.VISIBLE);
                String h_wifi_ssid = Hawk.get("hawk_wifi_ssid");
                if (TextUtils.isEmpty(h_wifi_ssid) || !mWiFiSsid.replaceAll("\"", "").equals(h_wifi_ssid)) {
                    editWifiPassword.setText("");
                } else {
                    String h_wifi_pwd = Hawk.get("hawk_wifi_pwd", "");
                    editWifiPassword.setText(h_wifi_pwd);
                }
            } else {
                rlWifiPswBtn.setVisibility(View.GONE);
            }
        }
    }

    private void updateUI(TextView tv, String txt) {
        // API 24 and above use the compact-mode overload; older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= 24) {
            tv.setText(Html.fromHtml(txt, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv.setText(Html.fromHtml(txt));
        }
    }


    @Override
    public void onBackPressed() {
        // Asks AppManager to finish this activity, then runs the default back handling.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.connection_btn, R.id.tv_skip, R.id.configure_wifi_hint_btn, R.id.toolbar_back})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.connection_btn:
                confirmConnect();
                break;
            case R.id.tv_skip:
                // Skip clears both fields, so prepareConnect passes at once and the empty pair is
                // stored and forwarded.
                mWiFiSsid = "";
                editWifiPassword.setText("");
                confirmConnect();
                break;
            case R.id.configure_wifi_hint_btn:
                jumpWiFiSettings();
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    // 清空Ssid信息,跳去wifi设置界面
    private void jumpWiFiSettings() {
        // Clearing the SSID makes getWiFiSSID read the newly chosen network when onResume runs
        // after the settings screen closes.
        mWiFiSsid = "";
        DeviceUtil.switchWifiSettings(this);
    }

    /*存储wifi信息)*/
    private void confirmConnect() {
        // A failed check leaves the screen open with a toast. Otherwise the pair is stored under
        // hawk_wifi_ssid and hawk_wifi_pwd, so a later visit on the same network pre-fills the
        // password, and mType picks the next step.
        if (!prepareConnect()) {
            return;
        }
        mWiFiPass = editWifiPassword.getText().toString().trim() + "";
        Hawk.put("hawk_wifi_ssid", mWiFiSsid);
        Hawk.put("hawk_wifi_pwd", mWiFiPass);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(mType)) {
            switch (mType) {
                //Wifi安全灯
                case "safety_light":
                    bundle.putString("wifi_ssid", mWiFiSsid);
                    bundle.putString("wifi_psw", mWiFiPass);
                    // Safety lights get the pair in the bundle; when is30ACamera is true the QR
                    // code screen follows, otherwise the voice screen.
                    if (is30ACamera()) {
                        startActivity(bundle, QRcodeConfigureWifiActivity.class);
                    } else {
                        startActivity(bundle, VoiceRecogActivity.class);
                    }
                    break;
                case "wifi_light":
                    //灯下进入连接
                    if (is30ACamera()) {
                        bundle.putInt("mesh_connect_type", 6);
                        bundle.putParcelableArrayList("blu_list_device_info", mScanBluDeviceList);
                        startActivity(bundle, MeshLightAddingActivity.class);
                    } else {
                        bundle.putParcelableArrayList("blu_list_device_info", mScanBluDeviceList);
                        startActivity(bundle, AddWiFiLightActivity.class);
                    }
                    break;
                case "wicome_wifi_light":
                case "sigmesh_wifi_light":
                    // One adding screen serves both mesh types: connect type 3 with the Sigmesh
                    // list, or 4 with the WiCom list, tells it which applies.
                    if (TextUtils.equals(mType, "sigmesh_wifi_light")) {
                        bundle.putInt("mesh_connect_type", 3);
                        bundle.putParcelableArrayList("sigmesh_list_device_info", mScanSigmeshDevicesList);
                    } else if (TextUtils.equals(mType, "wicome_wifi_light")) {
                        bundle.putInt("mesh_connect_type", 4);
                        bundle.putParcelableArrayList("wicom_list_device_info", mScanWiComDeviceList);
                    }
                    startActivity(bundle, MeshLightAddingActivity.class);
                    break;
                // These two types stay on this screen and configure the existing device over
                // Bluetooth, once Bluetooth is on and permissions are granted.
                case "config_wifi_to_sigmesh_deivce": //sig => wifi
                    checkBluPermissions();
                    break;
                case "config_wifi_to_wicom_deivce"://wicom => wifi
                    checkBluPermissions();
                    break;
                default:
                    break;
            }
        }

        // Runs for every type that passed the checks, including empty or unknown ones; this
        // activity itself is not finished here.
        quit();
    }

    public boolean is30ACamera() {
        // The series code comes from the camera record if present, else from the app's product
        // series, else 0, and HomeUtil.is30Camera decides from it.
        ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
        int seriesCode = 0;
        if (null != deviceInfoBean) {
            seriesCode = deviceInfoBean.getSeriesCategory();
        } else if (proSeries != null) {
            seriesCode = proSeries.getSeriesCategory();
        }
        return HomeUtil.is30Camera(seriesCode);
    }

    //WiCom配网
    public void setWifiToWicomDevice() {
        // Arms the 3 second check and the reply flag, and clears the last reply so an earlier one
        // cannot count. One SSID entry, carrying configWifiIndex and a 0 byte, is sent to the MAC
        // of the app's current device.
        configWifiTimeOut();
        isOpCofingAction = true;
        wifiConfigInfo = null;
        DevicelistInfo.DeviceInfo deviceInfo = MyApplication.getApp().getDeviceInfo();
        SMVM_MLO_WIFI.SSIDPaw ssidPaw = new SMVM_MLO_WIFI.SSIDPaw(mWiFiSsid, mWiFiPass, (byte) configWifiIndex, (byte) 0);
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> list = new ArrayList<>();
        list.add(ssidPaw);
        DownLightWIComClient.getInstance().setWifi(deviceInfo.getDeviceMac(), list);

    }

    //Sigmesh配网
    public void setSigMeshWicomDevice() {
        // Resending the pair the device already holds counts as success, with no Bluetooth
        // traffic.
        if (mWiFiSsid.equals(configuredSsid) && mWiFiPass.equals(configuredPass)) {
            showToast(R.string.wicom_114);
            AppManager.getAppManager().finishActivity(CameraConfigureWifiActivity.class);
            return;
        }
        isOpCofingAction = true;
        // The 30 second timeout and a reply both use the shared handler; a reply removes all its
        // callbacks, which cancels the failure toast. The timeout leaves isOpCofingAction set, so
        // a later reply is still accepted.
        showLoading(getResources().getString(R.string.remote009));
        //三十秒没有返回，那么就提示配网失败
        handler.postDelayed(() -> {
            dismissLoading();
            showToast(R.string.common_mix_123);
        }, 30 * 1000L);
        //配网
        SigmeshClient.getInstance().configWifi(true, mWiFiSsid, mWiFiPass);
    }

    /**
     * Created with the looper of the thread that builds the activity.
     * removeCallbacksAndMessages(null) on it cancels every pending timeout at once, which
     * onLightConfigEvent and onDestroy rely on.
     */
    private Handler handler = new Handler();

    private void checkBluPermissions() {
        // checkBluState already shows a dialog when Bluetooth is off, so this only returns.
        boolean isBluStatusOpen = checkBluState();
        if (!isBluStatusOpen)  //蓝牙未开启
            return;

        boolean b = PermissionsManager.getInstance(mContext).isAcceptBluAndLoactionPermis();
        // With Bluetooth and location access granted, the credentials are sent at once for the
        // matching type.
        if (b) {
            switch (mType) {
                case "config_wifi_to_sigmesh_deivce": //mesh配网
                    setSigMeshWicomDevice();
                    break;
                case "config_wifi_to_wicom_deivce"://wicom
                    setWifiToWicomDevice();
                    break;
            }
            return;
        }

        // A request already recorded by setRequestedBluetooth leads to manual settings; before
        // that, requiresBluPermission asks directly.
        boolean delegate = PermissionsUtils.isRequestedBluetooth();
        String title = getResources().getString(R.string.w_sigmesh019);
        new PermissionsDialog(mContext, title, delegate, () -> {
                if (delegate) {
                    PermissionsUtils.manualSetPermission(CameraConfigureWifiActivity.this);
                } else {
                    requiresBluPermission();
                }
            }
        ).show();
    }

    /*记录已请求过蓝牙权限，并请求蓝牙和定位权限*/
    private void requiresBluPermission() {
        // Recording the request first sends the next dialog down the settings route. The
        // permission set comes from PermissionsManager. On success the same type dispatch as in
        // checkBluPermissions runs, and a refusal changes nothing.
        PermissionsUtils.setRequestedBluetooth();
        PermissionsManager permManager = PermissionsManager.getInstance(CameraConfigureWifiActivity.this);
        PermType[] perms = permManager.getBluAndLocationPermis();
        permManager.requestPermission(
            (CallBack) (list, isSuccess) -> {
                if (isSuccess) {
                    switch (mType) {
                        case "config_wifi_to_sigmesh_deivce": //mesh配网 => 灯
                            setSigMeshWicomDevice();
                            break;
                        case "config_wifi_to_wicom_deivce"://wicom => 灯
                            setWifiToWicomDevice();
                            break;
                    }
                }
            },
            perms
        );
    }

    private boolean checkBluState() {
        // When Bluetooth is off, a dialog whose confirm opens the Bluetooth settings is also
        // shown.
        boolean enabled = BluetoothManager.isBluetoothEnabled();
        if (!enabled) {
            String title = mContext.getResources().getString(R.string.w_sigmesh019);
            new PermissionsDialog(mContext, title, true,
                () -> PermissionsUtils.manualSetBluService(mContext)
            ).show();
        }
        return enabled;
    }

    //sigmesh配网的回复
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightConfigEvent(SigmeshLightConfigEvent event) {
        if (isDestroyed())
            return;

        // Every Sigmesh reply clears the pending messages of the client's Sigmesh activity
        // handler, even when this screen is not waiting.
        if (SigmeshClient.getInstance().sigMeshActivity != null) {
            SigmeshClient.getInstance().sigMeshActivity.mHandler.removeCallbacksAndMessages(null);
        }

        LogUtil.e(TAG + " SigmeshLightConfigEvent, param:" + event.param.toString() + ", mWiFiSsid:" + mWiFiSsid);
        // Only the first reply while waiting and in front is acted on. It ends loading and cancels
        // the 30 second timeout. Only ack 0 means success; any other ack just closes the loading
        // with no message.
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            dismissLoading();
            handler.removeCallbacksAndMessages(null);

            String ssid = event.param.ssid;
            String pass = event.param.pass;
            LogUtil.e(" SigmeshLightConfigEvent, ssid =:" + ssid + ", mWiFiSsid:" + mWiFiSsid + "   " + mWiFiSsid.equalsIgnoreCase(ssid));
            if (event.param.ack == 0) {
                handler.removeCallbacksAndMessages(null);
                showToast(R.string.wicom_114);
                AppManager.getAppManager().finishActivity(CameraConfigureWifiActivity.class);
            }
        }
    }

    public void configWifiTimeOut() {
        // After 3 seconds, no reply opens CommonCenterDialog10. A reply succeeds when any SSID
        // entry equals the entered one ignoring case; success saves to the server and closes this
        // screen. Example: entered home with entry Home succeeds, while entries that are empty or
        // Office give the failure toast.
        showLoading(getResources().getString(R.string.remote009));
        //三秒后没收到数据，提醒用户灯没连上，并引导用户二次确认；
        handler.postDelayed(() -> {
            if (null == wifiConfigInfo) {
                CommonCenterDialog10 commonCenterDialog10 = new CommonCenterDialog10(CameraConfigureWifiActivity.this, null);
                commonCenterDialog10.show();
                return;
            }
            Iterator<SMVM_MLO_WIFI.SSIDPaw> iterator = wifiConfigInfo.ssidPaw.iterator();
            while (iterator.hasNext()) {
                String curSsid = iterator.next().ssid;
                if (StringUtil.isEmpty(curSsid) || !mWiFiSsid.equalsIgnoreCase(curSsid)) {
                    continue;
                }
                showToast(R.string.wicom_114);
                saveDeviceWifiInfoToServer();
                AppManager.getAppManager().finishActivity(CameraConfigureWifiActivity.class);
                return;
            }
            dismissLoading();
            showToast(R.string.common_mix_123);
        }, 3000);
    }

    //配网成功，更新后台的wifi信息
    public void saveDeviceWifiInfoToServer() {
        int currentWifiChannel = WifiUtils.getInstance().getCurrentWifiChannel(mContext);
        // Example: SSID Home, password abc123 and channel 6 give Home#abc123#6, sent with the
        // current device's code; success and failure are both ignored.
        String wifiInfo = mWiFiSsid + "#" + mWiFiPass + "#" + currentWifiChannel;
        DevicelistInfo.DeviceInfo deviceInfo = MyApplication.getApp().getDeviceInfo();
        String deviceCode = deviceInfo.getDeviceCode();
        mRequestApi.setWifiInfo4BatchV2(deviceCode, wifiInfo).enqueue(new com.library.http.CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
            }

            @Override
            public void fail(int errCode) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Keeps only the first WiCom reply of an attempt while in front; configWifiTimeOut judges
        // it when its 3 seconds pass.
        if (!isOpCofingAction || !isFront) {
            return;
        }

        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        wifiConfigInfo = event.smvm_mlo_wifi;
    }

    /*连接是添加wifi前的校验*/
    private boolean prepareConnect() {
        // The checks run in order and the first decisive one wins. Device Wi-Fi mode or an empty
        // SSID passes. A 5 GHz network fails unless is30ACamera is true. A hidden password row
        // passes. An empty password fails only for a part Wi-Fi lamp series.
        if (deviceWifi) {
            return true;
        }

        if (TextUtils.isEmpty(mWiFiSsid)) {
            return true;
        }

        // Example: a non-30A series on a 5 GHz network gets the safe026 toast and nothing is
        // stored.
        if (!is30ACamera() && NetUtils.isWifi5G(this)) {
            showToast(R.string.safe026);
            return false;
        }

        if (rlWifiPswBtn.getVisibility() == View.GONE)
            return true;

        boolean hasWifiPassword = false;
        if (isWiFiLight() && TextUtils.isEmpty(editWifiPassword.getText().toString().trim())) {
            showToast(R.string.common_mix_374);
            return hasWifiPassword;
        }
        return true;
    }

    //是否是灯下添加
    public boolean isWiFiLight() {
        // False when the app has no product series; otherwise HomeUtil decides from product type
        // and series category.
        ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
        if (proSeries == null)
            return false;
        return HomeUtil.isPartWifiLamp(proSeries.getProductType(), proSeries.getSeriesCategory());
    }

    /*显示手机连接WiFi弹窗*/
    public synchronized void showWifiDisconnectDialog() {
        // Built once and reused; confirm clears the SSID and opens Wi-Fi settings. It is not shown
        // while finishing or already visible, so repeated resumes and network events do not stack
        // dialogs.
        if (wifiDialog == null) {
            wifiDialog = new NormalDialog(this);
            wifiDialog.setContent(R.string.safe309)
                    .setConfirmTxt(getString(R.string.safe029))
                    .setConfirmListener(new NormalDialog.onConfirmListener() {
                        @Override
                        public void confirmClick() {
                            jumpWiFiSettings();
                        }
                    });
        }
        if (!isFinishing() && !wifiDialog.isShowing()) {
            wifiDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        // A restored connection dismisses the dialog. A lost one shows it only when this activity
        // is on top. The SSID is re-read on the next onResume, not here.
        if (null == event || isFinishing())
            return;
        if (event.isNetWorkStatus()) {
            if (null != wifiDialog && wifiDialog.isShowing())
                wifiDialog.dismiss();
        } else {
            if (SystemUiUtils.isActivityTop(CameraConfigureWifiActivity.class, this))
                showWifiDisconnectDialog();
        }
    }

    private void quit() {
        // Finishes any MeshLightToPrivateNetActivity through AppManager.
        AppManager.getAppManager().finishActivity(MeshLightToPrivateNetActivity.class);
    }

    @Override
    public void onDestroy() {
        // Clears the permission manager's target and cancels pending timeouts, so no delayed toast
        // or dialog runs after the activity is gone.
        RequestPermissionManager.instance().with(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
