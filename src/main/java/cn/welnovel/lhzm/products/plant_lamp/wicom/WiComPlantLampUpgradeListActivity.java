/*
 * Lists the lamps in the current device's small group and finds out, one lamp at a time, which of
 * them have a firmware upgrade. The scan started from init picks the first unread entry, sends a
 * device-info request over the transport chosen by the group device's connect model, and arms a
 * 5-second timeout on the shared handler. EventBus replies or the timeout then call
 * setDeviceUpgradeStatus, which calls getDeviceMeshInfo(null) again for the next entry. Replies
 * are matched against queryDeviceInfo, and isQuerySingleDeviceInfo decides whether a match opens
 * the upgrade page or asks the server for newer firmware.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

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

/**
 * Wicom 植物灯组内设备升级列表
 */
public class WiComPlantLampUpgradeListActivity extends BaseActivity {
    private static final String TAG = "DeviceUpgradeListActivity";

    /**
     * Holds both timeout runnables. removeCallbacksAndMessages(null) cancels whichever of them is
     * pending.
     */
    private Handler mHandler = new Handler();

    private DevicelistInfo.DeviceInfo mDeviceDto;
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();
    private DeviceUpgradeListAdapter mDeviceAdapter;
    /**
     * Two server endpoints: this one is used for plain mesh lamps, and requestApi is used for
     * Sigmesh and WiCom lamps.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    /**
     * The entry whose device-info reply is being awaited. Every reply is compared against it
     * before anything is stored.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;
    /**
     * True while one tapped lamp is queried on its own. It selects the timeout to arm and whether
     * a matched reply opens the upgrade page or checks the server.
     */
    private boolean isQuerySingleDeviceInfo;
    /**
     * A tap has three outcomes. An entry the scan has not reached shows a toast. An entry with
     * complete info opens the upgrade page. An entry that was read but never answered is queried
     * again on its own.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo expandGroupInfo = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            LKLog.debug("test_group_upgrade_logic_onItemClick ==> 1");
            if (expandGroupInfo == null) {
                return;
            }

            if (!expandGroupInfo.isRead) {
                LKLog.debug("test_group_upgrade_logic_onItemClick ==> 2");
                showToast(R.string.common_mix_337);
            } else {
                LKLog.debug("test_group_upgrade_logic_onItemClick ==> 3");
                if (expandGroupInfo.isReadComplete) {
                    LKLog.debug("test_group_upgrade_logic_onItemClick ==> 4");
                    startFirmwareUpdatePage(expandGroupInfo);
                } else {
                    LKLog.debug("test_group_upgrade_logic_onItemClick ==> 5");
                    // The 5000 ms loading matches the 5-second timeout armed in getDeviceInfoComm.
                    showLoading(5000L);
                    isQuerySingleDeviceInfo = true;
                    // Clearing the handler also drops any pending list timeout. The scan then
                    // moves on only through a later reply or status call.
                    mHandler.removeCallbacksAndMessages(null);
                    getDeviceMeshInfo(expandGroupInfo);
                }
            }
        }
    };

    /**
     * A list-mode timeout treats the silent lamp as needing no upgrade and moves on to the next
     * entry.
     */
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            setDeviceUpgradeStatus(null, false);
        }
    };

    /**
     * A single-lamp timeout only ends the loading and shows a toast. It does not advance the list
     * scan.
     */
    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.common_mix_137);
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.activity_device_upgrade_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        LKLog.debug("test_group_upgrade_logic_WiComPlantLampUpgradeListActivity ==> 1");

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            // Entries are built from the group of the device stored in the application, so the
            // whole list belongs to that one group.
            groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());

            mExpandGroupDeviceInfos = new ArrayList<>();
            for (DevicelistInfo.DeviceInfo deviceDto : groupDeviceList) {
                // Each entry starts with no mesh info. The scan below visits the entries in list
                // order.
                mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(deviceDto, null, false));
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvList.setLayoutManager(linearLayoutManager);

            mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
            rvList.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);

            // Passing null starts the list scan rather than a single-lamp query.
            getDeviceMeshInfo(null);
        }
    }

    @Override
    public void onDestroy() {
        // Removing the callbacks stops a pending timeout from showing a toast or advancing the
        // scan after the page is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 启动网络升级页面
     */
    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo expandGroupDeviceInfo) {
        Bundle bundle = new Bundle();
        // Without mesh info the page is started with an empty bundle, so none of the four extras
        // are set.
        if (expandGroupDeviceInfo.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", expandGroupDeviceInfo.deviceInfo);
            bundle.putString("device_version", expandGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", expandGroupDeviceInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", expandGroupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, WiComPlantLampNetworkUpgradeActivity.class);
    }

    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo expandGroupDeviceInfo){
        LKLog.debug("test_group_upgrade_logic_getDeviceMeshInfo ==> 1");
        // List mode handles at most one entry per call. An online entry gets a request and the
        // method returns. An offline entry is skipped through setDeviceUpgradeStatus, which calls
        // back here. For example, with A offline and B online, A is marked read, the nested call
        // queries B, and both calls return.
        if(expandGroupDeviceInfo == null){
            LKLog.debug("test_group_upgrade_logic_getDeviceMeshInfo ==> 2");
            isQuerySingleDeviceInfo = false;
            for (UpgradeGroupDeviceInfo upgradeInfo : mExpandGroupDeviceInfos) {
                LKLog.debug("test_group_upgrade_logic_getDeviceMeshInfo ==> 3");
                if(upgradeInfo.isRead){
                    continue;
                }
                // The entry is marked read before its query, so a timeout or mismatched reply
                // moves past it instead of retrying. A later tap can still query it.
                upgradeInfo.isRead = true;

                LKLog.debug("test_group_upgrade_logic_getDeviceMeshInfo ==> 4");
                if (upgradeInfo.deviceInfo == null ||
                        !upgradeInfo.deviceInfo.isDeviceOnLine() && !upgradeInfo.deviceInfo.isGatewayOnLine()) {
                    LKLog.debug("test_group_upgrade_logic_getDeviceMeshInfo ==> 6");
                    setDeviceUpgradeStatus(null, false);
                } else {
                    LKLog.debug("test_group_upgrade_logic_getDeviceMeshInfo ==> 5");
                    getDeviceInfoComm(upgradeInfo);
                    return;
                }

                return;
            }
        }else{
            LKLog.debug("test_group_upgrade_logic_getDeviceMeshInfo ==> 7");
            expandGroupDeviceInfo.isRead = true;
            getDeviceInfoComm(expandGroupDeviceInfo);
        }
    }

    public void getDeviceInfoComm(UpgradeGroupDeviceInfo expandGroupDeviceInfo){
        LKLog.debug("test_group_upgrade_logic_getDeviceInfoComm ==> 1");
        // The timeout is armed before the request is sent, so a fast reply can still cancel it.
        // Single-lamp queries arm their own timeout instead.
        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5 * 1000);
        queryDeviceInfo = expandGroupDeviceInfo;

        // The transport is chosen from the page device's connect model, not from each entry's own
        // model.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            LKLog.debug("test_group_upgrade_logic_getDeviceInfoComm ==> 2");
            SigmeshUtils.setNode(queryDeviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            LKLog.debug("test_group_upgrade_logic_getDeviceInfoComm ==> 3");
            LKLog.debug("test_group_upgrade_logic_getDeviceInfoComm ==> 3 deviceMac =>" + queryDeviceInfo.deviceInfo.getDeviceMac());
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(), false);
        } else {
            LKLog.debug("test_group_upgrade_logic_getDeviceInfoComm ==> 4");
            // parseInt throws NumberFormatException if the stored mesh address is not a decimal
            // number.
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()), 0,
                    queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent deviceInfoEvent) {
        // Any reply cancels the pending timeout before matching, even a reply from a different
        // lamp.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(deviceInfoEvent.getMeshAddress(), deviceInfoEvent.getDeviceInfo());
    }

    /**
     * 设备信息返回
     */
    public void onStatusNotify(int meshAddress, byte[] params) {
        MeshLightDeviceInfo meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(params);
        if (meshLightDeviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + meshLightDeviceInfo.toString());
            // The match compares the entry's mesh address string with the decimal form of the
            // reply's address. For example, reply 12 matches "12" but not "012".
            if ((queryDeviceInfo != null) && (queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(meshAddress)))) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = meshLightDeviceInfo;
                if (isQuerySingleDeviceInfo) {
                    startFirmwareUpdatePage(queryDeviceInfo);
                } else {
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            } else {
                // A reply for another lamp advances the scan. The queried entry stays read but
                // incomplete, so tapping it queries it again.
                setDeviceUpgradeStatus(null, false);
            }
        } else {
            // A reply that cannot be parsed is handled like a mismatch and advances the scan.
            setDeviceUpgradeStatus(null, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent sigmeshLightDeviceInfoEvent) {
        mHandler.removeCallbacksAndMessages(null);
        int mesh = sigmeshLightDeviceInfoEvent.param.srcAddress;
        String macAddress = sigmeshLightDeviceInfoEvent.param.dst;
        String itamOutVer = sigmeshLightDeviceInfoEvent.param.ver;
        String serialNumber = sigmeshLightDeviceInfoEvent.param.sn;

        LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==> 1 => " + sigmeshLightDeviceInfoEvent.param.toString());
        LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==>  dst => " + macAddress);
        LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==>  queryDeviceInfo.deviceInfo.getDeviceMac() => "
                + (queryDeviceInfo != null ? queryDeviceInfo.deviceInfo.getDeviceMac().toUpperCase() : null));

        // When the reply is flagged WiCom, the MAC is compared ignoring case. Otherwise the
        // entry's Sigmesh address is compared with the decimal source address.
        if (queryDeviceInfo != null && (sigmeshLightDeviceInfoEvent.param.isWiCom ?
                queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(macAddress) :
                queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(mesh)))) {
            queryDeviceInfo.isReadComplete = true;
            queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, itamOutVer, serialNumber);

            LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==> 2 ");
            // In single mode a match opens the upgrade page and does not call
            // setDeviceUpgradeStatus, so the list scan is not advanced from here.
            if (isQuerySingleDeviceInfo) {
                LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==> 3");
                startFirmwareUpdatePage(queryDeviceInfo);
            } else {
                LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==> 4");
                // Sigmesh and WiCom lamps are checked through requestApi with the user code. Other
                // lamps go through mDeviceApi with the mesh id.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) ||
                        HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==> 5");
                    requestUpgrateInfo(queryDeviceInfo);
                } else {
                    LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==> 6");
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            }
        } else {
            LKLog.debug("test_group_upgrade_logic_SigmeshLightDeviceInfoEvent ==> 7");
            setDeviceUpgradeStatus(null, false);
        }
    }

    /**
     * Lower-cases the input one character at a time by appending substrings. For example, "AbC"
     * gives "a", then "ab", then "abc". An empty string returns empty, and a null argument throws
     * on length().
     */
    static String toLower(String city) {
        String str = "";
        for (int a = 0; a < city.length(); a++) {
            str = str + city.substring(a, a + 1).toLowerCase();
        }
        return str;
    }


    /**
     * 获取设备升级版本
     */
    private void checkFirmwareUpdate(UpgradeGroupDeviceInfo expandGroupDeviceInfo) {
        // The reported device version is converted by MeshLightUtils into the version code the
        // server expects.
        String versionCode = MeshLightUtils.getRequestFirmwareVersion(expandGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(
                versionCode, expandGroupDeviceInfo.deviceInfo.getDeviceCode(), expandGroupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId())
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                        // A null response or one with no version info counts as no upgrade. Both
                        // outcomes, like a failure, continue the scan.
                        if (firmwareUpdateInfo == null || firmwareUpdateInfo.getVersionInfo() == null) {
                            setDeviceUpgradeStatus(expandGroupDeviceInfo, false);
                        } else {
                            LogUtil.e(TAG, "-checkFirmwareUpdate-");
                            setDeviceUpgradeStatus(expandGroupDeviceInfo, true);
                        }
                    }

                    @Override
                    public void fail(int code) {
                        setDeviceUpgradeStatus(expandGroupDeviceInfo, false);
                    }
                });
    }

    private void requestUpgrateInfo(UpgradeGroupDeviceInfo expandGroupDeviceInfo) {
        String versionCode = MeshLightUtils.getRequestFirmwareVersion(expandGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(
                Http.getUserCode(), versionCode, expandGroupDeviceInfo.deviceInfo.getDeviceCode())
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                        // The server's isNeedUpgrade flag decides the entry's badge. A failed
                        // request counts as no upgrade.
                        setDeviceUpgradeStatus(expandGroupDeviceInfo, firmwareUpgradeInfo.isNeedUpgrade());
                    }

                    @Override
                    public void fail(int code) {
                        setDeviceUpgradeStatus(expandGroupDeviceInfo, false);
                    }
                });
    }

    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo expandGroupDeviceInfo, boolean status) {
        LogUtil.e("-setDeviceUpgradeStatus-" + expandGroupDeviceInfo);
        // needUpgrade is only ever set to true here. Clearing it happens in upgradeSuccess, so a
        // false status leaves an earlier flag unchanged.
        if (status) {
            if (expandGroupDeviceInfo != null) {
                expandGroupDeviceInfo.needUpgrade = true;
                mDeviceAdapter.notifyDataSetChanged();
            }
        }

       // The scan always continues from here. Once no unread entries remain, the call does nothing
       // and the chain ends.
       getDeviceMeshInfo(null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        for (UpgradeGroupDeviceInfo upgradeInfo : mExpandGroupDeviceInfos) {
            // Entries with no device or an empty mesh address are skipped, so parseInt only sees
            // non-empty addresses.
            if (upgradeInfo.deviceInfo == null || TextUtils.isEmpty(upgradeInfo.deviceInfo.getMeshAddress())) {
                continue;
            }
            int meshAddress = Integer.parseInt(upgradeInfo.deviceInfo.getMeshAddress());
            // Only the first lamp with a matching address is handled. The change is written to
            // that lamp's list entry.
            if (event.getMeshAddress() == meshAddress) {
                if (event.isGateway()) {
                    upgradeInfo.deviceInfo.setGatewayOnLine(event.isConnected());
                } else {
                    upgradeInfo.deviceInfo.setDeviceOnLine(event.isConnected());
                }
                break;
            }
        }
        // The list is refreshed even when no entry matched the event.
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent event) {
        for (UpgradeGroupDeviceInfo upgradeInfo : mExpandGroupDeviceInfos) {
            // Only the device flag is cleared on every entry. Gateway status is left as it was, so
            // the scan may still query lamps whose gateway is online.
            upgradeInfo.deviceInfo.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        // Only a successful upgrade with a device attached changes the list.
        if (!event.isUpgradeState() || deviceInfo == null) {
            return;
        }
        for (UpgradeGroupDeviceInfo upgradeInfo : mExpandGroupDeviceInfos) {
            // Entries are matched by device code. Only the first match has its upgrade badge
            // cleared.
            if (upgradeInfo.deviceInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                upgradeInfo.needUpgrade = false;
                if (mDeviceAdapter != null) {
                    mDeviceAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
