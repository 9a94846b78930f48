/*
 * Runs the control screen for a stripe-light pro device or device group. On start it takes the
 * current device from the application, builds lookup maps for group members, and shows the tab
 * pages at once if the local database already holds cached page data. It then fetches device info
 * and the functional list from the server, using logged-in or tourist endpoints, and parses the
 * list on an io thread into feature flags, effect lists and a sorted page order that it writes
 * back to the database. Every tab change goes through chooseTabPage, which hides the old fragment
 * and shows the new one in one transaction, creating fragments on first use through the subclass's
 * getTabFragment. A running music rhythm blocks back, settings and rhythm-page tab changes until
 * the user confirms stopping it in a dialog. Subclasses supply the layout, status bar, switch
 * handling, tab clicks and timer reading.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.activity;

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
import cn.welnovel.lhzm.products.stripe_light.pro.fragment.StripeLightProColorfulFragment;
import cn.welnovel.lhzm.products.stripe_light.pro.fragment.StripeLightProCountdownFragment;
import cn.welnovel.lhzm.products.stripe_light.pro.fragment.StripeLightProMusicRhythmFragment;
import cn.welnovel.lhzm.products.stripe_light.pro.fragment.StripeLightProRGBFragment;
import cn.welnovel.lhzm.products.stripe_light.pro.fragment.StripeLightProScenesFragment;
import cn.welnovel.lhzm.products.stripe_light.pro.fragment.StripeLightProTimerFragment;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.main.SplashActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonMeshLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightActivity;
import cn.welnovel.lhzm.util.HomeUtil;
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
import com.library.activity.BaseFragment;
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

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps the device being controlled, the group lookup maps, the cached effect lists and the tab
 * fragments. Most fields are public, so subclasses and the tab fragments can read and change this
 * shared state directly.
 */
public abstract class BaseStripeLightProActivity extends BaseActivity {

    /**
     * Tab rows bound by ButterKnife. Their clicks all arrive in onViewClicked, which either
     * switches the page here or hands the click to a subclass hook.
     */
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

    /**
     * Tab icons that setTabPageStatus swaps between the pressed and normal mipmap each time a page
     * is shown or hidden.
     */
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

