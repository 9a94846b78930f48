/*
 * Drives a settings screen for one device or a group of devices. The device comes from the
 * application object. Which rows are visible depends on product type, series category and
 * connection model. The screen reads firmware details through a gateway, Sigmesh or belt client
 * and asks the server whether an update exists. It also removes devices, starts Wi-Fi setup and
 * tunes music-rhythm sensitivity. Device replies arrive as EventBus events on the main thread and
 * feed back through shared fields: mReadCode with info_1 to info_3 for the three-part gateway
 * read, isQueryDeviceInfo, isOpCofingAction and mQueryDeviceInfo. Delayed work runs through
 * mHandler, and onDestroy cancels the firmware query and Wi-Fi timeout posted there.
 */
package cn.welnovel.lhzm.products.remote_controller.telink.common.activity;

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
import cn.welnovel.lhzm.ui.activity.mesh.MeshNetworkUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshRemoteControlActivity;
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

/*
灯、遥控器都能使用的设置通用界面
 */
public class CommonRemoteControlTelinkSetActivity extends BaseActivity {

    /**
     * Views are bound by ButterKnife from the layout returned by getViewId; most of their
     * visibility is decided once in initView and showMusicRhythmUI.
     */
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;

    /**
     * Confirmation popup built in initDeletePopupWindow; only its delete callback starts
     * removeDevice, and onDestroy dismisses and destroys it.
     */
    private PopupWindowDialog dialog;

    /**
     * Firmware details of the device, taken from the "upgradable_info" extra or filled later by
     * onStatusNotify or onLightEvent; a non-null value at start skips the firmware query in
     * initInfo and is passed on by the upgrade and info rows.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    /**
     * Device or group this screen edits, read from MyApplication in init; when it is null no view
     * setup, query or popup happens.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Initial state of the update hint dot, from the "upgradable" extra; later server checks
     * overwrite it.
     */
    private boolean isNewFirmwareVersion;
    /**
     * Members of a group, from the "group_device_list_info" extra; used to pick an online member
     * for firmware reads and to match upgrade events.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * True only between a tap on the Wi-Fi row and either the Wi-Fi reply or the timeout below;
     * onDeviceConfigEvent ignores replies while it is false.
     */
    private boolean isOpCofingAction;

    /**
     * Posted for READ_TIME_OUT (6000 ms) when the Wi-Fi row is tapped; clearing the flag here
     * makes a reply that arrives later be ignored.
     */
    private final Runnable mWifiTimeoutRunnable = () -> {
        isOpCofingAction = false;
        dismissLoading();
        showToast(R.string.common_mix_137);
    };

    /**
     * Set from the "setting_guide" extra, default false; when true the guide overlay is shown and
     * isCannotClick blocks every tap except the next button.
     */
    public boolean isGuide;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // The list is cast without a check; a missing key gives null, and the boolean getters give
        // false.
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    @Override
    protected int getViewId() {
        // Layout that supplies every view bound above.
        return R.layout.activity_common_remotecontrol_telink_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters, because initView, initInfo and the removal path all read mDeviceDto,
        // which is only assigned on the next lines.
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
     * Later blocks override earlier ones. For example, a pro lamp whose connection model is a
     * WiCom lamp first has the update and Wi-Fi rows hidden, then gets the update row shown again.
     * It also gets the Wi-Fi row back unless it is a remote or panel, or a group.
     */
    private void initView() {
        // The remote row starts hidden; only the WiCom lamp block below shows it again.
        rlRemote.setVisibility(View.GONE);
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        // Groups have no remove row, so removeDevice is only reached for single devices.
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        // Each listed product type, and any induction or pro lamp, gets the power-state row and
        // the group row; the group row's label depends on whether this entry is a group.
        if (mDeviceDto.getProductType() == 4
                || mDeviceDto.getProductType() == 21
                || mDeviceDto.getProductType() == 19
                || mDeviceDto.getProductType() == 2
                || mDeviceDto.getProductType() == 8
                || mDeviceDto.getProductType() == 20
                || mDeviceDto.getProductType() == 9
                || mDeviceDto.getProductType() == 18
                || mDeviceDto.getProductType() == 11
                || HomeUtil.isInductionLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                || HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            powerState.setVisibility(View.VISIBLE);
            tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 :
                    R.string.led_strip011));
            groupManage.setVisibility(View.VISIBLE);
        }

