/*
 * Lists the lights in the current device's small group and checks them one at a time for a
 * firmware upgrade. init builds one entry per group device and starts the scan with
 * getDeviceMeshInfo(null), which queries the next unread online entry. The query goes through a
 * sigmesh, WiCom or common mesh client, picked by the current device's connect model. The reply
 * comes back as an EventBus event, is matched to queryDeviceInfo and checked with the server, and
 * setDeviceUpgradeStatus then moves on to the next entry. A 5 s Handler timeout moves on when no
 * reply comes, and tapping a read but unanswered entry runs a single query that opens the upgrade
 * page.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.activity;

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

public class StripeLightProUpgradeListActivity extends BaseActivity {
    private static final String TAG = "DeviceUpgradeListActivity";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Holds the pending 5 s timeout runnables; each reply handler clears it with
     * removeCallbacksAndMessages(null), which cancels whichever timeout is pending.
     */
    private Handler mHandler = new Handler();
    private DeviceUpgradeListAdapter mDeviceAdapter;

    /**
     * Its small group code picks which devices are listed, and its connect model picks the query
     * client for every entry, not the entry's own model.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    /**
     * Replaced in init; without a current device it stays empty and the adapter is never created,
     * which is why the later event handlers null-check mDeviceAdapter.
     */
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    //选中的设备，正在请求信息中
    private UpgradeGroupDeviceInfo queryDeviceInfo;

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
        // Without a current device the screen stays empty: no adapter, no click listener and no
        // scan.
        if (mDeviceDto == null) {
            return;
        }
        groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        mExpandGroupDeviceInfos = new ArrayList<>();
        for (DevicelistInfo.DeviceInfo item : groupDeviceList) {
            mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(item, null, false));
        }
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(manager);
        mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
        rvList.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemClickListener(onItemClickListener);
        // Starts the background scan; each reply or timeout then triggers the next entry.
        getDeviceMeshInfo(null);
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo info = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if (info == null) {
                return;
            }
            // isRead is false only while the scan has not reached this device yet, so it cannot be
            // queried on tap.
            if (!info.isRead) {
                showToast(R.string.common_mix_337);
                return;
            }
            // A completed entry already holds the device's reply, so the page opens without a new
            // query.
            if (info.isReadComplete) {
                startFirmwareUpdatePage(info);
            } else {
                // Read but unanswered (offline, timed out or mismatched): the flag must be set
                // before getDeviceInfoComm, which picks the single timeout from it, and clearing
                // the Handler also cancels any pending list timeout.
                showLoading(5000L);
                isQuerySingleDeviceInfo = true;
                mHandler.removeCallbacksAndMessages(null);
                getDeviceMeshInfo(info);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Removes pending timeouts so none can run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo info) {
        Bundle bundle = new Bundle();
        // With no reply info the page still opens, but with an empty bundle.
        if (info.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", info.deviceInfo);
            bundle.putString("device_version", info.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", info.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", info.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, MeshNetworkUpgradeActivity.class);
    }

    /**
     * Decides whether a reply opens the upgrade page or checks the server. It is cleared once the
     * single query gets a reply or times out.
     */
    private boolean isQuerySingleDeviceInfo;

    /**
     * 获取设备（灯）ver版本号
     * 获取设备（灯）SN序列号
     * 获取meshid
     */
    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        // With null, takes the first entry not yet read and marks it read, so each device is tried
        // once. Example with A online, B offline, C online: A is queried and the method returns.
        // A's reply or timeout calls setDeviceUpgradeStatus, which re-enters here, marks B read
        // and finds it offline. It then re-enters again through setDeviceUpgradeStatus(null,
        // false) and marks and queries C. Once every entry is read the loop finds nothing and the
        // scan stops.
        if (upgradeGroupDeviceInfo == null) {
            for (UpgradeGroupDeviceInfo item : mExpandGroupDeviceInfos) {
                if (item.isRead) {
                    continue;
                } else {
                    item.isRead = true;
                }
                // An entry counts as reachable if the device or its gateway is online; a null
                // deviceInfo is skipped like an offline one.
                if (item.deviceInfo != null
                        && (item.deviceInfo.isDeviceOnLine() || item.deviceInfo.isGatewayOnLine())) {
                    getDeviceInfoComm(item);
                    return;
                }
                setDeviceUpgradeStatus(null, false);
                return;
            }
        } else {
            upgradeGroupDeviceInfo.isRead = true;
            getDeviceInfoComm(upgradeGroupDeviceInfo);
        }
    }

    /**
     * Runs when a scan query gets no reply in 5 s: the device is left unmarked and the scan moves
     * on.
     */
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            setDeviceUpgradeStatus(null, false);
        }
    };

    /**
     * Runs when a tapped entry gets no reply in 5 s: it ends the single query and hides the
     * loading, but does not resume the scan.
     */
    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            isQuerySingleDeviceInfo = false;
            dismissLoading();
            showToast(R.string.common_mix_137);
        }
    };

    public void getDeviceInfoComm(UpgradeGroupDeviceInfo info) {
        // A 5 s timeout is posted: the single timeout for single queries, the list timeout otherwise.
        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5000L);
        // Stored before sending so the reply handlers can tell whether an event answers this
        // entry.
        queryDeviceInfo = info;
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) { // sigmesh灯
            SigmeshUtils.setNode(info.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) { // 直连灯
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(), false);
        } else {
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()), 0,
                    queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Cancels the pending timeout so it cannot also advance the scan or end the single query.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(event.getMeshAddress(), event.getDeviceInfo());
    }

    public void onStatusNotify(int dst, byte[] data) {
        MeshLightDeviceInfo info = MeshUtil.getDeviceVersionAndMeshId(data);
        // Data that cannot be parsed counts as a failed read and moves the scan on.
        if (info != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + info.toString());
            // Matches on the entry's mesh address as a decimal string; a reply for another address
            // also moves the scan on.
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(dst))) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = info;
                // A single query opens the page and does not resume the scan; a scan query goes on
                // to the server check.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        mHandler.removeCallbacksAndMessages(null);
        int src = event.param.srcAddress;
        String mac = event.param.dst;
        String ver = event.param.ver;
        String serialNum = event.param.sn;
        // WiCom replies match by MAC ignoring case, others by sigmesh address.
        if (queryDeviceInfo != null && (event.param.isWiCom ? queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(mac) :
                queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(src)))) {
            queryDeviceInfo.isReadComplete = true;
            queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, ver, serialNum);
            if (isQuerySingleDeviceInfo) {
                isQuerySingleDeviceInfo = false;
                startFirmwareUpdatePage(queryDeviceInfo);
            } else {
                // Sigmesh and WiCom models ask RequestApi, others ask DeviceApi with the mesh id.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    requestUpgrateInfo(queryDeviceInfo);
                } else {
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            }
        } else {
            setDeviceUpgradeStatus(null, false);
        }
    }

    private void checkFirmwareUpdate(final UpgradeGroupDeviceInfo info) {
        String versions = MeshLightUtils.getRequestFirmwareVersion(info.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(versions, info.deviceInfo.getDeviceCode(),
                info.meshLightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                // An upgrade counts as available only when the reply has version info; a missing
                // reply or a failed call marks nothing, and every outcome continues the scan.
                if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                    LogUtil.e(TAG, "-checkFirmwareUpdate-");
                    setDeviceUpgradeStatus(info, true);
                } else {
                    setDeviceUpgradeStatus(info, false);
                }
            }

            @Override
            public void fail(int code) {
                setDeviceUpgradeStatus(info, false);
            }
        });
    }

    private void requestUpgrateInfo(final UpgradeGroupDeviceInfo info) {
        String versions = MeshLightUtils.getRequestFirmwareVersion(info.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(Http.getUserCode(), versions, info.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                // The server's own flag decides the mark; a failed call marks nothing.
                setDeviceUpgradeStatus(info, firmwareUpgradeInfo.isNeedUpgrade());
            }

            @Override
            public void fail(int code) {
                setDeviceUpgradeStatus(info, false);
            }
        });
    }

    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo info, boolean upgrade) {
        LogUtil.e("-setDeviceUpgradeStatus-" + info);
        // Only ever sets needUpgrade, never clears it; the scan continues on every call, so this
        // is where each query step ends.
        if (upgrade && info != null) {
            info.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        getDeviceMeshInfo(null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onLightEvent(OnlineStatusEvent event) {
        for (UpgradeGroupDeviceInfo item : mExpandGroupDeviceInfos) {
            // Entries without a mesh address are skipped before parsing; only the first matching
            // entry is updated.
            if (item.deviceInfo != null
                    && !TextUtils.isEmpty(item.deviceInfo.getMeshAddress())
                    && event.getMeshAddress() == Integer.parseInt(item.deviceInfo.getMeshAddress())) {
                // Gateway events set the gateway flag and others the device flag; either one makes
                // the entry reachable for the scan.
                if (event.isGateway()) {
                    item.deviceInfo.setGatewayOnLine(event.isConnected());
                } else {
                    item.deviceInfo.setDeviceOnLine(event.isConnected());
                }
                break;
            }
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onLightEvent(OffLineNotifyEvent event) {
        for (UpgradeGroupDeviceInfo item : mExpandGroupDeviceInfos) {
            // Clears only the device flag; gateway flags are kept, so an entry can still be
            // queried through its gateway.
            item.deviceInfo.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        // Only a successful upgrade clears the mark, on the first entry with the same device code.
        if (event.isUpgradeState() && deviceInfo != null) {
            for (UpgradeGroupDeviceInfo item : mExpandGroupDeviceInfos) {
                if (item.deviceInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    item.needUpgrade = false;
                    if (mDeviceAdapter != null) {
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }
}
