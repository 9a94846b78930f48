/*
 * Drives the on-screen flow that puts a gateway onto the phone's Wi-Fi network, registers it with
 * the server and binds it to the user's current room. One of two paths starts it, depending on the
 * app-wide configure mode. In mode 1, a socket sends the router SSID, password and area data
 * straight to the gateway, and the phone rejoins the router. In other modes, SmartConfig-style
 * broadcasting (EsptouchTask) is used, and area data is then sent to the gateway's reported IP.
 * Both paths then look the device up by MAC, wait for MQTT shadow messages that report it
 * connected, bind it, and show the success screen. A self-advancing progress counter ends in the
 * failure screen if nothing finishes first.
 */
package cn.welnovel.lhzm.ui.activity.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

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
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.event.MqttConnectEvent;
import cn.welnovel.lhzm.event.MqttGatewayInfoEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.interf.SendAreaDataCallback;
import cn.welnovel.lhzm.interf.SocketClientDelegate;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.ui.activity.home.AreaSearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.home.SearchDeviceOrFriendActivity;
import cn.welnovel.lhzm.ui.activity.socket.ApModeConnectDevActivity;
import cn.welnovel.lhzm.ui.activity.socket.ConfigureCompatibleModeActivity;
import cn.welnovel.lhzm.ui.activity.socket.ConfigureDefaultModeActivity;
import cn.welnovel.lhzm.ui.activity.socket.ConfigurePromptActivity;
import cn.welnovel.lhzm.ui.activity.socket.SocketConfigureSuccessActivity;
import cn.welnovel.lhzm.ui.activity.socket.SocketConnectWiFiActivity;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.ListUtil;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.WifiUtils;
import cn.welnovel.lhzm.widget.esptouch.EsptouchTask;
import cn.welnovel.lhzm.widget.esptouch.IEsptouchListener;
import cn.welnovel.lhzm.widget.esptouch.IEsptouchResult;
import cn.welnovel.lhzm.widget.esptouch.IEsptouchTask;
import cn.welnovel.lhzm.widget.esptouch.util.ByteUtil;
import cn.welnovel.lhzm.widget.esptouch.util.EspNetUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.library.activity.BaseActivity;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.UmengUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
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

public class GatewayConfigureNetworkActivity extends BaseActivity {

    private static final String TAG = "GatewayConfigureNetworkActivity";

    /**
     * Result count handed to executeForResults; it is set on the io thread inside sendData just
     * before the task runs.
     */
    private int taskResultCount;

    /**
     * Written on the io thread in sendData and interrupted from the main thread in the result
     * callback and in onStop.
     */
    private IEsptouchTask mEsptouchTask;
    private Subscription sendDataSubscription;

    private Animation animation;

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private Handler handler = new Handler();

    private String wifi_ssid;//手机连接的路由器名称
    private String wifi_bssid;
    private String wifi_pwd;//手机连接的路由器密码

    /**
     * Allows exactly one retry of the device-info lookup; the first failure clears it.
     */
    private boolean isFailedTry = true;
    /**
     * MAC/BSSID used to look the device up. The socket reply sets it in mode 1, and the retry path
     * sets it to the mac that failed. The network-change handler acts only when it is non-empty.
     */
    private String mBssid;
    /**
     * MACs accepted as a match for the server's device list; a server entry matches only if its
     * lower-cased MAC is contained here.
     */
    private List<String> mBssidList = new ArrayList<>();
    /**
     * Server-side unique code of the matched device; MQTT subscriptions and the shadow-message
     * filter use it, and until it is set subscribeAWSTopic does nothing.
     */
    private String mDeviceCode;
    /**
     * 1 selects the direct-socket path; any other value selects the Esptouch broadcast path.
     */
    private int configureMode;
    /**
     * Percentage shown to the user, advanced only by the runnable below, and set to 100 on
     * success.
     */
    private int progress = 0;//添加设备的进度
    private Subscription delaySubscription;

