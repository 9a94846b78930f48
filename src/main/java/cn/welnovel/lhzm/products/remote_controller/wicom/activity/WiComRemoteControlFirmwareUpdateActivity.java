/*
 * Shows a device's current firmware version, asks the server whether a newer one exists, and runs
 * a Bluetooth upgrade along one of two paths chosen by isWicom. For WiCom devices, the device is
 * asked for its info through DownLightWIComClient, and the version it reports is checked with the
 * server. The upgrade command then goes straight to the device, and SigmeshLightProgressEvent
 * reports progress until it reaches 100%. For other mesh devices, the firmware file is downloaded
 * and read into memory, and the device is scanned, connected and logged into through
 * TelinkLightService; a timed chain on delayHandler then pushes the image. MeshDeviceEvent
 * statuses drive reconnects, success and failure, and upgradeStatus is the state that clicks, the
 * back key and every event handler consult.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.activity;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.wicom.WiComClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.downlight.event.WiComScanCallbackEvent;
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomConnectEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.MeshLightScanEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.SigmeshLightProgressEvent;
import cn.welnovel.lhzm.event.SigmeshLightUpdateEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.ui.activity.camera.CameraPlayActivity;
import cn.welnovel.lhzm.ui.activity.camera.DeviceSafeLightSetActivity;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.HomeCacheUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.StorageUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_UPDATE_PARAM;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.LeScanParameters;
import com.telink.bluetooth.light.OtaDeviceInfo;
import com.telink.bluetooth.light.Parameters;
import com.telink.util.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound by ButterKnife from activity_mesh_firmware_update. llFirstPage, llUpgrading and
 * remotePage are the three pages switched by showFirmwarePage. llUpgradeFailed is shown separately
 * by the failure paths. Every EventBus subscriber below runs on the main thread, so it may touch
 * these views directly.
 */
public class WiComRemoteControlFirmwareUpdateActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ll_first_page)
    LinearLayout llFirstPage;
    @BindView(R.id.iv_device_upgrade)
    ImageView ivDeviceUpgrade;
    @BindView(R.id.tv_latest_version)
    TextView tvLatestVersion;
    @BindView(R.id.tv_current_version_code)
    TextView tvCurrentVersionCode;
    @BindView(R.id.tv_tips_title)
    TextView tvTipsTitle;
    @BindView(R.id.tv_tips_describe)
    TextView tvTipsDescribe;
    @BindView(R.id.btn_bottom)
    TextView btnBottom;
    @BindView(R.id.ll_upgrading)
    LinearLayout llUpgrading;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.anim_loading_progress)
    TextView animLoadingProgress;
    @BindView(R.id.tv_update_tips_title)
    TextView tvUpdateTipsTitle;
    @BindView(R.id.tv_update_tips_describe)
    TextView tvUpdateTipsDescribe;
    @BindView(R.id.tv_failed_tips_describe)
    TextView tvFailedTipsDescribe;
    @BindView(R.id.upgrade_failed)
    LinearLayout llUpgradeFailed;
    @BindView(R.id.start_upgrading)
    TextView startUpgrading;
    @BindView(R.id.remote_page)
    LinearLayout remotePage;
    @BindView(R.id.tv_lpw_device_upgrade_hint)
    TextView tvLpwDeviceUpgradeHint;
    @BindView(R.id.lly_wake_hint)
    LinearLayout llyWakeHint;
    @BindView(R.id.check_update_btn)
    TextView checkUpdateBtn;

    /**
     * Together with the three constants below, these are the values of upgradeStatus. A normal run
     * goes NOT_UPGRADED, READY_UPGRADED, DURING_UPGRADE, then UPDATE_SUCCESS or UPDATE_FAILED. The
     * logout and login branches of the MeshDeviceEvent handler decide whether to reconnect,
     * continue or quit by these values.
     */
    private static final int UPDATE_SUCCESS = 3;
    private static final int UPDATE_FAILED = 4;

    private static final int DURING_UPGRADE = 2;
    private static final int NOT_UPGRADED = 0;
    private static final int READY_UPGRADED = 1;
    /**
     * Base name of the downloaded file; downloadFirmware appends the extension taken from the URL,
     * so the file name depends on the URL.
     */
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * 20,000 ms passed to showLoading while the firmware download runs.
     */
    private static final int UPGRADED_TIMEOUT = 20 * 1000;

    /**
     * Shared upgrade state; the DURING_UPGRADE value also guards startOta and
     * startUpgradingWicomDevice against starting a second upgrade.
     */
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * Set when the OTA-completed status (50) arrives and cleared in prepareConnectDevice; after a
     * logout it chooses between rescanning to verify the new version and retrying the whole
     * prepare step.
     */
    private boolean otaCompleted;
    /**
     * Four bytes taken from offsets 2 to 5 of the firmware file and turned into a String; status
     * 60 compares it with the version the device reports after OTA.
     */
    private String tarVersion;

    /**
     * Comes from the bundle; supplies the current version shown on screen and the mesh id used in
     * the server request and in the OTA-mode command.
     */
    private MeshLightDeviceInfo firmwareInfo;
    private DevicelistInfo.DeviceInfo deviceInfoDto;

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Whole firmware image read from the downloaded file; it stays null when reading fails, and
     * then nothing is pushed to the device.
     */
    private byte[] firmware;
    private String deviceVersion;
    private MeshLightDeviceInfo meshLightDeviceInfo;
    /**
     * handler carries the WiCom timeouts, delayHandler the OTA command chain and reconnect
     * retries, and finishHandler the delayed quit. Clearing one Handler therefore leaves the
     * others' tasks pending; for example, startOta clears only delayHandler.
     */
    private Handler handler = new Handler();
    private Handler delayHandler = new Handler();
    private Handler finishHandler = new Handler();
    /**
     * Filled by either server response. Its version goes into FirmwareUpgradeEvent on success. Its
     * URL is read only on the non-WiCom path.
     */
    private FirmwareUpdateInfo.VersionInfoBean newFirmwareVersion;
    /**
     * True for product type 7 and for panels that are not common panels. These devices go straight
     * to startOta without the connected-device check. On login they request device info instead of
     * starting OTA, and they count as upgraded as soon as OTA completes.
     */
    private boolean isLPWDevice = false;
    private boolean isWicom = false;
    /**
     * Tracks the adapter state; while false the upgrade buttons are greyed out and their clicks
     * are ignored.
     */
    private boolean isBluetoothEnabled;
    private CommonCenterDialog commonCenterDialog;
    /**
     * Page ids accepted by showFirmwarePage: 1 is the version/update page, 2 the progress page, 3
     * the wake-the-device page for low-power devices.
     */
    private static final int FirmwareUpdate1 = 1;
    private static final int FirmwareUpdate2 = 2;
    private static final int FirmwareUpdate3 = 3;

    @Override
    protected void onGetBundle(Bundle bundle) {
        firmwareInfo = (MeshLightDeviceInfo) bundle.getSerializable("bundle_key_firmware_info");
        // When the bundle carries no device entry, the application's current device is used
        // instead; later code dereferences deviceInfoDto without further null checks.
        deviceInfoDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("bundle_key_device_item_info");
        if(deviceInfoDto == null){
            deviceInfoDto = MyApplication.getApp().getDeviceInfo();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe162);
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        // The connect model decides the upgrade path for the whole session; it is read once here
        // and never changes afterwards.
        isWicom = HomeUtil.isWiCom(deviceInfoDto.getConnectModel());
        initView();
        HomeCacheUtil.getInstance().setIsGoToSearchDevice(true);
    }




    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_firmware_update;
    }

    /**
     * Picks the first page by product type. Type 7, and type 17 when the panel is not common, go
     * to the wake page and wait for the user. Every other type asks the server for updates at
     * once. Example: a type 17 panel whose series is common skips the inner block and falls into
     * default, so it takes the request path.
     */
    private void initView() {
        if (firmwareInfo != null && !StringUtil.isEmpty(firmwareInfo.getDeviceVersion())) {
            deviceVersion = firmwareInfo.getDeviceVersion();
            // The raw version from the bundle is reformatted by packageFirmwareVersion for
            // display, while the raw value is kept in deviceVersion for the server request.
            tvCurrentVersionCode.setText(getString(R.string.remote073) + MeshLightUtils.packageFirmwareVersion(deviceVersion));
        }
        if (deviceInfoDto != null) {
            int productType = deviceInfoDto.getProductType();
            switch (productType) {
                case 7: // remote control
                    isLPWDevice = true;
                    showFirmwarePage(FirmwareUpdate3);
                    break;
                case 17: // panel; common panels fall through to the version request
                    if (!SmartPanelUtil.isCommonPanel(deviceInfoDto.getSeriesCategory())) {
                        isLPWDevice = true;
                        showFirmwarePage(FirmwareUpdate3);
                        break;
                    }
                default:
                    // Both the bundle info and a non-empty version are needed; without them no
                    // request is made here and the check button is the only way to retry.
                    if (firmwareInfo != null && deviceVersion != null)
                        requestFirmwareVersion(deviceVersion, firmwareInfo.getDeviceMeshId() + "");
                    break;

            }
        }
        // The tip strings are HTML resources, converted to styled text before display.
        tvTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub013))));
        tvFailedTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub013))));
        tvUpdateTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub016))));
    }

    private void setUpdateBtnStateUI() {
        // Blue when Bluetooth is on, grey when it is off; this matches the early return in
        // onViewClicked, which ignores taps while Bluetooth is disabled.
        btnBottom.setBackgroundResource(isBluetoothEnabled ? R.drawable.shape_519dfc_border_r22_btn : R.drawable.shape_e2e2e2_border_r22_btn);
        btnBottom.setTextColor(getResources().getColor(isBluetoothEnabled ? R.color.color_519DFC : R.color.color_E2E2E2));
    }

    private void showFirmwarePage(int targetPage) {
        // Exactly one of the three containers stays visible; llUpgradeFailed is not touched here.
        llFirstPage.setVisibility(targetPage == FirmwareUpdate1 ? View.VISIBLE : View.GONE);
        llUpgrading.setVisibility(targetPage == FirmwareUpdate2 ? View.VISIBLE : View.GONE);
        remotePage.setVisibility(targetPage == FirmwareUpdate3 ? View.VISIBLE : View.GONE);
        // Only the wake page needs extra layout and animation setup.
        if (targetPage != FirmwareUpdate3)
            return;
        int width = DeviceUtil.getScreenWidth(this);
        // The hint area is four fifths of the screen width tall, e.g. 1080 px wide gives an 864 px
        // high area.
        int i = width * 4 / 5;
        int productType = deviceInfoDto.getProductType();
        switch (productType) {
            case 7: // remote control
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, i);
                llyWakeHint.setLayoutParams(params);
                tvLpwDeviceUpgradeHint.setText(R.string.remote071);
                // Series category 6 loads the normal remote animation; every other series loads
                // the mini one.
                Glide.with(this).load(deviceInfoDto.getSeriesCategory() == 6 ? R.drawable.gif_remote_update_normal : R.drawable.gif_remote_update_mini)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGif);
                break;
            case 17: // panel
                // A panel reaches page 3 only when it is low-power, so a common panel is left
                // unstyled here.
                if (!isLPWDevice)
                    break;
                LinearLayout.LayoutParams params2 =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, i);
                llyWakeHint.setLayoutParams(params2);
                tvLpwDeviceUpgradeHint.setText(R.string.switch090);
                Glide.with(this).load(R.drawable.panel_upgrade_hint)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGif);
                break;
        }


    }

    /**
     * Shows loading and asks the server for firmware newer than bleVersion for this device. Both
     * callbacks first check isFinishing so views are not touched while the activity is closing. On
     * success the first page is shown. A null result or missing version info counts as "no
     * update", and a failure shows a toast for the error code.
     */
    private void requestFirmwareVersion(String bleVersion, String deviceMeshId) {
        showLoading();
        mDeviceApi.firmwareUpdate(bleVersion, deviceInfoDto.getDeviceCode(), deviceMeshId).enqueue(new CallBack<FirmwareUpdateInfo>() {

            @Override
            public void success(FirmwareUpdateInfo result) {
                if (isFinishing()) return;
                dismissLoading();
                showFirmwarePage(FirmwareUpdate1);
                if (result == null || result.getVersionInfo() == null) {
                    firmwareUpdateState(false);
                    return;
                }
                newFirmwareVersion = result.getVersionInfo();
                firmwareUpdateState(true);
            }

            @Override
            public void fail(int code) {
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(WiComRemoteControlFirmwareUpdateActivity.this, code);
                firmwareUpdateState(false);
            }
        });

    }

    /**
     * true shows the upgrade button and the new version, with the rocket icon. false hides the
     * button and offers "check again", except on WiCom, where that button is hidden too. The false
     * branch uses INVISIBLE rather than GONE, so the layout keeps the button's space.
     */
    private void firmwareUpdateState(boolean hasNewFirmware) {
        if (hasNewFirmware) {
            btnBottom.setVisibility(View.VISIBLE);
            checkUpdateBtn.setVisibility(View.GONE);
            tvLatestVersion.setText(getString(R.string.common_mix_095) + newFirmwareVersion.getVersion());
            ivDeviceUpgrade.setImageResource(R.mipmap.icon_upgrade_rocket);
            if(isWicom){
                tvTipsTitle.setVisibility(View.GONE);
                tvTipsDescribe.setVisibility(View.GONE);
            }
            // The colour is refreshed here because Bluetooth may have changed since the page was
            // created.
            setUpdateBtnStateUI();
        } else {
            btnBottom.setVisibility(View.INVISIBLE);
            checkUpdateBtn.setVisibility(View.VISIBLE);
            tvLatestVersion.setText(getString(R.string.common_group_069));
            if(isWicom){
                checkUpdateBtn.setVisibility(View.GONE);
            }
        }

    }

    /**
     * btn_bottom and btn_again start the upgrade when Bluetooth is on and a new version is known.
     * WiCom upgrades at once; other devices first download from the version's URL, and nothing
     * happens when the URL is empty. check_update_btn repeats the server request. start_upgrading
     * is on the wake page and begins locating the device.
     */
    @OnClick({R.id.btn_bottom, R.id.btn_again,R.id.start_upgrading,R.id.check_update_btn,R.id.toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bottom:
            case R.id.btn_again:
                if(!isBluetoothEnabled){
                    return;
                }
                if (newFirmwareVersion != null) {
                    if(isWicom){
                        startUpgradingWicomDevice();
                    }else {
                        if (!StringUtil.isEmpty(newFirmwareVersion.getUrl()))
                            downloadFirmware(newFirmwareVersion.getUrl());
                    }

                }

                break;
            case R.id.check_update_btn:
                if ((firmwareInfo != null) && !TextUtils.isEmpty(deviceVersion) ) {
                    checkUpdateBtn.setVisibility(View.GONE);
                    requestFirmwareVersion(deviceVersion, firmwareInfo.getDeviceMeshId());
                }
                break;
            case R.id.start_upgrading:
                // READY_UPGRADED must be set before scanning, because the login branch of the
                // MeshDeviceEvent handler ignores logins while the status is still NOT_UPGRADED.
                upgradeStatus = READY_UPGRADED;
                showLoading();
                if(isWicom){
                    LogUtil.e("---WICOM 获取固件信息---");
                    LKLog.debug("lk_remote_control = 2 - 111");
                    // The 10-second timeout shows a failure toast unless a matching
                    // SigmeshLightDeviceInfoEvent removes it first.
                    handler.postDelayed(wicomUpdateFailRunnable,10 * 1000);
                    DownLightWIComClient.getInstance().getDeviceInfo(deviceInfoDto.getDeviceMac());
                    return;
                }
                // Non-WiCom path: scan, connect and login follow through the MeshLightScanEvent
                // and MeshDeviceEvent handlers. For a low-power device, login then asks for device
                // info, which leads through onStatusNotify to the version request.
                startScan();
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Returns at once when an upgrade is already running. Otherwise it switches to the progress
     * page and sends the update command. It then arms a 300,000 ms (5-minute) timeout that shows
     * the failed page. The timeout is cancelled only when onProgressEvent reaches 100% and clears
     * every callback on handler.
     */
    public void startUpgradingWicomDevice() {
        if(upgradeStatus ==DURING_UPGRADE)
            return;
        upgradeStatus = DURING_UPGRADE;
        llFirstPage.setVisibility(View.GONE);
        llUpgradeFailed.setVisibility(View.GONE);
        llUpgrading.setVisibility(View.VISIBLE);
        tvUpdateTipsTitle.setVisibility(View.GONE);
        tvUpdateTipsDescribe.setVisibility(View.VISIBLE);
        tvUpdateTipsDescribe.setText(getResources().getString(R.string.strip091));
        DownLightWIComClient.getInstance().updateFirmware(deviceInfoDto.getDeviceMac(),true,0,0,0,0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                upgradeStatus = UPDATE_FAILED;
                llUpgrading.setVisibility(View.GONE);
                llFirstPage.setVisibility(View.GONE);
                llUpgradeFailed.setVisibility(View.VISIBLE);
                tvFailedTipsDescribe.setVisibility(View.GONE);
            }
        },5 * 60 * 1000);
    }
    /**
     * Connects to the first scan result whose serial matches the device's serial, ignoring case.
     * isWiconConnecting stops later results from triggering a second connect. The pending timeout
     * is re-armed so the connection attempt gets its own 10 seconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComLightEvent(WiComScanCallbackEvent event) {
        if (event.s.toUpperCase().equalsIgnoreCase(deviceInfoDto.getSerialNum()) && !isWiconConnecting) {
            handler.removeCallbacks(wicomUpdateFailRunnable);
            isWiconConnecting = true;
            LogUtil.e("---WICOM 扫描到设备---"+event+"------"+deviceInfoDto.getSerialNum());
            LogUtil.e("---WICOM 设备开始连接---");
            LKLog.debug("lk_remote_control == onWiComLightEvent ");
            handler.postDelayed(wicomUpdateFailRunnable, 10 * 1000);
            WiComClient.getInstance().connect(event.bluetoothDevice);
        }
    }
    /**
     * After a successful connect it waits 5 s, then re-arms the 10-second timeout and asks for
     * device info. Disconnect events are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComEvent(WicomConnectEvent event) {
        if (event.isConnect) {
            handler.removeCallbacks(wicomUpdateFailRunnable);
            LogUtil.e("---WICOM 连接成功---");
            handler.postDelayed(() -> {
                LogUtil.e("---WICOM 获取固件信息---");
                LKLog.debug("lk_remote_control == onWiComEvent ");
                handler.postDelayed(wicomUpdateFailRunnable, 10 * 1000);
                DownLightWIComClient.getInstance().getDeviceInfo(deviceInfoDto.getDeviceMac());
            }, 5000);
        }

    }
    /**
     * Set on the first matching scan result so repeated results for the same device do not start
     * another connection.
     */
    public boolean isWiconConnecting;

    /**
     * Shared timeout for each WiCom step; every step removes it and posts it again, so at most one
     * copy is pending. When it fires it only hides loading and shows a toast; upgradeStatus is
     * left unchanged.
     */
    public Runnable wicomUpdateFailRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) return;
            dismissLoading();
            LKLog.debug("lk_remote_control == wicomUpdateFailRunnable ");
            showToast(R.string.mesh_upgrade026);
        }
    };

    /**
     * Acts only while this activity is alive and in front, and only when the reported serial
     * matches the device. It then cancels the timeout and checks the reported version with the
     * server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(SigmeshLightDeviceInfoEvent infoEvent) {
        LKLog.debug("lk_remote_control == 2 -- 222 ");
        if(isDestroyed() || !isFront) return;
        LKLog.debug("lk_remote_control == 2 -- 333 ");
        LogUtil.e("---WICOM 获取到固件信息---"+infoEvent+"---"+deviceInfoDto.getDeviceMac());
        if (infoEvent.param.sn.equalsIgnoreCase(deviceInfoDto.getSerialNum())) {
            LKLog.debug("lk_remote_control == 2 -- 444 ");
            handler.removeCallbacks(wicomUpdateFailRunnable);
            LKLog.debug("lk_remote_control == 2 -- 555 ");
            String ver = infoEvent.param.ver;
            LKLog.debug("lk_remote_control == 2 -- 666 ");
            requestUpgrateInfo(MeshLightUtils.getRequestFirmwareVersion(ver));
            LKLog.debug("lk_remote_control == 2 -- 777 ");
        }
    }

    /**
     * Returns early unless cmd_ack is 0 and mode is non-zero. Past those checks it only logs the
     * event; no state or view changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) return;
        SMVM_MLO_UPDATE_PARAM param = event.param;
        if (param.cmd_ack != 0) {
            return;
        }
        if (param.mode == 0) {
            return;
        }
        new Date(param.enter * 60 * 1000);
        new Date(param.exit * 60 * 1000);
        LogUtil.e("------SigmeshLightUpdateEvent-------" + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent pv) {
        if (isFinishing()) return;
        // The absolute value is used, so a negative progress from the device still shows as a
        // positive percentage.
        int progress = Math.abs(pv.param.progress);
        LogUtil.e("---wicom 升级进度---"+progress);
        if(StringUtil.isEmpty(deviceInfoDto.getDeviceMac()))
            return;
        // Only progress for this device's MAC is shown; events for other destinations are ignored.
        if (pv.param.dst.equalsIgnoreCase(deviceInfoDto.getDeviceMac())) {
            animLoadingProgress.setText(getResources().getString(R.string.downlight060) + progress + "%");
            dismissLoading();
            // At 100% every pending callback on handler is removed, including the 5-minute failure
            // timeout. The success event is posted and the activity closes directly, without the
            // 10-second autoConnectMesh delay.
            if (progress == 100){
                handler.removeCallbacksAndMessages(null);
                upgradeStatus = UPDATE_SUCCESS;
                showToast(getString(R.string.remote077));
                EventBus.getDefault().post(new FirmwareUpgradeEvent(true, newFirmwareVersion.getVersion(), deviceInfoDto));
                AppManager.getAppManager().finishActivity(this);
            }
        }
    }

    /**
     * Converts the version again with getRequestFirmwareVersion and asks the update-check API with
     * the user code and device code. The parameter shadows the field, which is why the success
     * branch qualifies the field with the activity's this. The bean it builds holds only a
     * version, which is enough because the WiCom click path never reads the URL.
     */
    private void requestUpgrateInfo(String newFirmwareVersion) {
        String version = MeshLightUtils.getRequestFirmwareVersion(newFirmwareVersion);
        requestApi.checkFirmwareUpdate(Http.getUserCode(), version, deviceInfoDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo result) {
                if (isFinishing()) return;
                dismissLoading();
                showFirmwarePage(FirmwareUpdate1);
                if (result.isNeedUpgrade()) {//有新版本
                    WiComRemoteControlFirmwareUpdateActivity.this.newFirmwareVersion = new FirmwareUpdateInfo.VersionInfoBean(result.getFirmwareVersion().getVersion());
                    firmwareUpdateState(true);
                } else {
                    firmwareUpdateState(false);
                }
            }

            @Override
            public void fail(int code) {
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(WiComRemoteControlFirmwareUpdateActivity.this, code);
                showFirmwarePage(FirmwareUpdate1);
            }
        });
    }

    /**
     * While an upgrade runs, back asks for confirmation instead of leaving; in every other state
     * it behaves normally.
     */
    @Override
    public void onBackPressed() {
        if(upgradeStatus ==DURING_UPGRADE){
            showReturnDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The dialog is built once and reused. Its text depends on isWicom. Confirm quits and cancel
     * keeps the upgrade going.
     */
    private void showReturnDialog() {
        if(commonCenterDialog == null){
            String content = getResources().getString(isWicom?R.string.strip092:R.string.hub017);
            commonCenterDialog = new CommonCenterDialog(this, content, null, null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    quit();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        commonCenterDialog.show();
    }

    /**
     * Downloads into the cache's firmware directory, then reads the image and moves on to
     * connecting. Example: a URL ending in "fw_v2.bin" gives the suffix "bin" and the path
     * ".../firmware/mesh_light_firmware.bin". Pending, progress, paused and warn callbacks are
     * left empty, so loading stays on until completion or error.
     */
    private void downloadFirmware(String url) {
        showLoading(UPGRADED_TIMEOUT);
        showToast(R.string.common_mix_250);
        String firmwarePath = StorageUtils.getCacheDirectory(mContext) + "/firmware";

        File firmwareFile = new File(firmwarePath);
        if (!firmwareFile.isDirectory()) {
            firmwareFile.mkdir();
        }
        String suffix = url.substring(url.lastIndexOf(".") + 1);//固件文件后缀名
        String meshLightUpdatePath = firmwarePath + "/" + firmware_name + "." + suffix;
        LogUtil.e("meshLightUpdatePath = " + meshLightUpdatePath);
        File file = new File(meshLightUpdatePath);
        // An old file at the same path is removed first, so the download writes a fresh file.
        if (file.exists()) {
            file.delete();
        }
        FileDownloader.getImpl().create(url)
                .setPath(meshLightUpdatePath).setListener(new FileDownloadLargeFileListener() {
            @Override
            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LogUtil.e("---Downloader completed---");
                readFirmware(meshLightUpdatePath);
                // readFirmware leaves firmware null on an IOException, so a read failure is
                // reported like a download error.
                if (firmware == null) {
                    dismissLoading();
                    showToast(getString(R.string.safe132));
                    return;
                }
                prepareConnectDevice();
            }

            @Override
            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogUtil.e("---Downloader error ");
                dismissLoading();
                showToast(getString(R.string.safe132));
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        }).start();
    }

    /**
     * Uses available() as the file length and reads the whole image into firmware. It then decodes
     * bytes 2 to 5 as tarVersion, using the platform's default charset. Any IOException clears
     * firmware so the caller reports failure.
     */
    private void readFirmware(String filePath) {
        int length;
        try (InputStream is = new FileInputStream(filePath)) {
            length = is.available();
            firmware = new byte[length];
            is.read(firmware);

            byte[] tarVersionBytes = new byte[4];
            System.arraycopy(firmware, 2, tarVersionBytes, 0, 4);
            tarVersion = new String(tarVersionBytes);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            firmware = null;
        }
    }

    /**
     * Resets the status to READY_UPGRADED and clears otaCompleted. A low-power device goes
     * straight to startOta. Another device goes there only when the currently connected device's
     * serial equals this device's MAC; otherwise a scan starts and the login branch later calls
     * startOta. The logout branch also calls this 2 s after a drop before OTA completes.
     */
    private void prepareConnectDevice() {
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        if (isLPWDevice) {
            startOta();
            return;
        }
        DeviceInfo connectDeviceInfo = MyApplication.getApp().getConnectDevice();
        if (connectDeviceInfo != null && !TextUtils.isEmpty(deviceInfoDto.getDeviceMac())
                && connectDeviceInfo.serialNumber.equals(deviceInfoDto.getDeviceMac())) {
            LogUtil.e("--prepareConnectDevice---startOta----");
            startOta();
        } else {
            LogUtil.e("--prepareConnectDevice---startScan----");
            startScan();
        }
    }

    /**
     * Synchronized, and returns early while DURING_UPGRADE, so overlapping calls from login and
     * prepare start one chain only. After clearing delayHandler, it runs a timed sequence: 3 s to
     * the state query, 1 s to the mode command, 0.5 s to the push. The push therefore starts about
     * 4.5 s after this call.
     */
    private synchronized void startOta() {
        dismissLoading();
        LogUtil.e("---------startOta--------upgradeStatus:" + upgradeStatus);
        if (upgradeStatus == DURING_UPGRADE) return;
        upgradeStatus = DURING_UPGRADE;
        llFirstPage.setVisibility(View.GONE);
        llUpgradeFailed.setVisibility(View.GONE);
        llUpgrading.setVisibility(View.VISIBLE);
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDeviceOTAState();
            }
        }, 3 * 1000);

    }

    /**
     * Sends the query without waiting for a reply; the next step is driven only by the 1-second
     * task posted at the end.
     */
    private void getDeviceOTAState() {
        byte opcode = (byte) 0xC7;
        byte mesh_address = 0x00;
        byte[] params = new byte[]{0x20, 0x05};
        TelinkLightService.Instance().sendCommandNoResponse(opcode, mesh_address, params);
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1 * 1000);
    }

    /**
     * The mesh id comes from the bundle and defaults to 0. Bits 0 to 7 go into address_h at
     * params[3] and bits 8 to 15 into address_l at params[4]. Example: mesh id 300 (0x012C) gives
     * params {0x10, 0x06, 0x00, 0x2C, 0x01}.
     */
    private void setDeviceOTAMode() {
        byte opcode = (byte) 0xC7;
        byte mesh_address = 0;
        int address = 0;
        if (firmwareInfo != null && !StringUtil.isEmpty(firmwareInfo.getDeviceMeshId()))
            address = Integer.parseInt(firmwareInfo.getDeviceMeshId());
        byte address_h = (byte) (0xff & (address));
        byte address_l = (byte) (0xff & (address >> 8));
        byte[] params = new byte[]{0x10, 0x06, 0x00, address_h, address_l};
        LogUtil.e("--------set device OTA mode--------");
        TelinkLightService.Instance().sendCommandNoResponse(opcode, mesh_address, params);
        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    /**
     * Runs 1 s after the state query and moves on to the mode command.
     */
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };

    /**
     * Runs 0.5 s after the mode command and starts pushing the firmware.
     */
    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();
        }
    };

    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------" + Arrays.toString(firmware));
        // With no image loaded nothing is pushed, and the progress page stays as it is.
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    /**
     * Puts the service into idle mode before scanning, then scans for nodes of this device's mesh
     * account for up to 15 seconds. Results arrive as MeshLightScanEvent.
     */
    private void startScan() {
        LogUtil.e("----startScan---meshName = " + deviceInfoDto.getMeshAccount());
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(deviceInfoDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    /**
     * 扫描到当前升级设备时连接它
     */
    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("---onLeScanInfo---" + deviceInfo.serialNumber + "---" + deviceInfoDto.getDeviceMac());
        // The scanned serial number is compared with the stored MAC, ignoring case. Idle mode is
        // set again before connect, so the scan is stopped before the connection starts.
        if (deviceInfo.serialNumber.equalsIgnoreCase(deviceInfoDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + deviceInfoDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {
        // Only scan completion hides loading; a timeout is only logged and a found device goes to
        // onLeScanInfo.
        switch (event.getScanResult()) {
            case 2: // scan timeout
                LogUtil.e("--LE_SCAN_TIMEOUT---");
                break;
            case 3: // scan completed
                dismissLoading();
                LogUtil.e("--LE_SCAN_COMPLETED---");
                break;
            case 1: // device found
                onLeScanInfo(event.getDeviceInfo());
                break;
        }
    }

    /**
     * State machine for the non-WiCom upgrade. It logs in after a connect, and after a login it
     * starts OTA or asks for info. After a drop it reconnects or retries. It also shows OTA
     * progress and settles success or failure from the completion, failure and firmware-read
     * statuses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        int status = ((DeviceInfo) event.getDeviceEvent().getArgs()).status;
        switch (status) {
            case 1: // connected
                LogUtil.e("---STATUS_CONNECTED---");
                if (isLPWDevice) {
                    loginMesh();
                    return;
                }
                LogUtil.e("---STATUS_CONNECTED:" + status);
                // A low-power device always logs in; any other device logs in unless the upgrade
                // has already failed.
                if (upgradeStatus != UPDATE_FAILED) //升级失败过程中，中断连接，不需要重新连接
                    loginMesh();
                break;
            case 4: // logout
                LogUtil.e("-STATUS_LOGOUT:" + status + "===otaCompleted:" + otaCompleted + "===upgradeStatus:" + upgradeStatus);
                // Logouts before the upgrade begins or after success need no action; only
                // DURING_UPGRADE and UPDATE_FAILED continue.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED || upgradeStatus == READY_UPGRADED)
                    return;
                // Clearing delayHandler stops any pending OTA step or retry, so the reconnect
                // below does not run alongside an old chain.
                delayHandler.removeCallbacksAndMessages(null);
                // After OTA the device is found again by scanning, so its new version can be read.
                // Before OTA completes, the whole prepare step is retried after 2 seconds.
                if (otaCompleted) {
                    startScan();
                } else {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prepareConnectDevice();
                        }
                    }, 2 * 1000);
                }
                break;
            case 3: // login
                if (upgradeStatus == NOT_UPGRADED) return;
                LogUtil.e("---STATUS_LOGIN:" + status);
                // A login after success or failure only closes the screen.
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    quit();
                    return;
                }
                TelinkLightService.Instance().enableNotification();
                if (isLPWDevice) {
                    // Low-power devices answer with their version through
                    // MeshLightDeviceInfoEvent, which leads on to the server version check.
                    GatewayClient.getMeshLightDeviceInfo(Integer.parseInt(deviceInfoDto.getMeshAddress()), 0, deviceInfoDto.isDeviceOnLine(), deviceInfoDto.isGatewayOnLine());
                    return;
                }

                // After OTA the login only re-enables notifications; the firmware read status
                // decides success.
                if (otaCompleted) {
                    return;
                }
                startOta();
                break;

            case 52: // OTA progress
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                animLoadingProgress.setText(getString(R.string.downlight060) + otaDeviceInfo.progress + "%");
                // At 100% the percentage text is replaced by a completion message while the device
                // finishes.
                if (otaDeviceInfo.progress == 100) {
                    animLoadingProgress.setText(getText(R.string.common_mix_251));
                }
                LogUtil.e("---STATUS_OTA_PROGRESS:" + status + "===progress:" + otaDeviceInfo.progress);
                break;
            case 50: // OTA completed
                LogUtil.e("---STATUS_OTA_COMPLETED:" + status);
                otaCompleted = true;
                // Other devices are not done yet; they must reconnect and report a version equal
                // to tarVersion.
                if (isLPWDevice) {//低功耗设备不用重新连接，直接升级成功
                    upgradeSuccess();
                }
                break;
            case 51: // OTA failure
                LogUtil.e("---STATUS_OTA_FAILURE:" + status);
                upgradeFailed();
                break;
            case 60: // get firmware completed
                LogUtil.e("---STATUS_GET_FIRMWARE_COMPLETED:" + status);
                String version = ((DeviceInfo) event.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("------------tarVersion = " + tarVersion + ", version = " + version);
                // Success only when OTA has completed and the reported revision equals the four
                // version bytes from the file; a mismatch changes nothing here.
                if (otaCompleted) {
                    if (tarVersion.equals(version)) {
                        LogUtil.e("------------ota success------------------");
                        upgradeSuccess();
                    }
                }
                break;
            case 61: // get firmware failure
                LogUtil.e("---STATUS_GET_FIRMWARE_FAILURE:" + status);
                upgradeFailed();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent infoEvent) {
        if (infoEvent != null) {
            // Events for other mesh addresses are dropped, but every event passes when the device
            // has no stored mesh address.
            if (deviceInfoDto != null && !StringUtil.isEmpty(deviceInfoDto.getMeshAddress())
                    && (infoEvent.getMeshAddress() != Integer.valueOf(deviceInfoDto.getMeshAddress()))) {
                return;
            }
            onStatusNotify(infoEvent.getDeviceInfo());
        }
    }

    /**
     * Parses the version and mesh id from the raw bytes, shows the formatted version, and asks the
     * server about it. Nothing happens when parsing returns null.
     */
    public void onStatusNotify(byte[] params) {
        meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(params);
        if (meshLightDeviceInfo != null) {
            String version = MeshLightUtils.packageFirmwareVersion(meshLightDeviceInfo.getDeviceVersion());
            tvCurrentVersionCode.setText(getString(R.string.remote073) + version);
            requestFirmwareVersion(version, meshLightDeviceInfo.getDeviceMeshId());
        }
    }

    private void loginMesh() {
        // The check uses the mesh name and password, but login sends the mesh account and
        // password, each converted to a 16-byte array by Strings.stringToBytes.
        if (!TextUtils.isEmpty(deviceInfoDto.getMeshName()) && !TextUtils.isEmpty(deviceInfoDto.getMeshPassword())) {
            LogUtil.e("-------login---------" + deviceInfoDto.getMeshAccount());
            TelinkLightService.Instance().login(Strings.stringToBytes(deviceInfoDto.getMeshAccount(), 16)
                    , Strings.stringToBytes(deviceInfoDto.getMeshPassword(), 16));
        } else {
            LogUtil.e("-------login---------失败");
        }
    }

    /**
     * Marks the failure, so a later connect does not log in again, and shows the failed page.
     * After 1 s it starts autoConnectMesh, which closes the screen 10 s later.
     */
    private void upgradeFailed() {
        dismissLoading();
        upgradeStatus = UPDATE_FAILED;
        llUpgrading.setVisibility(View.GONE);
        llFirstPage.setVisibility(View.GONE);
        llUpgradeFailed.setVisibility(View.VISIBLE);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoConnectMesh();
            }
        }, 1000);
    }

    /**
     * Marks success, shows the toast, schedules the delayed close, and posts FirmwareUpgradeEvent
     * on the default EventBus with the new version and the device.
     */
    private void upgradeSuccess() {
        upgradeStatus = UPDATE_SUCCESS;
        showToast(getString(R.string.remote077));
        autoConnectMesh();
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, newFirmwareVersion.getVersion(), deviceInfoDto));
    }

    /**
     * 显示加载，10秒后关闭页面
     */
    private void autoConnectMesh() {
        showLoading();
        // Success and failure both end here, so the screen closes 10 s after either outcome. It
        // closes sooner if a login event calls quit first; a pending close is dropped when
        // onDestroy clears finishHandler.
        finishHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                quit();
            }
        }, 10 * 1000);
    }

    /**
     * Can be reached from delayed tasks, the dialog and login events, so it returns when the
     * activity is already destroyed. Besides this activity, it asks AppManager to finish
     * CameraPlayActivity and DeviceSafeLightSetActivity.
     */
    private void quit(){

        if(isDestroyed()){
            return;
        }
        dismissLoading();
        AppManager.getAppManager().finishActivityTransition(this);
        AppManager.getAppManager().finishActivity(CameraPlayActivity.class);
        AppManager.getAppManager().finishActivity(DeviceSafeLightSetActivity.class);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent e) {
        if(isFinishing())
            return;
        if (e != null) {
            int blueState = e.getBlueState();
            // Bluetooth turning off fails a running upgrade; turning on only re-enables the
            // button, and other adapter states are ignored.
            switch (blueState) {
                case BluetoothAdapter.STATE_OFF:
                    isBluetoothEnabled = false;
                    setUpdateBtnStateUI();
                    if(upgradeStatus == DURING_UPGRADE){
                        upgradeFailed();
                    }
                    break;
                case BluetoothAdapter.STATE_ON:
                    isBluetoothEnabled = true;
                    setUpdateBtnStateUI();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three Handlers are cleared so no timeout, OTA step or delayed quit runs after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
    }

}
