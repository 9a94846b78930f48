/*
 * Settings screen for one light strip or a group of them, built from the device info held by the
 * application object. init reads that device and its stored light record from the local database.
 * It then decides which rows to show from the product type, series, customized code, group flag
 * and firmware version, and asks the lamp for its coexist state. Most row taps in onViewClicked
 * open another screen with a Bundle; the coexist switch, the music sensitivity bar and the Wi-Fi
 * row send lamp commands instead, and the echoes arrive as EventBus events handled on the main
 * thread. Removing a device runs from the confirm popup through an optional related-data request
 * and the server removal to local cleanup, then closes this screen and the strip's main screen.
 * While the guide overlay is visible, every tap except the guide's next button is ignored.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selsaria.espressif.BluManager;
import selsaria.espressif.response.pro_light.CMD_GET_COEXIST_ECHO;
import selsaria.espressif.response.pro_light.CMD_RHYTHM_SENSITIV_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_COEXIST_ECHO;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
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
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MirageSet2Activity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MirageSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigmeshLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.wicom.RemoteSettingListActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.PromptUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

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
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StripeLightProSetActivity extends BaseActivity {

    /**
     * Static, so every instance of this activity shares it and it holds whatever device init last
     * read from the application; the seek listener, the click handler and every event handler read
     * it.
     */
    private static DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.tv_device_name)
    TextView              tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView             hintUpdateImg;
    @BindView(R.id.tv_group_manage)
    TextView              tvGroupManage;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout        rlDeviceInfoBtn;
    @BindView(R.id.config_details_btn)
    RelativeLayout        configDetailsBtn;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout        rlMusicRhythm;
    @BindView(R.id.power_state)
    RelativeLayout        powerState;
    @BindView(R.id.group_manage)
    RelativeLayout        groupManage;
    @BindView(R.id.season_switch)
    RelativeLayout        seasonSwitch;
    @BindView(R.id.remove_device_btn)
    RelativeLayout        removeDeviceBtn;
    @BindView(R.id.rl_remote)
    RelativeLayout        rlRemote;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout        mLlConfigurationGuide;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout        llDeviceUpdateBtn;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout        comfigWifiBut;
    @BindView(R.id.mirage_set)
    RelativeLayout        mirageSet;
    @BindView(R.id.novice_guidance)
    RelativeLayout        noviceGuidance;
    @BindView(R.id.rl_coexist)
    RelativeLayout        rlCoexist;
    @BindView(R.id.chroma_and_white_coexist_switch)
    SettingDeviceButton   coexistSwitch;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar      indicatorSeekbarSpeed;
    @BindView(R.id.iv_mirage_next)
    ImageView             ivMirageNext;
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout        llProGuidePage;
    @BindView(R.id.tv_mirage_set)
    TextView              tvMirageSet;
    private MeshLightDeviceInfo      mMeshLightDeviceInfo;
    private PopupWindowDialog        dialog;
    /**
     * Created while the activity is constructed, so its runnables run on that thread's looper; it
     * carries the Wi-Fi read timeout and the delayed Bluetooth close after removal.
     */
    private Handler                  mHandler  = new Handler();
    /**
     * Posted when the Wi-Fi query starts; if it is still queued after READ_TIME_OUT (6000 ms) it
     * hides the loading view and shows a toast. onDestroy removes it so it cannot run against a
     * destroyed screen.
     */
    private final Runnable           mReadTimeoutRunnable = () -> {
        dismissLoading();
        showToast(R.string.common_mix_137);
    };
    private int                      mReadCode;
    private static final int READ_TIME_OUT = 6 * 1000;
    private        boolean                   isOpCofingAction;
    /**
     * One API instance per activity, used both for the related-data request and the removal
     * request.
     */
    private        DeviceApi                 mDeviceApi         = Http.http.createApi(DeviceApi.class);
    private        byte[]                    info_1, info_2, info_3;
    /**
     * Set by initInfo from the product type; removeDevice reads it for product type 17 to choose
     * between the related-data path and a direct removal.
     */
    private        boolean                   isLPWDevice        = false;
    /**
     * Members of the group when this screen shows a group; upgradeSuccess matches upgraded devices
     * against it.
     */
    private        ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * When true, initView shows the update hint badge; upgradeSuccess hides it again once a
     * matching upgrade succeeds.
     */
    private        boolean                              isNewFirmwareVersion;
    /**
     * Guide mode flag from the Bundle; it shows the guide overlay and is forwarded to the mirage
     * screens opened from the guide's next button.
     */
    public         boolean                              isGuide;
    private        CommonLightInfo                      commonLightInfo;
    private        boolean                              isQueryDeviceInfo;
    /**
     * The season row parses this object's mesh address, or passes 0 while it is null.
     */
    private        DevicelistInfo.DeviceInfo            mQueryDeviceInfo;

    /**
     * Only onStopTrackingTouch acts, so a drag sends one sensitivity command when the finger is
     * lifted rather than one per step.
     */
    public OnSeekChangeListener onSeekChangeListener = new OnSeekChangeListener(){
        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            // WiCom lamps are addressed by MAC; every other lamp goes through the mini light belt
            // client, which takes no MAC.
            if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(),seekBar.getProgress());
            }else {
                MiniLightBeltClient.getInstance().setMusicSensitiv(seekBar.getProgress());
            }

        }

        @Override
        public void onSeeking(SeekParams seekParams) {

        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }

    };
    /**
     * The coexist state requested by the last switch tap, the inverse of the switch's state at the
     * moment of the tap.
     */
    private boolean buttonState;

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_set;
    }


    /**
     * Booleans absent from the Bundle read as false; the group list and upgrade info stay null
     * when their keys are missing.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion =      bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    /**
     * With no device in the application object it returns before any view is set up, so the screen
     * keeps its layout defaults. The stored light record is loaded before initView because the
     * visibility checks and isFourOrFive need it.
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
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        initView();
        initInfo();
        initDeletePopupWindow();
    }


    /**
     * Visibility rules run in order and later ones override earlier ones. For example, a pro lamp
     * with customized code "12" first hides the remote and power rows, then the following check
     * shows the remote row again, leaving only power hidden.
     */
    private void initView() {
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));

        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ?View.VISIBLE:View.GONE);
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);

        powerState.setVisibility(View.VISIBLE);
        tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
        groupManage.setVisibility(View.VISIBLE);
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            llDeviceUpdateBtn.setVisibility(View.GONE);
            mLlConfigurationGuide.setVisibility(View.GONE);
            comfigWifiBut.setVisibility(View.GONE);
            // Customized code "1" hides mirage, guide and group management; a mirage belt shows
            // mirage and shows the guide unless the code is "3".
            if(mDeviceDto.getCustomizedCode().equals("1")){
                mirageSet.setVisibility(View.GONE);
                noviceGuidance.setVisibility(View.GONE);
                groupManage.setVisibility(View.GONE);
            }else if(HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())){
                mirageSet.setVisibility(View.VISIBLE);
                boolean showGuide = !mDeviceDto.getCustomizedCode().
                        equals("3");
                noviceGuidance.setVisibility(showGuide?View.VISIBLE:View.GONE);
            }
            // Groups never show the novice guide, whatever the branch above set.
            if (mDeviceDto.isGroup()) {
                noviceGuidance.setVisibility(View.GONE);
            }
            if (mDeviceDto.getCustomizedCode().equals("3")|mDeviceDto.getCustomizedCode().equals("2")) {
                noviceGuidance.setVisibility(View.GONE);
            }
            if (HomeUtil.isCustomPX(mDeviceDto.getCustomizedCode()) || mDeviceDto.getCustomizedCode().equalsIgnoreCase("12")) {
                rlRemote.setVisibility(View.GONE);
                powerState.setVisibility(View.GONE);
            }
            if (mDeviceDto.getCustomizedCode().equalsIgnoreCase("12")) {
                rlRemote.setVisibility(View.VISIBLE);
            }
        }
        // The overlay shown here is what isCannotClick checks, so other rows stay inert until the
        // guide's next button is tapped.
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }

        // The coexist row appears only when isFourOrFive reports 1 or 2, which needs a network
        // connection and a stored light record.
        if (isFourOrFive() == 1 || isFourOrFive() == 2) {
            rlCoexist.setVisibility(View.VISIBLE);
        }
        indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
        showMusicRhythmUI();
        // The reply arrives as a "23" echo in onBleLowcostCallbackEvent, which sets the switch to
        // the lamp's current state.
        ProLampClient.getInstance().getCoexist();
    }

    // hides the music rhythm entry unless the series and firmware version support it
    private void showMusicRhythmUI() {
        // For other codes the row stays at its layout visibility when there is no stored record or
        // version, because of the early return. Otherwise the version is reduced to digits, e.g.
        // "X-V1.0.28" becomes "V1.0.28", then "V1028", then 1028.
        if (mDeviceDto.getCustomizedCode().equalsIgnoreCase("3") || mDeviceDto.getCustomizedCode().equalsIgnoreCase("4")) {
            rlMusicRhythm.setVisibility(View.GONE);
        } else {
            if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) return;
            String sub = getSubStringVersion(commonLightInfo.getDeviceVersion());
            String versionCode = sub.replace(".", "");
            versionCode = versionCode.replace("v", "");
            versionCode = versionCode.replace("V", "");
            int device_version = Integer.parseInt(versionCode);
            // The empty branches keep the row visible: series 25 needs version 1028 or more,
            // series 27 needs 1033 or more, and every other series hides it.
            if (mDeviceDto.getSeriesCategory() == 25 && device_version >= 1028) {
            } else if (mDeviceDto.getSeriesCategory() == 27 && device_version >= 1033) {
            } else {
                rlMusicRhythm.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Keeps the text after the first '-'; with no '-' indexOf gives -1, so the whole string is
     * returned, e.g. "A-V1.0.3" gives "V1.0.3" and "V1.0.3" stays unchanged.
     */
    public static String getSubStringVersion(String str) {
        return str.substring(str.indexOf('-') + 1);
    }

    /**
     * Product type 7 is always LPW. Type 17 is LPW unless it is a common panel. Common panels and
     * all other types show the config details row only when they can be bound to a remote or
     * panel.
     */
    private void initInfo() {
        switch (mDeviceDto.getProductType()) {
            case 7:
                isLPWDevice = true;
                break;
            case 17:
                if (!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                    isLPWDevice = true;
                } else {
                    if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
                        configDetailsBtn.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
                    configDetailsBtn.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Only the popup's delete callback starts removal; cancel leaves everything unchanged.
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

    @OnClick({R.id.rl_device_info_btn, R.id.config_details_btn, R.id.remove_device_btn, R.id.novice_guidance, R.id.mirage_set,
            R.id.rl_device_name_btn, R.id.power_state, R.id.season_switch, R.id.group_manage, R.id.rl_remote, R.id.ll_configuration_guide, R.id.ll_device_update_btn, R.id.comfig_wifi_but,
            R.id.tv_guide_next,R.id.chroma_and_white_coexist_switch})
    public void onViewClicked(View view) {
        // Must come first: while the guide overlay is up, no case below may run except the guide's
        // next button.
        if (isCannotClick(view)) return;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_device_info_btn:
                // Groups open the member info list with an empty Bundle; a single device passes
                // its version and serial only when upgrade info came with the launch.
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                    return;
                }
                if(mMeshLightDeviceInfo!=null){
                    bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                    bundle.putString("serial_number", mMeshLightDeviceInfo.getSerialNumber());
                }
                startActivity(bundle, MeshDeviceInfoActivity.class);
                break;
            case R.id.group_manage:
                // Guests are sent to registration; for a group this opens group management, and
                // for a single device it opens group creation with request code 102.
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
            case R.id.config_details_btn:
                // Guests go through the tourist guide helper here instead of opening the register
                // screen directly.
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(this);
                    return;
                }
                startActivity(MeshLightConfigDetailsActivity.class);

                break;
            case R.id.rl_device_name_btn:
                if (!HomeUtil.isLogin()) {
                    startActivity(bundle, GuideTouristRegisterActivity.class);
                    return;
                }
                // A group is renamed as a small group wrapped in a FamilyRoomInfo with grade 3; a
                // single device opens the rename screen for a result with request code 1, which
                // onActivityResult applies.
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
            case R.id.novice_guidance:
                // Returns result code 4 to the caller and closes this screen; the caller decides
                // what follows.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.mirage_set:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    bundle.putBoolean("is_group_enter", false);
                    // Segmented support or an isFourOrFive value of 1 or 2 selects
                    // MirageSet2Activity; the return stops the older MirageSetActivity from also
                    // being opened.
                    if((commonLightInfo != null && commonLightInfo.getIsSupportSegmented())||isFourOrFive() ==1||isFourOrFive() ==2){
                        startActivity(bundle, MirageSet2Activity.class);
                        return;
                    }
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            case R.id.season_switch:
                SeasonSwitchActivity.startActivity(this, mDeviceDto, mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.remove_device_btn:
                // Only shows the confirm popup; deletion starts from its delete callback.
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            case R.id.power_state:
                // Pro lamps pick the sigmesh screen for WiCom and the mini light screen otherwise;
                // other lamps pick the sigmesh screen for sigmesh or WiCom links and the common
                // screen otherwise. No Bundle is passed.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if(HomeUtil.isWiCom(mDeviceDto.getConnectModel())){
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    }else {
                        startActivity(null, MiniLightPowerStateActivity.class);
                    }
                } else {
                    if(HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())||HomeUtil.isWiCom(mDeviceDto.getConnectModel())){
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    }else{
                        startActivity(null, CommonLightPowerStateActivity.class);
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
            case R.id.ll_device_update_btn:
                if(!HomeUtil.isLogin()){
                    startActivity(bundle,GuideTouristRegisterActivity.class);
                    return;
                }
                // Groups open the upgrade list; single LPW devices open the mesh firmware screen
                // with device and firmware info; all others open the network upgrade screen with
                // version and mesh id when upgrade info exists.
                if(mDeviceDto!=null){
                    if(mDeviceDto.isGroup()){
                        startActivity(bundle,StripeLightProUpgradeListActivity.class);
                    }else{
                        if(HomeUtil.isLPWDevice(mDeviceDto)){
                            bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                            if (mMeshLightDeviceInfo != null) {
                                bundle.putSerializable("bundle_key_firmware_info", mMeshLightDeviceInfo);
                            }
                            startActivity(bundle, MeshFirmwareUpdateActivity.class);
                        }else{
                            if (mMeshLightDeviceInfo != null) {
                                bundle.putString("device_version",mMeshLightDeviceInfo.getDeviceVersion());
                                bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
                            }
                            startActivity(bundle,StripeLightProNetworkUpgradeActivity.class);
                        }
                    }
                }
                break;
            case R.id.ll_configuration_guide:
                // language is inherited from the base activity and chooses the guide page URL.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle,WebViewNoTitleActivity.class);
                break;
            case R.id.comfig_wifi_but:
                isOpCofingAction = true;
                showLoading();
                // The timeout is posted before the query, so the loading view is cleared after 6 s
                // if nothing removes the runnable first.
                mHandler.postDelayed(mReadTimeoutRunnable, READ_TIME_OUT);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.tv_guide_next:
                // Leaves guide mode visually, then opens the same mirage screens as the mirage
                // row, always with the setting_guide flag. MirageSet2Activity also receives the
                // isFourOrFive value.
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                if (isFourOrFive() == 1 || isFourOrFive() == 2) {
                    bundle.putSerializable("device_info", mDeviceDto);
                    bundle.putBoolean("setting_guide", isGuide);
                    bundle.putInt("four_or_five",isFourOrFive());
                    startActivity(bundle, MirageSet2Activity.class);
                } else {
                    bundle.putBoolean("setting_guide", isGuide);
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle,MirageSetActivity.class);
                }
                break;
            case R.id.chroma_and_white_coexist_switch:
                // The switch shows loading until an echo arrives. The requested state is the
                // inverse of the current one, sent as 1 or 0, and the "21" echo ends the loading.
                coexistSwitch.setProLight(false);
                coexistSwitch.setLoadingStart();
                buttonState = !coexistSwitch.getButtonState();
                ProLampClient.getInstance().setCoexist(buttonState?1:0);
                break;
        }
    }

    /**
     * True only while the guide overlay is visible and the tapped view is not the guide's next
     * button.
     */
    public boolean isCannotClick(View view) {
        return (llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next);
    }

    private void removeDevice() {
        // Guests have nothing on the server, so removal only posts the event with code and serial,
        // closes the strip's main screen and goes back.
        if (!HomeUtil.isLogin()) {
            EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode(), mDeviceDto.getSerialNum()));
            AppManager.getAppManager().finishActivity(StripeLightProActivity.class);
            onBackPressed();
            return;
        }
        showLoading();
        // Type 7 and LPW panels (type 17) fetch related data first; mesh panels on WiCom clear the
        // panel's own data before the server request; all other types go straight to
        // removeRequest.
        switch (mDeviceDto.getProductType()) {
            case 7:
                getDeviceRelated();
                break;
            case 17:
                if (isLPWDevice) {// LPW panel
                    getDeviceRelated();
                } else { // Mesh panel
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
     * On success it updates the panel relations, starts removeRequest and clears two stored keys.
     * removeRequest is asynchronous, so the keys are cleared before its reply arrives. On failure
     * it skips the UI if the screen is finishing, and otherwise hides loading and toasts the code.
     */
    private void getDeviceRelated() {
        mDeviceApi.getDeviceRelated(mDeviceDto.getDeviceCode()).enqueue(new CallBack<DeviceRelatedInfo>() {
            @Override
            public void success(DeviceRelatedInfo response) {
                Logger.d("--response = " + response);
                //to update related data after removeRemote or Device
                SmartPanelUtil.removeDeviceToPanelRelated(response, mDeviceDto);
                removeRequest();
                SPUtils.getInstance().remove(SPConfig.MESH_REMOTECONTROL_CONFIGURE + mDeviceDto.getDeviceCode());
                SPUtils.getInstance().remove(mDeviceDto.getDeviceCode() + "first_config");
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
     * 删除设备
     */
    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        // Without a current family room nothing is removed; only the loading view is hidden.
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }
        // The server removal runs first; every device-side command and local deletion below
        // happens only in its success callback.
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                dismissLoading();
                showToast(R.string.common_group_045);
                // Pro lamps are reset over WiCom, or unbound over Bluetooth when a MAC exists; the
                // link is closed one second after the unbind call rather than at once.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    }else {
                        if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                            MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                            mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000);

                        }
                    }
                } else {
                    // Non-pro lamps: type 7 goes through the remote prompt, type 8 deletes its
                    // light belt scene configuration, and others are cleaned up by link kind
                    // (Bluetooth mesh address, sigmesh node plus config upload, or WiCom reset).
                    switch (mDeviceDto.getProductType()) {
                        case 7:
                            PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                            break;
                        case 8:
                            MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                            break;
                        default:
                            if(HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())){
                                GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                                GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                            }else if(HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())){
                                SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                                SigmeshUtils.uploadSigmeshConfig(null);
                            }else if(HomeUtil.isWiCom(mDeviceDto.getConnectModel())){
                                DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                            }
                            break;
                    }
                }
                // Local state is dropped for every device type: cached local data, the default RGB
                // list flag set to false, and both database records keyed by the device code.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // This event carries only the device code, unlike the guest path, which also
                // passes the serial number.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                AppManager.getAppManager().finishActivity(StripeLightProActivity.class);
                onBackPressed();
            }

            @Override
            public void fail(int code) {
                // On failure nothing local is touched; the device stays listed and the code is
                // toasted.
                LogUtil.e("removeRequest--code = " + code);
                dismissLoading();
                ToastUtils.showToast(mContext, code);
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
        if (!event.isUpgradeState() || deviceInfo == null) return;
        if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
            for (DevicelistInfo.DeviceInfo item : mGroupDeviceList) {
                if (item.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        switch (event.baseRespMode.cmdResponse){
            case "21":
                CMD_SET_COEXIST_ECHO opcodeResp = (CMD_SET_COEXIST_ECHO) event.baseRespMode;
                // On result 0 the loading ends with the opposite of the switch's current state, so
                // a switch showing on ends as off; other results leave it loading.
                if(opcodeResp.result == 0){
                    if(coexistSwitch.getButtonState()){
                        coexistSwitch.setLoadingComplete(false);
                    }else {
                        coexistSwitch.setLoadingComplete(true);
                    }
                }
                break;
            case "23":
                CMD_GET_COEXIST_ECHO opcodeResps = (CMD_GET_COEXIST_ECHO) event.baseRespMode;
                // A coexist value of 1 ends loading with true, and any other value with false, so
                // the switch follows the lamp.
                if(opcodeResps.coexist == 1){
                    coexistSwitch.setLoadingComplete(true);
                }else {
                    coexistSwitch.setLoadingComplete(false);
                }
                break;
            case "F7":
                // Unsuccessful echoes are dropped before the cast. Action 2 moves the seek bar to
                // the reported value; action 0 toasts and posts the bar's current progress to
                // other subscribers.
                if (!event.baseRespMode.isSuccess) return;
                    CMD_RHYTHM_SENSITIV_ECHO rhythm = (CMD_RHYTHM_SENSITIV_ECHO) event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------"+rhythm.toString());
                if(rhythm.action == 2){
                    indicatorSeekbarSpeed.setProgress(rhythm.value);
                }else if(rhythm.action == 0){
                    showToast(R.string.common_mix_122);
                    EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        String device_name = data.getStringExtra("device_name");
        if (TextUtils.isEmpty(device_name)) return;
        mDeviceDto.setDeviceName(device_name);
        tvDeviceName.setText(device_name);
    }

    /**
     * Returns 0, 1 or 2. It is 0 offline, without a stored record, for customized code "7", or
     * when neither pair matches. Page codes are split on commas; "3" and "4" with mirage support
     * give 1, and "3" and "2" with it give 2. The 1 check runs first, so "2,3,4" gives 1.
     */
    public int isFourOrFive(){
        if(!NetUtils.isNetworkConnected() || commonLightInfo == null){
            return 0;
        }
        // Needs commonLightInfo to have a page code string; this is read only when the network is
        // connected and stored light info exists.
        List<String> colorPageCode = Arrays.asList(commonLightInfo.getColorfulPageCode().split(","));
        String one = String.valueOf(1);
        String two = String.valueOf(2);
        String three = String.valueOf(3);
        String four = String.valueOf(4);
        if(mDeviceDto.getCustomizedCode().equals("7"))
            return 0;
        if(colorPageCode.contains(three) && colorPageCode.contains(four) && commonLightInfo.getIsSupportMirage())
            return 1;
        if(colorPageCode.contains(three) && colorPageCode.contains(two) && commonLightInfo.getIsSupportMirage())
            return 2;
        return 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Removes the pending Wi-Fi timeout and dismisses and destroys the delete popup so neither
     * outlives the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mReadTimeoutRunnable);
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }

}
