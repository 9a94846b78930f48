/*
 * Shows the settings screen for the single light or light group held by the application, and sends
 * each row tap to another screen or device command. Unless firmware details arrive in the launch
 * bundle, it waits three seconds and reads device details from one reachable device in three
 * gateway requests; the MeshLightDeviceInfoEvent replies are parsed and sent to the server to
 * decide whether the update hint shows. Removal runs from a confirm popup through an optional
 * related-panel lookup and a server call to device-specific local cleanup. The Wi-Fi row asks the
 * device for its Wi-Fi list and waits for SMVM_MLO_WIFI_Event, guarded by a timeout on the shared
 * handler.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.activity;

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
 * 灯设置页面
 */

public class BulbLightTelinkSetActivity extends BaseActivity {
    /**
     * Opens the upgrade screen, or starts a firmware read first when a single device has no
     * firmware details yet.
     */
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    /**
     * Update hint; shown from the launch bundle flag and later set by the server check or cleared
     * by an upgrade event.
     */
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    /**
     * Guide overlay; while visible, isCannotClick blocks every bound row except the guide's next
     * button.
     */
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;

    /**
     * Created on the main thread with the activity, so the firmware read, Wi-Fi timeout and
     * delayed Bluetooth close all run on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Milliseconds; passed to showLoading for the firmware read and used as the delay before the
     * Wi-Fi read gives up.
     */
    private final static int READ_TIME_OUT = 6000;
    private PopupWindowDialog dialog;
    /**
     * Taken from the application in init; it can be a single device or a group, and nothing is set
     * up when it is null.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Group members from the launch bundle; may be null, in which case an online member is looked
     * up by small group code.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * Firmware details either passed in the bundle or parsed after the three-step read; null means
     * they are still unknown.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    /**
     * True from the start of a delayed read until its third reply, so reply events arriving at
     * other times are ignored.
     */
    private boolean isQueryDeviceInfo;
    /**
     * The device whose mesh address is read and whose device code is sent for the firmware check;
     * for a group it is one online member.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    /**
     * Raw replies to read steps 0, 1 and 2; all three must be non-null before they are parsed
     * together.
     */
    private byte[] info_1, info_2, info_3;
    /**
     * Which read step the next reply belongs to, moving 0 to 1 to 2 in onStatusNotify.
     */
    private int mReadCode;
    /**
     * Set in initInfo for product type 7 and for type 17 when it is not a common panel; such
     * devices skip the firmware read, remove through the related-panel lookup, and open the
     * upgrade screen without details.
     */
    private boolean isLPWDevice = false;
    private boolean isNewFirmwareVersion;
    public boolean isGuide;
    /**
     * Set only when the Wi-Fi row is tapped, so Wi-Fi events not asked for by this screen are
     * dropped.
     */
    private boolean isOpCofingAction;

    /**
     * Fires if no Wi-Fi reply arrives within READ_TIME_OUT; clearing the flag first makes a late
     * reply be ignored.
     */
    private final Runnable wifiReadTimeoutRunnable = () -> {
        isOpCofingAction = false;
        dismissLoading();
        showToast(R.string.common_mix_137);
    };

