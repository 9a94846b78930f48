/*
 * Settings screen for a single light or a light group. The device comes from
 * MyApplication.getApp().getDeviceInfo(), and the launching bundle supplies only the group member
 * list, cached firmware info and the upgrade and guide flags. init shows or hides rows by connect
 * model, product type and group status, and may schedule a firmware info query; the device picked
 * for that query is kept in mQueryDeviceInfo for later clicks. Taps go through onViewClicked, most
 * of them to other screens, while Wi-Fi setup and music sensitivity send requests whose replies
 * return as EventBus events handled on the main thread. Removal may first unlink panel relations,
 * then deletes the device on the server, tears down local protocol state, caches and database
 * rows, and closes this screen and HighVoltageWicomActivity.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity;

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
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dialog.PopupWindowDialog;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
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
 * 主页-灯-设置
 */
public class HighVoltageWicomSetActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife; initView and initInfo only ever switch rows to VISIBLE or GONE,
     * and the guide overlay views are switched back in the tv_guide_next click.
     */
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;

    /**
     * Members of the group when the current entry is a group; may be null, in which case
     * getQueryDeviceInfo asks MeshLightUtils for an online member instead.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * When null, initInfo and the update button start a fresh query, and the device info and
     * upgrade screens are opened without version extras.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;//升级信息
    /**
     * Drives the update badge in initView; upgradeSuccess hides the badge but leaves this flag
     * unchanged.
     */
    private boolean isNewFirmwareVersion;
    /**
     * Created with the looper of the thread that builds the activity; shared by the firmware query
     * delay, the Wi-Fi reply timeout and the delayed Bluetooth close after removal.
     */
    private Handler mHandler = new Handler();
    /**
     * Fires when no Wi-Fi reply arrives within 6000 ms of the request; clearing isOpCofingAction
     * makes a late SMVM_MLO_WIFI_Event be ignored by onDeviceConfigEvent.
     */
    private final Runnable mWifiTimeoutRunnable = () -> {
        isOpCofingAction = false;
        dismissLoading();
        showToast(R.string.common_mix_137);
    };
    /**
     * The entry being configured, read from the application in init; the click, event and removal
     * handlers below dereference it.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private PopupWindowDialog dialog;
    /**
     * One API instance per activity, used for the panel relation lookup and the server delete.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Read from the setting_guide extra, default false; while true initView shows the guide
     * overlay, and tv_guide_next forwards the flag to MirageSetActivity.
     */
    public boolean isGuide;
    /**
     * Set in initInfo for product type 7 and for non-common type 17 panels; such devices skip the
     * firmware query, may open the upgrade screen without cached info, and are unlinked from
     * panels before removal.
     */
    private boolean isLPWDevice = false;

    @Override
    protected int getViewId() {
        return R.layout.activity_highvoltage_wicom_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Missing keys give null here and false for the two boolean reads below, so the screen
        // still opens without any extras.
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe029);
        // If the application holds no device, setup stops here: rows keep their layout state and
        // the remove click does nothing because dialog stays null.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        initView();
        initInfo();
        initDeletePopupWindow();
    }

    private void initView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);//是否有新的固件版本
        // Groups get no remove row, so removeDevice only ever runs for single devices.
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        powerState.setVisibility(View.VISIBLE);

        // The label differs for groups and single devices, matching the two targets of the
        // group_manage click.
        tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
        groupManage.setVisibility(View.VISIBLE);

        // Update and configuration guide rows appear only for WiCom lamps; the remote row only
        // when the device is neither a remote nor a panel, and Wi-Fi setup only for such a device
        // that is not a group.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            llDeviceUpdateBtn.setVisibility(View.VISIBLE);
            mLlConfigurationGuide.setVisibility(View.VISIBLE);
            if (!HomeUtil.isRemote(mDeviceDto.getProductType()) &&
                    !HomeUtil.isPanel(mDeviceDto.getProductType())) {
                rlRemote.setVisibility(View.VISIBLE);
                if (!mDeviceDto.isGroup())
                    comfigWifiBut.setVisibility(View.VISIBLE);
            }
        }

        // Guide mode hides the mirage summary and shows the overlay; isCannotClick then drops
        // every tap except tv_guide_next, which restores these views.
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the rhythm row, attaches the listener that writes sensitivity on release, and asks the
     * device for its current value; onWicomCallbackEvent moves the seek bar when a reply with cmd
     * 2 arrives.
     */
    private void showMusicRhythmUI() {
        rlMusicRhythm.setVisibility(View.VISIBLE);
        indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
        DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
    }

    private void initInfo() {
        // Type 7 and non-common type 17 panels are only flagged, getting no config details row and
        // no firmware query. A common type 17 panel has no break and falls through into default.
        switch (mDeviceDto.getProductType()) {
            case 7:
                isLPWDevice = true;
                break;
            case 17:
                if (!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                    isLPWDevice = true;
                    break;
                }
                // common panels are handled like the other devices
            default:
                if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(),mDeviceDto.getProductType()))
                    configDetailsBtn.setVisibility(View.VISIBLE);
                // Firmware info is queried only when none was passed in, and never for pro lamps
                // that are not WiCom lamps.
                if (mMeshLightDeviceInfo != null)
                    return;
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()))
                    return;
                // Bluetooth lamps clear the panel queue and wait 3000 ms before querying; other
                // devices use delay 0, which still posts, so the query runs after init has
                // returned.
                if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                    PanelClient.getInstance().clearQueue();
                    delayedGetFirmwareData(3000);
                } else {
                    delayedGetFirmwareData(0);
                }
        }
    }

    private void delayedGetFirmwareData(long delay) {
        // Loading is shown with the READ_TIME_OUT limit before the query is posted, so the spinner
        // clears even if no reply ever comes.
        showLoading(READ_TIME_OUT);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, delay);
    }

    /**
     * Loading timeout for the firmware query, in milliseconds.
     */
    private static final int READ_TIME_OUT = 6000;

    /**
     * Device chosen for the firmware query; season_switch also reads its mesh address, so it stays
     * null until the query runnable has run.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;

    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            // The lasting effect is mQueryDeviceInfo, chosen by getQueryDeviceInfo before the
            // request is sent.
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };

    /**
     * For a group, takes the first member whose device or gateway is online; with no member list
     * it asks MeshLightUtils by small group code. If the list holds no online member the field
     * keeps its earlier value, null on first run. A single device is its own query target.
     * Example: members A offline, B with gateway online, C online gives B.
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
            } else mQueryDeviceInfo = MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
        } else mQueryDeviceInfo = mDeviceDto;
        return mQueryDeviceInfo;
    }

    private boolean isQueryDeviceInfo;

    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        // The request goes through the MiniLightBeltClient singleton.
        MiniLightBeltClient.getInstance().getDeviceInfo();
    }

    /**
     * The popup's delete action starts removeDevice; cancel leaves everything as it was.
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

    @OnClick({R.id.comfig_wifi_but, R.id.config_details_btn, R.id.group_manage, R.id.ll_configuration_guide,
            R.id.ll_device_update_btn, R.id.mirage_set, R.id.novice_guidance, R.id.power_state, R.id.remove_device_btn, R.id.rl_device_info_btn,
            R.id.rl_device_name_btn, R.id.rl_remote, R.id.season_switch, R.id.tv_guide_next})
    public void onViewClicked(View view) {
        // While the guide overlay is visible, every tap except tv_guide_next is dropped before any
        // branch runs.
        if (isCannotClick(view)) return;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.comfig_wifi_but:
                // Tourists are sent to the guide page instead. Otherwise the flag and the 6000 ms
                // timeout are set before the request, so onDeviceConfigEvent can match the reply
                // and a missing reply still clears loading.
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(mContext);
                    return;
                }
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(mWifiTimeoutRunnable, 6000);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.config_details_btn:
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(this);
                    return;
                }
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.group_manage:
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                }
                break;
            case R.id.ll_configuration_guide:
                // language is inherited from the base activity and chooses the guide page URL.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            // Groups open the upgrade list. A single non-LPW device without cached firmware info
            // shows a message, queries again and stays here; LPW devices open the upgrade screen
            // even then, without version extras.
            case R.id.ll_device_update_btn:
                if (mDeviceDto != null) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, HighVoltageWicomUpgradeListActivity.class);
                    } else {
                        if (!isLPWDevice && mMeshLightDeviceInfo == null) {
                            showToast(R.string.common_mix_337);
                            delayedGetFirmwareData(0);
                            return;
                        }
                        if (mMeshLightDeviceInfo != null) {
                            bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                            bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
                        }
                        startActivity(bundle, HighVoltageWicomNetworkUpgradeActivity.class);
                    }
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
            case R.id.power_state:
                // Pro lamps use the Sigmesh power screen only when WiCom and the mini light belt
                // screen otherwise; other lamps use the Sigmesh screen for Sigmesh or WiCom models
                // and the common screen for the rest.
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
            case R.id.remove_device_btn:
                if (dialog != null)
                    dialog.showPop(view);
                break;
            case R.id.season_switch:
                // The mesh address must be a decimal string, since Integer.parseInt throws
                // NumberFormatException otherwise; 0 is passed while no device has been queried
                // yet.
                SeasonSwitchActivity.startActivity(this, mDeviceDto, mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.rl_device_name_btn:
                // A group is renamed as a room record of grade 3 keyed by its small group code
                // under its room code; a single device is renamed for a result with request code
                // 1, read back in onActivityResult.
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
            case R.id.rl_remote:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;
            case R.id.mirage_set:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            case R.id.tv_guide_next:
                // Restores the views hidden by guide mode before moving on to the mirage screen in
                // guide mode.
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            case R.id.novice_guidance:
                // Hands result code 4 with an empty Intent back to the caller and finishes this
                // screen.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    /**
     * True only between a Wi-Fi request and either its reply or the timeout.
     */
    private boolean isOpCofingAction;

    @Subscribe(threadMode = ThreadMode.MAIN)//SMVM_MLO_WIFI_Event
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Replies are ignored unless a request is pending and this screen is in front; isFront is
        // inherited from the base class.
        if (!isOpCofingAction || !isFront) return;
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        // Removes every pending callback on mHandler, not just the timeout, so a firmware query
        // still waiting to run is cancelled too.
        mHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
        Bundle bundle = new Bundle();
        // No stored networks opens the network setup screen at index 0; one or more stored
        // networks opens the Wi-Fi list instead.
        if (ssidPaw == null || ssidPaw.isEmpty()) {
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
        } else {
            startActivity(null, ConfigWifiListActivity.class);
        }
    }

    public boolean isCannotClick(View view) {
        // Only the guide overlay blocks clicks. Example: with the overlay visible, a tap on
        // remove_device_btn returns true and is dropped, while a tap on tv_guide_next returns
        // false.
        return llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next;
    }

    private void removeDevice() {
        // The loading shown here is cleared later by removeRequest or by a failed relation lookup,
        // not in this method.
        showLoading();
        // Type 7 and LPW type 17 devices are unlinked from panels first; a common type 17 WiCom
        // panel has its switch data cleared on the device before the server request.
        switch (mDeviceDto.getProductType()) {
            case 7:
                getDeviceRelated();
                break;
            case 17:
                if(isLPWDevice){
                    getDeviceRelated();
                    break;
                }
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()))
                    PanelSwitchClient.getInstance().clearData(mDeviceDto.getDeviceMac());
                removeRequest();
                break;
            default:
                removeRequest();
                break;
        }
    }

    /**
     * On success the device's panel relations are removed through SmartPanelUtil before the server
     * delete; on failure loading is dismissed and the code shown, unless the screen is already
     * finishing.
     */
    private void getDeviceRelated() {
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
        // Without a current family room the delete is not sent; loading is dismissed and no
        // message is shown.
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
                        CommonCenterDialog9.cleanShowingWifiConfigFlag(mDeviceDto.getDeviceCode());
                        SPConfig.clearSensitiveValue(mDeviceDto.getDeviceCode());
                        // Teardown depends on the device kind: pro lamps reset over WiCom or
                        // unbind through the mini belt client, type 7 clears remote prompts, type
                        // 8 deletes belt scene info, and other devices clean up by Bluetooth mesh,
                        // Sigmesh or WiCom model.
                        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()))
                                DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                            else if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                                MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                                // Bluetooth is closed 1000 ms after unbinding; onDestroy removes
                                // only its two named runnables, so this close still runs after the
                                // screen has gone.
                                mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000);
                            }
                        } else if (mDeviceDto.getProductType() == 7)
                            PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                        else if (mDeviceDto.getProductType() == 8)
                            MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                        else {
                            if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                                GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                                GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                                SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                                SigmeshUtils.uploadSigmeshConfig(null);
                            } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                                DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                            }
                        }
                        // This local cleanup runs for every device kind, after the kind-specific
                        // teardown above.
                        CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                        SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                        DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                        DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                        // Other screens learn of the removal through this event before the device
                        // screen and this one are closed.
                        EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                        AppManager.getAppManager().finishActivity(HighVoltageWicomActivity.class);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Empty names are ignored, so the shown name is never blanked.
        if (event == null || TextUtils.isEmpty(event.getDeviceName())) return;
        mDeviceDto.setDeviceName(event.getDeviceName());
        tvDeviceName.setText(event.getDeviceName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        // Only successful upgrades that carry a device are handled.
        if (!event.isUpgradeState() || deviceInfo == null) return;

        // For a group, the badge is hidden when the upgraded device is a member; with no member
        // list the group entry's own code is compared in the next branch instead.
        if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
            for (DevicelistInfo.DeviceInfo info : mGroupDeviceList) {
                if (info.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    hintUpdateImg.setVisibility(View.GONE);
                    return;
                }
            }
        } else if (mDeviceDto != null && mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
            hintUpdateImg.setVisibility(View.GONE);
            // The version loses its dots and gains a "V", e.g. "1.2.3" becomes "V123". This is
            // skipped when mMeshLightDeviceInfo is not set.
            String replace = event.getVersion().replace(".", "");
            if (mMeshLightDeviceInfo != null)
                mMeshLightDeviceInfo.setDeviceVersion("V" + replace);
        }
    }

    /**
     * Only releasing the thumb sends a value, so one drag sends one command. WiCom lamps are
     * addressed by MAC; other lamps go through the mini belt client without one.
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
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()))
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
            else MiniLightBeltClient.getInstance().setMusicSensitiv(seekBar.getProgress());
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        // Replies are not filtered by MAC or isFront. cmd 2 carries a value to show on the seek
        // bar; cmd 0 confirms a set, so the current progress is broadcast as
        // SetRhythmSensitivEvent; other cmd values do nothing.
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mlo_sensitiv.toString());
        if (smvm_mlo_sensitiv.cmd == 2) {
            indicatorSeekbarSpeed.setProgress(smvm_mlo_sensitiv.value);
        } else if (smvm_mlo_sensitiv.cmd == 0) {
            showToast(R.string.common_mix_122);
            EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result carrying a non-empty device_name updates the name, whatever the request
        // code.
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
        // The pending firmware query and the Wi-Fi timeout are removed so they cannot fire on a
        // destroyed screen; the popup is dismissed and released.
        super.onDestroy();
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(mWifiTimeoutRunnable);
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
