/*
 * Lists the devices in the current device's small group, checks each one in turn for a firmware
 * upgrade, and opens the network upgrade screen for a tapped device. init builds the list and
 * starts a scan in getDeviceMeshInfo(null), which picks the next unread online device;
 * getDeviceInfoComm then sends a version query over the Sigmesh, WiCom or common mesh client,
 * depending on the connect model. The reply arrives as an EventBus event, is matched against
 * queryDeviceInfo and feeds a server check. Every outcome of the scan, including a timeout or an
 * offline device, ends in setDeviceUpgradeStatus, which calls getDeviceMeshInfo(null) again, so
 * the scan moves one device forward per finished step. isQuerySingleDeviceInfo switches replies
 * away from the scan so that they open the upgrade page for a tapped device instead.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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
import cn.welnovel.lhzm.event.MeshLightUpgradeEvent;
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

public class DownLightSigmeshDeviceUpgradeListActivity extends BaseActivity {
    private static final String TAG = "DeviceUpgradeListActivity";

    /**
     * Shared by both 5000 ms timeouts; removeCallbacksAndMessages(null) on it cancels whichever
     * one is pending.
     */
    private Handler mHandler = new Handler();

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    /**
     * Holds one wrapper per group device, built in init; the adapter shows this list, and the scan
     * sets isRead, isReadComplete and needUpgrade on these same items.
     */
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos ;
    private DeviceUpgradeListAdapter mDeviceAdapter;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is bound or scanned, and mExpandGroupDeviceInfos stays
        // null.
        if (mDeviceDto != null) {
            groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            mExpandGroupDeviceInfos = new ArrayList<> ();
            for (DevicelistInfo.DeviceInfo deviceInfo : groupDeviceList) {
                mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(deviceInfo,null,false));
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            rvList.setLayoutManager(linearLayoutManager);

            mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
            rvList.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);
            // Starts the scan at the first item; later items are reached through
            // setDeviceUpgradeStatus.
            getDeviceMeshInfo(null);
        }
    }

    /**
     * Set when the upgrade page is opened and reset on each tap, so several replies to one tap
     * open the page once.
     */
    private boolean isOpenUpgradeActivity;

    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo queryDeviceInfo) {
        if(isOpenUpgradeActivity){
            return;
        }
        isOpenUpgradeActivity = true;
        Bundle bundle = new Bundle();
        // When no version info was read, the page is started with an empty bundle.
        if (queryDeviceInfo.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", queryDeviceInfo.deviceInfo);
            bundle.putString("device_version", queryDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", queryDeviceInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", queryDeviceInfo.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, DownLightSigmeshNetworkUpgradeActivity.class);
    }

    /**
     * 列表的条目点击事件
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Reset first so that this tap may open the page even if an earlier tap already did.
            isOpenUpgradeActivity = false;
            UpgradeGroupDeviceInfo deviceInfo = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if (deviceInfo == null) {
                return;
            }
            // isRead is still false for items the scan has not reached yet, so tapping one of them
            // only shows a toast.
            if (!deviceInfo.isRead ) {
                showToast(R.string.common_mix_337);
                return;
            }
            // An item that is read but not complete was offline or got no matching reply, so a
            // direct query is sent in single mode. Clearing the handler drops a pending list
            // timeout, and that timeout therefore does not move the scan on while this query
            // waits.
            if (!deviceInfo.isReadComplete) {
                showLoading(5000);
                isQuerySingleDeviceInfo = true;
                mHandler.removeCallbacksAndMessages(null);
                getDeviceMeshInfo(deviceInfo);
                return;
            }
            startFirmwareUpdatePage(deviceInfo);
        }
    };
    /**
     * Holds the device whose reply is awaited; a reply from another address counts as a failed
     * read and moves the scan on.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;

    /**
     * Fires when a scan query gets no matching reply in time, and moves on as if the device needed
     * no upgrade.
     */
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            setDeviceUpgradeStatus(null, false);
        }
    };

    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.common_mix_137);
        }
    };

    /**
     * True while a tapped device is queried; getDeviceMeshInfo(null) sets it back to false, so any
     * later call to setDeviceUpgradeStatus returns to scan mode.
     */
    private boolean isQuerySingleDeviceInfo;

    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo deviceInfo1) {

        // Scan mode takes the first item not yet read, marks it read and queries it if the device
        // or its gateway is online. An offline item goes to setDeviceUpgradeStatus(null, false),
        // which calls back here for the next item, so three offline items in a row are skipped
        // through three nested calls. Once every item is read, the loop finds nothing and the scan
        // stops.
        if (deviceInfo1 == null) {
            isQuerySingleDeviceInfo = false;
            for (UpgradeGroupDeviceInfo deviceInfo : mExpandGroupDeviceInfos) {
                if(deviceInfo.isRead){
                    continue;
                }
                deviceInfo.isRead = true;
                if (deviceInfo.deviceInfo != null
                        && (deviceInfo.deviceInfo.isDeviceOnLine() || deviceInfo.deviceInfo.isGatewayOnLine())) {
                    getDeviceInfoComm(deviceInfo);
                    return;
                } else {
                    setDeviceUpgradeStatus(null, false);
                    return;
                }
            }
        }else {
            // Single mode queries the tapped item whatever its online state.
            deviceInfo1.isRead = true;
            getDeviceInfoComm(deviceInfo1);
        }
    }

    public void getDeviceInfoComm(UpgradeGroupDeviceInfo deviceInfo) {
        // Each query arms a 5000 ms timeout unless a matching reply cancels it first. In the scan
        // it advances the chain; for a single tapped device it shows a toast.
        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5000);
        queryDeviceInfo = deviceInfo;
        // Sigmesh and Sigmesh-WiFi lamps are addressed through the node set in SigmeshUtils and
        // WiCom through the MAC. The rest pass the mesh address, which Integer.parseInt needs to
        // be numeric, plus both online flags.
        if(HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())){
            SigmeshUtils.setNode(deviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        }else if(HomeUtil.isWiCom(mDeviceDto.getConnectModel())){
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(),false);
        }else {
            CommonLightClient.getInstance().getDeviceInfo(
                    Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()),
                    0, queryDeviceInfo.deviceInfo.isDeviceOnLine(),
                    queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_device_upgrade_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Any reply cancels the pending timeout before matching, even a reply for another device.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(event.getMeshAddress(), event.getDeviceInfo());
    }

    /**
     * 设备状态回调
     */
    public void onStatusNotify(int meshAddress, byte[] deviceInfo) {
        // The reply bytes are parsed into version and mesh ID; a null result counts as a failed
        // read.
        MeshLightDeviceInfo meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(deviceInfo);
        if (meshLightDeviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + meshLightDeviceInfo.toString());
            // Matches when the event's int address, written in decimal, equals the stored address
            // string: 12 matches "12" but not "012".
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = meshLightDeviceInfo;
                if(isQuerySingleDeviceInfo){
                    startFirmwareUpdatePage(queryDeviceInfo);
                }else {
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            }else {
                setDeviceUpgradeStatus(null, false);
            }
        } else {
            setDeviceUpgradeStatus(null, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        mHandler.removeCallbacksAndMessages(null);
        int meshAddress = event.param.srcAddress;
        String deviceMac = event.param.dst;
        String deviceVersion = event.param.ver;
        String serialNumber = event.param.sn;
        // Non-WiCom replies match on the Sigmesh address; WiCom replies match on the MAC, ignoring
        // case.
        if (queryDeviceInfo != null &&
                (!event.param.isWiCom
                        ? queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(meshAddress))
                        : queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(deviceMac)
                )
        ) {
            queryDeviceInfo.isReadComplete = true;
            queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null,deviceVersion,serialNumber);
            if(isQuerySingleDeviceInfo){
                startFirmwareUpdatePage(queryDeviceInfo);
            }else {
                // Sigmesh and WiCom devices are checked through RequestApi with the user code, and
                // other models through DeviceApi with the mesh ID.
                if(HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())||
                        HomeUtil.isWiCom(mDeviceDto.getConnectModel())){
                    requestUpgrateInfo(queryDeviceInfo);
                }else {
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            }
        } else {
            setDeviceUpgradeStatus(null, false);
        }
    }

    private void checkFirmwareUpdate(UpgradeGroupDeviceInfo deviceInfo) {
        // The version read from the device is converted by MeshLightUtils before the request; on
        // success or failure the result goes to setDeviceUpgradeStatus, which continues the scan.
        String versionCode = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(versionCode, deviceInfo.deviceInfo.getDeviceCode(), deviceInfo.meshLightDeviceInfo.getDeviceMeshId())
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo response) {
                        // An upgrade is marked only when the response carries version info.
                        if (response != null && response.getVersionInfo() != null) {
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

    private void requestUpgrateInfo(UpgradeGroupDeviceInfo deviceInfo) {
        String versionCode = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(Http.getUserCode(),versionCode, deviceInfo.deviceInfo.getDeviceCode())
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo response) {
                        // The server's isNeedUpgrade flag decides whether the item is marked.
                        setDeviceUpgradeStatus(deviceInfo, response.isNeedUpgrade());
                    }

                    @Override
                    public void fail(int errorCode) {
                        setDeviceUpgradeStatus(deviceInfo, false);
                    }
                });
    }

    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo deviceInfo, boolean isNeedUpgrade) {
        LogUtil.e("-setDeviceUpgradeStatus-" + deviceInfo);
        // Only sets needUpgrade to true, never clears it; a null deviceInfo stands for a skipped,
        // timed-out or unmatched read. The next scan step runs either way.
        if (isNeedUpgrade&&deviceInfo!=null) {
            deviceInfo.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        getDeviceMeshInfo(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        // Updates the first item whose mesh address parses to the event's address, setting the
        // gateway or the device online flag according to event.isGateway(); items with no device
        // or an empty address are skipped.
        for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo deviceInfo = groupDeviceInfo.deviceInfo;
            if (deviceInfo == null) {
                continue;
            }
            if (!TextUtils.isEmpty(deviceInfo.getMeshAddress())) {
                int address = Integer.parseInt(deviceInfo.getMeshAddress());
                int eventAddress = event.getMeshAddress();
                if (eventAddress == address) {
                    if (event.isGateway()) {
                        deviceInfo.setGatewayOnLine(event.isConnected());
                    } else {
                        deviceInfo.setDeviceOnLine(event.isConnected());
                    }
                    break;
                }
            }
        }
        if(mDeviceAdapter!=null){
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeshLightUpgradeEvent event) {
        // After a successful upgrade, clears needUpgrade on the first item with the same device
        // code.
        if (!event.isSucceess) {
            return;
        }
        for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo deviceInfo = groupDeviceInfo.deviceInfo;
            if (event.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                groupDeviceInfo.needUpgrade = false;
                if(mDeviceAdapter!=null){
                    mDeviceAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent event) {
        // Marks every device offline; gateway flags stay as they are.
        for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
            groupDeviceInfo.deviceInfo.setDeviceOnLine(false);
        }
        if(mDeviceAdapter!=null){
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        // Clears needUpgrade on the first item whose device code matches the upgraded device.
        if (event.isUpgradeState() && deviceInfo != null) {
            for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
                if (groupDeviceInfo.deviceInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    groupDeviceInfo.needUpgrade = false;
                    if(mDeviceAdapter!=null){
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void setResult() {
        // Goes through onBackPressed so that result code 7 is set before the base setResult runs.
        onBackPressed();
        super.setResult();
    }

    @Override
    public void onBackPressed() {
        // Returns result code 7 with an empty Intent to the caller.
        setResult(7,new Intent());
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Drops pending timeouts so they do not run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
