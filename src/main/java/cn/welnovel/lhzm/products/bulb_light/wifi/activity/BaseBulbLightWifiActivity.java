/*
 * Hosts the control screen for a WiFi bulb light, or a group of them, switching between colorful,
 * scene, rhythm, timer and countdown fragments inside one container. init reads the device from
 * the application, builds group lookup maps and shows cached pages if the local database has them.
 * Otherwise it waits on a chain of two requests: device info supplies the firmware version that
 * the function-list request sends. The parsed function list is written back to the database before
 * showTabPage runs. chooseTabPage and setTabPageStatus share mTransaction to hide the old fragment
 * and show the new one in one commit, while subclasses supply the layout, fragments, tab handlers
 * and switch behavior.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.activity;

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
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.BaseBulbLightWifiColorfulFragment;
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.BaseBulbLightWifiCountdownFragment;
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.BaseBulbLightWifiScenesFragment;
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.BaseBulbLightWifiTimerFragment;
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.BulbLightWifiMusicRhythmFragment;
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
 * WiFi球泡灯控制界面基类
 *
 */
public abstract class BaseBulbLightWifiActivity extends BaseActivity {

    /**
     * Visible only while the timer tab is selected; a click forwards to the timer fragment's
     * addTimer.
     */
    @BindView(R.id.add_timing)
    public ImageView addTiming;
    /**
     * Visible only when the colorful tab shows its dynamic page; a click forwards to the colorful
     * fragment's applyDynamic.
     */
    @BindView(R.id.but_apply)
    public TextView butApply;
    /**
     * Power toggle; clicks are ignored while it shows loading, and it is hidden while the rhythm
     * tab is selected.
     */
    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;

    /**
     * The one container that every tab fragment is shown in.
     */
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;

    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;

    @BindView(R.id.iv_countdown)
    public ImageView ivCountdown;

    @BindView(R.id.iv_manual)
    public ImageView ivManual;

    @BindView(R.id.iv_rhythm)
    public ImageView ivRhythm;

    @BindView(R.id.iv_scene)
    public ImageView ivScene;

    @BindView(R.id.iv_set)
    public ImageView ivSet;

    @BindView(R.id.iv_timing)
    public ImageView ivTiming;

    @BindView(R.id.rl_colorful)
    public RelativeLayout rlColorful;

    @BindView(R.id.rl_countdown)
    public RelativeLayout rlCountdown;

    @BindView(R.id.rl_rhythm)
    public RelativeLayout rlRhythm;

    @BindView(R.id.rl_scene)
    public RelativeLayout rlScene;

    @BindView(R.id.rl_task)
    public RelativeLayout rlTask;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    public DevicelistInfo.DeviceInfo mDeviceDto; // 智能设备数据对象
    /**
     * Last state passed to setButStatus; it is not updated for a device that is both a Wicom lamp
     * and a group.
     */
    private boolean isOpenLight; // 当前开关灯状态
    public MeshLightDeviceInfo mDeviceFirmwareInfo;
    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean; // 本地版本信息的对象
    /**
     * Opened in chooseTabPage and filled by setTabPageStatus, so it is only meaningful during a
     * chooseTabPage call.
     */
    public FragmentTransaction mTransaction;
    public BulbLightWifiMusicRhythmFragment mRhythmFragment; // 音乐律动界面
    public BaseBulbLightWifiColorfulFragment mColorfulFragment; // 定制多彩的Fragment
    public BaseBulbLightWifiScenesFragment mSceneFragment; // 场景界面
    public BaseBulbLightWifiTimerFragment mTimerFragment; // 定时界面
    public BaseBulbLightWifiCountdownFragment mCountdownFragment; // 倒计时界面
    // tab标记
    public final int PAGE_COLORFUL = 1; // 定制多彩界面
    public final int PAGE_SCENE = 2; // 场景界面
    /**
     * Set by getDeviceInfo and sent with the function-list request; it stays null until that
     * request succeeds.
     */
    private String firmwareVersion;
    public byte[] firmwareInfo;
    public final int PAGE_RHYTHM = 3; // 律动
    public final int PAGE_TIMER = 4; // 定时界面
    public final int PAGE_COUNTDOWN = 5; // 倒计时界面
    /**
     * Starts at 0, which matches no page constant, so the first chooseTabPage has no fragment to
     * hide.
     */
    public int mChoosePage; // 当前选中的页面
    /**
     * 定时任务相关
     */
    public List<MeshLightTimerInfo> mTimers; // 所有定时任务
    public int mTotalTimer; // 总定时数
    public OnlineStatusEvent mNotifyEvent;
    public boolean isReadIds; // 是否读取到id
    public boolean isOnlyReadTimer; // 只读取定时器
    public boolean isOnlyReadIds; // 只读取id号
    /**
     * Shared handler; setButStatus clears all of its pending callbacks, including the delayed
     * reset posted when the offline dialog is cancelled.
     */
    public Handler mHandler = new Handler();
    // 群组相关
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;
    /**
     * Keys are Integer mesh addresses parsed in getGroupDevices, so a lookup must use an Integer
     * rather than the address string.
     */
    public HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap; // 缓存所以设备的mesh地址和设备对象的集合
    /**
     * Keys are upper-cased MAC strings, so a lookup must upper-case the MAC first.
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap; // 缓存设备的mac地址和设备对象的集合
    /**
     * Keyed by device code and read by isCurrentDeviceReply and getGroupOrDeviceInfo; all three
     * group maps stay null for a single device.
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap;
    public int mSettingMeshAddress; // 设置时的mesh地址
    public boolean isMiniLightBelt; //是否是迷你灯带
    public CommonLightInfo mCommonLightInfo; // 本地操作的灯的数据对象
    public ColorfulPageStyle mPageStyle; // 界面底色的实体
    public boolean isCountdownPageRead; // 倒计时页面是否已读取

    @Override protected int getViewId() {

        return getLayout();
    }

    protected abstract int getLayout();

    /**
     * Called first in init, before the device check, so the status bar is styled even when setup
     * stops early.
     */
    protected abstract void setStatusBar();

