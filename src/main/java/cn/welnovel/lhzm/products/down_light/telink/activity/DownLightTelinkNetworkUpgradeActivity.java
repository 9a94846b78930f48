/*
 * Shows one downlight's firmware version and asks the server whether a newer build exists. It then
 * drives the upgrade of that light and, if the user chooses, of other lights with the same
 * firmware. The route comes from shared state: Sigmesh and WiCom models get Sigmesh update
 * commands, Telink lights online locally download the firmware and push it by Bluetooth OTA, and
 * Telink lights reachable only through a gateway get a gateway upgrade command. Server replies,
 * EventBus events and delayed Handler tasks move the work forward, and they write the same fields
 * (upgradeStatus, the route flags, the window hours) that the click handlers check later. A Telink
 * OTA runs in order: download and MD5 check, read bytes, find and log in to the device, query OTA
 * state, set OTA mode, push firmware, then confirm the version the device reports.
 */
package cn.welnovel.lhzm.products.down_light.telink.activity;

import android.app.Activity;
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
import cn.welnovel.lhzm.api.mesh.MeshClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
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
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.db.UpgradeOtherDeviceInfo;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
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
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.StorageUtils;
import cn.welnovel.lhzm.widget.ProgressButton;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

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
 * mesh灯网络升级
 * <p>
 * telink 灯升级流程
 * 连接升级设备 -> 获取ota state -> 设置ota mode -> 升级
 */

public class DownLightTelinkNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {
    /**
     * Base file name of the downloaded firmware. downloadFirmware puts it in a per-download
     * timestamp folder and appends the URL's extension.
     */
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * Values of upgradeStatus for the Telink OTA. READY_UPGRADED and DURING_UPGRADE are also
     * compared with progressButton.getState() and with the mesh-reported upgrade state in
     * setMainDeviceTopStateUI.
     */
    private static final int NOT_UPGRADED = 0;
    private static final int READY_UPGRADED = 1;
    private static final int DURING_UPGRADE = 2;
    private static final int UPDATE_SUCCESS = 3;
    private static final int UPDATE_FAILED = 4;
    /**
     * Request code for NetworkUpgradeSeletTimeActivity. onActivityResult handles only this code
     * with RESULT_OK.
     */
    private static final int REQUESTCODE_SELECT_TIME = 1;
    /**
     * Loading-dialog timeout in milliseconds (5 000) while waiting for a mesh or gateway reply to
     * a network-upgrade command.
     */
    private static final int SHOWLOADING_TIMEOUT = 5 * 1000;
    /**
     * Loading-dialog timeout in milliseconds (120 000), shown from the start of the firmware
     * download until OTA progress arrives or a step fails.
     */
    private static final int UPGRADED_TIMEOUT = 120 * 1000;
    ImageView deviceIcon;
    TextView deviceName;
    LinearLayout llSameFirmwareTitle;
    ImageView ivDescription;
    TextView sameListTitle;
    ProgressButton progressButton;
    TextView upgradeTime;
    TextView versionContent;
    TextView upgradeState;
    RelativeLayout rlNetworkUpgrade;
    TextView upgradeDesc;
    ImageView synchronizeBut;
    TextView tvSynchronize;
    TextView upgradeTimeTitle;
    /**
     * Bound by ButterKnife from the activity layout; the list shows the same-firmware devices
     * below the header.
     */
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    /**
     * Adapter over sameFirmwareDeviceList. The adapter holds that same list, so clear/addAll on
     * the field changes what is shown once notifyDataSetChanged runs.
     */
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;
    /**
     * Set once in initDate from the device's connect model. It decides between the Sigmesh and
     * Telink branches in most handlers.
     */
    public DeviceType deviceType;

    public enum DeviceType {
        TELINK,
        SIGMESH
    }

    /**
     * Main-thread handler for all delayed work: loading timeouts, OTA step timers, reconnect
     * retries. removeCallbacksAndMessages(null) in the Wi-Fi reply, logout and destroy paths drops
     * every pending task at once, not just one.
     */
    private Handler delayHandler = new Handler();
    /**
     * Timer that clears the locate highlight. setPostion unsubscribes the old timer before storing
     * a new one, so only the latest highlight is timed.
     */
    private Subscription observablePostion;
    /**
     * MD5 sent by the server for the firmware file. The downloaded file counts as valid only if it
     * is non-empty and equal to the computed MD5 string.
     */
    private String fileMd5Val;
    /**
     * FileDownloader task id. It stays 0 until a download starts, and onDestroy pauses the task
     * only when it is non-zero.
     */
    private int firmwareDownloadId;
    /**
     * 软件包最新版本
     */
    private String serverDeviceNewVersion;
    /**
     * 当前设备版本
     */
    private String mainDeviceCurrentVersion;
    /**
     * Same-firmware devices as last returned by the server. updateOtherDeviceListViewUI copies
     * them into sameFirmwareDeviceList, and the Sigmesh paths walk this list directly.
     */
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;
    /**
     * Firmware URL from the server. It is used for the Telink download, sent in the gateway
     * command, and compared with the gateway shadow URL in isSameFirmware.
     */
    private String downloadFirmwareUrl;
    /**
     * The device being upgraded. Its online flags are changed in place by the online, offline and
     * Bluetooth events.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private CommonCenterDialog gatewayUpgradeDialog;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Upgrade state last reported by the mesh for the main device. States 1, 2 and 4 are treated
     * as a network upgrade being active, and state 2 also blocks a direct upgrade in
     * mainDeviceUpgrade.
     */
    private int mainDeviceNetworkUpgradeState;
    /**
     * Mode from the gateway shadow. A value greater than 0 means the network upgrade is on, and 3
     * refuses both time changes and upgrades.
     */
    private int gatewayBroadcastsFirmwareMode;
    /**
     * True when the server's firmware carries meshUpgradeFlag 1, or after a confirmed Telink OTA.
     * Picking a time and toggling the sync switch (non-Sigmesh) require it.
     */
    private boolean isNetworkUpgradeVersion;
    private CommonCenterDialog cancelUpgradeDialog;
    /**
     * True only when the device itself is offline and its gateway is online; recomputed in
     * setDeviceOnlineState.
     */
    private boolean isGatewayUpgradeFirmware;
    /**
     * 主设备是否需要升级
     */
    private boolean isMainDeviceNeedUpgrade;
    /**
     * 是否为升级其他设备而打开的 start
     */
    private boolean isOpenOtherDevicesUpgradeAction;
    /**
     * Assigned only in setOtherDeviceBroadcasts, always to true. Once set, the Telink mesh route
     * refuses upgrades and time changes for the rest of this screen.
     */
    private boolean isOtherDeviceBroadcastsFirmware;
    /**
     * True while the device is online for direct mesh control (setDeviceOnlineState). An OTA
     * progress event also sets it to true.
     */
    private boolean isMeshUpgradeFirmware;
    /**
     * 是否打开了升级其他设备的时间段
     */
    private boolean isOtherDevicesUpgradeButOpen;

