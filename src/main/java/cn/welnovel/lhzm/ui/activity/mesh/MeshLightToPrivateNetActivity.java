/*
 * Shows the lights found by an earlier Bluetooth scan as a selectable list and sends the chosen
 * ones to the next network-joining screen. The bundle supplies either a list of devices already
 * resolved for the series or raw scan lists from several radio families. A resolved list gets
 * signal strength and power state merged in off the main thread, is sorted by signal and is shown
 * straight away. Raw lists are split into serial numbers and MAC addresses, which the server
 * resolves into device records that then replace the shown list. The shown list
 * (returnDeviceList), the chosen subset (mSelectedDeviceList) and the select-all flag change
 * together. A per-device locate action and a one-minute power-on counter run on RxJava timers that
 * onDestroy cancels.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.BluManager;
import selsaria.espressif.camera.CameraBleController;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.AddDeviceAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.wicom.WiComClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomSetMtuEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.bean.ScanBleLightInfo;
import cn.welnovel.lhzm.bean.ScanBluetoothDeviceInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.ui.activity.home.AreaSearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.home.ConnectPowerActivity;
import cn.welnovel.lhzm.ui.activity.home.OpenBluetoothActivity;
import cn.welnovel.lhzm.ui.activity.home.ResetRemoteControlActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.blu.BluLeManager;

import com.blankj.utilcode.util.CacheUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.hawk.Hawk;
import com.telink.bluetooth.light.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Mesh灯入网配置
 */
public class MeshLightToPrivateNetActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "MeshLightToPrivateNetActivity";
    @BindView(R.id.toolbar_title)
    TextView                            toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView                            tvRight;
    @BindView(R.id.rv_device_list)
    RecyclerView                        rvDeviceList;
    @BindView(R.id.rl_success)
    RelativeLayout                      rlSuccess;
    @BindView(R.id.rl_fail)
    RelativeLayout                      rlFail;
    @BindView(R.id.to_connect)
    TextView                            toConnect;
    @BindView(R.id.rl_devicelist)
    LinearLayout                        rlDeviceList;
    @BindView(R.id.ll_sigmesh_prompt)
    LinearLayout                        llSigmeshPrompt;
    @BindView(R.id.ll_red_dots_desc)
    LinearLayout                        llRedDotsDesc;
    /**
     * Built the first time the notice link is tapped and reused after that.
     */
    private NormalDialog                configDialog;
    private AddDeviceAdapter            mAddDeviceAdapter;
    /**
     * Each scan list comes from the bundle and is null when the launching screen left out its key.
     */
    private ArrayList<DeviceInfo>       mScanTelinkDevicesList;
    private ArrayList<ExtendedBluetoothDevice>
                                        mScanSigmeshDevicesList;
    /**
     * Bound to the main looper, so the delayed steps posted here may touch views and adapters.
     */
    private Handler                     handler         = new Handler(Looper.getMainLooper());
    private DeviceApi                   mDeviceApi      = Http.http.createApi(DeviceApi.class);
    /**
     * The adapter is built over this exact list object, so it is only changed in place (clear,
     * addAll) and never reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<DevicelightInfo.ResultBean>
                                        returnDeviceList
                                                        = new ArrayList<>();
    /**
     * The subset of returnDeviceList the user has ticked. setItemCheckState keeps it matched with
     * each bean's check flag, and the connect button stores it with Hawk under
     * "mesh_choice_devices".
     */
    private ArrayList<DevicelightInfo.ResultBean>
                                        mSelectedDeviceList
                                                        = new ArrayList<>();
    /**
     * When this list is non-empty it is shown directly and the server lookup in
     * getFilterDeviceList is skipped.
     */
    private ArrayList<DevicelightInfo.ResultBean>
                                        mSeriesDevicesList
                                                        = new ArrayList<>();
    private ArrayList<ScanBluetoothDeviceInfo>
                                        mScanBluDeviceList;
    private ArrayList<ScanBleLightInfo> mScanPorDeviceList;
    private ArrayList<ScanBluetoothDeviceInfo>
                                        mScanWiComDeviceList;
    /**
     * The 20-second timer that ends the current locate action. Starting a new locate cancels it
     * first.
     */
    private Subscription                observablePostion;
    /**
     * Toggled by the right toolbar button and recomputed after every single-row toggle, so the
     * button label matches the real selection.
     */
    private boolean                     isFullSelectionState;
    /**
     * Set just before the WiCom connect and read when the MTU event arrives, which links the async
     * event back to the device being located.
     */
    private DevicelightInfo.ResultBean  wicomPositionDeviceInfo;
    /**
     * The WiCom Bluetooth device being located. The locate timer clears it.
     */
    private BluetoothDevice             bluetoothDevice = null;
    private Subscription                handleListSortObservable;
    /**
     * Static, so it outlives a single screen instance. updatePoweronStateNum cancels any earlier
     * value before it starts a new one, and onDestroy cancels it as well.
     */
    public static  Subscription         poweronStateSubscription;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // These keys must match the ones the launching screen writes. A missing parcelable list
        // comes back as null.
        mSeriesDevicesList = (ArrayList<DevicelightInfo.ResultBean>) bundle.getSerializable("return_series_devices");
        mScanTelinkDevicesList = bundle.getParcelableArrayList("telink_list_device_info");
        mScanPorDeviceList = bundle.getParcelableArrayList("list_device_info_lowcost");
        mScanBluDeviceList = bundle.getParcelableArrayList("blu_list_device_info");
        mScanSigmeshDevicesList = bundle.getParcelableArrayList("sigmesh_list_device_info");
        mScanWiComDeviceList = bundle.getParcelableArrayList("wicom_list_device_info");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_to_private_net;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initData finishes asynchronously and then calls initView, so adapter and toolbar setup
        // wait until the sort is done.
        StatusBarUtils.StatusBarLightMode(this);
        initConn();
        initData();
    }

    private void initData() {
        // update rssi、sort  this device list
        handleListSortObservable = Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        if (!ListUtil.isEmpty(mSeriesDevicesList)) {
                            for (DevicelightInfo.ResultBean bean : mSeriesDevicesList) {
                                DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = bean.getDeviceInfo();
                                String onlySerialNum = deviceInfo.getOnlySerialNum();
                                String mac = deviceInfo.getMac();
                                boolean isWiComLight = HomeUtil.isWicomLamp(deviceInfo.getConnectModel());
                                // WiCom lamps are matched on the bean's onlySerialNum against the
                                // scanned serial number. The first match supplies rssi and
                                // powerState.
                                if (isWiComLight) {
                                    for (ScanBluetoothDeviceInfo scanInfo : mScanWiComDeviceList) {
                                        if (null != scanInfo) {
                                            if (onlySerialNum.equalsIgnoreCase(scanInfo.getSerialNum())) {
                                                bean.setRssi(scanInfo.getRssi());
                                                bean.setPowerState(scanInfo.getPowerState());
                                                break;
                                            }
                                        }
                                    }
                                }
                                boolean isSigmesh = HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel());
                                if (isSigmesh) {
                                    boolean sigmeshWifiLamp = HomeUtil.isSigmeshWifiLamp(deviceInfo.getConnectModel());
                                    String serialNum = onlySerialNum;
                                    // Sigmesh Wi-Fi lamps are matched on onlySerialNum. Other
                                    // Sigmesh lamps are matched on the bean's MAC against the
                                    // scanned serial number.
                                    if (!sigmeshWifiLamp) {
                                        serialNum = mac;
                                    }
                                    for (ExtendedBluetoothDevice scanDevice : mScanSigmeshDevicesList) {
                                        if (null != scanDevice) {
                                            if (serialNum.equalsIgnoreCase(scanDevice.getSerialNumber())) {
                                                bean.setRssi(scanDevice.getRssi());
                                                bean.setPowerState(scanDevice.getPowerState());
                                                LogUtil.e(TAG + " deviceName:" + bean.getDeviceInfo().getName() + " ,PowerState:" + bean.getPowerState());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Sorts by descending rssi, strongest signal first. For example o1 =
                            // -80 and o2 = -50 gives -50 - (-80) = 30 > 0, so o2 comes first.
                            Collections.sort(mSeriesDevicesList, new Comparator<DevicelightInfo.ResultBean>() {
                                @Override
                                public int compare(DevicelightInfo.ResultBean o1, DevicelightInfo.ResultBean
                                        o2) {
                                    return o2.getRssi() - o1.getRssi();
                                }
                            });
                        }
                        // The emitted value is unused. Only reaching onNext matters, because that
                        // triggers initView.
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        initView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(TAG + " ListSort  throwable:" + throwable);
                    }
                });
    }

    /**
     * Wires the adapter to returnDeviceList and adds a blank 44dp footer row. With a resolved
     * series list the rows show at once and the power-on counter starts. Otherwise the lamp type
     * comes from the app-wide product series and the rows arrive from the server.
     */
    private void initView() {
        toolbarTitle.setText(R.string.common_frame_019);
        tvRight.setText(R.string.safe231);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDeviceList.setLayoutManager(layoutManager);
        mAddDeviceAdapter = new AddDeviceAdapter(returnDeviceList, this);
        rvDeviceList.setAdapter(mAddDeviceAdapter);
        mAddDeviceAdapter.setOnItemChildClickListener(this);
        View view = new View(mContext);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Dp2PxUtil.dip2px(mContext, 44));
        view.setLayoutParams(params);
        mAddDeviceAdapter.addFooterView(view);
        boolean isSigmeshLight = false;
        boolean isWiCom = false;
        if (!ListUtil.isEmpty(mSeriesDevicesList)) {
            // The first device alone decides the lamp type used for the two prompt sections below.
            DevicelightInfo.ResultBean result = mSeriesDevicesList.get(0);
            DevicelightInfo.ResultBean.DeviceInfoBean bean = result.getDeviceInfo();
            isSigmeshLight = HomeUtil.isSigmeshOrSigmeshWifiLamp(bean.getConnectModel());
            isWiCom = HomeUtil.isWicomLamp(bean.getConnectModel());
            returnDeviceList.addAll(mSeriesDevicesList);
            mAddDeviceAdapter.notifyDataSetChanged();
            updatePoweronStateNum();
        } else {
            ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
            LogUtil.e(TAG + " proSeries:" + proSeries);
            isSigmeshLight = HomeUtil.isSigmeshOrSigmeshWifiLamp(proSeries.getConnectModel());
            isWiCom = HomeUtil.isWicomLamp(proSeries.getConnectModel());
            getFilterDeviceList();
        }
        // The Sigmesh prompt shows only for Sigmesh lamps. The red-dot legend shows for Sigmesh or
        // WiCom lamps.
        llSigmeshPrompt.setVisibility(isSigmeshLight ? View.VISIBLE : View.GONE);
        llRedDotsDesc.setVisibility(isSigmeshLight || isWiCom ? View.VISIBLE : View.GONE);
    }

    public void showSwitchNoConfigDialog() {
        if (configDialog == null) {
            configDialog = new NormalDialog(this);
            Spanned spanned = StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.w_sigmesh016)));
            configDialog.setContent(spanned).isShowCancelBtn(false).setConfirmTxt(getString(R.string.remote024));
        }
        // Showing only when the activity is not finishing and the dialog is not already up stops
        // repeated taps from stacking dialogs or showing one on a closing window.
        if (!isFinishing() && !configDialog.isShowing()) {
            configDialog.show();
        }
    }

    /**
     * 调用服务器接口，分类获取设备类型
     */
    private void getFilterDeviceList() {
        // The loading overlay is given a 10 * 1000 limit. Each scan list's identifiers are sorted
        // into a MAC string or a serial-number string, and each non-empty string becomes its own
        // server request.
        showLoading(10 * 1000);
        if (ListUtil.isEmpty(mScanTelinkDevicesList) && ListUtil.isEmpty(mScanBluDeviceList) && ListUtil.isEmpty(mScanPorDeviceList)
                && ListUtil.isEmpty(mScanSigmeshDevicesList) && ListUtil.isEmpty(mScanWiComDeviceList)) {
            // Nothing was scanned in any family, so the failure view is shown without calling the
            // server.
            setResultView(false);
        } else {
            StringBuilder builderSN = new StringBuilder();
            StringBuilder builderMac = new StringBuilder();
            if (!ListUtil.isEmpty(mScanTelinkDevicesList)) {
                for (DeviceInfo info : mScanTelinkDevicesList) {
                    if (MeshLightUtils.isMacAddress(info.serialNumber)) {
                        appendSerialNumber(builderMac, info.serialNumber);
                    } else {
                        appendSerialNumber(builderSN, info.serialNumber);
                    }
                }
            }
            if (!ListUtil.isEmpty(mScanBluDeviceList)) {
                for (ScanBluetoothDeviceInfo info : mScanBluDeviceList) {
                    if (MeshLightUtils.isMacAddress(info.getSerialNum())) {
                        appendSerialNumber(builderMac, info.getSerialNum());
                    } else {
                        appendSerialNumber(builderSN, info.getSerialNum());
                    }
                }
            }
            if (!ListUtil.isEmpty(mScanPorDeviceList)) {
                for (ScanBleLightInfo info : mScanPorDeviceList) {
                    if (MeshLightUtils.isMacAddress(info.getSerialNumber())) {
                        appendSerialNumber(builderMac, info.getSerialNumber());
                    } else {
                        appendSerialNumber(builderSN, info.getSerialNumber());
                    }
                }
            }
            if (!ListUtil.isEmpty(mScanSigmeshDevicesList)) {
                for (ExtendedBluetoothDevice info : mScanSigmeshDevicesList) {
                    if (MeshLightUtils.isMacAddress(info.getSerialNumber())) {
                        appendSerialNumber(builderMac, info.getSerialNumber());
                    } else {
                        appendSerialNumber(builderSN, info.getSerialNumber());
                    }
                }
            }
            if (!ListUtil.isEmpty(mScanWiComDeviceList)) {
                for (ScanBluetoothDeviceInfo info : mScanWiComDeviceList) {
                    if (MeshLightUtils.isMacAddress(info.getSerialNum())) {
                        appendSerialNumber(builderMac, info.getSerialNum());
                    } else {
                        appendSerialNumber(builderSN, info.getSerialNum());
                    }
                }
            }
            LogUtil.e(TAG + " builderSN:" + builderSN);
            LogUtil.e(TAG + " builderMac:" + builderMac);
            ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
            String strSN = builderSN.toString();
            // The serial numbers go with type 3 and the MACs with type 2. Both requests can be in
            // flight at once. Each non-empty reply replaces the whole shown list, so the reply
            // handled last decides what is displayed.
            if (!TextUtils.isEmpty(strSN)) {
                returnDeviceInfo(proSeries, strSN, 3);
            }
            String strMac = builderMac.toString();
            if (!TextUtils.isEmpty(strMac)) {
                returnDeviceInfo(proSeries, strMac, 2);
            }
        }
    }

    /**
     * Joins values with commas and no leading comma. An empty builder plus "A1" gives "A1", then
     * adding "B2" gives "A1,B2". Returns the same builder.
     */
    public StringBuilder appendSerialNumber(StringBuilder builder,
                                            String serialnumber) {
        builder.append(builder.length() == 0 ? serialnumber : "," + serialnumber);
        return builder;
    }

    private void returnDeviceInfo(ProSeriesInfo.ProSeries proSeries, String sns, int scanTypeSN) {
        // When no product series is set, seriesCode is sent as null.
        String seriesCode = null != proSeries ? proSeries.getSeriesCode() : null;
        mDeviceApi.returnDeviceInfo(seriesCode, scanTypeSN, sns, Http.getUserCode()).enqueue(new CallBack<DevicelightInfo>() {
            @Override
            public void success(DevicelightInfo result) {
                if (result != null) {
                    final List<DevicelightInfo.ResultBean> deviceList = result.getResult();
                    // A missing or empty result counts as a failure and goes through the delayed
                    // check rather than showing the failure view at once.
                    if (deviceList == null || deviceList.isEmpty()) {
                        delaySetResultView();
                    } else {
                        dismissLoading();
                        handleDeviceList(deviceList);
                    }
                } else {
                    delaySetResultView();
                }
            }

            @Override
            public void fail(int errorCode) {
                delaySetResultView();
                // On a transport or server error the toast shows the numeric error code, and the
                // delayed check still runs.
                ToastUtils.showToast(mContext, errorCode);
            }
        });
    }

    /**
     * Waits 3 seconds, then shows the failure view only if returnDeviceList is still empty. That
     * way a parallel request that did return devices keeps its list visible.
     */
    public void delaySetResultView() {
        handler.postDelayed(() -> {
            dismissLoading();
            if (returnDeviceList.isEmpty()) {
                setResultView(false);
            }
        }, 3000);
    }

    /**
     * On an io thread, each server device takes MAC and firmware version from the first low-cost
     * scan record with the same serial number, ignoring case, and its cached local data is
     * cleared. On the main thread, the result then replaces the shown list and the power-on
     * counter restarts.
     */
    private void handleDeviceList(final List<DevicelightInfo.ResultBean> deviceList) {
        Observable.just("deviceList")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        if (null != mScanPorDeviceList) {
                            for (DevicelightInfo.ResultBean device : deviceList) {
                                for (ScanBleLightInfo lowCostDevice : mScanPorDeviceList) {
                                    if (device.getDeviceInfo().getOnlySerialNum().equalsIgnoreCase(lowCostDevice.getSerialNumber())) {
                                        device.getDeviceInfo().setMac(lowCostDevice.getMac());
                                        device.getDeviceInfo().setFirmwareVersion(lowCostDevice.getVersion());
                                        break;
                                    }
                                }
                            }
                        }
                        clearLocalData(deviceList);
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        returnDeviceList.clear();
                        returnDeviceList.addAll(deviceList);
                        mAddDeviceAdapter.notifyDataSetChanged();
                        updatePoweronStateNum();
                    }
                });
    }

    //Update device power-on status
    public void updatePoweronStateNum() {
        if (null != poweronStateSubscription) {
            unSubscribe(poweronStateSubscription);
        }
        poweronStateSubscription = Observable.interval(60, 60, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                for (DevicelightInfo.ResultBean info : returnDeviceList) {
                    if (info.getPowerState() >= 0) {
                        info.setPowerState(info.getPowerState() + 1);
                    }
                    LogUtil.e("updatePoweronStateNum:" + info.getPowerState());
                }
                mAddDeviceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Removes both variants of the local-data cache key, flag true and false, for each device's
     * onlyCode.
     */
    private void clearLocalData(List<DevicelightInfo.ResultBean> deviceList) {
        if (null != deviceList) {
            for (DevicelightInfo.ResultBean device : deviceList) {
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(device.getDeviceInfo().getOnlyCode(), true));
                CacheUtils.getInstance().remove(MeshConfig.getLocalDateKey(device.getDeviceInfo().getOnlyCode(), false));
            }
        }
    }

    /**
     * Success shows the success panel, the select-all button and the connect button. Failure shows
     * only the failure panel. The device list is hidden in both cases.
     */
    private void setResultView(boolean isSuccess) {
        dismissLoading();
        rlSuccess.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        rlFail.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        tvRight.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        toConnect.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        rlDeviceList.setVisibility(View.GONE);
    }

    /**
     * connect devices and join the network.
     */
    @OnClick({R.id.toolbar_back, R.id.tv_return, R.id.toolbar_right, R.id.to_connect, R.id.sigmesh_notice_textview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.tv_return:
                quit();
                break;
            case R.id.toolbar_right:
                isFullSelectionState = !isFullSelectionState;
                // true selects or clears every row at once, depending on the toggled flag.
                setItemCheckState(true, isFullSelectionState, null);
                break;
            case R.id.to_connect:
                //remove position device
                for (DevicelightInfo.ResultBean bean : mSelectedDeviceList) {
                    bean.setPostion(false);
                }
                if (mSelectedDeviceList.size() > 0) {
                    // The first chosen device alone decides the route. A null device info leaves
                    // the screen without navigating.
                    DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean = mSelectedDeviceList.get(0).getDeviceInfo();
                    if (null == deviceInfoBean)
                        return;
                    ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
                    if (null != proSeries) {
                        // The product series picture is set to the chosen device's logo.
                        proSeries.setSeriesPicture(deviceInfoBean.getLogo());
                    }
                    Bundle bundle = new Bundle();
                    if (!mSelectedDeviceList.isEmpty()) {
                        Hawk.put("mesh_choice_devices", mSelectedDeviceList);
                    }
                    boolean isSigmesh = HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfoBean.getConnectModel());
                    if (isSigmesh) {
                        //Determine whether a grid Wi-Fi lamp
                        boolean isSigmeshWifiDevice = HomeUtil.isIncludeSigmeshWifi(mSelectedDeviceList);
                        if (isSigmeshWifiDevice) {
                            bundle.putString("wifi_light_type", "sigmesh_wifi_light");
                            bundle.putParcelableArrayList("sigmesh_list_device_info", mScanSigmeshDevicesList);
                            startActivity(bundle, CameraConfigureWifiActivity.class);
                        } else {
                            bundle.putInt("mesh_connect_type", 3);
                            bundle.putParcelableArrayList("sigmesh_list_device_info", mScanSigmeshDevicesList);
                            startActivity(bundle, MeshLightAddingActivity.class);
                        }
                    } else {
                        // Routes are checked in this order: Sigmesh, WiCom, Wi-Fi or grow lamp,
                        // pro lamp, chipMaker 4, and finally the default with mesh_connect_type 1.
                        // The first that matches wins.
                        boolean isWiCom = HomeUtil.isWiCom(deviceInfoBean.getConnectModel());
                        if (isWiCom) {
                            bundle.putParcelableArrayList("wicom_list_device_info", mScanWiComDeviceList);
                            bundle.putSerializable("scan_to_add_device_style", deviceInfoBean);
                            startActivity(bundle, ConnectionModeActivity.class);
                        } else {
                            boolean isWiFiLamp = HomeUtil.isWiFiLamp(deviceInfoBean.getConnectModel());
                            boolean isGrowLamp = HomeUtil.isGrowLamp(deviceInfoBean.getProductType(), deviceInfoBean.getSeriesCategory());
                            if (isWiFiLamp || isGrowLamp) {
                                bundle.putString("wifi_light_type", "wifi_light");
                                bundle.putSerializable("camera_device_info", deviceInfoBean);
                                bundle.putParcelableArrayList("blu_list_device_info", mScanBluDeviceList);
                                startActivity(bundle, CameraConfigureWifiActivity.class);
                            } else {
                                boolean is30CustomProLamp = HomeUtil.isProLamp(deviceInfoBean.getProductType(), deviceInfoBean.getSeriesCategory());
                                if (is30CustomProLamp) {
                                    bundle.putInt("mesh_connect_type", 2);
                                    startActivity(bundle, MeshLightAddingActivity.class);
                                } else {
                                    int chipMaker = deviceInfoBean.getChipMaker();
                                    if (chipMaker == 4) {
                                        bundle.putInt("mesh_connect_type", 5);
                                        startActivity(bundle, MeshLightAddingActivity.class);
                                    } else {
                                        bundle.putInt("mesh_connect_type", 1);
                                        if (!mScanTelinkDevicesList.isEmpty()) {
                                            // Only the default route stores the Telink scan
                                            // results with Hawk, under "mesh_scan_devices_telink".
                                            Hawk.put("mesh_scan_devices_telink", mScanTelinkDevicesList);
                                        }
                                        startActivity(bundle, MeshLightAddingActivity.class);
                                    }
                                }
                            }
                        }
                    }
                    // Runs after the next screen has started, closing this one and the earlier
                    // setup screens.
                    quit();
                }
                break;
            case R.id.sigmesh_notice_textview:
                showSwitchNoConfigDialog();
                break;
        }
    }

    //The parameter is true, then all choose, and false, then all do not choose
    private void setItemCheckState(boolean isAll, boolean isCheck, DevicelightInfo.ResultBean resultBean) {
        if (isAll) {
            for (DevicelightInfo.ResultBean device : returnDeviceList) {
                if (isCheck) {
                    if (!mSelectedDeviceList.contains(device)) {
                        device.setCheck(true);
                        mSelectedDeviceList.add(device);
                    }
                } else {
                    if (mSelectedDeviceList.contains(device)) {
                        device.setCheck(false);
                        mSelectedDeviceList.remove(device);
                    }
                }
            }
        } else {
            resultBean.setCheck(!resultBean.isCheck());
            if (isCheck) {
                if (mSelectedDeviceList.contains(resultBean)) {
                    mSelectedDeviceList.remove(resultBean);
                }
            } else {
                if (!mSelectedDeviceList.contains(resultBean)) {
                    mSelectedDeviceList.add(resultBean);
                }
            }
            isFullSelectionState = mSelectedDeviceList.size() == returnDeviceList.size();
        }
        // The label and the connect button background follow the selection. The button looks
        // pressed only when at least one row is chosen.
        tvRight.setText(getResources().getString(isFullSelectionState ? R.string.downlight054 : R.string.safe231));
        toConnect.setBackground(getResources().getDrawable(mSelectedDeviceList.size() > 0 ? R.drawable.selector_button_pressed_r100 : R.drawable.shape_but_unpre_r100));
        mAddDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position icon starts a locate action. The check icon passes the row's current check
        // state to setItemCheckState.
        DevicelightInfo.ResultBean resultBean = (DevicelightInfo.ResultBean) adapter.getItem(position);
        int cId = view.getId();
        switch (cId) {
            case R.id.iv_position:
                setPosition(resultBean);
                break;
            case R.id.iv_check_view:
                setItemCheckState(false, resultBean.isCheck(), resultBean);
                break;
        }
    }

    /**
     * Location
     */
    public void setPosition(DevicelightInfo.ResultBean deviceInfo) {
        if (deviceInfo.isPostion()) {
            return;
        }
        for (DevicelightInfo.ResultBean device : returnDeviceList) {
            device.setPostion(false);
        }
        deviceInfo.setPostion(true);
        boolean isWiCom = HomeUtil.isWicomLamp(deviceInfo.getDeviceInfo().getConnectModel());
        if (isWiCom) {
            for (ScanBluetoothDeviceInfo wicomDevice : mScanWiComDeviceList) {
                if (deviceInfo.getDeviceInfo().getOnlySerialNum().equalsIgnoreCase(wicomDevice.getSerialNum())) {
                    bluetoothDevice = wicomDevice.getBluetoothDevice();
                    break;
                }
            }
            if (bluetoothDevice != null) {
                // The current WiCom link is dropped first, and the new connect is posted 500 ms
                // later. The locate command itself is sent in onWiComConnectEvent once the MTU is
                // set.
                WiComClient.getInstance().disconnet();
                handler.postDelayed(() -> {
                    LogUtil.e(" WiCom_connect---:" + bluetoothDevice.getAddress());
                    wicomPositionDeviceInfo = deviceInfo;
                    WiComClient.getInstance().connect(bluetoothDevice);
                }, 500);
            }
        } else {
            boolean isSigmesh = HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getDeviceInfo().getConnectModel());
            if (isSigmesh) {
                boolean sigmeshWifiLamp = HomeUtil.isSigmeshWifiLamp(deviceInfo.getDeviceInfo().getConnectModel());
                // The final true starts location advertising for the bean's MAC. The timer below
                // calls it again with false.
                SigmeshClient.getInstance().startAdvertisLocation(deviceInfo.getDeviceInfo().getMac(), sigmeshWifiLamp, true);
            } else {
                boolean is30Camera = HomeUtil.is30Camera(deviceInfo.getDeviceInfo().getSeriesCategory());
                if (is30Camera) {
                    setCameraPosition(deviceInfo);
                }
            }
        }
        mAddDeviceAdapter.notifyDataSetChanged();
        // Any earlier timer is cancelled, so only the latest locate action's timer clears state.
        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                boolean isSigmeshDev = HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getDeviceInfo().getConnectModel());
                if (isSigmeshDev) {
                    boolean sigmeshWifiLamp = HomeUtil.isSigmeshWifiLamp(deviceInfo.getDeviceInfo().getConnectModel());
                    SigmeshClient.getInstance().startAdvertisLocation(deviceInfo.getDeviceInfo().getMac(), sigmeshWifiLamp, false);
                    // Advertising is stopped 3 seconds after the false call, giving that call time
                    // to be sent before the advertiser shuts down.
                    handler.postDelayed(() -> BluLeManager.getInstance().stopAdvertising(), 3000);
                }
                bluetoothDevice = null;
                deviceInfo.setPostion(false);
                mAddDeviceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * wicom setMtu event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComConnectEvent(WicomSetMtuEvent event) {
        LogUtil.e(TAG + " WiCom_setmtu state:" + event.isSuccess);
        if (event.isSuccess && null != wicomPositionDeviceInfo) {
            DownLightWIComClient.getInstance().setUnboundLocation(wicomPositionDeviceInfo.getDeviceInfo().getMac());
            handler.postDelayed(() -> WiComClient.getInstance().disconnet(), 1000);
        }
    }

    //Camera positioning
    private void setCameraPosition(DevicelightInfo.ResultBean deviceInfo) {
        if (ListUtil.isEmpty(mScanBluDeviceList)) {
            return;
        }
        String bleMac = null;
        for (ScanBluetoothDeviceInfo bean : mScanBluDeviceList) {
            if (bean.getDeviceMac().equalsIgnoreCase(deviceInfo.getDeviceInfo().getMac())) {
                //connect device
                bleMac = bean.getBluetoothDevice().getAddress();
                break;
            }
        }
        if (StringUtil.isEmpty(bleMac)) {
            return;
        }
        BluManager.getInstance().connCameraBleDevice(mContext, bleMac, new CameraBleController.BleListener() {
            @Override
            public void onStartWrite(BluetoothGatt mBluetoothGatt) {
                //send position command
                CameraBleController.getInstance().sendPositionToDevice(mBluetoothGatt);
            }

            @Override
            public void onWriteStatus(BluetoothGatt gatt, boolean isSuccess, byte[] resp) {

            }

            @Override
            public void onDevResp(BluetoothGatt gatt, byte[] resp) {
                ByteUtil.bytes2HexString(resp);
                // When the first two response bytes are 0xdb and 0x00, the camera BLE link is
                // closed.
                if ((resp[0] & 0xFF) == 0xdb && (resp[1] & 0xFF) == 0x00) {
                    BluManager.getInstance().disconnectCameraBleDevice();
                    LogUtil.e(TAG + " ,BluLeManager onDevResp true");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The static power-on subscription is cancelled here too, so its interval stops ticking
        // once this screen is gone.
        unSubscribe(observablePostion);
        unSubscribe(handleListSortObservable);
        unSubscribe(poweronStateSubscription);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // quit runs before the default back handling.
        quit();
        super.onBackPressed();
    }

    /**
     * Asks AppManager to finish this activity and the five setup screen classes listed below.
     */
    private void quit() {
        AppManager.getAppManager().finishActivity(this);
        AppManager.getAppManager().finishActivity(OpenBluetoothActivity.class);
        AppManager.getAppManager().finishActivity(ConnectPowerActivity.class);
        AppManager.getAppManager().finishActivity(AreaSearchDeviceActivity.class);
        AppManager.getAppManager().finishActivity(ResetRemoteControlActivity.class);
        AppManager.getAppManager().finishActivity(ResetMeshLightActivity.class);
    }

    private void initConn() {
    }
}
