/*
 * Shows the outcome of a batch WiFi-light add and lets the user retry the failed devices one at a
 * time over Bluetooth. The selected devices are read from Hawk and the scanned BLE devices arrive
 * in the bundle. Tapping a failed row builds a retry queue, and each queued device is then
 * connected, sent area data, subscribed on MQTT and given WiFi credentials, with a 60-second
 * watchdog restarted after each successful step. A device is bound on the server once it reports
 * itself connected, whether through the grow-light IoT listener, an MQTT EventBus event or a BLE
 * device response; all three go through findResultBean and addWifiDevice. Success and failure
 * counters drive the progress dialog, and addCompleteNumber walks the queue.
 */
package cn.welnovel.lhzm.ui.activity.adddevice;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.BluManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.AddDeviceAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.bean.ScanBluetoothDeviceInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.event.AddWifiDeviceSuccessEvent;
import cn.welnovel.lhzm.event.MqttWiFiLightInfoEvent;
import cn.welnovel.lhzm.interf.OnBleCallbackImpl;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.ui.activity.mesh.ModifyDeviceNameActivity;
import cn.welnovel.lhzm.ui.activity.mesh.ResetMeshLightActivity;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.TimeZoneUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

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
 * 批量添加WiFi灯结果界面
 */
public class AddWiFiLightResultActivity extends BaseActivity {

