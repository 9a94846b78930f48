/*
 * Runs a tabbed control screen for a light strip or a group of strips, showing one page fragment
 * at a time in a shared container. init reads the current device from the application, builds
 * group lookup maps, fills the header and shows cached tabs. It then requests device info and the
 * functional list, by the logged-in or the tourist path. The functional list is parsed on an IO
 * thread into database flags and an ordered page string, and the UI is refreshed on the main
 * thread one second later. Subclasses supply the layout, fragments, tab clicks, switch state and
 * timer reads, and share mChoosePage, the fragment fields and the group maps. Leaving the rhythm
 * page while a rhythm runs goes through a confirm dialog that asks the rhythm fragment to close
 * it.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.activity;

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
import cn.welnovel.lhzm.products.stripe_light.pickup.fragment.StripeLightPickupMusicColorfulFragment;
import cn.welnovel.lhzm.products.stripe_light.pickup.fragment.StripeLightPickupMusicCountdownFragment;
import cn.welnovel.lhzm.products.stripe_light.pickup.fragment.StripeLightPickupMusicRhythmFragment;
import cn.welnovel.lhzm.products.stripe_light.pickup.fragment.StripeLightPickupMusicScenesFragment;
import cn.welnovel.lhzm.products.stripe_light.pickup.fragment.StripeLightPickupMusicTimerFragment;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.main.SplashActivity;
import cn.welnovel.lhzm.util.HomeUtil;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Base for the pickup-music strip screens; subclasses must return from getTabFragment a fragment
 * of the type that setTabPageStatus casts to for each page id.
 */
public abstract class BaseStripeLightPickupMusicActivity extends BaseActivity {
    /**
     * Page ids stored in mChoosePage and passed to chooseTabPage and getTabFragment;
     * setTabPageStatus has no case for any other value, so other ids change no fragment.
     */
    public final static int PAGE_COLORFUL = 1;
    public final static int PAGE_RHYTHM = 3;
    public final static int PAGE_TIMER = 4;
    public final static int PAGE_COUNTDOWN = 5;
    public final static int PAGE_MINI_LIGHTBELT_SCENT = 9;

    private static final String TAG = "BaseStripeLightProActivity";

    /**
     * Assigned by ButterKnife binding, so every id bound below must exist in the layout the
     * subclass returns from getLayout.
     */
    @BindView(R.id.iv_set)
    public
    ImageView ivSet;
    @BindView(R.id.hint_update_img)
    public
    ImageView hintUpdateImg;
    @BindView(R.id.tv_device_name)
    public
    TextView tvDeviceName;
    @BindView(R.id.fl_container)
    public
    FrameLayout flContainer;
    @BindView(R.id.iv_manual)
    public
    ImageView ivManual;
    @BindView(R.id.rl_colorful)
    public
    RelativeLayout rlColorful;
    @BindView(R.id.iv_scene)
    public
    ImageView ivScene;
    @BindView(R.id.rl_scene)
    public
    RelativeLayout rlScene;
    @BindView(R.id.iv_rhythm)
    public
    ImageView ivRhythm;
    @BindView(R.id.rl_rhythm)
    public
    RelativeLayout rlRhythm;
    @BindView(R.id.iv_timing)
    public
    ImageView ivTiming;
    @BindView(R.id.rl_task)
    public
    RelativeLayout rlTask;
    @BindView(R.id.but_apply)
    public
    TextView butApply;
    @BindView(R.id.iv_countdown)
    public
    ImageView ivCountdown;
    @BindView(R.id.rl_countdown)
    public
    RelativeLayout rlCountdown;
    @BindView(R.id.but_switch_loading)
    public
    SwitchButtonView butSwitchLoading;
    @BindView(R.id.add_timing)
    public
    ImageView addTiming;
    @BindView(R.id.rl_btn)
    public
    RelativeLayout rlBtn;

    /**
     * Gate for the offline dialog: cleared when the dialog is shown, and set again by a dismiss
     * call or three seconds after the user cancels.
     */
    private boolean isCanShowOfflineHelpDialog = true;

    public List<MeshLightTimerInfo> mTimers; //当前timer集合
    /**
     * Retrofit-style service proxies created once per activity instance from the shared Http
     * client.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * Written by setButStatus; this class only logs it.
     */
    private boolean isOpenLight = false; //当前灯的状态
    /**
     * Null until a device-info request succeeds; it is then sent with the logged-in
     * functional-list request.
     */
    private String firmwareVersion;

    public ColorfulPageStyle mPageStyle;//当前绚彩页面状态

    /**
     * Starts at 0, which matches no page case, so the first chooseTabPage has no old page to hide.
     */
    public int mChoosePage;//当前页面
    public int mSettingMeshAddress;
    public CommonLightInfo mCommonLightInfo;

