/*
 * Lists every device in the current device's small group and shows which ones have a firmware
 * upgrade available. init builds one row per group member. getWiFiLightDeviceInfo then reads each
 * device's version and firmware id on an IO thread and starts one server check per device through
 * checkFirmwareUpdate. Each server answer marks its own row. EventBus status reports and upgrade
 * hints later change rows in place on the main thread. Tapping a row opens the single-device
 * upgrade screen, and mSelectPos records that row so the next upgrade hint can be matched there
 * first.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.WiFiLightGroupUpgradeAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.WiFiLightGroupDeviceInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.event.MqttWiFiLightInfoEvent;
import cn.welnovel.lhzm.event.UpgradeHintEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StripeLightWifiGroupUpgradeActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Device taken from the application; its small group code decides which devices are listed.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * One row model per group member, in the order returned by getDeviceListByGroupCode. Its
     * indexes double as adapter positions in checkFirmwareUpdate, updateUI and updateWiFiLightUI.
     * It is filled only in init.
     */
    private List<WiFiLightGroupDeviceInfo> mWiFiLightGroupDeviceInfoList = new ArrayList<>();

    private WiFiLightGroupUpgradeAdapter mDeviceAdapter;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Position of the last row the user opened; 0 until a row is tapped. onUpgradeHintEvent tries
     * this row first and checks it against the list size before using it.
     */
    private int mSelectPos;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_device_upgrade_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device nothing is set up: the list stays empty and the adapter stays
        // null.
        if (mDeviceDto != null) {
            List<DevicelistInfo.DeviceInfo> deviceListByGroupCode = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            // An empty group returns before the adapter exists, which is why later code checks
            // mDeviceAdapter for null.
            if (ListUtil.isEmpty(deviceListByGroupCode)) return;
            for (DevicelistInfo.DeviceInfo deviceInfo : deviceListByGroupCode) {
                // Each row starts with no version record and needUpgrade false, until later data
                // fills it in.
                mWiFiLightGroupDeviceInfoList.add(new WiFiLightGroupDeviceInfo(deviceInfo, null, false));
            }
            rvList.setLayoutManager(new LinearLayoutManager(this));
            mDeviceAdapter = new WiFiLightGroupUpgradeAdapter(mWiFiLightGroupDeviceInfoList);
            rvList.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);

            // Runs after the adapter is attached so that its change notifications reach the list.
            getWiFiLightDeviceInfo();
        }
    }

    /**
     * 获取设备的数据
     */
    private void getWiFiLightDeviceInfo() {
        // just(1) only triggers the chain. The map step runs on an IO thread because it reads
        // caches and the database; the subscriber refreshes the list on the main thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        for (int i = 0; i < mWiFiLightGroupDeviceInfoList.size(); i++) {
                            WiFiLightGroupDeviceInfo wiFiLightGroupDeviceInfo = mWiFiLightGroupDeviceInfoList.get(i);
                            DevicelistInfo.DeviceInfo deviceInfo = wiFiLightGroupDeviceInfo.getDeviceInfo();
                            // For grow lamps the version comes from the GrowLightManager cache. A
                            // new record holding only ver and fwid is attached to the row. With no
                            // cached data the row keeps a null record and no server check is made.
                            if (HomeUtil.isGrowLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {
                                GrowWIFiIotBean growLightData = GrowLightManager.getInstance().getGrowLightData(deviceInfo.getDeviceCode());
                                if (growLightData != null) {
                                    GrowWIFiIotBean.StateBeanX.ReportedBean reported = growLightData.getState().getReported();
                                    WiFiLightDeviceInfo wiFiLightDeviceInfo = new WiFiLightDeviceInfo();
                                    wiFiLightDeviceInfo.setVer(reported.getVer());
                                    wiFiLightDeviceInfo.setFwid(reported.getFwid());
                                    wiFiLightGroupDeviceInfo.setWiFiLightDeviceInfo(wiFiLightDeviceInfo);
                                    checkFirmwareUpdate(i, reported.getVer(), reported.getFwid(), deviceInfo.getDeviceCode());
                                }
                            } else {
                                // For other devices the stored database record is attached even
                                // when it is null. A null record skips the server check.
                                WiFiLightDeviceInfo wiFiLightDeviceInfo1 = DBHelper.getInstance().getWiFiLightDeviceInfo(deviceInfo.getDeviceCode());
                                wiFiLightGroupDeviceInfo.setWiFiLightDeviceInfo(wiFiLightDeviceInfo1);
                                if (wiFiLightDeviceInfo1 == null) continue;
                                checkFirmwareUpdate(i, wiFiLightDeviceInfo1.getVer(), wiFiLightDeviceInfo1.getFwid(), deviceInfo.getDeviceCode());
                            }
                        }

                        // The return value is unused. It only triggers one full refresh after
                        // every request has been started; server answers arrive later and refresh
                        // their own rows.
                        return true;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (mDeviceAdapter != null) mDeviceAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Asks the server for an update using the device's version, code and firmware id. An answer
     * with a VersionInfo marks row i as needing an upgrade and redraws that row. A null answer or
     * null VersionInfo leaves the row at needUpgrade false. A failure is only logged. The index i
     * is captured when the request starts and reused when the answer arrives.
     */
    private void checkFirmwareUpdate(final int i, String ver, String fwid, String deviceCode) {
        mDeviceApi.firmwareUpdate(ver, deviceCode, fwid).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (firmwareUpdateInfo == null || firmwareUpdateInfo.getVersionInfo() == null) return;
                WiFiLightGroupDeviceInfo wiFiLightGroupDeviceInfo = mWiFiLightGroupDeviceInfoList.get(i);

                if (wiFiLightGroupDeviceInfo != null) {
                    wiFiLightGroupDeviceInfo.setVersionInfoBean(firmwareUpdateInfo.getVersionInfo());
                    wiFiLightGroupDeviceInfo.setNeedUpgrade(true);
                    if (mDeviceAdapter != null) {
                        mDeviceAdapter.notifyItemChanged(i);
                    }
                }
            }

            @Override
            public void fail(int errorCode) {
                Logger.d("--code = " + errorCode);
            }
        });
    }

    /**
     * 设备状态上报，刷新列表中对应设备的升级状态、版本和在线状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttWiFiLightInfoEvent(MqttWiFiLightInfoEvent event) {
        // Ignores reports that arrive while the screen is finishing, and reports without device
        // info.
        if (isFinishing() || event == null || event.getDeviceInfo() == null) return;
        updateWiFiLightUI(event.getDeviceInfo(), event.isFromIot());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent event) {
        if (isFinishing() || event == null || TextUtils.isEmpty(event.getDeviceCode()))
            return;
        // The row opened last is tried first, because the hint most likely concerns it. The size
        // check runs first, so an out-of-range index is never read. For example, with mSelectPos 2
        // and a hint for row 2's device, only row 2 is touched. Otherwise the loop scans from row
        // 0 and stops at the first matching device code.
        if (mSelectPos < mWiFiLightGroupDeviceInfoList.size()
                && updateUI(mSelectPos, event.getDeviceCode(), event.getVersionInfo())) {
            return;
        }
        for (int i = 0; i < mWiFiLightGroupDeviceInfoList.size(); i++) {
            if (updateUI(i, event.getDeviceCode(), event.getVersionInfo()))
                break;
        }
    }

    private void updateWiFiLightUI(WiFiLightDeviceInfo deviceInfo, boolean isFromIot) {
        // A report with neither a connection state nor an upgrade state (up == -1) carries nothing
        // this screen shows, so it is dropped.
        if (TextUtils.isEmpty(deviceInfo.getConn()) && deviceInfo.getUp() == -1)
            return;
        if (ListUtil.isEmpty(mWiFiLightGroupDeviceInfoList)) return;
        for (int i = 0; i < mWiFiLightGroupDeviceInfoList.size(); i++) {
            WiFiLightGroupDeviceInfo wiFiLightGroupDeviceInfo = mWiFiLightGroupDeviceInfoList.get(i);
            DevicelistInfo.DeviceInfo deviceDto = wiFiLightGroupDeviceInfo.getDeviceInfo();
            WiFiLightDeviceInfo wiFiLightDeviceInfo = wiFiLightGroupDeviceInfo.getWiFiLightDeviceInfo();
            // Rows are matched by device code; only the first match is updated because of the
            // break below.
            if (!deviceDto.getDeviceCode().equals(deviceInfo.getDeviceCode()))
                continue;
            // An up value other than -1 is copied both to the device entry, which the click
            // listener checks, and to the attached record.
            if (deviceInfo.getUp() != -1) {
                deviceDto.setUpdateStatus(deviceInfo.getUp());
                if (wiFiLightDeviceInfo != null) wiFiLightDeviceInfo.setUp(deviceInfo.getUp());
            }
            // A reported version that differs from the stored one, ignoring case, clears the
            // pending upgrade offer, since the device now runs other firmware. The same version
            // keeps the offer. When the row has no record, the version is not kept.
            if (!TextUtils.isEmpty(deviceInfo.getVer()) && wiFiLightDeviceInfo != null) {
                if (!deviceInfo.getVer().equalsIgnoreCase(wiFiLightDeviceInfo.getVer())) {
                    wiFiLightGroupDeviceInfo.setVersionInfoBean(null);
                    wiFiLightGroupDeviceInfo.setNeedUpgrade(false);
                }
                wiFiLightDeviceInfo.setVer(deviceInfo.getVer());
            }

            if (!TextUtils.isEmpty(deviceInfo.getConn())) {
                // Boolean.parseBoolean yields true only for "true" in any case. An IoT-sourced
                // report sets the device's own online flag; any other source sets the gateway
                // flag.
                boolean isOnLine = java.lang.Boolean.parseBoolean(deviceInfo.getConn());
                if (isFromIot) {
                    deviceDto.setDeviceOnLine(isOnLine);
                } else {
                    deviceDto.setGatewayOnLine(isOnLine);
                }
                if (wiFiLightDeviceInfo != null) wiFiLightDeviceInfo.setConn(deviceInfo.getConn());
                if (mDeviceAdapter != null) {
                    // Only this branch redraws the row. Changes to the up state or version alone
                    // show on screen at the next redraw.
                    mDeviceAdapter.notifyItemChanged(i);
                }
            }
            break;
        }


    }

    /**
     * Rows whose updateStatus is 1 show a toast and do not open. Otherwise the row position is
     * remembered and the upgrade screen receives the device info, plus ver and fwid when a record
     * exists and versionInfo when an update is known.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            WiFiLightGroupDeviceInfo wiFiLightGroupDeviceInfo = (WiFiLightGroupDeviceInfo) adapter.getItem(position);
            DevicelistInfo.DeviceInfo deviceInfo = wiFiLightGroupDeviceInfo.getDeviceInfo();
            if (deviceInfo == null) return;
            if (deviceInfo.getUpdateStatus() == 1) {
                showToast(R.string.strip095);
                return;
            }
            mSelectPos = position;
            Bundle bundle = new Bundle();
            bundle.putSerializable("device_info", deviceInfo);
            WiFiLightDeviceInfo wiFiLightDeviceInfo = wiFiLightGroupDeviceInfo.getWiFiLightDeviceInfo();
            if (wiFiLightDeviceInfo != null) {
                bundle.putString("ver", wiFiLightDeviceInfo.getVer());
                bundle.putString("fwid", wiFiLightDeviceInfo.getFwid());
            }
            FirmwareUpdateInfo.VersionInfoBean versionInfoBean = wiFiLightGroupDeviceInfo.getVersionInfoBean();
            if (versionInfoBean != null) {
                bundle.putSerializable("versionInfo", versionInfoBean);
            }
            startActivity(bundle, StripeLightWifiUpgradeActivity.class);
        }
    };


    /**
     * Returns true when row i holds deviceCode. It then sets needUpgrade from whether versionInfo
     * is non-null and stores versionInfo, so a null hint clears any earlier offer. i must be
     * within the list.
     */
    private boolean updateUI(int i, String deviceCode, FirmwareUpdateInfo.VersionInfoBean versionInfo) {
        boolean needUpdateState = false;
        WiFiLightGroupDeviceInfo wiFiLightGroupDeviceInfo = mWiFiLightGroupDeviceInfoList.get(i);
        if (wiFiLightGroupDeviceInfo.getDeviceInfo().getDeviceCode().equals(deviceCode)) {
            needUpdateState = true;
            if (versionInfo == null) {
                wiFiLightGroupDeviceInfo.setNeedUpgrade(false);
            } else {
                wiFiLightGroupDeviceInfo.setNeedUpgrade(true);
            }
            wiFiLightGroupDeviceInfo.setVersionInfoBean(versionInfo);
            if (mDeviceAdapter != null) {
                mDeviceAdapter.notifyItemChanged(i);
            }
        }
        return needUpdateState;
    }

}
