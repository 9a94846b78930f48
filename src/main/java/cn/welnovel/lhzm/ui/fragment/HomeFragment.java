/*
 * Drives the home screen: it loads the families, rooms and devices, fills the static device list
 * mData that the room pages and helpers read, and keeps each device's online and light state
 * current across many transports. On the first resume it reads the saved device list file, then
 * asks the server for the family groups and the device list, writes the families to the database
 * and rebuilds mData. Choosing a family starts only the Bluetooth, mesh, camera and IoT
 * connections its devices need, then rebuilds the room tabs. State reports from EventBus go
 * through onlineStatusNotify onto a private handler thread, which updates the matching device and
 * tells the adapter.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_LIGHT_STATUS_NOTIFY;
import selsaria.espressif.response.pro_light.CMD_SCAN_DEV_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_DEV_MODE_ECHO;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.adapter.home.HomeAdapter;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.ThrowableUtil;
import cn.welnovel.lhzm.api.gateway.GatewayUtils;
import cn.welnovel.lhzm.api.iot.AWSIotConfig;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.api.mesh.MeshBack;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MeshLightSendClient;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigMeshBack;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.WiComClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.downlight.event.WiComScanCallbackEvent;
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomConnectEvent;
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomDeviceConfigWifiInfoEvent;
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomSetMtuEvent;
import cn.welnovel.lhzm.base.AppConfig;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.GatewayShadowInfo;
import cn.welnovel.lhzm.bean.MeshFamilyRoomGroupInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.db.SmartSocketInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.dialog.PopDialog;
import cn.welnovel.lhzm.event.AddMeshDeviceSuccessEvent;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.BottomFinishStatusChangeEvent;
import cn.welnovel.lhzm.event.CameraExceptionDisconnectReconnect;
import cn.welnovel.lhzm.event.CameraNeedListenerEvent;
import cn.welnovel.lhzm.event.CameraOnLineEvent;
import cn.welnovel.lhzm.event.CameraReconnectEvent;
import cn.welnovel.lhzm.event.DeleteReceivedShareEvent;
import cn.welnovel.lhzm.event.DetectionEvent;
import cn.welnovel.lhzm.event.DeviceDeleteShowEvent;
import cn.welnovel.lhzm.event.DeviceListChangeEvent;
import cn.welnovel.lhzm.event.FamilyShareMessageEvent;
import cn.welnovel.lhzm.event.GatewayMeshListEvent;
import cn.welnovel.lhzm.event.HomeRefreshChangeEvent;
import cn.welnovel.lhzm.event.LocalNetworkOnlineStateEvent;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.MeshDeviceUpgradeStateEvent;
import cn.welnovel.lhzm.event.MqttConnectEvent;
import cn.welnovel.lhzm.event.MqttConnectStateChangeEvent;
import cn.welnovel.lhzm.event.MqttGatewayInfoEvent;
import cn.welnovel.lhzm.event.MqttSmartSocketInfoEvent;
import cn.welnovel.lhzm.event.MqttWiFiLightInfoEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.OffLineNotifyEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.OnBleLowcostWriteStateEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.event.RemoveFamilyEvent;
import cn.welnovel.lhzm.event.ServiceConnectedEvent;
import cn.welnovel.lhzm.event.SigmeshConnCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshImportFinishEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.event.SigmeshOffLineEvent;
import cn.welnovel.lhzm.event.TouristModeCacheEvent;
import cn.welnovel.lhzm.event.UpdateDeviceListEvent;
import cn.welnovel.lhzm.event.UpdateLocalNetworkEvent;
import cn.welnovel.lhzm.event.WiFiLightOffLineEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.receiver.BluetoothReceiver;
import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.ui.activity.adddevice.SearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.family.RoomManageActivity;
import cn.welnovel.lhzm.ui.activity.home.AreaSearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.share.ShareFriendActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.DeviceListCacheUtil;
import cn.welnovel.lhzm.util.FileUtil;
import cn.welnovel.lhzm.util.HomeCacheUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.permissions.PermResult;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.util.tourist.AutoSearchDeviceManage;
import cn.welnovel.lhzm.util.wifilight.LocalWiFiController;
import cn.welnovel.lhzm.widget.SettableViewPager;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvelia.sigmeshlib.bean.SMVM_MLA_LIGHT_STATE;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppUtils;
import com.library.utils.CheckUtil;
import com.library.utils.LocationUtils;
import com.library.utils.LogUtil;
import com.library.utils.UmengUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telink.bluetooth.light.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 说明：首页
 */
public class HomeFragment extends BaseFragment implements OnTabSelectListener, OnRefreshListener {

    private static final String TAG = "HomeFragment";
    /**
     * Message code for mHandler. It asks handlerMsg to send the open command to the mesh address
     * carried in arg1, and it is queued by meshLampNewAddSendOpen when another open command went
     * out too recently.
     */
    private static final int HANDLER_WHAT_SENDOPENCCT = 100;
    /**
     * Minimum gap in milliseconds between two open commands to newly added lamps. Successive lamps
     * are spaced by this amount through the delayTimeSendOpencct gate.
     */
    private final static int DELAYTIME_SENDOPENCCT = 500;
    /**
     * Request code that onActivityResult matches after the user returns from the location settings
     * screen.
     */
    private static final int SET_GPS_SERVICE = 1001;

