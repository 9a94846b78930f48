/*
 * Drives the control screen for one light or a light group: it loads the selected device, shows
 * its tabbed pages and routes taps to subclass hooks. init reads the device from the application,
 * expands a group into member lookup maps and checks the local DB cache. Cached pages are shown at
 * once; otherwise, when online, the server is asked for the firmware version, then for the feature
 * list, which is written back to the DB before showTabPage runs. Tab changes go through
 * chooseTabPage, which opens the shared transaction that setTabPageStatus uses to hide the old
 * fragment and show the new one. Leaving the rhythm page while rhythm is active asks for
 * confirmation first.
 */
package cn.welnovel.lhzm.products.string_light.telink.activity;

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
import cn.welnovel.lhzm.products.string_light.telink.fragment.BaseStringLightTelinkColorfulFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.BaseStringLightTelinkCountdownFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.BaseStringLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.BaseStringLightTelinkTimerFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.StringLightTelinkMusicRhythmFragment;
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

public abstract class BaseStringLightTelinkActivity extends BaseActivity {
    /**
     * Page ids passed to chooseTabPage and getTabFragment. setTabPageStatus handles 1 to 5; the
     * other values match no case, so showing one only makes the switch button visible.
     */
    public final int PAGE_COLORFUL = 1;
    public final int PAGE_SCENE = 2;
    public final int PAGE_RHYTHM = 3;
    public final int PAGE_TIMER = 4;
    public final int PAGE_COUNTDOWN = 5;
    public final int PAGE_PLANT_DIMMING = 6;
    public final int PAGE_PLANT_SCENT = 7;
    public final int PAGE_MINI_LIGHTBELT_SCENT = 9;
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
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.iv_set)
    public ImageView ivSet;
    @BindView(R.id.but_apply)
    public TextView butApply;
    @BindView(R.id.add_timing)
    public ImageView addTiming;
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;

    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;

    /**
     * Created while the activity is constructed, so its callbacks run on the main thread.
     * setButStatus removes every pending callback on it, which includes the delayed flag reset
     * posted when the offline dialog is cancelled.
     */
    public Handler mHandler = new Handler();

    /**
     * Shared by chooseTabPage and setTabPageStatus. setTabPageStatus adds its hide and show
     * operations here, so it must run only while chooseTabPage has a fresh transaction open.
     */
    public FragmentTransaction mTransaction;

    /**
     * Each fragment is fetched from the subclass the first time its page is shown or hidden, then
     * kept. Null means not yet requested, or the subclass returned null.
     */
    public BaseStringLightTelinkColorfulFragment mColorfulFragment;
    public StringLightTelinkMusicRhythmFragment mRhythmFragment;
    public BaseStringLightTelinkScenesFragment mSceneFragment;
    public BaseStringLightTelinkTimerFragment mTimerFragment;
    public BaseStringLightTelinkCountdownFragment mCountdownFragment;

    public DevicelistInfo.DeviceInfo mDeviceDto;//用户点击item的设备
    /**
     * These group collections are filled only by getGroupDevices and only when the device is a
     * group. They stay null for a single device.
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;//群组的时候，群组包含的所有设备
    /**
     * The keys are Integer values parsed from each member's mesh address.
     */
    public HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap;//群组的时候，群组包含所有需要连接设备
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap;//群组的时候，群组包含的所有设备mac map
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap;//群组的时候，群组包含的所有设备code map
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    public CommonCenterDialog mStopRhythmDialog;

    /**
     * Starts at 0, which matches no page, so the hide step of the first chooseTabPage call does
     * nothing.
     */
    public int mChoosePage;

    public boolean isReadIds;
    public boolean isOnlyReadTimer;
    public boolean isOnlyReadIds;
    public CommonLightInfo mCommonLightInfo;
    public List<MeshLightTimerInfo> mTimers;
    public int mTotalTimer;
    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;
    public byte[] firmwareInfo;
    public boolean isMiniLightBelt;
    public int mSettingMeshAddress;
    public ColorfulPageStyle mPageStyle;
    private String firmwareVersion;
    public MeshLightDeviceInfo mDeviceFirmwareInfo;
    public OnlineStatusEvent mNotifyEvent;
    /**
     * When true, the tabs were already shown from the DB cache. The network callbacks then skip
     * showTabPage so the pages are not rebuilt a second time.
     */
    private boolean isCacheNotEmpty;
    public boolean isCountdownPageRead;
    public CommonCenterDialog3 mOfflineHelpDialog;
    /**
     * Gate that keeps the offline dialog from reopening. It is cleared when the dialog is shown,
     * and set again by an explicit cancel request or 3 seconds after the user cancels it.
     */
    private boolean isCanShowOfflineHelpDialog = true;


    /**
     * Parses the query device's mesh address as a decimal int: "12" gives 12. Returns 0 when there
     * is no query device or its address is empty. A non-numeric address makes Integer.parseInt
     * throw.
     */
    public int getReadMeshAddress() {
        DevicelistInfo.DeviceInfo queryDevice = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + queryDevice);
        if (queryDevice != null && !StringUtil.isEmpty(queryDevice.getMeshAddress())) {
            return Integer.parseInt(queryDevice.getMeshAddress());
        }
        return 0x00;
    }

    /**
     * Returns the MAC of the device chosen by getQueryDevice, or null if there is none or its MAC
     * is empty.
     */
    public String getReadWiComAddress() {
        DevicelistInfo.DeviceInfo mCurrentDeviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + mCurrentDeviceInfo);
        if (mCurrentDeviceInfo != null && !TextUtils.isEmpty(mCurrentDeviceInfo.getDeviceMac())) {
            return mCurrentDeviceInfo.getDeviceMac();
        }
        return null;
    }

    /**
     * A single device is returned as is, whatever its online state. For a group, the result is the
     * first member in list order whose device or gateway is online. It is null when the group list
     * was not loaded or no member is online.
     */
    public DevicelistInfo.DeviceInfo getQueryDevice() {
        if (mDeviceDto == null) {
            return null;
        }
        DevicelistInfo.DeviceInfo currentDeviceInfo;
        if (mDeviceDto.isGroup()) {//群组
            if (mGroupDevices == null) {
                return null;
            } else {
                for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                    if (deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()) {
                        currentDeviceInfo = deviceInfo;
                        return currentDeviceInfo;
                    }
                }
                return null;
            }
        } else {
            currentDeviceInfo = mDeviceDto;
        }
        return currentDeviceInfo;
    }


    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }


    /**
     * A non-null saved state means the activity is being recreated, so startNewTask relaunches the
     * splash screen in a cleared task. The rest of init still runs after that call.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            startNewTask();
        }
        setStatusBar();

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device from the application holder, nothing is bound and no page is shown.
        if (mDeviceDto == null) {
            return;
        }
        LogUtil.e("-mDeviceDtoinit-" + mDeviceDto.getConnectModel() + "--" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        // The group maps are built first, so that later lookups such as getQueryDevice and
        // isCurrentDeviceReply have data.
        getGroupDevices();
        setInitView();

        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        // Cached pages let the tabs appear before any network reply. The requests below then only
        // refresh the DB and the rhythm tab.
        isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo);
        if (isCacheNotEmpty) {
            showTabPage();
        }
        // Online with a cache: the tabs are already shown and a refresh runs. Online without a
        // cache: a loading view is shown, and the request chain shows the tabs on success or
        // failure. Offline without a cache: the tabs are shown at once from whatever the DB holds.
        if (NetUtils.isNetworkConnected()) {
            if (!isCacheNotEmpty) {
                showLoading();
            }
            //设备在线不在线，都提交查询固件版本接口
            getDeviceInfo();
        } else {
            if (!isCacheNotEmpty) showTabPage();
        }
    }

    private void setInitView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
        // A brightness above 0 counts as on. For example, brightness 0 draws the switch as off.
        setButStatus(mDeviceDto.getLightBrightness() > 0);
        LogUtil.e("-setInitView-" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        // The offline help dialog is shown only when neither the device nor its gateway is online
        // and the device is not of an always-online type.
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine() && !MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
            showOfflineHelpDialog(false);
        }
    }

    /**
     * 显示
     */
    public abstract void showTabPage();


    /**
     * Hides the current page and shows the chosen one in a single transaction.
     * commitAllowingStateLoss lets the change go through even after the activity state is saved,
     * at the cost of that change not being restored. Choosing the page already shown hides and
     * reshows the same fragment in the same transaction.
     */
    public void chooseTabPage(int page) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        setTabPageStatus(mChoosePage, false);
        setTabPageStatus(page, true);
        mTransaction.commitAllowingStateLoss();
        mChoosePage = page;
    }


    private void setTabPageStatus(int page, boolean isShow) {
        // Every shown page first makes the power switch visible. The rhythm case then hides it
        // again.
        if (isShow) {
            butSwitchLoading.setVisibility(View.VISIBLE);
        }
        switch (page) {
            case PAGE_COLORFUL:
                // If getTabFragment returns null for a page, the method returns before touching
                // the icon or the transaction, so that page is neither shown nor hidden.
                if (mColorfulFragment == null) {
                    mColorfulFragment = (BaseStringLightTelinkColorfulFragment) getTabFragment(page);
                }
                if (mColorfulFragment == null) return;
                ivManual.setImageResource(isShow ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);
                if (isShow) {
                    // The colorful page decides for itself whether it is in dynamic mode. Only
                    // dynamic mode shows the apply button.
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
                    mSceneFragment = (BaseStringLightTelinkScenesFragment) getTabFragment(page);
                }
                if (mSceneFragment == null) return;
                setScenePressIconStyle(ivScene, isShow);
                if (isShow) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mSceneFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mSceneFragment);
                }
                break;

            case PAGE_RHYTHM:
                if (mRhythmFragment == null) {
                    mRhythmFragment = (StringLightTelinkMusicRhythmFragment) getTabFragment(page);
                }
                if (mRhythmFragment == null) return;
                ivRhythm.setImageResource(isShow ? R.mipmap.icon_light_rhythm_press : R.mipmap.icon_light_rhythm);
                if (isShow) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mRhythmFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mRhythmFragment);
                }
                // The rhythm page is the only one shown without the power switch.
                if (isShow) {
                    butSwitchLoading.setVisibility(View.GONE);
                }
                break;

            case PAGE_TIMER:
                if (mTimerFragment == null) {
                    mTimerFragment = (BaseStringLightTelinkTimerFragment) getTabFragment(page);
                }
                if (mTimerFragment == null) return;
                ivTiming.setImageResource(isShow ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);
                if (isShow) {
                    setTimerPageButUI();
                    TransactionUtils.showFragment(mTransaction, mTimerFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mTimerFragment);
                }
                break;

            case PAGE_COUNTDOWN:
                if (mCountdownFragment == null) {
                    mCountdownFragment = (BaseStringLightTelinkCountdownFragment) getTabFragment(page);
                }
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
     * Button layout for the colorful (non-dynamic), scene, rhythm and countdown pages: switch
     * only.
     */
    public void setCommonPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
        addTiming.setVisibility(View.GONE);
    }

    /**
     * Timer page layout: switch plus the add-timer button.
     */
    public void setTimerPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
    }

    /**
     * Dynamic colorful page layout: switch plus the apply button.
     */
    public void setDynamicPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.GONE);
    }

    protected abstract void setScenePressIconStyle(ImageView ivScene, boolean isShow);

    public abstract Fragment getTabFragment(int page);


    protected abstract void setStatusBar();

    protected abstract int getLayout();

    public abstract void onColorfulTabClick();


    public abstract void onSwitchLight();




    public abstract void readTimer(boolean isReadIds, int reCount, boolean isOnlyReadTimer);


    /**
     * The user must be able to control the device and be its main user, otherwise a toast explains
     * why. The settings screen receives the group member list, whether the update hint is showing,
     * and any firmware info. It is started with request code 1.
     */
    public void switchSetActivity() {
        Bundle bundle = new Bundle();
        if (!HomeUtil.isControllable(mDeviceDto, this)) return;
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
            showToast(getString(R.string.common_frame_103));
            return;
        }
        bundle.putSerializable("group_device_list_info", mGroupDevices);
        bundle.putBoolean("upgradable", hintUpdateImg.getVisibility() == View.VISIBLE);
        if (mDeviceFirmwareInfo != null) {
            bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
        }
        startForResult(bundle, 1, StringLightTelinkSetActivity.class);
    }

    /**
     * With isCheckPrivate false (the init path) it ends by showing the tabs when no cache exists,
     * whether the request succeeds, fails or returns an empty list. With isCheckPrivate true it
     * never calls showTabPage; on a non-empty list it only reinitialises the colorful fragment's
     * function page. With no network it just dismisses loading and returns.
     */
    public void getDeviceFunctional(boolean isCheckPrivate) {
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        LKLog.showSevenColorful("deviceCode is " + deviceCode);
        // firmwareVersion is the value stored by getDeviceInfo, so the feature list matches that
        // firmware. It is null if the version was never fetched.
        mRequestApi.getDeviceFunctionalList(deviceCode, firmwareVersion).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo data) {
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                List<DeviceFunctionalInfo.FunctionalInfo> functionalList = data.getFunctionalList();
                if (functionalList == null || functionalList.isEmpty()) {
                    if (!isCacheNotEmpty && !isCheckPrivate) {
                        showTabPage();
                    }
                    return;
                }
                resolveFunctionalInfo(functionalList, isCheckPrivate);
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                if (mColorfulFragment != null) {
                    mColorfulFragment.dismissLoading();
                }
                if (!isCacheNotEmpty && !isCheckPrivate) {
                    showTabPage();
                }
            }
        });
    }

    /**
     * 获取到版本号
     */
    private void getDeviceInfo() {
        // First request of the init chain. The firmware version must be stored before
        // getDeviceFunctional runs, because that call sends it to the server.
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo data) {
                if (data != null) {
                    // The version is written to the field, to the DB entry for this device and to
                    // LightRhythmService's static field, and only then is the feature list
                    // requested.
                    String firmwareVersionN = data.getDeviceInfo().getFirmwareVersion();
                    //保存版本号
                    firmwareVersion = firmwareVersionN;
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
     * One Gson instance serializes the color type lists to JSON before they are stored in the DB.
     */
    private Gson gson = new Gson();

    /**
     * Codes are compared as strings. Codes 6, 11, 15, 16, 10 and 20 only set capability flags and
     * are never added to pageList, even when flagged as pages. Any other code becomes a page when
     * its page flag is 1.
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> functionalList, boolean isCheckPrivate) {
        //判断跟隨彩燈，控制器麥克風，彩燈，手機麥克風，播放音樂
        List<DeviceFunctionalInfo.FunctionalInfo> pageList = new ArrayList<>();
        boolean isSupportFollowLight = false;
        boolean isSupportControllerMike = false;
        boolean isSupportPhoneMike = false;
        boolean isSupportMusicPlayer = false;
        boolean isSupportMirage = false;
        boolean isSupportColorful = false;
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : functionalList) {
            // getFunctionalCode is called before the page check, so every entry needs a non-null
            // code.
            if (functionalInfo.getFunctionalCode().equals("6")) {//跟隨彩燈
                isSupportFollowLight = true;
            } else if (functionalInfo.getFunctionalCode().equals("11")) {//控制器麥克風
                isSupportControllerMike = true;
            } else if (functionalInfo.getFunctionalCode().equals("15")) {//彩燈
                // Code 15 stores both the color type list and the basic list and sets the mirage
                // flag. Code 16 stores the color type list and sets the colorful flag. If both
                // codes are present, whichever comes later overwrites the stored color type list.
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeLists = functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeLists)) {
                    String json = gson.toJson(colorTypeLists);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
                }
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorTypeList = functionalInfo.getBasicColorTypeList();
                if (!ListUtil.isEmpty(basicColorTypeList)) {
                    String json = gson.toJson(basicColorTypeList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
                }
                isSupportMirage = true;
            } else if (functionalInfo.getFunctionalCode().equals("16")) {//彩燈
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeLists = functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeLists)) {
                    String json = gson.toJson(colorTypeLists);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
                }
                isSupportColorful = true;
            } else if (functionalInfo.getFunctionalCode().equals("10")) {//手機麥克風
                isSupportPhoneMike = true;
            } else if (functionalInfo.getFunctionalCode().equals("20")) {//播放音樂
                isSupportMusicPlayer = true;
            } else if (functionalInfo.getFunctionalIsPage() == 1) {//顯示頁面
                pageList.add(functionalInfo);
            }
        }
        // All six flags are written on every call, so a feature missing from this response is
        // stored as false even if an earlier response had it.
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportFollowLight);
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportControllerMike);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportPhoneMike);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportMusicPlayer);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportMirage);
        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportColorful);

        // Sorts pages by ascending sortNum. For example, sortNum 3 and 1 end up in the order 1, 3.
        Collections.sort(pageList, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        // Each page code is followed by a comma: codes "2" and "5" give "2,5,". An empty page list
        // stores an empty string.
        StringBuilder colorfulpageBuilder = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo page : pageList) {
            colorfulpageBuilder.append(page.getFunctionalCode());
            colorfulpageBuilder.append(",");
        }

        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorfulpageBuilder.toString());

        if (!isCacheNotEmpty && !isCheckPrivate) {
            showTabPage();
        }

        // The check-private path rebuilds only the colorful fragment's function pages and leaves
        // the other tabs unchanged.
        if (isCheckPrivate) {
            if (mColorfulFragment != null) mColorfulFragment.initFunctionPage();
        }
        // The flags just written may change whether the rhythm tab is visible, so it is checked
        // again.
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
    }


    protected void noviceGuidance() {
    }

    protected abstract void setSwitchButtonState(boolean isOpen);

    /**
     * Tells whether a reply belongs to this screen. For a group, the argument is looked up among
     * the members' device codes, and the result is false if the map was never built. For a single
     * device, it must equal the device's non-empty device code.
     */
    public boolean isCurrentDeviceReply(String mac) {
        if (mDeviceDto.isGroup()) {//群组
            if (mGroupDeviceCodeMap == null) {
                return false;
            }
            return mGroupDeviceCodeMap.containsKey(mac);
        } else {
            if (TextUtils.isEmpty(mac)
                    || TextUtils.isEmpty(mDeviceDto.getDeviceCode())) {
                return false;
            }
            if (mac.equals(mDeviceDto.getDeviceCode())) {
                return true;
            }
        }
        return false;
    }




    public void setPageStyle(ColorfulPageStyle style) {
        mPageStyle = style;
    }

    /**
     * mPage 3 reads the cached RGB colors and 1 reads the dynamic colors. Any other value leaves
     * sColor null and returns null. Null means nothing is cached, while the delete marker returns
     * an empty list. Parsing "255,65280," gives two ColorInfo values, because split drops the
     * trailing empty field. A non-numeric entry makes Integer.valueOf throw.
     */
    public List<ColorInfo> getCacheRgbColorsList(int mPage) {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) return null;
        LogUtil.e("-getCacheRgbColorsList-" + commonLightInfo);
        String sColor = null;
        switch (mPage) {
            case 3://rgb
                sColor = commonLightInfo.getRgbColors();
                break;

            case 1://动态
                sColor = commonLightInfo.getDynamicColors();
                break;
        }
        if (StringUtil.isEmpty(sColor)) return null;
        if (sColor.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) {
            return new ArrayList<>();
        }
        String[] colorsList = sColor.split(",");
        if (colorsList == null) return null;
        List<String> colorsStr = Arrays.asList(colorsList);
        List<ColorInfo> list = new ArrayList<>();
        for (int i = 0; i < colorsStr.size(); i++) {
            list.add(new ColorInfo(Integer.valueOf(colorsStr.get(i))));
        }
        return list;
    }


    /**
     * Rebuilds the last used color-temperature list from two parallel comma strings. Both must be
     * non-empty and split to the same count, otherwise the result is null. Colors "1,2," with
     * values "40,60," give two entries, each with a fixed third argument of 100 and the lamp type
     * flag.
     */
    public List<ColorInfo> getCacheCctColorsList() {
        boolean isCctColor = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
        //查询上次使用的颜色，保存在数据库的
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) return null;
        String sCctColor = commonLightInfo.getCctColors();
        String sCctValue = commonLightInfo.getCctValues();


        if (StringUtil.isEmpty(sCctColor) || StringUtil.isEmpty(sCctValue)) {
            return null;
        }
        String[] colorsList = sCctColor.split(",");
        String[] valuesList = sCctValue.split(",");
        if (colorsList == null || valuesList == null || colorsList.length != valuesList.length) {
            return null;
        }
        List<String> colorsStr = Arrays.asList(colorsList);
        List<String> valuesStr = Arrays.asList(valuesList);
        List<ColorInfo> list = new ArrayList<>();
        for (int i = 0; i < colorsStr.size(); i++) {
            list.add(new ColorInfo(Integer.valueOf(colorsStr.get(i)), Integer.valueOf(valuesStr.get(i)), 100, isCctColor));
        }
        return list;
    }

    /**
     * 更新数据库保存的颜色
     *
     * @param colorInfoList
     */
    public void updateCacheColors(List<ColorInfo> colorInfoList, int colorPageVal) {
        // Writes each color value followed by a comma, which is the format the cache readers
        // split. Temperature values are collected only when colorPageVal is 2; otherwise an empty
        // temperature string is passed to the DB.
        if (colorInfoList == null) {
            return;
        }
        StringBuilder mColorBuffer = new StringBuilder();
        StringBuilder mColorTempBuffer = new StringBuilder();
        for (ColorInfo colorInfo : colorInfoList) {
            mColorBuffer.append(colorInfo.colorValue);
            mColorBuffer.append(",");
            if (colorPageVal == 2) {
                mColorTempBuffer.append(colorInfo.tempValue);
                mColorTempBuffer.append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mColorBuffer.toString(), mColorTempBuffer.toString(), colorPageVal);
    }


    /**
     * Only when the rhythm page is current and its fragment reports active rhythm is the stop
     * prompt shown, with action 2 and the requested page. Every other case switches pages at once.
     */
    public void isInRhythm(int page) {
        if (mChoosePage == PAGE_RHYTHM) {//当前为律动页面
            if (mRhythmFragment != null) {
                if (mRhythmFragment.isInRhythm) {
                    cancelRhythmPrompt(2, page);
                } else {
                    chooseTabPage(page);
                }
            } else {
                chooseTabPage(page);
            }
        } else {
            chooseTabPage(page);
        }
    }


    /**
     * 关闭律动提示
     *
     * @param action  1、取消当前页面；2、取消当前页面并跳转到当前页面；
     * @param choosePage 点击的页面
     */
    public void cancelRhythmPrompt(final int action, final int choosePage) {
        // Any earlier prompt is cancelled first, so only one is ever open. Confirming hands the
        // action and page to the rhythm fragment's closeAllRhythm. Cancelling keeps the current
        // page and the running rhythm. onViewClicked also passes action 4 for the settings button.
        if (mStopRhythmDialog != null) mStopRhythmDialog.cancel();
        String text = getResources().getString(R.string.strip068);
        String sure = getResources().getString(R.string.common_frame_222);
        String cancel = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, text, sure, cancel, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (mRhythmFragment != null) mRhythmFragment.closeAllRhythm(action, choosePage);
            }

            @Override
            public void onCancel() {

            }
        });
        mStopRhythmDialog.show();
    }


    public abstract void onSwitchClick();

    @Override
    public void onBackPressed() {
        // While rhythm is active, back opens the stop prompt with action 1 instead of leaving the
        // screen.
        if (mChoosePage == PAGE_RHYTHM) {//当前为律动页面
            if (mRhythmFragment != null) {
                if (mRhythmFragment.isInRhythm) {//律动模式
                    cancelRhythmPrompt(1, 1);
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    public void setButStatus(boolean isOpen) {
        // The update is skipped only for a group of WiCom lamps. Otherwise the state is recorded,
        // every pending handler callback is dropped, and the subclass redraws the switch.
        if (!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) || !mDeviceDto.isGroup()) {
            isOpenLight = isOpen;
            mHandler.removeCallbacksAndMessages(null);
            setSwitchButtonState(isOpen);
        }
    }

    private boolean isOpenLight;


    public abstract void onSceneTabClick();

    public abstract void onTabClick(int page);

    private void getGroupDevices() {
        // Members are looked up by the group's small group code. Empty mesh addresses and MACs are
        // left out of their maps but still appear in the device code map. Mesh addresses are
        // parsed as decimal and MACs are stored upper-cased. A duplicate key keeps the later
        // member.
        if (!mDeviceDto.isGroup()) return;//不是群组
        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        if (mGroupDevices != null) {
            mGroupMeshAddrMap = new HashMap<>();
            mGroupMacDeviceMap = new HashMap<>();
            mGroupDeviceCodeMap = new HashMap<>();
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                mGroupDeviceCodeMap.put(deviceInfo.getDeviceCode(), deviceInfo);
                if (!StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                    mGroupMeshAddrMap.put(Integer.parseInt(deviceInfo.getMeshAddress()),deviceInfo);
                }
                if (!StringUtil.isEmpty(deviceInfo.getDeviceMac())) {
                    mGroupMacDeviceMap.put(deviceInfo.getDeviceMac().toUpperCase(), deviceInfo);
                }
            }
        }
    }

    /**
     * For a group, returns the first non-null member found while iterating the HashMap, which
     * follows no set order, so which member comes back is not fixed. getGroupDevices must have
     * built the code map for groups. A single device is returned directly.
     */
    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
        if (mDeviceDto.isGroup()) {
            Set<String> keys = mGroupDeviceCodeMap.keySet();
            for (String key : keys) {
                DevicelistInfo.DeviceInfo deviceInfo = mGroupDeviceCodeMap.get(key);
                if (deviceInfo != null) {
                    return deviceInfo;
                }
            }
        }
        return mDeviceDto;
    }

    @OnClick({R.id.back_page, R.id.but_switch_loading,
            R.id.rl_colorful, R.id.rl_scene, R.id.rl_rhythm, R.id.rl_task,
            R.id.iv_set, R.id.but_apply, R.id.add_timing, R.id.rl_countdown})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_colorful:
                onColorfulTabClick();
                break;

            case R.id.rl_scene:
                onSceneTabClick();
                break;

            // The rhythm tab switches pages directly. The timer and countdown tabs go through the
            // subclass hook onTabClick, and the colorful and scene tabs through their own hooks.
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
                // Settings requires a controllable device. Active rhythm must first be stopped
                // through the prompt with action 4 before the settings screen opens.
                if (!HomeUtil.isControllable(mDeviceDto, this)) return;
                if (mRhythmFragment != null) {
                    if (mRhythmFragment.isInRhythm) {//律动模式
                        cancelRhythmPrompt(4, 1);
                        return;
                    }
                }
                switchSetActivity();
                break;

            case R.id.back_page:
                onBackPressed();
                break;

            case R.id.but_switch_loading:
                // Taps are ignored while the switch shows its loading state, so a second command
                // cannot start before the first finishes.
                if (butSwitchLoading.isLoading()) return;
                if (!HomeUtil.isControllable(mDeviceDto, this)) return;
                onSwitchClick();
                break;

            case R.id.but_apply:
                if (!HomeUtil.isControllable(mDeviceDto, this)) return;
                // The apply button is visible only on the dynamic colorful page, and it sends that
                // page's dynamic colors.
                if (mColorfulFragment != null) mColorfulFragment.applyDynamic();
                break;

            case R.id.add_timing:
                if (!HomeUtil.isControllable(mDeviceDto, this)) return;
                // The add button is visible only on the timer page, and it starts adding a timer
                // through that fragment.
                if (mTimerFragment != null) {
                    mTimerFragment.addTimer();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 carries a changed scene to the scene fragment. The add flag extra must be
        // present, because unboxing a missing value to boolean throws.
        if (resultCode == 1) {
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAddScenes = (boolean) data.getSerializableExtra("is_add_scenes_success");
            if (operateScenesInfo != null) {
                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                if (mSceneFragment != null) mSceneFragment.updateScenes(operateScenesInfo, isAddScenes);
            }
        } else if (resultCode == 2) {//进入彩环页面
            int pageIndex = data.getIntExtra("bundle_key_color_pickup", 0);
        } else if (resultCode == 4) {//新手引导
            // Result 4 runs noviceGuidance, which is empty here unless a subclass overrides it.
            noviceGuidance();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Blank names are ignored. Otherwise the shared device object and the title are both
        // updated.
        if (event == null || TextUtils.isEmpty(event.getDeviceName())) return;
        mDeviceDto.setDeviceName(event.getDeviceName());
        tvDeviceName.setText(event.getDeviceName());
    }


    /**
     * 显示离线帮助对话框
     * 同一个model同一时间只能显示一个
     */
    public synchronized void showOfflineHelpDialog(boolean isCancel) {
        // A cancel request with no dialog yet does nothing, and a destroyed activity is never
        // given a dialog. A cancel request clears the gate, so the next show call can open the
        // dialog again.
        if (mOfflineHelpDialog == null && isCancel) return;
        if (isDestroyed()) return;
        if (isCancel) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) mOfflineHelpDialog.cancel();
            return;
        }
        // The dialog is built once and reused. Confirming finishes the three device activity
        // classes. Cancelling reopens the gate only after 3000 ms, so show calls in that window do
        // nothing.
        if (mOfflineHelpDialog == null) {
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
            mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // A first Back press while the dialog shows closes it and finishes the same
                    // three activity classes as confirm. Repeated key events from a held key are
                    // ignored.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if (mOfflineHelpDialog.isShowing()) {
                            mOfflineHelpDialog.cancel();
                            AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
                            AppManager.getAppManager().finishActivity(WifiLightActivity.class);
                            AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
                        }
                    }
                    // Returning false leaves the key unconsumed, so the dialog also runs its own
                    // default Back handling.
                    return false;
                }
            });

            // WiFi lamps get their own title and message. The HTML message is flattened to plain
            // text before being set.
            if (mDeviceDto!=null && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())){
                String title = getResources().getString(R.string.hub018);
                Spanned msg = StringUtil.getFromHtmlString(String.format(getString(R.string.hub019)));
                mOfflineHelpDialog.setPromptView(title,msg.toString());
            }
        }
        // Shows the dialog only when it is not already open and the gate allows it, then closes
        // the gate.
        if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
            isCanShowOfflineHelpDialog = false;
            mOfflineHelpDialog.show();
        }
    }


    public void startNewTask() {
        //系统被杀死之后重新启动，
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities of the task, so the
        // app restarts from the splash screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
