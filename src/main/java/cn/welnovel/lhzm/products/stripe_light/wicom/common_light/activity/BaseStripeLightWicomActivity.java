/*
 * Runs the control screen for one light-strip device or a device group. init reads the device from
 * the application and builds group lookup maps. It loads cached page data from the database, then
 * requests device info and after that the functional list, using either the logged-in or the
 * tourist endpoints. Subclasses supply the layout, the tab fragments and the switch handling
 * through abstract methods, while chooseTabPage swaps fragments in one container and records
 * mChoosePage. The functional list is parsed on an IO thread into database flags. Leaving the
 * rhythm tab during playback asks for confirmation, and an offline help dialog appears when the
 * device and its gateway are both offline.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity;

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
import android.widget.LinearLayout;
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
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.StripeLightWicomColorfulFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.StripeLightWicomCountdownFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.StripeLightWicomMusicRhythmFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.StripeLightWicomScenesFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.StripeLightWicomTimerFragment;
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
 * Abstract base for the light-strip screens. getTabFragment must return, for each page id, the
 * fragment class that setTabPageStatus casts it to; otherwise the cast throws ClassCastException.
 */
public abstract class BaseStripeLightWicomActivity extends BaseActivity {

    @BindView(R.id.iv_set)
    public ImageView ivSet;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.rl_colorful)
    public RelativeLayout rlColorful;
    @BindView(R.id.iv_manual)
    public ImageView ivManual;
    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;
    @BindView(R.id.rl_rhythm)
    public RelativeLayout rlRhythm;
    @BindView(R.id.iv_rhythm)
    public ImageView ivRhythm;
    @BindView(R.id.rl_scene)
    public RelativeLayout rlScene;
    @BindView(R.id.iv_scene)
    public ImageView ivScene;
    @BindView(R.id.rl_task)
    public RelativeLayout rlTask;
    @BindView(R.id.iv_timing)
    public ImageView ivTiming;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.but_apply_text)
    public TextView butApplyText;
    @BindView(R.id.but_apply_icon)
    public ImageView butApplyIcon;
    @BindView(R.id.but_apply)
    public LinearLayout butApply;
    @BindView(R.id.add_timing)
    public ImageView addTiming;
    @BindView(R.id.rl_btn)
    public RelativeLayout rlBtn;
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;
    @BindView(R.id.iv_countdown)
    public ImageView ivCountdown;
    @BindView(R.id.rl_countdown)
    public RelativeLayout rlCountdown;
    @BindView(R.id.ic_skinchange)
    public ImageView icSkinchange;

    /**
     * Id of the tab currently shown, one of the PAGE_ constants. It starts at 0, which matches no
     * case in setTabPageStatus, so the first chooseTabPage call has no old page to hide.
     */
    public int mChoosePage;
    public ColorfulPageStyle mPageStyle;
    /**
     * These ids are the values passed to chooseTabPage, getTabFragment and getCacheRgbColorsList.
     * setTabPageStatus silently ignores any other value.
     */
    public final int PAGE_COLORFUL = 1;
    public final int PAGE_RHYTHM = 3;
    public final int PAGE_TIMER = 4;
    public final int PAGE_COUNTDOWN = 5;
    public final int PAGE_MINI_LIGHTBELT_SCENT = 9;//迷你灯带 氛围灯tab

    /**
     * Assigned in init from the application. Nearly every method below dereferences it, so they
     * all assume init found a device.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Stays null unless the device is a group and the group lookup returned a list. The three maps
     * below are built from this same list.
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap; //当前组所有的设备Map，设备code做key
    /**
     * Keys are Integer values parsed from the mesh address string, so lookups must pass an
     * Integer, not the original string.
     */
    public HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap; //Mesh地址对应的设备Map，地址做key
    /**
     * Keys are upper-cased when stored, so a lookup only matches if its MAC is upper-cased as
     * well.
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap; //设备mac地址对应的设备Map，地址做key

    /**
     * Created while the activity is constructed, so it posts to the main thread. It runs the
     * one-second UI delay and the three-second re-arm of the offline dialog.
     */
    public Handler mHandler = new Handler();


    public boolean isOpenLight;
    public boolean isMiniLightBelt;//当前是否为迷你灯带，而非正常灯带逻辑


    public MeshLightDeviceInfo mDeviceFirmwareInfo;
    public StripeLightWicomColorfulFragment mColorfulFragment;
    public StripeLightWicomMusicRhythmFragment mMusicFragment;
    public StripeLightWicomTimerFragment mTimerFragment;
    public StripeLightWicomCountdownFragment mCountdownFragment;
    public StripeLightWicomScenesFragment mMiniLightBeltScenesFragment;

    /**
     * Rebuilt on every chooseTabPage call. setTabPageStatus adds show and hide operations to it,
     * so it is only meaningful during that call.
     */
    public FragmentTransaction mTransaction;

    public OnlineStatusEvent mNotifyEvent;
    public CommonCenterDialog mStopRhythmDialog;
    public List<MeshLightTimerInfo> mTimers;
    public int mTotalTimer;
    public boolean isReadIds;
    public int mSettingMeshAddress;
    public boolean isCountdownPageRead;
    /**
     * Null until device info succeeds. handleRequestDeviceInfo sets it, and the logged-in
     * functional-list request sends it to the server.
     */
    private String firmwareVersion;
    public byte firmwareInfo[];
    /**
     * True when cached page data exists. The tabs are then shown at once in init, and later
     * network callbacks skip their own showTabPage call so the tabs are not rebuilt twice.
     */
    private boolean isCacheNotEmpty;
    public boolean isOnlyReadTimer; //只读取定时器信息
    public boolean isOnlyReadIds;   //只读取定时器ids信息
    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;

    /**
     * Both API proxies are created when the activity object is constructed, before init runs.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class); //产品Api;

    /**
     * Gate for the offline dialog. It is closed each time the dialog is shown, and reopened by a
     * dismiss request or three seconds after the user cancels.
     */
    private boolean isCanShowOfflineHelpDialog = true;

    private Gson gson = new Gson();

    /**
     * Chooses which brightness controller the white-light view uses. It is flipped by the
     * skin-change icon and saved in SPUtils under a key built from the device code.
     */
    private boolean isLuminance_controller = true;


    /**
     * Called from onActivityResult when the result code is 4. The default implementation does
     * nothing.
     */
    protected void noviceGuidance() {
    }

    protected abstract void setStatusBar();

    /**
     * init calls this with brightness > 0 as the on state and false for buttonEnabled.
     */
    public abstract void setSwitchButtonState(boolean isOpen, boolean buttonEnabled);

    public abstract void onTabClick(int page);

    public abstract void readTimer(boolean b, int timeId, boolean onlyReadStatus);

    public abstract void onColorfulTabClick();

    public abstract void onSceneTabClick();

    protected abstract void setScenePressIconStyle(ImageView iv, boolean isPress);

    /**
     * Returns the fragment for a page id, or null. For every page except rhythm, setTabPageStatus
     * returns early when the result is null.
     */
    public abstract BaseFragment getTabFragment(int page);

    /**
     * Called from init when a cache exists or the network is down. Otherwise it is called once the
     * network sequence finishes or fails on a first load.
     */
    public abstract void showTabPage();

    public abstract void onSwitchClick();

    public abstract void onSwitchLight();


    @Override
    protected int getViewId() {
        // The content view id comes from the subclass, so each concrete screen can use its own
        // layout.
        return getLayout();
    }


    protected abstract int getLayout();


    @Override
    protected void init(Bundle savedInstanceState) {
        // A non-null saved state means the system recreated this activity. It launches the splash
        // screen as a fresh task, which clears the current one, but init still continues below.
        if (savedInstanceState != null) {
            startNewTask();
        }
        setStatusBar();
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        LogUtil.e("-mDeviceDtoinit-" + mDeviceDto.getConnectModel() + "--" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        // Group maps are built before anything that resolves a device to query or to match
        // replies.
        getGroupDevices();
        setInitView();

        // Every database read and write in this class uses this same key, derived by
        // getDeviceCodeByDeviceInfo.
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo);

        // With a cache the tabs show immediately, and the network requests below only refresh data
        // in the background.
        if (isCacheNotEmpty) { //有缓存显示tab页
            showTabPage();
        }

        // Without a cache a loading view covers the wait. The login state decides which endpoint
        // family is used, and both paths lead to handleRequestDeviceInfo.
        if (NetUtils.isNetworkConnected()) {
            if (!isCacheNotEmpty) {
                showLoading();
            }

            if (HomeUtil.isLogin()) {
                getDeviceInfo();
            } else {
                getTouristDeviceInfo();
            }
        } else {
            // Offline with no cache, the tabs are shown anyway. Offline with a cache, they were
            // already shown above.
            if (!isCacheNotEmpty) {
                showTabPage();
            }
        }
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    private void setInitView() {
        // The header reflects the stored device name. deviceRenameEvent updates it later.
        tvDeviceName.setText(mDeviceDto.getDeviceName());

        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
        // The switch shows on when the stored brightness is above zero. It is passed as not
        // enabled.
        setSwitchButtonState(mDeviceDto.getLightBrightness() > 0, false);
        LogUtil.e("-setInitView-" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        // The help dialog opens only when the device and its gateway are both offline and the
        // utility does not treat the device as always online.
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine() && !MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
            showOfflineHelpDialog(false);
        }
    }

    /**
     * Hides the old tab and shows the new one in a single transaction. Example: going from
     * colorful (1) to timer (4) hides the colorful fragment, greys its icon, then shows the timer
     * fragment with the add-timer button. commitAllowingStateLoss lets the switch happen even
     * after the state has been saved.
     */
    public void chooseTabPage(int page) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        // The old page is handled first so that the shared footer and switch end up set by the new
        // page's case. Choosing the current page again hides it and then shows it, so it stays
        // visible.
        setTabPageStatus(mChoosePage, false);
        setTabPageStatus(page, true);
        mTransaction.commitAllowingStateLoss();
        mChoosePage = page;
    }

    /**
     * Lazily creates each fragment through getTabFragment. It then sets the tab icon's pressed
     * state, the footer buttons and the switch visibility for the given page.
     */
    private void setTabPageStatus(int page, boolean isChoose) {
        // The footer is reset to visible at the start of each call. This undoes a previous
        // setButtonState(false) before the new page's case applies its own layout.
        rlBtn.setVisibility(View.VISIBLE);
        switch (page) {
            case PAGE_COLORFUL:
                if (mColorfulFragment == null) {
                    mColorfulFragment = (StripeLightWicomColorfulFragment) getTabFragment(page);
                }
                // When no fragment is available, nothing is added to the transaction and the icon
                // keeps its previous look.
                if (mColorfulFragment == null) {
                    return;
                }
                ivManual.setImageResource(isChoose ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);
                if (isChoose) {
                    // A dynamic colour page shows the apply button; any other colourful sub-page
                    // shows neither apply nor add.
                    if (mColorfulFragment.isCheckDynamicPage()) {
                        setDynamicPageButUI();
                    } else {
                        setCommonPageButUI();
                    }
                    TransactionUtils.showFragment(mTransaction, mColorfulFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mColorfulFragment);
                }
                // Runs both when the tab is shown and when it is hidden. On a DIY sub-page the
                // footer and switch are hidden, and when leaving the tab the next page's call
                // restores the footer at its start.
                setButtonState(!mColorfulFragment.isCheckDiyPage());
                break;
            case PAGE_MINI_LIGHTBELT_SCENT:
                if (mMiniLightBeltScenesFragment == null) {
                    mMiniLightBeltScenesFragment = (StripeLightWicomScenesFragment) getTabFragment(page);
                }
                if (mMiniLightBeltScenesFragment == null) {
                    return;
                }
                ivScene.setImageResource(isChoose ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
                if (isChoose) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mMiniLightBeltScenesFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mMiniLightBeltScenesFragment);
                }
                // The scene tab keeps the on/off switch visible, while rhythm, timer and countdown
                // hide it.
                butSwitchLoading.setVisibility(View.VISIBLE);
                break;
            case PAGE_RHYTHM:
                if (mMusicFragment == null) {
                    mMusicFragment = (StripeLightWicomMusicRhythmFragment) getTabFragment(page);
                }
                ivRhythm.setImageResource(isChoose ? R.mipmap.icon_light_rhythm_press : R.mipmap.icon_light_rhythm);
                if (isChoose) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mMusicFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mMusicFragment);
                }
                butSwitchLoading.setVisibility(View.GONE);
                break;
            case PAGE_TIMER:
                if (mTimerFragment == null) {
                    mTimerFragment = (StripeLightWicomTimerFragment) getTabFragment(page);
                }
                if (mTimerFragment == null) {
                    return;
                }
                ivTiming.setImageResource(isChoose ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);
                if (isChoose) {
                    setTimerPageButUI();
                    TransactionUtils.showFragment(mTransaction, mTimerFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mTimerFragment);
                }
                butSwitchLoading.setVisibility(View.GONE);
                break;
            case PAGE_COUNTDOWN:
                if (mCountdownFragment == null) {
                    mCountdownFragment = (StripeLightWicomCountdownFragment) getTabFragment(page);
                }
                if (mCountdownFragment == null) {
                    return;
                }
                ivCountdown.setImageResource(isChoose ? R.mipmap.icon_light_countdown_press : R.mipmap.icon_light_countdown);
                if (isChoose) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mCountdownFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mCountdownFragment);
                }
                butSwitchLoading.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows or hides the footer and the switch together. It is public so the colourful tab can
     * change it, for example on DIY pages.
     */
    public void setButtonState(boolean visible) {
        rlBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        butSwitchLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void startNewTask() {
        // The two flags make the splash screen the root of a new task and remove every activity in
        // the existing task.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick({R.id.back_page, R.id.iv_set, R.id.rl_colorful, R.id.but_switch_loading, R.id.rl_rhythm,
            R.id.rl_scene, R.id.rl_task, R.id.add_timing, R.id.but_apply, R.id.rl_countdown, R.id.ic_skinchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Flips the controller mode in the colourful fragment's white-light view, so it needs
            // mColorfulFragment to have been created already. The choice is saved per device code.
            case R.id.ic_skinchange:
                isLuminance_controller = !isLuminance_controller;
                mColorfulFragment.whiteLightFragment.switchingBrightnessController(isLuminance_controller);
                SPUtils.getInstance().put("skinchange_luminance_controller" + mDeviceDto.getDeviceCode(), isLuminance_controller);
                break;
            case R.id.back_page:
                onBackPressed();
                break;
            case R.id.iv_set:
                // The settings screen opens only when the device is controllable.
                if (!HomeUtil.isControllable(mDeviceDto, BaseStripeLightWicomActivity.this)) {
                    return;
                }
                // If rhythm is running, or the rhythm tab is merely open, the user must first
                // confirm stopping rhythm. Code 4 and the colourful page are passed on to
                // closeAllRhythm.
                if (mMusicFragment != null && mMusicFragment.isInRhythm) {
                    cancelRhythmPrompt(4, PAGE_COLORFUL);
                } else if (mMusicFragment != null && mChoosePage == PAGE_RHYTHM) {
                    cancelRhythmPrompt(4, PAGE_COLORFUL);
                } else {
                    switchSetActivity();
                }
                break;
            case R.id.rl_colorful:
                onColorfulTabClick();
                break;
            case R.id.but_switch_loading:
                // Taps are ignored while the switch shows its loading state, so a second command
                // is not sent before the first one settles.
                if (butSwitchLoading.isLoading()) {
                    return;
                }
                if (!HomeUtil.isControllable(mDeviceDto, BaseStripeLightWicomActivity.this)) {
                    return;
                }
                onSwitchClick();
                break;
            case R.id.rl_rhythm:
                // The rhythm tab is chosen directly, unlike the other tabs, which go through
                // subclass hooks that may read device state first.
                chooseTabPage(PAGE_RHYTHM);
                break;
            case R.id.rl_scene:
                onSceneTabClick();
                break;
            case R.id.rl_countdown:
                onTabClick(PAGE_COUNTDOWN);
                break;
            case R.id.rl_task:
                onTabClick(PAGE_TIMER);
                break;
            case R.id.add_timing:
                if (!HomeUtil.isControllable(mDeviceDto, BaseStripeLightWicomActivity.this)) {
                    return;
                }
                // Adding a timer does nothing until the timer fragment has been created by
                // visiting its tab.
                if (mTimerFragment != null) {
                    mTimerFragment.addTimer();
                }
                break;
            case R.id.but_apply:
                if (!HomeUtil.isControllable(mDeviceDto, BaseStripeLightWicomActivity.this)) {
                    return;
                }
                if (mColorfulFragment != null) {
                    mColorfulFragment.applyDynamic();
                }
                break;
        }
    }

    /**
     * Shows or hides the skin-change icon that toggles the brightness controller.
     */
    public void isStripLightWiComImg(boolean bb) {
        icSkinchange.setVisibility(bb ? View.VISIBLE : View.GONE);
    }

    /**
     * The footer has three layouts: common pages hide both actions, the timer page shows add, and
     * dynamic colour pages show apply.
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


    /**
     * Opens settings with request code 1 only for a controllable device owned by the main user;
     * other users get a toast. The bundle carries the group list (null for a single device), an
     * upgradable flag taken from the visibility of the update hint, and the firmware info when it
     * is known.
     */
    public void switchSetActivity() {
        Bundle bundle = new Bundle();
        if (!HomeUtil.isControllable(mDeviceDto, BaseStripeLightWicomActivity.this)) {
            return;
        }
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
            showToast(getString(R.string.common_frame_103));
            return;
        }
        bundle.putSerializable("group_device_list_info", mGroupDevices);
        bundle.putBoolean("upgradable", hintUpdateImg.getVisibility() == View.VISIBLE);
        if (mDeviceFirmwareInfo != null) {
            bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
        }
        startForResult(bundle, 1, StripeLightWicomSetActivity.class);
    }

    private void getGroupDevices() {
        // A single device keeps all group fields null, and the lookups below then fall back to
        // mDeviceDto.
        if (!mDeviceDto.isGroup()) {
            return;
        }
        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        if (mGroupDevices != null) {
            mGroupMeshAddrMap = new HashMap<>();
            mGroupMacDeviceMap = new HashMap<>();
            mGroupDeviceCodeMap = new HashMap<>();
            // Example: a member with mesh address "12" and MAC "ab12" is stored under code, under
            // Integer 12 and under "AB12". A duplicate key keeps the later device.
            for (DevicelistInfo.DeviceInfo info : mGroupDevices) {
                mGroupDeviceCodeMap.put(info.getDeviceCode(), info);

                // Empty addresses are skipped. A non-numeric one would make parseInt throw
                // NumberFormatException and abort init.
                if (!StringUtil.isEmpty(info.getMeshAddress())) {
                    mGroupMeshAddrMap.put(Integer.parseInt(info.getMeshAddress()), info);
                }
                if (!StringUtil.isEmpty(info.getDeviceMac())) {
                    mGroupMacDeviceMap.put(info.getDeviceMac().toUpperCase(), info);
                }
            }
        }
    }

    /**
     * 获取组内的1个设备或当前设备
     */
    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
        // Iterates a HashMap, so which member is returned is not defined by list order. It falls
        // back to mDeviceDto when the device is not a group, when the map is missing, or when
        // every value is null.
        if (mDeviceDto.isGroup() && mGroupDeviceCodeMap != null) {
            for (String key : this.mGroupDeviceCodeMap.keySet()) {
                DevicelistInfo.DeviceInfo deviceInfo = mGroupDeviceCodeMap.get(key);
                if (deviceInfo != null) {
                    return deviceInfo;
                }
            }
        }
        return mDeviceDto;
    }

    /**
     * 判断指定的设备是否属于当前的组或设备
     *
     * @param getDeviceCode
     * @return
     */
    public boolean isCurrentDeviceReply(String getDeviceCode) {
        // A group accepts any code found among its members. A single device needs both codes
        // non-empty and equal, so a null or empty reply code returns false.
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceCodeMap == null) {
                return false;
            }

            return mGroupDeviceCodeMap.containsKey(getDeviceCode);
        } else {
            return !TextUtils.isEmpty(getDeviceCode)
                    && !TextUtils.isEmpty(mDeviceDto.getDeviceCode())
                    && getDeviceCode.equals(mDeviceDto.getDeviceCode());
        }
    }

    /**
     * For a group, returns the first member in list order that is online itself or through its
     * gateway, or null when none is online. A single device is returned whatever its online state.
     */
    public DevicelistInfo.DeviceInfo getQueryDevice() {
        if (mDeviceDto == null) {
            return null;
        }
        DevicelistInfo.DeviceInfo deviceInfo = null;
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null) {
                return null;
            }
            for (DevicelistInfo.DeviceInfo device : mGroupDevices) {
                if (device.isDeviceOnLine() || device.isGatewayOnLine()) {
                    deviceInfo = device;
                    break;
                }
            }
        } else {
            deviceInfo = mDeviceDto;
        }
        return deviceInfo;
    }

    /**
     * Example: a query device with mesh address "35" yields 35. With no online group member or an
     * empty address, the result is 0.
     */
    public int getReadMeshAddress() {
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + deviceInfo);
        if (deviceInfo != null && !StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
            return Integer.parseInt(deviceInfo.getMeshAddress());
        }
        return 0;
    }

    /**
     * Returns the MAC exactly as stored, not upper-cased, or null when there is no query device or
     * no MAC.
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
     * Offline, it only dismisses the loading view. The tabs are not shown here, so callers rely on
     * earlier logic for that. isReload separates a first load from a later refresh.
     */
    public void getDeviceFunctional(boolean isReload) {
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        // The request is keyed by getSingleDeviceByDeviceInfo, while database rows are keyed by
        // getDeviceCodeByDeviceInfo.
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mRequestApi.getDeviceFunctionalListv2(deviceCode, firmwareVersion).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo deviceFunctionalInfo) {
                handleRequestFunctionalList(deviceFunctionalInfo, isReload);
            }

            @Override
            public void fail(int code) {
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                // On failure the tabs are shown only for a first load with no cache; a reload
                // leaves the current page as it is.
                if (!isCacheNotEmpty && !isReload) {
                    showTabPage();
                }
            }
        });
    }

    /**
     * Tourist variant: it sends no firmware version and otherwise handles success and failure the
     * same way as getDeviceFunctional.
     */
    public void getToristDeviceFunctional(boolean isReload) {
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
            public void fail(int code) {
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }

                if (!isCacheNotEmpty && !isReload) {
                    showTabPage();
                }
            }
        });
    }

    /**
     * An empty or missing list is treated like a failure. Otherwise parsing and database writes
     * run on an IO thread, and then the UI update runs on the main thread one second later.
     */
    public void handleRequestFunctionalList(DeviceFunctionalInfo response, boolean isReload) {
        if (mColorfulFragment != null) {
            mColorfulFragment.dismissLoading();
        }
        List<DeviceFunctionalInfo.FunctionalInfo> functionalList = response.getFunctionalList();
        if (functionalList == null || functionalList.isEmpty()) {
            dismissLoading();
            if (!isCacheNotEmpty && !isReload) {
                showTabPage();
            }
        } else {
            // just("") only carries the work. Because observeOn(io) comes before map,
            // resolveFunctionalInfo runs off the main thread.
            Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
                @Override
                public String call(String s) {
                    resolveFunctionalInfo(functionalList, isReload);
                    return "";
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    // The one-second delay runs after the database is updated. isDestroyed stops
                    // UI work if the activity closed in the meantime.
                    mHandler.postDelayed(() -> {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissLoading();
                        updatePageUI(isReload);
                    }, 1 * 1000);
                }
            });
        }
    }

    /**
     * On a first load without a cache, the tabs are shown now. A reload re-initialises the
     * colourful page if it was never initialised and refreshes the scenes page, and the rhythm
     * tab's visibility is re-evaluated in every case.
     */
    private void updatePageUI(boolean isReload) {
        if (!isCacheNotEmpty && !isReload) {
            showTabPage();
        }
        if (isReload) {
            if (mColorfulFragment != null && !mColorfulFragment.isPageInited)
                mColorfulFragment.initFunctionPage();
            if (mMiniLightBeltScenesFragment != null)
                mMiniLightBeltScenesFragment.getDeviceInfo();
        }
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
    }


    /**
     * The functional list is requested only after device info succeeds. A failure here dismisses
     * loading and shows the tabs when there is no cache.
     */
    private void getDeviceInfo() {
        // The code is captured once, so the firmware version is stored under the same code that
        // was requested.
        final String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                if (deviceSingleInfo != null) {
                    handleRequestDeviceInfo(deviceSingleInfo, deviceCode);
                } else {
                    onDeviceInfoFailed();
                }
            }

            @Override
            public void fail(int code) {
                onDeviceInfoFailed();
            }
        });
    }

    private void getTouristDeviceInfo() {
        // Tourist counterpart of getDeviceInfo, with the same success and failure handling.
        final String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mRequestApi.getTouristDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                if (deviceSingleInfo != null) {
                    handleRequestDeviceInfo(deviceSingleInfo, deviceCode);
                } else {
                    onDeviceInfoFailed();
                }
            }

            @Override
            public void fail(int code) {
                onDeviceInfoFailed();
            }
        });
    }

    /**
     * When device info fails, the functional list is never requested, so this is the only place
     * the loading view ends on that path.
     */
    private void onDeviceInfoFailed() {
        dismissLoading();
        if (!isCacheNotEmpty) {
            showTabPage();
        }
    }

    public void handleRequestDeviceInfo(DeviceSingleInfo response, String deviceCode) {
        // Assumes the response carries a device object. The version is saved to the database and
        // into a static field on LightRhythmService, which the rhythm service can read.
        firmwareVersion = response.getDeviceInfo().getFirmwareVersion();
        DBHelper.getInstance().updateDeviceVersion(deviceCode, firmwareVersion);

        LightRhythmService.deviceVersion = firmwareVersion;

        // Always a first load (isReload false), so a failure here may trigger the first
        // showTabPage.
        if (HomeUtil.isLogin()) {
            getDeviceFunctional(false);
        } else {
            getToristDeviceFunctional(false);
        }
    }

    /**
     * The cached database row for this device. It is set in init and replaced at the end of
     * resolveFunctionalInfo, which runs on the IO thread.
     */
    public CommonLightInfo mCommonLightInfo;

    /**
     * Maps server functional codes to stored feature flags: 6 follow light, 11 controller mic, 15
     * mirage, 16 colorful, 10 phone mic, 20 music player and 21 DIY. Any other item marked as a
     * page goes into the page list. Every flag is written on each call, so a code missing from the
     * response resets its flag to false.
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> functionalList, boolean isReload) {
        boolean followView = false;
        boolean controllerMike = false;
        boolean phoneMike = false;
        boolean musicPlayer = false;
        boolean mirage = false;
        boolean colorful = false;
        boolean diy = false;
        List<DeviceFunctionalInfo.FunctionalInfo> pageList = new ArrayList<>();
        for (DeviceFunctionalInfo.FunctionalInfo info : functionalList) {

            if (info.getFunctionalCode().equals("6")) {
                followView = true;
            } else if (info.getFunctionalCode().equals("11")) {
                controllerMike = true;
            } else if (info.getFunctionalCode().equals("15")) {
                // Prefers the light-effect version list and falls back to the plain colour list
                // when it is empty. Both getters must return non-null lists because isEmpty is
                // called on them directly.
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> lightTypeList;
                lightTypeList = info.getLighteffectVersionTypeList();
                if (lightTypeList.isEmpty()) {
                    lightTypeList = info.getColorTypeList();
                }
                if (!ListUtil.isEmpty(lightTypeList)) {
                    String colors = gson.toJson(lightTypeList);
                    // Stored as a JSON array under the device's cache key. Codes 15 and 16 write
                    // the same colourful-list column, so whichever appears later in the response
                    // wins.
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colors);
                }
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicTypeList;
                // The basic effect lists follow the same preference and fallback as the colour
                // lists above.
                basicTypeList = info.getBasicLighteffectVersionTypeList();
                if (basicTypeList.isEmpty()) {
                    basicTypeList = info.getBasicColorTypeList();
                }
                if (!ListUtil.isEmpty(basicTypeList)) {
                    String basicColors = gson.toJson(basicTypeList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), basicColors);
                }
                List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList> diyList = info.getDiyList();
                if (!ListUtil.isEmpty(diyList)) {
                    String diy1 = gson.toJson(diyList);
                    // The DIY list is passed to the database helper as a list, not as JSON.
                    DBHelper.getInstance().updateDiyList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), diyList);
                }
                mirage = true;
            } else if (info.getFunctionalCode().equals("16")) {
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList;
                colorTypeList = info.getLighteffectVersionTypeList();
                if (colorTypeList.isEmpty()) {
                    colorTypeList = info.getColorTypeList();
                }
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String colorStr = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorStr);
                }
                List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList> diyList = info.getDiyList();
                if (!ListUtil.isEmpty(diyList)) {
                    String diy1 = gson.toJson(diyList);
                    DBHelper.getInstance().updateDiyList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), diyList);
                }

                colorful = true;
            } else if (info.getFunctionalCode().equals("10")) {
                phoneMike = true;
            } else if (info.getFunctionalCode().equals("20")) {
                musicPlayer = true;
            } else if (info.getFunctionalCode().equals("21")) {
                diy = true;
            } else if (info.getFunctionalIsPage() == 1) {
                pageList.add(info);
            }
        }
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), followView);
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), controllerMike);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), phoneMike);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), musicPlayer);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mirage);
        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorful);
        DBHelper.getInstance().updateDIY(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), diy);


        // Sorts ascending by sortNum, so a lower number appears earlier in the stored page order.
        Collections.sort(pageList, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        // Example: code "8" with sortNum 1 and code "3" with sortNum 2 produce "8,3," with a
        // trailing comma.
        StringBuilder pageListString = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo info : pageList) {
            pageListString.append(info.getFunctionalCode())
                    .append(",");
        }
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), pageListString.toString());
        // Re-read so that later callers of mCommonLightInfo see the flags and pages just written.
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));

    }


    public void setPageStyle(ColorfulPageStyle pageStyle) {
        mPageStyle = pageStyle;
    }

    /**
     * The parameter shadows the field. Colourful reads the dynamic colours, rhythm reads the RGB
     * colours, and any other page yields null. A null or empty value means nothing is cached
     * (null), while the delete marker means a deliberately cleared list (empty list).
     */
    public List<ColorInfo> getCacheRgbColorsList(int mChoosePage) {
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (info == null) {
            return null;
        }
        LogUtil.e("-getCacheRgbColorsList-" + info);
        String colorsList = null;
        switch (mChoosePage) {
            case PAGE_COLORFUL://渐变、动态
                colorsList = info.getDynamicColors();
                break;
            case PAGE_RHYTHM: //音乐律动
                colorsList = info.getRgbColors();
                break;
        }
        if (StringUtil.isEmpty(colorsList)) {
            return null;
        } else {
            if (colorsList.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) {
                return new ArrayList<>();
            }
            // Example: "16711680,255," splits into two entries because split drops trailing empty
            // strings. A non-numeric entry throws NumberFormatException.
            String[] colors = colorsList.split(",");
            if (colors == null) {
                return null;
            }
            List<String> list = Arrays.asList(colors);
            List<ColorInfo> colorInfos = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                colorInfos.add(new ColorInfo(Integer.valueOf(list.get(i)).intValue()));
            }
            return colorInfos;
        }
    }

    /**
     * Pairs the cached colour and temperature strings by index, with brightness fixed at 100. It
     * returns null when either string is empty or their counts differ, for example "1,2," against
     * "3000,".
     */
    public List<ColorInfo> getCacheCctColorsList() {
        // The lamp kind comes from the device's connect model and series category and is passed to
        // every ColorInfo built below.
        boolean isWaterLamp = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (info == null) {
            return null;
        }
        String colors = info.getCctColors();
        String temps = info.getCctValues();
        if (StringUtil.isEmpty(colors) || StringUtil.isEmpty(temps)) {
            return null;
        } else {
            String[] colorArray = colors.split(",");
            String[] tempArray = temps.split(",");
            if (colorArray == null || tempArray == null || colorArray.length != tempArray.length) {
                return null;
            }
            List<String> colorList = Arrays.asList(colorArray);
            List<String> tempList = Arrays.asList(tempArray);
            List<ColorInfo> colorInfos = new ArrayList<>();
            for (int i = 0; i < colorList.size(); i++) {
                colorInfos.add(new ColorInfo(Integer.valueOf(colorList.get(i)).intValue(), Integer.valueOf(tempList.get(i)).intValue(), 100, isWaterLamp));
            }
            return colorInfos;
        }

    }

    /**
     * Writes the colours as a comma-joined string with a trailing comma. Temperatures are
     * collected only in mode 2; other modes store an empty temperature string. A null list writes
     * nothing, while an empty list stores empty strings.
     */
    public void updateCacheColors(List<ColorInfo> colors, int mode) {
        if (colors == null) {
            return;
        }
        StringBuilder colorsValues = new StringBuilder();
        StringBuilder temps = new StringBuilder();
        for (ColorInfo color : colors) {
            colorsValues.append(color.colorValue).append(",");

            // 色温模式下同时缓存色温值
            if (mode == 2) {
                temps.append(color.tempValue).append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),
                colorsValues.toString(), temps.toString(), mode);
    }

    /**
     * Switches to the given tab, but when rhythm is running on the rhythm tab it first asks for
     * confirmation and passes code 2.
     */
    public void isInRhythm(int page) {
        if (mChoosePage == PAGE_RHYTHM && mMusicFragment != null && mMusicFragment.isInRhythm) {
            cancelRhythmPrompt(2, page);
        } else {
            chooseTabPage(page);
        }
    }

    /**
     * Cancels any previous prompt so that only one is open. Confirm hands both values to the music
     * fragment's closeAllRhythm, and cancel leaves the user where they are. Callers here pass 1
     * for back, 2 for a tab switch and 4 for settings.
     */
    public void cancelRhythmPrompt(int cancelOldPage, int newPage) {
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String title = getResources().getString(R.string.strip068);
        String cancel = getResources().getString(R.string.common_frame_222);
        String confirm = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, title, cancel, confirm,
                new CommonCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        if (mMusicFragment != null)
                            mMusicFragment.closeAllRhythm(cancelOldPage, newPage);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        mStopRhythmDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back during active rhythm goes through the same confirmation, with code 1 for both
        // values.
        if (mChoosePage == PAGE_RHYTHM && mMusicFragment != null && mMusicFragment.isInRhythm) {
            cancelRhythmPrompt(1, 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            if (mMiniLightBeltScenesFragment != null) {
                mMiniLightBeltScenesFragment.switchPage(2);
            }

            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAddScenesSuccess = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            if (operateScenesInfo != null) {
                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                if (mMiniLightBeltScenesFragment != null) {
                    // The switch shows on after a scene operation but is passed as not enabled.
                    setSwitchButtonState(true, false);
                    mMiniLightBeltScenesFragment.updateScenes(operateScenesInfo, isAddScenesSuccess);
                }
            }
        } else if (resultCode == 2) {
            setSwitchButtonState(true, false);
            data.getIntExtra("bundle_key_color_pickup", 0);
        } else if (resultCode == 4) {
            // 体验引导
            noviceGuidance();
        }
    }

    /**
     * 获取当前刷新设备名称
     *
     * @param deviceRenameEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceRenameEvent) {
        if (deviceRenameEvent != null) {
            String deviceName = deviceRenameEvent.getDeviceName();
            if (!TextUtils.isEmpty(deviceName)) {
                // Updates mDeviceDto so that this screen's later uses of the name see the change.
                // Empty names are ignored.
                mDeviceDto.setDeviceName(deviceName);
                tvDeviceName.setText(deviceName);
            }
        }
    }

    /**
     * Created lazily on the first offline report and reused afterwards; a dismiss request cancels
     * it without discarding it.
     */
    public CommonCenterDialog3 mOfflineHelpDialog;

    /**
     * Once the dialog exists this method returns at once unless asked to dismiss it, so it is
     * built and shown at most once per activity instance.
     */
    public synchronized void showOfflineHelpDialog(boolean needDismiss) {
        if (mOfflineHelpDialog != null && !needDismiss) {
            return;
        }
        // A destroyed activity cannot host a dialog, so requests that arrive after teardown are
        // dropped.
        if (isDestroyed()) {
            return;
        }
        // A dismiss request reopens the gate and cancels the dialog, so the next offline report
        // can show it again.
        if (needDismiss) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
            return;
        }
        if (mMusicFragment != null) {
            // The music fragment's onDestroy is invoked directly here, outside the fragment
            // lifecycle, before the dialog is built or shown.
            mMusicFragment.onDestroy();
        }
        if (mOfflineHelpDialog == null) {
            mOfflineHelpDialog = new CommonCenterDialog3(BaseStripeLightWicomActivity.this, new CommonCenterDialog3.OnClickListener() {
                @Override
                public void onConfirm() {
                    // Confirming closes every light control screen listed here through AppManager,
                    // returning the user to whatever screen lies beneath them.
                    AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
                    AppManager.getAppManager().finishActivity(WifiLightActivity.class);
                    AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
                    AppManager.getAppManager().finishActivity(StripeLightWicomActivity.class);
                }

                @Override
                public void onCancel() {
                    // After a cancel, the gate reopens only after 3000 ms, so offline reports
                    // within that window do not reopen the dialog.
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
                    // Only the first back press counts; key repeats are ignored. It cancels the
                    // dialog and closes the same screens as confirm, and returning false leaves
                    // the dialog's default key handling in place.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if (mOfflineHelpDialog.isShowing()) {
                            mOfflineHelpDialog.cancel();
                            AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
                            AppManager.getAppManager().finishActivity(WifiLightActivity.class);
                            AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
                            AppManager.getAppManager().finishActivity(StripeLightWicomActivity.class);
                        }
                    }
                    return false;
                }
            });
            if (mDeviceDto != null) {
                // Wi-Fi lamps get their own title and a prompt converted from HTML to plain text.
                // Other devices keep the dialog's default text.
                if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                    String stmtStr = getResources().getString(R.string.hub018);
                    String promptText = String.format(getString(R.string.hub019));
                    Spanned spPromptText = StringUtil.getFromHtmlString(promptText);
                    String promptTxt;
                    promptTxt = spPromptText.toString();
                    mOfflineHelpDialog.setPromptView(stmtStr, promptTxt);
                }

            }
        }
        // The dialog is shown only when it is not already showing and the gate is open. The gate
        // closes at once, so repeated offline reports do not stack dialogs.
        if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
            isCanShowOfflineHelpDialog = false;
            mOfflineHelpDialog.show();
        }
    }
}
