/*
 * Checks the server for newer firmware for one light, shows its current and offered versions, and
 * runs the upgrade along one of three routes. When the light itself is online, the file is
 * downloaded, checked against the server's MD5 and pushed over a Telink Bluetooth OTA session
 * (scan, connect, login, push). When only a gateway is online, the gateway gets the URL, MD5 and
 * time window. Sigmesh and WiCom lights get SigmeshClient commands instead. A switch and a daily
 * start/end window control "network upgrade" for the other devices on the same firmware that the
 * server lists. Replies arrive as EventBus events on the main thread and update shared fields:
 * upgradeStatus, mainDeviceNetworkUpgradeState, the four time fields and the route flags.
 */
package cn.welnovel.lhzm.products.string_light.telink.activity;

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

public class StringLightTelinkNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {
    /**
     * Request code that onActivityResult matches to recognise the result of the time-selection
     * screen.
     */
    private static final int REQUESTCODE_SELECT_TIME = 1;
    private CommonCenterDialog gatewayUpgradeDialog;
    private CommonCenterDialog cancelUpgradeDialog;

    /**
     * SIGMESH also covers WiCom lights, because initDate maps both connect models to it.
     */
    public enum DeviceType{
        TELINK,SIGMESH
    }

    /**
     * Set once in initDate. It chooses between the SigmeshClient path and the Telink mesh/gateway
     * path in nearly every handler.
     */
    public DeviceType deviceType;

    /**
     * Taken from the "device_code" extra, or from the application's current device when the extra
     * is null. Event handlers change its online flags, which feed setDeviceOnlineState.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    TextView upgradeDesc;
    ImageView ivDescription;
    RelativeLayout rlNetworkUpgrade;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    LinearLayout llSameFirmwareTitle;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Every delayed task in this screen is posted here. Several handlers call
     * removeCallbacksAndMessages(null), which drops every pending task at once, including the OTA
     * step timers and the sigmesh timeout.
     */
    private Handler delayHandler = new Handler();
    ProgressButton progressButton;
    ImageView deviceIcon;
    TextView deviceName;
    TextView upgradeState;
    TextView versionContent;
    TextView upgradeTime;
    ImageView synchronizeBut;
    TextView sameListTitle;
    TextView tvSynchronize;
    TextView upgradeTimeTitle;
    private Subscription observablePostion;//设备定位时的动画
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    /**
     * Base name for the downloaded firmware file; the extension is taken from the download URL.
     */
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * 5000 ms loading timeout used after sending switch or time-window commands.
     */
    private static final int SHOWLOADING_TIMEOUT = 5000;
    /**
     * 2 * 60 * 1000 = 120000 ms, used as the loading timeout while the firmware downloads and the
     * OTA session is set up.
     */
    private static final int UPGRADED_TIMEOUT = 2 * 60 * 1000;//固件升级超时时长
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;

