/*
 * Shows the devices in the current device's small group and finds out, one device at a time, which
 * of them need a firmware upgrade. init wraps each group device in an UpgradeGroupDeviceInfo and
 * starts a walk. getDeviceMeshInfo picks the next unread entry, and getDeviceInfoComm sends a
 * version query over the transport that matches the connect model. A reply event, a failed match
 * or a 5 s timeout ends in setDeviceUpgradeStatus, which calls getDeviceMeshInfo again. Replies
 * are matched against the shared queryDeviceInfo, and isQuerySingleDeviceInfo tells whether that
 * query came from a tap rather than from the walk.
 */
package cn.welnovel.lhzm.products.flood_light.telink.activity;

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

public class FloodLightTelinkUpgradeListActivity extends BaseActivity {
    private final static String TAG = "DeviceUpgradeListActivity";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Posts the 5 s timeout runnables; each reply handler clears all of its callbacks, which
     * cancels whichever timeout is pending.
     */
    private Handler mHandler = new Handler();
    /**
     * The entry whose reply is awaited; a reply from any other address counts as a failed read and
     * moves the walk on.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    /**
     * One wrapper per group device, in the order MeshLightUtils returns them; the walk visits them
     * in this order, and their isRead, isReadComplete and needUpgrade flags drive both the walk
     * and the adapter rows.
     */
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();
    private DeviceUpgradeListAdapter mDeviceAdapter;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * True while a tapped entry is being re-read; it selects the single-device timeout and makes a
     * matching reply open the upgrade page instead of checking the server.
     */
    private boolean isQuerySingleDeviceInfo;
    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_floodlight_telinkupgrade_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device no adapter is set and no query is sent.
        if(mDeviceDto != null){
            groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            mExpandGroupDeviceInfos = new ArrayList<>();
            for(DevicelistInfo.DeviceInfo deviceInfo : groupDeviceList){
                // Every entry starts unread, with no version info and no upgrade mark.
                UpgradeGroupDeviceInfo upgradeGroupDeviceInfo = new UpgradeGroupDeviceInfo(deviceInfo, null, false);
                mExpandGroupDeviceInfos.add(upgradeGroupDeviceInfo);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvList.setLayoutManager(layoutManager);
            mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
            rvList.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);
            // Starts the walk with the first unread entry.
            getDeviceMeshInfo(null);
        }
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo deviceInfo = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if(deviceInfo == null)
                return;
            // An entry the walk hasn't reached yet can't be opened, one whose read finished opens
            // directly, and one that was queried but never answered is queried again as a single
            // read.
            if(deviceInfo.isRead){
                if(deviceInfo.isReadComplete){
                    startFirmwareUpdatePage(deviceInfo);
                }else {
                    showLoading(5 * 1000L);
                    isQuerySingleDeviceInfo = true;
                    // Clearing every callback also drops a pending walk timeout, so only the
                    // single-read timeout that getDeviceInfoComm posts remains.
                    mHandler.removeCallbacksAndMessages(null);
                    getDeviceMeshInfo(deviceInfo);//没有获取完deviceInfo，要过滤点击事件
                }
            }else {
                showToast(R.string.common_mix_337);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Drops pending timeouts so none fires after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo deviceInfo) {

        Bundle bundle = new Bundle();
        // Without version info the upgrade page is started with an empty bundle.
        if(deviceInfo.meshLightDeviceInfo != null){
            bundle.putSerializable("device_code", deviceInfo.deviceInfo);
            bundle.putString("device_version", deviceInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", deviceInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", deviceInfo.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, FloodLightTelinkNetworkUpgradeActivity.class);
    }

    /**
     * 获取所有设备是否要升级
     * @param upgradeGroupDeviceInfo
     */
    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo){
        // With null, the first unread entry is marked read and queried, or it is skipped through
        // setDeviceUpgradeStatus if neither it nor its gateway is online; that call re-enters
        // here, so offline devices are skipped one after another until an online one is queried or
        // every entry is read, and then the loop finds nothing and the walk ends.
        if(upgradeGroupDeviceInfo == null){
            for(UpgradeGroupDeviceInfo info : mExpandGroupDeviceInfos){
                if(info.isRead)
                    continue;
                info.isRead = true;
                if(info.deviceInfo != null && (info.deviceInfo.isDeviceOnLine() || info.deviceInfo.isGatewayOnLine())){
                    getDeviceInfoComm(info);
                }else {
                    setDeviceUpgradeStatus(null, false);
                }
                return;
            }
        }else {
            // A tapped entry is queried without the online check that the walk applies.
            upgradeGroupDeviceInfo.isRead = true;
            getDeviceInfoComm(upgradeGroupDeviceInfo);
        }
    }

    public void getDeviceInfoComm(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo){
        // If no reply arrives within 5 s, a walk query's timeout moves the walk on to the next
        // device; a tapped query's shows the timeout toast.

        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5 * 1000);

