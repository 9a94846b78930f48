/*
 * Runs firmware upgrades for one down light and lists the other devices that share its firmware.
 * The server's firmware check decides whether the main device needs the new version and fills the
 * list. How the upgrade runs depends on the device type and on which link is online. For a Telink
 * device online over Bluetooth, the image is downloaded, MD5-checked and read into memory. The
 * screen then connects, logs in, sends the OTA state and mode commands on timers and pushes the
 * image, with progress arriving as MeshDeviceEvent. If only the gateway is online, an upgrade
 * command goes out through GatewayClient and the gateway shadow is read back. Sigmesh and WiCom
 * devices use SigmeshClient and report progress through SigmeshLightProgressEvent. The upgrade
 * window fields, the mesh/gateway flags from setDeviceOnlineState and upgradeStatus are shared by
 * all of these paths.
 */
package cn.welnovel.lhzm.products.down_light.wicom.activity;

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

public class DownLightWicomNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {
    private static final String TAG = "DownLightWicomNetworkUpgradeActivity";


    /**
     * Used for the firmware check in requestUpgrateInfo and for reporting new versions in
     * updateServiceDeviceVersion.
     */
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Backing list of the adapter; updateOtherDeviceListViewUI clears and refills this same
     * instance so the adapter keeps its reference.
     */
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;

    /**
     * 其他设备同版本设备数据源
     */
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;
    /**
     * The list header holding all upgrade controls is added to this adapter in addHeadView, so the
     * header scrolls as the first row.
     */
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;

    /**
     * 当前远程服务器固件版本
     */
    private String serverDeviceNewVersion;

    /**
     * Together with startHour = 2 and endHour = 6, the default window is 02:00-06:00 until a
     * device event, the gateway shadow or the time picker overwrites it.
     */
    private int startMinute;
    private int endHour = 6;
    private int endMinute;

    /**
     * Download URL and expected MD5 both come from the firmware check; the MD5 must match the
     * downloaded file before the OTA starts.
     */
    private String downloadFirmwareUrl;
    private String fileMd5Val;
    /**
     * Id returned by FileDownloader; non-zero means a download was started, and onDestroy pauses
     * it.
     */
    private int firmwareDownloadId;

    /**
     * 主设备需要升级的固件
     */
    private byte[] firmware;

    /**
     * 当前得到升级的目标版本文件的版本
     */
    private String tarVersion;

    /**
     * 主设备升级起始时间点
     */
    private int startHour = 2;


    /**
     * 目标升级版本状态
     */
    private boolean otaCompleted;
    private DevicelistInfo.DeviceInfo mDeviceDto;


    /**
     * Shared by the OTA step timers, the WiCom fallback, the Sigmesh timeout and list refreshes; a
     * logout event clears every pending task on it at once.
     */
    private Handler delayHandler = new Handler();
    /**
     * Parsed as an int in setDeviceOTAMode and sent as two bytes; an empty value sends 0.
     */
    private String deviceMeshId;

    /**
     * 设备升级状态
     */
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * upgradeStatus moves from NOT_UPGRADED to READY_UPGRADED in prepareConnectDevice, then to
     * DURING_UPGRADE in startOta or on progress. It ends in UPDATE_SUCCESS when the read-back
     * version matches, or UPDATE_FAILED on OTA failure or Bluetooth off.
     */
    private static final int NOT_UPGRADED = 0x00;
    private static final int READY_UPGRADED = 0x01;
    private static final int DURING_UPGRADE = 0x02;
    private static final int UPDATE_SUCCESS = 0x03;
    private static final int UPDATE_FAILED = 0x04;


    /**
     * True only when the server's mesh upgrade flag equals 1; without it, the window picker and
     * the sync toggle only show a toast.
     */
    private boolean isNetworkUpgradeVersion;
    /**
     * Only ever set to true here, by setOtherDeviceBroadcasts; once set, it blocks window changes
     * and the mesh upgrade start for the rest of the screen's life.
     */
    private boolean isOtherDeviceBroadcastsFirmware;
    /**
     * Main device's mesh address, parsed from mDeviceDto before each mesh command; it stays at its
     * last value if the address is empty.
     */
    private int mainDeivceMeshAddress;
    private static final int REQUESTCODE_SELECT_TIME = 0x01;
    /**
     * Kept apart from delayHandler so the WiCom debounce can be reset with removeCallbacks without
     * touching the other timers.
     */
    private Handler upgradeHandler = new Handler();
    private CommonCenterDialog cancelUpgradeDialog;

    private String mainDeviceCurrentVersion;
    /**
     * Last state the main device reported for network upgrade. States 1, 2 and 4 make startUpgrade
     * ask to turn the timed upgrade off first, and state 2 makes mainDeviceUpgrade return
     * silently.
     */
    private int mainDeviceNetworkUpgradeState;
    /**
     * Remembers the enabled value last sent, so onMeshNetworkUpgradeEvent can warn with
     * mesh_upgrade043 when the device reports the window off after it was turned on.
     */
    private boolean isOpenOtherDevicesUpgradeAction;
    /**
     * 20-second timer that clears a row's locate highlight; it is unsubscribed before a new one
     * replaces it.
     */
    private Subscription observablePostion;
    /**
     * 120000 ms (2 minutes) caps the download loading dialog; the Sigmesh start waits a quarter of
     * it, 30000 ms, before showing a failure toast.
     */
    private static final int UPGRADED_TIMEOUT = 120000;
    /**
     * 5000 ms cap for loading dialogs that wait for a device or gateway reply.
     */
    private static final int SHOWLOADING_TIMEOUT = 1000 * 5;

