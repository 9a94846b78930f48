/*
 * Runs a firmware upgrade for one lamp and, when the switch is on, for the other lamps the server
 * lists as sharing its firmware. It first asks the server whether a newer firmware exists. The
 * path then depends on device state. Telink lamps online over Bluetooth download the file, check
 * its MD5, connect, log in and push it by OTA. Telink lamps reachable only through an online
 * gateway get a broadcast-upgrade command sent to the gateway. SIGMESH and WiCom lamps get update
 * commands through SigmeshClient. Results arrive as EventBus events handled on the main thread;
 * these update shared fields (upgradeStatus, mainDeviceNetworkUpgradeState, the start/end window,
 * the same-firmware list) and redraw the header views, which exist only after addHeadView has run.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity;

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

/**
 * Listens for the list's item and child clicks, the progress button's typed click and plain view
 * clicks; initView and addHeadView register all of them.
 */
public class HighVoltageWicomNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {

    /**
     * Status codes shared by upgradeStatus, mainDeviceNetworkUpgradeState and each list item's
     * upgrade state, with the meanings listed in meshDeviceUpgradeStateEvent; some are also
     * compared with progressButton.getState().
     */
    private static final int NOT_UPGRADED = 0;
    private static final int READY_UPGRADED = 1;
    private static final int DURING_UPGRADE = 2;
    private static final int UPDATE_SUCCESS = 3;
    private static final int UPDATE_FAILED = 4;
    /**
     * 2 * 60 * 1000 = 120000 ms, used as the loading timeout while the firmware downloads; a
     * quarter of it, 30000 ms, is the SIGMESH wait for a first progress event.
     */
    private static final int UPGRADED_TIMEOUT = 2 * 60 * 1000;
    /**
     * Loading timeout for commands whose result comes back later as a device or gateway event.
     */
    private static final int SHOWLOADING_TIMEOUT = 5000;
    /**
     * Request code for the time-window picker, matched in onActivityResult.
     */
    private static final int REQUESTCODE_SELECT_TIME = 1;
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    /**
     * This field and the view fields below are found in the header layout by addHeadView, not
     * bound by ButterKnife, so they stay null until that method runs.
     */
    ImageView deviceIcon;

    TextView deviceName;
    TextView sameListTitle;
    ImageView synchronizeBut;
    TextView upgradeDesc;
    RelativeLayout rlNetworkUpgrade;

    LinearLayout llSameFirmwareTitle;
    TextView upgradeTime;

    TextView tvSynchronize;
    TextView versionContent;
    TextView upgradeState;
    ImageView ivDescription;
    ProgressButton progressButton;

    TextView upgradeTimeTitle;

    /**
     * Set once in initDate from the connect model; most handlers branch on it.
     */
    public DeviceType deviceType;
    /**
     * 设备信息(服务器接口返回的设备信息)
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;
    /**
     * Base name of the downloaded firmware file; downloadFirmware takes the extension from the
     * URL.
     */
    private static final String firmware_name = "mesh_light_firmware";
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * 设备当前版本号
     */
    private String mainDeviceCurrentVersion;
    /**
     * 服务器最新的设备固件版本号
     */
    private String serverDeviceNewVersion;
    /**
     * 是否需要升级设备固件
     */
    private boolean isMainDeviceNeedUpgrade;
    /**
     * URL and expected MD5 both come from the server in handleRequestData; an empty MD5 makes any
     * download fail the check.
     */
    private String downloadFirmwareUrl;
    private String fileMd5Val;
    /**
     * Zero until a download starts; onDestroy pauses the task only when it is non-zero.
     */
    private int firmwareDownloadId;
    /**
     * Holds every delayed task: timeouts, the OTA command chain and retries. Several handlers
     * clear it with removeCallbacksAndMessages(null), which drops all of them at once.
     */
    private Handler delayHandler = new Handler();
    private CommonCenterDialog cancelUpgradeDialog;
    /**
     * Local OTA progress. It moves to READY_UPGRADED in prepareConnectDevice, to DURING_UPGRADE in
     * startOta or on a progress event, and then to UPDATE_SUCCESS or UPDATE_FAILED.
     */
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * Reset in prepareConnectDevice and set by the OTA-complete event. After a logout it decides
     * between rescanning to verify the new version and retrying the connection.
     */
    private boolean otaCompleted;
    /**
     * Whole downloaded file. tarVersion is the four bytes at offset 2 read as a string; the
     * firmware revision reported after OTA is compared against it.
     */
    private byte[] firmware;
    private String tarVersion;
    /**
     * The window defaults to 02:00–06:00 and is overwritten by mesh, gateway-shadow or SIGMESH
     * reports and by the time picker.
     */
    private int startHour = 2;
    private int startMinute;
    private int endHour = 6;
    private int endMinute;
    /**
     * Mesh id string from the bundle; setDeviceOTAMode encodes it into the OTA-mode command.
     */
    private String deviceMeshId;
    /**
     * Twenty-second timer that clears a list row's locate highlight; it is replaced on each new
     * locate and cancelled in onDestroy.
     */
    private Subscription observablePostion;
    /**
     * Both flags are derived in setDeviceOnlineState, which never sets both. The OTA progress
     * handler also forces the mesh flag on.
     */
    private boolean isGatewayUpgradeFirmware;
    private boolean isMeshUpgradeFirmware;
    /**
     * sig模式，开关是否打开
     */
    private boolean isOtherDevicesUpgradeButOpen;
    /**
     * Mode from the gateway shadow. The value 3 blocks switch toggling, time changes and upgrades
     * on the gateway path.
     */
    private int gatewayBroadcastsFirmwareMode;
    /**
     * Parsed from mDeviceDto's mesh address when it is present; otherwise the previous value,
     * initially 0, is reused.
     */
    private int mainDeivceMeshAddress;
    /**
     * 版本号是否支持设备蓝牙组网升级
     */
    private boolean isNetworkUpgradeVersion;
    private CommonCenterDialog gatewayUpgradeDialog;
    /**
     * Last upgrade state the lamp reported. READY_UPGRADED, DURING_UPGRADE and UPDATE_FAILED send
     * the start button to the cancel-broadcast dialog.
     */
    private int mainDeviceNetworkUpgradeState;
    /**
     * 其他设备是否正在广播固件
     */
    private boolean isOtherDeviceBroadcastsFirmware;
    /**
     * Server list of other devices. sameFirmwareDeviceList holds the same objects after addAll, so
     * changing an item through either list shows in both.
     */
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;
    /**
     * Whether the last setNetworkUpgradeInfo asked to enable. onMeshNetworkUpgradeEvent toasts
     * when the lamp then reports the switch off.
     */
    private boolean isOpenOtherDevicesUpgradeAction;
    /**
     * 是否正在查询设备的Wi-Fi配置
     */
    private boolean isOpCofingAction;
    private boolean isBluetoothEnabled;

