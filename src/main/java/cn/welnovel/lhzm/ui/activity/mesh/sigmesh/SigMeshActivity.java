/*
 * Drives the control screen for a single mesh light or a light group, hosting tab fragments for
 * colour, rhythm, scenes, timers and countdown under a bottom navigation bar. On start it resolves
 * the device from application state, sends the node setup, time sync and device-info request,
 * loads the group's members, and fetches the supported-feature list from the server to decide the
 * tabs and per-page settings. Light state, device info, Wi-Fi config and upgrade replies arrive as
 * EventBus events on the main thread; the isLegal overloads filter them so that only this device
 * or its group members are handled. Firmware checks, offline help and Wi-Fi configuration prompts
 * are shown as dialogs, guarded by flags so that each appears only under the stated conditions.
 */
package cn.welnovel.lhzm.ui.activity.mesh.sigmesh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import cn.welnovel.lhzm.products.table_lamp.wicom.fragment.TableLampScenesFragment;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.mesh.DeviceUpgradeListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshNetworkUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.ui.fragment.music.WicomMusicRhythmFragment;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshColorfulFragment;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshCountdownFragment;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshRhythmFragment;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshScenesFragment;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshTimerFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.TransactionUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog9;

import com.cyvelia.sigmeshlib.bean.SMVM_MLA_LIGHT_STATE;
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

public class SigMeshActivity extends BindMeshBaseActivity {

    /**
     * Tab identifiers are the bottom menu item IDs themselves, so the selection listener's item ID
     * can be matched directly in switchPage.
     */
    public static final int COLORFUL = R.id.tab_colorful;
    public static final int RHYTHM = R.id.tab_rhythm;
    public static final int SCENE = R.id.tab_scene;
    public static final int TIMER = R.id.tab_timer;
    public static final int COUNTDOWN = R.id.tab_countdown;

    /**
     * Its visibility marks whether a firmware upgrade is available; switchSetPage reads it back to
     * pass the "upgradable" flag to the settings page.
     */
    @BindView(R.id.version_update)
    ImageView versionUpdate;
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    private CommonCenterDialog commonCenterDialog;
    /**
     * Built from the latest device-info event (version and sn) and handed to the settings page as
     * "upgradable_info"; stays null until such an event arrives.
     */
    private MeshLightDeviceInfo mDeviceFirmwareInfo;
    /**
     * Set once the upgrade dialog has been shown; after that, device-info events no longer trigger
     * a firmware check.
     */
    private boolean isPromptedUpgradeTips;
    public CommonCenterDialog3 mOfflineHelpDialog;
    /**
     * Throttles the offline dialog: cleared when the dialog is shown, set again by an online
     * report or 3000 ms after the user cancels.
     */
    private boolean isCanShowOfflineHelpDialog = true;

    private CommonCenterDialog9 configWifiCenterDialog;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    public CommonCenterDialog mStopRhythmDialog;

    /**
     * Members of the group, loaded only when the device is a group; checkFirmwareUpdate uses the
     * first member's device code as the sn.
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;
    /**
     * Keyed by the parsed numeric mesh address; isLegal(int) uses it to filter events for
     * non-WiCom groups.
     */
    public HashMap<Integer, DevicelistInfo.DeviceInfo> mGroupDeviceMap;
    /**
     * Keyed by upper-cased MAC so it matches the upper-case comparison in isLegal(String); filled
     * only for WiCom groups.
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mWicomGroupDeviceMap;

    public ActivitySigMeshBinding mBinding;
    public SigMeshColorfulFragment mColorfulFragment; // 多彩
    public SigMeshRhythmFragment mRhythmFragment; // 节奏
    public SigMeshScenesFragment mSceneFragment; // 情景
    public TableLampScenesFragment mTableLampSceneFragment; // 台灯情景
    public SigMeshTimerFragment mTimerFragment; // 定时
    public SigMeshCountdownFragment mCountdownFragment; // 倒计时
    /**
     * The fragment currently shown; showAndHidePage hides it on the next switch and isInRhythm
     * checks its type.
     */
    public Fragment lastFragment;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public ColorfulPageStyle mPageStyle;
    public WicomMusicRhythmFragment mMusicRhythmFragment; // 私有设备音乐律动