        // Set before sending so the reply handlers can match against it.
        queryDeviceInfo = upgradeGroupDeviceInfo;
        // The connect model of the current device, not of the queried entry, picks the transport:
        // sigmesh by node, WiCom by MAC, otherwise by the mesh address, which must parse as a
        // decimal int.
        if(HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())){
            SigmeshUtils.setNode(upgradeGroupDeviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        }else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())){
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(), false);
        }else {
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()), 0, queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event){
        // Cancels the pending timeout so it can't advance the walk a second time.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(event.getMeshAddress(), event.getDeviceInfo());
    }

    /**
     * Parses the raw reply; a null result, or a reply from another mesh address (for example
     * address 5 while the entry with "7" is queried), counts as a failed read and advances the
     * walk.
     */
    public void onStatusNotify(int meshAddress, byte[] params) {
        MeshLightDeviceInfo deviceInfo = MeshUtil.getDeviceVersionAndMeshId(params);
        if (deviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + deviceInfo.toString());
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = deviceInfo;
                // A tapped read opens the upgrade page; a walk read asks the server whether newer
                // firmware exists.
                if(isQuerySingleDeviceInfo){
                    isQuerySingleDeviceInfo = false;
                    startFirmwareUpdatePage(queryDeviceInfo);
                }else {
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

        String dst = event.param.dst;
        String deviceVersion = event.param.ver;
        String serialNumber = event.param.sn;
        // Non-WiCom replies match on the sigmesh source address, and WiCom replies match on the
        // device MAC, ignoring case.
        if(queryDeviceInfo != null && (!event.param.isWiCom ? queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(srcAddress)) : queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(dst))) {
            queryDeviceInfo.isReadComplete = true;
            queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, deviceVersion, serialNumber);
            if(isQuerySingleDeviceInfo){
                isQuerySingleDeviceInfo = false;
                startFirmwareUpdatePage(queryDeviceInfo);
            }else {
                // Sigmesh and WiCom groups use the checkFirmwareUpdate request that also sends
                // Http.getUserCode(); other groups use the firmwareUpdate request.
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                    requestUpgrateInfo(queryDeviceInfo);
                }else
                    checkFirmwareUpdate(queryDeviceInfo);
            }
        } else {
            setDeviceUpgradeStatus(null, false);
        }
    }

    /**
     * Converts the reported version with MeshLightUtils.getRequestFirmwareVersion and asks the
     * server; a response with version info marks an upgrade, an empty response or a failure marks
     * none, and every outcome continues the walk.
     */
    private void checkFirmwareUpdate(final UpgradeGroupDeviceInfo deviceInfo){
        String deviceVersionStr = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(deviceVersionStr, deviceInfo.deviceInfo.getDeviceCode(), deviceInfo.meshLightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo o) {
                if(o == null || o.getVersionInfo() == null){
                    setDeviceUpgradeStatus(deviceInfo, false);
                }else {
                    LogUtil.e(TAG, "-checkFirmwareUpdate-");
                    setDeviceUpgradeStatus(deviceInfo, true);
                }
            }

            @Override
            public void fail(int status) {
                setDeviceUpgradeStatus(deviceInfo, false);
            }
        });
    }

    /**
     * Same flow as checkFirmwareUpdate, except that the server's isNeedUpgrade answer decides the
     * mark directly.
     */
    private void requestUpgrateInfo(final UpgradeGroupDeviceInfo deviceInfo){
        String deviceVersionStr = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(Http.getUserCode(), deviceVersionStr , deviceInfo.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo o) {
                setDeviceUpgradeStatus(deviceInfo, o.isNeedUpgrade());
            }

            @Override
            public void fail(int status) {
                setDeviceUpgradeStatus(deviceInfo, false);
            }
        });
    }

    /**
     * Only a positive result changes the entry, so needUpgrade is never reset here; a null entry
     * just advances the walk, which is how failures, timeouts and offline devices are skipped.
     */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo deviceInfo, boolean isNeedUpgrade){
        LogUtil.e("-setDeviceUpgradeStatus-" + deviceInfo);
        if(isNeedUpgrade && deviceInfo != null){
            deviceInfo.needUpgrade = isNeedUpgrade;
            mDeviceAdapter.notifyDataSetChanged();
        }
        getDeviceMeshInfo(null);
    }

    /**
     * Walk timeout: the unanswered entry stays read but not complete, so a tap can retry it, and
     * the walk moves on.
     */
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            setDeviceUpgradeStatus(null,false);
        }
    };

    /**
     * Single-read timeout: ends the tapped read without advancing the walk.
     */
    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            isQuerySingleDeviceInfo = false;
            dismissLoading();
            showToast(R.string.common_mix_137);

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event){
        // Only the first entry whose mesh address equals the event's is updated, and entries with
        // an empty mesh address are skipped before Integer.parseInt runs.
        for(UpgradeGroupDeviceInfo info : mExpandGroupDeviceInfos){
            if(info.deviceInfo != null
                    && !TextUtils.isEmpty(info.deviceInfo.getMeshAddress())
                    && event.getMeshAddress() == Integer.parseInt(info.deviceInfo.getMeshAddress())){
                // A gateway event sets the gateway status and any other event sets the device's
                // own status; either one being online lets the walk query the entry.
                if(event.isGateway()){
                    info.deviceInfo.setGatewayOnLine(event.isConnected());
                }else {
                    info.deviceInfo.setDeviceOnLine(event.isConnected());

                }
                break;
            }
        }
        if(mDeviceAdapter != null)
            mDeviceAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent event){
        // Leaves gateway status unchanged, so an entry with an online gateway can still be
        // queried.
        for(UpgradeGroupDeviceInfo info : mExpandGroupDeviceInfos){
            info.deviceInfo.setDeviceOnLine(false); //更改设备在线状态
        }
        if(mDeviceAdapter != null)
            mDeviceAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event){
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        //如果是升级成功，就刷新数据
        if (event.isUpgradeState()) {
            if(deviceInfo != null){
                // Matches by device code and clears the upgrade mark of the first match only; a
                // failed upgrade changes nothing.
                for(UpgradeGroupDeviceInfo info : mExpandGroupDeviceInfos){
                    if(info.deviceInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())){
                        info.needUpgrade = false;
                        if(mDeviceAdapter != null){
                            mDeviceAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        }
    }
}
