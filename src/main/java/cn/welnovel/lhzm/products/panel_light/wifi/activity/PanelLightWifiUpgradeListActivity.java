/*
 * Lists the devices sharing the opened device's small group and reads each one's firmware version,
 * one row at a time, to flag which need an upgrade. getDeviceMeshInfo(null) picks the next unread
 * row, getDeviceInfoComm sends the read over the sigmesh, WiCom or common mesh client and arms a
 * 5-second timeout, and the EventBus handlers match the reply, ask the server about updates, then
 * call setDeviceUpgradeStatus, which loops back for the next row. Tapping a row whose read has not
 * finished runs a single-device read that opens the upgrade page on reply. queryDeviceInfo,
 * isQuerySingleDeviceInfo and resumeListRead carry that state between callbacks.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.activity;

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

/**
 * @Description: mesh光源设备升级列表
 */
public class PanelLightWifiUpgradeListActivity extends BaseActivity {
    private static final String TAG = "DeviceUpgradeListActivity";

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    //handler
    private Handler mHandler = new Handler();
    //设备数据
    private DevicelistInfo.DeviceInfo mDeviceDto;
    //mesh设备数据适配器
    private DeviceUpgradeListAdapter mDeviceAdapter;
    //列表数据
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();
    //mesh设备api
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Used for the update check of sigmesh and WiCom devices; mDeviceApi serves the other connect
     * models.
     */
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    //当前查询的设备
    private UpgradeGroupDeviceInfo queryDeviceInfo;
    //是否是单个设备查询
    private boolean isQuerySingleDeviceInfo;
    //单个设备查询结束后是否继续列表读取
    private boolean resumeListRead;
    /**
     * Taken once in init from the small group code of the opened device; each entry becomes one
     * row.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;

    @Override
    protected int getViewId() {
        return R.layout.activity_panellight_wifi_upgrade_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            // Every row starts with no version info, not read and not flagged for upgrade.
            groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            mExpandGroupDeviceInfos = new ArrayList<UpgradeGroupDeviceInfo>();
            for (DevicelistInfo.DeviceInfo deviceInfo : groupDeviceList) {
                mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(deviceInfo, null, false));
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvList.setLayoutManager(linearLayoutManager);
            mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
            rvList.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);
            // Starts the list walk with the first row; each finished row triggers the next through
            // setDeviceUpgradeStatus.
            getDeviceMeshInfo(null);
        }
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo info = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if (info == null) {
                return;
            }
            // isRead is set as soon as the walk reaches a row, so an unread row has not been
            // queued yet; a read but incomplete row was offline, timed out or is still in flight.
            if (!info.isRead) {
                showToast(R.string.common_mix_337);
            } else if (info.isReadComplete) {
                //已完成读取,进入升级界面
                startFirmwareUpdatePage(info);
            } else {
                //未完成读取,读取完成跳去升级
                showLoading(5000);
                isQuerySingleDeviceInfo = true;
                // True only when the list walk has a row still in flight, since the next line
                // cancels its timeout and the walk would otherwise stall.
                resumeListRead = queryDeviceInfo != null && !queryDeviceInfo.isReadComplete;
                // Drops the list timeout so it cannot advance the walk while the tapped row is
                // being read.
                mHandler.removeCallbacksAndMessages(null);
                getDeviceMeshInfo(info);
            }
        }
    };

    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo info) {
        Bundle bundle = new Bundle();
        // With no version info yet, the upgrade page is opened with an empty bundle.
        if (info.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", info.deviceInfo);
            bundle.putString("device_version", info.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", info.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", info.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, MeshNetworkUpgradeActivity.class);
    }

    /**
     * Ends single-device mode and restarts the list walk if a tap had interrupted it.
     */
    private void finishSingleDeviceQuery() {
        isQuerySingleDeviceInfo = false;
        if (resumeListRead) {
            resumeListRead = false;
            getDeviceMeshInfo(null);
        }
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 加载读取mesh设备信息
     */
    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        // Walks to the first unread row. An offline row goes through setDeviceUpgradeStatus, which
        // calls back here, so the next row is handled by that nested call and the break ends this
        // loop. Example: A offline, B online gives A read, nested call reads B, outer loop stops.
        // With no unread rows left the walk simply ends.
        if (upgradeGroupDeviceInfo == null) {
            for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfoNew : mExpandGroupDeviceInfos) {
                if (upgradeGroupDeviceInfoNew.isRead) {
                    //该设备获取已经读取过
                    continue;
                }
                upgradeGroupDeviceInfoNew.isRead = true;
                if (upgradeGroupDeviceInfoNew.deviceInfo != null && (upgradeGroupDeviceInfoNew.deviceInfo.isDeviceOnLine() || upgradeGroupDeviceInfoNew.deviceInfo.isGatewayOnLine())) {
                    //如果设备或网关在线开始获取
                    getDeviceInfoComm(upgradeGroupDeviceInfoNew);
                    break;
                } else {
                    //离线查询下一个设备
                    setDeviceUpgradeStatus(null, false);
                    break;
                }
            }
        } else {
            //加载要查询的指定设备的信息
            upgradeGroupDeviceInfo.isRead = true;
            getDeviceInfoComm(upgradeGroupDeviceInfo);
        }
    }

    //最多读取5秒
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        // On timeout the row stays incomplete and the walk moves on without flagging it.
        @Override
        public void run() {
            //如果没有查询到,设置为未升级
            setDeviceUpgradeStatus(null, false);
        }
    };
    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            // Closes the loading shown on tap and reports that the read failed.
            dismissLoading();
            showToast(R.string.common_mix_137);
            finishSingleDeviceQuery();
        }
    };

    public void getDeviceInfoComm(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        //最多读取5秒
        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5000);
        queryDeviceInfo = upgradeGroupDeviceInfo;
        // The client is chosen by the opened device's connect model and applied to every row, not
        // by each row's own model.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(upgradeGroupDeviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(),false);
        } else {
            // The mesh address must be a decimal integer string for parseInt.
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()),
                    0, queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    //当前查询的mesh设备信息（版本 mesh_id）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent infoEvent) {
        // Cancels whichever timeout is pending, list or single.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(infoEvent.getMeshAddress(), infoEvent.getDeviceInfo());
    }

    //mesh设备状态通知
    public void onStatusNotify(int meshAddress, byte[] params) {
        // A reply with no parsable version and mesh id advances the walk.
        MeshLightDeviceInfo meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(params);
        if (meshLightDeviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + meshLightDeviceInfo.toString());
            // Compares the row's mesh address string with the event's address in decimal, so "12"
            // matches 12; any other reply advances the walk.
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = meshLightDeviceInfo;
                if (isQuerySingleDeviceInfo) {
                    startFirmwareUpdatePage(queryDeviceInfo);
                    finishSingleDeviceQuery();
                } else {
                    //mesh 判断是否需要升级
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
        int address = event.param.srcAddress;
        String dst = event.param.dst;
        String ver = event.param.ver;
        String sn = event.param.sn;
        // Non-WiCom replies match on sigmesh address; WiCom replies match the row's MAC against
        // dst, ignoring case.
        if (queryDeviceInfo != null && (!event.param.isWiCom ? queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(address)) : queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(dst))) {
            queryDeviceInfo.isReadComplete = true;
            // These replies carry only version and serial number, so the mesh id stays null.
            queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, ver, sn);
            if (isQuerySingleDeviceInfo) {
                startFirmwareUpdatePage(queryDeviceInfo);
                finishSingleDeviceQuery();
            } else {
                // Sigmesh and WiCom rows use requestApi; other models go through
                // checkFirmwareUpdate, which sends the mesh id.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    requestUpgrateInfo(queryDeviceInfo);
                } else {
                    //mesh 判断是否需要升级
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            }
        } else {
            setDeviceUpgradeStatus(null, false);
        }
    }

    private void checkFirmwareUpdate(final UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        // The device version is converted by MeshLightUtils before being sent to the server.
        String firmwareVersion = MeshLightUtils.getRequestFirmwareVersion(upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(firmwareVersion, upgradeGroupDeviceInfo.deviceInfo.getDeviceCode(), upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                // An update exists only when the server returns version info.
                if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                    //需要升级
                    LogUtil.e(TAG, "-checkFirmwareUpdate-");
                    setDeviceUpgradeStatus(upgradeGroupDeviceInfo, true);
                } else {
                    //不需要升级
                    setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
                }
            }

            // A failed request counts as no upgrade, so the walk still continues.
            @Override
            public void fail(int errCode) {
                //不需要升级
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
            }
        });
    }

    private void requestUpgrateInfo(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        String firmwareVersion = MeshLightUtils.getRequestFirmwareVersion(upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(Http.getUserCode(), firmwareVersion, upgradeGroupDeviceInfo.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                // The server's isNeedUpgrade answer decides the flag.
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, firmwareUpgradeInfo.isNeedUpgrade());
            }

            @Override
            public void fail(int errCode) {
                //不需要升级
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
            }
        });
    }

    /**
     * Every row's result passes through here and it always continues the walk. It only ever sets
     * needUpgrade to true and refreshes the list only in that case.
     */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo, boolean needUpdate) {
        LogUtil.e("-setDeviceUpgradeStatus-" + upgradeGroupDeviceInfo);
        if (needUpdate && upgradeGroupDeviceInfo != null) {
            //需要升级
            upgradeGroupDeviceInfo.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        getDeviceMeshInfo(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent onlineStatusEvent) {
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo deviceInfo = upgradeGroupDeviceInfo.deviceInfo;
            // Rows with an empty mesh address are skipped, and only the first match is updated.
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getMeshAddress()) && onlineStatusEvent.getMeshAddress() == Integer.parseInt(deviceInfo.getMeshAddress())) {
                // Sets the gateway or the device flag depending on the event, which later decides
                // whether the walk queries that row.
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
    public void onLightEvent(OffLineNotifyEvent event) {
        // Marks every row's device offline but leaves gateway flags untouched.
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            upgradeGroupDeviceInfo.deviceInfo.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        // Only successful upgrades with a device clear the flag.
        if (!event.isUpgradeState() || deviceInfo == null) {
            return;
        }
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            // Rows are matched by device code; the first match loses its upgrade flag.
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
