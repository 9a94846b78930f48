/*
 * Runs the firmware upgrade screen for one lamp and for the devices that share its firmware. It
 * picks one of three paths from the device's connect model and online flags. SIGMESH and WiCom
 * nodes get an update command and report progress events. A directly online Telink device has the
 * file downloaded, MD5-checked and pushed by Bluetooth OTA after scan, connect and login. A device
 * reachable only through a gateway has the gateway told to fetch and broadcast the firmware within
 * a time window. The server check fills the version, URL, MD5 and other-device list; replies
 * arrive as main-thread EventBus events that update shared fields (window hours, path flags,
 * upgrade states), and init expects onGetBundle to have set mDeviceDto and initView to create the
 * header views first.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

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
import cn.welnovel.lhzm.util.LKLog;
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
 * Serves as click target for the list rows, the header views and the ProgressButton. The
 * ProgressButton callback is the two-argument onClick(View, int); the one-argument onClick handles
 * the header icons and the back arrow.
 */
public class PIRNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {

    /**
     * Matched in onActivityResult to pick up the window chosen in NetworkUpgradeSeletTimeActivity.
     */
    private static final int REQUESTCODE_SELECT_TIME = 1;
    /**
     * Base file name for downloads; downloadFirmware appends the URL's own extension, so
     * ".../x.bin" is saved as mesh_light_firmware.bin.
     */
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * Loading timeout for commands whose answer comes back as an event. The loading also ends
     * early when that event's handler calls dismissLoading.
     */
    private static final int SHOWLOADING_TIMEOUT = 5 * 1000;
    /**
     * Longer loading for the download-and-OTA chain. It is dismissed on download error, on an MD5
     * mismatch or at the first OTA progress event.
     */
    private static final int UPGRADED_TIMEOUT = 120 * 1000;

