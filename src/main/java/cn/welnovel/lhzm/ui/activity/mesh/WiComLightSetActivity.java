/*
 * Runs the settings screen for one mesh, Sigmesh or WiCom light, or for a group of them, by
 * showing or hiding its rows according to product type, series category and connect model and by
 * routing each row tap to another screen. When no firmware info was passed in, it waits three
 * seconds and then reads device info. Sigmesh lamps use their client, and other lamps use three
 * chained gateway reads whose replies arrive as EventBus events and are collected through
 * mReadCode and info_1..info_3. The version found is sent to the server to decide whether the
 * update hint shows. Removal may first clear panel bindings, then asks the server to remove the
 * device, runs per-type local cleanup, deletes cached and database data, posts RemoveDeviceEvent
 * and closes related device screens.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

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
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.ui.activity.home.DeviceRenameActivity;
import cn.welnovel.lhzm.ui.activity.home.MeshFirmwareUpdateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.GroupMirageSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MirageSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigmeshLightPowerStateActivity;
import cn.welnovel.lhzm.util.HomeUtil;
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

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 设置界面
 * </pre>
 */
public class WiComLightSetActivity extends BaseActivity {
    private static final int READ_TIME_OUT = 6000;
    /**
     * Views bound by ButterKnife from activity_mesh_light_set; initView only toggles their
     * visibility or text, and the click handler is keyed on their ids.
     */
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    /**
     * Removal confirmation popup; its delete callback is the only path into removeDevice.
     */
    private PopupWindowDialog dialog;
    /**
     * Group members handed over by the caller; may be null, in which case getQueryDeviceInfo asks
     * MeshLightUtils for an online member instead.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Firmware version, mesh id and serial of the device; null means not read yet, which starts
     * the delayed read in initInfo and blocks the upgrade row for devices not flagged LPW.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    /**
     * Initial state of the update hint; later server checks overwrite the hint's visibility.
     */
    private boolean isNewFirmwareVersion;
    /**
     * When true, initView shows the guide page row and hides the mirage label and arrow, and the
     * guide next button forwards this flag to MirageSetActivity.
     */
    public boolean isGuide;

