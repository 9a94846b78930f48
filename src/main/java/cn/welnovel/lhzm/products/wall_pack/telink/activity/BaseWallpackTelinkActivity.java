/*
 * Drives the control screen of a mesh wall-pack lamp or lamp group: init takes the current device
 * from the application, builds member lookup maps for groups, shows the tab pages from the local
 * cache when one exists, then loads firmware version and the functional list from the server and
 * stores the capabilities in the local database. Tabs are fragments that chooseTabPage hides and
 * shows in one transaction, while subclasses supply the layout, the fragments and the switch
 * behaviour. Leaving the rhythm tab while rhythm is active goes through a stop-rhythm dialog.
 * Colour lists are cached as comma-separated strings, written by updateCacheColors and parsed back
 * by the two getCache methods.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.activity;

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
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.WallpackTelinkColorfulFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.WallpackTelinkCountdownFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.WallpackTelinkRhythmFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.WallpackTelinkScenesFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.WallpackTelinkTimerFragment;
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
 * Abstract base; subclasses give the layout, tab fragments, status bar, switch rendering and tab
 * click handling, and this class drives the data loading, tab switching, dialogs and colour cache
 * around them.
 */
public abstract class BaseWallpackTelinkActivity extends BaseActivity {
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName; //设备名称
    @BindView(R.id.iv_set)
    public ImageView ivSet; //设置
    @BindView(R.id.iv_manual)
    public ImageView ivManual; //手动
    @BindView(R.id.iv_scene)
    public ImageView ivScene; //情景
    @BindView(R.id.iv_timing)
    public ImageView ivTiming; //定时
    @BindView(R.id.iv_countdown)
    public ImageView ivCountdown; //倒计时
    @BindView(R.id.iv_rhythm)
    public ImageView ivRhythm; //音乐声控
    @BindView(R.id.rl_colorful)
    public RelativeLayout rlColorful; //色彩
    @BindView(R.id.rl_scene)
    public RelativeLayout rlScene; //情景
    @BindView(R.id.rl_rhythm)
    public RelativeLayout rlRhythm; //音乐声控
    @BindView(R.id.rl_task)
    public RelativeLayout rlTask;   //定时
    @BindView(R.id.rl_countdown)
    public RelativeLayout rlCountdown;  //倒计时
    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;   //开关
    @BindView(R.id.but_apply)
    public TextView butApply;   //动态预览
    @BindView(R.id.add_timing)
    public ImageView addTiming;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer; //fragment容器
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg; //需要升级图标

    /**
     * Tab identifiers used by chooseTabPage and getTabFragment; mChoosePage starts at 0, which
     * matches none of them, so the hide step of the first tab switch falls through to the default
     * branch.
     */
    public final int PAGE_COLORFUL = 1;
    public final int PAGE_SCENE = 2;
    public final int PAGE_RHYTHM = 3;
    public final int PAGE_TIMER = 4;
    public final int PAGE_COUNTDOWN = 5;

    /**
     * Holds the tab that is showing; chooseTabPage updates it only after committing, so during the
     * switch it still names the page being hidden.
     */
    public int mChoosePage; //选中的页面
    public WallpackTelinkColorfulFragment mColorfulFragment;
    public WallpackTelinkScenesFragment mSceneFragment;
    public WallpackTelinkRhythmFragment mMusicFragment;
    public WallpackTelinkTimerFragment mTimerFragment;
    public WallpackTelinkCountdownFragment mCountdownFragment;
    /**
     * Read from the application in init; when it is null init stops at once, yet most other
     * methods dereference it without a check.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Filled only for group devices by getGroupDevices and left null for a single device; keys are
     * boxed Integer mesh addresses parsed from strings.
     */
    public HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap;    //组中meshAddress映射
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap;//组中的MAC映射
    /**
     * Holds every group member, including members with no mesh address or MAC, and
     * isCurrentDeviceReply uses it to test group membership.
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap;//组中deviceCode映射
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;    //组中设备
    public List<MeshLightTimerInfo> mTimers;
    public int mTotalTimer;
    public ColorfulPageStyle mPageStyle;

    /**
     * Main-thread handler; setButStatus clears all of its pending tasks, which includes the
     * delayed re-enable posted by the offline dialog's cancel button.
     */
    public Handler mHandler = new Handler();

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    public OnlineStatusEvent mNotifyEvent;
    public byte[] firmwareInfo;
    public int mSettingMeshAddress;
    public boolean isMiniLightBelt;

