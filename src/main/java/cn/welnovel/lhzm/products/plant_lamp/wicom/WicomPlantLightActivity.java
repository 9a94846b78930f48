/*
 * Drives the control screen for one WiCom plant lamp or a lamp group, taking the target from
 * MyApplication in init. init runs in a fixed order: it picks an online member as deviceInfo,
 * caches scene presets from the server in SharedPreferences, opens the dimming tab, syncs the lamp
 * clock, loads custom logos, asks the lamp for its version and, for a single lamp, asks for its
 * saved WiFi networks. Lamp replies come back as EventBus events handled on the main thread, and
 * as GrowLightManager reports through update. These replies drive the firmware upgrade hint and
 * dialog, a one-time WiFi setup prompt, and the power switch state. The tabs are four lazily
 * created fragments that share one FragmentTransaction per switch. Several handlers share the
 * isOpen flag, which holds the believed on/off state.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import selsaria.espressif.wicom.color.SMVM_MLO_WIFI;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_WIFI_Event;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.MeshGroupDeviceInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.enums.ProType;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKTools;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.TransactionUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.widget.SwitchButtonView;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog9;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 植物灯界面
 */
public class WicomPlantLightActivity extends BaseActivity implements IotUpdateListener {

    private static final String TAG = "WicomPlantLightWifiActivity";

    /**
     * Hides the upgrade badge only when the event reports success for this lamp. The event address
     * is compared as given against the lower-cased MAC, so an upper-case address in the event
     * never matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomPlantUpgradeFirmwareEvent(WicomPlantUpgradeFirmwareEvent event) {
        if (event.address.equals(LKTools.toLower(mDeviceDto.getDeviceMac()))) {
            if (event.isSuccess) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static, so every instance and other classes see one value. init and each device-info request
     * reset it to false; checkFirmwareUpdate(String) sets it to true when the server reports an
     * upgrade for a WiCom lamp.
     */
    public static boolean hasDeviceThatNeedToBeUpgrade = false;
    @BindView(R.id.img_groupLogo)
    ImageView mImageGroupLogo;
    @BindView(R.id.img_factoryLogo)
    ImageView mImageFactoryLogo;