    /**
     * Posts the delayed switch-spinner dismissal for WiCom groups and the delayed re-enabling of
     * the offline dialog.
     */
    public Handler mHandler = new Handler();
    public Handler mGetHandler = new Handler();
    /**
     * Cleared in onPause and set in onResume; Wi-Fi config replies are ignored while the screen is
     * in the background.
     */
    public boolean isFront = true;
    /**
     * Set when this screen sends a Wi-Fi query, so that only the reply to its own request is
     * handled.
     */
    private boolean isOpCofingAction;
    private ArrayList<SMVM_MLO_WIFI.SSIDPaw> wifiConfigList;
    /**
     * Once a Wi-Fi config reply has been handled, onResume stops querying the device again.
     */
    private boolean isConfigWifiPrompted;
    /**
     * Set by feature code "19"; decides which scene fragment the SCENE tab creates, so it only
     * takes effect if the server reply arrives before that tab is first opened.
     */
    private boolean isTableLamp = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_sig_mesh;
    }

    /**
     * Order matters: the binding must exist before navigation is wired, and mDeviceDto must be set
     * before initView and the later steps read it.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("===> SigMeshActivity <===");

        mBinding = (ActivitySigMeshBinding) getDataBinding();
        initNavigation();

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Starts the screen on the colourful tab.
        mBinding.bottomTab.setSelectedItemId(COLORFUL);

        initView();
        getDeviceFunctional();
        setDeviceCommand();
        getGroupDevices();
    }

    /**
     * Sets the title and switch state and shows the offline help dialog right away when the cached
     * device is marked offline.
     */
    private void initView() {
        setTitle(mDeviceDto.getDeviceName());
        // A WiCom lamp group takes its on/off state from the local cache keyed by small group
        // code; every other device uses brightness > 0.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && mDeviceDto.isGroup()) {
            //思必微灯群组开关以缓存为准
            mBinding.butSwitchLoading.dismissLoading(MeshLightUtils.getDeviceCacheState(mDeviceDto.getSmallGroupCode()));
        } else {
            mBinding.butSwitchLoading.dismissLoading(mDeviceDto.getLightBrightness() > 0);
        }

        // 离线
        if (!mDeviceDto.isDeviceOnLine()) {
            showOfflineHelpDialog(false);
        }
    }

    // 设置灯具命令
    private void setDeviceCommand() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().syncTime();
        SigmeshClient.getInstance().getDeviceInfo(true);
    }

    /**
     * For WiCom devices, each return to the foreground queries the device's stored Wi-Fi networks
     * until one reply has been processed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;

        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            if (!isConfigWifiPrompted) {
                // 设置类型
                MiniLightBeltClient.setLampType(ProType.WICOM);
                MiniLightBeltClient.getInstance().setDst(mDeviceDto.getDeviceMac(), mDeviceDto.getMainUserCode());
                getWifiConfigByDevice();
            }
        }
    }

    //获取wifi配网SSID
    private void getWifiConfigByDevice() {
        //如果是群组不能配网
        if (mDeviceDto.isGroup()) {
            return;
        }
        isOpCofingAction = true;
        MiniLightBeltClient.getInstance().getWifi();
    }

    /**
     * Handles the device's stored Wi-Fi list; replies from other devices, unexpected replies and
     * replies while in the background are dropped before any state changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event eventBus) {
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + eventBus.smvm_mlo_wifi.toString());
        if (!isLegal(eventBus.devAddr)) {
            return;
        }
        mGetHandler.removeCallbacksAndMessages(null);
        //前台发起的才处理
        if (!isOpCofingAction || !isFront) {
            return;
        }
        // The expectation flag is cleared and the prompted flag set, so later replies are ignored
        // and onResume stops querying.
        isOpCofingAction = false;
        wifiConfigList = eventBus.smvm_mlo_wifi.ssidPaw;
        isConfigWifiPrompted = true;
        // Only an empty or missing Wi-Fi list leads to the configuration prompt.
        if ((wifiConfigList == null || wifiConfigList.isEmpty())) {
            showConfigWifiDialog();
        }
    }

    /**
     * Shows the Wi-Fi configuration prompt at most once per activity instance and, through the
     * Hawk key "isShowedDialog" plus device code, at most once per device across launches.
     */
    public void showConfigWifiDialog() {
        if (configWifiCenterDialog != null) return;
        boolean isShowedDialog = Hawk.get("isShowedDialog" + mDeviceDto.getDeviceCode(), false);
        if (isShowedDialog) return;
        // The flag is stored before the dialog is shown, so a dismissed or cancelled prompt still
        // counts as shown.
        Hawk.put("isShowedDialog" + mDeviceDto.getDeviceCode(), true);

        //提示去配网
        configWifiCenterDialog = new CommonCenterDialog9(this, new CommonCenterDialog9.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming opens the Wi-Fi configuration screen with a fixed type string and
                // config index 0.
                Bundle bundle = new Bundle();
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            }

            @Override
            public void onCancel() {

            }
        });
        configWifiCenterDialog.show();
    }

    //加载群组设备
    private void getGroupDevices() {
        if (!mDeviceDto.isGroup()) {
            return;
        }
        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());

        // 添加到 map
        for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {

            if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                // 思必未群组
                if (mWicomGroupDeviceMap == null) mWicomGroupDeviceMap = new HashMap<>();
                // MACs are upper-cased here because isLegal(String) compares against upper-case
                // addresses.
                mWicomGroupDeviceMap.put(deviceInfo.getDeviceMac().toUpperCase(), deviceInfo);
            } else {
                // titan 群组
                if (StringUtil.isEmpty(deviceInfo.getSigmeshAddress())) continue;
                if (mGroupDeviceMap == null) mGroupDeviceMap = new HashMap<>();
                try {
                    // The address string is parsed as decimal, e.g. "12" becomes key 12, matching
                    // the int passed to isLegal(int).
                    int sigMeshAddress = Integer.parseInt(deviceInfo.getSigmeshAddress());
                    mGroupDeviceMap.put(sigMeshAddress, deviceInfo);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initNavigation() {
        mBinding.bottomTab.setItemIconTintList(null);
        mBinding.bottomTab.setLabelVisibilityMode(2);
        // Returning false from the listener vetoes the tab change, which is how an active rhythm
        // blocks switching.
        mBinding.bottomTab.setOnItemSelectedListener(item -> isInRhythm(item.getItemId()));
    }

    public void switchTab(int tabId) {
        mBinding.bottomTab.setSelectedItemId(tabId);
    }

    /**
     * Selection listener: while music rhythm is running it shows the stop prompt with action 2 and
     * the requested tab, and refuses the switch; otherwise it switches page.
     */
    public boolean isInRhythm(int itemId) {

        if (isInRhythm()) {
            cancelRhythmPrompt(2, itemId);
            return false;
        }
        return switchPage(itemId);
    }

    /**
     * Lazily creates and caches one fragment per tab, shows it and returns true; an unknown tab ID
     * leaves the page as it is and returns false.
     */
    public boolean switchPage(int tabId) {
        // The switch button is made visible on every switch; only the WiCom lamp rhythm page hides
        // it again below.
        mBinding.butSwitchLoading.setVisibility(View.VISIBLE);

        SigMeshBaseFragment fragment = null;
        switch (tabId) {
            case COLORFUL:
                if (mColorfulFragment == null) {
                    mColorfulFragment = new SigMeshColorfulFragment();
                }
                fragment = mColorfulFragment;
                break;
            case RHYTHM:
                if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
                    if (mMusicRhythmFragment == null) {
                        mMusicRhythmFragment = new WicomMusicRhythmFragment();
                    }
                    fragment = mMusicRhythmFragment;
                    // 思必微律动没有开关按钮
                    mBinding.butSwitchLoading.setVisibility(View.GONE);
                } else {
                    if (mRhythmFragment == null) {
                        mRhythmFragment = new SigMeshRhythmFragment();
                    }
                    fragment = mRhythmFragment;
                }
                break;
            case SCENE:
                if (isTableLamp) {
                    if (mTableLampSceneFragment == null) {
                        mTableLampSceneFragment = new TableLampScenesFragment();
                    }
                    fragment = mTableLampSceneFragment;
                } else {
                    if (mSceneFragment == null) {
                        mSceneFragment = new SigMeshScenesFragment();
                    }
                    fragment = mSceneFragment;
                }
                break;
            case TIMER:
                if (mTimerFragment == null) {
                    mTimerFragment = new SigMeshTimerFragment();
                }
                fragment = mTimerFragment;
                break;
            case COUNTDOWN:
                if (mCountdownFragment == null) {
                    mCountdownFragment = new SigMeshCountdownFragment();
                }
                fragment = mCountdownFragment;
                break;
        }

        mBinding.bottomTab.getMenu().findItem(tabId).setChecked(true);

        if (fragment != null) {
            showAndHidePage(fragment);
            showBottomBut(fragment);
            return true;
        }
        return false;
    }

    /**
     * Hides the previous fragment and shows the new one in flContainer in one transaction;
     * commitAllowingStateLoss avoids the exception a plain commit throws once state has been
     * saved.
     */
    public void showAndHidePage(Fragment fragment) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (lastFragment != null) {
            TransactionUtils.hideFragment(ft, lastFragment);
        }
        TransactionUtils.showFragment(ft, fragment, R.id.flContainer);
        ft.commitAllowingStateLoss();
        // Recorded after commit so the next switch knows what to hide and isInRhythm can tell
        // whether the rhythm page is in front.
        lastFragment = fragment;
    }

    // 这里根据是否是某个 Fragment 显示相关的按钮
    private void showBottomBut(Fragment fragment) {
        // The add-timer button appears only on the timer page.
        mBinding.addTiming.setVisibility(fragment instanceof SigMeshTimerFragment ? View.VISIBLE : View.GONE);

        boolean isShowApply = false;
        // The apply button appears only on the colourful page and only when that fragment reports
        // isColorfulPage.
        if (fragment instanceof SigMeshColorfulFragment) {
            if (mColorfulFragment != null) {
                isShowApply = mColorfulFragment.isColorfulPage();
            }
        }
        setApplyBut(isShowApply);

    }

    /**
     * Prompts the user to stop rhythm before leaving; action tells closeAllRhythm what was
     * attempted (1 back, 2 tab switch with itemId, 4 settings page).
     */
    public void cancelRhythmPrompt(final int action, final int itemId) {
        // Any earlier prompt is cancelled first so that only one stop-rhythm dialog is on screen.
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String message = getResources().getString(R.string.strip068);
        String cancel = getResources().getString(R.string.common_frame_222);
        String confirm = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext,
                message, cancel, confirm, new CommonCenterDialog.OnClickListener() {

                    @Override
                    public void onConfirm() {
                        if (mMusicRhythmFragment != null) {
                            mMusicRhythmFragment.closeAllRhythm(action, itemId);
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
     * Ignored when the device is not controllable; forwards to the colourful fragment only once it
     * exists.
     */
    public void onPickColor(View view) {
        if (!HomeUtil.isControllable(mDeviceDto, this)) {
            return;
        }
        if (mColorfulFragment != null) {
            mColorfulFragment.onPickColor();
        }
    }

    //开关灯
    public void switchLight() {
        LKLog.debug("==> switchLight <==");

        if (!HomeUtil.isControllable(mDeviceDto, this)) {
            return;
        }
        //关闭节奏模式
        if (mRhythmFragment != null && mRhythmFragment.getRhythmState()) {
            mRhythmFragment.rhythmStop();
        }
        mBinding.butSwitchLoading.showLoading();
        // Current state comes from brightness, e.g. brightness 0 gives isState false and the
        // command switchLight(true).
        boolean isState = mDeviceDto.getLightBrightness() > 0;
        // WiCom lamp groups do not update their switch from state reports (see setSwitch), so the
        // cache is flipped here and the spinner is dismissed with the new state after 500 ms.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && mDeviceDto.isGroup()) {
            //思必微灯群组开关以缓存为准
            isState = MeshLightUtils.getDeviceCacheState(mDeviceDto.getSmallGroupCode());
            MeshLightUtils.getDeviceCacheState(mDeviceDto.getSmallGroupCode());
            MeshLightUtils.setDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), !isState);
            final boolean finalIsState = isState;
            mHandler.postDelayed(() -> mBinding.butSwitchLoading.dismissLoading(!finalIsState), 500);
        } else {
            // For other devices the destination node is set again before sending; the spinner is
            // cleared later when setSwitch handles the state report.
            SigmeshUtils.setNode(mDeviceDto);
        }
        LKLog.debug("lk_sigmeshlib_switchLight_444 ==> " + !isState);
        SigmeshClient.getInstance().switchLight(!isState);
    }

    /**
     * Ignored when the device is not controllable; does nothing until the timer fragment has been
     * created.
     */
    public void addTimer(View view) {
        if (!HomeUtil.isControllable(mDeviceDto, this)) {
            return;
        }
        if (mTimerFragment != null) {
            mTimerFragment.addTimer();
        }
    }

    /**
     * Forwards the apply action to the colourful fragment, without the controllability check used
     * by the other buttons.
     */
    public void addApply(View view) {
        if (mColorfulFragment != null) {
            mColorfulFragment.applyDynamic();
        }
    }

    // 获取灯支持功能
    public void getDeviceFunctional() {
        mRequestApi.getDeviceFunctionalList(MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto), null).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo mDeviceFunctionalInfo) {
                List<DeviceFunctionalInfo.FunctionalInfo> list = mDeviceFunctionalInfo.getFunctionalList();
                if (list != null && !list.isEmpty()) {
                    resolveFunctionalInfo(list);
                }
            }

            @Override
            public void fail(int code) {
            }
        });
    }

    // 解析设备支持功能
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> list) {

        List<DeviceFunctionalInfo.FunctionalInfo> colorfulPageList = new ArrayList<>();
        boolean isSupportFollowLight = false;
        boolean isControllerMike = false;
        boolean isPhoneMike = false;
        boolean isMusicPlayer = false;
        boolean isMirage = false;

        for (DeviceFunctionalInfo.FunctionalInfo functional : list) {
            LKLog.debug("functional information is " + functional.toString());
            // Recognised feature codes set a flag only; every other code with functionalIsPage ==
            // 1 becomes a colourful page entry.
            if (functional.getFunctionalCode().equals("19")) {
                isTableLamp = true;
            } else if (functional.getFunctionalCode().equals("6")) {
                // 支持跟墙灯
                isSupportFollowLight = true;
            } else if (functional.getFunctionalCode().equals("11")) {
                // 是否支持控制器麦克风灯
                isControllerMike = true;
            } else if (functional.getFunctionalCode().equals("15")) {
                isMirage = true;
            } else if (functional.getFunctionalCode().equals("10")) {
                // 支持手机麦克风
                isPhoneMike = true;
            } else if (functional.getFunctionalCode().equals("20")) {
                isMusicPlayer = true;
            } else {
                if (functional.getFunctionalIsPage() == 1) {
                    // 是彩色页配置
                    colorfulPageList.add(functional);
                }
            }
        }

        // 支持跟随模式
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportFollowLight);
        // 支持控制器麦克风灯
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isControllerMike);
        // 支持手机麦克风
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isPhoneMike);
        // 支持音乐播放器
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMusicPlayer);
        // 支持幻影
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMirage);

        // 更新彩色界面配置
        Collections.sort(colorfulPageList, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        StringBuilder colorfulPageSb = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo functional : colorfulPageList) {
            colorfulPageSb.append(functional.getFunctionalCode());
            colorfulPageSb.append(",");
        }
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorfulPageSb.toString());

        // The rhythm tab stays only if code "10" or "11" was present.
        if (!isPhoneMike && !isControllerMike) {
            //如果都不支持就移除该tab
            mBinding.bottomTab.getMenu().removeItem(R.id.tab_rhythm);
        }

        // 需要获取缓存并下发灯具
        CommonLightInfo cacheLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        updateFramentConfigure(cacheLightInfo);
    }

    // 更新各页面配置
    private void updateFramentConfigure(CommonLightInfo cacheLightInfo) {
        if (mColorfulFragment != null) {
            mColorfulFragment.updateConfigure();
        }
        if (mSceneFragment != null) {
            mSceneFragment.updateConfigure();
        } else if (mTableLampSceneFragment != null) {
            mTableLampSceneFragment.updateConfigure();
        }
        if (mRhythmFragment != null) {
            mRhythmFragment.updateConfigure(cacheLightInfo);
        }
    }

    public void setApplyBut(boolean isShow) {
        mBinding.butApply.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles light state reports: WiCom reports are matched by destination MAC, others by numeric
     * source address, and anything for another device is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightStateEvent eventBus) {
        if (eventBus.light_state.isWiCom) {
            if (!isLegal(eventBus.light_state.dst)) {
                return;
            }
        } else {
            if (!isLegal(eventBus.light_state.srcAddress)) {
                return;
            }
        }

        // 设备有数据上报
        showOfflineHelpDialog(true);
        setSwitch(eventBus.light_state);

        // Because && binds tighter than ||, every non-WiCom report reaches the colourful page,
        // while a WiCom report does so only if its destination is neither this device's MAC nor a
        // group message for this device's group.
        if (!eventBus.light_state.isWiCom || !TextUtils.equals(eventBus.light_state.dst, mDeviceDto.getDeviceMac().toUpperCase()) &&
                !HomeUtil.groupMessage(eventBus.light_state.dst.toLowerCase(), mDeviceDto.getSmallGroupCode())) {
            // 根据 eventBus srcAddress 判断界面是否更新灯状态
            if (mColorfulFragment != null) {
                mColorfulFragment.onStateChange(eventBus);
            }
        }
    }

    /**
     * Accepts a MAC-style address: group members must be in the WiCom map, a single device must
     * match its upper-cased MAC. For a non-WiCom group that map is never filled, so this overload
     * returns false.
     */
    public boolean isLegal(String devAddr) {
        if (isDestroyed()) {
            return false;
        }
        if (mDeviceDto.isGroup()) {
            return mWicomGroupDeviceMap != null && mWicomGroupDeviceMap.containsKey(devAddr);
        } else {
            return mDeviceDto.getDeviceMac().toUpperCase().equals(devAddr);
        }
    }

    /**
     * Accepts a numeric mesh address: group members must be in the numeric map; a single device
     * must have a non-empty address whose decimal value equals devAddr.
     */
    public boolean isLegal(int devAddr) {
        if (isDestroyed()) return false;
        if (mDeviceDto.isGroup()) {
            return mGroupDeviceMap != null && mGroupDeviceMap.containsKey(devAddr);
        } else {
            return !StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && Integer.parseInt(mDeviceDto.getSigmeshAddress()) == devAddr;
        }
    }

    /**
     * Applies a state report to the cached device and the switch button, and forwards the active
     * scene to the table lamp scene page.
     */
    private void setSwitch(SMVM_MLA_LIGHT_STATE light_state) {
        int stat = light_state.stat;
        boolean isOn = SigmeshUtils.sigmeshLightOpen(stat);
        // Brightness is stored as 100 or 0 only as an on/off marker, which switchLight and
        // initView read back.
        mDeviceDto.setLightBrightness(isOn ? 100 : 0);
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && mDeviceDto.isGroup()) {
            //思必微灯群组开关以缓存为准不能改变
        } else {
            mBinding.butSwitchLoading.dismissLoading(isOn);
        }

        // Bit 2 of stat marks scene mode, e.g. stat 5 (binary 101) has it set while stat 3 does
        // not.
        boolean isScene = (stat & (1 << 2)) > 0;
        // Only the table lamp scene page receives scene results, and only when no regular scene
        // page exists.
        if (isScene && mSceneFragment == null && mTableLampSceneFragment != null) {
            mTableLampSceneFragment.switchSceneResult(light_state.scene);
        }
    }

    /**
     * Handles device-info replies: for non-WiCom devices both source and destination must pass the
     * numeric check, while WiCom replies are not filtered here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent eventBus) {
        if (!eventBus.param.isWiCom) {
            if (!isLegal(eventBus.param.srcAddress)) {
                return;
            }
            if (!isLegal(eventBus.param.dst)) {
                return;
            }
        }
        LogUtil.e("------SigmeshLightDeviceInfoEvent----" + eventBus.param.toString());
        // 固件版本
        // sn
        DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), eventBus.param.ver);
        mDeviceFirmwareInfo = new MeshLightDeviceInfo(null, eventBus.param.ver, eventBus.param.sn);
        // Only device-info events before the first upgrade dialog trigger a check.
        if (!isPromptedUpgradeTips) {
            checkFirmwareUpdate(eventBus.param.ver);
        }
    }

    /**
     * Caches a colour list as comma-joined values with a trailing comma, e.g. colours 255 and
     * 65280 become "255,65280,"; colour temperatures are stored only when colorType is 2,
     * otherwise an empty string is saved.
     */
    public void updateCacheColors(List<ColorInfo> colorInfoList, int colorType) {
        if (colorInfoList == null) return;
        StringBuilder colors = new StringBuilder();
        StringBuilder cctValues = new StringBuilder();
        for (ColorInfo colorInfo : colorInfoList) {
            colors.append(colorInfo.colorValue).append(",");
            // 需要同步颜色
            if (colorType == 2) {
                cctValues.append(colorInfo.tempValue).append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colors.toString(),
                cctValues.toString(), colorType);
    }

    // 缓存 上次的 颜色列表
    public List<ColorInfo> getCacheRgbColorsList(int colorType) {
        CommonLightInfo data = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (data == null) return null;
        LogUtil.e("-getCacheRgbColorsList-" + data);
        String colorStr = null;
        switch (colorType) {
            case 1:
                colorStr = data.getDynamicColors();
                break;
            case 3:
                colorStr = data.getRgbColors();
                break;
        }
        if (StringUtil.isEmpty(colorStr)) return null;
        if (colorStr.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) return new ArrayList<ColorInfo>();
        // split drops the trailing empty piece, so "255,65280," yields two entries; each entry
        // must parse as an integer.
        String[] colors = colorStr.split(",");
        if (colors == null) {
            return null;
        }
        List<String> list = Arrays.asList(colors);
        List<ColorInfo> listColor = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listColor.add(new ColorInfo(Integer.valueOf(list.get(i))));
        }
        return listColor;
    }

    /**
     * Rebuilds colour-temperature entries by pairing the colour and CCT strings index by index;
     * null if either is missing or their counts differ.
     */
    public List<ColorInfo> getCacheCctColorsList() {
        CommonLightInfo data = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (data == null) return null;
        String colorStr = data.getCctColors();
        String cctValueStr = data.getCctValues();
        if (StringUtil.isEmpty(colorStr) || StringUtil.isEmpty(cctValueStr)) {
            return null;
        }
        String[] colors = colorStr.split(",");
        String[] cctValues = cctValueStr.split(",");
        if (colors == null || cctValues == null || colors.length != cctValues.length) return null;
        List<String> list = Arrays.asList(colors);
        List<String> cctList = Arrays.asList(cctValues);
        List<ColorInfo> listColor = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each entry takes the colour and temperature at the same index, with the third
            // constructor argument fixed at 100.
            listColor.add(new ColorInfo(Integer.valueOf(list.get(i)), Integer.valueOf(cctList.get(i)), 100));
        }
        return listColor;
    }

    public void setPageStyle(ColorfulPageStyle pageStyle) {
        mPageStyle = pageStyle;
    }


    @Override
    public void switchSetPage() {
        if (isInRhythm()) {
            cancelRhythmPrompt(4, 0);
        } else {
            Bundle bundle = new Bundle();

            if (!HomeUtil.isControllable(mDeviceDto, this)) {
                return;
            }
            if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                showToast(getString(R.string.common_frame_103));
                return;
            }
            if (mDeviceFirmwareInfo != null) {
                bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
            }

            // The upgrade flag mirrors the version icon set by checkFirmwareUpdate.
            bundle.putBoolean("upgradable", versionUpdate.getVisibility() == View.VISIBLE);
            startActivity(bundle, MeshLightSetActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAdd = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            if (operateScenesInfo != null && mSceneFragment != null) {
                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                mSceneFragment.updateScenes(operateScenesInfo, isAdd);
            } else if (operateScenesInfo != null && mTableLampSceneFragment != null) {
                mTableLampSceneFragment.updateScenes(operateScenesInfo, isAdd);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightUpgradeEvent meshLightUpgradeEvent) {
        if (isDestroyed() || !meshLightUpgradeEvent.isSucceess) return;
        checkFirmwareUpdate(meshLightUpgradeEvent.getVersion());
    }

    // 检查固件更新
    private void checkFirmwareUpdate(String deviceVersion) {
        String sn = null;
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null || mGroupDevices.isEmpty()) return;
            sn = mGroupDevices.get(0).getDeviceCode();
        } else {
            sn = mDeviceDto.getDeviceCode();
        }
        requestApi.checkFirmwareUpdate(Http.getUserCode(),
                MeshLightUtils.getRequestFirmwareVersion(deviceVersion), sn).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo mFirmwareUpgradeInfo) {
                boolean upgradable = mFirmwareUpgradeInfo.isNeedUpgrade();
                versionUpdate.setVisibility(upgradable ? View.VISIBLE : View.GONE);

                // The icon is updated on every reply, but the dialog is built only once because
                // this field is never cleared afterwards.
                if (commonCenterDialog != null) {
                    return;
                }

                // The upgrade prompt is shown only for WiCom devices.
                if (upgradable && HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    // isForce 1 appends a forced-upgrade note, passes isForce to setDismiss, and
                    // makes cancel close this screen.
                    final boolean isForce = mFirmwareUpgradeInfo.getFirmwareVersion().getIsForce() == 1;
                    FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion = mFirmwareUpgradeInfo.getFirmwareVersion();
                    String content = MeshLightUtils.getNameByLanguage(firmwareVersion.getContent(), firmwareVersion.getContentEn()
                            , firmwareVersion.getContentJp(), firmwareVersion.getContentDe(), firmwareVersion.getContentFr()
                            , firmwareVersion.getContentEs(), firmwareVersion.getContentIt(), firmwareVersion.getContentRu());
                    content = content + (isForce ? "\n" + getResources().getString(R.string.remote155) : "");
                    commonCenterDialog = new CommonCenterDialog(mContext,
                            getResources().getString(R.string.remote154), content
                            , getResources().getString(R.string.wicom_101)
                            , getResources().getString(R.string.wicom_102), new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            Bundle bundle1 = new Bundle();
                            // 群组
                            if (mDeviceDto.isGroup()) {
                                startActivity(bundle1, DeviceUpgradeListActivity.class);
                            } else {
                                // 普通设备
                                bundle1.putString("device_version", deviceVersion);
                                startActivity(bundle1, MeshNetworkUpgradeActivity.class);
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (isForce) {
                                AppManager.getAppManager().finishActivity(SigMeshActivity.class);
                            }
                        }
                    });
                    commonCenterDialog.setDismiss(isForce);
                    commonCenterDialog.show();
                    isPromptedUpgradeTips = true;
                }
            }

            @Override
            public void fail(int code) {
                // A failed check hides the version icon, so settings then receive upgradable
                // false.
                versionUpdate.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Online closes the offline dialog and re-enables it; offline stops rhythm, lazily builds the
     * dialog and shows it unless it is already visible or throttled.
     */
    public synchronized void showOfflineHelpDialog(boolean isOnline) {
        if (isDestroyed()) return;
        if (isOnline) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            //离线停止律动
            if (mRhythmFragment != null) {
                mRhythmFragment.rhythmStop();
            }
            if (mOfflineHelpDialog == null) {
                mOfflineHelpDialog = new CommonCenterDialog3(SigMeshActivity.this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        AppManager.getAppManager().finishActivity(SigMeshActivity.class);
                    }

                    @Override
                    public void onCancel() {
                        // After cancelling, the dialog may reappear only after 3000 ms, even if
                        // offline calls keep arriving.
                        mHandler.postDelayed(() -> isCanShowOfflineHelpDialog = true, 3000);
                    }
                });
                mOfflineHelpDialog.setOnKeyListener((dialog, keyCode, event) -> {
                    // A first back press (repeat count 0) while the dialog is visible closes it
                    // and this screen; returning false leaves the key to normal dialog handling.
                    if (
                            // 按返回键关闭对话框并退出页面
                            keyCode == KeyEvent.KEYCODE_BACK
                                    && event.getRepeatCount() == 0
                                    && mOfflineHelpDialog.isShowing()) {
                        mOfflineHelpDialog.cancel();//对话框消失
                        AppManager.getAppManager().finishActivity(SigMeshActivity.class);
                    }
                    return false;
                });
            }

            if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
                isCanShowOfflineHelpDialog = false;
                mOfflineHelpDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)   //修改标题
    public void deviceRenameEvent(final DeviceRenameEvent paramObject) {
        if (paramObject == null || TextUtils.isEmpty(paramObject.getDeviceName())) {
            return;
        }

        mDeviceDto.setDeviceName(paramObject.getDeviceName());
        titleView.setText(paramObject.getDeviceName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmwareUpgradeEvent(FirmwareUpgradeEvent paramObject) {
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
     * True only when the music rhythm page is the one in front and reports rhythm as active.
     */
    public boolean isInRhythm() {
        return lastFragment instanceof WicomMusicRhythmFragment && mMusicRhythmFragment != null && mMusicRhythmFragment.isInRhythm;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the rhythm service so it does not keep running after this screen is gone.
        mContext.stopService(new Intent(mContext, LightRhythmService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes onDeviceConfigEvent ignore Wi-Fi replies while the screen is not in front.
        isFront = false;
    }
}
