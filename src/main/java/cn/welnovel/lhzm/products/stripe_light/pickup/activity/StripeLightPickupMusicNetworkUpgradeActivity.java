/*
 * Checks the server for newer firmware for one lighting device, shows its current and new version
 * and the other devices on the same firmware, and then drives the upgrade along one of three
 * paths. SIGMESH and WiCom devices are upgraded through SigmeshClient commands. Telink devices
 * reachable over Bluetooth download the file, check its MD5 and scan, connect and log in before
 * the image is pushed over OTA. Telink devices reachable only through a gateway have the gateway
 * run the upgrade. EventBus subscribers carry each reply back, and they update shared fields: the
 * online path flags, the upgrade window hours and minutes, the OTA status and the device list.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import java.util.Iterator;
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
 * One activity serves as click listener for the list rows, the header views and the progress
 * button, so both onClick overloads and onItemChildClick dispatch on view id or button state.
 */
public class StripeLightPickupMusicNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {

    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;

    /**
     * The device being upgraded, taken from the bundle or, failing that, from the application.
     * init stops before any setup when it is null, so every later method assumes it is present.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Backing list of the adapter. It is cleared and refilled from requestOtherDeviceList rather
     * than replaced, so the adapter keeps the same list instance.
     */
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    private String deviceMeshId;
    /**
     * Mode read from the gateway shadow's meshup block. A value of 3 makes the gateway path refuse
     * to start an upgrade, toggle the switch or open the time picker.
     */
    private int gatewayBroadcastsFirmwareMode;
    private String serverDeviceNewVersion; // 服务器最新版本
    private String mainDeviceCurrentVersion; // 主设备当前版本
    private String downloadFirmwareUrl; // 主设备下载文件url
    private String fileMd5Val;
    /**
     * Id returned by FileDownloader for the current firmware download. It stays 0 until a download
     * starts, which lets onDestroy skip the pause call.
     */
    private int firmwareDownloadId;
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList; // 请求回来的同版本设备列表不包含当前设备
    public DeviceType deviceType; // 当前设备类型
    /**
     * Entire downloaded firmware file held in memory by readFirmware and pushed by
     * onSetModeComplete. It stays null if the file was never read, and then nothing is pushed.
     */
    private byte[] firmware;
    private CommonCenterDialog cancelUpgradeDialog;
    private CommonCenterDialog gatewayUpgradeDialog;
    /**
     * Main device mesh address parsed from mDeviceDto. If the device has no mesh address the
     * previous value is kept, which starts at 0.
     */
    private int mainDeivceMeshAddress;
    private boolean isMainDeviceNeedUpgrade; // 主设备是否有固件需要升级
    private boolean isOtherDevicesUpgradeButOpen; // 服务器版本返回的时候， 此状态才会存在，默认关闭
    private boolean isNetworkUpgradeVersion; // 此版本是否是网络升级版本（支持网络升级版本）
    private boolean isMeshUpgradeFirmware; // 蓝牙联网升级固件
    private boolean isGatewayUpgradeFirmware; // 网关联网升级固件
    private boolean isOtherDeviceBroadcastsFirmware; // 是否有其他设备广播固件（当前设备不升级）
    /**
     * Last upgrade state reported for the main device by either Bluetooth event. States 1, 2 and 4
     * make startUpgrade ask first, and state 2 also makes mainDeviceUpgrade return without doing
     * anything.
     */
    private int mainDeivceNetworkUpgradeState;
    private boolean isBluetoothEnabled;

    // 升级时间段
    private int startMinute;
    /**
     * Together with startHour and endHour this is the upgrade window. Device reports, gateway
     * shadow data, SIGMESH update parameters or the time picker result overwrite it.
     */
    private int endMinute;
    private String tarVersion;

    private static final String firmware_name = "mesh_light_firmware";
    private static final int REQUESTCODE_SELECT_TIME = 1; // 网络升级时间段
    /**
     * Loading timeout in milliseconds for commands whose reply should arrive as an event, 5 000 ms
     * here.
     */
    private static final int SHOWLOADING_TIMEOUT = 5 * 1000;
    /**
     * Loading timeout of 120 000 ms that covers the firmware download and the Bluetooth connection
     * until the first OTA progress event.
     */
    private static final int UPGRADED_TIMEOUT = 2 * 60 * 1000;

    /**
     * The five upgradeStatus values track only the direct Bluetooth OTA flow. prepareConnectDevice
     * moves it to READY_UPGRADED, startOta and progress events to DURING_UPGRADE, and connection
     * events to UPDATE_SUCCESS or UPDATE_FAILED.
     */
    private static final int NOT_UPGRADED = 0; // 未升级
    private static final int READY_UPGRADED =1; // 升级前准备
    private static final int DURING_UPGRADE = 2; //升级中
    private static final int UPDATE_SUCCESS = 3; // 升级成功
    private static final int UPDATE_FAILED = 4; // 升级失败
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * Reset to false by prepareConnectDevice and set by the OTA-completed event. After a
     * disconnect it decides between rescanning to read the new version and retrying the whole
     * preparation, and it stops startOta from running again after a re-login.
     */
    private boolean otaCompleted; // 本次升级是否完成过

    /**
     * Remembers the enable flag the last setNetworkUpgradeInfo call asked for, before the gateway
     * override. onMeshNetworkUpgradeEvent compares it with the state the device reports.
     */
    private boolean isOpenOtherDevicesUpgradeAction;
    /**
     * Set while a WiCom lamp is asked for its WiFi settings. It is cleared by the 6 s timeout or
     * by the reply, so a late reply is ignored.
     */
    private boolean isOpCofingAction; // 是否在等待查询设备WiFi配置结果
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Single handler for every delayed task in this screen. Several paths call
     * removeCallbacksAndMessages(null), and that drops all pending tasks at once, including the
     * OTA timeouts and the SIGMESH timeout.
     */
    private Handler delayHandler = new Handler();
    /**
     * Timer subscription that clears the locate highlight on a list row 20 seconds after it is
     * set.
     */
    private Subscription observablePostion;

    private ProgressButton progressButton;
    private TextView versionContent;
    private TextView upgradeTime;
    private TextView tvSynchronize;
    private ImageView deviceIcon;
    private TextView deviceName;
    private TextView upgradeState;
    private ImageView synchronizeBut;
    private LinearLayout llSameFirmwareTitle;
    private TextView upgradeDesc;
    private TextView sameListTitle;
    private TextView upgradeTimeTitle;
    private RelativeLayout rlNetworkUpgrade;
    private ImageView ivDescription;