    /**
     * Chosen once in initDate; SIGMESH routes upgrades through SigmeshClient, TELINK through the
     * Bluetooth OTA or the gateway.
     */
    public DeviceType deviceType;

    /**
     * At most one of these two flags is true, because setDeviceOnlineState sets the gateway flag
     * only when the device itself is offline. A progress event can force isMeshUpgradeFirmware
     * back to true.
     */
    private boolean isMeshUpgradeFirmware;
    private boolean isGatewayUpgradeFirmware;
    ImageView deviceIcon;
    TextView deviceName;
    LinearLayout llSameFirmwareTitle;
    RelativeLayout rlNetworkUpgrade;
    TextView tvSynchronize;
    TextView sameListTitle;
    ImageView ivDescription;
    TextView upgradeTime;
    TextView upgradeDesc;
    TextView versionContent;
    TextView upgradeState;
    TextView upgradeTimeTitle;
    ImageView synchronizeBut;
    ProgressButton progressButton;
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;

    /**
     * Set from the server response and cleared when the OTA completes; it controls whether window
     * states change the ProgressButton at all.
     */
    private boolean isMainDeviceNeedUpgrade;
    private boolean isBluetoothEnabled;
    private CommonCenterDialog gatewayUpgradeDialog;
    /**
     * Mode from the gateway shadow's meshup block; a value of 3 makes window changes, the sync
     * toggle and the gateway upgrade stop with a toast, and any value above 0 counts as the window
     * being open.
     */
    private int gatewayBroadcastsFirmwareMode;
    /**
     * Base name of the downloaded file; the extension is taken from the URL.
     */
    private static final String firmware_name = "mesh_light_firmware";


    /**
     * 等待设备WiFi配置回调
     */
    private boolean isOpCofingAction;

