/*
 * Lists every device in the current device's small group and checks each one in turn for a
 * firmware upgrade, then opens DownLightTelinkNetworkUpgradeActivity for a tapped entry. init
 * builds the list and starts a pass that walks it in order. getDeviceMeshInfo picks the next
 * unread entry, and getDeviceInfoComm asks that device for its version over the client that
 * matches the group's connect model. The reply comes back as an EventBus event handled on the main
 * thread, and the queried entry is kept in the shared queryDeviceInfo. Each reply, server check or
 * 5 s timeout ends in setDeviceUpgradeStatus, which starts the next entry, so entries are queried
 * one after another rather than all at once.
 */
package cn.welnovel.lhzm.products.down_light.telink.activity;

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

public class DownLightTelinkDeviceUpgradeListActivity extends BaseActivity {
    private static final String TAG = "DeviceUpgradeListActivity";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private DeviceUpgradeListAdapter mDeviceAdapter;
    /**
     * Used only to schedule and cancel the two 5 s timeout runnables;
     * removeCallbacksAndMessages(null) drops whichever one is pending.
     */
    private Handler mHandler = new Handler();
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Set by getDeviceInfoComm and compared against each reply's address, so a reply from any
     * other device counts as a failed read.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;//当前查询信息的设备
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos;//列表数据
    /**
     * True while a query started by tapping one entry is outstanding; it selects the single-device
     * timeout and makes a matching reply open the upgrade page instead of checking the server.
     * Cleared by that reply or by the timeout.
     */
    private boolean isQuerySingleDeviceInfo;
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            UpgradeGroupDeviceInfo groupDeviceInfo = (UpgradeGroupDeviceInfo) baseQuickAdapter.getItem(position);
            if (groupDeviceInfo == null) return;
            // An entry the pass has not reached yet cannot be opened.
            if (!groupDeviceInfo.isRead) {
                showToast(R.string.common_mix_337);
            } else {
                // isReadComplete is set only when a matching reply was parsed, so
                // meshLightDeviceInfo is filled in for the upgrade page.
                if (groupDeviceInfo.isReadComplete) {
                    startFirmwareUpdatePage(groupDeviceInfo);
                } else {//单独查询设备
                    showLoading(5*1000L);
                    // Must be set before getDeviceMeshInfo so that getDeviceInfoComm arms the
                    // single-device timeout; the 5 s loading matches that timeout.
                    isQuerySingleDeviceInfo = true;
                    // Also cancels a pending list timeout, so it cannot advance the pass while
                    // this single query runs.
                    mHandler.removeCallbacksAndMessages(null);
                    getDeviceMeshInfo(groupDeviceInfo);
                }
            }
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