        // Only product type 16 shows the season switch.
        if (mDeviceDto.getProductType() == 16) {
            seasonSwitch.setVisibility(View.VISIBLE);
        }

        LKLog.debug("the product type is " + mDeviceDto.getProductType() + " | the series category is " +
                mDeviceDto.getSeriesCategory());
        // Pro lamps hide update, configuration guide and Wi-Fi rows here; the WiCom block further
        // down may show some of them again.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            LKLog.debug("come here 1 of layer");
            llDeviceUpdateBtn.setVisibility(View.GONE);
            mLlConfigurationGuide.setVisibility(View.GONE);
            comfigWifiBut.setVisibility(View.GONE);
            // Customized code "1" also hides the mirage, guidance and group rows, even though the
            // block above made the group row visible.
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

        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            LKLog.debug("come here 2 of layer");
            llDeviceUpdateBtn.setVisibility(View.VISIBLE);
            mLlConfigurationGuide.setVisibility(View.VISIBLE);
            if (!HomeUtil.isRemote(mDeviceDto.getProductType()) && !HomeUtil.isPanel(mDeviceDto.getProductType())) {
                rlRemote.setVisibility(View.VISIBLE);
                if (!mDeviceDto.isGroup()) {
                    comfigWifiBut.setVisibility(View.VISIBLE);
                }
            }
        }

        // Sigmesh lamps always get the update row and never the configuration guide, whatever the
        // blocks above set.
        if (HomeUtil.isSigmeshLamp(mDeviceDto.getConnectModel())) {
            mLlConfigurationGuide.setVisibility(View.GONE);
            llDeviceUpdateBtn.setVisibility(View.VISIBLE);
        }
        if (HomeUtil.isSigmeshWifiLamp(mDeviceDto.getConnectModel())
                || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            mLlConfigurationGuide.setVisibility(View.GONE);
        }

        // Guide mode hides the mirage row's label and arrow behind the overlay; tapping the
        // guide's next button restores them.
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
        // Runs last so the rhythm row's visibility is decided after all other rows.
        showMusicRhythmUI();
    }

    /**
     * Three paths can show the rhythm row: a pro lamp on WiCom, another pro lamp with a new enough
     * stored firmware version, and a non-pro down light on WiCom. Each path attaches the slider
     * listener and asks the device for its current sensitivity. The reply arrives in
     * onWicomCallbackEvent or onBleLowcostCallbackEvent, which moves the slider.
     */
    private void showMusicRhythmUI() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                rlMusicRhythm.setVisibility(View.VISIBLE);
                indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
            } else {
                // Version comes from the locally stored light record; with no record or an empty
                // version the method returns and the row keeps its layout default.
                CommonLightInfo commonLightInfo = DBHelper.getInstance().
                        getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) {
                    return;
                }
                // Every ".", "v" and "V" is stripped and the rest is parsed as a decimal int, so
                // "V1.2.3" becomes 123; any other character left in the string makes parseInt
                // throw NumberFormatException.
                int version = Integer.parseInt(commonLightInfo.getDeviceVersion()
                        .replace(".", "").replace("v", "").replace("V", ""));

                // Because && binds tighter than ||, this reads as (series 0x19 and version at
                // least 0x404) or (series 0x1B and version at least 0x409).
                if (mDeviceDto.getSeriesCategory() == 0x19 && version >= 0x404
                        || mDeviceDto.getSeriesCategory() == 0x1B && version >= 0x409) {
                    rlMusicRhythm.setVisibility(View.VISIBLE);
                    indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                    MiniLightBeltClient.getInstance().getMusicSensitiv();
                } else {
                    rlMusicRhythm.setVisibility(View.GONE);
                }
            }
        } else {
            // Outside pro lamps, only a down light on a WiCom connection shows the rhythm row; no
            // other branch hides it here.
            if (HomeUtil.isDownLight(mDeviceDto.getProductType())
                    && HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                rlMusicRhythm.setVisibility(View.VISIBLE);
                indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
            }
        }
    }

    /**
     * Decides whether a firmware read is needed. Type 7, and type 17 that is not a common panel,
     * are marked LPW and return at once, so they get neither the configuration row nor a query.
     * Passed-in firmware info and non-WiCom pro lamps also stop before the query.
     */
    private void initInfo() {
        switch (mDeviceDto.getProductType()) {
            case 7:
                isLPWDevice = true;
                return;
            case 17:
                if (!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                    isLPWDevice = true;
                    return;
                }
                break;
        }

        // The configuration details row appears only when the connection model and product type
        // allow binding to a remote or panel.
        if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
            configDetailsBtn.setVisibility(View.VISIBLE);
        }

        if (mMeshLightDeviceInfo != null) {
            return;
        }

        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) &&
                !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            return;
        }

        if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
            // For Bluetooth mesh addresses the panel client's queue is cleared and the read is
            // delayed 3000 ms; every other device is queried at once.
            PanelClient.getInstance().clearQueue();
            delayedGetFirmwareData(3000);
        } else {
            delayedGetFirmwareData(0);
        }
    }

    /**
     * Created while the activity is constructed, so posted tasks run on the main thread. It
     * carries the firmware query, the Wi-Fi timeout and the delayed Bluetooth close after removal.
     */
    private Handler mHandler = new Handler();
    /**
     * Retrofit-style API used for relation lookup, removal and the meshId-based firmware check.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    // 读取超时
    private static final int READ_TIME_OUT = 6000;

    /**
     * The three reply segments of a gateway firmware read; getDeviceMeshInfo clears them before
     * each read, and onStatusNotify fills them in order.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;
    /**
     * Index 0, 1 or 2 of the segment being awaited; it is sent with each gateway request and
     * selects the branch in onStatusNotify.
     */
    private int mReadCode;

    /**
     * Set by initInfo for type 7 and non-common-panel type 17. It sends removal through
     * getDeviceRelated and lets the update row open an upgrade screen without firmware info.
     */
    private boolean isLPWDevice = false;

    /**
     * 查询固件信息的设备，如果是群组，取一个在线的设备
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;

    /**
     * Shows loading with the 6000 ms read timeout before posting, so the loader is already up
     * while the 3000 ms Bluetooth delay runs.
     */
    private void delayedGetFirmwareData(long delayMillis) {
        showLoading(READ_TIME_OUT);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, delayMillis);
    }

    /**
     * Raised when the query runnable runs and cleared after the third segment; meshLightDeviceInfo
     * drops gateway replies while it is false.
     */
    private boolean isQueryDeviceInfo;

    /**
     * Marks a query as in progress, then reads firmware from the device chosen by
     * getQueryDeviceInfo.
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };

    /**
     * A single device queries itself. A group takes the first listed member whose device or
     * gateway is online, or asks MeshLightUtils for an online member by small group code when no
     * list was passed. If no member is online, the field keeps its earlier value, which is null on
     * the first call.
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo() {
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
     * Only the delete button acts; cancel leaves the device untouched.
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
     * A fresh bundle is made per tap; many branches pass it empty, and the target screens then
     * rely on the device held by the application.
     */
    @OnClick({R.id.novice_guidance, R.id.group_manage, R.id.ll_device_update_btn, R.id.rl_device_name_btn,
            R.id.remove_device_btn, R.id.rl_device_info_btn, R.id.config_details_btn, R.id.season_switch, R.id.rl_remote,
            R.id.power_state, R.id.mirage_set, R.id.comfig_wifi_but, R.id.ll_configuration_guide, R.id.tv_guide_next})
    public void onViewClicked(View view) {

        // While the guide overlay is visible, every tap except the guide's next button is ignored.
        if (isCannotClick(view)) {
            return;
        }

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Tapping only opens the confirmation popup; the request itself runs from the popup's
            // delete callback.
            case R.id.remove_device_btn://删除设备

                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            // A group is renamed as a room entry of grade 3 under its room code. A device opens
            // DeviceRenameActivity for result, and the new name comes back through
            // onActivityResult.
            case R.id.rl_device_name_btn://设备名称
                if (mDeviceDto.isGroup()) {
                    FamilyRoomInfo info = new FamilyRoomInfo();
                    info.setName(mDeviceDto.getDeviceName());
                    info.setCode(mDeviceDto.getSmallGroupCode());
                    info.setUpCode(mDeviceDto.getRoomCode());
                    info.setGrade(3);
                    bundle.putSerializable("family_room_info", info);
                    startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                } else {
                    startForResult(REQUEST_CODE_EDIT, DeviceRenameActivity.class);
                }
                break;
            // Leaves guide mode by restoring the mirage row and hiding the overlay, then opens the
            // mirage screen with the guide flag still true.
            case R.id.tv_guide_next:
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            // Groups open the per-device upgrade list. A single device needs either the LPW flag
            // or firmware info: LPW devices go to MeshFirmwareUpdateActivity, others to
            // MeshNetworkUpgradeActivity with version and mesh id. Without either, a toast is
            // shown and a new read starts at once.
            case R.id.ll_device_update_btn://设备升级

                if (mDeviceDto != null) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, DeviceUpgradeListActivity.class);
                    } else {
                        if (isLPWDevice || mMeshLightDeviceInfo != null) {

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
                        } else {
                            showToast(R.string.common_mix_337);
                            delayedGetFirmwareData(0);
                        }
                    }
                }
                break;
            // A group opens its management screen; a single device opens group creation with its
            // own device code and the flag 0x66.
            case R.id.group_manage://群组管理
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 0x66);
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
            // The mesh address of the queried device is parsed as a decimal int; 0 is sent when no
            // query device has been chosen yet.
            case R.id.season_switch:
                SeasonSwitchActivity.startActivity(this, mDeviceDto,
                        mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.rl_remote:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;
            // Pro lamps pick the Sigmesh screen on WiCom and the mini-belt screen otherwise; other
            // lights pick the Sigmesh screen for Sigmesh, Sigmesh-Wi-Fi or WiCom models and the
            // common screen for the rest.
            case R.id.power_state:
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
            case R.id.mirage_set:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            // Returns result code 4 with an empty intent to the opening screen and closes this
            // one.
            case R.id.novice_guidance:
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            // The guide page address is chosen by HomeUtil from the current language field.
            case R.id.ll_configuration_guide:
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            // The flag and the timeout must be set before the request, so that a fast reply is
            // accepted and a missing one ends the loader after 6000 ms.
            case R.id.comfig_wifi_but:
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(mWifiTimeoutRunnable, READ_TIME_OUT);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
        }
    }

    /**
     * Accepted only while a Wi-Fi request is pending and the screen is in front. An empty or
     * missing stored SSID list opens first-time Wi-Fi setup at index 0; otherwise the list of
     * stored networks opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (!isOpCofingAction || !isFront) {
            return;
        }
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        // Passing null removes every pending task on this handler, so the Wi-Fi timeout and any
        // firmware query not yet run are both cancelled.
        mHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
        Bundle bundle = new Bundle();
        if (ssidPaw == null || ssidPaw.isEmpty()) {
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
        } else {
            startActivity(null, ConfigWifiListActivity.class);
        }
    }

    /**
     * True for any view except the next button while the guide overlay shows.
     */
    public boolean isCannotClick(View view) {
        return llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next;
    }

    /**
     * 删除设备
     */
    private void removeDevice() {
        // The loader stays up until removeRequest or a failure callback dismisses it.
        showLoading();
        // Type 7 and LPW type 17 first look up panel relations. A common type 17 panel on WiCom
        // has its panel data cleared before the server call. Every other type goes straight to the
        // server request.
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
     * Api->查询设备关联
     */
    private void getDeviceRelated() {
        // On success the relations are removed from the panels before the device itself is
        // deleted; on failure nothing is removed, and a finishing activity skips the loader and
        // toast.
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
     * 请求删除设备
     */

    private void removeRequest() {
        // Without a current family room the method stops without any request. Otherwise, after the
        // server accepts, it sends cleanup to the device by model and clears local data. It then
        // announces the removal and leaves this screen.
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo response) {
                        dismissLoading();
                        showToast(R.string.common_group_045);

                        // Pro lamps are reset over WiCom, or unbound over Bluetooth when a MAC is
                        // known.
                        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                                DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                            } else {
                                if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                                    MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                                    // 确保发数据出去了再断开
                                    mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()),
                                            1000);
                                }
                            }
                        } else {
                            // Other types get one matching cleanup in this order: type 7 remote
                            // prompt, type 8 belt scene data, gateway config and mesh removal for
                            // Bluetooth addresses, Sigmesh node deletion plus config upload, and
                            // WiCom reset.
                            if (mDeviceDto.getProductType() == 7) {
                                PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(),
                                        MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true,
                                        mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                            } else if (mDeviceDto.getProductType() == 8) {
                                MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(),
                                        mDeviceApi);
                            } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                                GatewayClient.deleteDeviceConfigure(
                                        MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress())
                                        , mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                                GatewayClient.eliminateDeviceMesh(
                                        MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress())
                                        , mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                                SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                                SigmeshUtils.uploadSigmeshConfig(null);
                            } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                                DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                            }
                        }
                        // Local cache, the default-RGB flag, the stored light record and
                        // synced-device rows are cleared for every device type, whichever cleanup
                        // ran above.
                        CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(
                                mDeviceDto.getDeviceCode(), false));
                        SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(),
                                false);
                        DBHelper.getInstance().deleteCommonLightInfo(
                                MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                        DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                        // Posted so other screens holding this device code can drop it; the remote
                        // control screen is then closed along with this one.
                        EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                        AppManager.getAppManager().finishActivity(MeshRemoteControlActivity.class);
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
     * 读取网关指定设备设备信息
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo info) {
        // Sigmesh models reply through SigmeshLightDeviceInfoEvent, and WiCom lamps ask the belt
        // client. Every other model reads through the gateway in three segments, starting with
        // segment 0 for the given device's mesh address. A null device sends nothing, and the
        // loader shown by delayedGetFirmwareData is not dismissed here.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().getDeviceInfo(true);
        } else if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            MiniLightBeltClient.getInstance().getDeviceInfo();
        } else {
            if (info == null) {
                return;
            }
            info_1 = null;
            info_2 = null;
            info_3 = null;
            mReadCode = 0;

            // Online flags are taken from mDeviceDto, not from the chosen group member.
            GatewayClient.getMeshLightDeviceInfo(
                    MeshLightUtils.transformMeshAddress(info.getMeshAddress()),
                    mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        dismissLoading();
        LogUtil.e("------SigmeshLightDeviceInfoEvent----" + event.param.toString());
        mMeshLightDeviceInfo = new MeshLightDeviceInfo(null, event.param.ver, event.param.sn);
        checkFirmwareUpdate(event.param.ver);
    }

    /**
     * 获取固件信息返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent meshLightDeviceInfoEvent) {
        // The loader is dismissed before the checks, so even an ignored reply hides it.
        dismissLoading();
        if (meshLightDeviceInfoEvent == null || !isFront || !isQueryDeviceInfo) {
            return;
        }
        onStatusNotify(meshLightDeviceInfoEvent.getDeviceInfo());
    }

    /**
     * 设备返回固件版本回调，分三次读取
     */
    public void onStatusNotify(byte[] value) {
        // One reply per segment. For segment 0, info_1 is stored and segment 1 requested; for
        // segment 1, info_2 is stored and segment 2 requested; for segment 2, info_3 is stored and
        // the three are parsed together. Replies after the third arrive while isQueryDeviceInfo is
        // false and are dropped before reaching here.
        switch (mReadCode) {
            case 0:
                info_1 = value;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()),
                        mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = value;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()),
                        mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 2:
                dismissLoading();
                isQueryDeviceInfo = false;
                info_3 = value;
                if (info_1 != null && info_2 != null && info_3 != null) {
                    // A null parse result leaves firmware info null, so the update row starts a
                    // fresh read when tapped.
                    MeshLightDeviceInfo deviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                    mMeshLightDeviceInfo = deviceInfo;
                    if (deviceInfo != null) {
                        checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                    }
                }
                break;
        }
    }

    /**
     * Runs only when a query device with a device code exists. The hint dot shows when the server
     * returns version info and hides on empty responses or failures.
     */
    private void checkFirmwareUpdate(String version, String meshId) {
        if (mQueryDeviceInfo != null) {

            if (!TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) {
                Logger.e("=version==" + version + ", firmwareNum = " + meshId);
                mDeviceApi.firmwareUpdate(MeshLightUtils.packageFirmwareVersion(version), mQueryDeviceInfo.getDeviceCode(), meshId)
                        .enqueue(new CallBack<FirmwareUpdateInfo>() {
                            @Override
                            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                                if (firmwareUpdateInfo == null || firmwareUpdateInfo.getVersionInfo() == null) {
                                    hintUpdateImg.setVisibility(View.GONE);
                                } else {
                                    Logger.d("checkFirmwareUpdate---versionInfoBean = " + firmwareUpdateInfo.getVersionInfo());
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
    }

    /**
     * Used by the Sigmesh path; it checks by the user code and this screen's device code, and
     * needUpgrade alone decides the hint dot.
     */
    private void checkFirmwareUpdate(String version) {
        Http.http.createApi(RequestApi.class).checkFirmwareUpdate(Http.getUserCode(),
                MeshLightUtils.getRequestFirmwareVersion(version), mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                boolean needUpgrade = firmwareUpgradeInfo.isNeedUpgrade();
                hintUpdateImg.setVisibility(needUpgrade ? View.VISIBLE : View.GONE);
            }

            @Override
            public void fail(int code) {
                hintUpdateImg.setVisibility(View.GONE);
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (event.isUpgradeState() && deviceInfo != null) {
            if (mDeviceDto != null && mDeviceDto.isGroup() && mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo item : mGroupDeviceList) {
                    if (item.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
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
        if (!event.baseRespMode.isSuccess) return;
        switch (event.baseRespMode.cmdResponse) {
            case "F7"://节奏灵敏度
                CMD_RHYTHM_SENSITIV_ECHO baseRespMode = (CMD_RHYTHM_SENSITIV_ECHO) event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------" + baseRespMode.toString());
                if (baseRespMode.action == 2) {
                    indicatorSeekbarSpeed.setProgress(baseRespMode.value);
                } else if (baseRespMode.action == 0) {
                    showToast(R.string.common_mix_122);
                    EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + smvm_mlo_sensitiv.toString());
        if (smvm_mlo_sensitiv.cmd == 2) {
            indicatorSeekbarSpeed.setProgress(smvm_mlo_sensitiv.value);
        } else if (smvm_mlo_sensitiv.cmd == 0) {
            showToast(R.string.common_mix_122);
            EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
        }
    }

    /**
     * Nothing is sent while dragging; one value goes to the device when the finger lifts. WiCom
     * lamps are addressed by MAC, and other lamps go through the belt client without an address.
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
                DownLightWIComClient.getInstance().
                        setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
            } else {
                MiniLightBeltClient.getInstance().setMusicSensitiv(seekBar.getProgress());
            }
        }
    };

    /**
     * 修改设备名称请求码
     */
    private static final int REQUEST_CODE_EDIT = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(mWifiTimeoutRunnable);
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
