/*
 * Settings screen for one Wi-Fi light or a group of them, driven by the device info held by
 * MyApplication. On init it loads live state and fills the time zone label. Grow lamps take that
 * state synchronously from the GrowLightManager cache. Other lights read their database row on an
 * IO thread and may then ask the server for a firmware update, so the loading indicator stays up
 * until that chain ends. Clicks open the rename, time zone, info, power, group, upgrade and
 * removal flows. EventBus subscribers keep the name, update hint, online flag and version in step
 * with rename, upgrade and MQTT events.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.activity;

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

public class BulbLightWifiSetActivity extends BaseActivity {
    /**
     * 时区requestCode/Intent
     */
    private static final int RC_TIME_ZONE = 1005;
    /**
     * 重命名requestCode
     */
    private static final int DEVICE_RENAME_REQUEST_CODE = 1006;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.tv_time_zone_name)
    TextView tvTimeZoneName;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;

    /**
     * Pending firmware version. It comes from the launching bundle, from checkFirmwareUpdate or
     * from an UpgradeHintEvent. When it is non-null the hint dot shows and it is forwarded to the
     * upgrade screen. It is cleared when the hint event status is not 0 or MQTT reports a
     * different version.
     */
    private FirmwareUpdateInfo.VersionInfoBean versionInfoBean;

    /**
     * API proxy created when the activity is constructed; device removal, the firmware check and
     * the belt scene cleanup all share it.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Last resolved time zone. It stays null when the stored id is not found by TimeZoneUtils, in
     * which case the chooser screen receives null.
     */
    private TimeZoneDto timeZoneDto;
    private PopupWindowDialog dialog;
    /**
     * Taken from MyApplication in init. Renames and MQTT status updates are written back into this
     * object.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Set only for grow lamps, from the GrowLightManager cache; it supplies version, firmware id
     * and time zone for those devices.
     */
    private GrowWIFiIotBean growWIFiIotBean;
    /**
     * Database row for non-grow lights. It stays null until the background load finishes, or when
     * no row exists, so every reader checks for null first.
     */
    private WiFiLightDeviceInfo mWiFiLightDeviceInfo;
    /**
     * 群组下任意一个设备
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;

    @Override
    protected int getViewId() {
        return R.layout.activity_bulblight_wifi_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // The extra may be absent, leaving the field null; a non-null value here suppresses the
        // server firmware check later.
        versionInfoBean = (FirmwareUpdateInfo.VersionInfoBean) bundle.getSerializable("versionInfoBean");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe029);
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is loaded and the delete popup is never built, so the
        // remove click does nothing.
        if (null != mDeviceInfo) {
            // The grow-lamp path dismisses this at once. The Wi-Fi path dismisses it after the
            // database read, or after the firmware check when one is started.
            showLoading();
            initView();
            if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                getPlantLightDeviceInfo();
            } else {
                getWiFiLightDeviceInfo();
            }
            initDeletePopupWindow();
        }
    }

    private void initView() {
        tvDeviceName.setText(mDeviceInfo.getDeviceName());
        // The dot reflects only a version passed in the bundle at this point; checkFirmwareUpdate
        // may show it later.
        hintUpdateImg.setVisibility(versionInfoBean != null ? View.VISIBLE : View.GONE);
        // Groups cannot be removed from here, so removeDevice only ever runs for a single device.
        removeDeviceBtn.setVisibility(mDeviceInfo.isGroup() ? View.GONE : View.VISIBLE);
        // Only these product type codes get the power state and group management rows; other types
        // keep the layout's default visibility for both.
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
            // Groups and single devices get different labels for the same row, matching the two
            // branches in the group_manage click.
            tvGroupManage.setText(getResources().getString(mDeviceInfo.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
            groupManage.setVisibility(View.VISIBLE);
        }
    }

    private void initDeletePopupWindow() {
        dialog = new PopupWindowDialog(this);
        // Only the delete action does anything; cancel leaves the screen as it is.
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
     * Resolves a stored time zone id through TimeZoneUtils. An id with no match is shown raw and
     * leaves timeZoneDto null. A match shows the Chinese or English country name according to
     * LanguageUtils.
     */
    private void updateUI(String id) {
        timeZoneDto = TimeZoneUtils.foundTimeZoneDto(id);
        if (null == timeZoneDto) {
            tvTimeZoneName.setText(id);
        } else {
            tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
        }
    }

    @OnClick({R.id.group_manage, R.id.ll_configuration_guide, R.id.ll_device_update_btn, R.id.rl_time_zone_btn, R.id.remove_device_btn, R.id.rl_device_info_btn, R.id.rl_device_name_btn, R.id.power_state, R.id.toolbar_back})
    public void UIClick(View view) {
        // A fresh bundle is built per click, so extras never leak from one navigation to the next.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.group_manage:
                // A group opens its management screen. A single device opens group creation with
                // isCreateGroup set and its own code preselected.
                if (mDeviceInfo.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceInfo);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("isCreateGroup", true);
                    bundle1.putString("device_code", mDeviceInfo.getDeviceCode());
                    startActivity(bundle1, CreateWiFiLightGroupActivity.class);
                }
                break;
            case R.id.ll_device_update_btn:
                gotoGatewayUpgradeActivity(bundle);
                break;
            case R.id.rl_time_zone_btn:
                // The online flag is passed only when the connection string is known.
                // Boolean.parseBoolean yields false for anything other than "true" in any case.
                if (null != mWiFiLightDeviceInfo && !TextUtils.isEmpty(mWiFiLightDeviceInfo.getConn())) {
                    bundle.putBoolean("device_online_status", Boolean.parseBoolean(mWiFiLightDeviceInfo.getConn()));
                }
                bundle.putSerializable("time_zone", timeZoneDto);
                startForResult(bundle, RC_TIME_ZONE, TimeZoneChooseActivity.class);
                break;
            case R.id.rl_device_info_btn:
                // Groups show a member list with an empty bundle; the return skips the
                // single-device extras below.
                if (mDeviceInfo.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                    return;
                }
                // The version extra is added only when the matching source has loaded; otherwise
                // the info screen opens without it.
                if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    if (null != growWIFiIotBean) {
                        bundle.putString("device_version", growWIFiIotBean.getState().getReported().getVer());
                    }
                } else {
                    if (null != mWiFiLightDeviceInfo) {
                        bundle.putString("device_version", mWiFiLightDeviceInfo.getVer());
                        bundle.putString("serial_number", "");
                    }
                }
                startActivity(bundle, MeshDeviceInfoActivity.class);
                break;
            case R.id.rl_device_name_btn:
                // A group is renamed as a level-3 room entry: the small group code is its code and
                // the room code its parent. A single device uses DeviceRenameActivity, whose
                // result is handled in onActivityResult.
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
            case R.id.remove_device_btn:
                // The dialog is null only when init found no device.
                if (null != dialog) {
                    dialog.showPop(view);
                }
                break;
            case R.id.power_state:
                // Grow lamps and other lights have separate power state screens; neither gets
                // extras.
                if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    startActivity(null, PlantLightPowerStateActivity.class);
                } else {
                    startActivity(null, WifiLightPowerStateActivity.class);
                }
                break;
            case R.id.ll_configuration_guide:
                // The guide URL is chosen by HomeUtil from the language field inherited from
                // BaseActivity.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
        }
    }

    /**
     * Groups go to the group upgrade screen with no extras. A single device with update status 1
     * gets a toast and no navigation. Otherwise ver and fwid come from the grow-lamp cache or the
     * database row, plus any pending version.
     */
    private void gotoGatewayUpgradeActivity(Bundle bundle) {
        if (mDeviceInfo.isGroup()) {
            startActivity(WiFiLightGroupUpgradeActivity.class);
            return;
        }
        if (mDeviceInfo.getUpdateStatus() == 1) {
            showToast(R.string.strip095);
            return;
        }
        if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
            if (null != growWIFiIotBean) {
                bundle.putString("ver", growWIFiIotBean.getState().getReported().getVer());
                bundle.putString("fwid", growWIFiIotBean.getState().getReported().getFwid());
            }
        } else {
            if (null != mWiFiLightDeviceInfo) {
                bundle.putString("ver", mWiFiLightDeviceInfo.getVer());
                bundle.putString("fwid", mWiFiLightDeviceInfo.getFwid());
            }
        }
        if (null != versionInfoBean) {
            bundle.putSerializable("versionInfo", versionInfoBean);
        }
        startActivity(bundle, GatewayFirmwareUpgradeActivity.class);
    }

    /**
     * Closes this screen through the normal back handling.
     */
    private void quit() {
        onBackPressed();
    }

    /**
     * 移除设备
     */
    private void removeDevice() {
        // The loading indicator stays up until either callback dismisses it.
        showLoading();
        mDeviceApi.removeWifiDevice(Http.getUserCode(), mDeviceInfo.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                dismissLoading();
                showToast(R.string.common_group_045);
                // Product type 8 also needs its belt scene configuration deleted through the
                // shared API.
                if (mDeviceInfo.getProductType() == 8) {
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceInfo.getDeviceCode(), mDeviceApi);
                }
                // Local traces of the device are cleared next: cached date data, the default RGB
                // list flag (set to false, not removed), the common light row and the
                // synced-devices row.
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceInfo.getDeviceCode(), false));
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceInfo.getDeviceCode(), false);
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));
                //删除同步设备列表
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));
                // The manager state is reset and the MQTT topic dropped, so no further live
                // updates arrive for the removed device.
                WiFiLightManager.getInstance().resetDevice(mDeviceInfo.getDeviceCode());
                MqttManager.getInstance().unsubscribeDevice(mDeviceInfo.getDeviceCode());
                // Other screens learn of the removal through this event. BulbLightWifiActivity is
                // then closed with this screen, so back navigation cannot return to the removed
                // device.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceInfo.getDeviceCode()));
                AppManager.getAppManager().finishActivity(BulbLightWifiActivity.class);
                quit();
            }

            @Override
            public void fail(int code) {
                // The numeric error code is logged and handed to ToastUtils for the message.
                Logger.d("removeRequest--code = " + code);
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    private void getWiFiLightDeviceInfo() {
        // just(1) only triggers the chain; its value is ignored, and the database lookup in map
        // runs on the IO scheduler.
        Observable.just(1).observeOn(Schedulers.io()).map(new Func1<Integer, WiFiLightDeviceInfo>() {
            @Override
            public WiFiLightDeviceInfo call(Integer localDeviceCode) {
                String deviceCode = "";
                // A group has no row of its own, so any member found by the small group code
                // stands in. It is kept in mQueryDeviceInfo for the firmware check and hint
                // matching.
                if (mDeviceInfo.isGroup()) {
                    mQueryDeviceInfo = HomeUtil.getDeviceInfoByGroupCode(mDeviceInfo.getSmallGroupCode());
                    if (null != mQueryDeviceInfo) {
                        deviceCode = mQueryDeviceInfo.getDeviceCode();
                    }
                } else {
                    deviceCode = mDeviceInfo.getDeviceCode();
                }
                if (TextUtils.isEmpty(deviceCode)) {
                    // An unresolved code emits null, which the subscriber treats as no data and
                    // simply dismisses the loading indicator.
                    return null;
                }
                // The time zone is logged here only; the label uses the copy attached to the
                // device row.
                Logger.d("--wiFiLightTimeZone = " + DBHelper.getInstance().getWiFiLightTimeZone(deviceCode));
                return DBHelper.getInstance().getWiFiLightDeviceInfo(deviceCode);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WiFiLightDeviceInfo>() {
                    @Override
                    public void call(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
                        // A closing activity gets no UI updates; the same guard protects the error
                        // path.
                        if (isFinishing()) {
                            return;
                        }
                        if (null != wiFiLightDeviceInfo) {
                            mWiFiLightDeviceInfo = wiFiLightDeviceInfo;
                            Logger.d("--wiFiLightDeviceInfo = " + wiFiLightDeviceInfo);
                            Logger.d("--wiFiLightDeviceInfo = " + wiFiLightDeviceInfo.getWiFiLightTimeZone());
                            WiFiLightTimeZone wiFiLightTimeZone = mWiFiLightDeviceInfo.getWiFiLightTimeZone();
                            if (null != wiFiLightTimeZone) {
                                // The label is updated only when a time zone is stored with the
                                // row.
                                updateUI(wiFiLightTimeZone.getId());
                            }
                            // The server is asked only when no version came with the bundle and
                            // both version and firmware id are known. The return keeps the loading
                            // indicator for the check's callbacks to dismiss.
                            if (null == versionInfoBean && !TextUtils.isEmpty(wiFiLightDeviceInfo.getVer()) && !TextUtils.isEmpty(wiFiLightDeviceInfo.getFwid())) {
                                checkFirmwareUpdate(wiFiLightDeviceInfo.getVer(), wiFiLightDeviceInfo.getFwid());
                                return;
                            }
                        }
                        // Every path that does not start the firmware check ends loading here.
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
        // Grow-lamp data is read synchronously from the cache, so loading can end at once.
        dismissLoading();
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceInfo);
        growWIFiIotBean = GrowLightManager.getInstance().getGrowLightData(deviceCode);
        // The label changes only when a time zone is reported.
        if (null != growWIFiIotBean && null != growWIFiIotBean.getState().getReported().getTz()) {
            updateUI(growWIFiIotBean.getState().getReported().getTz().getId());
        }
    }

    /**
     * 检查固件升级
     * 1.请求服务端是否有新版本
     * 2.缓存 最新的版本信息
     */
    private void checkFirmwareUpdate(String version, String firmwareNum) {
        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
        // For groups this uses the member found during loading, the same code onUpgradeHintEvent
        // matches against.
        String deviceCode = mQueryDeviceInfo == null ? mDeviceInfo.getDeviceCode() : mQueryDeviceInfo.getDeviceCode();
        mDeviceApi.firmwareUpdate(version, deviceCode, firmwareNum).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                // A non-null version info means an update exists. It is stored and broadcast as an
                // UpgradeHintEvent with status 0, and the dot is shown; any other reply hides the
                // dot.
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
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                hintUpdateImg.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty(int customFailMsgId) {
                Logger.e("=code==" + customFailMsgId);
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceRenameEvent) {
        // Events without a name are ignored; a valid name updates both the shared device info and
        // the label.
        if (null != deviceRenameEvent && !TextUtils.isEmpty(deviceRenameEvent.getDeviceName())) {
            mDeviceInfo.setDeviceName((deviceRenameEvent.getDeviceName()));
            tvDeviceName.setText(deviceRenameEvent.getDeviceName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent event) {
        if (isFinishing() || null == event || TextUtils.isEmpty(event.getDeviceCode())) {
            return;
        }
        // The device code is matched against the group's member device, or else this device.
        String currentCode = null != mQueryDeviceInfo ? mQueryDeviceInfo.getDeviceCode()
                : (null != mDeviceInfo ? mDeviceInfo.getDeviceCode() : null);
        if (!event.getDeviceCode().equals(currentCode)) {
            return;
        }
        // Status 0 stores the offered version and shows the dot. Any other status hides the dot
        // and drops the version, so the upgrade screen gets no versionInfo.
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
        if (isFinishing() || null == event || null == event.getDeviceInfo()) {
            return;
        }
        // Groups ignore these events; a single device applies only reports carrying its own code.
        if (null != mDeviceInfo && !mDeviceInfo.isGroup()) {
            WiFiLightDeviceInfo infoForUpdate = event.getDeviceInfo();
            if (infoForUpdate.getDeviceCode().equals(mDeviceInfo.getDeviceCode())) {
                // A reported update status of -1 leaves the stored status unchanged.
                if (infoForUpdate.getUp() != -1) {
                    mDeviceInfo.setUpdateStatus(infoForUpdate.getUp());
                    if (null != mWiFiLightDeviceInfo) {
                        mWiFiLightDeviceInfo.setUp(infoForUpdate.getUp());
                    }
                }
                // The connection string is kept as is on the row and parsed into the device's
                // boolean online flag.
                if (!TextUtils.isEmpty(infoForUpdate.getConn())) {
                    mDeviceInfo.setDeviceOnLine(Boolean.parseBoolean(infoForUpdate.getConn()));
                    if (null != mWiFiLightDeviceInfo) {
                        mWiFiLightDeviceInfo.setConn(infoForUpdate.getConn());
                    }
                }
                if (!TextUtils.isEmpty(infoForUpdate.getVer())) {
                    // A version arriving before the database row has loaded is dropped.
                    if (null != mWiFiLightDeviceInfo) {
                        // A different version (case-insensitive) invalidates the pending update.
                        // For example, a stored "1.0.2" and a reported "1.0.3" hide the dot and
                        // clear versionInfoBean.
                        if (!infoForUpdate.getVer().equalsIgnoreCase(mWiFiLightDeviceInfo.getVer())) {
                            versionInfoBean = null;
                            hintUpdateImg.setVisibility(View.GONE);
                        }
                        mWiFiLightDeviceInfo.setVer(infoForUpdate.getVer());
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data are ignored for both request codes.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case DEVICE_RENAME_REQUEST_CODE:
                    String deviceName = data.getStringExtra("device_name");
                    if (!TextUtils.isEmpty(deviceName)) {
                        mDeviceInfo.setDeviceName(deviceName);
                        tvDeviceName.setText(deviceName);
                    }
                    break;
                case RC_TIME_ZONE:
                    // A chosen zone updates the label and is sent to the device through
                    // WiFiLightManager.updateTimeZone; a null result changes nothing.
                    timeZoneDto = (TimeZoneDto) data.getSerializableExtra("time_zone");
                    if (null != timeZoneDto) {
                        Logger.e("---timeZoneDto--" + timeZoneDto.toString());
                        // Unlike updateUI, there is no fallback to a raw id here, since the
                        // chooser returns a full zone object.
                        tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
                        WiFiLightManager.getInstance().updateTimeZone(mDeviceInfo, timeZoneDto);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is dismissed and destroyed with the activity so it does not stay attached to a
        // finished window.
        if (null != dialog) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
