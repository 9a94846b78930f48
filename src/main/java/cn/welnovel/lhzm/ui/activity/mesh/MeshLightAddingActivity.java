/*
 * Adds a batch of chosen devices to the user's account one at a time and shows progress over three
 * stages. onGetBundle loads the chosen list, the scan results and connectType. init starts a
 * worker thread that animates the first two stages and then sends ADD_STEP_2, which picks the
 * first bean not yet marked added and starts the path for connectType. Each path arms a timeout on
 * mHandler and then waits for an EventBus event or a server callback. Success ends in
 * updateMeshSuccess and failure in addFailContinueAdd; both queue ADD_STEP_3, which updates
 * progress and picks the next device until none remain and the result page opens. Because the
 * shared current-device fields hold only one device, only one add may be in flight at a time.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import selsaria.espressif.BluManager;
import selsaria.espressif.camera.CameraBleController;
import selsaria.espressif.response.pro_light.CMD_SET_BIND_ECHO;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.WiComClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.downlight.event.WiComAddDeviceEvent;
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomConnectEvent;
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomSetMtuEvent;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.AddWicomDevice;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.Mesh;
import cn.welnovel.lhzm.bean.MeshAddressInfo;
import cn.welnovel.lhzm.bean.MiniLightBeltAddResultInfo;
import cn.welnovel.lhzm.bean.ScanBluetoothDeviceInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.enums.ProType;
import cn.welnovel.lhzm.event.AddMeshDeviceSuccessEvent;
import cn.welnovel.lhzm.event.CameraOnLineEvent;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshBindCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshLightConfigEvent;
import cn.welnovel.lhzm.manger.RGBOrderManager;
import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.ui.activity.home.AreaSearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.home.ConnectPowerActivity;
import cn.welnovel.lhzm.ui.activity.home.OpenBluetoothActivity;
import cn.welnovel.lhzm.ui.activity.home.ResetRemoteControlActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.PreferencesUtils;
import cn.welnovel.lhzm.util.WifiUtils;
import cn.welnovel.lhzm.util.blu.BluLeManager;

import com.blankj.utilcode.util.SPUtils;
import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.utils.ThreadPoolUtils;
import com.library.utils.UmengUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.telink.bluetooth.event.DeviceEvent;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.LeUpdateParameters;
import com.telink.bluetooth.light.Parameters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;

/**
 * Screen that adds each selected device in turn. Per-device state lives in fields that every
 * callback reads, and mHandler carries the step messages, the timeouts and the delayed retries.
 */
public class MeshLightAddingActivity extends BaseActivity {
    // 加灯
    private static final String TAG = "MeshLightAddingActivity";

    public static final int ADD_STEP_0 = 100;
    /**
     * Message codes for handle(). 101 marks the network stage done, 102 marks the connection stage
     * done and starts the first device, and 103 refreshes progress after a device finishes and
     * moves on to the next.
     */
    public static final int ADD_STEP_1 = 101;
    public static final int ADD_STEP_2 = 102;
    public static final int ADD_STEP_3 = 103;

    /**
     * The batch to add. Each bean's isAdd flag records that it has been processed, success or not,
     * which is how selectNotAddedDevice finds the next one. The whole list is handed to the result
     * page at the end.
     */
    private ArrayList<DevicelightInfo.ResultBean> selectedDeviceList;
    /**
     * Scan results for each radio family. They are searched by MAC or serial number to find the
     * advertised record that matches a selected server bean.
     */
    private ArrayList<DeviceInfo> scanTelinkDevicesListTelink;
    private ArrayList<ExtendedBluetoothDevice> scanSigmeshDevicesList;
    private ArrayList<ScanBluetoothDeviceInfo> mScanWiComDeviceList;
    private ArrayList<ScanBluetoothDeviceInfo> mScanBluDeviceList;

    /**
     * Collects each bean that passes through updateMeshSuccess.
     */
    private ArrayList<DevicelightInfo.ResultBean> mAddSuccessList = new ArrayList<>();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    @BindView(R.id.iv_device_configure_network)
    ImageView ivDeviceConfigureNetwork; // 设备配置网络
    @BindView(R.id.iv_device_connection_to_aws)
    ImageView ivDeviceConnectionToAws; // 设备连接到亚马逊
    @BindView(R.id.iv_device_binding)
    ImageView ivDeviceBinding; // 绑定到用户

    /**
     * Retrofit-style API clients. Each call is enqueued, and its result arrives in a CallBack.
     */
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private DeviceApi deviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * Codes of product type 17 devices, persisted in preferences under "smart_panel". The list is
     * loaded in init and extended in saveMeshDeviceToDataBase.
     */
    private List<String> smartPanelList;        //设备界面列表存储

    private FamilyRoomInfo familyRoomInfo; // 当前的家庭信息
    /**
     * Node address reported by the sigmesh bind event for the current lamp. It is reset to 0 each
     * time a new device is picked.
     */
    private int curentAddSigmeshAddress; // 当前时新灯的mesh地址

    /**
     * Telink scan record of the current device, carrying the mesh address the server allocated. It
     * stays null on every other path, so updateMeshSuccess copies a mesh address only for Telink
     * adds.
     */
    private DeviceInfo currentAddDeviceInfo; // 自己db中的设备bean
    /**
     * Server bean of the device being added. Every timeout, event handler and save callback acts
     * on this one bean.
     */
    private DevicelightInfo.ResultBean currentAddResultBean; // 服务端设备信息bean
    /**
     * A single rotate animation. It is moved from icon to icon as each stage starts.
     */
    private Animation dialogAnimation;
    /**
     * Progress points per device, 100 divided by the batch size. For example, 8 devices give 12.5.
     */
    private float dialogPercent;
    /**
     * Picks the add path in selectNotAddedDevice and the cleanup in addFailContinueAdd. A missing
     * bundle key gives 0, which falls to the default Telink branch.
     */
    private int connectType;
    /**
     * Devices finished either way. It drives the progress percentage.
     */
    private int mAddCompleteNumber; // 添加完成的
    /**
     * Devices saved to the server. It is shown in addSuccessNum.
     */
    private int mAddSuccessNumber;  // 添加成功的
    /**
     * Wi-Fi credentials for sigmesh Wi-Fi lamps. They are read from Hawk on first need and then
     * reused for later lamps in the batch.
     */
    private String ssid, pwd;

    /**
     * Retry limit for Telink mesh moves. The bean's add counter must stay below this for another
     * attempt, so with 3 and a counter starting at 0 the third failure gives up.
     */
    private int addTotalNumber = 3;// 重试次数超过两次，报错！

    /**
     * Scan record of the current sigmesh lamp. addFailContinueAdd uses it to start an advertised
     * reset.
     */
    private ExtendedBluetoothDevice currentAddSigmeshBluetoothDevice;
    /**
     * Cleared before a sigmesh batch and set after the first Wi-Fi config ack. It is passed to
     * configWifi for each later Wi-Fi lamp.
     */
    private boolean isConfigNetworkToSigmesh;   // sigmesh配网的时候，是否成功配网 ,为了回调使用
    /**
     * Direction of the last Telink mesh update: true moves the light to the family mesh, false
     * moves it back to the shared one. onDeviceStatusChanged reads it to tell what a status
     * callback answers.
     */
    private boolean publicToPrivate = true;
    /**
     * Polling that asks whether a configured camera is online. It is cancelled when the online
     * event arrives and in onDestroy.
     */
    private Subscription cameraConnStateSubscription;
    @BindView(R.id.add_success_num)
    TextView addSuccessNum;
    @BindView(R.id.device_connect_service)
    TextView deviceConnectService;
    @BindView(R.id.cloud_service)
    TextView cloudService;

