/*
 * Shows and handles the settings page for one sigmesh down light or a light group, taken in init
 * from MyApplication's current device. onGetBundle must run before init so the group list, version
 * info and guide flag are set when the views are built. Click handling sends the user to
 * sub-screens, runs a Bluetooth, permission and Wi-Fi config read, or starts removal; removal
 * flows from removeDevice, through getDeviceRelated for some product types, into removeRequest,
 * which asks the server and then clears local mesh, preference, cache and database data. EventBus
 * subscribers update the shared state (device info, firmware badge, name, sensitivity) on the main
 * thread, and mHandler holds timeouts that are cleared on config reply and in onDestroy.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selsaria.espressif.response.pro_light.CMD_RHYTHM_SENSITIV_ECHO;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dialog.PopupWindowDialog;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshLightUpgradeEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
import cn.welnovel.lhzm.event.SigmeshLightConfigEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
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
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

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

/**
 * Unqualified members used below but not declared or imported here, such as mContext, isFront,
 * language, showLoading and startActivity, are inherited from BaseActivity.
 */
public class DownLightSigmeshSetActivity extends BaseActivity {

    private static final String TAG = "DownLightSigmeshSetActivity";

    /**
     * ButterKnife fills these fields from the layout returned by getViewId; initView and the event
     * handlers read them afterwards.
     */
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    /**
     * Shows the music sensitivity: set from the device's reply when action is 2, and read by
     * onSeekChangeListener when a drag stops.
     */
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    /**
     * While this guide overlay is visible, isCannotClick blocks every bound click except
     * tv_guide_next.
     */
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;

    /**
     * Member devices from the "group_device_list_info" extra; it may be null, and upgradeSuccess
     * checks for that before scanning it.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * The device or group being configured; most handlers dereference it, so they rely on init
     * having found a non-null value.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Version, mesh id and serial number of a single device; it comes from the "upgradable_info"
     * extra or is rebuilt in onLightEvent. While null, the upgrade click waits for a device info
     * event instead of opening the page.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    private PopupWindowDialog dialog;
    /**
     * Carries the Wi-Fi config timeout and delayGetFirmwareDataRunnable;
     * removeCallbacksAndMessages(null) in onLightConfigEvent and onDestroy drops every task queued
     * on it.
     */
    private Handler mHandler = new Handler();
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private CommonCenterDialog mCommonCenterDialog;
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    /**
     * Initial badge state from the "upgradable" extra; later checkFirmwareUpdate and the upgrade
     * events change the badge without touching this flag.
     */
    private boolean isNewFirmwareVersion;
    /**
     * Set by initInfo for product type 7, or type 17 whose series is not a common panel; for type
     * 17 it makes removeDevice check panel relations before deleting.
     */
    private boolean isLPWDevice = false;

    /**
     * Milliseconds to wait for the Wi-Fi config reply before hiding the loading view and showing a
     * timeout toast.
     */
    private static final int READ_TIME_OUT = 6000;
    /**
     * True from getWifiInfo until the first SigmeshLightConfigEvent handled here, so config events
     * this screen did not request open no screens.
     */
    private boolean isOpCofingAction;

    /**
     * Set when the upgrade row is tapped before version info is known; switchUpgradePage consumes
     * it once.
     */
    public boolean isSwitchUpgradePage;

    /**
     * From the "setting_guide" extra; shows the guide overlay and is passed on to
     * MirageSetActivity from the guide's next button.
     */
    public boolean isGuide;

