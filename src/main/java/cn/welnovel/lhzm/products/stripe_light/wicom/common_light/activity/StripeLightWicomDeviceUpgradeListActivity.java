/*
 * Shows the firmware upgrade state of every device in the current device's small group, checking
 * the devices one at a time. init builds one UpgradeGroupDeviceInfo per group device and calls
 * getDeviceMeshInfo(null). That call marks the next unread entry, sends it a device-info query
 * over the Sigmesh, WiCom or common mesh client, and arms a 5-second timeout on mHandler. A
 * matching reply, a mismatched reply, the timeout or a finished firmware check each lead back to
 * getDeviceMeshInfo(null), so the scan moves on until every entry is read. queryDeviceInfo holds
 * the one entry awaiting a reply, and isQuerySingleDeviceInfo decides whether that reply opens the
 * upgrade page or triggers a server check.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DeviceUpgradeListAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.bean.UpgradeGroupDeviceInfo;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.OffLineNotifyEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StripeLightWicomDeviceUpgradeListActivity extends BaseActivity {
    private static final String TAG = "DeviceUpgradeListActivity";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private DeviceUpgradeListAdapter mDeviceAdapter;
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    /**
     * Created on the activity's thread and used only for the two timeout runnables, so each
     * removeCallbacksAndMessages(null) cancels whichever timeout is pending.
     */
    private Handler mHandler = new Handler();
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * The entry whose device-info reply is awaited; a reply for any other address counts as a miss
     * and the scan moves on.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;
    /**
     * Backs the adapter: entries are changed in place and the list is refreshed with
     * notifyDataSetChanged, and the list is not replaced after init.
     */
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();
    /**
     * True while a tapped entry is being queried; it picks the single-device timeout and makes a
     * matching reply open the upgrade page instead of asking the server.
     */
    private boolean isQuerySingleDeviceInfo;
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo itemDto = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if (itemDto == null) {
                return;
            }
            // isRead is set when the scan reaches an entry, so an entry the scan has not reached
            // yet only gets a toast.
            if (!itemDto.isRead) {
                showToast(R.string.common_mix_337);
                return;
            }
            // Version data is already stored, so the page opens with it and no new query is sent.
            if (itemDto.isReadComplete) {
                startFirmwareUpdatePage(itemDto);
                return;
            }
            // The entry was read but got no usable reply (offline, timed out or mismatched), so
            // only this device is queried again. Clearing the handler drops any pending list
            // timeout, which leaves the single-device timeout as the only one that can fire.
            showLoading(5 * 1000L);
            isQuerySingleDeviceInfo = true;
            mHandler.removeCallbacksAndMessages(null);
            getDeviceMeshInfo(itemDto);
        }
    };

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
        // Without a current device no adapter is attached and no scan starts; the event handlers
        // then see the empty list and a null adapter.
        if (mDeviceDto == null) {
            return;
        }
        groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        mExpandGroupDeviceInfos = new ArrayList<>();
        for (DevicelistInfo.DeviceInfo deviceInfo : groupDeviceList) {
            // Version data starts null and is filled only when a reply matches this device.
            UpgradeGroupDeviceInfo groupDeviceInfo = new UpgradeGroupDeviceInfo(deviceInfo, null, false);
            mExpandGroupDeviceInfos.add(groupDeviceInfo);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
        rvList.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemClickListener(onItemClickListener);
        // Starts the sequential scan at the first entry.
        getDeviceMeshInfo(null);
    }

    /**
     * The device, version, serial number and mesh id are passed only when version data exists;
     * otherwise the page opens with an empty bundle.
     */
    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo itemDto) {
        Bundle bundle = new Bundle();
        if (itemDto.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", itemDto.deviceInfo);
            bundle.putString("device_version", itemDto.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", itemDto.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", itemDto.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, StripeLightWicomNetworkUpgradeActivity.class);
    }

    /**
     * With null this advances the scan: it marks the first unread entry read and queries it, or
     * skips it when neither the device nor its gateway is online. Skipping goes through
     * setDeviceUpgradeStatus, which calls back here. Example: with A offline and B online, one
     * call marks A, recurses, marks B and sends B's query. The loop returns after the first unread
     * entry, so only one query is in flight, and once every entry is read the call does nothing. A
     * non-null entry is queried directly even if it was already read.
     */
    public void getDeviceMeshInfo(final UpgradeGroupDeviceInfo itemDto) {
        if (itemDto == null) {
            for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
                if (!upgradeGroupDeviceInfo.isRead) {
                    upgradeGroupDeviceInfo.isRead = true;
                    if (upgradeGroupDeviceInfo.deviceInfo != null
                            && (upgradeGroupDeviceInfo.deviceInfo.isDeviceOnLine() || upgradeGroupDeviceInfo.deviceInfo.isGatewayOnLine())) {
                        getDeviceInfoComm(upgradeGroupDeviceInfo);
                    } else {//设备离线
                        setDeviceUpgradeStatus(null, false);
                    }
                    return;
                }
            }
        } else {
            itemDto.isRead = true;
            getDeviceInfoComm(itemDto);
        }
    }

    public void getDeviceInfoComm(UpgradeGroupDeviceInfo deviceInfo) {
        // The timeout is armed before the request goes out, and the flag's value at this moment
        // decides which runnable is used; a reply handler later clears it.
        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5 * 1000);
        queryDeviceInfo = deviceInfo;
        // The protocol comes from the current device's connect model, not from the queried entry.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(deviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(), false);
        } else {
            // The mesh address is stored as text and parsed here, so it must be a decimal integer.
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()), 0, queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Cancels the pending timeout before the reply is examined, whichever device the reply is
        // for.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(event.getMeshAddress(), event.getDeviceInfo());
    }

    public void onStatusNotify(int meshAddress, byte[] rawStatus) {
        // A null parse result is treated like a reply from another address: it only advances the
        // scan.
        MeshLightDeviceInfo meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(rawStatus);
        if (meshLightDeviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + meshLightDeviceInfo.toString());
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = meshLightDeviceInfo;
                // A tapped query opens the page at once and then resumes the background scan.
                if (isQuerySingleDeviceInfo) {
                    isQuerySingleDeviceInfo = false;
                    startFirmwareUpdatePage(queryDeviceInfo);
                    getDeviceMeshInfo(null);
                } else {
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            } else {
                setDeviceUpgradeStatus(null, false);
            }
        } else {
            setDeviceUpgradeStatus(null, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoEvent(SigmeshLightDeviceInfoEvent event) {
        // Sigmesh and WiCom replies arrive through this event and cancel the timeout the same way
        // as the mesh reply.
        mHandler.removeCallbacksAndMessages(null);

        int srcAddress = event.param.srcAddress;
        String dst = event.param.dst;
        String ver = event.param.ver;
        String sn = event.param.sn;
        // WiCom replies are matched by MAC, ignoring case; Sigmesh replies by sigmesh address.
        // A reply for another device still moves the scan on.
        if (queryDeviceInfo != null && (event.param.isWiCom ? queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(dst) : queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(srcAddress)))) {
            // Marking the entry complete lets a later tap open the upgrade page from the stored
            // data without a new query.
            queryDeviceInfo.isReadComplete = true;
            queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, ver, sn);
            if (isQuerySingleDeviceInfo) {
                isQuerySingleDeviceInfo = false;
                startFirmwareUpdatePage(queryDeviceInfo);
                getDeviceMeshInfo(null);
            } else {
                // This reply carries no mesh id, so the check keyed by user code is used.
                requestUpgrateInfo(queryDeviceInfo);
            }
        } else {
            setDeviceUpgradeStatus(null, false);
        }
    }

    /**
     * 读取设备信息超时
     */
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            // A list query with no reply within 5 seconds counts as no upgrade, and the scan moves
            // on.
            setDeviceUpgradeStatus(null, false);
        }
    };

    /**
     * Fires when a tapped device stays silent for 5 seconds. It closes the loading dialog, shows a
     * toast, leaves single mode and resumes the scan.
     */
    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.common_mix_137);
            isQuerySingleDeviceInfo = false;
            getDeviceMeshInfo(null);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending timeout so it does not run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Asks the server by device code and mesh id; a non-null versionInfo means an upgrade is
     * needed. Every outcome, network failure included, goes through setDeviceUpgradeStatus and so
     * continues the scan.
     */
    private void checkFirmwareUpdate(final UpgradeGroupDeviceInfo deviceInfo) {
        String deviceVersion = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(deviceVersion, deviceInfo.deviceInfo.getDeviceCode(), deviceInfo.meshLightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo result) {
                if (result == null || result.getVersionInfo() == null) {
                    setDeviceUpgradeStatus(deviceInfo, false);
                } else {
                    LogUtil.e(TAG, "-checkFirmwareUpdate-");
                    setDeviceUpgradeStatus(deviceInfo, true);
                }
            }

            @Override
            public void fail(int errorCode) {
                setDeviceUpgradeStatus(deviceInfo, false);
            }

        });
    }

    /**
     * Does the same job for Sigmesh and WiCom replies, asking by user code and device code and
     * using the server's own need-upgrade flag.
     */
    private void requestUpgrateInfo(final UpgradeGroupDeviceInfo deviceInfo) {
        String deviceVersion = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(Http.getUserCode(), deviceVersion, deviceInfo.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo result) {
                setDeviceUpgradeStatus(deviceInfo, result.isNeedUpgrade());
            }

            @Override
            public void fail(int errorCode) {
                setDeviceUpgradeStatus(deviceInfo, false);
            }
        });
    }

    /**
     * Shared end point of the list scan. It only sets needUpgrade to true and never back, and it
     * always advances the scan, so a null entry just means skip this device.
     */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo deviceInfo, boolean isNeedUpgrade) {
        LogUtil.e("-setDeviceUpgradeStatus-" + deviceInfo);
        if (isNeedUpgrade && deviceInfo != null) {
            deviceInfo.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        getDeviceMeshInfo(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        // Entries without a mesh address are skipped. The first entry with a matching mesh address
        // gets its gateway or device online flag, depending on the event.
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo info = upgradeGroupDeviceInfo.deviceInfo;
            if (info == null) {
                continue;
            }
            if (!TextUtils.isEmpty(info.getMeshAddress())) {
                if (event.getMeshAddress() == Integer.parseInt(info.getMeshAddress())) {
                    if (event.isGateway()) {
                        info.setGatewayOnLine(event.isConnected());
                    } else {
                        info.setDeviceOnLine(event.isConnected());
                    }
                    break;
                }
            }
        }
        // The null check covers the early return in init, where no adapter is created.
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent event) {
        // Only the device flag is cleared and gateway flags stay as they were, so an entry with
        // its gateway online is still queried by the scan.
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            upgradeGroupDeviceInfo.deviceInfo.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 升级成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        //直接设置为不需要
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        // Only a successful upgrade clears the flag, and only on the first entry with the same
        // device code.
        if (event.isUpgradeState() && deviceInfo != null) {
            for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
                if (groupDeviceInfo.deviceInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    groupDeviceInfo.needUpgrade = false;
                    if (mDeviceAdapter != null) {
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
    }
}
