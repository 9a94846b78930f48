/*
 * Builds the settings page for one device or group, taken from the application's current device.
 * It shows or hides each row by product type, series category, connection model, group flag and
 * guide mode. On start it may post a delayed firmware query. The replies arrive as EventBus
 * events; for gateway-read devices three replies in turn are combined and checked against the
 * server, which toggles the update hint. Row clicks open other pages, read Wi-Fi settings, or
 * remove the device through the platform API and then clear local data. A rhythm slider sends its
 * value on release and is filled or confirmed by sensitivity echo events, while one Handler holds
 * every delayed task.
 */
package cn.welnovel.lhzm.products.remote_controller.telink.mini.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selsaria.espressif.BluManager;
import selsaria.espressif.response.pro_light.CMD_RHYTHM_SENSITIV_ECHO;
import selsaria.espressif.wicom.bean.SMVM_MLO_SENSITIV;
import selsaria.espressif.wicom.color.SMVM_MLO_WIFI;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_SENSITIV_Event;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_WIFI_Event;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dialog.PopupWindowDialog;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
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
import cn.welnovel.lhzm.ui.activity.mesh.MeshMiniRemoteControlActivity;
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

/**
 * init returns before any view setup when the application holds no device, so every later method
 * that reads mDeviceDto without a check assumes init got past that point.
 */
public class MiniRemoteControlTelinkSetActivity extends BaseActivity {
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    // 删除设备
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;

    /**
     * Six seconds, passed to showLoading while a firmware query runs.
     */
    private static final int READ_TIME_OUT = 6 * 1000;


    /**
     * Removal confirmation pop-up, created once in init; onDestroy dismisses and destroys it.
     */
    private PopupWindowDialog dialog;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    /**
     * Built when the activity is constructed and reused for relation lookup, platform removal and
     * the mesh-id based firmware check.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /*** Whether the device is a new version firmware */
    private boolean isNewFirmwareVersion;

    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;

