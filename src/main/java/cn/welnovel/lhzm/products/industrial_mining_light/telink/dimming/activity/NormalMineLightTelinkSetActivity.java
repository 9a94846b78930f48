/*
 * Builds and drives the settings screen for one mesh light device or a light group, which it reads
 * from the application in init. initView and showMusicRhythmUI show or hide rows according to
 * product type, series category, connection model, customized code and the guide flag. initInfo
 * may post a delayed read of the firmware info. That read is a three-step exchange through
 * GatewayClient: replies arrive as MeshLightDeviceInfoEvent, are collected by onStatusNotify under
 * mReadCode, parsed, and sent to the server to decide the update hint. Removal runs an optional
 * related-records lookup, then the server delete, then device-specific and local cleanup before
 * the screen closes.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.dimming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selsaria.espressif.BluManager;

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
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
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
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.GroupMirageSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MirageSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigmeshLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.wicom.RemoteSettingListActivity;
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
 * Settings screen whose state is built once in init and updated by EventBus events, activity
 * results and network callbacks, all handled on the main thread.
 */
public class NormalMineLightTelinkSetActivity extends BaseActivity {

    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    /**
     * Device or group this screen configures, taken from the application in init. When it is null,
     * none of the init steps run.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Parsed firmware info. It is either passed in the bundle or built by onStatusNotify. When it
     * comes from the bundle, initInfo skips the firmware read.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    private PopupWindowDialog dialog;
    private DeviceApi mDeviceApi;
    /**
     * 是否是新版本信息
     */
    private boolean isNewFirmwareVersion;
    /**
     * Set by initInfo for product type 7, and for type 17 when the series is not a common panel.
     * removeDevice uses it to fetch related records before deleting.
     */
    private boolean isLPWDevice = false;
    /**
     * Guide mode from the bundle. It shows the guide page, and isCannotClick then blocks every
     * click except tv_guide_next.
     */
    public boolean isGuide;
    /**
     * Milliseconds the Wi-Fi read waits before wifiReadTimeoutRunnable hides loading and shows a
     * toast.
     */
    private static final int READ_TIME_OUT = 6000;
    /**
     * Group members passed by the caller. They are used to pick an online member to query and to
     * match upgrade events. They are null when the extra is absent.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;

    /**
     * The API proxy is made at construction, so it already exists before any callback in init or a
     * click uses it.
     */
    public NormalMineLightTelinkSetActivity() {
        mDeviceApi = Http.http.createApi(DeviceApi.class);
    }

