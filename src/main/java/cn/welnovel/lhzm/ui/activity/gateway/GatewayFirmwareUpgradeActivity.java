/*
 * A screen that checks for a firmware upgrade and runs it for either a gateway (product type 13)
 * or a WiFi or grow light (any other type). The device and its current version come from the
 * bundle or from the app-wide device; with no known version it reads the device shadow or database
 * record, then asks the server through checkFirmwareUpdate. A returned version info reveals the
 * upgrade button. Tapping it sets currentUpgradeStatus to upgrading and sends an upgrade shadow
 * task; progress then arrives through EventBus MQTT events or the grow-light IoT listener. The
 * response handlers only act while that status is upgrading, ending in success (leave the screen)
 * or a retry view.
 */
package cn.welnovel.lhzm.ui.activity.gateway;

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

public class GatewayFirmwareUpgradeActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Bundle key for a version info that was already fetched; when present, init shows the upgrade
     * view without asking the server again.
     */
    public static final String BUNDLE_KEY_VERSIONINFO = "versionInfo";
    /**
     * Its pending callbacks are cleared when an upgrade fails and when the screen is destroyed.
     */
    private Handler handler = new Handler();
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
     * Version before the upgrade; a report with up 3 counts as success only when its version
     * differs from this value, so it must not be overwritten while upgrading.
     */
    private String mVer;
    private String mFwid;
    /**
     * Set only by setNewFirmwareView; when false, the upgrade button re-runs the version check
     * instead of starting an upgrade.
     */
    private boolean existNewVersion;
    private DeviceApi deviceApi = Http.http.createApi(DeviceApi.class);
    private DevicelistInfo.DeviceInfo deviceInfo;
    private FirmwareUpdateInfo.VersionInfoBean versionInfoBean;
    /**
     * Gates the upgrade responses: reports change the view only while this is upgrading, and back
     * press asks for confirmation in that state.
     */
    public GatewayFirmwareUpgradeEvent.UPGRADESTATUS currentUpgradeStatus = GatewayFirmwareUpgradeEvent.UPGRADESTATUS.original;
    /**
     * Last progress value reported by the device; reports of -1 leave it unchanged, and it is
     * reset to 0 whenever an upgrade starts.
     */
    private int wifiLightUpSt;
    private static final int WIFI_LIGHT_UP_ST = 100;//WiFi灯升级进度

    @Override
    protected int getViewId() {
        return R.layout.activity_wifi_firmware_update;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mVer = bundle.getString("ver");
        mFwid = bundle.getString("fwid");
        versionInfoBean = (FirmwareUpdateInfo.VersionInfoBean) bundle.getSerializable(BUNDLE_KEY_VERSIONINFO);
        deviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // Falls back to the device held by the application when the caller passed none.
        if (deviceInfo == null) {
            deviceInfo = MyApplication.getApp().getDeviceInfo();
        }
        mTvTitle.setText(R.string.remote062);
        // Without device info nothing is fetched and no IoT listener is registered.
        if (deviceInfo != null) {
            // With a known version, either show the passed version info or check the server;
            // without one, read the version from the shadow or database first.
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
            // Registered per device code; onDestroy removes it so reports stop reaching a closed
            // screen.
            GrowLightManager.getInstance().addIotListener(deviceInfo.getDeviceCode(), iotUpdateListener);
        }
        upgradeBut.setOnTouchListener(this);
    }

    @OnClick({R.id.iv_back_left, R.id.upgrade_but, R.id.re_upgrade_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.upgrade_but://点击升级
                // Clears old progress so a stale 100 from an earlier attempt cannot satisfy the up
                // 3 check at once.
                wifiLightUpSt = 0;
                if (existNewVersion) {
                    startUpgrade();
                    // The status is set before the shadow task is sent so that replies to it are
                    // already handled as upgrade progress.
                    currentUpgradeStatus = GatewayFirmwareUpgradeEvent.UPGRADESTATUS.upgrading;
                    upgradeShadowTask();
                } else if (!TextUtils.isEmpty(mVer) && !TextUtils.isEmpty(mFwid)) {
                    showLoading();
                    checkFirmwareUpdate(mVer, mFwid);
                } else {
                    showLoading(10000);
                    getThingsShadow();
                }
                break;
            case R.id.re_upgrade_btn://点击重新升级，不需要验证固件信息，直接表示校验过通过的
                wifiLightUpSt = 0;
                startUpgrade();
                currentUpgradeStatus = GatewayFirmwareUpgradeEvent.UPGRADESTATUS.upgrading;
                upgradeShadowTask();
                break;
            case R.id.iv_back_left://返回键
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While upgrading, back goes through the confirmation dialog instead of closing the
        // screen.
        if (currentUpgradeStatus == GatewayFirmwareUpgradeEvent.UPGRADESTATUS.upgrading) {
            quitUpgrade();//升级中，退出要提示
        } else {
            AppManager.getAppManager().finishActivity(this);
        }
    }

    private void startUpgrade() {
        iconUpgrade.setVisibility(View.GONE);
        iconUpgrading.setVisibility(View.VISIBLE);
        tvDescription.setVisibility(View.VISIBLE);
        tvDescription.setText(R.string.strip091);
        upgradeBut.setVisibility(View.GONE);//升级的时候，升级按钮消失
        reUpgradeBtn.setVisibility(View.GONE);
        tvStatus.setText(R.string.downlight060);
    }

    private void quitUpgrade() {
        NormalDialog dialog = new NormalDialog(this);
        dialog.setDialogTitle(R.string.barn010)
                .setContent(R.string.strip092)
                .setConfirmTxt(getString(R.string.strip093))
                .setCancelTxt(getString(R.string.strip094))
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        // Confirming closes this screen together with the gateway setup and
                        // gateway screens.
                        AppManager.getAppManager().finishActivity(GatewayFirmwareUpgradeActivity.class);
                        AppManager.getAppManager().finishActivity(GatewaySetupActivity.class);
                        AppManager.getAppManager().finishActivity(GatewayActivity.class);
                    }
                });
        // Skips showing the dialog when the activity is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 设置有新固件显示
     */
    private void setNewFirmwareView(FirmwareUpdateInfo.VersionInfoBean versionInfoBean) {
        // Marks the new version as known so the next button tap starts the upgrade.
        existNewVersion = true;
        upgradeBut.setText(getResources().getString(R.string.remote075));
        iconUpgrade.setVisibility(View.GONE);
        iconUpgrading.setVisibility(View.VISIBLE);
        tvStatus.setText(getResources().getString(R.string.remote074) + " V" + versionInfoBean.getVersion());
        upgradeBut.setVisibility(View.VISIBLE);//有新固件的时候显示升级按钮
        // Posts an upgrade hint carrying the version info and this device's code.
        EventBus.getDefault().post(new UpgradeHintEvent(0, versionInfoBean, deviceInfo.getDeviceCode()));//升级提示
    }

    /**
     * 更新失败视图
     */
    private void setUpdateFailView() {
        // For grow lamps this returns before any change, so the status stays upgrading and no
        // retry button appears.
        if (HomeUtil.isGrowLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {//生长灯升级单独处理
            return;
        }
        handler.removeCallbacksAndMessages(null);
        // Back to original so later reports are ignored and back press closes without the dialog.
        currentUpgradeStatus = GatewayFirmwareUpgradeEvent.UPGRADESTATUS.original;
        iconUpgrade.setVisibility(View.VISIBLE);
        iconUpgrading.setVisibility(View.GONE);
        tvDescription.setVisibility(View.GONE);
        iconUpgrade.setImageResource(R.mipmap.icon_search_failed);
        tvStatus.setText(R.string.remote076);
        reUpgradeBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 获取设备影子
     */
    public void getThingsShadow() {
        // Product type 13 reads the gateway shadow; every other type reads the WiFi light record
        // from the local database.
        if (deviceInfo.getProductType() != 13) {
            getWiFiLightDeviceInfo();
        } else {
            GatewayUtils.getInstance().getThingsShadow(deviceInfo.getDeviceCode());
        }
    }

    /**
     * 获取WiFi灯的详情
     */

    private void getWiFiLightDeviceInfo() {
        // The database read runs on the io scheduler and the result is handled on the main thread.
        Observable.just(1)
                .observeOn(Schedulers.io())//生产事件
                .map(new Func1<Integer, WiFiLightDeviceInfo>() {
                    @Override
                    public WiFiLightDeviceInfo call(Integer integer) {
                        return DBHelper.getInstance().getWiFiLightDeviceInfo(deviceInfo.getDeviceCode());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//消费事件
                .subscribe(new Action1<WiFiLightDeviceInfo>() {
                    @Override
                    public void call(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
                        Logger.e("---wiFiLightDeviceInfo--" + wiFiLightDeviceInfo);
                        // Only a record with both version and firmware id leads to a server check;
                        // otherwise nothing further happens.
                        if (wiFiLightDeviceInfo != null) {
                            mVer = wiFiLightDeviceInfo.getVer();
                            mFwid = wiFiLightDeviceInfo.getFwid();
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
     * 网关升级的相应数据
     */
    private void gatewayUpgradeResponse(GatewayShadowInfo shadowInfo) {
        // A progress of -1 means this report carries none, so the previous value is kept.
        if (shadowInfo.getUp_st() != -1) {
            this.wifiLightUpSt = shadowInfo.getUp_st();//更新wifi升级的进度值
        }
        if (currentUpgradeStatus == GatewayFirmwareUpgradeEvent.UPGRADESTATUS.upgrading) {//只有在升级过程中的时候才能修改视图，处理升级回调
            // up 0 fails, 2 succeeds, 3 decides by progress and version; other values change
            // nothing.
            switch (shadowInfo.getUp()) {
                case 0:
                    setUpdateFailView();
                    break;
                case 2:
                    gatewayUpgradeSuccess();
                    break;
                case 3:
                    // Example: progress 100 and reported version 1.2 against mVer 1.1 gives
                    // success; reported 1.1 gives failure; progress below 100 waits for the next
                    // report.
                    if (wifiLightUpSt == 100) {//wifi灯升级进度为100
                        if (!TextUtils.isEmpty(shadowInfo.getVer()) && !shadowInfo.getVer().equalsIgnoreCase(mVer)) {
                            gatewayUpgradeSuccess();
                        } else {
                            setUpdateFailView();
                        }
                    }
                    break;
            }
        } else {
            // Outside an upgrade, a report is treated as version information: the shown version is
            // refreshed and the server is asked for a newer one.
            if (shadowInfo != null && !TextUtils.isEmpty(shadowInfo.getVer())) {
                mVer = shadowInfo.getVer();
                tvDescription.setText(getResources().getString(R.string.remote073) + shadowInfo.getVer());
                checkFirmwareUpdate(shadowInfo.getVer(), shadowInfo.getFwid());
            }
        }
    }

    /**
     * WiFi灯升级的相应
     */
    private synchronized void wiFiLightUpgradeResponse(int up, int up_st, String shadowInfo_ver) {
        if (up_st != -1) {
            this.wifiLightUpSt = up_st;//更新wifi升级的进度值
        }
        Logger.d("--wifiLightUpSt = " + wifiLightUpSt);
        // A report with up -1 only updates progress.
        if (up == -1) {
            return;
        }
        if (currentUpgradeStatus == GatewayFirmwareUpgradeEvent.UPGRADESTATUS.upgrading) {//只有在升级过程中的时候才能修改视图，处理升级回调
            switch (up) {
                case 0:
                    setUpdateFailView();
                    break;
                case 2:
                    wifiLightUpgradeSuccess();
                    break;
                case 3:
                    if (wifiLightUpSt == 100) {//wifi灯升级进度为100
                        if (!TextUtils.isEmpty(shadowInfo_ver) && !shadowInfo_ver.equalsIgnoreCase(mVer)) {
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
        // Marked complete before onBackPressed so the screen closes directly instead of showing
        // the quit dialog.
        currentUpgradeStatus = GatewayFirmwareUpgradeEvent.UPGRADESTATUS.complete;
        showToast(getResources().getString(R.string.remote077));
        // Unlike the light variant, this hint event carries no device code.
        EventBus.getDefault().post(new UpgradeHintEvent(2, null));//升级完成，取消对应的升级提示
        onBackPressed();
    }

    /**
     * WIFI灯升级成功
     */
    private void wifiLightUpgradeSuccess() {
        currentUpgradeStatus = GatewayFirmwareUpgradeEvent.UPGRADESTATUS.complete;
        showToast(getResources().getString(R.string.remote077));
        EventBus.getDefault().post(new UpgradeHintEvent(2, null, deviceInfo.getDeviceCode()));//升级完成，取消对应的升级提示
        onBackPressed();
    }


    /**
     * 检验系统是否有新固件版本
     */
    private void checkFirmwareUpdate(String ver, String fwid) {
        // Sends the current version, device code and firmware id; each callback returns early if
        // the screen is finishing.
        deviceApi.firmwareUpdate(ver, deviceInfo.getDeviceCode(), fwid).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                // A null response or version info leaves the view unchanged, so existNewVersion
                // stays false and the next tap checks again.
                if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) { //校验成功
                    versionInfoBean = firmwareUpdateInfo.getVersionInfo();
                    setNewFirmwareView(versionInfoBean);
                }
            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                // The failure code is passed on to the toast utility.
                ToastUtils.showToast(GatewayFirmwareUpgradeActivity.this, code);
            }

            @Override
            public void onEmpty(int code) {
                Logger.d("--code = " + code);
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtils.showToast(GatewayFirmwareUpgradeActivity.this, code);
            }
        });
    }


    /**
     * 网关影子信息的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent mqttGatewayInfoEvent) {
        if (isFinishing()) return;
        gatewayUpgradeResponse(mqttGatewayInfoEvent.getShadowInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttWiFiLightInfoEvent(MqttWiFiLightInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event == null || event.getDeviceInfo() == null) {
            return;
        }
        // Only events marked as coming from IoT are handled as upgrade progress; others are
        // ignored.
        if (event.isFromIot()) {
            WiFiLightDeviceInfo deviceInfo1 = event.getDeviceInfo();
            wiFiLightUpgradeResponse(deviceInfo1.getUp(), deviceInfo1.getUp_st(), deviceInfo1.getVer());
        }
    }

    private void upgradeShadowTask() {
        if (deviceInfo == null) {
            return;
        }

        // Lights get their upgrade shadow through WiFiLightManager; the gateway gets a shadow
        // update built from GatewayUtils' upgrade task.
        if (deviceInfo.getProductType() != 13) {
            //WiFi灯
            WiFiLightManager.getInstance().deviceUpgradeShadow(deviceInfo.getDeviceCode());
        } else {
            //网关
            String deviceUpgradeShadowTask = GatewayUtils.getInstance().getDeviceUpgradeShadowTask();
            GatewayUtils.getInstance().updateThingShadow(deviceInfo.getDeviceCode(), deviceUpgradeShadowTask);
        }
    }

    /**
     * Handles grow-light reports for the device code registered in init and passes up, progress
     * and version on to the light response handler.
     */
    private IotUpdateListener iotUpdateListener = new IotUpdateListener() {
        @Override
        public void update(String deviceCode, GrowWIFiIotBean iotBean) {//生长灯消息上报
            GrowWIFiIotBean.StateBeanX.ReportedBean reported = iotBean.getState().getReported();
            LKLog.debug("debug zwd ==> response " + reported.getUp());
            wiFiLightUpgradeResponse(reported.getUp(), reported.getUp_st(), reported.getVer());
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Changes the button's text color while it is pressed; returning false lets the click
        // still reach UIClick.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN://按下
                upgradeBut.setTextColor(getResources().getColor(R.color.color_397ACC));
                break;
            case MotionEvent.ACTION_UP://松开
                upgradeBut.setTextColor(getResources().getColor(R.color.color_519DFC));
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending callbacks and the IoT listener are released together with the screen.
        handler.removeCallbacksAndMessages(null);
        GrowLightManager.getInstance().removeIotListener(iotUpdateListener);
    }
}
