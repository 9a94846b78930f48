/*
 * Runs the final stage of adding a Wi-Fi smart socket: it hands Wi-Fi and region data to the
 * device, looks the device up on the server, waits for an MQTT shadow update, then binds it to a
 * room. In mode 1 the data goes over ApiSocketClient and the phone switches back to Wi-Fi; a
 * network-change event then starts the server lookup. In other modes an Esptouch broadcast finds
 * the device, and each result feeds the lookup. A matched record sets mDeviceCode, and the MQTT
 * topics are subscribed. A matching shadow update whose stored connected flag is true triggers the
 * one-time room binding. Three step icons and a progress ring track progress, and any failure, or
 * the ring finishing, leads to the failure page.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.ApiSocketClient;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.db.SmartSocketInfo;
import cn.welnovel.lhzm.event.MqttConnectEvent;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.interf.SendAreaDataCallback;
import cn.welnovel.lhzm.interf.SocketClientDelegate;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.ui.activity.gateway.GatewayConfigureFailedActivity;
import cn.welnovel.lhzm.ui.activity.home.AreaSearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.home.SearchDeviceOrFriendActivity;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.ListUtil;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.WifiUtils;
import cn.welnovel.lhzm.widget.RingProgressView;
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
import com.orhanobut.logger.Logger;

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

/**
 * 已经完成配网-配置区域设备模式-页
 */
public class ConfigureResultActivity extends BaseActivity implements RingProgressView.ProgressListener {

    private static final String TAG = "ConfigureResultActivity---";
    /**
     * Passed as the count argument to EsptouchTask.executeForResults in sendWifiData.
     */
    private static final int WIFI_SCAN_TOTAL_NUM = 1;

