/*
 * Settings screen for the current device or group, which is read from the application object. It
 * shows or hides each settings row according to the product type, series, connection mode and
 * group flag. It then routes taps to other screens or sends commands to the device. On start it
 * may schedule a firmware-info read through the sigmesh, Wi-Com or gateway client. The reply comes
 * back through EventBus subscribers that build a MeshLightDeviceInfo and ask the server whether an
 * update exists, which sets the update badge. Removal can first clear panel relations, then
 * deletes the device on the server and wipes local caches and protocol state.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selsaria.espressif.BluManager;
import selsaria.espressif.response.pro_light.CMD_RHYTHM_SENSITIV_ECHO;
import selsaria.espressif.wicom.bean.SMVM_MLO_SENSITIV;
import selsaria.espressif.wicom.color.SMVM_MLO_WIFI;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_SENSITIV_Event;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_WIFI_Event;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dialog.PopupWindowDialog;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.products.remote_controller.wicom.activity.WiComRemoteControlDeviceUpgradeListActivity;
import cn.welnovel.lhzm.products.remote_controller.wicom.activity.WiComRemoteControlFirmwareUpdateActivity;
import cn.welnovel.lhzm.products.remote_controller.wicom.activity.WiComRemoteControlNetworkUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.home.DeviceRenameActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.DeviceInfoListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshDeviceInfoActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightConfigDetailsActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightCreateGroupOrAddDeviceActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightGroupManageActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightModifyRoomNameActivity;
import cn.welnovel.lhzm.ui.activity.mesh.RemoteSettingActivity;
import cn.welnovel.lhzm.ui.activity.mesh.SeasonSwitchActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.ConfigWifiListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.GroupMirageSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MirageSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigmeshLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.wicom.RemoteSettingListActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.PromptUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog9;

import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.activity.WebViewNoTitleActivity;
import com.library.config.SPConfig;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Wicom设备设置页面
 */

public class WicomRemoteSetActivity extends BaseActivity {
    /**
     * ButterKnife-bound badge that marks an available firmware update; initView first sets it from
     * the bundle flag, then checkFirmwareUpdate and upgradeSuccess can show or hide it.
     */
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    /**
     * Its progress holds the music-rhythm sensitivity; replies from the device set it, and the
     * value is written to the device only when the user releases the thumb.
     */
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    /**
     * Guide overlay; while it is visible, isCannotClick blocks every bound click except
     * tv_guide_next.
     */
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    /**
     * Read from the bundle key "setting_guide" and false when that key is absent; when true,
     * initView shows the guide overlay.
     */
    public boolean isGuide;

    /**
     * Created on the thread that builds the activity, so the firmware-read delay, the WiFi timeout
     * and the delayed Bluetooth close all run on the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * 6000 ms: the loading timeout for the firmware read and the wait before mWifiTimeoutRunnable
     * gives up on a WiFi query.
     */
    private static final int READ_TIME_OUT = 6 * 1000;
    /**
     * Group members passed in by the caller; null when absent, in which case getQueryDeviceInfo
     * asks MeshLightUtils for an online member instead.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * Firmware info of the queried device; null until the bundle or a reply event supplies it, and
     * the update and device-info buttons fall back when it is null.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    private boolean isNewFirmwareVersion;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Index (0, 1 or 2) of the gateway info chunk the next MeshLightDeviceInfoEvent is expected to
     * carry; getDeviceMeshInfo resets it to 0.
     */
    private int mReadCode;
    /**
     * The three raw chunks gathered by onStatusNotify and parsed together once the third arrives.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;
    /**
     * True from the moment the delayed read starts until the third gateway chunk is handled;
     * meshLightDeviceInfo drops events while it is false.
     */
    private boolean isQueryDeviceInfo;
    /**
     * Current device or group from the application; if it is null, init stops before any view
     * setup.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Set in initInfo for product type 7, and for type 17 when the series is not a common panel;
     * removeDevice and the update button branch on it.
     */
    private boolean isLPWDevice = false;
    /**
     * The device actually queried: the device itself, or the first online member when this screen
     * shows a group.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    /**
     * True only between a WiFi-config tap and either its reply or its timeout, so
     * onDeviceConfigEvent ignores WiFi events this screen did not request.
     */
    private boolean isOpCofingAction;
    private PopupWindowDialog dialog;
    /**
     * Runs READ_TIME_OUT after a WiFi-config tap if no reply removed it first; it clears the
     * request flag, hides loading and shows a toast.
     */
    private final Runnable mWifiTimeoutRunnable = () -> {
        isOpCofingAction = false;
        dismissLoading();
        showToast(R.string.common_mix_137);
    };

