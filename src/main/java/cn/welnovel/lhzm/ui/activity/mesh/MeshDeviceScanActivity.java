/*
 * Runs a device search for the current product series and hands the devices it finds to
 * MeshLightToPrivateNetActivity. init reads the series, then showSearchPage calls startScan. For
 * non-sig-mesh connect models startScan runs a BLE scan and, when a mesh exists, a Telink scan;
 * for sig-mesh models it runs a sig-mesh scan that repeats until something is found. Results
 * arrive through the BLE callback and the @Subscribe handlers and are kept in one collection per
 * technology, keyed by serial number. handleScanResult runs on a scan-end event or after a
 * 30-second timer, whichever comes first, and either opens the next screen with a Bundle of lists
 * or shows the failed page; WiCom finds first go through a server lookup.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selsaria.espressif.BluManager;
import selsaria.espressif.response.pro_light.CMD_SCAN_DEV_ECHO;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.wicom.downlight.event.WiComScanCallbackEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.Mesh;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.bean.ScanBleLightInfo;
import cn.welnovel.lhzm.bean.ScanBluetoothDeviceInfo;
import cn.welnovel.lhzm.bean.ScannedDeviceInfo;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.MeshLightScanEvent;
import cn.welnovel.lhzm.event.OffLineNotifyEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshScanCallbackEvent;
import cn.welnovel.lhzm.interf.OnBleCallbackImpl;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.ui.activity.home.AreaSearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.home.ConnectPowerActivity;
import cn.welnovel.lhzm.ui.activity.home.OpenBluetoothActivity;
import cn.welnovel.lhzm.ui.activity.home.ResetRemoteControlActivity;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.LeScanParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MeshDeviceScanActivity extends BaseActivity {

    /**
     * Timeout in seconds handed to the Telink scan parameters; the page-level timer in startScan
     * is a separate 30 seconds.
     */
    private static final int TIMEOUT_SECOND = 20;
    /**
     * Read once in init; startScan returns without scanning while it is null. handleScanResult and
     * wicomMac read the series from the application again instead of using this field.
     */
    private ProSeriesInfo.ProSeries proSeries;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.anim_loading)
    ImageView animLoading;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    @BindView(R.id.search_failed)
    TextView searchFailed;
    @BindView(R.id.connection_guide)
    TextView connectionGuide;
    @BindView(R.id.search_restart)
    TextView searchRestart;
    /**
     * Main-thread handler that holds the 30-second timeout posted by startScan; each
     * removeCallbacksAndMessages(null) call cancels that timeout.
     */
    private Handler handler = new Handler();
    /**
     * Set by handleScanResult and never set back to false in this class, so later scan-end events
     * from MeshLightScanEvent are ignored, even after search_again restarts the search.
     */
    private boolean isNextPage;
    /**
     * While this is non-null, startScan does not create a second repeating sig-mesh scan; stopScan
     * and showFailedPage set it back to null.
     */
    private Subscription scanSigmeshSubscription;
    /**
     * Kept so the dialog shown when Bluetooth turns off can be dismissed when Bluetooth turns back
     * on.
     */
    private Dialog bluetoothDialog;
    /**
     * Number of wifi2wicom requests from the latest changeConnectMode call that have not yet
     * answered; set to -1 once any of them fails.
     */
    private int pendingConversions;

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_device_scan;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        proSeries = MyApplication.getApp().getProSeries();
        initView();

        MeshConfig.setIsNewAddMeshDevice(true);
    }

    private void initView() {
        tvTitle.setText(R.string.remote006);
        searchRestart.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.downlight056))));
        // The filter and the callback must both be in place before showSearchPage starts the BLE
        // scan, because the callback is what fills bluetoothDeviceList.
        BluManager.getInstance().setFilter(WiFiLightManager.getInstance().getFilter());
        BluManager.getInstance().setOnBleCallbackLisListener(onBleCallback);
        showSearchPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OffLineNotifyEvent presetAckNotifyEvent) {
        // Only shows a toast; scanning and the timeout carry on.
        Logger.e("搜索到失败");
        this.showToast(R.string.common_mix_189);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {
        // Code 1 delivers one Telink device, and codes 2 and 3 both end the scan; result handling
        // runs only if it has not run yet.
        switch (event.getScanResult()) {
            case 1:
                onLeScanInfo(event.getDeviceInfo());
                break;
            case 2:
                LogUtil.e("搜索到超时");
                if (!isNextPage)
                    handleScanResult();
                break;
            case 3:
                LogUtil.e("搜索完毕");
                if (!isNextPage)
                    handleScanResult();
                break;
            default:
                break;
        }
    }

    /**
     * Each map is keyed by serial number, so a device that is reported again does not create a
     * second entry; sig-mesh and WiCom keys are upper-cased before use.
     */
    private Map<String, BluetoothDevice> bluetoothDeviceList = Collections.synchronizedMap(new HashMap<>());
    private Map<String, ScanBleLightInfo> scanBleLowcostDeviceList = Collections.synchronizedMap(new HashMap<>());
    private Map<String, ExtendedBluetoothDevice> scanSigMesheviceList = Collections.synchronizedMap(new HashMap<>());
    private Map<String, ScannedDeviceInfo> scanWiComdeviceList = Collections.synchronizedMap(new HashMap<>());

    /**
     * Joins serials without a leading comma. An empty builder plus "A" gives "A", then "B" gives
     * "A,B". The same builder is returned.
     */
    public StringBuilder appendSerialNumber(StringBuilder serialNumbers, String serialNumber) {
        if (serialNumbers.length() == 0) {
            serialNumbers.append(serialNumber);
        } else {
            serialNumbers.append(",").append(serialNumber);
        }
        return serialNumbers;
    }

    public void handleScanResult() {
        // Set first, so that scan-end events arriving later skip this method.
        isNextPage = true;
        if (isNotEmptyByScan()) {
            ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
            // Only WiCom-series pages with WiCom finds take this path, and the timeout is not
            // cancelled here; it stays pending while the server lookup runs.
            if (proSeries != null && HomeUtil.isWicomLamp(proSeries.getConnectModel()) && !scanWiComdeviceList.isEmpty()) {
                //wicom灯
                wicomMac();
            } else {
                // Cancels the timeout so it cannot call handleScanResult again after the next page
                // has opened.
                handler.removeCallbacksAndMessages(null);
                startNextActivity();
            }
        } else {
            handler.removeCallbacksAndMessages(null);
            showFailedPage();
        }
    }

    /**
     * Sends all WiCom serials as one comma-separated list, together with the series code (null
     * when there is no series) and the value 3. It then pairs each returned MAC address with the
     * Bluetooth data that was scanned for the same serial.
     */
    private void wicomMac() {
        StringBuilder serialNumbers = new StringBuilder();
        for (String s : scanWiComdeviceList.keySet()) {
            appendSerialNumber(serialNumbers, s);
        }
        final ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
        mDeviceApi.returnDeviceInfo(proSeries == null ? null : proSeries.getSeriesCode(), 3, serialNumbers.toString(), Http.getUserCode()).enqueue(new CallBack<DevicelightInfo>() {
            @Override
            public void success(DevicelightInfo cProSeriesInfo) {
                ArrayList<DevicelightInfo.ResultBean> dataList = cProSeriesInfo.getResult();
                // If a connect-mode conversion was started, this response is dropped. Once every
                // conversion has succeeded, wicomMac runs the lookup again.
                if (!changeConnectMode(dataList)) {
                    // Rebuilt from scratch on each lookup, so a second lookup after conversions
                    // does not add the same entries twice.
                    mScanWiComDeviceList.clear();
                    for (DevicelightInfo.ResultBean deviceInfo : dataList) {
                        String mac = deviceInfo.getDeviceInfo().getMac();
                        String onlySerialNum = deviceInfo.getDeviceInfo().getOnlySerialNum();
                        // A row whose serial is empty or was not scanned is left out of
                        // mScanWiComDeviceList, but it stays in the dataList that is put in the
                        // bundle.
                        if (!StringUtil.isEmpty(onlySerialNum)) {
                            //合并ble信息和接口mac信息
                            ScannedDeviceInfo scannedDeviceInfo = scanWiComdeviceList.get(onlySerialNum);
                            if (scannedDeviceInfo != null) {
                                ScanBluetoothDeviceInfo bluetoothDeviceInfo = new ScanBluetoothDeviceInfo(onlySerialNum, scannedDeviceInfo.getBluetoothDevice(), mac, scannedDeviceInfo.getRssi(), scannedDeviceInfo.getPowerState());
                                mScanWiComDeviceList.add(bluetoothDeviceInfo);
                            }
                        }
                    }
                    handler.removeCallbacksAndMessages(null);
                    // The shared bundle is cleared first, so only this lookup's list and the keys
                    // that startNextActivity adds are passed on.
                    bundle.clear();
                    bundle.putSerializable("return_series_devices", dataList);
                    startNextActivity();
                }
            }

            @Override
            public void fail(int code) {
                // A failed lookup only shows a toast. The search page stays visible and the
                // timeout is still pending.
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * Returns true if any row has product type 8, series category 26 and a connect model other
     * than 7; a wifi2wicom request is fired for each such row. Null or empty input returns false.
     * A failed request shows the failed page.
     */
    public boolean changeConnectMode(List<DevicelightInfo.ResultBean> beanList) {
        boolean isSupportWicomHadblpsii = false;
        // Reset on each call. Success callbacks from the requests of an earlier call still
        // decrement this same counter.
        pendingConversions = 0;
        if (beanList != null && beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                DevicelightInfo.ResultBean resultBeanBean = beanList.get(i);
                if (resultBeanBean.getDeviceInfo().getProductType() == 8 && resultBeanBean.getDeviceInfo().getSeriesCategory() == 26) {
                    if (resultBeanBean.getDeviceInfo().getConnectModel() != 7) {
                        if (!isSupportWicomHadblpsii)
                            isSupportWicomHadblpsii = true;

                        // Example: two matching rows set the counter to 2. The first success
                        // brings it to 1 and the second to 0, which runs wicomMac again for a
                        // fresh lookup.
                        pendingConversions++;
                        mDeviceApi.wifi2wicom(resultBeanBean.getDeviceInfo().getOnlyCode()).enqueue(new CallBack<EmptyInfo>() {
                            @Override
                            public void success(EmptyInfo cProSeriesInfo) {
                                if (--pendingConversions == 0) {
                                    wicomMac();
                                }
                            }

                            @Override
                            public void fail(int code) {
                                // After -1, the remaining successes count down to -2, -3 and so
                                // on, never reaching zero, so no further lookup starts once a
                                // request has failed.
                                pendingConversions = -1;
                                handler.removeCallbacksAndMessages(null);
                                ToastUtils.showToast(mContext, code);
                                showFailedPage();
                            }
                        });
                    }
                }
            }
        }
        return isSupportWicomHadblpsii;
    }

    public boolean isNotEmptyByScan() {
        // True when any of the five collections holds at least one device.
        return !scanTelinkDeviceList.isEmpty() || !bluetoothDeviceList.isEmpty() || !scanBleLowcostDeviceList.isEmpty() || !scanSigMesheviceList.isEmpty() || !scanWiComdeviceList.isEmpty();
    }

    /**
     * Shared by startNextActivity and the wicomMac success path, which clears it before adding
     * return_series_devices.
     */
    Bundle bundle = new Bundle();

    /**
     * Copies each technology's collection into an ArrayList under its own key. BLE entries are
     * paired with their serial number in ScanBluetoothDeviceInfo. The method then opens
     * MeshLightToPrivateNetActivity and closes this page.
     */
    private void startNextActivity() {
        bundle.putParcelableArrayList("telink_list_device_info", scanTelinkDeviceList);
        ArrayList<ScanBleLightInfo> scanBleLightInfoList = new ArrayList<>();
        for (String s : scanBleLowcostDeviceList.keySet()) {
            scanBleLightInfoList.add(scanBleLowcostDeviceList.get(s));
        }
        bundle.putParcelableArrayList("list_device_info_lowcost", scanBleLightInfoList);

        ArrayList<ScanBluetoothDeviceInfo> bluetoothDeviceList1 = new ArrayList<>();
        for (Map.Entry<String, BluetoothDevice> bluetoothDeviceEntry : bluetoothDeviceList.entrySet()) {
            String serialNumber = bluetoothDeviceEntry.getKey();
            BluetoothDevice bluetoothDevice = bluetoothDeviceEntry.getValue();
            ScanBluetoothDeviceInfo bluetoothDeviceInfo = new ScanBluetoothDeviceInfo(serialNumber, bluetoothDevice);
            bluetoothDeviceList1.add(bluetoothDeviceInfo);
        }
        bundle.putParcelableArrayList("blu_list_device_info", bluetoothDeviceList1);
        ArrayList<ExtendedBluetoothDevice> extendedBluetoothDeviceList = new ArrayList<>(scanSigMesheviceList.values());
        bundle.putParcelableArrayList("sigmesh_list_device_info", extendedBluetoothDeviceList);

        // Stays empty unless a WiCom lookup has filled it.
        bundle.putParcelableArrayList("wicom_list_device_info", mScanWiComDeviceList);
        startActivity(bundle, MeshLightToPrivateNetActivity.class);
        // Closes this page; onDestroy then stops all scans, the repeating sig-mesh scan and the
        // timeout.
        onBackPressed();

    }

    @OnClick({R.id.search_again, R.id.page_back, R.id.connection_guide})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.page_back:
                //返回
                quit();
                break;
            case R.id.connection_guide:
                DialogUtil.showConnectionGuideDialog(this);
                break;
            case R.id.search_again:
                showSearchPage();
                break;
            default:
                break;
        }
    }

    /**
     * Finishes this page along with the earlier pages of the add-device flow, so going back from
     * here leaves the whole flow.
     */
    private void quit() {
        AppManager.getAppManager().finishActivity(this);
        AppManager.getAppManager().finishActivity(OpenBluetoothActivity.class);
        AppManager.getAppManager().finishActivity(ConnectPowerActivity.class);
        AppManager.getAppManager().finishActivity(AreaSearchDeviceActivity.class);
        AppManager.getAppManager().finishActivity(ResetRemoteControlActivity.class);
        AppManager.getAppManager().finishActivity(ResetMeshLightActivity.class);
        AppManager.getAppManager().finishActivity(ResetProLightActivity.class);
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }


    private void startScan() {
        // Returns without posting the timeout when permissions are missing or there is no series,
        // so the page stays on the search view with nothing running.
        if (!PermissionsManager.getInstance(this).isAcceptBluAndLoactionPermis())
            return;
        if (proSeries == null)
            return;
        int connectModel = proSeries.getConnectModel();
        int productType = proSeries.getProductType();
        int seriesCategory = proSeries.getSeriesCategory();
        if (!HomeUtil.isSigmeshOrSigmeshWifiLamp(connectModel)) {
            //ble灯
            BluManager.getInstance().setScanTime(10 * 1000);//搜索10秒
            MeshUtil.scanBle(this, true, TAG);
            //telink 搜索
            Mesh mesh = MyApplication.getApp().getMesh();
            if (mesh != null) {
                LogUtil.e(TAG + " startScan meshName:" + mesh.name);
                TelinkLightService.Instance().idleMode(true);
                LeScanParameters params = LeScanParameters.create();
                params.setMeshName(mesh.name);
                params.setOutOfMeshName("out_of_mesh");
                params.setTimeoutSeconds(TIMEOUT_SECOND);
                params.setScanMode(false);
                TelinkLightService.Instance().startScan(params);
            }
        } else {
            //sigmesh灯
            if (scanSigmeshSubscription == null) {
                // The initial delay of 0 scans at once, then every 10 seconds on the main thread,
                // until a sig-mesh device is in the map; at that point the subscription cancels
                // itself. The field keeps the finished subscription until stopScan or
                // showFailedPage sets it to null.
                scanSigmeshSubscription = Observable.interval(0, 10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // 每10秒重新扫描, 直到扫描到设备
                            if (scanSigMesheviceList.isEmpty()) {
                                LogUtil.e(TAG + " SigMeshManager  scan ");
                                SigMeshManager.getInstance().scan(true);
                            } else {
                                unSubscribe(scanSigmeshSubscription);
                            }
                        });
            }
        }
        // Upper bound for the whole search, posted on every startScan call including retries. On
        // most paths handleScanResult cancels it, and onDestroy always does.
        handler.postDelayed(() -> handleScanResult(), 30000);
    }

    private ArrayList<DeviceInfo> scanTelinkDeviceList = new ArrayList<>();

    /**
     * Telink devices are de-duplicated by a linear search on serial number. They are kept in an
     * ArrayList because it goes into the bundle unchanged.
     */
    private void onLeScanInfo(DeviceInfo deviceInfo) {
        // 避免重复添加, 判断是否已经存在当前扫描到的设备
        for (DeviceInfo device : scanTelinkDeviceList) {
            if (device.serialNumber.equals(deviceInfo.serialNumber)) {
                return;
            }
        }
        Logger.e("=Scanning Device=" + deviceInfo.macAddress + "===" + deviceInfo.meshAddress + "===" + deviceInfo.serialNumber);
        scanTelinkDeviceList.add(deviceInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the repeating scan and the timeout, stops the animation and every scanner, and
        // detaches the BLE callback, so no scan results reach this page after it is destroyed.
        unSubscribe(scanSigmeshSubscription);
        handler.removeCallbacksAndMessages(null);
        animLoading.clearAnimation();
        stopScan();
        BluManager.getInstance().setOnBleCallbackLisListener(null);
    }

    public void stopScan() {
        BluManager.getInstance().stopScan();
        // Here the callback is cleared only while Bluetooth is on; onDestroy clears it again in
        // every case.
        if (BluetoothManager.isBluetoothEnabled()) {
            BluManager.getInstance().setOnBleCallbackLisListener(null);
        }
        TelinkLightService.Instance().stop();
        SigMeshManager.getInstance().stopScan();
        unSubscribe(scanSigmeshSubscription);
        scanSigmeshSubscription = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(final BluetoothStateEvent event) {
        // When Bluetooth goes off, a dialog links to the Bluetooth settings; when it comes back
        // on, the dialog is dismissed. Scanning is not restarted either way.
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            if (event.getBlueState() == BluetoothAdapter.STATE_OFF) {
                this.bluetoothDialog = DialogUtil.showBluetoothStatusDialog(mContext, getString(R.string.remote096), getString(R.string.remote024)
                        , new DialogUtil.OnBtnClickListener() {
                            @Override
                            public void onPositive() {
                                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
            } else if (event.getBlueState() == BluetoothAdapter.STATE_ON) {
                if (this.bluetoothDialog != null && this.bluetoothDialog.isShowing()) {
                    this.bluetoothDialog.dismiss();
                }
            }
        }
    }

    private void showSearchPage() {
        // Also reached from search_again. Devices found in earlier attempts are not cleared, so
        // they carry over into the next result.
        rlFailed.setVisibility(View.GONE);
        rlSearch.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.animation_add_rotate);
        animLoading.startAnimation(animation);
        startScan();
    }

    private void showFailedPage() {
        // Stops only the repeating sig-mesh scan. The view changes go through runOnUiThread so
        // they run on the main thread whichever thread calls this method.
        unSubscribe(scanSigmeshSubscription);
        scanSigmeshSubscription = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlFailed.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                animLoading.clearAnimation();
            }
        });

    }

    private static final String TAG = "MeshDeviceScanActivity";
    DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * For each non-empty serial, keeps the first device reported; later reports for the same
     * serial are ignored.
     */
    private BluManager.OnBleCallbackLisListener onBleCallback = new OnBleCallbackImpl() {
        @Override
        public void onScanBleCallback(BluetoothDevice device, String serialNumber) {
            Logger.d("MeshDeviceScanActivity onScanBleCallback,name:" + device.getName() + ", address = " + device.getAddress() + ", serialNumber = " + serialNumber);
            if (!TextUtils.isEmpty(serialNumber)) {
                //不添加相同的数据
                if (!bluetoothDeviceList.containsKey(serialNumber)) {
                    bluetoothDeviceList.put(serialNumber, device);
                }
            }
        }

        @Override
        public void onScanFail(int resultCode) {
            // A scan failure is only logged, and the timeout still decides the result.
            Logger.d("MeshDeviceScanActivity onScanFail ,resultCode:" + resultCode);
        }

    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (isFinishing()) {
            return;
        }
        // Only replies with response code "03" are used. Devices marked as bound are skipped, and
        // a later reply for the same serial replaces the earlier entry.
        switch (event.baseRespMode.cmdResponse) {
            case "03":
                CMD_SCAN_DEV_ECHO deviceBaseRespMode = (CMD_SCAN_DEV_ECHO) event.baseRespMode;
                boolean isBind = deviceBaseRespMode.isBind;
                if (isBind) {
                    //已经配网的设备不添加
                    return;
                }
                ScanBleLightInfo scanBleLightInfo = new ScanBleLightInfo(deviceBaseRespMode.serialNumber, deviceBaseRespMode.macAddress, deviceBaseRespMode.version);
                //不添加相同的数据
                scanBleLowcostDeviceList.put(deviceBaseRespMode.serialNumber, scanBleLightInfo);
                break;

            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshScanCallbackEvent sigmeshScanCallbackEvent) {
        // Takes only events flagged isNotAdded that carry a list. The serial is upper-cased to
        // match the key format, and later reports replace earlier ones.
        if (sigmeshScanCallbackEvent.isNotAdded && sigmeshScanCallbackEvent.list != null) {
            for (ExtendedBluetoothDevice extendedBluetoothDevice : sigmeshScanCallbackEvent.list) {
                LogUtil.e(TAG + " sigMeshScanCallback Address:" + extendedBluetoothDevice.getAddress());
                scanSigMesheviceList.put(extendedBluetoothDevice.getSerialNumber().toUpperCase(), extendedBluetoothDevice);
            }
        }
    }


    /**
     * Filled only by wicomMac from the server lookup.
     */
    private ArrayList<ScanBluetoothDeviceInfo> mScanWiComDeviceList = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComLightEvent(WiComScanCallbackEvent wiComScanCallbackEvent) {
        String name = wiComScanCallbackEvent.bluetoothDevice.getName();
        LogUtil.e(TAG + " onWiComLightEvent: " + name);
        // Accepts a report only when it has a serial and a name, and the name does not contain
        // "B".
        if (!TextUtils.isEmpty(wiComScanCallbackEvent.s) && !TextUtils.isEmpty(name) && !name.contains("B")) {
            //wicom灯
            int powerState = -1;
            // The name's last character is used as powerState when it is numeric: a name ending in
            // "1" gives 1, while one ending in a letter keeps -1.
            String substring = name.substring(name.length() - 1);
            if (com.library.utils.StringUtil.isNumeric(substring)) {
                powerState = Integer.parseInt(substring);
            }
            ScannedDeviceInfo scannedDeviceInfo = new ScannedDeviceInfo(wiComScanCallbackEvent.bluetoothDevice, wiComScanCallbackEvent.rssi, powerState);
            scanWiComdeviceList.put(wiComScanCallbackEvent.s.toUpperCase(), scannedDeviceInfo);
        }
    }
}
