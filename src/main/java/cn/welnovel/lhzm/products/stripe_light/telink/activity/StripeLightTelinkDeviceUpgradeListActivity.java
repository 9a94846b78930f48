/*
 * Lists the lights in the current device's small group and checks each online one, one at a time,
 * for a firmware upgrade. getDeviceMeshInfo picks the next unread row and getDeviceInfoComm
 * queries it over Sigmesh, WiCom or the common mesh client. The reply arrives as an EventBus event
 * and leads to checkFirmwareUpdate or requestUpgrateInfo. Every outcome, including a 5-second
 * timeout, ends in setDeviceUpgradeStatus, which resumes the scan. queryDeviceInfo holds the row
 * in flight and mHandler holds the timeouts. Tapping a row opens the upgrade page once its info is
 * read, re-querying it first if needed.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.activity;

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

/**
 * 蓝牙网络 蓝牙灯
 */
public class StripeLightTelinkDeviceUpgradeListActivity extends BaseActivity {

    private final static String TAG = "DeviceUpgradeListActivity";

    /**
     * Set by StripeLightTelinkDeviceUpgradeListActivity_ViewBinding from R.id.rv_list and set back
     * to null by its unbind.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    /**
     * Holds one row per group device, in the order the group list returns them, and the scan walks
     * it front to back; it starts as an empty list, so event handlers that iterate it before init
     * do nothing.
     */
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();
    private DeviceUpgradeListAdapter mDeviceAdapter;
    /**
     * True while a tapped row waits for its info; the event handlers then open the upgrade page
     * instead of asking the server, and getSingleDeviceInfoTimeOut resets it.
     */
    private boolean isQuerySingleDeviceInfo;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Row whose info request is in flight; replies are matched against it, so a reply for any
     * other device counts as a failed read and the scan moves on.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    /**
     * Created with the activity, so both timeout Runnables run on its thread;
     * removeCallbacksAndMessages(null) cancels both timeouts at once.
     */
    private Handler mHandler = new Handler();

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo upgradeGroupDeviceInfo = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if (upgradeGroupDeviceInfo == null) {
                return;
            }
            // isRead is set when a query reaches a row, isReadComplete only when a matching reply
            // came back, so read but incomplete means offline, timed out or still in flight.
            if (!upgradeGroupDeviceInfo.isRead) { // 没有读取信息
                showToast(R.string.common_mix_337);
            } else if (upgradeGroupDeviceInfo.isReadComplete) { // 读取完成
                startFirmwareUpdatePage(upgradeGroupDeviceInfo);
            } else { // 读取中
                // 当前设备读取中
                showLoading(5000);
                isQuerySingleDeviceInfo = true;
                // Drops the pending list timeout before re-querying this row; getDeviceInfoComm
                // then posts a fresh one next to the single-row timeout posted below.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(getSingleDeviceInfoTimeOut, 5000);
                getDeviceMeshInfo(upgradeGroupDeviceInfo);
            }
        }
    };

    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        Bundle bundle = new Bundle();
        // Without read info the page still opens, with an empty bundle; after a Sigmesh reply
        // device_meshid is null because that reply carries no mesh id.
        if (upgradeGroupDeviceInfo.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code",
                    upgradeGroupDeviceInfo.deviceInfo);
            bundle.putString("device_version",
                    upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number",
                    upgradeGroupDeviceInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid",
                    upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, StripeLightTelinkNetworkUpgradeActivity.class);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_device_upgrade_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        // With no current device nothing is set up and mDeviceAdapter stays null, which is why the
        // event handlers check it.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            mExpandGroupDeviceInfos = new ArrayList<>();
            for (DevicelistInfo.DeviceInfo d : groupDeviceList) {
                mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(d, null, false));
            }
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvList.setLayoutManager(manager);
            mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
            rvList.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);
            // Null starts the sequential scan at the first unread row.
            getDeviceMeshInfo(null);
        }
    }

    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo selectItem) {
        // Scan mode handles only the first unread row per call and returns, and
        // setDeviceUpgradeStatus calls back in for the next. With rows A offline and B online, A
        // is marked read, setDeviceUpgradeStatus re-enters here, and B's query is sent. Once every
        // row is read, the loop ends without sending anything.
        if (selectItem == null) {
            for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
                // 跳过已读取的设备
                if (upgradeGroupDeviceInfo.isRead) {
                    continue;
                }
                upgradeGroupDeviceInfo.isRead = true;
                // A row counts as reachable if either the device or its gateway is online;
                // unreachable rows are marked read without a query.
                if (upgradeGroupDeviceInfo.deviceInfo != null && (upgradeGroupDeviceInfo.deviceInfo.isDeviceOnLine() || upgradeGroupDeviceInfo.deviceInfo.isGatewayOnLine())) { //只请求在线的
                    getDeviceInfoComm(upgradeGroupDeviceInfo);
                    return;
                } else {
                    setDeviceUpgradeStatus(null, false);
                    return;
                }
            }
        } else {
            // Tap mode re-queries the chosen row even when already read and leaves the other rows
            // alone.
            selectItem.isRead = true;
            getDeviceInfoComm(selectItem);
        }
    }

    public void getDeviceInfoComm(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        // If no reply arrives within 5 seconds, getListDeviceInfoTimeOut moves the scan on; each
        // device-info event handler cancels it.
        mHandler.postDelayed(getListDeviceInfoTimeOut, 5 * 1000);
        queryDeviceInfo = upgradeGroupDeviceInfo;
        // The transport comes from the current device's connect model, not from the row, so every
        // row in the list is queried the same way.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            // 设置当前连接的设备
            SigmeshUtils.setNode(upgradeGroupDeviceInfo.deviceInfo);
            // 获取数据
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(), false);
        } else {
            // The row's mesh address string must parse as a decimal int, or parseInt throws here.
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()),
                    0, queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Clears all pending callbacks, the single-row timeout too, before checking whether the
        // reply belongs to the row in flight.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(event.getMeshAddress(), event.getDeviceInfo());
    }

    public void onStatusNotify(int meshAddress, byte[] data) {
        // The raw bytes are parsed into version and mesh id; a null parse counts as a failed read
        // and advances the scan.
        MeshLightDeviceInfo meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(data);
        if (meshLightDeviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + meshLightDeviceInfo.toString());
            // The int address is compared as a decimal string, so address 3 matches a row whose
            // mesh address is "3".
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = meshLightDeviceInfo;
                // Tap mode skips the server check and opens the upgrade page directly.
                if (isQuerySingleDeviceInfo) {
                    isQuerySingleDeviceInfo = false;
                    startFirmwareUpdatePage(queryDeviceInfo);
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

    /**
     * 收到sigmesh设备信息
     *
     * @param sigmeshLightDeviceInfoEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent sigmeshLightDeviceInfoEvent) {
        mHandler.removeCallbacksAndMessages(null);
        int srcAddress = sigmeshLightDeviceInfoEvent.param.srcAddress;
        String mac = sigmeshLightDeviceInfoEvent.param.dst;
        String hardwareVersion = sigmeshLightDeviceInfoEvent.param.ver;
        String serialNumber = sigmeshLightDeviceInfoEvent.param.sn;
        // WiCom replies are matched by MAC ignoring case, other replies by the Sigmesh address as
        // a decimal string.
        if (queryDeviceInfo != null && (sigmeshLightDeviceInfoEvent.param.isWiCom ? queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(mac) : queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(srcAddress)))) {
            queryDeviceInfo.isReadComplete = true;
            queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, hardwareVersion, serialNumber);
            if (isQuerySingleDeviceInfo) {
                isQuerySingleDeviceInfo = false;
                startFirmwareUpdatePage(queryDeviceInfo);
            } else {
                // Sigmesh and WiCom models use the RequestApi check; any other model uses the
                // DeviceApi check, which also sends the mesh id, null on this path.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    requestUpgrateInfo(queryDeviceInfo);
                } else {
                    checkFirmwareUpdate(queryDeviceInfo); // 蓝牙设备获取设备
                }
            }
        } else {
            setDeviceUpgradeStatus(null, false);
        }
    }

    /**
     * 查看固件是否需要更新
     */
    private void checkFirmwareUpdate(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        // The read version is converted by MeshLightUtils before sending; an upgrade is reported
        // only when the server returns version info, and success and failure both continue the
        // scan.
        String requestDeviceVersion = MeshLightUtils.getRequestFirmwareVersion(upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(requestDeviceVersion, upgradeGroupDeviceInfo.deviceInfo.getDeviceCode(), upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                    LogUtil.e(TAG, "-checkFirmwareUpdate-");
                    setDeviceUpgradeStatus(upgradeGroupDeviceInfo, true);
                } else {
                    setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
                }
            }

            @Override
            public void fail(int code) {
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
            }
        });
    }

    private void requestUpgrateInfo(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        // Same flow as checkFirmwareUpdate, but sends the user code and takes the server's
        // isNeedUpgrade flag as the answer.
        String requestDeviceVersion = MeshLightUtils.getRequestFirmwareVersion(upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(Http.getUserCode(), requestDeviceVersion
                , upgradeGroupDeviceInfo.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo info) {
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, info.isNeedUpgrade());
            }

            @Override
            public void fail(int code) {
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
            }
        });
    }

    /**
     * Marks the row only when an upgrade is needed, never clearing the flag here, then always
     * resumes the scan with the next unread row.
     */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo, boolean isNeedUpgrade) {
        LogUtil.e("-setDeviceUpgradeStatus-" + upgradeGroupDeviceInfo);
        if (isNeedUpgrade && upgradeGroupDeviceInfo != null) {
            upgradeGroupDeviceInfo.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        getDeviceMeshInfo(null); // 继续请求数据
    }

    /**
     * A missing reply leaves the row read but incomplete and moves the scan on.
     */
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            setDeviceUpgradeStatus(null, false);
        }
    };

    /**
     * Gives up on a tapped row: clearing tap mode makes a late reply go to the server check
     * instead of opening the page.
     */
    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            isQuerySingleDeviceInfo = false;
            dismissLoading();
            showToast(R.string.common_mix_137);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending timeouts so neither runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 收到设备在线状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        // Updates only the first row whose mesh address equals the event's as a decimal int; rows
        // with an empty mesh address are skipped before parseInt.
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo deviceInfo = upgradeGroupDeviceInfo.deviceInfo;
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getMeshAddress()) && event.getMeshAddress() == Integer.parseInt(deviceInfo.getMeshAddress())) {
                // Gateway and device online flags are kept apart, and the scan treats a row as
                // reachable if either is true.
                if (event.isGateway()) {
                    deviceInfo.setGatewayOnLine(event.isConnected());
                } else {
                    deviceInfo.setDeviceOnLine(event.isConnected());
                }
                break;
            }
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 收到设备离线通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent event) {
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            // Only device flags are cleared; gateway flags keep their values.
            upgradeGroupDeviceInfo.deviceInfo.setDeviceOnLine(false); //全部灯离线
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 升级成功通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        // A successful upgrade clears the mark on the first row with the same device code; a
        // failed one leaves the list unchanged.
        if (event.isUpgradeState() && deviceInfo != null) {
            for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
                if (upgradeGroupDeviceInfo.deviceInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    upgradeGroupDeviceInfo.needUpgrade = false;
                    if (mDeviceAdapter != null) {
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }
}
