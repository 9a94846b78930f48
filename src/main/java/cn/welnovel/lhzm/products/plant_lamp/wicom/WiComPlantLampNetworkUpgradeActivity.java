/*
 * Shows one lamp's firmware version, asks the server whether newer firmware exists, and drives the
 * upgrade along one of three paths. The SIGMESH path sends firmware-update commands with a time
 * window through SigmeshClient. The mesh path downloads the file, checks its MD5, connects and
 * logs in over Bluetooth and pushes the bytes with TelinkLightService. The gateway path sends a
 * network-upgrade command through GatewayClient. Replies arrive in the @Subscribe handlers on the
 * main thread, which update shared fields (upgradeStatus, mainDeviceNetworkUpgradeState, the
 * start/end time window, the path flags) and the header views. onGetBundle must fill mDeviceDto
 * first, and init then runs initView, initDate and requestUpgrateInfo in that order.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.wicom.color.SMVM_MLO_WIFI;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.MeshUpgrateSameFirmwareListAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.gateway.GatewayUtils;
import cn.welnovel.lhzm.api.iot.AWSIotConfig;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_WIFI_Event;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.GatewayShadowInfo;
import cn.welnovel.lhzm.bean.MeshNetworkUpgradeInfo;
import cn.welnovel.lhzm.db.UpgradeOtherDeviceInfo;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.MeshDeviceUpgradeStateEvent;
import cn.welnovel.lhzm.event.MeshLightScanEvent;
import cn.welnovel.lhzm.event.MeshLightUpgradeEvent;
import cn.welnovel.lhzm.event.MeshNetworkUpgradeEvent;
import cn.welnovel.lhzm.event.MqttGatewayInfoEvent;
import cn.welnovel.lhzm.event.OffLineNotifyEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.event.SigmeshLightProgressEvent;
import cn.welnovel.lhzm.event.SigmeshLightUpdateEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.ui.activity.mesh.NetworkUpgradeDescribeActivity;
import cn.welnovel.lhzm.ui.activity.mesh.NetworkUpgradeSeletTimeActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.StorageUtils;
import cn.welnovel.lhzm.widget.ProgressButton;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog9;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_UPDATE_PARAM;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.MD5Util;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.hawk.Hawk;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.LeScanParameters;
import com.telink.bluetooth.light.OtaDeviceInfo;
import com.telink.bluetooth.light.Parameters;
import com.telink.util.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 设备升级的页面
 */
public class WiComPlantLampNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {

    /**
     * Besides upgradeStatus, these values are compared with state numbers carried by mesh events
     * (mainDeviceNetworkUpgradeState, event.getUpgradeState()), so READY_UPGRADED and
     * DURING_UPGRADE double as the device-reported states.
     */
    private static final int NOT_UPGRADED = 0, //未升级
            READY_UPGRADED = 1, //准备升级
            DURING_UPGRADE = 2;  //升级中
    /**
     * UPDATE_FAILED is also checked against mainDeviceNetworkUpgradeState in startUpgrade, so a
     * device reporting 4 is treated like a pending network upgrade there.
     */
    private static final int UPDATE_SUCCESS = 3,//升级成功
            UPDATE_FAILED = 4;//升级失败
    /**
     * Base name of the downloaded file; downloadFirmware appends the extension taken from the URL,
     * so ".../fw.bin" becomes mesh_light_firmware.bin.
     */
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * Matched in onActivityResult to pick up the window chosen in NetworkUpgradeSeletTimeActivity.
     */
    private static final int REQUESTCODE_SELECT_TIME = 0X01;
    /**
     * Loading timeout in milliseconds used while waiting for a command reply; the reply handlers
     * dismiss it earlier.
     */
    private static final int SHOWLOADING_TIMEOUT = 5000;
    /**
     * 2 * 60 * 1000 = 120000 ms; the download and OTA keep the loading view up this long unless a
     * progress event dismisses it first.
     */
    private static final int UPGRADED_TIMEOUT = 2 * 60 * 1000;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    TextView deviceName;
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    /**
     * Carries every delayed task here (OTA timeouts, the SIGMESH 30 s timeout, retries);
     * removeCallbacksAndMessages(null) in onDeviceConfigEvent, the logout branch and onDestroy
     * cancels all of them at once.
     */
    private Handler delayHandler = new Handler();
    LinearLayout llSameFirmwareTitle;
    /**
     * sameFirmwareDeviceList is the adapter's backing list; requestOtherDeviceList is the server
     * copy that updateOtherDeviceListViewUI copies into it and that the SIGMESH paths iterate
     * directly.
     */
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList, requestOtherDeviceList;
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;

    /**
     * Device being upgraded; its online flags are mutated by the event handlers and feed
     * setDeviceOnlineState.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    //升级过程标志位
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * Its state number is read back through getState() in setOtherDeviceBroadcasts and
     * setMainDeviceTopStateUI, so the button also acts as state; onClick(View, int) dispatches on
     * that same first setState argument.
     */
    ProgressButton progressButton;
    /**
     * mainDeviceCurrentVersion comes from the bundle and is replaced by serverDeviceNewVersion
     * only after a confirmed mesh OTA (status 60).
     */
    private String mainDeviceCurrentVersion, serverDeviceNewVersion, downloadFirmwareUrl;
    /**
     * Upgrade window, default 02:00 to 06:00; overwritten by mesh replies, gateway shadow, SIGMESH
     * update replies and (SIGMESH only) the time picker.
     */
    private int startHour = 2, startMinute, endHour = 6, endMinute;
    TextView upgradeTime, versionContent, sameListTitle, upgradeState;
    ImageView deviceIcon, ivDescription;

    ImageView synchronizeBut;
    /**
     * isOtherDevicesUpgradeButOpen mirrors the switch image; isOpenOtherDevicesUpgradeAction
     * remembers what was last requested so onMeshNetworkUpgradeEvent can warn when the device
     * reports the opposite.
     */
    private boolean isOtherDevicesUpgradeButOpen, isOpenOtherDevicesUpgradeAction, isMainDeviceNeedUpgrade, isNetworkUpgradeVersion;
    /**
     * Parsed from mDeviceDto's mesh address; when that address is empty the previous value, 0 by
     * default, is kept.
     */
    private int mainDeivceMeshAddress;
    private String fileMd5Val;
    private int firmwareDownloadId;

    /**
     * Last network-upgrade state reported for the main device, compared with READY_UPGRADED and
     * DURING_UPGRADE to block or confirm actions.
     */
    private int mainDeviceNetworkUpgradeState;

    /**
     * Only ever set to true, by setOtherDeviceBroadcasts; once set, mesh-path upgrades and switch
     * or time changes are refused with a toast.
     */
    private boolean isOtherDeviceBroadcastsFirmware;
    //优云固件升级模式
    private int gatewayBroadcastsFirmwareMode;
    /**
     * upgradeDesc is shared by the progress, window and failure texts, so each setter overwrites
     * the previous message.
     */
    TextView upgradeDesc, tvSynchronize, upgradeTimeTitle;
    private CommonCenterDialog gatewayUpgradeDialog;
    private CommonCenterDialog cancelUpgradeDialog;
    /**
     * Pending 20 s timer that clears a locate highlight; setPostion unsubscribes it before
     * starting a new one.
     */
    private Subscription observablePostion;
    /**
     * Recomputed in setDeviceOnlineState, where at most one is true and a direct device connection
     * takes priority over the gateway; OTA progress events also force isMeshUpgradeFirmware on.
     */
    private boolean isMeshUpgradeFirmware, isGatewayUpgradeFirmware;
    RelativeLayout rlNetworkUpgrade;
    /**
     * Chosen once in initDate; SIGMESH bypasses the mesh and gateway branches in most handlers.
     */
    public DeviceType deviceType;
    public Handler mGetHandler = new Handler();
    /**
     * onDeviceConfigEvent ignores replies while this is false.
     */
    public boolean isFront = true;
    private boolean isBluetoothEnabled;