    /**
     * Runs on the main looper, so step messages, timeouts and delayed retries all execute on the
     * UI thread. onDestroy can drop them all at once.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handle(msg.what);
        }
    };


    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_adding;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // The selected list and the Telink scan list come from Hawk storage. The other scan lists
        // arrive as Parcelable extras.
        selectedDeviceList = (ArrayList<DevicelightInfo.ResultBean>) Hawk.get("mesh_choice_devices");
        scanTelinkDevicesListTelink = (ArrayList<DeviceInfo>) Hawk.get("mesh_scan_devices_telink");
        scanSigmeshDevicesList = bundle.getParcelableArrayList("sigmesh_list_device_info");
        mScanWiComDeviceList = bundle.getParcelableArrayList("wicom_list_device_info");
        mScanBluDeviceList = bundle.getParcelableArrayList("blu_list_device_info");
        connectType = bundle.getInt("mesh_connect_type");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        tvTitle.setText(R.string.common_mix_061);
        // Family and panel list are loaded before initStart, because the add paths read them.
        familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        smartPanelList = PreferencesUtils.getStringList(MyApplication.getApp(), "smart_panel");
        initView();
        initStart();
    }

    private void initView() {
        // 判断谷歌区或者中国区服务器
        boolean isChinaServer = AreaUtil.isChinaServer();
        deviceConnectService.setText(getString(isChinaServer ? R.string.style010 : R.string.remote012));
        cloudService.setText(getString(isChinaServer ? R.string.style002 : R.string.common_mix_225));
    }

    /**
     * 开始
     */
    private void initStart() {
        // With an empty selection nothing starts and the screen stays at its first stage.
        if (selectedDeviceList.size() > 0) {
            dialogAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_add_rotate);
            ivDeviceConfigureNetwork.startAnimation(dialogAnimation);
            // A worker thread sleeps between stages so each icon spins for about a second. It
            // posts the step codes back to the main-thread handler.
            ThreadPoolUtils.execute(() -> {

                try {
                    if (connectType == 3) {// Sigmesh   此处需要排序，因为sigmesh有wifi灯和ble灯，wifi灯需要重新配置wifi ，而ble灯不需要。
                        isConfigNetworkToSigmesh = false;
                        // Reordering runs before ADD_STEP_2 is sent, so selectNotAddedDevice
                        // already sees the new order.
                        reorderSigmeshDevices();
                    }
                    // ADD_STEP_1 after one second and ADD_STEP_2 one second later. An interrupt
                    // skips whichever messages remain.
                    Thread.sleep(1000L);
                    mHandler.obtainMessage(ADD_STEP_1).sendToTarget();

                    Thread.sleep(1000L);
                    mHandler.obtainMessage(ADD_STEP_2).sendToTarget();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * reorderSigmeshDevices，此处需要排序，因为sigmesh有wifi灯和ble灯，wifi灯需要重新配置wifi ，而ble灯不需要。
     */
    private void reorderSigmeshDevices() {
        // Wi-Fi lamps are inserted at index 0, so they come first but in reverse of their original
        // order, while BLE lamps keep theirs. For example, [B1, W1, B2, W2] becomes [W2, W1, B1,
        // B2]. Beans without device info are dropped.
        List<DevicelightInfo.ResultBean> tempList = new ArrayList<>();
        for (DevicelightInfo.ResultBean bean : selectedDeviceList) {
            DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = bean.getDeviceInfo();
            if (deviceInfo == null) continue;
            if (HomeUtil.isSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                tempList.add(0, bean);
            } else {
                tempList.add(bean);
            }
        }
        // Clearing and refilling in place keeps the same list object that later steps and the
        // result page use.
        selectedDeviceList.clear();
        selectedDeviceList.addAll(tempList);
    }

    /** 加灯时候需要额外处理的event*/
    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    public void onLightBindEvent(SigmeshBindCallbackEvent event) {
        // Events can still arrive while the screen is closing; these are ignored.
        if (isFinishing()) return;
        LogUtil.e(" SigmeshBindCallbackEvent ,event:" + event.toString());
        if (event.success ){
            curentAddSigmeshAddress = event.address; //保存下当前灯的mesh address
            // A Wi-Fi lamp still needs credentials after binding. The 50-second timeout stays
            // armed until the config ack in onLightConfigEvent, while a BLE lamp is saved at once.
            if (currentAddResultBean!=null && currentAddResultBean.getDeviceInfo()!=null && HomeUtil.isSigmeshWifiLamp(currentAddResultBean.getDeviceInfo().getConnectModel())){ //配置wifi
                if (StringUtil.isEmpty(ssid)) {
                    ssid = (String) Hawk.get("hawk_wifi_ssid");
                    pwd = (String) Hawk.get("hawk_wifi_pwd");
                }
                // The target node is set before configWifi, so the credentials go to the lamp that
                // just bound.
                SigmeshUtils.setNode(String.valueOf(event.address));
                SigmeshClient.getInstance().configWifi(isConfigNetworkToSigmesh, ssid, pwd);
            }else {
                mHandler.removeCallbacks(delayedAddFinishRunnable);
                saveSigmeshDeviceToDataBase(String.valueOf(event.address), true);
            }
        } else {  // 加灯失败
            // A failed bind ends this lamp after a 4-second wait, because addFailContinueAdd
            // doubles the delay.
            addFailContinueAdd(currentAddResultBean, 2000);
        }
    }

    /** 加灯时候需要额外处理的event*/
    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    public void onLightConfigEvent(SigmeshLightConfigEvent event) {
        LogUtil.e("MeshLightAddingActivity SigmeshLightConfigEvent param:"+event.param.toString());
        // An ack of 0 is taken as success. The lamp is saved under the source address of the
        // reply, and any other ack fails it.
        if (event.param.ack==0) {
            // Set before saving, so later lamps in the batch get true from configWifi's first
            // argument.
            isConfigNetworkToSigmesh = true;
            mHandler.removeCallbacks(delayedAddFinishRunnable);
            saveSigmeshDeviceToDataBase(String.valueOf(event.param.srcAddress),true);
        }else {
            addFailContinueAdd(currentAddResultBean,2000);
        }
    }



    /**============================================Start==========================================================
     * ============================================================================================
     */
    private void handle(int what) {
        switch (what) {
            case ADD_STEP_1: // 第一步 配网
                // Stops the first spinner, marks the stage complete and moves the spinner to the
                // connection icon.
                ivDeviceConfigureNetwork.clearAnimation();
                ivDeviceConfigureNetwork.setImageResource(R.mipmap.icon_connect_complete);
                ivDeviceConnectionToAws.startAnimation(dialogAnimation);
                break;
            case ADD_STEP_2: // 第二步，是连接
                ivDeviceConnectionToAws.clearAnimation();
                ivDeviceConnectionToAws.setImageResource(R.mipmap.icon_connect_complete);
                ivDeviceBinding.startAnimation(dialogAnimation);
                // Computed once the list is final, after any sigmesh reordering.
                dialogPercent = (100f / selectedDeviceList.size());
                if (connectType == 4) {
                    // The WiCom client is disconnected before the first device, so that no earlier
                    // connection is still open.
                    WiComClient.getInstance().disconnet();
                }
                selectNotAddedDevice();
                break;
            case ADD_STEP_3: // 第三步，绑定到用户
                // The percentage is truncated and capped at 99, so only showSuccessPage shows 100.
                // For example, 4 devices give 25 each, and after all 4, 100 is shown as 99. With 3
                // devices, 3 × 33.33 is about 99.99, which truncates to 99.
                int progressValue = (int) (mAddCompleteNumber * dialogPercent);
                setProgressUI(String.valueOf(progressValue>=100?99:progressValue));
                selectNotAddedDevice();
                break;
        }
    }


    private void setProgressUI(String progress) {
        tvProgress.setText(progress);   //eg:八步操作一次100/8=12.5
        // Refreshes the success count together with the percentage.
        addSuccessNum.setText(""+mAddSuccessNumber);
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                // Finishes every open instance of this screen. onDestroy then drops pending
                // timeouts and retries.
                AppManager.getAppManager().finishActivity(MeshLightAddingActivity.class);
                break;
            }
        }
    }

    /**=========================================================逻辑处理==========================================*/
    /** 选择要加的设备
     * selectNotAddedDevice*/
    private void selectNotAddedDevice() {
        DevicelightInfo.ResultBean notAddBean = null;

        // Per-device state is cleared before the next pick, so a leftover Telink record or sigmesh
        // address cannot leak into the next device.
        currentAddDeviceInfo = null;
        curentAddSigmeshAddress = 0;
        // The first bean not yet processed is picked. Order therefore follows the list, including
        // the sigmesh reordering.
        for (DevicelightInfo.ResultBean tempBean : selectedDeviceList) {
            if (!tempBean.isAdd()) {
                notAddBean = tempBean;
                break;
            }
        }

        if (notAddBean != null) {
            String realNum = notAddBean.getDeviceInfo().getOnlyCode();
            // Old local and server configuration for this code is removed before the device is
            // added.
            initConfigurationInfo(realNum);
            switch (connectType) {
                default:// TELINK灯泡
                    addTelinkLight(notAddBean);
                    break;
                case 5: // ble with mesh
                    currentAddResultBean = notAddBean;
                    // This type has no radio step here; the device is registered on the server
                    // directly as a non-gateway mesh device.
                    saveDeviceBeltToServer(notAddBean.getDeviceInfo().getOnlyCode(), false);
                    break;
                case 2: //pro ble light
                    // The static lamp type is set on the shared client before binding, since the
                    // client reads it when it sends.
                    MiniLightBeltClient.mType = ProType.PRO;
                    addProLight(notAddBean);
                    break;
                case 4: // wicom light
                    MiniLightBeltClient.mType = ProType.WICOM;
                    // An exception thrown while starting a WiCom add is caught and only logged.
                    try {
                        addWiCom(notAddBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3: // sigmesh light
                    addSigmeshLight(notAddBean);
                    break;
                case 6: // camera
                    currentAddResultBean = notAddBean;
                    // The current bean is stored first, because the camera's online event and the
                    // save both read it.
                    addCamera(notAddBean.getDeviceInfo());
                    break;
            }
        } else {
            // No unprocessed bean is left, so the batch ends.
            showSuccessPage(); // 所有设备都已处理完
        }
    }

    /**
     * getScanDeviceWiComBySerialNum
     * @param serialNum serialNum
     * @return ScanBluetoothDeviceInfo
     */
    private ScanBluetoothDeviceInfo getScanDeviceWiComBySerialNum(String serialNum) {
        // Returns the first scan entry whose serial equals the given one, ignoring case. It
        // returns null for an empty list or an empty serial.
        if (mScanWiComDeviceList == null || mScanWiComDeviceList.isEmpty()) return null;
        for (ScanBluetoothDeviceInfo scanBluetoothDeviceInfo : mScanWiComDeviceList) {
            if (scanBluetoothDeviceInfo != null && !StringUtil.isEmpty(scanBluetoothDeviceInfo.serialNum)) {
                if (!StringUtil.isEmpty(serialNum)) {
                    if (scanBluetoothDeviceInfo.serialNum.equalsIgnoreCase(serialNum)) {
                        return scanBluetoothDeviceInfo;
                    }
                }
            }
        }
        return null;

    }


    /**addCamera*/
    private void addCamera(DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoItemBean) {
        LogUtil.e("MeshLightAddingActivity addCamera");
        // 80-second timeout for the whole camera flow: BLE credential hand-over, joining Wi-Fi and
        // coming online.
        mHandler.postDelayed(delayedAddFinishRunnable, 80 * 1000);
        if (ListUtil.isEmpty(mScanBluDeviceList)) return;
        String mac = null;
        // The advertised MAC is compared with the bean's MAC, ignoring case. The connection then
        // uses the Bluetooth address of the matching scan entry.
        for (ScanBluetoothDeviceInfo bean : mScanBluDeviceList) {
            if (bean.getDeviceMac().equalsIgnoreCase(deviceInfoItemBean.getMac())) {
                mac = bean.getBluetoothDevice().getAddress();
                break;
            }
        }
        if (StringUtil.isEmpty(mac)) return;
        BluManager.getInstance().connCameraBleDevice(mContext, mac, new CameraBleController.BleListener() {
            @Override
            public void onStartWrite(BluetoothGatt gatt) {
                // 开始发送wifi信息
                String ssid = (String) Hawk.get("hawk_wifi_ssid");
                String pwd = (String) Hawk.get("hawk_wifi_pwd");
                LogUtil.e("MeshLightAddingActivity sendWifiInfoToDevice ,ssid:"+ssid);
                // Credentials are sent once the BLE link is ready to write.
                CameraBleController.getInstance().sendWifiInfoToDevice(gatt, ssid, pwd);
            }

            @Override
            public void onDevResp(BluetoothGatt gatt, byte[] data) {
                ByteUtil.bytes2HexString(data);
                // A reply whose first byte is 0xdf carries the network-config result in its second
                // byte.
                if ((0xff & data[0]) == 0xdf) {
                    if ((0xff & data[1]) == 0) { //0x00为配网成功
                        BluManager.getInstance().disconnectCameraBleDevice(); // 断开摄像机连接
                        LogUtil.e("MeshLightAddingActivity ,BluLeManager onDevResp true");
                        // A minimal device record is built, holding only the fields the online
                        // check needs.
                        final DevicelistInfo.DeviceInfo cameraDeviceInfo = new DevicelistInfo().new DeviceInfo();
                        cameraDeviceInfo.setDeviceCode(deviceInfoItemBean.getOnlyCode());
                        cameraDeviceInfo.setDeviceUiid(deviceInfoItemBean.getUiid());
                        cameraDeviceInfo.setSeriesCategory(deviceInfoItemBean.getSeriesCategory());

                        // 开始循环查询摄像机是否在线,
                        cameraConnStateSubscription = Observable.interval(20, 10, TimeUnit.SECONDS) // 给摄像机20s的平缓时间，让摄像机从ble配网后去连接wifi，再去连接服务器。然后每10s轮询下摄像机是否配网成功
                                .subscribe(i->{ // 非ui现场请求摄像机是否在线
                                    LogUtil.e("MeshLightAddingActivity ,getCameraConnState");
                                    ConnectTuTkClient.getInstance().sYCameraThreadPool(cameraDeviceInfo,3);
                                });
                    }
                }
            }

            @Override
            public void onWriteStatus(BluetoothGatt gatt, boolean isWriteSuccess, byte[] writeData) {

            }
        });
    }

    /** 摄像机在轮询过程中收到tutk在线回调时走这里
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraOnLineEvent(CameraOnLineEvent event){
        if (isFinishing()) return;
        if (event!=null){
            LogUtil.e("MeshLightAddingActivity ,CameraOnLineEvent:"+event);
            if (event.isDeviceOnLine()){
                // Polling stops as soon as one online report arrives, so the camera is saved only
                // once.
                unSubscribe(cameraConnStateSubscription);

                /** 保存到服务器，添加设备记录 */
                saveCameraToService();
            }
        }
    }

    /** saveCameraToService*/
    public void saveCameraToService(){
        // Reads the current family from the application rather than the field, so the camera goes
        // to the family active now.
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        deviceApi.addWifiDevice(Http.getUserCode(),
                currentAddResultBean.getDeviceInfo().getOnlyCode(),
                familyRoomInfo.getCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                if (isFinishing())return;
                LogUtil.e("MeshLightAddingActivity ,Camera add success");
                // The camera timeout is cancelled only after the server accepts the device.
                mHandler.removeCallbacks(delayedAddFinishRunnable);
                updateMeshSuccess();
            }

            @Override
            public void fail(int errorCode) {
                // On failure only a toast is shown. The 80-second timeout armed in addCamera is
                // still pending and moves the batch on.
                dismissLoading();
                showToast(R.string.socket019);
            }
        });
        }


    /** 添加wicom灯*/
    private void addWiCom(DevicelightInfo.ResultBean bean) {
        // Drops any link to a previous device before the 50-second timeout and the connect that
        // follows.
        WiComClient.getInstance().disconnet();
        currentAddResultBean = bean;
        mHandler.postDelayed(delayedAddFinishRunnable, 50 * 1000);
        // The scan lookup and connect run one second later. If no scan entry matches, nothing
        // happens until the timeout fails the device.
        mHandler.postDelayed(() -> {
            ScanBluetoothDeviceInfo scanBluetoothDeviceInfo = getScanDeviceWiComBySerialNum(currentAddResultBean.getDeviceInfo().getOnlySerialNum());
            if (scanBluetoothDeviceInfo == null) return;

            DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = currentAddResultBean.getDeviceInfo();
            //if panel ,need to connect prior to
            if (HomeUtil.isRemote(deviceInfo.getProductType()) || HomeUtil.isPanel(deviceInfo.getProductType())) {
                LogUtil.e("MeshLightAddingActivity " + " WiComClient, connect mac:" + scanBluetoothDeviceInfo.getDeviceMac());
                // After connecting, the MTU event handler calls addWicomDevice two seconds later.
                WiComClient.getInstance().connect(scanBluetoothDeviceInfo.bluetoothDevice);
            } else {
                // 添加设备，发送命令，如果设备已连接，直接配网，如果设备未连接，则只发起连接，连接成功后执行配网命令
                if (WiComClient.getInstance().isConnected()) {
                    addWicomDevice();
                } else {
                    LogUtil.e("MeshLightAddingActivity " + " WiComClient, connect mac:" + scanBluetoothDeviceInfo.getDeviceMac());
                    WiComClient.getInstance().connect(scanBluetoothDeviceInfo.bluetoothDevice);
                }
            }

        }, 1000);

    }

    //配网连接成功后，发起添加设备
    public void addWicomDevice() {
        ScanBluetoothDeviceInfo scanBluetoothDeviceInfo = getScanDeviceWiComBySerialNum(currentAddResultBean.getDeviceInfo().getOnlySerialNum());
        if (scanBluetoothDeviceInfo == null) return;
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = currentAddResultBean.getDeviceInfo();
        String ssid = "", pwd = "";
        //if panel ,need to connect prior to
        if (HomeUtil.isRemote(deviceInfo.getProductType()) || HomeUtil.isPanel(deviceInfo.getProductType())) {
            LogUtil.e("MeshLightAddingActivity " + " addWicomDevice, bluetoothDevice" + scanBluetoothDeviceInfo);
            // Panels and remotes get configWifi with empty credentials and the flag set to true.
            DownLightWIComClient.getInstance().configWifi(scanBluetoothDeviceInfo.deviceMac, true, ssid, pwd);
        } else {
            ssid = (String) Hawk.get("hawk_wifi_ssid");
            pwd = (String) Hawk.get("hawk_wifi_pwd");
            // Both credentials are blanked if either one is missing, so a lamp never gets an SSID
            // without a password or the reverse.
            if (StringUtil.isEmpty(ssid) || StringUtil.isEmpty(pwd)) {
                ssid = "";
                pwd = "";
            }
            LogUtil.e("MeshLightAddingActivity " + " addWicomDevice, bluetoothDevice:" + scanBluetoothDeviceInfo);
            WiComClient.getInstance().addDevicesToNet(scanBluetoothDeviceInfo.deviceMac, ssid, pwd);
        }

        // The first-visit flag for this MAC is reset, and its server config item is cleared.
        // Neither request's result is used.
        SPUtils.getInstance().put(scanBluetoothDeviceInfo.deviceMac + "_isFirstComeInDone", false);
        //清空该设备的配置项
        requestApi.setDeviceConfigItemV2(scanBluetoothDeviceInfo.deviceMac, "", null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo item) {
            }

            @Override
            public void fail(int errorCode) {
            }
        });


    }

    //MTU设置成功后，发起添加设备
    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    public void onWiComConnectEvent(WicomSetMtuEvent wicomSetMtuEvent) {
        boolean isSuccess = wicomSetMtuEvent.isSuccess;
        LogUtil.e("MeshLightAddingActivity " + "WicomSetMtuEvent, isConnect:" + isSuccess);
        if (isSuccess) {
            // Waits two seconds after the MTU is set before sending the add command.
            mHandler.postDelayed(() -> {
                addWicomDevice();
            }, 2000);
        }
    }


    /**
     * Source address of the last add reply handled, in upper case. It is not cleared between
     * devices, so any later reply from the same source is ignored.
     */
    String macAddress = "";

    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    public void onWiComEvent(WiComAddDeviceEvent wiComAddDeviceEvent) {

        if (!TextUtils.isEmpty(macAddress) && macAddress.equals(wiComAddDeviceEvent.param.src.toUpperCase())) {
            // 收到一样的地址，退出,不处理
            return;
        }
        macAddress = wiComAddDeviceEvent.param.src.toUpperCase();

        // A cmd_ack of 0 is success; anything else fails the device after a 4-second wait.
        if (wiComAddDeviceEvent.param.cmd_ack == 0) {
            DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = currentAddResultBean.getDeviceInfo();
            int type = deviceInfo.getProductType();
            //面板或遥控器：断开连接并保存版本到服务器
            if (HomeUtil.isPanel(type) || HomeUtil.isRemote(type)) {
                String deviceCode = currentAddResultBean.getDeviceInfo().getOnlyCode();
                if (WiComClient.getInstance().isConnected()) {
                    WiComClient.getInstance().disconnet();
                }
                saveVersionToService(deviceCode, wiComAddDeviceEvent.param.version);
            }

            // send RGB order to pro lamp
            if (HomeUtil.isProLamp(type, currentAddResultBean.getDeviceInfo().getSeriesCategory())) {
                sendRGBOrderToDevice(currentAddResultBean.getDeviceInfo().getOnlyCode());
            }
            mHandler.removeCallbacks(delayedAddFinishRunnable);
            // WiCom-model devices use the WiCom registration, which also uploads Wi-Fi info.
            // Others are registered as non-gateway mesh devices.
            if (HomeUtil.isWiCom(currentAddResultBean.getDeviceInfo().getConnectModel())) {
                saveWicomDeviceToServer(currentAddResultBean.getDeviceInfo().getOnlyCode());
            } else {
                saveDeviceBeltToServer(currentAddResultBean.getDeviceInfo().getOnlyCode(), false);
            }
        } else {
            addFailContinueAdd(currentAddResultBean, 2000);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComEvent(WicomConnectEvent event) {
    }


    // 添加灯，并查询蓝牙mac地址，然后传给云端，走绑定灯流程
    private void addProLight(DevicelightInfo.ResultBean bean) {
        currentAddResultBean = bean;
        // Only 10 seconds are allowed for the bind reply, which arrives as a "1B" response in
        // onBleLowcostCallbackEvent.
        mHandler.postDelayed(delayedAddFinishRunnable, 10 * 1000);
        MiniLightBeltClient.getInstance().bindDevice(bean.getDeviceInfo().getMac());
    }

    /**
     * 添加sigmesh
     *
     * @param bean bean
     */
    private void addSigmeshLight(DevicelightInfo.ResultBean bean) {
        currentAddResultBean = bean;
        // 50-second timeout, covering the bind and, for Wi-Fi lamps, the Wi-Fi config ack as well.
        mHandler.postDelayed(delayedAddFinishRunnable, 50 * 1000);
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoItemBean = bean.getDeviceInfo();
        String serialNumberStr = null;
        // Wi-Fi lamps are matched by their upper-cased serial and BLE lamps by their MAC. Both are
        // compared against the scan record's serial number, ignoring case.
        if (HomeUtil.isSigmeshWifiLamp(deviceInfoItemBean.getConnectModel())) { // sigmesh wifi lamp
            serialNumberStr = deviceInfoItemBean.getOnlySerialNum().toUpperCase();
        } else {
            serialNumberStr = deviceInfoItemBean.getMac();
        }

        currentAddSigmeshBluetoothDevice = getScanDeviceBySerialNum(serialNumberStr);
        // If no scan record matches, nothing is sent and only the timeout ends this lamp. On a
        // match, the bind result comes back as a SigmeshBindCallbackEvent.
        if (currentAddSigmeshBluetoothDevice != null) {
            LogUtil.e("MeshLightAddingActivity addSigmeshLight ,SerialNumber:" + currentAddSigmeshBluetoothDevice.getSerialNumber());
            SigMeshManager.getInstance().configNet(currentAddSigmeshBluetoothDevice);
        }
    }

    // Telink灯泡
    private void addTelinkLight(DevicelightInfo.ResultBean bean) {
        // This local variable shadows the field. The field is set in getNewMeshAddress once a scan
        // record is found.
        DeviceInfo currentAddDeviceInfo = getScanDeviceByMac(bean.getDeviceInfo().getMac());
        if (currentAddDeviceInfo != null) {
            getNewMeshAddress(currentAddDeviceInfo, bean);
        } else {
            // A light missing from the scan fails at once, with no delay and no radio cleanup.
            addFailContinueAdd(bean, 0);
        }
    }

    /**
     * getScanDeviceByMac*/
    private DeviceInfo getScanDeviceByMac(String paramMac) {
        // The bean's MAC is compared with each scan record's serialNumber, ignoring case. The
        // first match wins, and the method returns null when nothing matches or either side is
        // empty.
        if (scanTelinkDevicesListTelink == null || scanTelinkDevicesListTelink.isEmpty()) return null;
        for (DeviceInfo deviceInfoTemp : scanTelinkDevicesListTelink) {
            if (deviceInfoTemp != null && !StringUtil.isEmpty(deviceInfoTemp.serialNumber)) {
                if (!StringUtil.isEmpty(paramMac)) {
                    if (deviceInfoTemp.serialNumber.equalsIgnoreCase(paramMac)) {
                        return deviceInfoTemp;
                    }
                }
            }
        }
        return null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (isFinishing()) return;
        String cmdResponse = event.baseRespMode.cmdResponse;
        // Only bind replies ("1B") are acted on; other command responses pass through.
        switch (cmdResponse) {
            case "1B": // 绑定结果回调
                // Any bind reply cancels the 10-second timeout before its result is checked.
                mHandler.removeCallbacks(delayedAddFinishRunnable);
                CMD_SET_BIND_ECHO cmd_set_bind_echo = (CMD_SET_BIND_ECHO) event.baseRespMode;
                LogUtil.e("MeshLightAddingActivity" + "onBleLowcostCallbackEvent ,macAddress:" + cmd_set_bind_echo.macAddress + " ,result:" + cmd_set_bind_echo.result);
                // Success requires a true result and a MAC exactly equal to the current bean's
                // MAC, compared with case.
                if (cmd_set_bind_echo != null && cmd_set_bind_echo.result && currentAddResultBean.getDeviceInfo().getMac().equals(cmd_set_bind_echo.macAddress)) {
                    saveDeviceBeltToServer(currentAddResultBean.getDeviceInfo().getOnlyCode(), true);
                    sendRGBOrderToDevice(currentAddResultBean.getDeviceInfo().getOnlyCode());
                } else {  // 绑定失败
                    addFailContinueAdd(currentAddResultBean, 3000);
                }
                break;
        }
    }

    /**
     * sendRGBOrderToDevice
     *
     * @param deviceCode deviceCode
     */
    private void sendRGBOrderToDevice(String deviceCode) {
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoItemBean = currentAddResultBean.getDeviceInfo();
        // Pro type by default, switched to WiCom when the connect model is a WiCom lamp.
        ProType proType = ProType.PRO;
        if (HomeUtil.isWicomLamp(deviceInfoItemBean.getConnectModel())) {
            proType = ProType.WICOM;
        }
        // The lamp type and destination MAC are set on the shared client before the RGB order
        // runs, since the order goes to whatever target is set there; with the user's code, from
        // which the strip's rolling code is made, as at its bind.
        MiniLightBeltClient.setLampType(proType);
        List<String> macList = new ArrayList<>();
        macList.add(deviceInfoItemBean.getMac());
        MiniLightBeltClient.getInstance().setDsts(macList, Http.getUserCode());
        RGBOrderManager.getInstance().execute(deviceCode, null);
    }

    /**
     * 3，将蓝牙的mac地址设置到服务器，设置版本到服务器，设置服务器添加灯
     *
     * @param isProLight 是否是蓝牙灯
     */
    private void saveDeviceBeltToServer(String deviceCode, boolean isProLight) {
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        String userCode = Http.getUserCode();
        // A missing family sends an empty family code.
        String familyCode = familyRoomInfo == null ? "" : familyRoomInfo.getCode();
        LogUtil.e("MeshLightAddingActivity" + "saveDeviceBeltToServer ,userCode:" + userCode + " ,deviceCode:" + deviceCode + " ,familyCode:" + familyCode);

        requestApi.mainUserAddNoGatewayMeshDeviceV2(userCode, deviceCode, familyCode).enqueue(new CallBack<MiniLightBeltAddResultInfo>() {
            @Override
            public void success(MiniLightBeltAddResultInfo response) {

                // Bound controller settings are cleared, and panel configuration is refreshed for
                // the new code, before the success count moves.
                MeshLightUtils.clearDeviceBoundControllerConfig(deviceCode);
                MeshLightUtils.updatePanelConfigureInfoByDeviceCode(deviceCode);

                updateMeshSuccess();

                if (isProLight) {  // 绑定时候过来的，因为他走了一个绑定服务器的接口，并不影响如下的服务器接口调用，所以放在哪里都行
                    // Only the pro-light bind path asks for this. It registers the MAC and
                    // firmware version as separate requests.
                    saveProLightMacToService();
                }

                //信汇芯片面板，需保存固件版本信息
                DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = currentAddResultBean.getDeviceInfo();
                if (HomeUtil.isXinchipPanel(deviceInfo.getProductType(), deviceInfo.getChipMaker())) {

                    // The version is taken from the last "V" to the end. For example,
                    // "XC_PANEL_V1.3" gives "V1.3".
                    String versionStr = deviceInfo.getFirmwareVersion().substring(deviceInfo.getFirmwareVersion().lastIndexOf("V"));

                    saveVersionToService(deviceInfo.getOnlyCode(), versionStr);
                }
            }

            @Override
            public void fail(int errorCode) {
                // A failed registration fails the device after a 4-second wait.
                addFailContinueAdd(currentAddResultBean, 2000);
            }
        });
    }

    /**
     * saveWicomDeviceToServer
     *
     * @param deviceCode deviceCode
     */
    private void saveWicomDeviceToServer(String deviceCode) {
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        String userCode = Http.getUserCode();
        String familyCode = familyRoomInfo == null ? "" : familyRoomInfo.getCode();
        LogUtil.e("MeshLightAddingActivity" + "saveWicomDeviceToServer ,userCode:" + userCode + " ,deviceCode:" + deviceCode + " ,familyCode:" + familyCode);
        requestApi.addWicomDeviceV2(userCode, deviceCode, familyCode).enqueue(new CallBack<AddWicomDevice>() {
            @Override
            public void success(AddWicomDevice addWicomDevice) {
                // Wi-Fi info and panel configuration are uploaded after the server accepts the
                // device, then the success is counted.
                saveDeviceWifiInfoToServer(deviceCode);
                MeshLightUtils.updatePanelConfigureInfoByDeviceCode(deviceCode);
                updateMeshSuccess();
            }

            @Override
            public void fail(int errorCode) {
                addFailContinueAdd(currentAddResultBean, 2000);
            }
        });
    }

    /**
     * saveDeviceWifiInfoToServer
     *
     * @param deviceCode deviceCode
     */
    public void saveDeviceWifiInfoToServer(String deviceCode) {
        String ssid = (String) Hawk.get("hawk_wifi_ssid");
        String pwd = (String) Hawk.get("hawk_wifi_pwd");
        int channel = WifiUtils.getInstance().getCurrentWifiChannel(mContext);
        String wifiInfo;
        // An empty SSID stores the empty-info marker; otherwise "ssid#pwd#channel" is stored. For
        // example, a Wi-Fi network "Home" with password "pw" on channel 6 gives "Home#pw#6".
        if (StringUtil.isEmpty(ssid)) { // 若ssid名称为空，则设置为wifi信息为空。
            wifiInfo = MeshConfig.WIIF_INFO_EMPTY_MARK;
        } else {
            wifiInfo = ssid + "#" + pwd + "#" + channel;
        }
        requestApi.setWifiInfo4BatchV2(deviceCode, wifiInfo).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
            }

            @Override
            public void fail(int errorCode) {
            }
        });
    }

    /**
     * 保存服务器连接蓝牙灯的mac，还有设置固件版本
     */
    private void saveProLightMacToService() {
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoItemBean = currentAddResultBean.getDeviceInfo();
        String userCode = Http.getUserCode();
        String realNum = deviceInfoItemBean.getOnlySerialNum();
        String mac = deviceInfoItemBean.getMac();
        // The MAC is stored under the only serial number, and the result is ignored.
        requestApi.setDeviceMacV2(userCode, realNum, mac).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
            }

            @Override
            public void fail(int errorCode) {
            }
        });
        // Only the digits extracted from the firmware string are sent on as the version.
        String version = MeshLightUtils.getNumberByString(deviceInfoItemBean.getFirmwareVersion());
        saveVersionToService(deviceInfoItemBean.getOnlyCode(), version);
    }


    /**
     * 保存灯的固件版本到服务器
     */
    private void saveVersionToService(String onlyCode, String version) {
        // The version is converted to the request format first. It is then reported as an update
        // result with a fixed "1.0.0" as the first version and 1 as the final argument. Both
        // outcomes are ignored.
        String packageNewVersion = MeshLightUtils.getRequestFirmwareVersion(version);
        LogUtil.e("saveVersionToService deviceCode:" + onlyCode + " , version:" + version + " , packageNewVersion:" + packageNewVersion);
        requestApi.updateResult(onlyCode,
                "1.0.0",
                packageNewVersion,
                1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {

            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    /**
     * getScanDeviceBySerialNum
     *
     * @param paramSerialNumber paramSerialNumber
     * @return ExtendedBluetoothDevice
     */
    private ExtendedBluetoothDevice getScanDeviceBySerialNum(String paramSerialNumber) {
        // Returns the first sigmesh scan record whose serial number equals the given one, ignoring
        // case. It returns null for an empty list or an empty serial.
        if (scanSigmeshDevicesList == null || scanSigmeshDevicesList.isEmpty()) return null;
        for (ExtendedBluetoothDevice entryTemp : scanSigmeshDevicesList) {
            if (entryTemp != null && !StringUtil.isEmpty(entryTemp.getSerialNumber())) {
                if (!StringUtil.isEmpty(paramSerialNumber)) {
                    if (entryTemp.getSerialNumber().equalsIgnoreCase(paramSerialNumber)) {
                        return entryTemp;
                    }
                }
            }
        }
        return null;
    }


    /**
     * *********************************************************获取新mesh address***************************************************************
     * 1 获取新mesh address
     */
    private void getNewMeshAddress(DeviceInfo deviceInfo, DevicelightInfo.ResultBean resultBean) {
        // Both fields are set before the request, because addLightToMesh, the status handler and
        // the failure path all read them.
        currentAddResultBean = resultBean;
        currentAddDeviceInfo = deviceInfo;

        String userCode = Http.getUserCode();
        requestApi.getMainUserMeshAddressV2(userCode).enqueue(new CallBack<MeshAddressInfo>() {
            @Override
            public void success(MeshAddressInfo response) {
                // The server allocates the light's mesh address, which is written into the scan
                // record before the mesh update uses it.
                int meshAddress = response.getMeshAddress();
                currentAddDeviceInfo.meshAddress = meshAddress;
                addLightToMesh(currentAddDeviceInfo, true);
            }

            @Override
            public void fail(int errorCode) {
                // Without an address the light fails at once.
                addFailContinueAdd(resultBean, 0);
            }
        });
    }

    /**
     * Timeout for the current device. Every add path arms it and each success path removes it.
     * When it fires, the device is failed after a 4-second wait.
     */
    private Runnable delayedAddFinishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) return;
            // Also removes any second copy, for example one armed again when addSigmeshLight
            // re-runs.
            mHandler.removeCallbacks(delayedAddFinishRunnable);
            LogUtil.e("MeshLightAddingActivity 加灯超时 ");
            addFailContinueAdd(currentAddResultBean, 2000);
        }
    };
    /**
     * 10-second timeout for moving a Telink light back to the shared mesh. When it fires, that
     * light fails.
     */
    private Runnable delayedResetFinishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) return;
            LogUtil.e("MeshLightAddingActivity 重置超时, meshAddress:" + currentAddDeviceInfo.meshAddress);
            addFailContinueAdd(currentAddResultBean, 2000);
        }
    };


    /**
     * 加灯失败，继续添加下一台
     */
    private void addFailContinueAdd(DevicelightInfo.ResultBean impResultBean, int delayed) {

        // Both timeouts are cancelled first, so a late timeout cannot fail the next device.
        mHandler.removeCallbacks(delayedResetFinishRunnable);
        mHandler.removeCallbacks(delayedAddFinishRunnable);
        // connectType 1 returns the allocated mesh address to the server, retrying once if the
        // call fails.
        if (connectType == 1) {
            /** 调用移除灯meshaddress接口 */
            if (currentAddDeviceInfo != null) {
                delMainUserMeshAddress(String.valueOf(currentAddDeviceInfo.meshAddress), true);
            }
        } else if (connectType == 3) {
            LogUtil.e("MeshLightAddingActivity addFailContinueAdd ,type:TYPE_SIGMESH");
            SigmeshUtils.disconnect();// 断开sigmesh灯
            if (currentAddSigmeshBluetoothDevice != null) {
                boolean wifiLamp = HomeUtil.isSigmeshWifiLamp(impResultBean.getDeviceInfo().getConnectModel());
                // Wi-Fi lamps are reset by their serial number. BLE lamps use a MAC that
                // calculateNewMac derives from the scanned Bluetooth address.
                String calculateNewBleLampMac = wifiLamp ? currentAddSigmeshBluetoothDevice.getSerialNumber() : MeshLightUtils.calculateNewMac(currentAddSigmeshBluetoothDevice.getAddress());
                SigmeshClient.getInstance().startAdvertisReset(calculateNewBleLampMac, wifiLamp);
            }
        } else if (connectType == 4) {
            // WiCom devices get a reset sent to the bean's MAC.
            WiComClient.getInstance().rest(currentAddResultBean.getDeviceInfo().getMac());
        }

        // Waits twice the given delay before moving on. For example, 2000 gives 4 seconds, and 0
        // still goes through the message queue. The bean is marked processed but not successful.
        mHandler.postDelayed(() -> {
            if (isFinishing()) return;
            if (impResultBean != null) {
                impResultBean.setAdd(true);
                impResultBean.setAddMeshSuccess(false);
            }
            mAddCompleteNumber++;
            mHandler.obtainMessage(ADD_STEP_3).sendToTarget();
        }, delayed * 2);

    }

    /**
     * *********************************************************添加灯到mesh***************************************************************
     * 添加灯到mesh
     * 将灯设置到用户自己的mesh上  publicToPrivate  true:设置到用户自己的mesh上 ; false: 重置到公有的mesh上
     */
    private void addLightToMesh(DeviceInfo deviceInfoTemp, boolean aPublicToPrivate) {
        // Stored so onDeviceStatusChanged knows whether a status answers an add or a reset.
        publicToPrivate = aPublicToPrivate;
        Mesh mesh = MyApplication.getApp().getMesh();
        final LeUpdateParameters params = Parameters.createUpdateParameters();
        // true moves the light from the app's shared mesh name and password to the family's mesh;
        // false swaps old and new to move it back.
        params.setOldMeshName(publicToPrivate ? mesh.name : familyRoomInfo.getUserMeshAccount());
        params.setOldPassword(publicToPrivate ? mesh.password : familyRoomInfo.getUserMeshPassword());
        params.setNewMeshName(publicToPrivate ? familyRoomInfo.getUserMeshAccount() : mesh.name);
        params.setNewPassword(publicToPrivate ? familyRoomInfo.getUserMeshPassword() : mesh.password);
        params.setUpdateDeviceList(deviceInfoTemp);
        params.setLtk(Constant.BLUETOOTH_LIGHT_PARAM_LONG_TERM_KEY);
        LogUtil.e("MeshLightAddingActivity=加灯=old：" + mesh.name + "=new:" + familyRoomInfo.getUserMeshAccount() + "=meshAddress:" + deviceInfoTemp.meshAddress);
        // The result arrives as a MeshDeviceEvent, handled in onDeviceStatusChanged.
        TelinkLightService.Instance().updateMesh(params);

        // 60 seconds to join the family mesh, or 10 seconds to return to the shared one.
        if (aPublicToPrivate) mHandler.postDelayed(delayedAddFinishRunnable, 60000); // 60s接收不到mesh状态回调退出
        else mHandler.postDelayed(delayedResetFinishRunnable, 10000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        // Unwraps the mesh event and passes the device status on.
        LogUtil.e("MeshLightAddingActivity EventListener, status:" + ((DeviceInfo) event.getDeviceEvent().getArgs()).status);
        onDeviceStatusChanged(event.getDeviceEvent());
    }

    private void onDeviceStatusChanged(DeviceEvent event) {
        DeviceInfo deviceInfo = event.getArgs();
        // Status 12 is handled as failure and status 10 as success; other statuses are ignored.
        switch (deviceInfo.status) {
            case 12:  //添加失败
                if (publicToPrivate) { //加灯时走这里
                    LogUtil.e("MeshLightAddingActivity= 加灯失败=number:" + currentAddResultBean.getAddNumTimes());
                    /** 1、将该灯在云端添加次数增加1  */
                    currentAddResultBean.setAddNumTimes(currentAddResultBean.getAddNumTimes() + 1);

                    // The bean's counter rises with each failure, and the add is retried after 2
                    // seconds while the counter stays below addTotalNumber. For example, counting
                    // from 0, failures 1 and 2 retry and failure 3 gives up.
                    if (currentAddResultBean.getAddNumTimes() < addTotalNumber) { // 添加失败三次
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addLightToMesh(currentAddDeviceInfo, true);// 失败时，再次添加一次
                            }
                        }, 2000);
                    } else {
                        addFailContinueAdd(currentAddResultBean, 2000);
                        UmengUtils.addDeviceFail(getClass().getName(), "addLightToMesh", "泰凌微MESH设备设置私有网段失败!");
                    }
                } else {
                    // A failed move back to the shared mesh fails the light.
                    LogUtil.e("MeshLightAddingActivity mesh回调，重置设置到私网失败,移除meshaddress，继续添加下一台 ");
                    addFailContinueAdd(currentAddResultBean, 2000);
                }
                break;
            case 10://添加成功，mesh回调,然后清除添加灯超时检测，
                if (publicToPrivate) {
                    LogUtil.e("MeshLightAddingActivity= 加灯成功=");
                    mHandler.removeCallbacks(delayedAddFinishRunnable);
                    // Joined the family mesh. The timeout is cancelled, and the light is saved
                    // with the address it reported.
                    saveMeshDeviceToDataBase(String.valueOf(deviceInfo.meshAddress), true);
                } else {
                    LogUtil.e("MeshLightAddingActivity= 重置设备到私网成功=");
                    mHandler.removeCallbacks(delayedResetFinishRunnable);
                    // Back on the shared mesh, so the add to the family mesh starts again with the
                    // same mesh address.
                    addLightToMesh(currentAddDeviceInfo, true);
                }
                break;
        }
    }

    /**
     * 增加mesh设备到数据库
     */
    private void saveMeshDeviceToDataBase(String meshAddr, boolean isAgain) {
        String userCode = Http.getUserCode();
        String deviceCode = currentAddResultBean.getDeviceInfo().getOnlyCode();
        String familyCode = familyRoomInfo == null ? "" : familyRoomInfo.getCode();
        String meshAddress = meshAddr;
        requestApi.addMeshDeviceV2(userCode, deviceCode, familyCode, meshAddress).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                /*********************************友盟记录加设备事件*******************************************/
                UmengUtils.addDeviceSuccessfully();

                // Old panel links are removed, and panel configuration is refreshed for the new
                // code.
                SmartPanelUtil.deletePanelDeviceRelated(currentAddResultBean.getDeviceInfo());
                MeshLightUtils.updatePanelConfigureInfoByDeviceCode(currentAddResultBean.getDeviceInfo().getOnlyCode());

                updateMeshSuccess();
                DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = currentAddResultBean.getDeviceInfo();

                int productType = deviceInfo.getProductType();
                // Product type 17 codes are added once to the persisted smart panel list.
                if (productType == 17) {
                    if (smartPanelList == null)
                        smartPanelList = new ArrayList<>();
                    if (!smartPanelList.contains(deviceInfo.getOnlyCode())) {
                        Logger.d("--deviceInfo.getOnlyCode() = " + deviceInfo.getOnlyCode());
                        smartPanelList.add(deviceInfo.getOnlyCode());
                        PreferencesUtils.putStringList(MyApplication.getApp(), "smart_panel", smartPanelList);
                    }

                }
            }

            @Override
            public void fail(int errorCode) {
                //失败时再请求一次，第二次仍失败则将灯重置回公有mesh
                if (isAgain) {
                    saveMeshDeviceToDataBase(meshAddr, false);
                } else {
                    UmengUtils.addDeviceFail(getClass().getName(), "saveMeshDeviceToDataBase", "泰凌微MESH设备设置私有网段成功,保存服务器失败!");
                    addLightToMesh(currentAddDeviceInfo, false);
                }
            }
        });
    }


    /**保存sigmesh灯到服务端*/
    private void saveSigmeshDeviceToDataBase(String meshAddr, boolean isAgain) {
        // Returns with no request when there is no current bean.
        if (currentAddResultBean == null || currentAddResultBean.getDeviceInfo() == null) return;
        String userCode = Http.getUserCode();
        String deviceCode = currentAddResultBean.getDeviceInfo().getOnlyCode();
        String familyCode = familyRoomInfo == null ? "" : familyRoomInfo.getCode();
        String meshAddress = meshAddr;

        requestApi.mainUserAddMeshDevice4Sigmesh(userCode, deviceCode, familyCode, meshAddress).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                /*********************************友盟记录加设备事件*******************************************/
                UmengUtils.addDeviceSuccessfully();
                // The new node address is stored on the bean and as the current node. Cache and
                // panel data are updated before the success count moves.
                SigmeshUtils.uploadSigmeshConfig(null);
                /** 将灯的sigmesh address 写到设备bean中*/
                currentAddResultBean.getDeviceInfo().setSigmeshAddress(meshAddr);

                /** 记录当前设置的SigmeshAddress */
                SigmeshUtils.setNode(meshAddr);

                SmartPanelUtil.deletePanelDeviceRelated(currentAddResultBean.getDeviceInfo());
                /** 增加设备存入缓存中 */
                MeshLightUtils.setDeviceCacheState(currentAddResultBean.getDeviceInfo().getOnlyCode(), true);
                MeshLightUtils.updatePanelConfigureInfoByDeviceCode(currentAddResultBean.getDeviceInfo().getOnlyCode());

                updateMeshSuccess();
            }

            @Override
            public void fail(int errorCode) {
                //失败时再请求一次，第二次仍失败则重新添加当前灯
                if (isAgain) {
                    saveSigmeshDeviceToDataBase(meshAddr, false);
                } else {
                    UmengUtils.addDeviceFail(getClass().getName(), "saveMeshDeviceToDataBase", "泰凌微MESH设备设置私有网段成功,保存服务器失败!");
                    addSigmeshLight(currentAddResultBean); // 当失败时，需要重新将当前灯再次添加一次
                }
            }
        });
    }

    /**
     * 加灯成功
     */
    private void updateMeshSuccess() {
        // Only Telink adds carry a scan record, so only they copy a mesh address onto the bean.
        if (currentAddDeviceInfo != null)
            currentAddResultBean.setMeshAddress(currentAddDeviceInfo.meshAddress);
        mAddSuccessList.add(currentAddResultBean);

        // The bean is marked as both added and successful only if it is in the selected list.
        if (selectedDeviceList.contains(currentAddResultBean)) {
            currentAddResultBean.setAddMeshSuccess(true); // 保存成功
            currentAddResultBean.setAdd(true); // 经过添加了,所以不管添加结果怎么样,都是true
        }

        ArrayList<DevicelightInfo.ResultBean> addMeshResultBeanList = new ArrayList<>();
        addMeshResultBeanList.add(currentAddResultBean);
        // Other screens get this single device through a one-item list.
        EventBus.getDefault().post(new AddMeshDeviceSuccessEvent(addMeshResultBeanList));

        // The alarm-remind flag for this device code is cleared in SharedPreferences.
        SPUtils.getInstance().put(currentAddResultBean.getDeviceInfo().getOnlyCode() + "AlarmRemind", false);
        mAddSuccessNumber++;
        mAddCompleteNumber++;
        // Both counters rise before ADD_STEP_3 is sent, so the progress shown includes this
        // device.
        mHandler.obtainMessage(ADD_STEP_3).sendToTarget();
    }


    /**
     * ======================================================移除主用户的mesh address===============================================
     */
    private void delMainUserMeshAddress(String meshAddr, boolean isAgain) {
        String userCode = Http.getUserCode();
        requestApi.delMainUserMeshAddressV2(userCode, meshAddr).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                LogUtil.e("MeshLightAddingActivity= 移除meshAddress成功=");
            }

            @Override
            public void fail(int errorCode) {
                LogUtil.e("MeshLightAddingActivity= 移除meshAddress失败=");
                // Retries once on failure, then gives up.
                if (isAgain) delMainUserMeshAddress(meshAddr, false);
            }
        });
    }


    /**
     * *********************************************************删除之前的配置信息***************************************************************
     */
    private void initConfigurationInfo(String realNum) {
        // An empty code skips the cleanup.
        if (StringUtil.isEmpty(realNum)) return;
        // 删除本地配置信息
        DBHelper.getInstance().deleteCommonLightInfo(realNum);
        // 删除服务器配置信息
        requestApi.setDeviceConfigItemV2(realNum, MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {

            }

            @Override
            public void fail(int errorCode) {
            }
        });
        requestApi.setDeviceConfigItemV2(realNum + "_HuanCaiLightControlType", "", null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {

            }

            @Override
            public void fail(int errorCode) {
            }
        });
    }

    /**
     * ================================================================================================================
     */

    /**
     * 显示添加设备成功后的页面
     */
    private void showSuccessPage() {
        if (isFinishing())	return ;
        // Shows 100 only here, after every bean is processed.
        setProgressUI(String.valueOf(100));
        ivDeviceBinding.clearAnimation();
        dismissLoading();

        Bundle bundle = new Bundle();
        // The result page gets the processed list, with each bean's success flag, plus the scan
        // lists and connect type.
        bundle.putSerializable("add_select_list", selectedDeviceList);
        bundle.putSerializable("add_scan_list_telink", scanTelinkDevicesListTelink);
        bundle.putSerializable("add_scan_list_sigmesh", scanSigmeshDevicesList);
        bundle.putSerializable("add_scan_list_wicom",mScanWiComDeviceList);
        bundle.putParcelableArrayList("blu_list_device_info", mScanBluDeviceList);
        bundle.putInt("mesh_connect_type", connectType);
        startActivity(bundle, MeshLightAddResultListActivity.class);
        // Closes this screen and the earlier setup screens.
        quit();
    }

    /**
     * 退出
     */
    private void quit() {
        // Finishes this instance and then any of the listed setup screens still open, so none of
        // them remains behind the result page.
        AppManager.getAppManager().finishActivity(MeshLightAddingActivity.this);
        AppManager.getAppManager().finishActivity(OpenBluetoothActivity.class);
        AppManager.getAppManager().finishActivity(ConnectPowerActivity.class);
        AppManager.getAppManager().finishActivity(AreaSearchDeviceActivity.class);
        AppManager.getAppManager().finishActivity(ResetRemoteControlActivity.class);
        AppManager.getAppManager().finishActivity(ResetMeshLightActivity.class);
        AppManager.getAppManager().finishActivity(ResetProLightActivity.class);
        AppManager.getAppManager().finishActivity(MeshLightAddingActivity.class);
        AppManager.getAppManager().finishActivity(CameraConfigureWifiActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (connectType == 3) {
            // The static "adding" flag stays set while a sigmesh batch is on screen and is cleared
            // in onDestroy.
            SigmeshUtils.isAddDeviceing = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending step messages, timeouts and delayed retries, so none of them runs after
        // the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (connectType == 3) {
            SigmeshUtils.isAddDeviceing = false;
        }

        // Stops camera polling and any BLE scan still running.
        unSubscribe(cameraConnStateSubscription);
        BluLeManager.getInstance().stopScan();
    }
}
