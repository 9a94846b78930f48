/*
 * Settings screen for the light device or group that the application currently holds as its device
 * info. init reads that device, shows or hides each settings row based on product type, series,
 * customized code, group flag and guide mode, and prepares a delete popup. Row clicks open other
 * screens, while removal goes through the popup, an optional related-data request and a server
 * remove request; when that request succeeds it clears device state, local caches and database
 * rows. A seek bar sends the music sensitivity to the device. EventBus handlers keep the name, the
 * update hint and the seek bar in step with replies and other screens.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.activity;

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

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dialog.PopupWindowDialog;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
import cn.welnovel.lhzm.ui.activity.home.DeviceRenameActivity;
import cn.welnovel.lhzm.ui.activity.home.MeshFirmwareUpdateActivity;
import cn.welnovel.lhzm.ui.activity.main.GuideTouristRegisterActivity;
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

public class StripeLightPickupMusicSetActivity extends BaseActivity {

    private static final int READ_TIME_OUT = 1000 * 6;

    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    /**
     * Read from MyApplication in init; every later step assumes it is non-null, because init
     * returns before any view setup when it is null.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;

    /**
     * 组设备列表信息，组设备固件升级时，固件信息bin
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * 设备升级信息,单个设备固件升级时，固件信息bin
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;

    /**
     * Created only by initDeletePopupWindow, so it stays null when init returns early for a
     * missing device; the remove click and onDestroy both check for that.
     */
    private PopupWindowDialog dialog;
    /**
     * 固件升级标记
     */
    private boolean isNewFirmwareVersion;

    /**
     * The progress is sent as the music sensitivity when a drag ends, and it is set again from F7
     * echo replies in onBleLowcostCallbackEvent.
     */
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;

    /**
     * Created with no Looper argument, so it uses the looper of the thread that builds the
     * activity; it runs the Wi-Fi query timeout and the delayed Bluetooth close after removal.
     */
    private Handler mHandler = new Handler();
    private boolean isQueryDeviceInfo;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Set by initInfo; removeDevice reads it for product type 17 to choose between fetching
     * related panel data first and removing directly.
     */
    private boolean isLPWDevice = false;
    /**
     * 引导页标记
     */
    public boolean isGuide;
    private int mReadCode;
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;
    /**
     * When non-null, its mesh address string is parsed as an int for the season switch screen;
     * otherwise 0 is passed.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    /**
     * Set to true when the Wi-Fi configuration query is started from the comfig_wifi_but row.
     */
    private boolean isOpCofingAction;

    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // bundle.get returns null when the key is absent, so this list can be null; upgradeSuccess
        // checks for that before it walks the list.
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        // Defaults to false when absent, so the firmware update hint stays hidden unless the
        // caller passed true.
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter MeshLightSetActivity class");
        setTitle(R.string.safe029);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        // Without a device nothing below runs, so the views keep their layout defaults and no
        // delete popup exists.
        if (mDeviceDto == null) {
            return;
        }
        initView();
        initInfo();
        initDeletePopupWindow();
    }

    private void initView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        // Groups cannot be removed from this screen, so the remove row appears only for single
        // devices.
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        powerState.setVisibility(View.VISIBLE);
        tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
        groupManage.setVisibility(View.VISIBLE);
        // Pro lamps never show the update, configuration guide or Wi-Fi rows. Customized code "1"
        // also hides the mirage, novice guidance and group rows. Mirage belts show mirage
        // settings, and novice guidance appears only for a single device whose code is neither "3"
        // nor "4".
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            llDeviceUpdateBtn.setVisibility(View.GONE);
            mLlConfigurationGuide.setVisibility(View.GONE);
            comfigWifiBut.setVisibility(View.GONE);
            if (mDeviceDto.getCustomizedCode().equals("1")) {
                mirageSet.setVisibility(View.GONE);
                noviceGuidance.setVisibility(View.GONE);
                groupManage.setVisibility(View.GONE);
            } else if (HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                mirageSet.setVisibility(View.VISIBLE);
                if (!mDeviceDto.isGroup() && !mDeviceDto.getCustomizedCode().equals("3") && !mDeviceDto.getCustomizedCode().equals("4")) {
                    noviceGuidance.setVisibility(View.VISIBLE);
                }
            }
        }
        // In guide mode the overlay page is shown and the mirage label and arrow are hidden;
        // isCannotClick then blocks every click except tv_guide_next until the overlay is
        // dismissed.
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
        showMusicRhythmUI();
    }

    /**
     * Customized codes "3" and "4" always hide the rhythm row. For other codes the row is hidden
     * only when the stored version is below the series threshold. When there is no stored light
     * info or its version is empty, the method returns and the row keeps its layout visibility.
     */
    private void showMusicRhythmUI() {
        if (mDeviceDto.getCustomizedCode().equalsIgnoreCase("3") || mDeviceDto.getCustomizedCode().equalsIgnoreCase("4")) {
            rlMusicRhythm.setVisibility(View.GONE);
        } else {
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (commonLightInfo == null) {
                return;
            }
            if (StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) {
                return;
            }
            String subStringVersion = getSubStringVersion(commonLightInfo.getDeviceVersion());
            int subStringVersionInt = Integer.parseInt(subStringVersion.replace(".", "").replace("v", "").replace("V", ""));
            // 仅系列25（版本>=1028）和系列27（版本>=1033）显示音乐律动
            boolean supported = (mDeviceDto.getSeriesCategory() == 25 && subStringVersionInt >= 1028)
                    || (mDeviceDto.getSeriesCategory() == 27 && subStringVersionInt >= 1033);
            if (!supported) {
                rlMusicRhythm.setVisibility(View.GONE);
            }
        }

    }

    /**
     * indexOf returns -1 when there is no dash, so substring(0) returns the whole string; with
     * several dashes only the text before the first one is dropped, so "A-B-V1.0" gives "B-V1.0".
     */
    public static String getSubStringVersion(String version) {
        int index = version.indexOf('-');

        return version.substring(index + 1);
    }


    /**
     * Type 7 always counts as LPW. For type 17 the break sits inside the if, so a common panel
     * falls through to the default case and may show the config details row, while any other panel
     * is marked LPW. All remaining types only get the config details check.
     */
    private void initInfo() {
        int productType = mDeviceDto.getProductType();
        switch (productType) {
            case 7:
                isLPWDevice = true;
                break;
            case 17:
                if (!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                    isLPWDevice = true;
                    break;
                }
            default:
                if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(),mDeviceDto.getProductType())) {
                    configDetailsBtn.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Delete Popupwindow
     */
    private void initDeletePopupWindow() {
        // Confirming delete runs removeDevice; cancel does nothing and leaves the device as it is.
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

    @OnClick({R.id.rl_device_info_btn, R.id.rl_device_name_btn, R.id.rl_remote, R.id.novice_guidance, R.id.mirage_set, R.id.group_manage,
            R.id.ll_device_update_btn, R.id.ll_configuration_guide, R.id.tv_guide_next, R.id.power_state, R.id.season_switch,
            R.id.comfig_wifi_but, R.id.config_details_btn, R.id.remove_device_btn})
    public void onViewClicked(View view) {
        // Keeps the guide overlay modal: while it is visible, only its next button gets through.
        if (isCannotClick(view)) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // The timeout is posted before the query is sent; after 6000 ms it dismisses the
            // loading view and shows a toast.
            case R.id.comfig_wifi_but:
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(() -> {
                    dismissLoading();
                    showToast(R.string.common_mix_137);
                }, 6000);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.config_details_btn:
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(this);
                    return;
                }
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.ll_configuration_guide:
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            case R.id.season_switch:
                // Passes 0 as the mesh address when no queried device info is held; otherwise the
                // address string must parse as an int.
                SeasonSwitchActivity.startActivity(this, mDeviceDto, mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            // Pro lamps pick the sigmesh screen only for WiCom and the mini light screen
            // otherwise. Other lamps pick the sigmesh screen for sigmesh, sigmesh Wi-Fi or WiCom
            // connections, and the common screen for the rest.
            case R.id.power_state:
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        startActivity((Bundle) null, SigmeshLightPowerStateActivity.class);
                    } else {
                        startActivity((Bundle) null, MiniLightPowerStateActivity.class);
                    }
                } else {
                    if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        startActivity((Bundle) null, SigmeshLightPowerStateActivity.class);
                    } else {
                        startActivity((Bundle) null, CommonLightPowerStateActivity.class);
                    }
                }
                break;
            // Ends the guide overlay: restores the mirage label and arrow, hides the overlay, then
            // opens mirage settings with the guide flag and the device.
            case R.id.tv_guide_next:
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            // Tourists are sent to registration. Groups open the manage screen, and single devices
            // open the create group screen with request code 102.
            case R.id.group_manage:
                if (!HomeUtil.isLogin()) {
                    startActivity(bundle, GuideTouristRegisterActivity.class);
                    return;
                }
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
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
            // Returns result code 4 with an empty Intent and closes this screen; the caller
            // decides what the guidance step is.
            case R.id.novice_guidance:
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.remove_device_btn:
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            // Groups go to the upgrade list. LPW single devices go to the mesh firmware screen,
            // which gets the firmware info only when it is known. Other devices go to the network
            // upgrade screen, which gets the version and mesh id only when known.
            case R.id.ll_device_update_btn:
                if (!HomeUtil.isLogin()) {
                    startActivity(bundle, GuideTouristRegisterActivity.class);
                    return;
                }
                if (mDeviceDto != null) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, StripeLightPickupMusicUpgradeListActivity.class);
                    } else {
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
                            startActivity(bundle, StripeLightPickupMusicNetworkUpgradeActivity.class);
                        }

                    }
                }
                break;
            // For a single device the version and serial number are passed only when upgrade info
            // was supplied; otherwise the info screen opens with an empty bundle.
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
            case R.id.rl_remote:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;
            // A group rename edits the small group as a FamilyRoomInfo with grade 3. A single
            // device opens the rename screen with request code 1, and its reply is read in
            // onActivityResult.
            case R.id.rl_device_name_btn:
                if (!HomeUtil.isLogin()) {
                    startActivity(bundle, GuideTouristRegisterActivity.class);
                    return;
                }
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
        }
    }

    /**
     * 引导页显示时，除“下一步”外禁止点击
     */
    public boolean isCannotClick(View view) {
        return llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next;
    }

    /**
     * A tourist removal makes no server request: it posts a RemoveDeviceEvent with code and serial
     * and closes the device screens. A logged-in removal shows loading; types 7 and LPW 17 fetch
     * related panel data first, a non-LPW WiCom type 17 clears panel data, and every other case
     * calls removeRequest directly.
     */
    private void removeDevice() {
        if (!HomeUtil.isLogin()) {
            EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode(), mDeviceDto.getSerialNum()));
            AppManager.getAppManager().finishActivity(StripeLightPickupMusicActivity.class);
            onBackPressed();
            return;
        }
        showLoading();
        int productType = mDeviceDto.getProductType();
        switch (productType) {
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

    /**
     * On success the panel relations are removed and removeRequest runs while loading is still
     * shown, so that request dismisses it. On failure nothing is touched if the activity is
     * finishing; otherwise loading is dismissed and the code is shown as a toast.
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
     * Needs a current family room: without one, loading is dismissed and no request is sent. The
     * room itself is not part of the request, which uses only the user code and the device code.
     */
    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        FamilyRoomInfo homeRomm = MyApplication.getApp().getFamilyRoomInfo();
        if (homeRomm == null) {
            dismissLoading();
            return;
        }
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo response) {
                        dismissLoading();
                        showToast(R.string.common_group_045);
                        // Device-side cleanup runs only after the server accepts the removal. Pro
                        // lamps are reset over WiCom, or unbound over Bluetooth with the
                        // connection closed 1000 ms later, but only when a MAC is present.
                        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                                DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                            } else {
                                if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                                    MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                                    mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000);
                                }
                            }
                        } else {
                            // The first matching branch wins. Type 7 removes remote prompts, type
                            // 8 deletes belt scene settings, Bluetooth mesh addresses clear
                            // gateway configuration and mesh, sigmesh deletes the node then
                            // uploads the config, and WiCom resets by MAC.
                            if (mDeviceDto.getProductType() == 7) {
                                PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(),
                                        MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true,
                                        mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                            } else if (mDeviceDto.getProductType() == 8) {
                                //删除灯带场景配置，调用接口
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
                        }

                        // Local cleanup is keyed by device code: the cached date entry, the
                        // default RGB list flag (set back to false) and both database tables. The
                        // event is posted only after that, and then the device's control screen
                        // and this screen close.
                        CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                        SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                        DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                        DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                        EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                        AppManager.getAppManager().finishActivity(StripeLightPickupMusicActivity.class);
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
     * Only onStopTrackingTouch sends a value, so a drag sends one command carrying the final
     * progress. WiCom lamps are addressed by MAC, and every other lamp goes through the mini light
     * belt client without a MAC.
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
     * Ignores null events and empty names; otherwise it updates both the held device and the shown
     * name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event == null || TextUtils.isEmpty(event.getDeviceName())) {
            return;
        }
        mDeviceDto.setDeviceName(event.getDeviceName());
        tvDeviceName.setText(event.getDeviceName());
    }

    /**
     * 升级成功的消息
     *
     * @param event FirmwareUpgradeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        // Failed upgrades and events without a device are ignored.
        DevicelistInfo.DeviceInfo deviceDto = event.getDeviceInfo();
        if (!event.isUpgradeState() || deviceDto == null) {
            return;
        }
        // For a group the hint is hidden when the upgraded device is a member, and the method
        // returns whether or not a member matched.
        if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
            for (DevicelistInfo.DeviceInfo itemDevice : mGroupDeviceList) {
                if (itemDevice.getDeviceCode().equals(deviceDto.getDeviceCode())) {
                    hintUpdateImg.setVisibility(View.GONE);
                    break;
                }
            }
            return;
        }
        if (mDeviceDto != null) {
            if (mDeviceDto.getDeviceCode().equals(deviceDto.getDeviceCode())) {
                hintUpdateImg.setVisibility(View.GONE);
                String version = event.getVersion().replace(".", "");
                if (mMeshLightDeviceInfo != null) {
                    mMeshLightDeviceInfo.setDeviceVersion("V" + version);
                }
            }
        }
    }

    /**
     * Unsuccessful replies are ignored, and only command F7 is handled. Action 0x02 moves the seek
     * bar to the reported value. Action 0x00 shows a toast and posts the current seek bar progress
     * as a SetRhythmSensitivEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (!event.baseRespMode.isSuccess) {
            return;
        }
        String cmdResponse = event.baseRespMode.cmdResponse;
        switch (cmdResponse) {
            case "F7":
                CMD_RHYTHM_SENSITIV_ECHO rhythmSensitivEcho = (CMD_RHYTHM_SENSITIV_ECHO) event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------" + rhythmSensitivEcho.toString());
                if (rhythmSensitivEcho.action == 0x02) {
                    indicatorSeekbarSpeed.setProgress(rhythmSensitivEcho.value);
                } else if (rhythmSensitivEcho.action == 0x00) {
                    showToast(R.string.common_mix_122);
                    EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The request code is not checked: any RESULT_OK reply with a non-empty device_name extra
     * renames the device, which covers the rename screen started with request code 1.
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
     * Dismisses and then destroys the delete popup, if init created one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