    /**
     * Reads the launch extras. Missing keys give null for the list and the info and false for both
     * flags. The list comes from an unchecked cast of bundle.get.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    /**
     * The device is read here, not in onGetBundle. If it is null, the views keep their layout
     * defaults and the delete dialog is never built.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter MeshLightSetActivity class");
        setTitle(R.string.safe029);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            initView();
            initInfo();
            initDeletePopupWindow();
        }
    }

    /**
     * Visibility is decided by a chain of independent checks, so later checks can override earlier
     * ones. For example, a pro lamp with customized code "1" first gets groupManage shown by the
     * product-type block, then hidden again by the pro-lamp block.
     */
    private void initView() {
        rlRemote.setVisibility(View.GONE);
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        // A group has no remove row on this screen. Only single devices can be deleted from here.
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        // Any of the listed product types, an induction lamp or a pro lamp shows the power state
        // row and the group manage row.
        if (mDeviceDto.getProductType() == 4 || mDeviceDto.getProductType() == 21 || mDeviceDto.getProductType() == 19 ||
                mDeviceDto.getProductType() == 2 || mDeviceDto.getProductType() == 8 || mDeviceDto.getProductType() == 20 || mDeviceDto.getProductType() == 9 || mDeviceDto.getProductType() == 18
                || mDeviceDto.getProductType() == 11 || HomeUtil.isInductionLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) || HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            powerState.setVisibility(View.VISIBLE);
            // The label switches between the group text and the single-device text on the same
            // row.
            tvGroupManage.setText(getResources()
                    .getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
            groupManage.setVisibility(View.VISIBLE);
        }
        if (mDeviceDto.getProductType() == 16) {
            seasonSwitch.setVisibility(View.VISIBLE);
        }
        LKLog.debug("the product type is " + mDeviceDto.getProductType() + " | the series category is " + mDeviceDto.getSeriesCategory());
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            LKLog.debug("come here 1 of layer");
            llDeviceUpdateBtn.setVisibility(View.GONE);
            mLlConfigurationGuide.setVisibility(View.GONE);
            comfigWifiBut.setVisibility(View.GONE);
            // Customized code "1" hides mirage, novice guidance and group management.
            // getCustomizedCode must not be null for a pro lamp, because equals is called on it.
            if (mDeviceDto.getCustomizedCode().equals("1")) {
                mirageSet.setVisibility(View.GONE);
                noviceGuidance.setVisibility(View.GONE);
                groupManage.setVisibility(View.GONE);
            } else if (HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                mirageSet.setVisibility(View.VISIBLE);
                if (!mDeviceDto.isGroup() && !mDeviceDto.getCustomizedCode().equals("3")) {
                    noviceGuidance.setVisibility(View.VISIBLE);
                }
            }
        }
        // WiCom lamps show the update row again, even when the pro-lamp block above hid it.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            LKLog.debug("come here 2 of layer");
            llDeviceUpdateBtn.setVisibility(View.VISIBLE);
            // Remotes and panels get neither the remote row nor Wi-Fi config. Wi-Fi config is
            // further limited to single devices.
            if (!HomeUtil.isRemote(mDeviceDto.getProductType()) && !HomeUtil.isPanel(mDeviceDto.getProductType())) {
                rlRemote.setVisibility(View.VISIBLE);
                if (!mDeviceDto.isGroup()) {
                    comfigWifiBut.setVisibility(View.VISIBLE);
                }
            }
        }
        // Guide mode swaps the mirage label and its arrow for the guide page overlay.
        // tv_guide_next later reverses this.
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
        // Runs last so its music row decision is not touched by the checks above.
        showMusicRhythmUI();
    }

    /**
     * Shows the music rhythm row, attaches the seek listener and requests the current sensitivity.
     * A WiCom device is queried by MAC and a Bluetooth pro lamp through MiniLightBeltClient. Other
     * devices leave the row in its layout state.
     */
    private void showMusicRhythmUI() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                rlMusicRhythm.setVisibility(View.VISIBLE);
                indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
            } else {
                // The non-WiCom pro lamp path relies on the version stored locally for this device
                // code. When no record or version exists, the row is left untouched.
                CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) {
                    // Removes dots and v or V and parses the rest as an integer. For example,
                    // "V1.0.28" becomes "1028", which is 1028. Any other character left in the
                    // string makes parseInt throw NumberFormatException.
                    int version = Integer.parseInt(commonLightInfo.getDeviceVersion()
                            .replace(".", "").replace("v", "").replace("V", ""));
                    // Series 25 needs at least 1028 and series 27 at least 1033. For example,
                    // series 25 at "V1.0.27" gives 1027 and hides the row. Any other series always
                    // hides it.
                    if ((mDeviceDto.getSeriesCategory() == 25 && version >= 1028) || (mDeviceDto.getSeriesCategory() == 27 && version >= 1033)) {
                        rlMusicRhythm.setVisibility(View.VISIBLE);
                        indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                        MiniLightBeltClient.getInstance().getMusicSensitiv();
                    }else {
                        rlMusicRhythm.setVisibility(View.GONE);
                    }
                }
            }
        } else if (HomeUtil.isDownLight(mDeviceDto.getProductType()) && HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            rlMusicRhythm.setVisibility(View.VISIBLE);
            indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
            DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
        }
    }

    /**
     * Type 7 and non-common panels (type 17) only set isLPWDevice and do no firmware read. A
     * common panel falls through to the default path, which is shared with every other type.
     */
    private void initInfo() {
        switch (mDeviceDto.getProductType()) {
            case 7:
                isLPWDevice = true;
                break;
            case 17:
                if (!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                    isLPWDevice = true;
                    break;
                }
                // a common panel is handled like any other device
            default:
                // The config details row is shown only when the connect model and product type
                // allow binding to a remote or panel.
                if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
                    configDetailsBtn.setVisibility(View.VISIBLE);
                }
                // Firmware info was already passed in, so no read is needed.
                if (mMeshLightDeviceInfo != null) {
                    return;
                }
                // A Bluetooth pro lamp is not read through the gateway.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    return;
                }
                // For a Bluetooth lamp, the panel queue is cleared and the read waits 3000 ms.
                // Other lamps start the read at once.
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
     * Created with the activity on the main thread. It is used for the firmware read delay, the
     * Wi-Fi timeout and the delayed Bluetooth close, and onDestroy removes the first two.
     */
    private Handler mHandler = new Handler();
    /**
     * Device whose mesh address is read. It is also used for the season switch address and the
     * firmware check. It stays null until a read resolves a device.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;

    /**
     * Posted with READ_TIME_OUT when Wi-Fi config is tapped. Nothing in this screen removes it
     * early, so it fires unless the activity is destroyed first.
     */
    private final Runnable wifiReadTimeoutRunnable = () -> {
        dismissLoading();
        showToast(R.string.common_mix_137);
    };

    /**
     * Passes 6000 to showLoading, then posts the read after the given delay. A second call would
     * post the runnable twice.
     */
    private void delayedGetFirmwareData(long millis) {
        showLoading(6000L);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, millis);
    }

    /**
     * Sets isQueryDeviceInfo before sending, so meshLightDeviceInfo accepts the replies. A null
     * query device means no request is sent, and the flag stays set.
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };

    /**
     * A single device queries itself. A group picks the first member with device or gateway online
     * from the passed list, or asks MeshLightUtils for an online member when no list was passed.
     * If no member qualifies, the previous value (null at first) is returned.
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo() {
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceList == null) {
                mQueryDeviceInfo = MeshLightUtils
                        .getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
            } else {
                for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDeviceList) {
                    if (deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()) {
                        mQueryDeviceInfo = deviceInfo;
                        break;
                    }
                }
            }
        } else {
            mQueryDeviceInfo = mDeviceDto;
        }
        return mQueryDeviceInfo;
    }

    /**
     * Confirming in the popup starts removeDevice. Cancelling does nothing.
     */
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

    /**
     * Routes every settings row. While the guide page is visible, only tv_guide_next gets through.
     */
    @OnClick({R.id.config_details_btn, R.id.season_switch, R.id.rl_device_info_btn,
            R.id.remove_device_btn, R.id.group_manage, R.id.ll_device_update_btn,
            R.id.novice_guidance, R.id.power_state, R.id.rl_device_name_btn,
            R.id.mirage_set, R.id.ll_configuration_guide, R.id.tv_guide_next, R.id.rl_remote, R.id.comfig_wifi_but})
    public void onViewClicked(View view) {
        if (isCannotClick(view)) {
            return;
        }
        // One bundle is created per click and filled only by the cases that need extras. The power
        // state case starts its screens with null instead.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Groups go to the remote list screen and single devices to the single remote screen,
            // both with an empty bundle.
            case R.id.rl_remote:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;
            case R.id.comfig_wifi_but:
                // Shows loading and posts a timeout of READ_TIME_OUT ms that hides it and shows a
                // toast. The posted timeout is cancelled only when this screen is destroyed.
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(wifiReadTimeoutRunnable, READ_TIME_OUT);
                // The Wi-Fi request goes to the device MAC. A reply that arrives before the
                // timeout does not cancel the posted runnable.
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.ll_configuration_guide:
                // The guide URL depends on the language field inherited from the base activity.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            case R.id.power_state:
                // A pro lamp goes to the Sigmesh power screen when WiCom and to the mini light
                // screen otherwise. Other lamps use the Sigmesh screen for Sigmesh, Sigmesh-WiFi
                // or WiCom, and the common screen for the rest.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    } else {
                        startActivity(null, MiniLightPowerStateActivity.class);
                    }
                } else {
                    if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) ||
                                    HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    } else {
                        startActivity(null, CommonLightPowerStateActivity.class);
                    }
                }
                break;
            case R.id.novice_guidance:
                // Returns result code 4 with an empty intent and closes this screen. The caller
                // decides what the guidance step does.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            // Leaves guide mode on this screen and opens mirage settings with the guide flag and
            // the device, so the guide continues there.
            case R.id.tv_guide_next:
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            case R.id.mirage_set:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            case R.id.season_switch:
                // Passes the transformed mesh address of the queried device, or 0 when no query
                // device was resolved.
                SeasonSwitchActivity.startActivity(this, mDeviceDto, mQueryDeviceInfo != null ? MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.config_details_btn:
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.rl_device_info_btn:
                // A group opens the member info list. A single device passes the version and
                // serial number only when firmware info is known.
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
            case R.id.rl_device_name_btn:
                // Renaming a group goes through room renaming with grade 3 and the group and room
                // codes. A single device uses request code 1, and onActivityResult reads the new
                // name.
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
            case R.id.remove_device_btn:
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            case R.id.group_manage:
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    // A single device opens group creation with its own code and the value 102.
                    MeshLightCreateGroupOrAddDeviceActivity
                            .startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(),
                                    102);
                }
                break;
            case R.id.ll_device_update_btn:
                // Passes the version and mesh ID only when firmware info is known. The upgrade
                // screen is opened either way.
                if (mDeviceDto != null) {
                    if (mMeshLightDeviceInfo != null) {
                        bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                        bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
                    }
                    startActivity(bundle, NormalMineLightTelinkNetworkUpgradeActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Blocks a click while the guide page is visible, unless the click is the guide's next button.
     */
    public boolean isCannotClick(View view) {
        return llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next;
    }

    /**
     * 删除设备
     */
    private void removeDevice() {
        // Loading stays up until removeRequest or getDeviceRelated finishes, or until
        // removeRequest finds no family room.
        showLoading();
        switch (mDeviceDto.getProductType()) {
            case 7:
                getDeviceRelated();
                break;
            case 17:
                // For type 17, isLPWDevice is true only for non-common panels, as set in initInfo.
                // A common WiCom panel clears its data by MAC before the server delete.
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
     * Fetches the device's related records and removes the panel relations from them before the
     * server delete. On failure, removal stops and the error code is toasted, unless the activity
     * is finishing.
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
     * Without current family room info, loading is hidden and nothing is deleted. After a server
     * success, device-specific cleanup runs, then local cleanup and navigation.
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
                // Only the first matching branch runs. A pro lamp resets over WiCom or unbinds
                // over Bluetooth. Type 7 gets the remote prompt. Type 8 deletes belt scenes. A
                // Bluetooth lamp clears its gateway config and mesh. Sigmesh deletes and uploads
                // the node. WiCom resets.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    } else if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                        MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                        // The Bluetooth connection is closed 1000 ms after the unbind call. This
                        // runnable is not removed in onDestroy.
                        mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000);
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
                // Local traces are removed for every type. The date cache key is deleted, the
                // default RGB flag is stored as false, and both DB records are deleted by the
                // derived device code.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // Other screens learn of the removal through the event. The device's main screen
                // is closed, and onBackPressed leaves this one.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                AppManager.getAppManager().finishActivity(NormalMineLightTelinkActivity.class);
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
     * Three parts of the firmware info, stored in order by onStatusNotify and cleared at the start
     * of each read.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;
    /**
     * Part of the firmware info expected next: 0, 1 or 2.
     */
    private int mReadCode;
    /**
     * True while a firmware read is in progress. Cleared when part 2 arrives.
     */
    private boolean isQueryDeviceInfo;
    private boolean isOpCofingAction;

    /**
     * Starts a read at part 0 using the given device's mesh address. The online flags always come
     * from mDeviceDto, even when the address belongs to a group member.
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        info_1 = null;
        info_2 = null;
        info_3 = null;
        mReadCode = 0;
        GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(deviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Loading is hidden on every event. The data is handled only while the screen is in front and
     * a read is in progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        dismissLoading();
        if (event != null && isFront && isQueryDeviceInfo) {
            onStatusNotify(event.getDeviceInfo());
        }
    }

    /**
     * Each reply is matched to mReadCode, not checked by content. An event from another source
     * would be taken as the next part.
     */
    public void onStatusNotify(byte[] data) {
        dismissLoading();
        // The read code tells which part this reply is. Parts one and two are stored and the next
        // part is requested from the queried device.
        switch (mReadCode) {
            case 0:
                info_1 = data;
                mReadCode = 1;
                // Follow-up requests use mQueryDeviceInfo, which is the device whose address
                // started the read.
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = data;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 2:
                // The flag is cleared before the null check, so a missing part ends the read
                // silently and later events are ignored.
                isQueryDeviceInfo = false;
                info_3 = data;
                if (info_1 == null || info_2 == null || info_3 == null) {
                    return;
                }
                // Parsing needs all three parts. A non-null result starts the server update check
                // with its version and mesh ID.
                mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                if (mMeshLightDeviceInfo != null) {
                    checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                }
                break;
        }
    }

    /**
     * Needs a query device with a device code. The hint icon is shown when the server returns
     * version info, and hidden when it returns none or the call fails.
     */
    private void checkFirmwareUpdate(String version, String firmwareNum) {
        if (mQueryDeviceInfo == null ||
                TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) {
            return;
        }
        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
        // The version is converted by packageFirmwareVersion before it is sent with the device
        // code and mesh ID.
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

    /**
     * Applies a non-empty name to both the model and the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.getDeviceName())) {
                mDeviceDto.setDeviceName(event.getDeviceName());
                tvDeviceName.setText(event.getDeviceName());
            }
        }
    }

    /**
     * Only successful upgrades with a device count. In a group, the hint is hidden when the
     * upgraded device is a listed member.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (!event.isUpgradeState() || deviceInfo == null) {
            return;
        }
        // Groups return here even without a match, so the single-device path below never runs for
        // them.
        if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
            for (DevicelistInfo.DeviceInfo deviceBean : mGroupDeviceList) {
                if (deviceBean.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    hintUpdateImg.setVisibility(View.GONE);
                    return;
                }
            }
            return;
        }
        // For a single device, the hint is hidden and the cached version becomes "V" plus the
        // digits. For example, "1.0.30" becomes "V1030".
        if (mDeviceDto != null && mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
            hintUpdateImg.setVisibility(View.GONE);
            String version = event.getVersion().replace(".", "");
            if (mMeshLightDeviceInfo != null) {
                mMeshLightDeviceInfo.setDeviceVersion("V" + version);
            }
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_normal_minelight_telink_set;
    }

    /**
     * Any OK result with a non-empty device_name extra renames the device. The request code is not
     * checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("device_name");
            if (!TextUtils.isEmpty(name)) {
                mDeviceDto.setDeviceName(name);
                tvDeviceName.setText(name);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Pending firmware reads and Wi-Fi timeouts are removed so they cannot run after destroy. The
     * popup is dismissed and then destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(wifiReadTimeoutRunnable);
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }

    /**
     * Sensitivity is sent only when dragging stops. WiCom devices take it by MAC, and the others
     * through MiniLightBeltClient.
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
}
