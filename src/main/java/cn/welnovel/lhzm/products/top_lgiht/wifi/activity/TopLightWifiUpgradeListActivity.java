/*
 * Lists the devices that share the current device's small group code and checks them one at a time
 * for a pending firmware upgrade. getDeviceMeshInfo picks the first entry not yet read, and
 * getDeviceInfoComm sends a version query through the client for the group's connection model and
 * arms a 5 second timeout. The reply arrives as an EventBus event; it records the version and asks
 * a server API whether an upgrade is needed. Every outcome, including offline devices, timeouts
 * and failed requests, ends in setDeviceUpgradeStatus, which resumes the scan. Tapping a read
 * entry either opens the upgrade page or queries that one device again.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.activity;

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

public class TopLightWifiUpgradeListActivity extends BaseActivity {
    private static final String TAG = "DeviceUpgradeListActivity";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private DeviceUpgradeListAdapter mDeviceAdapter;
    //List, which stores querying device information
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();
    /**
     * Built with the activity, so it posts to the main looper; it holds both timeout runnables,
     * and removeCallbacksAndMessages(null) cancels whichever are pending.
     */
    private Handler mHandler = new Handler();
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    /**
     * The entry whose reply is awaited; incoming events are matched against its mesh, sigmesh or
     * MAC address.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * True while a tapped entry is being queried; it decides whether the reply opens the upgrade
     * page or continues the batch scan.
     */
    private boolean isQuerySingleDeviceInfo;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_toplight_wifi_upgrade_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            // Every device in the current device's small group is listed, including the current
            // device if the group lookup returns it.
            groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            mExpandGroupDeviceInfos = new ArrayList<>();
            for (DevicelistInfo.DeviceInfo deviceInfo : groupDeviceList) {
                UpgradeGroupDeviceInfo upgradeGroupDeviceInfo = new UpgradeGroupDeviceInfo(deviceInfo, null, false);
                mExpandGroupDeviceInfos.add(upgradeGroupDeviceInfo);
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvList.setLayoutManager(linearLayoutManager);
            mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
            rvList.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);
            //Batch check device information
            getDeviceMeshInfo(null);
        }
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo upgradeGroupDeviceInfo = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if (upgradeGroupDeviceInfo == null) {
                return;
            }
            // An entry the scan has not reached yet cannot be opened or queried on demand.
            if (!upgradeGroupDeviceInfo.isRead) {
                showToast(R.string.common_mix_337);
                return;
            }
            //Check if the device information has been checked
            if (upgradeGroupDeviceInfo.isReadComplete) {
                //Device information is complete, enter the upgrade page
                startFirmwareUpdatePage(upgradeGroupDeviceInfo);
            } else {
                //接着查询设备信息
                showLoading(5000);
                isQuerySingleDeviceInfo = true;
                // Clears any pending batch timeout; getDeviceInfoComm posts a new one, so the
                // single and batch timeouts both run until a reply cancels them.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(getSingleDeviceInfoTimeOut, 5000);
                getDeviceMeshInfo(upgradeGroupDeviceInfo);
            }
        }
    };

    /**
     * Upgrade view jump
     */
    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        Bundle bundle = new Bundle();
        // Without version info the bundle stays empty, but the upgrade page is still opened.
        if (upgradeGroupDeviceInfo.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", upgradeGroupDeviceInfo.deviceInfo);
            bundle.putString("device_version", upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", upgradeGroupDeviceInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, MeshNetworkUpgradeActivity.class);
    }


    /**
     * Obtain device information and any unchecked data
     */
    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        // A null argument means "continue the batch scan": only the first unread entry is handled
        // per call, and the chain stops once every entry is read.
        if (upgradeGroupDeviceInfo == null) {
            for (UpgradeGroupDeviceInfo deviceInfo : mExpandGroupDeviceInfos) {
                if (deviceInfo.isRead) {
                    continue;
                }
                //Query device information
                deviceInfo.isRead = true;
                // A device with neither device nor gateway online is skipped at once;
                // setDeviceUpgradeStatus calls back here, so a run of offline devices is walked
                // through recursively.
                if (deviceInfo.deviceInfo == null || (!deviceInfo.deviceInfo.isDeviceOnLine() && !deviceInfo.deviceInfo.isGatewayOnLine())) {
                    setDeviceUpgradeStatus(null, false);
                    break;
                } else {
                    getDeviceInfoComm(deviceInfo);
                    break;
                }
            }
        } else {
            //Reading this data
            //Query device information
            upgradeGroupDeviceInfo.isRead = true;
            getDeviceInfoComm(upgradeGroupDeviceInfo);
        }
    }

    /**
     * Send command query
     *
     * @param deviceInfo
     */
    public void getDeviceInfoComm(UpgradeGroupDeviceInfo deviceInfo) {
        // Posted before sending; any reply event clears it, otherwise after 5 seconds the scan
        // moves to the next device.
        mHandler.postDelayed(getListDeviceInfoTimeOut, 5000);
        this.queryDeviceInfo = deviceInfo;
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            // setNode receives the entry before the query, since getDeviceInfo here takes no
            // device argument.
            SigmeshUtils.setNode(deviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(), false);
        } else {
            // The mesh address must be a decimal integer string; the online flags are passed along
            // with it.
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()), 0, queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            //Getting device information timed out and setting it to connect for the next device query
            setDeviceUpgradeStatus(null, false);
        }
    };

    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            //Querying a single device timed out
            isQuerySingleDeviceInfo = false;
            // The loading dialog shown on tap is closed here; the entry stays read but incomplete,
            // so tapping it again retries.
            dismissLoading();
            showToast(R.string.common_mix_137);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending timeouts so they cannot touch the UI or start queries after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Check if the bus returns device information
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Any reply cancels both timeouts, even one that does not match the awaited device.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(event.getMeshAddress(), event.getDeviceInfo());
    }

    /**
     * Handle the device version information returned by the device
     */
    public void onStatusNotify(int meshAddress, byte[] params) {
        // A null result means the bytes could not be parsed, and the scan simply moves on.
        MeshLightDeviceInfo meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(params);
        if (meshLightDeviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + meshLightDeviceInfo.toString());
            // The int address is compared as text, e.g. meshAddress 5 matches a stored "5"; a
            // reply from another device counts as a failed read.
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = meshLightDeviceInfo;
                if (isQuerySingleDeviceInfo) {
                    isQuerySingleDeviceInfo = false;
                    startFirmwareUpdatePage(queryDeviceInfo);
                } else {
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            } else {
                //Obtaining device information failed, continue checking the next one
                setDeviceUpgradeStatus(null, false);
            }
        } else {
            //Obtaining device information failed, continue checking the next one
            setDeviceUpgradeStatus(null, false);
        }
    }


    /**
     * The SIG grid lamp or SIG grid wifi monitors and displays information
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        mHandler.removeCallbacksAndMessages(null);
        // WiCom replies are matched by MAC (dst, ignoring case); other replies are matched by
        // sigmesh source address.
        int srcAddress = event.param.srcAddress;
        String dst = event.param.dst;
        String ver = event.param.ver;
        String sn = event.param.sn;
        if (queryDeviceInfo != null && (!event.param.isWiCom ? queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(srcAddress)) : queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(dst))) {
            queryDeviceInfo.isReadComplete = true;
            //Unable to get mesh name and mesh ID
            queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, ver, sn);
            if (isQuerySingleDeviceInfo) {
                isQuerySingleDeviceInfo = false;
                startFirmwareUpdatePage(queryDeviceInfo);
            } else if (!HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && !HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                checkFirmwareUpdate(queryDeviceInfo);
            } else {
                requestUpgrateInfo(queryDeviceInfo);
            }
        } else {
            //Obtaining device information failed, continue checking the next one
            setDeviceUpgradeStatus(null, false);
        }
    }


    /**
     * Check for firmware upgrades
     */
    private void checkFirmwareUpdate(final UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        // The reported version is converted into the form the server request expects before being
        // sent with the device code and mesh ID.
        String version = MeshLightUtils.getRequestFirmwareVersion(upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(version, upgradeGroupDeviceInfo.deviceInfo.getDeviceCode(), upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                // An upgrade is flagged only when the response carries version info; an empty
                // response counts as up to date.
                if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                    LogUtil.e(TAG, "-checkFirmwareUpdate-");
                    //Need to upgrade
                    setDeviceUpgradeStatus(upgradeGroupDeviceInfo, true);
                } else {
                    setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
                }
            }

            @Override
            public void fail(int error) {
                //Unable to determine if  need to upgrade now
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
            }
        });
    }


    /**
     * Re request upgrade configuration information
     */
    private void requestUpgrateInfo(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        String version = MeshLightUtils.getRequestFirmwareVersion(upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        // Sends the user code, converted version and device code; the server's isNeedUpgrade
        // answer sets the flag directly.
        requestApi.checkFirmwareUpdate(Http.getUserCode(), version, upgradeGroupDeviceInfo.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, firmwareUpgradeInfo.isNeedUpgrade());
            }

            @Override
            public void fail(int error) {
                //Unable to determine if  need to upgrade now
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
            }
        });

    }

    /**
     * Check the next device information
     */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo, boolean needUpgrade) {
        LogUtil.e("-setDeviceUpgradeStatus-" +upgradeGroupDeviceInfo);
        // The flag is only ever raised here, never cleared; clearing happens in upgradeSuccess.
        if (needUpgrade && upgradeGroupDeviceInfo != null) {
            upgradeGroupDeviceInfo.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        //Check the next device information, whether it is connected or not
        getDeviceMeshInfo(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        // Updates the first entry whose mesh address equals the event's, e.g. event address 12
        // matches "12"; entries without an address are skipped.
        for (UpgradeGroupDeviceInfo deviceInfo : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo item = deviceInfo.deviceInfo;
            if (item == null) {
                continue;
            }
            if (TextUtils.isEmpty(item.getMeshAddress())) {
                continue;
            }
            if (event.getMeshAddress() == Integer.parseInt(item.getMeshAddress())) {
                // Gateway and device online states are kept apart, and the scan's offline test
                // needs both to be false.
                if (event.isGateway()) {
                    item.setGatewayOnLine(event.isConnected());
                } else {
                    item.setDeviceOnLine(event.isConnected());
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
        for (UpgradeGroupDeviceInfo deviceInfo : mExpandGroupDeviceInfos) {
            // Only the device flag is cleared; gateway flags are left as they were.
            deviceInfo.deviceInfo.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }


    /**
     * After upgrading the firmware, receive notifications and clear the device's upgrade flag.
     *
     * @param upgradeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent upgradeEvent) {
        DevicelistInfo.DeviceInfo deviceInfo = upgradeEvent.getDeviceInfo();
        //Upgrade successful
        if (upgradeEvent.isUpgradeState() && deviceInfo != null) {
            for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
                // Entries are matched by device code, and only the first match is cleared.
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
