/*
 * Shows every device in the current device's small group and, one device at a time, asks each
 * online device for its firmware version, then asks the server whether an upgrade exists and flags
 * that row. init builds the rows and starts the scan. getDeviceMeshInfo picks the next unread row.
 * getDeviceInfoComm sends the request over the sigmesh, WiCom or common mesh client and arms a
 * 5-second timeout. The EventBus reply handlers or the timeout end in setDeviceUpgradeStatus,
 * which calls getDeviceMeshInfo again. queryDeviceInfo and isQuerySingleDeviceInfo tie each reply
 * to its request, and tapping a row that was read but has not replied interrupts the scan with a
 * single-device query that opens the upgrade page.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.activity;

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

public class BulbLightWifiUpgradeListActivity extends BaseActivity {
    private static final String TAG = "DeviceUpgradeListActivity";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Group members from MeshLightUtils for the current device's small group code; it is only read
     * in init to build the rows.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    private DeviceUpgradeListAdapter mDeviceAdapter;
    /**
     * Rows shown by the adapter, in group order; the same list instance is handed to the adapter,
     * so flag changes appear after notifyDataSetChanged. isRead marks a row whose query was
     * started, and isReadComplete marks one that replied.
     */
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();
    /**
     * Holds the pending 5-second timeouts; each removeCallbacksAndMessages(null) call drops
     * whichever timeout is armed.
     */
    private Handler mHandler = new Handler();
    /**
     * Row whose reply is awaited; the reply handlers compare the event's address with it to tell a
     * matching answer from any other.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * True while a tapped row is being queried: it selects the single-device timeout, and it makes
     * a matching reply open the upgrade page instead of checking the server.
     */
    private boolean isQuerySingleDeviceInfo;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected int getViewId() {
        return R.layout.activity_bulblight_wifi_upgrade_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

        setTitle(R.string.remote062);
        // Without a current device nothing is set up and no scan runs, so the list stays empty.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            mExpandGroupDeviceInfos = new ArrayList<>();
            for (DevicelistInfo.DeviceInfo deviceInfo : groupDeviceList) {
                // Each row starts unread and incomplete, with no version data.
                mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(deviceInfo, null, false));
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvList.setLayoutManager(linearLayoutManager);
            mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
            rvList.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);
            // Starts the sequential scan with the first unread row.
            getDeviceMeshInfo(null);
        }

    }


    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo item = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if (item == null) return;
            // Rows the scan has not reached yet cannot be opened.
            if (!item.isRead) {
                showToast(R.string.common_mix_337);
            } else {
                if (item.isReadComplete) {
                    startFirmwareUpdatePage(item);
                } else {
                    // The loading indicator lasts as long as the single-device timeout, 5000 ms.
                    showLoading(5000L);
                    isQuerySingleDeviceInfo = true;
                    // Cancels the list timeout of the scan query in flight, so it cannot advance
                    // the scan while the tapped row is queried; the scan resumes from the single
                    // reply or from its timeout.
                    mHandler.removeCallbacksAndMessages(null);
                    getDeviceMeshInfo(item);
                }
            }
        }
    };


    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo deviceInfo) {
        Bundle bundle = new Bundle();
        // Without version data the page starts with an empty bundle.
        if (deviceInfo.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", deviceInfo.deviceInfo);
            bundle.putString("device_version", deviceInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", deviceInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", deviceInfo.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, MeshNetworkUpgradeActivity.class);
    }

    /**
     * Fires 5 s after a scan query that got no reply: the row stays unflagged and the scan moves
     * to the next unread row.
     */
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            setDeviceUpgradeStatus(null, false);
        }
    };

    /**
     * Fires 5 s after a tapped-row query that got no reply: it clears single mode and resumes the
     * scan.
     */
    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            showToast(R.string.common_mix_137);
            isQuerySingleDeviceInfo = false;
            getDeviceMeshInfo(null);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops armed timeouts so they cannot run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * With null it continues the scan: the first row with isRead false is taken, so rows are
     * queried in list order and each only once, and the scan ends when every row is read. A
     * non-null row is queried again whatever its flag.
     */
    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        if (upgradeGroupDeviceInfo == null) {
            UpgradeGroupDeviceInfo upgradeGroupDeviceInfo1 = null;
            for (UpgradeGroupDeviceInfo info : mExpandGroupDeviceInfos) {
                if (!info.isRead) {
                    upgradeGroupDeviceInfo1 = info;
                    break;
                }
            }
            if (upgradeGroupDeviceInfo1 != null) {
                // The row is marked read before its query, so the reply or timeout that re-enters
                // here picks the following row.
                upgradeGroupDeviceInfo1.isRead = true;
                // A row with no device, or with both device and gateway offline, is skipped.
                // setDeviceUpgradeStatus re-enters this method, so consecutive offline rows are
                // passed over recursively.
                if (upgradeGroupDeviceInfo1.deviceInfo == null || (!upgradeGroupDeviceInfo1.deviceInfo.isDeviceOnLine() && !upgradeGroupDeviceInfo1.deviceInfo.isGatewayOnLine())) {
                    setDeviceUpgradeStatus(null, false);
                    return;
                }
                getDeviceInfoComm(upgradeGroupDeviceInfo1);
            }
        } else {
            upgradeGroupDeviceInfo.isRead = true;
            getDeviceInfoComm(upgradeGroupDeviceInfo);
        }
    }


    public void getDeviceInfoComm(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        // Armed before sending; a reply that arrives first removes it.
        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5000L);
        this.queryDeviceInfo = upgradeGroupDeviceInfo;
        // The transport follows the current device's connect model, not the row's. Sigmesh needs
        // the target node set before the request, WiCom addresses the device by MAC, and the rest
        // use the numeric mesh address; Integer.parseInt throws NumberFormatException if that
        // address is not a decimal number.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(upgradeGroupDeviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(upgradeGroupDeviceInfo.deviceInfo.getDeviceMac(), false);
        } else {
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()), 0, queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Any reply cancels the pending timeout, even one that turns out not to match.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(event.getMeshAddress(), event.getDeviceInfo());
    }


    public void onStatusNotify(int meshAddress, byte[] data) {
        // A null result means the bytes could not be parsed, and the scan then moves on.
        MeshLightDeviceInfo deviceInfo = MeshUtil.getDeviceVersionAndMeshId(data);
        if (deviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + deviceInfo.toString());
            // The stored mesh address is a string, so the event's address is compared as decimal
            // text; for example, 5 matches "5".
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = deviceInfo;
                if (isQuerySingleDeviceInfo) {
                    isQuerySingleDeviceInfo = false;
                    startFirmwareUpdatePage(queryDeviceInfo);
                    // After the page opens, the interrupted scan picks up the next unread row.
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
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        mHandler.removeCallbacksAndMessages(null);
        // WiCom replies are matched by MAC, ignoring case, and the others by sigmesh source
        // address as decimal text; a mismatch skips to the next row.
        int srcAddress = event.param.srcAddress;
        String dst = event.param.dst;
        String ver = event.param.ver;
        String sn = event.param.sn;
        // Only accept the reply from the device currently being queried
        if (queryDeviceInfo == null || (!event.param.isWiCom && !queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(srcAddress))) || (event.param.isWiCom && !queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(dst))) {
            setDeviceUpgradeStatus(null, false);
            return;
        }
        queryDeviceInfo.isReadComplete = true;
        // Only the version and serial number come from this reply; the first field is left null.
        queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, ver, sn);
        if (isQuerySingleDeviceInfo) {
            isQuerySingleDeviceInfo = false;
            startFirmwareUpdatePage(queryDeviceInfo);
            getDeviceMeshInfo(null);
        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            requestUpgrateInfo(queryDeviceInfo);
        } else {
            checkFirmwareUpdate(queryDeviceInfo);
        }
    }

    private void checkFirmwareUpdate(UpgradeGroupDeviceInfo deviceInfo) {
        // The version string is converted by MeshLightUtils before the request, and the device
        // code and mesh id identify the device to the server.
        String deviceVersion = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(deviceVersion, deviceInfo.deviceInfo.getDeviceCode(), deviceInfo.meshLightDeviceInfo.getDeviceMeshId())
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo response) {
                        // An update counts as available only when the response carries version
                        // info.
                        if (response != null && response.getVersionInfo() != null) {
                            LogUtil.e(TAG, "-checkFirmwareUpdate-");
                            setDeviceUpgradeStatus(deviceInfo, true);
                        } else {
                            setDeviceUpgradeStatus(deviceInfo, false);
                        }
                    }

                    @Override
                    public void fail(int errCode) {
                        setDeviceUpgradeStatus(deviceInfo, false);
                    }
                });
    }

    private void requestUpgrateInfo(UpgradeGroupDeviceInfo deviceInfo) {
        String deviceVersion = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(Http.getUserCode(), deviceVersion, deviceInfo.deviceInfo.getDeviceCode())
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo response) {
                        // The upgrade flag is taken directly from the server's answer.
                        setDeviceUpgradeStatus(deviceInfo, response.isNeedUpgrade());
                    }

                    @Override
                    public void fail(int errCode) {
                        // A failure leaves the row unflagged but still advances the scan.
                        setDeviceUpgradeStatus(deviceInfo, false);
                    }
                });
    }

    /**
     * Common end point of every query: it flags the row only when an upgrade is needed, never
     * clears a flag, and then continues the scan. Null is passed when there is no row to flag.
     */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo info, boolean needUpgrade) {
        LogUtil.e("-setDeviceUpgradeStatus-" + info);
        if (needUpgrade && info != null) {
            info.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        getDeviceMeshInfo(null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = null;
        for (UpgradeGroupDeviceInfo info : mExpandGroupDeviceInfos) {
            if (info.deviceInfo != null && !TextUtils.isEmpty(info.deviceInfo.getMeshAddress())) {
                if (event.getMeshAddress() == Integer.parseInt(info.deviceInfo.getMeshAddress())) {
                    deviceInfo = info.deviceInfo;
                    break;
                }
            }
        }
        if (deviceInfo != null) {
            if (event.isGateway()) {
                deviceInfo.setGatewayOnLine(event.isConnected());
            } else {
                deviceInfo.setDeviceOnLine(event.isConnected());
            }
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent event) {
        for (UpgradeGroupDeviceInfo info : mExpandGroupDeviceInfos) {
            info.deviceInfo.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (event.isUpgradeState() && deviceInfo != null) {
            for (UpgradeGroupDeviceInfo info : mExpandGroupDeviceInfos) {
                if (info.deviceInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    info.needUpgrade = false;
                    if (mDeviceAdapter != null) {
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
    }
}
