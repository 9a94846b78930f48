/*
 * Screen that configures a remote controller's timed actions for the lights bound to its keys, in
 * one of two modes taken from the bundle. In TIMING_15 mode it sets a white-light brightness and
 * color temperature. In TIMING_30 mode it switches a countdown on or off per key and edits its
 * length. init reads the current device, pushes the stored countdown to the online keys and draws
 * the four key toggles. User actions send commands from background threads, with fixed sleeps
 * between them. Replies arrive as EventBus events on the main thread; they update shared fields
 * such as checkControllerInfo, isSave, settingBri, settingCct and mCountdown, and repost bind
 * events for other screens.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.views;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.RemoteControlClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.RemoteInfo;
import cn.welnovel.lhzm.api.wicom.panel.event.WiComPanelEvent;
import cn.welnovel.lhzm.api.wicom.remotecontrol.WiComRemoteControlClient;
import cn.welnovel.lhzm.api.wicom.remotecontrol.event.WiComRemoteTimingBindEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.MeshLightCountDownEvent;
import cn.welnovel.lhzm.event.MeshLightRemoteEvent;
import cn.welnovel.lhzm.event.RemoteTimingBindEvent;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.dialog.CountDownBottomDialog;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.utils.ThreadPoolUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Views are injected through the BindView fields; the three Subscribe methods and the click
 * handler drive all later state changes.
 */
public class WiComRemoteTimingActivity extends BaseActivity {

