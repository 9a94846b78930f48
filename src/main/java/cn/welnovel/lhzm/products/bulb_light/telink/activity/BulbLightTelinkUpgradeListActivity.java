/*
 * Reads firmware version data from every device in the current device's small group, one device at
 * a time, and marks in a list which devices the server says can be upgraded. init builds the rows
 * and starts a chain: getDeviceMeshInfo picks the next unread row, getDeviceInfoComm arms a
 * 5-second timeout and sends a query over the client that matches the connect model, and the
 * Telink or Sigmesh reply handler matches the reply against queryDeviceInfo and asks the server.
 * Each server answer, timeout, mismatch or offline row goes through setDeviceUpgradeStatus, which
 * flags the row and resumes the chain until no unread row is left. Tapping a row that was read but
 * got no answer re-queries just that device and opens the upgrade page on its reply. Event
 * handlers run on the main thread, as do the Handler's timeouts, so the shared fields change on
 * one thread.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.activity;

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
 * 读取选中组所有设备的版本信息，并检测固件在线升级
 */
public class BulbLightTelinkUpgradeListActivity extends BaseActivity {

    private static final String TAG = "DeviceUpgradeListActivity";

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Holds the read timeouts. It is created with the activity, so its runnables run on the main
     * thread alongside the event handlers. Every reply, tap and onDestroy clears all of its
     * pending callbacks at once.
     */
    private Handler mHandler = new Handler();
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private DeviceUpgradeListAdapter mDeviceAdapter;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * The row whose query is in flight. Replies are checked against its address or MAC, and each
     * getDeviceInfoComm call replaces it.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;

    /**
     * Set by a tap and cleared when that single query ends, so only its matching reply opens the
     * update page instead of checking the server.
     */
    private boolean isQuerySingleDeviceInfo;


    @Override
    protected int getViewId() {
        return R.layout.activity_bulb_light_upgrade_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        // With no current device, the list stays empty and nothing is queried.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        // Each device that shares the current device's small group code gets one row.
        groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        mExpandGroupDeviceInfos = new ArrayList<>();
        for (DevicelistInfo.DeviceInfo deviceInfo : groupDeviceList) {
            mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(deviceInfo, null, false));
        }
        //1.初始化列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
        rvList.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemClickListener(onItemClickListener);
        //1、获取设备的最新数据
        getDeviceMeshInfo(null);
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            final UpgradeGroupDeviceInfo upgradeDeviceInfo = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if (upgradeDeviceInfo == null) {
                return;
            }

