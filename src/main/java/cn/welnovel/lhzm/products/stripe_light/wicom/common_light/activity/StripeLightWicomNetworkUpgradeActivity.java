/*
 * Drives a firmware-upgrade screen for one lamp and the devices that share its firmware, taking a
 * SIGMESH path for Sigmesh and WiCom lamps and a TELINK Bluetooth path for the rest. It asks the
 * server for the newest firmware and the same-firmware device list, then reads the lamp's
 * scheduled network-upgrade window and state from the lamp, from a gateway shadow, or through
 * SigmeshClient. On the TELINK path with the lamp online it downloads the image, checks its MD5,
 * connects over Bluetooth and pushes the image through TelinkLightService; with only the gateway
 * online, the gateway gets the job instead. Replies arrive in @Subscribe methods on the main
 * thread, which update shared fields such as upgradeStatus, mainDeviceNetworkUpgradeState, the
 * start and end hour and minute, and the ProgressButton state. delayHandler carries timeouts and
 * retries, and onDestroy clears it along with both Rx subscriptions.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity;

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
 * 网络升级 页面
 */
public class StripeLightWicomNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {

    /**
     * Base file name for the downloaded image; downloadFirmware appends the URL's extension, so a
     * URL ending in .bin gives mesh_light_firmware.bin inside a fresh timestamp folder for each
     * download.
     */
    private static final String firmware_name = "mesh_light_firmware";

    /**
     * Values for upgradeStatus, which follows the phone-driven Bluetooth OTA of the main lamp.
     * READY_UPGRADED, DURING_UPGRADE and UPDATE_FAILED are also compared with
     * mainDeviceNetworkUpgradeState, so the states the lamp reports are read on the same scale: 1
     * ready, 2 during, 4 failed.
     */
    private static final int READY_UPGRADED = 1;
    private static final int DURING_UPGRADE = 2;
    private static final int UPDATE_SUCCESS = 3;
    private static final int UPDATE_FAILED = 4;
    private static final int NOT_UPGRADED = 0;
    /**
     * 网络超时
     */
    private static final int UPGRADED_TIMEOUT = 1000 * 120;
    /**
     * Cap in milliseconds for showLoading while a lamp or gateway answers a network-upgrade
     * command. UPGRADED_TIMEOUT (120000 ms) covers the firmware download, and a quarter of it
     * (30000 ms) is the Sigmesh upgrade timeout armed in startUpgrade.
     */
    private static final int SHOWLOADING_TIMEOUT = 5000;
    /**
     * Request code for NetworkUpgradeSeletTimeActivity; onActivityResult reads the picked window
     * only when this code returns together with result -1 (Activity.RESULT_OK).
     */
    private static final int REQUESTCODE_SELECT_TIME = 1;
    /**
     * Only the back button and the device list are bound by annotation. The views declared between
     * them sit in the list header and are assigned in addHeadView, so they stay null until
     * initView has run.
     */
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    TextView sameListTitle;
    ImageView ivDescription;
    ImageView deviceIcon;
    TextView deviceName;
    TextView upgradeDesc;
    TextView versionContent;
    TextView upgradeState;
    ImageView synchronizeBut;
    TextView upgradeTime;
    TextView tvSynchronize;
    LinearLayout llSameFirmwareTitle;
    ProgressButton progressButton;
    RelativeLayout rlNetworkUpgrade;
    TextView upgradeTimeTitle;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    /**
     * 设备
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    //升级版本是否是网络升级版本
    private boolean isNetworkUpgradeVersion = false;
    /**
     * 蓝牙是否打开
     */
    private boolean isBluetoothEnabled;

    /**
     * Set when status 50 arrives and reset in prepareConnectDevice. It decides whether a later
     * logout rescans for the lamp or retries the whole connect, and whether a login restarts the
     * OTA.
     */
    private boolean otaCompleted;

    /**
     * Version from the launching bundle. requestUpgrateInfo does nothing while it is empty, and a
     * verified OTA replaces it with serverDeviceNewVersion.
     */
    private String mainDeviceCurrentVersion;
    /**
     * Newest version reported by the server. It feeds the version labels, the gateway command, the
     * server report after an upgrade and the need-update checks for the other devices.
     */
    private String serverDeviceNewVersion;
    /**
     * Built with no Looper argument, so it posts to the thread that creates the activity. It holds
     * every timeout and delayed retry here, and several paths call
     * removeCallbacksAndMessages(null), which drops all pending tasks at once.
     */
    private Handler delayHandler = new Handler();
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    /**
     * The list the adapter holds. updateOtherDeviceListViewUI refills this same instance from
     * requestOtherDeviceList rather than swapping the reference, so the adapter keeps seeing it.
     */
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    //主设备升级状态
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * Held so that a new locate timer or a new list pass can cancel the one still running, and so
     * onDestroy can cancel both.
     */
    private Subscription observablePostion;
    private Subscription observableHandleData;

    //网路升级开始的时间
    private int startHour = 2, startMinute;
    //网路升级结束时间
    private int endHour = 6, endMinute;

    //服务器是否需要升级
    private boolean isMainDeviceNeedUpgrade;
    //通讯协议(sigmesh or mesh)
    public enum DeviceType {
        /**
         * Chosen once in initDate. Sigmesh, Sigmesh-Wifi and WiCom connect models map to SIGMESH,
         * and every other model maps to TELINK.
         */
        TELINK, SIGMESH
    }

    /**
     * Decimal string from the bundle. setDeviceOTAMode parses it into the two type bytes of the
     * OTA-mode command and uses 0 when it is empty.
     */
    private String deviceMeshId;

    /**
     * Mode field of the gateway shadow's mesh-upgrade block. The value 3 blocks toggling, picking
     * a time and starting an upgrade on the gateway path, and any value above 0 counts as network
     * upgrade enabled in setGatewayUpgradeUI.
     */
    private int gatewayBroadcastsFirmwareMode;
    /**
     * Firmware URL from the server. It is downloaded for the Bluetooth OTA, sent to the gateway,
     * and compared with the gateway's own URL in isSameFirmware.
     */
    private String downloadFirmwareUrl;
    /**
     * Same-firmware devices as returned by the server. The Sigmesh upgrade and the progress
     * handler walk this list, while the adapter shows a copy in sameFirmwareDeviceList.
     */
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;
    /**
     * Shared by showCancelUpgradeDialog and showCancelNetworkUpgradeDialog; each call builds a new
     * dialog and overwrites this reference.
     */
    private CommonCenterDialog cancelUpgradeDialog;
    private CommonCenterDialog gatewayUpgradeDialog;
    /**
     * Expected MD5 of the image. When it is empty, every completed download counts as failed.
     */
    private String fileMd5Val;
    /**
     * FileDownloader task id. It stays 0 until a download starts, which onDestroy uses to decide
     * whether to pause anything.
     */
    private int firmwareDownloadId;
    /**
     * 当前的设备协议类型
     */
    public DeviceType deviceType;

