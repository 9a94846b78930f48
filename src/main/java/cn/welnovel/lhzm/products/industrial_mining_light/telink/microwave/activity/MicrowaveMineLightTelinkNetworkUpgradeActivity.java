/*
 * Runs the firmware upgrade screen for one lamp, either by pushing a new image to it or by a
 * "network upgrade" that lets devices with the same firmware take the image inside a daily time
 * window. onGetBundle picks the device, init builds the header views, and requestUpgrateInfo asks
 * the server for the newest version and for the list of same-firmware devices. getUpgradeState
 * then reads the current upgrade switch and window from the lamp over the mesh, from the gateway
 * shadow, or from the Sigmesh node. setDeviceOnlineState chooses the path: a directly reachable
 * lamp is upgraded by download, MD5 check, scan, connect, login and Telink OTA commands chained
 * through delayHandler timeouts; a lamp reachable only through a gateway is upgraded by a command
 * to the gateway; Sigmesh lamps get update commands and report progress back. Every reply arrives
 * as an EventBus event on the main thread, and the handlers share the version, window and state
 * fields declared at the top of the class.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.microwave.activity;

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
 * Listens to list item taps, the ProgressButton's state taps and plain view clicks, and dispatches
 * them to the upgrade flows below by view id or button state.
 */
public class MicrowaveMineLightTelinkNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {
    private final static int REQUESTCODE_SELECT_TIME = 1;
    /**
     * These five values serve both upgradeStatus, which tracks the local OTA push, and
     * mainDeviceNetworkUpgradeState, which holds the state the lamp reports for its network
     * upgrade.
     */
    private final static int NOT_UPGRADED = 0;  // 未升级 当主设备不需要升级才有 此状态
    private final static int READY_UPGRADED = 1;// 准备升级中
    private final static int DURING_UPGRADE = 2;// 升级中
    private final static int UPDATE_SUCCESS = 3;// 升级成功
    private final static int UPDATE_FAILED = 4; // 升级失败
    /**
     * Used as the base name of the downloaded file; the extension is copied from the download URL.
     */
    private final static String firmware_name = "mesh_light_firmware";
    /**
     * Passed to showLoading while waiting for a reply to a switch or window command; the matching
     * event handler dismisses it sooner if the lamp answers.
     */
    private final static int SHOWLOADING_TIMEOUT = 5000; // 显示进度时间
    /**
     * Two minutes, 120000 ms, the loading limit for downloading the firmware, connecting and
     * starting the OTA push.
     */
    private final static int UPGRADED_TIMEOUT = 1000 * 60 * 2;
    TextView sameListTitle;
    ImageView synchronizeBut;
    TextView upgradeTime;
    ImageView ivDescription;
    TextView upgradeDesc;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * One handler carries every delayed task of the screen: the OTA state and mode timeouts, the
     * Sigmesh timeout, the Wi-Fi query fallback, retries and list refreshes. Several places call
     * removeCallbacksAndMessages(null), which drops all of them at once.
     */
    private Handler delayHandler = new Handler();
    /**
     * Backing list of the adapter. It is filled with the same objects as requestOtherDeviceList,
     * so a change to an item in either list shows after notifyDataSetChanged.
     */
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;
    /**
     * Set in initDate from the connect model and read by almost every branch to pick the Sigmesh
     * or the Telink protocol.
     */
    public DeviceType deviceType;

    /**
     * State of the "other devices also upgrade" switch. It is written locally by setSigmeshUI and
     * setNetworkUpgradeTimeUI, and from the lamp's reply in onMeshNetworkUpgradeEvent.
     */
    private boolean isOtherDevicesUpgradeButOpen; //组网升级 开关
    //固件升级
    private boolean isMeshUpgradeFirmware;//true：mesh固件
    private boolean isGatewayUpgradeFirmware;//true:Wi-fi固件
    /**
     * True when the server marks the firmware with meshUpgradeFlag 1. It is also set after a
     * confirmed OTA, because the lamp then runs the new firmware.
     */
    private boolean isNetworkUpgradeVersion;// 是否是组网升级版本 true：是
    private String downloadFirmwareUrl;
    private String deviceMeshId;
    private String serverDeviceNewVersion; //最新版本
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;// 同版本的其他设备集合
    private String mainDeviceCurrentVersion;//当前本地版本号
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private boolean isMainDeviceNeedUpgrade;//true:需要升级
    private CommonCenterDialog cancelUpgradeDialog;
    private CommonCenterDialog gatewayUpgradeDialog;
    /**
     * Set to true by setOtherDeviceBroadcasts. While true, the mesh path refuses to start a local
     * upgrade or open the time picker.
     */
    private boolean isOtherDeviceBroadcastsFirmware;// 其他设备是否广播固件 true：广播中
    //升级时间
    private int startHour = 2;
    private int startMinute;
    private int endHour = 6;
    private int endMinute;
    /**
     * Only the value 3 is tested, to block a new gateway command while the gateway is already
     * broadcasting.
     */
    private int gatewayBroadcastsFirmwareMode;// 0是升级关闭 1是启动升级 3 是在广播固件
    private boolean isBluetoothEnabled; // 蓝牙是否打开
    /**
     * Progress of this screen's own OTA push. NOT_UPGRADED makes the mesh login and logout
     * handlers ignore connection events that were not caused by an upgrade.
     */
    private int upgradeStatus = NOT_UPGRADED; // 更新状态
    /**
     * Filled by getUpgradeStateByTelink from the device's mesh address; setNetworkUpgradeInfo
     * sends to whatever value it holds, 0 until then.
     */
    private int mainDeivceMeshAddress;//主组MeshAddress
    private int mainDeviceNetworkUpgradeState;
    /**
     * Set before the WiCom Wi-Fi query, so that onDeviceConfigEvent only reacts to the answer to
     * this screen's own request.
     */
    private boolean isOpCofingAction;// 配置设备 会断开连接
    /**
     * Remembers the switch state last sent by setNetworkUpgradeInfo. When the lamp then reports
     * the switch as disabled, onMeshNetworkUpgradeEvent shows the mesh_upgrade043 toast.
     */
    private boolean isOpenOtherDevicesUpgradeAction;// 设置开启组网升级 区别打开其他设备是否升级
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    /**
     * Most view fields below have no binding annotation; addHeadView assigns them from the list
     * header, so they are null until initView has run.
     */
    TextView tvSynchronize;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    ImageView deviceIcon;
    TextView deviceName;
    TextView versionContent;
    TextView upgradeState;
    ProgressButton progressButton;
    TextView upgradeTimeTitle;
    LinearLayout llSameFirmwareTitle;
    RelativeLayout rlNetworkUpgrade;

