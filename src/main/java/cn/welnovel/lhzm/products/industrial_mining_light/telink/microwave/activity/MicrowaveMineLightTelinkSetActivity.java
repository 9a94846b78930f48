/*
 * Settings screen for the lighting device or group held as the application's current device. Menu
 * rows are shown or hidden from the product type, series category, connect model, group flag and
 * customized code, and for some devices a delayed three-part mesh info read starts through
 * GatewayClient. Replies come back as MeshLightDeviceInfoEvent on the main thread and pass through
 * onStatusNotify, which steps mReadCode from 0 to 2; after the third part the parsed info drives a
 * server firmware check that toggles the update hint. Clicks open sub-screens, and removal runs a
 * server delete followed by local cleanup chosen by device type. While the guide overlay is
 * visible it blocks every click except its next button.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.microwave.activity;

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

public class MicrowaveMineLightTelinkSetActivity extends BaseActivity {

    /**
     * Loading timeout passed to showLoading before each delayed firmware read; the config-WiFi
     * click uses its own literal 6000 ms for its timeout runnable.
     */
    private static final int READ_TIME_OUT = 6000;
    /**
     * Posts the delayed firmware read and the config-WiFi timeout; onDestroy removes both
     * runnables from it.
     */
    private Handler mHandler = new Handler();
    /**
     * MESH设备信息
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    /**
     * 从列表页面跳转到这个页面是把群组设备信息保留下来的
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * 需要查询指令的设备
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    /**
     * 设备信息
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * 是否正在查询MESH设备信息
     */
    private boolean isQueryDeviceInfo;
    /**
     * 删除设备二次确认弹窗
     */
    private PopupWindowDialog dialog;
    /**
     * 是否存在新固件版本
     */
    private boolean isNewFirmwareVersion;
    /**
     * The three reply parts of the mesh device info read, filled in order by onStatusNotify and
     * cleared together by getDeviceMeshInfo before each new read.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;
    /**
     * One API instance per screen, shared by the related-device lookup, the removal request and
     * the firmware check.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Index of the info part being requested, from 0 to 2; getDeviceMeshInfo resets it to 0 and
     * onStatusNotify advances it.
     */
    private int mReadCode;
    /**
     * 是否操作过Config WIFi
     */
    private boolean isOpCofingAction;
    /**
     * 是否是LPW设备
     */
    private boolean isLPWDevice = false;


    /**
     * Taken from the "setting_guide" extra; when true, initView shows the guide overlay and hides
     * the mirage row's text and arrow until the guide's next button is pressed.
     */
    public boolean isGuide;

    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;

    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;

    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    /**
     * Opens the voice box web page built from the current language.
     */
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    /**
     * Guide overlay; isCannotClick checks its visibility to block other rows.
     */
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    /**
     * Music sensitivity slider; showMusicRhythmUI attaches the listener only when it also shows
     * the row.
     */
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Unchecked cast; null when the caller passed no group list, in which case
        // getQueryDeviceInfo falls back to a lookup by small group code.
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        // When the caller already passes parsed device info, initInfo skips the firmware read
        // entirely.
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        // Only the initial state of the update hint; checkFirmwareUpdate and upgradeSuccess can
        // change it later.
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide=bundle.getBoolean("setting_guide",false);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_microwave_minelight_telink_set;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter MeshLightSetActivity class");
        setTitle(R.string.safe029);
        // The device comes from the application, not the bundle; without it the screen stays
        // unfilled and the delete dialog is never created, which the null check on dialog in the
        // click handler covers.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (null == mDeviceDto) {
            return;
        }
        initView();
        initInfo();
        initDeletePopupWindow();
    }

    private void initView() {

        // Hidden by default; only the WiCom branch below shows the remote row again.
        rlRemote.setVisibility(View.GONE);

        tvDeviceName.setText(mDeviceDto.getDeviceName());

        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);

        // Groups cannot be removed from this screen, so the remove row is only for single devices.
        removeDeviceBtn.setVisibility(!mDeviceDto.isGroup() ? View.VISIBLE : View.GONE);
        // The listed product types, plus induction and Pro lamps, get the power-state and
        // group-manage rows; the group-manage label differs for a group and a single device.
        if (mDeviceDto.getProductType() == 4 ||
                mDeviceDto.getProductType() == 21 ||
                mDeviceDto.getProductType() == 19 ||
                mDeviceDto.getProductType() == 2 ||
                mDeviceDto.getProductType() == 8 ||
                mDeviceDto.getProductType() == 20 ||
                mDeviceDto.getProductType() == 9 ||
                mDeviceDto.getProductType() == 18 ||
                mDeviceDto.getProductType() == 11 ||
                HomeUtil.isInductionLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ||
                HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            powerState.setVisibility(View.VISIBLE);
            tvGroupManage.setText(getResources().getString(
                    mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
            groupManage.setVisibility(View.VISIBLE);
        }

        if (mDeviceDto.getProductType() == 16) {
            seasonSwitch.setVisibility(View.VISIBLE);
        }
        LKLog.debug("the product type is " + mDeviceDto.getProductType() + " | the series category is " + mDeviceDto.getSeriesCategory());
        // Pro lamps hide the update, configuration guide and WiFi rows; the later WiCom branch can
        // show the update and WiFi rows again, so the order of these two blocks matters.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            LKLog.debug("come here 1 of layer");
            llDeviceUpdateBtn.setVisibility(View.GONE);
            mLlConfigurationGuide.setVisibility(View.GONE);
            comfigWifiBut.setVisibility(View.GONE);
            // Customized code "1" also hides group manage, overriding the visibility set in the
            // product-type block above.
            if(mDeviceDto.getCustomizedCode().equals("1")){
                mirageSet.setVisibility(View.GONE);
                noviceGuidance.setVisibility(View.GONE);
                groupManage.setVisibility(View.GONE);
            }else {
                if (HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    mirageSet.setVisibility(View.VISIBLE);
                    // The novice guide row appears only for a single mirage belt whose customized
                    // code is not "3".
                    if(!mDeviceDto.isGroup()&&!mDeviceDto.getCustomizedCode().equals("3")) {
                        noviceGuidance.setVisibility(View.VISIBLE);
                    }
                }
               

            }

        }

        // Runs after the Pro branch, so a Pro lamp on WiCom ends with the update row visible; the
        // remote row needs a device that is neither a remote nor a panel, and the WiFi row also
        // needs a single device.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            LKLog.debug("come here 2 of layer");
            llDeviceUpdateBtn.setVisibility(View.VISIBLE);
            if (!HomeUtil.isRemote(mDeviceDto.getProductType()) && !HomeUtil.isPanel(mDeviceDto.getProductType())) {
                rlRemote.setVisibility(View.VISIBLE);
                if (!mDeviceDto.isGroup()){
                    comfigWifiBut.setVisibility(View.VISIBLE);
                }
            }
        }

        // Guide mode: the overlay covers the screen and the mirage row's label and arrow stay
        // hidden until tv_guide_next restores them.
        if (isGuide){
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }

        // Runs last so its visibility choice for the rhythm row is final.
        showMusicRhythmUI();
    }


    //是否显示律动选项
    private void showMusicRhythmUI(){
        // Pro lamps on WiCom query the current sensitivity over WiCom by MAC; other Pro lamps
        // depend on the firmware version cached in the local database.
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                rlMusicRhythm.setVisibility(View.VISIBLE);
                indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
            } else {
                // With no cached row or an empty version the method returns, leaving the rhythm
                // row as the layout set it.
                CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) {
                    return;
                }
                int deviceVersion = Integer.parseInt(commonLightInfo.getDeviceVersion().replace(".", "").replace("v", "").replace("V", ""));
                if ((mDeviceDto.getSeriesCategory() == 25 && deviceVersion >= 1028) || (mDeviceDto.getSeriesCategory() == 27 && deviceVersion >= 1033)) {
                    rlMusicRhythm.setVisibility(View.VISIBLE);
                    indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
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


    private void initInfo() {
        // Types 7 and 17 decide the LPW flag; every other type, and common panels through the
        // fall-through, reach the default branch that may start the firmware read.
        switch (mDeviceDto.getProductType()) {
            case 7:
                isLPWDevice = true;
                break;
            case 17:
                // A non-common panel is marked LPW and leaves the switch without a read; a common
                // panel falls through to the default branch.
                if (!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
                    isLPWDevice = true;
                    break;
                }
                // common panels are handled like other devices
            default:
                if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {
                    configDetailsBtn.setVisibility(View.VISIBLE);
                }
                // Info passed in by the caller is reused, so no read is sent.
                if (null != mMeshLightDeviceInfo) {
                    return;
                }
                // Pro lamps not on WiCom skip the mesh read; their version comes from the database
                // in showMusicRhythmUI.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        return;
                    }
                }
                // Bluetooth lamps clear the panel client's queue and wait 3000 ms before reading;
                // other devices read with no delay, though still through the handler, so after
                // init returns.
                if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                    PanelClient.getInstance().clearQueue();
                    delayedGetFirmwareData(3000);
                    return;
                }
                delayedGetFirmwareData(0);
                break;
        }
    }

    /**
     * Shows loading with the read timeout first, so a reply that never arrives still ends the
     * loading state.
     */
    private void delayedGetFirmwareData(long delayedTime) {
        showLoading(READ_TIME_OUT);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, delayedTime);
    }

    /**
     * Groups use the first member whose device or gateway is online, or the helper lookup by small
     * group code when no list was passed; a single device queries itself. The result is kept in
     * mQueryDeviceInfo for the season switch and the firmware check. If no listed member is
     * online, the field keeps its previous value, null on the first call.
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo() {
        if (mDeviceDto.isGroup()) {
            if (null != mGroupDeviceList) {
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
     * 延时发送查询固件指令
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is set before the query goes out, so the reply event is accepted.
            // onStatusNotify clears it again after the third part, so later replies are ignored.
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };

    /**
     * Fires 6 s after the config-WiFi click to close loading and show the timeout toast.
     */
    private final Runnable mConfigWifiTimeoutRunnable = () -> {
        dismissLoading();
        showToast(R.string.common_mix_137);
    };

    /**
     * Confirming delete runs removeDevice; cancel only closes the popup.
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

    @OnClick({R.id.rl_device_name_btn, R.id.rl_remote, R.id.rl_device_info_btn, R.id.remove_device_btn,
            R.id.ll_device_update_btn, R.id.novice_guidance, R.id.config_details_btn, R.id.power_state,
            R.id.season_switch, R.id.group_manage, R.id.mirage_set, R.id.comfig_wifi_but,R.id.tv_guide_next,
            R.id.ll_configuration_guide})
    public void onViewClicked(View view) {
        // While the guide overlay is visible, every click except the guide's next button is
        // dropped here.
        if(isCannotClick(view)){
            return;
        }
        // A fresh bundle per click, so extras from one row never leak into another screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Leaves guide mode on this screen and opens the mirage settings with the guide flag
            // and device.
            case R.id.tv_guide_next:
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide",isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            // Shows loading, arms the 6 s timeout runnable, then asks the WiCom client for WiFi
            // info by MAC.
            case R.id.comfig_wifi_but:
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(mConfigWifiTimeoutRunnable, 6000);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.mirage_set:
                if (mDeviceDto.isGroup()) {
                    // The group mirage screen receives an empty bundle.
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            case R.id.config_details_btn:
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.power_state:
                // Pro lamps pick the power-state screen by WiCom or not; other lamps use the
                // Sigmesh screen for Sigmesh, Sigmesh-WiFi or WiCom models and the common screen
                // otherwise.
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
                // Passes the queried device's transformed mesh address, or 0 when no device has
                // been queried yet.
                SeasonSwitchActivity.startActivity(this, mDeviceDto, null != mQueryDeviceInfo ? MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.rl_device_name_btn:
                // A group is renamed as a room entry built from its small group code and room code
                // at grade 3; a single device opens the rename screen for a result with request
                // code 1, which onActivityResult handles.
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
            case R.id.rl_remote:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;
            case R.id.remove_device_btn:
                if (null != dialog) {
                    dialog.showPop(view);
                }
                break;
            case R.id.rl_device_info_btn:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                } else {
                    // Version and serial number are passed only when the device info is already
                    // known.
                    if (null != mMeshLightDeviceInfo) {
                        bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                        bundle.putString("serial_number", mMeshLightDeviceInfo.getSerialNumber());
                    }
                    startActivity(bundle, MeshDeviceInfoActivity.class);
                }
                break;
            case R.id.ll_device_update_btn:
                if (null != mDeviceDto) {
                    if (null != mMeshLightDeviceInfo) {
                        bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                        bundle.putString("device_meshid", mMeshLightDeviceInfo.getDeviceMeshId());
                    }
                    startActivity(bundle, MicrowaveMineLightTelinkNetworkUpgradeActivity.class);
                }
                break;
            case R.id.ll_configuration_guide:
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            case R.id.group_manage:
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    // Passes request code 102 with the device and its code.
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                }
                break;
            case R.id.novice_guidance:
                // Returns result code 4 to the opener, then finishes this screen.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    /**
     * 判断导航
     * @param view
     * @return
     */
    public boolean isCannotClick(View view){
        // Returns true for any view other than tv_guide_next while the overlay is visible, and
        // false whenever the overlay is hidden.
        if(llProGuidePage.getVisibility()==View.VISIBLE){
            if(view.getId()!= R.id.tv_guide_next){
                return true;
            }
        }
        return false;
    }

    /**
     * 删除设备
     */
    private void removeDevice() {
        // Every path below ends in dismissLoading on success or failure, except when the activity
        // is already finishing in getDeviceRelated's failure branch.
        showLoading();
        switch (mDeviceDto.getProductType()) {
            case 7:
                getDeviceRelated();
                break;
            // LPW panels go through the related-board lookup first; common panels on WiCom clear
            // their panel data by MAC before the server removal.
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
     * 查询设备关联的主控板
     */
    private void getDeviceRelated() {
        // On success the device's relation to its panel is removed before the device itself; on
        // failure nothing is removed and the error code is shown.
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
     * 删除设备信息
     */
    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        // Without a current family room no request is sent and only the loading state is closed.
        if (null == MyApplication.getApp().getFamilyRoomInfo()) {
            dismissLoading();
            return;
        }
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                // After the server confirms removal, the device-side reset or unbind runs first,
                // then cached date data, the preference flag, database rows, the removal event,
                // and finally the main device screen and this one are closed.
                dismissLoading();
                showToast(R.string.common_group_045);
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    } else if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                        // For Pro lamps not on WiCom, the unbind is sent and the Bluetooth link is
                        // closed one second later.
                        MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                        mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000);
                    }
                } else {
                    // Non-Pro cleanup by type: type 7 runs the remote prompt, type 8 deletes
                    // light-belt scene config, Bluetooth lamps delete gateway configuration and
                    // mesh entries, Sigmesh lamps delete the node and upload the config, and WiCom
                    // devices are reset.
                    if (mDeviceDto.getProductType() == 7) {
                        PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    } else if (mDeviceDto.getProductType() == 8) {
                        MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                    } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                        GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                        GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                        SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                        SigmeshUtils.uploadSigmeshConfig(null);
                    } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    }
                }
                //删除缓存本地日期数据
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                // Stores false under the per-device default RGB list key, rather than deleting it.
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                // Rows are keyed by the code from getDeviceCodeByDeviceInfo, the same key
                // showMusicRhythmUI reads.
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                // Closes the device's main screen too, so going back does not land on a removed
                // device.
                AppManager.getAppManager().finishActivity(MicrowaveMineLightTelinkActivity.class);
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
     * 获取Mesh信息
     *
     * @param deviceInfo 设备信息
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        // With no device to query the method returns silently, and the loading shown earlier ends
        // only at its timeout.
        if (null == deviceInfo) {
            return;
        }
        // Clearing all parts and the read code keeps parts from an earlier read from mixing with
        // this one.
        info_1 = null;
        info_2 = null;
        info_3 = null;
        mReadCode = 0;
        // Requests part 0; the online flags come from mDeviceDto even when a group member is the
        // target.
        GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(deviceInfo.getMeshAddress()),
                mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * MESH通知的数据
     *
     * @param event 通知数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Loading is closed before any check, so even an ignored event ends it.
        dismissLoading();
        // Events are ignored while the screen is not in front or no read is running.
        if (null == event || !isFront) {
            return;
        }
        if (isQueryDeviceInfo) {
            onStatusNotify(event.getDeviceInfo());
        }
    }


    /**
     * The read code tells which part the reply is. Parts one and two are stored and the next part
     * is requested; the third part clears the query flag. Parsing needs all three parts.
     */
    public void onStatusNotify(byte[] data) {
        dismissLoading();
        // Trace: a read starts at code 0; the first reply fills info_1 and requests part 1, the
        // second fills info_2 and requests part 2, and the third clears the flag, fills info_3 and
        // parses all three.
        switch (mReadCode) {
            case 0:
                info_1 = data;
                mReadCode = 1;
                // Further parts go to mQueryDeviceInfo, which getQueryDeviceInfo set when the read
                // began.
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()),
                        mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = data;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()),
                        mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 2:
                isQueryDeviceInfo = false;
                info_3 = data;
                // Parsing is skipped unless all three parts arrived within the same read.
                if (null == info_1 || null == info_2 || null == info_3) {
                    return;
                }
                mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                if (mMeshLightDeviceInfo != null) {
                    // The mesh ID is sent as the firmware version number along with the device
                    // version.
                    checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                }
                break;
        }
    }

    /**
     * 重新设置升级 Tag
     */
    private void checkFirmwareUpdate(String deviceVersion, String firmwareVersionNumber) {
        // Without a queried device or its device code, the update hint keeps its current state.
        if (mQueryDeviceInfo == null){
            return;
        }
        if (TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode()))
        {
            return;
        }
        Logger.e("=version==" + deviceVersion + ", firmwareNum = " + firmwareVersionNumber);
        // The server is asked with the packaged device version, the device code and the firmware
        // number; a response with version info shows the hint, and an empty response or a failure
        // hides it.
        mDeviceApi.firmwareUpdate(MeshLightUtils.packageFirmwareVersion(deviceVersion),
                mQueryDeviceInfo.getDeviceCode(), firmwareVersionNumber).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo response) {
                if (null == response || null == response.getVersionInfo()) {
                    hintUpdateImg.setVisibility(View.GONE);
                    return;
                }
                Logger.d("checkFirmwareUpdate---versionInfoBean = " + response.getVersionInfo());
                hintUpdateImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void fail(int code) {
                Logger.e("=code==" + code);
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result carrying a non-empty "device_name" updates the cached device and the
        // label; the request code is not checked.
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
     * Only the release of the slider sends a value: WiCom devices get it by MAC, other devices
     * through the mini light belt client, using the raw progress.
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
            if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(),seekBar.getProgress());
            }else{
                MiniLightBeltClient.getInstance().setMusicSensitiv(seekBar.getProgress());
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending read and timeout runnables are removed so they cannot run after the screen is
        // gone.
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(mConfigWifiTimeoutRunnable);
        // Dismisses and then destroys the delete popup when it was created.
        if (null != dialog) {
            dialog.dismiss();
            dialog.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Keeps the cached device name and the label in step with renames made elsewhere.
        if (null != event && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        // Only successful upgrades with a device are handled.
        if (!event.isUpgradeState() || deviceInfo == null) {
            return;
        }

        // For a group, the hint is hidden if the upgraded device is a member of the list that was
        // passed in.
        if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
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
