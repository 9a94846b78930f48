/*
 * Runs a firmware upgrade for one mesh light and, optionally, a network-wide upgrade of the other
 * lights that share its firmware. It asks the server for the newest firmware, then takes one of
 * three paths. SIGMESH devices get update commands through SigmeshClient and report progress
 * events. TELINK devices online over Bluetooth have the file downloaded, checked by MD5 and pushed
 * over TelinkLightService after connect and login. TELINK devices reachable only through a gateway
 * have the firmware URL and time window sent to the gateway. Replies arrive as main-thread
 * EventBus events; these update shared fields (upgradeStatus, mainDeviceNetworkUpgradeState, the
 * time window, the link flags), and those fields decide what each later click is allowed to do.
 */
package cn.welnovel.lhzm.products.linear_light.telink.activity;

import android.annotation.SuppressLint;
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
 * Acts as its own listener for list row clicks, the locate icon inside a row, the progress
 * button's state-carrying click and the plain header and back clicks. The subscriber methods below
 * receive every device, gateway and OTA reply this flow depends on.
 */
public class LinearLightTelinkNetworkUpgradeActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {
    /**
     * These five codes are shared by upgradeStatus, mainDeviceNetworkUpgradeState and each row's
     * upgrade state, and they are compared directly with the state numbers that the light events
     * carry.
     */
    private static final int NOT_UPGRADED = 0;
    private static final int READY_UPGRADED = 1;
    private static final int DURING_UPGRADE = 2;
    private static final int UPDATE_SUCCESS = 3;
    private static final int UPDATE_FAILED = 4;
    /**
     * Base file name for a downloaded image. downloadFirmware appends the extension taken from the
     * download URL.
     */
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * 2 * 60 * 1000 = 120000 ms. This is the loading timeout used while the firmware downloads and
     * the OTA starts.
     */
    private static final int UPGRADED_TIMEOUT = 2 * 60 * 1000;
    /**
     * 5 * 1000 = 5000 ms. This is the loading timeout for one-shot network upgrade and gateway
     * commands whose reply should come quickly.
     */
    private static final int SHOWLOADING_TIMEOUT = 5 * 1000;
    /**
     * Checked in onActivityResult. onClick passes the literal 1 to startForResult, so the two
     * values must stay equal.
     */
    private static final int REQUESTCODE_SELECT_TIME = 1;
    /**
     * Chosen once in initDate from the connect model. It selects the SIGMESH or TELINK branch in
     * nearly every handler.
     */
    public DeviceType deviceType;
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    /**
     * The fields from here down to upgradeTimeTitle live in the list header. addHeadView finds
     * them in the separately inflated header layout rather than binding them, so they are null
     * until addHeadView has run.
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
    /**
     * Holds the confirm dialog for starting a gateway-driven upgrade. It is rebuilt on each
     * request.
     */
    private CommonCenterDialog gatewayUpgradeDialog;
    /**
     * 升级中途退出取消升级弹窗
     */
    private CommonCenterDialog cancelUpgradeDialog;
    /**
     * State of the direct Bluetooth OTA only. prepareConnectDevice sets READY_UPGRADED, startOta
     * and progress events set DURING_UPGRADE, and the OTA and Bluetooth events end it at
     * UPDATE_SUCCESS or UPDATE_FAILED. onBackPressed and the connect and login handlers read it.
     */
    private int upgradeStatus = NOT_UPGRADED;

    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    /**
     * The adapter's backing list. updateOtherDeviceListViewUI refills this same instance rather
     * than replacing it, because the adapter keeps the reference it was built with.
     */
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;
    /**
     * The upgrade window starts as 02:00 to 06:00. Light, gateway and sigmesh replies overwrite
     * it, and for SIGMESH so does the time picker result.
     */
    private int startHour = 2, startMinute, endHour = 6, endMinute;
    /**
     * Set from the server reply. It decides whether window or progress updates may change the
     * button into its upgrade-related states.
     */
    private boolean isMainDeviceNeedUpgrade;
    private String downloadFirmwareUrl;
    private String fileMd5Val;
    /**
     * Stays 0 until a download has been created. onDestroy pauses the task only when this is
     * non-zero.
     */
    private int firmwareDownloadId;
    private String serverDeviceNewVersion;
    private String mainDeviceCurrentVersion;
    /**
     * True only when the server's meshUpgradeFlag is 1, or after a successful direct OTA. The time
     * button and the TELINK switch refuse to act while it is false.
     */
    private boolean isNetworkUpgradeVersion;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private Handler delayHandler = new Handler();
    /**
     * The server's list of other devices. sameFirmwareDeviceList holds the same element objects
     * through addAll, so state changes made here also show in the adapter once it is notified.
     */
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;
    /**
     * The main light's own network-upgrade state as last reported by MeshNetworkUpgradeEvent or
     * MeshDeviceUpgradeStateEvent. startUpgrade and the time button refuse to act in
     * READY_UPGRADED and DURING_UPGRADE.
     */
    private int mainDeviceNetworkUpgradeState;
    /**
     * Parsed from mDeviceDto before each light command. It keeps its previous value when the
     * device's mesh address string is empty.
     */
    private int mainDeivceMeshAddress;
    private boolean isBluetoothEnabled;
    private String deviceMeshId;
    /**
     * This flag and isGatewayUpgradeFirmware are recomputed together in setDeviceOnlineState and
     * are never both true.
     */
    private boolean isMeshUpgradeFirmware;
    private boolean isGatewayUpgradeFirmware;
    /**
     * The gateway shadow's mesh-upgrade mode. When it equals 3, the time button, the switch and
     * the gateway upgrade path are refused or routed to the cancel dialog.
     */
    private int gatewayBroadcastsFirmwareMode;
    /**
     * Set to true by setOtherDeviceBroadcasts and never cleared in this class. While it is true,
     * the direct path refuses to change the window, turn the switch on or start an upgrade.
     */
    private boolean isOtherDeviceBroadcastsFirmware;
    /**
     * Pending 20 second timer that clears the locate highlight. It is unsubscribed before a new
     * one starts and in onDestroy.
     */
    private Subscription observablePostion;
    /**
     * Mirrors the network-upgrade switch in the header. For TELINK it follows the light's replies;
     * for SIGMESH only the local toggle in setSigmeshUI changes it.
     */
    private boolean isOtherDevicesUpgradeButOpen;
    /**
     * The switch value most recently requested through setNetworkUpgradeInfo.
     * onMeshNetworkUpgradeEvent compares it with the reported value to warn when the light did not
     * turn it on.
     */
    private boolean isOpenOtherDevicesUpgradeAction;