    public boolean isOnlyReadIds;
    public boolean isOnlyReadTimer;
    public boolean isReadIds;
    public boolean isCountdownPageRead;
    public MeshLightDeviceInfo mDeviceFirmwareInfo;
    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;
    private String firmwareVersion;

    /**
     * Set in init from the local cache; if true the pages are shown at once and the later network
     * callbacks skip showTabPage, so on the init path the pages are normally shown once.
     */
    private boolean isCacheNotEmpty;
    public CommonLightInfo mCommonLightInfo;

    private boolean isOpenLight;
    public FragmentTransaction mTransaction;
    public CommonCenterDialog mStopRhythmDialog;

    /**
     * Throttle for the offline dialog: cleared when the dialog is shown, set again on a dismiss
     * request or 3000 ms after the user cancels.
     */
    private boolean isCanShowOfflineHelpDialog = true;
    private Gson gson = new Gson();
    public CommonCenterDialog3 mOfflineHelpDialog;

    @Override
    protected int getViewId() {
        // The content view id comes from the subclass through getLayout.
        return getLayout();
    }

    @Override
    protected void onGetBundle(final Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A restored state starts the splash screen in a fresh, cleared task, but the rest of init
        // still runs on this instance.
        if (savedInstanceState != null) {
            startNewTask();
        }
        setStatusBar();
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        // Without a current device nothing is bound, so views keep their layout defaults.
        if (mDeviceDto == null) {
            return;
        }
        LogUtil.e("-mDeviceDtoinit-" + mDeviceDto.getConnectModel() + "--" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        // Group maps are built before any page is shown, because getQueryDevice and
        // isCurrentDeviceReply read them.
        getGroupDevices();
        setInitView();
        //读取本地存储的值
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo);
        //有缓存时先显示页面
        if (isCacheNotEmpty) {
            showTabPage();
        }

        // Online: loading appears only when there is no cache, and getDeviceInfo then chains to
        // getDeviceFunctional, whose callbacks show the pages. Offline: pages with no cache are
        // shown here, as nothing else will show them.
        if (NetUtils.isNetworkConnected()) {
            if (!isCacheNotEmpty) {
                showLoading();
            }
            getDeviceInfo();
        } else {
            if (!isCacheNotEmpty) {
                showTabPage();
            }
        }
    }

    /**
     * 初始化界面显示
     */
    private void setInitView() {
        //初始化设备名称
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        //存在不支持音乐功能情况设备
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
        setButStatus(mDeviceDto.getLightBrightness() > 0);
        LogUtil.e("-setInitView-" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine() && !MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
            showOfflineHelpDialog(false);
        }
    }

    /**
     * 选择性显示页面
     */
    public void chooseTabPage(int page) {
        // Both the hide of the old page and the show of the new one go into a single transaction.
        // commitAllowingStateLoss lets a switch still run after the state is saved. Example: going
        // from scene to timer hides the scene fragment, resets its icon, then shows the timer
        // fragment with the add-timer button.
        mTransaction = getSupportFragmentManager().beginTransaction();
        setTabPageStatus(mChoosePage, false);
        setTabPageStatus(page, true);
        mTransaction.commitAllowingStateLoss();
        mChoosePage = page;
    }

