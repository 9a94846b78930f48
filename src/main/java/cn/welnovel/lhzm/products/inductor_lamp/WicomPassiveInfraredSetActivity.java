/*
 * Drives the settings screen of a sensor lamp device or group. init takes the current DeviceInfo
 * from MyApplication, shows or hides rows by connect model, product type and group state, and may
 * post a delayed firmware query on mHandler. onResume asks InductorLampWiComClient for the
 * sensitivity, alarm and push settings, and the EventBus subscribers turn those replies, Wi-Fi
 * replies, rename and upgrade events into row text or navigation. onViewClicked sends each row to
 * another screen; delete opens a popup whose confirm runs removeDevice, then getDeviceRelated
 * and/or removeRequest, which on server success clears local caches, posts RemoveDeviceEvent and
 * goes back. mHandler carries the Wi-Fi timeout and the firmware query, and onDestroy removes
 * both.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selsaria.espressif.BluManager;
import selsaria.espressif.wicom.bean.SMVM_MLO_SENSITIV;
import selsaria.espressif.wicom.color.SMVM_MLO_WIFI;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_SENSITIV_Event;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_WIFI_Event;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dialog.PopupWindowDialog;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomNetworkUpgradeActivity;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.InductorLampWiComClient;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.SMVM_MLO_PIR;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.event.WiComInductorLampEvent;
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
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.PromptUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.tourist.AutoSearchDeviceManage;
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
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc : 人体感应灯 设置界面
 */

public class WicomPassiveInfraredSetActivity extends BaseActivity {
    /**
     * Views below are injected by ButterKnife from activity_passive_infrared_wicom_set; initView
     * and init decide which of them are shown, based on the device kind and whether it is a group.
     */
    @BindView(R.id.lamp_setting_devicename)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    /**
     * While this guide overlay is visible, isCannotClick blocks every bound click except
     * tv_guide_next, so the user must pass the guide before using the page.
     */
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;

    /**
     * Read from the bundle key setting_guide in onGetBundle; when true initView shows the guide
     * overlay, and tv_guide_next passes the flag on to MirageSetActivity.
     */
    public boolean isGuide;

    /**
     * Device or group being edited, taken from MyApplication in init. Nearly every handler reads
     * it, so the screen assumes init found a device.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Members of a group, from the bundle key group_device_list_info. getQueryDeviceInfo picks an
     * online member from it and upgradeSuccess matches upgraded codes against it; when it is null
     * getQueryDeviceInfo asks MeshLightUtils instead.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * Device actually queried: the device itself, or one online member of a group. Season switch
     * parses its mesh address as a decimal int, or sends 0 while it is still null.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    private boolean isQueryDeviceInfo;

    @BindView(R.id.lamp_setting_auto_alarm)
    TextView lamp_setting_auto_alarm;
    @BindView(R.id.lamp_setting_distance)
    TextView lamp_setting_distance;
    @BindView(R.id.lamp_setting_msg_push)
    TextView lamp_setting_msg_push;

    /**
     * Handler on the thread that builds the activity, shared by the Wi-Fi timeout, the delayed
     * firmware query and the delayed closeBlu after removal.
     */
    private Handler mHandler = new Handler();
    /**
     * Fires 6000 ms after the Wi-Fi button if no SMVM_MLO_WIFI_Event has cancelled it; clearing
     * isOpCofingAction makes onDeviceConfigEvent ignore a reply that comes later.
     */
    private final Runnable wifiTimeoutRunnable = () -> {
        isOpCofingAction = false;
        dismissLoading();
        showToast(R.string.common_mix_137);
    };