    public boolean isCountdownPageRead;//是否有读取过倒计时页面
    public boolean isOnlyReadTimer; //只读取Timer页面
    public int mTotalTimer; //群组内最大的定时数量
    public StripeLightPickupMusicColorfulFragment mColorfulFragment;
    /**
     * Filled on the IO thread by resolveFunctionalInfo and handed to the scenes fragment on each
     * tab change; null until the functional list has been parsed.
     */
    private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorfulList;
    private List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorList;
    public StripeLightPickupMusicScenesFragment mMiniLightBeltScenesFragment;
    /**
     * The fragment shown last by setTabPageStatus.
     */
    public Fragment selectPage;
    public StripeLightPickupMusicRhythmFragment mPickupMusicFragment;
    public StripeLightPickupMusicTimerFragment mTimerFragment;
    public StripeLightPickupMusicCountdownFragment mCountdownFragment;
    public CommonCenterDialog mStopRhythmDialog;
    /**
     * Only meaningful inside one chooseTabPage call; setTabPageStatus adds show and hide
     * operations to it before the commit.
     */
    public FragmentTransaction mTransaction;
    public boolean isMiniLightBelt;//是否是迷你灯带
    public CommonCenterDialog3 mOfflineHelpDialog;


    /**
     * 灯带信息
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Created while the activity is constructed on the main thread, so its runnables run on the UI
     * thread. setButStatus clears every pending runnable on it.
     */
    public Handler mHandler = new Handler();
    /**
     * Keyed by device code; built only for groups and only when the group list is non-null,
     * otherwise null.
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap;//群组内设备
    public boolean isReadIds;//是否读取ids
    /**
     * Keys are Integer values parsed from the mesh address string.
     */
    public HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap;//群组内设备的MeshAddress
    /**
     * Keys are upper-cased MAC strings, so lookups must upper-case the MAC as well.
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap;//群组内设备的Mac地址
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;//当前灯带的群组内所有灯带设备
    /**
     * True when cached page data existed at start; the network paths then skip showTabPage because
     * init already showed the cached tabs.
     */
    private boolean isCacheNotEmpty;
    public boolean isOnlyReadIds;

    private Gson gson = new Gson();
    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;
    public byte[] firmwareInfo;
    public OnlineStatusEvent mNotifyEvent;
    public MeshLightDeviceInfo mDeviceFirmwareInfo;


    /**
     * Returns the subclass layout so the base activity can inflate it.
     */
    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    protected abstract void setStatusBar();

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    /**
     * Order matters: group maps must exist before setInitView and anything that calls
     * getQueryDevice, and the cache row is read before isCacheNotEmpty is computed.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // After a process restore, starts the splash screen in a fresh task; the rest of init
        // still runs.
        if (savedInstanceState != null) {
            startNewTask();
        }
        setStatusBar();
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device nothing below runs: no header, no tabs and no network requests.
        if (mDeviceDto == null) {
            return;
        }
        getGroupDevices();
        setInitView();

        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));

        // Tabs are shown right away only when a cache row exists; otherwise showTabPage waits for
        // the network result or its failure.
        if (mCommonLightInfo != null){
           showTabPage();
        }
        isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo);

        // With no network, the screen keeps only what the cache provided.
        if (NetUtils.isNetworkConnected()) {
            if (HomeUtil.isLogin()) {
                getDeviceInfo();
            } else {
                getTouristDeviceInfo();
            }
        }
    }

    /**
     * Fills the header from the device record and, when neither the device nor its gateway is
     * online and the device is not of the always-online mesh kind, shows the offline help dialog.
     */
    private void setInitView() {
        //设置当前设备名
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
        // Brightness above zero counts as on; 0 shows the switch as off.
        setButStatus(mDeviceDto.getLightBrightness() > 0);
        LogUtil.e("-setInitView-" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine() && !MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
            showOfflineHelpDialog(false);
        }
    }

