/*
 * Runs the firmware upgrade screen for one mesh light and for the other lights that share its
 * firmware. onGetBundle picks the device, init sorts it into SIGMESH or TELINK and asks the server
 * whether a newer version exists, and the device's current upgrade window and state are then read
 * over the Bluetooth mesh, from the gateway shadow, or through SigmeshClient. A click on the
 * progress button starts one of three paths: sigmesh nodes get an updateFirmware command; a
 * directly connected Telink light gets a downloaded, MD5-checked file pushed over OTA; a light
 * reached through a gateway gets a gateway command carrying the URL, MD5 and time window. Replies
 * arrive as EventBus events on the main thread, which update the shared fields (the start/end
 * window, upgradeStatus, the direct/gateway flags) and redraw the header and the list. The
 * direct/gateway flags are recomputed by setDeviceOnlineState each time an online flag changes.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.activity;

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
 * Acts as its own listener for list item clicks, list child clicks, the progress button and plain
 * view clicks, so every user action lands in a method of this class.
 */
public class WallpackTelinkNetworkUpgradeActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {

    /**
     * Base name of the downloaded firmware file; downloadFirmware appends the URL's extension, so
     * a URL ending in ".bin" gives "mesh_light_firmware.bin".
     */
    private static final String firmware_name = "mesh_light_firmware";

    /**
     * 界面加载时长
     */
    private static final int SHOWLOADING_TIMEOUT = 5000;
    /**
     * 2 * 60 * 1000 = 120000 ms, the loading timeout used while the firmware downloads. The
     * loading view goes away sooner on a download error, an MD5 mismatch or the first OTA progress
     * event.
     */
    private static final int UPGRADED_TIMEOUT = 2 * 60 * 1000;
    /**
     * Set once in initDate and read by nearly every branch below to choose between the sigmesh
     * commands and the Telink or gateway commands.
     */
    public DeviceType deviceType;

    //升级状态:UI状态
    private static final int NOT_UPGRADED = 0;
    /**
     * Set by prepareConnectDevice just before connecting, so the connect and login handlers know
     * an OTA is wanted.
     */
    private static final int READY_UPGRADED = 1;
    /**
     * Set by startOta and by OTA progress events; startOta returns early when already in this
     * state, and onBackPressed shows a confirmation dialog only in this state.
     */
    private static final int DURING_UPGRADE = 2;
    /**
     * Set only after the version read back from the device equals tarVersion; the login and
     * disconnect handlers stop the OTA flow once this is reached.
     */
    private static final int UPDATE_SUCCESS = 3;
    /**
     * Set by an OTA failure event or by Bluetooth turning off during an upgrade; a later connect
     * or login then does not restart the OTA.
     */
    private static final int UPDATE_FAILED = 4;