    @BindView(R.id.toolbar_back)
    TextView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_device_configure_network)
    ImageView ivDeviceConfigureNetwork;
    @BindView(R.id.iv_device_connection_to_aws)
    ImageView ivDeviceConnectionToAws;
    @BindView(R.id.iv_device_binding)
    ImageView ivDeviceBinding;
    @BindView(R.id.progress)
    RingProgressView progress;
    @BindView(R.id.device_connect_service)
    TextView deviceConnectService;
    @BindView(R.id.cloud_service)
    TextView cloudService;

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private Animation animation;
    private IEsptouchTask mEsptouchTask;
    private Subscription sendDataSubscription;
    private int configureMode;
    private String wifi_ssid;
    private String wifi_bssid;
    private String wifi_pwd;
    /**
     * Kept at zero by the code shown.
     */
    private int taskResultCount;
    /**
     * Set true only when the first server lookup fails and a retry is scheduled; getDeviceInfo
     * clears it again, so when the ring reaches PROGRESS_MAX it normally counts as a failure.
     */
    private boolean isGetInfo = false;
    /**
     * MAC of the device: the reply from the socket client in mode 1, or the MAC being retried
     * after a failed lookup.
     */
    private String mBssid;
    /**
     * Ring delay and the progress value at which onProgress judges the attempt as timed out; both
     * places must use the same number.
     */
    private static final int PROGRESS_MAX = 90;
    /**
     * Allows exactly one retry of the server lookup; the first failure clears it, the second
     * failure ends the attempt.
     */
    private boolean isFailedTry = true;
    /**
     * MACs accepted when matching server records; a record matches only if its MAC in lower case
     * equals an entry.
     */
    private List<String> mBssidList = new ArrayList<>();
    private Handler mHandler = new Handler();
    /**
     * Server-side code of the matched device; it stays null until a lookup matches, and MQTT
     * events are ignored until then.
     */
    private String mDeviceCode;
    /**
     * Guards bindDevice so repeated connected updates bind the device once only.
     */
    private boolean isBinded = false;

    private Subscription delaySubscription, delayConnSubscription;


    @Override
    protected int getViewId() {
        return R.layout.activity_configure_result;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            wifi_ssid = bundle.getString("wifi_ssid");
            wifi_bssid = bundle.getString("wifi_bssid");
            wifi_pwd = bundle.getString("wifi_psw");
            Logger.d(TAG + "wifi_ssid = " + wifi_ssid + ", wifi_bssid = " + wifi_bssid);
            // Mode 1 selects the socket path in init; every other value uses Esptouch.
            configureMode = MyApplication.getApp().getConfigureMode();
            Logger.d(TAG + "---configureMode = " + configureMode);

        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.socket022));
        deviceConnectService.setText(this.getResources().getString(AreaUtil.isChinaServer()?R.string.style010:R.string.remote012));
        cloudService.setText(this.getResources().getString(AreaUtil.isChinaServer()?R.string.style002:R.string.common_mix_225));
        // The ring counts up to PROGRESS_MAX and reports to onProgress, which acts as the overall
        // timeout for the attempt.
        progress.setDelayTime(PROGRESS_MAX);
        progress.setOnProgressListener(this);
        // The first step icon starts spinning before either path starts, so step2 can reuse the
        // animation loaded here.
        step1();
        if (configureMode == 1) {
            socketConnect();
        } else {
            sendWifiData(wifi_ssid, wifi_bssid, wifi_pwd);
        }
    }

    @Override
    public void onBackPressed() {
        quitConfigure();
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    private boolean prepareSocketConnect() {
        // The socket path needs both SSID and password; if either is empty the attempt fails at
        // once, before any connection.
        if (TextUtils.isEmpty(wifi_ssid) || TextUtils.isEmpty(wifi_pwd)) {
            UmengUtils.addDeviceFail(getClass().getName(), "prepareSocketConnect", "添加插座ssid、pwd为空!");
            addDeviceFailed();
            return false;
        }
        return true;
    }

    /**
     * Loads the shared rotate animation that step2 and step3 then move to the next icon; the later
     * icons stay hidden until their step.
     */
    private void step1() {
        runOnUiThread(() -> {
            animation = AnimationUtils.loadAnimation(ConfigureResultActivity.this, R.anim.animation_add_rotate);
            ivDeviceConfigureNetwork.startAnimation(animation);
            ivDeviceConnectionToAws.setVisibility(View.INVISIBLE);
            ivDeviceBinding.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * Marks the network step done and starts the cloud-connection icon; called from getDeviceInfo
     * on each lookup, including retries.
     */
    private void step2() {
        runOnUiThread(() -> {
            ivDeviceConfigureNetwork.clearAnimation();
            ivDeviceConfigureNetwork.setImageResource(R.drawable.ic_add_device_complete);
            ivDeviceConnectionToAws.setVisibility(View.VISIBLE);
            ivDeviceConnectionToAws.startAnimation(animation);
        });
    }

    /**
     * Marks the cloud step done and spins the binding icon; reached only once the device reports
     * connected over MQTT.
     */
    private void step3() {
        runOnUiThread(() -> {
            ivDeviceConnectionToAws.clearAnimation();
            ivDeviceConnectionToAws.setImageResource(R.drawable.ic_add_device_complete);
            ivDeviceBinding.setVisibility(View.VISIBLE);
            ivDeviceBinding.startAnimation(animation);
        });
    }

    /**
     * Builds the payload sent to the device. The region code comes from the stored country info
     * and the MQTT address from the stored server config, and either is null when nothing is
     * stored. With true, the Wi-Fi SSID and password are added for the socket path; with false,
     * only region data is sent, as setArear needs.
     */
    private String getPackageAreaData(boolean isIncludeWiFi) {
        String areaCode = null;
        String mqttUrl = null;
        ServerCountryConfigInfo.CountryInfo countryInfo = Hawk.get("country_info");
        ServerCountryConfigInfo.ConfigInfo configInfo = Hawk.get("server_config_info");
        if (countryInfo != null) {
            areaCode = countryInfo.getNameAbb();
        }
        if (configInfo != null) {
            mqttUrl = configInfo.getDeviceServerUrl();
        }
        if (isIncludeWiFi) {
            return JsonParser.packageWiFiSsidPwd(wifi_ssid, wifi_pwd, areaCode, mqttUrl, "HomeLinking");
        } else {
            return JsonParser.packageAreaData(areaCode, mqttUrl, "HomeLinking");
        }
    }

    private SocketClientDelegate socketClientDelegate = new SocketClientDelegate() {
        // The reply is taken as the device MAC; the phone then goes back to the home Wi-Fi, and
        // the lookup starts later in netWorkChangEvent once the network is up.
        @Override
        public void onResponse(String data) {
            Logger.d(TAG + "---responseData = " + data);
            mBssid = data;
            changeWifi2();
        }

        @Override
        public void onClose(String reason) {

        }
    };

    /**
     * socket连接方式
     */
    private void socketConnect() {
        if (prepareSocketConnect()) {
            // Connecting runs on a new thread so the socket work does not block the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ApiSocketClient.getInstance().setSocketClientDelegate(socketClientDelegate);
                    ApiSocketClient.getInstance().connect(getPackageAreaData(true));
                }
            }).start();
        }
    }

    /**
     * 发送wifi账号密码
     */
    private void sendWifiData(String ssid, String bssid, String pwd) {
        Logger.d(TAG + "sendWifiData---ssid:" + ssid + "---bssid:" + bssid);
        // Builds the Esptouch task on an IO thread and blocks there until it returns; devices are
        // handled through esptouchListener as they answer, so the final result list is ignored.
        // Errors are only logged, which leaves the ring timeout to end the attempt.
        sendDataSubscription = Observable
                .just(WIFI_SCAN_TOTAL_NUM)
                .observeOn(Schedulers.io())
                .map(scanTotalNum -> {
                    // The SSID is converted with strToUnicode before its bytes are taken, while
                    // the password bytes are taken directly.
                    byte[] ssidBytes = ByteUtil.getBytesByString(StringUtil.strToUnicode(ssid, false));
                    byte[] BssidBytes = EspNetUtil.parseBssid2bytes(bssid);
                    byte[] passwordBytes = ByteUtil.getBytesByString(pwd);
                    mEsptouchTask = new EsptouchTask(ssidBytes, BssidBytes, passwordBytes, null, mContext);
                    mEsptouchTask.setEsptouchListener(esptouchListener);
                    return mEsptouchTask.executeForResults(scanTotalNum);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                }, throwable -> {
                    LogUtil.e(TAG + "-throwable--" + throwable.getMessage());
                });
    }

    /**
     * Called once per device that answers the Esptouch broadcast; the reported IP and MAC go to
     * handleResult.
     */
    private final IEsptouchListener esptouchListener =
            result -> {
                String logStr = TAG + "---ipAddress:" + result.getInetAddress().toString().replace("/", "").trim() +
                        "---macAddress:" + result.getBssid() + " is connected to the wifi";
                Logger.d(logStr);
                handleResult(result);
            };


    /**
     * 处理返回数据信息
     */
    private void handleResult(@NonNull IEsptouchResult result) {
        // Each MAC found is added to the match list before the lookup, so getDeviceInfo can
        // recognise the device among the server's records.
        mBssidList.add(result.getBssid());
        ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
        String macAddress = result.getBssid();
        // Newer socket firmware first receives the region data at its local IP and only then is
        // looked up; older firmware is looked up directly.
        if (ApiSocketClient.getInstance().isNewVersionSocket()) {
            String shortAddress = result.getInetAddress().toString().replace("/", "").trim();
            Logger.d(TAG + "---------ipAddress:" + shortAddress);
            setAreaInfoToDevice(proSeries, shortAddress, macAddress);
        } else {
            Logger.d(TAG + "---mac = " + macAddress);
            getDeviceInfo(proSeries, macAddress);
        }
    }

    private void setAreaInfoToDevice(final ProSeriesInfo.ProSeries proSeries, final String shortAddress, String macAddress) {
        // Skips sending if the screen is already closing.
        if (isFinishing()) {
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 3 seconds on a pool thread before contacting the device at its IP; any
                    // exception during the wait or the send ends the attempt as a failure.
                    Thread.sleep(3000);
                    setArearDataToDevice(shortAddress, proSeries, macAddress);
                } catch (Exception e) {
                    UmengUtils.addDeviceFail(getClass().getName(), "setArearDataToDevice", "网关设置区域服务器数据失败!");
                    addDeviceFailed();
                }
            }
        });
    }

    private void setArearDataToDevice(String ipAddress, final ProSeriesInfo.ProSeries proSeries, final String mac) {
        ApiSocketClient.getInstance().setArear(ipAddress, getPackageAreaData(false)
                , new SendAreaDataCallback() {
                    @Override
                    public void success(String data) {
                        // The lookup is moved to the UI thread and skipped if the activity is
                        // finishing.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                getDeviceInfo(proSeries, mac);
                            }
                        });
                    }

                    @Override
                    public void fail(String data) {
                        UmengUtils.addDeviceFail(getClass().getName(), "setArearDataToDevice", "设置区域服务器数据失败!");
                        addDeviceFailed();
                        LogUtil.e(TAG + "-setArearDataToDevice--" + data);
                    }
                });
    }

    /**
     * 获取设备信息
     */
    private void getDeviceInfo(ProSeriesInfo.ProSeries proSeries, String mac) {
        // Clears the retry flag, so a lookup that is running counts as failed if the ring
        // finishes.
        isGetInfo = false;
        step2();
        Logger.d(TAG + "proSeries:" + proSeries + ",devices:" + mac);
        // Asks the server for devices of the current product series for this user and MAC; the
        // argument 2 is passed as it stands.
        mDeviceApi
                .returnDeviceInfo(proSeries.getSeriesCode(),
                        2, mac, Http.getUserCode()).enqueue(new CallBack<DevicelightInfo>() {
            @Override
            public void success(DevicelightInfo devicelightInfo) {
                Logger.d(TAG + "---DevicelightInfo = " + devicelightInfo);
                if (devicelightInfo != null) {
                    List<DevicelightInfo.ResultBean> resultBeanList = devicelightInfo.getResult();
                    Logger.d(TAG + "---ResultBean = " + resultBeanList);
                    if (!ListUtil.isEmpty(resultBeanList)) {
                        // Takes the first record whose MAC is in mBssidList and which has a
                        // non-empty code. For example, with list entry aa:bb and a server MAC
                        // AA:BB, the lower-case form matches. If no record matches, the loop ends
                        // and the attempt fails.
                        for (DevicelightInfo.ResultBean resultBean : resultBeanList) {
                            Logger.d(TAG + "---bean.getDeviceUserInfo() = " + resultBean.getDeviceUserInfo().toString());
                            Logger.d(TAG + "---bean.getDeviceInfo() = " + resultBean.getDeviceInfo().toString());
                            Logger.d(TAG + "---Http.getUserCode() = " + Http.getUserCode());
                            Logger.d(TAG + "---mBssidList = " + mBssidList);
                            if (!ListUtil.isEmpty(mBssidList)
                                    && mBssidList.contains(resultBean.getDeviceInfo().getMac().toLowerCase())
                                    && !TextUtils.isEmpty(resultBean.getDeviceInfo().getOnlyCode())) {
                                // Stores the matched record app-wide; getSmartSocketInfo later
                                // reads it back to bind the device.
                                MyApplication.getApp().setResultBean(resultBean);
                                mDeviceCode = resultBean.getDeviceInfo().getOnlyCode();
                                Logger.d(TAG + "---mDeviceCode = " + mDeviceCode);
                                Logger.d(TAG + "---iot state = " + MqttManager.getInstance().getIotConnectStatus());
                                // If MQTT is connected, topics are subscribed now; otherwise a
                                // connect starts and subscription is tried again after 10 seconds,
                                // and mqttConnectEvent may also subscribe sooner.
                                if (MqttManager.getInstance().getIotConnectStatus()) {
                                    subscribeToTopic();
                                } else {
                                    Logger.d(TAG + "----iot -----");
                                    MqttManager.getInstance().connect();
                                    delayConnSubscription = Observable
                                            .timer(10, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Long>() {
                                                @Override
                                                public void call(Long timer) {
                                                    subscribeToTopic();
                                                }
                                            });
                                }
                                // Return after the first match, so the failure report after the
                                // loop runs only when nothing matched.
                                return;
                            }
                        }
                        UmengUtils.addDeviceFail(getClass().getName(), "getDeviceInfo", "服务器获取设备信息失败!");
                        addDeviceFailed();
                    } else {
                        UmengUtils.addDeviceFail(getClass().getName(), "getDeviceInfo", "服务器获取设备信息失败!");
                        addDeviceFailed();
                    }
                }
            }

            @Override
            public void fail(int errorCode) {
                Logger.d(TAG + "---code = " + errorCode);
                Toast.makeText(ConfigureResultActivity.this, String.valueOf(errorCode), Toast.LENGTH_SHORT).show();
                // First failure: retry the same MAC after 1 second through prepareDeviceInfo,
                // which resets the match list to just that MAC. Second failure: report and go to
                // the failure page.
                if (isFailedTry) {
                    isFailedTry = false;
                    isGetInfo = true;
                    /** 1秒后再请求一次 */
                    Observable
                            .timer(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long timer) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    mBssid = mac;
                                    prepareDeviceInfo();
                                }
                            });
                } else {
                    UmengUtils.addDeviceFail(getClass().getName(), "getDeviceInfo", "服务器获取设备信息失败!");
                    addDeviceFailed();
                }
            }
        });
    }

    /**
     * 1、添加设备到房间
     */
    private void bindDevice(final DevicelightInfo.ResultBean resultBean) {
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        Logger.d(TAG + "---familyRoomInfo----" + familyRoomInfo);
        // Without a stored room nothing is sent and the attempt never completes here.
        if (familyRoomInfo != null) {
            LKLog.debug("test_add_device_for_wicom ==> 7");
            // Saves the device to the chosen room on the server; success leads to the success
            // page, failure to the failure page.
            mDeviceApi.addWifiDevice(Http.getUserCode(),
                    resultBean.getDeviceInfo().getOnlyCode(), familyRoomInfo.getCode()).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo emptyInfo) {
                    addDeviceSuccess();
                }

                @Override
                public void fail(int errorCode) {
                    Logger.d(TAG + "---code = " + errorCode);
                    UmengUtils.addDeviceFail(getClass().getName(), "addWifiDevice","插座添加保存服务器失败!");
                    addDeviceFailed();
                }
            });
        }
    }

    /**
     * Back and the toolbar back button both ask for confirmation; only the positive button leaves,
     * through quit.
     */
    private void quitConfigure() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(getString(R.string.socket023))
                .positiveText(getString(R.string.common_group_024))
                .positiveColor(ContextCompat.getColor(this, R.color.blue_4492F4))
                .negativeText(getString(R.string.common_group_021))
                .negativeColor(ContextCompat.getColor(this, R.color.red))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        quit();
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Closes this screen and every earlier screen of the add-device flow so the user returns to
     * where the flow began.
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
     * RingProgressView执行完后回调
     */
    @Override
    public void onProgress(int progress) {
        // Called as the ring advances; when it reaches PROGRESS_MAX without a retry pending, the
        // attempt ends as failed.
        if (progress == PROGRESS_MAX) {
            if (!isGetInfo) {
                UmengUtils.addDeviceFail(getClass().getName(), "onProgress", "手动中断插座添加！");
                addDeviceFailed();
            }
        }
    }

    /**
     * 失败
     */
    private void addDeviceFailed() {
        // Closes this screen before opening the shared failure page, so going back does not return
        // to a finished attempt.
        AppManager.getAppManager().finishActivity(this);
        startActivity(new Intent(this, GatewayConfigureFailedActivity.class));
    }

    /**
     * 成功
     */
    private void addDeviceSuccess() {
        // Marks the binding step complete, then waits 1 second before the success page, skipping
        // the switch if the screen is already closing.
        ivDeviceBinding.clearAnimation();
        ivDeviceBinding.setImageResource(R.drawable.ic_add_device_complete);
        /** 1秒后进入添加成功页面 */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                AppManager.getAppManager().finishActivity(ConfigureResultActivity.this);
                ConfigureResultActivity.this.startActivity(new Intent(ConfigureResultActivity.this,
                        SocketConfigureSuccessActivity.class));
            }
        }, 1000);
    }

    private void changeWifi2() {
        // On API 29 and above, clears any binding of the process to a specific network so traffic
        // follows the default network again after leaving the device's network.
        if (Build.VERSION.SDK_INT >= 29) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.bindProcessToNetwork(null);
        }
        WifiUtils.getInstance().init(getApplicationContext());
        WifiUtils.getInstance().changeToWifi(this, wifi_ssid, wifi_pwd);
    }

    /**
     * Restarts the lookup with mBssid as the only accepted MAC; used after the network returns and
     * for the retry.
     */
    private void prepareDeviceInfo() {
        Logger.d(TAG + "--prepareDeviceInfo--bssid = " + mBssid);
        mBssidList.clear();
        mBssidList.add(mBssid);
        getDeviceInfo(MyApplication.getApp().getProSeries(), mBssid);
    }

    /**
     * Reads the stored socket record on an IO thread and passes its connected text to the UI
     * thread, or null when no record exists.
     */
    private synchronized void getSmartSocketInfo(String deviceCode) {
        Observable
                .just(1)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, String>() {
                    @Override
                    public String call(Integer integer) {
                        SmartSocketInfo smartSocketInfo = DBHelper.getInstance().getSmartSocketInfo(deviceCode);
                        Logger.d(TAG + "---smartSocketInfo = " + smartSocketInfo);
                        if (smartSocketInfo != null) {
                            return smartSocketInfo.getConnected();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String connected) {
                        if (isFinishing()) {
                            return;
                        }
                        // parseBoolean gives true only for the text true, ignoring case; any other
                        // value, or null, leaves the device unbound and waiting for the next
                        // update.
                        if (!TextUtils.isEmpty(connected) && Boolean.parseBoolean(connected)) {
                            if (!isBinded) {
                                isBinded = true;
                                step3();
                                bindDevice(MyApplication.getApp().getResultBean());
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkChangEvent(NetWorkChangEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            // Acts only when the network is up and a MAC is known, which happens only in mode 1
            // after the device replied.
            if (event.isNetWorkStatus()) {
                if (!TextUtils.isEmpty(mBssid)) {
                    Logger.d(TAG + "----netWorkChangEvent-----");
                    // Waits 5 seconds for the new connection to settle, reconnects MQTT if needed,
                    // then starts the server lookup.
                    delaySubscription = Observable
                            .timer(5, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long timer) {
                                    if (!MqttManager.getInstance().getIotConnectStatus()) {
                                        Logger.d(TAG + "----iot -----");
                                        MqttManager.getInstance().connect();
                                    }
                                    prepareDeviceInfo();
                                }
                            });
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttConnectEvent(MqttConnectEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            Logger.d(TAG + "--mqttConnectEvent----");
            // Any connect event retries the subscription; subscribeToTopic does nothing while
            // mDeviceCode is still empty.
            subscribeToTopic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        if (isFinishing()) {
            return;
        }
        // Drops updates for other devices, and all updates before a lookup has matched a device.
        if (event == null || TextUtils.isEmpty(event.getDeviceCode())
                || TextUtils.isEmpty(mDeviceCode) || !mDeviceCode.equals(event.getDeviceCode())) {
            return;
        }
        Logger.d(TAG + "--mqttUpdateEvent----event：" + " = " + event);
        String deviceCode = event.getDeviceCode();
        String result = event.getUpdateAccepted();
        if (!StringUtil.isEmpty(deviceCode) && !StringUtil.isEmpty(result)) {
            // The parse call sits inside the log message but runs whether or not the log prints,
            // before the stored record is read.
            Logger.d(TAG + "---result---------------" + JsonParser.parseUpdateDB(deviceCode, result));
            getSmartSocketInfo(event.getDeviceCode());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the Esptouch broadcast whenever the screen leaves view, not only when it is
        // destroyed.
        if (mEsptouchTask != null) {
            mEsptouchTask.interrupt();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending Esptouch and timer subscriptions so no delayed callback runs after
        // the screen is gone, and drops the device's MQTT subscription.
        unSubscribe(sendDataSubscription);
        unSubscribe(delaySubscription);
        unSubscribe(delayConnSubscription);
        super.onDestroy();
        MqttManager.getInstance().unsubscribeDevice(mDeviceCode);
    }

    private void subscribeToTopic() {
        if (!TextUtils.isEmpty(mDeviceCode)) {
            Logger.d(TAG + "订阅影子状态改变，DeviceCode：" + mDeviceCode);
            // Every mode listens for accepted shadow updates, which drive mqttUpdateEvent.
            MqttManager.getInstance().subscribeUpdateAccepted(mDeviceCode, 1);
            if (configureMode == 1) {
                Logger.d(TAG + "订阅主动获取影子数据，DeviceCode：" + mDeviceCode);
                // Mode 1 also subscribes to get-accepted replies and, after 3 seconds on a pool
                // thread, asks for the shadow, so the current state arrives without waiting for
                // the device to push an update.
                MqttManager.getInstance().subscribeGetAccepted(mDeviceCode, 6);
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                            Logger.d(TAG + "获取影子数据，DeviceCode：" + mDeviceCode);
                            MqttManager.getInstance().getShadow(mDeviceCode);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