    /**
     * initDate picks SIGMESH for sigmesh, sigmesh-Wi-Fi and WiCom connect models and TELINK for
     * all others.
     */
    public enum DeviceType {
        /**
         * Telink
         */
        TELINK,
        SIGMESH

    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Falls back to the app-wide device info when the bundle carries none. A missing version
        // string later makes requestUpgrateInfo return without asking the server.
        DevicelistInfo.DeviceInfo deviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (deviceInfo == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        } else {
            mDeviceDto = deviceInfo;
        }
        mainDeviceCurrentVersion = bundle.getString("device_version");
        deviceMeshId = bundle.getString("device_meshid");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();

        // Without device info no views are set up and no request is made.
        if (mDeviceDto == null)
            return;
        initView();
        // Runs before the request so that deviceType and the path flags are known when the server
        // callback reads them.
        initDate();
        // false, so that no "already latest" toast appears on first load.
        requestUpgrateInfo(false);
    }

    /**
     * The adapter wraps sameFirmwareDeviceList itself, so list updates clear and refill that same
     * list instead of replacing it.
     */
    private void initView() {
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        sameFirmwareDeviceList = new ArrayList<>();
        sameFirmwareListAdapter = new MeshUpgrateSameFirmwareListAdapter(sameFirmwareDeviceList, mContext);
        rvDeviceList.setAdapter(sameFirmwareListAdapter);
        // Must come after the adapter exists, because the header is added to it. It must also come
        // before progressButton and deviceIcon are used just below.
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
     * Chooses the device type, sets the type-specific labels and derives the path flags. For
     * SIGMESH it turns the switch on and asks the lamp for its stored window, which onUpdateEvent
     * receives.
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
        // Starts with the switch drawn off; a Telink lamp's later report redraws it. This also
        // renders the default 02:00–06:00 window.
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            // For SIGMESH the switch is only local state and defaults to on; setSigmeshUpgrade
            // reads it when the upgrade starts.
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * Inflates the list header and finds its views. The header click listeners are set here, and
     * so is the listener for the ButterKnife-bound back button.
     */
    public void addHeadView() {
        View view = View.inflate(this, R.layout.head_network_upgrade, null);
        llSameFirmwareTitle = view.findViewById(R.id.ll_same_firmware_title);
        progressButton = view.findViewById(R.id.progressButton);
        upgradeTime = view.findViewById(R.id.upgrade_time);
        deviceIcon = view.findViewById(R.id.device_icon);
        versionContent = view.findViewById(R.id.version_content);
        upgradeState = view.findViewById(R.id.upgrade_state);
        ivDescription = view.findViewById(R.id.iv_description);
        sameListTitle = view.findViewById(R.id.same_list_title);
        deviceName = view.findViewById(R.id.device_name);
        synchronizeBut = view.findViewById(R.id.synchronize_but);
        upgradeDesc = view.findViewById(R.id.upgrade_desc);
        rlNetworkUpgrade = view.findViewById(R.id.rl_network_upgrade);
        tvSynchronize = view.findViewById(R.id.tv_synchronize);
        upgradeTimeTitle = view.findViewById(R.id.upgrade_time_title);

        // Puts the configuration icon at the end of the "synchronize" label, which opens the
        // network-upgrade description page.
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_configuration), null);

