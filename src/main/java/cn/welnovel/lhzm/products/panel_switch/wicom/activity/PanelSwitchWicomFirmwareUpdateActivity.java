/*
 * Runs the firmware-upgrade screen for one device and follows one of two flows, chosen by isWicom.
 * The WiCom flow asks the device for its info through DownLightWIComClient, checks the reported
 * version with the server in requestUpgrateInfo, starts updateFirmware, and finishes when a
 * matching SigmeshLightProgressEvent reaches 100. The mesh flow checks the server with
 * requestFirmwareVersion, downloads the file, reads it into memory, connects and logs in through
 * TelinkLightService, puts the device into OTA mode and pushes the bytes, then reads progress and
 * results from MeshDeviceEvent. Both flows share upgradeStatus, which gates retries, the back
 * button and how status events are handled. Three Handlers hold the timeouts and delayed steps,
 * and onDestroy clears all of them.
 */
package cn.welnovel.lhzm.products.panel_switch.wicom.activity;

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

public class PanelSwitchWicomFirmwareUpdateActivity extends BaseActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ll_first_page)
    LinearLayout llFirstPage;
    @BindView(R.id.tv_current_version_code)
    TextView tvCurrentVersionCode;
    @BindView(R.id.check_update_btn)
    TextView checkUpdateBtn;
    @BindView(R.id.tv_latest_version)
    TextView tvLatestVersion;
    @BindView(R.id.iv_device_upgrade)
    ImageView ivDeviceUpgrade;
    @BindView(R.id.tv_tips_title)
    TextView tvTipsTitle;
    @BindView(R.id.tv_tips_describe)
    TextView tvTipsDescribe;
    @BindView(R.id.btn_bottom)
    TextView btnBottom;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.ll_upgrading)
    LinearLayout llUpgrading;
    @BindView(R.id.tv_update_tips_title)
    TextView tvUpdateTipsTitle;
    @BindView(R.id.tv_update_tips_describe)
    TextView tvUpdateTipsDescribe;
    @BindView(R.id.anim_loading_progress)
    TextView animLoadingProgress;
    @BindView(R.id.start_upgrading)
    TextView startUpgrading;
    @BindView(R.id.upgrade_failed)
    LinearLayout llUpgradeFailed;
    @BindView(R.id.tv_failed_tips_describe)
    TextView tvFailedTipsDescribe;
    @BindView(R.id.lly_wake_hint)
    LinearLayout llyWakeHint;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.tv_lpw_device_upgrade_hint)
    TextView tvLpwDeviceUpgradeHint;
    @BindView(R.id.remote_page)
    LinearLayout remotePage;

    /**
     * The downloaded file is saved under this base name plus the URL's extension, so each download
     * overwrites the previous one.
     */
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * Page selectors for showFirmwarePage: 1 is the first page, 2 is the upgrading page and 3 is
     * the remote wake-hint page.
     */
    private static final int FirmwareUpdate1 = 1;
    private static final int FirmwareUpdate2 = 2;
    private static final int FirmwareUpdate3 = 3;
    /**
     * Outcome values for upgradeStatus, which continue the 0 to 2 lifecycle below. UPDATE_SUCCESS
     * shares the value 3 with FirmwareUpdate3, but the two are only ever compared against
     * different variables.
     */
    private static final int UPDATE_SUCCESS = 3;
    private static final int UPDATE_FAILED = 4;
    /**
     * Passed to showLoading when a firmware download starts.
     */
    private static final int UPGRADED_TIMEOUT = 20000;

    /**
     * Lifecycle values for upgradeStatus: NOT_UPGRADED at start, READY_UPGRADED once the user
     * starts the flow, and DURING_UPGRADE while the firmware is being sent.
     */
    private static final int NOT_UPGRADED = 0;
    private static final int READY_UPGRADED = 1;
    private static final int DURING_UPGRADE = 2;
    /**
     * Set only by a successful server check in requestFirmwareVersion or requestUpgrateInfo. It
     * stays null until then, and the upgrade button does nothing while it is null.
     */
    private FirmwareUpdateInfo.VersionInfoBean newFirmwareVersion;
    /**
     * Comes from the bundle, or from the application's current device when the bundle has none.
     * Most methods dereference it without a null check.
     */
    private DevicelistInfo.DeviceInfo deviceInfoDto;
    private MeshLightDeviceInfo firmwareInfo;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    private boolean isBluetoothEnabled;
    private CommonCenterDialog commonCenterDialog;
    private Handler handler = new Handler();
    private Handler delayHandler = new Handler();
    private Handler finishHandler = new Handler();
    private String tarVersion;
    private byte[] firmware;
    /**
     * Set when STATUS_OTA_COMPLETED arrives and reset by prepareConnectDevice. It decides whether
     * a logout triggers a rescan and whether a version readback counts as success.
     */
    private boolean otaCompleted;
    private String deviceVersion;
    private int upgradeStatus = NOT_UPGRADED;
    private MeshLightDeviceInfo meshLightDeviceInfo;
    /**
     * True for product type 7, and for type 17 when the series is not a common panel. These
     * devices show the wake-hint page first and call startOta without checking the current
     * connection.
     */
    private boolean isLPWDevice = false;
    private boolean isWicom = false;
    /**
     * Stops a second connect when the same WiCom device is scanned again. wicomUpdateFailRunnable
     * clears it so that a later scan can retry.
     */
    public boolean isWiconConnecting;

    @Override
    protected int getViewId() {
        return R.layout.activity_panelswitch_wicom_firmware_update;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both extras are read as Serializable. A missing firmware info leaves firmwareInfo null,
        // and initView and setDeviceOTAMode handle that case.
        this.firmwareInfo = (MeshLightDeviceInfo) bundle.getSerializable("bundle_key_firmware_info");
        this.deviceInfoDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("bundle_key_device_item_info");
        if (deviceInfoDto == null) {
            deviceInfoDto = MyApplication.getApp().getDeviceInfo();
        }

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe162);
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        // Must be set before initView, because firmwareUpdateState reads isWicom when the server
        // answer arrives.
        isWicom = HomeUtil.isWiCom(deviceInfoDto.getConnectModel());
        initView();
        HomeCacheUtil.getInstance().setIsGoToSearchDevice(true);
    }

    private void initView() {
        // The current version label is filled only when the bundle carried a non-empty version;
        // otherwise it keeps its layout text.
        if (firmwareInfo != null && !StringUtil.isEmpty(firmwareInfo.getDeviceVersion())) {
            deviceVersion = firmwareInfo.getDeviceVersion();
            tvCurrentVersionCode.setText(getString(R.string.remote073) + MeshLightUtils.packageFirmwareVersion(deviceVersion));
        }
        if (deviceInfoDto != null) {
            // Product types 7 and non-common-series 17 skip the server check and show the
            // wake-hint page. Every other case queries the server, but only when both the firmware
            // info and the version are known.
            switch (deviceInfoDto.getProductType()) {
                case 7:
                    isLPWDevice = true;
                    showFirmwarePage(FirmwareUpdate3);
                    break;
                case 17:
                    if (SmartPanelUtil.isCommonPanel(deviceInfoDto.getSeriesCategory())) {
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
        // All three tip texts are run through StringUtil.getFromHtmlString, so markup in the
        // string resources is rendered.
        tvTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub013))));
        tvFailedTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub013))));
        tvUpdateTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub016))));
    }

    private void setUpdateBtnStateUI() {
        // The button only changes its look here. The click handler separately refuses to act while
        // isBluetoothEnabled is false.
        btnBottom.setBackgroundResource(isBluetoothEnabled ? R.drawable.shape_519dfc_border_r22_btn : R.drawable.shape_e2e2e2_border_r22_btn);
        btnBottom.setTextColor(getResources().getColor(isBluetoothEnabled ? R.color.color_519DFC : R.color.color_E2E2E2));
    }


    private void showFirmwarePage(int stepFirmwareAction) {
        // Exactly one of the three pages is visible for steps 1 to 3, and any other value hides
        // all three. The failed page is not touched here.
        llFirstPage.setVisibility(stepFirmwareAction == FirmwareUpdate1 ? View.VISIBLE : View.GONE);
        llUpgrading.setVisibility(stepFirmwareAction == FirmwareUpdate2 ? View.VISIBLE : View.GONE);
        remotePage.setVisibility(stepFirmwareAction == FirmwareUpdate3 ? View.VISIBLE : View.GONE);
        switch (stepFirmwareAction) {
            case FirmwareUpdate3:
                int screenWidth = DeviceUtil.getScreenWidth(this);
                // The hint image height is four fifths of the screen width; for example, 1080 px
                // gives 864 px, and the container is resized to match.
                int gifWh = screenWidth * 4 / 5;
                switch (deviceInfoDto.getProductType()) {
                    case 17:
                        // For type 17 the hint is set up only for the low-power variant. A common
                        // panel reaches page 3 only through type 7 handling, so it never shows an
                        // empty hint here.
                        if (isLPWDevice) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gifWh);
                            llyWakeHint.setLayoutParams(layoutParams);
                            tvLpwDeviceUpgradeHint.setText(R.string.switch090);
                            Glide.with(this)
                                    .load(R.drawable.panel_upgrade_hint)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(ivGif);

                        }
                        break;
                    case 7:
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gifWh);
                        llyWakeHint.setLayoutParams(layoutParams);
                        tvLpwDeviceUpgradeHint.setText(R.string.remote071);
                        Glide.with(this)
                                .load(deviceInfoDto.getSeriesCategory() == 6 ? R.drawable.gif_remote_update_normal : R.drawable.gif_remote_update_mini)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(ivGif);


                        break;
                }

                break;
        }
    }

    /**
     * 请求固件更新信息
     */
    private void requestFirmwareVersion(String version, String deviceMeshId) {
        // showLoading is paired with dismissLoading in both callbacks. Each callback returns first
        // if the activity is finishing, so a late reply does not touch the views.
        showLoading();
        mDeviceApi.firmwareUpdate(version, deviceInfoDto.getDeviceCode(), deviceMeshId).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo result) {
                if (isFinishing()) return;
                dismissLoading();
                // The first page is shown whether or not an update exists. Only the button state
                // and the version label differ between the two cases.
                showFirmwarePage(FirmwareUpdate1);
                // A non-null versionInfo is taken to mean a newer firmware is offered; its URL is
                // used later by downloadFirmware.
                if (result != null && result.getVersionInfo() != null) {
                    newFirmwareVersion = result.getVersionInfo();
                    firmwareUpdateState(true);
                } else {
                    firmwareUpdateState(false);
                }
            }

            @Override
            public void fail(int error) {
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(PanelSwitchWicomFirmwareUpdateActivity.this, error);
                firmwareUpdateState(false);
            }
        });
    }

    private void firmwareUpdateState(boolean flag) {
        if (flag) {
            btnBottom.setVisibility(View.VISIBLE);
            checkUpdateBtn.setVisibility(View.GONE);
            // This branch needs newFirmwareVersion to be set already, and both callers assign it
            // just before calling with true.
            tvLatestVersion.setText(getString(R.string.common_mix_095) + newFirmwareVersion.getVersion());
            ivDeviceUpgrade.setImageResource(R.mipmap.icon_upgrade_rocket);
            if (isWicom) {
                tvTipsTitle.setVisibility(View.GONE);
                tvTipsDescribe.setVisibility(View.GONE);
            }
            setUpdateBtnStateUI();
        } else {
            // INVISIBLE keeps the button's space in the layout, so the page does not shift when an
            // update later appears.
            btnBottom.setVisibility(View.INVISIBLE);
            checkUpdateBtn.setVisibility(View.VISIBLE);
            tvLatestVersion.setText(getString(R.string.common_group_069));
            // WiCom devices get no manual re-check button; a new check only happens through the
            // start_upgrading flow.
            if (isWicom) {
                checkUpdateBtn.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.toolbar_back, R.id.btn_bottom, R.id.btn_again, R.id.check_update_btn, R.id.start_upgrading})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.btn_bottom:
            case R.id.btn_again:
                // btn_bottom and btn_again share this path. WiCom devices upgrade directly, while
                // mesh devices must first download the file, and an empty URL makes the click do
                // nothing.
                if (!isBluetoothEnabled) return;
                if (newFirmwareVersion != null) {
                    if (isWicom) {
                        startUpgradingWicomDevice();
                    } else {
                        if (!StringUtil.isEmpty(newFirmwareVersion.getUrl()))
                            downloadFirmware(newFirmwareVersion.getUrl());
                    }
                }
                break;
            case R.id.start_upgrading:
                // Marks the flow as started so that later login events are handled. WiCom asks the
                // device for its info under a 10 s failure timer, and the answer arrives in
                // meshLightDeviceInfo(SigmeshLightDeviceInfoEvent). Mesh devices start a scan that
                // ends in connect and login.
                upgradeStatus = READY_UPGRADED;
                showLoading();
                if (isWicom) {
                    LogUtil.e("---WICOM 获取固件信息---");
                    handler.postDelayed(wicomUpdateFailRunnable, 10000);
                    DownLightWIComClient.getInstance().getDeviceInfo(deviceInfoDto.getDeviceMac());
                } else {
                    //设备升级
                    startScan();
                }
                break;
            case R.id.check_update_btn:
                if (firmwareInfo != null && !TextUtils.isEmpty(deviceVersion)) {
                    checkUpdateBtn.setVisibility(View.GONE);
                    // Re-queries the server with the version already stored and hides the button
                    // so it cannot be pressed twice while the request runs.
                    requestFirmwareVersion(deviceVersion, firmwareInfo.getDeviceMeshId());
                }
                break;
        }
    }

    public void startUpgradingWicomDevice() {
        // Returns early if an upgrade is already running, so repeated taps start only one
        // updateFirmware call.
        if (upgradeStatus == DURING_UPGRADE) return;
        upgradeStatus = DURING_UPGRADE;
        llFirstPage.setVisibility(View.GONE);
        llUpgradeFailed.setVisibility(View.GONE);
        llUpgrading.setVisibility(View.VISIBLE);
        tvUpdateTipsTitle.setVisibility(View.GONE);
        tvUpdateTipsDescribe.setVisibility(View.VISIBLE);
        tvUpdateTipsDescribe.setText(getResources().getString(R.string.strip091));
        // Sends the upgrade request for the device MAC. Progress comes back as
        // SigmeshLightProgressEvent, handled in onProgressEvent.
        DownLightWIComClient.getInstance().updateFirmware(deviceInfoDto.getDeviceMac(), true, 0, 0, 0, 0);
        //5分钟超时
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
        }, 300000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComLightEvent(WiComScanCallbackEvent wiComScanCallbackEvent) {
        // The scanned name is compared with the device serial number without regard to case.
        // Events for other devices are ignored.
        if (wiComScanCallbackEvent.s.toUpperCase().equalsIgnoreCase(deviceInfoDto.getSerialNum())) {
            if (!isWiconConnecting) {
                // Replaces the info-request timer with a new 10 s connect timer, so a slow connect
                // still ends in the failure toast.
                handler.removeCallbacks(wicomUpdateFailRunnable);
                isWiconConnecting = true;
                LogUtil.e("---WICOM 扫描到设备---" + wiComScanCallbackEvent +"------"+deviceInfoDto.getSerialNum());
                LogUtil.e("---WICOM 设备开始连接---");
                handler.postDelayed(wicomUpdateFailRunnable, 10000);
                WiComClient.getInstance().connect(wiComScanCallbackEvent.bluetoothDevice);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComEvent(WicomConnectEvent wicomConnectEvent) {
        // Only successful connects are acted on. After a 5 s pause the device info is requested
        // again under a fresh 10 s timer, whose answer leads to requestUpgrateInfo.
        if (wicomConnectEvent.isConnect) {
            handler.removeCallbacks(wicomUpdateFailRunnable);
            LogUtil.e("---WICOM 连接成功---");
            handler.postDelayed(() -> {
                LogUtil.e("---WICOM 获取固件信息---");
                handler.postDelayed(wicomUpdateFailRunnable, 10000);
                DownLightWIComClient.getInstance().getDeviceInfo(deviceInfoDto.getDeviceMac());
            }, 5000);
        }
    }

    /**
     * Shared failure timer for the WiCom scan, connect and info steps. It only clears the
     * connecting flag, hides loading and shows a toast; upgradeStatus and the visible page stay as
     * they were.
     */
    public Runnable wicomUpdateFailRunnable = new Runnable() {
        @Override
        public void run() {
            isWiconConnecting = false;
            if (isDestroyed()) return;
            dismissLoading();
            showToast(R.string.mesh_upgrade026);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(SigmeshLightDeviceInfoEvent event) {
        if (isDestroyed()) return;
        // Events are handled only while the inherited isFront flag is set, so another screen that
        // asks for device info does not trigger a server check here.
        if (isFront) {
            LogUtil.e("---WICOM 获取到固件信息---" + event + "---" + deviceInfoDto.getDeviceMac());
            // The serial number in the reply identifies the device. A match cancels the pending
            // failure timer and sends the converted version to the server.
            if (event.param.sn.equalsIgnoreCase(deviceInfoDto.getSerialNum())) {
                handler.removeCallbacks(wicomUpdateFailRunnable);
                String rV = MeshLightUtils.getRequestFirmwareVersion(event.param.ver);
                requestUpgrateInfo(rV);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) return;
        SMVM_MLO_UPDATE_PARAM param = event.param;
        // Only acknowledged updates with a non-zero mode continue. The enter and exit values are
        // treated as minutes and turned into milliseconds (for example, 90 gives 5400000 ms), and
        // the result is only logged.
        if (param.cmd_ack != 0) return;
        if (param.mode == 0) return;
        Date startTime = new Date(param.enter * 60 * 1000);
        Date finishTime = new Date(param.exit * 60 * 1000);
        LogUtil.e("------SigmeshLightUpdateEvent-------" + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        if (isFinishing()) return;
        // The magnitude is used, so a reported -40 is shown as 40 %.
        int progress = Math.abs(event.param.progress);
        LogUtil.e("---wicom 升级进度---" + progress);
        // Progress cannot be matched without a MAC, so such events are dropped. Otherwise only
        // events whose destination equals this device's MAC update the view.
        if (StringUtil.isEmpty(deviceInfoDto.getDeviceMac())) return;
        if (event.param.dst.equalsIgnoreCase(deviceInfoDto.getDeviceMac())) {
            animLoadingProgress.setText(getResources().getString(R.string.downlight060) + progress + "%");
            dismissLoading();
            // At 100 % every pending callback on handler is removed, including the 5-minute and
            // failure timers. The new version is then broadcast and the screen finishes at once.
            if (progress == 100) {
                handler.removeCallbacksAndMessages(null);
                upgradeStatus = UPDATE_SUCCESS;
                showToast(getString(R.string.remote077));
                EventBus.getDefault().post(new FirmwareUpgradeEvent(true, newFirmwareVersion.getVersion(), deviceInfoDto));
                AppManager.getAppManager().finishActivity(this);
            }
        }
    }

    private void requestUpgrateInfo(String version) {
        // The version passes through getRequestFirmwareVersion before it is sent with the user
        // token and device code.
        String rV = MeshLightUtils.getRequestFirmwareVersion(version);
        String token = Http.getUserCode();
        requestApi.checkFirmwareUpdate(token, rV, deviceInfoDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo result) {
                if (isFinishing()) return;
                dismissLoading();
                showFirmwarePage(FirmwareUpdate1);
                // The server answers with a flag and a version. Only the version string is wrapped
                // into a VersionInfoBean, which is all the WiCom upgrade path reads.
                if (result.isNeedUpgrade()) {
                    newFirmwareVersion = new FirmwareUpdateInfo.VersionInfoBean(result.getFirmwareVersion().getVersion());
                    firmwareUpdateState(true);
                } else {
                    firmwareUpdateState(false);
                }
            }

            @Override
            public void fail(int error) {
                // Unlike requestFirmwareVersion, a failure here only shows the error and leaves
                // the page and button as they were.
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(PanelSwitchWicomFirmwareUpdateActivity.this, error);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While firmware is being sent, back opens a confirmation instead of leaving. In every
        // other state the normal back handling applies.
        if (upgradeStatus == DURING_UPGRADE) {
            showReturnDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showReturnDialog() {
        // The dialog is built once, with its text chosen by isWicom at that moment. Confirm calls
        // quit, and cancel leaves the upgrade running.
        if (commonCenterDialog == null) {
            String tipScript = getResources().getString(isWicom ? R.string.strip092 : R.string.hub017);
            commonCenterDialog = new CommonCenterDialog(this, tipScript, null, null,
                    new CommonCenterDialog.OnClickListener() {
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

    private void downloadFirmware(String url) {
        showLoading(UPGRADED_TIMEOUT);
        showToast(R.string.common_mix_250);
        // Downloads go to a firmware folder inside the cache directory. mkdir creates only that
        // last level, so the cache directory itself must already exist.
        String userDirPath = StorageUtils.getCacheDirectory(mContext) + "/" + "firmware";
        File destDir = new File(userDirPath);
        if (!destDir.isDirectory()) {
            destDir.mkdir();
        }
        // The extension is whatever follows the last dot, so a URL ending in fw_v2.bin is saved as
        // mesh_light_firmware.bin. A URL with no dot uses the whole URL as the suffix.
        String suffix = url.substring(url.lastIndexOf(".") + 1);
        final String meshLightUpdatePath = userDirPath + "/" + firmware_name + "." + suffix;
        LogUtil.e("meshLightUpdatePath = " + meshLightUpdatePath);
        File path = new File(meshLightUpdatePath);
        // Any earlier file is deleted first so that an old download is not read by mistake.
        if (path.exists()) {
            path.delete();
        }
        FileDownloader.getImpl().create(url)
                .setPath(meshLightUpdatePath)
                .setListener(new FileDownloadLargeFileListener() {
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
                    protected void completed(BaseDownloadTask task) {
                        LogUtil.e("---Downloader completed---");
                        readFirmware(meshLightUpdatePath);
                        prepareConnectDevice();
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

    private void readFirmware(String firmwarePath) {
        try (InputStream is = new FileInputStream(firmwarePath)) {
            // The array is sized from available() and filled by a single read.
            firmware = new byte[is.available()];
            is.read(firmware);
            byte[] buf = new byte[4];
            // Bytes 2 to 5 of the file are taken as the target version text; for example, the
            // bytes '1','2','3','4' give "1234". After OTA this is compared with the device's
            // firmwareRevision.
            System.arraycopy(firmware, 2, buf, 0, 4);
            tarVersion = new String(buf);
            is.close();
        } catch (IOException e) {
            // An IOException is only logged, and firmware can then stay null. onSetModeComplete
            // checks for that and sends nothing.
            e.printStackTrace();
        }
    }

    private void prepareConnectDevice() {
        // Resets the state so that startOta's guard passes, including when this is rerun 2 s after
        // a logout mid-upgrade.
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        if (isLPWDevice) {
            startOta();
        } else {
            DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
            // A non-LPW device is upgraded at once only if the currently connected mesh device's
            // serial number equals this device's MAC. Otherwise a scan and login come first, and
            // the login calls startOta.
            if (deviceInfo != null
                    && !TextUtils.isEmpty(deviceInfoDto.getDeviceMac())
                    && deviceInfo.serialNumber.equals(deviceInfoDto.getDeviceMac())) {
                LogUtil.e("--prepareConnectDevice---startOta----");
                startOta();
            } else {
                LogUtil.e("--prepareConnectDevice---startScan----");
                startScan();
            }
        }
    }

    /**
     * 开始升级
     */
    private synchronized void startOta() {
        dismissLoading();
        LogUtil.e("---------startOta--------upgradeStatus:" + upgradeStatus);
        // Synchronized, and returns early if already running, because both login events and
        // prepareConnectDevice can call it.
        if (upgradeStatus == DURING_UPGRADE) return;
        upgradeStatus = DURING_UPGRADE;
        llFirstPage.setVisibility(View.GONE);
        llUpgradeFailed.setVisibility(View.GONE);
        llUpgrading.setVisibility(View.VISIBLE);
        // Removing all pending delayHandler tasks stops any earlier state query or mode check
        // chain before a new one is scheduled.
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDeviceOTAState();
            }
        }, 3000);
    }

    /**
     * 查询设备是否在OTA状态
     */
    private void getDeviceOTAState() {
        // Sends the state query without waiting for a reply. After 1 s the timeout task moves on
        // to setDeviceOTAMode unless delayHandler has been cleared in the meantime.
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xc7, 0, new byte[]{0x20, 0x05});
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }

    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            //查询设备是否在OTA状态超时了，则重新设置设备进入OTA状态
            setDeviceOTAMode();
        }
    };

    /**
     * 设置设备为OTA状态
     */
    private void setDeviceOTAMode() {
        // The mesh id defaults to 0 when it is unknown. A non-numeric id makes parseInt throw.
        int deviceMeshId = 0;
        if (firmwareInfo != null && !StringUtil.isEmpty(firmwareInfo.getDeviceMeshId())) {
            deviceMeshId = Integer.parseInt(firmwareInfo.getDeviceMeshId());
        }

        byte[] opcodeData = new byte[5];
        opcodeData[0] = 0x10;
        opcodeData[1] = 0x06;
        opcodeData[2] = 0x0;
        // The mesh id is written low byte first and only its low 16 bits are kept; for example,
        // 300 (0x012C) becomes 0x2C then 0x01.
        opcodeData[3] = (byte) (deviceMeshId & 0xFF);
        opcodeData[4] = (byte) (deviceMeshId >> 8 & 0xFF);

        LogUtil.e("--------set device OTA mode--------");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xc7, 0, opcodeData);
        // After 500 ms the firmware is pushed whether or not the device answered the mode command.
        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            //设置设备为OTA状态没有反应，则直接开始升级
            onSetModeComplete();
        }
    };

    /**
     * 开始推送固件包
     */
    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------" + Arrays.toString(firmware));
        // With no firmware bytes nothing is sent, and the page stays on the upgrading view.
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        LogUtil.e("----startScan---meshName = " + deviceInfoDto.getMeshAccount());
        MeshConfig.setIsNewAddMeshDevice(true);
        // The service is put into idle mode before scanning. The scan is limited to the device's
        // mesh account name and to 15 seconds, and its results arrive as MeshLightScanEvent.
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(deviceInfoDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("---onLeScanInfo---" + deviceInfo.serialNumber + "---" + deviceInfoDto.getDeviceMac());
        // The scanned serial number is matched against the stored MAC without regard to case. On a
        // match the scan is idled and the device is connected by its MAC, with status changes
        // arriving as MeshDeviceEvent.
        if (deviceInfo.serialNumber.equalsIgnoreCase(deviceInfoDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + deviceInfoDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {
        // Result 1 forwards the found device. 2 (timeout) is only logged and leaves the loading
        // indicator up, while 3 (completed) hides it.
        int result = event.getScanResult();
        switch (result) {
            case 2: // scan timeout
                LogUtil.e("--LE_SCAN_TIMEOUT---");
                break;
            case 3: // scan completed
                dismissLoading();
                LogUtil.e("--LE_SCAN_COMPLETED---");
                break;
            case 1: // device found
                DeviceInfo deviceInfo = event.getDeviceInfo();
                onLeScanInfo(deviceInfo);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        // The event argument is read as a DeviceInfo for its status. For progress events the same
        // argument is cast to OtaDeviceInfo.
        DeviceInfo deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
        int errorCode = deviceInfo.status;

        OtaDeviceInfo otaDeviceInfo;
        switch (errorCode) {
            case 3: // STATUS_LOGIN
                // Logins before the flow starts are ignored. A login after success or failure
                // closes the screen.
                if (upgradeStatus == NOT_UPGRADED) return;
                LogUtil.e("---STATUS_LOGIN:" + errorCode);
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    quit();
                    return;
                }
                TelinkLightService.Instance().enableNotification();
                if (isLPWDevice) {
                    // The low-power path asks the gateway for device info. The answer comes back
                    // through MeshLightDeviceInfoEvent and onStatusNotify, which queries the
                    // server and shows the upgrade button.
                    GatewayClient.getMeshLightDeviceInfo(Integer.parseInt(deviceInfoDto.getMeshAddress()),
                            0, deviceInfoDto.isDeviceOnLine(),
                            deviceInfoDto.isGatewayOnLine());
                } else {
                    // Starts OTA again after a reconnect unless it already finished. The guard in
                    // startOta blocks a duplicate while one is running.
                    if (!otaCompleted) {
                        startOta();
                    }
                }
                break;
            case 1: // STATUS_CONNECTED
                LogUtil.e("---STATUS_CONNECTED---");
                if (isLPWDevice) {
                    loginMesh();
                } else {
                    LogUtil.e("---STATUS_CONNECTED:" + errorCode);
                    // After a failure a non-LPW device is not logged in again; low-power devices
                    // always log in.
                    if (upgradeStatus != UPDATE_FAILED) loginMesh();
                }
                break;
            case 51: // STATUS_OTA_FAILURE
                LogUtil.e("---STATUS_OTA_FAILURE:" + errorCode);
                upgradeFailed();
                break;
            case 52: // STATUS_OTA_PROGRESS
                otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                animLoadingProgress.setText(getString(R.string.downlight060) + otaDeviceInfo.progress + "%");
                // At 100 % the percentage text is replaced by a completion message.
                if (otaDeviceInfo.progress == 100) {
                    animLoadingProgress.setText(getText(R.string.common_mix_251));
                }
                LogUtil.e("---STATUS_OTA_PROGRESS:" + errorCode + "===progress:" + otaDeviceInfo.progress);
                break;
            case 60: // STATUS_GET_FIRMWARE_COMPLETED
                LogUtil.e("---STATUS_GET_FIRMWARE_COMPLETED:" + errorCode);
                deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
                String version = deviceInfo.firmwareRevision;
                LogUtil.e("------------tarVersion = " + tarVersion + ", version = " + version);
                // Success for non-LPW devices needs both the OTA-completed flag and a version
                // readback equal to the target version from the file header.
                if (otaCompleted && tarVersion.equals(version)) {
                    LogUtil.e("------------ota success------------------");
                    upgradeSuccess();
                }
                break;
            case 50: // STATUS_OTA_COMPLETED
                LogUtil.e("---STATUS_OTA_COMPLETED:" + errorCode);
                otaCompleted = true;
                // Low-power devices count the completed transfer as success right away, without a
                // version readback.
                if (isLPWDevice) {
                    upgradeSuccess();
                }
                break;
            case 61: // STATUS_GET_FIRMWARE_FAILURE
                LogUtil.e("---STATUS_GET_FIRMWARE_FAILURE:" + errorCode);
                upgradeFailed();
                break;
            case 4: // STATUS_LOGOUT
                LogUtil.e("-STATUS_LOGOUT:" + errorCode + "===otaCompleted:" + otaCompleted + "===upgradeStatus:" + upgradeStatus);
                // Logout is acted on only during an upgrade or after a failure. Clearing
                // delayHandler also drops pending OTA steps and the delayed autoConnectMesh from
                // upgradeFailed.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED || upgradeStatus == READY_UPGRADED)
                    return;
                delayHandler.removeCallbacksAndMessages(null);
                // After a completed transfer the device is rescanned so that the new version can
                // be read. Before completion, prepareConnectDevice retries after 2 s.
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
                break;
            default:
                break;
        }
    }

    /**
     * 获取到设备当前的状态之后回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        if (event == null) return;
        // When a mesh address is known, events for other addresses are ignored. A non-numeric
        // stored address makes Integer.valueOf throw.
        if (deviceInfoDto != null && !StringUtil.isEmpty(deviceInfoDto.getMeshAddress())) {
            if (event.getMeshAddress() != Integer.valueOf(deviceInfoDto.getMeshAddress()).intValue())
                return;
        }
        onStatusNotify(event.getDeviceInfo());
    }

    /**
     * Mesh设备的当前状态发生变化后回调
     */
    public void onStatusNotify(byte[] data) {
        // The payload is parsed into a version and mesh id. A null result stops the update;
        // otherwise the label is refreshed and the server is asked again with that version.
        MeshLightDeviceInfo info = MeshUtil.getDeviceVersionAndMeshId(data);
        meshLightDeviceInfo = info;
        if (meshLightDeviceInfo == null)
            return;
        String currentVersion = MeshLightUtils.packageFirmwareVersion(meshLightDeviceInfo.getDeviceVersion());
        tvCurrentVersionCode.setText(getString(R.string.remote073) + currentVersion);
        requestFirmwareVersion(currentVersion, meshLightDeviceInfo.getDeviceMeshId());
    }

    private void loginMesh() {
        // The guard checks the mesh name and password, while the login itself sends the mesh
        // account and password, each turned into 16 bytes.
        if (TextUtils.isEmpty(deviceInfoDto.getMeshName()) || TextUtils.isEmpty(deviceInfoDto.getMeshPassword())) {
            LogUtil.e("-------login---------失败");
            return;
        }
        LogUtil.e("-------login---------" + deviceInfoDto.getMeshAccount());
        TelinkLightService.Instance().login(
                Strings.stringToBytes(deviceInfoDto.getMeshAccount(), 16),
                Strings.stringToBytes(deviceInfoDto.getMeshPassword(), 16));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing() || event == null)
            return;
        // Bluetooth turning off disables the button and fails an upgrade that is running. Turning
        // on only re-enables the button, and other adapter states are ignored.
        switch (event.getBlueState()) {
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

    private void upgradeFailed() {
        // Shows the failed page, then after 1 s starts autoConnectMesh, so the screen closes about
        // 11 s after a failure unless a logout clears delayHandler first.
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
     * 升级完成
     */
    private void upgradeSuccess() {
        // The status is set before anything else so that later login or logout events see a
        // finished upgrade. The broadcast carries the version from the server check.
        upgradeStatus = UPDATE_SUCCESS;
        showToast(getString(R.string.remote077));
        autoConnectMesh();
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, newFirmwareVersion.getVersion(), deviceInfoDto));
    }

    private void autoConnectMesh() {
        // Keeps the loading indicator up and closes the screen 10 s later through finishHandler.
        showLoading();
        finishHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                quit();
            }
        }, 10000);
    }

    private void quit() {
        // Does nothing once the activity is destroyed. Otherwise it closes this screen with a
        // transition and also finishes the two camera screens through AppManager.
        if (!isDestroyed()) {
            dismissLoading();
            AppManager.getAppManager().finishActivityTransition(this);
            AppManager.getAppManager().finishActivity(CameraPlayActivity.class);
            AppManager.getAppManager().finishActivity(DeviceSafeLightSetActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing all three handlers stops any pending timeout or delayed step from touching
        // views after destruction.
        delayHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }
}
