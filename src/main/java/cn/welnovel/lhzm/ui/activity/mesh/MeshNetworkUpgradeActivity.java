/*
 * Drives the firmware upgrade screen for one light and for the other lights listed with the same
 * firmware. It asks the server whether a newer firmware exists, then picks a route from the
 * device's online flags: direct mesh when the light is online, the gateway when only the gateway
 * is online, or the Sigmesh client for Sigmesh and WiCom models. On the mesh route it downloads
 * the file, checks its MD5, connects to the light by scanning, and pushes the bytes over OTA;
 * device, gateway and Bluetooth replies all arrive as EventBus events handled on the main thread.
 * The route flags, the upgrade window hours and minutes, and upgradeStatus are shared by all these
 * handlers, so one handler can change what the next click or event does.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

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

import androidx.core.content.ContextCompat;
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
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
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
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.StorageUtils;
import cn.welnovel.lhzm.widget.ProgressButton;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog9;

import com.afollestad.materialdialogs.MaterialDialog;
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
import com.orhanobut.hawk.Hawk;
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

public class MeshNetworkUpgradeActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ProgressButton
        .OnDownLoadButtonClickListener, View.OnClickListener {
    /**
     * Timeout in milliseconds passed to showLoading before sending a network-upgrade or gateway
     * command: 5 * 1000 = 5000 ms.
     */
    private static final int SHOWLOADING_TIMEOUT = 5 * 1000;
    /**
     * Loading timeout for the whole download-and-OTA phase started by downloadFirmware: 120 * 1000
     * = 120000 ms.
     */
    private static final int UPGRADED_TIMEOUT = 120 * 1000;
    /**
     * Base name of the downloaded firmware file; the URL's extension is appended, so ".../x.bin"
     * is saved as mesh_light_firmware.bin.
     */
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * Values of upgradeStatus. On the mesh route the status normally goes NOT_UPGRADED, then
     * READY_UPGRADED in prepareConnectDevice, then DURING_UPGRADE in startOta or on a progress
     * event, and ends in UPDATE_SUCCESS or UPDATE_FAILED.
     */
    private static final int UPDATE_FAILED = 4;
    private static final int UPDATE_SUCCESS = 3;
    private static final int DURING_UPGRADE = 2;
    private static final int READY_UPGRADED = 1;
    private static final int NOT_UPGRADED = 0;
    @BindView(R.id.iv_back_page)
    ImageView ivBackPage;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    /**
     * Mesh id from the bundle; setDeviceOTAMode splits it into two bytes, and an empty value is
     * sent as 0.
     */
    private String deviceMeshId;
    /**
     * Backing list of the adapter. It is refilled in place with clear and addAll, so the adapter
     * keeps the same list reference.
     */
    private List<UpgradeOtherDeviceInfo> sameFirmwareDeviceList;
    private MeshUpgrateSameFirmwareListAdapter sameFirmwareListAdapter;
    /**
     * Server's answer on whether the main light needs the new firmware; it decides several
     * progress-button states and is cleared when the OTA completes.
     */
    private boolean isMainDeviceNeedUpgrade;
    /**
     * Server's list of other lights. The Sigmesh upgrade and progress handlers walk this list,
     * while the mesh state handler walks sameFirmwareDeviceList, which holds the same elements
     * after updateOtherDeviceListViewUI.
     */
    private List<UpgradeOtherDeviceInfo> requestOtherDeviceList;
    private String downloadFirmwareUrl;
    private String mainDeviceCurrentVersion;
    /**
     * True when the server's meshUpgradeFlag equals 1, or after a successful OTA; the
     * network-upgrade switch and time picker refuse to act while it is false.
     */
    private boolean isNetworkUpgradeVersion;
    private String serverDeviceNewVersion;
    private CommonCenterDialog cancelUpgradeDialog;
    private static final int REQUESTCODE_SELECT_TIME=1;
    /**
     * Set once any other light is seen broadcasting firmware, and no code here sets it back, so
     * the block it places on mesh actions lasts for the life of this screen.
     */
    private boolean isOtherDeviceBroadcastsFirmware;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private boolean isBluetoothEnabled;
    /**
     * Whole firmware file read by readFirmware; while it is null, onSetModeComplete pushes
     * nothing.
     */
    private byte[] firmware;
    /**
     * Progress of the mesh OTA, one of the status constants above; the connection event handler
     * reads it to decide whether to log in, retry or stop.
     */
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * Four characters taken from bytes 2 to 5 of the firmware file; after the OTA, the version the
     * light reports must equal this for the upgrade to count as done.
     */
    private String tarVersion;
    /**
     * Set when the OTA push reports completion; after that a logout leads to a rescan, not to a
     * new push.
     */
    private boolean otaCompleted;
    /**
     * Single handler for every delayed task on this screen. Both onDestroy and the logout branch
     * clear all of its messages at once, which also cancels the OTA step timers and the Sigmesh
     * fallback toast.
     */
    private Handler delayHandler = new Handler();
    /**
     * Upgrade window, 02:00 to 06:00 by default. It is overwritten by device reports, gateway
     * shadow data, Sigmesh update replies and the time picker result.
     */
    private int startHour = 2;
    private int startMinute;
    private int endHour = 6;
    private int endMinute;
    /**
     * Mesh address of the main light, parsed in getUpgradeStateByTelink; it stays 0 until that
     * method has run with a non-empty address.
     */
    private int mainDeivceMeshAddress;
    /**
     * State shown by the network-upgrade switch image; on the mesh route it follows what the light
     * reports, on Sigmesh it is only local.
     */
    private boolean isOtherDevicesUpgradeButOpen;
    /**
     * Value last requested by setNetworkUpgradeInfo; when the light then reports the upgrade as
     * disabled while this is true, a toast tells the user.
     */
    private boolean isOpenOtherDevicesUpgradeAction;
    /**
     * Route flags set together in setDeviceOnlineState: at most one is true, and when both are
     * false most actions show the mesh_upgrade034 toast.
     */
    private boolean isGatewayUpgradeFirmware;
    private boolean isMeshUpgradeFirmware;
    private CommonCenterDialog gatewayUpgradeDialog;
    private String fileMd5Val;
    ImageView synchronizeBut;
    TextView tvSynchronize;
    TextView upgradeTime;
    LinearLayout llSameFirmwareTitle;
    ImageView deviceIcon;
    TextView deviceName;
    TextView versionContent;
    TextView upgradeState;
    ImageView ivDescription;
    TextView sameListTitle;
    TextView upgradeDesc;
    public enum DeviceType{TELINK,SIGMESH}
    public DeviceType deviceType;
    ProgressButton progressButton;
    TextView upgradeTimeTitle;
    private boolean isConfigWifiPrompted;
    /**
     * One-shot flag so that only the first Wi-Fi reply after getWifiConfigByDevice is handled.
     */
    private boolean isOpCofingAction_1;
    private CommonCenterDialog9 configWifiCenterDialog;
    private ArrayList<SMVM_MLO_WIFI.SSIDPaw> wifiConfigList;
    RelativeLayout rlNetworkUpgrade;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    public Handler mGetHandler = new Handler();
    public boolean isFront = true;
    /**
     * Timer that clears the locate highlight after 20 seconds; it is unsubscribed before a new one
     * starts and in onDestroy.
     */
    private Subscription observablePostion;
    /**
     * Mode reported in the gateway shadow; the value 3 blocks starting, toggling and rescheduling
     * on the gateway route.
     */
    private int gatewayBroadcastsFirmwareMode;
    /**
     * Upgrade state last reported by the main light; values 1, 2 and 4 make startUpgrade ask for
     * confirmation before upgrading.
     */
    private int mainDeviceNetworkUpgradeState;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // The device may come in the bundle or, when absent, from the application's current
        // device.
        DevicelistInfo.DeviceInfo deviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_code");
        if (deviceInfo==null){
            mDeviceDto=MyApplication.getApp().getDeviceInfo();
        }else {
            mDeviceDto=deviceInfo;
        }
        // May be null or empty, in which case requestUpgrateInfo returns at once and no server
        // check happens.
        mainDeviceCurrentVersion = bundle.getString("device_version");
        LKLog.debug("dev_upgrade_for_wicom_plant_light_____3 ==> "+mainDeviceCurrentVersion);
        deviceMeshId = bundle.getString("device_meshid");
        LKLog.debug("lk_dev_wicom_pir_get_device_info ===> 4 mainDeviceCurrentVersion = "+mainDeviceCurrentVersion);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        // Without a device nothing below runs, so the header views and the adapter stay unset.
        if (mDeviceDto == null) {
            return;
        }
        // initView must run first: it inflates the header whose views initDate and the later
        // requests write to.
        initView();
        initDate();
        requestUpgrateInfo(false);
        getWifiConfigByDevice();
    }

    private boolean isOpCofingAction;
    /**
     * 获取设备 wifi 的名称 和 密码
     * mini-light-belt
     */
    private void getWifiConfigByDevice() {
        //群组不需要获取
        if(mDeviceDto.isGroup()){
            return;
        }
        // Arms the one-shot flag before the request, so the reply handler knows a request is
        // outstanding.
        isOpCofingAction_1 = true;
        MiniLightBeltClient.getInstance().getWifi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent_2(SMVM_MLO_WIFI_Event event) {
        LKLog.debug("dev_plant_light_for_wicom_____onDeviceConfigEvent => " + event.smvm_mlo_wifi.toString());
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        mGetHandler.removeCallbacksAndMessages(null);
        // Handles only the first reply after a request and only while isFront is true; an empty or
        // missing SSID list opens the Wi-Fi setup prompt.
        if (isOpCofingAction_1 && isFront) {
            isOpCofingAction_1 = false;
            wifiConfigList = event.smvm_mlo_wifi.ssidPaw;
            isConfigWifiPrompted = true;
            LKLog.debug("lk_wificonfig => 000 ->" + event.smvm_mlo_wifi.toString());
            if (wifiConfigList == null || wifiConfigList.isEmpty()) {
                LKLog.debug("lk_wificonfig => 000 -- 1");
                showConfigWifiDialog();
            }
        }
    }



    private void showTimeConflictDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(R.string.common_mix_241)
                .positiveText(R.string.common_group_024)
                .positiveColor(ContextCompat.getColor(this, R.color.blue_519DFC)).build();
        // The dialog is shown only while the activity is not finishing, since a dialog needs a
        // live window.
        if (!isFinishing()) {
            dialog.show();
        }
    }
    public void showConfigWifiDialog() {
        LKLog.debug("lk_wificonfig => 111");
        // At most one Wi-Fi prompt is created per screen; later calls return once the dialog field
        // is set.
        if (configWifiCenterDialog != null) {
            return;
        }
        LKLog.debug("lk_wificonfig => 222");
        LKLog.debug("lk_wificonfig => get mDeviceDto.getDeviceCode() => "+mDeviceDto.getDeviceCode());

        LKLog.debug("lk_wificonfig => 444");
        // Records in Hawk, under a key built from "isShowedDialog" and the device code, that the
        // prompt was shown for this device.
        Hawk.put("isShowedDialog"+mDeviceDto.getDeviceCode(),true);
        configWifiCenterDialog = new CommonCenterDialog9(this, new CommonCenterDialog9.OnClickListener() {
            @Override
            public void onConfirm() {

                    // Confirming opens the Wi-Fi configuration screen with a fixed type string and
                    // index 0.
                    Bundle bundle = new Bundle();
                    bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                    bundle.putInt("bundle_key_config_wifi_index", 0);
                    startActivity(bundle, CameraConfigureWifiActivity.class);

            }

            @Override
            public void onCancel() {

            }
        });
        configWifiCenterDialog.show();
    }

    private void initView() {
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty and is filled only when the server answer arrives.
        sameFirmwareDeviceList = new ArrayList<>();
        sameFirmwareListAdapter = new MeshUpgrateSameFirmwareListAdapter(sameFirmwareDeviceList,mContext);
        rvDeviceList.setAdapter(sameFirmwareListAdapter);
        // Must come before the listener setup below, because progressButton is looked up inside
        // the header that addHeadView inflates.
        addHeadView();
        sameFirmwareListAdapter.setOnItemChildClickListener(this);
        sameFirmwareListAdapter.setOnItemClickListener(this);
        progressButton.setOnDownLoadButtonClickListener(this);
        if(!StringUtil.isEmpty(mDeviceDto.getLogo())){
            Glide.with(mContext)
                    .load(mDeviceDto.getLogo())
                    .into(deviceIcon);
        }
        if(!StringUtil.isEmpty(mDeviceDto.getDeviceName())){
            deviceName.setText(mDeviceDto.getDeviceName());
        }
    }

    private void initDate() {
        // Sigmesh, Sigmesh-Wi-Fi and WiCom models use the Sigmesh path; every other model uses the
        // Telink mesh path.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto
                .getConnectModel())) {
            deviceType = DeviceType.SIGMESH;
        } else {
            deviceType = DeviceType.TELINK;
        }
        tvSynchronize.setText(getResources().getString(deviceType==DeviceType.SIGMESH? R.string.w_sigmesh002:
                R.string.mesh_upgrade005));
        upgradeTimeTitle.setText(getResources().getString(deviceType==DeviceType.SIGMESH? R.string.w_sigmesh003:
                R.string.mesh_upgrade006));
        // Chooses the mesh or gateway route before any request is sent, since requestUpgrateInfo's
        // failure path depends on it.
        setDeviceOnlineState();
        // Starts with the switch off and shows the default 02:00-06:00 window text.
        setNetworkUpgradeTimeUI(false);
        if (deviceType==DeviceType.SIGMESH){
            // On Sigmesh the switch starts on, and readUpdate asks the light for its window; the
            // reply arrives in onUpdateEvent.
            setSigmeshUI(true);
            SigmeshClient.getInstance().readUpdate();
        }
    }

    public void addHeadView() {
        // The header is added to the adapter, so the device card scrolls together with the list of
        // other lights.
        View headView = View.inflate(this, R.layout.head_network_upgrade, null);
        llSameFirmwareTitle = headView.findViewById(R.id.ll_same_firmware_title);
        progressButton=headView.findViewById(R.id.progressButton);
        upgradeTime=headView.findViewById(R.id.upgrade_time);
        deviceIcon=headView.findViewById(R.id.device_icon);
        versionContent=headView.findViewById(R.id.version_content);
        upgradeState=headView.findViewById(R.id.upgrade_state);
        ivDescription=headView.findViewById(R.id.iv_description);
        sameListTitle=headView.findViewById(R.id.same_list_title);
        deviceName=headView.findViewById(R.id.device_name);
        synchronizeBut=headView.findViewById(R.id.synchronize_but);
        upgradeDesc=headView.findViewById(R.id.upgrade_desc);
        rlNetworkUpgrade=headView.findViewById(R.id.rl_network_upgrade);
        tvSynchronize=headView.findViewById(R.id.tv_synchronize);
        upgradeTimeTitle=headView.findViewById(R.id.upgrade_time_title);
        tvSynchronize.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.icon_configuration),null);
        sameFirmwareListAdapter.addHeaderView(headView);
        upgradeTime.setOnClickListener(this);
        tvSynchronize.setOnClickListener(this);
        ivDescription.setOnClickListener(this);
        synchronizeBut.setOnClickListener(this);
        // The back arrow is bound from the activity layout, not from the header, but shares this
        // click handler.
        ivBackPage.setOnClickListener(this);
    }


    private void requestUpgrateInfo(final boolean isCheckUpgrade) {
        // No current version means nothing to compare, so the server is not asked and the button
        // keeps its layout state.
        if(StringUtil.isEmpty(mainDeviceCurrentVersion)){
            return;
        }
        String currentVersion=MeshLightUtils.getRequestFirmwareVersion(mainDeviceCurrentVersion);
        // On success, device state is requested first and the server data applied next; the device
        // replies come back later as events, so handleRequestData always runs before them.
        requestApi.checkFirmwareUpdate(Http.getUserCode(),currentVersion, mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                getUpgradeState();
                handleRequestData(firmwareUpgradeInfo, isCheckUpgrade);
            }

            @Override
            public void fail(int code) {
                // Even when the server check fails, the current route is still queried so the
                // switch and window reflect the device.
                if (isMeshUpgradeFirmware){
                    getUpgradeState();
                    return;
                }
                if (isGatewayUpgradeFirmware){
                    getShadowData();
                    return;
                }
            }
        });
    }

    /**
     * Mesh route asks the light over the mesh, gateway route asks for the gateway shadow, and
     * Sigmesh reads the update window; each answer comes back through an event handler below.
     */
    public void  getUpgradeState(){
        if (deviceType == DeviceType.TELINK){
            if(isMeshUpgradeFirmware){
                getUpgradeStateByTelink();
            }else if (isGatewayUpgradeFirmware){
                getShadowData();
            }
        }else if(deviceType == DeviceType.SIGMESH){
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().readUpdate();
        }

    }
    /**
     * Applies the server answer: stores the download URL, MD5 and new version, sets the card to
     * new or current version, then marks which other lights need the update.
     */
    public void handleRequestData(FirmwareUpgradeInfo firmwareUpgradeInfo, boolean isCheckUpgrade) {
        isMainDeviceNeedUpgrade = firmwareUpgradeInfo.isNeedUpgrade();
        requestOtherDeviceList = firmwareUpgradeInfo.getOtherDeviceList();
        FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersionBean = firmwareUpgradeInfo.getFirmwareVersion();
        // A missing version block leaves the card untouched, though the need-upgrade flag and the
        // other-device list are already stored above.
        if (firmwareVersionBean == null) {
            return;
        }
        isNetworkUpgradeVersion = firmwareVersionBean.getMeshUpgradeFlag() == 1;
        downloadFirmwareUrl = firmwareVersionBean.getDownloadUrl();
        fileMd5Val = firmwareVersionBean.getFileMd5Val();
        serverDeviceNewVersion = firmwareVersionBean.getVersion();
        if (isMainDeviceNeedUpgrade) {
            setNewVersionViewUI(firmwareVersionBean.getVersion());
        } else {
            // The "up to date" toast is shown only for a manual check from button state 6, not for
            // the check made on opening.
            if (isCheckUpgrade){
                showToast(R.string.common_group_069);
            }
            setCurrentVersionViewUI();
        }
        // The version comparisons run on the io scheduler and the list update on the main thread,
        // so the list is redrawn only after every item is marked.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String agreementFileUrl) {
                if (requestOtherDeviceList!=null){
                    for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                        if (!StringUtil.isEmpty(serverDeviceNewVersion)){
                            // compareFirmwareVersion with the server version first and the light's
                            // version second gives the light's need-update flag; without a server
                            // version the old flag is kept.
                            deviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, deviceInfo.getFirmwareVersion()));
                        }
                        // A light that needs no update gets upgrade state 0.
                        if (!deviceInfo.getFirmwareNeedUpdate()){
                            deviceInfo.setUpgradeState(0);
                        }
                    }
                }
                return "";
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String agreementFileUrl) {
                updateOtherDeviceListViewUI(requestOtherDeviceList);
            }
        });
    }
    private void updateOtherDeviceListViewUI(List<UpgradeOtherDeviceInfo> otherDeviceList) {
        //如果版本号低，先隐藏更新时间和表列
        if (deviceType == DeviceType.SIGMESH){
            // On Sigmesh the title row of other lights is shown only when the firmware supports
            // network upgrade and the list is non-empty.
            boolean isShowSameListTitle = isNetworkUpgradeVersion && requestOtherDeviceList != null && !requestOtherDeviceList.isEmpty();
            llSameFirmwareTitle.setVisibility(isShowSameListTitle?View.VISIBLE:View.GONE);
        }
        if (otherDeviceList!=null){
            sameFirmwareDeviceList.clear();
            sameFirmwareDeviceList.addAll(otherDeviceList);
            // Refresh is posted to delayHandler with no delay rather than run inline.
            delayRefreshList(0);
            // The title shows the count of other lights, for example 3 for three entries; a null
            // list shows 0.
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string
                    .mesh_upgrade007),otherDeviceList.size())));
        }else {
            sameListTitle.setText(StringUtil.getFromHtmlString(String.format(getString(R.string
                    .mesh_upgrade007),0)));
        }
    }

    private void updateServiceDeviceVersion(String deviceCode, String firmwareVersion) {
        // Posts the new version to in-app listeners first, then reports it to the server with the
        // fixed string "1.0.0" and flag 1; neither server callback does anything.
        EventBus.getDefault().post(new MeshLightUpgradeEvent(true,firmwareVersion));
        String systemVersion = MeshLightUtils.getRequestFirmwareVersion(firmwareVersion);
        requestApi.updateResult(deviceCode, "1.0.0", systemVersion,1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {

            }

            @Override
            public void fail(int errorCode) {
            }
        });
    }

    private void setNewVersionViewUI(String firmwareVersion) {
        // Button state 0 is the state whose click starts the install in onClick(View, int).
        progressButton.setState(0,20);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(
                getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion),
                getFormatVersion(firmwareVersion))));
        upgradeState.setText("");
    }

    private void setCurrentVersionViewUI() {
        // Button state 6 is the state whose click runs a fresh server check.
        progressButton.setState(6,19);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(
                getString(R.string.mesh_upgrade021), getFormatVersion(mainDeviceCurrentVersion))));
        upgradeState.setText(mContext.getResources().getString(R.string.common_group_069));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows with no item are ignored.
        UpgradeOtherDeviceInfo item = (UpgradeOtherDeviceInfo) adapter.getItem(position);
        if (item ==null)return;
        switch (view.getId()) {
            case  R.id.iv_position:
                // Highlights the row before sending the locate command, so the highlight also
                // shows for a Telink light with no address, for which no command is sent.
                setPostion(item);
                if (deviceType==DeviceType.SIGMESH){
                    SigmeshUtils.setNode(item.getSigmeshAddress());
                    SigmeshClient.getInstance().setLocation();
                }else {
                    if (StringUtil.isEmpty(item.getMeshAddress())){
                        return;
                    }
                    // Locate is sent by mesh address together with the main device's own and
                    // gateway online flags, so the client can pick a path.
                    CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(item.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                }
                break;
        }
    }

    public void setPostion(final UpgradeOtherDeviceInfo item) {
        // Tapping an already highlighted row does nothing; otherwise all rows are cleared so only
        // one stays highlighted.
        if (item.getIsPostion())return;
        for (UpgradeOtherDeviceInfo deviceInfo : sameFirmwareDeviceList) {
            deviceInfo.setIsPostion(false);
        }
        item.setIsPostion(true);
        sameFirmwareListAdapter.notifyDataSetChanged();
        // The earlier timer is dropped so it cannot clear the new highlight early; after 20
        // seconds only the item captured here is cleared.
        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                item.setIsPostion(false);
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        final Bundle bundle = new Bundle();
        switch (view.getId()) {
            case  R.id.synchronize_but:
                // On Sigmesh the switch changes only local state; it takes effect when
                // setSigmeshUpgrade sends commands to the other lights.
                if (deviceType==DeviceType.SIGMESH){
                    setSigmeshUI(!isOtherDevicesUpgradeButOpen);
                    return;
                }else{
                    if (!isNetworkUpgradeVersion){
                        showToast(R.string.mesh_upgrade047);
                        return;
                    }
                    // Turning the switch off while the light reports state 1 on mesh, or the
                    // gateway reports mode 3, first asks for confirmation through the cancel
                    // dialog.
                    if (isOtherDevicesUpgradeButOpen){
                        if (isMeshUpgradeFirmware){
                            if (mainDeviceNetworkUpgradeState == 1) {
                                showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade040))).toString(),false);
                                return;
                            }
                        }else if(isGatewayUpgradeFirmware){
                            if (gatewayBroadcastsFirmwareMode == 3) {
                                showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade032))).toString(),false);
                                return;
                            }
                        }else{
                            showToast(R.string.mesh_upgrade034);
                            return;
                        }
                    }else{
                        // Turning it on is refused while another light is broadcasting (mesh) or
                        // the gateway is in mode 3.
                        if (isMeshUpgradeFirmware){
                            if (isOtherDeviceBroadcastsFirmware) {
                                showToast(R.string.mesh_upgrade004);
                                return;
                            }
                        }else if (isGatewayUpgradeFirmware){
                            if (gatewayBroadcastsFirmwareMode == 3) {
                                showToast(R.string.mesh_upgrade004);
                                return;
                            }
                        }else{
                            showToast(R.string.mesh_upgrade034);
                            return;
                        }
                    }
                    // The toggled value is sent, and the switch image changes only when the device
                    // reports back.
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware){
                        setNetworkUpgradeInfo(!isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
                    }else if (isGatewayUpgradeFirmware){
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                    }
                }
                break;
            case  R.id.iv_back_page:
                onBackPressed();
                break;
            case  R.id.tv_synchronize:
                // The describe screen is opened with 1 for Sigmesh and 0 for Telink.
                NetworkUpgradeDescribeActivity.startActivity(mContext, deviceType == DeviceType.SIGMESH ?1 : 0);
                break;
            case  R.id.upgrade_time:
                if (!isNetworkUpgradeVersion){
                    showToast(R.string.mesh_upgrade047);
                    return;
                }
                // Rescheduling is refused while another light broadcasts, while the main light
                // reports state 1 or 2, or while the gateway is in mode 3.
                if (isMeshUpgradeFirmware){
                    if (isOtherDeviceBroadcastsFirmware) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                    if (mainDeviceNetworkUpgradeState == 1 || mainDeviceNetworkUpgradeState == 2) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                }else if (isGatewayUpgradeFirmware){
                    if (gatewayBroadcastsFirmwareMode == 3) {
                        showToast(R.string.mesh_upgrade038);
                        return;
                    }
                }else{
                    showToast(R.string.mesh_upgrade034);
                }
                // The picker gets the current window; its result returns in onActivityResult under
                // REQUESTCODE_SELECT_TIME.
                bundle.putInt("upgrade_time_start_hour", startHour);
                bundle.putInt("upgrade_time_start_minute", startMinute);
                bundle.putInt("upgrade_time_end_hour", endHour);
                bundle.putInt("upgrade_time_end_minute", endMinute);
                startForResult(bundle,REQUESTCODE_SELECT_TIME,NetworkUpgradeSeletTimeActivity.class);
                break;
            default:
        }
    }

    private void setSigmeshUI(Boolean isOn) {
        // Only the local flag and the switch image change; nothing is sent to a device here.
        isOtherDevicesUpgradeButOpen=isOn;
        synchronizeBut.setImageResource(isOtherDevicesUpgradeButOpen?R.mipmap.icon_button_open:R.mipmap.icon_button_close);
    }

    @Override
    public void onClick(View v, int state) {
        // State 6 runs a manual server check; states 0 and 3 both start the upgrade, so the
        // failure state set by setUpgradedFailedUI doubles as a retry.
        switch (state) {
            case 6:
                //检测更新
                LKLog.debug("lk_dev_wicom_pir_get_device_info ===> upgrade 4 - 3");
                requestUpgrateInfo(true);
                break;
            case 0:
                //点击安装更新
                LKLog.debug("lk_dev_wicom_pir_get_device_info ===> upgrade 4 - 1");
                LKLog.debug("lk_dev_wicom_pir_get_device_info ===> upgrade 4_1_2");
                startUpgrade();
                break;
            case 3:
                //开始下载升级固件
                LKLog.debug("lk_dev_wicom_pir_get_device_info ===> upgrade 4 - 2");
                startUpgrade();
                break;
            default:
                break;
        }
    }

    public void startUpgrade(){
        // Sigmesh sends the commands at once and posts a 30-second runnable that shows the failure
        // text; onProgressEvent removes it when this light reports progress.
        if (deviceType == DeviceType.SIGMESH){
            showLoading();
            setSigmeshUpgrade();
            delayHandler.postDelayed(sigmeshUpgradeRunnable,30000);
            return;
        }else{
            if(isMeshUpgradeFirmware){
                if (isOtherDeviceBroadcastsFirmware) {
                    showToast(R.string.mesh_upgrade004);
                    return;
                }
            }else if (isGatewayUpgradeFirmware){
                // Gateway upgrades need the network-upgrade firmware and a gateway that is not in
                // mode 3.
                if (!isNetworkUpgradeVersion){
                    showToast(R.string.mesh_upgrade048);
                    return;
                }
                if (gatewayBroadcastsFirmwareMode == 3) {
                    showToast(R.string.mesh_upgrade004);
                    return;
                }
            }
        }
        // Light states 1, 2 and 4 first ask whether to stop the network upgrade; confirming that
        // in the dialog's cancel button disables it and then upgrades.
        if (mainDeviceNetworkUpgradeState == 1 || mainDeviceNetworkUpgradeState == 2 || mainDeviceNetworkUpgradeState == 4) {
            showCancelNetworkUpgradeDialog(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade036))).toString(),true);
        } else {
            mainDeviceUpgrade();
        }
    }

    private void setSigmeshUpgrade() {
        // setNode comes before each batch of commands, so the main light gets updateFirmware(true)
        // and each listed light gets syncTime and updateFirmware(false), all with the same window.
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().updateFirmware(true,startHour,startMinute,endHour,endMinute);
        // Other lights are included only while the switch is on and the server list exists.
        if (isOtherDevicesUpgradeButOpen && requestOtherDeviceList != null) {
            for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
                SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().syncTime();
                SigmeshClient.getInstance().updateFirmware(false,startHour,startMinute,endHour,endMinute);
            }
        }
    }

    public Runnable sigmeshUpgradeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.remote076);
        }
    };

    private void mainDeviceUpgrade() {
        //主灯升级
        if (isMeshUpgradeFirmware){
            // A light already in state 2 is left alone; an empty download URL shows failure code
            // 18.
            if (mainDeviceNetworkUpgradeState == 2)return;
            if (StringUtil.isEmpty(downloadFirmwareUrl)){
                setUpgradedFailedUI(18);
                return;
            }
            // The description line is hidden while the file downloads.
            upgradeDesc.setVisibility(View.GONE);
            downloadFirmware(downloadFirmwareUrl);
        }else if (isGatewayUpgradeFirmware){
            gatewayUpgradeDialog();
        }else{
            showToast(R.string.mesh_upgrade034);
        }
    }

    private void setUpgradedFailedUI(int errorCode) {
        // Button state 3 is also clickable, so a failed upgrade can be restarted from the same
        // button.
        upgradeDesc.setVisibility(View.VISIBLE);
        upgradeDesc.setText(getString(R.string.remote076));
        progressButton.setState(3, errorCode);
    }

    private void gatewayUpgradeDialog() {
        String msg = getResources().getString(R.string.mesh_upgrade028);
        String content = getResources().getString(R.string.mesh_upgrade029);
        String tvCancel = getResources().getString(R.string.common_group_021);

        // Confirming sends the gateway command enabled, with the current window.
        gatewayUpgradeDialog = new CommonCenterDialog(mContext, msg, content, tvCancel, new CommonCenterDialog.OnClickListener() {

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
    private void sendGatewayUpgradeCommand(int startHour, int startMinute, int endHour, int endMinute,
                                           boolean enabled) {
        // The light on the mesh is told first with the upgrade disabled, then the gateway gets the
        // packaged version, URL, window, MD5 and the enabled flag.
        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
        String firmwareVersion = MeshLightUtils.packageDeviceFirmwareVersion(serverDeviceNewVersion);
        LogUtil.e("=gatewayUpgrade=version:"+firmwareVersion+"=downloadFirmwareUrl:"+downloadFirmwareUrl+"=start"
                +startHour+":"+startMinute+"=end:"+endHour+":"+endMinute+"=enabled:"+enabled);
        GatewayClient.sendNetworkUpgrade(firmwareVersion, downloadFirmwareUrl, startHour, startMinute, endHour,
                endMinute, fileMd5Val, enabled);
    }

    /**
     * Requests the shadow of each gateway marked true in AWSIotConfig.gatewayStateList; an empty
     * map sends nothing, and replies arrive in thingsShadowInfo.
     */
    public void getShadowData() {
        for (Map.Entry<String, Boolean> booleanEntry : AWSIotConfig.gatewayStateList.entrySet()) {
            if (booleanEntry.getValue()){
                String gatewayId = booleanEntry.getKey();
                LogUtil.e("================getThingsShadow=========="+gatewayId);
                GatewayUtils.getInstance().getThingsShadow(gatewayId);
            }
        }

    }
    //获取网关升级状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent event) {
        // Any shadow reply dismisses the loading view, even when it is then ignored on the mesh
        // route.
        if (isFinishing()) return;
        dismissLoading();
        LogUtil.e("================getThingsShadow=========="+event.getShadowInfo());
        //只有网关广播固件才需要更新状态
        if (isMeshUpgradeFirmware){
            return;
        }
        GatewayShadowInfo shadowInfo = event.getShadowInfo();
        if (shadowInfo==null){
            return;
        }
        GatewayShadowInfo.MeshUp meshUpInfo = shadowInfo.getMeshup();
        if (meshUpInfo==null){
            return;
        }
        // The mode is stored before the URL check, so the mode-3 blocks apply even when the URLs
        // cannot be compared.
        gatewayBroadcastsFirmwareMode = meshUpInfo.getMode();
        String url = meshUpInfo.getUrl();
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(downloadFirmwareUrl)) return;
        //判断是不是同一个固件的升级
        if (isSameFirmware(downloadFirmwareUrl, url)) {
            setGatewayUpgradeUI(meshUpInfo);
        } else {
            //TELINK广播固件
            getUpgradeStateByTelink();
        }

    }
    /**
     * 主灯和网关的固件包路径只有版本号不一样，比较所需要的版本号
     *
     * @param url1 主灯固件url
     * @param url2 网关固件url
     * @return 如果版本号相同。为同一个固件的升级
     */
    private boolean isSameFirmware(String url1, String url2) {
        // When either URL lacks the version tail the two are compared as whole strings.
        if (!MeshLightUtils.hasVersionTail(url1) || !MeshLightUtils.hasVersionTail(url2)) return url1.equals(url2);
        // This keeps the text between the last two underscores, with its leading underscore. For
        // example, ".../light_1.2.3_abc.bin" gives "/light_1.2.3" and then "_1.2.3". A URL
        // without a '/' followed by two '_' matches only the same URL.
        String url1Start = url1.substring(url1.lastIndexOf('/'), url1.lastIndexOf('_'));
        String fileVersion1 = url1Start.substring(url1Start.lastIndexOf("_"));

        String url2Start = url2.substring(url2.lastIndexOf('/'), url2.lastIndexOf('_'));
        String fileVersion2 = url2Start.substring(url2Start.lastIndexOf("_"));

        LogUtil.e("=======isSameFirmware======="+fileVersion1+"====="+fileVersion2);
        if (fileVersion1.equals(fileVersion2)) {
            return true;
        }
        return false;
    }

    private void setGatewayUpgradeUI(GatewayShadowInfo.MeshUp meshUpInfo){
        // Any mode above 0 counts as enabled; enter and exit are "hour,minute" strings that
        // overwrite the window fields.
        boolean isEnabled = meshUpInfo.getMode()>0;
        String startTime = meshUpInfo.getEnter();
        String endTime = meshUpInfo.getExit();
        if (!StringUtil.isEmpty(startTime)){
            splitShadowTimeInfo(startTime, true);
        }
        if (!StringUtil.isEmpty(endTime)){
            splitShadowTimeInfo(endTime, false);
        }
        setNetworkUpgradeTimeUI(isEnabled);
        upgradeDesc.setVisibility(isEnabled?View.VISIBLE:View.GONE);
        if (isEnabled){
            // When the current time conflicts with the window, a light that needs the upgrade
            // shows button state 5 if it reports state 2 and state 4 otherwise, with the conflict
            // text.
            boolean isDistanceConflict = MeshLightUtils.checkCurrentTimeAndTimeDomainConflict(startHour, startMinute,
                    endHour, endMinute);
            if (isDistanceConflict){
                if (isMainDeviceNeedUpgrade) {
                    if (mainDeviceNetworkUpgradeState == 2) {
                        progressButton.setState(5, 17);
                    }else{
                        progressButton.setState(4, 17);
                    }
                }
                upgradeDesc.setText(getResources().getString(R.string.mesh_upgrade030));
            }else{
                if (isMainDeviceNeedUpgrade) {
                    progressButton.setState(4, 16);
                }
                // Otherwise the window is printed as two-digit times, for example 2, 0, 6, 0 gives
                // "02:00-06:00", with the tomorrow text before the end when
                // MeshLightUtils.isTomorrow is true.
                StringBuilder builder = new StringBuilder();
                String tomorrowStr = "";
                boolean isTomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute);
                if (isTomorrow) {
                    tomorrowStr = getResources().getString(R.string.common_mix_217) + " ";
                }
                builder.append(String.format("%02d:%02d", startHour, startMinute)).append("-")
                        .append(tomorrowStr)
                        .append(String.format("%02d:%02d", endHour, endMinute));
                upgradeDesc.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade031), builder.toString())));
            }
        }else{
            if (isMainDeviceNeedUpgrade) {
                progressButton.setState(0, 14);
            }
            upgradeDesc.setVisibility(View.GONE);
        }
    }
    private void splitShadowTimeInfo(String timeStr, boolean isStartTime) {
        // "2,30" sets hour 2 and minute 30; a string with fewer than two parts leaves the fields
        // unchanged, and a non-number part makes Integer.parseInt throw NumberFormatException.
        String[] split = timeStr.split(",");
        if (split.length >= 2) {
            if (isStartTime) {
                startHour = Integer.parseInt(split[0]);
                startMinute = Integer.parseInt(split[1]);
            } else {
                endHour = Integer.parseInt(split[0]);
                endMinute = Integer.parseInt(split[1]);
            }
        }
    }

    private void setNetworkUpgradeInfo(boolean isEnabled, int startHour, int startMinute, int endHour,
                                       int endMinute) {
        // Records the requested value for the toast check in onMeshNetworkUpgradeEvent. On the
        // gateway route the light is always told false, and only the mesh route reads the state
        // back, which triggers onMeshNetworkUpgradeEvent.
        isOpenOtherDevicesUpgradeAction = isEnabled;
        boolean enabled = isGatewayUpgradeFirmware ? false: isEnabled;
        // Uses mainDeivceMeshAddress, which is 0 until getUpgradeStateByTelink has parsed the
        // light's address.
        CommonLightClient.getInstance().setNetworkUpgrade(mainDeivceMeshAddress,enabled, startHour, startMinute,
                endHour, endMinute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        if (isMeshUpgradeFirmware){
            CommonLightClient.getInstance().getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_SELECT_TIME && resultCode==RESULT_OK){
            Bundle bundle = data.getExtras();
            if (bundle==null)return;
            // These locals hide the fields of the same names.
            int startHour=bundle.getInt("upgrade_time_start_hour");
            int startMinute=bundle.getInt("upgrade_time_start_minute");
            int endHour=bundle.getInt("upgrade_time_end_hour");
            int endMinute=bundle.getInt("upgrade_time_end_minute");
            // Sigmesh keeps the chosen window locally and only updates the text; it is sent with
            // the next upgrade.
            if (deviceType == DeviceType.SIGMESH){
                this.startHour = startHour;
                this.startMinute = startMinute;
                this.endHour = endHour;
                this.endMinute = endMinute;
                setSycnTimerUI();
                return;
            }
            // On mesh and gateway the window is sent with the current switch value; the fields
            // change only when the device or shadow reports back.
            showLoading(SHOWLOADING_TIMEOUT);
            if (isMeshUpgradeFirmware){
                setNetworkUpgradeInfo(isOtherDevicesUpgradeButOpen, startHour, startMinute, endHour, endMinute);
            }else if (isGatewayUpgradeFirmware){
                sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, isOtherDevicesUpgradeButOpen);
            }
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("=onBackPressed="+mDeviceDto.isDeviceOnLine()+"="+upgradeStatus);
        // During a mesh OTA, back asks for confirmation instead of leaving.
        if (isMeshUpgradeFirmware){
            if (upgradeStatus == DURING_UPGRADE){
                showCancelUpgradeDialog(getResources().getString(R.string.mesh_upgrade022));
                return;
            }
        }
        super.onBackPressed();
    }
    private void showCancelUpgradeDialog(String msg) {
        //取消升级
        String content = getResources().getString(R.string.mesh_upgrade024);
        String tvCancel = getResources().getString(R.string.mesh_upgrade023);
        // The cancel button closes this screen through AppManager; the confirm callback runs no
        // code.
        cancelUpgradeDialog = new CommonCenterDialog(mContext, msg, content, tvCancel, new CommonCenterDialog.OnClickListener() {

            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                AppManager.getAppManager().finishActivity(MeshNetworkUpgradeActivity.class);
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));

    }

    private void showCancelNetworkUpgradeDialog(String msg,final boolean isClickUpgradeBut) {
        String content = getResources().getString(R.string.mesh_upgrade024);
        String tvCancel = getResources().getString(R.string.mesh_upgrade023);
        // The cancel button is the action here; the confirm callback runs no code.
        cancelUpgradeDialog = new CommonCenterDialog(mContext, msg, content, tvCancel, new CommonCenterDialog.OnClickListener() {

            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                // From the upgrade button, the network upgrade is disabled first and the main
                // upgrade starts 2000 ms later, once the loading view is dismissed.
                if (isClickUpgradeBut){
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware){
                        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
                    }else if (isGatewayUpgradeFirmware){
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, false);
                    }
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            mainDeviceUpgrade();
                        }
                    },2000);
                }else{
                    // From the switch, the network upgrade is disabled: on mesh with false, on
                    // gateway with !isOtherDevicesUpgradeButOpen, which is false because this
                    // dialog is opened only while the switch is on.
                    showLoading(SHOWLOADING_TIMEOUT);
                    if (isMeshUpgradeFirmware){
                        setNetworkUpgradeInfo(false, startHour, startMinute, endHour, endMinute);
                    }else if (isGatewayUpgradeFirmware){
                        sendGatewayUpgradeCommand(startHour, startMinute, endHour, endMinute, !isOtherDevicesUpgradeButOpen);
                    }
                }
            }
        });
        cancelUpgradeDialog.show();
        cancelUpgradeDialog.setConfirmButColor(getResources().getColor(R.color.color_519DFC));
    }
    private void getUpgradeStateByTelink() {
        // No mesh address means no query; otherwise the parsed address is cached for
        // setNetworkUpgradeInfo and the reply arrives in onMeshNetworkUpgradeEvent.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())){
            return;
        }
        mainDeivceMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        CommonLightClient.getInstance()
                .getNetworkUpgrade(mainDeivceMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshNetworkUpgradeEvent(MeshNetworkUpgradeEvent event) {
        if (isFinishing()) return;
        dismissLoading();
        // Only reports for the main light's mesh address are applied; a non-numeric address makes
        // Integer.parseInt throw.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))return;
        if (event.getMeshAddress() == Integer.parseInt(mDeviceDto.getMeshAddress())) {
            MeshNetworkUpgradeInfo networkUpgradeInfo = event.getNetworkUpgradeInfo();
            if (networkUpgradeInfo == null) {
                return;
            }
            boolean isEnabled = networkUpgradeInfo.isEnabled();
            startHour = networkUpgradeInfo.getStartHour();
            startMinute = networkUpgradeInfo.getStartMinute();
            endHour = networkUpgradeInfo.getEndHour();
            endMinute = networkUpgradeInfo.getEndMinute();
            int networkState = networkUpgradeInfo.getNetworkState();
            int upgradeState = networkUpgradeInfo.getState();
            // The device's report replaces the window, the switch state and the light's upgrade
            // state.
            isOtherDevicesUpgradeButOpen=isEnabled;
            mainDeviceNetworkUpgradeState = upgradeState;
            setMainDeviceTopStateUI(upgradeState);
            setNetworkUpgradeTimeUI(isEnabled);
            // The user asked for the network upgrade to be on but the light reports it off, so a
            // toast tells them.
            if (isOpenOtherDevicesUpgradeAction && !isOtherDevicesUpgradeButOpen){
                showToast(R.string.mesh_upgrade043);
            }
            // A network state of 1 while the light itself is not in state 1 means another light is
            // broadcasting.
            if (networkState == 1 && upgradeState != 1) {
                setOtherDeviceBroadcasts();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent event) {
        LogUtil.e("=onDeviceUpgradeStateNotify=params:"+event.toString());
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))return;
        // Reports for other lights update their row; the main light's report only sets its state
        // and the card.
        if (event.getMeshAddress() != Integer.parseInt(mDeviceDto.getMeshAddress())){
            for (UpgradeOtherDeviceInfo deviceInfo : sameFirmwareDeviceList) {
                if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                    continue;
                }
                if (event.getMeshAddress()==Integer.parseInt(deviceInfo.getMeshAddress())){
                    deviceInfo.setUpgradeState(event.getUpgradeState());
                    String version = MeshLightUtils.packageFirmwareVersion(event.getVersion());
                    // When the reported version is above the stored one, the row takes it and the
                    // server is told, then the need-update flag is recomputed against the server
                    // version.
                    boolean upgradedMoreThanDatabase = MeshLightUtils.compareFirmwareVersion(version, deviceInfo.getFirmwareVersion());
                    if (upgradedMoreThanDatabase){
                        deviceInfo.setFirmwareVersion(version);
                        updateServiceDeviceVersion(deviceInfo.getDeviceCode(),version);
                    }
                    if (!StringUtil.isEmpty(serverDeviceNewVersion)){
                        deviceInfo.setFirmwareNeedUpdate(MeshLightUtils.compareFirmwareVersion(serverDeviceNewVersion, version));
                    }
                    // An upgrade state of 1 from another light marks the mesh as broadcasting.
                    if (event.getUpgradeState()==1) {
                        setOtherDeviceBroadcasts();
                    }
                    break;
                }
            }
            if (sameFirmwareListAdapter!=null){
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
            return;
        }
        mainDeviceNetworkUpgradeState = event.getUpgradeState();
        setMainDeviceTopStateUI(event.getUpgradeState());
    }
    private void setOtherDeviceBroadcasts() {
        isOtherDeviceBroadcastsFirmware = true;
        // The time row is hidden when the button is in state 5 or 1 and shown otherwise.
        boolean isHideUpgradeTime = progressButton.getState() == 5 ||
                progressButton.getState() == 1;
        rlNetworkUpgrade.setVisibility(isHideUpgradeTime?View.GONE:View.VISIBLE);
    }

    private void setNetworkUpgradeTimeUI(boolean isEnabled) {
        // Keeps the switch flag and its image in step, then redraws the window text.
        isOtherDevicesUpgradeButOpen = isEnabled;
        synchronizeBut.setImageResource(isOtherDevicesUpgradeButOpen ? R.mipmap.icon_button_open :
                R.mipmap.icon_button_close);
        setSycnTimerUI();
    }

    public void setSycnTimerUI() {
        StringBuilder builder = new StringBuilder();
        String tomorrowStr = "";
        // When MeshLightUtils.isTomorrow is true for the window, the localized tomorrow text goes
        // before the end time, for example "22:30-" then that text and "05:00".
        boolean isTomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour,
                endMinute);
        if (isTomorrow) {
            tomorrowStr = getResources().getString(R.string.common_mix_217) + " ";
        }
        builder.append(String.format("%02d:%02d", startHour, startMinute)).append("-")
                .append(tomorrowStr)
                .append(String.format("%02d:%02d", endHour, endMinute));
        upgradeTime.setText(builder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing() || event == null)return;
        int state = event.getBlueState();
        switch (state) {
            // Bluetooth off marks the light offline and re-chooses the route, which can switch to
            // the gateway; a running OTA is marked failed.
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
                // Bluetooth on only records the flag; the light's online state waits for its own
                // event.
                isBluetoothEnabled = true;
                break;
        }
    }
    private void downloadFirmware(String url) {
        showLoading(UPGRADED_TIMEOUT);
        // Path is cache/firmware/<current milliseconds>/mesh_light_firmware.<extension after the
        // URL's last dot>, so each download gets a new folder.
        final String meshLightUpdatePath= getFolderPath() + File.separator + System.currentTimeMillis() +
                File.separator + firmware_name+ "." + url.substring(url.lastIndexOf(".")+1);
        LogUtil.e("downloadFirmware =url:"+url+"==meshLightUpdatePath:"+meshLightUpdatePath);
        File file=new File(meshLightUpdatePath);
        if (file.exists()){
            file.delete();
        }
        FileDownloader.getImpl().create(url)
                .setPath(meshLightUpdatePath)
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
                        String fileMD5 = MD5Util.getFileMD5(meshLightUpdatePath);
                        LogUtil.e("===baseDownloadTask==="+fileMD5+"==="+ fileMd5Val);
                        // The file is used only when the server MD5 is non-empty and equals the
                        // downloaded file's MD5; otherwise failure code 9, the same as a download
                        // error.
                        if (!StringUtil.isEmpty(fileMd5Val) && fileMD5.equals(fileMd5Val)){
                            readFirmware(meshLightUpdatePath);
                            // The file is read before connecting, so the bytes are ready when the
                            // OTA push starts.
                            prepareConnectDevice();
                        }else{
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

    private String getFolderPath() {
        // Creates one directory level under the cache; the path is returned even when mkdir fails.
        String meshLightUpdatePath = StorageUtils.getCacheDirectory(mContext)+ "/firmware";
        File file = new File(meshLightUpdatePath);
        if (!file.isDirectory()) {
            file.mkdir();
        }
        return meshLightUpdatePath;
    }

    private void readFirmware(String firmwarePath) {
        try (InputStream input = new FileInputStream(firmwarePath)) {
            // Reads the whole file into firmware, sized by available(); on IOException the stack
            // trace is printed and firmware may stay null.
            firmware = new byte[input.available()];
            input.read(firmware);
            byte[] sub = new byte[4];
            System.arraycopy(firmware, 2, sub, 0, 4);
            // The four bytes become tarVersion using the platform default charset.
            tarVersion = new String(sub);
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void prepareConnectDevice() {
        // Clears otaCompleted so a new attempt pushes again.
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        DeviceInfo connectDevice = MyApplication.getApp().getConnectDevice();
        // When the connected device's serial matches the light's MAC, ignoring case, the OTA
        // starts at once; otherwise a scan finds and connects the light first.
        if (connectDevice==null|| StringUtil.isEmpty(mDeviceDto.getDeviceMac())||!connectDevice.serialNumber
                .equalsIgnoreCase(mDeviceDto.getDeviceMac())){
            startScan();
        }else {
            startOta();
        }
    }

    /**
     * Synchronized and guarded by DURING_UPGRADE so repeated login events start the sequence only
     * once.
     */
    private synchronized void startOta() {
        LogUtil.e("=startOta=deviceMeshId:"+deviceMeshId);
        if (upgradeStatus == DURING_UPGRADE)return;
        upgradeStatus = DURING_UPGRADE;
        getDeviceOTAState();
    }
    private void getDeviceOTAState() {
        // Sends a fixed query command, then moves on after 1000 ms whatever the answer, through
        // deviceOtaStateTimeoutTask.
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
        int meshId=0;
        if (!StringUtil.isEmpty(deviceMeshId)) {
            meshId = Integer.parseInt(deviceMeshId);
        }
        // The mesh id goes in low byte first: 300 gives 0x2C then 0x01. After 500 ms
        // otaModeCmdCheckTask starts the push.
        byte[] params = new byte[]{0x10, 0x06, 0x00, (byte) (meshId & 0xff), (byte) (meshId >> 8 & 0xff)};
        LogUtil.e("--------set device OTA mode--------type:"+meshId);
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

    private void onSetModeComplete() {
        LogUtil.e("---------start push firmware--------");
        if (firmware != null) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    private void startScan() {
        LogUtil.e("=startScan=");
        MeshConfig.setIsNewAddMeshDevice(true);
        // Idle mode first stops other link activity, then a 15-second scan filtered by the light's
        // mesh account.
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(mDeviceDto.getMeshAccount());
        params.setTimeoutSeconds(15);
        TelinkLightService.Instance().startScan(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {
        switch (event.getScanResult()) {
            // Result 1 carries a found device; result 3 restarts the scan at once, so scanning
            // repeats until onLeScanInfo connects the light.
            case 1:
                onLeScanInfo(event.getDeviceInfo());
                break;
            case 2:
                LogUtil.e("=LE_SCAN_TIMEOUT=");
                break;
            case 3:
                //用于控制重复扫描
                startScan();
                LogUtil.e("=LE_SCAN_COMPLETED=");
                break;
        }
    }

    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("=onLeScanInfo="+deviceInfo.serialNumber+"---"+mDeviceDto.getDeviceMac());
        // Only the light whose serial matches its MAC, ignoring case, is connected; scanning stops
        // through idleMode first.
        if (deviceInfo.serialNumber.equalsIgnoreCase(mDeviceDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--"+deviceInfo.serialNumber+"-"+deviceInfo.macAddress+"-----"+mDeviceDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress,20);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        //按设备的连接/OTA状态码处理
        switch (((DeviceInfo) event.getDeviceEvent().getArgs()).status) {
            case 3: {
                DeviceInfo connectDevice = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:"+mDeviceDto.getDeviceMac()+"===serialNumber:"+connectDevice.serialNumber);
                // After a finished or failed attempt, a new login only resets the button to state
                // 2; otherwise notifications are enabled and the OTA starts unless the push
                // already completed.
                if (upgradeStatus == NOT_UPGRADED)return;
                if (upgradeStatus == UPDATE_FAILED||upgradeStatus ==UPDATE_SUCCESS){
                    progressButton.setState(2,7);
                    versionContent.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade019),
                            getFormatVersion(serverDeviceNewVersion), getFormatVersion(serverDeviceNewVersion))));
                }else {
                    TelinkLightService.Instance().enableNotification();
                    if (!otaCompleted) {
                        startOta();
                    }
                }
                break;
            }
            case 60: {
                LogUtil.e("=STATUS_GET_FIRMWARE_COMPLETED=");
                String version = ((DeviceInfo) event.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("= tarVersion = " + tarVersion + ", version = " + version);
                // Success needs both a completed push and a reported version equal to tarVersion;
                // the screen then marks the firmware as network-upgrade capable and reconnects the
                // mesh.
                if (otaCompleted && tarVersion.equals(version)) {
                    upgradeStatus = UPDATE_SUCCESS;
                    LogUtil.e("------------ota success------------------");
                    mainDeviceCurrentVersion = serverDeviceNewVersion;
                    isNetworkUpgradeVersion = true;
                    llSameFirmwareTitle.setVisibility(View.VISIBLE);
                    upgradeDesc.setVisibility(View.GONE);
                    updateOtherDeviceListViewUI(requestOtherDeviceList);
                    autoConnectMesh();//升级成功，启动自动重连
                }
                break;
            }
            case 61:
                LogUtil.e("=STATUS_GET_FIRMWARE_FAILURE=");
                setUpgradedFailedUI(4);
                setUpgradeFailViewUI();
                break;
            case 4:
                LogUtil.e("=STATUS_LOGOUT=otaCompleted:"+otaCompleted);
                // Logout is ignored when nothing was started or it already succeeded.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED){
                    return;
                }
                // Clears all pending timers, including the OTA step tasks, before the next step.
                delayHandler.removeCallbacksAndMessages(null);
                // After a completed push, a rescan reconnects so the new version can be read;
                // before that, the whole connect sequence retries after 2000 ms.
                if (otaCompleted){
                    startScan();
                }else{
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prepareConnectDevice();
                        }
                    },2000);
                }
                break;
            case 1:
                LogUtil.e("---STATUS_CONNECTED=");
                // A failed attempt does not log in again after connecting.
                if (upgradeStatus!= UPDATE_FAILED) {
                    loginMesh();
                }
                break;
            case 52: {
                // The first progress event dismisses the loading view and switches the card to
                // upgrading; every event also forces the mesh route and DURING_UPGRADE.
                if (mLoading.isShowing()) {
                    dismissLoading();
                }
                setUpgradingViewUI();
                DeviceInfo connectDevice = MyApplication.getApp().getConnectDevice();
                LogUtil.e("=STATUS_LOGIN=Mac:"+mDeviceDto.getDeviceMac()+"===serialNumber:"+connectDevice.serialNumber);
                OtaDeviceInfo deviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                LogUtil.e("=STATUS_LOGOUT=progress:"+deviceInfo.progress+"%");
                progressButton.setDownLoadProgress(deviceInfo.progress);
                isMeshUpgradeFirmware = true;
                upgradeStatus = DURING_UPGRADE;
                break;
            }
            case 50:
                LogUtil.e("=STATUS_OTA_COMPLETED=");
                // Only the push is done here; the upgrade counts as successful only after the
                // version check in status 60.
                otaCompleted = true;
                isMainDeviceNeedUpgrade = false;
                progressButton.setState(7,6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(),serverDeviceNewVersion);
                break;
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

    private void autoConnectMesh() {
        // Resumes normal mesh connection for the current family and posts the new version to other
        // screens.
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        MeshClient.getInstance().autoConnect(this, familyRoomInfo);
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, serverDeviceNewVersion, mDeviceDto));
    }

    private void loginMesh() {
        // Nothing is sent without a mesh name and password; account and password are each turned
        // into 16 bytes for login.
        if (StringUtil.isEmpty(mDeviceDto.getMeshName())||TextUtils.isEmpty(mDeviceDto.getMeshPassword()))return;
        LogUtil.e("=loginMesh= Account:"+mDeviceDto.getMeshAccount());
        TelinkLightService.Instance().login(Strings.stringToBytes(mDeviceDto.getMeshAccount(), 16),
                Strings.stringToBytes(mDeviceDto.getMeshPassword(), 16));
    }

    private void setMainDeviceTopStateUI(int upgradeState) {
        // While the button is in state 1 the upgrade is running and the card is left alone.
        if (progressButton.getState() == 1){
            //正在升级中，不需要设置UI
            return;
        }
        // A light reporting state 2 that still needs the upgrade shows button state 5.
        if (upgradeState == 2 && isMainDeviceNeedUpgrade) {
            progressButton.setState(5, 20);
        }
        if (isMeshUpgradeFirmware){
            // With the switch on, state 1 shows mesh_upgrade039, and any other state shows the
            // window in mesh_upgrade044.
            if (isOtherDevicesUpgradeButOpen) {
                String upgradeDescStr = "";
                if (upgradeState == 1) {
                    upgradeDescStr =mContext.getResources().getString(R.string.mesh_upgrade039);
                } else {
                    StringBuilder builder = new StringBuilder();
                    String tomorrowStr = "";
                    boolean isTomorrow = MeshLightUtils.isTomorrow(startHour, startMinute, endHour, endMinute);
                    if (isTomorrow) {
                        tomorrowStr = getResources().getString(R.string.common_mix_217) + " ";
                    }
                    builder.append(String.format("%02d:%02d", startHour, startMinute)).append("-")
                            .append(tomorrowStr)
                            .append(String.format("%02d:%02d", endHour, endMinute));
                    upgradeDescStr = StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade044),
                            builder.toString())).toString();
                }
                upgradeDesc.setVisibility(View.VISIBLE);
                upgradeDesc.setText(upgradeDescStr);
            } else {
                upgradeDesc.setVisibility(View.GONE);
            }
        }
    }

    private void setUpgradingViewUI() {
        // Sigmesh and Telink use different upgrading texts; the version line shows the target
        // version.
        String stateStr = getResources().getString(deviceType==DeviceType.SIGMESH? R.string.w_sigmesh001:R.string
                .mesh_upgrade018);
        upgradeDesc.setText(stateStr);
        upgradeDesc.setVisibility(View.VISIBLE);
        versionContent.setText(StringUtil.getFromHtmlString(String.format(
                getString(R.string.mesh_upgrade020), getFormatVersion(serverDeviceNewVersion))));
    }

    private void setUpgradeSuccessViewUI() {
        versionContent.setText(StringUtil.getFromHtmlString(String.format(
                getString(R.string.mesh_upgrade021), getFormatVersion(serverDeviceNewVersion))));
        upgradeDesc.setVisibility(View.GONE);
    }

    private void setUpgradeFailViewUI() {
        // Shows current and target versions again, so a retry shows the same versions as before.
        versionContent.setText(StringUtil.getFromHtmlString(String.format(
                getString(R.string.mesh_upgrade019), getFormatVersion(mainDeviceCurrentVersion),
                getFormatVersion(serverDeviceNewVersion))));
    }

    private String getFormatVersion(String deviceFirmwareVersion) {
        // Empty versions print as an empty string instead of going through packageFirmwareVersion.
        if (StringUtil.isEmpty(deviceFirmwareVersion))return "";
        return MeshLightUtils.packageFirmwareVersion(deviceFirmwareVersion);
    }
    private void delayRefreshList(long delay) {
        // Posts the adapter refresh to delayHandler, so onDestroy's clear also cancels it.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sameFirmwareListAdapter.notifyDataSetChanged();
            }
        },delay);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing() || event == null)return;
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))return;
        // Only the main light's events count: gateway events set the gateway flag, others the
        // device flag, and the route is then re-chosen.
        if (event.getMeshAddress()==Integer.parseInt(mDeviceDto.getMeshAddress())){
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
        // There is no address check here, so every such event marks this light offline and
        // re-chooses the route.
        mDeviceDto.setDeviceOnLine(false);
        setDeviceOnlineState();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing())return;
        SMVM_MLO_UPDATE_PARAM param = event.param;
        // Only replies with cmd_ack 0 and a non-zero mode change the window.
        if (param.cmd_ack != 0)return;
        if (param.mode==0)return;
        // enter and exit are minutes: 150 gives 150 * 60 * 1000 = 9000000 ms, and DateUtils reads
        // the hour and minute from that instant.
        Date enterTime = new Date(param.enter*60*1000);
        Date exitTime = new Date(param.exit*60*1000);
        startHour = DateUtils.getHour(enterTime);
        startMinute = DateUtils.getMinute(enterTime);
        endHour = DateUtils.getHour(exitTime);
        endMinute = DateUtils.getMinute(exitTime);
        setSycnTimerUI();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        // For WiCom lights, events whose destination MAC differs from this light, ignoring case,
        // are dropped.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !TextUtils.equals(event.param.dst.toUpperCase(),mDeviceDto.getDeviceMac().toUpperCase())){
            return;
        }
        if (isFinishing()) return;
        int  progress = Math.abs(event.param.progress);
        // The condition groups as (own Sigmesh address matches) or (WiCom event for this MAC);
        // either one means this light's own upgrade.
        if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && event.param.srcAddress==Integer.parseInt(mDeviceDto.getSigmeshAddress())
                || event.param.isWiCom && TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(),event.param.dst.toUpperCase())){
            //自己灯的升级
            dismissLoading();
            delayHandler.removeCallbacks(sigmeshUpgradeRunnable);
            // Progress 0xfe or 0xff is treated as failure code 19, 100 as success, and any other
            // value as a percentage.
            if (progress == 0Xfe || progress == 0Xff ){
                setUpgradedFailedUI(19);
            }else if (progress==100){
                progressButton.setState(2,6);
                setUpgradeSuccessViewUI();
                updateServiceDeviceVersion(mDeviceDto.getDeviceCode(),serverDeviceNewVersion);
            }else{
                progressButton.setDownLoadProgress(progress);
                if (upgradeDesc.getVisibility()==View.GONE){
                    setUpgradingViewUI();
                }
            }
            return;
        }
        if (requestOtherDeviceList == null) return;
        for (UpgradeOtherDeviceInfo deviceInfo : requestOtherDeviceList) {
            // Other lights are matched by Sigmesh address: failure sets state 5, 100 clears the
            // need flag and sets the new version, and anything else sets state 2.
            if (!StringUtil.isEmpty(deviceInfo.getSigmeshAddress()) && event.param.srcAddress==Integer.parseInt(deviceInfo.getSigmeshAddress())){
                //更新子设备升级状态
                if (progress == 0Xfe || progress == 0Xff ){
                    deviceInfo.setUpgradeState(5);//设备升级失败
                }else if (progress==100){
                    deviceInfo.setFirmwareNeedUpdate(false);//子设备升级完成
                    deviceInfo.setFirmwareVersion(serverDeviceNewVersion);
                }else{
                    deviceInfo.setUpgradeState(2);//设备升级中
                }
                sameFirmwareListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void setDeviceOnlineState() {
        // An online light picks the mesh route; the gateway route applies only when the light is
        // offline and the gateway online.
        isMeshUpgradeFirmware = mDeviceDto.isDeviceOnLine();
        isGatewayUpgradeFirmware=!isMeshUpgradeFirmware&&mDeviceDto.isGatewayOnLine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending delayed task and the highlight timer, so none of them touch views
        // after the screen is gone.
        delayHandler.removeCallbacksAndMessages(null);
        unSubscribe(observablePostion);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_network_upgrade;
    }
}
