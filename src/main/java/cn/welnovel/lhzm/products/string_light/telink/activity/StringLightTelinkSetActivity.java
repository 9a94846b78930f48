/*
 * Shows the settings screen for a light-string device or a device group and carries out the
 * actions chosen on it. init reads the device from MyApplication and sets up the rows. If no
 * firmware info came in the bundle, it schedules a three-part device-info read through
 * GatewayClient; the replies arrive as MeshLightDeviceInfoEvent and are parsed, then checked with
 * the server to toggle the update hint. Taps open other screens or start the Wi-Fi query, whose
 * SMVM_MLO_WIFI_Event reply races a timeout on mHandler. Removal may first clear panel relations,
 * then deletes the device on the server, cleans local data by device kind, posts RemoveDeviceEvent
 * and closes.
 */
package cn.welnovel.lhzm.products.string_light.telink.activity;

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

public class StringLightTelinkSetActivity extends BaseActivity {

    /**
     * 6000 ms, used both as the loading timeout for the firmware read and as the delay before the
     * Wi-Fi reply is treated as missing.
     */
    private static final int READ_TIME_OUT = 6 * 1000;

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;

    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;

    @BindView(R.id.group_manage)
    RelativeLayout groupManage;

    @BindView(R.id.power_state)
    RelativeLayout powerState;

    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;

    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;

    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;

    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;

    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;

    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;

    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;

    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;

    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;

    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;

    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;

    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;

    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;

    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;

    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;

    /**
     * Delete-confirmation popup, built only when init finds a device; its delete button calls
     * removeDevice and its cancel button does nothing.
     */
    private PopupWindowDialog dialog;

    /**
     * Device or group this screen shows, taken from MyApplication in init; when it is null, init
     * skips all setup.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Parsed firmware details, either passed in under "upgradable_info" or built by the three-part
     * read; when present, initInfo skips the read, and its version, mesh id and serial number are
     * handed to the upgrade and info screens.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;

    /**
     * Members of the group, passed in by the caller; used to pick an online member to query and to
     * match upgrade events to this group.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;

    /**
     * Set in initInfo for product type 7, or type 17 whose series category is not a common panel;
     * such devices skip the firmware read, and removeDevice sends them through getDeviceRelated.
     */
    private boolean isLPWDevice = false;

    /**
     * The three reply parts of one device-info read, reset to null at the start of each read so a
     * part from an earlier read is never mixed in.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;

    /**
     * Passed in under "upgradable"; it sets the first state of the update hint, which
     * checkFirmwareUpdate may later change.
     */
    private boolean isNewFirmwareVersion;
    /**
     * True from the start of a read until its third reply; replies that arrive while it is false
     * are ignored by meshLightDeviceInfo.
     */
    private boolean isQueryDeviceInfo;

    private Handler mHandler = new Handler();

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * Index of the part requested next: 0, 1 or 2, sent with each request and used by
     * onStatusNotify to decide where a reply goes.
     */
    private int mReadCode;
    /**
     * Device whose mesh address is queried: the device itself, or an online member for a group;
     * its device code is also used for the firmware check, and its mesh address for the season
     * screen.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    /**
     * Passed in under "setting_guide"; when true, initView shows a guide overlay that blocks every
     * tap except tv_guide_next.
     */
    public boolean isGuide;

    /**
     * True only between the Wi-Fi tap and either the reply or the timeout; onDeviceConfigEvent
     * acts only while it is set.
     */
    private boolean isOpCofingAction;

    /**
     * Runs READ_TIME_OUT after getWifi is sent; clearing the flag makes a reply that comes later
     * be ignored.
     */
    private final Runnable wifiReplyTimeoutRunnable = () -> {
        isOpCofingAction = false;
        dismissLoading();
        showToast(R.string.common_mix_137);
    };