    private int mReadCode;
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // An absent key leaves the list null, which upgradeSuccess tolerates.
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        // Defaults to false, so the guide overlay only appears when the caller asks for it.
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_downlight_sigmesh_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe029);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        // With no current device nothing is set up: labels keep their layout defaults and the
        // delete popup stays null, so the remove click does nothing.
        if (mDeviceDto != null) {
            initView();

            initInfo();

            initDeletePopupWindow();
        }

    }


    private void initView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        // Badge visibility comes from the caller's extra until a firmware check or an upgrade
        // event changes it.
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        // Groups cannot be removed from this page, so the remove row is hidden for them.
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        powerState.setVisibility(View.VISIBLE);
        // The same row reads as group management for a group and group creation for a single
        // device, matching the two branches in onViewClicked.
        tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
        groupManage.setVisibility(View.VISIBLE);
        llDeviceUpdateBtn.setVisibility(View.VISIBLE);

        // The network config row only appears when HomeUtil classes the connect model as a sigmesh
        // Wi-Fi lamp.
        comfigWifiBut.setVisibility(HomeUtil.isSigmeshWifiLamp(mDeviceDto.getConnectModel()) ? View.VISIBLE : View.GONE);
        rlRemote.setVisibility(View.VISIBLE);
        // Guide mode hides the mirage label and arrow and shows the overlay; tapping tv_guide_next
        // restores them.
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
    }

    private void initInfo() {
        int productType = mDeviceDto.getProductType();
        // Because of the else-if, devices flagged here never get the config details row; for
        // example type 17 with a common panel series skips this branch and may show the row if
        // HomeUtil allows binding.
        if (productType == 7 || (productType == 17 && !SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory()))) {
            isLPWDevice = true;
        } else if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
            configDetailsBtn.setVisibility(View.VISIBLE);//配置详情
        }
    }

    private void initDeletePopupWindow() {
        // Only a confirmed delete starts removal; cancelling just closes the popup.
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

    @OnClick({R.id.rl_device_name_btn, R.id.power_state, R.id.comfig_wifi_but, R.id.ll_device_update_btn,
            R.id.novice_guidance, R.id.remove_device_btn, R.id.rl_device_info_btn, R.id.season_switch,
            R.id.rl_remote, R.id.mirage_set, R.id.group_manage, R.id.config_details_btn, R.id.ll_configuration_guide,
            R.id.tv_guide_next})
    public void onViewClicked(View view) {
        // While the guide overlay is visible, all taps except the next button stop here.
        if (isCannotClick(view)) {
            return;
        }

        // One fresh bundle per click; only the branches that pass extras fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_device_name_btn://名称修改
                // A group is renamed as a room entry of grade 3 whose code is the small group code
                // and whose parent code is the room code; a single device goes to
                // DeviceRenameActivity with request code 1, handled in onActivityResult.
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
            case R.id.power_state://灯效电量
                // Pro lamps pick the sigmesh or mini-light power page by whether they are WiCom;
                // other sigmesh, sigmesh Wi-Fi or WiCom lamps use the sigmesh page, and anything
                // else uses the common page.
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
            case R.id.comfig_wifi_but://配网指引
                // Groups list their members' network config; a single device first needs Bluetooth
                // and permissions before its stored Wi-Fi config is read.
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, DeviceConfigWifiListActivity.class);
                } else {
                    checkBluPermissions();
                }
                break;
            case R.id.ll_device_update_btn://设备升级
                if (mDeviceDto != null) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, DownLightSigmeshDeviceUpgradeListActivity.class);
                    } else {
                        // Without version info the flag is set and a toast shown; when a
                        // SigmeshLightDeviceInfoEvent arrives, onLightEvent calls
                        // switchUpgradePage, which opens the upgrade page. The return skips the
                        // normal open below.
                        if (mMeshLightDeviceInfo == null) {
                            isSwitchUpgradePage = true;
                            showToast(R.string.common_mix_337);
                            mHandler.postDelayed(delayGetFirmwareDataRunnable, 0);
                            return;
                        }
                        if (mMeshLightDeviceInfo != null) {
                            bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                            bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
                        }
                        startActivity(bundle, DownLightSigmeshNetworkUpgradeActivity.class);
                    }
                }
                break;
            case R.id.novice_guidance://新手指引
                // Result code 4 tells the caller to show the beginner guide; this screen then
                // closes through AppManager.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.remove_device_btn://设备删除
                // The popup is null when init found no device.
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            case R.id.rl_device_info_btn://设备信息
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

            case R.id.season_switch://季节切换
                // Passes the mesh address parsed from mQueryDeviceInfo as an int, or 0 while that
                // info is null.
                SeasonSwitchActivity.startActivity(this, mDeviceDto, mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.rl_remote://遥控设置
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;
            case R.id.mirage_set://幻彩设置
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            case R.id.group_manage://分组管理
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    // A true return means the group limit dialog was shown for this connect model
                    // and collect-code count, so no group is created; otherwise creation starts
                    // with request code 102.
                    if (MeshLightUtils.createGroupMaxShowDialog(mContext, mDeviceDto.getConnectModel(), mDeviceDto.getCollectCodeList().size()))
                        return;
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                }
                break;
            case R.id.config_details_btn://配置详情
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.ll_configuration_guide://接线指引
                // The wiring guide URL depends on the inherited language value.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            case R.id.tv_guide_next://下一步
                // Hiding the overlay first lets isCannotClick pass other clicks again once the
                // user returns from the mirage page.
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);

                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Bluetooth must be on before permissions are checked; both must pass before getWifiInfo reads
     * the config.
     */
    private void checkBluPermissions() {
        if (!checkBluState())
            return;
        if (PermissionsManager.getInstance(mContext).isAcceptBluAndLoactionPermis()) {
            getWifiInfo();
        } else {
            String content = getResources().getString(R.string.w_sigmesh018);
            // Despite the variable's name this reads the Bluetooth-requested flag: if permission
            // was asked for before, the dialog sends the user to the system settings, otherwise it
            // asks at runtime.
            boolean isRequestedLocation = PermissionsUtils.isRequestedBluetooth();
            new PermissionsDialog(mContext, content, isRequestedLocation, () -> {
                if (isRequestedLocation) {
                    PermissionsUtils.manualSetPermission(DownLightSigmeshSetActivity.this);
                } else {
                    requiresBluPermission();
                }
            }).show();
        }
    }


    private void requiresBluPermission() {
        // The requested flag is stored before asking, so the next refusal routes to manual
        // settings instead of a new prompt.
        PermissionsUtils.setRequestedBluetooth();
        PermissionsManager permissionsManager = PermissionsManager.getInstance(this);
        permissionsManager.requestPermission((permissions, allPermissionsGranted) -> {
            // Only a full grant continues; a denial ends the flow with no message.
            if (allPermissionsGranted) {
                getWifiInfo();
            }
        }, permissionsManager.getBluAndLocationPermis());
    }

    /**
     * Returns the current Bluetooth state; when it is off a dialog offers to open the Bluetooth
     * settings and the caller stops.
     */
    private boolean checkBluState() {
        boolean isOpenBlue = BluetoothManager.isBluetoothEnabled();
        if (!isOpenBlue) {
            String content = mContext.getResources().getString(R.string.w_sigmesh018);
            new PermissionsDialog(mContext, content, true, () -> PermissionsUtils.manualSetBluService(mContext)).show();
        }
        return isOpenBlue;
    }

    /**
     * 配网指引
     */
    public void getWifiInfo() {
        // The flag and timeout are in place before the request goes out, so a reply that comes at
        // once is still accepted; with no reply within 6000 ms the timeout hides the loading view
        // and shows a toast.
        isOpCofingAction = true;
        showLoading();
        mHandler.postDelayed(() -> {
            dismissLoading();
            showToast(R.string.common_mix_137);
        }, READ_TIME_OUT);
        // The device is set as the target node before the config request is sent.
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().getConfigWifi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightConfigEvent(SigmeshLightConfigEvent event) {
        LogUtil.e(TAG + " SigmeshLightConfigEvent, param:" + event.param.toString());
        // Pending tasks on the sigmesh client's activity handler are cleared for every config
        // event, even ones this screen ignores.
        if (SigmeshClient.getInstance().sigMeshActivity != null) {
            SigmeshClient.getInstance().sigMeshActivity.mHandler.removeCallbacksAndMessages(null);
        }
        // Handled only when this screen asked and is in front; clearing the flag at once makes
        // later duplicate events no-ops, and clearing mHandler cancels the timeout.
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            mHandler.removeCallbacksAndMessages(null);
            dismissLoading();

            String ssid = event.param.ssid;
            String password = event.param.pass;
            Bundle bundle = new Bundle();
            // With no stored SSID the user enters Wi-Fi details from scratch with index 0;
            // otherwise the stored SSID and password go to the Wi-Fi list screen.
            if (StringUtil.isEmpty(ssid)) {
                bundle.putString("wifi_light_type", "config_wifi_to_sigmesh_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            } else {
                bundle.putString("configure_wifi_ssid", ssid);
                bundle.putString("configure_wifi_pass", password);
                startActivity(bundle, ConfigWifiListActivity.class);
            }
        }
    }

    public boolean isCannotClick(View view) {
        // For example, with the overlay visible a tap on power_state returns true and is ignored,
        // while tv_guide_next returns false.
        return llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next;
    }

    /**
     * 删除设备
     */
    private void removeDevice() {
        // Loading stays visible until a server callback, a dialog cancel, or a removeRequest that
        // returns early; the product type picks the route.
        showLoading();
        switch (mDeviceDto.getProductType()) {
            // Type 17 devices flagged in initInfo check panel relations first; other type 17 WiCom
            // lamps clear their panel switch data by MAC before the delete request.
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
            // Type 7 always sets isLPWDevice in initInfo, so it always checks relations first.
            case 7:
                getDeviceRelated();
                break;
            default:
                // A sigmesh or sigmesh Wi-Fi lamp that still has collect codes gets a warning
                // dialog first; confirm deletes, cancel only hides the loading view.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && !ListUtil.isEmpty(mDeviceDto.getCollectCodeList())) {
                    mCommonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.downlight076), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            removeRequest();
                        }

                        @Override
                        public void onCancel() {
                            dismissLoading();
                        }
                    });
                    if (!mCommonCenterDialog.isShowing()) {
                        mCommonCenterDialog.show();
                    }
                } else {
                    removeRequest();
                }
                break;
        }

    }

    /**
     * 判断是否是有关联的LPW设备
     */
    private void getDeviceRelated() {
        // The server's relation info is handed to SmartPanelUtil to remove panel links for this
        // device, then the delete itself runs; loading stays visible across both calls.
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
                // A closing activity gets no dialog or toast updates on failure.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }


    /**
     * 删除设备请求
     */
    private void removeRequest() {
        Logger.d(TAG + " removeRequest, meshId:" + mDeviceDto.getMeshId());

        // No delete request is sent when MyApplication has no family room info.
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            return;
        }
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                dismissLoading();
                // The success toast differs when the device still had collect codes, matching the
                // warning shown in removeDevice.
                if (!ListUtil.isEmpty(mDeviceDto.getCollectCodeList())) {
                    showToast(getResources().getString(R.string.downlight077));
                } else {
                    showToast(R.string.common_group_045);
                }
                // The node leaves the local mesh first, then the changed mesh config is uploaded.
                SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                SigmeshUtils.uploadSigmeshConfig(null);

                //重置本地缓存中该设备的数据
                SPUtils.getInstance().put("sigmesh_downlight_swith" + mDeviceDto.getDeviceMac(), true);
                SPUtils.getInstance().put("currentTiemForShowingUpgradeDialog" + mDeviceDto.getDeviceMac(), 0);
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));

                // Listeners are told the device code is gone, the device's control page is closed,
                // and onBackPressed closes this page.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                AppManager.getAppManager().finishActivity(DownLightSigMeshActivity.class);
                onBackPressed();
            }

            @Override
            public void fail(int code) {
                LogUtil.e(TAG + "removeRequest, code:" + code);
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 切换升级固件包选择页面
     */
    public synchronized void switchUpgradePage() {
        // Synchronized and flag-guarded so repeated device info events open the upgrade page only
        // once per tap.
        if (isSwitchUpgradePage) {
            isSwitchUpgradePage = false;
            Bundle bundle = new Bundle();
            if (mMeshLightDeviceInfo != null) {
                bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
            }
            startActivity(bundle, DownLightSigmeshNetworkUpgradeActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        dismissLoading();
        LogUtil.e(TAG + " SigmeshLightDeviceInfoEvent, event:" + event.param.toString());
        // Rebuilt with a null mesh id, so an upgrade page opened afterwards gets a null
        // "device_meshid".
        mMeshLightDeviceInfo = new MeshLightDeviceInfo(null, event.param.ver, event.param.sn);
        switchUpgradePage();
        // Each device info event also rechecks firmware and refreshes the badge.
        checkFirmwareUpdate(event.param.ver);
    }

    private void checkFirmwareUpdate(String deviceVersion) {
        // The device version is converted by MeshLightUtils before the server is asked whether an
        // upgrade exists; a failed request leaves the badge as it was.
        String requestFirmwareVersion = MeshLightUtils.getRequestFirmwareVersion(deviceVersion);
        Http.http.createApi(RequestApi.class).checkFirmwareUpdate(Http.getUserCode(), requestFirmwareVersion, mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo response) {
                boolean isNeedUpgrade = response.isNeedUpgrade();
                hintUpdateImg.setVisibility(isNeedUpgrade ? View.VISIBLE : View.GONE);
            }

            @Override
            public void fail(int code) {

            }
        });
    }

    //设备重命名
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Empty names are ignored, so the title never goes blank.
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        // For a group, the badge hides when any listed member's code matches the upgraded device;
        // for a single device the code must match, and the stored version becomes "V" plus the
        // version with its dots removed, e.g. "1.2.3" gives "V123".
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (event.isUpgradeState() && deviceInfo != null) {
            if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo info : mGroupDeviceList) {
                    if (info.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                        hintUpdateImg.setVisibility(View.GONE);
                        break;
                    }
                }
            } else {
                if (mDeviceDto != null && mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    hintUpdateImg.setVisibility(View.GONE);
                    String version = event.getVersion().replace(".", "");
                    if (mMeshLightDeviceInfo != null) {
                        mMeshLightDeviceInfo.setDeviceVersion("V" + version);
                    }
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        // Failed responses are dropped before the command is looked at.
        if (!event.baseRespMode.isSuccess)
            return;
        switch (event.baseRespMode.cmdResponse) {
            case "F7":
                // The "F7" response is cast to the rhythm sensitivity echo; action 2 copies the
                // device's value to the seek bar, action 0 shows a toast and broadcasts the
                // current progress, and other actions are ignored.
                CMD_RHYTHM_SENSITIV_ECHO sensitivEcho = (CMD_RHYTHM_SENSITIV_ECHO) event.baseRespMode;
                LogUtil.e(TAG + " OnBleLowcostCallbackEvent, event:" + sensitivEcho.toString());
                if (sensitivEcho.action == 2) {
                    indicatorSeekbarSpeed.setProgress(sensitivEcho.value);
                } else if (sensitivEcho.action == 0) {
                    showToast(R.string.common_mix_122);
                    EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
                }
                break;
        }
    }

    /**
     * 灵敏度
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
            // WiCom lamps are addressed by MAC through their own client; other lamps use
            // MiniLightBeltClient without a MAC.
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
            } else {
                MiniLightBeltClient.getInstance().setMusicSensitiv(seekBar.getProgress());
            }
        }
    };

    public void getDeviceMeshInfo() {
    }

    /**
     * Posted with zero delay from the upgrade click; mHandler's clear-all calls also drop it if it
     * has not run yet.
     */
    public Runnable delayGetFirmwareDataRunnable = DownLightSigmeshSetActivity.this::getDeviceMeshInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeshLightUpgradeEvent event) {
        // Only a successful mesh upgrade hides the badge; failures leave it showing.
        if (event.isSucceess) {
            hintUpdateImg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK carrying a non-empty "device_name"
        // updates both the stored device and the title.
        if (resultCode == RESULT_OK && data != null) {
            String deviceName = data.getStringExtra("device_name");
            if (!TextUtils.isEmpty(deviceName)) {
                mDeviceDto.setDeviceName(deviceName);
                tvDeviceName.setText(deviceName);
            }
        }
    }

    @Override
    public void setResult() {
        super.setResult();
    }

    @Override
    public void onBackPressed() {
        // While the delete confirm dialog is showing, back only hides the loading view and the
        // page stays open.
        if (mCommonCenterDialog != null && mCommonCenterDialog.isShowing()) {
            dismissLoading();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Pending timeouts are removed before teardown so they cannot touch views of a destroyed
        // page; the delete popup is then dismissed and destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
