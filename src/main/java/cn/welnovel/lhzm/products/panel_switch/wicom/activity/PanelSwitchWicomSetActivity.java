/*
 * Settings screen for one device or group, mostly Wi-Com panels and lamps. It shows or hides rows
 * by the device's connect model, product type and group flag, and sends each tap to another screen
 * or to a device client. Removing a device first asks the server, then clears local caches, the
 * database, preferences and device links, picked by device kind. Replies from devices and other
 * screens arrive as EventBus events and update the name, the update hint, the sensitivity bar or
 * the Wi-Fi flow. The Wi-Fi request shares isOpCofingAction and a timeout on mHandler, and the
 * gateway device-info read shares mReadCode and three byte buffers across replies.
 */
package cn.welnovel.lhzm.products.panel_switch.wicom.activity;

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
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.PromptUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog9;

import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.activity.WebViewNoTitleActivity;
import com.library.config.SPConfig;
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
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EventBus subscriber methods below only fire while this object is registered; registration is not
 * done in this class body.
 */
public class PanelSwitchWicomSetActivity extends BaseActivity {

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;

    /**
     * Milliseconds, since it is passed to Handler.postDelayed, so the Wi-Fi request waits 6
     * seconds for a reply before showing the timeout toast.
     */
    private static final int READ_TIME_OUT = 6000;

    /**
     * Device or group shown here, read from MyApplication in init. When it is null, init returns
     * before views, flags or the delete popup are set up, and the screen stays unpopulated.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Member devices of a group, from the bundle. Only upgradeSuccess reads it, to match an
     * upgraded device against a member; it may be null when the extra is absent.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * Initial state of the update hint, from the "upgradable" extra; the firmware checks below can
     * later overwrite the hint's visibility.
     */
    private boolean isNewFirmwareVersion;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;


    /**
     * Firmware details passed to the update and device-info screens. It comes from the bundle or
     * is rebuilt from a device reply, and upgradeSuccess rewrites its version after an upgrade.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    /**
     * Device whose mesh address drives the chunked gateway read and whose code the two-argument
     * firmware check needs. While it is null, the season screen gets address 0 and that check
     * returns at once.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;

    /**
     * Three raw reply chunks collected in order by onStatusNotify; MeshUtil.parseDeviceInfo runs
     * only when all three are non-null.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;

    /**
     * Index of the chunk the next gateway reply answers, 0 to 2. It is also sent to the gateway as
     * the chunk being requested, so the value and the request stay in step.
     */
    private int mReadCode;

    /**
     * Gate for meshLightDeviceInfo: replies are ignored while false, and it is cleared after the
     * third chunk arrives.
     */
    private boolean isQueryDeviceInfo;

    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;

    /**
     * Delete confirmation popup created in init; if init returned early it stays null and the
     * remove button does nothing.
     */
    private PopupWindowDialog dialog;

    /**
     * Created with the no-argument constructor during activity construction, so it posts to the
     * main looper. It carries the Wi-Fi timeout and the delayed Bluetooth close after unbinding.
     */
    private Handler mHandler = new Handler();
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Guide flag from "setting_guide" (false when absent), forwarded to MirageSetActivity by the
     * guide's next button.
     */
    public boolean isGuide;

    private boolean isLPWDevice = false; // 是否是低功耗网络，true 是低功耗网络

    /**
     * Set only by the Wi-Fi button and cleared by the first Wi-Fi reply or the timeout, so replies
     * nobody asked for do not open a config screen.
     */
    private boolean isOpCofingAction;

