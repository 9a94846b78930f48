/*
 * Drives the firmware upgrade screen for one mine-light device and lists the other devices that
 * share its firmware, for two device families: Telink devices, which either download the image and
 * push it over a direct Bluetooth OTA session or hand the job to an online gateway, and Sigmesh or
 * WiCom devices, which receive update commands through SigmeshClient. The flow starts with
 * onGetBundle and init, then asks the server whether a newer version exists; device state then
 * comes back asynchronously through the EventBus subscribers. Those subscribers change the
 * progress button, the version text and the list rows. All paths share one scheduled upgrade
 * window (startHour through endMinute), the state flags, and delayHandler, which holds every
 * timeout. Which Telink path runs is decided by setDeviceOnlineState: a directly reachable device
 * uses the mesh path, a device reachable only through its gateway uses the gateway path, and with
 * neither the actions only show a toast.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.dimming.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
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
 * Listens to three sources: list-row child clicks for the locate button, taps on the
 * ProgressButton (which also report the button's current state), and plain view clicks on the
 * header controls.
 */
public class NormalMineLightTelinkNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {
    /**
     * Shared upgrade state codes. upgradeStatus uses them for the local OTA session,
     * mainDeviceNetworkUpgradeState holds the value the mesh reports, and list rows store the
     * per-device state the mesh reports.
     */
    private static final int DURING_UPGRADE = 2;
    private static final int READY_UPGRADED = 1;
    private static final int NOT_UPGRADED = 0;
    private static final int UPDATE_SUCCESS = 3;
    private static final int UPDATE_FAILED = 4;
    /**
     * Loading timeout in milliseconds for commands whose reply arrives later as an event.
     */
    private static final int SHOWLOADING_TIMEOUT = 5000;
    /**
     * Base name of the downloaded image; downloadFirmware appends the extension taken from the
     * download URL.
     */
    private static final String firmware_name = "mesh_light_firmware";
    private static final int REQUESTCODE_SELECT_TIME = 1;
    /**
     * Two-minute loading timeout that covers the firmware download and the start of the OTA
     * session.
     */
    private static final int UPGRADED_TIMEOUT = 120 * 1000;

    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    /**
     * These header widgets are not bound by ButterKnife, because they live in the list header
     * layout; addHeadView assigns them, so they are null until it runs.
     */
    ProgressButton progressButton;
    TextView upgradeTime;
    TextView versionContent;
    TextView upgradeState;
    private CommonCenterDialog cancelUpgradeDialog;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * requestOtherDeviceList is the server's list; sameFirmwareDeviceList backs the adapter and is
     * refilled from it with the same row objects, so a change made through either list shows in
     * both.
     */
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList, sameFirmwareDeviceList;
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    /**
     * Holds every delayed task on this screen. removeCallbacksAndMessages(null) is called in
     * several places and drops all of them at once, including sigmeshUpgradeRunnable and the OTA
     * step timers.
     */
    private Handler delayHandler = new Handler();
    private String mainDeviceCurrentVersion, serverDeviceNewVersion, downloadFirmwareUrl, tarVersion, fileMd5Val;
    /**
     * isMeshUpgradeFirmware and isGatewayUpgradeFirmware pick the Telink path and are recomputed
     * by setDeviceOnlineState. isOtherDevicesUpgradeButOpen mirrors the sync toggle.
     * isOtherDeviceBroadcastsFirmware blocks toggle, time and upgrade actions once it is set.
     */
    private boolean isMainDeviceNeedUpgrade, isNetworkUpgradeVersion, isOtherDeviceBroadcastsFirmware,
            isOpCofingAction, isOpenOtherDevicesUpgradeAction, isOtherDevicesUpgradeButOpen, isBluetoothEnabled, isMeshUpgradeFirmware, isGatewayUpgradeFirmware;
    /**
     * The upgrade window defaults to 02:00 to 06:00. gatewayBroadcastsFirmwareMode comes from the
     * gateway shadow, and the value 3 blocks toggle, time and upgrade actions on the gateway path.
     */
    private int upgradeStatus = NOT_UPGRADED, startHour = 2, startMinute, endHour = 6, endMinute,
            mainDeviceNetworkUpgradeState, mainDeivceMeshAddress, gatewayBroadcastsFirmwareMode;
    private CommonCenterDialog gatewayUpgradeDialog;
    TextView tvSynchronize;
    TextView upgradeTimeTitle;
    TextView sameListTitle;
    ImageView deviceIcon;
    TextView deviceName;
    ImageView synchronizeBut;
    ImageView ivDescription;
    RelativeLayout rlNetworkUpgrade;
    TextView upgradeDesc;
    LinearLayout llSameFirmwareTitle;
    /**
     * Set once in initDate; most branches on this screen test it before choosing between mesh
     * commands and Sigmesh commands.
     */
    public DeviceType deviceType;

