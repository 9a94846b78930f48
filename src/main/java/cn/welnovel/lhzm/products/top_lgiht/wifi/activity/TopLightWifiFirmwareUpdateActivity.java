/*
 * Drives a firmware upgrade screen for one device and picks one of two paths from the device's
 * connect model. On the WiCom path it reads the device's version through the WiCom client and asks
 * the server whether an upgrade exists. It then starts the device's own update and follows
 * progress events until they reach 100. On the other path it asks the server for a new version,
 * downloads the image into the cache directory, connects and logs in to the mesh through
 * TelinkLightService, and pushes the image after a timed chain of commands. The EventBus
 * subscribers read upgradeStatus to decide whether a connect, login or logout event should
 * advance, retry or end the upgrade, and three Handlers hold the pending timers that onDestroy
 * clears.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.activity;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.StorageUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

public class TopLightWifiFirmwareUpdateActivity extends BaseActivity {
    @BindView(R.id.btn_bottom)
    TextView btnBottom;
    /**
     * Base name of the downloaded image. downloadFirmware appends the URL's extension, so each
     * download lands on the same path and replaces the one before.
     */
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * Values of upgradeStatus: NOT_UPGRADED until the user starts, READY_UPGRADED after
     * start_upgrading or prepareConnectDevice, DURING_UPGRADE once an OTA chain or WiCom update
     * begins, then UPDATE_SUCCESS or UPDATE_FAILED.
     */
    private static final int NOT_UPGRADED = 0x00;
    private static final int READY_UPGRADED = 0x01;
    private static final int DURING_UPGRADE = 0x02;
    private static final int UPDATE_SUCCESS = 0x03;
    private static final int UPDATE_FAILED = 0x04;
    @BindView(R.id.iv_device_upgrade)
    ImageView ivDeviceUpgrade;
    @BindView(R.id.tv_latest_version)
    TextView tvLatestVersion;
    @BindView(R.id.tv_current_version_code)
    TextView tvCurrentVersionCode;
    @BindView(R.id.lly_wake_hint)
    LinearLayout llyWakeHint;
    @BindView(R.id.start_upgrading)
    TextView startUpgrading;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.ll_first_page)
    LinearLayout llFirstPage;
    @BindView(R.id.tv_tips_title)
    TextView tvTipsTitle;
    @BindView(R.id.tv_tips_describe)
    TextView tvTipsDescribe;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.tv_lpw_device_upgrade_hint)
    TextView tvLpwDeviceUpgradeHint;
    @BindView(R.id.anim_loading_progress)
    TextView animLoadingProgress;
    @BindView(R.id.ll_upgrading)
    LinearLayout llUpgrading;
    @BindView(R.id.check_update_btn)
    TextView checkUpdateBtn;
    @BindView(R.id.remote_page)
    LinearLayout remotePage;
    @BindView(R.id.upgrade_failed)
    LinearLayout llUpgradeFailed;
    @BindView(R.id.tv_failed_tips_describe)
    TextView tvFailedTipsDescribe;
    @BindView(R.id.tv_update_tips_title)
    TextView tvUpdateTipsTitle;
    @BindView(R.id.tv_update_tips_describe)
    TextView tvUpdateTipsDescribe;

    /**
     * Set while a WiCom connect is in flight, so repeated scan results for the same device do not
     * start extra connects. wicomUpdateFailRunnable clears it, which lets a later scan result
     * retry.
     */
    public boolean isWiconConnecting;
    /**
     * Read by the back button, the Bluetooth listener and the mesh status events. startOta and
     * startUpgradingWicomDevice use DURING_UPGRADE as a guard against starting twice.
     */
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * Four characters taken from the downloaded image by readFirmware. They are compared with the
     * firmware revision the device reports after the OTA.
     */
    private String tarVersion;
    /**
     * The whole downloaded image. It stays null until a download completes, and onSetModeComplete
     * pushes nothing while it is null.
     */
    private byte[] firmware;
    /**
     * Set when the OTA reports completion. It decides whether a logout leads to a fresh scan or a
     * delayed retry, whether a login restarts the OTA, and whether a firmware read counts as
     * success.
     */
    private boolean otaCompleted;
    private String deviceVersion;
    /**
     * The version offered by the server, set by either check path. It is read when showing the
     * latest version and when posting FirmwareUpgradeEvent.
     */
    private FirmwareUpdateInfo.VersionInfoBean newFirmwareVersion;
    private DevicelistInfo.DeviceInfo deviceInfoDto;
    /**
     * Mirrors the adapter state and is updated by onBluetoothStateEvent. The upgrade buttons do
     * nothing while it is false.
     */
    private boolean isBluetoothEnabled;
    private MeshLightDeviceInfo firmwareInfo;
    private CommonCenterDialog commonCenterDialog;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private MeshLightDeviceInfo meshLightDeviceInfo;
    /**
     * handler holds the WiCom timers, delayHandler the OTA step chain and retries, and
     * finishHandler the delayed exit. Keeping them apart lets startOta and the logout branch clear
     * only the OTA chain.
     */
    private Handler handler = new Handler();
    private Handler delayHandler = new Handler();
    private Handler finishHandler = new Handler();
    /**
     * Page ids passed to showFirmwarePage.
     */
    private static final int FirmwareUpdate1 = 1;//1、固件检测页面
    private static final int FirmwareUpdate2 = 2;//2、升级中页面
    private static final int FirmwareUpdate3 = 3;//3、低功耗设备唤醒提示页面
    /**
     * Set for product type 7 and for type 17 panels that are not common panels. These devices skip
     * the connected-device check and are read through the gateway after login.
     */
    private boolean isLPWDevice = false;
    /**
     * Base timeout in milliseconds. The WiCom path multiplies it by 15, giving 300000 ms.
     */
    private static final int UPGRADED_TIMEOUT = 20 * 1000;//升级超时时间
    @Override
    protected void onGetBundle(Bundle bundle) {
        firmwareInfo = (MeshLightDeviceInfo) bundle.getSerializable("bundle_key_firmware_info");
        // When the device item extra is missing, the application's current device is used instead.
        // The rest of the class reads deviceInfoDto directly.
        deviceInfoDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("bundle_key_device_item_info");
        if (null == deviceInfoDto) {
            deviceInfoDto = MyApplication.getApp().getDeviceInfo();
        }
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe162);
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        // isWicom must be set before initView, because firmwareUpdateState, the click handler and
        // the back dialog branch on it.
        isWicom = HomeUtil.isWiCom(deviceInfoDto.getConnectModel());
        initView();
        HomeCacheUtil.getInstance().setIsGoToSearchDevice(true);
    }

    private void initView() {
        // The current version label is filled only when the passed firmware info carries a
        // version. That same value is what the server check sends.
        if (firmwareInfo != null && !StringUtil.isEmpty(firmwareInfo.getDeviceVersion())) {
            deviceVersion = firmwareInfo.getDeviceVersion();
            tvCurrentVersionCode.setText(getString(R.string.remote073) + MeshLightUtils.packageFirmwareVersion(deviceVersion));
        }

        if (null != deviceInfoDto) {
            int productType = deviceInfoDto.getProductType();
            // Product type picks the entry page. Types 7 and non-common 17 panels show the wake
            // hint page, whose start button begins the search, and their version is checked only
            // after login. Other devices query the server at once when both firmware info and
            // version are present.
            switch (productType) {
                case 7:
                    isLPWDevice = true;
                    showFirmwarePage(FirmwareUpdate3);
                    break;
                case 17:
                    if (SmartPanelUtil.isCommonPanel(deviceInfoDto.getSeriesCategory())) {//普通面板直接检测固件版本
                        if (firmwareInfo != null && deviceVersion != null) {
                            requestFirmwareVersion(deviceVersion, String.valueOf(firmwareInfo.getDeviceMeshId()));
                        }
                    } else {
                        isLPWDevice = true;
                        showFirmwarePage(FirmwareUpdate3);
                    }
                    break;
                default:
                    if (firmwareInfo != null && deviceVersion != null) {
                        requestFirmwareVersion(deviceVersion, String.valueOf(firmwareInfo.getDeviceMeshId()));
                    }
                    break;
            }
        }

        // The three help texts are rendered from HTML string resources.
        tvTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub013))));
        tvFailedTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub013))));
        tvUpdateTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub016))));
    }


    private void setUpdateBtnStateUI() {
        // Only styles the button. The click handler itself checks isBluetoothEnabled, so a grey
        // button is also inert.
        btnBottom.setBackgroundResource(isBluetoothEnabled ? R.drawable.shape_519dfc_border_r22_btn : R.drawable.shape_e2e2e2_border_r22_btn);
        btnBottom.setTextColor(getResources().getColor(isBluetoothEnabled ? R.color.color_519DFC : R.color.color_E2E2E2));
    }

    private void showFirmwarePage(int firmwarePage) {
        // Exactly one of the three containers is visible afterwards. The failed container is left
        // as it is.
        llFirstPage.setVisibility(firmwarePage == FirmwareUpdate1 ? View.VISIBLE : View.GONE);
        llUpgrading.setVisibility(firmwarePage == FirmwareUpdate2 ? View.VISIBLE : View.GONE);
        remotePage.setVisibility(firmwarePage == FirmwareUpdate3 ? View.VISIBLE : View.GONE);
        switch (firmwarePage) {
            case FirmwareUpdate3:
                // The hint box height is four fifths of the screen width; for example, a width of
                // 1080 px gives 864 px.
                int defaultMarginTop = DeviceUtil.getScreenWidth(this) * 4 / 5;
                int productType = deviceInfoDto.getProductType();
                switch (productType) {
                    case 7:
                        LinearLayout.LayoutParams productRemoteHintLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defaultMarginTop);
                        llyWakeHint.setLayoutParams(productRemoteHintLayoutParams);
                        tvLpwDeviceUpgradeHint.setText(R.string.remote071);
                        // Series category 6 gets the normal animation and any other category gets
                        // the mini one.
                        Glide.with(this).load(deviceInfoDto.getSeriesCategory() == 6 ? R.drawable.gif_remote_update_normal : R.drawable.gif_remote_update_mini).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGif);
                        break;
                    case 17:
                        // Common type 17 panels never reach page 3 from initView, so this check
                        // limits the layout change to non-common panels.
                        if (isLPWDevice) {
                            LinearLayout.LayoutParams productPanelHintLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defaultMarginTop);
                            llyWakeHint.setLayoutParams(productPanelHintLayoutParams);
                            tvLpwDeviceUpgradeHint.setText(R.string.switch090);
                            Glide.with(this).load(R.drawable.panel_upgrade_hint).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGif);
                        }
                        break;
                }
                break;
        }
    }

    // 获取新版本
    private void requestFirmwareVersion(String version, String deviceId) {
        // Loading stays on until one of the callbacks runs. Both callbacks return early when the
        // activity is finishing, so no view is touched after the user leaves.
        showLoading();
        mDeviceApi.firmwareUpdate(version, deviceInfoDto.getDeviceCode(), deviceId).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (isFinishing()) return;
                dismissLoading();
                // Page 1 is shown whether or not a new version exists. A null body or null version
                // info counts as up to date.
                showFirmwarePage(FirmwareUpdate1);
                if (null != firmwareUpdateInfo && null != firmwareUpdateInfo.getVersionInfo()) {
                    newFirmwareVersion = firmwareUpdateInfo.getVersionInfo();
                    firmwareUpdateState(true);
                } else
                    firmwareUpdateState(false);
            }

            @Override
            public void fail(int errorCode) {
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(TopLightWifiFirmwareUpdateActivity.this, errorCode);
                // A failure shows the up-to-date state with its check button, so the user can
                // query again.
                firmwareUpdateState(false);
            }
        });
    }


    private void firmwareUpdateState(boolean updateState) {
        if (updateState) {
            // With an update, the upgrade button replaces the check button and its colour follows
            // Bluetooth state. WiCom devices also hide the tips.
            btnBottom.setVisibility(View.VISIBLE);
            checkUpdateBtn.setVisibility(View.GONE);
            tvLatestVersion.setText(getString(R.string.common_mix_095) + newFirmwareVersion.getVersion());
            ivDeviceUpgrade.setImageResource(R.mipmap.icon_upgrade_rocket);
            if (isWicom) {
                tvTipsTitle.setVisibility(View.GONE);
                tvTipsDescribe.setVisibility(View.GONE);
            }
            setUpdateBtnStateUI();
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout. WiCom devices get
            // no check button.
            btnBottom.setVisibility(View.INVISIBLE);
            checkUpdateBtn.setVisibility(View.VISIBLE);
            tvLatestVersion.setText(getString(R.string.common_group_069));
            if (isWicom) {
                checkUpdateBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_toplight_wifi_firmware_update;
    }

    /**
     * btn_again and btn_bottom share one path, so retrying after a failure runs the whole download
     * or WiCom update again.
     */
    @OnClick({R.id.btn_bottom, R.id.toolbar_back, R.id.start_upgrading, R.id.check_update_btn, R.id.btn_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_upgrading:
                // start_upgrading is the button on the wake hint page. WiCom devices are queried
                // directly under a 10 s failure timer. Other devices start a mesh scan, and the
                // connect and login events that follow carry the flow on.
                upgradeStatus = READY_UPGRADED;//准备升级
                showLoading();
                if (isWicom) {
                    LogUtil.e("---WICOM 获取固件信息---");
                    handler.postDelayed(wicomUpdateFailRunnable, 10 * 1000);
                    DownLightWIComClient.getInstance().getDeviceInfo(deviceInfoDto.getDeviceMac());
                } else {
                    startScan();
                }
                break;
            case R.id.btn_again:
            case R.id.btn_bottom:
                // Without Bluetooth the click is ignored. On the mesh path nothing happens when
                // the server gave no URL.
                if (!isBluetoothEnabled) {
                    return;
                }
                if (newFirmwareVersion != null) {
                    if (isWicom) {
                        startUpgradingWicomDevice();
                    } else if (!StringUtil.isEmpty(newFirmwareVersion.getUrl())) {
                        downloadFirmware(newFirmwareVersion.getUrl());
                    }
                }
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.check_update_btn:
                // A re-query needs the firmware info and version from the intent. The check button
                // hides itself so it cannot be tapped twice while loading.
                if (null == firmwareInfo || TextUtils.isEmpty(deviceVersion)) return;
                checkUpdateBtn.setVisibility(View.GONE);
                requestFirmwareVersion(deviceVersion, firmwareInfo.getDeviceMeshId());
                break;
        }
    }

    /**
     * Shared 10 s watchdog for the WiCom steps: the scan result, the connect and the device-info
     * reply each cancel it and re-arm it. The connecting flag is cleared before the destroyed
     * check, so a later scan result can connect again.
     */
    public Runnable wicomUpdateFailRunnable = new Runnable() {
        @Override
        public void run() {
            isWiconConnecting = false;
            if (isDestroyed()) {
                return;
            }
            dismissLoading();
            showToast(R.string.mesh_upgrade026);
        }
    };

    private boolean isWicom = false;

    public void startUpgradingWicomDevice() {
        // Same guard as in startOta: a second tap while the update runs is ignored.
        if (upgradeStatus == DURING_UPGRADE) {
            return;
        }
        upgradeStatus = DURING_UPGRADE;
        llFirstPage.setVisibility(View.GONE);
        llUpgradeFailed.setVisibility(View.GONE);
        llUpgrading.setVisibility(View.VISIBLE);
        tvUpdateTipsTitle.setVisibility(View.GONE);
        tvUpdateTipsDescribe.setVisibility(View.VISIBLE);
        tvUpdateTipsDescribe.setText(getResources().getString(R.string.strip091));
        // The update is requested through the WiCom client. Completion is seen only when a
        // SigmeshLightProgressEvent reaches 100.
        DownLightWIComClient.getInstance().updateFirmware(deviceInfoDto.getDeviceMac(), true, 0, 0, 0, 0);
        // Unless a progress event reaches 100 first, the failed page is shown after
        // UPGRADED_TIMEOUT * 15 = 300000 ms. onProgressEvent removes this task by clearing all of
        // handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                upgradeStatus = UPDATE_FAILED;//升级更新失败
                llUpgrading.setVisibility(View.GONE);
                llFirstPage.setVisibility(View.GONE);
                llUpgradeFailed.setVisibility(View.VISIBLE);
                tvFailedTipsDescribe.setVisibility(View.GONE);
            }
        }, UPGRADED_TIMEOUT * 15);//5分钟以内如果还没有升级完成则认为固件升级失败
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComLightEvent(WiComScanCallbackEvent event) {
        // The scanned serial is matched to the device case-insensitively. The flag stops repeated
        // scan results from starting a second connect.
        if (event.s.toUpperCase().equalsIgnoreCase(deviceInfoDto.getSerialNum()) && !isWiconConnecting) {
            handler.removeCallbacks(wicomUpdateFailRunnable);
            isWiconConnecting = true;
            LogUtil.e("---WICOM 扫描到设备---" + event + "------" + deviceInfoDto.getSerialNum());
            LogUtil.e("---WICOM 设备开始连接---");
            handler.postDelayed(wicomUpdateFailRunnable, 10 * 1000);
            WiComClient.getInstance().connect(event.bluetoothDevice);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComEvent(WicomConnectEvent event) {
        if (event.isConnect) {
            handler.removeCallbacks(wicomUpdateFailRunnable);
            LogUtil.e("---WICOM 连接成功---");
            // After connecting, it waits 5 s before asking for device info. The 10 s watchdog is
            // re-armed only when that request is sent.
            handler.postDelayed(() -> {
                LogUtil.e("---WICOM 获取固件信息---");
                handler.postDelayed(wicomUpdateFailRunnable, 10 * 1000);
                DownLightWIComClient.getInstance().getDeviceInfo(deviceInfoDto.getDeviceMac());
            }, 5000);
        }
    }

    /**
     * Wicom 获取固件信息回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(SigmeshLightDeviceInfoEvent event) {
        // Replies are dropped while the activity is not in front. Only a reply whose sn equals the
        // device serial cancels the watchdog and starts the server check.
        if (isDestroyed() || !isFront) return;
        LogUtil.e("---WICOM 获取到固件信息---" + event + "---" + deviceInfoDto.getDeviceMac());
        if (event.param.sn.equalsIgnoreCase(deviceInfoDto.getSerialNum())) {
            handler.removeCallbacks(wicomUpdateFailRunnable);
            requestUpgrateInfo(MeshLightUtils.getRequestFirmwareVersion(event.param.ver));
        }
    }

    /**
     * Wicom 设备固件更新状态回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) return;
        // Events with a nonzero cmd_ack or with mode 0 are dropped. enter and exit are read as
        // minutes, so a value of 2 becomes 120000 ms.
        if (event.param.cmd_ack != 0) return;
        if (event.param.mode == 0) return;
        Date enterTime = new Date(event.param.enter * 60 * 1000);
        Date exitTime = new Date(event.param.exit * 60 * 1000);
        LogUtil.e("------SigmeshLightUpdateEvent-------" + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        if (isFinishing()) return;
        // The absolute value is shown as the percentage. Events whose destination differs from the
        // device MAC, or that arrive when no MAC is stored, change nothing on screen.
        int progress = Math.abs(event.param.progress);
        LogUtil.e("---wicom 升级进度---" + progress);
        if (StringUtil.isEmpty(deviceInfoDto.getDeviceMac()) || !event.param.dst.equalsIgnoreCase(deviceInfoDto.getDeviceMac()))
            return;
        animLoadingProgress.setText(getResources().getString(R.string.downlight060) + progress + "%");
        dismissLoading();
        // At 100 every pending task on handler, including the failure timer, is removed before
        // success is posted and the screen closes.
        if (progress == 100) {
            handler.removeCallbacksAndMessages(null);
            upgradeStatus = UPDATE_SUCCESS;
            showToast(getString(R.string.remote077));
            EventBus.getDefault().post(new FirmwareUpgradeEvent(true, newFirmwareVersion.getVersion(), deviceInfoDto));
            AppManager.getAppManager().finishActivity(this);
        }
    }

    private void requestUpgrateInfo(String initFirmwareVersion) {
        // The version is normalised by MeshLightUtils before being sent with the user code and
        // device code.
        String firmwareVersion = MeshLightUtils.getRequestFirmwareVersion(initFirmwareVersion);
        String userCode = Http.getUserCode();
        requestApi.checkFirmwareUpdate(userCode, firmwareVersion, deviceInfoDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                if (isFinishing()) return;
                dismissLoading();
                showFirmwarePage(FirmwareUpdate1);
                // Only the version string of the server's answer is kept, wrapped in a new
                // VersionInfoBean. The WiCom path never reads a URL from it.
                if (firmwareUpgradeInfo.isNeedUpgrade()) {
                    newFirmwareVersion = new FirmwareUpdateInfo.VersionInfoBean(firmwareUpgradeInfo.getFirmwareVersion().getVersion());
                    firmwareUpdateState(true);
                } else {//不需要更新
                    firmwareUpdateState(false);
                }
            }

            @Override
            public void fail(int errorCode) {
                if (isFinishing()) return;
                dismissLoading();
                // Unlike the mesh check, a failed WiCom check leaves the buttons as they were.
                ToastUtils.showToast(TopLightWifiFirmwareUpdateActivity.this, errorCode);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While an upgrade runs, back asks for confirmation. Confirming calls quit, and cancelling
        // only closes the dialog.
        if (upgradeStatus == DURING_UPGRADE) {
            showReturnDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showReturnDialog() {
        // The dialog is built once and reused, and its text depends on isWicom.
        if (null == commonCenterDialog) {
            String cancel = null;
            String confirm = null;
            String promptContent = getResources().getString(isWicom ? R.string.strip092 : R.string.hub017);
            commonCenterDialog = new CommonCenterDialog(this, promptContent, cancel, confirm, new CommonCenterDialog.OnClickListener() {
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

    private void downloadFirmware(String fwUrl) {
        // Shows a loading indicator, passing 20 s, while the image downloads.
        showLoading(20 * 1000L);
        showToast(R.string.common_mix_250);
        // Only one directory level is created, under the cache directory from StorageUtils.
        String codeCachePath = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File file = new File(codeCachePath);
        if (!file.isDirectory()) {
            file.mkdir();
        }
        // The extension is whatever follows the last dot, so a URL ending in fw.bin gives
        // mesh_light_firmware.bin. A URL with no dot gives the whole URL as the extension.
        String tail = fwUrl.substring(fwUrl.lastIndexOf(".") + 1);
        final String meshLightUpdatePath = codeCachePath + "/" + firmware_name + "." + tail;
        LogUtil.e("meshLightUpdatePath = " + meshLightUpdatePath);
        file = new File(meshLightUpdatePath);
        // Any earlier image at the path is deleted first so the downloader writes a fresh file.
        if (file.exists()) {
            file.delete();
        }
        FileDownloader.getImpl().create(fwUrl)
                .setPath(meshLightUpdatePath)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtil.e("---Downloader completed---");
                        // The image is read before connecting, because the OTA push and the
                        // version comparison depend on firmware and tarVersion.
                        readFirmware(meshLightUpdatePath);
                        prepareConnectDevice();
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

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
                })
                .start();
    }


    private void readFirmware(String path) {
        try (InputStream inputStream = new FileInputStream(path)) {
            // The buffer is sized from available() and filled in one read. Bytes 2 to 5 are then
            // taken as the target version, decoded with the platform charset. An IOException is
            // only printed.
            firmware = new byte[inputStream.available()];
            inputStream.read(firmware);
            byte[] versionBytes = new byte[4];
            System.arraycopy(firmware, 2, versionBytes, 0, 4);
            tarVersion = new String(versionBytes);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备升级设备：低功耗设备或已连接目标设备时直接开始升级，否则先扫描再连接
     */
    private void prepareConnectDevice() {
        // Resets the state so the DURING_UPGRADE guard in startOta lets a retry through, and
        // clears otaCompleted for the new run.
        upgradeStatus = READY_UPGRADED;//准备升级
        otaCompleted = false;
        // Low-power devices go straight to the OTA chain without checking the current connection.
        if (isLPWDevice) {
            startOta();
            return;
        }
        DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
        // No scan is needed when the app is already connected to this device. The device is
        // identified by its serial number being equal to the stored device MAC field.
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfoDto.getDeviceMac()) &&
                deviceInfo.serialNumber.equals(deviceInfoDto.getDeviceMac())) {
            LogUtil.e("--prepareConnectDevice---startOta----");
            startOta();
        } else {
            LogUtil.e("--prepareConnectDevice---startScan----");
            startScan();
        }
    }

    /**
     * Synchronized and guarded by DURING_UPGRADE, so the login event and prepareConnectDevice
     * cannot start two chains. Pending delay tasks are cleared first. The chain is: wait 3 s, send
     * the state query, wait 1 s, send the mode command, wait 0.5 s, then push the image.
     */
    private synchronized void startOta() {
        dismissLoading();
        LogUtil.e("---------startOta--------upgradeStatus:" + upgradeStatus);
        if (upgradeStatus == DURING_UPGRADE) {
            return;
        }
        upgradeStatus = DURING_UPGRADE;
        llFirstPage.setVisibility(View.GONE);
        llUpgradeFailed.setVisibility(View.GONE);
        llUpgrading.setVisibility(View.VISIBLE);//升级中
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDeviceOTAState();
            }
        }, 3000);
    }

    /**
     * Fires one second after the state query. Nothing here cancels it on a reply, so the chain
     * moves on to setDeviceOTAMode unless delayHandler is cleared.
     */
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };

    /**
     * 在设置设备为OTA模式前先获取设备固件状态
     */
    private void getDeviceOTAState() {
        // Sent without waiting for a reply. The next step is driven by the timer posted below.
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, new byte[]{0x20, 0x05});
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }

    /**
     * Like the state timeout, this moves on to pushing the image after 500 ms unless delayHandler
     * is cleared.
     */
    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();
        }
    };

    /**
     * 进入OTA模式
     */
    private void setDeviceOTAMode() {
        // meshId stays 0 when the firmware info or its mesh id is missing. A non-numeric id makes
        // parseInt throw.
        int meshId = 0;
        if (firmwareInfo != null && !StringUtil.isEmpty(firmwareInfo.getDeviceMeshId())) {
            meshId = Integer.parseInt(firmwareInfo.getDeviceMeshId());
        }
        // The mesh id is sent low byte first, so 4660 (0x1234) becomes 0x34, 0x12. Only the lower
        // 16 bits are sent.
        byte[] otaModeCheckCmd = new byte[]{0x10, 0x06, 0x00,
                (byte) (meshId & 0x0000FF), (byte) ((meshId >> 8) & 0x0000FF)};
        LogUtil.e("--------set device OTA mode--------");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, otaModeCheckCmd);
        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    /**
     * 开始推送固件
     */
    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------" + Arrays.toString(firmware));
        // With no downloaded image nothing is pushed, and the upgrading page stays as it is.
        if (firmware != null)
            TelinkLightService.Instance().startOta(firmware);
    }


    private void startScan() {
        LogUtil.e("----startScan---meshName = " + deviceInfoDto.getMeshAccount());
        // The service is idled before scanning, results are filtered by the device's mesh account,
        // and the scan stops after 15 s. Results arrive as MeshLightScanEvent.
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(deviceInfoDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    private void onLeScanInfo(DeviceInfo dv) {
        LogUtil.e("---onLeScanInfo---" + dv.serialNumber + "---" + deviceInfoDto.getDeviceMac());
        //判断扫描到的设备是否是需要连接的设备
        if (dv.serialNumber.equalsIgnoreCase(deviceInfoDto.getDeviceMac())) {
            // The service is idled again to stop scanning before connecting to the matched
            // device's MAC address. Devices are matched by serial number against the stored device
            // MAC.
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + dv.serialNumber + "-" + dv.macAddress + "-----" + deviceInfoDto.getDeviceMac());
            TelinkLightService.Instance().connect(dv.macAddress, 20);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {
        switch (event.getScanResult()) {
            // A timeout only logs, completion drops the loading indicator, and each device found
            // goes to onLeScanInfo.
            case 2://LE_SCAN_TIMEOUT
                LogUtil.e("--LE_SCAN_TIMEOUT---");
                break;
            case 3://LE_SCAN_COMPLETED
                dismissLoading();
                LogUtil.e("--LE_SCAN_COMPLETED---");
                break;
            case 1://LE_SCAN
                onLeScanInfo(event.getDeviceInfo());
                break;
            default:

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        DeviceInfo deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
        // Mesh connection states drive the flow. A connect leads to login, and a login starts the
        // OTA or the gateway query. A logout during an upgrade or after a failure schedules a
        // retry. The OTA and firmware-read states end the upgrade.
        switch (deviceInfo.status) {
            case 4://STATUS_LOGOUT
                LogUtil.e("-STATUS_LOGOUT:" + deviceInfo.status + "===otaCompleted:"+otaCompleted+"===upgradeStatus:"+upgradeStatus);
                // A logout before the upgrade starts or after success needs no action, which is
                // why this branch is empty.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED || upgradeStatus == READY_UPGRADED) {
                } else {
                    //升级过程中断开：OTA已完成则重新扫描，否则延时后重新准备连接
                    delayHandler.removeCallbacksAndMessages(null);
                    // Clearing delayHandler drops any pending step of the old OTA chain. The
                    // delayed prepareConnectDevice resets upgradeStatus, so startOta can begin
                    // again.
                    if (otaCompleted) {
                        startScan();
                    } else {
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                prepareConnectDevice();
                            }
                        }, 2000);
                    }
                }
                break;
            case 3://STATUS_LOGIN
                // Logins before the user starts are ignored. A login after a final result closes
                // the screen.
                if (upgradeStatus == NOT_UPGRADED) {
                    return;
                }
                LogUtil.e("---STATUS_LOGIN:" + deviceInfo.status);
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {//升级结束后登录则退出
                    quit();
                } else {
                    //强制开启通知
                    TelinkLightService.Instance().enableNotification();
                    // Low-power devices ask the gateway for device info, and its reply reaches
                    // onStatusNotify and the server check. Other devices start the OTA unless it
                    // has already completed.
                    if (isLPWDevice) {
                        GatewayClient.getMeshLightDeviceInfo(Integer.parseInt(deviceInfoDto.getMeshAddress()), 0, deviceInfoDto.isDeviceOnLine(), deviceInfoDto.isGatewayOnLine());
                    } else if(!otaCompleted){
                        startOta();
                    }
                }
                break;
            case 1://STATUS_CONNECTED
                LogUtil.e("---STATUS_CONNECTED---");
                // A connect leads to login, except on the mesh path after a failure, where no
                // login is sent.
                if (isLPWDevice) {
                    loginMesh();
                } else {
                    LogUtil.e("---STATUS_CONNECTED:" + deviceInfo.status);
                    if (upgradeStatus != UPDATE_FAILED) {
                        loginMesh();
                    }
                }
                break;
            case 52: {//STATUS_OTA_PROGRESS
                // The event's args are read as OtaDeviceInfo here. At 100 the percentage is
                // replaced with the finished text.
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                animLoadingProgress.setText(getString(R.string.downlight060) + otaDeviceInfo.progress + "%");
                if (otaDeviceInfo.progress == 100) {
                    animLoadingProgress.setText(getText(R.string.common_mix_251));
                }
                LogUtil.e("---STATUS_OTA_PROGRESS:" + deviceInfo.status + "===progress:" + otaDeviceInfo.progress);
            }
            break;
            case 51://STATUS_OTA_FAILURE
                LogUtil.e("---STATUS_OTA_FAILURE:" + deviceInfo.status);
                upgradeFailed();
                break;
            case 50://STATUS_OTA_COMPLETED
                LogUtil.e("---STATUS_OTA_COMPLETED:" + deviceInfo.status);
                // Mesh devices are not marked successful here, because success needs the later
                // firmware read to report tarVersion. Low-power devices succeed as soon as the OTA
                // completes.
                otaCompleted = true;
                if (isLPWDevice) {
                    upgradeSuccess();
                }
                break;
            case 61://STATUS_GET_FIRMWARE_FAILURE
                LogUtil.e("---STATUS_GET_FIRMWARE_FAILURE:" + deviceInfo.status);
                upgradeFailed();
                break;
            case 60://STATUS_GET_FIRMWARE_COMPLETED
                LogUtil.e("---STATUS_GET_FIRMWARE_COMPLETED:" + deviceInfo.status);
                DeviceInfo connectDeviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
                String version = connectDeviceInfo.firmwareRevision;
                LogUtil.e("------------tarVersion = " + tarVersion+", version = "+version);
                // Success needs both a completed OTA and a reported revision equal to the four
                // characters read from the image. Any other revision leaves the state unchanged.
                if (otaCompleted && tarVersion.equals(version)) {
                    LogUtil.e("------------ota success------------------");
                    upgradeSuccess();
                }
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        if (event != null) {
            // Info is accepted when no mesh address is known or when the event's address matches
            // the device's address, compared as ints.
            if (deviceInfoDto == null || StringUtil.isEmpty(deviceInfoDto.getMeshAddress()) || event.getMeshAddress() == Integer.valueOf(deviceInfoDto.getMeshAddress()).intValue()) {
                onStatusNotify(event.getDeviceInfo());
            }
        }
    }

    public void onStatusNotify(byte[] params) {
        // The raw bytes are parsed into version and mesh id. The packaged version is shown and
        // sent to the server, whose answer moves the screen to the check result page.
        MeshLightDeviceInfo mLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(params);
        meshLightDeviceInfo = mLightDeviceInfo;
        if (meshLightDeviceInfo != null) {
            String currentVersion = MeshLightUtils.packageFirmwareVersion(meshLightDeviceInfo.getDeviceVersion());
            tvCurrentVersionCode.setText(getString(R.string.remote073) + currentVersion);
            requestFirmwareVersion(currentVersion, meshLightDeviceInfo.getDeviceMeshId());
        }
    }

    private void loginMesh() {
        // Login is skipped unless both mesh name and password are set. The account is sent as the
        // name, and both values are converted by Strings.stringToBytes with length 16.
        if (TextUtils.isEmpty(deviceInfoDto.getMeshName()) || TextUtils.isEmpty(deviceInfoDto.getMeshPassword())) {
            LogUtil.e("-------login---------失败");
            return;
        }
        LogUtil.e("-------login---------" + deviceInfoDto.getMeshAccount());
        TelinkLightService.Instance().login(Strings.stringToBytes(deviceInfoDto.getMeshAccount(), 16), Strings.stringToBytes(deviceInfoDto.getMeshPassword(), 16));
    }

    private void upgradeFailed() {
        // Shows the failed page, then after 1 s starts the delayed exit, so the screen closes
        // about 11 s after a failure.
        dismissLoading();
        upgradeStatus = UPDATE_FAILED;//升级更新失败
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

    private void upgradeSuccess() {
        // The status is set first so that a following login event calls quit. The screen also
        // closes 10 s later through autoConnectMesh.
        upgradeStatus = UPDATE_SUCCESS;//升级更新成功
        showToast(getString(R.string.remote077));
        autoConnectMesh();
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, newFirmwareVersion.getVersion(), deviceInfoDto));
    }

    private void autoConnectMesh() {
        // Shows loading and closes the screen after 10 s through finishHandler. onDestroy cancels
        // this if the screen closes first.
        showLoading();
        finishHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                quit();
            }
        }, 10 * 1000);
    }

    private void quit() {
        // Guarded against a destroyed activity because login events and timers can call it late.
        // Besides this screen, AppManager is asked to finish CameraPlayActivity and
        // DeviceSafeLightSetActivity.
        if (isDestroyed())
            return;
        dismissLoading();
        AppManager.getAppManager().finishActivityTransition(this);
        AppManager.getAppManager().finishActivity(CameraPlayActivity.class);
        AppManager.getAppManager().finishActivity(DeviceSafeLightSetActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing() || event == null) return;
        switch (event.getBlueState()) {
            // Turning Bluetooth off during an upgrade fails it at once. Turning Bluetooth on only
            // restores the button.
            case BluetoothAdapter.STATE_OFF:
                isBluetoothEnabled = false;
                setUpdateBtnStateUI();
                if (upgradeStatus == DURING_UPGRADE) {
                    upgradeFailed();
                }
                break;
            case BluetoothAdapter.STATE_ON:
                isBluetoothEnabled = true;
                setUpdateBtnStateUI();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three handlers are cleared so that no pending timer touches views or restarts a step
        // after destruction.
        delayHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }

}
