/*
 * Settings screen for one Wi-Fi panel light or a group of them. It shows the name, the time zone
 * and a firmware-update hint, and sends taps to the rename, time-zone, upgrade, group,
 * power-state, info, guide and removal flows. init reads the current device from the application
 * object. A grow lamp then loads its state from the GrowLightManager cache, while any other device
 * loads it from the database on an io thread and may then ask the server for a firmware update.
 * The fields mDeviceInfo, mWiFiLightDeviceInfo, growWIFiIotBean and versionInfoBean are written by
 * loading, EventBus subscriber methods and activity results, and read by the click handlers.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.activity;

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

public class PanelLightWifiSetActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult matches to tell a time-zone picker result from a rename
     * result.
     */
    private static final int RC_TIME_ZONE = 1005;
    private static final int DEVICE_RENAME_REQUEST_CODE = 1006;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_time_zone_name)
    TextView tvTimeZoneName;
    @BindView(R.id.remove_device_btn)
    RelativeLayout removeDeviceBtn;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;
    @BindView(R.id.ll_device_update_btn)
    RelativeLayout llDeviceUpdateBtn;
    @BindView(R.id.tv_group_manage)
    TextView tvGroupManage;
    @BindView(R.id.group_manage)
    RelativeLayout groupManage;
    @BindView(R.id.power_state)
    RelativeLayout powerState;
    @BindView(R.id.rl_device_info_btn)
    RelativeLayout rlDeviceInfoBtn;
    /**
     * Time zone last resolved by updateUI or returned by the picker; it is passed to the picker as
     * the current choice and may be null if neither has run.
     */
    private TimeZoneDto timeZoneDto;

    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * For a group, the member device found through the small group code in getWiFiLightDeviceInfo;
     * it stays null for a single device. checkFirmwareUpdate and onUpgradeHintEvent use it in
     * place of mDeviceInfo when it is set.
     */
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    private WiFiLightDeviceInfo mWiFiLightDeviceInfo;
    private PopupWindowDialog dialog;
    private GrowWIFiIotBean growWIFiIotBean;
    /**
     * Pending firmware update info; when non-null the hint icon is shown. It comes from the
     * bundle, the server or an UpgradeHintEvent, and is cleared when the device reports a
     * different version.
     */
    private FirmwareUpdateInfo.VersionInfoBean versionInfoBean;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        // When the key is absent this stays null, which hides the hint icon and lets the Wi-Fi
        // load path run checkFirmwareUpdate.
        versionInfoBean = (FirmwareUpdateInfo.VersionInfoBean) bundle.getSerializable("versionInfoBean");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_panellight_wifi_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe029);
        // When no current device is set, init returns before showing loading, filling views or
        // creating the delete dialog.
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        if (mDeviceInfo == null) {
            return;
        }
        // On the grow-lamp path this loading indicator is dismissed at once; on the Wi-Fi path it
        // is dismissed by the database subscriber or by a firmware-check callback.
        showLoading();
        initView();
        if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
            //植物灯
            getPlantLightDeviceInfo();
        } else {
            getWiFiLightDeviceInfo();
        }
        initDeletePopupWindow();
    }

    private void initView() {
        tvDeviceName.setText(mDeviceInfo.getDeviceName());
        // The hint's first state depends only on whether the bundle carried update info.
        hintUpdateImg.setVisibility(versionInfoBean != null ? View.VISIBLE : View.GONE);
        // Groups cannot be removed from this screen, so the remove row is hidden for them.
        removeDeviceBtn.setVisibility(mDeviceInfo.isGroup() ? View.GONE : View.VISIBLE);
        // Only these product types show the power-state and group rows; other types keep the
        // layout's visibility. The group row's label depends on whether this entry is a group or a
        // single device.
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
        // Confirming delete runs removeDevice; cancel takes no action here.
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

    @OnClick({R.id.toolbar_back,
            R.id.ll_device_update_btn,
            R.id.rl_time_zone_btn,
            R.id.rl_device_name_btn,
            R.id.remove_device_btn,
            R.id.group_manage,
            R.id.power_state,
            R.id.rl_device_info_btn,
            R.id.ll_configuration_guide})
    public void UIClick(View view) {
        // Each click gets a fresh Bundle, and each case fills only the extras its target screen
        // reads.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.rl_device_info_btn:
                if (mDeviceInfo.isGroup()) {
                    startActivity(bundle, DeviceInfoListActivity.class);
                } else {
                    // The version extra comes from the grow lamp's reported state or from the
                    // database record; if neither has loaded yet, the info screen opens without
                    // it.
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
            case R.id.ll_device_update_btn:
                gotoGatewayUpgradeActivity(bundle);
                break;
            case R.id.rl_time_zone_btn:
                // The online flag is passed only when conn is non-empty; Boolean.parseBoolean
                // gives true only for "true" in any case, so other text counts as offline.
                if (mWiFiLightDeviceInfo != null && !TextUtils.isEmpty(mWiFiLightDeviceInfo.getConn())) {
                    bundle.putBoolean("device_online_status", Boolean.parseBoolean(mWiFiLightDeviceInfo.getConn()));
                }
                bundle.putSerializable("time_zone", timeZoneDto);
                startForResult(bundle, RC_TIME_ZONE, TimeZoneChooseActivity.class);
                break;
            case R.id.rl_device_name_btn:
                // A group is renamed through the room-name screen with a FamilyRoomInfo at grade
                // 3, its small group code as code and its room code as parent. That screen is not
                // started for a result, so this label changes only through deviceRenameEvent.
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
                if (dialog != null) {
                    dialog.showPop(view);
                }
                break;
            case R.id.group_manage: {
                if (mDeviceInfo.isGroup()) {
                    MeshLightGroupManageActivity.startActivity(this, mDeviceInfo);
                } else {
                    // The shared bundle is replaced so the create-group screen gets only
                    // isCreateGroup=true and this device's code.
                    bundle = new Bundle();
                    bundle.putBoolean("isCreateGroup", true);
                    bundle.putString("device_code", mDeviceInfo.getDeviceCode());
                    startActivity(bundle, CreateWiFiLightGroupActivity.class);
                }
                break;
            }
            case R.id.power_state:
                if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                    //植物灯
                    startActivity(null, PlantLightPowerStateActivity.class);
                } else {
                    startActivity(null, WifiLightPowerStateActivity.class);
                }
                break;
            case R.id.ll_configuration_guide:
                // The guide URL is picked by HomeUtil from the inherited language value.
                bundle.putString("url", HomeUtil.getVoiceBoxUrl(language));
                startActivity(bundle, WebViewNoTitleActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Groups go straight to the group upgrade screen without extras. For a single device whose
     * update status is 1 (a value copied from the MQTT up field), a toast is shown instead.
     * Otherwise ver and fwid from whichever source has loaded, plus any pending version info, are
     * passed to the upgrade screen.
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

    private void quit() {
        onBackPressed();
    }

    private void removeDevice() {
        showLoading();
        // Both callbacks dismiss the loading shown above; on failure nothing local is removed.
        mDeviceApi.removeWifiDevice(Http.getUserCode(), mDeviceInfo.getDeviceCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                dismissLoading();
                showToast(R.string.common_group_045);
                // Product type 8 also has its scene configuration deleted through MeshLightUtils.
                if (mDeviceInfo.getProductType() == 8){
                    MeshLightUtils.deleteLightBeltSceneConfigureInfo(mDeviceInfo.getDeviceCode(), mDeviceApi);
                }
                //不论是删除组还是删除设备，都要删除本地缓存的数据
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(mDeviceInfo.getDeviceCode(), false));
                // This device's default-RGB-list preference flag is reset to false.
                SPUtils.getInstance().put("down_light_default_rgb_list_" + mDeviceInfo.getDeviceCode(), false);
                // Both database deletes use the code MeshLightUtils derives from the device info,
                // not getDeviceCode directly.
                DBHelper.getInstance().deleteCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));
                DBHelper.getInstance().deleteDeviceSynchDevices(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceInfo));
                WiFiLightManager.getInstance().resetDevice(mDeviceInfo.getDeviceCode());
                MqttManager.getInstance().unsubscribeDevice(mDeviceInfo.getDeviceCode());
                // Once local state is cleared, RemoveDeviceEvent tells subscribers,
                // PanelLightWifiActivity is finished through AppManager, and quit closes this
                // screen.
                EventBus.getDefault().post(new RemoveDeviceEvent(mDeviceInfo.getDeviceCode()));
                AppManager.getAppManager().finishActivity(PanelLightWifiActivity.class);
                quit();
            }

            @Override
            public void fail(int errCode) {
                Logger.d("removeRequest--code = " + errCode);
                dismissLoading();
                ToastUtils.showToast(mContext, errCode);
            }
        });
    }

    /*****************************************
     *  WIFI灯时区相关的
     *****************************************/

    private void getWiFiLightDeviceInfo() {
        // just(1) is only a trigger: observeOn(io) runs the map and its database reads off the
        // main thread, and the second observeOn returns the result to the main thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, WiFiLightDeviceInfo>() {
                    @Override
                    public WiFiLightDeviceInfo call(Integer integer) {
                        String deviceCode = "";
                        // A group reads the record of the member device found by small group code.
                        // If no member is found or the code is empty, null is emitted and the
                        // subscriber only dismisses loading.
                        if (mDeviceInfo.isGroup()) {//群组
                            mQueryDeviceInfo = HomeUtil.getDeviceInfoByGroupCode(mDeviceInfo.getSmallGroupCode());
                            if (mQueryDeviceInfo != null) {
                                deviceCode = mQueryDeviceInfo.getDeviceCode();
                            }
                        } else {
                            deviceCode = mDeviceInfo.getDeviceCode();
                        }
                        if (TextUtils.isEmpty(deviceCode)) {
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
                        // The activity may have finished while the read ran; returning here keeps
                        // finished views from being touched.
                        if (isFinishing()) {
                            return;
                        }
                        if (wiFiLightDeviceInfo != null) {
                            mWiFiLightDeviceInfo = wiFiLightDeviceInfo;
                            Logger.d("--wiFiLightDeviceInfo = " + wiFiLightDeviceInfo);
                            Logger.d("--wiFiLightDeviceInfo = " + wiFiLightDeviceInfo.getWiFiLightTimeZone());
                            WiFiLightTimeZone timeZone = mWiFiLightDeviceInfo.getWiFiLightTimeZone();

                            if (timeZone != null) {
                                updateUI(timeZone.getId());
                            }
                            // The server is asked only when the bundle gave no update info and
                            // both ver and fwid are non-empty. Loading then stays up until a
                            // checkFirmwareUpdate callback dismisses it, which is why this branch
                            // returns. Example: ver "1.2" with an empty fwid skips the check and
                            // falls through to dismiss.
                            if (versionInfoBean == null
                                    && !TextUtils.isEmpty(wiFiLightDeviceInfo.getVer())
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
                        // A read error is logged and ends loading, leaving the time zone and
                        // version fields unset.
                        Logger.e("--getWiFiLightDeviceInfo--" + throwable.toString());
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                    }
                });
    }

    private void getPlantLightDeviceInfo() {
        // Grow-lamp data is read synchronously from GrowLightManager, so loading ends at once; the
        // time zone label is set only if the reported state carries one.
        dismissLoading();
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceInfo);
        growWIFiIotBean = GrowLightManager.getInstance().getGrowLightData(deviceCode);
        if (growWIFiIotBean != null) {
            if (growWIFiIotBean.getState().getReported().getTz() != null) {
                updateUI(growWIFiIotBean.getState().getReported().getTz().getId());
            }
        }
    }

    /*************************************
     *       固件升级提示
     *************************************/
    private void checkFirmwareUpdate(String ver, String fwid) {
        Logger.e("=version==" + ver + ", firmwareNum = " + fwid);
        // A group checks against its queried member's code, and a single device against its own.
        String deviceCode = mQueryDeviceInfo == null ? mDeviceInfo.getDeviceCode() : mQueryDeviceInfo.getDeviceCode();
        mDeviceApi.firmwareUpdate(ver, deviceCode, fwid).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                // Non-null version info means an update is available: it is stored, broadcast as
                // UpgradeHintEvent status 0 (the status onUpgradeHintEvent treats as show), and
                // the icon is shown. A null result hides the icon.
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
            public void fail(int errCode) {
                Logger.e("=code==" + errCode);
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                hintUpdateImg.setVisibility(View.GONE);
            }

            // An empty response is handled like a failure: loading ends and the icon is hidden.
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

    private void updateUI(String timeZoneId) {
        // If TimeZoneUtils finds no match, the raw id is shown; otherwise the Chinese or English
        // country name is shown, as LanguageUtils chooses.
        timeZoneDto = TimeZoneUtils.foundTimeZoneDto(timeZoneId);
        if (timeZoneDto == null) {
            tvTimeZoneName.setText(timeZoneId);
        } else {
            tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceNameEvent) {
        // Events with a null or empty name are ignored, so the label never goes blank.
        if (deviceNameEvent != null) {
            if (!TextUtils.isEmpty(deviceNameEvent.getDeviceName())) {
                mDeviceInfo.setDeviceName(deviceNameEvent.getDeviceName());
                tvDeviceName.setText(deviceNameEvent.getDeviceName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent upgradeHintEvent) {
        //如果不在前台，无需处理 或 如果接收的不是该Mesh设备
        if (isFinishing()
                || upgradeHintEvent == null
                || TextUtils.isEmpty(upgradeHintEvent.getDeviceCode())) {
            return;
        }
        // For groups, events are matched against the queried member device. For single devices
        // mQueryDeviceInfo is null, so events are matched against this device.
        DevicelistInfo.DeviceInfo matchInfo = mQueryDeviceInfo != null ? mQueryDeviceInfo : mDeviceInfo;
        if (matchInfo == null || !upgradeHintEvent.getDeviceCode().equals(matchInfo.getDeviceCode())) {
            return;
        }
        // Status 0 shows the hint and keeps the event's version info; any other status hides it
        // and clears the info, so a later upgrade tap passes no versionInfo.
        if (upgradeHintEvent.getCurrentStatus() == 0) {
            hintUpdateImg.setVisibility(View.VISIBLE);
            versionInfoBean = upgradeHintEvent.getVersionInfo();
        } else {
            hintUpdateImg.setVisibility(View.GONE);
            versionInfoBean = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttWiFiLightInfoEvent(MqttWiFiLightInfoEvent wiFiLightInfoEvent) {
        //如果不在前台，无需处理 或 如果接收的不是该Mesh设备
        if (isFinishing() || wiFiLightInfoEvent == null || wiFiLightInfoEvent.getDeviceInfo() == null) {
            return;
        }
        //如果是群组
        if (mDeviceInfo == null || mDeviceInfo.isGroup()) {
            return;
        }

        final WiFiLightDeviceInfo wiFiLightDevice = wiFiLightInfoEvent.getDeviceInfo();
        if (!wiFiLightDevice.getDeviceCode().equals(mDeviceInfo.getDeviceCode())) {
            return;
        }
        //状态
        if (wiFiLightDevice.getUp() != -1) {
            mDeviceInfo.setUpdateStatus(wiFiLightDevice.getUp());
            if (mWiFiLightDeviceInfo != null) {
                mWiFiLightDeviceInfo.setUp(wiFiLightDevice.getUp());
            }
        }
        //是否在线
        if (!TextUtils.isEmpty(wiFiLightDevice.getConn())) {
            // conn is parsed the same way as in the time-zone click, so only "true" marks the
            // device online.
            mDeviceInfo.setDeviceOnLine(Boolean.parseBoolean(wiFiLightDevice.getConn()));
            if (mWiFiLightDeviceInfo != null) {
                mWiFiLightDeviceInfo.setConn(wiFiLightDevice.getConn());
            }
        }
        //固件号
        if (!TextUtils.isEmpty(wiFiLightDevice.getVer())) {
            if (mWiFiLightDeviceInfo != null) {
                // A version that differs from the cached one, ignoring case, discards the pending
                // update info fetched for the old version and hides the hint. If no database
                // record has loaded, the reported version is dropped.
                if (!wiFiLightDevice.getVer().equalsIgnoreCase(mWiFiLightDeviceInfo.getVer())) {
                    versionInfoBean = null;
                    hintUpdateImg.setVisibility(View.GONE);
                }
                mWiFiLightDeviceInfo.setVer(wiFiLightDevice.getVer());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is handled; a cancelled picker or rename leaves all state as it
        // was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case RC_TIME_ZONE:
                    timeZoneDto = (TimeZoneDto) data.getSerializableExtra("time_zone");
                    if (timeZoneDto != null) {
                        Logger.e("---timeZoneDto--" + timeZoneDto.toString());
                        tvTimeZoneName.setText(LanguageUtils.isChinese() ? timeZoneDto.getCnCountry() : timeZoneDto.getEnCountry());
                        // The chosen zone is shown and sent to the device through
                        // WiFiLightManager.updateTimeZone with this device's info.
                        WiFiLightManager.getInstance().updateTimeZone(mDeviceInfo, timeZoneDto);
                    }
                    break;
                case DEVICE_RENAME_REQUEST_CODE: {
                    // A rename result updates both mDeviceInfo and the label; an empty name is
                    // ignored.
                    String deviceName = data.getStringExtra("device_name");
                    if (!TextUtils.isEmpty(deviceName)) {
                        mDeviceInfo.setDeviceName(deviceName);
                        tvDeviceName.setText(deviceName);
                    }
                }
                break;
                default:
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
        // The delete dialog is dismissed and then destroyed, and only if init created it.
        if (dialog != null) {
            dialog.dismiss();
            dialog.destroy();
        }
    }
}
