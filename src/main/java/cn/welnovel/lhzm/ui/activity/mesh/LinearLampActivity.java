/*
 * Drives the control screen for one mesh linear lamp, or for a group of them, with three modes
 * numbered 4 (manual), 5 (auto) and 6 (timing, at most three timers). On start, cached mode data
 * is drawn first. A background task then sends the current time, asks for device info and queries
 * the lamp's current mode. Replies arrive as GetLinearLampEvent on the main thread, are split into
 * mode reports and parameter reports, and update both the views and the cache. Each write goes
 * through InductorLampMeshClient and is followed, after a delay on the shared handler, by a
 * read-back that refreshes the view. Online, network and Bluetooth events keep the per-device
 * flags current and show or clear an offline dialog.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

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

/**
 * Acts as the listener for its own seek bars and timer list rows, so user input in onStop and in
 * the item click callbacks turns directly into mesh commands.
 */
public class LinearLampActivity extends BaseActivity implements HorizontalSeekBarView.ValueChangeListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_time)
    TextView tvDeviceTime;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_lux)
    TextView tvLux;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.lly_manual_mode_bg)
    LinearLayout llyManualModeBg;
    @BindView(R.id.lly_auto_mode_bg)
    LinearLayout llyAutoModeBg;
    @BindView(R.id.lly_timing_mode_bg)
    LinearLayout llyTimingModeBg;
    @BindView(R.id.manual_mode_edit)
    TextView manualModeEdit;

    @BindView(R.id.manual_cct_column1)
    TextView manualCctColumn1;
    @BindView(R.id.manual_cct_column2)
    TextView manualCctColumn2;
    @BindView(R.id.manual_cct_column3)
    TextView manualCctColumn3;
    @BindView(R.id.manual_mode_switch)
    SettingDeviceButton manualModeSwitch;
    @BindView(R.id.lux_explain)
    ImageView luxExplain;
    @BindView(R.id.lly_manual_body)
    LinearLayout llyManualBody;

    @BindView(R.id.seekbar_manual_lum)
    HorizontalSeekBarView seekbarManualLum;
    @BindView(R.id.seekbar_auto_lux)
    HorizontalSeekBarView seekbarAutoLux;
    @BindView(R.id.seekbar_auto_power_full)
    HorizontalSeekBarView seekbarAutoPowerFull;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_linear_lamp_status)
    TextView tvLinearlampStatus;
    @BindView(R.id.tv_linear_lamp_mode)
    TextView tvLinearLampMode;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_linear_lamp)
    ImageView ivLinearLamp;
    @BindView(R.id.lly_inductor_lamp_bg)
    LinearLayout llyInductorLampBg;

    @BindView(R.id.seekbar_auto_delay_full)
    HorizontalSeekBarView seekbarAutoDelayFull;
    @BindView(R.id.seekbar_auto_power_micro)
    HorizontalSeekBarView seekbarAutoPowerMicro;
    @BindView(R.id.seekbar_auto_delay_micro)
    HorizontalSeekBarView seekbarAutoDelayMicro;
    @BindView(R.id.tv_auto_mode)
    TextView tvAutoMode;
    @BindView(R.id.iv_auto_mode)
    ImageView ivAutoMode;
    @BindView(R.id.auto_mode_edit)
    TextView autoModeEdit;
    @BindView(R.id.ll_auto_body)
    LinearLayout llAutoBody;
    @BindView(R.id.rc_timing)
    RecyclerView rcTiming;
    @BindView(R.id.ll_timing_body)
    LinearLayout llTimingBody;

    @BindView(R.id.add_timing)
    TextView addTiming;
    @BindView(R.id.auto_mode_switch)
    SettingDeviceButton autoModeSwitch;
    @BindView(R.id.timing_mode_switch)
    SettingDeviceButton timingModeSwitch;
    @BindView(R.id.tv_dialog_progress)
    TextView tvDialogProgress;
    @BindView(R.id.rl_manual_mode_item_bg)
    RelativeLayout rlManualModeItemBg;
    @BindView(R.id.rl_auto_mode_item_bg)
    RelativeLayout rlAutoModeItemBg;
    @BindView(R.id.rl_timing_mode_item_bg)
    RelativeLayout rlTimingModeItemBg;

    /**
     * Badge shown when the firmware check returns version info, and hidden again when an upgrade
     * for this device reports success.
     */
    @BindView(R.id.hint_update_img)
    ImageView updateImg;

    /**
     * API proxy used only by checkFirmwareUpdate.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Device or group this screen controls, taken from the application in init; when it is null,
     * init returns before any view, listener or request is set up.
     */
    public DevicelistInfo.DeviceInfo mDeviceInfo;

    /**
     * The three colour temperature values the manual columns send; setManualModeParaView
     * highlights the column whose value equals the reported ct, and highlights none for any other
     * value.
     */
    public static final int MANUAL_CCT_TYPE_0 = 0;
    public static final int MANUAL_CCT_TYPE_50 = 50;
    public static final int MANUAL_CCT_TYPE_100 = 100;

    /**
     * Message codes for the shared handler: 100 starts the live mode query after background setup,
     * and 101 draws the cached data.
     */
    private static final int HANDLER_WHAT_100 = 100;
    private static final int HANDLER_WHAT_101 = 101;
    private Dialog broadcastStateDialog;
    /**
     * Built while the activity is constructed on the main thread, so its messages and every
     * delayed read-back run on the UI thread; onDestroy clears its queue.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerMsg(msg);
        }
    };

    /**
     * Latest manual and auto parameters. They start from the cache, flagged as cache info, and are
     * replaced by live parameter reports in handleParmEven; the handlers treat flagged values as
     * stale and query again.
     */
    private LinearLampMesh manualModeInfo, autoModeInfo;   //手动自动模式信息
    /**
     * Timers with state 1 that the list shows. Filled from the cache and from parameter reports,
     * and the add button refuses to go past TIMING_MAX_SIZE entries.
     */
    private ArrayList<LinearLampMesh> timingInfos = new ArrayList<>();   //定时模式信息

    private LinearLampTimingsAdapter timingAdapter;
    private CommonCenterDialog2 luxExplainDialog;
    private CommonCenterDialog3 mOfflineHelpDialog;

    /**
     * Mesh address of the device or group itself, used as the target of every write; reads instead
     * go to the address from getGroupOrDeviceMeshAddress.
     */
    private int setupMeshAddress;
    /**
     * Group members built on the worker thread in initInfo and published by replacing the whole
     * list and map; the map is keyed by parsed mesh address so online events can look members up.
     */
    private volatile ArrayList<DevicelistInfo.DeviceInfo> groupDevices = new ArrayList<>();
    private volatile HashMap<Integer, DevicelistInfo.DeviceInfo> groupDeviceMap = new HashMap<>();

    /**
     * Serializable snapshot of the current mode and of the manual, auto and timer parameters,
     * stored under cacheKey; read once at startup and rewritten after every report.
     */
    private LinearLampCacheInfo linearLampCacheInfo;
    private String cacheKey;
    /**
     * Mode number from the last mode report; the switch clicks compare against it to decide
     * whether to turn a mode off or switch to it.
     */
    private int selectionMode;
    /**
     * Cleared after the first mode or manual parameter report, so the prompt to switch to auto
     * mode can appear at most once per screen.
     */
    private boolean isFirstReadData = true;   //用于判断第一次读取

    private static final int TIMING_MODE_ID_0 = 0;
    private static final int TIMING_MODE_ID_1 = 1;
    private static final int TIMING_MODE_ID_2 = 2;

    /**
     * Timer ids run from 0 to 2, matching the three ids the read-back chain queries.
     */
    private static final int TIMING_MAX_SIZE = 3;
    /**
     * Milliseconds between a write and its read-back, and between chained queries.
     */
    private static final int REQUEST_DELAY_TIME = 300;
    /**
     * Passed to showLoading when a timer is deleted.
     */
    private static final int REQUEST_TIMEOUT_TIME = 5000;

    @Override
    protected int getViewId() {
        return R.layout.activity_linear_lamp;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(final Bundle savedInstanceState) {

        // Starts with the status bar colour for the off state; updateLightStateTopView switches it
        // once brightness is known.
        StatusBarUtils.setColor(this, getResources().getColor(R.color.color_404A61), 0);
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        if (mDeviceInfo == null) {
            return;
        }
        tvDeviceName.setText(mDeviceInfo.getDeviceName());
        addTiming.setText("+" + getResources().getString(R.string.socket031));
        // MeshBack is given the product type and series before any request is sent from this
        // screen.
        MeshBack.getInstance().setDeviceType(mDeviceInfo.getProductType());
        MeshBack.getInstance().setSeriesCategory(mDeviceInfo.getSeriesCategory());

        // Views, listeners and the adapter are set up before initInfo, because its background task
        // posts messages that draw into them.
        initView();
        initListener();
        initRecyclerView();
        initInfo();

    }

    private void initView() {
        // Any brightness above zero is shown as on; for example, 0 gives the off background, the
        // off text and the off image.
        updateLightStateTopView(mDeviceInfo.getLightBrightness() > 0);
    }

    private void initListener() {

        seekbarAutoLux.setOnSeekBarChangeListener(this);
        seekbarAutoPowerFull.setOnSeekBarChangeListener(this);
        seekbarAutoDelayFull.setOnSeekBarChangeListener(this);
        seekbarAutoPowerMicro.setOnSeekBarChangeListener(this);
        seekbarAutoDelayMicro.setOnSeekBarChangeListener(this);
        seekbarManualLum.setOnSeekBarChangeListener(this);

        // Control permission is computed once here; each seek bar receives it, and the click
        // handlers check it again on every tap.
        boolean permissions = HomeUtil.isControllable(mDeviceInfo);
        seekbarAutoLux.setPermissions(permissions);
        seekbarAutoPowerFull.setPermissions(permissions);
        seekbarAutoDelayFull.setPermissions(permissions);
        seekbarAutoPowerMicro.setPermissions(permissions);
        seekbarAutoDelayMicro.setPermissions(permissions);
        seekbarManualLum.setPermissions(permissions);

    }

    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcTiming.setLayoutManager(layoutManager);
        // The adapter is built over timingInfos, and every later change to that list is followed
        // by notifyDataSetChanged in setTimingModeParaView or linearLampAddTimerEvent.
        timingAdapter = new LinearLampTimingsAdapter(timingInfos, mContext);
        rcTiming.setAdapter(timingAdapter);
        timingAdapter.setOnItemChildClickListener(this);
        timingAdapter.setOnItemClickListener(this);
    }

    private void initInfo() {

        // A group is cached under its small group code and a single device under its device code,
        // so a group and its members keep separate cache entries.
        String deviceCode = mDeviceInfo.isGroup() ? mDeviceInfo.getSmallGroupCode() : mDeviceInfo.getDeviceCode();
        cacheKey = LinearLampCacheInfo.getCacheKey(deviceCode);
        //新线程中进行操作
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // Runs on a pool thread so cache reading, parsing and the sleeps between mesh
                    // commands stay off the UI thread.
                    setupMeshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                    linearLampCacheInfo = (LinearLampCacheInfo) CacheUtils.getInstance().getSerializable(cacheKey);
                    // With no cache entry, nothing is drawn early and the screen waits for the
                    // live query started by HANDLER_WHAT_100.
                    if (linearLampCacheInfo != null) {
                        if (linearLampCacheInfo.getManualModeInfo() != null) {
                            manualModeInfo = linearLampCacheInfo.getManualModeInfo();
                            manualModeInfo.setCacheInfo(true);
                        }
                        if (linearLampCacheInfo.getAutoModeInfo() != null) {
                            autoModeInfo = linearLampCacheInfo.getAutoModeInfo();
                            autoModeInfo.setCacheInfo(true); //缓存的数据
                        }
                        // Cached timers are flagged as cache info and only those with state 1 are
                        // kept. The list is filled through handler.post rather than from this
                        // thread; because that post is queued before HANDLER_WHAT_101 on the same
                        // looper, the timers are in place when message 101 draws them.
                        if (linearLampCacheInfo.getTimingInfos() != null) {
                            List<LinearLampMesh> meshList = linearLampCacheInfo.getTimingInfos();
                            final ArrayList<LinearLampMesh> cachedTimings = new ArrayList<>();
                            for (LinearLampMesh mesh : meshList) {
                                mesh.setCacheInfo(true);
                                if (mesh.getTimingState() == 1)
                                    cachedTimings.add(mesh);
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    timingInfos.addAll(cachedTimings);
                                }
                            });
                        }
                        handler.obtainMessage(HANDLER_WHAT_101).sendToTarget();
                    }

                    // Member lookup runs for single devices too, using their small group code; for
                    // a single device the map is only consulted by the online handlers.
                    ArrayList<DevicelistInfo.DeviceInfo> devices = new ArrayList<>();
                    HashMap<Integer, DevicelistInfo.DeviceInfo> deviceMap = new HashMap<>();
                    devices.addAll(MeshLightUtils.getDeviceListByGroupCode(mDeviceInfo.getSmallGroupCode()));
                    if (devices != null) {
                        for (DevicelistInfo.DeviceInfo otherInfo : devices) {
                            // Members without a mesh address stay in the list but are left out of
                            // the map, so map-based lookups never see them.
                            if (!StringUtil.isEmpty(otherInfo.getMeshAddress()))
                                deviceMap.put(Integer.parseInt(otherInfo.getMeshAddress()), otherInfo);

                        }
                    }
                    // Published only after both structures are complete;
                    // getGroupOrDeviceMeshAddress, used just below, needs the map filled before it
                    // can pick a group member.
                    groupDevices = devices;
                    groupDeviceMap = deviceMap;

                    // Sends the time to the device or group address, pauses 150 ms, asks a
                    // reachable address for device info, and pauses again before message 100
                    // triggers the mode query, spacing the three mesh commands apart.
                    CommonLightClient.getInstance().setCurrentTimeToDevice(setupMeshAddress, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    Thread.sleep(150);
                    CommonLightClient.getInstance().getDeviceInfo(getGroupOrDeviceMeshAddress(), 0, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Sent outside the try block, so the live mode query starts even when a sleep was
                // interrupted.
                handler.obtainMessage(HANDLER_WHAT_100).sendToTarget();
            }
        });

    }

    /**
     * Runs on the main thread for both setup messages. When neither the direct nor the gateway
     * connection is online it only shows the offline dialog, so neither the cached drawing nor the
     * live query happens.
     */
    private void handlerMsg(Message msg) {
        if (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) {
            showOfflineHelpDialog(false);
            return;
        }
        switch (msg.what) {
            case HANDLER_WHAT_100:

                // The spinner started here is dismissed by the first GetLinearLampEvent that
                // carries data.
                showLoading(5);
                getCurrentMode();
                break;
            case HANDLER_WHAT_101:
                // linearLampCacheInfo is non-null here because message 101 is only sent after a
                // cache entry was found. Cached parameters are drawn only for the cached current
                // mode; for example, a cached mode 5 fills the auto seek bars and leaves the
                // manual views untouched.
                int currentMode = linearLampCacheInfo.getCurrentMode();
                if (currentMode == 4) {
                    if (manualModeInfo != null) {
                        setManualModeParaView(manualModeInfo);
                    }
                } else if (currentMode == 5) {
                    if (autoModeInfo != null) {
                        setAutoModeParaView(autoModeInfo);
                    }
                } else if (currentMode == 6) {
                    setTimingModeParaView();
                }
                // Called even when the cached parameters for that mode are missing, so the
                // switches still reflect the cached mode.
                setSelectionModeView(currentMode);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the timer editor with request code 101 for the tapped timer, passing the whole
        // list along with it.
        if (!HomeUtil.isControllable(mDeviceInfo, this)) return;
        LinearLampMesh mesh = (LinearLampMesh) adapter.getItem(position);
        if (mesh != null) {
            LinearLampAddTimerActivity.startActivity(this, 101, mesh, timingInfos);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(mDeviceInfo, this)) return;
        LinearLampMesh mesh = (LinearLampMesh) adapter.getItem(position);
        if (mesh != null) {
            switch (view.getId()) {
                case R.id.ll_conent_click:
                    LinearLampAddTimerActivity.startActivity(this, 101, mesh, timingInfos);
                    break;
                case R.id.tv_delete:
                    // Deleting a timer writes it back with state 0 and then queries all three ids;
                    // handleParmEven drops any timer whose state is not 1, so the row disappears
                    // once the device confirms.
                    showLoading(REQUEST_TIMEOUT_TIME);
                    mesh.setTimingState(0);
                    setLinearTimerMode(mesh, true);
                    break;
            }
        }
    }

    @Override
    public void onStart(View v, SeekBar sb) {
    }

    @Override
    public void onStop(View v, SeekBar sb) {
        // Fires only when the user releases a bar. Each auto bar resends the full auto set with
        // just its own field replaced; for example, releasing the lux bar at 30 sends lux 30 with
        // the stored lumFull, delayFull, lumMicro, delayMicro and ctMode. Nothing is sent until
        // auto parameters have been read.
        int progress = sb.getProgress();
        switch (v.getId()) {
            case R.id.seekbar_auto_lux:   //照度
                if (autoModeInfo != null)
                    setLinearAutoMode(progress, autoModeInfo.getLumFull(), autoModeInfo.getDelayFull(), autoModeInfo.getLumMicro(), autoModeInfo.getDelayMicro(), autoModeInfo.getCtMode());
                break;
            case R.id.seekbar_auto_power_full:  //满电
                if (autoModeInfo != null)
                    setLinearAutoMode(autoModeInfo.getLux(), progress, autoModeInfo.getDelayFull(), autoModeInfo.getLumMicro(), autoModeInfo.getDelayMicro(), autoModeInfo.getCtMode());
                break;
            case R.id.seekbar_auto_delay_full:
                if (autoModeInfo != null)
                    setLinearAutoMode(autoModeInfo.getLux(), autoModeInfo.getLumFull(), progress, autoModeInfo.getLumMicro(), autoModeInfo.getDelayMicro(), autoModeInfo.getCtMode());
                break;
            case R.id.seekbar_auto_power_micro:  //微光
                if (autoModeInfo != null)
                    setLinearAutoMode(autoModeInfo.getLux(), autoModeInfo.getLumFull(), autoModeInfo.getDelayFull(), progress, autoModeInfo.getDelayMicro(), autoModeInfo.getCtMode());
                break;
            case R.id.seekbar_auto_delay_micro:
                if (autoModeInfo != null)
                    setLinearAutoMode(autoModeInfo.getLux(), autoModeInfo.getLumFull(), autoModeInfo.getDelayFull(), autoModeInfo.getLumMicro(), progress, autoModeInfo.getCtMode());
                break;
            // Brightness changes keep the current colour temperature and do not switch modes.
            case R.id.seekbar_manual_lum:
                if (manualModeInfo != null) {
                    setLinearManuaMode(progress, manualModeInfo.getCt(), false);
                }
                break;
        }
    }

    @Override
    public void onChanged(View v, SeekBar sb, boolean fromUser) {
    }

    @OnClick({R.id.iv_back, R.id.add_timing, R.id.manual_mode_edit, R.id.iv_more, R.id.auto_mode_edit,
            R.id.auto_mode_switch, R.id.manual_mode_switch, R.id.rl_manual_cct_column1, R.id.timing_mode_switch, R.id.rl_manual_cct_column2, R.id.rl_manual_cct_column3, R.id.lux_explain})
    public void UIClick(View view) {
        // Back is handled before the permission check, so it works even on devices the user cannot
        // control.
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
            return;
        }

        if (!HomeUtil.isControllable(mDeviceInfo, this)) return;

        switch (view.getId()) {
            case R.id.lux_explain:    //照度说明
                // An open explanation dialog is cancelled before a fresh one is built, so at most
                // one is showing at a time.
                if (luxExplainDialog != null && luxExplainDialog.isShowing()) {
                    luxExplainDialog.cancel();
                }
                luxExplainDialog = new CommonCenterDialog2(this);
                luxExplainDialog.show();
                break;
            case R.id.manual_mode_edit: //编辑手动模式
                LinearLampEditModeActivity.startActivity(this, false, manualModeInfo);
                break;
            case R.id.auto_mode_edit: //编辑自动模式
                LinearLampEditModeActivity.startActivity(this, true, autoModeInfo);
                break;
            case R.id.add_timing:
                // With three timers already listed, a toast is shown instead; otherwise the editor
                // opens with request code 102 and no timer to edit.
                if (timingInfos.size() >= TIMING_MAX_SIZE) {
                    showToast(R.string.led_strip018);   //最多可以设置3个
                    return;
                }
                LinearLampAddTimerActivity.startActivity(this, 102, null, timingInfos);
                break;
            case R.id.manual_mode_switch:
                manualModeSwitch.setLoadingStart();
                if (manualModeInfo != null) {
                    LogUtil.e("=manual_mode_switch=" + manualModeInfo.toString());
                }
                // With live manual info whose status is not 0, the switch toggles: when manual is
                // the selected mode it closes every mode, otherwise it switches to manual. With no
                // info, cached info, or status 0, it writes manual settings first and then
                // switches.
                if (manualModeInfo != null && !manualModeInfo.isCacheInfo() && manualModeInfo.getStatus() != 0) {
                    if (selectionMode == 4) {
                        closeAllMode();
                    } else {
                        setSwitchMode(4);
                    }
                } else {
                    // Defaults of brightness 100 and ct 50 are used unless live manual info
                    // exists; cached values are never sent here. For example, with only cached
                    // info the write is lum 100, ct 50, followed by a switch to mode 4.
                    int manualLum = 100, manualCt = 50;
                    if (manualModeInfo != null && !manualModeInfo.isCacheInfo()) {
                        manualLum = manualModeInfo.getLum();
                    }
                    if (manualModeInfo != null && !manualModeInfo.isCacheInfo()) {
                        manualCt = manualModeInfo.getCt();
                    }
                    setLinearManuaMode(manualLum, manualCt, true);
                }
                break;
            case R.id.auto_mode_switch:
                autoModeSwitch.setLoadingStart();
                // The auto and timing switches work the same way: if their mode is the selected
                // one, tapping closes every mode, otherwise it switches to that mode.
                if (selectionMode == 5) {
                    closeAllMode();
                } else {
                    setSwitchMode(5);
                }
                break;
            case R.id.timing_mode_switch:
                timingModeSwitch.setLoadingStart();
                if (selectionMode == 6) {
                    closeAllMode();
                } else {
                    setSwitchMode(6);
                }
                break;
            // Each column resends the current brightness with a fixed ct of 0, 50 or 100; it does
            // nothing until manual info has been read.
            case R.id.rl_manual_cct_column1:
                if (manualModeInfo != null)
                    setLinearManuaMode(manualModeInfo.getLum(), MANUAL_CCT_TYPE_0, false);
                break;
            case R.id.rl_manual_cct_column2:
                if (manualModeInfo != null)
                    setLinearManuaMode(manualModeInfo.getLum(), MANUAL_CCT_TYPE_50, false);
                break;
            case R.id.rl_manual_cct_column3:
                if (manualModeInfo != null)
                    setLinearManuaMode(manualModeInfo.getLum(), MANUAL_CCT_TYPE_100, false);
                break;

            case R.id.iv_more:

                // Only the main user of the device may open its settings, which receive the group
                // member list.
                if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                    LinearLampActivity.this.showToast(R.string.common_frame_103);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("group_device_list_info", groupDevices);
                startActivity(bundle, MeshLightSetActivity.class);
                break;

        }
    }

    /**
     * 获取当前的模式
     */
    private void getCurrentMode() {
        // prepareDeviceInfo aborts with a toast when no address can be reached; otherwise the
        // reply comes back as a GetLinearLampEvent with function 2.
        if (prepareDeviceInfo()) return;
        InductorLampMeshClient.getInstance().getCurrentMode(getGroupOrDeviceMeshAddress(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
    }

    /**
     * 获取模式信息
     */
    private void getSomeModePara(int mode) {
        // Queries the parameters of one mode; the reply is a GetLinearLampEvent with function 0
        // for that mode.
        if (prepareDeviceInfo()) return;
        InductorLampMeshClient.getInstance().getSomeMode(getGroupOrDeviceMeshAddress(), mode, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
    }

    /**
     * 设置切换模式
     */
    private void setSwitchMode(final int mode) {
        // The switch goes to the device or group address, and the current mode is queried 300 ms
        // later so that the mode report settles the switch spinners through setModeOpenOrCLose.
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
     * 关闭手动
     */
    private void closeAllMode() {
        // Closing writes manual mode with status byte 0 while keeping the last brightness and ct
        // (0 and 0 when none were read). Timeline: the write at 0 ms, the manual query at 300 ms,
        // the switch to mode 4 at 600 ms, and the switch's own mode query at 900 ms, so the screen
        // ends up in manual mode with manual turned off.
        if (prepareDeviceInfo()) return;
        int manualLum = 0, manualCt = 0;
        if (manualModeInfo != null) {
            manualLum = manualModeInfo.getLum();
            manualCt = manualModeInfo.getCt();
        }
        InductorLampMeshClient.getInstance().settLinearManuaMode(setupMeshAddress, (byte) 0, manualLum, manualCt, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());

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
     * 获取所有定时器模式信息
     */
    private void getAllTimingModeePara(final int timingId) {
        // Chains the timer queries one id at a time. Starting at 0 queries id 0, then id 1 after
        // 300 ms, then id 2 after another 300 ms, and stops; starting at 2 queries only id 2. The
        // reply for id 2 is what refreshes the list.
        getTimingModeePara(timingId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (timingId == TIMING_MODE_ID_0) {
                    getAllTimingModeePara(TIMING_MODE_ID_1);
                } else if (timingId == TIMING_MODE_ID_1) {
                    getAllTimingModeePara(TIMING_MODE_ID_2);
                }
            }
        }, REQUEST_DELAY_TIME);
    }

    /**
     * 获取定时模式
     */
    private void getTimingModeePara(final int timingId) {
        // Reads go to a reachable member address, while the matching writes go to
        // setupMeshAddress.
        InductorLampMeshClient.getInstance().getLinearTimingMode(getGroupOrDeviceMeshAddress(), timingId, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
    }

    /**
     * 设置自动模式
     */
    private void setLinearAutoMode(int lux, int lumFull, int delayFull, int lumMicro, int delayMicro, int ctMode) {
        // Writes the full auto set, then reads mode 5 back after 300 ms so the seek bars show what
        // the lamp stored.
        InductorLampMeshClient.getInstance().setLinearAutoMode(setupMeshAddress, lux, lumFull, delayFull, lumMicro, delayMicro, ctMode, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSomeModePara(5);
            }
        }, REQUEST_DELAY_TIME);
    }

    /**
     * 设置手动模式
     */
    private void setLinearManuaMode(int lum, int ct, final boolean switchMode) {
        // Sends status byte 1 where closeAllMode sends 0. The manual parameters are read back
        // after 300 ms, and when switchMode is true the switch to mode 4 follows 300 ms after
        // that.
        InductorLampMeshClient.getInstance().settLinearManuaMode(setupMeshAddress, (byte) 1, lum, ct, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSomeModePara(4);
                if (switchMode) {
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

    /**
     * 设置定时模式
     */
    private void setLinearTimerMode(final LinearLampMesh linearLampMesh, final boolean queryAll) {
        // A repeat value of 0 is replaced by 0x80 before sending; any other value is passed
        // through unchanged.
        int timingRepeat = linearLampMesh.getTimingRepeat() == 0 ? 0x80 : linearLampMesh.getTimingRepeat();
        InductorLampMeshClient.getInstance().setLinearTimingParm(setupMeshAddress, linearLampMesh.getTimingId(), linearLampMesh.getSh(), linearLampMesh.getSm(), linearLampMesh.getEh(),
                linearLampMesh.getEm(), linearLampMesh.getLum(), linearLampMesh.getCt(), linearLampMesh.getTimingState(), timingRepeat, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        // After 300 ms, either all three timers or only the written id are read back.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (queryAll) {
                    getAllTimingModeePara(TIMING_MODE_ID_0);
                } else {
                    getTimingModeePara(linearLampMesh.getTimingId());
                }

            }
        }, REQUEST_DELAY_TIME);
    }

    /**
     * For a group, returns the address of the first member, in HashMap iteration order, whose
     * direct online flag is set, or 0 when none is; members online only through the gateway are
     * never chosen. For a single device it returns its parsed mesh address.
     */
    public int getGroupOrDeviceMeshAddress() {
        int result = 0;
        if (mDeviceInfo.isGroup()) {
            for (Integer meshAdress : groupDeviceMap.keySet()) {
                DevicelistInfo.DeviceInfo device = groupDeviceMap.get(meshAdress);
                if (device.isDeviceOnLine()) {
                    result = meshAdress;
                    break;
                }
            }
        } else {
            if (mDeviceInfo != null)
                result = Integer.parseInt(mDeviceInfo.getMeshAddress());
        }
        return result;

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLinearLampEvent(GetLinearLampEvent event) {
        // Any report with data dismisses the loading spinner. Function 2 carries the current mode
        // and function 0 carries parameters; reports with other function values are ignored.
        if (event == null || event.getLinearLampMesh() == null)
            return;
        dismissLoading();
        LogUtil.e("---getLinearLampEvent = " + event.getLinearLampMesh());
        LinearLampMesh linearLampMesh = event.getLinearLampMesh();
        if (linearLampMesh != null) {
            int function = linearLampMesh.getFunction();
            if (function == 2) {  //模式
                handleModeEven(linearLampMesh);
                selectionMode = linearLampMesh.getMode();
                saveCacheData(true, linearLampMesh);
            } else if (function == 0) {  //参数
                handleParmEven(linearLampMesh);
                saveCacheData(false, linearLampMesh);
            }
        }

    }

    /**
     * 保存到信息到缓存
     */
    private void saveCacheData(boolean mode, LinearLampMesh linearLampMesh) {
        // The cache object is created on first use. Mode reports store only the mode number, and
        // parameter reports store the info for their mode; a timer replaces any entry with the
        // same id. Timers are stored whatever their state, and the loader in initInfo keeps only
        // those with state 1. The whole object is written back after every report.
        if (linearLampMesh != null) {
            if (linearLampCacheInfo == null) linearLampCacheInfo = new LinearLampCacheInfo();
            if (mode) {  //缓存当前模式
                linearLampCacheInfo.setCurrentMode(linearLampMesh.getMode());
            } else {
                switch (linearLampMesh.getMode()) {
                    case 4:   //手动模式
                        linearLampCacheInfo.setManualModeInfo(linearLampMesh);
                        break;
                    case 5:   //自动模式
                        linearLampCacheInfo.setAutoModeInfo(linearLampMesh);
                        break;
                    case 6:   //定时模式
                        ArrayList<LinearLampMesh> timingLists = linearLampCacheInfo.getTimingInfos();
                        if (timingLists == null) timingLists = new ArrayList<>();
                        for (Iterator<LinearLampMesh> iterator = timingLists.iterator(); iterator.hasNext(); ) {
                            LinearLampMesh mesh = iterator.next();
                            if (mesh.getTimingId() == linearLampMesh.getTimingId()) {
                                iterator.remove();   //删除
                                break;
                            }
                        }
                        timingLists.add(linearLampMesh);
                        linearLampCacheInfo.setTimingInfos(timingLists);
                        break;
                }
            }
            CacheUtils.getInstance().put(cacheKey, linearLampCacheInfo);
        }
    }

    /**
     * 当前模式信息
     */
    private void handleModeEven(LinearLampMesh linearLampMesh) {
        // A first mode report other than manual clears the flag, so the prompt to switch to auto
        // can only follow a first report that is manual.
        if (linearLampMesh.getMode() != 4 && isFirstReadData) {
            isFirstReadData = false;
        }

        switch (linearLampMesh.getMode()) {
            case 4:
                setSelectionModeView(linearLampMesh.getMode());
                // Live parameters are drawn immediately; missing or cached ones trigger a fresh
                // parameter query, whose reply is handled in handleParmEven.
                if (manualModeInfo != null && !manualModeInfo.isCacheInfo()) {
                    setManualModeParaView(manualModeInfo);
                    if (isFirstReadData) {
                        showAllModeCloseDialog(manualModeInfo);
                    }
                } else {
                    getSomeModePara(linearLampMesh.getMode());
                }
                break;
            case 5:
                setSelectionModeView(linearLampMesh.getMode());
                if (autoModeInfo != null && !autoModeInfo.isCacheInfo()) {
                    setAutoModeParaView(autoModeInfo);
                } else {
                    getSomeModePara(linearLampMesh.getMode());
                }
                break;
            case 6:
                setSelectionModeView(linearLampMesh.getMode());
                // Timers are fetched again when the list is empty or still holds cached entries;
                // otherwise the existing list is only redrawn.
                if (timingInfos.size() == 0 || timingInfos.get(0).isCacheInfo()) {
                    getAllTimingModeePara(TIMING_MODE_ID_0);
                } else {
                    setTimingModeParaView();
                }
                break;
        }
    }

    /**
     * 模式参数信息
     */
    private void handleParmEven(LinearLampMesh linearLampMesh) {
        // Stores the live parameters and draws them; a manual report also reselects the manual
        // switch, since whether it counts as on depends on the manual status.
        switch (linearLampMesh.getMode()) {
            case 4:
                manualModeInfo = linearLampMesh;
                setSelectionModeView(linearLampMesh.getMode());
                setManualModeParaView(manualModeInfo);
                if (isFirstReadData) {
                    showAllModeCloseDialog(manualModeInfo);
                }
                break;
            case 5:
                autoModeInfo = linearLampMesh;
                setAutoModeParaView(autoModeInfo);
                break;
            case 6:
                // Every entry with the same id is removed and the new one is added back only when
                // its state is 1; for example, a report for id 1 with state 0 leaves the list
                // without timer 1.
                for (Iterator<LinearLampMesh> iterator = timingInfos.iterator(); iterator.hasNext(); ) {
                    LinearLampMesh mesh = iterator.next();
                    if (mesh.getTimingId() == linearLampMesh.getTimingId()) {
                        iterator.remove();   //删除
                    }
                }
                if (linearLampMesh.getTimingState() == 1) {
                    timingInfos.add(linearLampMesh);
                }
                // The list is redrawn only when timer 2 arrives, the last id in the query chain.
                if (linearLampMesh.getTimingId() == TIMING_MODE_ID_2) {
                    setTimingModeParaView();
                }
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent e) {
        // Both online handlers skip work once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (e != null && isContainDevice(e.getMeshAddress())) {
            setDeviceOnLineStatusView(e.getMeshAddress(), e.isConnected(), e.isGateway());
            // The top banner follows the brightness carried in the event, for a single device and
            // for any group member alike.
            updateLightStateTopView(e.getBrightness() > 0);
        }
    }

    /**
     * Switches the status bar colour, background, status text and lamp image together between the
     * on and off looks.
     */
    private void updateLightStateTopView(boolean openOnOff) {
        StatusBarUtils.setColor(this, getResources().getColor(openOnOff ? R.color.color_519DFC : R.color.color_404A61), 0);
        llyInductorLampBg.setBackgroundResource(openOnOff ? R.drawable.socket_on_bg : R.drawable.socket_off_bg);
        tvLinearlampStatus.setText(getResources().getString(openOnOff ? R.string.common_mix_455 : R.string.common_mix_490));
        ivLinearLamp.setImageResource(openOnOff ? R.mipmap.linear_lamp_open : R.mipmap.linear_lamp_close);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        // Only direct connection changes are handled here: status 4 marks the device offline and
        // status 3 marks it online, with the gateway flag passed as false.
        DeviceInfo deviceInfo = event.getDeviceEvent().getArgs();
        if(!checkCurrentDevice(deviceInfo.meshAddress)){
            return;
        }
        if(deviceInfo.status == 4){   //登出
            setDeviceOnLineStatusView(deviceInfo.meshAddress,false,false);
        }else  if(deviceInfo.status == 3){   //登录
            setDeviceOnLineStatusView(deviceInfo.meshAddress,true,false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)  //编辑模式的值
    public void editLinearLampEvent(EditLinearLampEvent editLinearLampEvent) {
        if (editLinearLampEvent == null)
            return;

        // Edits from the mode editor are written directly: auto keeps the current ctMode, and
        // manual keeps the current ct and does not switch modes. Both are ignored until the
        // matching info has been read.
        if (editLinearLampEvent.isAutoMode) {
            if (autoModeInfo != null)
                setLinearAutoMode(editLinearLampEvent.lux, editLinearLampEvent.lumFull, editLinearLampEvent.delayFull, editLinearLampEvent.lumMicro,
                        editLinearLampEvent.delayMicro, autoModeInfo.getCtMode());
        } else {
            if (manualModeInfo != null)
                setLinearManuaMode(editLinearLampEvent.lum, manualModeInfo.getCt(), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //添加或编辑定时
    public void linearLampAddTimerEvent(LinearLampAddTimerEvent addTimerEvent) {
        // The list is cleared and redrawn before the write, so stale rows disappear; the three ids
        // are then queried again and the rows return as the replies arrive.
        LinearLampMesh linearLampMesh = addTimerEvent.getLinearLampMesh();
        if (linearLampMesh != null) {
            timingInfos.clear();   //先清空
            timingAdapter.notifyDataSetChanged();
            setLinearTimerMode(linearLampMesh, true);  //设置完了之后，全部查询一下
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent deviceInfoEvent) {
        if (deviceInfoEvent == null) return;
        // The firmware check runs only while isFront is true.
        if (!isFront) {
            return;
        }
        checkFirmwareUpdate(MeshUtil.getDeviceMeshId(deviceInfoEvent.getDeviceInfo()), MeshUtil.getDeviceVersion(deviceInfoEvent.getDeviceInfo()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent upgradeEvent) {
        DevicelistInfo.DeviceInfo deviceInfo = upgradeEvent.getDeviceInfo();
        if (upgradeEvent.isUpgradeState()) {
            // The badge is hidden only when the upgraded device's code equals this screen's device
            // code.
            if (deviceInfo != null && deviceInfo.getDeviceCode().equals(mDeviceInfo.getDeviceCode())) {  //刷新当前设备
                updateImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For a group, matches the address against each member in the list, parsing each stored
     * address; members with no address are skipped.
     */
    private boolean isContainDevice(int meshAddress) {
        if (mDeviceInfo != null) {
            if (mDeviceInfo.isGroup()) {
                List<DevicelistInfo.DeviceInfo> deviceInfos = groupDevices;
                for (DevicelistInfo.DeviceInfo deviceInfo : deviceInfos) {
                    if (deviceInfo.getMeshAddress() != null && Integer.parseInt(deviceInfo.getMeshAddress()) == meshAddress) {
                        return true;
                    }
                }
            } else {
                if (mDeviceInfo.getMeshAddress() != null && (Integer.parseInt(mDeviceInfo.getMeshAddress()) == meshAddress)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike isContainDevice, uses the map for groups, so members without an address never match.
     */
    public boolean checkCurrentDevice(int meshAddress) {
        boolean result = false;
        if (mDeviceInfo.isGroup()) {
            result = groupDeviceMap.containsKey(meshAddress);
        } else {
            result = Integer.parseInt(mDeviceInfo.getMeshAddress()) == meshAddress;
        }
        return result;
    }


    /**
     * Redraws the timer list and scrolls to the bottom, where the timing section sits.
     */
    private void setTimingModeParaView() {
        timingAdapter.notifyDataSetChanged();
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * ctMode is not drawn; it is only carried into later auto writes.
     */
    private void setAutoModeParaView(LinearLampMesh linearLampMesh) {
        LogUtil.e("=setAutoModeParaView=" + linearLampMesh.toString());

        seekbarAutoLux.setSpeedProgress(linearLampMesh.getLux());
        seekbarAutoPowerFull.setSpeedProgress(linearLampMesh.getLumFull());
        seekbarAutoDelayFull.setSpeedProgress(linearLampMesh.getDelayFull());
        seekbarAutoPowerMicro.setSpeedProgress(linearLampMesh.getLumMicro());
        seekbarAutoDelayMicro.setSpeedProgress(linearLampMesh.getDelayMicro());
    }

    /**
     * The ct decides which column is highlighted; for example, ct 50 gives column 2 the
     * highlighted background and light text and dims columns 1 and 3.
     */
    private void setManualModeParaView(LinearLampMesh linearLampMesh) {
        seekbarManualLum.setSpeedProgress(linearLampMesh.getLum());
        int getCt = linearLampMesh.getCt(); // 0 50 100
        manualCctColumn1.setBackgroundResource(getCt == MANUAL_CCT_TYPE_0 ? R.drawable.shape_fa9d3b_12dp_bg : 0);
        manualCctColumn2.setBackgroundResource(getCt == MANUAL_CCT_TYPE_50 ? R.drawable.shape_fa9d3b_12dp_bg : 0);
        manualCctColumn3.setBackgroundResource(getCt == MANUAL_CCT_TYPE_100 ? R.drawable.shape_fa9d3b_12dp_bg : 0);

        manualCctColumn1.setTextColor(getResources().getColor(getCt == MANUAL_CCT_TYPE_0 ? R.color.color_FDFDFD : R.color.color_999999));
        manualCctColumn2.setTextColor(getResources().getColor(getCt == MANUAL_CCT_TYPE_50 ? R.color.color_FDFDFD : R.color.color_999999));
        manualCctColumn3.setTextColor(getResources().getColor(getCt == MANUAL_CCT_TYPE_100 ? R.color.color_FDFDFD : R.color.color_999999));

    }

    /**
     * Every switch that is currently on is turned off first, then the requested mode is drawn.
     * Manual counts as on only when its status is 1, and the mode label stays empty otherwise.
     */
    private void setSelectionModeView(int mode) {
        if (manualModeSwitch.getButtonState()) {
            setModeOpenOrCLose(4, false);
        }
        if (autoModeSwitch.getButtonState()) {
            setModeOpenOrCLose(5, false);
        }
        if (timingModeSwitch.getButtonState()) {
            setModeOpenOrCLose(6, false);
        }

        String modeStr = "";
        if (mode == 4) {
            if (manualModeInfo != null && manualModeInfo.getStatus() == 1) {   //存在，并且状态为开启
                modeStr = getResources().getString(R.string.common_mix_489);
                setModeOpenOrCLose(mode, true);
            } else {
                setModeOpenOrCLose(mode, false);
            }
        } else {
            // Any mode other than 4 or 5 gets the timing label; setModeOpenOrCLose ignores numbers
            // other than 4, 5 and 6.
            modeStr = getResources().getString(mode == 5 ? R.string.led_strip019 : R.string.led_strip020);
            setModeOpenOrCLose(mode, true);
        }
        tvLinearLampMode.setText(modeStr);
    }


    /**
     * Maps a mode number to its header, body, background and switch; for an unknown mode all four
     * stay null and nothing changes.
     */
    private void setModeOpenOrCLose(int mode, boolean selectMode) {
        View v = null, visibilityView = null;
        LinearLayout llyModeBg = null;
        SettingDeviceButton modeButton = null;
        switch (mode) {
            case 4:
                v = rlManualModeItemBg;
                visibilityView = llyManualBody;
                llyModeBg = llyManualModeBg;
                modeButton = manualModeSwitch;
                break;
            case 5:
                v = rlAutoModeItemBg;
                visibilityView = llAutoBody;
                llyModeBg = llyAutoModeBg;
                modeButton = autoModeSwitch;
                break;
            case 6:
                v = rlTimingModeItemBg;
                visibilityView = llTimingBody;
                llyModeBg = llyTimingModeBg;
                modeButton = timingModeSwitch;
                break;
        }

        if (v != null)
            v.setSelected(selectMode);
        if (visibilityView != null)
            visibilityView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        if (llyModeBg != null)
            llyModeBg.setSelected(selectMode);
        if (modeButton != null) {
            // Ends the spinner that a switch click started and sets the final on or off state.
            modeButton.setLoadingComplete(selectMode);
        }
    }

    /**
     * 检查固件更新
     */
    private void checkFirmwareUpdate(int meshId, String deviceVersion) {

        // A five-character version is split into two, one and two characters joined by dots; for
        // example, "12345" becomes "12.3.45". Any other length is sent unchanged.
        if (!StringUtil.isEmpty(deviceVersion) && deviceVersion.length() == 5) {
            deviceVersion = deviceVersion.substring(0, 2) + "." + deviceVersion.substring(2, 3) + "."
                    + deviceVersion.substring(3);
        }

        mDeviceApi.firmwareUpdate(deviceVersion, mDeviceInfo.getDeviceCode(), String.valueOf(meshId))
                .enqueue(new CallBack<FirmwareUpdateInfo>() {

                    @Override
                    public void success(FirmwareUpdateInfo firmwareUpdate) {
                        // The badge shows only when version info is returned; a failure is ignored
                        // and leaves the badge as it is.
                        if (firmwareUpdate != null && firmwareUpdate.getVersionInfo() != null) {
                            LogUtil.e("---checkFirmwareUpdate---" + firmwareUpdate.getVersionInfo().toString());
                            updateImg.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void fail(int errorCode) {

                    }
                });

    }

    private void setDeviceOnLineStatusView(int meshAddress, boolean isConnected, boolean isGateway) {
        boolean isDeviceOnLine, isGateWaySuccess;
        // For a group, the reporting member's flag is updated, then the first member in map order
        // that is online by either path decides whether the offline dialog stays. Events for
        // addresses outside the map are ignored.
        DevicelistInfo.DeviceInfo deviceInfo = groupDeviceMap.get(meshAddress);
        if (mDeviceInfo.isGroup()) {
            isDeviceOnLine = false;
            isGateWaySuccess = false;
            if (groupDeviceMap.containsKey(meshAddress)) {
                if (isGateway) {   //网关返回
                    deviceInfo.setGatewayOnLine(isConnected);
                } else {
                    deviceInfo.setDeviceOnLine(isConnected);
                }
                for (Integer meshadr : groupDeviceMap.keySet()) {
                    DevicelistInfo.DeviceInfo otherInfo = groupDeviceMap.get(meshadr);
                    if (otherInfo.isDeviceOnLine() || otherInfo.isGatewayOnLine()) {
                        isDeviceOnLine = otherInfo.isDeviceOnLine();
                        isGateWaySuccess = otherInfo.isGatewayOnLine();
                        break;
                    }
                }

                //如果其中一个返回在线，则只需要把离线的框关闭了
                showOfflineHelpDialog(isDeviceOnLine || isGateWaySuccess);
            }
        } else {
            // For a single device the event updates its own gateway or direct flag, and the dialog
            // follows the reported state.
            if (mDeviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                if (isGateway) {   //网关返回
                    mDeviceInfo.setGatewayOnLine(isConnected);
                } else {
                    mDeviceInfo.setDeviceOnLine(isConnected);
                }
                //如果其中一个返回在线，则只需要把离线的框关闭了
                showOfflineHelpDialog(isConnected);
            }
        }
    }

    private void showOfflineHelpDialog(boolean isDeviceOnLine) {
        // Going online cancels the dialog and queries the current mode again, but only if the
        // dialog was ever created.
        if (isDeviceOnLine) {  //其中一个在线，关闭离线框并继续控制
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
                getCurrentMode();
            }
        } else {
            if (mOfflineHelpDialog == null) {
                // Confirming the offline dialog closes this screen.
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        //确认
                        AppManager.getAppManager().finishActivity(LinearLampActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back on the showing dialog cancels it and closes the screen; returning
                        // false still lets the dialog process the key itself.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(LinearLampActivity.class);
                            }
                        }
                        return false;
                    }
                });
            }
            // The dialog is built once and reused; show is skipped when it is already visible.
            if (!mOfflineHelpDialog.isShowing()) {
                mOfflineHelpDialog.show();
            }
        }
    }

    private void showAllModeCloseDialog(LinearLampMesh linearLampMesh) {  //手动模式状态为关闭时，提示切换到自动模式
        // Clears the first-read flag before checking status, so the prompt is considered at most
        // once even when manual is on.
        isFirstReadData = false;
        if (linearLampMesh != null && linearLampMesh.getStatus() == 0) {
            MaterialDialog confirmDialog = new MaterialDialog.Builder(this)
                    .content(R.string.common_mix_254)
                    .positiveText(R.string.common_group_024)
                    .canceledOnTouchOutside(false)
                    .positiveColor(ContextCompat.getColor(this, R.color.blue_519DFC))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            autoModeSwitch.setLoadingStart();
                            setSwitchMode(5);
                        }
                    }).negativeText(R.string.common_group_021)
                    .negativeColor(ContextCompat.getColor(this, R.color.gray_999999))
                    .build();
            // Shown only while the activity is still alive; confirming starts the auto spinner and
            // switches to mode 5.
            if (!isFinishing() && !confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        }
    }

    public boolean prepareDeviceInfo() {
        // Returning true means abort: there is no device, or no address above 0 could be found,
        // for example a group with no directly online member.
        if (mDeviceInfo == null || getGroupOrDeviceMeshAddress() < 1) {
            showToast(R.string.common_mix_123);
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        if (isFinishing()) {
            return;
        }
        boolean isDeviceOnLine = false;
        // On network loss a group raises the offline dialog only when no member is directly
        // online, and a single device only when it is not directly online.
        if (!event.isNetWorkStatus()) {   //网络断开
            if (mDeviceInfo.isGroup()) {  //如果是群组，则得要判断群内设备
                for (Integer meshadr : groupDeviceMap.keySet()) {
                    DevicelistInfo.DeviceInfo otherInfo = groupDeviceMap.get(meshadr);
                    if (otherInfo.isDeviceOnLine()) {
                        isDeviceOnLine = true;
                        break;
                    }
                }
                if (!isDeviceOnLine)
                    showOfflineHelpDialog(false);
            } else {
                if (!mDeviceInfo.isDeviceOnLine())
                    showOfflineHelpDialog(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event == null || TextUtils.isEmpty(event.getDeviceName()))
            return;

        tvDeviceName.setText(event.getDeviceName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) {
            return;
        }
        // Bluetooth turning off raises the offline dialog unless the gateway keeps the device
        // reachable.
        if (event.getBlueState() == BluetoothAdapter.STATE_OFF && !mDeviceInfo.isGatewayOnLine()) {
            showOfflineHelpDialog(false);
        }
    }

    //更新模式信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchSeasonOpenAutoEvent(SwitchSeasonOpenAutoEvent event) {
        if (isFinishing()) {
            return;
        }
        // Redraws the switches for the mode carried by the event without querying the lamp.
        setSelectionModeView(event.mode);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayMeshListEvent(GatewayMeshListEvent event){
        if (isFinishing()) {
            return;
        }
        // Each entry in the gateway's list goes through the same handler as a single online status
        // event.
        List<OnlineStatusEvent> meshList = event.meshList;
        if(meshList != null){
            for(int i=0;i<meshList.size();i++){
                OnlineStatusEvent onlineStatusEvent = meshList.get(i);
                if(onlineStatusEvent !=null){
                    onlineStatusEvent(onlineStatusEvent);
                }
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed writes, read-backs and setup messages so none run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
