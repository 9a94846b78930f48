/*
 * Settings screen for one lamp or a lamp group, showing its name and an upgrade hint and opening
 * the sub-screens for renaming, info, upgrade, power state, scenes, grouping, remotes and Wi-Fi
 * setup. For most product types, when no device info arrives in the bundle, a delayed read asks
 * the gateway for three packets of device info. Each MeshLightDeviceInfoEvent reply feeds
 * onStatusNotify, which requests the next packet, parses all three and asks the server whether a
 * firmware update exists. Removal runs from the confirm popup through removeDevice, an optional
 * relation cleanup, the server delete, then per-type local cleanup and closing of both screens.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.activity;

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

public class TopLightTelinkSetActivity extends BaseActivity {
    /**
     * Read from the bundle key "setting_guide"; when true, initView shows the guide overlay, and
     * while that overlay is visible isCannotClick blocks every click except tv_guide_next.
     */
    public boolean isGuide;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;

    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    /**
     * Built with the activity, so posted tasks run on the thread that constructed it; it carries
     * the delayed firmware read and the Wi-Fi reply timeout, and onDestroy removes both.
     */
    private Handler mHandler = new Handler();
    /**
     * The device or group this screen edits, read in init from the application object; every
     * handler reads it, and a rename writes the new name back into it.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private PopupWindowDialog dialog;
    /**
     * Group members passed in the bundle; null when the key is missing, in which case
     * getQueryDeviceInfo asks MeshLightUtils for an online member by small group code.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * True from the start of a firmware read until the third packet arrives; meshLightDeviceInfo
     * drops every event while it is false.
     */
    private boolean isQueryDeviceInfo;
    /**
     * Version, mesh id and serial number, either passed in the bundle or parsed from the three
     * packets; when it is already set, initInfo skips the read.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    // 判断当前获取的什么信息
    private int mReadCode;
    // 第 1 包蓝牙透传数据
    private byte[] info_1;
    // 第 2 包蓝牙透传数据
    private byte[] info_2;
    // 第 3 包蓝牙透传数据
    private byte[] info_3;
    /**
     * Only sets the upgrade hint's initial visibility; checkFirmwareUpdate and upgradeSuccess
     * change the hint later.
     */
    private boolean isNewFirmwareVersion;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Set by initInfo for product type 7, and for type 17 when the series is not a common panel;
     * such devices skip the firmware read, open the upgrade screen without version info, and go
     * through getDeviceRelated before removal.
     */
    private boolean isLPWDevice = false;
    /**
     * The unit actually queried: the device itself, or for a group an online member; SeasonSwitch
     * falls back to address 0 while it is null.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    /**
     * Marks a pending Wi-Fi request; the reply handler and the timeout both clear it, so only one
     * of them acts, and a reply that arrives after the timeout is ignored.
     */
    private boolean isOpCofingAction;
    /**
     * Milliseconds to wait for the Wi-Fi list reply before the timeout runnable fires.
     */
    private static final int READ_TIME_OUT = 6000;

    /**
     * Fires when no Wi-Fi reply came within READ_TIME_OUT: it drops the pending flag so a late
     * reply does nothing, hides the loading view and shows a toast.
     */
    private final Runnable wifiReplyTimeoutRunnable = () -> {
        isOpCofingAction = false;
        dismissLoading();
        showToast(R.string.common_mix_137);
    };

    @Override
    protected int getViewId() {

        return R.layout.activity_top_light_set;
    }

    /**
     * Keys that are missing leave the list and info null and both flags false, because getBoolean
     * defaults to false.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    /**
     * Returns early when the application holds no current device, so the views, the firmware read
     * and the delete popup are never set up.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe029);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initView();
        initInfo();
        initDeletePopupWindow();
    }

    /**
     * The remote row always starts hidden, and the remove row is hidden for groups; the group row
     * label switches between the group and single-device string.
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
     * Product type 7, and type 17 panels that are not common panels, return here as LPW devices,
     * skipping the config-details row and the firmware read. Other types show config details when
     * they can be bound to a remote or panel, and start a read only when no info was passed in;
     * the PanelClient queue is cleared first and the read starts 3000 ms later.
     */
    private void initInfo() {
        switch (mDeviceDto.getProductType()) {
            case 17:
                if (!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                    isLPWDevice = true;
                    return;
                }
                break;
            case 7:
                isLPWDevice = true;
                return;
            default:
                break;
        }
        if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
            configDetailsBtn.setVisibility(View.VISIBLE);
        }
        if (mMeshLightDeviceInfo != null)
            return;
        PanelClient.getInstance().clearQueue();
        delayedGetFirmwareData(3000L);
    }

    /**
     * Shows loading with 6 * 1000 = 6000 ms and posts the read; the upgrade click passes 0 so the
     * read starts on the next loop pass.
     */
    private void delayedGetFirmwareData(long delayMillis) {
        showLoading(6 * 1000L);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, delayMillis);
    }

    /**
     * Sets isQueryDeviceInfo before sending the first request so the reply event is accepted.
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };

    /**
     * Single devices query themselves. Groups with a member list take the first member whose
     * device or gateway is online; if none is online the field keeps its earlier value, which is
     * null on the first call. Without a list the lookup goes by small group code.
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo() {
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceList != null) { // 说明是在组内查入
                for (DevicelistInfo.DeviceInfo deviceInfo: mGroupDeviceList) {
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
     * Confirming delete starts removeDevice; cancel does nothing.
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
     * One handler for every row: the guide check runs first, and each click gets a fresh, empty
     * Bundle that some branches send on unchanged.
     */
    @OnClick({R.id.tv_guide_next, R.id.mirage_set, R.id.season_switch, R.id.novice_guidance
            , R.id.remove_device_btn, R.id.ll_device_update_btn, R.id.power_state, R.id.rl_device_info_btn, R.id.rl_device_name_btn, R.id.rl_remote
            , R.id.group_manage, R.id.config_details_btn, R.id.comfig_wifi_but, R.id.ll_configuration_guide
    })
    public void onViewClicked(View v) {
        if (isCannotClick(v))
            return;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // 设备名称
            case R.id.rl_device_name_btn:
                // A group is renamed as a room entry of grade 3 whose code is the small group code
                // and whose parent code is the room code. A single device uses request code 1, and
                // onActivityResult reads back "device_name".
                if(mDeviceDto.isGroup()) {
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
            // 设备信息
            case R.id.rl_device_info_btn:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                } else {
                    // Version and serial are passed only once the three-packet read has parsed
                    // them.
                    if(mMeshLightDeviceInfo != null) {
                        bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                        bundle.putString("serial_number", mMeshLightDeviceInfo.getSerialNumber());
                    }
                    startActivity(bundle, MeshDeviceInfoActivity.class);
                }
                break;
            // 设备升级
            case R.id.ll_device_update_btn:
                if (mDeviceDto != null) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, TopLightTelinkUpgradeListActivity.class);
                    } else {
                        // A non-LPW device without parsed info cannot open the upgrade screen yet:
                        // it shows a toast, restarts the read with no delay and returns. LPW
                        // devices open the screen without version extras.
                        if (!isLPWDevice && mMeshLightDeviceInfo == null) {
                            showToast(R.string.common_mix_337);
                            delayedGetFirmwareData(0);
                            return;
                        }
                        if (mMeshLightDeviceInfo != null) {
                            bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                            bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
                        }
                        startActivity(bundle, TopLightTelinkNetworkUpgradeActivity.class);
                    }
                }
                break;
            // 电源状态 power state
            case R.id.power_state:
                // Pro lamps choose by WiCom: the Sigmesh screen for WiCom, otherwise the mini
                // light one. Other lamps use the Sigmesh screen for Sigmesh, Sigmesh-Wi-Fi or
                // WiCom, and the common screen for the rest.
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
            // 移除设备
            case R.id.remove_device_btn:
                // The dialog is null only when init returned early.
                if (dialog != null) {
                    dialog.showPop(v);
                }
                break;
            // season_switch
            case R.id.season_switch:
                // The queried member's mesh address is parsed as a decimal int, so it must be
                // digits or parseInt throws; 0 is sent when no member was chosen.
                SeasonSwitchActivity.startActivity(TopLightTelinkSetActivity.this, mDeviceDto, mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            // 情景灯设置 mirage set
            case R.id.mirage_set:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            // Hides the overlay and restores the mirage row before opening the scene screen,
            // passing the guide flag along.
            case R.id.tv_guide_next:
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            // 结束novice guidance
            case R.id.novice_guidance:
                // Returns result code 4 with an empty intent to the caller, then closes this
                // screen through AppManager.
                Intent intent = new Intent();
                setResult(4, intent);
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.rl_remote:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;
            case R.id.group_manage:
                // A group opens its manage screen; a single device opens create-group-or-add with
                // its own device code and 102.
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                }
                break;
            case R.id.config_details_btn:
                // 设置遥控配置界面
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.comfig_wifi_but:
                // 配网
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(wifiReplyTimeoutRunnable, READ_TIME_OUT);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.ll_configuration_guide:
                String url;
                Bundle bd = new Bundle();
                // The URL comes from HomeUtil using the activity's language value.
                url = HomeUtil.getVoiceBoxUrl(language);
                bd.putString("url", url);
                startActivity(bd, WebViewNoTitleActivity.class);
                break;
            default:
                break;

        }


    }
    
    /**
     * Acts only while a request is pending and the screen is in front; an event arriving in the
     * background leaves the flag set, and the timeout clears it later. A non-empty SSID list opens
     * the Wi-Fi list screen with no extras; an empty or null list goes straight to configuration
     * with index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void  onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if(isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---"+ event.smvm_mlo_wifi.toString());
            // Only the Wi-Fi timeout is removed: a scheduled firmware read stays.
            mHandler.removeCallbacks(wifiReplyTimeoutRunnable);
            dismissLoading();
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> wifis =  event.smvm_mlo_wifi.ssidPaw;
            Bundle bd = new Bundle();
            if (wifis != null && !wifis.isEmpty()) {
                // 跳转到 wifi 列表界面
                startActivity(null, ConfigWifiListActivity.class);
            } else {
                // 直接跳转到配网界面
                bd.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bd.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bd, CameraConfigureWifiActivity.class);
            }
        }
    }

    /**
     * While the guide overlay is visible, every view except the guide's next button is blocked.
     */
    public boolean isCannotClick(View v) {
        return llProGuidePage.getVisibility() == View.VISIBLE && v.getId() != R.id.tv_guide_next;
    }

    /**
     * Loading is shown before branching, and every path ends in dismissLoading through
     * removeRequest or a failure. Type 17 relies on isLPWDevice from initInfo: LPW panels clear
     * their relations first, while the rest clear WiCom panel data by MAC when they are WiCom
     * lamps. Type 7 always clears relations first, and all other types go straight to the server
     * delete.
     */
    private void removeDevice() {
        showLoading();
        switch (mDeviceDto.getProductType()) {
            case 17:
                if (isLPWDevice) {
                    // 插座开关需要提前做数据处理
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
     * On success the relations returned by the server are removed through SmartPanelUtil before
     * the delete request. On failure the delete never runs: loading is hidden and the error code
     * is shown, unless the activity is already finishing.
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

    /**
     * Without a current family room it only hides loading and stops, sending nothing to the
     * server.
     */
    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                dismissLoading();
                showToast(R.string.common_group_045);
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    } else if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                        MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                        mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000L);
                    }
                } else if (mDeviceDto.getProductType() == 7) {
                    PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (mDeviceDto.getProductType() == 8) {
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                    GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                    SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                    SigmeshUtils.uploadSigmeshConfig(null);
                } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                }
                // Cleanup for every type: the cached local data and the default RGB flag for this
                // device code are dropped, its DB rows are deleted, and RemoveDeviceEvent is
                // posted. Then the parent TopLightTelinkActivity is finished and this screen goes
                // back.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                AppManager.getAppManager().finishActivity(TopLightTelinkActivity.class);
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
     * Resets the three packet buffers and the read code to 0, then asks for packet 0 at the
     * device's transformed mesh address. The caller passes mQueryDeviceInfo, which onStatusNotify
     * reuses for packets 1 and 2; the online flags always come from mDeviceDto. A null device
     * sends nothing and leaves isQueryDeviceInfo true.
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        // 开始获取信道信息
        info_1 = null;
        info_2 = null;
        info_3 = null;
        mReadCode = 0;
        GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(deviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Loading is hidden before the checks, so even an event that is ignored clears the
        // spinner.
        dismissLoading();
        if (event == null)
            return;
        if (!isFront){
            return;
        }
        if (!isQueryDeviceInfo)
            return;
        onStatusNotify(event.getDeviceInfo());
    }

    /**
     * Each reply moves mReadCode along: reply 0 is stored in info_1 and packet 1 is requested,
     * reply 1 goes to info_2 and packet 2 is requested, and reply 2 goes to info_3 and ends the
     * read. mReadCode then stays 2 until getDeviceMeshInfo resets it to 0.
     */
    public void onStatusNotify(byte[] value) {
        // 1 2 3 包数据以内
        switch (mReadCode) {
            case 0:
                info_1 = value;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = value;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 2:
                dismissLoading();
                isQueryDeviceInfo = false;
                info_3 = value;
                // A null payload in any of the three packets skips parsing, and the flag is
                // already cleared, so no update check is made.
                if (info_1 != null && info_2 != null && info_3 != null) {
                    mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                    if (mMeshLightDeviceInfo != null) {
                        checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs the queried unit's device code, otherwise nothing is sent. The server is asked with
     * the packaged version and mesh id; a reply carrying version info shows the hint, and an empty
     * reply or a failure hides it.
     */
    private void checkFirmwareUpdate(String version, String firmwareNum) {
        if (mQueryDeviceInfo == null || TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode()))
            return;
        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
        mDeviceApi.firmwareUpdate(MeshLightUtils.packageFirmwareVersion(version), mQueryDeviceInfo.getDeviceCode(), firmwareNum).enqueue(new CallBack<FirmwareUpdateInfo>() {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Events without a name are ignored.
        if (event == null || TextUtils.isEmpty(event.getDeviceName()))
            return;

        mDeviceDto.setDeviceName(event.getDeviceName());
        tvDeviceName.setText(event.getDeviceName());
    }

    /**
     * Only successful upgrades are handled. For a group, the hint hides when the upgraded device
     * is one of the listed members. For a single device with the same code, the hint hides and the
     * stored version becomes "V" plus the version without dots, e.g. "1.2.3" gives "V123".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (event.isUpgradeState() && deviceInfo != null) {
            if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo deviceInfoList : mGroupDeviceList) {
                    if (deviceInfoList.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                        hintUpdateImg.setVisibility(View.GONE);
                        break;
                    }
                }
            } else if (mDeviceDto != null && mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                hintUpdateImg.setVisibility(View.GONE);
                String versionString = event.getVersion();
                versionString = versionString.replace(".", "");
                if (mMeshLightDeviceInfo != null) {
                    mMeshLightDeviceInfo.setDeviceVersion("V" + versionString);
                }
            }
        }
    }

    /**
     * Only the release matters: the bar's progress is sent as music sensitivity, by MAC to a WiCom
     * lamp, otherwise to MiniLightBeltClient without a MAC.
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

    /**
     * Any request with RESULT_OK and a non-empty "device_name" updates the name; this is how the
     * rename started with request code 1 returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && data != null) {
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

    /**
     * Removing both posted runnables keeps a pending firmware read or Wi-Fi timeout from running
     * after destroy; the popup is dismissed and released as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(wifiReplyTimeoutRunnable);
        if(dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
