/*
 * Drives the settings screen for a single mesh light or a light group. After the current device is
 * read from the application, the rows to show are chosen from its product type, series category,
 * connection model and customized code. Each row opens a sub-screen, starts firmware or Wi-Fi
 * queries, or removes the device. Firmware info arrives either as one Sigmesh event or as three
 * gateway chunks gathered in order through mReadCode; the result feeds one of two
 * checkFirmwareUpdate overloads, which toggle the update hint icon. Removal may first clear panel
 * relations, then deletes the device on the server, wipes local caches and closes open device
 * screens.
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
import cn.welnovel.lhzm.enums.PanelType;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.event.SetRhythmSensitivEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.products.panel_switch.xinchip.activity.PanelSwitchXinchipActivity;
import cn.welnovel.lhzm.ui.activity.home.DeviceRenameActivity;
import cn.welnovel.lhzm.ui.activity.home.MeshFirmwareUpdateActivity;
import cn.welnovel.lhzm.ui.activity.main.GuideTouristRegisterActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.ConfigWifiListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.GroupMirageSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.HZCustomizedActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MirageSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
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

public class MeshLightSetActivity extends BaseActivity {
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;             //远程设置
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    //是否升级
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    /**
     * Releasing the seekbar sends its progress as the music-rhythm sensitivity; device echoes that
     * carry a value move it back to what the lamp reports.
     */
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. It
     * carries both the delayed firmware query and the Wi-Fi timeout, and onDestroy removes both.
     */
    private Handler mHandler = new Handler();
    /**
     * Posted 6000 ms after the Wi-Fi config row is tapped. onDeviceConfigEvent clears every
     * handler callback before this can run, so it only fires when no Wi-Fi event arrives in time.
     */
    private final Runnable mWifiTimeoutRunnable = () -> {
        dismissLoading();
        showToast(R.string.common_mix_137);
    };
    /**
     * These three fields hold the three raw chunks of the gateway device-info reply, stored by
     * onStatusNotify; getDeviceMeshInfo resets them to null before each new query.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;
    /**
     * The timeout in milliseconds passed to showLoading while firmware info is being read.
     */
    private final static int READ_TIME_OUT = 6000;
    /**
     * Chunk index (0, 1 or 2) expected next in the gateway read; it is also sent with each request
     * so the gateway returns that chunk.
     */
    private int mReadCode;
    /**
     * The device actually queried for firmware: the device itself, or an online member for a
     * group. It stays null when no member qualifies.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Comes from the caller's bundle and only sets the hint icon's first state; later checks
     * overwrite the icon.
     */
    private boolean isNewFirmwareVersion;
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private PopupWindowDialog dialog;
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    /**
     * When true, the guide overlay is shown and isCannotClick blocks every row except
     * tv_guide_next.
     */
    public boolean isGuide;
    /**
     * Set in initInfo for product type 7 and for non-common panels (type 17). It routes removal
     * through getDeviceRelated, and it lets the upgrade row proceed without firmware info.
     */
    private boolean isLPWDevice = false;
    /**
     * True only from the moment the delayed query starts until the third chunk arrives;
     * meshLightDeviceInfo ignores gateway events outside that window.
     */
    private boolean isQueryDeviceInfo;
    /**
     * Set when the Wi-Fi config row is tapped and cleared by the first matching Wi-Fi event, so
     * Wi-Fi events this screen did not ask for are dropped.
     */
    private boolean isOpCofingAction;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // When no list was passed this stays null, and getQueryDeviceInfo then looks up an online
        // member by the small group code.
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        // When firmware info is passed in, initInfo skips the device query altogether.
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter MeshLightSetActivity class");
        setTitle(R.string.safe029);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is set up: no row rules, no query and no delete popup,
        // so dialog stays null and the remove row does nothing.
        if (mDeviceDto == null) return;
        initView();
        initInfo();
        initDeletePopupWindow();
    }

    private void initView() {
        // Hidden first; only the Wi-Com block below shows it again, and only for lamps that are
        // neither remotes nor panels.
        rlRemote.setVisibility(View.GONE);
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        // Groups cannot be removed from this screen, so the remove row is shown only for single
        // devices.
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);

        // The listed product-type codes, plus pro lamps, get the power-state row and the group
        // row. The group row's label depends on whether this is a group.
        if (mDeviceDto.getProductType() == 4 || mDeviceDto.getProductType() == 21 ||
                mDeviceDto.getProductType() == 19 || mDeviceDto.getProductType() == 2 ||
                mDeviceDto.getProductType() == 8 || mDeviceDto.getProductType() == 20 ||
                mDeviceDto.getProductType() == 9 || mDeviceDto.getProductType() == 18||
                mDeviceDto.getProductType() == 11|| HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
        ) {
            powerState.setVisibility(View.VISIBLE);
            tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
            groupManage.setVisibility(View.VISIBLE);
        }

        // Induction lamps get the group row but not the power-state row.
        if (HomeUtil.isInductionLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())){
            tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
            groupManage.setVisibility(View.VISIBLE);
        }

        // The season row is shown only for product type 16.
        if (mDeviceDto.getProductType() == 16) seasonSwitch.setVisibility(View.VISIBLE);

        // The blocks below run in order, and a later block overrides an earlier one. For pro
        // lamps, the update, configuration-guide and Wi-Fi rows are hidden. Customized code "1"
        // then also hides the mirage, guide and group rows, even if they were shown above.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            llDeviceUpdateBtn.setVisibility(View.GONE);
            mLlConfigurationGuide.setVisibility(View.GONE);
            comfigWifiBut.setVisibility(View.GONE);
            if (mDeviceDto.getCustomizedCode().equals("1")) {
                mirageSet.setVisibility(View.GONE);
                noviceGuidance.setVisibility(View.GONE);
                groupManage.setVisibility(View.GONE);
            } else {
                if (HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    mirageSet.setVisibility(View.VISIBLE);
                    // The novice guide is offered only for single mirage belts whose customized
                    // code is not "3".
                    if (!mDeviceDto.isGroup() && !mDeviceDto.getCustomizedCode().equals("3")) {
                        noviceGuidance.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Runs after the pro-lamp block, so a pro lamp that is also a Wi-Com lamp ends with the
        // update row and the configuration guide visible again. The Wi-Fi config row is added only
        // for single devices.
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

        if (HomeUtil.isSigmeshLamp(mDeviceDto.getConnectModel())) {
            mLlConfigurationGuide.setVisibility(View.GONE);
            llDeviceUpdateBtn.setVisibility(View.VISIBLE);
        }

        // Hides the configuration guide again for Sigmesh-Wi-Fi and Wi-Com connection models,
        // whatever the earlier blocks set.
        if (HomeUtil.isSigmeshWifiLamp(mDeviceDto.getConnectModel()) ||
                HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            mLlConfigurationGuide.setVisibility(View.GONE);
        }

        // Guide mode hides the mirage label and arrow behind the overlay; tapping tv_guide_next
        // restores them.
        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }
        if (SmartPanelUtil.getType(mDeviceDto) == PanelType.XINCHIP) {
            mLlConfigurationGuide.setVisibility(View.GONE);
        }
        if (HomeUtil.isInductionLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())){
            mLlConfigurationGuide.setVisibility(View.GONE);
        }

        showMusicRhythmUI();
    }

    /**
     * Wires the music-rhythm row. Where a lamp supports it, the seekbar listener is attached and
     * the current sensitivity is requested; the value comes back through the echo handlers at the
     * end of the class.
     */
    private void showMusicRhythmUI() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
            } else {
                CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // Without a stored version record the method returns early: no listener is
                // attached, and the row keeps its layout visibility.
                if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) return;
                int versionCode = Integer.parseInt(commonLightInfo.getDeviceVersion().replace(".", "").replace("v", "").replace("V", ""));
                // Series 25 needs at least 1028 and series 27 at least 1033. For example, version
                // 1030 passes for series 25 but hides the row for series 27.
                if (
                        (mDeviceDto.getSeriesCategory() == 25 && versionCode >= 1028) ||
                        ((mDeviceDto.getSeriesCategory() == 27 && versionCode >= 1033))
                ) {
                    indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                    MiniLightBeltClient.getInstance().getMusicSensitiv();
                }else rlMusicRhythm.setVisibility(View.GONE);
            }
        } else {
            // For non-pro lamps, only Wi-Com down lights get the listener and a sensitivity
            // request; the row is otherwise left as the layout sets it.
            if (HomeUtil.isDownLight(mDeviceDto.getProductType())) {
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                    DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
                }
            }
        }
    }

    private void initInfo() {
        // Decides whether to query firmware info. Type 7 and non-common panels are only marked as
        // isLPWDevice. A common panel has no break, so it falls through into default.
        switch (mDeviceDto.getProductType()) {
            case 7:
                isLPWDevice = true;
                break;
            case 17:    //面板
                if (!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                    isLPWDevice = true;
                    return;
                }
            default:
                // The config-details row appears only for devices that can be bound to a remote or
                // a panel.
                if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
                    configDetailsBtn.setVisibility(View.VISIBLE);
                }
                if (mMeshLightDeviceInfo != null) return;
                // Pro lamps that are not Wi-Com lamps are never queried here.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) &&
                        !HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) return;
                // For Bluetooth-addressed lamps, the panel client's queue is cleared and the query
                // waits 3000 ms; all other lamps are queried at once.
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
     * Shows loading with the 6000 ms timeout, then posts the query runnable. The upgrade row also
     * calls this when firmware info is still missing.
     */
    private void delayedGetFirmwareData(long delayTime) {
        showLoading(READ_TIME_OUT);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, delayTime);
    }

    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            // Sets the flag before the request, so that meshLightDeviceInfo accepts the replies.
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };

    /**
     * For a group with a passed list, picks the first member whose device or gateway is online. If
     * no member is online, the previous value is kept, which is null on the first run. Without a
     * list, MeshLightUtils picks the member; a single device queries itself.
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo() {
        if (mDeviceDto.isGroup()) {
            if (this.mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo dto : this.mGroupDeviceList) {
                    if (dto.isDeviceOnLine() || dto.isGatewayOnLine()) {
                        mQueryDeviceInfo = dto;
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
        // Delete starts removeDevice; cancel only closes the popup.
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


    @OnClick({R.id.rl_remote, R.id.group_manage, R.id.mirage_set, R.id.novice_guidance, R.id.power_state,
            R.id.season_switch, R.id.remove_device_btn, R.id.ll_device_update_btn,R.id.config_details_btn,
            R.id.tv_guide_next, R.id.comfig_wifi_but, R.id.ll_configuration_guide,R.id.rl_device_info_btn,
            R.id.rl_device_name_btn})
    public void onViewClicked(View v) {
        // While the guide overlay is up, every click except the guide's next button is swallowed.
        if (isCannotClick(v)) return;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.config_details_btn:
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.group_manage:
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    // A single device opens the create-group screen with request code 102.
                    MeshLightCreateGroupOrAddDeviceActivity
                            .startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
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
            case R.id.novice_guidance:
                // Result code 4 tells the caller to start the novice guide once this screen
                // closes.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.power_state:
                // Pro lamps go to the Sigmesh power screen when they are Wi-Com, otherwise to the
                // mini belt screen. Non-pro lamps go to the Sigmesh screen for Sigmesh,
                // Sigmesh-Wi-Fi or Wi-Com models, and to the common screen for all others.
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
            case R.id.season_switch:
                // Passes the queried device's mesh address parsed as an int, for example "12"
                // gives 12. It passes 0 when no device was queried.
                SeasonSwitchActivity.startActivity(this, mDeviceDto,
                        mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.remove_device_btn:
                if (dialog != null) dialog.showPop(v);
                break;
            case R.id.tv_guide_next:
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                // Leaves the overlay and opens the mirage screen carrying the guide flag, so that
                // screen can continue the guided flow.
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            case R.id.ll_device_update_btn:
                if (mDeviceDto != null) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, DeviceUpgradeListActivity.class);
                    } else {
                        // A non-LPW single device without firmware info cannot upgrade yet: a
                        // toast is shown, the query is re-run and the method returns, so the user
                        // must tap again after the reply arrives.
                        if (!isLPWDevice && mMeshLightDeviceInfo == null) {
                            showToast(R.string.common_mix_337);
                            delayedGetFirmwareData(0);
                            return;
                        }
                        // The HomeUtil check is separate from the isLPWDevice field. Firmware info
                        // is added to the bundle only when it is known, and the same holds for the
                        // version and mesh id in the else branch.
                        if (HomeUtil.isLPWDevice(mDeviceDto)) {
                            bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                            if (mMeshLightDeviceInfo != null)
                                bundle.putSerializable("bundle_key_firmware_info", mMeshLightDeviceInfo);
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
            case R.id.comfig_wifi_but:
                // Marks the request as made here, shows loading, arms the 6000 ms timeout, then
                // asks the lamp for its stored Wi-Fi list by MAC.
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(mWifiTimeoutRunnable, 6000);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.ll_configuration_guide:
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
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
            case R.id.rl_device_name_btn:
                // Guests are sent to registration instead of renaming.
                if (!HomeUtil.isLogin()) {
                    startActivity(bundle, GuideTouristRegisterActivity.class);
                    return;
                }
                if (mDeviceDto.isGroup()) {
                    // Groups are renamed as a room entry built from the group's name, small group
                    // code and room code. Single devices use the rename screen with request code
                    // 1, whose result arrives in onActivityResult.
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
            case R.id.rl_remote:
                if(mDeviceDto.isGroup()){
                    startActivity(bundle,RemoteSettingListActivity.class);
                }else{
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Ignores Wi-Fi events that this screen did not request, or that arrive while it is not in
        // front; the flag is cleared so only one event is handled.
        if (!isOpCofingAction || !isFront) return;
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        // Clears every pending callback on mHandler: the Wi-Fi timeout and any firmware query that
        // has not run yet.
        mHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
        Bundle bundle = new Bundle();
        // A null or empty SSID list opens the Wi-Fi setup screen at index 0 for a Wi-Com device;
        // any saved entries open the list screen instead.
        if (ssidPaw == null || ssidPaw.isEmpty()) {
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
        } else startActivity(null, ConfigWifiListActivity.class);
    }

    public boolean isCannotClick(View v) {
        return llProGuidePage.getVisibility() == View.VISIBLE && v.getId() != R.id.tv_guide_next;
    }

    /**
     * Removal path. Type 7 and LPW panels first fetch related info so that panel bindings can be
     * removed. Wi-Com common panels clear their panel-switch data first, and everything else goes
     * straight to the server request.
     */
    private void removeDevice() {
        showLoading();
        switch (mDeviceDto.getProductType()) {
            case 7:
                getDeviceRelated();
                break;
            case 17:    //面板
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

    private void getDeviceRelated() {
        mDeviceApi.getDeviceRelated(mDeviceDto.getDeviceCode()).enqueue(new CallBack<DeviceRelatedInfo>() {
            @Override
            public void success(DeviceRelatedInfo response) {
                Logger.d("--response = " + response);
                // Panel relations are removed before the server delete, and the delete runs only
                // after the related-info call succeeds.
                SmartPanelUtil.removeDeviceToPanelRelated(response, mDeviceDto);
                removeRequest();
            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
                // A failure after the screen started finishing is dropped without touching the UI.
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        // Without a selected family room the request is not sent; loading is hidden and nothing
        // else happens.
        if (MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                dismissLoading();
                showToast(R.string.common_group_045);

                // Once the server delete succeeds, the device itself is reset or unbound according
                // to its type. Pro Wi-Com lamps are reset by MAC, and other pro lamps are unbound
                // only when a MAC exists.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    } else {
                        if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                            MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                            // The Bluetooth connection is closed 1000 ms later, so the close runs
                            // after the unbind call instead of together with it.
                            mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000);
                        }
                    }
                } else if (mDeviceDto.getProductType() == 7) {
                    // Type 7 and type 8 take their own cleanup paths; the remaining types are
                    // handled by connection model below.
                    PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                            true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (mDeviceDto.getProductType() == 8) {
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                } else {
                    if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                        //先删除灯带配置信息，再从mesh中剔除灯带
                        GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                        GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                        // The Sigmesh node is deleted first, then the Sigmesh configuration is
                        // uploaded with null.
                        SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                        SigmeshUtils.uploadSigmeshConfig(null);
                    } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    }
                }
                // The cleanup below runs for every type: the cached date entry, the RGB-list flag
                // (set to false), the common-light and sync rows, and a RemoveDeviceEvent for
                // other screens.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                //移除Activity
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
                AppManager.getAppManager().finishActivity(HZCustomizedActivity.class);
                AppManager.getAppManager().finishActivity(PanelSwitchXinchipActivity.class);
                // onBackPressed also finishes this screen through AppManager.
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

    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo dto) {
        // Sigmesh lamps get their node set, then are asked directly for info; onLightEvent handles
        // the SigmeshLightDeviceInfoEvent that follows. Wi-Com lamps go through the mini belt
        // client. Every other lamp starts the three-chunk gateway read at chunk 0.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().getDeviceInfo(true);
        } else if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            MiniLightBeltClient.getInstance().getDeviceInfo();
        } else {
            // A null dto, meaning no online group member, sends no gateway request at all.
            if (dto == null) return;
            info_1 = null;
            info_2 = null;
            info_3 = null;
            mReadCode = 0;
            GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(dto.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        // Firmware info here is built from the event's version and serial number only. The
        // single-argument update check then uses the current device's code.
        dismissLoading();
        LogUtil.e("------SigmeshLightDeviceInfoEvent----" + event.param.toString());
        mMeshLightDeviceInfo = new MeshLightDeviceInfo(null, event.param.ver, event.param.sn);
        checkFirmwareUpdate(event.param.ver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        dismissLoading();
        // Loading is hidden even for an event that is then ignored for being off-screen or outside
        // the query window.
        if (event == null || !isFront || !isQueryDeviceInfo) return;
        onStatusNotify(event.getDeviceInfo());
    }

    /**
     * Gateway read state machine. Chunk 0 is stored and chunk 1 requested; chunk 1 is stored and
     * chunk 2 requested; chunk 2 ends the query. Each request reuses mQueryDeviceInfo's mesh
     * address. For any other mReadCode the method does nothing.
     */
    public void onStatusNotify(byte[] meshRespMode) {
        switch (mReadCode) {
            case 0:
                info_1 = meshRespMode;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = meshRespMode;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 2:
                dismissLoading();
                isQueryDeviceInfo = false;
                info_3 = meshRespMode;
                // The reply is parsed only when all three chunks are non-null. Otherwise the query
                // still ends, but firmware info is left unchanged.
                if (info_1 != null && info_2 != null && meshRespMode != null) {
                    mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, meshRespMode);
                    if (mMeshLightDeviceInfo != null)
                        checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                }
                break;
        }
    }

    private void checkFirmwareUpdate(String ver, String num) {
        // Needs a queried device with a code. For groups this checks the chosen online member, not
        // the group entry.
        if (mQueryDeviceInfo == null || TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode()))
            return;
        Logger.e("=version==" + ver + ", firmwareNum = " + num);
        mDeviceApi.firmwareUpdate(MeshLightUtils.packageFirmwareVersion(ver),
                mQueryDeviceInfo.getDeviceCode(), num).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo response) {
                // The hint icon is shown exactly when the server returns version info. A null
                // response or a failure hides it.
                if (response == null || response.getVersionInfo() == null) {
                    hintUpdateImg.setVisibility(View.GONE);
                } else {
                    Logger.d("checkFirmwareUpdate---versionInfoBean = "
                            + response.getVersionInfo());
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

    private void checkFirmwareUpdate(String ver) {
        // Sends the user code, the version converted by MeshLightUtils and the current device's
        // code; isNeedUpgrade alone decides the icon.
        Http.http.createApi(RequestApi.class).checkFirmwareUpdate(
                Http.getUserCode(),
                MeshLightUtils.getRequestFirmwareVersion(ver),
                mDeviceDto.getDeviceCode()
        ).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo response) {
                boolean isNeedUpdate = response.isNeedUpgrade();
                hintUpdateImg.setVisibility(isNeedUpdate ? View.VISIBLE : View.GONE);
            }

            @Override
            public void fail(int code) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // An empty name is ignored, so a blank rename never clears the label.
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (event.isUpgradeState() && deviceInfo != null) {
            // For a group, any member's successful upgrade hides the icon at the first code match.
            if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo d : mGroupDeviceList) {
                    if (d.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                        hintUpdateImg.setVisibility(View.GONE);
                        return;
                    }
                }
            } else if (mDeviceDto != null && mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                hintUpdateImg.setVisibility(View.GONE);
                // Dots are removed and "V" is prefixed before storing the version, so "1.0.3" is
                // stored as "V103".
                String ver = event.getVersion().replace(".", "");
                if (mMeshLightDeviceInfo != null)
                    mMeshLightDeviceInfo.setDeviceVersion("V" + ver);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        // Failed responses are dropped. Only "F7" responses are handled, and each is cast to the
        // rhythm-sensitivity echo.
        if (!event.baseRespMode.isSuccess) return;
        switch (event.baseRespMode.cmdResponse){
            case "F7":
                CMD_RHYTHM_SENSITIV_ECHO baseRespMode = (CMD_RHYTHM_SENSITIV_ECHO) event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------"+baseRespMode.toString());
                // Action 2 moves the seekbar to the reported value. Action 0 shows a toast and
                // broadcasts the seekbar's current progress as a SetRhythmSensitivEvent.
                if (baseRespMode.action==2) indicatorSeekbarSpeed.setProgress(baseRespMode.value);
                else if (baseRespMode.action==0) {
                    showToast(R.string.common_mix_122);
                    EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV smvm_mlo_sensitiv = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------"+smvm_mlo_sensitiv.toString());
        // Same handling for Wi-Com lamps, keyed on cmd instead of action: cmd 2 sets the progress,
        // cmd 0 toasts and broadcasts.
        if (smvm_mlo_sensitiv.cmd==2) indicatorSeekbarSpeed.setProgress(smvm_mlo_sensitiv.value);
        else if (smvm_mlo_sensitiv.cmd==0) {
            showToast(R.string.common_mix_122);
            EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
        }
    }


    public OnSeekChangeListener onSeekChangeListener = new OnSeekChangeListener() {
        @Override
        public void onSeeking(SeekParams seekParams) {
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

        }

        // The value is sent only on release, once per drag. For example, dragging to 40 sends 40 a
        // single time, by MAC for Wi-Com lamps and through the mini belt client otherwise.
        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
            } else MiniLightBeltClient.getInstance().setMusicSensitiv(seekBar.getProgress());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result that carries a non-empty "device_name"
        // updates the name.
        if (resultCode != RESULT_OK || data == null) return;
        String deviceNickName = data.getStringExtra("device_name");
        if (!TextUtils.isEmpty(deviceNickName)) {
            mDeviceDto.setDeviceName(deviceNickName);
            tvDeviceName.setText(deviceNickName);
        }
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(MeshLightSetActivity.class);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending runnables are removed so that neither the firmware query nor the Wi-Fi timeout
        // runs after destruction; the popup is then dismissed and destroyed.
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(mWifiTimeoutRunnable);
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_set;
    }
}
