/*
 * Checks a server for newer firmware for one lighting device, shows the result, and then drives
 * that device's upgrade, optionally together with other devices on the same firmware. The route is
 * chosen from the device type and its online state. SIGMESH devices are sent update parameters and
 * report progress events. TELINK devices that are online over Bluetooth download the image, verify
 * its MD5, then scan, connect, log in and push OTA. When only the gateway is online, a
 * network-upgrade command goes through the gateway and its shadow state is read back. Route flags,
 * the upgrade time window and the upgrade states are fields shared between click handlers, which
 * read them, and the main-thread EventBus handlers, which update them.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.activity;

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
 * Serves as its own listener for list clicks, progress-button clicks and header-view clicks, so
 * every user action enters through onItemChildClick, onClick(View) or onClick(View, int).
 */
public class WiComRemoteControlNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener{

    /**
     * Request code for the time-picker screen; onActivityResult acts only on a result carrying
     * this code and RESULT_OK.
     */
    private static final int REQUESTCODE_SELECT_TIME = 1;
    TextView deviceName;
    ImageView deviceIcon;

    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    TextView versionContent;
    TextView upgradeState;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    ProgressButton progressButton;
    TextView upgradeTime;
    ImageView ivDescription;
    TextView sameListTitle;
    TextView tvSynchronize;
    RelativeLayout rlNetworkUpgrade;
    TextView upgradeTimeTitle;
    ImageView synchronizeBut;

    TextView upgradeDesc;


    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;

    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;

    /**
     * The main device being upgraded, taken from the bundle or from the app-wide fallback. Later
     * handlers read it without checking, which is why init stops before any view work when it is
     * null.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    /**
     * Parsed from the main device's mesh address string just before each mesh call; it keeps its
     * previous value, starting at 0, when that string is empty.
     */
    private int mainDeivceMeshAddress;
    LinearLayout llSameFirmwareTitle;
    /**
     * Set from the server's meshUpgradeFlag == 1, and forced to true after a Bluetooth OTA whose
     * read-back version matches the image.
     */
    private boolean isNetworkUpgradeVersion;  //是否可升级mesh网络
    /**
     * Taken from the bundle. When it is empty, requestUpgrateInfo does nothing. It is replaced by
     * the server version once a Bluetooth OTA is verified.
     */
    private String mainDeviceCurrentVersion;
    private String downloadFirmwareUrl;  //主设备升级固件下载url
    /**
     * Parsed as a mesh address in setDeviceOTAMode; 0 is used when it is empty.
     */
    private String deviceMeshId;
    /**
     * Shared main-thread handler for every delayed task: timeouts, OTA steps, retries and list
     * refreshes. Several places call removeCallbacksAndMessages(null), which cancels all pending
     * tasks at once, not only the one that matters there.
     */
    private Handler delayHandler = new Handler();
    /**
     * Newest firmware version reported by the server. It is compared against each other device's
     * version and reported back after a successful upgrade.
     */
    private String serverDeviceNewVersion;

    //control whether to proceed to the next step or stop in batches
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * True once the OTA-completed status arrives and cleared by prepareConnectDevice. On logout it
     * chooses between rescanning to read the new version and reconnecting to retry.
     */
    private boolean otaCompleted;

    /**
     * Base name of the downloaded image; the extension is copied from the download URL.
     */
    private static final String firmware_name = "mesh_light_firmware";
    //update state for main device
    private static final int NOT_UPGRADED = 0;
    private static final int READY_UPGRADED = 1;
    private static final int DURING_UPGRADED = 2;
    private static final int UPDATE_SUCCESS = 3;
    private static final int UPDATE_FAILED = 4;

    /**
     * Loading timeout used while waiting for a device or gateway reply to a network-upgrade
     * command.
     */
    private static final int SHOWLOADING_TIMEOUT = 5 * 1000;//ms
    /**
     * Loading timeout covering the download plus the start of the OTA; the first progress event
     * dismisses the loading dialog earlier.
     */
    private static final int UPGRADED_TIMEOUT = 2 * 60 * 1000;//ms

    /**
     * Timer that clears the locate highlight. setPostion replaces it on each new highlight and
     * onDestroy cancels it.
     */
    private Subscription observablePostion;

    /**
     * Four bytes read from offset 2 of the downloaded image as a String. After the OTA, success is
     * declared only when the version read back from the device equals it.
     */
    private String tarVersion;
    /**
     * Expected MD5 from the server. An empty value makes a completed download count as failed.
     */
    private String fileMd5Val;
    /**
     * Download id from FileDownloader. It stays 0 until a download starts, and onDestroy pauses
     * the download only when it is non-zero.
     */
    private int firmwareDownloadId;

    /**
     * Last open/close value requested for the other devices; compared with the device's reply so a
     * toast shows when an open request did not take.
     */
    private boolean isOpenOtherDevicesUpgradeAction;
    private boolean isOtherDevicesUpgradeButOpen; //other device sync action switch status
    private boolean isOtherDeviceBroadcastsFirmware; //other device is broadcasting firmware
    /**
     * Main device's own upgrade state as last reported by the mesh. Per the comment in
     * onMeshNetworkUpgradeEvent, 0 means no upgrade, 1 ready and 2 upgrading; startUpgrade also
     * treats 4 as network-upgrade mode.
     */
    private int mainDeviceNetworkUpgradeState;
    /**
     * The upgrade window defaults to 02:00–06:00. Device reports, the gateway shadow, the SIGMESH
     * update reply or the time picker overwrite it.
     */
    private int startHour = 2;
    private int startMinute;
    private int endHour = 6;
    private int endMinute;

    /**
     * Whole image read by readFirmware; it becomes null on a read error, and OTA is not pushed
     * without it.
     */
    private byte[] firmware;