    /**
     * Sets the query flag before the first request so the reply event is accepted; the read target
     * is picked at run time, when group members may have come online.
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.activity_bulb_light_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Bundle extras may be absent; the boolean reads fall back to false.
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe029);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device the views keep their layout defaults, no read is scheduled and
        // the delete popup is not created.
        if (this.mDeviceDto != null) {
            initView();
            initInfo();
            initDeletePopupWindow();
        }
    }

    /**
     * Visibility rules: remote row hidden, delete row hidden for groups, group row text chosen by
     * group or single device, and the guide overlay shown in place of the mirage row label when
     * launched as a guide.
     */
    private void initView() {
        rlRemote.setVisibility(View.GONE);
        tvDeviceName.setText(this.mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        removeDeviceBtn.setVisibility(this.mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        powerState.setVisibility(View.VISIBLE);
        tvGroupManage.setText(getResources().getString(this.mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
        groupManage.setVisibility(View.VISIBLE);
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Product type 7, or 17 when not a common panel, only sets isLPWDevice; type 17 with a common
     * panel falls through into the default branch. The default branch may show the config details
     * row, then stops if firmware details came in the bundle, otherwise clears the panel queue and
     * reads after 3000 ms.
     */
    private void initInfo() {
        switch (this.mDeviceDto.getProductType()) {
            case 7:
                isLPWDevice = true;
                break;
            case 17:
                if (!SmartPanelUtil.isCommonPanel(this.mDeviceDto.getSeriesCategory())) {
                    isLPWDevice = true;
                    break;
                }
            default:
                if (HomeUtil.isCanBoundToRemoteOrPanel(this.mDeviceDto.getConnectModel(), this.mDeviceDto.getProductType()))
                    configDetailsBtn.setVisibility(View.VISIBLE);
                if (null != mMeshLightDeviceInfo) return;
                PanelClient.getInstance().clearQueue();
                delayedGetFirmwareData(3000L);
                break;
        }
    }

    /**
     * Loading shows at once, and the read is posted even with a zero delay, so it starts on a
     * later pass of the main loop.
     */
    private void delayedGetFirmwareData(long delayMillis) {
        showLoading(READ_TIME_OUT);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, delayMillis);
    }

    /**
     * For a group this picks the first member online directly or through a gateway; if none is,
     * mQueryDeviceInfo keeps its earlier value, which starts as null and makes getDeviceMeshInfo
     * return without a request.
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo() {
        if (mDeviceDto.isGroup()) {
            if (null != mGroupDeviceList) {
                for (DevicelistInfo.DeviceInfo device : mGroupDeviceList) {
                    if (device.isDeviceOnLine() || device.isGatewayOnLine()) {
                        mQueryDeviceInfo = device;
                        break;
                    }
                }
            } else {
                // With no member list, the online member is looked up by the group's small group
                // code.
                mQueryDeviceInfo = MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
            }
        } else {
            mQueryDeviceInfo = mDeviceDto;
        }
        return mQueryDeviceInfo;
    }

    /**
     * The popup's delete button starts removeDevice; cancel leaves everything unchanged.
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
     * Routes each settings row to its screen or command, choosing the group or single-device
     * screen where both exist.
     */
    @OnClick({R.id.rl_remote, R.id.novice_guidance, R.id.power_state, R.id.season_switch,
            R.id.group_manage, R.id.rl_device_name_btn, R.id.ll_device_update_btn,
            R.id.remove_device_btn, R.id.mirage_set, R.id.rl_device_info_btn, R.id.tv_guide_next
            , R.id.config_details_btn, R.id.comfig_wifi_but,R.id.ll_configuration_guide})
    public void onViewClicked(View view) {
        // While the guide overlay is up, taps other than its next button do nothing.
        if (isCannotClick(view)) return;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.mirage_set:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            case R.id.rl_device_info_btn:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                } else {
                    if (null != mMeshLightDeviceInfo) {
                        bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                        bundle.putString("serial_number", mMeshLightDeviceInfo.getSerialNumber());
                    }
                    startActivity(bundle, MeshDeviceInfoActivity.class);
                }
                break;
            case R.id.novice_guidance:
                // Returns result code 4 to the caller and closes this screen.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.power_state:
                // Pro lamps go to the Sigmesh power page when WiCom and the mini light page
                // otherwise; other lamps go to the Sigmesh page when Sigmesh, Sigmesh Wi-Fi or
                // WiCom, else to the common page.
                if (HomeUtil.isProLamp(this.mDeviceDto.getProductType(), this.mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWiCom(this.mDeviceDto.getConnectModel()))
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    else
                        startActivity(null, MiniLightPowerStateActivity.class);
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(this.mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(this.mDeviceDto.getConnectModel()))
                    startActivity(null, SigmeshLightPowerStateActivity.class);
                else
                    startActivity(null, CommonLightPowerStateActivity.class);
                break;
            case R.id.remove_device_btn:
                if (dialog != null) dialog.showPop(view);
                break;
            // Leaving the guide restores the mirage row label, hides the overlay and opens mirage
            // setup with the guide flag still set.
            case R.id.tv_guide_next:
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            case R.id.rl_device_name_btn:
                // A group is renamed as a room record of grade 3 built from its name, small group
                // code and room code; a single device uses a rename screen whose reply reaches
                // onActivityResult.
                if (mDeviceDto.isGroup()) {
                    FamilyRoomInfo roomInfo = new FamilyRoomInfo();
                    roomInfo.setName(mDeviceDto.getDeviceName());
                    roomInfo.setCode(mDeviceDto.getSmallGroupCode());
                    roomInfo.setUpCode(mDeviceDto.getRoomCode());
                    roomInfo.setGrade(3);
                    bundle.putSerializable("family_room_info", roomInfo);
                    startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                } else {
                    startForResult(1, DeviceRenameActivity.class);
                }
                break;
            case R.id.ll_device_update_btn:
                if (null != mDeviceDto) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, BulbLightTelinkUpgradeListActivity.class);
                    } else {
                        // A single device that is not an isLPWDevice type and has no firmware
                        // details yet gets a toast and an immediate read instead of the upgrade
                        // screen.
                        if (!isLPWDevice && null == mMeshLightDeviceInfo) {
                            showToast(R.string.common_mix_337);
                            delayedGetFirmwareData(0L);
                            return;
                        }
                        if (null != mMeshLightDeviceInfo) {
                            bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                            bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
                        }
                        startActivity(bundle, BulbLightTelinkNetworkUpgradeActivity.class);
                    }
                }
                break;
            // Passes the query device's mesh address as an int, or 0 when no query device has been
            // chosen yet, such as before the delayed read has run.
            case R.id.season_switch:
                //季节切换
                SeasonSwitchActivity.startActivity(this, this.mDeviceDto, null == mQueryDeviceInfo ? 0 : Integer.parseInt(mQueryDeviceInfo.getMeshAddress()));
                break;
            case R.id.group_manage:
                if (this.mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, this.mDeviceDto);
                } else {
                    // Opens group creation for this single device with request code 102.
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, this.mDeviceDto, this.mDeviceDto.getDeviceCode(), 102);
                }
                break;
            case R.id.rl_remote:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;
            case R.id.config_details_btn:
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.comfig_wifi_but:
                // The flag and timeout are set before the request goes out, so even a quick reply
                // finds the timeout posted and can cancel it.
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(wifiReadTimeoutRunnable, READ_TIME_OUT);
                DownLightWIComClient.getInstance().getWifi(this.mDeviceDto.getDeviceMac());
                break;
            case R.id.ll_configuration_guide:
                // The guide URL is chosen by the activity's current language.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event configEvent) {
        // A reply is used only while a Wi-Fi read is pending and the screen is in front, and
        // clearing the flag makes a second reply do nothing.
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + configEvent.smvm_mlo_wifi.toString());
            // Only the wifi timeout is removed: a pending firmware read or a delayed Bluetooth
            // close stays.
            mHandler.removeCallbacks(wifiReadTimeoutRunnable);
            dismissLoading();
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaws = configEvent.smvm_mlo_wifi.ssidPaw;
            Bundle bundle = new Bundle();
            // A null or empty network list opens the Wi-Fi setup page at index 0; any stored
            // network opens the list page.
            if (ssidPaws == null || ssidPaws.isEmpty()) {
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            } else {
                startActivity(null, ConfigWifiListActivity.class);
            }
        }
    }

    /**
     * True while the guide overlay is visible, for any view except its next button.
     */
    public boolean isCannotClick(View view) {
        return llProGuidePage.getVisibility() == View.VISIBLE &&
                view.getId() != R.id.tv_guide_next;
    }

    /**
     * Product type 7 and isLPWDevice type 17 look up related panels before removal; other type 17
     * devices clear WiCom panel switch data first when they are WiCom lamps; all other types go
     * straight to removeRequest.
     */
    private void removeDevice() {
        showLoading();
        switch (this.mDeviceDto.getProductType()) {
            case 7:
                getDeviceRelated();
                break;
            case 17:
                if (isLPWDevice) {
                    getDeviceRelated();
                } else {
                    if (HomeUtil.isWicomLamp(this.mDeviceDto.getConnectModel())) {
                        PanelSwitchClient.getInstance().clearData(this.mDeviceDto.getDeviceMac());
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
     * On success the device is unlinked from its panels before the server removal, so a failed
     * lookup stops removal with the device still linked.
     */
    private void getDeviceRelated() {
        mDeviceApi.getDeviceRelated(this.mDeviceDto.getDeviceCode()).enqueue(new CallBack<DeviceRelatedInfo>() {
            @Override
            public void success(DeviceRelatedInfo response) {
                Logger.d("--response = " + response);
                //关联面板
                SmartPanelUtil.removeDeviceToPanelRelated(response, mDeviceDto);
                removeRequest();
            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
                // A failure arriving after the screen began finishing is dropped, without toast or
                // loading change.
                if (BulbLightTelinkSetActivity.this.isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + this.mDeviceDto.getMeshId());
        // With no family room loaded the removal stops silently after hiding loading, and no
        // server call is made.
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }
        // The server removes the device by user code and device code; only on success is local
        // state cleaned up.
        mDeviceApi.removeMeshDevice(Http.getUserCode(), this.mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                dismissLoading();
                showToast(R.string.common_group_045);
                // Pro lamps are reset over WiCom, or unbound over Bluetooth with the link closed
                // 1000 ms later so the unbind can go out first; other lamps take the first
                // matching branch by product type, Bluetooth mesh address, Sigmesh or WiCom.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()))
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    else {
                        if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                            MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                            mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000);
                        }
                    }
                } else {
                    if (mDeviceDto.getProductType() == 7) {
                        // Product type 7 removes its remote prompt using the converted mesh
                        // address and the device's online and gateway flags.
                        PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    } else if (mDeviceDto.getProductType() == 8) {
                        MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                    } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                        GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                        GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                        SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                        // After deleting the Sigmesh node the updated Sigmesh config is uploaded.
                        SigmeshUtils.uploadSigmeshConfig(null);
                    } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    }
                }
                // Clears the cached local date, the default colour list flag and both local
                // database records for this device whatever its type.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // Other screens hear of the removal through the event; the device control screen
                // is closed and this screen backs out.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                AppManager.getAppManager().finishActivity(BulbLightTelinkActivity.class);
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
     * Starts a three-step read: clears earlier replies, resets the step to 0 and requests step 0;
     * the online flags come from the shown device or group, not from the member read.
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        if (null == deviceInfo) return;
        info_1 = null;
        info_2 = null;
        info_3 = null;
        mReadCode = 0;
        GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(deviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Loading is hidden on each reply, but the reply is processed only while a delayed read is
     * running and the screen is in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        dismissLoading();
        if (null != event && isFront && isQueryDeviceInfo) onStatusNotify(event.getDeviceInfo());
    }

    /**
     * Each reply stores its bytes and asks for the next step from the same query device: reply 1
     * fills info_1 and requests step 1, reply 2 fills info_2 and requests step 2, and reply 3
     * fills info_3, ends the query and parses all three.
     */
    public void onStatusNotify(byte[] statusData) {
        switch (mReadCode) {
            case 0:
                info_1 = statusData;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = statusData;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 2:
                dismissLoading();
                isQueryDeviceInfo = false;
                info_3 = statusData;
                // A missing earlier reply leaves the firmware details unchanged and skips the
                // server check.
                if (null == info_1 || null == info_2 || null == info_3) return;
                mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                if (null != mMeshLightDeviceInfo)
                    checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                break;
        }
    }

    /**
     * Sends the packed version, the query device's code and its mesh id to the server; a reply
     * with version info shows the update hint, while an empty reply or failure hides it.
     */
    private void checkFirmwareUpdate(String version, String firmwareNum) {
        // Without a query device or its device code there is nothing to check against.
        if (null == mQueryDeviceInfo) return;
        if (TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) return;
        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
        mDeviceApi.firmwareUpdate(MeshLightUtils.packageFirmwareVersion(version), mQueryDeviceInfo.getDeviceCode(), firmwareNum).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo response) {
                if (null != response && null != response.getVersionInfo()) {
                    Logger.d("checkFirmwareUpdate---versionInfoBean = " + response.getVersionInfo());
                    hintUpdateImg.setVisibility(View.VISIBLE);
                } else hintUpdateImg.setVisibility(View.GONE);
            }

            @Override
            public void fail(int code) {
                Logger.e("=code==" + code);
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent renameEvent) {
        // Empty names are ignored, so the title keeps the current name.
        if (null != renameEvent && !TextUtils.isEmpty(renameEvent.getDeviceName())) {
            mDeviceDto.setDeviceName(renameEvent.getDeviceName());
            tvDeviceName.setText(renameEvent.getDeviceName());
        }
    }

    /**
     * For a group with a member list, the hint hides only if the upgraded device is a member, and
     * the stored version is left as is; for a single device, or a group with no list, the hint
     * hides when the device codes match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent upgradeEvent) {
        DevicelistInfo.DeviceInfo deviceInfo = upgradeEvent.getDeviceInfo();
        if (upgradeEvent.isUpgradeState() && null != deviceInfo) {
            if (mDeviceDto.isGroup()) {
                if (null != mGroupDeviceList) {
                    for (DevicelistInfo.DeviceInfo device : mGroupDeviceList) {
                        if (device.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                            hintUpdateImg.setVisibility(View.GONE);
                            return;
                        }
                    }
                    return;
                }
            }
            if (null != mDeviceDto && mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                hintUpdateImg.setVisibility(View.GONE);
                // The stored version is "V" plus the new version without dots, so "1.2.3" becomes
                // "V123".
                String newVersion = upgradeEvent.getVersion().replace(".", "");
                if (null != mMeshLightDeviceInfo) mMeshLightDeviceInfo.setDeviceVersion("V" + newVersion);
            }
        }
    }

    /**
     * Any request code is accepted; only an OK result carrying a non-empty device name changes the
     * title and the held device.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && null != data) {
            String newDeviceName = data.getStringExtra("device_name");
            if (!TextUtils.isEmpty(newDeviceName)) {
                mDeviceDto.setDeviceName(newDeviceName);
                tvDeviceName.setText(newDeviceName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public OnSeekChangeListener onSeekChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {

        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

        }

        // Sensitivity is sent only when the drag ends: by MAC for WiCom lamps, otherwise through
        // the mini light belt client with no MAC.
        @Override
        public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), indicatorSeekBar.getProgress());
            } else MiniLightBeltClient.getInstance().setMusicSensitiv(indicatorSeekBar.getProgress());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending firmware read and Wi-Fi timeout so neither runs against a destroyed
        // screen.
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(wifiReadTimeoutRunnable);
        if (null != dialog) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
