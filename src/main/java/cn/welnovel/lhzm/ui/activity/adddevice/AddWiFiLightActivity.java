/*
 * Runs the second stage of adding Wi-Fi lights: one by one, each selected device is connected over
 * Bluetooth and sent area data and Wi-Fi credentials, and once it reports being online it is
 * registered to the current family room on the server. Progress moves through a chain of Bluetooth
 * callbacks in onBleCallback, each of which restarts a 60-second step timeout, while a 10-second
 * timer covers the Bluetooth connect itself. An online report can come from the Bluetooth
 * response, an MQTT event or the grow-light IoT listener, and any of them leads to addWifiDevice.
 * addSuccess, addFail and the timeouts update the shared counters and then move to the next
 * device. When every device has a result, the list goes back to Hawk and the result screen opens.
 */
package cn.welnovel.lhzm.ui.activity.adddevice;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import selsaria.espressif.BluManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.ScanBluetoothDeviceInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.event.AddWifiDeviceSuccessEvent;
import cn.welnovel.lhzm.event.MqttWiFiLightInfoEvent;
import cn.welnovel.lhzm.interf.OnBleCallbackImpl;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.TimeZoneUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.wifilight.LocalWiFiController;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 *
 * @Description WiFi灯添加
 */
public class AddWiFiLightActivity extends BaseActivity {
    private static final String TAG = "AddWiFiLightActivity";
    /**
     * Used only to register a device with the user and room after it comes online.
     */
    private DeviceApi deviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Used only to clear a device's stored configuration before it is connected.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Read from the bundle, then handed on unchanged to AddWiFiLightResultActivity under the same
     * key.
     */
    private ArrayList<ScanBluetoothDeviceInfo> mScanBluDeviceList;
    private int addFailedNumber = 0;             //添加失败数量
    private int addSuccessNumber = 0;           //添加成功数量
    /**
     * Also serves as the index into selectedDeviceList of the device being processed, so each
     * increment moves on to the next device.
     */
    private int addCompleteNumber = 0;           //添加完成数量
    /**
     * The per-step 60-second timeout. It is restarted on connect, on connect success and on send
     * success, and cancelled in updateProgressUI.
     */
    private Subscription requestTimeOutSubscription;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.add_success_num)
    TextView tvAddSuccessNum;
    @BindView(R.id.iv_device_connection_to_aws)
    ImageView ivDeviceConnectionToAws;
    @BindView(R.id.iv_device_binding)
    ImageView ivDeviceBinding;
    @BindView(R.id.iv_device_configure_network)
    ImageView ivDeviceConfigureNetwork;
    @BindView(R.id.device_connect_service)
    TextView deviceConnectService;
    @BindView(R.id.cloud_service)
    TextView cloudService;

    private Animation dialogAnimation;          //动画
    /**
     * Share of the 100-point progress bar that each finished device is worth.
     */
    private double dialogPercent;
    /**
     * Remainder of 100 divided by the device count, added to every progress value so the bar can
     * reach 100.
     */
    private int dialogResidue;

    /**
     * Loaded from Hawk in init and written back there once all devices are done, carrying each
     * device's result flags.
     */
    private List<DevicelightInfo.ResultBean> selectedDeviceList; //选中的设备
    // 所有设备的通信对象
    private Map<String, BluetoothDevice> bluetoothDeviceList;
    /**
     * The Bluetooth device for the current position. When it is null, disconnect and onDestroy
     * leave the Bluetooth manager alone.
     */
    private BluetoothDevice selectBluetoothDevice;
    private DevicelightInfo.ResultBean selectResultBean;

    /**
     * Holds the 500 ms delay before area data is sent after a successful connect.
     */
    private Subscription connectResultSubscription;
    /**
     * The 10-second guard for the Bluetooth connect. connectResult cancels it; if it fires, the
     * device is counted as failed.
     */
    private Subscription connectBluetoothDeviceTimeOutSubscription;
    private Subscription delayConnectBluetoothDeviceSubscription;

    /**
     * Set in a loop over all selected devices, so it ends up holding the value for the last one.
     */
    private boolean isGrowLamp;// 是否是植物灯
    /**
     * When true, LAN reports (non-IoT MQTT events and LOCAL IoT updates) are accepted, and "netst"
     * 1 registers the device at once.
     */
    private boolean isLanAddGrowLamp;// 是否是局域网添加植物灯
    /**
     * In milliseconds.
     */
    private static final int TIMEOUT_TIME = 60 * 1000;

    //失败重试
    private int failedTry = 0;

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_adding;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Keys are serial numbers. initData indexes the Bluetooth devices by them.
        mScanBluDeviceList = bundle.getParcelableArrayList("blu_list_device_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        tvTitle.setText(R.string.common_mix_061);
        // Adding starts only when this list is non-empty. Its size drives both the progress math
        // and the completion checks.
        selectedDeviceList = Hawk.get("mesh_choice_devices");
        initData();
        initView();
        initListener();
        if (!ListUtil.isEmpty(selectedDeviceList)) {//初始化数据
            startAdding();
        }
    }

    private void initData() {
        isLanAddGrowLamp = SPUtils.getInstance().getBoolean("lan_add_device", false);
        // Without the scan list the map stays null, and connectBluetoothDevice then returns
        // without doing anything.
        if (mScanBluDeviceList != null) {
            bluetoothDeviceList = new HashMap<>();
            for (ScanBluetoothDeviceInfo bluDeviceInfo : mScanBluDeviceList) {
                // The serial number is the key that connectBluetoothDevice and addWifiDevice later
                // look up with the device's only serial number, falling back to its MAC.
                bluetoothDeviceList.put(bluDeviceInfo.getSerialNum(), bluDeviceInfo.getBluetoothDevice());
            }
        }
    }

    private void initView() {
        // A China server picks a different pair of label strings for the two progress steps.
        boolean needWifi = AreaUtil.isChinaServer();
        deviceConnectService.setText(getString(needWifi ? R.string.style010 : R.string.remote012));
        cloudService.setText(getString(needWifi ? R.string.style002 : R.string.common_mix_225));
    }

    private void initListener() {
        for (DevicelightInfo.ResultBean resultBean : selectedDeviceList) {
            isGrowLamp = HomeUtil.isGrowLamp(resultBean.getDeviceInfo().getProductType(), resultBean.getDeviceInfo().getSeriesCategory());
            // An IoT listener is registered per grow-lamp device code; onDestroy removes it.
            if (isGrowLamp) {
                LocalWiFiController.getInstance().init(true);
                GrowLightManager.getInstance().addIotListener(resultBean.getDeviceInfo().getOnlyCode(), iotUpdateListener);
            }
        }
    }

    private void startAdding() {
        dialogAnimation = AnimationUtils.loadAnimation(mContext, R.anim.animation_add_rotate);
        ivDeviceConfigureNetwork.startAnimation(dialogAnimation);
        // With 3 devices, dialogResidue = 100 % 3 = 1 and dialogPercent = 33.33, so one finished
        // device shows 34 and three show 101, capped at 100.
        dialogResidue = 100 % selectedDeviceList.size();
        dialogPercent = 100.0 / selectedDeviceList.size();
        // The callback must be registered before the first connect so that connectResult is
        // received.
        BluManager.getInstance().setOnBleCallbackLisListener(onBleCallback);
        // Starts with position 0. The message number is only written to the log.
        delayConnectBluetoothDevice(0, 22222);
    }

    private void delayConnectBluetoothDevice(int position, int message) {
        // If no connect result arrives within 10 seconds, the device is counted as failed, sent a
        // reset and skipped.
        connectBluetoothDeviceTimeOutSubscription = Observable.timer(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    addFailedNumber++;
                    resetDevice();
                    addNextDevice(777777);
                }, e -> LogUtil.e(TAG + "--throwable = " + e.toString()));
        // The connect itself runs 100 ms later on the main thread.
        delayConnectBluetoothDeviceSubscription = Observable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(l -> connectBluetoothDevice(position, message), e -> LogUtil.e(TAG + "--throwable = " + e.toString()));
    }

    /**
     * 连接设备
     */
    private void connectBluetoothDevice(int position, int message) {
        // Once the position passes the end of the list, nothing more is connected. This is how the
        // chain stops after the last device.
        if (bluetoothDeviceList == null || bluetoothDeviceList.size() == 0 || ListUtil.isEmpty(selectedDeviceList) || position >= selectedDeviceList.size()) {
            return;
        }
        // Each attempt raises failedTry, and every Bluetooth callback resets it to 0. The
        // 60-second timeout reads it to decide whether to retry.
        failedTry ++;
        selectResultBean = selectedDeviceList.get(position);
        ArrayList<DevicelightInfo.ResultBean> list = new ArrayList<>();
        list.add(selectResultBean);
        // Posts only the device now being processed, as a one-element list.
        EventBus.getDefault().post(new AddWifiDeviceSuccessEvent(list));
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = selectResultBean.getDeviceInfo();
        // Same key choice as when addWifiDevice removes the device from the map.
        String serialNum = TextUtils.isEmpty(deviceInfo.getOnlySerialNum()) ? deviceInfo.getMac() : deviceInfo.getOnlySerialNum();
        // Clears the device's stored common-light data locally and on the server before it is
        // configured.
        initConfigurationInfo(deviceInfo.getOnlyCode());
        LogUtil.e(TAG + "--connectBluetoothDevice--serialNum = " + serialNum + "------" + message);
        // When no scanned device matches, no connect and no 60-second timeout start. Only the
        // 10-second guard then moves on.
        selectBluetoothDevice = bluetoothDeviceList.get(serialNum);
        if (selectBluetoothDevice != null) {
            BluManager.getInstance().connect(selectBluetoothDevice);
            requestTimeOut(TIMEOUT_TIME);
        }
    }

    private void initConfigurationInfo(String deviceCode) {
        // Devices without a code skip the clean-up.
        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }
        //移除普通灯攻略数据
        DBHelper.getInstance().deleteCommonLightInfo(deviceCode);
        // The result is ignored either way; adding goes ahead regardless.
        mDeviceApi.setDeviceConfigItem(deviceCode, MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {

            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes through AppManager first, then lets the base class handle the back press.
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back})
    public void UIClick(View view) {
        if (view.getId() == R.id.iv_back) {
            quit();
        }
    }

    /**
     * 通过设备编码找到对应的设备
     */
    private synchronized DevicelightInfo.ResultBean findResultBean(String name) {
        // Returns null for an empty list, an empty code or no match. The match on the only code
        // ignores case.
        if (ListUtil.isEmpty(selectedDeviceList) || TextUtils.isEmpty(name)) {
            return null;
        }
        for (DevicelightInfo.ResultBean resultBean : selectedDeviceList) {
            DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = resultBean.getDeviceInfo();
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getOnlyCode()) && name.equalsIgnoreCase(deviceInfo.getOnlyCode())) {
                return resultBean;
            }
        }
        return null;
    }

    /**
     * Marks network configuration done. The cloud-connection animation starts only while no device
     * has succeeded yet.
     */
    private void step1() {
        if (isFinishing()) {
            return;
        }
        ivDeviceConfigureNetwork.clearAnimation();
        ivDeviceConfigureNetwork.setImageResource(R.mipmap.icon_connect_complete);
        if (addSuccessNumber <= 0) {
            ivDeviceConnectionToAws.startAnimation(dialogAnimation);
        }
    }

    /**
     * Marks the cloud connection done and starts the binding animation. It runs on every
     * addWifiDevice call.
     */
    private void step2() {
        if (isFinishing()) {
            return;
        }
        ivDeviceConnectionToAws.clearAnimation();
        ivDeviceConnectionToAws.setImageResource(R.mipmap.icon_connect_complete);
        ivDeviceBinding.startAnimation(dialogAnimation);
    }

    private void updateProgressUI(DevicelightInfo.ResultBean resultBean, int msg) {
        // A finished device no longer needs the step timeout.
        unSubscribe(requestTimeOutSubscription);
        if (isFinishing()) {
            return;
        }
        // Counts successes plus failures. For example, 2 of 3 done gives 2 × 33.33 + 1 = 67.
        int index = (int) ((addSuccessNumber + addFailedNumber) * dialogPercent + dialogResidue);
        tvProgress.setText((index >= 100 ? 100 : index) + "");
        tvAddSuccessNum.setText(String.valueOf(addSuccessNumber));
        // When all devices have a result, the list is saved with its result flags and the result
        // screen opens.
        if (addSuccessNumber + addFailedNumber >= selectedDeviceList.size()) {
            Hawk.put("mesh_choice_devices", selectedDeviceList);
            addComplete();
        }
        // The device's MQTT subscription is dropped before moving on to the next device.
        unsubscribeDevice(resultBean);
        addNextDevice(msg);
    }

    /**
     * 发送本地服务器
     */
    private synchronized void addWifiDevice(DevicelightInfo.ResultBean resultBean, int msg) {
        // The msg number only tags which path triggered the call in the log.
        LogUtil.e("----------addWifiDevice--------------------" + msg);
        if (isFinishing()) {
            return;
        }
        step2();
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        // Without a current family room, nothing is registered and no counter changes.
        if (familyRoomInfo == null) {
            return;
        }
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = resultBean.getDeviceInfo();
        String deviceCode = deviceInfo.getOnlyCode();
        if (bluetoothDeviceList == null || bluetoothDeviceList.isEmpty()) {
            LogUtil.e(TAG + "---bluetoothDeviceList is null ");
            return;
        }
        // Removing the device from the map makes this run once per device. A second online report
        // for the same device finds null and returns here.
        BluetoothDevice device = bluetoothDeviceList.remove(TextUtils.isEmpty(deviceInfo.getOnlySerialNum()) ? deviceInfo.getMac() : deviceInfo.getOnlySerialNum());
        if (device == null) {
            LogUtil.e(TAG + "---device is null ");
            return;
        }
        // 给设备更新时区
        WiFiLightManager.getInstance().updateTimeZone(deviceCode, TimeZoneUtils.getTimeZoneDto());
        // 清除数据
        DBHelper.getInstance().clearWiFiLightDeviceDBByDeviceCode(deviceCode);
        LKLog.debug("test_add_device_for_wicom ==> 2");
        // Registers the device under the current user and the current family room code.
        deviceApi.addWifiDevice(Http.getUserCode(), deviceCode, familyRoomInfo.getCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                if (isFinishing()) {
                    return;
                }
                addSuccess(resultBean);
            }

            @Override
            public void fail(int errorCode) {
                LogUtil.e(TAG + "---code = " + errorCode);
                if (isFinishing()) {
                    return;
                }
                addFail(resultBean);
            }
        });
    }

    /**
     * 成功数量加一
     */
    private void addSuccess(DevicelightInfo.ResultBean resultBean) {
        // Both outcomes set the result flag to true, and only the add flag tells success from
        // failure.
        addSuccessNumber++;
        resultBean.setResult(true);
        resultBean.setAddMeshSuccess(true);
        // 8888 and 9999 only show up in the log through addNextDevice.
        updateProgressUI(resultBean, 8888);
    }

    private void addFail(DevicelightInfo.ResultBean resultBean) {
        addFailedNumber++;
        resultBean.setResult(true);
        resultBean.setAddMeshSuccess(false);
        updateProgressUI(resultBean, 9999);
    }

    /**
     * 将主机连接进mesh进度条停止转动
     */
    private synchronized void addComplete() {
        // Stops the binding animation, closes this screen and the earlier configuration screens,
        // then opens the result screen with the original scan list.
        ivDeviceBinding.clearAnimation();
        dismissLoading();
        quit();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("blu_list_device_info", mScanBluDeviceList);
        startActivity(bundle, AddWiFiLightResultActivity.class);
    }

    private void requestTimeOut(long time) {
        // Only one step timeout is ever pending, because each call replaces the last one.
        unSubscribe(requestTimeOutSubscription);
        // The timer runs off the main thread, and its action is moved to the main thread.
        requestTimeOutSubscription = Observable.timer(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        unSubscribe(requestTimeOutSubscription);
                        unsubscribeDevice(selectResultBean);
                        // failedTry == 1 means the connect started but no Bluetooth callback came.
                        // The same position is then retried once, which makes failedTry 2, so a
                        // second timeout counts the device as failed and advances.
                        if (failedTry != 1) {
                            failedTry = 0;
                            addCompleteNumber++;
                        }
                        // The same completion check as updateProgressUI, but based on the position
                        // counter.
                        if (addCompleteNumber >= selectedDeviceList.size()) {
                            Hawk.put("mesh_choice_devices", selectedDeviceList);
                            addComplete();
                        } else {
                            if (failedTry != 1) {
                                addFailedNumber++;
                            }
                            disconnect();
                            // Reconnects at the current position, which is either the retry or the
                            // next device.
                            delayConnectBluetoothDevice(addCompleteNumber, 222222);
                        }
                    }
                });
    }

    /**
     * 取消订阅设备
     */
    private void unsubscribeDevice(DevicelightInfo.ResultBean resultBean) {
        // Stops MQTT updates for this device code.
        if (resultBean != null) {
            DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = resultBean.getDeviceInfo();
            MqttManager.getInstance().unsubscribeDevice(deviceInfo.getOnlyCode());
        }
    }

    private void quit() {
        // Closes the earlier screens of the add flow before leaving this one.
        AppManager.getAppManager().finishActivity(CameraConfigureWifiActivity.class);
        AppManager.getAppManager().finishActivity(SelectWifiDeviceListActivity.class);
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending timer so no callback runs on a destroyed screen.
        unSubscribe(requestTimeOutSubscription);
        unSubscribe(delayConnectBluetoothDeviceSubscription);
        unSubscribe(connectBluetoothDeviceTimeOutSubscription);
        unSubscribe(connectResultSubscription);
        disconnect();
        GrowLightManager.getInstance().removeIotListener(iotUpdateListener);
        // Closes the Bluetooth connection only if a device was ever picked.
        if (selectBluetoothDevice != null) {
            BluManager.getInstance().close();
        }
        // The MQTT unsubscribes for all selected devices run on a pool thread, after the screen is
        // torn down.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (ListUtil.isEmpty(selectedDeviceList)) {
                    return;
                }
                for (DevicelightInfo.ResultBean resultBean : selectedDeviceList) {
                    MqttManager.getInstance().unsubscribeDevice(resultBean.getDeviceInfo().getOnlyCode());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttWiFiLightInfoEvent(MqttWiFiLightInfoEvent event) {
        if (isFinishing() || event == null || event.getDeviceInfo() == null) {
            return;
        }
        WiFiLightDeviceInfo deviceInfo = event.getDeviceInfo();
        LogUtil.e(TAG + "--MqttWiFiLightInfoEvent:" + event);
        // Events not from IoT count only while adding grow lamps over the LAN.
        if (!event.isFromIot()) {
            if (!isGrowLamp || !isLanAddGrowLamp) {
                return;
            }
        }
        // Boolean.parseBoolean makes only "true" (any case) count as online.
        if (!TextUtils.isEmpty(deviceInfo.getConn()) && (Boolean.parseBoolean(deviceInfo.getConn()))) {
            addWifiDevice(findResultBean(deviceInfo.getDeviceCode()),4);
        }

    }

    private void disconnect() {
        // Flags the current device as handled before dropping the Bluetooth link.
        if (selectResultBean != null) {
            selectResultBean.setResult(true);
        }
        if (selectBluetoothDevice != null) {
            BluManager.getInstance().disconne();
        }
    }

    private void addNextDevice(int msg) {
        LogUtil.e(TAG + "-----addNextDevice-----------------" + msg);
        disconnect();
        // Pre-increment: for example, after position 0 it connects position 1. The message number
        // is only logged.
        delayConnectBluetoothDevice(++addCompleteNumber, 11111);
    }

    //设备影子状态（是否在线）
    public void subscribeIot() {
        // Subscribes to the current device's shadow update topic, with 1 as the second argument,
        // so its online state arrives by MQTT.
        if (selectResultBean != null) {
            DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = selectResultBean.getDeviceInfo();
            LogUtil.e(TAG + "--订阅影子状态 = " + "deviceCode：" + deviceInfo.getOnlyCode());
            MqttManager.getInstance().subscribeUpdateAccepted(deviceInfo.getOnlyCode(), 1);
        }
    }

    public void sendAreaData() {
        // Area data is sent 500 ms after connect, and its send result moves the flow on in
        // sendDataResult.
        connectResultSubscription = Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long timer) {
                        String result = HomeUtil.getPackageAreaData();
                        LogUtil.e(TAG + "---packageAreaData:" + result);
                        if (!StringUtil.isEmpty(result)) {
                            BluManager.getInstance().sendData(result);
                        }
                    }
                });
    }

    public void sendWifiData() {
        // Credentials are read from Hawk. When the SSID is empty nothing is sent, and the flow
        // waits for the timeout.
        String ssid = Hawk.get("hawk_wifi_ssid");
        String password = Hawk.get("hawk_wifi_pwd");
        if (!TextUtils.isEmpty(ssid)) {
            BluManager.getInstance().configureOptionsNetworkStation(ssid, password);
        }
        LogUtil.e(TAG + "--sendDataResult--ssid = " + ssid);
    }

    // 重置设备
    public void resetDevice() {
        // Builds a JSON object with a "reset" field and sends it to the device over Bluetooth.
        com.alibaba.fastjson.JSONObject resetJson = new com.alibaba.fastjson.JSONObject();
        resetJson.put("reset", "20201123");
        if (!StringUtil.isEmpty(resetJson.toString())) {
            LogUtil.e(TAG + "  重置设备：" + resetJson.toString());
            BluManager.getInstance().sendData(resetJson.toString());
        }
    }

    private IotUpdateListener iotUpdateListener = new IotUpdateListener() {
        @Override
        public void update(String topic, GrowWIFiIotBean bean) {
            // LOCAL updates are handled only when adding grow lamps over the LAN.
            if (bean.source.equals("LOCAL") && (!isGrowLamp || !isLanAddGrowLamp)) {
                return;
            }
            String conn = bean.getState().getReported().conn;
            LogUtil.e("==========IotUpdateListener========" + bean.getState().getReported().dst + "===" + conn);
            // Only a reported conn of "true" counts. The reported dst must match a selected
            // device's only code.
            if (Boolean.parseBoolean(conn)) {
                for (DevicelightInfo.ResultBean resultBean : selectedDeviceList) {
                    if (resultBean.getDeviceInfo().getOnlyCode().equals(bean.getState().getReported().dst)) {
                        addWifiDevice(findResultBean(resultBean.getDeviceInfo().getOnlyCode()),1);
                        return;
                    }
                }
            }
        }
    };

    /**
     * Carries the Bluetooth sequence: connect, then area data, then Wi-Fi credentials, then
     * configuration and network status. Each success starts the next step.
     */
    private BluManager.OnBleCallbackLisListener onBleCallback = new OnBleCallbackImpl() {
        @Override
        public void connectResult(int code) {
            LogUtil.e(TAG + "--connectResult--resultCode：" + code);
            if (isFinishing()) {
                return;
            }
            failedTry = 0;
            // On success, the 10-second connect guard gives way to the 60-second step timeout.
            if (code == 0) { //成功
                //开启获取状态定时器
                unSubscribe(connectBluetoothDeviceTimeOutSubscription);
                requestTimeOut(TIMEOUT_TIME);
                sendAreaData();
            } else if (code == -112) {
                unSubscribe(connectBluetoothDeviceTimeOutSubscription);
            } else {
                unSubscribe(connectBluetoothDeviceTimeOutSubscription);
                addFailedNumber++;
                resetDevice();
                addNextDevice(777777);
            }
        }

        @Override
        public void sendDataResult(int code, byte[] data) {
            LogUtil.e(TAG + "--sendDataResult--resultCode：" + code);
            if (isFinishing()) {
                return;
            }
            failedTry = 0;
            //开启获取状态定时器
            if (code == 0) {
                // Restarts the step timeout, then subscribes to the shadow and sends the Wi-Fi
                // credentials.
                requestTimeOut(TIMEOUT_TIME);
                subscribeIot();
                sendWifiData();
            } else {
                // A failed send counts as a failure and moves on without waiting for the timeout.
                addFailedNumber++;
                resetDevice();
                addNextDevice(6666666);
            }
        }

        @Override
        public void configureOptionsResult(int code) {
            LogUtil.e(TAG + "--configureOptionsResult--resultCode：" + code);
            if (isFinishing()) {
                return;
            }
            failedTry = 0;
            // Success only updates the icons. Registration waits for an online report.
            if (code == 0) {
                step1();
            } else {
                // Failure goes through addFail, so the progress and the next device follow from
                // there.
                resetDevice();
                addFail(selectResultBean);
            }
        }

        @Override
        public void devicesResponse(int code, byte[] data) {
            super.devicesResponse(code, data);
            try {
                // The response is parsed as UTF-8 JSON. A missing "netst" field or malformed data
                // is caught and ignored.
                String result = new String(data, "utf-8");
                JSONObject object = new JSONObject(result);
                String netSt = object.getString("netst");
                // "1" means the device joined Wi-Fi. In LAN mode that alone is enough to register
                // it.
                if (netSt.equals("1")) { // wifi连接成功
                    LogUtil.e(TAG + "--devicesResponse--resultCode：" + code + " wifi连接成功" + "   局域网添加设备：" + isLanAddGrowLamp);
                    if (isLanAddGrowLamp) {
                        addWifiDevice(findResultBean(selectResultBean.getDeviceInfo().getOnlyCode()), 3);
                    } else {
                        step1();
                    }
                } else if (netSt.equals("2")) {
                    LogUtil.e(TAG + "--devicesResponse--resultCode：" + code + " iot连接成功" + "   局域网添加设备：" + isLanAddGrowLamp);
                    if (!isLanAddGrowLamp) { //广域网添加设备
                        addWifiDevice(findResultBean(selectResultBean.getDeviceInfo().getOnlyCode()), 2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
