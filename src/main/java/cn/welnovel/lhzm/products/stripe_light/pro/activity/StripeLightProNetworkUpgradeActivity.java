/*
 * Runs the firmware upgrade for one mesh light and lists the other lights that the server reports
 * share its firmware, along with a scheduled network-upgrade window that can be pushed to them. On
 * start it takes the device from the bundle, picks the Sigmesh or Telink path from the connect
 * model, and asks the server whether newer firmware exists. It then reads the current window from
 * the light, from the gateway shadow, or through SigmeshClient. A Telink light reached over
 * Bluetooth gets the file downloaded, MD5-checked and pushed through connect, mesh login, OTA mode
 * and OTA; with only a gateway online, the upgrade is handed to the gateway; a Sigmesh light is
 * told to update and reports progress. Replies arrive as EventBus events on the main thread and
 * share mutable fields such as upgradeStatus, the window hours and minutes, and the online flags,
 * while delayHandler carries every delayed step and timeout.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
 * 活动功能:网络升级
 */
public class StripeLightProNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {
    /**
     * Server API used for the firmware check and for reporting a light's new version after an
     * upgrade.
     */
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Loading-dialog timeout used while downloading and starting the Telink OTA: 2 × 60 × 1000 =
     * 120,000 ms.
     */
    private static final int UPGRADED_TIMEOUT = 2 * 60 * 1000;
    /**
     * Base file name for the downloaded firmware; downloadFirmware appends the extension taken
     * from the download URL.
     */
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * The light being upgraded, taken from the bundle or the application; with none, init stops
     * before any view or request is set up.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Main-thread handler for every delayed task here; several paths call
     * removeCallbacksAndMessages(null), which drops all pending tasks at once, including OTA
     * timeouts and the WiCom Wi-Fi timeout.
     */
    private Handler delayHandler = new Handler();
    /**
     * Adapter backing list; it is cleared and refilled with the same entry objects held in
     * requestOtherDeviceList, so edits made through either list show in the rows.
     */
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    /**
     * Chosen in initDate: Sigmesh, Sigmesh-Wi-Fi and WiCom connect models take the SIGMESH path,
     * everything else takes TELINK.
     */
    public DeviceType deviceType;//设备类型：Telink 或 Sigmesh
    /**
     * Cancelled before a new locate timer starts and again in onDestroy.
     */
    private Subscription observablePostion;//闪烁拥有者当前设备的超时器
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    /**
     * This and the header views below are not bound; addHeadView looks them up in the inflated
     * header, so they stay null until initView has run.
     */
    ProgressButton progressButton;
    TextView upgradeTime;
    ImageView deviceIcon;
    TextView versionContent;
    TextView upgradeState;
    ImageView ivDescription;
    LinearLayout llSameFirmwareTitle;
    TextView sameListTitle;
    TextView deviceName;
    ImageView synchronizeBut;
    TextView upgradeDesc;
    RelativeLayout rlNetworkUpgrade;
    TextView tvSynchronize;
    TextView upgradeTimeTitle;

    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;//网络升级时服务器返回的数据
    private String downloadFirmwareUrl;//固件下载地址
    private String mainDeviceCurrentVersion;//当前灯的固件版本
    private String deviceMeshId;//自定义BLE设备时获取到的meshid
    private String tarVersion;//telink升级时获取到的当前灯的版本
    private String serverDeviceNewVersion;//从服务器获取到的最新固件版本

    private boolean isNetworkUpgradeVersion;//判断该版本的固件升级需要开启网络升级
    /**
     * Recomputed by setDeviceOnlineState from the device's online flag, and also forced true when
     * a Telink OTA progress event arrives.
     */
    private boolean isMeshUpgradeFirmware;// 手机跟灯连接用于确认手机跟当前灯是否连着，true 就代表连着
    private boolean isBluetoothEnabled;//是否打开蓝牙
    private boolean isOpCofingAction;//当前是否有对设备配网
    private boolean isMainDeviceNeedUpgrade;//当前灯是否需要升级
    /**
     * Never true together with isMeshUpgradeFirmware, because setDeviceOnlineState only sets it
     * when the device itself is offline.
     */
    private boolean isGatewayUpgradeFirmware;// 手机未连着当前灯但网关在线时为 true，由网关下发升级
    /**
     * Only ever set to true, in setOtherDeviceBroadcasts; once set, starting an upgrade, opening
     * the switch and picking a time are refused on the phone path.
     */
    private boolean isOtherDeviceBroadcastsFirmware;//是否接口到其他设备广播,isMeshUpgradeFirmware==true 有效，true为 其他灯正在升级
    private boolean isOpenOtherDevicesUpgradeAction;//需要开启同步时间的行为
    /**
     * Written by setSigmeshUI, setNetworkUpgradeTimeUI and onMeshNetworkUpgradeEvent; on Telink it
     * reflects what the light or gateway last reported, not what was just requested.
     */
    private boolean isOtherDevicesUpgradeButOpen;//同步时间是否开启
    //网络升级时间通用
    private int startHour = 2;
    private int startMinute;
    private int endHour = 6;
    private int endMinute;
    /**
     * Mode read from the gateway shadow; the checks in onClick and startUpgrade treat mode 3 as a
     * reason to refuse toggling, time changes and starting an upgrade.
     */
    private int gatewayBroadcastsFirmwareMode;//网关升级模式
    /**
     * Updated from MeshNetworkUpgradeEvent and from state events for this light; startUpgrade
     * treats 1, 2 and 4 as needing the window cancelled first.
     */
    private int mainDeviceNetworkUpgradeState;//0:关闭状态; 1:开启状态; 2:网络升级进行中; ; 4:升级失败
    /**
     * Parsed from the device's mesh address on each Telink command; it keeps its last value,
     * initially 0, when the address is empty.
     */
    private int mainDeivceMeshAddress;
    /**
     * Whole firmware file read by readFirmware; onSetModeComplete pushes it only when it is
     * non-null.
     */
    private byte[] firmware;
    private String fileMd5Val;//下载的文件的MD5值

    /**
     * Set by the OTA-completed status and reset in prepareConnectDevice; after a logout it decides
     * between rescanning to verify the version and retrying the connection.
     */
    private boolean otaCompleted;
    /**
     * Telink OTA lifecycle: NOT_UPGRADED, READY_UPGRADED in prepareConnectDevice, DURING_UPGRADE
     * in startOta or on progress, then UPDATE_SUCCESS when the version read back matches, or
     * UPDATE_FAILED on OTA failure or Bluetooth off.
     */
    private int upgradeStatus = NOT_UPGRADED;
    private static final int NOT_UPGRADED = 0;
    private static final int READY_UPGRADED = 1;
    private static final int DURING_UPGRADE = 2;
    private static final int UPDATE_SUCCESS = 3;
    private static final int UPDATE_FAILED = 4;

