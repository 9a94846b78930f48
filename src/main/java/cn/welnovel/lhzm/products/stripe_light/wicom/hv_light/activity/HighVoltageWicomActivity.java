/*
 * Runs the control screen for one WiCom high-voltage light, or a group of them, taken from the
 * application's current device info. init wires the bottom tab bar and selects the colorful tab.
 * It then asks the server which functions the device has, sends time sync and info requests,
 * builds the group member maps and restores the cached on/off state. EventBus reports arrive on
 * the main thread and are accepted only when isLegal matches them to this device or to a group
 * member. Those reports drive isLightOpen, which is mirrored into MeshLightUtils' cache, plus the
 * offline, Wi-Fi setup and firmware upgrade dialogs. While a music rhythm is running, leaving the
 * page, changing tab or opening settings first goes through a stop prompt.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity;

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
import cn.welnovel.lhzm.databinding.ActivitySigMeshBinding;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.enums.ProType;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshLightUpgradeEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.HighVoltageWicomColorfulFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.HighVoltageWicomCountdownFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.HighVoltageWicomMusicRhythmFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.HighVoltageWicomScenesFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.HighVoltageWicomTimerFragment;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.TransactionUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog9;

import com.google.android.material.bottomnavigation.LabelVisibilityMode;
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

/**
 * Fragments and the settings flow call back into its public members, such as setSwitch, switchTab,
 * setApplyBut and the colour cache helpers, so those members form the page's shared state.
 */
public class HighVoltageWicomActivity extends BindMeshBaseActivity {
    /**
     * These ids are both the bottom menu item ids and the cases in switchPage, so they must match
     * the menu resource used by bottomTab.
     */
    public static final int COLORFUL = R.id.tab_colorful;
    public static final int SCENE = R.id.tab_scene;
    public static final int TIMER = R.id.tab_timer;
    public static final int RHYTHM = R.id.tab_rhythm;
    public static final int COUNTDOWN = R.id.tab_countdown;

    public ActivitySigMeshBinding mBinding;
    /**
     * The fragment currently shown. showAndHidePage hides it before showing the next one, and
     * isInRhythm checks its type to decide whether navigation must first stop the rhythm.
     */
    public Fragment lastFragment;

    /**
     * Each tab fragment is created on the first selection of its tab and reused afterwards. It
     * stays null until then, which is why every caller checks for null.
     */
    public HighVoltageWicomColorfulFragment mColorfulFragment;
    public HighVoltageWicomTimerFragment mTimerFragment;
    public HighVoltageWicomScenesFragment mSceneFragment;
    public HighVoltageWicomMusicRhythmFragment mMusicRhythmFragment;
    public HighVoltageWicomCountdownFragment mCountdownFragment;

    /**
     * The single device or group this page controls. setSwitch and setSwitchBySeekbar change its
     * brightness, and deviceRenameEvent changes its name.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    private CommonCenterDialog commonCenterDialog;
    /**
     * Used only for non-WiCom groups. The key is each member's sigmesh address parsed as an int,
     * and isLegal(int) looks reports up here.
     */
    public HashMap<Integer, DevicelistInfo.DeviceInfo> mGroupDeviceMap;
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * Gate for the offline dialog. It is false while the dialog is up and for 3000 ms after the
     * user cancels it, and true again once the device reports.
     */
    private boolean isCanShowOfflineHelpDialog = true;
    public CommonCenterDialog mStopRhythmDialog;

    @BindView(R.id.version_update)
    ImageView versionUpdate;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    public Handler mHandler = new Handler();

    /**
     * Local view of the power state. The value true is only a start value, because getSwitchButton
     * replaces it with the cached state at the end of init.
     */
    private boolean isLightOpen = true;

