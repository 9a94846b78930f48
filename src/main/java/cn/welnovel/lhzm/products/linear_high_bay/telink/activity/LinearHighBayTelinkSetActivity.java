/*
 * Runs the settings screen for one mesh lamp or a group, taken from MyApplication's current
 * device. For most product types with no firmware info passed in, init waits three seconds and
 * then runs a three-step mesh read through GatewayClient. Each MeshLightDeviceInfoEvent reply
 * advances mReadCode, and the third reply is parsed into MeshLightDeviceInfo and sent to the
 * server, which decides whether the update hint shows. Clicks open other screens chosen by group
 * or single and by connect model. The Wi-Fi row waits for an SMVM_MLO_WIFI_Event reply. Removal
 * deletes on the server first, then clears per-type device state, cache and database rows, and
 * closes the screen.
 */
package cn.welnovel.lhzm.products.linear_high_bay.telink.activity;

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
import cn.welnovel.lhzm.ui.activity.home.MeshFirmwareUpdateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.DeviceInfoListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.DeviceUpgradeListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshDeviceInfoActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightConfigDetailsActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightCreateGroupOrAddDeviceActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightGroupManageActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightModifyRoomNameActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshNetworkUpgradeActivity;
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

public class LinearHighBayTelinkSetActivity extends BaseActivity {
    /**
     * ButterKnife injects these views from the layout returned by getViewId, and onViewClicked
     * receives their clicks by id through the OnClick annotation, so no listeners are set here.
     */
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    /**
     * Delete confirmation popup built in initDeletePopupWindow; its delete button calls
     * removeDevice, and onDestroy dismisses and destroys it.
     */
    private PopupWindowDialog dialog;
    /**
     * Read from the "upgradable" extra; it only sets the first visibility of hintUpdateImg, which
     * checkFirmwareUpdate and upgradeSuccess can later change.
     */
    private boolean isNewFirmwareVersion;
    public  boolean isGuide; // 设置引导标记
    /**
     * Group members passed in the bundle; may be null, in which case getQueryDeviceInfo asks
     * MeshLightUtils for an online member by small group code.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * Either passed in as "upgradable_info" or parsed from the three mesh replies; when it is
     * non-null at init, no mesh read is scheduled.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    /**
     * The device or group being configured; init returns before building any state when
     * MyApplication has none, so every later use assumes it is non-null.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Shared by the delayed firmware read, the Wi-Fi timeout and the deferred Bluetooth close;
     * onDeviceConfigEvent clears everything queued on it.
     */
    private Handler mHandler = new Handler();
    /**
     * True while a firmware read is running; meshLightDeviceInfo ignores replies unless it is set,
     * and the third reply clears it.
     */
    private boolean isQueryDeviceInfo;
    /**
     * Six seconds, passed to showLoading while the firmware read runs.
     */
    private static final int READ_TIME_OUT = 6 * 1000;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Set in initInfo for product type 7, or type 17 that is not a common panel; such devices skip
     * the firmware read, and removal of a type 17 device fetches its relations first.
     */
    private boolean isLPWDevice = false;
    /**
     * Raw replies to read steps 0, 1 and 2; reset to null at the start of each read and parsed
     * together only when all three are non-null.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;
    /**
     * The device actually queried: the device itself for a single lamp, or an online member for a
     * group; its mesh address feeds read steps 1 and 2 and its code feeds the firmware check.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;

    /**
     * Marks the read as active before resolving the target, so replies are accepted; if no target
     * is found, getDeviceMeshInfo returns and nothing is sent.
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };
    /**
     * Current step of the three-step read, 0 to 2; it is both the block number sent to
     * GatewayClient and the selector in onStatusNotify for where a reply is stored.
     */
    private int mReadCode;
    /**
     * True from the Wi-Fi row click until the first Wi-Fi reply, so replies this screen did not
     * ask for are ignored; the timeout below leaves it set, so a late reply is still handled.
     */
    private boolean isOpCofingAction;
    /**
     * Runs 6000 ms after the Wi-Fi click unless onDeviceConfigEvent removed it first, hiding the
     * loading view and showing a timeout toast.
     */
    private final Runnable wifiTimeoutRunnable = () -> {
        dismissLoading();
        showToast(R.string.common_mix_137);
    };
    @Override
    protected void onGetBundle(Bundle bundle) {
        // The cast is unchecked; a missing "group_device_list_info" leaves the list null, and
        // missing booleans read as false.
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide",false); // 设置引导标记
    }
    @Override
    protected int getViewId() {
        return R.layout.activity_linear_high_bay_telink_set;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        // mDeviceDto must be loaded before initView and initInfo, because both read it without
        // null checks.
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
    private void initView() {
        // The remote row is always hidden on this screen, so the rl_remote click case can only run
        // if another code path shows the row.
        rlRemote.setVisibility(View.GONE);
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        // Groups cannot be removed from here, only single devices.
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        // Guide mode shows the overlay page, and isCannotClick then blocks every row except
        // tv_guide_next.
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
    }

    private void initInfo() {
        int productType = mDeviceDto.getProductType();
        // 遥控器(7)或非普通面板(17)
        if (productType == 7 || (productType == 17 && !SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory()))) {
            // Low-power devices return before the config details row and the firmware read.
            isLPWDevice = true;
            return;
        }
        if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
            configDetailsBtn.setVisibility(View.VISIBLE);
        }
        //固件版本号
        if (mMeshLightDeviceInfo != null) {
            // Firmware info came in the bundle, so the mesh read is skipped.
            return;
        }
        PanelClient.getInstance().clearQueue();
        // The read starts three seconds after the screen opens; the loading view is shown at once
        // by delayedGetFirmwareData.
        delayedGetFirmwareData(3 * 1000);
    }

    private void delayedGetFirmwareData(long l) {
        // Loading is shown before the delay, so the user sees it for the whole wait plus the read;
        // posting again while one is pending queues a second run.
        showLoading(READ_TIME_OUT);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, l);
    }

    //判断查询设备是单灯还是群组
    private  DevicelistInfo.DeviceInfo getQueryDeviceInfo(){
        // For a group with a list, the first member whose device or gateway is online is taken; if
        // none is online the loop leaves mQueryDeviceInfo unchanged, which may be null or a
        // previous pick.
        if (mDeviceDto.isGroup()) {//群组
            if (mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDeviceList
                ) {
                    if (deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()) {
                        mQueryDeviceInfo = deviceInfo;
                        break;
                    }
                }
            } else {
                mQueryDeviceInfo = MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
            }
        } else {//单灯
            mQueryDeviceInfo = mDeviceDto;
        }
        return mQueryDeviceInfo;
    }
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
    @OnClick({R.id.rl_device_name_btn, R.id.rl_device_info_btn,R.id.novice_guidance, R.id.comfig_wifi_but, R.id.config_details_btn, R.id.group_manage,R.id.season_switch, R.id.rl_remote,R.id.remove_device_btn, R.id.power_state, R.id.ll_configuration_guide, R.id.tv_guide_next, R.id.ll_device_update_btn, R.id.mirage_set})
    public void onViewClicked(View view) {
        // While the guide overlay is visible, only tv_guide_next gets through.
        if (isCannotClick(view)) return;
        // One bundle is shared by all cases; cases that pass null send no extras.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.novice_guidance:
                // Result code 4 with an empty intent tells the calling screen the user chose the
                // novice guide before this screen finishes.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.rl_device_name_btn:
                if (mDeviceDto.isGroup()) {
                    // A group is renamed as a room entry: code is the small group code, upCode is
                    // the room code and grade is 3.
                    FamilyRoomInfo groupInfo = new FamilyRoomInfo();
                    groupInfo.setName(mDeviceDto.getDeviceName());
                    groupInfo.setCode(mDeviceDto.getSmallGroupCode());
                    groupInfo.setUpCode(mDeviceDto.getRoomCode());
                    groupInfo.setGrade(3);
                    bundle.putSerializable("family_room_info", groupInfo);
                    startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                } else {
                    // Request code 1; onActivityResult reads "device_name" from the result to
                    // update the title.
                    startForResult(1, DeviceRenameActivity.class);
                }
                break;
            case R.id.rl_device_info_btn://设备信息
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                } else {
                    // Version and serial are only sent once the mesh read has finished or info
                    // came in the bundle; otherwise the info screen opens without them.
                    if (mMeshLightDeviceInfo != null) {
                        bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());//设备版本号
                        bundle.putString("serial_number", mMeshLightDeviceInfo.getSerialNumber());//设备序列号
                    }
                    startActivity(bundle, MeshDeviceInfoActivity.class);
                }
                break;
            case R.id.power_state:
                // Pro lamps on WiCom and non-pro lamps on Sigmesh, Sigmesh Wi-Fi or WiCom share
                // the Sigmesh power screen; other pro lamps use the mini light screen, and the
                // rest use the common one.
                if(HomeUtil.isProLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory())){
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
            case R.id.group_manage://分组管理
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    // A single device opens the create-group screen with its own code and the
                    // value 102.
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                }
                break;
            case R.id.season_switch:
                // The mesh address is converted with transformMeshAddress. 0 is passed when no query
                // device has been resolved yet.
                SeasonSwitchActivity.startActivity(this, mDeviceDto,  mQueryDeviceInfo == null ? 0 : MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()));
                break;
            case R.id.comfig_wifi_but:
                // config_wifi
                isOpCofingAction  = true;
                showLoading();
                mHandler.postDelayed(wifiTimeoutRunnable, 6000);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.config_details_btn://配置详情
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.remove_device_btn:
                //删除设备提示
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            case R.id.ll_device_update_btn:
                if (mDeviceDto != null) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, DeviceUpgradeListActivity.class);
                    } else {
                        // A non-low-power single device with no firmware info restarts the read at
                        // once and stops here; the user must tap again after the read completes.
                        if (!isLPWDevice && (mMeshLightDeviceInfo == null)) {
                            showToast(R.string.common_mix_337);
                            delayedGetFirmwareData(0);
                            return;
                        }

                        // This uses HomeUtil.isLPWDevice on the device, not the isLPWDevice field
                        // set in initInfo, to choose the upgrade screen.
                        if (HomeUtil.isLPWDevice(mDeviceDto)) {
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
                            startActivity(bundle, MeshNetworkUpgradeActivity.class);
                        }

                    }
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
            case R.id.rl_remote: {
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
            }
            break;
            case R.id.tv_guide_next:
                // Leaving the guide restores the mirage label and arrow, hides the overlay and
                // opens MirageSetActivity with setting_guide carrying isGuide.
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide",isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            case R.id.ll_configuration_guide:
                // language is not declared in this class, so it is inherited from BaseActivity.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            default:
                break;
        }
    }
    /**
     * 设置wifi信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // isFront is inherited; replies that arrive while the screen is in the background or not
        // requested are dropped and leave the flag unchanged.
        if (!isOpCofingAction || !isFront) return;
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        // Passing null removes every callback on mHandler: the Wi-Fi timeout, and also a pending
        // firmware read or deferred Bluetooth close.
        mHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidList = event.smvm_mlo_wifi.ssidPaw;
        Bundle bundle = new Bundle();
        // A null or empty SSID list means the device has no saved network, so Wi-Fi setup opens at
        // index 0; otherwise the saved list screen opens.
        if (ssidList == null || ssidList.isEmpty()) {
            //跳转配网
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
        } else {
            //跳转已配网列表
            startActivity(null, ConfigWifiListActivity.class);
        }

    }
    public boolean isCannotClick(View view){
        // Returns true, meaning ignore, only while ll_pro_guide_page is visible and the view is
        // anything other than tv_guide_next.
        return llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next;

    }
    //删除设备
    private void removeDevice() {
        // Loading is shown here and hidden by whichever request path ends, success or failure.
        showLoading();
        switch (mDeviceDto.getProductType()) {
            // 遥控器
            case 7:
                getDeviceRelated();
                break;
            //智能面板
            case 17:
                // Low-power panels first clear their relations through getDeviceRelated; other
                // panels on WiCom clear panel data locally, then delete directly.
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

    //遥控器/智能面板关联关系
    private void getDeviceRelated() {
        // On success the relations are removed before the delete request; on failure loading is
        // hidden and the error code is shown, unless the screen is already finishing.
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

    //删除请求
    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        // Without a current family room, removal stops quietly after hiding loading, with no
        // request and no toast.
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }
        // Local cleanup runs only after the server confirms the delete; a failure leaves all local
        // state as it was.
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                dismissLoading();
                showToast(R.string.common_group_045);
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        //wicom
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    } else {
                        //beacon
                        if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                            MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                            // The close is deferred 1000 ms so the unbind call goes out first;
                            // onDestroy does not remove this lambda, so it still runs after the
                            // screen closes.
                            mHandler.postDelayed(() -> {
                                BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac());
                            }, 1000);
                        }
                    }
                } else {
                    //遥控器
                    if (mDeviceDto.getProductType() == 7) {
                        // Remotes get their removal prompt with their converted mesh address and
                        // both online flags.
                        PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true, mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
                    } else if (mDeviceDto.getProductType() == 8) {
                        //灯带
                        MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                    } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                        //删除配置信息
                        GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
                        //删除设备信息
                        GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
                    } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                        SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                        SigmeshUtils.uploadSigmeshConfig(null);
                    } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    }
                }
                //移除本地缓存
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(),false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // Other screens learn of the removal from the event; the device's main screen is
                // finished before this one goes back.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                AppManager.getAppManager().finishActivity(LinearHighBayTelinkActivity.class);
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
     * 开始查询Mesh设备
     *
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        // A null target means no query starts, and isQueryDeviceInfo stays true until a later read
        // completes.
        if (deviceInfo == null) return;
        info_1 = null;
        info_2 = null;
        info_3 = null;
        mReadCode = 0;
        // Step 0 uses the given device's address, while the online flags always come from
        // mDeviceDto.
        GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(deviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
    /**
     * 获取设备信息回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent mMeshLightDeviceInfoEvent) {
        // Loading is hidden on every reply, including ignored ones and steps 0 and 1, before the
        // guards run.
        dismissLoading();
        if (mMeshLightDeviceInfoEvent == null || !isFront || !isQueryDeviceInfo) return;
        onStatusNotify(mMeshLightDeviceInfoEvent.getDeviceInfo());
    }

    /**
     * Works as a three-step chain. A read starts at code 0; its reply is stored in info_1 and code
     * 1 is sent; that reply goes to info_2 and code 2 is sent; the third goes to info_3 and all
     * three are parsed. If a reply never arrives, the chain stops at that step.
     */
    public void onStatusNotify(byte[] data) {
        switch (mReadCode) {
            case 0:
                info_1 = data;
                mReadCode = 1;
                // Steps 1 and 2 read from mQueryDeviceInfo's mesh address, converted with
                // transformMeshAddress. The online flags still come from mDeviceDto, not from the queried member.
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

                break;
            case 1:
                info_2 = data;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

                break;
            case 2:
                dismissLoading();
                // The read is over, so later stray replies are ignored until
                // delayGetFirmwareDataRunnable sets the flag again.
                isQueryDeviceInfo = false;
                info_3 = data;
                // A null payload at any step prevents parsing, leaving mMeshLightDeviceInfo null,
                // so the upgrade row will restart the read.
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
     * 获取灯具最新版本号
     */
    private void checkFirmwareUpdate(String version, String firmwareNum) {
        // The check needs the queried device's code; without it the hint keeps its current
        // visibility.
        if (mQueryDeviceInfo == null || TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) return;
        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
        mDeviceApi.firmwareUpdate(MeshLightUtils.packageFirmwareVersion(version), mQueryDeviceInfo.getDeviceCode(), firmwareNum).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo result) {
                // The hint shows only when the server returns version info; an empty result or a
                // failed request hides it.
                if (result == null || result.getVersionInfo() == null) {
                    hintUpdateImg.setVisibility(View.GONE);
                } else {
                    Logger.d("checkFirmwareUpdate---versionInfoBean = " + result.getVersionInfo());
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
     * 设备/群组 重命名
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Empty names are ignored, so the title keeps its last value.
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent fwee) {

        // The event carries the upgraded device; only successful upgrades change anything here.
        DevicelistInfo.DeviceInfo deviceInfo = fwee.getDeviceInfo();

        if (fwee.isUpgradeState() && deviceInfo != null) {

            // For a group, one upgraded member hides the hint, even if other members still have
            // updates.
            if (mDeviceDto.isGroup() && mGroupDeviceList != null) {

                for (DevicelistInfo.DeviceInfo dto : mGroupDeviceList
                ) {

                    if (dto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                        hintUpdateImg.setVisibility(View.GONE);
                        return;
                    }
                }

            } else if (mDeviceDto != null && mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                hintUpdateImg.setVisibility(View.GONE);
                // Dots are removed and "V" is prefixed, so "1.2.3" becomes "V123" as the stored
                // version.
                String version = fwee.getVersion().replace(".", "");
                if (mMeshLightDeviceInfo != null) {
                    mMeshLightDeviceInfo.setDeviceVersion("V" + version);
                }
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; a non-empty "device_name" with RESULT_OK updates both the
        // stored device and the title.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the two named runnables are removed; the deferred Bluetooth close posted in
        // removeRequest is left queued.
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(wifiTimeoutRunnable);
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }

    /**
     * Only the end of a drag sends anything: WiCom lamps get the progress value addressed by MAC,
     * and other lamps go through MiniLightBeltClient with no address.
     */
    public OnSeekChangeListener onSeekChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {

        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), indicatorSeekBar.getProgress());
            } else {
                MiniLightBeltClient.getInstance().setMusicSensitiv(indicatorSeekBar.getProgress());
            }
        }
    };
}
