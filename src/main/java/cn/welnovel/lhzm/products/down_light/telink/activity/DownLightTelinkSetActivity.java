/*
 * Settings screen for one light or one room group, built from the device held by MyApplication.
 * init shows or hides rows by product type, series and connect model. For non-LPW devices whose
 * firmware info was not passed in, it schedules a delayed read: a three-packet request through
 * GatewayClient, with each reply arriving as a MeshLightDeviceInfoEvent that advances mReadCode
 * until the packets are parsed and checked against the server for an update. Removal runs from the
 * delete dialog through removeDevice, optionally getDeviceRelated, then removeRequest, which
 * cleans up per transport and locally and posts RemoveDeviceEvent. Handler runnables are cancelled
 * in onDestroy.
 */
package cn.welnovel.lhzm.products.down_light.telink.activity;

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
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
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
import cn.welnovel.lhzm.ui.activity.home.MeshFirmwareUpdateActivity;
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

public class DownLightTelinkSetActivity extends BaseActivity {
    @BindView(R.id.power_state)
    RelativeLayout powerState;


    @BindView(R.id.config_details_btn)
    RelativeLayout configDetailsBtn;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.mirage_set)
    RelativeLayout mirageSet;
    @BindView(R.id.season_switch)
    RelativeLayout seasonSwitch;

    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    /**
     * Update badge: first set from the "upgradable" bundle flag, then overwritten by the server
     * answer in checkFirmwareUpdate, and hidden by a matching FirmwareUpgradeEvent.
     */
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;

    @BindView(R.id.ll_configuration_guide)
    RelativeLayout mLlConfigurationGuide;
    
    /**
     * Guide overlay; while it is visible, isCannotClick blocks every bound click except
     * tv_guide_next.
     */
    @BindView(R.id.ll_pro_guide_page)
    RelativeLayout llProGuidePage;
    @BindView(R.id.tv_mirage_set)
    TextView tvMirageSet;
    @BindView(R.id.iv_mirage_next)
    ImageView ivMirageNext;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.novice_guidance)
    RelativeLayout noviceGuidance;
    @BindView(R.id.comfig_wifi_but)
    RelativeLayout comfigWifiBut;
    @BindView(R.id.rl_remote)
    RelativeLayout rlRemote;
    /**
     * Hidden or shown only by showMusicRhythmUI, which also attaches the seek listener whenever it
     * makes this row visible.
     */
    @BindView(R.id.rl_music_rhythm)
    RelativeLayout rlMusicRhythm;
    @BindView(R.id.indicator_seekbar_speed)
    IndicatorSeekBar indicatorSeekbarSpeed;

    /**
     * Member devices of a group, taken from the bundle; may be null, in which case
     * getQueryDeviceInfo asks MeshLightUtils for an online member instead.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    /**
     * Device or group this screen edits, read from MyApplication in init; every later method
     * dereferences it, so init stops before any setup when it is null.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private PopupWindowDialog dialog;

    /**
     * Index (0, 1 or 2) of the info packet currently awaited in the telink read; reset to 0 in
     * getDeviceMeshInfo and advanced in onStatusNotify.
     */
    private int mReadCode;
    /**
     * The three raw info packets; all must be non-null before MeshUtil.parseDeviceInfo is called.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;
    /**
     * Parsed firmware info, either passed in the bundle or produced by the packet read; when
     * non-null, initInfo skips the automatic read, and the update and info rows pass its version
     * fields on.
     */
    private MeshLightDeviceInfo mMeshLightDeviceInfo;
    private boolean isNewFirmwareVersion;
    /**
     * Device actually queried: the device itself, or a group member found by getQueryDeviceInfo;
     * its mesh address is reused for packets 1 and 2, for the season switch and for the firmware
     * check.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    public boolean isGuide;
    private boolean isOpCofingAction;
    /**
     * Gate for MeshLightDeviceInfoEvent: set just before a read is sent, cleared once the third
     * packet arrives, so replies outside a read are ignored.
     */
    private boolean isQueryDeviceInfo;
    private Handler mHandler = new Handler();
    /**
     * Posted when the Wi-Fi request is sent; after READ_TIME_OUT ms it hides the loading view and
     * shows a toast. onDestroy removes it so it cannot run after the screen is gone.
     */
    private final Runnable wifiTimeoutRunnable = () -> {
        dismissLoading();
        showToast(R.string.common_mix_137);
    };

    /**
     * 6000 ms, used both as the loading timeout for the firmware read and as the Wi-Fi request
     * timeout.
     */
    private static final int READ_TIME_OUT = 1000 * 6;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * True for product type 7, or type 17 when SmartPanelUtil says it is not a common panel; such
     * devices skip the firmware read and unbind panel relations before removal.
     */
    private boolean isLPWDevice = false;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mGroupDeviceList = (ArrayList<DevicelistInfo.DeviceInfo>) bundle.get("group_device_list_info");
        mMeshLightDeviceInfo = (MeshLightDeviceInfo) bundle.getSerializable("upgradable_info");
        isNewFirmwareVersion = bundle.getBoolean("upgradable");
        isGuide = bundle.getBoolean("setting_guide", false);
    }


    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_set;
    }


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
     * Group and device differ here: removal is hidden for groups and the group row gets different
     * text. The season row appears only for product type 16. Guide mode hides the mirage label and
     * arrow and shows the overlay.
     */
    private void initView() {
        rlRemote.setVisibility(View.GONE);
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        hintUpdateImg.setVisibility(isNewFirmwareVersion ? View.VISIBLE : View.GONE);
        removeDeviceBtn.setVisibility(mDeviceDto.isGroup() ? View.GONE : View.VISIBLE);
        powerState.setVisibility(View.VISIBLE);

        tvGroupManage.setText(getResources().getString(mDeviceDto.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
        groupManage.setVisibility(View.VISIBLE);
        if (mDeviceDto.getProductType() == 16) {
            seasonSwitch.setVisibility(View.VISIBLE);
        }

        if (isGuide) {
            tvMirageSet.setVisibility(View.GONE);
            ivMirageNext.setVisibility(View.GONE);
            llProGuidePage.setVisibility(View.VISIBLE);
        }

        showMusicRhythmUI();
    }


    /**
     * Three cases decide the music-rhythm row. A pro lamp on Wi-COM always shows it and asks
     * DownLightWIComClient for the sensitivity. Another pro lamp shows it only if its stored
     * firmware version is high enough for its series. A non-pro down light shows it only on
     * Wi-COM.
     */
    private void showMusicRhythmUI() {
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {  // 是否PRO灯
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                rlMusicRhythm.setVisibility(View.VISIBLE);
                indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
            } else {
                CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // With no stored light info or no version, the method returns and the row keeps
                // its layout default visibility.
                if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getDeviceVersion())) {
                    return;
                }
                int deviceversion = Integer.parseInt(commonLightInfo.getDeviceVersion().replace(".", "").replace("v", "").replace("V", ""));
                if ((mDeviceDto.getSeriesCategory() == 25 && deviceversion >= 1028)
                        || (mDeviceDto.getSeriesCategory() == 27 && deviceversion >= 1033)) {
                    rlMusicRhythm.setVisibility(View.VISIBLE);
                    indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
                    MiniLightBeltClient.getInstance().getMusicSensitiv();
                } else {
                    rlMusicRhythm.setVisibility(View.GONE);
                }
            }
        } else if (HomeUtil.isDownLight(mDeviceDto.getProductType())    // 是否筒灯
                && HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) { // 是否WI-COM灯
            rlMusicRhythm.setVisibility(View.VISIBLE);
            indicatorSeekbarSpeed.setOnSeekChangeListener(onSeekChangeListener);
            DownLightWIComClient.getInstance().getMusicSensitiv(mDeviceDto.getDeviceMac());
        }
    }

    /**
     * LPW devices return before both the config-details row and the firmware read. Other devices
     * show config details when HomeUtil allows binding to a remote or panel. The read is skipped
     * when firmware info came with the bundle; otherwise the PanelClient queue is cleared and the
     * read is scheduled 3000 ms later.
     */
    private void initInfo() {
        if (mDeviceDto.getProductType() == 7) {
            isLPWDevice = true;
            return;
        } else if (mDeviceDto.getProductType() == 17 && !SmartPanelUtil.isCommonPanel(mDeviceDto.getSeriesCategory())) {
            isLPWDevice = true;
            return;
        }

        if (HomeUtil.isCanBoundToRemoteOrPanel(mDeviceDto.getConnectModel(), mDeviceDto.getProductType())) {//显示配置手机
            configDetailsBtn.setVisibility(View.VISIBLE);

        }

        if (mMeshLightDeviceInfo != null) {
            return;
        }
        PanelClient.getInstance().clearQueue();
        delayedGetFirmwareData(3000);
    }

    /**
     * The loading view starts at once, so with the 3000 ms delay from initInfo the spinner covers
     * the wait. The update click calls this with 0 to retry immediately.
     */
    private void delayedGetFirmwareData(long time) {
        showLoading(READ_TIME_OUT);
        mHandler.postDelayed(delayGetFirmwareDataRunnable, time);
    }


    /**
     * The flag is set before the request goes out so the first reply event is not dropped by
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
     * A group picks the first member whose device or gateway is online. If no member is online,
     * mQueryDeviceInfo keeps its previous value, which is null on the first call. A single device
     * queries itself.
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
     * 初始化删除dialog
     */
    private void initDeletePopupWindow() {
        dialog = new PopupWindowDialog(this);
        // Confirming delete starts removeDevice; cancel does nothing here.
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

    @OnClick({R.id.rl_remote, R.id.rl_device_info_btn, R.id.rl_device_name_btn, R.id.mirage_set, R.id.power_state,
            R.id.novice_guidance, R.id.config_details_btn, R.id.season_switch, R.id.group_manage,
            R.id.remove_device_btn, R.id.ll_device_update_btn, R.id.ll_configuration_guide, R.id.tv_guide_next,
            R.id.comfig_wifi_but})
    public void onViewClicked(View view) {
        // Bound clicks are swallowed while the guide overlay is showing; see isCannotClick.
        if (isCannotClick(view)) {
            return;
        }
        // One Bundle is shared by every case. Some cases fill it, some send it empty, and the
        // power-state cases pass null instead.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_device_name_btn:
                // A group is renamed as a room: its small-group code is the room code and its room
                // code is the parent. A single device is renamed for result with request code 1,
                // and the result is read back in onActivityResult.
                if (mDeviceDto.isGroup()) {//rename room
                    FamilyRoomInfo familyRoomInfo = new FamilyRoomInfo();
                    familyRoomInfo.setName(mDeviceDto.getDeviceName());
                    familyRoomInfo.setCode(mDeviceDto.getSmallGroupCode());
                    familyRoomInfo.setUpCode(mDeviceDto.getRoomCode());
                    familyRoomInfo.setGrade(3);
                    bundle.putSerializable("family_room_info", familyRoomInfo);
                    startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                } else {//rename device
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
            case R.id.mirage_set:
                if (mDeviceDto.isGroup()) {
                    startActivity(bundle, GroupMirageSetActivity.class);
                } else {
                    bundle.putSerializable("device_info", mDeviceDto);
                    startActivity(bundle, MirageSetActivity.class);
                }
                break;
            case R.id.power_state:
                // Routing: a pro lamp on Wi-COM and a non-pro lamp on sigmesh or Wi-COM open the
                // sigmesh power-state screen. Other pro lamps open the mini-light screen.
                // Everything else (telink mesh, BLE) opens the common one.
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
                    } else {//mesh(telink non pro),ble
                        startActivity(null, CommonLightPowerStateActivity.class);
                    }
                }
                break;
            case R.id.season_switch:
                // The mesh address string of the queried device is parsed to an int; 0 is passed
                // when no device has been queried yet.
                SeasonSwitchActivity.startActivity(this, mDeviceDto, mQueryDeviceInfo != null ? Integer.parseInt(mQueryDeviceInfo.getMeshAddress()) : 0);
                break;
            case R.id.group_manage:
                if (mDeviceDto.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceDto);
                } else {
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceDto, mDeviceDto.getDeviceCode(), 102);
                }
                break;
            case R.id.config_details_btn:
                startActivity(MeshLightConfigDetailsActivity.class);
                break;
            case R.id.remove_device_btn:
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;

            case R.id.ll_device_update_btn:
                // Groups open the per-member upgrade list. A single non-LPW device without
                // firmware info gets a toast and an immediate re-read instead. LPW devices, as
                // judged by HomeUtil.isLPWDevice, open MeshFirmwareUpdateActivity; the rest open
                // the network upgrade screen with version and mesh ID when known.
                if (mDeviceDto != null) {
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, DownLightTelinkDeviceUpgradeListActivity.class);
                    } else {
                        if (!isLPWDevice && mMeshLightDeviceInfo == null) {
                            showToast(R.string.common_mix_337);
                            delayedGetFirmwareData(0);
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
                            startActivity(bundle, DownLightTelinkNetworkUpgradeActivity.class);
                        }
                    }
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

            case R.id.novice_guidance://跳转新手指导
                // Returns result code 4 to the caller and closes this screen through AppManager.
                setResult(4, new Intent());
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.ll_configuration_guide://跳转配置指导指南
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;

            case R.id.tv_guide_next:
                // Leaving guide mode restores the mirage label and arrow and hides the overlay,
                // which re-enables the other clicks. It then opens MirageSetActivity with the
                // guide flag still set.
                tvMirageSet.setVisibility(View.VISIBLE);
                ivMirageNext.setVisibility(View.VISIBLE);

                llProGuidePage.setVisibility(View.GONE);

                bundle.putBoolean("setting_guide", isGuide);
                bundle.putSerializable("device_info", mDeviceDto);
                startActivity(bundle, MirageSetActivity.class);
                break;
            case R.id.comfig_wifi_but://ask wifi passage

                // Loading starts and the timeout runnable is posted before the request is sent, so
                // the toast appears after 6000 ms unless the runnable is removed.
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(wifiTimeoutRunnable, READ_TIME_OUT);
                DownLightWIComClient.getInstance().getWifi(mDeviceDto.getDeviceMac());
                break;
        }
    }

    /**
     * True only while the guide overlay is visible and the view is anything other than the guide's
     * next button.
     */
    public boolean isCannotClick(View view) {
        return llProGuidePage.getVisibility() == View.VISIBLE && view.getId() != R.id.tv_guide_next;
    }

    /**
     * mesh mqtt ble删除设备
     */
    private void removeDevice() {
        // Product type 7, and type 17 when LPW, first clear panel relations through
        // getDeviceRelated. A non-LPW type 17 on Wi-COM has its panel data cleared locally. Every
        // path ends in removeRequest.
        showLoading();
        if (mDeviceDto.getProductType() == 7) {
            getDeviceRelated();
        } else if (mDeviceDto.getProductType() == 17) {
            if (isLPWDevice) {
                getDeviceRelated();
            } else {
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    PanelSwitchClient.getInstance().clearData(mDeviceDto.getDeviceMac());
                }
                removeRequest();
            }
        } else {
            removeRequest();
        }

    }

    /*删除关联*/
    private void getDeviceRelated() {
        // On success, the fetched relations are passed to SmartPanelUtil to remove this device
        // from panels, then removal continues. On failure, loading is hidden and an error toast
        // shown, unless the activity is already finishing.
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


    private void removeRequest() {
        // The server call is made only when a family room is selected; otherwise loading is just
        // hidden with no message.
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
                // After the server confirms, only the first matching branch runs transport
                // cleanup. For a pro lamp that is not on Wi-COM, the unbind is sent and the
                // Bluetooth link is closed 1000 ms later. Type 7 gets a remote prompt, type 8 has
                // its scene config deleted, BLE and sigmesh nodes are removed from the mesh, and
                // Wi-COM devices are reset.
                if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                        DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                    } else if (!StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                        MiniLightBeltClient.getInstance().unBindDevice(mDeviceDto.getDeviceMac());
                        mHandler.postDelayed(() -> {
                            BluManager.getInstance().closeBlu(mDeviceDto.getDeviceMac());
                        }, 1000);
                    }
                } else if (mDeviceDto.getProductType() == 7) {
                    PromptUtils.removeRemotePrompt(mDeviceDto.getDeviceCode(), MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), true, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (mDeviceDto.getProductType() == 8) {//灯带----删除本地配置模式参数
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceDto.getDeviceCode(), mDeviceApi);
                } else if (HomeUtil.isBluetoothLamp(mDeviceDto.getMeshAddress())) {//ble
                    GatewayClient.deleteDeviceConfigure(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                    GatewayClient.eliminateDeviceMesh(MeshLightUtils.transformMeshAddress(mDeviceDto.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) { //sigmesh
                    SigmeshUtils.deleteNode(mDeviceDto.getSigmeshAddress());
                    SigmeshUtils.uploadSigmeshConfig(null);
                } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {//wi-com
                    DownLightWIComClient.getInstance().reset(mDeviceDto.getDeviceMac());
                }
                // Local cleanup runs for every device type: cached data, the default-RGB
                // preference and both DB tables keyed by the device code.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceDto.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceDto.getDeviceCode(), false);

                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
                // Listeners get RemoveDeviceEvent first. Then the device control screen is
                // finished and this screen closes.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceDto.getDeviceCode()));
                AppManager.getAppManager().finishActivity(DownLightTelinkActivity.class);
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
     * Sigmesh and Wi-COM devices ask their clients for info about the current device and ignore
     * the argument. Only the telink path uses the chosen device, resets the packet state and
     * requests packet 0. With a null device it sends nothing, and isQueryDeviceInfo stays true.
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().getDeviceInfo(true);
        } else if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            MiniLightBeltClient.getInstance().getDeviceInfo();
        } else {//telink mesh
            if (deviceInfo == null) {
                return;
            }
            info_1 = null;
            info_2 = null;
            info_3 = null;
            mReadCode = 0;
            // The address comes from the queried device, which may be a group member, while the
            // online flags passed are those of mDeviceDto.
            GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(deviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        dismissLoading();
        if (event == null) {
            return;
        }
        if (isFront && isQueryDeviceInfo) {
            byte[] byteInfo = event.getDeviceInfo();
            onStatusNotify(byteInfo);
        }
    }

    /**
     * 返回mesh设备信息指令
     *
     * @param byteInfo 返回数据
     */
    public void onStatusNotify(byte[] byteInfo) {
        // Each reply stores the packet for the current index and requests the next one from the
        // same address: 0 leads to 1, and 1 leads to 2. At 2 the read ends, the gate is cleared,
        // and the three packets are parsed. Only a successful parse triggers the server firmware
        // check.
        switch (mReadCode) {
            case 0://读取第一包信息
                info_1 = byteInfo;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 1://读取第二包信息
                info_2 = byteInfo;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(MeshLightUtils.transformMeshAddress(mQueryDeviceInfo.getMeshAddress()), mReadCode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
                break;
            case 2://读取第三包信息
                dismissLoading();
                isQueryDeviceInfo = false;
                info_3 = byteInfo;
                if (info_1 != null && info_2 != null) {
                    if (info_3 != null) {
                        mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                        if (mMeshLightDeviceInfo != null) {
                            checkFirmwareUpdate(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getDeviceMeshId());
                        }
                    }
                }
                break;
        }
    }

    /**
     * 检查固件
     */
    private void checkFirmwareUpdate(String version, String meshId) {
        // Skipped when there is no queried device or it has no code. The version is packed by
        // MeshLightUtils before sending. The badge is shown exactly when the response carries
        // version info, and hidden on any failure.
        if (mQueryDeviceInfo != null && !TextUtils.isEmpty(mQueryDeviceInfo.getDeviceCode())) {
            Logger.e("=version==" + version + ", firmwareNum = " + meshId);
            mDeviceApi.firmwareUpdate(MeshLightUtils.packageFirmwareVersion(version), mQueryDeviceInfo.getDeviceCode(), meshId).enqueue(new CallBack<FirmwareUpdateInfo>() {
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceRenameEvent) {
        // Only a non-empty name replaces the stored and displayed one.
        if (deviceRenameEvent == null) {
            return;
        }
        String deviceName = deviceRenameEvent.getDeviceName();
        if (!TextUtils.isEmpty(deviceName)) {
            mDeviceDto.setDeviceName(deviceName);
            tvDeviceName.setText(deviceName);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (event.isUpgradeState() && deviceInfo != null) {
            if (mDeviceDto.isGroup() && mGroupDeviceList != null) {
                for (DevicelistInfo.DeviceInfo info : mGroupDeviceList) {
                    if (info.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                        hintUpdateImg.setVisibility(View.GONE);
                        return;
                    }
                }
            } else if (mDeviceDto != null) {
                if (mDeviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    hintUpdateImg.setVisibility(View.GONE);
                    String versionStr = event.getVersion();
                    versionStr = versionStr.replace(".", "");
                    if (mMeshLightDeviceInfo != null) {
                        mMeshLightDeviceInfo.setDeviceVersion("V" + versionStr);
                    }
                }
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result carrying a non-empty device_name
        // renames the device.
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
        // Both posted runnables are removed so neither the delayed read nor the Wi-Fi timeout runs
        // after destruction; the delete popup is then dismissed and released.
        mHandler.removeCallbacks(delayGetFirmwareDataRunnable);
        mHandler.removeCallbacks(wifiTimeoutRunnable);
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }

    /**
     * Sensitivity is sent only when the user lifts the finger, not while dragging. Wi-COM lamps
     * get it through DownLightWIComClient with the MAC; all others through MiniLightBeltClient.
     * This is the same split showMusicRhythmUI uses to read the value.
     */
    public OnSeekChangeListener onSeekChangeListener = new OnSeekChangeListener() {

        @Override
        public void onSeeking(SeekParams seekParams) {

        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                DownLightWIComClient.getInstance().setMusicSensitiv(mDeviceDto.getDeviceMac(), indicatorSeekBar.getProgress());
            } else {
                MiniLightBeltClient.getInstance().setMusicSensitiv(indicatorSeekBar.getProgress());
            }
        }
    };

}