    /**
     * Mode values compared with pageForm; TIMING_15 is also passed as an argument to
     * addRemoteTimer.
     */
    public static final int TIMING_15 = 1;
    public static final int TIMING_30 = 2;
    private static final int DEFAULT_TIME = 15;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.iv_timing1)
    ImageView ivTiming1;
    @BindView(R.id.iv_timing2)
    ImageView ivTiming2;
    @BindView(R.id.iv_timing3)
    ImageView ivTiming3;
    @BindView(R.id.iv_timing4)
    ImageView ivTiming4;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.seekbar_brightness)
    SeekBar seekbarBrightness;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.seekbar_temperature)
    SeekBar seekbarTemperature;
    @BindView(R.id.tv_timing1)
    TextView tvTiming1;
    @BindView(R.id.tv_timing2)
    TextView tvTiming2;
    @BindView(R.id.tv_timing3)
    TextView tvTiming3;
    @BindView(R.id.tv_timing4)
    TextView tvTiming4;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.countdown_time)
    TextView countdownTime;
    @BindView(R.id.ll_timing15_setting)
    LinearLayout llTiming15Setting;
    @BindView(R.id.ll_countdown_setting)
    LinearLayout llCountdownSetting;
    /**
     * Delays in milliseconds: 300 between per-key commands, 1000 before a read-back or as the
     * handler's quiet period, and 5000 as the reply window and the loading timeout.
     */
    public static final int sleepTime = 300;
    public static final int sleepTime_long5000 = 5000;
    public static final int sleepTime_long = 1000;
    private int pageForm = TIMING_15;
    /**
     * One entry per bound remote key. When it is null, every loop and send below does nothing.
     */
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Countdown length in seconds; the fallback is 15 * 60 = 900.
     */
    private int mCountdown;
    private CountDownBottomDialog countDownBottomDialog;
    private int selectHour;
    private int selectMinute;
    private boolean isOldVersion = false;
    /**
     * Key last tapped in chooseGroup. Reply handlers update its state flags and redraw only its
     * toggle.
     */
    private ControllerConfigureInfo.PackageControllerInfo checkControllerInfo;
    /**
     * Brightness and temperature captured when Save is pressed, or loaded from a 0x11 reply before
     * any key is tapped.
     */
    private int settingBri;
    private int settingCct;
    private int initialHour;
    private int initialMinute;
    /**
     * Set just before the white-light read-back. A matching reply in onLightEvent clears it and
     * shows the success toast. If it is still set when the 5-second wait ends, the subscriber
     * clears it and shows the other toast.
     */
    private boolean isQueryWhiteLightStatus;
    private boolean isQueryCountDownStatus;
    /**
     * One listener is shared by both seek bars and branches on the view id. It is attached only in
     * new-version TIMING_15 mode.
     */
    private SeekBar.OnSeekBarChangeListener barChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            switch (seekBar.getId()) {
                case R.id.seekbar_brightness:
                    // Keeps the value label above the thumb while it moves, including moves made
                    // by setProgress.
                    setTextXY(seekBar, tvProgress);
                    break;
                case R.id.seekbar_temperature:
                    setTextXY(seekBar, tvTemperature);
                    break;
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Swaps in the enlarged thumb and scales the label up while a finger is down.
            setThumbSize(seekBar, true);
            switch (seekBar.getId()) {
                case R.id.seekbar_brightness:
                    setTextAnimation(tvProgress, true);
                    break;
                case R.id.seekbar_temperature:
                    setTextAnimation(tvTemperature, true);
                    break;
            }

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            setThumbSize(seekBar, false);
            // The value is sent only when the drag ends, so one drag produces one command per key
            // rather than one per progress step.
            onValueChange(seekBar);
            switch (seekBar.getId()) {
                case R.id.seekbar_brightness:
                    setTextAnimation(tvProgress, false);
                    break;
                case R.id.seekbar_temperature:
                    setTextAnimation(tvTemperature, false);
                    break;
            }
        }
    };
    /**
     * Base left margins of the two labels, read once in initView before any drag. setTextXY adds
     * them on top of the thumb offset.
     */
    private int leftMarginProgress;
    private int leftMarginTemperature;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, which matches neither mode constant. In that
        // case initView reads each key's timing30 state.
        pageForm = bundle.getInt("page_form");
        // Unchecked cast; the list stays null if the key is absent.
        configureListInfo = (ArrayList<ControllerConfigureInfo.PackageControllerInfo>) bundle.getSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_remote_timing;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // When the application has no current device, nothing else in init runs. The panels stay
        // hidden and no commands are sent.
        mDeviceDto =  MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            isOldVersion = MeshLightUtils.isOldVersionRemoteControl(mDeviceDto.getProductNum());
            // The old-version title and text win over the mode.
            setTitle(isOldVersion ? R.string.downlight005 : (pageForm == TIMING_15 ? R.string.remote150 : R.string.socket029 ));
            description.setText(getResources().getString(isOldVersion ? R.string.remote134 : (pageForm == TIMING_15 ? R.string.remote151 : R.string.remote152 )));
            // queryInfo must run before initView, because it sets mCountdown and initView splits
            // that value into hours and minutes. For old-version remotes mCountdown stays 0, so no
            // prompt is drawn.
            queryInfo();
            initView();
        }
    }

    /**
     * New-version remotes only. The stored countdown state is re-sent for each key whose device is
     * known and whose device or gateway is online. Keys with timing30 on get a timer of mCountdown
     * seconds on key 12; the others have key 12 deleted. Unlike saveCountDown, it sends with no
     * sleeps in between.
     */
    private void queryInfo() {
        if (!isOldVersion) {
            if (configureListInfo == null) {
                return;
            }
            mDeviceDto.getMeshAddress();
            // The default must be found before the loop, because every add call sends this value.
            mCountdown = getDefaultValue();
            for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
                DevicelistInfo.DeviceInfo deviceInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(info.getGroupCode(), info.isGroup());
                if (deviceInfo == null) {
                    continue;
                }
                if (!deviceInfo.isDeviceOnLine() && !deviceInfo.isGatewayOnLine()) {
                    continue;
                }
                if (info.isTiming30State()) {
                    WiComRemoteControlClient.getInstance().addRemoteBasicForTimer(info.getDeviceMac(), 12, mDeviceDto.getDeviceMac(), 12, mCountdown);
                } else {
                    WiComRemoteControlClient.getInstance().deleteRemoteKey(info.getDeviceMac(), 12, mDeviceDto.getDeviceMac());
                }
            }
        }
    }

    /**
     * Returns the countdown of the first entry with a known device, timing30 on and a countdown
     * other than 900, and 900 otherwise. Online state is not checked here. Example: on-key
     * countdowns of 900, 1800 and 600 give 1800.
     */
    private int getDefaultValue() {
        for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
            DevicelistInfo.DeviceInfo deviceInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(info.getGroupCode(), info.isGroup());
            if (deviceInfo == null) {
                continue;
            }
            if (info.isTiming30State()) {
                if (info.getCountdown() != 15 * 60) {
                    return info.getCountdown();
                }
            }
        }
        return 15 * 60;
    }

    private void initView() {
        // Example: 5430 seconds gives hour 1 and minute (5430 - 3600) / 60 = 30. Leftover seconds
        // are dropped.
        initialHour = mCountdown / 60 / 60;
        initialMinute = (mCountdown - initialHour * 60 * 60) / 60;
        selectHour = initialHour;
        selectMinute = initialMinute;
        setCountDownPrompt(selectHour, selectMinute);
        leftMarginProgress = ((LinearLayout.LayoutParams) tvProgress.getLayoutParams()).leftMargin;
        leftMarginTemperature = ((LinearLayout.LayoutParams) tvTemperature.getLayoutParams()).leftMargin;
        // Old-version remotes get neither settings panel, but the key toggles below are still
        // drawn.
        if (pageForm == TIMING_15 && !isOldVersion) {
            llTiming15Setting.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            seekbarBrightness.setOnSeekBarChangeListener(barChangeListener);
            seekbarTemperature.setOnSeekBarChangeListener(barChangeListener);
        }
        if (pageForm == TIMING_30 && !isOldVersion) {
            llCountdownSetting.setVisibility(View.VISIBLE);
        }
        // Null entries are skipped. If two entries share a keymap, the later one decides how the
        // toggle is drawn.
        if (configureListInfo != null) {
            for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
                if (info == null) {
                    continue;
                }
                boolean isCheck = false;
                if (pageForm == TIMING_15) {
                    isCheck = info.isTiming15State();
                } else {
                    isCheck = info.isTiming30State();
                }
                chooseVeiw(info.getKeymap(), isCheck);
            }
        }
    }

    /**
     * Keymaps 2 to 5 select the four toggles, matching the click mapping in onViewClicked. Any
     * other value draws nothing.
     */
    private void chooseVeiw(int keymap, boolean isCheck) {
        switch (keymap) {
            case 2:
                setViewStatus(ivTiming1, tvTiming1, isCheck);
                break;
            case 3:
                setViewStatus(ivTiming2, tvTiming2, isCheck);
                break;
            case 4:
                setViewStatus(ivTiming3, tvTiming3, isCheck);
                break;
            case 5:
                setViewStatus(ivTiming4, tvTiming4, isCheck);
                break;
        }
    }

    private void setViewStatus(ImageView imageView, TextView textView, boolean isCheck) {
        imageView.setImageResource(isCheck ? R.mipmap.icon_open_button : R.mipmap.icon_close_button);
        textView.setTextColor(getResources().getColor(isCheck ? R.color.color_F79A4D : R.color.color_E8E8E8));
    }

    /**
     * timing1 to timing4 map to keymaps 2 to 5, the same numbers chooseVeiw uses.
     */
    @OnClick({R.id.ll_countdown_setting, R.id.timing1, R.id.timing2, R.id.timing3, R.id.timing4, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_countdown_setting:
                showSelectTimeDialog();
                break;
            case R.id.timing1:
                chooseGroup(2);
                break;
            case R.id.timing2:
                chooseGroup(3);
                break;
            case R.id.timing3:
                chooseGroup(4);
                break;
            case R.id.timing4:
                chooseGroup(5);
                break;
            case R.id.save:
                setLampBriAndCct();
                break;
        }
    }

    /**
     * Captures both bars and sends a 0x11 timer to every key with a known device, waiting 300 ms
     * between sends. It then waits 1 s, reads back one device and waits 5 s for the reply.
     * Afterwards, on the main thread, it shows the fallback toast only if no matching reply
     * cleared the flag.
     */
    private void setLampBriAndCct() {
        settingBri = seekbarBrightness.getProgress();
        settingCct = seekbarTemperature.getProgress();
        showLoading();
        // observeOn(Schedulers.io()) moves the map body, with its sleeps, off the main thread. The
        // later observeOn brings the result back for the UI calls.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        if (configureListInfo == null) {
                            return null;
                        }
                        DevicelistInfo.DeviceInfo deviceInfo = null;
                        DevicelistInfo.DeviceInfo readBackInfo = null;
                        try {
                            for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
                                deviceInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(info.getGroupCode(), info.isGroup());
                                if (deviceInfo == null) {
                                    continue;
                                }
                                if (readBackInfo == null || deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()) {
                                    readBackInfo = deviceInfo;
                                }
                                // Each key is addressed by its group mesh address, using that
                                // key's own online flags. A non-numeric remote mesh address throws
                                // NumberFormatException, which this try does not catch.
                                RemoteControlClient.getInstance().addRemoteTimer(info.getGroupMeshAddress(), TIMING_15, 0x11, Integer.parseInt(mDeviceDto.getMeshAddress()), 1, settingBri, settingCct, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                                Thread.sleep(sleepTime);
                            }
                            // The pause gives the timers time to land before the read-back.
                            Thread.sleep(sleepTime_long);
                            // readBackInfo holds the last online item that had device info, else
                            // the first one. With none, no read-back is sent and no toast appears.
                            if (readBackInfo != null) {
                                isQueryWhiteLightStatus = true;
                                RemoteControlClient.getInstance().readRemoter(Integer.parseInt(readBackInfo.getMeshAddress()), 0x11, Integer.parseInt(mDeviceDto.getMeshAddress()), readBackInfo.isDeviceOnLine(), readBackInfo.isGatewayOnLine());
                            }
                            // This is the reply window; onLightEvent may clear the flag during it.
                            Thread.sleep(sleepTime_long5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                // The flag is still set, so no matching white-light reply arrived
                                // in time.
                                if (isQueryWhiteLightStatus) {
                                    isQueryWhiteLightStatus = false;
                                    showToast(R.string.common_mix_123);
                                }
                                dismissLoading();
                            }
                        }
                );
    }

    /**
     * Reuses the dialog when one exists and is hidden, resetting it to the last chosen time.
     * Otherwise, when none exists or one is already showing, it builds a new dialog.
     */
    private void showSelectTimeDialog() {
        if (null != countDownBottomDialog && !countDownBottomDialog.isShowing()) {
            countDownBottomDialog.show();
            countDownBottomDialog.setInitialValue(selectHour, selectMinute);
        } else {
            countDownBottomDialog = new CountDownBottomDialog(this,
                    new CountDownBottomDialog.OnTimeSelectListener() {
                        @Override
                        public void onTime(int hour, int minute) {
                            // 0 h 0 min is rejected with a toast, and the earlier choice is kept.
                            if (hour == 0 && minute == 0) {
                                showToast(R.string.common_mix_333);
                            } else {
                                selectHour = hour;
                                selectMinute = minute;
                                // Example: 1 h 30 min gives 3600 + 1800 = 5400 seconds.
                                mCountdown = selectHour * 60 * 60 + selectMinute * 60;
                                setCountDownPrompt(hour, minute);
                                // saveCountDown ignores its arguments and sends mCountdown, which
                                // is set just above.
                                saveCountDown(hour, minute);
                            }
                        }
                    }, selectHour, selectMinute);
            countDownBottomDialog.show();
        }
    }

    /**
     * Re-sends the countdown state to every key with a known device, without checking whether it
     * is online. Sends are 300 ms apart and followed by a 5-second wait. isSave is raised first so
     * that panel replies take the bulk path in onWiComPanelEvent.
     */
    private void saveCountDown(int hour, int minute) {
        showLoading();
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        if (configureListInfo == null) {
                            return null;
                        }
                        try {
                            for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
                                DevicelistInfo.DeviceInfo deviceInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(info.getGroupCode(), info.isGroup());
                                if (deviceInfo == null) {
                                    continue;
                                }
                                // Written on the io thread and read on the main thread. The
                                // handler resets it 1 s after the last reply.
                                isSave = true;
                                if (info.isTiming30State()) {
                                    WiComRemoteControlClient.getInstance().addRemoteBasicForTimer(info.getDeviceMac(), 12, mDeviceDto.getDeviceMac(), 12, mCountdown);
                                } else {
                                    WiComRemoteControlClient.getInstance().deleteRemoteKey(info.getDeviceMac(), 12, mDeviceDto.getDeviceMac());
                                }
                                Thread.sleep(sleepTime);
                            }
                            Thread.sleep(sleepTime_long5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                // Shows the fallback toast only when a countdown query is still
                                // pending after the wait.
                                if (isQueryCountDownStatus) {
                                    isQueryCountDownStatus = false;
                                    showToast(R.string.common_mix_123);
                                }
                                dismissLoading();
                            }
                        }
                );
    }

    /**
     * Acts on the first entry whose keymap matches; the break ignores the rest. That entry becomes
     * checkControllerInfo even when its device is offline. An offline or unknown device gets a
     * toast, and nothing is sent.
     */
    private void chooseGroup(int keyMap) {
        if (configureListInfo == null) {
            return;
        }
        for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
            if (info.getKeymap() != keyMap) {
                continue;
            }
            checkControllerInfo = info;
            final DevicelistInfo.DeviceInfo deviceInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(info.getGroupCode(), checkControllerInfo.isGroup());
            if (deviceInfo != null && (deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine())) {
                executeGroup(deviceInfo, info.getDeviceMac(), mDeviceDto.getDeviceMac(), info.isTiming30State());
            } else {
                showToast(R.string.led_strip022);
            }
            break;
        }
    }
    /**
     * False routes key-12 panel replies to the single-toggle path, and true routes them to the
     * bulk-save path.
     */
    private boolean isSave = false;
    /**
     * Handles only key-12 replies, and cmd 1 is treated as removed. On the toggle path, the tapped
     * key's timing30 state is flipped to match, a bind event is posted and its toggle redrawn. The
     * group and non-group branches do the same. On the save path, one bind event is posted per
     * reply device, and the key toggles are not redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComPanelEvent(WiComPanelEvent event) {
        Log.e("onWiComPanelEvent", "invoke");
        if (event.key == 12) {
            if (!isSave) {
                dismissLoading();
                if (checkControllerInfo == null) {
                    return;
                }
                if (event.cmd == 1) {
                    checkControllerInfo.setTiming30State(false);
                    EventBus.getDefault().post(new WiComRemoteTimingBindEvent(false, checkControllerInfo.getDeviceMac(), false, settingBri, settingCct, mCountdown));
                    chooseVeiw(checkControllerInfo.getKeymap(), false);
                } else {
                    if (checkControllerInfo.isGroup()) {
                        checkControllerInfo.setTiming30State(true);
                        EventBus.getDefault().post(new WiComRemoteTimingBindEvent(true, checkControllerInfo.getDeviceMac(), false, settingBri, settingCct, mCountdown));
                        chooseVeiw(checkControllerInfo.getKeymap(), true);
                    } else {
                        checkControllerInfo.setTiming30State(true);
                        EventBus.getDefault().post(new WiComRemoteTimingBindEvent(true, checkControllerInfo.getDeviceMac(), false, settingBri, settingCct, mCountdown));
                        chooseVeiw(checkControllerInfo.getKeymap(), true);
                    }
                }
            } else {
                if (event.cmd == 1) {
                    EventBus.getDefault().post(new WiComRemoteTimingBindEvent(false, event.devAddr, false, settingBri, settingCct, mCountdown));
                } else {
                    EventBus.getDefault().post(new WiComRemoteTimingBindEvent(true, event.devAddr, false, settingBri, settingCct, mCountdown));
                }
                // Each reply restarts the 1-second timer. For example, three replies 200 ms apart
                // let the handler run 1 s after the third, so loading ends once the replies stop.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, sleepTime_long);
            }
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity. Any message
     * ends the bulk-save phase.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoading();
            isSave = false;
        }
    };

    /**
     * Sends the inverse of the key's current state: a bound key has key 12 deleted, and an unbound
     * key gets a timer of mCountdown seconds. isSave is cleared first, so the reply is treated as
     * a single toggle. Loading is shown with the 5000 value.
     */
    private void executeGroup(DevicelistInfo.DeviceInfo deviceInfo, String deviceAddress, String lampAddress, boolean timing30State) {
        showLoading(sleepTime_long5000);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    isSave = false;
                    if (timing30State) {
                        WiComRemoteControlClient.getInstance().deleteRemoteKey(deviceAddress, 12, lampAddress);
                    } else {
                        WiComRemoteControlClient.getInstance().addRemoteBasicForTimer(deviceAddress, 12, lampAddress, 12, mCountdown);
                    }
                    Thread.sleep(sleepTime_long);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loading is dismissed on every reply. A reply completes the white-light query, completes the
     * countdown query, or updates the state. With no key tapped yet, a 0x11 reply loads brightness
     * and temperature into the bars. After a tap, key 0 marks the tapped key unbound. Keys 11, 12
     * and 0x11 mark it bound only when the replying device is in its group, or equals its mesh
     * address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent event) {
        dismissLoading();
        RemoteInfo info = event.getInfo();
        if (!isOldVersion && info.getKey() == 0x11 && isQueryWhiteLightStatus) {//白光状态刷新
            // Both values must equal what was sent. A mismatching reply leaves the flag set, so
            // the 5-second fallback toast appears instead.
            if (info.getExpandParameter() == settingBri && info.getCct() == settingCct) {
                isQueryWhiteLightStatus = false;
                showToast(R.string.common_mix_122);
            }
        } else if (!isOldVersion && info.getKey() == 11 && isQueryCountDownStatus && info.getExpandParameter() == 0xf2) {//倒计时刷新
            isQueryCountDownStatus = false;
            setCountDownPrompt(selectHour, selectMinute);
            showToast(R.string.common_mix_122);
        } else {
            if (checkControllerInfo == null) {
                if (!isOldVersion && info.getKey() == 0x11) {
                    settingBri = info.getExpandParameter();
                    settingCct = info.getCct();
                    // setProgress also calls the seek-bar listener when one is attached, so the
                    // labels move to the new values.
                    seekbarBrightness.setProgress(settingBri);
                    seekbarTemperature.setProgress(settingCct);

                }

            } else {
                // pageForm picks the state flag, and the third RemoteTimingBindEvent argument is
                // true only in TIMING_15 mode.
                if (info.getKey() == 0) {
                    if (pageForm == TIMING_15) {
                        checkControllerInfo.setTiming15State(false);
                        EventBus.getDefault().post(new RemoteTimingBindEvent(false, checkControllerInfo.getGroupMeshAddress(), true, settingBri, settingCct, mCountdown));
                    } else if (pageForm == TIMING_30) {
                        checkControllerInfo.setTiming30State(false);
                        EventBus.getDefault().post(new RemoteTimingBindEvent(false, checkControllerInfo.getGroupMeshAddress(), false, settingBri, settingCct, mCountdown));
                    }
                    chooseVeiw(checkControllerInfo.getKeymap(), false);
                } else {
                    if (info.getKey() == 11 || info.getKey() == 12 || info.getKey() == 0x11) {
                        if (checkControllerInfo.isGroup()) {
                            // A group key counts as bound only if the replying device's address
                            // belongs to that group.
                            if (MeshLightUtils.groupIsContainMeshAddress(checkControllerInfo.getGroupCode(), info.getDeviceAddr())) {
                                if (pageForm == TIMING_15) {
                                    checkControllerInfo.setTiming15State(true);
                                    EventBus.getDefault().post(new RemoteTimingBindEvent(true, checkControllerInfo.getGroupMeshAddress(), true, settingBri, settingCct, mCountdown));
                                } else if (pageForm == TIMING_30) {
                                    checkControllerInfo.setTiming30State(true);
                                    EventBus.getDefault().post(new RemoteTimingBindEvent(true, checkControllerInfo.getGroupMeshAddress(), false, settingBri, settingCct, mCountdown));
                                }
                                chooseVeiw(checkControllerInfo.getKeymap(), true);
                            }
                        } else {
                            if (info.getDeviceAddr() == checkControllerInfo.getGroupMeshAddress()) {
                                if (pageForm == TIMING_15) {
                                    checkControllerInfo.setTiming15State(true);
                                    EventBus.getDefault().post(new RemoteTimingBindEvent(true, checkControllerInfo.getGroupMeshAddress(), true, settingBri, settingCct, mCountdown));
                                } else if (pageForm == TIMING_30) {
                                    checkControllerInfo.setTiming30State(true);
                                    EventBus.getDefault().post(new RemoteTimingBindEvent(true, checkControllerInfo.getGroupMeshAddress(), false, settingBri, settingCct, mCountdown));
                                }
                                chooseVeiw(checkControllerInfo.getKeymap(), true);
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * Scales the label between 1.0 and 1.3 around its center over 200 ms. setFillAfter keeps the
     * end scale, so the label stays enlarged while the finger is down.
     */
    private void setTextAnimation(View textValue, boolean isPress) {
        Animation animation = null;
        if (isPress) {
            animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                    Animation.RELATIVE_TO_SELF, (float) 0.5,
                    Animation.RELATIVE_TO_SELF, (float) 0.5);
        } else {
            animation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f,
                    Animation.RELATIVE_TO_SELF, (float) 0.5,
                    Animation.RELATIVE_TO_SELF, (float) 0.5);
        }
        animation.setDuration(200);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        textValue.startAnimation(animation);
    }

    /**
     * The left margin is the thumb's fraction of the usable width, plus the right padding minus
     * half the label width, plus the base margin. Temperature uses its base margin minus 25.
     * Example: usable width 600, progress 50 of 100, right padding 20, label width 40 and base
     * margin 10 give 300 + 0 + 10 = 310.
     */
    private void setTextXY(SeekBar seekBar, TextView textValue) {
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) textValue.getLayoutParams();
        int width = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();//控件实际长度
        params2.leftMargin = (int) (((float) seekBar.getProgress() / (float) seekBar.getMax()) * width) + (seekBar.getPaddingRight() - textValue.getWidth() / 2) + (seekBar.getId() == R.id.seekbar_temperature ? leftMarginTemperature - 25 : leftMarginProgress);
        String value = "";
        if (seekBar.getId() == R.id.seekbar_brightness) {
            value = seekBar.getProgress() + "%";

        } else {
            // Example: progress 50 reads as 50 * 30 + 2700 = 4200K. The arithmetic runs before the
            // concatenation with "K".
            value = seekBar.getProgress() * 30 + 2700 + "K";
        }
        textValue.setText(value);
        textValue.setLayoutParams(params2);

    }

    // 按下时换成放大的thumb图片，松开时换回原图
    private void setThumbSize(SeekBar seekBar, boolean isPressed) {
        Drawable thumb = seekBar.getThumb();
        //  获取拖动过程中thumb的左上右下的坐标
        Rect copyBounds = thumb.getBounds();
        int drawableHigh = seekBar.getId() == R.id.seekbar_brightness
                ? R.mipmap.icon_seekbar_lump_touch
                : R.mipmap.icon_seekbar_lump_touch_temperature;
        int drawableLow = seekBar.getId() == R.id.seekbar_brightness
                ? R.mipmap.icon_seekbar_lump
                : R.mipmap.icon_seekbar_lump_temperature;

        // The new drawable takes the old bounds, so the thumb stays at its current position when
        // swapped.
        Drawable drawable = getResources().getDrawable(!isPressed ? drawableLow : drawableHigh);
        drawable.setBounds(copyBounds);
        seekBar.setThumb(drawable);
    }

    /**
     * A brightness released at 0 is raised to 1 before sending, so 0 is not sent from here.
     * Temperature is sent as it is.
     */
    private void onValueChange(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekbar_brightness) {
            if (seekBar.getProgress() == 0) {
                seekBar.setProgress(1);
            }
            setLightStatus(seekBar, true);
        } else {
            if (seekBar.getId() == R.id.seekbar_temperature) {
                setLightStatus(seekBar, false);
            }
        }
    }

    /**
     * Sends the bar's progress to each key with a known device, by group mesh address, on a pool
     * thread with no pauses. The progress is read on the worker thread at send time. A null list
     * sends nothing.
     */
    private void setLightStatus(SeekBar seekBar, boolean isBri) {
        if (configureListInfo == null) {
            return;
        }
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
                    DevicelistInfo.DeviceInfo deviceInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(info.getGroupCode(), info.isGroup());
                    if (deviceInfo == null) {
                        continue;
                    }
                    if (isBri) {
                        CommonLightClient.getInstance().setBrightness(info.getGroupMeshAddress(), seekBar.getProgress(), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                    } else {
                        CommonLightClient.getInstance().setTemperature(info.getGroupMeshAddress(), seekBar.getProgress(), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                    }
                }
            }
        });

    }

    /**
     * Only countdown info with id 0xf2 is applied. Example: a delay of 5430 shows 1 h 30 min.
     * selectHour and selectMinute are not updated here, so the dialog keeps the last chosen
     * values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent countDownEvent) {
        if (mDestroy) {
            return;
        }
        CountdownInfo countdownInfo = countDownEvent.getCountdownInfo();
        if (countdownInfo.getId() == 0xf2) {
            mCountdown = countdownInfo.getDelay();
            initialHour = mCountdown / 3600;
            initialMinute = mCountdown % 3600 / 60;
            setCountDownPrompt(initialHour, initialMinute);
        }
    }

    /**
     * Joins the non-zero parts, for example "1" plus the hour unit and "30" plus the minute unit.
     * The result is formatted into remote153 and rendered as HTML. When both parts are zero, the
     * old text is left in place.
     */
    private void setCountDownPrompt(int hour, int minute) {
        StringBuilder prompt = new StringBuilder();
        if (hour != 0) {
            prompt.append(hour + getResources().getString(R.string.switch029));
        }
        if (minute != 0) {
            prompt.append(minute + getResources().getString(R.string.switch028));
        }
        if (hour != 0 || minute != 0) {
            Spanned spanned = StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.remote153), prompt.toString()));
            countdownTime.setText(spanned);
        }
    }
}
