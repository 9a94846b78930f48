/*
 * Screen for one smart socket's settings: it shows the device's name and a power-off behaviour
 * label, checks for a firmware update, and opens the rename, mode, upgrade, info and
 * voice-assistant screens. Startup reads the cached socket record from the database on an IO
 * thread, then applies its online flag, mode and versions on the main thread. Removing the device
 * is a single HTTP call. A factory reset is sent as a shadow update, and its outcome comes back as
 * MQTT events handled in parseShadow. The isSendResetSuccess flag, the reset dialog and the
 * loading indicator carry that reset across these separate calls.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.SmartSocketInfo;
import cn.welnovel.lhzm.dialog.PopupWindowDialog;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.event.UpgradeHintEvent;
import cn.welnovel.lhzm.ui.activity.home.DeviceRenameActivity;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.RingProgressView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SmartSocketSetActivity extends BaseActivity {

    private final String TAG = SmartSocketSetActivity.class.getSimpleName();
    /**
     * Passed to startForResult and matched again in onActivityResult so the returned device name
     * updates the label.
     */
    private static final int DEVICE_RENAME_REQUEST_CODE = 101;
    @BindView(R.id.rl_execute_after_power_off_btn)
    RelativeLayout rlExecuteAfterPowerOffBtn;
    @BindView(R.id.tv_execute_after_power_off)
    TextView tvExecuteAfterPowerOff;
    private DeviceApi mDeviceApi;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rl_device_name_btn)
    RelativeLayout rlDeviceNameBtn;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.rl_share_manager_btn)
    RelativeLayout rlShareManagerBtn;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.rl_reset_btn)
    RelativeLayout rlResetBtn;
    @BindView(R.id.rl_device_upgrade_btn)
    RelativeLayout rlDeviceUpgradeBtn;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.remove_device_btn)
    TextView removeDeviceBtn;
    @BindView(R.id.iv_amazon_alexa)
    ImageView ivAmazonAlexa;
    @BindView(R.id.iv_google_assistant)
    ImageView ivGoogleAssistant;

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;

    /**
     * Taken from the application object in init and possibly null, which is why most actions check
     * it before using the device code.
     */
    private DevicelistInfo.DeviceInfo deviceInfo;

    private boolean isUpgrade = false;
    /**
     * Starts true, so actions are allowed until the cached record says otherwise; only a non-empty
     * connected value changes it.
     */
    private boolean isDeviceOnLine = true;

    /**
     * Stays empty unless a firmware update was found, and is handed to the upgrade screen as
     * "version".
     */
    private String mVersion = "";
    /**
     * Null until the database record or the mode screen supplies a value, and forwarded to the
     * mode screen as "safe".
     */
    private String mSafe;

    private static final int POWER_OFF_MODE_REQUEST_CODE = 106;

    private MaterialDialog resetDialog;

    /**
     * Used both as the ring progress delay and as the progress value at which the reset is treated
     * as having taken too long.
     */
    private static final int PROGRESS_MAX = 120;

    /**
     * Set when the first non-zero reset report opens the dialog, so a later report can be read as
     * the end of that reset and not the start of a new one.
     */
    private boolean isSendResetSuccess;

    /**
     * The API proxy is created at construction, so it is ready before init or any click handler
     * runs.
     */
    public SmartSocketSetActivity() {
        mDeviceApi = Http.http.createApi(DeviceApi.class);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_smart_socket_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        deviceInfo = MyApplication.getApp().getDeviceInfo();
        toolbarTitle.setText(getText(R.string.safe029));

        if (deviceInfo != null) {
            tvDeviceName.setText(deviceInfo.getDeviceName());
            getSmartSocketInfo();
        }
    }

    /**
     * The popup's delete callback runs removeDevice; cancel does nothing.
     */
    private void showDeletePopupWindow(View view) {
        PopupWindowDialog popupWindowDialog = new PopupWindowDialog(this);
        popupWindowDialog.setDeleteBtnText(getString(R.string.downlight014));
        popupWindowDialog.setPopupWindowClickListener(new PopupWindowDialog.onPopupWindowClickListener() {
            @Override
            public void deleteClick() {
                removeDevice();
            }

            @Override
            public void cancelClick() {

            }
        });

        // Showing a popup on a finishing activity would attach it to a window that is going away,
        // so it is skipped.
        if (!isFinishing()) {
            popupWindowDialog.showPop(view);
        }
    }

    private void showResetPopupWindow(View view) {
        PopupWindowDialog popupWindowDialog = new PopupWindowDialog(this);
        popupWindowDialog.setDeleteBtnText(getString(R.string.remote063));
        popupWindowDialog.setPopupWindowClickListener(new PopupWindowDialog.onPopupWindowClickListener() {
            @Override
            public void deleteClick() {
                // Online state is checked again on confirm because it was checked when the popup
                // opened and could have changed since.
                if (isDeviceOnLine) {
                    resetBtn();
                } else {
                    showToast(R.string.common_mix_142);
                }
            }

            @Override
            public void cancelClick() {

            }
        });

        if (!isFinishing()) {
            popupWindowDialog.showPop(view);
        }
    }

    /**
     * Observable.just(1) is only a trigger: observeOn(io) moves the map, and with it the database
     * query, off the main thread, and the second observeOn brings the result back so views can be
     * updated.
     */
    private void getSmartSocketInfo() {
        Observable.just(1).observeOn(Schedulers.io()).map(new Func1<Integer, SmartSocketInfo>() {
            @Override
            public SmartSocketInfo call(Integer integer) {
                return DBHelper.getInstance().getSmartSocketInfo(deviceInfo.getDeviceCode());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SmartSocketInfo>() {
            @Override
            public void call(SmartSocketInfo smartSocketInfo) {
                Logger.e("---smartSocketInfo--" + smartSocketInfo);
                if (smartSocketInfo != null) {
                    if (!TextUtils.isEmpty(smartSocketInfo.getConnected())) {
                        // Boolean.parseBoolean returns true only for "true", ignoring case, so any
                        // other non-empty text marks the device offline.
                        isDeviceOnLine = Boolean.parseBoolean(smartSocketInfo.getConnected());
                    }
                    if (!TextUtils.isEmpty(smartSocketInfo.getSafe())) {
                        mSafe = smartSocketInfo.getSafe();
                        tvExecuteAfterPowerOff.setText(getSafe(smartSocketInfo.getSafe()));
                    }
                    // Both the version string and the firmware number are needed by
                    // checkFirmwareUpdate, so the check runs only when both are present.
                    if (!TextUtils.isEmpty(smartSocketInfo.getVer()) && !TextUtils.isEmpty(smartSocketInfo.getFver())) {
                        checkFirmwareUpdate(smartSocketInfo.getVer(), smartSocketInfo.getFver());
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("SmartSocketInfoActivity--" + throwable.toString());
            }
        });
    }

    /**
     * Maps "1" to one label and every other value, "0" included, to the other; the argument must
     * be non-null, since a switch on a null String throws NullPointerException.
     */
    private String getSafe(String safe) {
        String safeDescription;
        switch (safe) {
            case "1":
                safeDescription = getString(R.string.socket093);
                break;
            case "0":
            default:
                safeDescription = getString(R.string.socket092);
                break;
        }
        return safeDescription;
    }

    /**
     * Converts the raw version with SmartSocketUtil.getFirmwareVersion and sends it with the
     * device code and fver; a response carrying version info marks an update as available.
     */
    private void checkFirmwareUpdate(String ver, String fver) {
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceCode())) {
            return;
        }
        String firmwareVersion = SmartSocketUtil.getFirmwareVersion(ver);
        Logger.e("=firmwareVersion==" + firmwareVersion + ", firmwareNum = " + fver);
        mDeviceApi.firmwareUpdate(firmwareVersion, deviceInfo.getDeviceCode(), fver).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                    FirmwareUpdateInfo.VersionInfoBean versionInfoBean = firmwareUpdateInfo.getVersionInfo();
                    Logger.d("checkFirmwareUpdate---versionInfoBean = " + versionInfoBean);
                    isUpgrade = true;
                    hintUpdateImg.setVisibility(View.VISIBLE);
                    mVersion = versionInfoBean.getVersion();
                    // Posting status 0 lets other subscribers show the same hint; if this activity
                    // is also subscribed, onUpgradeHintEvent applies the same state again.
                    EventBus.getDefault().post(new UpgradeHintEvent(0, versionInfoBean));
                } else {
                    isUpgrade = false;
                    hintUpdateImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int errorCode) {
                Logger.e("=code==" + errorCode);
                isUpgrade = false;
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The activity is removed from AppManager's tracking before the default back handling
        // finishes it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    /**
     * Shared handler for every clickable row and icon; the mode, reset and upgrade actions need
     * the device to be online and otherwise show the same offline toast.
     */
    @OnClick({R.id.rl_execute_after_power_off_btn, R.id.rl_device_name_btn, R.id.rl_share_manager_btn, R.id.rl_device_info_btn, R.id.rl_device_upgrade_btn, R.id.rl_reset_btn, R.id.remove_device_btn, R.id.iv_amazon_alexa, R.id.iv_google_assistant, R.id.toolbar_back})
    public void UIClick(View view) {

        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;

            case R.id.rl_execute_after_power_off_btn:

                if (isDeviceOnLine) {
                    Bundle bundle = new Bundle();
                    bundle.putString("safe", mSafe);
                    startForResult(bundle, POWER_OFF_MODE_REQUEST_CODE, SmartSocketModeActivity.class);
                } else {
                    showToast(R.string.common_mix_142);
                }
                break;

            case R.id.rl_device_name_btn:
                startForResult(DEVICE_RENAME_REQUEST_CODE, DeviceRenameActivity.class);
                break;
            case R.id.rl_share_manager_btn:
                if (deviceInfo == null) {
                    // Return here exits the handler, which has the same effect as break because
                    // nothing follows the switch.
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", deviceInfo.getDeviceCode());
                bundle.putInt("productType", deviceInfo.getProductType());
                break;

            case R.id.rl_device_info_btn:
                startActivity(SmartSocketInfoActivity.class);
                break;

            case R.id.rl_reset_btn:
                if (isDeviceOnLine) {
                    showResetPopupWindow(view);
                } else {
                    showToast(R.string.common_mix_142);
                }
                break;

            case R.id.rl_device_upgrade_btn:
                // The upgrade screen receives whether an update was found, its version and
                // from_where 1.
                if (isDeviceOnLine) {
                    Bundle upgradeBundle = new Bundle();
                    upgradeBundle.putBoolean("upgrade", isUpgrade);
                    upgradeBundle.putString("version", mVersion);
                    upgradeBundle.putInt("from_where", 1);
                    startActivity(upgradeBundle, SocketUpgradeActivity.class);
                } else {
                    showToast(R.string.common_mix_142);
                }
                break;

            case R.id.remove_device_btn:
                showDeletePopupWindow(view);
                break;

            case R.id.iv_amazon_alexa:
                // Both assistant icons open the same description screen, told apart by
                // use_desc_style 0 or 1.
                Bundle useDesc1Bundle = new Bundle();
                useDesc1Bundle.putInt("use_desc_style", 0);
                startActivity(useDesc1Bundle, AlexaUseDescActivity.class);
                break;

            case R.id.iv_google_assistant:
                Bundle useDesc2Bundle = new Bundle();
                useDesc2Bundle.putInt("use_desc_style", 1);
                startActivity(useDesc2Bundle, AlexaUseDescActivity.class);
                break;
        }
    }

    /**
     * Without a device code there is nothing to remove, so a toast is shown and no request is
     * sent.
     */
    private void removeDevice() {
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceCode())) {
            showToast(R.string.common_mix_417);
            return;
        }
        showLoading();
        mDeviceApi.removeWifiDevice(Http.getUserCode(), deviceInfo.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                // If the activity is already finishing when the response arrives, the UI steps and
                // the cleanup below are skipped.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                showToast(R.string.common_group_045);
                // Only after the server confirms removal does it unsubscribe from the device's
                // MQTT topic, tell other screens through RemoveDeviceEvent, close
                // USBSocketActivity and leave this screen.
                MqttManager.getInstance().unsubscribeDevice(deviceInfo.getDeviceCode());
                EventBus.getDefault().post(new RemoveDeviceEvent(deviceInfo.getDeviceCode()));
                AppManager.getAppManager().finishActivity(USBSocketActivity.class);
                onBackPressed();
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                ToastUtils.showToast(mContext, errorCode);
            }
        });
    }

    /**
     * Only sends the reset shadow, with no callback; the loading indicator stays up until
     * parseShadow sees a reset field in a reported update.
     */
    private void resetBtn() {
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceCode())) {
            showToast(R.string.common_mix_247);
            return;
        }
        showLoading();
        String resetShadow = JsonParser.packageDeviceReset();
        Logger.d("SmartSocketSetActivity---resetShadow = " + resetShadow);
        SmartSocketUtil.getInstance().updateShadow(deviceInfo.getDeviceCode(), resetShadow);
    }

    /**
     * The dialog cannot be dismissed by touching outside it, and the ring progress view inside it
     * acts as the timeout for the reset.
     */
    private void showResetDialog() {
        resetDialog = new MaterialDialog.Builder(this)
                .canceledOnTouchOutside(false)
                .customView(R.layout.dialog_smart_socket_reset, true)
                .build();
        View customView = resetDialog.getCustomView();
        // Without the custom view there is no progress ring to drive, so the dialog is built but
        // not shown.
        if (customView == null) {
            return;
        }

        RingProgressView ringProgressView = customView.findViewById(R.id.reset_progress);
        ringProgressView.setOnProgressListener(new RingProgressView.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Reaching PROGRESS_MAX, 120, ends the wait with the same toast that a second
                // non-zero reset report gives.
                if (progress == PROGRESS_MAX) {
                    dismissResetDialog();
                    showToast(R.string.common_mix_247);
                }
            }
        });
        // Guards against a finishing activity and against showing the dialog twice; the ring is
        // started only once the dialog is visible.
        if (!isFinishing() && !resetDialog.isShowing()) {
            resetDialog.show();
            ringProgressView.setDelayTime(PROGRESS_MAX);
        }
    }

    /**
     * Status 0 shows the update hint and takes the version when present; any other status hides
     * the hint and clears the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent upgradeHintEvent) {
        if (upgradeHintEvent.getCurrentStatus() == 0) {
            isUpgrade = true;
            hintUpdateImg.setVisibility(View.VISIBLE);
            if (upgradeHintEvent.getVersionInfo() != null) {
                mVersion = upgradeHintEvent.getVersionInfo().getVersion();
            }
        } else {
            isUpgrade = false;
            hintUpdateImg.setVisibility(View.GONE);
        }
    }

    /**
     * Only reported updates for this activity's device are parsed; events flagged as user get
     * requests are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null && !TextUtils.isEmpty(event.getDeviceCode()) && !TextUtils.isEmpty(deviceInfo.getDeviceCode())) {
            if (deviceInfo.getDeviceCode().equals(event.getDeviceCode())) {
                boolean isUserGetRequest = event.isUserGetRequest();
                if (!isUserGetRequest) {
                    String reported = event.getUpdateAccepted();
                    parseShadow(reported);
                }
            }
        }
    }

    /**
     * Acts only when the report has a reset field. For example, after resetBtn a report with reset
     * 1 finds the flag false, so it sets the flag and opens the dialog; a later report with reset
     * 0 finds the flag true, so it closes the dialog and shows the success toast. A reset 0
     * without an earlier non-zero report only dismisses the loading indicator.
     */
    private void parseShadow(String reported) {
        boolean isExistReset = JsonParser.isExistReset(reported);
        if (isExistReset) {
            dismissLoading();
            int reset = JsonParser.parseReset(reported);
            Logger.d("SmartSocketSetActivity---reset = " + reset);
            if (reset == 0) {
                if (isSendResetSuccess) {
                    dismissResetDialog();
                    showToast(R.string.common_mix_248);
                }
            } else {
                if (!isSendResetSuccess) {
                    isSendResetSuccess = true;
                    showResetDialog();
                } else {
                    // A second non-zero report while the dialog is open ends the wait with the
                    // same toast as the timeout.
                    dismissResetDialog();
                    showToast(R.string.common_mix_247);
                }
            }
        }
    }

    /**
     * The flag is cleared before dismissing, so the next non-zero reset report starts a new dialog
     * instead of being treated as a second report.
     */
    private void dismissResetDialog() {
        isSendResetSuccess = false;
        if (resetDialog != null) {
            resetDialog.dismiss();
        }
    }

    /**
     * Only results with RESULT_OK and data are used; a cancelled or empty result leaves the labels
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == POWER_OFF_MODE_REQUEST_CODE) {
                String safe = data.getStringExtra("safe");
                // The returned mode is kept in mSafe so the next visit to the mode screen receives
                // it.
                mSafe = safe;
                tvExecuteAfterPowerOff.setText(getSafe(safe));

            } else if (requestCode == DEVICE_RENAME_REQUEST_CODE) {
                String deviceName = data.getStringExtra("device_name");
                // An empty name is ignored, so the label and the device info keep their current
                // name.
                if (!TextUtils.isEmpty(deviceName)) {
                    tvDeviceName.setText(deviceName);
                    deviceInfo.setDeviceName(deviceName);
                }
            }
        }
    }

    /**
     * Does nothing beyond the base class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
