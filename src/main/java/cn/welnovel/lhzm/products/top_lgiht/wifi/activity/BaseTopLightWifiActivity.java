/*
 * Drives a light-control screen for a top light: init takes the current device or group from
 * MyApplication, builds lookup maps for group members, and shows tab pages at once when the local
 * database already holds a page configuration. When the network is up it then chains two cloud
 * calls: device info supplies the firmware version, and the functional-list request uses that
 * version. The functional list is written to DBHelper as feature flags and an ordered page list,
 * and showTabPage is called if no cached configuration was shown earlier. Tab switching hides the
 * previous fragment and shows the new one in one FragmentTransaction, using fragments that
 * subclasses supply through getTabFragment. Leaving the rhythm tab, opening settings or pressing
 * back while a rhythm is active first asks the user to stop it.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.activity;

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
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.BaseTopLightWifiColorfulFragment;
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.BaseTopLightWifiCountdownFragment;
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.BaseTopLightWifiScenesFragment;
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.BaseTopLightWifiTimerFragment;
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.TopLightWifiMusicRhythmFragment;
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

public abstract class BaseTopLightWifiActivity extends BaseActivity {
    /**
     * Tab identifiers stored in mChoosePage and passed to getTabFragment; setTabPageStatus
     * switches on these values, so a subclass must map the same numbers to its fragments.
     */
    public final int PAGE_COLORFUL = 1;
    public final int PAGE_SCENE = 2;
    public final int PAGE_RHYTHM = 3;
    public final int PAGE_TIMER = 4;
    public final int PAGE_COUNTDOWN = 5;
    /**
     * Cached database row for this device, keyed by the code from
     * MeshLightUtils.getDeviceCodeByDeviceInfo and loaded once in init.
     */
    public CommonLightInfo mCommonLightInfo;
    /**
     * Main-thread handler; setButStatus calls removeCallbacksAndMessages(null) on it, which drops
     * every pending task, including the offline dialog's delayed re-enable.
     */
    public Handler mHandler = new Handler();
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.rl_scene)
    public RelativeLayout rlScene;
    @BindView(R.id.iv_scene)
    public ImageView ivScene;
    @BindView(R.id.rl_colorful)
    public RelativeLayout rlColorful;
    @BindView(R.id.iv_manual)
    public ImageView ivManual;
    @BindView(R.id.rl_rhythm)
    public RelativeLayout rlRhythm;
    @BindView(R.id.iv_rhythm)
    public ImageView ivRhythm;
    @BindView(R.id.rl_task)
    public RelativeLayout rlTask;
    @BindView(R.id.iv_timing)
    public ImageView ivTiming;
    @BindView(R.id.rl_countdown)
    public RelativeLayout rlCountdown;
    @BindView(R.id.iv_countdown)
    public ImageView ivCountdown;
    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;

    /**
     * Device or group taken from MyApplication in init; most methods dereference it without a null
     * check and rely on init having found it.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    public BaseTopLightWifiColorfulFragment mColorfulFragment;
    //当前选择的tab页
    public int mChoosePage;
    /**
     * Created fresh in each chooseTabPage call; setTabPageStatus only queues show and hide
     * operations on it, so it must be assigned before those calls.
     */
    public FragmentTransaction mTransaction;
    @BindView(R.id.iv_set)
    public ImageView ivSet;

    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;
    /**
     * Set by the device-info response and sent with the functional-list request; it stays null
     * until that response arrives.
     */
    private String firmwareVersion;
    //本地缓存的功能页面不为空则为true
    private boolean isCacheNotEmpty;
    public MeshLightDeviceInfo mDeviceFirmwareInfo;
    public byte[] firmwareInfo;
    //当前所有功能开关对应页面
    public ColorfulPageStyle mPageStyle;
    //倒计时功能类型对应页面
    public BaseTopLightWifiCountdownFragment mCountdownFragment;
    //定时功能类型对应页面
    public BaseTopLightWifiTimerFragment mTimerFragment;
    //情景功能类型对应页面
    public BaseTopLightWifiScenesFragment mSceneFragment;
    //音乐律动功能类型对应页面
    public TopLightWifiMusicRhythmFragment mRhythmFragment;
    public boolean isReadIds;
    public CommonCenterDialog mStopRhythmDialog;
    public boolean isCountdownPageRead;

    /**
     * 是否是只读取当前定时的id
     */
    public boolean isOnlyReadIds;

    //总的定时数量，
    public int mTotalTimer;

    public List<MeshLightTimerInfo> mTimers;

    /**
     * 只读取定时任务
     */
    public boolean isOnlyReadTimer;

    public boolean isMiniLightBelt;

    /**
     * Serializes the color type lists from the functional response to JSON before they are written
     * to the database.
     */
    private Gson gson = new Gson();
    /**
     * Passed to the settings screen under the key "versionInfoBean"; it is sent as is, even when
     * null.
     */
    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;


    public int mSettingMeshAddress;
    public OnlineStatusEvent mNotifyEvent;
    @BindView(R.id.add_timing)
    public ImageView addTiming;

    @BindView(R.id.but_apply)
    public TextView butApply;

    /**
     * Delegates to the abstract getLayout so each subclass supplies its own layout resource.
     */
    @Override
    protected int getViewId() {
        return getLayout();
    }

    /**
     * Reads no extras; the device comes from MyApplication in init instead.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle bundle) {
        // A non-null bundle starts SplashActivity in a cleared new task, but the rest of init
        // still runs after that call.
        if (bundle != null) {
            startNewTask();
        }
        setStatusBar();
        // With no device stored, init returns before views are filled or requests are made, so
        // every field set below stays at its default.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        LogUtil.e("-mDeviceDtoinit-" + mDeviceDto.getConnectModel() + "--" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        // Group lookup maps are built before any view setup, because reply filtering and
        // query-device lookups read them.
        getGroupDevices();
        setInitView();
        // Assigns both mCommonLightInfo and isCacheNotEmpty inside the condition; when cached
        // pages exist, tabs appear immediately and later network callbacks skip showTabPage.
        if (isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo=
                DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)))) {
            showTabPage();
        }
        // Online: the cloud data is refreshed and a spinner is shown only when nothing is cached.
        // Offline with no cache: tabs are shown anyway, without any functional data.
        if (NetUtils.isNetworkConnected()) {
            if (!isCacheNotEmpty) {
                //没有缓存的情况才去显示加载框
                showLoading();
            }
            getDeviceInfo();
        } else {
            if (!isCacheNotEmpty) {
                showTabPage();
            }
        }
    }

    private void setInitView() {
        // Fills the header from local data before any network reply, so the screen is usable at
        // once.
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
        // Brightness above zero counts as on, e.g. 0 shows the off state and 1 shows on.
        setButStatus(mDeviceDto.getLightBrightness() > 0);
        LogUtil.e("-setInitView-" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        // The help dialog appears only when the device and its gateway are both offline and the
        // device is not of a type MeshLightUtils treats as always online.
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine() && !MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
            showOfflineHelpDialog(false);
        }
    }

    /**
     * 功能tab切换
     *
     * @param position ，@link setTabPageStatus
     */
    public void chooseTabPage(int position) {
        // Example: mChoosePage is PAGE_COLORFUL (1) and position is PAGE_TIMER (4); the colorful
        // fragment is hidden with its normal icon, the timer fragment is shown with the add-timer
        // button, the transaction is committed and mChoosePage becomes 4. On the first call
        // mChoosePage is 0, which matches no case, so nothing is hidden.
        mTransaction = getSupportFragmentManager().beginTransaction();
        setTabPageStatus(this.mChoosePage, false);
        setTabPageStatus(position, true);
        // commitAllowingStateLoss lets the switch go through even when called after the activity
        // state has been saved.
        mTransaction.commitAllowingStateLoss();
        mChoosePage = position;
    }

    /**
     * 成功获取设备功能开关配置时显示tab页签
     */
    public abstract void showTabPage();

    /**
     * 设置tab页选中与取消选中时的状态
     *
     * @param isPress true，选中状态。反之取消
     */
    private void setTabPageStatus(int pageNum, boolean isPress) {
        // The switch button is made visible before the page case runs; the rhythm case hides it
        // again at the end, and an early return on a null fragment leaves it visible.
        if (isPress) {
            butSwitchLoading.setVisibility(View.VISIBLE);
        }
        switch (pageNum) {
            case PAGE_RHYTHM:
                // Each fragment is requested from the subclass lazily and cached; if the subclass
                // returns null, the case returns without touching the icon or the transaction.
                if (mRhythmFragment == null) {
                    mRhythmFragment = (TopLightWifiMusicRhythmFragment) getTabFragment(pageNum);
                }
                if (mRhythmFragment == null) {
                    return;
                }
                ivRhythm.setImageResource(isPress ? R.mipmap.icon_light_rhythm_press : R.mipmap.icon_light_rhythm);
                if (isPress) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mRhythmFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mRhythmFragment);
                }

                if (isPress) {
                    butSwitchLoading.setVisibility(View.GONE);
                }
                break;
            case PAGE_COLORFUL:
                if (mColorfulFragment == null) {
                    mColorfulFragment = (BaseTopLightWifiColorfulFragment) getTabFragment(pageNum);
                }
                if (mColorfulFragment == null) {
                    return;
                }
                ivManual.setImageResource(isPress ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);
                if (isPress) {
                    // The colorful fragment decides which bottom bar is shown: its dynamic
                    // sub-page adds the apply button, and otherwise only the switch shows.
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
            case PAGE_TIMER:
                if (mTimerFragment == null) {
                    mTimerFragment =(BaseTopLightWifiTimerFragment) getTabFragment(pageNum);
                }
                if (mTimerFragment == null) {
                    return;
                }
                ivTiming.setImageResource(isPress ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);
                if (isPress) {
                    setTimerPageButUI();
                    TransactionUtils.showFragment(mTransaction, mTimerFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mTimerFragment);
                }
                break;
            case PAGE_SCENE:
                if (mSceneFragment == null) {
                    mSceneFragment = (BaseTopLightWifiScenesFragment) getTabFragment(pageNum);
                }
                if (mSceneFragment == null) {
                    return;
                }
                // Scene icons are chosen by the subclass rather than from fixed mipmaps as in the
                // other cases.
                setScenePressIconStyle(ivScene, isPress);
                if (isPress) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mSceneFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mSceneFragment);
                }
                break;
            case PAGE_COUNTDOWN:
                if (mCountdownFragment == null) {
                    mCountdownFragment = (BaseTopLightWifiCountdownFragment)getTabFragment(pageNum);
                }
                if (mCountdownFragment == null) {
                    return;
                }
                ivCountdown.setImageResource(isPress ? R.mipmap.icon_light_countdown_press : R.mipmap.icon_light_countdown);
                if (isPress) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mCountdownFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mCountdownFragment);
                }
                break;
        }
    }

    /**
     * 获取tab fragment 的实例
     *
     * @param position
     * @return
     */

    public abstract Fragment getTabFragment(int position);

    /**
     * 获取在数据库保存的群组设备列表成功后再去添加群组设备
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;
    /**
     * Only for groups: indexes members by device code, by mesh address parsed to int and by
     * upper-cased MAC. A later member with the same key overwrites an earlier one, e.g. two
     * members with mesh address "5" leave only the second under key 5. For single devices the maps
     * stay null.
     */
    private void getGroupDevices() {
        if (!mDeviceDto.isGroup()) {
            return;
        }
        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        if (mGroupDevices != null) {
            mGroupMeshAddrMap = new HashMap<>();
            mGroupMacDeviceMap = new HashMap<>();
            mGroupDeviceCodeMap = new HashMap<>();
            for (DevicelistInfo.DeviceInfo info : mGroupDevices) {
                mGroupDeviceCodeMap.put(info.getDeviceCode(), info);
                if (!StringUtil.isEmpty(info.getMeshAddress())) {
                    // Integer.parseInt throws on a non-numeric mesh address, so member addresses
                    // must be decimal strings.
                    mGroupMeshAddrMap.put(Integer.parseInt(info.getMeshAddress()), info);
                }
                if (!StringUtil.isEmpty(info.getDeviceMac())) {
                    mGroupMacDeviceMap.put(info.getDeviceMac().toUpperCase(), info);
                }
            }
        }
    }

    /**
     * The key type is Object, but it is filled with Integer keys, so a lookup must pass an
     * Integer: get(5) finds the entry, while get("5") does not.
     */
    public HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap;
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap;
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap;

    /**
     * 获取列表中任意的一个设备信息
     *
     * @return
     */
    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
        // For a group, returns the first non-null value in HashMap iteration order, which need not
        // match the member list order; if no value is found, returns mDeviceDto itself.
        if (mDeviceDto.isGroup()) {
            for (String key : mGroupDeviceCodeMap.keySet()) {
                DevicelistInfo.DeviceInfo deviceInfo = mGroupDeviceCodeMap.get(key);
                if (deviceInfo != null) {
                    return deviceInfo;
                }
            }
        }
        return mDeviceDto;
    }

    /**
     * 获取需要查询的meshaddress
     *
     * @return
     */
    public int getReadMeshAddress() {
        // Example: the query device has mesh address "12", so 12 is returned; it returns 0 when no
        // device qualifies or the address is empty.
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + deviceInfo);
        if (deviceInfo != null && !StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
            return Integer.parseInt(deviceInfo.getMeshAddress());
        }
        return 0;
    }

    /**
     * 获取需要查询的mac地址
     *
     * @return
     */
    public String getReadWiComAddress() {
        // Returns the MAC exactly as stored, without upper-casing it as the group MAC map does, or
        // null when no online device has one.
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + deviceInfo);
        if (deviceInfo != null) {
            if (!TextUtils.isEmpty(deviceInfo.getDeviceMac())) {
                return deviceInfo.getDeviceMac();
            }
        }
        return null;
    }

    /**
     * For a group, picks the first member in list order that is online directly or through its
     * gateway, so reads reach a device that can answer; it returns null when none is online or the
     * member list was never loaded.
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
                //设备在线时才去使用该设备
                if (deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()) {
                    return deviceInfo;
                }
            }
            return null;
        } else {
            return mDeviceDto;
        }
    }


    /**
     * 设置开关按钮状态
     *
     * @param isOpenLight 灯光是否开启
     */
    protected abstract void setSwitchButtonState(boolean isOpenLight);

    //是否已经开灯
    private boolean isOpenLight;

    public void setButStatus(boolean isOpenLight) {
        // For non-Wicom lamps the state is always applied. For Wicom lamps only single devices are
        // updated, so a Wicom group keeps its current switch display.
        if (!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            this.isOpenLight = isOpenLight;
            mHandler.removeCallbacksAndMessages(null);
            setSwitchButtonState(isOpenLight);
        } else {
            //group
            if (!mDeviceDto.isGroup()) {
                this.isOpenLight = isOpenLight;
                mHandler.removeCallbacksAndMessages(null);
                setSwitchButtonState(isOpenLight);
            }
        }
    }

    public CommonCenterDialog3 mOfflineHelpDialog;
    private boolean isCanShowOfflineHelpDialog = true;
    /**
     * With isReset true it re-enables showing and cancels an open dialog; with isReset false it
     * builds the dialog once and shows it unless it is already showing or still in its cool-down.
     * Synchronized, so two concurrent calls cannot both create a dialog.
     */
    public synchronized void showOfflineHelpDialog(boolean isReset) {
        // A reset before the dialog was ever created does nothing.
        if (mOfflineHelpDialog == null && isReset) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (isReset) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }

        } else {
            if (mOfflineHelpDialog == null) {
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming closes the TopLightWifiActivity instance through AppManager
                        // rather than calling finish on this object.
                        AppManager.getAppManager().finishActivity(TopLightWifiActivity.class);
                    }

                    @Override
                    public void onCancel() {
                        //取消之后间隔3秒再能显示
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isCanShowOfflineHelpDialog = true;
                            }
                        }, 3 * 1000);
                    }
                });
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        // Handles only the first back press, not key repeats; it returns false, so
                        // the dialog's default key handling still runs after it closes the screen.
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(TopLightWifiActivity.class);
                            }
                        }
                        return false;
                    }
                });

                // Only Wi-Fi lamps get the custom title and message; the message resource is
                // parsed as HTML and then reduced to plain text for setPromptView.
                if (mDeviceDto != null && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                    String title = getResources().getString(R.string.hub018);
                    Spanned messgae = StringUtil.getFromHtmlString(String.format(getString(R.string.hub019)));
                    mOfflineHelpDialog.setPromptView(title, messgae.toString());
                }
            }
            // Example: cancel at 0 s; a call at 2 s shows nothing because the flag is still false,
            // and a call after 3 s shows the dialog again.
            if (!mOfflineHelpDialog.isShowing()) {
                if (isCanShowOfflineHelpDialog) {
                    isCanShowOfflineHelpDialog = false;
                    mOfflineHelpDialog.show();
                }
            }
        }
    }

    public void startNewTask() {
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK removes every existing activity in the task and restarts from
        // the splash screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Central click dispatch: the rhythm tab switches directly, while the other tabs and the
     * switch go to subclass hooks. Settings, switch, apply and add-timer first pass
     * HomeUtil.isControllable.
     */
    @OnClick({R.id.back_page, R.id.rl_colorful, R.id.rl_scene, R.id.rl_rhythm, R.id.rl_task, R.id.rl_countdown, R.id.iv_set, R.id.but_switch_loading, R.id.but_apply, R.id.add_timing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_colorful:
                onColorfulTabClick();
                break;
            case R.id.rl_scene:
                onSceneTabClick();
                break;
            case R.id.rl_rhythm:
                chooseTabPage(PAGE_RHYTHM);
                break;
            case R.id.rl_task:
                onTabClick(PAGE_TIMER);
                break;
            case R.id.rl_countdown:
                onTabClick(PAGE_COUNTDOWN);
                break;
            case R.id.iv_set:
                if (!HomeUtil.isControllable(mDeviceDto, BaseTopLightWifiActivity.this)) {
                    return;
                }
                // While a rhythm is running, settings do not open; the prompt asks to stop it
                // first, passing 4 and PAGE_COLORFUL unchanged to closeAllRhythm.
                if (mRhythmFragment != null && mRhythmFragment.isInRhythm) {
                    cancelRhythmPrompt(4, PAGE_COLORFUL);
                } else {
                    switchSetActivity();
                }
                break;
            case R.id.back_page:
                onBackPressed();
                break;
            case R.id.but_switch_loading:
                // 防止快速点击
                if (butSwitchLoading.isLoading()) {
                    return;
                }
                if (!HomeUtil.isControllable(mDeviceDto, BaseTopLightWifiActivity.this)) {
                    return;
                }
                onSwitchClick();
                break;
            case R.id.but_apply:
                if (!HomeUtil.isControllable(mDeviceDto, BaseTopLightWifiActivity.this)) {
                    return;
                }
                // Apply and add-timer act only on fragments already created by a tab switch;
                // before that they do nothing.
                if (mColorfulFragment != null) {
                    mColorfulFragment.applyDynamic();
                }
                break;
            case R.id.add_timing:
                if (!HomeUtil.isControllable(mDeviceDto, BaseTopLightWifiActivity.this)) {
                    return;
                }
                if (mTimerFragment != null) {
                    mTimerFragment.addTimer();
                }
                break;
        }
    }

    /**
     * 普通颜色页面底部按钮ui
     */
    public void setCommonPageButUI() {
        // The three bottom-bar layouts keep the switch visible and show at most one of the apply
        // and add-timer buttons.
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
        addTiming.setVisibility(View.GONE);
    }

    /**
     * 定时页面底部按钮ui
     */
    public void setTimerPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
    }

    /**
     * 动态颜色页面底部按钮ui
     */
    public void setDynamicPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.GONE);
    }

    public abstract void onColorfulTabClick();

    /**
     * 情景点击回调
     */
    public abstract void onSceneTabClick();

    public abstract void onSwitchLight();

    /**
     * The control check is repeated here because subclasses or the rhythm flow may call this
     * directly; only the main user of the device opens settings, and other users get a toast.
     */
    public void switchSetActivity() {
        Bundle bundle = new Bundle();
        if (!HomeUtil.isControllable(mDeviceDto, BaseTopLightWifiActivity.this)) {
            return;
        }
        if (HomeUtil.isMainUserDevice(mDeviceDto)) {
            bundle.putSerializable("versionInfoBean", mVersionInfoBean);
            startActivity(bundle, TopLightWifiSetActivity.class);
        } else {
            showToast(getString(R.string.common_frame_103));
        }

    }

    /**
     * 设置情景tab选中与未选中时的图标
     *
     * @param scanImg
     * @param isSelect
     */
    protected abstract void setScenePressIconStyle(ImageView scanImg, boolean isSelect);

    public abstract void onTabClick(int position);

    public abstract void onSwitchClick();

    /**
     * isUpdate false is the first-load path, which may call showTabPage; true is a refresh, which
     * instead rebuilds the colorful fragment's pages. When offline it only dismisses loading, so
     * no tab page is shown on this path.
     */
    public void getDeviceFunctional(boolean isUpdate) {
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        // The request uses getSingleDeviceByDeviceInfo, while every database write in this class
        // keys on getDeviceCodeByDeviceInfo.
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        LKLog.showSevenColorful("deviceCode is " + deviceCode);
        mRequestApi.getDeviceFunctionalList(deviceCode, firmwareVersion).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo model) {
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                // An empty or missing list leaves the stored configuration untouched; only a first
                // load with no cache falls back to showTabPage.
                List<DeviceFunctionalInfo.FunctionalInfo> functionalList = model.getFunctionalList();
                if (functionalList == null || functionalList.isEmpty()) {
                    if (!isCacheNotEmpty && !isUpdate) {
                        showTabPage();
                    }
                } else {
                    resolveFunctionalInfo(functionalList, isUpdate);
                }
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                // On failure the cached pages, if any, stay on screen; only the uncached first
                // load shows the default tabs.
                if (!isCacheNotEmpty && !isUpdate) {
                    showTabPage();
                }
            }
        });
    }

    /**
     * Loading chain: the firmware version is saved to the database and to the static
     * LightRhythmService.deviceVersion, and only then is the functional list requested with that
     * version.
     */
    private void getDeviceInfo() {
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo model) {
                // A null model or a failure ends the chain here; the loading dialog is closed and,
                // with no cache, the default tabs are shown.
                if (model != null) {
                    firmwareVersion = model.getDeviceInfo().getFirmwareVersion();
                    String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                    DBHelper.getInstance().updateDeviceVersion(deviceCode, firmwareVersion);
                    LightRhythmService.deviceVersion = firmwareVersion;
                    getDeviceFunctional(false);
                } else {
                    dismissLoading();
                    if (!isCacheNotEmpty) {
                        showTabPage();
                    }
                }
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                if (!isCacheNotEmpty) {
                    showTabPage();
                }
            }
        });
    }

    /**
     * 解析设备功能列表
     *
     * @param functionalList
     * @param isUpdate
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> functionalList, boolean isUpdate) {
        // Each entry either sets one of six feature flags by its functional code or, when
        // unmatched and marked as a page (getFunctionalIsPage 1), becomes a tab. Every flag is
        // written back, so a feature missing from the response is stored as false.
        List<DeviceFunctionalInfo.FunctionalInfo> list = new ArrayList<>();
        boolean isFollowLight = false;
        boolean isControllerMike = false;
        boolean isPhoneMike = false;
        boolean isMusicPlayer = false;
        boolean isMirage = false;
        boolean isColorful = false;
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : functionalList) {
            if (functionalInfo.getFunctionalCode().equals("6")) {
                isFollowLight = true;
            } else if (functionalInfo.getFunctionalCode().equals("11")) {
                isControllerMike = true;
            } else if (functionalInfo.getFunctionalCode().equals("15")) {
                // Codes "15" and "16" both write the colorful list under the same device code, so
                // if both appear, the entry later in the response decides the stored JSON.
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String mirageJson = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mirageJson);
                }
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorTypeList = functionalInfo.getBasicColorTypeList();
                if (!ListUtil.isEmpty(basicColorTypeList)) {
                    String mirageJson = gson.toJson(basicColorTypeList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mirageJson);
                }
                isMirage = true;
            } else if (functionalInfo.getFunctionalCode().equals("16")) {
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String mirageJson = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mirageJson);
                }
                isColorful = true;
            } else if (functionalInfo.getFunctionalCode().equals("10")) {
                isPhoneMike = true;
            } else if (functionalInfo.getFunctionalCode().equals("20")) {
                isMusicPlayer = true;
            } else if (functionalInfo.getFunctionalIsPage() == 1) {
                list.add(functionalInfo);
            }
        }
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isFollowLight);
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isControllerMike);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isPhoneMike);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMusicPlayer);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMirage);
        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isColorful);

        // Sorts ascending by sortNum, so lower numbers come first in the tab order.
        Collections.sort(list, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        // Example: page entries with code "3", sort 2, and code "1", sort 1, are stored as "1,3,";
        // the trailing comma disappears when the string is read back with split.
        StringBuilder stringBuilder = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : list) {
            stringBuilder.append(functionalInfo.getFunctionalCode()).append(",");
        }
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), stringBuilder.toString());
        // Uses the same condition as the failure paths, so on first load tabs appear from cloud
        // data only when nothing was shown from the cache.
        if (!isCacheNotEmpty && !isUpdate) {
            //设备缓存有数据则第一时间显示，反之则要请求云端接口才显示
            showTabPage();
        }
        // In the refresh path the colorful fragment rebuilds its pages from the configuration just
        // written.
        if (isUpdate) {
            if (mColorfulFragment != null) {
                mColorfulFragment.initFunctionPage();
            }
        }
        // Rhythm tab visibility is re-evaluated after the flags in the database change.
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
    }

    protected abstract void setStatusBar();

    protected abstract int getLayout();

    public abstract void readTimer(boolean isSwitch, int position, boolean isBackDelete);

    /**
     * 当前回调信息是否是当前设备的回调信息
     *
     * @param deviceCode
     * @return
     */
    public boolean isCurrentDeviceReply(String deviceCode) {
        // Groups match any member's device code and answer false while the map is unbuilt; a
        // single device needs an exact, non-empty match, so an empty code never matches.
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceCodeMap == null) {
                return false;
            }
            return mGroupDeviceCodeMap.containsKey(deviceCode);
        } else {
            if (!TextUtils.isEmpty(deviceCode) && !TextUtils.isEmpty(mDeviceDto.getDeviceCode()) && deviceCode.equals(mDeviceDto.getDeviceCode())) {
                return true;
            }
        }
        return false;
    }

    public void setPageStyle(ColorfulPageStyle pageStyle) {
        mPageStyle = pageStyle;
    }

    /**
     * 获取各种类型列表数据
     *
     * @param command
     * @return
     */
    public List<ColorInfo> getCacheRgbColorsList(int command) {
        //先取出本地里面是否有数据
        String selectSuccessColor = null;
        // Command 3 reads the RGB list and command 1 the dynamic list; any other command leaves
        // the string null, so the method returns null. Example: "255,65280," splits into two
        // entries and gives two ColorInfo objects.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        LogUtil.e("-getCacheRgbColorsList-" + commonLightInfo);
        switch (command) {
            case 3:
                selectSuccessColor = commonLightInfo.getRgbColors();
                break;
            case 1:
                selectSuccessColor = commonLightInfo.getDynamicColors();
                break;
        }
        if (StringUtil.isEmpty(selectSuccessColor)) {
            return null;
        }
        // The delete marker returns an empty list, so callers can tell a list the user cleared
        // (empty) from one never cached (null).
        if (selectSuccessColor.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) {
            return new ArrayList<ColorInfo>();
        }
        String[] split = selectSuccessColor.split(",");
        if (split == null) {
            return null;
        }
        List<String> selectColorStr = Arrays.asList(split);
        List<ColorInfo> selectSuccessList = new ArrayList<>();
        for (int i = 0; i < selectColorStr.size(); i++) {
            // Integer.valueOf throws NumberFormatException if a stored entry is not a decimal
            // number.
            selectSuccessList.add(new ColorInfo(Integer.valueOf(selectColorStr.get(i))));
        }
        return selectSuccessList;
    }

    /**
     * 读取cct颜色
     *
     * @return
     */
    public List<ColorInfo> getCacheCctColorsList() {
        // Pairs the i-th color with the i-th CCT value at fixed brightness 100; mismatched counts,
        // e.g. three colors and two values, return null instead of a partial list.
        boolean isWarmBlue = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        //读取色温颜色
        String cctColors = commonLightInfo.getCctColors();
        String cctValues = commonLightInfo.getCctValues();
        if (StringUtil.isEmpty(cctColors) || StringUtil.isEmpty(cctValues)) {
            return null;
        }
        String[] cctColorsArray = cctColors.split(",");
        String[] cctValuesArray = cctValues.split(",");
        if (cctColorsArray == null || cctValuesArray == null || cctColorsArray.length != cctValuesArray.length) {
            return null;
        }
        List<String> releasedCctColorsStr = Arrays.asList(cctColorsArray);
        List<String> releasedCctValuesStr = Arrays.asList(cctValuesArray);
        List<ColorInfo> cctList = new ArrayList<>();
        for (int i = 0; i < releasedCctColorsStr.size(); i++) {
            cctList.add(new ColorInfo(Integer.valueOf(releasedCctColorsStr.get(i)), Integer.valueOf(releasedCctValuesStr.get(i)), 100, isWarmBlue));
        }
        return cctList;
    }

    /**
     * 更新缓存列表数据
     */
    public void updateCacheColors(List<ColorInfo> lists, int opcode) {
        // Writes each colorValue followed by a comma; tempValue is collected only for opcode 2, so
        // other opcodes store an empty CCT string. Example: two colors with opcode 2 give "c1,c2,"
        // and "t1,t2,", matching what the readers split.
        if (lists == null) {
            return;
        }
        StringBuilder colorBuilder = new StringBuilder();
        StringBuilder cctBuilder = new StringBuilder();
        for (ColorInfo colorInfo : lists) {
            colorBuilder.append(colorInfo.colorValue).append(",");
            if (opcode == 2) {
                cctBuilder.append(colorInfo.tempValue).append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorBuilder.toString(), cctBuilder.toString(), opcode);
    }

    /**
     * 点击底部tab页面时，判断是否处于律动情景中处于则进行额外的逻辑处理
     *
     * @param position
     */
    public void isInRhythm(int position) {
        // Only leaving the rhythm page while a rhythm runs triggers the prompt, passing 2 and the
        // target page; every other case switches at once.
        if (mChoosePage == PAGE_RHYTHM) {
            if (mRhythmFragment != null && mRhythmFragment.isInRhythm) {
                cancelRhythmPrompt(2, position);
            } else {
                chooseTabPage(position);
            }
        } else {
            chooseTabPage(position);
        }
    }

    /**
     * 提示用户是否关闭情景
     */
    public void cancelRhythmPrompt(int position, int choosePageType) {
        // Cancels any earlier prompt so at most one stays open; confirming hands both arguments to
        // the rhythm fragment's closeAllRhythm, and cancelling leaves the current page unchanged.
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String title = getResources().getString(R.string.strip068);
        String cancel = getResources().getString(R.string.common_frame_222);
        String sure = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, title, cancel, sure, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (mRhythmFragment != null) {
                    mRhythmFragment.closeAllRhythm(position, choosePageType);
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
        // Back on the rhythm page with a running rhythm prompts instead of leaving, passing 1 and
        // PAGE_COLORFUL.
        if (mChoosePage == PAGE_RHYTHM) {
            if (mRhythmFragment != null && this.mRhythmFragment.isInRhythm) {
                cancelRhythmPrompt(1, PAGE_COLORFUL);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode rather than requestCode; code 1 carries a scene and its add flag,
        // and code 4 runs the guidance hook.
        super.onActivityResult(requestCode, resultCode, data);
        /** * 接收从Activity传过来的数据bundle。 */
        if (resultCode == 1) {
            //添加情景
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAddScenes = (boolean) data.getSerializableExtra("is_add_scenes_success");
            if (operateScenesInfo != null) {
                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                // The scene fragment is updated only if it has already been created by a tab
                // switch.
                if (mSceneFragment != null) {
                    mSceneFragment.updateScenes(operateScenesInfo, isAddScenes);
                }
            }
        } else if (resultCode == 2) {
            //定制
            data.getIntExtra("bundle_key_color_pickup", 0);
        } else if (resultCode == 4) {
            noviceGuidance();
        }
    }

    /**
     * Empty by default; a subclass overrides it to react to result code 4.
     */
    protected void noviceGuidance() {

    }

    /**
     * Runs on the main thread, so the title can be updated directly; the name is stored in
     * mDeviceDto as well so later reads see it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceRenameEvent) {
        if (deviceRenameEvent != null && !TextUtils.isEmpty(deviceRenameEvent.getDeviceName())) {
            mDeviceDto.setDeviceName(deviceRenameEvent.getDeviceName());
            tvDeviceName.setText(deviceRenameEvent.getDeviceName());
        }
    }
}
