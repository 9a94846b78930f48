/*
 * Checks the server for newer firmware for one light, then either flashes it directly over
 * Bluetooth or schedules a network upgrade that spreads it to the device and to lights with the
 * same firmware. The server reply from requestUpgrateInfo fills the version, download URL and MD5
 * fields that every later step reads. The device's own state then arrives later through EventBus
 * subscribers, gateway shadow replies and SDK callbacks, which rewrite the shared window hours,
 * switch flags and progress button state. For a Bluetooth mesh lamp, startUpgrade resolves the
 * target MAC, scans for it, downloads and MD5-checks the file, then hands it to OTASDKUtils; any
 * other lamp gets an updateFirmware command and reports back through SigmeshLightProgressEvent.
 * setDeviceOnlineState decides whether network-upgrade commands go straight to the mesh device,
 * through a gateway, or nowhere, and it is re-run whenever the online flags change.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_WIFI_Event;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfoV2;
import cn.welnovel.lhzm.bean.GatewayShadowInfo;
import cn.welnovel.lhzm.bean.MeshNetworkUpgradeInfo;
import cn.welnovel.lhzm.db.UpgradeOtherDeviceInfo;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.MeshDeviceUpgradeStateEvent;
import cn.welnovel.lhzm.event.MeshLightUpgradeEvent;
import cn.welnovel.lhzm.event.MeshNetworkUpgradeEvent;
import cn.welnovel.lhzm.event.MqttGatewayInfoEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.NewSigmeshLightUpdateEvent;
import cn.welnovel.lhzm.event.OffLineNotifyEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.event.SigmeshLightProgressEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.ui.activity.mesh.NetworkUpgradeDescribeActivity;
import cn.welnovel.lhzm.ui.activity.mesh.NetworkUpgradeSeletTimeActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.StorageUtils;
import cn.welnovel.lhzm.widget.ProgressButton;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog12;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.bean.NEW_SMVM_MLO_UPDATE_PARAM;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.ota66.sdk.OTASDKUtils;
import com.ota66.sdk.firware.UpdateFirewareCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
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

/**
 * Receives row clicks from the adapter, tag clicks from the progress button and clicks from the
 * header views. Lifecycle order: onGetBundle fills mDeviceDto, then init builds the views,
 * classifies the device and asks the server for version info. If no device info was found, init
 * stops before any view setup, so the header view fields stay unassigned.
 */
public class DownLightSigmeshNetworkUpgradeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ProgressButton.OnDownLoadButtonClickListener, View.OnClickListener {

    private static final String TAG = "DownLightSigmeshNetworkUpgradeActivity";

    private static final int UPGRADED_TIMEOUT = 120 * 1000;
    /**
     * Loading-dialog limit in milliseconds (5 s), passed to showLoading around network-upgrade
     * commands.
     */
    private static final int SHOWLOADING_TIMEOUT = 5 * 1000;

    /**
     * Values of upgradeStatus. DURING_UPGRADE (2) is also compared against device-reported states
     * in mainDeviceUpgrade, setGatewayUpgradeUI and setMainDeviceTopStateUI.
     */
    private static final int NOT_UPGRADED = 0;
    private static final int READY_UPGRADED = 1;
    private static final int DURING_UPGRADE = 2;
    private static final int UPDATE_SUCCESS = 3;
    private static final int UPDATE_FAILED = 4;

    TextView upgradeTime;
    ImageView deviceIcon;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    ProgressButton progressButton;
    TextView versionContent;
    ImageView ivDescription;
    TextView upgradeState;
    TextView sameListTitle;
    LinearLayout llSameFirmwareTitle;
    TextView deviceName;
    ImageView synchronizeBut;
    TextView upgradeDesc;
    RelativeLayout rlNetworkUpgrade;
    TextView tvSynchronize;
    TextView upgradeTimeTitle;

    private static final int REQUESTCODE_SELECT_TIME = 0x01;
    private static final String firmware_name = "mesh_light_firmware";


    private Handler handler = new Handler();
    /**
     * Device found by the scan callback. OTAutilsStart passes it, together with connectMac, to
     * every OTASDKUtils update call.
     */
    public BluetoothDevice scanedUpgradeBluetoothDevice;
    /**
     * 是否应答回调了startScan方法
     */
    public boolean isScanedUpgradeDevice;
    /**
     * Set by startUpgrade. It is used both to pick the scan result and to match WiCom progress
     * events in onProgressEvent.
     */
    private String connectMac;
    /**
     * Holds whichever of the two confirmation dialogs was built last, so the success and failure
     * handlers can dismiss it.
     */
    private CommonCenterDialog cancelUpgradeDialog;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private String deviceMeshId;
    /**
     * When true, startUpgrade targets the MAC whose last byte is one above the device MAC.
     */
    private boolean isOfflineUpgrade;
    /**
     * Backs the adapter. meshDeviceUpgradeStateEvent matches rows by mesh address and updates them
     * in place, and setPostion keeps the locate highlight on at most one row.
     */
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    /**
     * 右上角按钮状态
     */
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * 主机设备当前版本
     */
    private String mainDeviceCurrentVersion;
    /**
     * This field and downloadFirmwareUrl get the same server download URL. The scan path downloads
     * from this one, while mainDeviceUpgrade and the gateway command use the other.
     */
    private String downloadUrOTA;
    /**
     * 服务器端的最新版本
     */
    private String serverDeviceNewVersion;
    private Subscription observablePostion;
    /**
     * 当前设备版本是否需要升级
     */
    private boolean isMainDeviceNeedUpgrade;
    /**
     * 是否支持网络升级
     */
    private boolean isNetworkUpgradeVersion;
    private String downloadFirmwareUrl;