    /**
     * Parsed into the last two bytes of the OTA-mode command in setDeviceOTAMode; empty means 0.
     */
    private String deviceMeshId;

    /**
     * dialog 弹框
     */
    private CommonCenterDialog9 configWifiCenterDialog;
    private boolean isConfigWifiPrompted;

    /**
     * Posted 30 s after a SIGMESH upgrade starts and removed by onProgressEvent when the device
     * reports; if nothing arrives it hides the loading view and shows the same text
     * setUpgradedFailedUI uses.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };

    /**
     * SIGMESH covers SIGMESH, SIGMESH-Wi-Fi and WiCom connect models; everything else is TELINK.
     */
    public enum DeviceType {
        TELINK, SIGMESH
    }

    /**
     * A missing "device_code" falls back to the application's current device; a missing
     * "device_version" leaves mainDeviceCurrentVersion null, and requestUpgrateInfo then does
     * nothing.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        DevicelistInfo.DeviceInfo deviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (deviceInfo == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        } else {
            mDeviceDto = deviceInfo;
        }
        mainDeviceCurrentVersion = bundle.getString("device_version");
        LKLog.debug("dev_upgrade_for_wicom_plant_light_____3 ==> " + mainDeviceCurrentVersion);
        deviceMeshId = bundle.getString("device_meshid");
        LKLog.debug("lk_dev_wicom_pir_get_device_info ===> 4 mainDeviceCurrentVersion = " + mainDeviceCurrentVersion);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_network_upgrade;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        // Without a device, initView and initDate are skipped and the header fields stay null, so
        // no later handler that touches them may run.
        if (mDeviceDto == null) {
            return;
        }
        initView();
        initDate();
        requestUpgrateInfo(false);
    }


    /**
     * 获取当前的Wi-Fi配置
     */
    private void getWifiConfigByDevice() {
        //群组不支持此模式的配置，展示初始化配置
        if (mDeviceDto.isGroup()) {
            // Groups return here without querying the Wi-Fi settings.
            return;
        }
        isOpCofingAction_1 = true;
        MiniLightBeltClient.getInstance().getWifi();
    }

    private void showTimeConflictDialog() {
        //有冲突弹框
        MaterialDialog builder = new MaterialDialog.Builder(this)
                .content(R.string.common_mix_241)
                .positiveText(R.string.common_group_024)
                .positiveColor(ContextCompat.getColor(this, R.color.blue_519DFC))
                .build();
        // Showing a dialog on a finishing activity is skipped to avoid a window error.
        if (!isFinishing()) {
           builder.show();
        }
    }