        sameFirmwareListAdapter.addHeaderView(view);
        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        ivBackPage.setOnClickListener(this);
    }

    /**
     * isCheckUpgrade is true only for the re-check button, so only that button toasts when the
     * lamp is already current. The version is normalized by MeshLightUtils before it is sent.
     */
    private void requestUpgrateInfo(boolean isCheckUpgrade) {
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) {
            return;
        }
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion), mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                // Refreshes the lamp's upgrade state on its path before the server data is
                // applied, whether or not an update exists.
                getUpgradeState();
                handleRequestData(firmwareUpgradeInfo, isCheckUpgrade);
            }

            @Override
            public void fail(int errorCode) {
                // On failure only the device state is refreshed, and only when one of the two
                // Telink paths is active.
                if (isMeshUpgradeFirmware) {
                    getUpgradeState();
                } else if (isGatewayUpgradeFirmware) {
                    getShadowData();
                }
            }
        });
    }

    /**
     * Dispatches a state query whose answer arrives as an event: MeshNetworkUpgradeEvent for the
     * mesh path, MqttGatewayInfoEvent for the gateway path, SigmeshLightUpdateEvent for SIGMESH. A
     * Telink lamp with neither path online gets no query.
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
     * Stores the server's need-upgrade flag, other-device list, URL, MD5 and version. It then
     * flags each other device off the main thread and redraws the list back on it.
     */
    public void handleRequestData(FirmwareUpgradeInfo firmwareUpgradeInfo, boolean isCheckUpgrade) {
        isMainDeviceNeedUpgrade = firmwareUpgradeInfo.isNeedUpgrade();
        requestOtherDeviceList = firmwareUpgradeInfo.getOtherDeviceList();
        FirmwareUpgradeInfo.FirmwareVersionBean versionBean = firmwareUpgradeInfo.getFirmwareVersion();
        // Without a version bean, the URL, MD5 and versions keep their previous values and the
        // list is not redrawn.
        if (versionBean == null) return;
        // Only a flag value of exactly 1 enables the network-upgrade section and switch.
        isNetworkUpgradeVersion = versionBean.getMeshUpgradeFlag() == 1;
        downloadFirmwareUrl = versionBean.getDownloadUrl();
        fileMd5Val = versionBean.getFileMd5Val();
        serverDeviceNewVersion = versionBean.getVersion();
        if (isMainDeviceNeedUpgrade) {//需要升级
            setNewVersionViewUI(versionBean.getVersion());
        } else {
            if (isCheckUpgrade) {
                showToast(R.string.common_group_069);
            }
            setCurrentVersionViewUI();
        }
        // The per-device flagging runs on an io thread; updateOtherDeviceListViewUI waits for the
        // main thread because it touches views.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        if (requestOtherDeviceList != null) {
                            for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                                if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                                    // Stores compareFirmwareVersion(server, device) as the
                                    // device's need-update flag. With no server version the flag
                                    // keeps its previous value.
                                    deviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, deviceInfo.getFirmwareVersion()));
                                }
                                // Devices that need no update are reset to NOT_UPGRADED so that a
                                // stale progress state is not shown.
                                if (!deviceInfo.getFirmwareNeedUpdate()) {
                                    deviceInfo.setUpgradeState(NOT_UPGRADED);
                                }
                            }
                        }
                        return "";

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        updateOtherDeviceListViewUI(requestOtherDeviceList);
                    }
                });
    }

    /**
     * For SIGMESH the same-firmware section shows only if the version supports network upgrade and
     * the server list is non-empty. That check reads requestOtherDeviceList, not the argument.
     */
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> otherDeviceList) {
        if (deviceType == DeviceType.SIGMESH) {
            llSameFirmwareTitle.setVisibility(isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (otherDeviceList != null) {
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(otherDeviceList);
            // The refresh is posted to the handler with zero delay, so it runs after the current
            // main-thread work finishes.
            delayRefreshList(0);
            // With three devices, the count 3 is formatted into mesh_upgrade007 and rendered as
            // HTML. A null list keeps the old rows but shows a count of 0.
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), otherDeviceList.size())));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }

    }

    /**
     * Tells local listeners about the new version first, then reports it to the server. The second
     * argument is sent as the fixed "1.0.0", and the server's answer is ignored.
     */
    private void updateServiceDeviceVersion(String deviceCode, String newVersion) {
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, newVersion));
        newVersion = MeshLightUtils.getRequestFirmwareVersion(newVersion);
        requestApi.updateResult(deviceCode, "1.0.0", newVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {

            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    /**
     * 设置需要更新的版本的UI
     *
     * @param version
     */
    private void setNewVersionViewUI(String version) {
        progressButton.setState(NOT_UPGRADED, 20);
        // Shows the current and the new version side by side, each passed through
        // getFormatVersion; a missing version shows as an empty string.
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(version))));
        upgradeState.setText("");
    }

    /**
     * 设置已经是最新版本的UI
     */
    private void setCurrentVersionViewUI() {
        progressButton.setState(6, 19);
        // Shows only the current version together with the "already latest" text.
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    /**
     * item点击事件
     *
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * item子view点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the locate icon acts. It highlights the row for 20 s and sends a find-location
        // command: by SIGMESH address, or by the mesh address parsed as an int.
        UpgradeOtherDeviceInfo mDeviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (mDeviceInfo == null) {
            return;
        }
        if (view.getId() == R.id.iv_position) {
            setPostion(mDeviceInfo);
            if (deviceType == DeviceType.SIGMESH) {
                SigmeshUtils.setNode(mDeviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().setLocation();
            } else {
                // A Telink row without a mesh address stays highlighted but gets no command.
                if (StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
                    return;
                }
                CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(mDeviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    /**
     * Keeps at most one highlighted row. A second tap on the highlighted row neither restarts its
     * timer nor refreshes the list, although the caller still sends the locate command.
     */
    public void setPostion(final UpgradeOtherDeviceInfo mDeviceInfo) {
        boolean isNeedPostion = mDeviceInfo.getIsPostion();
        if (isNeedPostion) {
            return;
        }

        for (UpgradeOtherDeviceInfo deviceInfo : sameFirmwareDeviceList) {
            deviceInfo.setIsPostion(false);
        }
        mDeviceInfo.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();

        // Tapping row A and then row B within 20 s clears A, cancels A's timer and starts a fresh
        // 20 s for B.
        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                mDeviceInfo.setIsPostion(false);
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Used only by the time-picker branch.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back_page:
                onBackPressed();
                break;
            case R.id.tv_synchronize:
                // Passes 1 for SIGMESH and 0 for Telink so that the description page shows the
                // matching text.
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.synchronize_but:
                if (deviceType == DeviceType.SIGMESH) {
                    // For SIGMESH the tap only flips the local flag and icon; no command goes out
                    // until the upgrade starts.
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                } else {
                    if (!isNetworkUpgradeVersion) {
                        showToast(R.string.mesh_upgrade047);
                        return;
                    }
                    // With the switch on, turning it off needs confirmation while the lamp is
                    // READY_UPGRADED or the gateway mode is 3. With neither path online the toast
                    // explains why nothing happens.
                    if (isOtherDevicesUpgradeButOpen) {//打开状态
                        if (isMeshUpgradeFirmware) {
                            if (mainDeviceNetworkUpgradeState == READY_UPGRADED) {
                                showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade040))).toString(), false);
                                return;
                            }
                        } else if (isGatewayUpgradeFirmware) {
                            if (gatewayBroadcastsFirmwareMode == 3) {//当前处于开启状态
                                showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade032))).toString(), false);
                                return;
                            }
                        } else {
                            showToast(R.string.mesh_upgrade034);
                            return;
                        }
                    } else {//关闭状态
                        if (isMeshUpgradeFirmware) {
                            if (isOtherDeviceBroadcastsFirmware) {//当前正在广播
                                showToast(R.string.mesh_upgrade004);
                                return;
                            }
                        } else if (isGatewayUpgradeFirmware) {
                            if (gatewayBroadcastsFirmwareMode == 3) {//当前处于开启状态
                                showToast(R.string.mesh_upgrade004);
                                return;
                            }
                        } else {
                            showToast(R.string.mesh_upgrade034);
                            return;
                        }
                    }
                    // Sends the flipped switch value but does not flip the field here. The icon
                    // changes only when the lamp or gateway reports back.
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware) {
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                    }
                }

                break;
            case R.id.iv_description:
                break;
            case R.id.upgrade_time:
                // Changing the window is refused while any broadcast is pending or running. The
                // current window is passed to the picker, and onActivityResult handles its answer.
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

                bundle.putInt("upgrade_time_start_hour", startHour);
                bundle.putInt("upgrade_time_start_minute", startMinute);
                bundle.putInt("upgrade_time_end_hour", endHour);
                bundle.putInt("upgrade_time_end_minute", endMinute);
                startForResult(bundle, REQUESTCODE_SELECT_TIME, NetworkUpgradeSeletTimeActivity.class);
                break;
        }
    }

    /**
     * Only sets the local flag and its icon; no device command is sent.
     */
    private void setSigmeshUI(Boolean isOpen) {
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    /**
     * Type codes come from ProgressButton: 0 and 3 start an upgrade, and 6 re-checks the server
     * with a toast if nothing is newer.
     */
    @Override
    public void onClick(View view, int type) {
        switch (type) {
            case 0:
                // WiCom lamps first have their stored Wi-Fi settings queried. onDeviceConfigEvent
                // answers because isOpCofingAction is set. If no answer comes within 6 s, loading
                // is hidden and a toast shown; the flag stays set, so a later reply is still acted
                // on.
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
            case 3:
                startUpgrade();
                break;
            case 6:
                requestUpgrateInfo(true);
                break;
        }

    }

    /**
     * SIGMESH sends the commands and arms a 30 s timeout (UPGRADED_TIMEOUT / 4) that the first
     * matching progress event cancels. Telink checks its path's blocking conditions first.
     */
    public void startUpgrade() {
        if (deviceType == DeviceType.SIGMESH) {
            showLoading();
            setSigmeshUpgrade();
            delayHandler.postDelayed(sigmeshUpgradeRunnable, UPGRADED_TIMEOUT / 4);
            return;
        }
        if (isMeshUpgradeFirmware) {//判断其他设备是否正在升级
            if (isOtherDeviceBroadcastsFirmware) {//当前正在广播
                showToast(R.string.mesh_upgrade004);
                return;
            }
        } else if (isGatewayUpgradeFirmware) {
            // Only the gateway path requires a version that supports network upgrade before
            // upgrading the lamp itself.
            if (!isNetworkUpgradeVersion) {
                showToast(R.string.mesh_upgrade048);
                return;
            }
            if (gatewayBroadcastsFirmwareMode == 3) {//当前处于开启状态
                showToast(R.string.mesh_upgrade004);
                return;
            }
        }

        // While the lamp is ready, upgrading or failed in a broadcast, the user must first cancel
        // the broadcast. That dialog's cancel button turns it off and retries after 2 s.
        if (mainDeviceNetworkUpgradeState == READY_UPGRADED || mainDeviceNetworkUpgradeState == DURING_UPGRADE || mainDeviceNetworkUpgradeState == UPDATE_FAILED) {
            //主灯是否在广播升级，或者已经开启了广播升级
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
        } else {
            mainDeviceUpgrade();
        }
    }



    /**
     * Acts only on a reply this page requested while it is in front. Clearing every handler task
     * also removes the 6 s fallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            delayHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaws = event.smvm_mlo_wifi.ssidPaw;
            // With no stored SSID the Wi-Fi setup screen opens at index 0 and the upgrade does not
            // start; otherwise the upgrade proceeds.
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
     * The main lamp gets the update command with true. When the switch is on, each listed device
     * then gets a time sync and the update command with false. Each command follows a setNode for
     * its target, so that order must be kept.
     */
    private void setSigmeshUpgrade() {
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
     * Fires 30 s after a SIGMESH start unless onProgressEvent removes it for the main lamp.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };

    /**
     * The mesh path ignores the tap while a broadcast upgrade is running, fails with code 18 if no
     * URL is known, and otherwise downloads. The gateway path asks for confirmation first.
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
     * Callers pass a second value per cause: 18 for no URL, 9 for a failed download or MD5 check,
     * 5 for OTA failure, 4 for a failed version read, 19 for SIGMESH failure.
     */
    private void setUpgradedFailedUI(int failedCode) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, failedCode);
    }

    /**
     * Confirming enables the gateway broadcast with the current window and shows loading for 5 s;
     * cancelling does nothing.
     */
    private void gatewayUpgradeDialog() {
        String title = getResources().getString(R.string.mesh_upgrade028);
        String content = getResources().getString(R.string.mesh_upgrade029);
        String confirm = getResources().getString(R.string.common_group_021);
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, title, content, confirm, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                showLoading(SHOWLOADING_TIMEOUT);
                sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, true);
            }

            @Override
            public void onCancel() {
            }
        });
        gatewayUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
        gatewayUpgradeDialog.show();
    }

    /**
     * First sends setNetworkUpgradeInfo with false and the same window over mesh. Then it sends
     * the gateway the packaged server version, URL, MD5, window and the enable flag.
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean isOpen) {
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
        String upgradeVersion = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + upgradeVersion + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour + ":" + startMinute + "=end:" + endHour + ":" + endMinute + "=enabled:" + isOpen);
        GatewayClient.sendNetworkUpgrade(upgradeVersion, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, isOpen);
    }

    /**
     * Requests the shadow of every gateway marked true in AWSIotConfig.gatewayStateList. Each
     * reply arrives separately as MqttGatewayInfoEvent.
     */
    public void getShadowData() {
        for (Map.Entry<String, Boolean> entry : AWSIotConfig.gatewayStateList.entrySet()) {
            if (entry.getValue()) {
                String thingName = entry.getKey();
                LogUtil.e("================getThingsShadow==========" + thingName);
                GatewayUtils.getInstance().getThingsShadow(thingName);
            }
        }
    }

    /**
     * Hides loading for every reply but ignores the content on the mesh path. Any missing shadow
     * part, or a missing URL on either side, stops processing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent event) {
        if (isFinishing()) return;
        dismissLoading();
        LogUtil.e("================getThingsShadow==========" + event.getShadowInfo());
        if (isMeshUpgradeFirmware) return;
        GatewayShadowInfo shadowInfo = event.getShadowInfo();
        if (shadowInfo == null) return;
        GatewayShadowInfo.MeshUp meshUp = shadowInfo.getMeshup();
        if (meshUp == null) return;
        gatewayBroadcastsFirmwareMode = meshUp.getMode();
        String firmareUrl = meshUp.getUrl();
        if (StringUtil.isEmpty(firmareUrl) || StringUtil.isEmpty(downloadFirmwareUrl)) return;

        // When the gateway holds the same firmware its settings drive the UI. Otherwise the lamp
        // itself is asked over mesh.
        boolean isSameFirmware = isSameFirmware(downloadFirmwareUrl, firmareUrl);
        if (isSameFirmware) {
            setGatewayUpgradeUI(meshUp);
        } else {
            getUpgradeStateByTelink();
        }
    }

    /**
     * Decides whether the gateway's URL and the server's URL point to the same version. Without a
     * version tail on both, only identical strings match.
     */
    private boolean isSameFirmware(String firmware1, String firmware2) {
        if (!MeshLightUtils.hasVersionTail(firmware1) || !MeshLightUtils.hasVersionTail(firmware2)) return firmware1.equals(firmware2);
        // This compares only the text between the last '_' before that and the last '_'. For
        // ".../lamp_0102_a.bin" the slice from the last '/' is "/lamp_0102", and the compared part
        // is "_0102". A URL without two '_' after its last '/' matches only the same URL.
        String subFirmware1 = firmware1.substring(firmware1.lastIndexOf('/'), firmware1.lastIndexOf('_'));
        String version1 = subFirmware1.substring(subFirmware1.lastIndexOf("_"));

        String subFirmware2 = firmware2.substring(firmware2.lastIndexOf('/'), firmware2.lastIndexOf('_'));
        String version2 = subFirmware2.substring(subFirmware2.lastIndexOf("_"));

        LogUtil.e("=======isSameFirmware=======" + version1 + "=====" + version2);
        return version1.equals(version2);

    }


    /**
     * 设置ui显示
     *
     * @param meshup
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshup) {
        // Here any mode above 0 counts as on, while other checks block only on mode 3.
        boolean isOpen = meshup.getMode() > 0;
        String start = meshup.getEnter();
        String end = meshup.getExit();

        if (!StringUtil.isEmpty(start)) {
            splitShadowTimeInfo(start, true);
        }
        if (!StringUtil.isEmpty(end)) {
            splitShadowTimeInfo(end, false);
        }
        setNetworkUpgradeTimeUI(isOpen);
        upgradeDesc.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        if (isOpen) {
            // While the current time falls inside the window, the conflict text is shown. The
            // button state then depends on whether the lamp is already upgrading.
            if (MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute)) {//时间段冲突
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

                StringBuilder hourSb = new StringBuilder();
                // When isTomorrow returns true, the end time gets the common_mix_217 text and a
                // space in front, e.g. "22:00-" + that text + " 02:00".
                String nextDateFlag = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                hourSb.append(String.format("%02d:%02d", startHour, startMinute))
                        .append("-")
                        .append(nextDateFlag)
                        .append(String.format("%02d:%02d", endHour, endMinute));
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), hourSb.toString())));
            }
        } else {
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(NOT_UPGRADED, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }



    /**
     * Parses "hour,minute": "2,30" gives hour 2 and minute 30. Fewer than two parts leaves the
     * fields unchanged, extra parts are ignored, and a non-numeric part throws
     * NumberFormatException.
     */
    private void splitShadowTimeInfo(String str, boolean isStart) {
        String[] dayTime = str.split(",");
        if (dayTime.length >= 2) {
            if (isStart) {
                startHour = Integer.parseInt(dayTime[0]);
                startMinute = Integer.parseInt(dayTime[1]);
            } else {
                endHour = Integer.parseInt(dayTime[0]);
                endMinute = Integer.parseInt(dayTime[1]);
            }
        }
    }

    private void setNetworkUpgradeInfo(boolean isOpen, int startHour, int startMinute, int endHour, int endMinute) {
        // Records the requested state before the gateway path overrides it. On the gateway path
        // the lamp is therefore always told the switch is off.
        isOpenOtherDevicesUpgradeAction = isOpen;
        isOpen = isGatewayUpgradeFirmware ? false : isOpen;
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, isOpen, startHour, startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // The mesh path reads the setting back, so the UI updates from the lamp's own
        // MeshNetworkUpgradeEvent.
        if (isMeshUpgradeFirmware) {
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing keys read as 0. SIGMESH only stores the window and redraws it; the lamp receives
        // it at the next upgrade.
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            int tempStartHour = bundle.getInt("upgrade_time_start_hour");
            int tempStartMinute = bundle.getInt("upgrade_time_start_minute");
            int tempEndHour = bundle.getInt("upgrade_time_end_hour");
            int tempEndMinute = bundle.getInt("upgrade_time_end_minute");

            if (deviceType == DeviceType.SIGMESH) {
                this.startHour = tempStartHour;
                this.startMinute = tempStartMinute;
                this.endHour = tempEndHour;
                this.endMinute = tempEndMinute;
                setSycnTimerUI();
            } else {
                // Telink sends the new window at once and keeps the current switch state. The
                // window fields change only when the lamp or the gateway shadow reports back.
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(isOtherDevicesUpgradeButOpen, tempStartHour, tempStartMinute, tempEndHour, tempEndMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(tempStartHour, tempStartMinute, tempEndHour, tempEndMinute, isOtherDevicesUpgradeButOpen);
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        // Only an OTA running on the mesh path asks before leaving.
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) {
            showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示升级时点击退出时取消升级dialog
     *
     * @param tipWords
     */
    private void showCancelUpgradeDialog(String tipWords) {
        // The cancel button labelled mesh_upgrade023 closes this page through AppManager; the
        // confirm button labelled mesh_upgrade024 only closes the dialog.
        String confirm = getResources().getString(R.string.mesh_upgrade024);
        String cancel = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, tipWords, confirm, cancel, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(HighVoltageWicomNetworkUpgradeActivity.class);
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * 显示取消组网升级的dialog
     *
     * @param tipWords
     * @param isClickUpgradeBut
     */
    private void showCancelNetworkUpgradeDialog(String tipWords, boolean isClickUpgradeBut) {
        // The action sits on the cancel button. After the upgrade button, it turns the broadcast
        // off and starts the lamp's own upgrade 2 s later. After the switch, mesh turns it off and
        // the gateway is sent the flipped switch value.
        String confirm = getResources().getString(R.string.mesh_upgrade024);
        String cancel = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, tipWords, confirm, cancel, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {

            }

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
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * Does nothing without a mesh address; the answer arrives as MeshNetworkUpgradeEvent.
     */
    private void getUpgradeStateByTelink() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Acts only for the main lamp's address. It copies the window, switch and state into the
     * fields, then redraws the header and the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent event) {
        if (isFinishing()) return;
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            MeshNetworkUpgradeInfo networkUpgradeInfo = event.getNetworkUpgradeInfo();
            if (networkUpgradeInfo == null) {
                return;
            }
            boolean setOpen = networkUpgradeInfo.isEnabled();
            startHour = networkUpgradeInfo.getStartHour();
            startMinute = networkUpgradeInfo.getStartMinute();
            endHour = networkUpgradeInfo.getEndHour();
            endMinute = networkUpgradeInfo.getEndMinute();
            int broadcastState = networkUpgradeInfo.getNetworkState();
            int upgradeState = networkUpgradeInfo.getState();
            isOtherDevicesUpgradeButOpen = setOpen;
            mainDeviceNetworkUpgradeState = upgradeState;
            setMainDeviceTopStateUI(upgradeState);
            setNetworkUpgradeTimeUI(setOpen);
            // A toast appears when this page last asked to enable but the lamp reports the switch
            // off.
            if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen) {
                showToast(R.string.mesh_upgrade043);
            }
            // Network state 1 while the lamp's own state is not 1 is taken to mean another lamp is
            // broadcasting.
            if (broadcastState == 1 && upgradeState != 1) {//判断当前设备是否在升级
                setOtherDeviceBroadcasts();
            }
        }
    }

    /**
     * An event for another address updates the matching list row. An event for the main lamp
     * updates the header state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent event) {
        //mMeshAddress 当前上传的灯的mesh地址
        //upgradeState : 0 未升级，1 准备升级，2 正在升级，3 升级成功，4升级失败
        //version :mesh当前升级的版本
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + event.toString());

        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (event.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            for (UpgradeOtherDeviceInfo deviceInfo : sameFirmwareDeviceList) {
                if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                    continue;
                }
                if (event.getMeshAddress() == Integer.parseInt(deviceInfo.getMeshAddress())) {
                    deviceInfo.setUpgradeState(event.getUpgradeState());
                    // The reported version is packaged first. When it is newer than the row's
                    // version, the row is updated and the server is told; the need-update flag is
                    // then recomputed against the server version.
                    String newVersion = MeshLightUtils.packageFirmwareVersion(event.getVersion());
                    if (MeshLightUtils.compareFirmwareVersion(newVersion, deviceInfo.getFirmwareVersion())) {
                        deviceInfo.setFirmwareVersion(newVersion);
                        updateServiceDeviceVersion(deviceInfo.getDeviceCode(), newVersion);
                    }
                    if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                        deviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, newVersion));
                    }
                    // A row entering READY_UPGRADED marks broadcasting as under way.
                    if (event.getUpgradeState() == READY_UPGRADED) {
                        setOtherDeviceBroadcasts();
                    }
                    break;
                }
            }
            if (sameFirmwareListAdapter!=null){
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
            return;
        }
        mainDeviceNetworkUpgradeState = event.getUpgradeState();
        setMainDeviceTopStateUI(event.getUpgradeState());
    }



    /**
     * This is the only assignment to the broadcasting flag, so once set it stays true for the
     * page's life. The broadcast section is hidden while the button state is 5 or READY_UPGRADED.
     */
    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        boolean isGoneView = progressButton.getState() == 5 || progressButton.getState() == READY_UPGRADED;
        rlNetworkUpgrade.setVisibility(isGoneView ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets both the flag and the icon, then redraws the window text.
     */
    private void setNetworkUpgradeTimeUI(boolean setOpen) {
        isOtherDevicesUpgradeButOpen = setOpen;
        synchronizeBut.setImageResource(setOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    /**
     * Zero-pads each part: the defaults 2, 0, 6, 0 give "02:00-06:00".
     */
    public void setSycnTimerUI() {
        StringBuilder hourSb = new StringBuilder();
        String nextDateFlag = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
        hourSb.append(String.format("%02d:%02d", startHour, startMinute))
                .append("-")
                .append(nextDateFlag)
                .append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(hourSb);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        // Turning Bluetooth off marks the lamp offline and recomputes the path. A running OTA is
        // switched to failed at the same time.
        if (isFinishing() || event == null) return;
        int state = event.getBlueState();
        switch (state) {
            // 蓝牙开启状态
            case BluetoothAdapter.STATE_ON:
                isBluetoothEnabled = true;
                break;
            // 蓝牙关闭状态
            case BluetoothAdapter.STATE_OFF:
                isBluetoothEnabled = false;
                mDeviceDto.setDeviceOnLine(false);
                setDeviceOnlineState();
                if (upgradeStatus == DURING_UPGRADE) {
                    upgradeStatus = UPDATE_FAILED;
                    setUpgradeFailViewUI();
                }
                break;

            default:

                break;
        }
    }

    private void downloadFirmware(final String firmwareUrl) {
        showLoading(UPGRADED_TIMEOUT);
        // The path is cacheDir/firmware/<current millis>/mesh_light_firmware.<ext>, so ".../x.bin"
        // gives extension "bin". A URL with no '.' makes the whole URL the extension.
        final String meshLightUpdatePath = getFolderPath() + File.separator + System.currentTimeMillis() + File.separator + firmware_name + "." + firmwareUrl.substring(firmwareUrl.lastIndexOf(".") + 1);
        LogUtil.e("downloadFirmware =url:" + firmwareUrl + "==meshLightUpdatePath:" + meshLightUpdatePath);
        // Because each download gets a fresh timestamped folder, this deletion matters only if the
        // same millisecond is reused.
        File oldFile = new File(meshLightUpdatePath);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        // Only completed and error act; the other callbacks are empty, so no download progress is
        // shown.
        firmwareDownloadId = FileDownloader.getImpl().create(firmwareUrl).setPath(meshLightUpdatePath).setListener(new FileDownloadLargeFileListener() {
            @Override
            protected void pending(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask baseDownloadTask) {
                LogUtil.e("=Downloader completed=");
                String fileMD5 = MD5Util.getFileMD5(meshLightUpdatePath);
                LogUtil.e("===baseDownloadTask===" + fileMD5 + "===" + fileMd5Val);
                // A missing expected MD5 counts as a mismatch, so the file is never flashed
                // without a check.
                if (StringUtil.isEmpty(fileMd5Val) || !fileMD5.equals(fileMd5Val)) {
                    dismissLoading();
                    setUpgradedFailedUI(9);
                    setUpgradeFailViewUI();
                    return;
                }
                // Reads the file into firmware and tarVersion before connecting, because the OTA
                // push and the final version check both use them.
                readFirmware(meshLightUpdatePath);
                prepareConnectDevice();
            }

            @Override
            protected void paused(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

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




    /**
     * Creates the single firmware folder under the cache directory if it is missing and returns
     * its path.
     */
    private String getFolderPath() {
        final String folderName = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File folder = new File(folderName);

        if (!folder.isDirectory()) {
            folder.mkdir();
        }
        return folderName;
    }

    /**
     * Loads the whole file and takes the four bytes at offset 2, decoded with the platform
     * charset, as the target version. After an IOException, firmware keeps its earlier value, and
     * a null firmware stops the push.
     */
    private void readFirmware(String meshLightUpdatePath) {
        //通过输入流方式读取数据
        try (InputStream inputstream = new FileInputStream(meshLightUpdatePath)) {
            firmware = new byte[inputstream.available()];
            inputstream.read(firmware);
            byte[] v = new byte[4];
            System.arraycopy(firmware, 2, v, 0, 4);
            tarVersion = new String(v);
            inputstream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the lamp is already the connected device (serial number equals its MAC, ignoring case),
     * OTA starts at once. Otherwise a scan begins and the login event continues the flow.
     */
    private void prepareConnectDevice() {
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
        if (deviceInfo == null || StringUtil.isEmpty(mDeviceDto.getDeviceMac()) || !deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            startScan();
        } else {
            startOta();
        }

    }

    /**
     * ota升级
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
     * Opcodes placed at the start of the payload of command 0xC7, and the delay before each step
     * of the chain.
     */
    private static final int SET_DEVICE_OTA_MODE = 0x10;
    private static final int GET_DEVICE_OTA_STATE = 0x20;
    private static final int SET_DEVICE_TIMEOUT = 1000;

    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };

    private void getDeviceOTAState() {
        byte[] params = new byte[]{GET_DEVICE_OTA_STATE, (byte) 0x05};
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, params);
        LogUtil.e("---------get device ota state--------");
        // No reply is awaited; the timeout task always moves on to setting OTA mode.
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, SET_DEVICE_TIMEOUT);
    }

    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();
        }
    };

    private void setDeviceOTAMode() {
        int meshAddress = 0;
        if (!StringUtil.isEmpty(deviceMeshId)) {
            meshAddress = Integer.parseInt(deviceMeshId);
        }
        // The mesh id goes out little-endian: "300" = 0x012C becomes bytes 0x2C, 0x01. A missing
        // id sends 0.
        byte[] params = new byte[]{SET_DEVICE_OTA_MODE, (byte) 0x06, 0, (byte) (meshAddress & 0xFF), (byte) (meshAddress >> 8 & 0xFF)};
        LogUtil.e("--------set device OTA mode--------meshAddress:" + meshAddress);
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, params);
        delayHandler.postDelayed(otaModeCmdCheckTask, SET_DEVICE_TIMEOUT / 2);
    }

    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------");
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    /**
     * Puts the service into idle mode before scanning for 15 s, filtered to the lamp's mesh
     * account.
     */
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
        // A completed scan starts another, so scanning repeats until onLeScanInfo finds the lamp.
        // A timeout is only logged.
        switch (event.getScanResult()) {
            // 扫描到设备
            case 1:
                onLeScanInfo(event.getDeviceInfo());
                break;
            // 扫描完成
            case 3:
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
            // 扫描超时
            case 2:
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            default:
                break;
        }
    }

    /**
     * Only the lamp whose serial number equals the stored MAC, ignoring case, is connected to,
     * after idling the scan.
     */
    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("=onLeScanInfo=" + deviceInfo.serialNumber + "---" + mDeviceDto.getDeviceMac());
        if (deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + mDeviceDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(final MeshDeviceEvent event) {
        DeviceInfo deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
        switch (deviceInfo.status) {
            // 登录
            case 3:
                DeviceInfo connectDevice = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + connectDevice.serialNumber);
                // Login events are ignored unless an upgrade is under way.
                if (upgradeStatus == NOT_UPGRADED) {
                    return;
                }
                // After a finished attempt, a re-login only shows the new version on both sides
                // and sets button state 2.
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(serverDeviceNewVersion), getFormatVersion(serverDeviceNewVersion))));
                    return;
                }
                TelinkLightService.Instance().enableNotification();
                // Notifications are enabled before the OTA chain, which starts only if the push
                // hasn't completed.
                if (!otaCompleted) {
                    startOta();
                }
                break;
            // 已连接
            case 1:
                LogUtil.e("---STATUS_CONNECTED=");
                if (upgradeStatus != UPDATE_FAILED) {
                    loginMesh();
                }
                break;
            // 登出
            case 4:
                LogUtil.e("=STATUS_LOGOUT=otaCompleted:" + otaCompleted);
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED) {
                    return;
                }
                // A logout clears every pending task, including the OTA chain. After a completed
                // push it rescans so that the reconnected lamp's version can be read; otherwise it
                // retries the connection after 2 s.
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
            // OTA 进度
            case 52:
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                DeviceInfo connectDevice1 = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + connectDevice1.serialNumber);
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=progress:" + otaDeviceInfo.progress + "%");
                progressButton.setDownLoadProgress(otaDeviceInfo.progress);
                // Any progress event puts the page on the mesh path and into DURING_UPGRADE, so
                // leaving it asks for confirmation.
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;

            // OTA 完成
            case 50:

                LogUtil.e("=STATUS_OTA_COMPLETED=");
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                // The push is done, but success is only recorded once the reconnected lamp's
                // revision matches tarVersion.
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            // OTA 失败
            case 51:
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
            // 获取固件版本失败
            case 61:
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
            // 获取固件版本完成
            case 60:
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                String version = ((DeviceInfo) event.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // Success requires a completed push and a revision equal to tarVersion. A mismatch
                // leaves the status as it was.
                if (otaCompleted && tarVersion.equals(version)) {
                    upgradeStatus = UPDATE_SUCCESS;
                    LogUtil.e("------------ota success------------------");
                    mainDeviceCurrentVersion = serverDeviceNewVersion;
                    // After success the network-upgrade section is enabled and the other-device
                    // list is redrawn.
                    isNetworkUpgradeVersion = true;
                    llSameFirmwareTitle.setVisibility(View.VISIBLE);
                    upgradeDesc.setVisibility(View.GONE);
                    updateOtherDeviceListViewUI(requestOtherDeviceList);
                }

                break;
        }
    }

    /**
     * Does nothing without a mesh name or password. The account and password are converted to
     * 16-byte arrays for the login.
     */
    private void loginMesh() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshName()) || TextUtils.isEmpty(mDeviceDto.getMeshPassword())) {
            return;
        }
        LogUtil.e("=loginMesh= Account:" + mDeviceDto.getMeshAccount());
        TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16), Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
    }

    /**
     * Leaves the header unchanged while the button is in state READY_UPGRADED. An upgrading lamp
     * (state 2) that still needs the update gets button state 5.
     */
    private void setMainDeviceTopStateUI(int networkState) {
        if (progressButton.getState() == READY_UPGRADED) {
            return;
        }
        if (networkState == 2 && isMainDeviceNeedUpgrade) {
            progressButton.setState(5, 20);
        }
        // Only the mesh path with the switch on shows text: the ready text, or the window
        // formatted into mesh_upgrade044.
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                String content;
                if (networkState == READY_UPGRADED) {
                    content = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder hourSb = new StringBuilder();
                    String nextDateFlag = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                    hourSb.append(String.format("%02d:%02d", startHour, startMinute))
                            .append("-")
                            .append(nextDateFlag)
                            .append(String.format("%02d:%02d", endHour, endMinute));
                    content = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), hourSb.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(content);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Picks the SIGMESH or Telink "upgrading" text and shows the server version as the target.
     */
    private void setUpgradingViewUI() {
        String content = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(content);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }

    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    /**
     * Shows the old version next to the server version so that the user can retry.
     */
    private void setUpgradeFailViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * Returns an empty string instead of passing an empty version to packageFirmwareVersion.
     */
    private String getFormatVersion(String version) {
        if (StringUtil.isEmpty(version)) return "";
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    private void delayRefreshList(long ms) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, ms);
    }

    /**
     * Only events for the main lamp's mesh address update its gateway or device online flag. The
     * upgrade path is then recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing() || event == null) return;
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

    /**
     * Marks the lamp offline for any such event, whatever its address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent event) {
        if (isFinishing()) return;
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) return;
        SMVM_MLO_UPDATE_PARAM param = event.param;
        // Ignores any reply whose acknowledgement is non-zero and any whose mode is 0.
        if (param.cmd_ack != 0x00) {
            return;
        }
        if (param.mode == 0) {
            return;
        }
        // enter and exit are minutes, turned into milliseconds since the epoch: 150 gives
        // 9,000,000 ms, i.e. 2 h 30 min. DateUtils then supplies the hour and minute.
        Date date1 = new Date(param.enter * 60 * 1000);
        Date date2 = new Date(param.exit * 60 * 1000);
        startHour = DateUtils.getHour(date1);
        startMinute = DateUtils.getMinute(date1);
        endHour = DateUtils.getHour(date2);
        endMinute = DateUtils.getMinute(date2);
        setSycnTimerUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        // For WiCom lamps, events addressed to another MAC are dropped here, before the
        // other-devices loop can see them.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())
                && !TextUtils.equals(event.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase())) {
            return;
        }
        if (isFinishing()) return;
        // The absolute value is used. 0xFE and 0xFF are treated as failure, 100 as success, and
        // anything else as a percentage.
        int progress = Math.abs(event.param.progress);

        // The event is for the main lamp if its source matches the lamp's SIGMESH address or, for
        // WiCom, its destination equals the lamp's MAC ignoring case. The first such event cancels
        // the 30 s timeout.
        if ((!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress()))
                || (event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), event.param.dst.toUpperCase()))) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            if (progress == 0xFE) {
                setUpgradedFailedUI(19);
            } else if (progress == 0xFF) {
                setUpgradedFailedUI(19);
            } else if (progress == 100) {
                progressButton.setState(2, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
            } else {
                progressButton.setDownLoadProgress(progress);
                // The upgrading text is set only once, when the description is still hidden.
                if (upgradeDesc.getVisibility() == View.GONE) {
                    setUpgradingViewUI();
                }
            }
        } else if (requestOtherDeviceList != null) {
            // Other devices are matched by SIGMESH address. Failure sets state 5, and 100 marks
            // the row current with the server version.
            for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                if (!StringUtil.isEmpty(deviceInfo.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(deviceInfo.getSigmeshAddress())) {
                    if (progress == 0xFE) {
                        deviceInfo.setUpgradeState(5);
                    } else if (progress == 0xFF) {
                        deviceInfo.setUpgradeState(5);
                    } else if (progress == 100) {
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
     * 设置设备是处于网络还是处于蓝牙连接
     */
    private void setDeviceOnlineState() {
        // An online lamp takes the mesh path. Otherwise an online gateway takes the gateway path,
        // and with neither both flags end up false.
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending timeouts and OTA steps so that none runs after the page is gone. The
        // locate timer is cancelled and any started download is paused.
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }

    @Override
    protected int getViewId() {
        // The layout holds the back button and the list; everything else lives in the header that
        // addHeadView inflates.
        return R.layout.activity_mesh_network_upgrade;
    }
}