    /**
     * 设置页面的状态
     */
    private void setTabPageStatus(int page, boolean isShow) {
        //显示的时候才变换开关状态
        if (isShow) {
            butSwitchLoading.setVisibility(View.VISIBLE);
        }
        switch (page) {
            case PAGE_COLORFUL:
                // Fragments are created lazily through the subclass. A null result means the page
                // is unsupported, and the return leaves the icon and the transaction untouched.
                if (mColorfulFragment == null) {
                    mColorfulFragment = (WallpackTelinkColorfulFragment) getTabFragment(page);
                }
                if (mColorfulFragment == null) {
                    return;
                }
                ivManual.setImageResource(isShow ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);
                if (isShow) {
                    // The colour page shows the apply button only while its fragment is in dynamic
                    // mode.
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
                if (mSceneFragment == null) {
                    mSceneFragment = (WallpackTelinkScenesFragment) getTabFragment(page);
                }
                if (mSceneFragment == null) {
                    return;
                }
                setScenePressIconStyle(ivScene, isShow);
                if (isShow) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mSceneFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mSceneFragment);
                }
                break;
            // Unlike the other cases, this one has no null check after getTabFragment.
            case PAGE_RHYTHM:
                if (mMusicFragment == null) {
                    mMusicFragment = (WallpackTelinkRhythmFragment) getTabFragment(page);
                }
                ivRhythm.setImageResource(isShow ? R.mipmap.icon_light_rhythm_press : R.mipmap.icon_light_rhythm);
                if (isShow) {
                    setCommonPageButUI();
                    // setCommonPageButUI makes the switch visible, so it is hidden again here
                    // because the rhythm page has no on/off switch.
                    butSwitchLoading.setVisibility(View.GONE);
                    TransactionUtils.showFragment(mTransaction, mMusicFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mMusicFragment);
                }
                if (isShow) {
                    butSwitchLoading.setVisibility(View.GONE);
                }
                break;
            case PAGE_TIMER:
                if (mTimerFragment == null) {
                    mTimerFragment = (WallpackTelinkTimerFragment) getTabFragment(page);
                }
                if (mTimerFragment == null) {
                    return;
                }
                ivTiming.setImageResource(isShow ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);
                if (isShow) {
                    //定时界面需要不同的样式
                    setTimerPageButUI();
                    TransactionUtils.showFragment(mTransaction, mTimerFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mTimerFragment);
                }
                break;
            case PAGE_COUNTDOWN:
                if (mCountdownFragment == null) {
                    mCountdownFragment = (WallpackTelinkCountdownFragment) getTabFragment(page);
                }
                if (mCountdownFragment == null) {
                    return;
                }
                ivCountdown.setImageResource(isShow ? R.mipmap.icon_light_countdown_press : R.mipmap.icon_light_countdown);
                if (isShow) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mCountdownFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mCountdownFragment);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取群组设备集合
     */
    private void getGroupDevices() {
        // Single devices keep all three maps null.
        if (!mDeviceDto.isGroup()) {
            return;
        }

        // Members are looked up by the group's small group code; if no list is returned, the maps
        // stay null.
        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        if (mGroupDevices == null) {
            return;
        }
        mGroupMeshAddrMap = new HashMap<>();
        mGroupMacDeviceMap = new HashMap<>();
        mGroupDeviceCodeMap = new HashMap<>();
        for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
            mGroupDeviceCodeMap.put(deviceInfo.getDeviceCode(), deviceInfo);
            if (!StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                // The mesh address must be a decimal string, because Integer.parseInt throws
                // otherwise; lookups in this map must use Integer keys, not strings.
                mGroupMeshAddrMap.put(Integer.parseInt(deviceInfo.getMeshAddress()), deviceInfo);
            }
            if (!StringUtil.isEmpty(deviceInfo.getDeviceMac())) {
                // MACs are stored upper-cased, so callers must upper-case a MAC before looking it
                // up.
                mGroupMacDeviceMap.put(deviceInfo.getDeviceMac().toUpperCase(), deviceInfo);
            }
        }
    }


    /**
     * For a group, returns the first non-null member in HashMap iteration order, which is no fixed
     * member. It needs mGroupDeviceCodeMap to have been built. Single devices return mDeviceDto.
     */
    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
        if (mDeviceDto.isGroup()) {
            for (String deviceCode : mGroupDeviceCodeMap.keySet()) {
                DevicelistInfo.DeviceInfo value = mGroupDeviceCodeMap.get(deviceCode);
                if (value != null) {
                    return value;
                }
            }
        }
        return mDeviceDto;
    }

    /**
     * 获取设备地址
     */
    public int getReadMeshAddress() {
        // Resolves the address through getQueryDevice. It returns 0 when there is no reachable
        // device or the address is empty, and otherwise the parsed value, e.g. "17" gives 17.
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + deviceInfo);
        if (deviceInfo != null && !StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
            return Integer.parseInt(deviceInfo.getMeshAddress());
        }
        return 0;
    }

    /**
     * 获取设备wiComAddress
     */
    public String getReadWiComAddress() {
        // Same device choice as getReadMeshAddress, but returns that device's MAC string, or null.
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + deviceInfo);
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceMac())) {
            return deviceInfo.getDeviceMac();
        }
        return null;
    }

    /**
     * A single device is returned whatever its online state. A group returns its first member in
     * list order whose device or gateway is online, or null when none is or the member list is
     * missing.
     */
    public DevicelistInfo.DeviceInfo getQueryDevice() {
        if (mDeviceDto == null) {
            return null;
        }
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null) {
                return null;
            }
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                if (deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()){
                    return deviceInfo;
                }
            }
        } else {
            return mDeviceDto;
        }
        return null;
    }

    public void setButStatus(boolean isOn) {
        // Wicom lamp groups ignore state updates, so their switch keeps its current look.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            if (mDeviceDto.isGroup()) {
                return;
            }
        }
        isOpenLight = isOn;
        // All pending handler tasks are dropped before the subclass redraws the switch.
        mHandler.removeCallbacksAndMessages(null);
        setSwitchButtonState(isOn);
    }

    protected abstract void setSwitchButtonState(boolean isOn);

    protected abstract int getLayout();

    protected void noviceGuidance() {
    }

    public abstract void showTabPage();

    /**
     * 获取fragment
     */
    public abstract Fragment getTabFragment(int page);

    /**
     * 显示离线帮助弹窗
     */
    public synchronized void showOfflineHelpDialog(boolean isDismiss) {
        // The dialog is built at most once per activity. While it is showing, later show requests
        // return here; dismiss requests go on to cancel it.
        if (mOfflineHelpDialog != null && !isDismiss && mOfflineHelpDialog.isShowing()) {
            return;
        }
        // Dialogs are never shown on a destroyed activity.
        if(isDestroyed()){
            return;
        }
        if (isDismiss) {
            // A dismiss request re-arms the throttle, so the next offline event can show the
            // dialog again.
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            // The rhythm fragment's onDestroy is invoked directly on every show request, even when
            // the throttle then keeps the dialog hidden.
            if (mMusicFragment != null) {
                mMusicFragment.onDestroy();
            }
            if (mOfflineHelpDialog == null) {
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming closes the lamp activity through AppManager.
                        AppManager.getAppManager().finishActivity(WallpackTelinkActivity.class);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling keeps the dialog suppressed for 3000 ms, unless a handler
                        // clear in setButStatus removes this task first.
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
                        // A first back press while the dialog shows cancels it and closes the lamp
                        // activity. Returning false leaves the dialog's default key handling in
                        // place.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(WallpackTelinkActivity.class);

                            }
                        }
                        return false;
                    }
                });
                // Wi-Fi lamps get their own title and prompt text from resources; other lamps keep
                // the dialog's default prompt.
                if (mDeviceDto != null && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                    String title = this.getResources().getString(R.string.hub018);

                    Spanned spannedHtmlText = StringUtil.getFromHtmlString(String.format(this.getString(R.string.hub019)));
                    String promptText = spannedHtmlText.toString();
                    mOfflineHelpDialog.setPromptView(title, promptText);
                }
            }

            // The flag is cleared before show, so a second request arriving before the dialog is
            // visible does not show it again.
            if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
                isCanShowOfflineHelpDialog = false;
                mOfflineHelpDialog.show();
            }
        }


    }

    public void startNewTask() {
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK makes the splash screen the only activity in a new
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * ButterKnife binds these view ids; every action that changes the device or opens settings
     * first passes HomeUtil.isControllable.
     */
    @OnClick({R.id.rl_colorful, R.id.rl_scene, R.id.rl_rhythm, R.id.rl_task, R.id.rl_countdown, R.id.iv_set, R.id.but_switch_loading, R.id.but_apply, R.id.add_timing, R.id.back_page})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_set:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                // From the rhythm page, settings opens the stop-rhythm prompt with action 4 and
                // page 1, which closeAllRhythm receives if the user confirms.
                if (mMusicFragment != null && mChoosePage == PAGE_RHYTHM) {
                    //提示关闭所有节律模式
                    cancelRhythmPrompt(4, 1);
                } else {
                    switchSetActivity();
                }
                break;
            case R.id.rl_colorful:
                onColorfulTabClick();
                break;
            case R.id.rl_scene:
                onSceneTabClick();
                break;
            case R.id.rl_rhythm:
                //选择节律模式
                chooseTabPage(PAGE_RHYTHM);
                break;
            case R.id.rl_task:
                onTabClick(PAGE_TIMER);
                break;
            case R.id.rl_countdown:
                onTabClick(PAGE_COUNTDOWN);
                break;
            case R.id.but_switch_loading:
                // A tap while the switch is in its loading state is dropped.
                if (butSwitchLoading.isLoading()) {
                    return;
                }
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                onSwitchClick();
                break;
            case R.id.but_apply:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (mColorfulFragment != null) {
                    mColorfulFragment.applyDynamic();
                }
                break;
            case R.id.add_timing:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (mTimerFragment != null) {
                    mTimerFragment.addTimer();
                }
                break;
            case R.id.back_page:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public abstract void onTabClick(int page);

    public abstract void onColorfulTabClick();

    public abstract void onSceneTabClick();

    public abstract void onSwitchClick();

    protected abstract void setStatusBar();

    /**
     * Three button layouts, differing only in whether the apply or add-timer button shows beside
     * the switch.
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

    public abstract void onSwitchLight();

    public abstract void readTimer(boolean read, int page, boolean onlyReadTimer);

    protected abstract void setScenePressIconStyle(ImageView imageView, boolean isPressed);

    /**
     * The Bundle is built before the checks, but only the owner reaches the settings screen.
     */
    public void switchSetActivity() {
        Bundle bundle = new Bundle();
        if (!HomeUtil.isControllable(mDeviceDto, this)) {
            return;
        }
        //不是创建者不能进入
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
            showToast(getString(R.string.common_frame_103));
            return;
        }
        // The member list is null for a single device. The upgrade flag is read from the update
        // icon's visibility, so that icon must be kept in step with the firmware check.
        bundle.putSerializable("group_device_list_info", mGroupDevices);
        //提供升级信息
        bundle.putBoolean("upgradable", hintUpdateImg.getVisibility() == View.VISIBLE);
        if (mDeviceFirmwareInfo != null) {
            bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
        }
        // Request code 1; the result comes back to onActivityResult, which branches on resultCode.
        startForResult(bundle, 1, WallpackTelinkSetActivity.class);
    }

    /**
     * 获取设备功能
     */
    public void getDeviceFunctional(final boolean isReload) {
        String deviceCode;
        // Offline, the request is skipped and only the loading indicator is closed.
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        LKLog.showSevenColorful("deviceCode is " + deviceCode);
        mRequestApi.getDeviceFunctionalList(deviceCode, firmwareVersion).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo info) {
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                List<DeviceFunctionalInfo.FunctionalInfo> dto = info.getFunctionalList();
                if (dto != null && !dto.isEmpty()) {
                    resolveFunctionalInfo(dto, isReload);
                } else {
                    // An empty list still shows the pages on a first load without cache.
                    if (!isCacheNotEmpty && !isReload) {
                        showTabPage();
                    }
                }

            }

            @Override
            public void fail(int error) {
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                // A failure also shows the pages on a first load without cache, so the screen does
                // not stay blank.
                if (!isCacheNotEmpty && !isReload) {
                    showTabPage();
                }
            }
        });
    }

    /**
     * 获取设备信息
     */
    private void getDeviceInfo() {
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        // First step of the init chain: the device's firmware version is saved to the database and
        // to LightRhythmService.deviceVersion, then the functional list is requested with it.
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            /**
             * 成功
             */
            @Override
            public void success(DeviceSingleInfo info) {
                if (info != null) {
                    firmwareVersion = info.getDeviceInfo().getFirmwareVersion();
                    String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                    DBHelper.getInstance().updateDeviceVersion(deviceCode, firmwareVersion);
                    LightRhythmService.deviceVersion = firmwareVersion;
                    getDeviceFunctional(false);
                }
            }

            @Override
            public void fail(int error) {
                // On failure the chain stops here, and pages appear only if the cache has not
                // already shown them.
                dismissLoading();
                if (!isCacheNotEmpty) {
                    showTabPage();
                }
            }
        });
    }

    /**
     * 解析设备功能
     *
     * @param dto      功能列表
     * @param isReload 是否为重新加载，重新加载时刷新色彩页面
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> dto, boolean isReload) {
        // Each entry whose code is one of six listed values sets one capability flag and is
        // skipped. Other entries are collected as pages when getFunctionalIsPage() is 1. All six
        // flags are written after the loop, so a capability missing from the response is stored as
        // false.
        List<DeviceFunctionalInfo.FunctionalInfo> pageList = new ArrayList<>();
        boolean followLight = false;
        boolean microphoneList = false;
        boolean phoneMicro = false;
        boolean musicPlay = false;
        boolean mirage = false;
        boolean colorful = false;

        for (DeviceFunctionalInfo.FunctionalInfo info : dto) {
            if (info.getFunctionalCode().equals("6")) {
                followLight = true;
                continue;
            }
            //启动控制器麦克风
            if (info.getFunctionalCode().equals("11")) {
                microphoneList = true;
                continue;
            }
            //启动幻境色彩
            if (info.getFunctionalCode().equals("15")) {
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = info.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    // Codes "15" and "16" both write updateColorfulList, so if both carry lists,
                    // the one later in the response wins.
                    String list = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), list);
                }
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorTypeList = info.getBasicColorTypeList();
                if (!ListUtil.isEmpty(basicColorTypeList)) {
                    String basicList = gson.toJson(basicColorTypeList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), basicList);
                }
                // The flag is set even when both colour lists are empty.
                mirage = true;
                continue;
            }
            //彩色调色板
            if (info.getFunctionalCode().equals("16")) {
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = info.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String list = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), list);
                }
                colorful = true;
                continue;
            }

            //手机麦克风
            if (info.getFunctionalCode().equals("10")) {
                phoneMicro = true;
                continue;
            }


            //音乐播放器
            if (info.getFunctionalCode().equals("20")) {
                musicPlay = true;
                continue;
            }
            //获取页面
            if (info.getFunctionalIsPage() == 1) {
                pageList.add(info);
            }
        }
        //更新跟随灯
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), followLight);
        //更新控制器麦克风
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), microphoneList);
        //更新手机麦克风
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), phoneMicro);
        //更新音乐播放器
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), musicPlay);

        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mirage);

        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorful);

        //按排序号对页面排序
        Collections.sort(pageList,new Comparator<DeviceFunctionalInfo.FunctionalInfo>(){
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo lhs, DeviceFunctionalInfo.FunctionalInfo rhs) {
                // Sorts pages by ascending sort number.
                return lhs.getSortNum() - rhs.getSortNum();
            }
        });

        // Page codes are joined in sorted order, each followed by a comma; e.g. code "y" with sort
        // 1 and code "x" with sort 2 give "y,x,". No page entries give an empty string.
        StringBuilder builder = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : pageList) {
            builder.append(functionalInfo.getFunctionalCode());
            builder.append(",");
        }
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), builder.toString());

        //显示对应已经定制的功能
        if (!isCacheNotEmpty && !isReload) {
            showTabPage();
        }
        //重新设置界面
        if (isReload) {
            if (mColorfulFragment != null) {
                mColorfulFragment.initFunctionPage();
            }
        }
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
    }

    /**
     * 是否为当前设备的回复
     */
    public boolean isCurrentDeviceReply(String deviceCode) {
        boolean isReply = false;
        // For a group, a reply counts if its device code belongs to any member, and it is false
        // while the member map is unbuilt.
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceCodeMap == null) {
                return false;
            }
            return mGroupDeviceCodeMap.containsKey(deviceCode);
        } else {
            // A single device matches only on equal, non-empty device codes.
            if (!TextUtils.isEmpty(deviceCode) && !TextUtils.isEmpty(mDeviceDto.getDeviceCode())) {
                if (deviceCode.equals(mDeviceDto.getDeviceCode())) {
                    isReply = true;
                }
            }
        }
        return isReply;
    }

    public void setPageStyle(ColorfulPageStyle style) {
        mPageStyle = style;
    }

    /**
     * 获取缓存的颜色列表，type为1时取动态颜色，为3时取RGB颜色
     */
    public List<ColorInfo> getCacheRgbColorsList(int type) {
        // Returns null when there is no record, no stored string, or a type other than 1 or 3. The
        // sentinel returns an empty list, so a cleared list differs from one never cached.
        // Otherwise "255,65280," splits to 255 and 65280, because split drops the trailing empty
        // element.
        List<ColorInfo> cacheColors = null;
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (info == null) {
            return null;
        }
        LogUtil.e("-getCacheRgbColorsList-" + info);
        String info2 = null;
        if (type == 1) {
            info2 = info.getDynamicColors();
        } else if (type == 3) {
            info2 = info.getRgbColors();
        }
        if (StringUtil.isEmpty(info2)) {
            return null;
        }
        //如果为空
        if (info2.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) {
            return new ArrayList<>();
        }
        String[] colorsArray = info2.split(",");
        if (colorsArray == null) {
            return null;
        }
        List<String> colors = Arrays.asList(colorsArray);
        cacheColors = new ArrayList<>();
        for (int i = 0; i < colors.size(); i++) {
            cacheColors.add(new ColorInfo(Integer.valueOf(colors.get(i)).intValue()));
        }
        return cacheColors;
    }

    public List<ColorInfo> getCacheCctColorsList() {
        List<ColorInfo> list = null;
        // The warm-blue flag is computed once and given to every ColorInfo built below.
        boolean isWarmBlueLamp = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (info == null) {
            return null;
        }
        String info2 = info.getCctColors();
        String info3 = info.getCctValues();
        if (StringUtil.isEmpty(info2) || StringUtil.isEmpty(info3)) {
            return null;
        }
        String[] colorsArray = info2.split(",");
        String[] bDArray = info3.split(",");
        if (colorsArray == null) {
            return null;
        }
        if (bDArray == null) {
            return null;
        }
        // Colours and values are paired by index, so lists of unequal length return null. E.g.
        // "100,200," with "30,40," gives two entries, (100,30) and (200,40), each with third
        // argument 100.
        if (colorsArray.length != bDArray.length) {
            return null;
        }
        List<String> colors = Arrays.asList(colorsArray);
        List<String> bDs = Arrays.asList(bDArray);
        list = new ArrayList<>();
        for (int i = 0; i < colors.size(); i++) {
            list.add(new ColorInfo(Integer.valueOf(colors.get(i)).intValue(), Integer.valueOf(bDs.get(i)).intValue(), 100, isWarmBlueLamp));
        }

        return list;
    }

    /**
     * Writes the format the getCache methods read: each colour value followed by a comma. Only
     * type 2 also builds the parallel temperature string; other types store an empty second
     * string. An empty list stores empty strings, and a null list writes nothing.
     */
    public void updateCacheColors(List<ColorInfo> colorInfoList, int type) {
        if (colorInfoList == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        StringBuilder builder2 = new StringBuilder();
        for (ColorInfo colorInfo : colorInfoList) {
            builder.append(colorInfo.colorValue);
            builder.append(",");
            //type为2时同时缓存色温值
            if (type == 2) {
                builder2.append(colorInfo.tempValue);
                builder2.append(",");
            }

        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), builder.toString(), builder2.toString(), type);
    }

    /**
     * Tab-switch gate: leaving an active rhythm page opens the stop prompt with action 2 and the
     * target page, and the switch then depends on closeAllRhythm. Otherwise the page changes at
     * once.
     */
    public void isInRhythm(int page){
        //判断界面状态
        if(mChoosePage == PAGE_RHYTHM){
            if (mMusicFragment != null && mMusicFragment.isInRhythm){
                cancelRhythmPrompt(2, page);
            }else {
                chooseTabPage(page);
            }
        }else {
            chooseTabPage(page);
        }
    }

    public void cancelRhythmPrompt(final int action, final int choosePage) {
        // Any earlier prompt is cancelled, so at most one stop dialog is open.
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String title = this.getResources().getString(R.string.strip068);
        String cancel = this.getResources().getString(R.string.common_frame_222);
        String confirm = this.getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, title, cancel, confirm, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (mMusicFragment != null) {
                    if (mMusicFragment instanceof WallpackTelinkRhythmFragment) {
                        mMusicFragment.closeAllRhythm(action, choosePage);
                    }
                }
            }

            // Cancelling leaves the rhythm running and the current page unchanged.
            @Override
            public void onCancel() {

            }
        });
        mStopRhythmDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back on an active rhythm page opens the prompt with action 1 instead of leaving.
        if(mChoosePage == PAGE_RHYTHM){
            if (mMusicFragment != null && mMusicFragment.isInRhythm){
                cancelRhythmPrompt(1, 1);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode, not requestCode. Code 1 expects the intent to carry
        // both scene extras and passes the scene to the scene fragment only when it is present.
        if (resultCode == 1) {
            //情景操作成功后刷新情景页面
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAddScenesSuccess = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            if (operateScenesInfo != null) {
                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                if (mSceneFragment != null) {
                    mSceneFragment.updateScenes(operateScenesInfo, isAddScenesSuccess);
                }
            }
        } else if (resultCode == 2) {
            data.getIntExtra("bundle_key_color_pickup", 0);
        } else if (resultCode == 4) {
            //单台灯设置引导
            noviceGuidance();
        }
    }

    /**
     * EventBus delivers renames on the main thread. Both the device model and the title are
     * updated, and empty names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)/*在ui线程执行*/
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }


}
