/*
 * Drives a camera firmware upgrade screen. init shows the current and offered versions from the
 * bundle extras, shows the upgrade button when one is needed, and asks the camera for its upgrade
 * status. A tap sends the upgrade command. A SYCameraSetResultEvent with the matching code then
 * either fails the upgrade or starts a five-minute timeout and status polling every five seconds.
 * CameraUpgradeStatusEvent reports progress, success or failure, and an offline event can also
 * fail the upgrade. upgradeStatus, isUpgradeStatus and the two subscriptions are the state these
 * paths share.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.CameraOnLineEvent;
import cn.welnovel.lhzm.event.CameraUpgradeStatusEvent;
import cn.welnovel.lhzm.event.SYCameraDeviceInfoEvent;
import cn.welnovel.lhzm.event.SYCameraSetResultEvent;
import cn.welnovel.lhzm.shangyun.api.SYConnectCamera;
import cn.welnovel.lhzm.util.HomeUtil;

import com.jakewharton.rxbinding3.view.RxView;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SYCameraUpgradeActivity extends BaseActivity {
    /**
     * Values for upgradeStatus. It starts at NOT_UPGRADED and is only ever set to one of these
     * four.
     */
    private static final int DURING_UPGRADE = 1;
    private static final int UPDATE_SUCCESS = 2;
    private static final int UPDATE_FAILED = 3;
    private static final int NOT_UPGRADED = 0;
    /**
     * Timeout in seconds for a started upgrade, used by upgradeTimer: 300 s, which is five
     * minutes.
     */
    private static final int PROGRESS_MAX = 300;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_status_hint)
    ImageView ivStatusHint;
    @BindView(R.id.tv_upgrade_hint)
    TextView tvUpgradeHint;
    @BindView(R.id.tv_upgrade_hint_2)
    TextView tvUpgradeHint2;
    @BindView(R.id.tv_upgrade_hint_3)
    TextView tvUpgradeHint3;
    @BindView(R.id.upgrade_btn)
    TextView upgradeBtn;

    private int upgradeStatus = NOT_UPGRADED;
    /**
     * Set to true once an upgrade has been requested here or reported by the camera. It stops
     * status events from re-entering startUpgradeHint or showing the button again.
     */
    private boolean isUpgradeStatus = false;
    /**
     * Polling and timeout subscriptions. Both are cancelled on success, on failure and in
     * onDestroy.
     */
    private Subscription requestUpgradeStatusSubscription;
    private Subscription upgradeTimerSubscription;
    private SYCameraDeviceInfoEvent mCameraDeviceInfo;
    private FirmwareUpgradeInfo mFirmwareUpgradeInfo;

    private SYConnectCamera mSYConnectCamera;
    private DevicelistInfo.DeviceInfo mDeviceInfo;


    @Override
    protected void onGetBundle(Bundle bundle) {
        // The extras are cast without checking their values. updateUI relies on camera_device_info
        // being present whenever firmware_update_info is.
        if (bundle != null) {
            mCameraDeviceInfo = (SYCameraDeviceInfoEvent) bundle.getSerializable("camera_device_info");
            mFirmwareUpgradeInfo = (FirmwareUpgradeInfo) bundle.getSerializable("firmware_update_info");
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        // Taken from the application object. mSYConnectCamera may be null, and each command method
        // checks for that.
        mSYConnectCamera = MyApplication.getApp().getSYConnectCamera();

        toolbarTitle.setText(getText(R.string.remote062));
        updateUI();
        setClickThrottle();
        // The reply does not come back from this call; it arrives later as a
        // CameraUpgradeStatusEvent.
        getDeviceUpgradeStatus();
    }

    private void updateUI() {
        // Without firmware info the hints keep their layout defaults.
        if (mFirmwareUpgradeInfo != null) {
            if (!mFirmwareUpgradeInfo.isNeedUpgrade()) {
                tvUpgradeHint.setText(getText(R.string.common_group_069));
            } else {
                // The hint text is followed directly by the offered version, with no separator
                // added here.
                String firmwareVersion = mFirmwareUpgradeInfo.getFirmwareVersion().getVersion();
                String hint = getString(R.string.common_mix_095);
                tvUpgradeHint.setText(hint + firmwareVersion);
                ivStatusHint.setImageResource(R.mipmap.icon_upgrade_rocket);
                upgradeBtn.setVisibility(View.VISIBLE);
            }

            StringBuffer sb = new StringBuffer();
            sb.append(getString(R.string.remote073)).append(mCameraDeviceInfo.getFirmware_version());
            tvUpgradeHint2.setText(sb.toString());
        }
    }

    private void startUpgradeHint() {
        // Switches the screen to progress mode at 0% and starts both the timeout and the polling.
        upgradeStatus = DURING_UPGRADE;
        ivStatusHint.setImageResource(R.mipmap.icon_upgrade_rocket);
        upgradeHintUI(0);
        // The second hint line depends on the device series.
        tvUpgradeHint2.setText(getText(HomeUtil.is30Camera(mDeviceInfo.getSeriesCategory()) ? R.string.safe554 : R.string.safe521));
        upgradeTimer();
        requestUpgradeStatus();
    }

    private void getDeviceUpgradeStatus() {
        // When the camera is missing or offline, no query is sent and polling is cancelled, so a
        // dropped connection ends the five-second loop after one toast.
        if (mSYConnectCamera == null || !mSYConnectCamera.isOnLine()) {
            showToast(R.string.common_mix_142);
            unSubscribe(requestUpgradeStatusSubscription);
            return;
        }
        mSYConnectCamera.getDeviceUpgradeStatusCmd();
    }

    private void upgradeHintUI(int percent) {
        String hint = getString(R.string.safe177);
        // Example: percent 42 gives the hint text, two spaces, then "42%".
        tvUpgradeHint.setText(hint + "  " + percent + "%");
    }

    private void setClickThrottle() {
        // throttleFirst passes the first tap and ignores further taps for two seconds. Taps at 0
        // s, 1 s and 2.5 s start deviceUpgrade at 0 s and at 2.5 s.
        RxView.clicks(upgradeBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        deviceUpgrade();
                    }
                });
    }

    private void foreQuitUpgrade() {
        // On confirm, this closes this screen with a transition and also the safety lamp settings
        // screen. The dialog is skipped if the activity is already finishing.
        final NormalDialog dialog = new NormalDialog(SYCameraUpgradeActivity.this);
        dialog.setContent(R.string.common_mix_243)
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        AppManager.getAppManager().finishActivityTransition(SYCameraUpgradeActivity.this);
                        AppManager.getAppManager().finishActivity(SYSafetyLampSetActivity.class);
                    }
                });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void quit() {
        // Closes the lamp settings screen and both play screens but leaves this one open, so the
        // result stays visible.
        AppManager.getAppManager().finishActivity(SYSafetyLampSetActivity.class);
        AppManager.getAppManager().finishActivity(SYCameraPlayActivity.class);
        AppManager.getAppManager().finishActivity(SYCameraPlayPlusActivity.class);
    }

    @Override
    public void onBackPressed() {
        // Every value upgradeStatus ever takes passes this check, so back closes the screen in any
        // state.
        if (upgradeStatus == NOT_UPGRADED || upgradeStatus == DURING_UPGRADE || upgradeStatus == UPDATE_SUCCESS || upgradeStatus == UPDATE_FAILED) {
            AppManager.getAppManager().finishActivity(this);
            super.onBackPressed();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_sy_camera_upgrade;
    }

    @OnClick({ R.id.toolbar_back})
    public void UIClick(View view) {
        // Only the toolbar back button is bound to this method.
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }


    private void deviceUpgrade() {
        // The same online check as the status query. When offline, no command is sent and the
        // button stays visible.
        if (mSYConnectCamera == null || !mSYConnectCamera.isOnLine()) {
            showToast(R.string.common_mix_142);
            return;
        }
        // Marks the upgrade as requested before the command's result arrives, so later status
        // events do not call startUpgradeHint again.
        isUpgradeStatus = true;
        upgradeBtn.setVisibility(View.GONE);

        upgradeStatus = DURING_UPGRADE;
        if (mSYConnectCamera != null) {
            // Application-wide flag, set here and cleared by upgradeSuccess and onDestroy.
            MyApplication.getApp().cameraUpgrade = true;
            // The outcome comes back later as a SYCameraSetResultEvent.
            mSYConnectCamera.deviceUpgradeCmd();
        } else {
            upgradeFailed("deviceUpgrade");
        }
    }

    private void upgradeFailed(String msg) {
        Logger.d("========= upgradeFailed:" + msg);
        // Stops polling and the timeout first, so neither fires after the failure is shown.
        unSubscribe(requestUpgradeStatusSubscription);
        unSubscribe(upgradeTimerSubscription);
        upgradeStatus = UPDATE_FAILED;
        tvUpgradeHint.setText(getText(R.string.remote076));
        ivStatusHint.setImageResource(R.mipmap.icon_search_failed);
        tvUpgradeHint2.setVisibility(View.GONE);
        tvUpgradeHint3.setVisibility(View.GONE);
        quit();
    }

    private void upgradeSuccess() {
        MyApplication.getApp().cameraUpgrade = false;
        unSubscribe(requestUpgradeStatusSubscription);
        unSubscribe(upgradeTimerSubscription);
        upgradeStatus = UPDATE_SUCCESS;
        ivStatusHint.setImageResource(R.mipmap.icon_add_success);
        tvUpgradeHint.setText(getString(R.string.remote077));
        tvUpgradeHint2.setText(getString(R.string.safe551));
        tvUpgradeHint2.setVisibility(View.VISIBLE);
        tvUpgradeHint3.setVisibility(View.GONE);
        quit();
    }

    /**
     * 升级超时计时器
     */
    private void upgradeTimer() {
        unSubscribe(upgradeTimerSubscription);
        // Any earlier timer is cancelled first, so only one timeout is pending. This one fires
        // once, on the main thread, PROGRESS_MAX seconds later.
        upgradeTimerSubscription = Observable.timer(PROGRESS_MAX, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Skips the failure UI if the screen is already closing.
                        if (isFinishing()) {
                            return;
                        }
                        Logger.d("---upgradeTimer---");
                        upgradeFailed("upgradeTimer");
                    }
                });
    }

    /**
     * 请求升级进度
     */
    private void requestUpgradeStatus() {
        // The first query goes out after 1 s and then every 5 s (1, 6, 11 … s), so about 60
        // queries fit before the 300 s timeout.
        requestUpgradeStatusSubscription = Observable.interval(1, 5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        getDeviceUpgradeStatus();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraSetResultEvent(SYCameraSetResultEvent event) {
        if (isFinishing()) return;
        int result = event.getResult();
        // Only the upgrade command's result, identified by this code, is handled; other setting
        // results are ignored.
        if (event.getCode() == 61460) {
            if (result < 0) {
                // 发送升级指令失败
                upgradeFailed("SYCameraSetResultEvent");
            } else {
                startUpgradeHint();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraUpgradeStatusEvent(CameraUpgradeStatusEvent event) {
        if (isFinishing()) return;
        // Status 0 means no upgrade is running. The button is shown only if an upgrade is needed
        // and none has been requested here.
        if (event.getStatus() == 0) {
            if (mFirmwareUpgradeInfo != null && !isUpgradeStatus && mFirmwareUpgradeInfo.isNeedUpgrade()) {
                upgradeBtn.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Any non-zero status means an upgrade is under way, possibly one started elsewhere, so
        // progress mode starts on the first such event.
        if (isUpgradeStatus == false) {
            isUpgradeStatus = true;
            startUpgradeHint();
        }
        Logger.d("CameraUpgradeStatusEvent getStatus:" + event.getStatus());
        // Status 4 leads to upgradeSuccess, other positive values update the percent, and negative
        // values fail the upgrade.
        if (event.getStatus() == 4) {
            upgradeSuccess();
        } else {
            if (event.getStatus() > 0) {
                upgradeBtn.setVisibility(View.GONE);
                upgradeHintUI(event.getPercent());
            } else {
                upgradeFailed("CameraUpgradeStatusEvent");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraOnLineEvent(CameraOnLineEvent event) {
        if (isFinishing()) return;
        if (event != null && !event.isDeviceOnLine()) {
            if (mDeviceInfo != null && mDeviceInfo.getDeviceCode().equals(event.getDeviceCode())) {
                // A disconnect fails the upgrade only while it is running, and only for devices
                // outside the is30Camera series. For those devices, the timeout and polling decide
                // the outcome.
                if (upgradeStatus == DURING_UPGRADE && !HomeUtil.is30Camera(mDeviceInfo.getSeriesCategory())) {
                    // 升级过程中设备掉线
                    upgradeFailed("CameraOnLineEvent");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels both subscriptions and clears the application flag, so no callback touches a
        // destroyed screen and the flag is not left set.
        unSubscribe(requestUpgradeStatusSubscription);
        unSubscribe(upgradeTimerSubscription);
        MyApplication.getApp().cameraUpgrade = false;
        super.onDestroy();
    }
}