    /**
     * 升级时间段
     */
    private int startHour = 2;
    /**
     * Upgrade window, 02:00-06:00 until a mesh report, gateway shadow, Sigmesh update reply or the
     * time picker replaces it.
     */
    private int startMinute;
    private int endHour = 6;
    private int endMinute;

    private boolean isBluetoothEnabled; //蓝牙判断
    /**
     * Set true by the OTA-complete event and reset in prepareConnectDevice. After a logout it
     * picks between rescanning to verify the version and retrying the connection.
     */
    private boolean otaCompleted;
    /**
     * Whole downloaded firmware file, filled by readFirmware. onSetModeComplete pushes it only
     * when it is not null.
     */
    private byte[] firmware;
    /**
     * Text made from the four bytes at offset 2 of the firmware. The upgrade counts as successful
     * only when the device later reports the same revision string.
     */
    private String tarVersion;
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * 当前主设备mesh地址
     */
    private int mainDeivceMeshAddress;
    /**
     * Mesh id from the bundle. setDeviceOTAMode parses it into the address bytes of the OTA-mode
     * command, and uses 0 when it is empty.
     */
    private String deviceMeshId;
    /**
     * 是否为点击配置网络按钮操作的
     */
    private boolean isOpCofingAction;

    /**
     * Reads the device, its current version and its mesh id. When the bundle has no device object,
     * the app-wide current device is used. A missing version later makes requestUpgrateInfo return
     * without asking the server.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        DevicelistInfo.DeviceInfo deviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (deviceInfo == null) {
            deviceInfo = MyApplication.getApp().getDeviceInfo();
        }
        mDeviceDto = deviceInfo;
        mainDeviceCurrentVersion = bundle.getString("device_version");
        deviceMeshId = bundle.getString("device_meshid");
    }

    /**
     * Without a device nothing else runs and the screen keeps its bare layout. initView must come
     * before initDate, because initView creates the header views that initDate writes to.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        if (mDeviceDto == null) {
            return;
        }
        initView();
        initDate();
        requestUpgrateInfo(false);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The list and adapter must exist before addHeadView, which adds the header to this
        // adapter and assigns progressButton and the other header fields used just below.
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
     * 初始化数据
     */
    private void initDate() {
        // Sigmesh covers both Sigmesh or Sigmesh-WiFi lamps and WiCom models; every other connect
        // model takes the Telink branch.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));
        // The online state must be set first, because it picks the mesh or gateway route that the
        // later UI and commands depend on.
        setDeviceOnlineState();
        // Draws the sync switch closed and shows the default window until a device or gateway
        // report arrives.
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            setSigmeshUI(true);
            // Asks the lamp for its stored update settings; the reply comes back in onUpdateEvent.
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * 添加头部view
     */
    public void addHeadView() {
        // The header holds the main device's controls, and the list rows below it are the other
        // devices. ivBackPage belongs to the activity layout, but its click listener is also set
        // here.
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
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.mipmap.icon_configuration), null);
        sameFirmwareListAdapter.addHeaderView(headView);
        upgradeTime.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        ivBackPage.setOnClickListener(this);
    }

    /**
     * 请求固件升级接口
     *
     * @param isCheckUpgrade
     */
    private void requestUpgrateInfo(boolean isCheckUpgrade) {
        // Without a known current version the server cannot compare, so nothing is requested and
        // the button keeps its initial state.
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) {
            return;
        }
        // The version is converted by MeshLightUtils into the server's request format before it is
        // sent with the user code and device code.
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion), mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo bean) {
                        // The status query starts before the reply is parsed. Its answer arrives
                        // later as an event, after the URL and versions below are stored.
                        getUpgradeState();
                        handleRequestData(bean, isCheckUpgrade);
                    }

                    @Override
                    public void fail(int error) {
                        if (isMeshUpgradeFirmware) {
                            getUpgradeState();
                        } else if (isGatewayUpgradeFirmware) {
                            getShadowData();
                        }
                    }
                });
    }

    /**
     * Telink on the mesh route asks the light for its network-upgrade settings (answered in
     * onMeshNetworkUpgradeEvent). The gateway route reads gateway shadows (answered in
     * thingsShadowInfo). Sigmesh selects the node and reads its update settings (answered in
     * onUpdateEvent).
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
     * 处理服务器请求数据
     */
    public void handleRequestData(FirmwareUpgradeInfo bean, boolean isCheckUpgrade) {
        // These two are stored even when the reply has no firmware version. In that case the URL,
        // MD5 and versions keep their previous values and the list is not refreshed.
        isMainDeviceNeedUpgrade = bean.isNeedUpgrade();
        requestOtherDeviceList = bean.getOtherDeviceList();
        if (bean.getFirmwareVersion() ==null){
            return;
        }
        isNetworkUpgradeVersion = bean.getFirmwareVersion().getMeshUpgradeFlag() == 1;
        downloadFirmwareUrl = bean.getFirmwareVersion().getDownloadUrl();
        fileMd5Val = bean.getFirmwareVersion().getFileMd5Val();
        serverDeviceNewVersion = bean.getFirmwareVersion().getVersion();
        // A needed upgrade shows both versions and puts the button in state 0, which onClick(View,
        // int) treats as update now. Otherwise the button goes to state 6, whose click re-checks
        // with a toast if the device is still current.
        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(bean.getFirmwareVersion().getVersion());
        } else {
            if (isCheckUpgrade) {
                showToast(R.string.common_group_069);
            }
            setCurrentVersionViewUI();
        }
        // Flags each other device on an IO thread and then refreshes the list on the main thread.
        // A device needs an update when compareFirmwareVersion(server, device) is true. Devices
        // that don't need one get upgrade state 0. When the server version is empty, each device
        // keeps its existing flag.
        Observable.just("").observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        if (requestOtherDeviceList != null) {
                            for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                                if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                                    deviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(
                                            serverDeviceNewVersion, deviceInfo.getFirmwareVersion()));
                                }
                                if (!deviceInfo.getFirmwareNeedUpdate()) {
                                    deviceInfo.setUpgradeState(0);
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
     * 更新其他设备列表UI
     *
     * @param otherDeviceList
     */
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> otherDeviceList) {
        // For Sigmesh the same-firmware title is shown only when the server allows network upgrade
        // and the list is non-empty. On Telink it is shown after a confirmed OTA.
        if (deviceType == DeviceType.SIGMESH) {
            boolean isHasOtherSigmesh = isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty();
            llSameFirmwareTitle.setVisibility(isHasOtherSigmesh ? View.VISIBLE : View.GONE);
        }
        if (otherDeviceList != null) {
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(otherDeviceList);
            // The refresh is posted to the handler even with zero delay, so it runs after the
            // current main-thread work.
            delayRefreshList(0);
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), otherDeviceList.size())));
        } else {
            // With no list the title is still formatted, with a count of 0.
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }
    }

    /**
     * 上报设备版本到服务器
     *
     * @param deviceCode
     * @param firmwareVersion
     */
    private void updateServiceDeviceVersion(String deviceCode, String firmwareVersion) {
        // Notifies other screens of the new version first, then reports it to the server. Both
        // success and failure of the report are ignored.
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, firmwareVersion));
        String requestFirmwareVersion = MeshLightUtils.getRequestFirmwareVersion(firmwareVersion);
        requestApi.updateResult(deviceCode, "1.0.0", requestFirmwareVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo bean) {
            }

            @Override
            public void fail(int error) {

            }
        });
    }

    /**
     * 设置最新版本固件UI
     *
     * @param newVersion
     */
    private void setNewVersionViewUI(String newVersion) {
        // Shows the current and new versions formatted by getFormatVersion, and clears the status
        // text.
        progressButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019),
                getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(newVersion))));
        upgradeState.setText("");
    }

    /**
     * 设置当前版本UI
     */
    private void setCurrentVersionViewUI() {
        // Shows only the current version plus the up-to-date text.
        progressButton.setState(6, 19);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021),
                getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows can resolve to no item, in which case the click is dropped.
        UpgradeOtherDeviceInfo deviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (deviceInfo == null) {
            return;
        }
        // The row is highlighted before the command is sent. A Telink row without a mesh address
        // keeps the highlight but sends nothing.
        if (view.getId() == R.id.iv_position) {//定位
            setPostion(deviceInfo);
            if (deviceType == DeviceType.SIGMESH) {
                SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().setLocation();
            } else {
                if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                    return;
                }
                CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(deviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    /**
     * 设置定位
     *
     * @param deviceInfo
     */
    public void setPostion(UpgradeOtherDeviceInfo deviceInfo) {
        // A row that is already highlighted returns here without restarting its 20 s timer.
        // Otherwise every other row is cleared first, so at most one row is highlighted, and the
        // previous timer is cancelled before a new one is scheduled.
        if (deviceInfo.getIsPostion()) return;
        for (UpgradeOtherDeviceInfo info : sameFirmwareDeviceList) {
            info.setIsPostion(false);
        }
        deviceInfo.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();
        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        deviceInfo.setIsPostion(false);
                        sameFirmwareListAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The bundle is used only to pass the current window to the time picker.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back_page:
                this.onBackPressed();
                break;
            case R.id.tv_synchronize://跳转网络升级说明页面
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.upgrade_time://选择时间
                // A time can be picked only when the server marks network upgrade and a route
                // exists. On the mesh route it is refused while another device broadcasts or the
                // main state is 1 or 2; on the gateway route it is refused in mode 3.
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                if (isMeshUpgradeFirmware) {
                    if (isOtherDeviceBroadcastsFirmware) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                    if (mainDeviceNetworkUpgradeState == 1 || mainDeviceNetworkUpgradeState == 2) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                } else if (isGatewayUpgradeFirmware) {
                    if (gatewayBroadcastsFirmwareMode == 3) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                } else {
                    showToast(R.string.mesh_upgrade034);
                    return;
                }
                bundle.putInt("upgrade_time_start_hour", startHour);
                bundle.putInt("upgrade_time_start_minute", startMinute);
                bundle.putInt("upgrade_time_end_hour", endHour);
                bundle.putInt("upgrade_time_end_minute", endMinute);
                startForResult(bundle, REQUESTCODE_SELECT_TIME, NetworkUpgradeSeletTimeActivity.class);
                break;
            case R.id.synchronize_but://同步其他同类型设备开关
                // Sigmesh only flips the local switch. The choice takes effect the next time
                // setSigmeshUpgrade sends commands.
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // Turning the switch off while an upgrade is active asks for confirmation first,
                // through the dialog whose cancel button sends the change. Turning it on is
                // refused while firmware is already being broadcast.
                if (isOtherDevicesUpgradeButOpen) {
                    if (isMeshUpgradeFirmware) {
                        if (mainDeviceNetworkUpgradeState == 1) {
                            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade040))).toString(), false);
                            return;
                        }

                    } else if (isGatewayUpgradeFirmware) {
                        if (gatewayBroadcastsFirmwareMode == 3) {
                            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade032))).toString(), false);
                            return;
                        }
                    } else {
                        showToast(R.string.mesh_upgrade034);
                        return;
                    }

                } else {
                    if (isMeshUpgradeFirmware) {
                        if (isOtherDeviceBroadcastsFirmware) {
                            showToast(R.string.mesh_upgrade004);
                            return;
                        }

                    } else if (isGatewayUpgradeFirmware) {
                        if (gatewayBroadcastsFirmwareMode == 3) {
                            showToast(R.string.mesh_upgrade004);
                            return;
                        }
                    } else {
                        showToast(R.string.mesh_upgrade034);
                        return;
                    }
                }
                // The loading dialog closes when the next mesh or gateway reply arrives, or after
                // 5 s.
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    // The inverted switch value is sent, but the icon is not changed here. It
                    // changes only when the device or gateway reports back.
                    setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                }
                break;

        }
    }

    /**
     * 设置Sigmesh UI
     *
     * @param isOpen
     */
    private void setSigmeshUI(Boolean isOpen) {
        // Sigmesh keeps the switch purely local: this sets the flag and the icon together.
        this.isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    @Override
    public void onClick(View view, int state) {
        switch (state) {
            case 0://立即更新
                // WiCom lamps are first asked for their Wi-Fi list, and onDeviceConfigEvent
                // continues the flow. If no reply comes within 6 s, the loading dialog closes with
                // a toast, but isOpCofingAction stays set, so a late reply is still acted on.
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    showLoading();
                    delayHandler.postDelayed(() -> {
                        dismissLoading();
                        showToast(R.string.common_mix_137);
                    }, 6000);
                    isOpCofingAction = true;
                    DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                } else {
                    startUpgrade();
                }
                break;
            case 3://开始升级
                startUpgrade();
                break;
            case 6://tryupdateagain
                requestUpgrateInfo(true);
                break;
        }

    }

    public void startUpgrade() {
        // Sigmesh sends the update commands at once and waits up to 30 s for a progress event.
        // onProgressEvent removes the failure runnable when the main light reports.
        if (deviceType == DeviceType.SIGMESH) {
            showLoading();
            setSigmeshUpgrade();
            delayHandler.postDelayed(sigmeshUpgradeRunnable, 30 * 1000);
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
            if (gatewayBroadcastsFirmwareMode == 3) {
                showToast(R.string.mesh_upgrade004);
                return;
            }
        }
        // With a network upgrade active (state 1, 2 or 4) the user must confirm it first. The
        // dialog's cancel button turns it off and then starts mainDeviceUpgrade 2 s later.
        if (mainDeviceNetworkUpgradeState == 1 || mainDeviceNetworkUpgradeState == 2 || mainDeviceNetworkUpgradeState == 4) {
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
        } else {
            mainDeviceUpgrade();
        }
    }

    /**
     * 如果不成功显示30秒后升级失败
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            // Clears the 6 s timeout and any other pending delayed task.
            delayHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaws = event.smvm_mlo_wifi.ssidPaw;
            if (ssidPaws == null || ssidPaws.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            } else {
                startUpgrade();
            }
        }
    }

    /**
     * 设置sigmesh升级
     */
    private void setSigmeshUpgrade() {
        // The main node is updated first with the first argument true. When the sync switch is on,
        // each other device is then selected, has its time synced and gets the update with false.
        // setNode comes before each device's commands so that they go to that node.
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().updateFirmware(true, startHour, startMinute, endHour, endMinute);
        if (isOtherDevicesUpgradeButOpen && requestOtherDeviceList != null) {
            for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().syncTime();
                SigmeshClient.getInstance().updateFirmware(false, startHour, startMinute, endHour, endMinute);
            }
        }
    }

    /**
     * 升级当前设备
     */
    private void mainDeviceUpgrade() {
        // On the mesh route, state 2 returns silently. A missing URL shows failure with code 18.
        // Otherwise the download starts, and the OTA chain follows from its completed callback.
        if (isMeshUpgradeFirmware) {
            if (mainDeviceNetworkUpgradeState == 2) {
                return;
            }
            if (StringUtil.isEmpty(downloadFirmwareUrl)) {
                setUpgradedFailedUI(18);
                return;
            }
            upgradeDesc.setVisibility(View.GONE);
            downloadFirmware(downloadFirmwareUrl);
        } else if (isGatewayUpgradeFirmware) {
            gatewayUpgradeDialog();
        } else {
            showToast(R.string.mesh_upgrade034);
        }
    }

    /**
     * Puts the button in state 3, which onClick(View, int) handles by calling startUpgrade again,
     * so a failure can be retried.
     */
    private void setUpgradedFailedUI(int failCode) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, failCode);
    }

    /**
     * 网关升级弹窗
     */
    private void gatewayUpgradeDialog() {
        // Confirming sends the gateway command with the other-devices flag on; cancel does
        // nothing.
        String title = getResources().getString(R.string.mesh_upgrade028);
        String content = getResources().getString(R.string.mesh_upgrade029);
        String confirmStr = getResources().getString(R.string.common_group_021);
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, title, content, confirmStr, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                showLoading(SHOWLOADING_TIMEOUT);
                sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, true);

            }
        });
        gatewayUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
        gatewayUpgradeDialog.show();

    }

    /**
     * 发送网关升级命令
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean isOpenOtherDevice) {
        // First sends the mesh setNetworkUpgrade with other devices off, then the gateway command
        // with the packaged version, URL, window, MD5 and the caller's flag. The fields are not
        // updated here; the next gateway shadow reply does that.
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=" + "version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour + ":" + startMinute
                + "=end:" + endHour + ":" + endMinute + "=enabled:" + isOpenOtherDevice);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, isOpenOtherDevice);
    }


    /********************************************
     * 网关升级
     **************************************/
    public void getShadowData() {
        // Requests the shadow of every gateway marked true in AWSIotConfig.gatewayStateList. Each
        // reply arrives separately as an MqttGatewayInfoEvent.
        for (Map.Entry<String, Boolean> entry : AWSIotConfig.gatewayStateList.entrySet()) {
            if (entry.getValue()) {
                String meshAccount = entry.getKey();
                LogUtil.e("================getThingsShadow==========" + meshAccount);
                GatewayUtils.getInstance().getThingsShadow(meshAccount);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent gateWayEvent) {
        // Ignored once the mesh route is active. When the shadow's URL is for the same firmware,
        // its mode and window drive the UI; otherwise the light is queried over Telink instead.
        if (isFinishing()) return;
        dismissLoading();
        LogUtil.e("================getThingsShadow==========" + gateWayEvent.getShadowInfo());
        if (isMeshUpgradeFirmware) return;
        GatewayShadowInfo gatewayShadowInfo = gateWayEvent.getShadowInfo();
        if (gatewayShadowInfo == null) return;
        GatewayShadowInfo.MeshUp meshUp = gatewayShadowInfo.getMeshup();
        if (meshUp == null) return;
        // The mode is stored before the URL check, so even a shadow without a URL updates the
        // mode-3 checks.
        gatewayBroadcastsFirmwareMode = meshUp.getMode();
        String networldDownloadUrl = meshUp.getUrl();
        if (StringUtil.isEmpty(networldDownloadUrl)) return;
        if (isSameFirmware(downloadFirmwareUrl, networldDownloadUrl)) {
            setGatewayUpgradeUI(meshUp);
        } else {
            //如果不是同款固件，则查询telink
            getUpgradeStateByTelink();
        }
    }

    /**
     * 是否是相同固件
     *
     * @param serverUrl
     * @param buckletUrl
     * @return
     */
    private boolean isSameFirmware(String serverUrl, String buckletUrl) {
        // If either URL lacks the version tail that MeshLightUtils checks for, the two URLs must
        // match exactly.
        if (!MeshLightUtils.hasVersionTail(serverUrl) || !MeshLightUtils.hasVersionTail(buckletUrl)) return serverUrl.equals(buckletUrl);
        if (StringUtil.isEmpty(serverUrl)) {
            return false;
        }
        // This compares the token between the second-to-last and the last '_' of the file name.
        // For example, ".../dl_ct_v12.bin" gives "/dl_ct" and then "_ct". A URL without an '_'
        // after its last '/' and another '_' before it in the name matches only the same URL.
        String serverProjectName = serverUrl.substring(serverUrl.lastIndexOf('/'), serverUrl.lastIndexOf('_'));
        String serverProjectNameType = serverProjectName.substring(serverProjectName.lastIndexOf("_"));
        String buckletProjectName = buckletUrl.substring(buckletUrl.lastIndexOf('/'), buckletUrl.lastIndexOf('_'));
        String buckletProjectNameType = buckletProjectName.substring(buckletProjectName.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware=======" + serverProjectNameType + "=====" + buckletProjectNameType);
        return serverProjectNameType.equals(buckletProjectNameType);
    }


    /**
     * 设置网关升级UI
     *
     * @param meshUp
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshUp) {
        // Enter and exit arrive as "hour,minute" strings. An empty string keeps the current value
        // of that end of the window.
        boolean isNetworkUpgrade = meshUp.getMode() > 0;
        String start = meshUp.getEnter();
        String end = meshUp.getExit();
        if (!StringUtil.isEmpty(start)) {
            splitShadowTimeInfo(start, true);
        }
        if (!StringUtil.isEmpty(end)) {
            splitShadowTimeInfo(end, false);
        }
        setNetworkUpgradeTimeUI(isNetworkUpgrade);
        upgradeDesc.setVisibility(isNetworkUpgrade ? View.VISIBLE : View.GONE);
        if (isNetworkUpgrade) {
            // When the helper reports that the current time falls in the window, the button goes
            // to state 5 or 4 (code 17) depending on whether the main state is 2. Otherwise it
            // goes to state 4 (code 16) and the window is shown, e.g. 22:00-<next-day label> 05:00
            // when isTomorrow is true.
            if (MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute)) {
                if (isMainDeviceNeedUpgrade) {
                    if (mainDeviceNetworkUpgradeState == 2) {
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
                StringBuilder time = new StringBuilder();
                String next = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                time.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(next).append(String.format("%02d:%02d", endHour, endMinute));
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), time.toString())));
            }
        } else {
            // With the network upgrade off, a device that still needs an upgrade gets the
            // update-now state 0.
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }

    }

    /**
     * 解析网关网络升级定时时间
     *
     * @param timeDomain
     * @param isStartTime
     */
    private void splitShadowTimeInfo(String timeDomain, boolean isStartTime) {
        // "2,30" gives hour 2 and minute 30. Fewer than two parts leaves the fields unchanged, and
        // a non-numeric part throws NumberFormatException.
        String[] times = timeDomain.split(",");
        if (times.length >= 2) {
            if (isStartTime) {
                startHour = Integer.parseInt(times[0]);
                startMinute = Integer.parseInt(times[1]);
            } else {
                endHour = Integer.parseInt(times[0]);
                endMinute = Integer.parseInt(times[1]);
            }

        }
    }

    /**
     * 设置网络升级信息
     *
     * @param isOpenOtherDevicesUpgradeAction
     * @param startHour
     * @param startMinute
     * @param endHour
     * @param endMinute
     */
    private void setNetworkUpgradeInfo(boolean isOpenOtherDevicesUpgradeAction, int startHour, int startMinute, int endHour, int endMinute) {
        // An empty mesh address keeps the previous value, which is 0 if none was ever parsed.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        this.isOpenOtherDevicesUpgradeAction = isOpenOtherDevicesUpgradeAction;
        // On the gateway route the other-devices flag sent to the light is forced off.
        boolean isOpenOtherDevice = isGatewayUpgradeFirmware ? false : isOpenOtherDevicesUpgradeAction;
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, isOpenOtherDevice, startHour, startMinute, endHour, endMinute,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        if (isMeshUpgradeFirmware) {
            // On the mesh route the settings are read back at once, so the reply in
            // onMeshNetworkUpgradeEvent updates the switch, window and loading dialog.
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sigmesh only stores and shows the new window, which is used by the next
        // setSigmeshUpgrade. Other devices get the window at once, with the current switch value,
        // and the fields change only when the device reports back.
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            int startHour = bundle.getInt("upgrade_time_start_hour");
            int startMinute = bundle.getInt("upgrade_time_start_minute");
            int endHour = bundle.getInt("upgrade_time_end_hour");
            int endMinute = bundle.getInt("upgrade_time_end_minute");
            if (deviceType == DeviceType.SIGMESH) {
                this.startHour = startHour;
                this.startMinute = startMinute;
                this.endHour = endHour;
                this.endMinute = endMinute;
                setSycnTimerUI();
                return;
            }
            showLoading(SHOWLOADING_TIMEOUT);
            if (isMeshUpgradeFirmware) {
                setNetworkUpgradeInfo(isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
            } else if (isGatewayUpgradeFirmware) {
                sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, isOtherDevicesUpgradeButOpen);
            }
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        // Leaving during a Telink OTA asks first. The dialog's cancel button closes this screen
        // through AppManager, and confirm keeps it open.
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) {
            showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
        } else {
            super.onBackPressed();
        }
    }

    private void showCancelUpgradeDialog(String message) {
        String title = getResources().getString(R.string.mesh_upgrade024);
        String confirmStr = getResources().getString(R.string.mesh_upgrade023);

        // The message is passed as the second argument and the title as the third.
        cancelUpgradeDialog = new CommonCenterDialog(mContext, message, title, confirmStr, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(DownLightTelinkNetworkUpgradeActivity.class);
            }

            @Override
            public void onConfirm() {
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * The cancel button disables the network upgrade. When the dialog came from the upgrade
     * button, the direct upgrade starts 2 s later. Otherwise the gateway route sends the inverted
     * switch value.
     */
    private void showCancelNetworkUpgradeDialog(String message, boolean isClickUpgradeBut) {
        String title = getResources().getString(R.string.mesh_upgrade024);
        String confirmStr = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, message, title, confirmStr, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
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
     * 通过telink mesh获取主设备升级状态
     */
    private void getUpgradeStateByTelink() {
        // Needs a numeric mesh address; without one no query is sent, and the loading dialog waits
        // for its timeout.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * 获取当前设备的升级状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent event) {
        // Reports for other addresses are ignored, but the loading dialog is still closed. The
        // device's report replaces the switch, state and window fields and redraws them.
        if (isFinishing()) return;
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            MeshNetworkUpgradeInfo networkUpgradeInfo = event.getNetworkUpgradeInfo();
            if (networkUpgradeInfo == null) return;
            boolean enabled = networkUpgradeInfo.isEnabled();
            int startHour = networkUpgradeInfo.getStartHour();
            int startMinute = networkUpgradeInfo.getStartMinute();
            int endHour = networkUpgradeInfo.getEndHour();
            int endMinute = networkUpgradeInfo.getEndMinute();
            int networkState = networkUpgradeInfo.getNetworkState();
            int state = networkUpgradeInfo.getState();
            this.isOtherDevicesUpgradeButOpen = enabled;
            this.mainDeviceNetworkUpgradeState = state;
            this.startHour = startHour;
            this.startMinute = startMinute;
            this.endHour = endHour;
            this.endMinute = endMinute;
            setMainDeviceTopStateUI(state);
            setNetworkUpgradeTimeUI(enabled);
            // The user asked to turn syncing on, but the device reports it off.
            if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen) {
                showToast(R.string.mesh_upgrade043);
            }
            // The network is broadcasting while the main device is not in state 1, so another
            // device is the sender.
            if (networkState == 1 && state != 1) {
                setOtherDeviceBroadcasts();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent event) {
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + event.toString());
        // Without a main mesh address nothing can be matched, so the event is dropped.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // Events for other addresses update the matching row: its state, its version (stored and
        // reported only when newer), and its need-update flag. State 1 means that device is
        // broadcasting. Every row's mesh address is parsed, so rows must hold numeric addresses.
        if (event.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            //同款其他设备的升级状态
            for (UpgradeOtherDeviceInfo deviceInfo : sameFirmwareDeviceList) {
                if (event.getMeshAddress() != Integer.parseInt(deviceInfo.getMeshAddress())) {
                    continue;
                }
                deviceInfo.setUpgradeState(event.getUpgradeState());
                // The event's version is packaged first, so both compareFirmwareVersion calls see
                // the same format as the stored versions.
                String version = MeshLightUtils.packageFirmwareVersion(event.getVersion());
                if (MeshLightUtils.compareFirmwareVersion(version, deviceInfo.getFirmwareVersion())) {
                    deviceInfo.setFirmwareVersion(version);
                    updateServiceDeviceVersion(deviceInfo.getDeviceCode(), version);
                }
                if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                    deviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, version));
                }
                if (event.getUpgradeState() == 1) {
                    setOtherDeviceBroadcasts();
                }
                break;
            }
            if (sameFirmwareListAdapter != null) {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
            return;
        }
        // For the main device only the state and top UI change; its version is handled by the OTA
        // events.
        mainDeviceNetworkUpgradeState = event.getUpgradeState();
        setMainDeviceTopStateUI(event.getUpgradeState());
    }

    /**
     * 根据升级状态设置主设备顶部View UI
     */
    private void setMainDeviceTopStateUI(int state) {
        // While the button is in state 1 this method changes nothing. A main state of
        // DURING_UPGRADE puts the button in state 5 when an upgrade is needed.
        if (progressButton.getState() == READY_UPGRADED) {
            return;
        }
        if (state == DURING_UPGRADE && isMainDeviceNeedUpgrade) {
            progressButton.setState(5, 20);
        }
        if (isMeshUpgradeFirmware) {//telink升级状态
            // With syncing on, the text is mesh_upgrade039 in state READY_UPGRADED and the
            // formatted window otherwise. With syncing off, the text is hidden.
            if (isOtherDevicesUpgradeButOpen) {
                String upgradedDesc;
                if (state == READY_UPGRADED) {
                    upgradedDesc = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder time = new StringBuilder();
                    String next = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                    time.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(next).append(String.format("%02d:%02d", endHour, endMinute));
                    upgradedDesc = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), time.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(upgradedDesc);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置升级中的UI
     */
    private void setUpgradingViewUI() {
        // Sigmesh and Telink use different in-progress texts; the version line shows the target
        // version.
        String desc = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(desc);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020),
                getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * Shows the server's new version as the current one; mainDeviceCurrentVersion is updated only
     * after Telink verification.
     */
    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021),
                getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    /**
     * Shows the old and new versions again, like the upgrade-available state.
     */
    private void setUpgradeFailViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019),
                getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * 获取格式化的软件版本
     *
     * @param version
     * @return
     */
    private String getFormatVersion(String version) {
        // Empty or null versions show as an empty string rather than going through
        // packageFirmwareVersion.
        if (StringUtil.isEmpty(version)) {
            return "";
        }
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    private void delayRefreshList(long delayTime) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, delayTime);
    }

    /**
     * 接收其他设备广播过来固件包设置UI
     */
    private void setOtherDeviceBroadcasts() {
        // Hides the network-upgrade row unless the button is in state 5 or READY_UPGRADED.
        isOtherDeviceBroadcastsFirmware = true;
        boolean isCanUpgrade = progressButton.getState() == 5 || progressButton.getState() == READY_UPGRADED;
        rlNetworkUpgrade.setVisibility(isCanUpgrade ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置网络升级UI
     *
     * @param isOpen
     */
    private void setNetworkUpgradeTimeUI(boolean isOpen) {
        // Used for device-reported values: it sets the switch flag, the icon and the window text
        // together.
        this.isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();

    }

    /**
     * Example: 23:30 to 05:00 gives "23:30-" plus the next-day label, a space and "05:00" when
     * isTomorrow is true, and "02:00-06:00" for the defaults when it is false.
     */
    public void setSycnTimerUI() {
        StringBuilder time = new StringBuilder();
        String next = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
        time.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(next).append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(time);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event == null) return;
        int blueState = event.getBlueState();
        switch (blueState) {
            case BluetoothAdapter.STATE_ON:
                isBluetoothEnabled = true;
                break;
            case BluetoothAdapter.STATE_OFF:
                isBluetoothEnabled = false;
                mDeviceDto.setDeviceOnLine(false);
                setDeviceOnlineState();
                if (upgradeStatus == DURING_UPGRADE) {
                    upgradeStatus = UPDATE_FAILED;
                    setUpgradeFailViewUI();
                }
                break;
        }
    }

    private void downloadFirmware(String url) {
        showLoading(UPGRADED_TIMEOUT);
        // Path example: <cache>/firmware/<millis>/mesh_light_firmware.bin for a URL ending ".bin".
        // The extension is the text after the URL's last '.'.
        String folderName = getFolderPath() + File.separator + System.currentTimeMillis()
                + File.separator + firmware_name;
        String format = url.substring(url.lastIndexOf(".") + 1);
        final String meshLightUpdatePath = folderName + "." + format;
        LogUtil.e("downloadFirmware =url:" + url + "==meshLightUpdatePath:" + meshLightUpdatePath);
        File file = new File(meshLightUpdatePath);
        if (file.exists()) {
            file.delete();
        }
        // Only completed and error act. A file whose MD5 differs, or an empty expected MD5, fails
        // with code 9 just like a download error.
        firmwareDownloadId = FileDownloader.getImpl().create(url)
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
                        String baseDownloadTask = MD5Util.getFileMD5(meshLightUpdatePath);
                        LogUtil.e("===baseDownloadTask===" + baseDownloadTask + "===" + fileMd5Val);
                        if (!StringUtil.isEmpty(fileMd5Val) && baseDownloadTask.equals(fileMd5Val)) {
                            // The bytes must be read before connecting, because startOta
                            // eventually pushes firmware and checks tarVersion.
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
        // Creates only the firmware folder under the cache directory if it is missing, and returns
        // its path.
        String path = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File file = new File(path);
        if (!file.isDirectory()) {
            file.mkdir();
        }
        return path;
    }

    private void readFirmware(String path) {
        InputStream inputStream;
        try {
            // Reads available() bytes in a single read into firmware, then copies bytes 2-5 for
            // tarVersion. An IOException is only logged, leaving firmware as it was.
            inputStream = new FileInputStream(path);
            firmware = new byte[inputStream.available()];
            inputStream.read(firmware);
            byte[] version = new byte[4];
            System.arraycopy(firmware, 2, version, 0, 4);
            tarVersion = new String(version);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void prepareConnectDevice() {
        // Resets the OTA state before each connection attempt. If the app is already connected to
        // this device by serial number, the OTA starts at once; otherwise a scan looks for it.
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo connectDevice = MyApplication.getApp().getConnectDevice();
        if (connectDevice != null && !StringUtil.isEmpty(mDeviceDto.getDeviceMac()) &&
                connectDevice.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            startOta();
        } else {
            startScan();
        }

    }

    /**
     * The login event and prepareConnectDevice can both call this. The DURING_UPGRADE check plus
     * synchronized lets only the first call start the chain.
     */
    private synchronized void startOta() {
        LogUtil.e("=startOta=" + "deviceMeshId:" + deviceMeshId);
        if (upgradeStatus == DURING_UPGRADE) {
            return;
        }
        upgradeStatus = DURING_UPGRADE;
        getDeviceOTAState();
    }

    private void getDeviceOTAState() {
        // The answer to this query is not awaited: 1 s later the timeout task moves on to setting
        // OTA mode anyway.
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, new byte[]{0x20, 0x05});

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

    private void setDeviceOTAMode() {
        // Command bytes: 0x10, pid low byte, 0, then the mesh address low and high bytes. For
        // example, mesh id "258" (0x0102) gives 0x02 then 0x01.
        int meshAddress = 0;
        if (!StringUtil.isEmpty(deviceMeshId)) {
            meshAddress = Integer.parseInt(deviceMeshId);
        }
        int pid = 0x0006;
        byte[] opcode = new byte[]{(byte) 0x10, (byte) pid,
                (byte) 0x00, (byte) (meshAddress & 0xFF), (byte) ((meshAddress >> 8) & 0xFF)};
        LogUtil.e("--------set device OTA mode--------" + "meshAddress:" + meshAddress);
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, opcode);
        // After 500 ms the firmware push starts, whatever the device answered.
        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();
        }
    };

    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------");
        // A failed file read leaves firmware null, and then nothing is pushed.
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }


    private void startScan() {
        LogUtil.e("=startScan=");
        // Stops current work with idleMode before scanning for lights named by the device's mesh
        // account, timing out after 15 s.
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(mDeviceDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {
        int scanResult = event.getScanResult();
        switch (scanResult) {
            // A completed scan starts another one, so scanning continues until the device is
            // found. A timeout is only logged.
            case 3://扫描完成
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
            case 2://扫描超时
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 1://扫描到设备
                DeviceInfo deviceInfo = event.getDeviceInfo();
                onLeScanInfo(deviceInfo);
                break;
        }
    }

    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("=onLeScanInfo=" + deviceInfo.serialNumber + "---" + mDeviceDto.getDeviceMac());
        // The device is matched by serial number against the stored MAC. Idle mode stops the scan
        // before connecting.
        if (deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);

            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + mDeviceDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        // Status is read from the event's DeviceInfo; status 52 reads the same args again as
        // OtaDeviceInfo.
        DeviceInfo args = (DeviceInfo) event.getDeviceEvent().getArgs();
        int status = args.status;
        switch (status) {
            case 3://登录
                DeviceInfo connectDevice = MyApplication.getApp().getConnectDevice();

                LogUtil.e("=STATUS_LOGIN=" + "Mac:" + mDeviceDto.getDeviceMac() + "===" + "serialNumber:" + connectDevice.serialNumber);
                // Logins outside an upgrade are ignored. After success or failure, login only
                // resets the button and version text. During an upgrade, notifications are enabled
                // and startOta runs unless the OTA already finished.
                if (upgradeStatus == NOT_UPGRADED) return;
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019),
                            getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
                } else {
                    TelinkLightService.Instance().enableNotification();
                    if (!otaCompleted) {
                        startOta();
                    }
                }
                break;
            case 52://OTA进度
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                DeviceInfo connectDevice1 = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=" + "Mac:" + mDeviceDto.getDeviceMac() + "===" + "serialNumber:" + connectDevice1.serialNumber);
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=" + "progress:" + otaDeviceInfo.progress + "%");
                progressButton.setDownLoadProgress(otaDeviceInfo.progress);
                // Progress proves the direct route works, so the route flag and status are forced
                // even if set differently before.
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;
            case 50://OTA完成
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                // The OTA is marked complete and shown as successful here. The later version event
                // confirms it against tarVersion.
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            case 51://OTA失败
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
            case 60://获取固件版本完成
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                String firmwareRevision = ((DeviceInfo) event.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + firmwareRevision);
                // Only after OTA completion does a matching revision finish the upgrade. A
                // mismatch leaves the state unchanged.
                if (otaCompleted) {
                    if (tarVersion.equals(firmwareRevision)) {
                        upgradeStatus = UPDATE_SUCCESS;
                        LogUtil.e("------------ota success------------------");
                        mainDeviceCurrentVersion = serverDeviceNewVersion;
                        isNetworkUpgradeVersion = true;
                        llSameFirmwareTitle.setVisibility(View.VISIBLE);
                        upgradeDesc.setVisibility(View.GONE);
                        updateOtherDeviceListViewUI(requestOtherDeviceList);
                        autoConnectMesh();
                    }
                }
                break;
            case 61://获取固件版本失败
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
            case 1://已连接
                LogUtil.e("---STATUS_CONNECTED=");
                // After a failure, new connections are not logged in, so the chain stops.
                if (upgradeStatus == UPDATE_FAILED) return;
                loginMesh();
                break;
            case 4://登出
                LogUtil.e("=STATUS_LOGOUT=" + "otaCompleted:" + otaCompleted);
                // Logouts after success or failure, or outside an upgrade, are ignored.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED || upgradeStatus == UPDATE_FAILED) return;
                // A logout during an upgrade drops all pending OTA timers. After completion it
                // rescans to reconnect and read the new version; before completion it retries the
                // whole connection after 2 s.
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
        }
    }

    /**
     * 更新完成自动连接设备
     */
    private void autoConnectMesh() {
        // Reconnects the app's mesh for the current family and room, and announces the finished
        // upgrade with the new version and device.
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        MeshClient.getInstance().autoConnect(this, familyRoomInfo);
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, serverDeviceNewVersion, mDeviceDto));
    }

    private void loginMesh() {
        // Login is skipped when the mesh name or password is empty. Account and password are each
        // converted to 16 bytes by Strings.stringToBytes.
        if (StringUtil.isEmpty(mDeviceDto.getMeshName()) || TextUtils.isEmpty(mDeviceDto.getMeshPassword())) {
            return;
        }
        LogUtil.e("=loginMesh= " + "Account:" + mDeviceDto.getMeshAccount());
        TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16),
                Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
    }

    /**
     * 在线状态事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Only events for the main device's address count. The gateway flag and the device flag
        // are updated separately, then the route is recomputed.
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            if (event.isGateway()) {
                mDeviceDto.setGatewayOnLine(event.isConnected());
            } else {
                mDeviceDto.setDeviceOnLine(event.isConnected());
            }
            setDeviceOnlineState();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent event) {
        if (isFinishing()) {
            return;
        }
        // Any offline notice marks this device offline, without checking which device it is for.
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    private void setDeviceOnlineState() {
        // Direct mesh control wins: the gateway route is chosen only when the device is offline
        // and the gateway is online. With both offline, neither route is set and actions show the
        // no-route toast.
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) {
            return;
        }
        SMVM_MLO_UPDATE_PARAM updateParam = event.param;
        // Only acknowledged replies with a non-zero mode change the window. The enter and exit
        // values are minutes since the epoch, e.g. 150 gives 9 000 000 ms, from which DateUtils
        // takes the hour and minute.
        if (updateParam.cmd_ack != 0) {
            return;
        }
        if (updateParam.mode == 0) {

            return;
        }
        Date startDate = new Date(updateParam.enter * 60 * 1000);
        Date endDate = new Date(updateParam.exit * 60 * 1000);
        startHour = DateUtils.getHour(startDate);
        startMinute = DateUtils.getMinute(startDate);
        endHour = DateUtils.getHour(endDate);
        endMinute = DateUtils.getMinute(endDate);
        setSycnTimerUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        // For WiCom models, progress events for other MACs are dropped before anything else.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {//sigmesh wifi
            if (!TextUtils.equals(event.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase())) {
                return;
            }
        }
        if (isFinishing()) {
            return;
        }
        int progress = event.param.progress;
        int abs = Math.abs(progress);
        //handle main light
        if ((!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress()))
                || (event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), event.param.dst.toUpperCase()))) {
            // The main light matched, by Sigmesh address or by WiCom MAC, so the 30 s failure
            // timer is cancelled. An absolute progress of 255 or 254 is shown as failure code 19,
            // 100 as success with the version reported, and any other value as progress.
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            if (abs == 255 || abs == 254) {
                setUpgradedFailedUI(19);
            } else if (abs == 100) {
                progressButton.setState(2, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
            } else {
                progressButton.setDownLoadProgress(abs);
                if (upgradeDesc.getVisibility() == View.GONE) {
                    setUpgradingViewUI();
                }
            }
            return;
        }
        // Other lights are matched by Sigmesh address, and only the first match is updated: 255 or
        // 254 sets state 5, 100 marks it current with the server version, and any other value sets
        // state 2.
        if (requestOtherDeviceList == null) {
            return;
        }
        //handle subordinating light
        for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
            if (!StringUtil.isEmpty(deviceInfo.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(deviceInfo.getSigmeshAddress())) {
                if (abs == 255 || abs == 254) {
                    deviceInfo.setUpgradeState(5);
                } else if (abs == 100) {
                    deviceInfo.setFirmwareNeedUpdate(false);
                    deviceInfo.setFirmwareVersion(serverDeviceNewVersion);
                } else {
                    deviceInfo.setUpgradeState(2);
                }
                sameFirmwareListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending delayed task so none runs after destroy, and pauses an unfinished
        // firmware download.
        delayHandler.removeCallbacksAndMessages(null);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }


    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_network_upgrade;
    }

}
