/*
 * A settings screen for one WiFi light, or a group of them. It shows the device name, time zone
 * and a firmware-update hint. Taps are routed to rename, time-zone, group, power-state,
 * device-info, upgrade and help screens, and removing a device goes through the API and then local
 * cleanup. The device comes from MyApplication. Live state comes either from the database (WiFi
 * lights) or from GrowLightManager (grow lamps), chosen by HomeUtil.isGrowLamp. The firmware hint
 * depends on versionInfoBean, which is set from the bundle, a firmware query, or EventBus events,
 * and shown or cleared as those arrive.
 */
package cn.welnovel.lhzm.ui.activity.wifilight;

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
import cn.welnovel.lhzm.ui.activity.mesh.BarnLampActivity;
import cn.welnovel.lhzm.ui.activity.mesh.DeviceInfoListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.HighBayLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.InductorLampActivity;
import cn.welnovel.lhzm.ui.activity.mesh.LinearLampActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshDeviceInfoActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightGroupManageActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightModifyRoomNameActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshRemoteControlActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.PlantLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.PlantLightPowerStateActivity;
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
 * BaseActivity supplies the layout through getViewId, passes extras to onGetBundle and runs init.
 * initView reads versionInfoBean, so the bundle value must already be stored when init runs.
 */
