/*
 * Shows one mesh light's firmware version, upgrades it, and manages a scheduled network-upgrade
 * window in which devices sharing its firmware are updated too. On start it reads the device from
 * the bundle, picks TELINK or SIGMESH from the connect model, asks the server for firmware info,
 * then reads the current window and state from the device, or from a gateway shadow when only the
 * gateway is online. A directly reachable TELINK light is upgraded by downloading the firmware,
 * checking its MD5, connecting over Bluetooth, sending OTA state and mode commands and pushing the
 * bytes. Gateway and SIGMESH devices get upgrade commands instead. Results come back as EventBus
 * events that update shared fields: the upgrade path flags, the start and end window and
 * upgradeStatus.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.activity;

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

public class TopLightTelinkNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {


    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;

    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;

    /*固件升级设备列表*/
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;
    /**
     * Adapter for the same-firmware device list. Its header view, inflated in addHeadView, holds
     * most of the views declared below.
     */
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    /**
     * Header views assigned by findViewById in addHeadView, not by BindView. They stay null until
     * initView has called addHeadView.
     */
    TextView upgradeTimeTitle;
    RelativeLayout rlNetworkUpgrade;
    TextView upgradeDesc;
    TextView tvSynchronize;
    TextView deviceName;
    TextView upgradeTime;
    ImageView synchronizeBut;

    TextView upgradeState;
    TextView sameListTitle;
    LinearLayout llSameFirmwareTitle;
    TextView versionContent;
    ImageView ivDescription;
    ProgressButton progressButton;
    ImageView deviceIcon;

    /**
     * Durations passed to showLoading. The second, 2 × 60 × 1000 = 120 000, covers the firmware
     * download and the start of the OTA.
     */
    private static final int SHOWLOADING_TIMEOUT = 5000;
    private static final int UPGRADED_TIMEOUT = 2 * 60 * 1000;
    /**
     * upgradeStatus values for the direct OTA. prepareConnectDevice sets READY, startOta and OTA
     * progress set DURING, a matching firmware revision after completion sets SUCCESS, and OTA
     * failure or Bluetooth turning off sets FAILED.
     */
    private static final int NOT_UPGRADED = 0;
    private final static int READY_UPGRADED = 1;
    private final static int DURING_UPGRADE = 2;
    private final static int UPDATE_SUCCESS = 3;
    private final static int UPDATE_FAILED = 4;
    /**
     * Base name of the downloaded firmware file. downloadFirmware takes the extension from the
     * download URL.
     */
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * Set when a Wi-Fi query is sent to a WiCom lamp, so onDeviceConfigEvent acts on one reply per
     * request and ignores events it did not ask for.
     */
    private boolean isOpCofingAction;
    /**
     * Request code for the upgrade-time picker. The result is handled in onActivityResult.
     */
    private static final int REQUESTCODE_SELECT_TIME = 1;

    /* mesh设备升级*/
    private boolean isBluetoothEnabled;
    /**
     * True when the server's meshUpgradeFlag is 1, or after a verified direct OTA. On the TELINK
     * path it gates the window switch, the time picker and a gateway upgrade.
     */
    private boolean isNetworkUpgradeVersion;

    /**
     * Both fields are reassigned each time their dialog is built, so each one refers to the latest
     * dialog shown.
     */
    private CommonCenterDialog cancelUpgradeDialog, gatewayUpgradeDialog;


    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Main-thread handler for the timeouts and delayed steps used here. Several paths call
     * removeCallbacksAndMessages(null), which drops every pending task at once: the OTA timers,
     * the Wi-Fi timeout and the SIGMESH timeout.
     */
    private Handler delayHandler = new Handler();

    /**
     * Starts at NOT_UPGRADED, so LOGIN and LOGOUT events from ordinary mesh connections are
     * ignored until an upgrade begins.
     */
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * Set when the device reports OTA completion. On logout it chooses between rescanning for the
     * rebooted light and retrying the connection, and on firmware read it confirms success.
     */
    private boolean otaCompleted;
    /**
     * Firmware bytes loaded by readFirmware and pushed by onSetModeComplete. If it is still null
     * the push is skipped.
     */
    private byte[] firmware;
    /**
     * The device this screen upgrades. Its online flags decide between the direct-mesh and gateway
     * paths.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Latest version from the server. It is used for display, the gateway command, the server
     * report and per-device need-update checks.
     */
    private String serverDeviceNewVersion;
    /**
     * Current version from the bundle. When it is empty, requestUpgrateInfo returns without
     * contacting the server.
     */
    private String mainDeviceCurrentVersion;
    /**
     * Mesh id from the bundle. setDeviceOTAMode packs it into the OTA mode command, or uses 0 when
     * it is empty.
     */
    private String deviceMeshId;
    private String downloadFirmwareUrl;
    private String fileMd5Val;
    /**
     * Id of the running download, paused in onDestroy. 0 means no download has started.
     */
    private int firmwareDownloadId;
    /**
     * Four bytes read from the downloaded firmware at offset 2. Compared with the firmware
     * revision the device reports after the OTA.
     */
    private String tarVersion;

    //网络升级相关
    private boolean isOpenOtherDevicesUpgradeAction, isMainDeviceNeedUpgrade, isOtherDeviceBroadcastsFirmware;
    /**
     * Other devices returned by the server. updateOtherDeviceListViewUI copies the references into
     * sameFirmwareDeviceList, so changes made to these objects, such as SIGMESH progress, also
     * show in the adapter's list.
     */
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;
    /**
     * Main device's mesh address parsed from mDeviceDto. It keeps its previous value, 0 at first,
     * when the address is empty.
     */
    private int mainDeivceMeshAddress;
    /**
     * Default window 02:00–06:00. Device reports, gateway shadows, SIGMESH update replies and, for
     * SIGMESH only, the time picker replace it.
     */
    private int startHour = 2, startMinute;
    private int endHour = 6, endMinute;
    /**
     * Main device's network-upgrade state from the device. 1, 2 or 4 makes startUpgrade ask to
     * stop the network upgrade first, and 2 makes mainDeviceUpgrade return.
     */
    private int mainDeviceNetworkUpgradeState;
    /**
     * The first two come from setDeviceOnlineState, and at most one of them is true. The third
     * mirrors the window switch shown on screen.
     */
    private boolean isMeshUpgradeFirmware, isGatewayUpgradeFirmware, isOtherDevicesUpgradeButOpen;

    /*sigmesh*/
    public DeviceType deviceType;
    /**
     * 20-second timer that clears the highlighted "locate" row. It is replaced on each new locate
     * and unsubscribed in onDestroy.
     */
    private Subscription observablePostion;
    /**
     * meshup mode from the gateway shadow. 3 blocks switching and upgrading, and any value above 0
     * counts as an open window in setGatewayUpgradeUI.
     */
    private int gatewayBroadcastsFirmwareMode;

    /**
     * Uses the serialized device from the bundle, or the app's current device when the bundle has
     * none. Also reads the version and mesh id used later.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        DevicelistInfo.DeviceInfo mDeviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (mDeviceInfo == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        } else {
            mDeviceDto = mDeviceInfo;
        }
        mainDeviceCurrentVersion = bundle.getString("device_version");
        deviceMeshId = bundle.getString("device_meshid");
    }

    /**
     * Returns before any view setup when there is no device. Otherwise initView must run before
     * initDate, because initDate writes to header views that only exist after addHeadView.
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
     * The adapter has to exist before addHeadView, which attaches the header to it and assigns
     * progressButton and deviceIcon used a few lines later.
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
     * SIGMESH covers sigmesh, sigmesh-wifi and WiCom models, and everything else is TELINK.
     * setNetworkUpgradeTimeUI(false) draws the default window with the switch off. For SIGMESH,
     * setSigmeshUI(true) then turns the switch on, and readUpdate asks the device for its window,
     * which arrives in onUpdateEvent.
     */
    private void initDate() {
        deviceType = HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel()) ? DeviceType.SIGMESH : DeviceType.TELINK;
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));
        setDeviceOnlineState();
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * Inflates the list header and wires its clicks to onClick. The back arrow is bound by
     * BindView and is wired here too.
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

        // Puts the configuration icon at the end (right) of the synchronize label.
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_configuration), null);

        sameFirmwareListAdapter.addHeaderView(headView);
        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        ivBackPage.setOnClickListener(this);
    }

    /**
     * isCheckUpgrade is true only when the user presses "check again" (ProgressButton state 6), so
     * the "already latest" toast appears only for that press. After the server answers, the device
     * or gateway state is requested as well.
     */
    private void requestUpgrateInfo(boolean isCheckUpgrade) {
        if (StringUtil.isEmpty(mainDeviceCurrentVersion))
            return;

        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion), mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo upgradeInfo) {
                getUpgradeState();
                handleRequestData(upgradeInfo, isCheckUpgrade);
            }

            @Override
            public void fail(int code) {
                // Even without server data, the device's current window and state are still read,
                // through the direct mesh or the gateway shadow, depending on which is online.
                if (isMeshUpgradeFirmware) {
                    getUpgradeState();
                } else if (isGatewayUpgradeFirmware) {
                    getShadowData();
                }
            }
        });
    }

    /**
     * TELINK reads the state directly or through the gateway shadow, depending on the online
     * flags. SIGMESH selects the node and sends readUpdate. Replies arrive in
     * onMeshNetworkUpgradeEvent, thingsShadowInfo or onUpdateEvent.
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
     * requestOtherDeviceList and isMainDeviceNeedUpgrade are stored before the null check. When
     * firmwareVersion is missing, the URL, MD5 and version fields keep their earlier values and
     * the list is not redrawn.
     */
    public void handleRequestData(FirmwareUpgradeInfo info, boolean isCheckUpgrade) {

        isMainDeviceNeedUpgrade = info.isNeedUpgrade();

        //其他需要升级的设备
        requestOtherDeviceList = info.getOtherDeviceList();

        FirmwareUpgradeInfo.FirmwareVersionBean mDeviceInfo = info.getFirmwareVersion();

        if (mDeviceInfo == null) {
            return;
        }

        // Only a flag of exactly 1 enables network upgrade. Any other value, such as 0 or 2,
        // disables it.
        isNetworkUpgradeVersion = mDeviceInfo.getMeshUpgradeFlag() == 1;

        downloadFirmwareUrl = mDeviceInfo.getDownloadUrl();
        fileMd5Val = mDeviceInfo.getFileMd5Val();
        serverDeviceNewVersion = mDeviceInfo.getVersion();

        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(mDeviceInfo.getVersion());
        } else {
            if (isCheckUpgrade)
                showToast(R.string.common_group_069);
            setCurrentVersionViewUI();
        }

        // The version comparison for every other device runs on an io thread, and the list is
        // redrawn on the main thread afterwards. A device that does not need the update gets
        // upgrade state 0.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                if (requestOtherDeviceList != null) {
                    for (UpgradeOtherDeviceInfo otherDeviceInfo : requestOtherDeviceList) {
                        if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                            otherDeviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, otherDeviceInfo.getFirmwareVersion()));
                        }
                        if (!otherDeviceInfo.getFirmwareNeedUpdate()) {
                            otherDeviceInfo.setUpgradeState(0);
                        }
                    }
                }
                return "";
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                //其他需要固件升级的设备列表
                updateOtherDeviceListViewUI(requestOtherDeviceList);
            }
        });
    }

    /**
     * Replaces the adapter's data and shows the count in the title, for example "3" when the
     * server listed three devices, or 0 for a null list. For SIGMESH the section title is shown
     * only when network upgrade is allowed and the list is non-empty.
     */
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> deviceInfoList) {
        if (deviceType == DeviceType.SIGMESH) {
            boolean isShow = isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty();
            llSameFirmwareTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (deviceInfoList != null) {
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(deviceInfoList);
            delayRefreshList(0);
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), deviceInfoList.size())));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }
    }

    /**
     * Posts the new version to other screens and reports it to the server. Success and failure of
     * the report are both ignored.
     */
    private void updateServiceDeviceVersion(String uuid, String version) {
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, version));
        String request_version = MeshLightUtils.getRequestFirmwareVersion(version);
        requestApi.updateResult(uuid, "1.0.0", request_version, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
            }

            @Override
            public void fail(int code) {
            }
        });
    }

    /**
     * Shows "current → new" with both versions formatted. ProgressButton state 0 is the one
     * onClick(View, int) treats as "start upgrade".
     */
    private void setNewVersionViewUI(String newVersion) {
        progressButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(newVersion))));
        upgradeState.setText("");
    }

    /**
     * ProgressButton state 6 makes a later press re-query the server through
     * requestUpgrateInfo(true).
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
     * Only the locate icon reacts. SIGMESH sends a location command to the row's sigmesh address.
     * TELINK needs a non-empty mesh address, parsed as an int, and the main device's online flags
     * pick the route.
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
                CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(deviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    /**
     * Keeps at most one row highlighted. Clicking the row that is already highlighted returns at
     * once, so its 20-second timer is not restarted.
     */
    public void setPostion(UpgradeOtherDeviceInfo deviceInfo) {
        if (deviceInfo.getIsPostion()) {
            return;
        }
        for (UpgradeOtherDeviceInfo otherDeviceInfo : sameFirmwareDeviceList) {
            otherDeviceInfo.setIsPostion(false);
        }
        deviceInfo.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();

        // Cancels the previous timer, so only the latest highlight has a pending reset.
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
     * The Bundle is filled only by the upgrade-time case, which hands the current window to the
     * picker.
     */
    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();

        switch (v.getId()) {

            case R.id.iv_back_page:

                onBackPressed();

                break;

            case R.id.tv_synchronize:

                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);

                break;

            // SIGMESH only flips the local switch, which setSigmeshUpgrade reads later. TELINK
            // sends the inverted switch to the device or gateway, and the switch on screen changes
            // only when the device's report or gateway shadow comes back.
            case R.id.synchronize_but:

                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }

                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // Turning the window off needs confirmation while the main device is in state 1 or
                // the gateway is in mode 3. Otherwise it falls through and sends directly.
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

                    // Turning the window on is refused while another device broadcasts firmware or
                    // the gateway is in mode 3.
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
                    setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                }

                break;

            // Blocked while any broadcast is running, while the main device is in state 1 or 2, or
            // while the gateway is in mode 3. The picker gets the current window and returns the
            // new one to onActivityResult.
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
            default:
                break;
        }
    }

    /**
     * The Boolean parameter shadows the field of the same name. Both are assigned here so
     * setSigmeshUpgrade sees the new switch state.
     */
    private void setSigmeshUI(Boolean isOtherDevicesUpgradeButOpen) {
        this.isOtherDevicesUpgradeButOpen = isOtherDevicesUpgradeButOpen;
        synchronizeBut.setImageResource(isOtherDevicesUpgradeButOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    /**
     * state is the ProgressButton state that was pressed. 0 starts an upgrade, 3 retries after
     * setUpgradedFailedUI, and 6 re-checks the server after setCurrentVersionViewUI.
     */
    @Override
    public void onClick(View buttonView, int state) {
        switch (state) {
            case 0:
                // A WiCom lamp first has its Wi-Fi configuration read. If no reply comes within 6
                // seconds, the loading is dismissed with a toast.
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
     * SIGMESH sends the commands at once and arms a 30-second timeout, which the first progress
     * event for the main device cancels. TELINK checks for broadcasts and, for the gateway,
     * network-upgrade support. A main state of 1, 2 or 4 must then be stopped through the dialog
     * before mainDeviceUpgrade runs.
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
        if (mainDeviceNetworkUpgradeState == 1 || mainDeviceNetworkUpgradeState == 2 || mainDeviceNetworkUpgradeState == 4) {
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
        } else {
            mainDeviceUpgrade();
        }
    }

    /**
     * Acts only when a Wi-Fi query is pending and the screen is in front. An empty SSID list opens
     * the Wi-Fi setup screen at index 0, and any saved network lets the upgrade proceed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            // Clears the 6-second timeout posted in onClick, together with every other task
            // pending on delayHandler.
            delayHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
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
     * Runs when no progress for the main device arrives within 30 seconds of setSigmeshUpgrade.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };

    /**
     * setNode selects the target for the SigmeshClient calls after it, so each device is selected
     * right before its own commands. The main device gets true and the others get false. The
     * others are only included when the window switch is on and the server listed them.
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
     * Fires 1 second after the OTA state query. In this class the OTA mode step is started only by
     * this timer.
     */
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };

    /**
     * Fires 500 ms after the OTA mode command and starts pushing the firmware bytes.
     */
    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();
        }
    };

    /**
     * Direct path: returns quietly when the main device is in state 2, fails with tip 18 when
     * there is no URL, and otherwise downloads. Gateway path: asks for confirmation first. With
     * neither path online, only a toast is shown.
     */
    private void mainDeviceUpgrade() {
        if (isMeshUpgradeFirmware) {
            if (mainDeviceNetworkUpgradeState == 2)
                return;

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
     * ProgressButton state 3 makes the next press call startUpgrade again, through the case 3 in
     * onClick(View, int).
     */
    private void setUpgradedFailedUI(int resetStateTip) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, resetStateTip);
    }

    /**
     * Confirming sends the gateway upgrade with the window switched on and the current start and
     * end times.
     */
    private void gatewayUpgradeDialog() {

        String title = this.getResources().getString(R.string.mesh_upgrade028);
        String tips = this.getResources().getString(R.string.mesh_upgrade029);
        String ok = this.getResources().getString(R.string.common_group_021);

        gatewayUpgradeDialog = new CommonCenterDialog(mContext, title, tips, ok, new CommonCenterDialog.OnClickListener() {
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
     * First sends the direct-mesh window command with enabled false, because setNetworkUpgradeInfo
     * forces false on the gateway path. Then it sends the gateway command with the packaged
     * version, URL, window, MD5 and enable flag.
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean isOpenNetworkUpgrade) {
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);

        String pVersion = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + pVersion + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour + ":" + startMinute + "=end:" + endHour + ":" + endMinute + "=enabled:" + isOpenNetworkUpgrade);
        GatewayClient.sendNetworkUpgrade(pVersion, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, isOpenNetworkUpgrade);
    }

    //获取网关的ShadowData
    public void getShadowData() {
        // Requests the shadow of every gateway marked true in gatewayStateList. Each reply arrives
        // as an MqttGatewayInfoEvent.
        for (Map.Entry<String, Boolean> entry : AWSIotConfig.gatewayStateList.entrySet()) {
            if (entry.getValue()) {
                String gateUuid = entry.getKey();
                LogUtil.e("================getThingsShadow==========" + gateUuid);
                GatewayUtils.getInstance().getThingsShadow(gateUuid);
            }

        }
    }

    /**
     * Ignored on the direct-mesh path. A shadow carrying the same firmware as the server offer
     * drives the window UI. A different firmware makes the page read the device's own state
     * through getUpgradeStateByTelink.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent event) {
        if (isFinishing())
            return;

        dismissLoading();
        LogUtil.e("================getThingsShadow==========" + event.getShadowInfo());
        if (isMeshUpgradeFirmware)
            return;
        GatewayShadowInfo shadowInfo = event.getShadowInfo();
        if (shadowInfo == null)
            return;

        GatewayShadowInfo.MeshUp meshup = shadowInfo.getMeshup();
        if (meshup == null)
            return;

        gatewayBroadcastsFirmwareMode = meshup.getMode();

        String gateWayFirmwareUrl = meshup.getUrl();
        // Needs both the gateway's URL and the server's URL to compare. When either is empty, only
        // the mode stored above changes.
        if (StringUtil.isEmpty(gateWayFirmwareUrl) || StringUtil.isEmpty(downloadFirmwareUrl)) {
            return;
        }

        boolean isSameFirmware = isSameFirmware(downloadFirmwareUrl, gateWayFirmwareUrl);
        if (isSameFirmware) {
            setGatewayUpgradeUI(meshup);
        } else {
            getUpgradeStateByTelink();
        }
    }

    /**
     * get请求获取的升级url，格式需要判断
     */
    private boolean isSameFirmware(String httpReqUrl, String mqttFirmwareUrl) {
        // When either URL lacks the version tail, the two must match as whole strings.
        if (!MeshLightUtils.hasVersionTail(httpReqUrl) || !MeshLightUtils.hasVersionTail(mqttFirmwareUrl)) return httpReqUrl.equals(mqttFirmwareUrl);
        // Compares only the segment between the last two underscores of each file name, including
        // the leading underscore. For example, "/fw/a_b_c.bin" gives "/a_b", then "_b". Both URLs
        // must be non-null; one without two underscores after its last slash matches only the
        // same URL.
        String httpReqUrlTag = httpReqUrl.substring(httpReqUrl.lastIndexOf('/'), httpReqUrl.lastIndexOf('_'));
        httpReqUrlTag = httpReqUrlTag.substring(httpReqUrlTag.lastIndexOf("_"));

        String mqttFirmwareUrlTag = mqttFirmwareUrl.substring(mqttFirmwareUrl.lastIndexOf('/'), mqttFirmwareUrl.lastIndexOf('_'));
        mqttFirmwareUrlTag = mqttFirmwareUrlTag.substring(mqttFirmwareUrlTag.lastIndexOf("_"));

        LogUtil.e("=======isSameFirmware=======" + httpReqUrlTag + "=====" + mqttFirmwareUrlTag);
        return (httpReqUrlTag.equals(mqttFirmwareUrlTag));
    }


    /**
     * A mode above 0 means the window is open. The enter and exit strings replace the stored
     * window before it is drawn. The button and description then depend on
     * MeshLightUtils.checkCurrentTimeAndTimeDomainConflict and on whether the main device still
     * needs the update.
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp shadowUpgradeInfo) {
        boolean isOpenNetworkUpgrade = shadowUpgradeInfo.getMode() > 0;
        String shadowUpgradeTimeStart = shadowUpgradeInfo.getEnter();
        String shadowUpgradeTimeEnd = shadowUpgradeInfo.getExit();

        if (!StringUtil.isEmpty(shadowUpgradeTimeStart)) {
            splitShadowTimeInfo(shadowUpgradeTimeStart, true);
        }
        if (!StringUtil.isEmpty(shadowUpgradeTimeEnd)) {
            splitShadowTimeInfo(shadowUpgradeTimeEnd, false);
        }
        setNetworkUpgradeTimeUI(isOpenNetworkUpgrade);
        upgradeDesc.setVisibility(isOpenNetworkUpgrade ? View.VISIBLE : View.GONE);
        if (isOpenNetworkUpgrade) {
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
                StringBuilder upgradeTimeStr = new StringBuilder();

                // When MeshLightUtils.isTomorrow is true for the window, the end time gets the
                // common_mix_217 text as a prefix, giving "22:00-<prefix> 06:00" for 22:00–06:00.
                String tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";

                upgradeTimeStr
                        .append(String.format("%02d:%02d", startHour, startMinute))
                        .append("-")
                        .append(tomorrow)
                        .append(String.format("%02d:%02d", endHour, endMinute));

                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), upgradeTimeStr.toString())));
            }
        } else {
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Parses "hour,minute": "2,30" gives 2 and 30. A string with fewer than two parts leaves the
     * fields unchanged. A part that is not a number throws NumberFormatException.
     */
    private void splitShadowTimeInfo(String timeInfo, boolean isStartInfo) {
        String[] timeInfos = timeInfo.split(",");
        if (timeInfos.length >= 2) {
            if (isStartInfo) {
                startHour = Integer.parseInt(timeInfos[0]);
                startMinute = Integer.parseInt(timeInfos[1]);
            } else {
                endHour = Integer.parseInt(timeInfos[0]);
                endMinute = Integer.parseInt(timeInfos[1]);
            }
        }
    }

    /**
     * The time parameters shadow the fields, so the stored window changes only when the device's
     * report comes back. The flag saved here lets onMeshNetworkUpgradeEvent warn when an "open"
     * request returns closed. On the mesh path the state is read back right after the set command.
     */
    private void setNetworkUpgradeInfo(boolean isOpenOtherDevicesUpgrade, int startHour, int startMinute, int endHour, int endMinute) {
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());

        this.isOpenOtherDevicesUpgradeAction = isOpenOtherDevicesUpgrade;

        boolean isOpenNetworkUpgrade = isGatewayUpgradeFirmware ? false : isOpenOtherDevicesUpgrade;
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, isOpenNetworkUpgrade, startHour, startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        if (isMeshUpgradeFirmware) {
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    /**
     * SIGMESH keeps the picked window locally, redraws it, and sends it later in
     * setSigmeshUpgrade. TELINK sends it at once with the current switch. The fields are updated
     * only by the device's report or the gateway shadow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;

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

    /**
     * Only a direct-mesh OTA in progress is guarded. Every other case leaves normally.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);

        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) {
            showCancelUpgradeDialog(this.getResources().getString(R.string.mesh_upgrade022));
            return;
        }
        super.onBackPressed();
    }

    /**
     * The dialog's cancel callback finishes this activity and its confirm callback does nothing,
     * so the screen stays open.
     */
    private void showCancelUpgradeDialog(String errorInfo) {
        String tips = this.getResources().getString(R.string.mesh_upgrade024);
        String stop = this.getResources().getString(R.string.mesh_upgrade023);

        cancelUpgradeDialog = new CommonCenterDialog(mContext, errorInfo, tips, stop, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(TopLightTelinkNetworkUpgradeActivity.class);
            }

            @Override
            public void onConfirm() {
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * The cancel callback turns the network window off. From the upgrade button it waits 2 seconds
     * before mainDeviceUpgrade, giving the off command a head start. From the switch it only sends
     * the off command: on the gateway path !isOtherDevicesUpgradeButOpen is false, because the
     * switch was on.
     */
    private void showCancelNetworkUpgradeDialog(String msg, boolean isClickByUpgradeBut) {
        String tips = this.getResources().getString(R.string.mesh_upgrade024);
        String stop = this.getResources().getString(R.string.mesh_upgrade023);

        cancelUpgradeDialog = new CommonCenterDialog(mContext, msg, tips, stop, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {

                if (isClickByUpgradeBut) {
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
     * Without a mesh address nothing is sent. The reply arrives in onMeshNetworkUpgradeEvent.
     */
    private void getUpgradeStateByTelink() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Accepts only reports for the main device's mesh address, and dismisses loading even for
     * reports it then ignores. The report overwrites the window, the switch and the main state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent event) {

        if (isFinishing())
            return;
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        int meshAddress = event.getMeshAddress();

        if (meshAddress != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            return;
        }

        MeshNetworkUpgradeInfo upgradeInfo = event.getNetworkUpgradeInfo();
        if (upgradeInfo == null)
            return;

        boolean isOpenNetworkUpgrade = upgradeInfo.isEnabled();
        startHour = upgradeInfo.getStartHour();
        startMinute = upgradeInfo.getStartMinute();
        endHour = upgradeInfo.getEndHour();
        endMinute = upgradeInfo.getEndMinute();
        int otherDeviceState = upgradeInfo.getNetworkState();
        int mainUpgradeState = upgradeInfo.getState();

        // Assigned before setMainDeviceTopStateUI, which reads the switch to choose its
        // description text.
        isOtherDevicesUpgradeButOpen = isOpenNetworkUpgrade;
        mainDeviceNetworkUpgradeState = mainUpgradeState;
        setMainDeviceTopStateUI(mainUpgradeState);
        setNetworkUpgradeTimeUI(isOpenNetworkUpgrade);

        if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen) {
            showToast(R.string.mesh_upgrade043);
        }

        // Another device that is broadcasting blocks the window and upgrade actions, unless the
        // main device is itself in state 1.
        if (otherDeviceState == 1 && mainUpgradeState != 1) {
            setOtherDeviceBroadcasts();
        }
    }

    /**
     * Reports for other devices update their row: state, version raised and reported to the server
     * when newer, need-update recomputed, and state 1 treated as broadcasting. A report for the
     * main device updates the top state instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent event) {
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + event.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        int meshAddress = event.getMeshAddress();
        if (meshAddress != Integer.parseInt(mDeviceDto.getMeshAddress())) {

            for (UpgradeOtherDeviceInfo otherDeviceInfo : sameFirmwareDeviceList) {

                if (StringUtil.isEmpty(otherDeviceInfo.getMeshAddress())) {
                    continue;
                }
                if (meshAddress == Integer.parseInt(otherDeviceInfo.getMeshAddress())) {

                    otherDeviceInfo.setUpgradeState(event.getUpgradeState());

                    String notifyDeviceVersion = MeshLightUtils.packageFirmwareVersion(event.getVersion());
                    // Only a newer reported version is saved and sent to the server, so an older
                    // or equal report leaves the row's version as it was.
                    if (MeshLightUtils.compareFirmwareVersion(notifyDeviceVersion, otherDeviceInfo.getFirmwareVersion())) {
                        otherDeviceInfo.setFirmwareVersion(notifyDeviceVersion);
                        updateServiceDeviceVersion(otherDeviceInfo.getDeviceCode(), notifyDeviceVersion);
                    }
                    if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                        otherDeviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, notifyDeviceVersion));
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
            return;
        }

        mainDeviceNetworkUpgradeState = event.getUpgradeState();
        setMainDeviceTopStateUI(event.getUpgradeState());
    }

    /**
     * The flag stays set for the rest of this screen's life. The network section is hidden while
     * ProgressButton is in state 5 or 1.
     */
    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        boolean isHide = progressButton.getState() == 5 || progressButton.getState() == 1;
        rlNetworkUpgrade.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the switch field and its image in step, then redraws the window text from the stored
     * times.
     */
    private void setNetworkUpgradeTimeUI(boolean isOpenNetworkUpgrade) {

        isOtherDevicesUpgradeButOpen = isOpenNetworkUpgrade;
        synchronizeBut.setImageResource(isOpenNetworkUpgrade ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    /**
     * Formats the stored window as two-digit times, so 2:0 to 6:0 becomes "02:00-06:00".
     */
    public void setSycnTimerUI() {
        StringBuilder timeStr = new StringBuilder();
        String tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
        timeStr.append(String.format("%02d:%02d", startHour, startMinute))
                .append("-")
                .append(tomorrow)
                .append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(timeStr);
    }

    /**
     * Leaves everything unchanged while ProgressButton is in state 1. State 2 moves the button to
     * state 5 only if the main device still needs the update. The description is shown only on the
     * direct-mesh path with the switch on: state 1 shows mesh_upgrade039, and any other state
     * shows the window.
     */
    private void setMainDeviceTopStateUI(int updateState) {

        if (progressButton.getState() == 1)
            return;

        if (updateState == 2 && isMainDeviceNeedUpgrade) {
            progressButton.setState(5, 20);
        }
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                String upgradeTipStr;
                if (updateState == 1) {
                    upgradeTipStr = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder upgradeTimeStr = new StringBuilder();
                    String tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                    upgradeTimeStr
                            .append(String.format("%02d:%02d", startHour, startMinute))
                            .append("-")
                            .append(tomorrow)
                            .append(String.format("%02d:%02d", endHour, endMinute));

                    upgradeTipStr = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), upgradeTimeStr.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(upgradeTipStr);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turning Bluetooth off marks the device offline and recomputes the path, which may switch to
     * the gateway. It also fails a direct OTA that is in progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing() || event == null)
            return;
        int bluetoothState = event.getBlueState();
        switch (bluetoothState) {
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
     * 1.下载或者读取固件
     * 2.校验文件
     * 3.连接蓝牙
     * 4.OTA升级
     */
    private void downloadFirmware(String url) {
        // A new timestamp folder per download makes each path unique, e.g.
        // ".../firmware/<millis>/mesh_light_firmware.bin" for a URL ending in ".bin". A URL with
        // no dot makes lastIndexOf return -1, so the whole URL becomes the extension.
        showLoading(UPGRADED_TIMEOUT);
        String updateFilePath = getFolderPath() + File.separator + System.currentTimeMillis() + File.separator + firmware_name + "." + url.substring(url.lastIndexOf(".") + 1);
        LogUtil.e("downloadFirmware =url:" + url + "==meshLightUpdatePath:" + updateFilePath);
        File file = new File(updateFilePath);
        if (file.exists()) {
            file.delete();
        }
        firmwareDownloadId = FileDownloader.getImpl().create(url)
                .setPath(updateFilePath)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask baseDownloadTask) {

                        LogUtil.e("=Downloader completed=");
                        // An empty expected MD5 counts as a mismatch, so the firmware is only used
                        // when the server sent an MD5 and it matches the file.
                        String fileMD5 = MD5Util.getFileMD5(updateFilePath);
                        LogUtil.e("===baseDownloadTask===" + fileMD5 + "===" + fileMd5Val);

                        if (!StringUtil.isEmpty(fileMd5Val) && fileMD5.equals(fileMd5Val)) {

                            // The bytes must be in memory before the connection starts, because
                            // the OTA timers push them soon after login.
                            readFirmware(updateFilePath);
                            prepareConnectDevice();
                        } else {
                            dismissLoading();
                            setUpgradedFailedUI(9);
                            setUpgradeFailViewUI();
                        }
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
     * Creates only the last folder level and returns the path whether or not mkdir succeeded.
     */
    private String getFolderPath() {

        String path = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File pathFile = new File(path);
        if (!pathFile.isDirectory()) {
            pathFile.mkdir();
        }
        return path;
    }

    //读取固件字节码
    private void readFirmware(String path) {
        // Sizes the buffer from available() and fills it with a single read. The four bytes at
        // offset 2 become tarVersion. An IOException is only printed.
        try (InputStream in = new FileInputStream(path)) {
            int length = in.available();
            firmware = new byte[length];
            in.read(firmware);

            // 固件第2~5字节为目标版本号
            byte[] tmpVersion = new byte[4];
            System.arraycopy(firmware, 2, tmpVersion, 0, tmpVersion.length);
            tarVersion = new String(tmpVersion);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips scanning when the light already connected to the app has this device's MAC as its
     * serial number, and goes straight to OTA.
     */
    private void prepareConnectDevice() {
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo currentConnectDevice = MyApplication.getApp().getConnectDevice();

        if (currentConnectDevice != null && !StringUtil.isEmpty(mDeviceDto.getDeviceMac()) && currentConnectDevice.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            startOta();
        } else {
            startScan();
        }
    }

    /**
     * Both prepareConnectDevice and the LOGIN event can call this. The DURING_UPGRADE check and
     * synchronized keep a second call from sending the commands again.
     */
    private synchronized void startOta() {
        LogUtil.e("=startOta=deviceMeshId:" + deviceMeshId);
        if (upgradeStatus == DURING_UPGRADE)
            return;
        upgradeStatus = DURING_UPGRADE;
        getDeviceOTAState();
    }

    //获取当前设备OTA的状态
    private void getDeviceOTAState() {
        // Sent to mesh address 0 with no response expected. The next step is driven by the
        // 1-second timer armed below.
        int meshAddress = 0;
        byte opcode = (byte) 0xC7;
        byte[] params = new byte[]{0x20, 0x05};
        TelinkLightService.Instance().sendCommandNoResponse(opcode, meshAddress, params);
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1 * 1000);
    }

    //设置当前灯OTA模式
    private void setDeviceOTAMode() {
        byte OTA_LIGHT_CMD = (byte) 0xC7;
        // The mesh id goes into the last two parameter bytes, low byte first: "300" is 0x012C,
        // giving 0x2C then 0x01.
        int meshAdr = !StringUtil.isEmpty(deviceMeshId) ? Integer.parseInt(deviceMeshId) : 0;

        byte[] params = new byte[]{0x10, 0x06, 0x00, (byte) (meshAdr & 0xFF), (byte) ((meshAdr >> 8) & 0xFF)};
        LogUtil.e("--------set device OTA mode--------type:" + meshAdr);
        TelinkLightService.Instance().sendCommandNoResponse(OTA_LIGHT_CMD, 0, params);
        delayHandler.postDelayed(otaModeCmdCheckTask, 1 * 500);
    }

    //开始推送固件
    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------");
        // Does nothing when readFirmware left firmware null.
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    private void startScan() {
        // Puts the service in idle mode, then scans for the mesh named by the device's mesh
        // account, with a 15-second timeout.
        LogUtil.e("=startScan=");
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(mDeviceDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    /**
     * 1 reports a found device and 3 restarts the scan, so scanning continues until a match
     * connects. 2 is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {
        switch (event.getScanResult()) {
            case 1:
                // scanned a device
                onLeScanInfo(event.getDeviceInfo());
                break;
            case 2:
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 3:
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
            default:
                break;
        }
    }

    /**
     * Matches the advertised serial number to the device MAC, ignoring case, then connects using
     * the scanned Bluetooth address.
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
     * Drives the direct OTA from connection status codes: connect leads to login, login leads to
     * OTA, logout leads to reconnect or rescan, then progress, completion, and firmware-read
     * success or failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {

        switch (((DeviceInfo) event.getDeviceEvent().getArgs()).status) {
            case 1:
                // connected
                LogUtil.e("---STATUS_CONNECTED=");
                // After a failure, a new connection does not log in again.
                if (upgradeStatus != UPDATE_FAILED) {
                    loginMesh();
                }
                break;
            case 3:
                // login
                DeviceInfo connectDeviceInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + connectDeviceInfo.serialNumber);
                // Logins that happen before any upgrade starts belong to normal mesh use and are
                // ignored.
                if (upgradeStatus == NOT_UPGRADED)
                    return;
                // After an upgrade has finished, a new login only sets the button to state 2 and
                // shows the server version on both sides.
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(
                            String.format(getString(R.string.mesh_upgrade019),
                                    getFormatVersion(serverDeviceNewVersion), getFormatVersion(serverDeviceNewVersion))));

                    return;
                }
                TelinkLightService.Instance().enableNotification();
                if (!otaCompleted) {
                    startOta();
                }
                break;
            case 4:
                // logout
                LogUtil.e("=STATUS_LOGOUT=otaCompleted:" + otaCompleted);
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED)
                    return;

                // Drops every pending OTA timer before deciding how to reconnect.
                delayHandler.removeCallbacksAndMessages(null);

                // After completion the light reboots, so a new scan finds it and its firmware can
                // be read. Without completion, the whole connect step is retried after 2 seconds.
                if (otaCompleted) {
                    startScan();
                } else {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prepareConnectDevice();
                        }
                    }, 2 * 1000);
                }
                break;
            case 52:
                // OTA progress
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();

                DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo.serialNumber);
                int rate = ((OtaDeviceInfo) event.getDeviceEvent().getArgs()).progress;
                LogUtil.e("=STATUS_LOGOUT=progress:" + rate + "%");
                progressButton.setDownLoadProgress(rate);
                // The first progress event closes the loading and switches the text to
                // "upgrading". It also forces the direct path and DURING state, so back presses
                // are guarded.
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;
            case 50:

                LogUtil.e("=STATUS_OTA_COMPLETED=");

                // upgradeStatus stays DURING here, so the logout after the reboot leads to a
                // rescan. Success is set only when the firmware revision read later matches
                // tarVersion.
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

            case 60:
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                String version = ((DeviceInfo) event.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // Success requires both a finished OTA and a reported revision equal to the four
                // bytes read from the firmware file. Otherwise nothing changes.
                if (otaCompleted && tarVersion.equals(version)) {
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
            case 61:
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;

            default:
                break;
        }
    }

    /**
     * Reconnects the app to the current room's mesh and tells other screens that this device now
     * runs the server version.
     */
    private void autoConnectMesh() {
        FamilyRoomInfo currentRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        MeshClient.getInstance().autoConnect(this, currentRoomInfo);
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, serverDeviceNewVersion, mDeviceDto));
    }

    /**
     * Returns without logging in when the mesh name or password is empty. The credentials are
     * converted to 16-byte arrays with Strings.stringToBytes.
     */
    private void loginMesh() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshName()) || TextUtils.isEmpty(mDeviceDto.getMeshPassword()))
            return;
        LogUtil.e("=loginMesh= Account:" + mDeviceDto.getMeshAccount());
        TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16), Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
    }

    /**
     * SIGMESH and TELINK use different "upgrading" texts. The version line shows only the target
     * version.
     */
    private void setUpgradingViewUI() {
        String upgrading_tips = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(upgrading_tips);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * Shows the server version as current and hides the description.
     */
    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    /**
     * Shows "current → new" again after a failure. The current version is unchanged.
     */
    private void setUpgradeFailViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(
                String.format(getString(R.string.mesh_upgrade019),
                        getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * An empty or null version gives "", so the version texts never format null.
     */
    private String getFormatVersion(String version) {
        if (StringUtil.isEmpty(version))
            return "";
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    /**
     * Posting the refresh through delayHandler, even with a 0 delay, runs it after the current
     * main-thread work.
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
     * Only updates for the main device's mesh address count. A gateway update changes the gateway
     * flag and a device update changes the device flag, and then the upgrade path is recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing() || event == null)
            return;
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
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
     * Any offline notice marks this device offline, with no address check, and recomputes the
     * path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent event) {
        if (isFinishing())
            return;
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    /**
     * The direct mesh is preferred. The gateway is used only while the device is offline and its
     * gateway is online. When both are false, the upgrade, switch and time actions show
     * mesh_upgrade034.
     */
    private void setDeviceOnlineState() {
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }

    /**
     * Stops pending delayed tasks, the locate timer and a running download, so none of them
     * reaches this screen after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }

    /***
     * 收到sigmesh的update指令
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        // Ignores replies with a non-zero ack and mode 0. enter and exit are minutes since the
        // epoch: 150 becomes 150 × 60 × 1000 = 9 000 000 ms. DateUtils then takes the hour and
        // minute for the window.
        if (isFinishing())
            return;
        SMVM_MLO_UPDATE_PARAM updateParam = event.param;
        if (updateParam.cmd_ack != 0)
            return;
        if (updateParam.mode == 0) {
            return;
        }
        Date enterDate = new Date(updateParam.enter * 60 * 1000);
        Date exitDate = new Date(updateParam.exit * 60 * 1000);
        startHour = DateUtils.getHour(enterDate);
        startMinute = DateUtils.getMinute(enterDate);
        endHour = DateUtils.getHour(exitDate);
        endMinute = DateUtils.getMinute(exitDate);
        setSycnTimerUI();
    }

    /***
     * 收到sigmesh的进度
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        // WiCom devices accept only progress whose destination equals this device's MAC, ignoring
        // case.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            if (!TextUtils.equals(event.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase()))
                return;
        }
        if (isFinishing())
            return;
        // The absolute value is used, so a negative progress reads as positive.
        int progress = Math.abs(event.param.progress);
        // The main device matches by sigmesh address, or for WiCom by MAC. Its first progress
        // event also cancels the 30-second upgrade timeout.
        if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress()) ||
                (event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), event.param.dst.toUpperCase()))) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            // 255 and 0xfe (254) are treated as failure, 100 as success, and any other value as
            // percent progress. The upgrading text is set only while the description is hidden.
            if (progress == 255 || progress == 0xfe) {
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
            // Progress for another device updates its row: 5 on failure, 2 while running, or
            // marked current with the server version at 100.
            for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                if (!StringUtil.isEmpty(deviceInfo.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(deviceInfo.getSigmeshAddress())) {
                    if (progress == 255 || progress == 0xfe) {
                        deviceInfo.setUpgradeState(5);
                    } else if (progress == 100) {
                        deviceInfo.setFirmwareNeedUpdate(false);
                        deviceInfo.setFirmwareVersion(serverDeviceNewVersion);
                    } else {
                        deviceInfo.setUpgradeState(2);
                    }
                    sameFirmwareListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_network_upgrade;
    }

    /**
     * TELINK covers lights upgraded by direct OTA or through a gateway. SIGMESH covers sigmesh,
     * sigmesh-wifi and WiCom models, which are upgraded by SigmeshClient commands.
     */
    public enum DeviceType {
        TELINK, SIGMESH
    }

}