    /**
     * Server API used to fetch device relations and to remove the device.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * True only from a Wi-Fi button tap until the reply or the timeout; onDeviceConfigEvent acts
     * only while it is set, so Wi-Fi events this screen did not ask for are dropped.
     */
    private boolean isOpCofingAction;
    private byte[] info_1, info_2, info_3;
    /**
     * Set in initInfo for product type 7, and for type 17 when SmartPanelUtil says the series is
     * not a common panel; in removeDevice it sends type 17 through getDeviceRelated before
     * removal.
     */
    private boolean isLPWDevice = false;
    private final static int READ_TIME_OUT = 6000;
    private int mReadCode;
    /**
     * From the bundle key upgradable; initView shows the update hint image only when it is true.
     */
    private boolean isNewFirmwareVersion;
    /**
     * Firmware info from the bundle key upgradable_info. When present it feeds the device info and
     * LPW upgrade screens; when absent initInfo may schedule a firmware query. upgradeSuccess
     * rewrites its version.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;

    /**
     * One handler for all bound rows; pairs of ids share a case because the layout offers two
     * views for the same action. Guest users (HomeUtil.isLogin false) are sent to registration
     * instead of push settings, rename, upgrade and group actions.
     */
    @OnClick({R.id.lamp_device_info_item, R.id.lamp_distance_item, R.id.lamp_msg_push_item, R.id.lamp_auto_alarm_item, R.id.rl_device_name_btn, R.id.lamp_device_name_item,
            R.id.lamp_setting_delete, R.id.remove_device_btn, R.id.lamp_device_upgrade_item, R.id.ll_device_update_btn, R.id.ll_configuration_guide,
            R.id.comfig_wifi_but, R.id.season_switch, R.id.config_details_btn, R.id.rl_remote, R.id.power_state, R.id.group_manage, R.id.lamp_group_item,
            R.id.rl_device_info_btn, R.id.mirage_set, R.id.novice_guidance, R.id.tv_guide_next})
    public void onViewClicked(View view) {

        // Returns early while the guide overlay covers the page, so during the guide only its next
        // button reacts.
        if (isCannotClick(view)) return;

        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_device_info_btn:
            case R.id.lamp_device_info_item://设备信息
                // Groups get the member info list; a single device gets its own info screen.
                if (mDeviceDto.isGroup()) {
                    startActivity(new Bundle(), DeviceInfoListActivity.class);
                } else {
                    Bundle mBundle = new Bundle();
                    // Version and serial are passed only when firmware info came in the bundle;
                    // otherwise the info screen receives an empty bundle.
                    if (mMeshLightDeviceInfo != null) {
                        mBundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                        mBundle.putString("serial_number", mMeshLightDeviceInfo.getSerialNumber());
                    }
                    startActivity(mBundle, MeshDeviceInfoActivity.class);
                }

                break;
            case R.id.lamp_distance_item://灵敏度距离设置
                startActivity(new Bundle(), PIRSensitiveDistanceSettingActivity.class);

                break;

            case R.id.lamp_msg_push_item://消息推送设置
                if (!HomeUtil.isLogin()) {//游客用户跳转到注册界面
                    startActivity(new Bundle(), GuideTouristRegisterActivity.class);
                } else {
                    startActivity(new Bundle(), PIRPushSettingActivity.class);
                }
                break;

            case R.id.lamp_auto_alarm_item:

                startActivity(new Bundle(), PIRAlarmSettingActivity.class);
                break;

            case R.id.lamp_device_name_item:
            case R.id.rl_device_name_btn://设备名字 || 房间名字

                if (!HomeUtil.isLogin()) {//游客用户跳转到注册界面
                    startActivity(new Bundle(), GuideTouristRegisterActivity.class);
                } else {
                    // A group is renamed as a room record: the name and small group code come from
                    // the group, the upper code from its room code, grade is 3, and the record
                    // goes to the room rename screen. A single device uses DeviceRenameActivity
                    // for a result, handled in onActivityResult.
                    if (mDeviceDto.isGroup()) {
                        bundle = new Bundle();
                        FamilyRoomInfo mRoomInfo = new FamilyRoomInfo();
                        mRoomInfo.setName(mDeviceDto.getDeviceName());
                        mRoomInfo.setCode(mDeviceDto.getSmallGroupCode());
                        mRoomInfo.setUpCode(mDeviceDto.getRoomCode());
                        mRoomInfo.setGrade(3);
                        bundle.putSerializable("family_room_info", mRoomInfo);
                        startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                    } else {
                        startForResult(1, DeviceRenameActivity.class);
                    }
                }
                break;

            case R.id.remove_device_btn:
            case R.id.lamp_setting_delete://删除设备

                // dialog is built only when init found a device, so it can be null here.
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            case R.id.ll_device_update_btn:
            case R.id.lamp_device_upgrade_item://设备升级

                if (!HomeUtil.isLogin()) {//游客用户跳转到注册界面
                    startActivity(new Bundle(), GuideTouristRegisterActivity.class);
                } else {
                    if (mDeviceDto != null) {
                        if (mDeviceDto.isGroup()) {
                            startActivity(new Bundle(), PIRDeviceUpgradeListActivity.class);
                        } else {
                            // LPW devices go to the mesh firmware screen with the device and, if
                            // known, its firmware info; others go to the Wi-Com network upgrade
                            // screen with the version string from the launching intent.
                            if (HomeUtil.isLPWDevice(mDeviceDto)) {
                                bundle = new Bundle();
                                bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                                if (mMeshLightDeviceInfo != null) {
                                    bundle.putSerializable("bundle_key_firmware_info", mMeshLightDeviceInfo);
                                }
                                startActivity(bundle, MeshFirmwareUpdateActivity.class);
                            } else {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("device_version", mDeviceVersion);
                                startActivity(mBundle,DownLightWicomNetworkUpgradeActivity.class);
                            }
                        }
                    }
                }
                break;

            case R.id.ll_configuration_guide:
                //配置指南
                bundle = new Bundle();
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;

            case R.id.comfig_wifi_but:
                // The flag and timeout are set before the request so that a quick reply is
                // accepted and a missing reply ends the loading after 6000 ms.
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(wifiTimeoutRunnable, 6000);
                //获取Wi-Fi信息
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;

            case R.id.config_details_btn:
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.rl_remote://遥控器设置
                if (mDeviceDto.isGroup()) {
                    startActivity(new Bundle(), RemoteSettingListActivity.class);
                } else {
                    startActivity(new Bundle(), RemoteSettingActivity.class);
                }

                break;
            case R.id.power_state:
                //上电状态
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
            case R.id.season_switch:
                //季节设置
                SeasonSwitchActivity.startActivity(this, mDeviceDto, mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;

            case R.id.group_manage:
            case R.id.lamp_group_item:
                if (!HomeUtil.isLogin()) {//游客用户跳转到注册界面
                    startActivity(new Bundle(), GuideTouristRegisterActivity.class);
                } else {
                    if (mDeviceDto.isGroup()) {
                        MeshLightGroupManageActivity.startActivity(WicomPassiveInfraredSetActivity.this, mDeviceDto);

                    } else {
                        // Single devices open group creation with their own code and 102 as the
                        // last argument; groups open group management.
                        MeshLightCreateGroupOrAddDeviceActivity.startActivity(WicomPassiveInfraredSetActivity.this, mDeviceDto,
                                mDeviceDto.getDeviceCode(), 102);
                    }
                }
                break;

            case R.id.novice_guidance:
                Intent intent = new Intent();
                // Returns result code 4 with an empty intent to the caller, then closes this
                // screen through AppManager.
                setResult(4, intent);
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_guide_next:
                // Ends the guide on this page by restoring the mirage row text and arrow hidden in
                // initView and removing the overlay, then opens MirageSetActivity with the guide
                // flag and the device.
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle = new Bundle();
                bundle.putBoolean("setting_guide",isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            case R.id.mirage_set:
                bundle = new Bundle();
                // Groups open the group mirage screen with an empty bundle; a single device passes
                // itself under device_info.
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            default:
                break;
        }
    }


    /**
     * initView and initInfo read fields filled in onGetBundle and run only for a non-null device;
     * the loading indicator is dismissed here even if none was shown.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter MeshLightSetActivity class");
        setTitle(R.string.safe029);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        mDeviceVersion = getIntent().getStringExtra("device_version");
        if (mDeviceDto != null) {
            initView();
            initInfo();
            initDeletePopupWindow();
        }
        dismissLoading();
        LKLog.debug("test_red_point => " + WicomInductorLampActivity.hasDeviceThatNeedToBeUpgrade);
        // The red version label follows WicomInductorLampActivity's static
        // hasDeviceThatNeedToBeUpgrade flag, set elsewhere, not this screen's own firmware info.
        if (WicomInductorLampActivity.hasDeviceThatNeedToBeUpgrade) {
            ((TextView) findViewById(R.id.lamp_setting_device_version)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.lamp_setting_device_version)).setVisibility(View.GONE);
        }
        // The text delete row is hidden for groups, matching removeDeviceBtn in initView, so a
        // group can only be deleted through whatever other path the app offers.
        if (mDeviceDto != null) {
            if (mDeviceDto.isGroup()) {
                ((TextView) findViewById(R.id.lamp_setting_delete)).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.lamp_setting_delete)).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Missing keys leave the list and firmware info null and both flags false.
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide=bundle.getBoolean("setting_guide",false);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_passive_infrared_wicom_set;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mDeviceDto == null) return;
        // Re-reads the three sensor settings each time the screen returns, so values changed on
        // the sub-screens show up; replies arrive as WiComInductorLampEvent and are handled in
        // onInductorLampWiComCallback.
        InductorLampWiComClient.getInstance().readSensitive(mDeviceDto.getDeviceMac());
        InductorLampWiComClient.getInstance().readAlarmSetting(mDeviceDto.getDeviceMac());
        InductorLampWiComClient.getInstance().readPushSetting(mDeviceDto.getDeviceMac());
    }

    /**
     * 收到设置相关内容的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInductorLampWiComCallback(WiComInductorLampEvent event) {
        LKLog.debug("lk_dev_wicom_pir --- onInductorLampWiComCallback -- " + event.toString());
        // Events without a PIR payload are ignored; only commands 8, 10 and 6 update a row, and
        // any other command leaves the page unchanged.
        SMVM_MLO_PIR smvm_mlo_pir = event.smvm_mlo_pir;
        if (smvm_mlo_pir != null) {
            switch (smvm_mlo_pir.cmd) {
                case 8: {//读取人体感应灵敏度

                    LKLog.debug("lk_dev_wicom_pir_log --- MLO_SUBCMD_PL_THR_GET --> ");

                    // Only thresholds -1, -2 and -3 map to a label; any other value keeps the text
                    // already shown.
                    if (smvm_mlo_pir.pir_threshold_config_t.thr == -1) {
                        lamp_setting_distance.setText(getResources().getString(R.string.Induction_lamp_040));
                    } else if (smvm_mlo_pir.pir_threshold_config_t.thr == -2) {
                        lamp_setting_distance.setText(getResources().getString(R.string.Induction_lamp_039));
                    } else if (smvm_mlo_pir.pir_threshold_config_t.thr == -3) {
                        lamp_setting_distance.setText(getResources().getString(R.string.Induction_lamp_038));
                    }
                }
                break;
                case 10: {//读取消息推送状态
                    LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_onInductorLampWiComCallback -- " + event.toString());
                    // The schedule byte becomes an 8-character bit string and only four patterns
                    // are matched: a leading 1 followed by zeros selects common_mix_485, a leading
                    // 0 followed by zeros selects common_mix_486, and the last bit is ignored.
                    // Example: 10000001 shows common_mix_485, while 11000000 matches nothing and
                    // keeps the old text.
                    String mSchedule = ByteUtil.byte2bits(smvm_mlo_pir.pir_push_config_t.sche);
                    LKLog.debug("lk_dev_wicom_pir_pir_push_config_t_updateStateForView -- schedule --> " + mSchedule);
                    if ("10000000".equals(mSchedule) || "10000001".equals(mSchedule)) {
                        lamp_setting_msg_push.setText(getResources().getString(R.string.common_mix_485));
                    } else if ("00000000".equals(mSchedule) || "00000001".equals(mSchedule)) {
                        lamp_setting_msg_push.setText(getResources().getString(R.string.common_mix_486));
                    }
                }
                break;
                case 6: {//读取自动报警设置
                    LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_onInductorLampWiComCallback -- " + event.toString());
                    // Same bit-string rule as the push row above, applied to the alarm config's
                    // schedule byte.
                    String mSchedule = ByteUtil.byte2bits(smvm_mlo_pir.pir_alarm_config_t.sche);
                    LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_updateStateForView -- schedule --> " + mSchedule);
                    if ("10000000".equals(mSchedule) || "10000001".equals(mSchedule)) {
                        lamp_setting_auto_alarm.setText(getResources().getString(R.string.common_mix_485));
                    } else if ("00000000".equals(mSchedule) || "00000001".equals(mSchedule)) {
                        lamp_setting_auto_alarm.setText(getResources().getString(R.string.common_mix_486));
                    }
                }
                break;
            }
        }
    }

    /**
     * Version from the launching intent's device_version extra, forwarded to the Wi-Com network
     * upgrade screen; init replaces the empty default and sets null if the extra is missing.
     */
    String mDeviceVersion = "";
    /**
     * Posted by delayedGetFirmwareData. It first resolves mQueryDeviceInfo, which the season
     * switch also reads, then asks MiniLightBeltClient for device info.
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryDeviceInfo = true;
            getQueryDeviceInfo();
            getDeviceMeshInfo(mQueryDeviceInfo);
        }
    };

    /**
     * Group state picks the group label and hides the remove button. Wi-Com lamps also get the
     * upgrade and configuration guide rows; when HomeUtil reports neither a remote nor a panel the
     * remote row shows, and single devices get the Wi-Fi button as well.
     */
    private void initView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        powerState.setVisibility(View.VISIBLE);
        tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
        groupManage.setVisibility(View.VISIBLE);
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
            LKLog.debug("come here 2 of layer");
            llDeviceUpdateBtn.setVisibility(View.VISIBLE);
            mLlConfigurationGuide.setVisibility(View.VISIBLE);
            if (!HomeUtil.isRemote(mDeviceDto.getProductType()) && !HomeUtil.isPanel(mDeviceDto.getProductType())) {
                rlRemote.setVisibility(View.VISIBLE);
                if (!mDeviceDto.isGroup()) {
                    comfigWifiBut.setVisibility(View.VISIBLE);
                }
            }
        }
        // In guide mode the mirage row's text and arrow are hidden while the overlay is shown;
        // tv_guide_next restores them.
        if (isGuide){
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
        showMusicRhythmUI();
    }


