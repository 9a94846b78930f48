/*
 * Controls one mesh high-bay lamp or lamp group. It loads the group members on a worker thread,
 * picks an online member as the read target, and then, if the device or its gateway is online,
 * asks that member for its current mode. Replies arrive as EventBus events on the main thread:
 * getInductorLampEvent caches each mode's parameters in mInductorLampMeshList and drives the four
 * MeshModeView panels, and the shared panel listener writes edits back through
 * InductorLampMeshClient and reads them back after REQUEST_DELAY_TIME. The first parameter reply
 * also starts a clock sync, the all-modes-off prompt, and a three-step device info read that feeds
 * a firmware update check. Online-status, network and Bluetooth events keep an offline help dialog
 * in step, and onDestroy cancels the timers and posted runnables it holds.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.mesh.InductorLampMeshClient;
import cn.welnovel.lhzm.api.mesh.MeshBack;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.InductorLampMesh;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.GatewayMeshListEvent;
import cn.welnovel.lhzm.event.GetInductorLampEvent;
import cn.welnovel.lhzm.event.GetMeshDeviceTime;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.ui.activity.home.MeshFirmwareUpdateActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StatusBarUtils;
import cn.welnovel.lhzm.widget.MeshModeView;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.library.utils.ThreadPoolUtils;
import com.orhanobut.logger.Logger;
import com.telink.bluetooth.light.DeviceInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Relies on BaseActivity or its supertypes for the getViewId and init hooks, showLoading,
 * dismissLoading, showToast, unSubscribe, startActivity and the isFront flag used below.
 */
public class HighBayLightActivity extends BaseActivity {
    private static final String TAG = "HighBayLightActivity";

    /**
     * Message code sent once the group list has been loaded. handlerMsg reacts only to this code.
     */
    private static final int HANDLER_WHAT_100 = 100;
    /**
     * Milliseconds waited between a write command and the read that follows it. Used both for
     * runnables posted to handler and for delayRequestCurrentMode.
     */
    private static final int REQUEST_DELAY_TIME = 300;