    /**
     * Falls back to the application's current device when the bundle carries no "device_code". A
     * missing "device_version" later makes requestUpgrateInfo return without asking the server.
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
        deviceMeshId = bundle.getString("device_meshid");
    }

    /**
     * Fires 1 s after the OTA state query and moves on to the mode command, so the sequence
     * advances on a timer rather than on a reply.
     */
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };

    /**
     * Fires 500 ms after the mode command and starts pushing the firmware image.
     */
    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();
        }
    };


    /**
     * State of the "sync other devices" toggle. setSigmeshUI, setNetworkUpgradeTimeUI and the mesh
     * upgrade event all write it, and each write also sets the toggle icon, except the event,
     * which follows it with setNetworkUpgradeTimeUI.
     */
    private boolean isOtherDevicesUpgradeButOpen;

    @Override

    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        if (mDeviceDto == null) return;
        initView();
        initDate();
        requestUpgrateInfo(false);


    }

    /**
     * The adapter must exist before addHeadView attaches the header, and progressButton comes from
     * that header, so its listener can only be set afterwards.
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
     * SIGMESH is chosen when the connect model is a Sigmesh or Sigmesh-WiFi lamp or WiCom,
     * otherwise TELINK. setDeviceOnlineState fixes the mesh/gateway flags before anything reads
     * them. Sigmesh starts with the sync toggle on and asks the device for its stored window,
     * which arrives in onUpdateEvent.
     */
    private void initDate() {
        deviceType = HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel()) ? DownLightWicomNetworkUpgradeActivity.DeviceType.SIGMESH : DownLightWicomNetworkUpgradeActivity.DeviceType.TELINK;
        tvSynchronize.setText(getResources().getString(deviceType == DownLightWicomNetworkUpgradeActivity.DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DownLightWicomNetworkUpgradeActivity.DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));
        setDeviceOnlineState();
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DownLightWicomNetworkUpgradeActivity.DeviceType.SIGMESH) {
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * Inflates the header with the version text, ProgressButton, window row and sync toggle, and
     * routes their clicks to onClick.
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
        // Added as a header, so the device rows start after it.
        sameFirmwareListAdapter.addHeaderView(headView);

        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        ivBackPage.setOnClickListener(this);
    }

    /**
     * 请求网络升级信息
     *
     * @param isCheckUpgrade
     */
    private void requestUpgrateInfo(boolean isCheckUpgrade) {
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) {
            return;
        }
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion), mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo requestNetworkUpgradeInfo) {
                // The device state query is sent before the response is handled; its answer comes
                // back later as an event, so this order does not block the UI update.
                getUpgradeState();
                handleRequestData(requestNetworkUpgradeInfo, isCheckUpgrade);
            }

            @Override
            public void fail(int errorCode) {
                // On failure, the mesh path still asks the device for its state and the gateway
                // path reads the shadow; with neither link online, nothing happens.
                if (isMeshUpgradeFirmware) {
                    getUpgradeState();
                } else if (isGatewayUpgradeFirmware) {
                    getShadowData();
                }
            }
        });

    }

    /**
     * check light mesh state
     */
    public void getUpgradeState() {
        if (deviceType == DeviceType.TELINK) {
            if (isMeshUpgradeFirmware) {
                getUpgradeStateByTelink();
            } else if (isGatewayUpgradeFirmware) {
                getShadowData();
            }
        } else if (deviceType == DownLightWicomNetworkUpgradeActivity.DeviceType.SIGMESH) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().readUpdate();
        }


    }

    /**
     * 处理请求返回的结果
     *
     * @param requestNetworkUpgradeInfo 升级信息
     * @param isCheckUpgrade            是否为用户检查升级
     */
    public void handleRequestData(FirmwareUpgradeInfo requestNetworkUpgradeInfo, boolean isCheckUpgrade) {
        // The need-upgrade flag and the other-device list are stored even if the version block
        // below is missing.
        isMainDeviceNeedUpgrade = requestNetworkUpgradeInfo.isNeedUpgrade();// 是否需要升级

        requestOtherDeviceList = requestNetworkUpgradeInfo.getOtherDeviceList(); // 其他同固件设备
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion = requestNetworkUpgradeInfo.getFirmwareVersion();
        // Without a version block, no UI is refreshed and the URL, MD5 and server version keep
        // their earlier values.
        if (firmwareVersion == null) {
            return;
        }
        int meshUpgradeFlag = firmwareVersion.getMeshUpgradeFlag();
        isNetworkUpgradeVersion = meshUpgradeFlag == 1;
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

        // Recomputes each listed device's need-update flag on an io thread and then redraws the
        // list on the main thread. A device whose version is already at the server version gets
        // upgrade state 0. If the server version is empty, only each device's existing flag is
        // used.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                if (requestOtherDeviceList != null) {
                    for (UpgradeOtherDeviceInfo upgradeOtherDeviceInfo : requestOtherDeviceList) {
                        if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                            upgradeOtherDeviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, upgradeOtherDeviceInfo.getFirmwareVersion()));
                        }
                        if (!upgradeOtherDeviceInfo.getFirmwareNeedUpdate()) {
                            upgradeOtherDeviceInfo.setUpgradeState(0);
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
     * The list header is shown only for Sigmesh, and only when network upgrade is supported and
     * the list is non-empty. The title shows the count, so 3 devices format mesh_upgrade007 with
     * 3. A null list shows 0 but leaves earlier rows in place.
     */
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> requestOtherDeviceList) {
        if (deviceType == DownLightWicomNetworkUpgradeActivity.DeviceType.SIGMESH) {

            boolean isShowSameListTitle = isNetworkUpgradeVersion && this.requestOtherDeviceList != null && !this.requestOtherDeviceList.isEmpty();
            llSameFirmwareTitle.setVisibility(isShowSameListTitle ? View.VISIBLE : View.GONE);
        }

        if (requestOtherDeviceList != null) {
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(requestOtherDeviceList);

            // Posted with a delay of 0 so the adapter refresh runs after the current main-thread
            // message.
            delayRefreshList(0);
            String titleTxt = String.format(getString(R.string.mesh_upgrade007), requestOtherDeviceList.size());
            sameListTitle.setText(StringUtil.getFromHtmlString(titleTxt));
        } else {
            String titleTxt = String.format(getString(R.string.mesh_upgrade007), 0);
            sameListTitle.setText(StringUtil.getFromHtmlString(titleTxt));
        }

    }

    /**
     * 更新服务器上设备版本信息
     */
    private void updateServiceDeviceVersion(String deviceCode, String firmwareVersion) {
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, firmwareVersion));


        String currentVersion = "1.0.0";
        String newVersion = MeshLightUtils.getRequestFirmwareVersion(firmwareVersion);

        requestApi.updateResult(deviceCode, currentVersion, newVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
            }

            @Override
            public void fail(int errorCode) {
            }
        });
    }

    /**
     * Receives the server's new version from handleRequestData and shows "current to new".
     */
    private void setNewVersionViewUI(String currentVersion) {
        progressButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(currentVersion))));
        upgradeState.setText("");
    }

    /**
     * Shows the current version as up to date and sets the button to the check-again state.
     */
    private void setCurrentVersionViewUI() {
        progressButton.setState(6, 19);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Only the locate icon is handled. The row is highlighted and then the device is asked to
     * flash: Sigmesh by its sigmesh address, Telink by its parsed mesh address. A Telink row
     * without a mesh address is highlighted but gets no command.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UpgradeOtherDeviceInfo deviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (deviceInfo == null) return;
        switch (view.getId()) {
            case R.id.iv_position:
                setPostion(deviceInfo);
                if (deviceType == DeviceType.SIGMESH) {
                    SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                    SigmeshClient.getInstance().setLocation();
                } else {
                    if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) return;
                    CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(deviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 闪烁
     * @param deviceInfo
     */
    public void setPostion(final UpgradeOtherDeviceInfo deviceInfo) {

        if (deviceInfo.getIsPostion()) {
            return;
        }
        for (UpgradeOtherDeviceInfo otherDeviceInfo : sameFirmwareDeviceList) {
            otherDeviceInfo.setIsPostion(false);
        }

        deviceInfo.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();

        unSubscribe(observablePostion);
        // After 20 s on the main thread, the highlight of this row is cleared.
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                deviceInfo.setIsPostion(false);
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back_page:
                onBackPressed();
                break;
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
                    // The window is locked while the main device reports state 1 or 2.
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


                // The current window is handed to the picker; the chosen one comes back in
                // onActivityResult.
                bundle.putInt("upgrade_time_start_hour", startHour);
                bundle.putInt("upgrade_time_start_minute", startMinute);
                bundle.putInt("upgrade_time_end_hour", endHour);
                bundle.putInt("upgrade_time_end_minute", endMinute);

                startForResult(bundle, REQUESTCODE_SELECT_TIME, NetworkUpgradeSeletTimeActivity.class);
                break;
            case R.id.tv_synchronize:
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.synchronize_but:
                // For Sigmesh, the toggle only flips local state; setSigmeshUpgrade reads it when
                // the next upgrade starts.
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }


                // Turning the toggle off while the main device is in state 1 (mesh) or the gateway
                // is in mode 3 first asks for confirmation. The dialog is opened with
                // isClickUpgradeBut false, so its cancel callback only switches the window off.
                if (isOtherDevicesUpgradeButOpen) {
                    if (isMeshUpgradeFirmware) {
                        if (mainDeviceNetworkUpgradeState == 1) {
                            String tips = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade040))).toString();
                            showCancelNetworkUpgradeDialog(tips, false);
                            return;
                        }
                    } else if (isGatewayUpgradeFirmware) {
                        if (gatewayBroadcastsFirmwareMode == 3) {
                            String tips = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade032))).toString();
                            showCancelNetworkUpgradeDialog(tips, false);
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

                // The loading dialog is capped at 5 s; the reply event dismisses it earlier.
                showLoading(SHOWLOADING_TIMEOUT);

                // Sends the inverted toggle state. The toggle icon changes only when the device's
                // reply event calls setNetworkUpgradeTimeUI, so a lost reply leaves the UI
                // unchanged.
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Sets both the field and the toggle icon.
     */
    private void setSigmeshUI(Boolean isOpen) {
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    @Override
    public void onClick(View view, int action) {
        switch (action) {
            case 0:
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    showLoading();
                    delayHandler.postDelayed(() -> {
                        isOpCofingAction = false;
                        dismissLoading();
                        showToast(R.string.common_mix_137);
                    }, 6000L);
                    // Set after posting the fallback but before the request, so
                    // onDeviceConfigEvent only reacts while this request is pending.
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
            default:
                break;
        }
    }


    /**
     * 开始升级
     */
    public void startUpgrade() {
        LogUtil.e("DownLightWicomNetworkUpgradeActivity startUpgrade");
        if (deviceType == DeviceType.SIGMESH) {
            showLoading();
            setSigmeshUpgrade();
            delayHandler.postDelayed(sigmeshUpgradeRunnable, UPGRADED_TIMEOUT / 4);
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

        if (mainDeviceNetworkUpgradeState == 1 || mainDeviceNetworkUpgradeState == 2 || mainDeviceNetworkUpgradeState == 4) {
            String tips = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString();
            showCancelNetworkUpgradeDialog(tips, true);
        } else {
            mainDeviceUpgrade();
        }
    }

    /**
     * Runs only if no progress event for the main device arrived in time; it clears loading and
     * shows the failure toast.
     */
    public Runnable sigmeshUpgradeRunnable = () -> {
        dismissLoading();
        showToast(R.string.remote076);
    };
    /**
     * Clears every pending delayHandler task, including the 6-second "no reply" fallback, before
     * starting the upgrade, so that toast cannot appear afterwards.
     */
    public Runnable wicomUpgradeRunnable = () -> {
        delayHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        startUpgrade();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
            if (ssidPaw == null || ssidPaw.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            } else {
                upgradeHandler.removeCallbacks(wicomUpgradeRunnable);
                upgradeHandler.postDelayed(wicomUpgradeRunnable, 2000);

            }
        }

    }

    /**
     * The main device is updated with the current window first. When the sync toggle is on, each
     * listed device gets a time sync and then a follower update. setNode must come before each
     * command because it selects the target for the next SigmeshClient call.
     */
    private void setSigmeshUpgrade() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().updateFirmware(true, startHour,
                startMinute, endHour, endMinute);

        if (isOtherDevicesUpgradeButOpen) {
            if (requestOtherDeviceList != null) {
                for (UpgradeOtherDeviceInfo item : requestOtherDeviceList) {
                    SigmeshUtils.setNode(item.getSigmeshAddress());
                    SigmeshClient.getInstance().syncTime();
                    SigmeshClient.getInstance().updateFirmware(false, startHour,
                            startMinute, endHour, endMinute);
                }
            }
        }
    }

    /**
     * 主设备升级
     */
    private void mainDeviceUpgrade() {
        LogUtil.e(TAG + " mainDeviceUpgrade ,isMeshUpgradeFirmware:" + isMeshUpgradeFirmware + " ,isGatewayUpgradeFirmware:" + isGatewayUpgradeFirmware);
        if (isMeshUpgradeFirmware) {
            if (mainDeviceNetworkUpgradeState == 2) return;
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
     * Shows the shared failure text and puts the button into state 3 with the given code.
     */
    private void setUpgradedFailedUI(int stateCode) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, stateCode);
    }

    /**
     * 网关升级说明弹窗
     */
    private void gatewayUpgradeDialog() {
        String title = getResources().getString(R.string.mesh_upgrade028);
        String message = getResources().getString(R.string.mesh_upgrade029);
        String confirmBut = getResources().getString(R.string.common_group_021);
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, title, message, confirmBut, new CommonCenterDialog.OnClickListener() {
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
     *
     * @param startHour
     * @param startMinute
     * @param endHour
     * @param endMinute
     * @param enabled     true 开启，false 关闭
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean enabled) {
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);

        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour + ":" + startMinute + "=end:" + endHour + ":" + endMinute + "=enabled:" + enabled);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, enabled);

    }

    /**
     * Asks for the shadow of every gateway marked true in AWSIotConfig.gatewayStateList; each
     * answer arrives as MqttGatewayInfoEvent.
     */
    public void getShadowData() {
        for (Map.Entry<String, Boolean> m : AWSIotConfig.gatewayStateList.entrySet()) {
            if (m.getValue()) {
                String uuid = m.getKey();
                LogUtil.e("getShadowData" + uuid);
                GatewayUtils.getInstance().getThingsShadow(uuid);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        LogUtil.e("getShadowData" + event.getShadowInfo());

        if (isMeshUpgradeFirmware) return;
        GatewayShadowInfo thingsShadowInfo = event.getShadowInfo();
        if (thingsShadowInfo == null) return;
        GatewayShadowInfo.MeshUp meshup = thingsShadowInfo.getMeshup();
        if (meshup == null) return;
        gatewayBroadcastsFirmwareMode = meshup.getMode();
        String url = meshup.getUrl();
        if (StringUtil.isEmpty(url)) {
            return;
        }

        if (!StringUtil.isEmpty(downloadFirmwareUrl) && isSameFirmware(downloadFirmwareUrl, url)) {
            setGatewayUpgradeUI(meshup);
        } else {
            getUpgradeStateByTelink();
        }
    }

    /**
     * Compares the segment that ends at the last "_" and starts at the "_" before it. For
     * ".../light_A_B.bin", taking "/" up to the last "_" gives "/light_A", and the inner substring
     * gives "_A". Two URLs match when these segments are equal.
     */
    private boolean isSameFirmware(String currentUrl, String requestUrl) {
        String currentFileName = currentUrl.substring(currentUrl.lastIndexOf("/"), currentUrl.lastIndexOf("_"));
        currentFileName = currentFileName.substring(currentFileName.lastIndexOf("_"));

        String requestFileName = requestUrl.substring(requestUrl.lastIndexOf("/"), requestUrl.lastIndexOf("_"));
        requestFileName = requestFileName.substring(requestFileName.lastIndexOf("_"));
        LogUtil.e("getShadowData" + currentFileName + "=====" + requestFileName);

        return currentFileName.equals(requestFileName);
    }


    /**
     * A mode above 0 means the gateway's window is on. The "enter" and "exit" strings overwrite
     * the window fields before it is shown. When the current time falls in the window, a busy or
     * waiting button state is shown; otherwise the window text is shown.
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshup) {
        boolean isNetworkUpgradeTimeOpen = meshup.getMode() > 0;
        String enter = meshup.getEnter();
        String exit = meshup.getExit();
        if (!StringUtil.isEmpty(enter)) {
            splitShadowTimeInfo(enter, true);
        }

        if (!StringUtil.isEmpty(exit)) {
            splitShadowTimeInfo(exit, false);
        }

        setNetworkUpgradeTimeUI(isNetworkUpgradeTimeOpen);

        upgradeDesc.setVisibility(isNetworkUpgradeTimeOpen ? View.VISIBLE : View.GONE);

        if (isNetworkUpgradeTimeOpen) {
            boolean isConflict = MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute);
            if (isConflict) {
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
                StringBuilder sifterTime = new StringBuilder();
                // When the end falls on the next day, the common_mix_217 label and a space go
                // before the end time, e.g. "22:00-" + label + " 06:00".
                String headStr = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                sifterTime.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(headStr).append(String.format("%02d:%02d", endHour, endMinute));
                String titleTxt = String.format(getString(R.string.mesh_upgrade031), sifterTime.toString());
                upgradeDesc.setText(StringUtil.getFromHtmlString(titleTxt));
            }
        } else {
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }


    }

    /**
     * Expects "hour,minute", so "2,30" sets hour 2 and minute 30. Fewer than two parts changes
     * nothing, and extra parts are ignored.
     */
    private void splitShadowTimeInfo(String str, boolean isStart) {
        String[] strings = str.split(",");
        if (strings.length >= 2) {
            if (isStart) {
                startHour = Integer.parseInt(strings[0]);
                startMinute = Integer.parseInt(strings[1]);
            } else {
                endHour = Integer.parseInt(strings[0]);
                endMinute = Integer.parseInt(strings[1]);
            }
        }

    }

    /**
     * 发送网络升级指令
     *
     * @param enabled 是否开启网络定时升级，true 开启，false 关闭
     */
    private void setNetworkUpgradeInfo(boolean enabled, int startHour, int startMinute, int endHour, int endMinute) {
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        isOpenOtherDevicesUpgradeAction = enabled;
        if (isGatewayUpgradeFirmware) {
            enabled = false;

        }
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, enabled, startHour,
                startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

        if (isMeshUpgradeFirmware) {
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int startHour;
        int startMinute;
        int endHour;
        int endMinute;
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            startHour = bundle.getInt("upgrade_time_start_hour");
            startMinute = bundle.getInt("upgrade_time_start_minute");
            endHour = bundle.getInt("upgrade_time_end_hour");
            endMinute = bundle.getInt("upgrade_time_end_minute");
            if (deviceType == DownLightWicomNetworkUpgradeActivity.DeviceType.SIGMESH) {
                this.startHour = startHour ;
                this.startMinute = startMinute ;
                this.endHour = endHour ;
                this.endMinute = endMinute ;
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
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) {
            String tips = getResources().getString(R.string.mesh_upgrade022);
            showCancelUpgradeDialog(tips);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 取消升级弹框
     */
    private void showCancelUpgradeDialog(String tips) {
        String sureBtn = getResources().getString(R.string.mesh_upgrade024);
        String cancelBtn = getResources().getString(R.string.mesh_upgrade023);

        cancelUpgradeDialog = new CommonCenterDialog(mContext, tips, sureBtn, cancelBtn, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(DownLightWicomNetworkUpgradeActivity.class);
            }

            @Override
            public void onConfirm() {
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * 取消或打开网络升级间隔升级弹框
     */
    private void showCancelNetworkUpgradeDialog(String tips, boolean isClickUpgradeBut) {
        String sureBtn = getResources().getString(R.string.mesh_upgrade024);
        String cancelBtn = getResources().getString(R.string.mesh_upgrade023);

        cancelUpgradeDialog = new CommonCenterDialog(mContext, tips, sureBtn, cancelBtn, new CommonCenterDialog.OnClickListener() {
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
     * 查询主设备网络升级状态
     */
    private void getUpgradeStateByTelink() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * 处理远程升级信息回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent event) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            MeshNetworkUpgradeInfo networkUpgradeInfo = event.getNetworkUpgradeInfo();
            if (networkUpgradeInfo == null) return;
            boolean isNetworkUpgradeTimeOpen = networkUpgradeInfo.isEnabled();
            startHour = networkUpgradeInfo.getStartHour();
            startMinute = networkUpgradeInfo.getStartMinute();
            endHour = networkUpgradeInfo.getEndHour();
            endMinute = networkUpgradeInfo.getEndMinute();
            int meshNetworkState = networkUpgradeInfo.getNetworkState();
            int networkUpgradeState = networkUpgradeInfo.getState();
            isOtherDevicesUpgradeButOpen = isNetworkUpgradeTimeOpen;
            mainDeviceNetworkUpgradeState = networkUpgradeState;
            setMainDeviceTopStateUI(networkUpgradeState);

            setNetworkUpgradeTimeUI(isNetworkUpgradeTimeOpen);

            if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen) {
                showToast(R.string.mesh_upgrade043);
            }

            if (meshNetworkState == 1 && networkUpgradeState != 1) {
                setOtherDeviceBroadcasts();
            }
        }
    }

    /**
     * 处理远程升级状态回调事件
     *
     * @param event mesh远程升级事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent event) {
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + event.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        if (event.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            for (UpgradeOtherDeviceInfo upgradeDeviceInfo : sameFirmwareDeviceList) {
                if (event.getMeshAddress() == Integer.parseInt(upgradeDeviceInfo.getMeshAddress())) {
                    upgradeDeviceInfo.setUpgradeState(event.getUpgradeState());

                    String firmwareVersion = MeshLightUtils.packageFirmwareVersion(event.getVersion());
                    // 比较版本后同步到服务器
                    boolean isNeedUpdate = MeshLightUtils.compareFirmwareVersion(firmwareVersion, upgradeDeviceInfo.getFirmwareVersion());
                    if (isNeedUpdate) {
                        upgradeDeviceInfo.setFirmwareVersion(firmwareVersion);
                        updateServiceDeviceVersion(upgradeDeviceInfo.getDeviceCode(), firmwareVersion);
                    }

                    if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                        upgradeDeviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, firmwareVersion));
                    }
                    if (event.getUpgradeState() == 1) {
                        setOtherDeviceBroadcasts();
                    }
                    break;
                }
            }
            if (sameFirmwareListAdapter != null) {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        } else {
            mainDeviceNetworkUpgradeState = event.getUpgradeState();

            setMainDeviceTopStateUI(event.getUpgradeState());
        }

    }

    /**
     * 其他设备升级中，隐藏主设备按钮
     */
    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        boolean isUpgrading = progressButton.getState() == 5 || progressButton.getState() == 1;
        rlNetworkUpgrade.setVisibility(isUpgrading ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the toggle field and icon together and redraws the window text.
     */
    private void setNetworkUpgradeTimeUI(boolean isNetworkUpgradeTimeOpen) {
        isOtherDevicesUpgradeButOpen = isNetworkUpgradeTimeOpen;
        synchronizeBut.setImageResource(isNetworkUpgradeTimeOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    /**
     * Formats the window as "HH:MM-HH:MM": a start of 2:05 and an end of 6:00 give "02:05-06:00".
     * When the end is on the next day, the common_mix_217 label goes before the end time.
     */
    public void setSycnTimerUI() {
        // 设置升级时间
        StringBuilder sifterTime = new StringBuilder();
        String headStr = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
        sifterTime.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(headStr).append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(sifterTime);
    }

    /**
     * 收到蓝牙开关事件
     *
     * @param bluetoothStateEvent event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent bluetoothStateEvent) {
        if (isFinishing()) {
            return;
        }

        if (bluetoothStateEvent == null) return;
        final int state = bluetoothStateEvent.getBlueState();
        switch (state) {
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
        }
    }

    /**
     * 下载远程固件
     */
    private void downloadFirmware(String firmwareUrl) {
        showLoading(UPGRADED_TIMEOUT);
        final String filePath = getFolderPath() + File.separator + System.currentTimeMillis() + File.separator + firmware_name + "." + firmwareUrl.substring(firmwareUrl.lastIndexOf(".") + 1);
        LogUtil.e("downloadFirmware =url:" + firmwareUrl + "==meshLightUpdatePath:" + filePath);
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        firmwareDownloadId = FileDownloader.getImpl().create(firmwareUrl)
                .setPath(filePath)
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
                        String fileMD5 = MD5Util.getFileMD5(filePath);
                        LogUtil.e("===baseDownloadTask===" + fileMD5 + "===" + fileMd5Val);
                        // An empty server MD5 counts as a mismatch, so the OTA only starts when a
                        // non-empty expected MD5 equals the file's MD5.
                        if (!StringUtil.isEmpty(fileMd5Val) && fileMD5.equals(fileMd5Val)) {
                            readFirmware(filePath);
                            prepareConnectDevice();
                        } else {
                            dismissLoading();
                            setUpgradedFailedUI(9);
                            setUpgradeFailViewUI();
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
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }


    /**
     * 获取文件夹路径
     *
     * @return 文件夹路径
     */
    private String getFolderPath() {
        String path = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File fileFolder = new File(path);
        // 不存在则新建文件夹
        if (!fileFolder.isDirectory()) {
            fileFolder.mkdir();
        }
        return path;
    }


    /**
     * 读取固件升级数据
     *
     * @param path 下载的路径
     */
    private void readFirmware(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            int length = in.available();
            firmware = new byte[length];
            in.read(firmware);
            byte[] version = new byte[4];
            System.arraycopy(firmware, 2, version, 0, 4);
            tarVersion = new String(version);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备连接升级设备
     */
    private void prepareConnectDevice() {
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
        if (deviceInfo != null && !StringUtil.isEmpty(mDeviceDto.getDeviceMac()) && deviceInfo.serialNumber.equalsIgnoreCase((mDeviceDto.getDeviceMac()))) {
            startOta();
        } else {
            startScan();
        }
    }

    /**
     * 开始ota升级
     */
    private synchronized void startOta() {
        LogUtil.e("=startOta=deviceMeshId:" + deviceMeshId);
        if (upgradeStatus == DURING_UPGRADE) return;
        upgradeStatus = DURING_UPGRADE;
        getDeviceOTAState();
    }


    /**
     * Sends the state query without waiting for a response; the next step runs from
     * deviceOtaStateTimeoutTask 1 s later.
     */
    private void getDeviceOTAState() {
        byte opcode = (byte) 0xC7;
        byte[] params = new byte[]{0x20, 0x05};
        TelinkLightService.Instance().sendCommandNoResponse(opcode, 0, params);
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }

    /**
     * 设置进入ota模式
     */
    private void setDeviceOTAMode() {
        int sno = 0;
        if (!StringUtil.isEmpty(deviceMeshId)) {
            sno = Integer.parseInt(deviceMeshId);
        }

        byte opcode = (byte) 0xC7;
        byte[] params = new byte[5];
        params[0] = 0x10;
        params[1] = 0x06;
        params[2] = 0x00;
        params[3] = (byte) (sno & 0xFF);
        params[4] = (byte) (sno >> 8 & 0xFF);

        LogUtil.e("--------set device OTA mode--------type:" + sno);
        TelinkLightService.Instance().sendCommandNoResponse(opcode, 0, params);
        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    /**
     * Hands the image read by readFirmware to the light service; the OTA progress then arrives as
     * MeshDeviceEvent.
     */
    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------");
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }


    /**
     * 开始扫描
     */
    private void startScan() {
        LogUtil.e("=startScan=");
        MeshConfig.setIsNewAddMeshDevice(true);
        // 切换为空闲模式
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters mParams = Parameters.createScanParameters();
        mParams.setMeshName(mDeviceDto.getMeshAccount());
        mParams.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(mParams);
    }


    /**
     * 选择连接升级设备
     *
     * @param event 扫描事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {
        int scanResult = event.getScanResult();
        switch (scanResult) {
            case 1:
                onLeScanInfo(event.getDeviceInfo());
                break;
            case 2:
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 3:
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
        }
    }

    /**
     * Matches the advertised serial number against the stored MAC, ignoring case, and switches to
     * idle before connecting.
     */
    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("=onLeScanInfo=" + deviceInfo.serialNumber + "---" + mDeviceDto.getDeviceMac());
        if (deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + mDeviceDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }

    /**
     * 连接设备监听
     *
     * @param deviceEvent event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent deviceEvent) {
        DeviceInfo connectDevice;
        int status = ((DeviceInfo) deviceEvent.getDeviceEvent().getArgs()).status;
        switch (status) {
            case 1:
                LogUtil.e("---STATUS_CONNECTED=");
                if (!(upgradeStatus == UPDATE_FAILED)) {
                    loginMesh();
                }
                break;
            case 3:
                connectDevice = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + connectDevice.serialNumber);
                // A login outside an upgrade attempt does not touch this screen.
                if (upgradeStatus == NOT_UPGRADED) {
                    return;
                }
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
                } else {
                    TelinkLightService.Instance().enableNotification();
                    if (!otaCompleted) {
                        startOta();
                    }
                }
                break;
            case 4:
                LogUtil.e("=STATUS_LOGOUT=otaCompleted:" + otaCompleted);
                // Logout during READY or DURING clears all pending tasks. Status 50 does not
                // change upgradeStatus, so a logout after a completed OTA still comes here and
                // rescans to read back the new version.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED || upgradeStatus == UPDATE_FAILED) return;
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
            case 60:
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                String version = ((DeviceInfo) deviceEvent.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // Success is confirmed only when the OTA completed and the reported revision
                // equals the 4-byte version read from the image.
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
            case 61:
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
            case 50:
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                // The UI shows success here, but upgradeStatus stays DURING_UPGRADE until the
                // version read-back in status 60 confirms it.
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);

                break;
            case 51:
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;

            case 52:
                if (mLoading.isShowing())
                    dismissLoading();
                setUpgradingViewUI();
                connectDevice = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + connectDevice.serialNumber);
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) deviceEvent.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=progress:" + otaDeviceInfo.progress + "%");
                progressButton.setDownLoadProgress(otaDeviceInfo.progress);
                // Progress proves the mesh OTA is running, so the mesh flag and DURING_UPGRADE are
                // forced even if they were changed meanwhile.
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;
            default:
                break;
        }
    }

    /**
     * 登录mesh网络
     */
    private void loginMesh() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshName()) || TextUtils.isEmpty(mDeviceDto.getMeshPassword()))
            return;
        LogUtil.e("=loginMesh= Account:" + mDeviceDto.getMeshAccount());
        TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16), Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
    }

    /**
     * Does nothing while the button is in state 1. State 2 with a pending upgrade sets button
     * state 5. On the mesh path, the description shows either the upgrading text (state 1) or the
     * window when the toggle is on, and is hidden when it is off.
     */
    private void setMainDeviceTopStateUI(int networkState) {
        if (progressButton.getState() == 1) return;
        if (networkState == 2 && isMainDeviceNeedUpgrade) {
            progressButton.setState(5, 20);
        }
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                String str;
                if (networkState == 1) {
                    str = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder sifterTime = new StringBuilder();
                    String headStr = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                    sifterTime.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(headStr).append(String.format("%02d:%02d", endHour, endMinute));
                    String titleTxt = String.format(getString(R.string.mesh_upgrade044), sifterTime.toString());
                    str = StringUtil.getFromHtmlString(titleTxt).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(str);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 升级中UI
     */
    private void setUpgradingViewUI() {
        String tips = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(tips);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }


    /**
     * 升级成功UI
     */
    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    /**
     * 升级失败UI
     */
    private void setUpgradeFailViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }


    /**
     * 格式化版本号
     *
     * @param version 版本号
     * @return String
     */
    private String getFormatVersion(String version) {
        if (StringUtil.isEmpty(version)) return "";
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    /**
     * Posting through delayHandler means a pending refresh is also removed when that handler is
     * cleared.
     */
    private void delayRefreshList(long delayMillis) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, delayMillis);

    }

    /**
     * 设备在线状态
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing() || event == null) {
            return;
        }

        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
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
     * 设备离线
     *
     * @param event event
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
     * 远程升级主设备的同步信息
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) {
            return;
        }
        SMVM_MLO_UPDATE_PARAM param = event.param;
        if (param.cmd_ack != 0) {
            return;
        }
        if (param.mode == 0) {
            return;
        }
        Date enterTime = new Date(param.enter * 60 * 1000);
        Date exitTime = new Date(param.exit * 60 * 1000);
        startHour = DateUtils.getHour(enterTime);
        startMinute = DateUtils.getMinute(enterTime);
        endHour = DateUtils.getHour(exitTime);
        endMinute = DateUtils.getMinute(exitTime);
        setSycnTimerUI();

    }

    /**
     * 远程升级进度
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            if (!TextUtils.equals(event.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase())) return;

        }
        if (isFinishing()) {
            return;
        }
        LogUtil.e("DownLightWicomNetworkUpgradeActivity SigmeshLightProgressEvent:" + event.param.toString());
        int progress = Math.abs(event.param.progress);
        if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress())
                || event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), event.param.dst.toUpperCase())) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            if (progress == 0xFE || progress == 0xFF) {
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
            for (UpgradeOtherDeviceInfo item : requestOtherDeviceList) {
                if (!StringUtil.isEmpty(item.getSigmeshAddress()) && (event.param.srcAddress == Integer.parseInt(item.getSigmeshAddress()))) {
                    if (progress == 0xFE || progress == 0xFF) {
                        item.setUpgradeState(5);
                    } else if (progress == 100) {
                        item.setFirmwareNeedUpdate(false);
                        item.setFirmwareVersion(serverDeviceNewVersion);
                    } else {
                        item.setUpgradeState(2);
                    }
                    sameFirmwareListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    /**
     * A direct Bluetooth connection wins: the gateway path is chosen only when the device is
     * offline and the gateway is online.
     */
    private void setDeviceOnlineState() {
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        upgradeHandler.removeCallbacksAndMessages(null);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }


    @Override
    protected int getViewId() {
        return R.layout.activity_downlight_wicom_network_upgrade;
    }

    /**
     * TELINK covers Bluetooth OTA and gateway upgrades; SIGMESH covers Sigmesh, Sigmesh-WiFi and
     * WiCom lamps.
     */
    public enum DeviceType {
        TELINK, SIGMESH
    }
}
