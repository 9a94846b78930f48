/*
 * Shows the current lamp's firmware version, asks the server whether a newer firmware exists, and
 * runs the upgrade along one of two paths chosen from the device's connect model. On the SIGMESH
 * path, update commands go to the lamp and to any other devices, and progress events move the
 * progress button. On the TELINK path there are two cases. If the lamp is online directly, the
 * image is downloaded, checked against the server MD5 and pushed over Bluetooth, and the
 * time-window upgrade is set on the lamp. If only its gateway is online, the gateway is asked to
 * broadcast the image. Replies arrive as EventBus events on the main thread and update shared
 * fields: the start and end time window, mainDeviceNetworkUpgradeState, upgradeStatus,
 * otaCompleted and the other-device list. Those fields then drive the header views. onGetBundle
 * fills the device fields before init runs, and initView must run before initDate because initDate
 * writes to header views that addHeadView creates.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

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

/*
* 树脂台灯
* */
public class TableLampNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {

    /**
     * Request code for the time picker started from the upgrade_time click; onActivityResult acts
     * only when both this code and RESULT_OK come back.
     */
    private final static int REQUESTCODE_SELECT_TIME = 1;//返回的为开启同步设备空中升级时间
    /**
     * Loading timeout used after sending network-upgrade commands: 5 * 1000 = 5000, in the same
     * unit as the 2 * 60 * 1000 given to showLoading while downloading firmware.
     */
    private static final int SHOWLOADING_TIMEOUT = 5 * 1000;
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    /**
     * Integer form of mDeviceDto's mesh address, parsed by setNetworkUpgradeInfo and
     * getUpgradeStateByTelink; it keeps its previous value, starting at 0, when the address string
     * is empty.
     */
    private int mainDeivceMeshAddress;
    /**
     * Four characters read from bytes 2 to 5 of the downloaded image; after OTA the lamp's
     * reported firmwareRevision must equal it before the upgrade counts as a success.
     */
    private String tarVersion;
    /**
     * Whole downloaded firmware image; onSetModeComplete pushes it only when it is non-null.
     */
    private byte[] firmware;
    private String deviceMeshId;
    /**
     * Set true by the OTA-completed status (50) and reset by prepareConnectDevice; after a
     * disconnect it decides between rescanning and retrying the connection, and on login it
     * decides whether OTA starts again.
     */
    private boolean otaCompleted;
    /**
     * Carries every delayed task here: timeouts, retries and list refreshes;
     * removeCallbacksAndMessages(null) is called in several places and drops all pending tasks at
     * once, not just the one it was meant for.
     */
    private Handler delayHandler = new Handler();
    /**
     * State of the "sync other devices" switch; setSigmeshUI, setNetworkUpgradeTimeUI and
     * onMeshNetworkUpgradeEvent write it, and the network-upgrade commands send its value or its
     * inverse.
     */
    private boolean isOtherDevicesUpgradeButOpen;
    private boolean isBluetoothEnabled;
    /**
     * Twenty-second timer that clears the locate highlight of a list item; a new locate tap
     * unsubscribes the old timer before a new one starts.
     */
    private Subscription observablePostion;
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;
    /**
     * Default upgrade window is 02:00 to 06:00; lamp reports, gateway shadow data, sigmesh update
     * events or the time picker replace these four fields.
     */
    private int startHour = 2;
    private int startMinute;
    private int endHour = 6;
    private int endMinute;
    /**
     * Last switch value this screen asked the lamp for; onMeshNetworkUpgradeEvent compares it with
     * the lamp's enabled flag and shows a toast when the lamp did not turn the switch on.
     */
    private boolean isOpenOtherDevicesUpgradeAction;
    private String serverDeviceNewVersion;
    private String mainDeviceCurrentVersion;
    /**
     * List of other devices from the server. The adapter's sameFirmwareDeviceList holds the same
     * element objects after updateOtherDeviceListViewUI, so item changes made through this list
     * appear after notifyDataSetChanged.
     */
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;
    /**
     * True when the server's meshUpgradeFlag equals 1; on TELINK it gates the sync switch and the
     * time picker, and gateway upgrades require it.
     */
    private boolean isNetworkUpgradeVersion;
    /**
     * Only setOtherDeviceBroadcasts assigns it, and only to true, so once set it stays true for
     * the life of this activity and keeps blocking the actions that check it.
     */
    private boolean isOtherDeviceBroadcastsFirmware;
    /**
     * Main lamp state as reported by the lamp, using NOT_UPGRADED to UPDATE_FAILED (0 to 4); it is
     * separate from upgradeStatus, which tracks this screen's own Bluetooth OTA.
     */
    private int mainDeviceNetworkUpgradeState;
    private boolean isMainDeviceNeedUpgrade;
    /**
     * Set together with isGatewayUpgradeFirmware by setDeviceOnlineState: a directly online lamp
     * sets this one, and at most one of the two is true.
     */
    private boolean isMeshUpgradeFirmware;
    private boolean isGatewayUpgradeFirmware;
    /**
     * Mode read from the gateway shadow; a value of 3 blocks the switch, the time picker and the
     * upgrade button, and setGatewayUpgradeUI treats any value above 0 as enabled.
     */
    private int gatewayBroadcastsFirmwareMode;
    private String downloadFirmwareUrl;
    private String fileMd5Val;
    /**
     * Zero until downloadFirmware starts a task; onDestroy pauses the download only when the value
     * is non-zero.
     */
    private int firmwareDownloadId;
    /**
     * SIGMESH for sigmesh or WiCom connect models, otherwise TELINK; set once in initDate and
     * checked by almost every handler.
     */
    public DeviceType deviceType;
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Header views are looked up by addHeadView in the inflated header layout rather than bound,
     * so they are null until addHeadView runs.
     */
    LinearLayout llSameFirmwareTitle;
    ProgressButton progressButton;
    TextView upgradeTime;
    ImageView deviceIcon;
    TextView versionContent;
    TextView upgradeState;
    ImageView ivDescription;
    TextView sameListTitle;
    TextView deviceName;
    ImageView synchronizeBut;
    TextView upgradeDesc;
    RelativeLayout rlNetworkUpgrade;
    TextView tvSynchronize;
    TextView upgradeTimeTitle;
    private CommonCenterDialog gatewayUpgradeDialog;
    private CommonCenterDialog cancelUpgradeDialog;


