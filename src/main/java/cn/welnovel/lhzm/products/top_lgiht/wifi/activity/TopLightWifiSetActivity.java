/*
 * Settings screen for one Wi-Fi light, grow lamp or light group taken from the application's
 * current device. It shows the name, time zone and a firmware-update hint, and routes each row
 * click to rename, info, time zone, power state, group management, firmware upgrade, guide or
 * removal screens. On start it loads either grow-lamp data synchronously from GrowLightManager or
 * the stored Wi-Fi light record on an IO thread. The Wi-Fi light path may then ask the server for
 * a firmware update. EventBus events later patch the name, the update hint and the cached status,
 * so the activity-level fields are shared between the loaders, the click handler and the event
 * subscribers.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.activity;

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
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.db.WiFiLightTimeZone;
import cn.welnovel.lhzm.dialog.PopupWindowDialog;
import cn.welnovel.lhzm.dto.TimeZoneDto;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.MqttWiFiLightInfoEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.event.UpgradeHintEvent;
import cn.welnovel.lhzm.ui.activity.camera.TimeZoneChooseActivity;
import cn.welnovel.lhzm.ui.activity.gateway.GatewayFirmwareUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.home.DeviceRenameActivity;
import cn.welnovel.lhzm.ui.activity.mesh.DeviceInfoListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshDeviceInfoActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightGroupManageActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightModifyRoomNameActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.PlantLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.CreateWiFiLightGroupActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WiFiLightGroupUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightPowerStateActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LanguageUtils;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.TimeZoneUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.activity.WebViewNoTitleActivity;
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

/**
 * 吸顶灯WiFi设置
 */

public class TopLightWifiSetActivity extends BaseActivity {