    /**
     * Reads the caller's extras; a missing "setting_guide" key defaults to false, so the guide
     * overlay stays hidden.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_stringlight_set;
    }

    /**
     * initView, initInfo and initDeletePopupWindow all read mDeviceDto, so they run only when a
     * device was found.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe029);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (null != mDeviceDto) {
            initView();
            initInfo();
            initDeletePopupWindow();
        }
    }

    /**
     * For a group, the remove row is hidden and the group-manage label switches to the group
     * string; in guide mode the mirage label and arrow are hidden under the overlay until
     * tv_guide_next restores them.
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
     * Example: product type 7 sets isLPWDevice and returns before both the config-details row and
     * the read. Type 17 with a common-panel series goes on: it shows config details if HomeUtil
     * allows binding. If firmware info was passed in, it stops there; otherwise it schedules the
     * read 3000 ms later.
     */
    private void initInfo() {
        int productType = mDeviceDto.getProductType();
        if (productType == 7 || (productType == 17 && !SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory()))) {
            isLPWDevice = true;
            return;
        }
        if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
            configDetailsBtn.setVisibility(View.VISIBLE);
        }
        if (null != mMeshLightDeviceInfo) {
            return;
        }
        PanelClient.getInstance().clearQueue();
        delayedGetFirmwareData(3000);
    }

    /**
     * Called with 3000 when the screen opens and with 0 when the upgrade row is tapped without
     * firmware info. It posts the same Runnable instance each time, so onDestroy can cancel it.
     */
    private void delayedGetFirmwareData(long time) {
        showLoading(READ_TIME_OUT);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, time);
    }

    /**
     * The flag is set before the request, so the first reply is accepted. If no online device is
     * found, getDeviceMeshInfo sends nothing and the loading view stays until its timeout.
     */
    public Runnable delayGetFirmwareDataRunnable = () -> {
        isQueryDeviceInfo = true;
        getDeviceMeshInfo(getQueryDeviceInfo());
    };

    /**
     * For a group with a member list, it picks the first member whose device or gateway is online.
     * If none is online, mQueryDeviceInfo keeps its earlier value, which may be null. A group
     * without a list asks MeshLightUtils by small group code, and a single device queries itself.
     * The result is kept in the field because onStatusNotify, checkFirmwareUpdate and the season
     * row read it later.
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo() {
        if (mDeviceDto.isGroup()) {
            if (null != mGroupDeviceList) {
                for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDeviceList) {
                    if ((deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine())) {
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
     * The guide check comes first, so while the overlay is up only tv_guide_next gets through.
     * Each case fills its own keys into the fresh bundle.
     */
    @OnClick({R.id.group_manage, R.id.power_state, R.id.season_switch,
            R.id.rl_device_name_btn, R.id.remove_device_btn, R.id.novice_guidance,
            R.id.ll_device_update_btn, R.id.rl_remote, R.id.mirage_set, R.id.rl_device_info_btn, R.id.config_details_btn, R.id.ll_configuration_guide,
            R.id.comfig_wifi_but, R.id.tv_guide_next})
    public void onViewClicked(View view) {
        if (isCannotClick(view)) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // The timeout is posted before getWifi is sent, so a reply always finds a pending
            // timeout to cancel.
            case R.id.comfig_wifi_but:
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(wifiReplyTimeoutRunnable, READ_TIME_OUT);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.config_details_btn:
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.ll_configuration_guide:
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            // A group opens group management; a single device opens group creation with its own
            // device code and the value 102.
            case R.id.group_manage:
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                }
                break;
            // Pro lamps go to the Sigmesh power-state screen when WiCom and to the mini-light
            // screen otherwise. Other lamps go to the Sigmesh screen when Sigmesh, Sigmesh-Wi-Fi
            // or WiCom, and to the common screen otherwise.
            case R.id.power_state:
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
                // Passes mesh address 0 when no device has been queried yet, for example when the
                // row is tapped before the delayed read runs.
                SeasonSwitchActivity.startActivity(this, mDeviceDto, null != mQueryDeviceInfo ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.remove_device_btn:
                if (null != dialog) {
                    dialog.showPop(view);
                }
                break;
            case R.id.novice_guidance:
                // Returns result code 4 to the caller and closes this screen.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_guide_next:
                // Leaving guide mode: restores the mirage label and arrow, hides the overlay, then
                // opens mirage setup with the guide flag still true.
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            case R.id.ll_device_update_btn:
                if (null != mDeviceDto) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, StringLightTelinkUpgradeListActivity.class);
                    } else {
                        // A non-LPW device without firmware info does not open the upgrade screen;
                        // it shows a toast and restarts the read at once, and the user must tap
                        // again after it finishes. LPW devices open the screen without version
                        // extras.
                        if (!isLPWDevice && null == mMeshLightDeviceInfo) {
                            showToast(R.string.common_mix_337);
                            delayedGetFirmwareData(0);
                            return;
                        }
                        if (null != mMeshLightDeviceInfo) {
                            bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                            bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
                        }
                        startActivity(bundle, StringLightTelinkNetworkUpgradeActivity.class);
                    }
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
                // A group is renamed like a room, with grade 3, its small group code as code and
                // its room code as parent. A single device uses request 1, whose result
                // onActivityResult handles.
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
            case R.id.rl_device_info_btn:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                } else {
                    // Version and serial number are added only once firmware info exists;
                    // otherwise the info screen opens without them.
                    if (null != mMeshLightDeviceInfo) {
                        bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                        bundle.putString("serial_number", mMeshLightDeviceInfo.getSerialNumber());
                    }
                    startActivity(bundle, MeshDeviceInfoActivity.class);
                }
                break;
            case R.id.mirage_set:
                // A group opens group mirage setup; a single device passes itself under
                // "device_info".
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event smvm_mlo_wifi_event) {
        // A reply that comes while the screen is not in front leaves the flag set, so the pending
        // timeout still fires later.
        if (isOpCofingAction) {
            if (isFront) {
                isOpCofingAction = false;
                LogUtil.e("---SMVM_MLO_WIFI_Event---" + smvm_mlo_wifi_event.smvm_mlo_wifi.toString());
                // Only the Wi-Fi timeout is removed: a queued firmware read or delayed closeBlu
                // call stays.
                mHandler.removeCallbacks(wifiReplyTimeoutRunnable);
                dismissLoading();
                ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaws = smvm_mlo_wifi_event.smvm_mlo_wifi.ssidPaw;
                Bundle bundle = new Bundle();
                // A null or empty SSID list leads to Wi-Fi configuration with config type
                // "config_wifi_to_wicom_deivce" and index 0; any stored SSID leads to the Wi-Fi
                // list screen instead.
                if (null == ssidPaws || ssidPaws.isEmpty()) {
                    bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                    bundle.putInt("bundle_key_config_wifi_index", 0);
                    startActivity(bundle, CameraConfigureWifiActivity.class);
                } else {
                    startActivity(null, ConfigWifiListActivity.class);
                }
            }
        }
    }

    /**
     * Returns true for every view except tv_guide_next while the guide overlay is visible.
     */
    public boolean isCannotClick(View view) {
        return llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next;
    }

    /**
     * Loading is shown before branching. Type 17 LPW devices and all type 7 devices first clear
     * panel relations through getDeviceRelated. Other type 17 devices clear PanelSwitchClient data
     * by MAC when they are WiCom lamps and then remove directly, and all remaining types remove
     * directly.
     */
    private void removeDevice() {
        showLoading();
        switch (mDeviceDto.getProductType()) {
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
            case 7:
                getDeviceRelated();
                break;
            default:
                removeRequest();
                break;
        }

    }

    /**
     * Removal goes on only after the relation lookup succeeds. On failure nothing is removed, and
     * the loading view and toast are skipped when the activity is already finishing.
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

    /**
     * Without a current family room, it just hides loading and returns, so nothing is removed and
     * no message is shown.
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
                // Only the first matching branch runs. Pro lamps are reset over WiCom, or unbound
                // with Bluetooth closed 1000 ms later when a MAC exists. Type 7 gets a
                // remote-removal prompt, and type 8 has its light-belt scene config deleted.
                // Bluetooth lamps, judged by mesh address, have their config and mesh entry
                // removed through the gateway. Sigmesh lamps are deleted as nodes and the config
                // is uploaded, and WiCom devices are reset.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    } else if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                        MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                        mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000);
                    }
                } else if (mDeviceDto.getProductType() == 7) {
                    PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                            true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (mDeviceDto.getProductType() == 8) {
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                    GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress())
                            , mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress())
                            , mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                    SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                    SigmeshUtils.uploadSigmeshConfig(null);
                } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                }
                // These cleanup steps run for every device kind: the cached local data entry is
                // removed, the RGB-list flag is set to false, and the light and sync rows are
                // deleted. Then RemoveDeviceEvent is posted, StringLightTelinkActivity is closed
                // and this screen exits.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                AppManager.getAppManager().finishActivity(StringLightTelinkActivity.class);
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
     * A null device sends nothing. Otherwise it starts a new read at part 0; the online flags come
     * from mDeviceDto, which is the group for a group, not the queried member.
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        if (null == deviceInfo) {
            return;
        }
        info_1 = null;
        info_2 = null;
        info_3 = null;
        mReadCode = 0;
        GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(deviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Loading is hidden before the checks, so even an ignored reply clears it.
        dismissLoading();
        if (event == null || !isFront || !isQueryDeviceInfo) return;
        onStatusNotify(event.getDeviceInfo());
    }

    // Device info is read in three parts; mReadCode tells which part this reply holds.
    public void onStatusNotify(final byte[] bytes) {
        // Example: the first reply goes to info_1 and part 1 is requested, the second goes to
        // info_2 and part 2 is requested, and the third stores info_3, ends the read, parses all
        // three and checks for an update. mReadCode stays 2 until getDeviceMeshInfo resets it.
        switch (mReadCode) {
            case 0:
                info_1 = bytes;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = bytes;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 2:
                dismissLoading();
                isQueryDeviceInfo = false;
                info_3 = bytes;
                // If any part is null, nothing is parsed and the existing firmware info stays as
                // it was.
                if (null == info_1 || null == info_2 || null == info_3) {
                    break;
                }
                mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                if (null != mMeshLightDeviceInfo) {
                    checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                }
                break;
        }
    }

    /**
     * Needs a queried device with a device code; otherwise no check is made and the hint keeps its
     * state. The packaged version, device code and mesh id go to the server. The hint is shown
     * only when the response carries version info, so a hint shown from the bundle can be hidden
     * here, also on failure.
     */
    private void checkFirmwareUpdate(String version, String firmwareNum) {
        if (mQueryDeviceInfo == null) return;

        if (TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) return;

        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
        String firmwareVersion = MeshLightUtils.packageFirmwareVersion(version);
        mDeviceApi.firmwareUpdate(firmwareVersion, mQueryDeviceInfo.getDeviceCode(), firmwareNum).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo response) {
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

    /**
     * Sends the sensitivity only when the finger lifts, not while dragging. WiCom lamps are
     * addressed by MAC, while other lamps use MiniLightBeltClient without a MAC.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Events with an empty name are ignored so the label is never blanked.
        if (null != event && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    /**
     * For a group with a member list, an upgraded member hides the hint, and it returns without
     * touching firmware info. For a single device with a matching code, the hint is hidden and the
     * stored version becomes "V" plus the new version with its dots removed, so "1.2.3" becomes
     * "V123". Upgrades reported as failed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (event.isUpgradeState() && null != deviceInfo) {
            if (mDeviceDto.isGroup() && null != mGroupDeviceList) {
                for (DevicelistInfo.DeviceInfo info : mGroupDeviceList) {
                    if (info.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                        hintUpdateImg.setVisibility(View.GONE);
                        break;
                    }
                }
                return;
            }
            if (null != mDeviceDto) {
                if (mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    hintUpdateImg.setVisibility(View.GONE);
                    String version = event.getVersion().replace(".", "");
                    if (null != mMeshLightDeviceInfo) {
                        mMeshLightDeviceInfo.setDeviceVersion("V" + version);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (null != data) {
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
        // Both pending runnables are cancelled so neither touches the views after the screen is
        // gone; the popup is dismissed and destroyed.
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(wifiReplyTimeoutRunnable);
        if (null != dialog) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