    /**
     * Expected digest from the server. When it is empty the download is accepted without a check;
     * otherwise it is compared, ignoring case, with the lowercase hex from getFileMd5.
     */
    private String fileMd5Val;
    /**
     * Mutually exclusive path flags set by setDeviceOnlineState. Device online means direct mesh
     * commands; only the gateway online means gateway commands. With neither online both flags are
     * false and most network-upgrade actions end in a toast.
     */
    private boolean isMeshUpgradeFirmware;
    private boolean isGatewayUpgradeFirmware;
    /**
     * Main device's network-upgrade state as reported by the mesh events. Values 1 and 2 block
     * changing the window, and 2 blocks mainDeviceUpgrade.
     */
    private int mainDeviceNetworkUpgradeState;
    /**
     * Mode read from the gateway shadow. Mode 3 blocks window and switch changes, and
     * setGatewayUpgradeUI treats any value above 0 as switched on.
     */
    private int gatewayBroadcastsFirmwareMode;
    /**
     * State of the sync switch icon. For SIGMESH it is set locally; for other types it comes from
     * device reports. A tap on the switch sends its negation.
     */
    private boolean isOtherDevicesUpgradeButOpen;
    /**
     * Upgrade window, 02:00 to 06:00 by default. It is replaced by device reports, by the gateway
     * shadow or, for SIGMESH, by the time picker result, and it is read by setSycnTimerUI and
     * every command.
     */
    private int startHour = 2;
    private int startMinute;
    private int endHour = 6;
    private int endMinute;
    /**
     * Assigned only in getUpgradeStateByTelink. Mesh commands sent before that use 0.
     */
    private int mainDeivceMeshAddress;
    private CommonCenterDialog gatewayUpgradeDialog;
    /**
     * One-shot gate for onDeviceConfigEvent, cleared as soon as the event is handled.
     */
    private boolean isOpCofingAction;
    private String cacheUpdateFilePath;
    private OTASDKUtils otasdkUtils;
    /**
     * Set once another mesh node is seen broadcasting firmware. This class never resets it. While
     * it is true, the window cannot be changed and the switch cannot be turned on along the mesh
     * path.
     */
    private boolean isOtherDeviceBroadcastsFirmware;
    /**
     * Last switch value the user asked for. onMeshNetworkUpgradeEvent shows a toast when it is
     * true but the device reports the switch off.
     */
    private boolean isOpenOtherDevicesUpgradeAction;
    /**
     * Carries the 50 s start timeout, delayed list refreshes and the 2 s follow-up from the cancel
     * dialog. Several handlers call removeCallbacksAndMessages(null), which drops all of them at
     * once.
     */
    private Handler delayHandler = new Handler();

    /**
     * Set once in initDate. SIGMESH covers Sigmesh, Sigmesh-Wi-Fi and WiCom models, and TELINK
     * covers everything else. It picks the labels and decides whether switch and window changes
     * are sent to the device or kept local.
     */
    public DeviceType deviceType;
    public enum DeviceType {
        TELINK, SIGMESH
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_network_upgrade;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A device passed under "device_code" wins; otherwise the app's current device is used,
        // and that may also be null.
        DevicelistInfo.DeviceInfo serializable = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (serializable == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        } else {
            mDeviceDto = serializable;
        }
        mainDeviceCurrentVersion = bundle.getString("device_version");
        deviceMeshId = bundle.getString("device_meshid");
        isOfflineUpgrade = bundle.getBoolean("bundle_key_upgrade_offline");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        if (mDeviceDto == null) {
            return;
        }
        initView();
        initDate();
        requestUpgrateInfo(false);
    }

