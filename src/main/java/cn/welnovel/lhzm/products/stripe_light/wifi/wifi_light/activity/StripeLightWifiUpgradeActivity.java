/*
 * Shows a device's current firmware version, asks the server whether newer firmware exists, and
 * drives the upgrade screen through its idle, upgrading, failed and complete states. The current
 * version comes from the launch bundle, from the local database for devices whose product type is
 * not 13, or from a gateway shadow report for product type 13. Any of these sources feeds
 * checkFirmwareUpdate, and its result enables the upgrade button. Pressing the button switches the
 * view to progress, marks currentUpgradeStatus as upgrading and sends an upgrade shadow task.
 * Progress then arrives through MQTT EventBus events or the IoT listener and ends in success or
 * failure, and currentUpgradeStatus, shared by all these paths, decides whether back leaves the
 * screen or asks first.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.gateway.GatewayUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.GatewayShadowInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.GatewayFirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MqttGatewayInfoEvent;
import cn.welnovel.lhzm.event.MqttWiFiLightInfoEvent;
import cn.welnovel.lhzm.event.UpgradeHintEvent;
import cn.welnovel.lhzm.ui.activity.gateway.GatewayActivity;
import cn.welnovel.lhzm.ui.activity.gateway.GatewaySetupActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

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

public class StripeLightWifiUpgradeActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.icon_upgrade)
    ImageView iconUpgrade;
    @BindView(R.id.icon_upgradeing)
    ImageView iconUpgrading;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.upgrade_but)
    TextView upgradeBut;
    @BindView(R.id.re_upgrade_btn)
    TextView reUpgradeBtn;
    /**
     * Set to true only by setNewFirmwareView and never reset here. It decides whether the upgrade
     * button starts an upgrade or runs the version check again.
     */
    private boolean existNewVersion;
    /**
     * Firmware version the device ran before the upgrade. When a report has state 3, the reported
     * version is compared with this value to tell a real upgrade from a failed one.
     */
    private String mVer;
    private Handler handler = new Handler();
    /**
     * Value of up_st that must be reported before a state-3 report is judged by comparing
     * versions; with any other up_st, state 3 is ignored.
     */
    private static final int WIFI_LIGHT_UP_ST = 100;
    public static final String BUNDLE_KEY_VERSIONINFO = "versionInfo";
    private DeviceApi deviceApi = Http.http.createApi(DeviceApi.class);
    private String mFwid;
    private DevicelistInfo.DeviceInfo deviceInfo;
    private FirmwareUpdateInfo.VersionInfoBean versionInfoBean;
    /**
     * Goes from original to upgrading when an upgrade starts, to complete on success and back to
     * original on failure. Progress reports are read as results only while it is upgrading, and
     * only then does back open a confirmation dialog.
     */
    public GatewayFirmwareUpgradeEvent.UPGRADESTATUS currentUpgradeStatus = GatewayFirmwareUpgradeEvent.UPGRADESTATUS.original;
    /**
     * Last up_st value reported other than -1. Both upgrade buttons reset it to 0 first, so a 100
     * left over from an earlier run cannot decide a new state-3 report.
     */
    private int wifiLightUpSt;

    @Override
    protected void onGetBundle(Bundle b) {
        // Any of these bundle entries may be missing, and init picks its path from which ones are
        // present.
        mVer = b.getString("ver");
        mFwid = b.getString("fwid");
        versionInfoBean = (FirmwareUpdateInfo.VersionInfoBean) b.getSerializable(BUNDLE_KEY_VERSIONINFO);
        deviceInfo = (DevicelistInfo.DeviceInfo) b.getSerializable("device_info");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_wifi_firmware_update;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        StatusBarUtils.StatusBarLightMode(this);
        // Falls back to the app-wide device. If that is also null, no check runs and no IoT
        // listener is registered.
        if (deviceInfo == null) {
            deviceInfo = MyApplication.getApp().getDeviceInfo();
        }
        mTvTitle.setText(R.string.remote062);
        // With ver and a bundled version bean, the new-firmware view shows with no network call.
        // With ver but no bean, the server is asked. Without ver, the version is read from the
        // database or the gateway shadow first.
        if (deviceInfo != null) {
            if (!TextUtils.isEmpty(mVer)) {
                tvDescription.setText(getResources().getString(R.string.remote073) + mVer);
                if (versionInfoBean != null) {
                    setNewFirmwareView(versionInfoBean);
                } else {
                    checkFirmwareUpdate(mVer, mFwid);
                }
            } else {
                getThingsShadow();
            }
        }
        if (deviceInfo != null) {
            // Registered under this device's code and removed again in onDestroy.
            GrowLightManager.getInstance().addIotListener(deviceInfo.getDeviceCode(), iotUpdateListener);
        }
        // The touch listener only changes the text colour and returns false, so the click still
        // reaches UIClick.
        upgradeBut.setOnTouchListener(this);
    }

    @OnClick({R.id.iv_back_left, R.id.re_upgrade_btn, R.id.upgrade_but})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_left:
                onBackPressed();
                break;
            case R.id.upgrade_but:
                wifiLightUpSt = 0;
                // If no newer version is known yet, the button runs the check again instead. With
                // both ver and fwid it asks the server; otherwise it rereads the version source,
                // passing 10000L to showLoading.
                if (existNewVersion) {
                    startUpgrade();
                    // The progress UI is set first, then the status, then the upgrade command is
                    // sent, so replies that arrive quickly are already read as upgrade results.
                    currentUpgradeStatus = GatewayFirmwareUpgradeEvent.UPGRADESTATUS.upgrading;
                    upgradeShadowTask();
                } else {
                    if (!TextUtils.isEmpty(mVer) && !TextUtils.isEmpty(mFwid)) {
                        showLoading();
                        checkFirmwareUpdate(mVer, mFwid);
                    } else {
                        showLoading(10000L);
                        getThingsShadow();
                    }
                }
                break;
            case R.id.re_upgrade_btn:
                wifiLightUpSt = 0;
                // The retry button appears only after a failure, when a newer version was already
                // found, so it goes straight to the upgrade without checking again.
                startUpgrade();
                currentUpgradeStatus = GatewayFirmwareUpgradeEvent.UPGRADESTATUS.upgrading;
                upgradeShadowTask();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While an upgrade runs, back does not leave the screen; the user must confirm in the
        // dialog.
        if (currentUpgradeStatus == GatewayFirmwareUpgradeEvent.UPGRADESTATUS.upgrading) {
            quitUpgrade();
        } else {
            AppManager.getAppManager().finishActivity(this);
            super.onBackPressed();
        }
    }

    /**
     * 升级开始的UI
     */
    private void startUpgrade() {
        iconUpgrade.setVisibility(View.GONE);
        iconUpgrading.setVisibility(View.VISIBLE);
        tvDescription.setVisibility(View.VISIBLE);
        tvDescription.setText(R.string.strip091);
        upgradeBut.setVisibility(View.GONE);
        reUpgradeBtn.setVisibility(View.GONE);
        tvStatus.setText(R.string.downlight060);
    }

    /**
     * 退出升级对话框
     */
    private void quitUpgrade() {
        NormalDialog dialog = new NormalDialog(this);
        dialog.setDialogTitle(R.string.barn010)
                .setContent(R.string.strip092)
                .setConfirmTxt(getString(R.string.strip093))
                .setCancelTxt(getString(R.string.strip094))
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        // Confirming closes this screen and the gateway screens through AppManager
                        // without changing currentUpgradeStatus.
                        AppManager.getAppManager().finishActivity(StripeLightWifiUpgradeActivity.class);
                        AppManager.getAppManager().finishActivity(GatewaySetupActivity.class);
                        AppManager.getAppManager().finishActivity(GatewayActivity.class);
                    }
                });
        // Skips the dialog if the activity is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 设置有新的固件版本UI
     */
    private void setNewFirmwareView(FirmwareUpdateInfo.VersionInfoBean bean) {
        existNewVersion = true;
        upgradeBut.setText(getResources().getString(R.string.remote075));
        iconUpgrade.setVisibility(View.GONE);
        iconUpgrading.setVisibility(View.VISIBLE);
        tvStatus.setText(getResources().getString(R.string.remote074) + " V" + bean.getVersion());
        upgradeBut.setVisibility(View.VISIBLE);
        // Posts an UpgradeHintEvent with code 0, the version bean and the device code to EventBus
        // subscribers.
        EventBus.getDefault().post(new UpgradeHintEvent(0, bean, deviceInfo.getDeviceCode()));
    }

    /**
     * 设置固件更新失败UI
     */
    private void setUpdateFailView() {
        // For grow lamps this returns before any change, so the status stays upgrading and the
        // failure view never appears.
        if (HomeUtil.isGrowLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory()))
            return;
        handler.removeCallbacksAndMessages(null);
        // Going back to original makes later progress reports count only as version replies, lets
        // back close the screen, and shows the retry button.
        currentUpgradeStatus = GatewayFirmwareUpgradeEvent.UPGRADESTATUS.original;
        iconUpgrade.setVisibility(View.VISIBLE);
        iconUpgrading.setVisibility(View.GONE);
        tvDescription.setVisibility(View.GONE);
        iconUpgrade.setImageResource(R.mipmap.icon_search_failed);
        tvStatus.setText(R.string.remote076);
        reUpgradeBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 获取设备当前固件信息（产品类型13走网关影子，其它从本地WiFi灯数据读取）
     */
    public void getThingsShadow() {
        if (deviceInfo.getProductType() != 13) {
            getWiFiLightDeviceInfo();
        } else {
            // The gateway reply arrives later as an MqttGatewayInfoEvent and is handled in
            // thingsShadowInfo.
            GatewayUtils.getInstance().getThingsShadow(deviceInfo.getDeviceCode());
        }
    }

    /**
     * 从数据库读取WiFi灯信息并检查固件更新
     */
    private void getWiFiLightDeviceInfo() {
        // The database read runs on the io scheduler, and the result is delivered on the main
        // thread because it updates views.
        Observable.just(1).observeOn(Schedulers.io()).map(new Func1<Integer, WiFiLightDeviceInfo>() {
            @Override
            public WiFiLightDeviceInfo call(Integer integer) {
                DBHelper dbHelper = DBHelper.getInstance();
                return dbHelper.getWiFiLightDeviceInfo(deviceInfo.getDeviceCode());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<WiFiLightDeviceInfo>() {
            @Override
            public void call(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
                Logger.e("---wiFiLightDeviceInfo--" + wiFiLightDeviceInfo);
                if (wiFiLightDeviceInfo != null) {
                    // Stored in fields so a later button press can go straight to the server
                    // check.
                    mVer = wiFiLightDeviceInfo.getVer();
                    mFwid = wiFiLightDeviceInfo.getFwid();
                    // Both ver and fwid are needed; if either is empty, or the row is null,
                    // nothing more happens.
                    if (!TextUtils.isEmpty(mVer) && !TextUtils.isEmpty(mFwid)) {
                        tvDescription.setText(getResources().getString(R.string.remote073) + wiFiLightDeviceInfo.getVer());
                        checkFirmwareUpdate(wiFiLightDeviceInfo.getVer(), wiFiLightDeviceInfo.getFwid());
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("--getWiFiLightDeviceInfo--" + throwable.toString());
            }
        });
    }

    /**
     * 网关固件升级返回信息逻辑处理
     */
    private void gatewayUpgradeResponse(GatewayShadowInfo shadowInfo) {
        // An up_st of -1 means the report carries no step, so the last known step is kept.
        if (shadowInfo.getUp_st() != -1) {
            wifiLightUpSt = shadowInfo.getUp_st();
        }
        if (currentUpgradeStatus == GatewayFirmwareUpgradeEvent.UPGRADESTATUS.upgrading) {
            // Example: up 3 with up_st 100 and ver "1.2" against mVer "1.1" counts as success. The
            // same version counts as failure. Up 3 with up_st below 100 is ignored and the screen
            // keeps waiting. Up 1 is also ignored.
            switch (shadowInfo.getUp()) {
                case 0: //设备升级失败
                    setUpdateFailView();
                    break;
                case 1:
                    break;
                case 2: //设备升级成功
                    gatewayUpgradeSuccess();
                    break;
                case 3:
                    if (wifiLightUpSt == WIFI_LIGHT_UP_ST) {
                        if (!TextUtils.isEmpty(shadowInfo.getVer()) && !shadowInfo.getVer().equalsIgnoreCase(mVer)) {
                            gatewayUpgradeSuccess();
                        } else {
                            setUpdateFailView();
                        }
                    }
                    break;
            }
        } else {
            // When no upgrade is running, a shadow report counts as a version reply and starts the
            // server check, but mVer is not updated.
            if (shadowInfo != null && !TextUtils.isEmpty(shadowInfo.getVer())) {
                tvDescription.setText(getResources().getString(R.string.remote073) + shadowInfo.getVer());
                checkFirmwareUpdate(shadowInfo.getVer(), shadowInfo.getFwid());
            }
        }
    }

    /**
     * WiFi灯固件升级返回信息逻辑处理
     */
    private synchronized void wiFiLightUpgradeResponse(int connectStatus, int upSt, String ver) {
        if (upSt != -1) {
            wifiLightUpSt = upSt;
        }
        Logger.d("--wifiLightUpSt = " + wifiLightUpSt);
        // A connectStatus of -1 means no up value; only up_st is recorded.
        if(connectStatus == -1) return;
        if (currentUpgradeStatus == GatewayFirmwareUpgradeEvent.UPGRADESTATUS.upgrading) {
            switch (connectStatus) {
                case 0: //设备升级失败
                    setUpdateFailView();
                    break;
                case 1:
                    break;
                case 2: //设备升级成功
                    wifiLightUpgradeSuccess();
                    break;
                case 3:
                    if (wifiLightUpSt == WIFI_LIGHT_UP_ST) {
                        if (!TextUtils.isEmpty(ver) && !ver.equalsIgnoreCase(mVer)) {
                            wifiLightUpgradeSuccess();
                        } else {
                            setUpdateFailView();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 网关升级成功
     */
    private void gatewayUpgradeSuccess() {
        // Setting complete first makes the onBackPressed call below close the screen instead of
        // opening the dialog.
        currentUpgradeStatus = GatewayFirmwareUpgradeEvent.UPGRADESTATUS.complete;
        showToast(getResources().getString(R.string.remote077));
        // The gateway path posts the success hint without a device code; the WiFi light path
        // includes one.
        EventBus.getDefault().post(new UpgradeHintEvent(2, null));
        onBackPressed();
    }

    /**
     * WiFi灯升级成功
     */
    private void wifiLightUpgradeSuccess() {
        currentUpgradeStatus = GatewayFirmwareUpgradeEvent.UPGRADESTATUS.complete;
        showToast(getResources().getString(R.string.remote077));
        EventBus.getDefault().post(new UpgradeHintEvent(2, null, deviceInfo.getDeviceCode()));
        onBackPressed();
    }

    /**
     * 检查固件版本更新
     */
    private void checkFirmwareUpdate(String mVer, String mFwid) {
        // A success reply with a non-null versionInfo means newer firmware exists; a null one
        // leaves the view as it is. Each callback returns early if the activity is finishing, so
        // views are not touched after close.
        deviceApi.firmwareUpdate(mVer, deviceInfo.getDeviceCode(), mFwid).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo data) {
                if (isFinishing()) return;
                dismissLoading();
                if (data != null && data.getVersionInfo() != null) {
                    versionInfoBean = data.getVersionInfo();
                    setNewFirmwareView(versionInfoBean);
                }
            }

            @Override
            public void fail(int errCode) {
                Logger.d("--code = " + errCode);
                if (isFinishing()) return;
                dismissLoading();
                // Shows a toast built from the error code.
                ToastUtils.showToast(StripeLightWifiUpgradeActivity.this, errCode);
            }

            @Override
            public void onEmpty(int code) {
                Logger.d("--code = " + code);
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(StripeLightWifiUpgradeActivity.this, code);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent event) {
        if (isFinishing()) return;
        gatewayUpgradeResponse(event.getShadowInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttWiFiLightInfoEvent(MqttWiFiLightInfoEvent event) {
        if (isFinishing()) return;
        // Only device info flagged as coming from IoT is passed on as upgrade progress.
        if (event != null && event.getDeviceInfo() != null && event.isFromIot()) {
            WiFiLightDeviceInfo info = event.getDeviceInfo();
            wiFiLightUpgradeResponse(info.getUp(), info.getUp_st(), info.getVer());
        }
    }

    /**
     * 修改按钮字体颜色
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //按下
                // Darker colour while pressed, lighter colour on release.
                upgradeBut.setTextColor(getResources().getColor(R.color.color_397ACC));
                break;
            case MotionEvent.ACTION_UP: //抬起
                upgradeBut.setTextColor(getResources().getColor(R.color.color_519DFC));
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. Clearing the handler and removing the IoT listener stops
        // callbacks from reaching the destroyed views.
        handler.removeCallbacksAndMessages(null);
        GrowLightManager.getInstance().removeIotListener(iotUpdateListener);
    }

    /**
     * Passes the reported up, up_st and ver of each IoT update into the same handler the MQTT
     * event uses.
     */
    private IotUpdateListener iotUpdateListener = new IotUpdateListener() {
        @Override
        public void update(String msg, GrowWIFiIotBean response) {
            GrowWIFiIotBean.StateBeanX.ReportedBean reported = response.getState().getReported();
            LKLog.debug("debug dev ==> response " + reported.getUp());
            wiFiLightUpgradeResponse(reported.getUp(), reported.getUp_st(), reported.getVer());
        }
    };

    /**
     * Sends the upgrade command. Devices not of product type 13 go through WiFiLightManager; type
     * 13 writes the gateway's upgrade task into the device's thing shadow.
     */
    private void upgradeShadowTask(){
        if(deviceInfo == null) return;
        if (deviceInfo.getProductType() != 13) {
            WiFiLightManager.getInstance().deviceUpgradeShadow(deviceInfo.getDeviceCode());
        } else {
            String deviceUpgradeShadowTask = GatewayUtils.getInstance().getDeviceUpgradeShadowTask();
            GatewayUtils.getInstance().updateThingShadow(deviceInfo.getDeviceCode(), deviceUpgradeShadowTask);
        }
    }
}
