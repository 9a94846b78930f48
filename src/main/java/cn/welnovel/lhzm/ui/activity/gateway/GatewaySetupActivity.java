/*
 * Settings screen for the device the application currently has selected. On start it reads the
 * device's reported state in one of two ways: for product type 13 it requests the gateway's thing
 * shadow, and for other types it loads a locally stored Wi-Fi light record on an IO thread. The
 * version and firmware id found there are sent to the server to ask whether newer firmware exists.
 * Shadow data arriving as MqttGatewayInfoEvent updates the time zone label and the indicator
 * switch. Indicator taps and time zone choices go back to the device as a desired shadow built
 * with the family room's mesh credentials, while the upgrade hint, renaming and removal are kept
 * in step with other subscribers through EventBus events.
 */
package cn.welnovel.lhzm.ui.activity.gateway;

import android.app.Activity;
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
import cn.welnovel.lhzm.api.gateway.GatewayUtils;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.GatewayShadowInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.dialog.PopupWindowDialog;
import cn.welnovel.lhzm.dto.TimeZoneDto;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.MqttGatewayInfoEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.event.UpgradeHintEvent;
import cn.welnovel.lhzm.ui.activity.camera.TimeZoneChooseActivity;
import cn.welnovel.lhzm.ui.activity.home.DeviceRenameActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshDeviceInfoActivity;
import cn.welnovel.lhzm.util.LanguageUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.TimeZoneUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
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

public class GatewaySetupActivity extends BaseActivity {