    private boolean isGatewayUpgradeFirmware;//It is push firmware through gateway
    /**
     * Server's need-upgrade flag, cleared when OTA completes. The gateway and top-state UI change
     * the progress button only while it is true.
     */
    private boolean isMainDeviceNeedUpgrade;
    /**
     * meshup mode from the gateway shadow. Where it equals 3, starting, toggling and time changes
     * are refused or routed to the cancel dialog, as they are when another device broadcasts over
     * the mesh. setGatewayUpgradeUI treats any value above 0 as enabled.
     */
    private int gatewayBroadcastsFirmwareMode;
    private CommonCenterDialog gatewayUpgradeDialog;
    private CommonCenterDialog cancelUpgradeDialog;
    /**
     * True when the device itself is online. It is recomputed by setDeviceOnlineState and forced
     * to true when an OTA progress event arrives.
     */
    private boolean isMeshUpgradeFirmware;  //TELINK

    /**
     * Set while a WiFi-config check is pending, so only a reply arriving during that check, with
     * the screen in front, is acted on.
     */
    private boolean isOpCofingAction;
    private boolean isBluetoothEnabled;
    /**
     * Chosen once in initDate from the connect model; it decides between the SIGMESH and TELINK
     * branches throughout.
     */
    public DeviceType deviceType;

    public enum DeviceType {
        TELINK, SIGMESH
    }

