/*
 * Base screen for controlling one light or a group of lights through five tab pages: colorful,
 * scene, rhythm, timer and countdown. init takes the device from the application and builds lookup
 * maps for group members. It shows the tab pages at once if a page cache exists, then asks the
 * server for the device record and, after that, its function list. The function flags and page
 * order from that list are written to the database, and showTabPage runs only if the cache was
 * empty. chooseTabPage hides the old fragment and shows the new one in a single transaction.
 * Subclasses supply the layout, the fragments, the tab handlers and the switch behaviour.
 */
package cn.welnovel.lhzm.products.down_light.telink.activity;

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
import cn.welnovel.lhzm.products.down_light.telink.fragment.DownLightTelinkColorfulFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.DownLightTelinkCountdownFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.DownLightTelinkMusicRhythmFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.DownLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.DownLightTelinkTimerFragment;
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
 * Subclasses must provide the layout, the fragment for each page constant and the switch and tab
 * handlers; this class owns page switching, device lookup, server loading, the offline dialog and
 * the colour cache.
 */
public abstract class BaseDownLightTelinkActivity extends BaseActivity {

    /**
     * Power switch that can show a loading state; onViewClicked ignores taps on it while it is
     * loading.
     */
    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.rl_colorful)
    public RelativeLayout rlColorful;
    @BindView(R.id.rl_scene)
    public RelativeLayout rlScene;
    @BindView(R.id.but_apply)
    public TextView butApply;
    @BindView(R.id.add_timing)
    public ImageView addTiming;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.rl_rhythm)
    public RelativeLayout rlRhythm;
    @BindView(R.id.rl_task)
    public RelativeLayout rlTask;
    @BindView(R.id.rl_countdown)
    public RelativeLayout rlCountdown;
    /**
     * Whether this image is visible is what switchSetActivity passes to the settings screen as the
     * "upgradable" flag.
     */
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;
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
    @BindView(R.id.iv_set)
    public ImageView ivSet;
/**
 * A new transaction is created by each chooseTabPage call and used by setTabPageStatus; it is only
 * valid during that call.
 */
public FragmentTransaction mTransaction;
/**
 * Set in init from the application; if it is null, init returns early and the other methods here,
 * which assume it is set, should not be called.
 */
public DevicelistInfo.DeviceInfo mDeviceDto;
public ColorfulPageStyle mPageStyle;
/**
 * Filled by getGroupDevices only when the device is a group, and stays null for a single device;
 * it is also passed to the settings screen as-is.
 */
public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;
/**
 * Keys are the Integer values parsed from the members' mesh address strings, even though the key
 * type is Object.
 */
public HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap;
public HashMap<String, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap;
/**
 * Keys are upper-cased MAC strings, so a lookup only matches if the caller upper-cases too.
 */
public HashMap<String, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap;
public boolean isReadIds, isMiniLightBelt, isOnlyReadTimer, isOnlyReadIds, isCountdownPageRead;
/**
 * mChoosePage starts at 0, which matches no page constant, so the first chooseTabPage call hides
 * nothing.
 */
public int mChoosePage, mSettingMeshAddress, mTotalTimer;
public List<MeshLightTimerInfo> mTimers;

public MeshLightDeviceInfo mDeviceFirmwareInfo;
public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;
public byte[]  firmwareInfo;
/**
 * Last on/off state passed to setButStatus.
 */
private boolean isOpenLight;
/**
 * 1纯色 2场景色
 * 3律动 4定时 5倒计时
 */
public final int PAGE_COLORFUL = 1, PAGE_SCENE = 2, PAGE_RHYTHM = 3, PAGE_TIMER = 4, PAGE_COUNTDOWN = 5;
/**
 * Shared by the switch logic and the offline dialog; setButStatus clears every pending callback on
 * it.
 */
public Handler mHandler = new Handler();
/**
 * Retrofit-style service created once per activity; getDeviceInfo uses it to fetch the device
 * record.
 */
