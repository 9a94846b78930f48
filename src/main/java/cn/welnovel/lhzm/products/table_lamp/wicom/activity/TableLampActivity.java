/*
 * Runs the control screen for one lamp or a lamp group. It swaps five lazily created tab fragments
 * in one container and serves as the hub those fragments call back into. On start it reads the
 * device from the application, sends node, time and device-info commands, builds maps of group
 * members, and fetches the feature list to store feature flags and page order in the local
 * database. Main-thread EventBus handlers pass incoming light-state, device-info and Wi-Fi replies
 * through isLegal, then update the power button, brightness, offline dialog, firmware prompt and
 * Wi-Fi setup prompt. While a rhythm is running on the rhythm tab, tab changes, back and settings
 * first ask to stop it.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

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
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_WIFI_Event;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.databinding.ActivityTableLampBindingImpl;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.enums.ProType;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshLightUpgradeEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.products.table_lamp.wicom.fragment.TableLampColorfulFragment;
import cn.welnovel.lhzm.products.table_lamp.wicom.fragment.TableLampCountdownFragment;
import cn.welnovel.lhzm.products.table_lamp.wicom.fragment.TableLampTimerFragment;
import cn.welnovel.lhzm.products.table_lamp.wicom.fragment.TableLampWicomMusicRhythmFragment;
import cn.welnovel.lhzm.products.table_lamp.wicom.fragment.TableLampWicomScenesFragmentV2;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.mesh.DeviceUpgradeListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshNetworkUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.TransactionUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog9;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.navigation.NavigationBarView;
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

public class TableLampActivity extends BindMeshBaseActivity {
    private final static String TAG = "TableLampActivity";
    /**
     * Client for the feature-list requests in getDeviceFunctional and getToristDeviceFunctional;
     * checkFirmwareUpdate uses requestApi instead.
     */
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * The device or group on screen, taken from MyApplication in init. Almost every method
     * dereferences it, and event handlers change its brightness and name as replies arrive.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.version_update)
    ImageView versionUpdate;

    /**
     * Each tab fragment stays null until switchPage first selects its tab, then is reused, which
     * is why callers check for null before delegating to it.
     */
    public TableLampColorfulFragment mColorfulFragment;
    public TableLampWicomScenesFragmentV2 mTableLampWicomScenesFragmentV2;
    public TableLampWicomMusicRhythmFragment mMusicRhythmFragment;
    public TableLampTimerFragment mTimerFragment;
    public TableLampCountdownFragment mCountdownFragment;

    /**
     * The fragment now in the container; showAndHidePage hides it before showing the next, and
     * isInRhythm tests its type.
     */
    public Fragment lastFragment;
    ImageView ic_skinchange;

    public ActivityTableLampBindingImpl mBinding;
    /**
     * Set once an upgrade dialog has been shown, so later device-info replies stop starting
     * firmware checks.
     */
    private boolean isPromptedUpgradeTips;
    private ArrayList<SMVM_MLO_WIFI.SSIDPaw> wifiConfigList;
    /**
     * True between sending a Wi-Fi query and handling its first reply, so only a reply to this
     * screen's own query is acted on, and only once.
     */
    private boolean isOpCofingAction;

    /**
     * 提示配网的UI
     */
    private boolean isConfigWifiPrompted;
    /**
     * Kept after creation so showConfigWifiDialog shows at most one Wi-Fi setup dialog per
     * activity instance.
     */
    private CommonCenterDialog9 configWifiCenterDialog;
    /**
     * The firmware upgrade dialog; while it is non-null, checkFirmwareUpdate still updates the
     * update icon but creates no new dialog.
     */
    private CommonCenterDialog commonCenterDialog;

    /**
     * Gate for the offline dialog: cleared when it is shown, set again by an online event or three
     * seconds after the user cancels it.
     */
    private boolean isCanShowOfflineHelpDialog = true;

    public CommonCenterDialog3 mOfflineHelpDialog;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    /**
     * Group members, filled only for groups. Non-WiCom members are keyed by their parsed sigmesh
     * address, WiCom members by upper-case MAC, and isLegal looks replies up in these maps.
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;
    public HashMap<Integer, DevicelistInfo.DeviceInfo> mGroupDeviceMap;//组灯的地址
    public HashMap<String, DevicelistInfo.DeviceInfo> mWicomGroupDeviceMap;//组灯的地址
    /**
     * Runs the delayed main-thread tasks: the power-switch UI update, the apply-icon reset and
     * re-enabling the offline dialog.
     */
    public Handler mHandler = new Handler();
    public CommonCenterDialog mStopRhythmDialog;

    public ColorfulPageStyle mPageStyle;
    /**
     * Believed power state: seeded from brightness in initData, flipped ahead of the device in
     * switchLight, and overwritten by setSwitch and setSwitchBySeekbar.
     */
    public boolean isLightOpen = true;

    /**
     * Toggled by the skin-change icon and saved in SPUtils under a key made of a fixed prefix plus
     * the device code.
     */
    private boolean isLuminance_controller = true;

    public Handler mGetHandler = new Handler();


    public void setPageStyle(ColorfulPageStyle pageStyle) {
        mPageStyle = pageStyle;
    }

    /**
     * Menu item ids of the bottom bar, matched by the cases of switchPage.
     */
    public final static int COLORFUL = R.id.tab_colorful;
    public final static int RHYTHM = R.id.tab_rhythm;
    public final static int SCENE = R.id.tab_scene;
    public final static int TIMER = R.id.tab_timer;
    public final static int COUNTDOWN = R.id.tab_countdown;


    /**
     * 设备界面是否在前台,在提示配网的对话框中,如果在后台则不弹
     */

    public boolean isFront = true;


    /**
     * 固件更新信息
     */
    private MeshLightDeviceInfo mDeviceFirmwareInfo;


    @Override
    protected int getLayout() {
        return R.layout.activity_table_lamp;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // The binding must come first, because initNavigation and initView both use it.
        mBinding = (ActivityTableLampBindingImpl) getDataBinding();
        initNavigation();
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Selecting the tab fires the listener set in initNavigation. No fragment is shown yet, so
        // no rhythm is running, and switchPage creates and shows the colourful fragment;
        // initListener later relies on that fragment existing.
        mBinding.bottomTab.setSelectedItemId(R.id.tab_colorful);
        initView();
        initData();
        setDeviceCommand();
        getGroupDevices();
        // Logged-in users and tourists use different endpoints, and both feed
        // resolveFunctionalInfo.
        if (HomeUtil.isLogin()) {
            getDeviceFunctional();
        } else {
            getToristDeviceFunctional();
        }
        // Must follow initView, which looks up ic_skinchange.
        initListener();
    }

    private void initData() {
        // Seeds the cached brightness from the reported one so setSwitch can restore it; for
        // example, a reported 0 caches 0 and starts with the light off.
        MeshLightUtils.setDeviceCacheLum(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mDeviceDto.getLightBrightness());
        isLightOpen = mDeviceDto.getLightBrightness() > 0;
    }

    private void initView() {
        // Looked up by id rather than through the binding.
        ic_skinchange = (ImageView) findViewById(R.id.ic_skinchange);
        setTitle(mDeviceDto.getDeviceName());
        // Decides whether the rhythm tab is shown; called again after the feature list arrives.
        MeshLightUtils.showRhythmTab(mDeviceDto, mBinding.bottomTab);
        // For a WiCom group the first switch state comes from the cached state stored under the
        // group's small-group code; in every other case a brightness above 0 means on.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            if (mDeviceDto.isGroup()) {
                mBinding.butSwitchLoading.dismissLoading(MeshLightUtils.getDeviceCacheState(mDeviceDto.getSmallGroupCode()));
            } else {
                mBinding.butSwitchLoading.dismissLoading(mDeviceDto.getLightBrightness() > 0);
            }
        } else {
            mBinding.butSwitchLoading.dismissLoading(mDeviceDto.getLightBrightness() > 0);
        }
        // A device that is already offline on entry gets the offline help dialog at once.
        if (!mDeviceDto.isDeviceOnLine()) {
            showOfflineHelpDialog(false);
        }
    }

    private void initListener() {
        // Each tap flips the controller mode on the white-light fragment and saves the new value
        // for this device.
        ic_skinchange.setOnClickListener(view -> {
            isLuminance_controller = !isLuminance_controller;
            mColorfulFragment.whiteLightFragment.switchingBrightnessController(isLuminance_controller);
            SPUtils.getInstance().put("skinchange_luminance_controller" + mDeviceDto.getDeviceCode(), isLuminance_controller);
        });
    }

    private void setDeviceCommand() {
        // The node is set before the time sync and the device-info query are sent; device-info
        // replies are handled by the SigmeshLightDeviceInfoEvent handler below.
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().syncTime();
        SigmeshClient.getInstance().getDeviceInfo(true);
    }

    @Override
    protected void onResume() {
        // Each return to the foreground queries the lamp's Wi-Fi list again until one reply has
        // been handled. The lamp type and destination (MAC and main user code) are set first so
        // the query reaches this lamp.
        super.onResume();
        isFront = true;
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) && !isConfigWifiPrompted) {
            //获取设备的mac 与 usercode 以便进行串包处理
            MiniLightBeltClient.setLampType(ProType.WICOM);
            MiniLightBeltClient.getInstance().setDst(mDeviceDto.getDeviceMac(), mDeviceDto.getMainUserCode());
            getWifiConfigByDevice();
        }
    }

    /**
     * 获取灯带已经配置的wifi信息
     */
    private void getWifiConfigByDevice() {
        // A group has no single lamp to query, so groups never get the Wi-Fi setup prompt.
        if (mDeviceDto.isGroup()) {
            return;
        }
        // Set before sending, so the reply handler can tell this reply answers a query from this
        // screen.
        isOpCofingAction = true;
        MiniLightBeltClient.getInstance().getWifi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event echo) {
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + echo.smvm_mlo_wifi.toString());
        if (!isLegal(echo.devAddr)) {
            return;
        }
        mGetHandler.removeCallbacksAndMessages(null);
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            wifiConfigList = echo.smvm_mlo_wifi.ssidPaw;
            isConfigWifiPrompted = true;
            if (wifiConfigList == null || wifiConfigList.isEmpty()) {
                //弹窗提示配网
                showConfigWifiDialog();
            }
        }
    }

    /**
     * 弹出配网对话框
     */
    public void showConfigWifiDialog() {
        // Two guards: one dialog per activity, and a Hawk flag keyed by device code that limits it
        // to once per device across launches. The flag is written before showing, so dismissing
        // the dialog does not bring it back.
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
                boolean isLogin = HomeUtil.isLogin();
                // Tourists are sent to the guide page instead of Wi-Fi setup.
                if (!isLogin) {
                    HomeUtil.switchGuideTouristPage(TableLampActivity.this);
                    return;
                }
                // The extras tell CameraConfigureWifiActivity to run the WiCom flow, starting at
                // index 0.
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

    /**
     * Does nothing for a single device. The group's connect model, not each member's, picks which
     * map to fill, and the maps are created only when the first entry is added.
     */
    private void getGroupDevices() {
        if (!mDeviceDto.isGroup()) {
            return;
        }
        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
            if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                if (mWicomGroupDeviceMap == null) {
                    mWicomGroupDeviceMap = new HashMap<>();
                }
                // Upper-cased to match the MAC strings isLegal receives.
                mWicomGroupDeviceMap.put(deviceInfo.getDeviceMac().toUpperCase(), deviceInfo);
            } else {
                // Non-WiCom members without a sigmesh address are left out, so their replies are
                // never treated as this group's.
                if (!StringUtil.isEmpty(deviceInfo.getSigmeshAddress())) {
                    if (mGroupDeviceMap == null) {
                        mGroupDeviceMap = new HashMap<>();
                    }
                    try {
                        mGroupDeviceMap.put(Integer.parseInt(deviceInfo.getSigmeshAddress()), deviceInfo);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    private void initNavigation() {
        // A null tint list keeps the icons' own drawable colours.
        mBinding.bottomTab.setItemIconTintList(null);
        mBinding.bottomTab.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_UNLABELED);
        // The listener's return value decides whether the selection takes effect: false, returned
        // while a rhythm runs, keeps the current tab highlighted.
        mBinding.bottomTab.setOnItemSelectedListener(item -> isInRhythm(item.getItemId()));
    }

    /**
     * Goes through the same selection listener, so a running rhythm blocks this too.
     */
    public void switchTab(int item) {
        mBinding.bottomTab.setSelectedItemId(item);
    }

    /**
     * When a rhythm is running, shows the stop prompt with origin 2 and the wanted tab id and
     * refuses the change; otherwise returns whether switchPage found a page.
     */
    public boolean isInRhythm(int id) {
        if (isInRhythm()) {
            cancelRhythmPrompt(2, id);
            return false;
        } else {
            return switchPage(id);
        }
    }

    /**
     * Creates each page's fragment on first use. The power button is shown for the colourful and
     * scene pages and hidden for rhythm, timer and countdown. An id matching no case yields no
     * fragment and returns false.
     */
    public boolean switchPage(int id) {
        SigMeshBaseFragment fragment = null;
        mBinding.butSwitchLoading.setVisibility(View.VISIBLE);
        switch (id) {
            case COLORFUL:
                if (mColorfulFragment == null) {
                    mColorfulFragment = new TableLampColorfulFragment();
                }
                fragment = mColorfulFragment;
                mBinding.butSwitchLoading.setVisibility(View.VISIBLE);
                break;
            case RHYTHM:
                if (mMusicRhythmFragment == null) {
                    mMusicRhythmFragment = new TableLampWicomMusicRhythmFragment();
                }
                fragment = mMusicRhythmFragment;
                mBinding.butSwitchLoading.setVisibility(View.GONE);
                break;

            case SCENE:
                if (mTableLampWicomScenesFragmentV2 == null) {
                    mTableLampWicomScenesFragmentV2 = new TableLampWicomScenesFragmentV2();
                }
                fragment = mTableLampWicomScenesFragmentV2;
                mBinding.butSwitchLoading.setVisibility(View.VISIBLE);
                break;
            case TIMER:
                if (mTimerFragment == null) {
                    mTimerFragment = new TableLampTimerFragment();
                }
                fragment = mTimerFragment;
                mBinding.butSwitchLoading.setVisibility(View.GONE);
                break;
            case COUNTDOWN:
                if (mCountdownFragment == null) {
                    mCountdownFragment = new TableLampCountdownFragment();
                }
                fragment = mCountdownFragment;
                mBinding.butSwitchLoading.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Checks the item here as well, so the bar matches the page when switchPage is called
        // outside the selection listener.
        mBinding.bottomTab.getMenu().findItem(id).setChecked(true);
        if (fragment != null) {
            showAndHidePage(fragment);
            showBottomBut(fragment);
            return true;
        }
        return false;
    }

    /**
     * Shows the given fragment in flContainer and hides the previous one in one transaction.
     * commitAllowingStateLoss lets this run after state is saved, at the cost of losing the change
     * if the activity is restored.
     */
    public void showAndHidePage(Fragment hideFragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (lastFragment != null) {
            TransactionUtils.hideFragment(transaction, lastFragment);
        }
        TransactionUtils.showFragment(transaction, hideFragment, R.id.flContainer);
        transaction.commitAllowingStateLoss();
        // Recorded only after the commit, so the next call hides this fragment.
        lastFragment = hideFragment;
    }

    /**
     * The add-timing button appears only on the timer page. The apply button appears only on the
     * colourful page, and only while that fragment reports isColorfulPage.
     */
    private void showBottomBut(Fragment fragment) {
        mBinding.addTiming.setVisibility(fragment instanceof TableLampTimerFragment ? View.VISIBLE : View.GONE);
        boolean isShowApply = false;
        if (fragment instanceof TableLampColorfulFragment) {
            isShowApply = mColorfulFragment != null && mColorfulFragment.isColorfulPage();
        }
        setApplyBut(isShowApply);
    }


    /**
     * Cancels any earlier prompt so only one is open. Callers pass origin 1 from back, 2 with the
     * tab id from tab selection, and 4 from settings; confirming hands both to closeAllRhythm, and
     * cancelling leaves the rhythm running.
     */
    public void cancelRhythmPrompt(int from, int id) {
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String title = getResources().getString(R.string.strip068);
        String format = getResources().getString(R.string.common_frame_222);
        String stop = getResources().getString(R.string.common_group_021);

        mStopRhythmDialog = new CommonCenterDialog(mContext, title, format, stop,
                new CommonCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        if (mMusicRhythmFragment != null) {
                            mMusicRhythmFragment.closeAllRhythm(from, id);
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
        boolean controllable = HomeUtil.isControllable(mDeviceDto, this);
        if (!controllable) {
            return;
        }
        if (mColorfulFragment != null) {
            mColorfulFragment.onPickColor();
        }
    }

    /**
     * Does nothing unless the device is controllable. The new state is applied locally and the
     * command is sent. After 1000 ms setSwitch updates the UI using isLightOpen as it is then, so
     * a state event in that second can change what is shown. Example: switching off shows loading,
     * sends off, and a second later sets brightness 0 and passes 0 to the colourful fragment.
     */
    public void switchLight() {
        boolean controllable = HomeUtil.isControllable(mDeviceDto, this);
        if (!controllable) {
            return;
        }
        isLightOpen = !isLightOpen;
        mBinding.butSwitchLoading.showLoading();
        mHandler.postDelayed(() -> setSwitch(isLightOpen, false), 1000);
        SigmeshClient.getInstance().switchLight(isLightOpen);
    }

    /**
     * Needs a controllable device and a timer fragment that has already been created.
     */
    public void addTimer(View view) {
        boolean controllable = HomeUtil.isControllable(mDeviceDto, this);
        if (!controllable) {
            return;
        }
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
     * Runs only when no spin is in progress, because clearAnimation resets getAnimation to null.
     * It hides the text, spins the icon for 1000 ms, then restores the text.
     */
    public void btnApply() {
        if (mBinding.butApplyIcon.getAnimation() == null) {
            mBinding.butApplyText.setVisibility(View.GONE);
            Animation burnerBtnMusicAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_add_rotate);
            burnerBtnMusicAnimation.setInterpolator(new LinearInterpolator());
            mBinding.butApplyIcon.setVisibility(View.VISIBLE);
            mBinding.butApplyIcon.setAnimation(burnerBtnMusicAnimation);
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
     * A null or empty feature list writes nothing, so the flags and pages stored earlier stay in
     * place; failures are ignored.
     */
    public void getDeviceFunctional() {
        String devices = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mRequestApi.getDeviceFunctionalList(devices, null).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo o) {
                List<DeviceFunctionalInfo.FunctionalInfo> functionalList = o.getFunctionalList();
                if (functionalList == null || functionalList.isEmpty()) {
                    return;
                }
                resolveFunctionalInfo(functionalList);

            }

            @Override
            public void fail(int errorCode) {
            }
        });
    }


    public void getToristDeviceFunctional() {
        String devices = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        // Tourist endpoint, same handling as getDeviceFunctional.
        mRequestApi.getTouristDeviceFunctionalList(devices).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo o) {
                List<DeviceFunctionalInfo.FunctionalInfo> functionalList = o.getFunctionalList();
                if (functionalList == null || functionalList.isEmpty()) {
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
     * Codes with their own flag are tested first, so those codes never become pages. Every flag
     * starts false, so a code missing from the reply is stored as false. The remaining entries
     * with functionalIsPage 1 become pages.
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> o) {
        List<DeviceFunctionalInfo.FunctionalInfo> sortList = new ArrayList<>();
        boolean isFollowLight = false;
        boolean isControllerMike = false;
        boolean isPhoneMike = false;
        boolean isMusicPlayer = false;
        boolean isMirage = false;
        for (DeviceFunctionalInfo.FunctionalInfo info : o) {
            if (info.getFunctionalCode().equals("19")) {//台灯
                // Sets the field, not a local; nothing here sets it back to false.
                isTableLamp = true;
            } else if (info.getFunctionalCode().equals("6")) {
                isFollowLight = true;
            } else if (info.getFunctionalCode().equals("11")) {
                isControllerMike = true;
            } else if (info.getFunctionalCode().equals("15")) {
                isMirage = true;
            } else if (info.getFunctionalCode().equals("10")) {
                isPhoneMike = true;
            } else if (info.getFunctionalCode().equals("20")) {
                isMusicPlayer = true;
            } else if (info.getFunctionalIsPage() == 1) {
                sortList.add(info);
            }
        }
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isFollowLight);
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isControllerMike);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isPhoneMike);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMusicPlayer);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMirage);
        // Pages are ordered by ascending sortNum before they are stored.
        Collections.sort(sortList, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        // Builds a comma-terminated list. For example, code "A" with sort 2 and code "B" with sort
        // 1 give "B,A,".
        StringBuilder builder = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : sortList) {
            builder.append(functionalInfo.getFunctionalCode()).append(",");
        }
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), builder.toString());
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Fragments already created reload their configuration, and the rhythm tab is shown or
        // hidden using the new data.
        updateFramentConfigure(commonLightInfo);
        MeshLightUtils.showRhythmTab(mDeviceDto, mBinding.bottomTab);
    }

    /**
     * Only fragments already created are notified; the argument is not read.
     */
    private void updateFramentConfigure(CommonLightInfo commonLightInfo) {
        if (mColorfulFragment != null) {
            mColorfulFragment.updateConfigure();
        }
        if (mTableLampWicomScenesFragmentV2 != null) {
            mTableLampWicomScenesFragmentV2.updateConfigure();
        }
    }


    public void setApplyBut(boolean isShow) {
        mBinding.butApply.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightStateEvent echo) {
        if (echo.light_state.isWiCom) {
            if (!isLegal(echo.light_state.dst)) {
                return;
            }
        } else {
            if (!isLegal(echo.light_state.srcAddress)) {
                return;
            }
        }
        LogUtil.e(TAG + " SigmeshLightStateEvent ,event:" + echo);
        // Any state reply from this device means it is online, so the offline dialog closes and
        // can be shown again later.
        showOfflineHelpDialog(true);
        // Passes true so setSwitch does not push its cached brightness to the fragment; the
        // fragment gets the reported brightness just below, or 0 when the light is off.
        setSwitch(SigmeshUtils.sigmeshLightOpen(echo.light_state.stat), true);
        byte brightness = echo.light_state.stat;
        if (mColorfulFragment != null) {
            if (SigmeshUtils.sigmeshLightOpen(echo.light_state.stat)) {
                brightness = echo.light_state.lum;
            } else {
                brightness = 0;
            }
            mColorfulFragment.onStateChange(brightness);
        }
    }

    /**
     * Returns false after destroy, so late events are ignored. A group matches only MACs in the
     * WiCom member map. A single device compares its own upper-cased MAC, so callers must pass
     * upper-case text.
     */
    public boolean isLegal(String dstMac) {
        if (isDestroyed()) {
            return false;
        }
        if (mDeviceDto.isGroup()) {
            return mWicomGroupDeviceMap != null && mWicomGroupDeviceMap.containsKey(dstMac);
        } else {
            return mDeviceDto.getDeviceMac().toUpperCase().equals(dstMac);
        }
    }

    /**
     * Returns false after destroy. A group matches only members with a parsed address. A single
     * device matches only when its sigmesh address is non-empty and equals the address when parsed
     * as decimal.
     */
    public boolean isLegal(int address) {
        if (isDestroyed()) {
            return false;
        }
        if (mDeviceDto.isGroup()) {
            return mGroupDeviceMap != null && mGroupDeviceMap.containsKey(address);
        } else {
            return !StringUtil.isEmpty(mDeviceDto.getSigmeshAddress()) && Integer.parseInt(mDeviceDto.getSigmeshAddress()) == address;
        }
    }

    /**
     * Off gives brightness 0; on restores the cached brightness, with 100 used when the cache
     * holds 0. For example, cached 40 gives 40 and cached 0 gives 100. isPowerSwitch true skips
     * notifying the colourful fragment because the caller sends its own value.
     */
    public void setSwitch(boolean isOn, boolean isPowerSwitch) {
        mBinding.butSwitchLoading.dismissLoading(isOn);
        isLightOpen = isOn;
        int lum = 0;
        if (isOn) {
            lum = MeshLightUtils.getDeviceCacheLum(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (lum == 0) {
                lum = 100;
            }
        }
        mDeviceDto.setLightBrightness(lum);
        if (mColorfulFragment != null && !isPowerSwitch) {
            mColorfulFragment.onStateChange(lum);
        }
        MeshLightUtils.setDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isLightOpen);
    }

    /**
     * Any seekbar value means the light is on. Both the on state and the level are cached, so a
     * later setSwitch(true, ...) restores this level.
     */
    public void setSwitchBySeekbar(int lum) {
        isLightOpen = true;
        mDeviceDto.setLightBrightness(lum);
        mBinding.butSwitchLoading.dismissLoading(isLightOpen);
        MeshLightUtils.setDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isLightOpen);
        MeshLightUtils.setDeviceCacheLum(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), lum);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent echo) {
        // WiCom replies must match this device on the destination (the replying lamp's MAC, in
        // lower case), non-WiCom replies on the source address.
        if (echo.param.isWiCom) {
            if (!isLegal(echo.param.dst.toUpperCase())) {
                return;
            }
        } else {
            if (!isLegal(echo.param.srcAddress)) {
                return;
            }
        }
        LogUtil.e("------SigmeshLightDeviceInfoEvent----" + echo.param.toString());
        // Stores the reported version even when a firmware prompt has already been shown.
        DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), echo.param.ver);
        mDeviceFirmwareInfo = new MeshLightDeviceInfo(null, echo.param.ver, echo.param.sn);
        // Only the first check prompts; a later MeshLightUpgradeEvent still rechecks.
        if (!isPromptedUpgradeTips) {
            checkFirmwareUpdate(echo.param.ver);
        }
    }

    //修改更新缓存中总体的颜色值
    public void updateCacheColors(List<ColorInfo> colors, int type) {
        // A null list writes nothing; an empty list writes empty strings.
        if (colors == null) {
            return;
        }
        StringBuilder builderRgb = new StringBuilder();
        StringBuilder builderTemp = new StringBuilder();
        // For example, colours 10 and 20 with temperatures 30 and 40 and type 2 give "10,20," and
        // "30,40,". For any other type the temperature string stays empty.
        for (ColorInfo color : colors) {
            builderRgb.append(color.colorValue).append(",");
            if (type == 2) {
                builderTemp.append(color.tempValue).append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), builderRgb.toString(), builderTemp.toString(), type);
    }

    //获取灯带的缓存颜色集合
    public List<ColorInfo> getCacheRgbColorsList(int type) {
        // Returns null when nothing is cached, for a type other than 1 or 3, or for an empty
        // string. It returns an empty list for the DELETE_DYNAMIC_COLOR_NULL marker, so callers
        // can tell "no cache" from "cleared".
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (info == null) {
            return null;
        }
        LogUtil.e("-getCacheRgbColorsList-" + info.toString());
        String rgbColors = null;
        switch (type) {
            case 1:
                rgbColors = info.getDynamicColors();
                break;
            case 3:
                rgbColors = info.getRgbColors();
                break;
        }
        if (StringUtil.isEmpty(rgbColors)) {
            return null;
        }
        if (rgbColors.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) {
            return new ArrayList<>();
        }
        // String.split drops trailing empty strings, so the "10,20," form written by
        // updateCacheColors yields two parts; a part that is not a number throws
        // NumberFormatException.
        String[] split = rgbColors.split(",");
        if (split == null) {
            return null;
        }
        List<String> list = Arrays.asList(split);
        List<ColorInfo> colors = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ColorInfo info1 = new ColorInfo(Integer.valueOf(list.get(i)));
            colors.add(info1);
        }
        return colors;
    }

    //获取灯带的缓存颜色集合 包含色温
    public List<ColorInfo> getCacheCctColorsList() {
        // Both strings must be present and split into the same count, or null is returned. For
        // example, "10,20," and "30,40," give (10,30,100) and (20,40,100), each built with 100 as
        // the third argument.
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (info == null) {
            return null;
        }
        String cctColors = info.getCctColors();
        String cctValues = info.getCctValues();
        if (StringUtil.isEmpty(cctColors) || StringUtil.isEmpty(cctValues)) {
            return null;
        }

        String[] splitColors = cctColors.split(",");
        String[] splitValuess = cctValues.split(",");

        if (splitColors == null || splitValuess == null || splitColors.length != splitValuess.length) {
            return null;
        }

        List<String> listColors = Arrays.asList(splitColors);
        List<String> listValues = Arrays.asList(splitValuess);

        List<ColorInfo> colors = new ArrayList<>();
        for (int i = 0; i < listColors.size(); i++) {
            ColorInfo info1 = new ColorInfo(Integer.valueOf(listColors.get(i)), Integer.valueOf(listValues.get(i)), 100);
            colors.add(info1);
        }
        return colors;
    }


    @Override
    public void switchSetPage() {
        if (isInRhythm()) {
            cancelRhythmPrompt(4, 0);
        } else {
            Bundle bundle = new Bundle();
            boolean controllable = HomeUtil.isControllable(mDeviceDto, this);
            if (!controllable) {
                return;
            }
            if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                showToast(getString(R.string.common_frame_103));
                return;
            }
            if (mDeviceFirmwareInfo != null) {
                bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
            }
            bundle.putBoolean("upgradable", versionUpdate.getVisibility() == View.VISIBLE ? true : false);
            startActivity(bundle, TableLampSettingActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 comes back with a scene item and an add flag for the scenes fragment; result 2
        // comes back from colour pickup. Both results show the light as on without sending a
        // command.
        if (resultCode == 1) {
            setSwitch(true, false);
            CommonLightScenesInfo.PackageSceneInfo sceneItem = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAdd = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            if (sceneItem != null) {
                if (mTableLampWicomScenesFragmentV2 != null) {
                    mTableLampWicomScenesFragmentV2.updateScenes(sceneItem, isAdd);
                }
            }
        } else if (resultCode == 2) {
            int index = data.getIntExtra("bundle_key_color_pickup", 0);//渐变界面跳转取色界面
            setSwitch(true, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightUpgradeEvent event) {
        if (isDestroyed()) {
            return;
        }
        if (event.isSucceess) {
            checkFirmwareUpdate(event.getVersion());
        }
    }


    /**
     * A group is checked through its first member's device code, and a group with no members is
     * not checked. Each response sets the update icon; a dialog follows only for a WiCom device
     * that needs an upgrade, and only when no upgrade dialog exists yet.
     */
    private void checkFirmwareUpdate(String version) {
        String finalDeviceCode;
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null || mGroupDevices.isEmpty()) {
                return;
            }
            finalDeviceCode = mGroupDevices.get(0).getDeviceCode();
        } else {
            finalDeviceCode = mDeviceDto.getDeviceCode();
        }
        String finalDeviceCode1 = finalDeviceCode;
        requestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(version), finalDeviceCode1).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo o) {
                final boolean isNeedUpgrade = o.isNeedUpgrade();
                versionUpdate.setVisibility(isNeedUpgrade ? View.VISIBLE : View.GONE);
                if (commonCenterDialog != null) {
                    return;
                }
                if (isNeedUpgrade && HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    boolean isForce = o.getFirmwareVersion().getIsForce() == 1;
                    boolean isToDayFirst;
                    // A forced upgrade prompts every time. Otherwise it prompts only when more
                    // than 86400000 ms have passed since the timestamp stored under the device code
                    // plus "today_is_prompt". The timestamp is refreshed only when a prompt is
                    // allowed, so a denied check does not restart the wait.
                    if (!isForce) {
                        long current = System.currentTimeMillis();
                        long spTime = SPUtils.getInstance().getLong(finalDeviceCode1 + "today_is_prompt", 0);
                        isToDayFirst = current - spTime > 86400000L;
                        if (isToDayFirst) {
                            SPUtils.getInstance().put(finalDeviceCode1 + "today_is_prompt", current);
                        }
                    } else {
                        isToDayFirst = true;
                    }
                    if (!isToDayFirst) {
                        return;
                    }
                    FirmwareUpgradeInfo.FirmwareVersionBean versionBean = o.getFirmwareVersion();
                    // The release notes in every language are passed to
                    // MeshLightUtils.getNameByLanguage, which supplies the text shown.
                    String infoNameByLanguage = MeshLightUtils.getNameByLanguage(versionBean.getContent(), versionBean.getContentEn(), versionBean.getContentJp(), versionBean.getContentDe(), versionBean.getContentFr(), versionBean.getContentEs(), versionBean.getContentIt(), versionBean.getContentRu());
                    // A forced upgrade appends an extra line to the message. Confirming opens the
                    // upgrade list for a group, or the network upgrade page with the current
                    // version for a single device; cancelling a forced upgrade closes this screen.
                    commonCenterDialog = new CommonCenterDialog(mContext,
                            getResources().getString(R.string.remote154),
                            infoNameByLanguage + (isForce ? "\n" + getResources().getString(R.string.remote155) : ""),
                            getResources().getString(R.string.wicom_101),
                            getResources().getString(R.string.wicom_102),
                            new CommonCenterDialog.OnClickListener() {
                                @Override
                                public void onConfirm() {
                                    Bundle bundle = new Bundle();
                                    if (mDeviceDto.isGroup()) {
                                        startActivity(bundle, DeviceUpgradeListActivity.class);
                                    } else {
                                        bundle.putString("device_version", version);
                                        startActivity(bundle, MeshNetworkUpgradeActivity.class);
                                    }

                                }

                                @Override
                                public void onCancel() {
                                    if (isForce) {
                                        AppManager.getAppManager().finishActivity(TableLampActivity.class);
                                    }
                                }
                            });
                    // A forced dialog also ignores touches outside it.
                    commonCenterDialog.setDismiss(isForce);
                    if (isForce) {
                        commonCenterDialog.setCanceledOnTouchOutside(false);
                    }
                    commonCenterDialog.show();
                    // From now on, device-info replies no longer start firmware checks.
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
     * Set true by resolveFunctionalInfo when the feature list contains code "19".
     */
    private boolean isTableLamp = false;

    /**
     * 展示离线帮助对话框
     *
     * @param isOnline 设备是否在线
     */
    public synchronized void showOfflineHelpDialog(boolean isOnline) {
        if (isDestroyed()) {
            return;
        }
        if (isOnline) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            if (mOfflineHelpDialog == null) {
                // Confirming leaves this screen; cancelling re-opens the gate after 3000 ms, so
                // the dialog can return if the device still reports offline.
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        AppManager.getAppManager().finishActivity(TableLampActivity.class);
                    }

                    @Override
                    public void onCancel() {
                        mHandler.postDelayed(() -> isCanShowOfflineHelpDialog = true, 3000);
                    }
                });
                // The first back press while the dialog is showing cancels it and leaves this
                // screen. Returning false lets the dialog's default key handling run as well.
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(TableLampActivity.class);
                            }
                        }
                        return false;
                    }
                });
            }
            if (mOfflineHelpDialog.isShowing() || !isCanShowOfflineHelpDialog) {
                return;
            }
            isCanShowOfflineHelpDialog = false;
            mOfflineHelpDialog.show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event == null || TextUtils.isEmpty(event.getDeviceName())) {
            return;
        }
        mDeviceDto.setDeviceName(event.getDeviceName());
        titleView.setText(event.getDeviceName());
    }

    /**
     * Called from outside this file to show or hide the skin-change icon.
     */
    public void isTableLampImg(boolean isShow) {
        ic_skinchange.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmwareUpgradeEvent(FirmwareUpgradeEvent echo) {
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
     * True only when the rhythm fragment is the page now shown and reports a rhythm running.
     */
    public boolean isInRhythm() {
        if (lastFragment instanceof TableLampWicomMusicRhythmFragment) {
            if (mMusicRhythmFragment != null && mMusicRhythmFragment.isInRhythm) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the rhythm service when the screen is destroyed.
        mContext.stopService(new Intent(mContext, LightRhythmService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so a Wi-Fi reply that arrives in the background does not open the setup prompt.
        isFront = false;

    }
}