public class WiFiLightSetActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.tv_time_zone_name)
    TextView tvTimeZoneName;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;


    /**
     * Request codes are matched in onActivityResult, so this one and RC_TIME_ZONE must stay
     * distinct.
     */
    private static final int DEVICE_RENAME_REQUEST_CODE = 1006;
    /**
     * This is the instance returned by MyApplication. The rename, MQTT and activity-result
     * handlers change its name, update status and online flag in place.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;//当前设备
    /**
     * Set only for groups, on the io thread inside getWiFiLightDeviceInfo. When it is set,
     * checkFirmwareUpdate and onUpgradeHintEvent use its device code instead of the group's.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;//需要查询的设备
    /**
     * Filled only for grow lamps. Their version, fwid and time-zone id are read from here instead
     * of mWiFiLightDeviceInfo.
     */
    private GrowWIFiIotBean growWIFiIotBean;
    /**
     * Loaded from the database for non-grow lights. onMqttWiFiLightInfoEvent later patches its up,
     * conn and ver fields.
     */
    private WiFiLightDeviceInfo mWiFiLightDeviceInfo;//实时的设备状态
    /**
     * Holds the zone resolved by updateUI or picked in TimeZoneChooseActivity. It is null when the
     * id is unknown or the picker returned nothing, and is passed to the picker as-is.
     */
    private TimeZoneDto timeZoneDto;
    private static final int RC_TIME_ZONE = 1005;//选择时区返回
    /**
     * Non-null means an update is known. Its presence matches the hint icon and decides whether
     * checkFirmwareUpdate runs at all.
     */
    private FirmwareUpdateInfo.VersionInfoBean versionInfoBean;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);


    @Override
    protected int getViewId() {
        return R.layout.activity_wifi_light_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Without the extra this stays null, so the hint starts hidden and a firmware query may
        // run later.
        versionInfoBean = (FirmwareUpdateInfo.VersionInfoBean) bundle.getSerializable("versionInfoBean");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe029);
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        // Returning here skips the loading state, the lookups and the dialog. The dialog then
        // stays null, which the remove click and onDestroy both check for.
        if (mDeviceInfo == null) return;
        // Dismissed by whichever lookup finishes. Grow lamps dismiss it at once; WiFi lights
        // dismiss it after the database read or, if a firmware query starts, in that query's
        // callback.
        showLoading();
        initView();
        if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
            getPlantLightDeviceInfo();//查询植物灯设备信息
        } else {
            getWiFiLightDeviceInfo();//查询WiFi灯设备信息
        }
        //删除设备弹出框
        initDeletePopupWindow();
    }

    /**
     * Fills the name and sets row visibility from the device kind and the preloaded version info.
     */
    private void initView() {
        tvDeviceName.setText(mDeviceInfo.getDeviceName());
        hintUpdateImg.setVisibility(versionInfoBean != null ? View.VISIBLE : View.GONE);
        // Groups cannot be removed from this screen, so the delete row is hidden for them.
        removeDeviceBtn.setVisibility(mDeviceInfo.isGroup() ? View.GONE : View.VISIBLE);
        // Only this fixed set of product types shows the power-state and group-management rows;
        // any other type keeps the layout's default visibility. The label differs for a group and
        // a single device.
        if (mDeviceInfo.getProductType() == 4 || mDeviceInfo.getProductType() == 21 ||
                mDeviceInfo.getProductType() == 19 || mDeviceInfo.getProductType() == 2 ||
                mDeviceInfo.getProductType() == 8 || mDeviceInfo.getProductType() == 20 ||
                mDeviceInfo.getProductType() == 9 || mDeviceInfo.getProductType() == 18
                || mDeviceInfo.getProductType() == 11) {
            powerState.setVisibility(View.VISIBLE);
            tvGroupManage.setText(getResources().getString(mDeviceInfo.isGroup() ? R.string.led_strip012 : R.string.led_strip011));
            groupManage.setVisibility(View.VISIBLE);
        }

    }

    private PopupWindowDialog dialog;

    /**
     * Confirming in the popup runs removeDevice. Cancelling does nothing here.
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
     * Looks the id up with TimeZoneUtils. An unknown id is shown raw, for example id "X" displays
     * "X", and timeZoneDto becomes null. A known id shows the Chinese or English country name,
     * depending on LanguageUtils.isChinese.
     */
    private void updateUI(String id) {
        timeZoneDto = TimeZoneUtils.foundTimeZoneDto(id);
        if (timeZoneDto == null) {
            tvTimeZoneName.setText(id);
        } else {
            tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
        }
    }


    @OnClick({R.id.group_manage, R.id.ll_configuration_guide, R.id.rl_device_info_btn,
            R.id.remove_device_btn, R.id.rl_device_name_btn, R.id.power_state,
            R.id.rl_time_zone_btn, R.id.toolbar_back, R.id.ll_device_update_btn})
    public void UIClick(View view) {
        // One bundle serves every branch, and each case adds only its own keys. The
        // group-management branch replaces it with a fresh one.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_device_update_btn://设备固件更新
                gotoGatewayUpgradeActivity(bundle);
                break;
            case R.id.rl_device_name_btn://设备名称
                // A group is renamed as a room: its small-group code becomes the code, its room
                // code the parent code, and grade is fixed at 3. A single device uses the rename
                // screen, whose result is handled in onActivityResult.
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
            case R.id.remove_device_btn://删除设备
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            case R.id.rl_time_zone_btn://时区
                // The online flag is added only when conn is non-empty. Boolean.parseBoolean gives
                // true only for "true" in any case, so any other text reads as offline.
                if (mWiFiLightDeviceInfo != null && !TextUtils.isEmpty(mWiFiLightDeviceInfo.getConn()))
                    bundle.putBoolean("device_online_status", Boolean.parseBoolean(mWiFiLightDeviceInfo.getConn()));
                // May be null if no zone has been resolved yet.
                bundle.putSerializable("time_zone", timeZoneDto);
                startForResult(bundle, RC_TIME_ZONE, TimeZoneChooseActivity.class);
                break;
            case R.id.group_manage://灯组管理
                if (mDeviceInfo.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceInfo);
                } else {
                    bundle = new Bundle();
                    bundle.putBoolean("isCreateGroup", true);
                    bundle.putString("device_code", mDeviceInfo.getDeviceCode());
                    startActivity(bundle, CreateWiFiLightGroupActivity.class);
                }
                break;
            case R.id.power_state:
                // Grow lamps and other lights open different power-state screens, and neither gets
                // a bundle.
                if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    startActivity(null, PlantLightPowerStateActivity.class);
                } else {
                    startActivity(null, WifiLightPowerStateActivity.class);
                }
                break;
            case R.id.rl_device_info_btn://设备信息
                // Groups open a list of member devices. A single device gets its version from the
                // source that matches its lamp type, and no version key at all if that data has
                // not loaded. WiFi lights also get an empty serial number.
                if (mDeviceInfo.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                } else {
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
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.ll_configuration_guide://帮助中心
                // The help URL depends on the current language value.
                String helpCenterUrl = HomeUtil.getVoiceBoxUrl(language);
                bundle.putString("url", helpCenterUrl);
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
        }
    }


    //跳转设备网关固件更新页面
    private void gotoGatewayUpgradeActivity(Bundle bundle) {
        if (mDeviceInfo.isGroup()) {
            startActivity(WiFiLightGroupUpgradeActivity.class);
            return;
        }
        // An update status of 1 blocks navigation with a toast. onMqttWiFiLightInfoEvent keeps
        // this status current from the device's reported up value.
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


    /**
     * Closes each listed light-control screen through AppManager so none stay on the stack for the
     * removed device, then leaves this screen.
     */
    private void quit() {
        AppManager.getAppManager().finishActivity(InductorLampActivity.class);
        AppManager.getAppManager().finishActivity(BarnLampActivity.class);
        AppManager.getAppManager().finishActivity(MeshRemoteControlActivity.class);
        AppManager.getAppManager().finishActivity(HighBayLightActivity.class);
        AppManager.getAppManager().finishActivity(LinearLampActivity.class);
        AppManager.getAppManager().finishActivity(WifiLightActivity.class);//rgb灯
        AppManager.getAppManager().finishActivity(PlantLightActivity.class);//植物灯
        onBackPressed();
    }

    //删除设备
    private void removeDevice() {
        // The loading state stays up until either the success or the fail callback dismisses it.
        showLoading();
        mDeviceApi.removeWifiDevice(Http.getUserCode(), mDeviceInfo.getDeviceCode())
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo body) {
                        dismissLoading();
                        showToast(R.string.common_group_045);
                        // Only product type 8 also deletes its saved scene configuration through
                        // the API.
                        if (mDeviceInfo.getProductType() == 8) { //灯带删除场景
                            MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceInfo.getDeviceCode(), mDeviceApi);
                        }
                        // Clears the cached entry keyed by this device code with the false flag.
                        CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceInfo.getDeviceCode(), false));
                        //删除缓存数据
                        SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceInfo.getDeviceCode(), false);
                        // Database rows are removed using the code from
                        // MeshLightUtils.getDeviceCodeByDeviceInfo, not the raw device code.
                        DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));
                        DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));
                        // Resets the in-memory manager state, stops MQTT updates for the device
                        // and announces the removal. quit runs last so the screens close only
                        // after cleanup.
                        WiFiLightManager.getInstance().resetDevice(mDeviceInfo.getDeviceCode());
                        MqttManager.getInstance().unsubscribeDevice(mDeviceInfo.getDeviceCode());
                        EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceInfo.getDeviceCode()));
                        quit();
                    }

                    @Override
                    public void fail(int code) {
                        // Failure only logs and shows a toast for the code, and the device stays
                        // as it is.
                        Logger.d("removeRequest--code = " + code);
                        dismissLoading();
                        ToastUtils.showToast(mContext, code);
                    }
                });

    }


    /**
     * observeOn(Schedulers.io()) moves the map step, and its database reads, off the main thread;
     * the result is handled back on the main thread. A group is resolved to one member's device
     * code. With no code, map returns null, which RxJava 1 passes on and the subscriber treats as
     * no data.
     */
    private void getWiFiLightDeviceInfo() {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, WiFiLightDeviceInfo>() {
                    @Override
                    public WiFiLightDeviceInfo call(Integer appSystem) {
                        String deviceCode = "";
                        if (mDeviceInfo.isGroup()) {
                            mQueryDeviceInfo = HomeUtil.getDeviceInfoByGroupCode(mDeviceInfo.getSmallGroupCode());
                            if (mQueryDeviceInfo != null)
                                deviceCode = mQueryDeviceInfo.getDeviceCode();
                        } else {
                            deviceCode = mDeviceInfo.getDeviceCode();
                        }
                        if (TextUtils.isEmpty(deviceCode)) return null;
                        // This time-zone row is only logged. The label uses the zone attached to
                        // the device info instead.
                        WiFiLightTimeZone wiFiLightTimeZone = DBHelper.getInstance().getWiFiLightTimeZone(deviceCode);
                        Logger.d("--wiFiLightTimeZone = " + wiFiLightTimeZone);
                        return DBHelper.getInstance().getWiFiLightDeviceInfo(deviceCode);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WiFiLightDeviceInfo>() {
                    @Override
                    public void call(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
                        // Skips view updates if the user has already left the screen.
                        if (isFinishing()) return;
                        if (wiFiLightDeviceInfo != null) {
                            mWiFiLightDeviceInfo = wiFiLightDeviceInfo;
                            Logger.d("--wiFiLightDeviceInfo = " + wiFiLightDeviceInfo);
                            Logger.d("--wiFiLightDeviceInfo = " + wiFiLightDeviceInfo.getWiFiLightTimeZone());
                            WiFiLightTimeZone lightTimeZone = mWiFiLightDeviceInfo.getWiFiLightTimeZone();
                            if (lightTimeZone != null) {
                                updateUI(lightTimeZone.getId());
                            }
                            // A firmware query runs only when no version info was passed in and
                            // both ver and fwid are non-empty. The return keeps the loading state
                            // up until that query's callback. For example, ver "1.0" with an empty
                            // fwid skips the query and dismisses loading below.
                            if (versionInfoBean == null) {
                                if (!TextUtils.isEmpty(wiFiLightDeviceInfo.getVer()) && !TextUtils.isEmpty(wiFiLightDeviceInfo.getFwid())) {
                                    checkFirmwareUpdate(wiFiLightDeviceInfo.getVer(), wiFiLightDeviceInfo.getFwid());
                                    return;
                                }
                            }

                        }
                        dismissLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Logs even when finishing, but touches the loading state only while the
                        // activity is alive.
                        Logger.e("--getWiFiLightDeviceInfo--" + throwable.toString());
                        if (isFinishing()) return;
                        dismissLoading();
                    }
                });
    }

    //查询植物灯信息
    private void getPlantLightDeviceInfo() {
        // The grow-light data is read synchronously, so loading ends immediately.
        dismissLoading();
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceInfo);
        growWIFiIotBean = GrowLightManager.getInstance().getGrowLightData(deviceCode);
        if (growWIFiIotBean != null) {
            // Assumes state and reported are present once the bean exists. Only the tz field is
            // checked for null.
            if (growWIFiIotBean.getState().getReported().getTz() != null) {
                updateUI(growWIFiIotBean.getState().getReported().getTz().getId());
            }
        }
    }

    //检查灯的升级信息
    private void checkFirmwareUpdate(String version, String firmwareNum) {
        // The group member's code is used when one was resolved. A success with version info
        // stores it, broadcasts UpgradeHintEvent with status 0 and shows the hint. An empty body,
        // a failure or an empty response all hide the hint. Each path dismisses loading only when
        // the activity is not finishing.
        Logger.e("=version==" + version + ", firmwareNum = " + firmwareNum);
        String deviceCode = mQueryDeviceInfo == null ? mDeviceInfo.getDeviceCode() : mQueryDeviceInfo.getDeviceCode();
        mDeviceApi.firmwareUpdate(version, deviceCode,
                firmwareNum).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo body) {
                if (isFinishing()) return;
                dismissLoading();
                if (body != null && body.getVersionInfo() != null) {
                    versionInfoBean = body.getVersionInfo();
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
        // Empty names are ignored, so a blank rename cannot wipe the label.
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            mDeviceInfo.setDeviceName(event.getDeviceName());
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent event) {
        if (isFinishing()) return;
        if (event == null || TextUtils.isEmpty(event.getDeviceCode())) return;
        // Events for a device other than the resolved group member, or on a single-device
        // screen other than this device, are ignored.
        if (mQueryDeviceInfo != null && !mQueryDeviceInfo.getDeviceCode().equals(event.getDeviceCode()))
            return;
        // For a group with no resolved member, neither filter applies, so an event for any device
        // code is accepted.
        if (mQueryDeviceInfo == null && mDeviceInfo != null && !mDeviceInfo.isGroup()
                && !event.getDeviceCode().equals(mDeviceInfo.getDeviceCode()))
            return;
        // Status 0 shows the hint and stores the event's version info. Any other status hides it
        // and clears versionInfoBean, which lets a later query run again.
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
        if (isFinishing()) return;
        if (event == null || event.getDeviceInfo() == null) return;
        if (mDeviceInfo == null || mDeviceInfo.isGroup()) return;
        WiFiLightDeviceInfo deviceInfo = event.getDeviceInfo();
        if (!deviceInfo.getDeviceCode().equals(mDeviceInfo.getDeviceCode()))
            return;
        if (deviceInfo.getUp() != -1) {
            mDeviceInfo.setUpdateStatus(deviceInfo.getUp());
            if (mWiFiLightDeviceInfo != null) {
                mWiFiLightDeviceInfo.setUp(deviceInfo.getUp());
            }
        }
        if (!TextUtils.isEmpty(deviceInfo.getConn())) {//设备在线状态
            mDeviceInfo.setDeviceOnLine(Boolean.parseBoolean(deviceInfo.getConn()));
            if (mWiFiLightDeviceInfo != null) {
                mWiFiLightDeviceInfo.setConn(deviceInfo.getConn());
            }
        }
        // ver is ignored until mWiFiLightDeviceInfo has loaded. A changed version, compared
        // ignoring case, drops the known update and hides the hint. For example, stored "1.2" and
        // reported "1.3" hides it, while "1.2" and "1.2" keeps it.
        if (!TextUtils.isEmpty(deviceInfo.getVer())) {//RGB灯固件版本号
            if (mWiFiLightDeviceInfo != null) {
                if (!deviceInfo.getVer().equalsIgnoreCase(mWiFiLightDeviceInfo.getVer())) {
                    versionInfoBean = null;//如果版本不一致就需要重新查询
                    hintUpdateImg.setVisibility(View.GONE);
                }
                mWiFiLightDeviceInfo.setVer(deviceInfo.getVer());
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns when the result is not OK or there is no data.
        if (resultCode != RESULT_OK || data == null) return;

        switch (requestCode) {
            case DEVICE_RENAME_REQUEST_CODE://修改设备名称返回
                // An empty or missing name leaves the label and the device unchanged.
                String stringExtra = data.getStringExtra("device_name");
                if (!TextUtils.isEmpty(stringExtra)) {
                    mDeviceInfo.setDeviceName(stringExtra);
                    tvDeviceName.setText(stringExtra);
                }
                break;
            case RC_TIME_ZONE:
                // The field is overwritten even when the extra is missing, so it can become null.
                // Only a non-null zone updates the label and is sent to the device through
                // WiFiLightManager.updateTimeZone.
                timeZoneDto = (TimeZoneDto) data.getSerializableExtra("time_zone");
                if (timeZoneDto != null) {
                    Logger.e("---timeZoneDto--" + timeZoneDto.toString());
                    tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
                    WiFiLightManager.getInstance().updateTimeZone(mDeviceInfo, timeZoneDto);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Finishes through AppManager before the default back handling, so the manager's record of
        // this screen is closed too.
        AppManager.getAppManager().finishActivity(WiFiLightSetActivity.class);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and released only if init created it.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
