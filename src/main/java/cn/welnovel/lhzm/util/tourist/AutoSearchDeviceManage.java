/*
 * Runs a tourist-mode search for nearby lamps: startScan checks Bluetooth, the location service
 * and permissions, then starts the BLE scans, a server poll and a two-minute timeout. Four
 * EventBus handlers collect scan results into the shared static scanDevicePackInfos map, keyed by
 * lowercased serial number. The poll sends those serials to the server; the reply is filtered
 * against the locally cached tourist devices, given RSSI and firmware version from the map, sorted
 * and shown in an AutoSearchDialog. quit stops the scan and every Rx subscription, from the dialog
 * or when the timeout fires, unless a non-empty reply has already cancelled the timeout.
 */
package cn.welnovel.lhzm.util.tourist;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import selsaria.espressif.BluManager;
import selsaria.espressif.response.pro_light.CMD_SCAN_DEV_ECHO;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.wicom.downlight.event.WiComScanCallbackEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.Mesh;
import cn.welnovel.lhzm.bean.AutoSearchPackInfo;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.MeshLightScanEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshScanCallbackEvent;
import cn.welnovel.lhzm.interf.OnBleCallbackImpl;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.ui.activity.mesh.SearchDeviceListActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.dialog.AutoSearchDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.DeviceAddedDialog;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.LeScanParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts both as an EventBus subscriber, from construction on, and as a lifecycle observer of the
 * activity that startScan is called with.
 */
public class AutoSearchDeviceManage implements LifecycleObserver {

    private static final String TAG = "AutoSearchDeviceManage";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile AutoSearchDeviceManage instance = null;
    /**
     * Static and overwritten by every getInstance call, so every dialog, resource lookup and
     * permission request uses the activity passed most recently.
     */
    public static BaseActivity mActivity;
    private AutoSearchDialog autoSearchDialog;
    /**
     * Shared scan results keyed by lowercased serial number; reset by the constructor and by each
     * startScan, filled by the event handlers and read by requestDeviceInfo and
     * handleRequestDeviceList.
     */
    public static HashMap<String, AutoSearchPackInfo> scanDevicePackInfos;
    private SearchDeviceListener searchDeviceListener;
    private Gson gson = new Gson();
    private final RequestApi requestApi;

    /**
     * The activity is replaced on every call, even when the instance already exists; only the
     * first call constructs it.
     */
    public static AutoSearchDeviceManage getInstance(BaseActivity activity) {
        mActivity = activity;
        if (instance == null) {
            synchronized (AutoSearchDeviceManage.class) {
                if (instance == null) {
                    instance = new AutoSearchDeviceManage();
                }
            }
        }
        return instance;
    }