    private static final String TAG = "GatewaySetupActivity";

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.rl_device_name_btn)
    RelativeLayout rlDeviceNameBtn;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.tv_time_zone_name)
    TextView tvTimeZoneName;
    @BindView(R.id.rl_time_zone_btn)
    RelativeLayout rlTimeZoneBtn;
    @BindView(R.id.indicator_switch)
    SettingDeviceButton indicatorSwitch;
    @BindView(R.id.rl_indicator_btn)
    RelativeLayout rlIndicatorBtn;
    @BindView(R.id.iv_upgrade_arrow_right)
    ImageView ivUpgradeArrowRight;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;

    public static final String BUNDLE_KEY_UPGRADE_NEWFIRMWARE = "newFirmware";
    /**
     * Request code that onActivityResult matches to recognise the time zone picker's result.
     */
    private final int RC_TIME_ZONE = 1001;

    public static final String BUNDLE_KEY_GATEWAY_SHADOW_INFO = "GatewayShadowInfo";
    /**
     * Latest shadow state. It starts as whatever the launching bundle carried, which may be null,
     * and is replaced by each merge in thingsShadowInfo.
     */
    private GatewayShadowInfo shadowInfo;
    /**
     * Time zone currently shown, set from the shadow's tz id or from the picker. It is passed to
     * the picker and resent with every shadow update, including indicator toggles.
     */
    private TimeZoneDto timeZoneDto;
    private DevicelistInfo.DeviceInfo deviceInfo;
    /**
     * Whether the upgrade hint is shown. It is set from the bundle, then by the server check and
     * by UpgradeHintEvent.
     */
    private boolean newFirmware;
    /**
     * Version info of available firmware, forwarded to the upgrade screen; null when no update is
     * known.
     */
    private FirmwareUpdateInfo.VersionInfoBean versionInfoBean;
    private PopupWindowDialog dialog;
    private DeviceApi deviceApi;
    /**
     * Local record for devices other than type 13 and their source of ver and fwid for the upgrade
     * screen. It stays null until the database read finishes and finds a row.
     */
    private WiFiLightDeviceInfo mWiFiLightDeviceInfo;

    public GatewaySetupActivity() {
        // Created in the constructor, so the API exists before init and before any callback uses
        // it.
        deviceApi = Http.http.createApi(DeviceApi.class);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // getBoolean yields false when the key is absent, so the hint starts hidden unless the
        // caller set it.
        newFirmware = bundle.getBoolean(BUNDLE_KEY_UPGRADE_NEWFIRMWARE);
        shadowInfo = (GatewayShadowInfo) bundle.getSerializable(BUNDLE_KEY_GATEWAY_SHADOW_INFO);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_gateway_setup;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // The device comes from the application-wide selection, not the intent. Without it no view
        // is filled, no state is requested and the removal popup is never created.
        deviceInfo = MyApplication.getApp().getDeviceInfo();
        if (deviceInfo == null) {
            return;
        }
        initView();
        getThingsShadow();
        initDeletePopupWindow();
    }

    private void initView() {
        setTitle(R.string.safe029);
        tvDeviceName.setText(deviceInfo.getDeviceName() + "");
        hintUpdateImg.setVisibility(newFirmware ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.remove_device_btn, R.id.rl_device_name_btn, R.id.rl_device_info_btn, R.id.rl_time_zone_btn, R.id.ll_device_update_btn, R.id.indicator_switch})
    public void UIClick(View view) {
        // A fresh bundle per click, filled only by the branch that needs it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.remove_device_btn:
                // dialog stays null if init returned before creating it.
                if (dialog != null)
                    dialog.showPop(view);
                break;
            case R.id.rl_device_name_btn:
                startActivity(DeviceRenameActivity.class);
                break;
            case R.id.rl_device_info_btn:
                if (shadowInfo != null)
                    bundle.putString("device_version", shadowInfo.getVer());
                startActivity(bundle, MeshDeviceInfoActivity.class);
                break;
            case R.id.rl_time_zone_btn:
                if (shadowInfo != null) {
                    if (StringUtil.unEmpty(shadowInfo.getConn())) {
                        // conn is a string, and Boolean.parseBoolean turns anything other than
                        // "true" (ignoring case) into false. When conn is empty the extra is left
                        // out entirely.
                        bundle.putBoolean("device_online_status", Boolean.parseBoolean(shadowInfo.getConn()));
                    }
                }
                bundle.putSerializable("time_zone", timeZoneDto);
                startForResult(bundle, RC_TIME_ZONE, TimeZoneChooseActivity.class);
                break;
            case R.id.ll_device_update_btn:
                gotoGatewayUpgradeActivity(bundle);
                break;
            case R.id.indicator_switch:
                if (deviceInfo != null && MyApplication.getApp().getFamilyRoomInfo() != null) {
                    indicatorSwitch.setLoadingStart();
                    // Requests the opposite of the switch's current state, so a switch that is on
                    // sends "off". The switch stays in its loading state until a shadow reply
                    // carrying led calls setLoadingComplete.
                    updateShadowTask(indicatorSwitch.getButtonState() ? "off" : "on", timeZoneDto, false);
                }
                break;
        }
    }

    private void gotoGatewayUpgradeActivity(Bundle bundle) {
        // Product type 13 takes its version data from the gateway shadow, and every other type
        // from the local Wi-Fi light record. If the chosen source is still null, the upgrade
        // screen starts without ver and fwid.
        if (deviceInfo.getProductType() != 13) {
            if (mWiFiLightDeviceInfo != null) {
                bundle.putString("ver", mWiFiLightDeviceInfo.getVer());
                bundle.putString("fwid", mWiFiLightDeviceInfo.getFwid());
            }
        } else {
            if (shadowInfo != null) {
                bundle.putString("ver", shadowInfo.getVer());
                bundle.putString("fwid", shadowInfo.getFwid());
            }
        }
        if (versionInfoBean != null) {
            bundle.putSerializable("versionInfo", versionInfoBean);
        }
        startActivity(bundle, GatewayFirmwareUpgradeActivity.class);
    }

    public void getThingsShadow() {
        // Same split by product type. For type 13 nothing is returned here; shadow data reaches
        // this screen through thingsShadowInfo.
        if (deviceInfo.getProductType() != 13) {
            getWiFiLightDeviceInfo();
        } else {
            GatewayUtils.getInstance().getThingsShadow(deviceInfo.getDeviceCode());
        }
    }

    private void getWiFiLightDeviceInfo() {
        // The database lookup runs on the IO scheduler and the result is handled on the main
        // thread. Handling it writes a field read by click handlers and may start
        // checkFirmwareUpdate, whose callback changes views.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, WiFiLightDeviceInfo>() {
                    @Override
                    public WiFiLightDeviceInfo call(Integer integer) {
                        return DBHelper.getInstance()
                                .getWiFiLightDeviceInfo(deviceInfo.getDeviceCode());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WiFiLightDeviceInfo>() {
                    @Override
                    public void call(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
                        Logger.e("---wiFiLightDeviceInfo--" + wiFiLightDeviceInfo);
                        // A missing record leaves mWiFiLightDeviceInfo null, so no firmware check
                        // runs and the upgrade screen gets no ver or fwid.
                        if (wiFiLightDeviceInfo == null){
                            return;
                        }
                        mWiFiLightDeviceInfo = wiFiLightDeviceInfo;
                        // The firmware request needs both version and firmware id; if either is
                        // empty it is skipped.
                        if (!TextUtils.isEmpty(wiFiLightDeviceInfo.getVer())
                                && !TextUtils.isEmpty(wiFiLightDeviceInfo.getFwid())) {
                            checkFirmwareUpdate(wiFiLightDeviceInfo.getVer(), wiFiLightDeviceInfo.getFwid());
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
     * Builds a desired-state string from the family room's mesh account and password, the hex form
     * of a key constant, the LED status and the time zone, then sends it as the device's shadow
     * update. Both callers shown pass versionOnly as false. Without a family room nothing is sent.
     */
    private void updateShadowTask(String status, TimeZoneDto timeZoneDto, boolean versionOnly) {
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        if (familyRoomInfo == null) {
            return;
        }
        // Converted to a hex string on each call.
        String longTermKey = StringUtil.bytes2HexString(Constant.BLUETOOTH_LIGHT_PARAM_LONG_TERM_KEY);
        String desired = GatewayUtils.getInstance().updateShadowTask(familyRoomInfo.getUserMeshAccount(),
                familyRoomInfo.getUserMeshPassword(), longTermKey, status, timeZoneDto, versionOnly
        );
        GatewayUtils.getInstance().updateThingShadow(deviceInfo.getDeviceCode(), desired);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent event) {
        // Events can arrive after finishing has begun; returning early keeps them from changing a
        // closing screen.
        if (isFinishing())
            return;
        // Merged through GatewayUtils with the stored state; the rest of this handler reads only
        // the merged result.
        shadowInfo = GatewayUtils.getInstance().updateShadowInfo(shadowInfo, event.getShadowInfo());
        // Only events flagged isGetShadow trigger the firmware check, so other shadow
        // notifications do not repeat the server request.
        if (event.isGetShadow() && StringUtil.unEmpty(shadowInfo.getVer()) && StringUtil.unEmpty(shadowInfo.getFwid())) {
            checkFirmwareUpdate(shadowInfo.getVer(), shadowInfo.getFwid());
        }
        if (shadowInfo.getTz() != null && StringUtil.unEmpty(shadowInfo.getTz().getId())) {
            timeZoneDto = TimeZoneUtils.foundTimeZoneDto(shadowInfo.getTz().getId());
            // An id not found by TimeZoneUtils is shown raw. A known id shows its Chinese or
            // English country name, depending on the app language.
            if (timeZoneDto == null) {
                tvTimeZoneName.setText(shadowInfo.getTz().getId());
            } else {
                tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
            }
        }
        if (StringUtil.unEmpty(shadowInfo.getLed())) {
            // Any led value other than "on" (case ignored) marks the switch off and ends its
            // loading state.
            indicatorSwitch.setLoadingComplete(shadowInfo.getLed().equalsIgnoreCase("on"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent event) {
        // Status 0 means newer firmware was found and carries its version info. Any other status
        // hides the hint and drops the stored info. checkFirmwareUpdate posts status 0 itself, so
        // this handler can also receive that post.
        if (event.getCurrentStatus() == 0) {
            newFirmware = true;
            hintUpdateImg.setVisibility(View.VISIBLE);
            versionInfoBean = event.getVersionInfo();
        } else {
            newFirmware = false;
            hintUpdateImg.setVisibility(View.GONE);
            versionInfoBean = null;
        }
    }

    private void checkFirmwareUpdate(String deviceVersion, String fwid) {
        // Asks the server using the device's version, code and firmware id. A reply with non-null
        // versionInfo means an update exists. A null reply, a missing versionInfo or a failed
        // request all hide the hint.
        deviceApi.firmwareUpdate(deviceVersion, deviceInfo.getDeviceCode(), fwid)
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo updateInfo) {
                        if (updateInfo != null && updateInfo.getVersionInfo() != null) {
                            versionInfoBean = updateInfo.getVersionInfo();
                            hintUpdateImg.setVisibility(View.VISIBLE);
                            newFirmware = true;
                            // Broadcast so any other subscriber can show the same hint and version
                            // info.
                            EventBus.getDefault().post(new UpgradeHintEvent(0, versionInfoBean));
                            LogUtil.e("checkFirmwareUpdate---" + String.valueOf(versionInfoBean));
                        } else {
                            hintUpdateImg.setVisibility(View.GONE);
                            newFirmware = false;
                        }
                    }

                    @Override
                    public void fail(int errorCode) {
                        hintUpdateImg.setVisibility(View.GONE);
                        newFirmware = false;
                    }

                });
    }

    private void initDeletePopupWindow() {
        dialog = new PopupWindowDialog(this);
        dialog.setPopupWindowClickListener(new PopupWindowDialog.onPopupWindowClickListener() {
            @Override
            public void deleteClick() {
                // Only the delete choice acts here; cancel adds nothing to the popup's own
                // behaviour.
                removeRequest();
            }

            @Override
            public void cancelClick() {

            }
        });
    }

    private void removeRequest() {
        // The family room is only checked, not used in the request. Without one the loading
        // indicator is dismissed and nothing is sent.
        showLoading();
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        if (familyRoomInfo == null) {
            dismissLoading();
            return;
        }
        deviceApi.removeMeshDevice(Http.getUserCode(), deviceInfo.getDeviceCode())
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo o) {
                        dismissLoading();
                        showToast(R.string.common_group_045);
                        // After the server confirms removal, the MQTT subscription for the device
                        // is dropped and subscribers get RemoveDeviceEvent. GatewayActivity is
                        // then finished and this screen closes.
                        MqttManager.getInstance().unsubscribeDevice(deviceInfo.getDeviceCode());
                        EventBus.getDefault().post(new RemoveDeviceEvent(deviceInfo.getDeviceCode()));
                        AppManager.getAppManager().finishActivity(GatewayActivity.class);
                        onBackPressed();
                    }

                    @Override
                    public void fail(int errorCode) {
                        dismissLoading();
                        ToastUtils.showToast(mContext, errorCode);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the time zone unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == RC_TIME_ZONE) {
            timeZoneDto = (TimeZoneDto) data.getSerializableExtra("time_zone");
            if (timeZoneDto == null) {
                return;
            }
            LogUtil.e("---timeZoneDto--" + timeZoneDto.toString());
            tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
            // Unlike an indicator tap, the current switch state is kept, so a switch that is on
            // sends "on" and only the time zone changes.
            updateShadowTask(indicatorSwitch.getButtonState() ? "on" : "off", timeZoneDto, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.getDeviceName())) {
            // Stored on deviceInfo as well as shown, so later reads of the name within this screen
            // see the new value.
            deviceInfo.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }


    @Override
    public void onBackPressed() {
        // Removes this activity from AppManager's tracking before the default back handling runs.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dialog is null when init returned before creating it.
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