    private CommonCenterDialog cancelUpgradeDialog;
    private CommonCenterDialog gatewayUpgradeDialog;
    /**
     * Request code for the time picker, matched in onActivityResult.
     */
    private static final int REQUESTCODE_SELECT_TIME = 1;
    /**
     * 5,000 ms loading timeout for commands whose reply comes back as an event; the reply handlers
     * dismiss the loading earlier.
     */
    private static final int SHOWLOADING_TIMEOUT = 5000;
    @Override
    protected void onGetBundle(Bundle bundle) {
        // Prefers the serialized device passed in and falls back to the application's current
        // device.
        DevicelistInfo.DeviceInfo mDeviceDtoBundle = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (null == mDeviceDtoBundle) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        } else {
            mDeviceDto = mDeviceDtoBundle;
        }
        // Without a current version, requestUpgrateInfo returns at once, so no server check is
        // made and no list is shown.
        mainDeviceCurrentVersion = bundle.getString("device_version");
        // Mesh id used by setDeviceOTAMode as the target address; an empty value sends address 0.
        deviceMeshId = bundle.getString("device_meshid");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        // Read once here; onBluetoothStateEvent keeps it in step afterwards.
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        if (mDeviceDto == null) {
            return;
        }
        // initView must run before initDate, because initDate writes to header views that
        // addHeadView only creates inside initView.
        initView();
        initDate();
        requestUpgrateInfo(false);
    }

    private void initView() {
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        sameFirmwareDeviceList = new ArrayList<>();
        // The adapter must exist before addHeadView, which attaches the header to it.
        sameFirmwareListAdapter = new MeshUpgrateSameFirmwareListAdapter(sameFirmwareDeviceList, mContext);
        rvDeviceList.setAdapter(sameFirmwareListAdapter);
        addHeadView();
        sameFirmwareListAdapter.setOnItemChildClickListener(this);
        sameFirmwareListAdapter.setOnItemClickListener(this);
        // progressButton comes from the header, so this line has to follow addHeadView.
        progressButton.setOnDownLoadButtonClickListener(this);
        if (!StringUtil.isEmpty(mDeviceDto.getLogo())) {
            Glide.with(mContext).load(mDeviceDto.getLogo()).into(deviceIcon);
        }
        if (!StringUtil.isEmpty(mDeviceDto.getDeviceName())) {
            deviceName.setText(mDeviceDto.getDeviceName());
        }
    }

    //初始化部分固定数据，比如有些显示有些隐藏；有些需要读取才能更新的数据
    private void initDate() {

        //指示灯,mesh进行普通OTA升级
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            // WiCom lights also take the Sigmesh path, so their upgrade goes through SigmeshClient
            // rather than Telink OTA.
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }

        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));
        // The online flags are set before anything reads them; every later path choice depends on
        // them.
        setDeviceOnlineState();
        // Shows the default window with the sync switch drawn closed.
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            // Sigmesh starts with the switch open, so setSigmeshUpgrade also targets the other
            // lights unless the user turns it off.
            setSigmeshUI(true);
            SigmeshUtils.setNode(mDeviceDto);
            // The reply comes back as SigmeshLightUpdateEvent, where onUpdateEvent copies the
            // window into the time fields.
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

        // Puts the configuration icon at the right end of the sync label.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_configuration);
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        // The header becomes the list's first row, so device icon, version and button scroll
        // together with the other lights.
        sameFirmwareListAdapter.addHeaderView(headView);

        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        // ivBackPage is bound from the activity layout, not the header, but shares this click
        // handler.
        ivBackPage.setOnClickListener(this);
    }

    /**
     * isCheckUpgrade is true only from the check-update button; it makes handleRequestData show a
     * toast when no upgrade is needed.
     */
    private void requestUpgrateInfo(boolean isCheckUpgrade) {
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) return;
        // Turns the stored version into the form the server expects, such as SMLOS001_A001 as
        // described at updateServiceDeviceVersion.
        String requestFirmwareVersion = MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion);

        requestApi.checkFirmwareUpdate(Http.getUserCode(), requestFirmwareVersion, mDeviceDto.getDeviceCode()).
                enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                        // The upgrade-state read goes out before the reply is processed, so device
                        // events may arrive while the list is still being built.
                        getUpgradeState();
                        handleRequestData(firmwareUpgradeInfo, isCheckUpgrade);
                    }

                    @Override
                    public void fail(int errorCode) {
                        if (isMeshUpgradeFirmware) {
                            getUpgradeState();
                        } else if (isGatewayUpgradeFirmware) {
                            getShadowData();
                        }
                    }
                });
    }

    //获取升级状态
    public void getUpgradeState() {
        //telink 和WiFi指示灯
        if (deviceType == DeviceType.TELINK) {
            if (isMeshUpgradeFirmware) {
                getUpgradeStateByTelink();
            } else if (isGatewayUpgradeFirmware) {//当网关和 灯手机都没连上时，默认是下发给网关
                //get thing shadow
                getShadowData();
            }
        } else if (deviceType == DeviceType.SIGMESH) {
            // Sigmesh reads regardless of online flags, after pointing SigmeshClient at this
            // light.
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().readUpdate();//拿到网络升级时间等状态
        }
    }

    //处理请求结果,如果手机和灯连接了，最新查询所有设备的固件升级状态
    //isNetworkUpgradeVersion 是否需要开启网络升级
    public void handleRequestData(FirmwareUpgradeInfo info, boolean isCheckUpgrade) {
        // The need flag and the other-device list are taken before the null check, so they update
        // even when no version bean comes back.
        isMainDeviceNeedUpgrade = info.isNeedUpgrade();
        requestOtherDeviceList = info.getOtherDeviceList();
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersionBean = info.getFirmwareVersion();
        // Without a version bean the version text and the list stay unchanged.
        if (firmwareVersionBean == null) return;
        // Flag 1 enables the network-upgrade features; with any other value the Telink sync switch
        // and time picker answer with a toast.
        isNetworkUpgradeVersion = firmwareVersionBean.getMeshUpgradeFlag() == 1;
        downloadFirmwareUrl = firmwareVersionBean.getDownloadUrl();
        fileMd5Val = firmwareVersionBean.getFileMd5Val();
        String deivceNewVersion = firmwareVersionBean.getVersion();
        serverDeviceNewVersion = deivceNewVersion;
        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(firmwareVersionBean.getVersion());
        } else {
            if (isCheckUpgrade) {//主动检测升级后不需要升级需要弹出Toast提示
                showToast(R.string.common_group_069);
            }
            setCurrentVersionViewUI();
        }

        // observeOn(io) moves the comparison loop off the main thread and the second observeOn
        // brings the list update back to it; the entries are edited in place.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        if (requestOtherDeviceList != null) {
                            for (UpgradeOtherDeviceInfo upgradeOtherDeviceInfo : requestOtherDeviceList) {
                                if (!StringUtil.isEmpty(serverDeviceNewVersion)) {//分别判断其他设备是否需要升级
                                    // Marks each other light as needing the update when
                                    // compareFirmwareVersion says the server version is ahead of
                                    // that light's version.
                                    boolean isNeedUpgrade = MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, upgradeOtherDeviceInfo.getFirmwareVersion());
                                    upgradeOtherDeviceInfo.setFirmwareNeedUpdate(isNeedUpgrade);
                                }
                                //不需要升级时UI状态要变为没有升级
                                if (!upgradeOtherDeviceInfo.getFirmwareNeedUpdate()) {
                                    // A light that no longer needs the update is reset to state 0
                                    // so an old progress or failure mark is not shown.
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

    //更新其他设备显示
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> upgradeOtherDeviceInfos) {

        //需要升级网络并且有其他设备时,需要把同步列表显示出来
        if (deviceType == DeviceType.SIGMESH) {
            boolean isupgradingTherEevice = false;
            // For Sigmesh the "same firmware" title row shows only when the network flag is set
            // and at least one other light exists; on Telink this method leaves its visibility
            // alone.
            if (isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty()) {
                isupgradingTherEevice = true;
            }
            llSameFirmwareTitle.setVisibility(isupgradingTherEevice ? View.VISIBLE : View.GONE);
        }

        if (upgradeOtherDeviceInfos != null) {
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(upgradeOtherDeviceInfos);
            // A delay of 0 still posts the refresh, so the adapter redraws on the next handler
            // turn after the list swap.
            delayRefreshList(0);
            // The title is formatted with the list size, for example 3 lights, or 0 when the
            // server sent no list.
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), upgradeOtherDeviceInfos.size())));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }
    }

    private void updateServiceDeviceVersion(String deviceCode, String version) {

        // The event is posted first, so listeners see the new version even if the server report
        // below fails.
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, version));//更新当前灯的固件

        String requestFirmwareVersion = MeshLightUtils.getRequestFirmwareVersion(version);//固件号+版本号--》SMLOS001_A001
        // Reported with fixed values "1.0.0" and 1; both callbacks are empty, so a failed report
        // is neither retried nor shown.
        requestApi.updateResult(deviceCode, "1.0.0", requestFirmwareVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {

            }

            @Override
            public void fail(int errorCode) {

            }
        });

    }

    //如果有服务器上最新的版本就显示升级
    private void setNewVersionViewUI(String newVersion) {
        // Button state 0 with text code 20, the same pair used when the window is closed on the
        // gateway path with code 14.
        progressButton.setState(0, 20);
        //当前版本:V1.0.0→最新版本V2.0.0
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(newVersion))));
        //不需要错误提示
        upgradeState.setText("");
    }

    //如果无需升级就显示最新版本的UI
    private void setCurrentVersionViewUI() {
        // Button state 6 with code 19 marks the light as already on the latest version.
        progressButton.setState(6, 19);
        //当前版本:V1.0.0
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null for a position without an entry, in which case the tap is
        // ignored.
        UpgradeOtherDeviceInfo upgradeOtherDeviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (upgradeOtherDeviceInfo == null) return;
        //单灯的定位和选中状态
        if (view.getId() == R.id.iv_position) {
            // The row is highlighted before the locate command goes out, so the flashing light and
            // the list match.
            setPostion(upgradeOtherDeviceInfo);
            if (deviceType == DeviceType.SIGMESH) {
                SigmeshUtils.setNode(upgradeOtherDeviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().setLocation();
            } else {
                // Telink locate needs the light's mesh address and is routed through the device or
                // the gateway according to the two online flags.
                if (StringUtil.isEmpty(upgradeOtherDeviceInfo.getMeshAddress())) return;
                CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(upgradeOtherDeviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    //闪烁拥有者当前设备，其他设备的定位全部隐藏，20秒后取消定位状态
    public void setPostion(UpgradeOtherDeviceInfo upgradeOtherDeviceInfo) {
        // A row that is already flashing is left alone, so its 20 s timer is not restarted.
        if (upgradeOtherDeviceInfo.getIsPostion()) return;
        for (UpgradeOtherDeviceInfo deviceInfo : sameFirmwareDeviceList) {
            deviceInfo.setIsPostion(false);//把其他设备的位置为设备都变为隐藏
        }
        upgradeOtherDeviceInfo.setIsPostion(true);

        sameFirmwareListAdapter.notifyDataSetChanged();
        // Cancelling the previous timer stops it from clearing the new highlight early.
        unSubscribe(observablePostion);
        // After 20 s, on the main thread, only this entry's highlight is cleared and the list
        // redrawn.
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
        // The bundle is used only by the time-picker case.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back_page:
                onBackPressed();
                break;
            case R.id.synchronize_but://开关同步其他设备时间行为--》开时弹框
                if (deviceType == DeviceType.SIGMESH) {
                    // On Sigmesh the switch is a local toggle only; nothing is sent until
                    // setSigmeshUpgrade reads it at the next upgrade.
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                } else {
                    // Telink lights need firmware flagged for network upgrade before the switch
                    // can change.
                    if (!isNetworkUpgradeVersion) {
                        showToast(R.string.mesh_upgrade047);
                        return;
                    }
                    // Turning off is refused with a dialog when the light reports state 1 on the
                    // phone path, or when the gateway reports mode 3.
                    if (isOtherDevicesUpgradeButOpen) {//准备关闭开关
                        if (isMeshUpgradeFirmware) {
                            if (mainDeviceNetworkUpgradeState == 1) {//网络升级正在进行中时弹窗提示下,提示弹框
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
                    } else {//准备打开开关，在另一个灯在升级的时候不允许打开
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

                    // The loading closes when the reply event arrives or after 5 s.
                    showLoading(SHOWLOADING_TIMEOUT);

                    if (isMeshUpgradeFirmware) {
                        // The inverted switch state is sent, but isOtherDevicesUpgradeButOpen
                        // itself only changes when the light's or gateway's reply comes back.
                        setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware) {
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                    }
                }
                break;
            case R.id.tv_synchronize:
                // The description screen receives 1 for Sigmesh and 0 for Telink.
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.upgrade_time:
                // The time picker is refused unless the firmware supports network upgrade and no
                // upgrade is running on the chosen path.
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                //当正在升级时不允许点击
                if (isMeshUpgradeFirmware) {
                    if (isOtherDeviceBroadcastsFirmware) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                    int mainDeviceUpgradeState = mainDeviceNetworkUpgradeState;
                    // States 1 and 2 of this light block changing the window.
                    if (mainDeviceUpgradeState == 1 || mainDeviceUpgradeState == 2) {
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
                // The current window is passed in so the picker opens on it; the chosen times come
                // back in onActivityResult.
                bundle.putInt("upgrade_time_start_hour", startHour);
                bundle.putInt("upgrade_time_start_minute", startMinute);
                bundle.putInt("upgrade_time_end_hour", endHour);
                bundle.putInt("upgrade_time_end_minute", endMinute);
                startForResult(bundle, REQUESTCODE_SELECT_TIME, NetworkUpgradeSeletTimeActivity.class);
                break;
        }
    }

    private void setSigmeshUI(Boolean isOpen) {
        // Stores the switch and swaps its icon without sending anything.
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    //升级按钮点击：开始升级、重试、检测更新
    @Override
    public void onClick(View v, int buttonMode) {
        switch (buttonMode) {
            case 0://开始升级
                // WiCom lamps first ask the light for its stored Wi-Fi; onDeviceConfigEvent
                // handles the reply and cancels the 6 s timeout that would otherwise show a toast.
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    showLoading();
                    delayHandler.postDelayed(() -> {
                        dismissLoading();
                        showToast(R.string.common_mix_137);
                    }, 6000);
                    // Marks the request as pending, so onDeviceConfigEvent acts only on a reply to
                    // this request.
                    isOpCofingAction = true;
                    DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                } else {
                    startUpgrade();
                }
                break;
            case 3://重试
                // Retry skips the Wi-Fi check and goes straight to startUpgrade.
                startUpgrade();
                break;
            case 6://检测更新
                requestUpgrateInfo(true);
                break;
        }
    }
    public void startUpgrade() {
        // Sigmesh posts a 30 s fallback that shows the failure toast unless onProgressEvent
        // removes it when this light first reports progress.
        if (deviceType == DeviceType.SIGMESH) {//sigmesh 的升级
            showLoading();
            setSigmeshUpgrade();
            delayHandler.postDelayed(sigmeshUpgradeRunnable, 30 * 1000);
            return;//对方是否需要升级不需要写在这里进行判断
        }
        //在此判断是否开启了网络升级，如果当前正在升级，不允许点击升级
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
        // States 1, 2 and 4 open a dialog whose cancel callback turns the window off first and
        // then, 2 s later, runs mainDeviceUpgrade.
        if (mainDeviceNetworkUpgradeState == 1 || mainDeviceNetworkUpgradeState == 2 || mainDeviceNetworkUpgradeState == 4) {//网络升级时间内弹框
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
        } else {
            mainDeviceUpgrade();
        }
    }
    //WiFi灯直连方式
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Acts only while the screen is in front and a Wi-Fi request from the start button is
        // pending; the flag is cleared so a second reply is ignored.
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            // Drops every pending delayed task, including the 6 s timeout posted by the start
            // button.
            delayHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            //设备没有WiFi信息时先去配网，否则直接升级
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> wifiList = event.smvm_mlo_wifi.ssidPaw;
            // With no stored network the user is sent to Wi-Fi setup with index 0 instead of
            // upgrading; otherwise the upgrade starts.
            if (wifiList == null || wifiList.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            } else {
                startUpgrade();
            }
        }
    }

    private void setSigmeshUpgrade() {
        // Each SigmeshClient command below follows a setNode call that selects its target, so the
        // setNode-then-command order matters.
        SigmeshUtils.setNode(mDeviceDto);//设置当前设备为升级对象
        // This light is sent true as the first argument and the other lights false, all with the
        // same window.
        SigmeshClient.getInstance().updateFirmware(true, startHour, startMinute, endHour, endMinute);
        // With the switch closed only this light is told to update.
        if (!isOtherDevicesUpgradeButOpen) return;
        if (requestOtherDeviceList != null) {
            for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());//设置其他设备为升级对象
                // Each other light gets a time sync before its update command.
                SigmeshClient.getInstance().syncTime();
                SigmeshClient.getInstance().updateFirmware(false, startHour, startMinute, endHour, endMinute);
            }
        }
    }

    //手机连着当前灯时下载固件本地升级，否则交给网关升级
    //释义：mainDeviceNetworkUpgradeState当前设备的网络升级状态，开启或进行中
    private void mainDeviceUpgrade() {
        if (isMeshUpgradeFirmware) {
            // State 2 returns silently, so a tap during a running network upgrade does nothing.
            if (mainDeviceNetworkUpgradeState == 2) {//网络升级进行中时不处理
                return;
            }
            if (StringUtil.isEmpty(downloadFirmwareUrl)) {
                // A missing download URL shows the failure UI with code 18 instead of downloading.
                setUpgradedFailedUI(18);
                return;
            }
            upgradeDesc.setVisibility(View.GONE);
            downloadFirmware(downloadFirmwareUrl);//本地升级
        } else if (isGatewayUpgradeFirmware) {
            // With only a gateway online, the user confirms before the gateway is told to upgrade.
            gatewayUpgradeDialog();
        } else {
            showToast(R.string.mesh_upgrade034);
        }
    }

    /**
     * Puts the button in state 3 with the given code; the codes passed in this class are 4, 5, 9,
     * 18 and 19.
     */
    private void setUpgradedFailedUI(int errCodeStr) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, errCodeStr);
    }

    //网关升级提示框
    private void gatewayUpgradeDialog() {
        String title = getResources().getString(R.string.mesh_upgrade028);
        String content = getResources().getString(R.string.mesh_upgrade029);
        String rightText = getResources().getString(R.string.common_group_021);

        gatewayUpgradeDialog = new CommonCenterDialog(mContext, title, content, rightText, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                showLoading(SHOWLOADING_TIMEOUT);
                // Confirming enables the gateway window with the current hours and minutes.
                sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, true);
            }

            @Override
            public void onCancel() {

            }
        });
        gatewayUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
        gatewayUpgradeDialog.show();
    }

    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int enterHour, int enterMinute, boolean isOpenOrClose) {
        // First writes the window to the light through CommonLightClient with the enable flag
        // false, which also clears isOpenOtherDevicesUpgradeAction; the gateway then receives the
        // real flag.
        setNetworkUpgradeInfo(false, startHour, startMinute, enterHour, enterMinute);

        // Repackages the server version into the form named in the trailing note, such as
        // SMLOS001_A000.
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);//修正版本格式 SMLOS001_A000

        LogUtil.e("=gatewayUpgrade=version:" + version + "=downloadFirmwareUrl:"
                + downloadFirmwareUrl + "=start" + startHour + ":" + startMinute + "=end:" + enterHour + ":" + enterMinute + "=enabled:" + isOpenOrClose);

        // The gateway receives version, URL, window, MD5 and enable flag; its state comes back
        // later as shadow data in thingsShadowInfo.
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMinute, enterHour, enterMinute, fileMd5Val, isOpenOrClose);
    }

    //向在线的网关请求影子数据
    public void getShadowData() {
        // Asks every gateway marked online in the shared state map; each reply arrives separately
        // as MqttGatewayInfoEvent.
        for (Map.Entry<String, Boolean> entry : AWSIotConfig.gatewayStateList.entrySet()) {
            if (entry.getValue()) {
                String iotid = entry.getKey();
                LogUtil.e("================getThingsShadow==========" + iotid);
                GatewayUtils.getInstance().getThingsShadow(iotid);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent mqttGatewayConnectEvent) {
        if (isFinishing()) return;
        // The loading closes even when the shadow is then ignored.
        dismissLoading();
        LogUtil.e("================getThingsShadow==========" + mqttGatewayConnectEvent.getShadowInfo());
        // Shadow data is ignored once the phone reaches the light directly.
        if (isMeshUpgradeFirmware) return;
        GatewayShadowInfo shadowInfo = mqttGatewayConnectEvent.getShadowInfo();
        if (shadowInfo == null) return;
        GatewayShadowInfo.MeshUp meshUp = shadowInfo.getMeshup();
        if (meshUp == null) return;
        gatewayBroadcastsFirmwareMode = meshUp.getMode();//获取当前升级模式--》在升级时间内,开启或未开启,在升级中
        String url = meshUp.getUrl();

        // Both URLs are needed for the firmware comparison; if either is missing the shadow
        // changes nothing except the stored mode.
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(downloadFirmwareUrl)) {
            return;
        }
        // When the gateway holds the same firmware its window is shown; otherwise the light itself
        // is asked for its state.
        if (isSameFirmware(downloadFirmwareUrl, url)) {
            setGatewayUpgradeUI(meshUp);
        } else {
            getUpgradeStateByTelink();
        }
    }

    private boolean isSameFirmware(String downloadFirmwareUrl, String url) {
        // Takes the text between the last '/' and the last '_', then its last '_' segment. For
        // example, a name ending /SMLOS001_A007_1.bin gives /SMLOS001_A007 and then _A007. Each
        // URL needs a '/' before its last '_' and another '_' between them.
        String fireless = downloadFirmwareUrl.substring(downloadFirmwareUrl.lastIndexOf('/'), downloadFirmwareUrl.lastIndexOf('_'));
        String fireVersioin = fireless.substring(fireless.lastIndexOf("_"));//例如_A000

        String uirless = url.substring(url.lastIndexOf('/'), url.lastIndexOf('_'));
        String urlVersion = uirless.substring(uirless.lastIndexOf("_"));//例如_A000

        LogUtil.e("=======isSameFirmware=======" + fireVersioin + "=====" + urlVersion);
        return fireVersioin.equals(urlVersion);
    }

    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshUp) {
        // Any mode above 0 counts as an open window.
        boolean isOpen = meshUp.getMode() > 0;
        String enter = meshUp.getEnter();
        String exit = meshUp.getExit();
        // Shadow times come as "hour,minute" and overwrite the window fields only when present.
        if (!StringUtil.isEmpty(enter))
            splitShadowTimeInfo(enter, true);
        if (!StringUtil.isEmpty(exit))
            splitShadowTimeInfo(exit, false);

        setNetworkUpgradeTimeUI(isOpen);
        //网关升级显示升级描述的逻辑
        upgradeDesc.setVisibility(isOpen ? View.VISIBLE : View.GONE);

        if (isOpen) {
            // When checkCurrentTimeAndTimeDomainConflict reports true, a light that needs the
            // update shows state 5 if its network state is 2 and state 4 otherwise, both with code
            // 17, and the description switches to the in-window text.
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
                // Outside that case the description shows the window, for example 02:00-06:00,
                // with the next-day label inserted before the end time when isTomorrow reports
                // true.
                String startTime = String.format("%02d:%02d", startHour, startMinute);
                StringBuilder builder = new StringBuilder();
                String temp = "";
                if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {//是否次日
                    temp = getResources().getString(R.string.common_mix_217) + " ";
                }
                String endTime = String.format("%02d:%02d", endHour, endMinute);

                builder.append(startTime).append("-").append(temp).append(endTime);

                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), builder.toString())));
            }
        } else {
            // A closed window restores button state 0 with code 14 for a light that needs the
            // update, and hides the description.
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }

    //拆分时间
    private void splitShadowTimeInfo(String info, boolean isStart) {
        // For example "2,30" sets hour 2 and minute 30; fewer than two parts leave the fields
        // unchanged.
        String[] data = info.split(",");
        if (data.length >= 2) {
            if (isStart) {
                startHour = Integer.parseInt(data[0]);
                startMinute = Integer.parseInt(data[1]);
            } else {
                endHour = Integer.parseInt(data[0]);
                endMinute = Integer.parseInt(data[1]);
            }
        }
    }

    //设置网络升级时间, 是否在其他设备升级时更新时间
    private void setNetworkUpgradeInfo(boolean isOpenOtherDevicesUpgradeAction,
                                       int startHour, int startMinute, int enterHour, int enterMinute) {
        // An empty mesh address leaves the previous address, initially 0, as the target.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        // The field keeps the caller's value so onMeshNetworkUpgradeEvent can toast when the light
        // reports the switch still closed; on the gateway path only the local parameter is then
        // forced to false.
        this.isOpenOtherDevicesUpgradeAction = isOpenOtherDevicesUpgradeAction;
        if (isGatewayUpgradeFirmware) isOpenOtherDevicesUpgradeAction = false;
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, isOpenOtherDevicesUpgradeAction,
                startHour, startMinute, enterHour, enterMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

        // Only the phone path reads the setting back; the reply arrives as MeshNetworkUpgradeEvent
        // and refreshes the switch and window.
        if (isMeshUpgradeFirmware)
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    //网络升级时间选择返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            int startHourInfo = bundle.getInt("upgrade_time_start_hour");
            int startMinuteInfo = bundle.getInt("upgrade_time_start_minute");
            int endHourInfo = bundle.getInt("upgrade_time_end_hour");
            int endMinuteInfo = bundle.getInt("upgrade_time_end_minute");

            // Sigmesh only stores and shows the new window; setSigmeshUpgrade sends it at the next
            // upgrade.
            if (deviceType == DeviceType.SIGMESH) {//sigMesh单独处理
                startHour = startHourInfo;
                startMinute = startMinuteInfo;
                endHour = endHourInfo;
                endMinute = endMinuteInfo;
                setSycnTimerUI();
                return;
            } else {
                // Telink sends the new window at once with the switch's current state; the window
                // fields change only when the reply event comes back.
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(isOtherDevicesUpgradeButOpen, startHourInfo, startMinuteInfo, endHourInfo, endMinuteInfo);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHourInfo, startMinuteInfo, endHourInfo, endMinuteInfo, isOtherDevicesUpgradeButOpen);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        // During a phone-driven OTA, back asks for confirmation; the cancel callback finishes the
        // screen and confirm keeps it open.
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) {
            String title = getResources().getString(R.string.mesh_upgrade022);
            showCancelUpgradeDialog(title);
        } else {
            super.onBackPressed();
        }
    }

    private void showCancelUpgradeDialog(String title) {
        String leftText = getResources().getString(R.string.mesh_upgrade024);
        String rightText = getResources().getString(R.string.mesh_upgrade023);

        cancelUpgradeDialog = new CommonCenterDialog(mContext, title, leftText, rightText, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                // Closes through AppManager rather than super.onBackPressed, so the check above is
                // not repeated.
                AppManager.getAppManager().finishActivity(StripeLightProNetworkUpgradeActivity.class);
            }
        });
        cancelUpgradeDialog.show();
        // The confirm colour is set after show on the shown dialog.
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    //点击更新按钮 或 打开网络升级开关的处理逻辑
    private void showCancelNetworkUpgradeDialog(String title, boolean isClickUpgradeBut) {
        String leftText = getResources().getString(R.string.mesh_upgrade024);
        String rightText = getResources().getString(R.string.mesh_upgrade023);

        cancelUpgradeDialog = new CommonCenterDialog(mContext, title, leftText, rightText, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {//延时执行，否则UI会被弹框挡住
                // From the upgrade button, the window is switched off, then 2 s later the loading
                // closes and mainDeviceUpgrade runs; clearing delayHandler before then drops that
                // step.
                if (isClickUpgradeBut) {//发送取消网络升级的指令
                    showLoading(SHOWLOADING_TIMEOUT);
                    //取消当前灯的网络升级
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
                } else {//主动取关网络升级的开关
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

    /************************** 以下是Telink升级的逻辑 **********************/
    private void getUpgradeStateByTelink() {

        // An empty mesh address sends nothing; otherwise the reply arrives as
        // MeshNetworkUpgradeEvent.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent meshNetworkUpgradeEvent) {
        if (isFinishing()) return;
        // The loading is dismissed before the address check, so a reply for another light also
        // ends it.
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;

        // Only replies for this light's mesh address change the screen.
        if (meshNetworkUpgradeEvent.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) return;

        MeshNetworkUpgradeInfo networkUpgradeInfo = meshNetworkUpgradeEvent.getNetworkUpgradeInfo();
        if (networkUpgradeInfo == null) return;
        boolean isOpen = networkUpgradeInfo.isEnabled();
        // The light's reported window replaces the local one before the UI below reads it.
        startHour = networkUpgradeInfo.getStartHour();
        startMinute = networkUpgradeInfo.getStartMinute();
        endHour = networkUpgradeInfo.getEndHour();
        endMinute = networkUpgradeInfo.getEndMinute();

        int networkState = networkUpgradeInfo.getNetworkState();//设备是否正在升级中
        int state = networkUpgradeInfo.getState();//当前设备的升级状态

        isOtherDevicesUpgradeButOpen = isOpen;//控制是否更新其他设备时间的开关
        mainDeviceNetworkUpgradeState = state;// 灯的网络升级状态

        setMainDeviceTopStateUI(state);
        setNetworkUpgradeTimeUI(isOpen);

        //想要开启同步但灯上报未开启时提示
        if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen) {
            showToast(R.string.mesh_upgrade043);
        }

        if (networkState == 1 && state != 1) {//灯上报有设备在升级，但又不是主动升级方，统一禁用开关按钮
            setOtherDeviceBroadcasts();
        }
    }

    //网络升级结果回调,其他灯升级完成后也需要更新服务器
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent meshDeviceUpgradeStateEvent) {
        // Also arrives while the phone is not connected to this light, because other lights'
        // upgrade broadcasts are forwarded as well.
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + meshDeviceUpgradeStateEvent.toString());
        //手机跟当前灯没连接的时候，依然会收到其他灯升级或开启网络升级成功的广播
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        // Events for other lamps only update their list entry. Entries with no mesh address are
        // skipped.
        if (meshDeviceUpgradeStateEvent.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            for (UpgradeOtherDeviceInfo deviceInfo : sameFirmwareDeviceList) {
                if (StringUtil.isEmpty(deviceInfo.getMeshAddress()) || meshDeviceUpgradeStateEvent.getMeshAddress() != Integer.parseInt(deviceInfo.getMeshAddress())) continue;

                // Only the first matching row is updated, then the loop stops.
                deviceInfo.setUpgradeState(meshDeviceUpgradeStateEvent.getUpgradeState());
                //获取的版本号需要如下处理 V1.0.7-->SMLOS001_A007
                String version = MeshLightUtils.packageFirmwareVersion(meshDeviceUpgradeStateEvent.getVersion());
                // The reported version replaces the stored one only when compareFirmwareVersion
                // says it is newer; the server is then told about that light.
                boolean isUpgraded = MeshLightUtils.compareFirmwareVersion(version, deviceInfo.getFirmwareVersion());
                if (isUpgraded) {//其他设备升级成功后要直接显示最新的版本号,同时修改服务端数据
                    deviceInfo.setFirmwareVersion(version);
                    updateServiceDeviceVersion(deviceInfo.getDeviceCode(), version);
                }

                // Whether the row still needs the update is recomputed against the server's newest
                // version.
                if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                    boolean isNeedUpgrade = MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, version);
                    deviceInfo.setFirmwareNeedUpdate(isNeedUpgrade);
                }

                // A light reporting state 1 means another light is broadcasting, so the start and
                // switch controls are disabled.
                if (meshDeviceUpgradeStateEvent.getUpgradeState() == 1) {
                    setOtherDeviceBroadcasts();
                }
                break;
            }
            if (sameFirmwareListAdapter != null)
                sameFirmwareListAdapter.notifyDataSetChanged();
            return;
        }
        //开启，升级中（可能是手机主动升级，可能是另一个手机升级）
        mainDeviceNetworkUpgradeState = meshDeviceUpgradeStateEvent.getUpgradeState();
        setMainDeviceTopStateUI(meshDeviceUpgradeStateEvent.getUpgradeState());
    }

    //统一禁用其他设备的
    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        // The network-upgrade panel hides when the button is in state 5 or 1 and shows in any
        // other state.
        boolean isRetry = progressButton.getState() == 5 || progressButton.getState() == 1;
        //直接以progressButton.getState() 决定是否可见
        rlNetworkUpgrade.setVisibility(isRetry ? View.GONE : View.VISIBLE);
    }

    private void setNetworkUpgradeTimeUI(boolean isOpen) {
        // Stores the switch, swaps its icon and redraws the window text from the current fields.
        isOtherDevicesUpgradeButOpen = isOpen;//保存开关状态
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    public void setSycnTimerUI() {
        StringBuilder builder = new StringBuilder();
        String temp = "";
        // For example 22:00 to 06:00 gives 22:00-<next-day label> 06:00 when isTomorrow reports
        // the window crosses into the next day.
        if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            temp = getResources().getString(R.string.common_mix_217) + " ";
        }
        String startTime = String.format("%02d:%02d", startHour, startMinute);
        String endTime = String.format("%02d:%02d", endHour, endMinute);

        builder.append(startTime).append("-").append(temp).append(endTime);
        upgradeTime.setText(builder);//更新UI显示
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing() || event == null) return;
        switch (event.getBlueState()) {
            case BluetoothAdapter.STATE_TURNING_ON:
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                break;
            case BluetoothAdapter.STATE_OFF:
                // Bluetooth off marks the light offline and recomputes the paths, so the gateway
                // path can take over if a gateway is online.
                isBluetoothEnabled = false;
                mDeviceDto.setDeviceOnLine(false);
                setDeviceOnlineState();
                // An OTA in progress is marked failed at once because its link is gone.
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
     * 下载固件，校验MD5后读取固件并开始OTA
     *
     * @param url
     */
    private void downloadFirmware(String url) {
        // The 120 s loading covers the download, the MD5 check and the start of the OTA.
        showLoading(UPGRADED_TIMEOUT);
        // The path is cache/firmware/<current millis>/mesh_light_firmware.<ext>; for a URL ending
        // .bin the file is mesh_light_firmware.bin in a fresh timestamp folder.
        final String meshLightUpdatePath = getFolderPath() + File.separator
                + System.currentTimeMillis() + File.separator + firmware_name + "." +
                url.substring(url.lastIndexOf(".") + 1);

        LogUtil.e("downloadFirmware =url:" + url + "==meshLightUpdatePath:" + meshLightUpdatePath);
        File updatePathFile = new File(meshLightUpdatePath);
        if (updatePathFile.exists()) {
            updatePathFile.delete();
        }

        // The id is kept so onDestroy can pause a download still running.
        firmwareDownloadId = FileDownloader.getImpl().create(url).setPath(meshLightUpdatePath)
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
                    protected void completed(BaseDownloadTask baseDownloadTask) {
                        LogUtil.e("=Downloader completed=");
                        String downloadFileMD5 = MD5Util.getFileMD5(meshLightUpdatePath);
                        LogUtil.e("===baseDownloadTask===" + downloadFileMD5 + "===" + fileMd5Val);
                        // An empty server MD5 counts as a mismatch, so the upgrade fails with code
                        // 9 instead of pushing an unchecked file.
                        if (!StringUtil.isEmpty(fileMd5Val) && downloadFileMD5.equals(fileMd5Val)) {
                            // The file is read before connecting, because startOta pushes the
                            // firmware bytes held in the field.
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
     * get firmware file folder.
     *
     * @return File Path
     */
    private String getFolderPath() {
        String dirPath = StorageUtils.getCacheDirectory(mContext) + "/firmware";

        File destDir = new File(dirPath);
        // mkdir creates only this last folder inside the cache directory.
        if (!destDir.isDirectory()) {
            destDir.mkdir();
        }
        return dirPath;
    }

    // read the firmware in a byte array for later use.
    private void readFirmware(String path) {
        try (InputStream instream = new FileInputStream(path)) {

            // Reads the whole file into firmware in one call.
            firmware = new byte[instream.available()];
            instream.read(firmware);

            byte[] versionBytes = new byte[4];
            // Bytes 2 to 5 become tarVersion, which must later equal the firmware revision the
            // light reports for the OTA to count as successful.
            System.arraycopy(firmware, 2, versionBytes, 0, 4);
            tarVersion = new String(versionBytes);

            instream.close();
        } catch (IOException ex) {
            // On a read error the bytes may stay unset, and onSetModeComplete skips the push while
            // they are null.
            ex.printStackTrace();
        }
    }

    //如果Telink 在连接发现原来没有mac地址，导致空指针。
    private void prepareConnectDevice() {
        // Resets the OTA state so a retry starts from a clean cycle.
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo mesh = MyApplication.getApp().getConnectDevice();
        // If the phone is already connected to this light (serial number equal to the MAC,
        // ignoring case) the OTA starts directly; otherwise a scan finds and connects it.
        if (mesh != null && !StringUtil.isEmpty(mDeviceDto.getDeviceMac()) && mesh.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            startOta();
        } else {
            startScan();
        }
    }

    private synchronized void startOta() {
        LogUtil.e("=startOta=" + "deviceMeshId:" + deviceMeshId);
        // synchronized together with this guard stops the direct start and the login event from
        // starting the OTA twice.
        if (upgradeStatus == DURING_UPGRADE) {
            return;
        }
        upgradeStatus = DURING_UPGRADE;
        getDeviceOTAState();
    }


    /**
     * get device OTA state
     */
    private void getDeviceOTAState() {
        // The query is sent without waiting for an answer; after 1 s the OTA-mode step runs
        // regardless.
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xc7, 0,
                new byte[]{0x20, 0x05});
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
     * set reset device OTA mode
     */
    private void setDeviceOTAMode() {
        // An empty mesh id sends meshAddress 0.
        int meshAddress = 0;
        if (!StringUtil.isEmpty(deviceMeshId)) {
            // For example a mesh id of "300" (0x012C) gives cmdBody[3] = 0x2C and cmdBody[4] =
            // 0x01; bits above the low 16 are not sent.
            meshAddress = Integer.parseInt(deviceMeshId);
        }
        byte[] cmdBody = new byte[5];
        cmdBody[0] = 0x10;
        cmdBody[1] = 0x06;

        cmdBody[2] = 0;

        cmdBody[3] = (byte) (meshAddress & 0xFF);
        cmdBody[4] = (byte) ((meshAddress >> 8) & 0xFF);

        LogUtil.e("--------set device OTA mode--------" + "meshAddress:" + meshAddress);
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xc7, 0, cmdBody);

        // proceed to push the firmware after 500ms without waiting for a reply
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
        // Pushes the bytes from readFirmware; progress, completion and failure come back as
        // MeshDeviceEvent statuses 52, 50 and 51.
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    private void startScan() {
        LogUtil.e("=startScan=");
        // Marks the scan as adding a device and idles the service before scanning, filtered by the
        // light's mesh account, for 15 s.
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(mDeviceDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {
        switch (event.getScanResult()) {
            case 2://LE_SCAN_TIMEOUT
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 3://LE_SCAN_COMPLETED
                // A completed scan starts a new one, so scanning repeats until onLeScanInfo finds
                // the light or the screen goes away.
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
            case 1://扫描到设备
                onLeScanInfo(event.getDeviceInfo());
                break;
        }
    }

    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("=onLeScanInfo=" + deviceInfo.serialNumber + "---" + mDeviceDto.getDeviceMac());
        // Matches the advertised serial number to the stored MAC, then idles scanning and connects
        // to the advertised address with argument 20.
        if (deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {//mac地址忽略大小写
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("\u8fde\u63a5\u5f53\u524d\u5347\u7ea7\u8bbe\u5907--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + mDeviceDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        // The status is read from the event arguments, cast to DeviceInfo, before choosing the
        // case.
        int eventType = ((DeviceInfo) (event.getDeviceEvent().getArgs())).status;
        switch (eventType) {
            case 60:// STATUS_GET_FIRMWARE_COMPLETED, read version completed
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                DeviceInfo curDeviceInfo = ((DeviceInfo) (event.getDeviceEvent().getArgs()));
                String version = curDeviceInfo.firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // Success requires both a completed OTA and a read-back revision equal to
                // tarVersion from the file; a mismatch leaves the status unchanged.
                if (otaCompleted && tarVersion.equals(version)) {
                    upgradeStatus = UPDATE_SUCCESS;
                    LogUtil.e("------------ota success------------------");
                    // After success the server version becomes the current one and the other
                    // lights' list is refreshed.
                    mainDeviceCurrentVersion = serverDeviceNewVersion;
                    isNetworkUpgradeVersion = true;

                    llSameFirmwareTitle.setVisibility(View.VISIBLE);
                    upgradeDesc.setVisibility(View.GONE);//升级成功后隐藏该选项
                    updateOtherDeviceListViewUI(requestOtherDeviceList);
                }
                break;
            case 1:// STATUS_CONNECTED
                LogUtil.e("---STATUS_CONNECTED=");
                // A connection logs into the mesh unless the OTA already failed.
                if (upgradeStatus != UPDATE_FAILED)
                    loginMesh();
                break;
            case 3: {// STATUS_LOGIN
                DeviceInfo mesh = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=" + "Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + mesh.serialNumber);

                // Logins while no upgrade is pending are ignored, so normal reconnects do not
                // start an OTA.
                if (upgradeStatus == NOT_UPGRADED) {
                    return;
                }

                // After success or failure, a login shows button state 2 and the server version as
                // both current and latest.
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    progressButton.setState(2, 7);
                    //当前版本和最新版本都显示服务器上的最新版本
                    String currentVersion = getFormatVersion(serverDeviceNewVersion);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), currentVersion, getFormatVersion(serverDeviceNewVersion))));
                    return;
                }
                // Notifications are enabled before the OTA so its progress and status reports
                // reach the app.
                TelinkLightService.Instance().enableNotification();
                if (!otaCompleted) {
                    startOta();
                }
            }
            break;
            case 52:// STATUS_OTA_PROGRESS
                // The first progress report closes the download loading.
                if (mLoading.isShowing()) dismissLoading();
                //给进度条赋值
                setUpgradingViewUI();
                DeviceInfo mesh = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=" + "Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + mesh.serialNumber);
                OtaDeviceInfo otaInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=" + "progress:" + otaInfo.progress + "%");
                progressButton.setDownLoadProgress(otaInfo.progress);
                // Progress proves the phone reaches the light, so the phone path is selected and
                // the status set to in progress.
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;

            case 50:// STATUS_OTA_COMPLETED, upgrade firmware completed.
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                // Completion only marks the OTA done; final success is decided at status 60 after
                // reconnecting and reading the version.
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;//升级成功后不在需要升级
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                // The server is told about the new version as soon as the push completes.
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            case 51:// STATUS_OTA_FAILURE，升级失败后显示版本UI
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
            case 4:// STATUS_LOGOUT
                LogUtil.e("=STATUS_LOGOUT=" + "otaCompleted:" + otaCompleted);
                // Logouts after success or before any upgrade are ignored.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED)
                    return;
                // Pending timers, such as the OTA-mode steps, are dropped before reconnecting.
                delayHandler.removeCallbacksAndMessages(null);
                // After completion, rescan and reconnect to read the new version; before
                // completion, retry the whole connection after 2 s.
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
            case 61:// STATUS_GET_FIRMWARE_FAILURE，读取当前固件版本时失败
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                // Failure to read the version shows the failure UI with code 4.
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
        }
    }

    private void loginMesh() {
        // Login needs a mesh name and password; the account and password are converted to 16-byte
        // arrays by Strings.stringToBytes.
        if (StringUtil.isEmpty(mDeviceDto.getMeshName()) || TextUtils.isEmpty(mDeviceDto.getMeshPassword()))
            return;
        //登录mesh网络
        byte[] source = Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16);
        byte[] meshPwd = Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16);
        LogUtil.e("=loginMesh=" + " Account:" + mDeviceDto.getMeshAccount());
        TelinkLightService.Instance().login(source, meshPwd);
    }

    private void setMainDeviceTopStateUI(int state) {
        //更新中时不能操作任何东西
        if (progressButton.getState() == 1)
            return;
        // State 2 puts a light that needs the update into button state 5 with code 20.
        if (state == 2 && isMainDeviceNeedUpgrade) {//灯正在升级中，需要升级的灯，按钮需变成可点击
            progressButton.setState(5, 20);
        }

        // The description is managed here only on the phone path: state 1 shows a fixed text, any
        // other state shows the window, and a closed switch hides it.
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                String descText = "";
                if (state == 1) {
                    descText = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder builder = new StringBuilder();
                    String temp = "";
                    //计算是否次日
                    if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
                        temp = getResources().getString(R.string.common_mix_217) + " ";
                    }
                    String startTime = String.format("%02d:%02d", startHour, startMinute);
                    String endTime = String.format("%02d:%02d", endHour, endMinute);
                    builder.append(startTime).append("-").append(temp).append(endTime);
                    descText = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), builder.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(descText);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    private void setUpgradingViewUI() {
        // Sigmesh and Telink use different in-progress texts; the version line shows the version
        // being installed.
        String upgradingText = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(upgradingText);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }

    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    private void setUpgradeFailViewUI() {
        // Failure shows the light's current version next to the server's latest version.
        String currentVersion = getFormatVersion(mainDeviceCurrentVersion);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), currentVersion, getFormatVersion(serverDeviceNewVersion))));
    }

    //设置版本格式为Android显示用
    private String getFormatVersion(String currentVersion) {
        // Empty or null versions show as an empty string instead of being packaged.
        if (StringUtil.isEmpty(currentVersion)) return "";
        return MeshLightUtils.packageFirmwareVersion(currentVersion);
    }
    /**
     * Posted for 30 s by startUpgrade on Sigmesh; onProgressEvent removes it as soon as this light
     * reports.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };

    /**
     * Posts the adapter refresh through delayHandler, so it is dropped if the handler is cleared
     * first.
     */
    private void delayRefreshList(long delayTime) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, delayTime);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing() || event == null) return;
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;

        // Only this light's address counts; the event sets either the gateway flag or the device
        // flag, then the paths are recomputed.
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            if (event.isGateway()) {
                mDeviceDto.setGatewayOnLine(event.isConnected());
            } else {
                mDeviceDto.setDeviceOnLine(event.isConnected());
            }
            //设置设备在线或不在线
            setDeviceOnlineState();
        }
    }
    //网关主动下线，或者数据发送超时后，指示灯会离线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent offLineNotifyEvent) {
        if (isFinishing()) return;
        // Any offline notice marks this light offline, regardless of the address it came from.
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    //读取到网络升级时间
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {

        if (isFinishing()) return;
        SMVM_MLO_UPDATE_PARAM updateParam = event.param;
        // Replies with a non-zero ack or mode 0 leave the window unchanged.
        if (updateParam.cmd_ack != 0) return;
        if (updateParam.mode == 0) return;//0:关闭状态, 1:开启状态; 2:网络升级进行中, 3:网络升级成功; 4:网络升级失败
        // enter and exit are minute counts turned into Dates by multiplying by 60,000; for example
        // 150 gives 9,000,000 ms, and DateUtils reads the hour and minute from it.
        Date startTime = new Date(updateParam.enter * 60 * 1000);
        Date endTime = new Date(updateParam.exit * 60 * 1000);

        startHour = DateUtils.getHour(startTime);
        startMinute = DateUtils.getMinute(startTime);
        endHour = DateUtils.getHour(endTime);
        endMinute = DateUtils.getMinute(endTime);

        setSycnTimerUI();
    }

    //显示指示灯（含WiFi指示灯）的升级进度
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        // For WiCom lights, reports addressed to another MAC are ignored before anything else.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !TextUtils.equals(event.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase())) {
            return;
        }
        if (isFinishing()) return;
        // The absolute value is used; 254 and 255 mean failure, 100 means done, and other values
        // are progress.
        int res = Math.abs(event.param.progress);
        //当前灯的sigmesh地址或WiFi灯的mac匹配时更新当前灯
        if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress()) ||
                event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), event.param.dst.toUpperCase())) {
            //更新当前灯
            dismissLoading();
            // Any report for this light cancels the 30 s fallback toast.
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            // Failure shows code 19; 100 shows state 2 with code 6 and reports the new version to
            // the server.
            if (res == 254 || res == 255) {
                setUpgradedFailedUI(19);
            } else if (res == 100) {
                progressButton.setState(2, 6);
                setUpgradeSuccessViewUI();
                //指示灯上报更新成功后手动更新服务器；
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
            } else {
                progressButton.setDownLoadProgress(res);
                //收到设备进度时才显示升级描述
                if (upgradeDesc.getVisibility() == View.GONE)
                    setUpgradingViewUI();
            }
        } else if (requestOtherDeviceList != null) {//更新其他灯
            // Other lights are matched by Sigmesh address; failure sets state 5, progress state 2,
            // and 100 marks the light as up to date on the server's version.
            for (UpgradeOtherDeviceInfo otherDeviceInfo : requestOtherDeviceList) {
                if (StringUtil.isEmpty(otherDeviceInfo.getSigmeshAddress()) || event.param.srcAddress != Integer.parseInt(otherDeviceInfo.getSigmeshAddress()))
                    continue;
                if (res == 254 || res == 255) {
                    otherDeviceInfo.setUpgradeState(5);
                } else if (res == 100) {//设置其他灯是否需要升级, 修改为最新的版本号
                    otherDeviceInfo.setFirmwareNeedUpdate(false);
                    otherDeviceInfo.setFirmwareVersion(serverDeviceNewVersion);
                } else {
                    otherDeviceInfo.setUpgradeState(2);
                }
                sameFirmwareListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    //判断设备是否在线,还要判断是否要连手机
    private void setDeviceOnlineState() {
        // The phone path wins whenever the device is online; the gateway path applies only when
        // the device is offline and a gateway is online.
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }

    /**
     * Stays 0 until downloadFirmware starts a task; onDestroy pauses only a non-zero id.
     */
    private int firmwareDownloadId;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending delayed task so no timeout or retry runs against a destroyed
        // screen.
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_network_upgrade;
    }

    //设备类型
    public enum DeviceType {
        /**
         * Every connect model that initDate does not recognise as Sigmesh or WiCom ends up as
         * TELINK.
         */
        TELINK,
        SIGMESH
    }
}
