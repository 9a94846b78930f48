/*
 * Lists the lights in the current device's small group and checks them one at a time for a
 * firmware upgrade. init builds the list and starts a scan: getDeviceMeshInfo picks the next
 * unread item, and getDeviceInfoComm queries it over the protocol of the current device's connect
 * model. The matching EventBus reply records the light's version, and a server request then
 * decides whether to mark it for upgrade. setDeviceUpgradeStatus ends each step and starts the
 * next, so offline lights, mismatched replies, failed requests and 5-second timeouts all move the
 * scan on.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.activity;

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

public class TopLightTelinkUpgradeListActivity extends BaseActivity {

    private static final String TAG = "DeviceUpgradeListActivity";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Created on the thread that builds the activity, so both 5-second timeouts run on the main
     * thread; each reply and each tap that starts a single query clears all of its pending
     * callbacks at once.
     */
    private Handler mHandler = new Handler();
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    private DeviceUpgradeListAdapter mDeviceAdapter;
    /**
     * One wrapper per group device, in list order; the adapter shows this same list, and the
     * isRead, isReadComplete and needUpgrade flags on its items drive both the scan and the
     * display.
     */
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * 是否是查询单个灯信息
     */
    private boolean isQuerySingleDeviceInfo;
    /**
     * The item whose reply is awaited; incoming events are matched against it by mesh address,
     * sigmesh address or MAC, and a mismatch counts as a failed read.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;

    @Override
    protected int getViewId() {
        return R.layout.activity_top_light_upgrade_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device there is no group to list, so the list gets no adapter and no
        // scan starts.
        if (mDeviceDto == null)
            return;
        groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        mExpandGroupDeviceInfos = new ArrayList<>();
        for (DevicelistInfo.DeviceInfo dto : groupDeviceList) {
            // Each item starts unread, with no version info and no upgrade mark.
            mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(dto, null, false));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
        rvList.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemClickListener(onItemClickListener);
        // Null means scan the whole list rather than one tapped item.
        getDeviceMeshInfo(null);
    }

    /**
     * Without read info the bundle stays empty, but the upgrade page still opens.
     */
    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        Bundle bundle = new Bundle();
        if (upgradeGroupDeviceInfo.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", upgradeGroupDeviceInfo.deviceInfo);
            bundle.putString("device_version", upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", upgradeGroupDeviceInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, TopLightTelinkNetworkUpgradeActivity.class);
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo upgradeGroupDeviceInfo = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if (upgradeGroupDeviceInfo == null)
                return;
            // Items the scan has not reached yet cannot be opened.
            if (!upgradeGroupDeviceInfo.isRead) {
                showToast(R.string.common_mix_337);
                return;
            }
            // Info already read opens the page directly; an item that was read but never completed
            // (offline when scanned, timed out or mismatched) is queried again on its own, with a
            // 5-second limit.
            if (upgradeGroupDeviceInfo.isReadComplete) {
                startFirmwareUpdatePage(upgradeGroupDeviceInfo);
            } else {
                showLoading(5000L);
                isQuerySingleDeviceInfo = true;
                // Clearing all callbacks also drops a pending list-scan timeout before the
                // single-item timeout is posted.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(getSingleDeviceInfoTimeOut, 5000L);
                getDeviceMeshInfo(upgradeGroupDeviceInfo);
            }
        }
    };
    //获取列表内所有设备信息

    /**
     * 获取列表内所有灯信息 可能有单点查询的灯信息
     *
     * @param upgradeGroupDeviceInfo 单点查询的灯
     */
    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        if (upgradeGroupDeviceInfo != null) {
            upgradeGroupDeviceInfo.isRead = true;
            getDeviceInfoComm(upgradeGroupDeviceInfo);
        } else {
            // Handles only the first unread item, then returns. For three lights where the second
            // is offline: the first is queried, and its reply leads back here through
            // setDeviceUpgradeStatus; the second is marked read and passed over at once; the third
            // is queried. Once every item is read the loop finds nothing and the scan stops.
            for (UpgradeGroupDeviceInfo info : mExpandGroupDeviceInfos) {
                if (info.isRead)
                    continue;
                info.isRead = true;
                if (info.deviceInfo != null) {
                    // A light reachable directly or through a gateway counts as online.
                    boolean isOnline = info.deviceInfo.isDeviceOnLine() || info.deviceInfo.isGatewayOnLine();
                    if (isOnline) {
                        getDeviceInfoComm(info);
                        return;
                    }
                }
                // Offline or empty items are skipped by going through setDeviceUpgradeStatus,
                // which calls back into this method for the next item.
                setDeviceUpgradeStatus(null, false);
                return;
            }
        }
    }


    public void getDeviceInfoComm(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        // Posted before the query, so a light that never answers still lets the scan move on after
        // 5 seconds.
        mHandler.postDelayed(getListDeviceInfoTimeOut, 5000L);
        queryDeviceInfo = upgradeGroupDeviceInfo;
        // The protocol follows the connect model of the current device, not of the queried item;
        // the plain mesh path needs a numeric mesh address.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(upgradeGroupDeviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(), false);
        } else {
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()), 0, queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Any reply cancels both pending timeouts.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(event.getMeshAddress(), event.getDeviceInfo());
    }

    public void onStatusNotify(int meshAddress, byte[] deviceInfo) {
        // Null means the bytes could not be read. Only a reply from the queried light's mesh
        // address is recorded; anything else moves the scan on without marking the item complete.
        MeshLightDeviceInfo meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(deviceInfo);
        if (meshLightDeviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + meshLightDeviceInfo.toString());
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = meshLightDeviceInfo;
                // A tapped item opens the upgrade page, while a scanned item goes on to the server
                // check.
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        mHandler.removeCallbacksAndMessages(null);
        int srcAddress = event.param.srcAddress;
        String deviceMac = event.param.dst;
        String version = event.param.ver;
        String serialNumber = event.param.sn;
        // Non-WiCom replies match by sigmesh source address, and WiCom replies match by MAC,
        // ignoring case.
        if (queryDeviceInfo == null || (!event.param.isWiCom && !queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(srcAddress))) || (event.param.isWiCom && !queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(deviceMac))) {
            setDeviceUpgradeStatus(null, false);
            return;
        }
        queryDeviceInfo.isReadComplete = true;
        // Only the version and serial number come from this reply.
        queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, version, serialNumber);
        if (isQuerySingleDeviceInfo) {
            isQuerySingleDeviceInfo = false;
            startFirmwareUpdatePage(queryDeviceInfo);
        } else {
            // Sigmesh and WiCom lights use the user-scoped upgrade check; other lights use the
            // mesh-id check.
            if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) ||
                    HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                requestUpgrateInfo(queryDeviceInfo);
            } else {
                checkFirmwareUpdate(queryDeviceInfo);
            }
        }
    }

    private void checkFirmwareUpdate(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        // The light is marked only when the server returns version info; an empty answer or a
        // failed request still moves the scan on.
        String deviceFirmwareVersion = MeshLightUtils.getRequestFirmwareVersion(upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(deviceFirmwareVersion, upgradeGroupDeviceInfo.deviceInfo.getDeviceCode(), upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (firmwareUpdateInfo == null || firmwareUpdateInfo.getVersionInfo() == null) {
                    setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
                    return;
                }
                LogUtil.e(TAG, "-checkFirmwareUpdate-");
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, true);
            }

            @Override
            public void fail(int i) {
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
            }
        });
    }


    private void requestUpgrateInfo(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        String deviceFirmwareVersion = MeshLightUtils.getRequestFirmwareVersion(upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        // Sends the user code, the converted version and the device code; the server's
        // isNeedUpgrade flag decides the mark.
        requestApi.checkFirmwareUpdate(Http.getUserCode(), deviceFirmwareVersion, upgradeGroupDeviceInfo.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpdateInfo) {
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, firmwareUpdateInfo.isNeedUpgrade());
            }

            @Override
            public void fail(int i) {
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
            }
        });
    }

    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo, boolean isNeedUpgrade) {
        LogUtil.e("-setDeviceUpgradeStatus-" + upgradeGroupDeviceInfo);
        // Only a confirmed upgrade sets the flag. The call always goes on to the next unread item,
        // which makes this the one step that advances the scan.
        if (isNeedUpgrade && upgradeGroupDeviceInfo != null) {
            upgradeGroupDeviceInfo.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        getDeviceMeshInfo(null);
    }

    /**
     * Fires when a scan query gets no reply within 5 seconds and moves on without marking the item
     * complete.
     */
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            setDeviceUpgradeStatus(null, false);
        }
    };

    /**
     * Fires when a tapped item's query gets no reply; clearing the flag means a later reply is
     * handled as a scan reply.
     */
    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            isQuerySingleDeviceInfo = false;
            dismissLoading();
            showToast(R.string.common_mix_137);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending timeouts so none runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo dto = upgradeGroupDeviceInfo.deviceInfo;
            // Items without a mesh address are skipped, and only the first match is updated; the
            // event's gateway flag chooses which online state changes.
            if (dto != null && !TextUtils.isEmpty(dto.getMeshAddress()) && event.getMeshAddress() == Integer.parseInt(dto.getMeshAddress())) {
                if (event.isGateway()) {
                    dto.setGatewayOnLine(event.isConnected());
                } else {
                    dto.setDeviceOnLine(event.isConnected());
                }
                break;
            }
        }
        if (mDeviceAdapter != null)
            mDeviceAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent event) {
        for (UpgradeGroupDeviceInfo dto : mExpandGroupDeviceInfos) {
            // Only the direct online flag is cleared; gateway state is kept.
            dto.deviceInfo.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null)
            mDeviceAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        // After a successful upgrade, the first item with the same device code loses its upgrade
        // mark.
        if (event.isUpgradeState() && deviceInfo != null) {
            for (UpgradeGroupDeviceInfo dto : mExpandGroupDeviceInfos) {
                if (dto.deviceInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    dto.needUpgrade = false;
                    if (mDeviceAdapter != null)
                        mDeviceAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