    /**
     * Only non-Wi-Com pro lamps are checked here; a missing database record or an empty version
     * returns with the rhythm row as it was.
     */
    private void showMusicRhythmUI() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            if (!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) return;
                int swVersion = Integer.parseInt(commonLightInfo.getDeviceVersion().replace(".", "").replace("v", "").replace("V", ""));
                // The rhythm row stays visible only for series 25 from 1028 or series 27 from
                // 1033; any other series, or a lower version, hides it.
                if (!((mDeviceDto.getSeriesCategory() == 25 && swVersion >= 1028) ||
                        (mDeviceDto.getSeriesCategory() == 27 && swVersion >= 1033))) {
                    rlMusicRhythm.setVisibility(View.GONE);
                }
            }
        } else if (HomeUtil.isDownLight(mDeviceDto.getProductType())) {
            HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        }
    }

    /**
     * Marks product 7 and non-common series of type 17 as LPW and does nothing else for them. For
     * the rest, the config details row shows when HomeUtil allows binding, and a firmware query is
     * scheduled only when no firmware info came in the bundle and the device is not a non-Wi-Com
     * pro lamp.
     */
    private void initInfo() {
        try {
            int productType = mDeviceDto.getProductType();
            if (productType == 7) {//遥控器
                isLPWDevice = true;
            } else if (productType == 17 && !SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                isLPWDevice = true;
            } else {
                if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
                    configDetailsBtn.setVisibility(View.VISIBLE);
                }
                if (mMeshLightDeviceInfo == null
                        && (!HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                        || HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()))) {
                    // Bluetooth lamps first clear the PanelClient queue and wait 3000 ms; others
                    // use delay 0, which still posts the query so it runs after init returns.
                    if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                        PanelClient.getInstance().clearQueue();
                        delayedGetFirmwareData(3000);
                    } else {
                        delayedGetFirmwareData(0);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is only printed; the remaining steps are skipped but the screen still
            // opens.
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading indicator with 6000 as its argument, then posts the query; onDestroy
     * removes the runnable if it has not run yet.
     */
    private void delayedGetFirmwareData(long delay) {
        showLoading(6000);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, delay);
    }

    /**
     * For a group with a member list, takes the first member online directly or through a gateway;
     * if none is online, mQueryDeviceInfo keeps its previous value, possibly null. Without a list
     * it asks MeshLightUtils for an online member by small group code. A single device is its own
     * target.
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo() {
        if (mDeviceDto.isGroup()) {//获取组内在线的设备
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
     * Delete confirmation popup, built in initDeletePopupWindow only when a device exists and
     * dismissed and destroyed in onDestroy.
     */
    private PopupWindowDialog dialog;

    private void initDeletePopupWindow() {
        dialog = new PopupWindowDialog(this);
        dialog.setPopupWindowClickListener(new PopupWindowDialog.onPopupWindowClickListener() {
            //自定义监听类
            @Override
            public void cancelClick() {
            }

            @Override
            public void deleteClick() {
                // removeDevice only starts the removal. The local flags are reset once the
                // removal succeeds.
                removeDevice();
            }
        });
    }

    /**
     * Runs after a removal, on both the guest path and server success. It clears the Wi-Fi config
     * dialog flag and the stored sensitivity for the device code, sets
     * WicomInductorLampActivity.isDeviceRemoved, and stores false in Hawk under
     * has_uploaded_version plus the MAC.
     */
    private void clearLocalDeviceData() {
        CommonCenterDialog9.cleanShowingWifiConfigFlag(mDeviceDto.getDeviceCode());
        SPConfig.clearSensitiveValue(mDeviceDto.getDeviceCode());
        WicomInductorLampActivity.isDeviceRemoved = true;
        String has_uploaded_version_mac = "has_uploaded_version" + mDeviceDto.getDeviceMac();
        LKLog.debug("has_uploaded_version deleted ===> " + has_uploaded_version_mac);
        Hawk.put(has_uploaded_version_mac, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Acts only when this screen asked and is in front (isFront comes from BaseActivity); the
        // flag is cleared first so a second event is ignored.
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            // removeCallbacksAndMessages(null) drops every pending runnable on mHandler: the
            // timeout, and also a pending firmware query or closeBlu.
            mHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
            Bundle bundle = new Bundle();
            // With no saved SSID and password pairs the user enters Wi-Fi by hand at index 0;
            // otherwise the saved network list screen opens.
            if (ssidPaw == null || ssidPaw.isEmpty()) {
                //空就手动选择
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            } else {
                startActivity(null, ConfigWifiListActivity.class);
            }
        }
    }

    public boolean isCannotClick(View view) {
        boolean isCannot = false;
        if (llProGuidePage.getVisibility() == View.VISIBLE && view.getId()!=R.id.tv_guide_next) {
            isCannot = true;
        }
        return isCannot;
    }

    private void removeDevice() {
        // Guests make no server call: the device is deleted from the auto-search list by serial,
        // RemoveDeviceEvent is posted, local data is cleared and the screen goes back.
        if (!HomeUtil.isLogin()) {
            LKLog.debug("pir_removeDevice = 0");
            dismissLoading();
            AutoSearchDeviceManage.getInstance(mContext).deleteAddedDevice(mDeviceDto.getSerialNum(), false, null);
            EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
            clearLocalDeviceData();
            onBackPressed();
            return;
        }
        // The loading indicator stays until removeRequest or getDeviceRelated finishes or fails.
        // Type 7 and LPW type-17 devices fetch relations first; other type-17 Wi-Com devices clear
        // panel switch data; everything else calls removeRequest directly.
        showLoading();
        LKLog.debug("pir_removeDevice = 1");
        switch (mDeviceDto.getProductType()) {

            case 17: {
                if (isLPWDevice) {
                    LKLog.debug("pir_removeDevice = 4");
                    getDeviceRelated();
                    LKLog.debug("pir_removeDevice = 5");
                } else {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        PanelSwitchClient.getInstance().clearData(mDeviceDto.getDeviceMac());

                    }
                    LKLog.debug("pir_removeDevice = 6");
                    removeRequest();
                    LKLog.debug("pir_removeDevice = 7");
                }
                break;
            }
            case 7://遥控器
                LKLog.debug("pir_removeDevice = 2");
                getDeviceRelated();
                LKLog.debug("pir_removeDevice = 3");
                break;
            default: {
                LKLog.debug("pir_removeDevice = 8");
                removeRequest();

                LKLog.debug("pir_removeDevice = 9");
            }
        }

    }

    private void getDeviceRelated() {
        // On success the device's panel relations are removed through SmartPanelUtil, and then
        // removeRequest runs. On failure the loading is hidden and the error code is shown, unless
        // the activity is finishing.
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

    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        // Without a current family room, removal stops after the loading indicator is hidden, with
        // no message and no server call.
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }

        // On success the cleanup for the device kind runs first, then the shared cache, preference
        // and database entries are cleared, RemoveDeviceEvent is posted, local data is cleared,
        // DownLightWicomActivity is finished and this screen goes back.
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                dismissLoading();
                showToast(R.string.common_group_045);
                // Branches are tried in order and only the first match runs, so a pro lamp never
                // reaches the remote, strip, Bluetooth, Sigmesh or Wi-Com branches; a non-Wi-Com
                // pro lamp without a MAC gets no device call.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    } else if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                        MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                        // closeBlu runs 1000 ms after the unbind call.
                        mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000);
                    }
                } else if (mDeviceDto.getProductType() == 7) {//移除遥控器
                    // Remote removal passes the transformed mesh address and the device and
                    // gateway online states.
                    PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                            true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

                } else if (mDeviceDto.getProductType() == 8) {//移除灯带
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);

                } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                    // Bluetooth lamps get two gateway calls with the same transformed address and
                    // online states: deleteDeviceConfigure, then eliminateDeviceMesh.
                    GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                            mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                            mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                    SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                    SigmeshUtils.uploadSigmeshConfig(null);
                } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                }
                // Every key is built from the device code; the rgb list preference is set to
                // false, not removed.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                clearLocalDeviceData();
                AppManager.getAppManager().finishActivity(DownLightWicomActivity.class);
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

    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        MiniLightBeltClient.getInstance().getDeviceInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceRenameEvent) {
        // Null events or empty names are ignored; otherwise both the shared device object and the
        // title get the new name.
        if (deviceRenameEvent != null) {
            if (!TextUtils.isEmpty(deviceRenameEvent.getDeviceName())) {
                mDeviceDto.setDeviceName(deviceRenameEvent.getDeviceName());
                tvDeviceName.setText(deviceRenameEvent.getDeviceName());
            }
        }
    }

    /**
     * 监听设备升级成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        // Only successful upgrades that carry a device count. For a group with a member list, the
        // hint hides if the upgraded code is a member, and the method returns without touching the
        // version.
        if (event.isUpgradeState() && deviceInfo != null) {
            if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo mInfo : mGroupDeviceList) {
                    if (mInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                        hintUpdateImg.setVisibility(View.GONE);
                        break;
                    }
                }
                return;
            }
            if (mDeviceDto != null && mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                hintUpdateImg.setVisibility(View.GONE);
                String v = event.getVersion().replace(".", "");
                if (mMeshLightDeviceInfo != null) {
                    mMeshLightDeviceInfo.setDeviceVersion("V" + v);
                }
            }
        }
    }

    /**
     * 收到设置相关内容的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event sensitivEvent) {
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = sensitivEvent.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mlo_sensitiv.toString());
        // Command 2 moves the seek bar to the reported value; command 0 shows common_mix_122 and
        // posts the bar's current progress as SetRhythmSensitivEvent. Other commands are ignored.
        if (smvm_mlo_sensitiv.cmd == 2) {
            indicatorSeekbarSpeed.setProgress(smvm_mlo_sensitiv.value);
        } else if (smvm_mlo_sensitiv.cmd == 0) {
            showToast(R.string.common_mix_122);
            EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
        }
    }

    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    /**
     * Only the release of the thumb sends a value: Wi-Com lamps receive it addressed by MAC,
     * others through MiniLightBeltClient without an address.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with a non-empty device_name is applied, whatever the request code, so it
        // covers the rename started with code 1.
        if (resultCode == RESULT_OK) {
            if (data == null) return;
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
        // The delayed closeBlu of a removal is left to run.
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(wifiTimeoutRunnable);
        // The popup is dismissed and destroyed only if init created it.
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
