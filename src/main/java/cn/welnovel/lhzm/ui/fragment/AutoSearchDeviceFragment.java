/*
 * Finds nearby devices that are not yet added, over several paths at once, and groups them by
 * series for the user to add. Bluetooth scans through BluManager, MeshUtil, Telink mesh and SIG
 * mesh; WiCom, low-cost BLE and SIG mesh results arrive as EventBus events; an EsptouchTask
 * broadcasts Wi-Fi credentials. Every hit lands in a synchronized map keyed by upper-cased serial
 * number or MAC text. A 6-second poll sends the keys not yet requested to the device API, and the
 * replies are merged into seriesList, which backs the RecyclerView. onResume starts scanning after
 * permission checks, onPause stops it, add-success events remove added devices, and onDestroy
 * cancels all pending work.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.BluManager;
import selsaria.espressif.response.pro_light.CMD_SCAN_DEV_ECHO;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.AutoSearchDeviceAdapter;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.downlight.event.WiComScanCallbackEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.AutoSearchSeriesInfo;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.Mesh;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.bean.ScanBleLightInfo;
import cn.welnovel.lhzm.bean.ScanBluetoothDeviceInfo;
import cn.welnovel.lhzm.bean.ScannedDeviceInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.event.AddMeshDeviceSuccessEvent;
import cn.welnovel.lhzm.event.AddWifiDeviceSuccessEvent;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.MeshLightScanEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshScanCallbackEvent;
import cn.welnovel.lhzm.interf.OnBleCallbackImpl;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.ui.activity.adddevice.ConnectHelpActivity;
import cn.welnovel.lhzm.ui.activity.adddevice.SearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.adddevice.SelectWifiDeviceListActivity;
import cn.welnovel.lhzm.ui.activity.camera.CameraPowerActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightToPrivateNetActivity;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKTools;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.EnterWifiDialog;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;
import cn.welnovel.lhzm.widget.dialog.SearchDeviceEmptyDialog;
import cn.welnovel.lhzm.widget.dialog.SearchDeviceSeriesDialog;
import cn.welnovel.lhzm.widget.esptouch.EsptouchTask;
import cn.welnovel.lhzm.widget.esptouch.IEsptouchListener;
import cn.welnovel.lhzm.widget.esptouch.IEsptouchTask;
import cn.welnovel.lhzm.widget.esptouch.util.ByteUtil;
import cn.welnovel.lhzm.widget.esptouch.util.EspNetUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;
import com.library.activity.BaseFragment;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LocationUtils;
import com.library.utils.LogUtil;
import com.orhanobut.hawk.Hawk;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.LeScanParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AutoSearchDeviceFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Passed to executeForResults as the number of results the EsptouchTask may collect in one
     * broadcast round.
     */
    private static final int WIFI_SCAN_TOTAL_NUM = 100;
    /**
     * Delay in milliseconds (10 s) before bubbleRunnable first runs, and again before it runs a
     * second time to hide the hint.
     */
    private static final int SCAN_WIFI_HINT_TIME = 10000;
    /**
     * Delay in milliseconds (2 minutes) after a scan starts before emptyRunnable may offer the
     * nothing-found dialog.
     */
    private static final int SCAN_EMPTY_HINT_TIME = 120000;
    /**
     * Period in milliseconds (2 minutes) between repeated broadcasts of the same Wi-Fi credentials
     * by loopSendWifiInfo.
     */
    private static final int SCAN_WIFI_INTERVAL_TIME = 120000;
    public static final String TAG = "AutoSearchDeviceFragment";
    @BindView(R.id.iv_search_describe)
    TextView ivSearchDescribe;
    @BindView(R.id.tv_add_device)
    TextView tvAddDevice;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.iv_auto_search_device)
    ImageView ivAutoSearchDevice;
    @BindView(R.id.iv_search_rotate)
    ImageView ivSearchRotate;
    @BindView(R.id.wifi_scanning)
    TextView wifiScanning;
    @BindView(R.id.bluetooth_scanning)
    TextView bluetoothScanning;
    @BindView(R.id.camera_hint)
    TextView cameraHint;
    @BindView(R.id.wifi_device_hint)
    TextView wifiDeviceHint;

    /**
     * Handler bound to the looper of the thread that builds the fragment; the hint runnables and
     * the Wi-Fi loop are posted here, also from pool threads, and onDestroy removes all of them at
     * once.
     */
    private final Handler handler = new Handler();

    /**
     * Set to true in onResume and to false in onPause; emptyRunnable reads it so the empty dialog
     * only appears while the fragment is in the foreground.
     */
    private boolean isVisibleToUser;
    /**
     * The three credential fields are captured from EnterWifiDialog.next; loopSendWifiInfo
     * broadcasts only when all three are non-empty.
     */
    private String mScanWifiSsid;
    private String mScanWifiBssid;
    private String mScanWifiPwd;
    private boolean wifiStartScan;
    private boolean meshStartScan;
    /**
     * Despite its name, holds whether Bluetooth is currently enabled: it is assigned from
     * isBluetoothEnabled and from the on/off state events, and viewClick uses it to choose between
     * the enable dialog and a new scan.
     */
    private boolean bluetoothSupported;

    private EnterWifiDialog enterWifiDialog;
    private CommonCenterDialog bluetoothDialog;
    private SearchDeviceEmptyDialog searchDeviceEmptyDialog;
    /**
     * scanDeieves passes its negation, so the open-Bluetooth dialog comes up on its own only until
     * it has been shown once.
     */
    private boolean isPromptedOpenDialog;//是否弹过打开蓝牙对话框
    /**
     * Set when the user leaves the Wi-Fi dialog to pick another network; the next scanDeieves call
     * then refreshes the dialog's SSID/BSSID instead of scanning, and clears the flag.
     */
    private boolean isSwitchSelectWifiPage;
    /**
     * A null scanSigmeshSubscription means no SIG mesh polling is running; startScanning creates
     * one only in that case, and stopScan sets it back to null so that the next scan can create it
     * again.
     */
    private Subscription sendDataSubscription, requestDeviceListSubscription, scanSigmeshSubscription, scanBluSubscription;
    private IEsptouchTask mEsptouchTask;
    private AutoSearchDeviceAdapter autoSearchDeviceAdapter;
    private ObjectAnimator searchRotation;
    /**
     * Scan results per path, keyed by upper-cased serial number (or MAC text). Event and scan
     * callbacks write them on background threads, so they are synchronized maps.
     * requestMeshDeviceList reads them on a pool thread.
     */
    private final Map<String, BluetoothDevice> scanBluetoothDeviceList = Collections.synchronizedMap(new HashMap<String, BluetoothDevice>());
    private final Map<String, ScanBleLightInfo> scanBleLowcostDeviceList = Collections.synchronizedMap(new HashMap<String, ScanBleLightInfo>());
    private final Map<String, ExtendedBluetoothDevice> scanSigMesheviceList = Collections.synchronizedMap(new HashMap<String, ExtendedBluetoothDevice>());
    private final Map<String, ScannedDeviceInfo> scanWiComdeviceList = Collections.synchronizedMap(new HashMap<String, ScannedDeviceInfo>());
    private final Map<String, DeviceInfo> scanTelinkDeviceInfoMap = Collections.synchronizedMap(new HashMap<String, DeviceInfo>());

    /**
     * Scan entries copied here when requestMeshDeviceList sends them to the server;
     * handleBluetoothDevice later looks devices up by key in these maps to attach the scan objects
     * to a series.
     */
    private final Map<String, DeviceInfo> totalTelinkDeviceInfoMap = new HashMap<>();
    private final Map<String, ExtendedBluetoothDevice> totalSigmeshDeviceInfoMap = new HashMap<>();
    private final Map<String, BluetoothDevice> totalBluDeviceInfoMap = new HashMap<>();
    private final Map<String, ScannedDeviceInfo> totalWiComdeviceList = Collections.synchronizedMap(new HashMap<String, ScannedDeviceInfo>());
    /**
     * The series shown in the list. It is a CopyOnWriteArrayList because pool threads add and
     * remove series while the adapter reads it on the main thread.
     */
    private final CopyOnWriteArrayList<AutoSearchSeriesInfo> seriesList = new CopyOnWriteArrayList<>();
    /**
     * Keyed by onlyCode; filled by the add-success events, so later server replies for those
     * devices are skipped in handleNewDeviceList.
     */
    private final Map<String, DevicelightInfo.ResultBean> addSuccessDeviceMap = Collections.synchronizedMap(new HashMap<String, DevicelightInfo.ResultBean>());
    /**
     * Once true, bubbleRunnable only hides the Wi-Fi hint; opening the Wi-Fi dialog sets it so the
     * hint never appears after that.
     */
    private boolean bubbleHint;
    private AuthApi mAuthApi = Http.http.createApi(AuthApi.class);
    private final DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Period in seconds of the server poll in intervalRequestDeviceList.
     */
    private static final int INTERVAL_TIME = 6;
    /**
     * Telink scan timeout: 60 * 60 = 3600 seconds, one hour.
     */
    private static final int TIMEOUT_SECOND = 60 * 60;
    /**
     * Keys gathered in the current poll pass; cleared at the start of each pass and copied into
     * totalRequestSNlist when a request succeeds, so those keys are skipped in later passes.
     */
    private List<String> noceRequestSNlist = new ArrayList<>();
    private List<String> totalRequestSNlist = new ArrayList<>();

    private final IEsptouchListener esptouchListener = result -> {
        String ipAddress = result.getInetAddress().toString().replace("/", "").trim();
        String macAddress = result.getBssid();
        LogUtil.e(TAG + "---ipAddress:" + ipAddress + "---macAddress:" + macAddress + " is connected to the wifi");
        if (!result.isCancelled()) {
            if (result.isSuc()) {
                requestWifiDeviceList(result.getBssid(), ipAddress);
            }
        }
    };
    /**
     * The first run, while bubbleHint is false and no series has been found, shows the Wi-Fi hint,
     * sets the flag and schedules itself 10 s later. That second run sees the flag and hides the
     * hint, so the hint stays up for about 10 s.
     */
    private final Runnable bubbleRunnable = new Runnable() {
        @Override
        public void run() {
            getActivity().runOnUiThread(() -> {
                if (bubbleHint) {
                    if (wifiDeviceHint.getVisibility() == View.VISIBLE) {
                        setWifiDeviceHintView(false);
                    }
                } else {
                    if (seriesList.isEmpty()) {
                        bubbleHint = true;
                        setWifiDeviceHintView(true);
                        handler.postDelayed(bubbleRunnable, SCAN_WIFI_HINT_TIME);
                    }
                }
            });
        }
    };

    /**
     * Fires 2 minutes after a scan or Wi-Fi broadcast starts; handleNewDeviceList removes it once
     * any series appears, and scanEmptyHint checks the list again before showing the dialog.
     */
    private final Runnable emptyRunnable = new Runnable() {
        @Override
        public void run() {
            getActivity().runOnUiThread(() -> {
                if (isVisibleToUser) {
                    scanEmptyHint();
                }
            });
        }
    };
    /**
     * Kept as one field so that handler.removeCallbacks can find and cancel the same Runnable
     * instance that was posted.
     */
    private final Runnable loopSendRunnable = this::loopSendWifiInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_auto_search_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initBlu();

        intervalRequestDeviceList();
        ServerCountryConfigInfo.CountryInfo info = (ServerCountryConfigInfo.CountryInfo) Hawk.get("country_info");
        ServerCountryConfigInfo.ConfigInfo configInfo = (ServerCountryConfigInfo.ConfigInfo) Hawk.get("server_config_info");
        if (info != null && configInfo != null)
            LogUtil.e("-handleAddParam-" + info.getNameAbb() + "---" + configInfo.getDeviceServerUrl());
    }

    /**
     * Closes any earlier BLE session, applies the scan filter taken from WiFiLightManager and
     * registers onBleCallback; onStop and onDestroy unregister it again.
     */
    private void initBlu() {
        BluManager.getInstance().closeBlu(null);
        BluManager.getInstance().setFilter(WiFiLightManager.getInstance().getFilter());
        BluManager.getInstance().setOnBleCallbackLisListener(onBleCallback);
    }

    /**
     * Stores each scanned BluetoothDevice under its upper-cased serial number; results with an
     * empty serial are dropped. onScanFail only logs the code.
     */
    private BluManager.OnBleCallbackLisListener onBleCallback = new OnBleCallbackImpl() {
        @Override
        public void onScanBleCallback(BluetoothDevice device, String serialNumber) {
            LogUtil.e("AutoSearchDeviceFragment--onBleCallback , address = " + device.getAddress()
                    + ", serialNumber = " + serialNumber);
            if (!TextUtils.isEmpty(serialNumber)) {
                if (!scanBluetoothDeviceList.containsKey(serialNumber))
                    scanBluetoothDeviceList.put(serialNumber.toUpperCase(), device);
            }
        }

        @Override
        public void onScanFail(int resultCode) {
            LogUtil.e("--onBleCallback-resultCode = " + resultCode);
        }
    };

    /**
     * interval(3, 6, SECONDS) emits at 3 s, 9 s, 15 s and so on. Ticks do nothing after finishing,
     * and they skip the request while the fragment is not resumed; the subscription itself lives
     * until onDestroy.
     */
    private void intervalRequestDeviceList() {
        requestDeviceListSubscription = Observable.interval(3, INTERVAL_TIME, TimeUnit.SECONDS).subscribe(integer -> {
            if (isFinishing()) return;

            if (isResumed()) requestMeshDeviceList();
        });
    }

    private void initView() {
        // One full 0→360° turn every 1200 ms, repeated without end; the linear interpolator keeps
        // the speed constant. onDestroy cancels it.
        searchRotation = ObjectAnimator.ofFloat(ivSearchRotate, View.ROTATION, 0f, 360f);
        searchRotation.setDuration(1200);
        searchRotation.setRepeatCount(ValueAnimator.INFINITE);
        searchRotation.setInterpolator(new LinearInterpolator());
        searchRotation.start();
        // Animated search image; handleNewDeviceList clears it and hides it once at least one
        // series exists.
        Glide.with(getContext()).load(R.drawable.gif_auto_search_device).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivAutoSearchDevice);
        ivSearchDescribe.setText(getSpannableBuilder());
        // LinkMovementMethod is what routes taps to the ClickableSpan inside the text; without it
        // the help link cannot be clicked.
        ivSearchDescribe.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDeviceList.setLayoutManager(layoutManager);
        // The adapter holds seriesList itself, so changes made anywhere in this fragment show
        // after notifyDataSetChanged.
        autoSearchDeviceAdapter = new AutoSearchDeviceAdapter(seriesList, getContext());
        rvDeviceList.setAdapter(autoSearchDeviceAdapter);
        autoSearchDeviceAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Joins four string resources into one text: grey, black, grey, then a theme-coloured fourth
     * part that opens ConnectHelpActivity when tapped. Each span covers its whole part, from 0 to
     * length.
     */
    public SpannableStringBuilder getSpannableBuilder() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString one = new SpannableString(getActivity().getResources().getString(R.string.common_frame_505));
        SpannableString two = new SpannableString(getActivity().getResources().getString(R.string.common_frame_506));
        SpannableString three = new SpannableString(getActivity().getResources().getString(R.string.common_frame_507));
        SpannableString four = new SpannableString(getActivity().getResources().getString(R.string.common_frame_508));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(null, ConnectHelpActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor);
                // Uses the paint's link colour but turns off the default underline for the
                // clickable part.
                ds.setUnderlineText(false);
            }
        };
        four.setSpan(clickableSpan, 0, four.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        one.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_999999)), 0, one.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        two.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.black)), 0, two.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        three.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_999999)), 0, three.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        four.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.theme_color)), 0, four.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(one);
        spannableStringBuilder.append(two);
        spannableStringBuilder.append(three);
        spannableStringBuilder.append(four);
        return spannableStringBuilder;
    }


    /**
     * Does nothing on hardware without Bluetooth. When Bluetooth is on it scans and, if no series
     * exists yet, schedules the empty hint. When Bluetooth is off it only prompts if showDialog is
     * true, and records that the prompt was shown.
     */
    private void checkBluetoothStatusToScanDevice(boolean showDialog) {
        if (BluetoothManager.isBluetoothSupported()) {    //设备是否支持蓝牙
            bluetoothSupported = BluetoothManager.isBluetoothEnabled();
            if (bluetoothSupported) {
                startScanning();
                if (seriesList.isEmpty()) handler.postDelayed(emptyRunnable, SCAN_EMPTY_HINT_TIME);
            } else {
                //未开启蓝牙提示
                if (showDialog) {
                    isPromptedOpenDialog = true;//弹过对话框标志位
                    showOpenBluetoothDialog();
                }
            }
        }
    }

    @OnClick({R.id.wifi_scanning, R.id.bluetooth_scanning, R.id.iv_search_series_help, R.id.ll_series_19, R.id.ll_series_17})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.wifi_scanning:
                // SDK_INT > O means API 27 and up; those versions go through checkPermission,
                // which also requires location to be on before the Wi-Fi dialog opens.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    checkPermission(false);
                } else wifiScanningDialog();
                break;
            case R.id.bluetooth_scanning:
                // Uses the stored enabled state: if Bluetooth was last seen off, it asks the user
                // to turn it on instead of scanning.
                if (!bluetoothSupported) {
                    showOpenBluetoothDialog();
                } else {
                    startScanning();
                }
                break;
            case R.id.iv_search_series_help:
                new SearchDeviceSeriesDialog(getContext()).show();
                break;
            case R.id.ll_series_19:
                // Both camera entries clear any chosen pro series and differ only in the flag
                // passed to setAddCamera19 (true here, false for series 17) before opening
                // CameraPowerActivity.
                MyApplication.getApp().setProSeries(null);
                MyApplication.getApp().setAddCamera19(true);
                startActivity(null, CameraPowerActivity.class);
                break;
            case R.id.ll_series_17:
                MyApplication.getApp().setProSeries(null);
                MyApplication.getApp().setAddCamera19(false);
                startActivity(null, CameraPowerActivity.class);
                break;
        }
    }

    /**
     * Opening the dialog switches the hint bubble off for good. If Wi-Fi is off, it opens the
     * Wi-Fi settings and stops there. The dialog is built once and refreshed with the current
     * network each time after that.
     */
    private void wifiScanningDialog() {
        bubbleHint = true;
        setWifiDeviceHintView(false);
        if (!NetUtils.checkWifiIsEnable(mContext)) {
            DeviceUtil.switchWifiSettings(mContext);
            return;
        }
        if (enterWifiDialog == null) {
            enterWifiDialog = new EnterWifiDialog(getContext(), new EnterWifiDialog.OnClickListener() {

                @Override
                public void next(String ssid, String bssid, String pwd) {
                    // Removes any pending loop first, so confirming again restarts the 2-minute
                    // cycle instead of running two cycles side by side.
                    handler.removeCallbacks(loopSendRunnable);
                    mScanWifiSsid = ssid;
                    mScanWifiBssid = bssid;
                    mScanWifiPwd = pwd;
                    wifiStartScan = true;
                    setMiddleScanView();
                    setWifiBtnView(getResources().getString(R.string.AutoAdd009));
                    // Broadcasts at once, then every 2 minutes through loopSendRunnable; the empty
                    // hint is scheduled 2 minutes out as well.
                    loopSendWifiInfo();
                    handler.postDelayed(emptyRunnable, SCAN_EMPTY_HINT_TIME);
                }

                @Override
                public void switchWifi() {
                    isSwitchSelectWifiPage = true;
                }

                @Override
                public void onManual() {
                    ((SearchDeviceActivity) getActivity()).switchPage(false);
                }
            });
        } else {
            enterWifiDialog.setWifiInfoView();
        }
        enterWifiDialog.show();
    }

    /**
     * Reschedules itself every time it runs, whether or not credentials exist, so the loop keeps
     * going until next() removes it or onDestroy clears the handler.
     */
    private void loopSendWifiInfo() {
        if (!StringUtil.isEmpty(mScanWifiSsid) && !StringUtil.isEmpty(mScanWifiBssid) &&
                !StringUtil.isEmpty(mScanWifiPwd)) sendWifiData(mScanWifiSsid, mScanWifiBssid, mScanWifiPwd);
        handler.postDelayed(loopSendRunnable, SCAN_WIFI_INTERVAL_TIME);
    }

    /**
     * Converts the SSID through strToUnicode before taking its bytes, parses the BSSID text into
     * bytes, and runs executeForResults(100) on an io thread, where it blocks. Devices found are
     * handled one by one through esptouchListener; the final result list is ignored and errors are
     * only logged.
     */
    private void sendWifiData(String ssid, String bssid, String pwd) {
        LogUtil.e(TAG + "sendData---ssid:" + ssid + "---bssid:" + bssid);
        String uniCodeSsid = StringUtil.strToUnicode(ssid, false);
        sendDataSubscription = Observable.just(WIFI_SCAN_TOTAL_NUM)
                .observeOn(Schedulers.io())
                .map(integer -> {
                    byte[] apSsid = ByteUtil.getBytesByString(uniCodeSsid);
                    byte[] apBssid = EspNetUtil.parseBssid2bytes(bssid);
                    byte[] apPassword = ByteUtil.getBytesByString(pwd);
                    // Kept in a field so onDestroy can interrupt a broadcast that is still
                    // running.
                    mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, null, mContext);
                    mEsptouchTask.setEsptouchListener(esptouchListener);
                    return mEsptouchTask.executeForResults(integer);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iEsptouchResults -> {

                }, throwable -> {
                    LogUtil.e(TAG + "-throwable--" + throwable.getMessage());
                });
    }

    /**
     * Returns early while a dialog is already showing, so taps cannot stack dialogs. Otherwise a
     * fresh dialog is built each time. Confirm opens the system Bluetooth settings, and touching
     * outside does not close it.
     */
    private void showOpenBluetoothDialog() {
        if (bluetoothDialog != null && bluetoothDialog.isShowing())
            return;
        bluetoothDialog = new CommonCenterDialog(mContext,
                getResources().getString(R.string.hub021),
                getResources().getString(R.string.hub023),
                getResources().getString(R.string.hub022),
                new CommonCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    }

                    @Override
                    public void onCancel() {
                        setBluetoothBtnView(true);
                    }
                });
        bluetoothDialog.setCanceledOnTouchOutside(false);
        bluetoothDialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent bluetoothStateEvent) {
        if (isFinishing()) return;

        try {
            switch (bluetoothStateEvent.getBlueState()) {
                //蓝牙关闭
                case BluetoothAdapter.STATE_OFF:
                    bluetoothSupported = false;
                    setBluetoothBtnView(true);
                    meshStartScan = false;
                    setMiddleScanView();
                    stopScan();
                    break;
                //蓝牙开启中
                case BluetoothAdapter.STATE_TURNING_ON:
                    showLoading();
                    break;
                //蓝牙开启
                case BluetoothAdapter.STATE_ON:
                    dismissLoading();

                    if (bluetoothDialog != null && bluetoothDialog.isShowing())
                        bluetoothDialog.dismiss();
                    setBluetoothBtnView(false);
                    checkBluPermissions();
                    bluetoothSupported = true;
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the thread pool and returns quietly without the Bluetooth and location permissions.
     * Calling it again while SIG mesh polling exists does not create a second poll, but the BLE
     * and Telink scans and both hint timers are started again.
     */
    private void startScanning() {
        ThreadPoolManager.getInstance().execute(() -> {
            if (!PermissionsManager.getInstance(getActivity()).isAcceptBluAndLoactionPermis())
                return;
            try {
                LogUtil.e("AutoSearchDeviceFragment startScanning ");
                if (scanSigmeshSubscription == null) {
                    // If SIG mesh is already initialised, the first poll comes at 2 s; otherwise
                    // init runs first and the first poll waits 5 s. Polls then repeat every 15 s.
                    boolean isInit = SigMeshManager.getInstance().isInit();
                    if (!isInit) {
                        SigMeshManager.getInstance().init(MyApplication.getApp(), true, Http.getUserCode());
                    }
                    scanSigmeshSubscription = Observable.interval(isInit ? 2 : 5, 15, TimeUnit.SECONDS).subscribe(aLong -> {
                        // Each tick scans only while no SIG mesh device has been captured; if
                        // SigmeshUtils.isConnecting, the scan waits 5 s, otherwise it runs at
                        // once.
                        if (scanSigMesheviceList.isEmpty()) {
                            LogUtil.e("AutoSearchDeviceFragment SigMeshManager scan ");
                            handler.postDelayed(() -> SigMeshManager.getInstance().scan(true), SigmeshUtils.isConnecting ? 5 * 1000 : 0);
                        }
                    });
                }
                MeshUtil.scanBle(getActivity(), false, "AutoSearchDeviceFragment");
                scanTelinkDevice();

                meshStartScan = true;
                setMiddleScanView();
                handler.postDelayed(bubbleRunnable, SCAN_WIFI_HINT_TIME);
                handler.postDelayed(emptyRunnable, SCAN_EMPTY_HINT_TIME);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Fetches the user's settings first. Only connect mode 2 starts a Telink scan, filtered by the
     * current mesh name, with an "out_of_mesh" name and a one-hour timeout; it needs a loaded
     * mesh. Other modes only change the camera hint text. Request failures are ignored.
     */
    public void scanTelinkDevice() {
        mAuthApi.getUserInfo(Http.getUserCode()).enqueue(new CallBack<UserDetailInfo>() {
            @Override
            public void success(UserDetailInfo serverStateInfo) {
                if (serverStateInfo.getUserInfo().getConnectMode() == 2) {
                    Mesh mesh = MyApplication.getApp().getMesh();
                    if (mesh != null) {
                        // Puts the Telink service into idle mode before the new scan parameters
                        // are applied.
                        TelinkLightService.Instance().idleMode(true);
                        LeScanParameters mLeScanParams = LeScanParameters.create();
                        mLeScanParams.setMeshName(mesh.name);
                        mLeScanParams.setOutOfMeshName("out_of_mesh");
                        mLeScanParams.setTimeoutSeconds(TIMEOUT_SECOND);
                        mLeScanParams.setScanMode(false);
                        TelinkLightService.Instance().startScan(mLeScanParams);
                        TelinkLightService.Instance().startScanDelay(mLeScanParams);
                        LogUtil.e("AutoSearchDeviceFragment 扫描泰凌微设备, name:" + mesh.name);
                    }
                } else {
                    cameraHint.setText(getString(R.string.common_frame_528));
                }
                cameraHint.setSelected(true);
            }

            @Override
            public void fail(int errorCode) {
            }
        });

    }

    private void setWifiBtnView(String text) {
        if (wifiScanning != null) {
            wifiScanning.setText(text);
        }
    }

    /**
     * Delivered on a background thread. Result 1 stores each new device under its upper-cased
     * serial number. Results 2 (timeout) and 3 (finished) both start a new scan on the UI thread
     * without a dialog, so Telink scanning keeps cycling while Bluetooth stays on.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLightEvent(MeshLightScanEvent event) {
        switch (event.getScanResult()) {
            // 扫描到设备
            case 1:
                DeviceInfo deviceInfo = event.getDeviceInfo();
                if (deviceInfo != null) {
                    String serialNumber = deviceInfo.serialNumber;
                    if (!StringUtil.isEmpty(serialNumber) && !scanTelinkDeviceInfoMap.containsKey(serialNumber.toUpperCase())) {
                        scanTelinkDeviceInfoMap.put(serialNumber.toUpperCase(), deviceInfo);
                        LogUtil.e("AutoSearchDeviceFragment" + "Scanning Device---" + deviceInfo.macAddress + "---" + deviceInfo.meshAddress + "---" + deviceInfo.serialNumber);
                    }
                }
                break;
            case 2:
                LogUtil.e("AutoSearchDeviceFragment" + "搜索到超时");
                // 扫描结束
                getActivity().runOnUiThread(() -> {
                    checkBluetoothStatusToScanDevice(false);
                });
                break;
            case 3:
                LogUtil.e(TAG + "搜索完毕");
                getActivity().runOnUiThread(() -> {
                    checkBluetoothStatusToScanDevice(false);
                });
                break;
        }
    }


    /**
     * Runs on the thread pool. It walks all five scan maps, skips keys already requested, copies
     * the rest into the total maps, and sorts each key into a serial or a MAC list. Example: keys
     * "SN1", "AA:BB:CC:DD:EE:FF" and "SN2" give snBuilder "SN1,SN2" and macBuilder
     * "AA:BB:CC:DD:EE:FF". Serials are queried with type 3 and MACs with type 2.
     */
    private void requestMeshDeviceList() {
        ThreadPoolManager.getInstance().execute(() -> {
            StringBuilder snBuilder = new StringBuilder();
            StringBuilder macBuilder = new StringBuilder();

            noceRequestSNlist.clear();

            for (Map.Entry<String, DeviceInfo> entry : scanTelinkDeviceInfoMap.entrySet()) {
                String key = entry.getKey();
                DeviceInfo value = entry.getValue();
                if (totalRequestSNlist.contains(key)) continue;
                totalTelinkDeviceInfoMap.put(key, value);
                StringBuilder builder = isMacAddress(key) ? macBuilder : snBuilder;
                appendSerialNumber(builder, key);
            }

            for (Map.Entry<String, BluetoothDevice> entry : scanBluetoothDeviceList.entrySet()) {
                String key = entry.getKey();
                BluetoothDevice value = entry.getValue();
                if (totalRequestSNlist.contains(key)) continue;
                totalBluDeviceInfoMap.put(key, value);
                StringBuilder builder = isMacAddress(key) ? macBuilder : snBuilder;
                appendSerialNumber(builder, key);
            }

            // Low-cost BLE entries get no total map; handleBluetoothDevice reads
            // scanBleLowcostDeviceList directly when it needs them.
            for (Map.Entry<String, ScanBleLightInfo> entry : scanBleLowcostDeviceList.entrySet()) {
                String key = entry.getKey();
                ScanBleLightInfo value = entry.getValue();
                if (totalRequestSNlist.contains(key)) continue;
                StringBuilder builder = isMacAddress(key) ? macBuilder : snBuilder;
                appendSerialNumber(builder, key);
            }

            for (Map.Entry<String, ExtendedBluetoothDevice> entry : scanSigMesheviceList.entrySet()) {
                String key = entry.getKey();
                ExtendedBluetoothDevice value = entry.getValue();
                if (totalRequestSNlist.contains(key)) continue;
                totalSigmeshDeviceInfoMap.put(key, value);
                StringBuilder builder = isMacAddress(key) ? macBuilder : snBuilder;
                appendSerialNumber(builder, key);
            }


            for (Map.Entry<String, ScannedDeviceInfo> entry : scanWiComdeviceList.entrySet()) {
                String key = entry.getKey();
                ScannedDeviceInfo value = entry.getValue();
                if (totalRequestSNlist.contains(key)) continue;
                totalWiComdeviceList.put(key, value);
                StringBuilder builder = isMacAddress(key) ? macBuilder : snBuilder;
                appendSerialNumber(builder, key);
            }

            String serialNumbers = snBuilder.toString();
            if (!TextUtils.isEmpty(serialNumbers)) {
                LogUtil.e(TAG + " returnDeviceInfo ，serialNumbers：" + serialNumbers);
                mDeviceApi.returnDeviceInfo(null, 3, serialNumbers, Http.getUserCode())
                        .enqueue(new CallBack<DevicelightInfo>() {
                            @Override
                            public void success(DevicelightInfo devicelightInfo) {
                                dismissLoading();
                                // Only a successful reply marks this pass's keys as requested.
                                // After a failure they stay unmarked and are sent again on the
                                // next 6-second tick.
                                totalRequestSNlist.addAll(noceRequestSNlist);
                                List<DevicelightInfo.ResultBean> list = devicelightInfo.getResult();
                                if (!list.isEmpty()) {
                                    // Only the serial-number reply runs the WiCom compatibility
                                    // check; the MAC reply goes straight to grouping.
                                    notifyChangingConnectModeToServer(totalWiComdeviceList, list);
                                    handleNewDeviceList(list, false, true);
                                }
                            }

                            @Override
                            public void fail(int errorCode) {
                                ToastUtils.showToast(mContext, errorCode);
                            }
                        });
            }

            String macAddresss = macBuilder.toString();
            if (!TextUtils.isEmpty(macAddresss)) {
                LogUtil.e(TAG + " returnDeviceInfo ，macAddresss：" + macAddresss);
                mDeviceApi.returnDeviceInfo(null, 2, macAddresss, Http.getUserCode())
                        .enqueue(new CallBack<DevicelightInfo>() {
                            @Override
                            public void success(DevicelightInfo devicelightInfo) {
                                dismissLoading();
                                totalRequestSNlist.addAll(noceRequestSNlist);
                                List<DevicelightInfo.ResultBean> list = devicelightInfo.getResult();
                                if (!list.isEmpty()) {
                                    handleNewDeviceList(list, true, true);
                                }
                            }

                            @Override
                            public void fail(int errorCode) {
                                ToastUtils.showToast(mContext, errorCode);
                            }
                        });
            }
        });
    }

    /**
     * Any colon counts as MAC text: "AA:BB:CC:DD:EE:FF" gives true, "SN123" gives false.
     */
    public boolean isMacAddress(String serialNumber) {
        return serialNumber.indexOf(":") != -1;
    }

    // 云端兼容处理
    public void notifyChangingConnectModeToServer(Map<String, ScannedDeviceInfo> totalWiComdeviceList, List<DevicelightInfo.ResultBean> list) {
        // Compares every scanned WiCom key with every returned onlySerialNum, ignoring case
        // through LKTools.toLower, so the cost grows with both sizes. After each successful
        // wifi2wicom call the whole series list is cleared and redrawn.
        if (totalWiComdeviceList == null || totalWiComdeviceList.size() == 0) return;
        if (list == null || list.size() == 0) return;

        Set<String> keys = totalWiComdeviceList.keySet();
        for (String macAddress1 : keys) {
            for (DevicelightInfo.ResultBean bean : list) {
                if (LKTools.toLower(macAddress1).equals(LKTools.toLower(bean.getDeviceInfo().getOnlySerialNum()))) {
                    // 产品类型 8、系列 26 且连接模式不是 7 时，通知服务端切换为 WiCom
                    if (bean.getDeviceInfo().getProductType() == 8 &&
                            bean.getDeviceInfo().getSeriesCategory() == 26 &&
                            bean.getDeviceInfo().getConnectModel() != 7) {
                        mDeviceApi.wifi2wicom(bean.getDeviceInfo().getOnlyCode()).enqueue(new CallBack<EmptyInfo>() {
                            @Override
                            public void success(EmptyInfo res) {
                                seriesList.clear();
                                autoSearchDeviceAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void fail(int errorCode) {

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Records the key in this pass's list and joins keys with commas: an empty builder plus "A"
     * gives "A", then adding "B" gives "A,B".
     */
    public StringBuilder appendSerialNumber(StringBuilder snBuilder, String sn) {
        noceRequestSNlist.add(sn);
        snBuilder.append(snBuilder.length() == 0 ? sn : ("," + sn));
        return snBuilder;
    }


    /**
     * Called from the Esptouch listener for each device that joined the network. The first
     * returned bean whose MAC matches, ignoring case, gets the device's IP. Grouping then runs
     * with isBluetooth false, so no Bluetooth scan objects are attached.
     */
    private void requestWifiDeviceList(String macAddress, String ipAddress) {
        if (TextUtils.isEmpty(macAddress)) return;
        mDeviceApi.returnDeviceInfo(null, 2, macAddress, Http.getUserCode())
                .enqueue(new CallBack<DevicelightInfo>() {
                    @Override
                    public void success(DevicelightInfo devicelightInfo) {
                        dismissLoading();
                        List<DevicelightInfo.ResultBean> list = devicelightInfo.getResult();
                        if (!list.isEmpty()) {
                            for (DevicelightInfo.ResultBean bean : list) {
                                if (bean.getDeviceInfo().getMac().equalsIgnoreCase(macAddress)) {
                                    bean.setIpAddress(ipAddress);
                                    break;
                                }
                            }
                            handleNewDeviceList(list, true, false);
                        }
                    }

                    @Override
                    public void fail(int errorCode) {
                        ToastUtils.showToast(mContext, errorCode);
                    }
                });
    }

    /**
     * The method lock covers only the dispatch; the loop itself runs later on a pool thread.
     * Devices already added are skipped. Afterwards, on the UI thread, the search image is hidden
     * once a series exists, the list and add button are shown, the empty timer and dialog are
     * cancelled, and the adapter is refreshed.
     */
    private synchronized void handleNewDeviceList(List<DevicelightInfo.ResultBean> list, boolean isMacAddress, boolean isBluetooth) {
        if (isFinishing()) return;

        ThreadPoolManager.getInstance().execute(() -> {
            for (DevicelightInfo.ResultBean resultBean : list) {
                if (addSuccessDeviceMap.containsKey(resultBean.getDeviceInfo().getOnlyCode())) continue;
                if (isHandleByConnectModel(resultBean.getDeviceInfo()))
                    handleConnectModelDevices(resultBean, isMacAddress, isBluetooth);
                else handleCommonDevices(resultBean, isMacAddress, isBluetooth);
            }
            if (isFinishing()) return;
            getActivity().runOnUiThread(() -> {
                if (!seriesList.isEmpty() && ivAutoSearchDevice.getVisibility() == View.VISIBLE) {
                    ivAutoSearchDevice.setImageDrawable(null);
                    ivAutoSearchDevice.setVisibility(View.GONE);
                }
                rvDeviceList.setVisibility(seriesList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                tvAddDevice.setVisibility(seriesList.isEmpty() ? View.GONE : View.VISIBLE);
                if (!seriesList.isEmpty()) {
                    handler.removeCallbacks(emptyRunnable);
                    if (searchDeviceEmptyDialog != null && searchDeviceEmptyDialog.isShowing())
                        searchDeviceEmptyDialog.cancel();
                }
                if (autoSearchDeviceAdapter != null) autoSearchDeviceAdapter.notifyDataSetChanged();
            });
        });

    }

    // 判断是否用连接模式处理
    private boolean isHandleByConnectModel(DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean) {
        // SIG mesh and SIG mesh Wi-Fi lamps are always grouped by connect mode. WiCom lamps are
        // grouped that way too unless they are panels or remotes. Everything else is grouped by
        // series code.
        if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfoBean.getConnectModel())) return true;
        if (HomeUtil.isWicomLamp(deviceInfoBean.getConnectModel()))
            return (!HomeUtil.isPanel(deviceInfoBean.getProductType()) &&
                    !HomeUtil.isRemote(deviceInfoBean.getProductType()));
        return false;
    }


    // 处理通用连接模式设备
    public void handleCommonDevices(DevicelightInfo.ResultBean resultBean, boolean isMacAddress, boolean isBluetooth) {
        // Finds an existing series with the same code, ignoring case; if the device's code is
        // empty, nothing matches and a new series is created. A new series takes its name from
        // systemName and starts with the device's logo as its only icon.
        DevicelightInfo.ResultBean.DeviceClassInfoBean deviceClassInfoBean = resultBean.getDeviceClassInfo();
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean = resultBean.getDeviceInfo();
        if (deviceClassInfoBean == null || deviceInfoBean == null) return;

        AutoSearchSeriesInfo seriesInfo = null;
        for (AutoSearchSeriesInfo searchSeriesInfo : seriesList) {
            // 系列编码为空时停止查找
            if (StringUtil.isEmpty(deviceClassInfoBean.getSeriesCode())
                    || StringUtil.isEmpty(searchSeriesInfo.getSeriesCode()))
                break;
            if (deviceClassInfoBean.getSeriesCode().equalsIgnoreCase(searchSeriesInfo.getSeriesCode())) {
                seriesInfo = searchSeriesInfo;
                break;
            }
        }
        if (seriesInfo == null) {
            String seriesCode = deviceClassInfoBean == null ? null : deviceClassInfoBean.getSeriesCode();
            String seriesName = deviceInfoBean.getSystemName();
            ArrayList<String> seriesIcons = new ArrayList<>();
            seriesIcons.add(deviceInfoBean.getLogo());
            seriesInfo = new AutoSearchSeriesInfo(seriesCode, seriesName, seriesIcons, new CopyOnWriteArrayList<>(),
                    new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            seriesList.add(seriesInfo);
        }
        CopyOnWriteArrayList<DevicelightInfo.ResultBean> returnDeviceList = seriesInfo.getReturnDevicesList();
        boolean exist = false;
        // Removes duplicates by onlySerialNum, ignoring case, so a device that comes back in a
        // later poll is neither listed twice nor given its scan objects twice.
        for (DevicelightInfo.ResultBean returnDevice : returnDeviceList) {
            if (returnDevice.getDeviceInfo().getOnlySerialNum().equalsIgnoreCase(deviceInfoBean.getOnlySerialNum())) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            returnDeviceList.add(resultBean);
            if (isBluetooth) handleBluetoothDevice(resultBean, seriesInfo, isMacAddress);
        }
    }

    /**
     * Attaches this device's scan objects to the series lists the add activity receives. Telink
     * entries are looked up by serial, SIG mesh by getSigMeshKey, and plain BLE by MAC when the
     * request was made by MAC, otherwise by serial. Entries may be null when a path never saw the
     * device. A WiCom entry is added only when one exists, with its rssi and power state.
     */
    private void handleBluetoothDevice(DevicelightInfo.ResultBean resultBean, AutoSearchSeriesInfo searchSeriesInfo, boolean isMacAddress) {
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean = resultBean.getDeviceInfo();
        ArrayList<DeviceInfo> telinkScanDevices = searchSeriesInfo.getTelinkScanDevicesList();
        ArrayList<ExtendedBluetoothDevice> sigmeshScanDevices = searchSeriesInfo.getSigmeshScanDevicesList();
        ArrayList<ScanBluetoothDeviceInfo> bluScanDevices = searchSeriesInfo.getBluScanDevicesList();
        ArrayList<ScanBluetoothDeviceInfo> scanWiComDevices = searchSeriesInfo.getScanWiComDevicesList();

        String macAddress = deviceInfoBean.getMac().toUpperCase();
        String serialNumber = deviceInfoBean.getOnlySerialNum().toUpperCase();
        telinkScanDevices.add(totalTelinkDeviceInfoMap.get(serialNumber));
        sigmeshScanDevices.add(totalSigmeshDeviceInfoMap.get(getSigMeshKey(deviceInfoBean)));
        bluScanDevices.add(new ScanBluetoothDeviceInfo(serialNumber.toUpperCase(), totalBluDeviceInfoMap.get(isMacAddress ? macAddress : serialNumber), macAddress.toUpperCase()));
        ScannedDeviceInfo scannedBlegenericLightInfo = totalWiComdeviceList.get(serialNumber);
        if (scannedBlegenericLightInfo != null) scanWiComDevices.add(new ScanBluetoothDeviceInfo(serialNumber.toUpperCase(),
                scannedBlegenericLightInfo.getBluetoothDevice(), resultBean.getDeviceInfo().getMac(),
                scannedBlegenericLightInfo.getRssi(), scannedBlegenericLightInfo.getPowerState()));
        ScanBleLightInfo lowcostInfo = scanBleLowcostDeviceList.get(deviceInfoBean.getOnlySerialNum().toUpperCase());
        // A low-cost BLE scan result overrides the server's MAC and firmware version with the
        // values reported over the air.
        if (lowcostInfo != null) {
            deviceInfoBean.setMac(lowcostInfo.getMac());
            deviceInfoBean.setFirmwareVersion(lowcostInfo.getVersion());
        }
    }

    // 处理连接模式设备
    public void handleConnectModelDevices(DevicelightInfo.ResultBean resultBean, boolean isMacAddress, boolean isBluetooth) {
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean = resultBean.getDeviceInfo();

        AutoSearchSeriesInfo searchSeriesInfo = null;
        for (AutoSearchSeriesInfo seriesInfo : seriesList) {
            // Since && binds tighter than ||, this reads as (SIG mesh lamp and SIG mesh series) or
            // (WiCom lamp and WiCom series).
            if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfoBean.getConnectModel()) &&
                    seriesInfo.getSeriesCode().equals(MeshConfig.SIGMESH_SERIES_NUM) ||
                    HomeUtil.isWicomLamp(deviceInfoBean.getConnectModel()) && seriesInfo.getSeriesCode().equals(MeshConfig.WICOM_SERIES_NUM)) {
                searchSeriesInfo = seriesInfo;
                break;
            }
        }
        if (searchSeriesInfo == null) {
            String seriesCode = HomeUtil.isWicomLamp(deviceInfoBean.getConnectModel()) ? MeshConfig.WICOM_SERIES_NUM : MeshConfig.SIGMESH_SERIES_NUM;
            String seriesName = getResources().getString(R.string.w_sigmesh012);
            searchSeriesInfo = new AutoSearchSeriesInfo(seriesCode, seriesName, new ArrayList<>(), new CopyOnWriteArrayList<>(),
                    new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            seriesList.add(searchSeriesInfo);
        }
        ArrayList<String> seriesIcons = searchSeriesInfo.getSeriesIcons();
        CopyOnWriteArrayList<DevicelightInfo.ResultBean> returnDeviceList = searchSeriesInfo.getReturnDevicesList();
        ArrayList<ExtendedBluetoothDevice> sigmeshScanDevices = searchSeriesInfo.getSigmeshScanDevicesList();
        boolean exist = false;
        for (DevicelightInfo.ResultBean returnDevice : returnDeviceList) {
            if (returnDevice.getDeviceInfo().getOnlySerialNum().equalsIgnoreCase(deviceInfoBean.getOnlySerialNum())) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            returnDeviceList.add(resultBean);
            sigmeshScanDevices.add(totalSigmeshDeviceInfoMap.get(getSigMeshKey(deviceInfoBean)));
            if (!seriesIcons.contains(deviceInfoBean.getLogo())) seriesIcons.add(deviceInfoBean.getLogo());
            if (isBluetooth) handleBluetoothDevice(resultBean, searchSeriesInfo, isMacAddress);
        }
    }

    /**
     * SIG mesh Wi-Fi lamps are looked up by serial number and all other lamps by MAC, both
     * upper-cased like the keys the scan handlers store.
     */
    public String getSigMeshKey(DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean) {
        String key;
        if (HomeUtil.isSigmeshWifiLamp(deviceInfoBean.getConnectModel())) {
            key = deviceInfoBean.getOnlySerialNum().toUpperCase();
        } else {
            key = deviceInfoBean.getMac().toUpperCase();
        }
        return key;
    }

    /**
     * Shows only while no series exists and the Wi-Fi dialog is closed. The dialog is built once.
     * Its buttons switch to page 1 to add by hand, search again with the Bluetooth prompt allowed,
     * or open the connection help.
     */
    private void scanEmptyHint() {
        if (!seriesList.isEmpty()) return;
        if (enterWifiDialog != null && enterWifiDialog.isShowing()) return;
        if (searchDeviceEmptyDialog == null)
            searchDeviceEmptyDialog = new SearchDeviceEmptyDialog(mContext, new SearchDeviceEmptyDialog.OnButClickListener() {
                @Override
                public void manualAdd() {
                    ((SearchDeviceActivity) getActivity()).switchPage(1);
                }

                @Override
                public void searchAgain() {
                    checkBluetoothStatusToScanDevice(true);
                }

                @Override
                public void resetHint() {
                    startActivity(null, ConnectHelpActivity.class);
                }
            });
        searchDeviceEmptyDialog.show();
    }

    private void setMiddleScanView() {
    }

    private void setSearchingView(boolean isSearching) {
    }

    /**
     * Stops Telink (if its service exists), SIG mesh and BluManager scans. Both subscriptions are
     * set to null so that startScanning can create them again later.
     */
    public void stopScan() {
        if (TelinkLightService.Instance() != null) {
            TelinkLightService.Instance().stop();
        }
        SigMeshManager.getInstance().stopScan();
        unSubscribe(scanSigmeshSubscription);
        unSubscribe(scanBluSubscription);
        scanSigmeshSubscription = null;
        scanBluSubscription = null;
        BluManager.getInstance().stopScan();
    }

    /**
     * After a return from the Wi-Fi picker, it only refreshes the dialog's network info. Otherwise
     * it scans, and asks to enable Bluetooth only if that prompt has not been shown yet.
     */
    public void scanDeieves() {
        if (isSwitchSelectWifiPage) {
            isSwitchSelectWifiPage = false;
            if (enterWifiDialog != null) resetWifiInfo();
        } else {
            checkBluetoothStatusToScanDevice(!isPromptedOpenDialog);
        }
    }

    private void setBluetoothBtnView(boolean isShow) {
    }

    private void checkBluPermissions() {
        // && stops at the first failing check, so location is checked only when Bluetooth is on,
        // and at most one settings dialog appears.
        if (checkLocationState(true) && checkLocationState(false)) {
            if (PermissionsManager.getInstance(mContext).isAcceptBluAndLoactionPermis()) {
                scanDeieves();
            } else {
                String hintText;
                // On API 31 (S) and up the message names the missing permission: permission_004
                // when only location is missing, permission_009 when only Bluetooth is missing,
                // and permission_004 taken through the HTML formatter when both are missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    boolean isAllowBluetooth = PermissionsManager.getInstance(getActivity()).isAcceptBluPermis();
                    boolean isAcceptLocationPermis = PermissionsManager.getInstance(getActivity()).isAcceptLocationPermis();
                    if (isAllowBluetooth && !isAcceptLocationPermis) {
                        hintText = getActivity().getResources().getString(R.string.permission_004);
                    } else if (isAcceptLocationPermis && !isAllowBluetooth) {
                        hintText = getActivity().getResources().getString(R.string.permission_009);
                    } else {
                        hintText = com.library.utils.StringUtil.getFromHtmlString(String.format(getActivity().getResources().getString(R.string.permission_004))).toString();
                    }
                } else {
                    hintText = getActivity().getResources().getString(R.string.permission_004);
                }
                boolean requestedBluetooth = PermissionsUtils.isRequestedBluetooth();
                new PermissionsDialog(mContext, hintText, requestedBluetooth, () -> {
                    // Once the runtime request has been made, the dialog sends the user to the app
                    // settings instead of asking again.
                    if (requestedBluetooth) {
                        PermissionsUtils.manualSetPermission(getActivity());
                    } else {
                        requiresBluPermission();
                    }
                }).show();
            }
        }
    }


    /**
     * Within each branch the ternary always resolves the same way: the Bluetooth branch shows
     * permission_012 and the location branch shows permission_010, each with a button to the
     * matching system setting.
     */
    private boolean checkLocationState(boolean isBluetooth) {
        boolean isEnable;
        if (isBluetooth) {
            isEnable = BluetoothManager.isBluetoothEnabled();
            // 蓝牙未开启时弹框
            if (!isEnable) {
                final String hintText = mContext.getResources().getString(isBluetooth ? R.string.permission_012 : R.string.permission_010);
                new PermissionsDialog(mContext, hintText, true, () -> PermissionsUtils.manualSetBluService(mContext)).show();
            }
        } else {
            isEnable = PermissionsUtils.isOpenLocationService(getActivity());
            // 本地定位要求弹框
            if (!isEnable) {
                final String hintText = mContext.getResources().getString(isBluetooth ? R.string.permission_012 : R.string.permission_010);
                new PermissionsDialog(mContext, hintText, true, () -> PermissionsUtils.manualSetLocationService(mContext, 0)).show();
            }
        }
        return isEnable;
    }


    private void requiresBluPermission() {
        // Records that the request was made before asking, so the next denial leads to the
        // settings screen. Scanning starts only if every permission is granted; a denial does
        // nothing here.
        PermissionsUtils.setRequestedBluetooth();
        final PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        permissionsManager.requestPermission((permissions, allGranted) -> {
            if (allGranted) {
                scanDeieves();
            }
        }, permissionsManager.getBluAndLocationPermis());
    }

    private void resetWifiInfo() {
        // Wi-Fi SSIDs come wrapped in quotes, so "\"Home\"" becomes "Home" before it is put into
        // the dialog.
        String ssid = NetUtils.getWiFiSSID(getContext()).replaceAll("\"", "");
        String bssid = NetUtils.getWiFiBssid(getContext());
        enterWifiDialog.setWifiInfo(ssid, bssid);
    }

    public void setWifiDeviceHintView(boolean isShow) {
    }

    public void setTouchEvent() {
        setWifiDeviceHintView(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_go_add:
                MyApplication.getApp().setAutoAddLight(true);
                AutoSearchSeriesInfo seriesInfo = (AutoSearchSeriesInfo) adapter.getItem(position);
                if (seriesInfo == null) return;
                CopyOnWriteArrayList<DevicelightInfo.ResultBean> returnDeviceList = seriesInfo.getReturnDevicesList();
                ArrayList<DeviceInfo> telinkScanDevices = seriesInfo.getTelinkScanDevicesList();
                ArrayList<ExtendedBluetoothDevice> sigmeshScanDevices = seriesInfo.getSigmeshScanDevicesList();
                ArrayList<ScanBluetoothDeviceInfo> bluScanDevices = seriesInfo.getBluScanDevicesList();
                ArrayList<ScanBluetoothDeviceInfo> scanWiComDevices = seriesInfo.getScanWiComDevicesList();
                if (returnDeviceList == null || returnDeviceList.isEmpty()) return;
                Bundle bundle = new Bundle();
                DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean = returnDeviceList.get(0).getDeviceInfo();
                MyApplication.getApp().setProSeries(new ProSeriesInfo().new ProSeries(deviceInfoBean.getOnlyCode(), deviceInfoBean.getLogo(),
                        deviceInfoBean.getProductType(), deviceInfoBean.getSeriesCategory(), deviceInfoBean.getConnectModel()));

                bundle.putSerializable("return_series_devices", returnDeviceList);
                if (deviceInfoBean.getProductType() != 13 && deviceInfoBean.getProductType() != 6) {
                    if (!BluetoothManager.isBluetoothEnabled()) {
                        showOpenBluetoothDialog();
                        return;
                    }
                    // Product 4 in series 2, or product 21, when connect mode is 7:
                    // DownLightWIComClient.getInstance is called before the activity starts, and
                    // the returned instance is not stored here.
                    if (deviceInfoBean.getProductType() == 4 && deviceInfoBean.getSeriesCategory() == 2
                            && deviceInfoBean.getConnectModel() == 7 ||
                            deviceInfoBean.getProductType() == 21 && deviceInfoBean.getConnectModel() == 7) {
                        DownLightWIComClient.getInstance();
                    }
                    bundle.putParcelableArrayList("telink_list_device_info", telinkScanDevices);
                    bundle.putParcelableArrayList("sigmesh_list_device_info", sigmeshScanDevices);
                    bundle.putParcelableArrayList("blu_list_device_info", bluScanDevices);
                    bundle.putParcelableArrayList("wicom_list_device_info", scanWiComDevices);
                    startActivity(bundle, MeshLightToPrivateNetActivity.class);
                } else {
                    // WIFI设备
                    startActivity(bundle, SelectWifiDeviceListActivity.class);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void addMeshDeviceSuccessEvent(AddMeshDeviceSuccessEvent addMeshDeviceSuccessEvent) {
        LogUtil.e("-AddMeshDeviceSuccessEvent-" + addMeshDeviceSuccessEvent);
        if (isFinishing()) return;
        for (DevicelightInfo.ResultBean resultBean : addMeshDeviceSuccessEvent.resultBean) {
            addSuccessDeviceMap.put(resultBean.getDeviceInfo().getOnlyCode(), resultBean);
        }
        addDeviceSuccess(addMeshDeviceSuccessEvent.resultBean);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void ddWifiDeviceSuccessEvent(AddWifiDeviceSuccessEvent addWifiDeviceSuccessEvent) {
        if (isFinishing()) return;
        for (DevicelightInfo.ResultBean resultBean : addWifiDeviceSuccessEvent.resultBean) {
            addSuccessDeviceMap.put(resultBean.getDeviceInfo().getOnlyCode(), resultBean);
        }
        addDeviceSuccess(addWifiDeviceSuccessEvent.resultBean);
    }

    /**
     * Matches devices by onlySerialNum, ignoring case. CopyOnWriteArrayList iterators walk a
     * snapshot, so removing inside the loops does not throw. A series is dropped once its device
     * list is empty, and the UI refresh is posted to the main thread.
     */
    private void addDeviceSuccess(List<DevicelightInfo.ResultBean> resultBeen) {
        for (AutoSearchSeriesInfo seriesInfo : seriesList) {
            CopyOnWriteArrayList<DevicelightInfo.ResultBean> list = seriesInfo.getReturnDevicesList();
            for (DevicelightInfo.ResultBean resultBean : list) {
                for (DevicelightInfo.ResultBean resultBean1 : resultBeen) {
                    if (resultBean.getDeviceInfo().getOnlySerialNum().equalsIgnoreCase(resultBean1.getDeviceInfo().getOnlySerialNum())) {
                        list.remove(resultBean);
                        if (list.isEmpty()) seriesList.remove(seriesInfo);
                        break;
                    }
                }
            }
        }
        getActivity().runOnUiThread(() -> {
            autoSearchDeviceAdapter.notifyDataSetChanged();
            rvDeviceList.setVisibility(seriesList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        });
    }

    private void checkPermission(boolean isScanning) {
        // Below O, and unless the device runs MIUI on N or above, no location check is needed.
        // Otherwise location services must be on, or a dialog points to settings. isScanning
        // chooses between refreshing the network info and opening the Wi-Fi dialog.
        if (!DeviceUtil.isOOrAbove() &&
                !(DeviceUtil.isMIUI() && DeviceUtil.isNOrAbove())) {
            if (isScanning) {
                resetWifiInfo();
            } else {
                wifiScanningDialog();
            }
        } else {
            // 本地定位已经开启
            if (LocationUtils.isOPen(getActivity())) {
                if (isScanning) {
                    resetWifiInfo();
                } else {
                    wifiScanningDialog();
                }
            } else {
                // 本地定位没有开启提示去定位设置界面
                final String hintText = mContext.getResources().getString(R.string.permission_010);
                new PermissionsDialog(mContext, hintText, true, () -> PermissionsUtils.manualSetPermission(mContext)).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent onBleCallbackEvent) {
        if (isFinishing()) return;
        LogUtil.e("AutoSearchDeviceFragment---onBleLowcostCallback---" + onBleCallbackEvent.baseRespMode.toString());
        switch (onBleCallbackEvent.baseRespMode.cmdResponse) {
            // 扫描设备应答
            case "03":
                CMD_SCAN_DEV_ECHO baseRespMode = (CMD_SCAN_DEV_ECHO) onBleCallbackEvent.baseRespMode;
                if (baseRespMode.isBind) return;
                LogUtil.e("AutoSearchDeviceFragment  onBleLowcostCallback：" + baseRespMode.toString() + "===" + baseRespMode.isBind);
                String serialNumber = baseRespMode.serialNumber;
                if (!StringUtil.isEmpty(serialNumber) && !scanBleLowcostDeviceList.containsKey(serialNumber)) {
                    ScanBleLightInfo bleLightInfo = new ScanBleLightInfo(baseRespMode.serialNumber, baseRespMode.macAddress, baseRespMode.version);
                    scanBleLowcostDeviceList.put(baseRespMode.serialNumber.toUpperCase(), bleLightInfo);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onWiComLightEvent(WiComScanCallbackEvent event) {
        String serialNumber = event.s;
        if (!TextUtils.isEmpty(serialNumber)) {
            if (!scanWiComdeviceList.containsKey(serialNumber.toUpperCase()))
                if (!TextUtils.isEmpty(event.bluetoothDevice.getName()) && !event.bluetoothDevice.getName().contains("B")) {
                    LogUtil.e(TAG + "WiComScanCallbackEvent, event: " + event);
                    String powerStateString = event.bluetoothDevice.getName().substring(event.bluetoothDevice.getName().length() - 1);
                    int powerState = StringUtil.isNumeric(powerStateString) ? Integer.parseInt(powerStateString) : -1;
                    scanWiComdeviceList.put(serialNumber.toUpperCase(),
                            new ScannedDeviceInfo(event.bluetoothDevice, event.rssi, powerState));
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLightEvent(SigmeshScanCallbackEvent event) {
        if (event.isNotAdded && event.list != null) {
            for (ExtendedBluetoothDevice device : event.list) {
                String serialNumber = device.getSerialNumber();
                if (!StringUtil.isEmpty(serialNumber) && !scanSigMesheviceList.containsKey(serialNumber.toUpperCase())) {
                    LogUtil.e("AutoSearchDeviceFragment SigmeshScanCallbackEvent,  SerialNumber:" + serialNumber.toUpperCase()
                            + " name:" + device.getName() + " ,PowerState：" + device.getPowerState());
                    scanSigMesheviceList.put(serialNumber.toUpperCase(), device);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("--onResume---");
        isVisibleToUser = true;
        checkBluPermissions();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("--onPause---");
        isVisibleToUser = false;
        stopScan();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.e("--onStop---");
        if (BluetoothManager.isBluetoothEnabled()) {
            BluManager.getInstance().setOnBleCallbackLisListener(null);
        }
        TelinkLightService.Instance();

    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        unSubscribe(sendDataSubscription);
        unSubscribe(requestDeviceListSubscription);
        unSubscribe(scanSigmeshSubscription);
        unSubscribe(scanBluSubscription);
        if (mEsptouchTask != null) mEsptouchTask.interrupt();
        if (BluetoothManager.isBluetoothEnabled()) {
            BluManager.getInstance().setOnBleCallbackLisListener(null);
        }
        if (searchRotation != null) searchRotation.cancel();
        setSearchingView(false);
        super.onDestroy();
    }
}