    @Override
    protected int getViewId() {
        return R.layout.activity_wicom_remote_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Unchecked cast of the serialized list; a missing key yields null.
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe029);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Returning here skips initView, initInfo and initDeletePopupWindow, so the rows keep
        // their layout defaults and dialog stays null.
        if (mDeviceDto == null) return;
        initView();
        initInfo();
        initDeletePopupWindow();
    }

    /**
     * 初始化UI显示
     */
    private void initView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        // Initial badge state from the caller; a later firmware check may override it.
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        // Groups cannot be removed from this screen, so the remove row is hidden for them.
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        // For these listed product types, and for induction and pro lamps, the power-state and
        // group rows are shown; the group row label switches between two strings by isGroup.
        if (mDeviceDto.getProductType() == 4 || mDeviceDto.getProductType() == 21
                || mDeviceDto.getProductType() == 19 || mDeviceDto.getProductType() == 2
                || mDeviceDto.getProductType() == 8 || mDeviceDto.getProductType() == 20
                || mDeviceDto.getProductType() == 9 || mDeviceDto.getProductType() == 18
                || mDeviceDto.getProductType() == 11
                || HomeUtil.isInductionLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                || HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            powerState.setVisibility(View.VISIBLE);
            tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
            groupManage.setVisibility(View.VISIBLE);
        }

        // The season switch row appears only for product type 16.
        if (mDeviceDto.getProductType() == 16) {
            seasonSwitch.setVisibility(View.VISIBLE);
        }
        //sigmesh pro灯的初始化显示
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            llDeviceUpdateBtn.setVisibility(View.GONE);
            mLlConfigurationGuide.setVisibility(View.GONE);
            comfigWifiBut.setVisibility(View.GONE);
            if (mDeviceDto.getCustomizedCode().equals("1")) {
                mirageSet.setVisibility(View.GONE);
                noviceGuidance.setVisibility(View.GONE);
                groupManage.setVisibility(View.GONE);
            } else {
                if (HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    mirageSet.setVisibility(View.VISIBLE);
                    if (!mDeviceDto.isGroup() && !mDeviceDto.getCustomizedCode().equals("3")) {
                        noviceGuidance.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        //Wi-Com灯
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            llDeviceUpdateBtn.setVisibility(View.VISIBLE);
            // Remote and WiFi rows are only for Wi-Com lamps that are neither remotes nor panels;
            // the WiFi row is also limited to single devices.
            if (!HomeUtil.isRemote(mDeviceDto.getProductType()) && !HomeUtil.isPanel(mDeviceDto.getProductType())) {
                rlRemote.setVisibility(View.VISIBLE);
                if (!mDeviceDto.isGroup())
                    comfigWifiBut.setVisibility(View.VISIBLE);
            }
        }

        // 引导页跳转过来的。
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
        showMusicRhythmUI();
    }

    /**
     * 初始化音乐律动灯控制UI
     */
    private void showMusicRhythmUI() {
        //sigmesh pro灯的初始化显示
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                rlMusicRhythm.setVisibility(View.VISIBLE);
                indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
            } else {
                // Uses the version stored in the local database; with no record or an empty
                // version the method returns and leaves the row as the layout set it.
                CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) {
                    return;
                }
                // Strips dots and any v or V and reads the rest as a decimal number, for example
                // "V1.0.28" becomes "1028" and then 1028.
                int version = Integer.parseInt(commonLightInfo.getDeviceVersion().replace(".", "").replace("v", "").replace("V", ""));
                // 版本达到要求（1.0.28 / 1.0.33）才开启控制功能
                if ((mDeviceDto.getSeriesCategory() == 25 && version >= 0x0404) || (mDeviceDto.getSeriesCategory() == 27 && version >= 0x0409)) {
                    rlMusicRhythm.setVisibility(View.VISIBLE);
                    indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                    MiniLightBeltClient.getInstance().getMusicSensitiv();
                } else {
                    rlMusicRhythm.setVisibility(View.GONE);
                }
            }
        } else if (HomeUtil.isDownLight(mDeviceDto.getProductType()) && HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            rlMusicRhythm.setVisibility(View.VISIBLE);
            indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
            DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
        }
    }

    private void initInfo() {
        //获取是LPW类型固件还是普通固件
        int productType = mDeviceDto.getProductType();
        // Type 7 counts as LPW and returns before the config-details row and the firmware read;
        // type 17 does the same unless its series is a common panel.
        switch (productType) {
            case 7:
                // 默认为lpw
                isLPWDevice = true;
                return;
            case 17:
                if (!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                    isLPWDevice = true;
                    return;
                }
                break;
            default:
                break;
        }

        if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
            configDetailsBtn.setVisibility(View.VISIBLE);
        }
        // The firmware is read only when the caller passed no firmware info. Non-Wi-Com pro lamps
        // skip the read. Bluetooth lamps first clear the panel queue and wait 3000 ms, and others
        // read at once.
        if (mMeshLightDeviceInfo == null) {
            if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()))
                return;
            if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                PanelClient.getInstance().clearQueue();
                delayedGetFirmwareData(3000);
            } else {
                delayedGetFirmwareData(0);
            }
        }
    }

    /**
     * Shows loading with the 6 s timeout and then posts the read; initInfo and the update button's
     * retry both call it.
     */
    private void delayedGetFirmwareData(long delayTime) {
        showLoading(READ_TIME_OUT);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, delayTime);
    }

    /**
     * Marks the query as active before reading, so the gateway chunk events that follow are
     * accepted by meshLightDeviceInfo.
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };

    /**
     * 获取查询设备的信息（在线设备）
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo() {
        // For a group, picks the first member online by itself or through its gateway; if no
        // member is online, mQueryDeviceInfo keeps its previous value, which is null on the first
        // call.
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo deviceDto : mGroupDeviceList) {
                    if (deviceDto.isDeviceOnLine() || deviceDto.isGatewayOnLine()) {
                        mQueryDeviceInfo = deviceDto;
                        break;
                    }
                }
            } else {
                mQueryDeviceInfo = MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
            }
        } else {
            mQueryDeviceInfo = mDeviceDto;
        }
        return mQueryDeviceInfo;
    }

    /**
     * The delete button of the popup runs removeDevice; cancel does nothing.
     */
    private void initDeletePopupWindow() {
        dialog = new PopupWindowDialog(this);
        dialog.setPopupWindowClickListener(new PopupWindowDialog.onPopupWindowClickListener() {

            @Override
            public void deleteClick() {
                removeDevice();
            }

            @Override
            public void cancelClick() {

            }
        });
    }

    @OnClick({R.id.rl_device_name_btn, R.id.group_manage, R.id.config_details_btn, R.id.comfig_wifi_but,
            R.id.power_state, R.id.ll_device_update_btn, R.id.rl_device_info_btn,
            R.id.mirage_set, R.id.novice_guidance, R.id.rl_remote, R.id.season_switch, R.id.remove_device_btn, R.id.ll_configuration_guide, R.id.tv_guide_next})
    public void onViewClicked(View view) {
        // Returns early while the guide overlay blocks taps.
        if (isCannotClick(view)) {
            return;
        }

        // One bundle serves every case; some targets receive it empty.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_device_name_btn:
                // A group is renamed through the room-name screen as a FamilyRoomInfo at grade 3,
                // with its small group code as the code and its room code as the up code; a single
                // device uses request code 1, and onActivityResult takes the new name back.
                if (mDeviceDto.isGroup()) {
                    FamilyRoomInfo familyRoomInfo = new FamilyRoomInfo();
                    familyRoomInfo.setName(mDeviceDto.getDeviceName());
                    familyRoomInfo.setCode(mDeviceDto.getSmallGroupCode());
                    familyRoomInfo.setUpCode(mDeviceDto.getRoomCode());
                    familyRoomInfo.setGrade(3);
                    bundle.putSerializable("family_room_info", familyRoomInfo);
                    startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                } else {
                    startForResult(1, DeviceRenameActivity.class);
                }
                break;
            case R.id.group_manage:
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                }
                break;
            case R.id.config_details_btn:
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.comfig_wifi_but:
                // Sets the flag and posts the timeout before sending the request, so
                // onDeviceConfigEvent can accept the reply and cancel the timeout.
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(mWifiTimeoutRunnable, READ_TIME_OUT);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.ll_device_update_btn:
                if (mDeviceDto != null) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, WiComRemoteControlDeviceUpgradeListActivity.class);
                    } else {
                        // A non-LPW device with no firmware info yet cannot open an upgrade
                        // screen; it shows a toast and starts a fresh read instead.
                        if (!isLPWDevice && mMeshLightDeviceInfo == null) {
                            showToast(R.string.common_mix_337);
                            delayedGetFirmwareData(0);
                            return;
                        }
                        // Devices that HomeUtil.isLPWDevice accepts open the firmware-update
                        // screen with the device and any known firmware info; all others open the
                        // network-upgrade screen with the version and mesh id when known.
                        if (HomeUtil.isLPWDevice(mDeviceDto)) {
                            bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                            if (mMeshLightDeviceInfo != null)
                                bundle.putSerializable("bundle_key_firmware_info", mMeshLightDeviceInfo);
                            startActivity(bundle, WiComRemoteControlFirmwareUpdateActivity.class);
                        } else {
                            if (mMeshLightDeviceInfo != null) {
                                bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                                bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
                            }
                            startActivity(bundle, WiComRemoteControlNetworkUpgradeActivity.class);
                        }
                    }
                }
                break;
            case R.id.power_state:
                // A pro lamp opens the sigmesh screen when Wi-Com and the mini-light screen
                // otherwise; a non-pro sigmesh, sigmesh-WiFi or Wi-Com device opens the sigmesh
                // screen; anything else opens the common screen.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    } else
                        startActivity(null, MiniLightPowerStateActivity.class);
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    startActivity(null, SigmeshLightPowerStateActivity.class);
                } else
                    startActivity(null, CommonLightPowerStateActivity.class);
                break;
            case R.id.mirage_set:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }

                break;
            case R.id.novice_guidance:
                // Returns result code 4 to the caller and closes this screen.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.season_switch:
                // The mesh address stays 0 when no device has been queried; otherwise it is parsed
                // from the queried device's address string.
                int meshAddress = 0;
                if (mQueryDeviceInfo != null)
                    meshAddress = Integer.parseInt(mQueryDeviceInfo.getMeshAddress());
                SeasonSwitchActivity.startActivity(WicomRemoteSetActivity.this, mDeviceDto, meshAddress);
                break;
            case R.id.rl_remote:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;
            case R.id.remove_device_btn:
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            case R.id.rl_device_info_btn:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                } else {
                    if (mMeshLightDeviceInfo != null) {
                        bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                        bundle.putString("serial_number", mMeshLightDeviceInfo.getSerialNumber());
                    }
                    startActivity(bundle, MeshDeviceInfoActivity.class);
                }
                break;
            case R.id.ll_configuration_guide:
                // Opens the configuration guide page at the URL HomeUtil builds for the current
                // language.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            // Leaves guide mode by restoring the mirage label and arrow, then opens the mirage
            // screen with the guide flag and the device.
            case R.id.tv_guide_next:
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Ignores WiFi replies this screen did not request and replies that arrive while it is not
        // in front.
        if (!isOpCofingAction || !isFront) return;
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        // Clearing every callback cancels the WiFi timeout and also any firmware read still
        // waiting to run.
        mHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidList = event.smvm_mlo_wifi.ssidPaw;
        Bundle bundle = new Bundle();
        // If the device reports saved networks, the network list screen opens; otherwise the WiFi
        // configuration screen opens at index 0 with the Wi-Com type string.
        if (ssidList != null && !ssidList.isEmpty()) {
            startActivity(null, ConfigWifiListActivity.class);
        } else {
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
        }
    }

    /**
     * 是否禁止点击。这是为了sigmesh pro 灯的引导页面。
     *
     * @return true:禁止。
     */
    public boolean isCannotClick(View v) {
        // True only while the guide overlay is visible and the tapped view is not the guide's next
        // button.
        return llProGuidePage.getVisibility() == View.VISIBLE && v.getId() != R.id.tv_guide_next;
    }


    private void removeDevice() {
        // Loading shown here is dismissed by the failure paths or by removeRequest.
        showLoading();
        int productType = mDeviceDto.getProductType();
        switch (productType) {
            // Type 7, and type 17 with LPW firmware, first fetch device relations so that panel
            // bindings are removed before deletion; a non-LPW type 17 on Wi-Com clears the panel
            // switch data and then deletes directly.
            case 7:
                // 默认为lpw
                getDeviceRelated();
                break;
            case 17:
                // 不是lpw固件的要清除控制器
                if (isLPWDevice) {
                    getDeviceRelated();
                } else {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        PanelSwitchClient.getInstance().clearData(mDeviceDto.getDeviceMac());
                    }
                    removeRequest();
                }
                break;
            default:
                removeRequest();
                break;
        }
    }

    /**
     * 获取设备关联
     */
    private void getDeviceRelated() {
        // On success, removes the device from the panel relations and then runs removeRequest; on
        // failure, shows the error code unless the activity is finishing.
        mDeviceApi.getDeviceRelated(mDeviceDto.getDeviceCode()).enqueue(new CallBack<DeviceRelatedInfo>() {
            @Override
            public void success(DeviceRelatedInfo response) {
                Logger.d("--response = " + response);
                SmartPanelUtil.removeDeviceToPanelRelated(response, mDeviceDto);
                removeRequest();
            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * 删除设备
     */
    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        // With no family room info selected, removal stops after hiding loading and sends no
        // request.
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }
        // Only after the server confirms does the local cleanup run, so a failed request leaves
        // every local record in place.
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                dismissLoading();
                showToast(R.string.common_group_045);
                CommonCenterDialog9.cleanShowingWifiConfigFlag(mDeviceDto.getDeviceCode());
                SPConfig.clearSensitiveValue(mDeviceDto.getDeviceCode());
                // sigmesh pro灯的需要清除数据
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    } else {
                        if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                            MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                            mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000);
                        }
                    }
                } else if (mDeviceDto.getProductType() == 7) {
                    PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                            true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (mDeviceDto.getProductType() == 8) {
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                    GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                    SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                    SigmeshUtils.uploadSigmeshConfig(null);
                } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                }
                // These cache, preference and database entries are cleared for every device type,
                // whichever branch ran above.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // Other screens learn of the removal through RemoveDeviceEvent; the control
                // activity and this screen are then closed.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                AppManager.getAppManager().finishActivity(WiComRemoteControlActivity.class);
                onBackPressed();
            }

            @Override
            public void fail(int code) {
                LogUtil.e("removeRequest--code = " + code);
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * Sigmesh and sigmesh-WiFi devices are checked first, then Wi-Com, and only the remaining
     * devices use the three-step gateway read. The gateway path needs a queried device; without
     * one it sends nothing, and loading ends only by its timeout.
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().getDeviceInfo(true);
        } else if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            MiniLightBeltClient.getInstance().getDeviceInfo();
        } else {
            if (deviceInfo == null) return;
            info_1 = null;
            info_2 = null;
            info_3 = null;
            // Starts at chunk 0; onStatusNotify requests chunks 1 and 2 as each reply arrives.
            mReadCode = 0;
            GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(deviceInfo.getMeshAddress()),
                    mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        // Builds firmware info from the sigmesh reply with no mesh id, then checks for updates
        // through the user-code API.
        dismissLoading();
        LogUtil.e("------SigmeshLightDeviceInfoEvent----" + event.param.toString());
        mMeshLightDeviceInfo = new MeshLightDeviceInfo(null, event.param.ver, event.param.sn);
        checkFirmwareUpdate(event.param.ver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Loading is dismissed even when the event is then ignored.
        dismissLoading();
        if (event == null || !isFront || !isQueryDeviceInfo) return;
        onStatusNotify(event.getDeviceInfo());
    }

    /**
     * Walks a three-step read. Chunk 0 is stored and chunk 1 requested, then chunk 1 is stored and
     * chunk 2 requested. Chunk 2 ends the query, and if all three chunks are present they are
     * parsed and the version and mesh id are checked. The chunk requests use mQueryDeviceInfo,
     * which is the same device that getDeviceMeshInfo received.
     */
    public void onStatusNotify(byte[] data) {
        switch (mReadCode) {
            case 0:
                info_1 = data;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()),
                        mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = data;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()),
                        mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 2:
                dismissLoading();
                isQueryDeviceInfo = false;
                info_3 = data;
                if (info_1 != null && info_2 != null && info_3 != null) {
                    mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                    if (mMeshLightDeviceInfo != null) {
                        checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查版本是否为最新版本
     */
    private void checkFirmwareUpdate(String version, String firmwareNum) {
        // Without a queried device that has a device code, no request is made and the badge is
        // left as it is.
        if (mQueryDeviceInfo == null || TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) return;
        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
        // The badge shows when the response carries version info and hides when the response or
        // its version info is null or the request fails.
        mDeviceApi.firmwareUpdate(MeshLightUtils.packageFirmwareVersion(version),
                mQueryDeviceInfo.getDeviceCode(), firmwareNum).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo response) {
                if (response == null || response.getVersionInfo() == null) {
                    hintUpdateImg.setVisibility(View.GONE);
                } else {
                    Logger.d("checkFirmwareUpdate---versionInfoBean = " + response.getVersionInfo());
                    hintUpdateImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void fail(int code) {
                Logger.e("=code==" + code);
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Overload used for sigmesh replies: it asks by the current device's code and shows the badge
     * when the server reports that an upgrade is needed.
     */
    private void checkFirmwareUpdate(String version) {
        Http.http.createApi(RequestApi.class).checkFirmwareUpdate(Http.getUserCode(),
                MeshLightUtils.getRequestFirmwareVersion(version), mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo response) {
                        boolean isUpdate = response.isNeedUpgrade();
                        hintUpdateImg.setVisibility(isUpdate ? View.VISIBLE : View.GONE);
                    }
                    @Override
                    public void fail(int code) {
                        hintUpdateImg.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 设备重命名
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Ignores null events and empty names; otherwise updates both the stored device and the
        // title.
        if (null != event && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    /**
     * 设备升级成功，修改版本号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        // Acts only on successful upgrades that name a device.
        DevicelistInfo.DeviceInfo deviceDto = event.getDeviceInfo();
        if (!event.isUpgradeState() || deviceDto == null) return;
        // For a group, the badge clears once any member matches the upgraded device.
        if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
            for (DevicelistInfo.DeviceInfo device : mGroupDeviceList) {
                if (device.getDeviceCode().equals(deviceDto.getDeviceCode())) {
                    hintUpdateImg.setVisibility(View.GONE);
                    break;
                }
            }
        } else {
            if (mDeviceDto != null && mDeviceDto.getDeviceCode().equals(deviceDto.getDeviceCode())) {
                hintUpdateImg.setVisibility(View.GONE);
                // Stores the version as "V" plus its digits, so "1.0.30" becomes "V1030".
                String versionDigits = event.getVersion().replace(".", "");
                if (mMeshLightDeviceInfo != null) {
                    mMeshLightDeviceInfo.setDeviceVersion("V" + versionDigits);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        // Only successful replies are handled, and of those only the "F7" response, which is cast
        // to the sensitivity echo type.
        if (!event.baseRespMode.isSuccess) return;
        switch (event.baseRespMode.cmdResponse) {
            case "F7":
                CMD_RHYTHM_SENSITIV_ECHO cmd_rhythm_sensitiv_echo = (CMD_RHYTHM_SENSITIV_ECHO) event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------" + cmd_rhythm_sensitiv_echo.toString());
                // Action 2 moves the seek bar to the reported value; action 0 shows a toast and
                // posts the bar's current progress as a SetRhythmSensitivEvent; other actions are
                // ignored.
                if (cmd_rhythm_sensitiv_echo.action == 2) {
                    indicatorSeekbarSpeed.setProgress(cmd_rhythm_sensitiv_echo.value);
                } else if (cmd_rhythm_sensitiv_echo.action == 0) {
                    showToast(R.string.common_mix_122);
                    SetRhythmSensitivEvent setRhythmSensitivEvent = new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress());
                    EventBus.getDefault().post(setRhythmSensitivEvent);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV cmd_mlo_sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + cmd_mlo_sensitiv.toString());
        // Same handling for Wi-Com replies: cmd 2 sets the seek bar and cmd 0 confirms with a
        // toast and a posted event.
        if (cmd_mlo_sensitiv.cmd == 2) {
            indicatorSeekbarSpeed.setProgress(cmd_mlo_sensitiv.value);
        } else if (cmd_mlo_sensitiv.cmd == 0) {
            showToast(R.string.common_mix_122);
            SetRhythmSensitivEvent setRhythmSensitivEvent = new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress());
            EventBus.getDefault().post(setRhythmSensitivEvent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result whose intent carries a non-empty "device_name" renames the device,
        // whatever the request code.
        if (resultCode == RESULT_OK && data != null) {
            String deviceName = data.getStringExtra("device_name");
            if (!TextUtils.isEmpty(deviceName)) {
                mDeviceDto.setDeviceName(deviceName);
                tvDeviceName.setText(deviceName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending reads and WiFi timeouts so that neither runs after the activity is gone;
        // the dialog is then dismissed and released.
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(mWifiTimeoutRunnable);
        if (null != dialog) {
            dialog.dismiss();
            dialog.destroy();
        }
    }

    public OnSeekChangeListener onSeekChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {

        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }

        // Sends the value only on release: Wi-Com devices by MAC through the Wi-Com client, and
        // all others through the mini-light client.
        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
            } else {
                MiniLightBeltClient.getInstance().setMusicSensitiv(seekBar.getProgress());
            }
        }
    };
}
