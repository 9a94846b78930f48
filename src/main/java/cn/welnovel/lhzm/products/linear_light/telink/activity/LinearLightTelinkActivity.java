/*
 * Drives a control screen for one Telink mesh linear lamp or a group of them, with three mutually
 * exclusive modes: manual (4), auto sensing (5) and timing (6). On start a worker thread reads
 * cached mode data and the group's member list, posts message 101 so the cached state is shown,
 * sends clock and info commands, then posts message 100 to query the running mode. Replies come
 * back on the main thread as EventBus events: function 2 reports the running mode and function 0
 * reports one mode's parameters; both update the views and rewrite the cache. Each write command
 * is followed, 300 ms later on the handler, by a read-back query, so the screen reflects what the
 * device reports rather than what was sent. Online, network and Bluetooth events show or hide an
 * offline dialog that blocks the screen.
 */
package cn.welnovel.lhzm.products.linear_light.telink.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.LinearLampTimingsAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.InductorLampMeshClient;
import cn.welnovel.lhzm.api.mesh.MeshBack;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.LinearLampCacheInfo;
import cn.welnovel.lhzm.bean.LinearLampMesh;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.EditLinearLampEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.GatewayMeshListEvent;
import cn.welnovel.lhzm.event.GetLinearLampEvent;
import cn.welnovel.lhzm.event.LinearLampAddTimerEvent;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.event.SwitchSeasonOpenAutoEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StatusBarUtils;
import cn.welnovel.lhzm.widget.HorizontalSeekBarView;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog2;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.CacheUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.library.utils.ThreadPoolUtils;
import com.telink.bluetooth.light.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//★ 线性灯
public class LinearLightTelinkActivity extends BaseActivity implements HorizontalSeekBarView.ValueChangeListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Server API proxy; in this class it is only used for the firmware update check.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Built on the activity's creation thread, so it runs on the main looper; it receives messages
     * 100 and 101 from the worker in initInfo and runs every delayed read-back query, and all of
     * these are dropped in onDestroy.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerMsg(msg);
        }
    };
    /**
     * The three colour temperature values the manual CCT buttons send; setManualModeParaView
     * highlights a button only on an exact match, so a reported ct of, say, 30 leaves all three
     * unhighlighted.
     */
    public static final int MANUAL_CCT_TYPE_0 = 0;
    public static final int MANUAL_CCT_TYPE_50 = 50;
    public static final int MANUAL_CCT_TYPE_100 = 100;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lux_explain)
    ImageView luxExplain;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    ImageView updateImg;
    @BindView(R.id.tv_dialog_progress)
    TextView tvDialogProgress;
    @BindView(R.id.iv_linear_lamp)
    ImageView ivLinearLamp;
    @BindView(R.id.tv_linear_lamp_status)
    TextView tvLinearlampStatus;
    @BindView(R.id.tv_linear_lamp_mode)
    TextView tvLinearLampMode;
    @BindView(R.id.tv_device_time)
    TextView tvDeviceTime;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_lux)
    TextView tvLux;
    @BindView(R.id.lly_inductor_lamp_bg)
    LinearLayout llyInductorLampBg;
    @BindView(R.id.rl_manual_mode_item_bg)
    RelativeLayout rlManualModeItemBg;
    @BindView(R.id.manual_mode_switch)
    SettingDeviceButton manualModeSwitch;
    @BindView(R.id.lly_manual_mode_bg)
    LinearLayout llyManualModeBg;
    @BindView(R.id.manual_mode_edit)
    TextView manualModeEdit;
    @BindView(R.id.rl_auto_mode_item_bg)
    RelativeLayout rlAutoModeItemBg;
    @BindView(R.id.auto_mode_switch)
    SettingDeviceButton autoModeSwitch;
    @BindView(R.id.iv_auto_mode)
    ImageView ivAutoMode;
    @BindView(R.id.tv_auto_mode)
    TextView tvAutoMode;
    @BindView(R.id.lly_auto_mode_bg)
    LinearLayout llyAutoModeBg;
    @BindView(R.id.auto_mode_edit)
    TextView autoModeEdit;
    @BindView(R.id.rl_timing_mode_item_bg)
    RelativeLayout rlTimingModeItemBg;
    @BindView(R.id.timing_mode_switch)
    SettingDeviceButton timingModeSwitch;
    @BindView(R.id.lly_timing_mode_bg)
    LinearLayout llyTimingModeBg;
    @BindView(R.id.add_timing)
    TextView addTiming;
    @BindView(R.id.rc_timing)
    RecyclerView rcTiming;
    @BindView(R.id.lly_manual_body)
    LinearLayout llyManualBody;
    @BindView(R.id.manual_cct_column1)
    TextView manualCctColumn1;
    @BindView(R.id.manual_cct_column2)
    TextView manualCctColumn2;
    @BindView(R.id.manual_cct_column3)
    TextView manualCctColumn3;
    @BindView(R.id.seekbar_manual_lum)
    HorizontalSeekBarView seekbarManualLum;
    @BindView(R.id.ll_auto_body)
    LinearLayout llAutoBody;
    @BindView(R.id.seekbar_auto_lux)
    HorizontalSeekBarView seekbarAutoLux;
    @BindView(R.id.seekbar_auto_power_full)
    HorizontalSeekBarView seekbarAutoPowerFull;
    @BindView(R.id.seekbar_auto_delay_full)
    HorizontalSeekBarView seekbarAutoDelayFull;
    @BindView(R.id.seekbar_auto_power_micro)
    HorizontalSeekBarView seekbarAutoPowerMicro;
    @BindView(R.id.seekbar_auto_delay_micro)
    HorizontalSeekBarView seekbarAutoDelayMicro;
    @BindView(R.id.ll_timing_body)
    LinearLayout llTimingBody;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Loading timeout passed to showLoading when a timer is deleted.
     */
    private static final int REQUEST_TIMEOUT_TIME = 5 * 1000;
    /**
     * Gap between a write and its read-back, and between chained queries; for example closeAllMode
     * writes at 0 ms, queries manual parameters at 300 ms, switches mode at 600 ms, and that
     * switch queries the current mode at 900 ms.
     */
    private static final int REQUEST_DELAY_TIME = 300;
    /**
     * Sent by the worker once the cache, member list and device commands are done; handlerMsg
     * answers it by querying the running mode.
     */
    private static final int HANDLER_WHAT_100 = 100;
    /**
     * Sent by the worker when a cached snapshot exists, so the last known mode and parameters are
     * shown before the device answers.
     */
    private static final int HANDLER_WHAT_101 = 101;
    /**
     * The add button refuses a fourth timer; timer ids 0, 1 and 2 are the slots queried in turn.
     */
    private static final int TIMING_MAX_SIZE = 3;
    /**
     * Only id 2 is checked by name: its reply is the last of a full timer query and triggers the
     * list redraw.
     */
    private static final int TIMING_MODE_ID_0 = 0;
    private static final int TIMING_MODE_ID_1 = 1;
    private static final int TIMING_MODE_ID_2 = 2;
    private Dialog broadcastStateDialog;
    /**
     * Parsed from the device record in initInfo; every write (mode switch, manual, auto and timer
     * parameters) goes to this address, while queries go to getGroupOrDeviceMeshAddress.
     */
    private int setupMeshAddress;
    //---传递过来的设备信息---
    public DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Mode from the latest function 2 reply; the auto and timing switches and the manual switch's
     * live branch compare it with 4, 5 or 6 to choose between closing and switching.
     */
    private int selectionMode;
    /**
     * Snapshot stored under cacheKey; loaded in initInfo, created on first reply if absent, and
     * written back after every reply by saveCacheData.
     */
    private LinearLampCacheInfo linearLampCacheInfo;
    /**
     * Built from the small group code for a group and from the device code otherwise, so each
     * group and each lamp has its own cache entry.
     */
    private String cacheKey;
    /**
     * Latest manual and auto parameters; copies taken from cache carry the cache flag, which later
     * mode replies treat as a reason to query the device again.
     */
    private LinearLampMesh manualModeInfo;
    private LinearLampMesh autoModeInfo;
    // 定时模式
    private ArrayList<LinearLampMesh> timingInfos = new ArrayList<>();

    private LinearLampTimingsAdapter timingAdapter;

    /**
     * Group members; the worker builds a new list and replaces the reference, and volatile makes
     * the new reference visible to the main thread.
     */
    private volatile ArrayList<DevicelistInfo.DeviceInfo> groupDevices = new ArrayList<>();
    /**
     * Member lookup by parsed mesh address; used for membership checks, online status updates and
     * picking an online member to query.
     */
    private volatile HashMap<Integer, DevicelistInfo.DeviceInfo> groupDeviceMap = new HashMap<>();
    /**
     * True until the first mode reply other than manual, or until showAllModeCloseDialog runs; it
     * limits the all-modes-closed prompt to the first manual report after entering the screen.
     */
    private boolean isFirstReadData = true;
    /**
     * Created on the first offline report and reused; its presence also decides whether coming
     * back online triggers a fresh mode query.
     */
    private CommonCenterDialog3 mOfflineHelpDialog;
    private CommonCenterDialog2 luxExplainDialog;


    @Override
    protected int getViewId() {
        return R.layout.activity_linearlight_telink;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    /**
     * When the application holds no current device, the method returns before any view setup,
     * listener or mesh query, leaving the screen inert.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.color_404A61), 0);
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        if (mDeviceInfo == null) return;
        tvDeviceName.setText(mDeviceInfo.getDeviceName());
        addTiming.setText("+" + getResources().getString(R.string.socket031));
        // Device type and series are set on MeshBack before initInfo starts sending mesh commands.
        MeshBack.getInstance().setDeviceType(mDeviceInfo.getProductType());
        MeshBack.getInstance().setSeriesCategory(mDeviceInfo.getSeriesCategory());
        initView();
        initListener();
        initRecyclerView();
        initInfo();

    }

    private void initView() {
        // Until an online event arrives, the banner follows the brightness stored in the device
        // list record.
        updateLightStateTopView(mDeviceInfo.getLightBrightness() > 0);
    }


    private void initListener() {
        seekbarAutoLux.setOnSeekBarChangeListener(this);
        seekbarAutoPowerFull.setOnSeekBarChangeListener(this);
        seekbarAutoDelayFull.setOnSeekBarChangeListener(this);
        seekbarAutoPowerMicro.setOnSeekBarChangeListener(this);
        seekbarAutoDelayMicro.setOnSeekBarChangeListener(this);
        seekbarManualLum.setOnSeekBarChangeListener(this);

        // One permission check governs all six seek bars.
        boolean permissionVaule = HomeUtil.isControllable(mDeviceInfo);
        seekbarAutoLux.setPermissions(permissionVaule);
        seekbarAutoPowerFull.setPermissions(permissionVaule);
        seekbarAutoDelayFull.setPermissions(permissionVaule);
        seekbarAutoPowerMicro.setPermissions(permissionVaule);
        seekbarAutoDelayMicro.setPermissions(permissionVaule);
        seekbarManualLum.setPermissions(permissionVaule);
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcTiming.setLayoutManager(mLayoutManager);
        // The adapter shares timingInfos by reference, so list changes show only after
        // setTimingModeParaView calls notifyDataSetChanged.
        timingAdapter = new LinearLampTimingsAdapter(timingInfos, mContext);
        rcTiming.setAdapter(timingAdapter);
        timingAdapter.setOnItemChildClickListener(this);
        timingAdapter.setOnItemClickListener(this);
    }


    /**
     * Runs the slow steps on a pool thread: cache read, member list build and two device commands
     * separated by 150 ms sleeps; results are handed back through the handler.
     */
    private void initInfo() {
        cacheKey = LinearLampCacheInfo.getCacheKey(mDeviceInfo.isGroup() ? mDeviceInfo.getSmallGroupCode() : mDeviceInfo.getDeviceCode());
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    setupMeshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                    // Reads the cached snapshot; a null result skips straight to the member list,
                    // and no message 101 is sent.
                    linearLampCacheInfo = (LinearLampCacheInfo) CacheUtils.getInstance().getSerializable(cacheKey);
                    if (linearLampCacheInfo != null) {
                        if (linearLampCacheInfo.getManualModeInfo() != null) {
                            manualModeInfo = linearLampCacheInfo.getManualModeInfo();
                            manualModeInfo.setCacheInfo(true);
                        }

                        if (linearLampCacheInfo.getAutoModeInfo() != null) {
                            autoModeInfo = linearLampCacheInfo.getAutoModeInfo();
                            autoModeInfo.setCacheInfo(true);
                        }
                        if (linearLampCacheInfo.getTimingInfos() != null) {
                            final ArrayList<LinearLampMesh> cachedTimings = new ArrayList<>();
                            for (LinearLampMesh timingInfo : linearLampCacheInfo.getTimingInfos()) {
                                // Every cached timer is flagged as cached, but only enabled ones
                                // (state 1) are shown.
                                timingInfo.setCacheInfo(true);
                                if (timingInfo.getTimingState() == 1) {
                                    cachedTimings.add(timingInfo);
                                }
                            }
                            // The adapter's list is only changed on the main thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    timingInfos.addAll(cachedTimings);
                                }
                            });
                        }
                        handler.obtainMessage(HANDLER_WHAT_101).sendToTarget();
                    }


                    ArrayList<DevicelistInfo.DeviceInfo> devices = new ArrayList<>();
                    HashMap<Integer, DevicelistInfo.DeviceInfo> deviceMap = new HashMap<>();
                    // Runs for single lamps too, using the device's small group code.
                    devices.addAll(MeshLightUtils.getDeviceListByGroupCode(mDeviceInfo.getSmallGroupCode())); // 获取所有灯的信息
                    if (devices != null) {
                        for (DevicelistInfo.DeviceInfo groupDevice : devices) { // 遍历设备的在线状态
                            if (!StringUtil.isEmpty(groupDevice.getMeshAddress())) {
                                // Members without a mesh address are left out of the map, so they
                                // can never be chosen as the query target or matched by address.
                                deviceMap.put(Integer.parseInt(groupDevice.getMeshAddress()), groupDevice);
                            }
                        }
                    }
                    // Built apart and then published whole, so main-thread readers never see them
                    // half filled.
                    groupDevices = devices;
                    groupDeviceMap = deviceMap;

                    // Sends the current time to the lamp, then requests its device info; the
                    // sleeps space the two mesh commands.
                    CommonLightClient.getInstance().setCurrentTimeToDevice(setupMeshAddress, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    Thread.sleep(150);
                    CommonLightClient.getInstance().getDeviceInfo(getGroupOrDeviceMeshAddress(), 0, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Sent even after an interruption, so the mode query still starts.
                handler.obtainMessage(HANDLER_WHAT_100).sendToTarget();
            }
        });

    }

    /**
     * While neither the device nor its gateway is online, any message only shows the offline
     * dialog, and neither the cached view nor the mode query goes ahead.
     */
    private void handlerMsg(Message msg) {
        if (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) {
            showOfflineHelpDialog(false);
        } else {
            switch (msg.what) {
                case HANDLER_WHAT_100:
                    // The loading indicator is dismissed when a GetLinearLampEvent arrives.
                    showLoading(5);
                    getCurrentMode();
                    break;
                case HANDLER_WHAT_101:
                    // 4 draws manual parameters, 5 auto parameters, 6 the timer list; the
                    // selection view is set afterwards for any value.
                    int currentMode = linearLampCacheInfo.getCurrentMode();
                    if (currentMode == 4) {
                        if (manualModeInfo != null)
                            setManualModeParaView(manualModeInfo);
                    } else if (currentMode == 5) {
                        if (autoModeInfo != null)
                            setAutoModeParaView(autoModeInfo);
                    } else if (currentMode == 6) {
                        setTimingModeParaView();
                    }
                    setSelectionModeView(currentMode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tapping a timer row opens the edit screen with request code 101, the chosen timer and the
     * current list.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(mDeviceInfo, LinearLightTelinkActivity.this)) {
            return;
        }
        LinearLampMesh item = (LinearLampMesh) adapter.getItem(position);
        if (item != null) {
            LinearLightTelinkAddTimerActivity.startActivity(this, 101, item, timingInfos);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(mDeviceInfo, LinearLightTelinkActivity.this)) {
            return;
        }
        LinearLampMesh item = (LinearLampMesh) adapter.getItem(position);
        if (item != null) {
            switch (view.getId()) {
                case R.id.ll_conent_click: //编辑定时器
                    LinearLightTelinkAddTimerActivity.startActivity(this, 101, item, timingInfos);
                    break;
                case R.id.tv_delete:
                    // Deleting writes the same timer back with state 0, then re-reads all three
                    // ids; handleParmEven drops it from the list because only state 1 entries are
                    // re-added.
                    showLoading(REQUEST_TIMEOUT_TIME);
                    item.setTimingState(0);
                    setLinearTimerMode(item, true);
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public void onStart(View view, SeekBar seekBar) {

    }

    @Override
    public void onChanged(View view, SeekBar seekBar, boolean showContent) {

    }

    /**
     * Fires only when the user releases a bar; it sends a complete parameter set in which only the
     * moved value comes from the bar and the rest from the last reported data. For example, moving
     * the lux bar to 40 with lumFull 80 sends lux 40, lumFull 80 and the other stored values. With
     * no reported parameters yet, nothing is sent.
     */
    @Override
    public void onStop(View view, SeekBar seekBar) {
        switch (view.getId()) {
            case R.id.seekbar_manual_lum:// 手动模式 亮度
                if (manualModeInfo != null)
                    setLinearManuaMode(seekBar.getProgress(), manualModeInfo.getCt(), false);
                break;
            case R.id.seekbar_auto_lux: // 感应光照度 lux
                if (autoModeInfo != null)
                    setLinearAutoMode(seekBar.getProgress(), autoModeInfo.getLumFull(), autoModeInfo.getDelayFull()
                            , autoModeInfo.getLumMicro(), autoModeInfo.getDelayMicro(), autoModeInfo.getCtMode());
                break;
            case R.id.seekbar_auto_power_full: // 触发感应 亮度
                if (autoModeInfo != null)
                    setLinearAutoMode(autoModeInfo.getLux(), seekBar.getProgress(), autoModeInfo.getDelayFull()
                            , autoModeInfo.getLumMicro(), autoModeInfo.getDelayMicro(), autoModeInfo.getCtMode());
                break;
            case R.id.seekbar_auto_delay_full:// 触发感应 延时
                if (autoModeInfo != null)
                    setLinearAutoMode(autoModeInfo.getLux(), autoModeInfo.getLumFull(), seekBar.getProgress()
                            , autoModeInfo.getLumMicro(), autoModeInfo.getDelayMicro(), autoModeInfo.getCtMode());
                break;
            case R.id.seekbar_auto_power_micro: // 存在感应 亮度
                if (autoModeInfo != null)
                    setLinearAutoMode(autoModeInfo.getLux(), autoModeInfo.getLumFull(), autoModeInfo.getDelayFull()
                            , seekBar.getProgress(), autoModeInfo.getDelayMicro(), autoModeInfo.getCtMode());
                break;
            case R.id.seekbar_auto_delay_micro:// 存在感应 延时
                if (autoModeInfo != null)
                    setLinearAutoMode(autoModeInfo.getLux(), autoModeInfo.getLumFull(), autoModeInfo.getDelayFull()
                            , autoModeInfo.getLumMicro(), seekBar.getProgress(), autoModeInfo.getCtMode());
                break;
        }
    }

    /**
     * Back works for any user; every other button first needs the controllable check, which gets
     * this activity as context.
     */
    @OnClick({R.id.iv_back, R.id.lux_explain, R.id.manual_mode_switch, R.id.manual_mode_edit
            , R.id.auto_mode_switch, R.id.auto_mode_edit, R.id.timing_mode_switch, R.id.add_timing
            , R.id.iv_more, R.id.rl_manual_cct_column1, R.id.rl_manual_cct_column2, R.id.rl_manual_cct_column3})
    public void UIClick(View view) {
        if (view.getId() == R.id.iv_back) { //返回
            onBackPressed();
            return;
        }

        if (!HomeUtil.isControllable(mDeviceInfo, LinearLightTelinkActivity.this)) {
            return;
        }

        switch (view.getId()) {
            case R.id.lux_explain: //lux 说明
                // An already visible explanation dialog is cancelled before a new one is shown.
                if (luxExplainDialog != null && luxExplainDialog.isShowing()) {
                    luxExplainDialog.cancel();
                }
                luxExplainDialog = new CommonCenterDialog2(LinearLightTelinkActivity.this);
                luxExplainDialog.show();
                break;
            case R.id.manual_mode_switch:// 手动模式
                manualModeSwitch.setLoadingStart();
                int lum = 0;
                int ct = 0;
                if (manualModeInfo != null) LogUtil.e("=manual_mode_switch=" + manualModeInfo.toString());
                // Without live manual parameters (none, cached, or status 0) the switch writes
                // manual parameters with status 1 and then switches to mode 4, reusing live values
                // or else 100 brightness and 50 ct; a cached entry therefore sends 100/50. With
                // live status 1 it closes if mode 4 is running, else switches to 4.
                if (manualModeInfo == null || manualModeInfo.isCacheInfo() || manualModeInfo.getStatus() == 0) {
                    lum = (manualModeInfo != null && !manualModeInfo.isCacheInfo()) ? manualModeInfo.getLum() : 100;
                    ct = (manualModeInfo != null && !manualModeInfo.isCacheInfo()) ? manualModeInfo.getCt() : 50;
                    setLinearManuaMode(lum, ct, true);
                } else {
                    if (selectionMode == 4) {
                        closeAllMode();
                    } else {
                        setSwitchMode(4);
                    }
                }
                break;
            case R.id.manual_mode_edit:// 手动模式 编辑
                LinearLightTelinkEditModeActivity.startActivity(this, false, manualModeInfo);
                break;
            case R.id.auto_mode_switch: // 自动开关
                autoModeSwitch.setLoadingStart();
                // Auto and timing switches toggle: when their mode is running, every mode is
                // closed, otherwise the lamp switches to it.
                if (selectionMode == 5) {
                    closeAllMode();
                } else {
                    setSwitchMode(5);
                }

                break;
            case R.id.auto_mode_edit:// 自动模式 编辑
                LinearLightTelinkEditModeActivity.startActivity(this, true, autoModeInfo);
                break;
            case R.id.timing_mode_switch:// 定时开关
                timingModeSwitch.setLoadingStart();
                if (selectionMode == 6) {
                    closeAllMode();
                } else {
                    setSwitchMode(6);
                }
                break;
            case R.id.add_timing:// 添加定时器
                if (timingInfos.size() >= TIMING_MAX_SIZE) {
                    showToast(R.string.led_strip018);
                    return;
                }
                // Request code 102 with no item opens the timer screen for a new timer.
                LinearLightTelinkAddTimerActivity.startActivity(this, 102, null, timingInfos);
                break;
            case R.id.iv_more: // 更多
                // 不是创建者,不展示界面
                if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                    showToast(R.string.common_frame_103);
                    return;
                }
                Bundle bundle = new Bundle();
                // Only the main user reaches settings; the member list is passed so that screen
                // can work on the same group.
                bundle.putSerializable("group_device_list_info", groupDevices);
                startActivity(bundle, LinearLightTelinkSetActivity.class);
                break;
            // CCT buttons keep the current brightness and send only the new ct, without switching
            // modes; nothing is sent before manual parameters are known.
            case R.id.rl_manual_cct_column1: // 设置色温为 0
                if (manualModeInfo != null)
                    setLinearManuaMode(manualModeInfo.getLum(), MANUAL_CCT_TYPE_0, false);
                break;
            case R.id.rl_manual_cct_column2: // 色温为 50
                if (manualModeInfo != null)
                    setLinearManuaMode(manualModeInfo.getLum(), MANUAL_CCT_TYPE_50, false);
                break;
            case R.id.rl_manual_cct_column3: // 色温为 100
                if (manualModeInfo != null)
                    setLinearManuaMode(manualModeInfo.getLum(), MANUAL_CCT_TYPE_100, false);
                break;
            default:
                break;
        }
    }

    //----------------------设置发送指令----------------------
    private void getCurrentMode() {
        // prepareDeviceInfo returns true when no target address is ready, after showing a toast;
        // the reply arrives as a function 2 GetLinearLampEvent.
        if (prepareDeviceInfo()) return;
        InductorLampMeshClient.getInstance().getCurrentMode(getGroupOrDeviceMeshAddress(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
    }

    private void getSomeModePara(int mode) {
        if (prepareDeviceInfo()) return;
        // The reply is a function 0 event that handleParmEven applies to the matching mode.
        InductorLampMeshClient.getInstance().getSomeMode(getGroupOrDeviceMeshAddress(), mode, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
    }

    /**
     * Writes the new mode to the setup address, then re-reads the running mode 300 ms later, so
     * the switches update from the reply rather than from the request.
     */
    private void setSwitchMode(final int mode) {
        if (prepareDeviceInfo()) return;
        InductorLampMeshClient.getInstance().switchMode(setupMeshAddress, mode, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCurrentMode();
            }
        }, REQUEST_DELAY_TIME);
    }

    /**
     * Closing all modes means writing manual mode with status 0, keeping the last brightness and
     * ct (0 and 0 when none are known), reading manual parameters back and then switching to mode
     * 4; setSelectionModeView then shows manual with status 0 as closed with no mode name.
     */
    private void closeAllMode() {
        if (prepareDeviceInfo()) return;
        int lum = 0;
        int ct = 0;
        if (manualModeInfo != null) {
            lum = manualModeInfo.getLum();
            ct = manualModeInfo.getCt();
        }
        InductorLampMeshClient.getInstance().settLinearManuaMode(setupMeshAddress, (byte) 0x0, lum, ct, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSomeModePara(4);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSwitchMode(4);
                    }
                }, REQUEST_DELAY_TIME);
            }
        }, REQUEST_DELAY_TIME);
    }

    /**
     * Recursive chain through the timer slots: starting at 0 it queries 0, 1 and 2 at 300 ms
     * intervals; starting at 2 it queries only 2. Unlike the mode queries, it does not call
     * prepareDeviceInfo.
     */
    private void getAllTimingModeePara(final int timingId) {
        getTimingModeePara(timingId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (timingId == 0) {
                    getAllTimingModeePara(1);
                } else if (timingId == 1) {
                    getAllTimingModeePara(2);
                }
            }
        }, REQUEST_DELAY_TIME);
    }

    /**
     * Each reply is a function 0, mode 6 event for that timing id.
     */
    private void getTimingModeePara(int timingId) {
        InductorLampMeshClient.getInstance().getLinearTimingMode(getGroupOrDeviceMeshAddress(), timingId, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
    }


    /**
     * Writes a full auto parameter set, then re-reads auto parameters so the bars show what the
     * lamp stored.
     */
    private void setLinearAutoMode(int lux, int lumFull, int delayFull, int lumMicro, int delayMicro, int ctMode) {
        InductorLampMeshClient.getInstance().setLinearAutoMode(setupMeshAddress, lux, lumFull, delayFull, lumMicro, delayMicro, ctMode, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSomeModePara(5);
            }
        }, REQUEST_DELAY_TIME);
    }

    /**
     * Always writes status 1; with isOpenMode the lamp also switches to mode 4 300 ms after the
     * read-back query.
     */
    private void setLinearManuaMode(int lum, int ct, final boolean isOpenMode) {
        InductorLampMeshClient.getInstance().settLinearManuaMode(setupMeshAddress, (byte) 1, lum, ct, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSomeModePara(4);
                if (isOpenMode) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setSwitchMode(4);
                        }
                    }, REQUEST_DELAY_TIME);
                }
            }
        }, REQUEST_DELAY_TIME);
    }

    // queryAll 全部查询 /单条查询
    private void setLinearTimerMode(final LinearLampMesh linearLampMesh, final boolean queryAll) {
        // A repeat value of 0 is sent as 0x80; any non-zero value is sent unchanged.
        int week = linearLampMesh.getTimingRepeat() == 0 ? 0x80 : linearLampMesh.getTimingRepeat();
        InductorLampMeshClient.getInstance().setLinearTimingParm(setupMeshAddress, linearLampMesh.getTimingId(), linearLampMesh.getSh()
                , linearLampMesh.getSm(), linearLampMesh.getEh(), linearLampMesh.getEm(), linearLampMesh.getLum()
                , linearLampMesh.getCt(), linearLampMesh.getTimingState(), week, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        // With queryAll the list is re-read across all three ids, which also redraws it when id 2
        // arrives; otherwise only this timer's id is queried.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (queryAll) {
                    getAllTimingModeePara(0);
                } else {
                    getTimingModeePara(linearLampMesh.getTimingId());
                }
            }
        }, REQUEST_DELAY_TIME);
    }

    /**
     * For a group, returns the first online member in HashMap iteration order, not the lowest
     * address; 0 if no member is online or the map is still empty, which prepareDeviceInfo treats
     * as not ready. For a single lamp, returns its parsed address.
     */
    public int getGroupOrDeviceMeshAddress() {
        if (mDeviceInfo.isGroup()) {
            for (Integer key : groupDeviceMap.keySet()) {
                if (groupDeviceMap.get(key).isDeviceOnLine()) {
                    return key;
                }
            }
        } else {
            if (mDeviceInfo != null) {
                return Integer.parseInt(mDeviceInfo.getMeshAddress());
            }
        }
        return 0;
    }

    //----------------------处理指令----------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLinearLampEvent(GetLinearLampEvent event) {
        // The loading indicator is dismissed for any reply with a payload; function values other
        // than 2 and 0 are ignored after that.
        if (event == null || event.getLinearLampMesh() == null) return;
        dismissLoading();
        LogUtil.e("---getLinearLampEvent = " + event.getLinearLampMesh());
        LinearLampMesh lampMesh = event.getLinearLampMesh();
        if (lampMesh != null) {
            if (lampMesh.getFunction() == 2) { // 返回当前正在运行的模式
                handleModeEven(lampMesh);
                selectionMode = lampMesh.getMode();
                // Mode reports store only the current mode in the cache; parameter reports replace
                // the matching slot.
                saveCacheData(true, lampMesh);
            } else if (lampMesh.getFunction() == 0) {
                handleParmEven(lampMesh);
                saveCacheData(false, lampMesh);
            }
        }
    }

    /**
     * Writes the whole snapshot back on every reply, so the cache follows the device's latest
     * answers; unlike timingInfos, the cached timer list also keeps disabled timers.
     */
    private void saveCacheData(boolean modeCache, LinearLampMesh lampMesh) {
        if (lampMesh != null) {
            if (linearLampCacheInfo == null) linearLampCacheInfo = new LinearLampCacheInfo();
            if (modeCache) {
                linearLampCacheInfo.setCurrentMode(lampMesh.getMode());
            } else {
                switch (lampMesh.getMode()) {
                    case 4:
                        linearLampCacheInfo.setManualModeInfo(lampMesh);
                        break;
                    case 5:
                        linearLampCacheInfo.setAutoModeInfo(lampMesh);
                        break;
                    case 6:
                        ArrayList<LinearLampMesh> lampMeshes = linearLampCacheInfo.getTimingInfos();
                        if (lampMeshes == null) lampMeshes = new ArrayList<>();
                        // Replaces at most one entry with the same timing id, keeping one cached
                        // entry per id.
                        for (LinearLampMesh lampMesh1 : lampMeshes) {
                            if (lampMesh1.getTimingId() == lampMesh.getTimingId()) {
                                // The break right after remove leaves the for-each loop before its
                                // iterator runs again, so the removal does not upset the
                                // iteration.
                                lampMeshes.remove(lampMesh1); // 先删除id 的数据，然后在进行添加
                                break;
                            }

                        }
                        lampMeshes.add(lampMesh);
                        linearLampCacheInfo.setTimingInfos(lampMeshes);
                        break;
                    default:
                        break;
                }
            }
            CacheUtils.getInstance().put(cacheKey, linearLampCacheInfo);
        }
    }

    /**
     * Draws the reported mode from live parameters when they exist; when they are missing or
     * cached it queries the device, and the reply is drawn by handleParmEven.
     */
    private void handleModeEven(LinearLampMesh lampMesh) {
        // The first mode reply other than manual ends the first-read window, so the closed-modes
        // prompt only appears when manual is the mode on entry.
        if (lampMesh.getMode() != 4 && isFirstReadData) {
            isFirstReadData = false;
        }
        switch (lampMesh.getMode()) {
            case 4:
                setSelectionModeView(lampMesh.getMode());
                if (manualModeInfo != null && !manualModeInfo.isCacheInfo()) {
                    setManualModeParaView(manualModeInfo);
                    if (isFirstReadData)
                        showAllModeCloseDialog(manualModeInfo);
                } else {
                    getSomeModePara(lampMesh.getMode()); // 查询现在的模式，没有保存过直接获取当前模式的参数
                }
                break;
            case 5:
                setSelectionModeView(lampMesh.getMode());
                if (autoModeInfo != null && !autoModeInfo.isCacheInfo()) {
                    setAutoModeParaView(autoModeInfo);
                } else {
                    getSomeModePara(lampMesh.getMode());
                }
                break;
            case 6:
                setSelectionModeView(lampMesh.getMode());
                // Empty or cached timer lists trigger a full query of ids 0 to 2; a live list is
                // redrawn directly.
                if (timingInfos.size() == 0 || timingInfos.get(0).isCacheInfo()) {
                    getAllTimingModeePara(0); // 查询所有的定时器
                } else {
                    setTimingModeParaView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies one parameter reply: stores manual or auto data and draws it, or merges a timer into
     * the list.
     */
    private void handleParmEven(LinearLampMesh lampMesh) {
        switch (lampMesh.getMode()) {
            case 4:
                manualModeInfo = lampMesh;
                setSelectionModeView(lampMesh.getMode());
                setManualModeParaView(manualModeInfo);
                // Manual parameters arriving during the first-read window may show the prompt
                // offered when all modes are off.
                if (isFirstReadData)
                    showAllModeCloseDialog(manualModeInfo); // 判断是否是进入时候的第一次返回判断
                break;
            case 5:
                autoModeInfo = lampMesh;
                setAutoModeParaView(autoModeInfo);
                break;
            case 6:
                // Iterator removal allows deleting while traversing and removes every entry with
                // this timing id.
                Iterator<LinearLampMesh> sListIterator = timingInfos.iterator(); //移除
                while (sListIterator.hasNext()) {
                    LinearLampMesh lampMesh1 = sListIterator.next();
                    if (lampMesh1.getTimingId() == lampMesh.getTimingId()) {
                        sListIterator.remove();
                    }
                }
                // Only enabled timers are re-added, so a timer written with state 0 disappears
                // from the list.
                if (lampMesh.getTimingState() == 1) {
                    timingInfos.add(lampMesh);
                }
                // A lone reply for id 0 or 1 changes the list without redrawing it; the redraw
                // happens when id 2 arrives.
                if (lampMesh.getTimingId() == TIMING_MODE_ID_2) { // 查完最后一条定时器去更新 UI
                    setTimingModeParaView();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing()) return;
        if (event != null) {
            if (isContainDevice(event.getMeshAddress())) {
                setDeviceOnLineStatusView(event.getMeshAddress(), event.isConnected(), event.isGateway());
                updateLightStateTopView(event.getBrightness() > 0);
            }
        }
    }

    /**
     * Switches the status bar colour, banner background, status text and lamp image together
     * between the on and off looks.
     */
    private void updateLightStateTopView(boolean isOn) {
        StatusBarUtils.setColor(this, isOn ? getResources().getColor(R.color.color_519DFC) : getResources().getColor(R.color.color_404A61), 0);
        llyInductorLampBg.setBackgroundResource(isOn ? R.drawable.socket_on_bg : R.drawable.socket_off_bg);
        tvLinearlampStatus.setText(getResources().getString(isOn ? R.string.common_mix_455 : R.string.common_mix_490));
        ivLinearLamp.setImageResource(isOn ? R.mipmap.linear_lamp_open : R.mipmap.linear_lamp_close);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        DeviceInfo deviceInfo = event.getDeviceEvent().getArgs();
        if (!checkCurrentDevice(deviceInfo.meshAddress)) return;
        if (deviceInfo.status == 4) { // 设备离线
            setDeviceOnLineStatusView(deviceInfo.meshAddress, false, false);
        } else if (deviceInfo.status == 3) { // 设备恢复在线状态
            setDeviceOnLineStatusView(deviceInfo.meshAddress, true, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editLinearLampEvent(EditLinearLampEvent event) {
        if (event != null) {
            if (event.isAutoMode) {
                if (autoModeInfo != null)
                    setLinearAutoMode(event.lux, event.lumFull, event.delayFull, event.lumMicro, event.delayMicro, autoModeInfo.getCtMode());
            } else {
                if (manualModeInfo != null)
                    setLinearManuaMode(event.lum, manualModeInfo.getCt(), false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void linearLampAddTimerEvent(LinearLampAddTimerEvent event) {
        LinearLampMesh lampMesh = event.getLinearLampMesh();
        if (lampMesh != null) {
            timingInfos.clear();
            setLinearTimerMode(lampMesh, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        if (event != null) {
            if (isFront) {
                checkFirmwareUpdate(MeshUtil.getDeviceMeshId(event.getDeviceInfo()), MeshUtil.getDeviceVersion(event.getDeviceInfo()));
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
        if (event.isUpgradeState() && deviceInfo != null) {
            if (deviceInfo.getDeviceCode().equals(mDeviceInfo.getDeviceCode())) {
                updateImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A group matches if any listed member has this address; a single lamp matches on its own
     * parsed address.
     */
    private boolean isContainDevice(int meshId) {
        if (mDeviceInfo != null) {
            if (mDeviceInfo.isGroup()) {
                for (DevicelistInfo.DeviceInfo info : groupDevices) {
                    if (info.getMeshAddress() != null && Integer.parseInt(info.getMeshAddress()) == meshId) {
                        return true;
                    }
                }
            } else {
                if (mDeviceInfo.getMeshAddress() != null && Integer.parseInt(mDeviceInfo.getMeshAddress()) == meshId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Group membership is checked against the map, so members without a mesh address never match.
     */
    public boolean checkCurrentDevice(int meshAddress) {
        if (mDeviceInfo.isGroup()) {
            return groupDeviceMap.containsKey(meshAddress);
        } else {
            return Integer.parseInt(mDeviceInfo.getMeshAddress()) == meshAddress;
        }
    }


    //--------------------------------view刷新-------------------------------

    private void setTimingModeParaView() {
        // Redraws the timer rows and scrolls to the bottom so the list is in view.
        timingAdapter.notifyDataSetChanged();
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void setAutoModeParaView(LinearLampMesh lampMesh) {
        LogUtil.e("=setAutoModeParaView=" + lampMesh.toString());
        seekbarAutoLux.setSpeedProgress(lampMesh.getLux());
        seekbarAutoPowerFull.setSpeedProgress(lampMesh.getLumFull());
        seekbarAutoDelayFull.setSpeedProgress(lampMesh.getDelayFull());
        seekbarAutoPowerMicro.setSpeedProgress(lampMesh.getLumMicro());
        seekbarAutoDelayMicro.setSpeedProgress(lampMesh.getDelayMicro());
    }

    /**
     * Sets the brightness bar and highlights the ct button equal to the reported value; for ct 50
     * only the middle button gets the highlight and light text.
     */
    private void setManualModeParaView(LinearLampMesh lampMesh) {
        seekbarManualLum.setSpeedProgress(lampMesh.getLum());
        int ct = lampMesh.getCt();
        manualCctColumn1.setBackgroundResource(ct == MANUAL_CCT_TYPE_0 ? R.drawable.shape_fa9d3b_12dp_bg : 0);
        manualCctColumn2.setBackgroundResource(ct == MANUAL_CCT_TYPE_50 ? R.drawable.shape_fa9d3b_12dp_bg : 0);
        manualCctColumn3.setBackgroundResource(ct == MANUAL_CCT_TYPE_100 ? R.drawable.shape_fa9d3b_12dp_bg : 0);
        manualCctColumn1.setTextColor(getResources().getColor(ct == MANUAL_CCT_TYPE_0 ? R.color.color_FDFDFD : R.color.color_999999));
        manualCctColumn2.setTextColor(getResources().getColor(ct == MANUAL_CCT_TYPE_50 ? R.color.color_FDFDFD : R.color.color_999999));
        manualCctColumn3.setTextColor(getResources().getColor(ct == MANUAL_CCT_TYPE_100 ? R.color.color_FDFDFD : R.color.color_999999));
    }

    /**
     * Closes every switch that is on, then opens the reported one. Mode 4 opens only when manual
     * status is 1 and otherwise leaves the label empty; 5 gets the auto label; any other value
     * gets the timer label, though only 6 has a section to open.
     */
    private void setSelectionModeView(int modePattern) {
        if (manualModeSwitch.getButtonState())
            setModeOpenOrCLose(4, false);
        if (autoModeSwitch.getButtonState())
            setModeOpenOrCLose(5, false);
        if (timingModeSwitch.getButtonState())
            setModeOpenOrCLose(6, false);
        String modeName = "";
        if (modePattern == 4) {
            if (manualModeInfo == null || manualModeInfo.getStatus() != 1) {
                setModeOpenOrCLose(modePattern, false);
            } else {
                setModeOpenOrCLose(modePattern, true);
                modeName = getResources().getString(R.string.common_mix_489);
            }
        } else {
            modeName = getResources().getString(modePattern == 5 ? R.string.led_strip019 : R.string.led_strip020);
            setModeOpenOrCLose(modePattern, true);
        }
        tvLinearLampMode.setText(modeName);
    }

    /**
     * Maps mode 4, 5 or 6 to its row, body, background and switch, then applies one open or closed
     * state to all four; other values change nothing.
     */
    private void setModeOpenOrCLose(int modePattern, boolean isOpenMode) {
        View rlModeBg = null;
        View clBody = null;
        View llBg = null;
        SettingDeviceButton modeSwith = null;
        switch (modePattern) {
            case 4:
                rlModeBg = rlManualModeItemBg;
                clBody = llyManualBody;
                llBg = llyManualModeBg;
                modeSwith = manualModeSwitch;
                break;
            case 5:
                rlModeBg = rlAutoModeItemBg;
                clBody = llAutoBody;
                llBg = llyAutoModeBg;
                modeSwith = autoModeSwitch;
                break;
            case 6:
                rlModeBg = rlTimingModeItemBg;
                clBody = llTimingBody;
                llBg = llyTimingModeBg;
                modeSwith = timingModeSwitch;
                break;
            default:
                break;
        }
        if (rlModeBg != null)
            rlModeBg.setSelected(isOpenMode);
        if (clBody != null)
            clBody.setVisibility(isOpenMode ? View.VISIBLE : View.GONE);
        if (llBg != null)
            llBg.setSelected(isOpenMode);
        if (modeSwith != null)
            modeSwith.setLoadingComplete(isOpenMode);
    }

    //------------------升级------------------------

    private void checkFirmwareUpdate(int deviceVersion, String version) {
        if (!StringUtil.isEmpty(version) && version.length() == 5) {
            String preVersion = version.substring(0, 2);
            String middleVersion = version.substring(2, 3);
            String lastVersion = version.substring(3);
            version = preVersion + "." + middleVersion + "." + lastVersion;
        }
        mDeviceApi.firmwareUpdate(version, mDeviceInfo.getDeviceCode(), String.valueOf(deviceVersion)).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                // The badge is shown only when the server returns version info; failures leave it
                // unchanged.
                if (firmwareUpdateInfo != null) {
                    if (firmwareUpdateInfo.getVersionInfo() != null) {
                        LogUtil.e("---checkFirmwareUpdate---" + firmwareUpdateInfo.getVersionInfo().toString());
                        updateImg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void fail(int errCode) {
            }
        });
    }


    //------------------设备离线处理------------------------
    private void setDeviceOnLineStatusView(int meshAddress, boolean isOnline, boolean gatewayStatus) {
        boolean isContains;
        // Looked up before the group check; the result is used only when the map holds the
        // address, so a null is never dereferenced.
        DevicelistInfo.DeviceInfo deviceInfo = groupDeviceMap.get(meshAddress);
        if (mDeviceInfo.isGroup()) {
            isContains = groupDeviceMap.containsKey(meshAddress);
            if (isContains) {
                if (gatewayStatus) { //网关
                    deviceInfo.setGatewayOnLine(isOnline);
                } else { //设备
                    deviceInfo.setDeviceOnLine(isOnline);
                }
                boolean isContain = false;
                for (Integer key : groupDeviceMap.keySet()) {
                    DevicelistInfo.DeviceInfo deviceInfo1 = groupDeviceMap.get(key);
                    if (deviceInfo1.isDeviceOnLine() || deviceInfo1.isGatewayOnLine()) {
                        isContain = true;
                        break;
                    }
                }
                showOfflineHelpDialog(isContain);
            }

        } else {
            // The single lamp is matched by comparing its stored address text with the decimal
            // string of the event address.
            if (mDeviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                if (gatewayStatus) { //网关
                    mDeviceInfo.setGatewayOnLine(isOnline);
                } else { //设备
                    mDeviceInfo.setDeviceOnLine(isOnline);
                }
                showOfflineHelpDialog(mDeviceInfo.isDeviceOnLine() || mDeviceInfo.isGatewayOnLine());

            }
        }
    }


    /**
     * Coming online cancels an existing dialog and re-queries the mode; if no dialog was ever
     * made, nothing happens. Going offline creates the dialog once and shows it if hidden.
     */
    private void showOfflineHelpDialog(boolean isOnline) {
        if (isOnline) {
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
                getCurrentMode();
            }
        } else {
            if (mOfflineHelpDialog == null) {
                mOfflineHelpDialog = new CommonCenterDialog3(LinearLightTelinkActivity.this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming leaves the screen.
                        AppManager.getAppManager().finishActivity(LinearLightTelinkActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Back on the first key press cancels the dialog and closes the screen;
                        // returning false lets default key handling go on.
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(LinearLightTelinkActivity.class);
                            }

                        }
                        return false;
                    }
                });

            }
            if (!mOfflineHelpDialog.isShowing()) {
                mOfflineHelpDialog.show();
            }
        }
    }


    /**
     * Clears the first-read flag whether or not a prompt is shown; the prompt appears only for
     * manual status 0, and its positive button switches to auto mode.
     */
    private void showAllModeCloseDialog(LinearLampMesh tempInfo) {
        isFirstReadData = false;
        if (tempInfo != null && tempInfo.getStatus() == 0) {  // 手动自动置0 的时机，进入手动界面的时候,且为0的时候
            MaterialDialog colorDialog = new MaterialDialog.Builder(this)
                    .content(R.string.common_mix_254)
                    .positiveText(R.string.common_group_024)
                    .canceledOnTouchOutside(false)
                    .positiveColor(ContextCompat.getColor(this, R.color.blue_519DFC))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            autoModeSwitch.setLoadingStart();
                            setSwitchMode(5);// 切换的自动模式
                        }
                    })
                    .negativeText(R.string.common_group_021)
                    .negativeColor(ContextCompat.getColor(this, R.color.gray_999999))
                    .build();
            if (!isFinishing() && !colorDialog.isShowing()) {
                colorDialog.show();
            }
        }
    }


    /**
     * Returns true when commands cannot be sent, for example a group with no online member, after
     * showing a toast; callers return early on true.
     */
    public boolean prepareDeviceInfo() {
        if (mDeviceInfo == null || getGroupOrDeviceMeshAddress() < 1) {
            showToast(R.string.common_mix_123);
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        if (isFinishing()) return;
        if (!event.isNetWorkStatus()) { // 没网络 处理
            if (mDeviceInfo.isGroup()) {
                boolean isOnline = false;
                for (Integer key : groupDeviceMap.keySet()) {
                    DevicelistInfo.DeviceInfo deviceInfo1 = groupDeviceMap.get(key);
                    if (deviceInfo1.isDeviceOnLine()) {
                        isOnline = true;
                        break;
                    }
                }
                if (!isOnline) {
                    showOfflineHelpDialog(false);
                }
            } else {
                if (!mDeviceInfo.isDeviceOnLine()) {
                    showOfflineHelpDialog(false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //设备改名
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.getDeviceName())) {
                tvDeviceName.setText(event.getDeviceName());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) return;
        if (event.getBlueState() == BluetoothAdapter.STATE_OFF) {
            if (!mDeviceInfo.isGatewayOnLine()) { //网关掉线
                showOfflineHelpDialog(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 打开季节变化的模式
    public void switchSeasonOpenAutoEvent(SwitchSeasonOpenAutoEvent event) {
        if (isFinishing()) return;
        setSelectionModeView(event.mode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 上传网关在线列表
    public void gatewayMeshListEvent(GatewayMeshListEvent event) {
        if (isFinishing()) return;
        List<OnlineStatusEvent> meshList = event.meshList;
        if (meshList == null) return;
        OnlineStatusEvent onlineStatusEvent;
        for (int i = 0; i < meshList.size(); i++) {
            onlineStatusEvent = meshList.get(i);
            if (onlineStatusEvent != null) onlineStatusEvent(onlineStatusEvent);
        }
    }

}