    /**
     * Posts the delayed firmware read and the delayed Bluetooth close after removal; onDestroy
     * removes only the firmware read callback.
     */
    private Handler mHandler = new Handler();
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Set by initInfo for product type 7 and for type 17 panels that are not common panels; such
     * devices may open the upgrade screen without firmware info, and removeDevice checks their
     * bindings before removing.
     */
    private boolean isLPWDevice = false;

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Unchecked cast of the serialized list; stays null when the extra is absent.
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        // getBoolean falls back to false when the extra is missing, so the hint starts hidden.
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe029);
        // Without a current device the method returns before any view setup, firmware read or
        // removal dialog creation; the remove click guards for the missing dialog.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initView();
        initInfo();
        initDeletePopupWindow();
    }

    private void initView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);

        // Groups cannot be removed from this screen, so the remove row is hidden for them.
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);

        // These product types, plus induction and Pro lamps, get the power-state and group rows;
        // the group row label uses led_strip012 for a group and led_strip011 for a single device,
        // matching the manage versus create/add routing in onViewClicked.
        if (mDeviceDto.getProductType() == 4 ||
                mDeviceDto.getProductType() == 21 ||
                mDeviceDto.getProductType() == 19 ||
                mDeviceDto.getProductType() == 2 ||
                mDeviceDto.getProductType() == 8 ||
                mDeviceDto.getProductType() == 20 ||
                mDeviceDto.getProductType() == 9 ||
                mDeviceDto.getProductType() == 18 ||
                mDeviceDto.getProductType() == 11 ||
                HomeUtil.isInductionLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) || // 人體感應燈
                HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) // Pro 灯
        ) {
            powerState.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
            groupManage.setVisibility(View.VISIBLE);
        }

        // 四季灯
        if (mDeviceDto.getProductType() == 16) {
            seasonSwitch.setVisibility(View.VISIBLE);
        }

        // Pro lamps lose the upgrade and configuration guide rows; initInfo also skips the
        // firmware read for them.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            llDeviceUpdateBtn.setVisibility(View.GONE);
            mLlConfigurationGuide.setVisibility(View.GONE);
        }
        // 设置模拟场景灯带模拟场景设置显示
        if (HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            mirageSet.setVisibility(View.VISIBLE);
            if (!mDeviceDto.isGroup()) {
                noviceGuidance.setVisibility(View.VISIBLE);
            }
        }

        // Each later check only hides rows, so a row hidden by an earlier check stays hidden.
        if (HomeUtil.isSigmeshLamp(mDeviceDto.getConnectModel())) {
            mLlConfigurationGuide.setVisibility(View.GONE);
            llDeviceUpdateBtn.setVisibility(View.GONE);
        }
        if (HomeUtil.isSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            //SigmeshWifi 和 WiCom 灯没有配置指南
            mLlConfigurationGuide.setVisibility(View.GONE);
        }
        // Guide mode swaps the mirage row's label and arrow for the guide page; tv_guide_next
        // swaps them back.
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取设备信息
     */
    private void initInfo() {
        // Type 7 and non-common panels are marked LPW and get no firmware read; common panels and
        // every other type show configuration details when bindable, and start the delayed read
        // only when no info was passed and the device is not a Pro lamp.
        switch (mDeviceDto.getProductType()) {
            case 7:
                isLPWDevice = true;
                break;
            case 17:
                // 常规面板
                if (SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
                        configDetailsBtn.setVisibility(View.VISIBLE);
                    }
                    if (mMeshLightDeviceInfo == null && !HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                        delayedGetFirmwareData();
                    }
                } else {
                    isLPWDevice = true;
                }
                break;
            default:
                if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
                    configDetailsBtn.setVisibility(View.VISIBLE);
                }
                if (mMeshLightDeviceInfo == null && !HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    delayedGetFirmwareData();
                }
                break;
        }
    }

    /**
     * Clears the PanelClient queue, shows loading with a 6000 ms argument, then runs
     * delayGetFirmwareDataRunnable three seconds later; each call posts another runnable.
     */
    private void delayedGetFirmwareData() {
        PanelClient.getInstance().clearQueue();
        showLoading(6000L);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, 1000 * 3);
    }

    /**
     * Builds the popup once; its cancel does nothing, so only delete has an effect.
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

    @OnClick({R.id.config_details_btn, R.id.remove_device_btn, R.id.rl_device_name_btn, R.id.rl_device_info_btn,
            R.id.group_manage, R.id.novice_guidance, R.id.power_state, R.id.ll_device_update_btn, R.id.mirage_set,
            R.id.season_switch, R.id.tv_guide_next, R.id.ll_configuration_guide})

    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_configuration_guide:
                // Opens a web page whose URL HomeUtil picks from the current language.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            case R.id.config_details_btn:
                // Visitors who are not logged in are sent to the tourist guide page instead of
                // configuration details.
                if (HomeUtil.isLogin()) {
                    startActivity(MeshLightConfigDetailsActivity.class);
                } else {
                    HomeUtil.switchGuideTouristPage(this);
                }
                break;
            case R.id.group_manage:
                // A group opens its management screen; a single device opens group creation with
                // its own device code and the value 102.
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(),
                            102);
                }
                break;
            case R.id.remove_device_btn:
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            // Groups go to the upgrade list. Devices not flagged LPW and lacking info get a toast
            // and a fresh delayed read instead of navigation. Devices that HomeUtil.isLPWDevice
            // recognises go to MeshFirmwareUpdateActivity, and all others go to
            // MeshNetworkUpgradeActivity with version and mesh id when known.
            case R.id.ll_device_update_btn:
                if (mDeviceDto != null) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, DeviceUpgradeListActivity.class);
                    } else {
                        if (!isLPWDevice && mMeshLightDeviceInfo == null) {
                            showToast(R.string.common_mix_337);
                            delayedGetFirmwareData();
                            return;
                        }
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
                    }
                }
                break;
            case R.id.rl_device_name_btn:
                // A group is renamed as a room entry of grade 3, whose code is the small group
                // code and whose parent code is the room code; a single device is renamed through
                // DeviceRenameActivity with request code 1, and onActivityResult applies the
                // result.
                if (mDeviceDto.isGroup()) {
                    FamilyRoomInfo info = new FamilyRoomInfo();
                    info.setName(mDeviceDto.getDeviceName());
                    info.setCode(mDeviceDto.getSmallGroupCode());
                    info.setUpCode(mDeviceDto.getRoomCode());
                    info.setGrade(3);
                    bundle.putSerializable("family_room_info", info);
                    startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                } else {
                    startForResult(1, DeviceRenameActivity.class);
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
            case R.id.novice_guidance:
                // Hands result code 4 back to the opening screen and closes this one.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.power_state:
                // The breaks inside the branches keep Pro lamps and Sigmesh, Sigmesh Wi-Fi or
                // WiCom lamps from also reaching the common power-state screen.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    startActivity(null, MiniLightPowerStateActivity.class);
                    break;
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    startActivity(null, SigmeshLightPowerStateActivity.class);
                    break;
                }
                startActivity(null, CommonLightPowerStateActivity.class);
                break;
            case R.id.season_switch:
                // The mesh address is parsed from the query device, which exists only once the
                // delayed read has run; before that 0 is passed.
                SeasonSwitchActivity.startActivity(this, mDeviceDto, mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.mirage_set:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            case R.id.tv_guide_next://设置页进过来不需要显示，从模拟装备进来需要显示
                // Restores the mirage label and arrow and hides the guide page; isGuide itself
                // stays unchanged, so the flag sent to MirageSetActivity is still the original
                // value.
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
     * 移除设备
     */
    private void removeDevice() {
        // Loading stays visible until a request callback dismisses it. Type 7 devices and LPW
        // panels check bindings first, WiCom common panels clear their switch data by MAC before
        // removal, and everything else removes at once.
        showLoading();
        switch (mDeviceDto.getProductType()) {
            case 7:
                getDeviceRelated(); // 判断是否存在绑定关系
                break;
            case 17:
                if (isLPWDevice) {//如果是LPW的面板需要获取识别码，判断是否存在绑定的关系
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
     * 检查是否有绑定关系
     */
    private void getDeviceRelated() {
        // On success, bindings to panels are removed through SmartPanelUtil before the server
        // removal; on failure the device is not removed, and no UI work is done if the screen is
        // already finishing.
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
     * Only the presence of family room info is checked and it is not sent; when it is missing,
     * loading is dismissed and nothing is removed or shown.
     */
    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();

        if (familyRoomInfo == null) {
            dismissLoading();
            return;
        }
        // Server removal is keyed by the current user code and the device code; local cleanup runs
        // only after it succeeds.
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo userInfo) {
                        dismissLoading();
                        showToast(R.string.common_group_045);
                        // Clears the Wi-Fi config flag and the sensitive value for this device
                        // code before any type-specific cleanup.
                        CommonCenterDialog9.cleanShowingWifiConfigFlag(mDeviceDto.getDeviceCode());
                        SPConfig.clearSensitiveValue(mDeviceDto.getDeviceCode());

                        // Only the first matching branch runs, so the Pro lamp check takes
                        // precedence over the product-type and connect-model checks below it.
                        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                            if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                                MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                                // Bluetooth for the same MAC is closed one second after the unbind
                                // call rather than at once; this callback is not removed in
                                // onDestroy.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac());
                                    }
                                }, 1000);
                            }
                        } else if (mDeviceDto.getProductType() == 7) {
                            //提示移除与其关联的遥控器
                            PromptUtils.removeRemotePrompt(
                                    mDeviceDto.getDeviceCode(),
                                    MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                                    true,
                                    mDeviceDto.isDeviceOnLine(),
                                    mDeviceDto.isGatewayOnLine()
                            );
                        } else if (mDeviceDto.getProductType() == 8) {
                            // Type 8 light belts have their scene configuration deleted through
                            // the device API.
                            MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                        } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) { //蓝牙灯
                            //当前设备是蓝牙灯时
                            GatewayClient.deleteDeviceConfigure(
                                    MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                                    mDeviceDto.isDeviceOnLine(),
                                    mDeviceDto.isGatewayOnLine()
                            );
                            // Bluetooth lamps first have their configuration deleted, then are
                            // cleared from the mesh; both calls use the transformed mesh address
                            // and the online flags.
                            GatewayClient.eliminateDeviceMesh(
                                    MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                                    mDeviceDto.isDeviceOnLine(),
                                    mDeviceDto.isGatewayOnLine()
                            );
                        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) { // Sigmesh Ble 或 Wifi 灯
                            // The Sigmesh node is deleted by its Sigmesh address, then the Sigmesh
                            // configuration is uploaded with a null argument.
                            SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                            SigmeshUtils.uploadSigmeshConfig(null);
                        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                            // WiCom lamps are reset through their client by MAC address.
                            DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                        }
                        // 不管是哪个灯 都需要删除多色温模式下R G B 的数据
                        CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                        // The default RGB flag is overwritten with false under a per-device key
                        // rather than removed.
                        SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                        // 移除本地数据库
                        DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                        // Both database deletions use the code from
                        // MeshLightUtils.getDeviceCodeByDeviceInfo, not getDeviceCode directly.
                        DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));

                        // Lets other screens drop this device code from their state.
                        EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));

                        // Closes any open control screen of these types, then onBackPressed closes
                        // this one, so none of them remains on the back stack after removal.
                        AppManager.getAppManager().finishActivity(InductorLampActivity.class);
                        AppManager.getAppManager().finishActivity(BarnLampActivity.class);
                        AppManager.getAppManager().finishActivity(MeshRemoteControlActivity.class);
                        AppManager.getAppManager().finishActivity(MeshMiniRemoteControlActivity.class);
                        AppManager.getAppManager().finishActivity(HighBayLightActivity.class);
                        AppManager.getAppManager().finishActivity(LinearLampActivity.class);
                        AppManager.getAppManager().finishActivity(SmartPanelActivity.class);
                        AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
                        AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
                        AppManager.getAppManager().finishActivity(SigMeshActivity.class);

                        onBackPressed();
                    }

                    @Override
                    public void fail(int code) {
                        // Unlike getDeviceRelated, this failure path does not check isFinishing
                        // before touching the UI.
                        LogUtil.e("removeRequest--code = " + code);
                        dismissLoading();
                        ToastUtils.showToast(mContext, code);
                    }
                });
    }

    /// 查询设备信息
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    /**
     * Index of the pending gateway read: 0, 1 or 2, reset to 0 before each new query.
     */
    private int mReadCode;
    /**
     * Raw replies to reads 0, 1 and 2; all three must be non-null before MeshUtil.parseDeviceInfo
     * combines them.
     */
    private byte[] info_1, info_2, info_3;

    /**
     * For a group, the first member whose device or gateway is online is picked, e.g. an offline
     * member followed by a gateway-online member yields the second. When no member qualifies,
     * mQueryDeviceInfo keeps its previous value. A single device queries itself.
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo() {
        if (mDeviceDto.isGroup()) { ///分组时，需要筛选分组内在线的设备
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

    /**
     * Sigmesh lamps ignore the argument and query mDeviceDto, replying through
     * SigmeshLightDeviceInfoEvent. Other lamps return when there is no query device, otherwise
     * reset the buffers and issue read 0. The online flags always come from mDeviceDto, not from
     * the queried member.
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo queryDeviceInfo) {
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) { // Sigmesh Ble 和 Wifi 聯網的燈
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().getDeviceInfo(true);
        } else {
            if (queryDeviceInfo == null) return;
            info_1 = null;
            info_2 = null;
            info_3 = null;
            mReadCode = 0;
            GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(queryDeviceInfo.getMeshAddress()),
                    mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    /**
     * Sets isQueryDeviceInfo before reading so that gateway replies are collected rather than
     * ignored.
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };

    /**
     * True from the delayed runnable until the third reply; MeshLightDeviceInfoEvent replies
     * outside that window are dropped.
     */
    private boolean isQueryDeviceInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        dismissLoading();
        LogUtil.e("------SigmeshLightDeviceInfoEvent----" + event.param.toString());
        mMeshLightDeviceInfo = new MeshLightDeviceInfo(null, event.param.ver, event.param.sn);
        checkFirmwareUpdate(event.param.ver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        dismissLoading();
        if (event == null || !isFront) return;
        if (isQueryDeviceInfo)
            onStatusNotify(event.getDeviceInfo());
    }

    /**
     * Each reply advances the chain. The reply to read 0 goes into info_1 and requests read 1, the
     * reply to read 1 goes into info_2 and requests read 2, and the reply to read 2 goes into
     * info_3 and ends the query. mQueryDeviceInfo must already be set by the runnable, since the
     * follow-up reads use its address.
     */
    public void onStatusNotify(byte[] info) {
        switch (mReadCode) {
            case 0:
                info_1 = info;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()),
                        mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = info;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()),
                        mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 2:
                dismissLoading();
                isQueryDeviceInfo = false;
                info_3 = info;
                // A missing reply leaves mMeshLightDeviceInfo unchanged and skips the update
                // check.
                if (null == info_1 || null == info_2 || null == info_3) {
                    return;
                }
                mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                if (mMeshLightDeviceInfo != null) {
                    checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                }
                break;
        }
    }

    /**
     * Needs a query device with a device code; the version is packaged by MeshLightUtils and sent
     * with that code and the mesh id, and the hint shows only when the response carries version
     * info, hiding on any failure.
     */
    private void checkFirmwareUpdate(String version, String firmwareNum) {
        if (mQueryDeviceInfo == null || TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) {
            return;
        }
        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
        mDeviceApi.firmwareUpdate(MeshLightUtils.packageFirmwareVersion(version), mQueryDeviceInfo.getDeviceCode(), firmwareNum)
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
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
     * Sigmesh variant: asks RequestApi with the user code, the converted version and mDeviceDto's
     * own code, and the hint follows isNeedUpgrade.
     */
    private void checkFirmwareUpdate(String version) {
        Http.http.createApi(RequestApi.class).checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(version),
                mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo response) {
                boolean mUpdate = response.isNeedUpgrade();
                hintUpdateImg.setVisibility(mUpdate ? View.VISIBLE : View.GONE);
            }

            @Override
            public void fail(int code) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event == null || TextUtils.isEmpty(event.getDeviceName())) return;
        mDeviceDto.setDeviceName(event.getDeviceName());
        tvDeviceName.setText(event.getDeviceName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (!event.isUpgradeState() || deviceInfo == null) {
            return;
        }
        if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
            for (DevicelistInfo.DeviceInfo info : mGroupDeviceList) {
                if (info.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    hintUpdateImg.setVisibility(View.GONE);
                    break;
                }
            }
        } else if (mDeviceDto != null && mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
            hintUpdateImg.setVisibility(View.GONE);
            String newVersion = event.getVersion();

            newVersion = newVersion.replace(".", "");
            if (mMeshLightDeviceInfo != null) {
                mMeshLightDeviceInfo.setDeviceVersion("V" + newVersion);
            }
        }
    }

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
        AppManager.getAppManager().finishActivity(WiComLightSetActivity.class);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending delayed firmware read so it cannot query after the screen is gone.
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }

}
