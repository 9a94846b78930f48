/*
 * Shows and edits the settings of one plant or Wi-Fi light, or of a group, taken from the device
 * info that MyApplication holds. init fills the screen from local state. Grow lamps read their
 * cached cloud state at once. Other lights load a database record on an IO thread, which may then
 * start a server firmware check that drives the upgrade hint. Click handlers route to other
 * screens; the Wi-Fi setup button asks the device for its stored networks and waits for an
 * SMVM_MLO_WIFI_Event under a six-second timeout. The @Subscribe handlers keep the name, upgrade
 * hint and online/version state in step, and removal clears local data before finishing this
 * screen and WicomPlantLightActivity.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selsaria.espressif.wicom.color.SMVM_MLO_WIFI;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_WIFI_Event;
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
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightCreateGroupOrAddDeviceActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightGroupManageActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightModifyRoomNameActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.ConfigWifiListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.PlantLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WiFiLightGroupUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightPowerStateActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.LKTools;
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
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WicomPlantLightWifiSetActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell the time zone chooser result (0x3ed = 1005)
     * from the rename result (0x3ee = 1006).
     */
    private static final int RC_TIME_ZONE = 0x3ed;
    private static final int DEVICE_RENAME_REQUEST_CODE = 0x3ee;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.tv_time_zone_name)
    TextView tvTimeZoneName;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;

    /**
     * Built by initDeletePopupWindow only when device info was found, so it can stay null; the
     * remove click checks for that, and onDestroy dismisses and destroys it.
     */
    private PopupWindowDialog dialog;
    /**
     * Time zone currently shown. updateUI sets it from a lookup that yields null when the id
     * matches no known zone, and the chooser result replaces it. It is handed to the chooser as
     * the current selection even when null.
     */
    private TimeZoneDto timeZoneDto;

    /**
     * Device or group being configured. Most handlers dereference it without a null check, so they
     * assume init found it.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Database record for non-grow lights. It stays null until the background query delivers a
     * record, and always for grow lamps. MQTT updates patch its up, conn and ver fields in place.
     */
    private WiFiLightDeviceInfo mWiFiLightDeviceInfo;

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Pending firmware info; while non-null the upgrade hint is normally visible. It comes from
     * the launching bundle, the server check or an UpgradeHintEvent, and is cleared when a status
     * event or a new reported version makes it stale.
     */
    private FirmwareUpdateInfo.VersionInfoBean versionInfoBean;

    /**
     * Version from the launching intent's "device_version" extra, forwarded unchanged to the
     * single-device upgrade screen.
     */
    String mDeviceVersion = "";
    /**
     * Set when the Wi-Fi setup button is tapped so that only an event following that tap opens a
     * setup screen; the first accepted event clears it.
     */
    private boolean isOpCofingAction;
    /**
     * Runs the Wi-Fi setup timeout on the main thread; its callbacks are removed when the event
     * arrives and in onDestroy.
     */
    private Handler mHandler = new Handler();
    /**
     * Cached grow lamp state from GrowLightManager, read for the time zone and the firmware
     * version.
     */
    private GrowWIFiIotBean growWIFiIotBean;
    /**
     * For a group, a device found by the group's small group code on the IO thread. When set, it
     * supplies the code for the firmware check and filters upgrade hint events; otherwise it stays
     * null.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;

    @Override
    protected int getViewId() {
        return R.layout.activity_wifi_light_set_for_wicom;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A version info passed in makes initView show the hint and makes the database path skip
        // its own server firmware check.
        versionInfoBean = (FirmwareUpdateInfo.VersionInfoBean) bundle.getSerializable("versionInfoBean");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.debug("dev_wicom_plant_settings____come_in => WicomPlantLightWifiSetActivity");
        toolbarTitle.setText(R.string.safe029);
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        mDeviceVersion = getIntent().getStringExtra("device_version");
        // Without device info nothing is loaded and no delete dialog exists, but the hint flag
        // below is still applied.
        if (mDeviceInfo != null) {
            // Loading is dismissed by getPlantLightDeviceInfo right away, or at the end of the
            // database query or firmware check.
            showLoading();
            initView();
            if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                getPlantLightDeviceInfo();
            } else {
                getWiFiLightDeviceInfo();
            }
            initDeletePopupWindow();
        }
        // Runs after initView, so this static flag from WicomPlantLightActivity overrides the
        // visibility that initView set from versionInfoBean.
        if (WicomPlantLightActivity.hasDeviceThatNeedToBeUpgrade) {
            hintUpdateImg.setVisibility(View.VISIBLE);
        } else {
            hintUpdateImg.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomPlantUpgradeFirmwareEvent(WicomPlantUpgradeFirmwareEvent event) {
        // Matches the event address against the lower-cased MAC; only a successful upgrade hides
        // the hint, and a failure leaves it as it was.
        if (event.address.equals(LKTools.toLower(mDeviceInfo.getDeviceMac()))) {
            if (event.isSuccess) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        tvDeviceName.setText(mDeviceInfo.getDeviceName());
        hintUpdateImg.setVisibility(versionInfoBean != null ? View.VISIBLE : View.GONE);
        // Groups cannot be removed from here, so the remove row is hidden for them.
        removeDeviceBtn.setVisibility(mDeviceInfo.isGroup() ? View.GONE : View.VISIBLE);
        // Only these product type codes get the power state and group management rows; the label
        // reads one string for a group and another for a single device. Other types keep the
        // layout's default visibility.
        if (mDeviceInfo.getProductType() == 4
                || mDeviceInfo.getProductType() == 21
                || mDeviceInfo.getProductType() == 19
                || mDeviceInfo.getProductType() == 2
                || mDeviceInfo.getProductType() == 8
                || mDeviceInfo.getProductType() == 20
                || mDeviceInfo.getProductType() == 9
                || mDeviceInfo.getProductType() == 18
                || mDeviceInfo.getProductType() == 11) {
            powerState.setVisibility(View.VISIBLE);
            tvGroupManage.setText(getResources().getString(mDeviceInfo.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
            groupManage.setVisibility(View.VISIBLE);
        }
    }

    private void initDeletePopupWindow() {
        dialog = new PopupWindowDialog(this);
        // Confirming delete runs removeDevice; cancelling does nothing.
        dialog.setPopupWindowClickListener(new PopupWindowDialog.onPopupWindowClickListener() {
            @Override
            public void deleteClick() {
                //删除设备
                removeDevice();
            }

            @Override
            public void cancelClick() {
            }
        });
    }

    private void updateUI(String id) {
        // A known id shows the country name in Chinese or English to match the app language; an
        // unknown id is shown raw, and timeZoneDto becomes null.
        timeZoneDto = TimeZoneUtils.foundTimeZoneDto(id);
        if (timeZoneDto == null) {
            tvTimeZoneName.setText(id);
        } else {
            tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
        }
    }

    @OnClick({R.id.toolbar_back, R.id.rl_device_info_btn, R.id.rl_time_zone_btn, R.id.ll_device_update_btn, R.id.ll_configuration_guide,
            R.id.group_manage, R.id.remove_device_btn, R.id.power_state, R.id.rl_device_name_btn, R.id.config_wifi})
    public void UIClick(View view) {
        // Shared by the cases below; some cases launch with it empty.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_configuration_guide:
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            case R.id.config_wifi:
                //配网
                LKLog.debug("dev_plant_light_for_wicom_____click_button_that_config_wifi");
                // Guests are sent to the guide page instead; the upgrade, group and rename cases
                // repeat this check.
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(mContext);
                    return;
                }
                // The flag is set and the timeout posted before the request, so a fast reply still
                // finds the flag set and can cancel the 6000 ms callback. If no reply comes, the
                // callback dismisses loading and shows a toast.
                isOpCofingAction = true;
                showLoading();
                mHandler.postDelayed(() -> {
                    dismissLoading();
                    showToast(R.string.common_mix_137);
                }, 6 * 1000);
                DownLightWIComClient.getInstance().getWifi(mDeviceInfo.getDeviceMac());
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.power_state:
                if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    // Connect model 7 picks the WiCom power state screen; other grow lamps get the
                    // plant screen, and non-grow lights the Wi-Fi light screen.
                    if (mDeviceInfo.getConnectModel() == 7) {
                        LKLog.debug("dev_test_here_____whether_come_in____plant___111");
                        startActivity(null, WiComPlantLightPowerStateActivity.class);
                    } else {
                        LKLog.debug("dev_test_here_____whether_come_in____plant___222");
                        startActivity(null, PlantLightPowerStateActivity.class);
                    }
                } else {
                    startActivity(null, WifiLightPowerStateActivity.class);
                }
                break;
            //设备升级
            case R.id.ll_device_update_btn:
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(mContext);
                    return;
                }
                // Groups open the upgrade list with an empty bundle; a single device passes the
                // version it was launched with.
                if (mDeviceInfo.isGroup()) {
                    LKLog.debug("dev_upgrade_for_wicom_plant_light_____1");
                    LKLog.debug("test_group_upgrade_logic_CommonCenterDialog ==> 1");
                    startActivity(new Bundle(), WiComPlantLampUpgradeListActivity.class);
                } else {
                    LKLog.debug("dev_upgrade_for_wicom_plant_light_____2 ==> " + mDeviceVersion);
                    LKLog.debug("lk_dev_wicom_pir_get_device_info ===> 3 version = " + mDeviceVersion);
                    bundle.putString("device_version", mDeviceVersion);
                    startActivity(bundle, WiComPlantLampNetworkUpgradeActivity.class);
                }
                break;
            //分组管理
            case R.id.group_manage:
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(mContext);
                    return;
                }
                // An existing group opens group management; a single device opens group creation
                // with its device code and 102 as passed.
                if (mDeviceInfo.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceInfo);
                } else {
                    MeshLightCreateGroupOrAddDeviceActivity.startActivity(this, mDeviceInfo, mDeviceInfo.getDeviceCode(), 102);
                }
                break;
            //重命名
            case R.id.rl_device_name_btn:
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(mContext);
                    return;
                }
                LKLog.debug("dev_plant_light_for_wicom___rename___1");
                // A group is renamed as a FamilyRoomInfo at grade 3, using the small group code as
                // its code and the room code as its parent. A single device uses
                // DeviceRenameActivity for a result, which onActivityResult applies.
                if (mDeviceInfo.isGroup()) {
                    LKLog.debug("dev_plant_light_for_wicom___rename___2");
                    FamilyRoomInfo familyRoomInfo = new FamilyRoomInfo();
                    familyRoomInfo.setName(mDeviceInfo.getDeviceName());
                    familyRoomInfo.setCode(mDeviceInfo.getSmallGroupCode());
                    familyRoomInfo.setUpCode(mDeviceInfo.getRoomCode());
                    familyRoomInfo.setGrade(3);
                    bundle.putSerializable("family_room_info", familyRoomInfo);
                    startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                } else {
                    LKLog.debug("dev_plant_light_for_wicom___rename___3");
                    startForResult(DEVICE_RENAME_REQUEST_CODE, DeviceRenameActivity.class);
                }
                break;
            //删除设备
            case R.id.remove_device_btn:
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            //跳转时区
            case R.id.rl_time_zone_btn:
                // The online flag is added only when conn is non-empty. parseBoolean yields true
                // only for "true" in any case, so "1" or "online" give false.
                if (mWiFiLightDeviceInfo != null && !TextUtils.isEmpty(mWiFiLightDeviceInfo.getConn())) {
                    bundle.putBoolean("device_online_status", Boolean.parseBoolean(mWiFiLightDeviceInfo.getConn()));
                }
                bundle.putSerializable("time_zone", timeZoneDto);
                startForResult(bundle, RC_TIME_ZONE, TimeZoneChooseActivity.class);
                break;
            //设备信息
            case R.id.rl_device_info_btn:
                // Groups show the member list and stop. Single devices pass the version from the
                // grow state or the database record; if neither is loaded, no version key is sent.
                if (mDeviceInfo.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                    return;
                }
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
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        // Ignores events not caused by a setup tap on this screen while it is in front, and clears
        // the flag so a later duplicate event is dropped.
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
            // Removes every pending callback, including the timeout toast.
            mHandler.removeCallbacksAndMessages(null);
            dismissLoading();
            ArrayList<SMVM_MLO_WIFI.SSIDPaw> smvm_mlo_wifi = event.smvm_mlo_wifi.ssidPaw;
            Bundle bundle = new Bundle();
            // A non-empty list of stored networks opens the list screen. A null or empty list
            // opens the camera Wi-Fi setup screen with the WiCom type string and index 0.
            if (smvm_mlo_wifi != null && !smvm_mlo_wifi.isEmpty()) {
                startActivity(null, ConfigWifiListActivity.class);
            } else {
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle, CameraConfigureWifiActivity.class);
            }
        }
    }

    private void gotoGatewayUpgradeActivity(Bundle bundle) {
        if (mDeviceInfo.isGroup()) {
            startActivity(WiFiLightGroupUpgradeActivity.class);
        } else {
            if (mDeviceInfo.getUpdateStatus() == 1) {
                showToast(R.string.strip095);
                return;
            }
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
            if (versionInfoBean != null) {
                bundle.putSerializable("versionInfo", versionInfoBean);
            }
            startActivity(bundle, GatewayFirmwareUpgradeActivity.class);
        }
    }

    private void quit() {
        // Finishes the parent device page first, so leaving here returns past it rather than to a
        // page for a removed device.
        AppManager.getAppManager().finishActivity(WicomPlantLightActivity.class);
        onBackPressed();
    }

    private void removeDevice() {
        showLoading();
        // The server removal must succeed before any local cleanup. On failure, loading is
        // dismissed and the error toast appears only for logged-in users.
        mDeviceApi.removeWifiDevice(Http.getUserCode(), mDeviceInfo.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                dismissLoading();
                showToast(R.string.common_group_045);
                // Clears caches, preferences and database rows keyed by device code or MAC, resets
                // the WiCom client for this MAC and posts RemoveDeviceEvent, so that other screens
                // and a later re-add do not see the old device's data.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceInfo.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceInfo.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceInfo.getDeviceCode()));
                DownLightWIComClient.getInstance().reset(mDeviceInfo.getDeviceMac());
                SPUtils.getInstance().put(mDeviceInfo.getDeviceMac() + "_scenes", "");
                SPUtils.getInstance().put(mDeviceInfo.getDeviceMac() + "_isShow_long_click_to_edit", false);
                SPUtils.getInstance().put(mDeviceInfo.getDeviceMac() + "_isFirstComeInDone", false);

                // The config item is cleared under the small group code for a group, otherwise the
                // device code. Its result is only logged, and quit runs without waiting for it.
                String code = mDeviceInfo.isGroup() ? mDeviceInfo.getSmallGroupCode() : mDeviceInfo.getDeviceCode();

                mDeviceApi.setDeviceConfigItem(code, "", null).enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {
                        LKLog.debug("dev_wicom_plant_operation_server_data____save => 111");
                    }

                    @Override
                    public void fail(int errorCode) {
                        LKLog.debug("dev_wicom_plant_operation_server_data____save => 222");
                    }
                });
                LKLog.debug("dev_wicom_plant_settings => delete ");
                quit();
            }

            @Override
            public void fail(int errorCode) {
                Logger.d("removeRequest--code = " + errorCode);
                dismissLoading();
                if (HomeUtil.isLogin()) {
                    ToastUtils.showToast(mContext, errorCode);
                }
            }

        });
    }

    private void getWiFiLightDeviceInfo() {
        // just(1) is only a trigger. The map step resolves the code on an IO thread; if no code is
        // found it emits null, which RxJava 1 allows, and the subscriber then just dismisses
        // loading.
        Observable.just(1).observeOn(Schedulers.io()).map(new Func1<Integer, WiFiLightDeviceInfo>() {
            @Override
            public WiFiLightDeviceInfo call(Integer integer) {
                String deviceCode;
                if (mDeviceInfo.isGroup()) {
                    mQueryDeviceInfo = HomeUtil.getDeviceInfoByGroupCode(mDeviceInfo.getSmallGroupCode());
                    deviceCode = mQueryDeviceInfo != null ? mQueryDeviceInfo.getDeviceCode() : "";
                } else
                    deviceCode = mDeviceInfo.getDeviceCode();

                if (TextUtils.isEmpty(deviceCode)) {
                    return null;
                }
                // This time zone is only logged; the one shown comes from the returned record.
                WiFiLightTimeZone wiFiLightTimeZone = DBHelper.getInstance().getWiFiLightTimeZone(deviceCode);
                Logger.d("--wiFiLightTimeZone = " + wiFiLightTimeZone);
                return DBHelper.getInstance().getWiFiLightDeviceInfo(deviceCode);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WiFiLightDeviceInfo>() {
                    @Override
                    public void call(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
                        // Skips UI work when the activity is already finishing.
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
                            // A server check runs only when no version info is known yet and both
                            // ver and fwid are non-empty. The return leaves loading up for
                            // checkFirmwareUpdate to dismiss; every other path dismisses it below.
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
                        Logger.e("--getWiFiLightDeviceInfo--" + throwable.toString());
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                    }
                });
    }

    private void getPlantLightDeviceInfo() {
        // Reads cached state synchronously, so loading is dismissed at once. The time zone label
        // updates only if the cached report carries a tz.
        dismissLoading();
        String growCode = HomeUtil.getQueryDeviceCode(mDeviceInfo);
        growWIFiIotBean = GrowLightManager.getInstance().getGrowLightData(growCode);
        if (growWIFiIotBean != null && growWIFiIotBean.getState().getReported().getTz() != null) {
            updateUI(growWIFiIotBean.getState().getReported().getTz().getId());
        }
    }


    private void checkFirmwareUpdate(String version, String firmwareNum) {
        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);

        String deviceCode;
        // A resolved group member's code is checked; otherwise the code of the device itself.
        deviceCode = mQueryDeviceInfo == null ? mDeviceInfo.getDeviceCode() : mQueryDeviceInfo.getDeviceCode();

        mDeviceApi.firmwareUpdate(version, deviceCode, firmwareNum).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (isFinishing()) {
                    return;
                }

                dismissLoading();
                // A returned version info is stored, broadcast as an UpgradeHintEvent with status
                // 0 and shown as the hint. A response without it, a failure and an empty reply all
                // hide the hint.
                if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                    versionInfoBean = firmwareUpdateInfo.getVersionInfo();
                    EventBus.getDefault().post(new UpgradeHintEvent(0, versionInfoBean));
                    Logger.d("checkFirmwareUpdate---versionInfoBean = " + String.valueOf(versionInfoBean));
                    hintUpdateImg.setVisibility(View.VISIBLE);
                } else {
                    hintUpdateImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int errorCode) {

                Logger.e("=code==" + errorCode);
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                hintUpdateImg.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty(int code) {
                Logger.e("=code==" + code);
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Empty names are ignored, so the label never goes blank.
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceInfo.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent event) {
        if (isFinishing()) {
            return;
        }

        // Events without a device code are ignored.
        if (event != null && !TextUtils.isEmpty(event.getDeviceCode())) {
            // A group is filtered by mQueryDeviceInfo once it is set. A single device accepts only
            // events carrying its own device code.
            if (mQueryDeviceInfo != null && !mQueryDeviceInfo.getDeviceCode().equals(event.getDeviceCode())) {
                return;
            }
            if (mQueryDeviceInfo == null && mDeviceInfo != null && !mDeviceInfo.isGroup()
                    && !event.getDeviceCode().equals(mDeviceInfo.getDeviceCode())) {
                return;
            }

            // Status 0 shows the hint and stores the event's version info; any other status hides
            // the hint and clears it.
            if (event.getCurrentStatus() == 0) {
                hintUpdateImg.setVisibility(View.VISIBLE);
                versionInfoBean = event.getVersionInfo();
            } else {
                hintUpdateImg.setVisibility(View.GONE);
                versionInfoBean = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttWiFiLightInfoEvent(MqttWiFiLightInfoEvent event) {
        if (isFinishing()) {
            return;
        }

        if (event != null) {
            if (event.getDeviceInfo() == null) {
                return;
            }
            // Only single devices are patched, and only by reports whose device code matches.
            if (mDeviceInfo != null && !mDeviceInfo.isGroup()) {
                WiFiLightDeviceInfo deviceInfo = event.getDeviceInfo();
                if (deviceInfo.getDeviceCode().equals(mDeviceInfo.getDeviceCode())) {
                    // An up value of -1 is not applied. Other values update the status that is
                    // held both on the device info and on the database record.
                    if (deviceInfo.getUp() != -1) {
                        mDeviceInfo.setUpdateStatus(deviceInfo.getUp());
                        if (mWiFiLightDeviceInfo != null) {
                            mWiFiLightDeviceInfo.setUp(deviceInfo.getUp());
                        }
                    }
                    // A non-empty conn updates the online flag, again through parseBoolean, and is
                    // copied onto the record.
                    if (!TextUtils.isEmpty(deviceInfo.getConn())) {
                        mDeviceInfo.setDeviceOnLine(Boolean.parseBoolean(deviceInfo.getConn()));
                        if (mWiFiLightDeviceInfo != null) {
                            mWiFiLightDeviceInfo.setConn(deviceInfo.getConn());
                        }
                    }
                    // A reported version that differs, ignoring case, from the stored one clears
                    // the pending upgrade info and hides the hint. The new version is stored only
                    // when the record is loaded.
                    if (!TextUtils.isEmpty(deviceInfo.getVer()) && mWiFiLightDeviceInfo != null) {
                        if (!deviceInfo.getVer().equalsIgnoreCase(mWiFiLightDeviceInfo.getVer())) {
                            versionInfoBean = null;
                            hintUpdateImg.setVisibility(View.GONE);
                        }
                        mWiFiLightDeviceInfo.setVer(deviceInfo.getVer());
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case RC_TIME_ZONE:
                // A null zone leaves the label unchanged; otherwise the label is updated and
                // WiFiLightManager.updateTimeZone applies the zone to the device.
                timeZoneDto = (TimeZoneDto) data.getSerializableExtra("time_zone");
                if (timeZoneDto != null) {
                    Logger.e("---timeZoneDto--" + timeZoneDto.toString());
                    tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
                    WiFiLightManager.getInstance().updateTimeZone(mDeviceInfo, timeZoneDto);
                }
                break;
            case DEVICE_RENAME_REQUEST_CODE:
                // Applies the name from the "device_name" extra to the device info and the label,
                // ignoring an empty one.
                String deviceNmae = data.getStringExtra("device_name");
                if (!TextUtils.isEmpty(deviceNmae)) {
                    mDeviceInfo.setDeviceName(deviceNmae);
                    tvDeviceName.setText(deviceNmae);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen through AppManager before the default back handling.
        AppManager.getAppManager().finishActivity(WicomPlantLightWifiSetActivity.class);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending Wi-Fi setup timeout so it cannot touch the UI after destruction, then
        // closes the delete dialog if it was built.
        mHandler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