    /**
     * Reads the launch extras. The group list comes through an unchecked cast of bundle.get, so a
     * missing key leaves it null; the boolean extras default to false.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    /**
     * Sets the light status bar and title first, then loads the current device. initView relies on
     * isNewFirmwareVersion already read in onGetBundle, and initInfo must run before any removal
     * because removeDevice branches on isLPWDevice.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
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

    /**
     * Row visibility depends on the device. For example, a single Wi-Com lamp that is neither
     * remote nor panel shows the update, remote and Wi-Fi rows; a Wi-Com panel shows only the
     * update row; a group hides the remove row and the Wi-Fi row.
     */
    private void initView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);

        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            llDeviceUpdateBtn.setVisibility(View.VISIBLE);
            if (!HomeUtil.isRemote(mDeviceDto.getProductType()) && !HomeUtil.isPanel(mDeviceDto.getProductType())) {
                rlRemote.setVisibility(View.VISIBLE);
                if (!mDeviceDto.isGroup()) {
                    comfigWifiBut.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Marks the device as low-power: product type 7 always, type 17 only when its series is not a
     * common panel, every other type stays false. This decides whether removal first unlinks
     * related devices.
     */
    private void initInfo() {
        switch (mDeviceDto.getProductType()) {
            case 7: {
                isLPWDevice = true;
                break;
            }
            case 17: {
                if (!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory()))
                    isLPWDevice = true;
                break;
            }
        }
    }

    /**
     * Wires the popup's delete button to removeDevice; cancel does nothing here.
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
     * Single entry point for every tap on this screen. isCannotClick blocks all but the guide's
     * next button while the guide overlay is up. The Bundle is shared by the cases, and only some
     * of them fill it.
     */
    @OnClick({R.id.config_details_btn, R.id.rl_device_name_btn, R.id.season_switch, R.id.rl_device_info_btn, R.id.remove_device_btn,
            R.id.mirage_set, R.id.power_state, R.id.tv_guide_next, R.id.novice_guidance, R.id.group_manage, R.id.ll_device_update_btn
            ,R.id.comfig_wifi_but,R.id.ll_configuration_guide, R.id.rl_remote
    })
    public void onViewClicked(View view) {
        if (isCannotClick(view))
            return;

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Opens the firmware update screen with the device, adding firmware info only when it
            // is already known.
            case R.id.ll_device_update_btn: {
                if (null != mDeviceDto) {
                    bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                    if (null != mMeshLightDeviceInfo) {
                        bundle.putSerializable("bundle_key_firmware_info", mMeshLightDeviceInfo);
                    }
                    startActivity(bundle, PanelSwitchWicomFirmwareUpdateActivity.class);
                }
                break;
            }
            case R.id.config_details_btn: {
                // Visitors are sent to the guide page instead; return and break have the same
                // effect here.
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(this);
                    return;
                }
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            }
            case R.id.rl_device_name_btn: {
                if (mDeviceDto == null)
                    break;
                // Groups rename through the room-name screen with a FamilyRoomInfo of grade 3,
                // built from the group's name, small group code and room code. Single devices use
                // DeviceRenameActivity for result with request code 1, and onActivityResult
                // applies the returned name.
                if (mDeviceDto.isGroup()) {
                    FamilyRoomInfo model = new FamilyRoomInfo();
                    model.setName(mDeviceDto.getDeviceName());
                    model.setCode(mDeviceDto.getSmallGroupCode());
                    model.setUpCode(mDeviceDto.getRoomCode());
                    model.setGrade(3);
                    bundle.putSerializable("family_room_info", model);

                    // 进入弹框修改名称
                    startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                } else {
                    startForResult(1, DeviceRenameActivity.class);
                }
                break;
            }
            case R.id.novice_guidance: {
                // Returns result code 4 to the caller and closes this screen.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            }
            case R.id.group_manage: {
                // An existing group opens its management screen; a single device opens group
                // creation with its own code and 102.
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto,
                            mDeviceDto.getDeviceCode(), 102);
                }
                break;
            }
            case R.id.power_state: {
                // Example: a pro lamp over Wi-Com opens the Sigmesh power screen and any other pro
                // lamp the mini-light one. A non-pro Sigmesh, Sigmesh-Wi-Fi or Wi-Com device opens
                // the Sigmesh screen, and everything else the common one.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    } else {
                        startActivity(null, MiniLightPowerStateActivity.class);
                    }
                } else {
                    if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel()))
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    else
                        startActivity(null, CommonLightPowerStateActivity.class);
                }
                break;
            }
            case R.id.season_switch: {
                // The mesh address is read with Integer.parseInt, so it must be a decimal integer
                // string; with no queried device the address passed is 0.
                SeasonSwitchActivity.startActivity(this, mDeviceDto, mQueryDeviceInfo == null ? 0 : Integer.parseInt(mQueryDeviceInfo.getMeshAddress()));
                break;
            }
            case R.id.mirage_set: {
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            }
            // Leaves guide mode: shows the mirage row, hides the overlay so the other rows accept
            // taps again, and opens MirageSetActivity with the guide flag.
            case R.id.tv_guide_next: {
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);

                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            }
            case R.id.remove_device_btn: {
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            }
            case R.id.rl_device_info_btn: {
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
            }
            // Visitors go to the guide page. Otherwise the flag is set and the timeout scheduled
            // before the request is sent, so even an immediate reply is accepted. If no reply
            // arrives within READ_TIME_OUT, the flag is cleared and a toast is shown.
            case R.id.comfig_wifi_but: {
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(mContext);
                    return;
                }
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(() -> {
                    isOpCofingAction = false;
                    dismissLoading();
                    showToast(R.string.common_mix_137);
                }, READ_TIME_OUT);

                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            }
            case R.id.ll_configuration_guide: {
                // language is not declared in this class; its value selects the guide page URL.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            }
            case R.id.rl_remote: {
                // A group opens the remote settings list, a single device the single remote
                // settings screen.
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                }else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }

                break;
            }
        }
    }

    /**
     * Acts only on a reply this screen asked for while it is in front, and clears the flag at once
     * so later replies are ignored. removeCallbacksAndMessages(null) cancels the timeout together
     * with any other pending post on mHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (!isOpCofingAction || !isFront)
            return;
        isOpCofingAction = false;

        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        mHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;

        Bundle bundle = new Bundle();
        // No stored SSID entries, whether the list is null or empty, means first-time setup: the
        // camera Wi-Fi screen with the Wi-Com type and index 0. Otherwise the saved-network list
        // opens.
        if (ssidPaw == null || ssidPaw.isEmpty()) {
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
        } else
            startActivity(null, ConfigWifiListActivity.class);

    }

    /**
     * While the guide overlay is visible, every view except the guide's next button is blocked.
     */
    public boolean isCannotClick(View v) {
        if (llProGuidePage.getVisibility() == View.VISIBLE && v.getId() != R.id.tv_guide_next)
            return true;
        return false;
    }

    /**
     * 删除设备，低功耗设备先处理关联的其他设备
     */
    private void removeDevice() {
        // Loading is shown once here; every path ends in removeRequest or a failure handler that
        // dismisses it. Type 7 and low-power type 17 devices first fetch their relations. Other
        // type 17 devices clear Wi-Com panel data when they are Wi-Com lamps, and all remaining
        // types go straight to the server.
        showLoading();
        switch (mDeviceDto.getProductType()) {
            case 7: {
                getDeviceRelated();
                break;
            }
            case 17: {
                if (isLPWDevice)
                    getDeviceRelated();
                else {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        // Sent to the device before the server call and not undone if the server
                        // request fails.
                        PanelSwitchClient.getInstance().clearData(mDeviceDto.getDeviceMac());
                    }
                    removeRequest();
                }
                break;
            }
            default: {
                removeRequest();
                break;
            }
        }
    }

    /**
     * Fetches the devices linked to this one, removes those links through SmartPanelUtil, then
     * continues to removeRequest. On failure the error is shown unless the activity is already
     * finishing.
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
                if (isFinishing())
                    return;
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * Without a current family room, loading is dismissed and no server request is made.
     */
    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }

        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            // After the server confirms, local state is cleared in order: Wi-Fi prompt flag, saved
            // sensitivity, device-specific unbinding, cache, preference, database rows, then the
            // removal event and closing screens.
            @Override
            public void success(EmptyInfo response) {

                dismissLoading();
                showToast(R.string.common_group_045);
                CommonCenterDialog9.cleanShowingWifiConfigFlag(mDeviceDto.getDeviceCode());
                SPConfig.clearSensitiveValue(mDeviceDto.getDeviceCode());

                // The chain stops at the first match, so the pro-lamp check wins over the
                // product-type and connect-model checks below it.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {

                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    } else {
                        if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                            MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                            // Bluetooth is closed 1000 ms after the unbind command is sent; the
                            // post runs on mHandler even after this screen has gone back.
                            mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000);
                        }
                    }
                } else if (mDeviceDto.getProductType() == 7) {
                    PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                            true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (mDeviceDto.getProductType() == 8) { // 删除光带
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                    GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                    SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                    SigmeshUtils.uploadSigmeshConfig(null);
                } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()))
                    DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());

                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));


                // Sets the per-device default-RGB-list preference to false.
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);

                // 删除数据库中的灯信息
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // 删除数据库中关联的同步设备
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // Other screens learn of the removal through the event; the device's main panel
                // screen is finished and this one goes back.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                AppManager.getAppManager().finishActivity(PanelSwitchWicomActivity.class);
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
     * Picks the info source by connect model: Sigmesh and Sigmesh-Wi-Fi through SigmeshClient,
     * Wi-Com lamps through MiniLightBeltClient. Other devices go through the gateway, which needs
     * deviceInfo; there the buffers and mReadCode reset to 0 so a fresh three-chunk read starts at
     * chunk 0.
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().getDeviceInfo(true);
        } else if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            MiniLightBeltClient.getInstance().getDeviceInfo();
        } else {
            if (deviceInfo == null)
                return;
            info_1 = null;
            info_2 = null;
            info_3 = null;
            mReadCode = 0;

            GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(deviceInfo.getMeshAddress()),
                    mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    /**
     * Rebuilds the firmware info from the reported version and serial number, then runs the
     * single-argument update check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        dismissLoading();
        LogUtil.e("------SigmeshLightDeviceInfoEvent----" + event.param.toString());
        mMeshLightDeviceInfo = new MeshLightDeviceInfo(null, event.param.ver, event.param.sn);
        checkFirmwareUpdate(event.param.ver);
    }

    /**
     * Loading is dismissed before the gate, so even ignored replies clear it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        dismissLoading();
        if (event == null || !isFront || !isQueryDeviceInfo)
            return;
        onStatusNotify(event.getDeviceInfo());
    }

    /**
     * Three-step read. A reply with code 0 is stored in info_1, code becomes 1 and chunk 1 is
     * requested. Code 1 fills info_2 and requests chunk 2. Code 2 fills info_3, clears the query
     * flag and parses. mReadCode stays 2 afterwards, and later replies are ignored because the
     * flag is now false.
     */
    public void onStatusNotify(byte[] data) {
        switch (mReadCode) {
            case 0: {
                info_1 = data;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode,
                        mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            }
            case 1: {
                info_2 = data;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode,
                        mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            }
            case 2: {
                dismissLoading();
                isQueryDeviceInfo = false;
                info_3 = data;
                if (null != info_1 && null != info_2 && null != info_3) {

                    mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                    if (null != mMeshLightDeviceInfo) {
                        checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                    }
                }
                break;
            }
        }
    }

    /**
     * Sends the packaged version, device code and mesh id to the server; a response with version
     * info shows the update hint, and anything else or a failure hides it.
     */
    private void checkFirmwareUpdate(String version, String fireWareNum) {
        //没有设备信息则不需要检查升级
        if (null == mQueryDeviceInfo || TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) {
            return;
        }

        Logger.e("=version==" + version + ", firmwareNum = " + fireWareNum);

        String packageVersion = MeshLightUtils.packageFirmwareVersion(version);
        mDeviceApi.firmwareUpdate(packageVersion, mQueryDeviceInfo.getDeviceCode(), fireWareNum).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo response) {
                if (null != response && response.getVersionInfo() != null) {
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
     * Checks the reported version against the server for this device's code; the hint follows
     * isNeedUpgrade and is hidden on failure.
     */
    private void checkFirmwareUpdate(String firmwareVersion) {
        RequestApi requestApi = Http.http.createApi(RequestApi.class);
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(firmwareVersion), mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo response) {
                boolean newVersion = response.isNeedUpgrade();
                hintUpdateImg.setVisibility(newVersion ? View.VISIBLE : View.GONE);
            }

            @Override
            public void fail(int code) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Empty names are ignored, so the title never goes blank.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event == null || TextUtils.isEmpty(event.getDeviceName()))
            return;

        mDeviceDto.setDeviceName(event.getDeviceName());
        tvDeviceName.setText(event.getDeviceName());
    }

    /**
     * Ignores failed upgrades and events without a device. For a group, the hint hides when any
     * member's code matches. For a single device, a matching code hides it and stores the new
     * version with dots removed and a V prefix, for example 1.2.3 becomes V123.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (!event.isUpgradeState() || deviceInfo == null)
            return;
        if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
            for (DevicelistInfo.DeviceInfo itemInfo : mGroupDeviceList) {
                if (itemInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    hintUpdateImg.setVisibility(View.GONE);
                    return;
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

    /**
     * Only successful low-cost BLE responses are handled, and only command F7, cast to the rhythm
     * sensitivity echo. Action 2 reports the current value onto the seek bar; action 0 confirms a
     * set, showing a toast and posting the bar's progress to other screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (!event.baseRespMode.isSuccess)
            return;
        switch (event.baseRespMode.cmdResponse) {
            case "F7": {
                CMD_RHYTHM_SENSITIV_ECHO mode = (CMD_RHYTHM_SENSITIV_ECHO) event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------" + mode.toString());
                if (mode.action == 2) {
                    indicatorSeekbarSpeed.setProgress(mode.value);
                } else if (mode.action == 0) {
                    showToast(R.string.common_mix_122);
                    EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
                }
                break;
            }
        }
    }

    /**
     * Same handling for the Wi-Com sensitivity reply, keyed on cmd instead of action: 2 loads the
     * value and 0 confirms a set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV mode = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + mode.toString());
        if (mode.cmd == 2) {
            indicatorSeekbarSpeed.setProgress(mode.value);
        } else if (mode.cmd == 0) {
            showToast(R.string.common_mix_122);
            EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
        }
    }

    /**
     * Sends the sensitivity only when the finger lifts, not while seeking. Wi-Com lamps are
     * addressed by MAC; other devices go through MiniLightBeltClient without a MAC.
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
     * Applies a non-empty device_name returned with RESULT_OK; the request code is not checked, so
     * any such result renames the device.
     */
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

    /**
     * Dismisses and releases the delete popup when it was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_panelswitch_wicom_set;
    }

}