public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    public DownLightTelinkColorfulFragment mColorfulFragment;
    public DownLightTelinkScenesFragment mSceneFragment;
    public DownLightTelinkMusicRhythmFragment mRhythmFragment;
    public DownLightTelinkTimerFragment mTimerFragment;
    public DownLightTelinkCountdownFragment mCountdownFragment;

    /**
     * Null until getDeviceInfo succeeds; it is then sent along with the function-list request.
     */
    private String firmwareVersion;

    protected abstract int getLayout();

    protected abstract void setStatusBar();
    /**
     * Tab taps for colorful and scene go to these subclass hooks, while countdown and timer go
     * through onTabClick with their page constant.
     */
    public abstract void onColorfulTabClick();
    public abstract void onSceneTabClick();
    public abstract void onTabClick(int page);
    public abstract void onSwitchClick();
/**
 * Only one stop-rhythm dialog is kept; cancelRhythmPrompt cancels the old one before it builds a
 * new one.
 */
public CommonCenterDialog mStopRhythmDialog;
/**
 * Empty hook, run when a started activity returns result code 4.
 */
protected void noviceGuidance() {
}

    /**
     * May return null; setTabPageStatus then leaves that page and its icon unchanged.
     */
    public abstract Fragment getTabFragment(int page);

    /**
     * Called from init and from the server callbacks once there is something to show.
     */
    public abstract void showTabPage();

    protected abstract void setScenePressIconStyle(ImageView imageView, boolean isPress);
    public OnlineStatusEvent mNotifyEvent;
    /**
     * Gate for showing the offline dialog: cleared when the dialog is shown, and set again on
     * reconnect or 3 seconds after the user cancels.
     */
    private boolean isCanShowOfflineHelpDialog = true;
public CommonLightInfo mCommonLightInfo;
/**
 * When true, init has already called showTabPage from the cache, so the server callbacks do not
 * call it again.
 */
