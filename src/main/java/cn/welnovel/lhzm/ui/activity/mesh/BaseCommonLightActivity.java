/*
 * Drives the control screen for one mesh or Wi-Fi light, or for a group of lights, with subclasses
 * supplying the layout, the fragment for each tab and the switch behaviour. `init` reads the
 * selected device from the application and, for a group, builds lookup maps of its members. If the
 * local database already holds page data, the tabs are shown from that cache at once. With a
 * network connection, `getDeviceInfo` then fetches the firmware version and chains into
 * `getDeviceFunctional`, whose feature list is written back to the database and drives tab
 * visibility. Tab changes run through one fragment transaction that hides the old page and shows
 * the new one, and leaving an active rhythm page first asks for confirmation through a dialog.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.main.SplashActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WiFiLightSetActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseColorfulFragment;
import cn.welnovel.lhzm.ui.fragment.base.BaseCountdownFragment;
import cn.welnovel.lhzm.ui.fragment.base.BaseRhythmFragment;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesFragment;
import cn.welnovel.lhzm.ui.fragment.base.BaseTimerFragment;
import cn.welnovel.lhzm.ui.fragment.commonlight.CommonRhythmFragment;
import cn.welnovel.lhzm.ui.fragment.minilightbelt.MiniLightBeltScenesFragment;
import cn.welnovel.lhzm.ui.fragment.music.MusicRhythmFragment;
import cn.welnovel.lhzm.ui.fragment.plantLight.PlantLightDimmingFragment;
import cn.welnovel.lhzm.ui.fragment.plantLight.PlantLightScenesFragment;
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
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract screen shared by the common-light activities; subclasses must implement the abstract
 * hooks, and `showTabPage` is the point where they first build the visible tab.
 */
public abstract class BaseCommonLightActivity extends BaseActivity {
    @BindView(R.id.add_timing)
    public ImageView addTiming;
    @BindView(R.id.but_apply)
    public TextView butApply;
    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;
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
    /**
     * Tab identifiers passed to `chooseTabPage` and `getTabFragment`. `setTabState` also compares
     * them as text ("1", "3") against cached page codes, and `onViewClicked` passes the literals 4
     * and 5, which equal `PAGE_TIMER` and `PAGE_COUNTDOWN`.
     */
    public   final int PAGE_COLORFUL = 1;
    public  final int PAGE_SCENE = 2;
    public final  int PAGE_RHYTHM = 3;
    public  final int PAGE_TIMER = 4;
    public final  int PAGE_COUNTDOWN = 5;
    public final  int PAGE_PLANT_DIMMING = 6;
    public final  int PAGE_PLANT_SCENT = 7;
    public final int PAGE_MINI_LIGHTBELT_SCENT = 9;
    /**
     * Tab fragments are created lazily by `setTabPageStatus` through `getTabFragment` and then
     * reused, so each stays null until its tab is first chosen.
     */
    public BaseScenesFragment mSceneFragment;
    public  BaseColorfulFragment mColorfulFragment;
    public  BaseRhythmFragment mRhythmFragment;
    public PlantLightDimmingFragment mDimmingFragment;
    public  BaseCountdownFragment mCountdownFragment;
    /**
     * Holds the rhythm page for pro lamps, used in place of `mRhythmFragment`. Its mere presence
     * counts as "rhythm active" in the back and settings checks.
     */
    public  BaseFragment mMusicFragment;
    /**
     * Transaction opened by `chooseTabPage` and filled by `setTabPageStatus`; it is only valid
     * during one `chooseTabPage` call.
     */
    public  FragmentTransaction mTransaction;
    public MiniLightBeltScenesFragment mMiniLightBeltScenesFragment;
    public PlantLightScenesFragment mPlantLightScenesFragment;
    public  boolean isReadIds;
    public  boolean isOnlyReadIds;
    public  boolean isOnlyReadTimer;
    public  boolean isCountdownPageRead;
    public  DevicelistInfo.DeviceInfo mDeviceDto;
    public  CommonCenterDialog3 mOfflineHelpDialog;
    public  CommonCenterDialog mStopRhythmDialog;
    /**
     * Currently shown tab; starts at 0, which matches no case, so the first `chooseTabPage` has
     * nothing to hide.
     */
    public  int mChoosePage;
    public  CommonLightInfo mCommonLightInfo;
    public BaseTimerFragment mTimerFragment;
    public  List<MeshLightTimerInfo> mTimers;
    public  int mTotalTimer;
    /**
     * The group fields are filled only when the device is a group and its member list is found;
     * for single devices they stay null.
     */
    public  ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;//分组的所有子设备
    public  HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap;//分组的所有子设备(key为mesh地址)
    public  boolean isMiniLightBelt;
    public  int mSettingMeshAddress;
    public  HashMap<String, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap;//分组的所有子设备(key为mac地址)
    public  HashMap<String, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap;//分组的所有子设备(key为deviceCode)
    /**
     * Main-thread handler. `setButStatus` clears every pending callback on it, including the
     * delayed re-enable posted when the offline dialog is cancelled.
     */
    public Handler mHandler = new Handler();
    public  MeshLightDeviceInfo mDeviceFirmwareInfo;//设备固件信息
    public  FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;//设备固件信息(wifi灯)
    public  OnlineStatusEvent mNotifyEvent;
    public  ColorfulPageStyle mPageStyle;
    public  byte[] firmwareInfo;
    public  DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public  RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * Last on/off state applied through `setButStatus`.
     */
    private  boolean isOpenLight;  // 开灯状态
    /**
     * Firmware version from `getDeviceInfo`, sent along with the feature-list request; null until
     * that first call succeeds.
     */
    private String firmwareVersion;//固件版本
    /**
     * True when the database already had page data at start-up. Network callbacks then skip
     * `showTabPage` so the cached tabs are not rebuilt.
     */
    private boolean isCacheNotEmpty;
    /**
     * Gate for showing the offline dialog. It is cleared when the dialog is shown and set again
     * either 3 seconds after a cancel or by `showOfflineHelpDialog(true)`.
     */
    private boolean isCanShowOfflineHelpDialog = true;
    private Gson gson = new Gson();

