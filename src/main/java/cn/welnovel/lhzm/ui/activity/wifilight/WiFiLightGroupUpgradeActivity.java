/*
 * Lists every light in the current device's small group and shows which of them have a firmware
 * update. init builds one row per group member, then getWiFiLightDeviceInfo reads each member's
 * version and fwid on an IO thread and asks the server, per device, whether newer firmware exists;
 * rows with a positive answer are marked as needing an upgrade. Tapping a row opens the firmware
 * upgrade screen with that device's data. MQTT status events and upgrade-hint events arrive on the
 * main thread and update the matching row in mWiFiLightGroupDeviceInfoList, whose indexes double
 * as adapter positions throughout.
 */
package cn.welnovel.lhzm.ui.activity.wifilight;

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
import cn.welnovel.lhzm.ui.activity.gateway.GatewayFirmwareUpgradeActivity;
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

public class WiFiLightGroupUpgradeActivity extends BaseActivity{

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Server API used by checkFirmwareUpdate, created when the activity instance is constructed.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Device the screen was opened for, read from the application in init; its small group code
     * selects which devices are listed.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Row models shown by the adapter. Index i here is adapter position i, which
     * checkFirmwareUpdate, updateUI and the click handler rely on. Rows are only added in init, so
     * positions stay stable afterwards.
     */
    private List<WiFiLightGroupDeviceInfo> mWiFiLightGroupDeviceInfoList = new ArrayList<>();
    private WiFiLightGroupUpgradeAdapter mDeviceAdapter;
    /**
     * Position of the last tapped row, 0 until a tap. onUpgradeHintEvent tries this row first,
     * before scanning the whole list.
     */
    private int mSelectPos;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // On either early return the adapter is never created, so mDeviceAdapter stays null and
        // the list stays empty; later code checks mDeviceAdapter for null because of this.
        if(mDeviceDto == null){
            return;
        }
        List<DevicelistInfo.DeviceInfo> deviceInfoList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        if(ListUtil.isEmpty(deviceInfoList)){
            return;
        }
        for (DevicelistInfo.DeviceInfo deviceInfo : deviceInfoList) {
            // Each row starts with no version record, no version info and no upgrade flag;
            // getWiFiLightDeviceInfo and the event handlers fill these in.
            mWiFiLightGroupDeviceInfoList.add(new WiFiLightGroupDeviceInfo(deviceInfo,null,false));
        }
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mDeviceAdapter = new WiFiLightGroupUpgradeAdapter(mWiFiLightGroupDeviceInfoList);
        rvList.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemClickListener(onItemClickListener);
        // Runs after the adapter is attached, so the final notifyDataSetChanged has an adapter to
        // refresh.
        getWiFiLightDeviceInfo();
    }

    private void getWiFiLightDeviceInfo() {
        // Observable.just(1) only triggers the chain: map does the lookups on Schedulers.io(),
        // then the subscriber redraws the whole list on the main thread. Firmware checks started
        // inside map finish later and redraw their own rows.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        // 读取各设备的版本信息并检查固件更新
                        for(int i = 0;i<mWiFiLightGroupDeviceInfoList.size();i++){
                            WiFiLightGroupDeviceInfo wiFiLightGroupDeviceInfo = mWiFiLightGroupDeviceInfoList.get(i);
                            DevicelistInfo.DeviceInfo deviceInfo = wiFiLightGroupDeviceInfo.getDeviceInfo();
                            // Grow lamps take version and fwid from GrowLightManager's reported
                            // state, wrapped in a new record. A lamp with no data keeps a null
                            // record and gets no firmware check.
                            if (HomeUtil.isGrowLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {
                                GrowWIFiIotBean iotBean = GrowLightManager.getInstance().getGrowLightData(deviceInfo.getDeviceCode());
                                if (iotBean != null) {
                                    GrowWIFiIotBean.StateBeanX.ReportedBean reportedBean = iotBean.getState().getReported();
                                    WiFiLightDeviceInfo wiFiLightDevice = new WiFiLightDeviceInfo();
                                    wiFiLightDevice.setVer(reportedBean.getVer());
                                    wiFiLightDevice.setFwid(reportedBean.getFwid());
                                    wiFiLightGroupDeviceInfo.setWiFiLightDeviceInfo(wiFiLightDevice);
                                    checkFirmwareUpdate(i, reportedBean.getVer(), reportedBean.getFwid(), deviceInfo.getDeviceCode());
                                }
                            }else {
                                // Other lights use the stored database record. A null result is
                                // stored as is, and the click handler then sends no ver or fwid.
                                WiFiLightDeviceInfo wiFiLightDeviceInfo = DBHelper.getInstance().getWiFiLightDeviceInfo(deviceInfo.getDeviceCode());
                                wiFiLightGroupDeviceInfo.setWiFiLightDeviceInfo(wiFiLightDeviceInfo);
                                if (wiFiLightDeviceInfo != null) {
                                    checkFirmwareUpdate(i,wiFiLightDeviceInfo.getVer(),wiFiLightDeviceInfo.getFwid(),deviceInfo.getDeviceCode());
                                }
                            }
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    public void call(Boolean result) {
                        // Null when init returned before creating the adapter.
                        if (mDeviceAdapter != null) {
                            mDeviceAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * 检测固件版本更新
     */
    private void checkFirmwareUpdate(final int position,String ver,String fwId,String deviceCode) {
        // Sends the current version, device code and fwid to the server. A reply with version info
        // stores it on the row at position and sets the upgrade flag; a reply without it leaves
        // the row unchanged. position is the loop index captured in getWiFiLightDeviceInfo.
        mDeviceApi.firmwareUpdate(ver, deviceCode, fwId)
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo dto) {
                        if (dto != null && dto.getVersionInfo()!= null) {
                            WiFiLightGroupDeviceInfo wiFiLightGroupDeviceInfo = mWiFiLightGroupDeviceInfoList.get(position);
                            if(wiFiLightGroupDeviceInfo != null){
                                wiFiLightGroupDeviceInfo.setVersionInfoBean(dto.getVersionInfo());
                                wiFiLightGroupDeviceInfo.setNeedUpgrade(true);
                                if(mDeviceAdapter != null){
                                    mDeviceAdapter.notifyItemChanged(position);
                                }
                            }
                        }
                    }

                    // Failures change no row; only the code is logged.
                    public void fail(int code) {
                        Logger.d("--code = " + code);
                    }
                });
    }


    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            WiFiLightGroupDeviceInfo wiFiLightGroupDeviceInfo = (WiFiLightGroupDeviceInfo) adapter.getItem(position);
            DevicelistInfo.DeviceInfo device = wiFiLightGroupDeviceInfo.getDeviceInfo();
            if (device == null) {
                return;
            }
            // An update status of 1, which updateWiFiLightUI copies from an MQTT up value, shows a
            // toast and keeps the upgrade screen from opening.
            if (device.getUpdateStatus() == 1) {
                showToast(R.string.strip095);
                return;
            }
            // Remembered so onUpgradeHintEvent can match this row first.
            mSelectPos = position;
            Bundle b = new Bundle();
            // GatewayFirmwareUpgradeActivity reads these keys. ver and fwid are left out when the
            // row has no version record, and versionInfo when no newer firmware was found.
            b.putSerializable("device_info", device);
            WiFiLightDeviceInfo wiFiLightDeviceInfo = wiFiLightGroupDeviceInfo.getWiFiLightDeviceInfo();
            if(wiFiLightDeviceInfo != null){
                b.putString("ver", wiFiLightDeviceInfo.getVer());
                b.putString("fwid", wiFiLightDeviceInfo.getFwid());
            }
            FirmwareUpdateInfo.VersionInfoBean versionInfoBean = wiFiLightGroupDeviceInfo.getVersionInfoBean();
            if(versionInfoBean != null) {
                b.putSerializable("versionInfo", versionInfoBean);
            }
            startActivity(b, GatewayFirmwareUpgradeActivity.class);
        }

    };


    @Override
    protected int getViewId() {
        return R.layout.activity_device_upgrade_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttWiFiLightInfoEvent(MqttWiFiLightInfoEvent event) {
        // Events that come after the activity starts finishing are dropped; an event with no
        // device info changes nothing.
        if (isFinishing() || event == null){
            return;
        }
        WiFiLightDeviceInfo wiFiLightDeviceInfo = event.getDeviceInfo();
        if(wiFiLightDeviceInfo != null){
            updateWiFiLightUI(wiFiLightDeviceInfo, event.isFromIot());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent event) {
        // Applies a firmware check result reported for one device code; events with an empty code
        // are ignored.
        if (isFinishing() || event == null || TextUtils.isEmpty(event.getDeviceCode())){
            return;
        }
        //刷新UI
        if (mSelectPos < mWiFiLightGroupDeviceInfoList.size()) {
            //如果之前选的是第几个 先更新第几个
            boolean ret = updateUI(mSelectPos, event.getDeviceCode(), event.getVersionInfo());
            if (ret) {
                return;
            }
        }
        //如果不一致 则循环更新
        for (int i = 0; i < mWiFiLightGroupDeviceInfoList.size(); i++) {
            if (!updateUI(i, event.getDeviceCode(), event.getVersionInfo())) {
                continue;
            } else {
                break;
            }

        }

    }


    private void  updateWiFiLightUI(WiFiLightDeviceInfo wiFiLightDeviceInfo, boolean fromIot){
        // A report is used only if it carries a conn value or an up value other than -1, which
        // stands for up being absent. Example: up = 1 with empty conn sets the matching row's
        // update status to 1, so the next tap on it shows the toast.
        if(!TextUtils.isEmpty(wiFiLightDeviceInfo.getConn()) ||
                wiFiLightDeviceInfo.getUp() != -1){
            if(ListUtil.isEmpty(mWiFiLightGroupDeviceInfoList)){
                return;
            }
            for(int i = 0;i < mWiFiLightGroupDeviceInfoList.size();i++){
                WiFiLightGroupDeviceInfo wiFiLightGroupDeviceInfo = mWiFiLightGroupDeviceInfoList.get(i);
                DevicelistInfo.DeviceInfo deviceInfo = wiFiLightGroupDeviceInfo.getDeviceInfo();
                WiFiLightDeviceInfo wiFiLightDeviceInfo1 = wiFiLightGroupDeviceInfo.getWiFiLightDeviceInfo();
                // Only the first row with this device code is updated, because of the break below.
                if(deviceInfo.getDeviceCode().equals(wiFiLightDeviceInfo.getDeviceCode())){
                    if(wiFiLightDeviceInfo.getUp() != -1){
                        deviceInfo.setUpdateStatus(wiFiLightDeviceInfo.getUp());
                        if (wiFiLightDeviceInfo1 != null) wiFiLightDeviceInfo1.setUp(wiFiLightDeviceInfo.getUp());
                    }
                    if(!TextUtils.isEmpty(wiFiLightDeviceInfo.getVer()) && wiFiLightDeviceInfo1 != null){
                        // A reported version that differs from the stored one (case ignored)
                        // clears the pending upgrade info: stored 1.0.2 and reported 1.0.3 reset
                        // needUpgrade to false. The new version is stored either way.
                        if (!wiFiLightDeviceInfo.getVer().equalsIgnoreCase(wiFiLightDeviceInfo1.getVer())) {
                            wiFiLightGroupDeviceInfo.setVersionInfoBean(null);
                            wiFiLightGroupDeviceInfo.setNeedUpgrade(false);
                        }
                        wiFiLightDeviceInfo1.setVer(wiFiLightDeviceInfo.getVer());
                    }
                    if(!TextUtils.isEmpty(wiFiLightDeviceInfo.getConn())){
                        // parseBoolean is true only for "true", in any case; any other text, such
                        // as "1", counts as offline.
                        boolean isConnect = Boolean.parseBoolean(wiFiLightDeviceInfo.getConn());
                        // fromIot selects which flag is set: the device's own online state, or the
                        // gateway's.
                        if(fromIot){
                            deviceInfo.setDeviceOnLine(isConnect);
                        }else {
                            deviceInfo.setGatewayOnLine(isConnect);
                        }
                        if (wiFiLightDeviceInfo1 != null) wiFiLightDeviceInfo1.setConn(wiFiLightDeviceInfo.getConn());
                        // The row is redrawn only when conn is present; up and ver changes alone
                        // wait in the models until the next redraw.
                        if(mDeviceAdapter != null){
                            mDeviceAdapter.notifyItemChanged(i);
                        }
                    }
                    break;
                }
            }
        }
    }

    private boolean updateUI(int pos, String deviceCode, FirmwareUpdateInfo.VersionInfoBean versionInfoBean) {
        // pos must be a valid index into the list. Returns true when the row's device code equals
        // deviceCode; a null versionInfoBean then clears both the upgrade flag and the stored
        // info, and a non-null one sets both. Returns false and changes nothing when the codes
        // differ.
        WiFiLightGroupDeviceInfo wiFiLightGroupDeviceInfo = mWiFiLightGroupDeviceInfoList.get(pos);
        DevicelistInfo.DeviceInfo deviceInfo = wiFiLightGroupDeviceInfo.getDeviceInfo();
        if (deviceInfo.getDeviceCode().equals(deviceCode)) {
            if (versionInfoBean == null) {//没有检查到新的固件
                wiFiLightGroupDeviceInfo.setNeedUpgrade(false);
            }else {
                wiFiLightGroupDeviceInfo.setNeedUpgrade(true);
            }
            wiFiLightGroupDeviceInfo.setVersionInfoBean(versionInfoBean);
            if(mDeviceAdapter != null){
                mDeviceAdapter.notifyItemChanged(pos);
            }
            return true;
        } else {
            return false;
        }
    }

}
