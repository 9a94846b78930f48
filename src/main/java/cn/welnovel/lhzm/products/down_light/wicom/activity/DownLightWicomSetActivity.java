/*
 * Backs the settings screen for a light or light group taken from the application's current
 * device. It shows or hides rows by product type, connect model and group status, and routes each
 * row tap to another screen or a device command. At start it may ask the light for its firmware
 * version through MiniLightBeltClient. The reply arrives as an EventBus event and is written to
 * the database; if the user tapped the update row before the version was known, the reply also
 * opens the upgrade screen. Boolean flags set before each request and cleared by the matching
 * event let this screen ignore the same events when other screens trigger them, and a timeout ends
 * the loading state when no reply comes. Removing a device can first clear panel links, then
 * deletes it on the server and wipes local caches, database rows and connections before closing
 * this screen and DownLightWicomActivity.
 */
package cn.welnovel.lhzm.products.down_light.wicom.activity;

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
 * Reads the device itself from MyApplication rather than from the bundle. The bundle only supplies
 * group members, firmware info, the upgrade badge flag and the guide flag, all taken in
 * onGetBundle.
 */
public class DownLightWicomSetActivity extends BaseActivity {
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    /**
     * 遥控器
     */
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    /**
     * Music sensitivity slider: releasing it sends the value to the light, and a device report
     * with cmd 2 moves it to the reported value.
     */
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;

