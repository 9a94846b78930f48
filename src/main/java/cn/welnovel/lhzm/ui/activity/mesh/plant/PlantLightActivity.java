/*
 * Drives the control screen for one grow light or a group of them. init reads the chosen device
 * from the application and picks one member to watch; for a group that is an online member. It
 * then loads logos and a firmware check over HTTP and shows the manual dimming tab. Four tab
 * fragments are created lazily and swapped inside fl_container, with one transaction per tab
 * change. Live state arrives through the GrowLightManager listener, registered in initButtonState
 * and removed in onDestroy, and each report for the watched member updates the power switch, the
 * dimming sliders and the offline dialog.
 */
package cn.welnovel.lhzm.ui.activity.mesh.plant;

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
import cn.welnovel.lhzm.ui.activity.wifilight.WiFiLightSetActivity;
import cn.welnovel.lhzm.ui.fragment.plantLight.PlantLightCountdownFragment;
import cn.welnovel.lhzm.ui.fragment.plantLight.PlantLightDimmingFragment;
import cn.welnovel.lhzm.ui.fragment.plantLight.PlantLightScenesFragment;
import cn.welnovel.lhzm.ui.fragment.plantLight.PlantLightTimerFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.TransactionUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.widget.SwitchButtonView;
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
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlantLightActivity extends BaseActivity implements IotUpdateListener {
    private static final String TAG = "PlantLightActivity";

    public static final String DEVICE_CODE = "device_code";
    /**
     * Tab page ids used by chooseTabPage; mChoosePage starts at 0, which matches none of them, so
     * the first tab change has nothing to hide.
     */
    public final int PAGE_PLANT_DIMMING = 1;
    public final int PAGE_SCENE = 2;
    public final int PAGE_RHYTHM = 3;
    public final int PAGE_TIMER = 4;
    public final int PAGE_COUNTDOWN = 5;
    /**
     * Shared between chooseTabPage and setTabPageStatus and only meaningful during one
     * chooseTabPage call, between beginTransaction and commit.
     */
    public FragmentTransaction mTransaction;

    @BindView(R.id.but_apply)
    public TextView butApply;
    @BindView(R.id.iv_countdown)
    public ImageView ivCountdown;
    @BindView(R.id.iv_timing)
    public ImageView ivTiming;
    @BindView(R.id.iv_scene)
    public ImageView ivScene;
    @BindView(R.id.iv_manual)
    public ImageView ivManual;
    @BindView(R.id.rl_countdown)
    public RelativeLayout rlCountdown;
    @BindView(R.id.rl_task)
    public RelativeLayout rlTask;
    @BindView(R.id.rl_scene)
    public RelativeLayout rlScene;
    @BindView(R.id.rl_colorful)
    public RelativeLayout rlColorful;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.but_switch_loading)
    public SwitchButtonView butSwitchLoading;
    @BindView(R.id.iv_set)
    public ImageView ivSet;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.add_timing)
    public ImageView addTiming;

    @BindView(R.id.img_groupLogo)
    ImageView mImageGroupLogo;

    @BindView(R.id.img_factoryLogo)
    ImageView mImageFactoryLogo;

    /**
     * Created on first use in setTabPageStatus and kept for the activity's life, so each tab keeps
     * its state across switches; timerFragment stays null until the timer tab has been opened
     * once.
     */
    public PlantLightDimmingFragment dimmingFragment;
    public PlantLightScenesFragment scenesFragment;
    public PlantLightTimerFragment timerFragment;
    public PlantLightCountdownFragment countdownFragment;

    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;
    @BindView(R.id.rl_image)
    RelativeLayout mRelativeLayout;
    /**
     * The entry chosen in the app, which may be a group; commands are addressed through it, while
     * deviceInfo below is the single member whose reports are followed.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices;

    /**
     * Currently shown tab, compared with the PAGE_ constants in setTabPageStatus.
     */
    public int mChoosePage;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    public Handler mHandler = new Handler();
    private boolean flag = false;
    /**
     * Believed power state; flipped when the switch is tapped and overwritten by every connected
     * report.
     */
    public boolean isOpen = false;

    public CommonCenterDialog3 mOfflineHelpDialog;
    /**
     * Gate that stops the offline dialog from reopening right after the user dismisses it;
     * showOfflineHelpDialog clears it when the dialog is shown.
     */
    private boolean isCanShowOfflineHelpDialog;

    /**
     * Cached state fetched once in init; checkFirmwareUpdate and initButtonState read only this
     * snapshot.
     */
    private GrowWIFiIotBean mGrowLightData;

    public FirmwareUpdateInfo.VersionInfoBean mVersionInfoBean;

    private DevicelistInfo.DeviceInfo deviceInfo;
    /**
     * Set after the first successful firmware response so later reports do not repeat the request.
     */
    boolean updateVer = false;

    public PlantLightActivity() {
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_plant_light;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    /**
     * For a group, scans the members from HomeUtil and stops at the first online one; if none is
     * online, the last member scanned is returned, and an empty group gives null. A single device
     * is returned as is.
     */
    private DevicelistInfo.DeviceInfo getOnLineDevice() {
        DevicelistInfo.DeviceInfo deviceInfoBy = null;
        if (mDeviceDto.isGroup()) {
            List<DeviceListMultipleItem> list = HomeUtil.getDevicesByGroupcode(mDeviceDto.getSmallGroupCode());
            for (int i = 0; i < list.size(); i++) {
                deviceInfoBy = list.get(i).getDeviceInfo();
                if (deviceInfoBy.isDeviceOnLine()) {
                    break;
                }
            }
        } else {
            deviceInfoBy = mDeviceDto;
        }
        return deviceInfoBy;
    }

    /**
     * Reads the manager's cached report for the watched member; returns null until deviceInfo has
     * been set, which is why init calls getOnLineDevice first.
     */
    public GrowWIFiIotBean getOnlineData() {
        if (deviceInfo == null) return null;
        return GrowLightManager.getInstance().getGrowLightData(deviceInfo.getDeviceCode());
    }

    /**
     * Commands for a group go to its small group code, so every member receives them; a single
     * light uses its device code.
     */
    public String getCmdCode() {
        if (mDeviceDto.isGroup()) {
            return mDeviceDto.getSmallGroupCode();
        }
        return mDeviceDto.getDeviceCode();
    }

    public DevicelistInfo.DeviceInfo getDevice() {
        return deviceInfo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a chosen device nothing else is set up, and the IoT listener is never
        // registered.
        if (mDeviceDto == null) return;
        isCanShowOfflineHelpDialog = true;
        tvDeviceName.setText(mDeviceDto.getDeviceName());
        // The offline dialog is shown only when both the device and its gateway report offline.
        if (!mDeviceDto.isDeviceOnLine() && !mDeviceDto.isGatewayOnLine()) {
            showOfflineHelpDialog(false);
        }
        // Must come before getOnlineData and checkFirmwareUpdate, which both read deviceInfo.
        deviceInfo = getOnLineDevice();
        mGrowLightData = getOnlineData();
        // mChoosePage is still 0 here, so this only shows the dimming fragment, which update later
        // relies on being non-null.
        chooseTabPage(PAGE_PLANT_DIMMING);
        checkFirmwareUpdate();
        initButtonState();
        getDeviceInfo();
    }

    /**
     * Fetches the device record to apply its custom logos; for a group the record of a member
     * resolved through HomeUtil is requested instead of the group itself.
     */
    public void getDeviceInfo() {
        // The spinner is capped at 5000 ms, and both callbacks also dismiss it.
        showLoading(5 * 1000L);
        String deviceCode = mDeviceDto.getDeviceCode();
        if (mDeviceDto.isGroup()) {
            DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode());
            deviceCode = deviceInfo.getDeviceCode();
        }
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                dismissLoading();
                if (null != deviceSingleInfo) {
                    DeviceSingleInfo.LogoCustomized logoCustomized = deviceSingleInfo.getLogoCustomized();
                    settingLogo(logoCustomized);
                }
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                ToastUtils.showToast(mContext, errorCode);
            }
        });
    }

    /**
     * Loads the group and factory logos into their image views; nothing is changed when the
     * response has no logo block.
     */
    public void settingLogo(DeviceSingleInfo.LogoCustomized logoCustomized) {
        if (null == logoCustomized) return;
        Glide.with(mContext).load(logoCustomized.getGroupLogo())
                .into(mImageGroupLogo);
        Glide.with(mContext).load(logoCustomized.getFactoryLogo())
                .into(mImageFactoryLogo);
    }

    /**
     * Registers for reports before the null checks, so live updates still arrive when no cached
     * state exists yet.
     */
    private void initButtonState() {
        GrowLightManager.getInstance().addIotListener(this);
        if (mGrowLightData == null) return;
        GrowWIFiIotBean.StateBeanX.ReportedBean.StateBean state = mGrowLightData.state.reported.state;
        if (state == null) return;
        // The light counts as off only when all four channels are zero; for example white 0, warm
        // 0, r600nm 0, ir730nm 5 counts as on.
        if (state.white == 0 && state.warm == 0 && state.r600nm == 0 && state.ir730nm == 0) {
            butSwitchLoading.dismissLoading(false);
            isOpen = false;
        } else {
            butSwitchLoading.dismissLoading(true);
            isOpen = true;
        }
    }

    @OnClick({2131296477, 2131298647, 2131298802, 2131298831, 2131298657, 2131297653, 2131296666, 2131296660,
            2131296403})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_page:
                onBackPressed();
                break;
            case R.id.rl_colorful://手动
                chooseTabPage(PAGE_PLANT_DIMMING);
                break;
            case R.id.rl_task://任务
                chooseTabPage(PAGE_TIMER);
                break;
            case R.id.rl_scene:
                chooseTabPage(PAGE_SCENE);
                break;
            case R.id.rl_countdown://预约
                chooseTabPage(PAGE_COUNTDOWN);
                break;
            case R.id.iv_set:
                if (!HomeUtil.isControllable(mDeviceDto, this)) return;
                switchSetActivity();
                break;
            case R.id.but_switch_loading:
                if (!HomeUtil.isControllable(mDeviceDto, this)) return;
                // While the switch spinner runs, further taps are ignored so only one command is
                // in flight; update stops the spinner when a report arrives.
                if (butSwitchLoading.isLoading()) {
                    return;
                }
                butSwitchLoading.showLoading();
                onSwitchClick();
                flag = true;
                break;
            case R.id.add_timing:
                if (!HomeUtil.isControllable(mDeviceDto, this)) return;
                if (timerFragment != null) timerFragment.addTimer();
                break;
        }
    }

    /**
     * Sends the opposite of the believed state and flips isOpen at once; the next connected report
     * replaces it with the real channel values.
     */
    private void onSwitchClick() {
        if (isOpen) {
            GrowLightManager.getInstance().switchOff(getCmdCode());
        } else {
            GrowLightManager.getInstance().switchOn(getCmdCode());
        }
        isOpen = !isOpen;
    }

    public void switchSetActivity() {
        Bundle bundle = new Bundle();
        if (!HomeUtil.isControllable(mDeviceDto, this)) return;
        // Only the main user's devices can open the settings screen; others get a toast instead.
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
            showToast(getString(R.string.common_frame_103));
            return;
        }
        // Passes the firmware info found by checkFirmwareUpdate, which is null when no update was
        // reported or the check has not finished.
        bundle.putSerializable("versionInfoBean", mVersionInfoBean);
        startActivity(bundle, WiFiLightSetActivity.class);
    }

    /**
     * Hides the previous tab and shows the new one in one transaction; for example going from
     * dimming (1) to timer (4) hides dimmingFragment and shows timerFragment.
     * commitAllowingStateLoss lets this run even after the activity state has been saved.
     */
    public void chooseTabPage(int page) {
        mTransaction = getSupportFragmentManager().beginTransaction();
        setTabPageStatus(mChoosePage, false);
        setTabPageStatus(page, true);
        mTransaction.commitAllowingStateLoss();
        mChoosePage = page;
    }

    /**
     * Creates the page's fragment if needed, swaps its tab icon to the pressed or normal image
     * and, when selecting, sets the bottom buttons and the rl_image row visibility before showing
     * it; unknown page ids do nothing.
     */
    private void setTabPageStatus(int page, boolean isSelect) {
        switch (page) {
            case PAGE_PLANT_DIMMING:
                if (dimmingFragment == null) {
                    dimmingFragment = new PlantLightDimmingFragment();
                }
                ivManual.setImageResource(isSelect ? R.mipmap.icon_light_colorful_press :
                        R.mipmap.icon_light_colorful);
                if (isSelect) {
                    setCommonPageButUI();
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    TransactionUtils.showFragment(mTransaction, dimmingFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, dimmingFragment);
                }
                break;

            case PAGE_SCENE:
                if (scenesFragment == null) {
                    scenesFragment = new PlantLightScenesFragment();
                }
                ivScene.setImageResource(isSelect ? R.mipmap.icon_light_scene_press :
                        R.mipmap.icon_light_scene);
                if (isSelect) {
                    setCommonPageButUI();
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    TransactionUtils.showFragment(mTransaction, scenesFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, scenesFragment);
                }
                break;

            case PAGE_TIMER:
                if (timerFragment == null) {
                    timerFragment = new PlantLightTimerFragment();
                }

                ivTiming.setImageResource(isSelect ? R.mipmap.icon_light_timer_press :
                        R.mipmap.icon_light_timer);

                // The timer tab is the only one that shows the add button, and it hides the
                // rl_image row as the countdown tab does.
                if (isSelect) {
                    setTimerPageButUI();
                    mRelativeLayout.setVisibility(View.GONE);
                    TransactionUtils.showFragment(mTransaction, timerFragment, R.id.fl_container);
                } else {
                    TransactionUtils.hideFragment(mTransaction, timerFragment);
                }
                break;

            case PAGE_COUNTDOWN:
                if (countdownFragment == null) {
                    countdownFragment = new PlantLightCountdownFragment();
                }

                ivCountdown.setImageResource(isSelect ? R.mipmap.icon_light_countdown_press :
                        R.mipmap.icon_light_countdown);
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
     * Unlike the other two, this leaves the power switch's visibility as it is.
     */
    public void setDynamicPageButUI() {
        addTiming.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initButtonState so the manager stops calling this
        // finished activity.
        GrowLightManager.getInstance().removeIotListener(this);
    }

    @Override
    public void update(String tag, GrowWIFiIotBean iotBean) {
        try {
            GrowWIFiIotBean.StateBeanX.ReportedBean reported = iotBean.state.reported;
            if (!TextUtils.equals(reported.dst, deviceInfo.getDeviceCode())) return;
            GrowWIFiIotBean.StateBeanX.ReportedBean.StateBean state = iotBean.state.reported.state;
            // conn is a string; any value other than "true", ignoring case, counts as disconnected
            // and opens the offline dialog.
            boolean isConn = Boolean.parseBoolean(reported.conn);
            showOfflineHelpDialog(isConn);
            if (!isConn) {
                // On disconnect a new member is picked, so a group can switch to another online
                // member; the switch and sliders are left unchanged.
                deviceInfo = getOnLineDevice();
                return;
            }
            // Repeats on each connected report until one firmware request succeeds.
            checkFirmwareUpdate();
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

    private void checkFirmwareUpdate() {
        // Needs the cached state from init; it also stops once a check has succeeded.
        if (mGrowLightData == null || updateVer) return;
        GrowWIFiIotBean.StateBeanX.ReportedBean reported = mGrowLightData.getState().getReported();
        if (reported == null) return;
        // The server is asked only when the report carries both a firmware version and a firmware
        // id.
        if (!StringUtil.isEmpty(reported.getVer()) && !StringUtil.isEmpty(reported.getFwid())) {
            mDeviceApi.firmwareUpdate(reported.getVer(), deviceInfo.getDeviceCode(), reported.getFwid()).enqueue(new CallBack<FirmwareUpdateInfo>() {
                @Override
                public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                    // Set on any successful response, even one without version info, so the check
                    // is not repeated.
                    updateVer = true;
                    if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                        LogUtil.e("-checkFirmwareUpdate-" + firmwareUpdateInfo.getVersionInfo().toString());
                        mVersionInfoBean = firmwareUpdateInfo.getVersionInfo();
                        hintUpdateImg.setVisibility(View.VISIBLE);
                    } else {
                        hintUpdateImg.setVisibility(View.GONE);
                    }
                }

                @Override
                public void fail(int errorCode) {
                    hintUpdateImg.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Connected reports close the dialog and re-arm the gate; disconnected ones build the dialog
     * once and show it unless it is already showing or the gate is closed.
     */
    public synchronized void showOfflineHelpDialog(boolean isConn) {
        if (isDestroyed()) return;
        if (isConn) {
            isCanShowOfflineHelpDialog = true;
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
            return;
        }
        if (mOfflineHelpDialog == null) {

            mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                @Override
                public void onConfirm() {
                    // Confirming leaves this screen.
                    AppManager.getAppManager().finishActivity(PlantLightActivity.class);
                }

                @Override
                public void onCancel() {
                    // Dismissing re-opens the gate after 3000 ms, so an offline report within
                    // three seconds of dismissal does not show the dialog again.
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
                    // A back press, not a repeat, on the showing dialog closes both the dialog and
                    // the screen.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if (mOfflineHelpDialog.isShowing()) {
                            mOfflineHelpDialog.cancel();
                            AppManager.getAppManager().finishActivity(PlantLightActivity.class);
                        }
                    }
                    // Returning false leaves the key event to the dialog's default handling.
                    return false;
                }
            });
            // WiFi lamps get their own title and prompt text in the dialog.
            if (mDeviceDto != null && HomeUtil.isWiFiLamp(mDeviceDto.getConnectModel())) {
                String title = getResources().getString(R.string.hub018);
                Spanned text = StringUtil.getFromHtmlString(String.format(getString(R.string.hub019)));
                mOfflineHelpDialog.setPromptView(title, text.toString());
            }
        }
        if (mOfflineHelpDialog.isShowing()) {
            return;
        }
        if (isCanShowOfflineHelpDialog) {
            isCanShowOfflineHelpDialog = false;
            mOfflineHelpDialog.show();
        }
    }

    /**
     * Only network loss shows the dialog; a regained network does not close it, since that happens
     * only through a connected device report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        boolean isNetWorkStatus = event.isNetWorkStatus();
        if (!isNetWorkStatus) {
            showOfflineHelpDialog(false);
        }
    }
}