    private static final String TAG = AddWiFiLightResultActivity.class.getSimpleName();
    /**
     * Per-step timeout in milliseconds. requestTimeOut restarts it after every successful BLE
     * step, so a device gets 60 s from its last progress rather than 60 s in total.
     */
    private static final int TIMEOUT_TIME = 60 * 1000;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.tv_success_number)
    TextView tvSuccessNumber;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private AddDeviceAdapter mAddDeviceAdapter;
    private DeviceApi deviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Devices chosen earlier in the flow, read from Hawk in init. Indexes into this list are what
     * addSuccess and the adapter use, not indexes into the retry queue.
     */
    private List<DevicelightInfo.ResultBean> selectedDeviceList;
    private ArrayList<ScanBluetoothDeviceInfo> mScanBluDeviceList;
    /**
     * Retry queue holding the tapped failed device first, then every other device not yet added.
     * addCompleteNumber indexes into it.
     */
    private List<DevicelightInfo.ResultBean> againAddDeviceList = new ArrayList<>();

    /**
     * Scanned BLE devices keyed by serial number. addWifiDevice removes a device's entry when it
     * binds it, so a repeated connected report finds nothing.
     */
    private Map<String, BluetoothDevice> bluetoothDeviceList;
    private BluetoothDevice selectBluetoothDevice;
    /**
     * successNumber counts every device added, including those already added on entry, and is
     * never reset here. addFailedNumber is zeroed at the start of each retry batch.
     */
    private int addFailedNumber, successNumber;
    private Subscription requestTimeOutSubscription, delayConnectBluetoothDeviceSubscription;
    private Dialog mAddDeviceDialog;
    private ProgressBar addProgressBar;
    /**
     * Read from the "lan_add_device" preference. It decides whether devicesResponse binds on a LAN
     * report (netst 1) or an internet report (netst 2).
     */
    private boolean isLanAddGrowLamp;
    /**
     * Holds only the result for the last device checked in initListener's loop.
     */
    private boolean isGrowLamp;
    /**
     * Device currently being connected. The watchdog, the dialog's cancel button and the BLE
     * callbacks all act on it.
     */
    private DevicelightInfo.ResultBean selectResultBean;
    /**
     * Handed to ModifyDeviceNameActivity when the user continues with at least one device added.
     */
    private ArrayList<DevicelightInfo.ResultBean> mAddSuccessList = new ArrayList<>();
    /**
     * Position in againAddDeviceList of the device being handled. Both addNextDevice and the
     * watchdog increment it.
     */
    private int addCompleteNumber = 0;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mScanBluDeviceList = bundle.getParcelableArrayList("blu_list_device_info");
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.common_group_038);
        // Order matters: initData reads the raw selection, then initView replaces a missing
        // selection with an empty list. initListener runs last, so its loop never sees null.
        selectedDeviceList = Hawk.get("mesh_choice_devices");
        initData();
        initView();
        initListener();
    }

    private void initView() {
        if (selectedDeviceList == null) {
            selectedDeviceList = new ArrayList<>();
        }
        // The guide stays visible while any device is still not added. For example, with 3
        // selected and 1 success it shows.
        updateUI();

        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // 设置布局管理器
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDeviceList.setLayoutManager(layoutManager);
        // 创建Adapter，并指定数据集
        mAddDeviceAdapter = new AddDeviceAdapter(selectedDeviceList, this);
        // 设置Adapter
        rvDeviceList.setAdapter(mAddDeviceAdapter);
        mAddDeviceAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // Routes BLE connect, send, configure and response callbacks into onBleCallback. onDestroy
        // clears the listener again.
        BluManager.getInstance().setOnBleCallbackLisListener(onBleCallback);
    }

    private void initData() {

        isLanAddGrowLamp = SPUtils.getInstance().getBoolean("lan_add_device", false);

        // The scanned list may be absent. bluetoothDeviceList then stays null, and both
        // connectBluetoothDevice and addWifiDevice return without acting.
        if (mScanBluDeviceList != null) {
            bluetoothDeviceList = new HashMap<>();
            for (ScanBluetoothDeviceInfo deviceInfo : mScanBluDeviceList) {
                // Later lookups use the device's onlySerialNum, or its MAC when that is empty, as
                // the key. If two scanned devices share a serial, the later one wins.
                bluetoothDeviceList.put(deviceInfo.getSerialNum(), deviceInfo.getBluetoothDevice());
            }
        }

        successNumber = 0;
        if (ListUtil.isEmpty(selectedDeviceList)) {
            return;
        }

        // Counts devices already added before this screen and pre-fills the success list. Every
        // row gets setResult(true) whether or not it was added.
        for (DevicelightInfo.ResultBean resultBean : selectedDeviceList) {
            if (resultBean.isAddMeshSuccess()) {
                successNumber++;
                resultBean.setAdd(true);
                mAddSuccessList.add(resultBean);
            } else {
                resultBean.setAdd(false);
            }
            resultBean.setResult(true);
        }
    }

    private void initListener() {
        // Registers the IoT listener under each grow lamp's onlyCode, so a later connected report
        // for that lamp can trigger the bind.
        for (DevicelightInfo.ResultBean resultBean : selectedDeviceList) {
            //判断是否是生长灯
            isGrowLamp = HomeUtil.isGrowLamp(resultBean.getDeviceInfo().getProductType(), resultBean.getDeviceInfo().getSeriesCategory());

            if (isGrowLamp) {
                GrowLightManager.getInstance().addIotListener(resultBean.getDeviceInfo().getOnlyCode(), iotUpdateListener);
            }
        }
    }


    private IotUpdateListener iotUpdateListener = new IotUpdateListener() {
        @Override
        public void update(String topic, GrowWIFiIotBean deviceIoTBean) {
            // conn arrives as a string. Boolean.parseBoolean treats anything except a
            // case-insensitive "true", including null, as false.
            String connPro = deviceIoTBean.getState().getReported().conn;
            LogUtil.e("AddWiFiLightResultActivity---iotUpdateListener---" + deviceIoTBean.getState().getReported().dst
                    + "===" + connPro);
            //设备已连接时添加对应的设备
            if (Boolean.parseBoolean(connPro)) {
                // An exact match on dst picks the device. findResultBean then looks it up again,
                // ignoring case, to get the index that addWifiDevice needs.
                for (DevicelightInfo.ResultBean resultBean : selectedDeviceList) {
                    if (resultBean.getDeviceInfo().getOnlyCode().equals(deviceIoTBean.getState().getReported().dst)) {
                        int deviceIndex = findResultBean(resultBean.getDeviceInfo().getOnlyCode());
                        addWifiDevice(deviceIndex);
                        break;
                    }
                }
            }
        }
    };

    private void updateUI() {
        tvGuide.setVisibility(successNumber < selectedDeviceList.size() ? View.VISIBLE : View.GONE);
        // The button label switches as soon as at least one device has been added.
        next.setText(successNumber == 0 ? R.string.remote017 : R.string.common_frame_114);
        tvSuccessNumber.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.downlight032), successNumber)));
    }

    private void delayConnectBluetoothDevice(int position) {
        // Waits 100 ms on the main thread before connecting; every caller disconnects just before
        // this. onDestroy cancels the handle.
        delayConnectBluetoothDeviceSubscription = Observable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> connectBluetoothDevice(position), throwable -> Logger.d("--throwable = " + throwable.toString()));
    }

    private void connectBluetoothDevice(int position) {
        // An out-of-range position is the normal end of the queue. addNextDevice always schedules
        // the next index, and this check stops the chain once the queue is used up.
        if (bluetoothDeviceList == null || bluetoothDeviceList.size() == 0 || ListUtil.isEmpty(againAddDeviceList)
                || position >= againAddDeviceList.size()) {
            return;
        }

        selectResultBean = againAddDeviceList.get(position);

        LogUtil.e(TAG + "------------connectBluetoothDevice------------11111--------position:" + position + "------" + selectResultBean.getDeviceInfo().getMac());

        ArrayList<DevicelightInfo.ResultBean> resultBeanList = new ArrayList<>();
        resultBeanList.add(selectResultBean);
        // Posts the current device alone to EventBus before any connect attempt, so subscribers
        // hear of every queued device that is tried, whether or not it later binds.
        EventBus.getDefault().post(new AddWifiDeviceSuccessEvent(resultBeanList));

        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = selectResultBean.getDeviceInfo();
        String bluetoothName = TextUtils.isEmpty(deviceInfo.getOnlySerialNum())
                ? deviceInfo.getMac() : deviceInfo.getOnlySerialNum();
        // If no scanned BLE device matches this key, the device counts as a failure and the flow
        // moves straight on through updateProgressUI.
        selectBluetoothDevice = bluetoothDeviceList.get(bluetoothName);
        if (selectBluetoothDevice != null) {
            LogUtil.e(TAG + "--selectResultBean = " + selectResultBean);
            BluManager.getInstance().connect(selectBluetoothDevice);
            // Starts the 60 s watchdog for this device; the BLE callbacks restart it after each
            // successful step.
            requestTimeOut();
        } else {
            addFailedNumber++;
            updateProgressUI();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity through AppManager before the default back handling. The next
        // button relies on this to close the screen after starting the follow-up screen.
        AppManager.getAppManager().finishActivity(AddWiFiLightResultActivity.class);
        super.onBackPressed();
    }

    @OnClick({R.id.next, R.id.toolbar_back, R.id.tv_guide})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
                Bundle bundle = new Bundle();
                // With any success, the user continues to renaming. With none, and a product
                // series that is not auto-added, the user goes to the reset guide. In every case
                // this screen then closes.
                if (successNumber > 0) {
                    bundle.putSerializable("add_success_list", mAddSuccessList);
                    startActivity(bundle, ModifyDeviceNameActivity.class);
                } else if (proSeries != null && !MyApplication.getApp().isAutoAddLight()) { //不是自投网
                    startActivity(bundle, ResetMeshLightActivity.class);
                }
                onBackPressed();
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.tv_guide:
                //连接引导弹窗
                DialogUtil.showConnectionGuideDialog(this);
                break;
        }
    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (BaseQuickAdapter adapter, View view, int position) -> {
        DevicelightInfo.ResultBean selectResultBean = (DevicelightInfo.ResultBean) adapter.getItem(position);
        // Only the check icon starts a retry, and only for a row that exists and is not yet added.
        if (view.getId() != R.id.iv_check_view) {
            return;
        }
        if (selectResultBean == null) {
            return;
        }
        if (selectResultBean.isAddMeshSuccess()) {
            return;
        }

        // Counters restart for each retry batch. successNumber keeps its value, so the progress
        // shown includes earlier successes.
        addCompleteNumber = 0;
        addFailedNumber = 0;
        //展示
        showAddDeviceDialog(0);

        //过滤已经添加成功的设备
        filterAddedDevice(selectResultBean);

        connectBluetoothDevice(0);
    };

    /**
     * Rebuilds the queue from scratch. The identity check keeps the tapped device from being added
     * a second time.
     */
    private void filterAddedDevice(DevicelightInfo.ResultBean selectResultBean) {
        againAddDeviceList.clear();
        againAddDeviceList.add(selectResultBean);
        for (DevicelightInfo.ResultBean resultBean : selectedDeviceList) {
            if (!resultBean.isAddMeshSuccess() && resultBean != selectResultBean) {
                againAddDeviceList.add(resultBean);
            }
        }
    }

    /**
     * @param progress 已经进行的百分比
     */
    public void showAddDeviceDialog(int progress) {

        // Creates a new dialog on every call. addProgressBar and mAddDeviceDialog always point at
        // the latest one.
        mAddDeviceDialog = new Dialog(mContext, R.style.custom_dialog_style);
        mAddDeviceDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_mesh_device, null);
        addProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);

        TextView cloudService = view.findViewById(R.id.cloud_service);
        // The cloud-service label depends on whether the China server region is in use.
        cloudService.setText(getResources().getString(AreaUtil.isChinaServer() ? R.string.style002 : R.string.common_mix_225));
        addProgressBar.setProgress(progress);

        // Cancel stops the watchdog, drops the BLE link and removes the current device's MQTT
        // subscription. It does not change the counters or addCompleteNumber.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAddDeviceDialog.cancel();
                unSubscribe(requestTimeOutSubscription);
                disconnect();
                unsubscribeDevice(selectResultBean);
            }
        });

        mAddDeviceDialog.setContentView(view);
        Window dialogWindow = mAddDeviceDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mAddDeviceDialog.show();
    }

    /**
     * Ends the batch: cancels the watchdog, forces the bar to 100 and closes the dialog if it is
     * still showing.
     */
    private synchronized void addComplete() {
        unSubscribe(requestTimeOutSubscription);
        if (addProgressBar != null) {
            addProgressBar.setProgress(100);
        }
        if (mAddDeviceDialog != null && mAddDeviceDialog.isShowing()) {
            mAddDeviceDialog.cancel();
        }
    }

    /**
     * position comes from findResultBean, so it indexes selectedDeviceList rather than the retry
     * queue.
     */
    private void addSuccess(int position) {
        successNumber++;
        DevicelightInfo.ResultBean resultBean = selectedDeviceList.get(position);
        LogUtil.e(TAG + "------------addSuccess------------2222--------position:" + position + "------" + resultBean.getDeviceInfo().getMac());
        resultBean.setResult(true);
        resultBean.setAddMeshSuccess(true);
        mAddSuccessList.add(resultBean);
        if (mAddDeviceAdapter != null) {
            // Refreshes only this row instead of the whole list.
            mAddDeviceAdapter.notifyItemChanged(position);
        }
        tvSuccessNumber.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.downlight032), successNumber)));
        next.setText(R.string.common_frame_114);
        updateProgressUI();
    }

    private void addFail() {
        addFailedNumber++;
        // strip0031 is shown while nothing has been added yet.
        next.setText(successNumber == 0 ? R.string.strip0031 : R.string.common_frame_114);
        updateProgressUI();
    }

    private void updateProgressUI() {
        unSubscribe(requestTimeOutSubscription);
        int totalNumber = selectedDeviceList.size();
        // Progress covers the whole selection. For example, 5 selected with 2 successes and 1
        // failure gives 3 * 100 / 5 = 60. Integer division truncates, and the zero check avoids
        // dividing by zero.
        int progress = totalNumber == 0 ? 0 : (successNumber + addFailedNumber) * 100 / totalNumber;
        if (addProgressBar != null) {
            addProgressBar.setProgress(progress);
        }
        if ((successNumber + addFailedNumber) >= selectedDeviceList.size()) {
            addComplete();
        }
        // Always advances the queue, even after addComplete. connectBluetoothDevice returns once
        // the index passes the end.
        addNextDevice(1);
    }

    private void requestTimeOut() {
        LogUtil.e(TAG + "------------requestTimeOut------------333--------requestTimeOut");
        unSubscribe(requestTimeOutSubscription);
        // Replaces any running watchdog with a fresh one, and the result is delivered on the main
        // thread.
        requestTimeOutSubscription = Observable.timer(TIMEOUT_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        LogUtil.e(TAG + "------------requestTimeOut------------444444444444444444444444--------requestTimeOut");
                        if (isFinishing()) {
                            return;
                        }
                        unSubscribe(requestTimeOutSubscription);
                        unsubscribeDevice(selectResultBean);
                        // A timeout counts the device as handled but not as failed, so neither
                        // addFailedNumber nor the bar moves. For example, with a queue of 3 the
                        // third timeout makes addCompleteNumber 3 and the batch ends; before that,
                        // the link is dropped and the next device is scheduled.
                        addCompleteNumber++;
                        if (addCompleteNumber >= againAddDeviceList.size()) {
                            addComplete();
                        } else {
                            disconnect();
                            delayConnectBluetoothDevice(addCompleteNumber);
                        }
                    }
                });
    }

    private void unsubscribeDevice(DevicelightInfo.ResultBean selectResultBean) {
        if (selectResultBean != null) {
            DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = selectResultBean.getDeviceInfo();

            MqttManager.getInstance().unsubscribeDevice(deviceInfo.getOnlyCode());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disconnect();
        // The BLE manager is closed only if a device was ever selected for connection.
        if (selectBluetoothDevice != null) {
            BluManager.getInstance().close();
        }

        unSubscribe(delayConnectBluetoothDeviceSubscription);
        unSubscribe(requestTimeOutSubscription);
        if (mAddDeviceDialog != null && mAddDeviceDialog.isShowing()) {
            mAddDeviceDialog.dismiss();
        }
        // Removes the selection key that init read.
        Hawk.delete("mesh_choice_devices");

        BluManager.getInstance().setOnBleCallbackLisListener(null);

        // MQTT unsubscribes for the whole retry queue run on a pool thread, so onDestroy does not
        // wait for them.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (ListUtil.isEmpty(againAddDeviceList)) {
                    return;
                }
                //关闭所有的订阅
                for (DevicelightInfo.ResultBean resultBean : againAddDeviceList) {
                    MqttManager.getInstance().unsubscribeDevice(resultBean.getDeviceInfo().getOnlyCode());
                }
            }
        });

        GrowLightManager.getInstance().removeIotListener(iotUpdateListener);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttWiFiLightInfoEvent(MqttWiFiLightInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        if(event == null) {
            return;
        }

        if(event.getDeviceInfo() == null) {
            return;
        }

        // Only device info that came from the direct IoT path is considered.
        if(!event.isFromIot()) { //不是从物联网直连获取的大灯信息
            return;
        }

        WiFiLightDeviceInfo deviceInfo = event.getDeviceInfo();
        // Binds only when conn is the string "true"; empty or other values are ignored.
        if (!TextUtils.isEmpty(deviceInfo.getConn()) && Boolean.parseBoolean(deviceInfo.getConn())) {
            int deviceIndex = findResultBean(deviceInfo.getDeviceCode());
            addWifiDevice(deviceIndex);
        }
    }

    /**
     * Synchronized with addWifiDevice. Matching ignores case on onlyCode, and entries with no
     * device info or code are skipped. Returns -1 when nothing matches, and addWifiDevice rejects
     * that.
     */
    private synchronized int findResultBean(String deviceCode) {
        if(ListUtil.isEmpty(selectedDeviceList)) {
            return -1;
        }

        if(TextUtils.isEmpty(deviceCode)) {
            return -1;
        }

        int deviceIndex = -1;
        for(int i = 0; i < selectedDeviceList.size(); i++) {
            DevicelightInfo.ResultBean resultBean = selectedDeviceList.get(i);
            DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = resultBean.getDeviceInfo();
            if(deviceInfo == null ||TextUtils.isEmpty(deviceInfo.getOnlyCode())) {
                continue;
            }

            if (deviceCode.equalsIgnoreCase(deviceInfo.getOnlyCode())) {
                deviceIndex = i;
                break;
            }
        }

        return deviceIndex;
    }

    /**
     * Binds a device once it reports itself online. It needs a current family room and a scanned
     * BLE device under the device's onlySerialNum, or its MAC when it has none. That entry is
     * removed here, so a second
     * "connected" report for the same device stops at dev == null and is not bound twice.
     */
    private synchronized void addWifiDevice(int position) {
        // Rejects the -1 returned by findResultBean, as well as any stale index.
        if(position < 0 || position >= selectedDeviceList.size()) {
            return;
        }

        DevicelightInfo.ResultBean resultBean = selectedDeviceList.get(position);
        FamilyRoomInfo familyRoom = MyApplication.getApp().getFamilyRoomInfo();
        // Without a current family room nothing happens and the BLE entry stays in the map, so a
        // later report can still bind the device.
        if (familyRoom == null) {
            return;
        }

        if(resultBean == null) {
            return;
        }

        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = resultBean.getDeviceInfo();
        String bindDeviceCode = deviceInfo.getOnlyCode();

        if(bluetoothDeviceList == null || bluetoothDeviceList.isEmpty()) {
            Logger.d("---bluetoothDeviceList is null ");
            return;
        }

        String bluetoothName = TextUtils.isEmpty(deviceInfo.getOnlySerialNum())
                ? deviceInfo.getMac() : deviceInfo.getOnlySerialNum();
        BluetoothDevice dev = bluetoothDeviceList.remove(bluetoothName);
        if(dev == null) {
            Logger.d("---device is null ");
            return;
        }

        // Drops the device's MQTT subscription before binding.
        unsubscribeDevice(resultBean);

        // Pushes the phone's time zone to the device, then clears any local database row for this
        // device code, before the server bind.
        WiFiLightManager.getInstance().updateTimeZone(bindDeviceCode, TimeZoneUtils.getTimeZoneDto());

        DBHelper.getInstance().clearWiFiLightDeviceDBByDeviceCode(bindDeviceCode);

        LKLog.debug("test_add_device_for_wicom ==> 3");

        // Binds the device to the current user and family room. Both handlers skip when the
        // activity is finishing. Success leads to addSuccess and failure to addFail, and both
        // advance the queue through updateProgressUI. On failure the BLE entry is already removed,
        // so later reports cannot retry this device here.
        deviceApi.addWifiDevice(Http.getUserCode(), bindDeviceCode, familyRoom.getCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                if (isFinishing()) {
                    return;
                }
                addSuccess(position);
            }

            @Override
            public void fail(int code) {
                Logger.e("---code = " + code);
                if (isFinishing()) {
                    return;
                }
                addFail();
            }
        });
    }

    private void disconnect() {
        // Only acts once a device has been picked for connection.
        if (selectBluetoothDevice != null) {
            BluManager.getInstance().disconne();
        }
    }

    /**
     * state is only logged; each caller passes its own tag number.
     */
    private void addNextDevice(int state) {
        LogUtil.e("AddWiFiLightResultActivity-----addNextDevice-------" + state);
        disconnect();
        addCompleteNumber++;
        delayConnectBluetoothDevice(addCompleteNumber);
    }

    public void subscribeIot() {
        if (selectResultBean != null) {
            DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = selectResultBean.getDeviceInfo();
            LogUtil.e("AddWiFiLightResultActivity--订阅影子状态 = deviceCode：" + deviceInfo.getOnlyCode());
            // Subscribes to the current device's shadow update-accepted topic, right after its
            // area data has been sent.
            MqttManager.getInstance().subscribeUpdateAccepted(deviceInfo.getOnlyCode(),1);
        }
    }

    /**
     * The BLE steps run in order: connect, area data, IoT subscribe plus WiFi credentials, then
     * the device reports its network state. Each success restarts the watchdog. A failed connect
     * or send counts a failure, sends the reset command and moves on.
     */
    private BluManager.OnBleCallbackLisListener onBleCallback = new OnBleCallbackImpl() {

        @Override
        public void connectResult(int resultCode) {
            LogUtil.e("AddWiFiLightResultActivity--connectResult--resultCode = " + resultCode);

            if (isFinishing()) {
                return;
            }
            if (resultCode == 0) {
                requestTimeOut();
                sendAreaData();
            } else {
                addFailedNumber++;
                resetDevice();
                addNextDevice(4);
            }
        }

        @Override
        public void sendDataResult(int resultCode, byte[] data) {
            Logger.d("--sendDataResult--resultCode = " + resultCode);
            if (isFinishing()) {
                return;
            }
            if (resultCode == 0) {
                requestTimeOut();
                subscribeIot();
                sendWifiData();

            } else {
                addFailedNumber++;
                resetDevice();
                addNextDevice(3);
            }
        }

        @Override
        public void configureOptionsResult(int resultCode) {
            Logger.d("--configureOptionsResult--resultCode = " + resultCode);
            if (isFinishing()) {
                return;
            }
            // A WiFi configuration failure counts a failure, resets the device and drops its
            // subscription, but does not advance the queue. The watchdog that is still running
            // moves on when it fires.
            if (resultCode != 0) {
                addFailedNumber++;
                resetDevice();
                unsubscribeDevice(selectResultBean);

            }
        }

        @Override
        public void devicesResponse(int resultCode,byte[] data) {
            super.devicesResponse(resultCode, data);
            String json = null;
            try {
                json = new String(data,"utf-8");
                JSONObject jsonObject = new JSONObject(json);
                // netst "1" means LAN and "2" means internet. The device is bound only when the
                // report matches the lan_add_device preference; the other report is ignored. Bad
                // JSON, a missing key or null data ends in printStackTrace, and the watchdog then
                // moves on.
                String netState =  jsonObject.getString("netst");
                if (netState.equals("1")) { //局域网
                    LogUtil.e(TAG +"--devicesResponse--resultCode："+resultCode + " wifi连接成功" + "   局域网添加设备：" + isLanAddGrowLamp);
                    if (isLanAddGrowLamp) {
                        int deviceIndex = findResultBean(selectResultBean.getDeviceInfo().getOnlyCode());
                        addWifiDevice(deviceIndex);
                    }
                }else if (netState.equals("2")) { //外网
                    LogUtil.e(TAG +"--devicesResponse--resultCode："+resultCode + " iot连接成功" + "   局域网添加设备：" + isLanAddGrowLamp);
                    if (!isLanAddGrowLamp) {
                        int deviceIndex = findResultBean(selectResultBean.getDeviceInfo().getOnlyCode());
                        addWifiDevice(deviceIndex);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void sendAreaData() {
        // Waits 500 ms before sending. RxJava 1's timer without a scheduler runs on the
        // computation scheduler, so sendData is called off the main thread.
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                BluManager.getInstance().sendData(HomeUtil.getPackageAreaData());
            }
        });
    }

    public void sendWifiData() {
        String ssid = Hawk.get("hawk_wifi_ssid");
        String password = Hawk.get("hawk_wifi_pwd");
        // Without a stored SSID nothing is sent, and the watchdog eventually moves on to the next
        // device.
        if (!TextUtils.isEmpty(ssid)) {
            BluManager.getInstance().configureOptionsNetworkStation(ssid, password);
        }
        LogUtil.e("AddWiFiLightResultActivity--sendDataResult--ssid = " + ssid);
    }

    public void resetDevice() {

        // Builds a one-key JSON command with a fixed reset value and sends it to the connected
        // device over BLE.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("reset", "20201123");
        if(!StringUtil.isEmpty(jsonObject.toString())){
            LogUtil.e("AddWiFiLightResultActivity  重置设备：" + jsonObject.toString());
            BluManager.getInstance().sendData(jsonObject.toString());
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_add_wifi_light_result;
    }
}