    @Override protected void onGetBundle(Bundle bundle) {

    }

    @Override protected void init(Bundle savedInstanceState) {
        // A non-null saved state means the system recreated this screen; the app is relaunched
        // from SplashActivity in a fresh task, while this instance still runs the setup below.
        if (savedInstanceState != null) {
            startNewTask();
        }
        setStatusBar();
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing else can be set up, so no views are filled and no
        // requests are made.
        if (mDeviceDto == null) {
            return;
        }
        LogUtil.e("-mDeviceDtoinit-" + mDeviceDto.getConnectModel() + "--" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        // The group maps must exist before helpers such as getQueryDevice or isCurrentDeviceReply
        // are used.
        getGroupDevices(); //获取群组设备集合
        setInitView();
        // 先从本地缓存加载页面数据
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Decides who calls showTabPage: with cached pages it runs here at once and the network
        // callbacks skip it; without them it is called later, either by the offline branch below
        // or by a callback of getDeviceInfo or getDeviceFunctional.
        isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo);
        if (isCacheNotEmpty) {
            showTabPage();
        }
        if (NetUtils.isNetworkConnected()) {
            if (!isCacheNotEmpty) {
                // The loading indicator is shown only when nothing is on screen yet; cached pages
                // stay usable while the requests run.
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
     * True when the local database held page data at init; set once in init and read by every
     * network callback to avoid building the tabs twice.
     */
    private boolean isCacheNotEmpty;

    private void setInitView() {
        // A brightness above 0 counts as on, so a brightness of 0 starts the switch off. The
        // offline dialog opens only when device and gateway are both offline and the device is not
        // an always-online mesh device.
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
        setButStatus(mDeviceDto.getLightBrightness() > 0);
        LogUtil.e("-setInitView-" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine() && !MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
            showOfflineHelpDialog(false);
        }
    }

    @OnClick({R.id.rl_colorful, R.id.rl_scene, R.id.rl_rhythm, R.id.rl_task, R.id.rl_countdown, R.id.iv_set, R.id.but_switch_loading, R.id.add_timing, R.id.but_apply, R.id.back_page}) public void onViewClicked(View view) {
        // Tab clicks go straight to their handlers, while settings, power, add-timer and apply
        // first pass HomeUtil.isControllable and stop if it fails. Opening settings while rhythm
        // runs shows the stop-rhythm prompt with 4 and 1 instead.
        switch (view.getId()) {
            case R.id.rl_colorful: // 定制多彩
                onColorfulTabClick();
                break;
            case R.id.rl_scene: // 场景
                onSceneTabClick();
                break;
            case R.id.rl_rhythm: // 律动
                chooseTabPage(PAGE_RHYTHM);
                break;
            case R.id.rl_task: // 定时
                onTabClick(PAGE_TIMER);
                break;
            case R.id.rl_countdown: // 倒计时
                onTabClick(PAGE_COUNTDOWN);
                break;
            case R.id.iv_set://设置界面
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (mRhythmFragment != null && mRhythmFragment.isInRhythm) {
                    cancelRhythmPrompt(4, 1);
                } else {
                    switchSetActivity();
                }
                break;
            case R.id.but_switch_loading: // 开关
                if (butSwitchLoading.isLoading()) {
                    return;
                }
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                onSwitchClick();
                break;
            case R.id.add_timing: // 添加定时
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (mTimerFragment != null) {
                    mTimerFragment.addTimer();
                }
                break;
            case R.id.but_apply: // 应用动态
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (mColorfulFragment != null) {
                    mColorfulFragment.applyDynamic();
                }
                break;
            case R.id.back_page:
                onBackPressed();
                break;
        }
    }

    public void chooseTabPage(int choosePage) {
        // Hides the page still held in mChoosePage and shows choosePage in one transaction, then
        // records choosePage, so mChoosePage must keep the old value until both calls finish.
        // Choosing the current page hides and re-shows the same fragment. commitAllowingStateLoss
        // lets the switch happen even after the state is saved; if a fragment is null its call
        // returns early and the transaction commits without it.
        mTransaction = getSupportFragmentManager().beginTransaction();
        setTabPageStatus(mChoosePage, false);
        setTabPageStatus(choosePage, true);
        mTransaction.commitAllowingStateLoss();
        mChoosePage = choosePage;
    }

    private void setTabPageStatus(int tabType, boolean isSelect) {
        // The switch button is made visible first for any selection; only the rhythm case hides it
        // again further down.
        if (isSelect) {
            butSwitchLoading.setVisibility(View.VISIBLE);// 选择其它Fragment时，显示按钮
        }
        switch (tabType) {
            case PAGE_COLORFUL: // 手动
                // Each case asks getTabFragment for its fragment on first use and returns if it is
                // still null, so a page the subclass does not provide is skipped.
                if (mColorfulFragment == null) {
                    mColorfulFragment = (BaseBulbLightWifiColorfulFragment) getTabFragment(tabType);
                }
                if (mColorfulFragment == null) {
                    return;
                }
                ivManual.setImageResource(isSelect ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);
                if (isSelect) {
                    // The colorful page picks the apply-button layout or the plain one depending
                    // on which sub-page the fragment is showing.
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
            case PAGE_SCENE: // 场景
                if (mSceneFragment == null) {
                    mSceneFragment = (BaseBulbLightWifiScenesFragment) getTabFragment(tabType);
                }
                if (mSceneFragment == null) {
                    return;
                }
                setScenePressIconStyle(ivScene, isSelect);
                if (isSelect) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mSceneFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mSceneFragment);
                }
                break;
            case PAGE_RHYTHM: // 音乐律动
                if (mRhythmFragment == null) {
                    mRhythmFragment = (BulbLightWifiMusicRhythmFragment) getTabFragment(tabType);
                }
                if (mRhythmFragment == null) {
                    return;
                }
                ivRhythm.setImageResource(isSelect ? R.mipmap.icon_light_rhythm_press : R.mipmap.icon_light_rhythm);
                if (isSelect) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mRhythmFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mRhythmFragment);
                }
                // This must come after setCommonPageButUI, which made the switch visible again.
                if (isSelect) {
                    butSwitchLoading.setVisibility(View.GONE);// 选择律动页面时，不显示按钮
                }
                break;
            case PAGE_TIMER: // 定时
                if (mTimerFragment == null) {
                    mTimerFragment = (BaseBulbLightWifiTimerFragment) getTabFragment(tabType);
                }
                if (mTimerFragment == null) {
                    return;
                }
                ivTiming.setImageResource(isSelect ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);
                if (isSelect) {
                    setTimerPageButUI();
                    TransactionUtils.showFragment(mTransaction, mTimerFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mTimerFragment);
                }
                break;
            case PAGE_COUNTDOWN: // 倒计时
                if (mCountdownFragment == null) {
                    mCountdownFragment = (BaseBulbLightWifiCountdownFragment) getTabFragment(tabType);
                }
                if (mCountdownFragment == null) {
                    return;
                }
                ivCountdown.setImageResource(isSelect ? R.mipmap.icon_light_countdown_press : R.mipmap.icon_light_countdown);
                if (isSelect) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mCountdownFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mCountdownFragment);
                }
                break;
        }
    }

    private void getGroupDevices() {
        // A single device keeps all group maps null. For a group, members are loaded by small
        // group code and indexed by device code, by mesh address parsed to int and by upper-cased
        // MAC, skipping empty addresses and MACs; a later member with the same key replaces an
        // earlier one.
        if (!mDeviceDto.isGroup()) {
            return;
        }
        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        if (mGroupDevices != null) {
            mGroupMeshAddrMap = new HashMap<>();
            mGroupMacDeviceMap = new HashMap<>();
            mGroupDeviceCodeMap = new HashMap<>();
            for (DevicelistInfo.DeviceInfo meshLightDeviceInfo:mGroupDevices) {
                mGroupDeviceCodeMap.put(meshLightDeviceInfo.getDeviceCode(),meshLightDeviceInfo);
                if (!StringUtil.isEmpty(meshLightDeviceInfo.getMeshAddress())) {
                    mGroupMeshAddrMap.put(Integer.parseInt(meshLightDeviceInfo.getMeshAddress()), meshLightDeviceInfo);
                }
                if (!StringUtil.isEmpty(meshLightDeviceInfo.getDeviceMac())) {
                    mGroupMacDeviceMap.put(meshLightDeviceInfo.getDeviceMac().toUpperCase(), meshLightDeviceInfo);
                }
            }
        }
    }

    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo(){
        // For a group, returns the first non-null member in the code map's hash order, not list
        // order; with none, or for a single device, mDeviceDto itself is returned.
        if (mDeviceDto.isGroup()) {
            for (String key:mGroupDeviceCodeMap.keySet()) {
                DevicelistInfo.DeviceInfo value = mGroupDeviceCodeMap.get(key);
                if (value != null) {
                    return value;
                }
            }
        }
        return mDeviceDto;
    }

    /**
     * 获取设置查询的mesh地址
     */
    public int getReadMeshAddress(){
        // Parses the mesh address of the device picked by getQueryDevice, e.g. "12" gives 12; with
        // no such device or an empty address it returns 0.
        DevicelistInfo.DeviceInfo queryDevice = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-"+queryDevice);
        if(queryDevice != null && !StringUtil.isEmpty(queryDevice.getMeshAddress())){
            return Integer.parseInt(queryDevice.getMeshAddress());
        }else {
            return 0;
        }
    }
    public String getReadWiComAddress(){
        // Picks the device the same way as getReadMeshAddress but returns its MAC as stored, or
        // null.
        DevicelistInfo.DeviceInfo queryDevice = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-"+queryDevice);
        if(queryDevice != null && !TextUtils.isEmpty(queryDevice.getDeviceMac())){
            return queryDevice.getDeviceMac();
        }else {
            return null;
        }
    }

    public DevicelistInfo.DeviceInfo getQueryDevice(){
        // A single device answers for itself. For a group, the first member in list order whose
        // device or gateway is online is used; null if none is online or the list was never
        // loaded.
        if(mDeviceDto == null){
            return null;
        }
        if(mDeviceDto.isGroup()){
            if (mGroupDevices == null) {
                return null;
            }
            // 取群组中第一个在线的设备
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                if (deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()) {
                    return deviceInfo;
                }
            }
            return null;
        }else {
            return mDeviceDto;
        }
    }

    /**
     * 根据反馈得到开关的状态
     */
    public void setButStatus(boolean isSwitch) {
        // 分组的Wicom设备不更新开关状态
        if(!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) || !mDeviceDto.isGroup()){
            // Reached unless the device is both a Wicom lamp and a group; the state is stored, all
            // pending mHandler callbacks are dropped and the subclass redraws the button.
            isOpenLight = isSwitch;
            mHandler.removeCallbacksAndMessages(null);
            setSwitchButtonState(isSwitch);
        }
    }

    /**
     * Called only from setButStatus, after the state is stored.
     */
    protected abstract void setSwitchButtonState(boolean isSwitch);

    public abstract void onSwitchLight();

    /**
     * 仅在当前为设备操作状态，弹出离线，直接退出当前页面
     */
    public CommonCenterDialog3 mOfflineHelpDialog;
    /**
     * Gate against re-showing: closed when the dialog is shown, opened again 3000 ms after the
     * user cancels it, or at once by a forced call.
     */
    private boolean isCanShowOfflineHelpDialog = true;

    /**
     * While the dialog is showing, a non-forced call returns immediately. The dialog is built at
     * most once per activity instance. The offline prompt text is set only for WiFi lamps.
     * Confirming, or pressing back while it shows, finishes BulbLightWifiActivity.
     */
    public synchronized void showOfflineHelpDialog(boolean isForce) {
        if (mOfflineHelpDialog != null && mOfflineHelpDialog.isShowing() && !isForce) {
            return;
        }
        // A destroyed activity cannot host the dialog window.
        if (isDestroyed()) {
            return;
        }
        // A forced call only cancels the current dialog and reopens the gate; it shows nothing by
        // itself.
        if (isForce) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            if (mOfflineHelpDialog == null) {
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override public void onConfirm() {
                        AppManager.getAppManager().finishActivity(BulbLightWifiActivity.class);
                    }

                    @Override public void onCancel() {
                        // After a cancel, non-forced calls are ignored for 3000 ms before the
                        // dialog may appear again.
                        mHandler.postDelayed(new Runnable() {
                            @Override public void run() {
                                isCanShowOfflineHelpDialog = true;
                            }
                        }, 3000);
                    }
                });
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(BulbLightWifiActivity.class);
                            }
                        }
                        // Returning false leaves the key event to the dialog's own handling as
                        // well.
                        return false;
                    }
                });
                if (mDeviceDto != null) {
                    if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                        String title = this.getResources().getString(R.string.hub018);
                        Spanned content = StringUtil.getFromHtmlString(String.format(this.getString(R.string.hub019)));
                        mOfflineHelpDialog.setPromptView(title, content.toString());
                    }
                }
            }
            // Shown only when not already visible and the gate is open; the gate closes at once,
            // so repeated calls before a cancel do not reopen it.
            if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
                isCanShowOfflineHelpDialog = false;
                mOfflineHelpDialog.show();
            }
        }
    }

    /**
     * 开始新任务
     */
    public void startNewTask() {
        // NEW_TASK together with CLEAR_TASK removes the activities of the current task and starts
        // SplashActivity as the root of a fresh one.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
    }

    /**
     * Turns color type lists into JSON strings for the database in resolveFunctionalInfo.
     */
    private Gson gson = new Gson();
    /**
     * Each of the three layouts sets all three bottom buttons, so switching between them never
     * leaves a button from the previous page visible; this one shows only the switch.
     */
    public void setCommonPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
        addTiming.setVisibility(View.GONE);
    }

    /**
     * Switch plus the add-timer button, used by the timer tab.
     */
    public void setTimerPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
    }

    /**
     * Switch plus the apply button, used when the colorful tab shows its dynamic page.
     */
    public void setDynamicPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.GONE);
    }

    protected abstract void setScenePressIconStyle(ImageView view, boolean isSelect);

    public void switchSetActivity() {
        // Only the main user of the device reaches settings, receiving mVersionInfoBean under the
        // key "versionInfoBean"; others get a toast. The controllability check repeats the one in
        // onViewClicked.
        Bundle bundle = new Bundle();
        if (!HomeUtil.isControllable(mDeviceDto, this)) {
            return;
        }

        if (HomeUtil.isMainUserDevice(mDeviceDto)) {
            bundle.putSerializable("versionInfoBean", mVersionInfoBean);
            startActivity(bundle, BulbLightWifiSetActivity.class);
        } else {
            showToast(getString(R.string.common_frame_103));
        }
    }

    /**
     * Both API clients are created when the activity instance is constructed, from the shared Http
     * instance.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    public void getDeviceFunctional(final boolean isReload) {
        // isReload false is the initial load, where showTabPage may be called; true refreshes an
        // already shown screen and asks the colorful fragment to rebuild its pages instead. With
        // no network only the loading indicator is dismissed. The request sends firmwareVersion,
        // which stays null unless getDeviceInfo succeeded first.
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }

        String singleDeviceByDeviceInfo = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        LKLog.showSevenColorful("deviceCode is " + singleDeviceByDeviceInfo);
        mRequestApi.getDeviceFunctionalList(singleDeviceByDeviceInfo, firmwareVersion).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override public void success(DeviceFunctionalInfo response) {
                // Both callbacks clear the activity's and the colorful fragment's loading
                // indicators before anything else.
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                List<DeviceFunctionalInfo.FunctionalInfo> functionalList = response.getFunctionalList();
                // A missing or empty list leaves the database untouched; tabs are built from local
                // data only on an initial load with no cache.
                if (functionalList == null || functionalList.isEmpty()) {
                    if (!isCacheNotEmpty) {
                        if (!isReload) {
                            showTabPage();
                        }
                    }
                    return;
                }
                resolveFunctionalInfo(functionalList, isReload);
            }

            @Override public void fail(int code) {
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                if (!isCacheNotEmpty) {
                    if (!isReload) {
                        showTabPage();
                    }
                }
            }
        });
    }

    /**
     * The firmware version is stored first because getDeviceFunctional sends it with the
     * function-list request. It is also written to the local DB and to LightRhythmService. A
     * failed request dismisses loading and, with no cache, builds the tabs from local data.
     */
    private void getDeviceInfo() {
        String singleDeviceByDeviceInfo = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mDeviceApi.getDeviceInfo(singleDeviceByDeviceInfo).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override public void success(DeviceSingleInfo response) {
                // A null body is handled like a failure and the chain stops before
                // getDeviceFunctional.
                if (response != null) {
                    firmwareVersion = response.getDeviceInfo().getFirmwareVersion();
                    String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                    DBHelper.getInstance().updateDeviceVersion(deviceCode, firmwareVersion);
                    LightRhythmService.deviceVersion = firmwareVersion;
                    // Passes false, marking this as the initial load that may build the tabs.
                    getDeviceFunctional(false);
                } else {
                    dismissLoading();
                    if (!isCacheNotEmpty) {
                        showTabPage();
                    }
                }
            }

            @Override public void fail(int code) {
                dismissLoading();
                if (!isCacheNotEmpty) {
                    showTabPage();
                }
            }
        });
    }

    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> functionalList, boolean isReload) {
        // Six functional codes are treated as feature flags and never become pages; every other
        // entry becomes a page only when getFunctionalIsPage returns 1. All six flags are written
        // on each call, so a feature missing from the list is stored as false.
        List<DeviceFunctionalInfo.FunctionalInfo> pageList = new ArrayList<>();
        boolean isHasFollowLight = false;
        boolean isHasUserLight = false;
        boolean isHasMike = false;
        boolean isHasPlayer = false;
        boolean isHasMirage = false;
        boolean isHasColorful = false;
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo:functionalList) {
            if (functionalInfo.getFunctionalCode().equals("6")){
                isHasFollowLight = true;
                continue;
            }
            if (functionalInfo.getFunctionalCode().equals("11")){
                isHasUserLight = true;
                continue;
            }
            // Code "15" stores its color type list and its basic list, and "16" stores its list
            // into the same colorful slot, so when both appear the entry later in the list decides
            // what is stored there.
            if (functionalInfo.getFunctionalCode().equals("15")){
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorfulList = functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(colorfulList)) {
                    String jsonString = gson.toJson(colorfulList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), jsonString);
                }
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorTypeList = functionalInfo.getBasicColorTypeList();
                if (!ListUtil.isEmpty(basicColorTypeList)) {
                    String jsonString = gson.toJson(basicColorTypeList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), jsonString);
                }
                isHasMirage = true;
                continue;
            }
            if (functionalInfo.getFunctionalCode().equals("16")){
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorTypeList = functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(basicColorTypeList)) {
                    String jsonString = gson.toJson(basicColorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), jsonString);
                }
                isHasColorful = true;
                continue;
            }
            if (functionalInfo.getFunctionalCode().equals("10")){
                isHasMike = true;
                continue;
            }
            if (functionalInfo.getFunctionalCode().equals("20")){
                isHasPlayer = true;
                continue;
            }
            if (functionalInfo.getFunctionalIsPage() == 1) {
                pageList.add(functionalInfo);
            }
        }
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isHasFollowLight);
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isHasUserLight);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isHasMike);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isHasPlayer);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isHasMirage);
        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isHasColorful);
        // Sorted ascending by sort number; e.g. entries with sort numbers 2 and 1 and codes "x"
        // and "y" produce "y,x,", every code followed by a comma, the last included.
        Collections.sort(pageList, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        StringBuilder sb = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo pageInfo : pageList) {
            sb.append(pageInfo.getFunctionalCode());
            sb.append(",");
        }
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), sb.toString());
        // On an initial load without cache, this is the call that first builds the tabs.
        if (!isCacheNotEmpty) {
            if (!isReload) {
                showTabPage();
            }
        }
        if (isReload) {
            if (mColorfulFragment != null) {
                mColorfulFragment.initFunctionPage();
            }
        }
        // The rhythm tab's visibility is recomputed after the flags are written, as setInitView
        // does at startup.
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
    }

    public boolean isCurrentDeviceReply(String getDeviceCode) {

        // For a group, true only when the code belongs to a loaded member, so a reply from any
        // member counts; for a single device, true only when both codes are non-empty and equal.
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceCodeMap == null) {
                return false;
            } else {
                return mGroupDeviceCodeMap.containsKey(getDeviceCode) ? true : false;
            }
        } else {
            if (TextUtils.isEmpty(getDeviceCode) || TextUtils.isEmpty(mDeviceDto.getDeviceCode())) {
                return false;
            }
            if (getDeviceCode.equals(mDeviceDto.getDeviceCode())) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 开各种的Fragment页面
     */
    public abstract Fragment getTabFragment(int tabType);

    /**
     * 选择tab页面
     */
    public abstract void onTabClick(int type);

    public abstract void onColorfulTabClick();
    public abstract void onSceneTabClick();

    public abstract void onSwitchClick();
    /**
     * 展示页面
     */
    public abstract void showTabPage();

    /**
     * 设置页面底色
     */
    public void setPageStyle(ColorfulPageStyle pageStyle) {
        this.mPageStyle = pageStyle;
    }

    /**
     * 得到缓存的rgb颜色
     */
    public List<ColorInfo> getCacheRgbColorsList(int dynamicType) {
        // Reads the row from the database again rather than using mCommonLightInfo, so colors
        // saved by updateCacheColors since init are included.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(commonLightInfo == null){
            return null;
        }
        LogUtil.e("-getCacheRgbColorsList-"+commonLightInfo);
        String colors = null;
        // Type 1 reads the dynamic colors and 3 the RGB colors; any other type leaves colors null
        // and the method returns null.
        switch (dynamicType) {
            case 1:
                colors = commonLightInfo.getDynamicColors();
                break;
            case 3:
                colors = commonLightInfo.getRgbColors();
                break;
        }
        if (StringUtil.isEmpty(colors)) {
            return null;
        }
        // The MeshConfig marker yields an empty list, while null means nothing was cached; callers
        // can tell the two apart.
        if (colors.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) {
            return new ArrayList<>();
        }
        // split drops trailing empty strings, so the trailing comma written by updateCacheColors
        // adds no entry: "12,34," gives two colors. Each part is parsed with Integer.valueOf.
        String[] dynamicColor = colors.split(",");
        if (dynamicColor == null) {
            return null;
        }
        List<String> rgbList = Arrays.asList(dynamicColor);
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (int i = 0; i < rgbList.size(); i++) {
            String color = rgbList.get(i);
            colorInfos.add(new ColorInfo(Integer.valueOf(color)));
        }
        return colorInfos;
    }

    /**
     * 获取cct跳变的颜色集合
     */
    public List<ColorInfo> getCacheCctColorsList() {
        boolean isWarmWhiteBlueLight = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(commonLightInfo == null){
            return null;
        }
        // Colors and values are parallel lists and are used only when their counts match; e.g.
        // "10,20," with "30,40," gives the pairs (10,30) and (20,40), each built with the fixed
        // 100 and the warm-blue flag computed above.
        String cctColors = commonLightInfo.getCctColors();
        String cctValues = commonLightInfo.getCctValues();
        if (StringUtil.isEmpty(cctColors) || StringUtil.isEmpty(cctValues)) {
            return null;
        }
        String[] cctColor = cctColors.split(",");
        String[] cctValue = cctValues.split(",");
        if (cctColor == null || cctValue == null || cctColor.length != cctValue.length) {
            return null;
        }
        List<String> cctColorList = Arrays.asList(cctColor);
        List<String> cctValueList = Arrays.asList(cctValue);
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (int i = 0; i < cctColorList.size(); i++) {
            String color = cctColorList.get(i);
            String value = cctValueList.get(i);
            colorInfos.add(new ColorInfo(Integer.valueOf(color), Integer.valueOf(value), 100, isWarmWhiteBlueLight));
        }
        return colorInfos;
    }

    /**
     * 更新动态的颜色
     */
    public void updateCacheColors(List<ColorInfo> colors, int dynamicStyle) {
        // A null list is ignored and nothing is written.
        if (colors == null) {
            return;
        }
        // Every value is followed by a comma, e.g. colors 12 and 34 give "12,34,", the form the
        // readers split. Only dynamicStyle 2 also fills the temperature string; for other styles
        // it stays empty.
        StringBuilder colorsBuilder = new StringBuilder();
        StringBuilder valueBuilder = new StringBuilder();
        for (ColorInfo colorInfo : colors) {
            colorsBuilder.append(colorInfo.colorValue);
            colorsBuilder.append(",");
            if(dynamicStyle == 2){
                valueBuilder.append(colorInfo.tempValue);
                valueBuilder.append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorsBuilder.toString(), valueBuilder.toString(),dynamicStyle);
    }

    public void isInRhythm(int isCheck) {
        // isCheck is the target page constant. Leaving the rhythm page while rhythm runs shows the
        // prompt with 2 and the target instead of switching; in every other case the tab changes
        // at once.
        if (mChoosePage == PAGE_RHYTHM) {
            if (mRhythmFragment != null && mRhythmFragment.isInRhythm) {
                cancelRhythmPrompt(2, isCheck);
            } else {
                chooseTabPage(isCheck);
            }
        } else {
            chooseTabPage(isCheck);
        }
    }

    /**
     * Only the latest stop-rhythm prompt is kept; opening a new one cancels the previous one.
     */
    public CommonCenterDialog mStopRhythmDialog;
    public void cancelRhythmPrompt(final int isBackFinsh, final int isCheck) {
        // Both arguments pass unchanged to the rhythm fragment's closeAllRhythm on confirm;
        // callers here pass 1 from back, 2 from a tab switch and 4 from settings. Cancel only
        // closes the dialog.
        if (mStopRhythmDialog != null) mStopRhythmDialog.cancel();
        String title = this.getResources().getString(R.string.strip068);
        String msg = this.getResources().getString(R.string.common_frame_222);
        String btnOk = this.getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, title, msg, btnOk, new CommonCenterDialog.OnClickListener() {
            @Override public void onConfirm() {
                if (mRhythmFragment != null) {
                    mRhythmFragment.closeAllRhythm(isBackFinsh, isCheck);
                }

            }

            @Override public void onCancel() {
            }
        });
        mStopRhythmDialog.show();
    }

    @Override public void onBackPressed() {
        // Back is held only on the rhythm page while rhythm runs; the prompt then passes 1 and 1
        // and the fragment handles what follows.
        if (mChoosePage == PAGE_RHYTHM) {
            if (mRhythmFragment != null && mRhythmFragment.isInRhythm) {
                cancelRhythmPrompt(1, 1);
                return;
            }
        }
        super.onBackPressed();
    }

    public abstract void readTimer(boolean isRead, int meshAddress, boolean isOnlyReadIds);

    /**
     * 处理子页面返回的结果
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the child's result code, not the request code. Code 1 carries a scene
        // result: the boolean extra is unboxed, so it must be present, and the scene fragment
        // updates only when a scene object came back. Code 4 starts noviceGuidance, which does
        // nothing unless a subclass overrides it.
        if (resultCode == 1) {
            Intent intent = data;
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) intent.getSerializableExtra("operate_scenes_success");
            boolean isAddScenes = (Boolean) intent.getSerializableExtra("is_add_scenes_success");
            if (operateScenesInfo != null) {
                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                if (mSceneFragment != null) {
                    mSceneFragment.updateScenes(operateScenesInfo, isAddScenes);
                }
            }
        } else if (resultCode == 2) {
            data.getIntExtra("bundle_key_color_pickup", 0);
        } else if (resultCode == 4) {

            noviceGuidance();
        }
    }

    /**
     * 新手引导
     */
    protected void noviceGuidance() {

    }

    /**
     * 设备重命名后更新名称
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void deviceRenameEvent(DeviceRenameEvent event) {
        // Events without a name are ignored; otherwise the stored device and the title both take
        // the new name, so later reads of mDeviceDto match the screen.
        if (event == null || TextUtils.isEmpty(event.getDeviceName())) {
            return;
        }
        mDeviceDto.setDeviceName(event.getDeviceName());
        tvDeviceName.setText(event.getDeviceName());
    }
}
