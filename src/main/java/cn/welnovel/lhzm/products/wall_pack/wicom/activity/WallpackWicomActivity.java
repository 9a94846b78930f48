/*
 * Drives the control screen for one WiCom wall-pack lamp or a group of them, taken from the device
 * held by MyApplication. init binds the layout, wires the bottom navigation and selects the
 * colorful tab; it also restores the on/off state from cache, builds the group member maps and
 * loads the device's functional list. EventBus callbacks on the main thread deliver lamp state,
 * Wi-Fi configuration, version and upgrade reports, and isLegal filters them to this device or its
 * group members first. isLightOpen, lastFragment and the lazily built tab fragments are shared by
 * the switch, tab, rhythm-prompt and dialog paths. Firmware, Wi-Fi setup and offline dialogs each
 * guard against being shown more than once.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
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
import cn.welnovel.lhzm.databinding.ActivityWallpackWicomBindingImpl;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.enums.ProType;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshLightUpgradeEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomNetworkUpgradeActivity;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomSetActivity;
import cn.welnovel.lhzm.products.wall_pack.wicom.fragment.WallpackWicomColorfulFragment;
import cn.welnovel.lhzm.products.wall_pack.wicom.fragment.WallpackWicomCountdownFragment;
import cn.welnovel.lhzm.products.wall_pack.wicom.fragment.WallpackWicomMusicRhythmFragment;
import cn.welnovel.lhzm.products.wall_pack.wicom.fragment.WallpackWicomScenesFragment;
import cn.welnovel.lhzm.products.wall_pack.wicom.fragment.WallpackWicomTimerFragment;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.mesh.DeviceUpgradeListActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.TransactionUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog9;

import com.google.android.material.bottomnavigation.BottomNavigationView;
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
 * Screen for a single device or a group; each fragment reaches back into this activity through its
 * public fields and methods.
 */
public class WallpackWicomActivity extends BindMeshBaseActivity {


    /**
     * Used for the functional-list requests; checkFirmwareUpdate uses the separate requestApi
     * field built the same way.
     */
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    public ActivityWallpackWicomBindingImpl mBinding;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    public WallpackWicomColorfulFragment mColorfulFragment;

    public CommonCenterDialog3 mOfflineHelpDialog;

    public ColorfulPageStyle mPageStyle;
    /**
     * Allows the offline dialog to be shown; cleared when it is shown and set again by a state
     * report or 3000 ms after the user cancels it.
     */
    private boolean isCanShowOfflineHelpDialog = true;


    RequestApi requestApi = Http.http.createApi(RequestApi.class);
    public Handler mHandler = new Handler();
    /**
     * Cached on/off state of the light; switchLight sends its opposite, and setSwitch and
     * setSwitchBySeekbar keep it in step with the cache.
     */
    private boolean isLightOpen = true;
    /**
     * Marks a Wi-Fi config request as outstanding, so onDeviceConfigEvent only handles a reply
     * that follows getWifiConfigByDevice.
     */
    private boolean isOpCofingAction;
    /**
     * Upper-cased member MAC to member; built only for WiCom groups and used by isLegal(String).
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mWicomGroupDeviceMap;
    /**
     * Tab constants are the bottom menu item ids, so switchPage can switch directly on an id taken
     * from the menu.
     */
    public static final int COUNTDOWN = R.id.tab_countdown;
    public static final int COLORFUL = R.id.tab_colorful;
    public static final int SCENE = R.id.tab_scene;
    public static final int RHYTHM = R.id.tab_rhythm;
    public static final int TIMER = R.id.tab_timer;
    public WallpackWicomCountdownFragment mCountdownFragment;
    public WallpackWicomMusicRhythmFragment mMusicRhythmFragment;
    public WallpackWicomScenesFragment mSceneFragment;
    public WallpackWicomTimerFragment mTimerFragment;
    /**
     * Update badge; checkFirmwareUpdate shows it when the server reports an upgrade, and
     * switchSetPage passes its visibility on as "upgradable".
     */
    @BindView(R.id.version_update)
    ImageView versionUpdate;
    /**
     * Fragment currently shown; isInRhythm() reads it to tell whether the rhythm page is in front.
     */
    public Fragment lastFragment;
    public CommonCenterDialog mStopRhythmDialog;
    private ArrayList<SMVM_MLO_WIFI.SSIDPaw> wifiConfigList;
    /**
     * Set after the first matching Wi-Fi config reply, so onResume does not ask the device again
     * while this activity lives.
     */
    private boolean isConfigWifiPrompted;