    private void initView() {
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        sameFirmwareDeviceList = new ArrayList<>();
        sameFirmwareListAdapter = new MeshUpgrateSameFirmwareListAdapter(sameFirmwareDeviceList, mContext);
        rvDeviceList.setAdapter(sameFirmwareListAdapter);
        // The adapter must exist before addHeadView, which attaches the header to it.
        // progressButton is assigned only inside addHeadView, so its listener can only be set
        // afterwards.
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
        // Sigmesh, Sigmesh-Wi-Fi and WiCom devices share the SIGMESH path. They raise the global
        // isFirmwareUpgrading flag and stop the manager's scan here, and onDestroy clears the flag
        // again.
        boolean isSigmesh = HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel());
        if (isSigmesh || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            SigmeshUtils.isFirmwareUpgrading = true;
            SigMeshManager.getInstance().stopScan();
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }
        tvSynchronize.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh002 : R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType == DeviceType.SIGMESH ? R.string.w_sigmesh003 : R.string.mesh_upgrade006));
        // The path flags must be computed before any click, because onClick branches on them.
        setDeviceOnlineState();
        // Shows the default window with the switch off. For SIGMESH the next step switches it on
        // locally without sending anything.
        setNetworkUpgradeTimeUI(false);
        if (deviceType == DeviceType.SIGMESH) {
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    /**
     * Inflates the list header that holds every control above the list and wires all their clicks
     * to onClick(View). The back arrow is bound by ButterKnife but its click is also wired here.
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
     * isCheckUpgrade is true only for the button's tag-6 click, so the already-latest toast
     * appears only on a manual check. On failure no version fields change. The code then reads the
     * device state directly when the device is online, or asks every online gateway for its
     * shadow.
     */
    private void requestUpgrateInfo(boolean isCheckUpgrade) {
        requestApi.checkFirmwareUpdateV2(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfoV2>() {
            @Override
            public void success(FirmwareUpgradeInfoV2 bean) {
                //最新的固件版本信息
                getUpgradeState();
                handleRequestData(bean, isCheckUpgrade);
            }

            @Override
            public void fail(int errCode) {
                if (isMeshUpgradeFirmware) {
                    getUpgradeState();
                } else if (isGatewayUpgradeFirmware) {
                    getShadowData();
                }
            }
        });
    }
    /**
     * Points SigmeshUtils at this device and sends a read-update request. Every successful server
     * reply calls it, whatever the device type.
     */
    public void getUpgradeState() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().readUpdate();
    }

    /**
     * Shows loading and arms a 50 s timeout before anything else. The first progress report, a
     * success or a failure cancels it; otherwise sigmeshUpgradeRunnable shows failure mark 33. A
     * Bluetooth mesh lamp disconnects the manager, resolves connectMac and scans for it. Every
     * other model goes to startSigMeshWifiUpgrade, with connectMac set to the device MAC.
     */
    public void startUpgrade() {
        showLoading();
        delayHandler.postDelayed(sigmeshUpgradeRunnable, 50000);
        SigmeshUtils.isFirmwareUpgrading = true;
        if (HomeUtil.isSigmeshLamp(mDeviceDto.getConnectModel())) {
            SigMeshManager.getInstance().disconnect();
            if (isOfflineUpgrade) {
                //离线升级时连接 MAC 末字节加 1 的设备
                String mac = mDeviceDto.getDeviceMac();
                // Worked example: for last byte FF, 0xFF + 1 = 256, masked to 0, hex "0", padded
                // to "00". For 0E the result is "F", padded to "0F". Only the last octet changes,
                // with no carry into the one before it.
                int index = mac.lastIndexOf(":") + 1;
                String lastByte = Integer.toHexString((Integer.parseInt(mac.substring(index), 16) + 1) & 0xFF).toUpperCase();
                connectMac = mac.substring(0, index) + (lastByte.length() < 2 ? "0" + lastByte : lastByte);
            } else {
                connectMac = mDeviceDto.getDeviceMac();
            }
            // For an online upgrade with an empty MAC this returns with the loading dialog and the
            // timeout still armed.
            if (StringUtil.isEmpty(connectMac)) return;
            startScanSigMeshUpgradeDevice();
        } else {
            connectMac = mDeviceDto.getDeviceMac();
            startSigMeshWifiUpgrade();
        }
        LogUtil.e(TAG+" startUpgrade, DeviceMac:" + mDeviceDto.getDeviceMac()+", connectMac:"+connectMac);
    }

    /**
     * 开始扫描连接升级普通设备
     */
    private void startScanSigMeshUpgradeDevice() {
        // Reset so that the callback accepts exactly one matching address per scan. Later matches
        // are dropped even before stopScanDevice takes effect.
        isScanedUpgradeDevice = false;
        BandUtil.setBleCallBack(new BleCallBack() {
            @Override
            public void onScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (StringUtil.isEmpty(device.getAddress())) return;
                if (isScanedUpgradeDevice) return;
                LogUtil.e(TAG+" startScanSigMeshUpgradeDevice scanAddress:" + device.getAddress() + " ,connectMac:" + connectMac);
                // The comparison ignores case, so lowercase scan results still match the
                // uppercased offline MAC.
                if (device.getAddress().equalsIgnoreCase(connectMac)) {
                    isScanedUpgradeDevice = true;
                    BandUtil.getBandUtil(getApplicationContext()).stopScanDevice();
                    scanedUpgradeBluetoothDevice = device;
                    // The download starts only after the target has been seen. The OTA connection
                    // itself is made later by OTASDKUtils.
                    downloadFirmware(downloadUrOTA);
                }
            }

            @Override
            public void onConnectDevice(boolean isConnect) {
                LogUtil.e(TAG+" onConnectDevice, connect:" + isConnect);
                if (!isConnect) return;
                progressButton.setState(4, 10);
            }
        });
        BandUtil.getBandUtil(getApplicationContext()).scanDevice();
    }

    /**
     * Chooses the SDK call from the lowercased extension of the downloaded file: .hex and .hex16
     * use updateFirware, .hexe16 uses updateSecurityFirware, and any other extension uses
     * updateResource. The extension comes from the download URL in downloadFirmware, so a URL
     * ending in .hexe16 leads to the security update.
     */
    public void OTAutilsStart() {
        SPUtils.putOtaKey(this, cacheUpdateFilePath,null);
        if (cacheUpdateFilePath.toLowerCase().endsWith(".hex") || cacheUpdateFilePath.toLowerCase().endsWith(".hex16")) {
            LogUtil.e(TAG+" updateFirware, connectMac:" + connectMac + " ,meshLightUpdatePath:" + cacheUpdateFilePath);
            otasdkUtils.updateFirware(connectMac, cacheUpdateFilePath, scanedUpgradeBluetoothDevice);
        } else if (cacheUpdateFilePath.toLowerCase().endsWith(".hexe16")) {
            LogUtil.e(TAG+" updateSecurityFirware, connectMac:" + connectMac + " ,meshLightUpdatePath:" + cacheUpdateFilePath);
            otasdkUtils.updateSecurityFirware(connectMac, cacheUpdateFilePath, scanedUpgradeBluetoothDevice);
        } else {
            LogUtil.e(TAG+" updateResource, connectMac:" + connectMac + " ,meshLightUpdatePath:" + cacheUpdateFilePath);
            otasdkUtils.updateResource(connectMac, cacheUpdateFilePath, scanedUpgradeBluetoothDevice);
        }
    }
    /**
     * Posted by startUpgrade for 50 s. Every progress callback, success or failure path removes
     * it, so it fires only when nothing at all was reported.
     */
    public Runnable sigmeshUpgradeRunnable = () -> {
        LogUtil.e(TAG+" sigmeshUpgradeRunnable timeout");
        dismissLoading();
        setUpgradedFailedUI(33);
        showToast(R.string.common_mix_137);
    };

    /**
     * Builds a fresh OTASDKUtils for each attempt. The callbacks post their UI work with
     * runOnUiThread and check isFinishing before touching views. The 0x74 key mode is read from
     * preferences and applied before OTAutilsStart begins the transfer.
     */
    private void startSigMeshUpgradeConnect() {
        otasdkUtils = new OTASDKUtils(getApplicationContext(), new UpdateFirewareCallBack() {
            @Override
            public void onConnected(boolean connect) {
                if (isFinishing()) return;
                LogUtil.e(TAG+" onConnected , isConnected:" + connect);
                if (!connect) return;
                runOnUiThread(()-> {
                    progressButton.setState(4, 10);
                    setUpgradingViewUI();
                });
            }

            @Override
            public void onConnectChange(BluetoothGatt gatt, int status, int newState) {
                LogUtil.e(TAG+" onConnectChange , status:" + status + " ,newState:"+newState);
            }

            @Override
            public void onError(int error) {
                if (isFinishing()) return;
                LogUtil.e(TAG+" startSigMeshUpgrade , onError code:" + error);
                runOnUiThread(()-> setUpgradedFailedUI(30));
            }

            @Override
            public void onProcess(float progress) {
                if (isFinishing()) return;
                LogUtil.e(TAG+" startSigMeshUpgrade , onProcess:" + progress);
                runOnUiThread(()->{
                    // Checked again because the activity can finish between posting this block and
                    // running it.
                    if (isFinishing()) return;
                    // The float progress is truncated, so 99.9 still counts as progress 99, not
                    // success.
                    int progressVal = (int) progress;
                    dismissLoading();
                    delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
                    // Values 247 to 250 go to the failure state and exactly 100 goes to success.
                    // Anything else is shown as progress and marks the upgrade as running, which
                    // makes the back button ask for confirmation.
                    switch (progressVal) {
                        case 250:
                        case 249:
                        case 248:
                        case 247:
                            setUpgradedFailedUI(31);
                            break;
                        case 100:
                            sigMeshUpgradeSuccess();
                            break;
                        default:
                            progressButton.setDownLoadProgress(progressVal);
                            if (upgradeStatus != DURING_UPGRADE) {
                                upgradeStatus = DURING_UPGRADE;
                            }
                            break;
                    }
                });
            }

            @Override
            public void onUpdateComplete() {
                if (isFinishing()) return;
                LogUtil.e(TAG+" startSigMeshUpgrade , onUpdateComplete");
                // sigMeshUpgradeSuccess posts itself to the UI thread, so it can be called
                // straight from the SDK callback.
                sigMeshUpgradeSuccess();
            }
        });
        boolean mode = SPUtils.getOtaKeyCmd0x74Mode(this);
        otasdkUtils.setOtaKeyCmd0x74(mode);
        LogUtil.e(TAG+" startSigMeshUpgrade, connectMac:" + connectMac);
        OTAutilsStart();
    }

    /**
     * Clears every pending delayHandler task, not just the timeout, and dismisses any open
     * confirmation dialog. It then records UPDATE_SUCCESS, informs subscribers through
     * MeshLightUpgradeEvent and reports the new version to the server before lowering the global
     * upgrading flag.
     */
    public void sigMeshUpgradeSuccess() {
        runOnUiThread(()->{
            delayHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            //升级成功
            if (cancelUpgradeDialog != null) {
                cancelUpgradeDialog.dismiss();
            }
            upgradeStatus = UPDATE_SUCCESS;
            progressButton.setState(2, 6);
            setUpgradeSuccessViewUI();
            EventBus.getDefault().post(new MeshLightUpgradeEvent(mDeviceDto.getDeviceCode(), true, serverDeviceNewVersion));
            updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.remote077), Toast.LENGTH_LONG).show();
            SigmeshUtils.isFirmwareUpgrading = false;
        });
    }

    /**
     * Sends the update command with the stored window hours. No file is downloaded on this path.
     */
    private void startSigMeshWifiUpgrade(){
        showLoading();
        setSigmeshUpgrade();
    }

    /**
     * 处理服务器请求完固件版本信息
     */
    public void handleRequestData(FirmwareUpgradeInfoV2 b, boolean isCheckUpgrade) {
        // Stored before the null check, so a reply without firmwareVersion still updates this flag
        // but leaves the URL, MD5 and versions from any earlier reply.
        isMainDeviceNeedUpgrade = b.isNeedUpgrade();
        FirmwareUpgradeInfoV2.FirmwareVersionBean firmwareVersionBean = b.getFirmwareVersion();
        if (firmwareVersionBean == null) return;
        downloadUrOTA = firmwareVersionBean.getDownloadUrl();
        //是否支持网络升级
        isNetworkUpgradeVersion = firmwareVersionBean.getMeshUpgradeFlag() == 1;
        //下载地址
        downloadFirmwareUrl = firmwareVersionBean.getDownloadUrl();
        //md5
        fileMd5Val = firmwareVersionBean.getFileMd5Val();
        //最新版本号
        serverDeviceNewVersion = firmwareVersionBean.getVersion();
        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(firmwareVersionBean.getVersion());
        } else {
            // With isCheckUpgrade true and nothing newer, the toast confirms the manual check; the
            // automatic check on open stays silent.
            if (isCheckUpgrade) {
                showToast(R.string.common_group_069);
            }
            // 已是最新版本, 显示当前版本号
            setCurrentVersionViewUI();
        }
    }

    /**
     * Reports an upgrade result to the server with a fixed "1.0.0" source version and result 1,
     * after MeshLightUtils has converted the target version. Both callbacks are empty, so a failed
     * report is neither retried nor shown.
     */
    private void updateServiceDeviceVersion(String deviceCode, String version) {
        String targetVersion = MeshLightUtils.getRequestFirmwareVersion(version);
        requestApi.updateResult(deviceCode, "1.0.0", targetVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo bean) {
            }

            @Override
            public void fail(int errCode) {
            }
        });
    }

    /**
     * 1. 有新版本 未升级 (显示新版本)
     */
    private void setNewVersionViewUI(String version) {
        progressButton.setState(0, 20);
        // Without a known current version only the new version is shown; otherwise the template
        // shows the current and the new version together.
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) {
            versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade0211), getFormatVersion(version))));
        } else {
            versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(version))));
        }
        upgradeState.setText("");
    }

    /**
     * 2. 当前版本,已是最新版本(显示当前版本)
     */
    private void setCurrentVersionViewUI() {
        progressButton.setState(6, 19);
        if (!StringUtil.isEmpty(mainDeviceCurrentVersion))
            versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Only the locate icon is handled. SIGMESH targets the row's Sigmesh address through
     * SigmeshUtils. Other types need a numeric mesh address and send through CommonLightClient,
     * with the device and gateway online flags choosing the route. An empty mesh address skips
     * only the command, because the row highlight has already been set.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UpgradeOtherDeviceInfo deviceInfo = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (deviceInfo == null) return;
        if (view.getId() == R.id.iv_position) {
            //点击定位
            setPostion(deviceInfo);
            if (deviceType == DeviceType.SIGMESH) {
                SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().setLocation();
            } else {
                if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) return;
                int meshAddress = Integer.parseInt(deviceInfo.getMeshAddress());
                CommonLightClient.getInstance().sendFindLocation(meshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    /**
     * 点击定位亮灯
     */
    public void setPostion(final UpgradeOtherDeviceInfo deviceInfo) {
        // Clicking an already highlighted row keeps its running 20 s timer, and the caller still
        // resends the locate command.
        if (deviceInfo.getIsPostion()) return;
        for (UpgradeOtherDeviceInfo info : sameFirmwareDeviceList) {
            info.setIsPostion(false);
        }
        deviceInfo.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();
        // Cancels the previous countdown so that an older timer cannot clear a newer highlight.
        unSubscribe(observablePostion);
        //20s的定位倒计时
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long time) {
                deviceInfo.setIsPostion(false);
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back_page:
                onBackPressed();
                break;
            case R.id.upgrade_time:
                // Changing the window needs server support for network upgrade and an idle
                // network. On the mesh path no other node may be broadcasting and the main state
                // must not be 1 or 2; on the gateway path the shadow mode must not be 3. With no
                // online route the user only gets a toast.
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
                // The picked window comes back in onActivityResult.
                startForResult(bundle, REQUESTCODE_SELECT_TIME, NetworkUpgradeSeletTimeActivity.class);
                break;
            case R.id.tv_synchronize:
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ? 1 : 0);
                break;
            case R.id.synchronize_but:
                // SIGMESH only flips the local switch flag and icon; no command is sent here.
                if (deviceType == DeviceType.SIGMESH) {
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }
                if (!isNetworkUpgradeVersion) {
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // Turning the switch off while the main device reports state 1, or the gateway
                // mode is 3, asks for confirmation first. Turning it on is refused while another
                // node or the gateway is already broadcasting.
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
                    }
                }
                // The command carries the negated switch state. The icon is not changed here; on
                // the mesh path it follows the state that setNetworkUpgradeInfo reads back.
                showLoading(SHOWLOADING_TIMEOUT);
                if (isMeshUpgradeFirmware) {
                    setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                } else if (isGatewayUpgradeFirmware) {
                    sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                }
                break;
            case R.id.iv_description:
                break;
        }
    }

    private void setSigmeshUI(Boolean result) {
        isOtherDevicesUpgradeButOpen = result;
        synchronizeBut.setImageResource(result ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
    }

    @Override
    public void onClick(View view, int viewTag) {
        switch (viewTag) {
            case 0:
                //点击 版本号升级
                if (HomeUtil.isSigmeshLamp(mDeviceDto.getConnectModel()) && !BluetoothManager.isBluetoothEnabled()) {
                    CommonCenterDialog12 commonDialog = new CommonCenterDialog12(mContext, mContext.getResources().getString(R.string.w_sigmesh038), null);
                    commonDialog.show();
                    return;
                }
                if (HomeUtil.isSigmeshWifiLamp(mDeviceDto.getConnectModel()) && (!NetUtils.isNetworkConnected() || !BluetoothManager.isBluetoothEnabled())) {
                    CommonCenterDialog12 commonDialog = new CommonCenterDialog12(mContext, mContext.getResources().getString(R.string.common_frame_405), null);
                    commonDialog.show();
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

    private void downloadFirmware(String downloadUrl) {
        // Each attempt writes to a new timestamped subfolder of the cache firmware folder, copying
        // the extension from the URL after its last dot. For example, a URL ending in fw_2.1.hex16
        // becomes firmware_name.hex16, which later selects updateFirware. A URL with no dot copies
        // the whole URL as the extension.
        cacheUpdateFilePath = getFolderPath() + File.separator + System.currentTimeMillis() + File.separator +
                "firmware_name." + downloadUrl.substring(downloadUrl.lastIndexOf(".") + 1);
        LogUtil.e(TAG+" downloadFirmware2, url:" + downloadUrl + " ,path:" + cacheUpdateFilePath);
        File file = new File(cacheUpdateFilePath);
        // Deleted only in the rare case that the timestamped path already exists.
        if (file.exists()) {
            file.delete();
        }
        FileDownloader.getImpl().create(downloadUrl)
                .setPath(cacheUpdateFilePath)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // An unreadable file yields a null digest, which never equals a non-empty
                        // expected value. It therefore fails the same way as a mismatch: the file
                        // is deleted and failure mark 34 is shown.
                        if (!StringUtil.isEmpty(fileMd5Val) && !fileMd5Val.equalsIgnoreCase(getFileMd5(cacheUpdateFilePath))) {
                            LogUtil.e(TAG+" downloadFirmware, md5 mismatch, path:" + cacheUpdateFilePath);
                            new File(cacheUpdateFilePath).delete();
                            setUpgradedFailedUI(34);
                            return;
                        }
                        // Only a verified file, or one with no expected digest, reaches the OTA
                        // connection step.
                        startSigMeshUpgradeConnect();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).start();
    }

    /**
     * Streams the file in 8 KB chunks and returns 32 lowercase hex digits. Any I/O or digest
     * exception returns null instead of throwing.
     */
    private String getFileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps leading zeros, so byte 0x0A becomes "0a" and every byte takes exactly
                // two characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event callback) {
        // Runs at most once per setting of isOpCofingAction, and only while the screen is in
        // front. It clears every pending delayHandler task, including the upgrade timeout. A
        // non-empty SSID list starts the upgrade; an empty or missing list sends the user to Wi-Fi
        // configuration with index 0.
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e(TAG+"---SMVM_MLO_WIFI_Event---" + callback.smvm_mlo_wifi.toString());
            delayHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaws = callback.smvm_mlo_wifi.ssidPaw;
            if (ssidPaws != null && !ssidPaws.isEmpty()) {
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
     * Always sends enabled=true with the stored window, whatever the switch flag says.
     */
    private void setSigmeshUpgrade(){
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().updateFirmware(true, startHour, startMinute, endHour, endMinute);
    }


    /**
     * Reached only from the 2 s follow-up in showCancelNetworkUpgradeDialog. On the mesh path it
     * does nothing while the main device reports state 2. It fails with mark 18 when there is no
     * URL; otherwise it downloads the file, which then goes through the MD5 check and OTA. On the
     * gateway path it asks for confirmation first.
     */
    private void mainDeviceUpgrade() {
        if (isMeshUpgradeFirmware) {
            if (mainDeviceNetworkUpgradeState == DURING_UPGRADE) return;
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
     * Shared failure exit. The mark is logged and passed to progressButton.setState together with
     * state 3, so each call site can be told apart: 30 SDK error, 31 SDK failure progress, 32
     * event failure progress, 33 timeout, 34 MD5, 18 no URL. Only the timeout runnable is removed;
     * other delayed tasks stay queued.
     */
    private void setUpgradedFailedUI(int mark) {
        LogUtil.e(TAG+" setUpgradedFailedUI ,mark:" + mark);
        dismissLoading();
        upgradeStatus = UPDATE_FAILED;
        if (cancelUpgradeDialog != null)
            cancelUpgradeDialog.dismiss();
        //升级失败
        delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
        upgradeDesc.setText(getResources().getString(R.string.remote076));
        upgradeDesc.setVisibility(View.VISIBLE);
        progressButton.setState(3, mark);
    }

    private void gatewayUpgradeDialog() {
        String title = getResources().getString(R.string.mesh_upgrade028);
        String content = getResources().getString(R.string.mesh_upgrade029);
        String sureBut = getResources().getString(R.string.common_group_021);
        // Confirming sends the gateway command with enabled=true and a 5 s loading limit; onCancel
        // does nothing here.
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, title, content, sureBut, new CommonCenterDialog.OnClickListener() {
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
     * First sends the direct mesh setting, which setNetworkUpgradeInfo forces to false on the
     * gateway path while also resetting the requested-open flag. It then asks the gateway to
     * broadcast the server firmware with the packaged version, download URL, window, MD5 and
     * requested switch state.
     */
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute, boolean enabled) {
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
        String version = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e(TAG+"=gatewayUpgrade=version:" + version + "=downloadFirmwareUrl:" + downloadFirmwareUrl + "=start" + startHour
                + ":" + startMinute + "=end:" + endHour + ":" + endMinute + "=enabled:" + enabled);
        GatewayClient.sendNetworkUpgrade(version, downloadFirmwareUrl, startHour,
                startMinute, endHour, endMinute, fileMd5Val, enabled);
    }

    /**
     * Requests the shadow of every gateway whose entry in AWSIotConfig.gatewayStateList is true.
     * Each answer comes back to thingsShadowInfo as an MqttGatewayInfoEvent. With no online
     * gateway, nothing is sent.
     */
    public void getShadowData() {
        for (Map.Entry<String, Boolean> entry : AWSIotConfig.gatewayStateList.entrySet()) {
            if (entry.getValue()) {
                String deviceCode = entry.getKey();
                LogUtil.e(TAG+" getShadowData ,deviceCode：" + deviceCode);
                GatewayUtils.getInstance().getThingsShadow(deviceCode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent bean) {
        if (isFinishing()) return;
        dismissLoading();
        LogUtil.e(TAG+" getThingsShadow ,info:" + bean.getShadowInfo());
        // Ignored on the direct mesh path. The mode is stored even when the URL is missing. The
        // rest of the shadow is applied only when its firmware URL refers to the same firmware as
        // the server reply; otherwise the device is queried directly for its mesh state.
        if (isMeshUpgradeFirmware) return;
        GatewayShadowInfo shadowInfo = bean.getShadowInfo();
        if (shadowInfo == null) return;
        GatewayShadowInfo.MeshUp meshup = shadowInfo.getMeshup();
        if (meshup == null) return;
        gatewayBroadcastsFirmwareMode = meshup.getMode();
        String firmwareUrl = meshup.getUrl();
        if (StringUtil.isEmpty(firmwareUrl)) return;
        if (isSameFirmware(downloadFirmwareUrl, firmwareUrl)) {
            setGatewayUpgradeUI(meshup);
        } else {
            getUpgradeStateByTelink();
        }
    }

    /**
     * Compares the token between the last two underscores after the last slash. Example:
     * "/fw/light_1.2.3_77.bin" is cut to "/light_1.2.3" and then to "_1.2.3", and two URLs match
     * when these tokens are equal. Null input returns false. Fewer than two underscores after the
     * last slash, or no slash at all, makes substring throw StringIndexOutOfBoundsException inside
     * the try, and that also gives false.
     */
    private boolean isSameFirmware(String serviceUrl, String shadowUrl) {
        if (serviceUrl == null || shadowUrl == null) return false;
        try {
            serviceUrl = serviceUrl.substring(serviceUrl.lastIndexOf('/'), serviceUrl.lastIndexOf('_'));
            serviceUrl = serviceUrl.substring(serviceUrl.lastIndexOf("_"));
            shadowUrl = shadowUrl.substring(shadowUrl.lastIndexOf('/'), shadowUrl.lastIndexOf('_'));
            shadowUrl = shadowUrl.substring(shadowUrl.lastIndexOf("_"));
        } catch (StringIndexOutOfBoundsException e) {
            return false;
        }
        LogUtil.e(TAG+"isSameFirmware ,serviceUrl:"+serviceUrl+" ,shadowUrl:" + shadowUrl);
        return serviceUrl.equals(shadowUrl);
    }


    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshup) {
        // Any mode above 0 counts as switched on, and enter and exit times replace the window only
        // when present. Inside the window the button shows state 5 if the main device reports 2,
        // else state 4 (mark 17). Outside the window it shows state 4 (mark 16) and the
        // scheduled-window text. Switched off, it returns to state 0 (mark 14). The button changes
        // only when the main device needs an upgrade.
        boolean isOpenAction = meshup.getMode() > 0 ? true : false;
        String enter = meshup.getEnter();
        String exit = meshup.getExit();
        if (!StringUtil.isEmpty(enter)) {
            splitShadowTimeInfo(enter, true);
        }
        if (!StringUtil.isEmpty(exit)) {
            splitShadowTimeInfo(exit, false);
        }
        setNetworkUpgradeTimeUI(isOpenAction);
        upgradeDesc.setVisibility(isOpenAction ? View.VISIBLE : View.GONE);
        if (isOpenAction) {
            boolean isDuringUpgrade = MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute, endHour, endMinute);
            if (isDuringUpgrade) {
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
                StringBuilder scheduleTime = new StringBuilder();
                // Puts the next-day label before the end time when MeshLightUtils.isTomorrow
                // returns true, for example "22:00-" plus the label and "04:00".
                String isNextDay = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute) ?
                        getResources().getString(R.string.common_mix_217) + " " : "";
                scheduleTime.append(String.format("%02d:%02d", startHour, startMinute)).append("-")
                        .append(isNextDay).append(String.format("%02d:%02d", endHour, endMinute));
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), scheduleTime.toString())));
            }
        } else {
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }

    /**
     * "H,M" text such as "2,30" sets hour 2 and minute 30. Fewer than two comma-separated parts
     * leave the fields unchanged. Non-numeric parts make Integer.parseInt throw
     * NumberFormatException to the caller.
     */
    private void splitShadowTimeInfo(String scheduleInfo, boolean isStartAction) {
        String[] scheduleInfos = scheduleInfo.split(",");
        if (scheduleInfos.length >= 2) {
            if (isStartAction) {
                startHour = Integer.parseInt(scheduleInfos[0]);
                startMinute = Integer.parseInt(scheduleInfos[1]);
            } else {
                endHour = Integer.parseInt(scheduleInfos[0]);
                endMinute = Integer.parseInt(scheduleInfos[1]);
            }
        }
    }

    private void setNetworkUpgradeInfo(boolean enabled, int startHour, int startMinute, int endHour, int endMinute) {
        // The requested value is recorded for the toast check in onMeshNetworkUpgradeEvent before
        // it can be overridden. On the gateway path the mesh device is always told false, which
        // leaves broadcasting to the gateway. On the mesh path the state is read back at once, and
        // that reply updates the switch, window and states.
        isOpenOtherDevicesUpgradeAction = enabled;
        if (isGatewayUpgradeFirmware) {
            enabled = false;
        }
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress, enabled, startHour,
                startMinute, endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        if (isMeshUpgradeFirmware) {
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SIGMESH keeps the picked window locally and redraws it. Other types send it at once with
        // the current switch state, but the window fields are not written here; on the mesh path
        // they follow the device's read-back.
        if (requestCode == REQUESTCODE_SELECT_TIME) {
            if (resultCode == RESULT_OK) {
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
    }


    @Override
    public void onBackPressed() {
        LogUtil.e(TAG+" onBackPressed ,OnLine:" + mDeviceDto.isDeviceOnLine() + " ,upgradeStatus:" + upgradeStatus);
        // During an upgrade the user must confirm before leaving; otherwise result code 7 is set
        // before the activity finishes.
        if (upgradeStatus == DURING_UPGRADE) {
            showCancelUpgradeDialog(deviceType == DeviceType.SIGMESH? getResources().getString(R.string.w_sigmesh036) : getResources().getString(R.string.mesh_upgrade022));
        } else {
            setResult(7, new Intent());
            super.onBackPressed();
        }
    }


    private void showCancelUpgradeDialog(String message) {
        String sureButText = getResources().getString(R.string.w_sigmesh037);
        // onCancel finishes this activity through AppManager, even while an upgrade is running;
        // onConfirm does nothing here. The dialog is stored in cancelUpgradeDialog so that success
        // or failure can dismiss it.
        cancelUpgradeDialog = new CommonCenterDialog(mContext, message, sureButText, true, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(DownLightSigmeshNetworkUpgradeActivity.class);

            }

            @Override
            public void onConfirm() {

            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }

    private void showCancelNetworkUpgradeDialog(String message, final boolean isClickUpgradeBut) {
        String sureText = getResources().getString(R.string.mesh_upgrade024);
        String cancelText = getResources().getString(R.string.mesh_upgrade023);
        // onCancel switches network upgrade off. With isClickUpgradeBut it then waits 2 s on
        // delayHandler before calling mainDeviceUpgrade; every call in this class passes false,
        // which only switches off. On the gateway path the off command is the negated switch flag,
        // which is false while the switch is on.
        cancelUpgradeDialog = new CommonCenterDialog(mContext, message, sureText, cancelText, new CommonCenterDialog.OnClickListener() {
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


    @Override
    public void setResult() {
        // Goes through onBackPressed so the in-progress confirmation still applies, then calls the
        // base implementation.
        onBackPressed();
        super.setResult();
    }


    private void getUpgradeStateByTelink() {
        // Parses the device mesh address into mainDeivceMeshAddress, which later mesh commands
        // reuse. An empty address returns without querying.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Telink网络升级 获取网络升级信息回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent bean) {
        if (isFinishing()) return;
        dismissLoading();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        // Only replies for the main device count. They overwrite the window, switch and main state
        // and redraw. A reply showing the switch off after the user asked for it on raises a
        // toast.
        if (bean.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            MeshNetworkUpgradeInfo networkUpgradeInfo = bean.getNetworkUpgradeInfo();
            if (networkUpgradeInfo == null) return;
            // 网络升级的总开关
            boolean enabled = networkUpgradeInfo.isEnabled();
            //OTA升级期间，主机视角的协议包网络状态，取值为0x00:当前没有其它设备在广播，0x01：当前有其它设备在广播
            int state;
            //开始时间-时分
            startHour = networkUpgradeInfo.getStartHour();
            startMinute = networkUpgradeInfo.getStartMinute();
            //结束时间-时分
            endHour = networkUpgradeInfo.getEndHour();
            endMinute = networkUpgradeInfo.getEndMinute();
            //升级广播状态: 0=无广播，1=有广播
            state = networkUpgradeInfo.getNetworkState();
            int deviceState = networkUpgradeInfo.getState();

            isOtherDevicesUpgradeButOpen = enabled;
            mainDeviceNetworkUpgradeState = deviceState;
            setMainDeviceTopStateUI(deviceState);
            setNetworkUpgradeTimeUI(enabled);
            if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen) {
                showToast(R.string.mesh_upgrade043);
            }
            // Network state 1 means another device is broadcasting; that is recorded through
            // setOtherDeviceBroadcasts unless the main device itself reports state 1.
            if (state == 1) {
                if (deviceState != 1) {
                    setOtherDeviceBroadcasts();
                }
            }
        }
    }

    /**
     * Telink网络升级之某一灯泡的升级状态回调(广播)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent bean) {
        LogUtil.e(TAG+"=onDeviceUpgradeStateNotify=params:" + bean.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        if (bean.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            mainDeviceNetworkUpgradeState = bean.getUpgradeState();
            setMainDeviceTopStateUI(bean.getUpgradeState());
        } else {
            // For other nodes, the first row with the same mesh address gets the new state. Its
            // version is replaced and reported to the server only when compareFirmwareVersion says
            // the reported one is newer, and the row is flagged for update when the server version
            // is newer still. State 1 records that another node is broadcasting.
            for (UpgradeOtherDeviceInfo info : sameFirmwareDeviceList) {
                if (bean.getMeshAddress() == Integer.parseInt(info.getMeshAddress())) {
                    info.setUpgradeState(bean.getUpgradeState());
                    String version = MeshLightUtils.packageFirmwareVersion(bean.getVersion());
                    if (MeshLightUtils.compareFirmwareVersion(version, info.getFirmwareVersion())) {
                        info.setFirmwareVersion(version);
                        updateServiceDeviceVersion(info.getDeviceCode(), version);
                    }
                    if (!StringUtil.isEmpty(serverDeviceNewVersion))
                        info.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, version));
                    if (bean.getUpgradeState() == 1) {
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


    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        // The network section is hidden while the button is in state 5 or 1 and shown otherwise.
        boolean isHide = progressButton.getState() == 5 || progressButton.getState() == 1 ? true : false;
        rlNetworkUpgrade.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    private void setNetworkUpgradeTimeUI(boolean isOpen) {
        // Keeps the switch flag, its icon and the window text in step.
        isOtherDevicesUpgradeButOpen = isOpen;
        synchronizeBut.setImageResource(isOpen ? R.mipmap.icon_button_open : R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    public void setSycnTimerUI() {
        // Builds "HH:MM-HH:MM" with zero padding, so 2:0 to 6:0 gives "02:00-06:00". The next-day
        // label goes before the end time when isTomorrow is true.
        StringBuilder scheduleTime = new StringBuilder();
        boolean isNextDay = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute);
        String isNextDayText = isNextDay ? getResources().getString(R.string.common_mix_217) + " " : "";
        scheduleTime.append(String.format("%02d:%02d", startHour, startMinute)).append("-").append(isNextDayText).append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(scheduleTime);
    }

    /**
     * 蓝牙广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent bean) {
        if (isFinishing()) return;
        if (bean == null) return;
        // Only STATE_OFF is handled. The device is marked offline and the path flags are
        // recomputed; a running upgrade becomes UPDATE_FAILED and its version text is reset.
        switch (bean.getBlueState()) {
            case BluetoothAdapter.STATE_OFF:
                showToast(R.string.common_frame_406);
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
     * 网络变化收到广播时，进行设置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent bean) {
        if (isFinishing()) return;
        if (bean == null) return;
        boolean isConnect = bean.isNetWorkStatus();
        // Only shows a warning when connectivity is lost; no state changes.
        if (!isConnect) {
            showToast(R.string.common_frame_407);
        }
    }

    /**
     * 获取升级文件cache路径
     */
    private String getFolderPath() {
        String path = StorageUtils.getCacheDirectory(mContext) + "/firmware";
        final File file = new File(path);
        if (!file.isDirectory()) {
            // mkdir creates only this last path level.
            file.mkdir();
        }
        return path;
    }

    /**
     * 设置自动升级中右上角状态
     */
    private void setMainDeviceTopStateUI(int otaStatus) {
        // Button state 1 is left alone by every state report.
        if (progressButton.getState() == 1) return;
        if (otaStatus == DURING_UPGRADE) {
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(5, 20);
            }
        }
        // Only the direct mesh path changes the description here. With the switch on it shows
        // mesh_upgrade039 for status 1, or the window text otherwise; with the switch off the
        // description is hidden.
        if (isMeshUpgradeFirmware) {
            if (isOtherDevicesUpgradeButOpen) {
                String upgradeDescContent = "";
                if (otaStatus == 1) {
                    upgradeDescContent = mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder scheduleTime = new StringBuilder();
                    boolean isNextDay = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute);
                    String isNextDayText = isNextDay ? getResources().getString(R.string.common_mix_217) + " " : "";
                    scheduleTime.append(String.format("%02d:%02d", startHour, startMinute)).append("-")
                            .append(isNextDayText).append(String.format("%02d:%02d", endHour, endMinute));
                    upgradeDescContent = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044), scheduleTime.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(upgradeDescContent);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    private void setUpgradingViewUI() {
        upgradeDesc.setVisibility(View.VISIBLE);
        // Picks the running-upgrade text by device type, with a separate text for Sigmesh-Wi-Fi
        // lamps, and shows the target server version.
        if (deviceType == DeviceType.SIGMESH) {
            if (HomeUtil.isSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                upgradeDesc.setText(StringUtil.getFromHtmlString(getResources().getString(R.string.w_sigmesh043)));
            } else {
                upgradeDesc.setText(StringUtil.getFromHtmlString(getResources().getString(R.string.w_sigmesh031)));
            }
        } else {
            upgradeDesc.setText(R.string.mesh_upgrade018);
        }
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }

    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade021), getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    private void setUpgradeFailViewUI() {
        // Restores the same text as setNewVersionViewUI, using the server version, without
        // touching the button.
        if (StringUtil.isEmpty(mainDeviceCurrentVersion)) {
            versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade0211), getFormatVersion(serverDeviceNewVersion))));
        } else {
            versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion), getFormatVersion(serverDeviceNewVersion))));
        }
    }

    /**
     * 格式化固件版本号, 空版本返回空串
     */
    private String getFormatVersion(String version) {
        if (StringUtil.isEmpty(version)) return "";
        return MeshLightUtils.packageFirmwareVersion(version);
    }

    private void delayRefreshList(long time) {
        // Uses the shared delayHandler, so any removeCallbacksAndMessages(null) also drops a
        // pending refresh.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        }, time);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        // Only events for the main device's mesh address apply. Gateway and device online flags
        // are tracked separately and both feed setDeviceOnlineState, so the command path can
        // switch between mesh, gateway and none.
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
        // Applies to any offline notice without checking which device it concerns.
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(NewSigmeshLightUpdateEvent e) {
        if (isFinishing()) return;
        NEW_SMVM_MLO_UPDATE_PARAM param = e.param;
        LogUtil.e(TAG+" NewSigmeshLightUpdateEvent, ack:" + (int) param.ack);
        // An ack of 0 resets the button progress to 0 and shows the running text if it is hidden.
        // The window text is redrawn for every ack.
        if (param.ack == 0) {
            progressButton.setDownLoadProgress(param.ack);
            if (upgradeDesc.getVisibility() == View.GONE) {
                setUpgradingViewUI();
            }
        }
        setSycnTimerUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent e) {
        if (isFinishing()) return;
        LogUtil.e(TAG+" SigmeshLightProgressEvent, progress:" + (int) e.param.progress);
        // Negative reports are shown as their absolute value, so -30 shows as 30.
        int progress = Math.abs(e.param.progress);
        // Because && binds tighter than ||, there are two separate alternatives. One is the main
        // device's Sigmesh source address, when set. The other is a WiCom event whose destination
        // equals connectMac, ignoring case.
        if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) &&
                e.param.srcAddress == Integer.parseInt(mDeviceDto.getSigmeshAddress()) ||
                //wicom 设备按目标 MAC 匹配
                e.param.isWiCom && connectMac != null && TextUtils.equals(connectMac.toUpperCase(), e.param.dst.toUpperCase())) {
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            // Values 247 to 250 fail with mark 32. A value of 100 shows success and reports the
            // version but, unlike sigMeshUpgradeSuccess, leaves upgradeStatus, isFirmwareUpgrading
            // and MeshLightUpgradeEvent untouched.
            switch (progress) {
                case 250:
                case 249:
                case 248:
                case 247:
                    setUpgradedFailedUI(32);
                    break;
                case 100:
                    progressButton.setState(2, 6);
                    setUpgradeSuccessViewUI();
                    updateServiceDeviceVersion(mDeviceDto.getDeviceCode(), serverDeviceNewVersion);
                    break;
                default:
                    progressButton.setDownLoadProgress(progress);
                    if (upgradeDesc.getVisibility() == View.GONE) {
                        setUpgradingViewUI();
                    }
                    break;
            }
        }
    }

    private void setDeviceOnlineState() {
        // A device that is online takes precedence over the gateway. The gateway path is chosen
        // only when the device is offline and the gateway online; with both offline, neither flag
        // is set.
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware = !isMeshUpgradeFirmware && mDeviceDto.isGatewayOnLine() ? true : false;
    }

    @Override
    public void onDestroy() {
        // Cancels pending delayed tasks and the locate timer and stops any scan. It clears the
        // global upgrading flag raised in initDate or startUpgrade and then calls
        // SigmeshUtils.sigmeshDeviceConn.
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
        BandUtil.getBandUtil(getApplicationContext()).stopScanDevice();
        SigmeshUtils.isFirmwareUpgrading = false;
        SigmeshUtils.sigmeshDeviceConn();
    }



}