        // The list is built and the pass started only when an app-wide current device exists.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            mExpandGroupDeviceInfos = new ArrayList<>();
            for (DevicelistInfo.DeviceInfo deviceInfo : groupDeviceList) {
                // Each entry starts unread and without version info; the pass fills these in.
                mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(deviceInfo, null, false));
            }
            LinearLayoutManager mLinearLayout = new LinearLayoutManager(mContext);
            mLinearLayout.setOrientation(LinearLayoutManager.VERTICAL);
            rvList.setLayoutManager(mLinearLayout);
            mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
            rvList.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);
            //开始获取首个列表数据信息
            getDeviceMeshInfo(null);
        }
    }

    @Override
    public void onDestroy() {
        // Keeps a pending timeout from running against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo item) {
        Bundle bundle = new Bundle();
        // Without version info, the upgrade page is started with an empty bundle.
        if(item.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", item.deviceInfo);
            bundle.putString("device_version", item.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", item.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", item.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, DownLightTelinkNetworkUpgradeActivity.class);
    }

    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            // A device that did not answer within 5 s is left unflagged, and the pass moves on to
            // the next entry.
            setDeviceUpgradeStatus(null, false);
        }
    };

    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            isQuerySingleDeviceInfo = false;
            showToast(R.string.common_mix_137);
        }
    };

    /**
     * With null, performs one step of the pass: the first unread entry is marked read and either
     * queried or, when neither the device nor its gateway is online, skipped through
     * setDeviceUpgradeStatus, which calls back here. For entries A offline and B online, one call
     * marks A read, recurses, marks B read, sends B's query and returns. Once every entry is read,
     * the loop ends and the pass stops. With an entry, that entry is queried whatever its online
     * state.
     */
    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo groupDeviceInfo) {
        if (groupDeviceInfo == null) {
            for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
                if (upgradeGroupDeviceInfo.isRead) {
                    continue;
                }
                // Marked before querying so the next call moves past this entry whatever the
                // outcome.
                upgradeGroupDeviceInfo.isRead = true;
                if (upgradeGroupDeviceInfo.deviceInfo != null
                        && (upgradeGroupDeviceInfo.deviceInfo.isDeviceOnLine() || upgradeGroupDeviceInfo.deviceInfo.isGatewayOnLine())) {
                    getDeviceInfoComm(upgradeGroupDeviceInfo);
                } else {
                    setDeviceUpgradeStatus(null, false);
                }
                return;
            }
        } else {
            groupDeviceInfo.isRead = true;
            getDeviceInfoComm(groupDeviceInfo);
        }
    }

    public void getDeviceInfoComm(UpgradeGroupDeviceInfo groupDeviceInfo) {
        // Armed before the request, so a silent device still advances the pass (or ends a single
        // query) after 5 s.
        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5 * 1000);
        queryDeviceInfo = groupDeviceInfo;
        // The transport is chosen from the group device's connect model, not from each entry's;
        // the Sigmesh client targets the node set just before its call.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(queryDeviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(), false);
        } else {
            // The mesh address is stored as a decimal string and parsed here.
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()), 0, queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    /**
     * mesh灯
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent meshLightDeviceInfoEvent) {
        // Any reply cancels the pending timeout, even a reply from another device; onStatusNotify
        // then advances the pass on a mismatch.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(meshLightDeviceInfoEvent.getMeshAddress(), meshLightDeviceInfoEvent.getDeviceInfo());
    }

    public void onStatusNotify(int meshAddress, byte[] deviceInfoByteArry) {
        // A null parse result counts as a failed read and moves the pass on.
        MeshLightDeviceInfo parseInfoDto = MeshUtil.getDeviceVersionAndMeshId(deviceInfoByteArry);
        if (parseInfoDto != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + parseInfoDto.toString());
            // Addresses are compared as decimal strings, so meshAddress 5 matches "5".
            if (this.queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = parseInfoDto;
                if (isQuerySingleDeviceInfo) {//单独查询设备直接跳到升级
                    isQuerySingleDeviceInfo = false;
                    startFirmwareUpdatePage(queryDeviceInfo);
                } else {
                    // Replies handled here go to DeviceApi.firmwareUpdate, which also takes the
                    // mesh id parsed from the reply.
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
     * Sigmesh / WiCom device info
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent sigmeshLightDeviceInfoEvent) {
        mHandler.removeCallbacksAndMessages(null);
        int srcAddress = sigmeshLightDeviceInfoEvent.param.srcAddress;
        String dst = sigmeshLightDeviceInfoEvent.param.dst;
        String ver = sigmeshLightDeviceInfoEvent.param.ver;
        String sn = sigmeshLightDeviceInfoEvent.param.sn;
        // WiCom replies are matched by MAC ignoring case, and Sigmesh replies by sigmesh address
        // as a decimal string.
        if (this.queryDeviceInfo != null &&
                (sigmeshLightDeviceInfoEvent.param.isWiCom ? queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(dst) :
                        queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(srcAddress)))) {
            queryDeviceInfo.isReadComplete = true;
            queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, ver, sn);
            if (isQuerySingleDeviceInfo) {//单独查询设备直接跳到升级
                isQuerySingleDeviceInfo = false;
                startFirmwareUpdatePage(queryDeviceInfo);
            } else {
                // Sigmesh and WiCom groups use RequestApi's check, which takes the user code
                // instead of a mesh id; any other connect model falls back to checkFirmwareUpdate.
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

    private void checkFirmwareUpdate(UpgradeGroupDeviceInfo groupDeviceInfo) {
        // The reported version is converted by getRequestFirmwareVersion before it is sent.
        String deviceVersion = MeshLightUtils.getRequestFirmwareVersion(groupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(deviceVersion, groupDeviceInfo.deviceInfo.getDeviceCode(), groupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                // A response with version info means newer firmware exists; a null body, missing
                // version info or a failed request all leave the entry unflagged, and the pass
                // continues either way.
                if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                    LogUtil.e(TAG, "-checkFirmwareUpdate-");
                    setDeviceUpgradeStatus(groupDeviceInfo, true);
                } else {
                    setDeviceUpgradeStatus(groupDeviceInfo, false);
                }
            }

            @Override
            public void fail(int state) {
                setDeviceUpgradeStatus(groupDeviceInfo, false);
            }
        });
    }

    private void requestUpgrateInfo(UpgradeGroupDeviceInfo groupDeviceInfo) {
        String deviceVersion = MeshLightUtils.getRequestFirmwareVersion(groupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(Http.getUserCode(), deviceVersion, groupDeviceInfo.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo result) {
                setDeviceUpgradeStatus(groupDeviceInfo, result.isNeedUpgrade());
            }

            @Override
            public void fail(int error) {
                setDeviceUpgradeStatus(groupDeviceInfo, false);
            }
        });
    }

    /**
     * Only ever sets needUpgrade to true, never clears it, and refreshes the list only in that
     * case. Every call, including failures and timeouts, continues the pass with the next unread
     * entry.
     */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo groupDeviceInfo, boolean hasNewVersion) {
        LogUtil.e("-setDeviceUpgradeStatus-" + groupDeviceInfo);
        if (hasNewVersion) {
            if (groupDeviceInfo != null) {
                groupDeviceInfo.needUpgrade = true;
                mDeviceAdapter.notifyDataSetChanged();
            }
        }
        getDeviceMeshInfo(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent onlineStatusEvent) {
        for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo deviceInfo = groupDeviceInfo.deviceInfo;
            if (deviceInfo == null) continue;
            // An entry without a mesh address cannot match a notification; only the first entry
            // with the matching address is updated.
            if (TextUtils.isEmpty(deviceInfo.getMeshAddress())) {
                continue;
            }
            if (onlineStatusEvent.getMeshAddress() == Integer.parseInt(deviceInfo.getMeshAddress())) {
                // The event decides whether the gateway flag or the device flag changes;
                // getDeviceMeshInfo treats either one being online as reachable.
                if (onlineStatusEvent.isGateway()) {
                    deviceInfo.setGatewayOnLine(onlineStatusEvent.isConnected());
                } else {
                    deviceInfo.setDeviceOnLine(onlineStatusEvent.isConnected());
                }
                break;
            }
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent offLineNotifyEvent) {
        for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
            // Marks every entry's device offline but leaves gateway flags as they are, so
            // getDeviceMeshInfo may still query a device whose gateway is online.
            groupDeviceInfo.deviceInfo.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 升级成功返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent firmwareUpgradeEvent) {
        DevicelistInfo.DeviceInfo deviceInfo = firmwareUpgradeEvent.getDeviceInfo();
        // Only a successful upgrade clears the flag, and only on the first entry with the same
        // device code.
        if (firmwareUpgradeEvent.isUpgradeState() && deviceInfo != null) {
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
