/*
 * Base screen for one mesh stripe light or a group of them. It takes the current device from the
 * application, builds lookup maps for group members, and swaps five tab fragments (colorful,
 * scene, rhythm, timer, countdown) inside one container. On start it shows the tabs at once when
 * the local database already holds page data. If the network is up, it then fetches the device
 * info, then the functional list, writes support flags and page codes to the database, and shows
 * the tabs if the cache was empty. Subclasses supply the layout, the fragments, the tab-click
 * handlers and the switch behaviour. This class tracks the selected tab in mChoosePage, asks
 * before leaving a running rhythm, and rate-limits an offline help dialog.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.activity;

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
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.StripeLightTelinkColorfulFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.StripeLightTelinkCountdownFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.StripeLightTelinkRhythmFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.StripeLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.StripeLightTelinkTimerFragment;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.main.SplashActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WiFiLightSetActivity;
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
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * setTabPageStatus casts the result of getTabFragment to a concrete fragment class for each PAGE_
 * constant, so a subclass must return a fragment of the matching type for each page, or null.
 */
public abstract class BaseStripeLightTelinkActivity extends BaseActivity {

    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.iv_manual)
    public ImageView ivManual;
    @BindView(R.id.rl_colorful)
    public RelativeLayout rlColorful;
    @BindView(R.id.iv_scene)
    public ImageView ivScene;
    @BindView(R.id.rl_scene)
    public RelativeLayout rlScene;
    @BindView(R.id.iv_rhythm)
    public ImageView ivRhythm;
    @BindView(R.id.rl_rhythm)
    public RelativeLayout rlRhythm;
    @BindView(R.id.iv_timing)
    public ImageView ivTiming;
    @BindView(R.id.rl_task)
    public RelativeLayout rlTask;
    @BindView(R.id.iv_countdown)
    public ImageView ivCountdown;
    @BindView(R.id.rl_countdown)
    public RelativeLayout rlCountdown;
    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;
    @BindView(R.id.iv_set)
    public ImageView ivSet;
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;
    @BindView(R.id.but_apply)
    public TextView butApply;
    @BindView(R.id.add_timing)
    public ImageView addTiming;
    /**
     * Holds one of the PAGE_ values for the tab on screen. It starts at 0, which matches no case,
     * so the first chooseTabPage call has nothing to hide.
     */
    public int mChoosePage;
    /**
     * Opened in chooseTabPage and filled by setTabPageStatus with show and hide operations. It is
     * only valid between that beginTransaction and the commit that follows.
     */
    public FragmentTransaction mTransaction;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Tab ids shared by chooseTabPage, getTabFragment, onTabClick and getCacheRgbColorsList.
     * Changing a value changes how every one of these maps pages.
     */
    public final int PAGE_COLORFUL = 1;
    public final int PAGE_SCENE = 2;
    public final int PAGE_RHYTHM = 3;
    public final int PAGE_TIMER = 4;
    public final int PAGE_COUNTDOWN = 5;
    public StripeLightTelinkColorfulFragment mColorfulFragment;
    public StripeLightTelinkScenesFragment mSceneFragment;
    public StripeLightTelinkRhythmFragment mRhythmFragment;
    public StripeLightTelinkCountdownFragment mCountdownFragment;
    public boolean isCountdownPageRead;
    public boolean isMiniLightBelt;
    /**
     * Set once in init from the database record. When it is true the tabs were already built from
     * cache, so the network callbacks skip a second showTabPage.
     */
    private boolean isCacheNotEmpty;
    public ColorfulPageStyle mPageStyle;
    public CommonLightInfo mCommonLightInfo;
    //----定时任务公参----
    public StripeLightTelinkTimerFragment mTimerFragment;
    public boolean isOnlyReadIds;//是否只用读ids
    public boolean isOnlyReadTimer;//是否只用读timers
    public boolean isReadIds;
    public int mTotalTimer;
    public List<MeshLightTimerInfo> mTimers;
    //公电机dialog
    public CommonCenterDialog mStopRhythmDialog;
    //设备固件信息
    public MeshLightDeviceInfo mDeviceFirmwareInfo;
    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;
    public int mSettingMeshAddress;
    //----设备分组信息----
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;
    /**
     * Keys are Integer values parsed from each member's mesh address string, so a lookup must pass
     * an Integer, not the address string.
     */
    public HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap;
    /**
     * Keys are member MAC strings upper-cased, so a lookup must upper-case the MAC first.
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap;
    /**
     * Filled for every group member, including members with no mesh address or MAC.
     * isCurrentDeviceReply and getGroupOrDeviceInfo read it.
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap;
    //设备固件更新
    public byte[] firmwareInfo;
    public OnlineStatusEvent mNotifyEvent;
    //重写方法
    public abstract void onColorfulTabClick();

    public abstract void onSceneTabClick();

    public abstract void onTabClick(int page);

    public abstract void readTimer(boolean isReadCmd, int readType, boolean isOnce);

    public abstract void onSwitchClick();

    /**
     * Timer tab: the add button sits beside the switch and the apply button is hidden.
     */
    public void setTimerPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
    }

    /**
     * Used by the scene, rhythm and countdown tabs, and by the colorful tab when it is not on its
     * dynamic page.
     */
    public void setCommonPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
        addTiming.setVisibility(View.GONE);
    }

    /**
     * Colorful tab on its dynamic page: the apply button shows, and a tap on it calls applyDynamic
     * on the colorful fragment.
     */
    public void setDynamicPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.GONE);
    }

    /**
     * Nothing is read from the launch bundle; init takes the device from MyApplication instead.
     */
    @Override
    protected void onGetBundle(Bundle data) {

    }

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    /**
     * Order matters here. The group maps must exist before setInitView and the network calls, and
     * isCacheNotEmpty must be set before getDeviceInfo, because its callbacks read it to decide
     * whether tabs still need showing.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // A non-null state means the system recreated this screen. The app restarts from
        // SplashActivity in a cleared task, and init still runs the rest of its steps.
        if (savedInstanceState != null) {//返回重启页面
            startNewTask();
        }
        setStatusBar();
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, init stops after setting the status bar: no tabs, no cache read
        // and no network request.
        if (mDeviceDto == null) return;
        LogUtil.e("-mDeviceDtoinit-" + mDeviceDto.getConnectModel() + "--" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        //----读取分组设备信息----
        getGroupDevices();

        //---设置初始信息----
        setInitView();
        //----读取灯信息----
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo);
        // Cached page data lets the tabs appear before any network reply arrives.
        if (isCacheNotEmpty) {
            showTabPage();
        }
        //----检测网络----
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

    //---设置初始信息----
    private void setInitView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
        // Any brightness above zero counts as the light being on.
        setButStatus(mDeviceDto.getLightBrightness() > 0);
        LogUtil.e("-setInitView-" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        // The offline dialog appears only when the device and its gateway are both offline and
        // MeshLightUtils does not count the device as always online.
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine() && !MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
            showOfflineHelpDialog(false);
        }
    }

    /**
     * Hides the old tab and shows the new one in a single transaction. commitAllowingStateLoss
     * lets this run even after state is saved. mChoosePage is updated only after the commit, so
     * setTabPageStatus still sees the old page as the one to hide.
     */
    public void chooseTabPage(int which) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        setTabPageStatus(mChoosePage, false);//取消之前页面的选中
        setTabPageStatus(which, true);
        mTransaction.commitAllowingStateLoss();
        mChoosePage = which;
    }

    protected abstract void setScenePressIconStyle(ImageView imageView, boolean selected);

    //设置切换按钮状态
    protected abstract void setSwitchButtonState(boolean switchBt);

    //设置界面
    public abstract void showTabPage();

    /**
     * Each fragment is fetched lazily from the subclass and kept in its field. If getTabFragment
     * returns null, the case returns early, leaving that tab's icon and the buttons as they were.
     * enable true marks the icon, sets the bottom buttons and shows the fragment; false unmarks
     * the icon and hides it.
     */
    private void setTabPageStatus(int which, boolean enable) {
        if (enable) {
            // The switch is made visible before the case runs; the rhythm case hides it again
            // afterwards.
            butSwitchLoading.setVisibility(View.VISIBLE);
        }
        switch (which) {
            case PAGE_COLORFUL:
                if (mColorfulFragment == null) {
                    mColorfulFragment = (StripeLightTelinkColorfulFragment) getTabFragment(which);
                }
                if (mColorfulFragment == null) {
                    return;
                }
                ivManual.setImageResource(enable ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);
                if (enable) {
                    // The button row depends on which sub-page the colorful fragment is on at the
                    // moment it is selected.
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
                    mSceneFragment = (StripeLightTelinkScenesFragment) getTabFragment(which);
                }
                if (mSceneFragment == null) {
                    return;
                }
                // The scene icon style is left to the subclass, unlike the other tabs, which use
                // fixed mipmap pairs.
                setScenePressIconStyle(ivScene, enable);
                if (enable) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mSceneFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mSceneFragment);
                }
                break;
            case PAGE_RHYTHM:
                if (mRhythmFragment == null) {
                    mRhythmFragment = (StripeLightTelinkRhythmFragment) getTabFragment(which);
                }
                if (mRhythmFragment == null) {
                    return;
                }
                ivRhythm.setImageResource(enable ? R.mipmap.icon_light_rhythm_press : R.mipmap.icon_light_rhythm);
                if (enable) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mRhythmFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mRhythmFragment);
                }
                // The rhythm tab ends with the switch hidden, overriding both the visibility set
                // at the top and the one from setCommonPageButUI.
                if (enable) {
                    butSwitchLoading.setVisibility(View.GONE);
                }
                break;
            case PAGE_TIMER:
                if (mTimerFragment == null) {
                    mTimerFragment = (StripeLightTelinkTimerFragment) getTabFragment(which);
                }
                if (mTimerFragment == null) {
                    return;
                }
                ivTiming.setImageResource(enable ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);
                if (enable) {
                    setTimerPageButUI();
                    TransactionUtils.showFragment(mTransaction, mTimerFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mTimerFragment);
                }
                break;
            case PAGE_COUNTDOWN:
                if (mCountdownFragment == null) {
                    mCountdownFragment = (StripeLightTelinkCountdownFragment) getTabFragment(which);
                }
                if (mCountdownFragment == null) {
                    return;
                }
                ivCountdown.setImageResource(enable ? R.mipmap.icon_light_countdown_press : R.mipmap.icon_light_countdown);
                if (enable) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mCountdownFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mCountdownFragment);
                }
                break;
        }
    }

    public abstract Fragment getTabFragment(int page);

    //----读取分组设备信息----
    private void getGroupDevices() {
        // Only groups build these maps. For a single device, mGroupDevices and all three maps stay
        // null, which getQueryDevice and isCurrentDeviceReply allow for.
        if (!mDeviceDto.isGroup()) return;
        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        if (mGroupDevices != null) {
            mGroupMeshAddrMap = new HashMap<>();
            mGroupMacDeviceMap = new HashMap<>();
            mGroupDeviceCodeMap = new HashMap<>();
            for (DevicelistInfo.DeviceInfo device : mGroupDevices) {
                mGroupDeviceCodeMap.put(device.getDeviceCode(), device);
                if (!StringUtil.isEmpty(device.getMeshAddress())) {
                    // parseInt requires the mesh address to be a decimal integer string; for
                    // example "12" is stored under the key 12.
                    mGroupMeshAddrMap.put(Integer.parseInt(device.getMeshAddress()), device);
                }
                if (!StringUtil.isEmpty(device.getDeviceMac())) {
                    // MAC keys are upper-cased so that matching ignores letter case, provided the
                    // caller upper-cases too.
                    mGroupMacDeviceMap.put(device.getDeviceMac().toUpperCase(), device);
                }
            }
        }
    }

    /**
     * For a group this returns the first non-null member in HashMap iteration order, which need
     * not match mGroupDevices order. It falls back to mDeviceDto for a single device or when no
     * member is found.
     */
    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
        DevicelistInfo.DeviceInfo device = null;
        if (mDeviceDto.isGroup()) {
            Set<String> keys = mGroupDeviceCodeMap.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                device = mGroupDeviceCodeMap.get(key);
                if (device != null) {
                    break;
                }
            }
            if (device != null) return device;
        }
        return mDeviceDto;
    }

    //获取请求执行读取时的Mesh地址
    public int getReadMeshAddress() {
        DevicelistInfo.DeviceInfo device = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + device);
        return device != null && !StringUtil.isEmpty(device.getMeshAddress()) ? Integer.parseInt(device.getMeshAddress()) : 0;
    }

    //获取一个在线的设备
    public DevicelistInfo.DeviceInfo getQueryDevice() {
        if (mDeviceDto == null) return null;
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null) return null;
            for (DevicelistInfo.DeviceInfo device : mGroupDevices) {
                if (device.isDeviceOnLine() || device.isGatewayOnLine()) {
                    return device;
                }
            }
        } else {
            return mDeviceDto;
        }
        return null;
    }

    /**
     * For a group whose connect model isWicomLamp accepts, the call changes nothing. Otherwise it
     * records the state and removes every pending mHandler callback and message, including a
     * delayed re-arm of the offline dialog. It then lets the subclass draw the switch.
     */
    public void setButStatus(boolean switchBt) {
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && mDeviceDto.isGroup()) {
        } else {
            isOpenLight = switchBt;
            mHandler.removeCallbacksAndMessages(null);
            setSwitchButtonState(switchBt);
        }
    }

    //切换设置界面
    public void switchSetActivity() {
        Bundle bundle = new Bundle();
        if (!HomeUtil.isControllable(mDeviceDto, this)) {//不可操作设备
            return;
        }
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
            showToast(getString(R.string.common_frame_103));
            return;
        }
        if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
            bundle.putSerializable("versionInfoBean", mVersionInfoBean);
            startActivity(bundle, WiFiLightSetActivity.class);
        } else {
            bundle.putSerializable("group_device_list_info", mGroupDevices);
            // Whether an upgrade is offered is read from the visibility of the update hint icon,
            // not from firmware data.
            bundle.putBoolean("upgradable", hintUpdateImg.getVisibility() == View.VISIBLE);
            if (mDeviceFirmwareInfo != null) {
                bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
            }
            startForResult(bundle, 1, StripeLightTelinkSetActivity.class);
        }
    }

    /**
     * Written only by setButStatus.
     */
    private boolean isOpenLight;//灯开关状态
    /**
     * Set by getDeviceInfo and sent with the functional list request, so it stays null until that
     * request succeeds.
     */
    private String firmwareVersion;//固件版本号

    public abstract void onSwitchLight();

    /**
     * Created at field initialisation, before init runs.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    //--------------------------------------------动态---------------------------//
    public void setPageStyle(ColorfulPageStyle pageStyle) {
        mPageStyle = pageStyle;
    }

    /**
     * Reads the cached colors for the colorful page (dynamic colors) or the rhythm page (rgb
     * colors). Any other page, a missing record or an empty string gives null. The
     * DELETE_DYNAMIC_COLOR_NULL marker gives an empty list, which tells "all deleted" apart from
     * "never cached".
     */
    public List<ColorInfo> getCacheRgbColorsList(int which) {
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (info == null) return null;
        LogUtil.e("-getCacheRgbColorsList-" + info);
        String cacheRgbColors = null;
        switch (which) {
            case PAGE_COLORFUL:
                cacheRgbColors = info.getDynamicColors();
                break;
            case PAGE_RHYTHM:
                cacheRgbColors = info.getRgbColors();
                break;
        }
        if (StringUtil.isEmpty(cacheRgbColors)) return null;
        if (cacheRgbColors.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) {
            return new ArrayList<ColorInfo>();
        }
        // Each comma-separated integer becomes one ColorInfo. For example, "12,34," gives two
        // entries, because split drops trailing empty strings. Any non-numeric part makes
        // Integer.valueOf throw.
        String[] cacheColorSplit = cacheRgbColors.split(",");
        if (cacheColorSplit == null) return null;
        List<String> colorsList = Arrays.asList(cacheColorSplit);
        List<ColorInfo> list = new ArrayList<>();
        for (int i = 0; i < colorsList.size(); i++) {
            list.add(new ColorInfo(Integer.valueOf(colorsList.get(i))));
        }
        return list;
    }

    //获取白光集合
    public List<ColorInfo> getCacheCctColorsList() {
        boolean isWarmWhite = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
        CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (info == null) return null;
        String cctColors = info.getCctColors();
        String cctValues = info.getCctValues();
        if (StringUtil.isEmpty(cctColors) || StringUtil.isEmpty(cctValues)) return null;
        String[] cacheColorSplit = cctColors.split(",");
        String[] cacheValueSplit = cctValues.split(",");
        if (cacheColorSplit == null || cacheValueSplit == null || cacheColorSplit.length != cacheValueSplit.length)
            return null;
        List<String> colorsList = Arrays.asList(cacheColorSplit);
        List<String> valuesList = Arrays.asList(cacheValueSplit);
        List<ColorInfo> list = new ArrayList<>();
        for (int i = 0; i < colorsList.size(); i++) {
            list.add(new ColorInfo(Integer.valueOf(colorsList.get(i)), Integer.valueOf(valuesList.get(i)), 100, isWarmWhite));
        }
        return list;
    }

    /**
     * Writes colors as a comma-terminated list; for example, colorValue 10 and 20 become "10,20,",
     * which getCacheRgbColorsList can read back. tempValue is collected only when page equals the
     * literal 2; otherwise an empty cct string is passed. DBHelper uses page to choose what to
     * update.
     */
    public void updateCacheColors(List<ColorInfo> list, int page) {
        // A null list leaves the cache as it was, while an empty list writes empty strings.
        if (list == null) return;
        StringBuilder builder = new StringBuilder();
        StringBuilder builderCct = new StringBuilder();
        for (ColorInfo info : list) {
            builder.append(info.colorValue).append(",");
            if (page == 2) {
                builderCct.append(info.tempValue).append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), builder.toString(), builderCct.toString(), page);
    }

    //--------------------------------------------动态---------------------------//

    //-------------------------------公电机-----------------------------
    public void isInRhythm(int which) {
        if (mChoosePage == PAGE_RHYTHM && mRhythmFragment != null && mRhythmFragment.isInRhythm) {
            cancelRhythmPrompt(2, which);
        } else {
            chooseTabPage(which);
        }
    }

    /**
     * Cancels any earlier prompt so only one is shown, then builds a new one. Confirming calls
     * closeAllRhythm on the rhythm fragment with operate and choosePage; cancelling does nothing
     * and leaves rhythm running.
     */
    public void cancelRhythmPrompt(int operate, int choosePage) {//operate 1返回 2切换到别的界面 4打开设置
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String title = getResources().getString(R.string.strip068);
        String content = getResources().getString(R.string.common_frame_222);
        String rightName = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, title, content, rightName, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (mRhythmFragment != null) {
                    mRhythmFragment.closeAllRhythm(operate, choosePage);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mStopRhythmDialog.show();
    }

    /**
     * On the rhythm tab with rhythm running, back opens the stop prompt with operate 1 instead of
     * leaving.
     */
    @Override
    public void onBackPressed() {
        if (mChoosePage == PAGE_RHYTHM && mRhythmFragment != null
                && mRhythmFragment.isInRhythm) {
            cancelRhythmPrompt(1, PAGE_COLORFUL);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Branches only on resultCode, not requestCode. Code 1 passes a changed scene, and whether it
     * was an add, to the scene fragment if that fragment exists. Code 4 calls noviceGuidance,
     * which is empty here and can be overridden.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            // The extra is unboxed straight to boolean, so a result with code 1 must always carry
            // is_add_scenes_success, or the unboxing fails.
            boolean isAddScenesSuccess = (boolean) data.getSerializableExtra("is_add_scenes_success");
            if (operateScenesInfo != null) {
                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                if (mSceneFragment != null) {
                    mSceneFragment.updateScenes(operateScenesInfo, isAddScenesSuccess);
                }
            }
        } else if (resultCode == 2) {
            //取色返回
            int identityCode = data.getIntExtra("bundle_key_color_pickup", 0);
        } else if (resultCode == 4) {
            noviceGuidance();//新手指引
        }
    }

    /**
     * Tabs route differently. Colorful and scene go to subclass handlers, timer and countdown go
     * through onTabClick, and rhythm goes straight to chooseTabPage. The switch, apply and add
     * buttons check HomeUtil.isControllable first.
     */
    @OnClick({R.id.back_page, R.id.iv_set, R.id.rl_colorful, R.id.rl_scene, R.id.rl_rhythm
            , R.id.rl_countdown, R.id.rl_task, R.id.but_switch_loading, R.id.but_apply, R.id.add_timing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_page:
                onBackPressed();
                break;
            case R.id.iv_set:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {//不可操作设备
                    return;
                }
                // Unlike isInRhythm and onBackPressed, this does not check mChoosePage: any
                // running rhythm brings up the prompt with operate 4.
                if (mRhythmFragment != null && mRhythmFragment.isInRhythm) {
                    cancelRhythmPrompt(4, PAGE_COLORFUL);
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
                chooseTabPage(PAGE_RHYTHM);
                break;
            case R.id.rl_task:
                onTabClick(PAGE_TIMER);
                break;
            case R.id.rl_countdown:
                onTabClick(PAGE_COUNTDOWN);
                break;
            case R.id.but_switch_loading:
                // Taps are dropped while the switch shows its loading state, so onSwitchClick runs
                // only when no switch action is pending.
                if (butSwitchLoading.isLoading()) {//如果正在加载中不可操作
                    return;
                }
                if (!HomeUtil.isControllable(mDeviceDto, this)) {//不可操作设备
                    return;
                }
                onSwitchClick();
                break;
            case R.id.but_apply:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {//不可操作设备
                    return;
                }
                // If a fragment was never created, the apply and add buttons do nothing.
                if (mColorfulFragment != null) {
                    mColorfulFragment.applyDynamic();
                }
                break;
            case R.id.add_timing:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {//不可操作设备
                    return;
                }
                if (mTimerFragment != null) {
                    mTimerFragment.addTimer();
                }
                break;
        }
    }

    //----------------------离线设备--------------------
    public synchronized void showOfflineHelpDialog(boolean isDismiss) {
        // While the dialog is already on screen, a further show request returns here.
        if (!isDismiss && mOfflineHelpDialog != null && mOfflineHelpDialog.isShowing()) return;
        // Skipped once the activity is destroyed, since a dialog needs a live window.
        if (isDestroyed()) return;
        // Dismissing re-arms showing at once, unlike a user cancel, which waits three seconds.
        if (isDismiss) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
            return;
        }
        // The dialog is built once and reused, so its listeners and prompt text are fixed by the
        // first call.
        if (mOfflineHelpDialog == null) {
            mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                @Override
                public void onConfirm() {
                    // Confirm closes the stripe light activity class through AppManager rather
                    // than calling finish on this instance.
                    AppManager.getAppManager().finishActivity(StripeLightTelinkActivity.class);
                }

                @Override
                public void onCancel() {
                    // Re-arms showing 3000 ms after a cancel, so repeated offline reports in that
                    // time do not reopen the dialog. setButStatus clears this pending callback.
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
                    // A repeat count of 0 reacts only to the first back event. Returning false
                    // still leaves the key to the dialog's default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if (mOfflineHelpDialog.isShowing()) {
                            mOfflineHelpDialog.cancel();
                            AppManager.getAppManager().finishActivity(StripeLightTelinkActivity.class);
                        }
                    }
                    return false;
                }
            });
            // Wi-Fi lamps get their own title and text, with the text parsed as HTML and turned
            // back into a plain string. Other lamps keep the dialog's default prompt.
            if (mDeviceDto != null && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                String title = getResources().getString(R.string.hub018);
                String content = String.format(getString(R.string.hub019));
                Spanned htmlString = StringUtil.getFromHtmlString(content);
                mOfflineHelpDialog.setPromptView(title, htmlString.toString());
            }
        }
        // The flag is cleared just before showing, so the next show must wait for a cancel delay
        // or a dismiss call to set it again.
        if (mOfflineHelpDialog.isShowing() || !isCanShowOfflineHelpDialog) return;
        isCanShowOfflineHelpDialog = false;
        mOfflineHelpDialog.show();
    }

    public CommonCenterDialog3 mOfflineHelpDialog;

    //是否能显示离线弹框
    private boolean isCanShowOfflineHelpDialog = true;

    public Handler mHandler = new Handler();

    //重写新手指引
    protected void noviceGuidance() {

    }
    //重写设置状态栏
    protected abstract void setStatusBar();

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the current task, this one
     * included, and starts SplashActivity in a fresh task.
     */
    public void startNewTask() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    //---------------------------------------设备信息更新-----------------------------------------
    private Gson gson = new Gson();
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    /**
     * isCloseLoading tells a later refresh (true) from the first load chained from init (false).
     * On the first load with an empty cache, every outcome ends in showTabPage, so the screen
     * never stays blank. On a refresh, only the colorful fragment's function page is rebuilt.
     * Offline, it just dismisses loading.
     */
    public void getDeviceFunctional(boolean isCloseLoading) {
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        // The request uses getSingleDeviceByDeviceInfo, while the database writes below are keyed
        // by getDeviceCodeByDeviceInfo.
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        LKLog.showSevenColorful("deviceCode is " + deviceCode);
        mRequestApi.getDeviceFunctionalList(deviceCode, firmwareVersion).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo response) {
                //不论成功失败，都关闭弹框
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                List<DeviceFunctionalInfo.FunctionalInfo> list = response.getFunctionalList();
                if (list == null || list.isEmpty()) {
                    // An empty list stores nothing, so flags and pages cached earlier remain.
                    if (!isCacheNotEmpty && !isCloseLoading) {
                        showTabPage();
                    }
                    return;
                }
                resolveFunctionalInfo(list, isCloseLoading);
            }

            @Override
            public void fail(int error) {
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                if (!isCacheNotEmpty && !isCloseLoading) {
                    showTabPage();
                }
            }
        });
    }

    /**
     * First step of the network load. It stores the firmware version in the database and in
     * LightRhythmService.deviceVersion, then calls getDeviceFunctional(false), which sends that
     * version. A null response or a failure ends loading here and shows tabs if nothing is cached.
     */
    private void getDeviceInfo() {
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo response) {
                if (response != null) {
                    firmwareVersion = response.getDeviceInfo().getFirmwareVersion();
                    //将设备的版本号保存到本地
                    String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                    DBHelper.getInstance().updateDeviceVersion(deviceCode, firmwareVersion);
                    LightRhythmService.deviceVersion = firmwareVersion;

                    //获取设备功能列表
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
     * Splits the reply into support flags and page entries, writes both to the database, then
     * refreshes the UI according to isCloseLoading.
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> list, boolean isCloseLoading) {
        List<DeviceFunctionalInfo.FunctionalInfo> sortList = new ArrayList<>();
        boolean isSupportFollowLight = false;
        boolean isSupportControllerMike = false;
        boolean isSupportPhoneMike = false;
        boolean isSupportMusicPlayer = false;
        boolean isSupportMirage = false;
        boolean isSupportColorful = false;
        // Codes "6", "11", "10" and "20" only set flags. "15" and "16" also store their color type
        // lists as JSON. The loop moves on after each match, so these codes never become pages.
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : list) {
            if (functionalInfo.getFunctionalCode().equals("6")) {
                isSupportFollowLight = true;
                continue;
            }
            if (functionalInfo.getFunctionalCode().equals("11")) {
                isSupportControllerMike = true;
                continue;
            }
            // Both "15" and "16" call updateColorfulList with the same device key, so when both
            // appear, the one later in the reply is written last.
            if (functionalInfo.getFunctionalCode().equals("15")) {//幻彩流水
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String colorList = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorList);
                }
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorTypeList = functionalInfo.getBasicColorTypeList();
                if (!ListUtil.isEmpty(basicColorTypeList)) {
                    String basicList = gson.toJson(basicColorTypeList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), basicList);
                }
                isSupportMirage = true;
                continue;
            }
            if (functionalInfo.getFunctionalCode().equals("16")) {//幻彩渐变
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String colorList = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorList);
                }
                isSupportColorful = true;
                continue;
            }
            if (functionalInfo.getFunctionalCode().equals("10")) {
                isSupportPhoneMike = true;
                continue;
            }
            if (functionalInfo.getFunctionalCode().equals("20")) {
                isSupportMusicPlayer = true;
                continue;
            }
            //去除其他类型
            if (functionalInfo.getFunctionalIsPage() != 1) {
                continue;
            }
            sortList.add(functionalInfo);
        }

        //存到本地
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportFollowLight);
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportControllerMike);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportPhoneMike);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportMusicPlayer);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportMirage);
        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportColorful);

        //排序
        Collections.sort(sortList, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                int sortNum1 = o1.getSortNum();
                int sortNum2 = o2.getSortNum();
                return sortNum1 - sortNum2;
            }
        });

        // Page codes are joined comma-terminated in sorted order; for example, codes "5" and "2"
        // become "5,2,".
        StringBuilder pagesBuilder = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : sortList) {
            String code = functionalInfo.getFunctionalCode();//存页面功能码
            pagesBuilder.append(code).append(",");
        }

        String pages = pagesBuilder.toString();
        //更新本地页面菜单数据
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), pages);

        //首次显示已经加载了数据库数据，不需要二次加载UI
        if (!isCacheNotEmpty && !isCloseLoading) {
            showTabPage();
        }
        //主动获取时候才需要
        if (isCloseLoading) {
            if (mColorfulFragment != null) {
                mColorfulFragment.initFunctionPage();
            }
        }

        // Rhythm tab visibility is recomputed after the new data is stored, as setInitView did
        // with the cached data.
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
    }

//---------------------------------------设备信息更新-----------------------------------------

    /**
     * 判断是不是当前设备或分组设备
     */
    public boolean isCurrentDeviceReply(String deviceCode) {
        boolean isGroup = mDeviceDto.isGroup();
        if (isGroup) {
            if (mGroupDeviceCodeMap == null) {
                return false;
            }
            return mGroupDeviceCodeMap.containsKey(deviceCode);
        } else {
            return (!TextUtils.isEmpty(deviceCode) && !TextUtils.isEmpty(mDeviceDto.getDeviceCode())
                    && deviceCode.equals(mDeviceDto.getDeviceCode()));
        }
    }

    /**
     * Runs on the main thread because it updates a TextView; an empty or missing name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceRenameEvent) {
        if (deviceRenameEvent != null && !TextUtils.isEmpty(deviceRenameEvent.getDeviceName())) {
            mDeviceDto.setDeviceName(deviceRenameEvent.getDeviceName());
            tvDeviceName.setText(deviceRenameEvent.getDeviceName());
        }
    }
}
