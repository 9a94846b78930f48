/*
 * Runs the control screen for one down light or a group of them, with five bottom tabs, each
 * backed by a fragment that is created on first use and then kept. Start-up reads the device from
 * the application object, sends time-sync and device-info requests, builds the group lookup maps,
 * restores the on/off state from the local cache, and fetches the device's function list, which is
 * written to the database and pushed to the fragments. EventBus handlers first pass each reply
 * through isLegal to drop reports from other lamps, then update the switch state, the offline
 * dialog, the firmware prompt or the Wi-Fi setup prompt. The on/off state is shared by
 * isLightOpen, the brightness on mDeviceDto and the MeshLightUtils cache, and setSwitch keeps all
 * three in step. While music rhythm is running, tab changes, Back and the settings page are held
 * behind a stop-rhythm dialog.
 */
package cn.welnovel.lhzm.products.down_light.wicom.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import selsaria.espressif.wicom.color.SMVM_MLO_WIFI;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_WIFI_Event;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.databinding.ActivityDownlightWicomBindingImpl;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.enums.ProType;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshLightUpgradeEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.products.down_light.wicom.fragment.DownLightWicomColorfulFragment;
import cn.welnovel.lhzm.products.down_light.wicom.fragment.DownLightWicomCountdownFragment;
import cn.welnovel.lhzm.products.down_light.wicom.fragment.DownLightWicomMusicRhythmFragment;
import cn.welnovel.lhzm.products.down_light.wicom.fragment.DownLightWicomScenesFragment;
import cn.welnovel.lhzm.products.down_light.wicom.fragment.DownLightWicomTimerFragment;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.TransactionUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog9;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BindMeshBaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLightWicomActivity extends BindMeshBaseActivity {

    /**
     * Badge that checkFirmwareUpdate shows or hides from the server's answer; switchSetPage reads
     * its visibility to tell the settings page whether an upgrade is available.
     */
    @BindView(R.id.version_update)
    ImageView versionUpdate;

    /**
     * Menu item ids of the bottom navigation; switchPage branches on them and switchTab selects
     * them.
     */
    public static final int COLORFUL = R.id.tab_colorful;
    public static final int RHYTHM = R.id.tab_rhythm;
    public static final int TIMER = R.id.tab_timer;
    public static final int COUNTDOWN = R.id.tab_countdown;
    public static final int SCENE = R.id.tab_scene;
    private static final String TAG = "DownLightWicomActivity";
    /**
     * Rebuilt on every cancelRhythmPrompt call, after any earlier instance has been cancelled.
     */
    public CommonCenterDialog mStopRhythmDialog;
    public ActivityDownlightWicomBindingImpl mBinding;
    /**
     * The device or group this screen controls, taken from MyApplication in init; its brightness
     * and name are changed in place by setSwitch, setSwitchBySeekbar and deviceRenameEvent.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Group members keyed by their parsed sigmesh address; filled only for non-WiCom groups and
     * read by isLegal(int).
     */
    public HashMap<Integer, DevicelistInfo.DeviceInfo> mGroupDeviceMap;
    /**
     * Members of the group; stays null for a single device. checkFirmwareUpdate uses the first
     * entry's device code to stand for the whole group.
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;
    /**
     * Group members keyed by upper-case MAC; filled only for WiCom groups and read by
     * isLegal(String).
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mWicomGroupDeviceMap;
    /**
     * 彩灯颜色信息
     */
    public ColorfulPageStyle mPageStyle;
    /**
     * Every tab fragment stays null until its tab is first shown in switchPage, which is why each
     * caller checks for null before delegating.
     */
    public DownLightWicomColorfulFragment mColorfulFragment;
    public DownLightWicomMusicRhythmFragment mMusicRhythmFragment;
    public DownLightWicomTimerFragment mTimerFragment;
    public DownLightWicomCountdownFragment mCountdownFragment;
    public DownLightWicomScenesFragment mSceneFragment;
    ImageView ic_skinchange;
    /**
     * Fragment currently visible; showAndHidePage hides it on the next switch, and isInRhythm
     * tests whether it is the rhythm page.
     */
    public Fragment lastFragment;
    /**
     * Firmware upgrade dialog. Once it has been built, checkFirmwareUpdate returns before building
     * another, and the field is never cleared, so each activity instance builds at most one.
     */
    private CommonCenterDialog commonCenterDialog;
    public CommonCenterDialog3 mOfflineHelpDialog;
    /**
     * Set after the upgrade dialog is shown; from then on device-info events skip the firmware
     * check, but MeshLightUpgradeEvent still runs it.
     */
    private boolean isPromptedUpgradeTips;
    /**
     * Version and serial number from the last device-info report, handed to the settings page.
     */
    private MeshLightDeviceInfo mDeviceFirmwareInfo;
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * Gate for the offline dialog. Showing the dialog closes it; an online report, or 3000 ms
     * after a cancel, opens it again.
     */
    private boolean isCanShowOfflineHelpDialog = true;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Runs the delayed switch update, the reset of the apply animation and the re-opening of the
     * offline-dialog gate.
     */
    public Handler mHandler = new Handler();
    private String deviceCacheCode;
    /**
     * Local belief about whether the light is on; switchLight sends its inverse, so a stale value
     * sends the wrong command.
     */
    private boolean isLightOpen = true;
    /**
     * Toggled by the skin-change button and saved to SPUtils under a per-device key.
     */
    private boolean isLuminance_controller = true;
    /**
     * Pending callbacks on this handler are cleared whenever a Wi-Fi config reply for this device
     * arrives.
     */
    public Handler mGetHandler = new Handler();
    /**
     * True from onResume to onPause; a Wi-Fi config reply is acted on only while the screen is in
     * front.
     */
    public boolean isFront = true;
    /**
     * Once a Wi-Fi config reply has been handled, onResume stops querying the device again.
     */
    private boolean isConfigWifiPrompted;
    private DevicelistInfo.DeviceInfo groupQueryDevice;
    private CommonCenterDialog9 configWifiCenterDialog;
    /**
     * Set when a Wi-Fi query is sent and cleared by the first matching reply, so later replies are
     * ignored until the next query.
     */
    private boolean isOpCofingAction;
    private ArrayList<SMVM_MLO_WIFI.SSIDPaw> wifiConfigList;

    @Override
    protected int getLayout() {
        return R.layout.activity_downlight_wicom;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initNavigation must come before setSelectedItemId so the selection listener is attached;
        // mDeviceDto is loaded before initView, setDeviceCommand and getGroupDevices because all
        // three read it.
        mBinding = (ActivityDownlightWicomBindingImpl) getDataBinding();
        initNavigation();
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        mBinding.bottomTab.setSelectedItemId(COLORFUL);
        initView();
        setDeviceCommand();
        getGroupDevices();
        getSwitchButton();
        // Both the logged-in and the tourist endpoint deliver their list to resolveFunctionalInfo.
        if (HomeUtil.isLogin()) {
            getDeviceFunctional();
        } else {
            getToristDeviceFunctional();
        }
        initListener();
    }

    private void initView() {
        ic_skinchange = findViewById(R.id.ic_skinchange);
        setTitle(mDeviceDto.getDeviceName());
        MeshLightUtils.showRhythmTab(mDeviceDto, mBinding.bottomTab);
        // WiCom lamp groups take their initial state from the cache keyed by small group code,
        // others from brightness > 0; getSwitchButton runs right after in init and overrides this
        // with the cached state.
        if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())&&mDeviceDto.isGroup()) {
            mBinding.butSwitchLoading.dismissLoading(MeshLightUtils.getDeviceCacheState(mDeviceDto.getSmallGroupCode()));
        }else{
            mBinding.butSwitchLoading.dismissLoading(mDeviceDto.getLightBrightness() > 0);
        }
        if (!mDeviceDto.isDeviceOnLine()) {
            // An offline device gets the help dialog as soon as the screen opens.
            showOfflineHelpDialog(false);
        }
    }

    private void initListener() {
        // Flips the white-light brightness controller style; this assumes the colorful fragment
        // already exists when the button is tapped.
        ic_skinchange.setOnClickListener(v -> {
            isLuminance_controller = !isLuminance_controller;
            mColorfulFragment.whiteLightFragment.switchingBrightnessController(isLuminance_controller);
            SPUtils.getInstance().put("skinchange_luminance_controller" + mDeviceDto.getDeviceCode(), isLuminance_controller);
        });
    }

    private void setDeviceCommand() {
        // Sets the node before the two client requests, neither of which takes a device argument.
        SigmeshUtils.setNode(mDeviceDto);
        //设备校时
        SigmeshClient.getInstance().syncTime();
        //获取设备信息
        SigmeshClient.getInstance().getDeviceInfo(true);
    }

    private void getSwitchButton() {
        // Cache key comes from MeshLightUtils, so group and single devices each use their own
        // entry; setSwitch writes the same key.
        deviceCacheCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        isLightOpen = MeshLightUtils.getDeviceCacheState(deviceCacheCode);
        mBinding.butSwitchLoading.dismissLoading(isLightOpen);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        // On each resume of a WiCom device whose Wi-Fi setup has not yet been handled, the client
        // is set to WiCom type and aimed at this lamp's MAC and main user code before the query.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !isConfigWifiPrompted) {
            MiniLightBeltClient.setLampType(ProType.WICOM);
            MiniLightBeltClient.getInstance().setDst(mDeviceDto.getDeviceMac(), mDeviceDto.getMainUserCode());
            getWifiConfigByDevice();
        }
    }

    private void getWifiConfigByDevice() {
        // Groups never send the query, so isOpCofingAction stays false and onDeviceConfigEvent
        // ignores any reply.
        if (mDeviceDto.isGroup()) {
            return;
        }
        isOpCofingAction = true;
        MiniLightBeltClient.getInstance().getWifi();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        if (!isLegal(event.devAddr)) return;
        mGetHandler.removeCallbacksAndMessages(null);
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
            wifiConfigList = ssidPaw;
            isConfigWifiPrompted = true;
            if (ssidPaw == null || ssidPaw.isEmpty()) {
                showConfigWifiDialog();
            }
        }
    }
    /**
     * Shown at most once per device code for the life of the install, because the Hawk flag is
     * written before the dialog opens; the field check also stops a second dialog within one
     * activity.
     */
    public void showConfigWifiDialog() {
        if (configWifiCenterDialog != null) return;
        boolean isShowedDialog = Hawk.get("isShowedDialog" + mDeviceDto.getDeviceCode(), false);
        if (isShowedDialog) return;
        Hawk.put("isShowedDialog" + mDeviceDto.getDeviceCode(), true);
        configWifiCenterDialog = new CommonCenterDialog9(this, new CommonCenterDialog9.OnClickListener() {
            @Override
            public void onConfirm() {
                // Tourists are sent to the guide page; logged-in users go to the Wi-Fi setup
                // screen with the WiCom target type and index 0.
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(DownLightWicomActivity.this);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                    bundle.putInt("bundle_key_config_wifi_index", 0);
                    startActivity(bundle, CameraConfigureWifiActivity.class);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        configWifiCenterDialog.show();
    }

    private void getGroupDevices() {
        // Which map to fill is decided by the group's connect model, not by each member's;
        // non-WiCom members without a sigmesh address are skipped.
        if (!mDeviceDto.isGroup()) return;
        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        for (DevicelistInfo.DeviceInfo device : mGroupDevices) {
            if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                if (mWicomGroupDeviceMap == null) {
                    mWicomGroupDeviceMap = new HashMap<>();
                }
                mWicomGroupDeviceMap.put(device.getDeviceMac().toUpperCase(), device);
            } else {
                if (StringUtil.isEmpty(device.getSigmeshAddress())) continue;
                if (mGroupDeviceMap == null) mGroupDeviceMap = new HashMap<>();
                try {
                    int address = Integer.parseInt(device.getSigmeshAddress());
                    mGroupDeviceMap.put(address, device);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化菜单
     */
    private void initNavigation() {
        // A null tint list makes the tab icons keep their own colours.
        mBinding.bottomTab.setItemIconTintList(null);
        mBinding.bottomTab.setLabelVisibilityMode(2);
        // The listener's return value decides whether the tapped tab becomes selected; while
        // rhythm runs it returns false and the old tab stays.
        mBinding.bottomTab.setOnItemSelectedListener(item -> isInRhythm(item.getItemId()));
    }

    public void switchTab(int tabId) {
        mBinding.bottomTab.setSelectedItemId(tabId);
    }

    /**
     * A running rhythm turns the tab change into a stop prompt, with mode 2 and the wanted tab
     * passed on so the rhythm fragment can act on it after stopping.
     */
    public boolean isInRhythm(int tabId) {
        if (isInRhythm()) {
            cancelRhythmPrompt(2, tabId);
            return false;
        } else {
            return switchPage(tabId);
        }
    }

    /**
     * The switch button is visible by default and hidden for rhythm, timer and countdown. For
     * example, a first tap on TIMER creates the timer fragment, hides the switch button, shows the
     * add-timing button through showBottomBut and returns true. The menu item is checked here as
     * well, so the bar matches even when this method is called directly.
     */
    public boolean switchPage(int tabId) {
        mBinding.butSwitchLoading.setVisibility(View.VISIBLE);
        SigMeshBaseFragment targetFragment = null;
        switch (tabId) {
            case COLORFUL:
                if (mColorfulFragment == null) {
                    mColorfulFragment = new DownLightWicomColorfulFragment();
                }
                targetFragment = mColorfulFragment;
                mBinding.butSwitchLoading.setVisibility(View.VISIBLE);
                break;
            case RHYTHM:
                if (mMusicRhythmFragment == null) {
                    mMusicRhythmFragment = new DownLightWicomMusicRhythmFragment();
                }
                targetFragment = mMusicRhythmFragment;
                mBinding.butSwitchLoading.setVisibility(View.GONE);
                break;
            case TIMER:
                if (mTimerFragment == null) {
                    mTimerFragment = new DownLightWicomTimerFragment();
                }
                targetFragment = mTimerFragment;
                mBinding.butSwitchLoading.setVisibility(View.GONE);
                break;
            case COUNTDOWN:
                if (mCountdownFragment == null) {
                    mCountdownFragment = new DownLightWicomCountdownFragment();
                }
                targetFragment = mCountdownFragment;
                mBinding.butSwitchLoading.setVisibility(View.GONE);
                break;
            case SCENE:
                if (mSceneFragment == null) {
                    mSceneFragment = new DownLightWicomScenesFragment();
                }
                targetFragment = mSceneFragment;
                mBinding.butSwitchLoading.setVisibility(View.VISIBLE);
                break;
        }
        mBinding.bottomTab.getMenu().findItem(tabId).setChecked(true);
        if (targetFragment != null) {
            showAndHidePage(targetFragment);
            showBottomBut(targetFragment);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides the previous page before showing the new one in flContainer; commitAllowingStateLoss
     * lets a switch go through even after the activity state has been saved.
     */
    public void showAndHidePage(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (lastFragment != null) {
            TransactionUtils.hideFragment(transaction, lastFragment);
        }
        TransactionUtils.showFragment(transaction, fragment, R.id.flContainer);
        transaction.commitAllowingStateLoss();
        lastFragment = fragment;
    }

    /**
     * Add-timing is shown only on the timer page, and the apply button only on the colorful page
     * when that fragment reports it is in colorful mode; every other case hides it.
     */
    private void showBottomBut(Fragment fragment) {
        mBinding.addTiming.setVisibility(fragment instanceof DownLightWicomTimerFragment ? View.VISIBLE : View.GONE);
        boolean isShowApplyBut = false;
        if (fragment instanceof DownLightWicomColorfulFragment) {
            if (mColorfulFragment != null) {
                isShowApplyBut = mColorfulFragment.isColorfulPage();
            }
        }
        setApplyBut(isShowApplyBut);

    }

    /**
     * 取消律动
     *
     * @param mode
     * @param tabId
     */
    public void cancelRhythmPrompt(int mode, int tabId) {
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String title = getResources().getString(R.string.strip068);
        String content = getResources().getString(R.string.common_frame_222);
        String operte = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, title, content, operte, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (mMusicRhythmFragment != null) {
                    mMusicRhythmFragment.closeAllRhythm(mode, tabId);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        mStopRhythmDialog.show();
    }

    /**
     * 开关按钮
     *
     * @param view
     */
    public void onSwitch(View view) {
        switchLight();
    }

    /**
     * 取色按钮
     *
     * @param view
     */
    public void onPickColor(View view) {
        // Colour picking, like switching and adding timers, first passes HomeUtil.isControllable
        // and does nothing if that fails.
        if (!HomeUtil.isControllable(mDeviceDto, this)) return;
        if (mColorfulFragment != null) {
            mColorfulFragment.onPickColor();
        }
    }

    /**
     * 开关灯
     */
    public void switchLight() {
        // The loading spinner stays on until the delayed setSwitch dismisses it. For example, with
        // isLightOpen true the lamp is sent "off", and one second later setSwitch(false, false)
        // sets brightness 0 and tells the colorful fragment.
        if (!HomeUtil.isControllable(mDeviceDto, this)) return;
        mBinding.butSwitchLoading.showLoading();
        // Sends the inverse of the current local state and shows it 1000 ms later, without
        // waiting for a reply.
        boolean open = !isLightOpen;
        DownLightWIComClient.getInstance().switchLight(mDeviceDto.getDeviceMac(), open);
        mHandler.postDelayed(() -> setSwitch(open, false), 1000);
    }

    /**
     * 添加定时按钮
     *
     * @param view
     */
    public void addTimer(View view) {
        if (!HomeUtil.isControllable(mDeviceDto, this)) return;
        if (mTimerFragment != null) {
            mTimerFragment.addTimer();
        }
    }

    public void addApply(View view) {
        if (mColorfulFragment != null) {
            mColorfulFragment.applyDynamic();
        }
    }

    public void btnApply() {
        // An attached animation means the previous tap is still running, so repeat taps are
        // ignored until the delayed reset clears it.
        if (mBinding.butApplyIcon.getAnimation() != null) {
            return;
        }
        mBinding.butApplyText.setVisibility(View.GONE);
        Animation addAnimator = AnimationUtils.loadAnimation(DownLightWicomActivity.this, R.anim.animation_add_rotate);
        addAnimator.setInterpolator(new LinearInterpolator());
        mBinding.butApplyIcon.setVisibility(View.VISIBLE);
        mBinding.butApplyIcon.setAnimation(addAnimator);
        // After 1000 ms the spinner icon is removed and the text returns; clearing the animation
        // is what lets the next tap through.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.butApplyIcon.clearAnimation();
                mBinding.butApplyIcon.setVisibility(View.GONE);
                mBinding.butApplyText.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }
    /**
     * 触发阶段: 请求功能列表
     *
     */
    public void getDeviceFunctional() {
        // A null or empty function list, or a failed request, leaves the stored configuration
        // unchanged.
        String devices = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mRequestApi.getDeviceFunctionalList(devices, null).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo data) {
                List<DeviceFunctionalInfo.FunctionalInfo> functionalList = data.getFunctionalList();
                if (null == functionalList || functionalList.isEmpty()) {
                    return;
                }
                resolveFunctionalInfo(functionalList);
            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    /**
     * Tourist functions
     */
    public void getToristDeviceFunctional() {
        String devices = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mRequestApi.getTouristDeviceFunctionalList(devices).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo data) {
                List<DeviceFunctionalInfo.FunctionalInfo> functionalList = data.getFunctionalList();
                if (null == functionalList || functionalList.isEmpty()) {
                    return;
                }
                resolveFunctionalInfo(functionalList);
            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    /**
     * Turns the function list into per-device database flags and an ordered page list. Codes 6,
     * 11, 15, 10 and 20 each set one flag and code 19 is skipped; any other code is kept only when
     * functionalIsPage is 1. Flags for absent codes are written as false, so each refresh replaces
     * the stored set.
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> list) {
        List<DeviceFunctionalInfo.FunctionalInfo> stringList = new ArrayList<>();
        boolean isFollowLight = false;
        boolean isControllerMike = false;
        boolean isPhoneMike = false;
        boolean isMusic = false;
        boolean isMirage = false;

        for (DeviceFunctionalInfo.FunctionalInfo bean : list) {
            if (bean.getFunctionalCode().equals("19")) {

            } else if (bean.getFunctionalCode().equals("6")) {
                isFollowLight = true;
            } else if (bean.getFunctionalCode().equals("11")) {
                isControllerMike = true;
            } else if (bean.getFunctionalCode().equals("15")) {
                isMirage = true;
            } else if (bean.getFunctionalCode().equals("10")) {
                isPhoneMike = true;
            } else if (bean.getFunctionalCode().equals("20")) {
                //music
                isMusic = true;
            } else {
                if (bean.getFunctionalIsPage() == 1) {
                    stringList.add(bean);
                }
            }
        }
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isFollowLight);
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isControllerMike);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isPhoneMike);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMusic);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMirage);
        // Ascending sortNum. For example, pages with code 3 (sort 2) and code 1 (sort 1) are
        // stored as "1,3,", trailing comma included.
        Collections.sort(stringList, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        StringBuilder sb = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo id : stringList) {
            sb.append(id.getFunctionalCode()).append(",");
        }
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), sb.toString());
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Once the database is updated, the open fragments reload, and rhythm-tab visibility is
        // worked out again because the flags may have changed.
        updateFramentConfigure(commonLightInfo);
        MeshLightUtils.showRhythmTab(mDeviceDto, mBinding.bottomTab);
    }

    /**
     * Each fragment reads its own configuration again; fragments not yet created pick it up when
     * built.
     */
    private void updateFramentConfigure(CommonLightInfo commonLightInfo) {
        if (mColorfulFragment != null) {
            mColorfulFragment.updateConfigure();
        }
        if (mSceneFragment != null) {
            mSceneFragment.updateConfigure();
        }
    }

    public void setApplyBut(boolean isShow) {
        mBinding.butApply.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightStateEvent event) {
        // Any state report from this device counts as proof it is online, so the offline dialog is
        // closed before the state is applied.
        if (event.light_state == null||StringUtil.isEmpty(event.light_state.dst)) {
            return;
        }
        if (!isLegal(event.light_state.dst)) return;
        showOfflineHelpDialog(true);
        // Passing true stops setSwitch from pushing the cached brightness to the fragment; the
        // fragment instead gets the reported lum, or 0 when the lamp reports off.
        setSwitch(SigmeshUtils.sigmeshLightOpen(event.light_state.stat), true);
        if (mColorfulFragment != null) {
            byte brightness = 0;
            if (SigmeshUtils.sigmeshLightOpen(event.light_state.stat)) {
                brightness = event.light_state.lum;
            }
            mColorfulFragment.onStateChange(brightness);
        }
    }

    /**
     * Returns false once the activity is destroyed. Group keys are upper-case, so callers must
     * pass upper-case MACs; a non-WiCom group has no WiCom map and never matches here.
     */
    public boolean isLegal(String mac) {
        if (isDestroyed()) {
            return false;
        }
        if (mDeviceDto.isGroup()) {
            return mWicomGroupDeviceMap != null && mWicomGroupDeviceMap.containsKey(mac);
        } else {
            return mDeviceDto.getDeviceMac().toUpperCase().equals(mac);
        }
    }

    /**
     * Matches a sigmesh source address against the group map or the single device's own parsed
     * address; a device without an address never matches.
     */
    public boolean isLegal(int srcAddress) {
        if (isDestroyed()) {
            return false;
        }
        boolean isLegal = false;
        if (mDeviceDto.isGroup()) {
            isLegal = mGroupDeviceMap != null && mGroupDeviceMap.containsKey(srcAddress);
        } else {
            if (!StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && Integer.parseInt(mDeviceDto.getSigmeshAddress()) == srcAddress) {
                isLegal = true;
            }
        }
        return isLegal;
    }

    /**
     * Applies an on/off state to the button, field, brightness and cache together. When on,
     * brightness comes from the cache, with 0 replaced by 100; for example, cached 40 gives 40,
     * cached 0 gives 100, and off always gives 0. Pass isRefeshFragment true when the caller
     * updates the colorful fragment itself.
     */
    public void setSwitch(boolean isOpen, boolean isRefeshFragment) {
        mBinding.butSwitchLoading.dismissLoading(isOpen);
        isLightOpen = isOpen;
        int lum = 0;
        if (isOpen) {
            lum = MeshLightUtils.getDeviceCacheLum(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (lum == 0) {
                lum = 100;
            }
        }
        mDeviceDto.setLightBrightness(lum);
        if (mColorfulFragment != null && !isRefeshFragment) {
            mColorfulFragment.onStateChange(lum);
        }
        MeshLightUtils.setDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isLightOpen);
    }

    /**
     * Any slider value marks the light on and caches both state and value, so a later
     * setSwitch(true, …) restores this brightness unless it is 0.
     */
    public void setSwitchBySeekbar(int value) {
        isLightOpen = true;
        mDeviceDto.setLightBrightness(value);
        mBinding.butSwitchLoading.dismissLoading(isLightOpen);
        MeshLightUtils.setDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isLightOpen);
        MeshLightUtils.setDeviceCacheLum(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent sigmeshLightDeviceInfoEvent) {
        // WiCom device-info reports must match dst (the replying lamp's MAC, in lower case), other
        // reports srcAddress.
        if (sigmeshLightDeviceInfoEvent.param.isWiCom) {
            if (!isLegal(sigmeshLightDeviceInfoEvent.param.dst.toUpperCase())) return;
        } else {
            if (!isLegal(sigmeshLightDeviceInfoEvent.param.srcAddress)) return;
        }
        LogUtil.e("SigmeshLightDeviceInfoEvent ,param:" + sigmeshLightDeviceInfoEvent.param.toString());
        // The reported version is stored for the device code and kept, with the serial number, for
        // the settings page.
        DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), sigmeshLightDeviceInfoEvent.param.ver);
        //检测固件升级
        mDeviceFirmwareInfo = new MeshLightDeviceInfo(null, sigmeshLightDeviceInfoEvent.param.ver, sigmeshLightDeviceInfoEvent.param.sn);
        // The check runs on each device-info report until a prompt has been shown in this
        // activity.
        if (!isPromptedUpgradeTips) {
            checkFirmwareUpdate(sigmeshLightDeviceInfoEvent.param.ver);
        }
    }


    /**
     * Joins the colour values with trailing commas, for example [a, b] gives "a,b,". Temperatures
     * are collected only for type 2; other types store an empty temperature string.
     */
    public void updateCacheColors(List<ColorInfo> colorInfos, int type) {
        if (colorInfos == null) return;
        StringBuilder colorValuesSb = new StringBuilder();
        StringBuilder tempValuesSb = new StringBuilder();
        for (ColorInfo color : colorInfos) {
            colorValuesSb.append(color.colorValue).append(",");
            if (type == 2) {
                //temp
                tempValuesSb.append(color.tempValue).append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorValuesSb.toString(), tempValuesSb.toString(), type);
    }


    /**
     * Type 3 reads RGB colours and type 1 dynamic colours; any other type finds no value and
     * returns null. The deletion sentinel returns an empty list, which lets callers tell "all
     * deleted" apart from "never cached" (null).
     */
    public List<ColorInfo> getCacheRgbColorsList(int type) {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) return null;
        LogUtil.e(TAG + " getCacheRgbColorsList ,commonLightInfo:" + commonLightInfo);
        String[] colorValuesArray = null;
        String colorValues = null;
        switch (type) {
            case 3:
                colorValues = commonLightInfo.getRgbColors();
                break;
            case 1:
                colorValues = commonLightInfo.getDynamicColors();
                break;
        }
        if (StringUtil.isEmpty(colorValues)) return null;
        if (colorValues.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) {
            return new ArrayList<>();
        }

        // String.split drops trailing empty strings, so "10,20," gives two entries.
        colorValuesArray = colorValues.split(",");


        if (colorValuesArray == null) return null;
        List<String> colorValuesList = Arrays.asList(colorValuesArray);
        List<ColorInfo> colors = new ArrayList<>();
        for (int i = 0; i < colorValuesList.size(); i++) {
            ColorInfo colorInfo = new ColorInfo(Integer.valueOf(colorValuesList.get(i)));
            colors.add(colorInfo);
        }
        return colors;
    }

    /**
     * Returns null unless both stored strings exist and have the same number of entries; each
     * colour is paired with the value at the same index, and 100 is passed as the third argument.
     */
    public List<ColorInfo> getCacheCctColorsList() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) return null;
        String colorValues = commonLightInfo.getCctColors();
        String lumValues = commonLightInfo.getCctValues();
        if (StringUtil.isEmpty(colorValues) || StringUtil.isEmpty(lumValues)) {
            return null;
        }
        String[] colorValuesArray = colorValues.split(",");
        String[] lumValuesArray = lumValues.split(",");
        if (colorValuesArray == null || lumValuesArray == null || colorValuesArray.length != lumValuesArray.length) {
            return null;
        }
        List<String> colorValuesList = Arrays.asList(colorValuesArray);
        List<String> lumValuesList = Arrays.asList(lumValuesArray);
        List<ColorInfo> colors = new ArrayList<>();
        for (int i = 0; i < colorValuesList.size(); i++) {
            ColorInfo colorInfo = new ColorInfo(Integer.valueOf(colorValuesList.get(i)), Integer.valueOf(lumValuesList.get(i)), 100);
            colors.add(colorInfo);
        }
        return colors;
    }

    public void setPageStyle(ColorfulPageStyle pageStyle) {
        this.mPageStyle = pageStyle;
    }

    /**
     * Shows the skin-change button only when the argument is true.
     */
    public void isDownLightWiComImg(boolean d) {
        int visibility = View.GONE;
        if (d) visibility = View.VISIBLE;
        ic_skinchange.setVisibility(visibility);
    }

    /**
     * Unlike isInRhythm(), this checks the rhythm flag whichever tab is visible. Only a
     * controllable device owned by the main user opens settings, receiving the last firmware info
     * and whether the upgrade badge is showing.
     */
    @Override
    public void switchSetPage() {
        if (mMusicRhythmFragment != null && mMusicRhythmFragment.isInRhythm) {
            cancelRhythmPrompt(4, 0);
        } else {
            Bundle bundle = new Bundle();
            if (!HomeUtil.isControllable(mDeviceDto, this)) return;
            if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                showToast(getString(R.string.common_frame_103));
                return;
            }
            if (mDeviceFirmwareInfo != null) {
                bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
            }
            bundle.putBoolean("upgradable", versionUpdate.getVisibility()==View.VISIBLE);
            startActivity(bundle, DownLightWicomSetActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 means a scene was added or edited: the light is treated as on and the scene
        // list is updated in place. Result 2 only marks the light on.
        if (resultCode == 1) {//新增或者编辑场景成功，通知场景列表刷新
            //Scene added successfully
            setSwitch(true, false);
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAdd = (boolean) data.getSerializableExtra("is_add_scenes_success");
            if (operateScenesInfo != null && mSceneFragment != null) {
                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                mSceneFragment.updateScenes(operateScenesInfo, isAdd);
            }
        } else if (resultCode == 2) {//自定义颜色之后的气泡颜色
            //Customize the balloon color after color
            data.getIntExtra("bundle_key_color_pickup", 0);
            setSwitch(true, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightUpgradeEvent event) {
        // Checks again after every successful upgrade report, even when a prompt was already
        // shown.
        if (isDestroyed()) return;
        if (event.isSucceess) {
            checkFirmwareUpdate(event.getVersion());
        }
    }

    /**
     * 检查固件升级
     *
     * @param deviceVersion
     */
    private void checkFirmwareUpdate(String deviceVersion) {
        // Groups are checked through their first member's code; an empty or missing member list
        // skips the check.
        String deviceCode;
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null || mGroupDevices.isEmpty()) return;
            deviceCode = mGroupDevices.get(0).getDeviceCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(deviceVersion), deviceCode).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo data) {
                boolean isUpgrade = data.isNeedUpgrade();
                // The badge follows every answer, but the dialog is built only for WiCom devices
                // and only when no upgrade dialog exists yet.
                versionUpdate.setVisibility(isUpgrade ? View.VISIBLE : View.GONE);
                if (commonCenterDialog != null) return;
                if (isUpgrade && HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    boolean isForce = data.getFirmwareVersion().getIsForce() == 1;
                    boolean isCangreate = false;
                    if (isForce) {
                        isCangreate = true;
                    } else {
                        // A non-forced upgrade prompts at most once per 24 hours per device code.
                        // For example, a prompt at 10:00 and a check at 09:00 the next day is 23 h
                        // apart, so no dialog; the timestamp is saved as soon as the prompt is
                        // allowed.
                        long time = System.currentTimeMillis();
                        long lastTime = SPUtils.getInstance().getLong(deviceCode + "today_is_prompt", 0);
                        if ((time - lastTime) > 86400000L) {
                            //超出一天
                            isCangreate = true;
                            SPUtils.getInstance().put(deviceCode + "today_is_prompt", time);
                        }
                    }
                    if (!isCangreate) return;
                    FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion = data.getFirmwareVersion();
                    String content = MeshLightUtils.getNameByLanguage(firmwareVersion.getContent(), firmwareVersion.getContentEn(), firmwareVersion.getContentJp(), firmwareVersion.getContentDe(), firmwareVersion.getContentFr(), firmwareVersion.getContentEs(), firmwareVersion.getContentIt(), firmwareVersion.getContentRu());
                    // Forced upgrades append an extra notice line to the localized release text.
                    content = content + (isForce ? "\n" + getResources().getString(R.string.remote155) : "");
                    commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.remote154), content, getResources().getString(R.string.wicom_101), getResources().getString(R.string.wicom_102), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            Bundle bundle = new Bundle();
                            if (mDeviceDto.isGroup()) {
                                // Groups open the upgrade list; a single device opens the network
                                // upgrade screen with its current version.
                                startActivity(bundle, DownLightWicomUpgradeListActivity.class);
                            } else {
                                bundle.putString("device_version", deviceVersion);
                                startActivity(bundle, DownLightWicomNetworkUpgradeActivity.class);
                            }
                        }

                        @Override
                        public void onCancel() {
                            // Declining a forced upgrade closes this screen.
                            if (isForce) {
                                AppManager.getAppManager().finishActivity(DownLightWicomActivity.class);
                            }
                        }
                    });
                    if (isForce) {
                        //Is the mandatory upgrade, this interface cannot be closed
                        commonCenterDialog.setCanceledOnTouchOutside(false);
                    }
                    // setDismiss receives the forced flag along with the outside-touch setting
                    // above.
                    commonCenterDialog.setDismiss(isForce);
                    commonCenterDialog.show();
                    // From here on, device-info events stop calling checkFirmwareUpdate.
                    isPromptedUpgradeTips = true;
                }
            }

            @Override
            public void fail(int errorCode) {
                versionUpdate.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Online closes the dialog and opens the gate. Offline builds the dialog once and shows it
     * only if it is not already showing and the gate is open, then closes the gate. Confirm, or
     * Back while it is showing, finishes this screen; cancel re-opens the gate after 3000 ms.
     */
    public synchronized void showOfflineHelpDialog(boolean isOnline) {
        if (isDestroyed()) return;
        if (isOnline) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            if (mOfflineHelpDialog == null) {
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        AppManager.getAppManager().finishActivity(DownLightWicomActivity.class);
                    }

                    @Override
                    public void onCancel() {
                        mHandler.postDelayed(() -> isCanShowOfflineHelpDialog = true, 3000);
                    }
                });
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                        // Acts only on the first Back event, not key repeats; returning false lets
                        // the dialog's own key handling still run.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(DownLightWicomActivity.class);
                            }
                        }
                        return false;
                    }
                });
            }
            if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
                isCanShowOfflineHelpDialog = false;
                mOfflineHelpDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Empty names are ignored; otherwise both the device object and the title bar take the new
        // name.
        if (null != event) {
            if (!TextUtils.isEmpty(event.getDeviceName())) {
                mDeviceDto.setDeviceName(event.getDeviceName());
                titleView.setText(event.getDeviceName());
            }
        }
    }

    /**
     * 固件升级成功，关闭升级弹窗
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        // The dialog is dismissed but the field keeps it, so no further upgrade prompt is built in
        // this activity.
        if (commonCenterDialog != null) {
            commonCenterDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back during rhythm asks to stop it first, with mode 1.
        if (isInRhythm()) {
            cancelRhythmPrompt(1, 0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * True only while the rhythm page is the visible fragment and its rhythm flag is set.
     */
    public boolean isInRhythm() {
        if (lastFragment instanceof DownLightWicomMusicRhythmFragment) {
            if (mMusicRhythmFragment != null && mMusicRhythmFragment.isInRhythm) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The rhythm service is stopped whenever this screen is destroyed.
        mContext.stopService(new Intent(mContext, LightRhythmService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops Wi-Fi config replies from being handled while the screen is in the background.
        isFront = false;
    }

}