            // A row the chain has not reached yet only shows a toast. A row whose reply arrived
            // opens the upgrade page at once. A row that was queried but got no matching reply, or
            // was skipped as offline, is queried again on its own.
            if (upgradeDeviceInfo.isRead) {
                if (upgradeDeviceInfo.isReadComplete) {
                    startFirmwareUpdatePage(upgradeDeviceInfo);
                } else {
                    showLoading(OTA_READ_DEVICE_INFO_TIMEOUT);
                    // Must be set before getDeviceMeshInfo, because getDeviceInfoComm reads it to
                    // choose the single-device timeout and the reply handlers read it to open the
                    // page instead of checking the server.
                    isQuerySingleDeviceInfo = true;
                    // Drops any pending list timeout so it cannot advance the chain while this
                    // single query runs.
                    mHandler.removeCallbacksAndMessages(null);
                    getDeviceMeshInfo(upgradeDeviceInfo);
                }
            } else {
                showToast(R.string.common_mix_337);
            }
        }
    };

    /**
     * 5 * 1000 ms, so each query waits 5 seconds. The same value is passed to showLoading for a
     * tapped row.
     */
    private static final long OTA_READ_DEVICE_INFO_TIMEOUT = 5 * 1000;
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            // Treats the silent device as not upgradable and moves on to the next unread row.
            setDeviceUpgradeStatus(null, false);
        }
    };
    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            // Ends the single query without resuming the list chain. The row stays read but
            // incomplete, so another tap retries it.
            isQuerySingleDeviceInfo = false;
            dismissLoading();
            showToast(R.string.common_mix_137);
        }
    };

    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();

    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo upgradeDeviceInfo) {
        Bundle bundle = new Bundle();
        // Version, serial number and mesh id are added only when a reply has been stored. Without
        // one, the upgrade page opens with an empty bundle.
        if (upgradeDeviceInfo.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", upgradeDeviceInfo.deviceInfo);
            bundle.putString("device_version", upgradeDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", upgradeDeviceInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", upgradeDeviceInfo.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, BulbLightTelinkNetworkUpgradeActivity.class);
    }


    /**
     * 根据mesh地址获取基本信息  获取设备的mesh id 和版本号
     */
    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo queryDeviceInfo) {
        // With null, finds the first unread row and marks it read so it is never picked again. It
        // then queries that row, or skips it when neither the device nor its gateway is online.
        // The skip goes through setDeviceUpgradeStatus, which calls back here. Example: with A
        // online, B offline and C online, A is queried; after A's answer, B is marked and skipped,
        // and C is queried. Once every row is read, the loop ends silently. A non-null row is
        // queried directly, whatever its read state.
        if (queryDeviceInfo == null) {
            for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
                if (upgradeGroupDeviceInfo.isRead) {
                    continue;
                }
                upgradeGroupDeviceInfo.isRead = true;
                if (upgradeGroupDeviceInfo.deviceInfo != null && (upgradeGroupDeviceInfo.deviceInfo.isDeviceOnLine()
                        || upgradeGroupDeviceInfo.deviceInfo.isGatewayOnLine())) {
                    getDeviceInfoComm(upgradeGroupDeviceInfo);
                    return;
                } else {
                    setDeviceUpgradeStatus(null, false);
                    return;
                }
            }
        } else {
            queryDeviceInfo.isRead = true;
            getDeviceInfoComm(queryDeviceInfo);
        }
    }

    public void getDeviceInfoComm(UpgradeGroupDeviceInfo queryDeviceInfo) {
        // The timeout is armed before the query is sent, so a reply that never comes still
        // advances the chain (list) or dismisses the loading state (single).
        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut,
                OTA_READ_DEVICE_INFO_TIMEOUT);
        this.queryDeviceInfo = queryDeviceInfo;
        // The current device's connect model picks the transport, not the queried row's. Sigmesh
        // selects the node and then asks for its info, WiCom asks by MAC, and anything else uses
        // the common light client with the mesh address parsed to int, which throws
        // NumberFormatException if that text is not a number.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(queryDeviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(this.queryDeviceInfo.deviceInfo.getDeviceMac(), false);
        } else {
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(this.queryDeviceInfo.deviceInfo.getMeshAddress()),
                    0, this.queryDeviceInfo.deviceInfo.isDeviceOnLine(), this.queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }


    /**
     * telink - 返回的 mesh 广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Any reply cancels whichever timeout is pending, even a reply from another device. A
        // mismatch then advances the chain itself.
        mHandler.removeCallbacksAndMessages(null);
        final int meshAddress = event.getMeshAddress();
        final byte[] deviceInfo = event.getDeviceInfo();
        onStatusNotify(meshAddress, deviceInfo);
    }

    public void onStatusNotify(int meshAddress, byte[] deviceInfo) {
        // A null parse result counts as a failed read and moves on. A match needs the row's mesh
        // address string to equal the decimal form of the reply's address, e.g. "5" for 5.
        MeshLightDeviceInfo meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(deviceInfo);

        if (meshLightDeviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + meshLightDeviceInfo.toString());
            //找到对应的设备
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals((String.valueOf(meshAddress)))) {
                // Marking the row complete lets a later tap open the page directly.
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = meshLightDeviceInfo;
                // A single query opens the page and stops there. A list query goes on to the
                // server check.
                if (isQuerySingleDeviceInfo) {
                    isQuerySingleDeviceInfo = false;
                    startFirmwareUpdatePage(queryDeviceInfo);
                } else {
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            } else {
                // A reply for another address leaves queryDeviceInfo read but incomplete and moves
                // to the next row.
                setDeviceUpgradeStatus(null, false);
            }
        } else {
            setDeviceUpgradeStatus(null, false);
        }
    }


    /**
     * Sigmesh - 返回的 mesh 广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        mHandler.removeCallbacksAndMessages(null);
        // WiCom replies are matched by MAC, ignoring case. Others are matched by the row's Sigmesh
        // address against the decimal source address.
        int srcAddress = event.param.srcAddress;
        String dst = event.param.dst;
        String ver = event.param.ver;
        String sn = event.param.sn;
        //找到对应的设备
        if (queryDeviceInfo != null && (event.param.isWiCom ?
                queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(dst) : queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(srcAddress)))) {
            queryDeviceInfo.isReadComplete = true;
            queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, ver, sn);
            if (isQuerySingleDeviceInfo) {
                isQuerySingleDeviceInfo = false;
                startFirmwareUpdatePage(queryDeviceInfo);
            } else {
                // Sigmesh and WiCom devices are checked through RequestApi with the user code.
                // Other connect models use DeviceApi, as in the mesh reply path.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    //检测固件在线升级
                    requestUpgrateInfo(queryDeviceInfo);
                } else {
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            }
        } else {
            setDeviceUpgradeStatus(null, false);
        }
    }


    /**
     * 是否有升级
     */
    private void checkFirmwareUpdate(final UpgradeGroupDeviceInfo upgradeDeviceInfo) {
        // The server reports an upgrade by returning version info. A null body, null version info
        // or a failed request counts as no upgrade, and every outcome resumes the chain.
        String deviceVersion = MeshLightUtils.getRequestFirmwareVersion(upgradeDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(deviceVersion,
                upgradeDeviceInfo.deviceInfo.getDeviceCode(),
                upgradeDeviceInfo.meshLightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo updateInfo) {
                if (updateInfo != null && updateInfo.getVersionInfo() != null) {
                    LogUtil.e(TAG, "-checkFirmwareUpdate-");
                    setDeviceUpgradeStatus(upgradeDeviceInfo, true);
                } else {
                    setDeviceUpgradeStatus(upgradeDeviceInfo, false);
                }
            }

            @Override
            public void fail(int code) {
                setDeviceUpgradeStatus(upgradeDeviceInfo, false);
            }
        });
    }

    private void requestUpgrateInfo(final UpgradeGroupDeviceInfo upgradeDeviceInfo) {
        // Unlike checkFirmwareUpdate, sends no mesh id and takes the server's isNeedUpgrade flag
        // directly.
        String deviceVersion = MeshLightUtils.getRequestFirmwareVersion(upgradeDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(Http.getUserCode(), deviceVersion, upgradeDeviceInfo.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo upgradeInfo) {
                setDeviceUpgradeStatus(upgradeDeviceInfo, upgradeInfo.isNeedUpgrade());
            }

            @Override
            public void fail(int code) {
                //接口错误
                setDeviceUpgradeStatus(upgradeDeviceInfo, false);
            }
        });
    }

    /**
     * Every finished, failed or skipped read ends here. The row is flagged and the list redrawn
     * only for a confirmed upgrade, then the next unread row is queried. A null row just continues
     * the chain.
     */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo upgradeDeviceInfo, boolean isNeedUpgrade) {
        LogUtil.e("-setDeviceUpgradeStatus-" + upgradeDeviceInfo);
        if (isNeedUpgrade && upgradeDeviceInfo != null) {
            upgradeDeviceInfo.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        getDeviceMeshInfo(null);
    }

    /**
     * 在线状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        // Updates the gateway or device online flag of the first row whose mesh address parses to
        // the event's address; rows with no mesh address are skipped. These flags decide whether
        // later rows in the chain are queried or skipped. The list is redrawn even when no row
        // matches.
        for (UpgradeGroupDeviceInfo upgradeDeviceInfo : mExpandGroupDeviceInfos) {
            if (upgradeDeviceInfo.deviceInfo != null && !TextUtils.isEmpty(upgradeDeviceInfo.deviceInfo.getMeshAddress())
                    && event.getMeshAddress() == Integer.parseInt(upgradeDeviceInfo.deviceInfo.getMeshAddress())) {
                if (event.isGateway()) {
                    upgradeDeviceInfo.deviceInfo.setGatewayOnLine(event.isConnected());
                } else {
                    upgradeDeviceInfo.deviceInfo.setDeviceOnLine(event.isConnected());
                }
                break;
            }
        }

        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 离线通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent event) {
        // Marks every row's device offline but leaves gateway flags alone, so rows whose gateway
        // is online can still be queried.
        for (UpgradeGroupDeviceInfo upgradeDeviceInfo : mExpandGroupDeviceInfos) {
            upgradeDeviceInfo.deviceInfo.setDeviceOnLine(false);
        }

        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 成功升级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        //1.固件更新成功
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        // After a successful upgrade, the first row with the same device code loses its upgrade
        // flag. A failed upgrade changes nothing.
        if (event.isUpgradeState() && deviceInfo != null) {
            for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
                if (groupDeviceInfo.deviceInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    groupDeviceInfo.needUpgrade = false;
                    if (mDeviceAdapter != null) {
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops pending timeouts from running after the activity is gone, where they would resume
        // the chain or show a toast.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