    /**
     * 显示配置Wifi对话框
     */
    public void showConfigWifiDialog() {
        LKLog.debug("lk_wificonfig => 111");
        // The dialog instance is never cleared, so it is built and shown at most once per activity
        // instance.
        if (configWifiCenterDialog != null) return;

        LKLog.debug("lk_wificonfig => 222");
        LKLog.debug("lk_wificonfig => get mDeviceDto.getDeviceCode() => " + mDeviceDto.getDeviceCode());
        LKLog.debug("lk_wificonfig => 444");
        // Stores a per-device flag under "isShowedDialog" plus the device code, so other screens
        // can tell the prompt was shown for this lamp.
        Hawk.put("isShowedDialog" + mDeviceDto.getDeviceCode(), true);

        configWifiCenterDialog = new CommonCenterDialog9(WiComPlantLampNetworkUpgradeActivity.this, new CommonCenterDialog9.OnClickListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Same extras as the empty-SSID branch of onDeviceConfigEvent, so both routes open
                // the Wi-Fi setup in the same mode.
                Bundle bundle = new Bundle();
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            }
        });
        configWifiCenterDialog.show();
    }


    /**
     * Order matters: the adapter must exist before addHeadView attaches the header, and
     * progressButton is only assigned inside addHeadView, so its listener is set afterwards.
     */
    private void initView() {
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        sameFirmwareDeviceList = new ArrayList<>();
        sameFirmwareListAdapter = new MeshUpgrateSameFirmwareListAdapter(sameFirmwareDeviceList, mContext);
        rvDeviceList.setAdapter(sameFirmwareListAdapter);
        addHeadView();

        sameFirmwareListAdapter.setOnItemChildClickListener(this);
        sameFirmwareListAdapter.setOnItemClickListener(this);
        progressButton.setOnDownLoadButtonClickListener(this);

        if (!StringUtil.isEmpty(mDeviceDto.getLogo())) {
            Glide.with(mContext).load(mDeviceDto.getLogo()).into(deviceIcon);
        }
        if (!StringUtil.isEmpty(mDeviceDto.getDeviceName())) {
            deviceName.setText(mDeviceDto.getDeviceName());
        }
    }

    /**
     * setDeviceOnlineState runs before setNetworkUpgradeTimeUI so the path flags are known;
     * SIGMESH then turns the switch on locally and asks the lamp for its window, which
     * onUpdateEvent receives.
     */
    private void initDate() {
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));
        setDeviceOnlineState();
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * Inflates the header holding the version, button and window controls, assigns the header
     * fields, then adds it as the adapter's header row above the same-firmware list.
     */
    public void addHeadView() {
        View headView = View.inflate(this, R.layout.head_network_upgrade, null);
        llSameFirmwareTitle = headView.findViewById(R.id.ll_same_firmware_title);
        progressButton = headView.findViewById(R.id.progressButton);
        upgradeTime = headView.findViewById(R.id.upgrade_time);
        deviceIcon = headView.findViewById(R.id.device_icon);
        versionContent = headView.findViewById(R.id.version_content);
        upgradeState = headView.findViewById(R.id.upgrade_state);
        ivDescription = headView.findViewById(R.id.iv_description);
        sameListTitle = headView.findViewById(R.id.same_list_title);
        deviceName = headView.findViewById(R.id.device_name);
        synchronizeBut = headView.findViewById(R.id.synchronize_but);
        upgradeDesc = headView.findViewById(R.id.upgrade_desc);
        rlNetworkUpgrade = headView.findViewById(R.id.rl_network_upgrade);
        tvSynchronize = headView.findViewById(R.id.tv_synchronize);
        upgradeTimeTitle = headView.findViewById(R.id.upgrade_time_title);
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_configuration), null);
        sameFirmwareListAdapter.addHeaderView(headView);
        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        ivBackPage.setOnClickListener(this);
    }

    /**
     * isManualRefresh becomes handleRequestData's isShowToast, so only the "check again" button
     * shows the already-latest toast.
     */
    private void requestUpgrateInfo(boolean isManualRefresh) {
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) {
            return;
        }
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion), mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo result) {
                        // The device-side state is requested before the server answer is applied,
                        // so its reply can arrive after the version UI is set.
                        getUpgradeState();
                        handleRequestData(result, isManualRefresh);
                    }

                    @Override
                    public void fail(int errCode) {
                        // On failure only the device or gateway state is refreshed; the version UI
                        // stays as it was.
                        if (isMeshUpgradeFirmware) {
                            getUpgradeState();
                        } else if (isGatewayUpgradeFirmware) {
                            getShadowData();
                        }
                    }
                });
    }

    /**
     * TELINK asks the lamp over mesh or reads the gateway shadow depending on the path flags;
     * SIGMESH selects the node and reads its update settings.
     */
    public void getUpgradeState() {
        if (deviceType == DeviceType.TELINK) {
            if (isMeshUpgradeFirmware) {
                getUpgradeStateByTelink();
            } else if (isGatewayUpgradeFirmware) {
                getShadowData();
            }
        } else if (deviceType == DeviceType.SIGMESH) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * Takes the device-need-upgrade flag and other-device list before the null check, so those two
     * are stored even when the version block is missing and the rest is skipped.
     */
    public void handleRequestData(FirmwareUpgradeInfo firmwareUpgradeInfo, boolean isShowToast) {
        isMainDeviceNeedUpgrade = firmwareUpgradeInfo.isNeedUpgrade();
        requestOtherDeviceList = firmwareUpgradeInfo.getOtherDeviceList();
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion = firmwareUpgradeInfo.getFirmwareVersion();
        if (firmwareVersion == null) {
            return;
        }
        // Only a mesh upgrade flag of 1 enables the switch and time controls on the TELINK path,
        // which otherwise toast mesh_upgrade047.
        isNetworkUpgradeVersion = firmwareVersion.getMeshUpgradeFlag() == 1;
        downloadFirmwareUrl = firmwareVersion.getDownloadUrl();
        fileMd5Val = firmwareVersion.getFileMd5Val();
        serverDeviceNewVersion = firmwareVersion.getVersion();
        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(firmwareVersion.getVersion());
        } else {
            if (isShowToast) {
                showToast(R.string.common_group_069);
            }
            setCurrentVersionViewUI();
        }
        // The per-device comparison runs on the IO scheduler and the list refresh on the main
        // thread; the list is only swapped in after the loop finishes.
        Observable.just("").observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String value) {
                        //使用服务器返回的最新版本和设备版本对比，避免有的设备版本没有更新
                        if (requestOtherDeviceList != null) {
                            for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
                                if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                                    info.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, info.getFirmwareVersion()));
                                }
                                // Rows that no longer need firmware are reset to NOT_UPGRADED so
                                // stale progress is not shown.
                                if (!info.getFirmwareNeedUpdate()) {
                                    info.setUpgradeState(NOT_UPGRADED);
                                }
                            }
                        }
                        return "";
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                updateOtherDeviceListViewUI(requestOtherDeviceList);
            }
        });
    }

    /**
     * The same-firmware header is toggled only for SIGMESH here; the TELINK path shows it after a
     * confirmed OTA.
     */
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> deviceList) {
        if (deviceType == DeviceType.SIGMESH) {
            // Hidden when the firmware is not a network-upgrade version or the list is null or
            // empty.
            boolean hidden = !isNetworkUpgradeVersion || (requestOtherDeviceList == null || requestOtherDeviceList.isEmpty());
            llSameFirmwareTitle.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        if (deviceList != null) {
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(deviceList);
            // The refresh is posted through delayHandler even with 0 delay, so it runs after the
            // current event finishes; for three devices the title is formatted with 3, and with 0
            // when the list is null.
            delayRefreshList(0);
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), deviceList.size())));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }
    }


    /**
     * Posts MeshLightUpgradeEvent locally, then reports the new version to the server with fixed
     * arguments "1.0.0" and 1; success and failure are both ignored.
     */
    private void updateServiceDeviceVersion(String deviceCode, String version) {
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, version));
        String requestFirmwareVersion = MeshLightUtils.getRequestFirmwareVersion(version);
        requestApi.updateResult(deviceCode, "1.0.0", requestFirmwareVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void fail(int errCode) {

            }

            @Override
            public void success(EmptyInfo result) {

            }
        });
    }

    /**
     * 设置新版本界面UI
     *
     * @param deviceNewVersion
     */
    private void setNewVersionViewUI(String deviceNewVersion) {
        // State 0 makes a button click start the upgrade through onClick case 0.
        progressButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019)
                , getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(deviceNewVersion))));
        upgradeState.setText("");
    }

    /**
     * 设置当前版本界面UI
     */
    private void setCurrentVersionViewUI() {
        // State 6 makes a button click re-run requestUpgrateInfo(true).
        progressButton.setState(6, 19);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Only the locate icon is handled: the row is highlighted, then SIGMESH sends setLocation to
     * the row's SIGMESH address and TELINK sends a find command to its mesh address.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UpgradeOtherDeviceInfo item = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (view.getId() == R.id.iv_position) {
            setPostion(item);
            if (deviceType == DeviceType.SIGMESH) {
                SigmeshUtils.setNode(item.getSigmeshAddress());
                SigmeshClient.getInstance().setLocation();
            } else {
                // Rows without a mesh address keep the highlight but send nothing.
                if (StringUtil.isEmpty(item.getMeshAddress())) {
                    return;
                }
                CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(item.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    /**
     * 点击设置开启指引
     *
     * @param deviceInfo
     */
    public void setPostion(final UpgradeOtherDeviceInfo deviceInfo) {
        /*
         * 如果点击的设备已经是指引那么忽略此次点击
         */
        if (deviceInfo.getIsPostion()) {
            // A second tap on the highlighted row does not restart the 20 s timer.
            return;
        }
        /**修改其他设备状态*/
        for (UpgradeOtherDeviceInfo info : sameFirmwareDeviceList) {
            info.setIsPostion(false);
        }
        deviceInfo.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();

        // Cancelling the old timer first keeps an earlier timer from clearing the new highlight;
        // for example, taps at t=0 and t=15 s clear at t=35 s.
        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).
                subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        deviceInfo.setIsPostion(false);
                        sameFirmwareListAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * The bundle is only filled by the upgrade_time case.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {

            case R.id.iv_back_page:
                onBackPressed();
                break;
            // For SIGMESH the switch only flips the local flag; setSigmeshUpgrade reads it later
            // to decide whether other devices receive update commands.
            case R.id.synchronize_but: //设置宽带校时
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // Turning the switch off asks for confirmation when the main device is already
                // READY_UPGRADED or the gateway reports mode 0x03; the dialog's cancel button then
                // sends the off command.
                if (isOtherDevicesUpgradeButOpen) { //打开状态关闭网络升级
                    if (isMeshUpgradeFirmware) {
                        if (mainDeviceNetworkUpgradeState == READY_UPGRADED) {

                            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade040))).toString(), false);
                            return;
                        }
                    } else if (isGatewayUpgradeFirmware) {
                        if (gatewayBroadcastsFirmwareMode == 0x03) { //优云升级中

                            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade032))).toString(), false);
                            return;
                        }
                    } else {
                        showToast(R.string.mesh_upgrade034);
                        return;
                    }
                } else {
                    // Turning it on is refused while another device broadcasts the firmware or the
                    // gateway is in mode 0x03.
                    if (isMeshUpgradeFirmware) {
                        if (isOtherDeviceBroadcastsFirmware) {
                            showToast(R.string.mesh_upgrade004);
                            return;
                        }
                    } else if (isGatewayUpgradeFirmware) {
                        if (gatewayBroadcastsFirmwareMode == 0x03) { //优云升级中
                            showToast(R.string.mesh_upgrade004);
                            return;
                        }
                    } else {
                        showToast(R.string.mesh_upgrade034);
                        return;
                    }
                }
                // The flipped switch value is sent; the loading view is dismissed by
                // onMeshNetworkUpgradeEvent or thingsShadowInfo when the device answers, which
                // also redraws the switch.
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                }
                break;

            // Changing the window is refused while another device broadcasts, the main device is
            // READY_UPGRADED or DURING_UPGRADE, or the gateway is in mode 0x03.
            case R.id.upgrade_time: //设置宽带校时时间
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                if (isMeshUpgradeFirmware) {
                    if (isOtherDeviceBroadcastsFirmware) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    } else if (mainDeviceNetworkUpgradeState == READY_UPGRADED || mainDeviceNetworkUpgradeState == DURING_UPGRADE) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                } else if (isGatewayUpgradeFirmware) {
                    if (gatewayBroadcastsFirmwareMode == 0x03) { //优云升级中
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                } else {
                    showToast(R.string.mesh_upgrade034);
                    return;
                }
                // The current window is preloaded in the picker; the chosen one comes back in
                // onActivityResult.
                bundle.putInt("upgrade_time_start_hour", startHour);
                bundle.putInt("upgrade_time_start_minute", startMinute);
                bundle.putInt("upgrade_time_end_hour", endHour);
                bundle.putInt("upgrade_time_end_minute", endMinute);
                startForResult(bundle, REQUESTCODE_SELECT_TIME, NetworkUpgradeSeletTimeActivity.class);
                break;

            // The description page is opened with 1 for SIGMESH and 0 otherwise.
            case R.id.tv_synchronize: //说明页面
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
        }
    }


    /**
     * Updates only the flag and the image; no command is sent.
     */
    private void setSigmeshUI(Boolean isOn) {
        this.isOtherDevicesUpgradeButOpen = isOn;
        synchronizeBut.setImageResource(isOn ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    /**
     * state is the first argument last given to progressButton.setState.
     */
    @Override
    public void onClick(View view, int state) {
        switch (state) {
            case 0://有新版本，点击升级
                LKLog.debug("lk_dev_wicom_pir_get_device_info ===> upgrade 4 - 1");

                // WiCom lamps first have their Wi-Fi settings read; onDeviceConfigEvent either
                // starts the upgrade or opens Wi-Fi setup, and with no reply the 6 s task shows
                // common_mix_137.
                if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
                    LKLog.debug("lk_dev_wicom_pir_get_device_info ===> upgrade 4_1_1");
                    showLoading();
                    delayHandler.postDelayed(() -> {
                        dismissLoading();
                        showToast(R.string.common_mix_137);
                    }, 6000);

                    // Set after the request is posted but before the reply can be handled on the
                    // main thread, so onDeviceConfigEvent accepts exactly one reply.
                    isOpCofingAction = true;
                    DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());

                } else {
                    LKLog.debug("lk_dev_wicom_pir_get_device_info ===> upgrade 4_1_2");
                    startUpgrade();
                }
                break;
            case 3://升级失败，重新升级
                LKLog.debug("lk_dev_wicom_pir_get_device_info ===> upgrade 4 - 2");
                startUpgrade();
                break;
            case 6://已是最新版本，检查升级
                LKLog.debug("lk_dev_wicom_pir_get_device_info ===> upgrade 4 - 3");

                requestUpgrateInfo(true);
                break;
        }
    }

    /**
     * SIGMESH skips every guard below and only relies on sigmeshUpgradeRunnable's 30 s timeout;
     * the other paths check broadcasting and gateway mode first.
     */
    public void startUpgrade() {
        if (deviceType == DeviceType.SIGMESH) {
            showLoading();
            setSigmeshUpgrade();
            delayHandler.postDelayed(sigmeshUpgradeRunnable, 30000);
            return;
        }
        if (isMeshUpgradeFirmware) {
            if (isOtherDeviceBroadcastsFirmware) {
                showToast(R.string.mesh_upgrade004);
                return;
            }
        } else if (isGatewayUpgradeFirmware) {
            if (!isNetworkUpgradeVersion) {
                showToast(R.string.mesh_upgrade048);
                return;
            }
            if (gatewayBroadcastsFirmwareMode == 0x03) { //优云升级中
                showToast(R.string.mesh_upgrade004);
                return;
            }
        }
        // A pending network upgrade on the main device must be cancelled first; the dialog's
        // cancel button turns it off, waits 2 s and then calls mainDeviceUpgrade.
        if (mainDeviceNetworkUpgradeState == READY_UPGRADED || mainDeviceNetworkUpgradeState == DURING_UPGRADE || mainDeviceNetworkUpgradeState == UPDATE_FAILED) {
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
            return;
        }
        mainDeviceUpgrade();
    }

    /*****
     WiCom Plant lamp
     ******/

    private boolean isOpCofingAction;
    /**
     * Set by getWifiConfigByDevice; onDeviceConfigEvent checks isOpCofingAction, not this flag.
     */
    private boolean isOpCofingAction_1;

    /**
     * Replies are ignored unless a query from onClick case 0 is pending and the screen is in
     * front; the flag is cleared so later replies are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (!isOpCofingAction) {
            return;
        }
        if (!isFront) {
            return;
        }
        isOpCofingAction = false;

        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        // Clears every pending task on delayHandler, including the 6 s no-reply toast.
        delayHandler.removeCallbacksAndMessages(null);
        dismissLoading();

        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;

        // No stored SSID opens Wi-Fi setup, because the upgrade needs the lamp on a network;
        // otherwise the upgrade starts.
        if (ssidPaw == null || ssidPaw.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
        } else {
            startUpgrade();
        }
    }

    /**
     * The main node gets updateFirmware(true, ...) with the window; each other device is selected
     * with setNode and then gets syncTime and updateFirmware(false, ...) with the same window.
     */
    private void setSigmeshUpgrade() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().updateFirmware(true, startHour, startMinute, endHour, endMinute);
        // Other devices are included only when the switch is on and the server sent a list.
        if (isOtherDevicesUpgradeButOpen) { //网络升级，其他设备也启动升级
            if (requestOtherDeviceList != null) {
                for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
                    SigmeshUtils.setNode(info.getSigmeshAddress());
                    SigmeshClient.getInstance().syncTime();
                    SigmeshClient.getInstance().updateFirmware(false, startHour, startMinute, endHour, endMinute);
                }
            }
        }
    }

    /**
     * 主设备升级
     */
    private void mainDeviceUpgrade() {
        // Repeated clicks while DURING_UPGRADE are ignored.
        if (isMeshUpgradeFirmware) { //连接蓝牙
            if (mainDeviceNetworkUpgradeState == DURING_UPGRADE) { //正在升级无效请求
                return;
            }
            if (StringUtil.isEmpty(downloadFirmwareUrl)) { //无下载链接
                // With no URL the button goes to state 3, so the next click retries through
                // startUpgrade.
                setUpgradedFailedUI(18);
                return;
            }
            upgradeDesc.setVisibility(View.GONE);
            downloadFirmware(downloadFirmwareUrl);
        } else if (isGatewayUpgradeFirmware) { //连接优云网关
            // The gateway path asks for confirmation before sending anything.
            gatewayUpgradeDialog();
        } else {
            showToast(R.string.mesh_upgrade034);
        }
    }

    /**
     * 升级失败
     */
    private void setUpgradedFailedUI(int btnStateCode) {
        // State 3 routes the next click to onClick case 3, which calls startUpgrade again.
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, btnStateCode);
    }

    /**
     * 优云升级弹窗
     */
    private void gatewayUpgradeDialog() {
        String containsStr = getResources().getString(R.string.mesh_upgrade028);
        String downNowStr = getResources().getString(R.string.mesh_upgrade029);
        String downLaterStr = getResources().getString(R.string.common_group_021);
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, containsStr, downNowStr, downLaterStr, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Confirming enables the upgrade for other devices too (isOther true) with the
                // current window.
                showLoading(SHOWLOADING_TIMEOUT);
                sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, true);
            }
        });
        gatewayUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
        gatewayUpgradeDialog.show();
    }

    /**
     * 发送优云网关固件升级命令
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean isOther) {
        // Runs setNetworkUpgradeInfo(false, ...) first; on the gateway path that sends the lamp
        // command with the other-device flag off before the gateway command.
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
        // The server version is converted to the device's format before sending; the gateway
        // receives the URL, window, MD5 and isOther together.
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour + ":" + startMinute + "=end:" + endHour + ":" + endMinute + "=enabled:" + isOther);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, isOther);
    }

    /**
     * Requests the shadow from every gateway whose entry in gatewayStateList is true; each reply
     * comes back through thingsShadowInfo.
     */
    public void getShadowData() {
        for (Map.Entry<String, Boolean> entry : AWSIotConfig.gatewayStateList.entrySet()) {
            if (entry.getValue()) {
                String gatewayCode = entry.getKey();
                LogUtil.e("================getThingsShadow==========" + gatewayCode);
                GatewayUtils.getInstance().getThingsShadow(gatewayCode);
            }
        }
    }

    /**
     * Returns after hiding the loading view when a direct mesh connection exists, since the lamp's
     * own reply is used then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        LogUtil.e("================getThingsShadow==========" + event.getShadowInfo());
        if (isMeshUpgradeFirmware) { //网关设备模式下连接了蓝牙则忽略掉事件
            return;
        }
        GatewayShadowInfo shadowInfo = event.getShadowInfo();
        if (shadowInfo == null) {
            return;
        }
        GatewayShadowInfo.MeshUp meshup = shadowInfo.getMeshup();
        if (meshup == null) {
            return;
        }
        // The mode is stored before the URL checks, so later guards see the gateway's mode even
        // when the URLs are missing.
        gatewayBroadcastsFirmwareMode = meshup.getMode(); //获取广播模式
        String url = meshup.getUrl();
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(downloadFirmwareUrl)) {
            return;
        }
        // A matching firmware shows the gateway's window and state; a different one falls back to
        // asking the lamp.
        if (isSameFirmware(downloadFirmwareUrl, url)) {
            setGatewayUpgradeUI(meshup);
        } else {
            getUpgradeStateByTelink(); //获取固件版本不是同一个固件则通过获取灯固件版本判断
        }
    }

    //下载请求的固件和网关返回的固件是否一致
    private boolean isSameFirmware(String requestFirmwareUrl, String unknownFirmwareUrl) {
        // Both URLs must contain a '/' followed by at least two '_'. Otherwise only the same URL counts as the same.
        if (!MeshLightUtils.hasVersionTail(requestFirmwareUrl) || !MeshLightUtils.hasVersionTail(unknownFirmwareUrl)) {
            return requestFirmwareUrl.equals(unknownFirmwareUrl);
        }
        // For example, ".../light_0123_ab.bin" gives "/light_0123", and then "_0123". Only that
        // segment is compared.
        String subRequestFirmware = requestFirmwareUrl.substring(requestFirmwareUrl.lastIndexOf('/'), requestFirmwareUrl.lastIndexOf('_'));
        String requestFirmwareVersion = subRequestFirmware.substring(subRequestFirmware.lastIndexOf("_"));
        String subUnknownFirmware = unknownFirmwareUrl.substring(unknownFirmwareUrl.lastIndexOf('/'), unknownFirmwareUrl.lastIndexOf('_'));
        String unknownFirmwareVersion = subUnknownFirmware.substring(subUnknownFirmware.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware=======" + requestFirmwareVersion + "=====" + unknownFirmwareVersion);
        return requestFirmwareVersion.equals(unknownFirmwareVersion);
    }


    /**
     * 设置优云升级UI
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshup) {
        // Any mode above 0 counts as enabled; "enter" and "exit" overwrite the window fields
        // before the switch and label are redrawn.
        boolean isEnabled = meshup.getMode() > 0;
        String enter = meshup.getEnter();
        String exit = meshup.getExit();
        if (!StringUtil.isEmpty(enter)) {
            splitShadowTimeInfo(enter, true);
        }
        if (!StringUtil.isEmpty(exit)) {
            splitShadowTimeInfo(exit, false);
        }
        setNetworkUpgradeTimeUI(isEnabled);
        upgradeDesc.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        if (isEnabled) {
            // When the current time falls inside the window the button moves to state 5 or 4
            // depending on whether the main device is DURING_UPGRADE; otherwise it uses state 4
            // and shows the window text.
            boolean isConflict = MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute);
            if (isConflict) {
                if (isMainDeviceNeedUpgrade) {
                    if (mainDeviceNetworkUpgradeState == DURING_UPGRADE) {
                        progressButton.setState(5, 17);
                    } else {
                        progressButton.setState(4, 17);
                    }
                }
                upgradeDesc.setText(getResources().getString(R.string.mesh_upgrade030));
            } else {
                if (isMainDeviceNeedUpgrade) {
                    progressButton.setState(4, 16);
                }
                StringBuilder builder = new StringBuilder();
                String isTomorrowStr = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                // Example: start 22:30 and end 06:00, with isTomorrow true, gives "22:30-" +
                // common_mix_217 + " 06:00"; false omits the middle part.
                builder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(isTomorrowStr).append(String.format("%02d:%02d", endHour, endMinute));
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), builder.toString())));
            }
        } else {
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }

    /**
     * 拆分优云网关升级时间
     */
    private void splitShadowTimeInfo(String info, boolean isStart) {
        // Example: "2,30" sets hour 2 and minute 30; a value with no comma leaves the fields
        // unchanged, and parts after the second are ignored.
        String[] timeSpl = info.split(",");
        if (timeSpl.length >= 2) {
            if (isStart) {
                startHour = Integer.parseInt(timeSpl[0]);
                startMinute = Integer.parseInt(timeSpl[1]);
            } else {
                endHour = Integer.parseInt(timeSpl[0]);
                endMinute = Integer.parseInt(timeSpl[1]);
            }
        }
    }

    /**
     * 设置其他设备网络升级信息
     */
    private void setNetworkUpgradeInfo(boolean isOpenOtherDevicesUpgradeButOpen, int startHour, int startMinute, int endHour, int endMinute) {
        // Records the requested switch value for onMeshNetworkUpgradeEvent's mismatch toast before
        // the gateway override, so the toast compares against what the user asked for.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        this.isOpenOtherDevicesUpgradeAction = isOpenOtherDevicesUpgradeButOpen;
        // On the gateway path the lamp command always carries false; the gateway command carries
        // the real choice.
        if (isGatewayUpgradeFirmware) {
            isOpenOtherDevicesUpgradeButOpen = false;
        }
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, isOpenOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // On the mesh path the state is read back at once so the reply handler redraws the UI.
        if (isMeshUpgradeFirmware) {
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // These locals shadow the fields; the fields change only when the device reply
            // arrives, except on SIGMESH, which stores them here.
            int startHour = bundle.getInt("upgrade_time_start_hour");
            int startMinute = bundle.getInt("upgrade_time_start_minute");
            int endHour = bundle.getInt("upgrade_time_end_hour");
            int endMinute = bundle.getInt("upgrade_time_end_minute");
            // For SIGMESH the window is kept locally and only sent by the next setSigmeshUpgrade.
            if (deviceType == DeviceType.SIGMESH) {
                this.startHour = startHour;
                this.startMinute = startMinute;
                this.endHour = endHour;
                this.endMinute = endMinute;
                setSycnTimerUI();
                return;
            }
            // The other paths send the new window at once with the current switch value.
            showLoading(SHOWLOADING_TIMEOUT);
            if (isMeshUpgradeFirmware) {
                setNetworkUpgradeInfo(isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
            } else if (isGatewayUpgradeFirmware) {
                sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, isOtherDevicesUpgradeButOpen);
            }
        }
    }


    /**
     * Leaving is blocked only during a mesh OTA; a gateway or SIGMESH upgrade lets the page close.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) { //升级过程不允许返回
            showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
            return;
        }
        super.onBackPressed();
    }

    /**
     * The dialog's cancel button leaves the page without stopping the OTA; confirm keeps the user
     * here.
     */
    private void showCancelUpgradeDialog(String containsStr) {
        String cancelUpgradeStr = getResources().getString(R.string.mesh_upgrade024);
        String goBackStr = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, containsStr, cancelUpgradeStr, goBackStr, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(WiComPlantLampNetworkUpgradeActivity.class);
            }

            @Override
            public void onConfirm() {

            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * isClickUpgradeBut true comes from startUpgrade; false comes from turning the switch off.
     */
    private void showCancelNetworkUpgradeDialog(String containsStr, final boolean isClickUpgradeBut) {
        String cancelUpgradeStr = getResources().getString(R.string.mesh_upgrade024);
        String goBackStr = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, containsStr, cancelUpgradeStr, goBackStr, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                // The switch is turned off first, then after 2 s the main-device upgrade starts,
                // giving the command time to go out.
                if (isClickUpgradeBut) {
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware) {
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, false);
                    }
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            mainDeviceUpgrade();
                        }
                    }, 2000);
                } else {
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware) {
                        // This branch is reached only when the switch was on, so the negation
                        // sends false.
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                    }
                }
            }

            @Override
            public void onConfirm() {
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * Without a mesh address nothing is sent; the reply arrives in onMeshNetworkUpgradeEvent.
     */
    private void getUpgradeStateByTelink() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * 蓝牙返回消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent event) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        // Only replies for this lamp's mesh address are used; the loading view is hidden even for
        // other addresses.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (event.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            return;
        }
        MeshNetworkUpgradeInfo networkUpgradeInfo = event.getNetworkUpgradeInfo();
        if (networkUpgradeInfo == null) {
            return;
        }
        boolean isOpen = networkUpgradeInfo.isEnabled();
        startHour = networkUpgradeInfo.getStartHour();
        startMinute = networkUpgradeInfo.getStartMinute();
        endHour = networkUpgradeInfo.getEndHour();
        endMinute = networkUpgradeInfo.getEndMinute();
        int netWorkState = networkUpgradeInfo.getNetworkState();
        int state = networkUpgradeInfo.getState();
        // The switch, window and main state all come from the device, replacing whatever was
        // shown.
        this.isOtherDevicesUpgradeButOpen = isOpen;
        this.mainDeviceNetworkUpgradeState = state;
        setMainDeviceTopStateUI(state);
        setNetworkUpgradeTimeUI(isOpen);
        if (isOpenOtherDevicesUpgradeAction && !isOpen) { //开启其他设备升级，但是没开启
            showToast(R.string.mesh_upgrade043);
        }
        // Another device is broadcasting when the network is ready, unless the main device itself
        // is the one ready.
        if (netWorkState == READY_UPGRADED) { //存在其他设备升级
            if (state != READY_UPGRADED) {
                setOtherDeviceBroadcasts();
            }
        }
    }

    /**
     * 升级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent event) {
        // Rows are matched by mesh address and only the first match is updated before the loop
        // ends.
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + event.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // Events from other mesh addresses update that row. A newer reported version is stored and
        // sent to the server. Rows with no meshAddress are skipped.
        if (event.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) { //其他设备升级广播
            for (UpgradeOtherDeviceInfo info : sameFirmwareDeviceList) {
                if (StringUtil.isEmpty(info.getMeshAddress())) {
                    continue;
                }
                if (event.getMeshAddress() == Integer.parseInt(info.getMeshAddress())) { //更新其它设备状态
                    info.setUpgradeState(event.getUpgradeState());
                    // The version is converted before comparing, and serverDeviceNewVersion then
                    // decides whether the row still needs firmware.
                    String deviceVersion = MeshLightUtils.packageFirmwareVersion(event.getVersion());
                    boolean isHigher = MeshLightUtils.compareFirmwareVersion(deviceVersion, info.getFirmwareVersion());
                    if (isHigher) {
                        info.setFirmwareVersion(deviceVersion);
                        updateServiceDeviceVersion(info.getDeviceCode(), deviceVersion);
                    }
                    if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                        info.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, deviceVersion));
                    }
                    // A neighbour reaching READY_UPGRADED means the firmware is being broadcast,
                    // which blocks further actions here.
                    if (event.getUpgradeState() == READY_UPGRADED) {
                        setOtherDeviceBroadcasts();
                    }
                    break;
                }
            }
            if (sameFirmwareListAdapter != null) {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
            return;
        }
        // An event for this lamp's own address updates the main state and header text instead of a
        // row.
        mainDeviceNetworkUpgradeState = event.getUpgradeState();
        setMainDeviceTopStateUI(event.getUpgradeState());
    }

    //设备模版固件已经被用于网络升级
    private void setOtherDeviceBroadcasts() {
        // The network-upgrade row is hidden when the button is in state 5 or 1 and shown
        // otherwise.
        isOtherDeviceBroadcastsFirmware = true;
        boolean isRefuseUpgrade = progressButton.getState() == 5
                || progressButton.getState() == 1;
        rlNetworkUpgrade.setVisibility(isRefuseUpgrade ? View.GONE : View.VISIBLE);
    }

    /**
     * 宽带校时状态界面
     */
    private void setNetworkUpgradeTimeUI(boolean isOpen) {
        // Keeps the flag and the switch image in step, then redraws the window label.
        this.isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    //设置升级亮灯时间界面
    public void setSycnTimerUI() {
        // With the default window this gives "02:00-06:00"; the tomorrow text is inserted when
        // isTomorrow returns true.
        StringBuilder builder = new StringBuilder();
        String isTomorrowStr = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
        builder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(isTomorrowStr).append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(builder);
    }

    /**
     * Bluetooth off marks the lamp offline, which moves the path to gateway or none, and turns a
     * running OTA into a failure; Bluetooth on only records the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        switch (event.getBlueState()) {
            case BluetoothAdapter.STATE_ON:
                isBluetoothEnabled = true;

                break;

            case BluetoothAdapter.STATE_OFF:
                isBluetoothEnabled = false;
                mDeviceDto.setDeviceOnLine(false);
                setDeviceOnlineState();

                if (upgradeStatus == DURING_UPGRADE) { //正在升级中,升级失败
                    upgradeStatus = UPDATE_FAILED;
                    setUpgradeFailViewUI();
                }
                break;
        }
    }

    //下载文件
    private void downloadFirmware(final String downloadFileUrl) {
        // Each download goes into a new subfolder named after the current time in milliseconds, so
        // earlier files do not clash with this one.
        showLoading(UPGRADED_TIMEOUT);
        String folderPath = getFolderPath();
        //下载资源文件路径
        final String meshLightUpdatePath = folderPath + File.separator + System.currentTimeMillis() + File.separator + firmware_name + "." + downloadFileUrl.substring(downloadFileUrl.lastIndexOf(".") + 1);
        LogUtil.e("downloadFirmware =url:" + downloadFileUrl + "==meshLightUpdatePath:" + meshLightUpdatePath);
        File file = new File(meshLightUpdatePath);
        if (file.exists()) {
            file.delete();
        }
        firmwareDownloadId = FileDownloader.getImpl().create(downloadFileUrl)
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
                        LogUtil.e("=Downloader completed=");
                        // An empty expected MD5 counts as a mismatch, so the upgrade fails with
                        // button state 3 instead of flashing unchecked bytes.
                        String downloadFileMD5 = MD5Util.getFileMD5(meshLightUpdatePath);
                        LogUtil.e("===baseDownloadTask===" + downloadFileMD5 + "===" + fileMd5Val);
                        if (!StringUtil.isEmpty(fileMd5Val) && downloadFileMD5.equals(fileMd5Val)) {
                            // The firmware must be in memory before prepareConnectDevice, because
                            // OTA pushes the firmware field.
                            readFirmware(meshLightUpdatePath);
                            prepareConnectDevice();
                        } else {
                            dismissLoading();
                            setUpgradedFailedUI(9);
                            setUpgradeFailViewUI();
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtil.e("=Downloader error=");
                        dismissLoading();
                        setUpgradedFailedUI(9);
                        setUpgradeFailViewUI();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    private String getFolderPath() {
        // Only the "firmware" folder under the cache directory is created here.
        String reDir = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File fileTitleImgCache = new File(reDir);
        if (!fileTitleImgCache.isDirectory()) {
            fileTitleImgCache.mkdir();
        }
        return reDir;
    }

    /**********升级前的准备************/

    /**
     * 升级成功时的版本
     */
    private String tarVersion;
    /**
     * 固件的数据
     */
    private byte[] firmware;
    /**
     * 是否升级完成
     */
    private boolean otaCompleted;

    /**
     * The whole file is read into firmware, and the 4 bytes at offsets 2 to 5 become tarVersion,
     * which status 60 compares with the lamp's reported revision.
     */
    private void readFirmware(String meshLightUpdatePath) {
        try (InputStream stream = new FileInputStream(meshLightUpdatePath)) {
            firmware = new byte[stream.available()];
            stream.read(firmware);

            byte[] ver = new byte[4];
            System.arraycopy(firmware, 2, ver, 0, 4);
            tarVersion = new String(ver);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备连接设备
     */
    private void prepareConnectDevice() {
        // A fresh attempt resets otaCompleted so the login handler will call startOta again.
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo mConnectDevice = MyApplication.getApp().getConnectDevice();
        // If the currently connected lamp's serial equals this lamp's MAC, ignoring case, OTA
        // starts at once; otherwise a scan finds and connects it first.
        if (mConnectDevice != null && !StringUtil.isEmpty(mDeviceDto.getDeviceMac()) && mConnectDevice.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            startOta();
        } else {
            startScan();
        }
    }

    /**
     * Synchronized, and the DURING_UPGRADE guard turns a second call, from login after
     * prepareConnectDevice, into a no-op.
     */
    private synchronized void startOta() {
        LogUtil.e("=startOta=deviceMeshId:" + deviceMeshId);
        if (upgradeStatus == DURING_UPGRADE) {
            return;
        }
        upgradeStatus = DURING_UPGRADE;
        getDeviceOTAState();
    }

    /**
     * 获取OTA状态
     */
    private void getDeviceOTAState() {
        // Sends the state query and, unless delayHandler is cleared first, always moves on to
        // setDeviceOTAMode after 1 s.
        TelinkLightService.Instance().sendCommandNoResponse((byte)0xC7, 0x0000, new byte[]{0X20, (byte) 0x05});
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
     * 设置设备OTA模式
     */
    private void setDeviceOTAMode() {
        // deviceId is split little-endian into the last two bytes; for example, deviceMeshId "300"
        // is 0x012C and gives 0x2C then 0x01.
        int deviceId = 0;
        if (!StringUtil.isEmpty(deviceMeshId)) {
            deviceId = Integer.parseInt(deviceMeshId);
        }
        byte opcode = (byte) 0xC7;
        byte[] opParams = {0x10, 0x06, 0x00, (byte) (deviceId & 0xff), (byte) (deviceId >> 8 & 0xff)};
        LogUtil.e("--------set device OTA mode--------type:" + deviceId);
        TelinkLightService.Instance().sendCommandNoResponse(opcode, 0x0000, opParams);
        //设置OTA模式指令回复超时任务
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
     * 设置OTA模式完成
     */
    private void onSetModeComplete() {
        // If readFirmware failed, firmware stays null and nothing is pushed.
        LogUtil.e("---------start push firmware--------");
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    private void startScan() {
        // The scan looks for this lamp's mesh account and times out after 15 s; matches arrive in
        // onLightEvent(MeshLightScanEvent).
        LogUtil.e("=startScan=");
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(mDeviceDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent meshLightScanEvent) {
        // A completed scan (3) restarts the scan, so it repeats until the lamp is found; a timeout
        // (2) is only logged.
        switch (meshLightScanEvent.getScanResult()) {
            case 3: //扫描完成
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
            case 2: //扫描超时
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 1: //扫描到设备
                onLeScanInfo(meshLightScanEvent.getDeviceInfo());
                break;
        }
    }

    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("=onLeScanInfo=" + deviceInfo.serialNumber + "---" + mDeviceDto.getDeviceMac());
        // The serial is matched against the lamp's MAC, ignoring case, and the connection uses the
        // device's macAddress field.
        if (deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + mDeviceDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }


    /**
     * The flow runs connected (1), then loginMesh, then login (3), then startOta, with progress
     * (52), completion (50), then logout (4), a rescan and reconnect, and finally the version
     * check (60).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        switch (((DeviceInfo) event.getDeviceEvent().getArgs()).status) {

            case 3: //登录
                DeviceInfo mConnectDevice = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + mConnectDevice.serialNumber);
                // Logins that happen outside an upgrade attempt are ignored.
                if (upgradeStatus == NOT_UPGRADED) {
                    return;
                }
                // After a finished attempt the button goes to state 2 and both version slots show
                // the new version.
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(serverDeviceNewVersion), getFormatVersion(serverDeviceNewVersion))));
                    return;
                }
                // Notifications are enabled before OTA; once otaCompleted is set, a login only
                // waits for the version event.
                TelinkLightService.Instance().enableNotification();
                if (otaCompleted == false) {
                    startOta();
                }
                break;

            case 4: //登出
                LogUtil.e("=STATUS_LOGOUT=otaCompleted:" + otaCompleted);
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED) {
                    return;
                }
                // Clears all pending OTA timeouts so they cannot fire on the dropped connection.
                delayHandler.removeCallbacksAndMessages(null);
                // After a completed OTA the lamp is scanned for again to reconnect; otherwise the
                // whole attempt restarts 2 s later.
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
            case 1: //已连接
                LogUtil.e("---STATUS_CONNECTED=");

                // A failed attempt does not log in again when the connection comes back.
                if (upgradeStatus != UPDATE_FAILED) {
                    loginMesh();
                }
                break;
            case 52: //OTA进度
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                DeviceInfo connectDevice = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + connectDevice.serialNumber);
                OtaDeviceInfo info = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=progress:" + info.progress + "%");
                progressButton.setDownLoadProgress(info.progress);
                // Progress forces the mesh path and DURING_UPGRADE, which also blocks
                // onBackPressed.
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;
            // Completion marks the UI and reports to the server; upgradeStatus becomes
            // UPDATE_SUCCESS only when status 60 confirms the version.
            case 50: //OTA完成
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            case 51: //OTA失败
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
            case 60: //获取固件版本完成
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                String version = ((DeviceInfo) event.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // Success requires a completed OTA and the lamp's revision equal to the 4 bytes
                // read from the file; the page then treats the new version as current and shows
                // the same-firmware list.
                if (otaCompleted && tarVersion.equals(version)) {
                    upgradeStatus = UPDATE_SUCCESS;
                    LogUtil.e("------------ota success------------------");
                    mainDeviceCurrentVersion = serverDeviceNewVersion;
                    isNetworkUpgradeVersion = true;
                    llSameFirmwareTitle.setVisibility(View.VISIBLE);
                    upgradeDesc.setVisibility(View.GONE);
                    updateOtherDeviceListViewUI(requestOtherDeviceList);
                }
                break;
            case 61: //获取固件版本失败
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
        }
    }

    /**
     * Both values are converted to 16-byte arrays; with an empty mesh name or password no login is
     * sent and the flow stalls at connected.
     */
    private void loginMesh() {
        if (!StringUtil.isEmpty(mDeviceDto.getMeshName()) && !TextUtils.isEmpty(mDeviceDto.getMeshPassword())) {
            LogUtil.e("=loginMesh= Account:" + mDeviceDto.getMeshAccount());
            byte[] factoryNameBytes = Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16);
            byte[] factoryPasswordBytes = Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16);
            TelinkLightService.Instance().login(factoryNameBytes, factoryPasswordBytes);
        }
    }


    private void setMainDeviceTopStateUI(int deviceUpgradeState) {
        // Button state 1 freezes the header; no other state change is applied here.
        if (progressButton.getState() == 1) {
            return;
        }
        // For DURING_UPGRADE the button goes to state 5 only if the main device still needs
        // firmware.
        if (deviceUpgradeState == DURING_UPGRADE) {
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(5, 20);
            }
        }
        // On the mesh path with the switch on, READY_UPGRADED shows mesh_upgrade039 and other
        // states show the formatted window.
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                String containsStr;
                if (deviceUpgradeState == READY_UPGRADED) {
                    containsStr = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder builder = new StringBuilder();
                    String isTomorrowStr = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                    builder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(isTomorrowStr).append(String.format("%02d:%02d", endHour, endMinute));
                    containsStr = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), builder.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(containsStr);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置升级中UI
     */
    private void setUpgradingViewUI() {
        // SIGMESH and mesh use different progress texts; the version line shows the target
        // version.
        String desc = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(desc);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * 设置升级成功UI
     */
    private void setUpgradeSuccessViewUI() {
        // Shows the target as the current version and hides the description.
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    /**
     * 设置升级失败UI
     */
    private void setUpgradeFailViewUI() {
        // Shows old and target versions again, so the user sees the upgrade is still pending.
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * Empty or null returns "" so the formatted strings never contain "null".
     */
    private String getFormatVersion(String version) {
        if (StringUtil.isEmpty(version)) {
            return "";
        }
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    /**
     * Posts an adapter refresh on delayHandler, so onDestroy's clear also cancels it.
     */
    private void delayRefreshList(long delayTime) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, delayTime);
    }

    /**
     * Only events for this lamp's mesh address change the gateway or device online flag, then the
     * path is recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (event.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (event.isGateway()) {
            mDeviceDto.setGatewayOnLine(event.isConnected());
        } else {
            mDeviceDto.setDeviceOnLine(event.isConnected());
        }
        setDeviceOnlineState();
    }

    /**
     * Every such event marks the lamp offline, whatever device it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent event) {
        if (isFinishing()) {
            return;
        }
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    /**
     * Replies with a non-zero ack or mode 0 are ignored, so a disabled window leaves the default
     * window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent e) {
        if (isFinishing()) {
            return;
        }
        SMVM_MLO_UPDATE_PARAM smvm_mlo_update_param = e.param;
        if (smvm_mlo_update_param.cmd_ack != 0) {
            return;
        }
        if (smvm_mlo_update_param.mode == 0) {
            return;
        }
        // enter and exit are minute counts turned into milliseconds from the epoch; for example
        // 120 becomes 7,200,000 ms, and DateUtils reads the hour and minute from that Date.
        Date isOpenTime = new Date(smvm_mlo_update_param.enter * 60 * 1000);
        Date isCloseTime = new Date(smvm_mlo_update_param.exit * 60 * 1000);
        startHour = DateUtils.getHour(isOpenTime);
        startMinute = DateUtils.getMinute(isOpenTime);
        endHour = DateUtils.getHour(isCloseTime);
        endMinute = DateUtils.getMinute(isCloseTime);
        setSycnTimerUI();
    }

    /**************升级进度*****************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent e) {
        // WiCom progress for another MAC, compared in upper case, is dropped before anything else.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !TextUtils.equals(e.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase())) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        int value = Math.abs(e.param.progress);
        // && binds tighter than ||, so the main device matches either by SIGMESH source address
        // or, for WiCom events, by destination MAC.
        if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && e.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress())
                || e.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), e.param.dst.toUpperCase())) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            // 0xFE and 0xFF are handled as failure, 100 as success, and any other value as percent
            // progress.
            if (value == 0xFE || value == 0xFF) {
                setUpgradedFailedUI(19);
            } else if (value == 100) {
                LKLog.debug("dev_upgrade_firmware_for_wicom_plant_lamp_______success");

                // Other screens are told this lamp's upgrade succeeded before the UI and server
                // are updated.
                EventBus.getDefault().post(new WicomPlantUpgradeFirmwareEvent(mDeviceDto.getDeviceMac(), true));

                progressButton.setState(2, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
            } else {
                progressButton.setDownLoadProgress(value);
                if (upgradeDesc.getVisibility() == View.GONE) {
                    setUpgradingViewUI();
                }
            }
            return;
        }
        // Progress for other devices is matched by SIGMESH source address against the server list;
        // rows get state 5 on failure, 2 while running, and the new version at 100.
        if (requestOtherDeviceList == null) {
            return;
        }
        for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
            if (!StringUtil.isEmpty(info.getSigmeshAddress()) && e.param.srcAddress == Integer.parseInt(info.getSigmeshAddress())) {
                if (value == 0xFE || value == 0xFF) {
                    info.setUpgradeState(5);
                } else if (value == 100) {
                    info.setFirmwareNeedUpdate(false);
                    info.setFirmwareVersion(serverDeviceNewVersion);
                } else {
                    info.setUpgradeState(2);
                }
                sameFirmwareListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * For example, device offline and gateway online selects the gateway path; both offline clears
     * both flags, and actions then toast mesh_upgrade034.
     */
    private void setDeviceOnlineState() {
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }

    /**
     * Clears all delayed tasks and the locate timer, and pauses a download only if one was
     * started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }
}