    /**
     * Visible exactly when versionInfoBean holds a pending firmware update; initView,
     * checkFirmwareUpdate and the event handlers keep the two in step.
     */
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.tv_time_zone_name)
    TextView tvTimeZoneName;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;

    /**
     * Removal confirmation popup built at the end of init and released in onDestroy; if init
     * returned early it stays null and the remove row does nothing.
     */
    private PopupWindowDialog dialog;
    /**
     * Device or group this screen edits; init stops if it is null, and the click and result
     * handlers afterwards dereference it without checking.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Stored record for the single device or the group's looked-up member; stays null for grow
     * lamps or when no record is found, and MQTT events update its up, conn and ver values in
     * place.
     */
    private WiFiLightDeviceInfo mWiFiLightDeviceInfo;
    /**
     * Pending firmware update; non-null means an update is available and is passed to the upgrade
     * screen.
     */
    private FirmwareUpdateInfo.VersionInfoBean versionInfoBean;
    private static final int RC_TIME_ZONE = 1005;
    private static final int DEVICE_RENAME_REQUEST_CODE = 1006;
    /**
     * For a group, the member device whose record and firmware are queried; written on the IO
     * thread inside getWiFiLightDeviceInfo and null for single devices.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    /**
     * Currently selected time zone, handed to the chooser and replaced by its result; null when
     * the device's zone id is unknown to TimeZoneUtils.
     */
    private TimeZoneDto timeZoneDto;
    /**
     * Grow-lamp state read from GrowLightManager; only set on the grow-lamp path and read for
     * version, firmware id and time zone.
     */
    private GrowWIFiIotBean growWIFiIotBean;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // An absent extra leaves this null, so the hint starts hidden until a server check or
        // event supplies an update.
        versionInfoBean = (FirmwareUpdateInfo.VersionInfoBean) bundle.getSerializable("versionInfoBean");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe029);

        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is shown or loaded, and the delete popup is never
        // created.
        if (mDeviceInfo == null) return;
        // The loading indicator is dismissed by whichever loader runs: immediately for grow lamps,
        // or after the database read or the firmware check for Wi-Fi lights.
        showLoading();
        initView();

        if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
            getPlantLightDeviceInfo();
        } else {
            getWiFiLightDeviceInfo();
        }
        initDeletePopupWindow();
    }

    private void initView() {
        tvDeviceName.setText(mDeviceInfo.getDeviceName());
        // Shows the hint only if the caller already passed an update.
        hintUpdateImg.setVisibility(versionInfoBean != null ? View.VISIBLE : View.GONE);

        // Groups cannot be removed from this screen, so the row is hidden for them.
        removeDeviceBtn.setVisibility(mDeviceInfo.isGroup() ? View.GONE : View.VISIBLE);
        // Only these product type codes get the power-state and group-management rows; for other
        // types the rows keep the visibility the layout gives them.
        if (mDeviceInfo.getProductType() == 4
                || mDeviceInfo.getProductType() == 21
                || mDeviceInfo.getProductType() == 19
                || mDeviceInfo.getProductType() == 2
                || mDeviceInfo.getProductType() == 8
                || mDeviceInfo.getProductType() == 20
                || mDeviceInfo.getProductType() == 9
                || mDeviceInfo.getProductType() == 18
                || mDeviceInfo.getProductType() == 11
        ) {
            powerState.setVisibility(View.VISIBLE);
            // The group-management label differs for a group and for a single device that can
            // start a new group.
            tvGroupManage.setText(getResources().getString(mDeviceInfo.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
            groupManage.setVisibility(View.VISIBLE);
        }
    }


    private void initDeletePopupWindow() {
        dialog = new PopupWindowDialog(this);
        // Confirming in the popup removes the device; cancelling only closes it.
        dialog.setPopupWindowClickListener(new PopupWindowDialog.onPopupWindowClickListener() {
            @Override
            public void deleteClick() {
                removeDevice();
            }

            @Override
            public void cancelClick() {
            }
        });
    }


    /**
     * Looks the zone id up in TimeZoneUtils; if no entry matches, the raw id itself is shown,
     * otherwise the country name in Chinese or English depending on the app language.
     */
    private void updateUI(String deviceZone) {
        timeZoneDto = TimeZoneUtils.foundTimeZoneDto(deviceZone);
        if (timeZoneDto == null) {
            tvTimeZoneName.setText(deviceZone);
        } else {
            tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
        }
    }

    /**
     * Each click gets a fresh empty bundle, filled only by the branch that needs extras.
     */
    @OnClick({R.id.toolbar_back, R.id.remove_device_btn, R.id.ll_device_update_btn, R.id.rl_device_name_btn, R.id.rl_device_info_btn, R.id.rl_time_zone_btn, R.id.power_state, R.id.group_manage, R.id.ll_configuration_guide})
    public void UIClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.toolbar_back://返回
                onBackPressed();
                break;
            case R.id.remove_device_btn://移除设备
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            case R.id.ll_device_update_btn://固件更新
                gotoGatewayUpgradeActivity(bundle);
                break;
            case R.id.rl_device_name_btn://修改设备名称
                // A group is renamed as a room entry of grade 3, using its small group code as
                // code and its room code as parent code; the early return skips the single-device
                // rename.
                if (mDeviceInfo.isGroup()) {
                    FamilyRoomInfo roomInfo = new FamilyRoomInfo();
                    roomInfo.setName(mDeviceInfo.getDeviceName());
                    roomInfo.setCode(mDeviceInfo.getSmallGroupCode());
                    roomInfo.setUpCode(mDeviceInfo.getRoomCode());
                    roomInfo.setGrade(3);
                    bundle.putSerializable("family_room_info", roomInfo);
                    startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                    return;
                }
                // Single devices are renamed for a result; the new name is applied in
                // onActivityResult.
                startForResult(DEVICE_RENAME_REQUEST_CODE, DeviceRenameActivity.class);
                break;
            case R.id.rl_device_info_btn://设备信息
                if (mDeviceInfo.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                    return;
                }
                // The version extra is only added once the matching data source has loaded;
                // otherwise the info screen opens without it.
                if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    if (growWIFiIotBean != null) {
                        bundle.putString("device_version", growWIFiIotBean.getState().getReported().getVer());
                    }
                } else {
                    if (mWiFiLightDeviceInfo != null) {
                        bundle.putString("device_version", mWiFiLightDeviceInfo.getVer());
                        bundle.putString("serial_number", "");
                    }
                }
                startActivity(bundle, MeshDeviceInfoActivity.class);
                break;
            case R.id.rl_time_zone_btn:
                // Online status is added only when conn is non-empty; Boolean.parseBoolean gives
                // true only for "true" in any letter case.
                if (mWiFiLightDeviceInfo != null && !TextUtils.isEmpty(mWiFiLightDeviceInfo.getConn())) {
                    bundle.putBoolean("device_online_status", Boolean.parseBoolean(mWiFiLightDeviceInfo.getConn()));
                }
                // May put null when the current zone was not recognised.
                bundle.putSerializable("time_zone", timeZoneDto);
                startForResult(bundle, RC_TIME_ZONE, TimeZoneChooseActivity.class);
                break;
            case R.id.power_state:
                if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    startActivity(null, PlantLightPowerStateActivity.class);
                } else {
                    startActivity(null, WifiLightPowerStateActivity.class);
                }
                break;
            case R.id.group_manage:
                // Groups open group management; single devices open group creation with themselves
                // as the starting device.
                if (mDeviceInfo.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceInfo);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("isCreateGroup", true);
                    bundle1.putString("device_code", mDeviceInfo.getDeviceCode());
                    startActivity(bundle1, CreateWiFiLightGroupActivity.class);
                }
                break;
            case R.id.ll_configuration_guide:
                // The guide URL comes from HomeUtil for the current language value.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转 Wifi Light 单品，组固件升级
     *
     * @param bundle
     */
    private void gotoGatewayUpgradeActivity(Bundle bundle) {
        // Groups go straight to the group upgrade screen without any extras.
        if (mDeviceInfo.isGroup()) {
            startActivity(WiFiLightGroupUpgradeActivity.class);
            return;
        }

        // While the device's update status is 1 the toast is shown and the upgrade screen is not
        // opened; MQTT events change this status.
        if (mDeviceInfo.getUpdateStatus() == 1) {
            showToast(R.string.strip095);
            return;
        }

        // ver and fwid come from the same source as in the info branch and are omitted if that
        // source has not loaded.
        if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
            if (growWIFiIotBean != null) {
                bundle.putString("ver", growWIFiIotBean.getState().getReported().getVer());
                bundle.putString("fwid", growWIFiIotBean.getState().getReported().getFwid());
            }
        } else {
            if (mWiFiLightDeviceInfo != null) {
                bundle.putString("ver", mWiFiLightDeviceInfo.getVer());
                bundle.putString("fwid", mWiFiLightDeviceInfo.getFwid());
            }
        }

        // The upgrade screen only receives update details when an update is known.
        if (versionInfoBean != null) {
            bundle.putSerializable("versionInfo", versionInfoBean);
        }
        startActivity(bundle, GatewayFirmwareUpgradeActivity.class);
    }

    private void quit() {
        onBackPressed();
    }

    //移除设备
    private void removeDevice() {
        showLoading();
        // On success the device's cached and stored data are cleared before the screen closes; on
        // failure only the loading indicator is dismissed and the error code is shown.
        mDeviceApi.removeWifiDevice(Http.getUserCode(), mDeviceInfo.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                dismissLoading();
                showToast(R.string.common_group_045);

                // Devices of product type 8 also have their scene configuration deleted through
                // the same API.
                if (mDeviceInfo.getProductType() == 8) {
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceInfo.getDeviceCode(), mDeviceApi);
                }
                // Clears the local cache entry and preference flag keyed by this device code, so a
                // device added again later does not pick up old values.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceInfo.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceInfo.getDeviceCode(), false);

                // Both database deletions use the code MeshLightUtils derives from the device
                // info, which can differ from getDeviceCode.
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));

                //重置设备
                WiFiLightManager.getInstance().resetDevice(mDeviceInfo.getDeviceCode());
                //Mqtt 取消订阅设备
                MqttManager.getInstance().unsubscribeDevice(mDeviceInfo.getDeviceCode());
                // Other screens learn of the removal through the event before this one closes.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceInfo.getDeviceCode()));
                // The device's main screen is finished first so that backing out of settings does
                // not return to a removed device.
                AppManager.getAppManager().finishActivity(TopLightWifiActivity.class);
                quit();
            }

            @Override
            public void fail(int code) {
                Logger.d("removeRequest--code = " + code);
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /***
     * 获取设备信息
     */
    private void getWiFiLightDeviceInfo() {
        // observeOn(Schedulers.io()) moves the map step, and with it the database reads, off the
        // main thread; results come back on the main thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, WiFiLightDeviceInfo>() {
                    @Override
                    public WiFiLightDeviceInfo call(Integer count) {
                        String devicesCode = "";
                        // A group has no record of its own, so the record of one member device,
                        // found by small group code, is used for time zone and firmware.
                        if (mDeviceInfo.isGroup()) {//查询对应的单品设备信息，包括时区信息
                            mQueryDeviceInfo = HomeUtil.getDeviceInfoByGroupCode(mDeviceInfo.getSmallGroupCode());
                            if (mQueryDeviceInfo != null) {
                                devicesCode = mQueryDeviceInfo.getDeviceCode();
                            }
                        } else {
                            devicesCode = mDeviceInfo.getDeviceCode();
                        }
                        // An empty code yields a null result, which the subscriber handles by only
                        // dismissing the loading indicator.
                        if (TextUtils.isEmpty(devicesCode)) return null;
                        Logger.d("--wiFiLightTimeZone = " + DBHelper.getInstance().getWiFiLightTimeZone(devicesCode));
                        return DBHelper.getInstance().getWiFiLightDeviceInfo(devicesCode);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WiFiLightDeviceInfo>() {
                    @Override
                    public void call(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
                        // Results arriving after the screen started finishing are dropped so no
                        // views are touched.
                        if (isFinishing()) return;
                        if (wiFiLightDeviceInfo != null) {
                            mWiFiLightDeviceInfo = wiFiLightDeviceInfo;
                            Logger.d("--wiFiLightDeviceInfo = " + wiFiLightDeviceInfo);

                            Logger.d("--wiFiLightDeviceInfo = " + wiFiLightDeviceInfo.getWiFiLightTimeZone());
                            WiFiLightTimeZone wiFiLightTimeZone = mWiFiLightDeviceInfo.getWiFiLightTimeZone();
                            // Without a stored time zone the label keeps its layout text.
                            if (wiFiLightTimeZone != null) {
                                //更新UI
                                updateUI(wiFiLightTimeZone.getId());
                            }
                            // The server check runs only when no update was passed in and both ver
                            // and fwid are known; returning keeps the loading indicator up until
                            // the check's callbacks dismiss it.
                            if (versionInfoBean == null && !TextUtils.isEmpty(wiFiLightDeviceInfo.getVer()) && !TextUtils.isEmpty(wiFiLightDeviceInfo.getFwid())) {
                                checkFirmwareUpdate(wiFiLightDeviceInfo.getVer(), wiFiLightDeviceInfo.getFwid());
                                return;
                            }
                        }
                        dismissLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Logged before the finishing check so failures are recorded even when the
                        // screen is closing.
                        Logger.e("--getWiFiLightDeviceInfo--" + throwable.toString());
                        if (isFinishing()) return;
                        dismissLoading();
                    }
                });
    }

    /***
     * 获取植物灯设备固件信息
     */
    private void getPlantLightDeviceInfo() {
        // Grow-lamp data is read synchronously, so loading ends at once and no firmware check is
        // made on this path.
        dismissLoading();
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceInfo);
        growWIFiIotBean = GrowLightManager.getInstance().getGrowLightData(deviceCode);
        // The time zone label only changes when the reported state carries a time zone; getState
        // and getReported are assumed non-null here.
        if (growWIFiIotBean != null && growWIFiIotBean.getState().getReported().getTz() != null) {
            updateUI(growWIFiIotBean.getState().getReported().getTz().getId());
        }
    }


    /*******************************************************************************
     **描述: 检测是否有固件更新
     ******************************************************************************/
    private void checkFirmwareUpdate(String version, String firmwareNum) {
        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
        // A group checks firmware for its looked-up member; otherwise the device's own code is
        // used.
        String deviceCode = mQueryDeviceInfo == null ? mDeviceInfo.getDeviceCode() : mQueryDeviceInfo.getDeviceCode();
        mDeviceApi.firmwareUpdate(version, deviceCode, firmwareNum).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (isFinishing()) return;
                dismissLoading();
                // A returned update is stored, shown and posted as an UpgradeHintEvent with status
                // 0 for other subscribers; any other outcome hides the hint.
                if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                    versionInfoBean = firmwareUpdateInfo.getVersionInfo();
                    EventBus.getDefault().post(new UpgradeHintEvent(0, versionInfoBean));
                    Logger.d("checkFirmwareUpdate---versionInfoBean = " + versionInfoBean);
                    hintUpdateImg.setVisibility(View.VISIBLE);
                } else {
                    hintUpdateImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int code) {
                Logger.e("=code==" + code);
                if (isFinishing()) return;
                dismissLoading();
                hintUpdateImg.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty(int code) {
                Logger.e("=code==" + code);
                if (isFinishing()) return;
                dismissLoading();
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Empty names are ignored; any non-empty name is applied without comparing device codes.
        if (event == null || TextUtils.isEmpty(event.getDeviceName())) return;
        mDeviceInfo.setDeviceName(event.getDeviceName());
        tvDeviceName.setText(event.getDeviceName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent event) {
        if (isFinishing()) return;
        if (event == null || TextUtils.isEmpty(event.getDeviceCode())) return;
        // For a group, hint events for any device other than the looked-up member are ignored. For
        // a single device, hint events for any other device are ignored.
        if (mQueryDeviceInfo != null && !mQueryDeviceInfo.getDeviceCode().equals(event.getDeviceCode()))
            return;
        // Single devices only accept their own code; a group with no looked-up member accepts
        // events for any device code.
        if (mQueryDeviceInfo == null && mDeviceInfo != null && !mDeviceInfo.isGroup()
                && !event.getDeviceCode().equals(mDeviceInfo.getDeviceCode()))
            return;
        // Status 0 means an update is available and its details are kept; any other status clears
        // the hint and the stored update.
        if (event.getCurrentStatus() == 0) {
            hintUpdateImg.setVisibility(View.VISIBLE);
            versionInfoBean = event.getVersionInfo();
        } else {
            hintUpdateImg.setVisibility(View.GONE);
            versionInfoBean = null;
        }
    }

    /***
     * Wifi Light info 变化回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttWiFiLightInfoEvent(MqttWiFiLightInfoEvent event) {
        if (isFinishing()) return;
        if (event == null || event.getDeviceInfo() == null) return;
        // Groups are ignored here, since these events are matched against a single device code.
        if (mDeviceInfo == null || mDeviceInfo.isGroup()) return;
        WiFiLightDeviceInfo deviceInfo = event.getDeviceInfo();
        if (!deviceInfo.getDeviceCode().equals(mDeviceInfo.getDeviceCode())) return;
        // -1 means the event carries no update status; other values update both the device entry
        // and the cached record, which gotoGatewayUpgradeActivity later checks.
        if (deviceInfo.getUp() != -1) {
            mDeviceInfo.setUpdateStatus(deviceInfo.getUp());
            if (mWiFiLightDeviceInfo != null) mWiFiLightDeviceInfo.setUp(deviceInfo.getUp());
        }
        if (!TextUtils.isEmpty(deviceInfo.getConn())) {
            // conn is a text boolean, so "TRUE" marks the device online and any other non-empty
            // text marks it offline.
            mDeviceInfo.setDeviceOnLine(Boolean.parseBoolean(deviceInfo.getConn()));
            if (mWiFiLightDeviceInfo != null) mWiFiLightDeviceInfo.setConn(deviceInfo.getConn());
        }
        // A reported version that differs, ignoring case, from the cached one drops the pending
        // update and hides the hint; for example "1.0.A" against "1.0.a" keeps it, "1.0.B" clears
        // it.
        if (!TextUtils.isEmpty(deviceInfo.getVer()) && mWiFiLightDeviceInfo != null) {
            if (!deviceInfo.getVer().equalsIgnoreCase(mWiFiLightDeviceInfo.getVer())) {
                versionInfoBean = null;
                hintUpdateImg.setVisibility(View.GONE);
            }
            mWiFiLightDeviceInfo.setVer(deviceInfo.getVer());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data leave the screen unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        switch (requestCode) {
            case DEVICE_RENAME_REQUEST_CODE://名称更改
                String deviceName = data.getStringExtra("device_name");
                if (!TextUtils.isEmpty(deviceName)) {
                    mDeviceInfo.setDeviceName(deviceName);
                    tvDeviceName.setText(deviceName);
                }
                break;
            case RC_TIME_ZONE:
                // A chosen zone updates the label and is sent to the device through
                // WiFiLightManager; a null result keeps the previous zone and label.
                timeZoneDto = (TimeZoneDto) data.getSerializableExtra("time_zone");
                if (timeZoneDto != null) {
                    Logger.e("---timeZoneDto--" + timeZoneDto.toString());
                    tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
                    WiFiLightManager.getInstance().updateTimeZone(mDeviceInfo, timeZoneDto);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the base behaviour; quit and the back button both end here.
        super.onBackPressed();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_toplight_wifi_set;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is dismissed and released so it does not outlive the activity window.
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }

}
