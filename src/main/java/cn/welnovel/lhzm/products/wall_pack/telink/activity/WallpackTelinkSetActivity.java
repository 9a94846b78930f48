/*
 * Runs the settings screen for one device or group. It fills the rows from the current device,
 * held by the application object, and from the bundle extras, then sends each row tap to another
 * screen or command. Some product kinds have no firmware info passed in; for them it schedules a
 * three-step firmware read through GatewayClient. Each MeshLightDeviceInfoEvent advances
 * mReadCode, and after the third chunk the parsed version goes to the server to show or hide the
 * update badge. The Wi-Fi row sends a getWifi request guarded by isOpCofingAction and by a timeout
 * Runnable on mHandler, which the SMVM_MLO_WIFI_Event handler cancels. Removal may first clear
 * panel links, then calls the server, clears local caches, database rows and protocol state, and
 * closes the screen.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.activity;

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
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MirageSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigmeshLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.wicom.RemoteSettingListActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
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
 * Screen state lives in fields shared by the click handler, the event subscribers and the network
 * callbacks, and most of them read mDeviceDto, which init fills from MyApplication.
 */
public class WallpackTelinkSetActivity extends BaseActivity {

    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;

    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;

    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;

    @BindView(R.id.power_state)
    RelativeLayout powerState;

    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;

    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;

    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;

    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;

    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;

    @BindView(R.id.group_manage)
    RelativeLayout groupManage;

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;

    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;

    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;

    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;

    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;

    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;

    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;

    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;

    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;

    /**
     * Delete confirmation popup built in initDeletePopupWindow; its delete action starts
     * removeDevice, and onDestroy dismisses and destroys it.
     */
    private PopupWindowDialog dialog;

    private DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Read from the "setting_guide" extra, default false. When true, the guide overlay is shown,
     * isCannotClick blocks every tap except tv_guide_next, and the flag is forwarded to
     * MirageSetActivity.
     */
    public  boolean isGuide;
    /**
     * True only between sending the getWifi request and either its reply or the timeout, so a
     * SMVM_MLO_WIFI_Event this screen did not ask for is ignored.
     */
    private boolean isOpCofingAction;

    /**
     * Milliseconds. It is passed to showLoading for the firmware read and used as the delay of the
     * Wi-Fi reply timeout.
     */
    private static final int READ_TIME_OUT = 6000;

    /**
     * Runs READ_TIME_OUT ms after the Wi-Fi request unless a reply removed it first; clearing the
     * flag makes a late reply be dropped, then the loading is hidden and a failure toast shown.
     */
    private final Runnable wifiReplyTimeoutRunnable = () -> {
        isOpCofingAction = false;
        dismissLoading();
        showToast(R.string.common_mix_137);
    };

    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;      //分组设备列表
    private MeshLightDeviceInfo mMeshLightDeviceInfo;    //设备固件信息
    /**
     * Read once in initView to set the badge; later firmware checks and upgrade events change the
     * badge directly without touching this flag.
     */
    private boolean isNewFirmwareVersion;   //是有新固件版本  true:存在,false:不存在
    /**
     * Set just before the first chunk request and cleared after the third chunk;
     * meshLightDeviceInfo drops every event while it is false.
     */
    private boolean isQueryDeviceInfo;      //判断是否是查询设备固件信息

    /**
     * Main-thread Handler for the delayed firmware read, the Wi-Fi timeout and the delayed
     * Bluetooth close after removal; onDestroy removes the first two.
     */
    private Handler mHandler = new Handler();
    /**
     * Set in initInfo for product type 7, and for type 17 when the series is not a common panel;
     * removeDevice then clears panel relations before the server call.
     */
    private boolean isLPWDevice = false;