    public AutoSearchDeviceManage() {
        scanDevicePackInfos = new HashMap<>();
        requestApi = Http.http.createApi(RequestApi.class);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅了
        }
    }

    /**
     * A newly added lifecycle observer is brought up to the owner's current state, so ON_CREATE
     * reaches this method when startScan first adds the observer to a given activity, even one
     * that is already resumed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        LogUtil.e(TAG + " OnLifecycleEvent onCreate");
        initBlu();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        LogUtil.e(TAG + " OnLifecycleEvent onResume");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        LogUtil.e(TAG + " OnLifecycleEvent onPause");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtil.e(TAG + " OnLifecycleEvent onDestroy");
        // Removes all the event handlers, so scan results no longer reach scanDevicePackInfos
        // after the observed activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 终结
     */
    public void quit() {
        // Called from the dialog's cancel and experience buttons and from the scan timeout; each
        // subscription is null-checked because a flow may not have started every timer.
        isSearchDevices = false;
        stopScan();
        //停止所有的rx任务
        if (intervalUpdateRequestSign != null)
            intervalUpdateRequestSign.unsubscribe();
        if (requestDeviceListSubscription != null)
            requestDeviceListSubscription.unsubscribe();
        if (scanTimeOutSubscription != null)
            scanTimeOutSubscription.unsubscribe();
        if (handleRequestObservable != null)
            handleRequestObservable.unsubscribe();
        if (scanSigmeshSubscription != null)
            scanSigmeshSubscription.unsubscribe();
    }

    public void stopScan() {
        LogUtil.e(TAG + " stopScan");
        BluManager.getInstance().stopScan();
    }

    private boolean isSearchDevices = false;
    /**
     * Holds the inverse of the flag passed to startScan; when true, startScanning reports to the
     * listener instead of opening the dialog.
     */
    private boolean isDevicesEmptyByHome; //首页设备列表是否为

    /**
     * Example: passing true stores false, so startScanning opens the search dialog; passing false
     * stores true and calls searchDeviceListener.onStart. Scanning begins only if every check in
     * checkLocationPermissions passes or after a full permission grant.
     */
    public void startScan(SearchDeviceListener searchDeviceListener, boolean isDevicesEmptyByHome) {
        isSearchDevices = true;
        this.searchDeviceListener = searchDeviceListener;
        this.isDevicesEmptyByHome = !isDevicesEmptyByHome;
        // Adding the same observer again to the same lifecycle is ignored, so repeated scans on
        // one activity do not rerun initBlu.
        mActivity.getLifecycle().addObserver(this);//获取当前生命周期
        if (scanDevicePackInfos != null)
            scanDevicePackInfos.clear();
        if (validResultBeans != null) {
            validResultBeans.clear();
        }
        checkLocationPermissions();
    }

    /**
     * Server devices that are not yet in the tourist cache; null until the first non-empty server
     * reply, then reused and cleared for each reply.
     */
    private ArrayList<DevicelightInfo.ResultBean> validResultBeans;

    /**
     * Reached only after Bluetooth, location service and permissions are all in place, from
     * checkLocationPermissions, requiresBluPermission or the dialog's scan-again button.
     */
    private void startScanning() {
        LogUtil.e(TAG + " startScanning");
        isSearchDevices = true;
        if (isDevicesEmptyByHome) {
            if (searchDeviceListener != null) {
                searchDeviceListener.onStart();
            }
        } else {
            showScanningUI(true);
        }
        // Runs in both branches, so an already existing dialog is switched back to its scanning
        // state even when the listener path was taken.
        if (autoSearchDialog != null)
            autoSearchDialog.setScaningUI();

        // The poll and the timeout start before the scans, so the two-minute limit counts from
        // this call.
        intervalRequestDeviceList();
        scanTimeOutTimer();

        MeshUtil.scanBle(mActivity, false, TAG);
        // A tourist's Telink lamps are found by the Telink SDK's scan on the app's mesh (the factory
        // mesh); its results come back as MeshLightScanEvent. A logged-in user's mesh link is kept.
        Mesh mesh = MyApplication.getApp().getMesh();
        if (!HomeUtil.isLogin() && mesh != null && TelinkLightService.Instance() != null) {
            TelinkLightService.Instance().idleMode(true);
            LeScanParameters params = LeScanParameters.create();
            params.setMeshName(mesh.name);
            params.setOutOfMeshName("out_of_mesh");
            // Matches the two minutes of scanTimeOutTimer.
            params.setTimeoutSeconds(120);
            params.setScanMode(false);
            TelinkLightService.Instance().startScan(params);
        }
    }


    /**
     * Does nothing once the activity is finishing or the user has logged in; with isUpdate true
     * any existing dialog is dismissed and replaced, otherwise the existing one is reused.
     */
    private void showScanningUI(boolean isUpdate) {
        if (mActivity.isFinishing()) return;
        if (HomeUtil.isLogin()) {//游客模式切回去
            return;
        }
        if (searchDeviceListener != null)
            searchDeviceListener.onScanned();
        if (autoSearchDialog == null || isUpdate) {
            if (autoSearchDialog != null) {
                autoSearchDialog.dismiss();
            }
            autoSearchDialog = new AutoSearchDialog(mActivity, new AutoSearchDialog.AutoSearchListener() {
                @Override
                public void scanAgain() {
                    // When the listener path started the search, the dialog is dismissed before
                    // scanning again; otherwise startScanning replaces it itself.
                    if (isDevicesEmptyByHome) {
                        if (autoSearchDialog != null)
                            autoSearchDialog.dismiss();
                    }
                    startScanning();
                }

                @Override
                public void onCancel() {
                    quit();
                }

                @Override
                public void experience() {
                    // quit runs first so the timers stop before the list activity opens; the list
                    // passed is null if no server reply has arrived.
                    quit();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device_info", validResultBeans);
                    mActivity.startActivity(bundle, SearchDeviceListActivity.class);
                }
            });
        }
        if (!autoSearchDialog.isShowing())
            autoSearchDialog.show();
        // The list is refreshed on every call, so each server reply and the timeout both redraw
        // the current results.
        if (validResultBeans != null)
            autoSearchDialog.updateListUI(validResultBeans);
    }

    private void showOpenBluetoothDialog() {
        CommonCenterDialog dialog = new CommonCenterDialog(mActivity, mActivity.getResources().getString(R.string.hub021), mActivity.getResources().getString(R.string.hub023), mActivity.getResources().getString(R.string.hub022), new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Opens the system Bluetooth settings screen through its intent action string.
                mActivity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //region 监听和检测

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {//蓝牙状态改变
        event.getBlueState();
    }

    /**
     * 检测位置权限
     */
    private void checkLocationPermissions() {
        // Bluetooth is checked before the location service; each check shows its own dialog and
        // stops the chain, so at most one prompt appears per call.
        if (!checkBluetoothStatus()) return;
        if (!checkLocationState()) return;

        // Both kinds of permission are already granted, so no dialog is needed.
        if (PermissionsManager.getInstance(mActivity).isAcceptBluAndLoactionPermis()) {
            startScanning();
            return;
        }

        String locationPermsiBahavior = "";
        // From Android 12 (API 31) the message depends on which of the two permissions is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//Build.VERSION_CODES.S = 31
            boolean isAcceptBluPermis = PermissionsManager.getInstance(mActivity).isAcceptBluPermis();
            boolean isAcceptLocationPermis = PermissionsManager.getInstance(mActivity).isAcceptLocationPermis();
            if (isAcceptBluPermis && !isAcceptLocationPermis) {//蓝牙权限开启,位置服务没有开启
                locationPermsiBahavior = mActivity.getResources().getString(R.string.permission_004);
            } else if (isAcceptLocationPermis && !isAcceptBluPermis) {//位置开启,蓝牙服务没有开启
                locationPermsiBahavior = mActivity.getResources().getString(R.string.permission_009);
            } else {
                locationPermsiBahavior = StringUtil.getFromHtmlString(String.format(mActivity.getResources().getString(R.string.permission_004))).toString();
            }
        } else {
            locationPermsiBahavior = mActivity.getResources().getString(R.string.permission_004);
        }
        // True once requiresBluPermission has recorded a request, so a later prompt sends the user
        // to the system settings instead of asking again.
        boolean hasShouldShowPermission = PermissionsUtils.isRequestedBluetooth();
        new PermissionsDialog(mActivity, locationPermsiBahavior, hasShouldShowPermission, () -> {
            if (hasShouldShowPermission) {
                //去系统设置手动开启权限
                PermissionsUtils.manualSetPermission(mActivity);
            } else {
                //请求权限操作
                requiresBluPermission();
            }
        }).show();
    }

    /**
     * 检测蓝牙是否开启
     *
     * @return
     */
    private boolean checkBluetoothStatus() {
        boolean isOpenedBle = BluetoothManager.isBluetoothSupported() && BluetoothManager.isBluetoothEnabled();
        if (!isOpenedBle) {
            String notOpenedBlePermission = mActivity.getResources().getString(R.string.permission_012);
            // The dialog's action only opens the system Bluetooth setting; checkBluetoothStatus
            // still returns false and nothing resumes the scan afterwards.
            new PermissionsDialog(mActivity, notOpenedBlePermission, true, () -> {
                //去手机系统设置手动开启蓝牙
                PermissionsUtils.manualSetBluService(mActivity);
            }).show();
        }
        return isOpenedBle;
    }

    /**
     * 检测位置服务是否开启
     *
     * @return
     */
    private boolean checkLocationState() {
        boolean isOpenedLocationServer = PermissionsUtils.isOpenLocationService(mActivity);
        if (!isOpenedLocationServer) {
            String notOpenedLocationPermission = mActivity.getResources().getString(R.string.permission_010);
            // Same pattern as the Bluetooth check: the dialog leads to the system location setting
            // and the caller stops here.
            new PermissionsDialog(mActivity, notOpenedLocationPermission, true, () -> {
                //去系统设置手动开启位置服务
                PermissionsUtils.manualSetLocationService(mActivity, 0);
            }).show();
        }
        return isOpenedLocationServer;
    }

    /**
     * 请求蓝牙权限
     */
    public void requiresBluPermission() {
        // The request is recorded before it is made, so the next checkLocationPermissions sends
        // the user to settings whatever the answer is.
        PermissionsUtils.setRequestedBluetooth();
        PermissionsManager permissionsManager = PermissionsManager.getInstance(mActivity);
        permissionsManager.requestPermission((permissions, all) -> {
            // Scanning starts only if every requested permission was granted; a partial grant
            // leaves the search unstarted.
            if (all) {
                startScanning();
            }
        }, permissionsManager.getBluAndLocationPermis());
    }

    //endregion


    private void initBlu() {
        // Runs from onCreate: closes the previous connection, applies the device filter that
        // WiFiLightManager supplies, then attaches onBleCallback.
        BluManager.getInstance().closeBlu(null);
        BluManager.getInstance().setFilter(WiFiLightManager.getInstance().getFilter());
        BluManager.getInstance().setOnBleCallbackLisListener(onBleCallback);
    }


    /**
     * Only logs; the devices kept by this class arrive through the EventBus handlers.
     */
    private BluManager.OnBleCallbackLisListener onBleCallback = new OnBleCallbackImpl() {//监听扫描设备
        @Override
        public void onScanFail(int errorMode) {
        }

        @Override
        public void onScanBleCallback(BluetoothDevice bleDevice, String serialnumber) {
            LogUtil.e(TAG + " OnBleCallbackLisListener serialNumber:" + serialnumber);
        }
    };

    private Subscription scanTimeOutSubscription;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent meshLightEvent) {
        // Only events whose scan result is 1 carry a device that is recorded.
        if (meshLightEvent.getScanResult() == 1) {
            DeviceInfo deviceInfo = meshLightEvent.getDeviceInfo();
            if (!scanDevicePackInfos.containsKey(deviceInfo.serialNumber)) {
                LogUtil.e(TAG + " 泰凌微设备:" + deviceInfo.macAddress + "---" + deviceInfo.meshAddress + "---" + deviceInfo.serialNumber);
                // Stored under the lowercased serial, which requestDeviceInfo uppercases again
                // when it builds the query.
                scanDevicePackInfos.put(deviceInfo.serialNumber.toLowerCase(), new AutoSearchPackInfo(1, deviceInfo.serialNumber, deviceInfo));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent assistEvent) {
        // Only command response "03" is handled; other responses are ignored.
        switch (assistEvent.baseRespMode.cmdResponse) {//接收Compass系列
            case "03"://发现设备
                CMD_SCAN_DEV_ECHO cmd_scan_dev_echo = (CMD_SCAN_DEV_ECHO) assistEvent.baseRespMode;
                // Devices that report themselves as bound are not offered to the tourist.
                if (!cmd_scan_dev_echo.isBind) {
                    if (!scanDevicePackInfos.containsKey(cmd_scan_dev_echo.serialNumber)) {
                        LogUtil.e(TAG + "  pro设备: " + cmd_scan_dev_echo + "---rssi:" + cmd_scan_dev_echo.rssi);
                        scanDevicePackInfos.put(cmd_scan_dev_echo.serialNumber.toLowerCase(), new AutoSearchPackInfo(2, cmd_scan_dev_echo.serialNumber, cmd_scan_dev_echo.macAddress, cmd_scan_dev_echo.version, cmd_scan_dev_echo.rssi));
                    }
                }
                break;
        }
    }


    private Subscription scanSigmeshSubscription;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshScanCallbackEvent sigmeshEvent) {
        //返回设备集合(需要过滤已添加过的)
        if (sigmeshEvent.isNotAdded && sigmeshEvent.list != null) {
            for (ExtendedBluetoothDevice mDeviceInfo : sigmeshEvent.list) {
                if (StringUtil.isEmpty(mDeviceInfo.getSerialNumber())) {
                    continue;
                }
                LogUtil.e(TAG + " sigmesh设备 ,SerialNumber:" + mDeviceInfo.getSerialNumber().toUpperCase());
                // There is no containsKey check here, so a later report for the same serial
                // replaces the entry and its RSSI.
                scanDevicePackInfos.put(mDeviceInfo.getSerialNumber().toLowerCase(), new AutoSearchPackInfo(3, mDeviceInfo.getSerialNumber(), mDeviceInfo.getAddress(), mDeviceInfo.getRssi()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComLightEvent(WiComScanCallbackEvent event) {
        // Needs a serial string and a device name, and drops devices whose name ends in "B".
        if (!TextUtils.isEmpty(event.s) && !TextUtils.isEmpty(event.bluetoothDevice.getName()) && !event.bluetoothDevice.getName().endsWith("B")) {
            if (!scanDevicePackInfos.containsKey(event.s)) {
                LogUtil.e(TAG + "  wicom设备: " + event);
                scanDevicePackInfos.put(event.s.toLowerCase(), new AutoSearchPackInfo(4, event.s, event.bluetoothDevice, event.rssi));
            }
        }
    }

    /**
     * Sets the request signature at once and then every three minutes; quit cancels it through
     * intervalUpdateRequestSign.
     */
    public void intervalUpdateRequestSign() {
        intervalUpdateRequestSign = Observable.interval(0, 3, TimeUnit.MINUTES)
                .subscribe((tick) -> {
                    Http.setRequestSign();
                }, (throwable -> LogUtil.e(TAG + " intervalUpdateRequestSign  throwable:" + throwable)));
    }

    private Subscription intervalUpdateRequestSign;
    private Subscription requestDeviceListSubscription;

    private void intervalRequestDeviceList() {
        // The signature is set once before the first poll.
        Http.setRequestSign();
        // Ticks after 3 s and then every 10 s, that is at 3, 13, …, 113 s, so about 12 polls run
        // before the two-minute timeout. Observable.interval runs on RxJava's computation
        // scheduler, not the main thread.
        requestDeviceListSubscription = Observable.interval(3, 10, TimeUnit.SECONDS)
                .subscribe((tick) -> {
                    requestDeviceInfo();
                }, (throwable -> LogUtil.e(TAG + " intervalRequestDeviceList  throwable:" + throwable)));
    }

    /**
     * 主动扫描的超时时间定时器
     * 2分钟
     */
    private void scanTimeOutTimer() {
        // Emits once after two minutes and is delivered on the main thread, because the callback
        // touches dialogs.
        scanTimeOutSubscription = Observable.timer(2, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((tick) -> {
                    quit();
                    // After quit the existing dialog is reused, not rebuilt, and then switched to
                    // its timed-out state.
                    showScanningUI(false);
                    if (autoSearchDialog != null)
                        autoSearchDialog.setScanTimeOutUI();
                }, (throwable -> LogUtil.e(TAG + " scanTimeOutTimer  throwable:" + throwable)));
    }

    private StringBuilder builder = new StringBuilder();

    /**
     * Joins uppercased serials with commas; for example, empty, then "ab12", then "cd34" gives
     * "AB12" and then "AB12,CD34".
     */
    public StringBuilder appendSerialNumber(StringBuilder builder, String serialNumber) {
        return builder.append((builder.length() == 0) ? serialNumber.toUpperCase() : "," + serialNumber.toUpperCase());
    }

    private Subscription handleRequestObservable;

    /**
     * 请求验证已经绑定了的设备信息
     */
    private void requestDeviceInfo() {
        // Once the user has logged in, polling stops for good in this scan.
        if (HomeUtil.isLogin()) {//游客模式切回去
            unSubscribe(requestDeviceListSubscription);
            return;
        }
        // The builder is a reused field, so it is emptied on every tick before the serials are
        // appended.
        builder.setLength(0);
        if (scanDevicePackInfos.isEmpty()) {
            return;
        }
        for (String serialnumber : scanDevicePackInfos.keySet()) {
            // Entries marked isRequested are left out of the query.
            if (scanDevicePackInfos.get(serialnumber).isRequested) continue;
            appendSerialNumber(builder, serialnumber);
        }
        LogUtil.e(TAG + " requestDeviceInfo " + builder.toString());
        // Failures are ignored; the next tick sends the current serial list again, and a success
        // with an empty result leaves the dialog unchanged.
        requestApi.returnTouristDeviceInfo(null, 3, builder.toString())
                .enqueue(new CallBack<DevicelightInfo>() {
                    @Override
                    public void success(DevicelightInfo response) {
                        ArrayList<DevicelightInfo.ResultBean> result = response.getResult();
                        if (!result.isEmpty()) {//有已添加过的
                            handleRequestDeviceList(result);
                        }
                    }

                    @Override
                    public void fail(int error) {
                    }
                });
    }

    /**
     * Computes validResultBeans from a server reply: filtering, cache comparison, enrichment and
     * sorting run on the IO scheduler, and the UI update runs on the main thread.
     */
    private void handleRequestDeviceList(ArrayList<DevicelightInfo.ResultBean> resultBeans) {
        if (validResultBeans == null) {
            validResultBeans = new ArrayList<>();
        }
        // Cleared on the calling thread before the background work refills it.
        validResultBeans.clear();
        handleRequestObservable = Observable.just("")
                .observeOn(Schedulers.io())
                .map(s -> {
                    ArrayList<DevicelightInfo.ResultBean> removeResultBeans = new ArrayList<>();
                    for (DevicelightInfo.ResultBean resultBean : resultBeans) {
                        // Remotes are dropped together with panels, so neither kind can reach the
                        // list.
                        if (HomeUtil.isRemote(resultBean.getDeviceInfo().getProductType())//是面板时不考虑
                                || HomeUtil.isPanel(resultBean.getDeviceInfo().getProductType())) {
                            removeResultBeans.add(resultBean);
                        }
                    }
                    if (!removeResultBeans.isEmpty()) {
                        resultBeans.removeAll(removeResultBeans);
                    }
                    //region 没绑定过的设备
                    String devicesListStr = SPUtils.getInstance().getString("tourist_mode_cache_devices");
                    // With a cached tourist list, a server device is kept only if its onlyCode
                    // matches no cached deviceCode, ignoring case; with no cache every remaining
                    // device is kept.
                    if (!StringUtil.isEmpty(devicesListStr)) {//本地有缓存devices
                        List<DevicelistInfo.DeviceInfo> touristDeviceList = new Gson().fromJson(devicesListStr, new TypeToken<List<DevicelistInfo.DeviceInfo>>() {
                        }.getType());
                        for (DevicelightInfo.ResultBean resultBean : resultBeans) {
                            boolean hasSame = false;
                            for (DevicelistInfo.DeviceInfo tourDeviceInfo : touristDeviceList) {
                                if (resultBean.getDeviceInfo().getOnlyCode().equalsIgnoreCase(tourDeviceInfo.getDeviceCode())) {//列表中设备已绑定
                                    hasSame = true;
                                    break;
                                }
                            }
                            if (!hasSame) {
                                validResultBeans.add(resultBean);
                            }
                        }
                    } else {
                        validResultBeans.addAll(resultBeans);
                    }
                    //endregion

                    for (DevicelightInfo.ResultBean validResultBean : validResultBeans) {
                        // The scan entry is looked up by the lowercased serial number, the same
                        // form the event handlers use as keys.
                        AutoSearchPackInfo scanDevicePackInfo = scanDevicePackInfos.get(validResultBean.getDeviceInfo().getOnlySerialNum().toLowerCase());
                        if (scanDevicePackInfo != null) {
                            validResultBean.setRssi(scanDevicePackInfo.getRssi());
                            validResultBean.getDeviceInfo().setFirmwareVersion(scanDevicePackInfo.version);
                        }
                    }

                    Collections.sort(validResultBeans, new Comparator<DevicelightInfo.ResultBean>() {
                        @Override
                        public int compare(DevicelightInfo.ResultBean o1, DevicelightInfo.ResultBean o2) {
                            // Strongest signal first: for RSSI -70 and -40 the result is 30, so
                            // -40 is placed ahead of -70.
                            return o2.getRssi() - o1.getRssi();
                        }
                    });
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // A non-empty result cancels the timeout, so scanning and polling go on until
                    // quit is called from the dialog.
                    if (!validResultBeans.isEmpty()) {
                        if (scanTimeOutSubscription != null && !scanTimeOutSubscription.isUnsubscribed()) {
                            scanTimeOutSubscription.unsubscribe();
                        }
                    }
                    // Redraws the existing dialog with the new list, or creates it if it does not
                    // exist yet.
                    showScanningUI(false);
                }, (throwable -> LogUtil.e(TAG + " handleRequestDeviceList  throwable:" + throwable)));
    }

    /**
     * Finds the first cached tourist device whose serial number matches, ignoring case; if there
     * is no cache or no match, nothing happens and addedListener is not called.
     */
    public void deleteAddedDevice(String serialNumber, boolean isShow, AddedListener addedListener) {
        String devicesListStr = SPUtils.getInstance().getString("tourist_mode_cache_devices");
        if (!StringUtil.isEmpty(devicesListStr)) {//本地有缓存devices
            List<DevicelistInfo.DeviceInfo> touristDeviceList = gson.fromJson(devicesListStr, new TypeToken<List<DevicelistInfo.DeviceInfo>>() {
            }.getType());
            DevicelistInfo.DeviceInfo tourDeviceInfo = null;
            for (DevicelistInfo.DeviceInfo deviceInfo : touristDeviceList) {
                if (serialNumber.equalsIgnoreCase(deviceInfo.getSerialNum())) {//列表中设备已绑定
                    tourDeviceInfo = deviceInfo;
                    break;
                }
            }
            if (tourDeviceInfo != null) {
                if (addedListener != null)
                    addedListener.onAdded(true, tourDeviceInfo.getDeviceCode());
                touristDeviceList.remove(tourDeviceInfo);
                // The shortened list is written back as JSON under the same key that
                // handleRequestDeviceList reads.
                SPUtils.getInstance().put("tourist_mode_cache_devices", gson.toJson(touristDeviceList));
                if (isShow)
                    showAddedDialog(tourDeviceInfo);
            }
        }
    }

    private DeviceAddedDialog deviceAddedDialog;

    /**
     * Skipped once logged in; the dialog is created for the first device and then reused, with its
     * content replaced for later devices.
     */
    private void showAddedDialog(DevicelistInfo.DeviceInfo deviceInfo) {
        if (HomeUtil.isLogin()) {//游客模式切回去
            return;
        }
        if (deviceAddedDialog == null) {
            deviceAddedDialog = new DeviceAddedDialog(mActivity, deviceInfo, new DeviceAddedDialog.DeviceAddedListener() {
                @Override
                public void register() {
                    // Sends the user to the guide page from the dialog's register action.
                    HomeUtil.switchGuideTouristPage(mActivity);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            deviceAddedDialog.updateListUI(deviceInfo);
        }
        if (!deviceAddedDialog.isShowing())
            deviceAddedDialog.show();
    }


    /**
     * onStart is called when the listener path begins a search; onScanned is called each time
     * showScanningUI gets past its finishing and login checks.
     */
    public interface SearchDeviceListener {
        void onStart();

        void onScanned();
    }

    public interface AddedListener {
        void onAdded(boolean isAdded, String deviceCode);
    }

    /**
     * Null-safe and does nothing for a subscription that has already ended.
     */
    public void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