    /**
     * Falls back to the application's current device when the bundle has no "device_code". The
     * version and mesh id may be missing, in which case requestUpgrateInfo and setDeviceOTAMode
     * handle the empty values.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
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
    protected int getViewId() {
        return R.layout.activity_linearlight_telink_network_upgrade;
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        // Read before the early return so it is set even when no device is available. With no
        // device, nothing else is initialised and no server request is made.
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        if (mDeviceDto == null) {
            return;
        }
        // Order matters: initView creates the header views through addHeadView, and initDate
        // writes to them, so swapping these two calls would hit null fields.
        initView();
        initDate();
        requestUpgrateInfo(false);
    }

    private void initView() {
        // The adapter must exist before addHeadView runs, because addHeadView attaches the header
        // to it. The progress button listener can only be set afterwards, because the button comes
        // from that header.
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        sameFirmwareDeviceList = new ArrayList<>();

        sameFirmwareListAdapter = new MeshUpgrateSameFirmwareListAdapter(sameFirmwareDeviceList, mContext);

        rvDeviceList.setAdapter(sameFirmwareListAdapter);
        addHeadView();
        sameFirmwareListAdapter.setOnItemChildClickListener(this);
        sameFirmwareListAdapter.setOnItemClickListener(this);
        progressButton.setOnDownLoadButtonClickListener(this);
        // 设置设备图片和名称
        if (!StringUtil.isEmpty(mDeviceDto.getLogo())) {
            Glide.with(mContext).load(mDeviceDto.getLogo()).into(deviceIcon);
        }
        if (!StringUtil.isEmpty(mDeviceDto.getDeviceName())) {
            deviceName.setText(mDeviceDto.getDeviceName());
        }
    }

    private void initDate() {
        // SIGMESH is chosen for sigmesh, sigmesh-wifi and wicom connect models. Every other model
        // takes the TELINK path.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));
        // Must run before anything reads isMeshUpgradeFirmware or isGatewayUpgradeFirmware, since
        // both start as false.
        setDeviceOnlineState();
        // Shows the default 02:00-06:00 window with the switch drawn off until a device reply says
        // otherwise.
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            // SIGMESH starts with the switch on. readUpdate asks the light for its stored window,
            // and onUpdateEvent receives the answer.
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    public void addHeadView() {
        // Inflated without a parent because the adapter, not a layout, hosts the header.
        @SuppressLint("InflateParams") View headView = View.inflate(this, R.layout.head_network_upgrade, null);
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
        // Places the configuration icon to the right of the synchronise text, which opens the
        // description page.
        Drawable rightDrawable = getResources().getDrawable(R.mipmap.icon_configuration);
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);

        // The header is attached to the adapter before its click listeners are set, which works
        // because the views are the same objects either way.
        sameFirmwareListAdapter.addHeaderView(headView);
        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        // The back arrow is in the activity layout and bound through BindView. Unlike the header
        // views, it exists before addHeadView runs.
        ivBackPage.setOnClickListener(this);
    }

    /**
     * Asks the server whether the main device's current version has an update. isCheckUpgrade is
     * true only from the check-update button, so the up-to-date toast appears only when the user
     * asked. Without a current version, nothing is requested.
     */
    private void requestUpgrateInfo(boolean isCheckUpgrade) {
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) {
            return;
        }
        // The current version is converted by getRequestFirmwareVersion before sending. The reply
        // is handled in the callback, not here.
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion), mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                // The device state query goes out before the reply data is applied. Its answer
                // arrives later as a separate event, and handleRequestData fills in the fields
                // that answer handler reads.
                getUpgradeState();
                handleRequestData(firmwareUpgradeInfo, isCheckUpgrade);
            }

            @Override
            public void fail(int errCode) {
                // On a failed request the page still refreshes device state through whichever link
                // is up. Nothing is done when neither link is online.
                if (isMeshUpgradeFirmware) {
                    getUpgradeState();
                } else if (isGatewayUpgradeFirmware) {
                    getShadowData();
                }
            }
        });
    }

    /**
     * Chooses the state source for the current link. A direct TELINK light answers with
     * MeshNetworkUpgradeEvent, a gateway with MqttGatewayInfoEvent, and SIGMESH with
     * SigmeshLightUpdateEvent. A TELINK device with neither link online gets no query.
     */
    public void getUpgradeState() {
        if (deviceType == DeviceType.TELINK) {
            if (isMeshUpgradeFirmware) {
                getUpgradeStateByTelink();
            } else if (isGatewayUpgradeFirmware) {
                getShadowData();
            }
        } else if (deviceType == DeviceType.SIGMESH) {
            // The node is set before readUpdate, the same order used before every other
            // SigmeshClient command in this class.
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * Copies the server reply into fields that later clicks and events read.
     * requestOtherDeviceList is assigned even when the version bean is missing, but in that case
     * the early return skips the header and list refresh.
     */
    public void handleRequestData(FirmwareUpgradeInfo firmwareUpgradeInfo, boolean isCheckUpgrade) {
        isMainDeviceNeedUpgrade = firmwareUpgradeInfo.isNeedUpgrade();
        requestOtherDeviceList = firmwareUpgradeInfo.getOtherDeviceList();
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersionBean = firmwareUpgradeInfo.getFirmwareVersion();
        if (firmwareVersionBean == null) {
            return;
        }
        // Only flag value 1 marks the firmware as usable for network upgrade. Any other value
        // leaves the time and switch actions refused.
        isNetworkUpgradeVersion = firmwareVersionBean.getMeshUpgradeFlag() == 1;
        downloadFirmwareUrl = firmwareVersionBean.getDownloadUrl();
        fileMd5Val = firmwareVersionBean.getFileMd5Val();
        serverDeviceNewVersion = firmwareVersionBean.getVersion();
        // A needed upgrade shows current-to-new versions and the upgrade button. Otherwise the
        // page shows the current version and the check-update button, toasting only for a manual
        // check.
        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(firmwareVersionBean.getVersion());
        } else {
            if (isCheckUpgrade) {
                showToast(R.string.common_group_069);
            }
            setCurrentVersionViewUI();
        }
        // Recomputes each other device's need-update flag on the io scheduler, then refreshes the
        // list on the main thread. The flag is set from compareFirmwareVersion(serverVersion,
        // deviceVersion) and is left as received when the server version is empty. Devices that
        // end up not needing an update are reset to NOT_UPGRADED.
        Observable.just("").observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        if (requestOtherDeviceList != null) {
                            for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
                                if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                                    info.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, info.getFirmwareVersion()));
                                }
                                if (!info.getFirmwareNeedUpdate()) {
                                    info.setUpgradeState(NOT_UPGRADED);
                                }
                            }
                        }
                        return "";
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        updateOtherDeviceListViewUI(requestOtherDeviceList);
                    }
                });
    }

    /**
     * For SIGMESH, the same-firmware title is shown only when the firmware allows network upgrade
     * and the server listed at least one other device. For TELINK, its visibility changes only
     * after a successful OTA.
     */
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> otherDeviceList) {
        if (deviceType == DeviceType.SIGMESH) {
            boolean isSameDeivcesFirmware = (isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty());
            llSameFirmwareTitle.setVisibility(isSameDeivcesFirmware ? View.VISIBLE : View.GONE);
        }
        // The adapter list is refilled in place. Notification goes through the handler with zero
        // delay, so it runs after the current main-thread work. A null list keeps the old rows and
        // shows a count of 0.
        if (otherDeviceList != null) {
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(otherDeviceList);
            delayRefreshList(0);
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), otherDeviceList.size())));
        } else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }
    }

    /**
     * 更新服务器升级设备信息
     */
    private void updateServiceDeviceVersion(String devcieCode, String newVersion) {
        // 发送EventBus通知升级完成
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, newVersion));
        // The upgrade event is posted before the server call. The server update is
        // fire-and-forget: both success and failure are ignored, and the fixed "1.0.0" and 1
        // arguments are sent as written.
        String currentFirmwareVersion = MeshLightUtils.getRequestFirmwareVersion(newVersion);
        requestApi.updateResult(devcieCode, "1.0.0", currentFirmwareVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
            }

            @Override
            public void fail(int errCode) {
            }
        });
    }

    /**
     * State 0 is the number onClick(View, int) treats as a request to upgrade. The second argument
     * is passed through to ProgressButton unchanged.
     */
    private void setNewVersionViewUI(String serverDeviceNewVersion) {
        progressButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019)
                , getFormatVersion(mainDeviceCurrentVersion)
                , getFormatVersion(serverDeviceNewVersion))));
        upgradeState.setText("");
    }

    /**
     * State 6 is the number onClick(View, int) treats as a request to check for updates again.
     */
    private void setCurrentVersionViewUI() {
        progressButton.setState(6, 19);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021)
                , getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    /**
     * Only the locate icon inside a row acts. The row is highlighted first, then a locate command
     * goes to that device. SIGMESH uses the row's sigmesh address; TELINK needs a mesh address
     * string that parses as an int and stops silently when it is empty.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UpgradeOtherDeviceInfo otherDeviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (otherDeviceInfo == null) {
            return;
        }
        if (view.getId() == R.id.iv_position) {
            // 设备定位
            setPostion(otherDeviceInfo);
            if (deviceType == DeviceType.SIGMESH) {
                SigmeshUtils.setNode(otherDeviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().setLocation();
            } else {
                if (StringUtil.isEmpty(otherDeviceInfo.getMeshAddress())) {
                    return;
                }
                CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(otherDeviceInfo.getMeshAddress())
                        , mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    /**
     * Keeps at most one highlighted row. Tapping the row that is already highlighted returns here
     * without restarting its timer, although onItemChildClick still sends the locate command.
     * Unsubscribing the previous timer ensures only one 20 second expiry is pending.
     */
    public void setPostion(final UpgradeOtherDeviceInfo otherDeviceInfo) {
        if (otherDeviceInfo.getIsPostion()) return;
        for (UpgradeOtherDeviceInfo deviceInfo : sameFirmwareDeviceList) {
            deviceInfo.setIsPostion(false);
        }
        otherDeviceInfo.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();
        unSubscribe(observablePostion);
        // Runs on the main thread so the adapter can be notified directly when the highlight
        // expires.
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        otherDeviceInfo.setIsPostion(false);
                        sameFirmwareListAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The bundle is only filled and used by the time-picker branch.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back_page:
                onBackPressed();
                break;
            // The window can be changed only for network-upgrade firmware and only while nothing
            // is being broadcast. On the direct path, any broadcasting device or a main light in
            // READY_UPGRADED or DURING_UPGRADE blocks it; on the gateway path, mode 3 blocks it;
            // with no link, a toast is shown instead.
            case R.id.upgrade_time:
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                if (isMeshUpgradeFirmware) {
                    if (isOtherDeviceBroadcastsFirmware) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    } else if (mainDeviceNetworkUpgradeState == READY_UPGRADED
                            || mainDeviceNetworkUpgradeState == DURING_UPGRADE) {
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
                // The current window is passed to the picker as its starting value.
                // onActivityResult reads the same four keys back.
                bundle.putInt("upgrade_time_start_hour", startHour);
                bundle.putInt("upgrade_time_start_minute", startMinute);
                bundle.putInt("upgrade_time_end_hour", endHour);
                bundle.putInt("upgrade_time_end_minute", endMinute);
                startForResult(bundle, 1, NetworkUpgradeSeletTimeActivity.class);
                break;
            case R.id.tv_synchronize:
                // The description page receives 1 for SIGMESH and 0 for TELINK.
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.synchronize_but:
                // For SIGMESH the switch is only a local flag. setSigmeshUpgrade reads it when the
                // upgrade starts, so toggling sends nothing.
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // Turning the switch off while the main light is READY_UPGRADED, or while the
                // gateway is in mode 3, asks for confirmation first. Turning it off in any other
                // direct state falls through to the send below.
                if (isOtherDevicesUpgradeButOpen) {
                    if (isMeshUpgradeFirmware) {
                        if (mainDeviceNetworkUpgradeState == READY_UPGRADED) {
                            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade040))).toString(),false);
                            return;
                        }
                    } else if (isGatewayUpgradeFirmware) {
                        if (gatewayBroadcastsFirmwareMode == 3) {
                            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade032))).toString(),false);
                            return;
                        }
                    } else {
                        showToast(R.string.mesh_upgrade034);
                        return;
                    }
                } else {
                    // Turning the switch on is refused while another device, or the gateway in
                    // mode 3, is already broadcasting firmware.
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
                // Requests the opposite of the current switch. The direct path redraws the switch
                // only when the light's reply arrives in onMeshNetworkUpgradeEvent, not here.
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                }
                break;
        }
    }

    /**
     * Changes only the local flag and icon. No command is sent to the light.
     */
    private void setSigmeshUI(Boolean isOpen) {
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    /**
     * The number is the button state being clicked. 0 starts the upgrade, 3 retries it and 6
     * checks for updates, and any other state is ignored.
     */
    @Override
    public void onClick(View view, int state) {
        switch (state) {
            case 0:
                // A wicom lamp first has its stored wifi list read. isOpCofingAction marks the
                // next SMVM_MLO_WIFI_Event as the reply to this request, and if no reply comes
                // within 6000 ms the loading closes with a toast.
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    //开始升级前先获取wifi信息
                    showLoading();
                    delayHandler.postDelayed(()->{
                        dismissLoading();
                        showToast(R.string.common_mix_137);
                    },6000);
                    isOpCofingAction = true;
                    DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                } else {
                    // 升级
                    startUpgrade();
                }
                break;
            case 3:
                // 重新升级
                startUpgrade();
                break;
            case 6:
                // 检查更新
                requestUpgrateInfo(true);
                break;
        }
    }

    /**
     * SIGMESH sends the update at once and arms a 30 second timeout, which onProgressEvent cancels
     * when the first progress for this device arrives. TELINK first checks the broadcast and
     * gateway gates.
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
        // 本灯处于网络升级状态时，先提示取消网络升级
        if (mainDeviceNetworkUpgradeState == READY_UPGRADED
                || mainDeviceNetworkUpgradeState == DURING_UPGRADE
                || mainDeviceNetworkUpgradeState == UPDATE_FAILED) {
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(),true);
            return;
        }
        // Reached only when no gate or pending network upgrade stopped the request.
        mainDeviceUpgrade();
    }

    /**
     * Set just before the wifi read and cleared by the first matching event, so a duplicate event
     * cannot start the upgrade twice.
     */
    private boolean isOpCofingAction;

    /**
     * 收到获取wifi回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Replies are dropped unless this page asked for them and is in front.
        // removeCallbacksAndMessages(null) cancels the 6 second timeout, but it also drops any
        // other task still pending on delayHandler.
        if (!isOpCofingAction) return;
        if (!isFront) return;
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---"+event.smvm_mlo_wifi.toString());
        delayHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
        // With no saved router, the user is sent to wifi configuration with the two bundle values
        // as given, and the upgrade is not started.
        if (ssidPaw == null || ssidPaw.isEmpty()) {
            //若获取不到路由信息，则跳去重新配网
            Bundle bundle = new Bundle();
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
            return;
        }
        startUpgrade();
    }

    /**
     * The main device is updated with true first. The others follow only when the switch is on and
     * the server listed them. Each gets setNode, syncTime, then updateFirmware(false, ...) with
     * the same window.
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
     * Fires 30 seconds after startUpgrade on the SIGMESH path unless a progress event for the main
     * device removes it first.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };

    /**
     * The direct path skips the request while the light reports DURING_UPGRADE, and marks failure
     * code 18 when no URL is known. The gateway path asks for confirmation first, and with no link
     * only a toast appears.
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
        }else if (isGatewayUpgradeFirmware) {
            gatewayUpgradeDialog();
        } else {
            showToast(R.string.mesh_upgrade034);
        }
    }

    /**
     * Shows the failure text and moves the button to state 3, which onClick(View, int) handles as
     * retry. failedCode goes to ProgressButton unchanged.
     */
    private void setUpgradedFailedUI(int failedCode) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, failedCode);
    }

    /**
     * Confirming shows loading for 5 seconds and sends the gateway command with network upgrade
     * enabled. Cancelling does nothing.
     */
    private void gatewayUpgradeDialog() {
        String dialogTitle = getResources().getString(R.string.mesh_upgrade028);
        String dialogContent = getResources().getString(R.string.mesh_upgrade029);
        String leftBut = getResources().getString(R.string.common_group_021);
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, dialogTitle, dialogContent, leftBut, new CommonCenterDialog.OnClickListener() {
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
     * The light-side call runs first, and because isGatewayUpgradeFirmware is true it sends the
     * light's own switch as off and records false as the last request. The gateway then receives
     * the packaged server version, the URL, the window, the MD5 and the enable flag.
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean isOpenMeshAllUpgradeAction) {
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + version
                + "=downloadFirmwareUrl:" + downloadFirmwareUrl
                + "=start" + startHour + ":" + startMinute + "=end:" + endHour + ":" + endMinute + "=enabled:" + isOpenMeshAllUpgradeAction);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl
                , startHour, startMinute, endHour, endMinute, fileMd5Val, isOpenMeshAllUpgradeAction);
    }

    // 获取在线网关的影子数据
    public void getShadowData() {
        // Requests the shadow of every gateway whose entry in the shared state map is true. Each
        // answer arrives separately as MqttGatewayInfoEvent. With no online gateway, nothing is
        // sent and the loading runs to its own timeout.
        for (Map.Entry<String, Boolean> entry : AWSIotConfig.gatewayStateList.entrySet()) {
            if (entry.getValue()) {
                String gatewayId = entry.getKey();
                LogUtil.e("================getThingsShadow==========" + gatewayId);
                GatewayUtils.getInstance().getThingsShadow(gatewayId);
            }
        }
    }

    /**
     * Ignored on the direct link. The shadow mode is stored before the URL checks, so mode 3 gates
     * actions even when a URL is missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent gatewayInfoEvent) {
        if (isFinishing()) return;
        dismissLoading();
        LogUtil.e("================getThingsShadow==========" + gatewayInfoEvent.getShadowInfo());
        if (isMeshUpgradeFirmware) {
            return;
        }
        GatewayShadowInfo upstreamBean = gatewayInfoEvent.getShadowInfo();
        if (upstreamBean == null) {
            return;
        }
        GatewayShadowInfo.MeshUp meshUp = upstreamBean.getMeshup();
        if (meshUp == null) {
            return;
        }
        gatewayBroadcastsFirmwareMode = meshUp.getMode();
        String firmwareUrl = meshUp.getUrl();
        if (StringUtil.isEmpty(firmwareUrl) || StringUtil.isEmpty(downloadFirmwareUrl)) {
            return;
        }
        // When the shadow's firmware segment matches the server's, the gateway window drives the
        // UI. Otherwise the light itself is asked, through the direct query, for its network
        // upgrade state.
        if (isSameFirmware(downloadFirmwareUrl, firmwareUrl)) {
            setGatewayUpgradeUI(meshUp);
        } else {
            getUpgradeStateByTelink();
        }
    }

    /**
     * Compares the version segment of two URLs: the text after the last '/' up to the last '_',
     * then from that part's last '_' onward. For ".../light_v12_ab.bin" the segment is "_v12".
     * Each URL is expected to hold at least two '_' after its last '/'.
     */
    private boolean isSameFirmware(String oldUrl, String newUrl) {
        if (StringUtil.isEmpty(oldUrl) || StringUtil.isEmpty(newUrl)) {
            return false;
        }
        String oldResult = oldUrl.substring(oldUrl.lastIndexOf('/'), oldUrl.lastIndexOf('_'));
        String oldVersion = oldResult.substring(oldResult.lastIndexOf("_"));
        String newResult = newUrl.substring(newUrl.lastIndexOf('/'), newUrl.lastIndexOf('_'));
        String newVersion = newResult.substring(newResult.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware======="+oldVersion+"====="+newVersion);
        return oldVersion.equals(newVersion);
    }

    /**
     * Mode above 0 counts as enabled. The enter and exit strings replace the window only when
     * present, and then the switch and window text are redrawn.
     */
    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshUp) {
        boolean isEnabled = meshUp.getMode() > 0;
        String onTimeStr = meshUp.getEnter();
        String offTimeStr = meshUp.getExit();
        if (!StringUtil.isEmpty(onTimeStr)) {
            splitShadowTimeInfo(onTimeStr, true);
        }
        if (!StringUtil.isEmpty(offTimeStr)) {
            splitShadowTimeInfo(offTimeStr, false);
        }
        setNetworkUpgradeTimeUI(isEnabled);
        upgradeDesc.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        // When checkCurrentTimeAndTimeDomainConflict returns true for the window, the button takes
        // state 5 if the light reports DURING_UPGRADE and state 4 otherwise, in both cases only if
        // the main device needs the update.
        if (isEnabled) {
            if (MeshLightUtils.checkCurrentTimeAndTimeDomainConflict
                    (startHour, startMinute, endHour, endMinute)) {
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
                // Formats the window as "HH:MM-HH:MM". When isTomorrow returns true, the tomorrow
                // word and a space go before the end time, so 22:00 to 6:00 reads
                // "22:00-<tomorrow> 06:00".
                StringBuilder timeStr = new StringBuilder();
                String tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                timeStr.append(String.format("%02d:%02d", startHour, startMinute))
                        .append("-")
                        .append(tomorrow)
                        .append(String.format("%02d:%02d", endHour, endMinute));
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), timeStr.toString())));
            }
        } else {
            // With the gateway upgrade off, a device that needs an update goes back to button
            // state 0, the start-upgrade state.
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }

    /**
     * 拆分时间设置
     *
     * @param shadowTimeInfo "时,分"格式的时间信息
     */
    private void splitShadowTimeInfo(String shadowTimeInfo, boolean isStart) {
        // Expects "hour,minute", so "3,30" gives hour 3 and minute 30. With fewer than two parts,
        // the fields keep their old values, and any parts after the second are ignored.
        String[] times = shadowTimeInfo.split(",");
        if (times.length >= 2) {
            if (isStart) {
                startHour = Integer.parseInt(times[0]);
                startMinute = Integer.parseInt(times[1]);
            } else {
                endHour = Integer.parseInt(times[0]);
                endMinute = Integer.parseInt(times[1]);
            }
        }
    }

    /**
     * 设置灯网络升级信息
     *
     * @param enabled 灯组网升级开关
     */
    private void setNetworkUpgradeInfo(boolean enabled, int startHour, int startMinute, int endHour, int endMinute) {
        // The last requested switch value is stored for onMeshNetworkUpgradeEvent. On the gateway
        // path the light is always told false, because the gateway carries the real switch.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        isOpenOtherDevicesUpgradeAction = enabled;
        boolean setMeshUpgradeEnable = isGatewayUpgradeFirmware ? false : isOpenOtherDevicesUpgradeAction;
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress,
                setMeshUpgradeEnable,
                startHour,
                startMinute,
                endHour,
                endMinute,
                mDeviceDto.isDeviceOnLine(),
                mDeviceDto.isGatewayOnLine());
        // 设备直连升级时，同时读取灯组网升级信息
        if (isMeshUpgradeFirmware) {
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress
                    , mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    /**
     * SIGMESH stores the picked window locally and shows it; it reaches the lights only in
     * setSigmeshUpgrade. TELINK sends the picked window with the current switch, and the window
     * fields change only when the device replies. Missing keys read as 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            int sh = bundle.getInt("upgrade_time_start_hour");
            int sm = bundle.getInt("upgrade_time_start_minute");
            int eh = bundle.getInt("upgrade_time_end_hour");
            int em = bundle.getInt("upgrade_time_end_minute");
            if (deviceType == DeviceType.SIGMESH) {
                startHour = sh;
                startMinute = sm;
                endHour = eh;
                endMinute = em;
                setSycnTimerUI();
                return;
            }
            showLoading(SHOWLOADING_TIMEOUT);
            if (isMeshUpgradeFirmware) {
                setNetworkUpgradeInfo(isOtherDevicesUpgradeButOpen, sh, sm, eh, em);
            } else if (isGatewayUpgradeFirmware) {
                sendGatewayUpgradeCommand(sh, sm, eh, em, isOtherDevicesUpgradeButOpen);
            }
        }
    }

    /**
     * Only a direct OTA in DURING_UPGRADE asks before leaving. Every other state, including a
     * gateway or SIGMESH upgrade, leaves at once.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        // 如果升级过程退出界面，提示取消升级
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) {
            showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The left button, from onCancel, closes this activity through AppManager. The confirm button
     * does nothing here.
     */
    private void showCancelUpgradeDialog(String dialogTitle) {
        String dialogContent = getResources().getString(R.string.mesh_upgrade024);
        String leftBut = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, dialogTitle, dialogContent, leftBut, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(LinearLightTelinkNetworkUpgradeActivity.class);
            }

            @Override
            public void onConfirm() {
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * The left button turns the network upgrade off. From the upgrade button (isClickUpgradeBut
     * true), mainDeviceUpgrade runs 2 seconds later. From the switch, the direct path sends false,
     * and the gateway path sends the opposite of the switch, which is false because this dialog
     * only opens while it is on.
     */
    private void showCancelNetworkUpgradeDialog(String dialogTitle,boolean isClickUpgradeBut) {
        String dialogContent = getResources().getString(R.string.mesh_upgrade024);
        String leftBut = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, dialogTitle, dialogContent, leftBut, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                if (isClickUpgradeBut) {
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware) {
                        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
                    } else if (isGatewayUpgradeFirmware) {
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, false);
                    }
                    delayHandler.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            dismissLoading();
                            mainDeviceUpgrade();
                        }
                    },2000);
                }else {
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
     * Needs a parseable mesh address. The reply comes back as MeshNetworkUpgradeEvent, whichever
     * link is online.
     */
    private void getUpgradeStateByTelink() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress
                , mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Acts only on replies for the main light's mesh address. It copies the window, switch and
     * light state, redraws the header, and warns when the last request asked for on but the light
     * reports off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent upgradeEvent) {
        if (isFinishing()) return;
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (upgradeEvent.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            MeshNetworkUpgradeInfo info = upgradeEvent.getNetworkUpgradeInfo();
            if (info == null) {
                return;
            }
            boolean isMeshUpgradeEnabled = info.isEnabled();
            startHour = info.getStartHour();
            startMinute = info.getStartMinute();
            endHour = info.getEndHour();
            endMinute = info.getEndMinute();
            int otherDeviceStatus = info.getNetworkState();
            int mainDeiceStatus = info.getState();
            // 灯组网升级开关状态
            isOtherDevicesUpgradeButOpen = isMeshUpgradeEnabled;
            // 本灯升级状态
            mainDeviceNetworkUpgradeState = mainDeiceStatus;
            setMainDeviceTopStateUI(mainDeiceStatus);
            setNetworkUpgradeTimeUI(isMeshUpgradeEnabled);
            if (isOpenOtherDevicesUpgradeAction) {
                if (!isOtherDevicesUpgradeButOpen) {
                    showToast(R.string.mesh_upgrade043);
                }
            }
            // When the other lights are ready but this one is not, they are treated as already
            // broadcasting firmware, which locks the direct-path actions.
            if (otherDeviceStatus == READY_UPGRADED && mainDeiceStatus != READY_UPGRADED) {
                setOtherDeviceBroadcasts();
            }
        }
    }

    /**
     * 灯上报当前灯状态，包括网络升级状态和灯升级状态
     *
     * @param event 更新状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent event) {
        // The main light's report updates its stored state and header. Any other address is
        // matched against the rows by parsed mesh address, and only the first match is changed.
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + event.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            mainDeviceNetworkUpgradeState = event.getUpgradeState();
            setMainDeviceTopStateUI(event.getUpgradeState());
        } else {
            for (UpgradeOtherDeviceInfo otherDeviceInfo : sameFirmwareDeviceList) {
                if (StringUtil.isEmpty(otherDeviceInfo.getMeshAddress())) {
                    continue;
                }
                if (event.getMeshAddress() == Integer.parseInt(otherDeviceInfo.getMeshAddress())) {
                    otherDeviceInfo.setUpgradeState(event.getUpgradeState());
                    // A reported version newer than the row's is stored and sent to the server.
                    // The need-update flag is then recomputed against the server version, when one
                    // is known.
                    String newVersion = MeshLightUtils.packageFirmwareVersion(event.getVersion());
                    if (MeshLightUtils.compareFirmwareVersion(newVersion, otherDeviceInfo.getFirmwareVersion())) {
                        otherDeviceInfo.setFirmwareVersion(newVersion);
                        updateServiceDeviceVersion(otherDeviceInfo.getDeviceCode(), newVersion);
                    }
                    if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                        otherDeviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, newVersion));
                    }
                    // A row entering READY_UPGRADED marks firmware as being broadcast.
                    if (event.getUpgradeState() == READY_UPGRADED) {
                        setOtherDeviceBroadcasts();
                    }
                    break;
                }
            }
            if (sameFirmwareListAdapter != null) {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Locks the direct-path actions. The network upgrade row is hidden while the button is in
     * state 5 or 1, and shown for every other state.
     */
    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        boolean isShow = (progressButton.getState() == 5 || progressButton.getState() == 1);
        rlNetworkUpgrade.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the switch flag and icon together, then redraws the window text from the current
     * fields.
     */
    private void setNetworkUpgradeTimeUI(boolean isOpen) {
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    /**
     * For start 2:0 and end 6:0 the text is "02:00-06:00". When isTomorrow returns true, the
     * tomorrow word and a space are inserted before the end time.
     */
    public void setSycnTimerUI() {
        StringBuilder timeStr = new StringBuilder();
        String tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
        timeStr.append(String.format("%02d:%02d", startHour, startMinute))
                .append("-")
                .append(tomorrow)
                .append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(timeStr.toString());
    }

    /**
     * Bluetooth turning off marks the device offline, which recomputes both link flags, and turns
     * a running direct OTA into a failure. Turning on only records the flag and does not restart
     * anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        switch (event.getBlueState()) {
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
     * The file goes to <cache>/firmware/<current millis>/mesh_light_firmware.<ext>, so "x.bin"
     * gives ".../firmware/1700000000000/mesh_light_firmware.bin" for that millisecond value. Only
     * the completed and error callbacks act.
     */
    private void downloadFirmware(final String firmwareUrl) {
        showLoading(UPGRADED_TIMEOUT);
        String meshLightUpdatePath = getFolderPath() + File.separator + System.currentTimeMillis() + File.separator
                + firmware_name + "." + firmwareUrl.substring(firmwareUrl.lastIndexOf(".") + 1);
        LogUtil.e("downloadFirmware =url:" + firmwareUrl + "==meshLightUpdatePath:" + meshLightUpdatePath);
        File file = new File(meshLightUpdatePath);
        if (file.exists()) {
            file.delete();
        }
        firmwareDownloadId = FileDownloader.getImpl().create(firmwareUrl).setPath(meshLightUpdatePath).setListener(new FileDownloadLargeFileListener() {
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
                String md5Str = MD5Util.getFileMD5(meshLightUpdatePath);
                LogUtil.e("===baseDownloadTask===" + md5Str + "===" + fileMd5Val);
                // A missing expected MD5 counts as a mismatch, so the image is used only when both
                // values are present and equal. Failure here uses code 9, the same code as a
                // download error.
                if (StringUtil.isEmpty(fileMd5Val) || !md5Str.equals(fileMd5Val)) {
                    dismissLoading();
                    setUpgradedFailedUI(9);
                    setUpgradeFailViewUI();
                    return;
                }
                // The image must be read into memory before the connect step. The OTA push later
                // takes the firmware field set here.
                readFirmware(meshLightUpdatePath);
                prepareConnectDevice();
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogUtil.e("=Downloader error=");
                dismissLoading();
                setUpgradedFailedUI(9);
                setUpgradeFailViewUI();
            }
        }).start();
    }

    /**
     * Creates only the last folder level, under the cache directory from StorageUtils.
     */
    private String getFolderPath() {
        String pathPre = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        File file = new File(pathPre);
        if (!file.isDirectory()) {
            file.mkdir();
        }
        return pathPre;
    }

    /**
     * Four bytes from the image header, read as a String. After the OTA, case 60 compares it with
     * the firmware revision the light reports.
     */
    private String tarVersion;

    /**
     * The whole image. It stays null when reading fails, and then onSetModeComplete pushes
     * nothing.
     */
    private byte[] firmware;

    /**
     * Sizes the buffer with available() and fills it with one read. On IOException the trace is
     * printed and the fields keep their previous values.
     */
    private void readFirmware(String path) {
        try (InputStream in = new FileInputStream(path)) {
            this.firmware = new byte[in.available()];
            in.read(firmware);
            // The version is the four bytes at offsets 2 to 5 of the image.
            byte[] version = new byte[4];
            // 获取固件版本号
            System.arraycopy(this.firmware, 2, version, 0, 4);
            this.tarVersion = new String(version);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the OTA flags. The OTA starts at once when the connected device's serial number
     * matches this device's MAC ignoring case; otherwise a scan looks for it and the OTA waits for
     * login.
     */
    private void prepareConnectDevice() {
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
        if (deviceInfo == null || StringUtil.isEmpty(mDeviceDto.getDeviceMac()) || !deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            startScan();
        } else {
            startOta();
        }
    }

    // 当前设备ota状态
    private boolean otaCompleted;

    /**
     * Synchronized so the first call moves to DURING_UPGRADE and later calls return while it
     * lasts. The chain then runs on delayHandler: state query, then 1 s later set OTA mode, then
     * 500 ms later push the image.
     */
    private synchronized void startOta() {
        LogUtil.e("=startOta=deviceMeshId:" + deviceMeshId);
        if (upgradeStatus == DURING_UPGRADE) return;
        upgradeStatus = DURING_UPGRADE;
        getDeviceOTAState();
    }

    /**
     * No reply handler here cancels this task; only removeCallbacksAndMessages(null) on logout,
     * the wifi reply or destroy does. So the OTA mode command normally follows the state query
     * after 1000 ms.
     */
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };

    /**
     * Starts the firmware push 500 ms after the OTA mode command, with no reply awaited.
     */
    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();
        }
    };

    // 获取升级对象当前ota状态
    private void getDeviceOTAState() {
        // Sends opcode 0xC7 to address 0 with the two payload bytes as given, expecting no
        // response, then schedules deviceOtaStateTimeoutTask.
        byte opcode = (byte) 0xC7;
        TelinkLightService.Instance().sendCommandNoResponse(opcode, 0, new byte[]{0x20, 0x05});
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }

    private void setDeviceOTAMode() {
        // An empty mesh id is sent as 0. The id goes low byte first and only its low 16 bits are
        // kept, so 4660 (0x1234) becomes 0x34 then 0x12.
        int deivceId = !StringUtil.isEmpty(deviceMeshId) ? Integer.parseInt(deviceMeshId) : 0;
        // meshId按低字节在前的顺序填入
        byte[] data = new byte[]{
                (byte) 0x10,
                (byte) 0x06,
                (byte) 0x00,
                (byte) (deivceId & 0xff),
                (byte) (deivceId >> 8 & 0xff)
        };
        LogUtil.e("--------set device OTA mode--------type:" + deivceId);
        byte opcode = (byte) 0xC7;
        TelinkLightService.Instance().sendCommandNoResponse(opcode, 0, data);
        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    // 设置当前设备ota模式完成
    private void onSetModeComplete() {
        // Skipped when no image was read, which leaves the upgrade in DURING_UPGRADE with no push.
        LogUtil.e("---------start push firmware--------");
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    /**
     * Puts the service into idle mode before scanning. The scan filters on the device's mesh
     * account as mesh name and gives up after 15 seconds.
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
     * Code 3 restarts the scan at once, so scanning repeats until the device is found and
     * connected. Code 2 is only logged, and code 1 passes the found device on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent upgradeEvent) {
        switch (upgradeEvent.getScanResult()) {
            case 2:
                // 扫描超时
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 1:
                // 扫描到设备
                onLeScanInfo(upgradeEvent.getDeviceInfo());
                break;
            case 3:
                // 扫描结束
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
        }
    }

    /**
     * A device counts as found when its serial number equals this device's MAC ignoring case. The
     * service goes idle before connecting with the argument 20 as given.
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
     * Drives the direct OTA state machine from the light service's status codes. The event
     * arguments are read as DeviceInfo first, and as OtaDeviceInfo only for code 52.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent deviceEvent) {
        DeviceInfo deviceInfo = ((DeviceInfo) deviceEvent.getDeviceEvent().getArgs());
        switch (deviceInfo.status) {
            // Success needs both a finished OTA and a reported revision equal to tarVersion.
            // Success then adopts the server version, enables network upgrade, refreshes the list
            // and reconnects the mesh.
            case 60:
                // 获取固件版本完成
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                String version = ((DeviceInfo) deviceEvent.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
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
            // Shows failure code 4 but leaves upgradeStatus as it was.
            case 61:
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                //升级失败
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
            // After connecting, the code logs in unless the upgrade already failed. The login
            // result arrives as code 3.
            case 1:
                // 已连接
                LogUtil.e("---STATUS_CONNECTED=");
                if (upgradeStatus == UPDATE_FAILED) return;
                loginMesh();
                break;
            // Logins outside an upgrade are ignored. After success or failure the button takes
            // state 2 and the text shows the server version on both sides. Otherwise notifications
            // are enabled and the OTA starts, unless it has already completed.
            case 3:
                // 已登录
                DeviceInfo deviceInfo1 = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo1.serialNumber);
                if (upgradeStatus == NOT_UPGRADED) return;
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019)
                            , getFormatVersion(serverDeviceNewVersion)
                            , getFormatVersion(serverDeviceNewVersion))));
                    return;
                }
                TelinkLightService.Instance().enableNotification();
                if (!otaCompleted) {
                    startOta();
                }
                break;
            // Every pending delayHandler task is dropped first, including the OTA timers. After a
            // completed OTA the light is found again so case 60 can check its version; before
            // completion, prepareConnectDevice retries after 2 seconds.
            case 4:
                // 断开连接
                LogUtil.e("=STATUS_LOGOUT=otaCompleted:" + otaCompleted);
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED) return;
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
            // The first progress report closes the download loading. Each report redraws the
            // upgrading text and forces the direct-link flag and DURING_UPGRADE.
            case 52:
                // ota进度
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                DeviceInfo deviceInfo7 = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo7.serialNumber);
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) deviceEvent.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=progress:" + otaDeviceInfo.progress + "%");
                progressButton.setDownLoadProgress(otaDeviceInfo.progress);
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;
            // Marks the OTA complete and reports the new version to the server. upgradeStatus
            // becomes UPDATE_SUCCESS only when case 60 confirms the version after reconnecting.
            case 50:
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            // Failure code 5. Code 1 and code 3 then stop acting on the failed upgrade.
            case 51:
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED;
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
        }
    }

    /**
     * Reconnects the family's mesh and then announces the new version with the device through
     * FirmwareUpgradeEvent.
     */
    private void autoConnectMesh() {
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        MeshClient.getInstance().autoConnect(this, familyRoomInfo);
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, serverDeviceNewVersion, mDeviceDto));
    }

    /**
     * Returns without logging in when the mesh name or password is empty. The credentials sent are
     * the mesh account and password, each converted to 16 bytes by Strings.stringToBytes.
     */
    private void loginMesh() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshName()) || TextUtils.isEmpty(mDeviceDto.getMeshPassword())) {
            return;
        }
        LogUtil.e("=loginMesh= Account:" + mDeviceDto.getMeshAccount());
        TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16)
                , Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
    }

    /**
     * Button state 1 freezes the header. A main light in DURING_UPGRADE that needs the update
     * moves to state 5. On the direct link, the description shows the ready tip or the window tip
     * while the switch is on, and is hidden while it is off.
     */
    private void setMainDeviceTopStateUI(int state) {
        if (progressButton.getState() == 1) {
            return;
        }
        if (state == DURING_UPGRADE) {
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(5, 20);
            }
        }
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                String upgradeTip = "";
                if (state == READY_UPGRADED) {
                    upgradeTip = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder timeStr = new StringBuilder();
                    String tomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ? getResources().getString(R.string.common_mix_217) + " " : "";
                    timeStr.append(String.format("%02d:%02d", startHour, startMinute))
                            .append("-")
                            .append(tomorrow)
                            .append(String.format("%02d:%02d", endHour, endMinute));
                    upgradeTip = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), timeStr.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(upgradeTip);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The upgrading tip differs for SIGMESH and TELINK. The version line shows only the target
     * server version.
     */
    private void setUpgradingViewUI() {
        String upgradeTip = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(upgradeTip);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020)
                , getFormatVersion(serverDeviceNewVersion))));
    }

    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021)
                , getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    /**
     * Shows current-to-new versions again so a retry offers the same upgrade.
     */
    private void setUpgradeFailViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019)
                , getFormatVersion(mainDeviceCurrentVersion)
                , getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * Empty input gives an empty string so the version formats never show "null". Other values go
     * through packageFirmwareVersion.
     */
    private String getFormatVersion(String version) {
        if (StringUtil.isEmpty(version)) {
            return "";
        }
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    /**
     * Posting even with zero delay defers the notify until the current main-thread work has
     * finished.
     */
    private void delayRefreshList(long dealy) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, dealy);
    }

    /**
     * Only reports for the main light's mesh address count. The gateway or device flag is updated
     * and both link flags are recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (isFinishing()) return;
        if (onlineStatusEvent == null) return;
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (onlineStatusEvent.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            if (onlineStatusEvent.isGateway()) {
                mDeviceDto.setGatewayOnLine(onlineStatusEvent.isConnected());
            } else {
                mDeviceDto.setDeviceOnLine(onlineStatusEvent.isConnected());
            }
            setDeviceOnlineState();
        }
    }

    /**
     * Every such event marks this device offline, whatever device it names, and recomputes the
     * link flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent offLineNotifyEvent) {
        if (isFinishing()) return;
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    /**
     * Replies with a non-zero ack or mode 0 leave the window unchanged. enter and exit are minutes
     * turned into epoch milliseconds, so 150 becomes 9,000,000 ms, and DateUtils takes the hour
     * and minute from them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) return;
        SMVM_MLO_UPDATE_PARAM updateParam = event.param;
        if (updateParam.cmd_ack != 0) {
            return;
        }
        if (updateParam.mode == 0) {
            return;
        }
        Date enter = new Date(updateParam.enter * 60 * 1000);
        Date exit = new Date(updateParam.exit * 60 * 1000);
        startHour = DateUtils.getHour(enter);
        startMinute = DateUtils.getMinute(enter);
        endHour = DateUtils.getHour(exit);
        endMinute = DateUtils.getMinute(exit);
        setSycnTimerUI();
    }

    /**
     * For wicom devices, reports whose destination MAC differs from this device's are dropped
     * first, since several lamps can share a gateway.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        // wicom处理同一网关下重复mac处理
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !TextUtils.equals(event.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase())) {
            return;
        }
        if (isFinishing()) return;
        // The absolute value is used, so a negative report counts the same as its positive value.
        int progress = Math.abs(event.param.progress);
        // The main device matches by its sigmesh address, or for wicom by destination MAC. Any
        // report for it cancels the 30 second timeout.
        if ((!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress())
                && (event.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress())))
                || (event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), event.param.dst.toUpperCase()))) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            // 254 and 255 are failure (code 19), 100 is success and is reported to the server, and
            // any other value is shown as progress.
            if (progress == 254 || progress == 255) {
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
            return;
        }

        // Other devices match by parsed sigmesh address. A failure sets row state 5, 100 marks the
        // row updated to the server version, and any other value sets state 2.
        if (requestOtherDeviceList == null) {
            return;
        }
        for (UpgradeOtherDeviceInfo otherDeviceInfo : requestOtherDeviceList) {
            if (StringUtil.isEmpty(otherDeviceInfo.getSigmeshAddress())) continue;
            if (event.param.srcAddress == Integer.parseInt(otherDeviceInfo.getSigmeshAddress())) {
                if (progress == 254 || progress == 255) {
                    otherDeviceInfo.setUpgradeState(5);
                } else if (progress == 100) {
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

    /**
     * The direct link wins when the device is online. The gateway is used only when the device is
     * offline and the gateway is online, and both flags are false otherwise.
     */
    private void setDeviceOnlineState() {
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = (!isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Drops every pending delayHandler task and the locate timer, and pauses a started download so
     * it stops after the page closes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }

    /**
     * Chosen in initDate. It splits the two upgrade protocols this page handles.
     */
    public enum DeviceType {
        TELINK,
        SIGMESH
    }
}
