/*
 * Shows the devices in the current device's small group and works out, one device at a time, which
 * of them have newer firmware. A pass started from init walks the list in order. Each unread entry
 * is marked read; an online device is then asked for its version over the transport chosen by the
 * connect model, and an offline one is skipped. Replies arrive as bus events and are matched
 * against the single queryDeviceInfo in flight before a server check runs. setDeviceUpgradeStatus
 * then resumes the walk, so each step triggers the next, and tapping a device either opens the
 * upgrade page or re-queries that one device under a loading dialog.
 */
package cn.welnovel.lhzm.products.down_light.wicom.activity;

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

public class DownLightWicomUpgradeListActivity extends BaseActivity {

    private static final String TAG = "DeviceUpgradeListActivity";

    /**
     * One handler carries both timeouts; the reply handlers and the item click call
     * removeCallbacksAndMessages(null), which cancels whichever timeout is pending.
     */
    private Handler mHandler = new Handler();
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Set by getDeviceInfoComm and compared against each reply's address or MAC; a reply for any
     * other device is treated as a failed read.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;//正在查询状态的设备
    /**
     * Chooses both the timeout that getDeviceInfoComm posts and, once a reply matches, whether the
     * upgrade page opens instead of a server check.
     */
    private boolean isQuerySingleDeviceInfo;//是否是查询单个设备的信息
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    private DeviceUpgradeListAdapter mDeviceAdapter;
    private DeviceApi mDeviceApi;
    private RequestApi requestApi;
    /**
     * Replaced in init by one entry per group device; that same list object is handed to the
     * adapter, so flag changes on its entries show after notifyDataSetChanged.
     */
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();//设备信息集合

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    public DownLightWicomUpgradeListActivity() {
        // The API proxies are built at construction, before init runs.
        mDeviceApi = Http.http.createApi(DeviceApi.class);
        requestApi = Http.http.createApi(RequestApi.class);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_downlight_wicom_device_upgrade_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is set up and mDeviceAdapter stays null, which is why
        // the bus handlers below check it.
        if (mDeviceDto != null) {
            //获取灯组中的设备
            groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            mExpandGroupDeviceInfos = new ArrayList<>();
            for (DevicelistInfo.DeviceInfo deviceInfo : groupDeviceList) {
                mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(deviceInfo, null, false));
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvList.setLayoutManager(linearLayoutManager);
            mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
            rvList.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);
            // Starts the list pass with the first unread entry.
            getDeviceMeshInfo(null);
        }
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo itemConnectInfo = (UpgradeGroupDeviceInfo)adapter.getItem(position);
            if (itemConnectInfo == null) return;
            // The list pass has not reached this device yet.
            if (!itemConnectInfo.isRead) {
                showToast(R.string.common_mix_337);
            } else {
                // A device that was read but never answered, because it was offline or timed out,
                // gets a fresh single query.
                if (itemConnectInfo.isReadComplete) {
                    startFirmwareUpdatePage(itemConnectInfo);
                } else {
                    // The 5 second loading limit matches the timeout that getDeviceInfoComm posts.
                    showLoading(5 * 1000);
                    isQuerySingleDeviceInfo = true;
                    // Cancels a pending list timeout so it cannot fire and advance the pass while
                    // this query runs.
                    mHandler.removeCallbacksAndMessages(null);
                    getDeviceMeshInfo(itemConnectInfo);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Drops pending timeouts so none of them runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo itemConnectInfo) {
        Bundle bundle = new Bundle();
        // Without version data the page is started with an empty bundle.
        if (itemConnectInfo.meshLightDeviceInfo != null) {
            // The key device_code carries the whole device object.
            bundle.putSerializable("device_code", itemConnectInfo.deviceInfo);
            bundle.putString("device_version", itemConnectInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", itemConnectInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", itemConnectInfo.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, DownLightWicomNetworkUpgradeActivity.class);
    }

    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo upgradeDeviceInfo) {
        //1.查询灯的状态，如果在线的话，查询版本信息成功，则需要检测升级，如果查询不成功，或者设备本身就不在线，默认是不需要升级的
        if (upgradeDeviceInfo == null) {
            // Only the first unread entry is handled per call; once every entry is read the loop
            // finds nothing and the pass stops.
            for (UpgradeGroupDeviceInfo groupDevice :mExpandGroupDeviceInfos) {
                if (groupDevice.isRead) continue;
                //未进行灯的信息读取
                groupDevice.isRead = true;
                // A device counts as online if either its own flag or its gateway flag is set.
                if (groupDevice.deviceInfo != null && (groupDevice.deviceInfo.isDeviceOnLine() || groupDevice.deviceInfo.isGatewayOnLine())) {
                    //2.在线状态，需要查询灯版本信息成功
                    getDeviceInfoComm(groupDevice);
                    return;
                } else {
                    //3.不在线，不需要查询版本信息，默认没可升级的
                    setDeviceUpgradeStatus(null, false);
                    // setDeviceUpgradeStatus calls back into this method, so the pass has already
                    // moved on by now; with k offline devices in a row the calls nest k deep
                    // before they return.
                    return;
                }
            }
        } else {
            upgradeDeviceInfo.isRead = true;
            getDeviceInfoComm(upgradeDeviceInfo);
        }
    }

    public void getDeviceInfoComm(UpgradeGroupDeviceInfo upgradeDeviceInfo) {
        // The timeout (the single query's, or the list pass's) is posted before the request, so a
        // reply arriving before this method returns can still cancel it.
        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5 * 1000);
        queryDeviceInfo = upgradeDeviceInfo;
        // The transport follows the connect model of the current device, not of each member:
        // Sigmesh targets the node set just before, WiCom addresses by MAC, and any other model
        // uses the numeric mesh address.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(upgradeDeviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(), false);
        } else {
            // Integer.parseInt throws NumberFormatException if the stored mesh address is not a
            // decimal number.
            int dst = Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress());
            CommonLightClient.getInstance().getDeviceInfo(dst, 0, queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            // On a list timeout the device keeps isReadComplete false and the pass moves on to the
            // next device.
            setDeviceUpgradeStatus(null, false);
        }
    };

    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            // A single-query timeout only ends the loading state and does not resume the list
            // pass.
            dismissLoading();
            isQuerySingleDeviceInfo = false;
            showToast(R.string.common_mix_137);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent meshLightDeviceInfoEvent){
        // Any reply cancels the pending timeout, whether or not it matches.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(meshLightDeviceInfoEvent.getMeshAddress(), meshLightDeviceInfoEvent.getDeviceInfo());
    }

    public void onStatusNotify(int meshAddress, byte[] respStatus) {
        // Parses the raw status bytes; a null result counts as a failed read and advances the
        // pass.
        MeshLightDeviceInfo meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(respStatus);
        if (meshLightDeviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + meshLightDeviceInfo.toString());
            // For example, a queried device with mesh address "12" matches only an event whose
            // meshAddress is 12; any other reply advances the pass and leaves this device not
            // read-complete.
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) { //网状网（只需判断地址即可）
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = meshLightDeviceInfo;
                if (isQuerySingleDeviceInfo) {
                    isQuerySingleDeviceInfo = false;
                    startFirmwareUpdatePage(queryDeviceInfo);
                } else {
                    // In list mode the server check runs next, and its callback resumes the pass.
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
        int deviceAddress = event.param.srcAddress;
        String mac = event.param.dst;
        String version = event.param.ver;
        String serialNumber = event.param.sn;
        // WiCom replies are matched by MAC, ignoring case; Sigmesh replies are matched by Sigmesh
        // address compared as a decimal string.
        if (queryDeviceInfo != null && (event.param.isWiCom ? queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(mac) : queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(deviceAddress)))) {
            queryDeviceInfo.isReadComplete = true;
            queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, version, serialNumber);
            if (isQuerySingleDeviceInfo) {
                isQuerySingleDeviceInfo = false;
                startFirmwareUpdatePage(queryDeviceInfo);
            } else {
                // Sigmesh and WiCom models ask requestApi with the user code; other models use the
                // mesh-id based check.
                if(HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    requestUpgrateInfo(queryDeviceInfo);
                } else {
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            }
        } else {
            setDeviceUpgradeStatus(null, false);
        }
    }



    private void checkFirmwareUpdate(UpgradeGroupDeviceInfo upgradeDeviceInfo) {
        // The reported version is converted by MeshLightUtils before it is sent.
        String correctDeviceVersion = MeshLightUtils.getRequestFirmwareVersion(upgradeDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        String productCode = upgradeDeviceInfo.deviceInfo.getDeviceCode();
        String meshId = upgradeDeviceInfo.meshLightDeviceInfo.getDeviceMeshId();
        //固件升级检查
        mDeviceApi.firmwareUpdate(correctDeviceVersion, productCode, meshId).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                // An upgrade is flagged only when the response carries version info; a null body,
                // missing info or a failed call all count as no upgrade.
                if(firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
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

    private void requestUpgrateInfo(UpgradeGroupDeviceInfo upgradeDeviceInfo){
        String correctDeviceVersion = MeshLightUtils.getRequestFirmwareVersion(upgradeDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        String productCode = upgradeDeviceInfo.deviceInfo.getDeviceCode();
        requestApi.checkFirmwareUpdate(Http.getUserCode(), correctDeviceVersion, productCode).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                // The server's own isNeedUpgrade flag decides.
                setDeviceUpgradeStatus(upgradeDeviceInfo, firmwareUpgradeInfo.isNeedUpgrade());
            }

            @Override
            public void fail(int code) {
                setDeviceUpgradeStatus(upgradeDeviceInfo, false);
            }
        });
    }

    /**
     * 设置设备升级状态
     * */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo upgradeDeviceInfo, boolean isNeedUpgrade) {
        LogUtil.e( "-setDeviceUpgradeStatus-" + upgradeDeviceInfo);
        // This method only ever sets the flag and refreshes the list when it does; upgradeSuccess
        // is what clears it.
        if (isNeedUpgrade && upgradeDeviceInfo != null) {
            upgradeDeviceInfo.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        // Whatever the outcome, the pass continues with the next unread entry, and this call is
        // what chains the sequential reads together.
        getDeviceMeshInfo(null);
    }

    /**
     * 设备上下线广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent onlineStatusEvent) {
        // Only the first entry whose numeric mesh address equals the event's is updated; the
        // event's gateway flag picks whether the gateway flag or the device's own flag changes.
        for(UpgradeGroupDeviceInfo deviceInfo :mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo device = deviceInfo.deviceInfo;
            // Entries with an empty mesh address are skipped before parsing.
            if(device != null && !TextUtils.isEmpty(device.getMeshAddress())) {
                if (onlineStatusEvent.getMeshAddress() == Integer.parseInt(device.getMeshAddress())) {
                    if(onlineStatusEvent.isGateway()) {
                        device.setGatewayOnLine(onlineStatusEvent.isConnected());
                    } else {
                        device.setDeviceOnLine(onlineStatusEvent.isConnected());
                    }
                    break;
                }
            }
        }
        if (mDeviceAdapter != null)
            mDeviceAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent event) {
        // The event's contents are not read; every entry is marked offline.
        for(UpgradeGroupDeviceInfo deviceInfo :mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo device = deviceInfo.deviceInfo;
            // Only the device's own online flag is cleared; gateway flags stay as they were.
            device.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null)
            mDeviceAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent firmwareUpgradeEvent){
        DevicelistInfo.DeviceInfo deviceInfo = firmwareUpgradeEvent.getDeviceInfo();
        // Only a successful upgrade that names a device clears the flag, and only on the first
        // entry with the same device code.
        if(firmwareUpgradeEvent.isUpgradeState() && deviceInfo != null) {
            for(UpgradeGroupDeviceInfo device :mExpandGroupDeviceInfos) {
                if(device.deviceInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    device.needUpgrade = false;
                    if (mDeviceAdapter != null) {
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }
}
