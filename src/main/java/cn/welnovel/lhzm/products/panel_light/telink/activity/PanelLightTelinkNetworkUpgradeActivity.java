/*
 * Drives a lamp's firmware upgrade screen: it asks the server whether a newer firmware exists,
 * then upgrades the lamp and shows its progress, and manages a "network upgrade" switch and time
 * window that lets the lamp pass the firmware on to other lamps on the same firmware. Telink lamps
 * are upgraded one of two ways. Directly over Bluetooth: download, MD5 check, scan, connect,
 * login, OTA mode, push, then verify the version. Or through the gateway's broadcast. Sigmesh and
 * WiCom lamps get an update command. setDeviceOnlineState picks the mesh or gateway path from the
 * online flags. Replies arrive as EventBus events that update shared fields and the header views.
 * delayHandler holds every delayed step and timeout.
 */
package cn.welnovel.lhzm.products.panel_light.telink.activity;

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
 * 功能描述：Light network upgrade page
 */
public class PanelLightTelinkNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {


    /**
     * Adapter for sameFirmwareDeviceList; addHeadView attaches the inflated header (progress
     * button, version text, switch, time row) above the device rows.
     */
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;

    /**
     * Device this page acts on, from the "device_code" extra or else the app-wide device info; its
     * mesh address, MAC and online flags are read by almost every handler.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Set by handleRequestData; the URL is both the Bluetooth OTA download source and the firmware
     * identity compared with the gateway shadow URL in isSameFirmware.
     */
    private String downloadFirmwareUrl;
    private String serverDeviceNewVersion;
    /**
     * Path flags written by setDeviceOnlineState: mesh when the device is online, gateway only
     * when the device is offline but its gateway is online, neither when both are offline (most
     * actions then just toast mesh_upgrade034); OTA progress also forces the mesh flag on.
     */
    private boolean isMeshUpgradeFirmware;
    private boolean isGatewayUpgradeFirmware;
    /**
     * Server verdict for the main device, cleared once OTA completes; the gateway and state
     * handlers only move the progress button while it is true.
     */
    private boolean isMainDeviceNeedUpgrade;
    /**
     * Set once in initDate; SIGMESH covers Sigmesh, Sigmesh-WiFi and WiCom lamps and skips the
     * Telink gating in startUpgrade.
     */
    public DeviceType deviceType;

    /**
     * Network upgrade state reported by the main device
     */
    private int mainDeviceNetworkUpgradeState;
    /**
     * Upgrade window, default 02:00-06:00; overwritten by device reports, gateway shadow
     * enter/exit, Sigmesh update reports or the Sigmesh time picker result, and sent with every
     * switch command.
     */
    private int startHour = 2;
    private int startMinute;
    private int endHour = 6;
    private int endMinute;
    /**
     * Mirrors the "upgrade other devices" switch image; written by setSigmeshUI,
     * setNetworkUpgradeTimeUI and mesh device reports, and inverted when the switch is tapped.
     */
    private boolean isOtherDevicesUpgradeButOpen;
    /**
     * True when the server's meshUpgradeFlag is 1 or after a verified OTA; while false the switch
     * and time row refuse with mesh_upgrade047.
     */
    private boolean isNetworkUpgradeVersion;
    /**
     * Mode from the gateway shadow's meshup; 3 blocks toggling, window edits and starting, and any
     * value above 0 counts as enabled in setGatewayUpgradeUI.
     */
    private int gatewayBroadcastsFirmwareMode;
    /**
     * Only setOtherDeviceBroadcasts writes this, and only to true, so once a broadcast is seen the
     * mesh-path start, switch-on and window edit stay refused for the rest of the page's life.
     */
    private boolean isOtherDeviceBroadcastsFirmware;
    /**
     * Switch state last requested by setNetworkUpgradeInfo; if the device then reports the switch
     * off, onMeshNetworkUpgradeEvent shows mesh_upgrade043.
     */
    private boolean isOpenOtherDevicesUpgradeAction;
    /**
     * Backing list for the adapter, refilled in place from requestOtherDeviceList so the instance
     * given to the adapter in initView is kept.
     */
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;
    /**
     * Request code matched in onActivityResult for the NetworkUpgradeSeletTimeActivity result.
     */
    private static final int REQUESTCODE_SELECT_TIME = 0x01;
    /**
     * 0-Not updated,1-Ready to upgrade,2-During the upgrade,3-Success,4-Failed
     */
    private static final int NOT_UPGRADED = 0x00;
    private static final int READY_UPGRADED = 0x01;
    private static final int DURING_UPGRADE = 0x02;
    private static final int UPDATE_SUCCESS = 0x03;
    private static final int UPDATE_FAILED = 0x04;
    /**
     * 5000 ms cap for the loading dialog after switch and window commands; the reply handlers
     * dismiss it sooner.
     */
    private static final int SHOWLOADING_TIMEOUT = 5 * 1000;
    /**
     * Base file name of the downloaded image; downloadFirmware appends the URL's extension.
     */
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * From the "device_meshid" extra; setDeviceOTAMode parses it to an int, using 0 when empty.
     */
    private String deviceMeshId;
    /**
     * From the "device_version" extra; empty means requestUpgrateInfo sends nothing; set to the
     * server version after a verified OTA.
     */
    private String mainDeviceCurrentVersion;
    /**
     * Both dialog fields are replaced on each show; neither is dismissed by this class.
     */
    private CommonCenterDialog cancelUpgradeDialog;
    private CommonCenterDialog gatewayUpgradeDialog;
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;

    ProgressButton progressButton;
    TextView upgradeDesc;
    ImageView deviceIcon;
    TextView versionContent;
    TextView upgradeState;
    TextView sameListTitle;
    TextView deviceName;
    ImageView synchronizeBut;
    TextView upgradeTime;
    RelativeLayout rlNetworkUpgrade;
    ImageView ivDescription;
    TextView upgradeTimeTitle;
    TextView tvSynchronize;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    LinearLayout llSameFirmwareTitle;

