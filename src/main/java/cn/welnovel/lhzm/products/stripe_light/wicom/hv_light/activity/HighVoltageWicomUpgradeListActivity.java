/*
 * Lists every device in the current device's small group, checks each one in turn for a firmware
 * update, and opens the network upgrade page for a tapped device. init makes one unread
 * UpgradeGroupDeviceInfo per group device and starts the chain with getDeviceMeshInfo(null). Each
 * query posts a 5000 ms timeout. The reply arrives as an EventBus event on the main thread, is
 * matched against queryDeviceInfo and is passed to a server check. Most outcomes (server answer,
 * mismatch, list timeout, offline device) end in setDeviceUpgradeStatus, which queries the next
 * unread entry. The state these steps share is queryDeviceInfo, isQuerySingleDeviceInfo and the
 * callbacks pending on mHandler.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity;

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

public class HighVoltageWicomUpgradeListActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private final static String TAG = "DeviceUpgradeListActivity";


    /**
     * Holds the pending query timeout; every removeCallbacksAndMessages(null) call clears all
     * callbacks, so a reply, a tap or onDestroy cancels whatever timeout is pending.
     */
    private Handler mHandler = new Handler();

    /**
     * Server check for connect models that are neither Sigmesh nor WiCom; requestApi below serves
     * those two.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    private DeviceUpgradeListAdapter mDeviceAdapter;

    /**
     * One entry per group device, in list order, and the chain reads them in that order; it starts
     * empty so the event handlers can loop over it even when init finds no current device.
     */
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();

    /**
     * Current device from the application; its connect model, not each entry's, decides which
     * client and which server check every query uses.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;

    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;

    /**
     * 当前正在获取版本信息的设备
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;

    /**
     * 是否在手动点击后查下当前项的版本
     */
    private boolean isQuerySingleDeviceInfo;

    /**
     * A tapped row falls into one of three cases: not yet reached by the chain, read with a
     * matching reply, or read without one (offline, timed out or mismatched), which is queried
     * again as a single query.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo expandGroupDeviceInfo = (UpgradeGroupDeviceInfo) adapter.getItem(position);

            if (expandGroupDeviceInfo == null) return;
            //进入单个设备固件更新页面，需先拿到设备信息
            if (!expandGroupDeviceInfo.isRead) {
                // The chain has not reached this row yet, so nothing is queried.
                showToast(R.string.common_mix_337);
                return;
            }

            //如果已读过，直接跳转
            if (expandGroupDeviceInfo.isReadComplete) {
                startFirmwareUpdatePage(expandGroupDeviceInfo);
                return;
            }

            //没有读过一次直接再读一次
            showLoading(5000);
            // Set before the query so getDeviceInfoComm posts the single-device timeout, and so a
            // matching reply opens the upgrade page instead of running a server check; the 5000 ms
            // loading above spans that timeout.
            isQuerySingleDeviceInfo = true;
            // Also drops a timeout the list chain may have posted.
            mHandler.removeCallbacksAndMessages(null);
            getDeviceMeshInfo(expandGroupDeviceInfo);
        }
    };

    /**
     * When the application holds no current device, nothing is set up: the list stays empty and
     * mDeviceAdapter stays null, which is why the event handlers check it.
     */
    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        ///设备升级
        setTitle(R.string.remote062);

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            //获取当前组的设备列表
            groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            mExpandGroupDeviceInfos = new ArrayList<>();
            for (DevicelistInfo.DeviceInfo device : groupDeviceList) {
                // Each entry starts with no version data and isRead false, so the chain will visit
                // it.
                mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(device, null, false));
            }
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(RecyclerView.VERTICAL);
            rvList.setLayoutManager(manager);

            mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
            rvList.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);

            getDeviceMeshInfo(null);
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_device_upgrade_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        // Pending timeouts would otherwise run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * 进入该设备的固件更新页面
     */
    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo expandGroupDeviceInfo) {
        Bundle bundle = new Bundle();
        // Without version data the bundle stays empty, but the page is still opened.
        if (expandGroupDeviceInfo.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", expandGroupDeviceInfo.deviceInfo);
            bundle.putString("device_version", expandGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", expandGroupDeviceInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", expandGroupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId());
        }

        startActivity(bundle, HighVoltageWicomNetworkUpgradeActivity.class);
    }


    /**
     * With null, marks the first unread entry as read and queries it if the device or its gateway
     * is online. An offline entry goes straight to setDeviceUpgradeStatus, which calls back here,
     * so a run of offline devices is skipped by recursion. For entries A (offline) and B (online),
     * A is marked read and passed over, then B is queried and the call returns. When no unread
     * entry is left, the loop finds nothing and the chain stops. With an entry, that entry is
     * queried again whatever its state.
     */
    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo mExpandGroupDeviceInfo) {

        //未传参数，去遍历查找是否有未读的，有则返回，遍历到尽头x
        if (mExpandGroupDeviceInfo == null) {
            for (UpgradeGroupDeviceInfo expandGroupDeviceInfo : mExpandGroupDeviceInfos) {
                if (expandGroupDeviceInfo.isRead) continue;
                expandGroupDeviceInfo.isRead = true;
                //判断设备是否在线
                if (expandGroupDeviceInfo.deviceInfo != null && (expandGroupDeviceInfo.deviceInfo.isDeviceOnLine() || expandGroupDeviceInfo.deviceInfo.isGatewayOnLine())) {
                    getDeviceInfoComm(expandGroupDeviceInfo);
                } else {//如果设备不在线，直接设置无更新
                    setDeviceUpgradeStatus(null, false);
                }
                return;
            }
        } else {
            //传过来的mExpandGroupDeviceInfo，不去判断，当前下拉选中的该设备，肯定是未读 需要读的，直接去获取即可
            mExpandGroupDeviceInfo.isRead = true;
            getDeviceInfoComm(mExpandGroupDeviceInfo);
        }
    }

    public void getDeviceInfoComm(UpgradeGroupDeviceInfo mExpandGroupDeviceInfo) {
        // If no reply arrives within 5000 ms, a list query's timeout reports no update and moves
        // on to the next device; a tapped query's shows the timeout toast.

        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5000);

        // The reply handlers compare the reply's address with this entry, which each new query
        // replaces.
        queryDeviceInfo = mExpandGroupDeviceInfo;
        // Sigmesh sets the node before asking; WiCom addresses the device by MAC; every other
        // model uses the mesh address, which must be a decimal string or Integer.parseInt throws.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(mExpandGroupDeviceInfo.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(),false);
        } else {
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()), 0, queryDeviceInfo
                    .deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }


    /**
     * Gives up on the current list entry as having no update and continues the chain.
     */
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            setDeviceUpgradeStatus(null, false);
        }
    };

    /**
     * Clears the single flag and the loading dialog; it does not resume the list chain.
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
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent infoEvent) {
        onStatusNotify(infoEvent.getMeshAddress(), infoEvent.getDeviceInfo());
    }

    /**
     * Version data that parses but carries another address is ignored, leaving the pending timeout
     * to advance the chain; data that does not parse cancels the timeout and moves on at once.
     */
    public void onStatusNotify(int meshAddress, byte[] params) {
        //再根据  mExpandGroupDeviceInfo.deviceInfo.getMeshAddress())) 去获取设备版本和meshDeviceId
        MeshLightDeviceInfo meshInfo = MeshUtil.getDeviceVersionAndMeshId(params);
        if (meshInfo != null) {
            LogUtil.e("DeviceUpgradeListActivity", "-onStatusNotify-" + meshInfo.toString());
            //检测当前返回的meshAddress，是否是该设备地址，正常来说，传参给到固件升级页面时，数据一定要正确
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                // Cancelled before the result is used, so the timeout cannot also advance the
                // chain.
                mHandler.removeCallbacksAndMessages(null);
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = meshInfo;
                if (isQuerySingleDeviceInfo) {
                    isQuerySingleDeviceInfo = false;
                    startFirmwareUpdatePage(queryDeviceInfo);
                } else {
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            }
        } else {
            mHandler.removeCallbacksAndMessages(null);
            setDeviceUpgradeStatus(null, false);
        }
    }


    /**
     * 接收来自Sigmesh灯的版本号
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        // Unlike onStatusNotify, the timeout is cancelled before the address check, so a
        // mismatched reply advances the chain right away.
        mHandler.removeCallbacksAndMessages(null);
        int src = event.param.srcAddress;

        String id = event.param.dst;
        String deviceVersion = event.param.ver;
        String serialNumber = event.param.sn;
        //检测当前返回的meshAddress，是否是该设备地址，正常来说，传参给到固件升级页面时，数据一定要正确
        boolean isRunSuccess = queryDeviceInfo != null && (!event.param.isWiCom?queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(src)):queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(id));
        if (isRunSuccess) {
            queryDeviceInfo.isReadComplete = true;
            queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, deviceVersion, serialNumber);
            if (isQuerySingleDeviceInfo) {
                isQuerySingleDeviceInfo = false;
                startFirmwareUpdatePage(queryDeviceInfo);
            } else {
                // Sigmesh and WiCom models ask requestApi; any other model uses the firmwareUpdate
                // check.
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
     * Expects meshLightDeviceInfo to be set, which both reply handlers do first. An update is
     * flagged only when the response and its version info are both non-null. An empty response or
     * a failed call counts as no update, and every path continues the chain.
     */
    private void checkFirmwareUpdate(UpgradeGroupDeviceInfo mExpandGroupDeviceInfo) {
        String deviceVersion = MeshLightUtils.getRequestFirmwareVersion(mExpandGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(deviceVersion, mExpandGroupDeviceInfo.deviceInfo.getDeviceCode(), mExpandGroupDeviceInfo.meshLightDeviceInfo.getDeviceMeshId())
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                        if (firmwareUpdateInfo == null || firmwareUpdateInfo.getVersionInfo() == null) {
                            setDeviceUpgradeStatus(mExpandGroupDeviceInfo, false);
                            return;
                        }

                        LogUtil.e("DeviceUpgradeListActivity", "-checkFirmwareUpdate-");

                        setDeviceUpgradeStatus(mExpandGroupDeviceInfo, true);
                    }

                    @Override
                    public void fail(int thr) {
                        setDeviceUpgradeStatus(mExpandGroupDeviceInfo, false);
                    }
                });
    }

    /**
     * Takes the server's isNeedUpgrade answer; a failed call counts as no update.
     */
    private void requestUpgrateInfo(UpgradeGroupDeviceInfo mExpandGroupDeviceInfo) {
        String deviceVersion = MeshLightUtils.getRequestFirmwareVersion(mExpandGroupDeviceInfo.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(Http.getUserCode(), deviceVersion, mExpandGroupDeviceInfo.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpgradeInfo) {
                setDeviceUpgradeStatus(mExpandGroupDeviceInfo, firmwareUpgradeInfo.isNeedUpgrade());
            }

            @Override
            public void fail(int code) {
                setDeviceUpgradeStatus(mExpandGroupDeviceInfo, false);
            }
        });
    }

    /**
     * needUpgrade is only ever set to true here, never cleared, and the adapter refreshes only
     * then; a null entry just advances the chain. Every call goes on to the next unread entry.
     */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo mExpandGroupDeviceInfo, boolean needUpgrade) {
        LogUtil.e("-setDeviceUpgradeStatus-" + mExpandGroupDeviceInfo);

        if (needUpgrade && mExpandGroupDeviceInfo != null) {
            mExpandGroupDeviceInfo.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }

        //继续下一个
        getDeviceMeshInfo(null);
    }


    /**
     * Updates the gateway or device online flag of the first entry whose mesh address equals the
     * event's, which later queries depend on. Entries without a mesh address are skipped, and the
     * list refreshes even when nothing matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        for (UpgradeGroupDeviceInfo expandGroupDeviceInfo : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo deviceInfo = expandGroupDeviceInfo.deviceInfo;
            if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getMeshAddress())) {
                continue;
            }
            if (event.getMeshAddress() == Integer.parseInt(deviceInfo.getMeshAddress())) {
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
     * Every device flag goes offline; gateway flags keep their values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent offLineTimeOutEvent) {
        for (UpgradeGroupDeviceInfo expandGroupDeviceInfo : mExpandGroupDeviceInfos) {
                expandGroupDeviceInfo.deviceInfo.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 固件升级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent firmwareUpgradeEvent) {
        DevicelistInfo.DeviceInfo deviceInfo = firmwareUpgradeEvent.getDeviceInfo();
        if (firmwareUpgradeEvent.isUpgradeState() && deviceInfo != null) {
            for (UpgradeGroupDeviceInfo expandGroupDeviceInfo : mExpandGroupDeviceInfos) {
                if (expandGroupDeviceInfo.deviceInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    expandGroupDeviceInfo.needUpgrade = false;
                    if (mDeviceAdapter != null) {
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
    }
}
