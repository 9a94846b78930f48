/*
 * Shows the lights that share the current device's small group in a list and checks them one at a
 * time for available firmware. init starts a query chain: getDeviceMeshInfo picks the next unread
 * row, and getDeviceInfoComm sends a version request over Sigmesh, WiCom or the common mesh client
 * and arms a 5-second timeout. The reply arrives as an EventBus event whose handler cancels the
 * timeout and asks a firmware API whether an upgrade exists; then setDeviceUpgradeStatus moves the
 * chain on. Tapping a row whose version is known opens the mesh upgrade page, and tapping a row
 * reached but unanswered runs a single query that opens the page when it answers. queryDeviceInfo
 * and isQuerySingleDeviceInfo hold the request in flight, while other events keep the online and
 * upgrade flags current.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.activity;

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

public class WiComRemoteControlDeviceUpgradeListActivity extends BaseActivity {


    private static final String TAG = "WicomRemoteControlDeviceUpgradeListActivity";
    @BindView(R.id.rv_list)
    RecyclerView rvList;


    /**
     * Created with the activity on the main thread, so the timeout runnables run there alongside
     * the MAIN-mode event handlers; removeCallbacksAndMessages(null) on it cancels whichever
     * timeout is pending.
     */
    private Handler mHandler = new Handler();

    /**
     * Device the screen was opened for, taken from the application; its small group code selects
     * the rows and its connect model picks the transport for every query.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    private DeviceUpgradeListAdapter mDeviceAdapter;
    /**
     * One row per group device; the isRead, isReadComplete, meshLightDeviceInfo and needUpgrade
     * fields of each element drive both the query chain and the adapter.
     */
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi=Http.http.createApi(RequestApi.class);
    /**
     * Row whose version request is in flight; replies are accepted only when their mesh address,
     * Sigmesh address or MAC matches this row.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;

    /**
     * Also decides which timeout getDeviceInfoComm arms, and makes a matching reply open the
     * upgrade page instead of running the firmware check.
     */
    private boolean isQuerySingleDeviceInfo;//查询到版本号之后，选择跳转到升级页面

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

        // With no current device nothing is bound: the adapter stays null, the list stays empty
        // and no query starts.
        if (null != mDeviceDto) {

            groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());

            mExpandGroupDeviceInfos = new ArrayList<>();
           //填充数据
            for (DevicelistInfo.DeviceInfo deviceInfo : groupDeviceList) {
                // Each row starts unread and without version info, so the chain will visit it.
                UpgradeGroupDeviceInfo upgradeGroupDeviceInfo=new UpgradeGroupDeviceInfo(deviceInfo,null,false);
                mExpandGroupDeviceInfos.add(upgradeGroupDeviceInfo);
            }
           //展示
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(RecyclerView.VERTICAL);
            rvList.setLayoutManager(manager);
            mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
            rvList.setAdapter(mDeviceAdapter);

            // After taps are wired, the following getDeviceMeshInfo(null) call queries only the
            // first row; each later row is reached when setDeviceUpgradeStatus runs for the one
            // before it.
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);
            //获取信息
            getDeviceMeshInfo(null);

        }


    }

    /**
     * 列表点击
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo item = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if (item == null) {
                return;
            }
            // isRead is set as soon as the chain reaches a row, so an unread row is still waiting
            // its turn and only gets a toast.
            if (!item.isRead) {//未读取信息
                showToast(R.string.common_mix_337);

            } else {
                if (item.isReadComplete) {//已读取信息，执行跳转

                    startFirmwareUpdatePage(item);

                } else {//未读取信息，读取后跳转

                    // The row was reached but gave no version (offline, timed out or mismatched),
                    // so it gets its own query. The 5-second loading matches the timeout, and
                    // clearing the handler stops the list timeout from advancing the chain
                    // meanwhile. The chain resumes once this query answers or times out.
                    showLoading(5000L);
                    isQuerySingleDeviceInfo = true;
                    mHandler.removeCallbacksAndMessages(null);
                    getDeviceMeshInfo(item);

                }
            }


        }
    };
    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo item) {
        Bundle bundle = new Bundle();
        // Without version info the bundle stays empty, and the upgrade page opens with no device
        // extras.
        if (item.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", item.deviceInfo);
            bundle.putString("device_version", item.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", item.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", item.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, MeshNetworkUpgradeActivity.class);
    }
    /**
     * 获取设备信息
     */
    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo deviceInfo) {
        // Handles only the first row not yet read, then stops. Offline rows go straight to
        // setDeviceUpgradeStatus, which calls back here, so the loop walks on without waiting.
        // Example: with rows A online, B offline and C online, A is queried. A's reply leads back
        // here, where B is marked and skipped at once and C is queried. After C, no unread row
        // remains and the chain ends.
        if (deviceInfo == null) {//为空 查询列表
            for (UpgradeGroupDeviceInfo info : mExpandGroupDeviceInfos) {
                if (info.isRead) {
                    continue;//已读取信息跳过
                }
                info.isRead = true;
                if (info.deviceInfo != null && (info.deviceInfo.isDeviceOnLine() || info.deviceInfo.isGatewayOnLine())) {//设备在线才去查询信息
                    getDeviceInfoComm(info);
                } else {
                    setDeviceUpgradeStatus(null,false);
                }
                break;
            }
        } else {//查询单个设备
            // A single query ignores the online flags and is sent even to a row marked offline.
            deviceInfo.isRead = true;
            getDeviceInfoComm(deviceInfo);
        }
    }

    public void getDeviceInfoComm(UpgradeGroupDeviceInfo deviceInfo) {
        // The timeout is armed before the request, so a device that never answers still moves
        // things on after 5 seconds; the runnable is chosen from isQuerySingleDeviceInfo at this
        // moment.
        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5000);
        queryDeviceInfo = deviceInfo;
        // The transport follows the owner device's connect model, not each row's. Sigmesh needs
        // the node set before asking, and WiCom addresses by MAC. The common client takes the mesh
        // address parsed as decimal, and Integer.parseInt throws NumberFormatException on a
        // non-numeric string.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(deviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(),false);
        } else {
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()), 0, queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }
    /**
     * 获取设备信息 检测是否需更新用
     */
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        // Counts the silent device as needing no upgrade and moves to the next row; isReadComplete
        // stays false, so a later tap can retry it.
        @Override
        public void run() {
            setDeviceUpgradeStatus(null,false);

        }
    };

    /**
     * mesh灯版本通知 检测是否需升级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Cancels the pending timeout even when the reply turns out to belong to another device.
        mHandler.removeCallbacksAndMessages(null);

        onStatusNotify(event.getMeshAddress(), event.getDeviceInfo());
    }

    /**
     * Parses version and mesh id from the raw payload and matches src against the queried row's
     * mesh address. A failed parse or a foreign address counts as no upgrade and moves the chain
     * on. In tap mode a match opens the upgrade page and restarts the chain, with no firmware
     * check for that row.
     */
    public void onStatusNotify(int src, byte[] data) {
        MeshLightDeviceInfo meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(data);
        if (meshLightDeviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + meshLightDeviceInfo.toString());
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(src))) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = meshLightDeviceInfo;
                if (isQuerySingleDeviceInfo) {
                    isQuerySingleDeviceInfo = false;
                    startFirmwareUpdatePage(queryDeviceInfo);
                    getDeviceMeshInfo(null);
                } else {
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            } else {
                setDeviceUpgradeStatus(null,false);
            }
        } else {
            setDeviceUpgradeStatus(null,false);
        }

    }
    /**
     * Replies carry a MAC for WiCom and a Sigmesh address otherwise; the matching row gets a
     * version and serial number but no mesh id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        mHandler.removeCallbacksAndMessages(null);
        int srcAddr = event.param.srcAddress;
        String srcMac= event.param.dst;
        String version = event.param.ver;
        String serialNumber = event.param.sn;
        if (queryDeviceInfo == null || ( event.param.isWiCom ? !queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(srcMac) :!(queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(srcAddr)))))/*地址不匹配*/ {
            setDeviceUpgradeStatus(null,false);
            return;
        }
        queryDeviceInfo.isReadComplete=true;
        queryDeviceInfo.meshLightDeviceInfo=new MeshLightDeviceInfo(null,version,serialNumber);
        if (isQuerySingleDeviceInfo) {
            isQuerySingleDeviceInfo = false;
            startFirmwareUpdatePage(queryDeviceInfo);
            getDeviceMeshInfo(null);
        } else {//版本升级检测
            // The device API check is used only when the owner is neither Sigmesh nor WiCom; those
            // two models use the user-scoped check on RequestApi.
            if (!HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) && !HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                checkFirmwareUpdate(queryDeviceInfo);
            } else {
                requestUpgrateInfo(queryDeviceInfo);
            }
        }
    }

    /**
     * 检测灯是否需要升级
     */
    private void checkFirmwareUpdate(UpgradeGroupDeviceInfo deviceInfo) {
        // Any response carrying versionInfo marks the row for upgrade. A null response, a null
        // versionInfo or a failure leaves it unmarked. Every path calls setDeviceUpgradeStatus, so
        // the chain continues.
        String version = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(version, deviceInfo.deviceInfo.getDeviceCode(), deviceInfo.meshLightDeviceInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo response) {
                if (response != null && response.getVersionInfo() != null) {
                    LogUtil.e(TAG, "-checkFirmwareUpdate-");
                    setDeviceUpgradeStatus(deviceInfo,true);
                } else {
                    setDeviceUpgradeStatus(deviceInfo,false);

                }
            }

            @Override
            public void fail(int errCode) {
                setDeviceUpgradeStatus(deviceInfo,false);
            }
        });
    }

    private void requestUpgrateInfo(UpgradeGroupDeviceInfo deviceInfo) {
        String version = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        // Sends the user code with the converted version and the device code; the reply's own
        // needUpgrade flag is applied as is.
        requestApi.checkFirmwareUpdate(Http.getUserCode(),version,deviceInfo.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo response) {
                setDeviceUpgradeStatus(deviceInfo,response.isNeedUpgrade());
            }

            @Override
            public void fail(int errCode) {
                setDeviceUpgradeStatus(deviceInfo,false);
            }
        });
    }

    /**
     * 设置设备升级状态
     */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo upgradeGroupDeviceInfo, boolean needUpgrade) {
        // Only ever sets needUpgrade to true, and refreshes the list only then. In all cases it
        // calls getDeviceMeshInfo(null), which is what advances the query chain; every list-mode
        // reply, timeout and error path ends here.
        LogUtil.e("-setDeviceUpgradeStatus-" + upgradeGroupDeviceInfo);
        if (needUpgrade&&upgradeGroupDeviceInfo != null) {
            upgradeGroupDeviceInfo.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        getDeviceMeshInfo(null);
    }

    /**
     * 在线状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        // Matches the event by mesh address and updates the gateway flag or the device flag. Rows
        // with an empty mesh address are skipped, and only the first match changes.
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo deviceDto = upgradeGroupDeviceInfo.deviceInfo;
            if (deviceDto != null && !TextUtils.isEmpty(deviceDto.getMeshAddress())) {
                int meshAdd = Integer.parseInt(deviceDto.getMeshAddress());
                if (event.getMeshAddress() == meshAdd) {
                    if (event.isGateway()) {
                        deviceDto.setGatewayOnLine(event.isConnected());
                    } else {
                        deviceDto.setDeviceOnLine(event.isConnected());
                    }
                    break;
                }
            }

        }
        // The adapter is null when init found no current device.
        if (mDeviceAdapter!=null){
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 服务断开连接
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent event) {
        // A service disconnect marks every row's device offline but leaves the gateway flags
        // alone, so rows the chain reaches later are queried only if their gateway is still marked
        // online.
        for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
            upgradeGroupDeviceInfo.deviceInfo.setDeviceOnLine(false);
        }
        if (mDeviceAdapter!=null){
            mDeviceAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 升级完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        // Clears the upgrade mark of the first row with the same device code, and only when the
        // event reports success.
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (event.isUpgradeState()&&deviceInfo != null) {
            for (UpgradeGroupDeviceInfo upgradeGroupDeviceInfo : mExpandGroupDeviceInfos) {
                if (upgradeGroupDeviceInfo.deviceInfo.getDeviceCode().equals(deviceInfo.getDeviceCode()) ){
                    upgradeGroupDeviceInfo.needUpgrade = false;
                    if (mDeviceAdapter!=null){
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }
    /*获取设备信息超时*/
    private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
        // The tapped row gave no answer in 5 seconds: hides the loading, shows a toast, leaves tap
        // mode and resumes the list chain.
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
        // Removes pending timeouts so none runs and advances the chain after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

}
