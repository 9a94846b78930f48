/*
 * Settings screen for one Wi-Fi light or a group of them. init reads the current device from the
 * application and fills the name row. It shows the power and group rows for a fixed set of product
 * types, then loads extra state: grow lamps use GrowLightManager data, other lights use a database
 * lookup on an IO thread that can lead to a server firmware check. The loaded WiFiLightDeviceInfo,
 * the resolved group member mQueryDeviceInfo, timeZoneDto and versionInfoBean are shared by the
 * click handlers, activity results and EventBus subscribers, which keep the update badge, name and
 * time-zone label in step. Removal goes through a confirmation popup and a server call, then local
 * cleanup, and finally closes both this screen and the device screen.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity;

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
import cn.welnovel.lhzm.ui.activity.home.DeviceRenameActivity;
import cn.welnovel.lhzm.ui.activity.mesh.DeviceInfoListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshDeviceInfoActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightGroupManageActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightModifyRoomNameActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.PlantLightPowerStateActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.CreateWiFiLightGroupActivity;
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

public class StripeLightWifiSetActivity extends BaseActivity {

    /**
     * The device or group this screen edits, taken from the application in init. The code after
     * init's early return treats it as non-null.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * For a group, the device found by its small-group code during the background lookup; it stays
     * null for single devices. When set, its code wins for firmware checks and for filtering
     * upgrade events.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.tv_time_zone_name)
    TextView tvTimeZoneName;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    /**
     * Pending firmware version. It comes from the launching bundle, a server check or an
     * UpgradeHintEvent. Non-null goes with a visible update badge, and the value is handed on to
     * the upgrade screen.
     */
    private FirmwareUpdateInfo.VersionInfoBean versionInfoBean;
    private PopupWindowDialog dialog;
    /**
     * Built once per activity; removal and firmware checks report back through CallBack.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Cached device record from the database. It stays null until getWiFiLightDeviceInfo finishes,
     * so click handlers check it before reading the version, fwid or connection text.
     */
    private WiFiLightDeviceInfo mWiFiLightDeviceInfo;
    /**
     * Last known time zone, from the device record or the picker result. It is passed back to the
     * picker as the current choice and may be null.
     */
    private TimeZoneDto timeZoneDto;

    /**
     * Request codes that let onActivityResult tell the time-zone picker result from the rename
     * result.
     */
    private static final int RC_TIME_ZONE = 1005;
    private static final int DEVICE_RENAME_REQUEST_CODE = 1006;
    /**
     * Grow-lamp snapshot, set only on the grow-lamp path and read when opening the device info
     * screen.
     */
    private GrowWIFiIotBean growWIFiIotBean;

    @Override
    protected int getViewId() {
        return R.layout.activity_wifi_light_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing key yields null, which means no known update; the database path may then ask
        // the server.
        versionInfoBean = (FirmwareUpdateInfo.VersionInfoBean) bundle.getSerializable("versionInfoBean");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe029);
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        // With no current device the method stops before showing loading, filling views or
        // building the delete popup.
        if (mDeviceInfo == null) {
            return;
        }
        // Loading is shown before the branch. The grow-lamp path dismisses it at once; the Wi-Fi
        // path dismisses it when the lookup or the firmware check finishes.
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
        // The badge starts visible only when a version was passed in.
        hintUpdateImg.setVisibility(versionInfoBean != null ? View.VISIBLE : View.GONE);

        // Groups cannot be removed from this screen, so their remove row is hidden.
        removeDeviceBtn.setVisibility(mDeviceInfo.isGroup() ? View.GONE : View.VISIBLE);

        // Only these product types get the power-state and group rows; other types keep the
        // layout's default visibility.
        if (mDeviceInfo.getProductType() == 0x04 || mDeviceInfo.getProductType() == 0x15 || mDeviceInfo.getProductType() == 0x13
                || mDeviceInfo.getProductType() == 0x02 || mDeviceInfo.getProductType() == 0x08 || mDeviceInfo.getProductType() == 0x14
                || mDeviceInfo.getProductType() == 0x09 || mDeviceInfo.getProductType() == 0x12 || mDeviceInfo.getProductType() == 0x0B) {
            powerState.setVisibility(View.VISIBLE);
            // The label follows the group flag, matching the two branches of the group_manage
            // click: manage an existing group or create one from this device.
            tvGroupManage.setText(getResources().getString(mDeviceInfo.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
            groupManage.setVisibility(View.VISIBLE);
        }
    }

    private void initDeletePopupWindow() {
        // The popup is built once and reused; its delete action runs removeDevice, and cancel does
        // nothing here.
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
     * Looks up the id in TimeZoneUtils. An unknown id shows as its raw text and leaves timeZoneDto
     * null, so the picker opens with no current choice.
     */
    private void updateUI(String timeZoneId) {
        timeZoneDto = TimeZoneUtils.foundTimeZoneDto(timeZoneId);
        if (timeZoneDto == null) {
            tvTimeZoneName.setText(timeZoneId);
        } else {
            tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
        }
    }

    @OnClick({R.id.rl_device_name_btn, R.id.rl_device_info_btn, R.id.rl_time_zone_btn, R.id.ll_device_update_btn, R.id.remove_device_btn,
            R.id.power_state, R.id.group_manage, R.id.ll_configuration_guide, R.id.toolbar_back})
    public void UIClick(View v) {
        // One bundle serves every branch; each branch fills only the keys its target screen reads.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.rl_device_name_btn:
                // A group is renamed as a room entry at grade 3, with the small-group code as its
                // code and the room code as its parent. A single device uses the rename screen,
                // whose result comes back through onActivityResult.
                if (mDeviceInfo.isGroup()) {
                    FamilyRoomInfo familyRoomInfo = new FamilyRoomInfo();
                    familyRoomInfo.setName(mDeviceInfo.getDeviceName());
                    familyRoomInfo.setCode(mDeviceInfo.getSmallGroupCode());
                    familyRoomInfo.setUpCode(mDeviceInfo.getRoomCode());
                    familyRoomInfo.setGrade(3);
                    bundle.putSerializable("family_room_info", familyRoomInfo);
                    startActivity(bundle, MeshLightModifyRoomNameActivity.class);
                } else {
                    startForResult(DEVICE_RENAME_REQUEST_CODE, DeviceRenameActivity.class);
                }
                break;
            case R.id.rl_device_info_btn:
                if (mDeviceInfo.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                } else {
                    // The version is sent only once the data has loaded; before that the info
                    // screen opens without it. Wi-Fi lights send an empty serial number.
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
                }
                break;
            case R.id.rl_time_zone_btn:
                // The online flag is sent only when connection text exists; parseBoolean turns any
                // text other than "true" (ignoring case) into false.
                if (mWiFiLightDeviceInfo != null && !TextUtils.isEmpty(mWiFiLightDeviceInfo.getConn())) {
                    bundle.putBoolean("device_online_status", Boolean.parseBoolean(mWiFiLightDeviceInfo.getConn()));
                }
                bundle.putSerializable("time_zone", timeZoneDto);
                startForResult(bundle, RC_TIME_ZONE, TimeZoneChooseActivity.class);
                break;
            case R.id.ll_device_update_btn:
                gotoGatewayUpgradeActivity(bundle);
                break;
            case R.id.remove_device_btn:
                // dialog is null only when init returned before creating it.
                if (dialog != null) {
                    dialog.showPop(v);
                }
                break;

            case R.id.power_state:
                // Both power screens start with no extras.
                if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    startActivity(null, PlantLightPowerStateActivity.class);
                } else {
                    startActivity(null, WifiLightPowerStateActivity.class);
                }
                break;

            case R.id.group_manage:
                if (mDeviceInfo.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceInfo);
                } else {
                    // A fresh bundle carries only the create flag and this device's code.
                    bundle = new Bundle();
                    bundle.putBoolean("isCreateGroup", true);
                    bundle.putString("device_code", mDeviceInfo.getDeviceCode());
                    startActivity(bundle, CreateWiFiLightGroupActivity.class);
                }
                break;
            case R.id.ll_configuration_guide:
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;

        }
    }

    private void gotoGatewayUpgradeActivity(Bundle bundle) {
        // Groups go to the group upgrade screen with no extras.
        if (mDeviceInfo.isGroup()) {
            startActivity(StripeLightWifiGroupUpgradeActivity.class);
        } else {
            // When the device's update status is 1, a toast is shown and the upgrade screen is not
            // opened. MQTT events keep this status current.
            if (mDeviceInfo.getUpdateStatus() == 1) {
                showToast(R.string.strip095);
                return;
            }
            if (mWiFiLightDeviceInfo != null) {
                bundle.putString("ver", mWiFiLightDeviceInfo.getVer());
                bundle.putString("fwid", mWiFiLightDeviceInfo.getFwid());
            }
            if (versionInfoBean != null) {
                bundle.putSerializable("versionInfo", versionInfoBean);
            }
            startActivity(bundle, StripeLightWifiUpgradeActivity.class);
        }
    }

    private void quit() {
        // Finishes the device screen first, then this one, so the user lands past both.
        AppManager.getAppManager().finishActivity(StripeLightWifiActivity.class);
        onBackPressed();
    }

    /**
     * 删除设备
     */
    private void removeDevice() {
        // Loading is dismissed in both callbacks.
        showLoading();
        mDeviceApi.removeWifiDevice(Http.getUserCode(), mDeviceInfo.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                dismissLoading();
                showToast(R.string.common_group_045);
                // Only product type 0x08 also has its scene configuration deleted on the server.
                if (mDeviceInfo.getProductType() == 0x08) {
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceInfo.getDeviceCode(), mDeviceApi);
                }
                // Local cleanup runs only after the server confirms: the cached data, the stored
                // flag, the database rows keyed by MeshLightUtils' code, the manager state and the
                // MQTT subscription. RemoveDeviceEvent then lets other screens drop the device.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceInfo.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceInfo.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));
                WiFiLightManager.getInstance().resetDevice(mDeviceInfo.getDeviceCode());
                MqttManager.getInstance().unsubscribeDevice(mDeviceInfo.getDeviceCode());
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceInfo.getDeviceCode()));
                quit();
            }

            @Override
            public void fail(int errorCode) {
                Logger.d("removeRequest--code = " + errorCode);
                dismissLoading();
                ToastUtils.showToast(mContext, errorCode);
            }
        });
    }

    private void getWiFiLightDeviceInfo() {
        // just(1) only starts the chain. The map runs on the IO thread for the database reads, and
        // the result is handled on the main thread.
        Observable.just(1).observeOn(Schedulers.io())
                .map(new Func1<Integer, WiFiLightDeviceInfo>() {
                    @Override
                    public WiFiLightDeviceInfo call(Integer integer) {
                        String deviceCode = "";
                        // For a group, the member found by small-group code is stored in
                        // mQueryDeviceInfo on the IO thread and read later on the main thread by
                        // the firmware check and the event filter.
                        if (mDeviceInfo.isGroup()) {
                            mQueryDeviceInfo = HomeUtil.getDeviceInfoByGroupCode(mDeviceInfo.getSmallGroupCode());
                            if (mQueryDeviceInfo != null) {
                                deviceCode = mQueryDeviceInfo.getDeviceCode();
                            }
                        } else {
                            deviceCode = mDeviceInfo.getDeviceCode();
                        }
                        if (TextUtils.isEmpty(deviceCode)) {
                            // RxJava 1 lets a null pass through map; the subscriber then just
                            // dismisses loading.
                            return null;
                        }
                        Logger.d("--wiFiLightTimeZone = " + DBHelper.getInstance().getWiFiLightTimeZone(deviceCode));
                        return DBHelper.getInstance().getWiFiLightDeviceInfo(deviceCode);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WiFiLightDeviceInfo>() {
                    @Override
                    public void call(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
                        // The activity may have finished while the query ran, so views are not
                        // touched then.
                        if (isFinishing()) {
                            return;
                        }
                        if (wiFiLightDeviceInfo != null) {
                            mWiFiLightDeviceInfo = wiFiLightDeviceInfo;
                            Logger.d("--wiFiLightDeviceInfo = " + wiFiLightDeviceInfo);
                            Logger.d("--wiFiLightDeviceInfo = " + wiFiLightDeviceInfo.getWiFiLightTimeZone());
                            final WiFiLightTimeZone wiFiLightTimeZone = mWiFiLightDeviceInfo.getWiFiLightTimeZone();
                            if (wiFiLightTimeZone != null) {
                                updateUI(wiFiLightTimeZone.getId());
                            }

                            // The server check runs only when no version was passed in and both
                            // version and firmware id are present. Loading then stays up until the
                            // check's callback, hence the return.
                            if (versionInfoBean == null && !TextUtils.isEmpty(wiFiLightDeviceInfo.getVer())
                                    && !TextUtils.isEmpty(wiFiLightDeviceInfo.getFwid())) {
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
        // The grow-lamp data is read at once on the main thread, so loading is dismissed right
        // away.
        dismissLoading();
        String queryDeviceCode = HomeUtil.getQueryDeviceCode(mDeviceInfo);
        growWIFiIotBean = GrowLightManager.getInstance().getGrowLightData(queryDeviceCode);
        if (growWIFiIotBean != null) {
            // If no time zone is reported, the label keeps its layout text and timeZoneDto stays
            // null.
            if (growWIFiIotBean.getState().getReported().getTz() != null) {
                updateUI(growWIFiIotBean.getState().getReported().getTz().getId());
            }
        }
    }

    /**
     * 固件版本检测
     *
     * @param version
     */
    private void checkFirmwareUpdate(String version, String firmwareNum) {
        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
        // The group member's code is preferred, so a group asks about the device that was actually
        // looked up.
        String deviceCode = mQueryDeviceInfo == null ? mDeviceInfo.getDeviceCode() : mQueryDeviceInfo.getDeviceCode();
        mDeviceApi.firmwareUpdate(version, deviceCode, firmwareNum).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                // Each callback checks isFinishing before touching views, because the request can
                // outlive the screen.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                if (firmwareUpdateInfo == null || firmwareUpdateInfo.getVersionInfo() == null) {
                    hintUpdateImg.setVisibility(View.GONE);
                } else {
                    versionInfoBean = firmwareUpdateInfo.getVersionInfo();
                    // Status 0 is the value onUpgradeHintEvent treats as an update being
                    // available.
                    EventBus.getDefault().post(new UpgradeHintEvent(0, versionInfoBean));
                    Logger.d("checkFirmwareUpdate---versionInfoBean = " + versionInfoBean);
                    hintUpdateImg.setVisibility(View.VISIBLE);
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
            public void onEmpty(int errorCode) {
                Logger.e("=code==" + errorCode);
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
        // Empty names are ignored, so the label is never blanked.
        if (event == null || TextUtils.isEmpty(event.getDeviceName())) {
            return;
        }
        mDeviceInfo.setDeviceName(event.getDeviceName());
        tvDeviceName.setText(event.getDeviceName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent event) {
        // Device codes are compared with the resolved group member, or with this device's own code
        // on a single-device screen. A group with no resolved member accepts every event that
        // carries a device code.
        if (isFinishing() || event == null || TextUtils.isEmpty(event.getDeviceCode())) {
            return;
        }
        if (mQueryDeviceInfo != null) {
            if (!mQueryDeviceInfo.getDeviceCode().equals(event.getDeviceCode())) {
                return;
            }
        } else if (mDeviceInfo != null && !mDeviceInfo.isGroup() && !event.getDeviceCode().equals(mDeviceInfo.getDeviceCode())) {
            return;
        }
        // Any status other than 0 hides the badge and clears the pending version.
        if (event.getCurrentStatus() == 0) {
            hintUpdateImg.setVisibility(View.VISIBLE);
            versionInfoBean = event.getVersionInfo();
        } else {
            hintUpdateImg.setVisibility(View.GONE);
            versionInfoBean = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttWiFiLightInfoEvent(MqttWiFiLightInfoEvent event) {
        // Groups ignore MQTT updates, and only messages for this device's code are applied.
        if (isFinishing() || event == null || event.getDeviceInfo() == null || mDeviceInfo == null || mDeviceInfo.isGroup()) {
            return;
        }
        WiFiLightDeviceInfo deviceInfo = event.getDeviceInfo();
        if (!deviceInfo.getDeviceCode().equals(mDeviceInfo.getDeviceCode())) {
            return;
        }
        // An up value of -1 is skipped, leaving the stored update status unchanged.
        if (deviceInfo.getUp() != -1) {
            mDeviceInfo.setUpdateStatus(deviceInfo.getUp());
            if (mWiFiLightDeviceInfo != null) {
                mWiFiLightDeviceInfo.setUp(deviceInfo.getUp());
            }
        }
        // Empty connection text leaves the online state as it was.
        if (!TextUtils.isEmpty(deviceInfo.getConn())) {
            mDeviceInfo.setDeviceOnLine(Boolean.parseBoolean(deviceInfo.getConn()));
            if (mWiFiLightDeviceInfo != null) {
                mWiFiLightDeviceInfo.setConn(deviceInfo.getConn());
            }
        }
        // The version comparison needs both a reported version and the cached record.
        if (TextUtils.isEmpty(deviceInfo.getVer()) || mWiFiLightDeviceInfo == null) {
            return;
        }
        // A changed version, compared ignoring case, makes the pending update info stale. For
        // example, cached "1.0.2" and reported "1.0.3" hide the badge, clear versionInfoBean and
        // cache "1.0.3"; the same version keeps the badge.
        if (!deviceInfo.getVer().equalsIgnoreCase(mWiFiLightDeviceInfo.getVer())) {
            versionInfoBean = null;
            hintUpdateImg.setVisibility(View.GONE);
        }
        mWiFiLightDeviceInfo.setVer(deviceInfo.getVer());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data leaves everything as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case RC_TIME_ZONE:
                timeZoneDto = (TimeZoneDto) data.getSerializableExtra("time_zone");
                if (timeZoneDto != null) {
                    Logger.e("---timeZoneDto--" + timeZoneDto.toString());
                    tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
                    // The label updates at once, then WiFiLightManager applies the new zone to the
                    // device.
                    WiFiLightManager.getInstance().updateTimeZone(mDeviceInfo, timeZoneDto);
                }
                break;
            case DEVICE_RENAME_REQUEST_CODE:
                // Empty names are ignored, as in deviceRenameEvent.
                String deviceName = data.getStringExtra("device_name");
                if (!TextUtils.isEmpty(deviceName)) {
                    mDeviceInfo.setDeviceName(deviceName);
                    tvDeviceName.setText(deviceName);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is dismissed and released so it does not outlive the activity's window.
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
