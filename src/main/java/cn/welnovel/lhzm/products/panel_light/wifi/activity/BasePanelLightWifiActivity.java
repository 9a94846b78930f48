/*
 * Hosts the control screen for a Wi-Fi panel light or a light group. init loads the selected
 * device from the application and builds group lookup maps. It shows the tabs straight away when
 * the local database already holds page data; otherwise it waits for the network. With a
 * connection, getDeviceInfo fetches the firmware version and chains into getDeviceFunctional,
 * whose result resolveFunctionalInfo writes into DBHelper as support flags, colour lists and an
 * ordered page list before the tab page is shown. Five bottom tabs map to fragments that
 * subclasses supply through getTabFragment, and chooseTabPage swaps them and their bottom buttons
 * in one transaction. While a rhythm runs, back, settings and tab changes first go through a
 * stop-rhythm dialog.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.activity;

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
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.BasePanelLightWifiColorfulFragment;
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.BasePanelLightWifiCountdownFragment;
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.BasePanelLightWifiScenesFragment;
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.BasePanelLightWifiTimerFragment;
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.PanelLightWifiRhythmFragment;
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
 * Subclasses supply the layout, the tab fragments, the switch and tab click handling, timer
 * reading and status bar styling. This base owns the shared state that those fragments reach
 * through its public fields.
 */
