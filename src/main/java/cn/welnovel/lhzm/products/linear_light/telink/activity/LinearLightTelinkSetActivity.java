/*
 * Settings screen for one light, or for a group of lights, taken from the application's current
 * device record. init first decides which rows are visible from the product type, series category,
 * connect model and customized code. It may then schedule a device-info read over Sigmesh,
 * MiniLightBelt or a three-part gateway read. The reply arrives as a main-thread EventBus event,
 * fills mMeshLightDeviceInfo and starts a server firmware check that shows or hides the update
 * dot. Clicks open other screens, and removal runs popup, removeDevice, an optional related-device
 * lookup, the server delete and then local cleanup. The music-sensitivity slider reads its value
 * from the device through events and writes it back when the thumb is released.
 */
package cn.welnovel.lhzm.products.linear_light.telink.activity;

import android.app.Activity;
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
import cn.welnovel.lhzm.ui.activity.home.DeviceRenameActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.DeviceInfoListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.DeviceUpgradeListActivity;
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
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.PromptUtils;
import cn.welnovel.lhzm.util.ToastUtils;

import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.activity.WebViewNoTitleActivity;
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

public class LinearLightTelinkSetActivity extends BaseActivity {

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;


    /**
     * Delete confirmation popup built in initDeletePopupWindow; it stays null when init returns
     * early for a missing device, which is why the click handler and onDestroy check it for null.
     */
    private PopupWindowDialog dialog;
    /**
     * Set only by the Wi-Fi button; onDeviceConfigEvent acts only while this is true and clears it
     * on the first reply, so Wi-Fi events nobody asked for are ignored.
     */
    private boolean isOpCofingAction;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    /**
     * Read from the "setting_guide" extra; when true, initView shows the guide overlay and
     * isCannotClick blocks every click except tv_guide_next.
     */
    public boolean isGuide;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    /**
     * Retrofit-style API used for the related-device lookup, removal and the two-argument firmware
     * check.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Device whose info is actually read: the device itself, or for a group the first online
     * member; it stays null when no member is online, and then the gateway read returns early and
     * the season switch gets mesh address 0.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    /**
     * Current device or group, taken from MyApplication in init; if it is null, init returns
     * before any view setup, popup or query.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Set by initInfo for product type 7, and for type 17 when SmartPanelUtil does not report a
     * common panel; it makes removeDevice for type 17 fetch related devices before deleting.
     */
    private boolean isLPWDevice = false;
    /**
     * Handler created on the activity's thread; it carries the delayed firmware query, the Wi-Fi
     * timeout and the delayed Bluetooth close after removal.
     */
    private Handler mHandler = new Handler();
    /**
     * Fires 6 s after a Wi-Fi request if no SMVM_MLO_WIFI_Event has cancelled it, hiding the
     * loading view and showing a timeout-style toast.
     */
    private final Runnable wifiTimeoutRunnable = () -> {
        dismissLoading();
        showToast(R.string.common_mix_137);
    };
    private static final int READ_TIME_OUT = 6 * 1000;
    /**
     * Version, mesh id and serial number of the device; when it comes in through the bundle,
     * initInfo skips the firmware query entirely.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    /**
     * First of three raw parts of the gateway device-info read; all three are reset to null before
     * each new read.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;
    /**
     * "upgradable" extra; it decides the first state of the update dot before any server check
     * replaces it.
     */
    private boolean isNewFirmwareVersion;
    /**
     * Optional group member list from the caller; getQueryDeviceInfo and upgradeSuccess fall back
     * to other logic when it is null.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * Which part (0, 1 or 2) the next gateway reply belongs to; it is also sent as the read code
     * of the next request.
     */
    private int mReadCode;
    /**
     * True from the moment the delayed query runs until the third part arrives; while it is false,
     * meshLightDeviceInfo drops incoming gateway replies.
     */
    private boolean isQueryDeviceInfo;

    @Override
    protected int getViewId() {
        return R.layout.activity_linearlight_telink_set;
    }