    @BindView(R.id.iv_home_family)
    ImageView ivHomeFamily;
    @BindView(R.id.tv_home_family_but)
    TextView tvHomeFamilyBut;
    @BindView(R.id.tv_network_status)
    TextView tvNetworkStatus;
    @BindView(R.id.tab_title)
    SlidingTabLayout tabTitle;
    @BindView(R.id.viewpager_room)
    SettableViewPager viewpagerRoom;
    @BindView(R.id.device_refresh)
    SmartRefreshLayout deviceRefresh;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_room_manager_but)
    ImageView ivRoomManagerBut;
    @BindView(R.id.space)
    ImageView space;

    /**
     * Shared device list for the room pages and helpers. It is static, so clearing it anywhere
     * empties it for every reader. The synchronized wrapper locks single calls only, not loops
     * over it, so readers on other threads iterate a copy (new ArrayList<>(mData)).
     */
    public static List<DeviceListMultipleItem> mData = Collections.synchronizedList(new ArrayList<>());
    /**
     * True while the list is in edit mode (drag sort or swipe delete). It is set by
     * onRefreshStatusChange and read by UIClick, which ignores the family, add and room buttons
     * while it is true.
     */
    public static boolean isEdit = false;
    private HomeAdapter mHomeAdapter;
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * 房间Info列表
     */
    private List<FamilyRoomInfo> mRoomInfoList = new ArrayList<>();
    /**
     * Families shown in the family pop-up. mSelectFamilyPosition indexes into it, and
     * getFamilyList replaces its content with the sorted database list.
     */
    private List<FamilyRoomInfo> mFamilyList = new ArrayList<>();
    private Subscription getFamilyListSubscription;
    private Subscription getRoomListSubscription;
    private Subscription handleFamilyInfosSubscription;
    /**
     * 关于列表首页 刷新和切换页面事件
     */
    public FamilyRoomInfo currentSelectePageRoomInfo;
    /**
     * Fragment of the page currently shown. updateDeviceListComplete saves its mDeviceList under
     * currentSelectePageRoomInfo's code, so onPageSelect or getRoomList must have set both before
     * that call.
     */
    public DeviceListFragment currentSelecteFragment;

    private Gson gson = new Gson();
    private Subscription getProductUserGroupListSubscription;

    /**
     * Items from the last notifyData call whose connect model is a Sigmesh WiFi lamp. Each call of
     * notifyData clears and refills it.
     */
    public static List<DeviceListMultipleItem> sigmeshWifiDeviceList = Collections.synchronizedList(new ArrayList<>());

    private PopDialog familyPopDialog;

    /**
     * Background thread whose looper runs deviceMsghandler. Every state report queued by
     * onlineStatusNotify is handled on this thread, one at a time and in arrival order, off the
     * main thread.
     */
    private HandlerThread deviceMsgHandlerThread;
    private Handler deviceMsghandler;

    /**
     * 是否处于添加设备阶段
     */
    private boolean isSearchAddDevice;

    /**
     * Devices reported by AddMeshDeviceSuccessEvent that have not yet appeared in the list. Pro,
     * Sigmesh and camera entries are keyed by the device's only code and plain mesh entries by
     * mesh address. notifyData looks entries up by device code, and onlineStatusEvent by mesh
     * address, and removes each entry once it is found, so a new device is forced on or online
     * only once.
     */
    private HashMap<String, DevicelightInfo.ResultBean> addSuccessProDevices;
    private HashMap<String, DevicelightInfo.ResultBean> addSuccessSigmeshDevices;
    private HashMap<String, DevicelightInfo.ResultBean> addSuccessCameraDevices;
    private HashMap<Integer, DevicelightInfo.ResultBean> addSuccessMeshDevices;

    /**
     * Addresses of WiCom lamps whose WiFi info reply has arrived. The Sigmesh/WiCom state handler
     * requests the WiFi info of a lamp only while its address is missing here.
     */
    private List<String> getDeviceWifiInfos = new ArrayList<>();
    private FamilyRoomInfo mFamilyRoomInfo;

    /**
     * Index of the chosen family in mFamilyList. getFamilyList resets it to 0 when the list has
     * become shorter than the index.
     */
    private int mSelectFamilyPosition = 0;
    /**
     * False after onStop or after a lost connection. onNetWorkChangEvent runs its
     * reconnect-and-refresh path only when the network returns while this is false, so a repeated
     * connected event does nothing.
     */
    private boolean isCurrentNetWork = true;
    /**
     * 是否为双列布局
     */
    public boolean isDoubleColumnLayout = true;

    private Subscription saveDeviceListSortSubscription;
    private Subscription saveDeviceListSubscription;
    private Subscription notifySgimeshStateSubscription;

    /**
     * Set in onResume and cleared in onStop. It gates the reconnect refresh in onNetWorkChangEvent
     * and the save timer in onHiddenChanged.
     */
    protected boolean isVisibleToUser;

    /**
     * Makes noNetWorkRefreshUI run once per outage. The first no-network event clears it, and the
     * next connected event sets it again.
     */
    private boolean isRefreshUI = true;
    /**
     * Main-thread handler for delayed work: spaced open commands, switch timeouts, Sigmesh
     * rescans, WiCom state requests and gateway shadow requests. onDestroy removes every callback
     * and message it holds.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerMsg(msg);
        }
    };

    /**
     * Only HANDLER_WHAT_SENDOPENCCT is acted on. It sends the open command to the mesh address
     * stored in arg1; any other code is ignored.
     */
    private void handlerMsg(Message msg) {
        switch (msg.what) {
            case HANDLER_WHAT_SENDOPENCCT:
                MeshLightSendClient.sendOpenCCT(msg.arg1);
                break;
            default:
                break;
        }
    }

    /**
     * Uptime in milliseconds before which no further open command may be sent at once. A value of
     * 0 means no command has been sent yet.
     */
    private long delayTimeSendOpencct = 0;
    protected boolean isHidden;

    /**
     * When the screen is visible and becomes hidden, the home data save timer starts. onPause
     * takes the same step when the fragment is not hidden, so the save timer runs in both cases.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        Logger.d("--onHiddenChanged--hidden = " + hidden);
        if (isVisibleToUser && hidden) {
            HomeCacheUtil.getInstance().startTimerSaveHomeData();
        }
    }

    /**
     * Pending switch-timeout runnables, stored by onSwitchDeviceAction under the key its caller
     * passes. handlerDeviceMsg looks up the runnable by device code and removes it from mHandler
     * when a report arrives, so the timeout never fires. The map is concurrent because the handler
     * thread and the main thread both use it.
     */
    public ConcurrentHashMap<String, Runnable> switchTimeoutMap = new ConcurrentHashMap<>();
    /**
     * Delayed runnables queued by a successful 0B echo from a pro lamp, keyed by MAC. An AB status
     * report for the same MAC removes the pending runnable from mHandler, so the reported state
     * replaces the reversed state the echo would have applied.
     */
    public Map<String, Runnable> bluRespDelayRunnableMap = new HashMap<>();
    /**
     * Restarts the Sigmesh scan. handlerDeviceMsg posts it 2 s after certain direct reports and
     * removes any earlier post first, so a burst of reports triggers a single rescan.
     */
    public Runnable scanSigmeshRunnable = () -> {
        SigmeshUtils.unSubscription();
        SigmeshUtils.scanDevice();
    };

    /**
     * 植物灯 Iot 状态更新
     */
    private IotUpdateListener iotUpdateListener = new IotUpdateListener() {
        @Override
        public void update(String topic, GrowWIFiIotBean bean) {
            // A report without a state section carries nothing to apply, so it is dropped before
            // reported is read.
            if (bean.state == null) {
                return;
            }
            WiFiLightDeviceInfo wiFiLightDeviceInfo = new WiFiLightDeviceInfo();
            GrowWIFiIotBean.StateBeanX.ReportedBean reported = bean.state.reported;
            wiFiLightDeviceInfo.setDeviceCode(reported.dst);
            wiFiLightDeviceInfo.setConn(reported.conn);
            wiFiLightDeviceInfo.setUp(reported.getUp());
            if (reported.state != null) {
                boolean isOff = reported.state.white <= 0 && reported.state.warm <= 0
                        && reported.state.r600nm <= 0 && reported.state.ir730nm <= 0;
                wiFiLightDeviceInfo.setLum(isOff ? 0 : 100);
            }
            updateWiFiLightUI(wiFiLightDeviceInfo, true);
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initHandlerThread();
        initRoomInfoList();
        initFamilyList();
        registerBluetoothReceiver();
        space.bringToFront();
        initViewpager();
        // The offline banner shows at start only when there is no connection. After that,
        // onNetWorkChangEvent controls it.
        tvNetworkStatus.setVisibility(NetworkUtils.isConnected() ? View.GONE : View.VISIBLE);
        if (HomeUtil.isLogin()) {
            // Logged-in users see a loader until the family or device list flow dismisses it.
            showLoading();
        }
        MeshBack.getInstance().addEventListener();
        localNetworkRefresh();
        GrowLightManager.getInstance().addIotListener(iotUpdateListener);
        // Starts HomeUtil's repeating device state job. onDestroyView stops it with
        // unSubscriptionDeviceState.
        HomeUtil.intervalSetDeviceState();
    }

    private Subscription intervalRefreshSubscription;
    private Subscription localNetworkRefreshSubscription;

    /**
     * Every 50 s, on an io thread, finds non-pro WiFi lamps whose last LAN report is more than 60
     * s old but which are still marked gateway online. It clears that flag and posts all their
     * codes in one UpdateLocalNetworkEvent. For example, a lamp last heard at t=1000 s is cleared
     * by a tick at t=1061 s but not by one at t=1060 s.
     */
    private void localNetworkRefresh() {
        intervalRefreshSubscription = Observable.interval(50, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        localNetworkRefreshSubscription = Observable.just("updateList")
                                .observeOn(Schedulers.io())
                                .map(new Func1<String, List<String>>() {
                                    @Override
                                    public List<String> call(String s) {
                                        List<String> deviceCodelist = new ArrayList<>();
                                        // Iterates a copy, so adds or removes on other threads
                                        // during the scan cannot disturb the loop.
                                        for (DeviceListMultipleItem item : new ArrayList<>(mData)) {
                                            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                                            if (deviceInfo == null) {
                                                continue;
                                            }
                                            if (HomeUtil.isWiFiLamp(deviceInfo.getConnectModel())
                                                    && !HomeUtil.isProLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {
                                                // Seconds since the last LAN online report.
                                                // localNetworkOnlineStateEvnet refreshes this stamp
                                                // each time the lamp answers.
                                                boolean isLocalEffective = (DateUtils.getCurrentTimeSeconds() - deviceInfo.getLocalNetworkUpdateTime()) > 60;
                                                if (isLocalEffective) {
                                                    if (deviceInfo.isGatewayOnLine()) {
                                                        deviceCodelist.add(deviceInfo.getDeviceCode());
                                                        deviceInfo.setGatewayOnLine(false);
                                                    }
                                                }
                                            }
                                        }
                                        return deviceCodelist;
                                    }
                                }).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<String>>() {
                                    @Override
                                    public void call(List<String> deviceCodelist) {
                                        if (!ListUtil.isEmpty(deviceCodelist)) {
                                            EventBus.getDefault().post(new UpdateLocalNetworkEvent(deviceCodelist));
                                        }
                                        // Each tick creates a one-shot stream that is unsubscribed
                                        // when it finishes. The 50 s interval itself runs until
                                        // onDestroyView unsubscribes it.
                                        unSubscribe(localNetworkRefreshSubscription);
                                    }
                                });
                    }
                });
    }

    /**
     * Placeholder tabs shown before any data arrives. The 'all' entry is always added; the default
     * room entry and the family button are added only when logged in. getRoomList later replaces
     * the whole list.
     */
    private void initRoomInfoList() {
        FamilyRoomInfo roomInfoAll = new FamilyRoomInfo();
        roomInfoAll.setName(getString(R.string.common_mix_046));
        mRoomInfoList.add(roomInfoAll);

        if (HomeUtil.isLogin()) {
            FamilyRoomInfo roomInfoDfault = new FamilyRoomInfo();
            roomInfoDfault.setName(getString(R.string.common_frame_100));
            mRoomInfoList.add(roomInfoDfault);
            tvHomeFamilyBut.setText(getInitFamilyName());
            tvHomeFamilyBut.setVisibility(View.VISIBLE);
        } else {
            tvHomeFamilyBut.setVisibility(View.GONE);
        }
    }

    private void initFamilyList() {
        FamilyRoomInfo familyRoomInfo = new FamilyRoomInfo();
        familyRoomInfo.setName(getInitFamilyName());
        mFamilyList.add(familyRoomInfo);
    }

    /**
     * Returns an empty name when not logged in, since the family button is hidden in that case.
     */
    private String getInitFamilyName() {
        String familyName = "";
        if (HomeUtil.isLogin()) {
            familyName = getString(R.string.common_group_001);
        }
        return familyName;
    }

    private BluetoothReceiver mBluetoothReceiver;

    /**
     * Listens for Bluetooth on and off broadcasts only on hardware that supports Bluetooth.
     * Otherwise mBluetoothReceiver stays null, which onDestroyView checks before unregistering.
     */
    private void registerBluetoothReceiver() {
        if (BluetoothManager.isBluetoothSupported()) {
            IntentFilter intent = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            mBluetoothReceiver = new BluetoothReceiver();
            AppUtils.registerBroadcast(mContext, mBluetoothReceiver, intent);
        }
    }

    /**
     * The tab strip follows the ViewPager. Pull-to-refresh calls onRefresh, and load-more is
     * turned off.
     */
    private void initViewpager() {
        mHomeAdapter = new HomeAdapter(getChildFragmentManager(), mRoomInfoList);
        viewpagerRoom.setAdapter(mHomeAdapter);
        tabTitle.setViewPager(viewpagerRoom);
        tabTitle.setOnTabSelectListener(this);
        deviceRefresh.setRefreshHeader(new WaterDropHeader(mContext));
        deviceRefresh.setEnableLoadMore(false);
        deviceRefresh.setOnRefreshListener(this);

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Each resume reloads the data. A logged-in user reads the cache file on the first visit
     * (isFirstToHome) and queries the server on later visits. A guest gets a built-in family
     * record and the locally saved device list. The method then leaves edit mode and clears the
     * app's current device.
     */
    @Override
    public void onResume() {
        super.onResume();

        LogUtil.e(TAG, "--onResume--");
        isVisibleToUser = true;
        isSearchAddDevice = false;

        if (HomeUtil.isLogin()) {
            // Coming back from a successful add: the flag is cleared and the timer that switches
            // the list to real online status starts.
            if (HomeCacheUtil.getInstance().isIsFromSearchDevice()) {
                //说明是搜索设备添加成功进入的首页
                HomeCacheUtil.getInstance().setIsGoToSearchDevice(false);
                HomeCacheUtil.getInstance().setTimerToShowReallyOnlineStatus();
            }
            if (isFirstToHome) {
                getDataByFile();
            } else {
                getProductUserGroupList();
            }
        } else {
            // Without login, a fixed JSON family record embedded in the code is parsed. Its user
            // code becomes the HTTP user code, and the record becomes the app's current family.
            List<FamilyRoomInfo> familyRoomInfoList = JsonParser.parseFamilyRoomInfo("{\"status\":200,\"message\":\"success\",\"model\":{\"list\":[{\"id\":10000,\"userCode\":\"a2fa5f4f9de2b4625999c3271558c9b2a\",\"userName\":\"tourist\",\"name\":\"tourist\u7684\u5bb6\u5ead\",\"code\":\"aeef235da690246d19e32044565d4ce80\",\"grade\":1,\"upCode\":\"0\",\"upSCode\":null,\"userMeshId\":598,\"userMeshAccount\":\"YOUR_MESH_ACCOUNT\",\"userMeshPassword\":\"YOUR_MESH_PASSWORD\",\"userMeshAddress\":null,\"sigmeshAddress\":null,\"sigmeshConfigFile\":null,\"sigmeshSequenceNumber\":null,\"wicomId\":null,\"isDefault\":1,\"brandName\":null,\"wxmpCodeTitle\":null,\"wxmpCodeContent1\":null,\"wxmpCodeContent2\":null,\"wxmpCodeContent3\":null,\"wxmpCodeImg\":null,\"createTime\":1667269251000,\"adminSigmeshConfigFile\":\"https://resources.example/sigmesh/2fa5f4f9de2b4625999c3271558c9b2a/1669889349593.txt\",\"adminUserId\":643}]}}");
            if (!ListUtil.isEmpty(familyRoomInfoList)) {
                mFamilyRoomInfo = familyRoomInfoList.get(0);
                Http.user_code = mFamilyRoomInfo.getUserCode();
                MyApplication.getApp().setFamilyRoomInfo(mFamilyRoomInfo);
            }
            updateTouristDeviceList();
        }

        // The banner is re-checked here only while it is shown, so this can hide it but never show
        // it.
        if (tvNetworkStatus.getVisibility() == View.VISIBLE) {
            boolean isShowNetWorkNormal = NetUtils.isNetworkConnected();
            tvNetworkStatus.setVisibility(isShowNetWorkNormal ? View.GONE : View.VISIBLE);
        }
        // Called directly with status 0 and also posted as events, so this fragment and the other
        // subscribers all leave drag sort and swipe delete.
        onRefreshStatusChange(new HomeRefreshChangeEvent(0));//关闭设备排序拖动开关 和 设备左滑删除
        EventBus.getDefault().post(new BottomFinishStatusChangeEvent(0));
        EventBus.getDefault().post(new DeviceDeleteShowEvent(0));
        isEdit = false;
        MyApplication.getApp().setDeviceInfo(null);
    }

    /**
     * Reads the guest device list saved in SharedPreferences as JSON and passes it to notifyData.
     * Gson returns null for a missing string, and a null or empty list leaves mData unchanged.
     */
    private void updateTouristDeviceList() {
        String touristDeviceStr = SPUtils.getInstance().getString("tourist_mode_cache_devices");
        LogUtil.e("---TouristModeCacheEvent----" + touristDeviceStr);
        List<DevicelistInfo.DeviceInfo> touristDeviceInfoList = new Gson().fromJson(touristDeviceStr, new TypeToken<List<DevicelistInfo.DeviceInfo>>() {
        }.getType());
        if (touristDeviceInfoList != null && !touristDeviceInfoList.isEmpty()) {
            notifyData(touristDeviceInfoList);
        }
    }

    /**
     * Switching families shows a 6 s loader if the new family has Sigmesh WiFi devices and a
     * different mesh user. It then recomputes device types and connections, checks Bluetooth,
     * stores the family app-wide and rebuilds the rooms with isDismiss false, so the loader stays
     * up. Picking the current position only clears the button's selected state.
     */
    private void showFamilyPopDialog() {
        tvHomeFamilyBut.setSelected(true);
        familyPopDialog = new PopDialog(mContext, mFamilyList);
        familyPopDialog.setCallBack(new PopDialog.CallBack() {
            @Override
            public void callBack(int position) {
                tvHomeFamilyBut.setSelected(false);
                if (position == mSelectFamilyPosition) {
                    return;
                }
                if (position < mFamilyList.size()) {
                    mSelectFamilyPosition = position;
                    mFamilyRoomInfo = mFamilyList.get(position);
                    if (isContainSigmeshDeviceByFamily(mFamilyRoomInfo) && !SigmeshUtils.isSameUser(MyApplication.getApp().getFamilyRoomInfo(), mFamilyRoomInfo)) {
                        showLoading(6000L);
                    }
                    initDeviceContainType(false);
                    //切换家庭时判断蓝牙状态
                    checkBluetoothStatus();
                    MyApplication.getApp().setFamilyRoomInfo(mFamilyRoomInfo);
                    getRoomList(false);
                }
            }
        });
        familyPopDialog.showAsDropDown(tvHomeFamilyBut);
    }

    /**
     * True if any loaded device has the given family code and is a Sigmesh WiFi lamp. The family
     * switch uses it to decide whether to show the loader.
     */
    public boolean isContainSigmeshDeviceByFamily(FamilyRoomInfo mFamilyRoomInfo) {
        for (DeviceListMultipleItem item : mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (TextUtils.equals(deviceInfo.getFamilyCode(), mFamilyRoomInfo.getCode()) && HomeUtil.isSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigmeshImportFinishEvent(SigmeshImportFinishEvent event) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
    }

    /**
     * Menu positions: 1 opens the area search, 2 the device search and 3 sharing. Positions 2 and
     * 3 are refused with a toast unless the user owns the current family. Only position 2 sets
     * isSearchAddDevice, which pauses the WiCom scan until the next onResume clears it.
     */
    private void showAddPopDialog() {
        PopDialog dialog = new PopDialog(mContext);
        dialog.setCallBack(new PopDialog.CallBack() {
            @Override
            public void callBack(int position) {
                Bundle bundle = new Bundle();
                switch (position) {
                    case 1:
                        HomeCacheUtil.getInstance().setIsGoToSearchDevice(true);
                        UmengUtils.userAddFrenid();
                        bundle.putInt("wifi_light_type", 1);
                        startActivity(bundle, AreaSearchDeviceActivity.class);
                        break;
                    case 2:
                        if (!isMainUser()) {
                            return;
                        }
                        isSearchAddDevice = true;
                        HomeCacheUtil.getInstance().setIsGoToSearchDevice(true);
                        UmengUtils.userAddDevice();
                        bundle.putInt("wifi_light_type", 2);
                        startActivity(bundle, SearchDeviceActivity.class);
                        break;
                    case 3:
                        if (!isMainUser()) {
                            return;
                        }
                        AppConfig.setFromWhereToShare(0);
                        startActivity(null, ShareFriendActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.showAsDropDown(ivRight);
    }

    /**
     * Shows the not-owner toast as a side effect when the check fails, so callers only need to
     * return.
     */
    private boolean isMainUser() {
        boolean isMainUser = HomeUtil.isMainUserFamily(mFamilyRoomInfo);
        if (!isMainUser) {
            showToast(getString(R.string.common_frame_103));
        }
        return isMainUser;
    }

    @OnClick({R.id.iv_home_family, R.id.tv_home_family_but, R.id.iv_right, R.id.iv_room_manager_but})
    public void UIClick(View v) {
        if (!HomeUtil.isLogin()) {
            HomeUtil.switchGuideTouristPage(mContext);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_home_family:
            case R.id.tv_home_family_but:
                int currentIndex = AppConfig.getCurrentIndex();
                if (currentIndex == 0 && !isEdit) {
                    showFamilyPopDialog();
                }
                break;
            case R.id.iv_right:
                if (!isEdit) {
                    showAddPopDialog();
                }
                break;
            case R.id.iv_room_manager_but:
                if (!isEdit) {
                    startActivity(null, RoomManageActivity.class);
                }
                break;
        }
    }

    @Override
    public void onPageSelect(int position) {
        if (position < mRoomInfoList.size()) {
            currentSelectePageRoomInfo = mRoomInfoList.get(position);//FamilyRoomInfo是有序的
            currentSelecteFragment = mHomeAdapter.getItem(position);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        LogUtil.e("--onRefresh--");
        if (HomeUtil.isLogin() && NetUtils.isNetworkConnected()) {
            getProductUserGroupList();
        } else {
            deviceRefresh.finishRefresh(1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceConnectedEvent(UpdateDeviceListEvent event) {
        if (isFinishing()) {
            return;
        }
        if (HomeUtil.isLogin() && NetUtils.isNetworkConnected()) {
            getProductUserGroupList();
        }
    }

    private String switchShareFamilyCode;

    /**
     * Stores the family code to jump to. getFamilyList selects that family when the reload reaches
     * it, then clears the code.
     */
    public void switchShareFamilyPage(String familyCode) {
        switchShareFamilyCode = familyCode;
        getProductUserGroupList();
    }

    /**
     * First step of the server reload. It fetches the user's family groups, merges the collect
     * infos, converts them to FamilyRoomInfo through JSON and writes them to the database on an io
     * thread, then requests the device list on the main thread. A new response cancels any earlier
     * processing still running. A 403 ends the login; any other failure closes the loader and the
     * spinner.
     */
    private void getProductUserGroupList() {
        mRequestApi.appWx_getUserGroupList(Http.getUserCode()).enqueue(new CallBack<MeshFamilyRoomGroupInfo>() {
            @Override
            public void success(MeshFamilyRoomGroupInfo meshFamilyRoomGroupInfo) {
                if (isFinishing()) {
                    return;
                }
                if (handleFamilyInfosSubscription != null) {
                    unSubscribe(handleFamilyInfosSubscription);
                }
                handleFamilyInfosSubscription = Observable.just(meshFamilyRoomGroupInfo)
                        .observeOn(Schedulers.io())
                        .map(new Func1<MeshFamilyRoomGroupInfo, Object>() {
                            @Override
                            public Object call(MeshFamilyRoomGroupInfo meshFamilyRoomGroupInfo) {
                                meshFamilyRoomGroupInfo.mergeCollectInfos();
                                String familyInfo = gson.toJson(meshFamilyRoomGroupInfo.getUserGroupingList());
                                List<FamilyRoomInfo> familyRoomInfoList = JSONObject.parseArray(familyInfo, FamilyRoomInfo.class);
                                // 家庭信息含 Mesh 账号密码，只记录数量
                                LogUtil.e(TAG + " familyInfo count:" + (familyRoomInfoList == null ? 0 : familyRoomInfoList.size()));
                                JsonParser.updateFamilyInfoToDB(familyRoomInfoList);
                                return null;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                getDeviceListRequest();
                            }
                        }, throwable -> {
                            dismissLoading();
                            LogUtil.e(TAG + " getProductUserGroupList ,throwable:" + throwable);
                        });
            }

            @Override
            public void fail(int code) {
                if (isFinishing()) {
                    return;
                }
                if (code == 403) {
                    ThrowableUtil.loginExpired();
                } else {
                    dismissLoading();
                    deviceRefresh.finishRefresh(1000);
                }
            }
        });
    }

    private Subscription handleDeviceInfosSubscription;

    /**
     * Second step of the reload. An empty or missing list is handled like the empty code 100003,
     * which clears mData and the cache file. Otherwise notifyData runs on an io thread, and
     * afterwards MainActivity.handleOpenClick runs on the main thread, so this fragment must be
     * hosted by MainActivity.
     */
    public void getDeviceListRequest() {
        mRequestApi.appWx_getUserDeviceList(Http.getUserCode())
                .enqueue(new CallBack<DevicelistInfo>() {
                    @Override
                    public void success(DevicelistInfo response) {
                        deviceRefresh.finishRefresh(1000);
                        if (response == null || ListUtil.isEmpty(response.getList())) {
                            deviceListFailOrEmpty(100003, false);
                            return;
                        }
                        HomeUtil.initJpush();
                        if (handleDeviceInfosSubscription != null) {
                            unSubscribe(handleDeviceInfosSubscription);
                        }
                        handleDeviceInfosSubscription = Observable.just(response.getList())
                                .observeOn(Schedulers.io())
                                .map(list -> notifyData(list))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(obj -> {
                                    ((MainActivity) getActivity()).handleOpenClick();
                                }, throwable -> {
                                    LogUtil.e("throwable:" + throwable);
                                });
                    }

                    @Override
                    public void fail(int errorCode) {
                        deviceListFailOrEmpty(errorCode, true);
                    }

                    @Override
                    public void onEmpty(int code) {
                        super.onEmpty(code);
                        deviceListFailOrEmpty(code, false);
                    }
                });
    }

    public PermissionsDialog permissionsStorageDialog;

    /**
     * Prompts at most once per app run, because the app-wide flag is set before the permission
     * check; a granted or refused request is never asked again. A dialog still showing from before
     * is replaced.
     */
    public void requestStoragePermission() {
        if (MyApplication.getApp().isPromptStoragePermission) {
            return;
        }
        MyApplication.getApp().isPromptStoragePermission = true;
        final PermType[] typeArr = PermissionsManager.getInstance(getActivity()).getStoragePermis();
        boolean isAccept = PermissionsManager.getInstance(getActivity()).checkPermission(typeArr);
        if (isAccept) {
            return;
        }
        String stringTitle = mContext.getResources().getString(R.string.permission_007);
        if (permissionsStorageDialog != null && permissionsStorageDialog.isShowing()) {
            permissionsStorageDialog.dismiss();
        }
        permissionsStorageDialog = new PermissionsDialog(mContext, stringTitle, true, () -> {
            //存储权限 需要动态获取权限
            PermissionsManager.getInstance(getActivity()).requestPermission(new cn.welnovel.lhzm.util.permissions.CallBack() {
                @Override
                public void result(List<PermResult> grantedList, boolean isAllGranted) {
                }
            }, typeArr);
        });
        permissionsStorageDialog.show();
    }

    /**
     * An empty result, or a failure with code 100003, drops every device: mData, the saved list
     * file and all camera connections. Other failures keep the current list. In every case the
     * families are reloaded from the database and a toast for the code is shown.
     */
    private void deviceListFailOrEmpty(int code, boolean isFailure) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        if (deviceRefresh != null) {
            deviceRefresh.finishRefresh(1000);
        }

        if ((isFailure && code == 100003) || !isFailure) {
            if (!ListUtil.isEmpty(mData)) {
                mData.clear();
            }
            FileUtil.deleteFile(Constant.getSaveDeviceListPath());
            ConnectTuTkClient.getInstance().disconnectAllCamera("deviceListFailOrEmpty");
        }

        getFamilyList(false);
        ToastUtils.showToast(mContext, code);
    }

    /**
     * 获取家庭列表
     */
    public synchronized void getFamilyList(boolean isCacheData) {
        // Any family load ends the first-visit cache path, so the next onResume goes straight to
        // the server.
        isFirstToHome = false;
        // The open pop-up holds the old list, so it is closed before that list is replaced.
        if (familyPopDialog != null) {
            familyPopDialog.dismiss();
            familyPopDialog = null;
        }
        getFamilyListSubscription = Observable.just(1)
                .observeOn(Schedulers.io())
                .map(type -> DBHelper.getInstance().getFamilyList(type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FamilyRoomInfo>>() {
                    @Override
                    public void call(List<FamilyRoomInfo> familyRoomInfoList) {
                        if (!ListUtil.isEmpty(familyRoomInfoList)) {
                            familyRoomInfoList = DeviceInfoManager.getInstance().getFamilyInfoListSort(familyRoomInfoList);
                            mFamilyList.clear();
                            mFamilyList.addAll(familyRoomInfoList);
                            FamilyRoomInfo familyRoomInfo = mFamilyRoomInfo;
                            if (familyRoomInfo == null) {
                                for (int i = 0; i < mFamilyList.size(); i++) {
                                    FamilyRoomInfo familyInfo = mFamilyList.get(i);
                                    if (familyInfo.getUserCode().equals(Http.getUserCode())
                                            && familyInfo.getIsDefault() == 1) {
                                        mSelectFamilyPosition = i;
                                        familyRoomInfo = familyInfo;
                                        break;
                                    }
                                }
                            } else {
                                if (mSelectFamilyPosition >= mFamilyList.size()) {
                                    mSelectFamilyPosition = 0;
                                }
                                familyRoomInfo = mFamilyList.get(mSelectFamilyPosition);
                            }
                            if (!StringUtil.isEmpty(switchShareFamilyCode)) {
                                for (int i = 0; i < mFamilyList.size(); i++) {
                                    FamilyRoomInfo familyInfo = mFamilyList.get(i);
                                    if (familyInfo.getGrade() == 1
                                            && familyInfo.getCode().equals(switchShareFamilyCode)) {
                                        familyRoomInfo = familyInfo;
                                        mSelectFamilyPosition = i;
                                        break;
                                    }
                                }
                                switchShareFamilyCode = null;
                            }

                            // The Telink light service is set idle only when both the mesh account
                            // and the mesh password differ from the previous family's.
                            if (familyRoomInfo != null && mFamilyRoomInfo != null
                                    && !familyRoomInfo.getUserMeshAccount().equals(mFamilyRoomInfo.getUserMeshAccount())
                                    && !familyRoomInfo.getUserMeshPassword().equals(mFamilyRoomInfo.getUserMeshPassword())) {
                                //切换家庭改变了Mesh账号
                                if (TelinkLightService.Instance() != null) {
                                    TelinkLightService.Instance().idleMode(true);
                                }
                            }
                            // The chosen family drives the device types and connections, the
                            // Bluetooth check and the rooms, in that order. getRoomList(true) then
                            // closes the loader.
                            mFamilyRoomInfo = familyRoomInfo;
                            if (mFamilyRoomInfo != null) {
                                initDeviceContainType(isCacheData);
                                checkBluetoothStatus();
                                MyApplication.getApp().setFamilyRoomInfo(mFamilyRoomInfo);
                                getRoomList(true);
                            }
                        }
                        unSubscribe(getFamilyListSubscription);
                    }
                }, throwable -> {
                    Logger.e("--getFamilyList--throwable = " + throwable);
                    if (isFinishing()) {
                        return;
                    }
                    dismissLoading();
                });
    }

    /**
     * 获取房间列表
     */
    private void getRoomList(boolean isDismiss) {
        if (HomeUtil.isLogin()) {
            tvHomeFamilyBut.setText(mFamilyRoomInfo.getName());
            tvHomeFamilyBut.setVisibility(View.VISIBLE);
            ivHomeFamily.setImageResource(HomeUtil.isMainUserFamily(mFamilyRoomInfo) ? R.drawable.ic_main_black_home : R.drawable.ic_main_black_be_share_home);
        } else {
            ivHomeFamily.setImageResource(R.drawable.ic_main_black_home);
            tvHomeFamilyBut.setVisibility(View.GONE);
        }
        getRoomListSubscription = Observable.just("getRoomList")
                .observeOn(Schedulers.io())
                .map(strType -> DBHelper.getInstance().getRoomList(mFamilyRoomInfo.getCode()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FamilyRoomInfo>>() {
                    @Override
                    public void call(List<FamilyRoomInfo> familyRoomInfoList) {
                        if (isFinishing()) {
                            return;
                        }
                        if (isDismiss) {
                            dismissLoading();
                        }
                        mRoomInfoList.clear();
                        // Cloning keeps the rename of the 'all' entry from changing
                        // mFamilyRoomInfo itself.
                        FamilyRoomInfo familyRoomInfoDefault = (FamilyRoomInfo) mFamilyRoomInfo.clone();
                        familyRoomInfoDefault.setName(getString(R.string.common_mix_046));
                        if (mFamilyRoomInfo != null) {
                            familyRoomInfoDefault.setCode(mFamilyRoomInfo.getCode());
                        }
                        mRoomInfoList.add(familyRoomInfoDefault);
                        if (!ListUtil.isEmpty(familyRoomInfoList)) {
                            mRoomInfoList.addAll(familyRoomInfoList);
                        }
                        mHomeAdapter.notifyData();
                        currentSelectePageRoomInfo = familyRoomInfoDefault;//默认房间默认显示
                        currentSelecteFragment = mHomeAdapter.getItem(0);
                        tabTitle.notifyDataSetChanged();
                        unSubscribe(getRoomListSubscription);
                    }
                }, throwable -> {
                    Logger.e("--getRoomList--throwable = " + throwable);
                    if (isFinishing()) {
                        return;
                    }
                    dismissLoading();
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTouristModeCacheEvent(TouristModeCacheEvent event) {
        if (isFinishing()) {
            return;
        }
        updateTouristDeviceList();
    }

    /**
     * Builds a fresh item list from server or saved devices. On the first fill every device starts
     * virtually online. Later, the known state of a device with the same code (online flags,
     * brightness, scene, temperature, upgrade and more) is carried over, and unknown devices start
     * at brightness 100. Devices flagged in the addSuccess maps are forced on or online once. It
     * returns null so it fits an Rx map.
     */
    private String notifyData(List<DevicelistInfo.DeviceInfo> deviceInfoList) {
        sigmeshWifiDeviceList.clear();
        List<DeviceListMultipleItem> itemList = new ArrayList<>();
        boolean isFirstInitData = ListUtil.isEmpty(mData);
        if (isFirstInitData) {
            //默认显示灯状态
            HomeCacheUtil.getInstance().setTimerToShowReallyOnlineStatus();
        }
        for (DevicelistInfo.DeviceInfo deviceInfo : deviceInfoList) {
            if (isFirstInitData) {
                deviceInfo.setVirtualOnLine(true);
            }
            boolean isConnectRouterEqual = true;
            // Matching is by device code. Copying the old state into the new object keeps live
            // state across reloads, because mData is replaced by the new objects.
            for (DeviceListMultipleItem listMultipleItem : mData) {
                DevicelistInfo.DeviceInfo info = listMultipleItem.getDeviceInfo();
                if (CheckUtil.checkEqual(info.getDeviceCode(), deviceInfo.getDeviceCode())) {
                    isConnectRouterEqual = false;
                    deviceInfo.setDeviceOnLine(info.isDeviceOnLine());
                    deviceInfo.setLightBrightness(info.getLightBrightness());
                    deviceInfo.setSceneMode(info.getSceneMode());
                    deviceInfo.setTenTimingId(info.getTenTimingId());
                    deviceInfo.setTemperature(info.getTemperature());
                    deviceInfo.setDeviceConnectStatus(info.getDeviceConnectStatus(), 2);
                    deviceInfo.setMoveDetection(info.isMoveDetection());
                    deviceInfo.setGatewayOnLine(info.isGatewayOnLine());
                    deviceInfo.setVirtualOnLine(info.isVirtualOnLine());
                    deviceInfo.setUpdateStatus(info.getUpdateStatus());
                    deviceInfo.setOnlineTimeStamp(info.getOnlineTimeStamp());
                }
            }
            if (isConnectRouterEqual) {
                //默认初始显示状态
                deviceInfo.setLightBrightness(100);
            }
            if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                SigmeshUtils.udpatetNewBindDeviceState(deviceInfo);
            }
            if (addSuccessProDevices != null && HomeUtil.isProLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {
                if (addSuccessProDevices.containsKey(deviceInfo.getDeviceCode())) {
                    deviceInfo.setLightBrightness(100);
                    addSuccessProDevices.remove(deviceInfo.getDeviceCode());
                }
            }
            if (addSuccessSigmeshDevices != null && HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                if (addSuccessSigmeshDevices.containsKey(deviceInfo.getDeviceCode())) {
                    deviceInfo.setLightBrightness(100);
                    addSuccessSigmeshDevices.remove(deviceInfo.getDeviceCode());

                }
            }
            if (addSuccessCameraDevices != null && HomeUtil.is30Camera(deviceInfo.getSeriesCategory())) {
                if (addSuccessCameraDevices.containsKey(deviceInfo.getDeviceCode())) {
                    deviceInfo.setDeviceOnLine(true);
                    deviceInfo.setDeviceConnectStatus(2, 8);
                    addSuccessCameraDevices.remove(deviceInfo.getDeviceCode());
                }
            }
            updateLPWDeviceOnLine(deviceInfo);
            DeviceListMultipleItem deviceItem;
            // Item type by product: product 1 gives 2 except for series 3 and 32, product 6 gives
            // 4, product 13 gives 6, and everything else gives 3. noNetWorkRefreshUI and
            // onWiFiLightOffLineEvent branch on these types, and removeDeviceUI uses the same
            // product-1 test before removing a camera.
            if (deviceInfo.getProductType() == 1 && deviceInfo.getSeriesCategory() != 3 && deviceInfo.getSeriesCategory() != 32) {
                deviceItem = new DeviceListMultipleItem(2, deviceInfo);
            } else if (deviceInfo.getProductType() == 6) {
                deviceItem = new DeviceListMultipleItem(4, deviceInfo);
            } else if (deviceInfo.getProductType() == 13) {
                deviceItem = new DeviceListMultipleItem(6, deviceInfo);
            } else {
                if (HomeUtil.isBluetoothLamp(deviceInfo.getMeshAddress())) {
                    deviceItem = new DeviceListMultipleItem(3, deviceInfo);
                } else {
                    deviceItem = new DeviceListMultipleItem(3, deviceInfo);
                }
            }
            itemList.add(deviceItem);
            if (HomeUtil.isSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                sigmeshWifiDeviceList.add(deviceItem);
            }
        }
        // mData is swapped on the UI thread because the server path calls this method on an io
        // thread. An empty list leaves mData empty and skips initDevices.
        getActivity().runOnUiThread(() -> {
            mData.clear();
            if (!ListUtil.isEmpty(itemList)) {
                mData.addAll(itemList);
                initDevices(false);
            }
        });
        return null;
    }

    /**
     * Asks DeviceInfoManager to index the devices. Each emission refreshes the adapter on the UI
     * thread, and a completed run reloads the families. With cached data it also starts the server
     * reload, which is how the cache path moves on to fresh data.
     */
    private void initDevices(boolean isCacheData) {
        DeviceInfoManager.getInstance().initDevices(isCacheData).subscribe(complete -> {
            getActivity().runOnUiThread(() -> {
                mHomeAdapter.notifyDeviceList();
            });
            if (complete) {
                getFamilyList(isCacheData);
                if (isCacheData) {
                    getProductUserGroupList();
                }
            }
        });
        Logger.d("--mData = " + mData.size());
    }

    /**
     * 初始化设备的连接类型
     */
    private void initDeviceContainType(boolean isCacheData) {
        HomeUtil.clearDeviceType();
        List<DeviceListMultipleItem> deviceList = DeviceInfoManager.getInstance().getFamilyDevicesWithGroup(mFamilyRoomInfo.getCode());

        if (!ListUtil.isEmpty(deviceList)) {
            for (DeviceListMultipleItem deviceItem : deviceList) {
                DevicelistInfo.DeviceInfo deviceInfo = deviceItem.getDeviceInfo();
                if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                    HomeUtil.setDeviceType("SIGMESH", true);
                } else if (HomeUtil.isWicomLamp(deviceInfo.getConnectModel())) {
                    HomeUtil.setDeviceType("WICOM", true);
                } else if (HomeUtil.isBluetoothLamp(deviceInfo.getMeshAddress())) {
                    HomeUtil.setDeviceType("TELINK", true);
                } else if (HomeUtil.is17Camera(deviceInfo.getSeriesCategory()) ||
                        HomeUtil.is19Camera(deviceInfo.getSeriesCategory()) ||
                        HomeUtil.is30Camera(deviceInfo.getSeriesCategory())) {
                    HomeUtil.setDeviceType("TUTK", true);
                }
            }
        }
        initDeviceConnect(isCacheData);
    }

    /**
     * Hands the family to the Sigmesh and WiCom clients, then starts only the transports present:
     * the WiCom scan, the Telink SDK and the camera pool. The camera pool is skipped for cached
     * data, and the server pass later starts it with isCacheData false. IoT shadow subscriptions
     * are renewed in every case.
     */
    private void initDeviceConnect(boolean isCacheData) {
        LogUtil.e(TAG + " initDeviceConnect");
        if (mFamilyRoomInfo != null) {
            SigmeshUtils.checkFamilyIsInit(mFamilyRoomInfo);
            DownLightWIComClient.getInstance().switchFamily(mFamilyRoomInfo);
        }
        if (!HomeUtil.containDeviceType.isEmpty()) {
            if (HomeUtil.containDeviceType.get("WICOM")) {
                intervalScanWicomDevice();
            }
            if (HomeUtil.containDeviceType.get("TELINK")) {
                telinkDeviceConn(mFamilyRoomInfo);
            }
            if (HomeUtil.containDeviceType.get("TUTK")) {
                LogUtil.e("initDeviceConnect isCacheData:" + isCacheData);
                if (!isCacheData) {
                    ConnectTuTkClient.getInstance().startConnectThreadPool(getActivity(), mData, 4);
                }
            }
        }
        subscribeIotShadow(false);
    }

    private Subscription scanWicomSubscription;

    /**
     * When WiCom is not connected and the Bluetooth and location permissions are granted, runs a
     * BLE scan now and then every 20 s on the main thread. Ticks are skipped while adding a
     * device, and any earlier scan loop is replaced. When WiCom is already connected, it asks the
     * lamps to report their state instead.
     */
    public void intervalScanWicomDevice() {
        boolean isConnect = DownLightWIComClient.getInstance().isConnected();
        if (!isConnect) {
            if (!PermissionsManager.getInstance(null).isAcceptBluAndLoactionPermis()) {
                return;
            }
            if (scanWicomSubscription != null) {
                unSubscribe(scanWicomSubscription);
            }
            scanWicomSubscription = Observable.interval(0, 20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (isSearchAddDevice) {
                            //添加设备时不扫描
                            return;
                        }
                        // The previous scan is stopped first, so each tick starts a fresh scan.
                        MeshUtil.stopScan();
                        LogUtil.e(TAG + " WiCom_scan");
                        MeshUtil.scanBle(getActivity(), false, "HomeFragment");
                    });
        } else {
            notifyDeviceReportState("initDeviceConnect");
        }
    }

    /**
     * Subscribes the Sigmesh and WiCom clients and the per-device MQTT topics. Product 13 gets the
     * update and get topics plus a shadow request 2 s later. Product 6 and WiFi lamps get the
     * accepted topic, and WiFi lamps also start the local WiFi controller on the UI thread.
     */
    private void subscribeIotShadow(boolean isConnected) {
        SigmeshUtils.subSigmeshDevice(isConnected);
        DownLightWIComClient.getInstance().subSigmeshDevice(isConnected);
        for (DeviceListMultipleItem item : mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo.getProductType() == 13) {
                MqttManager.getInstance().subscribeUpdateAccepted(deviceInfo.getDeviceCode(), 3);
                MqttManager.getInstance().subscribeGetAccepted(deviceInfo.getDeviceCode(), 6);
                mHandler.postDelayed(() -> GatewayUtils.getInstance().getThingsShadow(deviceInfo.getDeviceCode()), 2000);
            } else if (deviceInfo.getProductType() == 6) {
                SmartSocketUtil.getInstance().subscribeAccepted(deviceInfo.getDeviceCode());
            } else if (HomeUtil.isWiFiLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory(), deviceInfo.getConnectModel())) {
                getActivity().runOnUiThread(() -> {
                    LocalWiFiController.getInstance().init(true);
                });
                SmartSocketUtil.getInstance().subscribeAccepted(deviceInfo.getDeviceCode());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComScanCallbackEvent(WiComScanCallbackEvent event) {
        if (MeshConfig.isMeshDevicesScanning) return;
        boolean isConnecting = DownLightWIComClient.getInstance().isConnected();
        if (isConnecting) {
            return;
        }
        isConnecting = DownLightWIComClient.getInstance().isConnecting();
        if (isConnecting) {
            return;
        }
        if (HomeUtil.isLogin()) {
            if (!event.bluetoothDevice.getName().endsWith("B")) {
                return;
            }
            for (DeviceListMultipleItem item : mData) {
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                if (deviceInfo.isGroup()) {
                    continue;
                }
                if (HomeUtil.isWicomLamp(deviceInfo.getConnectModel())) {
                    if (event.s.equalsIgnoreCase(deviceInfo.getSerialNum())) {
                        // The scan and its 20 s loop stop before connecting. The connecting check
                        // is then repeated just before connect is called.
                        MeshUtil.stopScan();
                        //连接前先停止扫描
                        unSubscribe(scanWicomSubscription);
                        boolean isConnected = DownLightWIComClient.getInstance().isConnecting();
                        if (isConnected) {
                            return;
                        }
                        LogUtil.e(TAG + " WiCom_connect ,name:" + deviceInfo.getDeviceName() + " ,mac:" + deviceInfo.getDeviceMac());
                        DownLightWIComClient.getInstance().connect(event.bluetoothDevice);
                        break;
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(event.bluetoothDevice.getName())) {
                if (!event.bluetoothDevice.getName().endsWith("B")) {
                    for (DeviceListMultipleItem item : mData) {
                        DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                        if (HomeUtil.isConnectWiCom(deviceInfo.getConnectModel())) {
                            if (event.s.equalsIgnoreCase(deviceInfo.getSerialNum())) {
                                MeshUtil.stopScan();
                                unSubscribe(scanWicomSubscription);
                                LogUtil.e(TAG + " WiCom_connect ,name:" + deviceInfo.getDeviceName() + " ,mac:" + deviceInfo.getDeviceMac());
                                DownLightWIComClient.getInstance().connect(event.bluetoothDevice);
                                break;
                            }
                        }
                    }
                    return;
                }
                // The manager reports whether it added the device, and the adapter list is updated
                // with the returned mesh address only when it did.
                AutoSearchDeviceManage.getInstance(mContext).deleteAddedDevice(event.s, true, new AutoSearchDeviceManage.AddedListener() {
                    @Override
                    public void onAdded(boolean isAdd, String meshAddress) {
                        if (isAdd) {
                            mHomeAdapter.updateList(meshAddress);
                        }
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComConnectEvent(WicomConnectEvent event) {
        LogUtil.e(TAG + " WiCom_connect state:" + event.isConnect);
        if (!event.isConnect) {
            //启动扫描
            intervalScanWicomDevice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComConnectEvent(WicomSetMtuEvent event) {
        LogUtil.e(TAG + " WiCom_setmtu state:" + event.isSuccess);
        if (event.isSuccess) {
            notifyDeviceReportState("WicomSetMtuEvent");
        }
    }

    /**
     * 属性刷新
     */
    private Subscription notifyDeviceReportStateSubscription;

    /**
     * Asks the WiCom lamps to report their state 2 s later through mHandler. The tag argument is
     * not used.
     */
    private void notifyDeviceReportState(String tag) {
        mHandler.postDelayed(() -> DownLightWIComClient.getInstance().stateReport(null), 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigmeshConnCallbackEvent(SigmeshConnCallbackEvent event) {
        LogUtil.e(TAG + " onSigmeshConnCallbackEvent");
        if (!event.success) {
            SigmeshClient.getInstance().onSwitchSigmeshDeviceInfo = null;
        }
        notifySigmeshState(event.success);
    }

    /**
     * Does nothing on an empty list. Otherwise the Bluetooth link state is applied to the Sigmesh
     * lamps as a non-gateway change.
     */
    public void notifySigmeshState(boolean isConnect) {
        if (mData.isEmpty()) return;
        updateSigmeshBluLampState(isConnect, false);
    }

    /**
     * Removes the first family with the given code from the pop-up list. Entries without a code
     * are skipped, and an unknown code changes nothing.
     */
    private void removeFamilyUI(String familyCode) {
        if (ListUtil.isEmpty(mFamilyList)) {
            return;
        }
        int removePosition = -1;
        int size = mFamilyList.size();
        for (int i = 0; i < size; i++) {
            FamilyRoomInfo familyInfo = mFamilyList.get(i);
            if (familyInfo == null || TextUtils.isEmpty(familyInfo.getCode())) {
                continue;
            }
            String mFamilyRoomInfoCode = familyInfo.getCode();
            if (mFamilyRoomInfoCode.equals(familyCode)) {
                removePosition = i;
                break;
            }
        }
        if (removePosition >= 0) {
            mFamilyList.remove(removePosition);//删除
        }
    }

    /**
     * Removes the first item with the given device code. A product-1 item outside series 3 and 32
     * first has its camera connection removed.
     */
    private void removeDeviceUI(String deviceCode) {
        if (ListUtil.isEmpty(mData)) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            DeviceListMultipleItem deviceItem = mData.get(i);
            if (deviceItem == null) {
                continue;
            }
            DevicelistInfo.DeviceInfo deviceInfo = deviceItem.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }
            String mDeviceCode = deviceInfo.getDeviceCode();
            if (TextUtils.isEmpty(mDeviceCode)) {
                continue;
            }
            if (mDeviceCode.equals(deviceCode)) {
                if (deviceInfo.getProductType() == 1 && deviceInfo.getSeriesCategory() != 3 && deviceInfo.getSeriesCategory() != 32) {
                    ConnectTuTkClient.getInstance().removeCamera(deviceInfo);
                }
                mData.remove(i);//删除
                break;
            }
        }
    }

    /**
     * Requires MainActivity as the host. It starts the Telink SDK for the given family.
     */
    public void telinkDeviceConn(FamilyRoomInfo mFamilyRoomInfo) {
        ((MainActivity) getActivity()).initTelinkSdk(mFamilyRoomInfo);
    }

    /**
     * Prepares cached items for their first display. Connection flags are reset, each device is
     * virtually online if either the network or Bluetooth is usable, and LPW devices get their
     * live flags. The items are then appended to mData, which the caller has cleared, indexed as
     * cached data, and the real-status timer starts.
     */
    private void updateDeviceListStatus(List<DeviceListMultipleItem> deviceList) {
        if (!ListUtil.isEmpty(deviceList)) {
            boolean networkOnLine = NetworkUtils.isConnected();
            boolean bluetoothOnLine = BluetoothManager.isBluetoothEnabled() && BluetoothManager.isBluetoothSupported();
            for (int i = 0; i < deviceList.size(); i++) {
                DeviceListMultipleItem item = deviceList.get(i);
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                if (deviceInfo == null) {
                    continue;
                }
                deviceInfo.setReconnect(false);
                deviceInfo.setVirtualOnLine(networkOnLine || bluetoothOnLine);
                deviceInfo.setDeviceOnLine(false);
                deviceInfo.setGatewayOnLine(false);
                updateLPWDeviceOnLine(deviceInfo);
            }
            mData.addAll(deviceList);
        }
        initDevices(true);
        HomeCacheUtil.getInstance().setTimerToShowReallyOnlineStatus();
    }

    /**
     * 检查蓝牙状态
     */
    private boolean isPromptedBluService;

    /**
     * With Bluetooth off or absent, the turn-on dialog is shown once per fragment instance. With
     * Bluetooth on but the permissions missing, a permission dialog is shown unless one is already
     * showing. The first confirm asks the system for the permissions; later confirms open the
     * settings page.
     */
    private void checkBluetoothStatus() {
        boolean enable = BluetoothManager.isBluetoothSupported() && BluetoothManager.isBluetoothEnabled();
        if (!enable) {
            if (isPromptedBluService) {
                return;
            }
            isPromptedBluService = true;
            String stringBluTitle = mContext.getResources().getString(R.string.hub021);
            PermissionsDialog permissionsDialog = new PermissionsDialog(mContext, stringBluTitle, true, () -> PermissionsUtils.manualSetBluService(getActivity()));
            permissionsDialog.show();
        } else {
            PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
            boolean isAcceptBlued = permissionsManager.isAcceptBluAndLoactionPermis();
            LogUtil.e(TAG + " isAcceptBlu：" + isAcceptBlued);
            if (!isAcceptBlued) {
                //引导弹框
                boolean isRequestedBluetooth = PermissionsUtils.isRequestedBluetooth();
                String stringBluTitle = getResources().getString(R.string.permission_004);
                if (permissionsBluDialog != null && permissionsBluDialog.isShowing()) {
                    return;
                }
                permissionsBluDialog = new PermissionsDialog(getActivity(), stringBluTitle, false, new PermissionsDialog.OnClickMoreListener() {
                    @Override
                    public void onConfirm() {
                        // 判断是否请求过 请求过则跳转设置
                        if (isRequestedBluetooth) {
                            PermissionsUtils.manualSetPermission(getActivity());
                        } else {
                            // 直接调用系统权限
                            PermissionsUtils.setRequestedBluetooth();
                            permissionsManager.requestPermission((grantedList, isAllGranted) -> {
                                //动态需蓝牙权限回调
                            }, permissionsManager.getBluAndLocationPermis());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                permissionsBluDialog.show();
            }
        }
    }

    private void scanWicomDevice() {
        boolean isWicomDevice = false;
        boolean isWicomConnect = DownLightWIComClient.getInstance().isConnected();
        if (!isWicomConnect) {
            for (DeviceListMultipleItem item : mData) {
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                if (HomeUtil.isWicomLamp(deviceInfo.getConnectModel())) {
                    isWicomDevice = true;
                    break;
                }
            }
        }
    }

    private PermissionsDialog permissionsBluDialog;

    /**
     * 首次进入APP先走缓存读取数据
     */
    private boolean isFirstToHome = true;

    private Subscription readDeviceListSubscription;

    /**
     * Reads the saved device list file on an io thread and resets each item's connect status. On
     * the first visit mData is replaced: a file with devices goes through updateDeviceListStatus,
     * while later visits only refresh the virtual online flag. An empty file or a read error goes
     * to the database family load on the first visit, and always to the server reload.
     */
    private void getDataByFile() {
        readDeviceListSubscription = Observable.just(Constant.getSaveDeviceListPath())
                .observeOn(Schedulers.io())
                .map(path -> DeviceListCacheUtil.readFile(path))
                .map(new Func1<String, List<DeviceListMultipleItem>>() {
                    @Override
                    public List<DeviceListMultipleItem> call(String json) {
                        List<DeviceListMultipleItem> itemList;
                        if (TextUtils.isEmpty(json)) {
                            itemList = new ArrayList<>();
                        } else {
                            itemList = new Gson().fromJson(json, new TypeToken<ArrayList<DeviceListMultipleItem>>() {
                            }.getType());
                            for (DeviceListMultipleItem item : itemList) {
                                item.getDeviceInfo().setDeviceConnectStatus(0, 7);//初始化状态
                            }
                        }
                        return itemList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemList -> {
                    if (isFirstToHome) {
                        mData.clear();
                    }
                    // A list whose first item has no device info is treated as empty.
                    if (itemList.size() != 0 && itemList.get(0).getDeviceInfo() != null) {
                        if (isFirstToHome) {
                            updateDeviceListStatus(itemList);
                        } else {
                            cacheStatusToNotifyDeviceList(itemList);
                        }
                    } else {
                        if (isFirstToHome) {
                            getFamilyList(true);
                        }
                        getProductUserGroupList();
                    }
                    Logger.d("--getDataByFile--mData = " + mData.size());
                }, throwable -> {
                    Logger.e("readFile fail: throwable:" + throwable);
                    if (isFirstToHome) {
                        getFamilyList(true);
                    }
                    getProductUserGroupList();
                });
    }

    /**
     * For each device in mData that also appears in the file, sets virtual online from the network
     * or Bluetooth state and starts the real-status timer, then indexes the list as cached data.
     */
    private void cacheStatusToNotifyDeviceList(List<DeviceListMultipleItem> itemList) {
        if (!ListUtil.isEmpty(mData)) {
            boolean networkOnLine = NetworkUtils.isConnected();
            boolean bluetoothOnLine = BluetoothManager.isBluetoothEnabled() && BluetoothManager.isBluetoothSupported();
            for (DeviceListMultipleItem listMultipleItem : mData) {
                DevicelistInfo.DeviceInfo info = listMultipleItem.getDeviceInfo();
                if (info == null) {
                    continue;
                }
                for (DeviceListMultipleItem deviceInfoItem : itemList) {
                    DevicelistInfo.DeviceInfo deviceInfo = deviceInfoItem.getDeviceInfo();
                    if (deviceInfo == null) continue;
                    if (deviceInfo.getDeviceCode().equals(info.getDeviceCode())) {
                        // Virtual online is true if either the network or Bluetooth is usable.
                        info.setVirtualOnLine(networkOnLine || bluetoothOnLine);
                        break;
                    }
                }
            }
            HomeCacheUtil.getInstance().setTimerToShowReallyOnlineStatus();
        }
        initDevices(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetectionEvent(DetectionEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        HomeUtil.foundDeviceInfoByUUid(mData, event.getUuid(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyShareMessageEvent(FamilyShareMessageEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        getProductUserGroupList();//刷新首页
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceListChangeEvent(DeviceListChangeEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        getProductUserGroupList();//刷新首页
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraExceptionDisconnectReconnect(CameraExceptionDisconnectReconnect event) {
        if (isFinishing()) return;
        ConnectTuTkClient.getInstance().startConnectThreadPool(getActivity(), mData, 5);
    }

    /**
     * 摄像机上线已经连接上
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraOnLineEvent(CameraOnLineEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.foundDeviceInfo(event.getDeviceCode());
        if (deviceInfo == null) return;
        deviceInfo.setDeviceOnLine(event.isDeviceOnLine());
        deviceInfo.setDeviceConnectStatus(event.isDeviceOnLine() ? 2 : 0, 6);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraNeedListenerEvent(CameraNeedListenerEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.foundDeviceInfo(event.getDeviceCode());
        if (deviceInfo == null) return;
        deviceInfo.setDeviceConnectStatus(event.getStatus(), 5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraReconnectEvent(CameraReconnectEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.foundDeviceInfo(event.getDeviceCode());
        if (deviceInfo == null) return;
        deviceInfo.setReconnect(event.isReconnect());
        deviceInfo.setDeviceConnectStatus(event.isReconnect() ? 2 : 0, 4);
    }

    /**
     * 删除家庭之后
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFamilyEvent(RemoveFamilyEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        if (TextUtils.isEmpty(event.getFamilyCode())) return;
        removeFamilyUI(event.getFamilyCode());
    }

    /**
     * 删除设备之后
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveDeviceEvent(RemoveDeviceEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        if (TextUtils.isEmpty(event.getDeviceCode())) return;
        removeDeviceUI(event.getDeviceCode());
        Iterator<Map.Entry<String, Boolean>> iterator = AWSIotConfig.gatewayStateList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = iterator.next();
            if (entry.getKey().equals(event.getDeviceCode())) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 网络状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        tvNetworkStatus.setVisibility(event.isNetWorkStatus() ? View.GONE : View.VISIBLE);
        //网络状态改变 刷新设备
        if (event.isNetWorkStatus()) {//有网
            isRefreshUI = true;
            if (isVisibleToUser && isVisible() && !isCurrentNetWork) {
                isCurrentNetWork = event.isNetWorkStatus();
                netWorkRefreshUI();
                MqttManager.getInstance().reconnection();
                onRefresh(deviceRefresh);
            }
        } else {
            isCurrentNetWork = event.isNetWorkStatus();
            if (isRefreshUI) {
                isRefreshUI = false;
                noNetWorkRefreshUI();
            }
            wifiOfflineUpdateSigmeshState();//wifi断开时检查灯状态
        }
        notifyDeviceWifiStateChange(event.isNetWorkStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMeshDeviceSuccessEvent(AddMeshDeviceSuccessEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        if (ListUtil.isEmpty(event.resultBean)) return;
        if (addSuccessMeshDevices == null) {
            addSuccessMeshDevices = new HashMap<>();
        }
        if (addSuccessProDevices == null) {
            addSuccessProDevices = new HashMap<>();
        }
        if (addSuccessSigmeshDevices == null) {
            addSuccessSigmeshDevices = new HashMap<>();
        }
        if (addSuccessCameraDevices == null) {
            addSuccessCameraDevices = new HashMap<>();
        }
        for (DevicelightInfo.ResultBean resultBean : event.resultBean) {
            if (HomeUtil.isProLamp(resultBean.getDeviceInfo().getProductType(), resultBean.getDeviceInfo().getSeriesCategory())) {
                addSuccessProDevices.put(resultBean.getDeviceInfo().getOnlyCode(), resultBean);
            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(resultBean.getDeviceInfo().getConnectModel())) {
                addSuccessSigmeshDevices.put(resultBean.getDeviceInfo().getOnlyCode(), resultBean);
            } else if (HomeUtil.is30Camera(resultBean.getDeviceInfo().getSeriesCategory())) {
                addSuccessCameraDevices.put(resultBean.getDeviceInfo().getOnlyCode(), resultBean);
            } else {
                addSuccessMeshDevices.put(resultBean.getMeshAddress(), resultBean);
            }
        }
        // Only the last device of the batch is checked; if it is a Sigmesh WiFi lamp, Sigmesh
        // disconnects.
        if (HomeUtil.isSigmeshWifiLamp(event.resultBean.get(event.resultBean.size() - 1).getDeviceInfo().getConnectModel())) {
            SigmeshUtils.disconnect();
        }
    }

    /**
     * 处理 Telink 的设备灯状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        try {
            event.setType(false, false, false);
            onlineStatusNotify(event, "telink_灯状态");
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
            Logger.e("--onlineStatusEvent--Exception = " + e.toString());
        }
        if (event.isGateway()) return;
        if (addSuccessMeshDevices != null && addSuccessMeshDevices.containsKey(event.getMeshAddress())) {
            addSuccessMeshDevices.remove(event.getMeshAddress());
            meshLampNewAddSendOpen(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshDeviceUpgradeStateEvent(MeshDeviceUpgradeStateEvent event) {
        if (isFinishing()) return;
    }

    /**
     * Sends open commands to new lamps reporting brightness 0, at least 500 ms apart. Example: at
     * uptime 10000 the first lamp is sent at once and the gate moves to 10500. A second lamp at
     * 10100 is queued for 10500 and the gate moves to 11000. A third at 10200 is queued for 11000.
     */
    private void meshLampNewAddSendOpen(OnlineStatusEvent event) {
        if (event.getBrightness() == 0) {
            if (delayTimeSendOpencct == 0 || delayTimeSendOpencct < SystemClock.uptimeMillis()) {
                MeshLightSendClient.sendOpenCCT(event.getMeshAddress());
                delayTimeSendOpencct = SystemClock.uptimeMillis() + DELAYTIME_SENDOPENCCT;
            } else {
                Message msg = mHandler.obtainMessage(HANDLER_WHAT_SENDOPENCCT);
                msg.arg1 = event.getMeshAddress();
                mHandler.sendMessageAtTime(msg, delayTimeSendOpencct);
                delayTimeSendOpencct = delayTimeSendOpencct + DELAYTIME_SENDOPENCCT;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshDeviceEvent(MeshDeviceEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        if (event.getDeviceEvent() == null) return;
        if (event.getDeviceEvent().getArgs() == null) return;
        DeviceInfo deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
        onDeviceEventNotify(deviceInfo.status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOffLineNotifyEvent(OffLineNotifyEvent event) {
        if (isFinishing()) return;
        onDeviceLogout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceConnectedEvent(ServiceConnectedEvent event) {
        if (isFinishing()) return;
        if (mFamilyRoomInfo != null) {
            telinkDeviceConn(mFamilyRoomInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        onBluetoothState(event.getBlueState());
    }

    /**
     * 10 and 12 are the platform's BluetoothAdapter STATE_OFF and STATE_ON values. When Bluetooth
     * turns off, WiCom is marked disconnected, Sigmesh is reset and its IoT state requested, mesh
     * lamps go offline, and the Telink service and scanning stop. When it turns on, Sigmesh
     * reconnects, permissions are checked again and the family's connections are rebuilt.
     */
    private void onBluetoothState(int state) {
        if (state == 10) {
            // 蓝牙关闭
            WiComClient.CONNECT_STATU = "DISCONNECT";
            SigmeshUtils.resetData(false);
            SigmeshUtils.getIotDeviceState();
            meshDeviceOffLine(false);
            if (TelinkLightService.Instance() != null) {
                TelinkLightService.Instance().stop();
            }
            MeshUtil.stopScan();
        } else if (state == 12) {
            /**
             * 打开蓝牙时 如果有正在连接的蓝牙Sigmesh灯  则连上
             */
            SigmeshUtils.reconnectDevice();
            checkBluetoothStatus();
            if (mFamilyRoomInfo != null) {
                initDeviceContainType(false);
            }
        }
    }

    /**
     * After WiFi loss, each Sigmesh lamp that is gateway online, or whose device flag disagrees
     * with the Bluetooth node link, is set to the link state with gateway online cleared. With no
     * link the event is marked all-offline. Example: link down and a lamp online only through the
     * gateway, so both of its flags end false.
     */
    public void wifiOfflineUpdateSigmeshState() {
        boolean isConnect = SigMeshBack.getInstance().isSigmeshNodeConnSuccess;
        for (DeviceListMultipleItem item : mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                if (deviceInfo.isGatewayOnLine() || (isConnect != deviceInfo.isDeviceOnLine())) {
                    OnlineStatusEvent onlineStatusEvent = new OnlineStatusEvent(Integer.parseInt(deviceInfo.getSigmeshAddress()), false);
                    onlineStatusEvent.setBrightness(deviceInfo.getLightBrightness());
                    onlineStatusEvent.setType(true, false, false);
                    onlineStatusEvent.setGateway(true);
                    deviceInfo.setDeviceOnLine(isConnect);
                    deviceInfo.setGatewayOnLine(false);
                    if (!isConnect) onlineStatusEvent.setAllOffline(true);
                    mHomeAdapter.notifyDeviceList(deviceInfo, onlineStatusEvent);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLightEvent(SigmeshLightStateEvent sigmeshLightStateEvent) {
        SMVM_MLA_LIGHT_STATE state = sigmeshLightStateEvent.light_state;
        int address = state.srcAddress;
        String dst = state.dst;
        boolean isOpen = SigmeshUtils.sigmeshLightOpen(state.stat);
        //亮度
        int lum = isOpen ? 100 : 0;
        // ct_red holds the cold colour temperature while the STAT_CT bit is set. With the STAT_RGB bit
        // the same field is the red channel, combined below with green and blue.
        byte ctCold = (state.stat & SMVM_MLA_LIGHT_STATE.STAT_CT) != 0 ? state.ct_red : 0;
        byte scene = state.scene;
        byte fx = state.alarm;
        int sigmeshRgb = 0;
        if ((state.stat & SMVM_MLA_LIGHT_STATE.STAT_RGB) != 0) {
            sigmeshRgb = ColorUtils.getRgbToColor(state.ct_red, state.green, state.blue);
        }
        OnlineStatusEvent onlineStatusEvent = new OnlineStatusEvent(address, lum, ctCold, scene, fx, true, sigmeshRgb);
        onlineStatusEvent.setGateway(sigmeshLightStateEvent.light_state.isIot);
        onlineStatusEvent.setReported(true);

        if (state.isWiCom) {
            LogUtil.e(TAG + " WicomLightStateEvent,dst:" + dst + " ,event:" + sigmeshLightStateEvent);
            //Wicom 开关
            lum = SigmeshUtils.sigmeshLightOpen(sigmeshLightStateEvent.light_state.stat) ? 100 : 0;
            onlineStatusEvent.setBrightness(lum);
            onlineStatusEvent.setWicom(true);
            onlineStatusEvent.setMac(dst);
            onlineStatusEvent.setType(false, false, true);
            onlineStatusNotify(onlineStatusEvent, "wicom_灯状态");
            // WiFi info is requested once per address. The list is filled by the
            // WicomDeviceConfigWifiInfoEvent handler, including when no device matched.
            if (!getDeviceWifiInfos.contains(dst)) {
                DownLightWIComClient.getInstance().getWifiConn(dst);
            }
            Hawk.get("has_uploaded_version" + toLower(state.dst), false);
        } else {
            LogUtil.e(TAG + " SigmeshLightStateEvent ,dst:" + dst + " ,event:" + sigmeshLightStateEvent);
            onlineStatusEvent.setBrightness(sigmeshLightStateEvent.light_state.lum);
            onlineStatusEvent.setType(true, false, false);
            onlineStatusNotify(onlineStatusEvent, "sigmesh_灯状态");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(WicomDeviceConfigWifiInfoEvent event) {
        LogUtil.e(TAG + " WicomDeviceConfigWifiInfoEvent , param" + event.param);
        DevicelistInfo.DeviceInfo ownerInfo = null;
        for (DeviceListMultipleItem item : mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo.getDeviceMac().equalsIgnoreCase(event.param.src)) {
                ownerInfo = deviceInfo;
                break;
            }
        }
        getDeviceWifiInfos.add(event.param.src);
        if (ownerInfo != null && !StringUtil.isEmpty(event.param.ssid)) {
            String wifiInfo = event.param.ssid + "##" + (int) event.param.chn;
            ownerInfo.setWifiInfo(wifiInfo);
            LogUtil.e("WicomDeviceConfigWifiInfoEvent  wifiInfo:" + wifiInfo + "   ,split:" + Arrays.toString(wifiInfo.split("#")));
            mRequestApi.setWifiInfo4BatchV2(ownerInfo.getDeviceCode(), wifiInfo).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo emptyInfo) {

                }

                @Override
                public void fail(int i) {

                }
            });
        }
    }

    /**
     * Lower-cases the string one character at a time. A null input gives an empty string, not
     * null.
     */
    static String toLower(String srcString) {
        String s = "";// 定义字符串变量s，用来存放小写字
        if (null != srcString) {
            for (int i = 0; i < srcString.length(); i++) {
                String tmp = srcString.substring(i, i + 1);// 依次取出字符串中的单个字符
                s += tmp.toLowerCase();// 将小写字母累加后存到s中

            }
        }
        return s;//返回组合后的小写字符串s
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEventWithSigmeshLightDeviceInfoEvent(SigmeshLightDeviceInfoEvent event) {
        String ver = event.param.ver.replace("V", "").substring(0, 5)
                + event.param.ver.replace("V", "").substring(6, 7);
        event.param.dst = toLower(event.param.dst);
        mRequestApi.updateResult(getDeviceCodeFromData(event.param.dst), ver, ver, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                Hawk.put("has_uploaded_version" + event.param.dst, true);
            }

            @Override
            public void fail(int i) {
                Hawk.put("has_uploaded_version" + event.param.dst, true);
            }
        });

    }

    /**
     * Returns the code of the first device whose MAC matches, ignoring case, or an empty string if
     * none matches.
     */
    public String getDeviceCodeFromData(String dst) {
        for (int i = 0; i < mData.size(); i++) {
            DeviceListMultipleItem item = mData.get(i);
            if (item.getDeviceInfo().getDeviceMac().equalsIgnoreCase(dst)) {
                return item.getDeviceInfo().getDeviceCode();
            }
        }
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightStateEvent(SigmeshOffLineEvent offLineEvent) {
        if (offLineEvent.isWicom) {
            OnlineStatusEvent onlineStatusEvent = new OnlineStatusEvent(
                    Integer.parseInt(offLineEvent.address), offLineEvent.isOnline);
            onlineStatusEvent.setWicom(true);
            onlineStatusEvent.setMac(offLineEvent.deviceMac);
            onlineStatusEvent.setType(false, false, true);
            onlineStatusNotify(onlineStatusEvent, "wicom_离线");
        } else {
            OnlineStatusEvent onlineStatusEvent = new OnlineStatusEvent(
                    Integer.parseInt(offLineEvent.address), offLineEvent.isOnline);
            onlineStatusEvent.setType(true, false, false);
            onlineStatusEvent.setGateway(true);
            onlineStatusNotify(onlineStatusEvent, "sigmesh_离线");
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (isFinishing()) return;
        BaseRespMode baseRespMode = event.baseRespMode;
        if (!(baseRespMode.cmdResponse.equalsIgnoreCase("01")
                || baseRespMode.cmdResponse.equalsIgnoreCase("02")
                || baseRespMode.cmdResponse.equalsIgnoreCase("03"))) {
            switch (baseRespMode.cmdResponse) {
                case "AB": {
                    CMD_LIGHT_STATUS_NOTIFY bleLampStatus = (CMD_LIGHT_STATUS_NOTIFY) baseRespMode;
                    // Any scene id other than '00' counts as on.
                    boolean isOpen = !bleLampStatus.scene_id.equalsIgnoreCase("00");
                    int lum = isOpen ? 100 : 0;
                    OnlineStatusEvent onlineStatusEvent = new OnlineStatusEvent(0, lum, 0, 0, 0, true, 0);
                    onlineStatusEvent.setMac(baseRespMode.macAddress);
                    Runnable bluRespDelayRunnable = bluRespDelayRunnableMap.get(baseRespMode.macAddress);
                    if (bluRespDelayRunnable != null) {
                        mHandler.removeCallbacks(bluRespDelayRunnable);
                    }
                    onlineStatusEvent.setType(false, true, false);
                    onlineStatusNotify(onlineStatusEvent, "");
                    break;
                }
                case "0B": {
                    CMD_SET_DEV_MODE_ECHO baMode = (CMD_SET_DEV_MODE_ECHO) baseRespMode;
                    if (baMode.result) {
                        OnlineStatusEvent onlineStatusEvent = new OnlineStatusEvent(0, 0, 0, 0, 0, true, 0);
                        onlineStatusEvent.setMac(baseRespMode.macAddress);
                        // The reverse flag makes the handler flip the stored brightness: a lamp at
                        // 0 becomes 100, and any other value becomes 0.
                        onlineStatusEvent.setReverse(true);
                        onlineStatusEvent.setType(false, true, false);
                        Runnable runnable = () -> {
                            onlineStatusNotify(onlineStatusEvent, "pro_亮灯模式");
                        };
                        bluRespDelayRunnableMap.put(baseRespMode.macAddress, runnable);
                        mHandler.postDelayed(runnable, 1000);
                    }
                    break;
                }
                case "BA": {
                    if (baseRespMode.isSuccess) {
                        OnlineStatusEvent onlineStatusEvent = new OnlineStatusEvent(0, 100, 0, 0, 0, true, 0);
                        onlineStatusEvent.setMac(baseRespMode.macAddress);
                        onlineStatusEvent.setType(false, true, false);
                        onlineStatusNotify(onlineStatusEvent, "pro_切换模式");
                    }
                    break;
                }
                case "03": {
                    CMD_SCAN_DEV_ECHO scanDeviceEcho = (CMD_SCAN_DEV_ECHO) baseRespMode;
                    //游客模式下扫描到已绑定的pro灯
                    if (!HomeUtil.isLogin() && scanDeviceEcho.isBind) {
                        LogUtil.e(TAG, "----pro扫描-----" + scanDeviceEcho);
                        AutoSearchDeviceManage.getInstance(mContext).deleteAddedDevice(scanDeviceEcho.serialNumber, true, new AutoSearchDeviceManage.AddedListener() {
                            @Override
                            public void onAdded(boolean isAdd, String meshAddress) {
                                if (isAdd) {
                                    mHomeAdapter.updateList(meshAddress);
                                }
                            }
                        });
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * deviceMsghandler is created in onLooperPrepared, so it exists only once the new thread's
     * looper is ready. onlineStatusNotify sends to it and so depends on this having run.
     */
    public void initHandlerThread() {
        deviceMsgHandlerThread = new HandlerThread("handleMsg") {
            @Override
            protected void onLooperPrepared() {
                super.onLooperPrepared();

                deviceMsghandler = new Handler(deviceMsgHandlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        OnlineStatusEvent event = (OnlineStatusEvent) msg.obj;
                        handlerDeviceMsg(event);
                    }
                };
            }
        };
        deviceMsgHandlerThread.start();
    }

    /**
     * Runs on the handler thread over a copy of mData. The first device that matches the event's
     * transport and address is updated: its switch timeout is cancelled, its online flags are set
     * (both off for all-offline), brightness is flipped for reverse events, light values are
     * copied, its online time is stamped and the adapter is refreshed. For a Sigmesh WiFi lamp, a
     * gateway report also updates every Sigmesh lamp.
     */
    public void handlerDeviceMsg(OnlineStatusEvent event) {
        List<DeviceListMultipleItem> items = new ArrayList<>(mData);
        for (int i = 0; i < items.size(); i++) {
            DevicelistInfo.DeviceInfo deviceInfo = items.get(i).getDeviceInfo();
            if (MeshLightUtils.isSameMeshDevice(deviceInfo, event.isTelink(), event.isSigMesh(), event.isProLamp(), event.isWicom())) {
                if (MeshLightUtils.isSingleDeviceWhitResp(event, deviceInfo, event.isSigMesh(), event.isProLamp(), event.isWicom())) {
                    //兼容Sigmesh首次反馈
                    if (HomeUtil.isSigmeshLamp(deviceInfo.getConnectModel()) && !event.isGateway()) {
                        // A reported direct Sigmesh state, while connected to a node that is not a
                        // Sigmesh Bluetooth device, schedules a rescan 2 s later.
                        if (event.isConnected() && event.isReported()) {
                            if (SigMeshBack.getInstance().currentConnDevice != null) {
                                if (!SigmeshUtils.isSigmeshBluDevice(SigMeshBack.getInstance().currentConnDevice)) {
                                    mHandler.removeCallbacks(scanSigmeshRunnable);
                                    mHandler.postDelayed(scanSigmeshRunnable, 2000L);
                                }
                            }
                        }
                    }
                    Runnable runnable = switchTimeoutMap.get(deviceInfo.getDeviceCode());
                    if (runnable != null) {
                        mHandler.removeCallbacks(runnable);
                    }
                    if (HomeUtil.isProLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {
                        LogUtil.e(TAG + " ProLamp  isReverse：" + event.isReverse() + "   Mac:" + deviceInfo.getDeviceMac() + "   Brightness:" + deviceInfo.getLightBrightness());
                    }
                    if (event.isAllOffline()) {
                        deviceInfo.setDeviceOnLine(false);
                        deviceInfo.setGatewayOnLine(false);
                    } else {
                        // A gateway report sets only the gateway flag and a direct report only the
                        // device flag, so both paths can be tracked for one lamp.
                        if (event.isGateway()) {
                            deviceInfo.setGatewayOnLine(event.isConnected());
                        } else {
                            deviceInfo.setDeviceOnLine(event.isConnected());
                        }
                    }
                    //反转当前开关状态
                    if (event.isReverse()) {
                        // Example: a stored brightness of 0 gives 100, and a stored 40 gives 0.
                        event.setBrightness(deviceInfo.getLightBrightness() == 0 ? 100 : 0);
                    }
                    updateMeshDeviceInfo(event, deviceInfo);
                    //更新Wicom缓存状态
                    if (event.isWicom()) {
                        MeshLightUtils.setDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo), event.getBrightness() > 0);
                    }
                    if (event.isConnected()) {
                        deviceInfo.setOnlineTimeStamp(System.currentTimeMillis());
                    }
                    mHomeAdapter.notifyDeviceList(deviceInfo, event);
                    if (HomeUtil.isSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                        if (event.isGateway()) {
                            updateSigmeshBluLampState(event.isConnected(), true);
                        }
                    }
                    break;
                }
            }
        }
    }

    public OnlineStatusEvent lastEvent;

    /**
     * 发送列表反馈，与上一条相同的数据不再发送
     *
     * @param event
     */
    public void onlineStatusNotify(OnlineStatusEvent event, String content) {
        event.setCreateTime(System.currentTimeMillis());
        try {
            if (lastEvent != null) {
                if (event.isSameData(lastEvent)) {
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        lastEvent = event;
        Message message = deviceMsghandler.obtainMessage();
        message.obj = event;
        deviceMsghandler.sendMessage(message);
    }

    /**
     * Performs the same update as handlerDeviceMsg, but iterates mData itself instead of a copy.
     */
    private void handleDeviceEvent(OnlineStatusEvent event) {
        for (int i = 0; i < mData.size(); i++) {
            DevicelistInfo.DeviceInfo deviceInfo = mData.get(i).getDeviceInfo();
            if (MeshLightUtils.isSameMeshDevice(deviceInfo, event.isTelink(), event.isSigMesh(), event.isProLamp(), event.isWicom())) {
                if (MeshLightUtils.isSingleDeviceWhitResp(event, deviceInfo, event.isSigMesh(), event.isProLamp(), event.isWicom())) {
                    //兼容Sigmesh首次反馈
                    if (HomeUtil.isSigmeshLamp(deviceInfo.getConnectModel()) && !event.isGateway()) {
                        if (event.isConnected() && event.isReported()) {
                            if (SigMeshBack.getInstance().currentConnDevice != null) {
                                if (!SigmeshUtils.isSigmeshBluDevice(SigMeshBack.getInstance().currentConnDevice)) {
                                    mHandler.removeCallbacks(scanSigmeshRunnable);
                                    mHandler.postDelayed(scanSigmeshRunnable, 2000L);
                                }
                            }
                        }
                    }
                    Runnable runnable = switchTimeoutMap.get(deviceInfo.getDeviceCode());
                    if (runnable != null) {
                        mHandler.removeCallbacks(runnable);
                    }
                    if (HomeUtil.isProLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {
                        LogUtil.e(TAG + " ProLamp  isReverse：" + event.isReverse() + "   Mac:" + deviceInfo.getDeviceMac() + "   Brightness:" + deviceInfo.getLightBrightness());
                    }
                    if (event.isAllOffline()) {
                        deviceInfo.setDeviceOnLine(false);
                        deviceInfo.setGatewayOnLine(false);
                    } else {
                        if (event.isGateway()) {
                            deviceInfo.setGatewayOnLine(event.isConnected());
                        } else {
                            deviceInfo.setDeviceOnLine(event.isConnected());
                        }
                    }
                    //反转当前开关状态
                    if (event.isReverse()) {
                        event.setBrightness(deviceInfo.getLightBrightness() == 0 ? 100 : 0);
                    }
                    updateMeshDeviceInfo(event, deviceInfo);
                    //更新Wicom缓存状态
                    if (event.isWicom()) {
                        MeshLightUtils.setDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo), event.getBrightness() > 0);
                    }
                    if (event.isConnected()) {
                        deviceInfo.setOnlineTimeStamp(System.currentTimeMillis());
                    }
                    mHomeAdapter.notifyDeviceList(deviceInfo, event);
                    if (HomeUtil.isSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                        if (event.isGateway()) {
                            updateSigmeshBluLampState(event.isConnected(), true);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Applies a Bluetooth link change to every Sigmesh lamp whose device flag differs. A drop is
     * ignored while a Sigmesh node is still connected, or while MQTT is up and any Sigmesh WiFi
     * lamp is gateway online. Going offline also clears the gateway flag, so such events are
     * marked all-offline.
     */
    public void updateSigmeshBluLampState(boolean isConnect, boolean isFromGateway) {
        LogUtil.e(TAG + " updateSigmeshBluLampState ,online：" + isConnect + " ,isIot：" + isFromGateway);
        if (!isConnect) {
            if (SigMeshBack.getInstance().isSigmeshNodeConnSuccess) {
                return;
            }
            if (MqttManager.getInstance().getIotConnectStatus()) {
                for (DeviceListMultipleItem item : mData) {
                    DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                    boolean isOnlineGateway = HomeUtil.isSigmeshWifiLamp(deviceInfo.getConnectModel()) && deviceInfo.isGatewayOnLine();
                    LogUtil.e(TAG + " updateSigmeshBluLampState ,isOnlineByIot:" + isOnlineGateway);
                    if (isOnlineGateway) {
                        return;
                    }
                }
            }
        }
        LogUtil.e(TAG + " updateSigmeshBluLampState ,onffonline");
        for (DeviceListMultipleItem item : mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (!HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel())) continue;
            if (isConnect && deviceInfo.isDeviceOnLine()) continue;
            if (!isConnect && !deviceInfo.isDeviceOnLine()) continue;
            OnlineStatusEvent onlineStatusEvent = new OnlineStatusEvent(Integer.parseInt(deviceInfo.getSigmeshAddress()), isConnect);
            onlineStatusEvent.setBrightness(deviceInfo.getLightBrightness());
            onlineStatusEvent.setTypeSigmesh();
            onlineStatusEvent.setGateway(false);
            deviceInfo.setDeviceOnLine(isConnect);
            if (isConnect) {
                deviceInfo.setOnlineTimeStamp(System.currentTimeMillis());
            } else {
                deviceInfo.setGatewayOnLine(false);
            }
            if ((!deviceInfo.isDeviceOnLine() && !deviceInfo.isGatewayOnLine())) {
                onlineStatusEvent.setAllOffline(true);
            }
            mHomeAdapter.notifyDeviceList(deviceInfo, onlineStatusEvent);
        }
    }

    /**
     * Brightness 0 takes the device out of the rhythm list. Connected events copy brightness,
     * temperature, scene and timing id, and the RGB colour only above brightness 0, so an off
     * report keeps the last colour. Disconnected single devices get their LPW flags recomputed.
     */
    private void updateMeshDeviceInfo(OnlineStatusEvent event, DevicelistInfo.DeviceInfo deviceInfo) {
        //关灯时移出律动列表
        if (event.getBrightness() == 0 && MeshConfig.meshLightRhythmList.contains(deviceInfo)) {
            MeshConfig.meshLightRhythmList.remove(deviceInfo);
        }
        if (event.isConnected()) {
            deviceInfo.setLightBrightness(event.getBrightness());
            deviceInfo.setTemperature(event.getTemperature());
            deviceInfo.setSceneMode(event.getSceneMode());
            deviceInfo.setTenTimingId(event.getTenId());
            if (event.getBrightness() > 0) {
                deviceInfo.setDownLightRgb(event.getRgb());
            }
        } else {
            //不是群组
            if (!deviceInfo.isGroup()) {
                updateLPWDeviceOnLine(deviceInfo);
            }
        }
    }

    /**
     * 设备状态改变
     *
     * @param status
     */
    private void onDeviceEventNotify(final int status) {
        Logger.d("-onDeviceEventNotify--status = " + status);
        if (status == 4) {
            onDeviceLogout();
        }
    }

    private long lastUpdateTime = 0;

    /**
     * 设备登出
     */
    private synchronized void onDeviceLogout() {
        if ((System.currentTimeMillis() - lastUpdateTime) < 3000) {
            return;
        }
        lastUpdateTime = System.currentTimeMillis();
        meshDeviceOffLine(true);
    }

    /**
     * 断开mesh所有灯
     *
     * @param isDisconn
     */
    private synchronized void meshDeviceOffLine(boolean isDisconn) {
        SigMeshBack.getInstance().isSigmeshNodeConnSuccess = false;
        if (ListUtil.isEmpty(mData)) {
            return;
        }
        boolean enable = BluetoothManager.isBluetoothEnabled() && BluetoothManager.isBluetoothSupported();
        for (DeviceListMultipleItem item : mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (isDisconn && !HomeUtil.isBluetoothLamp(deviceInfo.getMeshAddress())) {
                continue;
            }
            if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                continue;
            }
            if (!HomeUtil.isBluetoothLamp(deviceInfo.getMeshAddress()) && !HomeUtil.isProLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {
                if (enable) {
                    continue;
                }
            }
            if (!deviceInfo.isDeviceOnLine()) {
                continue;
            }
            if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                continue;
            }
            OnlineStatusEvent event = new OnlineStatusEvent(Integer.parseInt(deviceInfo.getMeshAddress()), false);
            event.setGateway(false);
            deviceInfo.setDeviceOnLine(false);
            mHomeAdapter.notifyDeviceList(deviceInfo, event);
        }
    }

    /**
     * 网络连接成功，刷新列表
     */
    private synchronized void netWorkRefreshUI() {
        if (ListUtil.isEmpty(mData)) {
            return;
        }
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            DeviceListMultipleItem item = mData.get(i);
            if (item == null) continue;
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo == null) continue;
            updateLPWDeviceOnLine(deviceInfo);
            int itemType = item.getItemType();
            if ((itemType == 3 || itemType == 5)
                    && HomeUtil.isWiFiLamp(deviceInfo.getConnectModel())) {
                LocalWiFiController.getInstance().initNet();
            }
        }
    }

    /**
     * 兼容LPW设备，是否在线由蓝牙和网络连接是否有效决定
     *
     * @param deviceInfo
     */
    private synchronized void updateLPWDeviceOnLine(DevicelistInfo.DeviceInfo deviceInfo) {
        if (HomeUtil.isLPWDevice(deviceInfo)) {
            boolean networkOnLine = NetworkUtils.isConnected();
            deviceInfo.setDeviceOnLine((BluetoothManager.isBluetoothEnabled() && BluetoothManager.isBluetoothSupported()));
            deviceInfo.setGatewayOnLine(networkOnLine);
        }
    }

    /**
     * 无网络状态，刷新列表
     */
    private void noNetWorkRefreshUI() {
        ConnectTuTkClient.getInstance().disNetWorkConnect();
        if (ListUtil.isEmpty(mData)) {
            return;
        }
        for (DeviceListMultipleItem item : mData) {
            int itemType = item.getItemType();
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo == null) continue;
            switch (itemType) {
                case 2:
                    if (deviceInfo.getSeriesCategory() != 3 && deviceInfo.getSeriesCategory() != 32) {
                        deviceInfo.setDeviceOnLine(false);
                        deviceInfo.setGatewayOnLine(false);
                        deviceInfo.setDeviceConnectStatus(0, 3);
                    }
                    break;
                case 3:
                case 5:
                    if (HomeUtil.isWiFiLamp(deviceInfo.getConnectModel())) {
                        deviceInfo.setDeviceOnLine(false);
                    }
                    deviceInfo.setGatewayOnLine(false);
                    break;
                case 4:
                    deviceInfo.setDeviceOnLine(false);
                    deviceInfo.setGatewayOnLine(false);
                    break;
                case 6:
                    deviceInfo.setDeviceOnLine(false);
                    deviceInfo.setGatewayOnLine(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * IOT连接成功了，发起一些IOT的状态获取等操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttConnectEvent(MqttConnectEvent mqttConnectEvent) {
        if (isFinishing()) return;
        if (mqttConnectEvent == null) return;
        subscribeIotShadow(true);
        GatewayUtils.getInstance().subscribeRegionServer();
        HomeUtil.checkUserIsAlreadyKnowMes();
        if (DownLightWIComClient.getInstance().isConnected()) {
            notifyDeviceReportState("MqttConnectEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttConnectEvent(MqttConnectStateChangeEvent event) {
        LogUtil.e(" AWSIOTControlImpl mqttConnectEvent " + event.isConn);
    }

    /**
     * Iot 插座更新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttSmartSocketInfoEvent(MqttSmartSocketInfoEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        updateSocketUI(event.getSocketInfo());
    }

    /**
     * Iot 网关子设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttGatewayInfoEvent(MqttGatewayInfoEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        updateGatewayData(event);
    }

    /**
     * 网络设备执行命令后，执行成功后的回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttWiFiLightInfoEvent(MqttWiFiLightInfoEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        if (event.getDeviceInfo() == null) return;
        if (ListUtil.isEmpty(mData)) return;
        updateWiFiLightUI(event.getDeviceInfo(), event.isFromIot());
    }

    /**
     * 局域网 设备执行命令后，执行成功后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void localNetworkOnlineStateEvnet(LocalNetworkOnlineStateEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        if (ListUtil.isEmpty(mData)) return;
        for (DeviceListMultipleItem item : mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo == null) continue;
            if (!HomeUtil.isWiFiLamp(deviceInfo.getConnectModel())) continue;
            if (deviceInfo.getDeviceCode().equals(event.deviceCode)) {
                deviceInfo.setGatewayOnLine(true);
                deviceInfo.setLocalNetworkUpdateTime(DateUtils.getCurrentTimeSeconds());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiFiLightOffLineEvent(WiFiLightOffLineEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        if (ListUtil.isEmpty(mData)) return;
        for (DeviceListMultipleItem item : mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo == null) continue;
            int itemType = item.getItemType();
            if (itemType != 3 && itemType != 5)
                continue;
            if (!HomeUtil.isWiFiLamp(deviceInfo.getConnectModel())) continue;
            deviceInfo.setGatewayOnLine(false);
        }
    }

    /**
     * 刷新状态改变 顶部工具状态隐藏状态改变刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshStatusChange(HomeRefreshChangeEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        if (event.getStatus() == 1) {
            isEdit = true;
            deviceRefresh.setEnableRefresh(false);
            viewpagerRoom.setNoScroll(true);
            tabTitle.setmIsClickable(false);
            tabTitle.notifyDataSetChanged();
        } else if (event.getStatus() == 0) {
            isEdit = false;
            deviceRefresh.setEnableRefresh(true);
            viewpagerRoom.setNoScroll(false);
            tabTitle.setmIsClickable(true);
            tabTitle.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteReceivedShareEvent(DeleteReceivedShareEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        if (ListUtil.isEmpty(mData)) return;
        List<DeviceListMultipleItem> tempList = new ArrayList<>();
        tempList.addAll(mData);
        for (int i = 0; i < tempList.size(); i++) {
            DeviceListMultipleItem item = tempList.get(i);
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo == null) continue;
            if (CheckUtil.checkEqual(deviceInfo.getFamilyCode(), event.getFamilyCode())) {
                if (deviceInfo.getSeriesCategory() == 1 || HomeUtil.is19Camera(deviceInfo.getSeriesCategory())) {
                    ConnectTuTkClient.getInstance().removeCamera(deviceInfo);
                }
                mData.remove(item);
            }
        }
    }

    /**
     * Applies only the fields present: upgrade state, online flag, and brightness 1 for 'on' or 0
     * for anything else.
     */
    private void updateSocketUI(SmartSocketInfo smartSocketInfo) {
        if (smartSocketInfo == null) return;
        if (ListUtil.isEmpty(mData)) return;
        DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.foundDeviceInfo(smartSocketInfo.getDeviceCode());
        if (deviceInfo == null) return;
        if (!TextUtils.isEmpty(smartSocketInfo.getUpdate())) {
            deviceInfo.setUpdateStatus(Integer.parseInt(smartSocketInfo.getUpdate()));
        }
        if (!TextUtils.isEmpty(smartSocketInfo.getConnected())) {
            deviceInfo.setDeviceOnLine(Boolean.parseBoolean(smartSocketInfo.getConnected()));
        }
        if (!TextUtils.isEmpty(smartSocketInfo.getSocket())) {
            deviceInfo.setLightBrightness(smartSocketInfo.getSocket().equals("on") ? 1 : 0);
        }
    }

    /**
     * A shadow with neither a connection nor an upgrade value (-1) is ignored, and one with only
     * an upgrade updates just that. Otherwise the gateway's online flag is set and stored in the
     * state map. For shadow get responses, the mesh field becomes one queued event per lamp, all
     * offline if the gateway is. Every non-LPW device whose mesh address is missing from that list
     * then loses gateway online.
     */
    private void updateGatewayData(MqttGatewayInfoEvent event) {
        GatewayShadowInfo shadowInfo = event.getShadowInfo();
        if (shadowInfo == null) return;
        if (TextUtils.isEmpty(shadowInfo.getConn()) && shadowInfo.getUp() == -1) return;
        if (ListUtil.isEmpty(mData)) return;
        DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.foundDeviceInfo(shadowInfo.getDeviceCode());
        if (TextUtils.isEmpty(shadowInfo.getConn())) {//只更新升级状态
            if (deviceInfo != null && shadowInfo.getUp() != -1) {
                deviceInfo.setUpdateStatus(shadowInfo.getUp());
            }
            return;
        }
        boolean deviceOnLine = Boolean.parseBoolean(shadowInfo.getConn());
        if (deviceInfo != null) {
            if (shadowInfo.getUp() != -1) {
                deviceInfo.setUpdateStatus(shadowInfo.getUp());
            }
            deviceInfo.setGatewayOnLine(deviceOnLine);
        }
        AWSIotConfig.gatewayStateList.put(shadowInfo.getDeviceCode(), deviceOnLine);

        String mesh = shadowInfo.getMesh();//Mesh灯状态刷新
        List<Integer> onLineMeshAddressList = null;
        if (!TextUtils.isEmpty(mesh)) {
            List<OnlineStatusEvent> events = MeshUtil.splitStringByMeshInfos(mesh);
            if (!ListUtil.isEmpty(events) && event.isGetShadow()) {
                EventBus.getDefault().post(new GatewayMeshListEvent(events));
                onLineMeshAddressList = new ArrayList<>();
                for (OnlineStatusEvent eventItem : events) {
                    onLineMeshAddressList.add(eventItem.getMeshAddress());
                    if (!deviceOnLine) {
                        eventItem.setConnected(false);
                    }
                    eventItem.setGateway(true);
                    eventItem.setType(false, false, false);
                    onlineStatusNotify(eventItem, "updateGatewayData");
                }
            }
        }
        //通知网关下不在列表中的Mesh设备离线
        if (!ListUtil.isEmpty(onLineMeshAddressList)) {
            for (int i = 0; i < mData.size(); i++) {
                DeviceListMultipleItem item = mData.get(i);
                if (item == null) continue;
                DevicelistInfo.DeviceInfo deviceInfo0 = item.getDeviceInfo();
                if (deviceInfo0 == null) continue;
                if (TextUtils.isEmpty(deviceInfo0.getMeshAddress())) continue;
                if (onLineMeshAddressList.contains(Integer.parseInt(deviceInfo0.getMeshAddress()))) continue;//在线了
                if (HomeUtil.isLPWDevice(deviceInfo0)) continue;//只过滤LPW
                deviceInfo0.setGatewayOnLine(false);
            }
        }
    }

    /**
     * 更新网络灯信息并且刷新UI
     *
     * @param wiFiLightDeviceInfo
     * @param isFromIot
     */
    private void updateWiFiLightUI(WiFiLightDeviceInfo wiFiLightDeviceInfo, boolean isFromIot) {
        if (TextUtils.isEmpty(wiFiLightDeviceInfo.getConn()) && wiFiLightDeviceInfo.getLum() == -1 && wiFiLightDeviceInfo.getUp() == -1)
            return;
        DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.foundDeviceInfo(wiFiLightDeviceInfo.getDeviceCode());
        if (deviceInfo == null) return;
        if (wiFiLightDeviceInfo.getUp() != -1) {
            deviceInfo.setUpdateStatus(wiFiLightDeviceInfo.getUp());
        }
        if (!TextUtils.isEmpty(wiFiLightDeviceInfo.getConn())) {
            boolean deviceOnLine = Boolean.parseBoolean(wiFiLightDeviceInfo.getConn());
            if (isFromIot) {
                deviceInfo.setDeviceOnLine(deviceOnLine);
            } else {
                deviceInfo.setGatewayOnLine(deviceOnLine);
            }
        }
        if (wiFiLightDeviceInfo.getLum() != -1) {
            deviceInfo.setLightBrightness(wiFiLightDeviceInfo.getLum());
        }
    }

    /**
     * 通知Wicom设备网络状态改变
     */
    private Subscription notifyDeviceWifiStateChangeSubscription;

    /**
     * Tells each WiCom lamp, on an io thread, whether WiFi is connected.
     */
    private void notifyDeviceWifiStateChange(boolean isWifi) {
        if (mData.isEmpty()) return;
        notifyDeviceWifiStateChangeSubscription = Observable.just(mData)
                .observeOn(Schedulers.io())
                .map(list -> {
                    for (DeviceListMultipleItem item : list) {
                        DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                        if (HomeUtil.isWicomLamp(deviceInfo.getConnectModel())) {
                            DownLightWIComClient.getInstance().wifiStateChange(deviceInfo.getDeviceMac(), isWifi);
                        }
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> {
                    LogUtil.e("===notifyDeviceReportState===");
                    unSubscribe(notifyDeviceWifiStateChangeSubscription);
                }, throwable -> {
                    if (isFinishing()) return;
                    dismissLoading();
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBleLowcostWriteStateEvent(OnBleLowcostWriteStateEvent event) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SET_GPS_SERVICE:
                LocationUtils.isOPen(getActivity());
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e(TAG, "--onPause--");
        if (isHidden) return;
        HomeCacheUtil.getInstance().startTimerSaveHomeData();
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisibleToUser = false;
        isCurrentNetWork = false;
    }

    @Override
    public void onDestroyView() {
        unSubscribe(getRoomListSubscription);
        unSubscribe(handleFamilyInfosSubscription);
        unSubscribe(getProductUserGroupListSubscription);
        unSubscribe(saveDeviceListSortSubscription);
        unSubscribe(notifySgimeshStateSubscription);
        unSubscribe(notifyDeviceReportStateSubscription);
        unSubscribe(notifyDeviceWifiStateChangeSubscription);
        unSubscribe(intervalRefreshSubscription);
        unSubscribe(localNetworkRefreshSubscription);
        unSubscribe(getFamilyListSubscription);
        unSubscribe(handleDeviceInfosSubscription);
        unSubscribe(readDeviceListSubscription);
        unSubscribe(saveDeviceListSubscription);
        unSubscribe(scanWicomSubscription);
        HomeUtil.unSubscriptionDeviceState();
        HomeCacheUtil.getInstance().setIsGoToSearchDevice(false);
        HomeCacheUtil.getInstance().setDestroy();
        DBHelper.getInstance().clearWiFiLightDb();
        MeshBack.getInstance().removeEventListener();
        DeviceInfoManager.getInstance().clearMap();
        if (mBluetoothReceiver != null) mContext.unregisterReceiver(mBluetoothReceiver);
        if (mData != null) {
            mData.clear();
        }
        if (mFamilyList != null) {
            mFamilyList.clear();
        }
        if (familyPopDialog != null) {
            familyPopDialog.dismiss();
            familyPopDialog = null;
        }
        deviceMsgHandlerThread.quitSafely();
        try {
            deviceMsgHandlerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        deviceMsghandler = null;
        deviceMsgHandlerThread = null;
        super.onDestroyView();
    }

    /**
     * Saves the drag order of the current page's list under the current room code, then posts the
     * three events that end edit mode.
     */
    public void updateDeviceListComplete() {
        String familyRoomCode = currentSelectePageRoomInfo.getCode();
        saveDeviceListSubscription = DeviceListCacheUtil.saveDeviceListSort(currentSelecteFragment.mDeviceList, familyRoomCode, currentSelecteFragment.mIsAllDevice, "Drag updateDeviceListComplete");
        EventBus.getDefault().post(new HomeRefreshChangeEvent(0));//关闭设备排序拖动开关 和 设备左滑删除
        EventBus.getDefault().post(new BottomFinishStatusChangeEvent(0));
        EventBus.getDefault().post(new DeviceDeleteShowEvent(0));
    }

    /**
     * 记录开关操作的超时任务，收到设备反馈时取消
     *
     * @param mac
     * @param mRunnable
     */
    public void onSwitchDeviceAction(String mac, Runnable mRunnable) {
        Runnable mBleRunnable = switchTimeoutMap.get(mac);
        if (mBleRunnable != null) {
            mHandler.removeCallbacks(mBleRunnable);
        }
        switchTimeoutMap.put(mac, mRunnable);
    }


    /**
     * Turns a switch timeout into an all-offline event. Input without a Sigmesh address is
     * ignored. For a group, the Sigmesh helper's groupOnlineDeviceInfo is used, and a null value
     * ends the call. The gateway flag is set when the device is a Sigmesh WiFi lamp.
     */
    public void onSwitchDeviceOffline(DevicelistInfo.DeviceInfo deviceInfo) {
        if (deviceInfo == null) return;
        if (StringUtil.isEmpty(deviceInfo.getSigmeshAddress())) return;
        if (deviceInfo.isGroup()) {
            deviceInfo = SigmeshUtils.groupOnlineDeviceInfo;
        }
        if (deviceInfo == null) return;
        OnlineStatusEvent onlineStatusEvent = new OnlineStatusEvent(Integer.parseInt(deviceInfo.getSigmeshAddress()), false);
        onlineStatusEvent.setAllOffline(true);
        onlineStatusEvent.setGateway(HomeUtil.isSigmeshWifiLamp(deviceInfo.getConnectModel()));
        onlineStatusEvent.setBrightness(deviceInfo.getLightBrightness());
        onlineStatusEvent.setTypeSigmesh();
        onlineStatusEvent.setMac(deviceInfo.getDeviceMac());
        onlineStatusNotify(onlineStatusEvent, "onSwitchDeviceOffline");
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
