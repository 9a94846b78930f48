/*
 * Runs the control screen for a flood light or a group of them, with colour, scene, rhythm, timer
 * and countdown tabs held as fragments in one container. init reads the selected device from the
 * application and, for a group, builds lookup maps of its members. It then shows the tab pages at
 * once if the database already holds cached page data. Otherwise it waits for a chain of requests
 * (device info, then the functional list) that writes feature flags and the page order to the
 * database before showTabPage runs. Tab changes hide the current fragment and show the target in
 * one transaction, tracked by mChoosePage. While a rhythm runs on the rhythm tab, leaving the
 * page, switching tabs or opening settings first raises a stop-rhythm dialog.
 */
package cn.welnovel.lhzm.products.flood_light.telink.activity;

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
import cn.welnovel.lhzm.products.flood_light.telink.fragment.FloodLightTelinkColorfulFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.FloodLightTelinkCountdownFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.FloodLightTelinkMusicRhythmFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.FloodLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.FloodLightTelinkTimerFragment;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the layout, the status bar, the tab fragments, scene icon styling, the switch
 * button state and the handlers for the switch and for the colour, scene and tab clicks; this
 * class owns the page flow, the caches and the dialogs.
 */
public abstract class BaseFloodLightTelinkActivity extends BaseActivity {
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.but_apply)
    public TextView butApply;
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
    @BindView(R.id.add_timing)
    public ImageView addTiming;
    @BindView(R.id.iv_set)
    public ImageView ivSet;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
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
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;

    /**
     * Tab identifiers passed to chooseTabPage and getTabFragment. mChoosePage starts at 0, which
     * matches none of them, so the first chooseTabPage call has nothing to hide.
     */
    public final int PAGE_COLORFUL = 1;
    public final int PAGE_SCENE = 2;
    public final int PAGE_RHYTHM = 3;
    public final int PAGE_TIMER = 4;
    public final int PAGE_COUNTDOWN = 5;

    public byte[] firmwareInfo;
    public FloodLightTelinkScenesFragment mSceneFragment;
    public CommonLightInfo mCommonLightInfo;
    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;
    public FloodLightTelinkTimerFragment mTimerFragment;
    public FloodLightTelinkMusicRhythmFragment mMusicFragment;
    public FloodLightTelinkCountdownFragment mCountdownFragment;
    public OnlineStatusEvent mNotifyEvent;
    public boolean isReadIds;
    public int mSettingMeshAddress;
    public List<MeshLightTimerInfo> mTimers;
    public int mTotalTimer;
    public boolean isOnlyReadIds;
    public boolean isOnlyReadTimer;
    public CommonCenterDialog3 mOfflineHelpDialog;
    public boolean isCountdownPageRead;
    public FragmentTransaction mTransaction;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Tab currently shown, updated by chooseTabPage after its transaction is committed;
     * onBackPressed, isInRhythm and the settings click read it to decide whether the rhythm prompt
     * applies.
     */
    public int mChoosePage;
    public MeshLightDeviceInfo mDeviceFirmwareInfo;
    public FloodLightTelinkColorfulFragment mColorfulFragment;
    public boolean isMiniLightBelt;
    public CommonCenterDialog mStopRhythmDialog;
    public ColorfulPageStyle mPageStyle;


    /**
     * The base activity inflates whatever layout the subclass returns from getLayout.
     */
    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated after its process state was
        // lost, so the app is relaunched from the splash screen in a fresh task; the rest of init
        // still runs on this instance.
        if (savedInstanceState != null) {
            startNewTask();
        }
        setStatusBar();
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device in the application object nothing is bound or fetched, and the screen
        // stays as inflated.
        if (mDeviceDto == null) {
            return;
        }
        LogUtil.e("-mDeviceDtoinit-" + mDeviceDto.getConnectModel() + "--" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        getGroupDevices();
        setInitView();
        mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // When the database already has cached page data, the tabs are shown immediately and the
        // later network results only refresh the database, because every showTabPage call in the
        // request chain is guarded by this flag.
        isCacheNotEmpty = MeshLightUtils.isCachePageNotEmpty(mCommonLightInfo);
        if (isCacheNotEmpty) {
            showTabPage();
        }
        // Online without a cache, a loading indicator covers the wait until the request chain
        // calls showTabPage. Offline without a cache, the tabs are shown straight away from
        // whatever defaults the subclass uses.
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

    protected abstract void setStatusBar();

    /**
     * Set once in init and read by every callback in the request chain to decide whether
     * showTabPage still has to be called.
     */
    private boolean isCacheNotEmpty; // 是否有缓存

    /**
     * Fills the header from the device record. A brightness above 0 counts as switched on. When
     * neither the device nor its gateway reports online, the offline help dialog is raised, unless
     * the device is a type treated as always online.
     */
    private void setInitView() {
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
        setButStatus(mDeviceDto.getLightBrightness() > 0);
        LogUtil.e("-setInitView-" + mDeviceDto.isDeviceOnLine() + "--" + mDeviceDto.isGatewayOnLine());
        if (!(mDeviceDto.isDeviceOnLine() || mDeviceDto.isGatewayOnLine())) {
            if (!MeshLightUtils.isAlwaysOnlineMeshDevice(mDeviceDto)) {
                showOfflineHelpDialog(false);
            }
        }
    }


    /**
     * Both tab changes go into one transaction, so the old fragment is hidden and the new one
     * shown together. commitAllowingStateLoss lets this run even after the activity state has been
     * saved. For example, going from the colour tab (1) to the timer tab (4) hides the colour
     * fragment and resets its icon, then shows the timer fragment with the add-timer button
     * visible.
     */
    public void chooseTabPage(int setAim) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        setTabPageStatus(mChoosePage, false);
        setTabPageStatus(setAim, true);
        mTransaction.commitAllowingStateLoss();
        mChoosePage = setAim;
    }

    /**
     * @param page
     * @param isChoose 是否选中
     */
    private void setTabPageStatus(int page, boolean isChoose) {
        // Fragments are fetched from getTabFragment the first time a tab is shown or hidden and
        // kept in the matching field. When a null comes back, that tab's icon and visibility are
        // left unchanged.
        if (page == PAGE_COLORFUL) {
            if (mColorfulFragment == null) {
                mColorfulFragment = (FloodLightTelinkColorfulFragment) getTabFragment(page);
            }
            if (mColorfulFragment == null) {
                return;
            }
            ivManual.setImageResource(isChoose ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);
            if (!isChoose) {
                TransactionUtils.hideFragment(mTransaction, mColorfulFragment);
            } else {
                // The colour page in dynamic mode needs the apply button; in its other mode it
                // uses the common button set.
                if (mColorfulFragment.isCheckDynamicPage()) {
                    setDynamicPageButUI();
                } else {
                    setCommonPageButUI();
                }
                TransactionUtils.showFragment(mTransaction, mColorfulFragment, R.id.fl_container);
            }
        } else if (page == PAGE_SCENE) {
            if (mSceneFragment == null) {
                mSceneFragment = (FloodLightTelinkScenesFragment) getTabFragment(page);
            }
            if (mSceneFragment == null) {
                return;
            }
            setScenePressIconStyle(ivScene, isChoose);
            if (!isChoose) {
                TransactionUtils.hideFragment(mTransaction, mSceneFragment);
            } else {
                setCommonPageButUI();
                TransactionUtils.showFragment(mTransaction, mSceneFragment, R.id.fl_container);
            }
        } else if (page == PAGE_RHYTHM) {
            if (mMusicFragment == null) {
                mMusicFragment = (FloodLightTelinkMusicRhythmFragment) getTabFragment(page);
            }
            ivRhythm.setImageResource(isChoose ? R.mipmap.icon_light_rhythm_press : R.mipmap.icon_light_rhythm);
            if (!isChoose) {
                TransactionUtils.hideFragment(mTransaction, mMusicFragment);
            } else {
                setCommonPageButUI();
                // setCommonPageButUI has just made the switch visible, so this line must come
                // after it for the rhythm page to end up without a switch.
                butSwitchLoading.setVisibility(View.GONE);
                TransactionUtils.showFragment(mTransaction, mMusicFragment, R.id.fl_container);
            }
        } else if (page == PAGE_TIMER) {
            if (mTimerFragment == null) {
                mTimerFragment = (FloodLightTelinkTimerFragment) getTabFragment(page);
            }
            if (mTimerFragment == null) {
                return;
            }
            ivTiming.setImageResource(isChoose ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);
            if (!isChoose) {
                TransactionUtils.hideFragment(mTransaction, mTimerFragment);
            } else {
                // Only the timer page shows the add-timer button next to the switch.
                setTimerPageButUI();
                TransactionUtils.showFragment(mTransaction, mTimerFragment, R.id.fl_container);
            }
        } else if (page == PAGE_COUNTDOWN) {
            if (mCountdownFragment == null) {
                mCountdownFragment = (FloodLightTelinkCountdownFragment) getTabFragment(page);
            }
            if (mCountdownFragment == null) {
                return;
            }
            ivCountdown.setImageResource(isChoose ? R.mipmap.icon_light_countdown_press : R.mipmap.icon_light_countdown);
            if (!isChoose) {
                TransactionUtils.hideFragment(mTransaction, mCountdownFragment);
            } else {
                setCommonPageButUI();
                TransactionUtils.showFragment(mTransaction, mCountdownFragment, R.id.fl_container);
            }
        }
    }

    /**
     * Called at most once by the flow in this class: from init, or at the end of the request chain
     * when there was no cache and the call was not a reload.
     */
    public abstract void showTabPage();

    protected abstract void setScenePressIconStyle(ImageView itemImage, boolean isChecked);

    /**
     * Only groups get member maps. Every member goes into the device-code map. The mesh-address
     * map keys by the parsed integer, and the MAC map by the upper-cased MAC; members with an
     * empty address or MAC are left out of those maps. A non-numeric mesh address makes parseInt
     * throw. Duplicate keys keep the last member seen.
     */
    private void getGroupDevices() {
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
        for (DevicelistInfo.DeviceInfo item : mGroupDevices) {
            mGroupDeviceCodeMap.put(item.getDeviceCode(), item);
            if (!StringUtil.isEmpty(item.getMeshAddress())) {
                mGroupMeshAddrMap.put(Integer.parseInt(item.getMeshAddress()), item);
            }
            if (!StringUtil.isEmpty(item.getDeviceMac())) {
                mGroupMacDeviceMap.put(item.getDeviceMac().toUpperCase(), item);
            }
        }

    }

    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;
    /**
     * Keys are Integer values from parseInt, so lookups must use an Integer, not the address
     * string.
     */
    public HashMap<Object, DevicelistInfo.DeviceInfo> mGroupMeshAddrMap;
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupMacDeviceMap;
    /**
     * Used by isCurrentDeviceReply and getGroupOrDeviceInfo; it stays null for single devices and
     * for groups whose member list could not be loaded.
     */
    public HashMap<String, DevicelistInfo.DeviceInfo> mGroupDeviceCodeMap;

    /**
     * For a group, this returns the first non-null member in HashMap order, not list order.
     * Without the device code map built by getGroupDevices, the group itself is returned.
     */
    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
        if (mDeviceDto.isGroup() && mGroupDeviceCodeMap != null) {
            Iterator<String> iterator = mGroupDeviceCodeMap.keySet().iterator();
            while (iterator.hasNext()) {
                DevicelistInfo.DeviceInfo deviceInfo = mGroupDeviceCodeMap.get(iterator.next());
                if (deviceInfo != null) {
                    return deviceInfo;
                }
            }
        }
        return mDeviceDto;
    }


    /**
     * Button set for the colour (common mode), scene, rhythm and countdown pages: switch visible,
     * apply and add-timer hidden.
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
     * Last on/off state passed to setButStatus; it is not written for Wicom groups.
     */
    private boolean isOpenLight;

    /**
     * For Wicom groups the state and the switch are left as they were. Otherwise
     * removeCallbacksAndMessages(null) clears every pending task on mHandler before the new state
     * is drawn, which also includes the delayed re-enable posted when the offline dialog is
     * cancelled.
     */
    public void setButStatus(boolean isOpen) {
        // Wicom 群组不更新开关状态
        if (!(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) && mDeviceDto.isGroup())) {
            isOpenLight = isOpen;
            mHandler.removeCallbacksAndMessages(null);
            setSwitchButtonState(isOpen);
        }
    }

    /**
     * Created with the activity, so its tasks run on the thread that built the activity.
     */
    public Handler mHandler = new Handler();

    protected abstract void setSwitchButtonState(boolean isOpen);

    /**
     * Gates the offline dialog. It is cleared when the dialog is shown and set again by a dismiss
     * request or 3 seconds after the user cancels, so the dialog cannot pop up again right after
     * being closed.
     */
    private boolean isCanShowOfflineHelpDialog = true;

    /**
     * 离线帮助弹窗
     */
    public synchronized void showOfflineHelpDialog(boolean isDismiss) {
        // The dialog is built at most once per activity. While it is showing, later show requests
        // return here; dismiss requests go on to cancel it.
        if (mOfflineHelpDialog != null && !isDismiss && mOfflineHelpDialog.isShowing()) {
            return;
        }
        // A destroyed activity can no longer show or cancel a dialog.
        if (isDestroyed()) {
            return;
        }
        if (isDismiss) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
            return;
        }
        // The music fragment's onDestroy is called directly, outside its lifecycle, before the
        // dialog is shown.
        if (mMusicFragment != null) {
            mMusicFragment.onDestroy();
        }
        if (mOfflineHelpDialog == null) {
            mOfflineHelpDialog = new CommonCenterDialog3(this,
                    new CommonCenterDialog3.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming closes the device screen through the app-wide activity
                            // manager rather than just dismissing the dialog.
                            AppManager.getAppManager().finishActivity(FloodLightTelinkActivity.class);
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling opens a 3000 ms cooldown before the dialog may be shown
                            // again.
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
                    // Only the first back press (repeat count 0) is handled: it cancels the dialog
                    // and closes the device screen. Returning false still lets the dialog run its
                    // default key handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        if (mOfflineHelpDialog.isShowing()) {
                            mOfflineHelpDialog.cancel();
                            AppManager.getAppManager().finishActivity(FloodLightTelinkActivity.class);
                        }
                    }
                    return false;
                }
            });
            // Wi-Fi lamps get their own title and text. These are set only when the dialog is
            // first built, because the dialog is reused afterwards.
            if (mDeviceDto != null && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                String title = getResources().getString(R.string.hub018);
                Spanned text = StringUtil.getFromHtmlString(String.format(getString(R.string.hub019)));
                mOfflineHelpDialog.setPromptView(title, text.toString());
            }
        }
        if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
            isCanShowOfflineHelpDialog = false;
            mOfflineHelpDialog.show();
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK removes every activity in the current task and starts the
     * splash screen as the only one.
     */
    public void startNewTask() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public abstract void onTabClick(final int tabName);

    public abstract void onSceneTabClick();

    public abstract void onColorfulTabClick();

    public abstract void onSwitchClick();

    public abstract void onSwitchLight();

    public abstract void readTimer(boolean first, int times, boolean isAutoReadIds);

    /**
     * Settings open only for a controllable device owned by the main user; other users get a
     * toast. The group member list, the update flag and any firmware info are passed on, and
     * request code 1 is used for the result.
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
        // Whether an update is available is read back from the red dot's visibility rather than
        // from firmware data.
        bundle.putBoolean("upgradable", hintUpdateImg.getVisibility() == View.VISIBLE ? true : false);// 升级红点
        if (mDeviceFirmwareInfo != null) {
            bundle.putSerializable("upgradable_info", mDeviceFirmwareInfo);
        }
        startForResult(bundle, 1,
                FloodLightTelinkSetActivity.class);
    }

    /**
     * 获取可以查询状态的设备，群组查询的为设备，单个的自己就好了
     */
    public DevicelistInfo.DeviceInfo getQueryDevice() {
        if (mDeviceDto == null) {
            return null;
        }
        // A group is queried through its first member, in list order, whose device or gateway is
        // online. If no member is online or the list was never loaded, null comes back and no
        // query target exists.
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null) {
                return null;
            }
            for (DevicelistInfo.DeviceInfo item : mGroupDevices) {
                if (item.isDeviceOnLine() || item.isGatewayOnLine()) {
                    return item;
                }
            }
            return null;
        }
        return mDeviceDto;
    }

    /**
     * Returns the query device's mesh address as an int, for example "32769" becomes 32769. It
     * returns 0 when there is no query device or its address is empty.
     */
    public int getReadMeshAddress() {
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + deviceInfo);
        if (deviceInfo != null) {
            if (!StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                return Integer.parseInt(deviceInfo.getMeshAddress());
            }
        }
        return 0;
    }

    /**
     * Same choice of query device as getReadMeshAddress, but returns its MAC, or null when there
     * is none.
     */
    public String getReadWiComAddress() {
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        LogUtil.e("-getReadMeshAddress-" + deviceInfo);
        if (deviceInfo != null) {
            if (!TextUtils.isEmpty(deviceInfo.getDeviceMac())) {
                return deviceInfo.getDeviceMac();
            }
        }
        return null;
    }

    private Gson gson = new Gson();
    /**
     * Both API clients are created when the activity object is constructed, before init runs.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * Filled in only by a successful getDeviceInfo and sent with every functional list request;
     * before that succeeds it is null.
     */
    private String firmwareVersion;

    /**
     * 查询设备固件的时候也将某些功能写入的数据库中，在其他地方调用
     */
    private void getDeviceInfo() {
        String deviceCode = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        // On a non-null response, the firmware version is stored in the database and in the rhythm
        // service's static field before the functional list is requested, so that request carries
        // the version. On a null response or a failure, the loading indicator is cleared and, if
        // there was no cache, the tabs are shown.
        mDeviceApi.getDeviceInfo(deviceCode)
                .enqueue(new CallBack<DeviceSingleInfo>() {

                    @Override
                    public void success(DeviceSingleInfo deviceInfo) {
                        if (deviceInfo != null) {
                            // Assumes the response always holds a nested device object; only the
                            // outer object is null-checked.
                            firmwareVersion = deviceInfo.getDeviceInfo().getFirmwareVersion();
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
                    public void fail(int resultCode) {
                        dismissLoading();
                        if (!isCacheNotEmpty) {
                            showTabPage();
                        }
                    }
                });
    }

    /**
     * isReload is false for the initial chain and true for a refresh. A refresh never calls
     * showTabPage; on success it rebuilds the colour fragment's function page instead. With no
     * network it only clears the loading indicator, so a first load with no cache and no network
     * shows no tabs here.
     */
    public void getDeviceFunctional(boolean isReload) {
        if (!NetUtils.isNetworkConnected()) {
            dismissLoading();
            return;
        }
        String deviceCd = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
        mRequestApi.getDeviceFunctionalList(deviceCd, firmwareVersion)
                .enqueue(new CallBack<DeviceFunctionalInfo>() {
                    @Override
                    public void success(DeviceFunctionalInfo baseInfo) {
                        dismissLoading();
                        if (mColorfulFragment != null) {
                            mColorfulFragment.dismissLoading();
                        }
                        // The response body is assumed non-null. An empty or missing list is
                        // treated like a failure for the purpose of showing tabs.
                        List<DeviceFunctionalInfo.FunctionalInfo> functionalList = baseInfo.getFunctionalList();
                        if (functionalList != null && !functionalList.isEmpty()) {
                            resolveFunctionalInfo(functionalList, isReload);
                        } else {
                            if (!isCacheNotEmpty && !isReload) {
                                showTabPage();
                            }
                        }
                    }

                    @Override
                    public void fail(int resultCode) {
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
     * Turns the functional list into database entries. Each code in the branches below sets one
     * feature flag; codes 15 and 16 also store their colour type lists as JSON. Any other code
     * marked as a page becomes a tab page. All six flags are written every time, so a feature
     * missing from the list is stored as false.
     */
    private void resolveFunctionalInfo(List<DeviceFunctionalInfo.FunctionalInfo> functionalList, boolean isReload) {
        boolean isFollowLight = false;
        boolean isControllableMike = false;
        boolean isColorful = false;
        boolean isPhoneMike = false;
        boolean isMusicPlay = false;
        boolean isMirage = false;
        ArrayList<DeviceFunctionalInfo.FunctionalInfo> pages = new ArrayList<>();
        for (DeviceFunctionalInfo.FunctionalInfo info : functionalList) {
            // A functional code of null would throw here, since equals is called on it.
            if (info.getFunctionalCode().equals("6")) {
                isFollowLight = true;
            } else if (info.getFunctionalCode().equals("11")) {
                isControllableMike = true;
            } else if (info.getFunctionalCode().equals("15")) {
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = info.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String json = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
                }
                // Only code 15 carries a basic colour list; code 16 stores just the main colour
                // list.
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> basicColorTypeList = info.getBasicColorTypeList();
                if (!ListUtil.isEmpty(basicColorTypeList)) {
                    String json = gson.toJson(basicColorTypeList);
                    DBHelper.getInstance().updateBasicList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
                }
                isMirage = true;
            } else if (info.getFunctionalCode().equals("16")) {
                List<DeviceFunctionalInfo.FunctionalInfo.ColorTypeList> colorTypeList = info.getColorTypeList();
                if (!ListUtil.isEmpty(colorTypeList)) {
                    String json = gson.toJson(colorTypeList);
                    DBHelper.getInstance().updateColorfulList(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), json);
                }
                isColorful = true;
            } else if (info.getFunctionalCode().equals("10")) {
                isPhoneMike = true;
            } else if (info.getFunctionalCode().equals("20")) {
                isMusicPlay = true;
            } else {
                if (info.getFunctionalIsPage() == 1) {
                    pages.add(info);
                }
            }
        }
        DBHelper.getInstance().updateFollowLight(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isFollowLight);
        DBHelper.getInstance().updateControllerMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isControllableMike);
        DBHelper.getInstance().updatePhoneMike(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isPhoneMike);
        DBHelper.getInstance().updateMusicPlayer(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMusicPlay);
        DBHelper.getInstance().updateMirage(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isMirage);
        DBHelper.getInstance().updateColorful(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isColorful);
        // Pages are ordered by ascending sortNum. The subtraction assumes the difference of two
        // sort numbers fits in an int.
        Collections.sort(pages, new Comparator<DeviceFunctionalInfo.FunctionalInfo>() {
            @Override
            public int compare(DeviceFunctionalInfo.FunctionalInfo o1, DeviceFunctionalInfo.FunctionalInfo o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        // The page order is stored as codes, each followed by a comma. For example, code "21" with
        // sort 2 and code "18" with sort 1 are stored as "18,21,".
        StringBuilder sb = new StringBuilder();
        for (DeviceFunctionalInfo.FunctionalInfo info : pages) {
            sb.append(info.getFunctionalCode());
            sb.append(",");
        }
        DBHelper.getInstance().updateColorfulPages(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), sb.toString());
        if (!isCacheNotEmpty && !isReload) {
            showTabPage();
        }
        if (isReload) {
            if (mColorfulFragment != null) {
                mColorfulFragment.initFunctionPage();
            }
        }
        // Rhythm tab visibility is checked again now that the database has the new feature flags.
        MeshLightUtils.showRhythmTab(mDeviceDto, rlRhythm);
    }

    /**
     * Tells whether a reply with this device code belongs to this screen. For a group, that means
     * the code is in the member map, and it is false if the map was never built. For a single
     * device, both codes must be non-empty and equal.
     */
    public boolean isCurrentDeviceReply(String deviceCd) {
        if (mDeviceDto.isGroup()) {
            if (mGroupDeviceCodeMap == null) {
                return false;
            }
            return mGroupDeviceCodeMap.containsKey(deviceCd);
        }
        if (!TextUtils.isEmpty(deviceCd) && !TextUtils.isEmpty(mDeviceDto.getDeviceCode()) && deviceCd.equals(mDeviceDto.getDeviceCode())) {
            return true;
        }
        return false;
    }


    public void setPageStyle(ColorfulPageStyle pageStyle) {
        mPageStyle = pageStyle;
    }


    /**
     * Colour type 1 reads the dynamic colours and 3 reads the RGB colours; any other type, a
     * missing record or an empty value gives null. The delete marker gives an empty list, which
     * keeps "all removed" apart from "nothing cached". For example, "16711680,255," splits into
     * two entries, because split drops the trailing empty token. A non-numeric token makes
     * Integer.valueOf throw.
     */
    public List<ColorInfo> getCacheRgbColorsList(int colorType) {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        LogUtil.e("-getCacheRgbColorsList-" + commonLightInfo);
        String rgbValues = null;
        if (colorType == 1) {
            rgbValues = commonLightInfo.getDynamicColors();
        } else if (colorType == 3) {
            rgbValues = commonLightInfo.getRgbColors();
        }
        if (StringUtil.isEmpty(rgbValues)) {
            return null;
        }
        if (rgbValues.equals(MeshConfig.DELETE_DYNAMIC_COLOR_NULL)) {
            return new ArrayList<ColorInfo>();
        }
        String[] rgbColors = rgbValues.split(",");
        if (rgbColors == null) {
            return null;
        }
        List<String> strList = Arrays.asList(rgbColors);
        List<ColorInfo> colorLists = new ArrayList<>();
        for (int i = 0; i < strList.size(); i++) {
            colorLists.add(new ColorInfo(Integer.valueOf(strList.get(i)).intValue()));
        }
        return colorLists;
    }

    /**
     * Colour values and brightness values are stored as two comma lists that pair up by index. A
     * missing value or a length mismatch gives null. Each entry gets 100 as its third constructor
     * argument, and the CCT flag comes from the lamp type.
     */
    public List<ColorInfo> getCacheCctColorsList() {
        String rgbValues = null;
        boolean isCCt = HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory());
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        rgbValues = commonLightInfo.getCctColors();
        String brightValue = commonLightInfo.getCctValues();
        if (StringUtil.isEmpty(rgbValues) || StringUtil.isEmpty(brightValue)) {
            return null;
        }

        String[] rgbColors = rgbValues.split(",");
        String[] brightColors = brightValue.split(",");
        if (rgbColors == null || brightColors == null || rgbColors.length != brightColors.length) {
            return null;
        }
        List<String> strList = Arrays.asList(rgbColors);
        List<String> bstrList = Arrays.asList(brightColors);
        List<ColorInfo> colorLists = new ArrayList<>();
        for (int i = 0; i < strList.size(); i++) {
            colorLists.add(new ColorInfo(Integer.valueOf(strList.get(i)).intValue(), Integer.valueOf(bstrList.get(i)).intValue(), 100
                    , isCCt));
        }
        return colorLists;
    }

    /**
     * @param colors
     * @param type   颜色类型，为 2 时同时保存色温值
     */
    public void updateCacheColors(List<ColorInfo> colors, int type) {
        if (colors == null) {
            return;
        }
        StringBuilder rgbBuilder = new StringBuilder();
        StringBuilder bright = new StringBuilder();
        for (ColorInfo colorInfo : colors) {
            rgbBuilder.append(colorInfo.colorValue);
            rgbBuilder.append(",");
            if (type == 2) {
                bright.append(colorInfo.tempValue);
                bright.append(",");
            }
        }
        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),
                rgbBuilder.toString(), bright.toString(), type);
    }


    /**
     * While a rhythm is running on the rhythm tab, back first asks to stop it (action 1); the
     * music fragment finishes the action if the user confirms.
     */
    @Override
    public void onBackPressed() {
        if (mChoosePage == PAGE_RHYTHM && mMusicFragment != null && mMusicFragment.isInRhythm) {
            cancelRhythmPrompt(1, 1);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            CommonLightScenesInfo.PackageSceneInfo operateScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) data.getSerializableExtra("operate_scenes_success");
            boolean isAddSceneSuccess = (Boolean) data.getSerializableExtra("is_add_scenes_success");
            if (operateScenesInfo != null) {

                LogUtil.e("---operateScenesInfo---" + operateScenesInfo);
                // 更新集合
                if (mSceneFragment != null) {
                    mSceneFragment.updateScenes(operateScenesInfo, isAddSceneSuccess);
                }
            }
        } else if (resultCode == 2) {
            data.getIntExtra("bundle_key_color_pickup", 0);
        } else if (resultCode == 4) {
            noviceGuidance();
        }

    }

    /**
     * Empty by default; subclasses may override it to show guidance after result code 4.
     */
    protected void noviceGuidance() {

    }


    /**
     * Tab switches that should respect a running rhythm go through here: with the rhythm active on
     * its tab, the switch is deferred to the stop prompt (action 2, target page); otherwise the
     * tab changes at once.
     */
    public void isInRhythm(int choosePage) {
        if (mChoosePage == PAGE_RHYTHM && mMusicFragment != null && mMusicFragment.isInRhythm) {
            cancelRhythmPrompt(2, choosePage);
        } else {
            chooseTabPage(choosePage);
        }
    }

    /**
     * 关闭节奏提示
     * action 1 返回，2 切换 tab，4 进入设置
     */
    public void cancelRhythmPrompt(int action, int choosePage) {
        if (mStopRhythmDialog != null) {
            mStopRhythmDialog.cancel();
        }
        String title = getResources().getString(R.string.strip068);
        String content = getResources().getString(R.string.common_frame_222);
        String resetText = getResources().getString(R.string.common_group_021);
        mStopRhythmDialog = new CommonCenterDialog(mContext,
                title, content, resetText, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (mMusicFragment != null) {
                    mMusicFragment.closeAllRhythm(action, choosePage);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mStopRhythmDialog.show();
    }

    /**
     * The rhythm tab is chosen directly, the timer and countdown tabs go through onTabClick, and
     * the colour and scene tabs go through their subclass hooks. Apply, settings, the switch and
     * add-timer first require a controllable device. The switch also ignores taps while its
     * loading animation runs.
     */
    @OnClick({R.id.back_page, R.id.rl_colorful, R.id.rl_scene, R.id.rl_rhythm, R.id.rl_task, R.id.rl_countdown,
            R.id.iv_set, R.id.but_switch_loading, R.id.but_apply, R.id.add_timing})
    public void onViewClicked(View view) {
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
                chooseTabPage(PAGE_RHYTHM);
                break;
            case R.id.rl_task:
                onTabClick(PAGE_TIMER);
                break;
            case R.id.rl_countdown:
                onTabClick(PAGE_COUNTDOWN);
                break;
            case R.id.but_apply:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (mColorfulFragment != null) {
                    mColorfulFragment.applyDynamic();
                }
                break;
            case R.id.iv_set:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                // On the rhythm tab the settings click always goes through the stop prompt (action
                // 4) when the music fragment exists, whether or not a rhythm is running.
                if (mMusicFragment != null && mChoosePage == PAGE_RHYTHM) {
                    cancelRhythmPrompt(4, 1);
                } else {
                    switchSetActivity();
                }
                break;
            case R.id.but_switch_loading:
                if (butSwitchLoading.isLoading()) {
                    return;
                }
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                onSwitchClick();
                break;
            case R.id.add_timing:
                if (!HomeUtil.isControllable(mDeviceDto, this)) {
                    return;
                }
                if (mTimerFragment != null) {
                    mTimerFragment.addTimer();
                }
                break;
        }
    }

    /**
     * Delivered on the main thread. An empty name is ignored; otherwise both the device record
     * held by this screen and the title are updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event != null) {
            if (TextUtils.isEmpty(event.getDeviceName())) {
                return;
            }
            mDeviceDto.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    /**
     * Asked once per tab by setTabPageStatus, which caches the result in the matching fragment
     * field.
     */
    public abstract Fragment getTabFragment(int position);

}