    /**
     * Group members keyed by their mesh address parsed to an int. It is filled in initInfo on a
     * worker thread and read by setDeviceOnLineStatusView and onNetWorkChangEvent. Members with an
     * empty address are left out, and two members with the same address keep only the later one.
     */
    private final HashMap<Integer, DevicelistInfo.DeviceInfo> groupDeviceMap = new HashMap<>();
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_time)
    TextView tvDeviceTime;
    @BindView(R.id.lly_inductor_lamp_bg)
    LinearLayout llyInductorLampBg;
    @BindView(R.id.iv_inductor_lamp)
    ImageView ivInductorLamp;
    @BindView(R.id.tv_inductor_lamp_status)
    TextView tvInductorLampStatus;
    @BindView(R.id.tv_inductor_lamp_status_2)
    TextView tvInductorLampStatus2;
    @BindView(R.id.mode_view_manual)
    MeshModeView modeViewManual;
    @BindView(R.id.mode_view_auto)
    MeshModeView modeViewAuto;
    @BindView(R.id.mode_view_micro)
    MeshModeView modeViewMicro;
    @BindView(R.id.mode_view_timer)
    MeshModeView modeViewTimer;
    @BindView(R.id.hint_update_img)
    ImageView updateImg;
    /**
     * Members of the device's small group, filled by initInfo. The same list is handed to the
     * upgrade list screen and to MeshLightSetActivity.
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList = new ArrayList<>();
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Parsed from the three device info replies. It stays null until onStatusNotify has all three
     * parts and MeshUtil.parseDeviceInfo returns a result.
     */
    public MeshLightDeviceInfo mMeshLightDeviceInfo;
    /**
     * The device or group this screen opened, taken from MyApplication in init. Its two online
     * flags are passed with every command, and write commands go to its mesh address.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Last known parameters per mode, where 0 is manual, 1 auto, 2 micro and 3 timer, as
     * setModeInformation maps them to panels. updateModeDataAndUI keeps at most one entry per
     * mode.
     */
    private List<InductorLampMesh> mInductorLampMeshList = new ArrayList<>();
    /**
     * Mode last reported by a function-2 reply, starting at 0. Seek bar and time picker edits are
     * applied to this mode's cached entry.
     */
    private int currentMode;
    private Subscription delayCurrentModeSubscription;
    private Subscription requestTimeOutSubscription;
    /**
     * Device clock in seconds since midnight, set from GetMeshDeviceTime and advanced once a
     * second by deviceTimeRunnable.
     */
    private int deviceTime;
    private MaterialDialog allModeCloseDialog;
    /**
     * Colour temperature range from MeshLightUtils. It is applied to the panels only when it holds
     * exactly two values.
     */
    private List<Integer> vernierValue;
    /**
     * Cleared on the first function-0 reply, so the clock sync, the all-modes-off prompt and the
     * device info read run once per screen.
     */
    private boolean isFirstReadData = true;

    private Dialog mOfflineHelpDialog;
    private Dialog mBroadcastStatusDialog;

    /**
     * Created with the no-argument constructor while the activity is built, so it uses the main
     * looper. It receives the load-done message and runs every delayed runnable in this class.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerMsg(msg);
        }
    };
    /**
     * Online group member that reads are sent to; it can differ from mDeviceInfo, which receives
     * writes. When it is null or has no address, prepareDeviceInfo shows a toast and the calling
     * request stops.
     */
    private DevicelistInfo.DeviceInfo queryDeviceInfo;

    /**
     * Shared by all four mode panels. Edits always apply to currentMode's cached entry, whichever
     * panel raised them, and are sent at once.
     */
    private MeshModeView.ModeOperateListener modeOperateListener = new MeshModeView.ModeOperateListener() {
        @Override
        public void onStart(SeekBar seekBar, int type) {
        }

        @Override
        public void onProgress(SeekBar seekBar, int progress) {
        }

        @Override
        public void onStop(SeekBar seekBar, int type) {
            int progress = seekBar.getProgress();
            // Does nothing until parameters for currentMode are cached. Type 1 is brightness, 2 is
            // colour temperature and 3 is delay.
            InductorLampMesh mesh = foundInductorLampMesh(currentMode);
            if (mesh == null) return;
            switch (type) {
                case 1:
                    mesh.setBrightness(progress);
                    break;
                case 2:
                    mesh.setColorTemp(progress);
                    break;
                case 3:
                    mesh.setDelay(progress);
                    break;
            }
            // Sends the whole edited entry for the mode and queues a read of currentMode after the
            // delay.
            changeModeValue(currentMode, mesh);
        }

        // The type argument is stored as the hour and position as the minute. isStart chooses the
        // start or the end pair, and nothing is sent while currentMode has no cached entry.
        @Override
        public void openTimePicke(int type, int position, boolean isStart, int from) {
            InductorLampMesh mesh = foundInductorLampMesh(currentMode);
            if (null != mesh) {
                if (isStart) {
                    mesh.setStartHour(type);
                    mesh.setStartMin(position);
                } else {
                    mesh.setEndHour(type);
                    mesh.setEndMin(position);
                }
                changeModeValue(currentMode, mesh);
            }
        }

        // Maps the panel position to a device mode: position 1 is auto (1), 2 is manual (0), 3 is
        // micro (2) and 4 is timer (3). Position 0 and any other value leave mode at 0, so they
        // are handled like manual.
        @Override
        public void onSwitch(int position) {
            int mode = 0;
            switch (position) {
                case 0:
                    //不处理
                    break;
                case 1:
                    mode = 1;
                    break;
                case 2:
                    mode = 0;
                    break;
                case 3:
                    mode = 2;
                    break;
                case 4:
                    mode = 3;
                    break;
            }

            InductorLampMesh mesh = foundInductorLampMesh(mode);
            // With no cached entry, manual is first turned on with the default brightness 100 and
            // colour temperature 50 from setManualModeStatus, and the switch to manual follows
            // after the delay. Any other uncached mode is switched to at once.
            if (mesh == null) {
                if (mode == 0) {
                    setManualModeStatus(null, (byte) 1);
                    handler.postDelayed(runnableSwitchManualMode, REQUEST_DELAY_TIME);
                } else {
                    switchMode(mode);
                }
            } else {
                // Tapping the active mode. For manual this toggles its status between 0 and 1 and
                // reads manual back. For any other mode, manual status 0 is written using that
                // mode's brightness and colour temperature and then manual is switched to, which
                // leaves the lamp in manual and off.
                if (currentMode == mode) {
                    if (mode == 0) {
                        if (mesh.getStatus() == 0) {
                            setManualModeStatus(mesh, (byte) 1);
                            handler.postDelayed(runnableReadManualMode, REQUEST_DELAY_TIME);
                        } else {
                            setManualModeStatus(mesh, (byte) 0);
                            handler.postDelayed(runnableReadManualMode, REQUEST_DELAY_TIME);
                        }
                    } else {
                        setManualModeStatus(mesh, (byte) 0);
                        handler.postDelayed(runnableSwitchManualMode, REQUEST_DELAY_TIME);
                    }
                } else {
                    // Choosing a different mode. A manual entry cached with status 0 is first
                    // turned on and then switched to; every other case sends switchMode directly.
                    if (mode == 0) {
                        if (mesh.getStatus() == 0) {
                            setManualModeStatus(mesh, (byte) 1);
                            handler.postDelayed(runnableSwitchManualMode, REQUEST_DELAY_TIME);
                        } else {
                            switchMode(mode);
                        }
                    } else {
                        switchMode(mode);
                    }
                }
            }
        }
    };

    /**
     * Step of the three-part info read: 1000, 1001 and 1002 choose whether the next reply fills
     * info_1, info_2 or info_3. getDevieMeshInfo resets it to 1000.
     */
    private int queryIndex = 1000;
    /**
     * Raw reply bytes for info indexes 0, 1 and 2, combined by MeshUtil.parseDeviceInfo once all
     * three are present.
     */
    private byte[] info_1;
    private byte[] info_2;
    private byte[] info_3;

    @Override
    protected int getViewId() {
        return R.layout.activity_mining_lamp;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    /**
     * Returns early when MyApplication holds no device, leaving the screen without data or
     * requests. Otherwise the header shows the stored brightness, and MeshBack learns the product
     * type and series category before initInfo starts loading.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        if (mDeviceInfo == null) {
            return;
        }
        tvDeviceName.setText(mDeviceInfo.getDeviceName());
        updateDeviceStatus(mDeviceInfo.getLightBrightness());
        MeshBack.getInstance().setDeviceType(mDeviceInfo.getProductType());
        MeshBack.getInstance().setSeriesCategory(mDeviceInfo.getSeriesCategory());
        initListenerAndUI();
        initInfo();
    }

    /**
     * The group lookup runs on ThreadPoolUtils, off the main thread. The result is handed back
     * through HANDLER_WHAT_100, so UI work and the first request run on the main looper, and
     * queryDeviceInfo is chosen here from the loaded list.
     */
    private void initInfo() {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                mGroupDeviceList.addAll(MeshLightUtils.getDeviceListByGroupCode(mDeviceInfo.getSmallGroupCode()));
                queryDeviceInfo = MeshLightUtils.foundOnlineDevice(mGroupDeviceList, mDeviceInfo);
                if (mGroupDeviceList != null) {
                    for (DevicelistInfo.DeviceInfo info : mGroupDeviceList) {
                        if (!StringUtil.isEmpty(info.getMeshAddress())) {
                            groupDeviceMap.put(Integer.parseInt(info.getMeshAddress()), info);
                        }
                    }
                }
                handler.obtainMessage(HANDLER_WHAT_100).sendToTarget();
            }
        });
    }

    /**
     * If neither the device nor its gateway is online, the offline dialog is shown and nothing is
     * requested. Otherwise loading is shown, the current mode is requested (which starts the
     * 5-second timeout) and the temperature range is applied.
     */
    private void handlerMsg(Message msg) {
        switch (msg.what) {
            case HANDLER_WHAT_100:
                if (mDeviceInfo.isDeviceOnLine() || mDeviceInfo.isGatewayOnLine()) {
                    showLoading();
                    getCurrentMode();
                    getDeviceInfo();
                } else {
                    showOfflineHelpDialog(false);
                }
                break;
        }
    }

    /**
     * Series category 10 turns off the colour temperature control on all four panels. Every panel
     * gets the same listener.
     */
    private void initListenerAndUI() {
        if (mDeviceInfo.getSeriesCategory() == 10) {
            modeViewAuto.setTemperatureStatus(false);
            modeViewManual.setTemperatureStatus(false);
            modeViewMicro.setTemperatureStatus(false);
            modeViewTimer.setTemperatureStatus(false);
        }
        modeViewAuto.setModeOperateListener(modeOperateListener);
        modeViewManual.setModeOperateListener(modeOperateListener);
        modeViewMicro.setModeOperateListener(modeOperateListener);
        modeViewTimer.setModeOperateListener(modeOperateListener);
    }

    /**
     * Writes manual-mode status to mDeviceInfo's address. With no cached entry it sends brightness
     * 100 and colour temperature 50; otherwise it sends the given entry's values.
     */
    private void setManualModeStatus(InductorLampMesh mesh, byte status) {
        InductorLampMeshClient.getInstance().setManualParm(Integer.parseInt(mDeviceInfo.getMeshAddress()), status,
                mesh == null ? 100 : mesh.getBrightness(), mesh == null ? 50 : mesh.getColorTemp(),
                mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
    }

    /**
     * Each mode has its own client call with its own fields. Manual sends status, brightness and
     * colour temperature; auto adds start and end times, delay, lux and style; micro sends times
     * and delay; timer sends times only. Modes outside 0 to 3 send nothing but still queue the
     * read.
     */
    private void changeModeValue(int mode, InductorLampMesh mesh) {
        switch (mode) {
            case 0:
                InductorLampMeshClient.getInstance().setManualParm(Integer.parseInt(mDeviceInfo.getMeshAddress()), (byte) mesh.getStatus(),
                        mesh.getBrightness(), mesh.getColorTemp(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                break;
            case 1:
                InductorLampMeshClient.getInstance().setAutoParm(Integer.parseInt(mDeviceInfo.getMeshAddress()),
                        mesh.getStartHour(), mesh.getStartMin(), mesh.getEndHour(), mesh.getEndMin(), mesh.getDelay(),
                        mesh.getBrightness(), mesh.getColorTemp(), mesh.getLux(), mesh.getModeStyle(),
                        mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                break;
            case 2:
                InductorLampMeshClient.getInstance().setMicroLightParm(Integer.parseInt(mDeviceInfo.getMeshAddress()),
                        mesh.getStartHour(), mesh.getStartMin(), mesh.getEndHour(), mesh.getEndMin(),
                        mesh.getDelay(), mesh.getBrightness(), mesh.getColorTemp(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                break;
            case 3:
                InductorLampMeshClient.getInstance().setTimingParm(Integer.parseInt(mDeviceInfo.getMeshAddress()),
                        mesh.getStartHour(), mesh.getStartMin(), mesh.getEndHour(), mesh.getEndMin(),
                        mesh.getBrightness(), mesh.getColorTemp(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                break;
        }
        // Each call queues its own read; reads queued by earlier edits are not removed, so quick
        // successive edits cause several reads.
        handler.postDelayed(runnableReadCurrentMode, REQUEST_DELAY_TIME);
    }

    /**
     * Reads one mode's parameters from the query member rather than from mDeviceInfo. Nothing is
     * sent when prepareDeviceInfo reports no member.
     */
    private void getSomeModePara(int mode) {
        if (prepareDeviceInfo()) return;
        InductorLampMeshClient.getInstance().getSomeMode(Integer.parseInt(queryDeviceInfo.getMeshAddress()), mode,
                mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
    }

    /**
     * Starts a 5-second timeout, which getInductorLampEvent cancels once parameters for a mode
     * arrive.
     */
    private void getCurrentMode() {
        if (prepareDeviceInfo()) return;
        InductorLampMeshClient.getInstance().getCurrentMode(Integer.parseInt(queryDeviceInfo.getMeshAddress()), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        requestTimeOut("getCurrentMode");
    }

    /**
     * Only a range of exactly two values is applied to the four panels; a null or other-sized
     * range leaves them unchanged.
     */
    public void getDeviceInfo() {
        vernierValue = (ArrayList<Integer>) MeshLightUtils.getTemperatureRange(mDeviceInfo);
        if (vernierValue == null || vernierValue.size() != 2) return;
        modeViewAuto.setTemperatureValue(vernierValue);
        modeViewManual.setTemperatureValue(vernierValue);
        modeViewMicro.setTemperatureValue(vernierValue);
        modeViewTimer.setTemperatureValue(vernierValue);
    }

    /**
     * Status bar colour, header background, status text and lamp icon are each chosen by
     * MeshUtil.getResource from the brightness and a pair of alternatives, so all four always
     * change together.
     */
    public void updateDeviceStatus(int brightness) {
        StatusBarUtils.setColor(this, MeshUtil.getResource(brightness, 0x519DFC, 0x444E66), 0);
        llyInductorLampBg.setBackgroundResource(MeshUtil.getResource(brightness, R.drawable.socket_on_bg, R.drawable.socket_off_bg));
        tvInductorLampStatus.setText(getString(MeshUtil.getResource(brightness, R.string.common_mix_455, R.string.common_mix_490)));
        ivInductorLamp.setImageDrawable(ContextCompat.getDrawable(this,
                MeshUtil.getResource(brightness, R.mipmap.icon_high_bay_light_open, R.mipmap.icon_high_bay_light_close)));
    }

    /**
     * Function 0 carries one mode's parameters and function 2 reports which mode is active. Other
     * function values change nothing except the status hint, which is refreshed for the event's
     * mode only when that mode is cached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInductorLampEvent(GetInductorLampEvent event) {
        if (event != null && null != event.getInductorLampMesh()) {
            Logger.e("HighBayLightActivity---HighBayLightActivity = " + event.getInductorLampMesh());
            InductorLampMesh inductorLampMesh = event.getInductorLampMesh();
            int mode = inductorLampMesh.getMode();
            switch (inductorLampMesh.getFunction()) {
                case 0:
                    updateModeDataAndUI(inductorLampMesh);
                    unSubscribe(requestTimeOutSubscription);
                    dismissLoading();
                    // First parameter reply only: sync the clock, possibly prompt about manual
                    // being off, and 300 ms later start the info read for the firmware check.
                    if (isFirstReadData) {
                        isFirstReadData = false;
                        syncTimeToDevice();
                        showAllModeCloseDialog();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getDevieMeshInfo();
                            }
                        }, 300);
                    }
                    break;
                case 2:
                    currentMode = mode;
                    // Manual, or a mode not cached yet, is read again and loading stays until
                    // those parameters arrive; setSwitchStatus needs manual's status to decide the
                    // manual switch. A cached non-manual mode updates the switches directly and
                    // ends the wait.
                    if (foundInductorLampMesh(currentMode) == null || currentMode == 0) {
                        getSomeModePara(currentMode);
                    } else {
                        setSwitchStatus(inductorLampMesh);
                        unSubscribe(requestTimeOutSubscription);
                        dismissLoading();
                    }
                    break;
            }
            showModeStateHint(mode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMeshDeviceTimeEvent(GetMeshDeviceTime event) {
        // Removing the pending tick before posting keeps a single ticking runnable, so repeated
        // replies do not make the clock run faster.
        if (event != null) {
            deviceTime = event.getTime();
            handler.removeCallbacks(deviceTimeRunnable);
            handler.post(deviceTimeRunnable);

            // Compares local seconds since midnight with the device's. For example, local 36010
            // against device 36000 is a gap of 10, above 5, so the time is sent again; each resync
            // requests the time again, so this repeats while the local clock stays more than 5
            // seconds ahead.
            Date date = new Date();
            int deviceTime = DateUtils.getHour(date) * 60 * 60 + DateUtils.getMinute(date) * 60 + DateUtils.getSecond(date);
            Logger.d("HighBayLightActivity---currentTime = " + deviceTime + ", event.getTime() = " + event.getTime());
            if (deviceTime - event.getTime() > 5) {
                Logger.d("HighBayLightActivity---同步时间失败---");
                syncTimeToDevice();
            }
        }
    }

    /**
     * Status for the query member updates the online view, and when connected also the stored
     * brightness, the header and the status hint. gatewayMeshListEvent feeds each entry of a
     * gateway list through here too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing()) return;
        if(event != null && queryDeviceInfo != null && !TextUtils.isEmpty(queryDeviceInfo.getMeshAddress()) && event.getMeshAddress() == Integer.valueOf(queryDeviceInfo.getMeshAddress())){
            // 选择的控制设备
            setDeviceOnLineStatusView(event.getMeshAddress(), event.isConnected(), event.isGateway());
            if (event != null && event.isConnected()) {
                int brightness = event.getBrightness();
                mDeviceInfo.setLightBrightness(brightness);
                updateDeviceStatus(brightness);
                showModeStateHint(currentMode);
            }
        }

        // For any group member, a disconnect of the query device clears queryDeviceInfo on the
        // main thread, and another member is chosen.
        if (MeshLightUtils.isContainDevice(mGroupDeviceList, mDeviceInfo, event.getMeshAddress())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (event != null && null != queryDeviceInfo && !StringUtil.isEmpty(queryDeviceInfo.getMeshAddress())) {
                        if (event.getMeshAddress() == Integer.parseInt(queryDeviceInfo.getMeshAddress())) {
                            if (!event.isConnected()) {
                                queryDeviceInfo = null;
                            }
                        }
                    }
                    // Re-chosen for every group member event, connected or not, after clearing a
                    // query member that has just disconnected.
                    queryDeviceInfo = MeshLightUtils.foundOnlineDevice(mGroupDeviceList, mDeviceInfo);
                }
            });
        }
    }

    /**
     * Mesh light events for the query member only: status 4 marks it offline and status 3 online,
     * both as direct rather than gateway state. Any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        DeviceInfo deviceInfo = event.getDeviceEvent().getArgs();
        if (queryDeviceInfo == null || Integer.parseInt(queryDeviceInfo.getMeshAddress()) != deviceInfo.meshAddress) {
            return;
        }
        if (deviceInfo.status == 4) {
            //选择的控制设备
            setDeviceOnLineStatusView(deviceInfo.meshAddress, false, false);
        } else if (deviceInfo.status == 3) {
            setDeviceOnLineStatusView(deviceInfo.meshAddress, true, false);
        }
    }



    /**
     * An existing entry for the mode is updated field by field. The event object itself is stored
     * only for a mode not yet cached, so the list never holds two entries for one mode. The panels
     * then get the event's values.
     */
    private void updateModeDataAndUI(InductorLampMesh inductorLampMesh) {
        boolean contain = false;
        for (InductorLampMesh item : mInductorLampMeshList) {
            if (item.getMode() == inductorLampMesh.getMode()) {
                item.setStatus(inductorLampMesh.getStatus());
                item.setStartHour(inductorLampMesh.getStartHour());
                item.setStartMin(inductorLampMesh.getStartMin());
                item.setEndHour(inductorLampMesh.getEndHour());
                item.setEndMin(inductorLampMesh.getEndMin());
                item.setDelay(inductorLampMesh.getDelay());
                item.setBrightness(inductorLampMesh.getBrightness());
                item.setColorTemp(inductorLampMesh.getColorTemp());
                item.setLux(inductorLampMesh.getLux());
                item.setModeStyle(inductorLampMesh.getModeStyle());
                contain = true;
                break;
            }
        }
        if (!contain) {
            mInductorLampMeshList.add(inductorLampMesh);
        }

        setModeInformation(inductorLampMesh);
        setSwitchStatus(inductorLampMesh);
    }

    /**
     * Modes outside 0 to 3 update no panel.
     */
    private void setModeInformation(InductorLampMesh mesh) {
        switch (mesh.getMode()) {
            case 0:
                modeViewManual.setModeInformation(mesh);
                break;
            case 1:
                modeViewAuto.setModeInformation(mesh);
                break;
            case 2:
                modeViewMicro.setModeInformation(mesh);
                break;
            case 3:
                modeViewTimer.setModeInformation(mesh);
                break;
        }
    }

    /**
     * At most one panel shows as on. Manual is on only when it is the mode and its status is 1;
     * the others are on whenever they are the mode. For example, mode 0 with status 0 leaves all
     * four off.
     */
    private void setSwitchStatus(InductorLampMesh mesh) {
        int mode = mesh.getMode();
        modeViewManual.setSwitchComplete(mode == 0 && mesh.getStatus() == 1);
        modeViewAuto.setSwitchComplete(mode == 1);
        modeViewMicro.setSwitchComplete(mode == 2);
        modeViewTimer.setSwitchComplete(mode == 3);
    }

    /**
     * Needs a query member for prepareDeviceInfo even though the command goes to mDeviceInfo's
     * address. The current mode is then read back after the delay.
     */
    private void switchMode(int position) {
        if (prepareDeviceInfo()) return;
        InductorLampMeshClient.getInstance().switchMode(Integer.parseInt(mDeviceInfo.getMeshAddress()),
                position, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        delayRequestCurrentMode(REQUEST_DELAY_TIME);
    }

    /**
     * Cancels any running timeout first, because getCurrentMode starts a new one. Observable.timer
     * runs its callback on RxJava's computation scheduler by default, and no observeOn is applied
     * here.
     */
    private void delayRequestCurrentMode(int delay) {
        unSubscribe(requestTimeOutSubscription);
        delayCurrentModeSubscription = Observable.timer(delay, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) return;
                getCurrentMode();
            }
        });
    }

    /**
     * Nothing changes until the mode is cached. Manual shows one string when brightness is above 0
     * and clears the text otherwise. Other modes show the start and end times joined by a dash
     * plus a mode label, but only when MeshUtil.prepareTimer accepts the times; otherwise the old
     * text stays.
     */
    private void showModeStateHint(int mode) {
        InductorLampMesh inductorLampMesh = foundInductorLampMesh(mode);
        if (inductorLampMesh == null) return;
        String modeStr = "";
        if (mode == 0) {
            tvInductorLampStatus2.setText(mDeviceInfo.getLightBrightness() > 0 ? getString(R.string.common_mix_489) : modeStr);
        } else {
            if (inductorLampMesh != null && MeshUtil.prepareTimer(inductorLampMesh.getStartHour(), inductorLampMesh.getStartMin(),
                    inductorLampMesh.getEndHour(), inductorLampMesh.getEndMin())) {
                String startTime = MeshUtil.getTimeText(this, inductorLampMesh.getStartHour(), inductorLampMesh.getStartMin());
                String endTime = MeshUtil.getTimeText(this, inductorLampMesh.getEndHour(), inductorLampMesh.getEndMin());
                String time = startTime + "-" + endTime;
                switch (mode) {
                    case 1:
                        modeStr = getString(R.string.common_mix_488);
                        break;
                    case 2:
                        modeStr = getString(R.string.common_mix_336);
                        break;
                    case 3:
                        // The timer label carries a leading comma, so the text reads as the time
                        // range, a space, then the comma and label.
                        modeStr = "," + getString(R.string.common_mix_186);
                        break;
                }
                tvInductorLampStatus2.setText(time + " " + modeStr);
            }
        }
    }

    /**
     * Returns the first cached entry for the mode, or null. Callers treat null as not read yet.
     */
    private InductorLampMesh foundInductorLampMesh(int mode) {
        InductorLampMesh inductorLampMesh = null;
        for (InductorLampMesh item : mInductorLampMeshList) {
            if (item.getMode() == mode) {
                inductorLampMesh = item;
                break;
            }
        }
        return inductorLampMesh;
    }

    /*************************************** 时间同步 ***************************************/
    private Runnable deviceTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (deviceTime > 0) {
                deviceTime %= 24 * 60 * 60;
                int hour = deviceTime / 3600;
                int minute = (deviceTime % 3600) / 60;
                int second = deviceTime % 60;
                String symbol = hour >= 12 ? "PM" : "AM";
                if (hour > 12) {
                    hour = hour - 12;
                }
                String hourStr = String.valueOf(hour).length() == 1 ? "0" + hour : String.valueOf(hour);
                String minuteStr = String.valueOf(minute).length() == 1 ? "0" + minute : String.valueOf(minute);
                String secondStr = String.valueOf(second).length() == 1 ? "0" + second : String.valueOf(second);
                tvDeviceTime.setText(DateUtils.getCurrentMonthDay() + " " + hourStr + ":" + minuteStr + ":" + secondStr + " " + symbol);
                deviceTime += 1;
                handler.postDelayed(this, 1000);
            }
        }
    };

    //同步时间
    private void syncTimeToDevice() {
        if (prepareDeviceInfo()) return;
        Logger.d("HighBayLightActivity---syncTimeToDevice---");
        GatewayClient.setLightTime(Integer.parseInt(mDeviceInfo.getMeshAddress()), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        getMeshDeviceTime();
    }

    /**
     * queryDeviceInfo is read inside the timer, so a member re-chosen in the meantime is the one
     * asked; with no member, nothing is read.
     */
    private void getMeshDeviceTime() {
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) return;
                Logger.d("HighBayLightActivity---getMeshDeviceTime---");
                DevicelistInfo.DeviceInfo device = queryDeviceInfo;
                if (device == null || TextUtils.isEmpty(device.getMeshAddress())) return;
                GatewayClient.getLightTime(Integer.parseInt(device.getMeshAddress()), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
            }
        });
    }

    /**
     * The three runnables are kept in fields so that onDestroy can remove any that are still
     * posted.
     */
    private Runnable runnableSwitchManualMode = new Runnable() {
        @Override
        public void run() {
            switchMode(0);
        }
    };

    private Runnable runnableReadManualMode = new Runnable() {
        @Override
        public void run() {
            getSomeModePara(0);
        }
    };

    /**
     * Reads currentMode when it runs, so a mode change reported during the delay is the one read.
     */
    private Runnable runnableReadCurrentMode = new Runnable() {
        @Override
        public void run() {
            getSomeModePara(currentMode);
        }
    };

    /**
     * 当前为手动模式且处于关闭状态时，提示是否开启自动模式。
     */
    private void showAllModeCloseDialog() {
        InductorLampMesh inductorLampMesh = foundInductorLampMesh(currentMode);
        if (null != inductorLampMesh && inductorLampMesh.getMode() == 0) {
            if (inductorLampMesh.getStatus() == 0) {
                // A new dialog is built on each call, and the field keeps the latest one so that
                // checkFirmwareUpdate can avoid showing two dialogs at once. Confirming marks the
                // auto panel as switching and sends auto mode; the negative button only closes.
                allModeCloseDialog = new MaterialDialog.Builder(this)
                        .content(R.string.common_mix_254)
                        .positiveText(R.string.common_group_024)
                        .canceledOnTouchOutside(false)
                        .positiveColor(ContextCompat.getColor(this, R.color.blue_519DFC))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                modeViewAuto.setSwitchStart();
                                switchMode(1);
                            }
                        })
                        .negativeText(R.string.common_group_021)
                        .negativeColor(ContextCompat.getColor(this, R.color.gray_999999))
                        .build();
                if (!isFinishing() && !allModeCloseDialog.isShowing()) {
                    allModeCloseDialog.show();
                }
            }
        }
    }

    /****************************************** 升级 *****************************************/

    // 获取当前设备信息
    public void getDevieMeshInfo() {
        info_1 = null;
        info_2 = null;
        info_3 = null;
        queryIndex = 1000;
        if (null != queryDeviceInfo) {
            Logger.e("--getDevieMeshInfo---");
            GatewayClient.getMeshLightDeviceInfo(Integer.parseInt(queryDeviceInfo.getMeshAddress()), 0, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent version) {
        // Replies are ignored while the screen is not in front.
        if (version != null && isFront) {
            onStatusNotify(version.getDeviceInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeSuccess(FirmwareUpgradeEvent event) {
        // Hides the update marker when a successful upgrade is reported for this device's code.
        DevicelistInfo.DeviceInfo mDvice = event.getDeviceInfo();
        if (event.isUpgradeState() && mDvice != null && mDvice.getDeviceCode().equals(mDeviceInfo.getDeviceCode())) {
            updateImg.setVisibility(View.GONE);
        }
    }

    /**
     * Each reply is stored according to queryIndex, and the next index is requested 100 ms later.
     * queryIndex changes only inside the posted runnables, so one call fills only one slot: at
     * 1000 it fills info_1 and schedules index 1, at 1001 it fills info_2 and schedules index 2,
     * and at 1002 it fills info_3 and parses all three.
     */
    public void onStatusNotify(byte[] in) {

        if (queryIndex == 1000) {
            info_1 = in;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryIndex = 1001;
                    if (null != queryDeviceInfo) {
                        GatewayClient.getMeshLightDeviceInfo(Integer.parseInt(queryDeviceInfo.getMeshAddress()), 1, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    }
                }
            }, 100);
        }
        if (queryIndex == 1001) {
            info_2 = in;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryIndex = 1002;
                    if (null != queryDeviceInfo) {
                        GatewayClient.getMeshLightDeviceInfo(Integer.parseInt(queryDeviceInfo.getMeshAddress()), 2, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    }
                }
            }, 100);
        }
        if (queryIndex == 1002) {
            info_3 = in;
            if (info_1 != null && info_2 != null && in != null) {
                // The third part is passed as in, which is the same array just stored in info_3.
                mMeshLightDeviceInfo = MeshUtil.parseDeviceInfo(info_1, info_2, in);
                if (null != mMeshLightDeviceInfo) {
                    checkFirmwareUpdate(queryDeviceInfo, mMeshLightDeviceInfo);
                }
            }
        }
    }

    /**
     * Dots are inserted after the second and third characters, so "1234" becomes "12.3.4". The
     * version needs at least three characters, or substring throws.
     */
    private void checkFirmwareUpdate(DevicelistInfo.DeviceInfo deviceInfo, MeshLightDeviceInfo info) {
        String version2 = info.getDeviceVersion();
        String version = version2.substring(0, 2) + "." + version2.substring(2, 3) + "." + version2.substring(3);
        LogUtil.e("=version==" + version + ", firmwareNum = " + info.getDeviceMeshId());
        // A response carrying version info shows the update marker; failures are ignored.
        mDeviceApi.firmwareUpdate(version, deviceInfo.getDeviceCode(), info.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                    LogUtil.e("---checkFirmwareUpdate---" + firmwareUpdateInfo.getVersionInfo().toString());
                    updateImg.setVisibility(View.VISIBLE);
                    //如果弹出的是关闭其他模式的对话框，不紧跟着弹固件升级的对话框，避免同时弹2个对话框
                    if (allModeCloseDialog == null || !allModeCloseDialog.isShowing()) {
                        shoUpgradeFirmwareDialog();
                    }
                }
            }

            @Override
            public void fail(int code) {

            }
        });
    }

    /**
     * A new dialog is built each time. On confirm, a group opens DeviceUpgradeListActivity with
     * the member list, and a single device opens MeshFirmwareUpdateActivity with the device and
     * the parsed firmware info when it is available.
     */
    private void shoUpgradeFirmwareDialog() {
        MaterialDialog mStateDialog = new MaterialDialog.Builder(this)
                .content(R.string.common_mix_460)
                .positiveText(R.string.remote075)
                .positiveColor(ContextCompat.getColor(this, R.color.blue_519DFC))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Bundle bb = new Bundle();
                        if (mDeviceInfo.isGroup()) {
                            if (mGroupDeviceList != null) {
                                bb.putSerializable("group_device_list_info", mGroupDeviceList);
                            }
                            startActivity(bb, DeviceUpgradeListActivity.class);
                        } else {
                            if (null != mMeshLightDeviceInfo) {
                                bb.putSerializable("bundle_key_device_item_info", mDeviceInfo);
                                bb.putSerializable("bundle_key_firmware_info", mMeshLightDeviceInfo);
                            }
                            startActivity(bb, MeshFirmwareUpdateActivity.class);
                        }
                    }
                })
                .negativeText(R.string.common_group_021)
                .negativeColor(ContextCompat.getColor(this, R.color.gray_999999))
                .build();

        if (!isFinishing() && !mStateDialog.isShowing()) {
            mStateDialog.show();
        }
    }

    /**
     * Replaces any pending timeout. After 5 seconds on the main thread it hides loading and shows
     * a toast, unless a reply or onDestroy has unsubscribed it first.
     */
    public void requestTimeOut(String from) {
        Logger.d("HighBayLightActivity---requestTimeOut = " + from);
        unSubscribe(requestTimeOutSubscription);
        requestTimeOutSubscription = Observable.timer(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) return;
                dismissLoading();
                showToast(R.string.common_mix_246);
                unSubscribe(requestTimeOutSubscription);
            }
        });
    }

    /**
     * Only the more button is bound. HomeUtil must allow control, and only main-user devices open
     * MeshLightSetActivity, passing the group list, whether the update marker is visible and the
     * parsed firmware info.
     */
    @OnClick({R.id.iv_more})
    public void UIClick(View v) {
        if (!HomeUtil.isControllable(mDeviceInfo, this)) return;
        switch (v.getId()){
            case R.id.iv_more:
                if(!HomeUtil.isMainUserDevice(mDeviceInfo)){
                    showToast(R.string.common_frame_103);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("group_device_list_info", mGroupDeviceList);
                bundle.putBoolean("upgradable", updateImg.getVisibility() == View.VISIBLE);
                if (null != mMeshLightDeviceInfo) {
                    bundle.putSerializable("upgradable_info", mMeshLightDeviceInfo);
                }
                startActivity(bundle, MeshLightSetActivity.class);
                break;
        }
    }

    /**
     * Returns true, after a toast, when there is no query member with an address; every caller
     * stops on true.
     */
    public boolean prepareDeviceInfo() {
        if (null != queryDeviceInfo && !TextUtils.isEmpty(queryDeviceInfo.getMeshAddress())) {
            return false;
        } else {
            showToast(R.string.common_mix_123);
            return true;
        }
    }

    /**
     * For a group, this updates the member's gateway or direct flag, then closes the offline
     * dialog if any member is online either way, or shows it if none is. Addresses outside the
     * group are ignored. For a single device the same is done on mDeviceInfo, with the address
     * compared as decimal text.
     */
    private void setDeviceOnLineStatusView(int meshAddress, boolean onlineState, boolean isGateway) {
        DevicelistInfo.DeviceInfo deviceInfo;
        deviceInfo = groupDeviceMap.get(meshAddress);
        if (mDeviceInfo.isGroup()) {
            if (groupDeviceMap.containsKey(meshAddress)) {
                if (isGateway) {
                    deviceInfo.setGatewayOnLine(onlineState);
                } else {
                    deviceInfo.setDeviceOnLine(onlineState);
                }
                boolean anyOnLine = false;
                for (int i : groupDeviceMap.keySet()) {
                    DevicelistInfo.DeviceInfo d = groupDeviceMap.get(i);
                    if (d.isDeviceOnLine() || d.isGatewayOnLine()) {
                        anyOnLine = true;
                        break;
                    }
                }
                showOfflineHelpDialog(anyOnLine);
            }
        } else {
            if (mDeviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                if (isGateway) {
                    mDeviceInfo.setGatewayOnLine(onlineState);
                } else {
                    mDeviceInfo.setDeviceOnLine(onlineState);
                }
                showOfflineHelpDialog(mDeviceInfo.isDeviceOnLine() || mDeviceInfo.isGatewayOnLine());
            }
        }
    }

    /**
     * With success, the dialog is cancelled and the current mode re-read, but only while the
     * dialog is showing. Otherwise the dialog is built once, reused, and shown if hidden.
     */
    private synchronized void showOfflineHelpDialog(boolean success) {
        if (success) {
            if (mOfflineHelpDialog != null && mOfflineHelpDialog.isShowing()) {
                mOfflineHelpDialog.cancel();
                getCurrentMode();
            }
        } else {
            if (mOfflineHelpDialog == null) {
                // Confirm finishes this activity through AppManager; cancel does nothing.
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        AppManager.getAppManager().finishActivity(HighBayLightActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                // The first press of the back key closes the dialog and finishes the activity.
                // Returning false leaves the key unconsumed.
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(HighBayLightActivity.class);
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
     * Only the loss of the network acts here. The dialog is shown when no group member, or the
     * single device, is directly online; gateway state is not counted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        if (isFinishing()) return;
        if (!event.isNetWorkStatus()) {
            if (mDeviceInfo.isGroup()) {
                boolean anyOnLine = false;
                for (int key : groupDeviceMap.keySet()) {
                    DevicelistInfo.DeviceInfo d = groupDeviceMap.get(key);
                    if (d.isDeviceOnLine()) {
                        anyOnLine = true;
                        break;
                    }
                }
                if (!anyOnLine) {
                    showOfflineHelpDialog(false);
                }
            } else {
                if (!mDeviceInfo.isDeviceOnLine()) {
                    showOfflineHelpDialog(false);
                }
            }
        }
    }

    /**
     * Bluetooth turning off shows the offline dialog unless the device's gateway is online.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) return;
        if (event.getBlueState() == BluetoothAdapter.STATE_OFF && !mDeviceInfo.isGatewayOnLine()) {
            showOfflineHelpDialog(false);
        }
    }

    /**
     * Applies a gateway's status list by passing each non-null entry to onlineStatusEvent in
     * order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayMeshListEvent(GatewayMeshListEvent event) {
        if (isFinishing()) return;
        List<OnlineStatusEvent> onlineStatusEventList = event.meshList;
        if (onlineStatusEventList != null) {
            for (int i = 0; i < onlineStatusEventList.size(); i++) {
                OnlineStatusEvent onlineStatusEvent = onlineStatusEventList.get(i);
                if (onlineStatusEvent != null) {
                    onlineStatusEvent(onlineStatusEvent);
                }
            }
        }
    }

    /**
     * Unsubscribes the mode and timeout timers and removes the named runnables, so none of them
     * run after the screen closes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe(delayCurrentModeSubscription);
        unSubscribe(requestTimeOutSubscription);

        handler.removeCallbacks(deviceTimeRunnable);
        handler.removeCallbacks(runnableSwitchManualMode);
        handler.removeCallbacks(runnableReadManualMode);
        handler.removeCallbacks(runnableReadCurrentMode);
    }
}