    //***********wicom***************
    private boolean isOpCofingAction = false;


    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_network_upgrade;
    }

    /**
     * Prefers the serialized device under "device_code" and falls back to the application's
     * current device. Version and mesh id have no fallback and stay null when the bundle lacks
     * them.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        DevicelistInfo.DeviceInfo deviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (null == deviceInfo)
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        else
            mDeviceDto = deviceInfo;
        mainDeviceCurrentVersion = bundle.getString("device_version");
        deviceMeshId = bundle.getString("device_meshid");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        // Bluetooth state is read before the null check, so it is set even when no device is
        // available. With no device, view setup and the server request are skipped, leaving the
        // header views unassigned.
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        if (null == mDeviceDto) return;
        // initView must come first: it creates the adapter and the header views that initDate
        // writes to.
        initView();
        initDate();
        // false keeps the "already latest" toast for the manual check from the ProgressButton.
        requestUpgrateInfo(false);
    }

    private void initView() {
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        sameFirmwareDeviceList = new ArrayList<>();
        sameFirmwareListAdapter = new MeshUpgrateSameFirmwareListAdapter(sameFirmwareDeviceList, mContext);
        rvDeviceList.setAdapter(sameFirmwareListAdapter);
        // The header is added only after the adapter exists, and the ProgressButton listener is
        // attached after addHeadView has assigned progressButton.
        addHeadView();
        sameFirmwareListAdapter.setOnItemChildClickListener(this);
        sameFirmwareListAdapter.setOnItemClickListener(this);
        progressButton.setOnDownLoadButtonClickListener(this);

        // Logo and name are optional; when either is empty the header keeps what the layout
        // provides.
        if (!StringUtil.isEmpty(mDeviceDto.getLogo())) {
            Glide.with(mContext).load(mDeviceDto.getLogo()).into(deviceIcon);
        }
        if (!StringUtil.isEmpty(mDeviceDto.getDeviceName())) {
            deviceName.setText(mDeviceDto.getDeviceName());
        }
    }

    private void initDate() {
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));
        // setDeviceOnlineState must run before any upgrade path is chosen, since it sets
        // isMeshUpgradeFirmware and isGatewayUpgradeFirmware. The switch is drawn closed first;
        // for Sigmesh it is then shown open and the lamp's schedule is requested with readUpdate,
        // whose reply arrives as SigmeshLightUpdateEvent.
        setDeviceOnlineState();
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * Inflates the header and takes every header view from it. It must run after
     * sameFirmwareListAdapter exists. The bound back button gets its listener here too, so every
     * click in onClick(View) comes through this activity.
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
     * 向服务器获取某个设备软件升级
     */
    private void requestUpgrateInfo(boolean isCheckUpgrade) {
        // With no current version there is nothing to compare, so no request goes out and the
        // screen keeps its defaults. The version is sent in the form
        // MeshLightUtils.getRequestFirmwareVersion returns.
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) return;
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion), mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void fail(int errorCode) {
                // On failure the lamp's own state is still fetched: when the lamp is online
                // getUpgradeState picks the protocol-specific query, when only the gateway is
                // online its shadow is requested, and with neither online nothing is queried.
                if (isMeshUpgradeFirmware) {
                    getUpgradeState();
                } else if (isGatewayUpgradeFirmware) {
                    getShadowData();
                }
            }

            @Override
            public void success(final FirmwareUpgradeInfo info) {
                // Device-state queries go out first, and handleRequestData then runs in the same
                // callback to store the server's answer and redraw the header.
                getUpgradeState();
                handleRequestData(info, isCheckUpgrade);
            }
        });
    }

    /**
     * TELINK asks the lamp directly when it is online, or the gateway shadow when only the gateway
     * is. SIGMESH always targets the main node and reads its update schedule, whatever the online
     * flags say.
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
     * Stores the server's answer in fields that later clicks and events read. With no
     * firmware-version block it returns after storing only the need-upgrade flag and the
     * other-device list, so neither header nor list is redrawn.
     */
    public void handleRequestData(FirmwareUpgradeInfo info, boolean isCheckUpgrade) {
        isMainDeviceNeedUpgrade = info.isNeedUpgrade();
        requestOtherDeviceList = info.getOtherDeviceList();
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion = info.getFirmwareVersion();
        if (firmwareVersion == null) return;
        // Only meshUpgradeFlag 1 lets the TELINK path use the network-upgrade switch and time
        // picker.
        isNetworkUpgradeVersion = firmwareVersion.getMeshUpgradeFlag() == 1;
        downloadFirmwareUrl = firmwareVersion.getDownloadUrl();
        fileMd5Val = firmwareVersion.getFileMd5Val();
        serverDeviceNewVersion = firmwareVersion.getVersion();
        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(firmwareVersion.getVersion());
        } else {
            // Only the manual check passes true, so page load never shows the up-to-date toast.
            if (isCheckUpgrade) {
                showToast(R.string.common_group_069);
            }
            setCurrentVersionViewUI();
        }
        //判断其他设备，是否版本比服务器的版本低，如果低则需要升级
        unSubscribe(observableHandleData);
        // The map runs on the io scheduler and edits the list entries there; the redraw comes back
        // on the main thread. When the server version is known, each need-update flag becomes
        // MeshLightUtils.compareFirmwareVersion(server version, device version); entries whose
        // flag then reads false get upgrade state 0. With an empty server version, existing flags
        // are kept.
        observableHandleData = Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                if (requestOtherDeviceList != null) {
                    for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
                        if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                            info.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, info.getFirmwareVersion()));
                        }
                        if (!info.getFirmwareNeedUpdate())
                            info.setUpgradeState(0);
                    }
                }
                return "";
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                updateOtherDeviceListViewUI(requestOtherDeviceList);
            }
        }, throwable -> LogUtil.e("throwable:" + throwable));
    }

    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> requestOtherDeviceList) {
        if (deviceType == DeviceType.SIGMESH) {
            // For SIGMESH the header row shows only for a network-upgrade version with at least
            // one other device. The check reads the field, which is the same list every caller
            // here passes in.
            boolean isShow = isNetworkUpgradeVersion && (this.requestOtherDeviceList != null && !this.requestOtherDeviceList.isEmpty());
            llSameFirmwareTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (null != requestOtherDeviceList) {
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(requestOtherDeviceList);
            // delayRefreshList(0) posts the adapter refresh to delayHandler instead of notifying
            // inline.
            delayRefreshList(0);
            // The count is formatted into HTML text; three devices give mesh_upgrade007 filled
            // with 3. A null list shows 0 and leaves the previous adapter contents in place.
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), requestOtherDeviceList.size())));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }
    }

    private void updateServiceDeviceVersion(String deviceId, String completedDeviceVersion) {
        // The new version is announced on EventBus before the server report. The report sends a
        // fixed "1.0.0" and the flag 1; both outcomes are ignored, so a failed report is not
        // retried.
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, completedDeviceVersion));
        String packageVersion = MeshLightUtils.getRequestFirmwareVersion(completedDeviceVersion);
        requestApi.updateResult(deviceId, "1.0.0", packageVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void fail(int errorCode) {

            }

            @Override
            public void success(EmptyInfo info) {

            }
        });
    }

    private void setNewVersionViewUI(String requestVersion) {
        // onClick(View, int) treats ProgressButton state 0 as a normal upgrade request. The text
        // shows the current and target versions side by side.
        progressButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(requestVersion))));
        upgradeState.setText("");
    }

    private void setCurrentVersionViewUI() {
        // State 6 turns the next button press into a manual version check through
        // requestUpgrateInfo(true).
        progressButton.setState(6, 19);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    /**
     * Row taps do nothing; only the locate icon inside a row is handled, in onItemChildClick.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UpgradeOtherDeviceInfo deviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        // getItem can return null for a position outside the data, and the click then ends.
        if (deviceInfo == null) return;
        // Locate first marks the row and then sends the command: SIGMESH by node address, TELINK
        // by mesh address, with the main lamp's online flags choosing the route. An empty TELINK
        // mesh address sends nothing but leaves the row marked.
        if (view.getId() == R.id.iv_position) {
            //位置查找
            setPostion(deviceInfo);
            if (deviceType == DeviceType.SIGMESH) {
                SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().setLocation();
            } else {
                if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) return;
                CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(deviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    /**
     * Keeps at most one row marked. Tapping the marked row again returns at once and leaves its
     * timer running; tapping a new row clears the rest, cancels the old timer and starts a
     * 20-second one that unmarks that row.
     */
    public void setPostion(final UpgradeOtherDeviceInfo deviceInfo) {
        if (deviceInfo.getIsPostion()) return;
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
        }, throwable -> LogUtil.e("throwable:" + throwable));
    }

    @Override
    public void onClick(View view) {
        // The bundle is only filled on the upgrade_time branch.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back_page:
                onBackPressed();
                break;
            case R.id.tv_synchronize:
                // Passes 1 for SIGMESH and 0 for TELINK to the description screen.
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.synchronize_but:
                // SIGMESH only flips the local switch; nothing is sent until startUpgrade, where
                // setSigmeshUpgrade reads it to include the other devices.
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                } else {
                    if (!isNetworkUpgradeVersion) {
                        showToast(R.string.mesh_upgrade047);
                        return;
                    }
                    // Closing asks for confirmation while the lamp reports state 1 in mesh mode or
                    // the gateway is in mode 3. Opening is refused while other devices broadcast
                    // or the gateway is in mode 3. With neither lamp nor gateway online both
                    // directions show mesh_upgrade034.
                    if (isOtherDevicesUpgradeButOpen) {
                        if (isMeshUpgradeFirmware) {
                            //关闭，如果升级中弹框提示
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
                    // Both commands ask for the opposite of the current switch position. The
                    // switch itself moves only when the lamp or a gateway shadow reports back.
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware) {
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                    }
                }
                break;
            case R.id.upgrade_time:
                // The picker opens only for a network-upgrade version and only while nothing is
                // pending or running: in mesh mode not while other devices broadcast or the lamp
                // reports state 1 or 2, in gateway mode not in mode 3. The current window is
                // passed so the picker starts from it.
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
            default:
                break;
        }
    }

    /**
     * Switch position shared by both protocols. setSigmeshUI, setNetworkUpgradeTimeUI and
     * onMeshNetworkUpgradeEvent write it, and it decides whether the other devices join an upgrade
     * or a command.
     */
    private boolean isOtherDevicesUpgradeButOpen;

    private void setSigmeshUI(Boolean flag) {
        // Changes only local state and the icon; no command is sent from here.
        isOtherDevicesUpgradeButOpen = flag;
        synchronizeBut.setImageResource(flag ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    @Override
    public void onClick(View view, int state) {
        // The state values match the first argument given to setState elsewhere in this activity:
        // 0 from setNewVersionViewUI, 6 from setCurrentVersionViewUI and 3 from
        // setUpgradedFailedUI, so a failed upgrade can be retried straight from the button.
        switch (state) {
            case 0:
                //普通升级
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    showLoading();
                    //超时机制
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
            case 6:
                //检测新版本
                requestUpgrateInfo(true);
                break;
            case 3:
                startUpgrade();
                break;
            default:
                break;
        }
    }

    public void startUpgrade() {
        // SIGMESH sends the commands and arms sigmeshUpgradeRunnable for 30000 ms
        // (UPGRADED_TIMEOUT / 4); a progress event for the main lamp cancels it. TELINK refuses
        // while other devices or the gateway broadcast, and in gateway mode also refuses a version
        // that is not a network-upgrade version.
        if (deviceType == DeviceType.SIGMESH) {
            showLoading();
            setSigmeshUpgrade();
            delayHandler.postDelayed(sigmeshUpgradeRunnable, UPGRADED_TIMEOUT / 4);
        } else {
            if (isMeshUpgradeFirmware) {
                //先检测是否有子设备正在升级
                if (isOtherDeviceBroadcastsFirmware) {
                    showToast(R.string.mesh_upgrade004);
                    return;
                }
            } else if (isGatewayUpgradeFirmware) {
                //先检测是否有子设备正在升级
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade048);
                    return;
                }
                if (gatewayBroadcastsFirmwareMode == 3) {
                    showToast(R.string.mesh_upgrade004);
                    return;
                }
            }
            //先检测是否网络升级是否打开
            if (mainDeviceNetworkUpgradeState == READY_UPGRADED || mainDeviceNetworkUpgradeState == DURING_UPGRADE || mainDeviceNetworkUpgradeState == UPDATE_FAILED) {
                // A pending, running or failed scheduled upgrade (reported states 1, 2 and 4) has
                // to be switched off first; the dialog does that and then starts the upgrade
                // itself.
                showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
            } else {
                //如果网络升级没有打开
                mainDeviceUpgrade();
            }
        }
    }

    /**
     * 监听设备设置回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Handles only the reply this screen asked for, and only while the activity is in front;
        // the flag is cleared at once so a second event is ignored.
        // removeCallbacksAndMessages(null) cancels the 6000 ms timeout and also every other task
        // pending on delayHandler.
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("-getWifi--SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            delayHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> list = event.smvm_mlo_wifi.ssidPaw;
            // With no stored SSID entries the lamp has to get Wi-Fi set up first, so the user goes
            // to CameraConfigureWifiActivity with index 0 instead of upgrading.
            if (list == null || list.isEmpty()) {
                //设备跳转网络配置
                Bundle bundle = new Bundle();
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            } else {
                //有参数就行
                startUpgrade();
            }
        }
    }

    private void setSigmeshUpgrade() {
        // Each block of SigmeshClient calls follows a SigmeshUtils.setNode call: the main lamp
        // first with true, then each other device with a time sync before updateFirmware(false,
        // ...). The others join only while the switch is open, and all of them get the window held
        // in the fields.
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
        // Mesh mode ignores the request while the lamp reports state 2, shows failure code 18 when
        // there is no URL, and otherwise hides the description and downloads. Gateway mode asks
        // for confirmation, and with neither online only a toast appears.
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

    private void setUpgradedFailedUI(int code) {
        // State 3 makes the next button press retry through startUpgrade. The second argument is
        // the failure code shown: 9 for a download or MD5 failure, 18 for a missing URL, 4 and 5
        // for version-read and OTA failures, 19 for a Sigmesh failure.
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, code);
    }

    private void gatewayUpgradeDialog() {
        String title = getResources().getString(R.string.mesh_upgrade028);
        String content = getResources().getString(R.string.mesh_upgrade029);
        String confirm = getResources().getString(R.string.common_group_021);
        // Confirming sends an enabling gateway command with the current window; the loading closes
        // on the next gateway shadow event or after 5000 ms. Cancelling does nothing.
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

    private void sendGatewayUpgradeCommand(int startH, int startM, int endH, int endM, boolean isUpgrade) {
        // The lamp always gets setNetworkUpgradeInfo(false, ...) first; in gateway mode that call
        // forces the other-device flag off and skips the read-back. The gateway then gets the
        // packaged server version, the URL, the window, the expected MD5 and the enable flag.
        setNetworkUpgradeInfo(false, startH, startM, endH, endM);
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startH + ":" + startM + "=end:" + endH + ":" + endM + "=enabled:" + isUpgrade);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startH, startM, endH, endM, fileMd5Val, isUpgrade);
    }

    public void getShadowData() {
        //Mqtt 获取网关升级、网络升级时间段
        for (Map.Entry<String, Boolean> map : AWSIotConfig.gatewayStateList.entrySet()) {
            //网关是在线的，才获取状态
            if (map.getValue()) {
                String gatewayMac = map.getKey();
                LogUtil.e("================getThingsShadow==========" + gatewayMac);
                GatewayUtils.getInstance().getThingsShadow(gatewayMac);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent gatewayInfoEvent) {
        if (isFinishing()) return;
        // Loading closes on every shadow event, even when the lamp itself is online and the event
        // is otherwise ignored.
        dismissLoading();
        LogUtil.e("================getThingsShadow==========" + gatewayInfoEvent.getShadowInfo());
        if (isMeshUpgradeFirmware) return;
        GatewayShadowInfo gatewayInfobean = gatewayInfoEvent.getShadowInfo();
        if (gatewayInfobean == null) return;
        GatewayShadowInfo.MeshUp meshUp = gatewayInfobean.getMeshup();
        if (meshUp == null) return;

        // The mode is stored before the URL checks, so its blocking effect holds even when a URL
        // is missing. When both URLs are known but name different firmware, the lamp is asked
        // directly instead.
        gatewayBroadcastsFirmwareMode = meshUp.getMode();
        String broadcastsFirmwareUrl = meshUp.getUrl();

        if (StringUtil.isEmpty(broadcastsFirmwareUrl) || StringUtil.isEmpty(downloadFirmwareUrl)) return;
        if (isSameFirmware(downloadFirmwareUrl, broadcastsFirmwareUrl)) {
            setGatewayUpgradeUI(meshUp);
        } else {
            getUpgradeStateByTelink();
        }
    }

    private boolean isSameFirmware(String serverVersionUrl, String gatewayVersionUrl) {
        // When either URL fails MeshLightUtils.hasVersionTail, the whole URLs are compared.
        // Otherwise each is cut from its last '/' to its last '_', then from the last '_' of that
        // piece: a path ending /lamp_v_1.2.3_a.bin gives /lamp_v_1.2.3 and then _1.2.3, so URLs
        // that differ only in host or final suffix still match.
        if (!MeshLightUtils.hasVersionTail(serverVersionUrl) || !MeshLightUtils.hasVersionTail(gatewayVersionUrl)) return serverVersionUrl.equals(gatewayVersionUrl);
        //根据路径截取版本
        String serverVersion = serverVersionUrl.substring(serverVersionUrl.lastIndexOf('/'), serverVersionUrl.lastIndexOf('_'));
        serverVersion = serverVersion.substring(serverVersion.lastIndexOf("_"));
        String gatewayVersion = gatewayVersionUrl.substring(gatewayVersionUrl.lastIndexOf('/'), gatewayVersionUrl.lastIndexOf('_'));
        gatewayVersion = gatewayVersion.substring(gatewayVersion.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware=======" + serverVersion + "=====" + gatewayVersion);
        return serverVersion.equals(gatewayVersion);
    }


    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshUp) {
        // Any mode above 0 means the scheduled upgrade is on. Enter and exit strings overwrite the
        // window fields before anything is drawn, so the label and later commands use the
        // gateway's window.
        boolean isUpgrade = meshUp.getMode() > 0;
        String startTime = meshUp.getEnter();
        String endTime = meshUp.getExit();
        if (!StringUtil.isEmpty(startTime)) {
            splitShadowTimeInfo(startTime, true);
        }
        if (!StringUtil.isEmpty(endTime)) {
            splitShadowTimeInfo(endTime, false);
        }
        setNetworkUpgradeTimeUI(isUpgrade);
        upgradeDesc.setVisibility(isUpgrade ? View.VISIBLE : View.GONE);
        if (isUpgrade) {
            //网络升级开启
            //1判断当前时间是否是更新时间段
            boolean isConfict = MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute);
            if (isConfict) {
                //正在更新中
                if (isMainDeviceNeedUpgrade) {
                    //服务器需要更新
                    if (mainDeviceNetworkUpgradeState == DURING_UPGRADE) {
                        progressButton.setState(5, 17);
                    } else {
                        progressButton.setState(4, 17);
                    }
                }
                upgradeDesc.setText(getResources().getString(R.string.mesh_upgrade030));
            } else {
                if (isMainDeviceNeedUpgrade) {
                    //服务器需要更新
                    progressButton.setState(4, 16);
                }
                StringBuilder builder = new StringBuilder();
                boolean isTomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute);
                String day = isTomorrow ? getResources().getString(R.string.common_mix_217) + " " : "";
                // With start 22:00 and end 06:00 the text is 22:00- followed by the end time, and
                // when MeshLightUtils.isTomorrow returns true the common_mix_217 text and a space
                // go before that end time.
                builder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(day).append(String.format("%02d:%02d", endHour, endMinute));
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), builder.toString())));
            }
        } else {
            //网络升级关闭
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }

    private void splitShadowTimeInfo(String timeJson, boolean isStart) {
        // "2,30" sets hour 2 and minute 30. Fewer than two parts leave the fields as they were,
        // extra parts are ignored, and a part that is not a number makes parseInt throw
        // NumberFormatException.
        String[] timeArray = timeJson.split(",");
        if (timeArray.length >= 2) {
            if (isStart) {
                startHour = Integer.parseInt(timeArray[0]);
                startMinute = Integer.parseInt(timeArray[1]);
            } else {
                endHour = Integer.parseInt(timeArray[0]);
                endMinute = Integer.parseInt(timeArray[1]);
            }
        }
    }

    /**
     * @param isOpenOtherDevicesUpgrade 是否打开设备网络升级（网关升级时不打开）
     */
    private void setNetworkUpgradeInfo(boolean isOpenOtherDevicesUpgrade, int startHour, int startMinute, int endHour, int endMinute) {
        // The parameters shadow the window fields, so a picked time is sent without touching them;
        // they change only when the lamp reports back. The action flag is kept for
        // onMeshNetworkUpgradeEvent, which warns when the lamp then reports the switch closed.
        // Gateway mode forces the other-device flag off, and mesh mode reads the state back at
        // once.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        isOpenOtherDevicesUpgradeAction = isOpenOtherDevicesUpgrade;
        boolean isOpenOtherDevice = isGatewayUpgradeFirmware ? false : isOpenOtherDevicesUpgrade;
        //发送修改网络升级指令
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, isOpenOtherDevice, startHour, startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        if (isMeshUpgradeFirmware) {
            //获取网络升级状态
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and any result besides -1 (RESULT_OK) are ignored, as is a result
        // that carries no extras.
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == -1) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            int setstartHour = bundle.getInt("upgrade_time_start_hour");
            int setstartMinute = bundle.getInt("upgrade_time_start_minute");
            int setendHour = bundle.getInt("upgrade_time_end_hour");
            int setendMinute = bundle.getInt("upgrade_time_end_minute");
            // SIGMESH stores the picked window and only redraws the label; it reaches the devices
            // with the next startUpgrade. TELINK sends it at once with the current switch position
            // and leaves the fields until the lamp or gateway reports back.
            if (deviceType == DeviceType.SIGMESH) {
                startHour = setstartHour;
                startMinute = setstartMinute;
                endHour = setendHour;
                endMinute = setendMinute;
                setSycnTimerUI();
            } else {
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(isOtherDevicesUpgradeButOpen, setstartHour, setstartMinute, setendHour, setendMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(setstartHour, setstartMinute, setendHour, setendMinute, isOtherDevicesUpgradeButOpen);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        //蓝牙和主设备同时升级的时候才需要提示用户
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) {
            showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
        } else {
            super.onBackPressed();
        }
    }

    private void showCancelUpgradeDialog(String content) {
        String cancel = getResources().getString(R.string.mesh_upgrade024);
        String confirmr = getResources().getString(R.string.mesh_upgrade023);
        // Confirm keeps the user on the page, and cancel finishes this activity through
        // AppManager.
        cancelUpgradeDialog = new CommonCenterDialog(mContext, content, cancel, confirmr, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(StripeLightWicomNetworkUpgradeActivity.class);
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * 检测到网络升级正在升级中，给用户取消网络升级
     */
    private void showCancelNetworkUpgradeDialog(String content, boolean isClickUpgradeBut) {
        String cancel = getResources().getString(R.string.mesh_upgrade024);
        String confirm = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, content, cancel, confirm, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                //没有此操作
            }

            @Override
            public void onCancel() {
                // Cancel always switches the scheduled upgrade off in mesh mode. From the upgrade
                // button the real upgrade waits 2000 ms so the switch-off command goes out first;
                // from the switch, gateway mode sends the opposite of the current switch position.
                if (isClickUpgradeBut) {
                    //如果是点击升级按钮进来的，提示用户取消网络升级后，再真正更新
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware) {
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, false);
                    }
                    //这里是虽然取消网络升级，但是不马上更新，有两秒延迟后走更新逻辑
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
     * 是否是mesh升级
     */
    private boolean isMeshUpgradeFirmware;
    /**
     * Set by setNetworkUpgradeInfo; true means the last command asked to open other-device
     * upgrade, which onMeshNetworkUpgradeEvent checks against the lamp's reply.
     */
    private boolean isOpenOtherDevicesUpgradeAction;
    /**
     * The mesh address is parsed in getUpgradeStateByTelink and setNetworkUpgradeInfo and stays 0 until then.
     */
    private int mainDeivceMeshAddress;
    /**
     * Last state the lamp reported, through MeshNetworkUpgradeEvent or
     * MeshDeviceUpgradeStateEvent, compared with the READY_UPGRADED, DURING_UPGRADE and
     * UPDATE_FAILED values.
     */
    private int mainDeviceNetworkUpgradeState;
    //是否是网关升级
    private boolean isGatewayUpgradeFirmware;

    private void getUpgradeStateByTelink() {
        // Needs a mesh address; it keeps the parsed address for later commands and asks the lamp,
        // whose reply arrives as MeshNetworkUpgradeEvent.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent networkUpgradeEvent) {
        if (isFinishing()) return;
        // Loading closes before the address check, so a reply for any lamp ends it.
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        // Only replies for this lamp's mesh address count. They overwrite the window, the switch
        // and the reported state, then redraw the header from them.
        if (networkUpgradeEvent.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            MeshNetworkUpgradeInfo networkUpgradeInfo = networkUpgradeEvent.getNetworkUpgradeInfo();
            if (networkUpgradeInfo == null) return;
            boolean enabled = networkUpgradeInfo.isEnabled();
            startHour = networkUpgradeInfo.getStartHour();
            startMinute = networkUpgradeInfo.getStartMinute();
            endHour = networkUpgradeInfo.getEndHour();
            endMinute = networkUpgradeInfo.getEndMinute();
            int networkState = networkUpgradeInfo.getNetworkState();
            int state = networkUpgradeInfo.getState();
            isOtherDevicesUpgradeButOpen = enabled;
            mainDeviceNetworkUpgradeState = state;
            setMainDeviceTopStateUI(state);
            setNetworkUpgradeTimeUI(enabled);
            // The warning shows only when the last command asked to open and the lamp reports the
            // switch still closed.
            if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen) {
                showToast(R.string.mesh_upgrade043);
            }
            //这里判断子设备正在升级中
            if (networkState == 1 && state != 1) {
                setOtherDeviceBroadcasts();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent upgradeStateEvent) {
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + upgradeStateEvent.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        //其他设备更新状态通知
        if (upgradeStateEvent.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            for (UpgradeOtherDeviceInfo info : sameFirmwareDeviceList) {
                if (StringUtil.isEmpty(info.getMeshAddress())) {
                    continue;
                }
                if (upgradeStateEvent.getMeshAddress() == Integer.parseInt(info.getMeshAddress())) {
                    //这里判断子设备正在升级中
                    info.setUpgradeState(upgradeStateEvent.getUpgradeState());
                    String currentDevciceVersion = MeshLightUtils.packageFirmwareVersion(upgradeStateEvent.getVersion());
                    //升级成功后，通知服务器记录
                    boolean nedetoUpdate = MeshLightUtils.compareFirmwareVersion(currentDevciceVersion, info.getFirmwareVersion());
                    if (nedetoUpdate) {
                        info.setFirmwareVersion(currentDevciceVersion);
                        updateServiceDeviceVersion(info.getDeviceCode(), currentDevciceVersion);
                    }
                    if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                        info.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, currentDevciceVersion));
                    }
                    // State 1 from any other device marks broadcasting, which then blocks starting
                    // or rescheduling on the mesh path.
                    if (upgradeStateEvent.getUpgradeState() == 1) {
                        setOtherDeviceBroadcasts();
                    }
                    break;
                }
            }
            if (sameFirmwareListAdapter != null)
                sameFirmwareListAdapter.notifyDataSetChanged();
        } else {
            //主设备更新状态通知
            mainDeviceNetworkUpgradeState = upgradeStateEvent.getUpgradeState();
            setMainDeviceTopStateUI(upgradeStateEvent.getUpgradeState());
        }
    }

    //其他设备是否正在升级
    private boolean isOtherDeviceBroadcastsFirmware;

    private void setOtherDeviceBroadcasts() {
        // Once true, nothing in this class sets it back, so its blocks last for the rest of the
        // activity. The network-upgrade row is hidden while the button is in state 5 or 1.
        isOtherDeviceBroadcastsFirmware = true;
        boolean isVisibility = progressButton.getState() == 5 || progressButton.getState() == 1;
        rlNetworkUpgrade.setVisibility(isVisibility ? View.GONE : View.VISIBLE);
    }

    private void setNetworkUpgradeTimeUI(boolean enabled) {
        // Also writes isOtherDevicesUpgradeButOpen, so the icon and the flag always change
        // together; the time label is redrawn from the current fields.
        isOtherDevicesUpgradeButOpen = enabled;
        synchronizeBut.setImageResource(enabled ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    public void setSycnTimerUI() {
        StringBuilder builder = new StringBuilder();
        // The default 2:00 to 6:00 gives 02:00-06:00; when MeshLightUtils.isTomorrow returns true,
        // the common_mix_217 text and a space go before the end time.
        boolean isTomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute);
        String day = isTomorrow ? getResources().getString(R.string.common_mix_217) + " " : "";
        builder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(day).append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(builder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing() || null == event) return;
        int currentState = event.getBlueState();
        // Only STATE_ON and STATE_OFF matter. Off marks the lamp offline, which through
        // setDeviceOnlineState leaves mesh mode, and turns a running OTA into a failure.
        switch (currentState) {
            //蓝牙开启
            case BluetoothAdapter.STATE_ON:
                isBluetoothEnabled = true;
                break;
            //蓝牙关闭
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

    private void downloadFirmware(String downloadUrl) {
        // Loading stays up to 120000 ms. The file goes to the cache firmware folder, then a
        // millisecond-timestamp folder, then mesh_light_firmware plus the URL's extension, so each
        // attempt gets its own path.
        showLoading(UPGRADED_TIMEOUT);
        String path = getFolderPath();
        String suffix = downloadUrl.substring(downloadUrl.lastIndexOf(".") + 1);
        final String meshLightUpdatePath = path + File.separator + System.currentTimeMillis() + File.separator +
                firmware_name + "." + suffix;
        LogUtil.e("downloadFirmware =url:" + downloadUrl + "==meshLightUpdatePath:" + meshLightUpdatePath);
        File file = new File(meshLightUpdatePath);
        if (file.exists()) file.delete();
        firmwareDownloadId = FileDownloader.getImpl().create(downloadUrl).setPath(meshLightUpdatePath).setListener(new FileDownloadLargeFileListener() {

            @Override
            protected void pending(BaseDownloadTask baseDownloadTask, long sofar, long total) {

            }

            @Override
            protected void progress(BaseDownloadTask baseDownloadTask, long sofar, long total) {
            }

            @Override
            protected void paused(BaseDownloadTask baseDownloadTask, long sofar, long total) {

            }

            @Override
            protected void completed(BaseDownloadTask baseDownloadTask) {
                LogUtil.e("=Downloader completed=");
                String md5Str = MD5Util.getFileMD5(meshLightUpdatePath);
                LogUtil.e("===baseDownloadTask===" + md5Str + "===" + fileMd5Val);
                // The image is read and the Bluetooth connection prepared only after the MD5
                // matches; a mismatch or an empty expected MD5 shows failure code 9, just like a
                // download error.
                if (!StringUtil.isEmpty(fileMd5Val) && md5Str.equals(fileMd5Val)) {
                    readFirmware(meshLightUpdatePath);
                    prepareConnectDevice();
                } else {
                    //显示失败：md5错误
                    dismissLoading();
                    setUpgradedFailedUI(9);
                    setUpgradeFailViewUI();
                }
            }

            @Override
            protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {
                //显示失败：下载错误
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

    private String getFolderPath() {
        StringBuilder builder = new StringBuilder();
        // Creates the firmware folder with mkdir when it is not a directory and returns the path
        // whether or not creation worked.
        String path = StorageUtils.getCacheDirectory(mContext);
        builder.append(path).append("/firmware");

        File dirFile = new File(builder.toString());

        if (!dirFile.isDirectory()) {
            dirFile.mkdir();
        }

        return builder.toString();
    }

    /**
     * Four characters from bytes 2 to 5 of the image; status 60 compares them with the revision
     * the lamp reports after the OTA.
     */
    private String tarVersion;
    private byte[] firmware;

    private void readFirmware(String firmwarePath) {
        // Reads the whole file into firmware and takes tarVersion from it. On IOException both
        // fields keep their previous values.
        try (InputStream inputStream = new FileInputStream(firmwarePath)) {
            firmware = new byte[inputStream.available()];
            inputStream.read(firmware);

            byte[] temp = new byte[4];
            System.arraycopy(firmware, 2, temp, 0, 4);
            tarVersion = new String(temp);

            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void prepareConnectDevice() {
        // Resets the OTA to READY and clears otaCompleted. When the phone is already connected to
        // this lamp, its serial number matching the lamp MAC ignoring case, the OTA starts now;
        // otherwise scanning begins and the OTA starts after login. It is also the 2000 ms retry
        // after a logout.
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo connectDeviceInfo = MyApplication.getApp().getConnectDevice();
        if (null != connectDeviceInfo && !StringUtil.isEmpty(mDeviceDto.getDeviceMac()) && connectDeviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            startOta();
        } else {
            startScan();
        }
    }

    private synchronized void startOta() {
        LogUtil.e("=startOta=deviceMeshId:" + deviceMeshId);
        // synchronized together with the DURING check means repeated login events start only one
        // sequence: query, 1000 ms, set mode, 500 ms, push.
        if (upgradeStatus == DURING_UPGRADE) return;
        upgradeStatus = DURING_UPGRADE;
        getDeviceOTAState();
    }

    /**
     * 更新固件前需获取当前设备OTA状态
     */
    private void getDeviceOTAState() {
        // Sends the state query without waiting for an answer. No handler here cancels
        // deviceOtaStateTimeoutTask, so after 1000 ms the mode is always set unless delayHandler
        // was cleared first, as a logout does.
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xc7, 0, new byte[]{0x20, 0x5});
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }

    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            //强制设置为OTA模式
            setDeviceOTAMode();
        }
    };

    private void setDeviceOTAMode() {
        int curType = 0;
        // deviceMeshId "300" is 0x012C, giving data[3] 0x2C and data[4] 0x01, low byte first. A
        // value that is not a number makes parseInt throw.
        if (!StringUtil.isEmpty(deviceMeshId)) {
            curType = Integer.parseInt(deviceMeshId);
        }
        byte[] data = new byte[5];
        data[0] = 0x10;
        data[1] = 0x06;
        data[2] = 0x00;
        data[3] = (byte) (curType & 0xFF);
        data[4] = (byte) ((curType >> 8) & 0xFF);

        LogUtil.e("--------set device OTA mode--------type:" + curType);
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xc7, 0, data);
        // After 500 ms the image is pushed, again without waiting for a reply.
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
        // Nothing is pushed while no image has been read.
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    private void startScan() {
        LogUtil.e("=startScan=");
        // Idle mode comes first so scanning starts from an idle link. The scan filters by the mesh
        // account and stops after 15 seconds.
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(mDeviceDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    //扫描状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent stateEvent) {
        // A completed scan restarts at once, so scanning continues until onLeScanInfo finds the
        // lamp; a timeout is only logged.
        switch (stateEvent.getScanResult()) {
            //扫描到设备
            case 1:
                onLeScanInfo(stateEvent.getDeviceInfo());
                break;
            //扫描完成
            case 3:
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
            //扫描超时
            case 2:
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            default:
                break;
        }
    }

    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("=onLeScanInfo=" + deviceInfo.serialNumber + "---" + mDeviceDto.getDeviceMac());
        // Matches the advertised serial number against the lamp MAC ignoring case. On a match it
        // goes idle and connects to that device's MAC address with the value 20.
        if (deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + mDeviceDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }

    //设备连接与升级状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent belDeviceEvent) {
        DeviceInfo deviceInfo = (DeviceInfo) belDeviceEvent.getDeviceEvent().getArgs();
        switch (deviceInfo.status) {
            //已登录
            case 3:
                DeviceInfo mDeviceInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + mDeviceInfo.serialNumber);
                // Logins outside an OTA are ignored. After a finished or failed OTA a login only
                // resets the button and shows the server version as both current and target.
                // Otherwise notifications are enabled and the OTA starts unless the image is
                // already flashed.
                if (upgradeStatus == NOT_UPGRADED) return;
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(serverDeviceNewVersion), getFormatVersion(serverDeviceNewVersion))));
                } else {
                    TelinkLightService.Instance().enableNotification();
                    if (!otaCompleted) {
                        startOta();
                    }
                }
                break;
            //已连接
            case 1:
                LogUtil.e("---STATUS_CONNECTED=");
                // Every connect leads to a mesh login unless the OTA has failed.
                if (upgradeStatus != UPDATE_FAILED)
                    loginMesh();
                break;
            //已登出
            case 4:
                LogUtil.e("=STATUS_LOGOUT=otaCompleted:" + otaCompleted);
                // After success, or when no OTA began, logout is ignored. Otherwise all pending
                // tasks are dropped, the OTA timeouts included; a finished OTA rescans so the lamp
                // can reconnect and report its version, and an unfinished one retries the connect
                // after 2000 ms.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED)
                    return;
                delayHandler.removeCallbacksAndMessages(null);
                if (otaCompleted) {
                    startScan();
                } else {
                    //延时重连
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prepareConnectDevice();
                        }
                    }, 2000);
                }
                break;
            //获取固件版本完成
            case 60:
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                String version = ((DeviceInfo) belDeviceEvent.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // Success needs both the OTA-complete status and a matching version. It then
                // treats the lamp as network-upgrade capable and shows the same-firmware list.
                if (otaCompleted && tarVersion.equals(version)) {
                    //当前升级成功
                    upgradeStatus = UPDATE_SUCCESS;
                    LogUtil.e("------------ota success------------------");
                    mainDeviceCurrentVersion = serverDeviceNewVersion;
                    isNetworkUpgradeVersion = true;
                    llSameFirmwareTitle.setVisibility(View.VISIBLE);
                    upgradeDesc.setVisibility(View.GONE);
                    updateOtherDeviceListViewUI(requestOtherDeviceList);
                }
                break;
            //获取固件版本失败
            case 61:
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
            //OTA完成
            case 50:
                otaCompleted = true;
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                // The server is told the new version at OTA completion, before status 60 confirms
                // it.
                isMainDeviceNeedUpgrade = false;
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            //OTA进度
            case 52:
                // The first progress event closes the loading shown since the download. Status is
                // forced to DURING and mesh mode to true, so onBackPressed now prompts.
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                DeviceInfo mConnectDevice = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + mConnectDevice.serialNumber);
                OtaDeviceInfo info = (OtaDeviceInfo) belDeviceEvent.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=progress:" + info.progress + "%");
                progressButton.setDownLoadProgress(info.progress);
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;
            //OTA失败
            case 51:
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
            default:
                break;
        }
    }

    private void loginMesh() {
        // Returns without logging in when the mesh name or password is empty; otherwise logs in
        // with the mesh account and password, each turned into 16 bytes by Strings.stringToBytes.
        if (StringUtil.isEmpty(mDeviceDto.getMeshName()) || TextUtils.isEmpty(mDeviceDto.getMeshPassword()))
            return;
        LogUtil.e("=loginMesh= Account:" + mDeviceDto.getMeshAccount());
        TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16), Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
    }

    private void setMainDeviceTopStateUI(int state) {
        // While the button is in state 1 a reported state leaves it alone. Reported state 2 with
        // an upgrade needed moves it to state 5; in mesh mode with the switch open the description
        // shows mesh_upgrade039 for state 1 or the window otherwise, and a closed switch hides it.
        if (progressButton.getState() == 1) {
            return;
        }
        if (state == 2 && isMainDeviceNeedUpgrade) {
            progressButton.setState(5, 20);
        }
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                String desc;
                if (state == 1) {
                    desc = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder builder = new StringBuilder();
                    String day = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                    builder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(day).append(String.format("%02d:%02d", endHour, endMinute));
                    desc = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), builder.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(desc);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    private void setUpgradingViewUI() {
        // SIGMESH and TELINK use different status texts; the version line shows only the target
        // version.
        String upgradeDesc = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        this.upgradeDesc.setText(upgradeDesc);
        this.upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }

    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    private void setUpgradeFailViewUI() {
        // Shows the current and target versions again so the failed state offers the same upgrade.
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    private String getFormatVersion(String version) {
        // An empty version yields "" without calling packageFirmwareVersion.
        if (StringUtil.isEmpty(version)) return "";
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing() || null == event) return;
        // Only events for this lamp's mesh address count; isGateway picks which flag changes, and
        // the mode is recomputed so the next action takes the right path.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent event) {
        if (isFinishing()) return;
        // Any OffLineNotifyEvent marks this lamp offline, without checking which device it names.
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) return;
        SMVM_MLO_UPDATE_PARAM param = event.param;
        // Replies with a nonzero cmd_ack or mode 0 are ignored, so a disabled schedule leaves the
        // shown window unchanged.
        if (param.cmd_ack != 0) return;
        if (param.mode == 0) return;

        // enter and exit are taken as minute counts: 150 becomes 9,000,000 ms, which DateUtils
        // then splits into hour and minute.
        Date enterDate = new Date(param.enter * 60 * 1000);
        Date exitDate = new Date(param.exit * 60 * 1000);

        startHour = DateUtils.getHour(enterDate);
        startMinute = DateUtils.getMinute(enterDate);
        endHour = DateUtils.getHour(exitDate);
        endMinute = DateUtils.getMinute(exitDate);

        setSycnTimerUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        // WiCom progress names its target by MAC in dst, so events for other lamps are dropped
        // here, compared case-insensitively.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            //wicom需要判断进度属于哪个设备
            if (!TextUtils.equals(event.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase()))
                return;
        }

        if (isFinishing()) return;
        int progress = Math.abs(event.param.progress);
        // && binds tighter than ||, so a match means either a non-empty Sigmesh address equal to
        // srcAddress, or a WiCom event whose dst equals this lamp's MAC.
        if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress())
                || (event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), event.param.dst.toUpperCase()))) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            // 255 and 254 both count as failure with code 19, 100 counts as done and reports the
            // version to the server, and anything else is drawn as progress.
            if (progress == 0xFF || progress == 0xFE) {
                setUpgradedFailedUI(19);
            } else if (progress == 0x64) {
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
            // For other devices 255 and 254 set row state 5, 100 clears the need-update flag and
            // stores the server version, and anything else sets state 2.
            for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
                if (!StringUtil.isEmpty(info.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(info.getSigmeshAddress())) {
                    if (progress == 0xFF || progress == 0xFE) {
                        info.setUpgradeState(5);
                    } else if (progress == 0x64) {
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
    }

    private void setDeviceOnlineState() {
        // At most one flag is true: an online lamp means mesh mode, an offline lamp with an online
        // gateway means gateway mode, and with neither both are false, which blocks most actions
        // with mesh_upgrade034.
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = isMeshUpgradeFirmware ? false : mDeviceDto.isGatewayOnLine();
    }

    /**
     * Runs 30000 ms after a SIGMESH startUpgrade unless a progress event for the main lamp removes
     * it first.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };

    //延时刷新列表
    private void delayRefreshList(long delay) {
        // Even a delay of 0 posts the refresh, so it runs after the current work on the handler's
        // thread.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, delay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
        unSubscribe(observableHandleData);
        // The download is paused only when one was started.
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }
}
