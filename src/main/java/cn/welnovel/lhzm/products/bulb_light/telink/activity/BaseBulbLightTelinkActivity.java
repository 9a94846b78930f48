/*
 * Hosts the control screen for one mesh bulb or a group of bulbs, with five tab fragments that
 * share one container. On init it reads the current device from the application and builds lookup
 * maps for group members. It shows tabs at once from the local database cache when one exists.
 * When online, it fetches the firmware version and then the device's function list, storing
 * feature flags and page order in the database before subclasses build tabs through showTabPage.
 * Tab changes go through chooseTabPage, which hides the old page and shows the new one in a single
 * fragment transaction and sets the bottom buttons. While the rhythm fragment is playing, leaving
 * that tab, pressing back or opening settings first asks to stop the rhythm.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BaseBulbLightTelinkColorfulFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BaseBulbLightTelinkCountdownFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BaseBulbLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BaseBulbLightTelinkTimerFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BulbLightTelinkMusicRhythmFragment;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.main.SplashActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.TransactionUtils;
import cn.welnovel.lhzm.widget.SwitchButtonView;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract base for the screen; subclasses supply the layout, the status bar, the tab fragments,
 * the switch behaviour and the tab-click handling. The PAGE_ constants 1 to 5 identify tabs for
 * chooseTabPage, getTabFragment and getCacheRgbColorsList.
 */
public abstract class BaseBulbLightTelinkActivity extends BaseActivity {
    //Tab页
    public final int PAGE_COLORFUL = 1;
    public final int PAGE_SCENE = 2;
    public final int PAGE_RHYTHM = 3;
    public final int PAGE_TIMER = 4;
    public final int PAGE_COUNTDOWN = 5;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;
    @BindView(R.id.rl_colorful)
    public RelativeLayout rlColorful;
    @BindView(R.id.rl_scene)
    public RelativeLayout rlScene;
    @BindView(R.id.rl_rhythm)
    public RelativeLayout rlRhythm;
    @BindView(R.id.rl_task)
    public RelativeLayout rlTask;
    @BindView(R.id.rl_countdown)
    public RelativeLayout rlCountdown;

    @BindView(R.id.iv_manual)
    public ImageView ivManual;
    @BindView(R.id.iv_scene)
    public ImageView ivScene;
    @BindView(R.id.iv_rhythm)
    public ImageView ivRhythm;
    @BindView(R.id.iv_timing)
    public ImageView ivTiming;
    @BindView(R.id.iv_countdown)
    public ImageView ivCountdown;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    /**
     * On/off button for the light; clicks are ignored while it reports isLoading, and it is hidden
     * whenever the rhythm tab is shown.
     */
    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;
    @BindView(R.id.add_timing)
    public ImageView addTiming;
    @BindView(R.id.but_apply)
    public TextView butApply;
    @BindView(R.id.iv_set)
    public ImageView ivSet;


    /**
     * Runs the 3-second delayed re-arm of the offline dialog; setButStatus clears every pending
     * post on it, including that re-arm.
     */
    public Handler mHandler = new Handler();
    /**
     * Both API clients are created from the shared Http instance when the activity object is
     * constructed, before init runs.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);


    /**
     * Cached per-device record read once in init; whether it holds page data decides
     * isCacheNotEmpty.
     */
    public CommonLightInfo mCommonLightInfo;
    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;
    public MeshLightDeviceInfo mDeviceFirmwareInfo;


    /**
     * Tab currently shown; it is 0 until the first chooseTabPage, and 0 matches no case, so the
     * first switch hides nothing.
     */
    public int mChoosePage;
    public boolean isReadIds;
    public boolean isOnlyReadIds;
    public int mTotalTimer;
    public boolean isOnlyReadTimer;
    public int mSettingMeshAddress;
    public boolean isMiniLightBelt;
    public FragmentTransaction mTransaction;
    public CommonCenterDialog mStopRhythmDialog;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    public List<MeshLightTimerInfo> mTimers;