    @BindView(R.id.iv_device_configure_network)
    ImageView ivDeviceConfigureNetwork;
    @BindView(R.id.iv_device_connection_to_aws)
    ImageView ivDeviceConnectionToAws;
    @BindView(R.id.iv_device_binding)
    ImageView ivDeviceBinding;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.device_connect_service)
    TextView deviceConnectService;
    @BindView(R.id.cloud_service)
    TextView cloudService;
    /**
     * Set on the first "connected" shadow message so that bindDevice runs once even if several
     * such messages arrive.
     */
    private boolean isBinded = false;//是否绑定设备

    /**
     * Advances the progress counter and reschedules itself on the shared handler; trace from
     * step1: 1 at t=1s, one step per second until 90 at t=90s, then one step every 5s until 99 at
     * t=135s, and the run at t=140s takes the else branch.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (progress < 99) {
                progress++;
                tvProgress.setText(String.valueOf(progress));
                int delay = progress < 90 ? 1000 : 5000;
                GatewayConfigureNetworkActivity.this.handler.postDelayed(this, delay);
            } else {
                // Progress stays frozen at 99 from here; only the one-shot timeout below is left
                // pending.
                GatewayConfigureNetworkActivity.this.handler.removeCallbacks(this);
                // Final timeout: with the trace above, failure is reported at about t=200s unless
                // addDeviceSuccess cleared the handler first or the activity was destroyed.
                GatewayConfigureNetworkActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UmengUtils.addDeviceFail(this.getClass().getName(), "null", "添加秒网关超时!");
                        addDeviceFailed();
                    }
                }, 60000);
            }
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.activity_gateway_configuration_network;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // With a null bundle the Wi-Fi fields stay null, so in mode 1 prepareSocketConnect reports
        // failure.
        if (bundle != null) {
            wifi_ssid = bundle.getString("wifi_ssid");
            wifi_bssid = bundle.getString("wifi_bssid");
            wifi_pwd = bundle.getString("wifi_psw");
            LogUtil.e("GatewayConfigureNetworkActivity" + "wifi_ssid = " + wifi_ssid + ", wifi_bssid = " + wifi_bssid);
            // The mode comes from the application object rather than from the bundle, so an
            // earlier screen must have set it before this one opens.
            configureMode = MyApplication.getApp().getConfigureMode();
            LogUtil.e("GatewayConfigureNetworkActivity" + "---configureMode = " + configureMode);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mTvTitle.setText(getText(R.string.socket022));

        // Step labels differ by server region: one text pair for the China server, another for the
        // rest.
        deviceConnectService.setText(getResources().getString(AreaUtil.isChinaServer()
                ? R.string.style010
                : R.string.remote012));
        cloudService.setText(getResources().getString(AreaUtil.isChinaServer()
                ? R.string.style002
                : R.string.common_mix_225));

        // Progress and the first spinner start before either path, so the timeout in runnable
        // covers both.
        step1();
        if (configureMode == 1) {
            connect();
        } else {
            // A count of 1 is passed, so the Esptouch task is asked for one device result.
            sendData(wifi_ssid, wifi_bssid, wifi_pwd, 1);
        }
    }

    @Override
    public void onBackPressed() {
        quitConfigure();
    }

    @OnClick({R.id.iv_back})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 判断网关连接网络的wifi的ssid、密码是否为空
     */
    private boolean prepareSocketConnect() {
        // An empty password counts as failure as well as an empty SSID, so a router without a
        // password cannot be configured through this path.
        if (TextUtils.isEmpty(wifi_ssid) ||
                TextUtils.isEmpty(wifi_pwd)) {
            UmengUtils.addDeviceFail(this.getClass().getName(), "prepareSocketConnect", "添加网关ssid、pwd为空!");
            addDeviceFailed();
            return false;
        }
        return true;
    }

    /**
     * All three step methods share one Animation instance; starting it on the next icon after
     * clearing it on the previous one moves the spinner forward.
     */
    private void step1() {
        tvProgress.setText(String.valueOf(progress));
        handler.postDelayed(runnable, 1000);
        animation = AnimationUtils.loadAnimation(this, R.anim.animation_add_rotate);
        ivDeviceConfigureNetwork.startAnimation(animation);
        ivDeviceConnectionToAws.setVisibility(View.INVISIBLE);
        ivDeviceBinding.setVisibility(View.INVISIBLE);
    }

    /**
     * Marks network configuration done and starts spinning the cloud-connection icon;
     * getDeviceInfo calls it.
     */
    private void step2() {
        ivDeviceConfigureNetwork.clearAnimation();
        ivDeviceConfigureNetwork.setImageResource(R.drawable.ic_add_device_complete);
        ivDeviceConnectionToAws.setVisibility(View.VISIBLE);
        ivDeviceConnectionToAws.startAnimation(animation);
    }

    /**
     * Marks the cloud connection done and spins the binding icon; it is called once when the
     * shadow reports the device connected.
     */
    private void step3() {
        ivDeviceConnectionToAws.clearAnimation();
        ivDeviceConnectionToAws.setImageResource(R.drawable.ic_add_device_complete);
        ivDeviceBinding.setVisibility(View.VISIBLE);
        ivDeviceBinding.startAnimation(animation);
    }

    /**
     * 通过Socket连接设备，并发送wifi的ssid、密码及区域数据
     */
    private void connect() {
        if (prepareSocketConnect()) {
            // The delegate is set before connect so the reply from the gateway reaches
            // clientDelegate, which starts the Wi-Fi switch back to the router.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    ApiSocketClient.getInstance().setSocketClientDelegate(clientDelegate);
                    // true selects the payload that carries SSID and password together with area
                    // code and device-server URL.
                    ApiSocketClient.getInstance().connect(getPackageAreaData(true));
                }
            });
        }
    }

    /**
     * Per-device notifications from Esptouch are only logged; the flow continues from the full
     * result list in sendData.
     */
    private IEsptouchListener myListener = new IEsptouchListener() {
        @Override
        public void onEsptouchResultAdded(final IEsptouchResult result) {
            onEsptoucResultAddedPerform(result);
        }
    };

    /**
     * 发送网络配置数据
     */
    private void sendData(final String wifi_ssid, final String wifi_bssid, final String wifi_pwd, int count) {
        LogUtil.e("GatewayConfigureNetworkActivity---------------sendData-------------");

        // Builds the Esptouch task and runs it on an io thread; the result list is then handled on
        // the main thread, and the subscription is kept so onDestroy can cancel it.
        sendDataSubscription = Observable.just(1)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, List<IEsptouchResult>>() {
                    @Override
                    public List<IEsptouchResult> call(Integer integer) {
                        // The SSID goes through strToUnicode before byte conversion, while the
                        // password is converted directly.
                        byte[] ssid = ByteUtil.getBytesByString(StringUtil.strToUnicode(wifi_ssid, false));
                        byte[] bssid = EspNetUtil.parseBssid2bytes(wifi_bssid);

                        byte[] password = ByteUtil.getBytesByString(wifi_pwd);
                        byte[] deviceCount = ByteUtil.IntToByte(count);
                        // If IntToByte returns an empty array, -1 is passed on; otherwise the
                        // requested count is used unchanged.
                        taskResultCount = deviceCount.length == 0 ? -1 : count;

                        mEsptouchTask = new EsptouchTask(ssid, bssid, password, null, GatewayConfigureNetworkActivity.this);
                        mEsptouchTask.setEsptouchListener(myListener);
                        // Blocks the io thread until the task returns its result list.
                        return mEsptouchTask.executeForResults(taskResultCount);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<IEsptouchResult>>() {
                    @Override
                    public void call(List<IEsptouchResult> result) {
                        // Cleared before each fill so only MACs from this round are accepted in
                        // getDeviceInfo.
                        mBssidList.clear();
                        // Stops the broadcast once results are in, since the flow moves on to
                        // socket communication with the device.
                        if (mEsptouchTask != null) {
                            mEsptouchTask.interrupt();
                        }
                        IEsptouchResult firstResult = result.get(0);
                        // check whether the task is cancelled
                        LogUtil.e("GatewayConfigureNetworkActivity" + "---result = " + result.size() + "=" + firstResult.getBssid() + "=" + firstResult.isCancelled() + "=" + firstResult.isSuc() + "=" + firstResult.getInetAddress());
                        // A cancelled task takes neither branch, so nothing further happens here
                        // and the progress timeout ends the flow.
                        if (!firstResult.isCancelled()) {
                            if (firstResult.isSuc()) {
                                ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
                                int count = 0;
                                int maxDisplayCount = 5;
                                StringBuilder sb = new StringBuilder();
                                // Collects at most five BSSIDs, both into mBssidList and into a
                                // comma-separated string; e.g. seven results give
                                // "b1,b2,b3,b4,b5".
                                for (IEsptouchResult resultInList : result) {
                                    if (count != 0)
                                        sb.append(",");
                                    mBssidList.add(resultInList.getBssid());
                                    sb.append(resultInList.getBssid());
                                    count++;
                                    if (count >= maxDisplayCount) {
                                        break;
                                    }
                                }
                                final String ipAddress = firstResult.getInetAddress().toString().replace("/", "").trim();
                                LogUtil.e(TAG + "---------ipAddress:" + ipAddress);
                                // The joined BSSID string is passed on as the mac argument that
                                // getDeviceInfo sends to the server.
                                setAreaInfoToDevice(proSeries, ipAddress, sb.toString());
                                if (count < result.size()) {
                                    sb.append("\nthere's ").append(result.size() - count).append(" more result(s) without showing\n");
                                }
                            } else {
                                LogUtil.e(TAG + "---Esptouch fail");
                                UmengUtils.addDeviceFail(this.getClass().getName(), "sendData", "网关配网失败!");
                                addDeviceFailed();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any exception in building or running the task, or in the result handler,
                        // reports failure here.
                        LogUtil.e(TAG + "-throwable--" + throwable.getMessage());
                        LogUtil.e(TAG + "-throwable--" + throwable.toString());
                        UmengUtils.addDeviceFail(this.getClass().getName(), "sendData", "网关配网失败!");
                        addDeviceFailed();
                    }
                });
    }

    /**
     * Builds the JSON sent to the gateway from the country and server config cached in Hawk; a
     * missing cache entry becomes a null area code or URL. true adds SSID and password; false
     * sends area data only.
     */
    private String getPackageAreaData(boolean isShowSSID) {
        ServerCountryConfigInfo.CountryInfo mCountryInfo = Hawk.get("country_info");
        ServerCountryConfigInfo.ConfigInfo mConfigInfo = Hawk.get("server_config_info");
        String areaCode = mCountryInfo != null ? mCountryInfo.getNameAbb() : null;
        String url = mConfigInfo != null ? mConfigInfo.getDeviceServerUrl() : null;
        if (isShowSSID) {
            return JsonParser.packageWiFiSsidPwd(wifi_ssid, wifi_pwd, areaCode, url, "HomeLinking");
        } else {
            return JsonParser.packageAreaData(areaCode, url, "HomeLinking");
        }
    }

    /**
     * Asks the server for devices of the current product series matching mac, and accepts the
     * first entry whose MAC is in mBssidList and has a non-empty onlyCode. That entry is stored
     * app-wide for bindDevice, and the MQTT subscriptions start.
     */
    private void getDeviceInfo(ProSeriesInfo.ProSeries proSeries, final String mac) {
        step2();//连接到网络
        // Progress moves to the cloud-connection step before the request, so a retry calls step2
        // again on an already advanced screen.
        mDeviceApi.returnDeviceInfo(proSeries.getSeriesCode(), 2, mac, Http.getUserCode())
                .enqueue(new CallBack<DevicelightInfo>() {
                    @Override
                    public void success(DevicelightInfo devicelightInfo) {
                        LogUtil.e("GatewayConfigureNetworkActivity" + "---DevicelightInfo = " + devicelightInfo);
                        // A null response body ends here with no failure report; the progress
                        // timeout then applies.
                        if (devicelightInfo != null) {
                            List<DevicelightInfo.ResultBean> resultBeans = devicelightInfo.getResult();
                            LogUtil.e("GatewayConfigureNetworkActivity" + "---ResultBean = " + resultBeans);
                            if (!ListUtil.isEmpty(resultBeans)) {
                                boolean isMatched = false;
                                for (DevicelightInfo.ResultBean bean : resultBeans) {
                                    LogUtil.e("GatewayConfigureNetworkActivity" + "---bean.getDeviceUserInfo() = " + bean.getDeviceUserInfo().toString());
                                    LogUtil.e("GatewayConfigureNetworkActivity" + "---bean.getDeviceInfo() = " + bean.getDeviceInfo().toString());
                                    LogUtil.e("GatewayConfigureNetworkActivity" + "---Http.getUserCode() = " + Http.getUserCode());
                                    LogUtil.e("GatewayConfigureNetworkActivity" + "---mBssidList = " + String.valueOf(mBssidList));
                                    // Only the server MAC is lower-cased, so entries in mBssidList
                                    // must already be lower case to match.
                                    if (!ListUtil.isEmpty(mBssidList) && mBssidList.contains(bean.getDeviceInfo().getMac().toLowerCase())) {//mac地址
                                        isMatched = true;
                                        if (!TextUtils.isEmpty(bean.getDeviceInfo().getOnlyCode())) {
                                            MyApplication.getApp().setResultBean(bean);
                                            mDeviceCode = bean.getDeviceInfo().getOnlyCode();
                                            LogUtil.e("GatewayConfigureNetworkActivity" + "---mDeviceCode = " + mDeviceCode);
                                            // If MQTT is not connected yet, mqttConnectEvent calls
                                            // this again once it is, and mDeviceCode is already
                                            // set by then.
                                            subscribeAWSTopic();
                                            break;
                                        } else {
                                            UmengUtils.addDeviceFail(this.getClass().getName(), "getDeviceInfo", "网关服务器获取设备信息失败!");
                                            addDeviceFailed();
                                        }
                                    }
                                }
                                // A non-empty list in which no entry matches is a failure, the
                                // same as an empty list.
                                if (!isMatched) {
                                    UmengUtils.addDeviceFail(this.getClass().getName(), "getDeviceInfo", "网关服务器获取设备信息失败!");
                                    addDeviceFailed();
                                }
                            } else {
                                UmengUtils.addDeviceFail(this.getClass().getName(), "getDeviceInfo", "网关服务器获取设备信息失败!");
                                addDeviceFailed();
                            }
                        }
                    }

                    @Override
                    public void fail(int error) {
                        LogUtil.e("GatewayConfigureNetworkActivity" + "---code = " + error);
                        Toast.makeText(GatewayConfigureNetworkActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                        // The first network failure schedules one retry after 1 second through
                        // prepareDeviceInfo; a second failure reports the add as failed.
                        if (isFailedTry) {
                            isFailedTry = false;
                            Observable.timer(1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            // The timer subscription is not stored, so this check
                                            // stops the retry once the activity is closing.
                                            if (isFinishing()) {
                                                return;
                                            }
                                            // prepareDeviceInfo reads mBssid, so it is set to the
                                            // failed mac before the call.
                                            mBssid = mac;
                                            prepareDeviceInfo();
                                        }
                                    });
                        } else {
                            UmengUtils.addDeviceFail(this.getClass().getName(), "getDeviceInfo", "网关服务器获取设备信息失败!");
                            addDeviceFailed();
                        }
                    }
                });
    }

    /**
     * Pushes a shadow update that gives the gateway the room's mesh account and password, plus a
     * device password built as the hex form of a fixed key constant.
     */
    private void updateShadowTask(String onlyCode, FamilyRoomInfo room) {
        String devicePassword = StringUtil.bytes2HexString(Constant.BLUETOOTH_LIGHT_PARAM_LONG_TERM_KEY);
        String shadow = GatewayUtils.getInstance().updateShadowTask(room.getUserMeshAccount(), room.getUserMeshPassword(), devicePassword, "on", null, false);
        GatewayUtils.getInstance().updateThingShadow(onlyCode, shadow);
    }

    /**
     * Asks for confirmation before leaving; only the positive button has a callback, so the other
     * one lets configuration continue.
     */
    private void quitConfigure() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .content(getString(R.string.hub001))
                .positiveText(getString(R.string.common_group_024))
                .positiveColor(ContextCompat.getColor(this, R.color.blue_4492F4))
                .negativeText(getString(R.string.common_group_021))
                .negativeColor(ContextCompat.getColor(this, R.color.red))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        quit();
                    }
                });
        builder.build().show();
    }

    /**
     * Closes this screen along with the earlier screens of the add-device flow, so the user
     * returns to where adding started.
     */
    private void quit() {
        AppManager.getAppManager().finishActivity(this);
        AppManager.getAppManager().finishActivity(SocketConnectWiFiActivity.class);
        AppManager.getAppManager().finishActivity(ApModeConnectDevActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureDefaultModeActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureCompatibleModeActivity.class);
        AppManager.getAppManager().finishActivity(ConfigurePromptActivity.class);
        AppManager.getAppManager().finishActivity(SearchDeviceOrFriendActivity.class);
        AppManager.getAppManager().finishActivity(AreaSearchDeviceActivity.class);
    }

    /**
     * Listener callbacks may come from the task's thread, so logging is posted to the UI thread.
     */
    private void onEsptoucResultAddedPerform(final IEsptouchResult result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, result.getBssid() + " is connected to the wifi");
            }
        });
    }

    /**
     * After the gateway answers over the socket, the phone reconnects to the router; the resulting
     * NetWorkChangEvent continues the flow.
     */
    private void changeWifi2() {
        WifiUtils.getInstance().init(getApplicationContext());
        WifiUtils.getInstance().changeToWifi(this, wifi_ssid, wifi_pwd);
    }

    /**
     * Restricts matching to mBssid alone before the server lookup; the socket path and the retry
     * both use it.
     */
    private void prepareDeviceInfo() {
        LogUtil.e(TAG + "--prepareDeviceInfo--bssid = " + mBssid);
        mBssidList.clear();
        mBssidList.add(mBssid);
        getDeviceInfo(MyApplication.getApp().getProSeries(), mBssid);
    }

    /**
     * wifi网络连接状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkChangEvent(NetWorkChangEvent event) {
        if (isFinishing()) {
            return;
        }
        // Acts only when the network is reported up and a device MAC is known, which in mode 1
        // means the socket reply has arrived.
        if (event != null && event.isNetWorkStatus()) {
            if (!TextUtils.isEmpty(mBssid)) {
                LogUtil.e("GatewayConfigureNetworkActivity" + "----netWorkChangEvent-----");
                // The 15-second wait gives the reconnected network and the gateway time before the
                // server lookup.
                delaySubscription = Observable.timer(15, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                prepareDeviceInfo();
                            }
                        });
            }
        }
    }

    /**
     * AWS连接状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttConnectEvent(MqttConnectEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            LogUtil.e(TAG + "--mqttConnectEvent----");
            subscribeAWSTopic();
        }
    }

    //订阅AWS网关主题 mDeviceCode
    private void subscribeAWSTopic() {
        // Nothing can be subscribed before getDeviceInfo has set the device code.
        if (TextUtils.isEmpty(mDeviceCode)) {
            return;
        }
        MqttManager.getInstance().subscribeUpdateAccepted(mDeviceCode, 1);
        // Only the socket path also subscribes to shadow get-replies and actively asks for the
        // shadow.
        if (configureMode == 1) {
            MqttManager.getInstance().subscribeGetAccepted(mDeviceCode, 6);
            // Waits 3 seconds on a pool thread before requesting the shadow, so the subscriptions
            // above are in place when the reply comes.
            ThreadPoolManager.getInstance().execute(() -> {
                try {
                    Thread.sleep(3 * 1000);
                    GatewayUtils.getInstance().getThingsShadow(mDeviceCode);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttGatewayInfoEvent(MqttGatewayInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        GatewayShadowInfo shadowInfo = event.getShadowInfo();
        if (shadowInfo != null) {//获取网关阴影指令
            // Ignores shadow messages for any device other than the one matched in getDeviceInfo.
            if (!TextUtils.isEmpty(shadowInfo.getDeviceCode()) && !TextUtils.isEmpty(mDeviceCode) && mDeviceCode.equals(shadowInfo.getDeviceCode())) {
                LogUtil.e(TAG + "--MqttGatewayInfoEvent----DeviceCode:" + shadowInfo.getDeviceCode() + "==" + "message:" + shadowInfo.toString());
                // Boolean.parseBoolean accepts "true" in any letter case; any other conn value
                // leaves the flow waiting.
                if (StringUtil.unEmpty(shadowInfo.getConn()) && Boolean.parseBoolean(shadowInfo.getConn())) {//绑定设备
                    if (!isBinded) {
                        isBinded = true;
                        step3();
                        bindDevice(MyApplication.getApp().getResultBean());
                    }
                }
            }
        }
    }

    /**
     * Adds the matched device to the current family room on the server; on success, the shadow
     * update is pushed and the success screen follows.
     */
    private void bindDevice(final DevicelightInfo.ResultBean result) {//添加设备到服务器
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        LogUtil.e("GatewayConfigureNetworkActivity" + "---familyRoomInfo----" + familyRoomInfo);
        // Without a family room the method returns with no failure report, leaving the progress
        // timeout to end the flow.
        if (familyRoomInfo == null) {
            return;
        }
        LKLog.debug("test_add_device_for_wicom ==> 5");
        mDeviceApi.addWifiDevice(Http.getUserCode(), result.getDeviceInfo().getOnlyCode(), familyRoomInfo.getCode())
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {
                        // The shadow update uses the room's mesh credentials, so it runs only
                        // after the server accepted the room binding.
                        updateShadowTask(result.getDeviceInfo().getOnlyCode(), familyRoomInfo);
                        addDeviceSuccess();
                    }

                    @Override
                    public void fail(int error) {
                        UmengUtils.addDeviceFail(this.getClass().getName(), "addWifiDevice", "网关添加保存服务器失败!");
                        LogUtil.e("GatewayConfigureNetworkActivity" + "---code = " + error);
                        addDeviceFailed();
                    }
                });
    }

    /**
     * Shared failure exit: stops the progress counter, closes this screen and opens the gateway
     * failure screen; the isFinishing check makes repeat calls return early.
     */
    private void addDeviceFailed() {
        if (isFinishing()) {
            return;
        }
        // Removes only the progress runnable; any pending timeout is cleared in onDestroy.
        handler.removeCallbacks(runnable);
        AppManager.getAppManager().finishActivity(this);
        startActivity(new Intent(this, GatewayConfigureFailedActivity.class));
    }

    /**
     * Clears every callback on handler, which stops both the counter and a pending timeout, then
     * shows 100 and the finished binding icon.
     */
    private void addDeviceSuccess() {
        if (isFinishing()) {
            return;
        }
        UmengUtils.addDeviceSuccessfully();
        handler.removeCallbacksAndMessages(null);
        tvProgress.setText(String.valueOf(100));
        ivDeviceBinding.clearAnimation();
        ivDeviceBinding.setImageResource(R.drawable.ic_add_device_complete);
        // Posted on a separate Handler, so the clearing of handler in onDestroy does not cancel
        // the delayed move to the success screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppManager.getAppManager().finishActivity(GatewayConfigureNetworkActivity.this);
                startActivity(new Intent(GatewayConfigureNetworkActivity.this, SocketConfigureSuccessActivity.class));
            }
        }, 1000);
    }

    /**
     * Receives the gateway's reply to the Wi-Fi payload in mode 1; the reply text becomes the MAC
     * used in the later server lookup.
     */
    private SocketClientDelegate clientDelegate = new SocketClientDelegate() {

        @Override
        public void onResponse(String data) {
            LogUtil.e("GatewayConfigureNetworkActivity" + "---responseData = " + data);
            mBssid = data;
            changeWifi2();
        }

        // Socket close needs no handling; the flow continues from onResponse.
        @Override
        public void onClose(String ip) {
        }
    };

    /**
     * Waits 3 seconds on a pool thread before sending area data to the gateway's IP; any exception
     * there, including an interrupted sleep, counts as failure.
     */
    private void setAreaInfoToDevice(final ProSeriesInfo.ProSeries proSeries, final String ipAddress, final String mac) {
        if (isFinishing()) {
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                Thread.sleep(3 * 1000);
                setArearDataToDevice(ipAddress, proSeries, mac);
            } catch (Exception e) {
                UmengUtils.addDeviceFail(this.getClass().getName(), "setArearDataToDevice", "网关设置区域服务器数据失败!");
                addDeviceFailed();
            }
        });
    }

    private void setArearDataToDevice(String ipAddress, final ProSeriesInfo.ProSeries proSeries, final String mac) {
        // false selects the area-only payload, since in this path the Wi-Fi credentials were
        // already delivered by Esptouch.
        ApiSocketClient.getInstance().setArear(ipAddress, getPackageAreaData(false), new SendAreaDataCallback() {
            @Override
            public void success(String data) {
                // The socket callback is moved to the UI thread because getDeviceInfo updates
                // views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        //设置区域数据到设备后；
                        //调接口连接设备服务器获取当前设备资料信息
                        getDeviceInfo(proSeries, mac);
                    }
                });
            }

            @Override
            public void fail(String error) {
                UmengUtils.addDeviceFail(this.getClass().getName(), "setArearDataToDevice", "网关设置区域服务器数据失败!");
                addDeviceFailed();
                LogUtil.e(TAG + "-setArearDataToDevice--" + error);
            }
        });
    }

    /**
     * Stops a running broadcast whenever the screen is no longer visible, not only on destroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mEsptouchTask != null) {
            mEsptouchTask.interrupt();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending Rx work and handler callbacks so no callback runs after destroy. The MQTT
        // topic for the device is released last.
        handler.removeCallbacksAndMessages(null);
        unSubscribe(sendDataSubscription);//取消耗时操作
        unSubscribe(delaySubscription);
        super.onDestroy();
        MqttManager.getInstance().unsubscribeDevice(mDeviceCode);
    }
}