    /*切换标签页*/
    public void chooseTabPage(int pageStyle) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        setTabPageStatus(mChoosePage, false);
        setTabPageStatus(pageStyle, true);
        mTransaction.commitAllowingStateLoss();
        mChoosePage = pageStyle;
    }

    /**
     * Lazily creates each page fragment through getTabFragment and caches it in its field. The
     * last call wins for the shared buttons: in chooseTabPage the show call runs after the hide,
     * so the new page decides the final visibility. For example, leaving a DIY colorful page calls
     * setButtonState(false), and then showing the timer page sets rlBtn back to VISIBLE and hides
     * the switch.
     */
    private void setTabPageStatus(int pageStyle, boolean isShow) {
        // Reset on every call, since the colorful case may hide it through setButtonState.
        rlBtn.setVisibility(View.VISIBLE);
        switch (pageStyle) {
            case PAGE_COLORFUL:
                if (mColorfulFragment == null) {
                    mColorfulFragment = (StripeLightPickupMusicColorfulFragment) getTabFragment(pageStyle);
                }
                ivManual.setSelected(isShow);
                if (isShow) {
                    selectPage = mColorfulFragment;
                    // A dynamic colorful page shows the apply button; the others hide both apply
                    // and add-timer.
                    if (mColorfulFragment.isCheckDynamicPage()) {
                        setDynamicPageButUI();
                    } else {
                        setCommonPageButUI();
                    }

                    TransactionUtils.showFragment(mTransaction, mColorfulFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mColorfulFragment);
                }
                // Runs for hide as well as show, so hiding the colorful page hides the button row
                // until the next page's case restores it.
                setButtonState(!mColorfulFragment.isCheckDiyPage());
                break;
            case PAGE_RHYTHM:
                if (mPickupMusicFragment == null) {
                    mPickupMusicFragment = (StripeLightPickupMusicRhythmFragment) getTabFragment(pageStyle);
                }
                ivRhythm.setSelected(isShow);
                if (isShow) {
                    selectPage = mPickupMusicFragment;
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mPickupMusicFragment, R.id.fl_container);

                } else {
                    TransactionUtils.hideFragment(mTransaction, mPickupMusicFragment);
                }
                butSwitchLoading.setVisibility(View.GONE);
                break;
            case PAGE_TIMER:
                if (mTimerFragment == null) {
                    mTimerFragment = (StripeLightPickupMusicTimerFragment) getTabFragment(pageStyle);
                }
                ivTiming.setSelected(isShow);
                if (isShow){
                    selectPage = mTimerFragment;
                    setTimerPageButUI();
                    TransactionUtils.showFragment(mTransaction,mTimerFragment,R.id.fl_container);
                }else {
                    TransactionUtils.hideFragment(mTransaction,mTimerFragment);
                }
                butSwitchLoading.setVisibility(View.GONE);

                break;
            case PAGE_COUNTDOWN:
                if (mCountdownFragment == null) {
                    mCountdownFragment = (StripeLightPickupMusicCountdownFragment) getTabFragment(pageStyle);
                }
                ivCountdown.setSelected(isShow);
                if (isShow) {
                    selectPage = mCountdownFragment;
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mCountdownFragment, R.id.fl_container);

                } else {
                    TransactionUtils.hideFragment(mTransaction, mCountdownFragment);
                }
                butSwitchLoading.setVisibility(View.GONE);
                break;
            case PAGE_MINI_LIGHTBELT_SCENT:
                if (mMiniLightBeltScenesFragment == null) {
                    mMiniLightBeltScenesFragment = (StripeLightPickupMusicScenesFragment) getTabFragment(pageStyle);
                }
                // Passed on every call, hidden or shown, so the fragment gets the latest lists;
                // both may still be null before the functional list arrives.
                mMiniLightBeltScenesFragment.setRequestSceneInfo(colorfulList, basicColorList);

                ivScene.setSelected(isShow);
                if (isShow) {
                    selectPage = mMiniLightBeltScenesFragment;
                    setCommonPageButUI();
                    TransactionUtils.showFragment(mTransaction, mMiniLightBeltScenesFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, mMiniLightBeltScenesFragment);
                }
                // The only page case that forces the switch visible.
                butSwitchLoading.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides the button row and the switch together.
     */
    public void setButtonState(boolean isShow) {
        rlBtn.setVisibility((isShow ? View.VISIBLE : View.GONE));
        butSwitchLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    //获取群组内设备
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
                    mGroupMeshAddrMap.put(Integer.parseInt(deviceInfo.getMeshAddress()), deviceInfo);
                }

                if (!StringUtil.isEmpty(deviceInfo.getDeviceMac())) {
                    mGroupMacDeviceMap.put(deviceInfo.getDeviceMac().toUpperCase(), deviceInfo);
                }
            }
        }
    }

    /**
     * For a group, returns the first non-null value in HashMap iteration order, which has no fixed
     * order. It needs mGroupDeviceCodeMap to be built and falls back to mDeviceDto when no value
     * is found.
     */
    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
        if (mDeviceDto.isGroup()) {
            for (String deviceCode : mGroupDeviceCodeMap.keySet()) {
                DevicelistInfo.DeviceInfo deviceInfo = mGroupDeviceCodeMap.get(deviceCode);
                if (deviceInfo != null) {
                    return deviceInfo;
                }
            }
        }
        return mDeviceDto;
    }

    /**
     * Returns 0 when there is no reachable device or its mesh address is empty; for example, a
     * group whose members are all offline yields 0.
     */
    public int getReadMeshAddress() {
        int meshAddress = 0;

        DevicelistInfo.DeviceInfo queryDevice = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + queryDevice);
        if (queryDevice != null && !StringUtil.isEmpty(queryDevice.getMeshAddress())) {
            meshAddress = Integer.parseInt(queryDevice.getMeshAddress());
        }
        return meshAddress;
    }

    /**
     * Returns the MAC exactly as stored, not upper-cased, or null when there is no reachable
     * device or it has no MAC.
     */
    public String getReadWiComAddress() {
        String wiCommAddress = null;
        DevicelistInfo.DeviceInfo queryDevice = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + queryDevice);
        if (queryDevice != null && !TextUtils.isEmpty(queryDevice.getDeviceMac())) {
            wiCommAddress = queryDevice.getDeviceMac();
        }

        return wiCommAddress;
    }

    /**
     * 获取需要查询的设备
     *
     * @return
     */
    public DevicelistInfo.DeviceInfo getQueryDevice() {
        if (mDeviceDto == null) {
            return null;
        }

        DevicelistInfo.DeviceInfo queryDevice = mDeviceDto;
        if (mDeviceDto.isGroup()) {
            queryDevice = null;
            if (mGroupDevices == null) {
                return null;
            }
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                if (deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()) {
                    queryDevice = deviceInfo;
                    break;
                }
            }
        } else {
            queryDevice = mDeviceDto;
        }
        return queryDevice;
    }

    /*设置灯是否开启状态*/
    public void setButStatus(boolean isOpen) {
        LogUtil.e("setButStatus isOpenLight:" + isOpenLight + " isOpen:" + isOpen);
        isOpenLight = isOpen;
        mHandler.removeCallbacksAndMessages(null);
        setSwitchButtonState(isOpen);
    }

    /**
     * Called from setButStatus after the stored state is updated, so it should only update the
     * switch view.
     */
    protected abstract void setSwitchButtonState(boolean isOpen);

    /**
     * With isDismiss true it cancels the dialog, if one exists, and re-arms the gate. With false
     * it builds the dialog once and shows it only when the gate is open and the dialog is not
     * showing. The Wi-Fi lamp text is set only when the dialog is built, so later device changes
     * do not update it.
     */
    public synchronized void showOfflineHelpDialog(boolean isDismiss) {
        if (isDismiss && mOfflineHelpDialog == null) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (isDismiss) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            if (mOfflineHelpDialog == null) {
                mOfflineHelpDialog = new CommonCenterDialog3(BaseStripeLightPickupMusicActivity.this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming closes the activity class registered with AppManager.
                        AppManager.getAppManager().finishActivity(StripeLightPickupMusicActivity.class);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling keeps the dialog from reappearing for 3000 ms; setButStatus
                        // clears this pending re-arm.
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
                        // On the first back press, cancels the dialog and closes the activity;
                        // returning false still lets the dialog handle the key.
                        if (keyCode == KeyEvent.KEYCODE_BACK &&
                                event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(StripeLightPickupMusicActivity.class);
                            }
                        }
                        return false;
                    }
                });
                if (mDeviceDto != null) {
                    if (HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                        String title = getResources().getString(R.string.hub018);
                        Spanned content = StringUtil.getFromHtmlString(String.format(getString(R.string.hub019)));
                        mOfflineHelpDialog.setPromptView(title, content.toString());
                    }
                }

            }
            if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
                isCanShowOfflineHelpDialog = false;
                mOfflineHelpDialog.show();
            }

        }
    }

    /**
     * CLEAR_TASK with NEW_TASK removes every activity in the current task before the splash
     * starts.
     */
    public void startNewTask() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Control actions first check HomeUtil.isControllable; tab clicks other than rhythm go through
     * subclass handlers, which decide how to switch.
     */
    @OnClick({R.id.back_page, R.id.iv_set, R.id.rl_rhythm, R.id.rl_scene, R.id.rl_task, R.id.rl_countdown,
            R.id.rl_colorful, R.id.but_apply,R.id.but_switch_loading,R.id.add_timing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_timing:{
                if (!HomeUtil.isControllable(mDeviceDto, this)){
                    return;
                }
                if (mTimerFragment!=null)
                mTimerFragment.addTimer();
            }
            break;
            case R.id.back_page:
                onBackPressed();
                break;
            case R.id.iv_set:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                // On the rhythm page, opening settings goes through the stop-rhythm prompt with
                // action 4; the rhythm fragment's closeAllRhythm handles what follows.
                if (mChoosePage == PAGE_RHYTHM) {//跳转设备设置需要先断连夜律
                    cancelRhythmPrompt(4, 1);
                } else {
                    switchSetActivity();
                }
                break;
            case R.id.rl_rhythm:
                chooseTabPage(PAGE_RHYTHM);
                break;
            case R.id.rl_scene:
                onSceneTabClick();
                break;
            case R.id.rl_task:
                onTabClick(PAGE_TIMER);
                break;
            case R.id.rl_countdown:
                onTabClick(PAGE_COUNTDOWN);
                break;
            case R.id.rl_colorful:
                onColorfulTabClick();
                break;
            case R.id.but_apply:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (mColorfulFragment!=null)
                    mColorfulFragment.applyDynamic();

                break;
            case R.id.but_switch_loading:
                // Taps are ignored while a switch command is still loading.
                if (butSwitchLoading.isLoading()){
                    return;
                }
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                onSwitchClick();

                break;
        }
    }

    public abstract void onColorfulTabClick();


    public abstract void onTabClick(int pickTimer);

    /**
     * Each of the three button layouts shows at most one of apply and add-timer.
     */
    public void setCommonPageButUI(){
        butApply.setVisibility(View.GONE);
        addTiming.setVisibility(View.GONE);
    }
    public void setTimerPageButUI(){
        addTiming.setVisibility(View.VISIBLE);
        butApply.setVisibility(View.GONE);
    }
    public void setDynamicPageButUI(){
        butApply.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.GONE);
    }
    public abstract void onSwitchClick();

    public abstract void onSceneTabClick();

    /**
     * Only the main user may open settings; others get a toast. The group list is null for a
     * single device. The upgrade flag is read from the hint icon's visibility. The result returns
     * to onActivityResult with request code 1.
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
        bundle.putSerializable("group_device_list_info", mGroupDevices);
        bundle.putBoolean("upgradable", hintUpdateImg.getVisibility() == View.VISIBLE);//是否有新的版本
        if (mDeviceFirmwareInfo != null) {
            bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
        }

        startForResult(bundle, 1, StripeLightPickupMusicSetActivity.class);
    }

    /**
     * Called from init when cached data exists, and from the network paths on a first load without
     * cache, whether the list loaded, came back empty or failed.
     */
    public abstract void showTabPage();

    public abstract void onSwitchLight();

    /**
     * The same device code is reused for the follow-up handling; on failure nothing happens, so no
     * functional-list request is made.
     */
    private void getDeviceInfo() {
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mDeviceApi.getDeviceInfo(deviceCode)
                .enqueue(new CallBack<DeviceSingleInfo>() {
                    @Override
                    public void success(DeviceSingleInfo deviceSingleInfo) {
                        if (deviceSingleInfo != null)
                            handleRequestDeviceInfo(deviceSingleInfo, deviceCode);

                    }

                    @Override
                    public void fail(int code) {
                    }
                });
    }

    /**
     * Tourist path: same flow as getDeviceInfo, through the unauthenticated API.
     */
    private void getTouristDeviceInfo() {
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mRequestApi.getTouristDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo response) {
                if (response != null)
                    handleRequestDeviceInfo(response, deviceCode);
            }

            @Override
            public void fail(int code) {

            }
        });

    }

    /**
     * Stores the firmware version in the database and in LightRhythmService's static field before
     * requesting the functional list, so the logged-in request carries the version. It reads the
     * response's device info without a null check.
     */
    public void handleRequestDeviceInfo(DeviceSingleInfo response, String deviceCode) {
        //请求功能列表
        firmwareVersion = response.getDeviceInfo().getFirmwareVersion();

        DBHelper.getInstance().updateDeviceVersion(deviceCode, firmwareVersion);
        LightRhythmService.deviceVersion=firmwareVersion;
        if (HomeUtil.isLogin()) {
            getDeviceFunctional(false);
        } else {
            getToristDeviceFunctional(false);
        }
    }


    /**
     * With no network, only the loading mask is dismissed. On failure, tabs are still shown on a
     * first load without cache, so the screen is not left without navigation.
     */
    public void getDeviceFunctional(boolean isRefresh) {
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mRequestApi.getDeviceFunctionalListv2(deviceCode, firmwareVersion)
                .enqueue(new CallBack<DeviceFunctionalInfo>() {
                    @Override
                    public void success(DeviceFunctionalInfo response) {
                        handleRequestFunctionalList(response, isRefresh);

                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                        if (mColorfulFragment != null) {
                            mColorfulFragment.dismissLoading();
                        }

                        if (!isCacheNotEmpty && !isRefresh) {
                            showTabPage();
                        }
                    }
                });
    }
    /**
     * Same as getDeviceFunctional, but the tourist request sends no firmware version.
     */
    public void getToristDeviceFunctional(boolean isRefresh) {
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mRequestApi.getTouristDeviceFunctionalList(deviceCode)
                .enqueue(new CallBack<DeviceFunctionalInfo>() {
                    @Override
                    public void success(DeviceFunctionalInfo response) {
                        handleRequestFunctionalList(response, isRefresh);

                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                        if (mColorfulFragment != null) {
                            mColorfulFragment.dismissLoading();
                        }

                        if (!isCacheNotEmpty && !isRefresh) {
                            showTabPage();
                        }
                    }
                });
    }

    /**
     * Called with the response as given, so functionalInfo must be non-null. An empty or null list
     * takes the same fallback as a failed request. Otherwise parsing moves to Schedulers.io
     * through observeOn, and the main-thread step waits one second before dismissing loading and
     * refreshing.
     */
    public void handleRequestFunctionalList(DeviceFunctionalInfo functionalInfo, boolean isRefresh) {
        if (mColorfulFragment!=null){
            mColorfulFragment.dismissLoading();
        }
                List<DeviceFunctionalInfo.FunctionalInfo> functionalList = functionalInfo.getFunctionalList();
                if (functionalList == null || functionalList.isEmpty()) {
                    dismissLoading();
                    if (!isCacheNotEmpty && !isRefresh) {
                        showTabPage();
                    }
                    return;
                }
                Observable.just("")
                        .observeOn(Schedulers.io())
                        .map(new Func1<String, String>() {
                            @Override
                            public String call(String str) {
                                resolveFunctionalInfo(functionalList, isRefresh);
                                return "";
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String str) {
                                //延时1000蒙版消失
                                mHandler.postDelayed(() -> {
                                    dismissLoading();
                                    updatePageUI(isRefresh);
                                }, 1000);
                            }
                        }, throwable -> {

                        });
            }


    /**
     * Runs on the IO thread. Each functional code is checked in else-if order, so only codes
     * outside the chain whose functionalIsPage is 1 become pages. "15" and "16" both write
     * colorfulList and the DIY list, so when both are present the one later in the list wins.
     * Flags start false, so a code missing from the response writes false to the database.
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> functionalList, boolean isRefresh) {
        List<DeviceFunctionalInfo.FunctionalInfo> pageList = new ArrayList<>();
        boolean isSupportFollowLight = false;
        boolean isSupportConMic = false;
        boolean isSupportPhoneMic = false;
        boolean isSupportMusicPlayer = false;
        boolean isSupportMirage = false;
        boolean isSupportColorful = false;
        boolean isSupportDIY = false;
        for (DeviceFunctionalInfo.FunctionalInfo info : functionalList) {

            if (info.getFunctionalCode().equals("6")) {
                isSupportFollowLight = true;
            } else if (info.getFunctionalCode().equals("11")) {
                isSupportConMic = true;
            } else if (info.getFunctionalCode().equals("15")) {
                colorfulList = info.getLighteffectVersionTypeList();
                if (!ListUtil.isEmpty(colorfulList)) {
                    String colorJson = gson.toJson(colorfulList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorJson);
                }
                basicColorList = info.getBasicLighteffectVersionTypeList();
                if (!ListUtil.isEmpty(basicColorList)) {
                    String basicColor = gson.toJson(basicColorList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), basicColor);
                }
                //更新DIY颜色同步到数据库
                List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList> diyTypeList = info.getDiyList();
                if (!ListUtil.isEmpty(diyTypeList)) {
                    gson.toJson(diyTypeList);
                    DBHelper.getInstance().updateDiyList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), diyTypeList);

                }
                isSupportMirage = true;
            } else if (info.getFunctionalCode().equals("16")) {
                colorfulList = info.getLighteffectVersionTypeList();
                if (!ListUtil.isEmpty(colorfulList)) {
                    String colorJson = gson.toJson(colorfulList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorJson);
                }
                //更新DIY颜色同步到数据库
                List<DeviceFunctionalInfo.FunctionalInfo.DiyTypeList> diyTypeList = info.getDiyList();
                if (!ListUtil.isEmpty(diyTypeList)) {
                    gson.toJson(diyTypeList);
                    DBHelper.getInstance().updateDiyList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), diyTypeList);

                }
                isSupportColorful = true;
            } else if (info.getFunctionalCode().equals("22")) {
                List<DeviceFunctionalInfo.FunctionalInfo.RhythmType> rhythmModeTypeList = info.getRhythmVersionTypeList();
                if (!ListUtil.isEmpty(rhythmModeTypeList)) {
                    String rhythmModeJosn = gson.toJson(rhythmModeTypeList);
                    LogUtil.e("BaseStripeLightProActivity rhythmModeJosn:" + rhythmModeJosn);
                    DBHelper.getInstance().updateRhythmModeList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), rhythmModeJosn);

                }
            } else if (info.getFunctionalCode().equals("10")) {
                isSupportPhoneMic = true;
            } else if (info.getFunctionalCode().equals("20")) {
                isSupportMusicPlayer = true;
            } else if (info.getFunctionalCode().equals("21")) {
                isSupportDIY = true;
            } else if (info.getFunctionalIsPage() == 1) {
                pageList.add(info);
            }
        }
        // Every flag is written on each parse, so a stale true from an earlier response is
        // overwritten.
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportFollowLight);
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportConMic);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportPhoneMic);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportMusicPlayer);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportMirage);
        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportColorful);
        DBHelper.getInstance().updateDIY(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isSupportDIY);


        // Ascending by sortNum: pages with sortNum 3 and 1 end up ordered 1 then 3.
        Collections.sort(pageList, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                //升序
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        //读取到的功能列表
        StringBuilder builder = new StringBuilder();
        // Builds a comma list with a trailing comma: pages with codes A and B give "A,B,".
        for (DeviceFunctionalInfo.FunctionalInfo info : pageList) {
            builder.append(info.getFunctionalCode()).append(",");
        }
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), builder.toString());
        // Re-read after the writes so later showTabPage and page refreshes see the new page order
        // and flags.
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
    }

    /**
     * On a first load without cache this shows the tabs. On a refresh it redraws the colorful
     * categories and reloads the scenes data. The rhythm tab is re-evaluated either way.
     */
    private void updatePageUI(boolean isRefresh) {
        if (!isCacheNotEmpty && !isRefresh) {
            showTabPage();//显示顶部的导航
        }
        if (isRefresh) {//重新获取功能列表成功刷新UI
            if (mColorfulFragment != null) {//重绘颜色页面的分类标签
                mColorfulFragment.initFunctionPage();
            }
            if (mMiniLightBeltScenesFragment != null) {
                mMiniLightBeltScenesFragment.getDeviceInfo();
            }
        }
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
    }

    /**
     * For a group, true only when the code is a key of the group map, and false while the map is
     * null. For a single device, both codes must be non-empty and equal, so an empty reply code
     * gives false.
     */
    public boolean isCurrentDeviceReply(String deviceCode) {
        //判断当前接收到的数据是否是从此设备回应的
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceCodeMap == null) {
                return false;
            }
            return mGroupDeviceCodeMap.containsKey(deviceCode);
        } else {
            //判断返回的deviceCode是否为空，后面进行比较deviceCode
            if (!TextUtils.isEmpty(deviceCode) && !TextUtils.isEmpty(mDeviceDto.getDeviceCode())) {
                if (!(deviceCode.equals(mDeviceDto.getDeviceCode()))) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    //设置当前页面的状态
    public void setPageStyle(ColorfulPageStyle pageStyle) {
        mPageStyle = pageStyle;
    }

    /**
     * The rhythm page reads the RGB list and the colorful page the dynamic list; any other page
     * gives null. The delete marker returns an empty list, which callers can tell apart from null
     * for no cache. For example "10,20," gives two colors, since split drops trailing empty
     * strings. A non-numeric entry makes Integer.valueOf throw.
     */
    public List<ColorInfo> getCacheRgbColorsList(int pageStyle) {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        LogUtil.e("-getCacheRgbColorsList-" + commonLightInfo);
        String rgbValues = null;
        switch (pageStyle) {
            case PAGE_RHYTHM:
                rgbValues = commonLightInfo.getRgbColors();
                break;
            case PAGE_COLORFUL: {
                rgbValues = commonLightInfo.getDynamicColors();
            }
            break;
        }

        if (StringUtil.isEmpty(rgbValues)) {
            return null;
        }
        if (rgbValues.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) {
            return new ArrayList<>();
        }
        String[] palettes = rgbValues.split(",");
        if (palettes == null) {
            return null;
        }
        List<String> stringList = Arrays.asList(palettes);
        List<ColorInfo> list = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++) {
            int rgb = Integer.valueOf(stringList.get(i));
            list.add(new ColorInfo(rgb));
        }
        return list;
    }

    /**
     * Pairs RGB and temperature entries by index with brightness fixed at 100. For example "1,2,"
     * and "30,40," give (1,30) and (2,40). Any length mismatch or missing field returns null.
     */
    public List<ColorInfo> getCacheCctColorsList() {
        boolean swich = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        String rgbValues = commonLightInfo.getCctColors();
        String tempValues = commonLightInfo.getCctValues();
        if (StringUtil.isEmpty(rgbValues) || StringUtil.isEmpty(tempValues)) {
            return null;
        }
        String[] palettes = rgbValues.split(",");
        String[] temps = tempValues.split(",");
        if (palettes == null || temps == null || palettes.length != temps.length) {
            return null;
        }
        List<String> rgbStringList = Arrays.asList(palettes);
        List<String> cctStringList = Arrays.asList(temps);
        List<ColorInfo> list = new ArrayList<>();
        for (int i = 0; i < rgbStringList.size(); i++) {
            int rgb = Integer.valueOf(rgbStringList.get(i));
            int temp = Integer.valueOf(cctStringList.get(i));
            list.add(new ColorInfo(rgb, temp, 100, swich));
        }
        return list;
    }

    /**
     * Writes comma lists with a trailing comma; temperatures are collected only when pageStyle is
     * 2, otherwise an empty temperature string is stored. For example colors 10 and 20 with temps
     * 30 and 40 on page 2 give "10,20," and "30,40,". A null list writes nothing, and an empty
     * list writes empty strings.
     */
    public void updateCacheColors(List<ColorInfo> list, int pageStyle) {
        if (list == null)
            return;
        StringBuilder rgbStringBuilder = new StringBuilder();
        StringBuilder tempStringBuilder = new StringBuilder();
        for (ColorInfo info : list) {
            rgbStringBuilder.append(info.colorValue).append(",");
            if (pageStyle == 2) {
                tempStringBuilder.append(info.tempValue).append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), rgbStringBuilder.toString(), tempStringBuilder.toString(), pageStyle);
    }

    public abstract void readTimer(boolean isReadTimer, int delayTime, boolean isOnlyRead);

    /**
     * Prompts only when the rhythm page is current and its fragment reports an active rhythm;
     * otherwise it switches tabs directly.
     */
    public void isInRhythm(int page) {
        if (mChoosePage == PAGE_RHYTHM) {
            if (mPickupMusicFragment != null && mPickupMusicFragment.isInRhythm) {
                cancelRhythmPrompt(2, page);
            } else {
                chooseTabPage(page);
            }
        } else {
            chooseTabPage(page);
        }
    }

    /**
     * Cancels any earlier prompt first so two never stack. Confirming passes the action and the
     * target page to the rhythm fragment's closeAllRhythm; cancelling keeps the current state.
     * Callers pass 1 for back, 2 for a tab change and 4 for settings.
     */
    public void cancelRhythmPrompt(int action, int choosePage) {
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String title = getResources().getString(R.string.strip068);
        String content = getResources().getString(R.string.common_frame_222);
        String tip = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext, title, content, tip, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (mPickupMusicFragment != null) {
                    mPickupMusicFragment.closeAllRhythm(action, choosePage);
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
        // Back on the rhythm page with an active rhythm asks first; otherwise the normal back
        // handling runs.
        if (mChoosePage == PAGE_RHYTHM && (mPickupMusicFragment != null && mPickupMusicFragment.isInRhythm)) {
            cancelRhythmPrompt(1, 1);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Result 1 reads both extras from data, so the intent must be non-null and carry the boolean
     * extra, which is unboxed. The scenes fragment switches to page 2 before any returned scene is
     * applied. Result 4 runs the guidance hook.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            if (mMiniLightBeltScenesFragment != null) {
                mMiniLightBeltScenesFragment.switchPage(2);
            }
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAddSuccess = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            if (operateScenesInfo != null) {
                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                if (mMiniLightBeltScenesFragment != null) {
                    mMiniLightBeltScenesFragment.updateScenes(operateScenesInfo, isAddSuccess);
                }
            }
        } else if (resultCode == 2) {
            data.getIntExtra("bundle_key_color_pickup", 0);

        } else if (resultCode == 4) {
            noviceGuidance();
        }
    }

    /**
     * Empty by default; subclasses override it to react to result code 4.
     */
    protected void noviceGuidance() {
    }

    /**
     * The returned fragment must match the page id, since setTabPageStatus casts it to the page's
     * concrete type.
     */
    public abstract BaseFragment getTabFragment(int pageStyle);

    /**
     * Delivered on the main thread, so the header can be updated directly; null events and empty
     * names are ignored, and both the model and the header change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent notifyEvent) {
        if (notifyEvent == null || TextUtils.isEmpty(notifyEvent.getDeviceName()))
            return;
        mDeviceDto.setDeviceName(notifyEvent.getDeviceName());
        tvDeviceName.setText(notifyEvent.getDeviceName());
    }

    protected abstract void setScenePressIconStyle(ImageView view, boolean isButton);
}
