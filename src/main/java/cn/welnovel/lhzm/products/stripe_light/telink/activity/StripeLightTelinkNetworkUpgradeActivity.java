/*
 * Drives the firmware upgrade screen for one lamp: it asks the server whether a newer firmware
 * exists, shows the current and new versions, and lists other devices on the same firmware. It
 * also lets the user start the main device's upgrade and set a time window in which those other
 * devices are upgraded over the network. The path is picked from the device's connect model and
 * online flags. TELINK devices either download and verify the firmware and push it over a direct
 * Bluetooth OTA session, or hand the job to a gateway. SIGMESH devices are sent update commands
 * through SigmeshClient. Results arrive as EventBus events whose handlers share the time window,
 * the path flags and upgradeStatus, so the order in which replies land decides what the header
 * shows.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.activity;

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

public class StripeLightTelinkNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {

    /**
     * Values of upgradeStatus, used only by the direct OTA path. READY_UPGRADED is set once the
     * downloaded file passes its MD5 check, DURING_UPGRADE when the OTA command sequence starts or
     * progress arrives, UPDATE_SUCCESS only after the read-back version matches, and UPDATE_FAILED
     * on OTA failure or Bluetooth turning off.
     */
    private static final int NOT_UPGRADED = 0;
    private static final int READY_UPGRADED = 1;
    private static final int DURING_UPGRADE = 2;
    private static final int UPDATE_SUCCESS = 3;
    private static final int UPDATE_FAILED = 4;

    /**
     * Base name of the downloaded file; the extension is copied from the download URL in
     * downloadFirmware.
     */
    private static final String firmware_name = "mesh_light_firmware";

    /**
     * Loading timeout, in milliseconds, used when a command is sent and a reply event is expected
     * to dismiss the dialog.
     */
    private static final int SHOWLOADING_TIMEOUT = 5 * 1000;

    private static final int REQUESTCODE_SELECT_TIME = 1;

    /**
     * Two-minute loading timeout covering download, scan, connect and the start of OTA; the first
     * OTA progress event dismisses it.
     */
    private static final int UPGRADED_TIMEOUT = 2 * 60 * 1000;
    /**
     * List of same-firmware devices; the main device's controls sit in a header view added to its
     * adapter, not in the activity layout.
     */
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;

    /**
     * The header fields from here down are not bound by annotation. addHeadView finds them in the
     * inflated header layout, so they stay null until it runs.
     */
    TextView sameListTitle;

    ImageView synchronizeBut;

    TextView tvSynchronize;

    TextView upgradeTimeTitle;

    TextView upgradeDesc;

    TextView upgradeState;

    TextView versionContent;

    ImageView deviceIcon;

    ImageView ivDescription;

    TextView deviceName;

    ProgressButton progressButton;

    TextView upgradeTime;

    LinearLayout llSameFirmwareTitle;

    RelativeLayout rlNetworkUpgrade;

    /**
     * The adapter shows sameFirmwareDeviceList, which is cleared and refilled from
     * requestOtherDeviceList. Both lists therefore hold the same item objects, and an edit made
     * through either shows after a notify.
     */
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;

    /**
     * The lamp being upgraded, from the bundle or, failing that, the application's current device.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private CommonCenterDialog cancelUpgradeDialog;
    private CommonCenterDialog gatewayUpgradeDialog;

    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    /**
     * Runs every delayed task on this screen, including the OTA step timers. Calls to
     * removeCallbacksAndMessages(null) cancel all of them at once, not just the task they target.
     */
    private Handler delayHandler = new Handler();

    private int upgradeStatus = NOT_UPGRADED;

    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    /**
     * Raw version string from the bundle; replaced by serverDeviceNewVersion after a verified OTA.
     */
    private String mainDeviceCurrentVersion;
    /**
     * Parsed as an int in setDeviceOTAMode; empty gives 0.
     */
    private String deviceMeshId;
    private boolean isMainDeviceNeedUpgrade;
    /**
     * Other devices as the server returned them; also the list walked by the SIGMESH upgrade and
     * progress handlers.
     */
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;
    /**
     * True only between sending the WiCom Wi-Fi query and handling its first reply, so unrelated
     * SMVM_MLO_WIFI_Event posts are ignored.
     */
    private boolean isOpCofingAction;
    /**
     * Upgrade window, defaulting to 02:00 to 06:00. It is overwritten by device reports, gateway
     * shadow data, SIGMESH update events or the time picker.
     */
    private int startHour = 2, startMinute, endHour = 6, endMinute;
    /**
     * Set to true only by setOtherDeviceBroadcasts and never cleared here. Once set, the mesh path
     * refuses to start an upgrade or turn the network switch on.
     */
    private boolean isOtherDeviceBroadcastsFirmware;
    /**
     * Last parsed mesh address of the main device; stays 0 if the address was never present.
     */
    private int mainDeivceMeshAddress;
    /**
     * Last state the main device reported. Values 1 and 2 block changing the window, and 1, 2 or 4
     * make startUpgrade ask to switch the network upgrade off first.
     */
    private int mainDeviceNetworkUpgradeState;
    private String downloadFirmwareUrl;
    /**
     * Switch state last requested through setNetworkUpgradeInfo. onMeshNetworkUpgradeEvent
     * compares it with the reported state to warn when enabling did not take.
     */
    private boolean isOpenOtherDevicesUpgradeAction;
    /**
     * Switch state shown on the toggle. The click handlers send its inverse to flip it.
     */
    private boolean isOtherDevicesUpgradeButOpen;
    /**
     * True when the server's meshUpgradeFlag equals 1; most window and switch actions require it.
     */
    private boolean isNetworkUpgradeVersion;
    /**
     * Four characters taken from the downloaded firmware bytes, compared with the firmwareRevision
     * the device reports after OTA.
     */
    private String tarVersion;
    private boolean otaCompleted;
    private byte[] firmware;
    private boolean isBluetoothEnabled;
    /**
     * Mode from the gateway shadow; 3 blocks changes to the window, the switch and the upgrade
     * start on the gateway path.
     */
    private int gatewayBroadcastsFirmwareMode;
    private String serverDeviceNewVersion;
    private String fileMd5Val;
    /**
     * 0 until a download is created; onDestroy pauses the download only when it is non-zero.
     */
    private int firmwareDownloadId;
    private Subscription observablePostion;
    /**
     * These two flags pick the path. setDeviceOnlineState keeps at most one true. When both are
     * false, most actions stop with the mesh_upgrade034 toast.
     */
    private boolean isGatewayUpgradeFirmware;
    private boolean isMeshUpgradeFirmware;
    /**
     * Chosen once in initDate and read by nearly every branch; public, so other code can read it.
     */
    public DeviceType deviceType;


    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_network_upgrade;
    }

    /**
     * Reads "device_code", "device_version" and "device_meshid". A missing version later stops
     * requestUpgrateInfo before any request is sent.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        DevicelistInfo.DeviceInfo deviceDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (deviceDto == null) {
            deviceDto = MyApplication.getApp().getDeviceInfo();
        }
        this.mDeviceDto = deviceDto;
        mainDeviceCurrentVersion = bundle.getString("device_version");
        deviceMeshId = bundle.getString("device_meshid");
    }

    /**
     * With no device the screen keeps only its title: the views, the data and the server request
     * are all skipped.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        if (mDeviceDto == null) {
            return;
        }
        // initView must run first, because initDate writes to header views that addHeadView
        // creates.
        initView();
        initDate();
        // false keeps the "already latest" toast from showing on the automatic first check.
        requestUpgrateInfo(false);
    }

    /**
     * Creates the adapter before addHeadView, which attaches the header to that adapter, and
     * before progressButton exists to take its listener.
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

        if (!StringUtil.isEmpty(mDeviceDto.getLogo()))
            Glide.with(mContext).load(mDeviceDto.getLogo()).into(deviceIcon);

        if (!StringUtil.isEmpty(mDeviceDto.getDeviceName()))
            deviceName.setText(mDeviceDto.getDeviceName());
    }

    /**
     * SIGMESH covers sig mesh lamps, sig mesh Wi-Fi lamps and WiCom models; every other connect
     * model is treated as TELINK. The labels and the rest of the screen follow this choice.
     */
    private void initDate() {

        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));

        // Sets the mesh and gateway flags before anything reads them.
        setDeviceOnlineState();
        // Shows the toggle off and the default window text until a device or gateway report
        // replaces them.
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            // The SIGMESH toggle starts on locally. readUpdate asks the device for its settings,
            // and onUpdateEvent applies an acknowledged window when one arrives.
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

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
        // Puts the configuration icon at the right end of the label.
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_configuration), null);

        sameFirmwareListAdapter.addHeaderView(view);
        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        ivBackPage.setOnClickListener(this);

    }

    /**
     * Sends the converted current version and the device code to the server. On success it
     * refreshes the device-side state and applies the reply. On failure it still refreshes state
     * over the mesh or the gateway, whichever is online. isCheckUpgrade is true only for a manual
     * check, which adds a toast when no update exists.
     */
    private void requestUpgrateInfo(final boolean isCheckUpgrade) {
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) return;
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion), mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo response) {
                        // Queries the device state before handling the reply, so the two reply
                        // streams can arrive in either order.
                        getUpgradeState();
                        handleRequestData(response, isCheckUpgrade);
                    }

                    @Override
                    public void fail(int code) {
                        if (isMeshUpgradeFirmware) {
                            getUpgradeState();
                        } else if (isGatewayUpgradeFirmware) {
                            getShadowData();
                        }
                    }
                });

    }

    /**
     * TELINK on the mesh path queries the network upgrade state, answered by
     * MeshNetworkUpgradeEvent. TELINK on the gateway path requests shadow data. TELINK with
     * neither online does nothing. SIGMESH selects the main node and calls readUpdate.
     */
    public void getUpgradeState() {
        //获取ui状态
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
     * 处理主设备和子设备的版本更新信息
     */
    public void handleRequestData(FirmwareUpgradeInfo data, final boolean isCheckUpgrade) {
        // These fields are stored before the null check below, so a reply without a version bean
        // still updates the need flag and the other-device list field, but leaves the header and
        // the list view unchanged.
        isMainDeviceNeedUpgrade = data.isNeedUpgrade();
        requestOtherDeviceList = data.getOtherDeviceList();
        FirmwareUpgradeInfo.FirmwareVersionBean versionBean = data.getFirmwareVersion();
        if (versionBean == null) return;
        isNetworkUpgradeVersion = versionBean.getMeshUpgradeFlag() == 1;
        downloadFirmwareUrl = versionBean.getDownloadUrl();
        fileMd5Val = versionBean.getFileMd5Val();
        serverDeviceNewVersion = versionBean.getVersion();

        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(versionBean.getVersion());
        } else {
            if (isCheckUpgrade) {
                showToast(R.string.common_group_069);
            }
            setCurrentVersionViewUI();
        }

        // Walks the other devices off the main thread, then refreshes the list on the main thread.
        // The items are shared with the adapter list, so their flags change before the refresh is
        // posted.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                if (requestOtherDeviceList != null) {
                    for (UpgradeOtherDeviceInfo otherDeviceInfo : requestOtherDeviceList) {
                        if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                            // Each device's need flag is recomputed from the server version only
                            // when that version is known; otherwise the flag from the server
                            // stays.
                            otherDeviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, otherDeviceInfo.getFirmwareVersion()));
                        }
                        if (!otherDeviceInfo.getFirmwareNeedUpdate()) {
                            //设备无需升级
                            otherDeviceInfo.setUpgradeState(0);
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
     * For SIGMESH the same-firmware title shows only when the server marked a network-upgrade
     * version and the list is non-empty; TELINK leaves that title's visibility alone here. A null
     * list shows a count of 0 but keeps the previous items.
     */
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> dataList) {

        if (deviceType == DeviceType.SIGMESH) {
            int visibleIndex = 0;
            if (isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty()) {
                visibleIndex = 1;
            }
            llSameFirmwareTitle.setVisibility(visibleIndex != 0 ? View.VISIBLE : View.GONE);
        }

        if (dataList != null) {
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(dataList);
            // Delay 0 still posts the refresh through delayHandler instead of notifying inline.
            delayRefreshList(0);
            // The count is the list size; three devices put 3 into mesh_upgrade007 before HTML
            // parsing.
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), dataList.size())));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }

    }

    /**
     * Broadcasts MeshLightUpgradeEvent to the rest of the app, then reports the converted version
     * for deviceCode to the server with fixed "1.0.0" and 1 arguments. Both server callbacks
     * ignore the outcome.
     */
    private void updateServiceDeviceVersion(String deviceCode, String versionStr) {
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, versionStr));
        String version = MeshLightUtils.getRequestFirmwareVersion(versionStr);
        requestApi.updateResult(deviceCode, "1.0.0", version, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {

            }

            @Override
            public void fail(int code) {

            }
        });
    }

    /**
     * Button state 0 is the one whose click starts the upgrade in onClick(View, int). The text
     * shows current and new versions.
     */
    private void setNewVersionViewUI(String version) {
        progressButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(version))));
        upgradeState.setText("");
    }

    /**
     * Button state 6 is the one whose click re-runs requestUpgrateInfo(true).
     */
    private void setCurrentVersionViewUI() {
        progressButton.setState(6, 19);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }


    /**
     * The locate button highlights the row, then makes the device identify itself: a SIGMESH
     * device is addressed by its sigmesh address, any other by its parsed mesh address, skipped
     * when empty. The call sends through CommonLightClient using the main device's online flags.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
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
                    if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) return;
                    CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(deviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Keeps at most one highlighted row. Tapping the highlighted row again returns here without
     * restarting the timer, though the caller still sends the locate command.
     */
    public void setPostion(final UpgradeOtherDeviceInfo deviceInfo) {
        if (deviceInfo.getIsPostion()) return;
        for (UpgradeOtherDeviceInfo deviceInfo1 : sameFirmwareDeviceList) {
            deviceInfo1.setIsPostion(false);
        }
        deviceInfo.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();

        // Only the newest 20-second timer stays subscribed, so an older timer cannot clear a newer
        // highlight.
        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                deviceInfo.setIsPostion(false);
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * The window button needs a network-upgrade version. On the mesh path it is refused while
     * other devices broadcast or while the main device last reported state 1 or 2. On the gateway
     * path it is refused in mode 3. The current window goes to the picker, and onActivityResult
     * handles the reply.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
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

            // For SIGMESH the toggle changes only local state, which setSigmeshUpgrade reads at
            // the next upgrade start. For TELINK, turning it off while active asks for
            // confirmation, and turning it on while other devices broadcast is refused.
            case R.id.synchronize_but: //synchronizeBut

                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }

                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }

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

                // Dismissed early by the MeshNetworkUpgradeEvent or MqttGatewayInfoEvent reply;
                // otherwise it times out after five seconds.
                showLoading(SHOWLOADING_TIMEOUT);

                if (isMeshUpgradeFirmware) {
                    // Sends the inverse of the shown state: with the toggle shown on, false is
                    // sent. The shown state changes only when the device's reply arrives.
                    setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                }
                break;
            case R.id.iv_back_page:
                onBackPressed();
                break;

            case R.id.iv_description:
                break;
            case R.id.tv_synchronize:
                // Passes 1 for SIGMESH and 0 otherwise to pick the description shown.
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
        }
    }

    /**
     * Updates only the flag and the icon; no command is sent.
     */
    private void setSigmeshUI(Boolean isOpen) {
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    /**
     * The state values are the button states set elsewhere: 0 from setNewVersionViewUI, 3 from
     * setUpgradedFailedUI and 6 from setCurrentVersionViewUI.
     */
    @Override
    public void onClick(View view, int state) {
        switch (state) {
            case 0://点击进行多设备升级
                // WiCom lamps first ask the device for its saved Wi-Fi. A six-second task shows
                // common_mix_137 unless onDeviceConfigEvent cancels it.
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {//获取wifi状态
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
            case 3://重试
                startUpgrade();
                break;
            case 6:
                requestUpgrateInfo(true);
                break;
        }
    }

    /**
     * SIGMESH sends the commands at once and arms a 30-second timeout that main-device progress
     * cancels. TELINK checks the same blocks as the toggle, then either asks to stop an active
     * network upgrade or upgrades the main device directly.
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

        // Turning the network upgrade off first goes through the dialog's onCancel branch, which
        // retries mainDeviceUpgrade after two seconds.
        if (mainDeviceNetworkUpgradeState == 1 ||
                mainDeviceNetworkUpgradeState == 2 ||
                mainDeviceNetworkUpgradeState == 4) {
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
        } else {
            mainDeviceUpgrade();
        }
    }

    /**
     * Fires only if no progress event for the main device arrives within 30 seconds of
     * startUpgrade.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };

    /**
     * Acts only on the reply to this screen's own Wi-Fi query, and only while the screen is in
     * front. Clearing every delayed task also removes the six-second timeout. A saved SSID list
     * lets the upgrade go ahead; an empty or null list sends the user to Wi-Fi setup instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event smvm_mlo_wifi_event) {
        if (!isOpCofingAction || !isFront) return;
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + smvm_mlo_wifi_event.smvm_mlo_wifi.toString());
        delayHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaws = smvm_mlo_wifi_event.smvm_mlo_wifi.ssidPaw;
        if (ssidPaws != null && !ssidPaws.isEmpty()) {
            startUpgrade();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
        }
    }

    /**
     * The main device always gets an update command carrying the window. Other devices are
     * included only when the toggle is on, each getting a time sync before its update command.
     * setNode runs before each device's commands, so that order must be kept.
     */
    private void setSigmeshUpgrade() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().updateFirmware(true, startHour, startMinute, endHour, endMinute);

        if (!isOtherDevicesUpgradeButOpen || requestOtherDeviceList == null) return;

        for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
            SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
            SigmeshClient.getInstance().syncTime();
            SigmeshClient.getInstance().updateFirmware(false, startHour, startMinute, endHour, endMinute);
        }
    }

    /**
     * On the mesh path, state 2 returns with no feedback, and an empty URL shows failure with
     * description 18. Otherwise the download starts. The gateway path asks for confirmation first.
     */
    private void mainDeviceUpgrade() {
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
     * Button state 3 is the one whose click retries through startUpgrade.
     */
    private void setUpgradedFailedUI(int describeType) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, describeType);
    }

    /**
     * Confirming sends the gateway command with the switch on and the current window. Cancelling
     * does nothing.
     */
    private void gatewayUpgradeDialog() {
        String descStr = getResources().getString(R.string.mesh_upgrade028);
        String tipStr = getResources().getString(R.string.mesh_upgrade029);
        String rightStr = getResources().getString(R.string.common_group_021);
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, descStr, tipStr, rightStr, new CommonCenterDialog.OnClickListener() {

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
     * Also writes the window to the main device over the mesh. setNetworkUpgradeInfo forces that
     * mesh switch off on the gateway path, so the gateway carries the actual switch state along
     * with the packaged version, URL and MD5.
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean switchState) {
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);

        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start"
                + startHour + ":" + startMinute + "=end:" + endHour + ":" + endMinute + "=enabled:" + switchState);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, switchState);
    }

    /**
     * Requests shadow data from every gateway whose entry in AWSIotConfig.gatewayStateList is
     * true. Replies come back as MqttGatewayInfoEvent.
     */
    public void getShadowData() {

        for (Map.Entry<String, Boolean> entry : AWSIotConfig.gatewayStateList.entrySet()) {
            if (entry.getValue()) {
                String gatewayId = entry.getKey();
                LogUtil.e("================getThingsShadow==========" + gatewayId);
                GatewayUtils.getInstance().getThingsShadow(gatewayId);
            }
        }
    }

    /**
     * Ignored on the mesh path. The gateway mode is saved before the URL checks, so it updates
     * even when no UI change follows. When the shadow's firmware URL matches the server's, the
     * gateway state drives the header; otherwise the mesh device is queried instead.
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

        String url = meshUp.getUrl();
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(downloadFirmwareUrl)) return;
        //检测url上的版本和当前版本是否一致
        if (isSameFirmware(downloadFirmwareUrl, url)) {
            setGatewayUpgradeUI(meshUp);
        } else {
            getUpgradeStateByTelink();
        }
    }

    private boolean isSameFirmware(String downloadFirmwareUrl, String firmwareUrl) {
        // When either URL fails hasVersionTail, the whole strings must be equal.
        if (!MeshLightUtils.hasVersionTail(downloadFirmwareUrl) || !MeshLightUtils.hasVersionTail(firmwareUrl)) return downloadFirmwareUrl.equals(firmwareUrl);
        // Compares only the text between the last two underscores of each file name. For example,
        // "/fw_lamp_12_a.bin" gives "/fw_lamp_12" and then "_12". A URL whose part after the last
        // '/' holds fewer than two underscores matches only the same URL.
        String currentfirmwareUrl = downloadFirmwareUrl.substring(downloadFirmwareUrl.lastIndexOf('/'), downloadFirmwareUrl.lastIndexOf('_'));
        currentfirmwareUrl = currentfirmwareUrl.substring(currentfirmwareUrl.lastIndexOf("_"));
        firmwareUrl = firmwareUrl.substring(firmwareUrl.lastIndexOf('/'), firmwareUrl.lastIndexOf('_'));
        firmwareUrl = firmwareUrl.substring(firmwareUrl.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware=======" + currentfirmwareUrl + "=====" + firmwareUrl);
        return currentfirmwareUrl.equals(firmwareUrl);
    }


    /**
     * A mode above 0 counts as the switch on. Enter and exit strings update the window before it
     * is shown. Button and text choices depend on whether the current time conflicts with the
     * window, checked by MeshLightUtils.
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshUp) {
        boolean switchState = meshUp.getMode() > 0;
        String splitStartStr = meshUp.getEnter();
        String splitEndStr = meshUp.getExit();
        if (!StringUtil.isEmpty(splitStartStr))
            splitShadowTimeInfo(splitStartStr, true);
        if (!StringUtil.isEmpty(splitEndStr))
            splitShadowTimeInfo(splitEndStr, false);
        setNetworkUpgradeTimeUI(switchState);
        upgradeDesc.setVisibility(switchState ? View.VISIBLE : View.GONE);
        if (switchState) {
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
                String deviceStartHourStr = "";
                if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
                    deviceStartHourStr = getResources().getString(R.string.common_mix_217) + " ";
                }
                // The window is formatted with two digits per field, so 2:0 to 6:0 prints
                // "02:00-06:00". The common_mix_217 word is placed before the end time when
                // isTomorrow holds.
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), String.format("%02d:%02d", startHour, startMinute) + "-" + deviceStartHourStr + String.format("%02d:%02d", endHour, endMinute))));
            }
        } else {
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Expects "hour,minute"; "23,30" sets 23 and 30. Fewer than two parts leaves the window
     * unchanged, and extra parts are ignored.
     */
    private void splitShadowTimeInfo(String splitStartStr, boolean isStart) {
        String[] split = splitStartStr.split(",");
        if (split.length >= 2) {
            if (isStart) {
                startHour = Integer.parseInt(split[0]);
                startMinute = Integer.parseInt(split[1]);
            } else {
                endHour = Integer.parseInt(split[0]);
                endMinute = Integer.parseInt(split[1]);
            }
        }
    }

    /**
     * 发送入网升级命令
     */
    private void setNetworkUpgradeInfo(boolean switchState, int startHour, int startMinute, int endHour, int endMinute) {
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        this.isOpenOtherDevicesUpgradeAction = switchState;
        if (isGatewayUpgradeFirmware) {
            switchState = false;
        }
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, switchState, startHour, startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        if (isMeshUpgradeFirmware) {
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    /**
     * For SIGMESH the picked window is stored and shown, and is sent only at the next upgrade
     * start. For TELINK the picked values are local variables that shadow the fields. They are
     * sent with the current switch state, and the fields change only when the device or gateway
     * reports back.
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
     * Only a direct OTA in progress on the mesh path asks before leaving; every other case goes
     * back at once.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) {
            showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * onCancel closes this activity through AppManager; onConfirm does nothing, leaving the
     * upgrade screen open.
     */
    private void showCancelUpgradeDialog(String dialogTitle) {
        String descStr = getResources().getString(R.string.mesh_upgrade024);
        String rightStr = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, dialogTitle, descStr, rightStr, new CommonCenterDialog.OnClickListener() {

            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(StripeLightTelinkNetworkUpgradeActivity.class);
            }

            @Override
            public void onConfirm() {
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * onCancel from the upgrade button turns the network upgrade off, then runs mainDeviceUpgrade
     * after two seconds. From the toggle it turns it off on the mesh path, or sends the inverse of
     * the toggle on the gateway path. onConfirm does nothing.
     */
    private void showCancelNetworkUpgradeDialog(String dialogTitle, final boolean isClickUpgradeBut) {
        String descStr = getResources().getString(R.string.mesh_upgrade024);
        String rightStr = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, dialogTitle, descStr, rightStr, new CommonCenterDialog.OnClickListener() {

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
     * Does nothing without a mesh address. The reply arrives as MeshNetworkUpgradeEvent.
     */
    private void getUpgradeStateByTelink() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

    }

    /**
     * Accepts reports for the main device's mesh address only. Each report overwrites the window,
     * the switch and the stored state. If the user asked to enable but the device reports the
     * switch off, mesh_upgrade043 is shown. A network state of 1 with a device state other than 1
     * marks other devices as broadcasting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent meshNetworkUpgradeEvent) {
        if (isFinishing()) return;
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (meshNetworkUpgradeEvent.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress()))
            return;
        MeshNetworkUpgradeInfo networkUpgradeInfo = meshNetworkUpgradeEvent.getNetworkUpgradeInfo();
        if (networkUpgradeInfo == null) return;
        boolean switchState = networkUpgradeInfo.isEnabled();
        startHour = networkUpgradeInfo.getStartHour();
        startMinute = networkUpgradeInfo.getStartMinute();
        endHour = networkUpgradeInfo.getEndHour();
        endMinute = networkUpgradeInfo.getEndMinute();
        int scanState = networkUpgradeInfo.getNetworkState();
        int upgradeState = networkUpgradeInfo.getState();
        isOtherDevicesUpgradeButOpen = switchState;
        mainDeviceNetworkUpgradeState = upgradeState;
        setMainDeviceTopStateUI(mainDeviceNetworkUpgradeState);
        setNetworkUpgradeTimeUI(switchState);
        if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen) {
            showToast(R.string.mesh_upgrade043);
        }

        if (scanState == 1) {
            if (upgradeState != 1) {
                setOtherDeviceBroadcasts();
            }
        }
    }

    /**
     * A report from another mesh address updates the first list item with that address: its state,
     * a newer reported version (also sent to the server) and its need flag. State 1 marks other
     * devices as broadcasting. A report from the main address updates the stored main state and
     * the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent meshDeviceUpgradeStateEvent) {
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + meshDeviceUpgradeStateEvent.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        //处理子设备升级状态，主设备与子设备都上报在这里
        if (meshDeviceUpgradeStateEvent.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            //子设备状态上报
            for (UpgradeOtherDeviceInfo deviceInfo : sameFirmwareDeviceList) {
                if (StringUtil.isEmpty(deviceInfo.getMeshAddress()) || meshDeviceUpgradeStateEvent.getMeshAddress() != Integer.parseInt(deviceInfo.getMeshAddress()))
                    continue;
                deviceInfo.setUpgradeState(meshDeviceUpgradeStateEvent.getUpgradeState());
                String version = MeshLightUtils.packageFirmwareVersion(meshDeviceUpgradeStateEvent.getVersion());
                if (MeshLightUtils.compareFirmwareVersion(version, deviceInfo.getFirmwareVersion())) {
                    deviceInfo.setFirmwareVersion(version);
                    updateServiceDeviceVersion(deviceInfo.getDeviceCode(), version);
                }
                if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                    deviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, version));
                }

                if (meshDeviceUpgradeStateEvent.getUpgradeState() == 1) {
                    setOtherDeviceBroadcasts();
                }
                break;
            }
            if (sameFirmwareListAdapter != null) {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        } else {
            //主设备状态上报
            mainDeviceNetworkUpgradeState = meshDeviceUpgradeStateEvent.getUpgradeState();
            setMainDeviceTopStateUI(meshDeviceUpgradeStateEvent.getUpgradeState());
        }
    }

    /**
     * Hides the network upgrade row when the button is in state 5 or 1, and shows it otherwise;
     * the flag stays true after that.
     */
    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        boolean visibility = false;
        if (progressButton.getState() == 5 || progressButton.getState() == 1) {
            visibility = true;
        }
        rlNetworkUpgrade.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the toggle flag, its icon and the window text in step whenever a report sets the
     * switch state.
     */
    private void setNetworkUpgradeTimeUI(boolean switchState) {
        this.isOtherDevicesUpgradeButOpen = switchState;
        synchronizeBut.setImageResource(switchState ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    /**
     * A window from 22:00 to 06:00 prints "22:00-" followed by the common_mix_217 word, a space
     * and "06:00" when isTomorrow holds for it.
     */
    public void setSycnTimerUI() {
        String deviceStartHourStr = "";
        if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            deviceStartHourStr = getResources().getString(R.string.common_mix_217) + " ";
        }
        upgradeTime.setText(String.format("%02d:%02d", startHour, startMinute) + "-" + deviceStartHourStr + String.format("%02d:%02d", endHour, endMinute));
    }


    /**
     * Turning Bluetooth off marks the device offline and recomputes the path. A direct OTA in
     * progress is marked failed; other upgrade states are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing() || event == null)
            return;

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
     * Each download goes into a new folder named by the current time, under the cache "firmware"
     * folder. A URL ending "fw.bin" saves as "mesh_light_firmware.bin". The file counts only when
     * its MD5 equals the server's value, and an empty server value counts as a mismatch. The
     * loading dialog stays up through scan and connect.
     */
    private void downloadFirmware(final String firmwareUrl) {
        showLoading(UPGRADED_TIMEOUT);
        String folderPath = getFolderPath() + File.separator + System.currentTimeMillis();
        final String meshLightUpdatePath = folderPath + File.separator + firmware_name + "." + firmwareUrl.substring(firmwareUrl.lastIndexOf(".") + 1);
        LogUtil.e("downloadFirmware =url:" + firmwareUrl + "==meshLightUpdatePath:" + meshLightUpdatePath);

        final File file = new File(meshLightUpdatePath);
        if (file.exists()) {
            file.delete();
        }

        firmwareDownloadId = FileDownloader.getImpl().create(firmwareUrl)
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
                        String fileMd5 = MD5Util.getFileMD5(meshLightUpdatePath);
                        LogUtil.e("===baseDownloadTask===" + fileMd5 + "===" + fileMd5Val);
                        if (!StringUtil.isEmpty(fileMd5Val) && fileMd5.equals(fileMd5Val)) {
                            // The firmware must be in memory before the connection starts, since
                            // the OTA steps push the firmware field.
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

    /**
     * mkdir creates one level only, so the cache directory must already exist.
     */
    private String getFolderPath() {
        String folderPath = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File dir = new File(folderPath);
        if (!dir.isDirectory()) {
            dir.mkdir();
        }
        return folderPath;
    }

    /**
     * Reads the whole file into firmware using available() as its length, then takes four bytes
     * from offset 2 as tarVersion using the platform's default charset. On IOException the trace
     * is printed and both fields keep their earlier values.
     */
    private void readFirmware(String firmwareFilePath) {
        try (InputStream stream = new FileInputStream(firmwareFilePath)) {

            int len = stream.available();
            firmware = new byte[len];
            stream.read(firmware);

            byte[] bb = new byte[4];
            System.arraycopy(firmware, 2, bb, 0, 4);
            tarVersion = new String(bb);

            stream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts OTA at once when the app's connected device has the main device's serial number as
     * its MAC. Otherwise it scans, and the connect and login events lead to startOta. Logout also
     * retries through here.
     */
    private void prepareConnectDevice() {
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo connectDevice = MyApplication.getApp().getConnectDevice();
        if (connectDevice != null && !StringUtil.isEmpty(mDeviceDto.getDeviceMac()) && connectDevice.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            startOta();
        } else {
            startScan();
        }
    }

    /**
     * synchronized, and the DURING_UPGRADE check keeps repeated login events from starting a
     * second command sequence.
     */
    private synchronized void startOta() {
        LogUtil.e("=startOta=deviceMeshId:" + deviceMeshId);

        if (upgradeStatus == DURING_UPGRADE) return;
        upgradeStatus = DURING_UPGRADE;

        getDeviceOTAState();

    }

    /**
     * No shown code cancels this task except a full clear of delayHandler, so one second after the
     * state query the mode command always follows.
     */
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };

    /**
     * Runs 500 ms after the mode command and starts pushing the firmware.
     */
    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();
        }
    };

    /**
     * Sends a fixed two-byte query with opcode 0xC7 and 0 as the target argument, without waiting
     * for a reply.
     */
    private void getDeviceOTAState() {
        byte opcode = (byte) 0xC7;
        byte[] params = new byte[2];
        params[0] = 0x20;
        params[1] = 0x05;

        TelinkLightService.Instance().sendCommandNoResponse(opcode, 0, params);
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1 * 1000);
    }

    /**
     * Puts deviceMeshId into the last two parameter bytes, low byte first: 4660 (0x1234) gives low
     * 0x34 and high 0x12. An empty id sends 0 and 0.
     */
    private void setDeviceOTAMode() {
        int deviceType = 0;
        if (!StringUtil.isEmpty(deviceMeshId)) {
            deviceType = Integer.parseInt(deviceMeshId);
        }
        byte opcode = (byte) 0xC7;
        byte low = (byte) (deviceType & 0xFF);
        byte high = (byte) ((deviceType >> 8) & 0xFF);

        byte[] params = new byte[5];
        params[0] = 0x10;
        params[1] = 0x06;
        params[2] = 0x00;
        params[3] = low;
        params[4] = high;
        LogUtil.e("--------set device OTA mode--------type:" + deviceType);

        TelinkLightService.Instance().sendCommandNoResponse(opcode, 0, params);
        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    /**
     * Sends nothing when the firmware could not be read.
     */
    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------");
        if (firmware != null)
            TelinkLightService.Instance().startOta(firmware);
    }

    /**
     * Idles the service, then scans for 15 seconds for devices in the main device's mesh account.
     * Matches go to onLeScanInfo.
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

    /**
     * Scan completion restarts the scan, so scanning repeats until onLeScanInfo finds the device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent scanEvent) {

        switch (scanEvent.getScanResult()) {
            case 1: // device found
                onLeScanInfo(scanEvent.getDeviceInfo());
                break;
            case 2: // scan timeout
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 3: // scan completed
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
        }
    }

    /**
     * Matches the scanned serial number to the main device's MAC ignoring case. The scan is
     * stopped by idling before the connect call, which passes 20.
     */
    private void onLeScanInfo(final DeviceInfo deviceInfo) {
        LogUtil.e("=onLeScanInfo=" + deviceInfo.serialNumber + "---" + mDeviceDto.getDeviceMac());
        if (deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + mDeviceDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }

    /**
     * The event's args are cast to DeviceInfo to read the status, and cast again to OtaDeviceInfo
     * for progress. The status numbers follow the service's events, as the case comments name
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        DeviceInfo deviceInfo;
        switch (((DeviceInfo) event.getDeviceEvent().getArgs()).status) {
            case 1: // connected
                LogUtil.e("---STATUS_CONNECTED=");
                // After a failure a reconnect does not log in, so OTA is not restarted without the
                // user retrying.
                if (upgradeStatus != UPDATE_FAILED) {
                    loginMesh();
                }
                break;
            case 4: // logout
                LogUtil.e("=STATUS_LOGOUT=otaCompleted:" + otaCompleted);
                // Logout is ignored before any upgrade and after success. Otherwise every pending
                // task is cleared, OTA step timers included. After a completed OTA the device is
                // scanned again so its version can be read; before completion the connection is
                // retried after two seconds.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED) {
                    return;
                }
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
            case 3: // login
                deviceInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo.serialNumber);
                // After a success or failure a new login shows button state 2 and the new version
                // on both sides instead of restarting OTA.
                if (upgradeStatus == NOT_UPGRADED) return;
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
            // The first progress closes the two-minute loading dialog. isMeshUpgradeFirmware is
            // forced true so the back button still asks before leaving during OTA.
            case 52: // OTA progress
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                deviceInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo.serialNumber);
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=progress:" + otaDeviceInfo.progress + "%");
                progressButton.setDownLoadProgress(otaDeviceInfo.progress);
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;
            case 51: // OTA failure
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
            // The new version is reported to the server here, before the read-back check below
            // confirms it.
            case 50: // OTA completed
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            // Success is declared only when OTA completed and the device's firmwareRevision equals
            // the four characters read from the file. The screen then adopts the new version,
            // shows the same-firmware list and reconnects the mesh.
            case 60: // firmware version read
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
                String version = deviceInfo.firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                if ((otaCompleted) && tarVersion.equals(version)) {

                    upgradeStatus = UPDATE_SUCCESS;
                    LogUtil.e("------------ota success------------------");

                    mainDeviceCurrentVersion = serverDeviceNewVersion;
                    isNetworkUpgradeVersion = true;

                    llSameFirmwareTitle.setVisibility(View.VISIBLE);
                    upgradeDesc.setVisibility(View.GONE);
                    updateOtherDeviceListViewUI(requestOtherDeviceList);
                    autoConnectMesh();
                }
                break;
            case 61: // firmware version read failed
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
        }
    }

    /**
     * Reconnects to the family room's mesh and broadcasts FirmwareUpgradeEvent with the new
     * version and device.
     */
    private void autoConnectMesh() {
        FamilyRoomInfo roomInfo = MyApplication.getApp().getFamilyRoomInfo();
        MeshClient.getInstance().autoConnect(this, roomInfo);
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, serverDeviceNewVersion, mDeviceDto));
    }

    /**
     * Returns without logging in when the mesh name or password is empty. The account and password
     * are each converted to 16-byte arrays for login.
     */
    private void loginMesh() {
        if ((StringUtil.isEmpty(mDeviceDto.getMeshName()) || TextUtils.isEmpty(mDeviceDto.getMeshPassword()))) {
            return;
        }
        LogUtil.e("=loginMesh=" + " Account:" + mDeviceDto.getMeshAccount());
        TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16), Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
    }

    /**
     * Leaves the header alone while the button is in state 1. State 2 with an update needed sets
     * button state 5. On the mesh path with the toggle on, state 1 shows mesh_upgrade039 and any
     * other state shows the window.
     */
    private void setMainDeviceTopStateUI(int upgradeState) {
        if (progressButton.getState() == 1) return;
        if (upgradeState == 2 && isMainDeviceNeedUpgrade) {
            progressButton.setState(5, 20);
        }
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                upgradeDesc.setVisibility(View.VISIBLE);
                String strUpgradeDesc = "";
                if (upgradeState == 1) {
                    strUpgradeDesc = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    String deviceStartHourStr = "";
                    if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
                        deviceStartHourStr = getResources().getString(R.string.common_mix_217) + " ";
                    }
                    strUpgradeDesc = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), String.format("%02d:%02d", startHour, startMinute) + "-" + deviceStartHourStr + String.format("%02d:%02d", endHour, endMinute))).toString();
                }
                upgradeDesc.setText(strUpgradeDesc);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the progress text once upgrading begins; onProgressEvent calls it only while the text
     * is hidden.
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
     * Shows old and new versions after a failure. mainDeviceCurrentVersion is still the old one,
     * because it changes only on verified success.
     */
    private void setUpgradeFailViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * Empty or null gives an empty string; any other value is passed through
     * packageFirmwareVersion.
     */
    private String getFormatVersion(String version) {
        if (StringUtil.isEmpty(version)) return "";
        return MeshLightUtils.packageFirmwareVersion(version);
    }


    private void delayRefreshList(long durationMillis) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, durationMillis);
    }

    /**
     * Accepts status for the main device's mesh address only. It updates the gateway or device
     * online flag and re-picks the upgrade path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (isFinishing()) return;
        if (onlineStatusEvent == null)
            return;

        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (onlineStatusEvent.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            return;
        }

        if (onlineStatusEvent.isGateway()) {
            mDeviceDto.setGatewayOnLine(onlineStatusEvent.isConnected());
        } else {
            mDeviceDto.setDeviceOnLine(onlineStatusEvent.isConnected());
        }
        setDeviceOnlineState();
    }

    /**
     * Marks the device offline for any such event; no address is checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent offLineNotifyEvent) {
        if (isFinishing()) return;
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    /**
     * Acts only on an acknowledged event, cmd_ack 0, with the mode on. Enter and exit are minutes:
     * enter 120 gives a Date 7,200,000 ms after the epoch, from which DateUtils takes the hour and
     * minute.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) return;
        SMVM_MLO_UPDATE_PARAM param = event.param;
        if (param.cmd_ack != 0) return;
        if (param.mode == 0) return;//0：关闭1：开启
        Date startTimeDate = new Date(param.enter * 60 * 1000);
        Date endTimeDate = new Date(param.exit * 60 * 1000);

        startHour = DateUtils.getHour(startTimeDate);
        startMinute = DateUtils.getMinute(startTimeDate);
        endHour = DateUtils.getHour(endTimeDate);
        endMinute = DateUtils.getMinute(endTimeDate);

        setSycnTimerUI();
    }

    /**
     * For WiCom models, events addressed to another MAC are dropped first. A main-device match
     * stops the 30-second timeout. 100 means success, and any other value is drawn as progress.
     * Events from other devices update the first matching list item: state 5 on failure, state 2
     * while in progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !TextUtils.equals(event.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase())) {
            return;
        }

        if (isFinishing()) return;
        // The absolute value is used, so a negative progress reading maps to the same checks.
        int progress = Math.abs(event.param.progress);
        if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress())
                || (event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), event.param.dst.toUpperCase()))) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            if (progress == 0xfe || progress == 0xff) {//升级失败
                setUpgradedFailedUI(19);
            } else if (progress == 100) {//升级成功
                progressButton.setState(2, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
            } else {//升级进度
                progressButton.setDownLoadProgress(progress);
                if (upgradeDesc.getVisibility() == View.GONE) {
                    setUpgradingViewUI();
                }
            }
        } else {
            if (requestOtherDeviceList == null) return;
            for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                if (StringUtil.isEmpty(deviceInfo.getSigmeshAddress())) continue;
                if (event.param.srcAddress != Integer.parseInt(deviceInfo.getSigmeshAddress()))
                    continue;
                if (progress == 0xfe || progress == 0xff) {//升级失败
                    deviceInfo.setUpgradeState(5);
                } else if (progress == 100) {//升级成功
                    deviceInfo.setFirmwareNeedUpdate(false);
                    deviceInfo.setFirmwareVersion(serverDeviceNewVersion);
                } else {//升级进度
                    deviceInfo.setUpgradeState(2);
                }
                sameFirmwareListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The mesh path wins whenever the device itself is online. The gateway path applies only when
     * the device is offline and the gateway online, and both flags are false when neither is
     * online.
     */
    private void setDeviceOnlineState() {
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }

    /**
     * Stops every delayed task and the highlight timer, and pauses any started download so no
     * callback reaches the closed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }

    /**
     * TELINK devices use direct OTA or a gateway; SIGMESH devices take update commands through
     * SigmeshClient.
     */
    public enum DeviceType {
        TELINK, SIGMESH
    }
}
