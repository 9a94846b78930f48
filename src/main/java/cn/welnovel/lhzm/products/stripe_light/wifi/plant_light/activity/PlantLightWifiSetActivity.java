/*
 * Settings screen for the Wi-Fi light or light group held as the application's current device. It
 * shows the device's name, time zone and firmware-update hint, and sends each row tap to the
 * screen that edits that setting. init reads the device and loads its state in one of two ways:
 * from the grow-light cache in one synchronous call, or from the database on an IO thread, which
 * may then run a server firmware check. Whichever path runs dismisses the loading indicator.
 * Subscriber methods for rename, upgrade-hint and MQTT events keep the cached objects and hint
 * icon current, as do results from the rename and time-zone screens.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.activity;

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
 * Its fields are written from async callbacks and event handlers. All UI changes happen in
 * main-thread callbacks, so views are only touched on the main thread.
 */
public class PlantLightWifiSetActivity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_time_zone_name)
    TextView tvTimeZoneName;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;


    /**
     * The device or group being configured, taken from MyApplication in init. Its name, update
     * status and online flag are changed later through setters when rename results or MQTT events
     * arrive.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * For a group, this is the member device found by small group code on the IO thread. It stays
     * null for single devices or when no member is found. When set, it replaces mDeviceInfo as the
     * target of firmware checks and upgrade-hint events.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    /**
     * These request codes tell the two screen results apart in onActivityResult.
     */
    private static final int RC_TIME_ZONE = 1005;
    private static final int DEVICE_RENAME_REQUEST_CODE = 1006;

    /**
     * The database record, loaded only for lamps that are not grow lamps. It is null until the
     * load finishes, or if no record exists, so every reader checks it for null.
     */
    private WiFiLightDeviceInfo mWiFiLightDeviceInfo;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * Non-null means an update is known to be available. It can come from the launching bundle,
     * from checkFirmwareUpdate or from an upgrade-hint event. It is cleared by a hint event with a
     * non-zero status, or by an MQTT version change.
     */
    private FirmwareUpdateInfo.VersionInfoBean versionInfoBean;

    private PopupWindowDialog dialog;
    /**
     * Cached grow-light data. It is filled only on the grow-lamp path and may stay null when
     * nothing is cached.
     */
    private GrowWIFiIotBean growWIFiIotBean;
    /**
     * The time zone shown in the label. It is passed to the chooser as the current choice and is
     * null when no time-zone id matched a known entry.
     */
    private TimeZoneDto timeZoneDto;


    @Override
    protected void onGetBundle(Bundle bundle) {
        // If the caller put no update info in the bundle, this is null. For lamps that are not
        // grow lamps, that null later allows checkFirmwareUpdate to run.
        versionInfoBean = (FirmwareUpdateInfo.VersionInfoBean) bundle.getSerializable("versionInfoBean");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_wifi_light_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe029);

        // When there is no current device, init returns here. No loading indicator, data load or
        // delete dialog is set up.
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();

        if (mDeviceInfo == null) {
            return;
        }

        // Loading is shown before branching, and each branch is responsible for dismissing it.
        showLoading();
        initView();

        // Grow lamps read the GrowLightManager cache and never run a firmware check. Other lamps
        // query the database and may run one.
        if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
            getPlantLightDeviceInfo();
        } else {
            getWiFiLightDeviceInfo();
        }

        // Tapping the remove row shows this dialog, and its delete action performs the removal.
        initDeletePopupWindow();

    }

    private void initView() {
        tvDeviceName.setText(mDeviceInfo.getDeviceName());
        // The hint starts visible only when the caller passed update info. Later results and
        // events change it.
        hintUpdateImg.setVisibility(versionInfoBean != null ? View.VISIBLE : View.GONE);
        // Groups cannot be removed from here, so the remove row is hidden for them.
        removeDeviceBtn.setVisibility(mDeviceInfo.isGroup() ? View.GONE : View.VISIBLE);
        // The power-state and group rows appear only for the product types listed here. For any
        // other type they keep the visibility set in the layout.
        if (mDeviceInfo.getProductType() == 4 || mDeviceInfo.getProductType() == 21 ||
                mDeviceInfo.getProductType() == 19 || mDeviceInfo.getProductType() == 2 ||
                mDeviceInfo.getProductType() == 8 || mDeviceInfo.getProductType() == 20 ||
                mDeviceInfo.getProductType() == 9 || mDeviceInfo.getProductType() == 18 ||
                mDeviceInfo.getProductType() == 11) {
            // 显示电源状态和分组入口
            powerState.setVisibility(View.VISIBLE);
            // The group row label depends on whether the device is a group, matching the two
            // branches of the group_manage click.
            tvGroupManage.setText(getResources().getString(mDeviceInfo.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
            groupManage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the delete action does anything; cancel just lets the popup close.
     */
    private void initDeletePopupWindow() {
        dialog = new PopupWindowDialog(this);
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
     * Looks the id up with TimeZoneUtils and shows the country name in Chinese or English. If the
     * id matches no entry, the raw id text is shown and timeZoneDto becomes null, so the chooser
     * then opens with no preselection.
     */
    private void updateUI(String timeZoneId) {
        timeZoneDto = TimeZoneUtils.foundTimeZoneDto(timeZoneId);
        if (timeZoneDto == null) {
            tvTimeZoneName.setText(timeZoneId);
        } else {
            tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
        }
    }


    /**
     * A single handler covers every row. A fresh bundle is created on each tap and filled only by
     * the case that needs it.
     */
    @OnClick({R.id.toolbar_back, R.id.rl_device_name_btn, R.id.rl_time_zone_btn, R.id.rl_device_info_btn, R.id.ll_device_update_btn, R.id.remove_device_btn, R.id.power_state, R.id.group_manage})
    public void UIClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.rl_device_name_btn:
                // Groups are renamed through the room-name screen, using a FamilyRoomInfo built
                // from the group's name and codes at grade 3. Single devices use the rename
                // screen, and its result is handled in onActivityResult.
                if (mDeviceInfo.isGroup()) {
                    FamilyRoomInfo room = new FamilyRoomInfo();
                    room.setName(mDeviceInfo.getDeviceName());
                    room.setCode(mDeviceInfo.getSmallGroupCode());
                    room.setUpCode(mDeviceInfo.getRoomCode());
                    room.setGrade(3);
                    bundle.putSerializable("family_room_info", room);
                    startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                } else {
                    startForResult(DEVICE_RENAME_REQUEST_CODE, DeviceRenameActivity.class);
                }
                break;
            case R.id.rl_time_zone_btn:
                // The online flag is only sent when conn is non-empty. Boolean.parseBoolean gives
                // true only for "true" in any letter case, so any other text sends false.
                if (mWiFiLightDeviceInfo != null && !TextUtils.isEmpty(mWiFiLightDeviceInfo.getConn())) {
                    bundle.putBoolean("device_online_status", Boolean.parseBoolean(mWiFiLightDeviceInfo.getConn()));
                }
                // timeZoneDto may be null here if no time zone has been resolved yet.
                bundle.putSerializable("time_zone", timeZoneDto);
                startForResult(bundle, RC_TIME_ZONE, TimeZoneChooseActivity.class);
                break;
            case R.id.rl_device_info_btn:
                if (mDeviceInfo.isGroup()) {  //组设备
                    startActivity(bundle, DeviceInfoListActivity.class);
                } else {
                    // The version source depends on the lamp type. If the data has not loaded yet,
                    // the info screen opens without a version.
                    if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                        if (growWIFiIotBean != null) {
                            bundle.putString("device_version", growWIFiIotBean.getState().getReported().getVer());
                        }
                    } else {
                        if (mWiFiLightDeviceInfo != null) {
                            bundle.putString("device_version", mWiFiLightDeviceInfo.getVer());
                            // For lamps that are not grow lamps, an empty serial number is sent
                            // along with the version.
                            bundle.putString("serial_number", "");
                        }
                    }
                    startActivity(bundle, MeshDeviceInfoActivity.class);
                }
                break;
            case R.id.ll_device_update_btn:
                gotoGatewayUpgradeActivity(bundle);
                break;
            case R.id.remove_device_btn:
                // The dialog is null only when init returned before building it.
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            case R.id.power_state: // 进电源状态界面
                if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    // Both power-state screens are opened with no bundle.
                    startActivity(null, PlantLightPowerStateActivity.class);
                } else {
                    startActivity(null, WifiLightPowerStateActivity.class);
                }
                break;
            case R.id.group_manage: // 分组界面
                if (mDeviceInfo.isGroup()) { //修改组成员
                    MeshLightGroupManageActivity.startActivity(this, mDeviceInfo);
                } else {  //创建分组
                    // A separate bundle is used here, so the one created at the top of the handler
                    // goes unused in this case.
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("isCreateGroup", true);
                    bundle1.putString("device_code", mDeviceInfo.getDeviceCode());
                    startActivity(bundle1, CreateWiFiLightGroupActivity.class);
                }
                break;
        }
    }


    /**
     * 固件升级
     */
    private void gotoGatewayUpgradeActivity(Bundle bundle) {

        // Group upgrades open their own screen without version or firmware data.
        if (mDeviceInfo.isGroup()) {  //组升级
            startActivity(WiFiLightGroupUpgradeActivity.class);
        } else {
            // When the stored update status equals 1, a toast is shown and no screen opens. MQTT
            // events refresh this status.
            if (mDeviceInfo.getUpdateStatus() == 1) {
                showToast(R.string.strip095);
                return;
            }
            // ver and fwid are read from the same source the info screen uses. If that source is
            // still null, the upgrade screen opens without them.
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
            // Update info is attached only when one is already known, either from the caller, the
            // firmware check or a hint event.
            if (versionInfoBean != null) {
                bundle.putSerializable("versionInfo", versionInfoBean);
            }
            startActivity(bundle, GatewayFirmwareUpgradeActivity.class);
        }
    }


    /**
     * Finishes the device's control activity through AppManager, then closes this screen through
     * onBackPressed.
     */
    private void quit() {
        AppManager.getAppManager().finishActivity(PlantLightWifiActivity.class);
        onBackPressed();
    }

    /**
     * 删除设备/组
     */
    private void removeDevice() {
        // Removal uses mDeviceInfo's own code, not a group member's code. The remove row is hidden
        // for groups anyway.
        showLoading();
        mDeviceApi.removeWifiDevice(Http.getUserCode(), mDeviceInfo.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                dismissLoading();
                showToast(R.string.common_group_045);
                // The extra scene-configuration cleanup runs only for product type 8.
                if (mDeviceInfo.getProductType() == 8) {
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceInfo.getDeviceCode(), mDeviceApi);
                }
                // After the server confirms removal, local traces are cleared in turn: cached
                // data, the SPUtils flag, database rows, WiFiLightManager state and the MQTT
                // subscription. The RemoveDeviceEvent is posted only after all of these.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceInfo.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceInfo.getDeviceCode(), false);
                // Both database deletes use the code from
                // MeshLightUtils.getDeviceCodeByDeviceInfo, not getDeviceCode directly.
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));
                WiFiLightManager.getInstance().resetDevice(mDeviceInfo.getDeviceCode());
                MqttManager.getInstance().unsubscribeDevice(mDeviceInfo.getDeviceCode());
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceInfo.getDeviceCode()));
                quit();
            }

            @Override
            public void fail(int errCode) {
                // On failure the screen stays open; loading is dismissed and a toast built from
                // the error code is shown.
                Logger.d("removeRequest--code = " + errCode);
                dismissLoading();
                ToastUtils.showToast(mContext, errCode);
            }
        });
    }

    /**
     * 从数据库获取WiFi灯设备信息。
     */
    private void getWiFiLightDeviceInfo() {
        // The emitted 1 is ignored. Its only job is to start the chain so that
        // observeOn(Schedulers.io()) runs the map's database reads off the main thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, WiFiLightDeviceInfo>() {
                    @Override
                    public WiFiLightDeviceInfo call(Integer integer) {
                        String deviceCode = "";
                        // For a group, the record of its member is read. If no member is found,
                        // deviceCode stays empty and null is emitted.
                        if (mDeviceInfo.isGroup()) {   //组
                            mQueryDeviceInfo = HomeUtil.getDeviceInfoByGroupCode(mDeviceInfo.getSmallGroupCode());
                            if (mQueryDeviceInfo != null) {
                                deviceCode = mQueryDeviceInfo.getDeviceCode();
                            }
                        } else {
                            deviceCode = mDeviceInfo.getDeviceCode();
                        }
                        if (TextUtils.isEmpty(deviceCode)) {
                            // RxJava 1 passes this null on to the subscriber, which answers it by
                            // just dismissing loading.
                            return null;
                        }
                        // This time-zone query is only logged. The label is filled from the device
                        // record's own time zone below.
                        Logger.d("--wiFiLightTimeZone = " + DBHelper.getInstance().getWiFiLightTimeZone(deviceCode));
                        return DBHelper.getInstance().getWiFiLightDeviceInfo(deviceCode);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WiFiLightDeviceInfo>() {
                    @Override
                    public void call(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
                        // The activity may have finished while the query ran, so nothing is
                        // touched in that case.
                        if (isFinishing()) {
                            return;
                        }
                        if (wiFiLightDeviceInfo != null) {
                            mWiFiLightDeviceInfo = wiFiLightDeviceInfo;
                            Logger.d("--wiFiLightDeviceInfo = " + wiFiLightDeviceInfo);
                            Logger.d("--wiFiLightDeviceInfo = " + wiFiLightDeviceInfo.getWiFiLightTimeZone());
                            WiFiLightTimeZone wiFiLightTimeZone = mWiFiLightDeviceInfo.getWiFiLightTimeZone();
                            if (wiFiLightTimeZone != null) {
                                updateUI(wiFiLightTimeZone.getId());
                            }
                            // The server check runs only when no update info was passed in and
                            // both ver and fwid are non-empty. Example: ver "1.0" with an empty
                            // fwid skips the check and dismisses loading here.
                            if (versionInfoBean == null && !TextUtils.isEmpty(wiFiLightDeviceInfo.getVer()) && !TextUtils.isEmpty(wiFiLightDeviceInfo.getFwid())) {
                                checkFirmwareUpdate(wiFiLightDeviceInfo.getVer(), wiFiLightDeviceInfo.getFwid());
                            } else {
                                dismissLoading();
                            }
                        } else {
                            dismissLoading();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error in the chain is logged and ends the loading state without
                        // changing the view.
                        Logger.e("--getWiFiLightDeviceInfo--" + throwable.toString());
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                    }
                });
    }

    // 查询植物灯数据
    private void getPlantLightDeviceInfo() {
        // Loading is dismissed at once because the cache lookup below runs synchronously.
        dismissLoading();
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceInfo);
        growWIFiIotBean = GrowLightManager.getInstance().getGrowLightData(deviceCode);
        // The label is updated only when cached data exists and reports a time zone. Otherwise it
        // keeps its layout text.
        if (growWIFiIotBean != null && growWIFiIotBean.getState().getReported().getTz() != null) {
            updateUI(growWIFiIotBean.getState().getReported().getTz().getId());
        }
    }


    /**
     * For groups this uses the member resolved in getWiFiLightDeviceInfo. If an update is found,
     * it is stored, announced as an UpgradeHintEvent with status 0, and shown with the hint icon.
     */
    private void checkFirmwareUpdate(String version, String firmwareNum) {
        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
        DevicelistInfo.DeviceInfo deviceInfo = mQueryDeviceInfo == null ? mDeviceInfo : mQueryDeviceInfo;
        mDeviceApi.firmwareUpdate(version, deviceInfo.getDeviceCode(), firmwareNum).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo response) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                // A success without version info means no update, so the hint is hidden, as in
                // fail and onEmpty.
                if (response != null && response.getVersionInfo() != null) {
                    versionInfoBean = response.getVersionInfo();
                    EventBus.getDefault().post(new UpgradeHintEvent(0, versionInfoBean));
                    Logger.d("checkFirmwareUpdate---versionInfoBean = " + versionInfoBean);
                    hintUpdateImg.setVisibility(View.VISIBLE);
                } else {
                    hintUpdateImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int errCode) {
                Logger.e("=code==" + errCode);
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                hintUpdateImg.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty(int code) {
                // An empty response is handled like a failure: loading is dismissed and the hint
                // hidden.
                Logger.e("=code==" + code);
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Updates the shown name from other screens; an empty name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event == null || TextUtils.isEmpty(event.getDeviceName())) {
            return;
        }
        mDeviceInfo.setDeviceName(event.getDeviceName());
        tvDeviceName.setText(event.getDeviceName());
    }

    /**
     * Applies an upgrade state announced for the device this screen targets, and ignores events
     * for any other device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent event) {
        if (isFinishing()) {
            return;
        }

        if (event == null || TextUtils.isEmpty(event.getDeviceCode())) {
            return;
        }
        // Events are compared against the resolved group member, or against this device when no
        // member was resolved.
        DevicelistInfo.DeviceInfo targetInfo = mQueryDeviceInfo == null ? mDeviceInfo : mQueryDeviceInfo;
        // targetInfo can be null here only when mDeviceInfo itself is null.
        if (targetInfo == null || !event.getDeviceCode().equals(targetInfo.getDeviceCode())) {
            return;
        }
        // Status 0 shows the hint and stores the event's update info. Any other value, for example
        // 1, hides the hint and clears the stored info, which stops the upgrade screen from
        // receiving it.
        if (event.getCurrentStatus() == 0) {
            hintUpdateImg.setVisibility(View.VISIBLE);
            versionInfoBean = event.getVersionInfo();
        } else {
            hintUpdateImg.setVisibility(View.GONE);
            versionInfoBean = null;
        }
    }

    /**
     * Merges live MQTT status into the cached objects. This is done only for single devices that
     * match this device's code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttWiFiLightInfoEvent(MqttWiFiLightInfoEvent event) {
        if (isFinishing()) {
            return;
        }

        if (event == null || event.getDeviceInfo() == null) {
            return;
        }
        if (mDeviceInfo == null || mDeviceInfo.isGroup()) {
            return;
        }

        WiFiLightDeviceInfo deviceInfo = event.getDeviceInfo();
        if (!deviceInfo.getDeviceCode().equals(mDeviceInfo.getDeviceCode())) {
            return;
        }
        // An up value of -1 is skipped, so other values overwrite the update status that
        // gotoGatewayUpgradeActivity checks.
        if (deviceInfo.getUp() != -1) {
            mDeviceInfo.setUpdateStatus(deviceInfo.getUp());
            if (mWiFiLightDeviceInfo != null) {
                mWiFiLightDeviceInfo.setUp(deviceInfo.getUp());
            }
        }
        // conn is applied only when non-empty. The cached string is kept as well, for the online
        // flag sent to the time-zone chooser.
        if (!TextUtils.isEmpty(deviceInfo.getConn())) {
            mDeviceInfo.setDeviceOnLine(Boolean.parseBoolean(deviceInfo.getConn()));
            if (mWiFiLightDeviceInfo != null) {
                mWiFiLightDeviceInfo.setConn(deviceInfo.getConn());
            }
        }

        if (!TextUtils.isEmpty(deviceInfo.getVer())) {
            if (mWiFiLightDeviceInfo != null) {

                // A reported version different from the cached one (compared ignoring case) clears
                // the update hint. Example: cached "1.0" and reported "1.1" clears it, while
                // "V1.0" against "v1.0" does not.
                if (!deviceInfo.getVer().equalsIgnoreCase(mWiFiLightDeviceInfo.getVer())) {
                    versionInfoBean = null;
                    hintUpdateImg.setVisibility(View.GONE);
                }

                // The stored version is what later info and upgrade taps send.
                mWiFiLightDeviceInfo.setVer(deviceInfo.getVer());
            }
        }

    }

    /**
     * Start Activity for result 返回Intent之后的返回码
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, or results with no intent data, are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case RC_TIME_ZONE:
                // The chosen zone replaces the label and is handed with the device to
                // WiFiLightManager.updateTimeZone. A null choice leaves everything unchanged.
                timeZoneDto = (TimeZoneDto) data.getSerializableExtra("time_zone");
                if (timeZoneDto != null) {
                    Logger.e("---timeZoneDto--" + timeZoneDto.toString());
                    tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
                    WiFiLightManager.getInstance().updateTimeZone(mDeviceInfo, timeZoneDto);
                }
                break;
            case DEVICE_RENAME_REQUEST_CODE:
                // Applies the name from the rename screen to the device object and label; an empty
                // name is ignored.
                String deviceName = data.getStringExtra("device_name");
                if (!TextUtils.isEmpty(deviceName)) {
                    mDeviceInfo.setDeviceName(deviceName);
                    tvDeviceName.setText(deviceName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Removes this activity through AppManager before the default back handling runs.
        AppManager.getAppManager().finishActivity(PlantLightWifiSetActivity.class);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The delete popup is dismissed and destroyed along with the activity.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