    /**
     * Its pending callbacks are cleared whenever a matching Wi-Fi config reply arrives.
     */
    public Handler mGetHandler = new Handler();
    /**
     * Non-null once the Wi-Fi setup dialog was built, which stops showConfigWifiDialog from
     * building another.
     */
    private CommonCenterDialog9 configWifiCenterDialog;
    /**
     * Firmware prompt; it is assigned only once, so at most one prompt is built per activity.
     */
    private CommonCenterDialog commonCenterDialog;
    private String deviceCacheCode;
    /**
     * Set when the firmware prompt has been shown; later version reports then skip the update
     * check.
     */
    private boolean isPromptedUpgradeTips;
    /**
     * Version and serial from the last device-info report, handed to the settings page.
     */
    private MeshLightDeviceInfo mDeviceFirmwareInfo;
    /**
     * False between onPause and onResume; Wi-Fi config replies arriving meanwhile are left
     * unhandled.
     */
    public boolean isFront = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_wallpack_wicom;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initNavigation must run before the tab is selected below: setSelectedItemId behaves like
        // a tap, so the listener it installs shows the colorful fragment.
        mBinding = (ActivityWallpackWicomBindingImpl) getDataBinding();
        initNavigation();
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        mBinding.bottomTab.setSelectedItemId(R.id.tab_colorful);
        // mDeviceDto must be set before these calls, since each reads it.
        initView();
        // getSwitchButton runs after initView and sets the switch again from the cache keyed by
        // getDeviceCodeByDeviceInfo.
        setDeviceCommand();
        getGroupDevices();
        getSwitchButton();
        // Logged-in users and tourists ask different endpoints; both results go through
        // resolveFunctionalInfo.
        if(HomeUtil.isLogin()) {
            getDeviceFunctional();
        }else{
            getToristDeviceFunctional();
        }
    }


    private void initView(){
        setTitle(mDeviceDto.getDeviceName());
        MeshLightUtils.showRhythmTab(mDeviceDto,mBinding.bottomTab);
        // A WiCom lamp group takes its switch state from the cache under its small group code;
        // anything else counts as on when its brightness is above zero.
        if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && mDeviceDto.isGroup()){
            mBinding.butSwitchLoading.dismissLoading(MeshLightUtils.getDeviceCacheState(mDeviceDto.getSmallGroupCode()));
        }else{
            mBinding.butSwitchLoading.dismissLoading(mDeviceDto.getLightBrightness() > 0);
        }

        // An offline device gets the help dialog straight away; a later state report from it hides
        // the dialog again.
        if (!mDeviceDto.isDeviceOnLine()) {
            showOfflineHelpDialog(false);
        }
    }

    /**
     * 同步时间，获取灯信息
     */
    private void setDeviceCommand() {
        // The node is set before the time sync and info request so both go to this device.
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().syncTime();
        SigmeshClient.getInstance().getDeviceInfo(true);
    }

    /**
     * 根据缓存重置灯开关状态
     */
    private void getSwitchButton(){
        // The code is kept in deviceCacheCode; isLightOpen starts from the cached state so the
        // first switchLight sends its opposite.
        deviceCacheCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        isLightOpen = MeshLightUtils.getDeviceCacheState(deviceCacheCode);
        mBinding.butSwitchLoading.dismissLoading(isLightOpen);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        // Only WiCom devices are asked for their Wi-Fi config, and only until one reply has been
        // handled.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !isConfigWifiPrompted) {
            MiniLightBeltClient.setLampType(ProType.WICOM);
            // The client's destination is set to this device's MAC and main user before getWifi is
            // sent.
            MiniLightBeltClient.getInstance().setDst(mDeviceDto.getDeviceMac(), mDeviceDto.getMainUserCode());
            getWifiConfigByDevice();
        }
    }



    private void getWifiConfigByDevice() {
        // Groups are never asked, so the setup dialog cannot appear for a group.
        if (mDeviceDto.isGroup()) return;
        isOpCofingAction = true;
        MiniLightBeltClient.getInstance().getWifi();
    }

