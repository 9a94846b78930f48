/*
 * Shows the outcome of a batch device add as a list with a success section and a failure section,
 * each led by a header row, and lets the user retry the failed devices one after another.
 * onGetBundle receives the selected beans and the scan results, and initView sorts them through
 * getAddDeviceResult and updateUIlist. Tapping a row's retry view opens the progress dialog and
 * sends the first device through queryClickDevice according to connectType. Each add path arms a
 * timeout on mHandler, then waits for a Bluetooth EventBus event or a server callback; most
 * outcomes reach continueAddlDevice directly or through that timeout, which records the result,
 * cleans up, advances the progress bar and starts the next failed bean whose add flag is still
 * false. The per-device fields such as currentAddResultBean are shared by all these callbacks, so
 * the code works one device at a time.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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
import selsaria.espressif.camera.CameraBleController;
import selsaria.espressif.response.pro_light.CMD_SET_BIND_ECHO;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.AddDeviceAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshClient;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.WiComClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.downlight.event.WiComAddDeviceEvent;
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomConnectEvent;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.AddWicomDevice;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.Mesh;
import cn.welnovel.lhzm.bean.MeshAddressInfo;
import cn.welnovel.lhzm.bean.MiniLightBeltAddResultInfo;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.bean.ScanBluetoothDeviceInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.enums.ProType;
import cn.welnovel.lhzm.event.AddMeshDeviceSuccessEvent;
import cn.welnovel.lhzm.event.CameraOnLineEvent;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshBindCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshLightConfigEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.manger.RGBOrderManager;
import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.ui.activity.adddevice.SearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.home.ResetRemoteControlActivity;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.PreferencesUtils;
import cn.welnovel.lhzm.util.WifiUtils;
import cn.welnovel.lhzm.util.blu.BluLeManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvelia.sigmeshlib.SigMeshManager;
import com.cyvelia.sigmeshlib.scan.ExtendedBluetoothDevice;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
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
 * The displayed list keeps the shape header row, its items, header row, its items, with header
 * rows marked by isAddResultTitle; every loop over mAddSelectList skips those rows before reading
 * device data.
 */
public class MeshLightAddResultListActivity extends BaseActivity {

    private static final String TAG = MeshLightAddResultListActivity.class.getSimpleName();

    /**
     * Passed in through the bundle and rewritten in place by updateUIlist; the adapter is built on
     * this list and is refreshed with notifyDataSetChanged after each rewrite.
     */
    private ArrayList<DevicelightInfo.ResultBean> mAddSelectList;


    /**
     * Each scan list is searched with its own key: WiCom entries by serialNum, Telink entries by
     * serialNumber against the bean's MAC, Sigmesh entries by serial number or MAC, and Bluetooth
     * entries for cameras by deviceMac.
     */
    private ArrayList<ScanBluetoothDeviceInfo> mScanWiComDeviceList;
    private ArrayList<DeviceInfo> mScanDevicesListTelink;
    private ArrayList<ExtendedBluetoothDevice> mScanDevicesListSigmesh;
    private ArrayList<ScanBluetoothDeviceInfo> mScanBluDeviceList;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    private AddDeviceAdapter mAddDeviceAdapter;
    /**
     * Count of successful devices; reset in getAddDeviceResult and raised in continueAddlDevice.
     * It picks the text of the next button and, in onViewClicked, whether next opens the rename
     * screen.
     */
    private int successNumber;
    /**
     * Rebuilt from the bean flags by getAddDeviceResult. The fail list is the retry queue: its
     * size is the number of devices a retry round walks through and the bound for
     * continueAddCompleteNum.
     */
    private ArrayList<DevicelightInfo.ResultBean> mAddSuccessList = new ArrayList<>();
    private ArrayList<DevicelightInfo.ResultBean> mAddFailList = new ArrayList<>();