    /**
     * startUpgrade posts this 30 s after sending Sigmesh update commands. onProgressEvent removes
     * it when the main device reports progress; if it fires first, the loading dialog closes and a
     * failure toast is shown.
     */
    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };

    /**
     * TELINK covers every connect model that is neither Sigmesh nor WiCom; WiCom devices are
     * handled as SIGMESH.
     */
    public enum DeviceType {
        TELINK,
        SIGMESH
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_normal_minelight_telink_network_upgrade;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // When the caller passes no device, the app-wide current device is used instead.
        DevicelistInfo.DeviceInfo deviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (deviceInfo == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        } else {
            mDeviceDto = deviceInfo;
        }
        // If no version is passed, requestUpgrateInfo returns at once, so the server check and the
        // state query never run.
        mainDeviceCurrentVersion = bundle.getString("device_version");
        // Kept as a string and parsed only when setDeviceOTAMode builds its OTA mode command.
        deviceMeshId = bundle.getString("device_meshid");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        // A snapshot taken at start; onBluetoothStateEvent keeps it up to date afterwards.
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        // Without a device none of the views or lists are set up, and the page stays unpopulated.
        if (mDeviceDto == null) {
            return;
        }
        // The order matters: initView creates the adapter and header widgets, initDate writes into
        // those widgets, and the server request comes last.
        initView();
        initDate();
        requestUpgrateInfo(false);
    }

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
        if (!StringUtil.isEmpty(mDeviceDto.getDeviceName())) {
            deviceName.setText(mDeviceDto.getDeviceName());
        }
    }

    private void initDate() {
        // Any connect model that is neither Sigmesh nor WiCom is treated as Telink.
        if (!HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && !HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            deviceType = DeviceType.TELINK;
        } else {
            deviceType = DeviceType.SIGMESH;
        }
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));
        // Derives the Telink path flags from the online state before anything reads them.
        setDeviceOnlineState();
        // Shows the default window, for example "02:00-06:00", with the toggle drawn as off.
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            // Sigmesh starts with the sync toggle on. The device's reply to readUpdate arrives in
            // onUpdateEvent, which overwrites the window.
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    public void addHeadView() {
        // The header is inflated without a parent and added to the adapter, so it scrolls together
        // with the device rows.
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
        // Draws the configuration icon at the right of the sync label, whose tap opens the
        // description page.
        final Drawable rightDrawable = getResources().getDrawable(R.mipmap.icon_configuration);
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);

        sameFirmwareListAdapter.addHeaderView(headView);
        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        ivBackPage.setOnClickListener(this);
    }

    /**
     * 获取固件信息
     */
    private void requestUpgrateInfo(boolean isCheckUpgrade) {
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) {
            return;
        }
        // The stored version is converted by MeshLightUtils.getRequestFirmwareVersion before it is
        // sent.
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion), mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                getUpgradeState();
                handleRequestData(firmwareUpgradeInfo, isCheckUpgrade);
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
     * Every branch only sends a request; the answers arrive as MeshNetworkUpgradeEvent,
     * MqttGatewayInfoEvent or SigmeshLightUpdateEvent. A Telink device with neither path online
     * sends nothing.
     */
    public void getUpgradeState() {
        if (deviceType == DeviceType.TELINK) {
            if (isMeshUpgradeFirmware) {
                getUpgradeStateByTelink();
            } else if (isGatewayUpgradeFirmware) {
                getShadowData();
            }
        } else if (deviceType == DeviceType.SIGMESH) {
            // setNode selects the target node before the read, so the read is addressed to the
            // main device.
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * Stores the server's answer (need-upgrade flag, other devices, download URL, MD5 and new
     * version) and redraws the top section. It then recomputes each listed device's need-update
     * flag off the main thread and refreshes the list on the main thread.
     */
    public void handleRequestData(FirmwareUpgradeInfo firmwareUpgradeInfo, boolean isCheckUpgrade) {
        isMainDeviceNeedUpgrade = firmwareUpgradeInfo.isNeedUpgrade();
        requestOtherDeviceList = firmwareUpgradeInfo.getOtherDeviceList();
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersionBean = firmwareUpgradeInfo.getFirmwareVersion();
        // Without a firmware version block, the URL, MD5 and version keep their earlier values and
        // the list is not refreshed.
        if (firmwareVersionBean == null) {
            return;
        }
        // Only a flag of exactly 1 enables network (group) upgrade; otherwise the Telink toggle
        // and time picker show a toast instead of acting.
        isNetworkUpgradeVersion = firmwareVersionBean.getMeshUpgradeFlag() == 1;
        downloadFirmwareUrl = firmwareVersionBean.getDownloadUrl();
        fileMd5Val = firmwareVersionBean.getFileMd5Val();
        //服务器获取的远程升级包版本号
        serverDeviceNewVersion = firmwareVersionBean.getVersion();
        // A newer version sets the button to its start-upgrade state; otherwise the button is set
        // to the re-check state.
        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(firmwareVersionBean.getVersion());
        } else {
            if (isCheckUpgrade) {
                showToast(R.string.common_group_069);
            }
            setCurrentVersionViewUI();
        }
        // The just("") source carries no data and only moves the loop onto the io scheduler; the
        // list is read and changed there and redrawn after switching back to the main thread.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                if (requestOtherDeviceList != null) {
                    for (UpgradeOtherDeviceInfo info : requestOtherDeviceList) {
                        // With an empty server version, each row keeps the need-update flag it
                        // already had.
                        if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                            info.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, info.getFirmwareVersion()));
                        }
                        // A device that does not need the update has its row state reset to
                        // NOT_UPGRADED, so an old progress state is cleared.
                        if (!info.getFirmwareNeedUpdate()) {
                            info.setUpgradeState(NOT_UPGRADED);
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
     * 更新升级列表
     */
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> otherDeviceList) {
        if (deviceType == DeviceType.SIGMESH) {
            boolean isGroupShow = isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty();
            llSameFirmwareTitle.setVisibility(isGroupShow ? View.VISIBLE : View.GONE);

        }
        if (otherDeviceList != null) {
            // Clears and refills instead of replacing the list, because the adapter holds a
            // reference to sameFirmwareDeviceList.
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(otherDeviceList);
            // A zero delay still posts the refresh to the handler queue, so it runs after the
            // current main-thread work.
            delayRefreshList(0);
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), otherDeviceList.size())));
        } else {
            // A null list shows a count of 0 and leaves the previous rows in place.
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade007), 0)));
        }
    }

    /**
     * Posts MeshLightUpgradeEvent so other screens learn the new version, then reports it to the
     * server; both callbacks are empty, so a failed report changes nothing here.
     */
    private void updateServiceDeviceVersion(String deviceCode, String version) {
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true, version));
        String firmwareVersion = MeshLightUtils.getRequestFirmwareVersion(version);
        requestApi.updateResult(deviceCode, "1.0.0", firmwareVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {

            }

            @Override
            public void fail(int code) {

            }
        });
    }

    private void setNewVersionViewUI(String newVersion) {
        // Button state 0 is the one that onClick(View, int) treats as "start upgrade".
        progressButton.setState(0, 20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(newVersion))));
        upgradeState.setText("");
    }

    private void setCurrentVersionViewUI() {
        // Button state 6 makes the next tap re-run the server check with the "already latest"
        // toast.
        progressButton.setState(6, 19);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UpgradeOtherDeviceInfo deviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (deviceInfo == null) {
            return;
        }
        if (view.getId() == R.id.iv_position) {
            setPostion(deviceInfo);
            if (deviceType == DeviceType.SIGMESH) {
                SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().setLocation();
            } else {
                // A Telink row without a mesh address is highlighted but no command is sent.
                if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                    return;
                }
                CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(deviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    /**
     * Keeps at most one highlighted row. Tapping a row that is already highlighted returns here
     * without restarting its 20 s timer, but onItemChildClick still sends the locate command
     * again.
     */
    public void setPostion(UpgradeOtherDeviceInfo devicesBean) {
        if (devicesBean.getIsPostion()) {
            return;
        }
        for (UpgradeOtherDeviceInfo otherDeviceInfo : sameFirmwareDeviceList) {
            otherDeviceInfo.setIsPostion(false);
        }
        devicesBean.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();
        // Cancels any earlier timer so only the latest highlight's 20 s countdown stays pending.
        unSubscribe(observablePostion);
        // Runs on the main thread so the adapter refresh happens on the UI thread.
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                devicesBean.setIsPostion(false);
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        });
    }

    private Subscription observablePostion;

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.synchronize_but:
                // For Sigmesh the toggle only flips a local flag; no command is sent until
                // startUpgrade uses it in setSigmeshUpgrade.
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // When the toggle is on, turning it off while the main device reports
                // READY_UPGRADED, or while the gateway is in mode 3, goes through a cancel dialog
                // first. With neither Telink path online only a toast is shown.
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
                    // Turning the toggle on is refused while another lamp broadcasts firmware, or
                    // while the gateway is in mode 3.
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
                // Sends the inverted toggle value. On the mesh path the toggle image changes only
                // when the device's reply reaches onMeshNetworkUpgradeEvent.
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
                // The window cannot be edited while a lamp broadcasts firmware, while the main
                // device is ready or upgrading, or while the gateway is in mode 3.
                if (isMeshUpgradeFirmware) {
                    if (isOtherDeviceBroadcastsFirmware) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    } else {
                        if (mainDeviceNetworkUpgradeState == READY_UPGRADED ||
                                mainDeviceNetworkUpgradeState == DURING_UPGRADE) {
                            showToast(R.string.mesh_upgrade038);
                            return;
                        }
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
                // The picker starts from the current window, and its result comes back in
                // onActivityResult.
                bundle.putInt("upgrade_time_start_hour", startHour);
                bundle.putInt("upgrade_time_start_minute", startMinute);
                bundle.putInt("upgrade_time_end_hour", endHour);
                bundle.putInt("upgrade_time_end_minute", endMinute);
                startForResult(bundle, REQUESTCODE_SELECT_TIME, NetworkUpgradeSeletTimeActivity.class);
                break;
            case R.id.iv_back_page:
                onBackPressed();
                break;
            case R.id.tv_synchronize:
                // The description page receives 1 for Sigmesh and 0 for Telink.
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            default:
                break;
        }
    }

    /**
     * Changes only the local flag and icon; setSigmeshUpgrade reads the flag later to decide
     * whether other devices are included.
     */
    private void setSigmeshUI(Boolean isOpen) {
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    @Override
    public void onClick(View view, int state) {
        switch (state) {
            case 0:
                // A WiCom lamp is first asked for its Wi-Fi settings. isOpCofingAction makes sure
                // only the reply to this request is handled, and the 6 s task shows a toast if no
                // reply comes.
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
     * For Sigmesh it sends the update commands and arms the 30 s timeout. For Telink it refuses
     * while firmware is being broadcast. If the main device is still in a network upgrade state,
     * it asks to cancel that first; otherwise it starts the direct or gateway upgrade.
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
            // Only the gateway path requires a network-upgrade version; the mesh path does not
            // check it.
            if (!isNetworkUpgradeVersion) {
                showToast(R.string.mesh_upgrade048);
                return;
            }
            if (gatewayBroadcastsFirmwareMode == 3) {
                showToast(R.string.mesh_upgrade004);
                return;
            }
        }
        // The dialog is told the request came from the upgrade button, so that its cancel button
        // disables network upgrade and then starts the upgrade 2 s later.
        if (mainDeviceNetworkUpgradeState == READY_UPGRADED ||
                mainDeviceNetworkUpgradeState == DURING_UPGRADE
                || mainDeviceNetworkUpgradeState == UPDATE_FAILED) {
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(), true);
        } else {
            mainDeviceUpgrade();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            delayHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPawArrayList = event.smvm_mlo_wifi.ssidPaw;
            if (ssidPawArrayList != null && !ssidPawArrayList.isEmpty()) {
                startUpgrade();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            }
        }
    }

    /**
     * setNode picks the target for the next SigmeshClient call, so each setNode must come directly
     * before its command. The main device gets updateFirmware(true, ...) with the window, and each
     * other device gets a time sync and updateFirmware(false, ...) only when the toggle is on.
     */
    private void setSigmeshUpgrade() {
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

    /**
     * On the mesh path a running upgrade is left alone, and a missing URL fails at once with
     * button state 18. The gateway path asks for confirmation first, and with neither path online
     * only a toast is shown.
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
        } else if (isGatewayUpgradeFirmware) {
            gatewayUpgradeDialog();
        } else {
            showToast(R.string.mesh_upgrade034);
        }
    }

    /**
     * Button state 3 routes the next tap to onClick case 3, which calls startUpgrade again.
     */
    private void setUpgradedFailedUI(int newState) {
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, newState);
    }

    private void gatewayUpgradeDialog() {
        String title = getResources().getString(R.string.mesh_upgrade028);
        String body = getResources().getString(R.string.mesh_upgrade029);
        String confirm = getResources().getString(R.string.common_group_021);
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, title, body, confirm, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming sends the gateway command with enabled set to true and the current
                // window.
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
     * First calls setNetworkUpgradeInfo, which on the gateway path always sends "disabled" to the
     * mesh and does not read it back. It then hands the packaged server version, the URL, the
     * window and the MD5 to the gateway.
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean enabled) {
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);

        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour + ":" + startMinute + "=end:" + endHour + ":" + endMinute + "=enabled:" + enabled);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour, startMinute, endHour, endMinute, fileMd5Val, enabled);
    }

    /**
     * Requests the shadow of every gateway marked true in AWSIotConfig.gatewayStateList; each
     * answer arrives in thingsShadowInfo. With no such gateway nothing is sent, and the loading
     * dialog closes only through its own timeout.
     */
    public void getShadowData() {
        for (Map.Entry<String, Boolean> item : AWSIotConfig.gatewayStateList.entrySet()) {
            if (item.getValue()) {
                String thingName = item.getKey();
                LogUtil.e("================getThingsShadow==========" + thingName);
                GatewayUtils.getInstance().getThingsShadow(thingName);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent gatewayInfoEvent) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        LogUtil.e("================getThingsShadow==========" + gatewayInfoEvent.getShadowInfo());
        if (isMeshUpgradeFirmware) {
            return;
        }
        GatewayShadowInfo gatewayShadowInfo = gatewayInfoEvent.getShadowInfo();
        if (gatewayShadowInfo == null) {
            return;
        }
        GatewayShadowInfo.MeshUp meshUp = gatewayShadowInfo.getMeshup();
        if (meshUp == null) {
            return;
        }
        gatewayBroadcastsFirmwareMode = meshUp.getMode();
        String gatewayUpgradeFirmwareUrl = meshUp.getUrl();
        if (StringUtil.isEmpty(gatewayUpgradeFirmwareUrl) || StringUtil.isEmpty(downloadFirmwareUrl)) {
            return;
        }
        if (isSameFirmware(downloadFirmwareUrl, gatewayUpgradeFirmwareUrl)) {
            setGatewayUpgradeUI(meshUp);
        } else {
            getUpgradeStateByTelink();
        }
    }

    /**
     * Compares the token after the last '_' in the segment between the last '/' and the last '_'
     * of each URL. For example, ".../name_a_v12_x.bin" cuts to "/name_a_v12" and then to "_v12".
     */
    private boolean isSameFirmware(String elseFirmwareUrl, String gatewayFirmwareUrl) {
        elseFirmwareUrl = elseFirmwareUrl.substring(elseFirmwareUrl.lastIndexOf('/'), elseFirmwareUrl.lastIndexOf('_'));
        elseFirmwareUrl = elseFirmwareUrl.substring(elseFirmwareUrl.lastIndexOf("_"));
        gatewayFirmwareUrl = gatewayFirmwareUrl.substring(gatewayFirmwareUrl.lastIndexOf('/'), gatewayFirmwareUrl.lastIndexOf('_'));
        gatewayFirmwareUrl = gatewayFirmwareUrl.substring(gatewayFirmwareUrl.lastIndexOf("_"));
        LogUtil.e("=======isSameFirmware=======" + elseFirmwareUrl + "=====" + gatewayFirmwareUrl);
        return elseFirmwareUrl.equals(gatewayFirmwareUrl);
    }

    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshUp) {
        // Any mode above 0 counts as enabled; times arrive as "hour,minute" strings.
        boolean isOpened = meshUp.getMode() > 0;
        String startTime = meshUp.getEnter();
        String endTime = meshUp.getExit();
        if (!StringUtil.isEmpty(startTime)) {
            splitShadowTimeInfo(startTime, true);
        }
        if (!StringUtil.isEmpty(endTime)) {
            splitShadowTimeInfo(endTime, false);
        }
        setNetworkUpgradeTimeUI(isOpened);
        upgradeDesc.setVisibility(isOpened ? View.VISIBLE : View.GONE);
        if (isOpened) {
            // The button changes only while the main device still needs the upgrade: state 5 if it
            // reports DURING_UPGRADE and state 4 otherwise when the check is true, state 4 when it
            // is false, and state 0 when the gateway mode is off.
            if (MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute)) {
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
                StringBuilder builder = new StringBuilder();
                String tomorrowStr = "";
                if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
                    tomorrowStr = getResources().getString(R.string.common_mix_217) + " ";
                }
                // For example 2, 0, 6, 30 becomes "02:00-06:30", with the "tomorrow" text placed
                // before the end time when isTomorrow reports true.
                builder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(tomorrowStr).append(String.format("%02d:%02d", endHour, endMinute));
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), builder.toString())));
            }
        } else {
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }

    /**
     * For example "2,30" sets hour 2 and minute 30; parts after the second are ignored, and a
     * value with fewer than two parts leaves the fields unchanged.
     */
    private void splitShadowTimeInfo(String time, boolean isStartTime) {
        String[] shadowTime = time.split(",");
        if (shadowTime.length >= 2) {
            if (isStartTime) {
                startHour = Integer.parseInt(shadowTime[0]);
                startMinute = Integer.parseInt(shadowTime[1]);
            } else {
                endHour = Integer.parseInt(shadowTime[0]);
                endMinute = Integer.parseInt(shadowTime[1]);
            }
        }
    }

    /**
     * @param isNetworkUpgradeAction 是否开启其他设备的网络升级
     */
    private void setNetworkUpgradeInfo(boolean isNetworkUpgradeAction, int startHour, int startMinute, int endHour, int endMinute) {
        // With an empty mesh address the previous value, 0 at first, is used.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        isOpenOtherDevicesUpgradeAction = isNetworkUpgradeAction;
        isNetworkUpgradeAction = isGatewayUpgradeFirmware ? false : isNetworkUpgradeAction;
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, isNetworkUpgradeAction, startHour, startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        if (isMeshUpgradeFirmware) {
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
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
            // The current toggle value is sent together with the new window, so changing the time
            // does not change whether other devices take part.
            showLoading(SHOWLOADING_TIMEOUT);
            if (isMeshUpgradeFirmware) {
                setNetworkUpgradeInfo(isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
            } else if (isGatewayUpgradeFirmware) {
                sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, isOtherDevicesUpgradeButOpen);
            }
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed=" + (null != mDeviceDto && mDeviceDto.isDeviceOnLine()) + "=" + upgradeStatus);
        if (isMeshUpgradeFirmware && upgradeStatus == DURING_UPGRADE) {
            showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
        } else {
            super.onBackPressed();
        }
    }

    private void showCancelUpgradeDialog(String title) {
        String body = getResources().getString(R.string.mesh_upgrade024);
        String confirm = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, title, body, confirm, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                // The cancel button finishes this activity; the confirm button only closes the
                // dialog.
                AppManager.getAppManager().finishActivity(NormalMineLightTelinkNetworkUpgradeActivity.class);
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    /**
     * @param isClickUpgradeBut 是否是用户主动点击 立即升级按钮
     */
    private void showCancelNetworkUpgradeDialog(String title, final boolean isClickUpgradeBut) {
        String body = getResources().getString(R.string.mesh_upgrade024);
        String confirm = getResources().getString(R.string.mesh_upgrade023);
        cancelUpgradeDialog = new CommonCenterDialog(mContext, title, body, confirm, new CommonCenterDialog.OnClickListener() {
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
     * With an empty mesh address no query is sent and the screen keeps its current state.
     */
    private void getUpgradeStateByTelink() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent meshNetworkUpgradeEvent) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        if (meshNetworkUpgradeEvent.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            MeshNetworkUpgradeInfo networkUpgradeInfo = meshNetworkUpgradeEvent.getNetworkUpgradeInfo();
            if (networkUpgradeInfo == null) {
                return;
            }
            boolean isOpened = networkUpgradeInfo.isEnabled();
            startHour = networkUpgradeInfo.getStartHour();
            startMinute = networkUpgradeInfo.getStartMinute();
            endHour = networkUpgradeInfo.getEndHour();
            endMinute = networkUpgradeInfo.getEndMinute();
            int currentState = networkUpgradeInfo.getNetworkState();
            int networkState = networkUpgradeInfo.getState();
            isOtherDevicesUpgradeButOpen = isOpened;
            mainDeviceNetworkUpgradeState = networkState;
            setMainDeviceTopStateUI(networkState);
            setNetworkUpgradeTimeUI(isOpened);
            // The toast shows when "on" was requested but the device reports "off".
            if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen) {
                showToast(R.string.mesh_upgrade043);
            }
            //其他灯正在进行组升级操作
            if (currentState == READY_UPGRADED && networkState != READY_UPGRADED) {
                setOtherDeviceBroadcasts();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent deviceUpgradeStateEvent) {
        LogUtil.e("=onDeviceUpgradeStateNotify=params:" + deviceUpgradeStateEvent.toString());

        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // Reports for other lamps are matched against list rows; a row with no mesh address is
        // skipped.
        if (deviceUpgradeStateEvent.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())) {
            for (UpgradeOtherDeviceInfo otherDeviceInfo : sameFirmwareDeviceList) {
                if (StringUtil.isEmpty(otherDeviceInfo.getMeshAddress())) {
                    continue;
                }
                if (deviceUpgradeStateEvent.getMeshAddress() == Integer.parseInt(otherDeviceInfo.getMeshAddress())) {
                    otherDeviceInfo.setUpgradeState(deviceUpgradeStateEvent.getUpgradeState());
                    // The raw version reported by the device is converted with
                    // packageFirmwareVersion before it is compared with the row's stored version.
                    String upgradeSuccessVersion = MeshLightUtils.packageFirmwareVersion(deviceUpgradeStateEvent.getVersion());
                    if (MeshLightUtils.compareFirmwareVersion(upgradeSuccessVersion, otherDeviceInfo.getFirmwareVersion())) {
                        otherDeviceInfo.setFirmwareVersion(upgradeSuccessVersion);
                        updateServiceDeviceVersion(otherDeviceInfo.getDeviceCode(), upgradeSuccessVersion);
                    }
                    if (!StringUtil.isEmpty(serverDeviceNewVersion)) {
                        otherDeviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, upgradeSuccessVersion));
                    }
                    if (deviceUpgradeStateEvent.getUpgradeState() == READY_UPGRADED) {//其他灯正在准备批量升级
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
        // Reports about the main device end up here, after the loop above has been skipped.
        mainDeviceNetworkUpgradeState = deviceUpgradeStateEvent.getUpgradeState();
        setMainDeviceTopStateUI(deviceUpgradeStateEvent.getUpgradeState());
    }

    /**
     * Sets the blocking flag; nothing on this screen clears it again. The network upgrade row is
     * hidden while the button is in state 5 or 1.
     */
    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        boolean isHide = progressButton.getState() == 5 || progressButton.getState() == 1;
        rlNetworkUpgrade.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置网络升级的UI
     *
     * @param isOpen 是否打开其他设备蓝牙组升级
     */
    private void setNetworkUpgradeTimeUI(boolean isOpen) {
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    /**
     * For example a 22:00 to 02:00 window for which isTomorrow reports true reads "22:00-"
     * followed by the "tomorrow" text and "02:00".
     */
    public void setSycnTimerUI() {
        StringBuilder builder = new StringBuilder();
        String tomorrowStr = "";
        if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
            tomorrowStr = getResources().getString(R.string.common_mix_217) + " ";
        }
        builder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(tomorrowStr).append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(builder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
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
     * Does nothing while the button is in state 1. A DURING_UPGRADE report turns the button to
     * state 5 only if the main device still needs the upgrade. On the mesh path with the toggle
     * on, the description shows either the ready text or the scheduled window.
     */
    private void setMainDeviceTopStateUI(int networkState) {
        if (progressButton.getState() == READY_UPGRADED) {
            return;
        }
        if (networkState == DURING_UPGRADE && isMainDeviceNeedUpgrade) {
            progressButton.setState(5, 20);
        }
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                String str = "";
                if (networkState == READY_UPGRADED) {
                    str = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder builder = new StringBuilder();
                    String tomorrowStr = "";
                    if (MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute)) {
                        tomorrowStr = getResources().getString(R.string.common_mix_217) + " ";
                    }
                    builder.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(tomorrowStr).append(String.format("%02d:%02d", endHour, endMinute));
                    str = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), builder.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(str);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The upgrading text differs for Sigmesh and Telink, and the version line then shows the
     * target version.
     */
    private void setUpgradingViewUI() {
        String content = getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh001 : R.string.mesh_upgrade018);
        upgradeDesc.setText(content);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }

    private void setUpgradeSuccessViewUI() {
        String version = getFormatVersion(serverDeviceNewVersion);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), version)));
        upgradeDesc.setVisibility(View.GONE);
    }


    /**
     * Reverts the version line to "current to new" after a failure.
     */
    private void setUpgradeFailViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
    }

    /**
     * 格式化主灯的当前版本格式
     */
    private String getFormatVersion(String version) {
        // Empty input returns "" without calling packageFirmwareVersion.
        if (StringUtil.isEmpty(version)) {
            return "";
        }
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    private void delayRefreshList(long delayTime) {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, delayTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (isFinishing() || onlineStatusEvent == null) {
            return;
        }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent offLineNotifyEvent) {
        if (isFinishing()) {
            return;
        }
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) {
            return;
        }
        SMVM_MLO_UPDATE_PARAM param = event.param;
        if (param.cmd_ack != BluetoothGatt.GATT_SUCCESS) {
            return;
        }
        if (param.mode == 0) {
            return;
        }
        Date s = new Date(param.enter * 60 * 1000);
        Date e = new Date(param.exit * 60 * 1000);

        startHour = DateUtils.getHour(s);
        startMinute = DateUtils.getMinute(s);
        endHour = DateUtils.getHour(e);
        endMinute = DateUtils.getMinute(e);

        setSycnTimerUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !TextUtils.equals(event.param.dst.toUpperCase(), mDeviceDto.getDeviceMac().toUpperCase())) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        int progress = Math.abs(event.param.progress);

        // The main device matches by Sigmesh address, or by MAC for WiCom events. Any such event
        // clears the loading dialog and the 30 s timeout.
        if ((!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && event.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress()))
                || (event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), event.param.dst.toUpperCase()))) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            if (progress == 254 || progress == 255) {
                setUpgradedFailedUI(19);
            } else if (progress == 100) {
                // Success reports the server version as the device's new version, both to other
                // screens and to the server.
                progressButton.setState(2, 6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
            } else {
                progressButton.setDownLoadProgress(progress);
                // The upgrading text is set only once, while the description is still hidden.
                if (upgradeDesc.getVisibility() == View.GONE) {
                    setUpgradingViewUI();
                }
            }
        } else if (requestOtherDeviceList != null) {
            // Events from other nodes are matched by Sigmesh address once the server list has
            // arrived.
            for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                if (StringUtil.isEmpty(deviceInfo.getSigmeshAddress())) {
                    continue;
                }
                if (event.param.srcAddress == Integer.parseInt(deviceInfo.getSigmeshAddress())) {
                    // Row states: 5 on failure, 2 while in progress, and on 100 the row is marked
                    // up to date with the server version.
                    if (progress == 254 || progress == 255) {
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

    /**
     * online offline
     */
    private void setDeviceOnlineState() {
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine();
    }

    ////////////////////////////////// mesh light upgrade ////////////////////////////////////////////////////
    private String deviceMeshId;
    /**
     * Filled by readFirmware and sent by onSetModeComplete.
     */
    private byte[] firmware;
    /**
     * Set by the OTA-completed status; it decides whether a logout triggers a rescan to verify the
     * version or a fresh connection attempt.
     */
    private boolean otaCompleted;

    /**
     * Saves to <cache>/firmware/<current millis>/mesh_light_firmware.<ext>, where the extension is
     * everything after the URL's last '.'. For example ".../x.bin" gives "bin". Because each
     * download gets its own timestamp folder, an existing file is rarely found.
     */
    private void downloadFirmware(String url) {
        showLoading(UPGRADED_TIMEOUT);
        String folderPath = getFolderPath();
        String fileType = url.substring(url.lastIndexOf(".") + 1);
        final String meshLightUpdatePath = folderPath + File.separator + System.currentTimeMillis() + File.separator + firmware_name + "." + fileType;
        LogUtil.e("downloadFirmware =url:" + url + "==meshLightUpdatePath:" + meshLightUpdatePath);
        File file = new File(meshLightUpdatePath);
        if (file.exists()) {
            file.delete();
        }
        // The id is kept so onDestroy can pause the download.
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
                String localFileMd5 = MD5Util.getFileMD5(meshLightUpdatePath);
                LogUtil.e("===baseDownloadTask===" + localFileMd5 + "===" + fileMd5Val);
                // An empty expected MD5 is treated as a mismatch. A match reads the image and then
                // connects to the device, so the firmware bytes exist before startOta can push
                // them.
                if (!StringUtil.isEmpty(fileMd5Val) && localFileMd5.equals(fileMd5Val)) {
                    readFirmware(meshLightUpdatePath);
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
        }).start();
    }

    /**
     * Creates only the last folder level; the timestamp folder below it is left to the downloader
     * when the path is set.
     */
    private String getFolderPath() {
        String path = StorageUtils.getCacheDirectory(mContext) + "/" + "firmware";
        File destDir = new File(path);
        if (!destDir.isDirectory()) {
            destDir.mkdir();
        }
        return path;
    }

    /**
     * Reads the whole image into firmware and takes the 4 bytes at offset 2 as text. Status 60
     * compares that text with the firmware revision the device reports after OTA.
     */
    private void readFirmware(String filePath) {
        try {
            InputStream in = new FileInputStream(filePath);
            firmware = new byte[in.available()];
            in.read(firmware);
            byte[] bytes = new byte[4];
            System.arraycopy(firmware, 2, bytes, 0, bytes.length);
            tarVersion = new String(bytes);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the session to READY_UPGRADED, so the DURING_UPGRADE guard in startOta lets it
     * through. If the connected device's serial number matches the MAC (ignoring case), OTA starts
     * at once; otherwise a scan is started, and the later login event starts it.
     */
    private void prepareConnectDevice() {
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        //连接上升级设备
        DeviceInfo connectDeviceInfo = MyApplication.getApp().getConnectDevice();
        if (null != connectDeviceInfo && !StringUtil.isEmpty(mDeviceDto.getDeviceMac()) && connectDeviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            startOta();
        } else {
            startScan();
        }
    }

    /**
     * Repeated login events call this too; the guard keeps a running session from being restarted.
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
     * Runs 1 s after the state query and moves on to the OTA mode command; no reply to the query
     * is handled here.
     */
    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };
    /**
     * Runs 500 ms after the mode command and starts pushing the image.
     */
    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();
        }
    };

    /**
     * Sends a fixed command without waiting for a response and arms the 1 s step to the next
     * stage.
     */
    private void getDeviceOTAState() {
        byte[] data = new byte[2];
        data[0] = (byte) 0x20;
        data[1] = (byte) 0x05;
        int opcode = (byte) 0xC7;
        TelinkLightService.Instance().sendCommandNoResponse((byte) opcode, 0, data);
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }

    /**
     * The mesh address comes from the bundle, or 0 if it is empty, and is written low byte first.
     * For example 0x0123 gives data[3] = 0x23 and data[4] = 0x01.
     */
    private void setDeviceOTAMode() {
        int meshAddress = 0;
        if (!StringUtil.isEmpty(deviceMeshId)) {
            meshAddress = Integer.parseInt(deviceMeshId);
        }
        byte[] data = new byte[5];
        data[0] = 0x10;
        data[1] = 0x06;

        data[2] = (byte) 0x00;
        data[3] = (byte) (meshAddress & 0xFF);
        data[4] = (byte) ((meshAddress >> 8) & 0xFF);
        int opcode = (byte) 0xC7;
        LogUtil.e("--------set device OTA mode--------meshAddress:" + meshAddress);
        TelinkLightService.Instance().sendCommandNoResponse((byte) opcode, 0, data);
        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    /**
     * With no image loaded, nothing is pushed.
     */
    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------");
        if (null != firmware) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    // 开始扫描
    private void startScan() {
        LogUtil.e("=startScan=");
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(mDeviceDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent meshLightScanEvent) {
        int opcode = meshLightScanEvent.getScanResult();
        switch (opcode) {
            case 2: // scan timeout
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 3: // scan completed
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
            case 1: // device found
                DeviceInfo deviceEvent = meshLightScanEvent.getDeviceInfo();
                onLeScanInfo(deviceEvent);
                break;
        }
    }

    /**
     * Matches the scanned serial number against the device MAC, ignoring case, then stops scanning
     * and connects.
     */
    private void onLeScanInfo(DeviceInfo meshLightDevice) {
        LogUtil.e("=onLeScanInfo=" + meshLightDevice.serialNumber + "---" + mDeviceDto.getDeviceMac());

        if (meshLightDevice.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + meshLightDevice.serialNumber + "-" + meshLightDevice.macAddress + "-----" + mDeviceDto.getDeviceMac());
            TelinkLightService.Instance().connect(meshLightDevice.macAddress, 20);
        }
    }

    //监听网络连接状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent meshDeviceEvent) {
        int opcode = ((DeviceInfo) meshDeviceEvent.getDeviceEvent().getArgs()).status;
        switch (opcode) {
            case 3: // login
                DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + deviceInfo.serialNumber);
                // Logins outside an upgrade session are ignored.
                if (upgradeStatus == NOT_UPGRADED) {
                    return;
                }
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    // After a finished session, a new login only redraws the button and shows the
                    // new version on both sides of the version line.
                    progressButton.setState(2, 7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(serverDeviceNewVersion), getFormatVersion(serverDeviceNewVersion))));

                } else {
                    TelinkLightService.Instance().enableNotification();
                    if (!otaCompleted) {
                        startOta();
                    }
                }
                break;
            case 1: // connected
                LogUtil.e("---STATUS_CONNECTED=");
                // Once a session has failed, a new connection is not logged in.
                if (this.upgradeStatus != UPDATE_FAILED) {
                    loginMesh();
                }
                break;
            case 4: // logout
                LogUtil.e("=STATUS_LOGOUT=otaCompleted:" + otaCompleted);
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED) {
                    return;
                }
                // Drops all pending tasks, including the OTA step timers and the Sigmesh timeout,
                // before deciding how to reconnect.
                delayHandler.removeCallbacksAndMessages(null);
                if (otaCompleted) {
                    //升级完成后，会自动断开连接,需要再次连接设备，获取最新的firmwareRevision，用于验证升级是否成功。
                    startScan();
                } else {
                    // Retries after 2 s; prepareConnectDevice resets the session to ready, so
                    // startOta runs again after the next login.
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prepareConnectDevice();
                        }
                    }, 2000);
                }
                break;
            case 52: // ota progress
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                DeviceInfo info = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:" + mDeviceDto.getDeviceMac() + "===serialNumber:" + info.serialNumber);
                OtaDeviceInfo ota = (OtaDeviceInfo) meshDeviceEvent.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=progress:" + ota.progress + "%");
                progressButton.setDownLoadProgress(ota.progress);
                // Progress proves the device is directly connected, so the mesh path is forced on.
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;
            case 51: // ota failure
                LogUtil.e("=STATUS_OTA_FAILURE=");
                upgradeStatus = UPDATE_FAILED;
                //升级失败
                setUpgradedFailedUI(5);
                setUpgradeFailViewUI();
                break;
            case 50: // ota completed
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                progressButton.setState(7, 6);
                setUpgradeSuccessViewUI();
                // Reports the new version to the server as soon as the push completes, before the
                // reconnect checks the revision.
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                break;
            case 61: // get firmware failure
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                //升级失败
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
            case 60: // get firmware completed
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                String version = ((DeviceInfo) meshDeviceEvent.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // The upgrade counts as verified only after completion and only if the reported
                // revision equals the 4 bytes read from the image. The screen then takes the new
                // version as current, enables network upgrade, shows the list and reconnects the
                // mesh.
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
        }
    }

    /**
     * Reconnects to the family's mesh and tells other screens that this device now runs the server
     * version.
     */
    private void autoConnectMesh() {
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        MeshClient.getInstance().autoConnect(this, familyRoomInfo);
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, serverDeviceNewVersion, mDeviceDto));
    }

    /**
     * 登录网络
     */
    private void loginMesh() {
        if (!StringUtil.isEmpty(mDeviceDto.getMeshName()) && !TextUtils.isEmpty(mDeviceDto.getMeshPassword())) {
            LogUtil.e("=loginMesh= Account:" + mDeviceDto.getMeshAccount());
            TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16)
                    , Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
        }
    }

    /**
     * 0 means no download was started, so onDestroy has nothing to pause.
     */
    private int firmwareDownloadId;

    /**
     * Drops pending timeouts, the highlight timer and any running download, so none of them acts
     * after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
        if (firmwareDownloadId != 0) FileDownloader.getImpl().pause(firmwareDownloadId);
    }
    ////////////////////////////////// mesh light upgrade ////////////////////////////////////////////////////
}
