/*
 * Lists the devices in the current device's small group and, when one is tapped, collects its
 * version and serial number before opening MeshDeviceInfoActivity. How the data is found depends
 * on the connection model. Wi-Fi lamps read a database record or grow-light state, and pro lamps
 * open the details page at once. WiCom and sigmesh devices are queried through their clients, with
 * the sigmesh reply arriving as an event. All other mesh lights are read with three chained
 * gateway requests. mQueryDeviceInfo holds the tapped item for every path, mReadCode tracks which
 * of the three reads is pending, and a delayed runnable opens the page without data if the reads
 * stall.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DeviceInfoListAdapter;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ACK_DEVINFO;
import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DeviceInfoListActivity extends BaseActivity {

    private static final String TAG = "-DeviceInfoListActivity-";
    /**
     * Five seconds, used both as the loading-dialog timeout and as the delay before the mesh read
     * fallback runs.
     */
    private static final int READ_TIME_OUT = 5 * 1000;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Index of the pending mesh info read: 0, 1 or 2. onStatusNotify advances it as each reply
     * arrives.
     */
    private int mReadCode;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;
    private Handler mHandler = new Handler();
    private DevicelistInfo.DeviceInfo mQueryDeviceInfo;
    private DeviceInfoListAdapter mDeviceAdapter;
    private HashMap<String, SMVM_MLO_ACK_DEVINFO> deviceInfos = new HashMap<>();

    @Override
    protected int getViewId() {
        return R.layout.activity_device_info_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote061);

        // With no current device from MyApplication, the list is never built, so no item can be
        // tapped.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            initRecyclerView();
        }
    }

    private void initRecyclerView() {
        // A null group list leaves the RecyclerView without an adapter, and the screen stays
        // empty.
        mGroupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        if (mGroupDeviceList != null) {
            //RecyclerView 控件布局管理器
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvList.setLayoutManager(linearLayoutManager);

            mDeviceAdapter = new DeviceInfoListAdapter(mGroupDeviceList, DeviceInfoListActivity.this);
            rvList.setAdapter(mDeviceAdapter);

            mDeviceAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * item点击事件
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            showLoading(READ_TIME_OUT);
            // A null item ends the handler without starting any query.
            DevicelistInfo.DeviceInfo item = (DevicelistInfo.DeviceInfo) adapter.getItem(position);
            if (item == null) {
                return;
            }
            mQueryDeviceInfo = item;
            LogUtil.e("-DeviceOnLine-" + item.isDeviceOnLine() + "---" + item.isGatewayOnLine());
            // The connection model is checked before the product type, so a Wi-Fi pro lamp takes
            // the Wi-Fi path instead of opening the details page directly.
            if (HomeUtil.isWiFiLamp(item.getConnectModel())) {
                if (HomeUtil.isGrowLamp(item.getProductType(), item.getSeriesCategory())) {
                    getPlantLightDeviceInfo(item);
                } else {
                    getWiFiLightDeviceInfo(item);
                }
            } else if (HomeUtil.isWiCom(item.getConnectModel())) {
                // Only the request is sent here; this handler opens no page for WiCom devices.
                DownLightWIComClient.getInstance().getDeviceInfo(item.getDeviceMac(), false);
            } else if (HomeUtil.isProLamp(item.getProductType(), item.getSeriesCategory())) {
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("device_info", item);
                startActivity(bundle1, MeshDeviceInfoActivity.class);
            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(item.getConnectModel())) {
                getDeviceSigmeshInfo(item);
            } else {
                //设备和网关都离线时直接跳转到信息界面
                if (!item.isDeviceOnLine() && !item.isGatewayOnLine()) {
                    // When both the device and the gateway are offline, no request could be
                    // answered, so the page opens with no version or serial number.
                    switchPage(null, null);
                } else {
                    //查询设备信息
                    getDeviceMeshInfo(item);
                }
            }
        }
    };

    private void getDeviceSigmeshInfo(DevicelistInfo.DeviceInfo item) {
        // The tapped node is registered before the request is sent; the reply is handled in
        // onLightEvent.
        SigmeshUtils.setSingleNode(item);
        SigmeshClient.getInstance().getDeviceInfo(false);

    }


    /**
     * 开始查询组设备信息
     */
    public void getDeviceMeshInfo(DevicelistInfo.DeviceInfo item) {
        // Pro lamps already open the details page from the click handler, so this guard only
        // matters for other callers of this public method.
        if (HomeUtil.isProLamp(item.getProductType(), item.getSeriesCategory())) {
            return;
        }
        LogUtil.e("-查询组设备信息-" + "MAC:" + item.getDeviceMac() + "-name:" + item.getDeviceName());
        showLoading();
        //防止查询超时
        mHandler.postDelayed(delayDismissRunnable, READ_TIME_OUT);
        // This restarts the sequence at the first read and clears the last parsed result, so the
        // timeout check treats this query as unanswered.
        mReadCode = 0;
        mMeshLightDeviceInfo = null;
        GatewayClient.getMeshLightDeviceInfo(Integer.parseInt(item.getMeshAddress()), mReadCode, mQueryDeviceInfo.isDeviceOnLine(), mQueryDeviceInfo.isGatewayOnLine());
    }


    /**
     * 查询wifi设备信息
     *
     * @param deviceInfo
     */
    private void getWiFiLightDeviceInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        // The database lookup runs on an io thread and the page switch runs on the main thread. If
        // no record is found, no page opens and the loading dialog stays until its timeout.
        Observable.just(deviceInfo.getDeviceCode()).observeOn(Schedulers.io()).map(new Func1<String, WiFiLightDeviceInfo>() {
            @Override
            public WiFiLightDeviceInfo call(String deviceCode) {
                return DBHelper.getInstance().getWiFiLightDeviceInfo(deviceCode);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<WiFiLightDeviceInfo>() {
            @Override
            public void call(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
                if (wiFiLightDeviceInfo != null) {
                    switchPage(wiFiLightDeviceInfo.getVer(), deviceInfo.getDeviceMac());
                }
            }
        });
    }

    private void getPlantLightDeviceInfo(DevicelistInfo.DeviceInfo item) {
        // Grow-light data is read synchronously, so loading is dismissed at once. The call chain
        // expects the data, its state and its reported section all to be present.
        dismissLoading();
        String queryDeviceCode = HomeUtil.getQueryDeviceCode(item);
        String ver = GrowLightManager.getInstance().getGrowLightData(queryDeviceCode).getState().getReported().getVer();
        switchPage(ver, item.getDeviceMac());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent meshLightDeviceInfoEvent) {
        // Replies that arrive while this screen is not in front are dropped, which also halts the
        // three-read chain.
        if (meshLightDeviceInfoEvent == null || !isFront) {
            return;
        }
        onStatusNotify(meshLightDeviceInfoEvent.getDeviceInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        if (!isFront){
            return;
        }
        dismissLoading();
        LogUtil.e("-DeviceInfoListActivity---SigmeshLightDeviceInfoEvent---" + event.param.toString());
        Bundle bundle1 = new Bundle();
        // Unlike switchPage, this path always puts the version and serial number into the bundle,
        // even when they are empty.
        bundle1.putSerializable("device_info", mQueryDeviceInfo);
        bundle1.putString("device_version", event.param.ver);
        bundle1.putString("serial_number", event.param.sn);
        startActivity(bundle1, MeshDeviceInfoActivity.class);
    }


    /**
     * Raw payloads of the three mesh reads, combined by MeshUtil.parseDeviceInfo once all three
     * are present.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;
    private MeshLightDeviceInfo mMeshLightDeviceInfo;

    /**
     * 状态通知
     */
    public void onStatusNotify(byte[] data) {
        // Example: a tap sends read 0. Its reply goes to info_1 and read 1 is sent. That reply
        // goes to info_2 and read 2 is sent. The third reply fills info_3, the three are parsed
        // and the page opens. mReadCode stays at 2 until getDeviceMeshInfo resets it.
        switch (mReadCode) {
            case 0:
                info_1 = data;
                mReadCode = 1;
                GatewayClient.getMeshLightDeviceInfo(Integer.parseInt(mQueryDeviceInfo.getMeshAddress()), mReadCode, mQueryDeviceInfo.isDeviceOnLine(), mQueryDeviceInfo.isGatewayOnLine());
                break;
            case 1:
                info_2 = data;
                mReadCode = 2;
                GatewayClient.getMeshLightDeviceInfo(Integer.parseInt(mQueryDeviceInfo.getMeshAddress()), mReadCode, mQueryDeviceInfo.isDeviceOnLine(), mQueryDeviceInfo.isGatewayOnLine());
                break;
            case 2:
                dismissLoading();
                info_3 = data;
                // If parsing yields null, loading is dismissed but no page opens here; the timeout
                // fallback then opens the page without data.
                if (info_1 != null && info_2 != null && info_3 != null) {
                    mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, info_3);
                    if (mMeshLightDeviceInfo != null) {
                        switchPage(mMeshLightDeviceInfo.getDeviceVersion(), mMeshLightDeviceInfo.getSerialNumber());
                    }
                }
                break;
        }
    }

    /**
     * 跳转到修改界面
     *
     * @param version
     * @param serialNumber
     */
    private void switchPage(String version, String serialNumber) {
        Bundle bundle = new Bundle();
        if (mQueryDeviceInfo != null) {
            bundle.putSerializable("device_info", mQueryDeviceInfo);
        }
        if (!TextUtils.isEmpty(version)) {
            bundle.putString("device_version", version);
        }
        if (!TextUtils.isEmpty(serialNumber)) {
            // For Wi-Fi lamps the second argument is the device MAC rather than a serial number,
            // so an empty serial number is stored in its place.
            if (HomeUtil.isWiFiLamp(mQueryDeviceInfo.getConnectModel())) {
                bundle.putString("serial_number", "");
            } else {
                bundle.putString("serial_number", serialNumber);
            }
        }
        startActivity(bundle, MeshDeviceInfoActivity.class);
    }

    //查询的超时的处理
    private Runnable delayDismissRunnable = new Runnable() {
        @Override
        public void run() {
            // If a parsed result exists or the screen is not in front, the fallback does nothing.
            if (isFront && mMeshLightDeviceInfo == null) {
                dismissLoading();
                switchPage(null, null);
            }
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the loading dialog on pause stops it from staying up while a details page is open
        // on top.
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending fallback stops it from opening a page after the activity has been
        // destroyed.
        mHandler.removeCallbacks(delayDismissRunnable);
    }
}