    /**
     * Group members passed in by the caller; when this is null, group queries fall back to
     * MeshLightUtils to find an online member.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * When true, the guide page covers the screen and isCannotClick blocks every row except the
     * next-step button.
     */
    public boolean isGuide;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private PopupWindowDialog dialog;
    /**
     * Firmware version and serial, from the bundle or from the latest device-info reply; while
     * null, a non-LPW single device re-reads its firmware before the update row can go on.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    /**
     * Only decides whether the update badge shows at start; a matching FirmwareUpgradeEvent hides
     * the badge later.
     */
    private boolean isNewFirmwareVersion;
    /**
     * Device whose mesh address is used for queries: the device itself, or for a group the first
     * online member. It stays null until the delayed firmware read has run, and in that case the
     * season switch row passes address 0.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    private int mReadCode;
    /**
     * Posts the firmware read and the Wi-Fi timeout on the main thread. onDestroy removes those
     * two runnables, but not the delayed Bluetooth close posted after a removal, so that close
     * still runs.
     */
    private Handler mHandler = new Handler();
    /**
     * Set when the Wi-Fi row starts a query and cleared by the reply or by the timeout, so only
     * the Wi-Fi reply this screen asked for opens a configuration screen.
     */
    private boolean isOpCofingAction;
    private byte[] info_1, info_2, info_3;
    /**
     * Milliseconds used both as the loading timeout for a firmware read and as the delay before
     * wifiTimeoutRunnable gives up on a Wi-Fi reply.
     */
    private static final int READ_TIME_OUT = 6000;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Set by initInfo for product type 7, and for type 17 when SmartPanelUtil says the device is
     * not a common panel. Such devices skip the startup firmware read, can open the update screen
     * without firmware info, and are unlinked from panels before server removal.
     */
    private  boolean isLPWDevice = false;
    /**
     * Gate for onLightEvent: true only between sending a device-info request and handling its
     * reply, because requests from other screens produce the same event.
     */
    private boolean readFirmwareData;
    /**
     * Remembers that the update row started the firmware read, so onLightEvent goes on to the
     * upgrade screen instead of only storing the version.
     */
    private boolean isUpgradeClick;
    /**
     * Runs READ_TIME_OUT ms after a Wi-Fi query that got no reply. It clears the flag so a late
     * reply is ignored, ends the loading and shows a toast.
     */
    private final Runnable wifiTimeoutRunnable = () -> {
        isOpCofingAction = false;
        dismissLoading();
        showToast(R.string.common_mix_137);
    };
    @Override
    protected int getViewId() {
        return R.layout.activity_downlight_wicom_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Keys must match what the launching screen put in. A missing upgradable or setting_guide
        // key reads as false, and a missing object stays null.
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe029);
        // Every setup step depends on this device; when it is null nothing is set up, and
        // onViewClicked returns before any action.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            initView();
            initInfo();
            initDeletePopupWindow();
        }
    }

    /**
     * Shows rows by device kind. Removal is hidden for groups, and the group row text switches
     * between creating a group and managing one. Wicom-model lamps get the update and guide rows,
     * plus the remote row and, for single devices, the Wi-Fi row, unless the product is itself a
     * remote or a panel.
     */
    private void initView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        powerState.setVisibility(View.VISIBLE);
        tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
        groupManage.setVisibility(View.VISIBLE);
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            llDeviceUpdateBtn.setVisibility(View.VISIBLE);
            mLlConfigurationGuide.setVisibility(View.VISIBLE);
            if (!HomeUtil.isRemote(mDeviceDto.getProductType())&&!HomeUtil.isPanel(mDeviceDto.getProductType())) {
                rlRemote.setVisibility(View.VISIBLE);
                if(!mDeviceDto.isGroup()) {
                    comfigWifiBut.setVisibility(View.VISIBLE);
                }
            }
        }
        // In guide mode the mirage row's label and arrow are hidden behind the guide page until
        // tv_guide_next restores them.
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
        showMusicRhythmUI();
        indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
    }

    private void showMusicRhythmUI() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            if (!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) {
                    String deviceVersion = commonLightInfo.getDeviceVersion();
                    // Any character other than a digit that is left after these replacements makes
                    // parseInt throw.
                    int deviceVersionInt = Integer.parseInt(deviceVersion.replace(".", "").replace("v", "").replace("V", ""));
                  if(!((mDeviceDto.getSeriesCategory()==25&&deviceVersionInt >=1028)||(mDeviceDto.getSeriesCategory()==27&&deviceVersionInt >=1033))){
                      rlMusicRhythm.setVisibility(View.GONE);
                  }

                }
            }
        }else  if(HomeUtil.isDownLight(mDeviceDto.getProductType())){
            HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        }

    }

    /**
     * Marks LPW devices and decides whether to read firmware at start. Type 7 and non-common
     * type-17 panels stop after setting the flag, while common type-17 panels have no break and
     * fall through into default with every other type.
     */
    private void initInfo() {
        switch (mDeviceDto.getProductType()) {
            case 7:
                isLPWDevice = true;
                break;
            case 17:
                if(!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())){
                    isLPWDevice = true;
                    break;
                }
            default:
                // Shows the binding details row for models that can be bound to a remote or panel.
                // The read is then skipped when firmware info came with the bundle, or when the
                // device is a pro lamp that is not Wicom-model.
                if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(),
                        mDeviceDto.getProductType())) {//面板遥控器
                    configDetailsBtn.setVisibility(View.VISIBLE);
                }

                if (mMeshLightDeviceInfo != null) {
                    break;
                }
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        break;
                    }
                }

                // Bluetooth lamps first have the PanelClient queue cleared and wait 3000 ms before
                // the read; other devices post the read with no delay.
                if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                    PanelClient.getInstance().clearQueue();
                    delayedGetFirmwareData(3000);
                }  else {
                    delayedGetFirmwareData(0);
                }
                break;
        }
    }


    /**
     * Shows loading with READ_TIME_OUT and posts delayGetFirmwareDataRunnable after the given
     * delay. Posting again while one is pending makes the read run twice.
     */
    private void delayedGetFirmwareData(long time) {
        showLoading(READ_TIME_OUT);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, time);
    }


    /**
     * Picks the device to query and keeps it in mQueryDeviceInfo for the season switch row. For a
     * group with a member list, the first member online either directly or through its gateway
     * wins. If no member is online, the field keeps its previous value, which may be null.
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo() {
        // 分组查询第一个在线的设备信息
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDeviceList) {
                    if (deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()) {
                        mQueryDeviceInfo = deviceInfo;
                        break;
                    }
                }
            } else {
                // With no member list passed in, the online member is looked up by the group's
                // small group code.
                mQueryDeviceInfo = MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
            }
        } else {
            mQueryDeviceInfo = mDeviceDto;
        }
        return mQueryDeviceInfo;
    }

    /**
     * Runs on the main thread after the delay. getDeviceMeshInfo sets readFirmwareData and sends
     * the device-info request, whose reply is handled in onLightEvent.
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };

    /**
     * The popup's delete action starts removeDevice; cancel does nothing here.
     */
    private void initDeletePopupWindow() {
        dialog = new PopupWindowDialog(DownLightWicomSetActivity.this);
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

    @OnClick({R.id.config_details_btn, R.id.rl_device_name_btn, R.id.group_manage
            , R.id.power_state, R.id.mirage_set, R.id.season_switch, R.id.ll_configuration_guide
            , R.id.ll_device_update_btn, R.id.rl_device_info_btn,
              R.id.novice_guidance, R.id.remove_device_btn, R.id.tv_guide_next, R.id.rl_remote, R.id.comfig_wifi_but})
    public void onViewClicked(View view)
    {
        // Every tap first passes the guide-page block and the null-device check. The rename,
        // group, binding details, update and Wi-Fi rows send a user who is not logged in to a
        // register or guide page instead.
        if (isCannotClick(view)) {
            return;
        }
        if (mDeviceDto == null) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.config_details_btn://面板遥控器绑定配置详情
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(this);
                    return;
                }
                startActivity(MeshLightConfigDetailsActivity.class);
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
            case R.id.rl_device_name_btn:
                if (!HomeUtil.isLogin()) {
                    startActivity(bundle, GuideTouristRegisterActivity.class);
                    return;
                }
                if (mDeviceDto.isGroup()) {//分组
                    FamilyRoomInfo familyRoomInfo = new FamilyRoomInfo();
                    familyRoomInfo.setName(mDeviceDto.getDeviceName());
                    familyRoomInfo.setCode(mDeviceDto.getSmallGroupCode());
                    familyRoomInfo.setUpCode(mDeviceDto.getRoomCode());
                    familyRoomInfo.setGrade(3);
                    bundle.putSerializable("family_room_info", familyRoomInfo);
                    startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                } else {
                    // Request code 1; the new name comes back through onActivityResult, and a
                    // DeviceRenameEvent can also update it.
                    startForResult(1, DeviceRenameActivity.class);
                }
                break;
            case R.id.group_manage: // 创建新组
                if (!HomeUtil.isLogin()) {
                    startActivity(bundle, GuideTouristRegisterActivity.class);
                    return;
                }
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    // When this returns true, given the device's collect code count, the tap ends
                    // without opening the group screen.
                    if (MeshLightUtils.createGroupMaxShowDialog(mContext
                            , mDeviceDto.getConnectModel(), mDeviceDto.getCollectCodeList().size())) {
                        return;
                    }
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                }
                break;
            case R.id.power_state://上电状态
                // Pro lamps choose the screen by WiCom model. Other lamps use the Sigmesh screen
                // for Sigmesh, Sigmesh-Wi-Fi or WiCom models, and the common screen for the rest.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    } else {
                        startActivity(null, MiniLightPowerStateActivity.class);
                    }
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    startActivity(null, SigmeshLightPowerStateActivity.class);
                } else {
                    startActivity(null, CommonLightPowerStateActivity.class);
                }
                break;

            case R.id.mirage_set://幻彩设置
                // Groups open the group mirage screen with an empty bundle; single devices pass
                // themselves as device_info.
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;

            case R.id.season_switch://（四季轮换）
                SeasonSwitchActivity.startActivity(this, mDeviceDto,
                        mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;

            case R.id.ll_configuration_guide://配置指引
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;

            case R.id.ll_device_update_btn://设备更新
                if (!HomeUtil.isLogin()) {
                    startActivity(bundle, GuideTouristRegisterActivity.class);
                    return;
                }
                if (mDeviceDto != null) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, DownLightWicomUpgradeListActivity.class);
                    } else {
                        // Without firmware info a non-LPW single device cannot open an upgrade
                        // screen yet. The tap shows a toast, sets isUpgradeClick and starts a
                        // read, and onLightEvent opens the same screen once the version arrives.
                        if (!isLPWDevice&&mMeshLightDeviceInfo == null) {
                            showToast(R.string.common_mix_337);
                            isUpgradeClick = true;
                            delayedGetFirmwareData(0);
                            return;
                        }
                        // This uses HomeUtil.isLPWDevice, not the isLPWDevice field set in
                        // initInfo. The LPW path passes the whole device and any firmware info;
                        // the other path passes the version and mesh id strings.
                        if (HomeUtil.isLPWDevice(mDeviceDto)) {//进度升级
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

                            startActivity(bundle, DownLightWicomNetworkUpgradeActivity.class);
                        }

                    }
                }
                break;

            case R.id.novice_guidance:
                // Returns result code 4 with an empty intent to the caller and closes this screen.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;

            case R.id.remove_device_btn:   // 删除按钮
                if (dialog != null) dialog.showPop(view);
                break;
            case R.id.tv_guide_next://向导操作下一步
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                // Passes the guide flag and the device to MirageSetActivity; the guide page is
                // already hidden, so later taps here are no longer blocked.
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            case R.id.rl_remote://遥控器设置
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;
            case R.id.comfig_wifi_but://配置Wi-Fi
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(mContext);
                    return;
                }
                // Marks the query as this screen's own and arms the timeout before asking the
                // light for its Wi-Fi data. Whichever comes first, onDeviceConfigEvent or
                // wifiTimeoutRunnable, clears the flag.
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(wifiTimeoutRunnable, READ_TIME_OUT);

                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());

                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            mHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
            Bundle bundle = new Bundle();
            if (ssidPaw == null || ssidPaw.isEmpty()) {
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            } else {
                startActivity(null, ConfigWifiListActivity.class);

            }

        }

    }


    /**
     * True while the guide page is visible and the view is anything but the next-step button, so
     * onViewClicked ignores those taps.
     */
    public boolean isCannotClick(View view) {
        return llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next;
    }

    // 删除本地设备数据,如果已登录,删除云端数据
    private void removeDevice() {
        // A user who is not logged in only clears local flags, posts a RemoveDeviceEvent with code
        // and serial, and closes. A logged-in user goes through the server, with type 7 and LPW
        // type-17 devices first unlinked from panels by getDeviceRelated. The loading shown here
        // is ended by removeRequest or by the failure callbacks.
        if (!HomeUtil.isLogin()) {
            CommonCenterDialog9.cleanShowingWifiConfigFlag(mDeviceDto.getDeviceCode());
            SPConfig.clearSensitiveValue(mDeviceDto.getDeviceCode());
            EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode(), mDeviceDto.getSerialNum()));
            AppManager.getAppManager().finishActivity(DownLightWicomActivity.class);
            onBackPressed();
            return;
        }
        showLoading();
        switch (mDeviceDto.getProductType()) {
            case 7:
                getDeviceRelated();
                break;
            case 17:
                if(isLPWDevice){
                    getDeviceRelated();
                }else{
                    if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
                        // Non-LPW Wicom-model type-17 devices also have their PanelSwitchClient
                        // data cleared before the server request.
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

    private void getDeviceRelated() {
        // On success the device's remote and panel links are removed before removeRequest. On
        // failure the removal stops with a toast for the error code; that toast is skipped when
        // the screen is already finishing.
        mDeviceApi.getDeviceRelated(mDeviceDto.getDeviceCode()).enqueue(new CallBack<DeviceRelatedInfo>() {
            @Override
            public void success(DeviceRelatedInfo response) {
                Logger.d("--response = " + response);
                //遥控器,智能面板删除遥控器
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
     * Without a current family room the loading ends and nothing is sent, with no message. On
     * success, device-specific cleanup runs only in the first matching branch, so a pro lamp never
     * reaches the type 7, type 8, Bluetooth or Sigmesh branches. After that, the shared cache,
     * preference, database and event steps always run before both screens close.
     */
    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        if (familyRoomInfo == null) {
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
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    } else {
                        if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                            MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                            // Closes the Bluetooth link one second after unbinding. The lambda is
                            // not removed in onDestroy, so it still runs after this screen closes
                            // right below.
                            mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000);
                        }
                    }
                } else if (mDeviceDto.getProductType() == 7) {
                    //删除对应的遥控器配置信息
                    PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true,
                            mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (mDeviceDto.getProductType() == 8) {
                    //删除灯带对应的配置信息
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(
                            mDeviceDto.getDeviceCode(), mDeviceApi
                    );
                } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                    //蓝牙设备,删除对应的配置信息
                    GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                            mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    //删除mesh网络里面的节点
                    GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(),
                            mDeviceDto.isGatewayOnLine());
                } else  if(HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())){
                    //删除mesh网络里面的节点
                    SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                    SigmeshUtils.uploadSigmeshConfig(null);
                } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                }


                //删除Cache数据
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                // Stores false under the per-device key rather than removing the key.
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // Unlike the not-logged-in path, this event carries only the device code.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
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

    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo mQueryDeviceInfo) {
        // Sets the gate before sending, so onLightEvent accepts the reply. The request goes
        // through MiniLightBeltClient for every device kind.
        readFirmwareData = true;
        MiniLightBeltClient.getInstance().getDeviceInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Renames made elsewhere update both the held device and the name row; an empty name is
        // ignored.
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    /**
     * 固件更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent upgradeEvent) {
        // Hides the update badge when a successful upgrade matches this screen: for a group, any
        // member with the same device code; for a single device, the same code. For a single
        // device the stored version is also rewritten from the event, so "1.0.3" becomes "V103". A
        // group with a null member list falls through to the single-device comparison.
        DevicelistInfo.DeviceInfo deviceInfo = upgradeEvent.getDeviceInfo();
        if (upgradeEvent.isUpgradeState() && deviceInfo != null) {
            if (mDeviceDto == null) return;
            if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo info : mGroupDeviceList) {
                    if (info.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                        hintUpdateImg.setVisibility(View.GONE);
                        break;
                    }
                }
                return;
            }
            if (mDeviceDto == null) return;
            if (mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                hintUpdateImg.setVisibility(View.GONE);
                String version = upgradeEvent.getVersion().replace(".", "");
                if (mMeshLightDeviceInfo != null) {
                    mMeshLightDeviceInfo.setDeviceVersion("V" + version);
                }
            }
        }

    }

    private boolean isQueryDeviceInfo;
    /**
     * Acts only on release: the slider progress goes as music sensitivity to DownLightWIComClient
     * with the device MAC for Wicom-model lamps, or to MiniLightBeltClient otherwise.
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
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(),
                        seekBar.getProgress());
            } else {
                MiniLightBeltClient.getInstance().setMusicSensitiv(
                        seekBar.getProgress());
            }

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        // cmd 2 carries a value that moves the slider. cmd 0 shows a toast and posts the slider's
        // current progress as a SetRhythmSensitivEvent. Any other cmd is only logged.
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mlo_sensitiv.toString());
        if (smvm_mlo_sensitiv.cmd == 2) {
            indicatorSeekbarSpeed.setProgress(smvm_mlo_sensitiv.value);
        } else if (smvm_mlo_sensitiv.cmd == 0) {
            showToast(R.string.common_mix_122);
            EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
           }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        // Stores the reported version in the database and as new firmware info even when no
        // upgrade was asked for. Without a pending update tap the gate closes and nothing opens.
        // With one, the same choice as the update row opens the LPW or the network upgrade screen.
        if(!readFirmwareData){//有可能其他的界面调用了，该界面会同时接收到广播
            return;
        }
        dismissLoading();
        LogUtil.e("SigmeshLightDeviceInfoEvent ,param:" + event.param.toString());
        //更新数据库版本号
        DBHelper.getInstance().updateDeviceVersion(  MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),       event.param.ver);
        mMeshLightDeviceInfo = new MeshLightDeviceInfo(null, event.param.ver, event.param.sn);
        if (!isUpgradeClick) {
            readFirmwareData = false;
            return;
        }
        isUpgradeClick = false;
        Bundle bundle=new Bundle();
        if(HomeUtil.isLPWDevice(mDeviceDto)){//进度升级
            bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
            if(mMeshLightDeviceInfo!=null){
                bundle.putSerializable("bundle_key_firmware_info", mMeshLightDeviceInfo);
            }
            startActivity(bundle, MeshFirmwareUpdateActivity.class);
        }else {
            if (mMeshLightDeviceInfo != null) {
                bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
            }
            startActivity(bundle, DownLightWicomNetworkUpgradeActivity.class);
        }

        readFirmwareData = false;
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            String deviceName = data.getStringExtra("device_name");
            if(!TextUtils.isEmpty(deviceName)) {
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
        // Removes both posted runnables so neither fires after the screen is gone, then dismisses
        // and releases the delete popup.
        super.onDestroy();
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(wifiTimeoutRunnable);
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }

}