    //设置升级时间段
    private static final int REQUESTCODE_SELECT_TIME = 1;
    /**
     * Bound from the activity layout; the header views below are not bound because they live in
     * the inflated list header and are looked up in addHeadView.
     */
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private DevicelistInfo.DeviceInfo mDeviceDto; //主设备
    /**
     * Parsed from mDeviceDto's mesh address only when that address is non-empty; otherwise it
     * keeps its earlier value, 0 at first.
     */
    private int mainDeivceMeshAddress; //主设备meshAddress
    private boolean isMainDeviceNeedUpgrade; //主设备是否需要升级
    /**
     * Upgrade state reported by the main device. The code treats 1 and 2 as blocking a change of
     * the time window, 1, 2 and 4 as needing a reset before a new upgrade, and 2 as a reason for
     * mainDeviceUpgrade to do nothing.
     */
    private int mainDeviceNetworkUpgradeState; //主设备网络升级状态
    private String serverDeviceNewVersion; //服务器设备最新版本
    private String mainDeviceCurrentVersion; //主设备当前版本
    /**
     * Four bytes taken from the downloaded firmware; after the OTA, the firmware revision read
     * back from the device must equal it for the upgrade to count as successful.
     */
    private String tarVersion; //目标升级版本
    private String deviceMeshId;
    /**
     * The window defaults to 02:00–06:00 until a device reply, a gateway shadow, a sigmesh update
     * event or the time picker overwrites these four fields.
     */
    private int startHour = 2;
    private int startMinute;
    private int endHour = 6;
    private int endMinute;
    /**
     * True when the server's meshUpgradeFlag is 1, or after a confirmed OTA; the Telink branches
     * refuse time-window and sync-switch changes while it is false.
     */
    private boolean isNetworkUpgradeVersion; //是否为网络升级的版本
    /**
     * The adapter is built on this exact list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList; //需要升级的子设备
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    private String downloadFirmwareUrl; //软件版本下载地址
    private String fileMd5Val; //文件MD5值
    /**
     * Server list of other devices. The sigmesh upgrade loops over it, sigmesh progress is matched
     * against it, and since the adapter list is refilled with addAll, both lists hold the same
     * item objects.
     */
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;
    private CommonCenterDialog cancelUpgradeDialog;
    /**
     * Timer that ends the "locating" highlight; it is cancelled before a new one starts and in
     * onDestroy.
     */
    private Subscription observablePostion;
    private byte[] firmware;
    /**
     * Set when the OTA finishes and cleared in prepareConnectDevice. On disconnect it decides
     * between rescanning to read the new version and reconnecting to retry the OTA.
     */
    private boolean otaCompleted;
    /**
     * 升级标识
     */
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * Set to true only by setOtherDeviceBroadcasts and not cleared anywhere in this class. While
     * true, the direct path refuses to start an upgrade or change the window or sync switch.
     */
    private boolean isOtherDeviceBroadcastsFirmware; //对于绑定在主设备上的其他设备，判断主设备是否已经广播固件更新信息
    /**
     * True while the device itself is online; see setDeviceOnlineState.
     */
    private boolean isMeshUpgradeFirmware; //手机直连设备进行升级
    /**
     * True only when the device is offline but its gateway is online. When both flags are false,
     * most actions stop with the mesh_upgrade034 toast.
     */
    private boolean isGatewayUpgradeFirmware; //通过网关向设备发送更新固件信号
    /**
     * Mode from the gateway shadow's meshup section. Mode 3 blocks upgrades and window changes;
     * any mode above 0 counts as "network upgrade enabled" in setGatewayUpgradeUI.
     */
    private int gatewayBroadcastsFirmwareMode;
    /**
     * Last value requested for the sync switch. If the device then reports it off while this is
     * true, onMeshNetworkUpgradeEvent shows a toast.
     */
    private boolean isOpenOtherDevicesUpgradeAction; //进行网络升级设置(打开/关闭其他设备同步升级)
    /**
     * Shown state of the sync switch; it is written both from device replies and, for sigmesh,
     * from local taps.
     */
    private boolean isOtherDevicesUpgradeButOpen; //是否打开了其他设备同步升级的开关
    private CommonCenterDialog gatewayUpgradeDialog;
    TextView sameListTitle;
    LinearLayout llSameFirmwareTitle;
    TextView tvSynchronize;
    TextView upgradeTime;
    ImageView deviceIcon;
    TextView deviceName;
    TextView versionContent;
    TextView upgradeState;
    TextView upgradeDesc;
    ImageView ivDescription;
    ImageView synchronizeBut;
    RelativeLayout rlNetworkUpgrade;
    ProgressButton progressButton;
    private boolean isBluetoothEnabled; //蓝牙状态

    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    /**
     * Main-thread handler for every delayed task here. Several places call
     * removeCallbacksAndMessages(null), which drops all of its pending tasks at once, including
     * the OTA steps and the sigmesh timeout.
     */
    private Handler delayHandler = new Handler();
    /**
     * Marks that a WiCom Wi-Fi query is pending, so only a reply that follows it continues the
     * upgrade.
     */
    private boolean isOpCofingAction;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Falls back to the application's current device when the bundle carries no "device_code".
        DevicelistInfo.DeviceInfo deviceDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (deviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        } else {
            mDeviceDto = deviceDto;
        }
        // May be null. requestUpgrateInfo then returns at once, so no server check, list or
        // version text is shown.
        mainDeviceCurrentVersion = bundle.getString("device_version");
        deviceMeshId = bundle.getString("device_meshid");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        // Without a device nothing is set up, the views stay unbound and no request is made.
        if (mDeviceDto == null) {
            return;
        }
        // initView must run first: initDate writes to header views that only exist after
        // addHeadView has run inside initView.
        initView();
        initDate();
        requestUpgrateInfo(false);
    }

    private void initView() {
        // The adapter has to exist before addHeadView, because addHeadView attaches the header to
        // it.
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        sameFirmwareDeviceList = new ArrayList<>();
        sameFirmwareListAdapter = new MeshUpgrateSameFirmwareListAdapter(sameFirmwareDeviceList, mContext);
        rvDeviceList.setAdapter(sameFirmwareListAdapter);

        addHeadView();
        sameFirmwareListAdapter.setOnItemChildClickListener(this);
        sameFirmwareListAdapter.setOnItemClickListener(this);
        // Registered only after addHeadView has looked up progressButton in the header.
        progressButton.setOnDownLoadButtonClickListener(this);

        if (!StringUtil.isEmpty(mDeviceDto.getLogo())) {
            Glide.with(mContext)
                    .load(mDeviceDto.getLogo())
                    .into(deviceIcon);
        }

        if (!StringUtil.isEmpty(mDeviceDto.getDeviceName())) {
            deviceName.setText(mDeviceDto.getDeviceName());
        }
    }

    private void initDate() {
        // Sigmesh, sigmesh-Wi-Fi and WiCom connect models all use the sigmesh commands; every
        // other model uses the Telink/gateway commands.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) ||
                HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ?
                R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType
                .SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));
        // Works out direct versus gateway mode before any request, since the failure callback and
        // getUpgradeState both depend on it.
        setDeviceOnlineState();
        // Shows the default 02:00–06:00 window with the switch off until a device reply arrives.
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            // For sigmesh the sync switch starts on, and readUpdate asks the node for its window;
            // the reply lands in onUpdateEvent.
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * Inflates the header that holds the device card, progress button, window row and sync switch,
     * keeps its views in fields, and wires their clicks to onClick(View).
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
        // Puts the configuration icon at the right of the sync label.
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_configuration), null);
        sameFirmwareListAdapter.addHeaderView(headView);
        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        ivBackPage.setOnClickListener(this);
    }

    TextView upgradeTimeTitle;

    /**
     * isCheckUpgrade is true only for a manual re-check from the progress button, and only then is
     * a "no new version" toast shown.
     */
    private void requestUpgrateInfo(boolean isCheckUpgrade) {
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) return;
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion), mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                        // The device state query goes out before the server data is handled, so
                        // its reply can arrive either before or after the version UI is drawn.
                        getUpgradeState();
                        handleRequestData(firmwareUpgradeInfo, isCheckUpgrade);
                    }

                    // On a failed request the device or gateway state is still queried, but the
                    // version text and list stay unchanged.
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
     * Picks the state query by path: a mesh read for a direct Telink light, a shadow read through
     * the gateways, or a sigmesh readUpdate after selecting the node.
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
     * Stores the server answer in fields used by every later step: the need-upgrade flag, the
     * other-device list, the download URL, the MD5 and the new version.
     */
    public void handleRequestData(FirmwareUpgradeInfo firmwareUpgradeInfo, boolean isCheckUpgrade) {
        //主设备是否可以升级
        isMainDeviceNeedUpgrade = firmwareUpgradeInfo.isNeedUpgrade();
        //网络中在线的其他需要升级的设备(不在线的设备不能升级)
        requestOtherDeviceList = firmwareUpgradeInfo.getOtherDeviceList();
        //服务端最新版本信息
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersionBean = firmwareUpgradeInfo.getFirmwareVersion();
        // Without version info it stops here, so the flags and list from any earlier answer stay
        // as they were.
        if (firmwareVersionBean == null) return;
        isNetworkUpgradeVersion = firmwareVersionBean.getMeshUpgradeFlag() == 1;
        //设备固件下载地址
        downloadFirmwareUrl = firmwareVersionBean.getDownloadUrl();
        //固件文件Md5值
        fileMd5Val = firmwareVersionBean.getFileMd5Val();
        //最新版本号
        serverDeviceNewVersion = firmwareVersionBean.getVersion();
        // Chooses between the "upgrade from X to Y" view and the "already latest" view.
        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(firmwareVersionBean.getVersion());
        } else {
            if (isCheckUpgrade) showToast(R.string.common_group_069);
            setCurrentVersionViewUI();
        }

        //重新判断列表中的设备是否需要升级
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        if (requestOtherDeviceList != null) {
                            for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
                                //判断设备是否需要升级
                                if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                                    info.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, info.getFirmwareVersion()));
                                }
                                if (!info.getFirmwareNeedUpdate()) {
                                    //如果不需要升级的，设置state=NOT_UPGRADED
                                    info.setUpgradeState(NOT_UPGRADED);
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
     * 更新其他需要升级的设备列表
     *
     * @param upgradeOtherDeviceInfoList
     */
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> upgradeOtherDeviceInfoList) {
        // For sigmesh the "same firmware" title shows only for a network-upgrade version with at
        // least one other device.
        if (deviceType == DeviceType.SIGMESH) {
            llSameFirmwareTitle.setVisibility(isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // A null list leaves the current items in place and only sets the count to 0; otherwise
        // the items are replaced and, for three devices, the title is formatted with 3.
        if (upgradeOtherDeviceInfoList != null) {
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(upgradeOtherDeviceInfoList);
            // Posted with a 0 ms delay, so the adapter is refreshed on a later pass of the main
            // loop.
            delayRefreshList(0);
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), upgradeOtherDeviceInfoList.size())));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }
    }


    /**
     * 更新服务端信息
     */
    private void updateServiceDeviceVersion(String deviceCode, String currentVersion) {
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, currentVersion));
        String version = MeshLightUtils.getRequestFirmwareVersion(currentVersion);

        requestApi.updateResult(deviceCode, "1.0.0", version, 1)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {
                    }

                    @Override
                    public void fail(int code) {

                    }
                });
    }

    /**
     * 主设备有新版本
     */
    private void setNewVersionViewUI(String serverDeviceNewVersion) {
        progressButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
        upgradeState.setText("");
    }

    /**
     * 主设备没有新版本
     */
    private void setCurrentVersionViewUI() {
        progressButton.setState(6, 19);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null for a position it has no item for, so the null check guards the
        // cast.
        UpgradeOtherDeviceInfo upgradeOtherDeviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (upgradeOtherDeviceInfo == null) return;
        if (view.getId() == R.id.iv_position) {
            // Highlights the row first, then asks the device to show its position: a sigmesh node
            // by address, or a Telink light by numeric mesh address through the device or gateway
            // link.
            setPostion(upgradeOtherDeviceInfo);
            if (deviceType == DeviceType.SIGMESH) {
                SigmeshUtils.setNode(upgradeOtherDeviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().setLocation();
            } else {
                if (StringUtil.isEmpty(upgradeOtherDeviceInfo.getMeshAddress())) return;
                CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(upgradeOtherDeviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    /**
     * Keeps at most one row highlighted and clears it after 20 seconds. A second tap on the row
     * already highlighted returns early, so its timer is not restarted.
     */
    public void setPostion(final UpgradeOtherDeviceInfo upgradeOtherDeviceInfo) {
        if (upgradeOtherDeviceInfo.getIsPostion()) return;
        for (UpgradeOtherDeviceInfo info : sameFirmwareDeviceList) {
            info.setIsPostion(false);
        }
        upgradeOtherDeviceInfo.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();
        // The earlier timer is cancelled so that only one is pending at a time.
        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                upgradeOtherDeviceInfo.setIsPostion(false);
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Opens the time picker with the current window only when a network-upgrade version
            // exists and no upgrade is under way: in direct mode neither other devices nor the
            // main device may be upgrading, and in gateway mode the shadow mode must not be 3.
            case R.id.upgrade_time:
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                if (isMeshUpgradeFirmware) {
                    if (isOtherDeviceBroadcastsFirmware) { //如果对于绑定在主设备上的其他设备需要升级，就不能操作
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                    if (mainDeviceNetworkUpgradeState == 1 || mainDeviceNetworkUpgradeState == 2) { //如果主设备准备升级或已经在升级阶段又开始设置升级时间，也不能操作
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                } else if (isGatewayUpgradeFirmware) {
                    if (gatewayBroadcastsFirmwareMode == 3) { //如果固件需要升级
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
                // The picked window comes back in onActivityResult under REQUESTCODE_SELECT_TIME.
                startForResult(bundle, REQUESTCODE_SELECT_TIME, NetworkUpgradeSeletTimeActivity.class);
                break;
            case R.id.tv_synchronize:
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.synchronize_but:
                // For sigmesh the switch only flips locally; no command is sent until
                // setSigmeshUpgrade reads it.
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    break;
                }
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // Turning the switch off while the main device is in state 1, or while the gateway
                // mode is 3, goes through a confirmation dialog instead of sending at once.
                if (isOtherDevicesUpgradeButOpen) {
                    if (isMeshUpgradeFirmware) {
                        if (mainDeviceNetworkUpgradeState == 1) { //关闭其他设备同步升级的时候，弹框提示
                            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade040))).toString(), false);
                            return;
                        }
                    } else if (isGatewayUpgradeFirmware) {
                        if (gatewayBroadcastsFirmwareMode == 3) { //对于网关广播的升级，如果其他设备处于固件更新状态则弹框提示
                            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade032))).toString(), false);
                            return;
                        }
                    } else {
                        showToast(R.string.mesh_upgrade034);
                        return;
                    }
                } else {
                    // Turning it on is refused while other devices are upgrading (direct mode) or
                    // the gateway mode is 3.
                    if (isMeshUpgradeFirmware) {
                        if (isOtherDeviceBroadcastsFirmware) { //如果需要升级的时候就不能操作
                            showToast(R.string.mesh_upgrade004);
                            return;
                        }
                    } else if (isGatewayUpgradeFirmware) {
                        if (gatewayBroadcastsFirmwareMode == 3) { //如果固件需要升级
                            showToast(R.string.mesh_upgrade004);
                            return;
                        }
                    } else {
                        showToast(R.string.mesh_upgrade034);
                        return;
                    }
                }
                // The opposite of the current switch state is sent; the switch itself only changes
                // once the device's reply event arrives.
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute); //打开/关闭其他设备同步升级的开关
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                }
                break;
            case R.id.iv_back_page:
                onBackPressed();
                break;
        }
    }

    /**
     * sigmesh设备同步升级开关
     */
    private void setSigmeshUI(Boolean isOpen) {
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    /**
     * 点击升级按钮
     */
    @Override
    public void onClick(View view, int state) {
        switch (state) {
            case 0:
                //WiCom灯先查询是否已配置wifi，结果在onDeviceConfigEvent中处理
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
     * Sigmesh sends the commands at once and starts a 30-second timeout that the first matching
     * progress event cancels. The Telink paths first check whether other devices block the
     * upgrade.
     */
    public void startUpgrade() {
        if (deviceType == DeviceType.SIGMESH) {
            showLoading();
            setSigmeshUpgrade();
            delayHandler.postDelayed(sigmeshUpgradeRunnable, 30 * 1000);
            return;
        }
        if (isMeshUpgradeFirmware) {
            if (isOtherDeviceBroadcastsFirmware) { //其他设备正在升级
                showToast(R.string.mesh_upgrade004);
                return;
            }
        } else if (isGatewayUpgradeFirmware) {
            if (!isNetworkUpgradeVersion) {
                showToast(R.string.mesh_upgrade048);
                return;
            }
            if (gatewayBroadcastsFirmwareMode == 3) { //如果固件需要升级
                showToast(R.string.mesh_upgrade004);
                return;
            }
        }

        // States 1, 2 and 4 ask for a reset of the device's network upgrade through a dialog
        // before mainDeviceUpgrade can run.
        if (mainDeviceNetworkUpgradeState == 1 ||
                mainDeviceNetworkUpgradeState == 2 ||
                mainDeviceNetworkUpgradeState == 4) { //如果当前处在准备/已经在升级中/升级完成未重置到未升级状态，则先重置固件
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
        } else {
            mainDeviceUpgrade();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event deviceOpCmd_Event) {
        if (isOpCofingAction) {
            if (!isFront) return;
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + deviceOpCmd_Event.smvm_mlo_wifi.toString());
            // Removes the 6-second timeout, and with it any other pending handler task.
            delayHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> configWifi = deviceOpCmd_Event.smvm_mlo_wifi.ssidPaw;
            // A lamp with no saved Wi-Fi is sent to the Wi-Fi setup screen at index 0 instead of
            // upgrading.
            if (configWifi == null || configWifi.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
                return;
            }

            startUpgrade();
        }
    }

    /**
     * Runs 30 seconds after a sigmesh upgrade starts unless onProgressEvent removes it, and then
     * reports failure.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);//升级失败，请重新升级
        }
    };

    /**
     * Each command goes to the node chosen by the setNode call just before it. The main node gets
     * updateFirmware(true, ...), and when the sync switch is on each other node gets a time sync
     * followed by updateFirmware(false, ...) with the same window.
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
     * 主设备升级
     */
    private void mainDeviceUpgrade() {
        // Direct mode: if the main device is still in state 2 nothing happens; with no download
        // URL the button shows failure code 18; otherwise the download starts.
        if (isMeshUpgradeFirmware) {
            if (mainDeviceNetworkUpgradeState == 2) return;  //先等待上一次的网络升级结束完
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
     * Shows the failure text and puts the button into state 3, which onClick(View, int) treats as
     * a retry.
     */
    private void setUpgradedFailedUI(int state) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, state);
    }


    /**
     * 对于网关升级，点击升级弹框提示
     */
    private void gatewayUpgradeDialog() {
        String title = getResources().getString(R.string.mesh_upgrade028);
        String content = getResources().getString(R.string.mesh_upgrade029);
        String leftContent = getResources().getString(R.string.common_group_021);
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, title, content, leftContent, new CommonCenterDialog.OnClickListener() {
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
     * 发送网关升级指令
     * 设置时间段，然后开启升级
     *
     * @param startHour
     * @param startMinute
     * @param endHour
     * @param endMinute
     * @param isStartUpgrade
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean isStartUpgrade) {
        //1.首先设置时间
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour + ":" + startMinute + "=end:" + endHour + ":" + endMinute + "=enabled:" + isStartUpgrade);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, isStartUpgrade);
    }

    /**
     * 获取网关shadow信息
     */
    public void getShadowData() {
        // Asks for the shadow of each gateway marked true in AWSIotConfig.gatewayStateList; the
        // answers arrive as MqttGatewayInfoEvent.
        for (Map.Entry<String, Boolean> entry : AWSIotConfig.gatewayStateList.entrySet()) {
            if (entry.getValue()) {
                String deviceHex = entry.getKey();
                LogUtil.e("================getThingsShadow==========" + deviceHex);
                GatewayUtils.getInstance().getThingsShadow(deviceHex);
            }
        }
    }

    /**
     * get netWork upgrade event
     *
     * @param shadowInfoEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent shadowInfoEvent) {
        if (isFinishing()) return;
        dismissLoading();
        LogUtil.e("================getThingsShadow==========" + shadowInfoEvent.getShadowInfo());
        if (isMeshUpgradeFirmware) return;
        GatewayShadowInfo gatewayShadowInfo = shadowInfoEvent.getShadowInfo();
        if (gatewayShadowInfo == null) return;
        GatewayShadowInfo.MeshUp meshUp = gatewayShadowInfo.getMeshup();
        if (meshUp == null) return;
        gatewayBroadcastsFirmwareMode = meshUp.getMode();
        String downloadUrl = meshUp.getUrl();
        if (StringUtil.isEmpty(downloadUrl) || StringUtil.isEmpty(downloadFirmwareUrl)) return;
        // A shadow about the same firmware drives the gateway UI; one about other firmware falls
        // back to reading the state over the mesh.
        if (isSameFirmware(downloadFirmwareUrl, downloadUrl)) {
            setGatewayUpgradeUI(meshUp);
        } else {
            getUpgradeStateByTelink();
        }
    }

    private boolean isSameFirmware(String deviceSameFirmwareAddress, String provideFirmwareAddress) {
        // When either URL lacks the tail that MeshLightUtils.hasVersionTail checks for, the two
        // whole URLs must be equal.
        if (!MeshLightUtils.hasVersionTail(deviceSameFirmwareAddress) || !MeshLightUtils.hasVersionTail(provideFirmwareAddress)) return deviceSameFirmwareAddress.equals(provideFirmwareAddress);
        // Compares only the last "_"-separated token of the file name before its final "_". For
        // example, ".../LED_W_1234_v2.bin" yields "_1234". Both URLs must be non-null. A URL whose
        // part between the last '/' and the last '_' holds no '_' matches only the same URL.
        String provideFirmware = deviceSameFirmwareAddress.substring(deviceSameFirmwareAddress.lastIndexOf('/'), deviceSameFirmwareAddress.lastIndexOf('_'));
        provideFirmware = provideFirmware.substring(provideFirmware.lastIndexOf("_"));
        String deviceFirmware = provideFirmwareAddress.substring(provideFirmwareAddress.lastIndexOf('/'), provideFirmwareAddress.lastIndexOf('_'));
        deviceFirmware = deviceFirmware.substring(deviceFirmware.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware=======" + provideFirmware + "=====" + deviceFirmware);
        return provideFirmware.equals(deviceFirmware);
    }


    /**
     * 设置网关升级UI
     *
     * @param meshUp
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshUp) {
        boolean isMeshNetworkUpgradeEnabled = meshUp.getMode() > 0;
        String enter = meshUp.getEnter();
        String exit = meshUp.getExit();
        if (!StringUtil.isEmpty(enter)) {
            splitShadowTimeInfo(enter, true);
        }
        if (!StringUtil.isEmpty(exit)) {
            splitShadowTimeInfo(exit, false);
        }
        setNetworkUpgradeTimeUI(isMeshNetworkUpgradeEnabled);
        upgradeDesc.setVisibility(isMeshNetworkUpgradeEnabled ? View.VISIBLE : View.GONE);
        if (isMeshNetworkUpgradeEnabled) {
            // When it reports true the button goes to 5 if the main device is in state 2 and to 4
            // otherwise, and a fixed text is shown; when it reports false the window is shown,
            // e.g. "02:00-06:00", with the "tomorrow" label before the end time when isTomorrow is
            // true.
            if (MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute)) {
                if (isMainDeviceNeedUpgrade) {
                    if (mainDeviceNetworkUpgradeState == 2) { //主设备正在升级中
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
                StringBuilder time = new StringBuilder();
                String tomorrow = "";
                if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
                    tomorrow = getResources().getString(R.string.common_mix_217) + " ";
                }
                time.append(String.format("%02d:%02d", startHour, startMinute))
                        .append("-")
                        .append(tomorrow)
                        .append(String.format("%02d:%02d", endHour, endMinute));
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), time.toString())));
            }
        } else {
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Parses "hour,minute", so "3,30" gives 3 and 30. Fewer than two parts changes nothing and
     * extra parts are ignored; a non-numeric part makes Integer.parseInt throw
     * NumberFormatException, which is not caught here.
     */
    private void splitShadowTimeInfo(String time, boolean isStart) {
        String[] upgradeTimeInfoArr = time.split(",");
        if (upgradeTimeInfoArr.length >= 2) {
            if (isStart) {
                startHour = Integer.parseInt(upgradeTimeInfoArr[0]);
                startMinute = Integer.parseInt(upgradeTimeInfoArr[1]);
            } else {
                endHour = Integer.parseInt(upgradeTimeInfoArr[0]);
                endMinute = Integer.parseInt(upgradeTimeInfoArr[1]);
            }
        }
    }

    /**
     * 设置网络升级时间段
     *
     * @param enabled
     * @param startHour
     * @param startMinute
     * @param endHour
     * @param endMinute
     */
    private void setNetworkUpgradeInfo(boolean enabled, int startHour, int startMinute, int endHour, int endMinute) {
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        isOpenOtherDevicesUpgradeAction = enabled;
        //通过网关升级时，whetherUpgradeEnabled为false，表示不允许其他设备跟随升级
        boolean whetherUpgradeEnabled = isGatewayUpgradeFirmware ? false : enabled;
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, whetherUpgradeEnabled, startHour, startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // In direct mode the state is read back right away, so the reply refreshes the switch and
        // the window.
        if (isMeshUpgradeFirmware) {
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sigmesh keeps the picked window locally and only redraws it; it is sent later by
        // setSigmeshUpgrade. Telink sends it at once with the current switch state.
        switch (requestCode) {
            case REQUESTCODE_SELECT_TIME:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras == null) return;
                    int startHour = extras.getInt("upgrade_time_start_hour");
                    int startMinute = extras.getInt("upgrade_time_start_minute");
                    int endHour = extras.getInt("upgrade_time_end_hour");
                    int endMinute = extras.getInt("upgrade_time_end_minute");
                    //更新显示
                    if (deviceType == DeviceType.SIGMESH) {
                        this.startHour = startHour;
                        this.startMinute = startMinute;
                        this.endHour = endHour;
                        this.endMinute = endMinute;
                        setSycnTimerUI();
                        break;
                    }
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        setNetworkUpgradeInfo(isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware) {
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, isOtherDevicesUpgradeButOpen);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        // The exit dialog appears only during a direct OTA; in every other case the screen closes
        // at once.
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) {
            showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The dialog's cancel side closes this screen through AppManager; confirm leaves the dialog's
     * choice without action, so the upgrade goes on.
     */
    private void showCancelUpgradeDialog(String content) {
        String title = getResources().getString(R.string.mesh_upgrade024);
        String leftContent = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, content, title, leftContent, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(WallpackTelinkNetworkUpgradeActivity.class);
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }


    /**
     * 升级过程中单击升级按钮弹框询问
     *
     * @param content
     * @param isClickUpgradeBut true 点击升级按钮的弹框/false 点击同步更新时间设置的弹框
     */
    private void showCancelNetworkUpgradeDialog(String content, boolean isClickUpgradeBut) {
        String title = getResources().getString(R.string.mesh_upgrade024);
        String leftContent = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, content, title, leftContent, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                if (isClickUpgradeBut) {
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute); //先重置状态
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
                        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute); //先重置状态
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
     * 获取当前网络升级时间配置
     */
    private void getUpgradeStateByTelink() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * 蓝牙升级
     * get netWork upgrade event
     *
     * @param meshNetworkUpgradeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent meshNetworkUpgradeEvent) {
        if (isFinishing()) return;
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (meshNetworkUpgradeEvent.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            return;
        }
        MeshNetworkUpgradeInfo networkUpgradeInfo = meshNetworkUpgradeEvent.getNetworkUpgradeInfo();
        if (networkUpgradeInfo == null) return;
        boolean enabled = networkUpgradeInfo.isEnabled();
        startHour = networkUpgradeInfo.getStartHour();
        startMinute = networkUpgradeInfo.getStartMinute();
        endHour = networkUpgradeInfo.getEndHour();
        endMinute = networkUpgradeInfo.getEndMinute();
        int networkState = networkUpgradeInfo.getNetworkState();
        int upgradeState = networkUpgradeInfo.getState();

        isOtherDevicesUpgradeButOpen = enabled;
        mainDeviceNetworkUpgradeState = upgradeState;
        //设置主设备网络升级状态
        setMainDeviceTopStateUI(upgradeState);
        //设置同步按钮状态
        setNetworkUpgradeTimeUI(enabled);
        // A request to turn syncing on that the device reports as off gets a toast.
        if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen) {
            showToast(R.string.mesh_upgrade043);
        }
        //其他灯是否在升级
        if (networkState == 1 && upgradeState != 1) { //当其他设备处于升级且当前主设备不处于升级
            setOtherDeviceBroadcasts();
        }
    }

    /**
     * 蓝牙升级
     * get Device NetWork upgrade event
     *
     * @param meshDeviceUpgradeStateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent meshDeviceUpgradeStateEvent) {
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + meshDeviceUpgradeStateEvent.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        //如果当前设备不是主设备
        if (meshDeviceUpgradeStateEvent.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            for (UpgradeOtherDeviceInfo info : sameFirmwareDeviceList) {
                if (StringUtil.isEmpty(info.getMeshAddress()) || meshDeviceUpgradeStateEvent.getMeshAddress() != Integer.parseInt(info.getMeshAddress()))
                    continue;
                info.setUpgradeState(meshDeviceUpgradeStateEvent.getUpgradeState());
                //更新服务端设备升级信息
                String version = MeshLightUtils.packageFirmwareVersion(meshDeviceUpgradeStateEvent.getVersion());
                // Only a reported version that compareFirmwareVersion rates above the stored one
                // is kept and reported to the server.
                if (MeshLightUtils.compareFirmwareVersion(version, info.getFirmwareVersion())) {
                    info.setFirmwareVersion(version);
                    updateServiceDeviceVersion(info.getDeviceCode(), version);
                }
                //判断设备是否需要升级
                if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                    info.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, version));
                }
                //判断其他设备是否在升级
                if (meshDeviceUpgradeStateEvent.getUpgradeState() == 1) {
                    setOtherDeviceBroadcasts();
                }
                break;
            }
            if (sameFirmwareListAdapter != null) {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
            return;
        }
        mainDeviceNetworkUpgradeState = meshDeviceUpgradeStateEvent.getUpgradeState();
        setMainDeviceTopStateUI(meshDeviceUpgradeStateEvent.getUpgradeState());
    }

    /**
     * 设置其他绑定设备升级状态
     */
    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        boolean isUpgrading = progressButton.getState() == 5 ||
                progressButton.getState() == 1;
        rlNetworkUpgrade.setVisibility(isUpgrading ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置网络升级时间设置UI
     */
    private void setNetworkUpgradeTimeUI(boolean isOtherDevicesUpgradeButOpen) { //打开/关闭其他设备同步升级的开关
        this.isOtherDevicesUpgradeButOpen = isOtherDevicesUpgradeButOpen;
        synchronizeBut.setImageResource(isOtherDevicesUpgradeButOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    /**
     * Formats the window with two-digit fields, so start 2:0 and end 6:0 give "02:00-06:00"; when
     * isTomorrow is true the "tomorrow" label goes before the end time.
     */
    public void setSycnTimerUI() {
        StringBuilder time = new StringBuilder();
        String tomorrow = "";
        if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            tomorrow = getResources().getString(R.string.common_mix_217) + " ";
        }
        time.append(String.format("%02d:%02d", startHour, startMinute))
                .append("-")
                .append(tomorrow)
                .append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(time);
    }


    /**
     * 设置主设备网络升级状态
     *
     * @param upgradeState
     */
    private void setMainDeviceTopStateUI(int upgradeState) {
        if (progressButton.getState() == 1) //如果当前主设备正处于固件更新阶段
            return;
        if (upgradeState == 2 && isMainDeviceNeedUpgrade) { //当主设备还处于需要升级的阶段时
            progressButton.setState(5, 20);
        }

        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) { //仅当网络升级允许升级其它设备的时候在进行描述的显示
                String content;
                // State 1 shows the "upgrading" text; any other state shows the window inside the
                // mesh_upgrade044 text.
                if (upgradeState == 1) {  //升级中
                    content = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder time = new StringBuilder();
                    String tomorrow = "";
                    if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
                        tomorrow = getResources().getString(R.string.common_mix_217) + " ";
                    }
                    time.append(String.format("%02d:%02d", startHour, startMinute))
                            .append("-")
                            .append(tomorrow)
                            .append(String.format("%02d:%02d", endHour, endMinute));
                    content = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), time.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(content);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置UI状态
     */
    private void setUpgradingViewUI() {
        String text = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(text);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }

    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    private void setUpgradeFailViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * An empty version gives an empty string instead of being passed to packageFirmwareVersion.
     */
    private String getFormatVersion(String version) {
        if (StringUtil.isEmpty(version)) return "";
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    /**
     * Refreshes the list after the given delay in ms on the main thread; 0 waits for the next pass
     * of the loop.
     */
    private void delayRefreshList(long time) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, time);
    }


    //蓝牙升级 start

    /**
     * 下载固件到本地
     */
    private void downloadFirmware(String downloadFirmwareUrl) {
        showLoading(UPGRADED_TIMEOUT);
        final String path = getFolderPath() + File.separator + System.currentTimeMillis() +
                File.separator + firmware_name + "." + downloadFirmwareUrl.substring(downloadFirmwareUrl.lastIndexOf(".") + 1);
        LogUtil.e("downloadFirmware =url:" + downloadFirmwareUrl + "==meshLightUpdatePath:" + path);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        // The id kept here lets onDestroy pause the download.
        firmwareDownloadId = FileDownloader.getImpl().create(downloadFirmwareUrl)
                .setPath(path)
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
                        String fullFileMD5 = MD5Util.getFileMD5(path);
                        LogUtil.e("===baseDownloadTask===" + fullFileMD5 + "===" + fileMd5Val);
                        // The OTA goes on only when the server gave an MD5 and the file's MD5
                        // equals it; an empty server MD5 counts as failure code 9.
                        if (!StringUtil.isEmpty(fileMd5Val) && fullFileMD5.equals(fileMd5Val)) {
                            readFirmware(path);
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
                })
                .start();
    }

    /**
     * mkdir makes only the last folder, so it relies on the cache folder already existing;
     * downloadFirmware uses the returned path as is.
     */
    private String getFolderPath() {
        String pathString = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File path = new File(pathString);
        if (!path.isDirectory()) {
            path.mkdir();
        }
        return pathString;
    }

    /**
     * 读取固件
     *
     * @param filePath
     */
    private void readFirmware(String filePath) {
        try (FileInputStream inStream = new FileInputStream(filePath)) {
            firmware = new byte[inStream.available()];
            inStream.read(firmware);
            byte[] buffer = new byte[4];
            System.arraycopy(firmware, 2, buffer, 0, 4);
            tarVersion = new String(buffer);
            inStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备链接升级设备
     * 先查看是否处于连接状态
     */
    private void prepareConnectDevice() {
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo connectingDeviceInfo = MyApplication.getApp().getConnectDevice();
        if (connectingDeviceInfo != null && !StringUtil.isEmpty(mDeviceDto.getDeviceMac()) && connectingDeviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            startOta();
        } else {
            startScan();
        }
    }

    /**
     * 开启ota
     */
    private synchronized void startOta() {
        LogUtil.e("=startOta=deviceMeshId:" + deviceMeshId);
        if (upgradeStatus == DURING_UPGRADE) return;
        upgradeStatus = DURING_UPGRADE;
        getDeviceOTAState();
    }

    /**
     * Nothing removes this task on its own, so the chain goes on one second later unless all
     * handler tasks are cleared (WiCom reply, disconnect, onDestroy).
     */
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };

    /**
     * Sends the state query and moves to setDeviceOTAMode after one second whatever the answer.
     */
    private void getDeviceOTAState() {
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, new byte[]{0x20, 0x05});
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }

    /**
     * deviceMeshId goes in the last two bytes, low byte first: "300" is 0x012C, giving 0x2C then
     * 0x01. An empty id sends 0.
     */
    private void setDeviceOTAMode() {
        int type;
        if (!StringUtil.isEmpty(deviceMeshId)) {
            type = Integer.parseInt(deviceMeshId);
        } else {
            type = 0;
        }
        byte[] params = new byte[]{(byte) 0x10, (byte) 0x06, 0x00, (byte) (type & 0xff), (byte) (type >> 8 & 0xff)};
        LogUtil.e("--------set device OTA mode--------type:" + type);
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, params);
        // The firmware push follows 500 ms later.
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
     * Pushes the firmware only if readFirmware filled it.
     */
    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------");
        if (firmware != null)
            TelinkLightService.Instance().startOta(firmware);
    }

    /**
     * Scans for devices of the mesh named by the device's account, with a 15-second timeout.
     * Matches go through onLeScanInfo.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent scanEvent) {
        // Result 1 checks the found device, and result 3 starts a new scan, so scanning repeats
        // until the device is found and connected.
        switch (scanEvent.getScanResult()) {
            case 1: //扫描到设备
                onLeScanInfo(scanEvent.getDeviceInfo());
                break;
            case 2: //扫描超时
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 3: //扫描结束
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
        }
    }

    /**
     * 扫描到设备后连接当前升级设备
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
     * event handler
     *
     * @param deviceEvent device event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent deviceEvent) {
        DeviceInfo deviceInfo = (DeviceInfo) deviceEvent.getDeviceEvent().getArgs();
        switch (deviceInfo.status) {
            case 1: //设备连接上
                LogUtil.e("---STATUS_CONNECTED=");
                if (upgradeStatus == UPDATE_FAILED) return;
                loginMesh();
                break;
            case 3: //登录成功
                DeviceInfo connectDevice = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + connectDevice.serialNumber);
                // A login while no upgrade was requested is ignored; after success or failure only
                // the final view is redrawn.
                if (upgradeStatus == NOT_UPGRADED) return;
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) { //升级已结束，不再进行相关的设置
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(serverDeviceNewVersion), getFormatVersion(serverDeviceNewVersion))));
                    return;
                }
                TelinkLightService.Instance().enableNotification();
                if (!otaCompleted) {
                    startOta();
                }
                break;
            case 4: //断开连接
                LogUtil.e("=STATUS_LOGOUT=otaCompleted:" + otaCompleted);
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED) //判断当前为非升级状态执行非ota流程
                    return;
                // Clears every pending handler task, including the OTA steps, before choosing what
                // to do next.
                delayHandler.removeCallbacksAndMessages(null);
                // After a finished OTA the device is found again so its version can be read;
                // before that, a new connect attempt starts after 2 seconds.
                if (otaCompleted) {
                    //设备断开连接后，重新扫描下找到该设备，判断该设备的固件版本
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
            // The button and server are updated here, but upgradeStatus becomes UPDATE_SUCCESS
            // only after the version check in case 60.
            case 50: //OTA完成
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            case 51: //升级失败
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
            // The first progress event closes the loading view and makes this a direct, running
            // upgrade.
            case 52: //升级进度
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                connectDevice = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + connectDevice.serialNumber);
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) deviceEvent.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=progress:" + otaDeviceInfo.progress + "%");
                progressButton.setDownLoadProgress(otaDeviceInfo.progress);
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;
            case 60: //获取固件版本完成，判断是否升级成功
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                String version = ((DeviceInfo) deviceEvent.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // Success needs a finished OTA and a read-back version equal to tarVersion; on
                // success the screen reconnects to the mesh and posts FirmwareUpgradeEvent.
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
        }
    }

    /**
     * 升级成功后自动重连mesh
     */
    private void autoConnectMesh() {
        FamilyRoomInfo roomInfo = MyApplication.getApp().getFamilyRoomInfo();
        MeshClient.getInstance().autoConnect(this, roomInfo);
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, serverDeviceNewVersion, mDeviceDto));
    }

    /**
     * 登录蓝牙
     */
    private void loginMesh() {
        if (!StringUtil.isEmpty(mDeviceDto.getMeshName()) && !TextUtils.isEmpty(mDeviceDto.getMeshPassword())) {
            LogUtil.e("=loginMesh=" + " Account:" + mDeviceDto.getMeshAccount());
            TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16), Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
        }
    }


    //蓝牙升级 end


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent stateEvent) {
        if (isFinishing() || stateEvent == null) return;
        switch (stateEvent.getBlueState()) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (isFinishing() || onlineStatusEvent == null) return;
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent offLineNotifyEvent) {
        if (isFinishing()) return;
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    //sigmesh升级 start

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent updateEvent) {
        if (isFinishing()) {
            return;
        }
        SMVM_MLO_UPDATE_PARAM param = updateEvent.param;
        if (param.cmd_ack != 0) {
            return;
        }
        if (param.mode == 0) {
            return;
        }
        Date startDate = new Date(param.enter * 60 * 1000);
        Date endDate = new Date(param.exit * 60 * 1000);
        startHour = DateUtils.getHour(startDate);
        startMinute = DateUtils.getMinute(startDate);
        endHour = DateUtils.getHour(endDate);
        endMinute = DateUtils.getMinute(endDate);
        setSycnTimerUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent progressEvent) {
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !TextUtils.equals(progressEvent.param.dst.toUpperCase(),
                mDeviceDto.getDeviceMac().toUpperCase())) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        int progress = Math.abs(progressEvent.param.progress);
        // && binds tighter than ||, so this is (address set and equal) or (WiCom and MAC equal).
        if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && progressEvent.param.srcAddress ==
                Integer.parseInt(mDeviceDto.getSigmeshAddress()) || progressEvent.param.isWiCom &&
                TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(),progressEvent.param.dst.toUpperCase()) ) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            // 0xfe and 0xff (254 and 255) mean failure and 100 means success; any other value is
            // shown as progress, and the upgrading text appears once.
            if (progress == 0xfe || progress == 0xff) { //失败
                setUpgradedFailedUI(19);
            } else if (progress == 100) { //成功
                progressButton.setState(2, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
            } else {
                progressButton.setDownLoadProgress(progress);
                if (upgradeDesc.getVisibility() == View.GONE) {
                    setUpgradingViewUI();
                }
            }
            return;
        }
        if (requestOtherDeviceList == null) {
            return;
        }
        // Other devices: failure sets state 5, success clears the need-upgrade flag and stores the
        // new version, and any other value sets state 2.
        for (UpgradeOtherDeviceInfo upgradeOtherDeviceInfo : requestOtherDeviceList) {
            if (StringUtil.isEmpty(upgradeOtherDeviceInfo.getSigmeshAddress()) ||
                    progressEvent.param.srcAddress != Integer.parseInt(upgradeOtherDeviceInfo.getSigmeshAddress()))
                continue;
            if (progress == 0xfe || progress == 0xff) { //失败
                upgradeOtherDeviceInfo.setUpgradeState(5);
            } else if (progress == 100) { //成功
                upgradeOtherDeviceInfo.setFirmwareNeedUpdate(false);
                upgradeOtherDeviceInfo.setFirmwareVersion(serverDeviceNewVersion);
            } else {
                upgradeOtherDeviceInfo.setUpgradeState(2);
            }
            sameFirmwareListAdapter.notifyDataSetChanged();
            break;
        }
    }

    //sigmesh升级 end

    /**
     * 设置设备在线状态
     */
    private void setDeviceOnlineState() {
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }

    /**
     * Stays 0 until a download starts; onDestroy pauses only a nonzero id.
     */
    private int firmwareDownloadId;

    /**
     * Drops all pending handler tasks, ends the highlight timer and pauses a running download, so
     * nothing touches the views after the screen is gone.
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
        return R.layout.activity_wallpack_telink_network_upgrade;
    }

    /**
     * Chosen in initDate from the connect model, and decides which command set and UI texts are
     * used.
     */
    public enum DeviceType {
        TELINK, SIGMESH
    }
}
