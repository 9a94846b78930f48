/*
 * Shows settings rows for the application's current device or group, picks which rows are visible
 * from product type, series category and connection model, and opens a sub-screen for each tapped
 * row. Unless a version is passed in, the device is queried. Sigmesh lamps answer in one event,
 * while gateway lamps answer in three parts chained through onStatusNotify, and the version then
 * drives a server check that toggles the update hint. Removal goes from a confirm popup through an
 * optional panel-relation request and a server delete to device and cache cleanup. The delayed
 * query, the Wi-Fi timeout and a delayed Bluetooth close share one Handler.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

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
import cn.welnovel.lhzm.ui.activity.main.GuideTouristRegisterActivity;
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
import cn.welnovel.lhzm.util.LKLog;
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

//台灯设置界面,包括升级、配网
public class TableLampSettingActivity extends BaseActivity {

    /**
     * Firmware update row; initView hides it for Pro lamps and shows it again for Wi-Com lamps.
     */
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;

    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;

    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;

    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;

    /**
     * Update hint; it starts from the upgradable bundle flag, is then set by the firmware checks,
     * and is hidden by a matching successful upgrade event.
     */
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;

    @BindView(R.id.group_manage)
    RelativeLayout groupManage;

    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;

    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;

    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;

    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;

    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;

    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;

    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;

    @BindView(R.id.power_state)
    RelativeLayout powerState;

    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;

    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;

    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;

    /**
     * Music rhythm sensitivity; its progress is sent on release and overwritten by device echoes
     * with action or cmd 2.
     */
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;

    /**
     * Removal confirm popup built in initDeletePopupWindow; it stays null when init finds no
     * current device, and is dismissed and destroyed in onDestroy.
     */
    private PopupWindowDialog dialog;

    /**
     * isNewFirmwareVersion comes from the bundle and sets the initial update hint.
     * isOpCofingAction is raised just before the Wi-Fi query and cleared by the reply or the
     * timeout, so a Wi-Fi event this screen did not ask for, or one arriving after the timeout,
     * opens nothing.
     */
    private boolean isNewFirmwareVersion, isOpCofingAction;

    /**
     * Guide mode from the bundle; when true the guide overlay is shown and blocks every click
     * except the next button.
     */
    public boolean isGuide;

    /**
     * Main-thread handler shared by the delayed firmware query, the Wi-Fi timeout and the delayed
     * Bluetooth close in removeRequest; a Wi-Fi reply clears every pending callback on it.
     */
    private Handler mHandler = new Handler();
    /**
     * Fires READ_TIME_OUT ms after the Wi-Fi query when no reply came; clearing the flag first
     * makes a late reply be ignored.
     */
    private final Runnable mWifiTimeoutRunnable = () -> {
        isOpCofingAction = false;
        dismissLoading();
        showToast(R.string.common_mix_137);
    };
    /**
     * Group members passed by the caller; may be null, in which case group lookups fall back to
     * MeshLightUtils or are skipped.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * Version, mesh id and serial of the device; null until passed in or read back. While null,
     * the update row re-runs the query for non-LPW devices instead of opening the upgrade screen.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    /**
     * mDeviceDto is the device or group being configured and is edited in place on rename;
     * mQueryDeviceInfo is the device actually queried, which for a group is an online member.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto, mQueryDeviceInfo;
    /**
     * True from the moment the query runnable runs until the third gateway reply arrives; gateway
     * replies outside that window are ignored.
     */
    private boolean isQueryDeviceInfo;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Set in initInfo for product type 7 and for type 17 panels that are not common panels; these
     * skip the version query and go through getDeviceRelated before removal.
     */
    private boolean isLPWDevice = false;

    /**
     * Which of the three gateway info parts (0, 1, 2) the next reply belongs to; reset to 0 in
     * getDeviceMeshInfo.
     */
    private int mReadCode;
    /**
     * 6000 ms, used both as the loading timeout for the firmware query and as the Wi-Fi reply
     * timeout.
     */
    private static final int READ_TIME_OUT = 6000;
    /**
     * Raw replies for parts 0, 1 and 2, combined by MeshUtil.parseDeviceInfo once all three are
     * present.
     */
    private byte[] info_1, info_2, info_3;

    /**
     * Missing boolean keys read as false, so without extras the screen starts with no update hint
     * and no guide; a missing list leaves mGroupDeviceList null.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter MeshLightSetActivity class");
        setTitle(R.string.safe029);
        // When the application holds no current device, view setup, the firmware query and the
        // delete popup are all skipped.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            initView();
            initInfo();
            initDeletePopupWindow();
        }
    }

    /**
     * Visibility is set in layers, and a later block overrides an earlier one. For a single Pro
     * Wi-Com lamp, the Pro block hides the update and Wi-Fi rows. The Wi-Com block then shows the
     * update row again, and it also shows the Wi-Fi row for a non-remote, non-panel device, so the
     * order of these blocks decides the final screen.
     */
    private void initView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        // The listed product types, plus induction and Pro lamps, get the power-state and group
        // rows; the group row text uses a different string for a group than for a single device.
        if (mDeviceDto.getProductType() == 4 || mDeviceDto.getProductType() == 21
                || mDeviceDto.getProductType() == 19 || mDeviceDto.getProductType() == 2 || mDeviceDto.getProductType() == 8
                || mDeviceDto.getProductType() == 20 || mDeviceDto.getProductType() == 9
                || mDeviceDto.getProductType() == 18 || mDeviceDto.getProductType() == 11
                || HomeUtil.isInductionLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                || HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            powerState.setVisibility(View.VISIBLE);
            tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
            groupManage.setVisibility(View.VISIBLE);
        }

        // Product type 16 alone gets the season switch row.
        if (mDeviceDto.getProductType() == 16) {
            seasonSwitch.setVisibility(View.VISIBLE);
        }

        LKLog.debug("the product type is " + mDeviceDto.getProductType() + " | the series category is " + mDeviceDto.getSeriesCategory());
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            LKLog.debug("come here 1 of layer");
            llDeviceUpdateBtn.setVisibility(View.GONE);
            mLlConfigurationGuide.setVisibility(View.GONE);
            comfigWifiBut.setVisibility(View.GONE);
            // Customized code "1" removes mirage, novice guidance and the group row that was shown
            // above.
            if (mDeviceDto.getCustomizedCode().equals("1")) {
                mirageSet.setVisibility(View.GONE);
                noviceGuidance.setVisibility(View.GONE);
                groupManage.setVisibility(View.GONE);
            } else {
                if (HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    mirageSet.setVisibility(View.VISIBLE);
                    // Novice guidance appears only for a single mirage belt whose customized code
                    // is not "3".
                    if (!mDeviceDto.isGroup() && !mDeviceDto.getCustomizedCode().equals("3")) {
                        noviceGuidance.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Runs after the Pro block so the rows it shows stay visible; remotes and panels get
        // neither the remote row nor the Wi-Fi row, and groups get the remote row but not the
        // Wi-Fi row.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            LKLog.debug("come here 2 of layer");
            llDeviceUpdateBtn.setVisibility(View.VISIBLE);
            if (!HomeUtil.isRemote(mDeviceDto.getProductType()) && !HomeUtil.isPanel(mDeviceDto.getProductType())) {
                rlRemote.setVisibility(View.VISIBLE);
                if (!mDeviceDto.isGroup()) {
                    comfigWifiBut.setVisibility(View.VISIBLE);
                }
            }
        }

        // Guide mode hides the mirage row's text and arrow and shows the overlay; tv_guide_next
        // restores them.
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
        showMusicRhythmUI();
        // Sensitivity is sent to the device when the user releases the seek bar.
        indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
    }

    /**
     * Decides whether the music rhythm row stays visible; only Bluetooth Pro lamps with a stored
     * version are checked, and all other devices keep the layout's visibility.
     */
    private void showMusicRhythmUI() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            // 蓝牙灯，先获取灯软件版本号
            if (!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) {
                    String deviceVerStr = commonLightInfo.getDeviceVersion().replace(".", "").replace("v", "").replace("V", "");
                    int deviceVerInt = Integer.parseInt(deviceVerStr);
                    if ((mDeviceDto.getSeriesCategory() == 25 && deviceVerInt >= 1028)
                            || (mDeviceDto.getSeriesCategory() == 27 && deviceVerInt >= 1033)) {
                    } else {
                        rlMusicRhythm.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (HomeUtil.isDownLight(mDeviceDto.getProductType())) {
                boolean showRhythmSensitiveUI = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
            }
        }
    }

    /**
     * Product type 7 and non-common type 17 panels are marked LPW and get no query; every other
     * device goes through default.
     */
    private void initInfo() {
        switch (mDeviceDto.getProductType()) {
            case 7:
                isLPWDevice = true;
                break;
            case 17:
                // A common panel skips this break and falls through into default.
                if (!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                    isLPWDevice = true;
                    break;
                }
            default:
                // Shows the binding details row for devices that can be bound to a remote or
                // panel.
                if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
                    configDetailsBtn.setVisibility(View.VISIBLE);
                }
                // The version was already passed in by the caller, so no query is needed.
                if (mMeshLightDeviceInfo != null) {
                    break;
                }
                // Bluetooth Pro lamps are not queried here.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    break;
                }
                // Bluetooth mesh lamps first drop queued panel commands and wait 3000 ms before
                // querying; others query at once.
                if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                    PanelClient.getInstance().clearQueue();
                    delayedGetFirmwareData(3000);
                } else {
                    delayedGetFirmwareData(0);
                }
                break;
        }
    }

    /**
     * Shows loading with the READ_TIME_OUT value at once, then runs the query after delayMillis;
     * with the 3000 ms Bluetooth delay, only about 3000 ms of that timeout remain for the reply.
     */
    private void delayedGetFirmwareData(long delayMillis) {
        showLoading(READ_TIME_OUT);//超时时间为6S
        mHandler.postDelayed(delayGetFirmwareDataRunnable, delayMillis);
    }

    /**
     * Raises isQueryDeviceInfo before sending so the gateway replies are accepted, then queries
     * the device picked by getQueryDeviceInfo. It is removed in onDestroy so a pending query does
     * not run after the screen closes.
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };

    /**
     * For a single device it returns that device. For a group it takes the first member in the
     * passed list that is online directly or through a gateway, or asks MeshLightUtils when no
     * list was passed. If no listed member is online, the field keeps its previous value, which
     * starts as null, and a null result makes the gateway query send nothing. The result is kept
     * because onStatusNotify and the season switch reuse it.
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
     * On confirm, removal starts asynchronously. The Wi-Fi dialog flag and stored sensitivity are
     * cleared once the removal succeeds.
     */
    private void initDeletePopupWindow() {
        // Cancel does nothing; confirm calls removeDevice.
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

    /**
     * Each tap first passes through isCannotClick; a fresh empty Bundle is then filled only by the
     * cases that need extras.
     */
    @OnClick({R.id.rl_device_name_btn,
            R.id.config_details_btn,
            R.id.rl_device_info_btn,
            R.id.ll_device_update_btn,
            R.id.rl_remote,
            R.id.ll_configuration_guide,
            R.id.remove_device_btn,
            R.id.group_manage,
            R.id.comfig_wifi_but,
            R.id.tv_guide_next,
            R.id.mirage_set,
            R.id.novice_guidance,
            R.id.power_state,
            R.id.season_switch})
    public void onViewClicked(View view) {

        if (isCannotClick(view)) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Guests are sent to registration. A group is renamed as a grade 3 room entry, keyed
            // by its small group code under its room code. A single device opens the rename screen
            // for result with request code 1, which onActivityResult handles.
            case R.id.rl_device_name_btn:
                if (!HomeUtil.isLogin()) {
                    startActivity(bundle, GuideTouristRegisterActivity.class);
                    return;
                }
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

            case R.id.config_details_btn:
                startActivity(MeshLightConfigDetailsActivity.class);
                break;

            // Guests are sent to registration first; a group opens the per-member upgrade list.
            case R.id.ll_device_update_btn:
                if (!HomeUtil.isLogin()) {
                    startActivity(bundle, GuideTouristRegisterActivity.class);
                    return;
                }
                if (mDeviceDto != null) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, TableLampDeviceUpgradeListActivity.class);
                    } else {
                        // A non-LPW device with no known version shows a notice and re-runs the
                        // query instead of opening the upgrade screen; LPW devices open it without
                        // version extras.
                        if (!isLPWDevice && mMeshLightDeviceInfo == null) {
                            showToast(R.string.common_mix_337);
                            delayedGetFirmwareData(0);
                            return;
                        }
                        if (mMeshLightDeviceInfo != null) {
                            bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                            bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
                        }
                        startActivity(bundle, TableLampNetworkUpgradeActivity.class);
                    }
                }
                break;

            // Version and serial are added only when known.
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

            case R.id.rl_remote:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;

            case R.id.ll_configuration_guide:
                // The guide page URL depends on the current language.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;

            case R.id.group_manage:
                if (!HomeUtil.isLogin()) {
                    startActivity(bundle, GuideTouristRegisterActivity.class);
                    return;
                }
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    // When the helper returns true, group creation is not opened; it gets the
                    // connection model and the size of the collect code list.
                    if (MeshLightUtils.createGroupMaxShowDialog(mContext, mDeviceDto.getConnectModel(),
                            mDeviceDto.getCollectCodeList().size())) {
                        return;
                    }
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                }
                break;

            case R.id.comfig_wifi_but:
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(mContext);
                    return;
                }
                // The flag is raised and the timeout armed before the query is sent, so a fast
                // reply is still accepted and a missing one ends the loading after READ_TIME_OUT.
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(mWifiTimeoutRunnable, READ_TIME_OUT);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;

            case R.id.mirage_set:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;

            // Leaves guide mode: restores the mirage row, hides the overlay and opens mirage setup
            // with the guide flag passed on.
            case R.id.tv_guide_next:
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;

            case R.id.novice_guidance:
                // Hands RESULT_FIRST_USER + 3 with an empty Intent back to the caller and closes
                // this screen.
                setResult(Activity.RESULT_FIRST_USER + 3, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;

            case R.id.remove_device_btn:
                // The popup is null when init found no current device.
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;

            case R.id.power_state:
                // Pro lamps choose their screen by isWiCom. Other lamps use the Sigmesh screen for
                // Sigmesh or Wi-Com models and the common screen otherwise.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    } else {
                        // --wifi+蓝牙pro灯 【通电记忆】界面
                        startActivity(null, MiniLightPowerStateActivity.class);
                    }
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    startActivity(null, SigmeshLightPowerStateActivity.class);
                } else {
                    startActivity(null, CommonLightPowerStateActivity.class);
                }
                break;

            case R.id.season_switch:
                // Passes the queried device's mesh address as an int, or 0 when nothing was
                // queried.
                SeasonSwitchActivity.startActivity(this, mDeviceDto, mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;

            default:
                break;
        }
    }

    /**
     * Acts only on a reply to this screen's own Wi-Fi query while the screen is in front.
     * removeCallbacksAndMessages(null) cancels the timeout, but it also cancels a pending firmware
     * query on the same handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            mHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            SMVM_MLO_WIFI mqttEvent = event.smvm_mlo_wifi;
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> mList = mqttEvent.ssidPaw;
            Bundle bundle = new Bundle();
            // Saved networks on the device open the list screen; an empty or null list opens the
            // Wi-Fi configuration screen at index 0 with the Wi-Com type value.
            if (mList != null && !mList.isEmpty()) {
                startActivity(null, ConfigWifiListActivity.class);
            } else {
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            }
        }
    }

    /**
     * True while the guide overlay is visible, for every view except tv_guide_next.
     */
    public boolean isCannotClick(View view) {
        return llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next;
    }

    private void removeDevice() {
        // A guest's device is removed locally only: the Wi-Fi dialog flag and sensitivity are
        // cleared right away, the event carries code and serial, and no server call is made.
        if (!HomeUtil.isLogin()) {
            CommonCenterDialog9.cleanShowingWifiConfigFlag(mDeviceDto.getDeviceCode());
            SPConfig.clearSensitiveValue(mDeviceDto.getDeviceCode());
            EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode(), mDeviceDto.getSerialNum()));
            AppManager.getAppManager().finishActivity(TableLampActivity.class);
            onBackPressed();
            return;
        }
        showLoading();
        // Type 7 and LPW type 17 panels first clear panel relations through getDeviceRelated. A
        // Wi-Com type 17 panel clears its switch data and falls through to default, and every
        // other type goes straight to removeRequest. The default label sits before case 7 but does
        // not change matching.
        switch (mDeviceDto.getProductType()) {
            case 17:
                if (isLPWDevice) {
                    getDeviceRelated();
                    break;
                }
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    PanelSwitchClient.getInstance().clearData(mDeviceDto.getDeviceMac());
                }
            default:
                removeRequest();
                break;
            case 7:
                getDeviceRelated();
                break;
        }
    }

    private void getDeviceRelated() {
        // On success, panel relations are removed and removeRequest continues with loading still
        // shown. On failure, loading ends and the error code is shown unless the screen is
        // finishing.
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
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * With no family room selected, loading ends and nothing is sent. On success, device-side
     * cleanup is chosen by device kind, local cache, flags and database rows are cleared, an event
     * is posted, and both the lamp screen and this one close. On failure, only the error code is
     * shown and nothing local is cleared.
     */
    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                dismissLoading();
                showToast(R.string.common_group_045);
                CommonCenterDialog9.cleanShowingWifiConfigFlag(mDeviceDto.getDeviceCode());
                SPConfig.clearSensitiveValue(mDeviceDto.getDeviceCode());
                // Pro Wi-Com lamps are reset. Bluetooth Pro lamps with a MAC are unbound, and
                // their Bluetooth link is closed 1000 ms later, after the unbind command has been
                // issued.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory())){
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());

                    }else {
                        if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                            MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                            // This delayed close is not among the callbacks removed in onDestroy,
                            // so it still runs after this screen finishes.
                            mHandler.postDelayed(() -> {
                                BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac());
                            }, 1000);
                        }
                    }
                }else {
                    // For non-Pro devices the first matching branch wins. Type 7 removes remote
                    // prompts, type 8 deletes belt scene settings, Bluetooth mesh lamps clear
                    // configuration and mesh through the gateway, Sigmesh lamps delete the node
                    // and upload the config, and Wi-Com devices are reset.
                    if (mDeviceDto.getProductType() == 7) {
                        PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(),
                                MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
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
                }

                //删除灯的本地存在的信息
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                //删除是否是导入配置的标志
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                //删除总线版本
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                //删除设备同步信息
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // Unlike the guest path, this event carries only the device code.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));

                AppManager.getAppManager().finishActivity(TableLampActivity.class);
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
     * Sigmesh lamps reply through SigmeshLightDeviceInfoEvent, and Wi-Com lamps ask
     * MiniLightBeltClient. Other lamps clear old parts and start the three-part gateway read at
     * part 0; when there is no device to query, nothing is sent. The argument is used only by the
     * gateway branch.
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
            mReadCode = 0;
            GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(deviceInfo.getMeshAddress()), mReadCode,
                    mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    /**
     * Sigmesh reply: loading ends, the info keeps version and serial with no mesh id, and the
     * version goes to the user-code firmware check. It is handled whether or not the screen is in
     * front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        dismissLoading();
        LogUtil.e("------SigmeshLightDeviceInfoEvent----" + event.param.toString());
        mMeshLightDeviceInfo = new MeshLightDeviceInfo(null, event.param.ver, event.param.sn);
        checkFirmwareUpdate(event.param.ver);
    }

    /**
     * Loading ends before the guard, so an ignored reply still closes it; replies count only while
     * in front and while a query is in progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        dismissLoading();
        if (event == null || !isFront || !isQueryDeviceInfo) return;
        onStatusNotify(event.getDeviceInfo());
    }

    /**
     * Steps through the three parts. Reply 0 is stored and part 1 requested, reply 1 is stored and
     * part 2 requested, and reply 2 is stored and the query closed. Every request uses
     * mQueryDeviceInfo's address, so it must still be set, and any other mReadCode value ignores
     * the data.
     */
    public void onStatusNotify(byte[] data) {
        switch (mReadCode) {
            case 0:
                info_1 = data;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode,
                        mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;

            case 1:
                info_2 = data;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode,
                        mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;

            case 2:
                dismissLoading();
                isQueryDeviceInfo = false;
                info_3 = data;
                // Parsing runs only when all three parts arrived; a null part or a null parse
                // result leaves the hint unchanged.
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
     * @description 检查固件是否需要升级
     */
    private void checkFirmwareUpdate(String notifyLightVersion, String notifyMeshOTAExtend) {
        // Needs a queried device with a non-empty code; otherwise no request is made and the hint
        // keeps its state. The version is reformatted by packageFirmwareVersion and sent with the
        // OTA value. A response carrying version info shows the hint, while an empty one or a
        // failure hides it.
        if (mQueryDeviceInfo != null && !TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) {
            Logger.e("=version==" + notifyLightVersion + ", firmwareNum = " + notifyMeshOTAExtend);
            String packageFirmwareVersion = MeshLightUtils.packageFirmwareVersion(notifyLightVersion);
            mDeviceApi.firmwareUpdate(packageFirmwareVersion, mQueryDeviceInfo.getDeviceCode(), notifyMeshOTAExtend)
                    .enqueue(new CallBack<FirmwareUpdateInfo>() {
                        @Override
                        public void success(FirmwareUpdateInfo response) {
                            if (response != null && response.getVersionInfo() != null) {
                                Logger.d("checkFirmwareUpdate---versionInfoBean = " + response.getVersionInfo());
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
    }

    /**
     * Checks against the configured device's own code and the user code rather than a queried
     * member; the hint follows isNeedUpgrade and is hidden on failure.
     */
    private void checkFirmwareUpdate(String notifyLightVersion) {
        Http.http.createApi(RequestApi.class).checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(notifyLightVersion), mDeviceDto.getDeviceCode())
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

    /**
     * Empty names are ignored; the name is written into the shared device object so other screens
     * see it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    /**
     * Ignores failed upgrades and events without a device. For a group, one upgraded member hides
     * the hint even if others still need upgrading, and a group with no passed list is ignored.
     * For a single device with a matching code, the hint is hidden and the stored version updated,
     * so "1.0.3" becomes "V103".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (!event.isUpgradeState() || deviceInfo == null) return;

        if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
            for (DevicelistInfo.DeviceInfo groupDevice : mGroupDeviceList) {
                if (groupDevice.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    hintUpdateImg.setVisibility(View.GONE);
                    return;
                }
            }
            return;
        }

        if (mDeviceDto != null && mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
            hintUpdateImg.setVisibility(View.GONE);
            String version = event.getVersion().replace(".", "");
            if (mMeshLightDeviceInfo != null) {
                mMeshLightDeviceInfo.setDeviceVersion("V" + version);
            }
        }
    }

    /**
     * 蓝牙极低功耗回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        // Only successful responses are read, and only the "F7" rhythm sensitivity echo is
        // handled. Action 2 writes the device's value into the seek bar; action 0 shows a notice
        // and broadcasts the seek bar's current progress.
        if (!event.baseRespMode.isSuccess) return;
        switch (event.baseRespMode.cmdResponse) {
            case "F7":
                CMD_RHYTHM_SENSITIV_ECHO baseRespMode = (CMD_RHYTHM_SENSITIV_ECHO) event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------" + baseRespMode.toString());
                if (baseRespMode.action == 2) {
                    indicatorSeekbarSpeed.setProgress(baseRespMode.value);
                } else if (baseRespMode.action == 0) {
                    showToast(R.string.common_mix_122);
                    EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
                }
                break;
        }
    }

    /**
     * wicom回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        // Wi-Com counterpart of the Bluetooth echo, keyed by cmd with the same 2 and 0 branches;
        // no success flag is checked here.
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mlo_sensitiv.toString());
        if (smvm_mlo_sensitiv.cmd == 2) {
            indicatorSeekbarSpeed.setProgress(smvm_mlo_sensitiv.value);
        } else if (smvm_mlo_sensitiv.cmd == 0) {
            showToast(R.string.common_mix_122);
            EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
        }
    }

    /**
     * Only release sends a value, so a drag produces one command. Wi-Com lamps are addressed by
     * MAC, while others go through MiniLightBeltClient without an address.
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

    /**
     * Handles the rename result from request 1; the request code is not checked, so any OK result
     * carrying a non-empty device_name updates the name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String deviceName = data.getStringExtra("device_name");
                if (!TextUtils.isEmpty(deviceName)) {
                    mDeviceDto.setDeviceName(deviceName);
                    tvDeviceName.setText(deviceName);
                }
            }
        }
    }

    /**
     * Also called by both removal paths to close this screen after TableLampActivity is finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_table_lamp_setting;
    }

    /**
     * Cancels the delayed query and the Wi-Fi timeout so neither touches a destroyed screen, then
     * tears down the popup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(mWifiTimeoutRunnable);
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
