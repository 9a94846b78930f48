/*
 * Runs the settings screen for one strip light or a group of them, showing or hiding each option
 * row by product type, series category, connection model and group status, and turning row clicks
 * into follow-up screens or device commands. On start it picks a device to read and asks it for
 * firmware info by one of three paths: the sigmesh client, the mini strip client for WiCom lamps,
 * or three chained gateway reads. EventBus subscribers below receive the replies, build
 * mMeshLightDeviceInfo and ask the server whether an upgrade exists, which toggles the update hint
 * image. Removal goes through a confirmation popup, an optional panel-relation lookup and a server
 * request; only its success handler tears down radio state, caches and database rows before
 * closing this screen and its parent. Some handlers act only while the screen is in front and
 * their matching flag (isOpCofingAction, isQueryDeviceInfo) is set, so each request must set its
 * flag before sending.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity;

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
import cn.welnovel.lhzm.ui.activity.home.MeshFirmwareUpdateActivity;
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

public class StripeLightWicomSetActivity extends BaseActivity {
    /**
     * Milliseconds, six seconds, that the Wi-Fi config click waits for an SMVM_MLO_WIFI_Event
     * before mWifiTimeoutRunnable ends the loading with an error toast.
     */
    private static final int READ_TIME_OUT = 6000;
    /**
     * Device or group this screen edits, taken from the application in init; when it is null init
     * returns before any view setup, and the click and event handlers assume it is set.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Member devices passed in the bundle for a group; null is allowed, and then the online member
     * is looked up through MeshLightUtils by the small group code instead.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * Filled by getQueryDeviceInfo with the device itself or the first online group member; it
     * stays null when a group has no online member, which skips the gateway read, the firmware
     * check and sends mesh address 0 to the season screen.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;//保存查询设备的信息
    /**
     * Handler created while the activity is constructed, so it posts to the main thread; it
     * carries the Wi-Fi timeout and the delayed Bluetooth close after removal.
     */
    private Handler mHandler = new Handler();
    /**
     * Clearing isOpCofingAction first makes a Wi-Fi reply that arrives after the timeout be
     * dropped by onDeviceConfigEvent instead of opening a screen after the error toast.
     */
    private final Runnable mWifiTimeoutRunnable = () -> {
        isOpCofingAction = false;
        dismissLoading();
        showToast(R.string.common_mix_137);
    };
    /**
     * True only between a Wi-Fi config click and either its reply or its timeout.
     */
    private boolean isOpCofingAction;
    /**
     * Lets meshLightDeviceInfo feed replies into onStatusNotify only while the three-step gateway
     * read started in getDeviceMeshInfo is running; the third reply clears it.
     */
    private boolean isQueryDeviceInfo;
    /**
     * Step of the gateway read, 0 to 2; it picks which of info_1 to info_3 the next reply fills
     * and is sent to GatewayClient as the read index.
     */
    private int mReadCode; //控制查询设备版本号分类
    /**
     * Raw reply bytes for steps 0, 1 and 2; all three must be non-null before
     * MeshUtil.parseDeviceInfo is called on them.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;
    /**
     * Read from the bundle and used only for the first visibility of the update hint; later
     * firmware checks and upgrade events overwrite that visibility.
     */
    private boolean isNewFirmwareVersion;//是否有新版固件
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    /**
     * API proxy built once by Http.http and reused for the panel-relation lookup, the removal
     * request and the mesh firmware check.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * When true, initView shows the guide overlay and isCannotClick blocks every click except
     * tv_guide_next.
     */
    public boolean isGuide; // 是否是灯光引导
    /**
     * Only read by removeDevice for product type 17, where true sends the removal through the
     * panel-relation lookup first.
     */
    private boolean isLPWDevice = false;
    /**
     * ButterKnife fills these view fields from the layout returned by getViewId; initView decides
     * which of the rows are visible.
     */
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    /**
     * Delete confirmation popup, built once in initDeletePopupWindow and dismissed and destroyed
     * in onDestroy.
     */
    private PopupWindowDialog dialog;
    /**
     * Only releasing the thumb sends a value, so one drag sends a single sensitivity command; the
     * device's confirmation comes back through onBleLowcostCallbackEvent or onWicomCallbackEvent.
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
            // WiCom lamps are addressed by MAC through DownLightWIComClient, while the mini strip
            // client is called without any address.
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){//WiComl类型灯带设置律动模式 灵敏度
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(),seekBar.getProgress());
            }else {
                MiniLightBeltClient.getInstance().setMusicSensitiv(seekBar.getProgress());
            }
        }
    };

    /**
     * Layout id for this screen; initView hides or shows its option rows afterwards.
     */
    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_set;
    }

    /**
     * Missing keys leave the group list and firmware info null and both flags false, since
     * getBoolean defaults to false here.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter MeshLightSetActivity class");
        setTitle(R.string.safe029);
        // The selected device comes from the application, not from the bundle; without it the
        // layout stays as inflated and nothing is queried.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        // Order matters: initView relies on the bundle flags, and initInfo needs mDeviceDto and
        // mGroupDeviceList to pick the device to query.
        initView();
        initInfo();
        initDeletePopupWindow();
    }

    /**
     * Visibility is set in layers: defaults first, then the Pro lamp block, then the WiCom block,
     * which can turn back on the update button and configuration guide the Pro block hid, and last
     * the guide overlay.
     */
    private void initView() {
        mLlConfigurationGuide.setVisibility(View.GONE);
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        powerState.setVisibility(View.VISIBLE);
        // Groups get one label and single devices another, but the group row stays visible either
        // way unless the Pro lamp block hides it.
        tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
        groupManage.setVisibility(View.VISIBLE);
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            llDeviceUpdateBtn.setVisibility(View.GONE);
            mLlConfigurationGuide.setVisibility(View.GONE);
            comfigWifiBut.setVisibility(View.GONE);
            // Customized code "1" hides the mirage, guidance and group rows; codes "3" and "4"
            // only keep the novice guidance hidden for single mirage strips.
            if (mDeviceDto.getCustomizedCode().equals("1")) {
                mirageSet.setVisibility(View.GONE);
                noviceGuidance.setVisibility(View.GONE);
                groupManage.setVisibility(View.GONE);
            } else {
                if (HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    mirageSet.setVisibility(View.VISIBLE);
                    if (!mDeviceDto.isGroup()) {
                        if (!mDeviceDto.getCustomizedCode().equals("3") && !mDeviceDto.getCustomizedCode().equals("4")) {
                            noviceGuidance.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            llDeviceUpdateBtn.setVisibility(View.VISIBLE);
            mLlConfigurationGuide.setVisibility(View.VISIBLE);
            // Remotes and panels get neither the remote row nor the Wi-Fi row; every other WiCom
            // product gets the remote row, and the Wi-Fi row only when it is not a group.
            if (HomeUtil.isRemote(mDeviceDto.getProductType())||HomeUtil.isPanel(mDeviceDto.getProductType())){
            }else {
                rlRemote.setVisibility(View.VISIBLE);
                if (!mDeviceDto.isGroup()){
                    comfigWifiBut.setVisibility(View.VISIBLE);
                }
            }
        }
        // In guide mode the mirage label and arrow give way to the guide page, which stays until
        // tv_guide_next is tapped.
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
        showMusicRhythmUI();
    }

    /**
     * Only Pro lamps that are not WiCom can lose the music rhythm row; for every other device the
     * row keeps the visibility it has in the layout.
     */
    private void showMusicRhythmUI() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {

            } else {
                // Looks up the stored firmware version by the device code derived from the device
                // info.
                CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // Without a stored version the row is left as it is.
                if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) {
                    return;
                }
                // Removes dots and v or V, so "V1.0.28" becomes 1028; a version containing other
                // letters makes parseInt throw.
                int newVersion = Integer.parseInt(commonLightInfo.getDeviceVersion().replace(".", "").replace("v", "").replace("V", ""));
                // The row stays for series 25 from 1028 up and for series 27 from 1033 up; any
                // other series or older version hides it, so series 27 at 1030 is hidden.
                if ((mDeviceDto.getSeriesCategory() == 25 && newVersion >= 1028) || (mDeviceDto.getSeriesCategory() == 27 && newVersion >= 1033)) {
                } else {
                    rlMusicRhythm.setVisibility(View.GONE);
                }
            }
        } else if (HomeUtil.isDownLight(mDeviceDto.getProductType())) {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            }
        }
    }

    /**
     * Picks the device to read from, then starts the firmware info query for it.
     */
    private void initInfo() {
        mQueryDeviceInfo = getQueryDeviceInfo();
        getDeviceMeshInfo(mQueryDeviceInfo);
    }

    /**
     * Assigns and returns the field: the device itself, or for a group the first member online
     * directly or through its gateway, or null if none is.
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo() {
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo info : mGroupDeviceList) {
                    if (info.isDeviceOnLine() || info.isGatewayOnLine()) {
                        mQueryDeviceInfo = info;
                        break;
                    }
                }
            } else {
                // Without a member list the online member is looked up by the group's small group
                // code.
                mQueryDeviceInfo = MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
            }
        } else {
            mQueryDeviceInfo = mDeviceDto;
        }
        return mQueryDeviceInfo;
    }

    /**
     * Confirm runs removeDevice; cancel does nothing in this listener.
     */
    private void initDeletePopupWindow() {
        dialog = new PopupWindowDialog(this);
        dialog.setPopupWindowClickListener(new PopupWindowDialog.onPopupWindowClickListener() {
            @Override
            public void deleteClick() {
                // removeDevice only starts the request. The two flags are cleared once the
                // removal succeeds.
                removeDevice();
            }

            @Override
            public void cancelClick() {
            }
        });
    }

    /**
     * Every row click passes isCannotClick first, so while the guide overlay shows only its next
     * button reacts.
     */
    @OnClick({R.id.rl_device_info_btn, R.id.ll_device_update_btn, R.id.rl_device_name_btn, R.id.remove_device_btn,
            R.id.config_details_btn, R.id.novice_guidance, R.id.power_state, R.id.group_manage,
            R.id.season_switch, R.id.mirage_set, R.id.tv_guide_next, R.id.comfig_wifi_but,R.id.ll_configuration_guide,R.id.rl_remote})
    public void onViewClicked(View view) {
        if (isCannotClick(view)) {
            return;
        }
        // Fresh bundle per click; some branches ignore it and launch with null extras.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_device_info_btn:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                } else {
                    // Version and serial are passed only once a firmware read has filled
                    // mMeshLightDeviceInfo.
                    if (mMeshLightDeviceInfo != null) {
                        bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                        bundle.putString("serial_number", mMeshLightDeviceInfo.getSerialNumber());
                    }
                    startActivity(bundle, MeshDeviceInfoActivity.class);
                }
                break;
            // Groups open the remote list screen, single devices the remote setting screen.
            case R.id.rl_remote:
                if (mDeviceDto.isGroup()){
                    startActivity(bundle,RemoteSettingListActivity.class);
                }else {
                    startActivity(bundle,RemoteSettingActivity.class);
                }
                break;
            case R.id.comfig_wifi_but:
                // Guests are sent to the guest guide instead of reading the Wi-Fi settings.
                if (!HomeUtil.isLogin()){
                    HomeUtil.switchGuideTouristPage(mContext);
                    return;
                }
                // Flag, loading and timeout are set before getWifi so a fast reply is accepted and
                // a missing one ends the loading after READ_TIME_OUT.
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(mWifiTimeoutRunnable, READ_TIME_OUT);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.ll_configuration_guide://配置指南页面
                // Opens the configuration guide page for the current language in a title-less web
                // view.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            case R.id.ll_device_update_btn:
                // Guests go to registration; logged-in users get the group upgrade list, the LPW
                // firmware screen with the device and any known firmware info, or the network
                // upgrade screen with version and mesh id.
                if (!HomeUtil.isLogin()) {
                    startActivity(bundle, GuideTouristRegisterActivity.class);
                } else {
                    if (mDeviceDto == null) break;
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, StripeLightWicomDeviceUpgradeListActivity.class);
                    } else if (HomeUtil.isLPWDevice(mDeviceDto)) {
                        bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                        if (mMeshLightDeviceInfo != null) {
                            bundle.putSerializable("bundle_key_firmware_info", mMeshLightDeviceInfo);
                        }
                        startActivity(bundle, MeshFirmwareUpdateActivity.class);
                    } else {
                        if (mMeshLightDeviceInfo != null) {
                            bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                            bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
                        }
                        startActivity(bundle, StripeLightWicomNetworkUpgradeActivity.class);
                    }
                }
                break;
            case R.id.rl_device_name_btn:
                if (!HomeUtil.isLogin()) {
                    startActivity(bundle, GuideTouristRegisterActivity.class);
                } else {
                    // A group is described as a FamilyRoomInfo with its small group code and room
                    // code so the room rename screen can rename it.
                    if (mDeviceDto.isGroup()) {
                        FamilyRoomInfo familyRoomInfo = new FamilyRoomInfo();
                        familyRoomInfo.setName(mDeviceDto.getDeviceName());
                        familyRoomInfo.setCode(mDeviceDto.getSmallGroupCode());
                        familyRoomInfo.setUpCode(mDeviceDto.getRoomCode());
                        familyRoomInfo.setGrade(3);
                        bundle.putSerializable("family_room_info", familyRoomInfo);
                        startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                    } else {
                        // Request code 1; the new name comes back through onActivityResult.
                        startForResult(1, DeviceRenameActivity.class);
                    }
                }
                break;
            case R.id.remove_device_btn:
                // Shows the delete popup anchored at the clicked row.
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            case R.id.config_details_btn:
                if (!HomeUtil.isLogin()){
                    HomeUtil.switchGuideTouristPage(mContext);
                }else {
                    startActivity(MeshLightConfigDetailsActivity.class);
                }
                break;
            case R.id.novice_guidance:
                // Returns result code 4 to the opening screen and closes this one.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.power_state:
                // Pro lamps use the sigmesh power screen only over WiCom and the mini strip screen
                // otherwise; other lamps use the sigmesh screen for sigmesh, sigmesh-Wi-Fi or
                // WiCom connections and the common screen otherwise.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    } else {
                        startActivity(null, MiniLightPowerStateActivity.class);
                    }
                } else {
                    if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    } else {
                        startActivity(null, CommonLightPowerStateActivity.class);
                    }
                }
                break;
            case R.id.group_manage:
                if (!HomeUtil.isLogin()) {
                    startActivity(bundle, GuideTouristRegisterActivity.class);
                } else {
                    if (mDeviceDto.isGroup()) {
                        MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                    } else {
                        // Gets the connection model and the number of groups in the device's
                        // collect code list; when it returns true the create-group screen is not
                        // opened.
                        if (MeshLightUtils.createGroupMaxShowDialog(mContext, mDeviceDto.getConnectModel(), mDeviceDto.getCollectCodeList().size()))
                            return;
                        // Opens the create-group screen with request code 102.
                        MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                    }
                }
                break;
            case R.id.mirage_set:
                // Groups use the group mirage screen; single devices pass themselves as
                // device_info.
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            case R.id.season_switch:
                // Passes the queried device's mesh address as an int, or 0 when none was found; a
                // non-numeric address makes parseInt throw.
                SeasonSwitchActivity.startActivity(this, mDeviceDto, mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.tv_guide_next:
                // Leaves guide mode by restoring the mirage label and hiding the overlay, then
                // opens the mirage screen with the guide flag still set.
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
        }
    }

    /**
     * @param wifiConfigEvent wifi配置弹框
     * @Description pro灯带设备管理页面需要去配置Wifi
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event wifiConfigEvent) {
        // Drops replies that arrive with no pending request or while the screen is in the
        // background; clearing the flag next makes any second reply be ignored.
        if (!isOpCofingAction) return;
        if (!isFront) return;
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + wifiConfigEvent.smvm_mlo_wifi.toString());
        // Removes every pending task on mHandler, which cancels the timeout and also any queued
        // Bluetooth close.
        mHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = wifiConfigEvent.smvm_mlo_wifi.ssidPaw;
        Bundle bundle = new Bundle();
        // A non-empty stored SSID list opens the saved Wi-Fi list; an empty or null list opens
        // Wi-Fi setup at index 0.
        if (ssidPaw != null && !ssidPaw.isEmpty()) {
            startActivity(null, ConfigWifiListActivity.class);
        } else {
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
        }
    }

    /**
     * True while the guide overlay is visible and the clicked view is not its next button.
     */
    public boolean isCannotClick(View view) {
        return llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next;
    }

    /**
     * 删除设备
     */
    private void removeDevice() {
        // Guests have no server record, so only local flags are cleared and the removal is
        // broadcast with the serial number before both screens close.
        if (!HomeUtil.isLogin()) {
            CommonCenterDialog9.cleanShowingWifiConfigFlag(mDeviceDto.getDeviceCode());
            SPConfig.clearSensitiveValue(mDeviceDto.getDeviceCode());
            EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode(), mDeviceDto.getSerialNum()));
            AppManager.getAppManager().finishActivity(StripeLightWicomActivity.class);
            onBackPressed();
            return;
        }
        showLoading();
        // Product type 7 always checks panel relations first; 17 does so only when isLPWDevice is
        // set, otherwise WiCom lamps have data cleared over WiCom before the request; all others
        // go straight to removal.
        switch (mDeviceDto.getProductType()) {
            case 7:
                getDeviceRelated();//查询是否关联
                break;
            case 17:
                if (isLPWDevice) {
                    getDeviceRelated();//查询是否关联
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

    //查询设备是否关联--智能面板
    private void getDeviceRelated() {
        // Relations are removed before the removal request, so a failed lookup stops removal with
        // an error toast.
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
                // Skips UI work once the screen is finishing.
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        // Without a current family or room the request is not sent and only the loading indicator
        // closes.
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }
        // Server removal by user code and device code; all local teardown waits for its success.
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                dismissLoading();
                showToast(R.string.common_group_045);
                CommonCenterDialog9.cleanShowingWifiConfigFlag(mDeviceDto.getDeviceCode());
                SPConfig.clearSensitiveValue(mDeviceDto.getDeviceCode());
                // Radio teardown is chosen by the first matching case: Pro lamp, product type 7,
                // type 8, Bluetooth mesh address, sigmesh connection, then WiCom; a device
                // matching none gets only the cache and database cleanup.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    }else {
                        // Without a MAC the mini strip is neither unbound nor closed.
                        if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                            MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                            // The Bluetooth link is closed 1000 ms after the unbind is issued,
                            // through mHandler.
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
                }else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())){//wicom删除恢复出厂设置
                    DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                }
                // Cache, preference and database entries are keyed by device code, so these remove
                // what other screens stored for this device.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list" + "_" + mDeviceDto.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // The event is posted before closing, then the parent strip screen is finished and
                // this screen goes back.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                AppManager.getAppManager().finishActivity(StripeLightWicomActivity.class);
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
     * Sigmesh lamps ask the sigmesh client, whose reply reaches onLightEvent; WiCom lamps ask the
     * mini strip client; others start the gateway read at step 0, whose replies reach
     * meshLightDeviceInfo.
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo groupOnlineDeviceInfo) {
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().getDeviceInfo(true);
        } else {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
                MiniLightBeltClient.getInstance().getDeviceInfo();
            } else {
                // No online device to read from: nothing is sent and the hint keeps its bundle
                // value.
                if (groupOnlineDeviceInfo == null) return;
                // Buffers and step are reset so a restarted read cannot mix bytes from an earlier
                // one.
                info_1 = null;
                info_2 = null;
                info_3 = null;
                mReadCode = 0;
                isQueryDeviceInfo = true;
                // Step 0 is sent to the mesh address of the chosen online device, using the online
                // flags of the edited device.
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(groupOnlineDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    /**
     * Sigmesh reply: builds the device info from version and serial with no mesh id, then asks the
     * Pro strip firmware endpoint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent lightEvent) {
        dismissLoading();
        LogUtil.e("------SigmeshLightDeviceInfoEvent----" + lightEvent.param.toString());
        mMeshLightDeviceInfo = new MeshLightDeviceInfo(null, lightEvent.param.ver, lightEvent.param.sn);
        checkFirmwareUpdate(lightEvent.param.ver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent meshLightDeviceInfoEvent) {
        dismissLoading();
        if (meshLightDeviceInfoEvent == null) return;
        if (!isFront) return;
        if (!isQueryDeviceInfo) return;
        onStatusNotify(meshLightDeviceInfoEvent.getDeviceInfo());
    }

    /**
     * Each reply fills the slot of the current step and asks the same device for the next index;
     * step 0 fills info_1 and asks for 1, step 1 fills info_2 and asks for 2.
     */
    public void onStatusNotify(byte[] value) {
        switch (mReadCode) {
            case 0:
                info_1 = value;
                mReadCode = 1;
                // Uses mQueryDeviceInfo, set when the read started, so all three reads target the
                // same device.
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = value;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            // Third reply ends the read; if parsing yields device info, the mesh firmware endpoint
            // is checked with its version and mesh id.
            case 2:
                dismissLoading();
                isQueryDeviceInfo = false;
                info_3 = value;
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
     * 固件更新 -- mesh设备
     *
     * @param version 当前版本号
     */
    private void checkFirmwareUpdate(String version, String meshid) {
        // A device code is needed for the query; without one the hint keeps its current state.
        if (mQueryDeviceInfo == null || TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) return;
        Logger.e("=version==" + version + ", firmwareNum = " + meshid);
        mDeviceApi.firmwareUpdate(MeshLightUtils.packageFirmwareVersion(version), mQueryDeviceInfo.getDeviceCode(), meshid).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo response) {
                // Version info in the response means an upgrade exists and shows the hint; no
                // body, no version info or a failed call hides it.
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
     * 固件更新 -- pro灯带
     *
     * @param version : 当前版本号
     */
    private void checkFirmwareUpdate(String version) {
        // Pro strip path: asks with the user code, the request-form version and the device code,
        // and the response's upgrade flag alone sets the hint.
        Http.http.createApi(RequestApi.class).checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(version),
                mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo response) {
                boolean isUpgrade = response.isNeedUpgrade();
                hintUpdateImg.setVisibility(isUpgrade ? View.VISIBLE : View.GONE);
            }

            @Override
            public void fail(int code) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Empty names are ignored so the shown name is never blanked.
        if (event == null||TextUtils.isEmpty(event.getDeviceName())) return;
        mDeviceDto.setDeviceName(event.getDeviceName());
        tvDeviceName.setText(event.getDeviceName());
    }

    /**
     * Hides the hint when the upgraded device is this one or one of its group members.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent upgradeEvent) {
        DevicelistInfo.DeviceInfo updateDeviceInfo = upgradeEvent.getDeviceInfo();
        // Failed upgrades and events without a device are ignored.
        if (!upgradeEvent.isUpgradeState()) return;
        if (updateDeviceInfo == null) return;
        if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDeviceList) {
                if (deviceInfo.getDeviceCode().equals(updateDeviceInfo.getDeviceCode())) {
                    hintUpdateImg.setVisibility(View.GONE);
                    break;
                }
            }
        } else if (mDeviceDto != null && mDeviceDto.getDeviceCode().equals(updateDeviceInfo.getDeviceCode())) {
            hintUpdateImg.setVisibility(View.GONE);
            // Stores the new version as "V" plus its digits, so "1.0.30" becomes "V1030".
            String updateVersion = upgradeEvent.getVersion().replace(".", "");
            if (mMeshLightDeviceInfo != null) {
                mMeshLightDeviceInfo.setDeviceVersion("V" + updateVersion);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent lowcostCallbackEvent) {
        // Only successful replies are handled, and of those only the F7 response.
        if (!lowcostCallbackEvent.baseRespMode.isSuccess) return;
        switch (lowcostCallbackEvent.baseRespMode.cmdResponse) {
            case "F7":
                CMD_RHYTHM_SENSITIV_ECHO rhythm_sensitiv_echo_bean = (CMD_RHYTHM_SENSITIV_ECHO) lowcostCallbackEvent.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------" + rhythm_sensitiv_echo_bean.toString());
                // Action 2 answers a query and moves the seek bar; action 0 confirms a set, toasts
                // and rebroadcasts the bar's current value.
                if (rhythm_sensitiv_echo_bean.action == 2) {//查询
                    indicatorSeekbarSpeed.setProgress(rhythm_sensitiv_echo_bean.value);
                } else if (rhythm_sensitiv_echo_bean.action == 0) {//设置
                    showToast(R.string.common_mix_122);
                    EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
                }
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + sensitiv.toString());
        // WiCom counterpart of the F7 case: cmd 2 reports the stored value, cmd 0 confirms a set
        // and rebroadcasts the bar's value.
        if (sensitiv.cmd == 2) {//查询
            indicatorSeekbarSpeed.setProgress(sensitiv.value);
        } else if (sensitiv.cmd == 0) {//设置
            showToast(R.string.common_mix_122);
            EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted results with a non-empty device_name change the shown name.
        if (Activity.RESULT_OK != resultCode) return;
        String dn = "";
        if (data != null) {
            dn = data.getStringExtra("device_name");
            if (!TextUtils.isEmpty(dn)) {
                mDeviceDto.setDeviceName(dn);
                tvDeviceName.setText(dn);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending Wi-Fi timeout so it cannot run after destruction, then dismisses and
        // releases the popup.
        super.onDestroy();
        mHandler.removeCallbacks(mWifiTimeoutRunnable);
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