    /**
     * Values of upgradeStatus for the Telink OTA path. The order is NOT_UPGRADED, then
     * READY_UPGRADED in prepareConnectDevice, then DURING_UPGRADE in startOta or on progress, then
     * UPDATE_SUCCESS or UPDATE_FAILED.
     */
    private static final int NOT_UPGRADED = 0;
    private static final int READY_UPGRADED = 1;
    private static final int DURING_UPGRADE = 2;
    private static final int UPDATE_SUCCESS = 3;
    private static final int UPDATE_FAILED = 4;

    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    private ImageView deviceIcon, ivDescription, synchronizeBut;
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    /**
     * The adapter keeps this same list instance, so updates clear and refill it instead of
     * assigning a new list.
     */
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    private LinearLayout llSameFirmwareTitle;
    private ProgressButton progressButton;
    private TextView versionContent, upgradeTime, sameListTitle, upgradeState, deviceName, tvSynchronize, upgradeDesc, upgradeTimeTitle;
    private RelativeLayout rlNetworkUpgrade;
    /**
     * Upgrade window, 02:00 to 06:00 until replaced. Device reports, gateway shadow, Sigmesh
     * update events and the time picker can all overwrite these four fields.
     */
    private int startHour = 2, startMinute, endHour = 6, endMinute;
    /**
     * isOtherDeviceBroadcastsFirmware is only ever set to true, in setOtherDeviceBroadcasts; once
     * set it blocks the switch, the picker and the Telink upgrade button for the rest of this
     * screen.
     */
    private boolean isOtherDevicesUpgradeButOpen, isNetworkUpgradeVersion, isOtherDeviceBroadcastsFirmware;
    /**
     * Timer that clears a row's locate highlight after 20 s; it is unsubscribed before a new one
     * replaces it.
     */
    private Subscription observablePostion;
    /**
     * Raw list from the server check. The background pass in handleRequestData and onProgressEvent
     * change its items in place.
     */
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;
    private CommonCenterDialog gatewayUpgradeDialog;
    private CommonCenterDialog cancelUpgradeDialog;
    /**
     * Target version from the server. It is used in labels, in need-upgrade comparisons, when
     * reporting success and as the expected version after OTA.
     */
    private String serverDeviceNewVersion;
    private boolean isBluetoothEnabled;
    /**
     * Watchdog posted 30 s after a SIGMESH upgrade starts. onProgressEvent removes it when a
     * progress event for the main device arrives; otherwise it ends the loading and shows the
     * failure toast.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };

    /**
     * Set once in initDate; it selects between the Sigmesh command path and the Telink
     * mesh/gateway logic throughout.
     */
    public enum DeviceType {
        TELINK, SIGMESH
    }
    public DeviceType deviceType;

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_network_upgrade;
    } //网络升级

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Uses the serialized device passed under "device_code"; without one, it falls back to the
        // application's current device.
        DevicelistInfo.DeviceInfo info = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (info == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        } else {
            mDeviceDto = info;
        }
        // With an empty version, requestUpgrateInfo sends nothing, so no server data or device
        // state is ever loaded. deviceMeshId is only used by setDeviceOTAMode.
        mainDeviceCurrentVersion = bundle.getString("device_version");
        deviceMeshId = bundle.getString("device_meshid");
        LKLog.debug("lk_dev_wicom_pir_get_PIRNetworkUpgradeActivity ===> init ");
    }

    /**
     * Retrofit-style API built when the activity is constructed; calls are queued and answered
     * through CallBack.
     */
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * mainDeviceNetworkUpgradeState holds the last upgrade state reported for the main device.
     * startUpgrade treats 1, 2 and 4 as needing cancellation, and the time picker is refused in
     * states 1 and 2. mainDeivceMeshAddress keeps its last parsed value and starts at 0.
     */
    private int mainDeviceNetworkUpgradeState = 0, mainDeivceMeshAddress;
    private String downloadFirmwareUrl;
    private boolean isMainDeviceNeedUpgrade;
    private String mainDeviceCurrentVersion;
    private String fileMd5Val;
    /**
     * Id returned by FileDownloader; a nonzero value means a task was created, and onDestroy
     * pauses it.
     */
    private int firmwareDownloadId;

    /**
     * A single handler carries every delayed task (watchdog, OTA steps, retries, list refresh).
     * removeCallbacksAndMessages(null) therefore cancels all of them at once.
     */
    private Handler delayHandler = new Handler();

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        // Snapshot only; onBluetoothStateEvent keeps it current afterwards.
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        // Without a device, no views are wired and no request is sent; the page stays empty.
        if (mDeviceDto == null) {
            return;
        }
        initView();
        initDate();
        // false: no "already latest" toast on the automatic check. The refresh button passes true.
        requestUpgrateInfo(false);
        LKLog.debug("test_group_upgrade_logic_getDeviceMeshInfo ==> 1");
    }

    private void initView() {
        // The adapter must exist before addHeadView, which attaches the header to it. The header
        // views must exist before the listener and Glide calls below.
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
        // SIGMESH covers Sigmesh, Sigmesh-WiFi and WiCom models; every other model takes the
        // Telink mesh/gateway logic.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));
        // Path flags must be set before any click, since every branch below reads
        // isMeshUpgradeFirmware or isGatewayUpgradeFirmware.
        setDeviceOnlineState();
        // Shows the default 02:00-06:00 window with the switch off until a device or gateway
        // report replaces it.
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            // SIGMESH starts with the switch on and then asks the node for its current update
            // settings.
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    public void addHeadView() {
        View headView = View.inflate(this, R.layout.head_network_upgrade, null);

        llSameFirmwareTitle = (LinearLayout) headView.findViewById(R.id.ll_same_firmware_title);
        progressButton = headView.findViewById(R.id.progressButton);
        upgradeTime = headView.findViewById(R.id.upgrade_time);
        deviceIcon = headView.findViewById(R.id.device_icon);
        versionContent = (TextView) headView.findViewById(R.id.version_content);
        upgradeState = (TextView) headView.findViewById(R.id.upgrade_state);
        ivDescription = (ImageView) headView.findViewById(R.id.iv_description);
        sameListTitle = (TextView) headView.findViewById(R.id.same_list_title);
        deviceName = (TextView) headView.findViewById(R.id.device_name);
        synchronizeBut = (ImageView) headView.findViewById(R.id.synchronize_but);
        upgradeDesc = (TextView) headView.findViewById(R.id.upgrade_desc);
        rlNetworkUpgrade = (RelativeLayout) headView.findViewById(R.id.rl_network_upgrade);
        tvSynchronize = (TextView) headView.findViewById(R.id.tv_synchronize);
        upgradeTimeTitle = headView.findViewById(R.id.upgrade_time_title);
        // Places the configuration icon at the end of the label, after the text.
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_configuration), null);
        sameFirmwareListAdapter.addHeaderView(headView);
        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        ivBackPage.setOnClickListener(this);
    }

    /**
     * showPrompt is true only when the user taps refresh; it adds the "already latest" toast when
     * no upgrade is needed.
     */
    private void requestUpgrateInfo(boolean showPrompt) {
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) {
            return;
        }
        // The server expects the version in MeshLightUtils' request format, so the raw device
        // string is converted first.
        String requestVersion = MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion);
        requestApi.checkFirmwareUpdate(Http.getUserCode(), requestVersion, mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo result) {
                // Device or gateway state is requested before the server data is applied; those
                // answers arrive later as events and rely on the fields that handleRequestData
                // fills.
                getUpgradeState();
                handleRequestData(result, showPrompt);
            }

            @Override
            public void fail(int errorCode) {
                // Even when the server check fails, current state is still queried. The mesh path
                // goes through getUpgradeState; the gateway path reads the gateway shadow.
                if (isMeshUpgradeFirmware) {
                    getUpgradeState();
                } else if (isGatewayUpgradeFirmware) {
                    getShadowData();
                }
            }
        });
    }

    /**
     * TELINK: a directly online device is read over the mesh, and a gateway-only device is read
     * through the gateway shadow. SIGMESH: the node is selected and its update settings are read.
     */
    public void getUpgradeState() {
        if (deviceType == DeviceType.TELINK) {
            if (isMeshUpgradeFirmware) {
                getUpgradeStateByTelink();
            } else if (isGatewayUpgradeFirmware) {
                getShadowData();
            }
        } else if (deviceType == DeviceType.SIGMESH) {
            // SigmeshUtils.setNode chooses the target node for the next SigmeshClient command, so
            // it must come first.
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    public void handleRequestData(FirmwareUpgradeInfo firmwareUpgradeInfo, boolean showPrompt) {
        // The other-device list and need-upgrade flag are stored even when the response has no
        // version block.
        isMainDeviceNeedUpgrade = firmwareUpgradeInfo.isNeedUpgrade();
        requestOtherDeviceList = firmwareUpgradeInfo.getOtherDeviceList();
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion = firmwareUpgradeInfo.getFirmwareVersion();
        // Without version info, nothing below runs: the URL, MD5, target version and the
        // other-device list view all keep their previous state.
        if (firmwareVersion == null) {
            return;
        }
        // Flag 1 means the new firmware supports spreading over the network. On the Telink side it
        // gates the switch, the time picker and gateway upgrades.
        isNetworkUpgradeVersion = firmwareVersion.getMeshUpgradeFlag() == 1;
        downloadFirmwareUrl = firmwareVersion.getDownloadUrl();
        fileMd5Val = firmwareVersion.getFileMd5Val();
        serverDeviceNewVersion = firmwareVersion.getVersion();

        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(firmwareVersion.getVersion());
        } else {
            if (showPrompt) {
                showToast(R.string.common_group_069);
            }
            setCurrentVersionViewUI();
        }

        // The comparison runs on an io thread, and the list view is updated back on the main
        // thread. compareFirmwareVersion(server, device) true marks a device as needing update. A
        // device that does not need one is reset to state 0. With no server version, each device
        // keeps its previous need flag.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                if (requestOtherDeviceList != null) {
                    for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
                        if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                            boolean needUpgrade = MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, info.getFirmwareVersion());
                            info.setFirmwareNeedUpdate(needUpgrade);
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
     * For SIGMESH, the title shows only when the version supports network upgrade and at least one
     * other device exists. On TELINK, this method leaves the title visibility unchanged.
     */
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> otherDevices) {
        if (deviceType == DeviceType.SIGMESH) {
            boolean showTitle = isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty();
            llSameFirmwareTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
        if (otherDevices != null) {
            // The adapter's own list is refilled in place; a null list keeps old rows and only
            // resets the count to 0.
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(otherDevices);
            // A delay of 0 still posts the refresh to a later pass of the main loop, after the
            // current work finishes.
            delayRefreshList(0);
            // The row count is formatted into the HTML title, for example "3" for three other
            // devices.
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), otherDevices.size())));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }
    }

    /**
     * Tells other screens through MeshLightUpgradeEvent first, then reports the new version to the
     * server; the result of that report is ignored either way.
     */
    private void updateServiceDeviceVersion(String deviceCode, String newVersion) {
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, newVersion));

        String requestVersion = MeshLightUtils.getRequestFirmwareVersion(newVersion);
        requestApi.updateResult(deviceCode, "1.0.0", requestVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void fail(int errorCode) {

            }

            @Override
            public void success(EmptyInfo result) {

            }
        });
    }

    /**
     * Header shows current → new version and clears the state text; both versions go through
     * getFormatVersion, so an empty one prints as "".
     */
    private void setNewVersionViewUI(String newVersion) {
        progressButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019),
                getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(newVersion))));
        upgradeState.setText("");
    }

    /**
     * Header shows the current version alone together with the "already latest" text.
     */
    private void setCurrentVersionViewUI() {
        progressButton.setState(6, 19);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021),
                getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Only the locate icon is handled. SIGMESH sends a locate to the row's node. TELINK needs a
     * numeric mesh address and skips rows without one; a non-numeric address throws
     * NumberFormatException.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final UpgradeOtherDeviceInfo info = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (info == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_position:
                setPostion(info);
                if (deviceType == DeviceType.SIGMESH) {
                    SigmeshUtils.setNode(info.getSigmeshAddress());
                    SigmeshClient.getInstance().setLocation();
                    return;
                }
                if (StringUtil.isEmpty(info.getMeshAddress())) {
                    return;
                }
                CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(info.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
        }
    }

    /**
     * Only one row is highlighted at a time. Tapping an already highlighted row returns early, so
     * its 20 s timer is not restarted.
     */
    public void setPostion(final UpgradeOtherDeviceInfo info) {
        if (info.getIsPostion()) {
            return;
        }
        for (UpgradeOtherDeviceInfo deviceInfo : sameFirmwareDeviceList) {
            deviceInfo.setIsPostion(false);
        }

        info.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();//更新列表当前的定位状态
        unSubscribe(observablePostion);
        // After 20 s on the main thread, this row's highlight is cleared and the list is redrawn;
        // the earlier timer was cancelled above, so an older tap cannot clear a newer highlight.
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                info.setIsPostion(false);
                sameFirmwareListAdapter.notifyDataSetChanged();//定义完成计数器，关闭对应计数器对应的定位状态
            }
        });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The description page gets mode 1 for SIGMESH and 0 otherwise.
            case R.id.tv_synchronize:
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.synchronize_but:
                // For SIGMESH, the switch only flips locally; setSigmeshUpgrade reads it later to
                // decide whether to sync the other nodes.
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }

                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // Turning the switch off: on the mesh path, a download in progress (state 1) asks
                // for confirmation first; on the gateway path, mode 3 does the same. With neither
                // path online, only a toast is shown.
                if (isOtherDevicesUpgradeButOpen) {
                    if (isMeshUpgradeFirmware) {
                        if (mainDeviceNetworkUpgradeState == 1) {//正在下载提示取消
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
                    // Turning the switch on is refused while another device is already
                    // broadcasting (mesh path) or the gateway is in mode 3.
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

                // The inverted switch value is sent. The switch itself only changes when the
                // device's reply event or gateway shadow comes back; otherwise the loading ends
                // after 5 s.
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                }
                break;
            case R.id.upgrade_time:
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }

                // The picker is refused while anything is already broadcasting or the main device
                // reports state 1 or 2; the current window is passed in as the starting value.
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

            case R.id.iv_back_page:
                onBackPressed();
                break;
        }
    }

    /**
     * Only the local field and icon change here; no command is sent.
     */
    private void setSigmeshUI(Boolean isOpen) {
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    /**
     * position is the code the ProgressButton reports: 6 re-checks the server with a prompt, while
     * 0 and 3 both start an upgrade.
     */
    @Override
    public void onClick(View view, int position) {
        switch (position) {
            case 6:
                LKLog.debug("lk_dev_wicom_pir_get_device_info ===> upgrade 4 - 3");
                requestUpgrateInfo(true);
                break;
            case 0:
                LKLog.debug("lk_dev_wicom_pir_get_device_info ===> upgrade 4 - 1");
                LKLog.debug("lk_dev_wicom_pir_get_device_info ===> upgrade 4_1_2");
                startUpgrade();
                break;
            case 3:
                LKLog.debug("lk_dev_wicom_pir_get_device_info ===> upgrade 4 - 2");
                startUpgrade();
                break;
        }
    }

    /**
     * SIGMESH bypasses every Telink check below. It shows loading, sends the command and arms the
     * 30 s watchdog that onProgressEvent cancels.
     */
    public void startUpgrade() {
        if (deviceType == DeviceType.SIGMESH) {
            showLoading();
            setSigmeshUpgrade();
            delayHandler.postDelayed(sigmeshUpgradeRunnable, 30000);
            return;
        }
        if (isMeshUpgradeFirmware) {
            if (isOtherDeviceBroadcastsFirmware) {
                showToast(R.string.mesh_upgrade004);
                return;
            }
        } else if (isGatewayUpgradeFirmware) {
            // A gateway upgrade is a network broadcast, so the firmware must carry the
            // network-upgrade flag.
            if (!isNetworkUpgradeVersion) {
                showToast(R.string.mesh_upgrade048);
                return;
            }
            if (gatewayBroadcastsFirmwareMode == 3) {
                showToast(R.string.mesh_upgrade004);
                return;
            }
        }

        // While the device reports an active network upgrade, the user has to cancel it first. The
        // dialog then disables it and calls mainDeviceUpgrade 2 s later.
        if (mainDeviceNetworkUpgradeState == 1 || mainDeviceNetworkUpgradeState == 2 || mainDeviceNetworkUpgradeState == 4) {
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
            return;
        }
        mainDeviceUpgrade();
    }

    private boolean isOpCofingAction;

    /**
     * Handles only one reply per request, since the flag is cleared at once. It is ignored while
     * the activity is not in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (!isOpCofingAction) {
            return;
        }
        if (!isFront) {
            return;
        }
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        // Clears every pending delayed task, including the SIGMESH watchdog, before deciding what
        // to do next.
        delayHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssids = event.smvm_mlo_wifi.ssidPaw;
        // No stored WiFi entries opens WiFi configuration at index 0; otherwise the upgrade
        // starts.
        if (ssids == null || ssids.isEmpty()) {
            Bundle b = new Bundle();
            b.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            b.putInt("bundle_key_config_wifi_index", 0);
            startActivity(b, CameraConfigureWifiActivity.class);
            return;
        } else {
            startUpgrade();
        }
    }

    /**
     * The main device gets the update command with its MAC and the current window. When the switch
     * is on, each other device's node is selected in turn and sent a time sync.
     */
    private void setSigmeshUpgrade() {
        SigmeshUtils.setNode(mDeviceDto);
        LKLog.debug("test_group_upgrade_logic_setSigmeshUpgrade ==> 1 = " + mDeviceDto.getDeviceMac());
        DownLightWIComClient.getInstance().updateFirmware(mDeviceDto.getDeviceMac(), true, startHour, startMinute, endHour, endMinute);

        if (isOtherDevicesUpgradeButOpen) {
            if (requestOtherDeviceList != null) {
                for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                    SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                    SigmeshClient.getInstance().syncTime();
                }
            }
        }
    }

    /**
     * On the mesh path, state 2 returns with no message. An empty firmware URL shows failure code
     * 18 instead of starting a download.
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
     * failedType is passed to the button as is. Call sites use 4 for a failed version read, 5 for
     * OTA failure, 9 for download or MD5 failure, 18 for a missing URL and 19 for Sigmesh error
     * progress.
     */
    private void setUpgradedFailedUI(int failedType) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, failedType);
    }

    /**
     * Confirming sends the gateway upgrade with the switch on and the current window; cancelling
     * does nothing.
     */
    private void gatewayUpgradeDialog() {
        String content = getResources().getString(R.string.mesh_upgrade028);
        String subContent = getResources().getString(R.string.mesh_upgrade029);
        String cancel = getResources().getString(R.string.common_group_021);

        gatewayUpgradeDialog = new CommonCenterDialog(mContext, content, subContent, cancel,
                new CommonCenterDialog.OnClickListener() {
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
     * The device's own mesh network upgrade is disabled first. On the gateway path,
     * setNetworkUpgradeInfo sends disabled in any case. Then the gateway gets the packaged
     * version, URL, window, MD5 and the enable flag.
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean open) {
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour + ":" + startMinute +
                "=end:" + endHour + ":" + endMinute + "=enabled:" + open);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, open);
    }

    /**
     * Requests the shadow of every gateway marked true in AWSIotConfig.gatewayStateList; each
     * answer arrives separately as MqttGatewayInfoEvent.
     */
    public void getShadowData() {
        for (Map.Entry<String, Boolean> entry : AWSIotConfig.gatewayStateList.entrySet()) {
            if (entry.getValue()) {
                String topic = entry.getKey();
                LogUtil.e("================getThingsShadow==========" + topic);
                GatewayUtils.getInstance().getThingsShadow(topic);
            }
        }
    }

    /**
     * Ignored on the mesh path. Otherwise the gateway mode is stored even when no URL follows. A
     * shadow URL for the same firmware the server offers drives the UI; any other URL, or no
     * server URL at all, falls back to asking the device over the mesh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        LogUtil.e("================getThingsShadow==========" + String.valueOf(event.getShadowInfo()));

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
        gatewayBroadcastsFirmwareMode = meshUp.getMode();
        String url = meshUp.getUrl();
        if (StringUtil.isEmpty(url)) {
            return;
        }

        if (!StringUtil.isEmpty(downloadFirmwareUrl) && isSameFirmware(downloadFirmwareUrl, url)) {
            setGatewayUpgradeUI(meshUp);
        } else {
            getUpgradeStateByTelink();
        }
    }

    /**
     * Compares the token between the last two underscores of each URL's file name. For example,
     * ".../fw_light_V1.2_ab.bin" gives "_V1.2". Both URLs must be non-null; one without two '_'
     * after the last '/' matches only the same URL.
     */
    private boolean isSameFirmware(String url1, String url2) {
        if (!MeshLightUtils.hasVersionTail(url1) || !MeshLightUtils.hasVersionTail(url2)) return url1.equals(url2);
        String urlOne = url1.substring(url1.lastIndexOf('/'), url1.lastIndexOf('_'));
        String version1 = urlOne.substring(urlOne.lastIndexOf("_"));
        String urltwo = url2.substring(url2.lastIndexOf('/'), url2.lastIndexOf('_'));
        String version2 = urltwo.substring(urltwo.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware=======" + version1 + "=====" + version2);
        return version1.equals(version2);
    }


    /**
     * Mode above 0 means the gateway's network upgrade is on. "02,30"-style enter/exit strings
     * replace the window before the UI is drawn, so the times shown come from the shadow.
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshUp) {
        boolean networkUpgradeStart = meshUp.getMode() > 0;
        String startTime = meshUp.getEnter();//02,00 ==2点0分
        String endTime = meshUp.getExit();//07,00 == 7点0分

        if (!StringUtil.isEmpty(startTime)) {
            splitShadowTimeInfo(startTime, true);
        }
        if (!StringUtil.isEmpty(endTime)) {
            splitShadowTimeInfo(endTime, false);
        }

        setNetworkUpgradeTimeUI(networkUpgradeStart);
        upgradeDesc.setVisibility(networkUpgradeStart ? View.VISIBLE : View.GONE);
        if (networkUpgradeStart) {
            // Inside the window, an "upgrading now" text is shown. Outside it, the window is
            // shown, for example "22:00-<tomorrow> 06:00" when isTomorrow reports that the end
            // falls on the next day. Button states change only when the main device needs the
            // upgrade.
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

                StringBuilder timeSlot = new StringBuilder();
                String end = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? (getResources().getString(R.string.common_mix_217) + " ") : "";
                timeSlot.append(String.format("%02d:%02d", startHour, startMinute))
                        .append("-").append(end)
                        .append(String.format("%02d:%02d", endHour, endMinute));
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), timeSlot.toString())));
            }
        } else {
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Splits "02,30" into hour 2 and minute 30. A string with fewer than two parts leaves the
     * fields unchanged; a non-numeric part throws NumberFormatException.
     */
    private void splitShadowTimeInfo(String time, boolean isStartTime) {
        String[] timeInfo = time.split(",");
        if (timeInfo.length >= 2) {
            if (isStartTime) {
                startHour = Integer.parseInt(timeInfo[0]);
                startMinute = Integer.parseInt(timeInfo[1]);
            } else {
                endHour = Integer.parseInt(timeInfo[0]);
                endMinute = Integer.parseInt(timeInfo[1]);
            }
        }

    }

    /**
     * Remembers the enable value last sent, so that onMeshNetworkUpgradeEvent can warn when the
     * device still reports the feature off.
     */
    private boolean isOpenOtherDevicesUpgradeAction;

    /**
     * The mesh address is parsed only when present; otherwise the previous value, initially 0, is
     * used. On the mesh path the state is read back right away so that the reply event refreshes
     * the switch and window.
     */
    private void setNetworkUpgradeInfo(boolean enabled, int startHour, int startMinute, int endHour, int endMinute) {
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        isOpenOtherDevicesUpgradeAction = enabled;
        if (isGatewayUpgradeFirmware) {
            enabled = false;
        }
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress,
                enabled, startHour, startMinute, endHour, endMinute,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        if (isMeshUpgradeFirmware) {
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    /**
     * For SIGMESH, the chosen window is only stored and shown; setSigmeshUpgrade sends it later.
     * The Telink paths send it at once, keeping the current switch state, and wait for the reply
     * under the 5 s loading.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_SELECT_TIME) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                int h1 = extras.getInt("upgrade_time_start_hour");
                int m1 = extras.getInt("upgrade_time_start_minute");
                int h2 = extras.getInt("upgrade_time_end_hour");
                int m2 = extras.getInt("upgrade_time_end_minute");
                if (deviceType == DeviceType.SIGMESH) {
                    startHour = h1;
                    startMinute = m1;
                    endHour = h2;
                    endMinute = m2;
                    setSycnTimerUI();
                    return;
                }
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(isOtherDevicesUpgradeButOpen, h1, m1, h2, m2);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(h1, m1, h2, m2, isOtherDevicesUpgradeButOpen);
                }
            }
        }
    }


    /**
     * During an active Telink OTA, back asks for confirmation; otherwise the page closes normally.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) {
            showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
            return;
        }
        super.onBackPressed();
    }

    /**
     * onCancel closes this activity through AppManager; onConfirm only closes the dialog, and the
     * OTA keeps running.
     */
    private void showCancelUpgradeDialog(String content) {
        String cancel = getResources().getString(R.string.mesh_upgrade024);
        String upgrade = getResources().getString(R.string.mesh_upgrade023);

        cancelUpgradeDialog = new CommonCenterDialog(mContext, content, cancel, upgrade,
                new CommonCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        AppManager.getAppManager().finishActivity(PIRNetworkUpgradeActivity.class);
                    }
                });
        cancelUpgradeDialog.show();

        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * onCancel disables the network upgrade. When opened from the upgrade button,
     * mainDeviceUpgrade runs 2 s later to give the device time to apply it. When opened from the
     * switch, the gateway gets the inverted switch value.
     */
    private void showCancelNetworkUpgradeDialog(String content, final boolean isClickUpgradeBut) {
        String cancel = getResources().getString(R.string.mesh_upgrade024);
        String upgrade = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, content, cancel, upgrade,
                new CommonCenterDialog.OnClickListener() {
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
     * setDeviceOnlineState makes at most one of these true: mesh if the device is online directly,
     * gateway if only the gateway is online. An OTA progress event also forces
     * isMeshUpgradeFirmware to true.
     */
    private boolean isGatewayUpgradeFirmware, isMeshUpgradeFirmware;
    /**
     * Mode from the gateway shadow; click handling treats 3 as a broadcast in progress that blocks
     * changes and upgrades.
     */
    private int gatewayBroadcastsFirmwareMode;

    /**
     * Without a mesh address, nothing is sent and the field keeps its previous value.
     */
    private void getUpgradeStateByTelink() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Only reports for the main device's mesh address are handled. The reported window, switch
     * state and upgrade state overwrite local values before the header redraws.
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
        int meshAddress = event.getMeshAddress();
        if (meshAddress == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            MeshNetworkUpgradeInfo upgradeInfo = event.getNetworkUpgradeInfo();
            if (upgradeInfo == null) {
                return;
            }
            boolean enabled = upgradeInfo.isEnabled();
            startHour = upgradeInfo.getStartHour();
            startMinute = upgradeInfo.getStartMinute();
            endHour = upgradeInfo.getEndHour();
            endMinute = upgradeInfo.getEndMinute();
            int networkState = upgradeInfo.getNetworkState();//网络状态
            int upgradeState = upgradeInfo.getState();//升级状态
            isOtherDevicesUpgradeButOpen = enabled;
            mainDeviceNetworkUpgradeState = upgradeState;
            setMainDeviceTopStateUI(upgradeState);
            setNetworkUpgradeTimeUI(enabled);
            // Warns when the last command asked to enable the feature but the device reports it
            // disabled.
            if (isOpenOtherDevicesUpgradeAction) {
                if (!isOtherDevicesUpgradeButOpen) {
                    showToast(R.string.mesh_upgrade043);
                }
            }
            // networkState 1 with an upgrade state other than 1 marks firmware as being broadcast,
            // which blocks further changes.
            if (networkState == 1) {
                if (upgradeState != 1) {
                    setOtherDeviceBroadcasts();
                }
            }
        }
    }


    /**
     * A report for another device updates its row. A newer version it reports is stored and sent
     * to the server, its need-upgrade flag is recomputed, and state 1 marks broadcasting. A report
     * for the main device updates only the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent event) {
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + event.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        int meshAddress = event.getMeshAddress();
        if (meshAddress != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            //其他设备升级状态
            for (UpgradeOtherDeviceInfo deviceInfo : sameFirmwareDeviceList) {
                // Rows without a mesh address are skipped, so Integer.parseInt only sees non-empty
                // addresses.
                if (StringUtil.isEmpty(deviceInfo.getMeshAddress()) || meshAddress != Integer.parseInt(deviceInfo.getMeshAddress())) {
                    continue;
                }
                deviceInfo.setUpgradeState(event.getUpgradeState());
                String version = MeshLightUtils.packageFirmwareVersion(event.getVersion());
                if (MeshLightUtils.compareFirmwareVersion(version, deviceInfo.getFirmwareVersion())) {
                    deviceInfo.setFirmwareVersion(version);
                    updateServiceDeviceVersion(deviceInfo.getDeviceCode(), version);
                }

                if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                    boolean needUpgrade = MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, version);
                    deviceInfo.setFirmwareNeedUpdate(needUpgrade);
                }

                if (event.getUpgradeState() == 1) {
                    setOtherDeviceBroadcasts();
                }
                break;
            }

            if (sameFirmwareListAdapter != null) {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
            return;
        }

        mainDeviceNetworkUpgradeState = event.getUpgradeState();
        setMainDeviceTopStateUI(event.getUpgradeState());
    }

    /**
     * The network-upgrade row is hidden when the button is in state 5 or 1 and shown otherwise.
     */
    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        boolean isGone = progressButton.getState() == 5 || progressButton.getState() == 1;
        rlNetworkUpgrade.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the switch field and icon in step and refreshes the window label.
     */
    private void setNetworkUpgradeTimeUI(boolean enabled) {
        isOtherDevicesUpgradeButOpen = enabled;
        synchronizeBut.setImageResource(enabled ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    /**
     * Formats the window as HH:MM-HH:MM with zero padding. For example, 02:00 to 06:00 shows
     * "02:00-06:00"; when isTomorrow is true, the common_mix_217 text and a space go before the
     * end time.
     */
    public void setSycnTimerUI() {
        StringBuilder timeSlot = new StringBuilder();
        String end = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? (getResources().getString(R.string.common_mix_217) + " ") : "";
        timeSlot.append(String.format("%02d:%02d", startHour, startMinute))
                .append("-").append(end)
                .append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(timeSlot);
    }

    /**
     * Bluetooth off marks the device offline and recomputes the path flags, which may switch to
     * the gateway path. An OTA in progress is marked failed. Bluetooth on only records the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent bluetoothStateEvent) {
        if (isFinishing()) {
            return;
        }
        if (bluetoothStateEvent == null) {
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
        }
    }

    /**
     * Each download goes to a new folder named after the current milliseconds, for example
     * <cache>/firmware/<millis>/mesh_light_firmware.bin, so earlier files are not reused.
     */
    private void downloadFirmware(String url) {
        showLoading(UPGRADED_TIMEOUT);
        String path = getFolderPath() + File.separator + System.currentTimeMillis() + File.separator + firmware_name + "." + url.substring(url.lastIndexOf(".") + 1);
        LogUtil.e("downloadFirmware =url:" + url + "==meshLightUpdatePath:" + path);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        firmwareDownloadId = FileDownloader.getImpl().create(url).setPath(path)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask baseDownloadTask) {
                        LogUtil.e("=Downloader completed=");
                        String downloadFileMD5 = MD5Util.getFileMD5(path);
                        LogUtil.e("===baseDownloadTask===" + downloadFileMD5 + "===" + fileMd5Val);
                        // An empty server MD5 counts as a mismatch, so the firmware is pushed only
                        // after a verified match.
                        if (!StringUtil.isEmpty(fileMd5Val) && downloadFileMD5.equals(fileMd5Val)) {
                            readFirmware(path);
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
                })
                .start();
    }

    /**
     * mkdir creates only the last folder, so the cache directory must already exist.
     */
    private String getFolderPath() {
        String dirPath = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            dir.mkdir();
        }
        return dirPath;
    }

    private int upgradeStatus = NOT_UPGRADED;
    private byte[] firmware;
    private boolean otaCompleted;
    private String deviceMeshId;
    private String tarVersion;

    /**
     * Reads the whole file into firmware. The 4 bytes at offset 2 become tarVersion, which is
     * later compared with the revision the device reports. On IOException, firmware keeps its
     * previous value.
     */
    private void readFirmware(String filePath) {
        try (InputStream inputStream = new FileInputStream(filePath)) {
            int length = inputStream.available();
            firmware = new byte[length];
            inputStream.read(firmware);

            byte[] version = new byte[4];
            System.arraycopy(firmware, 2, version, 0, 4);
            tarVersion = new String(version);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the device connected now is the target, judged by serial number equal to the MAC
     * ignoring case, OTA starts at once; otherwise a scan looks for it.
     */
    private void prepareConnectDevice() {
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo connectInfo = MyApplication.getApp().getConnectDevice();

        if (connectInfo != null && !StringUtil.isEmpty(mDeviceDto.getDeviceMac()) && connectInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            startOta();
            return;
        }

        startScan();
    }

    /**
     * synchronized plus the DURING_UPGRADE guard make repeated calls from login events do nothing
     * while an OTA is running.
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
     * The query is sent without waiting for an answer. After 1 s, OTA mode is set anyway, and 500
     * ms after that the firmware push starts, so the full chain takes about 1.5 s.
     */
    private void getDeviceOTAState() {
        byte opcode = (byte) 0xC7;
        byte[] params = {0x20, 0x05};
        TelinkLightService.Instance().sendCommandNoResponse(opcode, 0, params);
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }


    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };

    /**
     * Sends deviceMeshId as a 16-bit value, low byte first. For example, "300" is 0x012C, so
     * meshIdLow is 0x2C and meshIdHigh is 0x01. An empty deviceMeshId sends 0. A non-numeric one
     * throws NumberFormatException. Bits above 16 are dropped.
     */
    private void setDeviceOTAMode() {
        int meshAddress = 0;
        if (!StringUtil.isEmpty(deviceMeshId)) {
            meshAddress = Integer.parseInt(deviceMeshId);
        }
        byte meshIdHigh = (byte) ((meshAddress >> 8) & 0xFF);
        byte meshIdLow = (byte) (meshAddress & 0xFF);
        byte[] params = {0x10, 0x06, 0x00, meshIdLow, meshIdHigh};
        LogUtil.e("--------set device OTA mode--------meshAddress:" + meshAddress);
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, params);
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
     * When readFirmware failed and firmware is still null, nothing is pushed and no failure is
     * shown here.
     */
    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------");
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    /**
     * The service goes idle before scanning, the scan is filtered by the device's mesh account and
     * stops after 15 s.
     */
    private void startScan() {
        LogUtil.e("=startScan=");
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters scanParameters = Parameters.createScanParameters();
        scanParameters.setMeshName(mDeviceDto.getMeshAccount());
        scanParameters.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(scanParameters);
    }

    /**
     * Scan completed restarts the scan, so it keeps repeating until the target is found; a timeout
     * is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent meshLightScanEvent) {
        switch (meshLightScanEvent.getScanResult()) {
            case 3: // scan completed
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
            case 2: // scan timeout
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 1: // device found
                onLeScanInfo(meshLightScanEvent.getDeviceInfo());
                break;
        }
    }

    /**
     * Matches the scanned serial number to the device MAC ignoring case; the service goes idle
     * again before connecting.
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
     * The OTA flow runs through these statuses: connected leads to login; login enables
     * notifications and calls startOta. Progress updates the button, completed sets otaCompleted,
     * and logout after completion rescans. The next login reads the version, which confirms
     * success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent meshDeviceEvent) {
        switch (meshDeviceEvent.getDeviceEvent().getArgs().status) {
            case 1: // connected
                LogUtil.e("---STATUS_CONNECTED=");
                // After a failure, a reconnect does not log in again.
                if (upgradeStatus != UPDATE_FAILED) {
                    loginMesh();
                }
                break;

            case 3: // login
                DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo.serialNumber);
                if (upgradeStatus == NOT_UPGRADED) {
                    return;
                }
                // After a finished attempt, a login only redraws the header with the target
                // version on both sides and does not start another OTA.
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019),
                            getFormatVersion(serverDeviceNewVersion), getFormatVersion(serverDeviceNewVersion))));
                    return;
                }
                TelinkLightService.Instance().enableNotification();
                if (!otaCompleted) {
                    startOta();
                }
                break;

            // The first progress event ends the 120 s loading and switches the header to the
            // upgrading text.
            case 52: // OTA progress
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                deviceInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo.serialNumber);
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) meshDeviceEvent.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=progress:" + otaDeviceInfo.progress + "%");
                progressButton.setDownLoadProgress(otaDeviceInfo.progress);
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;

            case 60: // firmware version read
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                DeviceInfo info = (DeviceInfo) meshDeviceEvent.getDeviceEvent().getArgs();
                String version = info.firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // Success needs both the completed flag and the device revision equal to the 4
                // characters read from the file.
                boolean isSuccess = otaCompleted && tarVersion.equals(version);//固件版本号相同，表示当前设备刷新该版本成功，固件升级成功
                if (isSuccess) {
                    upgradeStatus = UPDATE_SUCCESS;
                    LogUtil.e("------------ota success------------------");
                    mainDeviceCurrentVersion = serverDeviceNewVersion;
                    isNetworkUpgradeVersion = true;

                    llSameFirmwareTitle.setVisibility(View.VISIBLE);
                    upgradeDesc.setVisibility(View.GONE);
                    updateOtherDeviceListViewUI(requestOtherDeviceList);

                    // Reconnects the normal mesh and tells other screens about the new version.
                    autoConnectMesh();
                }
                break;

            case 61: // firmware version read failed
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;

            case 50: // OTA completed
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;

            // Ignored once successful or before any attempt. Otherwise pending tasks are cleared;
            // after completion, a rescan checks the new version, and before it a reconnect is
            // tried after 2 s.
            case 4: // logout
                LogUtil.e("=STATUS_LOGOUT=otaCompleted:" + otaCompleted);
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED) {
                    break;
                }
                delayHandler.removeCallbacksAndMessages(null);
                if (otaCompleted) {//固件已经升级成功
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

            case 51: // OTA failed
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
        }
    }

    /**
     * Uses the application's current family room for the mesh reconnect.
     */
    private void autoConnectMesh() {
        FamilyRoomInfo roomInfo = MyApplication.getApp().getFamilyRoomInfo();
        MeshClient.getInstance().autoConnect(this, roomInfo);
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, serverDeviceNewVersion, mDeviceDto));
    }

    /**
     * Skipped when mesh name or password is empty; account and password are each converted to
     * 16-byte arrays before login.
     */
    private void loginMesh() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshName()) || TextUtils.isEmpty(mDeviceDto.getMeshPassword())) {
            return;
        }
        LogUtil.e("=loginMesh= Account:" + mDeviceDto.getMeshAccount());
        TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16), Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
    }

    /**
     * Button state 1 leaves the header untouched. A reported state 2 moves the button to state 5
     * only when the main device needs the upgrade. With the switch on, the mesh path shows a
     * state-1 hint or the formatted window.
     */
    private void setMainDeviceTopStateUI(int state) {
        if (progressButton.getState() == 1) {
            return;
        }
        if (state == 2) {
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(5, 20);
            }
        }
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                String hint;
                if (state == 1) {
                    hint = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder timeSlot = new StringBuilder();
                    String end = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? (getResources().getString(R.string.common_mix_217) + " ") : "";
                    timeSlot.append(String.format("%02d:%02d", startHour, startMinute))
                            .append("-").append(end)
                            .append(String.format("%02d:%02d", endHour, endMinute));
                    hint = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), timeSlot.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(hint);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * SIGMESH and Telink use different reminder strings; the header shows the target version.
     */
    private void setUpgradingViewUI() {
        String remind = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(remind);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020),
                getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * After success, the header shows the target version as current and hides the hint.
     */
    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021),
                getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    /**
     * After a failure, the header shows current → target again, so the upgrade can be retried.
     */
    private void setUpgradeFailViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019),
                getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * Empty or null versions give "", so format calls never receive null.
     */
    private String getFormatVersion(String version) {
        if (StringUtil.isEmpty(version)) {
            return "";
        } else {
            return MeshLightUtils.packageFirmwareVersion(version);
        }
    }

    private void delayRefreshList(long millis) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, millis);
    }

    /**
     * Only events for the main device's mesh address count. Gateway events update the gateway
     * flag, device events update the device flag, and the path flags are then recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (isFinishing()) {
            return;
        }
        if (onlineStatusEvent == null) {
            return;
        }
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        int meshAddress = onlineStatusEvent.getMeshAddress();
        if (meshAddress != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            return;
        }

        boolean isGateway = onlineStatusEvent.isGateway();
        boolean isConnect = onlineStatusEvent.isConnected();
        if (isGateway) {//网关在线状态变化
            mDeviceDto.setGatewayOnLine(isConnect);
        } else {//设备在线状态
            mDeviceDto.setDeviceOnLine(isConnect);
        }

        setDeviceOnlineState();
    }

    /**
     * Marks the main device offline on any such event, without checking the event's contents.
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
     * Replies with a nonzero ack or mode 0 are ignored. enter and exit are minute counts turned
     * into Dates, for example 120 gives a time two hours after the epoch; DateUtils then extracts
     * the hour and minute.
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
        // For WiCom devices, events for another MAC are dropped before anything else.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            if (!TextUtils.equals(event.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase())) {
                return;
            }
        }
        if (isFinishing()) {
            return;
        }
        int progress = event.param.progress;
        // The absolute value is used, so -100 counts as completion and -254 or -255 as failure.
        int p = Math.abs(progress);

        // The main device is matched by Sigmesh address or, for WiCom, by destination MAC. Any
        // match ends the loading and the 30 s watchdog. 254/255 then show failure 19, 100 shows
        // success and reports the version, and any other value moves the progress bar.
        if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress())
                || event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), event.param.dst.toUpperCase())) {

            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);

            if (p == 254 || p == 255) {
                setUpgradedFailedUI(19);
                return;
            }
            if (p == 100) {
                progressButton.setState(2, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                return;
            }
            progressButton.setDownLoadProgress(p);
            if (upgradeDesc.getVisibility() == View.GONE) {
                setUpgradingViewUI();
            }
            return;
        }

        // Other devices are matched by Sigmesh address: 254/255 set row state 5, 100 stores the
        // new version, and anything else sets state 2.
        if (requestOtherDeviceList == null) {
            return;
        }
        for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
            if (StringUtil.isEmpty(info.getSigmeshAddress())) {
                continue;
            }
            if (event.param.srcAddress == Integer.parseInt(info.getSigmeshAddress())) {
                if (p == 254 || p == 255) {
                    info.setUpgradeState(5);
                } else if (p == 100) {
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

    /**
     * Direct connection wins: the gateway path is chosen only when the device itself is offline
     * and its gateway is online.
     */
    private void setDeviceOnlineState() {
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }

    /**
     * Pending delayed tasks are removed so that none runs after destruction, and an unfinished
     * firmware download is paused.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }
}
