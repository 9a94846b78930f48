/*
 * Settings screen for a single light or a light group: it shows rows for renaming, device info,
 * power state, season switch, grouping, firmware upgrade, Wi-Fi setup and removal, and opens the
 * matching screen when a row is tapped. On start it may read firmware information from the device
 * in three chained requests through GatewayClient. Each reply arrives as a
 * MeshLightDeviceInfoEvent and triggers the next request. After the third reply the data is parsed
 * and the server is asked whether an upgrade exists. Removing a device first calls the server,
 * then clears local caches and database rows according to the device type.
 */
package cn.welnovel.lhzm.products.flood_light.telink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selsaria.espressif.BluManager;
import selsaria.espressif.wicom.color.SMVM_MLO_WIFI;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_WIFI_Event;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dialog.PopupWindowDialog;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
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
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MirageSetActivity;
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

/**
 * 设置
 */
public  class FloodLightTelinkSetActivity extends BaseActivity {
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;

    /**
     * Device shown on this screen, taken from MyApplication in init; if it is null, init stops
     * before any view is set up.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Parsed firmware data. It is either passed in the bundle, in which case initInfo skips
     * reading it from the device, or built by onStatusNotify after the third read.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    private PopupWindowDialog dialog;
    /**
     * True only while a Wi-Fi list request from the Wi-Fi row is pending; onDeviceConfigEvent
     * ignores replies unless it is set.
     */
    private boolean isOpCofingAction = false;
    /**
     * Fires READ_TIME_OUT ms after the Wi-Fi request. It clears the pending flag so a late reply
     * is ignored, hides the loading view and shows a message.
     */
    private final Runnable mWifiTimeoutRunnable = () -> {
        isOpCofingAction = false;
        dismissLoading();
        showToast(R.string.common_mix_137);
    };

    /**
     * Set just before the first firmware read and cleared after the third reply;
     * meshLightDeviceInfo only forwards events to onStatusNotify while it is true.
     */
    private boolean isQueryDeviceInfo;
    private Handler mHandler = new Handler();
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    private boolean isNewFirmwareVersion;//是否有新固件版本

    public boolean isGuide;

    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;

    //音乐灵敏度
    public OnSeekChangeListener onSeekChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {

        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }

        // Sensitivity is sent only when the user releases the bar, not while dragging. WiCom lamps
        // are addressed by MAC; other lamps go through MiniLightBeltClient without an address.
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
    protected void onGetBundle(Bundle bundle) {
        // Member list used when this screen shows a group; if it is absent, getQueryDeviceInfo and
        // upgradeSuccess fall back to other lookups.
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        // When true, initView shows the guide overlay, and isCannotClick then blocks every row
        // except the guide's next button.
        isGuide = bundle.getBoolean("setting_guide",false);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_floodlight_telink_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter MeshLightSetActivity class");
        setTitle(R.string.safe029);

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        initView();
        initInfo();
        initDeletePopupWindow();
    }

