/*
 * Walks the devices of the current device's small group one at a time, asking each for its
 * firmware version and then asking the server whether that version has an upgrade, marking rows
 * that do. The walk is a chain: getDeviceMeshInfo(null) picks the next unread entry,
 * getDeviceInfoComm sends the query and arms a 5 s timeout, and an EventBus reply or that timeout
 * ends in setDeviceUpgradeStatus, which calls getDeviceMeshInfo(null) again until no entry is
 * unread. queryDeviceInfo holds the entry awaiting a reply, and isQuerySingleDeviceInfo makes a
 * reply open the upgrade page instead of checking the server. Online, offline and upgrade-result
 * events update rows.
 */
package cn.welnovel.lhzm.products.panel_light.telink.activity;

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

public class PanelLightTelinkUpgradeListActivity extends BaseActivity {

    private static final String TAG = "DeviceUpgradeListActivity";
    /**
     * Devices sharing the small group code of mDeviceDto; each one becomes a row.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    private DeviceUpgradeListAdapter mDeviceAdapter;
    /**
     * Rows shown by the adapter and also the order of the version walk; entries are changed in
     * place (isRead, isReadComplete, needUpgrade, meshLightDeviceInfo) and the adapter is then
     * told to redraw.
     */
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();
    /**
     * The device the page was opened for, taken from the application; its connect model picks the
     * transport used for every row, not each row's own model.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * The entry whose version reply is awaited; a reply whose address doesn't match it counts as
     * no upgrade and the walk moves on.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;
    /**
     * Created on the activity's thread, so the timeouts run on the main thread alongside the
     * EventBus handlers; removeCallbacksAndMessages(null) cancels whichever timeout is pending.
     */
    private Handler mHandler = new Handler();
    /**
     * While true, the next version answer opens the upgrade page instead of running the server
     * upgrade check.
     */
    private boolean isQuerySingleDeviceInfo;//是否是查询单个设备
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @Override
    protected int getViewId() {
        return R.layout.activity_panel_light_upgrade_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device set, the method returns before the adapter is built, so the list stays
        // empty and no query starts.
        if (null == mDeviceDto) {
            return;
        }
        //根据分组获取分组信息
        groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        mExpandGroupDeviceInfos = new ArrayList<>();
        // Every row starts with isRead false, so the walk started below visits all of them in list
        // order.
        for (DevicelistInfo.DeviceInfo deviceDto : groupDeviceList) {
            UpgradeGroupDeviceInfo upgradeManyGroupInfo = new UpgradeGroupDeviceInfo(deviceDto, null, false);
            mExpandGroupDeviceInfos.add(upgradeManyGroupInfo);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
        rvList.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemClickListener(onItemClickListener);
        // Null starts the list walk rather than a single query.
        getDeviceMeshInfo(null);
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo upgradeGroupDeviceInfo = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if (null == upgradeGroupDeviceInfo) {
                return;
            }
            // isRead is set when the walk reaches a row, so a row the walk hasn't reached yet
            // can't be queried by tapping.
            if (!upgradeGroupDeviceInfo.isRead) {
                //尚未查询
                showToast(R.string.common_mix_337);
                return;
            }
            // isReadComplete means a version reply already arrived, so no new query is needed.
            if (upgradeGroupDeviceInfo.isReadComplete) {
                //已经获取到版本信息了
                startFirmwareUpdatePage(upgradeGroupDeviceInfo);
            } else {
                showLoading(5000L);
                isQuerySingleDeviceInfo = true;
                // Cancels the pending list timeout so only the single-query timeout, chosen by
                // getDeviceInfoComm because the flag is now set, can fire.
                mHandler.removeCallbacksAndMessages(null);
                getDeviceMeshInfo(upgradeGroupDeviceInfo);
            }
        }
    };


