/*
 * Runs the firmware upgrade screen for a mesh panel or remote device, using either a Telink mesh
 * link through TelinkLightService or a WiCom link through DownLightWIComClient, chosen from the
 * device's connect model. The server is asked for a newer version. For Telink devices the firmware
 * file is downloaded and read into memory, then the device is scanned, connected and logged in,
 * and the OTA command sequence is sent. Each step reacts to EventBus status events. WiCom devices
 * are told to update and then report progress events instead. The fields upgradeStatus,
 * otaCompleted and isLPWDevice decide how each event is handled, and three Handlers run the
 * delayed steps and timeouts.
 */
package cn.welnovel.lhzm.products.panel_switch.telink.activity;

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
import cn.welnovel.lhzm.api.mesh.MeshClient;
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
import cn.welnovel.lhzm.db.FamilyRoomInfo;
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

public class PanelSwitchTelinkFirmwareUpdateActivity extends BaseActivity {

    private static final String firmware_name = "mesh_light_firmware";
    /**
     * Page ids for showFirmwarePage: 1 shows the version page, 2 the upgrading page, and 3 the
     * remote page with the wake-up hint and animation.
     */
    private static final int FirmwareUpdate1 = 1, FirmwareUpdate2 = 2, FirmwareUpdate3 = 3;
    /**
     * Upgrade states stored in upgradeStatus. Event handlers check them to decide whether a login,
     * logout or Bluetooth change belongs to a running upgrade.
     */
    private static final int NOT_UPGRADED = 0, READY_UPGRADED = 1, DURING_UPGRADE = 2, UPDATE_SUCCESS = 3, UPDATE_FAILED = 4;
    /**
     * Passed to showLoading when the firmware download starts, so the loading indicator is bounded
     * to 20 000 ms.
     */
    private static final int UPGRADED_TIMEOUT = 20 * 1000;//固件升级超时

