/*
 * Drives the settings screen for one light or a light group, taken from the application's current
 * device info. Unless the device is marked isLPWDevice, it waits and then reads the device's mesh
 * info in three chained requests (read codes 0, 1 and 2). Each reply arrives as a
 * MeshLightDeviceInfoEvent, and the three byte arrays are parsed into a MeshLightDeviceInfo. That
 * result feeds a server firmware check that shows or hides the update hint icon. Clicks route to
 * other screens by group flag, product type and connect model, and a guide overlay blocks every
 * click except its next button. Wi-Fi setup waits for an SSID reply or a 6 s timeout, and removal
 * runs an optional related-device lookup, a server call and then local cleanup.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selsaria.espressif.wicom.color.SMVM_MLO_WIFI;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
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
import com.orhanobut.logger.Logger;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StripeLightTelinkSetActivity extends BaseActivity {
    // 查询超时时间 6s
    private static final int READ_TIME_OUT = 3000 * 2;
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    /**
     * Bound here, but onSeekChangeListener is not attached to it anywhere in this class.
     */
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    /**
     * Device or group being configured; when it is null, init returns before views, firmware read
     * and delete dialog are set up.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Delete confirmation popup; only its delete button acts, by calling removeDevice.
     */
    private PopupWindowDialog dialog;
    /**
     * Set when the Wi-Fi button sends the SSID request and cleared by the first reply handled or
     * by the timeout, so one press opens at most one Wi-Fi screen.
     */
    private boolean isOpCofingAction;

    /**
     * Posted READ_TIME_OUT (6000 ms) after the SSID request; if no reply has removed it by then,
     * it ends the pending action and shows the failure toast.
     */
    private final Runnable wifiReplyTimeoutRunnable = () -> {
        isOpCofingAction = false;
        dismissLoading();
        showToast(R.string.common_mix_137);
    };

    /**
     * Group members passed by the caller; may be null, in which case getQueryDeviceInfo asks
     * MeshLightUtils for an online member instead.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * From "setting_guide" (default false); when true the guide overlay is shown, and the flag is
     * forwarded to MirageSetActivity.
     */
    public boolean isGuide;
    /**
     * Only sets the hint icon's first state; a finished firmware check later overrides it.
     */
    private boolean isNewFirmwareVersion;
    // 查询到的消息是否为组中的那一个设备返回的
    private boolean isQueryDeviceInfo;
    /**
     * Device whose mesh address receives the info reads. It is mDeviceDto itself for a single
     * device, or one online member for a group. It stays null until the delayed read runs, which
     * makes season switch pass address 0.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    //查询key 计数器
    private int mReadCode;
    /**
     * Created with the activity on the main thread, so both runnables and their view updates run
     * there.
     */
    private Handler mHandler = new Handler();
    /**
     * Starts as the caller's "upgradable_info" and is replaced after the third read reply; while
     * null, the update button for a non-LPW device starts a new read instead of opening a screen.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;

    /**
     * API proxy shared by the related-device lookup, the removal request and the firmware check.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    // 区分面板开关与mesh灯，为true时屏蔽查询功能
    private boolean isLPWDevice = false;

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_set;
    }

    /**
     * Every key is optional: missing booleans read false, and missing objects leave the group list
     * or upgrade info null.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    /**
     * initView and initInfo both read mDeviceDto, and initInfo may schedule the firmware read, so
     * the device must be loaded first.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter MeshLightSetActivity class");
        setTitle(R.string.safe029);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device the screen keeps only its title.
        if (mDeviceDto == null) {
            return;
        }

        initView();
        initInfo();
        initDeletePopupWindow();
    }

    /**
     * Groups cannot be removed from here, so that row is hidden for them, and the group row's text
     * switches between its two strings. In guide mode the mirage label and arrow are hidden and
     * the overlay is shown; isCannotClick keys off that overlay.
     */
    private void initView() {
        rlRemote.setVisibility(View.GONE);
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        powerState.setVisibility(View.VISIBLE);
        tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
        groupManage.setVisibility(View.VISIBLE);
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Product type 7 always sets isLPWDevice and skips the read. Type 17 does the same unless
     * SmartPanelUtil reports a common panel. In that case there is no break, so control falls into
     * default, e.g. type 17 with a common series schedules delayedGetFirmwareData(3000).
     */
    private void initInfo() {
        switch (mDeviceDto.getProductType()) {
            case 7:
                isLPWDevice = true;
                break;
            case 17: // 面板
                if (!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                    isLPWDevice = true;
                    break;
                }
            default:
                delayedGetFirmwareData(3000);
                break;

        }

    }

    /**
     * The loading indicator goes up at once with READ_TIME_OUT as its argument, while the read
     * itself waits for the delay; the update button passes 0 to re-read immediately.
     */
    private void delayedGetFirmwareData(long delay) {
        showLoading(READ_TIME_OUT);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, delay);
    }

    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            // Set before the first request so meshLightDeviceInfo accepts the replies;
            // onStatusNotify clears it after the third.
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };

    /**
     * For a group, picks the first member whose device or gateway is online. If none is, the
     * previous value is returned unchanged, which is null on the first call, and getDeviceMeshInfo
     * then sends nothing.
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
            mQueryDeviceInfo =  mDeviceDto;
        }
        return mQueryDeviceInfo;
    }


    /**
     * Built once in init and released in onDestroy.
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

    /**
     * One Bundle is made per click and passed to whichever screen the case opens.
     */
    @OnClick({R.id.config_details_btn, R.id.group_manage,
            R.id.ll_configuration_guide, R.id.ll_device_update_btn, R.id.mirage_set, R.id.novice_guidance,
            R.id.power_state, R.id.remove_device_btn, R.id.rl_device_info_btn, R.id.rl_device_name_btn,
            R.id.season_switch,R.id.comfig_wifi_but,R.id.rl_remote, R.id.tv_guide_next})
    public void onViewClicked(View view) {
        //不在引导页面返回false 正常执行case
        //在引导页面返回true 除了tv_guide_next，其他跳过
        if (isCannotClick(view)) return;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_remote:
                // The list screen serves groups and the single screen serves one device; initView
                // hides this row.
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;
            case R.id.comfig_wifi_but:
                // 往Wicom灯发送获取SSID的命令
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(wifiReplyTimeoutRunnable, READ_TIME_OUT);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.power_state: //开关状态配置

                // Pro lamps go to the Sigmesh screen when WiCom-connected, else to the MiniLight
                // screen. Other lamps go to the Sigmesh screen for Sigmesh, Sigmesh-Wi-Fi or WiCom
                // models and to the common screen otherwise; the returns end the method just as
                // break would.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                        return;
                    }
                    startActivity(null, MiniLightPowerStateActivity.class);
                    return;
                }
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    startActivity(null, SigmeshLightPowerStateActivity.class); //SIGMESH灯
                } else {
                    startActivity(null, CommonLightPowerStateActivity.class); //开关状态配置
                }
                break;
            case R.id.novice_guidance: //新手引导
                // Result code 4 tells the calling screen to start its guide, then this activity is
                // finished.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);

                break;
            case R.id.rl_device_name_btn://修改设备名称/修改组名
                // A group is renamed as a FamilyRoomInfo of grade 3, with its small group code and
                // the room code as parent. A single device is renamed with request code 1, and
                // onActivityResult picks up the new name.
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
            case R.id.rl_device_info_btn: //设备信息
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                } else {
                    // Version and serial are sent only once device info was passed in or read;
                    // otherwise the info screen gets neither.
                    if (mMeshLightDeviceInfo != null) {
                        bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                        bundle.putString("serial_number", mMeshLightDeviceInfo.getSerialNumber());
                    }
                    startActivity(bundle, MeshDeviceInfoActivity.class);
                }
                break;
            case R.id.ll_device_update_btn: //设备升级
                if (mDeviceDto == null) {
                    return;
                }
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, StripeLightTelinkDeviceUpgradeListActivity.class);
                } else {
                    // A non-LPW device without read info cannot be upgraded yet, so the user is
                    // told and a read starts at once; a second tap is needed after it finishes.
                    if (!isLPWDevice && mMeshLightDeviceInfo == null) {
                        showToast(R.string.common_mix_337);
                        delayedGetFirmwareData(0);
                        return;
                    }
                    // This HomeUtil check is separate from the isLPWDevice field. Matching devices
                    // go to the network upgrade screen with the device and, if known, the firmware
                    // info.
                    if (HomeUtil.isLPWDevice(mDeviceDto)) {
                        bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                        if (mMeshLightDeviceInfo != null) {
                            bundle.putSerializable("bundle_key_firmware_info", mMeshLightDeviceInfo);
                        }
                        startActivity(bundle, StripeLightTelinkNetworkUpgradeActivity.class);
                        return;
                    }

                    if (mMeshLightDeviceInfo != null) {
                        bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                        bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
                    }
                    startActivity(bundle, MeshNetworkUpgradeActivity.class);
                }
                break;

            case R.id.tv_guide_next:
                // Only this button passes isCannotClick while the overlay shows; hiding the
                // overlay unblocks every other row, and the guide continues in MirageSetActivity.
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            case R.id.mirage_set: //幻彩设置
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            case R.id.season_switch: //季节切换
                // The mesh address string is read as a decimal int; before a query device is
                // chosen, 0 is passed.
                int meshAddress = 0;
                if (mQueryDeviceInfo != null) {
                    meshAddress = Integer.parseInt(mQueryDeviceInfo.getMeshAddress());
                }
                SeasonSwitchActivity.startActivity(this, mDeviceDto, meshAddress);
                break;
            case R.id.remove_device_btn: //删除设备
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            case R.id.group_manage:
                if (this.mDeviceDto.isGroup()) {
                    // Groups open management; a single device opens create-or-join with request
                    // code 102.
                    MeshLightGroupManageActivity.startActivity(this, this.mDeviceDto);
                } else {
                    // 创建组或者添加到组
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, this.mDeviceDto, this.mDeviceDto.getDeviceCode(), 102);
                }
                break;
            case R.id.config_details_btn: //配置详情
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.ll_configuration_guide: //配置引导
                // The page URL is chosen by HomeUtil from the activity's language.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
        }
    }

    //配网所需方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // A reply is used only when a Wi-Fi action is pending and the screen is in front. If the
        // screen is in the background, the flag and timeout stay set, and the timeout later clears
        // them.
        if (!isOpCofingAction)
            return;
        if (!isFront)
            return;
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        // Only the 6000 ms timeout toast is removed: a firmware query still waiting to run stays.
        mHandler.removeCallbacks(wifiReplyTimeoutRunnable);
        dismissLoading();
        // A null or empty SSID list opens the camera-style configuration screen at index 0; any
        // stored entry opens the Wi-Fi list screen instead.
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPawArrayList = event.smvm_mlo_wifi.ssidPaw;
        Bundle bundle = new Bundle();
        if (ssidPawArrayList == null || ssidPawArrayList.isEmpty()) {
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
        } else {
            startActivity(null, ConfigWifiListActivity.class);
        }
    }


    /**
     * 是否是不可点击状态
     *
     * @param view
     * @return true 不可点击 false 可点击
     */
    public boolean isCannotClick(View view) {
        // Example: with the overlay visible, tapping the remove row returns true and the click is
        // dropped, while tapping tv_guide_next returns false.
        return llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next;
    }

    private void removeDevice() {
        // Loading is shown before any request. Each path ends by hiding it: on a callback failure,
        // on removeRequest's early return, or on its success.
        showLoading();
        int type = mDeviceDto.getProductType();
        switch (type) {
            case 17:
                // Type 17 non-common panels and type 7 first have their panel relations cleared
                // through getDeviceRelated. Common panels skip that step, but a WiCom lamp has its
                // panel data cleared locally before removal.
                if (isLPWDevice) {
                    getDeviceRelated();
                } else {
                    //如果是wicom灯就清空原来的数据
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
     * Removal continues only after the related info arrives and SmartPanelUtil removes the panel
     * links. A failure stops removal and toasts the error code, and a finishing activity skips
     * even that.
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
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });

    }

    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        // Without a current family room the request is not sent, and loading hides with no
        // message.
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                // Cleanup runs only after the server confirms. Type 8 deletes its scene
                // configuration, and Bluetooth lamps drop their gateway configure and mesh
                // entries. Then the local cache, the per-device preference and the database rows
                // are cleared.
                dismissLoading();
                showToast(R.string.common_group_045);
                //删除后清除本地缓存数据
                if (mDeviceDto.getProductType() == 8) {
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                    GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                }
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // The posted event lets other screens drop the device. Then the device's control
                // activity and this one are closed.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                AppManager.getAppManager().finishActivity(StripeLightTelinkActivity.class);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 获取设备信息
     *
     * @param deviceVOBean
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceVOBean) {
        // Both buffers and the read counter are reset, so a restarted read discards partial
        // replies. The online flags come from mDeviceDto, which may be the group, not the queried
        // member.
        if (deviceVOBean == null) return;
        info_1 = null;
        info_2 = null;
        info_3 = null;
        mReadCode = 0;
        GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(deviceVOBean.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Replies for read codes 0, 1 and 2, in that order.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Loading is hidden for every event, even before the checks that drop replies outside a
        // query or while the screen is in the background.
        dismissLoading();
        if (event == null || !isFront || !isQueryDeviceInfo) return;
        onStatusNotify(event.getDeviceInfo());
    }

    public void onStatusNotify(byte[] data) {
        // Each reply stores its bytes and requests the next code: code 0 to info_1, then request
        // 1; code 1 to info_2, then request 2; code 2 ends the query. Parsing needs all three
        // arrays, and a null parse result still replaces the stored info, with no firmware check
        // run.
        if (mReadCode == 0) {
            info_1 = data;
            mReadCode = 1;
            GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        } else if (mReadCode == 1) {
            info_2 = data;
            mReadCode = 2;
            GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        } else if (mReadCode == 2) {
            dismissLoading();
            isQueryDeviceInfo = false;
            info_3 = data;
            if (info_1 == null || info_2 == null) {
                return;
            }
            if (data != null) {
                mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, data);
                if (mMeshLightDeviceInfo != null) {
                    checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                }
            }
        }
    }

    private void checkFirmwareUpdate(String swVersionCode, String productClassCode) {
        // A query device with a device code is needed, since the server checks by that code.
        if (mQueryDeviceInfo == null || TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) {
            return;
        }
        Logger.e("=version==" + swVersionCode + ", firmwareNum = " + productClassCode);
        // The raw version is normalized by MeshLightUtils before the request, and the mesh id is
        // sent as the product class. A response with version info shows the hint; an empty
        // response or a failure hides it.
        swVersionCode = MeshLightUtils.packageFirmwareVersion(swVersionCode);
        mDeviceApi.firmwareUpdate(swVersionCode, mQueryDeviceInfo.getDeviceCode(), productClassCode).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (firmwareUpdateInfo == null || firmwareUpdateInfo.getVersionInfo() == null) {
                    hintUpdateImg.setVisibility(View.GONE);
                    return;
                }
                Logger.d("checkFirmwareUpdate---versionInfoBean = " + firmwareUpdateInfo.getVersionInfo());
                hintUpdateImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void fail(int code) {
                Logger.e("=code==" + code);
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Empty names are ignored, so the shown name never goes blank.
        if (event == null) return;
        if (!TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    /**
     * 固件升级成功回调,固件升级成功之后关闭升级的图标
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        // Only successful upgrades count. For a group, the hint hides when any member matches. For
        // a single device, a matching code hides it and stores the version without dots, e.g.
        // "1.2.3" becomes "V123".
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (!event.isUpgradeState() || deviceInfo == null) {
            return;
        }
        if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
            for (DevicelistInfo.DeviceInfo item : mGroupDeviceList) {
                if (item.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    hintUpdateImg.setVisibility(View.GONE);
                    return;
                }
            }
        } else if (mDeviceDto != null && mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
            hintUpdateImg.setVisibility(View.GONE);
            String firmVersion = event.getVersion().replace(".", "");
            if (mMeshLightDeviceInfo != null) {
                mMeshLightDeviceInfo.setDeviceVersion("V" + firmVersion);
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result with a non-empty "device_name" renames
        // the device.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String name = data.getStringExtra("device_name");
            if (!TextUtils.isEmpty(name)) {
                mDeviceDto.setDeviceName(name);
                tvDeviceName.setText(name);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both runnables stops a pending read or Wi-Fi timeout from running after
        // destroy; the dialog is then dismissed and destroyed.
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(wifiReplyTimeoutRunnable);
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }

    /**
     * Only releasing the thumb acts: the progress is sent as music sensitivity, by MAC to WiCom
     * lamps, else through MiniLightBeltClient, which takes no address.
     */
    public OnSeekChangeListener onSeekChangeListener = new OnSeekChangeListener() {
        /**
         * 在滾动時
         */
        @Override
        public void onSeeking(SeekParams seekParams) {

        }

        /**
         * starts tracking the user touch
         *
         * @param seekBar the object whose progress is being tracked
         */
        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }

        /**
         * stops tracking the user touch
         *
         * @param seekBar the object whose progress is being tracked
         */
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