    /**
     * Treats a silent device as done without upgrade and moves on to the next row.
     */
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            //列表查询广播返回超时
            setDeviceUpgradeStatus(null, false);
        }
    };
    /**
     * Clears the flag so later replies go back to the server check.
     */
    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            //单个设备获取广播返回超时
            isQuerySingleDeviceInfo = false;
            dismissLoading();
            showToast(R.string.common_mix_137);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending timeout so it can't run after the page is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        Bundle bundle = new Bundle();
        // Without version info the upgrade page gets an empty bundle.
        if (upgradeGroupDeviceInfo.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", upgradeGroupDeviceInfo.deviceInfo);
            bundle.putString("device_version", upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", upgradeGroupDeviceInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, PanelLightTelinkNetworkUpgradeActivity.class);
    }


    /**
     * Null walks the list; a given entry queries just that one.
     */
    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        if (upgradeGroupDeviceInfo == null) {
            //遍历查询版本信息
            for (UpgradeGroupDeviceInfo deviceDto : mExpandGroupDeviceInfos) {
                // Entries already read are skipped, so each call advances to the first unread
                // entry, and a call with none left does nothing, which ends the walk.
                if (deviceDto.isRead) {
                    continue;
                }
                deviceDto.isRead = true;
                // An entry with neither device nor gateway online isn't queried;
                // setDeviceUpgradeStatus below calls back into this method, so each offline entry
                // is skipped one call deeper.
                if (deviceDto.deviceInfo != null && (deviceDto.deviceInfo.isDeviceOnLine() || deviceDto.deviceInfo.isGatewayOnLine())) {
                    getDeviceInfoComm(deviceDto);
                    return;
                }
                //设备/wifi网关不在线的话
                setDeviceUpgradeStatus(null, false);
                return;
            }
        } else {
            //单个查询版本信息
            upgradeGroupDeviceInfo.isRead = true;
            getDeviceInfoComm(upgradeGroupDeviceInfo);
        }
    }

    /**
     * Arms the 5 s timeout before sending, so a device that never answers still advances the list,
     * or ends a single query with a toast.
     */
    public void getDeviceInfoComm(UpgradeGroupDeviceInfo deviceDto1) {
        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5000L);
        this.queryDeviceInfo = deviceDto1;
        // Sigmesh selects the node and then asks, WiCom addresses the device by MAC, and any other
        // model parses the mesh address as an int, which throws on a non-numeric address.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(deviceDto1.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if(HomeUtil.isWiCom(mDeviceDto.getConnectModel())){
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(),false);
        }else {
            //传设备信息
            CommonLightClient.getInstance().getDeviceInfo((Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress())), 0,
                    queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent meshLightDeviceInfoEvent) {
        // Any reply cancels whichever timeout is pending, even when the reply is for another
        // device.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(meshLightDeviceInfoEvent.getMeshAddress(), meshLightDeviceInfoEvent.getDeviceInfo());
    }

    public void onStatusNotify(int mesh, byte[] data) {
        MeshLightDeviceInfo meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(data);
        // An unparseable reply counts as no upgrade and continues the walk.
        if (meshLightDeviceInfo == null) {
            setDeviceUpgradeStatus(null, false);
            return;
        }
        LogUtil.e(TAG,"-onStatusNotify-"+meshLightDeviceInfo.toString());
        // The mesh address is compared as text, so address 5 matches "5" but not "05".
        if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(mesh))) {
            queryDeviceInfo.isReadComplete = true;
            queryDeviceInfo.meshLightDeviceInfo = meshLightDeviceInfo;
            if (isQuerySingleDeviceInfo) {
                isQuerySingleDeviceInfo = false;
                startFirmwareUpdatePage(queryDeviceInfo);
            } else {
                // List mode: the server answer continues the walk.
                checkFirmwareUpdate(queryDeviceInfo);
            }
        } else {
            setDeviceUpgradeStatus(null, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent meshLightDeviceInfoEvent) {
        mHandler.removeCallbacksAndMessages(null);
        int addr = meshLightDeviceInfoEvent.param.srcAddress;
        String groupCode = meshLightDeviceInfoEvent.param.dst;
        String version = meshLightDeviceInfoEvent.param.ver;
        String serNumber = meshLightDeviceInfoEvent.param.sn;

        // Sigmesh replies are matched by sigmesh address; WiCom replies by comparing the device
        // MAC, ignoring case, with the dst field.
        if (queryDeviceInfo == null
                || (!meshLightDeviceInfoEvent.param.isWiCom ? !queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(addr)) :(!queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(groupCode)))) {
            setDeviceUpgradeStatus(null, false);
            return;
        }
        queryDeviceInfo.isReadComplete = true;
        // These replies carry no mesh id, so it is left null.
        queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, version, serNumber);
        if (isQuerySingleDeviceInfo) {
            isQuerySingleDeviceInfo = false;
            startFirmwareUpdatePage(queryDeviceInfo);
        } else {
            // Only models that are neither sigmesh nor WiCom use the check that sends a mesh id;
            // the others use the user-code check, which needs none.
            if (!HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && !HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                checkFirmwareUpdate(queryDeviceInfo);
            } else {
                requestUpgrateInfo(queryDeviceInfo);

            }
        }
    }

    private void checkFirmwareUpdate(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        // Sends the converted version with the device code and mesh id; a missing answer, missing
        // version info or a failed call all count as no upgrade, and every outcome continues the
        // walk.
        String version = MeshLightUtils.getRequestFirmwareVersion(upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(version, upgradeGroupDeviceInfo.deviceInfo.getDeviceCode(), upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (firmwareUpdateInfo == null || firmwareUpdateInfo.getVersionInfo() == null) {
                    //没有新版本信息 算作没有升级
                    setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
                } else {
                    LogUtil.e(TAG,"-checkFirmwareUpdate-");
                    setDeviceUpgradeStatus(upgradeGroupDeviceInfo, true);
                }
            }

            @Override
            public void fail(int code) {
                //检查固件更新失败 一样算作没有升级
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
            }
        });
    }

    private void requestUpgrateInfo(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo) {
        String version = MeshLightUtils.getRequestFirmwareVersion(upgradeGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(Http.getUserCode(), version, upgradeGroupDeviceInfo.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo upgradeInfo) {
                // The upgrade flag is taken straight from the server answer.
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, upgradeInfo.isNeedUpgrade());
            }

            @Override
            public void fail(int errorCode) {
                //检查固件更新失败 一样算作没有升级
                setDeviceUpgradeStatus(upgradeGroupDeviceInfo, false);
            }
        });
    }


    /**
     * 设置设备版本升级状态
     *
     * @param upgradeGroupDeviceInfo
     * @param needUpgrade            是否需要升级
     */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo, boolean needUpgrade) {
        LogUtil.e("-setDeviceUpgradeStatus-"+upgradeGroupDeviceInfo);
        // Only ever sets the flag true, so a marked row stays marked; a null entry (timeout,
        // offline, mismatch) changes nothing on screen.
        if (needUpgrade && upgradeGroupDeviceInfo != null) {
            upgradeGroupDeviceInfo.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        // Continues the chain; once every entry is read this call does nothing and the walk stops.
        getDeviceMeshInfo(null);//遍历获取固件版本信息
    }

    /**
     * 设备上下线推送通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        if (mExpandGroupDeviceInfos == null) {
            return;
        }
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo deviceInfo = upgradeGroupDeviceInfo.deviceInfo;
            // Entries with an empty mesh address are skipped before parsing; only the first match
            // is updated.
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getMeshAddress())
                    && event.getMeshAddress() == Integer.parseInt(deviceInfo.getMeshAddress())) {
                // A gateway event changes the gateway flag, any other event the device flag.
                if (event.isGateway()) {
                    deviceInfo.setGatewayOnLine(event.isConnected());
                } else {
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
     * 用户网关设备断开连接，推送离线设备
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent event) {
        //网关离线设备全部离线
        if (mExpandGroupDeviceInfos == null) {
            return;
        }
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            // Only the device flag is cleared; gateway flags are left as they were.
            upgradeGroupDeviceInfo.deviceInfo.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 固件升级结果通过广播通知，升级成功后清除升级标记
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceDto = event.getDeviceInfo();
        // A failed upgrade leaves the mark in place.
        if (!event.isUpgradeState()) {
            //升级失败了
            return;
        }
        if (deviceDto == null || mExpandGroupDeviceInfos == null) {
            return;
        }
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            // Matched by device code; only the first matching row is cleared.
            if (upgradeGroupDeviceInfo.deviceInfo.getDeviceCode().equals(deviceDto.getDeviceCode())) {
                //升级成功了
                upgradeGroupDeviceInfo.needUpgrade = false;
                if (mDeviceAdapter != null) {
                    mDeviceAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