    @Override
    protected int getViewId() {
        return R.layout.activity_wallpack_telink_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // May be null; getQueryDeviceInfo then asks MeshLightUtils for an online group member
        // instead of scanning this list.
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        // When the caller already supplies firmware info, initInfo skips the firmware read
        // entirely.
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe029);
        // The device being edited comes from the application object, not the bundle; if it is
        // absent the views stay unfilled and no delete dialog is built.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initView();
        initInfo();
        initDeletePopupWindow();
    }

    private void initView() {
        rlRemote.setVisibility(View.GONE);

        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion?View.VISIBLE:View.GONE);
        // The remove row is shown only for single devices, and the group-manage label switches
        // between two strings on the same group test.
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup()?View.GONE:View.VISIBLE);
        powerState.setVisibility(View.VISIBLE);
        tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
        groupManage.setVisibility(View.VISIBLE);
        // In guide mode the mirage row's label and arrow are hidden and the guide overlay is
        // shown; the tv_guide_next branch reverses exactly these three changes.
        if (isGuide){
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
    }


    private void initInfo() {
        // Decides per product type whether to flag the device for panel cleanup or to start the
        // firmware read; the flagged types do no read at all.
        switch (mDeviceDto.getProductType()){
            case 7:
                isLPWDevice = true;
                break;
            case 17:
                if (!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                    isLPWDevice = true;
                    // The break sits inside the if, so only a non-common panel stops here; a
                    // common panel falls through into default.
                    break;
                }
                // 普通面板按灯处理
            default:
                if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType()))
                    configDetailsBtn.setVisibility(View.VISIBLE);
                // Firmware info passed in by the caller is reused, so no read is scheduled and no
                // loading is shown.
                if (mMeshLightDeviceInfo != null)
                    return;
                // Pro lamps that are not WiCom lamps also skip the read.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                        && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()))//转mesh pro不会同步
                    return;
                // Bluetooth-mesh addresses get a cleared panel queue and a 3000 ms delay, other
                // devices are queried at once; so for a Bluetooth lamp the loading appears
                // immediately and the first chunk request leaves three seconds later.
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
     * 延迟获取灯固件信息
     */
    private void delayedGetFirmwareData(long delayMillis) {
        // The loading is shown before the delay starts and is hidden when the first
        // MeshLightDeviceInfoEvent arrives, even though two more chunks follow.
        showLoading(READ_TIME_OUT);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, delayMillis);
    }

    /**
     * Posted through mHandler. It arms isQueryDeviceInfo before the first request so the reply is
     * accepted, and onDestroy removes it if the screen closes before it runs.
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };

    /**
     * Device whose mesh address is queried; also read by the chunk steps, the firmware check and
     * the season-switch row. It stays null until getQueryDeviceInfo runs.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;

    /**
     * A single device returns mDeviceDto. A group returns the first listed member online directly
     * or through a gateway, for example members [offline, gateway-online, online] yield the
     * second; without a list, MeshLightUtils picks one. If no member qualifies the field keeps its
     * previous value.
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
     * 音乐灵敏度设置
     */
    public OnSeekChangeListener onSeekChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {

        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            // Sent only when the finger lifts, not while dragging; WiCom lamps get the progress
            // addressed by MAC, other lamps get it through MiniLightBeltClient with no address.
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()))
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
            else
                MiniLightBeltClient.getInstance().setMusicSensitiv(seekBar.getProgress());
        }
    };

    /**
     * 删除确认窗口
     */
    private void initDeletePopupWindow() {
        // Built once in init after the views; confirming in the popup runs removeDevice,
        // cancelling runs nothing.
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
     * Single entry for every row tap; the view id picks the branch, and each branch fills its own
     * extras into the fresh bundle.
     */
    @OnClick({R.id.rl_device_name_btn, R.id.comfig_wifi_but, R.id.group_manage, R.id.config_details_btn, R.id.mirage_set, R.id.power_state, R.id.season_switch,
            R.id.ll_device_update_btn, R.id.remove_device_btn, R.id.rl_device_info_btn, R.id.ll_configuration_guide, R.id.rl_remote, R.id.tv_guide_next,R.id.novice_guidance})
    public void onViewClicked(View view) {
        // While the guide overlay is visible, every tap except tv_guide_next ends here.
        if (isCannotClick(view)) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.remove_device_btn:    //移除设备
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            case R.id.rl_device_name_btn:   //设备名称
                // A group is renamed as a room entry: its small group code becomes the code, the
                // room code the parent code, with grade 3. A single device opens
                // DeviceRenameActivity with request code 1, and the new name returns through
                // onActivityResult.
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
            case R.id.ll_configuration_guide:
                // The guide page URL is chosen from the current language value.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            case R.id.config_details_btn:
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.rl_remote:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;
            // Leaves guide mode visually and opens the mirage screen for this device, passing
            // isGuide and the device along.
            case R.id.tv_guide_next:
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                //开启磨砂设置
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            case R.id.ll_device_update_btn:
                // Groups go to the member upgrade list. A single device gets version and mesh id
                // only when firmware info exists, either passed in or read on this screen.
                if (mDeviceDto != null) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, WallpackTelinkUpgradeListActivity.class);
                    } else {
                        if (mMeshLightDeviceInfo != null) {
                            bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                            bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
                        }
                        startActivity(bundle, WallpackTelinkNetworkUpgradeActivity.class);
                    }
                }
                break;
            case R.id.group_manage:     //分组设置入口
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    // A single device opens the create-group screen with its own code and the
                    // value 102.
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                }
                break;
            case R.id.season_switch:
                // The query device's mesh address is passed as an int, or 0 when none was
                // resolved, for example when initInfo returned early because firmware info was
                // passed in.
                SeasonSwitchActivity.startActivity(this, mDeviceDto, mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.mirage_set://磨砂设置
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            case R.id.comfig_wifi_but://Wi-Fi设置
                // The flag and timeout are set before the request so a fast reply already finds
                // isOpCofingAction true and can cancel the timer.
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(wifiReplyTimeoutRunnable, READ_TIME_OUT);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.power_state:
                // Pro lamps choose by WiCom link; other lamps use the Sigmesh screen for Sigmesh,
                // Sigmesh Wi-Fi or WiCom links, and the common screen otherwise. No extras are
                // passed.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()))
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    else
                        startActivity(null, MiniLightPowerStateActivity.class);
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel()))
                    startActivity(null, SigmeshLightPowerStateActivity.class);
                else
                    startActivity(null, CommonLightPowerStateActivity.class);
                break;
            case R.id.rl_device_info_btn:   //设备信息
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
            case R.id.novice_guidance: //完成回到第一页
                // Returns result code 4 with an empty Intent, then closes through AppManager.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * 设备Wi-Fi配置信息回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Accepted only when this screen sent the request and is in front; the flag is cleared
        // first so a duplicate reply is ignored.
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            //关闭计时器
            mHandler.removeCallbacks(wifiReplyTimeoutRunnable);
            dismissLoading();
            // ssidPaw may be null; null and empty both lead to the configuration flow at index 0.
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
            Bundle bundle = new Bundle();
            if (ssidPaw == null || ssidPaw.isEmpty()) {
                //没有配网 走配网流程
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            } else {
                //进入Wi-Fi列表
                startActivity(null, ConfigWifiListActivity.class);
            }
        }
    }

    /**
     * 是否能点击
     *
     * @param view
     * @return
     */
    public boolean isCannotClick(View view) {
        // Returns true only when the guide overlay is visible and the view is not tv_guide_next;
        // with the overlay hidden every tap passes.
        if (llProGuidePage.getVisibility() == View.VISIBLE) {
            if (view.getId() != R.id.tv_guide_next) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除设备
     */
    private void removeDevice() {
        // The loading shown here is dismissed later, by the failure path of getDeviceRelated or by
        // removeRequest.
        showLoading();
        switch (mDeviceDto.getProductType()){
            case 7:
                getDeviceRelated();
                break;
            case 17:
                // Common panels skip the relation lookup; WiCom ones first clear their panel data
                // by MAC.
                if (isLPWDevice){
                    getDeviceRelated();
                }else {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()))
                        PanelSwitchClient.getInstance().clearData(mDeviceDto.getDeviceMac());
                    removeRequest();
                }
                break;
            default:
                removeRequest();
                break;
        }
    }

    /**
     * Fetches the device's related entries, removes those panel links through SmartPanelUtil, then
     * goes on to removeRequest. On failure removal stops with a toast, and nothing is shown if the
     * activity is already finishing.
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
                if(isFinishing())return;
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * 移除设备并清除本地数据
     */
    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        // Without family room info no request is sent, and the loading shown by removeDevice is
        // dismissed here.
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }
        // Local cleanup runs only after the server accepts the removal for this user code and
        // device code.
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                dismissLoading();
                showToast(R.string.common_group_045);
                // Protocol cleanup by kind, first match only: pro lamps reset over WiCom or unbind
                // and close Bluetooth, type 7 clears remote prompts, type 8 deletes strip scene
                // config, Bluetooth-mesh lamps clear gateway config and mesh, Sigmesh lamps delete
                // the node and upload config, other WiCom devices reset.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()))
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    else if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                        MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                        // The Bluetooth link is closed 1000 ms after the unbind call, on mHandler.
                        mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1 * 1000);
                    }
                } else if (mDeviceDto.getProductType() == 7) {
                    PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(),
                            MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                }else if (mDeviceDto.getProductType() == 8){
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(),mDeviceApi);
                } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                    GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                    SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                    SigmeshUtils.uploadSigmeshConfig(null);
                } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                }
                //移除定时器
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                //清除默认颜色列表状态
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                //移除数据库添加的设备信息
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                //发送移除设备消息
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                // Closes the device's control screen as well, then leaves this one through
                // onBackPressed.
                AppManager.getAppManager().finishActivity(WallpackTelinkActivity.class);
                onBackPressed();
            }

            @Override
            public void fail(int code) {
                // On failure no local data is touched, so the device stays listed and removal can
                // be retried.
                LogUtil.e("removeRequest--code = " + code);
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    //读取相关协议参数
    private byte[] info_1, info_2, info_3;
    /**
     * Index of the chunk awaited next, 0, 1 or 2; reset to 0 along with info_1 to info_3 each time
     * a read starts.
     */
    private int mReadCode;

    /**
     * 获取灯固件信息
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo info) {
        // With no query device, for example a group with no online member, nothing is sent.
        if (info == null) {
            return;
        }
        // Clears previous chunks so a new read never mixes parts from an older one.
        info_1 = null;
        info_2 = null;
        info_3 = null;
        mReadCode = 0;
        // The address comes from the query device, but the online flags come from mDeviceDto.
        GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(info.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * 获取灯固件信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Loading is hidden on every event, before the filters, so even an ignored event hides it.
        dismissLoading();
        if (event == null || !isFront)
            return;
        // Drops firmware replies this screen did not request, including any that arrive after the
        // third chunk cleared the flag.
        if (!isQueryDeviceInfo) return;
        byte[] deviceInfo = event.getDeviceInfo();
        onStatusNotify(deviceInfo);
    }

    /**
     * 分三步读取灯固件信息，读完后解析并检查更新
     */
    public void onStatusNotify(byte[] data) {
        // Replies are matched to steps by arrival order only. Event 1 stores info_1 and asks for
        // chunk 1, event 2 stores info_2 and asks for chunk 2, event 3 stores info_3, clears the
        // query flag and parses.
        switch (mReadCode) {
            case 0:
                info_1 = data;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = data;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 2:
                dismissLoading();
                isQueryDeviceInfo = false;
                info_3 = data;
                // Parsing needs all three chunks; if one is null, parsing is skipped and the badge
                // keeps its current state.
                if (info_1 != null && info_2 != null && info_3 != null) {
                    mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                    // The parsed info replaces any earlier value, so the upgrade and info rows
                    // then pass the freshly read version.
                    if (mMeshLightDeviceInfo != null) {
                        checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                    }
                }
                break;
        }
    }

    /**
     * Created with the activity from the shared Http instance; used for the related-device lookup,
     * removal and firmware check.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * 是否存在更新
     *
     * @param version    //版本
     * @param firmwareNum //固件类型
     */
    private void checkFirmwareUpdate(String version, String firmwareNum) {
        // Needs a resolved query device with a code; otherwise the badge is left as it was.
        if (mQueryDeviceInfo != null && !TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) {
            Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
            // The version is repacked by MeshLightUtils before sending, and the mesh id is sent as
            // the firmware number.
            mDeviceApi.firmwareUpdate(MeshLightUtils.packageFirmwareVersion(version), mQueryDeviceInfo.getDeviceCode(), firmwareNum).enqueue(new CallBack<FirmwareUpdateInfo>() {
                @Override
                public void success(FirmwareUpdateInfo response) {
                    // No response or no version info hides the badge, any version info shows it,
                    // and a failed request also hides it.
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
    }

    /**
     * 修改设备名称
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Empty names are ignored, so the shown name is never blanked.
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    /**
     * 升级成功
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        // Only successful upgrades that name a device count.
        if (!event.isUpgradeState() || deviceInfo == null) return;
        // For a group, a match with any listed member hides the badge.
        if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
            for (DevicelistInfo.DeviceInfo device : mGroupDeviceList) {
                if (device.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    hintUpdateImg.setVisibility(View.GONE);
                    break;
                }
            }
        } else if (mDeviceDto != null && mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
            hintUpdateImg.setVisibility(View.GONE);
            // Dots are stripped and a V prefix added, so version 1.2.3 becomes V123 in the cached
            // info.
            String versionNum = event.getVersion().replace(".", "");
            if (mMeshLightDeviceInfo != null) {
                mMeshLightDeviceInfo.setDeviceVersion("V" + versionNum);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the name returned by DeviceRenameActivity; the request code is not checked, so any
        // OK result carrying a non-empty device_name renames the device.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String name = data.getStringExtra("device_name");
            if (!TextUtils.isEmpty(name)) {
                mDeviceDto.setDeviceName(name);
                tvDeviceName.setText(name);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the superclass; removeRequest calls it to leave after a removal.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending firmware read and Wi-Fi timeout are cancelled so neither runs against a
        // destroyed screen; the popup is dismissed before being destroyed.
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(wifiReplyTimeoutRunnable);
        if(dialog!=null){
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