    /**********
     * telink*
     ************/
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * A reset all nodes status(Not upgraded)
     */
    private static final int NOT_UPGRADED = 0;
    /**
     * A node status(Ready upgraded)
     */
    private static final int READY_UPGRADED = 1;
    /**
     * A node status(During upgrade)
     */
    private static final int DURING_UPGRADE = 2;
    /**
     * A node status(Update success)
     */
    private static final int UPDATE_SUCCESS = 3;
    /**
     * A node status(Update failed)
     */
    private static final int UPDATE_FAILED = 4;


    /**
     * Progress of this screen's Bluetooth OTA. DURING_UPGRADE makes onBackPressed ask before
     * leaving. A Bluetooth-off event turns it to UPDATE_FAILED.
     */
    private int upgradeStatus = NOT_UPGRADED;


    /**
     * Posted for 30 seconds when a sigmesh upgrade starts; onProgressEvent removes it once a
     * progress event for this lamp arrives, so it only runs, with a failure toast, when no
     * matching event comes in time.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };


    @Override
    protected void onGetBundle(Bundle bundle) {
        // The device may come from the bundle under "device_code"; without it, the application's
        // current device is used, and init stops early if that is also null.
        DevicelistInfo.DeviceInfo serializable = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (serializable == null){
            mDeviceDto = MyApplication.getApp().getDeviceInfo();

        }else {
            mDeviceDto = serializable;
        }
        // Current version and mesh id come only from the bundle; an empty version makes
        // requestUpgrateInfo return without asking the server.
        mainDeviceCurrentVersion = bundle.getString("device_version");
        deviceMeshId = bundle.getString("device_meshid");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        // Snapshot of the Bluetooth state at start; onBluetoothStateEvent keeps it current
        // afterwards.
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        // With no device, none of the views, listeners or requests below are set up.
        if (mDeviceDto == null) {
            return;
        }
        initView();
        initDate();
        // false means no "already latest" toast on first load; the retry button passes true.
        requestUpgrateInfo(false);
    }

    private void initView() {
        // The adapter must exist before addHeadView, which adds the header to it and reads views
        // from it before listeners are attached.
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        sameFirmwareDeviceList = new ArrayList<>();
        sameFirmwareListAdapter = new MeshUpgrateSameFirmwareListAdapter(sameFirmwareDeviceList, mContext);
        rvDeviceList.setAdapter(sameFirmwareListAdapter);
        addHeadView();
        sameFirmwareListAdapter.setOnItemChildClickListener(this);
        sameFirmwareListAdapter.setOnItemClickListener(this);
        progressButton.setOnDownLoadButtonClickListener(this);
        // The logo and name are set only when non-empty, so the layout defaults stay otherwise.
        if (!StringUtil.isEmpty(mDeviceDto.getLogo()))
            Glide.with(mContext).load(mDeviceDto.getLogo()).into(deviceIcon);
        if (!StringUtil.isEmpty(mDeviceDto.getDeviceName()))
            deviceName.setText(mDeviceDto.getDeviceName());
    }

    private void initDate() {
        // Sigmesh, sigmesh-Wi-Fi and WiCom lamps all take the SIGMESH path; every other connect
        // model takes TELINK.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) ||
                HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));
        // The online flags must be set before any handler checks isMeshUpgradeFirmware or
        // isGatewayUpgradeFirmware.
        setDeviceOnlineState();
        // Starts with the switch off and shows the default window text, for example "02:00-06:00".
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            // On SIGMESH the sync switch starts on, so setSigmeshUpgrade includes the other
            // devices unless the user turns it off.
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();//查询升级状态
        }

    }

    public void addHeadView() {
        // Inflates the header and stores its views in the fields; it must run before any method
        // that touches progressButton, upgradeDesc or the other header fields.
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
        // Puts the configuration icon on the right side of the sync label.
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_configuration), null);
        sameFirmwareListAdapter.addHeaderView(headView);
        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        ivBackPage.setOnClickListener(this);
    }


    /**
     * 网络空中升级 固件升级接口
     */
    private void requestUpgrateInfo(boolean isCheckUpgrade) {
        //自身的版本号可能为空
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) {
            // An empty current version means no server request, so the button stays in its layout
            // state and the other-device list stays empty.
            return;
        }
        // The stored version is converted to the form the server expects before the check.
        String originalVersion = MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion);
        requestApi.checkFirmwareUpdate(Http.getUserCode(), originalVersion, mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo response) {
                // The device state query is sent before the response is applied; both SIGMESH and
                // TELINK replies arrive later as events.
                getUpgradeState();
                handleRequestData(response, isCheckUpgrade);
            }

            @Override
            public void fail(int error) {
                // Even when the server check fails, the lamp or gateway is still asked for its
                // current upgrade state.
                if (isMeshUpgradeFirmware) {
                    getUpgradeState();
                } else if (isGatewayUpgradeFirmware) {
                    getShadowData();
                }
            }
        });
    }

    /**
     * Routes the state query by path: a TELINK lamp online directly is asked for its network
     * upgrade state, otherwise online gateways are asked for shadow data; SIGMESH selects the node
     * first and then reads its update state.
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
            SigmeshClient.getInstance().readUpdate();//查询升级状态
        }
    }

    /**
     * Stores the server result in fields shared by the rest of the screen, sets the top version
     * UI, then refreshes the other-device list off the main thread.
     */
    public void handleRequestData(FirmwareUpgradeInfo firmwareUpgradeInfo, boolean isCheckUpgrade) {
        isMainDeviceNeedUpgrade = firmwareUpgradeInfo.isNeedUpgrade();
        requestOtherDeviceList = firmwareUpgradeInfo.getOtherDeviceList();
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion = firmwareUpgradeInfo.getFirmwareVersion();
        // Without firmware version data nothing below runs: the UI and list keep their previous
        // contents even though the need-upgrade flag and device list were already replaced.
        if (firmwareVersion == null) {
            return;
        }
        // Fields set here are used later: the URL and MD5 by downloadFirmware and the gateway
        // command, and the version by the text and success handling.
        isNetworkUpgradeVersion = firmwareVersion.getMeshUpgradeFlag() == 1;
        downloadFirmwareUrl = firmwareVersion.getDownloadUrl();
        fileMd5Val = firmwareVersion.getFileMd5Val();
        serverDeviceNewVersion = firmwareVersion.getVersion();
        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(firmwareVersion.getVersion());
        } else {
            // The "already latest" toast shows only when the user pressed the check button.
            if (isCheckUpgrade)
                showToast(R.string.common_group_069);
            setCurrentVersionViewUI();
        }
        // The need-update pass runs on an io thread and the list update goes back to the main
        // thread; a single empty string is only used to start the chain.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {//判断每一个附加设备是否需要升级
                if (requestOtherDeviceList != null) {
                    for (UpgradeOtherDeviceInfo otherDeviceInfo : requestOtherDeviceList) {
                        // Each device's flag is recalculated from the server version against that
                        // device's version; a device is left as it was when the server version is
                        // empty.
                        if (!StringUtil.isEmpty(serverDeviceNewVersion))
                            otherDeviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, otherDeviceInfo.getFirmwareVersion()));
                        // Devices that do not need an update are reset to upgrade state 0.
                        if (!otherDeviceInfo.getFirmwareNeedUpdate())
                            otherDeviceInfo.setUpgradeState(0);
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


    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> list) {
        // On SIGMESH the sync title shows only for a network-upgrade version with at least one
        // other device; TELINK leaves its visibility to other code.
        if (deviceType == DeviceType.SIGMESH) {//判断同步提醒布局是否显示
            boolean isShowTitle = isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty();
            llSameFirmwareTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        }
        if (list != null) {
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(list);
            // A zero delay still posts the refresh to the handler, so it runs after the current
            // main-thread message.
            delayRefreshList(0);
            // The title count is the list size, or 0 when the server gave no list.
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), (list.size()))));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), (0))));
        }
    }


    /**
     * 升级完成后更新升级接口
     */
    private void updateServiceDeviceVersion(String deviceCode, String serverDeviceNewVersion) {
        // Other screens are told about the new version through the event before the server report;
        // the report sends the fixed string "1.0.0" with the converted version and flag 1, and
        // ignores both success and failure.
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, serverDeviceNewVersion));
        String originalVersion = MeshLightUtils.getRequestFirmwareVersion(serverDeviceNewVersion);
        requestApi.updateResult(deviceCode, "1.0.0", originalVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
            }

            @Override
            public void fail(int error) {
            }
        });
    }


    /**
     * 设备有新版本时
     */
    private void setNewVersionViewUI(String version) {
        // Button state 0 pairs with the "from current to new" version text.
        progressButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(version))));
        upgradeState.setText("");
    }

    /**
     * 设备没有新版本时
     */
    private void setCurrentVersionViewUI() {
        // Button state 6 is the one whose click, via onClick(View, int), rechecks with the server.
        progressButton.setState(6, 19);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(mainDeviceCurrentVersion))));

        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }


    /**
     * 列表点击子view
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item makes the tap do nothing; only the locate icon is handled.
        UpgradeOtherDeviceInfo deviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (deviceInfo == null) {
            return;
        }
        if (view.getId() == R.id.iv_position) {
            // The highlight is updated first; the locate command is then sent on each tap, even
            // when the item is already highlighted.
            setPostion(deviceInfo);
            if (deviceType == DeviceType.SIGMESH) {
                SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().setLocation();
            } else {
                if (StringUtil.isEmpty(deviceInfo.getMeshAddress()))
                    return;
                // TELINK needs a numeric mesh address, so devices without one are skipped.
                CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(deviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    /**
     * Keeps at most one item highlighted; tapping the item that is already lit returns early and
     * does not restart its timer.
     */
    public void setPostion(UpgradeOtherDeviceInfo deviceInfo) {
        if (deviceInfo.getIsPostion())//第一次点是否为设备定位开启
            return;
        for (UpgradeOtherDeviceInfo device : sameFirmwareDeviceList) {
            device.setIsPostion(false);
        }
        deviceInfo.setIsPostion(true);//设备定位开启，
        sameFirmwareListAdapter.notifyDataSetChanged();
        // The previous timer is cancelled so it cannot clear the new highlight early.
        unSubscribe(observablePostion);
        // After 20 seconds the same item object is cleared, even if the list was reloaded
        // meanwhile.
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                deviceInfo.setIsPostion(false);
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 升级时间选择
     */
    @Override
    public void onClick(View v) {
        // The bundle is filled only by the time-picker branch.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.synchronize_but:
                // On SIGMESH the switch only flips locally; nothing is sent until startUpgrade.
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                } else {
                    if (!isNetworkUpgradeVersion) {
                        showToast(R.string.mesh_upgrade047);
                        return;
                    }
                    // The switch is on and is being turned off. If the lamp is already ready
                    // (mesh) or the gateway is in mode 3, a confirm dialog runs first. If neither
                    // the lamp nor its gateway is online, only a toast shows.
                    if (isOtherDevicesUpgradeButOpen) {
                        if (isMeshUpgradeFirmware) {
                            if (mainDeviceNetworkUpgradeState == READY_UPGRADED) {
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
                        // The switch is off and is being turned on. This is refused while another
                        // device broadcasts firmware (mesh) or the gateway is in mode 3.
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
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        // The inverted switch value is sent; the switch image changes only when
                        // the lamp's report comes back through onMeshNetworkUpgradeEvent or the
                        // gateway shadow through thingsShadowInfo.
                        setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware) {
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                    }
                }
                break;
            case R.id.tv_synchronize:
                // The description screen receives 1 for SIGMESH and 0 for TELINK.
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.upgrade_time:
                // The time picker follows the same blocking rules as the switch, and it is also
                // blocked while the lamp is ready or upgrading.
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
                    if (gatewayBroadcastsFirmwareMode == 3) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                } else {
                    showToast(R.string.mesh_upgrade034);
                    return;
                }
                // The picker opens on the current window and returns the new one under the same
                // keys.
                bundle.putInt("upgrade_time_start_hour", startHour);
                bundle.putInt("upgrade_time_start_minute", startMinute);
                bundle.putInt("upgrade_time_end_hour", endHour);
                bundle.putInt("upgrade_time_end_minute", endMinute);
                startForResult(bundle, REQUESTCODE_SELECT_TIME, NetworkUpgradeSeletTimeActivity.class);
                break;
            case R.id.iv_back_page:
                onBackPressed();
                break;
        }

    }

    /**
     * Changes only the local switch state and image; setSigmeshUpgrade reads the switch later.
     */
    private void setSigmeshUI(Boolean isOpen) {
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }


    /**
     * The int is the progress button state at click time: 6 rechecks with the server with a toast,
     * 0 starts an upgrade, and 3 starts it again after a failure.
     */
    @Override
    public void onClick(View v, int status) {
        switch (status) {
            case 6:
                requestUpgrateInfo(true);
                break;
            case 0:
                //升级按钮
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    showLoading();
                    delayHandler.postDelayed(() -> {
                        dismissLoading();
                        showToast(R.string.common_mix_137);
                    }, 6 * 1000);
                    // Marks that the next Wi-Fi event belongs to this request; onDeviceConfigEvent
                    // clears it so later events are ignored.
                    isOpCofingAction = true;
                    DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                } else {
                    startUpgrade();
                }
                break;
            case 3:
                startUpgrade();
                break;
        }
    }

    /**
     * 按键升级
     */
    public void startUpgrade() {
        if (deviceType == DeviceType.SIGMESH) {
            // The 30-second failure toast posted next is cancelled by the first matching progress
            // event in onProgressEvent.
            showLoading();
            setSigmeshUpgrade();
            //超过30秒没有反应提示升级失败
            delayHandler.postDelayed(sigmeshUpgradeRunnable, 30_000);
        } else {//telink部分
            //当前网络无定时空中升级且有附加设备正在升级
            if (isMeshUpgradeFirmware) {
                if (isOtherDeviceBroadcastsFirmware) {
                    showToast(R.string.mesh_upgrade004);
                    return;
                }
            } else if (isGatewayUpgradeFirmware) {
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade048);
                    return;
                } else if (gatewayBroadcastsFirmwareMode == 3) {
                    showToast(R.string.mesh_upgrade004);
                    return;
                }
            }

            // If the lamp is ready, upgrading or failed in a network upgrade, a dialog must turn
            // the network upgrade off first; its cancel button then runs mainDeviceUpgrade after 2
            // seconds.
            if (mainDeviceNetworkUpgradeState == READY_UPGRADED || mainDeviceNetworkUpgradeState == DURING_UPGRADE || mainDeviceNetworkUpgradeState == UPDATE_FAILED) {
                showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
            } else {
                mainDeviceUpgrade();
            }
        }
    }

    /**
     * Set true only by the upgrade button on WiCom lamps, so Wi-Fi events that arrive at other
     * times are ignored.
     */
    private boolean isOpCofingAction;//是否是配置wifi操作

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Events are handled only while this activity is in front.
        if (!isOpCofingAction) return;
        if (!isFront) return;
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        // Clears every pending task on the handler, not only the 6-second timeout posted with the
        // request.
        delayHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaws = event.smvm_mlo_wifi.ssidPaw;
        // With no stored SSID the Wi-Fi setup screen opens at index 0 instead of the upgrade; once
        // an SSID exists, startUpgrade runs the sigmesh upgrade.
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
     * setNode chooses the target of the next SigmeshClient call, so each command must follow its
     * own setNode. The main lamp gets updateFirmware(true) with the current window. When the
     * switch is on, each other device then gets a time sync and updateFirmware(false).
     */
    private void setSigmeshUpgrade() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().updateFirmware(true, startHour, startMinute, endHour, endMinute);
        if (isOtherDevicesUpgradeButOpen) {//附加设备
            if (requestOtherDeviceList != null) {
                for (UpgradeOtherDeviceInfo device : requestOtherDeviceList) {
                    SigmeshUtils.setNode(device.getSigmeshAddress());
                    SigmeshClient.getInstance().syncTime();
                    SigmeshClient.getInstance().updateFirmware(false, startHour, startMinute, endHour, endMinute);
                }
            }
        }
    }


    /**
     * On the mesh path a lamp already upgrading is left alone, a missing URL shows failure 18, and
     * otherwise the download starts. The gateway path asks for confirmation first.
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
     * Shows the failure text, sets the button to state 3 (whose click retries) and passes the
     * state code given by the caller.
     */
    private void setUpgradedFailedUI(int state) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, state);
    }

    /**
     * Confirming sends the gateway command with enabled set to true and the current window;
     * cancelling does nothing.
     */
    private void gatewayUpgradeDialog() {
        final String title = getResources().getString(R.string.mesh_upgrade028);
        final String msg = getResources().getString(R.string.mesh_upgrade029);
        final String confirmBut = getResources().getString(R.string.common_group_021);
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, title, msg, confirmBut, new CommonCenterDialog.OnClickListener() {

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
     * 发送指令进行网关网络空中升级
     *
     * @param startHour
     * @param startMinute
     * @param endHour
     * @param endMinute
     * @param enabled
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean enabled) {
        // Calls setNetworkUpgradeInfo with isOpen false before the gateway command. On the gateway
        // path that sends the lamp command with sync off and records false as the last requested
        // switch value.
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
        // The server version is converted to the device's format before the gateway sends it with
        // the URL, window and file MD5.
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour + ":" + startMinute + "=end:" + endHour + ":" + endMinute + "=enabled:" + enabled);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, enabled);
    }

    /**
     * 向aws发送指令获取设备当前状态 数据
     */
    public void getShadowData() {
        // Sends one shadow request for each gateway marked online in gatewayStateList, so several
        // replies can arrive through thingsShadowInfo.
        for (Map.Entry<String, Boolean> entry : AWSIotConfig.gatewayStateList.entrySet()) {
            if (entry.getValue()) {//在线
                String uuid = entry.getKey();
                LogUtil.e("================getThingsShadow==========" + uuid);
                GatewayUtils.getInstance().getThingsShadow(uuid);
            }
        }
    }

    /**
     * 拿到aws给的设备当前状态数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent event) {
        // Any shadow reply clears the loading dialog; it is applied only on the gateway path, with
        // non-null shadow and meshup data and both URLs present.
        if (isFinishing()) return;
        dismissLoading();
        LogUtil.e("================getThingsShadow==========" + String.valueOf(event.getShadowInfo()));
        if (isMeshUpgradeFirmware) return;//如果当前设备在线
        GatewayShadowInfo shadowInfo = event.getShadowInfo();
        if (shadowInfo == null) return;
        GatewayShadowInfo.MeshUp meshUp = shadowInfo.getMeshup();
        if (meshUp == null) return;
        // The mode is stored before the URL checks, so even a reply whose URLs do not match
        // updates gatewayBroadcastsFirmwareMode.
        this.gatewayBroadcastsFirmwareMode = meshUp.getMode();
        String url = meshUp.getUrl();
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(downloadFirmwareUrl)) return;

        if (isSameFirmware(downloadFirmwareUrl, url)) {
            setGatewayUpgradeUI(meshUp);
        } else {//升级固件不同代表非网络空中升级
            // A different firmware on the gateway means this lamp's state is asked for directly
            // instead.
            getUpgradeStateByTelink();
        }
    }


    /**
     * 是否为同分支固件
     *
     * @param url1
     * @param url2
     * @return true为同固件，否为不同固件
     */
    private boolean isSameFirmware(String url1, String url2) {
        // When either URL lacks the version tail that hasVersionTail checks, the two URLs must
        // match exactly.
        if (!MeshLightUtils.hasVersionTail(url1) || !MeshLightUtils.hasVersionTail(url2)) return url1.equals(url2);
        // The tag compared is the text from the second-to-last '_' up to the last '_' of the file
        // name. For ".../lamp_A_v12_20.bin", firmwareId is "/lamp_A_v12" and the tag is "_v12".
        // A URL without a '/' followed by at least two '_' matches only the same URL.
        final String firmwareId1 = url1.substring(url1.lastIndexOf('/'), url1.lastIndexOf('_'));
        String version1 = firmwareId1.substring(firmwareId1.lastIndexOf("_"));
        final String firmwareId2 = url2.substring(url2.lastIndexOf('/'), url2.lastIndexOf('_'));
        String version2 = firmwareId2.substring(firmwareId2.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware=======" + version1 + "=====" + version2);
        return version1.equals(version2);
    }


    /**
     * 设备固件与升级固件相同时设置UI
     *
     * @param meshUp
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshUp) {
        // Parses the shadow's enter and exit times into the window fields, then chooses the
        // switch, description and button state from the mode and the current time.
        boolean enabled = meshUp.getMode() > 0;
        String enter = meshUp.getEnter();
        String exit = meshUp.getExit();
        if (!StringUtil.isEmpty(enter))
            splitShadowTimeInfo(enter, true);
        if (!StringUtil.isEmpty(exit))
            splitShadowTimeInfo(exit, false);
        setNetworkUpgradeTimeUI(enabled);
        upgradeDesc.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            // When checkCurrentTimeAndTimeDomainConflict returns true, the "upgrade window now"
            // text is shown; the button state depends on whether the lamp is already upgrading.
            if (MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute)) {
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
                StringBuilder timeString = new StringBuilder();
                // The tomorrow prefix is added when isTomorrow says so; for start 2:05 and end
                // 6:00 the text is "02:05-06:00".
                String totomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? (getResources().getString(R.string.common_mix_217) + " ") : "";
                timeString = timeString.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(totomorrow).append(String.format("%02d:%02d", endHour, endMinute));
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), timeString.toString())));
            }
        } else {
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }


    /**
     * Reads "hour,minute" text: "23,30" sets 23 and 30. Text with fewer than two parts leaves the
     * fields unchanged, and text that is not a number throws NumberFormatException.
     */
    private void splitShadowTimeInfo(String timeInfo, boolean isStart) {
        String[] string = timeInfo.split(",");
        if (string.length >= 2) {
            if (isStart) {
                startHour = Integer.parseInt(string[0]);
                startMinute = Integer.parseInt(string[1]);
            } else {
                endHour = Integer.parseInt(string[0]);
                endMinute = Integer.parseInt(string[1]);
            }
        }
    }


    /**
     * 设置网络空中升级
     *
     * @param isOpen 是否开启同步其它设备
     */
    private void setNetworkUpgradeInfo(boolean isOpen, int startHour, int startMinute, int endHour, int endMinute) {
        // The stored address changes only when the device has one; otherwise the previous value,
        // starting at 0, is sent.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        // Remembered so onMeshNetworkUpgradeEvent can warn when the lamp reports the switch off
        // after it was asked to turn it on.
        isOpenOtherDevicesUpgradeAction = isOpen;
        // On the gateway path, sync is always sent as off whatever isOpen is.
        boolean enable = isGatewayUpgradeFirmware ? false : isOpen;//网关升级时不开启同步附加设备
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, enable, startHour, startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        //查询灯端网络空中升级状态
        if (isMeshUpgradeFirmware) {//如果当前设备在线
            // On the mesh path the state is queried right after setting it, and the reply updates
            // the switch and window through onMeshNetworkUpgradeEvent.
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent with RESULT_OK would fail at getExtras; the code checks only for null
        // extras.
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            // These locals hide the fields. On TELINK the chosen window is sent right away and the
            // fields change only when the lamp or gateway reports back; on SIGMESH it is stored
            // locally for the next startUpgrade.
            final int startHour = bundle.getInt("upgrade_time_start_hour");
            final int startMinute = bundle.getInt("upgrade_time_start_minute");
            final int endHour = bundle.getInt("upgrade_time_end_hour");
            final int endMinute = bundle.getInt("upgrade_time_end_minute");
            if (deviceType == DeviceType.SIGMESH) {
                this.startHour = startHour;
                this.startMinute = startMinute;
                this.endHour = endHour;
                this.endMinute = endMinute;
                setSycnTimerUI();
            } else {
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, isOtherDevicesUpgradeButOpen);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        // Leaving is confirmed only during this screen's own Bluetooth OTA; every other state goes
        // back at once.
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) {
            showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * onConfirm is empty, so the confirm button keeps the user on the page; the cancel button
     * finishes this activity through AppManager.
     */
    private void showCancelUpgradeDialog(String title) {
        final String confirmBut = getResources().getString(R.string.mesh_upgrade024);
        final String cancelBut = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, title, confirmBut, cancelBut, new CommonCenterDialog.OnClickListener() {

            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(TableLampNetworkUpgradeActivity.class);
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * Only the cancel button acts. With isClickUpgradeBut it turns the network upgrade off and
     * runs mainDeviceUpgrade 2 seconds later; otherwise it turns the mesh upgrade off or sends the
     * gateway the inverse of the current switch.
     */
    private void showCancelNetworkUpgradeDialog(String title, boolean isClickUpgradeBut) {
        final String confirmBut = getResources().getString(R.string.mesh_upgrade024);
        final String cancelBut = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, title, confirmBut, cancelBut, new CommonCenterDialog.OnClickListener() {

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
                    // The 2-second delay gives the off command time to take effect before the
                    // direct upgrade starts.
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


    /*********************
     * telink
     **************************/

    private void getUpgradeStateByTelink() {
        // Does nothing without a mesh address; the reply arrives as MeshNetworkUpgradeEvent.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent event) {
        if (isFinishing()) return;
        dismissLoading();
        // Every event clears loading, but only events for this lamp's mesh address are applied.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            MeshNetworkUpgradeInfo networkUpgradeInfo = event.getNetworkUpgradeInfo();
            if (networkUpgradeInfo == null) return;
            boolean isEnabled = networkUpgradeInfo.isEnabled();//当前灯是否开启网络空中升级 或由手机app端决定是否开启网络空中升级
            // The lamp's window replaces the local one, so the next commands and the time text
            // follow what the lamp reports.
            startHour = networkUpgradeInfo.getStartHour();
            startMinute = networkUpgradeInfo.getStartMinute();
            endHour = networkUpgradeInfo.getEndHour();
            endMinute = networkUpgradeInfo.getEndMinute();
            int networkState = networkUpgradeInfo.getNetworkState();//网络是否准备好升级
            int state = networkUpgradeInfo.getState();//树脂灯状态 0未升级，1准备好升级  2升级中  3升级成功 4升级失败
            // The switch follows the lamp's enabled flag rather than what was requested.
            isOtherDevicesUpgradeButOpen = isEnabled;
            mainDeviceNetworkUpgradeState = state;
            setMainDeviceTopStateUI(state);
            setNetworkUpgradeTimeUI(isEnabled);
            // This warning appears on each later report while the last request was "on" and the
            // lamp says off.
            if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen) {//请求开启同步但灯端未开启时提示
                showToast(R.string.mesh_upgrade043);
            }
            //网络已准备好升级而主设备未准备好时，标记有附加设备在广播固件
            if (networkState == 1 && state != 1) {
                setOtherDeviceBroadcasts();
            }
        }
    }

    /**
     * Events for other addresses update matching list items by mesh address; events for this lamp
     * update the main state and the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent event) {//设备升级状态事件
        LogUtil.e("=onDeviceUpgradeStateNotify=" + "params:" + event.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        if (event.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            for (UpgradeOtherDeviceInfo deviceInfo : sameFirmwareDeviceList) {
                if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                    continue;
                }
                if (event.getMeshAddress() == Integer.parseInt(deviceInfo.getMeshAddress())) {//找到附加设备
                    deviceInfo.setUpgradeState(event.getUpgradeState());
                    // A newer reported version is stored on the item and sent to the server; the
                    // need-update flag is then recalculated from the server version.
                    String currentVersion = MeshLightUtils.packageFirmwareVersion(event.getVersion());
                    if (MeshLightUtils.compareFirmwareVersion(currentVersion, deviceInfo.getFirmwareVersion())) {//版本变新说明该设备升级了
                        deviceInfo.setFirmwareVersion(currentVersion);
                        updateServiceDeviceVersion(deviceInfo.getDeviceCode(), currentVersion);
                    }
                    if (!StringUtil.isEmpty(serverDeviceNewVersion))
                        deviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, currentVersion));
                    // Any other device that reports ready marks the network as broadcasting
                    // firmware.
                    if (event.getUpgradeState() == READY_UPGRADED) {
                        setOtherDeviceBroadcasts();
                    }
                    // Only the first item whose mesh address matches is updated.
                    break;
                }
            }
            if (sameFirmwareListAdapter != null)
                sameFirmwareListAdapter.notifyDataSetChanged();
        } else {
            mainDeviceNetworkUpgradeState = event.getUpgradeState();
            setMainDeviceTopStateUI(event.getUpgradeState());
        }
    }

    /**
     * The network upgrade row is hidden when the button is in state 5 or 1 and shown otherwise.
     */
    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        boolean isVisible = (progressButton.getState() == 5 || progressButton.getState() == 1);
        rlNetworkUpgrade.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the switch value and image, then rewrites the window text from the current time fields.
     */
    private void setNetworkUpgradeTimeUI(boolean isEnabled) {
        isOtherDevicesUpgradeButOpen = isEnabled;
        synchronizeBut.setImageResource(isEnabled ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    /**
     * Builds "HH:MM-HH:MM" with the tomorrow prefix before the end time when isTomorrow returns
     * true; start 22:00 and end 6:00 gives "22:00-" plus the prefix plus "06:00" in that case.
     */
    public void setSycnTimerUI() {
        StringBuilder timeString = new StringBuilder();
        String totomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? (getResources().getString(R.string.common_mix_217) + " ") : "";
        timeString = timeString.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(totomorrow).append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(timeString);
    }

    /**
     * 蓝牙状态
     *
     * @param eventData
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent eventData) {
        // Bluetooth off marks the lamp offline, which changes the path flags, and fails an OTA in
        // progress; Bluetooth on only records the state.
        if (isFinishing()) return;
        if (eventData == null) {
            return;
        }
        switch (eventData.getBlueState()) {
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
     * The path is cache/firmware/<current millis>/mesh_light_firmware.<extension>; for a URL
     * ending "image.bin" the extension is "bin". Each download gets a new folder.
     */
    private void downloadFirmware(String downloadUrl) {
        // Loading stays up to 2 * 60 * 1000 while the download, MD5 check and connection run; the
        // first OTA progress event dismisses it.
        showLoading(2 * 60 * 1000);
        String meshLightUpdatePath = getFolderPath() + File.separator + System.currentTimeMillis() + File.separator + firmware_name + "." + downloadUrl.substring(downloadUrl.lastIndexOf(".") + 1);
        LogUtil.e("downloadFirmware =url:" + downloadUrl + "==meshLightUpdatePath:" + meshLightUpdatePath);
        File file = new File(meshLightUpdatePath);
        if (file.exists()) {
            file.delete();
        }
        firmwareDownloadId = FileDownloader.getImpl().create(downloadUrl).setPath(meshLightUpdatePath).setListener(new FileDownloadLargeFileListener() {
            @Override
            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LogUtil.e("=Downloader completed=");
                String getFileMd5 = MD5Util.getFileMD5(meshLightUpdatePath);
                LogUtil.e("===baseDownloadTask===" + getFileMd5 + "===" + fileMd5Val);
                // The image is used only when the server gave an MD5 and the file's MD5 equals it;
                // an empty server MD5 counts as a failure.
                if (!StringUtil.isEmpty(fileMd5Val) && getFileMd5.equals(fileMd5Val)) {
                    readFirmware(meshLightUpdatePath);
                    // The image is read before connecting so that firmware and tarVersion are set
                    // before OTA can start.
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
     * mkdir creates only the last folder, so the cache directory must already exist.
     */
    private String getFolderPath() {
        String rootPath = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File file = new File(rootPath);
        if (!file.isDirectory()) {
            file.mkdir();
        }
        return rootPath;
    }


    /**
     * Reads the whole file into firmware and takes tarVersion from bytes 2 to 5 with the platform
     * charset; the file needs at least six bytes. An IOException is only printed.
     */
    private void readFirmware(String firmwarePath) {
        try (InputStream stream = new FileInputStream(firmwarePath)) {

            firmware = new byte[stream.available()];
            stream.read(firmware);

            byte[] buff = new byte[4];

            System.arraycopy(firmware, 2, buff, 0, 4);
            tarVersion = new String(buff);

            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * If the lamp already connected has the same MAC (ignoring case), OTA starts at once;
     * otherwise a scan looks for it.
     */
    private void prepareConnectDevice() {
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo mesh = MyApplication.getApp().getConnectDevice();
        if ((mesh != null) && (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) && (mesh.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac()))) {
            startOta();
        } else {
            startScan();
        }
    }


    /**
     * Start update events
     */
    private synchronized void startOta() {
        LogUtil.e("=startOta=" + "deviceMeshId:" + deviceMeshId);
        if (upgradeStatus == DURING_UPGRADE) {
            return;
        }
        upgradeStatus = DURING_UPGRADE;

        getDeviceOTAState();
    }

    /**
     * getDeviceOTAState posts this task 1 second after querying; when it runs, the flow moves on
     * to setting OTA mode.
     */
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };


    /**
     * Sends the query with no response expected and starts the 1-second step to the mode command.
     */
    private void getDeviceOTAState() {
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, new byte[]{0x20, 0x05});
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }


    private void setDeviceOTAMode() {
        int meshAddress = 0;
        if (!StringUtil.isEmpty(deviceMeshId)) {
            meshAddress = Integer.parseInt(deviceMeshId);
        }
        // The mesh id is split into two bytes, low byte first. For 258 (0x0102), meshIdLow is 0x02 and meshIdHigh
        // is 0x01. Bits above 16 are dropped, and an empty id sends 0.
        byte meshIdLow = (byte) meshAddress;
        byte meshIdHigh = (byte) (meshAddress >> 8);
        // The two mesh id bytes go at the end of the mode command.
        byte[] mode = new byte[]{0x10, 0x06, 0x00, meshIdLow, meshIdHigh};
        LogUtil.e("--------set device OTA mode--------" + "meshAddress:" + meshAddress);
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xc7, 0, mode);
        // 500 ms after the mode command the firmware push starts through otaModeCmdCheckTask.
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
     * With a null image nothing is pushed and no failure UI is shown here.
     */
    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------");
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }


    /**
     * The light service goes idle before scanning so the scan can find the lamp by its mesh name
     * within 15 seconds; results arrive as MeshLightScanEvent.
     */
    private void startScan() {
        LogUtil.e("=startScan=");
        //连接非入网模式的mesh设备
        MeshConfig.setIsNewAddMeshDevice(true);

        //闲模式
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(mDeviceDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent eventData) {
        // A completed scan starts a new one, so scanning repeats until onLeScanInfo finds the
        // lamp; a timeout is only logged.
        switch (eventData.getScanResult()) {
            case 2://扫描超时
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 3://扫描完成
                LogUtil.e("=LE_SCAN_COMPLETED=");
                startScan();
                break;
            case 1://扫描到设备
                DeviceInfo deviceInfo = eventData.getDeviceInfo();
                onLeScanInfo(deviceInfo);
                break;
        }
    }

    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("=onLeScanInfo=" + deviceInfo.serialNumber + "---" + mDeviceDto.getDeviceMac());
        // Only the serial number, compared with the device MAC ignoring case, picks the lamp;
        // other scan results are ignored.
        if (deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {//只按mac地址匹配当前升级设备
            //闲模式
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + mDeviceDto.getDeviceMac());
            // The service is put idle again so the scan stops before connecting to the matched
            // MAC.
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent eventData) {
        DeviceInfo devicesInfo = (DeviceInfo) eventData.getDeviceEvent().getArgs();
        switch (devicesInfo.status) {
            //设备连接成功
            case 1:
                LogUtil.e("---STATUS_CONNECTED=");
                // After a failed OTA a new connection does not log in again.
                if (upgradeStatus != UPDATE_FAILED) {
                    loginMesh();
                }
                break;
            // 设备断开连接
            case 4:
                LogUtil.e("=STATUS_LOGOUT=" + "otaCompleted:" + otaCompleted);
                // Disconnects after success, or with no upgrade started, are ignored; any other
                // disconnect cancels every pending handler task.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED) {
                    return;//断开蓝牙时已升级成功
                }
                delayHandler.removeCallbacksAndMessages(null);
                // After OTA completes, a rescan reconnects to read the new version; before
                // completion, the connection is retried after 2 seconds.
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
            // 登录
            case 3:
                DeviceInfo mesh = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=" + "Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + mesh.serialNumber);
                // A login that comes before any upgrade starts does nothing.
                if (upgradeStatus == NOT_UPGRADED) {
                    return;// 已经重置所有状态
                }
                // After a success or failure, login only sets button state 2 and shows the new
                // version as both old and new.
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {//upgradeStatus == UPDATE_SUCCESS树脂台灯升级后断开蓝牙时再次登录蓝牙
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(serverDeviceNewVersion), getFormatVersion(serverDeviceNewVersion))));
                } else {
                    // Notifications are turned on before OTA so progress and status events can
                    // arrive.
                    TelinkLightService.Instance().enableNotification();
                    if (!otaCompleted) {
                        startOta();
                    }
                }
                break;
            // 获取固件版本完成
            case 60:
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                String version = ((DeviceInfo) eventData.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // Success needs both the completed flag and a reported revision equal to
                // tarVersion; the local version, the network flag and the list are then updated
                // and the mesh reconnects.
                if (otaCompleted && tarVersion.equals(version)) {
                    upgradeStatus = UPDATE_SUCCESS;
                    LogUtil.e("------------ota success------------------");
                    mainDeviceCurrentVersion = serverDeviceNewVersion;
                    isNetworkUpgradeVersion = true;
                    llSameFirmwareTitle.setVisibility(View.VISIBLE);
                    upgradeDesc.setVisibility(View.GONE);
                    updateOtherDeviceListViewUI(requestOtherDeviceList);
                    autoConnectMesh();//连接mesh
                }
                break;
            // 获取固件版本失败
            case 61:
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                // A failed version read shows failure 4 but leaves upgradeStatus as it was.
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
            // OTA失败
            case 51:
                LogUtil.e("=STATUS_OTA_FAILURE=");
                // Setting UPDATE_FAILED stops login from restarting OTA and makes later logins
                // show button state 2.
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
            // OTA完成
            case 50:
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                // The server is told right away on completion; the later version read only
                // confirms the success and reconnects the mesh.
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            // OTA进度
            case 52:
                // The first progress event closes the loading dialog left from downloadFirmware.
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=" + "Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo.serialNumber);
                OtaDeviceInfo deviceOtaInfo = (OtaDeviceInfo) eventData.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=" + "progress:" + deviceOtaInfo.progress + "%");
                progressButton.setDownLoadProgress(deviceOtaInfo.progress);
                // Progress marks the mesh path and DURING_UPGRADE, which makes onBackPressed ask
                // for confirmation.
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;
        }

    }

    /**
     * Reconnects the app's mesh for the stored family and posts the new version with the device.
     */
    private void autoConnectMesh() {//连接mesh
        FamilyRoomInfo gatewayInfo = MyApplication.getApp().getFamilyRoomInfo();
        MeshClient.getInstance().autoConnect(this, gatewayInfo);
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, serverDeviceNewVersion, mDeviceDto));
    }


    /**
     * Returns without logging in when the mesh name or the password is empty; otherwise sends the
     * mesh account and password, each turned into 16 bytes by Strings.stringToBytes.
     */
    private void loginMesh() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshName()) || TextUtils.isEmpty(mDeviceDto.getMeshPassword()))
            return;
        LogUtil.e("=loginMesh= " + "Account:" + mDeviceDto.getMeshAccount());
        TelinkLightService.Instance().login(
                Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16),
                Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
    }

    /**
     * 设置主设备状态
     *
     * @param upgradeState
     */
    private void setMainDeviceTopStateUI(int upgradeState) {
        // While the button is in state 1 lamp reports do not change the header.
        if (progressButton.getState() == 1) {
            return;
        }
        // Button state 5 is set only when the lamp reports upgrading and still needs the upgrade.
        if (upgradeState == DURING_UPGRADE && isMainDeviceNeedUpgrade) {
            progressButton.setState(5, 20);
        }
        // On the mesh path with the switch on, the description shows the ready text or "window
        // HH:MM-HH:MM"; with the switch off it is hidden.
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                String timeString;
                if (upgradeState == READY_UPGRADED) {
                    timeString = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder timeBuilder = new StringBuilder();
                    String totomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? (getResources().getString(R.string.common_mix_217) + " ") : "";
                    timeBuilder = timeBuilder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(totomorrow).append(String.format("%02d:%02d", endHour, endMinute));
                    timeString = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), timeBuilder.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(timeString);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     *主设备开始升级
     */
    private void setUpgradingViewUI() {
        // The upgrading text differs between SIGMESH and TELINK; the version line shows the target
        // version.
        String upgradeString = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(upgradeString);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * 升级成功
     */
    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    /**
     * 主设备升级失败
     */
    private void setUpgradeFailViewUI() {
        // Shows the old and target versions again so the user can see the upgrade is still needed.
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * Empty versions give "" so the format strings print nothing in their place.
     */
    private String getFormatVersion(String version) {
        if (StringUtil.isEmpty(version)) {
            return "";
        }
        return MeshLightUtils.packageFirmwareVersion(version);
    }


    /**
     * Posts the refresh to the handler, so onDestroy's removeCallbacksAndMessages cancels it if it
     * has not run yet.
     */
    private void delayRefreshList(long times) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, times);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent eventData) {
        if (isFinishing()) return;
        if (eventData == null) return;
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        if (eventData.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            if (eventData.isGateway()) {
                mDeviceDto.setGatewayOnLine(eventData.isConnected());
            } else {
                mDeviceDto.setDeviceOnLine(eventData.isConnected());
            }
            setDeviceOnlineState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent eventData) {//处理断电情况
        if (isFinishing()) return;
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    /**
     * sigmesh
     *
     * @param
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent eventData) {
        if (isFinishing()) return;
        SMVM_MLO_UPDATE_PARAM params = eventData.param;
        if (params.cmd_ack != 0) return;
        if (params.mode == 0x00) return;
        Date date1 = new Date(params.enter * 60 * 1000);
        Date date2 = new Date(params.exit * 60 * 1000);
        startHour = DateUtils.getHour(date1);
        startMinute = DateUtils.getMinute(date1);
        endHour = DateUtils.getHour(date2);
        endMinute = DateUtils.getMinute(date2);
        setSycnTimerUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent eventData) {
        // For WiCom lamps, events whose destination MAC differs from this lamp's MAC (ignoring
        // case) are dropped before anything else.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !TextUtils.equals(eventData.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase()))
            return;
        if (isFinishing()) return;
        // The absolute value keeps the 254, 255 and 100 cases matching even if the value comes
        // back negative.
        int progress = Math.abs(eventData.param.progress);
        // This lamp matches by sigmesh address, or by MAC for a WiCom event; a match clears
        // loading and the 30-second failure task.
        if ((!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress())
                && eventData.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress())) ||
                ((eventData.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), eventData.param.dst.toUpperCase())))) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            // 254 and 255 mean failure (button code 19), 100 means done and is reported to the
            // server, and any other value is shown as progress.
            switch (progress) {
                case 254://升级失败
                case 255:
                    setUpgradedFailedUI(19);
                    break;
                case 100:
                    progressButton.setState(2, 6);
                    setUpgradeSuccessViewUI();
                    updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                    break;
                default:
                    progressButton.setDownLoadProgress(progress);
                    // The upgrading text is set once, when the first progress value finds the
                    // description hidden.
                    if (upgradeDesc.getVisibility() == View.GONE) {
                        setUpgradingViewUI();
                    }
                    break;
            }
        } else if (requestOtherDeviceList != null) {
            for (UpgradeOtherDeviceInfo otherDeviceInfo : requestOtherDeviceList) {
                if (!StringUtil.isEmpty(otherDeviceInfo.getSigmeshAddress()) && eventData.param.srcAddress == Integer.parseInt(otherDeviceInfo.getSigmeshAddress())) {
                    switch (progress) {
                        case 254://升级失败
                        case 255:
                            otherDeviceInfo.setUpgradeState(5);
                            break;
                        case 100:
                            otherDeviceInfo.setFirmwareNeedUpdate(false);
                            otherDeviceInfo.setFirmwareVersion(serverDeviceNewVersion);
                            break;
                        default:
                            otherDeviceInfo.setUpgradeState(2);
                            break;
                    }
                    sameFirmwareListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    /**
     * 判断当前设备为何连接
     */
    private void setDeviceOnlineState() {
        // A directly online lamp always selects the mesh path; the gateway path is chosen only
        // when the lamp is offline and its gateway is online.
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Stops pending handler tasks and the locate timer, and pauses a started download, so nothing
     * updates views after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_table_lamp_network_upgrade;
    }

    /**
     * Chosen in initDate from the connect model and used to pick commands and texts for each path.
     */
    public enum DeviceType {
        TELINK, SIGMESH
    }
}
