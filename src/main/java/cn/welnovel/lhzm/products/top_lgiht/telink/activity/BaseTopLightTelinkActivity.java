/*
 * Runs a light-control screen for either one device or a group of devices, with the page set
 * chosen by subclasses through abstract hooks. On start it takes the current device from the
 * application, shows cached tab pages at once when the database holds them, and otherwise shows a
 * loading state while it fetches device info and then the functional list, which is written to the
 * database before the tabs are shown. Tab changes hide the old fragment and show the new one in a
 * single transaction. Group membership is indexed by device code, mesh address and MAC for reply
 * matching and queries. While a rhythm mode runs, back, settings and tab changes go through a
 * confirmation dialog first.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.activity;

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
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.BaseTopLightTelinkColorfulFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.BaseTopLightTelinkCountdownFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.BaseTopLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.BaseTopLightTelinkTimerFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.TopLightTelinkRhythmFragment;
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

public abstract class BaseTopLightTelinkActivity extends BaseActivity {

    /**
     * Filled in init from the application's current device; if it is null, init returns before any
     * other setup, so the rest of the screen stays uninitialised.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    public MeshLightDeviceInfo mDeviceFirmwareInfo;
    /**
     * Not assigned anywhere in this class; it is kept for subclasses and fragments.
     */
    public int mSettingMeshAddress;

    public boolean isOnlyReadTimer, isOnlyReadIds, isReadIds, isCountdownPageRead;

    /**
     * 分组中 mesh 地址对应的设备
     */
    public HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap;
    /**
     * 用来判断是否是命令的回复
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap;
    /**
     * 分组中 mac 地址对应的设备
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap;


    /**
     * 分组中的设备
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;

    public @BindView(R.id.iv_manual)
    ImageView ivManual;

    public @BindView(R.id.rl_colorful)
    RelativeLayout rlColorful;

    public @BindView(R.id.rl_scene)
    RelativeLayout rlScene;

    public @BindView(R.id.rl_rhythm)
    RelativeLayout rlRhythm;

    public @BindView(R.id.iv_rhythm)
    ImageView ivRhythm;

    public @BindView(R.id.rl_task)
    RelativeLayout rlTask;

    public @BindView(R.id.iv_timing)
    ImageView ivTiming;

    public @BindView(R.id.rl_countdown)
    RelativeLayout rlCountdown;

    public @BindView(R.id.iv_countdown)
    ImageView ivCountdown;

    public @BindView(R.id.iv_set)
    ImageView ivSet;

    public @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    public @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;

    public @BindView(R.id.but_switch_loading)
    SwitchButtonView butSwitchLoading;

    public @BindView(R.id.add_timing)
    ImageView addTiming;

    public @BindView(R.id.but_apply)
    TextView butApply;

    public @BindView(R.id.fl_container)
    FrameLayout flContainer;

    public @BindView(R.id.iv_scene)
    ImageView ivScene;

    /**
     * Set by chooseTabPage right before setTabPageStatus runs, because setTabPageStatus adds its
     * show and hide steps to this transaction.
     */
    public FragmentTransaction mTransaction;

    public final int PAGE_COLORFUL = 1;   //手动模式
    public final int PAGE_SCENE = 2;   //场景
    public final int PAGE_RHYTHM = 3;   //节奏
    public final int PAGE_TIMER = 4;   //定时
    public final int PAGE_COUNTDOWN = 5;   //倒数
    public final int PAGE_PLANT_DIMMING = 6;   //绿植灯调光
    public final int PAGE_PLANT_SCENT = 7;   //香薰界面

    public final int PAGE_MINI_LIGHTBELT_SCENT = 9;   //Mini灯带
    /**
     * Starts at 0, which matches no page constant, so the first chooseTabPage call hides nothing
     * and only shows the chosen page.
     */
    public int mChoosePage;
    public boolean isMiniLightBelt;

    public BaseTopLightTelinkColorfulFragment mColorfulFragment;
    public BaseTopLightTelinkScenesFragment mSceneFragment;
    public BaseTopLightTelinkCountdownFragment mCountdownFragment;
    public TopLightTelinkRhythmFragment mRhythmFragment;
    public BaseTopLightTelinkTimerFragment mTimerFragment;



    /**
     * Whether the database held page data when init ran; the load callbacks check it so tabs
     * already shown from the cache are not rebuilt when server data arrives.
     */
    private boolean isCacheNotEmpty;
    /**
     * Recorded by setButStatus; it is skipped for Wi-Com groups because setButStatus returns
     * before this assignment.
     */
    private boolean isOpenLight;

    public CommonCenterDialog mStopRhythmDialog;

    public CommonCenterDialog3 mOfflineHelpDialog;

    /**
     * Created when the activity is constructed. It is shared by the offline dialog's delayed
     * re-enable and setButStatus, and setButStatus clears every pending message on it.
     */
    public Handler mHandler = new Handler();
    public OnlineStatusEvent mNotifyEvent;

    /**
     * Set from the device-info response and sent with the functional-list request, so it is still
     * null if getDeviceFunctional runs before getDeviceInfo has succeeded.
     */
    private String firmwareVersion;
    public byte[] firmwareInfo;


    /**
     * 当前页面风格
     */
    public ColorfulPageStyle mPageStyle;

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    public List<MeshLightTimerInfo> mTimers; //定时的列表
    public int mTotalTimer; //定时的列表总数
    public CommonLightInfo mCommonLightInfo;
    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;

    @Override
    protected int getViewId() {
        // The layout id comes from the subclass through getLayout.
        return getLayout();
    }

    /**
     * Guards the offline dialog from being reshown right away; showing the dialog clears it, and
     * it is set again either by an explicit cancel or three seconds after the user cancels.
     */
    private boolean isCanShowOfflineHelpDialog = true;

    @Override
    protected void init(Bundle savedInstanceState) {
        // A non-null saved state means the system is recreating this screen, so the app is
        // restarted from the splash screen in a new, cleared task instead.
        if (savedInstanceState != null) {
            startNewTask();
        }
        //防止手机从系统杀死app后重启时
        setStatusBar();
        // The rest of init depends on this device, so a missing device ends setup here.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (null == mDeviceDto) return;
        LogUtil.e("-mDeviceDtoinit-"+mDeviceDto.getConnectModel()+"--"+ mDeviceDto.isDeviceOnLine()+"--"+ mDeviceDto.isGatewayOnLine());
        // Group lookups must be built before any reply or query method runs.
        getGroupDevices();

        setInitView();

        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo);
        // With cached pages the tabs appear at once, and the server data that follows only
        // refreshes the database.
        if (isCacheNotEmpty) {
            showTabPage();
        }
        if (NetUtils.isNetworkConnected()) {
            // The loading indicator is shown only when there is nothing cached to display; the
            // request callbacks dismiss it.
            if (!isCacheNotEmpty) showLoading();
            getDeviceInfo();
        } else {
            // Offline with no cache, the tabs are still built so the screen is not left empty.
            if (!isCacheNotEmpty) {
                showTabPage();
            }
        }
    }

    private void setInitView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        // Decides from the device whether the rhythm tab is shown; resolveFunctionalInfo calls it
        // again after fresh feature data is stored.
        MeshLightUtils.showRhythmTab(mDeviceDto,rlRhythm);
        // Any brightness above zero counts as on, so a brightness of 0 shows the switch as off.
        setButStatus(mDeviceDto.getLightBrightness() > 0);
        LogUtil.e("-setInitView-"+ mDeviceDto.isDeviceOnLine()+"--"+ mDeviceDto.isGatewayOnLine());
        // The help dialog opens only when the device and its gateway are both offline and the
        // device is not one treated as always online.
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine()
                && !MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
            showOfflineHelpDialog(false); //弹窗连接设备
        }
    }


    /**
     * Hides the current page and shows the new one in one transaction, then records the new page.
     * commitAllowingStateLoss lets a commit made after the state has been saved go through instead
     * of throwing.
     */
    public void chooseTabPage(int choosePage) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        setTabPageStatus(mChoosePage, false);
        setTabPageStatus(choosePage, true);
        mTransaction.commitAllowingStateLoss();
        mChoosePage = choosePage;
    }

    private void setTabPageStatus(int choosePage, boolean checked) {
        // The switch is made visible first; the rhythm branch below hides it again after showing
        // its page.
        if (checked) {
            butSwitchLoading.setVisibility(View.VISIBLE);
        }
        if (choosePage == PAGE_COLORFUL) {
            // Fragments are created lazily through the subclass hook. If the hook returns null,
            // the branch returns, leaving the icon unchanged and nothing shown or hidden.
            if (null == mColorfulFragment) mColorfulFragment = (BaseTopLightTelinkColorfulFragment) getTabFragment(choosePage);
            if (null == mColorfulFragment) return;
            ivManual.setImageResource(checked ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);

            if (checked) {
                // The colorful page shows the apply button only when its dynamic page is selected;
                // otherwise it uses the common button layout.
                if (mColorfulFragment.isCheckDynamicPage()) {
                    setDynamicPageButUI();
                } else {
                    setCommonPageButUI();
                }

                TransactionUtils.showFragment(mTransaction, mColorfulFragment, R.id.fl_container);
            } else {
                TransactionUtils.hideFragment(mTransaction, mColorfulFragment);
            }
        } else if (choosePage == PAGE_SCENE) {
            if (null == mSceneFragment) mSceneFragment = (BaseTopLightTelinkScenesFragment) getTabFragment(choosePage);
            if (null == mSceneFragment) return;
            // Scene icon styling is left to the subclass, unlike the other tabs, which switch
            // between fixed pressed and normal images.
            setScenePressIconStyle(ivScene, checked);
            if (checked) {
                setCommonPageButUI(); //通用的样式
                TransactionUtils.showFragment(mTransaction, mSceneFragment, R.id.fl_container);
            } else {
                TransactionUtils.hideFragment(mTransaction, mSceneFragment);
            }
        } else if (choosePage == PAGE_RHYTHM) {
            if (null == mRhythmFragment) mRhythmFragment = (TopLightTelinkRhythmFragment) getTabFragment(choosePage);
            if (null == mRhythmFragment) return;
            ivRhythm.setImageResource(checked ? R.mipmap.icon_light_rhythm_press : R.mipmap.icon_light_rhythm);
            if (checked) {
                setCommonPageButUI();
                TransactionUtils.showFragment(mTransaction, mRhythmFragment, R.id.fl_container);
            } else {
                TransactionUtils.hideFragment(mTransaction, mRhythmFragment);
            }
            // The rhythm page is the only page that hides the bottom switch.
            if (checked) {
                butSwitchLoading.setVisibility(View.GONE);
            }
        } else if (choosePage == PAGE_TIMER) {
            if (null == mTimerFragment) mTimerFragment = (BaseTopLightTelinkTimerFragment) getTabFragment(choosePage);
            if (null == mTimerFragment) return;
            ivTiming.setImageResource(checked ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);

            if (checked) {
                // Only the timer page shows the add-timer button.
                setTimerPageButUI();
                TransactionUtils.showFragment(mTransaction, mTimerFragment, R.id.fl_container);
            } else {
                TransactionUtils.hideFragment(mTransaction, mTimerFragment);
            }
        } else if (choosePage == PAGE_COUNTDOWN) {
            if (null == mCountdownFragment) mCountdownFragment = (BaseTopLightTelinkCountdownFragment) getTabFragment(choosePage);
            if (null == mCountdownFragment) return;
            ivCountdown.setImageResource(checked ? R.mipmap.icon_light_countdown_press : R.mipmap.icon_light_countdown);
            if (checked) {
                setCommonPageButUI();
                TransactionUtils.showFragment(mTransaction, mCountdownFragment, R.id.fl_container);
            } else {
                TransactionUtils.hideFragment(mTransaction, mCountdownFragment);
            }
        }
    }

    private void getGroupDevices() {
        // Single devices keep the group maps null, so any use of them must first check isGroup.
        if (!mDeviceDto.isGroup()) return;
        mGroupDevices = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        if (null != mGroupDevices) {
            mGroupMeshAddrMap = new HashMap<>();
            mGroupMacDeviceMap = new HashMap<>();
            mGroupDeviceCodeMap = new HashMap<>();
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                // Every group member is indexed by device code; mesh-address and MAC entries are
                // added only when those strings are non-empty.
                mGroupDeviceCodeMap.put(deviceInfo.getDeviceCode(), deviceInfo);

                if (!StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                    mGroupMeshAddrMap.put(Integer.parseInt(deviceInfo.getMeshAddress()), deviceInfo);
                }
                if (!StringUtil.isEmpty(deviceInfo.getDeviceMac())) {
                    mGroupMacDeviceMap.put(deviceInfo.getDeviceMac().toUpperCase(), deviceInfo);
                }
            }
        }
    }

    /**
     * For a group, it returns the first non-null member in the map's iteration order, which
     * HashMap does not define, so callers should not rely on which member they get. It falls back
     * to the group record itself.
     */
    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
        if (!mDeviceDto.isGroup()) return mDeviceDto;
        for (String deviceCode : mGroupDeviceCodeMap.keySet()) {
            DevicelistInfo.DeviceInfo device = mGroupDeviceCodeMap.get(deviceCode);
            if (null != device) return device;
        }
        return mDeviceDto;
    }

    /**
     * 获取查询 meshAddress
     *
     * @return
     */
    public int getReadMeshAddress() {
        //分组时，取第一个在线设备的mesh地址
        DevicelistInfo.DeviceInfo queryDevice = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + queryDevice);
        if (null != queryDevice && !StringUtil.isEmpty(queryDevice.getMeshAddress())) {
            return Integer.parseInt(queryDevice.getMeshAddress());
        }
        return 0;
    }

    public String getReadWiComAddress() {
        //分组时，取第一个在线设备的mac地址
        DevicelistInfo.DeviceInfo queryDevice = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + queryDevice);
        if (null != queryDevice && !TextUtils.isEmpty(queryDevice.getDeviceMac())) {
            return queryDevice.getDeviceMac();
        }
        return null;
    }

    /**
     * For a group, it picks the first member in list order whose device or gateway is online, and
     * returns null when none is online or there is no member list.
     */
    public DevicelistInfo.DeviceInfo getQueryDevice() {
        if (null == mDeviceDto) return null;
        if (!mDeviceDto.isGroup()) return mDeviceDto;
        if (mGroupDevices == null) return null;
        for (DevicelistInfo.DeviceInfo groupDeviceInfo : mGroupDevices) {
            if (groupDeviceInfo.isDeviceOnLine() || groupDeviceInfo.isGatewayOnLine()) {
                return groupDeviceInfo;
            }
        }
        return null;
    }

    public void setButStatus(boolean isOpen) {
        // For a Wi-Com group it returns before recording the state or touching the switch, so the
        // switch keeps its previous look.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) { //Wi-Com 灯
            if (mDeviceDto.isGroup()) return; //分组化简判断
        }
        isOpenLight = isOpen; //记录当前的灯的开关状态


        // Removes every pending runnable on the shared handler, including the offline dialog's
        // three-second re-enable, before the subclass redraws the switch.
        mHandler.removeCallbacksAndMessages(null);
        setSwitchButtonState(isOpen);

    }



    /**
     * The dialog is built once per activity and reused by later calls, and reshowing it depends
     * on isCanShowOfflineHelpDialog.
     */
    public synchronized void showOfflineHelpDialog(boolean cancel) {
        // A cancel request before the dialog exists does nothing.
        if (null == mOfflineHelpDialog && cancel) return;

        if (isDestroyed()) return;

        if (cancel) {
            // An explicit cancel allows the dialog to be shown again at once, unlike a user
            // cancel, which waits three seconds.
            isCanShowOfflineHelpDialog = true;
            if (null != mOfflineHelpDialog) mOfflineHelpDialog.cancel();
        } else {
            if (null == mOfflineHelpDialog) {
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming closes all three light screen types rather than only this
                        // one.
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
                        }, 3 * 1000);
                    }
                });
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // A repeat count of 0 limits the handling to the first back event of a key
                        // press. Returning false lets the dialog still run its default back
                        // handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing())  {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);
                                AppManager.getAppManager().finishActivity(WifiLightActivity.class);
                                AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
                            }
                        }
                        return false;
                    }
                });

                // Only Wi-Fi lamps get their own title and message; the HTML string is flattened
                // to plain text by toString, so its markup is lost.
                if (null != mDeviceDto && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                    String title = getResources().getString(R.string.hub018);
                    String strHtml = String.format(getString(R.string.hub019));
                    Spanned spanned = StringUtil.getFromHtmlString(strHtml);
                    mOfflineHelpDialog.setPromptView(title, spanned.toString());
                }
            }
            // Show requests are ignored while the dialog is up or while the guard is cleared, so
            // repeated offline events open it at most once per cycle.
            if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
                isCanShowOfflineHelpDialog = false;
                mOfflineHelpDialog.show();
            }
        }
    }
    public void startNewTask(){
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TASK with NEW_TASK drops every existing activity in the task, so the app starts
        // again from the splash screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @OnClick({R.id.but_switch_loading, R.id.rl_scene, R.id.iv_set, R.id.rl_colorful,R.id.back_page,
            R.id.rl_rhythm, R.id.rl_task, R.id.rl_countdown, R.id.add_timing, R.id.but_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_page:
                onBackPressed();
                break;
            case R.id.but_switch_loading: //底部的开关
                // Taps are ignored while the switch is loading or when the device is not
                // controllable; the subclass handles the actual toggle.
                if (butSwitchLoading.isLoading()) return;
                if (!HomeUtil.isControllable(mDeviceDto, this)) return;
                onSwitchClick();
                break;
            case R.id.add_timing:
                if (!HomeUtil.isControllable(mDeviceDto, this)) return;
                if (null != mTimerFragment) mTimerFragment.addTimer();
                break;
            case R.id.but_apply:
                if (!HomeUtil.isControllable(mDeviceDto, this)) return;
                if (null != mColorfulFragment) mColorfulFragment.applyDynamic();
                break;
            case R.id.iv_set:
                if (!HomeUtil.isControllable(mDeviceDto, this)) return;
                // While rhythm is running, the settings tap becomes a prompt with action 4 instead
                // of opening settings.
                if (null != mRhythmFragment && mRhythmFragment.isInRhythm) { //处于音乐节奏模式下
                    cancelRhythmPrompt(4, 1);
                    return;
                }
                switchSetActivity();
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
            case R.id.rl_task:
                onTabClick(PAGE_TIMER);
                break;
            case R.id.rl_rhythm:
                // The rhythm tab switches directly, while the other tabs go through subclass hooks
                // that can add their own checks.
                chooseTabPage(PAGE_RHYTHM);
                break;
        }
    }

    /**
     * The three button layouts all keep the switch visible and differ only in which of the apply
     * and add-timer buttons is shown.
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


    public void switchSetActivity() {
        Bundle bundle = new Bundle();
        // The bundle is built first, but the screen returns before it is used when the device is
        // not controllable or does not belong to the main user.
        if (!HomeUtil.isControllable(mDeviceDto, this)) return;
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
            showToast(getString(R.string.common_frame_103));
            return;
        }
        bundle.putSerializable("group_device_list_info", mGroupDevices);
        // Whether an upgrade is offered is read from the visibility of the update hint, so that
        // hint must be kept in step with the firmware check.
        bundle.putBoolean("upgradable", hintUpdateImg.getVisibility() == View.VISIBLE);
        if (mDeviceFirmwareInfo != null) {
            bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
        }
        // Opened with request code 1; onActivityResult switches on the result code, not the
        // request code.
        startForResult(bundle, 1, TopLightTelinkSetActivity.class);
    }



    /**
     * 打开或关闭灯
     */
    public abstract void onSwitchLight();

    public abstract void onSwitchClick();

    public abstract void showTabPage();

    protected abstract void setSwitchButtonState(boolean isOpen);

    protected abstract int getLayout();

    protected abstract void setStatusBar();

    public abstract void onColorfulTabClick();

    public abstract void onSceneTabClick();

    public abstract void onTabClick(int choosePage);

    protected abstract void setScenePressIconStyle(ImageView view, boolean checked);

    /**
     * 优化引导
     */
    protected void noviceGuidance() {

    }


    /**
     * With recollect false this is the first load and may build the tabs. With recollect true the
     * tabs are left alone and the colorful fragment reloads its function page instead.
     */
    public void getDeviceFunctional(boolean recollect) {
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        // The server request uses the single-device code, while the database writes in
        // resolveFunctionalInfo use getDeviceCodeByDeviceInfo, so the two codes are kept apart.
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);

        LKLog.showSevenColorful("deviceCode is " + deviceCode);
        mRequestApi.getDeviceFunctionalList(deviceCode, firmwareVersion).enqueue(new CallBack<DeviceFunctionalInfo>() {
            @Override
            public void success(DeviceFunctionalInfo functionalInfo) {
                dismissLoading();
                if (null != mColorfulFragment) mColorfulFragment.dismissLoading();

                List<DeviceFunctionalInfo.FunctionalInfo> list = functionalInfo.getFunctionalList();
                // An empty or missing list stores nothing, so earlier cached feature flags and
                // page ids stay as they were.
                if (null == list || list.isEmpty()) {
                    // 没有功能列表且没有缓存时，直接把界面UI加载出来
                    if (!isCacheNotEmpty && !recollect)
                        showTabPage();
                } else {
                    resolveFunctionalInfo(list, recollect);
                }
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                if (null != mColorfulFragment) mColorfulFragment.dismissLoading();
                if (!isCacheNotEmpty && !recollect)
                    showTabPage();
            }
        });
    }

    /**
     * Step one of the network load. Its success stores the firmware version in the database and in
     * LightRhythmService, then requests the functional list with that version.
     */
    private void getDeviceInfo() {
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                // A null response returns without dismissing the loading indicator or showing
                // tabs.
                if (null == deviceSingleInfo) return;
                firmwareVersion = deviceSingleInfo.getDeviceInfo().getFirmwareVersion();
                String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                DBHelper.getInstance().updateDeviceVersion(deviceCode, firmwareVersion);
                LightRhythmService.deviceVersion = firmwareVersion;
                getDeviceFunctional(false);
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

    private Gson gson = new Gson();

    /**
     * Sorts functional entries into feature flags and page entries, stores them, and then shows or
     * refreshes the pages.
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> functionalInfoList, boolean recollect) {
        List<DeviceFunctionalInfo.FunctionalInfo> pageList = new ArrayList<>();

        boolean isFollowLight = false;
        boolean isControllerMike = false;
        boolean isEffectMusic = false;
        boolean isPhoneMike = false;
        boolean isMusicPlayer = false;
        boolean isColorful = false;

        // Each entry is tested against the special codes in order. Only an entry that matches none
        // of them and has an isPage value of 1 becomes a page, so a special code never appears in
        // the page list.
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : functionalInfoList) {
            if (functionalInfo.getFunctionalCode().equals("6")) {
                isFollowLight = true;
            } else if (functionalInfo.getFunctionalCode().equals("11")) {
                isControllerMike = true;
            } else if (functionalInfo.getFunctionalCode().equals("15")) {
                // Codes "15" and "16" both write the colorful list, so when both appear, the entry
                // later in the list decides the stored value.
                isEffectMusic = true;
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList =
                        functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String colors = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colors);
                }

                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorTypeList = functionalInfo.getBasicColorTypeList();
                if (!ListUtil.isEmpty(basicColorTypeList)) {
                    String colors = gson.toJson(basicColorTypeList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colors);
                }
            }  else if (functionalInfo.getFunctionalCode().equals("16")) { //彩光灯
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList =
                        functionalInfo.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String colors = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colors);
                }
                isColorful = true;
            } else if (functionalInfo.getFunctionalCode().equals("10")) {   //手机麦音乐
                isPhoneMike = true;
            } else if (functionalInfo.getFunctionalCode().equals("20")) {  //音乐播放器
                isMusicPlayer = true;
            } else if (functionalInfo.getFunctionalIsPage() == 1) { //模式
                pageList.add(functionalInfo);
            }
        }

        //存放状态
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isFollowLight);
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isControllerMike);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isPhoneMike);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMusicPlayer);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isEffectMusic);
        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isColorful);
        //保存一波排序后的数据

        Collections.sort(pageList, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {

                return o1.getSortNum() - o2.getSortNum();
            }
        });

        // Joins the page codes with a comma after each one; for example, code "3" with sortNum 2
        // and code "1" with sortNum 1 give "1,3,".
        StringBuilder sb = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo functionalInfo : pageList) {
            sb.append(functionalInfo.getFunctionalCode());
            sb.append(",");
        }
        String colorfulPageIds = sb.toString();

        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorfulPageIds);
        //缓存的数据 tab 只能才第一次的时候加载，后面的不让加载 加载 frament会重新重置页面的设置
        if (!isCacheNotEmpty && !recollect)
            showTabPage();

        // On a refetch the colorful fragment rebuilds its function page from the ids just stored.
        if (recollect) {
            //重新加载时，更新一次页面数据
            if (null != mColorfulFragment) {
                mColorfulFragment.initFunctionPage();
            }
        }
        MeshLightUtils.showRhythmTab(mDeviceDto,rlRhythm);
    }

    /**
     * 当前页面获取的状态是否是当前设备的反馈
     *
     * @param deviceCode
     * @return
     */
    public boolean isCurrentDeviceReply(String deviceCode) {
        // For a group, a reply counts when its code belongs to any member, and it is rejected when
        // the group has no member map.
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceCodeMap == null) return false;
            return mGroupDeviceCodeMap.containsKey(deviceCode);
        } else {
            // For a single device, both codes must be non-empty and equal, so an empty code never
            // matches.
            if (!TextUtils.isEmpty(deviceCode) && !TextUtils.isEmpty(mDeviceDto.getDeviceCode())
                    && deviceCode.equals(mDeviceDto.getDeviceCode()))
                return true;
            return false;
        }
    }

    public void setPageStyle(ColorfulPageStyle pageStyle) {
        this.mPageStyle = pageStyle;
    }

    public abstract Fragment getTabFragment(int page);

    /**
     * 获取缓存的记录
     *
     * @return
     */
    public List<ColorInfo> getCacheRgbColorsList(int colorType) {
        // Reads the database fresh rather than using mCommonLightInfo, so colours saved through
        // updateCacheColors after init are seen.
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        if (null == commonLightInfo) return null;
        LogUtil.e("-getCacheRgbColorsList-"+commonLightInfo);
        String colors = null;

            // Type 1 reads dynamic colours and type 3 reads RGB colours; any other type leaves
            // colors null and the method returns null.
            if (colorType == 1) { //动态数据
                colors = commonLightInfo.getDynamicColors();
            } else if (colorType == 3) {
                colors = commonLightInfo.getRgbColors();
            }

        if (StringUtil.isEmpty(colors)) return null;
        // The delete marker returns an empty list, which lets callers tell colours that were
        // cleared (empty list) from colours never cached (null).
        if (colors.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) return new ArrayList<>();
        // Split drops trailing empty strings, so a stored "255,65280," gives two entries. Each
        // entry must parse as an integer, or Integer.valueOf throws.
        String[] colorValue = colors.split(",");
        if (colorValue == null) return null;
        List<String> colorArr = Arrays.asList(colorValue);
        List<ColorInfo> colorList = new ArrayList<>();
        for (int i = 0; i < colorArr.size(); i++) {
            ColorInfo colorInfo = new ColorInfo(Integer.valueOf(colorArr.get(i)));
            colorList.add(colorInfo);
        }
        return colorList;
    }

    /**
     * 获取缓存的色温列表
     *
     * @return
     */
    public List<ColorInfo> getCacheCctColorsList() {
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        boolean isWarmBlueLamp = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCode);
        if (null == commonLightInfo) return null;
        String colors = commonLightInfo.getCctColors();
        String temp = commonLightInfo.getCctValues();

        // Colours and temperatures are stored as two parallel strings and must both be present
        // with equal counts; otherwise null is returned.
        if (StringUtil.isEmpty(colors) || StringUtil.isEmpty(temp)) return null;
        String[] colorValue = colors.split(",");
        String[] tempValue = temp.split(",");

        if (colorValue == null || tempValue == null || colorValue.length != tempValue.length) return null;
        List<String> colorArr = Arrays.asList(colorValue);
        List<String> tempArr = Arrays.asList(tempValue);
        List<ColorInfo> colorList = new ArrayList<>();
        for (int i = 0; i < colorArr.size(); i++) {
            // The colour value and temperature at the same index form one entry, with 100 and the
            // lamp's warm-blue check passed to every entry.
            ColorInfo colorInfo = new ColorInfo(Integer.valueOf(colorArr.get(i)), Integer.valueOf(tempArr.get(i)), 100, isWarmBlueLamp);
            colorList.add(colorInfo);
        }
        return colorList;
    }

    public abstract void readTimer(boolean isRetry, int timerIndex, boolean isDelete);

    /**
     * Writes the list in the comma-joined form that the cache readers split. For example, colours
     * 10 and 20 with temperatures 3000 and 4000 are stored as "10,20," and "3000,4000,".
     */
    public void updateCacheColors(List<ColorInfo> list, int colorType) {
        // A null list leaves the cache untouched, while an empty list writes empty strings.
        if (null == list) return;

        StringBuilder colorBuilder = new StringBuilder();
        StringBuilder tempBuilder = new StringBuilder();
        for (ColorInfo colorInfo : list) {
            colorBuilder.append(colorInfo.colorValue);
            colorBuilder.append(",");
            // Temperatures are collected only for type 2; for any other type an empty temperature
            // string is passed on.
            if (colorType == 2) { //色温
                tempBuilder.append(colorInfo.tempValue);
                tempBuilder.append(",");
            }
        }
        String colors = colorBuilder.toString();
        String temps = tempBuilder.toString();
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        DBHelper.getInstance().updateCommonLightColors(deviceCode, colors, temps, colorType);
    }

    public void isInRhythm(int choosePage) {
        // The confirmation is needed only when leaving the rhythm page while rhythm is running;
        // every other case switches immediately.
        if (mChoosePage == PAGE_RHYTHM) {
            if (null != mRhythmFragment && mRhythmFragment.isInRhythm) {
                cancelRhythmPrompt(2, choosePage);
            } else {
                chooseTabPage(choosePage);
            }
        } else {
            chooseTabPage(choosePage);
        }
    }

    public void cancelRhythmPrompt(final int action, int choosePage) {
        // Any earlier prompt is cancelled before a new one is built, so at most one stop-rhythm
        // dialog is shown at a time.
        if (null != mStopRhythmDialog) mStopRhythmDialog.cancel();

        String title = getResources().getString(R.string.strip068);
        String message = getResources().getString(R.string.common_frame_222);
        String confirmText = getResources().getString(R.string.common_group_021);

        mStopRhythmDialog = new CommonCenterDialog(mContext, title, message, confirmText, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // The action and target page are handed to the rhythm fragment. Callers here pass
                // 1 from back, 2 from a tab change and 4 from settings.
                if (null != mRhythmFragment) mRhythmFragment.closeAllRhythm(action, choosePage);
            }

            @Override
            public void onCancel() {

            }
        });
        mStopRhythmDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back is held only while the rhythm page is showing and rhythm is running; in that case
        // it opens the stop prompt with action 1 instead of leaving.
        if (mChoosePage == PAGE_RHYTHM) {
            if (null != mRhythmFragment && mRhythmFragment.isInRhythm) {
                cancelRhythmPrompt(1, 1);
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries a changed scene package and whether it was added; the scene
        // fragment is updated only when the package is present.
        if (resultCode == 1) {
            CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAdd = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            if (packageSceneInfo != null) {
                LogUtil.e("---operateScenesInfo---" + packageSceneInfo);
                if (null != mSceneFragment) mSceneFragment.updateScenes(packageSceneInfo, isAdd);
            }
        } else if (resultCode == 2) { //取色的详细
            data.getIntExtra("bundle_key_color_pickup", 0);
        } else if (resultCode == 4) {
            // Result code 4 calls the guidance hook, which does nothing here unless a subclass
            // overrides it.
            noviceGuidance();
        }
    }

    /**
     * EventBus delivers this on the main thread, so the title view can be set directly; an empty
     * name is ignored so the title never goes blank.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceRenameEvent) {
        if (null != deviceRenameEvent && !TextUtils.isEmpty(deviceRenameEvent.getDeviceName())) {
            mDeviceDto.setDeviceName(deviceRenameEvent.getDeviceName());
            tvDeviceName.setText(deviceRenameEvent.getDeviceName());
        }
    }
}
