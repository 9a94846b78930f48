/*
 * Shows a device's current firmware version, asks the server whether a newer one exists, and runs
 * the upgrade over one of two paths. WiCom devices are queried through DownLightWIComClient,
 * checked with RequestApi and told to update themselves, with SigmeshLightProgressEvent reporting
 * progress up to 100%. Other devices get the firmware file downloaded and read into memory, are
 * reached over TelinkLightService by scan, connect and mesh login, and receive the image after a
 * chain of timed commands driven by MeshDeviceEvent statuses. The upgradeStatus field is shared by
 * both paths, and three Handlers hold timeouts that onDestroy clears.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.activity;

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

/**
 * 固件更新页面
 */
public class BulbLightWifiFirmwareUpdateActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.ll_first_page)
    LinearLayout llFirstPage;
    @BindView(R.id.iv_device_upgrade)
    ImageView ivDeviceUpgrade;
    @BindView(R.id.tv_current_version_code)
    TextView tvCurrentVersionCode;
    @BindView(R.id.tv_latest_version)
    TextView tvLatestVersion;
    /**
     * Upgrade button on the first page; its colour follows isBluetoothEnabled through
     * setUpdateBtnStateUI.
     */
    @BindView(R.id.btn_bottom)
    TextView btnBottom;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.anim_loading_progress)
    TextView animLoadingProgress;
    @BindView(R.id.ll_upgrading)
    LinearLayout llUpgrading;
    /**
     * Failure page; shown by upgradeFailed and by the 300 s WiCom timeout, and hidden again
     * whenever an upgrade starts.
     */
    @BindView(R.id.upgrade_failed)
    LinearLayout llUpgradeFailed;
    @BindView(R.id.check_update_btn)
    TextView checkUpdateBtn;
    @BindView(R.id.tv_update_tips_title)
    TextView tvUpdateTipsTitle;
    @BindView(R.id.tv_update_tips_describe)
    TextView tvUpdateTipsDescribe;
    @BindView(R.id.tv_tips_title)
    TextView tvTipsTitle;
    @BindView(R.id.tv_tips_describe)
    TextView tvTipsDescribe;
    @BindView(R.id.tv_failed_tips_describe)
    TextView tvFailedTipsDescribe;
    /**
     * Begins the connection step handled in the start_upgrading case of onViewClicked.
     */
    @BindView(R.id.start_upgrading)
    TextView startUpgrading;
    @BindView(R.id.lly_wake_hint)
    LinearLayout llyWakeHint;
    @BindView(R.id.tv_lpw_device_upgrade_hint)
    TextView tvLpwDeviceUpgradeHint;
    /**
     * Page shown instead of the version page for product type 7 and non-common type-17 panels,
     * until device info arrives and requestFirmwareVersion switches to FirmwareUpdate1.
     */
    @BindView(R.id.remote_page)
    LinearLayout remotePage;


    /**
     * Page selectors for showFirmwarePage: 1 shows llFirstPage, 2 shows llUpgrading, 3 shows
     * remotePage, and the other two are hidden each time.
     */
    private static final int FirmwareUpdate1 = 1;
    private static final int FirmwareUpdate2 = 2;
    private static final int FirmwareUpdate3 = 3;

    private static final int NOT_UPGRADED = 0;  //未升级状态
    private static final int READY_UPGRADED = 1;//搜索连接准备升级状态
    private static final int DURING_UPGRADE = 2;//正在处于OTA升级状态
    private static final int UPDATE_SUCCESS = 3;//升级成功状态
    private static final int UPDATE_FAILED = 4;//升级失败状态
    /**
     * Single upgrade state shared by both paths; onBackPressed, the MeshDeviceEvent handler,
     * startOta, startUpgradingWicomDevice and onBluetoothStateEvent all branch on it.
     */
    private int upgradeStatus = NOT_UPGRADED;

    /**
     * Device being upgraded; most methods dereference it without a null check, so onGetBundle must
     * leave it set.
     */
    private DevicelistInfo.DeviceInfo deviceInfoDto;
    /**
     * Newer version offered by the server; set by requestFirmwareVersion or requestUpgrateInfo,
     * and read when the upgrade button is pressed and when success is reported, so those paths
     * rely on it being non-null.
     */
    private FirmwareUpdateInfo.VersionInfoBean newFirmwareVersion;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Version and mesh id parsed from a device status report in onStatusNotify.
     */
    private MeshLightDeviceInfo meshLightDeviceInfo;
    private String deviceVersion;
    /**
     * Version info from the bundle; initView uses its version for the first server check and
     * setDeviceOTAMode uses its mesh id.
     */
    private MeshLightDeviceInfo firmwareInfo;
    private CommonCenterDialog commonCenterDialog;
    private Handler handler = new Handler();
    /**
     * Set in initView for product type 7 and non-common type-17 panels; such devices fetch their
     * info after login and start OTA without checking the current connection.
     */
    private boolean isLPWDevice = false;
    private boolean isWicom = false;
    /**
     * Guards onWiComLightEvent so repeated scan results for the same serial start only one
     * connection; the WiCom timeout resets it.
     */
    public boolean isWiconConnecting;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both keys are optional; a missing device falls back to the application's current device.
        firmwareInfo = (MeshLightDeviceInfo) bundle.getSerializable("bundle_key_firmware_info");
        deviceInfoDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("bundle_key_device_item_info");
        if (deviceInfoDto == null) {
            deviceInfoDto = MyApplication.getApp().getDeviceInfo();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_bulblight_wifi_firmware_update;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe162);
        // Read once here; onBluetoothStateEvent keeps it current afterwards.
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();

        // Set before initView so it is ready when firmwareUpdateState and the click handler branch
        // on it.
        isWicom = HomeUtil.isWiCom(deviceInfoDto.getConnectModel());

        initView();

        HomeCacheUtil.getInstance().setIsGoToSearchDevice(true);
    }

    /**
     * Gate for the upgrade and retry buttons: while false their clicks do nothing and the upgrade
     * button is drawn grey.
     */
    private boolean isBluetoothEnabled;

    private void initView() {
        // Without a stored version the current-version label stays empty and no server check is
        // started from here.
        if (firmwareInfo != null && !StringUtil.isEmpty(firmwareInfo.getDeviceVersion())) {
            deviceVersion = firmwareInfo.getDeviceVersion();
            //需要将1056改为10.5.6
            tvCurrentVersionCode.setText(getString(R.string.remote073) + MeshLightUtils.packageFirmwareVersion(deviceVersion));
        }
        if (deviceInfoDto != null) {
            switch (deviceInfoDto.getProductType()) {
                // Product type 7 skips the server check and shows the wake-hint page; the version
                // check happens later from onStatusNotify once the device reports its info.
                case 7:
                    isLPWDevice = true;
                    showFirmwarePage(FirmwareUpdate3);
                    break;
                // For type 17, non-common panels break out inside the block; common panels fall
                // through to default and are checked like other devices.
                case 17: {
                    if (!SmartPanelUtil.isCommonPanel(deviceInfoDto.getSeriesCategory())) {
                        isLPWDevice = true;
                        showFirmwarePage(FirmwareUpdate3);
                        break;
                    }
                }
                default:
                    // Both the bundle info and its version must exist; otherwise no page is
                    // switched here.
                    if (firmwareInfo != null && deviceVersion != null) {
                        requestFirmwareVersion(deviceVersion, String.valueOf(firmwareInfo.getDeviceMeshId()));
                    }
                    break;
            }
        }
        // The same hub013 text feeds both the tips description and the failure description.
        tvTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub013))));
        tvFailedTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub013))));
        tvUpdateTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub016))));
    }

    private void setUpdateBtnStateUI() {
        // Only styling; the click handler checks isBluetoothEnabled on its own.
        btnBottom.setBackgroundResource(isBluetoothEnabled ? R.drawable.shape_519dfc_border_r22_btn : R.drawable.shape_e2e2e2_border_r22_btn);
        btnBottom.setTextColor(getResources().getColor(isBluetoothEnabled ? R.color.color_519DFC : R.color.color_E2E2E2));
    }

    private void showFirmwarePage(int id) {
        llFirstPage.setVisibility(id == FirmwareUpdate1 ? View.VISIBLE : View.GONE);
        llUpgrading.setVisibility(id == FirmwareUpdate2 ? View.VISIBLE : View.GONE);
        remotePage.setVisibility(id == FirmwareUpdate3 ? View.VISIBLE : View.GONE);
        if (id == FirmwareUpdate3) {
            // Wake-hint height is four fifths of the screen width in integer math, e.g. a 1080 px
            // wide screen gives 1080 * 4 / 5 = 864 px.
            int heightRect = DeviceUtil.getScreenWidth(this) * 4 / 5;
            switch (deviceInfoDto.getProductType()) {
                case 17:
                    // Common type-17 panels never call this page, so only the LPW case is styled.
                    if (isLPWDevice) {
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightRect);
                        llyWakeHint.setLayoutParams(linearParams);
                        tvLpwDeviceUpgradeHint.setText(R.string.switch090);
                        Glide.with(this).load(R.drawable.panel_upgrade_hint).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGif);
                    }
                    break;
                case 7:
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightRect);
                    llyWakeHint.setLayoutParams(linearParams);
                    tvLpwDeviceUpgradeHint.setText(R.string.remote071);
                    // Series category 6 selects the normal animation; every other category gets
                    // the mini one.
                    Glide.with(this).load(deviceInfoDto.getSeriesCategory() == 6
                            ? R.drawable.gif_remote_update_normal : R.drawable.gif_remote_update_mini).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGif);
                    break;
            }
        }
    }

    /**
     * Fetches the latest version for this device code and mesh address; success switches to page
     * 1, and both outcomes end in firmwareUpdateState, with failure treated as no new version.
     */
    private void requestFirmwareVersion(String tagVersion, String meshAddress) {
        showLoading();
        mDeviceApi.firmwareUpdate(tagVersion, deviceInfoDto.getDeviceCode(), meshAddress).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                // The reply may arrive while the activity is finishing, in which case no view is
                // touched.
                if (isFinishing()) return;
                dismissLoading();
                showFirmwarePage(FirmwareUpdate1);
                // A reply without versionInfo counts as up to date, and newFirmwareVersion is left
                // as it was.
                if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                    newFirmwareVersion = firmwareUpdateInfo.getVersionInfo();
                    firmwareUpdateState(true);
                } else {
                    firmwareUpdateState(false);
                }
            }

            @Override
            public void fail(int errorCode) {
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(BulbLightWifiFirmwareUpdateActivity.this, errorCode);
                firmwareUpdateState(false);
            }
        });
    }

    private void firmwareUpdateState(boolean isNewVersion) {
        // Reads newFirmwareVersion, so true may only be passed after it has been set.
        if (isNewVersion) {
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
            // INVISIBLE keeps the button's space in the layout, unlike GONE used for the check
            // button.
            btnBottom.setVisibility(View.INVISIBLE);
            checkUpdateBtn.setVisibility(View.VISIBLE);
            tvLatestVersion.setText(getString(R.string.common_group_069));
            // WiCom devices get no check-again button; its handler only re-runs
            // requestFirmwareVersion.
            if (isWicom) {
                checkUpdateBtn.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.toolbar_back, R.id.btn_bottom, R.id.start_upgrading, R.id.check_update_btn, R.id.btn_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            // Upgrade and retry share one action: nothing happens without Bluetooth or a known new
            // version; WiCom devices are told to update directly, others first download the file
            // at the version's URL, which must be non-empty.
            case R.id.btn_bottom:
            case R.id.btn_again:
                if (isBluetoothEnabled) {
                    if (newFirmwareVersion != null) {
                        if (isWicom) {
                            startUpgradingWicomDevice(); // 开始升级
                        } else if (!StringUtil.isEmpty(newFirmwareVersion.getUrl())) {
                            downloadFirmware(newFirmwareVersion.getUrl());
                        }
                    }
                }
                break;
            case R.id.check_update_btn://检查更新
                // Hidden before the request so it cannot be pressed twice; firmwareUpdateState
                // shows it again if there is still no new version.
                if (firmwareInfo != null && !TextUtils.isEmpty(deviceVersion)) {
                    checkUpdateBtn.setVisibility(View.GONE);
                    requestFirmwareVersion(deviceVersion, firmwareInfo.getDeviceMeshId());
                }
                break;
            case R.id.start_upgrading://开始升级
                // READY_UPGRADED lets the later login event proceed instead of being ignored as
                // NOT_UPGRADED.
                upgradeStatus = READY_UPGRADED;
                showLoading();
                if (isWicom) {
                    LogUtil.e("---WICOM 获取固件信息---");

                    //开始获取固件信息
                    handler.postDelayed(wicomUpdateFailRunnable, 10000);
                    // The shared 10 s WiCom timeout is armed before the request; the
                    // SigmeshLightDeviceInfoEvent handler cancels it when matching info arrives.
                    DownLightWIComClient.getInstance().getDeviceInfo(deviceInfoDto.getDeviceMac());
                } else {
                    // Mesh path: scan results lead through onLeScanInfo to connect and login,
                    // after which the MeshDeviceEvent handler continues.
                    startScan();
                }
                break;
            default:
                break;
        }
    }


    /**
     * wicom 获取信息或连接超时
     */
    public Runnable wicomUpdateFailRunnable = new Runnable() {
        // One timeout shared by the info, scan and connect steps; each step removes it before
        // reposting, so only the latest 10 s window is live, and firing clears isWiconConnecting
        // so a later scan result can connect again.
        @Override
        public void run() {
            if (BulbLightWifiFirmwareUpdateActivity.this.isDestroyed()) return;
            isWiconConnecting = false;
            dismissLoading();
            showToast(R.string.mesh_upgrade026);
        }
    };

    public void startUpgradingWicomDevice() {
        // Repeated presses while an update runs are ignored.
        if (upgradeStatus == DURING_UPGRADE) {// 已经在升级了
            return;
        }
        upgradeStatus = DURING_UPGRADE;
        llFirstPage.setVisibility(View.GONE);
        llUpgradeFailed.setVisibility(View.GONE);
        llUpgrading.setVisibility(View.VISIBLE);
        tvUpdateTipsTitle.setVisibility(View.GONE);
        tvUpdateTipsDescribe.setVisibility(View.VISIBLE);
        tvUpdateTipsDescribe.setText(getResources().getString(R.string.strip091));
        //开始升级
        DownLightWIComClient.getInstance().updateFirmware(deviceInfoDto.getDeviceMac(), true, 0, 0, 0, 0);

        // Overall 300 s limit; only a 100% progress event, which clears every callback on handler,
        // or onDestroy stops it from showing the failure page.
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
        }, 300000);//300秒超时时间
    }

    /**
     * 扫描到wicom设备
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComLightEvent(WiComScanCallbackEvent event) {
        // Matches the advertised serial to the device case-insensitively; isWiconConnecting stops
        // a second match from starting another connection.
        if (event.s.toUpperCase().equalsIgnoreCase(deviceInfoDto.getSerialNum()) && !isWiconConnecting) {
            //只有一个连接渠道，不用考虑并发重复添加runnable
            handler.removeCallbacks(wicomUpdateFailRunnable);
            isWiconConnecting = true;//防止重复点击多个wicon同时连接
            LogUtil.e("---WICOM 扫描到设备---" + event + "------" + deviceInfoDto.getSerialNum());
            LogUtil.e("---WICOM 设备开始连接---");
            // Restarts the 10 s window for the connect step.
            handler.postDelayed(wicomUpdateFailRunnable, 10000);
            WiComClient.getInstance().connect(event.bluetoothDevice);
        }
    }

    /**
     * 设备连接成功
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComEvent(WicomConnectEvent event) {
        // Disconnect notifications are ignored here.
        if (event.isConnect) {
            handler.removeCallbacks(wicomUpdateFailRunnable);
            LogUtil.e("---WICOM 连接成功---");
            // Waits 5 s after connecting before asking for device info, under a fresh 10 s
            // timeout.
            handler.postDelayed(() -> {
                LogUtil.e("---WICOM 获取固件信息---");
                handler.postDelayed(wicomUpdateFailRunnable, 10000);
                DownLightWIComClient.getInstance().getDeviceInfo(deviceInfoDto.getDeviceMac());
            }, 5000);
        }
    }

    /**
     * 获取到固件信息
     * 参数需要解析sn/版本号
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(SigmeshLightDeviceInfoEvent event) {
        // Info is ignored while the activity is destroyed or not in front.
        if (this.isDestroyed() || !isFront) {
            return;
        }
        LogUtil.e("---WICOM 获取到固件信息---" + event + "---" + deviceInfoDto.getDeviceMac());

        //参数中 sn+版本号
        if (event.param.sn.equalsIgnoreCase(deviceInfoDto.getSerialNum())) {//这里是去掉二维码信息的sn对比
            // Only a matching serial cancels the timeout; info from other devices leaves it
            // running.
            handler.removeCallbacks(wicomUpdateFailRunnable);
            // The raw ver field is converted to the request format before the server check.
            String deviceVersion = MeshLightUtils.getRequestFirmwareVersion(event.param.ver);
            requestUpgrateInfo(deviceVersion);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) return;
        // Only events with a zero cmd_ack and a non-zero mode get past these checks, and those are
        // only logged; progress is handled in onProgressEvent.
        if (event.param.cmd_ack != 0) {
            return;
        }
        //0:无升级状态
        if (event.param.mode == 0) {
            return;
        }
        Date start = new Date(event.param.enter * 60 * 1000);
        Date end = new Date(event.param.exit * 60 * 1000);
        LogUtil.e("------SigmeshLightUpdateEvent-------" + event);

    }

    /**
     * wicom 进度
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        if (isFinishing()) return;
        // Negative progress values are shown as their magnitude, e.g. -40 displays 40%.
        int progress = Math.abs(event.param.progress);
        LogUtil.e("---wicom 升级进度---" + progress);
        //只处理当前升级设备的进度
        if (!StringUtil.isEmpty(deviceInfoDto.getDeviceMac())) {
            if (event.param.dst.equalsIgnoreCase(deviceInfoDto.getDeviceMac())) {

                animLoadingProgress.setText(getResources().getString(R.string.downlight060) + progress + "%");
                dismissLoading();
                // At 100% the upgrade counts as done: every pending WiCom timeout, including the
                // 300 s one, is dropped, the new version is broadcast and the page closes.
                if (progress == 100) {
                    handler.removeCallbacksAndMessages(null);//升级成功，移除所有超时任务
                    upgradeStatus = UPDATE_SUCCESS;
                    showToast(getString(R.string.remote077));
                    //通知刷新固件
                    EventBus.getDefault().post((new FirmwareUpgradeEvent(true, newFirmwareVersion.getVersion(), deviceInfoDto)));
                    AppManager.getAppManager().finishActivity(this);
                }
            }
        }
    }

    private void requestUpgrateInfo(String tagVersion) {
        // The version is converted with getRequestFirmwareVersion and sent with the user code and
        // device code.
        String requestVersion = MeshLightUtils.getRequestFirmwareVersion(tagVersion);
        requestApi.checkFirmwareUpdate(Http.getUserCode(), requestVersion, deviceInfoDto.getDeviceCode()).enqueue(
                new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                        if (isFinishing()) return;
                        dismissLoading();

                        showFirmwarePage(FirmwareUpdate1);
                        // The bean carries only the version string, which the WiCom path needs
                        // because it never downloads a URL.
                        if (firmwareUpgradeInfo.isNeedUpgrade()) {
                            newFirmwareVersion = new FirmwareUpdateInfo.VersionInfoBean(firmwareUpgradeInfo.getFirmwareVersion().getVersion());
                            firmwareUpdateState(true);
                        } else {
                            firmwareUpdateState(false);
                        }
                    }

                    @Override
                    public void fail(int errorCode) {
                        // On failure the loading state ends but the page is not switched.
                        if (isFinishing()) return;
                        dismissLoading();
                        ToastUtils.showToast(BulbLightWifiFirmwareUpdateActivity.this, errorCode);
                    }
                }
        );

    }

    @Override
    public void onBackPressed() {
        // While an upgrade runs, leaving requires confirming the dialog; otherwise back behaves
        // normally.
        if (upgradeStatus == DURING_UPGRADE) {
            showReturnDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showReturnDialog() {
        // Built once and reused, so the message picked by isWicom at first build stays; confirming
        // quits, cancelling keeps the upgrade page.
        if (commonCenterDialog == null) {
            String message = getResources().getString(isWicom ? R.string.strip092 : R.string.hub017);
            commonCenterDialog = new CommonCenterDialog(BulbLightWifiFirmwareUpdateActivity.this, message, null, null, new CommonCenterDialog.OnClickListener() {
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

//=================================================分割线=======================================================

    /**
     * 升级文件名
     */
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * Loading timeout passed to showLoading while the file downloads: 20 * 1000 = 20000 ms.
     */
    private static final int UPGRADED_TIMEOUT = 20 * 1000;

    private void downloadFirmware(String firmwarePath) {
        showLoading(UPGRADED_TIMEOUT);
        showToast(R.string.common_mix_250); //开始下载升级文件
        // Files go in a firmware folder under the cache directory; mkdir creates only that last
        // folder.
        String firmwarePathDir = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File file = new File(firmwarePathDir);
        if (!file.isDirectory())
            file.mkdir();

        // The saved name keeps the URL's extension, e.g. a URL ending in update.bin gives
        // mesh_light_firmware.bin; a URL with no dot yields the whole URL as suffix, since
        // lastIndexOf returns -1 and substring(0) is the full string.
        String meshLightUpdatePath = firmwarePathDir + "/" + firmware_name + "." + firmwarePath.substring(firmwarePath.lastIndexOf(".") + 1);

        LogUtil.e("meshLightUpdatePath = " + meshLightUpdatePath);
        File file1 = new File(meshLightUpdatePath);
        // 每次更新都有可能是变化后的文件
        if (file1.exists())
            file1.delete();

        // Pending, progress, pause and warning callbacks are ignored; only completion and error
        // change state.
        FileDownloader.getImpl().create(firmwarePath)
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
                        // Completion reads the file into firmware and tarVersion before
                        // connecting, so the later push in onSetModeComplete has the image ready.
                        LogUtil.e("---Downloader completed---");
                        readFirmware(meshLightUpdatePath); //读取固件
                        prepareConnectDevice();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtil.e("---Downloader error ");
                        // A failed download leaves upgradeStatus unchanged, so the upgrade button
                        // can be pressed again.
                        dismissLoading();
                        showToast(getString(R.string.safe132));   //文件下载失败，请重新下载
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }


    /**
     * Firmware image and the version tag read from it; onSetModeComplete pushes the image and
     * status 60 compares the tag with the device's reported revision.
     */
    private byte[] firmware;
    private String tarVersion;

    private void readFirmware(String filePath) {

        InputStream body;

        try {
            body = new FileInputStream(filePath);

            // The array is sized from available() and filled by a single read call.
            firmware = new byte[body.available()];
            //read firmware
            body.read(firmware);

            byte[] version = new byte[4];
            //select version from firmware
            System.arraycopy(firmware, 2, version, 0, 4);
            tarVersion = new String(version);

            body.close();

        } catch (IOException e) {
            // On an I/O error the fields keep their previous values and the download callback
            // still goes on to prepareConnectDevice.
            e.printStackTrace();
        }
    }

    private void prepareConnectDevice() {
        // Resetting to READY_UPGRADED lets startOta's duplicate guard pass on a retry, and
        // otaCompleted is cleared for the new attempt.
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        // LPW devices start OTA without checking the current connection.
        if (isLPWDevice) {
            startOta();
            return;
        }
        // 如果之前连接的设备是当先升级的设备则不用重新连接
        DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
        // The existing connection is reused only when its serial number equals this device's MAC;
        // otherwise a fresh scan runs.
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfoDto.getDeviceMac())
                && deviceInfo.serialNumber.equals(deviceInfoDto.getDeviceMac())) {
            LogUtil.e("--prepareConnectDevice---startOta----");
            startOta();
        } else {
            LogUtil.e("--prepareConnectDevice---startScan----");
            startScan();
        }
    }

    /**
     * 升级成功标志
     */
    private boolean otaCompleted;

    /**
     * The DURING_UPGRADE check makes repeated calls, e.g. from later login events, do nothing.
     */
    private synchronized void startOta() {
        dismissLoading();
        LogUtil.e("---------startOta--------upgradeStatus:" + upgradeStatus);
        if (upgradeStatus == DURING_UPGRADE) {// 已经在升级了
            return;
        }
        upgradeStatus = DURING_UPGRADE;
        llFirstPage.setVisibility(View.GONE);
        llUpgradeFailed.setVisibility(View.GONE);
        llUpgrading.setVisibility(View.VISIBLE);

        // Earlier OTA steps are cleared before a fresh chain: after 3 s the state query, 1 s later
        // the mode command, 0.5 s later the firmware push, 4.5 s in all.
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDeviceOTAState();
            }
        }, 3 * 1000);
    }

    private void getDeviceOTAState() {
        // Sent without waiting for a reply; the next step follows by timer whatever the device
        // answers.
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, new byte[]{0x20, 5});
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }

    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };

    /**
     * 设置设备进入OTA模式
     */
    private void setDeviceOTAMode() {
        // Mesh id from the bundle, 0 when absent; a non-numeric id makes parseInt throw
        // NumberFormatException.
        int meshAddress = 0;
        if (firmwareInfo != null && !StringUtil.isEmpty(firmwareInfo.getDeviceMeshId())) {
            meshAddress = Integer.parseInt(firmwareInfo.getDeviceMeshId());
        }
        // The address goes low byte first, e.g. mesh id 300 = 0x012C gives 0x2C then 0x01.
        byte[] params = new byte[]{0x10, 0x6, 0x0, (byte) (meshAddress & 0xFF), (byte) ((meshAddress >> 8) & 0xFF)};
        LogUtil.e("--------set device OTA mode--------");
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, params);
        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();
        }
    };

    /**
     * 开始升级
     */
    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------" + Arrays.toString(firmware));
        // Nothing is pushed if the file was never read.
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    private void startScan() {
        LogUtil.e("----startScan---meshName = " + deviceInfoDto.getMeshAccount());
        // The scan is limited to the device's mesh account and stops after 15 s; results return as
        // MeshLightScanEvent.
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(deviceInfoDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }


    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("---onLeScanInfo---" + deviceInfo.serialNumber + "---" + deviceInfoDto.getDeviceMac());
        // The scanned serial number is compared with the stored MAC case-insensitively; other
        // devices are ignored.
        if (deviceInfo.serialNumber.equalsIgnoreCase(deviceInfoDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + deviceInfoDto.getDeviceMac());
            //如果连接的能力不够，可能导致连接失败
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {

        // Result 1 forwards a found device, 2 only logs, 3 ends the loading state; other codes are
        // ignored.
        switch (event.getScanResult()) {
            case 1: // 扫描结果
                onLeScanInfo(event.getDeviceInfo());
                break;
            case 2: // 扫描超时
                LogUtil.e("--LE_SCAN_TIMEOUT---");
                break;
            case 3: // 扫描结束
                dismissLoading();
                LogUtil.e("--LE_SCAN_COMPLETED---");
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        // Every case reads the status from the event's args as a DeviceInfo; the OTA progress case
        // reads the same args as OtaDeviceInfo.
        switch (((DeviceInfo) event.getDeviceEvent().getArgs()).status) {
            case 3:    //登录成功
                // Logins before the user starts an upgrade are ignored.
                if (upgradeStatus == NOT_UPGRADED) {
                    return;
                }
                LogUtil.e("---STATUS_LOGIN:" + ((DeviceInfo) event.getDeviceEvent().getArgs()).status);
                // A login after success or failure closes the page.
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {//如果是升级结束后，登录之后应该退出

                    quit();
                    return;
                }
                TelinkLightService.Instance().enableNotification();
                //获取设备信息
                if (isLPWDevice) {
                    GatewayClient.getMeshLightDeviceInfo(Integer.parseInt(deviceInfoDto.getMeshAddress()), 0, deviceInfoDto.isDeviceOnLine(), deviceInfoDto.isGatewayOnLine());
                } else {
                    if (!otaCompleted) {
                        startOta();
                    }
                }
                break;
            case 1: //蓝牙连接成功
                LogUtil.e("---STATUS_CONNECTED---");
                // LPW devices always log in; others log in unless the upgrade already failed.
                if (isLPWDevice) {
                    loginMesh();
                } else {
                    LogUtil.e("---STATUS_CONNECTED:" + ((DeviceInfo) event.getDeviceEvent().getArgs()).status);
                    if (upgradeStatus != UPDATE_FAILED) {
                        loginMesh();
                    }
                }
                break;
            case 52:  //固件升级中
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                animLoadingProgress.setText(getString(R.string.downlight060) + otaDeviceInfo.progress + "%");

                // At 100% the percentage is replaced by a finishing text; non-LPW success still
                // waits for status 60.
                if (otaDeviceInfo.progress == 100) {
                    animLoadingProgress.setText(getText(R.string.common_mix_251));
                }

                LogUtil.e("---STATUS_OTA_PROGRESS:" + ((DeviceInfo) event.getDeviceEvent().getArgs()).status + "===progress:" + otaDeviceInfo.progress);
                break;
            case 50: //固件升级完成
                LogUtil.e("---STATUS_OTA_COMPLETED:" + ((DeviceInfo) event.getDeviceEvent().getArgs()).status);
                otaCompleted = true;
                // Only LPW devices count this as success; others wait for the revision check in
                // status 60.
                if (isLPWDevice) {
                    upgradeSuccess();
                }
                break;
            case 51:   //固件升级错误
                LogUtil.e("---STATUS_OTA_FAILURE:" + ((DeviceInfo) event.getDeviceEvent().getArgs()).status);
                upgradeFailed();
                break;
            case 4:    //登出
                LogUtil.e("-STATUS_LOGOUT:" + ((DeviceInfo) event.getDeviceEvent().getArgs()).status + "===otaCompleted:" + otaCompleted + "===upgradeStatus:" + upgradeStatus);
                // Logout acts only during an upgrade or after a failure; in the other states it is
                // ignored.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED || upgradeStatus == READY_UPGRADED) {
                    return;
                }
                // Pending OTA steps, and a failure's autoConnectMesh not yet run, are cancelled; a
                // finished image leads to a rescan to reach the device again, otherwise
                // prepareConnectDevice retries after 2 s.
                delayHandler.removeCallbacksAndMessages(null);
                if (otaCompleted) {
                    startScan();
                } else {
                    delayHandler.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    prepareConnectDevice();
                                }
                            }, 2000
                    );
                }
                break;
            case 60:    //获取固件版本完成
                LogUtil.e("---STATUS_GET_FIRMWARE_COMPLETED:" + ((DeviceInfo) event.getDeviceEvent().getArgs()).status);
                String version = ((DeviceInfo) event.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("------------tarVersion = " + tarVersion + ", version = " + version);
                // Success needs both a completed transfer and a reported revision equal to the tag
                // read from the file.
                if (otaCompleted && tarVersion.equals(version)) {
                    LogUtil.e("------------ota success------------------");
                    upgradeSuccess();
                }
                break;
            case 61:    //获取固件版本失败
                LogUtil.e("---STATUS_GET_FIRMWARE_FAILURE:" + ((DeviceInfo) event.getDeviceEvent().getArgs()).status);
                upgradeFailed();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        if (event != null) {
            // Reports from another mesh address are dropped when this device's address is known.
            if (deviceInfoDto != null && !StringUtil.isEmpty(deviceInfoDto.getMeshAddress()) && event.getMeshAddress() != Integer.valueOf(deviceInfoDto.getMeshAddress()).intValue()) {
                return;
            }
            onStatusNotify(event.getDeviceInfo());
        }
    }

    public void onStatusNotify(byte[] remoteStatus) {
        // The raw report is parsed into version and mesh id; a null result leaves the page
        // unchanged.
        meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(remoteStatus);

        if (meshLightDeviceInfo != null) {
            String packageFirmwareVersion = MeshLightUtils.packageFirmwareVersion(meshLightDeviceInfo.getDeviceVersion());
            //需要将1056改为10.5.6
            tvCurrentVersionCode.setText(getString(R.string.remote073) + packageFirmwareVersion);
            // Sends the formatted version and parsed mesh id, and the reply lands on page 1
            // through requestFirmwareVersion.
            requestFirmwareVersion(packageFirmwareVersion, meshLightDeviceInfo.getDeviceMeshId());
        }

    }

    private void loginMesh() {
        // Both mesh name and password must be present; login sends the mesh account and password
        // as 16-byte arrays from Strings.stringToBytes.
        if (!TextUtils.isEmpty(deviceInfoDto.getMeshName()) && !TextUtils.isEmpty(deviceInfoDto.getMeshPassword())) {
            LogUtil.e("-------login---------" + deviceInfoDto.getMeshAccount());
            TelinkLightService.Instance().login(
                    Strings.stringToBytes(deviceInfoDto.getMeshAccount(), 16),
                    Strings.stringToBytes(deviceInfoDto.getMeshPassword(), 16));
        } else {
            LogUtil.e("-------login---------失败");
        }
    }

    private void upgradeFailed() {
        dismissLoading();
        // Shows the failure page and, after 1 s, starts the delayed close in autoConnectMesh,
        // about 11 s in total.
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

    private void upgradeSuccess() {
        // Set first so a later login or logout sees the finished state.
        upgradeStatus = UPDATE_SUCCESS;
        showToast(getString(R.string.remote077));
        autoConnectMesh();
        //通知刷新固件
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, newFirmwareVersion.getVersion(), deviceInfoDto));
    }

    private void autoConnectMesh() {
        // Keeps the loading indicator up and closes the page after 10 s on finishHandler.
        showLoading();
        //10秒后退出页面
        finishHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                quit();
            }
        }, 10 * 1000);
    }

    private void quit() {
        // Both the delayed close and the dialog call this; after destroy it does nothing.
        if (isDestroyed()) {
            return;
        }
        dismissLoading();
        // Besides this page, AppManager is asked to finish CameraPlayActivity and
        // DeviceSafeLightSetActivity.
        AppManager.getAppManager().finishActivityTransition(this);
        AppManager.getAppManager().finishActivity(CameraPlayActivity.class);
        AppManager.getAppManager().finishActivity(DeviceSafeLightSetActivity.class);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        switch (event.getBlueState()) {
            case BluetoothAdapter.STATE_ON:
                isBluetoothEnabled = true;
                setUpdateBtnStateUI();
                break;
            case BluetoothAdapter.STATE_OFF:
                isBluetoothEnabled = false;
                setUpdateBtnStateUI();
                // Turning Bluetooth off mid-upgrade counts as failure.
                if (upgradeStatus == DURING_UPGRADE) {
                    upgradeFailed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * delayHandler runs the OTA steps and retries, finishHandler the delayed close, and handler
     * the WiCom timeouts.
     */
    private Handler delayHandler = new Handler();
    private Handler finishHandler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing all three stops posted runnables from touching views after destroy.
        delayHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }
}
