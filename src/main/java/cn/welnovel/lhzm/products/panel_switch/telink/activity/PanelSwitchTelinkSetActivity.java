/*
 * Shows the settings screen for one panel-switch device or a device group, taken from the app's
 * current device. From here the user can rename the device, open pages for power state, mirage,
 * season, remote, device info and firmware update, start Wi-Fi setup, change music sensitivity and
 * remove the device. Firmware info for gateway-connected devices is read as three blocks, one
 * after another: each MeshLightDeviceInfoEvent stores a block and asks for the next, and after the
 * last block the info is parsed and checked against the server. Removal may first unlink panel
 * relations, then asks the server, then clears per-protocol, cache and database state. Device
 * replies arrive as EventBus events handled on the main thread.
 */
package cn.welnovel.lhzm.products.panel_switch.telink.activity;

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
 * The device comes from MyApplication in init. The bundle supplies the group members, any firmware
 * info already read, the update-available flag and the guide flag.
 */
public class PanelSwitchTelinkSetActivity extends BaseActivity {

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
        ImageView hintUpdateImg;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView((R.id.mirage_set))
    RelativeLayout mirageSet;
    @BindView((R.id.season_switch))
    RelativeLayout seasonSwitch;
    @BindView(R.id.novice_guidance)
        RelativeLayout noviceGuidance;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.config_details_btn)
        RelativeLayout configDetailsBtn;
    @BindView(R.id.comfig_wifi_but)
        RelativeLayout comfigWifiBut;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.tv_mirage_set)
        TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
        ImageView ivMirageNext;
    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;

    /**
     * The device or group this screen edits. If it is null, init returns early, so no views are
     * filled and no delete popup is built.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Main-thread handler for the delayed firmware read, the Wi-Fi timeout and the delayed
     * Bluetooth close. onDeviceConfigEvent removes every pending callback on it.
     */
    private Handler mHandler = new Handler();
    private PopupWindowDialog dialog;
    /**
     * Group members from the bundle. It may be null, and then an online member is looked up by
     * small group code instead.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * True for product type 7, and for type 17 when SmartPanelUtil does not report a common panel.
     * It picks the removal path and lets the firmware page open with no firmware info read.
     */
    private boolean isLPWDevice = false;
    /**
     * Version and serial number, either from the bundle or built from device replies. It is passed
     * to the info and firmware pages.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    /**
     * Set just before a firmware read starts and cleared after the third block.
     * MeshLightDeviceInfoEvent is ignored while it is false.
     */
    private boolean isQueryDeviceInfo;
    /**
     * The device whose mesh address is queried. For a group it is the first online member. Season
     * switch also reads its mesh address.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    private boolean isNewFirmwareVersion;
    /**
     * Milliseconds the loading view is given while firmware info is read.
     */
    private static final int READ_TIME_OUT = 6000;
    /**
     * Which info block is being requested: 0, 1 or 2. onStatusNotify advances it as each reply
     * arrives.
     */
    private int mReadCode;
    /**
     * Raw info blocks from the three reads. They are reset to null before each new read sequence.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;
    /**
     * Passed on to the mirage page when the guide's next button is tapped.
     */
    public boolean isGuide;
    /**
     * True from a Wi-Fi config tap until the first matching reply. It makes onDeviceConfigEvent
     * ignore replies this screen did not ask for.
     */
    private boolean isOpCofingAction;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.showSevenColorful("enter MeshLightSetActivity class");
        setTitle(R.string.safe029);
        if ((mDeviceDto = MyApplication.getApp().getDeviceInfo()) == null) {
            return;
        }
        initView();
        initInfo();
        initDeletePopupWindow();
    }

    /**
     * The remote row is always hidden here. The update badge starts from the bundle flag. Groups
     * get no remove button.
     */
    private void initView() {
        rlRemote.setVisibility(View.GONE);
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
    }

    /**
     * Example: product type 17 whose series category SmartPanelUtil treats as a common panel keeps
     * isLPWDevice false, and so does any type other than 7 or 17.
     */
    private void initInfo() {
        switch (mDeviceDto.getProductType()) {
            case 7:
                isLPWDevice = true;
                break;
            case 17:
                if(!SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())){
                    isLPWDevice = true;
                }
                break;
        }
    }

    /**
     * Shows loading for READ_TIME_OUT, then runs the read after delayTime. The update button calls
     * it with 0.
     */
    private void delayedGetFirmwareData(long delayTime) {
        showLoading(READ_TIME_OUT);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, delayTime);
    }

    /**
     * The flag is set before the request goes out so that its replies are accepted by
     * meshLightDeviceInfo.
     */
    public Runnable delayGetFirmwareDataRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryDeviceInfo = true;
            getDeviceMeshInfo(getQueryDeviceInfo());
        }
    };

    /**
     * For a group with a member list, it picks the first member whose device or gateway is online.
     * If none is online, the field keeps its earlier value, possibly null. Without a list,
     * MeshLightUtils finds an online member by small group code. A single device queries itself.
     * The result is also stored in mQueryDeviceInfo.
     */
    private DevicelistInfo.DeviceInfo getQueryDeviceInfo(){
        if (mDeviceDto.isGroup()) {
            if(mGroupDeviceList != null){
                for (DevicelistInfo.DeviceInfo device : mGroupDeviceList) {
                    if (device.isDeviceOnLine() || device.isGatewayOnLine()) {
                        mQueryDeviceInfo = device;
                        break;
                    }
                }
            }else{
                mQueryDeviceInfo = MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
            }
        } else {
            mQueryDeviceInfo = mDeviceDto;
        }
        return mQueryDeviceInfo;
    }

    /**
     * Delete runs the removal flow; cancel does nothing.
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
     * A single handler serves every row. A fresh bundle is made per click, and some branches start
     * the next page with it still empty.
     */
    @OnClick({R.id.power_state, R.id.mirage_set,R.id.season_switch, R.id.novice_guidance, R.id.remove_device_btn,
            R.id.rl_device_name_btn, R.id.rl_remote,
        R.id.tv_guide_next,R.id.group_manage,R.id.ll_device_update_btn, R.id.config_details_btn,
        R.id.comfig_wifi_but, R.id.ll_configuration_guide, R.id.rl_device_info_btn})
    public void onViewClicked(View view) {
        // While the guide overlay is visible, only the guide's next button reacts.
        if(isCannotClick(view)){
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {

            case R.id.group_manage:
                // Groups go to group management. A single device opens group creation with its own
                // code and request value 102.
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(),102);
                }
                break;
            case R.id.power_state:
                // Pro lamps use the Sigmesh power page over WiCom and the mini light page
                // otherwise. Other lamps use the Sigmesh page for Sigmesh, Sigmesh-Wi-Fi or WiCom,
                // and the common page for the rest.
                if(HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())){
                    if(HomeUtil.isWiCom(mDeviceDto.getConnectModel())){
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    }else {
                        startActivity(null, MiniLightPowerStateActivity.class);
                    }
                }else {
                    if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())
                        || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        startActivity(null, SigmeshLightPowerStateActivity.class);
                    } else {
                        startActivity(null, CommonLightPowerStateActivity.class);
                    }
                }
                break;
            case R.id.mirage_set:
                if(mDeviceDto.isGroup()){
                    startActivity(bundle, GroupMirageSetActivity.class);
                }else{
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            case R.id.ll_configuration_guide:
                // language is inherited from BaseActivity and picks the guide page URL.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            case R.id.novice_guidance:
                // Result code 4 goes back to the caller before this screen closes.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.remove_device_btn:
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;

            case R.id.tv_guide_next:
                // Leaving the guide shows the mirage label and arrow again, hides the overlay and
                // opens mirage setup in guide mode.
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);
                llProGuidePage.setVisibility(View.GONE);
                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            case R.id.rl_remote:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, RemoteSettingListActivity.class);
                } else {
                    startActivity(bundle, RemoteSettingActivity.class);
                }
                break;
            case R.id.rl_device_name_btn:
                // A group is renamed as a room entry at grade 3, with its room code as the parent
                // code. A single device uses DeviceRenameActivity with request code 1, and its
                // result is read in onActivityResult.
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
            case R.id.season_switch:
                // The mesh address is parsed as an int. If no query device has been picked yet, 0
                // is passed.
                SeasonSwitchActivity.startActivity(this, mDeviceDto,
                        mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.rl_device_info_btn:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                } else {
                    // Version and serial are added only when firmware info is known; otherwise the
                    // info page gets an empty bundle.
                    if (mMeshLightDeviceInfo != null) {
                        bundle.putString("device_version", mMeshLightDeviceInfo.getDeviceVersion());
                        bundle.putString("serial_number", mMeshLightDeviceInfo.getSerialNumber());
                    }
                    startActivity(bundle, MeshDeviceInfoActivity.class);
                }
                break;
            case R.id.comfig_wifi_but:
                // The flag, the loading view and a 6-second timeout toast are set before the
                // request is sent. A reply reaching onDeviceConfigEvent cancels the timeout.
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(() -> {
                    dismissLoading();
                    showToast(R.string.common_mix_137);
                }, 6000L);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
            case R.id.ll_device_update_btn:
                if (mDeviceDto != null) {
                    // A non-LPW device with no firmware info starts a read and returns, so the
                    // update page opens only on a later tap after the info has arrived. LPW
                    // devices open the page even without info.
                    if(!isLPWDevice && mMeshLightDeviceInfo == null) {
                        showToast(R.string.common_mix_337);
                        delayedGetFirmwareData(0);
                        return;
                    }
                    bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                    if(mMeshLightDeviceInfo != null){
                        bundle.putSerializable("bundle_key_firmware_info", mMeshLightDeviceInfo);
                    }
                    startActivity(bundle, PanelSwitchTelinkFirmwareUpdateActivity.class);
                }
                break;
            case R.id.config_details_btn:
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        if (!isOpCofingAction || !isFront) {
            return;
        }
        isOpCofingAction = false;
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        // Clears all pending posts on mHandler, including the Wi-Fi timeout.
        mHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPawList = event.smvm_mlo_wifi.ssidPaw;
        Bundle bundle = new Bundle();
        if (ssidPawList == null || ssidPawList.isEmpty()) {
            bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
            bundle.putInt("bundle_key_config_wifi_index", 0);
            startActivity(bundle, CameraConfigureWifiActivity.class);
        } else {
            startActivity(null, ConfigWifiListActivity.class);
        }
    }
    /**
     * True while the guide overlay is shown, for any view except the guide's next button.
     */
    public boolean isCannotClick(View view){
        return llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next;
    }
    /**
     * 删除设备
     */
    private void removeDevice() {
        showLoading();
        switch (mDeviceDto.getProductType()) {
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
     * On success it unlinks the device from its panel relations and then removes it on the server.
     * On failure removal stops, and no toast is shown if the activity is finishing.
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
     * 删除设备
     */
    private void removeRequest() {
        Logger.d("----removeRequest--meshId = " + mDeviceDto.getMeshId());
        if(MyApplication.getApp().getFamilyRoomInfo() == null) {
            dismissLoading();
            return;
        }
        mDeviceApi.removeMeshDevice(Http.getUserCode(), mDeviceDto.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo familyMoudleResultInfo) {

                dismissLoading();
                showToast(R.string.common_group_045);

                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    } else {
                        if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                            MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                            mHandler.postDelayed(() -> BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac()), 1000);
                        }
                    }
                } else if (mDeviceDto.getProductType() == 7) {
                    PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(),
                            MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true,
                            mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (mDeviceDto.getProductType() == 8) {
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {
                    GatewayClient.deleteDeviceConfigure(
                            MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                            mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()),
                            mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
                    SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                    SigmeshUtils.uploadSigmeshConfig(null);
                } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                }
                // This local cleanup runs after any branch: cache entry, RGB-list flag, database
                // rows, a RemoveDeviceEvent, then both the panel screen and this one close.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                AppManager.getAppManager().finishActivity(PanelSwitchTelinkActivity.class);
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
     * Sigmesh devices are queried through SigmeshClient, whose reply comes as
     * SigmeshLightDeviceInfoEvent. WiCom devices go through MiniLightBeltClient. Other devices
     * start the gateway's three-block read at block 0 after clearing earlier blocks. A null query
     * device returns without a request, so only the loading timeout ends the wait.
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceItemInfo) {
        if(HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())){
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().getDeviceInfo(true);
        }else if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            MiniLightBeltClient.getInstance().getDeviceInfo();
        } else {
            if(deviceItemInfo == null){
                return;
            }
            info_1 = null;
            info_2 = null;
            info_3 = null;
            mReadCode = 0;
            GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(deviceItemInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        dismissLoading();
        LogUtil.e("------SigmeshLightDeviceInfoEvent----" + event.param.toString());
        mMeshLightDeviceInfo = new MeshLightDeviceInfo(null, event.param.ver,event.param.sn);
        checkFirmwareUpdate(event.param.ver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        dismissLoading();
        if (event == null || !isFront) {
            return;
        }
        if (isQueryDeviceInfo) {
            onStatusNotify(event.getDeviceInfo());
        }
    }
    /**
     * Trace: the read starts with mReadCode 0. Reply A goes to info_1 and block 1 is requested.
     * Reply B goes to info_2 and block 2 is requested. Reply C goes to info_3, the read ends and
     * all three are parsed. If any block is null, no info is set.
     */
    public void onStatusNotify(byte[] dataBeans) {
        switch (mReadCode) {
            case 0:
                info_1 = dataBeans;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1:
                info_2 = dataBeans;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 2:
                dismissLoading();
                isQueryDeviceInfo = false;
                info_3 = dataBeans;
                if (info_1 == null || info_2 == null || info_3 == null) {
                    return;
                }
                mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                if (mMeshLightDeviceInfo != null) {
                    // The device mesh id is sent as the firmware number for the server check.
                    checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                }
                break;
        }
    }

    /**
     * Uses the queried device's code, and skips the check when there is none. The badge shows only
     * when the server returns version info; an empty reply or a failure hides it.
     */
    private void checkFirmwareUpdate(String deviceVersion, String firmwareNum) {
        if (mQueryDeviceInfo == null || TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode()))
            return;

        Logger.e("=version==" + deviceVersion + ", firmwareNum = " + firmwareNum);
        mDeviceApi.firmwareUpdate(MeshLightUtils.packageFirmwareVersion(deviceVersion), mQueryDeviceInfo.getDeviceCode(), firmwareNum).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo response) {
                if (response == null || response.getVersionInfo() == null) {
                    hintUpdateImg.setVisibility(View.GONE);
                } else {
                    Logger.d("checkFirmwareUpdate---versionInfoBean = " + response.getVersionInfo());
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

    /**
     * Used after Sigmesh info replies. It asks RequestApi with the user code and this device's
     * code, and the badge follows isNeedUpgrade. A failure hides the badge.
     */
    private void checkFirmwareUpdate(String deviceVersion){
        Http.http.createApi(RequestApi.class).checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(deviceVersion), mDeviceDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo response) {
                boolean needUpgrade = response.isNeedUpgrade();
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
        if (!event.isUpgradeState() || deviceInfo == null) {
            return;
        }
        if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
            for (DevicelistInfo.DeviceInfo device : mGroupDeviceList) {
                if (device.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    hintUpdateImg.setVisibility(View.GONE);
                    break;
                }
            }
        }else if(mDeviceDto != null && mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
            hintUpdateImg.setVisibility(View.GONE);
            String dVersion = event.getVersion().replace(".", "");
            // devices without read firmware info (e.g. LPW panels) have no info object to update
            if (mMeshLightDeviceInfo != null) {
                mMeshLightDeviceInfo.setDeviceVersion("V" + dVersion);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if(!event.baseRespMode.isSuccess){
            return;
        }
        switch (event.baseRespMode.cmdResponse){
            case "F7":
                CMD_RHYTHM_SENSITIV_ECHO baseRespMode = (CMD_RHYTHM_SENSITIV_ECHO)event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------" + baseRespMode.toString());
                if(baseRespMode.action == 2){
                    indicatorSeekbarSpeed.setProgress(baseRespMode.value);
                }else if(baseRespMode.action == 0){
                    showToast(R.string.common_mix_122);
                    EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
                }
                break;
        }
    }

    /**
     * The value is sent once when the thumb is released: with the MAC through the down-light
     * client for WiCom lamps, otherwise through MiniLightBeltClient.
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
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), seekBar.getProgress());
            }else {
                MiniLightBeltClient.getInstance().setMusicSensitiv(seekBar.getProgress());
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomCallbackEvent(SMVM_MLO_SENSITIV_Event event) {
        SMVM_MLO_SENSITIV baseRespMode = event.smvm_mlo_sensitiv;
        LogUtil.e("-----onWicomCallbackEvent------" + baseRespMode.toString());
        if(baseRespMode.cmd == 2){
            indicatorSeekbarSpeed.setProgress(baseRespMode.value);
        }else if(baseRespMode.cmd == 0){
            showToast(R.string.common_mix_122);
            EventBus.getDefault().post(new SetRhythmSensitivEvent(indicatorSeekbarSpeed.getProgress()));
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
        super.onBackPressed();
    }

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
        return R.layout.activity_panelswitch_telink_set;
    }
}
