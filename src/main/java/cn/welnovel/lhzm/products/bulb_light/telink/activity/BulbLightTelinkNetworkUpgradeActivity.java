/*
 * Shows one light's firmware version, asks the server whether a newer firmware exists, and runs
 * the upgrade along one of three paths. Telink lights that are online over Bluetooth download the
 * file, check its MD5, connect, log in and push it by OTA. Telink lights reachable only through an
 * online gateway get an upgrade command sent to that gateway. Sigmesh and WiCom lights get update
 * commands carrying a time window. All paths share the window fields (startHour..endMinute), the
 * path flags set by setDeviceOnlineState and the list of same-version peer devices shown under the
 * header. Results arrive through the @Subscribe methods on the main thread, which update that
 * shared state and the header UI. Calls must run in the order onGetBundle, init (initView before
 * initDate), then requestUpgrateInfo, because later steps read the header views and the path
 * flags.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.activity;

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

public class BulbLightTelinkNetworkUpgradeActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {


    /**
     * Base file name for the downloaded firmware; downloadFirmware appends the extension taken
     * from the download URL.
     */
    private static final String firmware_name = "mesh_light_firmware";

    /**
     * The device being upgraded, taken from the launch bundle or from the application; init stops
     * early when it is null, so every later method assumes it is set.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;

    /* *********** 整体布局 ************* */
    @BindView(R.id.iv_back_page)
    ImageView              ivBackPage;
    /**
     * Holds the same-version peer list; the upgrade controls live in a header view added to its
     * adapter rather than in the activity layout.
     */
    @BindView(R.id.rv_device_list)
    RecyclerView           rvDeviceList;
    /* *********** header ************* */
    ImageView              ivDescription;                     // 描述
    /**
     * The header fields below are not bound by ButterKnife; addHeadView looks them up in the
     * inflated header, so they stay null until initView has run.
     */
    ProgressButton         upgradeButton;                     // 升级按钮
    TextView               upgradeDesc;                       // 升级描述
    TextView               versionContent;
    ImageView              deviceIcon;
    TextView               sameListTitle;                     // 同版本列表
    TextView               deviceName;                        // 设备名称
    LinearLayout           llSameFirmwareTitle;               // 同版本列表title
    ImageView              synchronizeBut;                    // 允许其他设备升级
    TextView               upgradeTime;                       // 升级时间
    TextView               upgradeState;                      // 升级状态
    RelativeLayout         rlNetworkUpgrade;                  // 升级时间 || 配置按钮
    TextView               tvSynchronize;                     // item 配置
    TextView               upgradeTimeTitle;                  // Item 升级时间

    /**
     * Mesh id string from the launch bundle; setDeviceOTAMode parses it into two address bytes,
     * and an empty value becomes address 0.
     */
    private String deviceMeshId;                              // 设备的ID
    /**
     * sameFirmwareDeviceList is the adapter's backing list and is only changed in place;
     * requestOtherDeviceList is the latest list from the server, copied into it.
     */
    private List<UpgradeOtherDeviceInfo>      sameFirmwareDeviceList, requestOtherDeviceList;
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    /**
     * Lifecycle of the Bluetooth OTA started from this screen, using the five constants below; it
     * is separate from mainDeviceNetworkUpgradeState, which comes from the device's own reports.
     */
    private int    upgradeStatus                     = NOT_UPGRADED;   // 升级状态

    private String mainDeviceCurrentVersion, serverDeviceNewVersion;   // 当前设备版本号

    private static final int REQUESTCODE_SELECT_TIME = 1;   // 请求码，选择同步时间
    /**
     * 2 * 60 * 1000 = 120000 ms, the loading timeout used while the firmware is downloaded and
     * pushed.
     */
    private static final int UPGRADED_TIMEOUT        = 2 * 60 * 1000;   // 升级超时时间
    /**
     * 5 * 1000 = 5000 ms loading timeout for window and switch commands, which end early when a
     * reply event dismisses the loading.
     */
    private static final int SHOWLOADING_TIMEOUT     = 5 * 1000;   // 弹出等待框超时时间
    /**
     * Values 0 to 4 for upgradeStatus; DURING_UPGRADE (2) is also compared against the
     * device-reported state in mainDeviceUpgrade, which uses 2 for upgrading too.
     */
    private static final int NOT_UPGRADED            = 0 ; // 普通灯泡 当前设备未升级
    private static final int READY_UPGRADED          = 1 ; // 普通灯泡 当前设备准备升级
    private static final int DURING_UPGRADE          = 2 ; // 普通灯泡 当前设备正在升级
    private static final int UPDATE_SUCCESS          = 3 ; // 普通灯泡 当前设备升级成功
    private static final int UPDATE_FAILED           = 4 ; // 普通灯泡 当前设备升级失败

    /**
     * 20-second timer that clears the locate highlight of a peer row; setPostion unsubscribes the
     * old timer before starting a new one.
     */
    private Subscription           observablePostion;                 // 定位倒计时
    private boolean                isMainDeviceNeedUpgrade;           // 主设备是否需要更新
    /**
     * Set only by getUpgradeStateByTelink; until that runs, setNetworkUpgradeInfo sends its
     * commands to address 0.
     */
    private int                    mainDeivceMeshAddress;             // 升级设备的mesh 地址
    /**
     * The last value asked of the device for peer upgrade; onMeshNetworkUpgradeEvent compares it
     * with the reported switch and warns when an enable did not take effect.
     */
    private boolean                isOpenOtherDevicesUpgradeAction;   // 允许其他设备同版本升级
    private boolean                isOtherDevicesUpgradeButOpen;      // 当前允许其他设备同版本升级是否打开
    /**
     * Set to true only in setOtherDeviceBroadcasts; once set it blocks window edits, enabling the
     * switch and starting a mesh upgrade for the rest of this screen.
     */
    private boolean                isOtherDeviceBroadcastsFirmware;   // 其他设备是否广播固件
    /**
     * This flag and the next one come from setDeviceOnlineState and are never both true there: a
     * device online over Bluetooth takes the mesh path first.
     */
    private boolean                isGatewayUpgradeFirmware;          // 是否网关升级
    private boolean                isMeshUpgradeFirmware;             // 是否通过蓝牙Mesh升级
    /**
     * Written from MeshNetworkUpgradeEvent and MeshDeviceUpgradeStateEvent; states 1 and 2 block
     * window edits, and 1, 2 or 4 make startUpgrade ask to cancel first.
     */
    private int                    mainDeviceNetworkUpgradeState;     // 当前设备同步时间升级状态  0：未开启 1:等待升级 2：升级中 3：成功 4：失败
    /**
     * Mode from the gateway shadow; 3 blocks window edits and upgrades, and any value above 0
     * counts as broadcasting in setGatewayUpgradeUI.
     */
    private int                    gatewayBroadcastsFirmwareMode;     // 网关广播固件模式

    private String                 downloadFirmwareUrl;                // 当前版本要下载的固件地址
    /**
     * Firmware bytes filled by readFirmware after the MD5 check; a null value stops the OTA before
     * it starts.
     */
    private byte[]                 firmware;                           // 固件字节流
    private boolean                otaCompleted;                       // OTA是否已经完成
    /**
     * Four characters read from firmware bytes 2 to 5; compared with the firmwareRevision reported
     * after OTA to confirm success.
     */
    private String                 tarVersion; // 目标版本号

    /**
     * Created on the main thread with the activity, so posted tasks run on it;
     * removeCallbacksAndMessages(null) cancels every task here at once, including the OTA checks
     * and the WiCom timeout.
     */
    private Handler         delayHandler = new Handler();   // 延时任务
    private CommonCenterDialog cancelUpgradeDialog;    // 取消升级弹窗
    private CommonCenterDialog gatewayUpgradeDialog;   // 网关升级弹窗
    /**
     * Expected MD5 from the server; the download check treats an empty value as a failure.
     */
    private String             fileMd5Val;
    private boolean            isBluetoothEnabled;                   // 当前手机蓝牙状态
    private RequestApi         requestApi = Http.http.createApi(RequestApi.class);

    /**
     * Default window 02:00 to 06:00, overwritten by device reports, the gateway shadow, Sigmesh
     * replies or the time picker result.
     */
    private int startHour = 2,
            endHour = 6, startMinute = 0, endMinute = 0;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // The serialized device under "device_code" takes priority; without it, the device held by
        // the application is used.
        DevicelistInfo.DeviceInfo deviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (deviceInfo == null){
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }else {
            mDeviceDto = deviceInfo;
        }
        // The version may be missing, and then requestUpgrateInfo sends no request and the header
        // keeps its defaults.
        mainDeviceCurrentVersion = bundle.getString("device_version");
        deviceMeshId = bundle.getString("device_meshid");


    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        // Cached for the screen and updated only by onBluetoothStateEvent.
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        // Without a device nothing is wired, so header fields, adapter and deviceType stay null.
        if (mDeviceDto == null) return;
        initView();
        initDate();
        // false means a "no new version" reply updates the UI silently, with no toast.
        requestUpgrateInfo(false);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The adapter must exist before addHeadView runs, because addHeadView attaches the header
        // to it and then fills the header fields.
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        sameFirmwareDeviceList = new ArrayList<>();
        sameFirmwareListAdapter = new MeshUpgrateSameFirmwareListAdapter(sameFirmwareDeviceList, mContext);
        rvDeviceList.setAdapter(sameFirmwareListAdapter);
        addHeadView();
        sameFirmwareListAdapter.setOnItemChildClickListener(this);
        sameFirmwareListAdapter.setOnItemClickListener(this);
        upgradeButton.setOnDownLoadButtonClickListener(this);
        // Logo and name are optional; empty values keep the header's layout defaults.
        if (!StringUtil.isEmpty(mDeviceDto.getLogo())) {
            Glide.with(mContext).load(mDeviceDto.getLogo()).into(deviceIcon);
        }
        if (!StringUtil.isEmpty(mDeviceDto.getDeviceName())) {
            deviceName.setText(mDeviceDto.getDeviceName());
        }
    }

    private void initDate() {
        // WiCom lights take the Sigmesh path together with Sigmesh and Sigmesh-Wi-Fi lamps; every
        // other connect model uses Telink commands.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));

        // Chooses the mesh or gateway path before any button can be pressed.
        setDeviceOnlineState();
        // Shows the closed switch and the default window text until the device reports its own
        // values.
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            // For Sigmesh the switch starts open; it is a local setting that is applied only when
            // setSigmeshUpgrade runs.
            setSigmeshUI(true);
            // The stored window comes back later in onUpdateEvent.
            SigmeshClient.getInstance().readUpdate();
        }
    }

    public void addHeadView() {
        // Inflates the header and caches its views; the back button is bound in the activity
        // layout but wired here as well.
        View headView = View.inflate(this, R.layout.head_network_upgrade, null);
        llSameFirmwareTitle = headView.findViewById(R.id.ll_same_firmware_title);
        upgradeButton = headView.findViewById(R.id.progressButton);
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
        // From here the header is adapter position 0, and BaseQuickAdapter offsets item positions
        // past it.
        sameFirmwareListAdapter.addHeaderView(headView);
        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        ivBackPage.setOnClickListener(this);
    }

    /**
     * 获取最新版本
     */
    private void requestUpgrateInfo(final boolean isCheckUpgrate) {
        // The version is needed to build the request, so nothing is asked when it is absent.
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) {
            return;
        }
        // Sends the formatted current version and device code; the reply says whether an update
        // exists and lists the same-version peers.
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion),
                mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(final FirmwareUpgradeInfo firmwareUpgradeInfo) {
                        // The status query is sent before the reply is processed, so its answer
                        // event may arrive while or after the version fields are set.
                        getUpgradeState();
                        handleRequestData(firmwareUpgradeInfo, isCheckUpgrate);
                    }

                    @Override
                    public void fail(int code) {
                        // A failed request still queries status along whichever path is active;
                        // with neither path active nothing happens.
                        if (isMeshUpgradeFirmware){
                            getUpgradeState();
                        }else if (isGatewayUpgradeFirmware){
                            getShadowData();
                        }
                    }
                });
    }

    /**
     * 获取升级状态
     */
    public void getUpgradeState() {
        // Telink queries the device over mesh or the gateway shadow, depending on the path;
        // Sigmesh selects the node first and then reads its update window.
        if (deviceType == DeviceType.TELINK) {
            if (isMeshUpgradeFirmware) {
                getUpgradeStateByTelink();
            }else if (isGatewayUpgradeFirmware){
                getShadowData();
            }
        }else if (deviceType == DeviceType.SIGMESH) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * 处理固件升级信息
     */
    public void handleRequestData(FirmwareUpgradeInfo firmwareUpgradeInfo, boolean isCheckUpgrade) {
        // Stores the flags, URL, MD5 and target version from the reply, switches the header
        // between "new version" and "up to date", then refreshes the peer list off the main
        // thread.
        isMainDeviceNeedUpgrade = firmwareUpgradeInfo.isNeedUpgrade();              // 设备是否有新版本
        requestOtherDeviceList = firmwareUpgradeInfo.getOtherDeviceList();           // 同版本列表
        final FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion = firmwareUpgradeInfo.getFirmwareVersion();
        // With no version block, nothing below runs and the peer list from this reply is not
        // shown.
        if (firmwareVersion == null) {
            return;
        }
        // Only 1 enables same-version peer upgrade; this gates the switch, window edits and
        // gateway upgrades.
        isNetworkUpgradeVersion = firmwareVersion.getMeshUpgradeFlag() == 1;         // 是否支持同版本升级
        downloadFirmwareUrl = firmwareVersion.getDownloadUrl();                      // 固件下载地址
        fileMd5Val = firmwareVersion.getFileMd5Val(); // 下载文件的MD5 值
        serverDeviceNewVersion = firmwareVersion.getVersion();                       // 服务器推送最新版本

        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(firmwareVersion.getVersion());
        } else {
            // The toast appears only for a check started by the user, which passes true from the
            // button's state 6.
            if (isCheckUpgrade){
                showToast(R.string.common_group_069);
            }
            setCurrentVersionViewUI();
        }

        // The flag pass runs on an io thread and the list refresh on the main thread; the items
        // are changed in place before they are copied into the adapter list.
        Observable.just("").observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        if (requestOtherDeviceList != null) {
                            for (UpgradeOtherDeviceInfo upgradeOtherDeviceInfo : requestOtherDeviceList) {
                                if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                                    // A peer needs the update when the server version compares as
                                    // newer; when the server version is empty, the flag the server
                                    // sent is kept.
                                    upgradeOtherDeviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion,
                                            upgradeOtherDeviceInfo.getFirmwareVersion()));
                                }
                                // Peers that are already current are reset to NOT_UPGRADED, so
                                // stale progress is cleared.
                                if (!upgradeOtherDeviceInfo.getFirmwareNeedUpdate()) {
                                    upgradeOtherDeviceInfo.setUpgradeState(NOT_UPGRADED);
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
     * 更新同版本列表
     */
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> otherDeviceList) {

        if (deviceType == DeviceType.SIGMESH) {
            // For Sigmesh the peer title shows only when peer upgrade is supported and at least
            // one peer was returned.
            boolean isShowLayout = isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty();
            llSameFirmwareTitle.setVisibility(isShowLayout ? View.VISIBLE : View.GONE);
        }

        if (otherDeviceList != null) {
            // Refills the adapter's own list instead of replacing it, because the adapter keeps a
            // reference to this list.
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(otherDeviceList);
            // A delay of 0 still posts the refresh to the next main-loop pass.
            delayRefreshList(0);
            // The count is placed into an HTML string resource; a null list shows 0.
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), otherDeviceList.size())));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }
    }

    /**
     * 同版本升级完成，对云端返回升级完成信息
     */
    private void updateServiceDeviceVersion(String devicCode, String version) {
        // Tells other screens about the new version first, then reports it to the server with a
        // fixed first version argument and a result flag of 1; the reply is ignored.
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, version));
        String requestVersion = MeshLightUtils.getRequestFirmwareVersion(version);
        requestApi.updateResult(devicCode, "1.0.0", requestVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo helloInfo) {
            }

            @Override
            public void fail(int code) {
            }
        });
    }

    /**
     * 有新版本时UI展示
     */
    private void setNewVersionViewUI(String version) {
        // State 0 is the state whose click onClick(View, int) treats as starting an upgrade; the
        // second argument picks the label.
        upgradeButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019),
                getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(version))));
        upgradeState.setText("");
    }

    /**
     * 设置已经是最新版本UI
     */
    private void setCurrentVersionViewUI() {
        // State 6 makes a later click run requestUpgrateInfo(true) again.
        upgradeButton.setState(6, 19);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021),
                getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter returns the row object; a null item is ignored.
        UpgradeOtherDeviceInfo upgradeOtherDeviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (upgradeOtherDeviceInfo == null) return;
        switch (view.getId()) {
            case R.id.iv_position:
                // The highlight is set before the command is sent, and is sent even when the row
                // was already highlighted.
                setPostion(upgradeOtherDeviceInfo);
                if (deviceType == DeviceType.SIGMESH) {
                    SigmeshUtils.setNode(upgradeOtherDeviceInfo.getSigmeshAddress());
                    SigmeshClient.getInstance().setLocation();
                } else {
                    // Telink peers need a numeric mesh address; an empty one skips the command,
                    // though the row stays highlighted.
                    if (StringUtil.isEmpty(upgradeOtherDeviceInfo.getMeshAddress())) return;
                    CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(upgradeOtherDeviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                }
                break;
        }
    }

    public void setPostion(final UpgradeOtherDeviceInfo upgradeOtherDeviceInfo) {
        // A repeat tap on the highlighted row keeps its current timer and state.
        if (upgradeOtherDeviceInfo.getIsPostion()) return;
        for (UpgradeOtherDeviceInfo item : sameFirmwareDeviceList) {
            item.setIsPostion(false);
        }
        upgradeOtherDeviceInfo.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();

        // Cancels the previous timer so it cannot clear the highlight of the row chosen now.
        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        upgradeOtherDeviceInfo.setIsPostion(false);
                        sameFirmwareListAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Filled only for the window picker.
        Bundle networkBundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back_page:
                onBackPressed();
                break;
            case R.id.upgrade_time:// 同步时间
                // Window edits need peer upgrade support, an active path, no peer broadcasting, no
                // waiting or running device upgrade (states 1 and 2) and no gateway mode 3.
                if (!isNetworkUpgradeVersion){
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                if (isMeshUpgradeFirmware) {
                    if (isOtherDeviceBroadcastsFirmware){
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                    if (mainDeviceNetworkUpgradeState == 1 || mainDeviceNetworkUpgradeState == 2){
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                } else if (isGatewayUpgradeFirmware){
                    if (gatewayBroadcastsFirmwareMode == 3){
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                }else {
                    showToast(R.string.mesh_upgrade034);
                    return;
                }
                // Passes the current window so the picker opens on it; the chosen values come back
                // in onActivityResult.
                networkBundle.putInt("upgrade_time_start_hour", startHour);
                networkBundle.putInt("upgrade_time_start_minute", startMinute);
                networkBundle.putInt("upgrade_time_end_hour", endHour);
                networkBundle.putInt("upgrade_time_end_minute", endMinute);
                startForResult(networkBundle, REQUESTCODE_SELECT_TIME, NetworkUpgradeSeletTimeActivity.class);
                break;
            case R.id.tv_synchronize:
                // The describe page receives 1 for Sigmesh and 0 for Telink.
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.synchronize_but:
                // For Sigmesh the switch only changes local state; nothing is sent until an
                // upgrade is started.
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }
                if (!isNetworkUpgradeVersion){
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // Turning the switch off asks for confirmation first when the device is waiting
                // (state 1) or the gateway is in mode 3.
                if (isOtherDevicesUpgradeButOpen){
                    if (isMeshUpgradeFirmware) {
                        if (mainDeviceNetworkUpgradeState == 1) {
                            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade040))).toString(), false);
                            return;
                        }
                    } else if (isGatewayUpgradeFirmware){
                        if (gatewayBroadcastsFirmwareMode == 3){
                            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade032))).toString(), false);
                            return;
                        }
                    }else {
                        showToast(R.string.mesh_upgrade034);
                        return;
                    }
                }else {
                    // Turning it on is refused while a peer or the gateway is already broadcasting
                    // firmware.
                    if (isMeshUpgradeFirmware){
                        if (isOtherDeviceBroadcastsFirmware){
                            showToast(R.string.mesh_upgrade004);
                            return;
                        }
                    }else if (isGatewayUpgradeFirmware){
                        if (gatewayBroadcastsFirmwareMode == 3){
                            showToast(R.string.mesh_upgrade004);
                            return;
                        }
                    }else {
                        showToast(R.string.mesh_upgrade034);
                        return;
                    }
                }
                // The command sends the inverted switch value; the switch itself flips only when
                // the device or shadow reply arrives.
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                } else if (isGatewayUpgradeFirmware){
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                }
                break;
        }
    }

    /**
     * Mesh升级按钮点击
     */
    @Override
    public void onClick(View view, int state) {
        // The second argument is the button state at the time of the click: 0 starts an upgrade, 3
        // retries after failure, 6 checks the server again.
        switch (state) {
            case 0:
                // WiCom lamps first read their stored Wi-Fi; if no SigmeshLightProgressEvent-style
                // reply arrives in 6000 ms, the loading closes with a toast.
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
                    showLoading();
                    delayHandler.postDelayed(() -> {
                        dismissLoading();
                        showToast(R.string.common_mix_137);
                    }, 6000);
                    // Arms onDeviceConfigEvent so it reacts only to the reply asked for here.
                    isOpCofingAction = true;
                    DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                }else {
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

    /**
     * True only between a WiCom Wi-Fi request and its reply.
     */
    private boolean isOpCofingAction = false;
    public void startUpgrade() {
        // Sigmesh sends its update commands and waits up to 30000 ms; the first progress event for
        // this device removes the timeout.
        if (deviceType == DeviceType.SIGMESH){
            showLoading();
            setSigmeshUpgrade();
            delayHandler.postDelayed(sigmeshUpgradeRunnable, 30000);
            return;
        }
        if (isMeshUpgradeFirmware){
            if (isOtherDeviceBroadcastsFirmware){
                showToast(R.string.mesh_upgrade004);
                return;
            }
        }else if (isGatewayUpgradeFirmware){
            if (!isNetworkUpgradeVersion) {
                showToast(R.string.mesh_upgrade048);
                return;
            }
            if (gatewayBroadcastsFirmwareMode == 3){
                showToast(R.string.mesh_upgrade004);
                return;
            }
        }
        // When the device reports waiting, upgrading or failed sync upgrade, the user must confirm
        // turning peer upgrade off before this upgrade goes ahead.
        if (mainDeviceNetworkUpgradeState == 1 || mainDeviceNetworkUpgradeState == 2 || mainDeviceNetworkUpgradeState == 4){
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(),true);
        }else {
            mainDeviceUpgrade();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Ignores replies that were not asked for here or that arrive while the screen is not in
        // front, then disarms the flag.
        if (!isOpCofingAction || !isFront) return;
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---"+event.smvm_mlo_wifi.toString());
        // Cancels the 6000 ms timeout along with any other delayed task.
        delayHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
        // No stored SSID sends the user to Wi-Fi setup for this WiCom device; otherwise the
        // upgrade goes on.
        if (ssidPaw == null || ssidPaw.isEmpty()){
            Bundle arg = new Bundle();
            arg.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            arg.putInt("bundle_key_config_wifi_index", 0);
            startActivity(arg, CameraConfigureWifiActivity.class);
        }else {
            startUpgrade();
        }
    }

    /**
     * Sigmesh 设置同步更新
     */
    private void setSigmeshUpgrade(){
        // 当前灯泡时间
        SigmeshUtils.setNode(mDeviceDto);
        // setNode picks the target of the next command, so the main device (true) is updated
        // first, then each peer gets syncTime and an update (false) with the same window, only
        // while the switch is open.
        SigmeshClient.getInstance().updateFirmware(true, startHour, startMinute, endHour, endMinute);
        if (isOtherDevicesUpgradeButOpen){
            if (requestOtherDeviceList != null){
                for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList){
                    SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                    SigmeshClient.getInstance().syncTime();
                    SigmeshClient.getInstance().updateFirmware(false, startHour, startMinute, endHour, endMinute);
                }
            }
        }
    }


    /**
     * 主设备开始升级
     */
    private void mainDeviceUpgrade(){
        if (isMeshUpgradeFirmware) {
            // A device that already reports upgrading is left alone.
            if (mainDeviceNetworkUpgradeState == DURING_UPGRADE) {
                return;
            }
            // Without a URL the button goes to the retry state with label 18.
            if (StringUtil.isEmpty(downloadFirmwareUrl)) {
                setUpgradedFailedUI(18);
                return;
            }
            upgradeDesc.setVisibility(View.GONE);
            // The description is hidden while the download and OTA take over the header.
            downloadFirmware(downloadFirmwareUrl);
        } else if (isGatewayUpgradeFirmware){
            // The gateway path asks for confirmation before sending the command.
            gatewayUpgradeDialog();
        } else {
            showToast(R.string.mesh_upgrade034);
        }
    }

    /**
     * 设置升级失败UI
     */
    private void setUpgradedFailedUI(int failText) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        // State 3 is the retry state, whose click calls startUpgrade again.
        upgradeButton.setState(3, failText);
    }


    /**
     * 打开网关升级的弹窗
     */
    private void gatewayUpgradeDialog() {
        String content = getResources().getString(R.string.mesh_upgrade028);
        String secondMsg = getResources().getString(R.string.mesh_upgrade029);
        String confirmText = getResources().getString(R.string.common_group_021);
        // Confirming sends the gateway command with peer upgrade enabled; cancelling sends
        // nothing.
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, content, secondMsg, confirmText, new CommonCenterDialog.OnClickListener() {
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
     * 发送网关升级
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean isOpenOtherDevicesUpgradeAction){
        // Writes the window to the device first (the gateway path always sends peer upgrade off
        // there), then sends the gateway the target version, URL, window, MD5 and enable flag.
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour + ":" + startMinute + "=end:" + endHour + ":" + endMinute + "=enabled:" + isOpenOtherDevicesUpgradeAction);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, isOpenOtherDevicesUpgradeAction);
    }

    /**
     * 手动获取网关状态
     */
    public void getShadowData(){
        // Asks for the shadow of every gateway marked true in AWSIotConfig.gatewayStateList; each
        // answer arrives as a MqttGatewayInfoEvent.
        for (Map.Entry<String, Boolean> gatewayEntry : AWSIotConfig.gatewayStateList.entrySet()) {
            if (gatewayEntry.getValue()){
                String major = gatewayEntry.getKey();
                LogUtil.e("================getThingsShadow=========="+major);
                GatewayUtils.getInstance().getThingsShadow(major);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent event){
        // Any shadow answer closes the loading, but the mesh path ignores its content.
        if (isFinishing()) return;
        dismissLoading();
        LogUtil.e("================getThingsShadow=========="+event.getShadowInfo());

        if (isMeshUpgradeFirmware){
            return;
        }
        GatewayShadowInfo shadowInfo = event.getShadowInfo();
        if (shadowInfo == null) return;
        GatewayShadowInfo.MeshUp meshUp = shadowInfo.getMeshup();
        if (meshUp == null) return;
        // The mode is stored before the URL check, so it updates even when the shadow carries no
        // URL.
        gatewayBroadcastsFirmwareMode = meshUp.getMode();
        String downLoadUrl = meshUp.getUrl();
        if (StringUtil.isEmpty(downLoadUrl)) {
            return;
        }
        // A shadow for this firmware drives the gateway UI; a different or missing local URL falls
        // back to asking the device directly.
        boolean isSameFiremware = !StringUtil.isEmpty(downloadFirmwareUrl) && isSameFirmware(downloadFirmwareUrl, downLoadUrl);
        if (isSameFiremware){
            setGatewayUpgradeUI(meshUp);
        }else {
            getUpgradeStateByTelink();
        }
    }

    /**
     * 判断升级固件是否相同
     */
    private boolean isSameFirmware(String firmwareServer, String firmwareDevice){
        // When either URL lacks the expected tail, the two must be equal strings.
        if (!MeshLightUtils.hasVersionTail(firmwareServer) || !MeshLightUtils.hasVersionTail(firmwareDevice)) return firmwareServer.equals(firmwareDevice);
        // A URL without a '/' followed by at least two '_' in the file name matches only the same
        // URL (checked above). For a path ending in /fw_8258_12.bin, idServer
        // is "/fw_8258" and the compared part is "_8258".
        String idServer = firmwareServer.substring(firmwareServer.lastIndexOf('/'), firmwareServer.lastIndexOf('_'));
        String idDevice = idServer.substring(idServer.lastIndexOf("_"));

        // The same extraction is applied to the URL the gateway holds, and the two extracted parts
        // are then compared.
        String idServerSend = firmwareDevice.substring(firmwareDevice.lastIndexOf('/'), firmwareDevice.lastIndexOf('_'));
        String idDeviceSend = idServerSend.substring(idServerSend.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware======="+idDevice + "====="+ idDeviceSend);
        return idDevice.equals(idDeviceSend);
    }


    /**
     * 设置网关升级状态
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshUp){
        // Enter and exit strings are parsed into the shared window fields before the switch and
        // window text are refreshed.
        boolean isGatewayBroadcastsFirmware = meshUp.getMode() > 0;
        String timeStart = meshUp.getEnter();
        String timeEnd = meshUp.getExit();

        if (!StringUtil.isEmpty(timeStart)) splitShadowTimeInfo(timeStart, true);
        if (!StringUtil.isEmpty(timeEnd)) splitShadowTimeInfo(timeEnd, false);
        setNetworkUpgradeTimeUI(isGatewayBroadcastsFirmware);

        upgradeDesc.setVisibility(isGatewayBroadcastsFirmware ? View.VISIBLE : View.GONE);

        if (isGatewayBroadcastsFirmware){
            // Inside the window the button shows state 5 if the device reports upgrading,
            // otherwise 4; outside it, state 4 with the window text.
            if (MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute)){
                if (isMainDeviceNeedUpgrade) {
                    if (mainDeviceNetworkUpgradeState == 2) {
                        upgradeButton.setState(5, 17);
                    } else {
                        upgradeButton.setState(4, 17);
                    }
                }
                upgradeDesc.setText(getResources().getString(R.string.mesh_upgrade030));
            }else {
                if (isMainDeviceNeedUpgrade) {
                    upgradeButton.setState(4, 16);
                }
                StringBuilder builder = new StringBuilder();
                String time = "";
                // A localized prefix is put before the end time when MeshLightUtils.isTomorrow
                // returns true, e.g. start 2,0 and end 6,0 give "02:00-06:00" without it.
                if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)){
                    time = getResources().getString(R.string.common_mix_217) +" ";
                }
                builder.append( String.format("%02d:%02d", startHour, startMinute))
                        .append("-")
                        .append(time)
                        .append( String.format("%02d:%02d", endHour, endMinute));
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), builder.toString())));
            }
        }else {
            // Not broadcasting: a device that needs the update gets the start state 0 back.
            if (isMainDeviceNeedUpgrade) {
                upgradeButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }

    }

    /**
     * 解析网关影子中的时间（"时,分"）
     */
    private void splitShadowTimeInfo(String time, boolean isStartTime){
        // Expects "hour,minute", so "2,30" gives 2 and 30; fewer than two parts leaves the fields
        // unchanged, and non-numeric parts throw NumberFormatException.
        String[] timeSpilt = time.split(",");
        if (timeSpilt.length >= 2){
            if (isStartTime){
                startHour = Integer.parseInt(timeSpilt[0]);
                startMinute = Integer.parseInt(timeSpilt[1]);
            }else {
                endHour = Integer.parseInt(timeSpilt[0]);
                endMinute = Integer.parseInt(timeSpilt[1]);
            }
        }
    }

    /**
     * Mesh设置网络升级信息
     */
    private void setNetworkUpgradeInfo(boolean isOpenOtherDevicesUpgradeAction,
                                       int startHour,
                                       int startMinute,
                                       int endHour,
                                       int endMinute) {
        // Stores the requested value before the gateway override, so the refusal check in
        // onMeshNetworkUpgradeEvent compares against what the user asked for.
        this.isOpenOtherDevicesUpgradeAction = isOpenOtherDevicesUpgradeAction;
        if (isGatewayUpgradeFirmware) isOpenOtherDevicesUpgradeAction = false;
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, isOpenOtherDevicesUpgradeAction,
                startHour, startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // On the mesh path the device is queried right after the write, and its answer updates the
        // switch and window through onMeshNetworkUpgradeEvent.
        if (isMeshUpgradeFirmware) {
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }


    }


    /**
     * 打开同步界面会返回的值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed picker result is used; any other request or a cancel is ignored.
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            int startTimeHour = bundle.getInt("upgrade_time_start_hour");
            int startTimeMinute = bundle.getInt("upgrade_time_start_minute");
            int endTimeHour = bundle.getInt("upgrade_time_end_hour");
            int endTimeMinute = bundle.getInt("upgrade_time_end_minute");
            // Sigmesh 设备只更新本地时间
            if (deviceType == DeviceType.SIGMESH) {
                startHour = startTimeHour;
                startMinute = startTimeMinute;
                endHour = endTimeHour;
                endMinute = endTimeMinute;
                setSycnTimerUI();
                return;
            }
            showLoading(SHOWLOADING_TIMEOUT);
            if (isMeshUpgradeFirmware) {
                setNetworkUpgradeInfo(isOtherDevicesUpgradeButOpen, startTimeHour, startTimeMinute, endTimeHour, endTimeMinute);
            } else if (isGatewayUpgradeFirmware){
                sendGatewayUpgradeCommand(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute, isOtherDevicesUpgradeButOpen);
            }
        }
    }

    /**
     * Chosen once in initDate from the connect model.
     */
    public enum DeviceType {
        TELINK,         // Telink 设备
        SIGMESH,        // Sigmesh 设备
    }

    /**
     * Null until initDate runs, and stays null when init returns early.
     */
    public DeviceType deviceType;            // 当前设备的类别

    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed="+mDeviceDto.isDeviceOnLine()+"="+upgradeStatus);
        // Only a running Bluetooth OTA blocks leaving; gateway and Sigmesh upgrades let the user
        // go back.
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) {
            showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
            return;
        }

        super.onBackPressed();
    }


    private void showCancelUpgradeDialog(String content) {
        String cancelUpgrade = getResources().getString(R.string.mesh_upgrade024);
        String keepUpgrade = getResources().getString(R.string.mesh_upgrade023);
        // Cancel finishes this activity through AppManager; confirm does nothing, so the OTA keeps
        // running.
        cancelUpgradeDialog = new CommonCenterDialog(mContext, content, cancelUpgrade, keepUpgrade, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(BulbLightTelinkNetworkUpgradeActivity.class);
            }

            @Override
            public void onConfirm() {

            }

        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     *  关闭允许同版本升级
     * @param content
     */
    private void showCancelNetworkUpgradeDialog(String content, boolean isClickUpgradeBut) {
        // Cancel turns peer upgrade off along the active path; confirm leaves everything
        // unchanged.
        String cancelUpgrade = getResources().getString(R.string.mesh_upgrade024);
        String keepUpgrade = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, content, cancelUpgrade, keepUpgrade, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                // From the upgrade button, the main upgrade starts 2000 ms after the off command,
                // giving the device time to apply it.
                if (isClickUpgradeBut){
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        setNetworkUpgradeInfo(false,startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware){
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, false);
                    }
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            mainDeviceUpgrade();
                        }
                    }, 2000);
                }else {
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        setNetworkUpgradeInfo(false,startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware){
                        // The gateway path here sends the inverted switch value, while the mesh
                        // path sends false.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every posted task and the locate timer, so none of them touch views after the
        // screen is gone.
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
    }

    // ******************************************** TelinkMesh 逻辑 start ********************************************************

    /**
     * 获取当前设备升级状态
     */
    private void getUpgradeStateByTelink() {
        // An empty mesh address skips the query, so mainDeivceMeshAddress keeps its previous
        // value.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // Cached here for later setNetworkUpgradeInfo calls.
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * 处理数据同步升级状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent event) {
        if (isFinishing()) return;
        // Loading closes for any such event, even one for another device.
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // Only reports for this device's mesh address are applied.
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            MeshNetworkUpgradeInfo info = event.getNetworkUpgradeInfo();
            if (info == null) return;
            boolean enabled = info.isEnabled();
            startHour = info.getStartHour();
            startMinute = info.getStartMinute();
            endHour = info.getEndHour();
            endMinute = info.getEndMinute();
            int otherDevciceNetworkState = info.getNetworkState();
            int state = info.getState();
            // The flags are stored before setMainDeviceTopStateUI runs, because that method reads
            // both.
            isOtherDevicesUpgradeButOpen = enabled;
            mainDeviceNetworkUpgradeState = state;
            setMainDeviceTopStateUI(state);
            setNetworkUpgradeTimeUI(enabled);
            // Asked to enable but reported disabled means the device did not accept it, so the
            // user is told.
            if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen){
                showToast(R.string.mesh_upgrade043);
            }
            // A peer broadcasting while this device is not waiting marks firmware broadcasting in
            // progress.
            if (otherDevciceNetworkState == 1 && state != 1){
                setOtherDeviceBroadcasts();
            }
        }
    }

    /**
     * 当前设备版本返回的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent upgradeStateEvent) {
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + upgradeStateEvent.toString());
        // Reports can be for this device or for any listed peer, matched by mesh address.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // 状态返回的设备不是自身
        if (upgradeStateEvent.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            // 请求数据中的设备
            for (UpgradeOtherDeviceInfo requestFirmwareItemInfo : sameFirmwareDeviceList) {
                if (StringUtil.isEmpty(requestFirmwareItemInfo.getMeshAddress())) continue;
                if (upgradeStateEvent.getMeshAddress() == Integer.parseInt(requestFirmwareItemInfo.getMeshAddress())) {
                    requestFirmwareItemInfo.setUpgradeState(upgradeStateEvent.getUpgradeState());
                    String version = MeshLightUtils.packageFirmwareVersion(upgradeStateEvent.getVersion());
                    // A reported version newer than the stored one is saved and reported to the
                    // server, e.g. stored 1.0.1 and reported 1.0.2.
                    if (MeshLightUtils.compareFirmwareVersion(version, requestFirmwareItemInfo.getFirmwareVersion())){
                        requestFirmwareItemInfo.setFirmwareVersion(version);
                        updateServiceDeviceVersion(requestFirmwareItemInfo.getDeviceCode(), version);
                    }
                    if (!StringUtil.isEmpty(serverDeviceNewVersion)){
                        // The peer's flag is refreshed against the server version using the
                        // reported version.
                        requestFirmwareItemInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, version));
                    }
                    // 其他设备自动升级
                    if (upgradeStateEvent.getUpgradeState() == 1){
                        setOtherDeviceBroadcasts();
                    }
                    break;
                }
            }
            // A report for an unlisted address still refreshes the list.
            if (sameFirmwareListAdapter != null) {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        } else {
            // Reports for the main device only update the stored state and the header.
            mainDeviceNetworkUpgradeState = upgradeStateEvent.getUpgradeState();
            setMainDeviceTopStateUI(upgradeStateEvent.getUpgradeState());
        }
    }


    /**
     * 设置同版本设备广播版本信息
     */
    private void setOtherDeviceBroadcasts(){
        isOtherDeviceBroadcastsFirmware = true;
        // The time and config row is hidden while the button is in state 5 or 1 and shown
        // otherwise.
        boolean visible = upgradeButton.getState() == 5 || upgradeButton.getState() == 1;
        rlNetworkUpgrade.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Set from the server reply's upgrade flag, and set to true after a confirmed Telink OTA.
     */
    private boolean isNetworkUpgradeVersion;
    /**
     * 更新设置同步升级信息
     */
    private void setNetworkUpgradeTimeUI(boolean enabled) {
        // Also writes the switch flag, so every caller changes state and picture together.
        isOtherDevicesUpgradeButOpen = enabled;
        synchronizeBut.setImageResource(enabled ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    public void setSycnTimerUI(){
        // Formats the window with two-digit fields, e.g. 2:0 to 6:0 gives "02:00-06:00", with the
        // "tomorrow" prefix before the end time when isTomorrow returns true.
        StringBuilder builder = new StringBuilder();
        String time = "";
        if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)){
            time = getResources().getString(R.string.common_mix_217) +" ";
        }
        builder.append( String.format("%02d:%02d", startHour, startMinute))
                .append("-")
                .append(time)
                .append( String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(builder);
    }


    /**
     * 手机开关蓝牙时的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing() || event == null)
            return;

        switch (event.getBlueState()) {
            // Turning Bluetooth on only records it; the device's online state waits for its own
            // event.
            case BluetoothAdapter.STATE_ON:

                isBluetoothEnabled = true;
                break;

            case BluetoothAdapter.STATE_OFF:

                isBluetoothEnabled = false;
                // With Bluetooth off the device counts as offline, which moves the flags to the
                // gateway path if its gateway is online.
                mDeviceDto.setDeviceOnLine(false);
                setDeviceOnlineState();
                // A running OTA is marked failed at once, since it cannot go on without Bluetooth.
                if (upgradeStatus == DURING_UPGRADE) {
                    upgradeStatus = UPDATE_FAILED;
                    setUpgradeFailViewUI();
                }

                break;
        }
    }


    private String getFolderPath() {
        // Creates only the last folder level under the cache directory.
        final String folderPath = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File folder = new File(folderPath);
        if (!folder.isDirectory()) {
            folder.mkdir();
        }
        return folderPath;
    }

    /**
     * 下载固件文件
     *
     * @param meshBinFileUrl 下载地址
     */
    private void downloadFirmware(String meshBinFileUrl) {
        // Loading stays up to 120000 ms and is closed by the first OTA progress event or a
        // failure.
        showLoading(UPGRADED_TIMEOUT);
        // 固件本地存储地址
        final String meshLightUpdatePath = getFolderPath()
                + File.separator
                + System.currentTimeMillis()
                + File.separator
                + firmware_name
                + "."
                + meshBinFileUrl.substring(meshBinFileUrl.lastIndexOf(".") + 1);
        LogUtil.e("downloadFirmware =url:" + meshBinFileUrl + "==meshLightUpdatePath:" + meshLightUpdatePath);
        File file = new File(meshLightUpdatePath);
        // Removes any file already at this path so the download starts clean.
        if (file.exists()) {
            file.delete();
        }
        FileDownloader.getImpl().create(meshBinFileUrl)
                .setPath(meshLightUpdatePath).setListener(new FileDownloadLargeFileListener() {
            @Override
            protected void pending(BaseDownloadTask baseDownloadTask, long l, long l1) {
            }

            @Override
            protected void progress(BaseDownloadTask baseDownloadTask, long l, long l1) {
            }

            @Override
            protected void completed(BaseDownloadTask baseDownloadTask) {
                LogUtil.e("=Downloader completed=");
                // A missing expected MD5 fails like a mismatch, so no unchecked file is flashed.
                String fileMd5 = MD5Util.getFileMD5(meshLightUpdatePath);
                LogUtil.e("===baseDownloadTask===" + fileMd5 + "===" + fileMd5Val);
                if (StringUtil.isEmpty(fileMd5Val) || !fileMd5.equals(fileMd5Val)) {
                    dismissLoading();
                    setUpgradedFailedUI(9);
                    setUpgradeFailViewUI();
                    return;
                }
                // Loads the file into firmware and tarVersion before connecting; a read failure
                // leaves firmware null.
                readFirmware(meshLightUpdatePath);
                if (firmware == null) {
                    dismissLoading();
                    setUpgradedFailedUI(9);
                    setUpgradeFailViewUI();
                    return;
                }
                // Connecting directly or after a scan ends in the OTA chain started by startOta.
                prepareConnectDevice();
            }

            @Override
            protected void paused(BaseDownloadTask baseDownloadTask, long l, long l1) {
            }

            @Override
            protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {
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

    private void readFirmware(String firmwarePath) {
        // The buffer is sized from available() and filled in one read; an IOException clears both
        // firmware and tarVersion.
        try (InputStream inputStream = new FileInputStream(firmwarePath)) {
            firmware = new byte[inputStream.available()];
            inputStream.read(firmware);
            byte[] arrays = new byte[4];
            // Copies bytes 2 to 5 and turns them into the four-character target version.
            System.arraycopy(firmware, 2, arrays, 0, 4);
            tarVersion = new String(arrays);
        } catch (IOException e) {
            e.printStackTrace();
            firmware = null;
            tarVersion = null;
        }
    }

    /**
     * 连接当前设备升级
     */
    private void prepareConnectDevice() {
        // Resets the OTA progress flags, since this also runs again after a logout during the
        // upgrade.
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
        // Already connected to this device's serial: start OTA now; otherwise scan for it first.
        if (deviceInfo != null && !StringUtil.isEmpty(mDeviceDto.getDeviceMac())
                && deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            startOta();
        } else {
            startScan();
        }
    }

    /**
     * The guard and the synchronized lock keep login events from starting the command chain twice.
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
     * 获取设备OTA状态命令
     */
    private void getDeviceOTAState() {
        // Sent without waiting for a reply; after 1000 ms setDeviceOTAMode runs anyway.
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, new byte[]{0x20, 0x05});
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }

    /**
     * Not removed by any reply in this class, so it always continues the chain after its delay.
     */
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };

    /**
     * 开启升级模式命令
     */
    private void setDeviceOTAMode() {
        // Empty mesh id sends address 0.
        int meshAddress = 0;
        if (!StringUtil.isEmpty(deviceMeshId)) {
            meshAddress = Integer.parseInt(deviceMeshId);
        }
        // The address goes low byte first, e.g. 300 (0x012C) gives 0x2C then 0x01.
        byte address1 = (byte) (meshAddress & 0xff);
        byte address2 = (byte) (meshAddress >> 8 & 0xff);
        byte[] params = new byte[]{0x10, 0x06, 0x00, address1, address2};
        LogUtil.e("--------set device OTA mode--------meshAddress:" + meshAddress);
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, params);
        // After 500 ms the firmware push starts, whether or not the device answered.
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
        // A null buffer stops the chain without sending anything.
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }


    /**
     * 开始扫描
     */
    private void startScan() {
        LogUtil.e("=startScan=");
        // Scans for this device's mesh account name for 15 seconds after putting the service in
        // idle mode.
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(mDeviceDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    /**
     * 设备扫描监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent scanEvent) {
        switch (scanEvent.getScanResult()) {
            // A timeout only logs, while a completed scan starts a new one, so scanning repeats
            // until the device is found or the screen leaves.
            case 2: // LE_SCAN_TIMEOUT
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 3: // LE_SCAN_COMPLETED
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
            case 1: // 扫描到设备
                onLeScanInfo(scanEvent.getDeviceInfo());
                break;
        }
    }


    /**
     * 找到当前需要升级的设备连接升级
     */
    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("=onLeScanInfo=" + deviceInfo.serialNumber + "---" + mDeviceDto.getDeviceMac());
        // The serial number must equal the saved MAC, ignoring case; matching stops the scan and
        // connects with argument 20.
        if (deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + mDeviceDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }


    /**
     * 设备状态监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent deviceEvent) {
        // Drives the Telink OTA flow: connected leads to login, login to startOta, then progress,
        // completion and a version check after reconnecting.
        switch (((DeviceInfo) deviceEvent.getDeviceEvent().getArgs()).status) {
            case 3: // STATUS_LOGIN
                DeviceInfo connectDevice = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=" + "Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + connectDevice.serialNumber);
                // Logins while no upgrade was started here are ignored.
                if (upgradeStatus == NOT_UPGRADED) return;
                // After success or failure a new login only shows state 2 with the target version
                // on both sides.
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    upgradeButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019),
                            getFormatVersion(serverDeviceNewVersion), getFormatVersion(serverDeviceNewVersion))));
                    return;
                }
                TelinkLightService.Instance().enableNotification();
                // After a logout that was not at completion, a fresh login starts the OTA chain
                // again.
                if (!otaCompleted) {
                    startOta();
                }
                break;
            case 1: // STATUS_CONNECTED
                LogUtil.e("---STATUS_CONNECTED=");
                // A failed upgrade does not log in again after reconnecting.
                if (upgradeStatus != UPDATE_FAILED){
                    loginMesh();
                }
                break;
            case 4: // STATUS_LOGOUT
                LogUtil.e("=STATUS_LOGOUT=" + "otaCompleted:" + otaCompleted);
                // During an upgrade, every pending task is cancelled; after completion a scan
                // reconnects for the version check, otherwise prepareConnectDevice retries after
                // 2000 ms.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED) {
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
                        }, 2000);
                    }
                }
                break;
            case 52: // STATUS_OTA_PROGRESS
                // The first progress event closes the 120000 ms loading.
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=" + "Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo.serialNumber);
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) deviceEvent.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=" + "progress:" + otaDeviceInfo.progress + "%");
                upgradeButton.setDownLoadProgress(otaDeviceInfo.progress);
                // Progress proves the Bluetooth path, so it and the DURING_UPGRADE status are set
                // here even if online state changed.
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;
            case 50: // STATUS_OTA_COMPLETED
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                // Shows completion and reports the new version at once; final success is confirmed
                // by the version check after reconnecting.
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                upgradeButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                // 推送版本更新消息
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            case 60: // STATUS_GET_FIRMWARE_COMPLETED
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                String version = ((DeviceInfo) deviceEvent.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // Success needs a finished OTA and a reported revision equal to the four
                // characters read from the file.
                if (otaCompleted && tarVersion.equals(version)) {
                    upgradeStatus = UPDATE_SUCCESS;
                    LogUtil.e("------------ota success------------------");
                    mainDeviceCurrentVersion = serverDeviceNewVersion;  // 当前设备版本信息
                    isNetworkUpgradeVersion = true;
                    llSameFirmwareTitle.setVisibility(View.VISIBLE);
                    upgradeDesc.setVisibility(View.GONE);
                    // Success turns on peer upgrade support and shows the peer list before the
                    // phone rejoins the mesh.
                    updateOtherDeviceListViewUI(requestOtherDeviceList);
                    autoConnectMesh();
                }
                break;
            case 61: // STATUS_GET_FIRMWARE_FAILURE
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                // Failing to read the firmware version puts the button in the retry state without
                // changing upgradeStatus.
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
            case 51: // STATUS_OTA_FAILURE
                LogUtil.e("=STATUS_OTA_FAILURE=");
                // OTA failure sets UPDATE_FAILED, so later connections neither log in nor restart
                // the OTA.
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
            default:

                break;
        }
    }

    /**
     * 主设备升级成功后，手机回连Mesh
     */
    private void autoConnectMesh() {
        // Rejoins the family's mesh and posts the new version so other screens refresh.
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        MeshClient.getInstance().autoConnect(this, familyRoomInfo);

        // 更新界面显示数据
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, serverDeviceNewVersion, mDeviceDto));
    }

    /**
     * 连接后登录Mesh
     */
    private void loginMesh() {
        // Needs a mesh name and password; the account and password are each converted to 16-byte
        // arrays for login.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshName()) && !TextUtils.isEmpty(mDeviceDto.getMeshPassword())) {
            LogUtil.e("=loginMesh=" + " Account:" + mDeviceDto.getMeshAccount());
            TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16)
                    , Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
        }
    }

    /**
     * 设置头部升级按钮状态
     */
    private void setMainDeviceTopStateUI(int state) {
        // Button state 1 is left untouched.
        if (upgradeButton.getState() == 1) return;
        // A device reporting upgrading (2) that still needs the update shows state 5.
        if (state == 2 && isMainDeviceNeedUpgrade) {
            upgradeButton.setState(5, 20);
        }
        if (isMeshUpgradeFirmware) {
            // With peer upgrade on, state 1 shows a waiting message and any other state shows the
            // window, e.g. "02:00-06:00".
            if (isOtherDevicesUpgradeButOpen) {
                String content;
                if (state == 1) {
                    content = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder builder = new StringBuilder();
                    String time = "";
                    if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)){
                        time = getResources().getString(R.string.common_mix_217) +" ";
                    }
                    builder.append( String.format("%02d:%02d", startHour, startMinute))
                            .append("-")
                            .append(time)
                            .append( String.format("%02d:%02d", endHour, endMinute));
                    content = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), builder.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(content);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }

    }

    private void setUpgradingViewUI() {
        // Sigmesh and Telink use different "upgrading" texts; the version line shows the target
        // version.
        String upgradeText = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(upgradeText);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020),
                getFormatVersion(serverDeviceNewVersion))));
    }

    private void setUpgradeSuccessViewUI() {
        // Shows the server version as current, without changing mainDeviceCurrentVersion.
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021),
                getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    private void setUpgradeFailViewUI() {
        // Shows current and target versions again so the user can retry.
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019),
                getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    private String getFormatVersion(String version) {
        // Empty or null versions show as empty text instead of being formatted.
        if (StringUtil.isEmpty(version)) {
            return "";
        }
        return MeshLightUtils.packageFirmwareVersion(version);

    }


    // ******************************************** TelinkMesh 逻辑 end ********************************************************

    /**
     * ****************刷新局部item*****************
     */
    private void delayRefreshList(long delayMillis) {
        // Posts the refresh so it runs after the current main-thread work.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, delayMillis);
    }

    /********************************************** 上下线状态监听 start *******************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent statusEvent) {
        if (isFinishing() || statusEvent == null) return;
        // Only events for this device's mesh address apply; gateway events set the gateway flag,
        // others the device flag.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        if (statusEvent.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            if (statusEvent.isGateway()) {
                mDeviceDto.setGatewayOnLine(statusEvent.isConnected());
            } else {
                mDeviceDto.setDeviceOnLine(statusEvent.isConnected());
            }
            // Re-derives the mesh or gateway path from the new flags.
            setDeviceOnlineState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent offLineNotifyEvent) {
        if (isFinishing()) return;
        // Any offline notice marks this device offline, whatever device it names.
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    /**
     * 设置设备状态
     */
    private void setDeviceOnlineState() {
        // Example: device online means mesh path; device offline with gateway online means gateway
        // path; both offline leaves both false, and the actions show a toast.
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }

    /********************************************** 上下线状态监听 end *******************************************************/

    /********************************************** SIgmesh 逻辑 start *******************************************************/

    /**
     * Sigmesh 读取同步升级时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) return;
        SMVM_MLO_UPDATE_PARAM updateParam = event.param;
        // Replies with a nonzero ack or mode 0 leave the window unchanged.
        if (updateParam.cmd_ack != 0) return;
        if (updateParam.mode == 0) return;
        // Enter and exit are minute counts, turned into milliseconds; e.g. enter 120 gives 7200000
        // ms, read back as an hour and minute by DateUtils.
        Date date_enter = new Date(updateParam.enter * 60 * 1000);// 分钟转毫秒
        Date date_exit = new Date(updateParam.exit * 60 * 1000);// 分钟转毫秒
        startHour = DateUtils.getHour(date_enter);
        startMinute = DateUtils.getMinute(date_enter);
        endHour = DateUtils.getHour(date_exit);
        endMinute = DateUtils.getMinute(date_exit);
        setSycnTimerUI();
    }

    /**
     * Sigmesh 升级进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        // WiCom events for another MAC are dropped before anything else.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())){
            if (!TextUtils.equals(event.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase())){
                return;
            }
        }
        if (isFinishing()) return;
        // Progress is taken as an absolute value; 254 and 255 mean failure, 100 means done,
        // anything else is a percentage.
        int progress = Math.abs(event.param.progress);
        // Matches the main device by Sigmesh address or, for WiCom, by destination MAC; other
        // events are checked against the peers.
        if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress())
                || (event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), event.param.dst.toUpperCase()))) {
            dismissLoading();
            // The first matching event removes the 30000 ms timeout posted by startUpgrade.
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            if (progress == 254 || progress == 255) {
                setUpgradedFailedUI(19);
            } else if (progress == 100) {
                // On success the server is told about the new version right away.
                upgradeButton.setState(2, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
            } else {
                upgradeButton.setDownLoadProgress(progress);
                // The "upgrading" text is set only once, when the description is still hidden.
                if (upgradeDesc.getVisibility() == View.GONE) {
                    setUpgradingViewUI();
                }
            }
        } else {
            if (requestOtherDeviceList == null) return;
            for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                if (StringUtil.isEmpty(deviceInfo.getSigmeshAddress())) continue;
                // Peers match by Sigmesh address: failure sets row state 5, 100 marks the row
                // current with the server version, any other value sets state 2.
                if (event.param.srcAddress == Integer.parseInt(deviceInfo.getSigmeshAddress())) {
                    if (progress == 254 || progress == 255) {
                        deviceInfo.setUpgradeState(5);
                    } else if (progress == 100) {
                        deviceInfo.setFirmwareNeedUpdate(false);
                        deviceInfo.setFirmwareVersion(serverDeviceNewVersion);
                    }else {
                        deviceInfo.setUpgradeState(2);
                    }
                    sameFirmwareListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Runs only when no progress arrives within 30000 ms of startUpgrade.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };

    /**
     * 设置同步和配置界面UI
     */
    private void setSigmeshUI(Boolean useUpdateTime) {
        // Only changes the local switch flag and picture; setSigmeshUpgrade reads the flag later.
        isOtherDevicesUpgradeButOpen = useUpdateTime;
        synchronizeBut.setImageResource(useUpdateTime ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    /********************************************** SIgmesh 逻辑 end *******************************************************/

    @Override
    protected int getViewId() {
        // The activity layout, which holds the back button and the list that carries the header.
        return R.layout.activity_mesh_network_upgrade;
    }
}