private boolean isCacheNotEmpty;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    private Gson gson = new Gson();
public CommonCenterDialog3 mOfflineHelpDialog;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    /**
     * The order matters: the device must be known before the group maps and views are set up, and
     * the cache check decides whether tabs appear before the network replies or only after.
     */
    @Override
    protected void init(Bundle bundle) {
        // A non-null bundle restarts the app from the splash screen in a cleared task; the rest of
        // init still runs for this instance.
        if(bundle != null){
            startNewTask();
        }
        setStatusBar();
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device there is nothing to show, so the views and network are left untouched.
        if(mDeviceDto == null)
            return;
        LogUtil.e("-mDeviceDtoinit-"+mDeviceDto.getConnectModel()+"--"+mDeviceDto.isDeviceOnLine()+"--"+mDeviceDto.isGatewayOnLine());
        getGroupDevices();
        setInitView();

        // The cached per-device record decides whether the tabs can be drawn before the server
        // replies.
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo);
        if(isCacheNotEmpty){
            showTabPage();
        }
        // Online: a loading view is shown only when the cache is empty, and getDeviceInfo then
        // chains into getDeviceFunctional, which dismisses it. Offline: tabs are shown from the
        // cache, or shown empty when there is none.
        if (NetUtils.isNetworkConnected()){
            if(!isCacheNotEmpty){
                showLoading();
            }
            getDeviceInfo();
        } else {
            if(!isCacheNotEmpty){
                showTabPage();
            }
        }
    }

    /**
     * Fills the title, rhythm tab and switch from the stored device record. The offline dialog
     * opens only when the device and its gateway are both offline and the device is not of a model
     * treated as always online.
     */
    private void setInitView(){
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        MeshLightUtils.showRhythmTab(mDeviceDto,rlRhythm);
        // Any brightness above 0 counts as on; for example, brightness 0 shows the switch off.
        setButStatus(mDeviceDto.getLightBrightness() > 0);
        LogUtil.e("-setInitView-"+mDeviceDto.isDeviceOnLine()+"--"+mDeviceDto.isGatewayOnLine());
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine() && !MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
            showOfflineHelpDialog(false);
        }
    }

    /**
     * The old page is hidden before the new one is shown, so the new page's button layout is the
     * one that stays. For example, going from PAGE_RHYTHM to PAGE_COLORFUL, the rhythm case hides
     * the switch and then the colorful case shows it again. commitAllowingStateLoss lets the
     * switch happen even after the state has been saved.
     */
    public void chooseTabPage(int page){
        mTransaction = getSupportFragmentManager().beginTransaction();
        setTabPageStatus(mChoosePage,false);
        setTabPageStatus(page,true);
        mTransaction.commitAllowingStateLoss();
        // Updated only after the commit, so the hide step above used the previous page.
        mChoosePage = page;
    }

    /**
     * Creates the page's fragment through getTabFragment the first time it is needed, then updates
     * the tab icon and either shows the fragment with that page's buttons or hides it. The switch
     * is made visible first, so only the rhythm case, which hides it at the end, leaves it hidden.
     */
    private void setTabPageStatus(int chooseTabPage,boolean b){
        butSwitchLoading.setVisibility(View.VISIBLE);
        switch (chooseTabPage) {
            case PAGE_COLORFUL:
                if (mColorfulFragment == null) {
                    mColorfulFragment = (DownLightTelinkColorfulFragment) getTabFragment(chooseTabPage);
                }
                if(mColorfulFragment == null)
                    return;
                ivManual.setImageResource(b ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);
                if (b) {
                    // A colorful fragment on its dynamic page needs the apply button; any other
                    // colorful view uses the common buttons.
                    if (mColorfulFragment.isCheckDynamicPage()) {
                        setDynamicPageButUI();
                    }else{
                        setCommonPageButUI();
                    }
                    TransactionUtils.showFragment(mTransaction, mColorfulFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mColorfulFragment);
                }
                break;
            case PAGE_SCENE:
                if (mSceneFragment == null) {
                    mSceneFragment = (DownLightTelinkScenesFragment) getTabFragment(chooseTabPage);
                }
                if(mSceneFragment == null)
                    return;
                setScenePressIconStyle(ivScene,b);
                if (b) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mSceneFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mSceneFragment);
                }
                break;
            case PAGE_COUNTDOWN:
                if (mCountdownFragment == null) {
                    mCountdownFragment = (DownLightTelinkCountdownFragment) getTabFragment(chooseTabPage);
                }
                if(mCountdownFragment == null)
                    return;
                ivCountdown.setImageResource(b ? R.mipmap.icon_light_countdown_press : R.mipmap.icon_light_countdown);
                if (b) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mCountdownFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mCountdownFragment);
                }
                break;
            case PAGE_RHYTHM:
                if (mRhythmFragment == null) {
                    mRhythmFragment = (DownLightTelinkMusicRhythmFragment) getTabFragment(chooseTabPage);
                }
                if(mRhythmFragment == null)
                    return;
                ivRhythm.setImageResource(b ? R.mipmap.icon_light_rhythm_press : R.mipmap.icon_light_rhythm);
                if (b) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mRhythmFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mRhythmFragment);
                }
                // This runs for both show and hide, so it hides the switch when leaving rhythm
                // too. chooseTabPage's show step for the next page turns it back on.
                butSwitchLoading.setVisibility(View.GONE);
                break;
            case PAGE_TIMER:
                if(mTimerFragment == null){
                    mTimerFragment = (DownLightTelinkTimerFragment) getTabFragment(chooseTabPage);
                }
                if(mTimerFragment == null)
                    return;
                ivTiming.setImageResource(b ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);
                if(b){
                    setTimerPageButUI();
                    TransactionUtils.showFragment(mTransaction, mTimerFragment, R.id.fl_container);
                }else{
                    TransactionUtils.hideFragment(mTransaction, mTimerFragment);
                }
                break;
        }
    }

    /**
     * Common page: switch only. Timer page: switch plus add-timer. Dynamic colorful page: switch
     * plus apply.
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
     * Builds three maps over the group members, by device code, by mesh address and by upper-cased
     * MAC. If two members share a key, the later one in list order wins. Mesh addresses must be
     * decimal strings because they go through Integer.parseInt.
     */
    private void getGroupDevices() {
        if(!mDeviceDto.isGroup())
            return;
        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        if(mGroupDevices != null){
            mGroupMeshAddrMap = new HashMap<>();
            mGroupMacDeviceMap = new HashMap<>();
            mGroupDeviceCodeMap = new HashMap<>();
            for (DevicelistInfo.DeviceInfo device : mGroupDevices) {
                mGroupDeviceCodeMap.put(device.getDeviceCode(),device);
                if(!StringUtil.isEmpty(device.getMeshAddress())){
                    mGroupMeshAddrMap.put(Integer.parseInt(device.getMeshAddress()),device);
                }
                if(!StringUtil.isEmpty(device.getDeviceMac())){
                    mGroupMacDeviceMap.put(device.getDeviceMac().toUpperCase(),device);
                }

            }
        }
    }

    /**
     * For a group, returns the first non-null member in HashMap iteration order, which follows no
     * list order. It falls back to the group record itself when no member is found, and returns
     * the device itself when it is not a group.
     */
    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
        if(mDeviceDto.isGroup() && mGroupDeviceCodeMap != null){
            for (String str:mGroupDeviceCodeMap.keySet()) {
                DevicelistInfo.DeviceInfo deviceInfo = mGroupDeviceCodeMap.get(str);
                if(deviceInfo != null)
                    return deviceInfo;
            }
        }
        return mDeviceDto;
    }
    /**
     * Returns 0 when no member is online or the chosen device has no mesh address. Callers must
     * treat 0 as "nothing to read".
     */
    public int getReadMeshAddress(){
        DevicelistInfo.DeviceInfo queryDevice = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-"+queryDevice);
        if(queryDevice != null && !StringUtil.isEmpty(queryDevice.getMeshAddress())){
            return Integer.parseInt(queryDevice.getMeshAddress());
        }else{
            return 0;
        }
    }
    /**
     * Same selection as getReadMeshAddress, but it returns the MAC, or null when it is missing.
     */
    public String getReadWiComAddress(){
        DevicelistInfo.DeviceInfo queryDevice = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-"+queryDevice);
        if(queryDevice != null && !TextUtils.isEmpty(queryDevice.getDeviceMac())){
            return queryDevice.getDeviceMac();
        }else{
            return null;
        }
    }
    /**
     * A single device is returned as-is, whether or not it is online. For a group, the first
     * member in list order that is online directly or through its gateway is returned; if none is,
     * the result is null.
     */
    public DevicelistInfo.DeviceInfo getQueryDevice(){
        if(mDeviceDto == null)
            return null;
        if(mDeviceDto.isGroup()){
            if(mGroupDevices == null)
                return null;
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                if(deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()){
                    return deviceInfo;
                }
            }
            return null;
        }else{
            return mDeviceDto;
        }
    }

    // ============================================================================================== 点击事件
    @OnClick({R.id.but_switch_loading, R.id.rl_colorful, R.id.add_timing, R.id.rl_scene, R.id.iv_set, R.id.rl_task, R.id.rl_countdown,R.id.rl_rhythm,R.id.but_apply,R.id.back_page})
    public void onViewClicked(View view) {
        // The rhythm tab goes straight to chooseTabPage without a subclass hook. Switch, apply,
        // add-timer and settings all first check HomeUtil.isControllable and do nothing if it
        // fails.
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
            case R.id.rl_countdown:
                onTabClick(PAGE_COUNTDOWN);
                break;
            case R.id.rl_rhythm:
                chooseTabPage(PAGE_RHYTHM);
                break;
            case R.id.rl_task:
                onTabClick(PAGE_TIMER);
                break;
            case R.id.but_switch_loading:
                // A tap during a pending switch command is dropped, so commands cannot pile up.
                if (butSwitchLoading.isLoading())return;
                if(!HomeUtil.isControllable(mDeviceDto,this)){
                    return;
                }
                onSwitchClick();
                break;
            case R.id.but_apply:
                if(!HomeUtil.isControllable(mDeviceDto,this)){
                    return;
                }
                if(mColorfulFragment != null){
                    mColorfulFragment.applyDynamic();
                }
                break;
            case R.id.add_timing:
                if(!HomeUtil.isControllable(mDeviceDto,this)){
                    return;
                }
                if(mTimerFragment != null){
                    mTimerFragment.addTimer();
                }
                break;
            case R.id.iv_set:
                if(!HomeUtil.isControllable(mDeviceDto,this))
                    return;
                // While rhythm is running, opening settings first asks to stop it; the value 4 is
                // passed on to closeAllRhythm.
                if(mRhythmFragment != null && mRhythmFragment.isInRhythm){
                    cancelRhythmPrompt(4,1);
                }else {
                    switchSetActivity();
                }
                break;
        }
    }
    /**
     * Only devices of the main user can open settings; other users get a toast. The group list,
     * which is null for single devices, the update flag and any firmware info are passed to the
     * settings screen, started with request code 1.
     */
    public void switchSetActivity(){
        Bundle bundle = new Bundle();
        if(!HomeUtil.isControllable(mDeviceDto,this)){
            return;
        }
        if(!HomeUtil.isMainUserDevice(mDeviceDto)){
            showToast(getString(R.string.common_frame_103));
            return;
        }
        bundle.putSerializable("group_device_list_info", mGroupDevices);
        bundle.putBoolean("upgradable", hintUpdateImg.getVisibility() == View.VISIBLE);
        if (mDeviceFirmwareInfo != null) {
            bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
        }
        startForResult(bundle, 1, DownLightTelinkSetActivity.class);
    }
    /**
     * When leaving the rhythm page while rhythm is running, the user is asked to stop it first and
     * the target page goes to closeAllRhythm with the value 2. Otherwise the page switches at
     * once.
     */
    public void isInRhythm(int chooseTabPage){
        if(mChoosePage == PAGE_RHYTHM){
            if(mRhythmFragment != null && mRhythmFragment.isInRhythm){
                cancelRhythmPrompt(2,chooseTabPage);
            }else{
                chooseTabPage(chooseTabPage);
            }
        }else{
            chooseTabPage(chooseTabPage);
        }
    }
    /**
     * On confirm, which and chooseTabPage go to closeAllRhythm unchanged; callers here pass 1 from
     * back, 2 with a target page from tab switching, and 4 from settings. Cancel keeps rhythm
     * running and does nothing.
     */
    public void cancelRhythmPrompt(int which,int chooseTabPage){
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String title = getResources().getString(R.string.strip068);
        String contentStr = getResources().getString(R.string.common_frame_222);
        String start = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, title, contentStr, start,
                new CommonCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        if(mRhythmFragment != null){
                            mRhythmFragment.closeAllRhythm(which,chooseTabPage);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        mStopRhythmDialog.show();
    }
    /**
     * For groups of the connection model checked by HomeUtil.isWicomLamp, this does nothing and
     * the stored state is left as it was. Otherwise every pending callback on mHandler is removed
     * before the switch is redrawn, including a pending re-enable of the offline dialog.
     */
    public void setButStatus(boolean isOpen) {
        if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())
            && mDeviceDto.isGroup()){
            return;
        }
        isOpenLight = isOpen;
        mHandler.removeCallbacksAndMessages(null);
        setSwitchButtonState(isOpen);
    }
    protected abstract void setSwitchButtonState(boolean isOpen);
    public abstract void onSwitchLight();

    public abstract void readTimer(boolean isAll, int type, boolean isNeedRead);

    /**
     * isReload is false on first load, when tabs must still be shown if nothing was cached. It is
     * true for a refresh, when the tabs are already up and only the colorful function page is
     * rebuilt. Without a network, only the loading view is dismissed.
     */
    public void getDeviceFunctional(final boolean isReload){
        if (!NetUtils.isNetworkConnected()){
            dismissLoading();
            return;
        }
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        LKLog.showSevenColorful("deviceCode is " + deviceCode);
        mRequestApi.getDeviceFunctionalList(deviceCode,firmwareVersion).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo deviceFunctionalInfo) {
                dismissLoading();
                if(mColorfulFragment != null){
                    mColorfulFragment.dismissLoading();
                }
                List<DeviceFunctionalInfo.FunctionalInfo> functionalList = deviceFunctionalInfo.getFunctionalList();
                // An empty or missing list, like a failed request, only shows the tabs on a first
                // load with no cache.
                if(functionalList == null || functionalList.isEmpty()){
                    if(!isCacheNotEmpty){
                        if(!isReload){
                            showTabPage();
                        }
                    }
                }else{
                    resolveFunctionalInfo(functionalList,isReload);
                }
            }

            @Override
            public void fail(int code) {
                dismissLoading();
                if(mColorfulFragment != null){
                    mColorfulFragment.dismissLoading();
                }
                if(!isCacheNotEmpty){
                    if(!isReload){
                        showTabPage();
                    }
                }
            }
        });
    }

    /**
     * Fetches the device record to learn its firmware version, which is saved to the database and
     * to the rhythm service's static field before the function list is requested. On failure,
     * loading ends and tabs are shown only if nothing was cached.
     */
    private void getDeviceInfo() {
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                if(deviceSingleInfo != null){
                    firmwareVersion = deviceSingleInfo.getDeviceInfo().getFirmwareVersion();
                    String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                    DBHelper.getInstance().updateDeviceVersion(deviceCode,firmwareVersion);
                    LightRhythmService.deviceVersion = firmwareVersion;
                    getDeviceFunctional(false);
                }
            }

            @Override
            public void fail(int code) {
                dismissLoading();
                if(!isCacheNotEmpty){
                    showTabPage();
                }
            }
        });
    }

    /**
     * Sorts each function code into feature flags or page entries. Codes "15" and "16" also save
     * their colour-type lists as JSON, and since both write updateColorfulList, the later one in
     * the list wins. Unmatched codes whose functionalIsPage is 1 become pages. For example, pages
     * with sortNum 2 and 1 come out in the order sortNum 1, then 2.
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> functionalList, boolean isReload) {
        boolean isSupportFollowLight = false;
        boolean isSupportControllerMike = false;
        boolean isSupportPhoneMike = false;
        boolean isSupportMusicPlayer = false;
        boolean isSupportMirage = false;
        boolean isSupportColorful = false;
        List<DeviceFunctionalInfo.FunctionalInfo> pageList = new ArrayList<>();
        for (DeviceFunctionalInfo.FunctionalInfo info:functionalList) {
            if(info.getFunctionalCode().equals("6")){
                //跟灯
                isSupportFollowLight = true;
            }else if(info.getFunctionalCode().equals("11")){
                //控麦
                isSupportControllerMike = true;
            }else if(info.getFunctionalCode().equals("15")){
                // Code "15" also stores a separate basic colour list, which code "16" does not.
                isSupportMirage = true;
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = info.getColorTypeList();
                if(!ListUtil.isEmpty(colorTypeList)){
                    String json = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),json);
                }
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorTypeList = info.getBasicColorTypeList();
                if(!ListUtil.isEmpty(basicColorTypeList)){
                    String json = gson.toJson(basicColorTypeList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),json);
                }
            }else if(info.getFunctionalCode().equals("16")){
                isSupportColorful = true;
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = info.getColorTypeList();
                if(!ListUtil.isEmpty(colorTypeList)){
                    String json = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),json);
                }

            }else if(info.getFunctionalCode().equals("10")){
                //手机麦
                isSupportPhoneMike = true;
            }else if(info.getFunctionalCode().equals("20")){
                //音乐播放器
                isSupportMusicPlayer = true;
            }else{
                //如果没有上面的功能，接下来是功能页面
                if(info.getFunctionalIsPage() == 1){
                    pageList.add(info);
                }
            }
        }
        // Every flag is written each time, so a feature that is missing from the latest response
        // is stored as false.
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),isSupportFollowLight);
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),isSupportControllerMike);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),isSupportPhoneMike);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),isSupportMusicPlayer);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),isSupportMirage);
        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),isSupportColorful);

        Collections.sort(pageList, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                // Ascending by sortNum; pages with equal sortNum keep their response order because
                // the sort is stable.
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        // Page codes are stored comma-joined with a trailing comma; for example, codes "1" and "3"
        // are saved as "1,3,".
        StringBuilder sb = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo info:pageList) {
            sb.append(info.getFunctionalCode());
            sb.append(",");
        }
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),sb.toString());
        if(!isCacheNotEmpty){
            if(!isReload){
                showTabPage();
            }
        }
        // On reload the colorful fragment rebuilds its function page from the new database values.
        if(isReload && mColorfulFragment != null)
            mColorfulFragment.initFunctionPage();
        // Rhythm tab visibility is checked again, since the flags it may depend on were just
        // rewritten.
        MeshLightUtils.showRhythmTab(mDeviceDto,rlRhythm);
    }

    /**
     * Checks whether an incoming reply belongs to this screen: for a group, the code must be a
     * known member; for a single device, the codes must be equal. An empty code, or no member map,
     * gives false.
     */
    public boolean isCurrentDeviceReply(String deviceCode) {
        if(mDeviceDto.isGroup()) {
            if(mGroupDeviceCodeMap == null)
                return false;
            return mGroupDeviceCodeMap.containsKey(deviceCode);
        } else {
            if(!TextUtils.isEmpty(deviceCode)&&!TextUtils.isEmpty(mDeviceDto.getDeviceCode())){
                return deviceCode.equals(mDeviceDto.getDeviceCode());
            }else{
                return false;
            }
        }
    }

    /**
     * The dialog is built once per activity and reused by later calls, and showing is gated by
     * isCanShowOfflineHelpDialog.
     */
    public synchronized void showOfflineHelpDialog(boolean reconnectSuccess) {
        // A reconnect before any dialog was built needs no work.
        if (mOfflineHelpDialog == null && reconnectSuccess) {
            return;
        }
        if(isDestroyed()){
            return;
        }

        // Reconnect opens the gate again and cancels any visible dialog without finishing
        // anything.
        if (reconnectSuccess) {
            isCanShowOfflineHelpDialog = true;
            if(mOfflineHelpDialog != null){
                mOfflineHelpDialog.cancel();
            }
            return;
        } else if (mOfflineHelpDialog == null) {
            // The dialog is built only once; the title and prompt set here stay fixed for its
            // whole life.
            mOfflineHelpDialog = new CommonCenterDialog3(BaseDownLightTelinkActivity.this, new CommonCenterDialog3.OnClickListener() {
                @Override
                public void onConfirm() {
                    // Confirm finishes every listed light-control activity, leaving the light
                    // screens entirely.
                    AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
                    AppManager.getAppManager().finishActivity(WifiLightActivity.class);
                    AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
                    AppManager.getAppManager().finishActivity(DownLightTelinkActivity.class);
                }

                @Override
                public void onCancel() {
                    // Cancel blocks the dialog for 3000 ms, so a stream of offline events does not
                    // reopen it at once; setButStatus clearing the handler would drop this reset.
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
                    // Only the first back press cancels and finishes the light activities;
                    // returning false still lets the key through to the dialog.
                    if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
                        if (mOfflineHelpDialog.isShowing()) {
                            mOfflineHelpDialog.cancel();
                            AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
                            AppManager.getAppManager().finishActivity(WifiLightActivity.class);
                            AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
                            AppManager.getAppManager().finishActivity(DownLightTelinkActivity.class);
                        }
                    }
                    return false;
                }
            });
            // Only Wi-Fi lamps get this prompt text; other models keep the dialog's default
            // content.
            if(mDeviceDto != null && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                String title = getResources().getString(R.string.hub018);
                Spanned content = StringUtil.getFromHtmlString(String.format(getString(R.string.hub019)));
                String str = content.toString();
                mOfflineHelpDialog.setPromptView(title, str);
            }
        }
        // The gate is cleared when the dialog is shown, so later offline calls do nothing until a
        // reconnect or the delayed reset.
        if(!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog){
            isCanShowOfflineHelpDialog = false;
            mOfflineHelpDialog.show();
        }
    }

    public void setPageStyle(ColorfulPageStyle mPageStyle) {
        this.mPageStyle = mPageStyle;
    }

    /**
     * isType 1 reads the dynamic colours and 3 reads the RGB colours; any other value leaves the
     * string null and returns null. The MeshConfig.DELETE_DYNAMIC_COLOR_NULL marker gives an empty
     * list rather than null. Otherwise each comma-separated decimal becomes a ColorInfo; for
     * example, "255,65280," gives two colours, since split drops the trailing empty string.
     */
    public List<ColorInfo> getCacheRgbColorsList(int isType){
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(commonLightInfo == null)
            return null;
        LogUtil.e("-getCacheRgbColorsList-"+commonLightInfo);
        String tempColors = null;
        switch (isType){
            case 1:
                tempColors = commonLightInfo.getDynamicColors();
                break;
            case 3:
                tempColors = commonLightInfo.getRgbColors();
                break;
        }
        if(StringUtil.isEmpty(tempColors)){
            return null;
        }
        if(tempColors.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)){
            return new ArrayList<>();
        }
        String[] split = tempColors.split(",");
        if(split == null)
            return null;
        List<String> colorArr = Arrays.asList(split);
        List<ColorInfo> mColorLists = new ArrayList<>();
        for (int i = 0; i < colorArr.size(); i++) {
            mColorLists.add(new ColorInfo(Integer.valueOf(colorArr.get(i)).intValue()));
        }
        return mColorLists;
    }
    /**
     * The colour and value strings must split into the same count, or null is returned. Each pair
     * becomes a ColorInfo with a fixed third argument of 100 and the warm-blue flag; for example,
     * colours "a,b," and values "x,y," give two entries.
     */
    public List<ColorInfo> getCacheCctColorsList(){
        boolean isWarmBlue = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(),mDeviceDto.getSeriesCategory());
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(commonLightInfo == null)
            return null;
        String tempColors = commonLightInfo.getCctColors();
        String tempValues = commonLightInfo.getCctValues();
        if(!StringUtil.isEmpty(tempColors) && !StringUtil.isEmpty(tempValues)){
            String[] tempStrs = tempColors.split(",");
            String[] tempValuesArr = tempValues.split(",");
            if(tempStrs != null && tempValuesArr != null && tempStrs.length == tempValuesArr.length){
                List<String> strsList = Arrays.asList(tempStrs);
                List<String> valuesList = Arrays.asList(tempValuesArr);
                List<ColorInfo> mColorLists = new ArrayList<>();
                for (int i = 0; i < strsList.size(); i++) {
                    mColorLists.add(new ColorInfo(Integer.valueOf(strsList.get(i)).intValue(), Integer.valueOf(valuesList.get(i)).intValue(), 100, isWarmBlue));
                }
                return mColorLists;
            }
        }
        return null;
    }


    /**
     * Writes colorValue as a comma-terminated list, and only isType 2 also writes tempValue in the
     * second string; other types pass an empty string there. A null list writes nothing.
     */
    public void updateCacheColors(List<ColorInfo> mColors,int isType) {
        if(mColors == null)
            return;
        StringBuilder sb = new StringBuilder();
        StringBuilder sbAlpha = new StringBuilder();
        for (ColorInfo color:mColors) {
            sb.append(color.colorValue+",");
            if(isType == 2){
                sbAlpha.append(color.tempValue+",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),sb.toString(),sbAlpha.toString(),isType);
    }


    /**
     * FLAG_ACTIVITY_CLEAR_TASK with NEW_TASK removes every activity in the task before the splash
     * screen starts.
     */
    public void startNewTask() {
        Intent intent = new Intent(this,SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // While rhythm is running on the rhythm page, back asks to stop it first instead of
        // leaving.
        if(mChoosePage == PAGE_RHYTHM && mRhythmFragment != null && mRhythmFragment.isInRhythm){
            cancelRhythmPrompt(1, 1);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes, not request codes, pick the branch; code 1 expects scene data with both
        // extras and gives it to the scene fragment when one exists.
        if(resultCode == 1){
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAddScenesSuccess = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            if(operateScenesInfo != null){
                LogUtil.e("---operateScenesInfo---"+operateScenesInfo);
                if(mSceneFragment != null){
                    mSceneFragment.updateScenes(operateScenesInfo,isAddScenesSuccess);
                }
            }
        }else if(resultCode == 2){
            data.getIntExtra("bundle_key_color_pickup", 0);
        }else if(resultCode == 4){
            // Result code 4 only runs the overridable guidance hook.
            noviceGuidance();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if(event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }
}