//    设备WiFi配置获取回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        // Replies from other devices are dropped before any state changes.
        if(!isLegal(event.devAddr)) return;
        mGetHandler.removeCallbacksAndMessages(null);
        // The pending flag is cleared on the first handled reply, so a second reply for the same
        // request is ignored; a reply arriving while paused leaves the flag set for the next one.
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            wifiConfigList = event.smvm_mlo_wifi.ssidPaw;
            isConfigWifiPrompted = true;
            LKLog.debug("lk_wificonfig => 000 ->"+event.smvm_mlo_wifi.toString());
            // The setup dialog is offered only when the device reports no SSIDs, that is a null or
            // empty list.
            if (wifiConfigList == null || wifiConfigList.isEmpty()) {
                LKLog.debug("lk_wificonfig => 000 -- 1");
                showConfigWifiDialog();
            }
        }
    }


    /**
     * 显示配网弹框
     */
    public void showConfigWifiDialog() {
        LKLog.debug("lk_wificonfig => 111");
        if (configWifiCenterDialog != null) {
            return;
        }
        LKLog.debug("lk_wificonfig => 222");
        // The Hawk key joins "isShowedDialog" and the device code, so the dialog is offered at
        // most once per device across launches.
        boolean isShowedDialog = Hawk.get("isShowedDialog" + mDeviceDto.getDeviceCode(), false);
        LKLog.debug("lk_wificonfig => get mDeviceDto.getDeviceCode() => " + mDeviceDto.getDeviceCode());
        if (isShowedDialog) {
            LKLog.debug("lk_wificonfig => 333");
            return;
        }
        LKLog.debug("lk_wificonfig => 444");
        // The flag is written before the dialog appears, so cancelling it still counts as shown.
        Hawk.put("isShowedDialog" + mDeviceDto.getDeviceCode(), true);
        configWifiCenterDialog = new CommonCenterDialog9(this, new CommonCenterDialog9.OnClickListener() {
            @Override
            public void onConfirm() {
                // Tourists are sent to the guide page instead of Wi-Fi setup.
                if(!HomeUtil.isLogin()){
                    HomeUtil.switchGuideTouristPage(WallpackWicomActivity.this);
                }else {
                    Bundle bundle = new Bundle();
                    // Tells CameraConfigureWifiActivity to configure a WiCom device, starting at
                    // index 0.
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

    /**
     * Group members from the cache; checkFirmwareUpdate uses the first member's device code for a
     * group.
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;
    /**
     * Parsed sigmesh address to member; built only for non-WiCom groups and used by isLegal(int).
     */
    public HashMap<Integer, DevicelistInfo.DeviceInfo> mGroupDeviceMap;
    /**
     * The map chosen depends on the group's own connect model, not on each member's, and each map
     * is created lazily, so it stays null when no member qualifies.
     */
    private void getGroupDevices() {
        if (!mDeviceDto.isGroup()) return;
        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        for (DevicelistInfo.DeviceInfo device : mGroupDevices) {
            if(HomeUtil.isWiCom(mDeviceDto.getConnectModel())){
                if (mWicomGroupDeviceMap == null) {
                    mWicomGroupDeviceMap = new HashMap<>();
                }
                // MACs are upper-cased here, which is why callers of isLegal(String) pass
                // upper-case addresses.
                mWicomGroupDeviceMap.put(device.getDeviceMac().toUpperCase(), device);
            }else{
                // Members without a sigmesh address are left out, so their reports never match.
                if (StringUtil.isEmpty(device.getSigmeshAddress())) continue;
                if (mGroupDeviceMap == null) {
                    mGroupDeviceMap = new HashMap<>();
                }
                try {
                    mGroupDeviceMap.put(Integer.parseInt(device.getSigmeshAddress()), device);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void initNavigation() {
        // A null tint list keeps the icons' own colors for both selected and unselected items.
        mBinding.bottomTab.setItemIconTintList(null);
        mBinding.bottomTab.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_UNLABELED);
        // The listener's return value decides whether the tapped item becomes selected, so a false
        // from isInRhythm keeps the current tab.
        mBinding.bottomTab.setOnItemSelectedListener(item -> isInRhythm(item.getItemId()));
    }

    /**
     * Goes through the same listener as a tap, including the rhythm check.
     */
    public void switchTab(int resId){
        mBinding.bottomTab.setSelectedItemId(resId);
    }

    public boolean isInRhythm(int resId) {
        // While a rhythm is running, the stop prompt is shown with op 2 and the target id, and the
        // tab is not changed.
        if (isInRhythm()) {
            cancelRhythmPrompt(2,resId);
            return false;
        }
        return switchPage(resId);
    }


    /**
     * Each fragment is created on first use and reused afterwards. The switch button stays visible
     * on the colorful and scene pages and is hidden on countdown, rhythm and timer.
     */
    public boolean switchPage(int resId) {
        mBinding.butSwitchLoading.setVisibility(View.VISIBLE);
        SigMeshBaseFragment targetFragment = null;
        switch (resId) {
            case COUNTDOWN:
                if (mCountdownFragment == null)
                    mCountdownFragment = new WallpackWicomCountdownFragment();
                targetFragment = mCountdownFragment;
                mBinding.butSwitchLoading.setVisibility(View.GONE);
                break;
            case RHYTHM:
                if (mMusicRhythmFragment == null)
                    mMusicRhythmFragment = new WallpackWicomMusicRhythmFragment();
                targetFragment = mMusicRhythmFragment;
                mBinding.butSwitchLoading.setVisibility(View.GONE);
                break;
            case COLORFUL:
                if (mColorfulFragment == null)
                    mColorfulFragment = new WallpackWicomColorfulFragment();
                targetFragment = mColorfulFragment;
                mBinding.butSwitchLoading.setVisibility(View.VISIBLE);
                break;
            case SCENE:
                if (mSceneFragment == null)
                    mSceneFragment = new WallpackWicomScenesFragment();
                targetFragment = mSceneFragment;
                mBinding.butSwitchLoading.setVisibility(View.VISIBLE);
                break;
            case TIMER:
                if (mTimerFragment == null)
                    mTimerFragment = new WallpackWicomTimerFragment();
                targetFragment = mTimerFragment;
                mBinding.butSwitchLoading.setVisibility(View.GONE);
                break;
        }

        //切换Fragment之后，菜单联动
        MenuItem item = mBinding.bottomTab.getMenu().findItem(resId);
        item.setChecked(true);
        // An id outside the five tabs leaves targetFragment null, so nothing is shown and false is
        // returned.
        if (targetFragment != null) {
            showAndHidePage(targetFragment);
            showBottomBut(targetFragment);
            return true;
        }
        return false;
    }

    public void showAndHidePage(Fragment fragment) {
        // The previous page is hidden, not removed, so each fragment keeps its state between tab
        // switches.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (lastFragment != null) {
            TransactionUtils.hideFragment(ft, lastFragment);
        }
        TransactionUtils.showFragment(ft, fragment, R.id.flContainer);
        // commitAllowingStateLoss lets the switch run even after the activity state has been
        // saved, at the cost of the change being lost if the activity is restored.
        ft.commitAllowingStateLoss();
        // Recorded after the commit; isInRhythm() and the next switch depend on it.
        lastFragment = fragment;
    }
    private void showBottomBut(Fragment fragment){
        // The add-timing button appears only on the timer page.
        mBinding.addTiming.setVisibility(fragment instanceof WallpackWicomTimerFragment ? View.VISIBLE : View.GONE);
        boolean isDynamic = false;
        // The apply button appears only on the colorful page and only when that fragment reports
        // isColorfulPage.
        if(fragment instanceof WallpackWicomColorfulFragment){
            if(mColorfulFragment != null){
                isDynamic = mColorfulFragment.isColorfulPage();
            }
        }
        setApplyBut(isDynamic);
    }

    /**
     * op tells closeAllRhythm what the user was doing: 1 from back press, 2 from a tab change with
     * resId as the target, 4 from the settings button.
     */
    public void cancelRhythmPrompt(final int op,final int resId) {
        // Any earlier prompt is cancelled so only one stop-rhythm dialog is open at a time.
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String title = getResources().getString(R.string.strip068);
        String left = getResources().getString(R.string.common_frame_222);
        String right = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, title, left, right, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming does nothing when the rhythm fragment was never created.
                if (mMusicRhythmFragment != null) {
                    mMusicRhythmFragment.closeAllRhythm(op,resId);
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

    public void onPickColor(View view) {
        // Does nothing when isControllable refuses the device.
        if(!HomeUtil.isControllable(mDeviceDto,this)) return;
        if(mColorfulFragment != null) mColorfulFragment.onPickColor();
    }

    /**
     * Sends the opposite of the cached state and shows the loading spinner; the state sent is
     * shown one second later.
     */
    public void switchLight() {
        if(!HomeUtil.isControllable(mDeviceDto,this)) return;
        // Example: with isLightOpen true, false is sent, the spinner runs, and 1000 ms later
        // setSwitch(false, false) records the light as off, sets brightness 0 and updates the
        // cache.
        mBinding.butSwitchLoading.showLoading();
        boolean open = !isLightOpen;
        DownLightWIComClient.getInstance().switchLight(mDeviceDto.getDeviceMac(), open);
        // A state report arriving within that second calls setSwitch first; the delayed call still
        // applies the value sent.
        mHandler.postDelayed(() -> setSwitch(open, false), 1000);
    }

    public void addTimer(View view){
        if(!HomeUtil.isControllable(mDeviceDto,this)) return;
        if(mTimerFragment != null) mTimerFragment.addTimer();
    }


    public void addApply(View view) {
        // Applies only when the colorful fragment exists.
        if(mColorfulFragment != null) mColorfulFragment.applyDynamic();
    }

    //显示转圈加载动画的效果
    public void btnApply() {
        // A running animation on the icon means a spin is in progress, so repeated calls within
        // the second do not start another one.
        if (mBinding.butApplyIcon.getAnimation() == null) {
            mBinding.butApplyText.setVisibility(View.GONE);
            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_add_rotate);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            mBinding.butApplyIcon.setVisibility(View.VISIBLE);
            mBinding.butApplyIcon.setAnimation(rotateAnimation);
            // After 1000 ms the icon stops and the apply text comes back.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBinding.butApplyIcon.clearAnimation();
                    mBinding.butApplyIcon.setVisibility(View.GONE);
                    mBinding.butApplyText.setVisibility(View.VISIBLE);
                }
            },1000);
        }
    }

    public void getDeviceFunctional() {
        // The request uses the single device code that getSingleDeviceByDeviceInfo derives from
        // mDeviceDto.
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mRequestApi.getDeviceFunctionalList(deviceCode, null).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo result) {
                List<DeviceFunctionalInfo.FunctionalInfo> functionalList = result.getFunctionalList();
                // A null or empty list leaves the stored flags and pages untouched, and failures
                // are ignored.
                if (functionalList != null && !functionalList.isEmpty()) {
                    resolveFunctionalInfo(functionalList);
                }
            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    public  void getToristDeviceFunctional() {
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        // Tourist variant of getDeviceFunctional with the same result handling.
        mRequestApi.getTouristDeviceFunctionalList(deviceCode).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo result) {
                List<DeviceFunctionalInfo.FunctionalInfo> functionalList = result.getFunctionalList();
                if (functionalList != null && !functionalList.isEmpty()) {
                    resolveFunctionalInfo(functionalList);
                }
            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }


    /**
     * Codes "19", "6", "11", "15", "10" and "20" are consumed as flags or skipped and never become
     * pages, even when their page flag is 1; any other code becomes a page only when
     * getFunctionalIsPage() is 1.
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> functionalList) {
        List<DeviceFunctionalInfo.FunctionalInfo> list = new ArrayList<>();
        boolean isFollowLightFunction = false, isControllerMikeFunction = false, isMirageFunction = false, isPhoneMikeFunction = false, isMusicPlayerFunction = false;
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : functionalList) {
            if (functionalInfo.getFunctionalCode().equals("19")) {
                // 此功能不作为页面
            } else if (functionalInfo.getFunctionalCode().equals("6")) {
                isFollowLightFunction = true;
            } else if (functionalInfo.getFunctionalCode().equals("11")) {
                isControllerMikeFunction = true;
            } else if (functionalInfo.getFunctionalCode().equals("15")) {
                isMirageFunction = true;
            } else if (functionalInfo.getFunctionalCode().equals("10")) {
                isPhoneMikeFunction = true;
            } else if (functionalInfo.getFunctionalCode().equals("20")) {
                isMusicPlayerFunction = true;
            } else if (functionalInfo.getFunctionalIsPage() == 1) {
                list.add(functionalInfo);
            }
        }

        // All five flags are written on every call, so a code missing from the list stores false.
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isFollowLightFunction);
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isControllerMikeFunction);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isPhoneMikeFunction);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMusicPlayerFunction);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMirageFunction);

        // Pages are ordered by ascending sortNum.
        Collections.sort(list, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        // Codes are joined with a trailing comma: pages "3" with sortNum 2 and "1" with sortNum 1
        // give "1,3,".
        StringBuilder sb = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo fi : list) {
            sb.append(fi.getFunctionalCode()).append(",");
        }
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), sb.toString());
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // The open colorful and scene fragments reload their configuration after the database
        // update.
        updateFramentConfigure(lightInfo);
        // Run again because the stored functional flags may now change whether the rhythm tab is
        // shown.
        MeshLightUtils.showRhythmTab(mDeviceDto,mBinding.bottomTab);
    }


    private void updateFramentConfigure(CommonLightInfo lightInfo){
        if(mColorfulFragment != null){
            mColorfulFragment.updateConfigure();
        }
        if(mSceneFragment != null){
            mSceneFragment.updateConfigure();
        }
    }


    /**
     * Shows or hides the apply button; showBottomBut calls it on every page change.
     */
    public void setApplyBut(boolean isShow) {
        mBinding.butApply.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightStateEvent event) {
        // Any state report from this device or a member counts as being online, so the offline
        // dialog is closed.
        if(!isLegal(event.light_state.dst)) return;
        showOfflineHelpDialog(true);
        // isSwitchPage is true here, so setSwitch does not push 100 or 0 to the colorful fragment;
        // it gets the reported brightness below instead.
        setSwitch(SigmeshUtils.sigmeshLightOpen(event.light_state.stat), true);
        if (mColorfulFragment != null) {
            byte bri = 0;
            // An off report gives brightness 0; an on report passes lum as it came.
            if (SigmeshUtils.sigmeshLightOpen(event.light_state.stat)) {
                bri = event.light_state.lum;
            }
            mColorfulFragment.onStateChange(bri);
        }
    }

    public boolean isLegal(String dst) {
        if(isDestroyed()) return false;
        // For a group dst must be in mWicomGroupDeviceMap, which getGroupDevices builds only for
        // WiCom groups with members (else nothing matches). Its keys are upper-cased MACs, so dst
        // must be upper case to match. A single device compares dst with its own upper-cased MAC.
        return mDeviceDto.isGroup() ? (mWicomGroupDeviceMap != null && mWicomGroupDeviceMap.containsKey(dst)):mDeviceDto.getDeviceMac().toUpperCase().equals(dst);
    }

    public boolean isLegal(int dst) {
        if(isDestroyed()) return false;
        // For a group dst must be in mGroupDeviceMap, which holds only members with a non-empty
        // sigmesh address and is never built for WiCom groups (then nothing matches). A single
        // device compares dst with its own sigmesh address parsed as an int.
        return mDeviceDto.isGroup() ? (mGroupDeviceMap != null && mGroupDeviceMap.containsKey(dst)):Integer.parseInt(mDeviceDto.getSigmeshAddress()) == dst;
    }

    public void setSwitch(boolean isOpen,boolean isSwitchPage) {
        // The spinner always stops and shows isOpen, even when nothing else changes.
        mBinding.butSwitchLoading.dismissLoading(isOpen);
        // When the light is already on and stays on, the stored brightness and cache are left
        // alone, so a level set elsewhere is not overwritten with 100.
        if (isOpen && isLightOpen) {

        } else {
            // Example: isLightOpen true and isOpen false store false, set brightness 0 and write
            // false to the cache.
            isLightOpen = isOpen;
            mDeviceDto.setLightBrightness(isOpen ? 100 : 0);
            if (mColorfulFragment != null) {
                // Fragment updates come only from calls outside a state report; onLightEvent
                // passes the reported brightness itself.
                if(!isSwitchPage) mColorfulFragment.onStateChange(isOpen ? 100 : 0);
            }
            MeshLightUtils.setDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isLightOpen);
        }
    }

    /**
     * Called when a slider moves; it only turns an off light on, taking mLight as its brightness,
     * and does nothing when the light is already on.
     */
    public void setSwitchBySeekbar(int mLight){
        if (isLightOpen) return;
        isLightOpen = true;
        mDeviceDto.setLightBrightness(mLight);
        mBinding.butSwitchLoading.dismissLoading(isLightOpen);
        MeshLightUtils.setDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isLightOpen);
    }


    /**
     * 获取灯版本号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        // WiCom reports must match this device or group by destination (the replying lamp's MAC, in
        // lower case), non-WiCom reports by source.
        if(event.param.isWiCom){
            // The destination is upper-cased to match the keys of mWicomGroupDeviceMap and the
            // upper-cased own MAC.
            if(!isLegal(event.param.dst.toUpperCase())) return;
        }else{
            if(!isLegal(event.param.srcAddress)) return;
        }

        LogUtil.e("------SigmeshLightDeviceInfoEvent----"+event.param.toString());
        // The version is stored before the update check so the database holds it even when no
        // check runs.
        DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),event.param.ver);
        // Kept for switchSetPage, which passes it to the settings page.
        mDeviceFirmwareInfo = new MeshLightDeviceInfo(null,event.param.ver,event.param.sn);
        // Once the firmware prompt has been shown, later reports only refresh the stored version.
        if(!isPromptedUpgradeTips) checkFirmwareUpdate(event.param.ver);
    }

    /**
     * Colors are joined with trailing commas; temperatures are collected only for typeId 2,
     * otherwise an empty string is stored. Example: colors 10 and 20 with temps 30 and 40 under
     * typeId 2 store "10,20," and "30,40,".
     */
    public void updateCacheColors(List<ColorInfo> mColors,int typeId){
        // A null list leaves the cache unchanged.
        if(mColors == null) return;
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        for (ColorInfo colorInfo : mColors) {
            sb.append(colorInfo.colorValue).append(",");
            if(typeId == 2){
                sb2.append(colorInfo.tempValue).append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),sb.toString(),sb2.toString(),typeId);
    }

    public List<ColorInfo> getCacheRgbColorsList(int typeId){
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(lightInfo == null) return null;
        LogUtil.e("-getCacheRgbColorsList-"+lightInfo);
        String cacheDynamic = null;
        // typeId 3 reads the RGB colors and 1 the dynamic colors; any other typeId leaves
        // cacheDynamic null.
        switch (typeId){
            case 3:
                cacheDynamic = lightInfo.getRgbColors();
                break;
            case 1:
                cacheDynamic = lightInfo.getDynamicColors();
                break;
        }
        if(StringUtil.isEmpty(cacheDynamic)) return null;
        // The delete marker returns an empty list, so callers can tell colors that were deleted
        // from colors never cached, which gives null.
        if(cacheDynamic.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)){
            return new ArrayList<>();
        }

        // String.split drops the trailing empty entry, so "10,20," gives two colors.
        String[] split = cacheDynamic.split(",");
        if(split == null) return null;
        List<String> stringList = Arrays.asList(split);
        List<ColorInfo> mColors = new ArrayList<>();
        for (int i=0;i<stringList.size();i++){
            mColors.add(new ColorInfo(Integer.valueOf(stringList.get(i))));
        }
        return mColors;
    }

    /**
     * Colors and temperatures are paired by index. Example: "10,20," and "30,40," give two
     * entries, (10, 30, 100) and (20, 40, 100).
     */
    public List<ColorInfo> getCacheCctColorsList(){
        CommonLightInfo lightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(lightInfo == null) return null;
        String mColors = lightInfo.getCctColors();
        String mTemps = lightInfo.getCctValues();
        // Returns null when either list is missing or when the two lengths differ.
        if(StringUtil.isEmpty(mColors) || StringUtil.isEmpty(mTemps)) return null;
        String[] colorSplit = mColors.split(",");
        String[] tempSplit = mTemps.split(",");
        if(colorSplit == null || tempSplit == null) return null;
        if(colorSplit.length != tempSplit.length) return null;
        List<String> colorStrings = Arrays.asList(colorSplit);
        List<String> tempStrings = Arrays.asList(tempSplit);
        List<ColorInfo> mColors2 = new ArrayList<>();
        for (int i=0;i<colorStrings.size();i++){
            mColors2.add(new ColorInfo(Integer.valueOf(colorStrings.get(i)),Integer.valueOf(tempStrings.get(i)),100));
        }
        return mColors2;
    }

    public void setPageStyle(ColorfulPageStyle pageStyle){
        mPageStyle = pageStyle;
    }

    @Override
    public void switchSetPage() {
        // This checks the fragment's own flag rather than the shown page, so the stop prompt also
        // appears when rhythm is running behind another tab.
        if (mMusicRhythmFragment != null && mMusicRhythmFragment.isInRhythm) {
            cancelRhythmPrompt(4, 0);
        } else {
            Bundle bundle = new Bundle();
            // Only a controllable device that belongs to the main user reaches the settings page;
            // anyone else gets a toast.
            if (!HomeUtil.isControllable(mDeviceDto, this)) return;
            if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                showToast(getString(R.string.common_frame_103));
                return;
            }
            // The firmware info is added only after a device-info report has arrived.
            if(mDeviceFirmwareInfo != null) bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
            bundle.putBoolean("upgradable", versionUpdate.getVisibility() == View.VISIBLE);
            startActivity(bundle, DownLightWicomSetActivity.class);
        
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 0x01 comes back after a scene was applied, and the light is then treated as on.
        if(resultCode == 0x01){
            setSwitch(true,false);
            //回调设置的情景参数
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAddScene = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            // The scene page is refreshed with the changed scene only if it has been created.
            if (operateScenesInfo != null && mSceneFragment != null){
                LogUtil.e("---operateScenesInfo---"+operateScenesInfo);
                mSceneFragment.updateScenes(operateScenesInfo,isAddScene);
            }
        } else if(resultCode == 0x02){
            int typeId = data.getIntExtra("bundle_key_color_pickup",0);
            setSwitch(true,false);
        }
    }

    /**
     * 升级固件成功后调用
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightUpgradeEvent event) {
        if (isDestroyed()) return;
        // After a successful upgrade the new version is checked again, which hides the badge when
        // no further upgrade is offered; this runs even after the prompt has been shown.
        if(event.isSucceess){
            checkFirmwareUpdate(event.getVersion());
        }
    }

    /**
     * 检查灯是否需要升级固件
     */
    private void checkFirmwareUpdate(String version) {
        String deviceCode = "";
        // A group is checked with its first member's device code, and a group without members
        // makes no request.
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null || mGroupDevices.isEmpty()) return;
            deviceCode = mGroupDevices.get(0).getDeviceCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(version), deviceCode).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo result) {
                boolean upgradable = result.isNeedUpgrade();
                // The badge is updated on every success, before the checks that may stop a prompt
                // from appearing.
                versionUpdate.setVisibility(upgradable ? View.VISIBLE : View.GONE);
                // A prompt already built in this activity stops another one.
                if (commonCenterDialog != null) return;
                if (upgradable) {
                    // Only WiCom devices get a prompt; for others only the badge changes.
                    if (!HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    } else {
                        boolean isForce = result.getFirmwareVersion().getIsForce() == 1;
                        String left = getResources().getString(R.string.wicom_101);
                        String right = getResources().getString(R.string.wicom_102);
                        FirmwareUpgradeInfo.FirmwareVersionBean info = result.getFirmwareVersion();
                        String contentLanguage = MeshLightUtils.getNameByLanguage(info.getContent(), info.getContentEn(),
                                info.getContentJp(), info.getContentDe(), info.getContentFr(), info.getContentEs(), info.getContentIt(), info.getContentRu());
                        // For a forced upgrade an extra line is appended to the localized release
                        // notes.
                        String content = contentLanguage + (isForce ? "\n" + getResources().getString(R.string.remote155) : "");
                        commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.remote154), content, left, right, new CommonCenterDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                Bundle bundle = new Bundle();
                                // A group goes to the upgrade list; a single device goes to the
                                // network upgrade page with its current version.
                                if (mDeviceDto.isGroup()) {
                                    startActivity(bundle, DeviceUpgradeListActivity.class);
                                } else {
                                    bundle.putString("device_version", version);
                                    startActivity(bundle, DownLightWicomNetworkUpgradeActivity.class);
                                }
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling a forced upgrade closes this screen.
                                if (isForce) {
                                    AppManager.getAppManager().finishActivity(WallpackWicomActivity.class);
                                }
                            }
                        });
                        // setDismiss receives isForce, so a forced prompt is set up differently
                        // from an optional one.
                        commonCenterDialog.setDismiss(isForce);
                        commonCenterDialog.show();
                        isPromptedUpgradeTips = true;
                    }
                }
            }

            @Override
            public void fail(int errorCode) {
                // A failed check hides the badge.
                versionUpdate.setVisibility(View.GONE);
            }
        });
    }


    /**
     * success true comes from a state report: it allows the dialog again and closes any open one.
     * false shows the dialog unless it is already showing or still held back.
     */
    public synchronized void showOfflineHelpDialog(boolean success) {
        if (isDestroyed()) return;
        if (success) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
            return;
        }
        // The dialog and its listeners are created once and reused.
        if (mOfflineHelpDialog == null) {
            mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                @Override
                public void onConfirm() {
                    // Confirming leaves the device screen.
                    AppManager.getAppManager().finishActivity(WallpackWicomActivity.class);
                }

                @Override
                public void onCancel() {
                    // After a cancel the dialog may appear again only after 3000 ms.
                    mHandler.postDelayed(() -> isCanShowOfflineHelpDialog = true, 3000);
                }
            });
            mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // A first back press closes the dialog and this screen; returning false lets
                    // the dialog's default key handling still run.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        if (mOfflineHelpDialog.isShowing()) {
                            mOfflineHelpDialog.cancel();
                            AppManager.getAppManager().finishActivity(WallpackWicomActivity.class);
                        }
                    }
                    return false;
                }
            });
        }
        if (mOfflineHelpDialog.isShowing() || !isCanShowOfflineHelpDialog) return;
        // Cleared before showing so another offline call cannot show it again until it is
        // cancelled or the device reports.
        isCanShowOfflineHelpDialog = false;
        mOfflineHelpDialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Empty names are ignored; otherwise both the stored device and the title are updated.
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            titleView.setText(event.getDeviceName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        // The field is left set, so checkFirmwareUpdate builds no new prompt in this activity.
        if(commonCenterDialog != null) commonCenterDialog.dismiss();
    }



    @Override
    public void onBackPressed() {
        // While rhythm is running, back press asks first with op 1 instead of leaving.
        if (isInRhythm()) {
            cancelRhythmPrompt(1, 0);
        } else {
            super.onBackPressed();
        }
    }
    public boolean isInRhythm(){
        // True only when the rhythm page is the one shown and its fragment reports a running
        // rhythm.
        return this.lastFragment instanceof WallpackWicomMusicRhythmFragment && mMusicRhythmFragment != null && mMusicRhythmFragment.isInRhythm;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The rhythm service is stopped when this screen goes away, so rhythm does not keep
        // running after it.
        mContext.stopService(new Intent(mContext,LightRhythmService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Wi-Fi config replies arriving while paused are not handled until the screen is in front
        // again.
        isFront = false;
    }


}