    @BindView(R.id.next)
    TextView next;
    /**
     * Chooses the add path in queryClickDevice and continueAddlDevice: 2 binds by MAC, 3
     * provisions Sigmesh, 4 goes through WiComClient, 5 saves to the server only, 6 adds a camera,
     * and any other value uses the Telink mesh path.
     */
    private int connectType;
    private NormalDialog bluetoothDialog;
    /**
     * Set only by getNewMeshAddress on the Telink path. While non-null it marks that a server mesh
     * address was taken, so a failure frees it through delMainUserMeshAddress; continueAddlDevice
     * clears it before the next device.
     */
    private DeviceInfo currentAddDeviceInfo;
    /**
     * The bean whose add is in flight; event handlers and server callbacks read the device data
     * from it, and continueAddlDevice writes the outcome onto it.
     */
    private DevicelightInfo.ResultBean currentAddResultBean;
    /**
     * Direction of the last updateMesh call; the status events carry no direction, so
     * onDeviceStatusChanged reads this to tell the add step from the reset back to the public
     * mesh.
     */
    private boolean publicToPrivate = true;
    /**
     * Progress dialog for a retry round; addComplete does nothing while it is null, which happens
     * when the round began with Bluetooth off.
     */
    private Dialog mAddMeshDeiveDialog;
    private ProgressBar addProgressBar;
    private FamilyRoomInfo mFamilyRoomInfo;
    /**
     * Retrofit-style API proxies; each request below is enqueued and answers on a CallBack.
     */
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private DeviceApi deviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Wi-Fi credentials for Sigmesh Wi-Fi lamps, loaded from Hawk only when empty, so once filled
     * they are reused for later devices.
     */
    private String ssid;
    private String pwd;
    /**
     * Scan entry of the Sigmesh device being provisioned; the timeout uses it to start the
     * advertising reset.
     */
    private ExtendedBluetoothDevice currentAddSigmeshBluetoothDevice;
    /**
     * Cleared at the start of each round and set after the first successful light config ack; it
     * is passed to configWifi for the following Sigmesh Wi-Fi lamps.
     */
    private boolean isConfigNetworkToSigmesh;
    /**
     * Devices finished in the current retry round; compared with mAddFailList.size() to decide
     * between starting another device and addComplete.
     */
    private int continueAddCompleteNum;
    /**
     * Progress share of one device: with 4 failed devices it is 100f / 4 = 25, so after 3 finish
     * the bar is set to (int) (3 * 25) = 75.
     */
    private float dialogPercent;
    /**
     * onlyCode values cached under the "smart_panel" preference key; appended to by
     * updateAddCacheInfo.
     */
    private List<String> smartPanelList;
    /**
     * Mesh address reported by the Sigmesh bind event; when non-zero on failure,
     * continueAddlDevice deletes that node. Reset to 0 before each next device.
     */
    private int curentAddSigmeshAddress;
    /**
     * Camera online polling started after the camera's Bluetooth reply; stopped by the online
     * event and in onDestroy.
     */
    private Subscription cameraConnStateSubscription;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Bundle keys must match the sender. The scan lists may be null and their lookups check
        // for that; a null select list makes init skip the whole view setup.
        mFamilyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        mAddSelectList = (ArrayList<DevicelightInfo.ResultBean>) bundle.getSerializable("add_select_list");
        mScanDevicesListTelink = (ArrayList<DeviceInfo>) bundle.getSerializable("add_scan_list_telink");
        mScanDevicesListSigmesh = (ArrayList<ExtendedBluetoothDevice>) bundle.getSerializable("add_scan_list_sigmesh");
        mScanWiComDeviceList = (ArrayList<ScanBluetoothDeviceInfo>) bundle.getSerializable("add_scan_list_wicom");
        mScanBluDeviceList = bundle.getParcelableArrayList("blu_list_device_info");
        connectType = bundle.getInt("mesh_connect_type");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // tvRight gets its text but stays hidden, so its click branch in onViewClicked cannot be
        // reached from the screen in this state.
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_group_038);
        tvRight.setText(R.string.remote030);
        tvRight.setVisibility(View.GONE);
        if (mAddSelectList == null) {
            return;
        }
        initView();
    }

    private void initView() {
        // Loaded before getAddDeviceResult because updateAddCacheInfo appends to this list.
        smartPanelList = PreferencesUtils.getStringList(MyApplication.getApp(), "smart_panel");
        getAddDeviceResult();
        // Shown only when at least one selected device failed; the call at the end of this method
        // sets the visibility again.
        tvGuide.setVisibility(successNumber < mAddSelectList.size() ? View.VISIBLE : View.GONE);
        // remote017 is used when nothing succeeded, common_frame_114 otherwise.
        next.setText(successNumber == 0 ? R.string.remote017 : R.string.common_frame_114);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDeviceList.setLayoutManager(layoutManager);
        mAddDeviceAdapter = new AddDeviceAdapter(mAddSelectList, MeshLightAddResultListActivity.this);
        rvDeviceList.setAdapter(mAddDeviceAdapter);
        mAddDeviceAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // This later setting replaces the one above, so the guide link shows for every connectType
        // other than 2, whatever the success count.
        tvGuide.setVisibility(connectType == 2 ? View.GONE : View.VISIBLE);
    }

    /**
     * Sorts the beans by isAddMeshSuccess and resets the counters, so it can run again on each
     * retry click; header rows left from an earlier pass are skipped. Example: A ok, B failed, C
     * ok gives successNumber 2, success list [A, C] and fail list [B].
     */
    private void getAddDeviceResult() {
        successNumber = 0;
        mAddSuccessList.clear();
        mAddFailList.clear();
        for (DevicelightInfo.ResultBean resultBean : mAddSelectList) {
            if (resultBean.isAddResultTitle()) {
                continue;
            }
            if (resultBean.isAddMeshSuccess()) {
                successNumber++;
                // Successes get add set to true so the retry loop in continueAddlDevice never
                // picks them; failures get false below so they are queued.
                resultBean.setAdd(true);
                mAddSuccessList.add(resultBean);
                DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = resultBean.getDeviceInfo();
                // Only product type 17 devices are recorded in the smart panel cache.
                if (deviceInfo.getProductType() == 17) {
                    updateAddCacheInfo(deviceInfo);
                }
            } else {
                resultBean.setAdd(false);
                mAddFailList.add(resultBean);
            }
            resultBean.setResult(true);
        }
        // Regroups the list once the flags are set, e.g. A ok, B failed, C ok becomes header(2,
        // success), A, C, header(1, failure), B.
        updateUIlist();
        // Each round starts with no Sigmesh network configured yet.
        isConfigNetworkToSigmesh = false;
        LogUtil.e("=加灯结果：=" + mAddSelectList.size() + "==" + mAddSuccessList.size() + "==" + mAddFailList.size());
    }

    /**
     * Clears and refills the same list object the adapter uses, so callers must call
     * notifyDataSetChanged afterwards. A header row is added only when its group is not empty; its
     * constructor takes the group size and whether it is the success group.
     */
    public void updateUIlist() {
        List<DevicelightInfo.ResultBean> successData = new ArrayList<>();
        List<DevicelightInfo.ResultBean> failData = new ArrayList<>();
        for (DevicelightInfo.ResultBean resultBean : mAddSelectList) {
            if (resultBean.isAddResultTitle()) {
                continue;
            }
            if (resultBean.isAddMeshSuccess()) {
                successData.add(resultBean);
            } else {
                failData.add(resultBean);
            }
            resultBean.setResult(true);
        }

        mAddSelectList.clear();

        if (!ListUtil.isEmpty(successData)) {
            mAddSelectList.add(new DevicelightInfo.ResultBean(true, successData.size(), true));
            mAddSelectList.addAll(successData);
        }
        if (!ListUtil.isEmpty(failData)) {
            mAddSelectList.add(new DevicelightInfo.ResultBean(true, failData.size(), false));
            mAddSelectList.addAll(failData);
        }
    }

    /**
     * Skips codes already cached and writes the preference only when the list changed.
     */
    public void updateAddCacheInfo(DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean) {
        if (smartPanelList == null) {
            smartPanelList = new ArrayList<>();
        }
        if (!smartPanelList.contains(deviceInfoBean.getOnlyCode())) {
            Logger.d("--deviceInfo.getOnlyCode() = " + deviceInfoBean.getOnlyCode());
            smartPanelList.add(deviceInfoBean.getOnlyCode());
            PreferencesUtils.putStringList(MyApplication.getApp(), "smart_panel", smartPanelList);
        }
    }


    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_add_result_list;
    }

    /**
     * Header rows ignore clicks, and only the retry view does anything; rows whose series category
     * passes is30Camera are not retried from here.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        DevicelightInfo.ResultBean resultBean = (DevicelightInfo.ResultBean) adapter.getItem(position);
        if (resultBean.isAddResultTitle()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.iv_check_view) { //重试
            if (HomeUtil.is30Camera(resultBean.getDeviceInfo().getSeriesCategory())) {
               return;
            }
            // Rebuilds the success and fail lists first, so the round works on the current flags
            // and every failed bean starts with add false.
            getAddDeviceResult();
            if (mAddFailList.size() > 0) {
                continueAddCompleteNum = 0;
                dialogPercent = 100f / mAddFailList.size();
                // With Bluetooth off the user is sent to the Bluetooth dialog instead of the
                // progress dialog, and the add below still starts.
                if (!BluetoothManager.isBluetoothEnabled()) {
                    showOpenBluetoothDialog();
                } else {
                    showAddMeshDeiveDialog(100 % mAddFailList.size());
                }
                // A tapped row that already succeeded does not start its own add and goes through
                // continueAddlDevice(false); a failed row is added first through queryClickDevice.
                if (resultBean == null || resultBean.isAddMeshSuccess()) {
                    continueAddlDevice(false);
                } else {
                    queryClickDevice(resultBean);
                }
            }
        }
    };
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.tv_right)
    TextView tvRight;
    String macAddress = "";

    /**
     * Created once and reused; confirming opens the system Bluetooth settings in a new task. It is
     * not shown when the activity is finishing or the dialog is already open.
     */
    private void showOpenBluetoothDialog() {
        if (bluetoothDialog == null) {
            bluetoothDialog = new NormalDialog(this);
            bluetoothDialog.setContent(R.string.remote020).setConfirmListener(new NormalDialog.onConfirmListener() {
                @Override
                public void confirmClick() {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
        if (!isFinishing() && !bluetoothDialog.isShowing()) {
            bluetoothDialog.show();
        }
    }

    /**
     * Dispatches one device by connectType. Cases 5 and 6 set currentAddResultBean here because
     * their later steps read it; the other add methods set it themselves.
     */
    private void queryClickDevice(DevicelightInfo.ResultBean resultBean) {
        switch (connectType) {
            case 2: {
                MiniLightBeltClient.mType = ProType.PRO;
                addProLight(resultBean);
                break;
            }
            case 3: {
                addSigmeshLight(resultBean);
                break;
            }
            case 4: {
                MiniLightBeltClient.mType = ProType.WICOM;
                // Drops any current WiCom link so addWiComLight decides afresh whether to connect.
                WiComClient.getInstance().disconnet();
                addWiComLight(resultBean);
                break;
            }
            case 5:
                currentAddResultBean = resultBean;
                // No device-side step for this type: the server save alone decides the result, and
                // no timeout is armed.
                saveDeviceBeltToServer(resultBean.getDeviceInfo().getOnlyCode(), false);
                break;
            case 6:
                currentAddResultBean = resultBean;
                addCamera(resultBean.getDeviceInfo());
                break;
            default: {
                addMeshLight(resultBean);
                break;
            }
        }
    }

    /**
     * The 80 s timeout is armed before the lookups, so a missing scan list or address still ends
     * as a failure when it fires. The scan entry is matched by deviceMac ignoring case and its
     * Bluetooth address is used for the connection.
     */
    private void addCamera(DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo) {
        mHandler.postDelayed(delayedAddFinishRunnable, 80 * 1000);
        if (ListUtil.isEmpty(mScanBluDeviceList)) {
            return;
        }

        String address = null;
        for (ScanBluetoothDeviceInfo scanBluetoothDeviceInfo : mScanBluDeviceList) {
            if (scanBluetoothDeviceInfo.getDeviceMac().equalsIgnoreCase(deviceInfo.getMac())) {
                address = scanBluetoothDeviceInfo.getBluetoothDevice().getAddress();
                break;
            }
        }
        if (StringUtil.isEmpty(address)) {
            return;
        }
        BluManager.getInstance().connCameraBleDevice(mContext, address, new CameraBleController.BleListener() {
            @Override
            public void onDevResp(BluetoothGatt ble, byte[] value) {
                ByteUtil.bytes2HexString(value);
                // Only a reply whose first two bytes match these values counts as the device
                // taking the Wi-Fi data; any other reply is ignored and the timeout decides.
                if ((value[0] & 0xFF) == 0xdf && (value[1] & 0xFF) == 0x00) {
                    BluManager.getInstance().disconnectCameraBleDevice();
                    LogUtil.e(TAG + " ,BluLeManager onDevResp true");
                    DevicelistInfo.DeviceInfo deivce = new DevicelistInfo().new DeviceInfo();
                    deivce.setDeviceCode(deviceInfo.getOnlyCode());
                    deivce.setDeviceUiid(deviceInfo.getUiid());
                    // Polls the camera state after a 20 s delay and then every 10 s until the
                    // online event or onDestroy unsubscribes.
                    cameraConnStateSubscription = Observable.interval(20000, 10000, TimeUnit.MILLISECONDS)
                            .subscribe((Long aLong) -> {
                                LogUtil.e(TAG + " ,getCameraConnState");
                                ConnectTuTkClient.getInstance().sYCameraThreadPool(deivce, 2);
                            });
                }
            }

            @Override
            public void onStartWrite(BluetoothGatt gatt) {
                // Sends the Wi-Fi name and password stored in Hawk once the link is ready for
                // writing.
                String ssid = Hawk.get("hawk_wifi_ssid");
                String pwd = Hawk.get("hawk_wifi_pwd");
                CameraBleController.getInstance().sendWifiInfoToDevice(gatt, ssid, pwd);
            }

            @Override
            public void onWriteStatus(BluetoothGatt gatt, boolean status, byte[] data) {
            }
        });

    }

    /**
     * Ignored while finishing or for a null event; offline events leave the polling running until
     * the timeout or onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraOnLineEvent(CameraOnLineEvent onLineEvent) {
        if (isFinishing()) {
            return;
        }
        if(onLineEvent==null){
            return;
        }
        LogUtil.e(TAG + " ,CameraOnLineEvent:" + onLineEvent);
        if(onLineEvent.isDeviceOnLine()){
            unSubscribe(cameraConnStateSubscription);
            saveCameraToService();
        }
    }

    /**
     * Uses the bean stored by queryClickDevice for case 6. On failure only a toast is shown and
     * continueAddlDevice is not called, so the still-armed 80 s timeout records the failure and
     * moves on.
     */
    public void saveCameraToService() {
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        deviceApi.addWifiDevice(Http.getUserCode(), currentAddResultBean.getDeviceInfo().getOnlyCode(), familyRoomInfo.getCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                if (isFinishing()) {
                    return;
                }
                LogUtil.e(TAG + " ,Camera add success");
                mHandler.removeCallbacks(delayedAddFinishRunnable);
                continueAddlDevice(true);
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                showToast(R.string.socket019);
            }
        });
    }

    /**
     * Arms an 80 s timeout; if no WiCom scan entry has the bean's serial number it returns and the
     * timeout ends the attempt. Remotes and panels always connect anew; other devices reuse a live
     * connection and go straight to addWicomDevice.
     */
    private void addWiComLight(DevicelightInfo.ResultBean resultBean) {
        currentAddResultBean = resultBean;
        mHandler.postDelayed(delayedAddFinishRunnable, 80 * 1000);
        ScanBluetoothDeviceInfo scanBluetoothDeviceInfo = getScanDeviceWiComBySerialNum(currentAddResultBean.getDeviceInfo().getOnlySerialNum());
        if (scanBluetoothDeviceInfo == null) {
            return;
        }
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = currentAddResultBean.getDeviceInfo();
        if (HomeUtil.isRemote(deviceInfo.getProductType()) || HomeUtil.isPanel(deviceInfo.getProductType())) {
            if (scanBluetoothDeviceInfo.bluetoothDevice != null) {
                // addWicomDevice runs later, when WicomConnectEvent reports the connection.
                WiComClient.getInstance().connect(scanBluetoothDeviceInfo.bluetoothDevice);
            }
        } else {
            if (WiComClient.getInstance().isConnected()) {
                addWicomDevice();
            } else {
                if (scanBluetoothDeviceInfo.bluetoothDevice != null) {
                    WiComClient.getInstance().connect(scanBluetoothDeviceInfo.bluetoothDevice);
                }
            }
        }
    }

    /**
     * Looks the scan entry up again by serial number because it is also entered from the connect
     * event. Remotes and panels get configWifi with empty credentials; others are added with the
     * stored Wi-Fi credentials, and both are blanked when either is empty.
     */
    public void addWicomDevice() {
        ScanBluetoothDeviceInfo scanBluetoothDeviceInfo = getScanDeviceWiComBySerialNum(currentAddResultBean.getDeviceInfo().getOnlySerialNum());
        if (scanBluetoothDeviceInfo == null) {
            return;
        }
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = currentAddResultBean.getDeviceInfo();
        if (HomeUtil.isRemote(deviceInfo.getProductType()) || HomeUtil.isPanel(deviceInfo.getProductType())) {
            DownLightWIComClient.getInstance().configWifi(scanBluetoothDeviceInfo.deviceMac, true, "", "");
        } else {
            String ssid = Hawk.get("hawk_wifi_ssid");
            String pwd = Hawk.get("hawk_wifi_pwd");
            if (StringUtil.isEmpty(ssid) || StringUtil.isEmpty(pwd)) {
                ssid = "";
                pwd = "";
            }
            WiComClient.getInstance().addDevicesToNet(scanBluetoothDeviceInfo.deviceMac, ssid, pwd);
        }
    }

    /**
     * Only connect events go on to the add step; disconnect events do nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComEvent(WicomConnectEvent wicomConnectEvent) {
        if (wicomConnectEvent.isConnect) {
            addWicomDevice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComEvent(WiComAddDeviceEvent wiComAddDeviceEvent) {
        // Skips events whose upper-cased source equals macAddress; while macAddress is empty no
        // event is skipped.
        if ((!TextUtils.isEmpty(macAddress) && macAddress.equals(wiComAddDeviceEvent.param.src.toUpperCase()))) {
            return;
        }
        // Ack 0 is handled as success. Panels and remotes are disconnected and their reported
        // version is saved; pro lamps are sent the RGB order before the server save.
        if (wiComAddDeviceEvent.param.cmd_ack == 0) {
            DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean = currentAddResultBean.getDeviceInfo();
            int productType = deviceInfoBean.getProductType();
            if (HomeUtil.isPanel(productType) || HomeUtil.isRemote(productType)) {
                WiComClient.getInstance().disconnet();
                saveVersionToService(currentAddResultBean.getDeviceInfo().getOnlyCode(), wiComAddDeviceEvent.param.version);
            }

            if (HomeUtil.isProLamp(productType, deviceInfoBean.getSeriesCategory())) {
                sendRGBOrderToDevice(currentAddResultBean.getDeviceInfo().getOnlyCode());
            }
            mHandler.removeCallbacks(delayedAddFinishRunnable);

            // The device's connect model picks the server call: WiCom models use addWicomDeviceV2,
            // the rest the no-gateway mesh save.
            if (HomeUtil.isWiCom(currentAddResultBean.getDeviceInfo().getConnectModel())) {
                saveWicomDeviceToServer(currentAddResultBean.getDeviceInfo().getOnlyCode());
            } else {
                saveDeviceBeltToServer(currentAddResultBean.getDeviceInfo().getOnlyCode(), false);
            }
        } else {
            //添加失败.回调内会删除 mesh 地址
            mHandler.removeCallbacks(delayedAddFinishRunnable);
            continueAddlDevice(false);
        }
    }

    /**
     * The local family room info hides the field and is read fresh; without one an empty family
     * code is sent. On success the Wi-Fi upload is sent without waiting for its answer before the
     * next device.
     */
    private void saveWicomDeviceToServer(String deviceCode) {
        FamilyRoomInfo mFamilyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        String userCode = Http.getUserCode();
        String familyRoomCode = mFamilyRoomInfo == null ? "" : mFamilyRoomInfo.getCode();
        LogUtil.e(TAG + " saveWicomDeviceToServer ,userCode:" + userCode + " ,deviceCode:" + deviceCode + " ,familyCode:" + familyRoomCode);
        requestApi.addWicomDeviceV2(userCode, deviceCode, familyRoomCode).enqueue(new CallBack<AddWicomDevice>() {

            @Override
            public void success(AddWicomDevice response) {
                saveDeviceWifiInfoToServer(deviceCode);
                continueAddlDevice(true);
            }

            @Override
            public void fail(int errorCode) {
                continueAddlDevice(false);
            }
        });
    }

    /**
     * Sends one string of Wi-Fi name, password and current channel joined by "#", e.g. name Home,
     * password abc, channel 6 gives "Home#abc#6". Both outcomes are ignored.
     */
    public void saveDeviceWifiInfoToServer(String deviceCode) {
        String ssid = Hawk.get("hawk_wifi_ssid");
        String pwd = Hawk.get("hawk_wifi_pwd");
        String fullInfo = ssid + "#" + pwd + "#" + WifiUtils.getInstance().getCurrentWifiChannel(mContext);
        requestApi.setWifiInfo4BatchV2(deviceCode, fullInfo).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {

            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    /**
     * Returns the first scan entry whose serial matches ignoring case; null entries and empty
     * serials on either side are skipped, and an empty or null list gives null.
     */
    private ScanBluetoothDeviceInfo getScanDeviceWiComBySerialNum(String onlySerialNum) {
        if (mScanWiComDeviceList == null || mScanWiComDeviceList.isEmpty()) {
            return null;
        }
        for (ScanBluetoothDeviceInfo otaDeviceInfo : mScanWiComDeviceList) {
            if (otaDeviceInfo != null) {
                if (StringUtil.isEmpty(otaDeviceInfo.serialNum) || StringUtil.isEmpty(onlySerialNum)) {
                    continue;
                }
                if (otaDeviceInfo.serialNum.equalsIgnoreCase(onlySerialNum)) {
                    return otaDeviceInfo;
                }
            }
        }
        return null;
    }

    /**
     * Binds by MAC under a 10 s timeout; the answer arrives as the "1B" response in
     * onBleLowcostCallbackEvent.
     */
    private void addProLight(DevicelightInfo.ResultBean resultBean) {
        currentAddResultBean = resultBean;
        mHandler.postDelayed(delayedAddFinishRunnable, 10 * 1000);
        MiniLightBeltClient.getInstance().bindDevice(resultBean.getDeviceInfo().getMac());
    }

    /**
     * Only the "1B" response is handled; the timeout is removed before the checks so the result
     * below is the only outcome for this device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent onBleLowcostCallbackEvent) {
        if (isFinishing()) {
            return;
        }
        String cmdResponse = onBleLowcostCallbackEvent.baseRespMode.cmdResponse;
        switch (cmdResponse) {
            case "1B": {
                mHandler.removeCallbacks(delayedAddFinishRunnable);
                CMD_SET_BIND_ECHO cmd_set_bind = (CMD_SET_BIND_ECHO) onBleLowcostCallbackEvent.baseRespMode;
                LogUtil.e("---onBleLowcostCallback---" + cmd_set_bind.macAddress + "---" + cmd_set_bind.result);
                // Fails unless the bind result is true and the reported MAC belongs to the device
                // being added.
                if (cmd_set_bind == null || !cmd_set_bind.result || !isAddDeviceResult(cmd_set_bind.macAddress)) {
                    continueAddlDevice(false);
                    return;
                }
                // The server save runs with isProLight true so it also reports the MAC and
                // firmware version.
                saveDeviceBeltToServer(currentAddResultBean.getDeviceInfo().getOnlyCode(), true);
                sendRGBOrderToDevice(currentAddResultBean.getDeviceInfo().getOnlyCode());
                break;
            }
        }
    }

    /**
     * Lamp type and a single-device destination list are set on MiniLightBeltClient before
     * RGBOrderManager runs, for this device only, with the user's code, from which the strip's
     * rolling code is made, as at its bind.
     */
    private void sendRGBOrderToDevice(String onlyCode) {
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = currentAddResultBean.getDeviceInfo();
        // A WiCom connect model selects the WICOM lamp type, every other model PRO.
        MiniLightBeltClient.setLampType(HomeUtil.isWicomLamp(deviceInfo.getConnectModel()) ? ProType.WICOM : ProType.PRO);
        List<String> proMacList = new ArrayList<>();
        proMacList.add(deviceInfo.getMac());
        MiniLightBeltClient.getInstance().setDsts(proMacList, Http.getUserCode());
        RGBOrderManager.getInstance().execute(onlyCode, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLingBindEvent(SigmeshBindCallbackEvent sigmeshBindCallbackEvent) {
        if (isFinishing()) {
            return;
        }
        LogUtil.e(" SigmeshBindCallbackEvent ,event:" + sigmeshBindCallbackEvent.toString());
        if (sigmeshBindCallbackEvent.success) {
            curentAddSigmeshAddress = sigmeshBindCallbackEvent.address;
            // Sigmesh Wi-Fi lamps need a second step: the node is selected and Wi-Fi is
            // configured, and the timeout stays armed until SigmeshLightConfigEvent arrives. Other
            // lamps are saved right away with the bound address.
            if (currentAddResultBean != null && currentAddResultBean.getDeviceInfo() != null && HomeUtil.isSigmeshWifiLamp(currentAddResultBean.getDeviceInfo().getConnectModel())) {
                if (StringUtil.isEmpty(ssid) || StringUtil.isEmpty(pwd)) {
                    ssid = Hawk.get("hawk_wifi_ssid");
                    pwd = Hawk.get("hawk_wifi_pwd");
                }
                SigmeshUtils.setNode(String.valueOf(sigmeshBindCallbackEvent.address));
                SigmeshClient.getInstance().configWifi(isConfigNetworkToSigmesh, ssid, pwd);
            } else {
                mHandler.removeCallbacks(delayedAddFinishRunnable);
                saveSigmeshDeviceToDataBase(String.valueOf(sigmeshBindCallbackEvent.address), true);
            }
        } else {
            mHandler.removeCallbacks(delayedAddFinishRunnable);
            continueAddlDevice(false);
        }
    }

    /**
     * Ack 0 marks the network as configured and saves the device under the source address carried
     * by the event; any other ack fails the device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightConfigEvent(SigmeshLightConfigEvent sigmeshLightConfigEvent) {
        LogUtil.e(" SigmeshLightConfigEvent param:" + sigmeshLightConfigEvent.param.toString());
        if (sigmeshLightConfigEvent.param.ack == 0) {
            isConfigNetworkToSigmesh = true;
            mHandler.removeCallbacks(delayedAddFinishRunnable);
            saveSigmeshDeviceToDataBase(String.valueOf(sigmeshLightConfigEvent.param.srcAddress), true);
        } else {
            continueAddlDevice(false);
        }
    }

    /**
     * Arms a 45 s timeout. Wi-Fi lamps are matched by their upper-cased serial number and other
     * lamps by MAC, both against the scan entry's serial number; with no match nothing is sent and
     * the timeout ends the attempt.
     */
    private void addSigmeshLight(DevicelightInfo.ResultBean resultBean) {
        currentAddResultBean = resultBean;
        mHandler.postDelayed(delayedAddFinishRunnable, 45 * 1000);
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = resultBean.getDeviceInfo();
        if (HomeUtil.isSigmeshWifiLamp(deviceInfo.getConnectModel())) {
            currentAddSigmeshBluetoothDevice = getScanDeviceBySerialNum(deviceInfo.getOnlySerialNum().toUpperCase());
        } else {
            currentAddSigmeshBluetoothDevice = getScanDeviceBySerialNum(deviceInfo.getMac());
        }
        if (currentAddSigmeshBluetoothDevice != null) {
            LogUtil.e(" addSigmeshLight ,SerialNumber:" + currentAddSigmeshBluetoothDevice.getSerialNumber());
            // Provisioning result comes back as SigmeshBindCallbackEvent.
            SigMeshManager.getInstance().configNet(currentAddSigmeshBluetoothDevice);
        }
    }

    /**
     * Same lookup rules as the WiCom search: first case-insensitive match, null and empty serials
     * skipped, null when nothing matches.
     */
    private ExtendedBluetoothDevice getScanDeviceBySerialNum(String onlySerialNum) {
        if (mScanDevicesListSigmesh == null || mScanDevicesListSigmesh.isEmpty()) {
            return null;
        }
        for (ExtendedBluetoothDevice otaDeviceInfo : mScanDevicesListSigmesh) {
            if (otaDeviceInfo != null) {
                if (StringUtil.isEmpty(otaDeviceInfo.getSerialNumber()) || StringUtil.isEmpty(onlySerialNum)) {
                    continue;
                }
                if (otaDeviceInfo.getSerialNumber().equalsIgnoreCase(onlySerialNum)) {
                    return otaDeviceInfo;
                }
            }
        }
        return null;
    }

    /**
     * With a device in flight the MAC must equal its MAC exactly, case included. With none, the
     * first non-header bean with that MAC becomes the current bean.
     */
    public boolean isAddDeviceResult(String macAddress) {
        if (currentAddResultBean != null) {
            return currentAddResultBean.getDeviceInfo().getMac().equals(macAddress);
        }
        for (DevicelightInfo.ResultBean resultBean : mAddSelectList) {
            if (resultBean.isAddResultTitle()) {
                continue;
            }
            if (resultBean.getDeviceInfo().getMac().equals(macAddress)) {
                currentAddResultBean = resultBean;
                return true;
            }
        }
        return false;
    }


    /**
     * On success the device's bound controller config is cleared, pro lights also get their MAC
     * and version reported, and the panel config is updated before continueAddlDevice(true).
     */
    private void saveDeviceBeltToServer(String onlyCode, boolean isProLight) {
        FamilyRoomInfo mFamilyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        requestApi.mainUserAddNoGatewayMeshDeviceV2(Http.getUserCode(), onlyCode, mFamilyRoomInfo == null ? "" : mFamilyRoomInfo.getCode()).enqueue(new CallBack<MiniLightBeltAddResultInfo>() {
            @Override
            public void success(MiniLightBeltAddResultInfo miniLightBeltAddResultInfo) {
                MeshLightUtils.clearDeviceBoundControllerConfig(onlyCode);
                if (isProLight) {
                    saveProLightMacToService();
                }
                MeshLightUtils.updatePanelConfigureInfoByDeviceCode(onlyCode);
                continueAddlDevice(true);
            }

            @Override
            public void fail(int errorCode) {
                continueAddlDevice(false);
            }
        });
    }

    /**
     * MAC and version reports run without waiting and their results are ignored; the version
     * string is passed through MeshLightUtils.getNumberByString before it is sent.
     */
    private void saveProLightMacToService() {
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = currentAddResultBean.getDeviceInfo();
        String onlySerialNum = deviceInfo.getOnlySerialNum();
        String mac = deviceInfo.getMac();
        requestApi.setDeviceMacV2(Http.getUserCode(), onlySerialNum, mac).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {

            }

            @Override
            public void fail(int errorCode) {
            }
        });
        //兼容上报固件版本
        String firmwareVersion = deviceInfo.getFirmwareVersion();
        String startVersion = MeshLightUtils.getNumberByString(firmwareVersion);
        saveVersionToService(deviceInfo.getOnlyCode(), startVersion);
    }

    /**
     * Converts the version with getRequestFirmwareVersion and reports it next to "1.0.0" with a
     * final argument of 1; both outcomes are ignored.
     */
    private void saveVersionToService(String onlyCode, String curVersion) {
        String firmwareVersion = MeshLightUtils.getRequestFirmwareVersion(curVersion);
        requestApi.updateResult(onlyCode, "1.0.0", firmwareVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {

            }

            @Override
            public void fail(int errorCode) {
            }
        });
    }

    /**
     * Finds the Telink scan entry whose serialNumber equals the bean's MAC ignoring case; without
     * one the device fails at once and no timeout is armed.
     */
    private void addMeshLight(DevicelightInfo.ResultBean resultBean) {
        DeviceInfo addDeviceInfo = null;
        for (DeviceInfo scanDevicesInfo : mScanDevicesListTelink) {
            if (scanDevicesInfo != null) {
                if (StringUtil.isEmpty(scanDevicesInfo.serialNumber) || StringUtil.isEmpty(resultBean.getDeviceInfo().getMac())) {
                    continue;
                }
                if (scanDevicesInfo.serialNumber.equalsIgnoreCase(resultBean.getDeviceInfo().getMac())) {
                    addDeviceInfo = scanDevicesInfo;
                    break;
                }
            }
        }
        if (addDeviceInfo != null) {
            getNewMeshAddress(addDeviceInfo, resultBean);
        } else {
            continueAddlDevice(false);
        }
    }

    /**
     * Both fields are set before the request because the callback and later mesh events read them.
     * The server assigns the mesh address, which is written into the DeviceInfo before the mesh
     * update.
     */
    private void getNewMeshAddress(DeviceInfo addDeviceInfo, DevicelightInfo.ResultBean resultBean) {
        currentAddDeviceInfo = addDeviceInfo;
        currentAddResultBean = resultBean;
        requestApi.getMainUserMeshAddressV2(Http.getUserCode()).enqueue(new CallBack<MeshAddressInfo>() {
            @Override
            public void success(MeshAddressInfo response) {
                int tempMeshAddress = response.getMeshAddress();
                currentAddDeviceInfo.meshAddress = tempMeshAddress;
                addLightToMesh(currentAddDeviceInfo, true);
            }

            @Override
            public void fail(int errorCode) {
                continueAddlDevice(false);
            }
        });
    }

    /**
     * With true the device moves from the application mesh name and password to the family's user
     * mesh account; with false it moves back. Each direction arms its own timeout: 15 s for the
     * add, 10 s for the reset.
     */
    private void addLightToMesh(DeviceInfo deviceInfo, boolean publicToPrivate) {
        this.publicToPrivate = publicToPrivate;
        Mesh mesh = MyApplication.getApp().getMesh();
        LeUpdateParameters params = Parameters.createUpdateParameters();
        params.setOldMeshName(publicToPrivate ? mesh.name : mFamilyRoomInfo.getUserMeshAccount());
        params.setOldPassword(publicToPrivate ? mesh.password : mFamilyRoomInfo.getUserMeshPassword());
        params.setNewMeshName(publicToPrivate ? mFamilyRoomInfo.getUserMeshAccount() : mesh.name);
        params.setNewPassword(publicToPrivate ? mFamilyRoomInfo.getUserMeshPassword() : mesh.password);
        params.setUpdateDeviceList(deviceInfo);
        // Both directions use the same long-term key constant.
        params.setLtk(Constant.BLUETOOTH_LIGHT_PARAM_LONG_TERM_KEY);
        LogUtil.e("=加灯=old：" + (mesh.name) + "=new:" + mFamilyRoomInfo.getUserMeshAccount() + "=meshAddress:" + deviceInfo.meshAddress);
        TelinkLightService.Instance().updateMesh(params);
        if (publicToPrivate) {
            mHandler.postDelayed(delayedAddFinishRunnable, 15 * 1000);
        } else {
            mHandler.postDelayed(delayedResetFinishRunnable, 10 * 1000);
        }
    }

    /**
     * Any mesh device event removes the add timeout before its status is examined.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent meshDeviceEvent) {
        mHandler.removeCallbacks(delayedAddFinishRunnable);
        DeviceInfo deviceInfo = meshDeviceEvent.getDeviceEvent().getArgs();
        LogUtil.e("=EventListener=" + deviceInfo.status);
        onDeviceStatusChanged(meshDeviceEvent.getDeviceEvent());
    }

    /**
     * 设备状态改变
     */
    private void onDeviceStatusChanged(DeviceEvent event) {
        DeviceInfo deviceInfo = event.getArgs();
        switch (deviceInfo.status) {
            case 12:
                if (publicToPrivate) {
                    LogUtil.e("= 加灯失败=");
                    UmengUtils.addDeviceFail(this.getClass().getName(), "addLightToMesh", "泰凌微MESH设备设置私有网段失败!");
                } else {
                    mHandler.removeCallbacks(delayedResetFinishRunnable);
                    LogUtil.e("=mesh回调，重置设置到私网失败,移除meshaddress，继续添加下一台=");
                }
                continueAddlDevice(false);
                break;
            case 10:
                if (publicToPrivate) {
                    mHandler.removeCallbacks(delayedAddFinishRunnable);
                    saveMeshDeviceToDataBase(String.valueOf(deviceInfo.meshAddress), true);
                } else {
                    LogUtil.e("= 重置设置到私网成功=");
                    mHandler.removeCallbacks(delayedResetFinishRunnable);
                    addLightToMesh(currentAddDeviceInfo, true);
                }
                break;
        }
    }

    /**
     * isAgain allows one retry of the same save. After the second failure the device is moved back
     * to the public mesh with addLightToMesh(false), and the reset events then decide the next
     * step.
     */
    private void saveMeshDeviceToDataBase(String meshAddress, boolean isAgain) {
        RequestApi requestApi1 = requestApi;
        String userCode = Http.getUserCode();
        String deviceCode = currentAddResultBean.getDeviceInfo().getOnlyCode();
        String familyRoomCode = mFamilyRoomInfo == null ? "" : mFamilyRoomInfo.getCode();
        requestApi1.addMeshDeviceV2(userCode, deviceCode, familyRoomCode, meshAddress).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {

                UmengUtils.addDeviceSuccessfully();
                SmartPanelUtil.deletePanelDeviceRelated(currentAddResultBean.getDeviceInfo());
                MeshLightUtils.updatePanelConfigureInfoByDeviceCode(currentAddResultBean.getDeviceInfo().getOnlyCode());
                continueAddlDevice(true);
            }

            @Override
            public void fail(int errorCode) {
                if (isAgain) {
                    saveMeshDeviceToDataBase(meshAddress, false);
                } else {
                    UmengUtils.addDeviceFail(this.getClass().getName(), "saveMeshDeviceToDataBase", "泰凌微MESH设备设置私有网段成功,保存服务器失败!");
                    if (currentAddDeviceInfo != null) {
                        addLightToMesh(currentAddDeviceInfo, false);
                    }
                }
            }
        });

    }

    /**
     * Returns quietly without a current bean. On success the Sigmesh config is uploaded, the
     * address is stored on the bean and selected as node, and panel and cache data are updated
     * before continueAddlDevice(true).
     */
    private void saveSigmeshDeviceToDataBase(String meshAddress, boolean isAgain) {
        if (currentAddResultBean == null || currentAddResultBean.getDeviceInfo() == null) {
            return;
        }
        RequestApi requestApi1 = requestApi;
        String userCode = Http.getUserCode();
        String onlyCode = currentAddResultBean.getDeviceInfo().getOnlyCode();
        String familyCode = mFamilyRoomInfo == null ? "" : mFamilyRoomInfo.getCode();
        requestApi1.mainUserAddMeshDevice4Sigmesh(userCode, onlyCode, familyCode, meshAddress).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                UmengUtils.addDeviceSuccessfully();
                SigmeshUtils.uploadSigmeshConfig(null);
                currentAddResultBean.getDeviceInfo().setSigmeshAddress(meshAddress);
                SigmeshUtils.setNode(meshAddress);
                SmartPanelUtil.deletePanelDeviceRelated(currentAddResultBean.getDeviceInfo());
                MeshLightUtils.setDeviceCacheState(currentAddResultBean.getDeviceInfo().getOnlyCode(), true);
                MeshLightUtils.updatePanelConfigureInfoByDeviceCode(currentAddResultBean.getDeviceInfo().getOnlyCode());
                continueAddlDevice(true);
            }

            @Override
            public void fail(int errorCode) {
                // After a single retry, the provisioning runs again only when currentAddDeviceInfo
                // is non-null; that field is set only by getNewMeshAddress, otherwise the device
                // fails.
                if (isAgain) {
                    saveSigmeshDeviceToDataBase(meshAddress, false);
                } else {
                    UmengUtils.addDeviceFail(this.getClass().getName(), "saveMeshDeviceToDataBase", "泰凌微MESH设备设置私有网段成功,保存服务器失败!");
                    if (currentAddDeviceInfo != null) {
                        addSigmeshLight(currentAddResultBean);
                    } else {
                        continueAddlDevice(false);
                    }
                }
            }
        });
    }

    /**
     * Created with the activity on the main thread; it holds every add timeout and all its
     * callbacks are removed in onDestroy.
     */
    private Handler mHandler = new Handler();


    /**
     * mesh加灯的延时回调,
     */
    private Runnable delayedAddFinishRunnable = new Runnable() {
        // Shared by every add path and posted again for each device, so each path removes it once
        // a result arrives; if left in place it would fail the next device. For Sigmesh the link
        // is dropped and an advertising reset is sent, keyed by the serial number for Wi-Fi lamps
        // or by MeshLightUtils.calculateNewMac of the Bluetooth address for others.
        @Override
        public void run() {
            LogUtil.e("= 加灯超时=");
            if (connectType == 3) {
                SigmeshUtils.disconnect();
                if (currentAddSigmeshBluetoothDevice != null) {
                    boolean isSigmeshWiFiLamp = HomeUtil.isSigmeshWifiLamp(currentAddResultBean.getDeviceInfo().getConnectModel());
                    String mac = isSigmeshWiFiLamp ? currentAddSigmeshBluetoothDevice.getSerialNumber() : MeshLightUtils.calculateNewMac(currentAddSigmeshBluetoothDevice.getAddress());
                    SigmeshClient.getInstance().startAdvertisReset(mac, isSigmeshWiFiLamp);
                }
            }
            continueAddlDevice(false);
        }
    };

    /**
     * mesh重置回调超时
     */
    private Runnable delayedResetFinishRunnable = new Runnable() {
        // Only posted by addLightToMesh(false); after this time without a reset event the device
        // is counted as failed, unless the activity is finishing.
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (currentAddDeviceInfo != null) {
                LogUtil.e("=重置超时=" + currentAddDeviceInfo.meshAddress);
            }
            mHandler.removeCallbacks(delayedResetFinishRunnable);
            continueAddlDevice(false);
        }
    };

    /**
     * Static, so it needs only a Context; it hides the two numbered text rows, shows the Sigmesh
     * guide as HTML, and returns the dialog already shown.
     */
    public static Dialog showConnectionGuideDialogSigmesh(Context context) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_connection_guide, null);
        TextView mFollowings = contentView.findViewById(R.id.followings);
        TextView oneTv = contentView.findViewById(R.id.text_one);
        TextView twoTv = contentView.findViewById(R.id.text_two);
        oneTv.setVisibility(View.GONE);
        twoTv.setVisibility(View.GONE);
        mFollowings.setText(StringUtil.getFromHtmlString(String.format(context.getResources().getString(R.string.w_sigmesh022))));
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        /*
         * 关联contentView和dialog用
         * */
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * Next with any success starts the mesh auto connect and opens the rename screen with the
     * success list. With none, the product series picks a reset screen, or SearchDeviceActivity is
     * reopened fresh when auto add is on. The screen finishes in all cases, also when no series is
     * set.
     */
    @OnClick({R.id.next, R.id.tv_guide, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next:
                ProSeriesInfo.ProSeries mProSeries = MyApplication.getApp().getProSeries();
                Bundle bundle = new Bundle();
                if (successNumber > 0) {
                    //连接mesh
                    MeshClient.getInstance().autoConnect(this, MyApplication.getApp().getFamilyRoomInfo());
                    bundle.putSerializable("add_success_list", mAddSuccessList);
                    startActivity(bundle, ModifyDeviceNameActivity.class);
                } else if (mProSeries != null) {
                    // Product type 7 opens ResetRemoteControlActivity.
                    if (mProSeries.getProductType() == 7) {
                        startActivity(bundle, ResetRemoteControlActivity.class);
                    } else {
                        if (!MyApplication.getApp().isAutoAddLight()) {
                            if (HomeUtil.isProLamp(mProSeries.getProductType(), mProSeries.getSeriesCategory())) {
                                startActivity(bundle, ResetProLightActivity.class);
                            } else {
                                startActivity(bundle, ResetMeshLightActivity.class);
                            }
                        } else {
                            AppManager.getAppManager().finishActivity(SearchDeviceActivity.class);
                            startActivity(SearchDeviceActivity.class);
                        }
                    }
                }
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_guide:
                // The guide matches the add path: Sigmesh for type 3, camera for type 6, the
                // general guide otherwise.
                if (connectType == 3) {
                    showConnectionGuideDialogSigmesh(this);
                } else if (connectType == 6) {
                    DialogUtil.show30AConnectionGuideDialog(this);
                } else {
                    DialogUtil.showConnectionGuideDialog(this);
                }
                break;
            case R.id.tv_right:
                AppManager.getAppManager().finishActivity(MeshLightAddResultListActivity.class);
                break;
        }
    }

    /**
     * Frees a server mesh address with one retry on failure; the result is only logged.
     */
    private void delMainUserMeshAddress(String meshAddress, boolean isAgain) {
        LogUtil.e("= 移除meshAddress=");
        requestApi.delMainUserMeshAddressV2(Http.getUserCode(), meshAddress).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                LogUtil.e("= 移除meshAddress成功=");
            }

            @Override
            public void fail(int errorCode) {
                LogUtil.e("= 移除meshAddress失败=");
                if (isAgain) {
                    delMainUserMeshAddress(meshAddress, false);
                }
            }
        });
    }

    /**
     * Records the outcome of the device in flight and starts the next one. Success raises the
     * count, regroups and refreshes the list and posts an event with that single bean; failure
     * releases what the path had taken: the server mesh address for Telink, the bound node for
     * Sigmesh, a device reset for WiCom. The bean then gets add set to true so the loop below
     * never picks it again.
     */
    private void continueAddlDevice(boolean isAdd) {
        if (currentAddResultBean != null) {
            if (isAdd) { //添加成功
                successNumber++;
                currentAddResultBean.setAddMeshSuccess(true);
                if (currentAddDeviceInfo != null) {
                    // Only the Telink path has a mesh address to copy onto the bean.
                    currentAddResultBean.setMeshAddress(currentAddDeviceInfo.meshAddress);
                }
                mAddSuccessList.add(currentAddResultBean);
                updateUIlist();
                mAddDeviceAdapter.notifyDataSetChanged();
                ArrayList<DevicelightInfo.ResultBean> successList = new ArrayList<>();
                successList.add(currentAddResultBean);
                EventBus.getDefault().post(new AddMeshDeviceSuccessEvent(successList));
            } else {
                //添加失败
                if (currentAddDeviceInfo != null) {
                    delMainUserMeshAddress(String.valueOf(currentAddDeviceInfo.meshAddress), true);
                } else {
                    if (connectType == 3) {
                        if (curentAddSigmeshAddress != 0) {
                            SigmeshUtils.deleteNode(String.valueOf(curentAddSigmeshAddress));
                        }
                    } else if (connectType == 4) {
                        String mac = currentAddResultBean.getDeviceInfo().getMac();
                        WiComClient.getInstance().rest(mac);
                    }
                }
            }
            continueAddCompleteNum++;
            currentAddResultBean.setAdd(true);
        }
        next.setText(successNumber == 0 ? R.string.strip0031 : R.string.common_frame_114);
        // Example: 3 failed devices give dialogPercent 33.33; after the first the bar shows (int)
        // 33.33 = 33, after the second 66, and the third reaches addComplete, which sets 100.
        if (continueAddCompleteNum < mAddFailList.size()) {
            // Per-device state is cleared before the next device so its failure cleanup cannot act
            // on the previous device's address.
            currentAddDeviceInfo = null;
            curentAddSigmeshAddress = 0;
            if (addProgressBar != null) {
                addProgressBar.setProgress((int) (continueAddCompleteNum * dialogPercent));
            }
            // Starts the first queued bean not yet tried; each branch returns because the next
            // step continues from that add's callbacks.
            for (DevicelightInfo.ResultBean resultBean : mAddFailList) {
                if (!resultBean.isAdd()) {
                    switch (connectType) {
                        case 2: {
                            addProLight(resultBean);
                            return;
                        }
                        case 3: {
                            addSigmeshLight(resultBean);
                            return;
                        }
                        case 5:
                        case 6: {
                            queryClickDevice(resultBean);
                            return;
                        }
                        case 4: {
                            WiComClient.getInstance().disconnet();
                            addWiComLight(resultBean);
                            return;
                        }
                    }
                    // Telink fallback compares serialNumber with the MAC exactly, case included,
                    // and takes the first match.
                    if (mScanDevicesListTelink == null) {
                        return;
                    }
                    for (DeviceInfo newList : mScanDevicesListTelink) {
                        if (newList != null && !StringUtil.isEmpty(newList.serialNumber)) {
                            if (newList.serialNumber.equals(resultBean.getDeviceInfo().getMac())) {
                                getNewMeshAddress(newList, resultBean);
                                return;
                            }
                        }
                    }
                    // With no scan entry the bean becomes current and is failed at once; the
                    // recursion counts it and moves on, and its depth is at most the fail list
                    // size.
                    currentAddResultBean = resultBean;
                    continueAddlDevice(false);
                    return;
                }
            }
        } else {
            addComplete();
        }
    }

    /**
     * Sets the bar to 100 and closes the dialog one second later so the full bar is visible; the
     * close is skipped if the dialog was already cancelled.
     */
    private void addComplete() {
        if (mAddMeshDeiveDialog == null) {
            return;
        }
        addProgressBar.setProgress(100); //一秒延迟关闭窗口
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAddMeshDeiveDialog.isShowing()) {
                    mAddMeshDeiveDialog.cancel();
                }
            }
        }, 1 * 1000);
    }

    /**
     * 显示添加设备对话框
     */
    public void showAddMeshDeiveDialog(int progress1) {
        mAddMeshDeiveDialog = new Dialog(mContext, R.style.custom_dialog_style);
        mAddMeshDeiveDialog.setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_mesh_device, null);
        addProgressBar = contentView.findViewById(R.id.progressBar);
        TextView cancel = contentView.findViewById(R.id.cancel);
        TextView tvCloudService = contentView.findViewById(R.id.cloud_service);
        // Wording for the cloud service depends on whether the China server is in use.
        String serviceStr = getResources().getString(AreaUtil.isChinaServer() ? R.string.style002 : R.string.common_mix_225);
        tvCloudService.setText(serviceStr);
        addProgressBar.setProgress(progress1);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAddMeshDeiveDialog.cancel();
            }
        });
        /**
         *关联contentView和dialog用
         **/
        mAddMeshDeiveDialog.setContentView(contentView);
        /**
         *拿到dialog对象所在的window
         **/
        Window window = mAddMeshDeiveDialog.getWindow();
        // Zero padding with full width and bottom gravity makes the dialog a full-width panel at
        // the bottom of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        /**
         **重置整个Dialog大小
         **/
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);//底部显示
        mAddMeshDeiveDialog.show();
    }


    /**
     * Sigmesh add mode is switched on each time the screen resumes and off in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (connectType == 3) {
            SigmeshUtils.isAddDeviceing = true;
        }
    }

    /**
     * Removing all handler callbacks keeps any pending timeout from firing after the screen is
     * gone; camera polling and the Bluetooth scan are stopped too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (connectType == 3) {
            SigmeshUtils.isAddDeviceing = false;
        }
        unSubscribe(cameraConnStateSubscription);
        BluLeManager.getInstance().stopScan();
    }
}
