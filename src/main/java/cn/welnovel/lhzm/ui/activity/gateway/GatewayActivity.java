/*
 * Shows one gateway device and the lamps and groups of the current family, keeping their online
 * state and the gateway's clock up to date. init takes the gateway from the application,
 * subscribes to its MQTT update topic and binds the shared deviceInfos list to the adapter. Each
 * onResume rebuilds that list on an io thread from the database and the home list, then asks for
 * the gateway's shadow. The MqttGatewayInfoEvent handler merges each shadow into shadowInfo,
 * checks firmware, restarts the time-zone clock and pushes online flags into the list items. Other
 * event handlers apply per-device status, renames, removals, network loss and upgrade hints to the
 * same list.
 */
package cn.welnovel.lhzm.ui.activity.gateway;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.GatewayDeviceListAdapter;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.gateway.GatewayUtils;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.GatewayShadowInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.MqttGatewayInfoEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.event.RemoveDeviceEvent;
import cn.welnovel.lhzm.event.UpgradeHintEvent;
import cn.welnovel.lhzm.manger.WrapContentLinearLayoutManager;
import cn.welnovel.lhzm.products.plant_lamp.wicom.WicomPlantLightActivity;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.ThreadPoolUtils;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GatewayActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.tv_device_time)
    TextView tvDeviceTime;
    @BindView(R.id.hint_update_img)
    ImageView hintUpdateImg;

    /**
     * Created on the first offline report and then reused, so repeated offline events only re-show
     * one dialog instead of stacking new ones.
     */
    public CommonCenterDialog3 mOfflineHelpDialog;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private static final String TAG = "GatewayActivity";
    /**
     * The gateway taken from the application in init; when it is null init returns before
     * initView, and later handlers read it without a null check.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;


    private GatewayDeviceListAdapter deviceListAdapter;
    /**
     * This instance is handed to the adapter in initView, so refreshes clear and refill it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> deviceInfos = new ArrayList<>();


    /**
     * Accumulated gateway shadow; each event is merged into it, and it is passed to the setup
     * screen, where it is still null if no shadow has arrived yet.
     */
    private GatewayShadowInfo shadowInfo;

    /**
     * Starts true so the first shadow triggers a firmware check; once a check finds nothing or
     * fails it turns false and blocks further checks until an UpgradeHintEvent with status 0 sets
     * it back.
     */
    private boolean newFirmware = true;

    private DeviceApi deviceApi = Http.http.createApi(DeviceApi.class);


    private Handler handler = new Handler();

    private String tzId;
    private SimpleDateFormat tzFormat;
    /**
     * Clock tick: writes the current time with tzFormat and reposts itself every 1000 ms, so
     * tzFormat must be set before the first post, and the loop stops only when the handler's
     * callbacks are removed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvDeviceTime.setText(tzFormat.format(new Date()));
            handler.postDelayed(runnable, 1000);
        }
    };


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.setColor(GatewayActivity.this, getResources().getColor(R.color.color_519DFC),0);

        // With no gateway in the application the screen stays empty: no MQTT subscription, no
        // adapter and no dialog.
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        if (mDeviceInfo == null) {
            return;
        }
        // Subscribes for this gateway's code before the list exists; the second argument is passed
        // through as given.
        MqttManager.getInstance().subscribeUpdateAccepted(mDeviceInfo.getDeviceCode(), 1);

        initView();
        // The offline help dialog is shown at start only when both the device flag and the gateway
        // flag report offline.
        if (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) {
            showOfflineHelpDialog(false);
        }
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_gateway;
    }

    /**
     * Rebuilds on every return to the screen so group changes made elsewhere show up; with no
     * family selected nothing is loaded or requested.
     */
    @Override
    public void onResume() {
        super.onResume();

        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        if (familyRoomInfo != null) {
            getDeviceListForFamily(familyRoomInfo);
        }
    }

    /**
     * Load the groups and unbound Bluetooth groups of the family into the list
     * 加载家庭下的组及未绑定的蓝牙组
     */
    private void getDeviceListForFamily(FamilyRoomInfo familyRoomInfo) {

        // Builds a new list on the io scheduler. The main-thread subscriber copies it into
        // deviceInfos, toggles empty/list views and notifies the adapter.
        Observable.just(familyRoomInfo.getCode())
                .observeOn(Schedulers.io()).map(new Func1<String, ArrayList<DevicelistInfo.DeviceInfo>>() {
            @Override
            public ArrayList<DevicelistInfo.DeviceInfo> call(String s) {
                // A local list that shadows the field, filled off the main thread so the adapter's
                // list is never touched during the build.
                ArrayList<DevicelistInfo.DeviceInfo> deviceInfos = new ArrayList<>();
                // Every group stored under this family code becomes a candidate row; the room name
                // comes from a second lookup by the group's upCode.
                List<FamilyRoomInfo> roomInfos1 = DBHelper.getInstance().getGroupListByUpSCode(s);
                for (FamilyRoomInfo roomInfo : roomInfos1) {
                    DevicelistInfo devicelistInfo = new DevicelistInfo();
                    DevicelistInfo.DeviceInfo deviceInfo = devicelistInfo.new DeviceInfo();
                    deviceInfo.setCollectInfo(roomInfo.getIsCollectInfo());
                    deviceInfo.setDeviceName(roomInfo.getName());
                    deviceInfo.setFamilyCode(roomInfo.getUpSCode());
                    deviceInfo.setRoomCode(roomInfo.getUpCode());
                    FamilyRoomInfo roomInfo1 = DBHelper.getInstance().getRoomInfo(roomInfo.getUpCode());
                    if (roomInfo1 != null) {
                        deviceInfo.setRoomName(roomInfo1.getName());
                    }
                    deviceInfo.setSmallGroupCode(roomInfo.getCode());
                    deviceInfo.setMeshAddress(roomInfo.getUserMeshAddress());
                    // Product type, series and connect model are copied from a device found by the
                    // group code, so the lamp-type filter below can judge the group.
                    DevicelistInfo.DeviceInfo deviceInfo1 = HomeUtil.getDeviceInfoByGroupCode(roomInfo.getCode());
                    if (deviceInfo1 != null) {
                        deviceInfo.setProductType(deviceInfo1.getProductType());
                        deviceInfo.setSeriesCategory(deviceInfo1.getSeriesCategory());
                        deviceInfo.setConnectModel(deviceInfo1.getConnectModel());
                    }
                    HomeUtil.getGroupsDeviceInfo(deviceInfo, roomInfo.getCode());
                    // Groups of Wi-Fi, Pro, sigmesh or sigmesh-Wi-Fi and WiCom lamps are skipped;
                    // only the remaining group kinds are listed under the gateway.
                    if (HomeUtil.isWiFiLamp(deviceInfo.getConnectModel())
                            || HomeUtil.isProLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())
                            || HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel())
                            || HomeUtil.isWicomLamp(deviceInfo.getConnectModel())) {
                        continue;
                    }
                    // Mesh and gateway online flags come from a map keyed by the two MeshConfig
                    // constants; when the map is null the flags keep their defaults.
                    Map<String, Boolean> groupOnLineStatus = HomeUtil.getGroupOnLineStatus(roomInfo.getUpCode(), roomInfo.getCode());
                    if (groupOnLineStatus != null) {
                        deviceInfo.setDeviceOnLine(groupOnLineStatus.get(MeshConfig.GROUP_MESH_ONLINE));
                        deviceInfo.setGatewayOnLine(groupOnLineStatus.get(MeshConfig.GROUP_GATEWAY_ONLINE));
                    }
                    deviceInfos.add(deviceInfo);
                }

                //Add the unbound Bluetooth groups of this family from the home list
                //从首页列表中添加本家庭未绑定的蓝牙组
                for (DeviceListMultipleItem item : HomeFragment.mData) {
                    DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                    // Adds home-list entries of this family that are unbound groups of Bluetooth
                    // lamps and not Pro lamps, reusing the home list's own objects rather than
                    // copies.
                    if (deviceInfo != null && deviceInfo.getFamilyCode().equals(familyRoomInfo.getCode())
                            && HomeUtil.isUnboundGroup(deviceInfo)
                            && HomeUtil.isBluetoothLamp(deviceInfo.getMeshAddress())
                            && !HomeUtil.isProLamp(deviceInfo.getProductType(),deviceInfo.getSeriesCategory())) {
                        deviceInfos.add(item.getDeviceInfo());
                        LogUtil.e(TAG + "-----" + deviceInfo.toString());
                    }
                }
                return deviceInfos;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<DevicelistInfo.DeviceInfo>>() {
                    @Override
                    public void call(ArrayList<DevicelistInfo.DeviceInfo> meshAddressList) {
                        // Replaces the contents in place so the adapter, which holds this same
                        // list, sees the new rows.
                        deviceInfos.clear();
                        deviceInfos.addAll(meshAddressList);
                        // The adapter is notified only in the non-empty branch; an empty result
                        // just swaps the list for the empty view.
                        if (meshAddressList.size() == 0) {
                            rcList.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            rcList.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            if (deviceListAdapter != null) {
                                deviceListAdapter.notifyDataSetChanged();
                            }
                        }
                        // The shadow is requested after every rebuild, so online flags from the
                        // reply are applied to the fresh rows.
                        startGetShadowThreadPool();
                    }
                });

    }

    private void initView() {
        if (!StringUtil.isEmpty(mDeviceInfo.getDeviceName())) {
            tvDeviceName.setText(mDeviceInfo.getDeviceName());
        }

        WrapContentLinearLayoutManager mLayoutManager=new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcList.setLayoutManager(mLayoutManager);
        deviceListAdapter = new GatewayDeviceListAdapter(deviceInfos, this);
        rcList.setAdapter(deviceListAdapter);
        // Row taps are routed to onItemClick below.
        deviceListAdapter.setOnItemClickListener(this);
    }

    /**
     * Asks for the gateway's shadow; thingsShadowInfo takes MqttGatewayInfoEvent for this
     * gateway's code and applies it.
     */
    public void startGetShadowThreadPool() {
        GatewayUtils.getInstance().getThingsShadow(mDeviceInfo.getDeviceCode());
    }


    @OnClick(R.id.iv_more)
    public void UIClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_more) {
            // Only the main user may open settings; the current firmware flag and the last merged
            // shadow go along in the bundle.
            if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                showToast(R.string.common_frame_103);
                return;
            }
            MyApplication.getApp().setDeviceInfo(mDeviceInfo);
            Bundle bundle = new Bundle();
            bundle.putBoolean("newFirmware", newFirmware);
            bundle.putSerializable("GatewayShadowInfo", shadowInfo);
            startActivity(bundle, GatewaySetupActivity.class);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When the gateway is not controllable no row opens anything.
        if (!HomeUtil.isControllable(mDeviceInfo, mContext)) {
            return;
        }
        DevicelistInfo.DeviceInfo deviceInfo = (DevicelistInfo.DeviceInfo) adapter.getItem(position);
        if (deviceInfo != null) {
            int productType = deviceInfo.getProductType();
            int connectModel = deviceInfo.getConnectModel();
            deviceInfo.getSeriesCategory();
            // Product type 8 items that connect over WiCom and are grow lamps open the plant-light
            // screen, after being stored as the app's device and the WiCom client's device; every
            // other row is handed to SwitchPageUtil.
            if (productType == 8 && HomeUtil.isConnectWiCom(connectModel) && HomeUtil.isGrowLamp(deviceInfo.getProductType(),deviceInfo.getSeriesCategory())) {
                //All-network plant lights
                //全网植物灯
                MyApplication.getApp().setDeviceInfo(deviceInfo);
                DownLightWIComClient.mDeviceInfo = deviceInfo;
                startActivity(new Intent(mContext, WicomPlantLightActivity.class));
                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
            }  else {
                SwitchPageUtil.switchPage(this, deviceInfo);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        // Events are dropped while finishing; a ConcurrentModificationException from walking
        // deviceInfos is caught and only logged.
        if (isFinishing()) {
            return;
        }
        if (onlineStatusEvent != null) {
            try {
                onlineStatusNotify(onlineStatusEvent);
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
                Logger.e("--onlineStatusEvent--Exception = " + e.toString());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thingsShadowInfo(MqttGatewayInfoEvent mqttGatewayInfoEvent) {
        if (isFinishing()) {
            return;
        }
        // Shadows of other gateways are ignored.
        if (!mqttGatewayInfoEvent.getShadowInfo().getDeviceCode().equals(mDeviceInfo.getDeviceCode())) {
            return;
        }
        shadowInfo = GatewayUtils.getInstance().updateShadowInfo(shadowInfo, mqttGatewayInfoEvent.getShadowInfo());

        // A firmware check runs only for full shadow reads that carry both a version and a
        // firmware id.
        if (mqttGatewayInfoEvent.isGetShadow()) {
            if (!StringUtil.isEmpty(shadowInfo.getVer()) && !StringUtil.isEmpty(shadowInfo.getFwid())) {
                checkFirmwareUpdate(shadowInfo.getVer(), shadowInfo.getFwid());
            }
        }

        // Clears pending ticks first so only one clock loop runs, then rebuilds the formatter in
        // the gateway's zone; an unknown id gives GMT, as TimeZone.getTimeZone does for
        // unrecognised ids.
        if (shadowInfo.getTz() != null && !StringUtil.isEmpty(shadowInfo.getTz().getId())) {
            handler.removeCallbacksAndMessages(null);
            tzId = shadowInfo.getTz().getId();
            tzFormat = DateUtils.getCommonFormat(9);
            tzFormat.setTimeZone(TimeZone.getTimeZone(tzId));
            handler.postDelayed(runnable, 0);
        }

        updateGatewayUI(shadowInfo);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent upgradeHintEvent) {
        // Status 0 shows the hint and re-enables firmware checks; any other status hides it and
        // disables them.
        if (upgradeHintEvent.getCurrentStatus() == 0) {
            newFirmware = true;
            hintUpdateImg.setVisibility(View.VISIBLE);
        } else {
            hintUpdateImg.setVisibility(View.GONE);
            newFirmware = false;
        }

    }

    /**
     * Update the shadow information to the UI
     * 将shadowInfo信息更新到UI上
     *
     * @param shadowInfo // 设备影子信息、状态
     */
    private void updateGatewayUI(final GatewayShadowInfo shadowInfo) {
        // Nothing happens without a shadow, with an empty list, or when the shadow has no conn
        // value.
        if (shadowInfo == null || ListUtil.isEmpty(deviceInfos))
            return;
        if (TextUtils.isEmpty(shadowInfo.getConn())) return;
        // Boolean.parseBoolean gives true only for "true" in any case, so a value such as "1"
        // counts as offline and shows the help dialog.
        boolean gatewayStatus = Boolean.parseBoolean(shadowInfo.getConn());
        showOfflineHelpDialog(gatewayStatus);
        // The per-device walk runs on the thread pool over a copy of the list taken here, so a
        // rebuild or removal on the UI thread cannot shift it; the adapter refresh is posted back
        // to the UI thread at the end.
        final List<DevicelistInfo.DeviceInfo> infos = new ArrayList<>(deviceInfos);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                updateDevicesStatus(shadowInfo, gatewayStatus, infos);
            }
        });
    }

    private void updateDevicesStatus(GatewayShadowInfo shadowInfo, boolean gatewayOnline, List<DevicelistInfo.DeviceInfo> infos) {
        // The mesh string is split into per-device events and keyed by mesh address; for a
        // repeated address the last event wins.
        String mesh = shadowInfo.getMesh();
        List<OnlineStatusEvent> statusEvents = null;
        if (!StringUtil.isEmpty(mesh)) {
            statusEvents = MeshUtil.splitStringByMeshInfos(mesh);
        }
        Map<Integer, OnlineStatusEvent> statusMap = null;
        if (statusEvents != null) {
            statusMap = new HashMap<>();
            for (OnlineStatusEvent onlineStatusEvent : statusEvents) {
                statusMap.put(onlineStatusEvent.getMeshAddress(), onlineStatusEvent);
            }
        }
        for (int i = 0; i < infos.size(); i++) {
            DevicelistInfo.DeviceInfo deviceInfo = infos.get(i);
            // With the gateway online, each group gets a count of members that appear in the mesh
            // map or report themselves online, e.g. three members with one in the map and one
            // flagged online gives 2; a single device is only ever set online here, never offline.
            if (gatewayOnline) {
                // An empty mesh string leaves statusMap null, so an online gateway changes no rows
                // at all.
                if (statusMap != null && !TextUtils.isEmpty(deviceInfo.getMeshAddress())) {
                    int meshAddress = Integer.parseInt(deviceInfo.getMeshAddress());
                    if (deviceInfo.isGroup()) {
                        int onLineDeviceCount = 0;
                        // This local list of group members shadows the field. The outer loop
                        // walks the copy.
                        List<DevicelistInfo.DeviceInfo> deviceInfos = MeshLightUtils.getDeviceListByGroupCode(deviceInfo.getSmallGroupCode());
                        for (DevicelistInfo.DeviceInfo deviceInfo1 : deviceInfos) {
                            if (statusMap.containsKey(Integer.parseInt(deviceInfo1.getMeshAddress())) || deviceInfo1.isDeviceOnLine()
                                    || deviceInfo1.isGatewayOnLine()) {
                                onLineDeviceCount++;
                            }
                        }
                        deviceInfo.setOnLineDeviceNum(onLineDeviceCount);
                    } else if (statusMap.containsKey(meshAddress)) {
                        deviceInfo.setGatewayOnLine(true);
                    }
                }
            } else {
                // With the gateway offline every group shows zero online members and every single
                // device loses its gateway-online flag.
                if (deviceInfo.isGroup()) {
                    deviceInfo.setOnLineDeviceNum(0);
                } else {
                    deviceInfo.setGatewayOnLine(gatewayOnline);
                }
            }
        }
        // Runs on the UI thread because adapter notifications must happen there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (deviceListAdapter != null) {
                    deviceListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * @use Processing device status information
     * 处理设备状态信息
     */
    private void onlineStatusNotify(OnlineStatusEvent onlineStatusEvent) {
        // Updates at most one row per event: the first group containing the reporting device,
        // matched by small group code, or the first Bluetooth lamp with the same numeric mesh
        // address, and then returns.
        if (ListUtil.isEmpty(deviceInfos)) {
            return;
        }
        for (int i = 0; i < deviceInfos.size(); i++) {
            DevicelistInfo.DeviceInfo deviceInfo = deviceInfos.get(i);
            if (deviceInfo == null) {
                continue;
            }
            if (deviceInfo.isGroup()) {
                DevicelistInfo.DeviceInfo dInfo = HomeUtil.getDeviceInfoByMeshAddress(String.valueOf(onlineStatusEvent.getMeshAddress()));
                if (dInfo != null && !TextUtils.isEmpty(deviceInfo.getSmallGroupCode()) && !TextUtils.isEmpty(dInfo.getSmallGroupCode())
                        && deviceInfo.getSmallGroupCode().equals(dInfo.getSmallGroupCode())) {
                    notifyOnlineStatus(onlineStatusEvent, deviceInfo, i);
                    return;
                }
            } else if (HomeUtil.isBluetoothLamp(deviceInfo.getMeshAddress()) && !TextUtils.isEmpty(deviceInfo.getMeshAddress()) &&
                    onlineStatusEvent.getMeshAddress() == Integer.parseInt(deviceInfo.getMeshAddress())) {
                notifyOnlineStatus(onlineStatusEvent, deviceInfo, i);
                return;
            }
        }
    }

    /**
     * Brightness, temperature, scene and timing id are copied only for connected events; the RGB
     * value only when brightness is above zero, so a lamp that is off keeps its last colour.
     */
    private void notifyOnlineStatus(OnlineStatusEvent onlineStatusEvent, DevicelistInfo.DeviceInfo deviceInfo, int pos) {
        if (onlineStatusEvent.isConnected()) {
            deviceInfo.setLightBrightness(onlineStatusEvent.getBrightness());
            deviceInfo.setTemperature(onlineStatusEvent.getTemperature());
            deviceInfo.setSceneMode(onlineStatusEvent.getSceneMode());
            deviceInfo.setTenTimingId(onlineStatusEvent.getTenId());
            if (onlineStatusEvent.getBrightness() > 0) {
                deviceInfo.setDownLightRgb(onlineStatusEvent.getRgb());
            }
        }
        MeshLightUtils.setLampStatusInfo(onlineStatusEvent, deviceInfo);
        if (deviceListAdapter != null) {
            // The adapter position is one more than the list index used here.
            deviceListAdapter.notifyItemChanged(pos + 1);
        }
    }


    /**
     * Detection device upgrade
     * 检测设备升级
     */
    private void checkFirmwareUpdate(String ver, String fwid) {
        // Skipped once a previous check has set the flag to false.
        if (!newFirmware){
            return;
        }
        deviceApi.firmwareUpdate(ver, mDeviceInfo.getDeviceCode(), fwid).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                // Version info present keeps checks enabled and shows the hint; a response without
                // it, or a failure, hides the hint and stops further checks.
                if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                    FirmwareUpdateInfo.VersionInfoBean versionInfo = firmwareUpdateInfo.getVersionInfo();
                    hintUpdateImg.setVisibility(View.VISIBLE);
                    newFirmware = true;
                    LogUtil.e("checkFirmwareUpdate---" + versionInfo);
                } else {
                    hintUpdateImg.setVisibility(View.GONE);
                    newFirmware = false;
                }

            }

            @Override
            public void fail(int status) {
                hintUpdateImg.setVisibility(View.GONE);
                newFirmware = false;
            }
        });

    }

    /**
     * Show dialog
     * 展示dialog
     */
    private synchronized void showOfflineHelpDialog(boolean isOnline) {
        // Online cancels an existing dialog; offline builds the dialog once and shows it only if
        // it is not already on screen, so repeated calls are harmless.
        if (isDestroyed()) return;
        if (isOnline) {
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            if (mOfflineHelpDialog == null) {
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming closes this screen through the activity manager.
                        AppManager.getAppManager().finishActivity(GatewayActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back on the first press with the dialog showing cancels it and closes
                        // the screen; returning false leaves the key unconsumed.
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(GatewayActivity.class);
                            }
                        }

                        return false;
                    }
                });
                String title = getResources().getString(R.string.hub018);
                String message = com.library.utils.StringUtil.getFromHtmlString(String.format(getString(R.string.hub019))).toString();
                mOfflineHelpDialog.setPromptView(title, message);
            }
            if (!mOfflineHelpDialog.isShowing()) {
                mOfflineHelpDialog.show();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceRenameEvent) {
        // Events without a code or a name are ignored.
        if (deviceRenameEvent == null ||
                TextUtils.isEmpty(deviceRenameEvent.getCode())
                || TextUtils.isEmpty(deviceRenameEvent.getDeviceName())) {
            return;
        }
        String code = deviceRenameEvent.getCode();
        String name = deviceRenameEvent.getDeviceName();
        // A code other than the gateway's renames the first matching row; the gateway's own code
        // updates the header and the held gateway.
        if (!code.equals(mDeviceInfo.getDeviceCode())) {
            for (int i = 0; i < deviceInfos.size(); i++) {
                DevicelistInfo.DeviceInfo deviceInfo = deviceInfos.get(i);
                if (code.equals(deviceInfo.getDeviceCode())) {
                    deviceInfo.setDeviceName(name);
                    break;
                }
            }
            deviceListAdapter.notifyDataSetChanged();
        } else {
            mDeviceInfo.setDeviceName(deviceRenameEvent.getDeviceName());
            tvDeviceName.setText(deviceRenameEvent.getDeviceName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent netWorkChangEvent) {
        if (isFinishing()) {
            return;
        }
        // Only loss of network is acted on; regaining it does not close the dialog here.
        if (!netWorkChangEvent.isNetWorkStatus()) {
            showOfflineHelpDialog(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeDeviceEvent(RemoveDeviceEvent removeDeviceEvent) {
        if (isFinishing() || removeDeviceEvent == null || StringUtil.isEmpty(removeDeviceEvent.getDeviceCode())) {
            return;
        }
        String deviceCode = removeDeviceEvent.getDeviceCode();
        for (int i = 0; i < deviceInfos.size(); i++) {
            DevicelistInfo.DeviceInfo deviceInfo = deviceInfos.get(i);
            LogUtil.e("-----removeDeviceEvent-------" + deviceInfo.getDeviceCode() + "----" + deviceCode);
            // Removes the first non-group row whose device code matches ignoring case; breaking
            // right after the removal keeps the loop from stepping over shifted entries.
            if (!deviceInfo.isGroup() && deviceInfo.getDeviceCode().equalsIgnoreCase(deviceCode)) {
                deviceInfos.remove(deviceInfo);
                break;
            }
        }

        deviceListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the clock loop so the runnable no longer reposts after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