    /**
     * Used only for WiCom groups. The key is each member's MAC in upper case, and isLegal(String)
     * looks Wi-Fi and info reports up here.
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mWicomGroupDeviceMap;
    public Handler mGetHandler = new Handler();
    /**
     * Set when a Wi-Fi config request is sent and cleared by the first matching reply, so later
     * unsolicited reports do not open the setup prompt.
     */
    private boolean isOpCofingAction;
    /**
     * True between onResume and onPause. Wi-Fi config replies that arrive while the page is in the
     * background are not acted on.
     */
    public boolean isFront = true;
    private ArrayList<SMVM_MLO_WIFI.SSIDPaw> wifiConfigList;
    /**
     * Becomes true once a Wi-Fi reply has been handled. After that, onResume stops asking the
     * device for its Wi-Fi list.
     */
    private boolean isConfigWifiPrompted;
    /**
     * Becomes true once the upgrade dialog has been shown, so further device info reports no
     * longer trigger a firmware check.
     */
    private boolean isPromptedUpgradeTips;

    /**
     * Steps run in a fixed order. The navigation listener is installed before setSelectedItemId,
     * so the initial selection goes through isInRhythm and switchPage and creates the colorful
     * fragment. mDeviceDto is loaded first because every later step reads it. getSwitchButton runs
     * last, so its cached state replaces the button state that initView set.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("lk_high_voltage = 1 -- 1");
        mBinding = (ActivitySigMeshBinding) getDataBinding();

        initNavigation();

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        mBinding.bottomTab.setSelectedItemId(COLORFUL);

        initView();
        getDeviceFunctional();
        setDeviceCommand();
        getGroupDevices();
        getSwitchButton();
    }

    /**
     * Brightness changes made while the light is off count as switching it on locally. For
     * example, when the light is off and the seekbar gives 40, isLightOpen becomes true and
     * brightness becomes 40. When the light is already on, nothing changes here. No command is
     * sent from this method.
     */
    public void setSwitchBySeekbar(int brightness) {
        if (isLightOpen) return;

        isLightOpen = true;
        mDeviceDto.setLightBrightness(brightness);
        mBinding.butSwitchLoading.dismissLoading(isLightOpen);

        MeshLightUtils.setDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isLightOpen);
    }

    /**
     * For a WiCom group the switch shows the cached state stored under its small group code.
     * Otherwise it shows on when the stored brightness is above 0. An offline device opens the
     * help dialog at once.
     */
    private void initView(){
        setTitle(mDeviceDto.getDeviceName()); //设置标题
        MeshLightUtils.showRhythmTab(mDeviceDto, mBinding.bottomTab);

        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && mDeviceDto.isGroup()) {
            mBinding.butSwitchLoading.dismissLoading(MeshLightUtils.getDeviceCacheState(mDeviceDto.getSmallGroupCode()));
        } else {
            mBinding.butSwitchLoading.dismissLoading(mDeviceDto.getLightBrightness() > 0);
        }

        if (!mDeviceDto.isDeviceOnLine()){
            showOfflineHelpDialog(false);
        }
    }

    /**
     * The node is set first because the time sync and info calls that follow name no target
     * themselves.
     */
    private void setDeviceCommand(){
        SigmeshUtils.setNode(mDeviceDto); //设置node
        //下发时间同步
        SigmeshClient.getInstance().syncTime();
        SigmeshClient.getInstance().getDeviceInfo(true);
    }

    /**
     * Reads the on/off state cached under this device's code and shows it on the switch without
     * sending any command.
     */
    private void getSwitchButton() {
        isLightOpen = MeshLightUtils.getDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        mBinding.butSwitchLoading.dismissLoading(isLightOpen);
    }

    /**
     * For WiCom devices, each resume before a Wi-Fi reply has been handled points
     * MiniLightBeltClient at this device's MAC and main user code. It then asks for the stored
     * Wi-Fi list, so the request goes to the right lamp.
     */
    @Override
    protected void onResume() {
        LKLog.debug("lk_high_voltage = 1 -- 2");
        super.onResume();
        isFront = true;

        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())
                && !isConfigWifiPrompted) {
            MiniLightBeltClient.setLampType(ProType.WICOM);
            MiniLightBeltClient.getInstance().setDst(mDeviceDto.getDeviceMac(), mDeviceDto.getMainUserCode());

            getWifiConfigByDevice();
        }
    }

    /**
     * Groups are not asked. The pending flag is raised before the request so that
     * onDeviceConfigEvent knows the reply was asked for.
     */
    private void getWifiConfigByDevice() {
        if (mDeviceDto.isGroup()) return;

        isOpCofingAction = true;
        MiniLightBeltClient.getInstance().getWifi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        if (!isLegal(event.devAddr)) return;

        // This drops every pending task on mGetHandler, whoever posted it.
        mGetHandler.removeCallbacksAndMessages(null);
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            wifiConfigList = event.smvm_mlo_wifi.ssidPaw;
            isConfigWifiPrompted = true;

            if (wifiConfigList == null || wifiConfigList.isEmpty()) {
                showConfigWifiDialog();
            }
        }
    }

    private CommonCenterDialog9 configWifiCenterDialog;
    /**
     * The prompt appears at most once per activity instance, through the field, and once per
     * device code across launches, through the Hawk flag. The flag is written before showing, so
     * cancelling still counts as shown. Confirm opens CameraConfigureWifiActivity in WiCom config
     * mode with config index 0.
     */
    public void showConfigWifiDialog() {
        if (configWifiCenterDialog != null) {
            return;
        }

        if (Hawk.get("isShowedDialog" + mDeviceDto.getDeviceCode(), false)) {
            return;
        }
        Hawk.put("isShowedDialog" + mDeviceDto.getDeviceCode(), true);

        configWifiCenterDialog = new CommonCenterDialog9(this, new CommonCenterDialog9.OnClickListener() {
            @Override
            public void onConfirm() {
                Bundle bundle = new Bundle();
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                HighVoltageWicomActivity.this.startActivity(bundle, CameraConfigureWifiActivity.class);
            }

            @Override
            public void onCancel() {

            }
        });
        configWifiCenterDialog.show();
    }

    /**
     * Does nothing for single devices. The WiCom test reads the group's connect model, not each
     * member's, so in a WiCom group every member goes into the MAC map and none into the address
     * map. Members with an empty sigmesh address are skipped.
     */
    private void getGroupDevices() {
        if (!mDeviceDto.isGroup()) return;

        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        for (DevicelistInfo.DeviceInfo info : mGroupDevices) {
            if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                if (mWicomGroupDeviceMap == null) mWicomGroupDeviceMap = new HashMap<>();
                mWicomGroupDeviceMap.put(info.getDeviceMac().toUpperCase(), info);
                continue;
            }

            if (StringUtil.isEmpty(info.getSigmeshAddress())) continue;
            if (mGroupDeviceMap == null) mGroupDeviceMap = new HashMap<>();
            try {
                mGroupDeviceMap.put(Integer.parseInt(info.getSigmeshAddress()), info);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null tint list keeps the icons' own colours. The listener's result decides whether the
     * tapped item becomes selected, so returning false leaves the current tab checked.
     */
    private void initNavigation() {
        mBinding.bottomTab.setItemIconTintList(null);
        mBinding.bottomTab.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED);
        mBinding.bottomTab.setOnItemSelectedListener(item -> {
            return isInRhythm(item.getItemId());
        });
    }

    /**
     * Goes through the same listener as a tap, so the rhythm prompt still applies.
     */
    public void switchTab(int id) {
        mBinding.bottomTab.setSelectedItemId(id);
    }

    /**
     * While a rhythm runs, the tab switch is refused and the stop prompt is shown with action 2
     * and the requested id, which closeAllRhythm receives on confirm.
     */
    public boolean isInRhythm(int id) {
        if (isInRhythm()) {
            cancelRhythmPrompt(2, id);
            return false;
        }

        return switchPage(id);
    }

    /**
     * Fragments are created lazily and reused. The switch button shows for the colorful and scene
     * tabs and hides for timer, rhythm and countdown. An id outside the five cases leaves fragment
     * null and returns false. The menu item is checked explicitly so that direct calls also update
     * the bar.
     */
    public boolean switchPage(int id) {
        Fragment fragment = null;
        mBinding.butSwitchLoading.setVisibility(View.VISIBLE);
        switch (id) {
            case COLORFUL:
                mColorfulFragment = (mColorfulFragment != null) ? mColorfulFragment : new HighVoltageWicomColorfulFragment();
                fragment = mColorfulFragment;
                mBinding.butSwitchLoading.setVisibility(View.VISIBLE);
                break;
            case SCENE:
                mSceneFragment = (mSceneFragment != null) ? mSceneFragment : new HighVoltageWicomScenesFragment();
                fragment = mSceneFragment;
                mBinding.butSwitchLoading.setVisibility(View.VISIBLE);
                break;
            case TIMER:
                mTimerFragment = (mTimerFragment != null) ? mTimerFragment : new HighVoltageWicomTimerFragment();
                fragment = mTimerFragment;
                mBinding.butSwitchLoading.setVisibility(View.GONE);
                break;
            case RHYTHM:
                mMusicRhythmFragment = (mMusicRhythmFragment != null) ? mMusicRhythmFragment : new HighVoltageWicomMusicRhythmFragment();
                fragment = mMusicRhythmFragment;
                mBinding.butSwitchLoading.setVisibility(View.GONE);
                break;
            case COUNTDOWN:
                mCountdownFragment = (mCountdownFragment != null) ? mCountdownFragment : new HighVoltageWicomCountdownFragment();
                fragment = mCountdownFragment;
                mBinding.butSwitchLoading.setVisibility(View.GONE);
                break;
        }

        mBinding.bottomTab.getMenu().findItem(id).setChecked(true);

        if (fragment != null) {
            showAndHidePage(fragment);
            showBottomBut(fragment);
            return true;
        }

        return false;
    }

    /**
     * Hiding the old fragment and showing the new one happen in a single transaction into
     * flContainer. commitAllowingStateLoss lets a switch made after the state is saved go through
     * instead of throwing, though the change is then not saved. lastFragment is updated only after
     * the commit is queued.
     */
    public void showAndHidePage(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (lastFragment != null) {
            TransactionUtils.hideFragment(ft, lastFragment);
        }
        TransactionUtils.showFragment(ft, fragment, R.id.flContainer);
        ft.commitAllowingStateLoss();
        lastFragment = fragment;
    }

    /**
     * The add-timing button shows only on the timer tab. The apply button shows only on the
     * colorful tab while that fragment is in its colorful page mode.
     */
    private void showBottomBut(Fragment fragment) {
        mBinding.addTiming.setVisibility((fragment instanceof HighVoltageWicomTimerFragment) ? View.VISIBLE : View.GONE);
        setApplyBut((fragment instanceof HighVoltageWicomColorfulFragment)
                ? (mColorfulFragment != null && mColorfulFragment.isColorfulPage()) : false);
    }

    /**
     * Gives visual feedback only: the text is replaced by a spinning icon for 1000 ms and then
     * restored. The null-animation check stops repeated taps during that second from stacking
     * spinners.
     */
    public void btnApply() {
        if (mBinding.butApplyIcon.getAnimation() == null) {
            mBinding.butApplyText.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.animation_add_rotate);
            anim.setInterpolator(new LinearInterpolator());

            mBinding.butApplyIcon.setVisibility(View.VISIBLE);
            mBinding.butApplyIcon.setAnimation(anim);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBinding.butApplyIcon.clearAnimation();
                    mBinding.butApplyIcon.setVisibility(View.GONE);
                    mBinding.butApplyText.setVisibility(View.VISIBLE);
                }
            }, 1000);
        }
    }

    /**
     * Any earlier prompt is cancelled first, so only one stays open. Confirm passes the action and
     * id on to the rhythm fragment. In this class the actions used are 1 for back, 2 for a tab
     * change with its id, and 4 for settings. Cancel leaves the rhythm running.
     */
    public void cancelRhythmPrompt(int action, int id) {
        if (mStopRhythmDialog != null) mStopRhythmDialog.cancel();

        String title = getResources().getString(R.string.strip068);
        String hint = getResources().getString(R.string.common_frame_222);
        String rightText = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, title, hint, rightText, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (mMusicRhythmFragment != null) {
                    mMusicRhythmFragment.closeAllRhythm(action, id);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        mStopRhythmDialog.show();
    }

    public void onSwitch(View view) {
        switchLight();
    }

    /**
     * Ignored unless HomeUtil.isControllable accepts the device. It is also ignored before the
     * colorful fragment exists.
     */
    public void onPickColor(View view) {
        if (!HomeUtil.isControllable(mDeviceDto, this)) return;

        if (mColorfulFragment != null) {
            mColorfulFragment.onPickColor();
        }
    }

    /**
     * The command sends the inverted state at once. The button shows that state 1000 ms later
     * without waiting for a reply.
     */
    public void switchLight() {
        // The target state comes from isLightOpen, which changes only after the delay. So when the
        // light is on, two taps within 1000 ms both send off.
        if (!HomeUtil.isControllable(mDeviceDto, this)) return;

        mBinding.butSwitchLoading.showLoading();
        boolean open = !isLightOpen;
        DownLightWIComClient.getInstance().switchLight(mDeviceDto.getDeviceMac(), open);

        mHandler.postDelayed(() -> {
            // isSkip is false, so the colorful fragment is told 100 or 0 as well.
            setSwitch(open, false);
        }, 1000);
    }

    /**
     * Like the colour picker, the controllability check comes before the timer fragment is asked
     * to add a timer.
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

    /**
     * Asks the server for the function list of the device, or of a group's representative single
     * device. A null or empty list, or a failed call, leaves the stored flags and page list as
     * they were.
     */
    public void getDeviceFunctional() {
        mRequestApi.getDeviceFunctionalList(MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto), null).enqueue(
                new CallBack<DeviceFunctionalInfo>() {
                    @Override
                    public void success(DeviceFunctionalInfo info) {
                        List<DeviceFunctionalInfo.FunctionalInfo> list = info.getFunctionalList();

                        if (list != null && !list.isEmpty()) {
                            resolveFunctionalInfo(list);
                        }
                    }

                    @Override
                    public void fail(int errorCode) {
                    }
                }
        );
    }

    /**
     * Codes 6, 11, 15, 10 and 20 become per-device flags and are never pages. Code 19 is dropped.
     * Other codes become pages only when functionalIsPage is 1. For example, page codes "3" with
     * sortNum 2 and "1" with sortNum 1 are stored as "1,3,", with a trailing comma. Then the open
     * fragments reload and the rhythm tab is refreshed.
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> list) {
        List<DeviceFunctionalInfo.FunctionalInfo> functionalList = new ArrayList<>();

        boolean isFollowLight1 = false;
        boolean isControllerMike1 = false;
        boolean isPhoneMike1 = false;
        boolean isMusicPlayer1 = false;
        boolean isMirage1 = false;

        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : list) {
            LKLog.debug("functional information is " + functionalInfo.toString());
            if (functionalInfo.getFunctionalCode().equals("19")) continue;

            if (functionalInfo.getFunctionalCode().equals("6")) { //跟随灯
                isFollowLight1 = true;
                continue;
            } else if (functionalInfo.getFunctionalCode().equals("11")) { //控制器拾音
                isControllerMike1 = true;
                continue;
            } else if (functionalInfo.getFunctionalCode().equals("15")) {
                isMirage1 = true;
                continue;
            } else if (functionalInfo.getFunctionalCode().equals("10")) {  //手机拾音
                isPhoneMike1 = true;
                continue;
            } else if (functionalInfo.getFunctionalCode().equals("20")) { //音乐播放器
                isMusicPlayer1 = true;
                continue;
            }

            if (functionalInfo.getFunctionalIsPage() == 1) { //选用页面
                functionalList.add(functionalInfo);
            }
        }
        // Every flag is written on each run, so a code missing from this reply clears a flag
        // stored as true earlier.
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isFollowLight1);
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isControllerMike1);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isPhoneMike1);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMusicPlayer1);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMirage1);

        // Orders the pages by ascending sortNum.
        Collections.sort(functionalList, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        });

        StringBuilder sb = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : functionalList) {
            sb.append(functionalInfo.getFunctionalCode());
            sb.append(",");
        }

        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), sb.toString());
        updateFramentConfigure(DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)));

        /// 更新tabBar
        MeshLightUtils.showRhythmTab(mDeviceDto, mBinding.bottomTab);
    }

    /**
     * Only fragments that already exist are told to reload. The scene and colorful fragments are
     * the only ones affected.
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

    /**
     * Any state report from this device, or from a group member, counts as proof that it is
     * online, so the offline dialog is closed and re-armed. The switch is updated with isSkip true
     * because the real brightness follows: the reported lum when on, 0 when off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightStateEvent event) {
        if (!isLegal(event.light_state.dst)) return;

        showOfflineHelpDialog(true);
        setSwitch(SigmeshUtils.sigmeshLightOpen(event.light_state.stat), true);
        if (mColorfulFragment != null) {
            byte brightness = SigmeshUtils.sigmeshLightOpen(event.light_state.stat) ? event.light_state.lum : 0;
            mColorfulFragment.onStateChange(brightness);
        }
    }

    /**
     * The address is compared as given. For a single device it must equal the upper-case MAC, and
     * for a group it must be an upper-case MAC key. Every report is rejected once the activity is
     * destroyed.
     */
    public boolean isLegal(String deviceMac) {
        if (isDestroyed()) return false;
        return mDeviceDto.isGroup() ? (mWicomGroupDeviceMap != null && mWicomGroupDeviceMap.containsKey(deviceMac)) : mDeviceDto.getDeviceMac().toUpperCase().equals(deviceMac);
    }

    /**
     * For a single device the stored sigmesh address is parsed on each call. For a group the
     * address must be in the map built by getGroupDevices.
     */
    public boolean isLegal(int dst) {
        if (isDestroyed()) return false;
        return mDeviceDto.isGroup() ? (mGroupDeviceMap != null && mGroupDeviceMap.containsKey(dst)) : (Integer.parseInt(mDeviceDto.getSigmeshAddress()) == dst);
    }

    /**
     * The button always shows isOpen. When the light is already on and stays on, the method stops
     * there, so a brightness set by the seekbar is kept. For example, with brightness 40 an "on"
     * report keeps 40, while an "off" report sets 0 and caches false. Turning off runs fully even
     * when the light is already off.
     */
    public void setSwitch(boolean isOpen, boolean isSkip) {
        mBinding.butSwitchLoading.dismissLoading(isOpen);

        if (isOpen && isLightOpen) return;

        isLightOpen = isOpen;
        mDeviceDto.setLightBrightness(isLightOpen ? 100 : 0);
        if (mColorfulFragment != null && !isSkip) {
            mColorfulFragment.onStateChange(isLightOpen ? 100 : 0);
        }

        MeshLightUtils.setDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isLightOpen);
    }

    /**
     * WiCom reports must match by destination (the replying lamp's MAC, in lower case), other
     * reports by source. The version is saved even after the upgrade prompt has appeared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        if (event.param.isWiCom) {
            if (!isLegal(event.param.dst.toUpperCase())) return;
        } else {
            if (!isLegal(event.param.srcAddress)) return;
        }
        LogUtil.e("------SigmeshLightDeviceInfoEvent----" + event.param.toString());
        DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), event.param.ver);
        // This becomes the upgrade info handed to the settings page by switchSetPage.
        mDeviceFirmwareInfo = new MeshLightDeviceInfo(null, event.param.ver, event.param.sn);

        if (isPromptedUpgradeTips) {
            return;
        }
        checkFirmwareUpdate(event.param.ver);
    }

    /**
     * Members of the group, or null for a single device. checkFirmwareUpdate uses the first
     * member's code for the whole group.
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;

    /**
     * Joins colour values with a trailing comma. Temperatures are joined only for type 2; for
     * other types an empty string is written. For example, colours 10 and 20 with temps 3000 and
     * 4000 at type 2 give "10,20," and "3000,4000,". A null list writes nothing, and an empty list
     * writes two empty strings.
     */
    public void updateCacheColors(List<ColorInfo> list, int type) {
        if (list == null) return;
        StringBuilder sb = new StringBuilder();
        StringBuilder tempSb = new StringBuilder();
        for (ColorInfo c : list) {
            sb.append(c.colorValue);
            sb.append(",");

            if (type == 2) {
                tempSb.append(c.tempValue);
                tempSb.append(",");
            }
        }

        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),
                sb.toString(), tempSb.toString(), type);
    }

    /**
     * Type 1 reads the dynamic colours and type 3 the RGB colours. Any other type, a missing
     * record or an empty string gives null. The DELETE_DYNAMIC_COLOR_NULL marker gives an empty
     * list, so a list that was deleted differs from one never saved. split drops the trailing
     * empty piece, so "10,20," yields two entries.
     */
    public List<ColorInfo> getCacheRgbColorsList(int type) {
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (info == null) return null;
        LogUtil.e("-getCacheRgbColorsList-" + info);
        String str = null;
        switch (type) {
            case 1:
                str = info.getDynamicColors();
                break;
            case 3:
                str = info.getRgbColors();
                break;
        }

        if (StringUtil.isEmpty(str)) return null;

        if (str.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) {
            return new ArrayList<>();
        }
        String[] strArr = str.split(",");

        if (strArr == null) return null;
        List<String> strList = Arrays.asList(strArr);
        List<ColorInfo> list = new ArrayList<>();
        for (int i = 0; i < strList.size(); i++) {
            ColorInfo colorInfo = new ColorInfo(Integer.valueOf(strList.get(i)));
            list.add(colorInfo);
        }

        return list;
    }

    /**
     * The colour and temperature strings must both exist and split to the same length. Otherwise
     * the result is null. Each pair becomes a ColorInfo whose third argument is fixed at 100.
     */
    public List<ColorInfo> getCacheCctColorsList() {
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (info == null) return null;
        String colorStr = info.getCctColors();
        String tempStr = info.getCctValues();

        if (StringUtil.isEmpty(colorStr) || StringUtil.isEmpty(tempStr)) return null;

        String[] colorArr = colorStr.split(",");
        String[] tempArr = tempStr.split(",");
        if (colorArr != null && tempArr != null && colorArr.length == tempArr.length) {
            List<String> colors = Arrays.asList(colorArr);
            List<String> temps = Arrays.asList(tempArr);
            List<ColorInfo> list = new ArrayList<>();
            for (int i = 0; i < colors.size(); i++) {
                list.add(new ColorInfo(Integer.valueOf(colors.get(i)), Integer.valueOf(temps.get(i)), 100));
            }
            return list;
        }

        return null;
    }

    public ColorfulPageStyle mPageStyle;
    /**
     * Stored for fragments to read back; nothing in this class reads it.
     */
    public void setPageStyle(ColorfulPageStyle style) {
        mPageStyle = style;
    }

    @Override
    public void switchSetPage() {
        if (isInRhythm()) {
            cancelRhythmPrompt(4, 0);
            return;
        }

        Bundle bundle = new Bundle();
        if (!HomeUtil.isControllable(mDeviceDto, this)) return;
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
            showToast(getString(R.string.common_frame_103));
            return;
        }
        if (mDeviceFirmwareInfo != null) {
            bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
        }
        bundle.putBoolean("upgradable", (versionUpdate.getVisibility() == View.VISIBLE));
        startActivity(bundle, HighVoltageWicomSetActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1) {
            setSwitch(true, false);

            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAddScenes = (Boolean) data.getSerializableExtra("is_add_scenes_success");

            if (operateScenesInfo != null && mSceneFragment != null) {
                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                mSceneFragment.updateScenes(operateScenesInfo, isAddScenes);
            }
        } else if (resultCode == 2) {
            data.getIntExtra("bundle_key_color_pickup", 0);
            setSwitch(true, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightUpgradeEvent event) {
        if (isDestroyed()) return;

        if (event.isSucceess) {
            checkFirmwareUpdate(event.getVersion());
        }
    }

    private MeshLightDeviceInfo mDeviceFirmwareInfo;

    /**
     * For a group the server is asked about the first member, and an empty or missing member list
     * skips the check. On success the update icon tracks needUpgrade. The dialog is built at most
     * once per activity and only for WiCom devices that need an upgrade. A forced upgrade adds a
     * notice, and cancelling it closes this page. A failed call hides the icon.
     */
    private void checkFirmwareUpdate(String deviceVersion) {
        String deviceCode;
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null || mGroupDevices.isEmpty()) return;

            deviceCode = mGroupDevices.get(0).getDeviceCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }

        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(deviceVersion), deviceCode)
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo info) {
                        boolean isVisible = info.isNeedUpgrade();
                        versionUpdate.setVisibility(isVisible ? View.VISIBLE : View.GONE);

                        if (commonCenterDialog != null) return;

                        if (!isVisible || !HomeUtil.isWiCom(mDeviceDto.getConnectModel())) return;

                        boolean isForce = (info.getFirmwareVersion().getIsForce() == 1);
                        FirmwareUpgradeInfo.FirmwareVersionBean firmenwareVersionBean = info.getFirmwareVersion();
                        String content = MeshLightUtils.getNameByLanguage(firmenwareVersionBean.getContent(),
                                firmenwareVersionBean.getContentEn(), firmenwareVersionBean.getContentJp(),
                                firmenwareVersionBean.getContentDe(), firmenwareVersionBean.getContentFr(), firmenwareVersionBean.getContentEs(),
                                firmenwareVersionBean.getContentIt(), firmenwareVersionBean.getContentRu())
                                + ((isForce ? ("\n" + getResources().getString(R.string.remote155)) : ""));
                        commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.remote154),
                                content, getResources().getString(R.string.wicom_101), getResources().getString(R.string.wicom_102),
                                new CommonCenterDialog.OnClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Groups go to the upgrade list, one entry per member, and
                                        // single devices go straight to the network upgrade with
                                        // their current version.
                                        Bundle bundle = new Bundle();
                                        if (mDeviceDto.isGroup()) {
                                            startActivity(bundle, HighVoltageWicomUpgradeListActivity.class);
                                        } else {
                                            bundle.putString("device_version", deviceVersion);
                                            startActivity(bundle, HighVoltageWicomNetworkUpgradeActivity.class);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (isForce) {
                                            AppManager.getAppManager().finishActivity(HighVoltageWicomActivity.class);
                                        }
                                    }
                                });
                        commonCenterDialog.setDismiss(isForce);
                        commonCenterDialog.show();

                        isPromptedUpgradeTips = true;
                    }

                    @Override
                    public void fail(int error) {
                        versionUpdate.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Built once by showOfflineHelpDialog and reused, so later calls only show or cancel it.
     */
    public CommonCenterDialog3 mOfflineHelpDialog;

    /**
     * When isDevicePrompt is true the device has answered, so the dialog is closed and re-armed.
     * When it is false the dialog is shown unless it is already up or cancelled less than 3000 ms
     * ago. Confirm leaves the page. The back key while it is shown also leaves, and the
     * repeat-count check makes a held key act once. Returning false lets the dialog handle the key
     * as well.
     */
    public synchronized void showOfflineHelpDialog(boolean isDevicePrompt) {
        if (isDestroyed()) return;

        if (isDevicePrompt) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
            return;
        }

        if (mOfflineHelpDialog == null) {
            mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                @Override
                public void onConfirm() {

                    AppManager.getAppManager().finishActivity(HighVoltageWicomActivity.class);
                }

                @Override
                public void onCancel() {
                    mHandler.postDelayed(() -> isCanShowOfflineHelpDialog = true, 3000);
                }
            });

            mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        if (mOfflineHelpDialog.isShowing()) {
                            mOfflineHelpDialog.cancel();
                            AppManager.getAppManager().finishActivity(HighVoltageWicomActivity.class);
                        }
                    }
                    return false;
                }
            });
        }
        if (mOfflineHelpDialog.isShowing() || !isCanShowOfflineHelpDialog) return;
        isCanShowOfflineHelpDialog = false;
        mOfflineHelpDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event == null || TextUtils.isEmpty(event.getDeviceName())) return;

        mDeviceDto.setDeviceName(event.getDeviceName());
        titleView.setText(event.getDeviceName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        if (commonCenterDialog != null) {
            commonCenterDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (isInRhythm()) {
            cancelRhythmPrompt(1, 0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * True only when the rhythm tab is the one shown and its fragment reports a rhythm in
     * progress.
     */
    public boolean isInRhythm() {
       return (lastFragment instanceof HighVoltageWicomMusicRhythmFragment) && mMusicRhythmFragment != null
                && mMusicRhythmFragment.isInRhythm;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.stopService(new Intent(mContext, LightRhythmService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sig_mesh;
    }
}
