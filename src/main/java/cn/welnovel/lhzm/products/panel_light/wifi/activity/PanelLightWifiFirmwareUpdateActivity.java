/*
 * Runs the firmware update screen for one device, which can go one of two ways. For WiCom devices
 * it asks the device for its version through DownLightWIComClient and asks the server whether an
 * upgrade is needed. It then sends an update command and follows progress events until they report
 * 100%. For other devices it gets a version and URL from the server, downloads the image with
 * FileDownloader and reads it into memory. It then scans, connects and logs in through
 * TelinkLightService and pushes the image after a timed probe chain. The field upgradeStatus
 * (NOT_UPGRADED, READY_UPGRADED, DURING_UPGRADE, UPDATE_SUCCESS, UPDATE_FAILED) decides how each
 * @Subscribe handler reacts, and three Handlers carry the timeouts, which onDestroy cancels.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.activity;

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

public class PanelLightWifiFirmwareUpdateActivity extends BaseActivity {

    /**
     * Base name of the downloaded image; downloadFirmware adds the extension taken from the URL,
     * so each new download reuses the same cache path.
     */
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * Loading timeout of 20 000 ms passed to showLoading while the firmware downloads.
     */
    private static final int UPGRADED_TIMEOUT = 20 * 1000;
    /**
     * Values of upgradeStatus; the mesh event handlers compare against these to decide whether to
     * log in, start OTA, retry or quit.
     */
    private static final int NOT_UPGRADED = 0;
    private static final int READY_UPGRADED = 1;
    private static final int DURING_UPGRADE = 2;
    private static final int UPDATE_SUCCESS = 3;
    private static final int UPDATE_FAILED = 4;
    /**
     * Page selectors for showFirmwarePage: 1 is the version page, 2 is the progress page, 3 is the
     * wake hint page used by remotes and non-common panels.
     */
    private static final int FirmwareUpdate1 = 1;
    private static final int FirmwareUpdate2 = 2;
    private static final int FirmwareUpdate3 = 3;

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_latest_version)
    TextView tvLatestVersion;
    @BindView(R.id.btn_bottom)
    TextView btnBottom;
    @BindView(R.id.iv_device_upgrade)
    ImageView ivDeviceUpgrade;
    @BindView(R.id.tv_tips_title)
    TextView tvTipsTitle;
    @BindView(R.id.tv_tips_describe)
    TextView tvTipsDescribe;
    @BindView(R.id.ll_first_page)
    LinearLayout llFirstPage;
    @BindView(R.id.start_upgrading)
    TextView startUpgrading;
    @BindView(R.id.anim_loading_progress)
    TextView animLoadingProgress;
    @BindView(R.id.ll_upgrading)
    LinearLayout llUpgrading;
    @BindView(R.id.check_update_btn)
    TextView checkUpdateBtn;
    @BindView(R.id.lly_wake_hint)
    LinearLayout llyWakeHint;
    @BindView(R.id.tv_lpw_device_upgrade_hint)
    TextView tvLpwDeviceUpgradeHint;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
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
    @BindView(R.id.tv_current_version_code)
    TextView tvCurrentVersionCode;

    /**
     * Device being upgraded; falls back to the application's current device when the bundle
     * carries none, and supplies MAC, serial, mesh credentials and product type to almost every
     * step.
     */
    private DevicelistInfo.DeviceInfo deviceInfoDto;
    /**
     * Version and mesh id handed in by the caller; the source of deviceVersion and of the mesh id
     * used in the server query and in setDeviceOTAMode.
     */
    private MeshLightDeviceInfo firmwareInfo;
    /**
     * Filled by onStatusNotify from the raw bytes of a MeshLightDeviceInfoEvent.
     */
    private MeshLightDeviceInfo meshLightDeviceInfo;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private CommonCenterDialog commonCenterDialog;
    /**
     * Starts at NOT_UPGRADED, so STATUS_LOGIN events are ignored until an upgrade has been
     * started.
     */
    private int upgradeStatus = NOT_UPGRADED;

    /**
     * Snapshot taken in init and kept current by onBluetoothStateEvent; while false the bottom and
     * retry buttons ignore taps.
     */
    private boolean isBluetoothEnabled;
    /**
     * Set by either server reply; its presence lets the bottom button start an upgrade, and its
     * version string is posted in FirmwareUpgradeEvent on success.
     */
    private FirmwareUpdateInfo.VersionInfoBean newFirmwareVersion;
    /**
     * handler carries the WiCom timeouts, delayHandler the Telink OTA step chain and logout
     * retries, and finishHandler the delayed quit; onDestroy clears all three.
     */
    private Handler handler = new Handler();
    private Handler delayHandler = new Handler();
    private Handler finishHandler = new Handler();
    private String deviceVersion;
    /**
     * True for product type 7 and for non-common type 17 panels. These devices start OTA without
     * checking the current connection and count as upgraded on STATUS_OTA_COMPLETED. On login they
     * request device info through the gateway instead of starting OTA.
     */
    private boolean isLPWDevice = false;
    /**
     * Whole image read by readFirmware; tarVersion is the 4 bytes at offsets 2 to 5 of it,
     * compared with the device's firmware revision after OTA.
     */
    private byte[] firmware;
    private String tarVersion;
    /**
     * Set on STATUS_OTA_COMPLETED and reset by prepareConnectDevice; after a logout it decides
     * between rescanning to verify the version and retrying the whole preparation.
     */
    private boolean otaCompleted;
    private boolean isWicom = false;
    /**
     * Set when a connect starts and cleared only by wicomUpdateFailRunnable, so repeated scan hits
     * for the same serial do not start a second connect.
     */
    public boolean isWiconConnecting;//wicom当前是否正在连接或者升级当中

    @Override
    protected int getViewId() {
        return R.layout.activity_panellight_wifi_firmware_update;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both extras are Serializable values stored under fixed keys; a missing firmware info
        // leaves firmwareInfo null and skips the server query in initView.
        firmwareInfo = (MeshLightDeviceInfo) bundle.getSerializable("bundle_key_firmware_info");
        deviceInfoDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("bundle_key_device_item_info");
        if (deviceInfoDto == null) {
            deviceInfoDto = MyApplication.getApp().getDeviceInfo();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe162);

        // Later changes arrive through onBluetoothStateEvent, which also restyles the button.
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        isWicom = HomeUtil.isWiCom(deviceInfoDto.getConnectModel());
        initView();

        HomeCacheUtil.getInstance().setIsGoToSearchDevice(true);
    }

    private void initView() {
        // deviceVersion is only set from a non-empty bundle version; without it none of the
        // branches below sends a server query.
        if (firmwareInfo != null && !StringUtil.isEmpty(firmwareInfo.getDeviceVersion())) {
            deviceVersion = firmwareInfo.getDeviceVersion();
            tvCurrentVersionCode.setText(getString(R.string.remote073) + MeshLightUtils.packageFirmwareVersion(deviceVersion));
        }

        //deviceInfoDto.getProductType() 设备 , 0x07:遥控器 0x11:无线单火线面板
        if (deviceInfoDto != null) {
            int productType = deviceInfoDto.getProductType();
            // Type 7, and type 17 when SmartPanelUtil says the series is not a common panel, go
            // straight to the wake hint page. Their version is only fetched after start_upgrading
            // connects and the gateway reports device info to onStatusNotify. All other devices
            // query the server now.
            switch (productType) {
                case 7://遥控器
                    isLPWDevice = true;
                    showFirmwarePage(FirmwareUpdate3);
                    break;
                case 17://无线单火线面板
                    boolean isBoolean = SmartPanelUtil.isCommonPanel(deviceInfoDto.getSeriesCategory());
                    if (isBoolean) {
                        if (firmwareInfo != null && deviceVersion != null)
                            requestFirmwareVersion(deviceVersion, String.valueOf(firmwareInfo.getDeviceMeshId()));
                    } else {
                        isLPWDevice = true;
                        showFirmwarePage(FirmwareUpdate3);
                    }
                    break;
                default:
                    if (firmwareInfo != null && deviceVersion != null)
                        requestFirmwareVersion(deviceVersion, String.valueOf(firmwareInfo.getDeviceMeshId()));
                    break;
            }
        }
        // All three tip texts are HTML-formatted string resources and are set whichever page is
        // shown.
        tvTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub013))));
        tvFailedTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub013))));
        tvUpdateTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub016))));
    }

    private void setUpdateBtnStateUI() {
        // Only the look changes (blue when Bluetooth is on, grey when off); the tap itself is
        // blocked in onViewClicked.
        btnBottom.setBackgroundResource(isBluetoothEnabled ? R.drawable.shape_519dfc_border_r22_btn : R.drawable.shape_e2e2e2_border_r22_btn);
        btnBottom.setTextColor(getResources().getColor(isBluetoothEnabled ? R.color.color_519DFC : R.color.color_E2E2E2));
    }

    private void showFirmwarePage(int type) {
        // Exactly one of the three containers is visible after this call; the code below runs only
        // for the wake hint page.
        llFirstPage.setVisibility(type == FirmwareUpdate1 ? View.VISIBLE : View.GONE);
        llUpgrading.setVisibility(type == FirmwareUpdate2 ? View.VISIBLE : View.GONE);
        remotePage.setVisibility(type == FirmwareUpdate3 ? View.VISIBLE : View.GONE);
        //遥控器，单火线面板界面
        if (type != FirmwareUpdate3) return;
        // Hint area height is four fifths of the screen width, e.g. a 1080 px wide screen gives
        // 864 px.
        int remoteHeight = (DeviceUtil.getScreenWidth(this) * 4) / 5;
        int productType = deviceInfoDto.getProductType();
        switch (productType) {
            case 17://无线单火线面板
                // For panels the hint is only set up when isLPWDevice, which is the only case in
                // which initView shows this page for type 17.
                if (isLPWDevice) {
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, remoteHeight);
                    llyWakeHint.setLayoutParams(layoutParams1);
                    tvLpwDeviceUpgradeHint.setText(R.string.switch090);
                    Glide.with(this).load(R.drawable.panel_upgrade_hint).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGif);
                }
                break;
            case 7://遥控器
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, remoteHeight);
                llyWakeHint.setLayoutParams(layoutParams2);
                tvLpwDeviceUpgradeHint.setText(R.string.remote071);
                // Series category 6 gets the normal animation and any other series the mini one.
                Glide.with(this).load(deviceInfoDto.getSeriesCategory() == 6 ?
                        R.drawable.gif_remote_update_normal : R.drawable.gif_remote_update_mini)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGif);
                break;
        }
    }

    /**
     * Sends the current version, device code and mesh id to the server. A reply with version info
     * stores it in newFirmwareVersion and offers the update. An empty reply or a failure shows the
     * already-latest state, always on page 1 for a reply.
     */
    private void requestFirmwareVersion(String deviceVersion, String meshId) {
        //发送固件信息
        showLoading();
        mDeviceApi.firmwareUpdate(deviceVersion, deviceInfoDto.getDeviceCode(), meshId)
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                        // Callbacks can arrive after the screen starts closing, so they stop
                        // before touching views.
                        if (isFinishing()) return;
                        dismissLoading();
                        showFirmwarePage(FirmwareUpdate1);
                        if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                            newFirmwareVersion = firmwareUpdateInfo.getVersionInfo();
                            firmwareUpdateState(true);
                        } else {
                            firmwareUpdateState(false);
                        }
                    }

                    @Override
                    public void fail(int failCode) {
                        if (isFinishing()) return;
                        dismissLoading();
                        ToastUtils.showToast(PanelLightWifiFirmwareUpdateActivity.this, failCode);
                        firmwareUpdateState(false);
                    }
                });
    }

    /**
     * true requires newFirmwareVersion to be set, since its version is shown; false hides the
     * update button and offers a manual recheck, except for WiCom devices, which get no recheck
     * button.
     */
    private void firmwareUpdateState(boolean isUpdate) {
        if (isUpdate) {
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
            // INVISIBLE rather than GONE keeps the button's space so the layout does not shift.
            btnBottom.setVisibility(View.INVISIBLE);
            checkUpdateBtn.setVisibility(View.VISIBLE);
            tvLatestVersion.setText(getString(R.string.common_group_069));
            if (isWicom) {
                checkUpdateBtn.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.toolbar_back, R.id.btn_bottom, R.id.start_upgrading, R.id.btn_again, R.id.check_update_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            // The retry button on the failed page shares the bottom button's path, so a retry
            // restarts from the WiCom update command or from a fresh download.
            case R.id.btn_again:
            case R.id.btn_bottom:
                if (!isBluetoothEnabled) return;
                if (newFirmwareVersion != null) {
                    if (isWicom) {
                        startUpgradingWicomDevice();
                        return;
                    }
                    // Only the non-WiCom path needs a URL; with an empty URL the tap does nothing.
                    if (!StringUtil.isEmpty(newFirmwareVersion.getUrl())) {
                        downloadFirmware(newFirmwareVersion.getUrl());
                    }
                }
                break;
            case R.id.check_update_btn:
                // Repeats the server query with the stored version; the button is hidden first so
                // it cannot be tapped again while the request runs.
                if (firmwareInfo == null || TextUtils.isEmpty(deviceVersion)) return;
                checkUpdateBtn.setVisibility(View.GONE);
                requestFirmwareVersion(deviceVersion, firmwareInfo.getDeviceMeshId());
                break;

            case R.id.start_upgrading:
                // READY_UPGRADED lets the STATUS_LOGIN handler pass its NOT_UPGRADED guard. For
                // WiCom a 10 s timeout is armed and the reply arrives as
                // SigmeshLightDeviceInfoEvent. Otherwise startScan leads to connect, login and a
                // gateway info request, whose result reaches onStatusNotify.
                upgradeStatus = READY_UPGRADED;
                showLoading();
                if (isWicom) {
                    LogUtil.e("---WICOM 获取固件信息---");
                    handler.postDelayed(wicomUpdateFailRunnable, 10000);
                    DownLightWIComClient.getInstance().getDeviceInfo(deviceInfoDto.getDeviceMac());//获取固件信息
                    return;
                }
                startScan();
                break;
        }
    }

    /**
     * 开始升级wicom设备
     */
    public void startUpgradingWicomDevice() {
        // Guards against a second tap re-sending the update command while one is running.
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
        //发送信息
        DownLightWIComClient.getInstance().updateFirmware(deviceInfoDto.getDeviceMac(), true, 0, 0, 0, 0);
        // Failsafe of 300 000 ms (5 minutes): unless progress reaches 100, which clears every
        // callback on handler, the failed page is shown.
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
        }, 5 * 60 * 1000);
    }

    /**
     * Shared 10 s timeout for the WiCom info request, connect and post-connect info request; each
     * step removes it and posts it again. When it fires it clears isWiconConnecting, so a later
     * scan hit can try to connect again.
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

    /**
     * 扫描到SN 开始连接
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComLightEvent(WiComScanCallbackEvent event) {
        // Scan hits are matched to this device by serial number, ignoring case; other devices'
        // results are ignored.
        if (event.s.toUpperCase().equalsIgnoreCase(deviceInfoDto.getSerialNum())) {
            if (isWiconConnecting) return;
            handler.removeCallbacks(wicomUpdateFailRunnable);
            isWiconConnecting = true;
            LogUtil.e("---WICOM 扫描到设备---" + event + "------" + deviceInfoDto.getSerialNum());
            LogUtil.e("---WICOM 设备开始连接---");
            handler.postDelayed(wicomUpdateFailRunnable, 10000);
            WiComClient.getInstance().connect(event.bluetoothDevice);
        }
    }


    /**
     * 开始连接后的状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComEvent(WicomConnectEvent event) {
        // Only successful connects are acted on. The timeout is cancelled, and 5 s later device
        // info is requested under a fresh 10 s timeout; disconnect events change nothing here.
        if (event.isConnect) {
            handler.removeCallbacks(wicomUpdateFailRunnable);
            LogUtil.e("---WICOM 连接成功---");
            handler.postDelayed(() -> {
                LogUtil.e("---WICOM 获取固件信息---");
                handler.postDelayed(wicomUpdateFailRunnable, 10000);
                DownLightWIComClient.getInstance().getDeviceInfo(deviceInfoDto.getDeviceMac());//获取固件信息
            }, 5000);
        }
    }

    /**
     * 连接后回去设备的固件信息
     *
     * @param mlo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(SigmeshLightDeviceInfoEvent mlo) {
        // Skipped once destroyed or while isFront is false; the reply is matched by serial number
        // before the version is sent to the server.
        if (isDestroyed() || !isFront) return;
        LogUtil.e("---WICOM 获取到固件信息---" + mlo + "---" + deviceInfoDto.getDeviceMac());
        if (mlo.param.sn.equalsIgnoreCase(deviceInfoDto.getSerialNum())) {
            handler.removeCallbacks(wicomUpdateFailRunnable);
            requestUpgrateInfo(MeshLightUtils.getRequestFirmwareVersion(mlo.param.ver));
        }
    }


    /**
     * 开始升级wicom设备，发送信息回来的状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        // Replies with a nonzero ack or mode 0 are dropped; other replies are only logged, with
        // enter and exit multiplied by 60 000 as minutes to milliseconds.
        if (isFinishing()) {
            return;
        } else {
            if (event.param.cmd_ack != 0) {
                return;
            }
            if (event.param.mode == 0) {
                return;
            }
            Date enterDate = new Date(event.param.enter * 60 * 1000);
            Date exitDate = new Date(event.param.exit * 60 * 1000);
            LogUtil.e("------SigmeshLightUpdateEvent-------" + event);
        }
    }

    /**
     * 开始升级wicom设备，发送信息回来的状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        if (isFinishing()) {
            return;
        }
        // Negative progress values are shown as positive, e.g. -40 shows as 40%.
        int progress = Math.abs(event.param.progress);
        LogUtil.e("---wicom 升级进度---" + progress);
        // Only progress for this device's MAC updates the page; the first matching event also
        // closes the loading dialog.
        if (!StringUtil.isEmpty(deviceInfoDto.getDeviceMac())
                && event.param.dst.equalsIgnoreCase(deviceInfoDto.getDeviceMac())) {
            animLoadingProgress.setText(getResources().getString(R.string.downlight060) + progress + "%");
            dismissLoading();
            // 100% finishes the WiCom upgrade. Removing all handler callbacks cancels both the
            // 5-minute failsafe and any info timeout before the success event is posted and the
            // screen closes.
            if (progress == 100) {
                handler.removeCallbacksAndMessages(null);
                upgradeStatus = UPDATE_SUCCESS;
                showToast(getString(R.string.remote077));
                EventBus.getDefault().post(new FirmwareUpgradeEvent(true, newFirmwareVersion.getVersion(), deviceInfoDto));
                AppManager.getAppManager().finishActivity(this);
            }
        }
    }

    //wicom设备请求升级状态
    private void requestUpgrateInfo(String version) {
        // Asks the server, with the user code and device code, whether this WiCom firmware needs
        // an upgrade. A yes builds a VersionInfoBean holding only the version, which is all the
        // WiCom button path reads. On failure only a toast is shown and the page is left as it
        // was.
        String firmwareVersion = MeshLightUtils.getRequestFirmwareVersion(version);
        requestApi.checkFirmwareUpdate(Http.getUserCode(), firmwareVersion, deviceInfoDto.getDeviceCode())
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                        if (isFinishing()) return;
                        dismissLoading();
                        showFirmwarePage(FirmwareUpdate1);
                        if (firmwareUpgradeInfo.isNeedUpgrade()) {//需要升级
                            newFirmwareVersion = new FirmwareUpdateInfo.VersionInfoBean(firmwareUpgradeInfo.getFirmwareVersion().getVersion());
                            firmwareUpdateState(true);
                        } else {
                            firmwareUpdateState(false);
                        }

                    }

                    @Override
                    public void fail(int failCode) {
                        if (isFinishing()) return;
                        dismissLoading();
                        ToastUtils.showToast(PanelLightWifiFirmwareUpdateActivity.this, failCode);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // During an upgrade, back asks for confirmation instead of closing; confirming calls quit
        // and cancelling keeps the screen.
        if (upgradeStatus == DURING_UPGRADE) {
            showReturnDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showReturnDialog() {
        if (commonCenterDialog == null) {
            // The dialog is built once with a WiCom or non-WiCom message and reused on later back
            // presses.
            String content = getResources().getString(isWicom ? R.string.strip092 :R.string.hub017);
            commonCenterDialog = new CommonCenterDialog(this, content, null, null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                   quit();
                }
            });
        }
        commonCenterDialog.show();
    }

    private void downloadFirmware(String path) {
        //下载固件
        showLoading(UPGRADED_TIMEOUT);
        showToast(R.string.common_mix_250);
        // The image goes to the firmware folder under the cache directory; mkdir creates only that
        // last level.
        String extension = StorageUtils.getCacheDirectory(mContext)+ "/firmware";
        File file = new File(extension);
        if (!file.isDirectory()) {
            file.mkdir();
        }
        // The extension after the last dot of the URL is kept, e.g. a URL ending in fw_v2.bin
        // gives firmware/mesh_light_firmware.bin.
        String meshLightUpdatePath = extension + "/" + firmware_name + "." + path.substring(path.lastIndexOf(".") + 1);
        LogUtil.e("meshLightUpdatePath = " + meshLightUpdatePath);
        File meshLighFirmwarePath = new File(meshLightUpdatePath);
        // An earlier image at the same name is removed first, so readFirmware reads only the new
        // download.
        if (meshLighFirmwarePath.exists()) {
            meshLighFirmwarePath.delete();
        }
        FileDownloader.getImpl().create(path)
                .setPath(meshLightUpdatePath)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The image must be loaded before prepareConnectDevice, because the OTA
                        // chain it starts ends by pushing the firmware bytes.
                        LogUtil.e("---Downloader completed---");
                        readFirmware(meshLightUpdatePath);
                        prepareConnectDevice();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // upgradeStatus is left unchanged on a download error, so the bottom
                        // button can be tapped again.
                        LogUtil.e("---Downloader error ");
                        dismissLoading();
                        showToast(getString(R.string.safe132));
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    private void readFirmware(String meshLightUpdatePath) {
        // Reads the whole file in one call sized by available(). The version is the 4 bytes at
        // offsets 2 to 5 decoded as a string, e.g. bytes "1234" there give tarVersion "1234". On
        // IOException only the stack trace is printed, and firmware and tarVersion keep their
        // previous values.
        try (InputStream bis = new FileInputStream(meshLightUpdatePath)) {
            firmware = new byte[bis.available()];
            bis.read(firmware);
            byte[] verBytes = new byte[4];
            System.arraycopy(firmware, 2, verBytes, 0, 4);
            tarVersion = new String(verBytes);
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void prepareConnectDevice() {
        // Resets to READY_UPGRADED and clears otaCompleted, which also lets a retry after a logout
        // pass the guard in startOta again.
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        if (isLPWDevice) {
            startOta();
        } else {
            // Non-LPW devices reuse the existing link when the app's connected device has a serial
            // number equal to this device's MAC; otherwise a scan is started and OTA waits for
            // STATUS_LOGIN.
            DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfoDto.getDeviceMac()) && deviceInfo.serialNumber.equals(deviceInfoDto.getDeviceMac())) {
                LogUtil.e("--prepareConnectDevice---startOta----");
                startOta();
            } else {
                LogUtil.e("--prepareConnectDevice---startScan----");
                startScan();
            }
        }
    }

    /**
     * synchronized, and returns when already DURING_UPGRADE, so repeated logins do not restart the
     * chain. Pending delayHandler steps are cleared, then the chain runs: after 3 s the status
     * query, 1 s later the forced-mode command, and 500 ms after that the firmware push, about 4.5
     * s in all.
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
        //延时三秒，获取OTA状态
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDeviceOTAState();
            }
        }, 3 * 1000);
    }

    //获取OTA状态
    private void getDeviceOTAState() {
        // Sends the status query without waiting for an answer and schedules
        // deviceOtaStateTimeoutTask after 1 s.
        byte[] params = new byte[]{0x20, 0x05};
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, params);
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1 * 1000);
    }

    //OTA状态超时
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            //尝试强制OTA
            setDeviceOTAMode();
        }
    };

    //设置可以强制OTA
    private void setDeviceOTAMode() {
        // Defaults to 0 without a mesh id in firmwareInfo; Integer.parseInt throws on a
        // non-numeric id.
        int meshId = 0;
        if (firmwareInfo != null && !StringUtil.isEmpty(firmwareInfo.getDeviceMeshId())) {
            meshId = Integer.parseInt(firmwareInfo.getDeviceMeshId());
        }
        // The mesh id is packed low byte first, e.g. 300 (0x012C) becomes 0x2C then 0x01.
        byte[] params = new byte[]{0x10, 0x06, 0, (byte) (meshId & 0xFF), (byte) (meshId >> 8 & 0xFF)};
        LogUtil.e("--------set device OTA mode--------");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, params);
        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    /**
     * Last step of the chain, run 500 ms after the forced-mode command.
     */
    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            //尝试OTA升级
            onSetModeComplete();
        }
    };

    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------" + Arrays.toString(firmware));
        // Nothing is pushed if no image has been read; OTA progress and result then arrive as
        // MeshDeviceEvent statuses.
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    /**
     * 开始连接指定meshName的设备 设置保持连接，设置扫描参数
     */
    private void startScan() {
        // Puts the Telink service into idle mode before scanning. Matches only the device's mesh
        // account name and stops after 15 s; hits arrive as MeshLightScanEvent.
        LogUtil.e("----startScan---meshName = " + deviceInfoDto.getMeshAccount());
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(deviceInfoDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("---onLeScanInfo---" + deviceInfo.serialNumber + "---" + deviceInfoDto.getDeviceMac());
        // A scan hit matches when its serial number equals this device's MAC, ignoring case. Idle
        // mode is set again before connecting, with 20 passed as the second argument.
        if (deviceInfo.serialNumber.equalsIgnoreCase(deviceInfoDto.getDeviceMac())) {//连上当前升级设备
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + deviceInfoDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }

    /**
     * 扫描结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {

        // Only completion closes the loading dialog; a timeout is only logged.
        switch (event.getScanResult()) {
            case 3://LE_SCAN_COMPLETED
                dismissLoading();
                LogUtil.e("--LE_SCAN_COMPLETED---");
                break;
            case 2://LE_SCAN_TIMEOUT
                LogUtil.e("--LE_SCAN_TIMEOUT---");
                break;
            case 1://LE_SCAN
                onLeScanInfo(event.getDeviceInfo());
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        // The status is read from the event args as a DeviceInfo; the progress case casts the same
        // args to OtaDeviceInfo.
        int eventStatus = ((DeviceInfo) event.getDeviceEvent().getArgs()).status;
        switch (eventStatus) {
            case 52://STATUS_OTA_PROGRESS
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                animLoadingProgress.setText(getString(R.string.downlight060) + otaDeviceInfo.progress + "%");
                // At 100% the percent text is replaced by a finishing message.
                if (otaDeviceInfo.progress == 100) {
                    animLoadingProgress.setText(getText(R.string.common_mix_251));
                }
                LogUtil.e("---STATUS_OTA_PROGRESS:" + eventStatus + "===progress:" + otaDeviceInfo.progress);
                break;
            case 50://STATUS_OTA_COMPLETED
                LogUtil.e("---STATUS_OTA_COMPLETED:" + eventStatus);
                // LPW devices finish here. Others must log out, be rescanned, log in and report a
                // revision equal to tarVersion, which is checked under
                // STATUS_GET_FIRMWARE_COMPLETED.
                otaCompleted = true;
                if (isLPWDevice) {
                    upgradeSuccess();
                }
                break;
            case 51://STATUS_OTA_FAILURE
                LogUtil.e("---STATUS_OTA_FAILURE:" + eventStatus);
                upgradeFailed();
                break;
            case 1://STATUS_CONNECTED
                LogUtil.e("---STATUS_CONNECTED---");
                if (isLPWDevice) {
                    loginMesh();
                } else {
                    LogUtil.e("---STATUS_CONNECTED:" + eventStatus);
                    // Non-LPW devices do not log in again after a failed upgrade.
                    if (upgradeStatus != UPDATE_FAILED) {
                        loginMesh();
                    }
                }
                break;
            case 3://STATUS_LOGIN
                // Ignored before any upgrade was started, and quits once the upgrade has succeeded
                // or failed. Otherwise notifications are enabled. LPW devices then request device
                // info through the gateway, which leads to the server query. Others start OTA
                // unless it already completed, in which case the revision check decides.
                if (upgradeStatus == NOT_UPGRADED) return;
                LogUtil.e("---STATUS_LOGIN:" + eventStatus);
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    quit();
                } else {
                    TelinkLightService.Instance().enableNotification();
                    if (isLPWDevice) {
                        GatewayClient.getMeshLightDeviceInfo(Integer.parseInt(deviceInfoDto.getMeshAddress()), 0, deviceInfoDto.isDeviceOnLine(), deviceInfoDto.isGatewayOnLine());
                    } else if (!otaCompleted) {
                        startOta();
                    }
                }
                break;
            case 4://STATUS_LOGOUT
                LogUtil.e("-STATUS_LOGOUT:" + eventStatus + "===otaCompleted:" + otaCompleted + "===upgradeStatus:" + upgradeStatus);
                // Logouts while succeeded, not started or ready are ignored. In DURING_UPGRADE or
                // UPDATE_FAILED the pending chain is cleared. A completed OTA then rescans to
                // reconnect and verify the version; an incomplete one retries prepareConnectDevice
                // after 2 s.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED || upgradeStatus == READY_UPGRADED) {

                } else {
                    delayHandler.removeCallbacksAndMessages(null);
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
                }
                break;
            case 60://STATUS_GET_FIRMWARE_COMPLETED
                LogUtil.e("---STATUS_GET_FIRMWARE_COMPLETED:" + eventStatus);
                String deviceVersion = ((DeviceInfo) event.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("------------tarVersion = " + tarVersion + ", version = " + deviceVersion);
                // Success needs both a completed OTA and a device revision string equal to
                // tarVersion read from the image.
                if (otaCompleted && tarVersion.equals(deviceVersion)) {//版本是新的则认为升级成功
                    LogUtil.e("------------ota success------------------");
                    upgradeSuccess();
                }
                break;
            case 61://STATUS_GET_FIRMWARE_FAILURE
                LogUtil.e("---STATUS_GET_FIRMWARE_FAILURE:" + eventStatus);
                upgradeFailed();
                break;
        }
    }


    /**
     * 获取升级信息
     *
     * @param mlo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent mlo) {
        if (mlo == null) {
            return;
        }
        // When the device has a mesh address, events for other addresses are dropped; with an
        // empty address every event is accepted.
        if (deviceInfoDto != null && !StringUtil.isEmpty(deviceInfoDto.getMeshAddress())
                && mlo.getMeshAddress() != Integer.valueOf(deviceInfoDto.getMeshAddress())) {
            return;
        }
        onStatusNotify(mlo.getDeviceInfo());
    }

    public void onStatusNotify(byte[] response) {
        // A null parse result leaves the page unchanged. Otherwise the formatted version is shown
        // and also sent to the server, whose reply switches to page 1.
        meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(response);
        if (meshLightDeviceInfo != null) {
            String version = MeshLightUtils.packageFirmwareVersion(meshLightDeviceInfo.getDeviceVersion());
            tvCurrentVersionCode.setText(getString(R.string.remote073) + version);
            requestFirmwareVersion(version, meshLightDeviceInfo.getDeviceMeshId());
        }
    }

    private void loginMesh() {
        // Needs a non-empty mesh name and password; logs in with the mesh account and password,
        // each converted to a 16-byte array.
        if (!TextUtils.isEmpty(deviceInfoDto.getMeshName()) && !TextUtils.isEmpty(deviceInfoDto.getMeshPassword())) {
            LogUtil.e("-------login---------" + deviceInfoDto.getMeshAccount());
            TelinkLightService.Instance().login(Strings.stringToBytes(deviceInfoDto.getMeshAccount(), 16), Strings.stringToBytes(deviceInfoDto.getMeshPassword(), 16));
        } else {
            LogUtil.e("-------login---------失败");
        }
    }

    /**
     * Shows the failed page and, 1 s later, autoConnectMesh, so the screen closes about 11 s after
     * a failure unless it is destroyed first.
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
        }, 1 * 1000);
    }

    /**
     * Posts FirmwareUpgradeEvent with the new version and quits 10 s later, or earlier if a
     * STATUS_LOGIN arrives, since that handler quits once status is UPDATE_SUCCESS.
     */
    private void upgradeSuccess() {
        upgradeStatus = UPDATE_SUCCESS;
        showToast(getString(R.string.remote077));
        autoConnectMesh();
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, newFirmwareVersion.getVersion(), deviceInfoDto));
    }

    private void autoConnectMesh() {
        // Only shows loading and schedules quit on finishHandler 10 s later; the delayed quit is
        // cancelled only by onDestroy.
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
        // After destruction nothing is done. Otherwise this screen is finished with a transition
        // and AppManager is asked to finish the camera play and safe light set screens as well.
        if (!isDestroyed()) {
            dismissLoading();
            AppManager.getAppManager().finishActivityTransition(this);
            AppManager.getAppManager().finishActivity(CameraPlayActivity.class);
            AppManager.getAppManager().finishActivity(DeviceSafeLightSetActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent bleStateEvent) {
        // A Bluetooth switch-off during an upgrade fails it at once. Switching on only restores
        // the button; other adapter states are ignored.
        if (isFinishing()) return;
        if (bleStateEvent == null) {
            return;
        }
        switch (bleStateEvent.getBlueState()) {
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
        // Clears all three handlers so no timeout, OTA step or delayed quit runs against a
        // destroyed screen.
        delayHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }
}