    /**
     * Missing boolean extras default to false, so a plain launch shows no update dot and no guide;
     * the group list is an unchecked cast and may be null.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false); //true 灯新手引导入口进来
    }

    /**
     * Order matters: initView and initInfo both read mDeviceDto, and initInfo may post the
     * firmware query, so both run only after the null check.
     */
    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter MeshLightSetActivity class");
        setTitle(R.string.safe029);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initView();
        initInfo();
        initDeletePopupWindow();
    }

    /**
     * Visibility blocks run in order and later ones override earlier ones; for example, a pro lamp
     * on a WiCom connect model has the update row hidden by the pro-lamp block and shown again by
     * the WiCom block.
     */
    private void initView() {
        rlRemote.setVisibility(View.GONE);
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);

        // These product types, and induction or pro lamps, get the power-state and group-manage
        // rows; the group-manage label is led_strip012 for a group and led_strip011 for a single
        // device.
        if (mDeviceDto.getProductType() == 4 ||
                mDeviceDto.getProductType() == 21 ||
                mDeviceDto.getProductType() == 19 ||
                mDeviceDto.getProductType() == 2 ||
                mDeviceDto.getProductType() == 8 ||
                mDeviceDto.getProductType() == 20 ||
                mDeviceDto.getProductType() == 9 ||
                mDeviceDto.getProductType() == 18 ||
                mDeviceDto.getProductType() == 11 ||
                HomeUtil.isInductionLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                || HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            powerState.setVisibility(View.VISIBLE);
            tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
            groupManage.setVisibility(View.VISIBLE);
        }
        if (mDeviceDto.getProductType() == 16) {
            seasonSwitch.setVisibility(View.VISIBLE);
        }

        LKLog.debug("the product type is " + mDeviceDto.getProductType() + " | the series category is " + mDeviceDto.getSeriesCategory());
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            LKLog.debug("come here 1 of layer");

            llDeviceUpdateBtn.setVisibility(View.GONE);
            mLlConfigurationGuide.setVisibility(View.GONE);
            comfigWifiBut.setVisibility(View.GONE);

            // Customized code "1" hides mirage, guidance and the group-manage row that may have
            // just been shown; any other code shows mirage only for pro mirage light belts.
            if (mDeviceDto.getCustomizedCode().equals("1")) {
                mirageSet.setVisibility(View.GONE);
                noviceGuidance.setVisibility(View.GONE);
                groupManage.setVisibility(View.GONE);
            } else {
                if (HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    mirageSet.setVisibility(View.VISIBLE);
                    // Novice guidance appears only for a single device whose customized code is
                    // not "3".
                    if (!mDeviceDto.isGroup() && !mDeviceDto.getCustomizedCode().equals("3")) {
                        noviceGuidance.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            LKLog.debug("come here 2 of layer");
            llDeviceUpdateBtn.setVisibility(View.VISIBLE);
            // The remote row appears for WiCom lamps that are neither remotes nor panels, and the
            // Wi-Fi config row appears only when such a lamp is not a group.
            if (!HomeUtil.isRemote(mDeviceDto.getProductType())
                    && !HomeUtil.isPanel(mDeviceDto.getProductType())) {
                rlRemote.setVisibility(View.VISIBLE);
                if (!mDeviceDto.isGroup()) {
                    comfigWifiBut.setVisibility(View.VISIBLE);
                }
            }
        }

        // In guide mode the mirage label and arrow are hidden behind the guide overlay; the
        // tv_guide_next click restores them.
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }

        //音律
        showMusicRhythmUI();

    }

    /**
     * Shows the sensitivity slider and asks for its current value in three cases: WiCom pro lamps
     * and WiCom down lights through DownLightWIComClient by MAC, and non-WiCom pro lamps through
     * MiniLightBeltClient only when the stored firmware version is new enough.
     */
    private void showMusicRhythmUI() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                rlMusicRhythm.setVisibility(View.VISIBLE);
                indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
            } else {
                CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                if (commonLightInfo != null) {
                    // With no stored light info or an empty version, the method returns without
                    // touching the row, so the row keeps the layout's own visibility.
                    if (StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) {
                        return;
                    }
                    int deviceVersion = Integer.parseInt(commonLightInfo.getDeviceVersion().replace(".", "").replace("v", "").replace("V", ""));
                    if ((mDeviceDto.getSeriesCategory() == 25 && deviceVersion >= 1028) || (mDeviceDto.getSeriesCategory() == 27 && deviceVersion >= 1033)) {
                        rlMusicRhythm.setVisibility(View.VISIBLE);
                        indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                        MiniLightBeltClient.getInstance().getMusicSensitiv();
                    } else {
                        rlMusicRhythm.setVisibility(View.GONE);
                    }
                }
            }
        } else if (HomeUtil.isDownLight(mDeviceDto.getProductType())) {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                rlMusicRhythm.setVisibility(View.VISIBLE);
                indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
            }
        }
    }

    /**
     * Type 7, and type 17 that is not a common panel, mark the device and return at once, skipping
     * the config-details row and the firmware query; a common type-17 panel breaks out and
     * continues like any other type.
     */
    private void initInfo() {
        switch (mDeviceDto.getProductType()) {
            case 17:
                if (SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                    break;
                } else {
                    isLPWDevice = true;
                }
                return;
            case 7:
                isLPWDevice = true;
                return;
        }

        //only devices that can be bound to a remote or panel show configuration details
        if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
            configDetailsBtn.setVisibility(View.VISIBLE);
        }

        // Info handed in by the caller is reused, so no device read is scheduled.
        if (mMeshLightDeviceInfo != null) {
            return;
        }
        //pro lamps that are not WiCom lamps don't query device info here
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            return;
        }
        //delay get data
        if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
            PanelClient.getInstance().clearQueue();
            delayedGetFirmwareData(3000);
        } else {
            delayedGetFirmwareData(0);
        }
    }

    /**
     * Loading is shown right away, before the delay, so a Bluetooth lamp shows the spinner during
     * the 3 s wait as well as the read itself.
     */
    private void delayedGetFirmwareData(long time) {
        showLoading(6000L);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, time);
    }

    /**
     * isQueryDeviceInfo is raised before the read is sent so the first gateway reply is not
     * dropped by meshLightDeviceInfo.
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryDeviceInfo = true;
            mQueryDeviceInfo = getQueryDeviceInfo();
            getDeviceMeshInfo(mQueryDeviceInfo);
        }
    };

    /**
     * For a group, takes the first member in the passed list whose device or gateway is online, or
     * asks MeshLightUtils by small group code when no list was passed; with no online member the
     * field keeps its earlier value. The result is stored in the field and returned.
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo() {
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDeviceList) {
                    if (deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()) {
                        mQueryDeviceInfo = deviceInfo;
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
     * delete
     */
    private void initDeletePopupWindow() {
        // Only the delete action does work; the cancel action does nothing.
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

    @OnClick({R.id.rl_device_name_btn, R.id.remove_device_btn, R.id.config_details_btn, R.id.mirage_set, R.id.ll_device_update_btn
            , R.id.novice_guidance, R.id.comfig_wifi_but, R.id.power_state, R.id.season_switch, R.id.tv_guide_next, R.id.ll_configuration_guide,
            R.id.rl_remote, R.id.group_manage, R.id.rl_device_info_btn})
    public void onViewClicked(View view) {
        if (isCannotClick(view)) return;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_device_update_btn:
                if (mDeviceDto != null) {
                    // A group opens the upgrade list, while a single device opens the network
                    // upgrade screen and passes its version and mesh id only if they are already
                    // known.
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, DeviceUpgradeListActivity.class);
                    } else {
                        if (mMeshLightDeviceInfo != null) {
                            bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                            bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
                        }
                        startActivity(bundle, LinearLightTelinkNetworkUpgradeActivity.class);
                    }
                }
                break;
            case R.id.novice_guidance:
                // Returns result code 4 to the caller with an empty intent and closes this screen.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.ll_configuration_guide:
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            case R.id.config_details_btn:
                //配置细节
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.rl_device_name_btn:
                // A group is renamed as a room entry of grade 3, with its small group code as the
                // code and its room code as the parent code; a single device uses request code 1,
                // and the new name comes back in onActivityResult.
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
            case R.id.remove_device_btn:
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            case R.id.comfig_wifi_but:
                //灯给热点自动配网
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(wifiTimeoutRunnable, 6000);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.tv_guide_next:
                // Leaves guide mode on screen and forwards the guide flag, so MirageSetActivity
                // can continue the guide.
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            case R.id.mirage_set:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            case R.id.group_manage:
                if (mDeviceDto.isGroup()) {
                    // A group opens its management screen, while a single device opens group
                    // creation with its own code and the value 102.
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                }
                break;
            case R.id.power_state:
                // Pro lamps choose by isWiCom between the Sigmesh and MiniLight power-state
                // screens; other lamps use the Sigmesh screen for Sigmesh, Sigmesh-Wi-Fi or WiCom
                // connect models, and the common screen otherwise.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    } else {
                        startActivity(null, MiniLightPowerStateActivity.class);
                    }
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())
                        || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    startActivity(null, SigmeshLightPowerStateActivity.class);
                } else {
                    startActivity(null, CommonLightPowerStateActivity.class);
                }
                break;
            case R.id.season_switch:
                // Passes mesh address 0 when no query device was chosen, which happens whenever
                // initInfo returned before scheduling a read.
                SeasonSwitchActivity.startActivity(this, mDeviceDto, mQueryDeviceInfo != null ? MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.rl_remote:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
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
            default:
                break;
        }
    }

    /**
     * Acts only for a reply to this screen's own Wi-Fi request while it is in front.
     * removeCallbacksAndMessages(null) clears every pending task on mHandler, including the
     * timeout and any pending firmware query. A non-empty SSID list opens the Wi-Fi list, while an
     * empty or null list opens the configure screen at index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            mHandler.removeCallbacksAndMessages(null);
            dismissLoading();

            ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
            Bundle bundle = new Bundle();
            if (ssidPaw != null && !ssidPaw.isEmpty()) {
                startActivity(null, ConfigWifiListActivity.class);
            } else {
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            }
        }
    }

    /**
     * Returns true only while the guide overlay is visible and the view is not tv_guide_next.
     */
    public boolean isCannotClick(View view) {
        if (llProGuidePage.getVisibility() == View.VISIBLE) {
            if (view.getId() != R.id.tv_guide_next) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loading is shown here and every later path dismisses it. Type 7 always looks up related
     * devices first, and type 17 does so only when flagged in initInfo; a non-flagged WiCom
     * type-17 device has its panel data cleared before the server delete.
     */
    private void removeDevice() {
        showLoading();
        switch (mDeviceDto.getProductType()) {
            case 17:
                if (isLPWDevice) {
                    getDeviceRelated();
                } else {
                    //wicom remove device,clear panel's data
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        PanelSwitchClient.getInstance().clearData(mDeviceDto.getDeviceMac());
                    }
                    removeRequest();
                }
                break;
            case 7:
                getDeviceRelated();
                break;
            default:
                removeRequest();
                break;
        }
    }

    /**
     * On success, panel relations listed in the response are removed before the server delete
     * runs; on failure, loading is dismissed and the error code shown, unless the activity is
     * finishing.
     */
    private void getDeviceRelated() {
        mDeviceApi.getDeviceRelated(mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<DeviceRelatedInfo>() {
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
     * Without a current family room nothing is sent, and the method just dismisses loading.
     */
    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo response) {
                        dismissLoading();
                        showToast(R.string.common_group_045);
                        // Only the first matching branch does device-side cleanup: a pro lamp
                        // resets or unbinds, type 7 removes remote prompts, type 8 deletes scene
                        // config, a Bluetooth-addressed lamp clears gateway config and mesh, a
                        // Sigmesh lamp deletes its node and uploads config, and another WiCom
                        // model is reset.
                        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                                DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                            } else {
                                if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                                    MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                                    // The Bluetooth link is closed 1000 ms after unBindDevice is
                                    // issued; onDestroy removes only two named runnables, so this
                                    // one still fires after the screen closes.
                                    mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000);
                                }
                            }
                        } else if (mDeviceDto.getProductType() == 7) {
                            PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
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

                        //删除缓存中的RGB颜色数据
                        CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                        SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                        //删除本地数据库
                        DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                        DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                        // Listeners are told about the removal, the device's control screen is
                        // closed, and then this screen goes back.
                        EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                        AppManager.getAppManager().finishActivity(LinearLightTelinkActivity.class);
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
     * The parameter shadows the field and is the same object when called from the delayed
     * runnable. Sigmesh and WiCom lamps use their own clients, whose replies arrive as events.
     * Every other lamp needs a query device and starts the gateway read at part 0 with freshly
     * cleared buffers.
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo mQueryDeviceInfo) {
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().getDeviceInfo(true);
        } else if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            MiniLightBeltClient.getInstance().getDeviceInfo();
        } else {
            if (mQueryDeviceInfo == null) {
                return;
            }

            //初始化数据
            info_1 = null;
            info_2 = null;
            info_3 = null;
            mReadCode = 0;
            GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    /**
     * A Sigmesh reply carries a version and serial number but no mesh id, so it uses the
     * one-argument firmware check; unlike the gateway path, it is not gated by isFront or the
     * query flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent deviceInfoEvent) {
        dismissLoading();
        LogUtil.e("------SigmeshLightDeviceInfoEvent----" + deviceInfoEvent.param.toString());
        mMeshLightDeviceInfo = new MeshLightDeviceInfo(null
                , deviceInfoEvent.param.ver, deviceInfoEvent.param.sn);
        checkFirmwareUpdate(deviceInfoEvent.param.ver);
    }

    /**
     * Loading is dismissed even for replies that are then dropped, because they arrived while the
     * screen was in the background or with no read in progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent lightDeviceInfoEvent) {
        dismissLoading();
        if (lightDeviceInfoEvent != null) {
            if (!isFront) return;
            if (!isQueryDeviceInfo) return;
            onStatusNotify(lightDeviceInfoEvent.getDeviceInfo());
        }
    }

    /**
     * Device info is read in three parts; each reply requests the next part.
     */
    public void onStatusNotify(byte[] st) {
        // Each reply stores its part and requests the next, so a read produces replies 0, 1 and 2
        // in order; mReadCode stays at 2 afterwards until getDeviceMeshInfo resets it.
        switch (mReadCode) {
            case 0:
                info_1 = st;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = st;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 2:
                dismissLoading();
                // Clearing the flag makes any later gateway replies be ignored until another read
                // starts.
                isQueryDeviceInfo = false;
                info_3 = st;
                // Parsing needs all three parts, so a null part ends the read without a version
                // and without a firmware check.
                if (info_1 != null && info_2 != null && info_3 != null) {
                    mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                    if (mMeshLightDeviceInfo != null) {
                        checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                    }
                }
                break;
        }
    }

    /**
     * Checks against the query device's code, which for a group is the chosen online member; with
     * no query device or an empty code, no request is made and the dot keeps its state.
     */
    private void checkFirmwareUpdate(String version, String firmwareNum) {
        if (mQueryDeviceInfo == null || TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) {
            return;
        }
        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
        mDeviceApi.firmwareUpdate(MeshLightUtils.packageFirmwareVersion(version), mQueryDeviceInfo.getDeviceCode(), firmwareNum)
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo deviceLatestPackageDto) {
                        // The dot is shown only when the server returns version info, and it is
                        // hidden on an empty reply or on failure.
                        if (deviceLatestPackageDto != null && deviceLatestPackageDto.getVersionInfo() != null) {
                            Logger.d("checkFirmwareUpdate---versionInfoBean = " + deviceLatestPackageDto.getVersionInfo());
                            hintUpdateImg.setVisibility(View.VISIBLE);
                        } else {
                            hintUpdateImg.setVisibility(View.GONE);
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
     * Checks by the screen's own device code and the version converted by MeshLightUtils; the dot
     * follows isNeedUpgrade and is hidden on failure.
     */
    private void checkFirmwareUpdate(String version) {
        Http.http.createApi(RequestApi.class).checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(version), mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo response) {
                        boolean isNeedUpgrade = response.isNeedUpgrade();
                        hintUpdateImg.setVisibility(isNeedUpgrade ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void fail(int code) {
                        hintUpdateImg.setVisibility(View.GONE);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Ignores events with an empty name; otherwise it updates both the stored device and the
        // title text.
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    /**
     * 固件更新相关
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (event.isUpgradeState() && deviceInfo != null) {
            //更新成功后，隐藏小圆点
            if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo info : mGroupDeviceList) {
                    if (info.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                        hintUpdateImg.setVisibility(View.GONE);
                        break;
                    }
                }
            } else if (mDeviceDto != null && mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                hintUpdateImg.setVisibility(View.GONE);
                String version = event.getVersion().replace(".", "");
                if (mMeshLightDeviceInfo != null) {
                    mMeshLightDeviceInfo.setDeviceVersion("V" + version);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        // Failed responses are dropped before the command is examined; only responses tagged "F7"
        // are handled, and they are cast to the rhythm echo.
        if (!event.baseRespMode.isSuccess)
            return;
        switch (event.baseRespMode.cmdResponse) {
            case "F7":
                CMD_RHYTHM_SENSITIV_ECHO baseRespMode = (CMD_RHYTHM_SENSITIV_ECHO) event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------" + baseRespMode.toString());
                // Action 2 carries the device's current value into the slider; action 0 confirms a
                // write, shows a toast and broadcasts the slider's progress.
                if (baseRespMode.action == 2) {
                    indicatorSeekbarSpeed.setProgress(baseRespMode.value);
                } else if (baseRespMode.action == 0) {
                    showToast(R.string.common_mix_122);
                    EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV smvm_mlo_SENSITIV = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mlo_SENSITIV.toString());
        if (smvm_mlo_SENSITIV.cmd == 2) {
            indicatorSeekbarSpeed.setProgress(smvm_mlo_SENSITIV.value);
        } else if (smvm_mlo_SENSITIV.cmd == 0) {
            showToast(R.string.common_mix_122);
            EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes any result with RESULT_OK and a non-empty "device_name" extra, whatever the
        // request code, which covers the rename started with code 1.
        if (resultCode == Activity.RESULT_OK && data != null) {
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
        // Removing these two runnables stops a pending query or timeout from running against a
        // destroyed screen; the popup is dismissed and then destroyed.
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(wifiTimeoutRunnable);
        if (dialog!=null){
            dialog.dismiss();
            dialog.destroy();
        }
    }

    /**
     * Sends the value once per drag, on release; WiCom lamps are addressed by MAC through
     * DownLightWIComClient, and all others go through MiniLightBeltClient.
     */
    public OnSeekChangeListener onSeekChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {

        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }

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
