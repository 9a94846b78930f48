/*
 * Settings screen for one device or a group, which it reads from the application rather than the
 * bundle. On start it sorts the device by product type. Remote (type 7) and non-common panel (type
 * 17) devices are marked isLPWDevice. Other devices with no passed-in info get a delayed
 * three-part mesh info read through GatewayClient; the parsed version is then checked against the
 * server to show the update dot. Clicks open other screens with bundles, and removal runs through
 * a popup, an optional panel-relation lookup, a server call and local cleanup. Main-thread
 * EventBus handlers take the Wi-Fi list reply, info replies, rename and upgrade results, while one
 * Handler holds the delayed read and the Wi-Fi timeout.
 */
package cn.welnovel.lhzm.products.panel_light.telink.activity;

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
 * Views are bound by ButterKnife, and most non-view state is set once in onGetBundle and init.
 */
public class PanelLightTelinkSetActivity extends BaseActivity {

    /**
     * Passed to showLoading while the firmware info is read; the Wi-Fi request uses its own
     * literal 6000 ms timeout.
     */
    private static final int READ_TIME_OUT = 6000;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;

    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;

    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;

    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;

    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    /**
     * Comes from the bundle or from a finished three-part read; when non-null, initInfo skips the
     * read, and the update and info screens receive its version, mesh id and serial number.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    private Handler mHandler = new Handler();
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private PopupWindowDialog dialog;
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Only sets the initial visibility of the update dot; later server checks and upgrade events
     * change the dot without touching this flag.
     */
    private boolean isNewFirmwareVersion;
    /**
     * True for type 7 and for type 17 panels that are not common panels; these skip the firmware
     * read, can open the upgrade screen without version info, and load panel relations before
     * removal.
     */
    private boolean isLPWDevice = false;
    /**
     * Index of the info part the next reply will be stored as: 0, 1 or 2.
     */
    private int mReadCode;
    /**
     * Device whose mesh address is read: the device itself, or for a group its first member with
     * device or gateway online.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    /**
     * Public and read from the bundle; when true, the guide overlay is shown and blocks every
     * click except tv_guide_next.
     */
    public boolean isGuide;
    /**
     * Set by the Wi-Fi button and cleared by the reply or the timeout, so a reply that arrives
     * late or unrequested is ignored.
     */
    private boolean isOpCofingAction;
    /**
     * Runs 6000 ms after the Wi-Fi button is pressed if no reply has cleared it; it ends the wait
     * and shows a toast.
     */
    private final Runnable mWifiTimeoutRunnable = () -> {
        isOpCofingAction = false;
        dismissLoading();
        showToast(R.string.common_mix_137);
    };

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Unchecked cast; the value is null when no list was passed, and getQueryDeviceInfo then
        // asks MeshLightUtils for an online member by group code.
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_panel_light_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe029);
        // When no current device is set, init returns before views, info and the delete dialog are
        // set up, so dialog stays null.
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
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        // Groups cannot be removed from this screen, so the remove row is hidden for them.
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        powerState.setVisibility(View.VISIBLE);
        tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
        groupManage.setVisibility(View.VISIBLE);

        // Guide mode hides the mirage label and arrow and shows the overlay; the tv_guide_next
        // click reverses all three.
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
    }

    private void initInfo() {
        // Example: type 7 only sets isLPWDevice; type 17 with a common series falls through to
        // default like any other type; in default the read is scheduled only when no info was
        // passed in.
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
                // The config details row is shown only for devices that HomeUtil says can be bound
                // to a remote or panel.
                if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
                    configDetailsBtn.setVisibility(View.VISIBLE);
                }
                if (mMeshLightDeviceInfo != null) {
                    break;
                }
                // Pending PanelClient commands are cleared, then the read starts 3000 ms later
                // with the loading view shown during the wait.
                PanelClient.getInstance().clearQueue();
                delayedGetFirmwareData(3000);
                break;
        }

    }

    private void delayedGetFirmwareData(long delay) {
        // Loading is shown at once, not when the read starts; the first reply event or the loading
        // timeout dismisses it.
        showLoading((long) READ_TIME_OUT);
        // The same runnable object is posted every time; an earlier pending post is not removed,
        // so a click during the 3000 ms wait can start the read twice.
        mHandler.postDelayed(delayGetFirmwareDataRunnable, delay);
    }

    /**
     * Stores and returns the query device; if a group list has no online member, the field keeps
     * its previous value, which is null on the first call.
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

    private void initDeletePopupWindow() {
        // Delete confirms removal through removeDevice; cancel only closes the popup.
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
     * Single click handler for every row; each case builds its own bundle and target screen from
     * mDeviceDto.
     */
    @OnClick({R.id.remove_device_btn, R.id.comfig_wifi_but, R.id.rl_device_info_btn, R.id.group_manage, R.id.config_details_btn, R.id.ll_device_update_btn, R.id.power_state, R.id.mirage_set, R.id.season_switch, R.id.novice_guidance, R.id.rl_device_name_btn, R.id.rl_remote, R.id.ll_configuration_guide, R.id.tv_guide_next})
    public void onViewClicked(View v) {
        // While the guide overlay is visible, only the guide's next button passes this check.
        if (isCannotClick(v)) return;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Leaving the guide restores the mirage views, hides the overlay and opens
            // MirageSetActivity with the guide flag and device.
            case R.id.tv_guide_next:
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            case R.id.season_switch:
                // The query device's mesh address is parsed as a decimal int, and 0 is sent when
                // no query device is known; parseInt throws on a non-numeric address.
                SeasonSwitchActivity.startActivity(this, mDeviceDto,mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.mirage_set:
                if (mDeviceDto.isGroup()) {
                    // The group mirage screen gets an empty bundle, while a single device passes
                    // itself as device_info.
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            case R.id.novice_guidance:
                setResult(4, new Intent()); // 4 代表完成新手引导页操作
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.ll_device_update_btn:
                if (mDeviceDto != null) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, PanelLightTelinkUpgradeListActivity.class);
                    } else {
                        // A non-LPW single device without parsed info cannot be upgraded yet: a
                        // toast is shown, the read restarts with no delay, and the click ends.
                        if (!isLPWDevice && mMeshLightDeviceInfo == null) {
                            showToast(R.string.common_mix_337);
                            delayedGetFirmwareData(0);
                            return;
                        }
                        if (mMeshLightDeviceInfo != null) {
                            bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                            bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
                        }
                        startActivity(bundle, PanelLightTelinkNetworkUpgradeActivity.class);
                    }
                }
                break;
            case R.id.remove_device_btn:
                // dialog is null when init returned early for a missing device.
                if (dialog != null) {
                    dialog.showPop(v);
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
            case R.id.config_details_btn:
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.group_manage:
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    // Creates a group from this single device, passing its device code and 102 as
                    // given.
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                }
                break;
            case R.id.rl_remote:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;
            case R.id.rl_device_name_btn:
                if (mDeviceDto.isGroup()) {
                    // A group is renamed as a grade 3 room entry built from the group name, small
                    // group code and room code.
                    FamilyRoomInfo familyRoomInfo = new FamilyRoomInfo();
                    familyRoomInfo.setName(mDeviceDto.getDeviceName());
                    familyRoomInfo.setCode(mDeviceDto.getSmallGroupCode());
                    familyRoomInfo.setUpCode(mDeviceDto.getRoomCode());
                    familyRoomInfo.setGrade(3);
                    bundle.putSerializable("family_room_info", familyRoomInfo);
                    startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                } else {
                    // Request code 1; onActivityResult reads the new name from the result without
                    // checking the request code.
                    startForResult(1, DeviceRenameActivity.class);
                }
                break;
            case R.id.ll_configuration_guide:
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            case R.id.power_state:
                // Example: a pro lamp on WiCom opens the Sigmesh power screen and other pro lamps
                // open the MiniLight one; a non-pro lamp on Sigmesh, Sigmesh-Wi-Fi or WiCom opens
                // the Sigmesh screen and any other opens the common screen.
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
            case R.id.comfig_wifi_but:
                // The flag, loading view and 6000 ms timeout are set before the request, so that
                // the reply event is accepted and a missing reply still ends the wait.
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(mWifiTimeoutRunnable, 6000);
                // The reply comes back as an SMVM_MLO_WIFI_Event handled by onDeviceConfigEvent.
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Drops events when no Wi-Fi request is pending or the screen is not in front; a dropped
        // event leaves the timeout pending.
        if (!isOpCofingAction || !isFront) {
            return;
        }
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        // Only the 6 s timeout is removed; a queued firmware read or Bluetooth close still runs.
        mHandler.removeCallbacks(mWifiTimeoutRunnable);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
        Bundle bundle = new Bundle();
        // No stored SSIDs sends the user to set up Wi-Fi from index 0; any stored entry opens the
        // list of configured networks instead.
        if (ssidPaw == null || ssidPaw.isEmpty() ) {
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
        } else {
            startActivity(null, ConfigWifiListActivity.class);
        }
    }

    /**
     * Public so other code can ask; true blocks the click while the guide overlay is shown.
     */
    public boolean isCannotClick(View v) {
        return llProGuidePage.getVisibility() == View.VISIBLE && v.getId() != R.id.tv_guide_next;
    }

    /**
     * Loading stays up until a server callback or the missing-room early return dismisses it.
     */
    private void removeDevice() {
        showLoading();
        // Type 7 and LPW type 17 devices first fetch their panel relations; common type 17 WiCom
        // panels clear PanelSwitchClient data before the server request; all other types go
        // straight to the request.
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

    private void getDeviceRelated() {
        // On success the panel relations are removed through SmartPanelUtil before the device
        // itself; on failure removal stops with a toast, unless the screen is already finishing.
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
        // With no family room selected nothing is removed and no message is shown, only the
        // loading view is closed.
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }
        // Local and device-side cleanup below runs only after the server accepts the removal.
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                dismissLoading();
                showToast(R.string.common_group_045);
                // Pro lamps are reset over WiCom or unbound over Bluetooth; other devices get
                // cleanup by type: remote, light belt (type 8), Bluetooth mesh lamp, Sigmesh lamp
                // or WiCom device.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    } else if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                        MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                        // Bluetooth is closed 1000 ms after the unbind command is sent; a pro lamp
                        // with an empty MAC gets neither step.
                        mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000);
                    }
                } else {
                    // 遥控器 或 遥控器面板 发送数据，删除联动
                    if (mDeviceDto.getProductType() == 7) {
                        // The remote's mesh address is transformed to the gateway form, and the
                        // online flags choose how the prompt is sent.
                        PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    } else if (mDeviceDto.getProductType() == 8) {
                        MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                    } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                        // The gateway first deletes the lamp's configuration, then removes it from
                        // the mesh, both addressed by the transformed mesh address.
                        GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(),
                                mDeviceDto.isGatewayOnLine());
                        GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(),
                                mDeviceDto.isGatewayOnLine());
                    } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {

                        SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                        // The Sigmesh configuration is uploaded again after the node is deleted,
                        // with null as its argument.
                        SigmeshUtils.uploadSigmeshConfig(null);
                    } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    }
                }
                //  本地缓存的群组设备合集删除
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                // The default RGB list flag for this device code is stored as false rather than
                // deleted.
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // Other screens learn of the removal through RemoveDeviceEvent; then the device's
                // main screen and this one are closed.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                AppManager.getAppManager().finishActivity(PanelLightTelinkActivity.class);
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
     * Posted by delayedGetFirmwareData; setting isQueryDeviceInfo first lets meshLightDeviceInfo
     * accept the replies.
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };
    /**
     * True from the start of a read until part 2 arrives; replies received while it is false are
     * ignored.
     */
    private boolean isQueryDeviceInfo;

    /**
     * With a null device nothing is sent and isQueryDeviceInfo stays true, so the loading view
     * only ends by its timeout.
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        // Parts from an earlier read are cleared so that an incomplete new read cannot be parsed
        // with old data.
        info_1 = null;
        info_2 = null;
        info_3 = null;
        mReadCode = 0;
        // Part 0 is requested with the online flags of mDeviceDto, not of the member chosen for a
        // group.
        GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(deviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


    /**
     * Loading is dismissed on every info event, so after the part 0 reply it stays hidden while
     * parts 1 and 2 are read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        dismissLoading();
        if (event != null && isFront && isQueryDeviceInfo) {
            onStatusNotify(event.getDeviceInfo());
        }
    }

    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;

    /**
     * Each reply stores the part for the current mReadCode and requests the next one: 0, then 1,
     * then 2. Only part 2 ends the query and parses the info. Replies must therefore arrive in
     * order and one per request. Parts 1 and 2 are requested with the same address transform as
     * part 0, so mQueryDeviceInfo must be non-null by then.
     */
    public void onStatusNotify(byte[] info) {
        switch (mReadCode) {
            case 0:
                info_1 = info;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = info;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 2:
                dismissLoading();
                isQueryDeviceInfo = false;
                info_3 = info;
                // If any part is missing, the read ends without parsing and the update dot is left
                // as it was.
                if (info_1 == null || info_2 == null || info == null) {
                    return;
                }
                // The three parts are parsed together into the version and mesh id used for the
                // update check.
                mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                if (mMeshLightDeviceInfo != null) {
                    checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                }
                break;
        }
    }

    private void checkFirmwareUpdate(String version, String firmwareNum) {
        // The update check needs the query device's code; without it no request is sent.
        if (mQueryDeviceInfo == null || TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) {
            return;
        }
        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
        // The raw device version is converted to the form the firmware API takes, together with
        // the device code and mesh id.
        String firmwareVersion = MeshLightUtils.packageFirmwareVersion(version);
        mDeviceApi.firmwareUpdate(firmwareVersion, mQueryDeviceInfo.getDeviceCode(), firmwareNum).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo response) {
                // A response carrying version info means a newer firmware exists, so the dot is
                // shown; an empty response or a failure hides it.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceRenameEvent) {
        // Blank names are ignored; otherwise the stored device and the title show the new name.
        if (deviceRenameEvent != null && !TextUtils.isEmpty(deviceRenameEvent.getDeviceName())) {
            mDeviceDto.setDeviceName(deviceRenameEvent.getDeviceName());
            tvDeviceName.setText(deviceRenameEvent.getDeviceName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent firmwareUpgradeEvent) {
        DevicelistInfo.DeviceInfo upgradeDeviceInfo = firmwareUpgradeEvent.getDeviceInfo();
        if (firmwareUpgradeEvent.isUpgradeState() && upgradeDeviceInfo != null) {
            // For a group, an upgrade of any member hides the dot, even if other members were not
            // upgraded.
            if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDeviceList) {
                    if (deviceInfo.getDeviceCode().equals(upgradeDeviceInfo.getDeviceCode())) {
                        // 隐藏升级提示红点
                        hintUpdateImg.setVisibility(View.GONE);
                        return;
                    }
                }
            } else {
                if (mDeviceDto != null && mDeviceDto.getDeviceCode().equals(upgradeDeviceInfo.getDeviceCode())) {
                    // 隐藏升级提示红点 修改当前升级版本
                    hintUpdateImg.setVisibility(View.GONE);
                    // Example: version "1.2.3" becomes "123", and the stored info then reads
                    // "V123".
                    String version = firmwareUpgradeEvent.getVersion().replace(".", "");
                    if (mMeshLightDeviceInfo != null) {
                        mMeshLightDeviceInfo.setDeviceVersion("V" + version);
                    }
                    return;
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only a successful rename with a non-empty name updates the
        // device and its title.
        if (resultCode == -1 && data != null) {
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

    /**
     * Public listener that sends the speed bar's progress as music sensitivity when the user lets
     * go of the bar.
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
            // WiCom lamps are addressed by MAC, while MiniLightBeltClient is given only the
            // progress value.
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
            } else {
                MiniLightBeltClient.getInstance().setMusicSensitiv(seekBar.getProgress());
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both named delayed tasks are removed, so neither the firmware read nor the Wi-Fi timeout
        // toast can run after the screen is gone.
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(mWifiTimeoutRunnable);
        // The popup is dismissed before it is destroyed; it is null if init returned early.
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