    /**
     * Layout resource of the subclass, returned through `getViewId`.
     */
    protected abstract int getLayout();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void onGetBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //页面被重建时从启动页重新开始
        if (savedInstanceState != null) {
            // The restart via the splash screen is only launched here; the rest of `init` still
            // runs on this instance.
            startNewTask();
        }
        setStatusBar();
        // Without a selected device nothing else is set up: the views keep their layout defaults
        // and no request is made.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        LogUtil.e("-mDeviceDtoinit-" + mDeviceDto.getConnectModel() + "--" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        // Group maps must exist before any member lookup, such as `getQueryDevice` or
        // `isCurrentDeviceReply`, is used.
        getGroupDevices();
        setInitView();

        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo);
        // With cached page codes, the tab visibility and the first page are shown immediately,
        // before any network reply.
        if (isCacheNotEmpty) {
            setTabState();
            showTabPage();
        }
        // The network refresh runs whether or not a cache exists; the loading indicator only
        // appears when there is nothing cached to show.
        if (NetUtils.isNetworkConnected()) {
            if (!isCacheNotEmpty) {
                showLoading();
            }
            getDeviceInfo();
        } else if (!isCacheNotEmpty) {
            showTabPage();
        }
    }

    private void setInitView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        // Any brightness above zero counts as switched on; for example, brightness 0 shows the off
        // state and 35 shows on.
        setButStatus(mDeviceDto.getLightBrightness() > 0);
        LogUtil.e("-setInitView-" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        // The offline dialog appears only when neither the device nor its gateway is online and
        // the device type is not treated as always online.
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine() && !MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
            showOfflineHelpDialog(false);
        }
    }

    /**
     * 展示分頁
     */
    public abstract void showTabPage();



    /**
     * Hides the page in `mChoosePage` and shows `tabPage` in a single transaction.
     * `commitAllowingStateLoss` lets this run even after state has been saved. `mChoosePage` is
     * updated even if the new page's fragment could not be created.
     */
    public void chooseTabPage(int tabPage) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        setTabPageStatus(mChoosePage, false);
        setTabPageStatus(tabPage, true);
        mTransaction.commitAllowingStateLoss();
        mChoosePage = tabPage;
    }

    /**
     * 设置tab页面状态
     */
    private void setTabPageStatus(int tabPage, boolean isFoot) {
        // Each case lazily creates and caches its fragment, sets the bottom icon to pressed or
        // normal, and shows or hides the fragment. If `getTabFragment` returns null, the case
        // returns early and leaves icons and buttons untouched.
        switch (tabPage) {
            case PAGE_COLORFUL://炫彩
                if (mColorfulFragment == null) {
                    mColorfulFragment = (BaseColorfulFragment) getTabFragment(tabPage);
                }
                if (mColorfulFragment == null) {
                    return;
                }
                ivManual.setImageResource(isFoot ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);
                if (isFoot) {
                    // On the colourful page, the apply button is shown only while the fragment
                    // reports its dynamic sub-page as selected.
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
            case PAGE_SCENE://场景
                if (mSceneFragment == null) {
                    mSceneFragment = (BaseScenesFragment) getTabFragment(tabPage);
                }
                if (mSceneFragment == null) {
                    return;
                }
                setScenePressIconStyle(ivScene, isFoot);
                if (isFoot) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mSceneFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mSceneFragment);
                }
                break;
            case PAGE_RHYTHM://音乐律动
                // Pro lamps use the generic `mMusicFragment` and hide the on/off switch. Other
                // lamps use the typed rhythm fragment with the normal button set.
                boolean isProLamp = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
                if (isProLamp) {//pro灯
                    if (mMusicFragment == null) {
                        mMusicFragment = getTabFragment(tabPage);
                    }
                    ivRhythm.setImageResource(isFoot ? R.mipmap.icon_light_rhythm_press : R.mipmap.icon_light_rhythm);
                    if (isFoot) {
                        setCommonPageButUI();
                        butSwitchLoading.setVisibility(View.GONE);
                        TransactionUtils.showFragment(mTransaction, mMusicFragment, R.id.fl_container);
                    } else {
                        TransactionUtils.hideFragment(mTransaction, mMusicFragment);
                    }
                } else {
                    if (mRhythmFragment == null) {
                        mRhythmFragment = (BaseRhythmFragment) getTabFragment(tabPage);
                    }
                    if (mRhythmFragment == null) {
                        return;
                    }
                    ivRhythm.setImageResource(isFoot ? R.mipmap.icon_light_rhythm_press : R.mipmap.icon_light_rhythm);
                    if (isFoot) {
                        setCommonPageButUI();
                        TransactionUtils.showFragment(mTransaction, mRhythmFragment, R.id.fl_container);
                    } else {
                        TransactionUtils.hideFragment(mTransaction, mRhythmFragment);
                    }
                }
                break;
            case PAGE_TIMER://定时
                if (mTimerFragment == null) {
                    mTimerFragment = (BaseTimerFragment) getTabFragment(tabPage);
                }
                if (mTimerFragment == null) {
                    return;
                }
                ivTiming.setImageResource(isFoot ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);
                if (isFoot) {
                    setTimerPageButUI();
                    TransactionUtils.showFragment(mTransaction, mTimerFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mTimerFragment);
                }
                break;
            case PAGE_COUNTDOWN://倒计时
                if (mCountdownFragment == null) {
                    mCountdownFragment = (BaseCountdownFragment) getTabFragment(tabPage);
                }
                if (mCountdownFragment == null) {
                    return;
                }
                ivCountdown.setImageResource(isFoot ? R.mipmap.icon_light_countdown_press : R.mipmap.icon_light_countdown);
                if (isFoot) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mCountdownFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mCountdownFragment);
                }
                break;
            case PAGE_PLANT_DIMMING:
                if (mDimmingFragment == null) {
                    mDimmingFragment = (PlantLightDimmingFragment) getTabFragment(tabPage);
                }
                if (mDimmingFragment == null) {
                    return;
                }
                // The plant dimming page reuses the manual/colourful tab icon, so it and
                // `PAGE_COLORFUL` share one bottom slot.
                ivManual.setImageResource(isFoot ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);
                if (isFoot) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mDimmingFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mDimmingFragment);
                }
                break;
            case PAGE_PLANT_SCENT:
                if (mPlantLightScenesFragment == null) {
                    mPlantLightScenesFragment = (PlantLightScenesFragment) getTabFragment(tabPage);
                }
                if (mPlantLightScenesFragment == null) {
                    return;
                }
                // All three scene-page variants share `ivScene`, whose pressed look is decided by
                // the subclass.
                setScenePressIconStyle(ivScene, isFoot);
                if (isFoot) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mPlantLightScenesFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mPlantLightScenesFragment);
                }
                break;
            case PAGE_MINI_LIGHTBELT_SCENT:
                if (mMiniLightBeltScenesFragment == null) {
                    mMiniLightBeltScenesFragment = (MiniLightBeltScenesFragment) getTabFragment(tabPage);
                }
                if (mMiniLightBeltScenesFragment == null) {
                    return;
                }
                setScenePressIconStyle(ivScene, isFoot);
                if (isFoot) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mMiniLightBeltScenesFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mMiniLightBeltScenesFragment);
                }
                break;
        }
    }

    /**
     * Returns the fragment for a tab id, or null when that subclass has no such page.
     */
    public abstract BaseFragment getTabFragment(int tabPage);


    /**
     * 获取分组的所有子设备
     */
    private void getGroupDevices() {
        // Builds three lookups over the same members: by device code, by mesh address parsed to an
        // Integer, and by upper-cased MAC. Callers must look up with matching key types. Members
        // without a mesh address or MAC are left out of those maps, and for duplicate keys the
        // later member wins.
        if (!mDeviceDto.isGroup()) {
            return;
        }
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
                // Keys are Integer, so a member with address "12" is found with `get(12)`, not
                // `get("12")`; a non-numeric address throws `NumberFormatException`.
                mGroupMeshAddrMap.put(Integer.parseInt(deviceInfo.getMeshAddress()), deviceInfo);
            }
            if (!StringUtil.isEmpty(deviceInfo.getDeviceMac())) {
                mGroupMacDeviceMap.put(deviceInfo.getDeviceMac().toUpperCase(), deviceInfo);
            }
        }
    }


    /**
     * 获取用于表示分组或设备的属性设置的设备码
     * 这里随机从分组中获取一个表示分组的数据
     */
    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
        // For a group, returns the first non-null member in `HashMap` iteration order, so which
        // member is picked does not follow the list order. It falls back to the group entry itself
        // when no member is found.
        if (mDeviceDto.isGroup()) {
            Set<String> strings = mGroupDeviceCodeMap.keySet();
            for (String key : strings) {
                DevicelistInfo.DeviceInfo deviceInfo = mGroupDeviceCodeMap.get(key);
                if (deviceInfo != null) {
                    return deviceInfo;
                }
            }
        }
        return mDeviceDto;
    }

    /**
     * 获取读取的设备或分组代表的mesh地址
     * isGroup=true 获取分组中一个在线的设备
     * isGroup=false 直接返回该设备
     */
    public int getReadMeshAddress() {
        // Uses the first online member for a group, or the device itself. Example: mesh address
        // "12" yields 12. Zero is returned when there is no such device or it has no address.
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + deviceInfo);
        if (deviceInfo != null && !StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
            return Integer.parseInt(deviceInfo.getMeshAddress());
        }
        return 0;
    }

    /**
     * 获取读取的设备或分组代表的Wicom地址
     * isGroup=true 获取分组中一个在线的设备
     * isGroup=false 直接返回该设备
     */
    public String getReadWiComAddress() {
        // Same selection as `getReadMeshAddress`, but returns the MAC as stored (not upper-cased),
        // or null.
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + deviceInfo);
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceMac())) {
            return deviceInfo.getDeviceMac();
        }
        return null;
    }

    public DevicelistInfo.DeviceInfo getQueryDevice() {
        if (mDeviceDto == null) {
            return null;
        }
        // Members are scanned in list order, and a member counts as reachable if either it or its
        // gateway is online. The result is null when none is, or when the member list was never
        // loaded.
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null) {
                return null;
            }
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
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
     * Subclass hook for reading timers from the device; the flags are passed through unchanged.
     */
    public abstract void readTimer(boolean isReadTimer, int type, boolean isFirst);

    public abstract void onSwitchLight();

    public abstract void onSwitchClick();

    /**
     * 设置开关按钮状态
     */
    protected abstract void setSwitchButtonState(boolean isOpen);

    protected abstract void setScenePressIconStyle(ImageView view, boolean isPress);

    protected abstract void setStatusBar();


    /**
     * 设置开关按钮状态(wiCom分组不处理)
     */
    public void setButStatus(boolean isOpen) {
        // Wicom groups are skipped entirely: neither the stored state nor the button changes.
        // Every other device or group updates both and drops pending handler callbacks.
        if (!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())
                || !mDeviceDto.isGroup()) {
            isOpenLight = isOpen;
            mHandler.removeCallbacksAndMessages(null);
            setSwitchButtonState(isOpen);
        }
    }

    /**
     * 展示不可以连接到该灯光的弹窗
     */
    public synchronized void showOfflineHelpDialog(boolean isCanShow) {
        // While the dialog is already on screen, a further show request returns here.
        if (!isCanShow && mOfflineHelpDialog != null && mOfflineHelpDialog.isShowing()) {
            return;
        }
        if (this.isDestroyed()) {
            return;
        }
        // `isCanShow` true acts as a reset: it reopens the gate and dismisses any shown dialog.
        // False is a request to show the dialog.
        if (isCanShow) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            // Before the dialog is shown, any running rhythm is stopped and the music fragment's
            // `onDestroy` is called directly.
            if (mRhythmFragment != null) {
                mRhythmFragment.rhythmStop();
            }
            if (mMusicFragment != null) {
                mMusicFragment.onDestroy();
            }
            if (mOfflineHelpDialog == null) {
                // The dialog is built once and reused. Confirm closes every open instance of the
                // three light activity types, leaving the light screens.
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
                        AppManager.getAppManager().finishActivity(WifiLightActivity.class);
                        AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling keeps the screen open and blocks another automatic show for 3
                        // seconds. `setButStatus` clearing the handler also removes this delayed
                        // step.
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
                        // Back (first press only, no auto-repeat) acts like confirm while the
                        // dialog is showing. Returning false leaves the key event unconsumed.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
                                AppManager.getAppManager().finishActivity(WifiLightActivity.class);
                                AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
                            }
                        }
                        return false;
                    }
                });
                // Wi-Fi lamps get their own title and text; other types keep the dialog's built-in
                // prompt.
                if (mDeviceDto != null && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                    String title = getResources().getString(R.string.hub018);
                    String content = StringUtil.getFromHtmlString(String.format(getString(R.string.hub019))).toString();
                    mOfflineHelpDialog.setPromptView(title, content);
                }
            }
            // Shows at most once per gate opening; the flag is cleared before `show` so repeated
            // offline reports do not stack dialogs.
            if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
                isCanShowOfflineHelpDialog = false;
                mOfflineHelpDialog.show();
            }
        }
    }

    public void startNewTask() {
        Intent intent = new Intent(this, SplashActivity.class);
        // `CLEAR_TASK` with `NEW_TASK` removes every activity in the current task, so the splash
        // screen becomes the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick({R.id.rl_colorful, R.id.rl_countdown, R.id.back_page, R.id.rl_task, R.id.iv_set,
            R.id.rl_rhythm, R.id.rl_scene, R.id.add_timing, R.id.but_apply, R.id.but_switch_loading
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_colorful:
                onColorfulTabClick();
                break;
            case R.id.rl_scene:
                onSceneTabClick();
                break;
            case R.id.rl_task:
                // The literals 4 and 5 are the timer and countdown tab ids.
                onTabClick(4);
                break;
            case R.id.rl_countdown:
                onTabClick(5);
                break;
            case R.id.back_page:
                onBackPressed();
                break;
            case R.id.iv_set:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                // Opening settings while a rhythm runs, or while the pro-lamp music page is
                // selected, first asks to stop it (reason 4). After confirmation, the rhythm
                // fragment handles what follows, with `PAGE_COLORFUL` as the target tab.
                if ((mRhythmFragment != null && mRhythmFragment.getRhythmState())
                        || (mMusicFragment != null && mChoosePage == PAGE_RHYTHM)) {
                    cancelRhythmPrompt(4, PAGE_COLORFUL);
                } else {
                    switchSetActivity();
                }
                break;
            case R.id.rl_rhythm:
                // The rhythm tab switches directly; only leaving that tab goes through
                // `isInRhythm` and the confirmation dialog.
                chooseTabPage(PAGE_RHYTHM);
                break;
            case R.id.add_timing:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (mTimerFragment != null) {
                    mTimerFragment.addTimer();
                }
                break;
            case R.id.but_apply://应用
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (mColorfulFragment != null) {
                    mColorfulFragment.applyDynamic();
                }
                break;
            case R.id.but_switch_loading:
                // Taps are ignored while the switch shows its loading state, so a second command
                // is not sent before the first completes.
                if (butSwitchLoading.isLoading()) {
                    return;
                }
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                onSwitchClick();
                break;
        }
    }


    /**
     * tab点击事件
     */
    public abstract void onTabClick(int tabPage);

    public abstract void onColorfulTabClick();

    public abstract void onSceneTabClick();

    /**
     * 设置普通页面按钮样式
     */
    public void setCommonPageButUI() {
        // Three button layouts exist: common (switch only), timer (switch and add-timer) and
        // dynamic (switch and apply).
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
        addTiming.setVisibility(View.GONE);
    }

    /**
     * 设置定时页面板样式
     */
    public void setTimerPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
    }

    /**
     * 设置动态页面按钮样式
     */
    public void setDynamicPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.GONE);
    }

    public void switchSetActivity() {
        Bundle bundle = new Bundle();
        if (!HomeUtil.isControllable(mDeviceDto, this)) {
            return;
        }
        // Devices not owned by the main user cannot open settings; a toast is shown instead.
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
            showToast(getString(R.string.common_frame_103));
            return;
        }
        if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {//wifi灯 单个设备 值传递固件信息
            // Wi-Fi lamps receive only the firmware info from `mVersionInfoBean`, which may still
            // be null. Mesh lights get the member list (null for single devices), the update-hint
            // state and any firmware info, and are started for a result with request code 1.
            bundle.putSerializable("versionInfoBean", mVersionInfoBean);
            startActivity(bundle, WiFiLightSetActivity.class);
        } else {
            bundle.putSerializable("group_device_list_info", mGroupDevices);
            // The upgrade flag mirrors whether the update hint image is currently visible.
            bundle.putBoolean("upgradable", hintUpdateImg.getVisibility() == View.VISIBLE);//控制升级提醒
            if (mDeviceFirmwareInfo != null) {
                bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
            }
            startForResult(bundle, 1, MeshLightSetActivity.class);
        }
    }


    /**
     * 获取设备功能列表
     */
    public void getDeviceFunctional(boolean isReadTimerData) {
        // Requests the feature list for the current firmware version. `isReadTimerData` false is
        // the start-up path, which may build the tabs. True is a refresh, which never calls
        // `showTabPage` but updates the open colourful and mini light belt pages.
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        LKLog.showSevenColorful("deviceCode is " + deviceCode);
        mRequestApi.getDeviceFunctionalList(deviceCode, firmwareVersion).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo result) {
                // Both the activity's and the colourful fragment's loading indicators are closed
                // on every reply, whether it succeeds, comes back empty or fails.
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                List<DeviceFunctionalInfo.FunctionalInfo> functionalInfos = result.getFunctionalList();
                if (functionalInfos == null || functionalInfos.isEmpty()) {
                    // An empty list or a failure on the start-up path without a cache still builds
                    // the tabs, so the screen is never left blank.
                    if (!isCacheNotEmpty && !isReadTimerData) {
                        showTabPage();
                    }
                    return;
                }
                resolveFunctionalInfo(functionalInfos, isReadTimerData);
            }

            @Override
            public void fail(int error) {
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                if (!isCacheNotEmpty && !isReadTimerData) {
                    showTabPage();
                }
            }
        });
    }

    /**
     * 获取设备信息
     */
    private void getDeviceInfo() {
        // The firmware version is needed as a parameter of the feature request, so that request is
        // only chained after this reply.
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo result) {
                if (result != null) {
                    // The version is stored in the database and in
                    // `LightRhythmService.deviceVersion`, so the rhythm service sees the same
                    // firmware version as this screen.
                    firmwareVersion = result.getDeviceInfo().getFirmwareVersion();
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
            public void fail(int error) {
                dismissLoading();
                if (!isCacheNotEmpty) {
                    showTabPage();
                }
            }
        });
    }

    /**
     * 解析功能
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> functionalInfos, boolean isReadTimerData) {
        // Sorts each returned feature into a flag or the page list; each matched code is handled
        // once and then skipped. Only entries not matched by a code and marked as pages
        // (`functionalIsPage == 1`) become tab pages.
        boolean isFollowLight = false;
        boolean isControllerMike = false;
        List<DeviceFunctionalInfo.FunctionalInfo> pageFunctionalList = new ArrayList<>();
        boolean isPhoneMike = false;
        boolean isMusicPlayer = false;
        boolean isMirage = false;
        boolean isColorful = false;
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : functionalInfos) {
            if (functionalInfo.getFunctionalCode().equals("6")) {//关联
                isFollowLight = true;
                continue;
            }
            if (functionalInfo.getFunctionalCode().equals("11")) {//控制器mic
                isControllerMike = true;
                continue;
            }
            if (functionalInfo.getFunctionalCode().equals("15")) {//幻彩
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    // Colour lists are written only when non-empty, so an empty reply keeps the
                    // previously cached lists. Codes 15 and 16 both write `updateColorfulList`,
                    // and whichever appears later in the list wins.
                    String cacheColorfulListJson = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), cacheColorfulListJson);
                }
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> cacheColorfulList = functionalInfo.getBasicColorTypeList();
                if (!ListUtil.isEmpty(cacheColorfulList)) {
                    String json = gson.toJson(cacheColorfulList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
                }

                isMirage = true;
                continue;
            }
            if (functionalInfo.getFunctionalCode().equals("16")) {//炫彩
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String cacheColorfulListJson = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), cacheColorfulListJson);
                }
                isColorful = true;
                continue;
            }
            if (functionalInfo.getFunctionalCode().equals("10")) {//手机mic
                isPhoneMike = true;
                continue;
            }
            if (functionalInfo.getFunctionalCode().equals("20")) {//音乐播放器
                isMusicPlayer = true;
                continue;
            }
            if (functionalInfo.getFunctionalIsPage() == 1) {//页面
                pageFunctionalList.add(functionalInfo);
                continue;
            }

        }
        //关联标识
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isFollowLight);
        //控制器Mic
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isControllerMike);
        //手机Mic
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isPhoneMike);
        //音乐播放器
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMusicPlayer);
        //幻彩
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMirage);
        //炫彩
        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isColorful);

        //颜色页面
        Collections.sort(pageFunctionalList, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                // Ascending by `sortNum`. For example, code "1" with sort 2 and code "3" with sort
                // 1 store "3,1,".
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        StringBuilder pagesBuilder = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : pageFunctionalList) {
            pagesBuilder.append(functionalInfo.getFunctionalCode()).append(",");
        }
        // Codes are joined with a trailing comma, which `split(",")` in `setTabState` drops. No
        // page entries store an empty string.
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), pagesBuilder.toString());
        // On the start-up path without a cache, the tabs are built only now, after the page codes
        // above are saved, because `setTabState` reads them back.
        if (!isCacheNotEmpty && !isReadTimerData) {
            setTabState();
            showTabPage();
        }
        if (isReadTimerData) {
            if (mColorfulFragment != null) {//更新功能页面
                mColorfulFragment.initFunctionPage();
            }
            if (mMiniLightBeltScenesFragment != null) {//小灯带场景
                mMiniLightBeltScenesFragment.getDeviceInfo();
            }
        }
    }





    /**
     * 当前这个分组或设备是否在返回返回的数据中
     */
    public boolean isCurrentDeviceReply(String deviceCode) {
        // For a group, true if the code belongs to any member; for a single device, only an exact,
        // non-empty match with its own code counts.
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceCodeMap == null) {
                return false;
            }
            return mGroupDeviceCodeMap.containsKey(deviceCode);
        } else {
            if (TextUtils.isEmpty(deviceCode)) {
                return false;
            }
            if (TextUtils.isEmpty(mDeviceDto.getDeviceCode())) {
                return false;
            }
            if (!deviceCode.equals(mDeviceDto.getDeviceCode())) {
                return false;
            }
            return true;
        }
    }

    /**
     * 设置页面样式
     */
    public void setPageStyle(ColorfulPageStyle pageStyle) {
        // Stored only; subclasses or fragments read it.
        mPageStyle = pageStyle;
    }

    /**
     * 获取缓存的Rgb颜色数据
     */
    public List<ColorInfo> getCacheRgbColorsList(int type) {
        // Type 1 reads the dynamic colours and type 3 the RGB colours; any other type ends with
        // null. Null means "nothing cached", while an empty list means colours were deliberately
        // removed (the `MeshConfig.DELETE_DYNAMIC_COLOR_NULL` marker).
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        LogUtil.e("-getCacheRgbColorsList-" + commonLightInfo);
        String colors = null;
        switch (type) {
            case 1://动态模式
                colors = commonLightInfo.getDynamicColors();
                break;
            case 3:
                colors = commonLightInfo.getRgbColors();
                break;
        }
        if (StringUtil.isEmpty(colors)) {
            return null;
        }
        if (colors.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) {
            return new ArrayList<>();
        } else {
            // For example, "16711680,255," splits to two entries (the trailing empty piece is
            // dropped), giving two `ColorInfo` values. A non-numeric piece throws
            // `NumberFormatException`.
            String[] split = colors.split(",");
            if (split == null) {
                return null;
            }
            List<String> arrayList = Arrays.asList(split);
            List<ColorInfo> list = new ArrayList<>();
            for (int i = 0; i < arrayList.size(); i++) {
                list.add(new ColorInfo(Integer.valueOf(arrayList.get(i))));
            }
            return list;
        }

    }

    /**
     * 获取缓存Cct颜色数据
     */
    public List<ColorInfo> getCacheCctColorsList() {
        // Pairs cached colour and temperature strings by index into `ColorInfo` objects with
        // brightness fixed at 100.
        boolean isDwLamp = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        String cctColors = commonLightInfo.getCctColors();
        String cctValues = commonLightInfo.getCctValues();
        // Both strings must be present and the same length; any mismatch returns null rather than
        // a partial list.
        if (StringUtil.isEmpty(cctColors) || StringUtil.isEmpty(cctValues)) {
            return null;
        }
        String[] colors = cctColors.split(",");
        String[] values = cctValues.split(",");
        if (colors == null || values == null) {
            return null;
        }

        if (colors.length != values.length) {
            return null;
        }
        List<String> cctColors1 = Arrays.asList(colors);
        List<String> cctTempValues = Arrays.asList(values);
        List<ColorInfo> list = new ArrayList<>();
        for (int i = 0; i < cctColors1.size(); i++) {
            // For example, colours "16777215,16753920," and values "6500,2700," give two entries:
            // (16777215, 6500) and (16753920, 2700).
            ColorInfo colorInfo = new ColorInfo(Integer.valueOf(cctColors1.get(i)), Integer.valueOf(cctTempValues.get(i)), 100, isDwLamp);
            list.add(colorInfo);
        }
        return list;
    }

    /**
     * 更新缓存颜色数据
     */
    public void updateCacheColors(List<ColorInfo> colorInfos, int type) {
        // Writes the colours in the same comma-joined form the readers above split. A null list
        // writes nothing; an empty list writes empty strings.
        if (colorInfos == null) {
            return;
        }
        StringBuilder colorBuilder = new StringBuilder();
        StringBuilder valueBuilder = new StringBuilder();
        for (ColorInfo colorInfo : colorInfos) {
            colorBuilder.append(colorInfo.colorValue).append(",");
            // Temperature values are collected only for type 2; for other types an empty value
            // string is stored alongside the colours.
            if (type == 2) {
                valueBuilder.append(colorInfo.tempValue).append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorBuilder.toString(), valueBuilder.toString(), type);
    }

    /**
     * 是否在律动界面中
     */
    public void isInRhythm(int jumpWitchPage) {
        // Only applies when the rhythm tab is open and either its rhythm is running or the
        // pro-lamp music page exists. In that case a confirmation (reason 2) is shown; otherwise
        // the tab switches at once.
        if (mChoosePage == PAGE_RHYTHM && ((mRhythmFragment != null && mRhythmFragment.getRhythmState()) || mMusicFragment != null)) {
            cancelRhythmPrompt(2, jumpWitchPage);
        } else {
            chooseTabPage(jumpWitchPage);
        }
    }

    /**
     * 停止律动提示
     *
     * @param closeRhythm 1点击返回,2底部其他导航按钮操作,4进入设置操作
     */
    public void cancelRhythmPrompt(int closeRhythm, int choosePage) {
        // Any earlier prompt is dismissed first, so only one stop-rhythm dialog is on screen. A
        // new dialog is built on each call, capturing the current reason and target page.
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String title = getResources().getString(R.string.strip068);
        String content = getResources().getString(R.string.common_frame_222);
        String close = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, title, content, close, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirm hands both values to whichever rhythm page exists, and that fragment
                // performs the stop and follow-up. Cancel does nothing, leaving the user on the
                // rhythm page.
                if (mRhythmFragment != null) {
                    mRhythmFragment.closeAllRhythm(closeRhythm, choosePage);
                }
                if (mMusicFragment != null) {
                    // The music page may be either of two rhythm fragment types, so each is
                    // checked before casting.
                    if (mMusicFragment instanceof CommonRhythmFragment) {
                        ((CommonRhythmFragment) mMusicFragment).closeAllRhythm(closeRhythm, choosePage);
                    }
                    if (mMusicFragment instanceof MusicRhythmFragment) {
                        ((MusicRhythmFragment) mMusicFragment).closeAllRhythm(closeRhythm, choosePage);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mStopRhythmDialog.show();
    }

    /**
     * 返回动作
     */
    @Override
    public void onBackPressed() {
        // Back from an active rhythm page prompts (reason 1) instead of closing; everywhere else
        // it behaves as normal back.
        if (mChoosePage == PAGE_RHYTHM && ((mRhythmFragment != null && mRhythmFragment.getRhythmState()) || (mMusicFragment != null))) {
            cancelRhythmPrompt(1, PAGE_COLORFUL);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code. Result 1 carries a changed scene and
        // whether it was added, and both scene fragments are updated if they exist.
        if (resultCode == 1) {//场景操作回调
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAdd = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            if (operateScenesInfo != null) {
                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                if (mSceneFragment != null) {
                    mSceneFragment.updateScenes(operateScenesInfo, isAdd);
                }
                if (mMiniLightBeltScenesFragment!=null){
                    mMiniLightBeltScenesFragment.updateScenes(operateScenesInfo, isAdd);
                }
            }
        } else if (resultCode == 2) {
            data.getIntExtra("bundle_key_color_pickup", 0);
        } else if (resultCode == 4) {
            // Result 4 triggers the guide hook, which is empty here and meant for subclasses to
            // override.
            noviceGuidance();
        }
    }

    /**
     * 新手引导
     */
    protected void noviceGuidance() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.getDeviceName())) {
            return;
        }
        mDeviceDto.setDeviceName(event.getDeviceName());
        tvDeviceName.setText(event.getDeviceName());
    }

    /**
     * Uses the cache loaded in `init`, or reads it if `init` found none. If no page codes are
     * cached, the rhythm tab keeps its current visibility.
     */
    private void setTabState() {
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) {
            return;
        }
        String pageCodes = mCommonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(pageCodes)) {
            return;
        }
        List<String> pageCodeList = Arrays.asList(pageCodes.split(","));
        // The rhythm tab is shown only if page code "1" or "3" is present. For example, "1,5,"
        // gives ["1","5"], which contains "1", so the tab is shown; "5," hides it.
        boolean isInclude = pageCodeList.contains(String.valueOf(PAGE_COLORFUL)) || pageCodeList.contains(String.valueOf(PAGE_RHYTHM));
        LogUtil.e("--------setTabState-------" + isInclude + "---" + Arrays.toString(pageCodes.split(",")));
        rlRhythm.setVisibility(isInclude ? View.VISIBLE : View.GONE);
    }
}
