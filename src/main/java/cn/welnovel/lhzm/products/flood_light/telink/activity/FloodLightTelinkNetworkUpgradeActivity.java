/*
 * Drives the firmware upgrade screen for one lamp, choosing a Telink or Sigmesh path from the
 * device's connect model and, for Telink, a mesh-lamp or gateway route from its online flags.
 * After the server version check, the Telink mesh route downloads the image, checks its MD5 and
 * reads it into memory. It then scans, connects and logs in over Bluetooth, queries and sets OTA
 * mode, pushes the bytes, and confirms success from the firmware revision read after reconnecting.
 * The gateway route sends schedule and URL commands and reads state back from gateway shadows,
 * while the Sigmesh route sends update commands to the main node and, if the batch switch is on,
 * to each listed node, then follows progress events. Replies arrive as EventBus events on the main
 * thread and one shared Handler runs the timeouts and retries, so upgradeStatus, otaCompleted and
 * the online flags must stay in step across these callbacks.
 */
package cn.welnovel.lhzm.products.flood_light.telink.activity;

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
 * @Description:Telink 设备固件网络升级页面
 */
public class FloodLightTelinkNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {
    /**
     * Bound by ButterKnife from the layout, unlike the header views, which addHeadView looks up by
     * hand; its click goes through onClick(View), where it runs the same onBackPressed check as
     * the system back key.
     */
    @BindView(R.id.iv_back_page)
    ImageView              ivBackPage;
    /**
     * Holds sameFirmwareDeviceList as its data; the header added in addHeadView carries all of the
     * main device's controls, so the list rows are the other devices only.
     */
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    ImageView deviceIcon;
    /**
     * Base file name for downloads; downloadFirmware adds the URL's extension, so a URL ending in
     * .bin is saved as mesh_light_firmware.bin inside a fresh timestamp folder.
     */
    private static final String firmware_name = "mesh_light_firmware";//app目录下固件文件名
    /**
     * Request code that onActivityResult matches to accept the window returned by
     * NetworkUpgradeSeletTimeActivity.
     */
    private final static int   REQUESTCODE_SELECT_TIME = 1;
    private       int           startMinute;
    private       int           endMinute;
    private       CommonCenterDialog gatewayUpgradeDialog;
    private       boolean            isBluetoothEnabled;//标记当前进入时蓝牙是否是开启的
    private       CommonCenterDialog cancelUpgradeDialog;
    /**
     * Latest device list from the server, replaced on every successful firmware request; the
     * Sigmesh fan-out in setSigmeshUpgrade and the progress matching in onProgressEvent walk this
     * list.
     */
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;//同版本的设备列表
    /**
     * Backing list of the adapter; updateOtherDeviceListViewUI refills it with the same element
     * objects as requestOtherDeviceList, so state written through either list shows in the rows
     * after notifyDataSetChanged.
     */
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;
    /**
     * True when the server marks the version with meshUpgradeFlag 1, and forced true after a
     * confirmed Telink OTA; it gates the time picker, the Telink batch switch and the gateway
     * upgrade.
     */
    private boolean isNetworkUpgradeVersion;//当前设备的版本支持网络升级
    /**
     * setDeviceOnlineState derives this pair from the online flags, so at most one is true after
     * it runs; OTA progress at status 52 also forces the mesh flag on without touching the gateway
     * flag.
     */
    private boolean   isMeshUpgradeFirmware;//mesh设备是否广播网络升级固件
    private boolean   isGatewayUpgradeFirmware;//网关是否广播网络升级固件
    /**
     * Mode from the gateway shadow's meshup block; the value 3 blocks the time picker, the batch
     * switch and starting an upgrade, and any value above 0 counts as enabled in
     * setGatewayUpgradeUI.
     */
    private int       gatewayBroadcastsFirmwareMode;//网关服务器广播网络升级固件的状态
    /**
     * Set just before asking a WiCom lamp for its Wi-Fi settings so that onDeviceConfigEvent acts
     * only on a reply this screen asked for; the first reply it handles clears it.
     */
    private boolean   isOpCofingAction;//标记当前进行了配网操作
    /**
     * Taken from the server reply and cleared when the Telink OTA reports completion;
     * setGatewayUpgradeUI and setMainDeviceTopStateUI move the button only while it is true.
     */
    private boolean   isMainDeviceNeedUpgrade;//等于true表示主设备需要升级
    /**
     * Every setNetworkUpgradeInfo call stores the on/off it asked for, so
     * onMeshNetworkUpgradeEvent can warn when an enable request came back disabled.
     */
    private boolean   isOpenOtherDevicesUpgradeAction;//标记当前是否进行了打开或关闭其他设备升级操作
    /**
     * Pending 20-second reset of the find-location highlight; setPostion unsubscribes it before
     * starting another, so at most one reset timer is live.
     */
    private Subscription observablePostion;
    /**
     * Passed in through the bundle; an empty value stops requestUpgrateInfo from querying the
     * server, and a confirmed Telink OTA replaces it with serverDeviceNewVersion.
     */
    private String  mainDeviceCurrentVersion; //当前版本
    private boolean isOtherDeviceBroadcastsFirmware;//同版本的设备在进行升级，禁止升级
    /**
     * State of the batch upgrade switch; setSigmeshUI and setNetworkUpgradeTimeUI copy it to the
     * switch icon, and mesh replies overwrite it with the device's enabled flag.
     */
    private boolean  isOtherDevicesUpgradeButOpen;//其他灯升级开关
    /**
     * Parsed from the device's mesh address before each mesh command; it keeps its last value,
     * starting at 0, when that address is empty.
     */
    private int      mainDeivceMeshAddress;
    private String            downloadFirmwareUrl;//固件下载链接
    /**
     * downloadFirmware compares the downloaded file's MD5 against this value; an empty value fails
     * the attempt even when the file arrived.
     */
    private String            fileMd5Val;//固件MD5值
    /**
     * With the minute fields starting at 0 this gives a default window of 02:00-06:00; shadow
     * data, mesh replies, Sigmesh reads and the time picker overwrite all four fields.
     */
    private int startHour = 2;
    private int endHour   = 6;
    /**
     * Last upgrade state the main device reported; 1 or 2 blocks opening the time picker, and 1, 2
     * or 4 makes startUpgrade ask for confirmation before upgrading directly.
     */
    private int mainDeviceNetworkUpgradeState;//主灯的网络升级状态
    /**
     * Lifecycle of the phone-driven Telink OTA, holding the codes below; it starts at NOT_UPGRADED
     * and steers the connect, login and disconnect branches of onLightEvent(MeshDeviceEvent).
     */
    private int upgradeStatus;//升级状态
    /**
     * Loading cap in milliseconds while the image downloads and the Telink OTA starts, 120000 ms
     * being two minutes; SHOWLOADING_TIMEOUT caps the shorter command round trips at five seconds.
     */
    private static final int UPGRADED_TIMEOUT  = 120000;
    private static final int SHOWLOADING_TIMEOUT  = 5000;
    /**
     * Codes shared by upgradeStatus and each listed device's upgrade state; onProgressEvent also
     * writes 5 into a listed device's state when its Sigmesh upgrade fails.
     */
    private static final int NOT_UPGRADED      = 0;
    private static final int READY_UPGRADED    = 1;
    private static final int DURING_UPGRADE    = 2;
    private static final int UPDATE_SUCCESS    = 3;
    private static final int UPDATE_FAILED     = 4;
    /**
     * Posted 30 seconds after a Sigmesh upgrade is sent; the first progress event for the main
     * node removes it, so unless that node reports first it drops the loading dialog and shows the
     * failure text.
     */
    public  Runnable         sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };
    /**
     * Cleared by prepareConnectDevice and set at OTA status 50; on disconnect it picks a fresh
     * scan over a delayed reconnect, and at status 60 only a completed OTA is checked against
     * tarVersion.
     */
    private boolean otaCompleted;//ota升级完成标志，需要重新进行登录
    /**
     * Four bytes copied from offsets 2 to 5 of the image and turned into a String; status 60
     * compares it with the firmware revision the device reports after reconnecting.
     */
    private String tarVersion;
    /**
     * Whole image read into memory by readFirmware; onSetModeComplete pushes it over Bluetooth
     * only when it is not null.
     */
    private byte[] firmware;//telink 固件byte[]数组
    /**
     * Mesh id passed through the bundle; setDeviceOTAMode parses it as the target address, using 0
     * when it is empty.
     */
    private String deviceMeshId;
    /**
     * Created while the activity is constructed, so its tasks run on the main thread; it carries
     * every timeout and retry here, and each removeCallbacksAndMessages(null) call clears all of
     * them at once, not just one.
     */
    private Handler delayHandler = new Handler();
    /**
     * Version the server offers; it drives the need-update comparisons, the progress and success
     * texts and the version reported to the server after an upgrade.
     */
    private String serverDeviceNewVersion;
    private RequestApi              requestApi = Http.http.createApi(RequestApi.class);
    public  DeviceType              deviceType;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    ImageView ivDescription;
    TextView  sameListTitle;
    TextView  deviceName;
    TextView upgradeDesc;
    TextView versionContent;
    TextView upgradeState;
    TextView upgradeTime;
    TextView tvSynchronize;
    TextView upgradeTimeTitle;
    ImageView synchronizeBut;
    ProgressButton progressButton;
    RelativeLayout rlNetworkUpgrade;
    @BindView(R.id.rv_device_list)
    RecyclerView   rvDeviceList;
    LinearLayout   llSameFirmwareTitle;

    /**
     * initDate maps Sigmesh, Sigmesh Wi-Fi and WiCom connect models to SIGMESH and every other
     * model to TELINK.
     */
    public enum DeviceType {
        TELINK,
        SIGMESH
    }

    /**
     * Posted one second after getDeviceOTAState sends its query; no handler in this class reads a
     * reply to that query, so unless removeCallbacksAndMessages(null) clears it first, it runs and
     * moves on to setting OTA mode.
     */
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();//telink 是先打开登录后再进行ota,telink需要先设置设备为ota模式
        }
    };

    /**
     * Runs 500 ms after the OTA mode command and starts the image push; like the task above, it
     * waits a fixed time rather than for a reply.
     */
    private Runnable otaModeCmdCheckTask = new Runnable() {

        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();//telink基于mesh进行ota升级，设置ota模式后开始ota升级
        }
    };

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Prefers the device passed as device_code and falls back to the app-wide current device
        // when that extra is missing.
        mDeviceDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (mDeviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }
        mainDeviceCurrentVersion = bundle.getString("device_version");
        deviceMeshId = bundle.getString("device_meshid");
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();//进入之前蓝牙是否是打开状态
        // Without a device nothing is set up: the header views stay null, no listeners are
        // attached and no server request is made.
        if (mDeviceDto == null) {
            return;
        }
        // Order matters: initView builds the header whose views initDate writes, and initDate sets
        // deviceType and the route flags that the server callback reads.
        initView();
        initDate();
        requestUpgrateInfo(false);
    }

    private void initView() {
        // The adapter must exist before addHeadView attaches the header to it, and progressButton
        // only exists once that header is inflated, so its listener is attached afterwards.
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
        // Any Sigmesh, Sigmesh Wi-Fi or WiCom model follows the Sigmesh path; every other model is
        // handled as a Telink mesh lamp.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())
                || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));
        setDeviceOnlineState();
        // Starts with the switch off and the default window shown; for Sigmesh the next call turns
        // the switch back on.
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            setSigmeshUI(true);
            // Asks the Sigmesh node for its upgrade window; onUpdateEvent fills the time fields
            // from the reply.
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * Inflates the list header that holds the main device's icon, version, state text, time window
     * and switches, and wires their clicks; every header field stays null until this runs.
     */
    public void addHeadView() {
        View headerView = View.inflate(this, R.layout.head_network_upgrade, null);
        llSameFirmwareTitle = headerView.findViewById(R.id.ll_same_firmware_title);
        progressButton = headerView.findViewById(R.id.progressButton);
        upgradeTime = headerView.findViewById(R.id.upgrade_time);
        deviceIcon = headerView.findViewById(R.id.device_icon);
        versionContent = headerView.findViewById(R.id.version_content);
        upgradeState = headerView.findViewById(R.id.upgrade_state);
        ivDescription = headerView.findViewById(R.id.iv_description);
        sameListTitle = headerView.findViewById(R.id.same_list_title);
        deviceName = headerView.findViewById(R.id.device_name);
        synchronizeBut = headerView.findViewById(R.id.synchronize_but);
        upgradeDesc = headerView.findViewById(R.id.upgrade_desc);
        rlNetworkUpgrade = headerView.findViewById(R.id.rl_network_upgrade);
        tvSynchronize = headerView.findViewById(R.id.tv_synchronize);
        upgradeTimeTitle = headerView.findViewById(R.id.upgrade_time_title);
        // Places the configuration icon on the right-hand side of the more-info text.
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_configuration), null);
        sameFirmwareListAdapter.addHeaderView(headerView);
        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        ivBackPage.setOnClickListener(this);
    }

    /**
     * 服务器请求固件信息
     */
    private void requestUpgrateInfo(boolean isCheckUpgrade) {
        // Without a known current version there is nothing to compare, so no request goes out and
        // the header keeps its initial text.
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) {
            return;
        }
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion), mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo response) {
                // Any device-side query is sent first and answers later as an event, separately
                // from how handleRequestData treats the server reply.
                getUpgradeState();
                handleRequestData(response, isCheckUpgrade);
            }

            @Override
            public void fail(int errorCode) {
                // When the server call fails, the device's own state is still read: the mesh route
                // goes through getUpgradeState, which also covers Sigmesh, and the gateway route
                // asks the gateway shadows directly.
                if (isMeshUpgradeFirmware) {
                    //服务器异常获取mesh升级状态
                    getUpgradeState();
                } else if (isGatewayUpgradeFirmware) {
                    //服务器异常，获取网关升级状态
                    getShadowData();
                }
            }
        });
    }

    /**
     * 获取mesh设备或者网关的升级状态
     */
    public void getUpgradeState() {
        // Telink lamps are asked over mesh when the lamp itself is online, or through gateway
        // shadows when only a gateway is; Sigmesh devices are asked for their upgrade window after
        // the main node is selected.
        if (deviceType == DeviceType.TELINK) {
            //mesh || 网关
            if (isMeshUpgradeFirmware) {
                getUpgradeStateByTelink();
            } else if (isGatewayUpgradeFirmware) {
                getShadowData();
            }
        } else if (deviceType == DeviceType.SIGMESH) {
            //获取网络升级参数
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * 处理服务器请求返回的升级数据
     *
     * @param firmwareUpgradeInfo
     * @param isCheckUpgrade
     */
    public void handleRequestData(FirmwareUpgradeInfo firmwareUpgradeInfo, boolean isCheckUpgrade) {
        // The need-update flag and device list are stored before the null check, so a reply
        // without a firmware version still replaces them while the header and list are left alone.
        isMainDeviceNeedUpgrade = firmwareUpgradeInfo.isNeedUpgrade();
        requestOtherDeviceList = firmwareUpgradeInfo.getOtherDeviceList();
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion = firmwareUpgradeInfo.getFirmwareVersion();
        if (firmwareVersion == null) {
            return;
        }
        // URL, MD5 and version are stored for later steps; the header shows the current-to-new
        // version pair when an upgrade is due and the current version otherwise, with a toast only
        // for a manual check.
        isNetworkUpgradeVersion = firmwareVersion.getMeshUpgradeFlag() == 1 ? true : false;
        downloadFirmwareUrl = firmwareVersion.getDownloadUrl();
        fileMd5Val = firmwareVersion.getFileMd5Val();
        serverDeviceNewVersion = firmwareVersion.getVersion();
        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(firmwareVersion.getVersion());
        } else {
            if (isCheckUpgrade) {
                showToast(R.string.common_group_069);
            }
            setCurrentVersionViewUI();
        }
        // The per-device comparison runs on an IO thread and the list refresh on the main thread;
        // a server version newer than a row's version marks that row as needing an update, and any
        // row not needing one is reset to NOT_UPGRADED.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {//非UI的耗时操作放在异步线程处理
                    @Override
                    public String call(String s) {
                        if (requestOtherDeviceList != null) {
                            for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                                // With no server version, each row's need-update flag is left as
                                // it was.
                                if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                                    deviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, deviceInfo.getFirmwareVersion()));
                                }
                                //不需要升级的设备重置为未升级状态
                                if (!deviceInfo.getFirmwareNeedUpdate()){
                                    deviceInfo.setUpgradeState(NOT_UPGRADED);
                                }
                            }
                        }
                        return "";
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        updateOtherDeviceListViewUI(requestOtherDeviceList);
                    }
                });
    }

    /**
     * On Sigmesh the same-firmware title is shown only when the version supports network upgrade
     * and the server listed at least one device; a null list sets the title count to 0 and leaves
     * the current rows in place.
     */
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> sameFirmwareDevice) {
        if (deviceType == DeviceType.SIGMESH) {
            boolean isShow = isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty();
            llSameFirmwareTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (sameFirmwareDevice != null) {
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(sameFirmwareDevice);
            delayRefreshList(0);//延时刷新列表，防止当前刷新操作过多导致可能页面卡顿
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), sameFirmwareDevice.size())));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }
    }

    /**
     * 只要设备升级了，需要同步服务器最新固件版本
     *
     * @param deviceCode
     * @param version
     */
    private void updateServiceDeviceVersion(String deviceCode, String version) {
        // The upgrade event is posted before the server call, and both callbacks ignore the
        // result, so a failed report leaves the screen unchanged.
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, version));
        // The version is reformatted into the server's request form before sending.
        String formatVersion = MeshLightUtils.getRequestFirmwareVersion(version);
        requestApi.updateResult(deviceCode, "1.0.0", formatVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {

            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    private void setNewVersionViewUI(String newVersion) {
        progressButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(newVersion))));
        upgradeState.setText("");
    }

    private void setCurrentVersionViewUI() {
        progressButton.setState(6, 19);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    /**
     * 查找设备位置
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // A position without a data item is ignored.
        UpgradeOtherDeviceInfo info = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (info == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_position:
                //点击查找位置
                setPostion(info);
                // The highlight is set before the device is addressed, so a Telink row without a
                // mesh address still shows as being located although no command is sent.
                if (deviceType == DeviceType.SIGMESH) {
                    SigmeshUtils.setNode(info.getSigmeshAddress());
                    SigmeshClient.getInstance().setLocation();
                } else {
                    if (StringUtil.isEmpty(info.getMeshAddress())) {
                        return;
                    }
                    CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(info.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                }
                break;
        }
    }

    /**
     * Only one row is highlighted at a time: a tap on the highlighted row does nothing, while a
     * tap on another row clears all rows, marks that row and restarts the 20-second reset.
     */
    public void setPostion(UpgradeOtherDeviceInfo info) {
        if (info.getIsPostion()) {
            return;
        }
        for (UpgradeOtherDeviceInfo groupDeviceInfo : sameFirmwareDeviceList) {
            groupDeviceInfo.setIsPostion(false);
        }
        info.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();
        unSubscribe(observablePostion);
        //20秒后取消查找状态
        observablePostion = Observable.timer(20L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        info.setIsPostion(false);
                        sameFirmwareListAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.upgrade_time://点击进入升级开关页面
                //1.升级中不可以操作，2，mesh，网关广播不可以操作
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // On the mesh route the window cannot change while another device broadcasts
                // firmware or the main device reports state 1 or 2; on the gateway route mode 3
                // blocks it; with neither route online the picker does not open.
                if (isMeshUpgradeFirmware) {
                    if (isOtherDeviceBroadcastsFirmware) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    } else if (mainDeviceNetworkUpgradeState == 1 || mainDeviceNetworkUpgradeState == 2) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                } else if (isGatewayUpgradeFirmware) {
                    if (gatewayBroadcastsFirmwareMode == 3) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                } else {
                    //不是mesh灯也不是网关
                    showToast(R.string.mesh_upgrade034);
                    return;
                }
                // The picker opens on the current window; its result comes back through
                // onActivityResult.
                bundle.putInt("upgrade_time_start_hour", startHour);
                bundle.putInt("upgrade_time_start_minute", startMinute);
                bundle.putInt("upgrade_time_end_hour", endHour);
                bundle.putInt("upgrade_time_end_minute", endMinute);
                startForResult(bundle, REQUESTCODE_SELECT_TIME, NetworkUpgradeSeletTimeActivity.class);
                break;
            case R.id.tv_synchronize:
                //跳转更多说明--网络升级
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.synchronize_but://开启或者关闭批量升级网络
                // On Sigmesh the switch only flips a local flag; setSigmeshUpgrade reads that flag
                // when the upgrade is sent.
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                } else {
                    if (!isNetworkUpgradeVersion) {
                        showToast(R.string.mesh_upgrade047);
                        return;
                    }
                    //网络升级已开启--》关闭网络升级
                    if (isOtherDevicesUpgradeButOpen) {
                        // Turning the switch off while the main lamp reports state 1, or while the
                        // gateway reports mode 3, goes through a confirmation dialog instead of
                        // sending at once.
                        if (isMeshUpgradeFirmware) {
                            if (mainDeviceNetworkUpgradeState == 1) {
                                //该设备正在升级中，弹框确认是否关闭
                                showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade040))).toString(), false);
                                return;
                            }
                        } else if (isGatewayUpgradeFirmware) {
                            //网络升级
                            if (gatewayBroadcastsFirmwareMode == 3) {//该设备正在升级中，弹框确认是否关闭
                                showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade032))).toString(), false);
                                return;
                            }
                        } else {
                            //不是mesh灯也不是网关
                            showToast(R.string.mesh_upgrade034);
                            return;
                        }
                    } else {//网络升级未开启---》开启网络升级
                        //其他设备正在升级或网关广播中,不可操作
                        if (isMeshUpgradeFirmware) {
                            // Turning the switch on is refused while another device broadcasts
                            // firmware or the gateway is in mode 3.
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
                            //不是mesh灯也不是网关
                            showToast(R.string.mesh_upgrade034);
                            return;
                        }
                    }
                    // Both routes request the opposite of the current switch state; the switch
                    // itself only changes when the device's reply event or a later shadow read
                    // arrives.
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware) {
                        //发送网关升级指令
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                    }
                }
                break;
            case R.id.iv_back_page:
                onBackPressed();
                break;
        }
    }

    /**
     * Updates only the local flag and icon; no command goes to the device here.
     */
    private void setSigmeshUI(Boolean isOpen) {
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    /**
     * 升级按钮点击，status为按钮当前状态
     */
    @Override
    public void onClick(View v, int status) {
        switch (status) {
            case 0:
                // On WiCom lamps the first tap checks for configured Wi-Fi before upgrading: a
                // 6-second fallback drops the loading dialog and shows a toast, and
                // onDeviceConfigEvent cancels that fallback when the reply arrives.
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    showLoading();
                    delayHandler.postDelayed(() -> {
                        dismissLoading();
                        showToast(R.string.common_mix_137);
                    }, 6000);
                    isOpCofingAction = true;
                    DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                    return;
                }
                startUpgrade();
                break;
            case 6://检测更新
                // A manual check passes true, so an up-to-date result also shows a toast.
                requestUpgrateInfo(true);
                break;
            case 3:
                startUpgrade();
                break;
        }
    }

    public void startUpgrade() {
        // Sigmesh sends the update commands at once and arms a 30-second watchdog; Telink first
        // checks that no other device or gateway broadcast blocks the upgrade.
        if (deviceType == DeviceType.SIGMESH) {
            showLoading();
            setSigmeshUpgrade();
            delayHandler.postDelayed(sigmeshUpgradeRunnable, 30 * 1000);
            return;
        }
        if (isMeshUpgradeFirmware) {//同版本设备在广播网络升级固件中，禁止升级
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
        // For these reported states the user confirms first; that path turns the network upgrade
        // off and calls mainDeviceUpgrade two seconds later.
        if (mainDeviceNetworkUpgradeState == 1 || mainDeviceNetworkUpgradeState == 2 || mainDeviceNetworkUpgradeState == 4) {
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
        } else {
            //其他设备未广播固件，且当前设备升级未开始
            mainDeviceUpgrade();
        }
    }

    /**
     * 检查灯是否已配置Wi-Fi，未配置则跳转配网页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Replies nobody asked for are ignored, and so are replies that arrive while the screen is
        // not in front; in the latter case the flag stays set, so a later reply can still be
        // handled.
        if (!isOpCofingAction) {
            return;
        }
        if (!isFront) {
            return;
        }
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        // Clears every pending handler task, including the 6-second fallback toast from
        // onClick(View, int).
        delayHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
        if (ssidPaw == null || ssidPaw.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
            return;
        }
        startUpgrade();
    }

    private void setSigmeshUpgrade() {
        // The main node is sent updateFirmware with true; when the batch switch is on, each listed
        // device is then selected in turn, time-synced and sent updateFirmware with false, all
        // with the same window.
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
        if (isMeshUpgradeFirmware) {
            // A main device reporting state 2 does not start a second download.
            if (mainDeviceNetworkUpgradeState == 2) {
                //正在升级，不可进行下载操作
                return;
            }
            // Without a URL the button goes straight to the failed state.
            if (StringUtil.isEmpty(downloadFirmwareUrl)) {
                setUpgradedFailedUI(18);
                return;
            }
            //mesh灯进行服务器升级
            upgradeDesc.setVisibility(View.GONE);
            // Starts the phone-driven OTA chain: download, MD5 check, read into memory, connect,
            // log in and push.
            downloadFirmware(downloadFirmwareUrl);
        } else if (isGatewayUpgradeFirmware) {
            //网关升级弹框
            gatewayUpgradeDialog();
        } else {
            showToast(R.string.mesh_upgrade034);
        }
    }

    /**
     * Shows the shared failure text and sets the button's failed state with the given code;
     * callers pass different codes for their failure points.
     */
    private void setUpgradedFailedUI(int state) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, state);
    }

    private void gatewayUpgradeDialog() {
        String message = getResources().getString(R.string.mesh_upgrade028);
        String addText = getResources().getString(R.string.mesh_upgrade029);
        String leftText = getResources().getString(R.string.common_group_021);
        // Confirming sends the gateway upgrade command with other devices enabled; cancelling does
        // nothing.
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, message, addText, leftText, new CommonCenterDialog.OnClickListener() {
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
     * 发送网关升级指令
     *
     * @param startHour
     * @param startMinute
     * @param endHour
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean isSetOtherDeviceValueUpgrade) {
        // Sends the mesh-side upgrade setting with its enable flag false first, then sends
        // version, URL, window and MD5 to the gateway with the caller's enable flag.
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
        // The server version is packed into the gateway's version format before sending.
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour + ":" + startMinute + "=end:" + endHour + ":" + endMinute + "=enabled:" + isSetOtherDeviceValueUpgrade);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, isSetOtherDeviceValueUpgrade);
    }

    /**
     * 获取网关的影子数据，判断状态及升级状态
     */
    public void getShadowData() {
        // Requests the shadow of every gateway marked online in AWSIotConfig.gatewayStateList;
        // each answer arrives separately in thingsShadowInfo.
        Iterator<Map.Entry<String, Boolean>> iterator = AWSIotConfig.gatewayStateList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = iterator.next();
            if (entry.getValue()) {
                //遍历网关列表，找到在线的网关，获取影子数据
                String deviceCode = entry.getKey();
                LogUtil.e("================getThingsShadow==========" + deviceCode);
                GatewayUtils.getInstance().getThingsShadow(deviceCode);
            }
        }
    }

    /**
     * 网关影子数据回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent event) {
        // Ignored once the screen is finishing; on the mesh route a shadow only drops the loading
        // dialog and changes nothing else.
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        LogUtil.e("================getThingsShadow==========" + event.getShadowInfo());
        if (isMeshUpgradeFirmware) {
            return;
        }
        GatewayShadowInfo shadowInfo = event.getShadowInfo();
        if (shadowInfo == null) {
            return;
        }
        GatewayShadowInfo.MeshUp meshUp = shadowInfo.getMeshup();
        if (meshUp == null) {
            return;
        }
        // The mode is stored even when the shadow has no URL, so the blocking checks still see it.
        gatewayBroadcastsFirmwareMode = meshUp.getMode();
        String firmWareVersionUrl = meshUp.getUrl();//网关影子中的固件下载链接
        if (StringUtil.isEmpty(firmWareVersionUrl)) {
            return;
        }
        //判断网关的固件是否和服务器请求的固件一致，一致则刷新网关升级视图，否则获取设备的网络升级状态
        if (!StringUtil.isEmpty(downloadFirmwareUrl) && isSameFirmware(downloadFirmwareUrl, firmWareVersionUrl)) {
            setGatewayUpgradeUI(meshUp);
        } else {
            getUpgradeStateByTelink();
        }
    }

    /**
     * Compares the segment after the last underscore that comes before the final underscore of
     * each URL; if either URL lacks the version tail, the whole strings must match. For
     * .../lamp_v12_0405_x.bin the first cut gives /lamp_v12_0405 and the second gives _0405, so
     * two URLs agree when that segment agrees.
     */
    private boolean isSameFirmware(String url1, String url2) {
        if (!MeshLightUtils.hasVersionTail(url1) || !MeshLightUtils.hasVersionTail(url2)) return url1.equals(url2);
        String firmwareVersion1 = url1.substring(url1.lastIndexOf('/'), url1.lastIndexOf('_'));
        firmwareVersion1 = firmwareVersion1.substring(firmwareVersion1.lastIndexOf("_"));
        String firmwareVersion2 = url2.substring(url2.lastIndexOf('/'), url2.lastIndexOf('_'));
        firmwareVersion2 = firmwareVersion2.substring(firmwareVersion2.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware======="+firmwareVersion1+"====="+firmwareVersion2);
        return firmwareVersion1.equals(firmwareVersion2);
    }


    /**
     * mqtt获取设备的影子数据-网关的开关etc
     *
     * @param meshUp 网关升级状态结构体
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshUp) {
        //设置提示开关状态
        boolean isNetworkUpgrade = meshUp.getMode() > 0;
        // The shadow stores times as hour,minute, so 2,30 sets 02:30; blank values keep the
        // current fields.
        String startTime = meshUp.getEnter();
        String endTime = meshUp.getExit();
        if (!StringUtil.isEmpty(startTime)) {
            splitShadowTimeInfo(startTime, true);
        }
        if (!StringUtil.isEmpty(endTime)) {
            splitShadowTimeInfo(endTime, false);
        }
        setNetworkUpgradeTimeUI(isNetworkUpgrade);
        upgradeDesc.setVisibility(isNetworkUpgrade ? View.VISIBLE : View.GONE);
        if (isNetworkUpgrade) {
            // When MeshLightUtils reports a conflict between the stored window and the current
            // time, a fixed text is shown and the button state depends on whether the main device
            // reports state 2; otherwise the window is printed, with the tomorrow word before the
            // end time when isTomorrow holds.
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
                StringBuilder strMinute = new StringBuilder();
                String tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031),
                        strMinute.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(tomorrow).append(String.format("%02d:%02d", endHour, endMinute)).toString())));
            }
        } else {
            //关闭提示
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }

    /**
     * 截取影子里面的网关开关指定时间数据
     *
     * @param info          时间，时和分以 , 分隔
     * @param isSettingTmie true为开始时间，false为结束时间
     */
    private void splitShadowTimeInfo(String info, boolean isSettingTmie) {
        // Needs at least two comma parts, or the fields are kept; parts that are not numbers make
        // Integer.parseInt throw NumberFormatException.
        String[] timeSplitInfo = info.split(",");
        if (timeSplitInfo.length < 2) {
            return;
        }
        if (isSettingTmie) {
            startHour = Integer.parseInt(timeSplitInfo[0]);
            startMinute = Integer.parseInt(timeSplitInfo[1]);
        } else {
            endHour = Integer.parseInt(timeSplitInfo[0]);
            endMinute = Integer.parseInt(timeSplitInfo[1]);
        }
    }

    /**
     * 设置mesh灯网络升级信息
     *
     * @param isOpen
     * @param startHour
     * @param startMinute
     * @param endHour
     * @param endMinute
     */
    private void setNetworkUpgradeInfo(boolean isOpen, int startHour, int startMinute, int endHour, int endMinute) {
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        isOpenOtherDevicesUpgradeAction = isOpen;
        // On the gateway route the enable flag sent to the lamp is always false, while
        // isOpenOtherDevicesUpgradeAction still records what the caller asked for.
        boolean isOtherDevicesUpgradeButOpen = isGatewayUpgradeFirmware ? false : isOpen;
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // On the mesh route the state is read back right after the write, and
        // onMeshNetworkUpgradeEvent updates the switch and window from that reply.
        if (isMeshUpgradeFirmware) {
            //1.获取当前的网络升级状态
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == RESULT_OK) {//选择时间后回到原来页面，进行数据的同步更新
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            int startHour = bundle.getInt("upgrade_time_start_hour");
            int startMinute = bundle.getInt("upgrade_time_start_minute");
            int endHour = bundle.getInt("upgrade_time_end_hour");
            int endMinute = bundle.getInt("upgrade_time_end_minute");
            // Sigmesh keeps the chosen window locally until the next upgrade command; Telink sends
            // it at once to the lamp or gateway with the current switch state.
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
                //发送网关升级指令
                sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, isOtherDevicesUpgradeButOpen);
            }
        }
    }

    @Override
    public void onBackPressed() {//mesh灯处于升级状态中，弹框确认是否退出
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        // Only the phone-driven mesh OTA, while upgradeStatus is DURING_UPGRADE, asks before
        // leaving; in every other case the screen closes normally.
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) {
            showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 网络灯升级时，退出升级取消弹框
     *
     * @param secondContenText
     */
    private void showCancelUpgradeDialog(String secondContenText) {
        String message = getResources().getString(R.string.mesh_upgrade024);
        String addText = getResources().getString(R.string.mesh_upgrade023);
        // The cancel callback closes this screen, while the confirm callback does nothing and
        // keeps the OTA running.
        cancelUpgradeDialog = new CommonCenterDialog(mContext, secondContenText, message, addText, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                //取消
                AppManager.getAppManager().finishActivity(FloodLightTelinkNetworkUpgradeActivity.class);
            }

            @Override
            public void onConfirm() {
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    private void showCancelNetworkUpgradeDialog(String secondContentText, boolean isClickUpgradeBut) {
        String message = getResources().getString(R.string.mesh_upgrade024);
        String addText = getResources().getString(R.string.mesh_upgrade023);
        // Cancel turns the network upgrade off; when raised from the upgrade button it then
        // upgrades the main device, otherwise on the gateway route it sends the toggled switch
        // state. Confirm leaves everything as it is.
        cancelUpgradeDialog = new CommonCenterDialog(mContext, secondContentText, message, addText, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                //立即升级或者关闭网络升级
                if (isClickUpgradeBut) {
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware) {
                        //发送网关升级指令
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, false);
                    }
                    // mainDeviceUpgrade runs two seconds after the close command is sent, right
                    // after the loading dialog is dismissed.
                    delayHandler.postDelayed(new Runnable() {//延时执行升级操作，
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
                        //发送网关升级指令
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
     * Only reads state; an empty mesh address sends nothing and leaves mainDeivceMeshAddress as it
     * was.
     */
    private void getUpgradeStateByTelink() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        //1.获取当前的网络升级状态
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * 获取/设置网络升级回调
     *
     * @param networkUpgradeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent networkUpgradeEvent) {
        // Replies for any other mesh address are ignored, and a reply without data only drops the
        // loading dialog.
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (networkUpgradeEvent.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            return;
        }
        MeshNetworkUpgradeInfo networkUpgradeInfo = networkUpgradeEvent.getNetworkUpgradeInfo();
        if (networkUpgradeInfo == null) {
            return;
        }
        boolean enabled = networkUpgradeInfo.isEnabled();
        // The reply overwrites the window, the switch flag and the main-device state, and the
        // header and switch icon are then redrawn from them.
        startHour = networkUpgradeInfo.getStartHour();
        startMinute = networkUpgradeInfo.getStartMinute();
        endHour = networkUpgradeInfo.getEndHour();
        endMinute = networkUpgradeInfo.getEndMinute();
        int networkState = networkUpgradeInfo.getNetworkState();
        int networkUpgradeState = networkUpgradeInfo.getState();
        isOtherDevicesUpgradeButOpen = enabled;
        mainDeviceNetworkUpgradeState = networkUpgradeState;
        setMainDeviceTopStateUI(networkUpgradeState);
        setNetworkUpgradeTimeUI(enabled);
        if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen) {
            //进行了开启操作，但网络升级未开启
            showToast(R.string.mesh_upgrade043);
        }
        if (networkState == 1 && networkUpgradeState != 1) {//主灯未在升级中，而网络中有同版本设备在广播网络升级固件
            setOtherDeviceBroadcasts();
        }
    }

    /**
     * 广播mesh网络升级固件
     *
     * @param meshDeviceUpgradeStateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent meshDeviceUpgradeStateEvent) {
        // Reports for the main address update its state and header; other addresses are matched
        // against the list rows by mesh address, and only the first matching row is updated.
        LogUtil.e("=onDeviceUpgradeStateNotify=" + "params:" + meshDeviceUpgradeStateEvent.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (meshDeviceUpgradeStateEvent.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            mainDeviceNetworkUpgradeState = meshDeviceUpgradeStateEvent.getUpgradeState();
            setMainDeviceTopStateUI(meshDeviceUpgradeStateEvent.getUpgradeState());
        } else {
            for (UpgradeOtherDeviceInfo groupDeviceInfo : sameFirmwareDeviceList) {
                if (meshDeviceUpgradeStateEvent.getMeshAddress() != Integer.parseInt(groupDeviceInfo.getMeshAddress())) {
                    continue;
                }
                groupDeviceInfo.setUpgradeState(meshDeviceUpgradeStateEvent.getUpgradeState());
                //更新固件版本
                String firmwareVersion = MeshLightUtils.packageFirmwareVersion(meshDeviceUpgradeStateEvent.getVersion());
                // A reported version that compareFirmwareVersion rates newer than the row's
                // replaces it and is sent to the server; the need-update flag is then recomputed
                // against the server version.
                if (MeshLightUtils.compareFirmwareVersion(firmwareVersion, groupDeviceInfo.getFirmwareVersion())) {//上报的固件版本是最新版本
                    groupDeviceInfo.setFirmwareVersion(firmwareVersion);
                    updateServiceDeviceVersion(groupDeviceInfo.getDeviceCode(), firmwareVersion);
                }
                if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                    groupDeviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, firmwareVersion));
                }
                // A row reporting state 1 marks the network as having another device broadcasting
                // firmware.
                if (meshDeviceUpgradeStateEvent.getUpgradeState() == 1) {//设置状态标记
                    setOtherDeviceBroadcasts();
                }
                break;
            }
            if (sameFirmwareListAdapter != null) {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Once set, the flag blocks the time picker, turning on the batch switch and startUpgrade on
     * the mesh route.
     */
    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        boolean isHide = (progressButton.getState() == 5 || progressButton.getState() == 1);
        rlNetworkUpgrade.setVisibility(isHide ? View.GONE : View.VISIBLE);//按钮处于状态5或1时隐藏网络升级视图
    }

    /**
     * 设置其他设备升级开关状态并刷新升级时间段
     *
     * @param isOpen
     */
    private void setNetworkUpgradeTimeUI(boolean isOpen) {
        // Writes the switch flag and icon, then redraws the time text from the current window
        // fields.
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen
                ? R.mipmap.icon_button_open
                : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    /**
     * Prints the window as HH:MM-HH:MM, so hours 2 and 6 with zero minutes give 02:00-06:00; when
     * isTomorrow holds, the tomorrow word and a space go before the end time.
     */
    public void setSycnTimerUI() {
        StringBuilder strMinute = new StringBuilder();
        String tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
        upgradeTime.setText(strMinute.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(tomorrow).append(String.format("%02d:%02d", endHour, endMinute)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        // Bluetooth off marks the lamp offline, which recomputes the route flags, and a running
        // OTA is marked failed.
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

    /**
     * Shows loading with a two-minute cap and downloads into a new timestamp folder under the
     * cache firmware folder; on completion the MD5 is checked before the image is read and the
     * device connected, and any error fails the button with code 9.
     */
    private void downloadFirmware(String url) {
        showLoading(UPGRADED_TIMEOUT);
        String rootPath = getFolderPath() + File.separator + System.currentTimeMillis() + File.separator;
        // The extension is everything after the last dot of the URL, so a URL with no dot uses the
        // whole URL as the extension.
        final String meshLightUpdatePath = rootPath + firmware_name + "." + url.substring(url.lastIndexOf(".") + 1);
        LogUtil.e("downloadFirmware =" + "url:" + url + "==meshLightUpdatePath:" + meshLightUpdatePath);
        File file = new File(meshLightUpdatePath);
        if (file.exists()) {
            //如果固件存在则删除已经存在的固件
            file.delete();
        }
        // The download id is kept so that onDestroy can pause a download that is still running.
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
                    protected void completed(BaseDownloadTask task) {
                        LogUtil.e("=Downloader completed=");
                        String fileMD5 = MD5Util.getFileMD5(meshLightUpdatePath);
                        LogUtil.e("===baseDownloadTask===" + fileMD5 + "===" + fileMd5Val);
                        // An empty server MD5 fails the attempt, as does any mismatch; only a
                        // matching file is read and pushed.
                        if (StringUtil.isEmpty(fileMd5Val) || !fileMD5.equals(fileMd5Val)) {
                            //服务器的MD5值不存在或者文件校验失败
                            dismissLoading();
                            setUpgradedFailedUI(9);
                            setUpgradeFailViewUI();
                        } else {
                            //读取固件进行升级
                            readFirmware(meshLightUpdatePath);
                            // readFirmware returns before prepareConnectDevice runs, so the image
                            // is in memory by the time the push starts.
                            FloodLightTelinkNetworkUpgradeActivity.this.prepareConnectDevice();
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtil.e("=Downloader error=");
                        dismissLoading();
                        setUpgradedFailedUI(9);
                        setUpgradeFailViewUI();
                    }

                    @Override
                    protected void warn(BaseDownloadTask baseDownloadTask) {

                    }
                }).start();
    }

    /**
     * Creates the firmware folder under the cache directory when it is missing; mkdir creates only
     * that last level.
     */
    private String getFolderPath() {
        String folderPathStr = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File mFolder = new File(folderPathStr);
        if (!mFolder.isDirectory()) {
            mFolder.mkdir();
        }
        return folderPathStr;
    }


    private void readFirmware(String path) {
        try {
            InputStream in = new FileInputStream(path);
            // available() is used as the file length and the image is read in one call; an
            // IOException is only printed, leaving firmware and tarVersion as they were.
            firmware = new byte[in.available()];
            in.read(firmware);
            //固件第2~5字节为目标版本号
            byte tarVersion_bytes[] = new byte[4];
            System.arraycopy(firmware, 2, tarVersion_bytes, 0, 4);
            tarVersion = new String(tarVersion_bytes);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Resets the OTA state for a new attempt; if the app is already connected to a device whose
     * serial number matches this MAC, ignoring case, OTA starts now, otherwise a scan looks for
     * the device.
     */
    private void prepareConnectDevice() {
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
        if (deviceInfo != null && !StringUtil.isEmpty(mDeviceDto.getDeviceMac())
                && deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            startOta();//如果是已经连接上当前设备则进行ota升级
        } else {
            startScan();
        }
    }

    /**
     * Synchronized and guarded, so a second call while DURING_UPGRADE does nothing;
     * prepareConnectDevice resets the status to READY_UPGRADED so that each new attempt can pass.
     */
    private synchronized void startOta() {
        LogUtil.e("=startOta=" + "deviceMeshId:" + deviceMeshId);
        if (upgradeStatus == DURING_UPGRADE) {
            return;
        }
        upgradeStatus = DURING_UPGRADE;
        getDeviceOTAState();//先查询设备处于OTA模式还是app模式,telink特殊
    }

    private void getDeviceOTAState() {
        // Sent without waiting for a reply; the timeout task takes the next step one second later.
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, new byte[]{0x20, 0x05});
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }

    /**
     * Packs the target mesh address low byte first into bytes 3 and 4, so 0x0123 gives 0x23 then
     * 0x01; an empty mesh id sends address 0.
     */
    private void setDeviceOTAMode() {
        int meshAddress = 0;
        if (!StringUtil.isEmpty(deviceMeshId)) {
            meshAddress = Integer.parseInt(deviceMeshId);
        }
        byte[] params = new byte[5];
        params[0] = (byte) 0x10;
        params[1] = (byte) 0x06;
        params[2] = (byte) 0x00;
        //meshAddress 低字节在前
        params[3] = (byte) (meshAddress & 0xFF);
        params[4] = (byte) ((meshAddress >> 8) & 0xFF);

        LogUtil.e("--------set device OTA mode--------" + "meshAddress:" + meshAddress);
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, params);
        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    /**
     * Nothing is pushed if readFirmware left firmware null.
     */
    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------");
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    /**
     * 再次扫描进行升级
     */
    private void startScan() {
        // Puts the service into idle mode and scans for the device's mesh account for 15 seconds;
        // results arrive as MeshLightScanEvent.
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
        final int status = event.getScanResult();
        // A completed scan starts another one, while a timeout only logs, so scanning repeats
        // until the device is found or a scan times out.
        switch (status) {
            case 2://扫描超时
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 3://扫描完成
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
            case 1://扫描到设备
                DeviceInfo deviceInfo = event.getDeviceInfo();
                onLeScanInfo(deviceInfo);
                break;
        }
    }

    /**
     * Only the device whose serial number matches this MAC, ignoring case, is connected, after the
     * service is put into idle mode.
     */
    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("=onLeScanInfo=" + deviceInfo.serialNumber + "---" + mDeviceDto.getDeviceMac());
        //扫描到的是当前升级的设备则进行连接
        if (deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + mDeviceDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }

    /**
     * 设备连接成功，即拿到/连接成功--》开始mesh指令或者OTA指令
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        // The event argument is read as DeviceInfo for its status; progress events then read the
        // same argument as OtaDeviceInfo.
        final int status = ((DeviceInfo) event.getDeviceEvent().getArgs()).status;
        switch (status) {
            case 1://connect目标设备成功
                LogUtil.e("---STATUS_CONNECTED=");
                // After a failed OTA, a reconnect does not log in again.
                if (upgradeStatus != UPDATE_FAILED) {
                    loginMesh();//注意，需要登录成功后，再进行ota指令的发送
                }
                break;
            case 3://登录成功
                DeviceInfo info = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=" + "Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + info.serialNumber);
                // Logins while no OTA was started are ignored; after a finished attempt the header
                // shows the server version and nothing more happens.
                if (upgradeStatus == NOT_UPGRADED) {//未开始升级，不处理
                    return;
                }
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(serverDeviceNewVersion), getFormatVersion(serverDeviceNewVersion))));
                    return;
                } else {
                    // Notifications are enabled on every login during an active attempt; startOta
                    // runs only before completion, and after completion the login waits for the
                    // status 60 version report.
                    TelinkLightService.Instance().enableNotification();
                    if (!otaCompleted) {
                        startOta();
                    }
                }
                break;
            case 4://断开连接
                LogUtil.e("=STATUS_LOGOUT=" + "otaCompleted:" + otaCompleted);
                // After a disconnect all pending tasks are cleared; a finished OTA rescans for the
                // device, while an unfinished one reconnects after two seconds through
                // prepareConnectDevice.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED) {
                    return;
                }
                delayHandler.removeCallbacksAndMessages(null);
                if (otaCompleted) {//ota成功后断开，需要进行重新扫描连接
                    startScan();
                } else {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FloodLightTelinkNetworkUpgradeActivity.this.prepareConnectDevice();
                        }
                    }, 2000);
                }
                break;
            case 52://ota进度
                // The first progress report drops the loading dialog and switches the header to
                // the upgrading text.
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=" + "Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo.serialNumber);
                final OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=" + "progress:" + otaDeviceInfo.progress + "%");
                progressButton.setDownLoadProgress(otaDeviceInfo.progress);
                isMeshUpgradeFirmware = true;//app下载手机端通过蓝牙进行OTA升级
                upgradeStatus = DURING_UPGRADE;
                break;

            case 60://获取固件版本成功
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                DeviceInfo connectDevice = (DeviceInfo) event.getDeviceEvent().getArgs();
                String version = connectDevice.firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // Success needs both a completed OTA and a reported revision equal to the four
                // image bytes; any other report leaves the status as it is.
                if (otaCompleted && tarVersion.equals(version)) {//设备固件版本与目标版本一致，升级成功
                    upgradeStatus = UPDATE_SUCCESS;
                    LogUtil.e("------------ota success------------------");
                    // Records the new version locally, shows the same-firmware list and reconnects
                    // the mesh, which also posts FirmwareUpgradeEvent.
                    mainDeviceCurrentVersion = serverDeviceNewVersion;//更新主灯的版本号
                    isNetworkUpgradeVersion = true;
                    llSameFirmwareTitle.setVisibility(View.VISIBLE);
                    upgradeDesc.setVisibility(View.GONE);
                    updateOtherDeviceListViewUI(requestOtherDeviceList);
                    autoConnectMesh();//连接设备
                }
                break;
            case 61://获取固件版本失败
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
            case 50://ota完成
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                // Completion marks the OTA done, shows success and reports the new version to the
                // server, but the status stays DURING_UPGRADE until the revision check at status
                // 60 sets UPDATE_SUCCESS.
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                //同步服务器的设备版本
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            case 51://ota失败
                LogUtil.e("=STATUS_OTA_FAILURE=");
                // A push failure fails the attempt, so later connects skip login and later logins
                // only show the final header.
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
        }
    }

    /**
     * Reconnects the mesh for the family and room stored in the app, then tells other screens that
     * the device now runs serverDeviceNewVersion.
     */
    private void autoConnectMesh() {
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        MeshClient.getInstance().autoConnect(this, familyRoomInfo);
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, serverDeviceNewVersion, mDeviceDto));
    }

    /**
     * 登录mesh
     */
    private void loginMesh() {
        // The check uses the mesh name and password, while the login sends the mesh account and
        // password, each converted to 16 bytes.
        if (StringUtil.isEmpty(mDeviceDto.getMeshName()) || TextUtils.isEmpty(mDeviceDto.getMeshPassword())) {
            return;
        }

        LogUtil.e("=loginMesh=" + " Account:" + mDeviceDto.getMeshAccount());
        //登录信息来自app端入网时的用户名和密码
        TelinkLightService.Instance().login(
                Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16),
                Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
    }

    /**
     * 根据主灯的网络升级状态刷新顶部视图
     */
    private void setMainDeviceTopStateUI(int state) {
        // Leaves the header alone while the button is in state 1; state 2 moves the button only
        // while the main device still needs an upgrade.
        if (progressButton.getState() == 1) {
            return;
        }
        if (state == 2 && isMainDeviceNeedUpgrade) {
            progressButton.setState(5, 20);
        }
        // On the mesh route with the switch on, the description shows a fixed text for state 1 and
        // the scheduled window otherwise; with the switch off it is hidden.
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                String description;
                if (state == 1) {
                    description = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder strMinute = new StringBuilder();
                    String tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                    description = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), strMinute.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(tomorrow).append(String.format("%02d:%02d", endHour, endMinute)).toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(description);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sigmesh and Telink use different upgrading texts; both show the server's target version.
     */
    private void setUpgradingViewUI() {
        String desc = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(desc);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }

    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    /**
     * Shows the current and target versions after a failure; mainDeviceCurrentVersion has not
     * changed at that point.
     */
    private void setUpgradeFailViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * An empty version prints as an empty string instead of being passed to
     * packageFirmwareVersion.
     */
    private String getFormatVersion(String version) {
        if (StringUtil.isEmpty(version)) {
            return "";
        }
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    /**
     * Posting, even with a delay of 0, defers the refresh until the current main-thread work ends.
     */
    private void delayRefreshList(long delayMillis) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, delayMillis);
    }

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

        // Only events for the main mesh address count; they set the gateway or device online flag
        // and then recompute the route flags.
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            if (event.isGateway()) {
                mDeviceDto.setGatewayOnLine(event.isConnected());
            } else {
                mDeviceDto.setDeviceOnLine(event.isConnected());
            }
            setDeviceOnlineState();
        }
    }

    /**
     * 接收离线通知事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent event) {
        if (isFinishing()) {
            return;
        }
        // The event is not matched against any address; unless the screen is finishing it marks
        // this device offline and recomputes the routes.
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    //读取sigmesh网络升级时间段
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) return;
        SMVM_MLO_UPDATE_PARAM param = event.param;
        // Reads with a cmd_ack other than 0 or a mode of 0 are ignored, so the current window
        // stays.
        if (param.cmd_ack != 0) return;

        if (param.mode == 0) return;
        // enter and exit are treated as minutes and turned into epoch milliseconds, so an enter of
        // 150 gives 9,000,000 ms; DateUtils then takes the hour and minute of those dates.
        Date enterDate = new Date(param.enter * 60 * 1000);
        Date exitDate = new Date(param.exit * 60 * 1000);

        startHour = DateUtils.getHour(enterDate);
        startMinute = DateUtils.getMinute(enterDate);
        endHour = DateUtils.getHour(exitDate);
        endMinute = DateUtils.getMinute(exitDate);
        setSycnTimerUI();
    }

    //设置sigmesh升级进度
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        // For WiCom devices, events addressed to another MAC are dropped first, compared by
        // upper-casing both sides.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())
                && !TextUtils.equals(event.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase())) {
            return;
        }
        if (isFinishing()) return;
        // The absolute progress is used: 254 or 255 means failure, 100 means success and any other
        // value is shown as progress.
        int p = Math.abs(event.param.progress);
        // && binds tighter than ||, so the main device matches either by its Sigmesh source
        // address or, for WiCom events, by destination MAC.
        if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress())
                || event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), event.param.dst.toUpperCase())) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            if (p == 254 || p == 255) {
                //升级失败
                setUpgradedFailedUI(19);
            } else if (p == 100) {
                // Sigmesh success does not change mainDeviceCurrentVersion, unlike the Telink
                // success path.
                progressButton.setState(2, 6);
                //未下载固件文件，无法读取版本号，使用服务器的新版本号
                setUpgradeSuccessViewUI();
                //上报更新结果
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
            } else {
                //进度
                progressButton.setDownLoadProgress(p);
                // The upgrading text is set only on progress that arrives while the description is
                // hidden.
                if (upgradeDesc.getVisibility() == View.GONE) {
                    setUpgradingViewUI();
                }
            }
        } else {
            //其他灯的结果
            if (requestOtherDeviceList == null) {
                return;
            }
            // Other progress updates the first listed device with that Sigmesh address, and rows
            // without one are skipped: failure writes state 5, success marks the row current at
            // the server version, and anything else marks it DURING_UPGRADE.
            for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                if (StringUtil.isEmpty(deviceInfo.getSigmeshAddress())) continue;
                if (event.param.srcAddress == Integer.parseInt(deviceInfo.getSigmeshAddress())) {
                    //升级失败
                    if (p == 254 || p == 255) {
                        deviceInfo.setUpgradeState(5);
                    } else if (p == 100) {
                        deviceInfo.setFirmwareNeedUpdate(false);
                        deviceInfo.setFirmwareVersion(serverDeviceNewVersion);
                    } else {
                        deviceInfo.setUpgradeState(DURING_UPGRADE);
                    }

                    sameFirmwareListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Routes follow the online flags: a lamp that is online directly uses the mesh route even when
     * a gateway is online, the gateway route applies only when the lamp is offline and a gateway
     * is online, and with both offline neither flag is set.
     */
    private void setDeviceOnlineState() {
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }

    /**
     * Id of the firmware download, 0 until one starts.
     */
    private int firmwareDownloadId;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending timeout and retry so that none runs after the screen is destroyed,
        // and pauses a download that is still in progress.
        delayHandler.removeCallbacksAndMessages(null);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }

    /**
     * Row taps do nothing; only the location icon inside a row reacts, through onItemChildClick.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_floodlight_telink_network_upgrade;
    }
}
