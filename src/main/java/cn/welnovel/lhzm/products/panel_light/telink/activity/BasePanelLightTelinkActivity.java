/*
 * Drives a panel-light control screen for either one device or a group of them. Setup reads the
 * device from the application, builds lookup maps for group members and shows tabs straight away
 * from the cached page list when that cache is not empty. When online, it then fetches device info
 * and then the functional list, whose result rewrites that cache. Tab switching hides the last
 * chosen fragment and shows the new one in a single fragment transaction. An active music rhythm
 * makes back, tab changes and the settings button go through a confirmation dialog first. Colour
 * lists are saved to and read from the database as comma-separated strings.
 */
package cn.welnovel.lhzm.products.panel_light.telink.activity;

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
import cn.welnovel.lhzm.products.panel_light.telink.fragment.BasePanelLightTelinkColorfulFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.BasePanelLightTelinkCountdownFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.BasePanelLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.BasePanelLightTelinkTimerFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.PanelLightTelinkMusicRhythmFragment;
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
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the layout, one fragment per page id, the colorful, scene, timer and countdown
 * tab handlers, the switch action, icon styling and the status bar; this base keeps the state
 * those parts share through public fields.
 */
public abstract class BasePanelLightTelinkActivity extends BaseActivity {

    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.rl_colorful)
    public RelativeLayout rlColorful;
    @BindView(R.id.rl_scene)
    public RelativeLayout rlScene;
    @BindView(R.id.rl_rhythm)
    public RelativeLayout rlRhythm;
    @BindView(R.id.rl_countdown)
    public RelativeLayout rlCountdown;
    @BindView(R.id.rl_task)
    public RelativeLayout rlTask;
    @BindView(R.id.iv_manual)
    public ImageView ivManual;
    @BindView(R.id.iv_scene)
    public ImageView ivScene;
    @BindView(R.id.iv_rhythm)
    public ImageView ivRhythm;
    @BindView(R.id.iv_countdown)
    public ImageView ivCountdown;
    @BindView(R.id.iv_timing)
    public ImageView ivTiming;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;
    @BindView(R.id.but_apply)
    public TextView butApply;
    @BindView(R.id.iv_set)
    public ImageView ivSet;
    @BindView(R.id.add_timing)
    public ImageView addTiming;
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;

    /**
     * Page ids passed to chooseTabPage and getTabFragment; setTabPageStatus only has cases for ids
     * 1 to 5, so ids 6, 7 and 9 add nothing to the transaction there.
     */
    public final int PAGE_COLORFUL = 1;
    public final int PAGE_SCENE = 2;
    public final int PAGE_RHYTHM = 3;
    public final int PAGE_TIMER = 4;
    public final int PAGE_COUNTDOWN = 5;
    public final int PAGE_PLANT_DIMMING = 6;
    public final int PAGE_PLANT_SCENT = 7;
    public final int PAGE_MINI_LIGHTBELT_SCENT = 9;


    /**
     * Device or group being controlled, read from MyApplication in init; nearly every method below
     * dereferences it without a null check.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Members of the group; filled only when mDeviceDto is a group, otherwise left null.
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;

    public OnlineStatusEvent mNotifyEvent;


    protected abstract int getLayout();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    /**
     * Gate for the offline dialog: cleared when the dialog is shown, set again on a dismiss
     * request or 3000 ms after the user cancels it.
     */
    private boolean isCanShowOfflineHelpDialog = true;
    /**
     * Firmware version from getDeviceInfo; it stays null until that request succeeds and is sent
     * with the functional-list request.
     */
    private String firmwareVersion;

    @Override
    protected void init(Bundle savedInstanceState) {
        // A non-null saved state means the system is recreating this screen, so the splash screen
        // is started in a fresh cleared task; setup below still runs for this instance.
        if (savedInstanceState != null) {
            startNewTask();
        }
        setStatusBar();
        // Must exist before resolveFunctionalInfo turns colour lists into JSON.
        gson = new Gson();

        // Without a device nothing else is set up, and no views are filled.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }

        LogUtil.e("-mDeviceDtoinit-" + mDeviceDto.getConnectModel()+"--"+mDeviceDto.isDeviceOnLine()+"--"+mDeviceDto.isGatewayOnLine());

        // Builds the group maps used later by getQueryDevice, isCurrentDeviceReply and
        // getGroupOrDeviceInfo.
        getGroupDevices();

        setInitView();


        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        // The cache is keyed by the device code; with a non-empty page cache the tabs appear at
        // once, and the network result below only refreshes the database.
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode); //获得缓存的UI配置
        isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo);
        if (isCacheNotEmpty) showTabPage();

        // Online with no cache, a spinner covers the screen until a callback of getDeviceInfo or
        // getDeviceFunctional calls showTabPage; offline with no cache, tabs are shown at once so
        // the screen is not left blank.
        if (NetUtils.isNetworkConnected()) {
            if (!isCacheNotEmpty) {
                showLoading();
            }
            getDeviceInfo();
        } else {
            if (!isCacheNotEmpty)  showTabPage();
        }



    }


    private void setInitView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());

        MeshLightUtils.showRhythmTab(mDeviceDto,rlRhythm);

        // Any brightness above zero counts as on, so a brightness of 0 shows the switch off and 1
        // shows it on.
        setButStatus(mDeviceDto.getLightBrightness() > 0);

        LogUtil.e("-setInitView-" + mDeviceDto.isDeviceOnLine()+"--"+mDeviceDto.isGatewayOnLine());

        // The offline help dialog opens only when the device and its gateway are both offline and
        // the device is not of an always-online kind.
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine() && !MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto))
            showOfflineHelpDialog(false);

    }


    @Override
    protected void onGetBundle(Bundle savedInstanceState) {
    }

    private boolean isOpenLight;           //当前的开关状态
    private boolean isCacheNotEmpty;      //是否有UI缓存列表

    //tab切换
    public void chooseTabPage(int page) {
        // One transaction collects both the hide of the previous page and the show of the new
        // page, so mTransaction must be set before setTabPageStatus runs; commitAllowingStateLoss
        // lets the commit go through even after the activity state has been saved.
        mTransaction = getSupportFragmentManager().beginTransaction();
        setTabPageStatus(mChoosePage, false);    //设置上一个点击的tab
        setTabPageStatus(page, true);
        mTransaction.commitAllowingStateLoss();
        // Stored after the commit so the next call hides this page; on the first call mChoosePage
        // is 0, which matches no case, so nothing is hidden.
        mChoosePage = page;
    }

    /**
     * Fragments come from getTabFragment on first use and are kept in fields. A null fragment
     * returns early with the icon unchanged and nothing added to the transaction. Selecting any
     * page first makes the switch button visible.
     */
    private void setTabPageStatus(int page, boolean isStatus) {
        if (isStatus) butSwitchLoading.setVisibility(View.VISIBLE);

        switch (page) {
            case PAGE_COLORFUL:
                if (mColorfulFragment == null) {
                    mColorfulFragment = (BasePanelLightTelinkColorfulFragment) getTabFragment(page);
                }
                if (mColorfulFragment == null) {
                    return;
                }
                ivManual.setImageResource(isStatus ? R.mipmap.icon_light_colorful_press :
                        R.mipmap.icon_light_colorful);


                if (isStatus) {
                    // A colorful fragment that reports a dynamic page also shows the apply button,
                    // which calls applyDynamic on click.
                    if (mColorfulFragment.isCheckDynamicPage()) {
                        setDynamicPageButUI();
                    } else {
                        setCommonPageButUI();
                    }
                    TransactionUtils.showFragment(mTransaction, mColorfulFragment, R.id.fl_container);
                } else
                    TransactionUtils.hideFragment(mTransaction, mColorfulFragment);
                break;
            case PAGE_SCENE:
                if (mSceneFragment == null) {
                    mSceneFragment = (BasePanelLightTelinkScenesFragment) getTabFragment(page);
                }
                if (mSceneFragment == null) {
                    return;
                }


                setScenePressIconStyle(ivScene, isStatus);

                if (isStatus) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mSceneFragment, R.id.fl_container);
                } else
                    TransactionUtils.hideFragment(mTransaction, mSceneFragment);
                break;
            case PAGE_RHYTHM:
                if (mRhythmFragment == null) {
                    mRhythmFragment = (PanelLightTelinkMusicRhythmFragment) getTabFragment(page);
                }
                if (mRhythmFragment == null) {
                    return;
                }
                ivRhythm.setImageResource(isStatus ? R.mipmap.icon_light_rhythm_press :
                        R.mipmap.icon_light_rhythm);

                if (isStatus) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mRhythmFragment, R.id.fl_container);
                } else
                    TransactionUtils.hideFragment(mTransaction, mRhythmFragment);
                // The rhythm page has no switch button, so it is hidden again after
                // setCommonPageButUI made it visible.
                if (isStatus) butSwitchLoading.setVisibility(View.GONE);
                break;

            case PAGE_TIMER:
                if (mTimerFragment == null) {
                    mTimerFragment = (BasePanelLightTelinkTimerFragment) getTabFragment(page);
                }
                if (mTimerFragment == null) {
                    return;
                }

                ivTiming.setImageResource(isStatus ? R.mipmap.icon_light_timer_press :
                        R.mipmap.icon_light_timer);

                if (isStatus) {
                    setTimerPageButUI();
                    TransactionUtils.showFragment(mTransaction, mTimerFragment, R.id.fl_container);
                } else
                    TransactionUtils.hideFragment(mTransaction, mTimerFragment);
                break;


            case PAGE_COUNTDOWN:
                if (mCountdownFragment == null) {
                    mCountdownFragment = (BasePanelLightTelinkCountdownFragment) getTabFragment(page);
                }
                if (mCountdownFragment == null) {
                    return;
                }
                ivCountdown.setImageResource(isStatus ? R.mipmap.icon_light_countdown_press :
                        R.mipmap.icon_light_countdown);

                if (isStatus){
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mCountdownFragment, R.id.fl_container);
                } else
                    TransactionUtils.hideFragment(mTransaction, mCountdownFragment);
                break;

        }
    }


    /**
     * The result is cast by page id in setTabPageStatus, so for example PAGE_SCENE must return a
     * BasePanelLightTelinkScenesFragment, or a ClassCastException is thrown.
     */
    public abstract Fragment getTabFragment(int position);

    public abstract void onColorfulTabClick();

    public abstract void onSceneTabClick();

    public abstract void onTabClick(final int type);

    public abstract void onSwitchClick();


    //修改底部布局
    public void setCommonPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
        addTiming.setVisibility(View.GONE);
    }

    /**
     * Only the timer page shows the add-timing button, whose click calls addTimer on the timer
     * fragment.
     */
    public void setTimerPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
    }

    //修改底部布局
    public void setDynamicPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.GONE);
    }


    //跳转设置页面
    public void switchSetActivity() {
        Bundle bundle = new Bundle();
        // Devices that cannot be controlled are stopped first, then non-owner users get a toast
        // instead of the settings screen.
        if (!HomeUtil.isControllable(mDeviceDto, this)) return;
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
            showToast(getString(R.string.common_frame_103));
            return;
        }

        bundle.putSerializable("group_device_list_info", mGroupDevices);
        // The upgrade flag is read from whether the update hint image is visible, so that hint
        // must reflect the firmware state before this runs.
        bundle.putBoolean("upgradable", hintUpdateImg.getVisibility() == View.VISIBLE);

        if (mDeviceFirmwareInfo != null)
            bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
        // Request code 1; whatever the settings screen returns is handled in onActivityResult by
        // its result code, not by this request code.
        startForResult(bundle, 1, PanelLightTelinkSetActivity.class);
    }

    public FragmentTransaction mTransaction;

    //彩色灯相关信息
    public BasePanelLightTelinkColorfulFragment mColorfulFragment;
    public BasePanelLightTelinkScenesFragment mSceneFragment;
    public PanelLightTelinkMusicRhythmFragment mRhythmFragment;
    public BasePanelLightTelinkTimerFragment mTimerFragment;
    public BasePanelLightTelinkCountdownFragment mCountdownFragment;


    public int mChoosePage;
    public int mTotalTimer;
    public List<MeshLightTimerInfo> mTimers;
    public boolean isReadIds;
    public boolean isOnlyReadIds;
    public boolean isOnlyReadTimer;
    public boolean isCountdownPageRead;
    /**
     * Kept here for fragments to read after setPageStyle stores it.
     */
    public ColorfulPageStyle mPageStyle;

    public CommonLightInfo mCommonLightInfo;

    /**
     * Built while the activity is constructed, so it posts to the main thread's looper;
     * setButStatus clears every pending callback on it.
     */
    public Handler mHandler = new Handler();

    public int mSettingMeshAddress;


    /**
     * Wicom lamp groups are skipped entirely. Otherwise the state is recorded, every pending
     * handler callback is dropped, including the delayed re-enable that the offline dialog's
     * cancel posts, and then the subclass draws the switch.
     */
    public void setButStatus(boolean on) {

        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && mDeviceDto.isGroup()){
            return;
        }

        isOpenLight = on;
        mHandler.removeCallbacksAndMessages(null);
        setSwitchButtonState(on);
    }

    public abstract void readTimer(boolean isPack, int meshAddress, boolean isOnlyReadTimes);

    public abstract void showTabPage();

    public abstract void onSwitchLight();

    protected abstract void setSwitchButtonState(boolean isOpen);

    protected abstract void setScenePressIconStyle(ImageView imageView, boolean isPressed);

    protected  abstract void setStatusBar();

    private Gson gson;

    /**
     * Keys differ by map: device code here, the mesh address parsed to an Integer in the next map
     * and the upper-cased MAC in the last, so lookups must use the same form, for example an
     * Integer rather than the address string.
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap;
    public HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap;
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap;

    private void getGroupDevices() {

        // Single devices leave all three maps null; callers check for null before use.
        if (!mDeviceDto.isGroup()) return;

        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());

        if (mGroupDevices != null) {
            mGroupMeshAddrMap = new HashMap<>();
            mGroupMacDeviceMap = new HashMap<>();
            mGroupDeviceCodeMap = new HashMap<>();
            for (DevicelistInfo.DeviceInfo groupDevice : mGroupDevices) {
                mGroupDeviceCodeMap.put(groupDevice.getDeviceCode(), groupDevice);
                if (!StringUtil.isEmpty(groupDevice.getMeshAddress()))
                    mGroupMeshAddrMap.put(Integer.parseInt(groupDevice.getMeshAddress()), groupDevice);
                if (!StringUtil.isEmpty(groupDevice.getDeviceMac()))
                    mGroupMacDeviceMap.put(groupDevice.getDeviceMac().toUpperCase(), groupDevice);
            }
        }
    }

    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
        DevicelistInfo.DeviceInfo deviceInfo = null;
        if (mDeviceDto.isGroup() && mGroupDeviceCodeMap != null) {
            // HashMap iteration order is unspecified, so which member is returned for a group is
            // arbitrary. Without the map built by getGroupDevices, the group's own info is used.
            Set<String> keys = mGroupDeviceCodeMap.keySet();
            for (String key : keys) {
                DevicelistInfo.DeviceInfo groupDeviceDto = mGroupDeviceCodeMap.get(key);
                if (groupDeviceDto != null) {
                    deviceInfo = groupDeviceDto;
                    break;
                }
            }

        } else {
            deviceInfo = mDeviceDto;
        }
        // Falls back to mDeviceDto when the map is empty or holds only null values, so the result
        // is null only if mDeviceDto is.
        return deviceInfo == null ? mDeviceDto : deviceInfo;
    }

    public int getReadMeshAddress() {
        // For example, a group whose members are all offline makes getQueryDevice return null, and
        // this method then returns 0.
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-"+deviceInfo);
        if (deviceInfo == null || StringUtil.isEmpty(deviceInfo.getMeshAddress()))
            return 0;
        return Integer.parseInt(deviceInfo.getMeshAddress());
    }


    public String getReadWiComAddress() {
        // Gives null when there is no device to query or it has no MAC, otherwise the MAC as
        // stored, without upper-casing.
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-"+deviceInfo);
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceMac()))
            return null;
        return deviceInfo.getDeviceMac();
    }

    /**
     * 获取有效的设备源
     */
    public DevicelistInfo.DeviceInfo getQueryDevice() {
        // For a group, returns the first member in list order whose device or gateway is online,
        // or null when none is online or the list is null. A single device is returned whether or
        // not it is online.
        if (mDeviceDto == null) {
            return null;
        }
        DevicelistInfo.DeviceInfo dto;
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null) {
                return null;
            }
            dto = null;
            for (DevicelistInfo.DeviceInfo groupDevice :
                    mGroupDevices) {
                if (groupDevice.isDeviceOnLine() || groupDevice.isGatewayOnLine()) {
                    dto = groupDevice;
                    break;
                }
            }

        } else {
            dto = mDeviceDto;
        }
        return dto;
    }


    public void cancelRhythmPrompt(int result, int changePage) {
        // Any earlier prompt is cancelled so only one is open at a time. On confirm, result and
        // changePage go to closeAllRhythm, which decides what follows; cancel leaves the rhythm
        // running. Callers here pass result 1 from back, 2 from a tab change and 4 from settings.
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }

        String title = getResources().getString(R.string.strip068);
        String leftTxt = getResources().getString(R.string.common_frame_222);
        String rightTxt = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, title, leftTxt, rightTxt, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (mRhythmFragment != null) {
                    mRhythmFragment.closeAllRhythm(result, changePage);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mStopRhythmDialog.show();

    }

    public CommonCenterDialog mStopRhythmDialog;

    @Override
    public void onBackPressed() {
        // Back is held only while the rhythm tab is chosen and its fragment reports an active
        // rhythm; it then goes through the confirmation prompt instead of closing.
        if (mChoosePage == PAGE_RHYTHM) {
            if (mRhythmFragment != null && mRhythmFragment.isInRhythm) {
                cancelRhythmPrompt(1, 1);
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Empty by default; runs when a started screen returns result code 4.
     */
    protected void noviceGuidance() {
    }


    public void startNewTask() {
        // The clear-task flag removes every activity in the task, so the app restarts from the
        // splash screen.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Leaving the rhythm tab while a rhythm runs asks first and passes the target page on; in
     * every other case it switches directly.
     */
    public void isInRhythm(int changePage) {
        if (mChoosePage == PAGE_RHYTHM) {
            if (mRhythmFragment != null && mRhythmFragment.isInRhythm) {
                cancelRhythmPrompt(2, changePage);
            } else {
                chooseTabPage(changePage);
            }
        } else {
            chooseTabPage(changePage);
        }
    }


    @OnClick({R.id.rl_colorful, R.id.rl_scene, R.id.rl_rhythm, R.id.rl_task, R.id.rl_countdown
            , R.id.add_timing, R.id.iv_set, R.id.but_apply, R.id.but_switch_loading, R.id.back_page})
    public void onViewClicked(View view) {
        // The rhythm tab calls chooseTabPage directly, while other tabs go to the subclass. The
        // settings button checks for an active rhythm whichever tab is chosen.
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
            case R.id.add_timing:
                if (!HomeUtil.isControllable(mDeviceDto,this)) return;
                if (mTimerFragment != null) {
                    mTimerFragment.addTimer();
                }
                break;
            case R.id.but_apply:
                if (!HomeUtil.isControllable(mDeviceDto,this)) return;
                if (mColorfulFragment != null) {
                    mColorfulFragment.applyDynamic();
                }
                break;
            case R.id.back_page:
                onBackPressed();
                break;
            case R.id.iv_set:

                if (!HomeUtil.isControllable(mDeviceDto,this)) return;
                if (mRhythmFragment != null && mRhythmFragment.isInRhythm) {
                    cancelRhythmPrompt(4, 1);
                } else {
                    switchSetActivity();
                }
                break;
            case R.id.but_switch_loading:
                // Taps during a pending switch command are dropped, so one command runs at a time.
                if (butSwitchLoading.isLoading()) return;
                if (!HomeUtil.isControllable(mDeviceDto,this)) return;
                onSwitchClick();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries the scene that was changed and whether it was added; the scene
        // fragment updates its list only when the scene is present.
        if (resultCode == 1) {
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAdd = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            if (operateScenesInfo != null) {
                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                if (mSceneFragment != null)
                    mSceneFragment.updateScenes(operateScenesInfo, isAdd);
            }

        } else if (resultCode == 2) {
            data.getIntExtra("bundle_key_color_pickup", 0);

        } else if (resultCode == 4) {
            noviceGuidance();        //新手引导
        }
    }

    public boolean isCurrentDeviceReply(String deviceCode) {
        // For a group, any member's device code counts as a reply. For a single device the codes
        // must match exactly, and an empty code on either side gives false.
        boolean isReply = false;
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceCodeMap == null)
                return isReply;
            return mGroupDeviceCodeMap.containsKey(deviceCode);
        } else {
            if (TextUtils.isEmpty(deviceCode)) {
                return isReply;
            }
            if (TextUtils.isEmpty(mDeviceDto.getDeviceCode())) {
                return isReply;
            }
            return deviceCode.equals(mDeviceDto.getDeviceCode());
        }
    }

    /**
     * API proxies are created once for each activity instance when it is constructed.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    /**
     * With isGetPageFunction false this is the first load, and showTabPage runs on an empty or
     * failed response only when nothing was cached. With it true, the colorful fragment rebuilds
     * its page after a non-empty response. Offline, it only hides the spinner.
     */
    public void getDeviceFunctional(final boolean isGetPageFunction) {
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        LKLog.showSevenColorful("deviceCode is " + deviceCode);

        // firmwareVersion may still be null if this runs before getDeviceInfo has succeeded.
        mRequestApi.getDeviceFunctionalList(deviceCode, firmwareVersion).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo response) {
                dismissLoading();
                if (mColorfulFragment != null)
                    mColorfulFragment.dismissLoading();
                final List<DeviceFunctionalInfo.FunctionalInfo> functionalInfos = response.getFunctionalList();
                if (functionalInfos != null && !functionalInfos.isEmpty()) {
                    resolveFunctionalInfo(functionalInfos, isGetPageFunction);
                } else {
                    if (!isCacheNotEmpty && !isGetPageFunction) showTabPage();
                }

            }

            @Override
            public void fail(int code) {
                dismissLoading();
                if (mColorfulFragment != null)
                    mColorfulFragment.dismissLoading();
                if (!isCacheNotEmpty && !isGetPageFunction) showTabPage();
            }
        });


    }

    private void getDeviceInfo() {
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        // Requests run in sequence: a successful response saves the firmware version to the
        // database and to LightRhythmService, then requests the functional list; a null response
        // or a failure shows the tabs only if nothing was cached.
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                if (deviceSingleInfo != null) {
                    firmwareVersion = deviceSingleInfo.getDeviceInfo().getFirmwareVersion();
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
            public void fail(int code) {
                dismissLoading();
                if (!isCacheNotEmpty) showTabPage();
            }
        });
    }

    /**
     * Codes 6, 11, 10 and 20 each set one flag; 15 and 16 also save colour lists as JSON; any
     * other code with getFunctionalIsPage equal to 1 becomes a tab page. Every flag is written
     * back afterwards, so a feature absent from the response is stored as false.
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> functionalInfos, boolean isGetPageFunction) {
        final List<DeviceFunctionalInfo.FunctionalInfo> pageChildInfos = new ArrayList<>();
        boolean followLight = false;
        boolean controllerMike = false;
        boolean phoneMike = false;
        boolean musicPlayer = false;
        boolean mirage = false;
        boolean colorful = false;

        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo :
                functionalInfos) {
            if (functionalInfo.getFunctionalCode().equals("6")) {
                followLight = true;
            } else if (functionalInfo.getFunctionalCode().equals("11")) {
                controllerMike = true;
            } else if (functionalInfo.getFunctionalCode().equals("15")) {
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String colorTypeLabel = gson.toJson(colorTypeList);
                    // Codes 15 and 16 both write the colorful list, so when both appear the later
                    // one in the response wins.
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorTypeLabel);
                }

                //保存基本颜色
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorTypeList = functionalInfo.getBasicColorTypeList();
                if (!ListUtil.isEmpty(basicColorTypeList)) {
                    String colorTypeLabel = gson.toJson(basicColorTypeList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorTypeLabel);
                }


                mirage = true;

            } else if (functionalInfo.getFunctionalCode().equals("16")) {

                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String colorTypeLabel = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorTypeLabel);
                }
                colorful = true;
            } else if (functionalInfo.getFunctionalCode().equals("10")) {
                phoneMike = true;
            } else if (functionalInfo.getFunctionalCode().equals("20")) {
                musicPlayer = true;
            } else {


                //包含子页面，则显示在主界面
                if (functionalInfo.getFunctionalIsPage() == 1) {
                    pageChildInfos.add(functionalInfo);
                }
            }
        }

        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), followLight);
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), controllerMike);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), phoneMike);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), musicPlayer);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mirage);
        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorful);

        //排序
        Collections.sort(pageChildInfos, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo left, DeviceFunctionalInfo.FunctionalInfo right) {
                return left.getSortNum() - right.getSortNum();
            }
        });

        // For example, page codes a and b give "a,b," with a trailing comma.
        StringBuilder builder= new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo pageChild :
                pageChildInfos) {
            builder.append(pageChild.getFunctionalCode());
            builder.append(",");
        }
        //保存缓存
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), builder.toString());

        // Tabs already on screen from the cache are not rebuilt here; the refreshed page list is
        // only written to the database.
        if (!isCacheNotEmpty && !isGetPageFunction) showTabPage();
        if (isGetPageFunction && mColorfulFragment != null) {
            mColorfulFragment.initFunctionPage();
        }

        // Done again after the database flags change, since the rhythm tab's visibility may depend
        // on them.
        MeshLightUtils.showRhythmTab(mDeviceDto,rlRhythm);

    }


    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;


    public byte[] firmwareInfo;


    public MeshLightDeviceInfo mDeviceFirmwareInfo;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Empty names are ignored; otherwise the shared device object and the title are updated
        // together.
        if (event == null || TextUtils.isEmpty(event.getDeviceName()))
            return;
        mDeviceDto.setDeviceName(event.getDeviceName());
        tvDeviceName.setText(event.getDeviceName());
    }


    public boolean isMiniLightBelt;


    /**
     * Built on the first show request and reused after that, with its listeners and prompt text
     * set only that once.
     */
    public CommonCenterDialog3 mOfflineHelpDialog;

    /**
     * A dismiss request re-enables showing and cancels the dialog. A show request builds the
     * dialog once, then shows it only while the gate allows and closes the gate, so repeated
     * offline events cannot reopen it until a dismiss request or the delayed re-enable runs.
     */
    public synchronized void showOfflineHelpDialog(final boolean isDismiss) {
        // While the dialog is already showing, a further request to show it returns here.
        // Calls with isDismiss set always go on to the cancel below.
        if (!isDismiss && mOfflineHelpDialog != null && mOfflineHelpDialog.isShowing())
            return;
        if (isDestroyed()) return;
        if (isDismiss) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            if (mOfflineHelpDialog == null) {
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {

                    @Override
                    public void onConfirm() {
                        // Confirming closes the mesh, WiFi and mini light-belt control screens
                        // through AppManager.
                        AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
                        AppManager.getAppManager().finishActivity(WifiLightActivity.class);
                        AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
                    }

                    @Override
                    public void onCancel() {
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // Cancelling reopens the gate only after 3000 ms, so offline
                                // events in that window do not bring the dialog back.
                                isCanShowOfflineHelpDialog = true;

                            }
                        }, 3000);
                    }
                });
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0
                                && mOfflineHelpDialog.isShowing()) {
                            mOfflineHelpDialog.cancel();
                            AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
                            AppManager.getAppManager().finishActivity(WifiLightActivity.class);
                            AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
                        }
                        // Returning false lets the dialog still run its own back handling after
                        // these screens are closed.
                        return false;
                    }
                });
                // Only WiFi lamps get this custom title and message, and only when the dialog is
                // first built.
                if (mDeviceDto != null && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {

                    String title = getResources().getString(R.string.hub018);
                    Spanned msg = StringUtil.getFromHtmlString(String.format(getString(R.string.hub019)));
                    mOfflineHelpDialog.setPromptView(title, msg.toString());

                }
            }
            if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
                isCanShowOfflineHelpDialog = false;
                mOfflineHelpDialog.show();
            }
        }

    }

    public void setPageStyle(ColorfulPageStyle mPageStyle) {
        this.mPageStyle = mPageStyle;
    }


    //获取缓存RGB颜色
    public List<ColorInfo> getCacheRgbColorsList(int type) {
        // Type 1 reads the dynamic colours and type 3 the manual ones; any other type leaves
        // colors null and returns null.
        String colors = null;
        List<ColorInfo> list = null;
        CommonLightInfo mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));

        if (mCommonLightInfo == null) return null;
        LogUtil.e("-getCacheRgbColorsList-"+mCommonLightInfo);
        switch (type) {
            case 1:    //动态
                colors = mCommonLightInfo.getDynamicColors();
                break;
            case 3:    //手动
                colors = mCommonLightInfo.getRgbColors();
                break;
        }

        if (StringUtil.isEmpty(colors)) return null;
        // This marker means the list was deliberately emptied, so an empty list is returned, while
        // null means nothing was cached.
        if (colors.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) return new ArrayList<>();
        // split drops trailing empty strings, so "16711680,255," gives two entries; a non-numeric
        // entry makes Integer.valueOf throw.
        String[] split = colors.split(",");
        if (split == null) return null;

        List<String> strings = Arrays.asList(split);
        list = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            list.add(new ColorInfo(Integer.valueOf(strings.get(i))));
        }

        return list;
    }

    //获取缓存CCT 颜色
    public List<ColorInfo> getCacheCctColorsList() {
        // The colour and temperature strings are parallel lists. For example "a,b" and "c,d" pair
        // a with c and b with d, each built with a fixed 100 and the warm-blue flag; when their
        // lengths differ, null is returned.
        boolean isWarmBlueLamp = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
        List<ColorInfo> list = null;
        CommonLightInfo mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (mCommonLightInfo == null) return null;

        String colors = mCommonLightInfo.getCctColors();
        String cctColorsModel = mCommonLightInfo.getCctValues();
        if (StringUtil.isEmpty(colors) || StringUtil.isEmpty(cctColorsModel)) return null;

        String[] split = colors.split(",");
        String[] spModel = cctColorsModel.split(",");
        if (split == null || spModel == null || split.length != spModel.length) return null;
        List<String> strings = Arrays.asList(split);
        List<String> spModelList = Arrays.asList(spModel);
        list = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            list.add(new ColorInfo(Integer.valueOf(strings.get(i)), Integer.valueOf(spModelList.get(i)), 100, isWarmBlueLamp));
        }

        return list;
    }

    //更新/保存缓存颜色
    public void updateCacheColors(List<ColorInfo> afterDeleteTempList, int mCurrentIndex) {
        // Writes each colour value followed by a comma, for example 16711680 and 255 become
        // "16711680,255,". Temperature values are written only when mCurrentIndex is 2, otherwise
        // an empty string is stored; the getCache methods read these strings back.
        if (afterDeleteTempList == null) return;
        StringBuilder builder = new StringBuilder();
        StringBuilder builderModel = new StringBuilder();
        for (ColorInfo colorInfo : afterDeleteTempList) {
            builder.append(colorInfo.colorValue);
            builder.append(",");
            if (mCurrentIndex == 2) {
                builderModel.append(colorInfo.tempValue);
                builderModel.append(",");
            }
        }

        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), builder.toString(), builderModel.toString(), mCurrentIndex);
    }

}
