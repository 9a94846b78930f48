/*
 * Runs the batch addition of the selected Wi-Fi devices to the current family room and shows
 * progress in three stages. Two timed UI steps run first through the main handler. A pool thread
 * then walks the selected list: newer sockets first get area server data over a local socket, then
 * each device is subscribed to its MQTT topics. A device counts as added once a shadow update or a
 * grow-lamp IoT report shows it connected and the server accepts the bind. Failures and a
 * three-minute timeout also finish a device, each finish posts message 103, and once every device
 * is finished the result list screen opens.
 */
package cn.welnovel.lhzm.ui.activity.adddevice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.ApiSocketClient;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.gateway.GatewayUtils;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.GatewayShadowInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.db.SmartSocketInfo;
import cn.welnovel.lhzm.event.AddWifiDeviceSuccessEvent;
import cn.welnovel.lhzm.event.MqttConnectEvent;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.interf.SendAreaDataCallback;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.utils.UmengUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoAddingWifiDeviceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.add_success_num)
    TextView tvAddSuccessNum;
    @BindView(R.id.iv_device_configure_network)
    ImageView ivDeviceConfigureNetwork;
    @BindView(R.id.iv_device_connection_to_aws)
    ImageView ivDeviceConnectionToAws;
    @BindView(R.id.iv_device_binding)
    ImageView ivDeviceBinding;
    @BindView(R.id.device_connect_service)
    TextView deviceConnectService;
    @BindView(R.id.cloud_service)
    TextView cloudService;
    /**
     * Created during activity construction on the main thread, so it runs on the main looper;
     * background runnables post 101, 102 and 103 here so that handleMsg can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleMsg(msg.what);
        }
    };
    /**
     * Each bean's result flag marks the device as finished and addMeshSuccess records the outcome;
     * the same list is then handed to the result screen.
     */
    private ArrayList<DevicelightInfo.ResultBean> selectedDeviceList;
    private Animation dialogAnimation;
    private double dialogPercent;// 每隔设备添加百分比
    private int dialogResidue;// 100 对设备数取余
    private int addSuccessNumber;// 添加成功数量
    private int addCompleteNumber;// 添加完成数量
    private DeviceApi deviceApi = Http.http.createApi(DeviceApi.class);
    private FamilyRoomInfo familyRoomInfo;
    private static final String TAG = "AutoAddWifiDeviceActivityresult---";
    /**
     * Set as soon as startAddDevice meets an older socket and never cleared, so every later
     * subscribeAWSTopic call also takes the extra shadow-get path.
     */
    private boolean isOldVersionSocket;//是否是旧版本WiFi插座
    private boolean isAddGateway;//是否添加的是网关

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Unchecked cast; addComplete passes this list on under the same key.
        selectedDeviceList = (ArrayList<DevicelightInfo.ResultBean>) bundle.getSerializable("selected_devices");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_adding;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        tvTitle.setText(R.string.common_mix_061);
        familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        initView();
        initListener();
        // A null or empty list starts nothing, which also keeps handleMsg from dividing by a zero
        // size.
        if (selectedDeviceList != null && !selectedDeviceList.isEmpty()) {
            startAdding();
        }
        LKLog.debug("sigmesh_dev_AutoAddingWifiDeviceActivity ==> init");
    }

    private void initListener() {
        // Only grow lamps get the IoT listener; the other devices are confirmed through
        // mqttUpdateEvent.
        for (DevicelightInfo.ResultBean resultBean : selectedDeviceList) {
            if (HomeUtil.isGrowLamp(resultBean.getDeviceInfo().getProductType(), resultBean.getDeviceInfo().getSeriesCategory())) {
                GrowLightManager.getInstance().addIotListener(resultBean.getDeviceInfo().getOnlyCode(), iotUpdateListener);
            }

        }
    }

    private void initView() {
        boolean isChina = AreaUtil.isChinaServer();
        // Labels depend on whether the app is set to the China server region.
        deviceConnectService.setText(getString(isChina ? R.string.style010 : R.string.remote012));
        cloudService.setText(getString(isChina ? R.string.style002 : R.string.common_mix_225));
    }

    private void startAdding() {
        // One rotation animation is moved from stage to stage: configure network, connect to the
        // cloud, then bind.
        dialogAnimation = AnimationUtils.loadAnimation(mContext, R.anim.animation_add_rotate);
        ivDeviceConfigureNetwork.startAnimation(dialogAnimation);
        // 开始添加
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first two stages are fixed delays, so message 101 arrives after about 1
                    // s and 102 after about 2 s.
                    Thread.sleep(1000 + 0);
                    handler.obtainMessage(101).sendToTarget();
                    Thread.sleep(1000 + 0);
                    handler.obtainMessage(102).sendToTarget();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void handleMsg(int what) {
        switch (what) {
            case 101:
                ivDeviceConfigureNetwork.clearAnimation();
                ivDeviceConfigureNetwork.setImageResource(R.mipmap.icon_connect_complete);
                ivDeviceConnectionToAws.startAnimation(dialogAnimation);
                break;
            case 102:
                ivDeviceConnectionToAws.clearAnimation();
                ivDeviceConnectionToAws.setImageResource(R.mipmap.icon_connect_complete);
                ivDeviceBinding.startAnimation(dialogAnimation);
                // Example with 3 devices: dialogResidue = 100 % 3 = 1 and dialogPercent = 33.33,
                // so the residue lifts the final step to at least 100.
                dialogResidue = 100 % selectedDeviceList.size();
                dialogPercent = 100.0 / selectedDeviceList.size();
                startAddDevice();
                break;
            case 103:
                // With 3 devices: (int)(33.33 + 1) = 34 after one finished, 67 after two and 101
                // after three, which the next line caps at 100.
                int value = (int) (addCompleteNumber * dialogPercent + dialogResidue);
                tvProgress.setText((value < 100 ? value : 100) + "");
                tvAddSuccessNum.setText(addSuccessNumber + "");
                // Finished devices are counted, not successes, so failures and timeouts also bring
                // the batch to addComplete.
                if (addCompleteNumber == selectedDeviceList.size()) {
                    addComplete();
                }
                break;
            default:
                break;
        }
    }

    private void startAddDevice() {
        // Runs the devices in order on a pool thread; newer sockets wait for the area callback
        // before subscribing, while older ones subscribe at once.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (DevicelightInfo.ResultBean resultBean : selectedDeviceList) {
                    isAddGateway = resultBean.getDeviceInfo().getProductType() == 13;
                    boolean isNewVersionSocket = ApiSocketClient.getInstance().isNewVersionSocket(resultBean.getDeviceInfo());
                    if (isNewVersionSocket) {
                        setWifiDeviceArearServer(resultBean);
                    } else {
                        isOldVersionSocket = true;
                        subscribeAWSTopic(resultBean);
                    }
                }
            }
        });
    }

    private void setWifiDeviceArearServer(final DevicelightInfo.ResultBean resultBean) {
        // Sends the packaged area data to the device's LAN IP; on success the device moves on to
        // the MQTT subscription, and on failure it is finished as failed right away.
        ApiSocketClient.getInstance().setArear(resultBean.getIpAddress(), HomeUtil.getPackageAreaData(), new SendAreaDataCallback() {
            @Override
            public void success(String s) {
                subscribeAWSTopic(resultBean);
            }

            @Override
            public void fail(String err) {
                UmengUtils.addDeviceFail(getClass().getName(), "setArearDataToDevice", resultBean.getDeviceInfo().getProductType() == 13 ? "网关设置区域服务器数据失败!" : "设置区域服务器数据失败!");
                addFail(resultBean);
                LogUtil.e(TAG + resultBean.getIpAddress() + "---set arear fail--" + err);
            }
        });
    }

    /**
     * Blocks with sleeps on the calling thread; here it runs on pool threads or from the area
     * callback.
     */
    private void subscribeAWSTopic(final DevicelightInfo.ResultBean resultBean) {
        try {
            // While MQTT is down, the device is only passed to reconnection and the method returns
            // before any timeout is posted; mqttConnectEvent later runs this method again for
            // every selected device.
            if (!MqttManager.getInstance().getIotConnectStatus()) {
                Thread.sleep(3000);
                MqttManager.getInstance().reconnection();
                return;
            }
            String onlyCode = resultBean.getDeviceInfo().getOnlyCode();
            // A device without a code gets no subscription and no timeout here.
            if (TextUtils.isEmpty(onlyCode)) {
                return;
            }
            MqttManager.getInstance().subscribeUpdateAccepted(onlyCode, 1);
            if (isOldVersionSocket) {
                MqttManager.getInstance().subscribeGetAccepted(onlyCode, 6);
                Thread.sleep(3000);
                MqttManager.getInstance().getShadow(onlyCode);
            }
            // Timeout of 3 * 60 * 1000 = 180000 ms on the main handler; a device not finished by
            // then is counted as failed, and onDestroy removes any timeout still pending.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!resultBean.isResult()) {
                        UmengUtils.addDeviceFail(getClass().getName(), "null", resultBean.getDeviceInfo().getProductType() == 13 ? "添加秒网关超时!" : "添加秒插座超时!");
                        addFail(resultBean);
                    }
                }
            }, 3 * 60 * 1000);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttConnectEvent(MqttConnectEvent event) {
        if (isFinishing()) {
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (DevicelightInfo.ResultBean resultBean : selectedDeviceList) {
                        Thread.sleep(300);
                        subscribeAWSTopic(resultBean);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        if (isFinishing()) {
            return;
        }
        String deviceCode = event.getDeviceCode();
        String updateAccepted = event.getUpdateAccepted();
        if (StringUtil.isEmpty(deviceCode) || StringUtil.isEmpty(updateAccepted)) {
            return;
        }
        boolean signSuccess = false;
        // The same payload is parsed both as a socket record and as a gateway shadow; the socket
        // check is tried first.
        SmartSocketInfo smartSocketInfo = JsonParser.parseUpdateDB(deviceCode, updateAccepted);
        GatewayShadowInfo gatewayShadowInfo = JsonParser.parseGatewayShadow(deviceCode, updateAccepted);
        // Success needs the connected text to parse as true and a non-empty version. A payload
        // with connected "true" and an empty ver is ignored, and the device waits for a later
        // update or its timeout.
        if (smartSocketInfo != null && !StringUtil.isEmpty(smartSocketInfo.getConnected()) && Boolean.parseBoolean(smartSocketInfo.getConnected()) && !StringUtil.isEmpty(smartSocketInfo.getVer())) {
            LogUtil.e("AutoAddWifiDeviceActivityresult-------------addSuccess--------插座--" + smartSocketInfo.toString());
            signSuccess = true;
        } else if (gatewayShadowInfo != null && !StringUtil.isEmpty(gatewayShadowInfo.getConn()) && Boolean.parseBoolean(gatewayShadowInfo.getConn()) && !StringUtil.isEmpty(gatewayShadowInfo.getVer())) {
            LogUtil.e("AutoAddWifiDeviceActivityresult-------------addSuccess--------网关--" + gatewayShadowInfo.toString());
            signSuccess = true;
        }
        if (!signSuccess) {
            return;
        }
        // Binds the first bean whose code matches. Repeated updates can call addWifiDevice again
        // for the same device, but addSuccess counts it only once.
        for (DevicelightInfo.ResultBean resultBean : selectedDeviceList) {
            if (resultBean.getDeviceInfo().getOnlyCode().equals(event.getDeviceCode())) {
                addWifiDevice(resultBean);
                return;
            }
        }
    }

    private void addWifiDevice(final DevicelightInfo.ResultBean resultBean) {
        // Reads the current room fresh instead of using the field. With no room, the device is not
        // bound and is left to its timeout, if one is pending.
        final FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        if (familyRoomInfo == null) {
            return;
        }
        LKLog.debug("test_add_device_for_wicom ==> 4");
        deviceApi.addWifiDevice(Http.getUserCode(), resultBean.getDeviceInfo().getOnlyCode(), familyRoomInfo.getCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                // Type 13 is the case this class reports as a gateway; its shadow is updated
                // before the device is counted as added.
                if (resultBean.getDeviceInfo().getProductType() == 13) {
                    updateShadowTask(resultBean.getDeviceInfo().getOnlyCode(), familyRoomInfo);
                }
                addSuccess(resultBean);
            }

            @Override
            public void fail(int i) {
                LogUtil.e(TAG + "---code = " + i);
                // If the screen is closing, the failure is dropped without being counted.
                if (isFinishing()) {
                    return;
                }
                ToastUtils.showToast(mContext, i);
                UmengUtils.addDeviceFail(getClass().getName(), "addWifiDevice", resultBean.getDeviceInfo().getProductType() == 13 ? "网关添加保存服务器失败!" : "插座添加保存服务器失败!");
                addFail(resultBean);
            }
        });
    }

    // 网关添加成功后更新网关影子
    private void updateShadowTask(String onlyCode, FamilyRoomInfo familyRoomInfo) {
        // The key is the hex text of a constant byte array. It goes into the shadow payload
        // together with the room's mesh account, its password and the state "on".
        String key = com.library.utils.StringUtil.bytes2HexString(Constant.BLUETOOTH_LIGHT_PARAM_LONG_TERM_KEY);
        String data = GatewayUtils.getInstance().updateShadowTask(familyRoomInfo.getUserMeshAccount(), familyRoomInfo.getUserMeshPassword(), key, "on", null, false);
        GatewayUtils.getInstance().updateThingShadow(onlyCode, data);
    }

    private void addSuccess(DevicelightInfo.ResultBean resultBean) {
        // Each bean is counted once: isResult blocks duplicates from repeated updates, listener
        // calls or timeouts. Late successes are ignored once the activity is finishing.
        if (isFinishing() || resultBean.isResult()) {
            return;
        }
        UmengUtils.addDeviceSuccessfully();
        addSuccessNumber++;
        addCompleteNumber++;
        resultBean.setResult(true);
        resultBean.setAddMeshSuccess(true);
        ArrayList<DevicelightInfo.ResultBean> resultBeans = new ArrayList<>();
        resultBeans.add(resultBean);
        // Each success is announced on its own, as a one-element list.
        EventBus.getDefault().post(new AddWifiDeviceSuccessEvent(resultBeans));
        // The progress text and the completion check run on the main thread through message 103.
        handler.obtainMessage(103).sendToTarget();
    }

    private void addFail(DevicelightInfo.ResultBean resultBean) {
        // Unlike addSuccess, this does not check isFinishing, so failures and timeouts still count
        // while the screen closes.
        if (resultBean.isResult()) {
            return;
        }
        addCompleteNumber++;
        resultBean.setResult(true);
        resultBean.setAddMeshSuccess(false);
        handler.obtainMessage(103).sendToTarget();
    }

    private void addComplete() {
        ivDeviceBinding.clearAnimation();
        dismissLoading();
        // Finishes this screen and the device selection screen. Finishing is not immediate, so the
        // startActivity below still runs from this activity.
        quit();
        Bundle bundle = new Bundle();
        // Passes on the beans, which now carry result and addMeshSuccess.
        bundle.putSerializable("selected_devices", selectedDeviceList);
        startActivity(bundle, WiFiDeviceAddResultListActivity.class);
    }

    private void quit() {
        AppManager.getAppManager().finishActivity(AutoAddingWifiDeviceActivity.class);
        AppManager.getAppManager().finishActivity(SelectWifiDeviceListActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes each device 300 ms apart on a pool thread, so onDestroy itself does not
        // wait.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (DevicelightInfo.ResultBean resultBean : selectedDeviceList) {
                        Thread.sleep(300);
                        MqttManager.getInstance().unsubscribeDevice((resultBean.getDeviceInfo()).getOnlyCode());
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // Drops pending 101 to 103 messages and every three-minute timeout, so none of them fire
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        GrowLightManager.getInstance().removeIotListener(iotUpdateListener);
    }

    /**
     * Grow lamps report through GrowLightManager. A reported conn of true whose dst matches a
     * device code starts the server bind; any other report is ignored.
     */
    private IotUpdateListener iotUpdateListener = new IotUpdateListener() {
        @Override
        public void update(String topic, GrowWIFiIotBean growIotInfo) {
            String conn = growIotInfo.getState().getReported().conn;
            LogUtil.e("==========IotUpdateListener========" + growIotInfo.getState().getReported().dst + "===" + conn);
            if (Boolean.parseBoolean(conn)) {
                for (DevicelightInfo.ResultBean resultBean : selectedDeviceList) {
                    if (resultBean.getDeviceInfo().getOnlyCode().equals(growIotInfo.getState().getReported().dst)) {
                        addWifiDevice(resultBean);
                        break;
                    }
                }
            }
        }
    };
}