    /**
     * Firmware current upgrade status 0-Not started,1-Start preparing to connect the device, 2-During the upgrade,3-Upgrade successful,4-Upgrade failed
     */
    private int upgradeStatus = NOT_UPGRADED;

    /**
     * Four bytes at offsets 2-5 of the downloaded image read as a String; status 60 compares it
     * with the revision the device reports.
     */
    private String tarVersion;
    /**
     * Whole firmware image read by readFirmware and pushed in onSetModeComplete; while null the
     * push is skipped.
     */
    private byte[] firmware;
    /**
     * Set on status 50; on logout it chooses a rescan over a retry, and on re-login it prevents a
     * second startOta.
     */
    private boolean otaCompleted;

    // Handler for delayed tasks
    private Handler delayHandler = new Handler();

    /**
     * Set just before asking a WiCom lamp for its Wi-Fi list so that onDeviceConfigEvent acts only
     * on the reply to that request.
     */
    private boolean isOpCofingAction;

    private boolean isBluetoothEnabled;
    // Other devices on the same firmware returned by the server
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;
    /**
     * Posted 30 s after a Sigmesh start; a progress event for the main device removes it,
     * otherwise it hides the loading dialog and shows the failure toast.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };

    /**
     * Null extra falls back to the app-wide device info; version and mesh id stay null when
     * absent, which later disables the server check and gives OTA type 0.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        DevicelistInfo.DeviceInfo deviceAddDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (deviceAddDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        } else {
            mDeviceDto = deviceAddDto;
        }
        mainDeviceCurrentVersion = bundle.getString("device_version");
        deviceMeshId = bundle.getString("device_meshid");
    }

    /**
     * Without a device it returns before initView, so no listeners or adapter are set up;
     * otherwise views, then path and labels, then a server check that shows no "already latest"
     * toast.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);//set titlebar
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        if (mDeviceDto == null) {
            return;
        }
        initView();
        initDate();
        requestUpgrateInfo(false);
    }

    /**
     * addHeadView must run after the adapter exists, because it attaches the header to it, and
     * before progressButton, deviceIcon and deviceName are used below, because those views only
     * exist inside that header.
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
        // Logo and name are only set when non-empty, leaving the layout's defaults otherwise.
        if (!StringUtil.isEmpty(mDeviceDto.getLogo())) {
            Glide.with(mContext).load(mDeviceDto.getLogo()).into(deviceIcon);
        }
        if (!StringUtil.isEmpty(mDeviceDto.getDeviceName())) {
            deviceName.setText(mDeviceDto.getDeviceName());
        }
    }

    /**
     * Chooses the device family, labels the switch and time rows to match, sets the path flags and
     * shows the default window with the switch closed.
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
            // For Sigmesh the switch starts open, overriding the closed state just set, and
            // readUpdate asks the lamp for its stored window, which comes back through
            // onUpdateEvent.
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * Inflates the header and binds its views by id; every listener set here goes to
     * onClick(View), including the back arrow, which is a field of the activity layout.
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
     * Request whether the firmware needs to be upgraded
     *
     * @param isCheckUpgrade
     */
    private void requestUpgrateInfo(boolean isCheckUpgrade) {
        // No known current version means no server request and no follow-up state query, so the
        // page keeps its initial UI.
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) {
            return;
        }
        // Converts the stored version into the form the server check expects before sending it
        // with the user and device codes.
        String firmwareVersion = MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion);
        requestApi.checkFirmwareUpdate(Http.getUserCode(), firmwareVersion, mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo response) {
                // The state query goes out before handleRequestData updates the fields; its reply
                // comes back later as an event.
                getUpgradeState();
                handleRequestData(response, isCheckUpgrade);
            }

            @Override
            public void fail(int errCode) {
                // On failure only the upgrade-state query is retried for the active path; the
                // version text and button stay as they were.
                if (isMeshUpgradeFirmware) {
                    getUpgradeState();
                } else if (isGatewayUpgradeFirmware) {
                    getShadowData();
                }
            }
        });
    }

    /**
     * Query the current network upgrade state
     */
    public void getUpgradeState() {
        // Telink mesh path asks the lamp (reply: MeshNetworkUpgradeEvent), Telink gateway path
        // asks each online gateway (reply: MqttGatewayInfoEvent), Sigmesh sets the node first and
        // asks the lamp (reply: SigmeshLightUpdateEvent).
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
     * Stores the server answer, switches the header between "new version" and "latest" states,
     * then recomputes the other devices' flags off the main thread and redraws the list on it.
     */
    public void handleRequestData(FirmwareUpgradeInfo response, boolean isCheckUpgrade) {
        isMainDeviceNeedUpgrade = response.isNeedUpgrade();
        // Stored before the null check below, so the list is kept even when the version info is
        // missing, though it is then not redrawn.
        requestOtherDeviceList = response.getOtherDeviceList();
        FirmwareUpgradeInfo.FirmwareVersionBean versionInfo = response.getFirmwareVersion();
        if (versionInfo == null) {
            return;
        }
        // Only a meshUpgradeFlag of exactly 1 enables network upgrade; any other value disables
        // the switch and time row.
        isNetworkUpgradeVersion = versionInfo.getMeshUpgradeFlag() == 1;
        downloadFirmwareUrl = versionInfo.getDownloadUrl();
        fileMd5Val = versionInfo.getFileMd5Val();
        serverDeviceNewVersion = versionInfo.getVersion();
        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(versionInfo.getVersion());
        } else {
            // The toast only appears for a manual check from button state 6, not for the automatic
            // check in init.
            if (isCheckUpgrade) {
                showToast(R.string.common_group_069);
            }
            setCurrentVersionViewUI();
        }
        //Recalculate the update flag of each other device from the version information
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String status) {
                if (requestOtherDeviceList != null) {
                    for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
                        // With a known server version, the need-update flag is recomputed by
                        // comparing it with the device's recorded version; with no server version,
                        // the server-sent flag is kept.
                        if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                            info.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, info.getFirmwareVersion()));
                        }
                        // A device that does not need the update has its state reset to
                        // not-upgraded, so the list shows no leftover progress.
                        if (!info.getFirmwareNeedUpdate())
                            info.setUpgradeState(NOT_UPGRADED);
                    }
                }
                return "";
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Runs on the main thread because it touches views; the map step above runs on an
                // IO thread.
                updateOtherDeviceListViewUI(requestOtherDeviceList);
            }
        });
    }


    /**
     * Sigmesh shows the same-firmware title only when network upgrade is on and the list is
     * non-empty; the count text is set for both families, e.g. 3 devices formats mesh_upgrade007
     * with 3, null formats it with 0.
     */
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> deviceInfoList) {
        if (deviceType == DeviceType.SIGMESH) {
            boolean isShowTitle = isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty();
            llSameFirmwareTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        }
        if (deviceInfoList != null) {
            // Cleared and refilled in place rather than reassigned, so the list instance handed to
            // the adapter is the one that changes.
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(deviceInfoList);
            // A zero delay posts the refresh to the next main-loop turn instead of running it now.
            delayRefreshList(0);
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), deviceInfoList.size())));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }
    }

    /**
     * Posts MeshLightUpgradeEvent with the new version and reports the packaged version to the
     * server; both success and failure of that report are ignored.
     */
    private void updateServiceDeviceVersion(String deviceCode, String version) {
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, version));
        String packVersion = MeshLightUtils.getRequestFirmwareVersion(version);
        requestApi.updateResult(deviceCode, "1.0.0", packVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {

            }

            @Override
            public void fail(int errCode) {

            }
        });
    }

    /**
     * Upgrade needs to be set up Upgrade button、current version and latest version
     */
    private void setNewVersionViewUI(String newVersion) {
        // Button state 0 is the value onClick(View,int) treats as "start upgrade".
        progressButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(newVersion))));
        upgradeState.setText("");
    }

    /**
     * Setting status without upgrade、The current version is the latest version
     */
    private void setCurrentVersionViewUI() {
        // Button state 6 is the value onClick(View,int) treats as "check again", which re-requests
        // with the toast enabled.
        progressButton.setState(6, 19);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    /**
     * Taps on a whole row do nothing; only the locate icon inside a row is handled.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Locate icon: flags the row for 20 s and sends a locate command by Sigmesh address, or by
     * Telink mesh address through CommonLightClient with the main device's online flags.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final UpgradeOtherDeviceInfo deviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (deviceInfo == null) {
            return;
        }
        if (view.getId() == R.id.iv_position) {
            setPostion(deviceInfo);
            if (deviceType == DeviceType.SIGMESH) {
                SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().setLocation();
            } else {
                // An empty mesh address sends nothing, as Integer.parseInt would throw on it.
                if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                    return;
                }
                CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(deviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    /**
     * 设置设备定位
     *
     * @param deviceInfo
     */
    public void setPostion(final UpgradeOtherDeviceInfo deviceInfo) {

        // A row that is already flagged returns here without restarting the timer, though
        // onItemChildClick still sends the locate command.
        if (deviceInfo.getIsPostion()) {
            return;
        }
        //Clear the locate flag on all devices
        for (UpgradeOtherDeviceInfo info : sameFirmwareDeviceList) {
            info.setIsPostion(false);
        }

        deviceInfo.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();
        //Stop the locate indication after 20 seconds
        unSubscribe(observablePostion);
        // The earlier timer is unsubscribed just above, so only the newest flagged row gets
        // cleared, 20 s after its own tap.
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        deviceInfo.setIsPostion(false);
                        sameFirmwareListAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Current 20 s locate timer; replaced in setPostion and unsubscribed in onDestroy.
     */
    private Subscription observablePostion;

    /**
     * Handles taps on the header views and the back arrow; the switch and time row check the
     * active path and broadcast state before sending anything.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back_page:
                onBackPressed();
                break;
            case R.id.synchronize_but:
                if (deviceType == DeviceType.SIGMESH) {
                    // Sigmesh only flips the local switch; the choice takes effect when
                    // setSigmeshUpgrade decides whether to include the other devices.
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // Turning the switch off while firmware is ready on the mesh path or broadcast by
                // the gateway (mode 3) opens the confirm dialog instead of sending.
                if (isOtherDevicesUpgradeButOpen) {
                    //Switch is open: confirm before closing it while the firmware is being broadcast
                    if (isMeshUpgradeFirmware) {
                        if (mainDeviceNetworkUpgradeState == READY_UPGRADED) {
                            String message = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade040))).toString();
                            showCancelNetworkUpgradeDialog(message, false);
                            return;
                        }
                    } else if (isGatewayUpgradeFirmware) {
                        if (gatewayBroadcastsFirmwareMode == 3) {
                            String message = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade032))).toString();
                            showCancelNetworkUpgradeDialog(message, false);
                            return;
                        }
                    } else {
                        showToast(R.string.mesh_upgrade034);
                        return;
                    }
                } else {
                    //Switch is closed: refuse while the firmware is already being broadcast
                    if (isMeshUpgradeFirmware) {
                        // Turning the switch on is refused while another device is broadcasting
                        // (mesh) or the gateway is in mode 3.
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
                // Sends the inverted switch with the current window; on the mesh path the device's
                // reply dismisses the loading, otherwise the 5 s cap does.
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                }
                break;
            case R.id.tv_synchronize:
                // The describe page gets 1 for Sigmesh and 0 for Telink.
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.upgrade_time:
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }

                // On the mesh path the window can't change while another device broadcasts or the
                // main device is ready or upgrading.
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
                    // This branch only toasts and, having no return, still opens the time picker
                    // below.
                    showToast(R.string.mesh_upgrade034);
                }
                // The picker is pre-filled with the current window, e.g. 2:00 and 6:00 by default.
                bundle.putInt("upgrade_time_start_hour", startHour);
                bundle.putInt("upgrade_time_start_minute", startMinute);
                bundle.putInt("upgrade_time_end_hour", endHour);
                bundle.putInt("upgrade_time_end_minute", endMinute);
                startForResult(bundle, REQUESTCODE_SELECT_TIME, NetworkUpgradeSeletTimeActivity.class);
                break;
        }
    }


    /**
     * Sigmesh-only switch: stores the state and swaps the image without sending anything.
     */
    private void setSigmeshUI(Boolean isOpen) {
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    /**
     * btnState is the progress button's current state: 0 start, 3 retry after failure, 6 check
     * again; other states ignore the tap.
     */
    @Override
    public void onClick(View view, int btnState) {
        switch (btnState) {
            //Start updating
            case 0:
                // A WiCom lamp is first asked for its Wi-Fi list; the reply in onDeviceConfigEvent
                // decides between Wi-Fi setup and upgrade, and with no reply within 6 s the
                // loading closes with common_mix_137.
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
            //Retry after a failure
            case 3:
                startUpgrade();
                break;
            //Check for a new version again
            case 6:
                requestUpgrateInfo(true);
                break;
        }
    }

    /**
     * Sigmesh starts right away with a 30 s failure timeout; Telink is refused during a broadcast
     * (and, on the gateway path, without network upgrade), and asks to turn network upgrade off
     * first when the main device is ready, upgrading or failed.
     */
    public void startUpgrade() {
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
        // In the dialog opened here, cancel turns network upgrade off and starts the main upgrade
        // 2 s later.
        if (mainDeviceNetworkUpgradeState == READY_UPGRADED || mainDeviceNetworkUpgradeState == DURING_UPGRADE || mainDeviceNetworkUpgradeState == UPDATE_FAILED) {
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
        } else {
            mainDeviceUpgrade();
        }
    }

    /**
     * Only acts while a Wi-Fi request is pending and the page is in front; the flag is cleared
     * first so a duplicate reply is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            // This clears every pending delayHandler task, not only the 6 s timeout.
            delayHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
            // No stored SSID means the lamp has no Wi-Fi yet, so the configure page opens at index
            // 0 instead of upgrading.
            if (ssidPaw == null || ssidPaw.isEmpty()) {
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
     * Each command goes to the node set just before it: main device first with true, then, only
     * when the switch is open, each other device gets a time sync and a false update with the same
     * window.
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

    /**
     * Upgrade the main device
     */
    private void mainDeviceUpgrade() {
        // Mesh path downloads and flashes over Bluetooth unless already upgrading; gateway path
        // asks to confirm a broadcast; neither path only toasts.
        if (isMeshUpgradeFirmware) {
            if (mainDeviceNetworkUpgradeState == DURING_UPGRADE) {
                return;
            }
            if (StringUtil.isEmpty(downloadFirmwareUrl)) {
                // Without a download URL the failure UI is shown directly with detail code 18.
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
     * Shows the failure text and puts the button into state 3, the value onClick(View,int) treats
     * as retry.
     */
    private void setUpgradedFailedUI(int state) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, state);
    }

    /**
     * Use the gateway to broadcast firmware updates
     */
    private void gatewayUpgradeDialog() {
        // Confirm sends the gateway command with enabled true and the current window; cancel does
        // nothing.
        String title = getResources().getString(R.string.mesh_upgrade028);
        String lessions = getResources().getString(R.string.mesh_upgrade029);
        String confirmValue = getResources().getString(R.string.common_group_021);
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, title, lessions, confirmValue, new CommonCenterDialog.OnClickListener() {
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
     * Expected MD5 from the server; an empty value makes every downloaded file fail the check, and
     * it is also sent to the gateway with the broadcast command.
     */
    private String fileMd5Val;
    /**
     * Stays 0 until a download starts; onDestroy pauses the download only when it is non-zero.
     */
    private int firmwareDownloadId;

    /**
     * Send the network upgrade command through the gateway
     *
     * @param startHour
     * @param startMinute
     * @param endHour
     * @param endMinute
     * @param enabled
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean enabled) {
        // Sends the mesh command first with the switch off, which also records off as the
        // requested state; the real enabled flag travels only in the gateway command below.
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour + ":" + startMinute
                + "=end:" + endHour + ":" + endMinute + "=enabled:" + enabled);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, enabled);
    }

    /**
     * Asks every gateway marked true in gatewayStateList for its shadow; each reply reaches
     * thingsShadowInfo, and an empty map sends nothing.
     */
    public void getShadowData() {
        for (Map.Entry<String, Boolean> item : AWSIotConfig.gatewayStateList.entrySet()) {
            if (item.getValue()) {
                String thingsName=item.getKey();
                LogUtil.e("================getThingsShadow=========="+thingsName);
                GatewayUtils.getInstance().getThingsShadow(thingsName);
            }
        }
    }

    /**
     * Gateway shadow info received
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent event) {
        // Each shadow reply dismisses the loading; the mesh path ignores shadows, and the mode is
        // stored before the URL check, so it updates even when the URLs can't be compared.
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        LogUtil.e("================getThingsShadow=========="+event.getShadowInfo());
        if (isMeshUpgradeFirmware) {
            return;
        }
        GatewayShadowInfo gatewayShadowInfo = event.getShadowInfo();
        if (gatewayShadowInfo == null) {
            return;
        }

        GatewayShadowInfo.MeshUp info = gatewayShadowInfo.getMeshup();
        if (info == null) {
            return;
        }
        gatewayBroadcastsFirmwareMode = info.getMode();
        String firmwareUrl = info.getUrl();
        if (StringUtil.isEmpty(firmwareUrl) || StringUtil.isEmpty(downloadFirmwareUrl)) {
            return;
        }
        // Same firmware in the shadow shows the gateway's window and state; different firmware
        // falls back to querying the lamp over mesh.
        if (isSameFirmware(downloadFirmwareUrl, firmwareUrl)) {
            setGatewayUpgradeUI(info);
        } else {
            //不是同一个固件
            getUpgradeStateByTelink();
        }
    }

    /**
     * Check if it is the same firmware(固件地址)
     *
     * @param url1
     * @param url2
     * @return
     */
    private boolean isSameFirmware(String url1, String url2) {
        String isSameFirmware1 = url1.substring(url1.lastIndexOf('/'), url1.lastIndexOf('_'));
        String isSameFirmware2 = isSameFirmware1.substring(isSameFirmware1.lastIndexOf("_"));

        String isSameFirmwareA1 = url2.substring(url2.lastIndexOf('/'), url2.lastIndexOf('_'));
        String isSameFirmwareA2 = isSameFirmwareA1.substring(isSameFirmwareA1.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware======="+isSameFirmware2+"====="+isSameFirmwareA2);
        return isSameFirmware2.equals(isSameFirmwareA2);
    }

    /**
     * 设置网关下的升级状态
     *
     * @param info
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp info) {
        // Mode above 0 means broadcasting is enabled; enter and exit are "hour,minute" strings
        // that overwrite the window only when non-empty.
        boolean isEnabled = info.getMode() > 0;
        String enter = info.getEnter();
        String exit = info.getExit();
        if (!StringUtil.isEmpty(enter)) {
            splitShadowTimeInfo(enter, true);
        }
        if (!StringUtil.isEmpty(exit)) {
            splitShadowTimeInfo(exit, false);
        }
        setNetworkUpgradeTimeUI(isEnabled);
        upgradeDesc.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        if (isEnabled) {
            // Inside the window the button shows broadcasting (5 when the main device is
            // mid-upgrade, else 4); outside it shows 4 and the text gives the window, with the
            // tomorrow label before the end time when MeshLightUtils.isTomorrow says so.
            boolean isUpgradeING = MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute);
            StringBuilder builder;
            if (isUpgradeING) {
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
                builder = new StringBuilder();
                String isTomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                builder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(isTomorrow).append(String.format("%02d:%02d", endHour, endMinute));
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), builder.toString())));
            }
        } else {
            // Broadcast off: a main device that still needs the upgrade gets the start state 0
            // back.
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }


    /**
     * Split the time period string 00,00
     *
     * @param result
     * @param isStartTime
     */
    private void splitShadowTimeInfo(String result, boolean isStartTime) {
        // "22,30" sets hour 22 and minute 30; fewer than two parts leaves the fields unchanged,
        // extra parts are ignored, and non-numeric parts make parseInt throw.
        String[] resultArry = result.split(",");
        if (resultArry.length >= 2) {
            if (isStartTime) {
                startHour = Integer.parseInt(resultArry[0]);
                startMinute = Integer.parseInt(resultArry[1]);
            } else {
                endHour = Integer.parseInt(resultArry[0]);
                endMinute = Integer.parseInt(resultArry[1]);
            }
        }
    }

    /**
     * Set the network upgrade switch and time window, then query the state again when the device is reached over mesh
     *
     * @param isEnabled   On/off
     * @param startHour
     * @param startMinute
     * @param endHour
     * @param endMinute
     */
    private void setNetworkUpgradeInfo(boolean isEnabled, int startHour, int startMinute, int endHour, int endMinute) {
        // The requested state is recorded before the gateway path forces the mesh flag off, so the
        // gateway path always tells the lamp "off".
        isOpenOtherDevicesUpgradeAction = isEnabled;
        isEnabled = (isGatewayUpgradeFirmware) ? false : isEnabled;
        // An empty mesh address keeps the previously parsed address, which is 0 before any parse.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        }
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, isEnabled, startHour, startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // Only the mesh path reads the state back; that reply reaches onMeshNetworkUpgradeEvent,
        // which dismisses the loading.
        if (isMeshUpgradeFirmware) {
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    /**
     * The locals below shadow the window fields: Sigmesh copies them into the fields and only
     * redraws, while Telink sends them with the current switch state and leaves the fields to be
     * refreshed by the reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == RESULT_OK) {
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

    /**
     * Only a mesh-path Bluetooth OTA in progress asks before leaving; every other state goes
     * straight back.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        if (isMeshUpgradeFirmware && (upgradeStatus == DURING_UPGRADE)) {
            showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirm keeps the page open; cancel finishes this activity through AppManager.
     */
    private void showCancelUpgradeDialog(String title) {
        String lessions = getResources().getString(R.string.mesh_upgrade024);
        String confirmValue = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, title, lessions, confirmValue, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                //Leave the page
                AppManager.getAppManager().finishActivity(PanelLightTelinkNetworkUpgradeActivity.class);
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * Maintain the device's network upgrade switch status 执行维持设备网络升级开关状态
     *
     * @param title
     */
    private void showCancelNetworkUpgradeDialog(String title, boolean isClickUpgradeBut) {
        // Confirm keeps the current state. Cancel turns network upgrade off: when opened from the
        // upgrade button it then starts the main upgrade after 2 s, and when opened from the
        // switch it only sends the change.
        String lessions = getResources().getString(R.string.mesh_upgrade024);
        String confirmValue = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, title, lessions, confirmValue, new CommonCenterDialog.OnClickListener() {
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
                    // mainDeviceUpgrade runs 2 s later on the mesh path too, where it returns at
                    // once if the lamp still reports upgrading.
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
                        // The gateway gets the inverse of the current switch, which turns it off
                        // when the switch is on.
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                    }
                }
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }


    //----------------------------------AppSwichSDK-----------------------------------//
    private int mainDeivceMeshAddress;

    /**
     * Stores the parsed main mesh address for later commands; an empty address sends no query.
     */
    private void getUpgradeStateByTelink() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Applies a state report for the main device only: the window, the switch, the stored state
     * and the header, and it marks a broadcast when the network is active and the state is not
     * ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent event) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // Reports from other mesh addresses are ignored here; meshDeviceUpgradeStateEvent handles
        // those.
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            MeshNetworkUpgradeInfo networkUpgradeInfo = event.getNetworkUpgradeInfo();
            if (networkUpgradeInfo == null) {
                return;
            }
            boolean isEnabled = networkUpgradeInfo.isEnabled();
            startHour = networkUpgradeInfo.getStartHour();
            startMinute = networkUpgradeInfo.getStartMinute();
            endHour = networkUpgradeInfo.getEndHour();
            endMinute = networkUpgradeInfo.getEndMinute();
            int networkState = networkUpgradeInfo.getNetworkState();
            int state = networkUpgradeInfo.getState();
            isOtherDevicesUpgradeButOpen = isEnabled;
            mainDeviceNetworkUpgradeState = state;
            setMainDeviceTopStateUI(state);
            setNetworkUpgradeTimeUI(isEnabled);

            // The toast fires when the switch was requested on but the device reports it off.
            if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen) {
                showToast(R.string.mesh_upgrade043);
            }
            if (networkState == 1 && state != READY_UPGRADED) {
                setOtherDeviceBroadcasts();
            }
        }
    }


    /**
     * Per-device upgrade notification: other devices update their row (state, newer version
     * reported to the server, need-update flag), and the main device updates the stored state and
     * header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent event) {
        LogUtil.e("=onDeviceUpgradeStateNotify=" + "params:" + event.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (event.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            for (final UpgradeOtherDeviceInfo otherDeviceInfo : sameFirmwareDeviceList) {
                // A listed device with no mesh address is skipped.
                if (StringUtil.isEmpty(otherDeviceInfo.getMeshAddress())) {
                    // An empty mesh address is skipped because parsing it would throw.
                    continue;
                }
                if (event.getMeshAddress() == Integer.parseInt(otherDeviceInfo.getMeshAddress())) {
                    otherDeviceInfo.setUpgradeState(event.getUpgradeState());
                    String deviceVersion = MeshLightUtils.packageFirmwareVersion(event.getVersion());
                    //The device reports a newer version than the one stored: report it to the server
                    if (MeshLightUtils.compareFirmwareVersion(deviceVersion, otherDeviceInfo.getFirmwareVersion())) {
                        // The stored row version is replaced before the server report, so a repeat
                        // of the same report doesn't compare as newer again.
                        otherDeviceInfo.setFirmwareVersion(deviceVersion);
                        updateServiceDeviceVersion(otherDeviceInfo.getDeviceCode(), deviceVersion);
                    }
                    if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                        otherDeviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, deviceVersion));
                    }
                    // A device reaching the ready state is treated as broadcasting, which blocks
                    // the mesh-path start and switch-on.
                    if (event.getUpgradeState() == READY_UPGRADED) {
                        setOtherDeviceBroadcasts();
                    }
                    // Stops at the first matching row; rows with a duplicate address after it are
                    // not updated.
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

    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        // The network upgrade row is hidden while the button is in state 5 or 1 and shown
        // otherwise.
        boolean isOcuupyUpgrade = progressButton.getState() == 5 || progressButton.getState() == 1;
        rlNetworkUpgrade.setVisibility(isOcuupyUpgrade ? View.GONE : View.VISIBLE);
    }

    /**
     * Called when the switch to network upgrade time is set
     *
     * @param isEnabled
     */
    private void setNetworkUpgradeTimeUI(boolean isEnabled) {
        // Sets the switch flag and image and redraws the window text; it sends nothing to the
        // device.
        isOtherDevicesUpgradeButOpen = isEnabled;
        synchronizeBut.setImageResource(isEnabled ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    /**
     * Formats the window as "HH:MM-HH:MM", e.g. 2,0,6,0 gives "02:00-06:00", with the tomorrow
     * label before the end time when MeshLightUtils.isTomorrow says so.
     */
    public void setSycnTimerUI() {
        StringBuilder builder = new StringBuilder();
        String isTomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
        builder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(isTomorrow).append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(builder);
    }

    //----------------------------------AppSwichSDKEND-----------------------------------//
    //----------------------------------telinkUpgrade-----------------------------------//
    /**
     * Bluetooth switched off or on
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        // Bluetooth off marks the device offline and recomputes the path; a Bluetooth OTA in
        // progress is marked failed. Turning Bluetooth on only updates the flag.
        if (isFinishing() || event == null) {
            return;
        }
        int state = event.getBlueState();
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                isBluetoothEnabled = false;
                //An upgrade in progress fails once Bluetooth is turned off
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


    private void downloadFirmware(String downloadUrl) {
        // Loading stays up for at most 120000 ms (2 minutes), covering download, scan and connect
        // until OTA progress dismisses it.
        showLoading(2 * 60 * 1000);
        final String meshLightUpdatePath = getFolderPath() + File.separator + System.currentTimeMillis()
                + File.separator + firmware_name + "." + downloadUrl.substring(downloadUrl.lastIndexOf(".") + 1);
        LogUtil.e("downloadFirmware =url:" + downloadUrl + "==meshLightUpdatePath:" + meshLightUpdatePath);
        File file = new File(meshLightUpdatePath);
        if (file.exists()) {
            file.delete();
        }

        firmwareDownloadId = FileDownloader.getImpl().create(downloadUrl).setPath(meshLightUpdatePath).setListener(new FileDownloadLargeFileListener() {
            @Override
            protected void pending(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask baseDownloadTask) {
                LogUtil.e("=Downloader completed=");
                // Only a file whose MD5 equals the server's non-empty value is read and flashed; a
                // mismatch or a download error shows the failure UI with detail code 9.
                String md5 = MD5Util.getFileMD5(meshLightUpdatePath);
                LogUtil.e("===baseDownloadTask===" + md5 + "===" + fileMd5Val);
                if (!StringUtil.isEmpty(fileMd5Val) && md5.equals(fileMd5Val)) {
                    readFirmware(meshLightUpdatePath);
                    prepareConnectDevice();
                } else {
                    dismissLoading();
                    setUpgradedFailedUI(9);
                    setUpgradeFailViewUI();
                }
            }

            @Override
            protected void paused(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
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
     * mkdir creates only the last folder level and its result is not checked.
     */
    private String getFolderPath() {
        String cacheDirPath = StorageUtils.getCacheDirectory(mContext) + "/firmware";

        File dirs = new File(cacheDirPath);
        if (!dirs.isDirectory()) {
            dirs.mkdir();
        }

        return cacheDirPath;
    }

    /**
     * Reads the whole image into firmware, then copies bytes 2-5 into tarVersion with the platform
     * default charset; a read error is only printed and leaves the fields as they were.
     */
    private void readFirmware(String firmwarePath) {
        try (InputStream instream = new FileInputStream(firmwarePath)) {
            byte[] buf = new byte[instream.available()];
            firmware = buf;

            instream.read(buf);


            byte[] versionBytes = new byte[4];
            System.arraycopy(buf, 2, versionBytes, 0, 4);

            tarVersion = new String(versionBytes);

            // Close the input stream
            instream.close();
        } catch (java.io.FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets to ready and clears completion; OTA starts right away when the app's connected device
     * has the lamp's MAC as serial number (case-insensitive), otherwise a scan starts.
     */
    private void prepareConnectDevice() {
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        //If you are currently connecting, you can directly perform OTA
        DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
        if (deviceInfo != null && !StringUtil.isEmpty(mDeviceDto.getDeviceMac()) &&
                deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            startOta();
        } else {
            startScan();
        }
    }

    /**
     * synchronized, and the check-then-set on upgradeStatus makes a second call during an upgrade
     * return, so OTA starts once per prepareConnectDevice.
     */
    private synchronized void startOta() {
        LogUtil.e("=startOta=deviceMeshId:" + deviceMeshId);
        if (upgradeStatus == DURING_UPGRADE) {
            return;
        }
        upgradeStatus = DURING_UPGRADE;
        getDeviceOTAState();
    }

    private void getDeviceOTAState() {
        byte opcode = (byte) 0xC7;
        int dstAddress = 0; // destination address

        // Parameters of the OTA state query
        byte[] opcodeAndBytes = {0x20, 0x05};

        TelinkLightService.Instance().sendCommandNoResponse(opcode, dstAddress, opcodeAndBytes);

        LogUtil.e("---------get device ota state--------");
        // No reply handling is shown, so 1 s later the timeout task always goes on to set OTA
        // mode.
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
        int type;
        // The mesh id goes in low byte first: "300" is 0x012C, sent as 0x2C then 0x01.
        type = !StringUtil.isEmpty(deviceMeshId) ? Integer.parseInt(deviceMeshId) : 0;

        // Perform data conversion, putting type data into opCode and opAdrl respectively
        byte[] opcodeAndBytes = {0x10, 0x06, 0x00, (byte) (type & 0xFF), (byte) ((type >> 8) & 0xFF)};

        LogUtil.e("--------set device OTA mode--------type:" + type);

        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, opcodeAndBytes);

        // After 500 ms the check task always pushes the firmware; status 4 clears both of these
        // timers.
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
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    private void startScan() {
        LogUtil.e("=startScan=");
        // The app-wide new-device flag is set and the service is put into idle mode before
        // scanning the device's mesh for up to 15 s.
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(mDeviceDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    /**
     * 扫描事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {
        // Completion restarts the scan so scanning goes on until the lamp is found; a timeout only
        // logs.
        switch (event.getScanResult()) {
            // scan completed
            case 3:
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
            // device found
            case 1:
                DeviceInfo deviceInfo = event.getDeviceInfo();
                onLeScanInfo(deviceInfo);
                break;
            // scan timeout
            case 2:
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
        }
    }

    /**
     * SN matching Connect device
     *
     * @param deviceInfo
     */
    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("=onLeScanInfo=" + deviceInfo.serialNumber + "---" + mDeviceDto.getDeviceMac());
        //Only connect to the device being upgraded
        if (deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            // A matching serial number (the MAC, case-insensitive) stops scanning and connects by
            // Bluetooth address; other devices are ignored.
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + mDeviceDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }

    /**
     * Connection events drive the Telink OTA: connected leads to login, login leads to OTA, 52 is
     * progress, 50 completion, 51 failure, 61/60 version read, and logout leads to a rescan or a
     * retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        // You need to parse the type from Object
        int status = ((DeviceInfo) event.getDeviceEvent().getArgs()).status;
        switch (status) {
            // connected
            case 1:
                LogUtil.e("---STATUS_CONNECTED=");
                // After a failure a new connection does not log in, so the OTA chain stops.
                if (upgradeStatus != UPDATE_FAILED) {
                    loginMesh();
                }
                break;
            // logged out
            case 4:
                LogUtil.e("=STATUS_LOGOUT=otaCompleted:" + otaCompleted);
                // Logout cancels every delayed task; after completion it rescans to check the new
                // version, otherwise it restarts the whole chain 2 s later, and
                // prepareConnectDevice resets the state so startOta can run again.
                if (upgradeStatus != UPDATE_SUCCESS && upgradeStatus != NOT_UPGRADED) {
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
            // logged in
            case 3:
                DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo.serialNumber);
                // Not upgrading means the login is ignored; after failure or success it only
                // redraws the button and version text.
                if (upgradeStatus == NOT_UPGRADED) {
                    return;
                } else if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(serverDeviceNewVersion), getFormatVersion(serverDeviceNewVersion))));
                    return;
                }
                // Notifications are turned on before OTA; after completion this re-login skips
                // startOta and waits for the version read.
                TelinkLightService.Instance().enableNotification();
                if (!otaCompleted) {
                    startOta();
                }
                break;
            // OTA progress
            case 52:
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                DeviceInfo deviceInfos = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfos.serialNumber);
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=progress:" + otaDeviceInfo.progress + "%");
                progressButton.setDownLoadProgress(otaDeviceInfo.progress);
                // Progress also sets the mesh path and upgrading state, so leaving now asks for
                // confirmation in onBackPressed.
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;
            // OTA completed
            case 50:
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                // Completion is not final: success is declared only after reconnecting and status
                // 60 shows the expected version.
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            // OTA failed
            case 51:
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
            // reading the firmware version failed
            case 61:
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
            // firmware version read
            case 60:
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                //check OTA device firmware version
                DeviceInfo deviceEventArgs = (DeviceInfo) event.getDeviceEvent().getArgs();
                String version = deviceEventArgs.firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // The device revision must equal the four bytes read from the image; a mismatch
                // leaves the state as upgrading.
                if (otaCompleted && tarVersion.equals(version)) {
                    upgradeStatus = UPDATE_SUCCESS;
                    LogUtil.e("------------ota success------------------");
                    mainDeviceCurrentVersion = serverDeviceNewVersion;
                    isNetworkUpgradeVersion = true;
                    llSameFirmwareTitle.setVisibility(View.VISIBLE);
                    upgradeDesc.setVisibility(View.GONE);
                    updateOtherDeviceListViewUI(requestOtherDeviceList);
                    // Reconnects the family mesh and posts FirmwareUpgradeEvent with the new
                    // version.
                    autoConnectMesh();
                }
                break;
        }
    }

    private void autoConnectMesh() {
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        MeshClient.getInstance().autoConnect(this, familyRoomInfo);
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, serverDeviceNewVersion, mDeviceDto));
    }

    /**
     * 登录mesh
     */
    private void loginMesh() {
        //Skip the login when the mesh credentials are missing
        if (StringUtil.isEmpty(mDeviceDto.getMeshName()) || TextUtils.isEmpty(mDeviceDto.getMeshPassword())) {
            return;
        }
        // Login needs both meshName and meshPassword to be non-empty; it then sends meshAccount
        // and meshPassword as 16-byte arrays.
        LogUtil.e("=loginMesh= Account:" + mDeviceDto.getMeshAccount());
        TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16),
                Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
    }

    /**
     * 取消升级、返回当前设备本身升级状态
     *
     * @param upgradeState
     */
    private void setMainDeviceTopStateUI(int upgradeState) {
        // State 1 on the button is left untouched; otherwise an upgrading main device that needs
        // the update shows state 5.
        if (progressButton.getState() == 1) {
            return;
        }
        if (upgradeState == DURING_UPGRADE && isMainDeviceNeedUpgrade) {
            progressButton.setState(5, 20);
        }
        if (isMeshUpgradeFirmware) {
            StringBuilder builder;
            if (isOtherDevicesUpgradeButOpen) {
                String builderString;
                // With the switch open, ready shows mesh_upgrade039 and other states show the
                // window text; closed hides the description.
                if (upgradeState == READY_UPGRADED) {
                    builderString = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    builder = new StringBuilder();
                    String isTomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                    builder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(isTomorrow).append(String.format("%02d:%02d", endHour, endMinute));
                    builderString = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), builder.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(builderString);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Upgrading text by family plus the target version; the button progress is set by the callers.
     */
    private void setUpgradingViewUI() {
        String str = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(str);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }

    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    /**
     * Failure shows the current and new versions side by side, as before the upgrade.
     */
    private void setUpgradeFailViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * Empty or null gives "", so formatting never sees an empty version.
     */
    private String getFormatVersion(String version) {
        if (StringUtil.isEmpty(version)) {
            return "";
        }
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    private void delayRefreshList(long delayMills) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, delayMills);
    }

    /**
     * Only reports for the main mesh address count; the gateway flag and the device flag are kept
     * apart, and the path is then recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing() || event == null) {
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

    /**
     * Gateway offline notification Received event
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent event) {
        // Any offline notification marks the device offline, with no address check.
        if (isFinishing()) {
            return;
        }
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    /**
     * Only acknowledged reports (cmd_ack 0) with a non-zero mode change the window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) {
            return;
        }
        SMVM_MLO_UPDATE_PARAM param = event.param;
        if (param.cmd_ack != 0) return;
        if (param.mode == 0) return;
        // enter and exit are minutes past the epoch: enter 150 becomes 9,000,000 ms, whose hour
        // and minute DateUtils then reads.
        Date start = new Date(param.enter * 60 * 1000);
        Date end = new Date(param.exit * 60 * 1000);
        startHour = DateUtils.getHour(start);
        startMinute = DateUtils.getMinute(start);
        endHour = DateUtils.getHour(end);
        endMinute = DateUtils.getMinute(end);
        setSycnTimerUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        // For WiCom lamps, events whose destination MAC differs from this device are dropped
        // before anything else.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !TextUtils.equals(event.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase())) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // && binds tighter than ||, so this matches either the main Sigmesh address or a WiCom
        // event for this MAC; a match cancels the 30 s timeout.
        int progress = Math.abs(event.param.progress);
        if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress())
                || (event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), event.param.dst.toUpperCase()))) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            if (progress == 0xFF || progress == 0xFE) {// 0xFF or 0xFE: upgrade failed
                setUpgradedFailedUI(19);
            } else if (progress == 100) { // Upgrade successful
                // 100 means done: button state 2, success text, and the new version reported to
                // the server.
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
            // Other devices with an empty Sigmesh address are skipped; a failure sets row state 5,
            // 100 marks the row up to date, and any other value sets state 2.
            for (UpgradeOtherDeviceInfo device : requestOtherDeviceList) {
                if (StringUtil.isEmpty(device.getSigmeshAddress())) continue;
                if (event.param.srcAddress == Integer.parseInt(device.getSigmeshAddress())) {
                    if (progress == 0xFF || progress == 0xFE) {// 0xFF or 0xFE: upgrade failed
                        device.setUpgradeState(5);
                    } else if (progress == 100) {
                        device.setFirmwareNeedUpdate(false);
                        device.setFirmwareVersion(serverDeviceNewVersion);
                    } else {
                        device.setUpgradeState(2);
                    }
                    sameFirmwareListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * The device flag wins: the gateway path is used only when the device is offline and its
     * gateway online.
     */
    private void setDeviceOnlineState() {
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_panel_light_network_upgrade;
    }

    /**
     * Cancels every delayed task and the locate timer, and pauses a started download.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }


    /**
     * TELINK uses Bluetooth OTA or gateway broadcast; SIGMESH uses SigmeshClient update commands
     * and progress events.
     */
    public enum DeviceType {
        TELINK,
        SIGMESH
    }

}