    /**
     * The group list and the three maps are filled only for a group whose member list is found;
     * for a single device they stay null.
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;
    public HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap;
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap;
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap;
    /**
     * Firmware version from getDeviceInfo, sent with the function-list request; it is null until
     * that first call succeeds.
     */
    private String firmwareVersion;
    public CommonCenterDialog3 mOfflineHelpDialog;
    /**
     * Gate for the offline dialog: cleared each time the dialog is shown, set again by
     * showOfflineHelpDialog(true) or 3 seconds after the user cancels.
     */
    private boolean isCanShowOfflineHelpDialog = true;

    public BaseBulbLightTelinkColorfulFragment mColorfulFragment;
    public BaseBulbLightTelinkScenesFragment mSceneFragment;
    public BulbLightTelinkMusicRhythmFragment mRhythmFragment;
    public BaseBulbLightTelinkTimerFragment mTimerFragment;
    public BaseBulbLightTelinkCountdownFragment mCountdownFragment;


    public OnlineStatusEvent mNotifyEvent;
    public boolean isCountdownPageRead;
    private Gson gson = new Gson();
    public ColorfulPageStyle mPageStyle;
    private boolean isOpenLight;
    /**
     * True when the cache already let init show the tabs; network callbacks then skip showTabPage
     * so tabs are not built twice.
     */
    private boolean isCacheNotEmpty;