    /**
     * Falls back to the app-wide device when the bundle has no "device_code". The version and mesh
     * id strings may be absent, and later steps treat empty values as "skip".
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        DevicelistInfo.DeviceInfo deviceDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (deviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        } else {
            mDeviceDto = deviceDto;
        }
        mainDeviceCurrentVersion = bundle.getString("device_version");
        deviceMeshId = bundle.getString("device_meshid");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        // Records the Bluetooth state at start; onBluetoothStateEvent keeps it current.
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();

        if (mDeviceDto == null)
            return;
        initView();
        initDate();
        requestUpgrateInfo(false);
    }

    /**
     * addHeadView must run after the adapter exists, because it adds the header to the adapter,
     * and before progressButton gets its listener, because progressButton is only assigned inside
     * addHeadView.
     */
    private void initView() {
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));

        sameFirmwareDeviceList = new ArrayList<>();
        // sameFirmwareDeviceList is the adapter's own backing list, so later updates clear and
        // refill it instead of replacing the reference.
        sameFirmwareListAdapter = new MeshUpgrateSameFirmwareListAdapter(sameFirmwareDeviceList, mContext);
        rvDeviceList.setAdapter(sameFirmwareListAdapter);
        addHeadView();
        sameFirmwareListAdapter.setOnItemChildClickListener(this);
        sameFirmwareListAdapter.setOnItemClickListener(this);
        progressButton.setOnDownLoadButtonClickListener(this);


        // Logo and name are shown only when non-empty, leaving the header defaults otherwise.
        if (!StringUtil.isEmpty(mDeviceDto.getLogo())) {
            Glide.with(mContext).load(mDeviceDto.getLogo()).into(deviceIcon);
        }
        if (!StringUtil.isEmpty(mDeviceDto.getDeviceName()))
            deviceName.setText(mDeviceDto.getDeviceName());

    }

    /**
     * SIGMESH covers sigmesh, sigmesh-WiFi and WiCom connect models; everything else is TELINK.
     * The type picks the label texts and whether the device is queried for its update parameters.
     */
    private void initDate() {
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel()))
            deviceType = DeviceType.SIGMESH;
        else
            deviceType = DeviceType.TELINK;
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));

        // The route flags must be set before any click handler runs, since nearly every button
        // branches on them.
        setDeviceOnlineState();
        // Draws the default window with the sync switch off; a later device or gateway report
        // redraws it.
        setNetworkUpgradeTimeUI(false);

        // For SIGMESH the sync switch starts on, and readUpdate asks the device for its stored
        // parameters; the reply comes back through onUpdateEvent.
        if (deviceType == DeviceType.SIGMESH) {
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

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

        // Puts the configuration icon to the right of the sync label, which opens the description
        // screen when tapped.
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_configuration), null);

        sameFirmwareListAdapter.addHeaderView(headView);
        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        ivBackPage.setOnClickListener(this);
    }

    /**
     * isCheckUpgrade is true only for the retry button, and then a "no update" toast appears when
     * nothing is newer. With an empty current version no request is made and the header keeps its
     * initial state.
     */
    private void requestUpgrateInfo(boolean isCheckUpgrade) {
        if (StringUtil.isEmpty(mainDeviceCurrentVersion))
            return;
        // The current version is converted by getRequestFirmwareVersion before sending; the reply
        // is handled on the callback thread of the HTTP library.
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion), mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo upgradeInfo) {
                getUpgradeState();
                handleRequestData(upgradeInfo, isCheckUpgrade);
            }

            @Override
            public void fail(int errCode) {
                // Even without server data, the mesh route still reads the device state and the
                // gateway route still reads the shadow, so the sync switch and window reflect the
                // device.
                if (isMeshUpgradeFirmware)
                    getUpgradeState();
                else if (isGatewayUpgradeFirmware)
                    getShadowData();
            }
        });
    }

    /**
     * Starts an asynchronous state read whose answer arrives as an event. For TELINK, the mesh
     * route yields MeshNetworkUpgradeEvent and the gateway route yields MqttGatewayInfoEvent.
     * SIGMESH yields SigmeshLightUpdateEvent. With no route online, TELINK reads nothing.
     */
    public void getUpgradeState() {
        if (deviceType == DeviceType.TELINK) {
            if (isMeshUpgradeFirmware)
                getUpgradeStateByTelink();
            else if (isGatewayUpgradeFirmware)
                getShadowData();
        } else if (deviceType == DeviceType.SIGMESH) {
            // setNode is called ahead of each SigmeshClient call in this class; here it sets the
            // main device before the read.
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * Stores the server fields, then updates the header, then recomputes each other device's
     * need-update flag. The need flag and the other-device list are kept even when the firmware
     * bean is null, but in that case no UI changes.
     */
    public void handleRequestData(FirmwareUpgradeInfo upgradeInfo, boolean isCheckUpgrade) {
        isMainDeviceNeedUpgrade = upgradeInfo.isNeedUpgrade();
        requestOtherDeviceList = upgradeInfo.getOtherDeviceList();

        FirmwareUpgradeInfo.FirmwareVersionBean bean = upgradeInfo.getFirmwareVersion();
        if (bean == null)
            return;
        isNetworkUpgradeVersion = bean.getMeshUpgradeFlag() == 1; // the upgraded firmware support network mesh upgrade
        downloadFirmwareUrl = bean.getDownloadUrl();
        fileMd5Val = bean.getFileMd5Val();
        serverDeviceNewVersion = bean.getVersion();

        // The header shows current → new when an upgrade exists, otherwise only the current
        // version. The "no update" toast appears only for a user-triggered check.
        if (isMainDeviceNeedUpgrade)
            setNewVersionViewUI(bean.getVersion());
        else {
            if (isCheckUpgrade)
                showToast(R.string.common_group_069);
            setCurrentVersionViewUI();
        }

        // The per-device version comparisons run on an io thread, and the list is redrawn on the
        // main thread after all of them finish.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                if (requestOtherDeviceList != null) {
                    for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                        // With no server version, each row keeps the need-update flag the server
                        // sent.
                        if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                            boolean isNeedUpdate = MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, deviceInfo.getFirmwareVersion());
                            deviceInfo.setFirmwareNeedUpdate(isNeedUpdate);
                        }
                        // Rows that need no update have their state reset, so no stale progress or
                        // failure is shown for them.
                        if (!deviceInfo.getFirmwareNeedUpdate()) //don't need upgrade
                            deviceInfo.setUpgradeState(NOT_UPGRADED);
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
        // For SIGMESH the "same firmware" title appears only when network upgrade is supported and
        // at least one other device exists.
        if (deviceType == DeviceType.SIGMESH)
            llSameFirmwareTitle.setVisibility((isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty()) ? View.VISIBLE : View.GONE);
        if (list != null) {
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(list);
            // Posting with delay 0 runs the notify after the current main-thread work finishes.
            delayRefreshList(0);
            // The title shows the device count; a null list shows 0.
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), list.size())));
        } else
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
    }

    /**
     * Reports the upgraded firmware version of a device to the server
     */
    private void updateServiceDeviceVersion(String deviceCode, String upgradedVersion) {
        // The local event is posted before the server call, so listeners learn the new version
        // even if the request fails; both callbacks ignore the result.
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, upgradedVersion));
        // This local variable shadows the tarVersion field, which stays unchanged.
        String tarVersion = MeshLightUtils.getRequestFirmwareVersion(upgradedVersion);
        requestApi.updateResult(deviceCode, "1.0.0", tarVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo bean) {
            }

            @Override
            public void fail(int errCode) {
            }
        });
    }

    /**
     * Shows "current → new" and clears the state text; the progress button moves to its
     * start-upgrade state.
     */
    private void setNewVersionViewUI(String version) {
        progressButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(version))));
        upgradeState.setText("");
    }

    /**
     * Shows only the current version plus the "no update" text; the button offers a retry that
     * re-runs requestUpgrateInfo(true).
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
     * Only the locate icon is handled. The row is highlighted first, then a locate command goes to
     * that device, by sigmesh address for SIGMESH or by mesh address otherwise, with the TELINK
     * command skipped when the address is empty.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UpgradeOtherDeviceInfo deviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (deviceInfo == null)
            return;
        if (view.getId() == R.id.iv_position) {
            setPostion(deviceInfo);
            if (deviceType == DeviceType.SIGMESH) {
                SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().setLocation();
            } else {
                if (StringUtil.isEmpty(deviceInfo.getMeshAddress()))
                    return;
                int meshAddress = Integer.parseInt(deviceInfo.getMeshAddress());
                // The main device's online flags are passed along with the command.
                CommonLightClient.getInstance().sendFindLocation(meshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    /**
     * Keeps at most one highlighted row. Tapping the already-highlighted row does nothing and its
     * timer keeps running. Tapping another row clears all others and restarts a 20 s timer that
     * clears the new one. Example: tap A, then B 5 s later; A is cleared at once, A's timer is
     * cancelled, and B clears 20 s after its tap.
     */
    public void setPostion(UpgradeOtherDeviceInfo deviceInfo) {
        if (deviceInfo.getIsPostion())
            return;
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
    public void onClick(View view) {
        // Only the time-picker case fills this bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back_page:
                onBackPressed();
                break;
            case R.id.tv_synchronize://Introduction
                // The description screen gets 1 for SIGMESH and 0 otherwise.
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.synchronize_but:
                // For SIGMESH the switch is only flipped locally; setSigmeshUpgrade reads it when
                // the upgrade starts.
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // Turning the switch off: on the mesh route with the main device ready, a confirm
                // dialog is shown first; on the gateway route with mode 3, likewise; with neither
                // route, the action is refused.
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
                // The inverted switch value is sent, but the switch itself changes only when the
                // device or gateway reply arrives; the loading dialog waits for that reply for up
                // to 5 s.
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                }
                break;
            // The window can't be changed while another device broadcasts, while the main device
            // is ready or upgrading, or while the gateway mode is 3.
            case R.id.upgrade_time:
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                if (isMeshUpgradeFirmware) {
                    if (isOtherDeviceBroadcastsFirmware) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    } else if (mainDeviceNetworkUpgradeState == READY_UPGRADED || mainDeviceNetworkUpgradeState == DURING_UPGRADED) {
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
                }
                // The picker receives the current window; its result comes back in
                // onActivityResult.
                bundle.putInt("upgrade_time_start_hour", startHour);
                bundle.putInt("upgrade_time_start_minute", startMinute);
                bundle.putInt("upgrade_time_end_hour", endHour);
                bundle.putInt("upgrade_time_end_minute", endMinute);
                startForResult(bundle, REQUESTCODE_SELECT_TIME, NetworkUpgradeSeletTimeActivity.class);
                break;
        }
    }

    /**
     * Changes only the local switch and icon; no command is sent.
     */
    private void setSigmeshUI(Boolean isOpen) {
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    @Override
    public void onClick(View v, int status) {
        switch (status) {
            case 0://WiCom灯先检查是否已配网
                // WiCom lamps first ask whether WiFi is configured. A 6 s timeout clears the
                // pending flag and shows a toast if no reply arrives, and onDeviceConfigEvent
                // cancels that timeout when a reply comes.
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    showLoading();
                    delayHandler.postDelayed(() -> {
                        isOpCofingAction = false;
                        dismissLoading();
                        showToast(R.string.common_mix_137);
                    }, 6000);
                    // Both the timeout and the reply run on the main thread, so setting the flag
                    // after posting cannot race with the timeout.
                    isOpCofingAction = true;
                    DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                } else {
                    startUpgrade();
                }
                break;
            case 3://开始更新
                startUpgrade();
                break;
            case 6://点击重试
                requestUpgrateInfo(true);
                break;
        }
    }

    /**
     * SIGMESH: shows loading, sends the parameters and arms a 30 s fallback that onProgressEvent
     * removes on the main device's first progress. TELINK: checks for broadcasts and gateway
     * support, then either offers to cancel network upgrade first or upgrades the main device
     * directly.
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

        // From this dialog, the cancel button turns network upgrade off and starts the main
        // upgrade 2 s later.
        if (mainDeviceNetworkUpgradeState == READY_UPGRADED || mainDeviceNetworkUpgradeState == DURING_UPGRADED || mainDeviceNetworkUpgradeState == 4) { //综合网络升级模式
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
        } else
            mainDeviceUpgrade(); //No network upgrade mode
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            // This clears every pending task on the shared handler, including the 6 s config
            // timeout.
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

    //设置升级参数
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
     * Mesh route: does nothing while the device is already upgrading, and shows failure code 18
     * when the server gave no URL; otherwise starts the download. Gateway route: asks for
     * confirmation first.
     */
    private void mainDeviceUpgrade() {
        if (isMeshUpgradeFirmware) { //telink mesh upgrade
            if (mainDeviceNetworkUpgradeState == DURING_UPGRADED) {
                return;
            }
            if (StringUtil.isEmpty(downloadFirmwareUrl)) {
                setUpgradedFailedUI(18); //firmware information is empty
                return;
            }
            upgradeDesc.setVisibility(View.GONE);
            downloadFirmware(downloadFirmwareUrl); // 开始下载升级
        } else if (isGatewayUpgradeFirmware) { //Gateway upgrade
            gatewayUpgradeDialog();
        } else
            showToast(R.string.mesh_upgrade034);
    }
    /**
     * Fallback after 30 s without a progress event for the main device: hides loading and shows
     * the failure toast.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };

    /**
     * Shows the failure text and puts the button in its failure state; type is forwarded as the
     * button's sub-state code.
     */
    private void setUpgradedFailedUI(int type) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, type);
    }

    /**
     * Confirm sends the gateway upgrade with enabled=true and the current window; cancel does
     * nothing.
     */
    private void gatewayUpgradeDialog() {
        String okStr = getResources().getString(R.string.mesh_upgrade028);
        String content = getResources().getString(R.string.mesh_upgrade029);
        String cancelStr = getResources().getString(R.string.common_group_021);

        gatewayUpgradeDialog = new CommonCenterDialog(mContext, okStr, content, cancelStr, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                showLoading(SHOWLOADING_TIMEOUT);
                sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, true); // Turn on mesh upgrade mode
            }

            @Override
            public void onCancel() {
            }
        });
        gatewayUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
        gatewayUpgradeDialog.show();
    }

    /**
     * First pushes the window to the mesh with the open flag false, which setNetworkUpgradeInfo
     * also forces on the gateway route. Then it sends the packaged version, URL, window, MD5 and
     * enable flag to the gateway. The loading dialog clears when the next shadow event arrives or
     * when it times out.
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMin, int endHour, int endMin, boolean isEnabled) {
        setNetworkUpgradeInfo(false, startHour, startMin, endHour, endMin); // Set the sync time of other non-upgraded devices
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour + ":" + startMin + "=end:" + endHour + ":" + endMin + "=enabled:" + isEnabled);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMin, endHour, endMin, fileMd5Val, isEnabled);
    }

    /**
     * Requests the shadow of every gateway marked online in gatewayStateList; each reply arrives
     * as its own MqttGatewayInfoEvent. With no online gateway nothing is requested.
     */
    public void getShadowData() {
        for (Map.Entry<String, Boolean> entry : AWSIotConfig.gatewayStateList.entrySet()) {
            if (entry.getValue()) {
                String deviceCode = entry.getKey();
                LogUtil.e("================getThingsShadow==========" + deviceCode);
                GatewayUtils.getInstance().getThingsShadow(deviceCode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent event) {
        if (isFinishing())
            return;
        dismissLoading();
        LogUtil.e("================getThingsShadow==========" + event.getShadowInfo());
        if (isMeshUpgradeFirmware)
            return;
        GatewayShadowInfo gatewayShadowInfo = event.getShadowInfo();
        if (gatewayShadowInfo == null)
            return;
        GatewayShadowInfo.MeshUp meshUp = gatewayShadowInfo.getMeshup();
        if (meshUp == null)
            return;

        gatewayBroadcastsFirmwareMode = meshUp.getMode();
        String url = meshUp.getUrl();
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(downloadFirmwareUrl))
            return;

        if (isSameFirmware(downloadFirmwareUrl, url))
            setGatewayUpgradeUI(meshUp);
        else
            getUpgradeStateByTelink();
    }

    /**
     * Compares the piece of each URL's last path segment that runs from its second-to-last '_' up
     * to its last '_'. Example: ".../lamp_v12_abc.bin" gives "/lamp_v12", then "_v12". Each URL
     * needs a '/' followed later by at least two '_' for these substrings to exist.
     */
    private boolean isSameFirmware(String downloadFirmwareUrl, String url) {
        String tempString1 = downloadFirmwareUrl.substring(downloadFirmwareUrl.lastIndexOf('/'), downloadFirmwareUrl.lastIndexOf('_'));
        String firmwareVersion1 = tempString1.substring(tempString1.lastIndexOf("_"));
        String tempString2 = url.substring(url.lastIndexOf('/'), url.lastIndexOf('_'));
        String firmwareVersion2 = tempString2.substring(tempString2.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware=======" + firmwareVersion1 + "=====" + firmwareVersion2);
        return firmwareVersion1.equals(firmwareVersion2);
    }

    /**
     * Mode above 0 counts as enabled. Non-empty enter and exit strings overwrite the window, then
     * the switch and window text are redrawn. The progress button changes only when the main
     * device needs an upgrade.
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshUp) {
        boolean isEnabled = meshUp.getMode() > 0;
        String enter = meshUp.getEnter();
        String exit = meshUp.getExit();
        if (!StringUtil.isEmpty(enter))
            splitShadowTimeInfo(enter, true);
        if (!StringUtil.isEmpty(exit))
            splitShadowTimeInfo(exit, false);
        setNetworkUpgradeTimeUI(isEnabled);
        upgradeDesc.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        if (isEnabled) {
            boolean isInTimeDomain = MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute);
            if (isInTimeDomain) {
                // The else here pairs with the inner state check: inside the window, the button
                // shows state 5 if the main device is upgrading, otherwise state 4.
                if (isMainDeviceNeedUpgrade)
                    if (mainDeviceNetworkUpgradeState == DURING_UPGRADED)
                        progressButton.setState(5, 17);
                    else
                        progressButton.setState(4, 17);
                upgradeDesc.setText(getResources().getString(R.string.mesh_upgrade030));
            } else { //不在升级时间段
                if (isMainDeviceNeedUpgrade)
                    progressButton.setState(4, 16);
                String startTime;
                String endTime;
                StringBuilder time = new StringBuilder();
                // When MeshLightUtils.isTomorrow is true, the tomorrow label goes before the end
                // time, e.g. "22:00-" + label + " 02:00".
                String isTomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                startTime = time.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(isTomorrow).toString();
                endTime = String.format("%02d:%02d", endHour, endMinute);
                String isClickTime = getString(R.string.mesh_upgrade031);
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(isClickTime, startTime + endTime)));
            }
        } else {
            if (isMainDeviceNeedUpgrade)
                progressButton.setState(0, 14);
            upgradeDesc.setVisibility(View.GONE);
        }
    }

    // Parses "hour,minute"
    private void splitShadowTimeInfo(String time, boolean isStartTime) {
        // Input with fewer than two parts leaves the window unchanged, and extra parts are
        // ignored; e.g. "2,30" as the start gives 02:30.
        String[] timeInfos = time.split(",");
        if (timeInfos.length >= 2) {
            if (isStartTime) {
                startHour = Integer.parseInt(timeInfos[0]);
                startMinute = Integer.parseInt(timeInfos[1]);
            } else {
                endHour = Integer.parseInt(timeInfos[0]);
                endMinute = Integer.parseInt(timeInfos[1]);
            }
        }
    }

    /**
     * Records the requested open state, then sends the window. On the gateway route the open flag
     * sent to the mesh is always false. On the mesh route the state is read back, so
     * MeshNetworkUpgradeEvent confirms the result and clears the loading dialog.
     */
    private void setNetworkUpgradeInfo(boolean isOpen, int startHour, int startMinute, int endHour, int endMinute) {
        // With an empty address, the previously parsed address is reused.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        isOpenOtherDevicesUpgradeAction = isOpen;
        boolean isOpenState = isGatewayUpgradeFirmware ? false : isOpen;
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, isOpenState, startHour, startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        if (isMeshUpgradeFirmware)
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For SIGMESH the new window is kept locally and sent only when the upgrade starts. Other
        // types send it at once with the current switch state, and the fields change only when the
        // device or gateway reports back.
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;
            // These locals shadow the window fields of the same names.
            int startHour = bundle.getInt("upgrade_time_start_hour");
            int startMin = bundle.getInt("upgrade_time_start_minute");
            int endHour = bundle.getInt("upgrade_time_end_hour");
            int endMin = bundle.getInt("upgrade_time_end_minute");

            if (deviceType == DeviceType.SIGMESH) {
                //ota time
                this.startHour = startHour;
                this.startMinute = startMin;
                this.endHour = endHour;
                this.endMinute = endMin;
                setSycnTimerUI();
                return;
            }

            showLoading(SHOWLOADING_TIMEOUT);
            if (isMeshUpgradeFirmware)
                setNetworkUpgradeInfo(isOtherDevicesUpgradeButOpen, startHour, startMin, endHour, endMin);
            else if (isGatewayUpgradeFirmware)
                sendGatewayUpgradeCommand(startHour, startMin, endHour, endMin, isOtherDevicesUpgradeButOpen);
        }
    }

    @Override
    public void onBackPressed() {
        // Only a running Bluetooth OTA blocks leaving; in every other state back works as usual.
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADED) {
            //Remind the user that [update is in progress during the update]
            String title = getResources().getString(R.string.mesh_upgrade022);
            showCancelUpgradeDialog(title);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Asks whether to leave while the update is running
     *
     * @param title the dialog title
     */
    private void showCancelUpgradeDialog(String title) {
        String confirm = getResources().getString(R.string.mesh_upgrade024);
        String cancel = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, title, confirm, cancel, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(WiComRemoteControlNetworkUpgradeActivity.class);
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    //取消网络升级
    private void showCancelNetworkUpgradeDialog(String title, boolean isClickUpgradeBut) {
        String confirm = getResources().getString(R.string.mesh_upgrade024);
        String cancel = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, title, confirm, cancel, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                if (isClickUpgradeBut) { // When upgrading the firmware, click cancel, the main equipment starts upgrading
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) //TELINK设备关闭网络升级
                        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
                    else if (isGatewayUpgradeFirmware) //关闭网关网络升级
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, false);
                    // The 2 s delay gives the off command time to reach the device before the main
                    // upgrade begins.
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            mainDeviceUpgrade(); //在取消更新后执行主设备升级操作
                        }
                    }, 2000);
                } else {
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware)
                        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute); // 只取消其他灯的升级进度
                    else if (isGatewayUpgradeFirmware)
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen); // 只取消其他灯的升级进度
                }
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * Needs the main device's mesh address; the answer arrives as MeshNetworkUpgradeEvent.
     */
    private void getUpgradeStateByTelink() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent event) {
        if (isFinishing())
            return;
        dismissLoading(); //Cancel loading
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            MeshNetworkUpgradeInfo networkUpgradeInfo = event.getNetworkUpgradeInfo();
            if (networkUpgradeInfo == null)
                return;
            boolean enabled = networkUpgradeInfo.isEnabled();
            startHour = networkUpgradeInfo.getStartHour();
            startMinute = networkUpgradeInfo.getStartMinute();
            endHour = networkUpgradeInfo.getEndHour();
            endMinute = networkUpgradeInfo.getEndMinute();
            int networkState = networkUpgradeInfo.getNetworkState(); //网络升级状态，1-有设备正在升级，0-没有设备正在升级
            int upgradeState = networkUpgradeInfo.getState(); // 当前灯升级状态，0不升级，1升级准备好，2升级中
            // The switch flag is set before setMainDeviceTopStateUI because that method reads it
            // to choose the description.
            isOtherDevicesUpgradeButOpen = enabled;
            mainDeviceNetworkUpgradeState = upgradeState;
            setMainDeviceTopStateUI(upgradeState);
            setNetworkUpgradeTimeUI(enabled);
            //Opening was requested but the device reports it closed
            if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen)
                showToast(R.string.mesh_upgrade043);
            //Another device is broadcasting firmware
            if (networkState == 1)
                if (upgradeState != READY_UPGRADED)//排除自己发升级包
                    setOtherDeviceBroadcasts();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent event) {
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + event.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            // For the main device only its state and top UI change; the list is not refreshed in
            // that case.
            mainDeviceNetworkUpgradeState = event.getUpgradeState();
            setMainDeviceTopStateUI(event.getUpgradeState());
            return;
        }
        for (UpgradeOtherDeviceInfo deviceInfo : sameFirmwareDeviceList) {
            // Rows without a mesh address are skipped; the loop stops at the first row that
            // matches.
            if (StringUtil.isEmpty(deviceInfo.getMeshAddress()) || event.getMeshAddress() != Integer.parseInt(deviceInfo.getMeshAddress()))
                continue;
            deviceInfo.setUpgradeState(event.getUpgradeState());
            // The raw version from the event is put into the same format as the stored row
            // versions before comparing.
            String version = MeshLightUtils.packageFirmwareVersion(event.getVersion());
            // A newer reported version is stored and reported to the server; the need-update flag
            // is then recomputed against the server version.
            if (MeshLightUtils.compareFirmwareVersion(version, deviceInfo.getFirmwareVersion())) {
                deviceInfo.setFirmwareVersion(version);
                updateServiceDeviceVersion(deviceInfo.getDeviceCode(), version);
            }
            if (!StringUtil.isEmpty(serverDeviceNewVersion))
                deviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, version));
            // State 1 on another device marks it as broadcasting, which blocks main-device
            // actions.
            if (event.getUpgradeState() == 1)
                setOtherDeviceBroadcasts();
            break;
        }
        if (sameFirmwareListAdapter != null)
            sameFirmwareListAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the broadcasting flag, which the start, toggle and time actions then check. The
     * network-upgrade row hides while the button is in state 5 or 1.
     */
    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        boolean isHideDescription = progressButton.getState() == 5 || progressButton.getState() == 1; //If the main device is upgrading, hide the time
        rlNetworkUpgrade.setVisibility(isHideDescription ? View.GONE : View.VISIBLE);
    }

    /**
     * Switch flag, icon and window text are updated together.
     */
    private void setNetworkUpgradeTimeUI(boolean isButOpen) {
        isOtherDevicesUpgradeButOpen = isButOpen;
        synchronizeBut.setImageResource(isButOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    /**
     * Formats "HH:MM-" plus an optional tomorrow label plus "HH:MM"; e.g. 2:00 to 6:00 gives
     * "02:00-06:00".
     */
    public void setSycnTimerUI() {
        String startTime;
        String endTime;
        StringBuilder time = new StringBuilder();
        String isTomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
        startTime = time.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(isTomorrow).toString();
        endTime = String.format("%02d:%02d", endHour, endMinute);
        upgradeTime.setText(startTime + endTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing())
            return;
        if (event == null)
            return;
        switch (event.getBlueState()) {
            case BluetoothAdapter.STATE_ON:
                isBluetoothEnabled = true;
                break;
            case BluetoothAdapter.STATE_OFF:
                isBluetoothEnabled = false;
                mDeviceDto.setDeviceOnLine(false);
                setDeviceOnlineState();
                if (upgradeStatus == DURING_UPGRADED) { //在升级过程中断开蓝牙，更新UI为升级失败
                    upgradeStatus = UPDATE_FAILED;
                    setUpgradeFailViewUI();
                }
                break;
        }
    }

    private void downloadFirmware(String url) {
        // A fresh timestamped folder is used for each download. For a URL ending ".bin" the file
        // is <cache>/firmware/<millis>/mesh_light_firmware.bin.
        showLoading(UPGRADED_TIMEOUT);

        String filePath = getFolderPath() + File.separator + System.currentTimeMillis() + File.separator;
        final String meshLightUpdatePath = filePath + firmware_name + "." + url.substring(url.lastIndexOf(".") + 1);
        LogUtil.e("downloadFirmware" + "=url:" + url + "==meshLightUpdatePath:" + meshLightUpdatePath);
        File meshLightUpdateFile = new File(meshLightUpdatePath);
        // Removes any file already at that path so the download starts from nothing.
        if (meshLightUpdateFile.exists()) {
            meshLightUpdateFile.delete();
        }
        firmwareDownloadId = FileDownloader.getImpl().create(url).setPath(meshLightUpdatePath).setListener(new FileDownloadLargeFileListener() {
            @Override
            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LogUtil.e("=Downloader completed=");
                String downFileMD5Val = MD5Util.getFileMD5(meshLightUpdatePath);
                LogUtil.e("===baseDownloadTask===" + downFileMD5Val + "===" + fileMd5Val);
                // An empty expected MD5 also counts as failure, so only a verified image is
                // flashed.
                if (StringUtil.isEmpty(fileMd5Val) || !downFileMD5Val.equals(fileMd5Val)) {
                    dismissLoading();
                    setUpgradedFailedUI(9);//download failed
                    setUpgradeFailViewUI();
                    return;
                }
                // readFirmware leaves firmware null on a read error, which is checked next.
                readFirmware(meshLightUpdatePath);
                if (firmware == null) {
                    dismissLoading();
                    setUpgradedFailedUI(9);
                    setUpgradeFailViewUI();
                    return;
                }
                // Connection and OTA continue through the MeshDeviceEvent and MeshLightScanEvent
                // handlers below.
                prepareConnectDevice();  // 准备连接设备，执行OTA升级操作
            }

            @Override
            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Download errors use the same failure code, 9, as an MD5 mismatch.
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
     * Creates the "firmware" folder under the cache directory when missing; mkdir creates only
     * that last level.
     */
    private String getFolderPath() {
        String path = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File dir = new File(path);
        if (!dir.isDirectory()) {
            dir.mkdir();
        }
        return path;
    }

    /**
     * Reads the whole file into the firmware field and copies bytes 2–5 into tarVersion, using the
     * platform default charset. On an IOException firmware is null and tarVersion keeps its
     * earlier value.
     */
    private void readFirmware(String path) {
        try (InputStream inputStream = new FileInputStream(path)) {
            int length = inputStream.available();
            firmware = new byte[length];
            inputStream.read(firmware);
            byte[] bytes = new byte[4];
            System.arraycopy(firmware, 2, bytes, 0, bytes.length);
            tarVersion = new String(bytes);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            firmware = null;
        }
    }

    /**
     * If the currently connected device's serial number matches the target MAC,
     * case-insensitively, OTA starts at once. Otherwise a scan begins, and scan → connect → login
     * leads to startOta through the event handlers.
     */
    private void prepareConnectDevice() {
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
        if (deviceInfo != null && !StringUtil.isEmpty(mDeviceDto.getDeviceMac()) && deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac()))
            startOta();
        else {
            startScan();
        }
    }

    /**
     * Both the direct path and the login event can call this; the DURING_UPGRADED guard lets only
     * the first call start the sequence.
     */
    private synchronized void startOta() {
        LogUtil.e("=startOta=" + "deviceMeshId:" + deviceMeshId);
        if (upgradeStatus == DURING_UPGRADED) {
            return;
        }
        upgradeStatus = DURING_UPGRADED;//升级中
        getDeviceOTAState();//开始升级
    }

    private void getDeviceOTAState() {
        // Sends the query without waiting for an answer; the OTA-mode step below follows on a
        // fixed 1 s delay.
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, new byte[]{0x20, 0x05});
        LogUtil.e("---------get device ota state--------");

        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }

    /**
     * Runs 1 s after the query unless the handler's tasks were cleared first, for example on
     * logout or destroy.
     */
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };

    /**
     * Builds a five-byte command with the mesh address in its last two bytes, low byte first; e.g.
     * mesh id "300" = 0x012C gives params[3]=0x2C and params[4]=0x01. Pushing starts 500 ms later.
     */
    private void setDeviceOTAMode() {
        int meshAddress = 0;
        if (!StringUtil.isEmpty(deviceMeshId))
            meshAddress = Integer.parseInt(deviceMeshId);
        byte[] params = new byte[5];
        params[0] = 0x10;
        params[1] = 0x06;
        params[2] = 0x00;
        params[3] = (byte) (meshAddress & 0xFF);
        params[4] = (byte) ((meshAddress >> 8) & 0xFF);
        LogUtil.e("--------set device OTA mode--------meshAddress:" + meshAddress);
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xc7, 0, params);

        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    /**
     * Starts the firmware push 500 ms after the mode command.
     */
    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();
        }
    };

    /**
     * Progress, completion and failure of the push come back as MeshDeviceEvent statuses 52, 50
     * and 51.
     */
    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------");
        // With no image read, nothing is pushed.
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    private void startScan() {
        LogUtil.e("=startScan=");
        // Scans for devices on the main device's mesh name with a 15 s timeout; results arrive as
        // MeshLightScanEvent.
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters parameters = Parameters.createScanParameters();
        parameters.setMeshName(mDeviceDto.getMeshAccount());
        parameters.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(parameters);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {
        switch (event.getScanResult()) {
            case 2: // scan timeout
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 3: // scan completed
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
            case 1:
                onLeScanInfo(event.getDeviceInfo());
                break;
        }
    }

    /**
     * Only the device whose serial number matches the target MAC, case-insensitively, is
     * connected; other results are ignored.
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
    public void onLightEvent(MeshDeviceEvent event) {
        // Status is read from the event arguments as DeviceInfo; status 52 reads the same
        // arguments again as OtaDeviceInfo.
        int type = ((DeviceInfo) event.getDeviceEvent().getArgs()).status;
        switch (type) {
            case 3: // login
                DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo.serialNumber);
                // Logins outside an upgrade are ignored. After success or failure, the button is
                // reset so the user can start again.
                if (upgradeStatus == NOT_UPGRADED)
                    return;

                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
                    return;
                }
                // Notifications are enabled before OTA so the status events can arrive; after a
                // completed OTA the login only leads to the version read.
                TelinkLightService.Instance().enableNotification();
                if (!otaCompleted) {
                    startOta();
                }
                break;
            case 4: // logout
                LogUtil.e("=STATUS_LOGOUT=otaCompleted:" + otaCompleted);
                // Cancelling all handler tasks stops the pending OTA-step timeouts. After a
                // completed OTA, a rescan reconnects to read the new version; otherwise the whole
                // sequence restarts 2 s later.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED) //更新成功后拔电无需重试
                    return;
                delayHandler.removeCallbacksAndMessages(null);
                // status 50 leaves upgradeStatus at DURING_UPGRADED, so a logout after completion
                // arrives here with otaCompleted true and rescans.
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
            case 1: // connected
                LogUtil.e("---STATUS_CONNECTED=");
                // After a failure a new connection is not logged into, which stops the retry loop.
                if (upgradeStatus == UPDATE_FAILED)
                    return;
                loginMesh();
                break;
            case 52: // OTA progress
                // The first progress event closes the loading dialog opened for the download.
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                DeviceInfo deviceInfo1 = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo1.serialNumber);

                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=progress:" + otaDeviceInfo.progress + "%");
                progressButton.setDownLoadProgress(otaDeviceInfo.progress);
                // Progress proves the device is reachable over the mesh, so the mesh route is
                // forced on.
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADED; //更新中

                break;
            case 60: // firmware version read
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                String version = ((DeviceInfo) event.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // Success needs both a completed OTA and a read-back version equal to the image's
                // tarVersion. The network-upgrade section then opens and the list is redrawn
                // against the new current version.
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
            case 61: // firmware version read failed
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                // Failure to read the version shows code 4 but leaves upgradeStatus unchanged.
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;

            case 50: // OTA completed
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                otaCompleted = true;
                // The server is told about the new version here, before the version read-back
                // confirms it.
                isMainDeviceNeedUpgrade = false;
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            case 51: // OTA failed
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
        }

    }

    /**
     * Does nothing without a mesh name and password; the account and password are converted with a
     * length of 16 before login.
     */
    private void loginMesh() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshName()) || TextUtils.isEmpty(mDeviceDto.getMeshPassword()))
            return;
        LogUtil.e("=loginMesh= Account:" + mDeviceDto.getMeshAccount());
        TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16), Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
    }

    //设置网络升级状态UI
    private void setMainDeviceTopStateUI(int upgradeState) {
        if (progressButton.getState() == 1)//进度显示中不更新
            return;
        // The button moves to state 5 only when the main device both needs an upgrade and reports
        // upgrading.
        if (upgradeState == DURING_UPGRADED && isMainDeviceNeedUpgrade) {//设置网络升级时，最上面的UI状态
            progressButton.setState(5, 20);
        }
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                String description;
                if (upgradeState == READY_UPGRADED) {
                    description = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    String startTime;
                    String endTime;
                    StringBuilder time = new StringBuilder();
                    String isTomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                    startTime = time.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(isTomorrow).toString();
                    endTime = String.format("%02d:%02d", endHour, endMinute);
                    description = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), startTime + endTime)).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(description);
            } else
                upgradeDesc.setVisibility(View.GONE);
        }
    }

    /**
     * The tip text depends on the device type; the version line shows the target version.
     */
    private void setUpgradingViewUI() {
        String startUpgradeTip = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(startUpgradeTip);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }

    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    /**
     * Shows current → new again, so the user sees the upgrade is still pending.
     */
    private void setUpgradeFailViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * Empty input yields "" so the format strings never receive null.
     */
    private String getFormatVersion(String version) {
        if (StringUtil.isEmpty(version))
            return "";
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    /**
     * Runs the adapter refresh on the shared handler, after the given delay in milliseconds.
     */
    private void delayRefreshList(long time) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged(); //刷新界面
            }
        }, time);
    }

    /**
     * 界面在线状态更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing())
            return;
        if (event == null)
            return;
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            if (event.isGateway())
                mDeviceDto.setGatewayOnLine(event.isConnected());
            else
                mDeviceDto.setDeviceOnLine(event.isConnected());
            setDeviceOnlineState();
        }
    }

    /**
     * Server push device offline status
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent event) {
        if (isFinishing())
            return;
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing())
            return;
        SMVM_MLO_UPDATE_PARAM param = event.param;
        if (param.cmd_ack != 0) {
            return;
        }
        if (param.mode == 0) {
            return;
        }

        Date startTime = new Date(param.enter * 60 * 1000);
        Date endTime = new Date(param.exit * 60 * 1000);
        startHour = DateUtils.getHour(startTime);
        startMinute = DateUtils.getMinute(startTime);
        endHour = DateUtils.getHour(endTime);
        endMinute = DateUtils.getMinute(endTime);
        setSycnTimerUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        // For WiCom models, events addressed to another MAC are dropped first.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !TextUtils.equals(event.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase()))
            return;
        if (isFinishing())
            return;
        // Progress is taken as an absolute value, so a negative report is treated as its positive
        // value.
        int progress = Math.abs(event.param.progress);
        // && binds tighter than ||, so the main device matches either by non-empty sigmesh address
        // or by WiCom MAC.
        if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress()) || (event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), event.param.dst.toUpperCase()))) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            // 254 or 255 means failure, shown as code 19; 100 means done and is reported to the
            // server; any other value is shown as progress.
            if (progress == 254 || progress == 255) {//升级失败
                setUpgradedFailedUI(19);
            } else if (progress == 100) {
                progressButton.setState(2, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
            } else {
                progressButton.setDownLoadProgress(progress);
                // Only the first progress event switches the description to the upgrading text.
                if (upgradeDesc.getVisibility() == View.GONE) {
                    setUpgradingViewUI();
                }
            }
        } else if (requestOtherDeviceList != null) {
            // Other devices are matched by sigmesh address; rows without one are skipped, and the
            // loop stops at the first match.
            for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                if (StringUtil.isEmpty(deviceInfo.getSigmeshAddress()))
                    continue;
                if (event.param.srcAddress == Integer.parseInt(deviceInfo.getSigmeshAddress())) {
                    if (progress == 254 || progress == 255) {
                        deviceInfo.setUpgradeState(5); // 升级失败
                    } else if (progress == 100) {
                        deviceInfo.setFirmwareNeedUpdate(false);
                        deviceInfo.setFirmwareVersion(serverDeviceNewVersion);
                    } else
                        deviceInfo.setUpgradeState(2);//升级中
                    sameFirmwareListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    /**
     * 根据设备和网关在线状态选择升级方式
     */
    private void setDeviceOnlineState() {
        // Device online means mesh route; only gateway online means gateway route; neither leaves
        // both false, and most actions then show mesh_upgrade034.
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = (!isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_network_upgrade;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }


}
