/*
 * Lists every light in the current device's small group and, one light at a time, asks each online
 * light for its firmware version over the link that matches the device's connect model (Sigmesh,
 * WiCom or common mesh), then asks the server whether that light needs an upgrade. The reads form
 * a chain. getDeviceMeshInfo(null) marks the next unread entry and queries it, and every reply,
 * timeout or server callback ends in setDeviceUpgradeStatus, which starts the next read.
 * queryDeviceInfo holds the entry awaiting a reply, and one Handler carries both 5-second
 * timeouts. Tapping a row opens the network upgrade page, or first re-reads that one light.
 */
package cn.welnovel.lhzm.products.string_light.telink.activity;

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
 * @Description 通用Mesh灯分组下灯固件升版本
 */
public class StringLightTelinkUpgradeListActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private static final String TAG = "DeviceUpgradeListActivity";
    /**
     * Both timeouts are posted here, so removeCallbacksAndMessages(null) cancels whichever ones
     * are pending.
     */
    private Handler mHandler = new Handler();
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private DeviceUpgradeListAdapter mDeviceAdapter;
    /**
     * Its connect model picks the query path for every light, and its small group code picks which
     * lights are listed.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    //灯组所有灯
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    //升级列表数据
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();
    //正在读取Mesh信息的设备
    private UpgradeGroupDeviceInfo queryDeviceInfo;
    //是否查询单个灯信息
    private boolean isQuerySingleDeviceInfo;

    @Override
    protected int getViewId() {
        return R.layout.activity_stringlight_upgrade_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // When there is no current device nothing is set up: the list stays empty, the adapter
        // stays null and no read starts.
        if (mDeviceDto != null) {
            //获取灯组下所有灯
            groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            // One entry per group light, starting unread, incomplete and with no mesh info.
            mExpandGroupDeviceInfos = new ArrayList<>();
            for (DevicelistInfo.DeviceInfo deviceInfo : groupDeviceList) {
                mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(deviceInfo, null, false));
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvList.setLayoutManager(linearLayoutManager);
            mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
            rvList.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);
            // Passing null starts the chain at the first unread entry.
            getDeviceMeshInfo(null);
        }
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo deviceInfo = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if (deviceInfo == null) return;
            // Unread entries have not been queried yet, so a tap only shows a toast.
            if (!deviceInfo.isRead) {
                showToast(R.string.common_mix_337);
            } else {
                // Read but not complete means a query went out but no matching reply arrived, for
                // example because the light was offline, timed out or another light answered.
                if (deviceInfo.isReadComplete) {
                    startFirmwareUpdatePage(deviceInfo);
                } else {
                    //获取单个灯信息
                    showLoading(5000L);
                    // Cleared again when this device replies or its single query times out, so
                    // later group replies run the group firmware check.
                    isQuerySingleDeviceInfo = true;
                    // This clears any pending list timeout. getDeviceInfoComm then posts a fresh
                    // one beside the single timeout, so if nothing answers, both fire after 5 s:
                    // the list one resumes the chain and the single one shows the toast.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(getSingleDeviceInfoTimeOut, 5000);
                    getDeviceMeshInfo(deviceInfo);
                }
            }
        }
    };

    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo deviceInfo) {
        Bundle bundle = new Bundle();
        // Without mesh info the page is started with an empty bundle; device_code carries the
        // whole DeviceInfo object.
        if (deviceInfo.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", deviceInfo.deviceInfo);
            bundle.putString("device_version", deviceInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", deviceInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", deviceInfo.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, StringLightTelinkNetworkUpgradeActivity.class);
    }

    /**
     * 获取灯Mesh信息(传null时读取下一个未读取的灯)
     *
     * @param deviceInfo
     */
    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo deviceInfo) {
        // The scan takes the first unread entry and marks it read whether or not it is online. An
        // online entry is queried; an offline one advances recursively through
        // setDeviceUpgradeStatus. With A offline and B online, A is marked read and skipped, then
        // B is marked read and queried. Once every entry is read the loop finds nothing and the
        // chain stops.
        if (deviceInfo == null) {
            for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
                if (groupDeviceInfo.isRead) continue;
                groupDeviceInfo.isRead = true;
                if (groupDeviceInfo.deviceInfo != null
                        && (groupDeviceInfo.deviceInfo.isDeviceOnLine() || groupDeviceInfo.deviceInfo.isGatewayOnLine())) {
                    getDeviceInfoComm(groupDeviceInfo);
                    break;
                }
                setDeviceUpgradeStatus(null, false);
                break;
            }
        } else {
            // An explicit entry is queried even if it is offline or already read.
            deviceInfo.isRead = true;
            getDeviceInfoComm(deviceInfo);
        }
    }

    /**
     * 获取固件版本
     */
    public void getDeviceInfoComm(UpgradeGroupDeviceInfo deviceInfo) {
        // The list timeout is posted before sending, and every reply handler clears all handler
        // callbacks, so a reply within 5 s cancels it.
        mHandler.postDelayed(getListDeviceInfoTimeOut, 5000);
        queryDeviceInfo = deviceInfo;
        // Sigmesh selects the node before asking, WiCom addresses the light by MAC, and the common
        // client needs the mesh address parsed as an int, which throws on a non-numeric string.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(deviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(), false);
        } else {
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()),
                    0, queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    /**
     * 通用Mesh灯通知Mesh信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Any reply cancels both timeouts, even a reply from a light other than the one being
        // read.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(event.getMeshAddress(), event.getDeviceInfo());
    }

    public void onStatusNotify(int meshAddress, byte[] params) {
        // An unparsable reply advances the chain with the awaited entry left incomplete.
        MeshLightDeviceInfo meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(params);
        if (meshLightDeviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + meshLightDeviceInfo.toString());
            // Replies are matched by comparing the mesh address as a string; a reply from another
            // light advances the chain and leaves the awaited entry incomplete.
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = meshLightDeviceInfo;
                // A single read opens the page straight away with no server check, and the chain
                // does not advance on this path.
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
     * 超过5s设备无信息回复
     */
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            // No reply within 5 s counts as "no upgrade" and moves on to the next light.
            setDeviceUpgradeStatus(null, false);
        }
    };

    /**
     * Sigmesh获取灯带属性
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        // Any reply cancels both timeouts, as in meshLightDeviceInfo.
        mHandler.removeCallbacksAndMessages(null);
        int srcAddress = event.param.srcAddress;
        String dst = event.param.dst;
        String ver = event.param.ver;
        String sn = event.param.sn;
        if (queryDeviceInfo != null) {
            // WiCom replies match on MAC, ignoring case; others match the Sigmesh address against
            // the reply's source address.
            boolean isFlog = event.param.isWiCom ?
                    queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(dst) :
                    queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(srcAddress));
            if (isFlog) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, ver, sn);
                if (isQuerySingleDeviceInfo) {
                    isQuerySingleDeviceInfo = false;
                    startFirmwareUpdatePage(queryDeviceInfo);
                } else {
                    //灯组升级时的首次查询
                    if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) ||
                            HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                        requestUpgrateInfo(queryDeviceInfo);
                    } else {
                        checkFirmwareUpdate(queryDeviceInfo);
                    }
                }
            } else {
                setDeviceUpgradeStatus(null, false);
            }
        } else {
            setDeviceUpgradeStatus(null, false);
        }
    }

    /**
     * 获取固件信息
     */
    private void checkFirmwareUpdate(UpgradeGroupDeviceInfo deviceInfo) {
        // The light's version is converted by getRequestFirmwareVersion before it is sent. An
        // upgrade counts as available when the response carries version info, and both outcomes
        // and failures advance the chain.
        final String requestFirmwareVersion = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(requestFirmwareVersion, deviceInfo.deviceInfo.getDeviceCode(),
                deviceInfo.meshLightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                    LogUtil.e(TAG, "-checkFirmwareUpdate-");
                    setDeviceUpgradeStatus(deviceInfo, true);
                } else {
                    setDeviceUpgradeStatus(deviceInfo, false);
                }
            }

            @Override
            public void fail(int errorCode) {
                setDeviceUpgradeStatus(deviceInfo, false);
            }
        });
    }

    /**
     * 查询固件是否需要升级
     *
     * @param deviceInfo
     */
    private void requestUpgrateInfo(UpgradeGroupDeviceInfo deviceInfo) {
        final String requestFirmwareVersion = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(Http.getUserCode(), requestFirmwareVersion,
                deviceInfo.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                // The server's needUpgrade answer sets the flag directly.
                setDeviceUpgradeStatus(deviceInfo, firmwareUpgradeInfo.isNeedUpgrade());
            }

            @Override
            public void fail(int errorCode) {
                setDeviceUpgradeStatus(deviceInfo, false);
            }
        });
    }

    /**
     * Every read ends here, and this is what advances the chain. needUpgrade is only ever set to
     * true here and is cleared only by upgradeSuccess. A null entry just moves on.
     */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo deviceInfo, boolean needUpgrade) {
        LogUtil.e("-setDeviceUpgradeStatus-" + deviceInfo);
        if (deviceInfo != null && needUpgrade) {
            deviceInfo.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        getDeviceMeshInfo(null);
    }

    /**
     * 超过5s设备无信息回复(单个灯)
     */
    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared so that later group replies take the server-check path instead
            // of opening the page.
            isQuerySingleDeviceInfo = false;
            dismissLoading();
            showToast(R.string.common_mix_137);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending timeouts are removed so they cannot advance the chain or show a toast after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 更改设备连接状态(在线/离线/)
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        //在信息获取过程中设备的在线状态改变
        if (mExpandGroupDeviceInfos == null) return;
        for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo deviceInfo = groupDeviceInfo.deviceInfo;
            // Only the first entry whose parsed mesh address matches is updated, using the gateway
            // or device flag depending on the event.
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getMeshAddress()) && event.getMeshAddress() == Integer.parseInt(deviceInfo.getMeshAddress())) {
                if (event.isGateway()) {//网关
                    deviceInfo.setGatewayOnLine(event.isConnected());
                } else {//设备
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
     * 设备离线
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent event) {
        //在信息获取过程中设备离线
        if (mExpandGroupDeviceInfos == null) return;
        for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
            // Every entry is marked offline at the device level; gateway flags are left as they
            // are.
            groupDeviceInfo.deviceInfo.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 固件升级完成事件收到后更新状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (event.isUpgradeState() && deviceInfo != null) {
            for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
                // Rows are matched by device code, and clearing the flag stops the row showing an
                // upgrade.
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

}
