/*
 * Lists the devices in the current device's small group and checks their firmware one at a time,
 * marking each device that needs an upgrade. The checks form a chain. getDeviceMeshInfo picks the
 * next unread row, and getDeviceInfoComm sends a version query for the connection type and arms a
 * 5-second timeout. The reply event or the timeout then reaches setDeviceUpgradeStatus, which
 * calls getDeviceMeshInfo again until no unread row is left. Tapping a row that was read but never
 * completed reruns the query for that device alone, under isQuerySingleDeviceInfo, and opens the
 * mesh upgrade page when the reply comes back.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.activity;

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

public class StripeLightPickupMusicUpgradeListActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private static final String TAG = "DeviceUpgradeListActivity";

    private DeviceApi mDeviceApi;
    private RequestApi requestApi;
    private DeviceUpgradeListAdapter mDeviceAdapter;
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>(); //展开的组设备列表
    private UpgradeGroupDeviceInfo queryDeviceInfo;//mesh查询设备版本
    /**
     * The application's current device: its small group code selects the rows, and its connection
     * model picks the query protocol for every row.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    //查询单个设备信息
    private boolean isQuerySingleDeviceInfo;
    /**
     * Holds the one armed query timeout; each removeCallbacksAndMessages(null) call cancels
     * whatever timeout is pending.
     */
    private Handler mHandler = new Handler();

    /**
     * The API proxies are created at construction, so they exist before any reply handler needs
     * them.
     */
    public StripeLightPickupMusicUpgradeListActivity() {
        mDeviceApi = Http.http.createApi(DeviceApi.class);
        requestApi = Http.http.createApi(RequestApi.class);
    }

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
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, the list stays empty and the adapter and the query chain are never set up.
        if (mDeviceDto == null) {
            return;
        }
        // Every row starts unread, with no version info and no upgrade flag, so the chain visits
        // each of them.
        groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        mExpandGroupDeviceInfos = new ArrayList<>();
        for (DevicelistInfo.DeviceInfo deviceInfo : groupDeviceList) {
            mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(deviceInfo, null, false));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
        rvList.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemClickListener(onItemClickListener);
        // Starts the chain; passing null means "next unread row" rather than a specific device.
        getDeviceMeshInfo(null);
    }


    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo deviceInfo = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if (deviceInfo == null) {
                return;
            }
            // An unread row has not been reached by the chain yet, so the user only gets a toast.
            if (!deviceInfo.isRead) {
                showToast(R.string.common_mix_337);
            } else {
                // Version info already stored from an earlier reply, so the page opens without
                // another query.
                if (deviceInfo.isReadComplete) {
                    startFirmwareUpdatePage(deviceInfo);
                } else {
                    showLoading(5000);
                    isQuerySingleDeviceInfo = true;
                    // Cancels any armed timeout, including one from the list chain, so only the
                    // single-device timeout armed next can fire.
                    mHandler.removeCallbacksAndMessages(null);
                    getDeviceMeshInfo(deviceInfo);
                }
            }
        }
    };

    /**
     * Without version info the bundle stays empty, and the upgrade page is still started.
     */
    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo deviceInfo) {
        Bundle bundle = new Bundle();
        if (deviceInfo.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", deviceInfo.deviceInfo);
            bundle.putString("device_version", deviceInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", deviceInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", deviceInfo.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, MeshNetworkUpgradeActivity.class);
    }

    /**
     * With null, the method marks the first unread row as read and either skips it or queries it,
     * then returns. For rows A (offline), B and C, A is marked and skipped through
     * setDeviceUpgradeStatus, and B is queried. B's reply leads back here for C. After C, the loop
     * finds no unread row and the chain ends.
     */
    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            //循环查询列表中设备信息，查询完毕后执行检测版本
            for (UpgradeGroupDeviceInfo item : mExpandGroupDeviceInfos) {
                if (item.isRead) {
                    continue;
                }
                item.isRead = true;
                // An offline device, or a row with no device, is passed on at once; the recursive
                // call moves to the next row.
                if (item.deviceInfo == null || (!item.deviceInfo.isDeviceOnLine() && !item.deviceInfo.isGatewayOnLine())) {
                    setDeviceUpgradeStatus(null, false);
                    return;
                } else {
                    getDeviceInfoComm(item);
                    return;
                }
            }
        } else {
            deviceInfo.isRead = true;
            getDeviceInfoComm(deviceInfo);
        }
    }

    public void getDeviceInfoComm(UpgradeGroupDeviceInfo deviceInfo) {
        // The flag is read here, so callers must set isQuerySingleDeviceInfo before this call for
        // the single-device timeout to be chosen.
        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5000);
        queryDeviceInfo = deviceInfo;
        //通过连接模式判断属于哪种灯，才能执行操作
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(deviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(), false);
        } else {
            // The row's mesh address must be a decimal integer string, or Integer.parseInt throws
            // NumberFormatException.
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()), 0, queryDeviceInfo.deviceInfo.isDeviceOnLine(),
                    queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    /**
     * In list mode, an unanswered query counts as "no upgrade" and the chain moves to the next
     * row.
     */
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            setDeviceUpgradeStatus(null, false);
        }
    };

    /**
     * In single mode, a timeout only clears the flag and tells the user; the list chain is not
     * resumed.
     */
    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            isQuerySingleDeviceInfo = false;
            dismissLoading();
            showToast(R.string.common_mix_137);
        }
    };


    /**
     * Any reply cancels the pending timeout before it is matched, so a reply from another device
     * moves the list on as if the queried device failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent meshLightDeviceInfoEvent) {
        //mesh灯查询设备版本
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(meshLightDeviceInfoEvent.getMeshAddress(), meshLightDeviceInfoEvent.getDeviceInfo());
    }

    /**
     * Unparseable bytes or a reply from another address are both treated as "no upgrade" and the
     * chain moves on.
     */
    public void onStatusNotify(int src, byte[] params) {
        MeshLightDeviceInfo meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(params);
        if (meshLightDeviceInfo == null) {
            setDeviceUpgradeStatus(null, false);
        } else {
            LogUtil.e(TAG, "-onStatusNotify-" + meshLightDeviceInfo.toString());
            // The match compares strings, so a src of 5 matches the mesh address "5" but not "05".
            boolean isDeviceInfo = queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(src));
            if (isDeviceInfo) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = meshLightDeviceInfo;
                if (isQuerySingleDeviceInfo) {
                    isQuerySingleDeviceInfo = false;
                    startFirmwareUpdatePage(queryDeviceInfo);
                } else {
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            } else {
                setDeviceUpgradeStatus(null, false);
            }
        }
    }

    /**
     * Sigmesh灯查询设备版本
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        mHandler.removeCallbacksAndMessages(null);
        int src = event.param.srcAddress;
        String mac = event.param.dst;
        String softwareVersion = event.param.ver;
        String sn = event.param.sn;
        // WiCom replies are matched on MAC address with case ignored; other replies are matched on
        // the sigmesh address against the decimal src.
        if (queryDeviceInfo != null && (!event.param.isWiCom ? queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(src))
                : queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(mac))) {
            queryDeviceInfo.isReadComplete = true;
            queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, softwareVersion, sn);
            if (isQuerySingleDeviceInfo) {//查询单个设备
                isQuerySingleDeviceInfo = false;
                startFirmwareUpdatePage(queryDeviceInfo);
            } else {
                // Sigmesh and WiCom devices are checked through requestApi; other lamps go through
                // the device API.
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

    /**
     * 请求固件更新信息
     *
     */
    private void checkFirmwareUpdate(UpgradeGroupDeviceInfo deviceInfo) {
        // The raw version is converted by MeshLightUtils before the request. The row's device code
        // and mesh id are sent with it.
        String softwareVer = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(softwareVer, deviceInfo.deviceInfo.getDeviceCode(), deviceInfo.meshLightDeviceInfo.getDeviceMeshId())
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                        // An upgrade counts as available only when the response and its
                        // versionInfo are both non-null; a failed request counts as none.
                        boolean isFirmwareUpgrade = firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null;
                        if (isFirmwareUpgrade) {
                            LogUtil.e(TAG, "-checkFirmwareUpdate-");
                            setDeviceUpgradeStatus(deviceInfo, true);
                        } else {
                            setDeviceUpgradeStatus(deviceInfo, false);
                        }
                    }

                    @Override
                    public void fail(int i) {
                        setDeviceUpgradeStatus(deviceInfo, false);
                    }
                });
    }

    /**
     * 请求固件更新信息
     */
    private void requestUpgrateInfo(UpgradeGroupDeviceInfo deviceInfo) {
        String softwareVer = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        // The check is keyed by user code, converted version and device code. The response's
        // isNeedUpgrade sets the row's flag.
        requestApi.checkFirmwareUpdate(Http.getUserCode(), softwareVer, deviceInfo.deviceInfo.getDeviceCode()).
                enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                        setDeviceUpgradeStatus(deviceInfo, firmwareUpgradeInfo.isNeedUpgrade());
                    }

                    @Override
                    public void fail(int code) {
                        setDeviceUpgradeStatus(deviceInfo, false);
                    }
                });
    }

    /**
     * This is the hub of the chain. True raises a non-null row's needUpgrade and refreshes the
     * list, while false leaves any earlier flag unchanged. Either way the next unread row is
     * queried.
     */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo deviceInfo, boolean
            needUpgrade) {
        LogUtil.e("-setDeviceUpgradeStatus-" + deviceInfo);
        if (needUpgrade) {
            if (deviceInfo != null) {
                deviceInfo.needUpgrade = true;
                mDeviceAdapter.notifyDataSetChanged();
            }
        }
        getDeviceMeshInfo(null);
    }

    /**
     * Updates the gateway flag or the device flag of the row whose mesh address equals the
     * event's, then refreshes the list if it was built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo deviceInfo = upgradeGroupDeviceInfo.deviceInfo;
            // Empty mesh addresses are skipped so Integer.parseInt is not called on them.
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getMeshAddress())
                    && event.getMeshAddress() == Integer.parseInt(deviceInfo.getMeshAddress())) {
                if (event.isGateway()) {
                    deviceInfo.setGatewayOnLine(event.isConnected());
                } else {
                    deviceInfo.setDeviceOnLine(event.isConnected());
                }
                // Only the first row with that address is updated.
                break;
            }
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks every row's device as offline; gateway flags are left as they are, so a row may still
     * count as online through its gateway.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent event) {
        //离线通知
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            upgradeGroupDeviceInfo.deviceInfo.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo dto = event.getDeviceInfo();
        boolean isUpgradeState = event.isUpgradeState();
        // Only a finished upgrade clears a flag; a failure event leaves the row marked.
        if (isUpgradeState && dto != null) {
            for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
                // Rows are matched by device code, and only the first match is cleared.
                if (upgradeGroupDeviceInfo.deviceInfo.getDeviceCode().equals(dto.getDeviceCode())) {
                    upgradeGroupDeviceInfo.needUpgrade = false;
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
        // Pending timeouts are dropped so none runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