    /**
     * telink相关参数
     */
    private boolean otaCompleted; // 固件推送成功
    /**
     * Whole firmware file read by readFirmware; it is handed to TelinkLightService.startOta after
     * the mode command.
     */
    private byte[] firmware; // 保存固件数组
    private String tarVersion; // 从固件文件中读取的版本号


    /**
     * Posted 30 seconds after a Sigmesh upgrade starts. onProgressEvent removes it on the first
     * progress for the main device; otherwise it hides the loading dialog and shows the failure
     * text.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };
    /**
     * Fires 1000 ms after the OTA state query and moves on to setDeviceOTAMode, so the chain
     * continues whether or not an answer arrives.
     */
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };
    /**
     * Fires 500 ms after the OTA mode command and starts pushing the firmware through
     * onSetModeComplete.
     */
    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();
        }
    };

    /**
     * The 20-second timer that clears the locate highlight; it is cancelled before a new one
     * starts and in onDestroy.
     */
    private Subscription observablePostion;


    @Override
    protected int getViewId() {
        return R.layout.activity_microwave_minelight_telink_network_upgrade;
    }


    /**
     * When the bundle has no device object, the device the app currently holds is used. The
     * version and mesh id extras may be missing; an empty version makes requestUpgrateInfo return
     * at once.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        DevicelistInfo.DeviceInfo deviceDto =  (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code"); //设备信息
        if (deviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        } else {
            mDeviceDto = deviceDto;
        }
        mainDeviceCurrentVersion = bundle.getString("device_version"); //获取设备详请返回的设备版本
        deviceMeshId = bundle.getString("device_meshid");
    }


    /**
     * Stops after reading the Bluetooth state if no device is known, so no views are set up and no
     * requests are made. initView must run before initDate, because initDate writes to header
     * views that addHeadView creates.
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
     * The adapter must exist before addHeadView, which attaches the inflated header to it, and the
     * ProgressButton listener can only be set after the header has been inflated.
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
        // Logo and name are set only when present, so the layout defaults stay for empty values.
        if(!StringUtil.isEmpty(mDeviceDto.getLogo())){
            Glide.with(mContext).load(mDeviceDto.getLogo()).into(deviceIcon);
        }
        if(!StringUtil.isEmpty(mDeviceDto.getDeviceName())){
            deviceName.setText(mDeviceDto.getDeviceName());
        }

    }

    /**
     * Sigmesh, Sigmesh-Wi-Fi and WiCom connect models use the Sigmesh protocol; every other model
     * uses Telink.
     */
    private void initDate() {
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));

        // Chooses mesh or gateway mode from the online flags before anything reads them.
        setDeviceOnlineState();
        // Shows the switch as closed and the default 02:00–06:00 window until a reply from the
        // lamp or gateway arrives.
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            // Sigmesh starts with the switch open, so a Sigmesh upgrade also reaches the other
            // devices unless the user turns it off.
            setSigmeshUI(true);
            // The answer arrives as a SigmeshLightUpdateEvent and onUpdateEvent copies its window
            // into the fields.
            SigmeshClient.getInstance().readUpdate();
        }

    }


    /**
     * Inflates the header that carries the device card, the upgrade button, the window row and the
     * same-firmware title, and routes their clicks to onClick(View).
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
        // Puts the configuration icon to the right of the text.
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_configuration), null);
        sameFirmwareListAdapter.addHeaderView(headView);
        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        ivBackPage.setOnClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * 请求mesh固件或者Wi-Fi固件
     *
     * @param isCheckUpgrade true 手动检测固件
     */
    private void requestUpgrateInfo(boolean isCheckUpgrade) {
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) {
            return;
        }
        String requestVersion = MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion);
        requestApi.checkFirmwareUpdate(Http.getUserCode(), requestVersion, mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                // The state query depends only on the device type and online flags, so it can run
                // before the response is handled.
                getUpgradeState();
                handleRequestData(firmwareUpgradeInfo, isCheckUpgrade);
            }

            @Override
            public void fail(int code) {
                // A failed request still reads the current upgrade state in mesh or gateway mode.
                // For Sigmesh nothing happens on failure.
                if (isMeshUpgradeFirmware) {
                    getUpgradeState();
                } else if (isGatewayUpgradeFirmware) {
                    getShadowData();
                }
            }
        });
    }

    /**
     * The Telink mesh path answers through onMeshNetworkUpgradeEvent and the gateway path through
     * thingsShadowInfo. With both flags false no query is sent. Sigmesh selects the main node and
     * reads its update window.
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
     * 处理固件版本号
     *
     * @param firmwareUpgradeInfo response
     * @param isCheckUpgrade      true 是手动检测
     */
    public void handleRequestData(FirmwareUpgradeInfo firmwareUpgradeInfo, boolean isCheckUpgrade) {
        // Every field taken from the response is set before the firmwareVersion null check. When
        // firmwareVersion is null the method returns early and the same-firmware list is not
        // refreshed.
        isMainDeviceNeedUpgrade = firmwareUpgradeInfo.isNeedUpgrade();
        requestOtherDeviceList = firmwareUpgradeInfo.getOtherDeviceList();
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion = firmwareUpgradeInfo.getFirmwareVersion();
        if (firmwareVersion == null) {
            return;
        }
        isNetworkUpgradeVersion = firmwareVersion.getMeshUpgradeFlag() == 1;
        downloadFirmwareUrl = firmwareVersion.getDownloadUrl();
        // Kept for the MD5 check after download and for the gateway command.
        fileMd5Val = firmwareVersion.getFileMd5Val(); // 文件MD5值
        serverDeviceNewVersion = firmwareVersion.getVersion();
        // Picks the "new version" or the "already latest" header; a manual check that finds
        // nothing new also shows a toast.
        if (isMainDeviceNeedUpgrade) {  // 本地版本需要更新显示 新增版本按钮
            setNewVersionViewUI(firmwareVersion.getVersion());
        } else {
            if (isCheckUpgrade) {
                showToast(R.string.common_group_069);
            }
            setCurrentVersionViewUI();
        }

        //判断同版本设备列表中的版本是否需要升级
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                if (requestOtherDeviceList != null) {
                    for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
                        if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                            // Per the comparison rule used here, true means the server version is
                            // newer than the device version, so that device needs the upgrade.
                            boolean compareVersion = MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, info.getFirmwareVersion());
                            info.setFirmwareNeedUpdate(compareVersion);//对比服务器返回的版本号和设备当前的版本号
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

    /**
     * 升级之前刷新UI
     *
     * @param requestOtherDeviceList 请求服务器返回的相同版本的设备集合
     */
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> requestOtherDeviceList) {
        if (deviceType == DeviceType.SIGMESH) {
            boolean flag = (isNetworkUpgradeVersion && this.requestOtherDeviceList != null && !this.requestOtherDeviceList.isEmpty());
            llSameFirmwareTitle.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
        if (requestOtherDeviceList != null) {
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(requestOtherDeviceList);
            // Posted through delayHandler instead of notifying at once, so a pending clear of the
            // handler can also cancel this refresh.
            delayRefreshList(0);
            // The title is HTML with the device count filled in, for example 3 devices giving the
            // mesh_upgrade007 text with "3".
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), requestOtherDeviceList.size())));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }

    }

    /**
     * Tells other screens about the new version through EventBus first, then reports it to the
     * server with a fixed hardware version "1.0.0". The server result is ignored either way.
     */
    private void updateServiceDeviceVersion(String deviceCode, String newVersion) {
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, newVersion));  //告诉列表页面本地升级成功
        String requestVersion = MeshLightUtils.getRequestFirmwareVersion(newVersion);
        String hardwareVersion = "1.0.0";
        requestApi.updateResult(deviceCode, hardwareVersion, requestVersion,
                1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void fail(int code) {
            }

            @Override
            public void success(EmptyInfo emptyInfo) {
            }
        });
    }

    /**
     * Shows "current → new" with both versions formatted by getFormatVersion; an empty version
     * prints as an empty string.
     */
    private void setNewVersionViewUI(String deviceNewVersion) {
        progressButton.setState(0, 20);
        String currentVersion = getFormatVersion(mainDeviceCurrentVersion);
        String newVersion = getFormatVersion(deviceNewVersion);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), currentVersion, newVersion)));
        upgradeState.setText("");
    }

    /**
     * 设置当前版本号UI
     */
    private void setCurrentVersionViewUI() {
        progressButton.setState(6, 19);
        String currentVersion = getFormatVersion(mainDeviceCurrentVersion);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), currentVersion)));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UpgradeOtherDeviceInfo deviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (deviceInfo == null) {
            return;
        }
        if (view.getId() == R.id.iv_position) {
            setPostion(deviceInfo);
            if (deviceType == DeviceType.SIGMESH) {
                // Sigmesh addresses the chosen node first and then sends the locate command to it.
                SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().setLocation();
            } else {
                if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                    return;
                }
                // Integer.parseInt throws on a mesh address that is not numeric; the online flags
                // tell the client which route to use.
                CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(deviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    /**
     * * 设备定位 20s自动关闭
     */
    public void setPostion(UpgradeOtherDeviceInfo clickDevice) {
        if (clickDevice.getIsPostion()) {//已经是点击状态 不用重新设置
            return;
        }
        for (UpgradeOtherDeviceInfo bean : sameFirmwareDeviceList) {
            bean.setIsPostion(false);
        }

        clickDevice.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();

        // Cancels the previous timer, so an earlier device's timer cannot clear the new highlight;
        // after 20 seconds only the tapped device is cleared.
        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).
                subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long number) {
                        clickDevice.setIsPostion(false);
                        sameFirmwareListAdapter.notifyDataSetChanged();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The time picker opens only for a network-upgrade version, when nothing is
            // broadcasting and the lamp is not ready or upgrading. With no route to the lamp it
            // shows mesh_upgrade034 instead.
            case R.id.upgrade_time:
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                if (isMeshUpgradeFirmware) {
                    if (isOtherDeviceBroadcastsFirmware) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                    if (mainDeviceNetworkUpgradeState == READY_UPGRADED || mainDeviceNetworkUpgradeState == DURING_UPGRADE) {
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
                // The current window is passed to the picker, which returns the chosen window to
                // onActivityResult under the same keys.
                bundle.putInt("upgrade_time_start_hour", startHour);
                bundle.putInt("upgrade_time_start_minute", startMinute);
                bundle.putInt("upgrade_time_end_hour", endHour);
                bundle.putInt("upgrade_time_end_minute", endMinute);
                startForResult(bundle, REQUESTCODE_SELECT_TIME, NetworkUpgradeSeletTimeActivity.class);
                break;
            case R.id.synchronize_but:
                // For Sigmesh the switch is local only: it flips the flag and icon, and
                // setSigmeshUpgrade reads the flag later.
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // Closing the switch while the lamp is ready to upgrade, or while the gateway
                // broadcasts (mode 3), needs confirmation in a dialog. Opening it is refused while
                // other devices or the gateway already broadcast.
                if (isOtherDevicesUpgradeButOpen) { // 打开状态 点击关闭
                    if (isMeshUpgradeFirmware) {
                        if (mainDeviceNetworkUpgradeState == READY_UPGRADED) { //准备升级提示cancel
                            String msgInfo = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade040))).toString();
                            showCancelNetworkUpgradeDialog(msgInfo, false);
                            return;
                        }
                    } else if (isGatewayUpgradeFirmware) {
                        if (gatewayBroadcastsFirmwareMode == 3) {
                            String msgInfo = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade032))).toString();
                            showCancelNetworkUpgradeDialog(msgInfo, false);
                            return;
                        }
                    } else {
                        showToast(R.string.mesh_upgrade034);
                        return;
                    }
                } else { // 关闭状态 点击打开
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
                // The loading dialog lasts at most 5 s; the reply handler for mesh or gateway
                // dismisses it earlier.
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    // Sends the inverted switch state; the switch icon itself changes only when
                    // the lamp's reply arrives.
                    setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                }
                break;
            case R.id.iv_back_page:
                onBackPressed();
                break;
            case R.id.tv_synchronize:
                // Opens the description page; 1 asks for the Sigmesh text, 0 for the Telink text.
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
        }
    }

    /**
     * Changes only the flag and the icon; no command is sent to the device.
     */
    private void setSigmeshUI(Boolean isOpen) {
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    @Override
    public void onClick(View view, int state) {
        switch (state) {
            case 0: // 有新版本
                // WiCom lamps first report their Wi-Fi settings. The 6-second task shows
                // common_mix_137 if no reply comes; onDeviceConfigEvent clears it together with
                // every other handler task.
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
            case 3: // 升级失败 重试
                startUpgrade();
                break;
            case 6: // 当前已是最新版本 重新检测
                requestUpgrateInfo(true);
                break;
        }
    }

    /**
     * 开始升级
     */
    public void startUpgrade() {
        if (deviceType == DeviceType.SIGMESH) {
            showLoading();
            setSigmeshUpgrade();
            delayHandler.postDelayed(sigmeshUpgradeRunnable, 30 * 1000);
            return;
        }
        if (isMeshUpgradeFirmware) {   //固件升级规则
            if (isOtherDeviceBroadcastsFirmware) {
                showToast(R.string.mesh_upgrade004);
                return;
            }
        } else if (isGatewayUpgradeFirmware) {
            // 下发固件版本号
            if (!isNetworkUpgradeVersion) {
                showToast(R.string.mesh_upgrade048);
                return;
            }
            if (gatewayBroadcastsFirmwareMode == 3) {
                showToast(R.string.mesh_upgrade004);
                return;
            }
        }
        // If the lamp is ready, upgrading or failed in a network upgrade, the user must first
        // agree to turn that off; showCancelNetworkUpgradeDialog then starts the local upgrade 2 s
        // later.
        if (mainDeviceNetworkUpgradeState == READY_UPGRADED || mainDeviceNetworkUpgradeState == DURING_UPGRADE || mainDeviceNetworkUpgradeState == UPDATE_FAILED) {
            String msgInfo = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString();
            showCancelNetworkUpgradeDialog(msgInfo, true);
        } else {
            mainDeviceUpgrade(); //升级流程
        }
    }


    /**
     * 配置设备wifi 返回消息 开始升级
     *
     * @param event Wi-Fi配置信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (!isOpCofingAction || !isFront) return;
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        // Removes every pending handler task, including the 6-second fallback.
        delayHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
        // With no saved network the user is sent to the Wi-Fi setup for WiCom devices instead of
        // upgrading; otherwise the upgrade starts.
        if (ssidPaw == null || ssidPaw.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
            return;
        }
        startUpgrade();
    }

    /**
     * sigmesh 升级协议
     */
    private void setSigmeshUpgrade() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().updateFirmware(true, startHour, startMinute, endHour, endMinute);
        if (isOtherDevicesUpgradeButOpen && requestOtherDeviceList != null) { //所有设备开始升级
            for (UpgradeOtherDeviceInfo bean : requestOtherDeviceList) {
                SigmeshUtils.setNode(bean.getSigmeshAddress());
                SigmeshClient.getInstance().syncTime();
                SigmeshClient.getInstance().updateFirmware(false, startHour, startMinute, endHour, endMinute);
            }
        }
    }

    /**
     * 升级状态判断 需要升级 准备升级 升级完成 开始升级
     */
    private void mainDeviceUpgrade() {
        if (isMeshUpgradeFirmware) {
            if (mainDeviceNetworkUpgradeState == DURING_UPGRADE) {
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
     * Button state 3 is the one onClick(View, int) treats as a retry; the number passed in is
     * given to the button with that state.
     */
    private void setUpgradedFailedUI(int sigmeshUpgradedFailed) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, sigmeshUpgradedFailed);
    }

    /**
     * 设备广播固件 仅Wi-Fi
     */
    private void gatewayUpgradeDialog() {
        String title = getResources().getString(R.string.mesh_upgrade028);
        String msg = getResources().getString(R.string.mesh_upgrade029);
        String confirm = getResources().getString(R.string.common_group_021);
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, title, msg, confirm, new CommonCenterDialog.OnClickListener() {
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
     * 发送网关广播指令
     *
     * @param startHour
     * @param startMinute
     * @param endHour
     * @param endMinute
     * @param isOpen      state是否开启广播升级
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean isOpen) {
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + version
                + "=downloadFirmwareUrl:" + downloadFirmwareUrl
                + "=start" + startHour + ":" + startMinute
                + "=end:" + endHour + ":" + endMinute
                + "=enabled:" + isOpen);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, isOpen);
    }


    /**
     * 获取在线网关的影子数据
     */
    public void getShadowData() {
        Map<String, Boolean> gatewayStateList = AWSIotConfig.gatewayStateList;
        for (Map.Entry<String, Boolean> entry : gatewayStateList.entrySet()) {
            if (entry.getValue()) {
                String thingNameStr = entry.getKey();
                LogUtil.e("================getThingsShadow==========" + thingNameStr);
                GatewayUtils.getInstance().getThingsShadow(thingNameStr);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent gatewayInfoEvent) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        LogUtil.e("================getThingsShadow==========" + gatewayInfoEvent.getShadowInfo());

        if (isMeshUpgradeFirmware) { // Mesh固件不处理网关影子
            return;
        }
        GatewayShadowInfo shadowInfo = gatewayInfoEvent.getShadowInfo();
        if (shadowInfo == null) {
            return;
        }
        GatewayShadowInfo.MeshUp mesh_up = shadowInfo.getMeshup();
        if (mesh_up == null) {
            return;
        }
        gatewayBroadcastsFirmwareMode = mesh_up.getMode(); // 0是升级关闭 1是启动升级 3 是在广播固件
        String url = mesh_up.getUrl();
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(downloadFirmwareUrl)) {
            return;
        }
        // If the gateway holds the same firmware as the server, its schedule is shown; otherwise
        // the lamp's own state is read over the mesh.
        boolean isSameFirmware = isSameFirmware(downloadFirmwareUrl, url);
        if (isSameFirmware) {
            setGatewayUpgradeUI(mesh_up);
        } else {
            getUpgradeStateByTelink();
        }
    }

    /**
     * Compares the file-name part between the last two underscores. For "dir/lamp_120_x.bin",
     * cutting from the last '/' to the last '_' gives "/lamp_120", and the part from its last '_'
     * is "_120". Both URLs must produce the same token.
     */
    private boolean isSameFirmware(String downloadFirmwareUrl, String url) {
        String substring = downloadFirmwareUrl.substring(downloadFirmwareUrl.lastIndexOf('/'), downloadFirmwareUrl.lastIndexOf('_'));
        String downloadFirmwareVersion = substring.substring(substring.lastIndexOf("_"));
        String substring1 = url.substring(url.lastIndexOf('/'), url.lastIndexOf('_'));
        String newDownloadFirmwareVersion = substring1.substring(substring1.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware======="+downloadFirmwareVersion+"====="+newDownloadFirmwareVersion);
        return downloadFirmwareVersion.equals(newDownloadFirmwareVersion);
    }

    /**
     * 设置广播升级UI Wi-Fi设备
     *
     * @param meshUp
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshUp) {
        // Any mode above 0 counts as open. The enter and exit strings from the shadow replace the
        // window before the UI is drawn.
        boolean isOpen = meshUp.getMode() > 0;
        String enter = meshUp.getEnter();
        String exit = meshUp.getExit();
        if (!StringUtil.isEmpty(enter)) {
            splitShadowTimeInfo(enter, true);
        }
        if (!StringUtil.isEmpty(exit)) {
            splitShadowTimeInfo(exit, false);
        }
        setNetworkUpgradeTimeUI(isOpen);
        upgradeDesc.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        if (isOpen) {
            // The button states below are chosen only while the main lamp still needs the upgrade;
            // the description text is set either way.
            if (MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute)) {
                if (isMainDeviceNeedUpgrade) {
                    if (mainDeviceNetworkUpgradeState == DURING_UPGRADE) {
                        progressButton.setState(5, 17);
                    } else {
                        progressButton.setState(4, 17);
                    }
                }
                String text = getResources().getString(R.string.mesh_upgrade030);
                upgradeDesc.setText(text);
            } else {
                if (isMainDeviceNeedUpgrade) progressButton.setState(4, 16);
                StringBuilder stringBuilder = new StringBuilder();
                // The end time gets the common_mix_217 label when isTomorrow reports that the
                // window ends on the next day, as in "22:30-<label> 05:00"; otherwise it reads
                // like "02:00-06:00".
                String tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                stringBuilder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(tomorrow).append(String.format("%02d:%02d", endHour, endMinute));
                CharSequence text = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), stringBuilder.toString()));
                upgradeDesc.setText(text);
            }
        } else {
            if (isMainDeviceNeedUpgrade) progressButton.setState(0, 14);
            upgradeDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Parses "hour,minute" text, so "2,30" gives 2 and 30. Input with fewer than two parts leaves
     * the window as it was, and non-numeric parts throw NumberFormatException.
     */
    private void splitShadowTimeInfo(String info, boolean isStartTime) {
        String[] split = info.split(",");
        if (split.length >= 2) {
            if (isStartTime) {
                startHour = Integer.parseInt(split[0]);
                startMinute = Integer.parseInt(split[1]);
            } else {
                endHour = Integer.parseInt(split[0]);
                endMinute = Integer.parseInt(split[1]);
            }
        }
    }

    /**
     * 设置固件升级/关闭 命令
     *
     * @param state
     * @param startHour
     * @param startMinute
     * @param endHour
     * @param endMinute
     */
    private void setNetworkUpgradeInfo(boolean state, int startHour, int startMinute, int endHour, int endMinute) {
        isOpenOtherDevicesUpgradeAction = state;
        if (isGatewayUpgradeFirmware) {
            state = false; // 网关固件升级默认关闭
        }
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, state, startHour, startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        if (isMeshUpgradeFirmware) { // 设置之后重新获取升级状态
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
            int hour = bundle.getInt("upgrade_time_start_hour");
            int minute = bundle.getInt("upgrade_time_start_minute");
            int hour1 = bundle.getInt("upgrade_time_end_hour");
            int minute1 = bundle.getInt("upgrade_time_end_minute");
            if (deviceType == DeviceType.SIGMESH) {
                startHour = hour;
                startMinute = minute;
                endHour = hour1;
                endMinute = minute1;
                setSycnTimerUI();
                return;
            }
            showLoading(SHOWLOADING_TIMEOUT);
            if (isMeshUpgradeFirmware) {
                // The window fields are not changed here; in mesh mode the reply requested inside
                // setNetworkUpgradeInfo brings the new window back.
                setNetworkUpgradeInfo(isOtherDevicesUpgradeButOpen, hour, minute, hour1, minute1);
            } else if (isGatewayUpgradeFirmware) {
                sendGatewayUpgradeCommand(hour, minute, hour1, minute1, isOtherDevicesUpgradeButOpen);
            }
        }
    }


    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed="+mDeviceDto.isDeviceOnLine()+"="+upgradeStatus);
        if (isMeshUpgradeFirmware) {
            if (upgradeStatus == DURING_UPGRADE) {
                String msg = getResources().getString(R.string.mesh_upgrade022);
                showCancelUpgradeDialog(msg);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示取消升级对话框
     */
    private void showCancelUpgradeDialog(String msg) {
        String cancel = getResources().getString(R.string.mesh_upgrade024);
        String confirm = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, msg, cancel, confirm, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(MicrowaveMineLightTelinkNetworkUpgradeActivity.class);
            }

            @Override
            public void onConfirm() {
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * 取消组网升级对话框
     *
     * @param msg
     * @param isClickUpgradeBut upgradeBut 准备升级 被选中
     */
    private void showCancelNetworkUpgradeDialog(String msg, boolean isClickUpgradeBut) {
        String cancel = getResources().getString(R.string.mesh_upgrade024);
        String confirm = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, msg, cancel, confirm, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                if (isClickUpgradeBut) {
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware) {
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, false);
                    }

                    // 关闭组网升级后延时再开始升级
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            mainDeviceUpgrade();
                        }
                    }, 1000 * 2);
                } else {
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware) {
                        // This branch is reached only from the switch while it is open, so the
                        // negation sends false.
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


    /***********************************************************************telink**************************************************************************************************************************************************/

    /**
     * 获取升级状态
     */
    private void getUpgradeStateByTelink() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * 固件更新/关闭 后 自动获取更新后 固件更新的状态
     *
     * @param meshNetworkUpgradeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent meshNetworkUpgradeEvent) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (meshNetworkUpgradeEvent.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            MeshNetworkUpgradeInfo networkUpgradeInfo = meshNetworkUpgradeEvent.getNetworkUpgradeInfo();
            if (networkUpgradeInfo == null) {
                return;
            }
            boolean enabled = networkUpgradeInfo.isEnabled(); //开关状态
            startHour = networkUpgradeInfo.getStartHour();
            startMinute = networkUpgradeInfo.getStartMinute();
            endHour = networkUpgradeInfo.getEndHour();
            endMinute = networkUpgradeInfo.getEndMinute();
            boolean isOpenCmd = networkUpgradeInfo.getNetworkState() == 1;
            int upgradeState = networkUpgradeInfo.getState();
            isOtherDevicesUpgradeButOpen = enabled;
            mainDeviceNetworkUpgradeState = upgradeState;
            setMainDeviceTopStateUI(upgradeState);
            setNetworkUpgradeTimeUI(enabled);
            if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen) {
                showToast(R.string.mesh_upgrade043);
            }
            // A network state of 1 while the lamp is not merely ready marks other devices as
            // broadcasting, which blocks new upgrade actions.
            if (isOpenCmd && upgradeState != READY_UPGRADED) {
                setOtherDeviceBroadcasts();
            }
        }

    }


    /**
     * OTA 升级状态返回
     *
     * @param meshDeviceUpgradeStateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent meshDeviceUpgradeStateEvent) {
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + meshDeviceUpgradeStateEvent.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (meshDeviceUpgradeStateEvent.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress()))  {
            for (UpgradeOtherDeviceInfo bean : sameFirmwareDeviceList) {
                if (StringUtil.isEmpty(bean.getMeshAddress())) {
                    continue;
                }
                if (meshDeviceUpgradeStateEvent.getMeshAddress() == Integer.parseInt(bean.getMeshAddress())) {
                    bean.setUpgradeState(meshDeviceUpgradeStateEvent.getUpgradeState());
                    // The raw version from the event is converted to the displayed form before
                    // comparison and storage.
                    String newVersion = MeshLightUtils.packageFirmwareVersion(meshDeviceUpgradeStateEvent.getVersion());  //最新版本号
                    boolean isNewVersion = MeshLightUtils.compareFirmwareVersion(newVersion, bean.getFirmwareVersion()); //当前升级的设备版本号和本地对比
                    // A newer version reported by a device is stored and sent to the server, which
                    // keeps the list in step with a network upgrade.
                    if (isNewVersion) { // 更新本地设备版本号并通知服务器
                        bean.setFirmwareVersion(newVersion);
                        updateServiceDeviceVersion(bean.getDeviceCode(), newVersion);
                    }
                    if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                        bean.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, newVersion));  //版本号比较 若服务器版本号大于同版本设备集合中的版本号 则需要升级(意味着固件需要升级)
                    }
                    // A device reporting state 1 means some device is broadcasting, so the same
                    // block as in onMeshNetworkUpgradeEvent applies.
                    if (meshDeviceUpgradeStateEvent.getUpgradeState() == 1) {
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
        mainDeviceNetworkUpgradeState = meshDeviceUpgradeStateEvent.getUpgradeState();
        setMainDeviceTopStateUI(meshDeviceUpgradeStateEvent.getUpgradeState());
    }

    /**
     * The network-upgrade row is hidden while the button is in state 5 or 1 and shown in any other
     * state.
     */
    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        boolean isRefresh = progressButton.getState() == 5 || progressButton.getState() == 1;
        rlNetworkUpgrade.setVisibility(isRefresh ? View.GONE : View.VISIBLE);
    }

    private void setNetworkUpgradeTimeUI(boolean isOpen) {
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    /**
     * Builds the same "HH:MM-[label ]HH:MM" text as the other window displays, for example start
     * 2:0 and end 6:0 give "02:00-06:00".
     */
    public void setSycnTimerUI() {
        StringBuilder stringBuilder = new StringBuilder();
        String tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
        stringBuilder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(tomorrow).append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(stringBuilder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent bluetoothStateEvent) {
        if (isFinishing() || bluetoothStateEvent == null) {
            return;
        }
        switch (bluetoothStateEvent.getBlueState()) {
            case BluetoothAdapter.STATE_OFF:
                isBluetoothEnabled = false;
                mDeviceDto.setDeviceOnLine(false);
                setDeviceOnlineState();
                if (upgradeStatus == DURING_UPGRADE) {
                    upgradeStatus = UPDATE_FAILED;
                    setUpgradeFailViewUI();
                }
                break;
            case BluetoothAdapter.STATE_ON:
                isBluetoothEnabled = true;
                break;
            default:
                break;
        }
    }


/***********************************************************************telink升级**************************************************************************************************************************************************/

    /**
     * telink相关参数
     */
    private String fileMd5Val;//md5数值

    /**
     * start firmware
     */

    private void downloadFirmware(String url) {
        showLoading(UPGRADED_TIMEOUT);
        String pathname = getFolderPath() + File.separator + System.currentTimeMillis() + File.separator + firmware_name + "." + url.substring(url.lastIndexOf(".") + 1);
        LogUtil.e("downloadFirmware =url:" + url + "==meshLightUpdatePath:" + pathname);
        File file = new File(pathname);
        if (file.exists()) {
            file.delete();
        }
        FileDownloader.getImpl()
                .create(url)
                .setPath(pathname)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtil.e("=Downloader completed=");
                        // MD5检测
                        String baseDownloadTask = MD5Util.getFileMD5(pathname);
                        LogUtil.e("===baseDownloadTask===" + baseDownloadTask + "===" + fileMd5Val);
                        // An empty expected MD5 or a different file hash stops the upgrade with
                        // failure code 9, the same as a download error.
                        if (StringUtil.isEmpty(fileMd5Val) || !baseDownloadTask.equals(fileMd5Val)) {
                            dismissLoading();
                            setUpgradedFailedUI(9);
                            setUpgradeFailViewUI();
                            return;
                        }
                        // The bytes must be loaded before connecting, because the push that
                        // follows the mode command reads the firmware field.
                        readFirmware(pathname);
                        prepareConnectDevice();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtil.e("=Downloader error=");
                        dismissLoading();
                        setUpgradedFailedUI(9);
                        setUpgradeFailViewUI();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }
                })
                .start();
    }

    /**
     * Creates only the last folder level; the cache path returned by StorageUtils is used as
     * given.
     */
    private String getFolderPath() {
        String firmwarePath = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File folder = new File(firmwarePath);
        if (!folder.isDirectory()) {
            folder.mkdir();
        }
        return firmwarePath;
    }

    /**
     * Reads the whole file and takes the four bytes at offsets 2 to 5 as text: bytes
     * 'A','B','C','D' there give "ABCD". This value is later compared with the revision the lamp
     * reports.
     */
    private void readFirmware(String firmwarePath) {
        try (InputStream stream = new FileInputStream(firmwarePath)) {
            int len = stream.available();
            firmware = new byte[len];
            stream.read(firmware);

            byte[] lenBytes = new byte[4];
            System.arraycopy(firmware, 2, lenBytes, 0, 4);
            tarVersion = new String(lenBytes); // 固件中包含的版本号
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts a fresh attempt: READY state and no completed push. If the app is already connected
     * to this lamp, compared by serial and MAC ignoring case, the push starts now; otherwise it
     * scans for the lamp.
     */
    private void prepareConnectDevice() {
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo connectDevice = MyApplication.getApp().getConnectDevice();
        boolean isConnected = connectDevice != null && !StringUtil.isEmpty(mDeviceDto.getDeviceMac()) && connectDevice.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac());
        if (isConnected) {// 连接状态下直接开始升级
            startOta();
        } else {
            startScan();
        }
    }

    /**
     * Synchronized, and guarded by DURING_UPGRADE, so a login event and a direct call cannot start
     * two pushes.
     */
    private synchronized void startOta() {
        LogUtil.e("=startOta=deviceMeshId:" + deviceMeshId);
        if (upgradeStatus == DURING_UPGRADE) return;
        upgradeStatus = DURING_UPGRADE;
        getDeviceOTAState();
    }

    /**
     * Sends the two-byte query with opcode 0xC7 to address 0 without waiting for a response; the
     * 1-second task then continues the chain.
     */
    private void getDeviceOTAState() { // 发送获取OTA状态命令
        byte lightAddr = 0;
        byte[] params = new byte[2];
        params[0] = 0x20;
        params[1] = 0x05; // 表示获取OTA升级状态命令
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, lightAddr, params);
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }

    /**
     * The device mesh id goes into the last two parameter bytes, low byte first. For example, 513
     * (0x0201) gives 0x01 then 0x02, and an empty id sends 0.
     */
    private void setDeviceOTAMode() { // 设置设备OTA模式
        int type = StringUtil.isEmpty(deviceMeshId) ? 0 : Integer.parseInt(deviceMeshId);
        byte[] params = new byte[5];
        params[0] = 0x10;
        params[1] = 0x06;
        params[2] = 0x0;
        params[3] = (byte) (type & 0xFF);
        params[4] = (byte) ((type >> 8) & 0xFF);
        LogUtil.e("--------set device OTA mode--------type:" + type);
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, params);
        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    /**
     * If readFirmware could not load the file, firmware is null and nothing is pushed.
     */
    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------");
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    // 搜索设备
    private void startScan() {
        LogUtil.e("=startScan=");
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(mDeviceDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {
        switch (event.getScanResult()) {
            case 1: // 扫描到设备
                onLeScanInfo(event.getDeviceInfo());
                break;
            case 3: // 扫描完成
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
            case 2: // 扫描超时
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
        }
    }

    /**
     * Only the lamp whose serial number matches the device MAC is connected; the scan is stopped
     * first by idle mode.
     */
    private void onLeScanInfo(DeviceInfo deviceInfo) { // 扫描到设备开始连接 设备
        LogUtil.e("=onLeScanInfo=" + deviceInfo.serialNumber + "---" + mDeviceDto.getDeviceMac());
        if (deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + mDeviceDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        int status = ((DeviceInfo) event.getDeviceEvent().getArgs()).status;
        switch (status) {
            case 3: // 登录成功
                DeviceInfo connectDevice = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + connectDevice.serialNumber);
                // After a finished or failed attempt, a login only redraws the header with the
                // server version on both sides. During an attempt it enables notifications and
                // starts the push if it is not done yet.
                if (upgradeStatus == NOT_UPGRADED) return;
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019),
                            getFormatVersion(serverDeviceNewVersion), getFormatVersion(serverDeviceNewVersion))));
                } else {
                    TelinkLightService.Instance().enableNotification();
                    if (!otaCompleted) {
                        startOta();
                    }
                }
                break;
            // A disconnect drops every pending handler task, including the OTA timeouts and the
            // Sigmesh timeout. After a completed push it scans again to read the new version;
            // otherwise the whole attempt is retried after 2 s.
            case 4: //断开连接
                LogUtil.e("=STATUS_LOGOUT=otaCompleted:" + otaCompleted);
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED) return;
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
            case 1: // 连接成功
                LogUtil.e("---STATUS_CONNECTED=");
                // A failed attempt does not log in again on a new connection.
                if (upgradeStatus != UPDATE_FAILED) loginMesh();
                break;
            case 60: // 获取固件成功
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                String version = ((DeviceInfo) event.getDeviceEvent().getArgs()).firmwareRevision;// 设备返回的固件版本号
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // Success requires a finished push and a reported revision equal to the four bytes
                // read from the file. Only then is the local version replaced and the mesh
                // connection re-established.
                if (otaCompleted && tarVersion.equals(version)) {
                    upgradeStatus = UPDATE_SUCCESS; // 升级的状态
                    LogUtil.e("------------ota success------------------");
                    mainDeviceCurrentVersion = serverDeviceNewVersion;
                    isNetworkUpgradeVersion = true;
                    llSameFirmwareTitle.setVisibility(View.VISIBLE);
                    upgradeDesc.setVisibility(View.GONE);
                    updateOtherDeviceListViewUI(requestOtherDeviceList);
                    autoConnectMesh();// 更新本地版本完成后 需要重新连接Mesh
                }
                break;
            case 61:  // 获取固件失败
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
            case 51:  // OTA失败 升级更新失败
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED; // 升级的状态
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
            // The first progress report closes the loading dialog. Any report forces mesh mode and
            // DURING_UPGRADE, which protects the push against a back press.
            case 52: // 获取OTA升级进度
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                DeviceInfo currentConnectDevice = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + currentConnectDevice.serialNumber);
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=progress:" + otaDeviceInfo.progress + "%");
                progressButton.setDownLoadProgress(otaDeviceInfo.progress);
                isMeshUpgradeFirmware = true; // 开启本地升级
                upgradeStatus = DURING_UPGRADE;
                break;
            // The server gets the new version as soon as the push completes, before the version
            // check at status 60.
            case 50: // OTA升级完成 推送成功
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion); //更新成功后 上传新版本号给服务器
                break;
        }
    }

    /**
     * Reconnects the app's mesh for the current family and room, then posts the new version so the
     * device list reloads.
     */
    private void autoConnectMesh() {  // 重连Mesh
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        MeshClient.getInstance().autoConnect(this, familyRoomInfo);
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, serverDeviceNewVersion, mDeviceDto)); //请求最新版本号 并刷新列表
    }

    /**
     * Logs in only when the mesh name and password are present; the account and password go to the
     * Telink service as 16-byte arrays.
     */
    private void loginMesh() {
        if (!StringUtil.isEmpty(mDeviceDto.getMeshName()) && !TextUtils.isEmpty(mDeviceDto.getMeshPassword())) {
            LogUtil.e("=loginMesh= Account:" + mDeviceDto.getMeshAccount());
            TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16), Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
        }
    }

    /**
     * Does nothing while the button is in state 1. The description text below is written only in
     * mesh mode: "ready" when the lamp reports READY_UPGRADED, otherwise the window text.
     */
    private void setMainDeviceTopStateUI(int upgradeState) {
        if (progressButton.getState() == 1) {
            return;
        }
        if (upgradeState == DURING_UPGRADE && isMainDeviceNeedUpgrade) {
            progressButton.setState(5, 20);
        }
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                String text;
                if (upgradeState == READY_UPGRADED) {
                    text = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    String tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                    stringBuilder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(tomorrow).append(String.format("%02d:%02d", endHour, endMinute));
                    text = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), stringBuilder.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(text);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sigmesh and Telink use different "upgrading" texts; the version line shows the target
     * version.
     */
    private void setUpgradingViewUI() {
        String text = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(text);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }

    private void setUpgradeSuccessViewUI() {
        String newVersion = getFormatVersion(serverDeviceNewVersion);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), newVersion)));
        upgradeDesc.setVisibility(View.GONE);
    }

    /**
     * Shows "current → new" again, so a failure leaves the old version visible.
     */
    private void setUpgradeFailViewUI() {
        String currentVersion = getFormatVersion(mainDeviceCurrentVersion);
        String newVersion = getFormatVersion(serverDeviceNewVersion);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), currentVersion, newVersion)));
    }

    /**
     * Returns "" for an empty version, so the format calls never receive null.
     */
    private String getFormatVersion(String version) {
        if (StringUtil.isEmpty(version)) {
            return "";
        }
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    /**
     * Runs through delayHandler, so clearing the handler also drops a pending refresh.
     */
    private void delayRefreshList(long delayMillis) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, delayMillis);
    }


    /***********************************************************************OffLine**************************************************************************************************************************************************/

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
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) {
            return;
        }
        SMVM_MLO_UPDATE_PARAM params = event.param;
        if (params.cmd_ack != 0) {
            return;
        }
        if (params.mode == 0) {
            return;
        }
        Date start = new Date(params.enter * 60 * 1000);
        Date end = new Date(params.exit * 60 * 1000);
        startHour = DateUtils.getHour(start);
        startMinute = DateUtils.getMinute(start);
        endHour = DateUtils.getHour(end);
        endMinute = DateUtils.getMinute(end);
        setSycnTimerUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        // For WiCom lamps, progress addressed to another MAC is dropped before anything else.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            if (!TextUtils.equals(event.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase())) {
                return;
            }
        }
        if (isFinishing()) {
            return;
        }
        // The sign of progress is dropped. 255 and 254 mean failure and 100 means done; any other
        // value is shown as progress.
        int progress = Math.abs(event.param.progress);
        // The main lamp matches by Sigmesh source address, or, for WiCom events, by MAC. Its first
        // report cancels the 30-second timeout.
        if ((!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress())) || (event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), event.param.dst.toUpperCase()))) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            if (progress == 255 || progress == 254) {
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
        } else if (requestOtherDeviceList != null) {
            // Other devices are found by Sigmesh address: failure sets state 5, done marks them
            // current with the server version, and anything else sets state 2. Because the adapter
            // holds the same objects, the refresh shows these changes.
            for (UpgradeOtherDeviceInfo bean : requestOtherDeviceList) {
                if (!StringUtil.isEmpty(bean.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(bean.getSigmeshAddress())) {
                    if (progress == 255 || progress == 254) {
                        bean.setUpgradeState(5);
                    } else if (progress == 100) {
                        bean.setFirmwareNeedUpdate(false);
                        bean.setFirmwareVersion(serverDeviceNewVersion);
                    } else {
                        bean.setUpgradeState(2);
                    }
                    sameFirmwareListAdapter.notifyDataSetChanged();
                    break;
                }
            }

        }
    }

    /**
     * 根据连接状况设置升级方式
     */
    private void setDeviceOnlineState() {
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
    }



    /**
     * TELINK covers every connect model that initDate does not map to SIGMESH.
     */
    public enum DeviceType {TELINK, SIGMESH}


}
