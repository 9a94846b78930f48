/*
 * Abstract base screen for a strip light controlled over Wi-Fi, with a tab bar and a container
 * that shows one of up to five page fragments at a time. On init it takes the current device or
 * group from the application, builds member lookup maps for groups, and shows tab pages from the
 * local database cache first. If the network is up, it then fetches device info and then the
 * device's functional list; those results are written back to the database before pages are shown
 * or refreshed. Subclasses supply the layout, the fragment for each page number, the switch UI and
 * several click handlers. Tab changes share one FragmentTransaction field that chooseTabPage
 * opens, fills through setTabPageStatus and commits.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity;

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
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.StripeLightWifiColorfulFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.StripeLightWifiCountdownFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.StripeLightWifiRhythmFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.StripeLightWifiScenesFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.StripeLightWifiTimerFragment;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.main.SplashActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonMeshLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightActivity;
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
 * Page numbers 1 to 5 are used throughout for colorful, scene, rhythm, timer and countdown,
 * matching the PAGE_ constants, and subclasses must resolve each through getTabFragment.
 */
public abstract class BaseStripeLightWifiActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields from the layout given by getLayout. setInitView, reached from
     * init, already uses tvDeviceName and the switch, so binding must be done before init runs.
     */
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;
    /**
     * The main on/off switch. Clicks are ignored while it reports isLoading, and it is hidden
     * whenever the rhythm page is selected.
     */
    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;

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
     * Tab rows whose clicks are routed by onViewClicked; the matching icons above are swapped
     * between pressed and normal images by setTabPageStatus.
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
     * butApply is visible only on the dynamic colorful page and addTiming only on the timer page;
     * the three set...PageButUI methods keep exactly one of these combinations.
     */
    @BindView(R.id.but_apply)
    public TextView butApply;
    @BindView(R.id.add_timing)
    public ImageView addTiming;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.iv_set)
    public ImageView ivSet;

    /**
     * API proxies are created when the activity object is constructed, from the shared Http
     * instance.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public OnlineStatusEvent mNotifyEvent; // 设备在线状态
    public ColorfulPageStyle mPageStyle; // 动态页的style
    /**
     * Current device or group, read from MyApplication in init. Most methods use it without a null
     * check and so depend on init having found a non-null value.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isMiniLightBelt;
    public int mSettingMeshAddress;

    public int mTotalTimer;
    public List<MeshLightTimerInfo> mTimers;


    /**
     * Called first in init, before the device is loaded, so implementations must not depend on
     * mDeviceDto.
     */
    protected abstract void setStatusBar();

    /**
     * Currently selected page number. It is 0 until the first selection, and 0 matches no branch
     * in setTabPageStatus, so the first chooseTabPage call only shows the new page.
     */
    public int mChoosePage;

    protected abstract int getLayout();

    @Override
    protected int getViewId() {
        // The layout id comes from the subclass through getLayout.
        return getLayout();
    }

    /**
     * Cached per-device row from the database, looked up by device code. init loads it, and
     * setTabState reloads it if it is still null.
     */
    public CommonLightInfo mCommonLightInfo;

    /**
     * Left empty: the device comes from the application object rather than from intent extras.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A non-null state means the system is recreating the activity, so the app is restarted
        // from the splash screen in a fresh task; init still goes on with the steps below.
        if (savedInstanceState != null) {
            startNewTask();
        }
        setStatusBar();
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device the method stops here, so no views are filled and no request is sent.
        if (mDeviceDto == null) {
            return;
        }
        LogUtil.e("-mDeviceDtoinit-" + mDeviceDto.getConnectModel() + "--" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());

        // Group maps must exist before anything reads them, such as getQueryDevice or
        // isCurrentDeviceReply.
        getGroupDevices();

        setInitView();

        //优先显示缓存的内容
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // This flag decides whether later network results render the tabs. When the cache already
        // has pages, responses only update the database and the tabs already on screen stay as
        // they are.
        isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo);
        if (isCacheNotEmpty) {
            setTabState();
            showTabPage();
        }

        // Four cases: online with cache shows the cache and fetches quietly; online without cache
        // shows a loading view until the fetch ends; offline with cache shows only the cache;
        // offline without cache shows default pages.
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

    public MeshLightDeviceInfo mDeviceFirmwareInfo;

    private void setInitView() {
        // The switch starts on when the cached brightness is above zero; for example, brightness 0
        // shows it off.
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        setButStatus(mDeviceDto.getLightBrightness() > 0);
        LogUtil.e("-setInitView-" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        // The offline help dialog opens only when the device and its gateway are both offline and
        // MeshLightUtils does not class the device as always online.
        if (!mDeviceDto.isDeviceOnLine()) {
            if (!mDeviceDto.isGatewayOnLine()) {
                if (!MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
                    showOfflineHelpDialog(false);
                }
            }
        }
    }


    /**
     * 根据tabPage选择页面
     *
     * @param tabPage
     */
    public void chooseTabPage(int tabPage) {
        // The transaction is kept in a field because setTabPageStatus adds its show and hide
        // operations to it. Committing with state loss lets a tab change happen after state is
        // saved without throwing.
        mTransaction = getSupportFragmentManager().beginTransaction();
        // The old page is hidden before the new one is shown in the same transaction. If tabPage
        // equals mChoosePage, the page is hidden and then shown again, and the net result is
        // shown.
        setTabPageStatus(mChoosePage, false); //隐藏旧的选中状态
        setTabPageStatus(tabPage, true); //显示新的选中状态
        mTransaction.commitAllowingStateLoss();
        // Updated only after the commit, so during setTabPageStatus mChoosePage still holds the
        // previous page.
        mChoosePage = tabPage;
    }

    /**
     * Each branch fetches its fragment from getTabFragment once and caches it in a field. If the
     * subclass returns null for a page, the branch returns without changing the icon or the
     * transaction.
     */
    private void setTabPageStatus(int tabPage, boolean isChecked) {
        if (isChecked) {
            // The switch is made visible on every selection; the rhythm branch hides it again
            // below.
            butSwitchLoading.setVisibility(View.VISIBLE);
        }
        if (tabPage == 1) { //动态
            if (mColorfulFragment == null) {
                mColorfulFragment = (StripeLightWifiColorfulFragment) getTabFragment(tabPage);
            }
            if (mColorfulFragment == null) {
                return;
            }
            ivManual.setImageResource(isChecked ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);
            if (isChecked) {
                // The colorful page picks its button set from the fragment's current sub-page: the
                // apply button only when the dynamic page is active.
                if (mColorfulFragment.isCheckDynamicPage()) {
                    setDynamicPageButUI();
                } else {
                    setCommonPageButUI();
                }
                TransactionUtils.showFragment(mTransaction, mColorfulFragment, R.id.fl_container);
            } else {
                TransactionUtils.hideFragment(mTransaction, mColorfulFragment);
            }
        } else if (tabPage == 2) { //彩色情景
            if (mSceneFragment == null) {
                mSceneFragment = (StripeLightWifiScenesFragment) getTabFragment(tabPage);
            }
            if (mSceneFragment == null) {
                return;
            }
            // The scene icon is styled by the subclass instead of by fixed image resources.
            setScenePressIconStyle(ivScene, isChecked);
            if (isChecked) {
                setCommonPageButUI();
                TransactionUtils.showFragment(mTransaction, mSceneFragment, R.id.fl_container);
            } else {
                TransactionUtils.hideFragment(mTransaction, mSceneFragment);
            }
        } else if (tabPage == 3) {//节奏
            if (mRhythmFragment == null) {
                mRhythmFragment = (StripeLightWifiRhythmFragment) getTabFragment(tabPage);
            }
            ivRhythm.setImageResource(isChecked ? R.mipmap.icon_light_rhythm_press : R.mipmap.icon_light_rhythm);
            if (isChecked) {
                setCommonPageButUI();
                // No on/off switch is shown on the rhythm page.
                butSwitchLoading.setVisibility(View.GONE);
                TransactionUtils.showFragment(mTransaction, mRhythmFragment, R.id.fl_container);
            } else {
                TransactionUtils.hideFragment(mTransaction, mRhythmFragment);
            }
            if (isChecked) {
                butSwitchLoading.setVisibility(View.GONE);
            }
        } else if (tabPage == 4) { //定时
            if (mTimerFragment == null) {
                mTimerFragment = (StripeLightWifiTimerFragment) getTabFragment(tabPage);
            }
            if (mTimerFragment == null) {
                return;
            }
            ivTiming.setImageResource(isChecked ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);
            if (isChecked) {
                // The timer page is the only one that shows the add-timer button.
                setTimerPageButUI();
                TransactionUtils.showFragment(mTransaction, mTimerFragment, R.id.fl_container);
            } else {
                TransactionUtils.hideFragment(mTransaction, mTimerFragment);
            }
        } else if (tabPage == 5) { //倒计时
            if (mCountdownFragment == null) {
                mCountdownFragment = (StripeLightWifiCountdownFragment) getTabFragment(tabPage);
            }
            if (mCountdownFragment == null) {
                return;
            }
            ivCountdown.setImageResource(isChecked ? R.mipmap.icon_light_countdown_press : R.mipmap.icon_light_countdown);
            if (isChecked) {
                setCommonPageButUI();
                TransactionUtils.showFragment(mTransaction, mCountdownFragment, R.id.fl_container);
            } else {
                TransactionUtils.hideFragment(mTransaction, mCountdownFragment);
            }
        }
    }


    /**
     * 获取群组设备的列表
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;
    /**
     * Keys are Integer values parsed from the mesh address string; for example, "12" is stored
     * under 12.
     */
    public HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap;
    /**
     * MAC keys are upper-cased, so lookups must use upper-case MACs to match.
     */
    public HashMap<String/*MAC地址*/, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap;
    public HashMap<String/*DeviceCode*/, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap;

    /**
     * Only groups are handled. Members with an empty mesh address or MAC are left out of those two
     * maps but still go into the device-code map. A repeated key keeps the last member seen.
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
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                mGroupDeviceCodeMap.put(deviceInfo.getDeviceCode(), deviceInfo);
                if (!StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                    // parseInt throws NumberFormatException if a stored mesh address is not a
                    // decimal integer.
                    mGroupMeshAddrMap.put(Integer.parseInt(deviceInfo.getMeshAddress()), deviceInfo);
                }
                if (!StringUtil.isEmpty(deviceInfo.getDeviceMac())) {
                    mGroupMacDeviceMap.put(deviceInfo.getDeviceMac().toUpperCase(), deviceInfo);
                }
            }
        }
    }


    /**
     * For a group it returns the first non-null member in HashMap iteration order, which need not
     * match the group list order; otherwise, or when no member is found, it returns the device
     * itself.
     */
    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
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
     * Returns 0 when no queryable device exists or its mesh address is empty; for example, an
     * address "25" gives 25.
     */
    public int getReadMeshAddress() {
        //群组任取一个在线设备
        int destMeshAddre = 0;
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + deviceInfo);
        if (deviceInfo != null && !StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
            destMeshAddre = Integer.parseInt(deviceInfo.getMeshAddress());
        }
        return destMeshAddre;
    }

    /**
     * The MAC is returned as stored, not upper-cased like the group map keys, and is null when
     * none is available.
     */
    public String getReadWiComAddress() {
        //群组任取一个在线设备
        String wicomMac = null;
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + deviceInfo);
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceMac())) {
            wicomMac = deviceInfo.getDeviceMac();
        }
        return wicomMac;
    }

    /**
     * For a group it returns the first member in list order whose device or gateway is online, and
     * null when none is online or the list was never loaded. A single device is returned whether
     * online or not.
     */
    public DevicelistInfo.DeviceInfo getQueryDevice() {
        //群组任取一个在线设备
        DevicelistInfo.DeviceInfo deviceInfo = null;
        if (mDeviceDto == null) {
            return null;
        }
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null) {
                return null;
            }
            for (DevicelistInfo.DeviceInfo info : mGroupDevices) {
                if (info.isDeviceOnLine() || info.isGatewayOnLine()) {
                    deviceInfo = info;
                    break;
                }
            }
        } else {
            deviceInfo = mDeviceDto;
        }
        return deviceInfo;
    }


    private boolean isOpenLight;
    private boolean isCacheNotEmpty;

    /**
     * Skipped entirely for Wicom lamps that are groups. Otherwise it records the state and removes
     * every pending runnable on mHandler, including the delayed reset posted by the offline
     * dialog's cancel, before the subclass redraws the switch.
     */
    public void setButStatus(boolean isOpen) {
        if (!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) || !mDeviceDto.isGroup()) {
            isOpenLight = isOpen;
            mHandler.removeCallbacksAndMessages(null);
            setSwitchButtonState(isOpen);
        }
    }

    protected abstract void setSwitchButtonState(boolean isOpen);

    /**
     * Built lazily by showOfflineHelpDialog and reused for the life of the activity.
     */
    public CommonCenterDialog3 mOfflineHelpDialog;


    /**
     * The dialog is built once per activity and reused by later calls; with no dialog yet, the
     * isDimiss branch has nothing to cancel.
     */
    public synchronized void showOfflineHelpDialog(boolean isDimiss) {
        if (mOfflineHelpDialog == null && isDimiss) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        // Dismissing re-arms the flag right away, so the next offline notice can show the dialog
        // again.
        if (isDimiss) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            if (mOfflineHelpDialog == null) {
                // Confirming finishes the three light-control activities through AppManager, which
                // can include this one.
                mOfflineHelpDialog = new CommonCenterDialog3(BaseStripeLightWifiActivity.this, new CommonCenterDialog3.OnClickListener() {

                    @Override
                    public void onConfirm() {
                        AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
                        AppManager.getAppManager().finishActivity(WifiLightActivity.class);
                        AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
                    }

                    @Override
                    public void onCancel() {

                        // After a cancel the dialog stays suppressed for 3000 ms, so repeated
                        // offline notices during that time do nothing.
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
                        // Only the first back key event is handled, so a held key does not repeat
                        // it. Returning false leaves the dialog's own back handling in place as
                        // well.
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


                // 自定义弹窗显示文本
                if (mDeviceDto != null) {
                    if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                        String title = getResources().getString(R.string.hub018);
                        Spanned msg = StringUtil.getFromHtmlString(String.format(getString(R.string.hub019)));
                        mOfflineHelpDialog.setPromptView(title, msg.toString());
                    }
                }
            }
            // The flag is cleared on show, so calls while it is false or while the dialog is
            // already showing are ignored.
            if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
                isCanShowOfflineHelpDialog = false;
                mOfflineHelpDialog.show();
            }
        }
    }


    /**
     * Created on the thread that constructs the activity, which is the main thread, so posted
     * runnables run on the UI thread.
     */
    public Handler mHandler = new Handler();

    public void startNewTask() {
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the current task, including this one,
        // and starts the splash screen as the new root.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick({R.id.back_page, R.id.rl_colorful, R.id.rl_scene, R.id.rl_rhythm, R.id.rl_task,
            R.id.rl_countdown, R.id.iv_set, R.id.but_apply, R.id.add_timing, R.id.but_switch_loading})
    public void onViewClicked(View view) {
        // The rhythm tab calls chooseTabPage directly, while the colorful, scene, timer and
        // countdown tabs go through subclass hooks. Actions that control the device first pass
        // HomeUtil.isControllable.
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
                chooseTabPage(3);
                break;
            case R.id.rl_task:
                onTabClick(4);
                break;
            case R.id.rl_countdown:
                onTabClick(5);
                break;
            case R.id.but_apply:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (mColorfulFragment != null) {
                    mColorfulFragment.applyDynamic();
                }
                break;
            case R.id.but_switch_loading:
                // The switch ignores taps while a previous toggle is still loading, so commands
                // cannot be sent twice.
                if (butSwitchLoading.isLoading()) {
                    return;
                }
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                onSwitchClick();
                break;
            case R.id.iv_set:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                // While a rhythm is running, the settings button shows the stop-rhythm prompt
                // instead of opening settings.
                if (mRhythmFragment != null && mRhythmFragment.isInRhythm) {
                    cancelRhythmPrompt(4, 1);
                    return;
                }
                switchSetActivity();
                break;
            case R.id.add_timing:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (mTimerFragment != null) {
                    mTimerFragment.addTimer();
                }
                break;
            default:
                break;


        }
    }

    /**
     * The button sets used by the scene, countdown, rhythm and non-dynamic colorful pages.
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
     * Settings open only for controllable devices owned by the main user; other users see a toast.
     * mVersionInfoBean is passed as set, and is null if nothing assigned it.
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
        bundle.putSerializable("versionInfoBean", mVersionInfoBean);
        startActivity(bundle, StripeLightWifiSetActivity.class);
    }

    /**
     * Empty hook that subclasses may override; it runs when a child activity returns result code
     * 4.
     */
    protected void noviceGuidance() {
    }

    public abstract void onSceneTabClick();

    public abstract void onColorfulTabClick();


    /**
     * Not called anywhere in this class; subclasses decide where to use it.
     */
    public abstract void onSwitchLight();

    /**
     * Handles the timer and countdown tab clicks, which arrive as 4 and 5.
     */
    public abstract void onTabClick(int tabPage);

    public abstract void onSwitchClick();


    /**
     * Filled lazily by setTabPageStatus from getTabFragment, so click handlers check each one for
     * null before use.
     */
    public StripeLightWifiColorfulFragment mColorfulFragment;
    public StripeLightWifiScenesFragment mSceneFragment;
    public StripeLightWifiRhythmFragment mRhythmFragment;
    public StripeLightWifiTimerFragment mTimerFragment;
    public StripeLightWifiCountdownFragment mCountdownFragment;

    /**
     * Each result is cast to the page's concrete fragment type in setTabPageStatus, so returning
     * another type for a page number throws ClassCastException.
     */
    public abstract Fragment getTabFragment(int tabPage);

    protected abstract void setScenePressIconStyle(ImageView ivScene, boolean isChecked);

    public abstract void showTabPage();

    public CommonCenterDialog mStopRhythmDialog;

    /**
     * Any earlier prompt is cancelled first so only one is open at a time. Both arguments go
     * unchanged to closeAllRhythm on confirm: back passes (1, 1), tab changes pass (2, tab) and
     * settings passes (4, 1).
     */
    public void cancelRhythmPrompt(final int confirm, final int choosePage) {
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String message = getResources().getString(R.string.strip068);
        String okText = getResources().getString(R.string.common_frame_222);
        String cancelText = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, message, okText, cancelText, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (mRhythmFragment != null) {
                    mRhythmFragment.closeAllRhythm(confirm, choosePage);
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
        // Back on the rhythm page with a rhythm running opens the prompt instead of leaving the
        // screen.
        if (mChoosePage == 3) {
            if (mRhythmFragment != null && mRhythmFragment.isInRhythm) {
                cancelRhythmPrompt(1, 1);
                return;
            }
        }
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries a changed scene and a flag saying whether it was added; the scene
        // fragment merges it only when both the scene and the fragment exist.
        if (resultCode == 1) {
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAddScenes = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            if (operateScenesInfo != null) {
                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                if (mSceneFragment != null) {
                    mSceneFragment.updateScenes(operateScenesInfo, isAddScenes);
                }
            }
        } else if (resultCode == 2) {
            data.getIntExtra("bundle_key_color_pickup", 0);
        } else if (resultCode == 4) {
            // Result code 4 runs the guidance hook.
            noviceGuidance();
        }
    }


    /**
     * Valid only while chooseTabPage runs: it is opened there, filled by setTabPageStatus and
     * committed before that method returns.
     */
    public FragmentTransaction mTransaction;
    public boolean isReadIds;
    public boolean isOnlyReadIds;
    public boolean isCountdownPageRead;
    public boolean isOnlyReadTimer;
    public byte[] firmwareInfo;
    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;

    /**
     * 读取灯的定时的信息
     *
     * @param isReadIds
     * @param isReload
     */
    public abstract void readTimer(boolean isReadIds, int mDeviceCeilingLampType, boolean isReload);

    /**
     * EventBus delivers the event on the main thread. A blank name is ignored; otherwise both the
     * device object and the title are updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }


    /**
     * Instance constants equal to the page numbers used in chooseTabPage and setTabPageStatus.
     */
    public final int PAGE_COLORFUL = 1;
    public final int PAGE_SCENE = 2;
    public final int PAGE_RHYTHM = 3;
    public final int PAGE_TIMER = 4;
    public final int PAGE_COUNTDOWN = 5;

    /**
     * Starts true so the first offline notice can show the dialog.
     */
    private boolean isCanShowOfflineHelpDialog = true;
    /**
     * Serializes color type lists into JSON strings for the database.
     */
    private Gson gson = new Gson();

    /**
     * Without network it only clears the loading view. firmwareVersion comes from getDeviceInfo
     * and is null if this is called before that request succeeds.
     */
    public void getDeviceFunctional(final boolean isReload) {
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        final String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        LKLog.showSevenColorful("deviceCode is " + deviceCode);
        mRequestApi.getDeviceFunctionalList(deviceCode, firmwareVersion).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo data) {
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                List<DeviceFunctionalInfo.FunctionalInfo> functionalInfos = data.getFunctionalList();
                // An empty list or a failure shows default pages only on a first load without
                // cache; with a cache or on reload the current pages stay.
                if (functionalInfos == null || functionalInfos.isEmpty()) {
                    //直接显示默认页面
                    if (!isCacheNotEmpty) {
                        if (!isReload) {
                            showTabPage();
                        }
                    }
                } else {
                    resolveFunctionalInfo(functionalInfos, isReload);
                }
            }

            @Override
            public void fail(int errCode) {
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


    private String firmwareVersion;

    /**
     * On success the firmware version is saved to the database and to LightRhythmService, then the
     * functional list is requested as a first load. On failure default pages appear only when the
     * cache was empty.
     */
    private void getDeviceInfo() {
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo data) {
                if (data == null) {
                    return;
                }
                firmwareVersion = data.getDeviceInfo().getFirmwareVersion();
                String currentDeviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                DBHelper.getInstance().updateDeviceVersion(currentDeviceCode, firmwareVersion);
                LightRhythmService.deviceVersion = firmwareVersion;
                getDeviceFunctional(false);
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

    /**
     * Each entry is tested against the special codes in order, so an entry with one of those codes
     * never counts as a page even when its page flag is 1. All flags start false, so a capability
     * missing from the response is stored as false.
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> functionalInfos, boolean isReload) {
        List<DeviceFunctionalInfo.FunctionalInfo> pageSortInfos = new ArrayList<>();
        boolean followLight = false;
        boolean controllerMike = false;
        boolean phoneMike = false;
        boolean musicPlayer = false;
        boolean mirage = false;
        boolean colorful = false;
        for (DeviceFunctionalInfo.FunctionalInfo info : functionalInfos) {
            if (info.getFunctionalCode().equals("6")) {
                //跟随光编码
                followLight = true;
            } else if (info.getFunctionalCode().equals("11")) {
                //遥控器音乐节奏
                controllerMike = true;
            } else if (info.getFunctionalCode().equals("15")) {
                //幻彩光

                //colorTypeList
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = info.getColorTypeList();
                // Color lists are written only when non-empty, so an empty list in the response
                // keeps whatever was cached before.
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String typeInfo = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), typeInfo);
                }

                //basicColorTypeList
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorTypeList = info.getBasicColorTypeList();
                if (!ListUtil.isEmpty(basicColorTypeList)) {
                    String typeInfo = gson.toJson(basicColorTypeList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), typeInfo);
                }

                mirage = true;
            } else if (info.getFunctionalCode().equals("16")) {//彩光

                //colorTypeList
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = info.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String typeInfo = gson.toJson(colorTypeList);
                    // Codes 15 and 16 both write the same colorful list; if both appear, the one
                    // later in the response wins.
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), typeInfo);
                }

                colorful = true;
            } else if (info.getFunctionalCode().equals("10")) {//手机 音乐律动
                phoneMike = true;
            } else if (info.getFunctionalCode().equals("20")) {//音乐播放
                musicPlayer = true;
            } else if (info.getFunctionalIsPage() == 1) {//页面
                pageSortInfos.add(info);
            }
        }
        //跟随光
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), followLight);
        //遥控器音乐
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), controllerMike);
        //手机 音乐律动
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), phoneMike);
        //音乐播放
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), musicPlayer);
        //幻彩光
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mirage);
        //彩光
        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorful);

        // Pages are sorted ascending by sortNum; for example, sort numbers 3, 1, 2 are stored in
        // the order 1, 2, 3.
        Collections.sort(pageSortInfos, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        });

        //存储页面的顺序数据
        StringBuilder sb = new StringBuilder();
        // Codes are joined with a trailing comma, for example "1,3,". String.split drops the
        // trailing empty item, so setTabState reads back ["1", "3"].
        for (DeviceFunctionalInfo.FunctionalInfo info : pageSortInfos) {
            sb.append(info.getFunctionalCode());
            sb.append(",");
        }
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), sb.toString());
        // Tabs are built here only on a first load with an empty cache. A reload instead asks the
        // colorful fragment to rebuild its function page.
        if (!isCacheNotEmpty && !isReload) {
            setTabState();
            showTabPage();
        }
        if (isReload && mColorfulFragment != null) {
            mColorfulFragment.initFunctionPage();
        }
    }

    /**
     * For a group, a reply counts if its device code is a member key, and it is false before the
     * map exists. For a single device the codes must be equal and both non-empty.
     */
    public boolean isCurrentDeviceReply(String deviceCode) {
        boolean isReadSuc;
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceCodeMap == null) {
                return false;
            }
            isReadSuc = mGroupDeviceCodeMap.containsKey(deviceCode);
        } else {
            //显示这个设备的数据
            isReadSuc = !TextUtils.isEmpty(deviceCode) && !TextUtils.isEmpty(mDeviceDto.getDeviceCode()) && deviceCode.equals(mDeviceDto.getDeviceCode());
        }
        return isReadSuc;
    }

    public void setPageStyle(ColorfulPageStyle pageStyle) {
        mPageStyle = pageStyle;
    }

    /**
     * 根据页面获取动态颜色值
     *
     * @param style
     * @return
     */
    public List<ColorInfo> getCacheRgbColorsList(int style) {
        // Style 1 reads dynamic colors and style 3 reads RGB colors; any other style leaves the
        // string null and returns null. The delete marker returns an empty list, so a cleared list
        // can be told apart from a never-cached one.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        LogUtil.e("-getCacheRgbColorsList-" + commonLightInfo);
        String colorValuses = null;
        switch (style) {
            case 1:
                colorValuses = commonLightInfo.getDynamicColors();
                break;
            case 3:
                colorValuses = commonLightInfo.getRgbColors();
                break;
        }
        if (StringUtil.isEmpty(colorValuses)) {
            return null;
        }
        if (colorValuses.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) {
            return new ArrayList<>();
        }
        // Each item is parsed as a decimal integer, so a stored "255,128," gives two ColorInfo
        // entries; a non-numeric item throws NumberFormatException.
        String[] values = colorValuses.split(",");
        if (values == null) {
            return null;
        }
        List<String> valuses = Arrays.asList(values);
        List<ColorInfo> valusesInts = new ArrayList<>();
        for (int j = 0; j < valuses.size(); j++) {
            valusesInts.add(new ColorInfo(Integer.valueOf(valuses.get(j)).intValue()));
        }
        return valusesInts;
    }

    /**
     * 读取缓存表中的cct色温
     *
     * @return
     */
    public List<ColorInfo> getCacheCctColorsList() {
        // The warm-blue flag depends only on the device model and is passed to every ColorInfo
        // built below.
        boolean cctBLue = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        String cctColors = commonLightInfo.getCctColors();
        String cctValues = commonLightInfo.getCctValues();
        if (StringUtil.isEmpty(cctColors) || StringUtil.isEmpty(cctValues)) {
            return null;
        }
        String[] colors = cctColors.split(",");
        String[] values = cctValues.split(",");
        // Colors and values are paired by position, so their counts must match; for example, "1,2"
        // with "5" returns null. Each pair is built with a fixed 100 as its third argument.
        if (colors != null && values != null && colors.length == values.length) {
            List<String> colorValus = Arrays.asList(colors);
            List<String> colorTempes = Arrays.asList(values);
            List<ColorInfo> colorInfos = new ArrayList<>();
            for (int j = 0; j < colorValus.size(); j++) {
                colorInfos.add(new ColorInfo(Integer.valueOf(colorValus.get(j)).intValue(), Integer.valueOf(colorTempes.get(j)).intValue(), 100, cctBLue));
            }
            return colorInfos;
        }
        return null;
    }

    /**
     * {@link ColorInfo#colorValue }
     *
     * @param colorInfos
     * @param style
     */
    public void updateCacheColors(List<ColorInfo> colorInfos, int style) {
        // A null list is ignored, and an empty list writes empty strings. For style 2 with colors
        // 10 and 20 and temps 30 and 40, it stores "10,20," and "30,40,"; other styles store an
        // empty temp string.
        if (colorInfos == null) {
            return;
        }
        StringBuilder colorValueB = new StringBuilder();
        StringBuilder colorTempeB = new StringBuilder();
        for (ColorInfo colorInfo : colorInfos) {
            colorValueB.append(colorInfo.colorValue);
            colorValueB.append(",");
            if (style == 2) {
                colorTempeB.append(colorInfo.tempValue);
                colorTempeB.append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorValueB.toString(), colorTempeB.toString(), style);
    }

    /**
     * A tab change away from a running rhythm asks first through the stop prompt; every other case
     * switches tabs directly.
     */
    public void isInRhythm(int tabPage) {
        if (mChoosePage == 3) { //在节奏页为选中状态
            if (mRhythmFragment != null && mRhythmFragment.isInRhythm) {
                cancelRhythmPrompt(2, tabPage);
            } else {
                chooseTabPage(tabPage);
            }
        } else {
            chooseTabPage(tabPage);
        }
    }

    /**
     * Shows the rhythm row only when the cached page codes contain "1" or "3"; for example, "2,5,"
     * hides it. A missing cache row or empty code string returns and leaves the row as it is.
     */
    private void setTabState() {
        if (mCommonLightInfo == null) {
            mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        }
        if (mCommonLightInfo == null) {
            return;
        }
        String colorfulPageCode = mCommonLightInfo.getColorfulPageCode();
        if (StringUtil.isEmpty(colorfulPageCode)) {
            return;
        }
        List<String> pageCodes = Arrays.asList(colorfulPageCode.split(","));
        // 含有页面1或3时显示节奏页
        boolean isShowRhythm = pageCodes.contains(String.valueOf(1)) || pageCodes.contains(String.valueOf(3));
        LogUtil.e("--------setTabState-------" + isShowRhythm + "---" + Arrays.toString(colorfulPageCode.split(",")));
        rlRhythm.setVisibility(isShowRhythm ? View.VISIBLE : View.GONE);
    }

}
