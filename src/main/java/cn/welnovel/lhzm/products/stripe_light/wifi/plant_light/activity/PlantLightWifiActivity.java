/*
 * Drives the control screen for a Wi‑Fi plant light or a group of them. It reads the selected
 * device from the application and picks one member whose reports represent the screen. A bottom
 * tab bar swaps the dimming, scene, timer and countdown fragments in one container. As a
 * GrowLightManager IoT listener, it updates the power switch, the dimming sliders and an offline
 * dialog from each state report for that member. Commands are addressed to the group code for
 * groups and to the device code otherwise. Startup also fetches custom logos and checks once for
 * firmware updates; declining a forced update closes the screen.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.activity;

import android.content.DialogInterface;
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

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.fragment.PlantLightWifiCountdownFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.fragment.PlantLightWifiDimmingFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.fragment.PlantLightWifiScenesFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.fragment.PlantLightWifiTimerFragment;
import cn.welnovel.lhzm.ui.activity.gateway.GatewayFirmwareUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WiFiLightGroupUpgradeActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.TransactionUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.widget.SwitchButtonView;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;

import com.bumptech.glide.Glide;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlantLightWifiActivity extends BaseActivity implements IotUpdateListener {

    /**
     * State snapshot of the followed device, taken once in init; checkFirmwareUpdate and
     * initButtonState read it, and update() never refreshes it.
     */
    private GrowWIFiIotBean mGrowLightData;
    /**
     * Tab identifiers for chooseTabPage; setTabPageStatus has no case for PAGE_RHYTHM, so choosing
     * it would only hide the current tab.
     */
    public final int PAGE_PLANT_DIMMING = 1;
    public final int PAGE_SCENE = 2;
    public final int PAGE_RHYTHM = 3;
    public final int PAGE_TIMER = 4;
    public final int PAGE_COUNTDOWN = 5;
    private static final String TAG = "PlantLightActivity";
    /**
     * Power state shown by the switch. onSwitchClick flips it as soon as a command is sent, and
     * the next report for the device overwrites it.
     */
    public boolean isOpen;
    public static final String DEVICE_CODE = "device_code";
    @BindView(R.id.add_timing)
    public ImageView addTiming;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;
    @BindView(R.id.iv_timing)
    public ImageView ivTiming;
    @BindView(R.id.rl_colorful)
    public RelativeLayout rlColorful;
    @BindView(R.id.iv_manual)
    public ImageView ivManual;
    @BindView(R.id.rl_scene)
    public RelativeLayout rlScene;
    @BindView(R.id.iv_scene)
    public ImageView ivScene;
    @BindView(R.id.rl_task)
    public RelativeLayout rlTask;
    @BindView(R.id.rl_countdown)
    public RelativeLayout rlCountdown;
    @BindView(R.id.iv_countdown)
    public ImageView ivCountdown;
    @BindView(R.id.iv_set)
    public ImageView ivSet;
    @BindView(R.id.but_apply)
    public TextView butApply;
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;
    @BindView(R.id.img_factoryLogo)
    ImageView mImageFactoryLogo;
    @BindView(R.id.img_groupLogo)
    ImageView mImageGroupLogo;

    @BindView(R.id.fl_container)
    public FrameLayout flContainer;

    private boolean flag = false;
    /**
     * The device or group stored in the application at init; isGroup() on it decides the command
     * code and which device the info request uses.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public PlantLightWifiDimmingFragment dimmingFragment;
    public PlantLightWifiScenesFragment scenesFragment;
    public PlantLightWifiTimerFragment timerFragment;
    public PlantLightWifiCountdownFragment countdownFragment;
    public FragmentTransaction mTransaction;

    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;
    /**
     * Member whose reports are followed; for a single device this is mDeviceDto. It is re-picked
     * when a report says it went offline.
     */
    private DevicelistInfo.DeviceInfo deviceInfo;
    /**
     * Created on the main thread, so the re-arm runnable posted after a dialog cancel runs there
     * too.
     */
    public Handler mHandler = new Handler();

    private CommonCenterDialog commonCenterDialog;
    public CommonCenterDialog3 mOfflineHelpDialog;
    /**
     * Gate that keeps the offline dialog from popping up again right after it was dismissed.
     * Showing the dialog clears it; an online report or a 3 s delay after cancel sets it again.
     */
    private boolean isCanShowOfflineHelpDialog;
    @BindView(R.id.rl_image)
    RelativeLayout mRelativeLayout;

    /**
     * For a group, this walks the devices under the small group code and keeps the first online
     * one, or the last one if none is online. If
     * the group lists no devices, it returns null. For a single device, it returns mDeviceDto
     * itself.
     */
    private DevicelistInfo.DeviceInfo getOnLineDevice() {
        DevicelistInfo.DeviceInfo mDevice = null;
        if (mDeviceDto.isGroup()) {
            for (DeviceListMultipleItem deviceListMultipleItem : HomeUtil.getDevicesByGroupcode(mDeviceDto.getSmallGroupCode())) {
                mDevice = deviceListMultipleItem.getDeviceInfo();
                if (mDevice.isDeviceOnLine()) break;
            }
        } else {
            mDevice = mDeviceDto;
        }
        return mDevice;
    }

    public GrowWIFiIotBean getOnlineData() {
        // Null until init has picked a device, or when the group had no members to pick from.
        if (deviceInfo == null) return null;
        return GrowLightManager.getInstance().getGrowLightData(deviceInfo.getDeviceCode());
    }

    public String getCmdCode() {
        // Groups are addressed by their small group code, so one switch command covers every
        // member.
        return mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
    }

    public DevicelistInfo.DeviceInfo getDevice() {
        return deviceInfo;
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_plant_light;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }


    /**
     * Currently shown tab; 0 matches no case in setTabPageStatus, so the first chooseTabPage hides
     * nothing.
     */
    public int mChoosePage = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device in the application, the screen stays bare: no tab, listener, logo fetch
        // or firmware check is set up.
        if (mDeviceDto == null) {
            return;
        }

        isCanShowOfflineHelpDialog = true;
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        // The offline dialog appears at start only when both the device and its gateway are marked
        // offline.
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine()) {
            showOfflineHelpDialog(false);
        }

        // Order matters: getOnlineData reads deviceInfo, and checkFirmwareUpdate and
        // initButtonState read mGrowLightData.
        deviceInfo = getOnLineDevice();
        mGrowLightData = getOnlineData();


        // Opening the first tab also creates dimmingFragment, which update() writes slider values
        // into.
        chooseTabPage(PAGE_PLANT_DIMMING);
        checkFirmwareUpdate();
        initButtonState();
        getDeviceInfo();
        LKLog.debug("test_plant_lamp_of_wifi______init____come_here_that_is_PlantLightWifiActivity");

    }

    public void getDeviceInfo() {
        showLoading(5000);
        String deviceCode = mDeviceDto.getDeviceCode();
        // For a group, the info request goes to a member device found by the small group code
        // rather than to the group itself.
        if (mDeviceDto.isGroup()) {
            deviceCode = HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode()).getDeviceCode();
        }
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo result) {
                // The loading indicator is dismissed in both callbacks, so it never outlives the
                // request.
                dismissLoading();
                // Logos are applied only for a non-null result; settingLogo also skips a null
                // LogoCustomized.
                if (result != null) {
                    DeviceSingleInfo.LogoCustomized logoCustomized = result.getLogoCustomized();
                    settingLogo(logoCustomized);


                }

            }


            @Override
            public void fail(int code) {
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    public void settingLogo(DeviceSingleInfo.LogoCustomized logoCustomized) {
        if (logoCustomized == null) return;
        Glide.with(mContext).load(logoCustomized.getGroupLogo()).into(mImageGroupLogo);
        Glide.with(mContext).load(logoCustomized.getFactoryLogo()).into(mImageFactoryLogo);
    }

    private void initButtonState() {
        // Registered before the null check, so live reports still arrive when no cached state
        // existed at init; onDestroy removes it.
        GrowLightManager.getInstance().addIotListener(this);
        if (mGrowLightData == null) return;
        GrowWIFiIotBean.StateBeanX.ReportedBean.StateBean state = mGrowLightData.state.reported.state;
        // With no state in the snapshot, the switch and isOpen keep their defaults until a report
        // comes in.
        if (state != null) {
            // The light counts as off only when all four channels (white, warm, 600 nm red, 730 nm
            // IR) are zero. For example, warm = 10 with the rest at 0 shows it as on.
            if (state.white == 0 && state.warm == 0 && state.r600nm == 0 && state.ir730nm == 0) {
                butSwitchLoading.dismissLoading(false);
                isOpen = false;
            } else {
                butSwitchLoading.dismissLoading(true);
                isOpen = true;
            }
        }

    }


    /**
     * Settings, power and add‑timer first pass HomeUtil.isControllable; tab switches and back do
     * not.
     */
    @OnClick({R.id.iv_set, R.id.rl_colorful, R.id.rl_scene, R.id.rl_task, R.id.rl_countdown, R.id.add_timing, R.id.back_page, R.id.but_switch_loading, R.id.but_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_page:
                onBackPressed();
                break;

            case R.id.iv_set:
                if (!HomeUtil.isControllable(mDeviceDto, this)) return;
                switchSetActivity();
                break;
            case R.id.rl_colorful:
                chooseTabPage(PAGE_PLANT_DIMMING);
                break;
            case R.id.rl_scene:
                chooseTabPage(PAGE_SCENE);
                break;
            case R.id.rl_task:
                chooseTabPage(PAGE_TIMER);
                break;
            case R.id.rl_countdown:
                chooseTabPage(PAGE_COUNTDOWN);
                break;
            case R.id.but_switch_loading:
                if (!HomeUtil.isControllable(mDeviceDto, this)) return;
                // Taps are ignored while the switch is spinning, so no second command goes out
                // before a report; update() stops the spinner when a report for deviceInfo
                // arrives.
                if (!butSwitchLoading.isLoading()) {
                    butSwitchLoading.showLoading();
                    onSwitchClick();
                    flag = true;
                }
                break;
            case R.id.add_timing:
                if (!HomeUtil.isControllable(mDeviceDto, this)) return;
                // timerFragment stays null until the timer tab has been opened once, and the add
                // button is only visible on that tab.
                if (timerFragment != null) timerFragment.addTimer();
                break;
        }
    }


    private void onSwitchClick() {
        // Sends the opposite of the shown state. If isOpen is true, switchOff is sent and isOpen
        // becomes false before the device confirms.
        if (isOpen) {
            GrowLightManager.getInstance().switchOff(getCmdCode());
        } else {
            GrowLightManager.getInstance().switchOn(getCmdCode());
        }
        isOpen = !isOpen;
    }

    /**
     * Set by a firmware check whose response carries version info; handed to the settings screen
     * and null until then.
     */
    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;

    public void switchSetActivity() {
        Bundle bundle = new Bundle();
        // The check is repeated here, so it also applies when this is called from outside
        // onViewClicked.
        if (!HomeUtil.isControllable(mDeviceDto, this)) return;
        // Only the main user's device opens settings; other users get a toast instead.
        if (HomeUtil.isMainUserDevice(mDeviceDto)) {
            bundle.putSerializable("versionInfoBean", mVersionInfoBean);
            startActivity(bundle, PlantLightWifiSetActivity.class);
        } else {
            showToast(getString(R.string.common_frame_103));
        }
    }

    public void chooseTabPage(int position) {
        // The old tab is hidden and the new one shown in one transaction. commitAllowingStateLoss
        // lets a tab switch after the state is saved go through without throwing. mChoosePage is
        // updated last, so the next call hides this tab; choosing the same tab hides and re-shows
        // it.
        mTransaction = getSupportFragmentManager().beginTransaction();
        setTabPageStatus(mChoosePage, false);
        setTabPageStatus(position, true);
        mTransaction.commitAllowingStateLoss();
        mChoosePage = position;
    }

    /**
     * Each fragment is created on its first show or hide and kept in its field, so later switches
     * reuse the same instance.
     */
    private void setTabPageStatus(int position, boolean isSelect) {
        switch (position) {
            case PAGE_PLANT_DIMMING:
                if (dimmingFragment == null)
                    dimmingFragment = new PlantLightWifiDimmingFragment();
                ivManual.setImageResource(isSelect ? R.mipmap.icon_light_colorful_press : R.mipmap.icon_light_colorful);

                if (isSelect) {
                    setCommonPageButUI();
                    // The logo area is visible on the dimming and scene tabs and hidden on the
                    // timer and countdown tabs.
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    TransactionUtils.showFragment(mTransaction, dimmingFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, dimmingFragment);
                }
                break;
            case PAGE_SCENE:
                if (scenesFragment == null)
                    scenesFragment = new PlantLightWifiScenesFragment();
                ivScene.setImageResource(isSelect ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
                if (isSelect) {
                    setCommonPageButUI();
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    TransactionUtils.showFragment(mTransaction, scenesFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, scenesFragment);
                }
                break;
            case PAGE_TIMER:
                if (timerFragment == null)
                    timerFragment = new PlantLightWifiTimerFragment();
                ivTiming.setImageResource(isSelect ? R.mipmap.icon_light_timer_press : R.mipmap.icon_light_timer);
                if (isSelect) {
                    // The timer tab is the only one that shows the add‑timer button beside the
                    // power switch.
                    setTimerPageButUI();
                    mRelativeLayout.setVisibility(View.GONE);
                    TransactionUtils.showFragment(mTransaction, timerFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, timerFragment);
                }

                break;
            case PAGE_COUNTDOWN:
                if (countdownFragment == null)
                    countdownFragment = new PlantLightWifiCountdownFragment();
                ivCountdown.setImageResource(isSelect ? R.mipmap.icon_light_countdown_press : R.mipmap.icon_light_countdown);
                if (isSelect) {
                    setCommonPageButUI();
                    mRelativeLayout.setVisibility(View.GONE);
                    TransactionUtils.showFragment(mTransaction, countdownFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, countdownFragment);
                }
                break;
        }
    }

    public void setCommonPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.GONE);
    }

    public void setTimerPageButUI() {
        butSwitchLoading.setVisibility(View.VISIBLE);
        addTiming.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the add button and leaves the power switch's visibility as it is.
     */
    public void setDynamicPageButUI() {
        addTiming.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the manager from delivering reports to a destroyed activity.
        GrowLightManager.getInstance().removeIotListener(this);
    }

    @Override
    public void update(String action, GrowWIFiIotBean growWIFiIotBean) {
        // A malformed report, such as one missing state or reported, is caught here, logged and
        // ignored.
        try {
            GrowWIFiIotBean.StateBeanX.ReportedBean reported = growWIFiIotBean.state.reported;
            // Reports are matched by their dst field against the followed device's code; all
            // others are dropped.
            if (!TextUtils.equals(reported.dst, deviceInfo.getDeviceCode())) {
                return;
            }
            GrowWIFiIotBean.StateBeanX.ReportedBean.StateBean state = growWIFiIotBean.state.reported.state;
            // conn is a string: Boolean.parseBoolean treats anything but "true" (any case) as
            // offline, which shows the dialog.
            showOfflineHelpDialog(Boolean.parseBoolean(reported.conn));
            if (!Boolean.parseBoolean(reported.conn)) {
                // When the followed device drops, another member is chosen for later reports; the
                // switch state stays as it was.
                deviceInfo = getOnLineDevice();
                return;
            }
            // Uses the init snapshot, and does nothing once a check has succeeded or while one is
            // running.
            checkFirmwareUpdate();
            // Same off rule as initButtonState; the dimming sliders get the reported channel
            // values in both branches.
            if (state.white == 0 && state.warm == 0 && state.r600nm == 0 && state.ir730nm == 0) {
                butSwitchLoading.dismissLoading(false);
                isOpen = false;
                dimmingFragment.setSeenkBar(state);
            } else {
                butSwitchLoading.dismissLoading(true);
                isOpen = true;
                dimmingFragment.setSeenkBar(state);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * updateVer is set on any successful response, so a check succeeds at most once per activity.
     * mCheckingVer blocks overlapping requests and is cleared only on failure, so a later online
     * report can retry.
     */
    boolean updateVer = false;
    private boolean mCheckingVer = false;

    private void checkFirmwareUpdate() {
        if (mGrowLightData == null) {
            return;
        }
        if (!updateVer && !mCheckingVer) {
            GrowWIFiIotBean.StateBeanX.ReportedBean reported = mGrowLightData.getState().getReported();
            // Both a version and a firmware id must be present in the snapshot, or no request is
            // made.
            if (reported != null && !StringUtil.isEmpty(reported.getVer()) && !StringUtil.isEmpty(reported.getFwid())) {
                mCheckingVer = true;
                mDeviceApi.firmwareUpdate(reported.getVer(),
                        deviceInfo.getDeviceCode(), reported.getFwid()).enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo result) {
                        updateVer = true;
                        // A response carrying version info shows the update hint and the dialog; a
                        // response without it hides the hint.
                        if (result != null && result.getVersionInfo() != null) {
                            LogUtil.e("-checkFirmwareUpdate-" + result.getVersionInfo().toString());
                            LKLog.debug("test_plant_lamp_of_wifi______" + result.getVersionInfo().toString());
                            mVersionInfoBean = result.getVersionInfo();

                            hintUpdateImg.setVisibility(View.VISIBLE);

                            // isForce equal to "1" marks a forced update. The dialog then adds an
                            // extra notice, and declining it closes this screen.
                            boolean isForceTemp = "1".equals(result.getVersionInfo().getIsForce());
                            String content = result.getVersionInfo().getContent();
                            content += isForceTemp ? "\n" + PlantLightWifiActivity.this.getResources().getString(R.string.remote155) : "";
                            commonCenterDialog = new CommonCenterDialog(PlantLightWifiActivity.this.mContext,
                                    getResources().getString(R.string.remote154),
                                    content,
                                    getResources().getString(R.string.wicom_101),
                                    getResources().getString(R.string.wicom_102),
                                    new CommonCenterDialog.OnClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            Bundle bundle = new Bundle();
                                            // Groups open the group upgrade screen with no extras.
                                            // A single lamp passes ver and fwid from the cached
                                            // snapshot plus the version info.
                                            if (mDeviceDto.isGroup()) {
                                                LKLog.debug("test_plant_lamp_of_wifi______222 ==> 1");
                                                PlantLightWifiActivity.this.startActivity(WiFiLightGroupUpgradeActivity.class);
                                                // 网关组
                                            } else {
                                                LKLog.debug("test_plant_lamp_of_wifi______333 ===> 3 version = " + reported.getVer());
                                                // 单灯
                                                // 直接升级
                                                LKLog.debug("test_plant_lamp_of_wifi______ 444-1 ==> " + reported.getVer());
                                                bundle.putString("ver", reported.getVer());
                                                bundle.putString("fwid", reported.getFwid());
                                                bundle.putSerializable("versionInfo", mVersionInfoBean);
                                                PlantLightWifiActivity.this.startActivity(bundle, GatewayFirmwareUpgradeActivity.class);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            LKLog.debug("test_plant_lamp_of_wifi____5555 ==> " + isForceTemp);
                                            // Declining a forced update finishes this activity;
                                            // declining an optional one just closes the dialog.
                                            if (isForceTemp) {
                                                LKLog.debug("test_plant_lamp_of_wifi____6666 ==> " + isForceTemp);
                                                AppManager.getAppManager().finishActivity(PlantLightWifiActivity.class);
                                            }

                                        }
                                    });
                            commonCenterDialog.setDismiss(isForceTemp);
                            commonCenterDialog.show();


                        } else {
                            hintUpdateImg.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void fail(int code) {
                        mCheckingVer = false;
                        hintUpdateImg.setVisibility(View.GONE);

                    }
                });
            }
        }
    }


    public synchronized void showOfflineHelpDialog(boolean isOnLine) {
        // Skips all dialog work once the activity is destroyed, since a dialog needs a live
        // window.
        if (isDestroyed()) return;
        // Online hides the dialog and re-opens the gate. Offline builds the dialog once and shows
        // it only if it is not already visible and the gate is open.
        if (isOnLine) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            String title;
            if (mOfflineHelpDialog == null) {
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming the offline prompt leaves the screen.
                        AppManager.getAppManager().finishActivity(PlantLightWifiActivity.class);
                    }

                    @Override
                    public void onCancel() {
                        // After a cancel, the dialog stays suppressed for 3 s, so a burst of
                        // offline reports does not pop it up again at once.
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
                        // Back closes both the dialog and the screen. The repeat count of 0 makes
                        // a held key act once, and returning false leaves default key handling in
                        // place.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(PlantLightWifiActivity.class);
                            }
                        }
                        return false;
                    }
                });

                // Custom title and text are set only for Wi‑Fi lamps; other devices keep the
                // dialog's own prompt.
                if (mDeviceDto != null && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                    title = getResources().getString(R.string.hub018);
                    String content = String.format(getString(R.string.hub019));
                    // The HTML string resource is parsed and then flattened with toString, so only
                    // its plain text reaches the dialog.
                    Spanned spanned = StringUtil.getFromHtmlString(content);
                    mOfflineHelpDialog.setPromptView(title, spanned.toString());
                }
            }
            if (!mOfflineHelpDialog.isShowing() && isCanShowOfflineHelpDialog) {
                isCanShowOfflineHelpDialog = false;
                mOfflineHelpDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        if (isFinishing()) return;
        if (event != null) {
            if (!event.isNetWorkStatus()) {
                showOfflineHelpDialog(false);
            }
        }
    }
}
