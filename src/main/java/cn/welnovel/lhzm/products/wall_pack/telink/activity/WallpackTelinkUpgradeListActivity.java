/*
 * Shows every light in the current device's small group and steps through the rows one at a time,
 * reading each light's firmware version and asking the server whether an upgrade exists. The walk
 * starts in init and queries the first unread row. It resumes from setDeviceUpgradeStatus once a
 * reply event, a server answer or a 5 s timeout settles that row, so the walk keeps one query in
 * flight and queryDeviceInfo names it. Tapping a row runs a separate single query whose reply
 * opens the network upgrade screen instead of continuing the walk. Event bus messages keep the
 * online flags and upgrade badges current.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.activity;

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

public class WallpackTelinkUpgradeListActivity extends BaseActivity {

    private static final String TAG = "DeviceUpgradeListActivity";

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Devices of the screen device's small group; each one becomes one row below.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
    /**
     * One row per group device, in list order; the adapter shows this list, and the walk changes
     * each row's isRead, isReadComplete, meshLightDeviceInfo and needUpgrade fields in place.
     */
    private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();
    private DeviceUpgradeListAdapter mDeviceAdapter;
    /**
     * Device the screen was opened for; its small group code picks the rows, and its connect model
     * picks which client queries every row.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;


    /**
     * Created on the main thread, so callbacks run there; it holds only the pending query timeout,
     * and removing all its callbacks cancels that timeout.
     */
    private Handler mHandler = new Handler();
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Row whose version query is in flight; reply handlers check a reply's address against this
     * row before accepting it.
     */
    private UpgradeGroupDeviceInfo queryDeviceInfo;
    private boolean isQuerySingleDeviceInfo;//是否是点击单个灯查询固件版本


    @Override
    protected int getViewId() {
        return R.layout.activity_wallpack_telinkupgrade_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote062);
        this.mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
            mExpandGroupDeviceInfos = new ArrayList<>();
            for (DevicelistInfo.DeviceInfo info : groupDeviceList) {
                // Each row starts unread, with no version info and no upgrade flag, so the walk
                // will visit it.
                mExpandGroupDeviceInfos.add(new UpgradeGroupDeviceInfo(info, null, false));
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvList.setLayoutManager(layoutManager);
            mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
            rvList.setAdapter(mDeviceAdapter);
            // Once the list is built, the walk starts with getDeviceMeshInfo(null).
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);
            //初始化单个灯设备数据
            getDeviceMeshInfo(null);
        }

    }


    /**
     * A row the walk has not reached yet only shows a toast. A row whose version is known opens
     * the upgrade page directly. A row that was queried but never answered is queried again behind
     * a 5 s loading indicator.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            UpgradeGroupDeviceInfo deviceInfo = (UpgradeGroupDeviceInfo) adapter.getItem(position);
            if (deviceInfo == null)
                return;
            if (!deviceInfo.isRead) {
                showToast(R.string.common_mix_337);
            } else if (deviceInfo.isReadComplete) {
                startFirmwareUpdatePage(deviceInfo);
            } else {
                showLoading(5 * 1000);
                //设置显示进度圈，查询固件版本信息。
                isQuerySingleDeviceInfo = true;
                // Removing every callback also drops the walk's timeout for its current row before
                // the single query posts its own.
                mHandler.removeCallbacksAndMessages(null);
                getDeviceMeshInfo(deviceInfo);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Drops the pending timeout so it cannot fire after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo deviceInfo) {

        Bundle bundle = new Bundle();
        // Without version info the bundle stays empty, and the upgrade page receives no device
        // extras.
        if (deviceInfo.meshLightDeviceInfo != null) {
            bundle.putSerializable("device_code", deviceInfo.deviceInfo);
            bundle.putString("device_version", deviceInfo.meshLightDeviceInfo.getDeviceVersion());
            bundle.putString("serial_number", deviceInfo.meshLightDeviceInfo.getSerialNumber());
            bundle.putString("device_meshid", deviceInfo.meshLightDeviceInfo.getDeviceMeshId());
        }
        startActivity(bundle, WallpackTelinkNetworkUpgradeActivity.class);
    }


    /**
     * 单个灯设备数据请求并赋值
     *
     * @param deviceDto
     */
    public void getDeviceMeshInfo(UpgradeGroupDeviceInfo deviceDto) {
        // With null this advances the walk. It takes the first unread row, marks it read, and
        // either queries it or skips it through setDeviceUpgradeStatus, which calls back here for
        // the next row. A row is skipped when it has no device or when both its device and its
        // gateway are offline. When no unread row remains, the walk ends.
        if (deviceDto == null) {
            for (UpgradeGroupDeviceInfo itemInfo : mExpandGroupDeviceInfos) {
                if (itemInfo.isRead)
                    continue;
                itemInfo.isRead = true;
                if (itemInfo.deviceInfo == null || (!itemInfo.deviceInfo.isDeviceOnLine() && !itemInfo.deviceInfo.isGatewayOnLine())) {
                    //设置不升级
                    setDeviceUpgradeStatus(null, false);
                    return;
                }
                //获取设备状态属性
                getDeviceInfoComm(itemInfo);
                return;
            }
            return;
        } else {
            // A tapped row is marked read so the walk does not query it again.
            deviceDto.isRead = true;
        }
        getDeviceInfoComm(deviceDto);

    }

    /**
     * Stores the row as queryDeviceInfo before sending, because the reply handlers accept only a
     * reply for that row.
     */
    public void getDeviceInfoComm(UpgradeGroupDeviceInfo deviceDto) {
        // Every query gets a 5 s timeout: a tap's shows the timeout toast, the scan's moves the
        // scan to the next row.
        mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5 * 1000);

        this.queryDeviceInfo = deviceDto;
        // The client is chosen by the screen device's connect model, not the row's. Sigmesh sets
        // the node first, WiCom addresses the light by MAC, and the rest use the numeric mesh
        // address, e.g. "12" parsed to 12.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
            SigmeshUtils.setNode(deviceDto.deviceInfo);
            SigmeshClient.getInstance().getDeviceInfo(false);
        } else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(), false);
        } else {
            CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()), 0, queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
        }
    }

    /**
     * Walk timeout: gives up on the current row without flagging it and moves on to the next.
     */
    private Runnable getListDeviceInfoTimeOut = new Runnable() {
        @Override
        public void run() {
            setDeviceUpgradeStatus(null, false);

        }
    };

    /**
     * Tap timeout: hides the loader and shows a toast. It also clears the single flag, so a late
     * reply is handled as part of the walk.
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
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // A reply cancels the pending timeout before it is handled.
        mHandler.removeCallbacksAndMessages(null);
        onStatusNotify(event.getMeshAddress(), event.getDeviceInfo());
    }


    public void onStatusNotify(int meshAddress, byte[] srcBytes) {
        // Parses the version and mesh id out of the raw reply. An unparseable reply, or one from a
        // different address than queryDeviceInfo, just advances the walk.
        MeshLightDeviceInfo deviceInfo = MeshUtil.getDeviceVersionAndMeshId(srcBytes);
        if (deviceInfo != null) {
            LogUtil.e(TAG, "-onStatusNotify-" + deviceInfo.toString());
            // Example: a reply from address 12 matches a row whose mesh address string is "12".
            if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                queryDeviceInfo.isReadComplete = true;
                queryDeviceInfo.meshLightDeviceInfo = deviceInfo;
                if (isQuerySingleDeviceInfo) {
                    isQuerySingleDeviceInfo = false;
                    startFirmwareUpdatePage(queryDeviceInfo);
                } else {
                    //灯版本未更新
                    checkFirmwareUpdate(queryDeviceInfo);
                }
            } else {
                //设置不升级
                setDeviceUpgradeStatus(null, false);
            }
        } else {
            //设置不升级
            setDeviceUpgradeStatus(null, false);
        }
    }


    /**
     * Sends the converted version, the device code and the mesh id. Any non-null version info in
     * the answer counts as an available upgrade; a null answer or a failed request leaves the row
     * unflagged. In every case the walk continues.
     */
    private void checkFirmwareUpdate(UpgradeGroupDeviceInfo deviceInfo) {
        String deviceVersion = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        mDeviceApi.firmwareUpdate(deviceVersion, deviceInfo.deviceInfo.getDeviceCode(), deviceInfo.meshLightDeviceInfo.getDeviceMeshId())
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                        if (firmwareUpdateInfo == null || firmwareUpdateInfo.getVersionInfo() == null) {
                            //设置不升级
                            setDeviceUpgradeStatus(deviceInfo, false);
                        } else {
                            LogUtil.e(TAG, "-checkFirmwareUpdate-");
                            //设置升级
                            setDeviceUpgradeStatus(deviceInfo, true);
                        }
                    }

                    @Override
                    public void fail(int errorCode) {
                        //设置不升级
                        setDeviceUpgradeStatus(deviceInfo, false);
                    }
                });
    }

    /**
     * Used for Sigmesh and WiCom replies. The query also carries the user code, and the server's
     * isNeedUpgrade flag decides the badge.
     */
    private void requestUpgrateInfo(UpgradeGroupDeviceInfo deviceInfo) {
        String deviceVersion = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
        requestApi.checkFirmwareUpdate(Http.getUserCode(), deviceVersion, deviceInfo.deviceInfo.getDeviceCode())
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo updateInfo) {
                        setDeviceUpgradeStatus(deviceInfo, updateInfo.isNeedUpgrade());
                    }

                    @Override
                    public void fail(int errorCode) {
                        setDeviceUpgradeStatus(deviceInfo, false);
                    }
                });
    }

    /**
     * Settles the current row and resumes the walk. It only ever sets needUpgrade, never clears
     * it, and refreshes the list only then; null with false simply skips to the next row.
     */
    private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo deviceInfo, boolean needUpgrate) {
        LogUtil.e("-setDeviceUpgradeStatus-" + deviceInfo);
        if (needUpgrate && deviceInfo != null) {
            deviceInfo.needUpgrade = true;
            mDeviceAdapter.notifyDataSetChanged();
        }
        getDeviceMeshInfo(null);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        // Sets the gateway or device online flag on the first row with this mesh address; rows
        // with no mesh address are skipped before parsing.
        int mesh = event.getMeshAddress();
        for (UpgradeGroupDeviceInfo info : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo deviceInfo1 = info.deviceInfo;
            if (deviceInfo1 == null || TextUtils.isEmpty(deviceInfo1.getMeshAddress())) continue;
            if (mesh == Integer.parseInt(deviceInfo1.getMeshAddress())) {
                if (event.isGateway())
                    deviceInfo1.setGatewayOnLine(event.isConnected());
                else
                    deviceInfo1.setDeviceOnLine(event.isConnected());

                break;
            }
        }

        if (mDeviceAdapter != null)
            mDeviceAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        mHandler.removeCallbacksAndMessages(null);
        int src = event.param.srcAddress;

        String dst = event.param.dst;
        String revision = event.param.ver;
        String SN = event.param.sn;
        // Accepts the reply only for the queried row. WiCom replies must match the row's MAC,
        // ignoring case; others must match its Sigmesh address, e.g. source 5 against "5". Any
        // other reply skips to the next row.
        if (queryDeviceInfo == null || (!event.param.isWiCom ? !queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(src)) : !queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(dst))) {
            setDeviceUpgradeStatus(null, false);
            return;
        }
        queryDeviceInfo.isReadComplete = true;
        // The version record is built only from the reported revision and serial number.
        queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, revision, SN);
        if (isQuerySingleDeviceInfo) {
            isQuerySingleDeviceInfo = false;
            startFirmwareUpdatePage(queryDeviceInfo);
        } else {
            // Sigmesh and WiCom devices use the user-scoped upgrade check; other connect models
            // use the version lookup.
            if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                requestUpgrateInfo(queryDeviceInfo);
            } else {
                //灯版本未更新
                checkFirmwareUpdate(queryDeviceInfo);
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent event) {
        // An offline notice marks every row's device offline; gateway flags are left unchanged.
        for (UpgradeGroupDeviceInfo info : mExpandGroupDeviceInfos) {
            DevicelistInfo.DeviceInfo device = info.deviceInfo;
            device.setDeviceOnLine(false);
        }
        if (mDeviceAdapter != null)
            mDeviceAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        // Only a successful upgrade clears a badge, on the first row with the same device code.
        if (event.isUpgradeState() && deviceInfo != null) {
            for (UpgradeGroupDeviceInfo itemInfo : mExpandGroupDeviceInfos) {
                if (itemInfo.deviceInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                    itemInfo.needUpgrade = false;
                    if (mDeviceAdapter != null) {
                        mDeviceAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }
}