    private boolean isBluetoothEnabled;
    /**
     * Last upgrade state the light reported, with the meanings noted on the state read in
     * onMeshNetworkUpgradeEvent. Values 1 and 2 block editing the time window. Values 1, 2 and 4
     * make startUpgrade ask to close network upgrade first. Value 2 makes mainDeviceUpgrade ignore
     * the click.
     */
    private int mainDeviceNetworkUpgradeState;
    /**
     * Mirrors the network-upgrade switch as last reported by the light or gateway. For sigmesh it
     * is flipped directly by the user's toggle.
     */
    private boolean isOtherDevicesUpgradeButOpen;
    /**
     * Four bytes read from offset 2 of the firmware file. After the OTA they are compared with the
     * firmwareRevision the light reports.
     */
    private String tarVersion;
    private String fileMd5Val;
    /**
     * Id returned by FileDownloader for the last download; non-zero means a download was started,
     * so onDestroy pauses it.
     */
    private int firmwareDownloadId;
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;
    private String downloadFirmwareUrl;
    private String mainDeviceCurrentVersion;
    private String serverDeviceNewVersion;
    private boolean isNetworkUpgradeVersion;//true：支持网络升级，false:不支持网络升级，只能单灯升级
    private boolean isMainDeviceNeedUpgrade;//是否要升级 true:要升级，false:不需要升级
    /**
     * Switch value most recently requested through setNetworkUpgradeInfo, compared with the
     * light's reply to detect that the light kept the switch closed.
     */
    private boolean isOpenOtherDevicesUpgradeAction;//是否设置了其他设备广播固件
    /**
     * Default window is 02:00 to 06:00. Replies from the light, the gateway shadow or the sigmesh
     * node, or the time picker, overwrite these four fields.
     */
    private int startHour = 2;
    private int startMinute;
    private int endHour = 6;
    private int endMinute;
    /**
     * upgradeStatus moves NOT_UPGRADED → READY_UPGRADED in prepareConnectDevice → DURING_UPGRADE
     * in startOta or on an OTA progress event. It ends in UPDATE_SUCCESS once the reported version
     * matches, or UPDATE_FAILED on OTA failure or Bluetooth turning off.
     */
    private static final int DURING_UPGRADE = 2;
    private static final int NOT_UPGRADED = 0;
    private static final int READY_UPGRADED = 1;
    private static final int UPDATE_SUCCESS = 3;
    private static final int UPDATE_FAILED = 4;
    private int upgradeStatus = NOT_UPGRADED;
    private boolean isOtherDeviceBroadcastsFirmware;//true:是正在进行其他设备升级，false:不是其他设备升级
    /**
     * Parsed from the device's mesh address. When that address is empty the previous value,
     * initially 0, is kept.
     */
    private int mainDeivceMeshAddress;
    private boolean isMeshUpgradeFirmware;//是通过灯珠升级，true:通过灯珠升级，false：不是通过灯珠升级的
    private boolean isGatewayUpgradeFirmware;//是通过网关升级。true：通过网关升级，false:不是通过网关升级
    private int gatewayBroadcastsFirmwareMode;//1：立即升级，2:全天升，3：定时升级
    /**
     * Whole firmware file as bytes. It stays null until readFirmware succeeds, and
     * onSetModeComplete skips the push while it is null.
     */
    private byte[] firmware;
    private String deviceMeshId;//要升级固件的meshId
    /**
     * Set by the OTA-completed event. On logout it decides between rescanning to read back the
     * version and retrying the connection.
     */
    private boolean otaCompleted;
    /**
     * Set just before asking a WiCom lamp for its stored Wi-Fi, so onDeviceConfigEvent acts only
     * on the reply to that request; the handler clears it.
     */
    private boolean isOpCofingAction;
    /**
     * Posted 30 s after a sigmesh upgrade starts. The first progress event for the main device
     * removes it; otherwise it hides the loading and shows the failure toast.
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
        // A missing "device_version" leaves requestUpgrateInfo doing nothing. A missing
        // "device_meshid" makes setDeviceOTAMode send mesh id 0.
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
        // Captured once here and afterwards kept current by onBluetoothStateEvent.
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        // Without a device nothing is set up or requested, and the screen keeps its bare layout.
        if (mDeviceDto == null) {
            return;
        }
        // initView must come before initDate, because initDate writes into header views that only
        // exist after addHeadView has run. The server request comes last.
        initView();
        initDate();
        requestUpgrateInfo(false);
    }

    private void initView() {
        // The adapter must exist before addHeadView attaches the header to it. progressButton is
        // only assigned inside addHeadView, so the listener line below must follow it.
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
        if (!StringUtil.isEmpty(mDeviceDto.getDeviceName()))
            deviceName.setText(mDeviceDto.getDeviceName());
    }

    private void initDate() {
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())||  HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {//WiCom设备和sigmesh走相同的流程
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }
        // Labels for the switch and the time row differ between sigmesh and Telink devices.
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));
        // The route flags are computed before anything reads them. The switch starts closed and
        // shows the default window until a reply overrides both.
        setDeviceOnlineState();
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            // The sigmesh switch starts open. readUpdate asks the node for its stored window, and
            // the answer arrives in onUpdateEvent.
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    public void addHeadView() {
        // All header widgets are looked up in the inflated header, not the activity layout, so
        // these fields are only valid after this method runs. ivBackPage is bound from the
        // activity layout by BindView.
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
     * 检查更新
     */
    private void requestUpgrateInfo(boolean ischeckUpgrade) {
        // Without a known current version no request is sent and the version area stays empty.
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) return;
        // Converts the displayed version into the form the server expects, using MeshLightUtils.
        String reuqestCurrentVersion = MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion);
        requestApi.checkFirmwareUpdate(Http.getUserCode(), reuqestCurrentVersion, mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo response) {
                // getUpgradeState only sends queries. Their answers arrive later as events, after
                // handleRequestData has already drawn the version UI from this response.
                getUpgradeState();
                handleRequestData(response, ischeckUpgrade);
            }

            @Override
            public void fail(int errorCode) {
                // On failure no version UI is drawn, but the light or gateway state is still
                // queried along the current route. On a sigmesh device nothing is sent from here.
                if (isMeshUpgradeFirmware) {
                    getUpgradeState();
                } else if (isGatewayUpgradeFirmware) {
                    getShadowData();
                }
            }
        });
    }

    /**
     * On the Telink mesh route the light is asked and answers in onMeshNetworkUpgradeEvent. On the
     * gateway route each online gateway's shadow is fetched and handled in thingsShadowInfo. On
     * sigmesh the node is selected and its window is read, answered in onUpdateEvent. A Telink
     * device with neither route online gets no query.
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
     * 处理主设备固件请求数据
     */
    public void handleRequestData(FirmwareUpgradeInfo response, boolean ischeckUpgrade) {
        // Later click handlers read the fields set here. When firmwareVersion is null, only the
        // need-upgrade flag and other-device list change, while URL, MD5 and versions keep their
        // earlier values and the list is not redrawn.
        isMainDeviceNeedUpgrade = response.isNeedUpgrade();
        requestOtherDeviceList = response.getOtherDeviceList();
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion = response.getFirmwareVersion();
        if (firmwareVersion == null) return;
        // Any flag value other than 1 counts as unsupported, which makes the switch and time row
        // answer with the mesh_upgrade047 toast.
        isNetworkUpgradeVersion = firmwareVersion.getMeshUpgradeFlag() == 1;
        downloadFirmwareUrl = firmwareVersion.getDownloadUrl();
        fileMd5Val = firmwareVersion.getFileMd5Val();
        serverDeviceNewVersion = firmwareVersion.getVersion();
        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(firmwareVersion.getVersion());
        } else {
            // ischeckUpgrade is true only for the re-check triggered from button state 6, so the
            // "already latest" toast appears only then.
            if (ischeckUpgrade)
                showToast(R.string.common_group_069);
            setCurrentVersionViewUI();
        }
        //同版本设备处理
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
                updateOtherDeviceListViewUI(requestOtherDeviceList);
            }
        });
    }

    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> otherDeviceList) {//telink和sigmesh处理:telink是本省支持网络升级,判断是否有子设备，sigmesh主设备不准确，所以就判断子设备是否为空
        if (deviceType == DeviceType.SIGMESH) {
            // On sigmesh the same-firmware title shows only when network upgrade is supported and
            // the server listed at least one other device. On Telink this method leaves that title
            // alone, and it is made visible after a successful OTA.
            boolean isShowOtherDeviceList = isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty();
            llSameFirmwareTitle.setVisibility(isShowOtherDeviceList ? View.VISIBLE : View.GONE);
        }
        if (otherDeviceList != null) {
            // Clearing and refilling keeps the same list instance the adapter was built with, so
            // the adapter shows these entries without being rebuilt.
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(otherDeviceList);
            // A zero delay still runs the refresh on a later pass of the main loop through
            // delayHandler, so onDestroy can cancel it.
            delayRefreshList(0);
            // The title carries the count, for example 3 other devices gives the mesh_upgrade007
            // text formatted with 3. A null list shows 0 and leaves the previous entries in place.
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), otherDeviceList.size())));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }
    }

    /**
     * Notifies other app parts through MeshLightUpgradeEvent, then reports the new version to the
     * server with the fixed "1.0.0" and flag 1. The server's answer is not used.
     */
    private void updateServiceDeviceVersion(String deviceCode, String currentVersion) {
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, currentVersion));
        String requestCurrentVersion = MeshLightUtils.getRequestFirmwareVersion(currentVersion);
        requestApi.updateResult(deviceCode, "1.0.0", requestCurrentVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {

            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }


    private void setNewVersionViewUI(String newVersion) {
        // The first argument is the button state that onClick(View, int) later receives. State 0
        // starts an upgrade, 3 retries, 6 re-checks the server, and other states are ignored
        // there.
        progressButton.setState(0, 20);//有新版本，立即升级
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(newVersion))));
        upgradeState.setText("");
    }

    private void setCurrentVersionViewUI() {
        progressButton.setState(6, 19);//已是最新版本，重新更新
        // State 6 turns the button into a re-check, which calls requestUpgrateInfo(true).
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the locate icon is handled. A position without an item does nothing.
        UpgradeOtherDeviceInfo otherDeviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (otherDeviceInfo == null) return;
        switch (view.getId()) {
            case R.id.iv_position:
                // The row is highlighted before the locate command is sent. On Telink a device
                // with an empty mesh address is only highlighted, since the command needs that
                // address as a number.
                setPostion(otherDeviceInfo);
                if (deviceType == DeviceType.SIGMESH) {
                    SigmeshUtils.setNode(otherDeviceInfo.getSigmeshAddress());
                    SigmeshClient.getInstance().setLocation();
                } else {
                    if (StringUtil.isEmpty(otherDeviceInfo.getMeshAddress())) return;
                    CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(otherDeviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                }
                break;
        }
    }

    public void setPostion(UpgradeOtherDeviceInfo otherDeviceInfo) {
        // Clicking the already highlighted device does nothing and does not restart its timer.
        // Otherwise all rows are cleared, this one is set, and the earlier 20 s timer is replaced
        // so that only one row is ever highlighted.
        if (otherDeviceInfo.getIsPostion()) return;
        for (UpgradeOtherDeviceInfo item : sameFirmwareDeviceList) {
            item.setIsPostion(false);
        }
        otherDeviceInfo.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();
        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                otherDeviceInfo.setIsPostion(false);
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The bundle is only filled in the upgrade_time case.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back_page:
                onBackPressed();
                break;
            case R.id.synchronize_but:
                // On sigmesh the toggle only flips the local flag and icon. Nothing is sent until
                // an upgrade starts, because setSigmeshUpgrade reads the flag then.
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // When the switch is open, mesh state 1 or gateway mode 3 asks for confirmation
                // before closing. Any other state falls through and sends the close at once. When
                // it is closed, opening is refused while another device broadcasts on mesh or
                // while the gateway is in mode 3. With neither route online a toast is shown.
                if (isOtherDevicesUpgradeButOpen) {
                    if (isMeshUpgradeFirmware) {
                        if (mainDeviceNetworkUpgradeState == 1) {//1：已经开启过网络升级了,正在倒计时,可以关闭网络升级
                            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade040))).toString(), false);
                            return;
                        }
                    } else if (isGatewayUpgradeFirmware) {
                        if (gatewayBroadcastsFirmwareMode == 3) {//3：定时升级,可以关闭网络升级
                            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade032))).toString(), false);
                            return;
                        }
                    } else {
                        showToast(R.string.mesh_upgrade034);
                        return;
                    }
                } else {
                    if (isMeshUpgradeFirmware) {
                        if (isOtherDeviceBroadcastsFirmware) {//其他设备在升级时，不能开启网络升级
                            showToast(R.string.mesh_upgrade004);
                            return;
                        }
                    } else if (isGatewayUpgradeFirmware) {
                        if (gatewayBroadcastsFirmwareMode == 3) {//3：定时升级,不能开启网络升级
                            showToast(R.string.mesh_upgrade004);
                            return;
                        }
                    } else {
                        showToast(R.string.mesh_upgrade034);
                        return;
                    }
                }
                // The negated switch value is sent, but the icon is not changed here. It follows
                // only when the light or gateway reply is handled.
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                }
                break;
            case R.id.tv_synchronize://描述
                // The description screen receives 1 for sigmesh devices and 0 otherwise.
                NetworkUpgradeDescribeActivity.startActivity(mContext,deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.upgrade_time:
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // Editing the window is refused while another device broadcasts, while the light
                // is in state 1 or 2, while the gateway is in mode 3, or with neither route
                // online. Otherwise the current window goes out under the same keys that
                // onActivityResult reads back.
                if (isMeshUpgradeFirmware) {
                    if (isOtherDeviceBroadcastsFirmware) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                    if (mainDeviceNetworkUpgradeState == 1 || mainDeviceNetworkUpgradeState == 2) {//其他家设备在倒计时，禁止网络升级，开启网络升级倒计时时，禁止网络升级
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

    private void setSigmeshUI(Boolean isOpen) {
        // Unlike setNetworkUpgradeTimeUI, this leaves the time text as it is.
        this.isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }


    @Override
    public void onClick(View view, int status) {
        // status is the ProgressButton's current state.
        switch (status) {
            case 0:
                // A WiCom lamp is first asked for its stored Wi-Fi. If onDeviceConfigEvent has not
                // cleared delayHandler within 6 s, the loading is hidden and a toast shown.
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
        }
    }

    public void startUpgrade() {
        // Sigmesh upgrades skip all the route and broadcast checks below and rely on progress
        // events or the 30 s timeout for an outcome.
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
        // In these states the user must confirm closing network upgrade. Confirming through the
        // dialog's cancel button closes it and starts mainDeviceUpgrade 2 s later.
        if (mainDeviceNetworkUpgradeState == 1 || mainDeviceNetworkUpgradeState == 2 || mainDeviceNetworkUpgradeState == 4) {//开启网络升级后的倒计时阶段，可以开启升级
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
        } else {
            mainDeviceUpgrade();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Acts only on the reply to this screen's getWifi request and clears the flag so later
        // events are ignored. removeCallbacksAndMessages(null) cancels the 6 s timeout together
        // with every other pending task.
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            delayHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
            // A non-empty stored Wi-Fi list lets the upgrade go ahead. Otherwise the Wi-Fi
            // configuration screen opens at index 0 for this lamp type.
            if (ssidPaw != null && !ssidPaw.isEmpty()) {
                startUpgrade();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            }
        }
    }

    private void setSigmeshUpgrade() {
        // The main node gets the update command with true, and each other listed device gets a
        // time sync followed by the command with false. Each command is preceded by setNode for
        // its target, and the other devices are included only while the switch is open and the
        // server list is known.
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().updateFirmware(true, startHour, startMinute, endHour, endMinute);
        if (isOtherDevicesUpgradeButOpen && requestOtherDeviceList != null) {
            for (UpgradeOtherDeviceInfo otherDeviceInfo : requestOtherDeviceList) {
                SigmeshUtils.setNode(otherDeviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().syncTime();
                SigmeshClient.getInstance().updateFirmware(false, startHour, startMinute, endHour, endMinute);
            }
        }
    }

    private void mainDeviceUpgrade() {
        if (isMeshUpgradeFirmware) {
            // A click while the light is receiving data in state 2 is ignored. An empty download
            // URL shows the failure UI with message 18.
            if (mainDeviceNetworkUpgradeState == 2) return;//正在传输固件，点击没用
            if (StringUtil.isEmpty(downloadFirmwareUrl)) {
                setUpgradedFailedUI(18);
                return;
            }
            upgradeDesc.setVisibility(View.GONE);
            downloadFirmware(downloadFirmwareUrl);
        } else if (isGatewayUpgradeFirmware) {
            // The gateway route goes through a confirmation dialog. With neither route online only
            // a toast is shown.
            gatewayUpgradeDialog();
        } else {
            showToast(R.string.mesh_upgrade034);
        }
    }

    private void setUpgradedFailedUI(int msgId) {
        // Button state 3 is routed to startUpgrade by onClick(View, int), so after a failure the
        // button acts as retry.
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, msgId);
    }

    private void gatewayUpgradeDialog() {
        String title = getResources().getString(R.string.mesh_upgrade028);
        String content = getResources().getString(R.string.mesh_upgrade029);
        String confirmStr = getResources().getString(R.string.common_group_021);
        // Confirming sends the gateway command with the switch forced open and the current window;
        // cancelling does nothing.
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, title, content, confirmStr, new CommonCenterDialog.OnClickListener() {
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

    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean isOtherDevicesUpgradeButOpen) {
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);//先设置时间段，再升级
        // Version, URL and MD5 all come from the last server response, with the version packed by
        // MeshLightUtils for the gateway. Because the gateway route is active,
        // setNetworkUpgradeInfo above tells the light false, and the real switch value travels in
        // the gateway command.
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=" + "version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour + ":" + startMinute + "=end:" + endHour + ":" + endMinute + "=enabled:" + isOtherDevicesUpgradeButOpen);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, isOtherDevicesUpgradeButOpen);
    }

    public void getShadowData() {
        // Every gateway marked true in gatewayStateList is asked for its shadow, and each reply
        // arrives as an MqttGatewayInfoEvent. With no gateway marked online nothing is sent.
        for (Map.Entry<String, Boolean> entry : AWSIotConfig.gatewayStateList.entrySet()) {
            if (entry.getValue()) {
                String deviceMac = entry.getKey();
                LogUtil.e("================" + "getThingsShadow" + "==========" + deviceMac);
                GatewayUtils.getInstance().getThingsShadow(deviceMac);
            }
        }
    }

    /**
     * 获取网关返回的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent event) {
        if (isFinishing()) return;
        // The loading is dismissed for every shadow reply, even one that is ignored next. The mesh
        // route never uses shadow data.
        dismissLoading();
        LogUtil.e("================" + "getThingsShadow" + "==========" + event.getShadowInfo());
        if (isMeshUpgradeFirmware) return;
        GatewayShadowInfo shadowInfo = event.getShadowInfo();
        if (shadowInfo == null) return;
        GatewayShadowInfo.MeshUp meshup = shadowInfo.getMeshup();
        if (meshup == null) return;
        // The mode is stored before the URL checks, so the mode-3 blocks elsewhere take effect
        // even when the firmware comparison below cannot run.
        gatewayBroadcastsFirmwareMode = meshup.getMode();
        String url = meshup.getUrl();
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(downloadFirmwareUrl)) return;
        // A gateway broadcasting the same firmware the server offers shows its window and mode.
        // Otherwise the light itself is asked through the mesh.
        if (isSameFirmware(downloadFirmwareUrl, url)) {
            setGatewayUpgradeUI(meshup);
        } else {
            getUpgradeStateByTelink();
        }
    }

    /**
     * A URL without a '/' followed by at least two '_' matches only the very same URL. Otherwise
     * the part between the last '/' and
     * the last '_' is cut out, then only its tail from its own last '_' is kept. For example
     * "/fw/light_1.2.3_x.bin" gives "/light_1.2.3" and then "_1.2.3". Two URLs match when these
     * tails are equal; host, path and suffix are ignored.
     */
    private boolean isSameFirmware(String localFirmwareUrl,String gateFirmwareUrl){
        if (!MeshLightUtils.hasVersionTail(localFirmwareUrl) || !MeshLightUtils.hasVersionTail(gateFirmwareUrl)) return localFirmwareUrl.equals(gateFirmwareUrl);
        String localVersionStr = localFirmwareUrl.substring(localFirmwareUrl.lastIndexOf('/'), localFirmwareUrl.lastIndexOf('_'));
        String localVersion = localVersionStr.substring(localVersionStr.lastIndexOf("_"));
        String gateVersionStr = gateFirmwareUrl.substring(gateFirmwareUrl.lastIndexOf('/'), gateFirmwareUrl.lastIndexOf('_'));
        String gateVersion = gateVersionStr.substring(gateVersionStr.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware======="+localVersion+"====="+gateVersion);
        return localVersion.equals(gateVersion);

    }


    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshup) {
        // Any mode above 0 counts as open. enter and exit are "hour,minute" strings, for example
        // "2,30" becomes 02:30.
        boolean isUpgradeButOpen = meshup.getMode() > 0;
        String enter = meshup.getEnter();
        String exit = meshup.getExit();
        if (!StringUtil.isEmpty(enter)) {
            splitShadowTimeInfo(enter, true);
        }
        if (!StringUtil.isEmpty(exit)) {
            splitShadowTimeInfo(exit, false);
        }
        setNetworkUpgradeTimeUI(isUpgradeButOpen);
        upgradeDesc.setVisibility(isUpgradeButOpen ? View.VISIBLE : View.GONE);
        if (isUpgradeButOpen) {
            // Inside the window the button shows state 5 when the light is receiving data (state
            // 2) and state 4 otherwise. Outside it shows state 4 with the window text. The
            // button's click handler has no case for states 4 and 5, so the button does not react
            // while the gateway broadcasts.
            if (MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute)) {//是在升级时间段内
                if (isMainDeviceNeedUpgrade) {
                    if (mainDeviceNetworkUpgradeState == 2) {
                        progressButton.setState(5, 17);
                    } else {
                        progressButton.setState(4, 17);
                    }
                }
                upgradeDesc.setText(getResources().getString(R.string.mesh_upgrade030));
            } else {
                if (isMainDeviceNeedUpgrade)
                    progressButton.setState(4, 16);
                StringBuilder timeStr = new StringBuilder();
                // The tomorrow label is inserted after the dash when MeshLightUtils.isTomorrow
                // says the window ends the next day.
                String isTomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                timeStr = timeStr.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(isTomorrow).append(String.format("%02d:%02d", endHour, endMinute));
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), timeStr.toString())));
            }
        } else {
            if (isMainDeviceNeedUpgrade)
                progressButton.setState(0, 14);
            upgradeDesc.setVisibility(View.GONE);
        }
    }

    private void splitShadowTimeInfo(String time, boolean isSetupStartTime) {
        String[] timeInfo = time.split(",");
        // Strings with fewer than two comma-separated parts leave the time fields unchanged.
        // "22,0" as start time sets startHour 22 and startMinute 0.
        if (timeInfo.length >= 2) {
            if (isSetupStartTime) {
                startHour = Integer.parseInt(timeInfo[0]);
                startMinute = Integer.parseInt(timeInfo[1]);
            } else {
                endHour = Integer.parseInt(timeInfo[0]);
                endMinute = Integer.parseInt(timeInfo[1]);
            }
        }
    }

    private void setNetworkUpgradeInfo(boolean isOpenOtherDevicesUpgradeAction, int startHour, int startMinute, int endHour, int endMinute) {
        // The requested value is stored before the gateway override, so onMeshNetworkUpgradeEvent
        // compares the light's reply with what the user actually asked for.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        this.isOpenOtherDevicesUpgradeAction = isOpenOtherDevicesUpgradeAction;
        // On the gateway route the light is always told false, while the gateway command carries
        // the real value.
        isOpenOtherDevicesUpgradeAction = isGatewayUpgradeFirmware ? false : isOpenOtherDevicesUpgradeAction;
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, isOpenOtherDevicesUpgradeAction, startHour, startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // On the mesh route the state is read back right away, and the reply lands in
        // onMeshNetworkUpgradeEvent.
        if (isMeshUpgradeFirmware) {
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            int startHourTime = bundle.getInt("upgrade_time_start_hour");
            int startMinuteTime = bundle.getInt("upgrade_time_start_minute");
            int endHourTime = bundle.getInt("upgrade_time_end_hour");
            int endMinuteTime = bundle.getInt("upgrade_time_end_minute");
            // On sigmesh the new window is only stored and shown, and it is sent with the next
            // upgrade start.
            if (deviceType == DeviceType.SIGMESH) {
                this.startHour = startHourTime;
                this.startMinute = startMinuteTime;
                this.endHour = endHourTime;
                this.endMinute = endMinuteTime;
                setSycnTimerUI();
                return;
            }
            // Other devices get the window immediately, with the switch value left as it is.
            showLoading(SHOWLOADING_TIMEOUT);
            if (isMeshUpgradeFirmware) {
                setNetworkUpgradeInfo(isOtherDevicesUpgradeButOpen, startHourTime, startMinuteTime, endHourTime, endMinuteTime);
            } else if (isGatewayUpgradeFirmware) {
                sendGatewayUpgradeCommand(startHourTime, startMinuteTime, endHourTime, endMinuteTime, isOtherDevicesUpgradeButOpen);
            }
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        // Leaving during a mesh OTA asks for confirmation first. Any other state leaves normally.
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) {
            showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
            return;
        }
        super.onBackPressed();
    }


    private void showCancelUpgradeDialog(String title) {
        String confrmStr = getResources().getString(R.string.mesh_upgrade024);
        String cancelStr = getResources().getString(R.string.mesh_upgrade023);
        // Here the cancel callback is the leave action, which finishes this activity through
        // AppManager. Confirming keeps the screen open and the OTA running.
        cancelUpgradeDialog = new CommonCenterDialog(mContext, title, confrmStr, cancelStr, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {//确定退出
                AppManager.getAppManager().finishActivity(StringLightTelinkNetworkUpgradeActivity.class);
            }

            @Override
            public void onConfirm() {
            }

        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * When isClickUpgradeBut is true, network upgrade is closed and mainDeviceUpgrade runs 2 s
     * later. When it is false, the mesh route closes the switch and the gateway route sends the
     * toggled value.
     */
    private void showCancelNetworkUpgradeDialog(String title, boolean isClickUpgradeBut) {
        String confrmStr = getResources().getString(R.string.mesh_upgrade024);
        String cancelStr = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, title, confrmStr, cancelStr, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                if (isClickUpgradeBut) {//点击固件升级
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware) {
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, false);
                    }
                    // The 2 s task runs on delayHandler, so a logout or Wi-Fi reply that clears
                    // the handler before then also drops this upgrade start.
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            mainDeviceUpgrade();
                        }
                    }, 2000);
                } else {//点击修改网络升级
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {//Telink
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
     * 通过Telink的回调，来判断是否正在升级，通过ota升级
     */
    private void getUpgradeStateByTelink() {
        // Without a mesh address no query is sent. The reply arrives in onMeshNetworkUpgradeEvent.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


    /**
     * 网络升级回复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent event) {
        if (isFinishing()) return;
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        // Only replies for the main device are used. They overwrite the window, switch and state,
        // then redraw the top area and time row.
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            MeshNetworkUpgradeInfo networkUpgradeInfo = event.getNetworkUpgradeInfo();
            if (networkUpgradeInfo == null) return;
            boolean isOpen = networkUpgradeInfo.isEnabled();
            startHour = networkUpgradeInfo.getStartHour();
            startMinute = networkUpgradeInfo.getStartMinute();
            endHour = networkUpgradeInfo.getEndHour();
            endMinute = networkUpgradeInfo.getEndMinute();
            int networkState = networkUpgradeInfo.getNetworkState();//广播升级数据 1-正在升级 0-非升级状态
            int state = networkUpgradeInfo.getState();//灯数据包的升级状态1-正在接收数据 2-升级立即升级 3-更新结束 4-接收数据失败
            isOtherDevicesUpgradeButOpen = isOpen;
            mainDeviceNetworkUpgradeState = state;
            setMainDeviceTopStateUI(state);
            setNetworkUpgradeTimeUI(isOpen);
            // If the user asked to open the switch and the light reports it closed, a toast
            // explains it.
            if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen) {//设置的主题设备，子设备不能打开网络升级，灯端会存储一个
                showToast(R.string.mesh_upgrade043);
            }
            // A broadcast reported by the mesh while the light itself is not receiving data (state
            // other than 1) marks another device as broadcasting.
            if (networkState == 1) {//其他设备处在升级状态中，显示文字提示
                if (state != 1) {//如果已经开启升级，倒计时完后，进入正在升级时，判断另一个灯是否在升级，让升级按钮和版本号灰掉。
                    setOtherDeviceBroadcasts();
                }
            }
        }
    }

    /**
     * 设备固件升级完回调一次，更新完所有固件后，在回调一次
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent event) {
        LogUtil.e("=onDeviceUpgradeStateNotify=" + "params:" + event.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        // Events for other devices update their list entry. The state is copied, a newer reported
        // version is stored and reported to the server, and the need-update flag is recomputed.
        // State 1 marks a broadcast in progress. Events for the main device only update its state
        // and top area.
        boolean isMainDevice = event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress());
        if (!isMainDevice) {
            for (UpgradeOtherDeviceInfo otherDeviceInfo : sameFirmwareDeviceList) {
                if (StringUtil.isEmpty(otherDeviceInfo.getMeshAddress())) {
                    continue;
                }
                if (event.getMeshAddress() == Integer.parseInt(otherDeviceInfo.getMeshAddress())) {
                    otherDeviceInfo.setUpgradeState(event.getUpgradeState());
                    // Repacks the raw reported version into display form, for example 1.3.4,
                    // before it is compared.
                    String version = MeshLightUtils.packageFirmwareVersion(event.getVersion());//1.3.4
                    if (MeshLightUtils.compareFirmwareVersion(version, otherDeviceInfo.getFirmwareVersion())) {
                        otherDeviceInfo.setFirmwareVersion(version);
                        updateServiceDeviceVersion(otherDeviceInfo.getDeviceCode(), version);
                    }
                    if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                        otherDeviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, version));
                    }

                    if (event.getUpgradeState() == 1) {//正在升级中
                        setOtherDeviceBroadcasts();
                    }
                    break;
                }
            }
            if (sameFirmwareListAdapter != null) sameFirmwareListAdapter.notifyDataSetChanged();
            return;
        }
        mainDeviceNetworkUpgradeState = event.getUpgradeState();
        setMainDeviceTopStateUI(event.getUpgradeState());
    }

    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        // The network-upgrade row hides when the button is in state 5 or 1 and shows otherwise.
        // Nothing in this class sets the flag back to false, so the blocks that depend on it last
        // until the screen is reopened.
        boolean isHideNetworkUpgrade = progressButton.getState() == 5 || progressButton.getState() == 1;
        rlNetworkUpgrade.setVisibility(isHideNetworkUpgrade ? View.GONE : View.VISIBLE);
    }

    private void setNetworkUpgradeTimeUI(boolean isOpen) {
        this.isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    /**
     * Start 2:0 and end 6:0 give "02:00-06:00". When isTomorrow holds, its label goes right after
     * the dash.
     */
    public void setSycnTimerUI() {
        StringBuilder timeStr = new StringBuilder();
        String isTomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
        timeStr = timeStr.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(isTomorrow).append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(timeStr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        // Bluetooth off marks the device offline, which moves the route to the gateway or to none.
        // During an OTA it also fails the upgrade and redraws the versions.
        if (isFinishing() || event == null) return;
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
            default:
                break;
        }
    }

    private void downloadFirmware(String downloadUrl) {
        showLoading(UPGRADED_TIMEOUT);
        // The extension follows the last '.', so ".../light_1.2.3_x.bin" gives "bin". Each
        // download goes under a folder named by the current milliseconds, and the delete only
        // matters when that path already exists.
        String suffix = downloadUrl.substring(downloadUrl.lastIndexOf(".") + 1);
        final String meshLightUpdatePath = getFolderPath() + File.separator + System.currentTimeMillis() + File.separator + firmware_name + "." + suffix;
        LogUtil.e("downloadFirmware =" + "url:" + downloadUrl + "==" + "meshLightUpdatePath:" + meshLightUpdatePath);
        File file = new File(meshLightUpdatePath);
        if (file.exists()) {
            file.delete();
        }

        // Only completed and error are acted on. On completion the file's MD5 must equal the
        // server's MD5, and an empty server MD5 also fails with message 9. Then the file is read
        // and the connection is prepared.
        firmwareDownloadId = FileDownloader.getImpl().create(downloadUrl).setPath(meshLightUpdatePath).
                setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask baseDownloadTask, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask baseDownloadTask) {
                        LogUtil.e("=Downloader completed=");
                        String baseDownloadTaskVal = MD5Util.getFileMD5(meshLightUpdatePath);
                        LogUtil.e("===baseDownloadTask===" + baseDownloadTaskVal + "===" + fileMd5Val);
                        if (StringUtil.isEmpty(fileMd5Val) || !baseDownloadTaskVal.equals(fileMd5Val)) {
                            dismissLoading();
                            setUpgradedFailedUI(9);
                            setUpgradeFailViewUI();
                            return;
                        }
                        readFirmware(meshLightUpdatePath);
                        prepareConnectDevice();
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

    private String getFolderPath() {
        // Only the last folder level is created; the cache directory is taken as given.
        String folderPath = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File folderFile = new File(folderPath);
        if (!folderFile.isDirectory()) {
            folderFile.mkdir();
        }
        return folderPath;
    }

    private void readFirmware(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // The whole file goes into firmware, and bytes 2 to 5 become tarVersion. On an
            // IOException the trace is printed and both fields keep whatever they held.
            firmware = new byte[in.available()];
            in.read(firmware);
            byte[] version = new byte[4];
            System.arraycopy(firmware, 2, version, 0, 4);
            tarVersion = new String(version);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void prepareConnectDevice() {
        // The OTA restarts from scratch. If the light already connected has a serial number equal
        // to this device's MAC, ignoring case, the OTA starts at once; otherwise a scan looks for
        // it.
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo connectedDevice = MyApplication.getApp().getConnectDevice();
        if (connectedDevice != null) {
            if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac()) && connectedDevice.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
                startOta();
                return;
            }
        }
        startScan();
    }

    private synchronized void startOta() {
        LogUtil.e("=startOta=" + "deviceMeshId:" + deviceMeshId);
        // Synchronized and guarded by DURING_UPGRADE, so a login event and prepareConnectDevice
        // calling in turn start the sequence only once.
        if (upgradeStatus == DURING_UPGRADE) return;
        upgradeStatus = DURING_UPGRADE;
        getDeviceOTAState();
    }

    private void getDeviceOTAState() {
        //send get firmware cmd
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, new byte[]{0x20, 0x05});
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

    private void setDeviceOTAMode() {
        int meshId = 0;
        if (!StringUtil.isEmpty(deviceMeshId)) {
            meshId = Integer.parseInt(deviceMeshId);
        }
        // The mesh id is packed low byte first into indexes 3 and 4. For example 300 (0x012C)
        // gives 0x2C then 0x01, and ids above 65535 lose their upper bits.
        byte[] dataArr = new byte[]{0x10, 0x06, 0, (byte) (meshId & 0xFF), (byte) ((meshId >> 8) & 0xFF)};
        LogUtil.e("--------set device OTA mode--------" + "type:" + meshId);
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, dataArr);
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
        MeshConfig.setIsNewAddMeshDevice(true);
        // The service goes idle before scanning, and the scan is limited to the main device's mesh
        // name for 15 s.
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(mDeviceDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {
        // A completed scan starts a new one, so scanning repeats until the device is found; a
        // timeout is only logged.
        switch (event.getScanResult()) {
            case 1://扫描到设备
                onLeScanInfo(event.getDeviceInfo());
                break;
            case 2://扫描超时
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 3://扫描完成
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
        }
    }

    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("=onLeScanInfo=" + deviceInfo.serialNumber + "---" + mDeviceDto.getDeviceMac());
        // A scanned device matches when its serial number equals this device's MAC, ignoring case.
        // Idle mode stops scanning before connecting through its MAC with 20 as the second
        // argument.
        if (deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + mDeviceDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        // During the OTA, connect (1) leads to login, and a successful login (3) starts the OTA
        // unless it already finished. Progress (52) drives the button, and completion (50) reports
        // success. The logout after completion rescans and logs in again, and a later
        // firmware-version event (60) that matches tarVersion finishes the upgrade.
        DeviceInfo deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
        switch (deviceInfo.status) {
            case 3://登录成功
                DeviceInfo connectedDevice = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=" + "Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + connectedDevice.serialNumber);
                // Logins outside an upgrade are ignored. After success or failure they only show
                // button state 2 and the new version on both sides.
                if (upgradeStatus == NOT_UPGRADED) return;
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(serverDeviceNewVersion), getFormatVersion(serverDeviceNewVersion))));
                    return;
                }
                TelinkLightService.Instance().enableNotification();
                if (!otaCompleted) {
                    this.startOta();
                }
                break;
            case 4://登出
                LogUtil.e("=STATUS_LOGOUT=" + "otaCompleted:" + otaCompleted);
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED) {
                    return;
                }
                // A logout clears every pending delayHandler task. Before completion the
                // connection is retried 2 s later; after completion a scan reconnects to read the
                // new version.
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
            case 60://获取固件版本完成
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                String version = ((DeviceInfo) event.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // A version event that does not match tarVersion, or arrives before completion,
                // leaves everything as it is.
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
            case 61://获取固件版本失败
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
            case 52://OTA进度
                // The first progress event hides the loading shown since the download. It also
                // forces the mesh route flag and DURING_UPGRADE, whatever the route was.
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                DeviceInfo connectedInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=" + "Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + connectedInfo.serialNumber);
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=" + "progress:" + otaDeviceInfo.progress + "%");
                progressButton.setDownLoadProgress(otaDeviceInfo.progress);
                isMeshUpgradeFirmware = true;//正常走Telink升级
                upgradeStatus = DURING_UPGRADE;
                break;
            case 50://OTA完成
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            case 51://OTA失败
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
            case 1://连接后才会执行登录
                LogUtil.e("---STATUS_CONNECTED=");
                // After a failure a new connection does not log in, so the OTA is not restarted
                // automatically.
                if (upgradeStatus != UPDATE_FAILED) {
                    loginMesh();
                }
                break;
            default:
                break;
        }
    }


    private void autoConnectMesh() {
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        // Reconnects the mesh for the current family room and posts the new version together with
        // this device to other app parts.
        MeshClient.getInstance().autoConnect(this, familyRoomInfo);
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, serverDeviceNewVersion, mDeviceDto));
    }

    //登录灯
    private void loginMesh() {
        // Both mesh name and password must be present, but the login uses the account and
        // password, each converted to 16 bytes by Strings.stringToBytes.
        if (StringUtil.isEmpty(mDeviceDto.getMeshName()) || TextUtils.isEmpty(mDeviceDto.getMeshPassword())) {
            return;
        }
        LogUtil.e("=loginMesh=" + " Account:" + mDeviceDto.getMeshAccount());
        TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16), Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
    }

    private void setMainDeviceTopStateUI(int state) {
        if (progressButton.getState() == 1) return;//正在升级时，不设置按钮文字
        // Data reception (state 2) on a light that still needs the upgrade shows button state 5.
        // The description text is only managed on the mesh route.
        if (state == 2 && isMainDeviceNeedUpgrade)
            progressButton.setState(5, 20);
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                String describeStr;
                // State 1 gets a fixed message. Any other state shows the configured window, with
                // the tomorrow label when isTomorrow holds.
                if (state == 1) {
                    describeStr = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder timeStr = new StringBuilder();
                    String isTomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                    timeStr = timeStr.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(isTomorrow).append(String.format("%02d:%02d", endHour, endMinute));
                    describeStr = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), timeStr.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(describeStr);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    //正在升级
    private void setUpgradingViewUI() {
        // The text differs between sigmesh and Telink devices, and the version line shows only the
        // target version.
        String describeStr = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(describeStr);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));

    }

    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    private void setUpgradeFailViewUI() {
        // After a failure the line goes back to showing current → new.
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    private String getFormatVersion(String version) {
        // Empty versions print as an empty string rather than going through MeshLightUtils.
        if (StringUtil.isEmpty(version)) return "";
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_stringlight_network_upgrade;
    }

    private void delayRefreshList(long delayMillis) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, delayMillis);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing() || event == null)
            return;
        // Only the main device's mesh address counts. A gateway event updates the gateway flag and
        // any other updates the device flag, then the route is recomputed.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        if (event.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) return;
        if (event.isGateway()) {
            mDeviceDto.setGatewayOnLine(event.isConnected());
        } else {
            mDeviceDto.setDeviceOnLine(event.isConnected());
        }
        setDeviceOnlineState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent event) {
        if (isFinishing()) return;
        // The main device is marked offline without looking at the event's contents, and the route
        // is recomputed.
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent startTimeEvent) {
        if (isFinishing()) return;
        SMVM_MLO_UPDATE_PARAM time = startTimeEvent.param;
        // Unacknowledged replies and a closed mode are ignored. enter and exit are minutes turned
        // into milliseconds, for example 150 minutes gives 9,000,000 ms, and DateUtils then reads
        // hour and minute from that Date.
        if (time.cmd_ack != 0) return;
        if (time.mode == 0) return;//开关关了，不显示
        Date enterDate = new Date(time.enter * 60 * 1000);
        Date exitDate = new Date(time.exit * 60 * 1000);
        this.startHour = DateUtils.getHour(enterDate);
        this.startMinute = DateUtils.getMinute(enterDate);
        this.endHour = DateUtils.getHour(exitDate);
        this.endMinute = DateUtils.getMinute(exitDate);
        setSycnTimerUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent progressEvent) {
        boolean wicom = HomeUtil.isWiCom(mDeviceDto.getConnectModel());
        // For WiCom lights, events addressed to another MAC are dropped before anything else.
        if (wicom && !TextUtils.equals(progressEvent.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase())) {
            return;
        }
        if (isFinishing()) return;
        // The absolute value is used. 0xFE (254) and 0xFF (255) count as failure, 100 as success,
        // and anything else as a percentage.
        int progress = Math.abs(progressEvent.param.progress);
        // The main device matches by sigmesh address, or by WiCom flag and MAC. Its first progress
        // event cancels the 30 s timeout.
        if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && progressEvent.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress()) || progressEvent.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), progressEvent.param.dst.toUpperCase())) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);

            if (progress == 0xFE || progress == 0xFF) {
                setUpgradedFailedUI(19);
            } else if (progress == 100) {
                progressButton.setState(2, 6);//升级成功
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
            } else {
                progressButton.setDownLoadProgress(progress);
                if (upgradeDesc.getVisibility() == View.GONE) setUpgradingViewUI();
            }
            return;
        }
        if (requestOtherDeviceList == null) return;
        // Other devices match by sigmesh address. Failure sets their state to 5, success marks
        // them up to date with the server's version, and other values set state 2.
        for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
            if (StringUtil.isEmpty(info.getSigmeshAddress())) continue;
            if (progressEvent.param.srcAddress == Integer.parseInt(info.getSigmeshAddress())) {
                if (progress == 0xFE || progress == 0xFF) {
                    info.setUpgradeState(5);
                } else if (progress == 100) {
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

    private void setDeviceOnlineState() {
        // A device online selects the mesh route. Otherwise an online gateway selects the gateway
        // route. With both offline neither flag is set, and most actions answer with the
        // mesh_upgrade034 toast.
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending delayed tasks are dropped, the locate timer is unsubscribed, and a started
        // download is paused.
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }
}