    /**
     * Delegates to the subclass getLayout so the base class fixes no layout of its own.
     */
    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A non-null state means the activity is being recreated, so the app is restarted from the
        // splash screen in a fresh task; init still goes on below.
        if (savedInstanceState != null) {
            startNewTask();
        }
        setStatusBar();
        // Without a device in the application there is nothing to show, so setup stops before any
        // view is filled.
        if ((mDeviceDto = MyApplication.getApp().getDeviceInfo()) == null) return;
        LogUtil.e("-mDeviceDtoinit-" + mDeviceDto.getConnectModel() + "--" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        getGroupDevices();
        setInitView();
        //先读取缓存
        mCommonLightInfo = DBHelper.getInstance()
                .getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Three paths follow: with a cache, tabs show at once and the network only refreshes data;
        // online with no cache, a spinner shows until a callback calls showTabPage; offline with
        // no cache, tabs are built right away with default data.
        isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo);
        if (isCacheNotEmpty) showTabPage();
        if (NetUtils.isNetworkConnected()) {
            if (!isCacheNotEmpty) showLoading();
            getDeviceInfo();
        } else if (!isCacheNotEmpty) showTabPage();
    }

    /**
     * Fills the header from the device record. The switch starts on when brightness is above 0, so
     * brightness 0 shows off. The offline dialog opens only when the device and its gateway are
     * both offline and the device is not an always-online kind.
     */
    private void setInitView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
        setButStatus(mDeviceDto.getLightBrightness() > 0);
        LogUtil.e("-setInitView-" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine() && !MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
            showOfflineHelpDialog(false);
        }
    }

    /**
     * Builds the tab pages; called from init or from the network callbacks once the function list
     * is resolved or has failed.
     */
    public abstract void showTabPage();


    @Override
    protected void onGetBundle(Bundle bundle) {

    }


    /**
     * Hides the old page and shows the new one in one transaction. commitAllowingStateLoss lets
     * this run even after state is saved without throwing. mChoosePage is updated only after the
     * commit so the hide step still sees the old tab. Choosing the current tab hides and reshows
     * the same fragment.
     */
    public void chooseTabPage(int choosePage) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        //隐藏之前的页面
        setTabPageStatus(mChoosePage, false);
        //显示点击的页面
        setTabPageStatus(choosePage, true);
        mTransaction.commitAllowingStateLoss();
        mChoosePage = choosePage;
    }

    /**
     * Creates each fragment lazily through getTabFragment and keeps it in its field. If the
     * subclass returns null, the method returns early and leaves the icon and buttons as they
     * were, but the caller still commits the transaction.
     */
    private void setTabPageStatus(int choosePage, boolean isShow) {
        // Every shown page makes the switch visible first; the rhythm case hides it again further
        // down.
        if (isShow) {
            butSwitchLoading.setVisibility(View.VISIBLE);
        }
        switch (choosePage) {
            case PAGE_COLORFUL:
                if (mColorfulFragment == null) {
                    mColorfulFragment = (BaseBulbLightTelinkColorfulFragment) getTabFragment(choosePage);
                }
                if (mColorfulFragment == null) return;
                ivManual.setImageResource(isShow ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);
                // The colorful tab shows the apply button only when its fragment reports a dynamic
                // page; otherwise it uses the common button row.
                if (isShow) {
                    //判断是否是动态自定义按钮
                    if (mColorfulFragment.isCheckDynamicPage()) {
                        setDynamicPageButUI();
                    } else {
                        setCommonPageButUI();
                    }
                    TransactionUtils.showFragment(mTransaction, mColorfulFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mColorfulFragment);
                }
                break;
            case PAGE_SCENE:
                if (mSceneFragment == null)
                    mSceneFragment = (BaseBulbLightTelinkScenesFragment) getTabFragment(choosePage);
                if (mSceneFragment == null) return;
                // The scene icon style is left to the subclass, unlike the other tabs, whose icons
                // use fixed pressed and normal images.
                setScenePressIconStyle(ivScene, isShow);
                if (isShow) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mSceneFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mSceneFragment);
                }
                break;
            case PAGE_RHYTHM:
                if (mRhythmFragment == null)
                    mRhythmFragment = (BulbLightTelinkMusicRhythmFragment) getTabFragment(choosePage);
                if (mRhythmFragment == null) return;
                ivRhythm.setImageResource(isShow ? R.mipmap.icon_light_rhythm_press : R.mipmap.icon_light_rhythm);
                if (isShow) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mRhythmFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mRhythmFragment);
                }
                // Done after the unconditional VISIBLE at the top, so the rhythm tab ends with the
                // switch hidden.
                if (isShow) {
                    butSwitchLoading.setVisibility(View.GONE);
                }
                break;
            case PAGE_TIMER:
                if (mTimerFragment == null)
                    mTimerFragment = (BaseBulbLightTelinkTimerFragment) getTabFragment(choosePage);
                if (mTimerFragment == null) return;
                ivTiming.setImageResource(isShow ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);
                if (isShow) {
                    // Only the timer tab shows the add-timer button.
                    setTimerPageButUI();
                    TransactionUtils.showFragment(mTransaction, mTimerFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mTimerFragment);
                }
                break;
            case PAGE_COUNTDOWN:
                if (mCountdownFragment == null)
                    mCountdownFragment = (BaseBulbLightTelinkCountdownFragment) getTabFragment(choosePage);
                if (mCountdownFragment == null) return;
                ivCountdown.setImageResource(isShow ? R.mipmap.icon_light_countdown_press : R.mipmap.icon_light_countdown);
                if (isShow) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mCountdownFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mCountdownFragment);
                }
                break;
        }
    }

    /**
     * Must return a fragment of the type matching the page id; setTabPageStatus casts the result,
     * so another type throws ClassCastException.
     */
    public abstract Fragment getTabFragment(int choosePage);

    protected abstract void setScenePressIconStyle(ImageView imageView, boolean isShow);

    /**
     * Indexes group members three ways: by device code, by mesh address parsed to an Integer, and
     * by uppercased MAC. For example, address "12" becomes key 12 and MAC "aa:bb" becomes "AA:BB".
     * Members with an empty address or MAC are left out of those two maps, and Integer.parseInt
     * throws on a non-numeric address.
     */
    private void getGroupDevices() {
        if (!mDeviceDto.isGroup()) return;
        // 群组
        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        if (mGroupDevices == null) return;
        mGroupMeshAddrMap = new HashMap<>();
        mGroupMacDeviceMap = new HashMap<>();
        mGroupDeviceCodeMap = new HashMap<>();
        DevicelistInfo.DeviceInfo deviceInfo;
        for (int i = 0; i < mGroupDevices.size(); i++) {
            deviceInfo = mGroupDevices.get(i);
            mGroupDeviceCodeMap.put(deviceInfo.getDeviceCode(), deviceInfo);
            if (!StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                mGroupMeshAddrMap.put(Integer.parseInt(deviceInfo.getMeshAddress()), deviceInfo);
            }
            if (!StringUtil.isEmpty(deviceInfo.getDeviceMac())) {
                mGroupMacDeviceMap.put(deviceInfo.getDeviceMac().toUpperCase(), deviceInfo);
            }
        }
    }


    /**
     * For a group, returns the first non-null member in HashMap key order, so which member comes
     * back is not fixed. For a single device, or when no member is found, returns mDeviceDto.
     */
    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
        DevicelistInfo.DeviceInfo deviceInfo;
        if (mDeviceDto.isGroup()) {
            for (String code : mGroupDeviceCodeMap.keySet()) {
                deviceInfo = mGroupDeviceCodeMap.get(code);
                if (deviceInfo != null) return deviceInfo;
            }
        }
        return mDeviceDto;
    }


    /**
     * 获取读取命令的查询地址
     */
    public int getReadMeshAddress() {
        // Turns the query device's mesh address string into an int, for example "5" gives 5. It
        // returns 0 when there is no query device or its address is empty.
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + deviceInfo);
        if (deviceInfo != null && !StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
            return Integer.parseInt(deviceInfo.getMeshAddress());
        }
        return 0;
    }

    /**
     * Same choice of device as getReadMeshAddress, but returns its MAC, or null when there is no
     * device or the MAC is empty.
     */
    public String getReadWiComAddress() {
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + deviceInfo);
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceMac())) {
            return deviceInfo.getDeviceMac();
        }
        return null;
    }


    /**
     * For a group, returns the first member in list order whose device or gateway is online, or
     * null when none is online or the list was never built. A single device is returned whether or
     * not it is online.
     */
    public DevicelistInfo.DeviceInfo getQueryDevice() {
        if (mDeviceDto == null) return null;
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null) return null;
            for (DevicelistInfo.DeviceInfo info : mGroupDevices) {
                if (info.isDeviceOnLine() || info.isGatewayOnLine()) {
                    return info;
                }
            }
            return null;
        }
        return mDeviceDto;
    }


    /**
     * Does nothing when HomeUtil.isWicomLamp is true for the connect model and the device is a
     * group. Otherwise it stores the state, clears every pending handler post, then updates the
     * button.
     */
    public void setButStatus(boolean lightBrightness) {
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && mDeviceDto.isGroup()) {

        } else {
            //刷新开关按钮状态
            isOpenLight = lightBrightness;
            mHandler.removeCallbacksAndMessages(null);
            setSwitchButtonState(isOpenLight);
        }
    }

    protected abstract void setSwitchButtonState(boolean flag);

    public abstract void onSwitchLight();

    /**
     * Called with true, it re-arms the gate and cancels any open dialog. Called with false, it
     * builds the dialog once and shows it only if it is not already showing and the gate is open.
     * The method is synchronized on the activity.
     */
    public synchronized void showOfflineHelpDialog(boolean isCanShow) {
        // A show request while the dialog is already visible ends here with no change.
        if (mOfflineHelpDialog != null && !isCanShow && mOfflineHelpDialog.isShowing()) {
            return;
        }
        if (isDestroyed()) return;
        if (isCanShow) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            if (mOfflineHelpDialog == null) {
                // Confirm closes the screen through AppManager. Cancel re-opens the gate after
                // 3000 ms, so the dialog cannot reappear for 3 seconds after being dismissed.
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        AppManager.getAppManager().finishActivity(BulbLightTelinkActivity.class);
                    }

                    @Override
                    public void onCancel() {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isCanShowOfflineHelpDialog = true;
                            }
                        }, 3000);
                    }
                });
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Acts on the first back press only (repeat count 0) and returns false, so
                        // the key event still reaches default dialog handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(BulbLightTelinkActivity.class);
                            }
                        }
                        return false;
                    }
                });
                // The prompt text is set only for WiFi lamps and only when the dialog is first
                // built; other devices keep the dialog's default text.
                if (mDeviceDto != null) {
                    if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                        String title = getResources().getString(R.string.hub018);
                        String content = String.format(getString(R.string.hub019));
                        Spanned string = StringUtil.getFromHtmlString(content);
                        mOfflineHelpDialog.setPromptView(title, string.toString());
                    }
                }
            }
            if (mOfflineHelpDialog.isShowing()) {
                return;
            }
            if (isCanShowOfflineHelpDialog) {
                isCanShowOfflineHelpDialog = false;
                mOfflineHelpDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries a scene add or edit result that is passed to the scene fragment,
        // and code 4 runs the noviceGuidance hook.
        if (resultCode == 1) {
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAddScenesSuccess = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            if (operateScenesInfo != null) {
                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                if (mSceneFragment != null) {
                    mSceneFragment.updateScenes(operateScenesInfo, isAddScenesSuccess);
                }
            }
        } else if (resultCode == 2) {//颜色选择器选中颜色设置
            data.getIntExtra("bundle_key_color_pickup", 0);
        } else if (resultCode == 4) {//新手引导
            noviceGuidance();
        }
    }

    /**
     * Empty hook that subclasses may override; runs when a child activity returns result code 4.
     */
    protected void noviceGuidance() {

    }

    //开启一个新任务的方法
    public void startNewTask() {
        // NEW_TASK together with CLEAR_TASK drops this task's whole back stack, so the splash
        // screen starts in an empty task.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick({R.id.iv_set, R.id.rl_colorful, R.id.rl_scene, R.id.rl_rhythm, R.id.rl_task, R.id.rl_countdown,
            R.id.add_timing, R.id.back_page, R.id.but_apply, R.id.but_switch_loading, R.id.ic_skinchange})
    public void onViewClicked(View view) {
        // Control actions (add timer, apply, switch, settings) first check HomeUtil.isControllable
        // and stop when it is false; navigation and tab clicks skip that check.
        switch (view.getId()) {
            case R.id.back_page:
                onBackPressed();
                break;
            case R.id.rl_colorful:
                onColorfulTabClick();
                break;
            case R.id.rl_scene:
                onSceneTabClick();
                break;
            case R.id.rl_rhythm:
                // The rhythm tab opens directly, while the other tabs go through the subclass
                // hooks, which may add checks of their own.
                chooseTabPage(PAGE_RHYTHM);
                break;
            case R.id.rl_task:
                onTabClick(PAGE_TIMER);
                break;
            case R.id.rl_countdown:
                onTabClick(PAGE_COUNTDOWN);
                break;
            case R.id.add_timing://添加定时
                if (!HomeUtil.isControllable(mDeviceDto, BaseBulbLightTelinkActivity.this)) {
                    return;
                }
                if (mTimerFragment != null) {
                    mTimerFragment.addTimer();
                }
                break;
            case R.id.but_apply://设置动态
                if (!HomeUtil.isControllable(mDeviceDto, BaseBulbLightTelinkActivity.this)) {
                    return;
                }
                if (mColorfulFragment != null) {
                    mColorfulFragment.applyDynamic();
                }
                break;
            case R.id.but_switch_loading:
                if (butSwitchLoading.isLoading()) return;
                if (!HomeUtil.isControllable(mDeviceDto, BaseBulbLightTelinkActivity.this)) {
                    return;
                }
                onSwitchClick();
                break;
            case R.id.iv_set:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                // With rhythm playing, settings first shows the stop prompt with source type 4 and
                // the colorful page as target, instead of opening settings.
                if (mRhythmFragment != null && mRhythmFragment.isInRhythm) {
                    cancelRhythmPrompt(4, PAGE_COLORFUL);
                } else {
                    switchSetActivity();
                }
                break;

            case R.id.ic_skinchange://是否开启亮度控制器；
                // Flips the brightness-controller mode, applies it to the white-light view inside
                // the colorful fragment and saves it in SharedPreferences under a key ending in
                // the device code, so each device keeps its own choice.
                isLuminance_controller = !isLuminance_controller;
                mColorfulFragment.whiteLightFragment.switchingBrightnessController(isLuminance_controller);
                SPUtils.getInstance().put("skinchange_luminance_controller" + mDeviceDto.getDeviceCode(), isLuminance_controller);
                break;
        }
    }


    public abstract void onTabClick(int choosePage);

    public abstract void onColorfulTabClick();

    public abstract void onSwitchClick();

    public abstract void onSceneTabClick();

    public abstract void readTimer(boolean isNotice, int meshType, boolean isOnlyReadTimer);

    /**
     * The three button layouts always show the switch; the apply and add-timer buttons never show
     * together.
     */
    public void setCommonPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
        addTiming.setVisibility(View.GONE);
    }

    public void setTimerPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
    }

    public void setDynamicPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.GONE);
    }

    /**
     * Stops with a toast when the user is not the device's main user. It passes the group list
     * (null for a single device), an upgradable flag taken from whether the update hint image is
     * visible, and the firmware info when known, and starts settings with request code 1.
     */
    public void switchSetActivity() {
        Bundle bundle = new Bundle();
        if (!HomeUtil.isControllable(mDeviceDto, this)) {
            return;
        }
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
            showToast(getString(R.string.common_frame_103));
            return;
        }
        bundle.putSerializable("group_device_list_info", mGroupDevices);
        bundle.putBoolean("upgradable", hintUpdateImg.getVisibility() == View.VISIBLE ? true : false);
        if (mDeviceFirmwareInfo != null) {
            bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
        }
        startForResult(bundle, 1, BulbLightTelinkSetActivity.class);
    }

    //获取设备具备的功能列表
    public void getDeviceFunctional(boolean isOnlyColorfulFunction) {
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        LKLog.showSevenColorful("deviceCode is " + deviceCode);
        mRequestApi.getDeviceFunctionalList(deviceCode, firmwareVersion).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo deviceFunctionalInfo) {
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                List<DeviceFunctionalInfo.FunctionalInfo> functionalList = deviceFunctionalInfo.getFunctionalList();
                if (functionalList == null || functionalList.isEmpty()) {

                } else {
                    resolveFunctionalInfo(functionalList, isOnlyColorfulFunction);
                    return;
                }
                if (isCacheNotEmpty || isOnlyColorfulFunction) return;
                showTabPage();
            }

            @Override
            public void fail(int errorType) {
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                if (isCacheNotEmpty || isOnlyColorfulFunction) return;
                showTabPage();
            }
        });
    }

    /**
     * 获取设备的版本号
     */
    private void getDeviceInfo() {
        // Saves the firmware version to the database and to the static
        // LightRhythmService.deviceVersion, then chains getDeviceFunctional(false) so the function
        // list is requested with that version. A failed or empty reply ends loading and builds
        // tabs if there was no cache.
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                if (deviceSingleInfo != null && deviceSingleInfo.getDeviceInfo() != null) {
                    firmwareVersion = deviceSingleInfo.getDeviceInfo().getFirmwareVersion();
                    String deviceCode1 = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                    DBHelper.getInstance().updateDeviceVersion(deviceCode1, firmwareVersion);
                    LightRhythmService.deviceVersion = firmwareVersion;
                    getDeviceFunctional(false);
                } else {
                    dismissLoading();
                    if (!isCacheNotEmpty) showTabPage();
                }
            }

            @Override
            public void fail(int errorType) {
                dismissLoading();
                if (!isCacheNotEmpty) showTabPage();
            }
        });
    }

    /**
     * 解析功能列表对应的功能
     *
     * @param functionalList
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> functionalList, boolean isOnlyColorfulFunction) {
        List<DeviceFunctionalInfo.FunctionalInfo> pages = new ArrayList<>();
        boolean followLight = false;
        boolean controllerMike = false;
        boolean phoneMike = false;
        boolean musicPlayer = false;
        boolean mirage = false;
        boolean isColorful = false;
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : functionalList) {
            if (functionalInfo.getFunctionalCode().equals("6")) {//跟随灯
                followLight = true;
            } else if (functionalInfo.getFunctionalCode().equals("11")) {//控制器麦克风
                controllerMike = true;
            } else if (functionalInfo.getFunctionalCode().equals("15")) {//幻彩，更新幻彩的星型列表和基础色列表
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String s = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), s);
                }
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicList = functionalInfo.getBasicColorTypeList();
                if (!ListUtil.isEmpty(basicList)) {
                    String s = gson.toJson(basicList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), s);
                }
                mirage = true;
            } else if (functionalInfo.getFunctionalCode().equals("16")) {//彩光页，更新彩光的预设列表
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String s = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), s);
                }
                isColorful = true;
            } else if (functionalInfo.getFunctionalCode().equals("10")) {//手机MIC
                phoneMike = true;
            } else if (functionalInfo.getFunctionalCode().equals("20")) {//音乐播放
                musicPlayer = true;
            } else {
                if (functionalInfo.getFunctionalIsPage() == 1) {
                    pages.add(functionalInfo);
                }
            }
        }
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), followLight);
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), controllerMike);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), phoneMike);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), musicPlayer);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mirage);
        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isColorful);
        //按排序号排列页面
        Collections.sort(pages, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        //保存页面
        StringBuilder sb = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo page : pages) {
            sb.append(page.getFunctionalCode()).append(",");
        }
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), sb.toString());
        // First-time setup builds the tabs, while a colorful-only refresh rebuilds the colorful
        // fragment's function page; the rhythm tab visibility is then refreshed from the newly
        // stored flags.
        if (!isCacheNotEmpty && !isOnlyColorfulFunction) showTabPage();
        if (isOnlyColorfulFunction) {
            if (mColorfulFragment != null) {
                mColorfulFragment.initFunctionPage();
            }
        }
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
    }

    /**
     * For a group, a reply belongs here when its device code is a member key; this is false when
     * the map was never built. For a single device, the codes must match exactly, and an empty
     * code on either side gives false.
     */
    public boolean isCurrentDeviceReply(String deviceCode) {
        if (mDeviceDto.isGroup()) {//群组
            if (mGroupDeviceCodeMap == null) return false;
            return mGroupDeviceCodeMap.containsKey(deviceCode);
        } else {
            if (TextUtils.isEmpty(deviceCode) || TextUtils.isEmpty(mDeviceDto.getDeviceCode()))
                return false;
            return deviceCode.equals(mDeviceDto.getDeviceCode());
        }
    }


    public void setPageStyle(ColorfulPageStyle colorfulPageStyle) {
        this.mPageStyle = colorfulPageStyle;
    }

    /**
     * Reads a fresh record from the database rather than mCommonLightInfo. The colorful page uses
     * the dynamic colors and the rhythm page the RGB colors; any other page gives null. The
     * MeshConfig deletion marker gives an empty list, unlike null, which means nothing cached. For
     * example, "255,65280," splits into two entries because String.split drops the trailing empty
     * string.
     */
    public List<ColorInfo> getCacheRgbColorsList(int choosePage) {
        CommonLightInfo lightInfo = DBHelper.getInstance()
                .getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (lightInfo == null) return null;
        LogUtil.e("-getCacheRgbColorsList-" + lightInfo);
        String colors = null;
        switch (choosePage) {
            case PAGE_COLORFUL:
                colors = lightInfo.getDynamicColors();
                break;
            case PAGE_RHYTHM:
                colors = lightInfo.getRgbColors();
                break;
        }
        if (StringUtil.isEmpty(colors)) return null;
        if (colors.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) return new ArrayList<>();
        String[] split = colors.split(",");
        if (split == null) return null;
        List<String> list1 = Arrays.asList(split);
        List<ColorInfo> list = new ArrayList<>();
        for (int i = 0; i < list1.size(); i++) {
            list.add(new ColorInfo(Integer.valueOf(list1.get(i))));
        }
        return list;
    }

    /**
     * Pairs each cached color with the temperature value at the same index and passes a fixed 100
     * as the third argument. It returns null when either string is empty or the counts differ, and
     * Integer.valueOf throws on a non-numeric entry.
     */
    public List<ColorInfo> getCacheCctColorsList() {
        boolean isWarmBlue = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
        CommonLightInfo lightInfo = DBHelper.getInstance()
                .getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (lightInfo == null) return null;
        String cctColors = lightInfo.getCctColors();
        String cctValues = lightInfo.getCctValues();
        if (StringUtil.isEmpty(cctColors) || StringUtil.isEmpty(cctValues))
            return null;
        String[] split1 = cctColors.split(",");
        String[] split2 = cctValues.split(",");
        if (split1 == null || split2 == null || split1.length != split2.length) return null;
        List<String> list1 = Arrays.asList(split1);
        List<String> list2 = Arrays.asList(split2);
        List<ColorInfo> list = new ArrayList<>();
        for (int i = 0; i < list1.size(); i++) {
            list.add(new ColorInfo(Integer.valueOf(list1.get(i)), Integer.valueOf(list2.get(i)), 100, isWarmBlue));
        }
        return list;
    }

    /**
     * Writes the comma-terminated format the two cache readers parse. For example, colors 10 and
     * 20 become "10,20,". Temperatures are collected only in mode 2; otherwise an empty string is
     * stored. A null list writes nothing.
     */
    public void updateCacheColors(List<ColorInfo> colors, int mode) {
        if (colors == null) return;
        StringBuilder rgb = new StringBuilder();
        StringBuilder cct = new StringBuilder();
        for (int i = 0; i < colors.size(); i++) {
            rgb.append(colors.get(i).colorValue).append(",");
            if (mode == 2) {
                cct.append(colors.get(i).tempValue).append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),
                rgb.toString(), cct.toString(), mode);
    }

    /**
     * Only a switch away from the rhythm tab while rhythm is playing is stopped for the prompt
     * (source type 2); every other switch goes straight through.
     */
    public void isInRhythm(int choosePage) {
        if (mChoosePage == PAGE_RHYTHM) {
            if (mRhythmFragment != null && mRhythmFragment.isInRhythm) {
                cancelRhythmPrompt(2, choosePage);
            } else {
                chooseTabPage(choosePage);
            }
        } else {
            chooseTabPage(choosePage);
        }
    }

    /**
     * Any earlier prompt is cancelled first, so at most one is open. Confirm hands the source type
     * (1 back, 2 tab switch, 4 settings) and the target page to the rhythm fragment's
     * closeAllRhythm; cancel leaves everything as it was.
     */
    public void cancelRhythmPrompt(int fromType, int choosePage) {
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String title = getResources().getString(R.string.strip068);
        String closeBtnStr = getResources().getString(R.string.common_frame_222);
        String exitBtnStr = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, title, closeBtnStr, exitBtnStr, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (mRhythmFragment != null) {
                    mRhythmFragment.closeAllRhythm(fromType, choosePage);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mStopRhythmDialog.show();
    }


    @Override
    public void onBackPressed() {
        // Back is held only while the rhythm tab is showing with rhythm playing; in that case it
        // shows the stop prompt instead of leaving.
        if (mChoosePage == PAGE_RHYTHM) {
            if (mRhythmFragment != null && mRhythmFragment.isInRhythm) {
                cancelRhythmPrompt(1, PAGE_COLORFUL);
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * EventBus delivers this on the main thread; it updates both the device model and the title,
     * and ignores empty names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    public byte[] firmwareInfo;

    @BindView(R.id.ic_skinchange)
    ImageView ic_skinchange;//是否开启亮度控制器；

    /**
     * Shows or hides the brightness-controller toggle handled in the ic_skinchange click case.
     */
    public void isBulbLightThlinkImg(boolean isShow) {
        ic_skinchange.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    // 亮度控制器或整度加减器默认开启亮度控制器
    private boolean isLuminance_controller = true;

    /**
     * Layout resource id returned through getViewId.
     */
    protected abstract int getLayout();

    /**
     * Called near the start of init, before the device check, so the status bar is styled even
     * when setup stops early.
     */
    protected abstract void setStatusBar();
}