    /**
     * The window defaults to 02:00 to 06:00, since the minute fields start at 0, until a device,
     * the gateway or the picker supplies another.
     */
    private int startHour = 2;
    private int endHour = 6;

    /**
     * SIGMESH is chosen for sigmesh, sigmesh-WiFi and WiCom connect models, and TELINK for
     * everything else. This choice decides which upgrade path every handler takes.
     */
    public enum DeviceType {
        TELINK,
        SIGMESH;
    }

    /**
     * Posted 30 seconds after a SIGMESH upgrade starts. onProgressEvent removes it when progress
     * for the main device arrives, so it only fires when the device stays silent, and then it
     * closes the loading view and shows a failure toast.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_network_upgrade;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A bundle without a device falls back to the application's current device. The version
        // and mesh id are read as given and may be null.
        DevicelistInfo.DeviceInfo deviceBean = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (deviceBean == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        } else {
            mDeviceDto = deviceBean;
        }
        mainDeviceCurrentVersion = bundle.getString("device_version");
        deviceMeshId = bundle.getString("device_meshid");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);

        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();

        // Without a device no views are wired and no server request is made, so the header stays
        // empty.
        if (mDeviceDto == null) {
            return;
        }
        // The order matters: initView inflates the header whose views initDate and the server
        // request write into.
        initView();
        initDate();
        requestUpgrateInfo(false);
    }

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

    private void initDate() {
        // WiCom lamps go through the SIGMESH path too, so their upgrade uses SigmeshClient and
        // their WiFi check in onClick leads back into startUpgrade.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));

        setDeviceOnlineState();
        // Shows the default window with the switch off. For SIGMESH the switch is then turned on
        // locally, and readUpdate asks the device for its stored window, which arrives as
        // SigmeshLightUpdateEvent.
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /***
     * 添加头部视图
     */
    public void addHeadView() {
        // Inflates the header that holds the device card, the version text, the progress button
        // and the network-upgrade row. Every header field is assigned here, so this must run
        // before anything touches them. The header is added to the adapter so that it scrolls with
        // the list.
        View headerView = View.inflate(this, R.layout.head_network_upgrade, null);
        llSameFirmwareTitle = (LinearLayout) headerView.findViewById(R.id.ll_same_firmware_title);
        progressButton = (ProgressButton) headerView.findViewById(R.id.progressButton);
        upgradeTime = (TextView) headerView.findViewById(R.id.upgrade_time);
        deviceIcon = (ImageView) headerView.findViewById(R.id.device_icon);
        versionContent = (TextView) headerView.findViewById(R.id.version_content);
        upgradeState = (TextView) headerView.findViewById(R.id.upgrade_state);
        ivDescription = (ImageView) headerView.findViewById(R.id.iv_description);
        sameListTitle = (TextView) headerView.findViewById(R.id.same_list_title);
        deviceName = (TextView) headerView.findViewById(R.id.device_name);
        synchronizeBut = (ImageView) headerView.findViewById(R.id.synchronize_but);
        upgradeDesc = (TextView) headerView.findViewById(R.id.upgrade_desc);
        rlNetworkUpgrade = (RelativeLayout) headerView.findViewById(R.id.rl_network_upgrade);
        tvSynchronize = (TextView) headerView.findViewById(R.id.tv_synchronize);
        upgradeTimeTitle = (TextView) headerView.findViewById(R.id.upgrade_time_title);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_configuration);
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        sameFirmwareListAdapter.addHeaderView(headerView);

        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        // The back arrow is bound by ButterKnife, but its click is routed through the same onClick
        // switch as the header views.
        ivBackPage.setOnClickListener(this);
    }

    /***
     * 请求服务器检查升级
     */
    private void requestUpgrateInfo(final boolean isCheckUpgrade) {
        // Nothing is requested while the current version is unknown. isCheckUpgrade is true only
        // for a manual check, and its single effect is the up-to-date toast.
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) {
            return;
        }
        // The stored version is converted by MeshLightUtils into the form the server expects
        // before it is sent with the user and device codes.
        String firmwareVersion = MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion);
        requestApi.checkFirmwareUpdate(Http.getUserCode(), firmwareVersion, mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(final FirmwareUpgradeInfo firmwareUpgradeInfo) {
                // On success the device's current network-upgrade state is queried first and the
                // server data is applied afterwards. The replies to that query arrive later as
                // events.
                getUpgradeState();
                handleRequestData(firmwareUpgradeInfo, isCheckUpgrade);
            }

            @Override
            public void fail(int error) {
                // On failure only the state query runs, by Bluetooth or through the gateway
                // shadow, so the page still shows what the device reports.
                if (isMeshUpgradeFirmware) {
                    getUpgradeState();
                } else if (isGatewayUpgradeFirmware) {
                    getShadowData();
                }
            }
        });
    }

    /**
     * Telink devices are asked through Bluetooth when the device is online, or through the gateway
     * shadow when only the gateway is online. SIGMESH always re-selects the main node and reads
     * its update parameters.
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

    // 处理请求回来的升级数据
    public void handleRequestData(FirmwareUpgradeInfo firmwareUpgradeInfo, boolean isCheckUpgrade) {
        // The need-upgrade flag and the other-device list are stored before the version bean is
        // checked. A missing bean therefore leaves them set while the UI, the URL and the MD5 are
        // not touched.
        isMainDeviceNeedUpgrade = firmwareUpgradeInfo.isNeedUpgrade();
        requestOtherDeviceList = firmwareUpgradeInfo.getOtherDeviceList();
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersionBean = firmwareUpgradeInfo.getFirmwareVersion();
        if (firmwareVersionBean == null) {
            return;
        }
        // Only a meshUpgradeFlag of 1 marks the server firmware as one that supports network
        // upgrade. That flag gates the switch, the time picker and, on the gateway path, the
        // upgrade itself.
        isNetworkUpgradeVersion = firmwareVersionBean.getMeshUpgradeFlag() == 1;
        downloadFirmwareUrl = firmwareVersionBean.getDownloadUrl();
        fileMd5Val = firmwareVersionBean.getFileMd5Val();
        serverDeviceNewVersion = firmwareVersionBean.getVersion();

        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(firmwareVersionBean.getVersion());
        } else {
            if (isCheckUpgrade) {
                showToast(R.string.common_group_069);
            }
            setCurrentVersionViewUI();
        }

        // The version comparison for every other device runs on an IO thread, and the list refresh
        // then runs on the main thread. When the server version is known, each row's need-update
        // flag is whatever compareFirmwareVersion returns for the server version against that
        // row's version. Rows that end up not needing an update get upgrade state 0.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                if (requestOtherDeviceList != null) {
                    for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
                        if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                            info.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, info.getFirmwareVersion()));
                        }
                        if (!info.getFirmwareNeedUpdate()) {
                            info.setUpgradeState(0);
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

    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> requestOtherDeviceList) {
        // On SIGMESH the same-firmware title is shown only when the firmware supports network
        // upgrade and the stored list has at least one device.
        if (deviceType == DeviceType.SIGMESH) {
            boolean showTitle = false;
            if (isNetworkUpgradeVersion) {
                if (this.requestOtherDeviceList != null && !this.requestOtherDeviceList.isEmpty()) {
                    showTitle = true;
                }
            }
            llSameFirmwareTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }

        // Rows are copied into the adapter's list, and the refresh is posted with zero delay so it
        // runs after the current main-thread message. The title shows the count, so a null list
        // reads as 0.
        if (requestOtherDeviceList != null) {
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(requestOtherDeviceList);
            delayRefreshList(0);
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), requestOtherDeviceList.size())));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }
    }

    /***
     * 更新服务器版本
     *
     * @param firmwareVersion
     */
    private void updateServiceDeviceVersion(String deviceCode, String firmwareVersion) {
        // The event is posted before the server call so that other screens learn of the new
        // version at once. The server report's success and failure are both ignored.
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, firmwareVersion));
        String version = MeshLightUtils.getRequestFirmwareVersion(firmwareVersion);
        requestApi.updateResult(deviceCode, "1.0.0", version, 1).enqueue(new CallBack<EmptyInfo>() {

            @Override
            public void success(EmptyInfo jsonObject) {

            }

            @Override
            public void fail(int error) {

            }
        });
    }

    /***
     * 设置为更新版本
     *
     * @param serverDeviceVersion
     */
    private void setNewVersionViewUI(String serverDeviceVersion) {
        // The current and the new version are both formatted through getFormatVersion, so a
        // missing one shows as empty text.
        progressButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceVersion))));
        upgradeState.setText("");
    }

    /***
     * 设置为当前版本
     */
    private void setCurrentVersionViewUI() {
        progressButton.setState(6, 19);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the locate icon is handled. SIGMESH targets the row by its sigmesh address. Telink
        // needs the row's mesh address and silently skips rows without one, and sends the command
        // over Bluetooth or the gateway according to the main device's online flags.
        UpgradeOtherDeviceInfo deviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (deviceInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_position:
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
                break;
        }
    }

    /**
     * Clicking a row that is already highlighted does nothing. Otherwise every other highlight is
     * cleared and the earlier timer is cancelled, so only one row is marked and the mark clears 20
     * seconds after the latest click.
     */
    public void setPostion(final UpgradeOtherDeviceInfo deviceInfo) {
        if (deviceInfo.getIsPostion()) {
            return;
        }
        for (UpgradeOtherDeviceInfo info : sameFirmwareDeviceList) {
            info.setIsPostion(false);
        }
        deviceInfo.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();

        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                deviceInfo.setIsPostion(false);
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.iv_back_page:
                onBackPressed();
                break;
            // For SIGMESH the switch flips only locally, and setSigmeshUpgrade reads it later. For
            // Telink the firmware must support network upgrade before anything is sent.
            case R.id.synchronize_but:
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // The switch is currently on, so this click turns it off. The Bluetooth path asks
                // for confirmation when the main device is in state 1, and the gateway path asks
                // when the mode is 3.
                if (isOtherDevicesUpgradeButOpen) {
                    if (isMeshUpgradeFirmware) {
                        if (mainDeivceNetworkUpgradeState == 1) {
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
                    // The switch is currently off, so this click turns it on. That is refused
                    // while another device broadcasts firmware on the Bluetooth path, or while the
                    // gateway mode is 3.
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
                // The inverted switch value is sent with the current window, and the reply event
                // later sets the real switch state. The 5 s loading covers the wait for that
                // reply.
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                }
                break;
            case R.id.tv_synchronize:
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.upgrade_time:
                // 跳转网络上传选择时间
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                if (isMeshUpgradeFirmware) {
                    if (isOtherDeviceBroadcastsFirmware) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }

                    if (mainDeivceNetworkUpgradeState == 1 || mainDeivceNetworkUpgradeState == 2) {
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
                bundle = new Bundle();
                bundle.putInt("upgrade_time_start_hour", startHour);
                bundle.putInt("upgrade_time_start_minute", startMinute);
                bundle.putInt("upgrade_time_end_hour", endHour);
                bundle.putInt("upgrade_time_end_minute", endMinute);
                startForResult(bundle, REQUESTCODE_SELECT_TIME, NetworkUpgradeSeletTimeActivity.class);
                break;
        }
    }

    /**
     * Updates only the flag and the icon. Unlike setNetworkUpgradeTimeUI it leaves the window text
     * alone.
     */
    private void setSigmeshUI(Boolean isOtherDevicesUpgradeButOpen) {
        this.isOtherDevicesUpgradeButOpen = isOtherDevicesUpgradeButOpen;
        synchronizeBut.setImageResource(isOtherDevicesUpgradeButOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    @Override
    public void onClick(View view, int state) {
        switch (state) {
            case 0:
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    showLoading();
                    delayHandler.postDelayed(() -> {
                        isOpCofingAction = false;
                        dismissLoading();
                        showToast(R.string.common_mix_137);
                    }, 6000);
                    // The flag is set after the timeout is posted. Both run on the main thread, so
                    // the reply handler cannot see the flag in between.
                    isOpCofingAction = true;
                    DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                } else {
                    startUpgrade();
                }
                break;
            case 3:
                startUpgrade();
                break;
            case 6:
                requestUpgrateInfo(true);
                break;
        }
    }


    public void startUpgrade() {
        // SIGMESH starts at once, with a 30 s guard that onProgressEvent cancels. Telink first
        // checks whether another device, or the gateway, is already broadcasting firmware.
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
            if (!isNetworkUpgradeVersion) { // 不是网络升级之前升级的版本
                showToast(R.string.mesh_upgrade048);
                return;
            }
            if (gatewayBroadcastsFirmwareMode == 3) {
                showToast(R.string.mesh_upgrade004);
                return;
            }
        }
        // When the main device is in network-upgrade state 1, 2 or 4, the user is asked first.
        // Choosing the dialog's cancel action turns network upgrade off and, 2 s later, starts the
        // single-device upgrade.
        if (mainDeivceNetworkUpgradeState == 1 || mainDeivceNetworkUpgradeState == 2 || mainDeivceNetworkUpgradeState == 4) {
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
        } else {
            mainDeviceUpgrade(); // 主设备升级
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event deviceConfigEvent) {
        // The reply is ignored unless a WiFi check is pending and this screen is in front.
        // Clearing all handler callbacks removes the 6 s timeout along with any other pending
        // task.
        if (!isOpCofingAction) {
            return;
        }
        if (!isFront) {
            return;
        }
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + deviceConfigEvent.smvm_mlo_wifi.toString());
        delayHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaws = deviceConfigEvent.smvm_mlo_wifi.ssidPaw;
        // A lamp with no stored SSID is sent to WiFi setup first, with index 0 and the WiCom setup
        // type. Otherwise the upgrade starts, and it takes the SIGMESH branch of startUpgrade.
        if (ssidPaws == null || ssidPaws.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
        } else {
            startUpgrade();
        }
    }

    /**
     * The main node is told to update with true and the current window. When the switch is on,
     * each other device is selected in turn, its time is synced and it is told to update with
     * false. Each command is preceded by setNode for its target.
     */
    private void setSigmeshUpgrade() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().updateFirmware(true, startHour, startMinute, endHour, endMinute);

        if (isOtherDevicesUpgradeButOpen && requestOtherDeviceList != null) {
            for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
                SigmeshUtils.setNode(info.getSigmeshAddress());
                SigmeshClient.getInstance().syncTime();
                SigmeshClient.getInstance().updateFirmware(false, startHour, startMinute, endHour, endMinute);
            }
        }
    }

    private void mainDeviceUpgrade() {
        // On the Bluetooth path, state 2 returns without feedback and a missing URL shows failure
        // code 18. Otherwise the download starts the OTA chain. The gateway path asks for
        // confirmation, and with neither online only a toast is shown.
        if (isMeshUpgradeFirmware) {
            if (mainDeivceNetworkUpgradeState == 2) {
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
     * Shows the shared failure text and puts the button into state 3 with the given code. State 3
     * makes the next button click retry through startUpgrade.
     */
    private void setUpgradedFailedUI(int state) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, state);
    }

    /***
     * 网关升级
     */
    private void gatewayUpgradeDialog() {
        // Confirming sends the gateway command with other devices enabled and the current window.
        // Cancelling does nothing.
        String title = getResources().getString(R.string.mesh_upgrade028);
        String content = getResources().getString(R.string.mesh_upgrade029);
        String confirm = getResources().getString(R.string.common_group_021);
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, title, content, confirm, new CommonCenterDialog.OnClickListener() {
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

    /***
     * 发送网关升级固件通知
     *
     * @param startMinute
     * @param endMinute
     * @param isOtherDevicesUpgradeButOpen
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean isOtherDevicesUpgradeButOpen) {
        // The Bluetooth-side network upgrade is set first, and setNetworkUpgradeInfo forces its
        // enable flag off on the gateway path anyway. The gateway then gets the packaged server
        // version, the download URL, the window, the MD5 and the enable flag.
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=" + "version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour + ":" + startMinute
                + "=end:" + endHour + ":" + endMinute + "=enabled:" + isOtherDevicesUpgradeButOpen);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, isOtherDevicesUpgradeButOpen);
    }

    /***
     * aws获取网关shadow数据
     */
    public void getShadowData() {
        // A shadow request goes to every gateway marked true in AWSIotConfig.gatewayStateList.
        // Each reply arrives separately as MqttGatewayInfoEvent.
        Iterator<Map.Entry<String, Boolean>> iterator = AWSIotConfig.gatewayStateList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> item = iterator.next();
            if (item.getValue()) {
                String gatewayMac = item.getKey();
                LogUtil.e("================getThingsShadow==========" + gatewayMac);
                GatewayUtils.getInstance().getThingsShadow(gatewayMac);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent mqttGatewayInfo) {
        // Loading is dismissed before the Bluetooth-path check, so any shadow reply ends the wait
        // even when it is not used. The mode is saved before the URL check, so a shadow without a
        // URL still updates the blocking mode.
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        LogUtil.e("================getThingsShadow==========" + mqttGatewayInfo.getShadowInfo());
        if (isMeshUpgradeFirmware) {
            return;
        }
        GatewayShadowInfo shadowInfo = mqttGatewayInfo.getShadowInfo();
        if (shadowInfo == null) {
            return;
        }
        GatewayShadowInfo.MeshUp meshUp = shadowInfo.getMeshup();
        if (meshUp == null) {
            return;
        }

        gatewayBroadcastsFirmwareMode = meshUp.getMode();
        String url = meshUp.getUrl();
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(downloadFirmwareUrl)) {
            return;
        }
        // When the shadow's firmware matches the server's, the gateway's schedule is shown.
        // Otherwise the device is queried over Bluetooth instead.
        if (isSameFirmware(downloadFirmwareUrl, url)) {
            setGatewayUpgradeUI(meshUp);
        } else {
            getUpgradeStateByTelink();
        }
    }

    /**
     * Compares the text between the last two underscores of each file name, leading underscore
     * included. For "/fw/a_10203_x.bin" the first cut gives "/a_10203" and the second gives
     * "_10203". Both URLs need a '/' followed by at least two '_' in that order.
     */
    private boolean isSameFirmware(String firmwareUrl, String url) {
        String firmwareVersion = firmwareUrl.substring(firmwareUrl.lastIndexOf('/'), firmwareUrl.lastIndexOf('_'));
        firmwareVersion = firmwareVersion.substring(firmwareVersion.lastIndexOf("_"));
        String shadowFirmwareVersion = url.substring(url.lastIndexOf('/'), url.lastIndexOf('_'));
        shadowFirmwareVersion = shadowFirmwareVersion.substring(shadowFirmwareVersion.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware=======" + firmwareVersion + "=====" + shadowFirmwareVersion);
        return firmwareVersion.equals(shadowFirmwareVersion);
    }

    /***
     * 网关升级数据显示
     *
     * @param meshUp
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshUp) {
        // Any mode above 0 counts as a scheduled gateway upgrade. The shadow's enter and exit
        // strings overwrite the window before the switch and the text are drawn.
        boolean isUpgrading = false;
        if (meshUp.getMode() > 0) {
            isUpgrading = true;
        }
        String startTime = meshUp.getEnter();
        String endTime = meshUp.getExit();
        if (!StringUtil.isEmpty(startTime)) {
            splitShadowTimeInfo(startTime, true);
        }
        if (!StringUtil.isEmpty(endTime)) {
            splitShadowTimeInfo(endTime, false);
        }
        setNetworkUpgradeTimeUI(isUpgrading);
        upgradeDesc.setVisibility(isUpgrading ? View.VISIBLE : View.GONE);

        if (isUpgrading) {
            // When MeshLightUtils reports a conflict between the current time and the window, the
            // button goes to state 5 or 4 with code 17 if the main device still needs an upgrade.
            // Otherwise it goes to state 4 with code 16, and the text names the window, for
            // example "02:05-06:00", with the tomorrow word before the end time when isTomorrow
            // returns true.
            if (MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute)) {
                if (isMainDeviceNeedUpgrade) {
                    if (mainDeivceNetworkUpgradeState == 2) {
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
                StringBuilder timeBuffer = new StringBuilder();
                String tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                timeBuffer.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(tomorrow).append(String.format("%02d:%02d", endHour, endMinute));
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), timeBuffer.toString())));
            }
        } else {
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }

    /****
     * 分割shadow start end数据
     *
     * @param data
     * @param isStartTime
     */
    private void splitShadowTimeInfo(String data, boolean isStartTime) {
        // Expects "hour,minute", so "3,30" gives hour 3 and minute 30. Fewer than two parts leave
        // the window unchanged, extra parts are ignored, and a non-numeric part throws
        // NumberFormatException.
        String[] timeDomainArray = data.split(",");
        if (timeDomainArray.length >= 2) {
            if (isStartTime) {
                startHour = Integer.parseInt(timeDomainArray[0]);
                startMinute = Integer.parseInt(timeDomainArray[1]);
            } else {
                endHour = Integer.parseInt(timeDomainArray[0]);
                endMinute = Integer.parseInt(timeDomainArray[1]);
            }
        }
    }

    /***
     * 发送网络升级信息
     *
     * @param isEnabledOtherDevices
     */
    private void setNetworkUpgradeInfo(boolean isEnabledOtherDevices, int startHour, int startMinute, int endHour, int endMinute) {
        // The requested flag is recorded before the gateway override, so the later reply is
        // compared with what the user asked for. On the Bluetooth path the state is read back
        // right away, and its reply event refreshes the switch and the window.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        isOpenOtherDevicesUpgradeAction = isEnabledOtherDevices;
        if (isGatewayUpgradeFirmware) { // 如果是网关升级的话，在蓝牙这里始终关闭
            isEnabledOtherDevices = false;
        }
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, isEnabledOtherDevices, startHour, startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        if (isMeshUpgradeFirmware) {
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SIGMESH only stores the chosen window locally for the next upgrade command. Telink sends
        // it at once with the current switch state, and the window fields change only when the
        // device or the gateway reports back.
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }
            int startHour = extras.getInt("upgrade_time_start_hour");
            int startMinute = extras.getInt("upgrade_time_start_minute");
            int endHour = extras.getInt("upgrade_time_end_hour");
            int endMinute = extras.getInt("upgrade_time_end_minute");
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

    /***
     * 点击返回键
     */
    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        // Only a direct Bluetooth OTA in progress keeps the user on this screen and shows a
        // dialog. Every other case leaves normally.
        if (isMeshUpgradeFirmware) {
            if (upgradeStatus == DURING_UPGRADE) { // 升级中弹出提示框
                showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void showCancelUpgradeDialog(String content) {
        String negative = getResources().getString(R.string.mesh_upgrade024);
        String confirm = getResources().getString(R.string.mesh_upgrade023);
        // The cancel action closes this screen through AppManager, and the confirm action does
        // nothing, so the OTA keeps running on screen.
        cancelUpgradeDialog = new CommonCenterDialog(mContext, content, negative, confirm, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(StripeLightPickupMusicNetworkUpgradeActivity.class);
            }

            @Override
            public void onConfirm() {
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    private void showCancelNetworkUpgradeDialog(String content, boolean isClickUpgradeBut) {
        String negative = getResources().getString(R.string.mesh_upgrade024);
        String confirm = getResources().getString(R.string.mesh_upgrade023);
        // Here the cancel action does the work and onConfirm does nothing. From the upgrade button
        // it turns network upgrade off and starts the single-device upgrade 2 s later. From the
        // switch, the Bluetooth path sends off, while the gateway path sends the inverted switch
        // state.
        cancelUpgradeDialog = new CommonCenterDialog(mContext, content, negative, confirm, new CommonCenterDialog.OnClickListener() {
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
                            mainDeviceUpgrade(); // 主设备升级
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


    /***
     * 获取设备网络升级
     */
    private void getUpgradeStateByTelink() {
        // Without a mesh address nothing is asked. Otherwise the address is cached and the state
        // query goes over Bluetooth or the gateway, depending on the online flags.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent event) {
        // Only replies for the main device's mesh address count. The reply overwrites the window,
        // the switch and the main device state, and then redraws the header.
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (event.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            return;
        }
        MeshNetworkUpgradeInfo upgradeInfo = event.getNetworkUpgradeInfo();
        if (upgradeInfo == null) {
            return;
        }
        boolean isEnabledOtherDevices = upgradeInfo.isEnabled();
        startHour = upgradeInfo.getStartHour();
        startMinute = upgradeInfo.getStartMinute();
        endHour = upgradeInfo.getEndHour();
        endMinute = upgradeInfo.getEndMinute();
        int broadcastsMode = upgradeInfo.getNetworkState();
        int upgradeState = upgradeInfo.getState();
        isOtherDevicesUpgradeButOpen = isEnabledOtherDevices;
        mainDeivceNetworkUpgradeState = upgradeState;

        setMainDeviceTopStateUI(upgradeState);
        setNetworkUpgradeTimeUI(isEnabledOtherDevices);
        // When the last request asked to enable other devices but the device reports them
        // disabled, a toast tells the user.
        if (isOpenOtherDevicesUpgradeAction) {
            if (!isOtherDevicesUpgradeButOpen) {
                showToast(R.string.mesh_upgrade043);
            }
        }

        // Broadcast mode 1 with a main-device state other than 1 is taken to mean another device
        // is broadcasting firmware, which then blocks new upgrades and the time picker.
        if (broadcastsMode == 1) {
            if (upgradeState != 1) {
                setOtherDeviceBroadcasts();
            }
        }
    }

    /***
     * 蓝牙ota升级cmd回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent event) {
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + event.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // A report for the main device only updates its state and header. Any other address is
        // matched against the list rows, and only the first matching row is updated.
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) { // 主设备状态
            mainDeivceNetworkUpgradeState = event.getUpgradeState();
            setMainDeviceTopStateUI(event.getUpgradeState());
        } else { // 其他设备状态
            for (UpgradeOtherDeviceInfo info : sameFirmwareDeviceList) {
                if (StringUtil.isEmpty(info.getMeshAddress())) {
                    continue;
                }
                if (event.getMeshAddress() == Integer.parseInt(info.getMeshAddress())) {
                    info.setUpgradeState(event.getUpgradeState());
                    // The reported version is packaged first. When compareFirmwareVersion returns
                    // true for it against the row's version, the row and the server record take
                    // the new version. The need-update flag is then recomputed against the server
                    // version.
                    String whiteSpaceVersion = MeshLightUtils.packageFirmwareVersion(event.getVersion());
                    if (MeshLightUtils.compareFirmwareVersion(whiteSpaceVersion, info.getFirmwareVersion())) {
                        info.setFirmwareVersion(whiteSpaceVersion);
                        updateServiceDeviceVersion(info.getDeviceCode(), whiteSpaceVersion);
                    }

                    if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                        info.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, whiteSpaceVersion));
                    }
                    if (event.getUpgradeState() == 1) { // 其他设备固件升级
                        setOtherDeviceBroadcasts();
                    }
                    break;
                }
            }
            if (sameFirmwareListAdapter != null) {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        // Besides setting the broadcast flag, this hides the network-upgrade row while the button
        // is in state 5 or 1.
        boolean ishide = (progressButton.getState() == 5 || progressButton.getState() == 1) ? true : false;
        rlNetworkUpgrade.setVisibility(ishide ? View.GONE : View.VISIBLE);
    }

    /***
     * 设置同版本设备是否开启自动升级UI状态
     *
     * @param isEnabledOtherDevices
     */
    private void setNetworkUpgradeTimeUI(boolean isEnabledOtherDevices) {
        // Sets the switch flag and icon and redraws the window text in one step. Both the SIGMESH
        // setup and the reply handlers rely on that.
        this.isOtherDevicesUpgradeButOpen = isEnabledOtherDevices;
        synchronizeBut.setImageResource(isEnabledOtherDevices ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    public void setSycnTimerUI() {
        // Formats the window as two-digit times. For example 2:05 to 6:00 gives "02:05-06:00", and
        // the tomorrow word goes before the end time when isTomorrow returns true.
        StringBuilder timeBuffer = new StringBuilder();
        String tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
        timeBuffer.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(tomorrow).append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(timeBuffer.toString());
    }

    /***
     * 蓝牙开关状态的监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        // Turning Bluetooth off marks the device offline and recomputes the path flags. An OTA
        // that was running is marked failed, while the STATE_ON case only records the flag.
        switch (event.getBlueState()) {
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

    /***
     * 下载固件到本地
     */
    private void downloadFirmware(String url) {
        // Each download goes into a new directory named after the current time in milliseconds
        // under the firmware cache folder. The extension is copied from the URL, so ".../x.bin" is
        // saved as mesh_light_firmware.bin.
        showLoading(UPGRADED_TIMEOUT);
        final String meshLightUpdatePath = getFolderPath() + File.separator + System.currentTimeMillis() + File.separator + firmware_name + "." + url.substring(url.lastIndexOf(".") + 1);
        LogUtil.e("downloadFirmware =url:" + url + "==meshLightUpdatePath:" + meshLightUpdatePath);
        File file = new File(meshLightUpdatePath);
        if (file.exists()) {
            file.delete();
        }
        firmwareDownloadId = FileDownloader.getImpl().create(url).setPath(meshLightUpdatePath).setListener(new FileDownloadLargeFileListener() {
            @Override
            protected void pending(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {
            }

            @Override
            protected void paused(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask baseDownloadTask) {
                LogUtil.e("=Downloader completed=");
                // An empty expected MD5 fails just like a mismatch, using failure code 9. The
                // loading view started for the download stays up through connection and login
                // until the first OTA progress event or the 2-minute timeout.
                String fileMD5 = MD5Util.getFileMD5(meshLightUpdatePath);
                LogUtil.e("===baseDownloadTask===" + fileMD5 + "===" + fileMd5Val);
                if (StringUtil.isEmpty(fileMd5Val) || !fileMD5.equals(fileMd5Val)) {
                    dismissLoading();
                    setUpgradedFailedUI(9); // 下载固件失败
                    setUpgradeFailViewUI();
                    return;
                }

                // The file must be read into memory before the connection starts, because startOta
                // pushes the in-memory copy, not the file.
                readFirmware(meshLightUpdatePath);
                prepareConnectDevice();
            }

            @Override
            protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {
                LogUtil.e("=Downloader error=");
                dismissLoading();
                setUpgradedFailedUI(9); // 下载固件失败
                setUpgradeFailViewUI();
            }

            @Override
            protected void warn(BaseDownloadTask baseDownloadTask) {
            }
        }).start();
    }

    private String getFolderPath() {
        // mkdir creates only the last folder, so the cache directory itself must already exist.
        String apkFilePath = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File apkFile = new File(apkFilePath);
        if (!apkFile.isDirectory()) {
            apkFile.mkdir();
        }
        return apkFilePath;
    }

    private void readFirmware(String meshLightUpdatePath) {
        try (InputStream is = new FileInputStream(meshLightUpdatePath)) {
            // The whole file is read into the array. The four bytes at offsets 2 to 5 become
            // tarVersion, which is later compared with the firmware revision the device reports
            // after the OTA. An IOException leaves both fields as they were.
            firmware = new byte[is.available()];
            is.read(firmware);
            byte[] info = new byte[4];
            System.arraycopy(firmware, 2, info, 0, 4);
            tarVersion = new String(info);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void prepareConnectDevice() {
        // Resets the OTA flags for a new attempt. If the app is already connected to a device
        // whose serial number matches this MAC, ignoring case, OTA starts at once. Otherwise a
        // scan looks for it.
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;

        DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
        if (deviceInfo != null && !StringUtil.isEmpty(mDeviceDto.getDeviceMac()) &&
                deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            startOta();
        } else {
            startScan();
        }
    }

    /**
     * Repeated logins can call this more than once, and the DURING_UPGRADE guard lets only the
     * first call start the command sequence.
     */
    private synchronized void startOta() {
        LogUtil.e("=startOta=" + "deviceMeshId:" + deviceMeshId);
        if (upgradeStatus == DURING_UPGRADE) {
            return;
        }
        upgradeStatus = DURING_UPGRADE;
        getDeviceOTAState();
    }

    /***
     * 1.get device ota state
     */
    private static final int DEVICE_OTA_CMD = 0xc7;

    /**
     * Fires 1 s after the state query and moves on to setting OTA mode. The sequence therefore
     * advances whether or not the device answered.
     */
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };

    private void getDeviceOTAState() {
        // Sends the two-byte state query to address 0 without waiting for a response, then arms
        // the 1 s step to the mode command.
        byte[] data = {0x20, 0x05};
        TelinkLightService.Instance().sendCommandNoResponse((byte) DEVICE_OTA_CMD, 0, data);
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }

    /***
     * 2.set device ota mode
     */
    private void setDeviceOTAMode() {
        // The device is put into OTA mode with its own mesh id, and 500 ms later the firmware push
        // starts.
        int meshAddress = 0;
        if (!StringUtil.isEmpty(deviceMeshId)) {
            meshAddress = Integer.parseInt(deviceMeshId);
        }
        // The mesh id is packed low byte first. For example, deviceMeshId "513" (0x0201) gives meshIdLow
        // = 0x01 and meshIdHigh = 0x02. An empty id sends 0 in both bytes, and a non-numeric id throws
        // NumberFormatException.
        byte meshIdLow = (byte) (meshAddress & 0xFF);
        byte meshIdHigh = (byte) ((meshAddress >> 8) & 0xFF);
        byte[] otaModeCmd = new byte[]{0x10, 0x06, 0x00, meshIdLow, meshIdHigh};
        LogUtil.e("--------set device OTA mode--------" + "meshAddress:" + meshAddress);
        TelinkLightService.Instance().sendCommandNoResponse((byte) DEVICE_OTA_CMD, 0, otaModeCmd);
        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    /**
     * Third step, run 500 ms after the mode command whatever the device replied.
     */
    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();
        }
    };

    /***
     * 3. start pushing firmware after set device ota mode
     */
    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------");
        // With no firmware in memory nothing is pushed, and upgradeStatus stays DURING_UPGRADE.
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    private void startScan() {
        LogUtil.e("=startScan=");
        // The service is idled before scanning. The scan filters on the device's mesh account name
        // and runs for 15 s.
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(mDeviceDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    /***
     * 蓝牙扫描监听
     *
     * @param meshLightEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent meshLightEvent) {
        switch (meshLightEvent.getScanResult()) {
            case 1: // 扫描到设备
                onLeScanInfo(meshLightEvent.getDeviceInfo());
                break;
            case 2: // 扫描超时
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            // A finished scan starts another one right away, so scanning repeats until the device
            // is found and connected.
            case 3: // 扫描结束
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
        }
    }

    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("=onLeScanInfo=" + deviceInfo.serialNumber + "---" + mDeviceDto.getDeviceMac());
        // Only the device whose serial number matches this device's MAC, ignoring case, is
        // connected. Idle mode is set first to stop the running scan.
        if (deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + mDeviceDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }

    /***
     * 连接蓝牙监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        // Connection, login, OTA progress and disconnect events drive the direct Bluetooth
        // upgrade. The flow is connect, log in, send the OTA commands, report progress, finish,
        // disconnect, rescan and log in again. The version check after that decides success.
        DeviceInfo deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
        switch (deviceInfo.status) {
            case 1: // 已连接
                LogUtil.e("---STATUS_CONNECTED=");
                // A failed upgrade does not log in again after reconnecting, which stops the retry
                // loop.
                if (upgradeStatus != UPDATE_FAILED) {
                    loginMesh();
                }
                break;
            case 3: // 已登录
                deviceInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=" + "Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo.serialNumber);
                if (upgradeStatus == NOT_UPGRADED) {
                    return;
                }
                // After a finished attempt a re-login only redraws the button and the version
                // text. The next OTA starts only from the reset done in prepareConnectDevice.
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(serverDeviceNewVersion), getFormatVersion(serverDeviceNewVersion))));
                    return;
                }
                TelinkLightService.Instance().enableNotification();
                if (!otaCompleted) {
                    startOta();
                }
                break;
            case 60: // 获取固件版本完成
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
                String version = deviceInfo.firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // Success is declared only after the OTA finished and the reported revision equals
                // the four bytes read from the file. The page then treats the server version as
                // current and shows the same-firmware list.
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
            case 61: // 获取固件版本失败
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                setUpgradedFailedUI(4); // 获取新固件失败
                setUpgradeFailViewUI();
                break;
            case 50: // ota完成
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                // OTA finished but is not yet confirmed. The server is told about the new version
                // now, and the later revision check sets UPDATE_SUCCESS.
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            case 51: // ota失败
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5); // 固件升级失败
                setUpgradeFailViewUI();
                break;
            case 4: // 已断开
                LogUtil.e("=STATUS_LOGOUT=" + "otaCompleted:" + otaCompleted);
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED) {
                    return;
                }
                // Every pending handler task is dropped so stale OTA timeouts cannot fire. After a
                // finished OTA the device is rescanned to read its version, and otherwise the
                // whole preparation retries after 2 s.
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
            case 52: // ota进度
                // The first progress event ends the loading started for the download, and it
                // switches the page to the Bluetooth path in the middle of the upgrade.
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();

                deviceInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=" + "Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo.serialNumber);
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=" + "progress:" + otaDeviceInfo.progress + "%");
                progressButton.setDownLoadProgress(otaDeviceInfo.progress);

                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;
        }
    }

    private void loginMesh() {
        // Nothing is sent when the mesh name or password is empty. The account and password are
        // converted to 16-byte arrays for the login.
        if (StringUtil.isEmpty(mDeviceDto.getMeshName()) || TextUtils.isEmpty(mDeviceDto.getMeshPassword())) {
            return;
        }
        LogUtil.e("=loginMesh=" + " Account:" + mDeviceDto.getMeshAccount());
        //登陆网络
        TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16)
                , Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
    }

    /**
     * 设置置顶的升级状态UI
     */
    private void setMainDeviceTopStateUI(int mainDeviceUpgrateState) {
        // Button state 1 is never overwritten here. State 2 moves the button to state 5 only while
        // the main device still needs an upgrade.
        if (progressButton.getState() == 1) {
            return;
        }
        if (mainDeviceUpgrateState == 2 && isMainDeviceNeedUpgrade) {
            progressButton.setState(5, 20);
        }
        if (isMeshUpgradeFirmware) {
            // On the Bluetooth path with the switch on, device state 1 shows one fixed text, and
            // any other state shows the window, for example "02:00-06:00". With the switch off the
            // text is hidden.
            if (isOtherDevicesUpgradeButOpen) {
                String tipString;
                if (mainDeviceUpgrateState == 1) {
                    tipString = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder timeBuffer = new StringBuilder();
                    String tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                    timeBuffer.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(tomorrow).append(String.format("%02d:%02d", endHour, endMinute));
                    tipString = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), timeBuffer.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(tipString);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    /***
     * 升级中UI更新
     */
    private void setUpgradingViewUI() {
        // SIGMESH and Telink use different in-progress texts, and the version line shows only the
        // target version.
        String upgradingHint = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(upgradingHint);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }

    /***
     * 固件升级成功
     */
    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    /***
     * 固件升级失败UI更新
     */
    private void setUpgradeFailViewUI() {
        // Shows the unchanged current version next to the server version, so the user sees the
        // upgrade is still pending.
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    /***
     * 格式化版本号
     *
     * @param version
     * @return
     */
    private String getFormatVersion(String version) {
        // Empty or null versions become empty text instead of being passed to
        // packageFirmwareVersion.
        if (StringUtil.isEmpty(version)) {
            return "";
        }
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending handler tasks and the locate timer would otherwise touch views after the screen
        // is gone. An unfinished download is paused only when one was started.
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }

    private void delayRefreshList(long delayTime) {
        // Posting even a zero delay defers the refresh to the next main-loop turn.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, delayTime);
    }

    /***
     * 设备在线、离线状态回调
     *
     * @param onlineStatusNotifyEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusNotifyEvent) {
        if (isFinishing()) {
            return;
        }
        if (onlineStatusNotifyEvent == null) {
            return;
        }
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // Only reports for the main mesh address count. A gateway report updates the gateway flag,
        // any other updates the device flag, and then the upgrade path is recomputed.
        if (onlineStatusNotifyEvent.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (onlineStatusNotifyEvent.isGateway()) {
            mDeviceDto.setGatewayOnLine(onlineStatusNotifyEvent.isConnected());
        } else {
            mDeviceDto.setDeviceOnLine(onlineStatusNotifyEvent.isConnected());
        }
        setDeviceOnlineState();
    }

    /**
     * 收到通知设备变为离线状态
     *
     * @param onDeviceOffLineNotifyEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent onDeviceOffLineNotifyEvent) {
        if (isFinishing()) {
            return;
        }
        // Marks this device offline without reading the event, which moves the page to the gateway
        // path or to neither path.
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent removeDeviceEvent) {
        if (isFinishing()) {
            return;
        }
        SMVM_MLO_UPDATE_PARAM paramBean = removeDeviceEvent.param;
        // Only acknowledged replies with a nonzero mode change the window. Enter and exit are
        // minutes turned into milliseconds, so 90 becomes 5 400 000 ms, and DateUtils then reads
        // the hour and minute from the resulting Date.
        if (paramBean.cmd_ack != 0) {
            return;
        }
        if (paramBean.mode == 0) {
            return;
        }
        // int -> date
        Date startDate = new Date(paramBean.enter * 60 * 1000);
        Date endDate = new Date(paramBean.exit * 60 * 1000);
        startHour = DateUtils.getHour(startDate);
        startMinute = DateUtils.getMinute(startDate);

        endHour = DateUtils.getHour(endDate);
        endMinute = DateUtils.getMinute(endDate);
        setSycnTimerUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent progressEvent) {
        // WiCom events for any other MAC are dropped before the finishing check. The progress
        // value is taken as an absolute number.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            if (!TextUtils.equals(progressEvent.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase())) {
                return;
            }
        }
        if (isFinishing()) {
            return;
        }
        int progress = Math.abs(progressEvent.param.progress);
        // The event belongs to the main device when its source matches the sigmesh address, or
        // when it is a WiCom event for this MAC. Either match ends the loading and the 30 s
        // failure guard.
        if ((!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && progressEvent.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress()))
                || (progressEvent.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), progressEvent.param.dst.toUpperCase()))) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);

            // Progress 254 or 255 is treated as failure, using code 19. 100 means success and the
            // new version is reported to the server, and any other value moves the progress bar.
            if (progress == 254 || progress == 255) {
                setUpgradedFailedUI(19);
            } else if (progress == 100) {
                progressButton.setState(2, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
            } else {
                progressButton.setDownLoadProgress(progress);
                if (upgradeDesc.getVisibility() == View.GONE) {
                    setUpgradingViewUI();
                }
            }
            return;
        }

        if (requestOtherDeviceList == null) {
            return;
        }
        // Other devices are matched by sigmesh address. 254 or 255 set row state 5, 100 clears the
        // need-update flag and sets the server version, and any other value sets state 2.
        for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
            if (StringUtil.isEmpty(info.getSigmeshAddress())) {
                continue;
            }
            if (progressEvent.param.srcAddress == Integer.parseInt(info.getSigmeshAddress())) {
                if (progress == 254 || progress == 255) {
                    info.setUpgradeState(5);
                } else if (progress == 100) {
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

    private void setDeviceOnlineState() {
        // A device online on its own selects the Bluetooth path, and the gateway path applies only
        // when the device is offline and the gateway is online. With both offline neither flag is
        // set, and most actions then only show a toast.
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }
}
