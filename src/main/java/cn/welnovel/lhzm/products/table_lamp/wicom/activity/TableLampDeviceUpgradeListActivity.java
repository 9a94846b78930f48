/*
 * Lists every device in the current device's small group and checks, one device at a time, whether
 * each has a firmware upgrade, then opens the upgrade screen for a tapped device. init builds the
 * rows and starts a queue: getDeviceMeshInfo(null) picks the first unread row, and
 * getDeviceInfoComm asks that device for its version through the client matching the connect
 * model. The reply events, or a 5000 ms timeout, lead through a server check into
 * setDeviceUpgradeStatus, which starts the next row. queryDeviceInfo, isQuerySingleDeviceInfo and
 * the shared Handler hold the state of the one query in flight.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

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
import cn.welnovel.lhzm.ui.activity.mesh.MeshNetworkUpgradeActivity;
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

public class TableLampDeviceUpgradeListActivity extends BaseActivity {

    private static final String TAG = "DeviceUpgradeListActivity";
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Holds the pending timeout for the query in flight; every reply handler and a tap call
     * removeCallbacksAndMessages(null), which cancels whichever of the two timeouts is posted.
     */
    private Handler mHandler = new Handler();

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    private DevicelistInfo.DeviceInfo mDeviceDto;

    private DeviceUpgradeListAdapter mDeviceAdapter;
    /**
     * True while a query started by a tap is in flight; it picks the single-device timeout in
     * getDeviceInfoComm and makes a reply open the upgrade screen instead of checking the server.
     */
    private boolean isQuerySingleDeviceInfo;
    /**
     * Row whose reply is awaited; a reply whose address does not match it only advances the queue.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;
    /**
     * One row per group device: isRead marks that a query was started, isReadComplete that a
     * version arrived, needUpgrade that the server reported newer firmware.
     */
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;

    @Override
    protected int getViewId() {
        return R.layout.activity_table_lamp_device_upgrade_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is bound and no query starts.
        if (mDeviceDto != null) {
            groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            mExpandGroupDeviceInfos = new ArrayList<>();

            for (DevicelistInfo.DeviceInfo devicelDto : groupDeviceList) {
                // Each row starts with no version info and no upgrade flag.
                mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(devicelDto, null, false));
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvList.setLayoutManager(linearLayoutManager);

            mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
            rvList.setAdapter(mDeviceAdapter);

            mDeviceAdapter.setOnItemClickListener(onItemClickListener);

            // Starts the queue with the first row; each finished step calls back into
            // getDeviceMeshInfo(null), so the whole group is walked in list order.
            getDeviceMeshInfo(null);
        }
    }

    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo deviceInfo) {
        Bundle bundle = new Bundle();
        // Version, serial number and mesh id are only added once a reply was stored; otherwise the
        // upgrade screen opens with an empty bundle.
        if (deviceInfo.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", deviceInfo.deviceInfo);
            bundle.putString("device_version", deviceInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", deviceInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", deviceInfo.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, MeshNetworkUpgradeActivity.class);
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo UpgradeGroupDeviceInfo = (UpgradeGroupDeviceInfo) adapter.getItem(
                    position);
            if (UpgradeGroupDeviceInfo == null) {
                return;
            }
            // A row the queue has not reached yet cannot be opened.
            if (!UpgradeGroupDeviceInfo.isRead) {
                showToast(R.string.common_mix_337);
                return;
            }
            // With a stored version the screen opens at once; a row read without a reply (offline
            // or timed out) is queried again on its own.
            if (UpgradeGroupDeviceInfo.isReadComplete) {
                startFirmwareUpdatePage(UpgradeGroupDeviceInfo);
            } else {
                showLoading(5000l);
                isQuerySingleDeviceInfo = true;
                // Cancels the list timeout so it cannot advance the queue while this tapped query
                // runs; the list resumes from the reply or from getSingleDeviceInfoTimeOut.
                mHandler.removeCallbacksAndMessages(null);
                getDeviceMeshInfo(UpgradeGroupDeviceInfo);
            }
        }
    };

    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            // No reply within 5000 ms: the row stays without a version and the queue moves to the
            // next row.
            setDeviceUpgradeStatus(null, false);
        }
    };

    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.common_mix_137);
            // Clears the flag before resuming so the next queued query posts the list timeout
            // again.
            isQuerySingleDeviceInfo = false;
            getDeviceMeshInfo(null);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it cannot run, and start a new query, after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    // With null, queries the next device of the list that has not been read yet
    public void getDeviceMeshInfo(final UpgradeGroupDeviceInfo single) {
        if (null == single) {
            for (final UpgradeGroupDeviceInfo deviceInfo : mExpandGroupDeviceInfos) {
                // Only the first unread row is handled; once every row has isRead set, the loop
                // ends without a query and the queue stops.
                if (!deviceInfo.isRead) {
                    // Set before the query so a reply or timeout that calls back here moves on to
                    // the next row.
                    deviceInfo.isRead = true;
                    if (deviceInfo.deviceInfo != null && (deviceInfo.deviceInfo.isDeviceOnLine() || deviceInfo.deviceInfo.isGatewayOnLine())) {
                        getDeviceInfoComm(deviceInfo);
                    } else {
                        // Offline rows are skipped at once, since setDeviceUpgradeStatus(null,
                        // false) calls back here. Example: for rows A online, B offline, C online,
                        // A is queried; after its result B is marked read and skipped, then C is
                        // queried.
                        setDeviceUpgradeStatus(null, false);
                    }
                    break;
                }
            }
        } else {
            single.isRead = true;
            getDeviceInfoComm(single);
        }
    }

    public void getDeviceInfoComm(UpgradeGroupDeviceInfo deviceInfo) {
        // If no reply comes within 5000 ms, the queue moves on to the next device, or a single
        // query reports its failure.
        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5000l);
        queryDeviceInfo = deviceInfo;
        // The client is chosen by the connect model of the current device, not of the queried row.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(queryDeviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(), false);

        } else {
            // parseInt throws if the row's mesh address is empty or not a number.
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()),
                    0, queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent meshLightDeviceInfoEvent) {
        // Cancels the pending timeout before matching; a reply for another address then advances
        // the queue through setDeviceUpgradeStatus instead.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(meshLightDeviceInfoEvent.getMeshAddress(), meshLightDeviceInfoEvent.getDeviceInfo());
    }

    public void onStatusNotify(int src, byte[] params) {
        // A null parse result skips to the next row.
        MeshLightDeviceInfo meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(params);
        if (meshLightDeviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + meshLightDeviceInfo.toString());
            // The reply counts only when its source address equals the awaited row's mesh address
            // as a decimal string, e.g. src 5 matches "5".
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(src))) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = meshLightDeviceInfo;
                if (isQuerySingleDeviceInfo) {
                    isQuerySingleDeviceInfo = false;
                    startFirmwareUpdatePage(queryDeviceInfo);
                    // After opening the screen for a tapped row, the list queue resumes with the
                    // next unread row.
                    getDeviceMeshInfo(null);
                } else {
                    // List replies go to the server check, whose callback advances the queue.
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
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        mHandler.removeCallbacksAndMessages(null);
        int src = event.param.srcAddress;
        String mac = event.param.dst;
        String version = event.param.ver;
        String serialNumber = event.param.sn;
        if (queryDeviceInfo != null) {
            // Non-WiCom replies are matched by sigmesh address, WiCom replies by MAC ignoring
            // case.
            if ((!event.param.isWiCom && queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(src))) ||
                    (event.param.isWiCom && queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(mac))) {
                queryDeviceInfo.isReadComplete = true;
                // Only version and serial number are stored; the mesh id is null, so the upgrade
                // screen gets a null device_meshid.
                queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, version, serialNumber);
                if (isQuerySingleDeviceInfo) {
                    isQuerySingleDeviceInfo = false;
                    startFirmwareUpdatePage(queryDeviceInfo);
                    getDeviceMeshInfo(null);
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    requestUpgrateInfo(queryDeviceInfo);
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

    private void checkFirmwareUpdate(final UpgradeGroupDeviceInfo upgradeDeviceInfo) {
        // The raw device version is converted by MeshLightUtils before it is sent.
        String deviceVersion = MeshLightUtils.getRequestFirmwareVersion(upgradeDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(deviceVersion, upgradeDeviceInfo.deviceInfo.getDeviceCode(), upgradeDeviceInfo.meshLightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo infoDto) {
                // Any non-null version info counts as an available upgrade.
                if (infoDto != null && infoDto.getVersionInfo() != null) {
                    LogUtil.e(TAG, "-checkFirmwareUpdate-");
                    setDeviceUpgradeStatus(upgradeDeviceInfo, true);
                } else {
                    setDeviceUpgradeStatus(upgradeDeviceInfo, false);
                }
            }

            @Override
            public void fail(int errCode) {
                // A failed request leaves the row without an upgrade flag but still advances the
                // queue.
                setDeviceUpgradeStatus(upgradeDeviceInfo, false);
            }
        });
    }

    private void requestUpgrateInfo(final UpgradeGroupDeviceInfo upgradeDeviceInfo) {
        String deviceVersion = MeshLightUtils.getRequestFirmwareVersion(upgradeDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(Http.getUserCode(), deviceVersion, upgradeDeviceInfo.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo infoDto) {
                setDeviceUpgradeStatus(upgradeDeviceInfo, infoDto.isNeedUpgrade());
            }

            @Override
            public void fail(int errCode) {
                setDeviceUpgradeStatus(upgradeDeviceInfo, false);
            }
        });
    }

    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo upgradeDeviceInfo, boolean needUpgrade) {
        LogUtil.e("-setDeviceUpgradeStatus-" + upgradeDeviceInfo);
        // Only a positive result changes a row and redraws the list; a null row or false only
        // advances.
        if (needUpgrade && upgradeDeviceInfo != null) {
            upgradeDeviceInfo.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        // Every query result ends here, so this call keeps the queue moving.
        getDeviceMeshInfo(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        for (UpgradeGroupDeviceInfo upgradeDeviceInfo : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo deviceDto = upgradeDeviceInfo.deviceInfo;
            // Rows with an empty mesh address are skipped; only the first row with the event's
            // mesh address is updated.
            if (deviceDto != null && !TextUtils.isEmpty(deviceDto.getMeshAddress())
                    && event.getMeshAddress() == Integer.parseInt(deviceDto.getMeshAddress())) {
                // Gateway events set the gateway flag, others the device flag; either one being
                // true lets getDeviceMeshInfo query the row.
                if (event.isGateway()) {
                    deviceDto.setGatewayOnLine(event.isConnected());
                } else {
                    deviceDto.setDeviceOnLine(event.isConnected());
                }
                break;
            }
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent event) {
        for (UpgradeGroupDeviceInfo upgradeDeviceInfo : mExpandGroupDeviceInfos) {
            // Only the device flag is cleared; gateway flags keep their value, so rows reachable
            // through a gateway can still be queried.
            upgradeDeviceInfo.deviceInfo.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent firmwareUpgradeEvent) {
        DevicelistInfo.DeviceInfo deviceInfo = firmwareUpgradeEvent.getDeviceInfo();
        // Only successful upgrades that carry a device are applied.
        if (!firmwareUpgradeEvent.isUpgradeState() || deviceInfo == null) {
            return;
        }

        for (UpgradeGroupDeviceInfo upgradeDeviceInfo : mExpandGroupDeviceInfos) {
            // Matched by device code; the first match loses its upgrade flag.
            if (upgradeDeviceInfo.deviceInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                upgradeDeviceInfo.needUpgrade = false;
                if (mDeviceAdapter != null) {
                    mDeviceAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