    /*** Collection of devices under this group */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * Device whose mesh address is read and whose code is sent in the mesh-id firmware check. For
     * a group it is one online member. It stays null while no query has found a target.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;

    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    /**
     * When true, the guide overlay is shown and isCannotClick blocks every other row until
     * tv_guide_next is tapped.
     */
    public boolean isGuide;
    /**
     * Reads the caller's extras. The member list and firmware info may be absent and then stay
     * null, and both flags default to false.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        // A non-null value here makes initInfo skip the firmware query and lets the update and
        // info rows use it directly.
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    /**
     * Order matters: mDeviceDto must be set before initView and initInfo read it, and initInfo may
     * already post the firmware query before the pop-up exists.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter MeshLightSetActivity class");
        setTitle(R.string.safe029);
        // The page works on the device held by the application, not on one passed in the bundle.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initView();
        initInfo();
        initDeletePopupWindow();
    }

    /**
     * Visibility rules run in sequence and later blocks override earlier ones. For example, a Pro
     * lamp on a Wicom connection first has its update and guide rows hidden, then the Wicom block
     * shows them again, and a sigmesh-Wi-Fi or WiCom model hides the guide once more.
     */
    private void initView() {
        // The remote row starts hidden; only the Wicom block below can show it.
        rlRemote.setVisibility(View.GONE);
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        // The hint starts from the flag passed in; the firmware checks set it again when their
        // replies arrive.
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        // A group cannot be removed here
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        // Product types that show power state and group management
        if (mDeviceDto.getProductType() == 0x04
                || mDeviceDto.getProductType() == 0x15
                || mDeviceDto.getProductType() == 0x13
                || mDeviceDto.getProductType() == 0x02
                || mDeviceDto.getProductType() == 0x08
                || mDeviceDto.getProductType() == 0x14
                || mDeviceDto.getProductType() == 0x09
                || mDeviceDto.getProductType() == 0x12
                || mDeviceDto.getProductType() == 0x0b
                || HomeUtil.isInductionLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                || HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            // Group management reads as manage for a group and as add-to-group for a single
            // device, matching the branch taken in onViewClicked.
            powerState.setVisibility(View.VISIBLE);
            tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ?
                    R.string.led_strip012 : R.string.led_strip011)); // Group management or add to group
            groupManage.setVisibility(View.VISIBLE);
        }

        // Holiday switch
        if (mDeviceDto.getProductType() == 0x10) {
            // The holiday switch row appears for this product type only.
            seasonSwitch.setVisibility(View.VISIBLE);
        }
        LKLog.debug("the product type is " + mDeviceDto.getProductType() + " | the series category is " + mDeviceDto.getSeriesCategory());
        // Pro lamp
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            LKLog.debug("come here 1 of layer");
            llDeviceUpdateBtn.setVisibility(View.GONE);
            mLlConfigurationGuide.setVisibility(View.GONE);
            comfigWifiBut.setVisibility(View.GONE);
            // equals is called on the customized code, so it must be non-null for Pro lamps. Code
            // "1" hides the mirage, novice guide and group rows, even if the block above showed
            // group management.
            if (mDeviceDto.getCustomizedCode().equals("1")) {
                mirageSet.setVisibility(View.GONE);
                noviceGuidance.setVisibility(View.GONE);
                groupManage.setVisibility(View.GONE);
            } else if (HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                // The mirage row shows for a Pro mirage belt unless code "1" matched above.
                mirageSet.setVisibility(View.VISIBLE);
                // Novice guidance appears only for a single device whose customized code is not
                // "3".
                if (!(mDeviceDto.isGroup() || mDeviceDto.getCustomizedCode().equals("3"))) {
                    noviceGuidance.setVisibility(View.VISIBLE);
                }
            }
        }
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            LKLog.debug("come here 2 of layer");
            llDeviceUpdateBtn.setVisibility(View.VISIBLE);
            mLlConfigurationGuide.setVisibility(View.VISIBLE);
            // Remotes and panels get neither the remote-configuration row nor Wi-Fi configuration.
            // Wi-Fi configuration is also kept hidden for groups.
            if (!HomeUtil.isRemote(mDeviceDto.getProductType()) && !HomeUtil.isPanel(mDeviceDto.getProductType())) {
                rlRemote.setVisibility(View.VISIBLE);
                if (!mDeviceDto.isGroup())
                    comfigWifiBut.setVisibility(View.VISIBLE);
            }
        }
        if (HomeUtil.isSigmeshLamp(mDeviceDto.getConnectModel())) {
            // Sigmesh lamps keep the update row but never show the configuration guide.
            mLlConfigurationGuide.setVisibility(View.GONE);
            llDeviceUpdateBtn.setVisibility(View.VISIBLE);
        }
        // Runs after the Wicom block, so it hides the guide row even where that block just showed
        // it.
        if (HomeUtil.isSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            mLlConfigurationGuide.setVisibility(View.GONE);
        }
        // In guide mode the mirage label and arrow are hidden while the overlay covers the page;
        // tapping tv_guide_next restores them.
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
        showMusicRhythmUI();
    }

    /**
     * Decides whether the rhythm slider appears. When it does, the method attaches the release
     * listener and asks the device for its current sensitivity, which the echo handlers below
     * apply when it comes back with a get action.
     */
    private void showMusicRhythmUI() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                rlMusicRhythm.setVisibility(View.VISIBLE);
                indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
            } else {
                // Non-Wicom Pro lamps need a locally stored firmware version. With no record, or
                // an empty version, the method returns without touching the row.
                CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) {
                    return;
                }
                int currentVersion = Integer.parseInt(commonLightInfo.getDeviceVersion().replace(".", "")
                        .replace("v", "").replace("V", ""));
                if (mDeviceDto.getSeriesCategory() == 25 && currentVersion >= 1028
                        || mDeviceDto.getSeriesCategory() == 27 && currentVersion >= 1033) {
                    rlMusicRhythm.setVisibility(View.VISIBLE);
                    indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                    // The mini light belt client is called with no address, unlike the Wicom path,
                    // which is keyed by MAC.
                    MiniLightBeltClient.getInstance().getMusicSensitiv();
                } else {
                    rlMusicRhythm.setVisibility(View.GONE);
                }
            }
        } else if (HomeUtil.isDownLight(mDeviceDto.getProductType()) && HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            rlMusicRhythm.setVisibility(View.VISIBLE);
            indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
            DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
        }
    }

    /**
     * Marks remote controllers and LPW panels and returns early for them, so they never get the
     * config-details row or a firmware query. Other devices schedule the query unless firmware
     * info is already known, or the device is a non-Wicom Pro lamp.
     */
    private void initInfo() {
        // LPW devices do not query the firmware version
        switch (mDeviceDto.getProductType()) {
            case 0x07: // Remote controller
                isLPWDevice = true;
                return;
            case 0x11: // Panel
                if (!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) { // LPW panel
                    isLPWDevice = true;
                    return;
                }
                break;
            default:
                break;
        }
        if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
            configDetailsBtn.setVisibility(View.VISIBLE);
        }
        // Firmware info passed by the caller replaces the query entirely.
        if (mMeshLightDeviceInfo != null) { // Firmware info was passed in by the caller
            return;
        }
        // Non-Wicom Pro lamps are not queried here; their music row relies on the database version
        // instead.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            return;
        }
        // Bluetooth lamps clear the panel client's queue and wait three seconds before querying;
        // other lamps query at once.
        if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) { // Bluetooth lamp
            PanelClient.getInstance().clearQueue();
            delayedGetFirmwareData(3000);
        } else {
            delayedGetFirmwareData(0);
        }
    }

    /**
     * Shows the loading indicator with the six-second limit, then posts the shared runnable on
     * mHandler, where onDestroy can remove it.
     */
    private void delayedGetFirmwareData(long delayMillis) {
        showLoading(READ_TIME_OUT);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, delayMillis);
    }

    /**
     * Sets isQueryDeviceInfo first so meshLightDeviceInfo accepts the replies, then picks the
     * target and sends the first read.
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };

    /**
     * Get the object to query the device information
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo() {
        // A group takes the first member in the passed list whose device or gateway is online. It
        // asks MeshLightUtils for an online member when no list was passed, and a single device
        // queries itself. If no listed member is online, mQueryDeviceInfo keeps its earlier value,
        // which is null on the first call.
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo info : mGroupDeviceList) {
                    if (info.isDeviceOnLine() || info.isGatewayOnLine()) {
                        mQueryDeviceInfo = info;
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
     * Created on the thread that constructs the activity. It carries the delayed firmware query,
     * the Wi-Fi timeout and the delayed Bluetooth close after removal.
     */
    private Handler mHandler = new Handler();

    /**
     * Initialize pop-up
     */
    private void initDeletePopupWindow() {
        // Only the confirm action leads to removeDevice; cancel adds nothing beyond the dialog's
        // own handling.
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

    /**
     * Every click shares one new bundle, filled only by the cases that need extras; other cases
     * pass it empty.
     */
    @OnClick({R.id.comfig_wifi_but, R.id.config_details_btn, R.id.mirage_set, R.id.novice_guidance, R.id.season_switch,
            R.id.power_state, R.id.ll_configuration_guide, R.id.rl_device_info_btn, R.id.rl_device_name_btn,
            R.id.group_manage, R.id.remove_device_btn, R.id.ll_device_update_btn, R.id.rl_remote, R.id.tv_guide_next})
    public void onViewClicked(View view) {
        // While the guide overlay is up, every row except tv_guide_next is swallowed here.
        if (isCannotClick(view)) return;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Leaves guide mode and opens the mirage page with the guide flag still true; isGuide
            // itself is not cleared.
            case R.id.tv_guide_next:
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            case R.id.comfig_wifi_but:
                // Wi-Fi replies are acted on only after this button was pressed. The flag is
                // cleared on the first reply or the timeout, so repeated broadcasts open only one page.
                isOpCofingAction = true;
                showLoading();
                // If no Wi-Fi reply arrives within six seconds, the timeout clears the flag,
                // dismisses loading and shows a failure message.
                mHandler.postDelayed(mWifiTimeoutRunnable, 1000 * 6);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.config_details_btn:
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.power_state:
                // Pro lamps on WiCom use the sigmesh power page and other Pro lamps use the mini
                // belt page. Non-Pro devices on sigmesh, sigmesh-Wi-Fi or WiCom use the sigmesh
                // page, and the rest use the common page.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    } else {
                        startActivity(null, MiniLightPowerStateActivity.class);
                    }
                } else {
                    if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())
                            || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    } else {
                        startActivity(null, CommonLightPowerStateActivity.class);
                    }
                }
                break;
            case R.id.novice_guidance:
                // Returns result code 4 to the caller and closes this page; the caller decides
                // what that result means.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            // Passes the query target's mesh address parsed as an int, or 0 when no target was
            // found. parseInt needs a numeric address string.
            case R.id.season_switch:
                //Holiday switch page
                SeasonSwitchActivity.startActivity(this, mDeviceDto, mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.rl_device_info_btn: // Device information
                // Groups go to a list page. A single device passes version and serial only when
                // firmware info is already known.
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
            case R.id.rl_device_name_btn: // Device name
                if (mDeviceDto.isGroup()) {
                    FamilyRoomInfo roomInfo = new FamilyRoomInfo();
                    roomInfo.setName(mDeviceDto.getDeviceName());
                    roomInfo.setCode(mDeviceDto.getSmallGroupCode());
                    roomInfo.setUpCode(mDeviceDto.getRoomCode());
                    roomInfo.setGrade(3);
                    bundle.putSerializable("family_room_info", roomInfo);
                    startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                } else {
                    // Request code 1. The new name comes back through onActivityResult as well as
                    // through DeviceRenameEvent.
                    startForResult(1, DeviceRenameActivity.class);
                }
                break;
            case R.id.group_manage:
                if (mDeviceDto.isGroup()) { // Group management
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else { // Add to group
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                }
                break;

            case R.id.remove_device_btn: // Remove device
                // dialog is null only if init returned early, which leaves the tap doing nothing.
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            case R.id.ll_configuration_guide: // Configuration guide
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;

            case R.id.ll_device_update_btn: // Device update
                if (mDeviceDto == null) {
                    return;
                }
                if (mDeviceDto.isGroup()) { // Group upgrade list
                    startActivity(bundle, DeviceUpgradeListActivity.class);
                } else {
                    // A single non-LPW device with no firmware info yet starts another query
                    // instead of opening a page, so the user taps again after the reply arrives.
                    if (!isLPWDevice && mMeshLightDeviceInfo == null) {
                        showToast(R.string.common_mix_337);
                        delayedGetFirmwareData(0);
                        return;
                    }
                    // Uses HomeUtil.isLPWDevice for routing, separately from the isLPWDevice
                    // field, which only decides whether the missing-info check above applies.
                    if (HomeUtil.isLPWDevice(mDeviceDto)) { // LPW device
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
                break;
            case R.id.rl_remote: // Remote configuration
                // Groups get the list page and single devices the settings page, both with an
                // empty bundle.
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
        }
    }

    /**
     * True only between a Wi-Fi configuration tap and its first reply or timeout.
     */
    private boolean isOpCofingAction;

    /**
     * Runs on mHandler six seconds after the tap unless the reply handler removes it first.
     */
    private final Runnable mWifiTimeoutRunnable = () -> {
        isOpCofingAction = false;
        dismissLoading();
        showToast(R.string.common_mix_137);
    };

    /**
     * Ignores replies unless a request is pending and the page is in front. Clearing the flag
     * first turns later copies of the same broadcast into no-ops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (!isOpCofingAction || !isFront) {
            return;
        }
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        // Drops every pending task on mHandler, so besides the Wi-Fi timeout it also cancels a
        // firmware query still waiting out its delay.
        mHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
        Bundle bundle = new Bundle();
        // No stored SSID opens the Wi-Fi entry page for a WiCom device at index 0; any stored SSID
        // opens the saved-network list.
        if (ssidPaw == null || ssidPaw.isEmpty()) {
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
        } else {
            startActivity(null, ConfigWifiListActivity.class);
        }
    }

    /**
     * Returns true only while the guide overlay is visible and the tapped view is not its next
     * button.
     */
    public boolean isCannotClick(View view) {
        if (llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next) {
            return true;
        }
        return false;
    }

    /**
     * Remove the device
     */
    private void removeDevice() {
        // Loading is dismissed by whichever request later fails or finishes. Remote controllers
        // and LPW panels first fetch their relations, a non-LPW Wicom panel clears its data on the
        // device, and all other devices go straight to the platform delete.
        showLoading();
        switch (mDeviceDto.getProductType()) {
            case 0x07: // Remote controller
                getDeviceRelated();
                break;
            case 0x11: // Panel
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
     * Query equipment related information
     */
    private void getDeviceRelated() {
        // On success it unlinks the device from its related panels before deleting it. On failure
        // it shows the error code and skips the delete.
        mDeviceApi.getDeviceRelated(mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<DeviceRelatedInfo>() {
                    @Override
                    public void success(DeviceRelatedInfo response) {
                        Logger.d("--response = " + response);
                        SmartPanelUtil.removeDeviceToPanelRelated(response, mDeviceDto);
                        removeRequest();
                    }

                    @Override
                    public void fail(int code) {
                        Logger.d("--code = " + code);
                        // A closing page skips the loading and toast calls.
                        if (isFinishing()) return;
                        dismissLoading();
                        ToastUtils.showToast(mContext, code);
                    }

                });
    }

    /**
     * Delete the device from the platform
     */
    private void removeRequest() {
        // Needs a current family room. Without one, loading is dismissed and no request is sent,
        // and no message is shown.
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        final FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        if (familyRoomInfo == null) {
            dismissLoading();
            return;
        }

        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo deviceInfo) {
                        // Device-side clean-up follows, and only the first matching branch runs.
                        // Pro lamps reset over Wicom, or unbind and close Bluetooth one second
                        // later. Product 7, product 8, Bluetooth lamps, sigmesh lamps and WiCom
                        // devices each have their own branch.
                        dismissLoading();
                        showToast(R.string.common_group_045);
                        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                                DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                            } else {
                                if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                                    MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                                    // The one-second post is not removed in onDestroy, so it still
                                    // runs after this page closes.
                                    mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000L);
                                }
                            }

                        } else if (mDeviceDto.getProductType() == 7) {//remote control
                            // Remote controllers get the remote prompt clean-up with the
                            // transformed mesh address and both online flags.
                            PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true,
                                    mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                        } else if (mDeviceDto.getProductType() == 8) {
                            MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                        } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                            GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                            GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                            // Sigmesh nodes are deleted locally and the sigmesh configuration is
                            // uploaded again with a null argument.
                            SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                            SigmeshUtils.uploadSigmeshConfig(null);
                        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                            DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                        }
                        // Local clean-up runs for every type after the branch above: cached data,
                        // the RGB list preference and both database tables keyed by the device
                        // code.
                        CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                        // Sets the preference to false rather than removing the key.
                        SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                        DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                        DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                        // Other pages learn of the removal by this event, keyed by device code.
                        EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                        // Closes the remote control page as well as this one, so the user does not
                        // land on the removed device.
                        AppManager.getAppManager().finishActivity(MeshMiniRemoteControlActivity.class);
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
     * Query the firmware information of the given device
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        // Sigmesh and Wicom devices are asked through their clients. Any other device uses the
        // gateway read, and a null target there sends nothing.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().getDeviceInfo(true);
        } else if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            MiniLightBeltClient.getInstance().getDeviceInfo();
        } else {
            if (deviceInfo == null) {
                return;
            }
            // Clears the three parts and restarts at step 0, so a new query never combines parts
            // from an earlier one.
            info_1 = null;
            info_2 = null;
            info_3 = null;
            mReadCode = 0;
            GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(deviceInfo.getMeshAddress()), mReadCode,
                    mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    /**
     * Index of the next gateway read, 0 to 2. It stays at 2 after the last part until
     * getDeviceMeshInfo resets it.
     */
    private int mReadCode;
    /**
     * Raw replies of steps 0, 1 and 2, combined only when all three are present.
     */
    private byte[] info_1, info_2, info_3;

    /**
     * 获取Mesh灯具信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        // A sigmesh reply builds the info from version and serial with no mesh id and uses the
        // version-only check. It does not test isFront or isQueryDeviceInfo, so it acts on every
        // such event while subscribed.
        dismissLoading();
        LogUtil.e("------SigmeshLightDeviceInfoEvent----" + event.param.toString());
        mMeshLightDeviceInfo = new MeshLightDeviceInfo(null, event.param.ver, event.param.sn);
        checkFirmwareUpdate(event.param.ver);
    }

    /**
     * dismissLoading runs for every event, even ones then ignored. The read only advances while a
     * query runs and the page is in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        dismissLoading();
        if (event != null && isFront && isQueryDeviceInfo) { // 判断只有在比如该界面或者相应界面才响应
            onStatusNotify(event.getDeviceInfo());
        }
    }

    /**
     * Step 0 stores part one and asks for step 1, and step 1 stores part two and asks for step 2.
     * Step 2 stores part three, ends the query and parses all three. Each step re-reads
     * mQueryDeviceInfo, which must still be non-null.
     */
    public void onStatusNotify(byte[] status) {
        switch (mReadCode) {
            case 0:
                info_1 = status;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode,
                    mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = status;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode,
                    mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 2:
                // Clearing isQueryDeviceInfo makes meshLightDeviceInfo ignore further replies
                // until the next query.
                dismissLoading();
                isQueryDeviceInfo = false;
                info_3 = status;
                // If an earlier step stored a null reply, nothing is parsed and the hint keeps its
                // current state.
                if (info_1 != null && info_2 != null && info_3 != null) {
                    mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                    if (mMeshLightDeviceInfo != null) {
                        // Only a parsed result leads to the mesh-id firmware check.
                        checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                    }
                }
                break;
        }
    }
    /**
     * Set in initInfo and read by the update row and by panel removal to decide whether relations
     * are fetched first.
     */
    private boolean isLPWDevice = false; // Remote controller or LPW panel
    /**
     * Taken from the application in init; renames update it in place.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Filled by the caller, by the sigmesh reply or by the three-part parse; an upgrade event
     * rewrites its version.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    /**
     * Set when the delayed query runs and cleared after the third gateway reply.
     */
    private boolean isQueryDeviceInfo; // Whether a device info query is running

    /**
     * Check for a firmware update by version and mesh id
     */
    private void checkFirmwareUpdate(String version, String meshId) {
        // Uses the query target's code, not mDeviceDto's, so a group is checked through its chosen
        // member. No request is sent without a target or with an empty code.
        if (mQueryDeviceInfo == null || TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) {
            return;
        }
        Logger.e("=version==" + version + ", firmwareNum = " + meshId);
        mDeviceApi.firmwareUpdate(MeshLightUtils.packageFirmwareVersion(version), mQueryDeviceInfo.getDeviceCode(), meshId)
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo response) {
                        // No version info means no update
                        if (response != null && response.getVersionInfo() != null) {
                            Logger.d("checkFirmwareUpdate---versionInfoBean = " + response.getVersionInfo());
                            // The hint shows only when the response carries version info; an empty
                            // response or any failure hides it.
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
     * Version-only check used for sigmesh replies. It is keyed by the user code and mDeviceDto's
     * own code, and shows the hint when the server reports that an upgrade is needed.
     */
    private void checkFirmwareUpdate(String version) {
        Http.http.createApi(RequestApi.class)
                .checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(version), mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo response) {
                        boolean showVisibility = response.isNeedUpgrade();
                        hintUpdateImg.setVisibility(showVisibility ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void fail(int code) {
                        hintUpdateImg.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Device renaming event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Empty names are ignored, so a rename never blanks the title.
        if (event == null || TextUtils.isEmpty(event.getDeviceName())) {
            return;
        }
        mDeviceDto.setDeviceName(event.getDeviceName());
        tvDeviceName.setText(event.getDeviceName());
    }

    /**
     * Upgrade successful
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        // Only successful upgrades with device info count.
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (!event.isUpgradeState() || deviceInfo == null) {
            return;
        }
        // Hide the update hint once a device of the group is upgraded
        if (mDeviceDto != null && mDeviceDto.isGroup() && mGroupDeviceList != null) {
            // For a group, the hint hides when the upgraded device is in the passed list, and
            // other devices are ignored. A group with no list falls through to the single-device
            // check against the group's own code.
            for (DevicelistInfo.DeviceInfo info : mGroupDeviceList) {
                if (info.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    hintUpdateImg.setVisibility(View.GONE);
                    return;
                }
            }
            return;
        }
        // A single device reacts only to its own code.
        if (mDeviceDto == null || !mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) { return; }
        hintUpdateImg.setVisibility(View.GONE);
        // Indicates the version number after the update
        String version = event.getVersion().replace(".", "");
        // Stored versions start with V
        if (mMeshLightDeviceInfo != null) {
            mMeshLightDeviceInfo.setDeviceVersion("V" + version);
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mini_remotecontrol_telink_set;
    }


    /**
     * Sends the music rhythm sensitivity when dragging stops
     */
    public OnSeekChangeListener onSeekChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {

        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }

        // Only release sends a value, so one drag sends one command rather than one per step.
        // Wicom devices are addressed by MAC, and all others go through the mini belt client with
        // no address.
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
     * Handles only successful responses with cmdResponse "F7", cast to the rhythm echo type.
     * Action 2 answers a get and moves the slider. Action 0 confirms a set, shows a message and
     * rebroadcasts the slider's current value. Other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (!event.baseRespMode.isSuccess) {
            return;
        }
        switch (event.baseRespMode.cmdResponse) {
            case "F7": {
                CMD_RHYTHM_SENSITIV_ECHO baseRespMode = (CMD_RHYTHM_SENSITIV_ECHO) event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------" + baseRespMode.toString());
                if (baseRespMode.action == 2) { //get
                    indicatorSeekbarSpeed.setProgress(baseRespMode.value);
                } else if (baseRespMode.action == 0) {// set
                    showToast(R.string.common_mix_122);
                    EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Same handling for Wicom replies, keyed by cmd instead of action, without a success check: 2
     * fills the slider, and 0 confirms and rebroadcasts the current progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mlo_sensitiv.toString());
        if (smvm_mlo_sensitiv.cmd == 2) { //get
            indicatorSeekbarSpeed.setProgress(smvm_mlo_sensitiv.value);
        } else if (smvm_mlo_sensitiv.cmd == 0) {// set
            showToast(R.string.common_mix_122);
            EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
        }
    }

    /**
     * requestCode is not checked, so any OK result carrying a non-empty device_name extra renames
     * the page; the rename page is the only one started for a result here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null)
            return;
        String deviceName = data.getStringExtra("device_name");
        if (!TextUtils.isEmpty(deviceName)) {
            mDeviceDto.setDeviceName(deviceName);
            tvDeviceName.setText(deviceName);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Removes the two tasks this page posts by name. The delayed Bluetooth close from removal is
     * left in place, so it still runs after the page is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(mWifiTimeoutRunnable);
        // dialog stays null when init returned early, hence the check.
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
