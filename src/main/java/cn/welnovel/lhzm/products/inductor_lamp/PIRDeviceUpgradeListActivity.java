/*
 * Lists the devices that share the current device's small group and checks them one at a time for
 * a firmware upgrade. getDeviceMeshInfo picks the next unread entry, and getDeviceInfoComm asks
 * that light for its version over sigmesh, WiCom or mesh and arms a 5-second timeout. The EventBus
 * handlers match each reply against queryDeviceInfo and then ask the server whether an upgrade
 * exists. In list mode, offline entries, timeouts, unmatched replies and server answers all go
 * through setDeviceUpgradeStatus, which calls getDeviceMeshInfo again, so the scan continues until
 * no unread entry is left. Tapping an entry that was read but never answered re-queries only that
 * entry in single mode, and a matching reply then opens PIRNetworkUpgradeActivity instead of the
 * server check.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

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
import cn.welnovel.lhzm.util.LKLog;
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

public class PIRDeviceUpgradeListActivity extends BaseActivity {
    private static final String TAG = "DeviceUpgradeListActivity";

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Used only for the 5-second query timeouts; removeCallbacksAndMessages(null) on it cancels
     * whichever timeout is pending.
     */
    private Handler mHandler = new Handler();

    /**
     * Taken from the application in init. Its small group code selects the list, and its connect
     * model decides which client every entry is queried through.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    /**
     * Entries passed to the adapter and changed in place. isRead marks entries the scan has
     * reached, and isReadComplete marks those whose light answered.
     */
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private DeviceUpgradeListAdapter mDeviceAdapter;
    /**
     * While true, a matched device-info response opens the upgrade page instead of running the
     * upgrade check.
     */
    private boolean isQuerySingleDeviceInfo;


    @Override
    protected int getViewId() {
        return R.layout.activity_device_upgrade_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so its Runnable cannot resume the scan or show a toast after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        LKLog.debug("test_group_upgrade_logic_PIRDeviceUpgradeListActivity ==> 1");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device nothing is built and mDeviceAdapter stays null, which the event
        // handlers check before refreshing.
        if (mDeviceDto != null) {
            groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            mExpandGroupDeviceInfos = new ArrayList<>();
            for (DevicelistInfo.DeviceInfo deviceInfo : groupDeviceList) {
                mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(deviceInfo, null, false));
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvList.setLayoutManager(layoutManager);
            mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
            rvList.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);
            // Starts the sequential scan at the first entry.
            getDeviceMeshInfo(null);
        }
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo upgradeGroupDeviceInfo = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if (upgradeGroupDeviceInfo == null) return;
            // An unread entry has not been reached by the scan yet. A complete entry already has
            // its version and opens the upgrade page directly. Any other entry was read without an
            // answer, because it was offline or timed out, so it is queried again on its own.
            if (!upgradeGroupDeviceInfo.isRead) {
                showToast(R.string.common_mix_337);
            } else {
                if (upgradeGroupDeviceInfo.isReadComplete) {
                    startFirmwareUpdatePage(upgradeGroupDeviceInfo);
                } else {
                    showLoading(5000L);
                    isQuerySingleDeviceInfo = true;
                    // Cancels the scan's pending list timeout so it cannot fire during the single
                    // query. The single query replaces queryDeviceInfo, so the entry the scan was
                    // waiting on stays read without an answer.
                    mHandler.removeCallbacksAndMessages(null);
                    getDeviceMeshInfo(upgradeGroupDeviceInfo);
                }
            }
        }
    };

    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        Bundle bundle = new Bundle();
        // Without version info the upgrade page starts with an empty bundle. "device_code" carries
        // the whole DeviceInfo object.
        if (upgradeGroupDeviceInfo.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", upgradeGroupDeviceInfo.deviceInfo);
            bundle.putString("device_version", upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", upgradeGroupDeviceInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, PIRNetworkUpgradeActivity.class);
    }

    /**
     * With null, leaves single mode and takes the first entry not yet marked read. An online entry
     * (device or gateway) is queried and the loop stops; an offline one goes through
     * setDeviceUpgradeStatus, which calls back here for the next entry. Example: with A online, B
     * offline and C online, A is queried; after A's outcome, B is marked and skipped by the
     * recursive call and C is queried; once all are read the loop finds nothing and the scan
     * stops. With an entry, only that entry is queried.
     */
    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo queryDeviceInfo) {
        LKLog.debug("test_group_upgrade_logic_getDeviceMeshInfo ==> 1");
        if (queryDeviceInfo == null) {
            LKLog.debug("test_group_upgrade_logic_getDeviceMeshInfo ==> 2");
            isQuerySingleDeviceInfo = false;
            for (UpgradeGroupDeviceInfo deviceInfo : mExpandGroupDeviceInfos) {
                LKLog.debug("test_group_upgrade_logic_getDeviceMeshInfo ==> 3");
                if (!deviceInfo.isRead) {
                    // Marked before the query so a timeout or a reply never sends the scan back to
                    // the same entry.
                    deviceInfo.isRead = true;
                    LKLog.debug("test_group_upgrade_logic_getDeviceMeshInfo ==> 4");
                    if (deviceInfo.deviceInfo != null && (deviceInfo.deviceInfo.isDeviceOnLine() || deviceInfo.deviceInfo.isGatewayOnLine())) {
                        LKLog.debug("test_group_upgrade_logic_getDeviceMeshInfo ==> 5");
                        getDeviceInfoComm(deviceInfo);
                        break;
                    } else {
                        LKLog.debug("test_group_upgrade_logic_getDeviceMeshInfo ==> 6");
                        setDeviceUpgradeStatus(null, false);
                        break;
                    }
                }
            }
        } else {
            LKLog.debug("test_group_upgrade_logic_getDeviceMeshInfo ==> 7");
            queryDeviceInfo.isRead = true;
            getDeviceInfoComm(queryDeviceInfo);
        }
    }


    /**
     * Entry whose reply is awaited; both reply handlers compare incoming addresses with it.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;

    public void getDeviceInfoComm(UpgradeGroupDeviceInfo queryDeviceInfo) {
        LKLog.debug("test_group_upgrade_logic_getDeviceInfoComm ==> 1");
        // The timeout is posted before the request, so a response that never arrives still
        // advances the scan (or, for a tapped entry, reports the failure) after 5 seconds.
        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5000L);
        this.queryDeviceInfo = queryDeviceInfo;
        // The branch follows mDeviceDto's connect model, not the queried entry's.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {//sigmesh 灯
            LKLog.debug("test_group_upgrade_logic_getDeviceInfoComm ==> 2");
            SigmeshUtils.setNode(queryDeviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            LKLog.debug("test_group_upgrade_logic_getDeviceInfoComm ==> 3");
            LKLog.debug("test_group_upgrade_logic_getDeviceInfoComm ==> 3 deviceMac =>" +this.queryDeviceInfo.deviceInfo.getDeviceMac());
            //WiCom灯
            DownLightWIComClient.getInstance().getDeviceInfo(this.queryDeviceInfo.deviceInfo.getDeviceMac(), false);
        } else {//mesh 灯
            LKLog.debug("test_group_upgrade_logic_getDeviceInfoComm ==> 4");
            // The mesh address is stored as a decimal string; parseInt throws on a non-numeric
            // value.
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(this.queryDeviceInfo.deviceInfo.getMeshAddress()), 0, this.queryDeviceInfo.deviceInfo.isDeviceOnLine(), this.queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    /**
     * In list mode a missing reply counts as no upgrade and moves the scan on.
     */
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            setDeviceUpgradeStatus(null, false);
        }
    };
    /**
     * In single mode a missing reply dismisses the loading view, shows a message and resumes the
     * scan.
     */
    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.common_mix_137);
            getDeviceMeshInfo(null);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent meshLightDeviceInfoEvent) {
        // Cancels the timeout first so it cannot advance the scan a second time.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(meshLightDeviceInfoEvent.getMeshAddress(), meshLightDeviceInfoEvent.getDeviceInfo());
    }

    /**
     * A reply from the awaited mesh address (compared as a string, so 5 matches "5") completes the
     * entry. Unparsable data or a reply from another address counts as no upgrade and advances the
     * scan.
     */
    public void onStatusNotify(int meshAddress, byte[] data) {
        final MeshLightDeviceInfo lightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(data);
        if (lightDeviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + lightDeviceInfo.toString());
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(meshAddress + "")) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = lightDeviceInfo;
                // Single mode opens the upgrade page and then resumes the scan; list mode asks the
                // server.
                if (isQuerySingleDeviceInfo) {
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
    public void onLightEvent(SigmeshLightDeviceInfoEvent e) {
        int destAddress = e.param.srcAddress;
        String dst = e.param.dst;
        String softwareVersion = e.param.ver;
        String serialNumber = e.param.sn;
        LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==> 1 => "+e.param.toString());
        LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==>  dst => "+dst);
        LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==>  queryDeviceInfo.deviceInfo.getDeviceMac() => "
                    +(queryDeviceInfo != null ? queryDeviceInfo.deviceInfo.getDeviceMac().toUpperCase() : null));
        // WiCom replies are matched by MAC ignoring case, sigmesh replies by sigmesh address as a
        // decimal string.
        if (  queryDeviceInfo != null && (!e.param.isWiCom ? queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(destAddress + "") :
                queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(dst))) {
            mHandler.removeCallbacksAndMessages(null);
            queryDeviceInfo.isReadComplete = true;
            MeshLightDeviceInfo meshLightDeviceInfo = new MeshLightDeviceInfo(null, softwareVersion, serialNumber);
            queryDeviceInfo.meshLightDeviceInfo = meshLightDeviceInfo;
            LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==> 2 ");
            if (isQuerySingleDeviceInfo) {
                LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==> 3");
                startFirmwareUpdatePage(queryDeviceInfo);
                getDeviceMeshInfo(null);
            } else {
                LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==> 4");
                // Sigmesh and WiCom groups use the requestApi check with the user code; other
                // models use DeviceApi.firmwareUpdate with the mesh id.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==> 5");
                    requestUpgrateInfo(queryDeviceInfo);
                } else {
                    LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==> 6");
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            }
        } else {
            LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==> 7");
            // A reply from another device also cancels the timeout and advances past the awaited
            // entry.
            mHandler.removeCallbacksAndMessages(null);
            setDeviceUpgradeStatus(null, false);
        }
    }

    /**
     * 将大写字母转换成小写
     */
    static String toLower(String s) {
        // Each character is lowercased on its own through a one-character substring; empty input
        // returns "", and a null argument throws at s.length().
        String result = "";
        for (int i = 0; i < s.length(); i++) {
            result += s.substring(i, i + 1).toLowerCase();
        }
        return result;
    }

    /**
     * A non-null versionInfo means an upgrade is available. A null response, a missing versionInfo
     * or a failed request all count as no upgrade. Every callback path calls
     * setDeviceUpgradeStatus, which continues the scan.
     */
    private void checkFirmwareUpdate(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        String requestFirmwareVersion = MeshLightUtils.getRequestFirmwareVersion(upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(requestFirmwareVersion, upgradeGroupDeviceInfo.deviceInfo.getDeviceCode(), upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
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
            public void fail(int error) {
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
            }
        });
    }

    /**
     * 检测该设备是否需要升级
     */
    private void requestUpgrateInfo(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        // The server's isNeedUpgrade decides the flag, and a failed request counts as no upgrade.
        // Each callback continues the scan through setDeviceUpgradeStatus.
        String requestFirmwareVersion = MeshLightUtils.getRequestFirmwareVersion(upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(Http.getUserCode(), requestFirmwareVersion, upgradeGroupDeviceInfo.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, firmwareUpgradeInfo.isNeedUpgrade());
            }

            @Override
            public void fail(int error) {
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
            }

        });
    }

    /**
     * Only a positive result changes an entry; false never clears a flag set earlier. It always
     * continues the scan, and in list mode it is the step that advances to the next entry.
     */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo, boolean needUpgrade) {
        LogUtil.e("-setDeviceUpgradeStatus-" + upgradeGroupDeviceInfo);
        if (needUpgrade && upgradeGroupDeviceInfo != null) {
            upgradeGroupDeviceInfo.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        getDeviceMeshInfo(null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent e) {
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo deviceInfo = upgradeGroupDeviceInfo.deviceInfo;
            if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getMeshAddress())) {
                continue;
            }
            // Only the first entry whose parsed mesh address matches is updated. Gateway events
            // set the gateway flag and others set the device flag. The adapter is refreshed even
            // when nothing matched.
            if (e.getMeshAddress() == Integer.parseInt(deviceInfo.getMeshAddress())) {
                if (e.isGateway()) {
                    // The new online state is written to the matched list entry.
                    deviceInfo.setGatewayOnLine(e.isConnected());
                } else {
                    deviceInfo.setDeviceOnLine(e.isConnected());
                }
                break;
            }
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent e) {
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            // Only device flags are cleared. Gateway flags are kept, so an entry whose gateway
            // flag is still set counts as online for the scan.
            upgradeGroupDeviceInfo.deviceInfo.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        // A successful upgrade clears needUpgrade on the first entry with the same device code;
        // other upgrade events leave the list unchanged.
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