    private void initView() {
        // The remote row starts hidden and nothing on this screen makes it visible again.
        rlRemote.setVisibility(View.GONE);
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        // Groups cannot be removed from here, so the remove row is shown only for single devices.
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        powerState.setVisibility(View.VISIBLE);
        // Selects the group-management label: one string for a group, another for a single device.
        tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup()? R.string.led_strip012: R.string.led_strip011));
        groupManage.setVisibility(View.VISIBLE);

        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
    }

    private boolean isLPWDevice = false;

    /**
     * Decides whether the firmware read runs and whether the config-details row is shown. Product
     * type 7, and type 17 when it is not a common panel, are marked as LPW devices and return at
     * once: no firmware read and no config-details row. removeDevice relies on the same flag to
     * fetch panel relations first.
     */
    private void initInfo() {
        switch (mDeviceDto.getProductType()) {
            case 7:
                isLPWDevice = true;
                return;
            case 17:
                //非普通面板不读取固件版本
                if (!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                    isLPWDevice = true;
                    return;
                }
                break;
        }
        if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(),mDeviceDto.getProductType())) {
            configDetailsBtn.setVisibility(View.VISIBLE);
        }
        //已有固件信息时不再读取
        if (mMeshLightDeviceInfo != null){
            return;
        }
        // Pro lamps are read only when they are WiCom lamps; other pro lamps skip the read.
        if(HomeUtil.isProLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory())){
            if(!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
                return;
            }
        }
        // Bluetooth lamps get the panel client's queue cleared and a 3000 ms delay before the
        // first read; every other device reads at once. In both cases the loading view is shown
        // with the 6000 ms READ_TIME_OUT.
        if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
            PanelClient.getInstance().clearQueue();
            delayedGetFirmwareData(3000);
        }else {
            delayedGetFirmwareData(0);
        }
    }

    private void delayedGetFirmwareData(long delayMillis) {
        showLoading(READ_TIME_OUT);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, delayMillis);
    }

    private static final int READ_TIME_OUT = 6000;
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;

    /**
     * Picks the device that firmware reads and update checks are sent to. A single device is its
     * own target. For a group with a member list, the first member whose device or gateway is
     * online is used; if none is online, the previous value stays, which is null on the first
     * call. For a group without a list, MeshLightUtils supplies an online member from the small
     * group code. The result is also kept in mQueryDeviceInfo for the follow-up reads, the update
     * check and the season-switch row.
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo(){
       if(mDeviceDto.isGroup()){
           if(mGroupDeviceList!=null){
               for(DevicelistInfo.DeviceInfo info:mGroupDeviceList){
                   if(info.isDeviceOnLine() || info.isGatewayOnLine()){
                       mQueryDeviceInfo=info;
                       break;
                   }
               }
           }else{
               mQueryDeviceInfo= MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
           }
       }else{
           mQueryDeviceInfo=mDeviceDto;
       }
       return mQueryDeviceInfo;
    }

    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is set before the request so that the first reply is accepted by
            // meshLightDeviceInfo.
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };


    private void initDeletePopupWindow() {
        dialog = new PopupWindowDialog(this);
        dialog.setPopupWindowClickListener(new PopupWindowDialog.onPopupWindowClickListener() {
            @Override
            public void cancelClick() {

            }

            @Override
            public void deleteClick() {
                removeDevice();
            }
        });
    }

    @OnClick({R.id.rl_remote, R.id.rl_device_name_btn, R.id.rl_device_info_btn, R.id.power_state,
            R.id.season_switch, R.id.group_manage, R.id.ll_device_update_btn, R.id.remove_device_btn,
            R.id.comfig_wifi_but, R.id.config_details_btn,R.id.novice_guidance, R.id.ll_configuration_guide , R.id.mirage_set , R.id.tv_guide_next})
    public void onViewClicked(View view) {
        // While the guide overlay is visible, every click except the guide's next button is
        // ignored.
        if (isCannotClick(view)) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_remote:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle,RemoteSettingListActivity.class);
                }else {
                    startActivity(bundle,RemoteSettingActivity.class);
                }
                break;
            // Groups are renamed as a room entry at grade 3, keyed by the small group code with
            // the room code as parent. A single device is renamed through a result request (code
            // 1), which onActivityResult reads back as "device_name".
            case R.id.rl_device_name_btn:
                if (mDeviceDto.isGroup()) {

                    FamilyRoomInfo info=new FamilyRoomInfo();
                    info.setName(mDeviceDto.getDeviceName());
                    info.setCode(mDeviceDto.getSmallGroupCode());
                    info.setUpCode(mDeviceDto.getRoomCode());
                    info.setGrade(3);

                    bundle.putSerializable("family_room_info", info);
                    startActivity(bundle,MeshLightModifyRoomNameActivity.class);
                }else {
                    startForResult(1,DeviceRenameActivity.class);
                }
                break;
            case R.id.rl_device_info_btn:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle,DeviceInfoListActivity.class);
                }else {
                    // Version and serial number are passed only when firmware data is already
                    // known; otherwise the info screen opens without them.
                    if (mMeshLightDeviceInfo != null) {
                        bundle.putString("device_version",mMeshLightDeviceInfo.getDeviceVersion());
                        bundle.putString("serial_number",mMeshLightDeviceInfo.getSerialNumber());
                    }
                    startActivity(bundle,MeshDeviceInfoActivity.class);
                }
                break;
            case R.id.power_state:
                startActivity(null,CommonLightPowerStateActivity.class);
                break;
            case R.id.season_switch:
                // Passes the mesh address of the device chosen by getQueryDeviceInfo, or 0 if no
                // device has been chosen yet.
                SeasonSwitchActivity.startActivity(this, mDeviceDto,mQueryDeviceInfo!=null?Integer.parseInt(mQueryDeviceInfo.getMeshAddress()):0);
                break;
            case R.id.group_manage:
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                }else {
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                }
                break;
            case R.id.ll_device_update_btn:
                if (mDeviceDto != null) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle,FloodLightTelinkUpgradeListActivity.class);
                    }else {
                        if (mMeshLightDeviceInfo != null) {
                            bundle.putString("device_version",mMeshLightDeviceInfo.getDeviceVersion());
                            bundle.putString("device_meshid",mMeshLightDeviceInfo.getDeviceMeshId());
                        }
                        startActivity(bundle,FloodLightTelinkNetworkUpgradeActivity.class);
                    }
                }
                break;
            case R.id.remove_device_btn:
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            // Starts the Wi-Fi flow: it sets the pending flag, shows loading, arms the 6000 ms
            // timeout and asks the WiCom client for the stored Wi-Fi list. The reply is handled in
            // onDeviceConfigEvent.
            case R.id.comfig_wifi_but:
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(mWifiTimeoutRunnable, READ_TIME_OUT);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.config_details_btn:
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.novice_guidance:
                // Result code 4 tells the caller to start the novice guide after this screen
                // closes.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.ll_configuration_guide:
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle,WebViewNoTitleActivity.class);
                break;
            case R.id.mirage_set:
                if (mDeviceDto.isGroup())
                    startActivity(bundle, GroupMirageSetActivity.class);
                else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            // Leaves guide mode: it restores the mirage row's text and arrow, hides the overlay
            // and opens the mirage screen with the guide flag still passed on.
            case R.id.tv_guide_next:
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info",mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Handles a reply only if it answers a request made from this screen and isFront is set.
        // Clearing the flag first means a duplicate reply does nothing.
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            // Removing all callbacks with a null token cancels the Wi-Fi timeout, and also any
            // firmware read that has not started yet.
            mHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> mlo_wifiList = event.smvm_mlo_wifi.ssidPaw;
            Bundle bundle = new Bundle();

            // If the device already reports stored SSIDs, the list screen opens; otherwise a fresh
            // Wi-Fi setup starts at index 0 for a WiCom device.
            if (mlo_wifiList != null && !mlo_wifiList.isEmpty()) {
                // 已经有配过网络了
                startActivity(null,ConfigWifiListActivity.class);
            } else {
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle,CameraConfigureWifiActivity.class);
            }
        }
    }

    /**
     * 引导页时，不予事件
     */
    public boolean isCannotClick(View view) {
        if (llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next) {
            return true;
        }
        return false;
    }

    /**
     * Picks the removal path. Type 7, and type 17 marked LPW in initInfo, first fetch panel
     * relations and unbind them through getDeviceRelated. A common type 17 panel clears the WiCom
     * panel-switch data when it is a WiCom lamp. All other types call removeRequest directly. The
     * loading view stays up until removeRequest or getDeviceRelated ends.
     */
    private void removeDevice() {
        showLoading();
        switch (mDeviceDto.getProductType()) {
            case 7:
                getDeviceRelated();
                break;
            case 17:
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
     * 得到关联设备
     */
    private void getDeviceRelated() {
        mDeviceApi.getDeviceRelated(mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<DeviceRelatedInfo>() {
                    @Override
                    public void success(DeviceRelatedInfo response) {
                        Logger.d("--response = " + response);
                        // Relations are removed before the server removal, so a failed relation
                        // lookup leaves the device registered.
                        SmartPanelUtil.removeDeviceToPanelRelated(response, mDeviceDto);
                        removeRequest();
                    }

                    @Override
                    public void fail(int code) {
                        Logger.d("--code = " + code);
                        // If the screen is closing, the reply is dropped without touching the UI.
                        if(isFinishing()){
                            return;
                        }
                        dismissLoading();
                        ToastUtils.showToast(mContext, code);
                    }
                });
    }

    /**
     * 移除设备
     */
    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        // Without a current family room, removal stops quietly after hiding the loading view, and
        // no request is sent.
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                dismissLoading();
                showToast(R.string.common_group_045);
                // After server removal, device-side cleanup depends on the type, checked in this
                // order, and only the first match runs. Pro lamps are reset over WiCom or unbound
                // over Bluetooth. Type 7 shows the remote prompt. Type 8 deletes its scene data.
                // Bluetooth mesh lamps get their gateway configuration and mesh entry deleted.
                // Sigmesh lamps have their node deleted and the config uploaded. Any remaining
                // WiCom device is reset.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType() , mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    } else {
                        if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                            MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                            // The Bluetooth link is closed one second after the unbind command is
                            // sent, not immediately after it.
                            mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000L);
                        }
                    }
                } else if (mDeviceDto.getProductType() == 7) {
                    PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (mDeviceDto.getProductType() == 8) {
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                    GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if(HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())){
                    SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                    SigmeshUtils.uploadSigmeshConfig(null);
                } else {
                    if(HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    }
                }
                // Local cleanup for every type follows: cached data and the default-RGB preference
                // key are cleared, database rows are deleted, and RemoveDeviceEvent is posted. The
                // device's control screen is then closed before this one is left.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(),false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                AppManager.getAppManager().finishActivity(FloodLightTelinkActivity.class);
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
     * 获取Mesh设备信息
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        // With no device to query, no request is sent and the loading view stays until its
        // timeout.
        if(deviceInfo==null){
            return;
        }
        // Clears the buffers and the step counter so a new read always starts at step 0. Online
        // flags come from mDeviceDto even when a group member is queried.
        info_1 = null;
        info_2 = null;
        info_3 = null;
        mReadCode = 0;
        GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(deviceInfo.getMeshAddress()), mReadCode,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    private int mReadCode;
    private byte[] info_1, info_2, info_3;

    /**
     * Hides loading on every event, even ones that are ignored. Events reach onStatusNotify only
     * while this screen is front and a read is running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        dismissLoading();
        if (event == null){
            return;
        }
        if(isFront && isQueryDeviceInfo){
            onStatusNotify(event.getDeviceInfo());
        }
    }

    //分三次读取设备信息，读完后解析并检查固件更新
    public void onStatusNotify(byte[] deviceInfo) {
        // Three-step state machine driven by mReadCode: step 0 stores the first block and requests
        // block 1, step 1 stores the second and requests block 2. Step 2 ends the read, parses the
        // three blocks if none is null, and checks for an upgrade. After step 2, mReadCode stays
        // at 2 until getDeviceMeshInfo resets it.
        switch (mReadCode) {
            case 0:
                info_1 = deviceInfo;
                mReadCode = 1;
                // mQueryDeviceInfo was set by getQueryDeviceInfo before the first read, so
                // follow-up reads go to the same device, with its mesh address converted as for
                // the first read.
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = deviceInfo;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
                break;
            case 2:
                dismissLoading();
                // Clearing the flag makes any further replies for this read be ignored.
                isQueryDeviceInfo = false;
                info_3 = deviceInfo;
                if(info_1 != null && info_2 != null && deviceInfo != null) {
                    mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, deviceInfo);
                    if (mMeshLightDeviceInfo != null) {
                        checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                    }
                }
                break;
        }
    }

    /**
     * 检查固件是否有更新
     *
     * @param version
     */
    private void checkFirmwareUpdate(String version, String firmwareNum) {
        // Without a queried device, or when its device code is empty, no server check is made.
        if(mQueryDeviceInfo==null){
            return;
        }
        if(TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())){
            return;
        }
        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
        // The version is reformatted by MeshLightUtils before it is sent. A reply with version
        // info shows the update dot; a null reply, a missing version info or a failure hides it.
        mDeviceApi.firmwareUpdate(MeshLightUtils.packageFirmwareVersion(version), mQueryDeviceInfo.getDeviceCode(), firmwareNum)
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo response) {
                        if (response == null) {
                            hintUpdateImg.setVisibility(View.GONE);
                            return;
                        }
                        if (response.getVersionInfo() == null) {
                            hintUpdateImg.setVisibility(View.GONE);
                            return;
                        }
                        Logger.d("checkFirmwareUpdate---versionInfoBean = " + response.getVersionInfo());
                        hintUpdateImg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void fail(int code) {
                        Logger.e("=code==" + code);
                        hintUpdateImg.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 重命名
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Empty names are ignored, so the stored name and the label keep their old value.
        if (event != null) {
            if (!TextUtils.isEmpty(event.getDeviceName())) {
                mDeviceDto.setDeviceName(event.getDeviceName());
                tvDeviceName.setText(event.getDeviceName());
            }
        }
    }

    /**
     * 固件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo info = event.getDeviceInfo();
        // Only successful upgrades that carry a device are handled.
        if (!event.isUpgradeState() || info == null) {
            return;
        }
        // For a group with a member list, the dot is hidden when any member matches the upgraded
        // device, and the method returns whether or not one matched. A group without a list falls
        // through to the single-device check below.
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDeviceList) {
                    if (deviceInfo.getDeviceCode().equals(info.getDeviceCode())) {
                        hintUpdateImg.setVisibility(View.GONE);
                        return;
                    }
                }
                return;
            }
        }
        if (mDeviceDto != null) {
            if (mDeviceDto.getDeviceCode().equals(info.getDeviceCode())) {
                hintUpdateImg.setVisibility(View.GONE);
                // Dots are stripped and "V" is prefixed, so an event version "1.2.3" is stored as
                // "V123". This happens only when firmware data already exists.
                String version = event.getVersion().replace(".", "");
                if (mMeshLightDeviceInfo != null) {
                    mMeshLightDeviceInfo.setDeviceVersion("V"+ version);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the rename started with request code 1; a missing or empty name leaves the
        // current one unchanged.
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
        // Both delayed runnables are removed so neither a firmware read nor the Wi-Fi timeout runs
        // after the screen is gone; the dialog is dismissed and destroyed.
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(mWifiTimeoutRunnable);
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }

}