    /**
     * Bottom bar that holds the switch. setTabPageStatus makes it visible on every call, and
     * setButtonState can hide it again for the colorful DIY sub-page.
     */
    @BindView(R.id.rl_btn)
    public RelativeLayout rlBtn;
    /**
     * Power switch view. While its isLoading() is true, clicks on it are ignored, so a toggle
     * still in progress cannot be sent twice.
     */
    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;
    @BindView(R.id.but_apply)
    public TextView butApply;
    @BindView(R.id.iv_set)
    public ImageView ivSet;
    @BindView(R.id.add_timing)
    public ImageView addTiming;

    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.ic_skinchange)
    public ImageView icSkinchange;

    /**
     * Fragment references start as null. setTabPageStatus creates each one on first use through
     * getTabFragment and then reuses it on later tab switches, so other methods must null-check a
     * fragment whose tab has never been opened.
     */
    public StripeLightProMusicRhythmFragment mMusicFragment;
    public StripeLightProTimerFragment mTimerFragment;
    public StripeLightProColorfulFragment mColorfulFragment;
    public StripeLightProCountdownFragment mCountdownFragment;
    public StripeLightProScenesFragment mMiniLightBeltScenesFragment;

    /**
     * Set once in init from the local cache. When true, the tabs are shown from the cache at once
     * and later network results never call showTabPage. When false, showTabPage waits for the
     * first network answer or failure, unless reloading.
     */
    private boolean isCacheNotEmpty;
    //对应当前显示的Fragment
    public int mChoosePage;
    //彩光
    public final int PAGE_COLORFUL = 1;
    //节奏
    public final int PAGE_RHYTHM = 3;
    //定时
    public final int PAGE_TIMER = 4;
    //倒计时
    public final int PAGE_COUNTDOWN = 5;
    //MINI灯带场景
    public final int PAGE_MINI_LIGHTBELT_SCENT = 9;
    public List<MeshLightTimerInfo> mTimers;
    public int mTotalTimer;
    public int mSettingMeshAddress;
    /**
     * Static, so one value is shared by every instance of every subclass and outlives a single
     * activity. init overwrites it from the application each time a screen starts, and the rename
     * handler changes this shared object in place.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isOnlyReadIds;
    public boolean isOnlyReadTimer;
    public boolean isReadIds;
    public boolean isLightOpen;

    /**
     * Replaced by a fresh transaction on each chooseTabPage. setTabPageStatus only adds show and
     * hide operations to it, so it is valid only between beginTransaction and the commit in
     * chooseTabPage.
     */
    public FragmentTransaction mTransaction;//事务
    private boolean isOpenLight;
    public boolean isCountdownPageRead;
    /**
     * Created while the activity is being constructed, so it posts to the main thread. It is used
     * for two delays: 3000 ms to allow the offline dialog again, and 1000 ms before refreshing the
     * page after parsing.
     */
    public Handler mHandler = new Handler();
    public byte[] firmwareInfo;
    public OnlineStatusEvent mNotifyEvent;
    public CommonLightInfo mCommonLightInfo;

    /**
     * Retrofit-style API proxies created at construction from the shared Http instance. They serve
     * the logged-in and tourist requests below.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public ColorfulPageStyle mPageStyle;//用于判断当前彩光页的显示样式
    public boolean isMiniLightBelt;//判断当前设备是否是MINI灯带
    /**
     * Filled by resolveFunctionalInfo on an io thread from functional codes "15" or "16", and read
     * on the main thread afterwards. They are null until the first functional list arrives, and
     * the scenes fragment receives them on every status pass of its tab.
     */
    private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorfulList;
    private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorList;
    private List<DeviceFunctionalInfo.FunctionalInfo.Whitelist> whiteLighteffectList;
    /**
     * The three group maps are built together in getGroupDevices, and only for a group whose
     * member list is found. For a single device they stay null, which is why isCurrentDeviceReply
     * checks for null first.
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap;//群里的设备
    /**
     * Keys are Integer values parsed from each member's mesh address string. A lookup has to use
     * the boxed int, not the original string.
     */
    public HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap;//群里的设备
    /**
     * MAC keys are stored upper-cased, so a lookup must upper-case the MAC it searches for.
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap;//群里的设备
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;//判断当前设备的所有组里的状态
    public CommonCenterDialog3 mOfflineHelpDialog;
    private String firmwareVersion;
    /**
     * Gates showing the offline dialog. It turns false just before the dialog is shown, and only a
     * connected call, or the 3000 ms timer started by the dialog's cancel, sets it back to true.
     */
    private boolean isCanShowOfflineHelpDialog = true;
    private Gson gson = new Gson();
    public CommonCenterDialog mStopRhythmDialog;
    /**
     * Toggled by the skin-change icon and saved to SPUtils under a key that ends with the device
     * code. Each new activity instance starts from true here rather than from the saved value.
     */
    private boolean isLuminance_controller = true;
    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;
    /**
     * When non-null, switchSetActivity passes it to the settings screen as "upgradable_info".
     */
    public MeshLightDeviceInfo mDeviceFirmwareInfo; //皓彩连控升级

    /**
     * The layout id comes from the subclass through getLayout.
     */
    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A non-null saved state means the system recreated this activity, so startNewTask
        // restarts the app from the splash screen in a cleared task. The rest of init still runs
        // on this instance.
        if (null != savedInstanceState) {
            startNewTask();
        }
        setStatusBar();
        // With no current device in the application, init stops here: no views are filled, no tabs
        // are shown and no request is sent.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (null == mDeviceDto) {
            return;
        }
        LogUtil.e("-mDeviceDtoinit-"+ mDeviceDto.getConnectModel()+"--"+ mDeviceDto.isDeviceOnLine()+"--"+mDeviceDto.isGatewayOnLine());
        // Builds the group maps before any request or tab page can need them.
        getGroupDevices();
        setInitView();
        //缓存数据，没有数据显示加载进度条，先使用缓存列表显示一级页面，再请求网络
        isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)));
        // The cached CommonLightInfo is kept in mCommonLightInfo for subclasses. With a non-empty
        // cache, the tabs appear at once instead of waiting for the network.
        if (isCacheNotEmpty && MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo)) {
            showTabPage();
        }
        // With no network, no request is sent. Tabs are still shown when nothing was cached, so
        // the screen is not left empty.
        if (!NetUtils.isNetworkConnected()) {//没有网络
            if (!isCacheNotEmpty) {
                showTabPage();
            }
            return;
        }
        // The loading indicator appears only when no cached page could be shown. Each request path
        // later calls dismissLoading.
        if (!isCacheNotEmpty) {
            showLoading();
        }
        // The logged-in and tourist endpoints both lead to handleRequestDeviceInfo, and then to
        // the matching functional-list request.
        if (HomeUtil.isLogin()) {//已登录
            getDeviceInfo();
        } else {
            getTouristDeviceInfo();
        }
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    /**
     * Fills the header from the cached device. The power switch starts on when brightness is above
     * 0: brightness 0 shows off, 35 shows on. The countdown tab is hidden for a custom device or
     * for customized code "12". The offline dialog opens when neither the device nor its gateway
     * is online and the device is not an always-online mesh device.
     */
    private void setInitView(){
        if (HomeUtil.isCustomPX(mDeviceDto.getCustomizedCode()) || mDeviceDto.getCustomizedCode().equalsIgnoreCase("12")){
            rlCountdown.setVisibility(View.GONE);
        }
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
        setButStatus(mDeviceDto.getLightBrightness() > 0);
        LogUtil.e("-setInitView-"+ mDeviceDto.isDeviceOnLine()+"--"+mDeviceDto.isGatewayOnLine());
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine() && !MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
            showOfflineHelpDialog(false);
        }
    }

    /**
     * Layout resource for this screen, returned to the base class through getViewId.
     */
    protected abstract int getLayout();

    /**
     * Called from init before the device is read, so it cannot rely on mDeviceDto.
     */
    protected abstract void setStatusBar();

    //定时选项卡
    public abstract void onTabClick(int page);

    //跳到场景编辑页
    public abstract void onSceneTabClick();

    //跳到彩光编辑页
    public abstract void onColorfulTabClick();

    //开/关灯
    public abstract void onSwitchClick();

    public abstract void onSwitchLight();

    /**
     * Must return the fragment class that matches the page constant, because setTabPageStatus
     * casts the result. PAGE_COLORFUL needs StripeLightProColorfulFragment, PAGE_RHYTHM
     * StripeLightProMusicRhythmFragment, PAGE_TIMER StripeLightProTimerFragment, PAGE_COUNTDOWN
     * StripeLightProCountdownFragment and PAGE_MINI_LIGHTBELT_SCENT StripeLightProScenesFragment.
     * Any other class throws ClassCastException.
     */
    public abstract BaseFragment getTabFragment(int page);


    /**
     * Called when cached data exists at start, when offline with no cache, or when the first
     * network load ends or fails without a cache.
     */
    public abstract void showTabPage();


    /**
     * mChoosePage starts at 0, which matches no case in setTabPageStatus, so the first call only
     * shows a page. commitAllowingStateLoss lets a switch made after onSaveInstanceState, for
     * example from a delayed callback, go through without an exception; that change is then lost
     * if the state is restored.
     */
    public void chooseTabPage(int choose) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        // The hide pass runs before the show pass because both passes set shared button
        // visibility. The page being shown must write those values last.
        setTabPageStatus(mChoosePage, false);
        setTabPageStatus(choose, true);
        mTransaction.commitAllowingStateLoss();
        // Updated only after commit, so the hide pass above used the previous page number.
        mChoosePage = choose;
    }


    public abstract void readTimer(boolean isReadAll, int page, boolean isOnlyRead);

    /**
     * Runs twice per tab switch, once to hide the old page and once to show the new one. The show
     * pass wins the shared button settings. Example: rhythm to scenes, the hide pass hides the
     * switch and the scenes show pass shows it. Scenes to rhythm, the scenes hide pass shows it
     * and the rhythm show pass hides it again.
     */
    private void setTabPageStatus(int currentPage, boolean isVisible) {
        rlBtn.setVisibility(View.VISIBLE);
        switch (currentPage) {
            // On the colorful page, only the dynamic sub-page gets the apply button. Every other
            // sub-page hides both the apply and the add-timer icons.
            case PAGE_COLORFUL://彩光页
                if (mColorfulFragment == null) {
                    mColorfulFragment = (StripeLightProColorfulFragment) getTabFragment(currentPage);
                }
                ivManual.setImageResource(isVisible ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);
                if (isVisible) {
                    if (mColorfulFragment.isCheckDynamicPage()) {
                        setDynamicPageButUI();
                    } else {
                        //其余页面不显示右上角的图标
                        setCommonPageButUI();
                    }
                    TransactionUtils.showFragment(mTransaction, mColorfulFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mColorfulFragment);
                }
                // Runs on both passes. On the DIY sub-page the bar and switch are hidden, but the
                // next setTabPageStatus call makes rlBtn visible again first thing.
                setButtonState(!mColorfulFragment.isCheckDiyPage());
                break;
            case PAGE_MINI_LIGHTBELT_SCENT: //MINI灯带场景页
                if (mMiniLightBeltScenesFragment == null) {
                    mMiniLightBeltScenesFragment = (StripeLightProScenesFragment) getTabFragment(currentPage);
                }
                // The scene lists are pushed on every pass, including hiding. Before the
                // functional list has been parsed they are null.
                mMiniLightBeltScenesFragment.setRequestSceneInfo(colorfulList, basicColorList, whiteLighteffectList);
                ivScene.setImageResource(isVisible ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
                if (isVisible) {
                    //其余页面不显示右上角的图标
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mMiniLightBeltScenesFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mMiniLightBeltScenesFragment);
                }
                // The scenes page shows the switch in both passes, while rhythm, timer and
                // countdown hide it in both passes.
                butSwitchLoading.setVisibility(View.VISIBLE);
                break;
            case PAGE_RHYTHM: //节奏页
                if (mMusicFragment == null) {
                    mMusicFragment = (StripeLightProMusicRhythmFragment) getTabFragment(currentPage);
                }
                ivRhythm.setImageResource(isVisible ? R.mipmap.icon_light_rhythm_press : R.mipmap.icon_light_rhythm);
                if (isVisible) {
                    //其余页面不显示右上角的图标
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mMusicFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mMusicFragment);
                }
                butSwitchLoading.setVisibility(View.GONE);
                break;
            case PAGE_TIMER: //定时页
                if (mTimerFragment == null) {
                    mTimerFragment = (StripeLightProTimerFragment) getTabFragment(currentPage);
                }
                ivTiming.setImageResource(isVisible ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);
                if (isVisible) {
                    // Only the timer page shows the add-timer icon, which leads to
                    // mTimerFragment.addTimer through onViewClicked.
                    setTimerPageButUI();
                    TransactionUtils.showFragment(mTransaction, mTimerFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mTimerFragment);
                }
                butSwitchLoading.setVisibility(View.GONE);
                break;
            case PAGE_COUNTDOWN: //倒计时页
                if (mCountdownFragment == null) {
                    mCountdownFragment = (StripeLightProCountdownFragment) getTabFragment(currentPage);
                }

                ivCountdown.setImageResource(isVisible ? R.mipmap.icon_light_countdown_press : R.mipmap.icon_light_countdown);
                if (isVisible) {
                    //其余页面不显示右上角的图标
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mCountdownFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mCountdownFragment);
                }
                butSwitchLoading.setVisibility(View.GONE);
                break;
        }
    }

    //按钮的状态主要是彩光页面会影响 是否需要立刻应用
    public void setButtonState(boolean isShow) {
        // The bar and the switch are toggled together. A hide here lasts only until the next
        // setTabPageStatus call, which makes rlBtn visible again.
        rlBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        butSwitchLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Each of the three button layouts shows at most one of the two top-right controls: apply
     * button or add-timer icon.
     */
    public void setCommonPageButUI() {
        butApply.setVisibility(View.GONE);
        addTiming.setVisibility(View.GONE);
    }

    public void setTimerPageButUI() {
        addTiming.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
    }

    public void setDynamicPageButUI() {
        butApply.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.GONE);
    }

    //点击设置
    public void switchSetActivity() {
        Bundle bundle = new Bundle();
        // The checks run in order: the device must be controllable, then only the main user may
        // open settings. Any other user gets a toast and nothing opens.
        if (!HomeUtil.isControllable(mDeviceDto, this)) {
            return;
        }
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {//如果是普通用户
            showToast(getString(R.string.common_frame_103));
            return;
        }
        // For a single device mGroupDevices is still null when it is added here.
        bundle.putSerializable("group_device_list_info", mGroupDevices);
        //显示版本
        bundle.putBoolean("upgradable", (hintUpdateImg.getVisibility() == View.VISIBLE ? true : false));
        // The firmware info is passed only when a linked-control upgrade was found.
        if (mDeviceFirmwareInfo != null) {//传入联控升级
            bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
        }

        // Request code 1 is used, but onActivityResult decides what to do from resultCode alone.
        startForResult(bundle, 1, StripeLightProSetActivity.class);
    }

    @OnClick({R.id.but_switch_loading, R.id.rl_colorful, R.id.rl_scene, R.id.rl_rhythm, R.id.rl_task, R.id.rl_countdown,
            R.id.iv_set, R.id.but_apply, R.id.back_page, R.id.add_timing, R.id.ic_skinchange})
    public void onViewClicked(View view) {
        // Only settings, the switch, apply and add-timer check controllability. Tab clicks and
        // back go through without that check.
        switch (view.getId()) {
            case R.id.back_page:
                onBackPressed();
                break;
            case R.id.iv_set: //设置
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                // Settings is blocked when a rhythm is running, and also whenever the rhythm page
                // is current even if nothing is running. Either way a prompt with type 4 and page
                // 1 opens, and both values are passed to closeAllRhythm if the user confirms.
                if (mMusicFragment != null && mMusicFragment.isInRhythm) {
                    cancelRhythmPrompt(4, 1);
                } else {
                    if (mMusicFragment != null && mChoosePage == PAGE_RHYTHM) {
                        cancelRhythmPrompt(4, 1);
                    } else {
                        switchSetActivity();
                    }
                }
                break;
            case R.id.but_switch_loading: //开关
                // A click while the switch is still loading is dropped, so only one toggle can be
                // in flight.
                if (butSwitchLoading.isLoading()) {
                    return;
                }
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                onSwitchClick();
                break;
            case R.id.rl_colorful: //彩光
                onColorfulTabClick();
                break;
            case R.id.rl_scene: //场景
                onSceneTabClick();
                break;
            case R.id.rl_rhythm: //节奏
                // The rhythm tab switches directly; the other tabs go through the subclass hooks.
                chooseTabPage(PAGE_RHYTHM);
                break;
            case R.id.rl_task: //定时
                onTabClick(PAGE_TIMER);
                break;
            case R.id.rl_countdown: //倒计时
                onTabClick(PAGE_COUNTDOWN);
                break;
            case R.id.but_apply://立刻应用动态模式
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (mColorfulFragment != null) {
                    mColorfulFragment.applyDynamic();
                }
                break;
            case R.id.add_timing: //添加定时
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (null != mTimerFragment) {
                    mTimerFragment.addTimer();
                }
                break;
            case R.id.ic_skinchange: //肤色切换
                // The new value is applied to the white-light fragment and saved right away under
                // "skinchange_luminance_controller" plus the device code.
                isLuminance_controller = !isLuminance_controller;
                mColorfulFragment.whiteLightFragment.switchingBrightnessController(isLuminance_controller);
                //存储页面
                SPUtils.getInstance().put("skinchange_luminance_controller" + mDeviceDto.getDeviceCode(), isLuminance_controller);
                break;
        }
    }

    //肤色切换按钮显示的方法
    public void isStripLightProImg(boolean isControllerMike) {
        // The skin-change icon is shown only when the caller passes true; its name refers to the
        // controller microphone flag.
        if (isControllerMike) {
            icSkinchange.setVisibility(View.VISIBLE);
        } else {
            icSkinchange.setVisibility(View.GONE);
        }
    }

    public void isInRhythm(int goPage) {
        // The stop-rhythm prompt appears only when the rhythm page is current and a rhythm is
        // running. Otherwise the tab switches at once. The prompt carries type 2 and the target
        // page to closeAllRhythm on confirm.
        if (mChoosePage == PAGE_RHYTHM && (mMusicFragment != null && mMusicFragment.isInRhythm)) {
            cancelRhythmPrompt(2, goPage);
        } else {
            chooseTabPage(goPage);
        }
    }

    private void getGroupDevices(){
        // Only a group builds the maps. A group with no member list found leaves them null.
        if(!mDeviceDto.isGroup()) return;
        ArrayList<DevicelistInfo.DeviceInfo> groupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        if(null != groupDevices){
            mGroupDevices = groupDevices;
            mGroupMeshAddrMap = new HashMap<>();
            mGroupMacDeviceMap = new HashMap<>();
            mGroupDeviceCodeMap = new HashMap<>();
            // A later member with the same key replaces an earlier one in each map. A mesh address
            // that is not numeric throws NumberFormatException in parseInt. Example: mesh address
            // "32773" gives key 32773, and MAC "ab12" gives key "AB12".
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                mGroupDeviceCodeMap.put(deviceInfo.getDeviceCode(),deviceInfo);
                if (!StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                    mGroupMeshAddrMap.put(Integer.parseInt(deviceInfo.getMeshAddress()),deviceInfo);
                }
                if (!StringUtil.isEmpty(deviceInfo.getDeviceMac())) {
                    mGroupMacDeviceMap.put(deviceInfo.getDeviceMac().toUpperCase(),deviceInfo);
                }
            }
        }
    }

    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
        // For a group this returns the first non-null value in HashMap iteration order, which is
        // not the member list order, so which member comes back is not fixed. With no member found
        // it falls back to mDeviceDto.
        if (mDeviceDto.isGroup()) {
            for (String key : mGroupDeviceCodeMap.keySet()) {
                DevicelistInfo.DeviceInfo tempDeviceInfo = mGroupDeviceCodeMap.get(key);
                if (tempDeviceInfo != null) return tempDeviceInfo;
            }
        }
        return mDeviceDto;
    }

    //获取设备meshAddress
    public int getReadMeshAddress(){
        // 0 is returned both when no online device is found and when the chosen device has no mesh
        // address.
        int meshAddress = 0;
        DevicelistInfo.DeviceInfo queryDeviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-"+queryDeviceInfo);
        if (queryDeviceInfo != null && !StringUtil.isEmpty(queryDeviceInfo.getMeshAddress())) {
            meshAddress = Integer.parseInt(queryDeviceInfo.getMeshAddress());
        }
        return meshAddress;
    }

    //获取设备MAC地址
    public String getReadWiComAddress(){
        // null is returned when no online device is found or the chosen device has no MAC.
        String macAddress = null;
        DevicelistInfo.DeviceInfo queryDeviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-"+queryDeviceInfo);
        if (queryDeviceInfo != null && !TextUtils.isEmpty(queryDeviceInfo.getDeviceMac())) {
            macAddress = queryDeviceInfo.getDeviceMac();
        }
        return macAddress;
    }

    /**
     * For a group it picks the first member in list order whose device or gateway is online, and
     * null if none is online or the list is missing. A single device is returned even when it is
     * offline.
     */
    public DevicelistInfo.DeviceInfo getQueryDevice(){
        if(mDeviceDto == null ){
            return null;
        }
        if(mDeviceDto.isGroup()){
            if(mGroupDevices == null ){
                return null;
            }
            //返回组内第一个在线的设备
            for(DevicelistInfo.DeviceInfo devInfo:mGroupDevices){
                if(devInfo.isDeviceOnLine() || devInfo.isGatewayOnLine()){
                    return devInfo;
                }
            }
            return null;
        } else {
            return mDeviceDto;
        }
    }

    //设置按钮（开关灯）状态
    public void setButStatus(boolean on) {
        // Only forwards to the subclass's setSwitchButtonState.
        setSwitchButtonState(on);
    }

    /**
     * Subclass updates the switch view for the given on/off state.
     */
    protected abstract void setSwitchButtonState(boolean isOpen);

    /**
     * The dialog is created at most once per activity and is reused afterwards; when connected it
     * is cancelled. When offline it stops the rhythm fragment and shows the dialog unless a recent
     * cancel is still blocking it.
     */
    public synchronized void showOfflineHelpDialog(boolean isConnected) {
        // Never shows or changes a dialog for a destroyed activity. The method is synchronized, so
        // calls from several threads change the dialog and its flag one at a time.
        if (isDestroyed()) return;
        if(isConnected){
            isCanShowOfflineHelpDialog = true;
            if (null != mOfflineHelpDialog ) mOfflineHelpDialog.cancel();
        }else {
            // The rhythm fragment is stopped each time this runs offline, even if the dialog is
            // already showing or blocked.
            if (null != mMusicFragment) {
                mMusicFragment.onDestroy();//离线的时候停掉音乐
            }
            if (null == mOfflineHelpDialog) {
                // The confirm action closes the three light activity types through AppManager.
                // Cancel leaves the show flag false for 3000 ms, so offline events in that window
                // do not reopen the dialog.
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
                        AppManager.getAppManager().finishActivity(WifiLightActivity.class);
                        AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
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

                // Acts only on the first back-key event, not on repeats, while the dialog is
                // showing: it cancels the dialog and closes the same three activities. It returns
                // false, so the key event is not consumed here.
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && mOfflineHelpDialog.isShowing()) {
                            mOfflineHelpDialog.cancel();
                            AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
                            AppManager.getAppManager().finishActivity(WifiLightActivity.class);
                            AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
                        }
                        return false;
                    }
                });
                // The WiFi-lamp prompt text is set only when the dialog is first created.
                if(mDeviceDto != null && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())){
                    String prompt = getResources().getString(R.string.hub018);
                    Spanned remark = StringUtil.getFromHtmlString(String.format(getString(R.string.hub019)));
                    mOfflineHelpDialog.setPromptView(prompt, remark.toString());
                }
            }
            // The flag is cleared before showing. After that, only reconnecting or the cancel
            // timer sets it back to true; confirming does not.
            if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
                isCanShowOfflineHelpDialog = false;
                mOfflineHelpDialog.show();
            }
        }
    }

    //此界面的处理
    public void startNewTask() {
        // NEW_TASK with CLEAR_TASK removes every activity in the current task and starts the
        // splash screen as the new root.
        Intent mintent = new Intent(this, SplashActivity.class);
        mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mintent);
    }

    //从获取设备信息开始
    private void getDeviceInfo() {
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        // A failure dismisses loading and shows the tabs when nothing was cached. A success with a
        // body moves on to the functional-list request.
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                if (null != deviceSingleInfo) {
                    handleRequestDeviceInfo(deviceSingleInfo, deviceCode);
                }
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                if (!isCacheNotEmpty) {
                    showTabPage();
                }
            }
        });
    }

    //从获取设备信息开始
    private void getTouristDeviceInfo() {
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        // Same flow as the logged-in request, using the tourist device-info endpoint.
        mRequestApi.getTouristDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                if (null != deviceSingleInfo) {
                    handleRequestDeviceInfo(deviceSingleInfo, deviceCode);
                }
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                if (!isCacheNotEmpty) {
                    showTabPage();
                }
            }
        });
    }

    public void handleRequestDeviceInfo(DeviceSingleInfo deviceSingleInfo, String deviceCode) {
        // The firmware version goes to three places: this field, which the logged-in functional
        // request sends with it; the database; and the static version field on LightRhythmService.
        firmwareVersion = deviceSingleInfo.getDeviceInfo().getFirmwareVersion();
        DBHelper.getInstance().updateDeviceVersion(deviceCode, firmwareVersion);
        LightRhythmService.deviceVersion = firmwareVersion;
        //请求设备功能列表（功能+版本）
        if (HomeUtil.isLogin()) {
            getDeviceFunctional(false);
        } else {
            getToristDeviceFunctional(false);
        }
    }

    //获取功能列表
    public void getDeviceFunctional(boolean isReload) {
        // With no network this only dismisses loading. Unlike the failure branch, it does not call
        // showTabPage.
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        // isReload is captured by the callback. On failure, tabs are shown only for a first load
        // with no cache, never on a reload.
        mRequestApi.getDeviceFunctionalListv2(deviceCode, firmwareVersion).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo deviceFunctionalInfo) {
                handleRequestFunctionalList(deviceFunctionalInfo, isReload);
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                if (null != mColorfulFragment) {
                    mColorfulFragment.dismissLoading();
                }
                if (!isCacheNotEmpty && !isReload) {
                    showTabPage();
                }
            }
        });
    }

    //获取功能列表 游客模式
    public void getToristDeviceFunctional(boolean isReload) {
        // The tourist functional request sends only the device code, not the firmware version.
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mRequestApi.getTouristDeviceFunctionalList(deviceCode).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo deviceFunctionalInfo) {
                handleRequestFunctionalList(deviceFunctionalInfo, isReload);
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                if (null != mColorfulFragment) {
                    mColorfulFragment.dismissLoading();
                }
                if (!isCacheNotEmpty && !isReload) {
                    showTabPage();
                }
            }
        });
    }

    public void handleRequestFunctionalList(DeviceFunctionalInfo deviceFunctionalInfo, boolean isReload) {
        // The colorful fragment's own loading is cleared first on every reply, including an empty
        // one.
        if (null != mColorfulFragment) {
            mColorfulFragment.dismissLoading();
        }
        List<DeviceFunctionalInfo.FunctionalInfo> functionalList = deviceFunctionalInfo.getFunctionalList();


        // An empty or missing list stops here without parsing or writing anything to the database,
        // but still shows the tabs on a first load with no cache.
        if (functionalList == null || functionalList.isEmpty()) {
            dismissLoading();
            if (!isCacheNotEmpty && !isReload) {
                showTabPage();
            }
            return;
        }

        // The empty string only starts the chain. Parsing and database writes run on the io
        // scheduler, then control returns to the main thread.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map((Func1<String, String>) s -> {
                    resolveFunctionalInfo(functionalList, isReload);
                    return "";
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // After a 1000 ms delay the loading indicator is dismissed and the page UI
                        // is refreshed.
                        mHandler.postDelayed(() -> {
                            dismissLoading();
                            updatePageUI(isReload);
                        }, 1000);
                    }
                }, throwable -> {
                });


    }

    /**
     * Splits the server list into feature flags, effect lists and tab pages, writes them all to
     * the database keyed by the device code, and reloads mCommonLightInfo. Codes "15" and "16"
     * both set colorfulList and the white list, so whichever comes later in the list wins.
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> functionalList, boolean isReload) {

        //解析服务器返回的页面排序
        List<DeviceFunctionalInfo.FunctionalInfo> deviceFunctionalList = new ArrayList<>();
        boolean isFollowLight = false; //跟屏功能
        boolean isControllerMike = false; //控制器麦克风
        boolean isPhoneMike = false; //手机麦克风
        boolean isMusicPlayer = false; //音乐播放
        boolean isMirage = false; //幻彩功能
        boolean isColorful = false; //彩光功能
        boolean isDiy = false; //涂鸦功能
        boolean isSupportSegmented = false;//是否支持分段
        boolean isSupportBasicSegmented = false;//是否支持分段
        boolean isSupportMoreEffect = false;//是否支持升级版本

        // Each entry matches at most one branch. A feature code never becomes a page even when
        // marked as one, because the page check is the last else.
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : functionalList) {
            //等于6为跟屏功能
            if (functionalInfo.getFunctionalCode().equals("6")) {
                isFollowLight = true;
            } else if (functionalInfo.getFunctionalCode().equals("11")) {//控制器麦克风
                isControllerMike = true;
            } else if (functionalInfo.getFunctionalCode().equals("15")) {//幻彩code
                colorfulList = functionalInfo.getLighteffectVersionTypeList();
                whiteLighteffectList = functionalInfo.getWhiteLighteffectList();
                // A list is written to the database only when it is non-empty, so an empty server
                // list leaves the earlier cached list in place.
                if (!ListUtil.isEmpty(colorfulList)) {
                    String colorfulListStr = gson.toJson(colorfulList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorfulListStr);
                }
                //白光接口
                if (!ListUtil.isEmpty(whiteLighteffectList)) {
                    String whiteList = gson.toJson(whiteLighteffectList);
                    DBHelper.getInstance().updateWhiteList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), whiteList);
                }
                //基础彩光接口
                basicColorList = functionalInfo.getBasicLighteffectVersionTypeList();
                if (!ListUtil.isEmpty(basicColorList)) {
                    String basicListStr = gson.toJson(basicColorList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), basicListStr);
                }
                //diy的功能
                List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList> diyTypeList = functionalInfo.getDiyList();
                if (!ListUtil.isEmpty(diyTypeList)) {
                    String diyListStr = gson.toJson(diyTypeList);
                    DBHelper.getInstance().updateDiyList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), diyTypeList);
                }
                // Only the value 1 turns these flags on; any other value leaves them false.
                isSupportSegmented = (functionalInfo.getLighteffectVersionIsSegmented() == 1);
                isSupportBasicSegmented = (functionalInfo.getBasicLighteffectVersionIsSegmented() == 1);
                isSupportMoreEffect = (functionalInfo.getLighteffectVersionRhythmType() == 1);
                isMirage = true;
            } else if (functionalInfo.getFunctionalCode().equals("16")) {//彩光功能
                colorfulList = functionalInfo.getLighteffectVersionTypeList();
                whiteLighteffectList = functionalInfo.getWhiteLighteffectList();
                if (!ListUtil.isEmpty(colorfulList)) {
                    String colorfulListStr = gson.toJson(colorfulList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorfulListStr);
                }
                //白光接口
                if (!ListUtil.isEmpty(whiteLighteffectList)) {
                    String whiteList = gson.toJson(whiteLighteffectList);
                    DBHelper.getInstance().updateWhiteList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), whiteList);
                }
                //diy的功能
                List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList> diyTypeList = functionalInfo.getDiyList();
                if (!ListUtil.isEmpty(diyTypeList)) {
                    String diyListStr = gson.toJson(diyTypeList);
                    DBHelper.getInstance().updateDiyList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), diyTypeList);
                }
                isColorful = true;
            } else if (functionalInfo.getFunctionalCode().equals("10")) {//手机麦克风
                isPhoneMike = true;
            } else if (functionalInfo.getFunctionalCode().equals("20")) {//本地音乐播放
                isMusicPlayer = true;
            } else if (functionalInfo.getFunctionalCode().equals("21")) {//涂鸦功能
                isDiy = true;
            } else if (functionalInfo.getFunctionalIsPage() == 1) {//为1才是有的页面
                deviceFunctionalList.add(functionalInfo);
            }
        }
        //存数据库
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isFollowLight);
        // Every flag is written on each parse, so a code missing from this reply resets its stored
        // flag to false.
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isControllerMike);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isPhoneMike);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMusicPlayer);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMirage);
        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isColorful);
        DBHelper.getInstance().updateDIY(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isDiy);
        DBHelper.getInstance().updateSupportSegmented(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportSegmented);
        DBHelper.getInstance().updateSupportBasicSegmented(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportBasicSegmented);
        DBHelper.getInstance().updateSupportMoreEffect(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportMoreEffect);
        // Pages are sorted by sortNum in ascending order.
        Collections.sort(deviceFunctionalList, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        // Codes are joined with a trailing comma. Example: page "2" with sortNum 3 and page "5"
        // with sortNum 1 give "5,2,".
        StringBuilder sb = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : deviceFunctionalList) {
            sb.append(functionalInfo.getFunctionalCode());
            sb.append(",");
        }
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), sb.toString());
        // Reloaded so that subclasses see the newly written flags and page order.
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
    }

    private void updatePageUI(boolean isReload) {
        // On a first load with no cache the tabs appear now. On a reload the colorful pages are
        // rebuilt and the scenes fragment fetches the switch state again. Both cases check the
        // rhythm tab visibility again.
        if (!isCacheNotEmpty && !isReload) {
            showTabPage();
        }
        if (isReload) {
            //更新彩光数据
            if (null != mColorfulFragment) {
                mColorfulFragment.initFunctionPage();
            }
            if (null != mMiniLightBeltScenesFragment) { //重新获取一次开关状态
                mMiniLightBeltScenesFragment.getDeviceInfo();
            }
        }
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
    }

    /**
     * Empty hook, called when a result with code 4 comes back. Subclasses can override it.
     */
    protected void noviceGuidance() {
    }

    /**
     * 返回当前正在操作的设备是否正确
     *
     * @param currentCode
     * @return
     */
    public boolean isCurrentDeviceReply(String currentCode) {
        // For a group, the reply must come from a member's device code, and it is false if no map
        // was built. For a single device both codes must be non-empty and equal. Example: members
        // "A" and "B" with reply "B" gives true; a single device "X" with reply "" gives false.
        if (mDeviceDto.isGroup()) {
            if (null == mGroupDeviceCodeMap) return false;
            return mGroupDeviceCodeMap.containsKey(currentCode);
        } else {
            if (!TextUtils.isEmpty(currentCode) && !TextUtils.isEmpty(mDeviceDto.getDeviceCode()) && currentCode.equals(mDeviceDto.getDeviceCode())) {
                return true;
            }
        }
        return false;
    }

    public void setPageStyle(ColorfulPageStyle pageStyle) {
        mPageStyle = pageStyle;
    }

    /**
     * 用于获取缓存的渐变色或跳色
     *
     * @param page
     * @return
     */
    public List<ColorInfo> getCacheRgbColorsList(int page) {
        // Page value 1, which equals PAGE_COLORFUL, reads the dynamic colors, and PAGE_RHYTHM
        // reads the RGB colors. Any other page returns null.
        List<ColorInfo> rgbColorList = null;
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (null == commonLightInfo) return null;
        String cacheRgbColors = null;
        LogUtil.e("-getCacheRgbColorsList-"+ commonLightInfo);
        switch (page) {
            case 1:
                cacheRgbColors = commonLightInfo.getDynamicColors();
                break;
            case PAGE_RHYTHM:
                cacheRgbColors = commonLightInfo.getRgbColors();
                break;
        }
        if (StringUtil.isEmpty(cacheRgbColors)) return null;
        // The DELETE_DYNAMIC_COLOR_NULL marker gives an empty list, which tells "colors cleared"
        // apart from "nothing cached" (null).
        if (cacheRgbColors.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) {
            return new ArrayList<>();
        }
        // String.split drops trailing empty parts, so the trailing comma written by
        // updateCacheColors adds no entry. Example: "16711680,255," gives two ColorInfo. A
        // non-numeric part throws NumberFormatException.
        String[] rgbColors = cacheRgbColors.split(",");
        if (rgbColors == null) return null;
        List<String> rgbColorArrays = Arrays.asList(rgbColors);
        rgbColorList = new ArrayList<>();
        for (int i = 0; i < rgbColorArrays.size(); i++) {
            rgbColorList.add(new ColorInfo(Integer.valueOf(rgbColorArrays.get(i))));
        }
        return rgbColorList;
    }

    /**
     * 返回缓存的cct色值
     *
     * @return
     */
    public List<ColorInfo> getCacheCctColorsList() {
        List<ColorInfo> cacheColorList = null;
        // The device-type flag given to every ColorInfo comes from HomeUtil.isWarmBlueLamp for
        // this device.
        boolean isStripLightProDevice = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (null == commonLightInfo) return null;
        String cacheColors = commonLightInfo.getCctColors();
        String cacheTemps = commonLightInfo.getCctValues();
        if (StringUtil.isEmpty(cacheColors) || StringUtil.isEmpty(cacheTemps)) // 没有数据
            return null;
        // Colors and temperatures are paired by index and must have equal counts, otherwise null.
        // Example: "10,20," with "3000,4000," gives (10, 3000) and (20, 4000).
        String[] colors = cacheColors.split(",");
        String[] temps = cacheTemps.split(",");
        if (colors == null || temps == null) return null;
        if (colors.length != temps.length)
            return null;
        List<String> colorList = Arrays.asList(colors);
        List<String> temperList = Arrays.asList(temps);
        cacheColorList = new ArrayList<>();
        for (int i = 0; i < colorList.size(); i++) {
            cacheColorList.add(new ColorInfo(Integer.valueOf(colorList.get(i)), Integer.valueOf(temperList.get(i)), 100, isStripLightProDevice));
        }
        return cacheColorList;
    }

    /**
     * 更新渐变跳色的缓存
     *
     * @param colorInfoList
     */
    public void updateCacheColors(List<ColorInfo> colorInfoList, int cacheType) {
        // A null list is ignored, and an empty list stores empty strings. Temperatures are
        // collected only for cache type 2, otherwise an empty temperature string is stored.
        // Example: colors 5 and 7 with temperatures 30 and 40 at type 2 store "5,7," and "30,40,".
        if (null == colorInfoList) return;
        StringBuilder colorValue = new StringBuilder();
        StringBuilder tempValue = new StringBuilder();
        for (ColorInfo cacheColorInfo : colorInfoList) {
            colorValue.append(cacheColorInfo.colorValue).append(",");
            //类型2时同时缓存色温
            if (cacheType == 2) {
                tempValue.append(cacheColorInfo.tempValue).append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorValue.toString(), tempValue.toString(), cacheType);
    }


    /**
     * 设置取色
     */
    public void setLightProgress() {//设置亮度
        // Runs only when the colorful fragment and its RGB sub-fragment exist. The brightness is
        // read from SPUtils key "liangdu" plus the device code, default 0. When on, a stored 0
        // becomes 100 and 45 stays 45; when off it is always 0.
        if (null != mColorfulFragment && null != mColorfulFragment.rgbFragment) {
            int lightProgress = SPUtils.getInstance().getInt("liangdu" + mDeviceDto.getDeviceCode(), 0);
            if (isLightOpen) {
                lightProgress = lightProgress == 0 ? 100 : lightProgress;
            } else {
                lightProgress = 0;
            }
            StripeLightProRGBFragment stripeLightProRGBFragment = mColorfulFragment.rgbFragment;
            stripeLightProRGBFragment.setLightState(isLightOpen ? lightProgress : 0, isLightOpen);
        }
    }

    /**
     * 设置缓存开关
     *
     * @param deviceCode
     * @param isOn       true开灯，false关灯
     */
    public void setCacheSwitchState(String deviceCode, boolean isOn) {
        // An empty code falls back to the current device's code before the switch state is cached.
        if (com.library.utils.StringUtil.isEmpty(deviceCode)) {
            deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        }
        DBHelper.getInstance().updateMiniLightBeltState(deviceCode, isOn);
    }

    /**
     * 取消节奏模式禁用状态窗口
     */
    public void cancelRhythmPrompt(int type, int goPage) {
        // Any earlier prompt is cancelled and a new dialog is built on every call, so at most one
        // is open. Back passes (1, 1), settings (4, 1) and tab switching (2, target page). Confirm
        // forwards both values to closeAllRhythm, and cancel does nothing.
        if (mStopRhythmDialog != null) mStopRhythmDialog.cancel();
        String title = getResources().getString(R.string.strip068);
        String content = getResources().getString(R.string.common_frame_222);
        String okText = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, title, content, okText, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (null != mMusicFragment) {
                    mMusicFragment.closeAllRhythm(type, goPage);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mStopRhythmDialog.show();
    }

    /**
     * 节奏页正在运行时先提示关闭节奏
     */
    @Override
    public void onBackPressed() {
        // Back is intercepted only when the rhythm page is current and a rhythm is running;
        // otherwise it behaves as normal.
        if (mChoosePage == PAGE_RHYTHM && (mMusicFragment != null && mMusicFragment.isInRhythm)) {
            cancelRhythmPrompt(1, 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result by resultCode alone: 1 for scenes, 2 for color pickup, 4 for
        // guidance; any other code is ignored. Codes 1 and 2 read extras from data.
        if (resultCode == 1) {//点击的是场景的跳转
            if (null != mMiniLightBeltScenesFragment) {
                // The scenes fragment is switched to sub-page 2 before the changed scene, if one
                // came back, is passed to it.
                mMiniLightBeltScenesFragment.switchPage(2);
            }
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAddScenes = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            if (null != operateScenesInfo) {
                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                if (null != mMiniLightBeltScenesFragment) {
                    mMiniLightBeltScenesFragment.updateScenes(operateScenesInfo, isAddScenes);
                }
            }
        } else if (resultCode == 2) { //设置了取色
            // The picked color defaults to 0. Picking a color also marks the light as on in the
            // cache and on the switch, and then reapplies the cached brightness.
            int colorPickup = data.getIntExtra("bundle_key_color_pickup", 0);
            if (null != mColorfulFragment) {
                mColorfulFragment.setColorPickup(colorPickup);
            }
            //需要更改掉状态 变为开灯
            setCacheSwitchState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
            setSwitchButtonState(true);
            //设置亮度从缓存里面拿
            setLightProgress();
        } else if (resultCode == 4 ){
            noviceGuidance();
        }
    }

    /**
     * 重命名
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Delivered on the main thread. Empty names are ignored. The name is set on the shared
        // static device object, so every holder of mDeviceDto sees it, and in the header.
        if (event == null || TextUtils.isEmpty(event.getDeviceName())) {
            return;
        }
        mDeviceDto.setDeviceName(event.getDeviceName());
        tvDeviceName.setText(event.getDeviceName());
    }

}
