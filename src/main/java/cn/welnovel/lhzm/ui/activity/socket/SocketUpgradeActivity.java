/*
 * Drives a smart socket's firmware upgrade screen. It either shows a version already known to be
 * available (bundle "upgrade" true) or asks the server through DeviceApi whether one exists.
 * Starting an upgrade sends an upgrade shadow through SmartSocketUtil and starts a 10-second
 * timeout. Results come back as MqttUpdateEvent on the main thread, where parseShadow compares the
 * reported version with the one read from DBHelper and sets upgradeStatus. That status then
 * decides whether back leaves at once or asks for confirmation mid-upgrade. Success and a newly
 * found version are also posted as UpgradeHintEvent.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.SmartSocketInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.event.UpgradeHintEvent;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SocketUpgradeActivity extends BaseActivity {
    private static final String TAG = SocketUpgradeActivity.class.getSimpleName();

    /**
     * Values of upgradeStatus. NOT_UPGRADED and UPDATE_SUCCESS are also sent as the status of
     * UpgradeHintEvent.
     */
    private static final int NOT_UPGRADED = 0;
    private static final int DURING_UPGRADE = 1;
    private static final int UPDATE_SUCCESS = 2;
    private static final int UPDATE_FAILED = 3;

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_status_hint)
    ImageView ivStatusHint;
    @BindView(R.id.tv_upgrade_hint)
    TextView tvUpgradeHint;
    @BindView(R.id.tv_upgrade_hint_2)
    TextView tvUpgradeHint2;
    @BindView(R.id.upgrade_btn)
    TextView upgradeBtn;
    @BindView(R.id.re_upgrade_btn)
    TextView reUpgradeBtn;

    private DeviceApi mDeviceApi;
    private SmartSocketInfo mSmartSocketInfo;
    private DevicelistInfo.DeviceInfo deviceInfo;

    /**
     * Read from the "from_where" extra. Only the value 0 makes a back press in NOT_UPGRADED set
     * RESULT_OK.
     */
    private int fromWhere;
    /**
     * Whether a newer firmware is known. It comes from the bundle and is then overwritten by the
     * result of checkFirmwareUpdate. It decides whether the upgrade button starts an upgrade or
     * checks for one.
     */
    private boolean isUpgrade;

    /**
     * Baseline for detecting success. It is replaced by the stored socket's ver when one exists,
     * and a shadow reporting a different ver with update 0 counts as upgraded.
     */
    private String currentVersion = "1.0";
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * Starts true, so the buttons work before the stored record is read. It is later parsed from
     * the record's connected string.
     */
    private boolean isDeviceOnLine = true;

    /**
     * Pending 10-second timeout for an upgrade request. Replaced on each request, and cancelled
     * when a reply arrives or the activity is destroyed.
     */
    private Subscription requestTimeOutSubscription;

    public SocketUpgradeActivity() {
        mDeviceApi = Http.http.createApi(DeviceApi.class);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_socket_upgrade;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            fromWhere = bundle.getInt("from_where");
            isUpgrade = bundle.getBoolean("upgrade");
            String version = bundle.getString("version");
            // version is used in the hint text only when isUpgrade is true.
            updateUI(version);
        }
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        deviceInfo = MyApplication.getApp().getDeviceInfo();

        toolbarTitle.setText(getText(R.string.remote062));
        getSmartSocketInfo();
    }

    private void updateUI(String version) {
        upgradeBtn.setVisibility(View.VISIBLE);
        if (isUpgrade) {
            ivStatusHint.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_upgrade_rocket));
            tvUpgradeHint.setText(getString(R.string.common_mix_095) + version);
            upgradeBtn.setText(R.string.remote075);
        } else {
            ivStatusHint.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_device_update));
            tvUpgradeHint.setText(getText(R.string.common_group_069));
            upgradeBtn.setText(R.string.switch076);
        }
    }

    private void getSmartSocketInfo() {
        if (deviceInfo == null) {
            return;
        }
        // The database read runs on the io scheduler, and the result is handled on the main
        // thread. Nothing happens when deviceInfo is missing.
        Observable.just(1).observeOn(Schedulers.io()).map(new Func1<Integer, SmartSocketInfo>() {
            @Override
            public SmartSocketInfo call(Integer integer) {
                return DBHelper.getInstance().getSmartSocketInfo(deviceInfo.getDeviceCode());
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SmartSocketInfo>() {
                    @Override
                    public void call(SmartSocketInfo smartSocketInfo) {
                        Logger.e("---smartSocketInfo--" + smartSocketInfo);
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(getString(R.string.remote073));
                        buffer.append("V");
                        if (smartSocketInfo != null) {
                            mSmartSocketInfo = smartSocketInfo;
                            if (!TextUtils.isEmpty(smartSocketInfo.getConnected())) {
                                // Boolean.parseBoolean yields true only for "true", in any case,
                                // so any other non-empty value marks the device offline.
                                isDeviceOnLine = Boolean.parseBoolean(smartSocketInfo.getConnected());
                            }
                            if (!TextUtils.isEmpty(smartSocketInfo.getVer())) {
                                currentVersion = smartSocketInfo.getVer();
                                buffer.append(smartSocketInfo.getVer());
                            }
                        }
                        // Shows the remote073 text followed by "V" and the version. With no stored
                        // record or no ver, the text ends at "V".
                        tvUpgradeHint2.setText(buffer.toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e("SmartSocketInfoActivity--" + throwable.toString());
                    }
                });

    }

    @Override
    public void onBackPressed() {
        // Back leaves at once except during an upgrade, where it asks for confirmation through
        // quitUpgrade.
        switch (upgradeStatus) {
            case NOT_UPGRADED:
                if (fromWhere == 0) {
                    setResult(Activity.RESULT_OK, new Intent());
                }
                AppManager.getAppManager().finishActivity(this);
                super.onBackPressed();
                break;
            case DURING_UPGRADE:
                quitUpgrade();
                break;
            case UPDATE_SUCCESS:
            case UPDATE_FAILED:
                AppManager.getAppManager().finishActivity(this);
                super.onBackPressed();
                break;
        }
    }

    private void quitUpgrade() {
        NormalDialog dialog = new NormalDialog(SocketUpgradeActivity.this);
        dialog.setDialogTitle(R.string.barn010)
                .setContent(R.string.strip092)
                .setConfirmTxt(getString(R.string.strip093))
                .setCancelTxt(getString(R.string.strip094))
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        // Confirming leaves the screen without touching upgradeStatus and without
                        // setting a result.
                        quit();
                    }
                });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Besides this screen, it also finishes SmartSocketSetActivity and USBSocketActivity through
     * AppManager.
     */
    private void quit() {
        AppManager.getAppManager().finishActivity(this);
        AppManager.getAppManager().finishActivity(SmartSocketSetActivity.class);
        AppManager.getAppManager().finishActivity(USBSocketActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent mqttUpdateEvent) {
        if (isFinishing()) {
            return;
        }
        // Ignores events for other devices and events marked as the user's own get request. Only
        // update shadows for this device reach parseShadow.
        if (mqttUpdateEvent == null || TextUtils.isEmpty(mqttUpdateEvent.getDeviceCode())) {
            return;
        }

        if (TextUtils.isEmpty(deviceInfo.getDeviceCode())) {
            return;
        }
        if (!deviceInfo.getDeviceCode().equals(mqttUpdateEvent.getDeviceCode())) {
            return;
        }

        if (mqttUpdateEvent.isUserGetRequest()) {
            return;
        }

        String config = mqttUpdateEvent.getUpdateAccepted();
        parseShadow(config);
    }

    @OnClick({R.id.toolbar_back, R.id.re_upgrade_btn, R.id.upgrade_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.upgrade_btn:
                if (isDeviceOnLine) {
                    if (isUpgrade) {
                        upgradeBtn();
                    } else {
                        checkFirmwareUpdate();
                    }
                } else {
                    showToast(R.string.common_mix_142);
                }
                break;
            case R.id.re_upgrade_btn:
                if (isDeviceOnLine) {
                    if (isUpgrade) {
                        upgradeBtn();
                    }
                } else {
                    showToast(R.string.common_mix_142);
                }
                break;
        }
    }

    private void parseShadow(String shadow) {
        // Reads the stored record synchronously on the main thread, because events are delivered
        // with ThreadMode.MAIN. With no record, both buttons are hidden. Otherwise the online flag
        // is refreshed, and the upgrade button is shown again if an update is known and none has
        // started.
        SmartSocketInfo smartSocketInfo = DBHelper.getInstance().getSmartSocketInfo(deviceInfo.getDeviceCode());
        if (smartSocketInfo == null) {
            upgradeBtn.setVisibility(View.GONE);
            reUpgradeBtn.setVisibility(View.GONE);
        } else {
            isDeviceOnLine = Boolean.parseBoolean(smartSocketInfo.getConnected());
            if (isUpgrade && upgradeStatus == NOT_UPGRADED) {
                upgradeBtn.setText(R.string.remote075);
                upgradeBtn.setVisibility(View.VISIBLE);
            }
        }

        boolean isExistUpdate = JsonParser.isExistUpdate(shadow);
        Logger.d(TAG + "---isExistUpdate = " + isExistUpdate);
        // Only shadows carrying an update field count as a reply: loading ends, both buttons hide
        // and the timeout is cancelled.
        if (isExistUpdate) {
            dismissLoading();
            upgradeBtn.setVisibility(View.GONE);
            reUpgradeBtn.setVisibility(View.GONE);

            unSubscribe(requestTimeOutSubscription);
            int update = JsonParser.parseUpgrade(shadow);
            boolean isExistVer = JsonParser.isExistVer(shadow);
            Logger.d(TAG + "---update = " + update + ", isExistVer = " + isExistVer);
            if (isExistVer) {
                String deviceVersion = JsonParser.parseVer(shadow);
                Logger.d(TAG + "---update = " + update + ", deviceVersion = " + deviceVersion + ", currentVersion = " + currentVersion );
                // Example: currentVersion "1.0.2" and a shadow with update 0 and ver "1.0.3" gives
                // success. The same shadow with ver "1.0.2" counts as a failure, but only once an
                // upgrade has started or ended; in NOT_UPGRADED the buttons just stay hidden.
                if (update == 0 && !deviceVersion.equals(currentVersion)) {
                    upgradeSuccess();
                } else {
                    if (upgradeStatus != NOT_UPGRADED) {
                        upgradeFailed();
                    }
                }

            } else {
                // Without a ver, update above 0 shows the in-progress texts and leaves
                // upgradeStatus unchanged. Zero or below counts as failure even in NOT_UPGRADED.
                if (update > 0) {
                    // 升级中
                    ivStatusHint.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_upgrade_rocket));
                    tvUpgradeHint.setText(getText(R.string.downlight060));
                    tvUpgradeHint2.setVisibility(View.VISIBLE);
                    tvUpgradeHint2.setText(getText(R.string.strip091));
                } else {
                    upgradeFailed();
                }
            }
        }
    }

    private void upgradeSuccess() {
        // The status is set before onBackPressed below, so back finishes the screen instead of
        // asking to quit an upgrade.
        upgradeStatus = UPDATE_SUCCESS;
        tvUpgradeHint.setText(getText(R.string.remote077));
        showToast(R.string.remote077);
        ivStatusHint.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_device_update));
        tvUpgradeHint2.setVisibility(View.GONE);
        EventBus.getDefault().post(new UpgradeHintEvent(UPDATE_SUCCESS, null));
        onBackPressed();
    }

    private void upgradeFailed() {
        upgradeStatus = UPDATE_FAILED;
        tvUpgradeHint.setText(getText(R.string.remote076));
        ivStatusHint.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_search_failed));
        tvUpgradeHint2.setVisibility(View.GONE);
        upgradeBtn.setVisibility(View.GONE);
        // The retry button goes back through UIClick to upgradeBtn, but only while isUpgrade is
        // true and the device is online.
        reUpgradeBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 设备固件升级
     */
    private void upgradeBtn() {
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceCode())) {
            showToast(R.string.remote076);
            return;
        }
        // Setting DURING_UPGRADE before sending makes back ask for confirmation from here on, and
        // allows later replies to be judged as failures.
        upgradeStatus = DURING_UPGRADE;
        showLoading();

        String upgradeShadow = JsonParser.packageDeviceUpgrade();
        Logger.d(TAG + "---upgradeShadow = " + upgradeShadow);
        SmartSocketUtil.getInstance().updateShadow(deviceInfo.getDeviceCode(), upgradeShadow);
        requestTimeOut();
    }

    public void requestTimeOut() {
        // Cancels any earlier timer first, so repeated upgrade taps leave only one timeout
        // pending.
        unSubscribe(requestTimeOutSubscription);
        requestTimeOutSubscription = Observable.timer(10000, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    if (isFinishing()) {
                        return;
                    }
                    // On timeout it only hides loading and shows a toast. upgradeStatus stays
                    // DURING_UPGRADE, so back still asks for confirmation.
                    dismissLoading();
                    showToast(R.string.common_mix_246);
                    unSubscribe(requestTimeOutSubscription);
                });
    }

    private void checkFirmwareUpdate() {
        // Needs the record loaded by getSmartSocketInfo. If that has not arrived yet, the tap does
        // nothing.
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceCode())
                || mSmartSocketInfo == null) {
            return;
        }
        showLoading();

        // The server query sends the stored fver, the version derived from ver by SmartSocketUtil,
        // and the device code.
        String firmwareNum = mSmartSocketInfo.getFver();
        String firmwareVersion = SmartSocketUtil.getFirmwareVersion(mSmartSocketInfo.getVer());
        Logger.e("=firmwareVersion==" + firmwareVersion + ", firmwareNum = " + firmwareNum);

        mDeviceApi.firmwareUpdate(firmwareVersion, deviceInfo.getDeviceCode(), firmwareNum)
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                            FirmwareUpdateInfo.VersionInfoBean info = firmwareUpdateInfo.getVersionInfo();
                            Logger.d("checkFirmwareUpdate---versionInfoBean = " + info);

                            // A returned versionInfo means an update exists: the screen switches
                            // to upgrade mode with the new version, and listeners get the info
                            // with NOT_UPGRADED.
                            isUpgrade = true;
                            updateUI(info.getVersion());
                            EventBus.getDefault().post(new UpgradeHintEvent(NOT_UPGRADED, info));

                        } else {
                            // A reply without versionInfo means no update, so the button keeps
                            // checking rather than upgrading.
                            isUpgrade = false;
                            showToast(R.string.common_group_069);
                        }
                    }

                    @Override
                    public void fail(int code) {
                        Logger.e("=code==" + code);
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        isUpgrade = false;
                        ToastUtils.showToast(SocketUpgradeActivity.this, code);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops the timeout callback from running after the activity is gone.
        unSubscribe(requestTimeOutSubscription);
        super.onDestroy();
    }

}