public abstract class BasePanelLightWifiActivity extends BaseActivity {


    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;
    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;
    @BindView(R.id.rl_colorful)
    public RelativeLayout rlColorful;
    @BindView(R.id.iv_manual)
    public ImageView ivManual;
    @BindView(R.id.rl_scene)
    public RelativeLayout rlScene;
    @BindView(R.id.iv_scene)
    public ImageView ivScene;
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
    @BindView(R.id.iv_set)
    public ImageView ivSet;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.but_apply)
    public TextView butApply;
    @BindView(R.id.add_timing)
    public ImageView addTiming;

    /**
     * Tab codes kept in mChoosePage and passed to getTabFragment. mChoosePage starts at 0, which
     * matches no case, so the first chooseTabPage call hides nothing.
     */
    public final int PAGE_COLORFUL = 1;
    public final int PAGE_SCENE = 2;
    public final int PAGE_RHYTHM = 3;
    public final int PAGE_TIMER = 4;
    public final int PAGE_COUNTDOWN = 5;

    /**
     * Set once in init from the cached CommonLightInfo. When true, the tabs are drawn from cache
     * at once and later network results only refresh the database, so they never call showTabPage.
     */
    private boolean isCacheNotEmpty;

    /**
     * Group lookups, filled only by getGroupDevices for a group that has a member list; they stay
     * null for a single device. This map is keyed by device code.
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap;
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;
    /**
     * Keyed by the mesh address parsed to an Integer, so lookups must pass an Integer, not the
     * string form. The MAC map below uses upper-cased keys.
     */
    public HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap;
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap;
    public OnlineStatusEvent mNotifyEvent;//设备是否在线的推送

    public DevicelistInfo.DeviceInfo mDeviceDto;
    //当前展示页面
    public int mChoosePage;
    //灯光所有信息
    public CommonLightInfo mCommonLightInfo;
    public ColorfulPageStyle mPageStyle;
    public CommonCenterDialog3 mOfflineHelpDialog;
    public PanelLightWifiRhythmFragment mRhythmFragment;//律动Fragment
    public BasePanelLightWifiTimerFragment mTimerFragment;//定时Fragment
    public BasePanelLightWifiScenesFragment mSceneFragment;//场景Fragment
    public CommonCenterDialog mStopRhythmDialog;
    public BasePanelLightWifiColorfulFragment mColorfulFragment;//手动颜色Fragment;
    public BasePanelLightWifiCountdownFragment mCountdownFragment;//倒计时Fragment;

    public List<MeshLightTimerInfo> mTimers;
    public int mTotalTimer;
    public boolean isOnlyReadIds;
    public boolean isOnlyReadTimer;
    public byte []firmwareInfo;
    public boolean isReadIds;
    private String firmwareVersion;
    public boolean isCountdownPageRead;
    public MeshLightDeviceInfo mDeviceFirmwareInfo;
    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;
    private boolean isOpenLight;
    public boolean isMiniLightBelt;

    public FragmentTransaction mTransaction;
    /**
     * Created while the activity is constructed, so it posts to the main thread. setButStatus
     * clears every pending message on it, including the delayed re-enable that the offline
     * dialog's cancel posts.
     */
    public Handler mHandler = new Handler();
    public int mSettingMeshAddress;

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected int getViewId() {
        // Each product variant supplies its own layout, which must contain every view bound above
        // for ButterKnife to bind them.
        return getLayout();
    }

    @Override
    protected void init(Bundle bundle) {
        // A non-null bundle means the activity is being recreated from saved state. The app then
        // restarts from the splash screen in a cleared task, although the rest of init still runs
        // for this instance.
        if (bundle !=null){
            startNewTask();
        }
        setStatusBar();
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a selected device nothing is bound and no request is made, so the views keep
        // their layout defaults.
        if (mDeviceDto == null) {
            return;
        }
        LogUtil.e("-mDeviceDtoinit-" + mDeviceDto.getConnectModel() + "--" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        getGroupDevices();
        setInitView();
        // The device code keys the local cache, and isCachePageNotEmpty decides whether the tabs
        // can be drawn before any network answer.
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo);
        if (isCacheNotEmpty){
            showTabPage();
        }
        // There are three starts. With cache and network, the tabs show now and the database
        // refreshes in the background. Without cache but with network, a spinner shows and
        // showTabPage is left to the request callbacks. Without network, the tabs show from
        // whatever is stored.
        if (NetUtils.isNetworkConnected()){
            if (!isCacheNotEmpty){
                showLoading();
            }
            getDeviceInfo();
        }else {
            if (!isCacheNotEmpty){
                showTabPage();
            }
        }
    }

    private void setInitView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        // The helper decides whether the rhythm tab is visible; resolveFunctionalInfo asks it
        // again after the functional list has been stored.
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);

        int lightBrightness = mDeviceDto.getLightBrightness();
        // Power state is inferred from the last known brightness: 0 means off, and any positive
        // value means on.
        setButStatus(lightBrightness > 0);

        LogUtil.e("-setInitView-" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        // The help dialog opens only when neither the device nor its gateway is online and the
        // helper does not treat the device as always online.
        if (!(mDeviceDto.isDeviceOnLine() || mDeviceDto.isGatewayOnLine()) && !MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
            showOfflineHelpDialog(false);
        }
    }

    public void chooseTabPage(int tempIndex) {
        // The hide and the show are batched into one transaction, and commitAllowingStateLoss lets
        // the switch happen after state has been saved instead of throwing. Example: going from
        // PAGE_SCENE to PAGE_TIMER hides the scene fragment, shows the timer fragment and brings
        // up the add-timer button.
        mTransaction = this.getSupportFragmentManager().beginTransaction();

        //隐藏之前页面
        setTabPageStatus(mChoosePage, false);
        //显示当前页面
        setTabPageStatus(tempIndex,true);

        mTransaction.commitAllowingStateLoss();
        // Recorded even when setTabPageStatus returned early for a missing fragment; the next
        // switch then asks getTabFragment for that fragment again before hiding it.
        mChoosePage = tempIndex;

    }

    /**
     * 设置页面状态
     * @param tabCode 标题栏code
     * @param isCheck 是否选中该标题
     */
    private void setTabPageStatus(int tabCode, boolean isCheck){
        // Each case fetches its fragment from getTabFragment on first use and caches it in the
        // matching field. If the subclass returns null, the method returns before touching the
        // icon or the transaction, so that tab stays as it was.
        switch (tabCode){
            case PAGE_COLORFUL://灯光
                if (mColorfulFragment == null) {
                    mColorfulFragment = (BasePanelLightWifiColorfulFragment) getTabFragment(tabCode);
                    if (mColorfulFragment == null) {
                        return;
                    }
                }
                ivManual.setImageResource(isCheck ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);
                if (isCheck) {
                    // The colorful tab is the only one with two button layouts: the apply button
                    // appears when its fragment is on the dynamic page.
                    if (mColorfulFragment.isCheckDynamicPage()) {
                        setDynamicPageButUI();
                    }else {
                        setCommonPageButUI();
                    }
                    TransactionUtils.showFragment(mTransaction, mColorfulFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mColorfulFragment);
                }
                break;
            case PAGE_SCENE://场景
                if (mSceneFragment == null) {
                    mSceneFragment = (BasePanelLightWifiScenesFragment) getTabFragment(tabCode);
                    if (mSceneFragment == null) {
                        return;
                    }
                }
                // The scene icon is styled by the subclass hook rather than by a fixed pair of
                // images.
                setScenePressIconStyle(ivScene, isCheck);
                if (isCheck) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mSceneFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mSceneFragment);
                }
                break;
            case PAGE_RHYTHM://律动
                if (mRhythmFragment == null) {
                    mRhythmFragment = (PanelLightWifiRhythmFragment) getTabFragment(tabCode);
                    if (mRhythmFragment == null) {
                        return;
                    }
                }
                ivRhythm.setImageResource(isCheck ? R.mipmap.icon_light_rhythm_press : R.mipmap.icon_light_rhythm);
                if (isCheck) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mRhythmFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mRhythmFragment);
                }
                break;
            case PAGE_TIMER://定时

                if (mTimerFragment == null){
                    mTimerFragment = (BasePanelLightWifiTimerFragment) getTabFragment(tabCode);
                    if (mTimerFragment == null) {
                        return;
                    }
                }
                ivTiming.setImageResource(isCheck ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);
                if (isCheck) {
                    // The timer tab is the only one that shows the add-timer button.
                    setTimerPageButUI();
                    TransactionUtils.showFragment(mTransaction, mTimerFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mTimerFragment);
                }
                break;
            case PAGE_COUNTDOWN://倒计时
                if (mCountdownFragment == null){
                    mCountdownFragment = (BasePanelLightWifiCountdownFragment) getTabFragment(tabCode);
                    if (mCountdownFragment == null) {
                        return;
                    }
                }

                ivCountdown.setImageResource(isCheck ? R.mipmap.icon_light_countdown_press : R.mipmap.icon_light_countdown);
                if (isCheck) {
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mCountdownFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mCountdownFragment);
                }
                break;
        }
    }

    private void getGroupDevices() {
        // Only groups need member lookups; for a single device the maps stay null, so callers
        // check isGroup or null first.
        if (!mDeviceDto.isGroup()) return;
        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        // A null member list leaves all three maps null, which isCurrentDeviceReply treats as no
        // match.
        if (mGroupDevices != null) {
            mGroupMeshAddrMap = new HashMap<>();
            mGroupMacDeviceMap = new HashMap<>();
            mGroupDeviceCodeMap = new HashMap<>();
            for (DevicelistInfo.DeviceInfo item : mGroupDevices) {
                mGroupDeviceCodeMap.put(item.getDeviceCode(), item);
                if (!StringUtil.isEmpty(item.getMeshAddress())) {
                    // Mesh addresses are parsed as decimal, so a non-numeric value throws
                    // NumberFormatException here; empty addresses are skipped.
                    mGroupMeshAddrMap.put(Integer.parseInt(item.getMeshAddress()), item);
                }
                if (!StringUtil.isEmpty(item.getDeviceMac())) {
                    // MACs are upper-cased so that lookups which also upper-case their key match
                    // whatever case was reported.
                    mGroupMacDeviceMap.put(item.getDeviceMac().toUpperCase(), item);
                }
            }
        }
    }

    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
        // For a group this relies on getGroupDevices having built mGroupDeviceCodeMap. It returns
        // the first non-null entry in HashMap iteration order, not in the group's list order. A
        // map with no entries falls through to the group record itself.
        if (mDeviceDto.isGroup()) {
            for (String key : mGroupDeviceCodeMap.keySet()) {
                DevicelistInfo.DeviceInfo deviceInfo = mGroupDeviceCodeMap.get(key);
                if (deviceInfo != null) return deviceInfo;
            }
        }

        return mDeviceDto;
    }

    /**
     * 读取灯具数据的mesh地址
     */
    public int getReadMeshAddress() {
        // For a group this uses the first reachable member, so the address can change as members
        // go online or offline. It returns 0 when no device qualifies or the chosen device's mesh
        // address is empty.
        DevicelistInfo.DeviceInfo info = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + info);
        if (info != null && !StringUtil.isEmpty(info.getMeshAddress())) {
            return Integer.parseInt(info.getMeshAddress());
        }
        return 0;
    }

    /**
     * 读取灯具数据的mac地址
     */
    public String getReadWiComAddress() {
        DevicelistInfo.DeviceInfo info = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + info);
        // Null covers both cases: no queryable device, and a device without a MAC.
        if (info == null || TextUtils.isEmpty(info.getDeviceMac())) return null;
        return info.getDeviceMac();
    }

    public DevicelistInfo.DeviceInfo getQueryDevice() {
        if (mDeviceDto == null) return null;
        // A member counts as reachable when either it or its gateway is online. A group with no
        // reachable member, or without a member list, yields null.
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null) return null;
            for (DevicelistInfo.DeviceInfo info : mGroupDevices) {
                if (info.isDeviceOnLine() || info.isGatewayOnLine()) {
                    return info;
                }
            }
        } else {
            return mDeviceDto;
        }
        return null;
    }


    abstract protected int getLayout();

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    /**
     * 关闭开启电源
     */
    public void setButStatus(boolean isOpen) {
        // Wicom lamp groups leave the switch untouched. For everything else, the flag, the handler
        // and the switch view are updated together, and clearing the handler drops any delayed
        // task queued on it.
        if (!(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && mDeviceDto.isGroup())) {
            isOpenLight = isOpen;
            mHandler.removeCallbacksAndMessages(null);
            setSwitchButtonState(isOpen);
        }
    }

    public abstract Fragment getTabFragment(int page);

    public abstract void onSwitchLight();

    public abstract void onTabClick(int page);

    public abstract void onSceneTabClick();

    public abstract void onColorfulTabClick();

    public abstract void onSwitchClick();

    public abstract void readTimer(boolean isAll, int addressByDevice, boolean hasSubscribe);

    public abstract void showTabPage();

    protected abstract void setScenePressIconStyle(ImageView iv, boolean isCheck);

    protected abstract void setSwitchButtonState(boolean isOpen);

    protected abstract void setStatusBar();



    /**
     * The dialog is built once per activity and reused by later calls. Showing is also gated by
     * isCanShowOfflineHelpDialog.
     */
    public synchronized void showOfflineHelpDialog(boolean isClose) {
        // Closing before any dialog exists does nothing, not even reopening the gate.
        if (mOfflineHelpDialog == null && isClose) return;
        // Skips a destroyed activity, whose window can no longer host a dialog.
        if (isDestroyed()) {
            return;
        }
        if (isClose) {
            // Closing reopens the gate at once, so the next offline report can show the dialog
            // again.
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            if (null == mOfflineHelpDialog) {
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming leaves the screen by finishing the activity class through
                        // AppManager.
                        AppManager.getAppManager().finishActivity(PanelLightWifiActivity.class);
                    }

                    @Override
                    public void onCancel() {
                        // Dismissing keeps the gate shut for 3000 ms, so offline reports arriving
                        // just after the dismissal do not reopen the dialog at once.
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
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Only the first back press (repeat count 0) is handled; it cancels the
                        // dialog and leaves the screen. Returning false lets the dialog still
                        // process the key itself.
                        if (keyCode == KeyEvent.KEYCODE_BACK //监听按键
                                && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(PanelLightWifiActivity.class);
                            }
                        }
                        return false;
                    }
                });

                // Wi-Fi lamps get their own prompt text built from string resources; other lamps
                // keep the dialog's default text.
                if (mDeviceDto != null && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                    String data = getResources().getString(R.string.hub018);
                    Spanned fromHtmlString = StringUtil.getFromHtmlString(String.format(getString(R.string.hub019)));
                    mOfflineHelpDialog.setPromptView(data, fromHtmlString.toString());
                }
            }
            // Showing closes the gate, so repeated offline calls are ignored while the dialog is
            // up or during the cooldown.
            if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
                isCanShowOfflineHelpDialog = false;
                mOfflineHelpDialog.show();
            }
        }
    }



    //Fragment切换到普通页面，更新按钮样式为普通页面的样式
    public void setCommonPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
        addTiming.setVisibility(View.GONE);
    }

    //Fragment切换到定时页面，更新按钮样式为定时页面的样式
    public void setTimerPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
    }

    //Fragment切换到动态页面，更新按钮样式为动态页面的样式
    public void setDynamicPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.GONE);
    }

    public void switchSetActivity() {
        Bundle bundle = new Bundle();
        // Stops when the helper reports that the device cannot be controlled. Users who are not
        // the device's main user get a toast instead of the settings screen.
        if (!HomeUtil.isControllable(mDeviceDto, this)) {
            return;
        }
        if (!HomeUtil.isMainUserDevice(mDeviceDto))
        {
            showToast(getString(R.string.common_frame_103));
            return ;
        }
        // The version info is passed as it stands and may be null if nothing has filled it.
        bundle.putSerializable("versionInfoBean", mVersionInfoBean);
        startActivity(bundle, PanelLightWifiSetActivity.class);
    }

    /**
     * 获取灯类型的功能
     */
    public  void getDeviceFunctional(final boolean isUpdateFunction){
        // When offline, this only dismisses the spinner, so showTabPage is not reached from this
        // path even without a cache.
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        LKLog.showSevenColorful("deviceCode is "+deviceCode);
        // firmwareVersion is whatever getDeviceInfo stored, and it is still null if this runs
        // before that request succeeds.
        mRequestApi.getDeviceFunctionalList(deviceCode,firmwareVersion).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo info) {
                dismissLoading();
                if(mColorfulFragment != null){
                    mColorfulFragment.dismissLoading();
                }
                List<DeviceFunctionalInfo.FunctionalInfo> functionalList = info.getFunctionalList();
                // An empty or missing list writes nothing to the database, unlike
                // resolveFunctionalInfo, which rewrites every flag.
                if(functionalList != null && !functionalList.isEmpty()){
                    //处理更新过来的数据
                    resolveFunctionalInfo(functionalList,isUpdateFunction);
                }else {
                    // Tabs are shown here only on the initial load without a cache; refreshes
                    // started with isUpdateFunction true never rebuild the tab page.
                    if (!isCacheNotEmpty){
                        if (!isUpdateFunction){
                            showTabPage();
                        }
                    }
                }
            }

            @Override
            public void fail(int error) {
                dismissLoading();
                if(mColorfulFragment != null){
                    mColorfulFragment.dismissLoading();
                }
                // The failure path uses the same rule as success: only an initial load with no
                // cache shows the tabs.
                if (!isCacheNotEmpty){
                    if (!isUpdateFunction){
                        showTabPage();
                    }
                }
            }
        });
    }

    /**
     * On success, the firmware version is stored, persisted and published to LightRhythmService
     * before the functional list is requested with it. Failure dismisses loading and, with no
     * cache, shows the tab page. A non-null response
     * must carry a non-null device info.
     */
    private void getDeviceInfo() {
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo o) {
                if (o != null) {
                    firmwareVersion = o.getDeviceInfo().getFirmwareVersion();
                    //更新本地固件版本为后台最新的
                    String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                    DBHelper.getInstance().updateDeviceVersion(deviceCode, firmwareVersion);
                    LightRhythmService.deviceVersion = firmwareVersion;
                    //更新设备功能列表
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
                if (!isCacheNotEmpty){
                    showTabPage();
                }
            }
        });
    }

    /**
     * Serializes the colour type lists into the JSON strings kept in the database.
     */
    private Gson gson = new Gson();
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> result,final boolean isUpdateFunction) {
        // Pages collects the items left after the flag codes; they are sorted and stored as the
        // page order.
        List<DeviceFunctionalInfo.FunctionalInfo> pageList = new ArrayList<>();
        boolean isSupportFollowLight = false;
        boolean isSupportControllerMike = false;
        boolean isSupportPhoneMike = false;
        boolean isSupportMusicPlayer = false;
        boolean isSupportMirage = false;
        boolean isSupportColorful = false;

        // A code with a matched branch only sets a support flag (codes 15 and 16 also store colour
        // lists) and never becomes a page. Any other code becomes a page only when
        // functionalIsPage is 1.
        for (DeviceFunctionalInfo.FunctionalInfo item : result) {
            //设备功能为6表示支持跟随开灯
            if (item.getFunctionalCode().equals("6")){
                isSupportFollowLight = true;
                continue;
            }
            else if (item.getFunctionalCode().equals("11")){
                isSupportControllerMike = true;
                continue;
            }
            else if (item.getFunctionalCode().equals("15")){
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> list = item.getColorTypeList();
                // Colour lists are written only when non-empty, so an empty list leaves the
                // previously stored one in place.
                if(!ListUtil.isEmpty(list)){
                    String colorTypeList = gson.toJson(list);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),colorTypeList);
                }
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorTypeList = item.getBasicColorTypeList();
                if (!ListUtil.isEmpty(basicColorTypeList)){
                    String basicColorList = gson.toJson(basicColorTypeList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),basicColorList);
                }
                isSupportMirage = true;
                continue;
            }
            else if (item.getFunctionalCode().equals("16")){
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> list = item.getColorTypeList();
                if(!ListUtil.isEmpty(list)){
                    String colorTypeList = gson.toJson(list);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),colorTypeList);
                }
                isSupportColorful = true;
                continue;
            }
            else if (item.getFunctionalCode().equals("10")){
                isSupportPhoneMike = true;
                continue;
            }
            else if (item.getFunctionalCode().equals("20")){
                isSupportMusicPlayer = true;
                continue;
            }
            if (item.getFunctionalIsPage() == 1) {
                pageList.add(item);
                continue;
            }
        }

        //更新数据库信息并刷新底部TAB标题栏
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),isSupportFollowLight);
        // Like the follow-light flag, every flag is written on each call, so a code missing from
        // the latest list clears support stored earlier.
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),isSupportControllerMike);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),isSupportPhoneMike);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),isSupportMusicPlayer);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),isSupportMirage);
        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),isSupportColorful);

        //重新排序宫格列表展示顺序
        Collections.sort(pageList, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                // Sorts ascending by sortNum, using subtraction as the comparison. Example:
                // sortNum 3 against 1 gives 2, so the item with 1 comes first.
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        // Builds a comma-terminated code list. Example: pages with code 2 (sortNum 1) and code 7
        // (sortNum 4) become "2,7,".
        StringBuilder pageBuilder = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo item : pageList) {
            pageBuilder.append(item.getFunctionalCode()).append(",");
        }
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), pageBuilder.toString());

        if (!isCacheNotEmpty){
            if (!isUpdateFunction){
                showTabPage();
            }
        }
        // A refresh rebuilds the colorful fragment's function page from the updated data instead
        // of rebuilding the tabs.
        if(isUpdateFunction){
            if(mColorfulFragment != null){
                mColorfulFragment.initFunctionPage();
            }
        }
        // The rhythm tab's visibility is checked again now that the new data is stored.
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
    }

    /**
     * Gate for the offline dialog. It starts true, goes false when the dialog is shown, and
     * returns to true on close or 3000 ms after the user dismisses it.
     */
    private boolean isCanShowOfflineHelpDialog = true;
    public boolean isCurrentDeviceReply(String deviceCode) {
        // A group matches any member's device code, and matches nothing before its map exists. A
        // single device needs both codes non-empty and equal.
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceCodeMap == null) return false;
            return mGroupDeviceCodeMap.containsKey(deviceCode);
        } else {
            return !TextUtils.isEmpty(deviceCode) && !TextUtils.isEmpty(mDeviceDto.getDeviceCode()) && deviceCode.equals(mDeviceDto.getDeviceCode());
        }
    }

    public void setPageStyle(ColorfulPageStyle pageStyle) {
        mPageStyle = pageStyle;
    }

    public List<ColorInfo> getCacheRgbColorsList(int type) {
        // Reads the database on each call rather than the mCommonLightInfo snapshot taken in init,
        // so values written since then are seen.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) return null;
        LogUtil.e("-getCacheRgbColorsList-"+commonLightInfo);
        String colorsStr = null;
        switch (type) {
            // Type 1 reads the dynamic colours and type 3 the RGB colours. Any other type leaves
            // colorsStr null, so only these two types ever read a column.
            case 1:
                colorsStr = commonLightInfo.getDynamicColors();
                break;
            case 3:
                colorsStr = commonLightInfo.getRgbColors();
                break;
        }
        if (StringUtil.isEmpty(colorsStr)) return null;
        // The sentinel marks a list that was deliberately emptied and is returned as an empty
        // list; null means nothing is cached.
        if (colorsStr.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)){
            return new ArrayList<>();
        }
        // String.split drops the trailing empty field, so "100,200," as written by
        // updateCacheColors yields two entries and two ColorInfo objects.
        String[] split = colorsStr.split(",");
        if (split == null) return null;
        List<String> colorsStrList = Arrays.asList(split);
        List<ColorInfo> colorInfoList = new ArrayList<>();
        for (int i = 0; i < colorsStrList.size(); i++) {
            colorInfoList.add(new ColorInfo(Integer.valueOf(colorsStrList.get(i))));
        }
        return colorInfoList;
    }

    public List<ColorInfo> getCacheCctColorsList() {
        // Computed once and passed to every ColorInfo built below.
        boolean isCW = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());

        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) return null;
        String colorsStr = commonLightInfo.getCctColors();
        String valuesStr = commonLightInfo.getCctValues();
        if (StringUtil.isEmpty(colorsStr) || StringUtil.isEmpty(valuesStr)) return null;
        String[] msplit = colorsStr.split(",");
        String[] nsplit = valuesStr.split(",");
        if (msplit == null || nsplit == null) return null;
        // Colours and values are paired by index, so lists of different lengths are rejected as a
        // whole. Example: "10,20," and "3000,5000," give ColorInfo(10, 3000, 100, isCW) and
        // ColorInfo(20, 5000, 100, isCW).
        if (msplit.length != nsplit.length) return null;
        List<String> mList = Arrays.asList(msplit);
        List<String> nList = Arrays.asList(nsplit);
        List<ColorInfo> colorInfoList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            colorInfoList.add(new ColorInfo(Integer.valueOf(mList.get(i)), Integer.valueOf(nList.get(i)), 100, isCW));
        }
        return colorInfoList;
    }

    public void updateCacheColors(List<ColorInfo> colorsList, int infoType) {
        // A null list writes nothing, while an empty list stores empty strings.
        if (colorsList == null) return;
        StringBuilder dataBuilder = new StringBuilder();
        StringBuilder valueBuilder = new StringBuilder();
        for (ColorInfo colorInfo : colorsList) {
            dataBuilder.append(colorInfo.colorValue).append(",");
            // Temperature values are collected only for infoType 2; for other types an empty value
            // string is stored. Every entry ends with a comma, the format the readers split.
            if (infoType == 2) {
                valueBuilder.append(colorInfo.tempValue).append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), dataBuilder.toString(), valueBuilder.toString(), infoType);
    }

    public void isInRhythm(int page) {
        // Leaving the rhythm tab while a rhythm runs asks first and hands the target page on to
        // closeAllRhythm. Every other case switches at once.
        if (mChoosePage== PAGE_RHYTHM){
            if (mRhythmFragment != null && mRhythmFragment.isInRhythm){
                cancelRhythmPrompt(2, page);
            }else {
                chooseTabPage(page);
            }
        }else {
            chooseTabPage(page);
        }
    }

    public void cancelRhythmPrompt(int from, int page) {
        // Cancels any earlier prompt so that only one stop-rhythm dialog is up at a time.
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String title = getResources().getString(R.string.strip068);
        String cancel = getResources().getString(R.string.common_frame_222);
        String confirm = getResources().getString(R.string.common_group_021);
        // In this file, from identifies the caller: 1 for the back press, 2 for a tab switch and 4
        // for the settings icon. Confirming hands from and page to closeAllRhythm; cancelling does
        // nothing.
        mStopRhythmDialog = new CommonCenterDialog(mContext, title, cancel, confirm, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (mRhythmFragment != null) {
                    mRhythmFragment.closeAllRhythm(from, page);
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
        // Back is intercepted only on the rhythm tab with a rhythm running, and the prompt then
        // gets from 1 and page 1 (PAGE_COLORFUL).
        if (mChoosePage== PAGE_RHYTHM){
            if (mRhythmFragment != null && mRhythmFragment.isInRhythm){
                cancelRhythmPrompt(1, 1);
                return;
            }
        }
        super.onBackPressed();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Events without a name are ignored. Otherwise both the in-memory device and the title are
        // updated, so later reads of mDeviceDto see the new name.
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    @OnClick({R.id.back_page, R.id.but_switch_loading, R.id.rl_colorful, R.id.rl_scene, R.id.rl_rhythm, R.id.rl_task,
            R.id.iv_set, R.id.rl_countdown, R.id.but_apply, R.id.add_timing})
    public void onViewClicked(View view) {
        // The rhythm tab switches directly through chooseTabPage, while the timer, countdown,
        // scene and colorful tabs go through subclass hooks.
        switch (view.getId()) {
            case R.id.back_page:
                onBackPressed();
                break;
            case R.id.but_switch_loading://主界面上的开关
                // Taps are ignored while the switch shows its loading state.
                if (butSwitchLoading.isLoading()) {
                    return;
                }
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                //开关灯
                onSwitchClick();
                break;
            case R.id.but_apply://动态页面
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (mColorfulFragment != null) {
                    //更新动态
                    mColorfulFragment.applyDynamic();
                }
                break;
            case R.id.add_timing://定时页面
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (mTimerFragment != null) {
                    mTimerFragment.addTimer();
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
            case R.id.iv_set:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                // The settings icon checks the rhythm state whatever tab is shown, and prompts
                // with from 4 instead of opening settings.
                if (mRhythmFragment != null && mRhythmFragment.isInRhythm){
                    cancelRhythmPrompt(4, 1);
                }else {
                    switchSetActivity();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries a scene change. Its data must include the is_add_scenes_success
        // extra, because the cast value is unboxed and a missing extra would throw.
        if (resultCode == 1){
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAdd = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            if (operateScenesInfo != null){
                LogUtil.e("---operateScenesInfo---"+operateScenesInfo);
                if (mSceneFragment != null){
                    mSceneFragment.updateScenes(operateScenesInfo,isAdd);
                }
            }
        }else if (resultCode == 2){
            data.getIntExtra("bundle_key_color_pickup", 0);
        }else if (resultCode == 4){
            // Result code 4 triggers the guidance hook, which is empty here for subclasses to
            // override.
            noviceGuidance();
        }
    }

    protected void noviceGuidance() {

    }

    //清空任务栈并重新从启动页进入
    public void startNewTask(){
        // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK removes every activity in the task,
        // this one included, before the splash screen starts.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        startActivity(intent);
    }

}