    @BindView(R.id.anim_loading_progress)
    TextView animLoadingProgress;
    @BindView(R.id.btn_bottom)
    TextView btnBottom;
    @BindView(R.id.check_update_btn)
    TextView checkUpdateBtn;
    @BindView(R.id.iv_device_upgrade)
    ImageView ivDeviceUpgrade;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.ll_first_page)
    LinearLayout llFirstPage;
    @BindView(R.id.upgrade_failed)
    LinearLayout llUpgradeFailed;
    private CommonCenterDialog commonCenterDialog;

    @BindView(R.id.ll_upgrading)
    LinearLayout llUpgrading;
    @BindView(R.id.lly_wake_hint)
    LinearLayout llyWakeHint;
    @BindView(R.id.remote_page)
    LinearLayout remotePage;
    @BindView(R.id.start_upgrading)
    TextView startUpgrading;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_current_version_code)
    TextView tvCurrentVersionCode;
    @BindView(R.id.tv_failed_tips_describe)
    TextView tvFailedTipsDescribe;
    @BindView(R.id.tv_latest_version)
    TextView tvLatestVersion;
    @BindView(R.id.tv_lpw_device_upgrade_hint)
    TextView tvLpwDeviceUpgradeHint;
    @BindView(R.id.tv_tips_describe)
    TextView tvTipsDescribe;
    @BindView(R.id.tv_tips_title)
    TextView tvTipsTitle;
    @BindView(R.id.tv_update_tips_describe)
    TextView tvUpdateTipsDescribe;
    @BindView(R.id.tv_update_tips_title)
    TextView tvUpdateTipsTitle;

    /**
     * Whole firmware file read by readFirmware. onSetModeComplete pushes it to the device only
     * when it is non-null.
     */
    private byte[] firmware;
    /**
     * Four bytes copied from offset 2 of the firmware file. After OTA completes, a matching
     * firmwareRevision from the device is what marks the upgrade successful.
     */
    private String tarVersion;
    private DevicelistInfo.DeviceInfo deviceInfoDto;
    private MeshLightDeviceInfo meshLightDeviceInfo;
    /**
     * Set by either server check. The update buttons do nothing while it is null, and success
     * events read its version.
     */
    private FirmwareUpdateInfo.VersionInfoBean newFirmwareVersion;
    private String deviceVersion;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Becomes true on the OTA-completed status. It then makes a logout trigger a rescan instead of
     * a restart of OTA, and lets the firmware-read status confirm success.
     */
    private boolean otaCompleted;
    /**
     * Moves from NOT_UPGRADED to READY_UPGRADED when scanning or preparing the connection, then to
     * DURING_UPGRADE when OTA or the WiCom update starts, and ends at UPDATE_SUCCESS or
     * UPDATE_FAILED. prepareConnectDevice resets it to READY_UPGRADED, which lets startOta run
     * again after a reconnect.
     */
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * handler carries the WiCom timers, delayHandler the Telink OTA steps and reconnects, and
     * finishHandler the final quit. onDestroy clears all three.
     */
    private Handler handler = new Handler();
    private Handler delayHandler = new Handler();
    private Handler finishHandler = new Handler();
    /**
     * Set for remote panels (product type 17 outside the common series, or type 7). These devices
     * go straight to OTA after the download, log in whenever connected, and report success on OTA
     * completion without a version check.
     */
    private boolean isLPWDevice = false;
    private MeshLightDeviceInfo firmwareInfo;
    private boolean isWicom = false;
    /**
     * Keeps repeated matching scan results from starting more than one WiCom connect. Reset only
     * when the failure timeout fires.
     */
    public boolean isWiconConnecting;
    /**
     * Read once in init and then kept current by BluetoothStateEvent. While false, the update
     * buttons ignore taps and are drawn greyed.
     */
    private boolean isBluetoothEnabled;
    /**
     * 10-second guard around each WiCom step: scan match, connect, and device-info request. Each
     * step removes the pending guard before posting a new one, so only a step that gets no reply
     * reaches the toast.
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


    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both extras may be absent. A missing device item falls back to the application's current
        // device, and a missing firmware info leaves the current version unknown and skips the
        // version request.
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
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        // Decides the transport for the whole screen. The update button, start button, tip
        // visibility and back-dialog text all branch on it.
        isWicom = HomeUtil.isWiCom(deviceInfoDto.getConnectModel());
        initView();
        HomeCacheUtil.getInstance().setIsGoToSearchDevice(true);
    }

    private void initView() {
        if (null != firmwareInfo && !StringUtil.isEmpty(firmwareInfo.getDeviceVersion())) {
            deviceVersion = firmwareInfo.getDeviceVersion();
            tvCurrentVersionCode.setText(getString(R.string.remote073) + MeshLightUtils.packageFirmwareVersion(deviceVersion));
        }
        if (null != deviceInfoDto) {
            // Type 17 panels of the common series and every other type except 7 query the server
            // right away, using the version from the bundle. Other type 17 panels and type 7
            // remotes show the wake-up page first, and their version is read after connecting.
            switch (deviceInfoDto.getProductType()) {
                case 17:
                    if (SmartPanelUtil.isCommonPanel(deviceInfoDto.getSeriesCategory())) {
                        if (null != firmwareInfo && (null != deviceVersion)) {
                            requestFirmwareVersion(deviceVersion, String.valueOf(firmwareInfo.getDeviceMeshId()));
                        }
                    } else {
                        isLPWDevice = true;
                        showFirmwarePage(FirmwareUpdate3);
                    }
                    break;
                case 7:
                    // 遥控panel
                    isLPWDevice = true;
                    showFirmwarePage(FirmwareUpdate3);
                    break;
                default:
                    if (null != firmwareInfo && (null != deviceVersion)) {
                        requestFirmwareVersion(deviceVersion, String.valueOf(firmwareInfo.getDeviceMeshId()));
                    }
                    break;
            }
        }
        tvTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub013))));
        tvFailedTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub013))));
        tvUpdateTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub016))));
    }

    private void setUpdateBtnStateUI() {
        // Blue style when Bluetooth is on, grey when off. The click handler also refuses to start
        // while it is off.
        btnBottom.setBackgroundResource(isBluetoothEnabled ? R.drawable.shape_519dfc_border_r22_btn : R.drawable.shape_e2e2e2_border_r22_btn);
        btnBottom.setTextColor(getResources().getColor(isBluetoothEnabled ? R.color.color_519DFC : R.color.color_E2E2E2));
    }


    private void showFirmwarePage(int page) {
        llFirstPage.setVisibility(page == FirmwareUpdate1 ? View.VISIBLE : View.GONE);
        llUpgrading.setVisibility(page == FirmwareUpdate2 ? View.VISIBLE : View.GONE);
        remotePage.setVisibility(page == FirmwareUpdate3 ? View.VISIBLE : View.GONE);
        // Only the remote page needs the hint sizing and animation below.
        if (page != FirmwareUpdate3) return;
        int screenWidth = DeviceUtil.getScreenWidth(this);
        // The hint area is four fifths of the screen width tall; for example, a 1080 px wide
        // screen gives 864 px.
        int height = screenWidth * 4 / 5;
        switch (deviceInfoDto.getProductType()) {
            case 7:
                //遥控面板
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                llyWakeHint.setLayoutParams(linearParams);
                tvLpwDeviceUpgradeHint.setText(R.string.remote071);
                // Series category 6 loads the first remote animation, and any other category loads
                // the second.
                Glide.with(this).load(deviceInfoDto.getSeriesCategory() == 6
                        ? R.drawable.gif_remote_update_normal : R.drawable.gif_remote_update_mini).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGif);
                break;
            case 17:
                // Type 17 panels reach this page only as LPW devices, so the check just guards the
                // panel-specific hint and image.
                if (isLPWDevice) {
                    LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    llyWakeHint.setLayoutParams(linear);
                    tvLpwDeviceUpgradeHint.setText(R.string.switch090);
                    Glide.with(this).load(R.drawable.panel_upgrade_hint).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGif);
                }
                break;
        }
    }


    /**
     * 请求版本接口,获取是否需要升级固件
     *
     * @param deviceVersion
     * @param deviceMeshId
     */
    private void requestFirmwareVersion(String deviceVersion, String deviceMeshId) {
        // Sends the version converted by MeshLightUtils together with the device code and mesh id.
        // A reply with version info stores it and shows the update button; an empty reply or a
        // failure shows the up-to-date state. Both callbacks return early when the activity is
        // finishing.
        showLoading();
        String stringVersion = MeshLightUtils.getRequestFirmwareVersion(deviceVersion);
        mDeviceApi.firmwareUpdate(stringVersion, deviceInfoDto.getDeviceCode(), deviceMeshId).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                showFirmwarePage(FirmwareUpdate1);
                if (null != firmwareUpdateInfo && null != firmwareUpdateInfo.getVersionInfo()) {
                    newFirmwareVersion = firmwareUpdateInfo.getVersionInfo();
                    firmwareUpdateState(true);
                } else {
                    //不需要升级
                    firmwareUpdateState(false);
                }
            }

            @Override
            public void fail(int Code) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtils.showToast(PanelSwitchTelinkFirmwareUpdateActivity.this, Code);
                // A failed request also shows the up-to-date state, so the user can retry with the
                // check button.
                firmwareUpdateState(false);
            }
        });
    }

    /**
     * 根据是否需要固件升级，设置页面的显示与隐藏
     *
     * @param isUpdate
     */
    private void firmwareUpdateState(boolean isUpdate) {
        // Callers must set newFirmwareVersion before passing true, because its version is read for
        // the label.
        if (isUpdate) {
            //需要升级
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
            //当前是最新版本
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
        return R.layout.activity_panelswitch_telink_firmware_update;
    }


    @OnClick({R.id.btn_again, R.id.check_update_btn, R.id.btn_bottom, R.id.toolbar_back, R.id.start_upgrading})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bottom:
            case R.id.btn_again:
                // Both the bottom button and the retry button on the failure page start the same
                // path.
                if (!isBluetoothEnabled) {
                    return;
                }
                //立即更新
                if (null != newFirmwareVersion) {
                    // WiCom updates need only the version, since the device itself is told to
                    // update. Telink updates need a download URL, and with no URL nothing happens.
                    if (isWicom) {
                        startUpgradingWicomDevice();
                    } else {
                        if (!StringUtil.isEmpty(newFirmwareVersion.getUrl())) {
                            downloadFirmware(newFirmwareVersion.getUrl());
                        }
                    }
                }
                break;
            case R.id.check_update_btn:
                //检查更新
                if (null != firmwareInfo && !TextUtils.isEmpty(deviceVersion)) {
                    checkUpdateBtn.setVisibility(View.GONE);
                    requestFirmwareVersion(deviceVersion, firmwareInfo.getDeviceMeshId());
                }
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.start_upgrading:
                //开始升级
                upgradeStatus = READY_UPGRADED;
                showLoading();
                if (isWicom) {
                    LogUtil.e("---WICOM 获取固件信息---");
                    // If no matching device-info event arrives within 10 s, the fail runnable
                    // dismisses loading and shows a toast.
                    handler.postDelayed(wicomUpdateFailRunnable, 5000 * 2L);
                    DownLightWIComClient.getInstance().getDeviceInfo(deviceInfoDto.getDeviceMac());
                } else {
                    startScan();
                }
                break;
        }
    }

    public void startUpgradingWicomDevice() {
        // Prevents repeated taps from sending a second update command while one is running.
        if (upgradeStatus == DURING_UPGRADE) return;
        upgradeStatus = DURING_UPGRADE;
        llFirstPage.setVisibility(View.GONE);
        llUpgradeFailed.setVisibility(View.GONE);
        llUpgrading.setVisibility(View.VISIBLE);
        tvUpdateTipsTitle.setVisibility(View.GONE);
        tvUpdateTipsDescribe.setVisibility(View.VISIBLE);
        tvUpdateTipsDescribe.setText(getResources().getString(R.string.strip091));
        // The extra arguments are passed as the fixed values shown. Progress then arrives through
        // onProgressEvent.
        DownLightWIComClient.getInstance().updateFirmware(deviceInfoDto.getDeviceMac(), true,
                0, 0, 0, 0);
        // Five-minute failure timeout. onProgressEvent clears every handler callback at 100 %,
        // which cancels it; otherwise the failure page is shown.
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
        }, 5 * 60 * 1000L);
    }

    /**
     * 扫描到当前设备后发起连接
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComLightEvent(WiComScanCallbackEvent event) {
        // Compares the event's s field, upper-cased, with the device serial number ignoring case.
        // Scan results for other devices are ignored.
        if (event.s.toUpperCase().equalsIgnoreCase(deviceInfoDto.getSerialNum())) {
            // Scanning can report the same device many times, and only the first match connects.
            if (isWiconConnecting) return;
            handler.removeCallbacks(wicomUpdateFailRunnable);
            isWiconConnecting = true;
            LogUtil.e("---WICOM 扫描到设备---" + event + "------" + deviceInfoDto.getSerialNum());
            LogUtil.e("---WICOM 设备开始连接---");
            // Restarts the 10-second guard so the connect attempt has its own timeout.
            handler.postDelayed(wicomUpdateFailRunnable, 5000 * 2L);
            WiComClient.getInstance().connect(event.bluetoothDevice);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComEvent(WicomConnectEvent event) {
        if (event.isConnect) {
            handler.removeCallbacks(wicomUpdateFailRunnable);
            LogUtil.e("---WICOM 连接成功---");
            // After a successful connect it waits 5 s, then requests device info under a new
            // 10-second guard. A disconnect event does nothing.
            handler.postDelayed(() -> {//等待5秒后请求固件信息
                LogUtil.e("---WICOM 获取固件信息---");
                handler.postDelayed(wicomUpdateFailRunnable, 5000 * 2L);
                DownLightWIComClient.getInstance().getDeviceInfo(deviceInfoDto.getDeviceMac());
            }, 5 * 1000L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(SigmeshLightDeviceInfoEvent event) {
        // Ignores device info while the activity is not in front, so another screen's request
        // cannot trigger a version check here.
        if (isDestroyed() || !isFront) return;
        LogUtil.e("---WICOM 获取到固件信息---" + event + "---" + deviceInfoDto.getDeviceMac());
        // Only info whose sn matches this device's serial number cancels the guard and starts the
        // server check.
        if (event.param.sn.equalsIgnoreCase(deviceInfoDto.getSerialNum())) {
            handler.removeCallbacks(wicomUpdateFailRunnable);
            String stringVersion = MeshLightUtils.getRequestFirmwareVersion(event.param.ver);
            requestUpgrateInfo(stringVersion);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) {
            return;
        }
        SMVM_MLO_UPDATE_PARAM param = event.param;
        // Only acknowledged reports with a nonzero mode get past these checks, and those are only
        // logged.
        if (param.cmd_ack != 0) return;
        if (param.mode == 0) {
            return;
        }
        Date enter = new Date(param.enter * 60 * 1000);//进入时间
        Date exit = new Date(param.exit * 60 * 1000);//退出时间
        LogUtil.e("------SigmeshLightUpdateEvent-------" + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        if (isFinishing()) {
            return;
        }
        // The progress value is used as an absolute value, so a negative report still shows as a
        // positive percentage.
        int progress = Math.abs(event.param.progress);
        LogUtil.e("---wicom 升级进度---" + progress);
        // Without a device MAC no progress event can be matched, so every event is ignored.
        if (StringUtil.isEmpty(deviceInfoDto.getDeviceMac())) {
            return;
        }
        if (event.param.dst.equalsIgnoreCase(deviceInfoDto.getDeviceMac())) {

            animLoadingProgress.setText(getResources().getString(R.string.downlight060) + progress + "%");
            dismissLoading();
            if (progress == 100) {
                // Clears every pending callback on handler, including the five-minute failure
                // timer and any 10-second guard, before reporting success.
                handler.removeCallbacksAndMessages(null);
                upgradeStatus = UPDATE_SUCCESS;
                showToast(getString(R.string.remote077));
                //设置升级成功
                EventBus.getDefault().post(new FirmwareUpgradeEvent(true, newFirmwareVersion.getVersion(), deviceInfoDto));
                // Success closes the screen at once; the Telink path instead waits for a
                // reconnect.
                AppManager.getAppManager().finishActivity(this);
            }
        }
    }


    private void requestUpgrateInfo(String stringVersion) {
        // Runs the version conversion on the string passed in, then asks the WiCom upgrade
        // endpoint with the user code and device code.
        String firmwareVersion = MeshLightUtils.getRequestFirmwareVersion(stringVersion);
        requestApi.checkFirmwareUpdate(Http.getUserCode(), firmwareVersion, deviceInfoDto.getDeviceCode())
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        showFirmwarePage(FirmwareUpdate1);
                        if (firmwareUpgradeInfo.isNeedUpgrade()) {
                            // Builds version info from the version string alone. That is enough
                            // for the WiCom path, which never downloads a URL.
                            newFirmwareVersion = new FirmwareUpdateInfo.VersionInfoBean(firmwareUpgradeInfo.getFirmwareVersion().getVersion());
                            firmwareUpdateState(true);
                        } else {
                            //不需要升级
                            firmwareUpdateState(false);
                        }
                    }

                    @Override
                    public void fail(int Code) {
                        // Unlike requestFirmwareVersion, a failure here only shows a toast and
                        // leaves the current page as it is.
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        ToastUtils.showToast(PanelSwitchTelinkFirmwareUpdateActivity.this, Code);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Leaving while an upgrade runs needs confirmation through the dialog.
        if (upgradeStatus == DURING_UPGRADE) {
            showReturnDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showReturnDialog() {
        // The dialog is built once, so its text follows isWicom at first use. Confirm quits the
        // screen; cancel only closes the dialog.
        if (commonCenterDialog == null) {
            String string = getResources().getString(isWicom ? R.string.strip092 : R.string.hub017);
            commonCenterDialog = new CommonCenterDialog(this, string, null, null, new CommonCenterDialog.OnClickListener() {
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


    // 下载升级文件
    private void downloadFirmware(String url) {
        // Opens a bounded loading indicator and a toast before the download, because reading and
        // OTA preparation follow right in the completion callback.
        showLoading(UPGRADED_TIMEOUT);
        showToast(R.string.common_mix_250);
        String dir = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File fileDir = new File(dir);
        // mkdir creates only the last directory level, inside the cache directory.
        if (!fileDir.isDirectory()) {
            fileDir.mkdir();
        }
        // Keeps the extension after the URL's last dot; for example, a URL ending in fw_v2.bin is
        // saved as mesh_light_firmware.bin. A URL with no dot makes lastIndexOf return -1, so the
        // whole URL becomes the extension.
        final String meshLightUpdatePath = dir + "/" + "mesh_light_firmware" + "." + url.substring(url.lastIndexOf(".") + 1);
        LogUtil.e("meshLightUpdatePath = " + meshLightUpdatePath);
        File firmwareFile = new File(meshLightUpdatePath);
        // Deletes any earlier file so the downloader writes a fresh copy instead of reusing an old
        // one.
        if (firmwareFile.exists()) {
            firmwareFile.delete();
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
                        // Reads the file first so firmware and tarVersion are set before the
                        // connect and OTA steps run.
                        readFirmware(meshLightUpdatePath);
                        prepareConnectDevice();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // A failed download leaves upgradeStatus unchanged, so the update button
                        // can be tapped again.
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
        // On an IOException the stack trace is printed and firmware and tarVersion keep their
        // earlier values.
        try (InputStream stream = new FileInputStream(meshLightUpdatePath)) {
            firmware = new byte[stream.available()];
            stream.read(firmware);

            // Bytes 2 to 5 of the image form the target version string used in the firmware-read
            // status check.
            byte[] verBin = new byte[4];
            System.arraycopy(firmware, 2, verBin, 0, 4);

            tarVersion = new String(verBin);
            stream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void prepareConnectDevice() {
        // Resetting to READY_UPGRADED and clearing otaCompleted lets startOta's guard pass again.
        // This is what makes a retry after logout or failure possible.
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        // LPW devices were connected and logged in on the remote page before the download, so OTA
        // starts right away.
        if (isLPWDevice) {
            startOta();
            return;
        }
        DeviceInfo connectDevice = MyApplication.getApp().getConnectDevice();
        // Reuses the current mesh connection when its serial number equals this device's MAC.
        // Otherwise it scans for the device, and the login status later calls startOta.
        if (connectDevice != null && !TextUtils.isEmpty(deviceInfoDto.getDeviceMac()) && connectDevice.serialNumber.equals(deviceInfoDto.getDeviceMac())) {
            LogUtil.e("--prepareConnectDevice---startOta----");
            startOta();
        } else {
            LogUtil.e("--prepareConnectDevice---startScan----");
            startScan();
        }
    }


    private synchronized void startOta() {
        dismissLoading();
        LogUtil.e("---------startOta--------upgradeStatus:" + upgradeStatus);
        // Login events and prepareConnectDevice can both reach this point, and only the first call
        // per attempt shows the page and schedules the OTA steps.
        if (upgradeStatus == DURING_UPGRADE) return;
        upgradeStatus = DURING_UPGRADE;
        llFirstPage.setVisibility(View.GONE);
        llUpgradeFailed.setVisibility(View.GONE);
        llUpgrading.setVisibility(View.VISIBLE);
        // Drops any pending reconnect or earlier OTA step before scheduling the 3-second wait that
        // leads to getDeviceOTAState.
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDeviceOTAState();
            }
        }, 3000);
    }

    /**
     * Runs 1 s after the state query. The shown code moves on to setting OTA mode whatever the
     * device answered.
     */
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };

    /**
     * Runs 500 ms after the mode command and then pushes the firmware through onSetModeComplete.
     */
    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();
        }
    };


    private void getDeviceOTAState() {
        // The query is sent without waiting for a response, so deviceOtaStateTimeoutTask drives
        // the next step.
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, new byte[]{0x20, 0x05});
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }

    private void setDeviceOTAMode() {
        // With no mesh id in the firmware info, 0 is used. A non-numeric id makes parseInt throw.
        int meshId = 0;
        if (null != firmwareInfo && !StringUtil.isEmpty(firmwareInfo.getDeviceMeshId())) {
            meshId = Integer.parseInt(firmwareInfo.getDeviceMeshId());
        }
        // The mesh id follows the fixed bytes, low byte first; for example, mesh id 258 (0x0102)
        // gives 0x02 then 0x01.
        byte[] mode = new byte[]{0x10, 0x06, 0
                , (byte) (meshId & 0xff)
                , (byte) ((meshId >> 8) & 0xff)
        };
        LogUtil.e("--------set device OTA mode--------");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, mode);
        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------" + Arrays.toString(firmware));
        // If readFirmware failed to produce an image, nothing is pushed and the screen stays on
        // the upgrading page.
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    private void startScan() {
        LogUtil.e("----startScan---meshName = " + deviceInfoDto.getMeshAccount());
        MeshConfig.setIsNewAddMeshDevice(true);
        // Puts the Telink service in idle mode before a scan filtered by the device's mesh account
        // with a 15-second timeout. Results arrive as MeshLightScanEvent.
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(deviceInfoDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    private void onLeScanInfo(final DeviceInfo deviceInfo) {
        LogUtil.e("---onLeScanInfo---" + deviceInfo.serialNumber + "---" + deviceInfoDto.getDeviceMac());
        // The device's MAC field is compared with the scanned serial number. On a match, the
        // service is put in idle mode before connecting to that device's MAC address.
        if (deviceInfo.serialNumber.equalsIgnoreCase(deviceInfoDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + deviceInfoDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {
        // Result 1 is a found device, 2 is only logged as timeout, and 3 ends the loading
        // indicator.
        switch (event.getScanResult()) {
            case 1:
                DeviceInfo deviceInfo = event.getDeviceInfo();
                onLeScanInfo(deviceInfo);
                break;
            case 2:
                LogUtil.e("--LE_SCAN_TIMEOUT---");
                break;
            case 3:
                dismissLoading();
                LogUtil.e("--LE_SCAN_COMPLETED---");
                break;
        }
    }


    private void loginMesh() {
        // Does nothing unless both mesh name and password are set. The login itself uses the mesh
        // account and password, each converted with a length of 16.
        if (TextUtils.isEmpty(deviceInfoDto.getMeshName()) || TextUtils.isEmpty(deviceInfoDto.getMeshPassword())) {
            LogUtil.e("-------login---------" + "失败");
            return;
        }
        LogUtil.e("-------login---------" + deviceInfoDto.getMeshAccount());
        TelinkLightService.Instance().login(Strings.stringToBytes(deviceInfoDto.getMeshAccount(), 16), Strings.stringToBytes(deviceInfoDto.getMeshPassword(), 16));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        DeviceInfo deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
        // Status codes are handled as the log labels name them: 4 logout, 3 login, 1 connected, 52
        // OTA progress, 50 OTA completed, 51 OTA failure, 61 and 60 firmware read failure and
        // completion.
        switch (deviceInfo.status) {
            case 4:
                LogUtil.e("-STATUS_LOGOUT:" + deviceInfo.status + "===otaCompleted:" + otaCompleted + "===upgradeStatus:" + upgradeStatus);
                // After success, or before any upgrade has started, a logout needs no recovery.
                if (upgradeStatus == UPDATE_SUCCESS) {
                    //显示升级成功
                    return;
                }
                if (upgradeStatus == NOT_UPGRADED || upgradeStatus == READY_UPGRADED) {
                    return;
                }
                // During or after a failed upgrade, pending OTA steps are dropped. A completed OTA
                // rescans so the new version can be read. An unfinished one retries the whole
                // preparation after 2 s.
                delayHandler.removeCallbacksAndMessages(null);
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
            case 3:
                // A login that follows a finished or failed upgrade comes from autoConnectMesh
                // reconnecting, so the screen closes.
                if (upgradeStatus == NOT_UPGRADED) {
                    return;
                }
                LogUtil.e("---STATUS_LOGIN:" + deviceInfo.status);
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    quit();
                    return;
                }
                //开启notify
                TelinkLightService.Instance().enableNotification();
                // LPW devices ask for their device info here, which leads back to a version check
                // through MeshLightDeviceInfoEvent. Other devices continue OTA unless it has
                // already completed.
                if (isLPWDevice) {
                    GatewayClient.getMeshLightDeviceInfo(Integer.parseInt(deviceInfoDto.getMeshAddress()),
                            0, deviceInfoDto.isDeviceOnLine(), deviceInfoDto.isGatewayOnLine());
                } else {
                    if (!otaCompleted) {
                        startOta();
                    }
                }
                break;
            case 1:
                LogUtil.e("---STATUS_CONNECTED---");
                // LPW devices always log in, so the remote page can read their version. Other
                // devices skip login after a failed upgrade.
                if (isLPWDevice) {
                    loginMesh();
                } else {
                    LogUtil.e("---STATUS_CONNECTED:" + deviceInfo.status);
                    if (upgradeStatus != UPDATE_FAILED) {
                        loginMesh();
                    }
                }
                break;
            case 52:
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                animLoadingProgress.setText(getString(R.string.downlight060) + otaDeviceInfo.progress + "%");
                // At 100 % the percentage text is replaced by a final message while the device
                // finishes.
                if (otaDeviceInfo.progress == 100) {
                    animLoadingProgress.setText(getText(R.string.common_mix_251));
                }
                LogUtil.e("---STATUS_OTA_PROGRESS:" + deviceInfo.status + "===progress:" + otaDeviceInfo.progress);
                break;
            case 50:
                LogUtil.e("---STATUS_OTA_COMPLETED:" + deviceInfo.status);
                otaCompleted = true;
                // LPW devices count OTA completion as success. Other devices wait for status 60
                // with a matching version.
                if (isLPWDevice) {
                    upgradeSuccess();
                }
                break;
            case 51:
                LogUtil.e("---STATUS_OTA_FAILURE:" + deviceInfo.status);
                upgradeFailed();
                break;
            case 61:
                LogUtil.e("---STATUS_GET_FIRMWARE_FAILURE:" + deviceInfo.status);
                upgradeFailed();
                break;

            case 60:
                LogUtil.e("---STATUS_GET_FIRMWARE_COMPLETED:" + deviceInfo.status);
                String firmwareRevision = deviceInfo.firmwareRevision;
                LogUtil.e("------------tarVersion = " + tarVersion + ", version = " + firmwareRevision);
                // Success needs OTA completed and the device revision equal to the four version
                // bytes read from the file. Otherwise nothing changes.
                if (otaCompleted && tarVersion.equals(firmwareRevision)) {
                    LogUtil.e("------------ota success------------------");
                    upgradeSuccess();
                }
                break;
        }
    }

    /**
     * mesh灯
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        if (null == event) {
            return;
        }
        // Drops info addressed to another mesh address. When the device has no mesh address, every
        // event is accepted.
        if (deviceInfoDto != null && !StringUtil.isEmpty(deviceInfoDto.getMeshAddress()) && event.getMeshAddress() != Integer.valueOf(deviceInfoDto.getMeshAddress()).intValue()) {
            return;
        }
        onStatusNotify(event.getDeviceInfo());

    }


    public void onStatusNotify(byte[] info) {
        // Parses the version and mesh id from the raw bytes, shows the version, and runs the
        // server check. It does nothing if parsing yields null.
        meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(info);
        if (meshLightDeviceInfo != null) {
            String version = MeshLightUtils.packageFirmwareVersion(meshLightDeviceInfo.getDeviceVersion());
            tvCurrentVersionCode.setText(getString(R.string.remote073) + version);
            requestFirmwareVersion(version, meshLightDeviceInfo.getDeviceMeshId());
        }
    }

    private void upgradeFailed() {
        dismissLoading();
        upgradeStatus = UPDATE_FAILED;
        llUpgrading.setVisibility(View.GONE);
        llFirstPage.setVisibility(View.GONE);
        llUpgradeFailed.setVisibility(View.VISIBLE);
        // After showing the failure page it waits 1 s, then reconnects the mesh. autoConnectMesh
        // also schedules the screen to close.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoConnectMesh();
            }
        }, 1000);
    }


    private void upgradeSuccess() {

        upgradeStatus = UPDATE_SUCCESS;
        showToast(getString(R.string.remote077));
        // Reconnects the mesh. The resulting login, or the 10-second timer, closes the screen.
        autoConnectMesh();
        //设置升级成功
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, newFirmwareVersion.getVersion(), deviceInfoDto));
    }


    private void autoConnectMesh() {
        showLoading();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
                MeshClient.getInstance().autoConnect(PanelSwitchTelinkFirmwareUpdateActivity.this, familyRoomInfo);
            }
        }, isLPWDevice ? 5000 : 0);

        // Closes the screen 10 s later even if no login status arrives.
        finishHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                quit();
            }
        }, 10000);

    }


    private void quit() {
        if (!isDestroyed()) {
            dismissLoading();
            AppManager.getAppManager().finishActivityTransition(this);
            // Also finishes open CameraPlayActivity and DeviceSafeLightSetActivity screens.
            // Skipped once this activity is destroyed.
            AppManager.getAppManager().finishActivity(CameraPlayActivity.class);
            AppManager.getAppManager().finishActivity(DeviceSafeLightSetActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        switch (event.getBlueState()) {
            case BluetoothAdapter.STATE_OFF:
                isBluetoothEnabled = false;
                setUpdateBtnStateUI();
                // Losing Bluetooth in the middle of an upgrade counts as a failure. Other
                // Bluetooth states are ignored.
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
        // Clears every delayed step and timeout so none of them touches views or reconnects after
        // the screen is gone.
        delayHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }
}