    public static final String DEVICE_CODE = "device_code";
    /**
     * Page ids passed to chooseTabPage; onViewClicked uses the literals 1, 2, 4 and 5, which must
     * stay equal to these. PAGE_RHYTHM has no fragment, so setTabPageStatus does nothing for it.
     */
    public final int PAGE_PLANT_DIMMING = 1;
    public final int PAGE_SCENE = 2;
    public final int PAGE_RHYTHM = 3;
    public final int PAGE_TIMER = 4;
    public final int PAGE_COUNTDOWN = 5;
    @BindView(R.id.iv_manual)
    public ImageView ivManual;
    @BindView(R.id.iv_scene)
    public ImageView ivScene;
    @BindView(R.id.iv_timing)
    public ImageView ivTiming;
    @BindView(R.id.iv_set)
    public ImageView ivSet;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.add_timing)
    public ImageView addTiming;
    @BindView(R.id.rl_colorful)
    public RelativeLayout rlColorful;
    @BindView(R.id.rl_task)
    public RelativeLayout rlTask;
    @BindView(R.id.rl_scene)
    public RelativeLayout rlScene;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.but_apply)
    public TextView butApply;
    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;
    @BindView(R.id.iv_countdown)
    public ImageView ivCountdown;
    @BindView(R.id.rl_countdown)
    public RelativeLayout rlCountdown;
    /**
     * The device or group opened from the device list. init returns before any setup when it is
     * null, and most later methods use it without a null check.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public FragmentTransaction mTransaction;
    /**
     * Each fragment is created on the first setTabPageStatus call for its page. dimmingFragment
     * exists after init's chooseTabPage(PAGE_PLANT_DIMMING), which onSwitchClick and update depend
     * on.
     */
    public WicomPlantLightDimmingFragment dimmingFragment;
    public WicomPlantLightScenesFragment scenesFragment;
    public WicomPlantLightTimerFragment timerFragment;
    public WicomPlantLightCountdownFragment countdownFragment;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Bound to the thread that constructs the activity. It times the delayed switch-button refresh
     * and the offline-dialog steps.
     */
    public Handler mHandler = new Handler();
    /**
     * Starts at 0, which matches no page, so the first chooseTabPage hides nothing.
     */
    public int mChoosePage = 0;
    /**
     * The lamp whose reports this screen trusts. For a single lamp it is mDeviceDto; for a group
     * it is the member picked by getOnLineDevice, and it is null for an empty group. update
     * re-picks it when that lamp reports a lost connection.
     */
    private DevicelistInfo.DeviceInfo deviceInfo;
    /**
     * Snapshot taken once in init. checkFirmwareUpdate() reads the version and fwid from here, not
     * from later reports.
     */
    private GrowWIFiIotBean mGrowLightData;
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;

    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;

    public Handler mGetHandler = new Handler();

    /**
     * True between onResume and onPause. onDeviceConfigEvent acts only while this is true.
     */
    public boolean isFront = true;

    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    HashMap<String, MeshGroupDeviceInfo> groupData = new HashMap<>();

    /**
     * For a group the loop stops at the first online member, else ends on the last member that
     * HomeUtil returns, and an empty group gives null. A single device returns mDeviceDto itself.
     */
    private DevicelistInfo.DeviceInfo getOnLineDevice() {
        DevicelistInfo.DeviceInfo deviceInfo = null;
        if (mDeviceDto.isGroup()) {
            List<DeviceListMultipleItem> devicesByGroupcode = HomeUtil.getDevicesByGroupcode(mDeviceDto.getSmallGroupCode());
            for (DeviceListMultipleItem device : devicesByGroupcode) {
                deviceInfo = device.getDeviceInfo();
                if (deviceInfo.isDeviceOnLine()) {
                    break;
                }
            }
        } else {
            deviceInfo = mDeviceDto;
        }

        return deviceInfo;
    }

    /**
     * Returns the cached IoT state for the chosen lamp's device code from GrowLightManager.
     * Returns null when no lamp was chosen.
     */
    public GrowWIFiIotBean getOnlineData() {
        if (deviceInfo == null) {
            return null;
        }
        return GrowLightManager.getInstance().getGrowLightData(deviceInfo.getDeviceCode());
    }

    /**
     * The code commands are addressed to: the small group code for a group, otherwise the device
     * code, the same rule getDataFromServer uses.
     */
    public String getCmdCode() {
        if (mDeviceDto.isGroup()) {
            return mDeviceDto.getSmallGroupCode();
        } else {
            return mDeviceDto.getDeviceCode();
        }
    }

    /**
     * Returns the chosen online lamp, which can differ from mDeviceDto and can be null.
     */
    public DevicelistInfo.DeviceInfo getDevice() {
        return deviceInfo;
    }

    /**
     * 是否是群组的第一个地址
     *
     * @param map     控制命令或IOT命令Map
     * @param address 控制命令地址
     * @return 是就返回地址, 否就返回null
     */
    public static String isCoverDeviceForGroupLogic(Map<String, Integer> map, String address) {
        // The first address since the latch was last cleared that matches a map key becomes the
        // latch; later calls return only that same address. Example with keys {aa, bb}: "BB" first
        // latches and returns "bb"; then "aa" gives null and "Bb" gives "bb". The value returned
        // is the lower-cased address. A null map or no matching key gives null.
        if (null != map) {
            address = LKTools.toLower(address);
            for (String mapAddress : map.keySet()) {
                if (LKTools.toLower(address).equals(LKTools.toLower(mapAddress))) {
                    if (null == oneForGroupVerifyAddress) {
                        oneForGroupVerifyAddress = LKTools.toLower(address);
                        return address;
                    } else if (oneForGroupVerifyAddress.equals(LKTools.toLower(address))) {
                        return address;
                    }
                }
            }
        }

        return null;
    }

    boolean isFirstComeInDone = false;
    /**
     * Static latch for isCoverDeviceForGroupLogic, shared by all instances; onResume and onDestroy
     * reset it to null.
     */
    static String oneForGroupVerifyAddress;

    @Override
    protected void init(Bundle savedInstanceState) {

        StatusBarUtils.StatusBarLightMode(this);


        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a target device nothing is set up, so the views keep their layout defaults.
        if (mDeviceDto == null) {
            return;
        }
        // The gate must be open before the check below, or the first offline dialog could not
        // show.
        isCanShowOfflineHelpDialog = true;
        // The dialog opens only when both the lamp and its gateway are marked offline.
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine()) {
            showOfflineHelpDialog(false);
        }
        // deviceInfo must be chosen before getOnlineData and initButtonState, because both read
        // it.
        deviceInfo = getOnLineDevice();
        mGrowLightData = getOnlineData();
        // Per-device flag stored under the MAC plus "_isFirstComeInDone".
        isFirstComeInDone = SPUtils.getInstance().getBoolean(mDeviceDto.getDeviceMac() + "_isFirstComeInDone", false);
        getDataFromServer();
        // Creates and shows dimmingFragment, which the switch and IoT update paths assume exists.
        chooseTabPage(PAGE_PLANT_DIMMING);
        //同步灯的时间
        DownLightWIComClient.getInstance().syncTime(mDeviceDto.getDeviceMac());
        initButtonState();
        getDeviceInfo();
        hasDeviceThatNeedToBeUpgrade = false;
        // A single lamp gets its device-info request now. A group first loads its member list, and
        // getGroupAlreadyAddDevice sends the request only after it has set groupDeviceCode, which
        // checkFirmwareUpdate(String) needs.
        if (mDeviceDto.isGroup()) {
            getGroupAlreadyAddDevice();
        } else {
            hasDeviceThatNeedToBeUpgrade = false;
            DownLightWIComClient.getInstance().getDeviceInfo(mDeviceDto.getDeviceMac(), false);
        }

        // Runs only while the WiFi prompt has not been handled; onDeviceConfigEvent sets the flag.
        if (!isConfigWifiPrompted) {
            MiniLightBeltClient.setLampType(ProType.WICOM);
            // The destination MAC and main user code must be set before getWifiConfigByDevice
            // sends its query.
            MiniLightBeltClient.getInstance().setDst(mDeviceDto.getDeviceMac(), ((mDeviceDto.getMainUserCode())));
            getWifiConfigByDevice();
        }
        mDeviceDto.getGroupDevice();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        // Clears the group-address latch so verification starts over each time the screen returns,
        // and re-reads the device name.
        oneForGroupVerifyAddress = null;
        if (mDeviceDto != null) {
            tvDeviceName.setText(mDeviceDto.getDeviceName());
        }
    }

    /**
     * Armed only when the WiFi query is sent and cleared by the first event handled, so later
     * SMVM_MLO_WIFI_Event posts are ignored.
     */
    private boolean isOpCofingAction;

    /**
     * Groups have no single lamp to ask, so they never get the WiFi setup prompt.
     */
    private void getWifiConfigByDevice() {
        if (mDeviceDto.isGroup()) {
            return;
        }

        isOpCofingAction = true;
        MiniLightBeltClient.getInstance().getWifi();
    }

    private ArrayList<SMVM_MLO_WIFI.SSIDPaw> wifiConfigList;
    private boolean isConfigWifiPrompted;

    /**
     * When the event arrives while the screen is not in front, isOpCofingAction stays set, so the
     * next event after resuming is handled instead. The prompt appears only when the lamp reports
     * no saved SSID entries, either a null or an empty list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        mGetHandler.removeCallbacksAndMessages(null);
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            wifiConfigList = event.smvm_mlo_wifi.ssidPaw;
            isConfigWifiPrompted = true;
            if (wifiConfigList == null || wifiConfigList.isEmpty()) {
                showConfigWifiDialog();
            }
        }
    }

    /**
     * Shows a one-button notice, skipped when the activity is already finishing.
     */
    private void showTimeConflictDialog() {
        MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .content(R.string.common_mix_241)
                .positiveText(R.string.common_group_024)
                .positiveColor(ContextCompat.getColor(this, R.color.blue_519DFC))
                .build();

        if (!isFinishing()) materialDialog.show();
    }

    private CommonCenterDialog9 configWifiCenterDialog;

    /**
     * Two guards keep the prompt rare. The field stops a second dialog in this instance. The Hawk
     * key "isShowedDialog" plus the device code is written as true before showing, so each device
     * code is prompted at most once while that storage lasts. On confirm, a guest is sent to the
     * guide page; otherwise WiFi setup opens for WiCom with index 0. Cancel does nothing.
     */
    public void showConfigWifiDialog() {
        if (configWifiCenterDialog != null) {
            return;
        }
        boolean isShowedDialog = Hawk.get("isShowedDialog" + mDeviceDto.getDeviceCode(), false);
        if (isShowedDialog) {
            return;
        }
        Hawk.put("isShowedDialog" + mDeviceDto.getDeviceCode(), true);

        configWifiCenterDialog = new CommonCenterDialog9(WicomPlantLightActivity.this, new CommonCenterDialog9.OnClickListener() {
            @Override
            public void onConfirm() {
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(WicomPlantLightActivity.this);
                    return;
                }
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

    /**
     * For a group every event is accepted without an address check. For a single lamp only events
     * whose dst equals the lower-cased MAC count. The version is kept for the settings screen
     * before the upgrade check runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        if (mDeviceDto.isGroup()) {
            deviceVersion = event.param.ver;
            checkFirmwareUpdate(event.param.ver);
        } else {
            if (event.param.dst.equals(LKTools.toLower(mDeviceDto.getDeviceMac()))) {
                deviceVersion = event.param.ver;
                checkFirmwareUpdate(event.param.ver);
            }
        }
    }

    /**
     * The onlyCode of the first member in the server's group list. While it is null,
     * checkFirmwareUpdate(String) does nothing for a group.
     */
    String groupDeviceCode = null;

    /**
     * Member lists are requested with deviceType 2 for collected devices and 1 otherwise, and
     * loading stays visible until the call ends. On success the old data is merged and only the
     * first member is used. An empty list leaves groupDeviceCode null and sends no device-info
     * request.
     */
    private void getGroupAlreadyAddDevice() {
        showLoading();
        int deviceType;
        if (mDeviceDto.isCollectInfo()) {
            deviceType = 2;
        } else {
            deviceType = 1;
        }
        requestApi.getRoomGroupAlreadyAddDeviceV2(deviceType, mDeviceDto.getFamilyCode(), mDeviceDto.getRoomCode(), mDeviceDto.getSmallGroupCode()).enqueue(new CallBack<MeshGroupDeviceInfo>() {
            @Override
            public void success(MeshGroupDeviceInfo data) {
                dismissLoading();
                groupData.clear();
                HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());

                data.mergeOldData();
                List<SameSeriesDeviceInfo.OwnDeviceListInfo> meshGroupDeviceInfos = data.getOwnDeviceList();
                // 只取群组中的第一个设备
                for (SameSeriesDeviceInfo.OwnDeviceListInfo deviceInfo : meshGroupDeviceInfos) {
                    groupDeviceCode = deviceInfo.getOnlyCode();
                    hasDeviceThatNeedToBeUpgrade = false;
                    DownLightWIComClient.getInstance().getDeviceInfo(mDeviceDto.getDeviceMac(), false);

                    break;
                }

            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
            }
        });
    }

    /**
     * Once created, it makes later upgrade responses return early, so each screen instance shows
     * at most one upgrade dialog.
     */
    private CommonCenterDialog commonCenterDialog;
    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;
    private boolean isPromptedUpgradeTips;

    /**
     * Queries the server with the member's onlyCode for a group or the device code for a lamp,
     * plus the version as converted by MeshLightUtils. An upgrade dialog appears only for WiCom
     * connect models. A forced upgrade (getIsForce() == 1) appends a notice and passes true to
     * setDismiss, and cancelling it closes this screen. Confirm opens the group upgrade list or
     * the single-lamp network upgrade with the version. A failed call hides the badge.
     */
    private void checkFirmwareUpdate(String deviceVersion) {
        String smallGroupCode = null;
        if (mDeviceDto.isGroup()) {
            smallGroupCode = this.groupDeviceCode;
            if (smallGroupCode == null) {
                return;
            }
        } else {
            smallGroupCode = mDeviceDto.getDeviceCode();
        }
        String userCode = Http.getUserCode();
        String requestFirmwareVersion = MeshLightUtils.getRequestFirmwareVersion(deviceVersion);
        requestApi.checkFirmwareUpdate(userCode, requestFirmwareVersion, smallGroupCode).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo data) {
                boolean needUpgrade = data.isNeedUpgrade();
                if (commonCenterDialog != null) {
                    return;
                }
                if (needUpgrade) {
                    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        hasDeviceThatNeedToBeUpgrade = true;
                        hintUpdateImg.setVisibility(View.VISIBLE);
                        boolean isForce = data.getFirmwareVersion().getIsForce() == 1;
                        String content = data.getFirmwareVersion().getContent()
                                + (isForce ? "\n" + getResources().getString(R.string.remote155) : "");
                        commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.remote154),
                                content, getResources().getString(R.string.wicom_101), getResources().getString(R.string.wicom_102), new CommonCenterDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                Bundle bundle = new Bundle();
                                if (mDeviceDto.isGroup()) {
                                    startActivity(bundle, WiComPlantLampUpgradeListActivity.class);
                                } else {
                                    bundle.putString("device_version", deviceVersion);
                                    startActivity(bundle, WiComPlantLampNetworkUpgradeActivity.class);
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (isForce) {
                                    AppManager.getAppManager().finishActivity(WicomPlantLightActivity.class);
                                }
                            }
                        });
                        commonCenterDialog.setDismiss(isForce);
                        commonCenterDialog.show();
                        isPromptedUpgradeTips = true;
                    }
                }
            }

            @Override
            public void fail(int errCode) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Believed on/off state. It is seeded from the stored "lightOn" flag, flipped by the switch,
     * set to true on a scene choice and recomputed from each IoT report.
     */
    public boolean isOpen;

    public Gson mGson = new Gson();

    /**
     * Caches the scene list under the MAC plus "_scenes". Five built-in scenes (ids 127 down to
     * 123, names from string resources, each running 0:00 to 24:00) are stored when the response
     * or its item is null, when the item is "-10000", or when the server text yields no scenes. A
     * failed call stores nothing, so any earlier cache stays.
     */
    public void getDataFromServer() {
        String deviceCode = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        mDeviceApi.getDeviceConfigItem(deviceCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                // 返回的配置项可能是场景json字符串，也可能是-10000，需要先判断
                if (meshRemoteConfigureInfo == null || meshRemoteConfigureInfo.getConfigItemInfo() == null) {
                    String defaultData = "{\"scenes\":[{\"L1\":100,\"L2\":100,\"L3\":100,\"L4\":100,\"DD\":1,\"end_HH\":24,\"end_MM\":0,\"iconId\":1,\"sceneId\":127,\"sceneName\":\"" + getString(R.string.full_power006) + "\",\"select\":false,\"start_HH\":0,\"start_MM\":0},{\"L1\":70,\"L2\":70,\"L3\":100,\"L4\":30,\"DD\":5,\"end_HH\":24,\"end_MM\":0,\"iconId\":2,\"sceneId\":126,\"sceneName\":\"" + getString(R.string.nursery_period007) + "\",\"select\":false,\"start_HH\":0,\"start_MM\":0},{\"L1\":100,\"L2\":100,\"L3\":100,\"L4\":100,\"DD\":60,\"end_HH\":24,\"end_MM\":0,\"iconId\":3,\"sceneId\":125,\"sceneName\":\"" + getString(R.string.growth_period008) + "\",\"select\":false,\"start_HH\":0,\"start_MM\":0},{\"L1\":100,\"L2\":100,\"L3\":100,\"L4\":100,\"DD\":20,\"end_HH\":24,\"end_MM\":0,\"iconId\":4,\"sceneId\":124,\"sceneName\":\"" + getString(R.string.maturity_009) + "\",\"select\":false,\"start_HH\":0,\"start_MM\":0},{\"L1\":80,\"L2\":80,\"L3\":90,\"L4\":100,\"DD\":5,\"end_HH\":24,\"end_MM\":0,\"iconId\":5,\"sceneId\":123,\"sceneName\":\"" + getString(R.string.picking_period010) + "\",\"select\":false,\"start_HH\":0,\"start_MM\":0}]}";
                    try {
                        Gson gson = new Gson();
                        // Takes the "scenes" array out of its wrapper object and renames keys by
                        // plain text replacement, so {"sceneName":"A","DD":5} becomes
                        // {"name":"A","days":5}. This produces the key names that getObjectList
                        // reads into PlantLightSceneDto.
                        JsonObject jsonRoot = new JsonParser().parse(defaultData).getAsJsonObject();
                        JsonArray jsonScenes = jsonRoot.getAsJsonArray("scenes");
                        defaultData = jsonScenes.toString();
                        defaultData = defaultData.replace("\"sceneName\":", "\"name\":");
                        defaultData = defaultData.replace("\"DD\":", "\"days\":");
                        defaultData = defaultData.replace("\"sceneId\":", "\"id\":");
                        defaultData = defaultData.replace("\"start_HH\":", "\"startH\":");
                        defaultData = defaultData.replace("\"start_MM\":", "\"startM\":");
                        defaultData = defaultData.replace("\"end_HH\":", "\"endH\":");
                        defaultData = defaultData.replace("\"end_MM\":", "\"endM\":");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<PlantLightSceneDto> data = getObjectList(defaultData, PlantLightSceneDto.class);
                    saveDataToCache(mDeviceDto.getDeviceMac(), data);
                } else if (meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem().equals("-10000")) {
                    String defaultData = "{\"scenes\":[{\"L1\":100,\"L2\":100,\"L3\":100,\"L4\":100,\"DD\":1,\"end_HH\":24,\"end_MM\":0,\"iconId\":1,\"sceneId\":127,\"sceneName\":\"" + getString(R.string.full_power006) + "\",\"select\":false,\"start_HH\":0,\"start_MM\":0},{\"L1\":70,\"L2\":70,\"L3\":100,\"L4\":30,\"DD\":5,\"end_HH\":24,\"end_MM\":0,\"iconId\":2,\"sceneId\":126,\"sceneName\":\"" + getString(R.string.nursery_period007) + "\",\"select\":false,\"start_HH\":0,\"start_MM\":0},{\"L1\":100,\"L2\":100,\"L3\":100,\"L4\":100,\"DD\":60,\"end_HH\":24,\"end_MM\":0,\"iconId\":3,\"sceneId\":125,\"sceneName\":\"" + getString(R.string.growth_period008) + "\",\"select\":false,\"start_HH\":0,\"start_MM\":0},{\"L1\":100,\"L2\":100,\"L3\":100,\"L4\":100,\"DD\":20,\"end_HH\":24,\"end_MM\":0,\"iconId\":4,\"sceneId\":124,\"sceneName\":\"" + getString(R.string.maturity_009) + "\",\"select\":false,\"start_HH\":0,\"start_MM\":0},{\"L1\":80,\"L2\":80,\"L3\":90,\"L4\":100,\"DD\":5,\"end_HH\":24,\"end_MM\":0,\"iconId\":5,\"sceneId\":123,\"sceneName\":\"" + getString(R.string.picking_period010) + "\",\"select\":false,\"start_HH\":0,\"start_MM\":0}]}";
                    try {
                        Gson gson = new Gson();
                        JsonObject jsonRoot = new JsonParser().parse(defaultData).getAsJsonObject();
                        JsonArray jsonScenes = jsonRoot.getAsJsonArray("scenes");
                        defaultData = jsonScenes.toString();
                        defaultData = defaultData.replace("\"sceneName\":", "\"name\":");
                        defaultData = defaultData.replace("\"DD\":", "\"days\":");
                        defaultData = defaultData.replace("\"sceneId\":", "\"id\":");
                        defaultData = defaultData.replace("\"start_HH\":", "\"startH\":");
                        defaultData = defaultData.replace("\"start_MM\":", "\"startM\":");
                        defaultData = defaultData.replace("\"end_HH\":", "\"endH\":");
                        defaultData = defaultData.replace("\"end_MM\":", "\"endM\":");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<PlantLightSceneDto> data = getObjectList(defaultData, PlantLightSceneDto.class);
                    saveDataToCache(mDeviceDto.getDeviceMac(), data);
                } else {
                    String defaultData = "";
                    List<PlantLightSceneDto> data = new ArrayList<>();

                    try {
                        // If the server item is already a bare array, getAsJsonObject throws, the
                        // catch keeps the raw text, and getObjectList parses it without renaming
                        // keys. An empty item skips parsing, and getObjectList then returns an
                        // empty list, which selects the defaults below.
                        defaultData = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
                        if (!"".equals(defaultData)) {
                            try {
                                Gson gson = new Gson();
                                JsonObject jsonRoot = new JsonParser().parse(defaultData).getAsJsonObject();
                                JsonArray jsonScenes = jsonRoot.getAsJsonArray("scenes");
                                defaultData = jsonScenes.toString();
                                defaultData = defaultData.replace("\"sceneName\":", "\"name\":");
                                defaultData = defaultData.replace("\"DD\":", "\"days\":");
                                defaultData = defaultData.replace("\"sceneId\":", "\"id\":");
                                defaultData = defaultData.replace("\"start_HH\":", "\"startH\":");
                                defaultData = defaultData.replace("\"start_MM\":", "\"startM\":");
                                defaultData = defaultData.replace("\"end_HH\":", "\"endH\":");
                                defaultData = defaultData.replace("\"end_MM\":", "\"endM\":");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        data = getObjectList(defaultData, PlantLightSceneDto.class);
                        if (data == null || data.size() <= 0) {
                            defaultData = "{\"scenes\":[{\"L1\":100,\"L2\":100,\"L3\":100,\"L4\":100,\"DD\":1,\"end_HH\":24,\"end_MM\":0,\"iconId\":1,\"sceneId\":127,\"sceneName\":\"" + getString(R.string.full_power006) + "\",\"select\":false,\"start_HH\":0,\"start_MM\":0},{\"L1\":70,\"L2\":70,\"L3\":100,\"L4\":30,\"DD\":5,\"end_HH\":24,\"end_MM\":0,\"iconId\":2,\"sceneId\":126,\"sceneName\":\"" + getString(R.string.nursery_period007) + "\",\"select\":false,\"start_HH\":0,\"start_MM\":0},{\"L1\":100,\"L2\":100,\"L3\":100,\"L4\":100,\"DD\":60,\"end_HH\":24,\"end_MM\":0,\"iconId\":3,\"sceneId\":125,\"sceneName\":\"" + getString(R.string.growth_period008) + "\",\"select\":false,\"start_HH\":0,\"start_MM\":0},{\"L1\":100,\"L2\":100,\"L3\":100,\"L4\":100,\"DD\":20,\"end_HH\":24,\"end_MM\":0,\"iconId\":4,\"sceneId\":124,\"sceneName\":\"" + getString(R.string.maturity_009) + "\",\"select\":false,\"start_HH\":0,\"start_MM\":0},{\"L1\":80,\"L2\":80,\"L3\":90,\"L4\":100,\"DD\":5,\"end_HH\":24,\"end_MM\":0,\"iconId\":5,\"sceneId\":123,\"sceneName\":\"" + getString(R.string.picking_period010) + "\",\"select\":false,\"start_HH\":0,\"start_MM\":0}]}";
                            try {
                                Gson gson = new Gson();
                                JsonObject jsonRoot = new JsonParser().parse(defaultData).getAsJsonObject();
                                JsonArray jsonScenes = jsonRoot.getAsJsonArray("scenes");
                                defaultData = jsonScenes.toString();
                                defaultData = defaultData.replace("\"sceneName\":", "\"name\":");
                                defaultData = defaultData.replace("\"DD\":", "\"days\":");
                                defaultData = defaultData.replace("\"sceneId\":", "\"id\":");
                                defaultData = defaultData.replace("\"start_HH\":", "\"startH\":");
                                defaultData = defaultData.replace("\"start_MM\":", "\"startM\":");
                                defaultData = defaultData.replace("\"end_HH\":", "\"endH\":");
                                defaultData = defaultData.replace("\"end_MM\":", "\"endM\":");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            data = getObjectList(defaultData, PlantLightSceneDto.class);
                        }
                        saveDataToCache(mDeviceDto.getDeviceMac(), data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(int errCode) {

            }
        });
    }

    /**
     * Callers pass the MAC, so the key is the MAC plus "_scenes" despite the parameter name.
     * Serialization errors are only printed.
     */
    public void saveDataToCache(String deviceCode, List<PlantLightSceneDto> data) {
        try {
            String json = mGson.toJson(data);
            SPUtils.getInstance().put(deviceCode + "_scenes", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Never returns null. Text that is not a JSON array gives an empty list, and an element that
     * fails to convert stops the loop and returns the elements read before it, for example two of
     * five.
     */
    public static <T> List<T> getObjectList(String json, Class<T> mclass) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            for (JsonElement user : new JsonParser().parse(json).getAsJsonArray()) {
                list.add(gson.fromJson(user, mclass));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * For a group, the lookup uses the device code of the member HomeUtil returns for the small
     * group code. Loading is shown with a 5000L limit and dismissed on either outcome. The error
     * toast appears only for logged-in users.
     */
    public void getDeviceInfo() {
        showLoading(5000L);
        String deviceCode = mDeviceDto.getDeviceCode();
        if (mDeviceDto.isGroup()) {
            deviceCode = HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode()).getDeviceCode();
        }
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                dismissLoading();
                if (deviceSingleInfo != null) {
                    DeviceSingleInfo.LogoCustomized logoCustomized = deviceSingleInfo.getLogoCustomized();
                    settingLogo(logoCustomized);
                }
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                if (HomeUtil.isLogin()) {
                    ToastUtils.showToast(mContext, errCode);
                }
            }
        });
    }

    /**
     * A null logo set leaves the current images in place. Otherwise Glide loads the group and
     * factory logo URLs into their views.
     */
    public void settingLogo(DeviceSingleInfo.LogoCustomized logoCustomized) {
        if (logoCustomized == null) {
            return;
        }
        Glide.with(mContext).load(logoCustomized.getGroupLogo()).into(mImageGroupLogo);
        Glide.with(mContext).load(logoCustomized.getFactoryLogo()).into(mImageFactoryLogo);
    }

    private void initButtonState() {
        // Reads the stored "<mac>lightOn" flag of the chosen lamp; with no lamp chosen the switch
        // starts off.
        isOpen = deviceInfo != null && SPUtils.getInstance().getBoolean(deviceInfo.getDeviceMac() + "lightOn", false);
        butSwitchLoading.dismissLoading(isOpen);
    }


    /**
     * Adding a timer and opening settings both require HomeUtil.isControllable, and switching tabs
     * does not.
     */
    @OnClick({R.id.but_switch_loading, R.id.rl_colorful, R.id.but_apply, R.id.rl_task, R.id.rl_scene, R.id.iv_set, R.id.rl_countdown, R.id.add_timing, R.id.back_page})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_page:
                onBackPressed();
                break;
            case R.id.add_timing:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (timerFragment != null) {
                    timerFragment.addTimer();
                }
                break;
            case R.id.rl_colorful:
                chooseTabPage(1);
                break;
            case R.id.rl_task:
                chooseTabPage(4);
                break;
            case R.id.rl_scene:
                chooseTabPage(2);
                break;
            case R.id.but_switch_loading:
                onSwitchClick();
                flag = true;
                break;
            case R.id.iv_set:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                switchSetActivity();
                break;
            case R.id.rl_countdown:
                chooseTabPage(5);
                break;
            default:
                break;
        }
    }

    /**
     * Selecting a scene shows the lamp as on right away, without waiting for a report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomPlantSceneChoiceEvent(WicomPlantSceneChoiceEvent event) {

        isOpen = true;
        butSwitchLoading.dismissLoading(isOpen);
    }

    private boolean flag = false;

    /**
     * The command is sent first. The button then shows a spinner over the old state, and after
     * 1000 ms it shows the new state. The dimming slider drops to zero or returns to its cached
     * value. isOpen flips at once, before the lamp confirms, and the next IoT report in update can
     * overwrite it.
     */
    private void onSwitchClick() {

        if (isOpen) {
            DownLightWIComClient.getInstance().switchLight(mDeviceDto.getDeviceMac(), false);
            butSwitchLoading.dismissLoading(true);
            butSwitchLoading.showLoading();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    butSwitchLoading.dismissLoading(false);
                }
            }, 1000);
            dimmingFragment.setSeekBarToZero();
        } else {
            DownLightWIComClient.getInstance().switchLight(mDeviceDto.getDeviceMac(), true);
            butSwitchLoading.dismissLoading(false);
            butSwitchLoading.showLoading();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    butSwitchLoading.dismissLoading(true);
                }
            }, 1000);
            dimmingFragment.setSeekBarToCacheValue();
        }
        isOpen = !isOpen;
    }

    /**
     * Last version from onLightEvent, passed to the settings screen; it is empty until an event
     * arrives.
     */
    String deviceVersion = "";

    /**
     * Only the main user of a controllable lamp can open settings. mVersionInfoBean is null unless
     * checkFirmwareUpdate() received version info.
     */
    public void switchSetActivity() {
        if (!HomeUtil.isControllable(mDeviceDto, this)) {
            return;
        }
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
            showToast(getString(R.string.common_frame_103));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("device_version", deviceVersion);
        bundle.putSerializable("versionInfoBean", mVersionInfoBean);
        startActivity(bundle, WicomPlantLightWifiSetActivity.class);
    }

    /**
     * One transaction hides the old page and then shows the new one, so the new page's visibility
     * settings win. commitAllowingStateLoss avoids the exception a normal commit throws after
     * state is saved. Example: going from 1 to 4 leaves the timer fragment shown, the add-timer
     * button visible, the switch hidden and the image area gone.
     */
    public void chooseTabPage(int page) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        setTabPageStatus(mChoosePage, false);
        setTabPageStatus(page, true);
        mTransaction.commitAllowingStateLoss();
        mChoosePage = page;
    }

    /**
     * The final setVisibility in each case overrides what the set...PageButUI helper did, so the
     * timer and countdown pages end with the switch hidden. PAGE_RHYTHM and unknown values change
     * nothing, so choosing them hides the current page and shows none.
     */
    private void setTabPageStatus(int position, boolean isChoose) {
        switch (position) {
            case PAGE_PLANT_DIMMING:
                if (dimmingFragment == null) {
                    dimmingFragment = new WicomPlantLightDimmingFragment();
                }
                ivManual.setImageResource(isChoose ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);
                if (isChoose) {
                    setCommonPageButUI();
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    TransactionUtils.showFragment(mTransaction, dimmingFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, dimmingFragment);
                }
                butSwitchLoading.setVisibility(View.VISIBLE);
                break;
            case PAGE_SCENE:
                if (scenesFragment == null) {
                    scenesFragment = new WicomPlantLightScenesFragment();
                }
                ivScene.setImageResource(isChoose ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
                if (isChoose) {
                    setCommonPageButUI();
                    mRelativeLayout.setVisibility(View.GONE);
                    TransactionUtils.showFragment(mTransaction, scenesFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, scenesFragment);
                }
                butSwitchLoading.setVisibility(View.VISIBLE);
                break;
            case PAGE_RHYTHM:
                break;
            case PAGE_TIMER:
                if (timerFragment == null) {
                    timerFragment = new WicomPlantLightTimerFragment();
                }
                ivTiming.setImageResource(isChoose ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);
                if (isChoose) {
                    setTimerPageButUI();
                    mRelativeLayout.setVisibility(View.GONE);
                    TransactionUtils.showFragment(mTransaction, timerFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, timerFragment);
                }
                butSwitchLoading.setVisibility(View.GONE);
                break;
            case PAGE_COUNTDOWN:
                if (countdownFragment == null) {
                    countdownFragment = new WicomPlantLightCountdownFragment();
                }
                ivCountdown.setImageResource(isChoose ? R.mipmap.icon_light_countdown_press : R.mipmap.icon_light_countdown);
                if (isChoose) {
                    setCommonPageButUI();
                    mRelativeLayout.setVisibility(View.GONE);
                    TransactionUtils.showFragment(mTransaction, countdownFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, countdownFragment);
                }
                butSwitchLoading.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setCommonPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.GONE);
    }

    public void setTimerPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the add-timer button and leaves the switch as it is.
     */
    public void setDynamicPageButUI() {
        addTiming.setVisibility(View.GONE);
    }

    /**
     * Clears the static latch and stops GrowLightManager from delivering reports to this destroyed
     * screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        oneForGroupVerifyAddress = null;
        GrowLightManager.getInstance().removeIotListener(this);
    }

    /**
     * Reports for any lamp other than the chosen one are ignored. A report of a lost connection
     * re-picks the online lamp and changes nothing else. Otherwise the lamp counts as off only
     * when white, warm, r600nm and ir730nm are all 0; for example, ir730nm = 5 alone means on. A
     * null deviceInfo or missing report fields end in the catch, which only prints the stack
     * trace.
     */
    @Override
    public void update(String address, GrowWIFiIotBean lightData) {
        try {
            GrowWIFiIotBean.StateBeanX.ReportedBean reported = lightData.state.reported;
            String dst = reported.dst;
            if (!TextUtils.equals(dst, deviceInfo.getDeviceCode())) {
                return;
            }
            GrowWIFiIotBean.StateBeanX.ReportedBean.StateBean reportedState = lightData.state.reported.state;
            boolean conn = Boolean.parseBoolean(reported.conn);
            if (!conn) {
                deviceInfo = getOnLineDevice();
                return;
            }
            checkFirmwareUpdate();
            if (reportedState.white == 0 && reportedState.warm == 0 && reportedState.r600nm == 0 && reportedState.ir730nm == 0) {
                butSwitchLoading.dismissLoading(false);
                isOpen = false;
                dimmingFragment.setSeenkBar(reportedState);
            } else {
                butSwitchLoading.dismissLoading(true);
                isOpen = true;
                dimmingFragment.setSeenkBar(reportedState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the init snapshot, not the incoming report, and needs a non-empty ver and fwid. Only a
     * successful response sets updateVer, so a failed call lets the next report retry. Version
     * info in the response is kept for the settings screen and shows the badge.
     */
    private void checkFirmwareUpdate() {
        if (mGrowLightData == null) {
            return;
        }
        if (updateVer) {
            return;
        }
        GrowWIFiIotBean.StateBeanX.ReportedBean reported = mGrowLightData.getState().getReported();
        if (reported == null) {
            return;
        }
        if (StringUtil.isEmpty(reported.getVer()) || StringUtil.isEmpty(reported.getFwid())) {
            return;
        }
        mDeviceApi.firmwareUpdate(reported.getVer(), deviceInfo.getDeviceCode(), reported.getFwid()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo data) {
                updateVer = true;
                if (data == null || data.getVersionInfo() == null) {
                    hintUpdateImg.setVisibility(View.GONE);
                } else {
                    LogUtil.e("-checkFirmwareUpdate-" + data.getVersionInfo().toString());
                    mVersionInfoBean = data.getVersionInfo();
                    hintUpdateImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void fail(int errCode) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }


    boolean updateVer = false;

    /**
     * Cleared when the dialog is shown; reopened 3000 ms after the user cancels, or at once when a
     * group member reports online.
     */
    private boolean isCanShowOfflineHelpDialog;
    public CommonCenterDialog3 mOfflineHelpDialog;


    /**
     * With true, it reopens the gate and cancels any open dialog. With false, it builds the dialog
     * on first use: confirm closes this screen, cancel reopens the gate after 3000 ms, and the
     * first Back press cancels and closes the screen while returning false so the key is not
     * consumed. WiFi lamps get their own title and text from resources. The dialog shows only when
     * it is not already showing and the gate is open, and 500 ms later the dimming page's loading
     * view is hidden.
     */
    public synchronized void showOfflineHelpDialog(boolean isDeviceInGroupOnLine) {

        if (isDestroyed()) {
            return;
        }
        if (isDeviceInGroupOnLine) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            if (mOfflineHelpDialog == null) {
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        AppManager.getAppManager().finishActivity(WicomPlantLightActivity.class);
                    }

                    @Override
                    public void onCancel() {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isCanShowOfflineHelpDialog = true;
                            }
                        }, 3000);
                    }
                });

                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(WicomPlantLightActivity.class);
                            }
                        }
                        return false;
                    }
                });
                if (mDeviceDto != null && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                    String title = getResources().getString(R.string.hub018);
                    String content = getString(R.string.hub019);
                    Spanned contentValue = StringUtil.getFromHtmlString(String.format(content));

                    mOfflineHelpDialog.setPromptView(title, contentValue.toString());
                }

            }
            if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
                isCanShowOfflineHelpDialog = false;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dimmingFragment != null) {
                            dimmingFragment.hideLoadingView();
                        }
                    }
                }, 500);

                mOfflineHelpDialog.show();
            }
        }
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_plant_light_for_wicom;
    }

    /**
     * A lost network shows the offline dialog only if the lamp is not marked online in mDeviceDto,
     * a flag this handler does not refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {

        if (isFinishing()) {
            return;
        }
        if (event != null) {
            if (!event.isNetWorkStatus()) {
                if (!mDeviceDto.isDeviceOnLine()) {
                    showOfflineHelpDialog(false);
                }
            }

        }
    }

    /**
     * Visible only while the dimming page is selected.
     */
    @BindView(R.id.rl_image)
    RelativeLayout mRelativeLayout;
}
