/*
 * Lets the user set up the timing keys of a mesh remote control for the lights or groups bound to
 * it, and set what those keys do. The page mode comes from the bundle: TIMING_15 shows brightness
 * and colour-temperature sliders, TIMING_30 shows a countdown picker, and old remote models
 * (isOldVersion) get only the key toggles. Each action walks the bound entries, finds the device
 * behind each one, sends mesh commands through RemoteControlClient or CommonLightClient on a
 * background thread with pauses between sends, and then asks one device to read the binding back.
 * Replies arrive as EventBus events on the main thread. The flags isQueryWhiteLightStatus and
 * isQueryCountDownStatus, together with checkControllerInfo, decide how a reply is handled, and
 * changes to a binding are passed on as RemoteTimingBindEvent.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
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
 * Remote timing settings
 */
public class MeshRemoteTimingActivity extends BaseActivity {

    /**
     * Holds the brightness and temperature sliders; initView makes it visible only on the
     * TIMING_15 page for non-old remotes.
     */
    @BindView(R.id.ll_timing15_setting)
    LinearLayout llTiming15Setting;
    /**
     * Label that setTextXY moves along the brightness bar; it shows the value as a percentage.
     */
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.seekbar_brightness)
    SeekBar seekbarBrightness;
    @BindView(R.id.iv_timing1)
    ImageView ivTiming1;
    @BindView(R.id.tv_timing1)
    TextView tvTiming1;
    @BindView(R.id.iv_timing2)
    ImageView ivTiming2;
    @BindView(R.id.tv_timing2)
    TextView tvTiming2;
    @BindView(R.id.iv_timing3)
    ImageView ivTiming3;
    @BindView(R.id.tv_timing3)
    TextView tvTiming3;
    @BindView(R.id.iv_timing4)
    ImageView ivTiming4;
    @BindView(R.id.tv_timing4)
    TextView tvTiming4;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.seekbar_temperature)
    SeekBar seekbarTemperature;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.save)
    TextView save;
    /**
     * Filled by setCountDownPrompt once a countdown is known from the device or has been confirmed
     * after saving.
     */
    @BindView(R.id.countdown_time)
    TextView countdownTime;
    @BindView(R.id.ll_countdown_setting)
    LinearLayout llCountdownSetting;

    /**
     * The remote control itself, taken from application state in init. Its mesh address, parsed as
     * an int, is sent as the page address in every command and read-back.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Overwritten in onGetBundle from "page_form". Every branch compares it against TIMING_15 or
     * TIMING_30.
     */
    private int pageForm = TIMING_15;//default 15
    /**
     * Bound entries from the bundle, one per key, each with a keymap from 2 to 5 that matches
     * chooseVeiw. When it is null, every sending method returns early. The entries' timing states
     * are changed in place when bind replies arrive.
     */
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo;
    /**
     * The entry whose key was tapped last, set by chooseGroup. While it is null, onLightEvent
     * treats a key-17 reply as the initial slider read-back rather than as a bind result.
     */
    private ControllerConfigureInfo.PackageControllerInfo checkControllerInfo;
    public static final int TIMING_15 = 1;
    public static final int TIMING_30 = 2;
    /**
     * The label margins from the layout, captured in initView and added back by setTextXY on every
     * move so each label keeps its layout offset.
     */
    private int leftMarginProgress;
    private int leftMarginTemperature;
    /**
     * Set from the remote's product number. When true, queryInfo does nothing, both settings
     * panels stay hidden, and executeGroup binds with addRemoteBasic.
     */
    private boolean isOldVersion = false;
    /**
     * Pauses in milliseconds: sleepTime sits between consecutive mesh sends, sleepTime_long comes
     * before a read-back, and sleepTime_long5000 keeps the loading state up while the read-back
     * reply is awaited.
     */
    public static final int sleepTime_long = 1000;
    public static final int sleepTime = 300;
    public static final int sleepTime_long5000 = 5000;
    /**
     * The slider values last sent by save, or read back from the device. onLightEvent compares the
     * reply against them, and they are carried in every RemoteTimingBindEvent.
     */
    private int settingBri;
    private int settingCct;
    /**
     * The time last picked in the dialog. It is shown by setCountDownPrompt once the countdown
     * read-back is confirmed.
     */
    private int selectHour;
    private int selectMinute;
    /**
     * Countdown length in seconds from the last MeshLightCountDownEvent with id 242, for example
     * 5400 for 1 h 30 min. It is forwarded in RemoteTimingBindEvent.
     */
    private int mCountdown;
    private CountDownBottomDialog countDownBottomDialog;
    /**
     * Set on the io thread just before a read-back and cleared by onLightEvent when a matching
     * reply arrives. If a flag is still set when the background job finishes, the subscriber
     * clears it and shows common_mix_123 instead of the confirmation toast.
     */
    private boolean isQueryWhiteLightStatus, isQueryCountDownStatus;
    /**
     * Previously set hours
     */
    private int initialHour;
    /**
     * Previously set minutes
     */
    private int initialMinute;

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_remote_timing;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is absent.
        pageForm = bundle.getInt("page_form");
        // Unchecked cast of the serialized list; it stays null when the key is missing.
        configureListInfo = (ArrayList<ControllerConfigureInfo.PackageControllerInfo>) bundle.getSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            // When no device info is available, neither the query nor the view setup runs, so the
            // slider listeners are never attached.
            isOldVersion = MeshLightUtils.isOldVersionRemoteControl(mDeviceDto.getProductNum());
            // Old remotes get a single title whatever the page mode; newer ones get a title per
            // mode.
            setTitle(isOldVersion ? R.string.downlight005 : pageForm == TIMING_15 ? R.string.remote150 : R.string.socket029);
            description.setText(getResources().getString(isOldVersion ? R.string.remote134 : pageForm == TIMING_15 ? R.string.remote151 : R.string.remote152));
            // The query only sends a request. Its reply arrives later through onLightEvent, so
            // initView running afterwards doesn't race with it on the main thread.
            queryInfo();
            initView();
        }

    }

    /**
     * Query status
     */
    private void queryInfo() {
        // Old remotes are never queried, so their screen shows only the key states that came in
        // the bundle.
        if (isOldVersion) {
            return;
        }
        if (configureListInfo == null) {
            return;
        }
        // Integer.parseInt throws NumberFormatException if the stored address is not a decimal
        // number.
        int pageAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        for (ControllerConfigureInfo.PackageControllerInfo configureInfo : configureListInfo) {
            //Determine whether the device is online according to the device ID
            DevicelistInfo.DeviceInfo deviceInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(configureInfo.getGroupCode(), configureInfo.isGroup());
            // A device counts as reachable if it is online itself or through its gateway. Entries
            // with no device info are skipped.
            if (deviceInfo == null || (!deviceInfo.isDeviceOnLine() && !deviceInfo.isGatewayOnLine())) {
                continue;
            }
            //As long as there is an online device, execute it and break
            if (pageForm == TIMING_15) {//read nightlight
                // Reads the remote's command-17 binding from the first reachable device. Because
                // checkControllerInfo is still null, onLightEvent uses the reply to set both
                // sliders.
                RemoteControlClient.getInstance().readRemoter(Integer.parseInt(deviceInfo.getMeshAddress()), 17,
                        pageAddress, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
            } else {//read countdown
                int deviceAddress = Integer.parseInt(deviceInfo.getMeshAddress());
                // Asks the first reachable device for countdown id 242. The reply is handled by
                // the MeshLightCountDownEvent handler, which fills the prompt and the dialog's
                // start values.
                CommonLightClient.getInstance().getCountdownById(deviceAddress, 242,
                        deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
            }
            // Only one reachable entry is queried per opening of the page.
            break;
        }
    }

    private void initView() {
        // Read before any slider moves, because setTextXY overwrites leftMargin on every progress
        // change.
        leftMarginProgress = ((LinearLayout.LayoutParams) tvProgress.getLayoutParams()).leftMargin;
        leftMarginTemperature = ((LinearLayout.LayoutParams) tvTemperature.getLayoutParams()).leftMargin;
        if (pageForm == TIMING_15 && !isOldVersion) {
            llTiming15Setting.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            // Both bars share one listener, which tells them apart by view id.
            seekbarBrightness.setOnSeekBarChangeListener(barChangeListener);
            seekbarTemperature.setOnSeekBarChangeListener(barChangeListener);
        }
        if (pageForm == TIMING_30 && !isOldVersion) {
            llCountdownSetting.setVisibility(View.VISIBLE);
        }
        if (configureListInfo != null) {
            for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {

                if (info != null) {
                    // Paints each key's on/off state from the bundled flag that matches the
                    // current page mode.
                    chooseVeiw(info.getKeymap(), pageForm == TIMING_15 ? info.isTiming15State() : info.isTiming30State());
                }

            }

        }

    }

    /**
     * Maps keymap 2 to 5 onto the four key views. Any other keymap is ignored.
     */
    private void chooseVeiw(int keymap, boolean timingState) {
        switch (keymap) {
            case 2://ivTiming1
                setViewStatus(ivTiming1, tvTiming1, timingState);
                break;
            case 3://ivTiming2
                setViewStatus(ivTiming2, tvTiming2, timingState);

                break;
            case 4://ivTiming3
                setViewStatus(ivTiming3, tvTiming3, timingState);

                break;
            case 5://ivTiming4
                setViewStatus(ivTiming4, tvTiming4, timingState);
                break;
        }

    }

    /**
     * Set on/off status
     */
    private void setViewStatus(ImageView imageView, TextView textView, boolean timingState) {
        // An enabled key gets the open icon and orange text; a disabled key gets the close icon
        // and grey text.
        imageView.setImageResource(timingState ? R.mipmap.icon_open_button : R.mipmap.icon_close_button);
        textView.setTextColor(getResources().getColor(timingState ? R.color.color_F79A4D : R.color.color_E8E8E8));

    }

    @OnClick({R.id.timing1, R.id.timing2, R.id.timing3, R.id.timing4, R.id.save, R.id.ll_countdown_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.timing1:
                // The four key views map to keymaps 2 to 5, matching chooseVeiw and the keymap
                // stored in each entry.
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
                //set brightness
                setLampBriAndCct();
                break;
            case R.id.ll_countdown_setting:
                showSelectTimeDialog();
                break;
        }


    }

    /**
     * set light status
     */
    private void setLampBriAndCct() {
        // The progress values are captured on the main thread before the io work starts. The
        // background job sends these fields, and onLightEvent compares the reply against them.
        settingBri = seekbarBrightness.getProgress();
        settingCct = seekbarTemperature.getProgress();
        showLoading();
        // A one-item Observable used only as a trigger. observeOn(io) moves the map step, with its
        // sleeps, off the main thread.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {

                    @Override
                    public Object call(String o) {
                        // With no bindings, the map step returns at once and the subscriber only
                        // dismisses loading.
                        if (configureListInfo == null) {
                            return null;
                        }
                        try {
                            DevicelistInfo.DeviceInfo deviceInfo = null;
                            DevicelistInfo.DeviceInfo readBackInfo = null;
                            for (ControllerConfigureInfo.PackageControllerInfo configureInfo : configureListInfo) {
                                //Determine whether the device is online according to the device ID
                                deviceInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(configureInfo.getGroupCode(), configureInfo.isGroup());
                                if (deviceInfo == null) {
                                    continue;
                                }
                                // The first device found is kept, and any later reachable one
                                // replaces it. So the read-back goes to the last reachable device,
                                // or to the first device found if none is reachable. For example,
                                // with A offline, B online and C online, C is chosen.
                                if (readBackInfo == null || deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()) {
                                    readBackInfo = deviceInfo;
                                }
                                int deviceAddress = configureInfo.getGroupMeshAddress();
                                int pageAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
                                // The timer is sent to the group or device mesh address of every
                                // entry whose device was found, even if that device is offline.
                                RemoteControlClient.getInstance().addRemoteTimer(deviceAddress, 1, 17,
                                        pageAddress, 1, settingBri, settingCct,
                                        deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                                // Spaces out consecutive mesh sends by 300 ms.
                                Thread.sleep(sleepTime);
                            }
                            Thread.sleep(sleepTime_long);
                            //Query the night light from one of the devices after setting to determine whether the setting is successful
                            if (readBackInfo != null) {
                                // The flag is raised before the read so the reply is handled as a
                                // save confirmation and not as a slider read-back.
                                isQueryWhiteLightStatus = true;
                                RemoteControlClient.getInstance().readRemoter(Integer.parseInt(readBackInfo.getMeshAddress()), 17,
                                        Integer.parseInt(mDeviceDto.getMeshAddress()), readBackInfo.isDeviceOnLine(), readBackInfo.isGatewayOnLine());
                            }
                            // Keeps loading visible for 5 s so the reply can reach onLightEvent
                            // before the subscriber decides which toast to show.
                            Thread.sleep(sleepTime_long5000);
                        } catch (InterruptedException e) {
                            // An interrupt cuts the waits short, but the subscriber still runs.
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // If the flag is still set, no reply with matching brightness and
                        // temperature arrived within the window.
                        if (isQueryWhiteLightStatus) {
                            isQueryWhiteLightStatus = false;
                            showToast(R.string.common_mix_123);
                        }
                        dismissLoading();
                    }
                });
    }

    /**
     * Countdown to time selection
     */
    private void showSelectTimeDialog() {
        // An existing dialog is reused only while it is hidden, and it keeps the start time it was
        // built with. If it is showing, a new one is created.
        if (countDownBottomDialog != null && !countDownBottomDialog.isShowing()) {
            countDownBottomDialog.show();
            return;
        }
        // When the device reported no countdown (both values 0), the dialog starts from the last
        // picked time; otherwise it starts from the device's countdown.
        if (initialHour == 0 && initialMinute == 0) {
            countDownBottomDialog = new CountDownBottomDialog(this, new CountDownBottomDialog.OnTimeSelectListener() {
                @Override
                public void onTime(int hour, int minute) {
                    selectHour = hour;
                    selectMinute = minute;
                    saveCountDown(hour, minute);
                }
            }, selectHour, selectMinute);
        } else {
            countDownBottomDialog = new CountDownBottomDialog(this, new CountDownBottomDialog.OnTimeSelectListener() {
                @Override
                public void onTime(int hour, int minute) {
                    selectHour = hour;
                    selectMinute = minute;
                    saveCountDown(hour, minute);
                }
            }, initialHour, initialMinute);
        }
        countDownBottomDialog.show();
    }

    /**
     * Set the countdown to expire.
     *
     * @param hour   countdown hour
     * @param minute countdown minute
     */
    private void saveCountDown(int hour, int minute) {
        // A zero-length countdown is rejected with a toast, and nothing is sent.
        if (hour == 0 && minute == 0) {
            showToast(R.string.common_mix_333);
            return;
        }
        showLoading();
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {

                    @Override
                    public Object call(String o) {
                        if (configureListInfo == null) {
                            return null;
                        }
                        try {
                            DevicelistInfo.DeviceInfo deviceInfo = null;
                            DevicelistInfo.DeviceInfo readBackInfo = null;
                            for (ControllerConfigureInfo.PackageControllerInfo configureInfo : configureListInfo) {
                                //Determine whether the device is online according to the device ID
                                deviceInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(configureInfo.getGroupCode(), configureInfo.isGroup());
                                if (deviceInfo == null) {
                                    continue;
                                }
                                // Same read-back choice as in setLampBriAndCct: the last reachable
                                // device, or else the first one found.
                                if (readBackInfo == null || deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()) {
                                    readBackInfo = deviceInfo;
                                }
                                // Duration in seconds; for example, 1 h 30 min gives 3600 + 1800 =
                                // 5400.
                                int delay = hour * 60 * 60 + minute * 60;
                                // Creates countdown id 242 on the target before the remote key is
                                // bound to that id on the next send, with a 300 ms pause between
                                // the two.
                                CommonLightClient.getInstance().addCountdown(configureInfo.getGroupMeshAddress(), 242, 254, 255,
                                        delay, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                                Thread.sleep(sleepTime);
                                int deviceAddress = configureInfo.getGroupMeshAddress();
                                int pageAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
                                RemoteControlClient.getInstance().addRemoteBasic(deviceAddress, 1, 11, pageAddress, 9, 242, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                                Thread.sleep(sleepTime);
                            }
                            Thread.sleep(sleepTime_long);
                            //Query countdown from one of the devices after setting to determine whether the setting is successful
                            if (readBackInfo != null) {
                                isQueryCountDownStatus = true;
                                // Reads back command 11. onLightEvent accepts the reply only when
                                // its expand parameter is 242.
                                RemoteControlClient.getInstance().readRemoter(Integer.parseInt(readBackInfo.getMeshAddress()), 11,
                                        Integer.parseInt(mDeviceDto.getMeshAddress()), readBackInfo.isDeviceOnLine(), readBackInfo.isGatewayOnLine());
                            }

                            Thread.sleep(sleepTime_long5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        // If the flag is still set, no countdown confirmation arrived within the 5
                        // s window.
                        if (isQueryCountDownStatus) {
                            isQueryCountDownStatus = false;
                            showToast(R.string.common_mix_123);
                        }
                        dismissLoading();
                    }
                });
    }

    /**
     * Acts on the first entry whose keymap matches; a keymap with no entry does nothing.
     */
    private void chooseGroup(int keymap) {
        if (configureListInfo == null) {
            return;
        }
        for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
            if (info.getKeymap() != keymap) {
                continue;
            }
            // Assigned before the reachability check, so later replies are matched to this entry
            // even when the send below is skipped.
            checkControllerInfo = info;
            //Determine whether the device is online according to the device ID
            DevicelistInfo.DeviceInfo deviceInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(info.getGroupCode(), checkControllerInfo.isGroup());
            if (deviceInfo == null || (!deviceInfo.isDeviceOnLine() && !deviceInfo.isGatewayOnLine())) {
                // An unreachable device gets a toast, and nothing is sent.
                showToast(R.string.led_strip022);
                break;
            }
            int deviceAddress = info.getGroupMeshAddress();
            int pageAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            //If the key is currently bound, trigger a delete operation; otherwise trigger an add operation.

            executeGroup(deviceInfo, deviceAddress, pageAddress, pageForm == TIMING_15 ? info.isTiming15State() : info.isTiming30State());
            break;
        }
    }

    private void executeGroup(DevicelistInfo.DeviceInfo deviceInfo, int deviceAddress, int pageAddress, boolean isCheck) {

        // Loading is shown with a 5000 ms argument. Any MeshLightRemoteEvent dismisses it in
        // onLightEvent.
        showLoading(5000L);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    // The command depends on mode and model: TIMING_15 sends 17 on new remotes and
                    // 11 on old ones; TIMING_30 sends 12 on old remotes and 11 on new ones. The
                    // read-back below uses the same value.
                    int cmd = pageForm == TIMING_15 ? !isOldVersion ? 17 : 11 : isOldVersion ? 12 : 11;
                    // Type is 9 in every case except TIMING_15 on a new remote, where it is 1.
                    int type = pageForm == TIMING_15 ? !isOldVersion ? 1 : 9 : isOldVersion ? 9 : 9;
                    // Key value used only by the old-remote add below.
                    int key = pageForm == TIMING_15 ? 0xFE : 0xFD;
                    if (isCheck) {
                        RemoteControlClient.getInstance().deleteRemoteKey(deviceAddress, cmd, pageAddress, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                    } else {
                        if (isOldVersion) {
                            RemoteControlClient.getInstance().addRemoteBasic(deviceAddress, 1, cmd, pageAddress, type, key, deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                        } else {

                            if (pageForm == TIMING_15) {
                                // Binds with the sliders' current positions, read from this worker
                                // thread; they are not taken from settingBri and settingCct.
                                RemoteControlClient.getInstance().addRemoteTimer(deviceAddress, 1, cmd, pageAddress, 1, seekbarBrightness.getProgress(), seekbarTemperature.getProgress(),
                                        deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                                Thread.sleep(sleepTime);

                            } else {
                                RemoteControlClient.getInstance().addRemoteBasic(deviceAddress, 1, cmd, pageAddress, 9, 242,
                                        deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                            }
                        }
                    }
                    // Gives the mesh 1 s to apply the change before reading the binding back.
                    Thread.sleep(sleepTime_long);
                    //Read back the binding
                    RemoteControlClient.getInstance().readRemoter(Integer.parseInt(deviceInfo.getMeshAddress()), cmd, pageAddress,
                            deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * light status handler
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent event) {
        // Every remote reply ends the loading state, whichever branch handles it.
        dismissLoading();
        RemoteInfo info = event.getInfo();
        // Confirms a slider save. A key-17 reply whose values differ is still consumed here with
        // the flag left set, so the later subscriber shows common_mix_123.
        if (!isOldVersion && info.getKey() == 17 && isQueryWhiteLightStatus) {

            if (info.getExpandParameter() == settingBri && info.getCct() == settingCct) {
                isQueryWhiteLightStatus = false;
                //settings take effect
                showToast(R.string.common_mix_122);
            }
            return;
        }

        // Confirms a countdown save. A key-11 reply whose expand parameter is not 242 falls
        // through to the branches below.
        if (!isOldVersion && info.getKey() == 11 && isQueryCountDownStatus) {//countdown feedback
            //Determine whether it is a countdown time
            if (info.getExpandParameter() == 242) {
                isQueryCountDownStatus = false;
                setCountDownPrompt(selectHour, selectMinute);
                //settings take effect
                showToast(R.string.common_mix_122);
                return;
            }
        }
        // No key has been tapped yet, so this is the read-back from queryInfo.
        if (checkControllerInfo == null) {
            if (!isOldVersion && info.getKey() == 17) {
                settingBri = info.getExpandParameter();
                settingCct = info.getCct();
                // setProgress fires onProgressChanged, which moves the labels, but not
                // onStopTrackingTouch, so no light commands go out.
                seekbarBrightness.setProgress(settingBri);
                seekbarTemperature.setProgress(settingCct);
            }
            return;
        }

        // A key of 0 is treated as unbound. The event's third argument tells listeners which page
        // mode the change belongs to.
        if (info.getKey() == 0) {//unbind
            if (pageForm == TIMING_15) {
                checkControllerInfo.setTiming15State(false);
                EventBus.getDefault().post(new RemoteTimingBindEvent(false, checkControllerInfo.getGroupMeshAddress(), true, settingBri, settingCct, mCountdown));
            } else if (pageForm == TIMING_30) {
                checkControllerInfo.setTiming30State(false);
                EventBus.getDefault().post(new RemoteTimingBindEvent(false, checkControllerInfo.getGroupMeshAddress(), false, settingBri, settingCct, mCountdown));
            }

            chooseVeiw(checkControllerInfo.getKeymap(), false);
        } else if (info.getKey() == 11 || info.getKey() == 12 || info.getKey() == 17) {//Binding, determine whether it is a group or an individual
            if (checkControllerInfo.isGroup()) {//determine group
                // For a group, the reply counts as success when the replying device address
                // belongs to that group; otherwise nothing changes.
                if (MeshLightUtils.groupIsContainMeshAddress(checkControllerInfo.getGroupCode(), info.getDeviceAddr())) {
                    //Binding successful, the updated group binding information is notified to the remote control setting page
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
                // For a single device, the reply must come from the entry's own mesh address.
                if (info.getDeviceAddr() == checkControllerInfo.getGroupMeshAddress()) {
                    //After successful, update the state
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

    private void setTextAnimation(View view, boolean isShow) {
        Animation animation;
        if (isShow) {
            // Scales the label to 1.3 times its size around its centre when touch starts, and back
            // to normal when it stops.
            animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(200);//动画持续时间
        animation.setRepeatCount(0);//动画的反复次数
        // Keeps the end scale after the animation, so the label stays enlarged while it is
        // dragged.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    private void setTextXY(SeekBar seekBar, TextView textView) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // The usable track length excludes the bar's horizontal padding.
        int width = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();//Calculate ruler width

        // Progress as a fraction of the track; for example, progress 50 of max 100 on a 600 px
        // track gives 300.
        params.leftMargin = (int) (seekBar.getProgress() / (float) seekBar.getMax() * width);//ruler coordinate calculation

        // Centres the label on the thumb by subtracting half its width, then adds the saved layout
        // margin; the temperature label's margin is reduced by 25 px.
        params.leftMargin +=
                seekBar.getPaddingRight() - textView.getWidth() / 2 + (seekBar.getId() == R.id.seekbar_temperature ? leftMarginTemperature - 25 : leftMarginProgress);
        // Brightness is shown as a percentage, and temperature as progress × 30 + 2700 K; for
        // example, progress 50 shows 4200K.
        textView.setText(seekBar.getId() == R.id.seekbar_brightness ? seekBar.getProgress() + "%" : seekBar.getProgress() * 30 + 2700 + "K");
        textView.setLayoutParams(params);
    }

    private void setThumbSize(SeekBar seekBar, boolean isPressed) {
        Drawable drawable;
        // Reuses the old thumb's bounds so the swapped drawable sits exactly where the previous
        // one did.
        Rect bounds = seekBar.getThumb().getBounds();
        int pressResouce = seekBar.getId() == R.id.seekbar_brightness ? R.mipmap.icon_seekbar_lump_touch : R.mipmap.icon_seekbar_lump_touch_temperature;
        int resouce = seekBar.getId() == R.id.seekbar_brightness ? R.mipmap.icon_seekbar_lump : R.mipmap.icon_seekbar_lump_temperature;
        drawable = isPressed ? getResources().getDrawable(pressResouce) :
                getResources().getDrawable(resouce);
        drawable.setBounds(bounds);
        seekBar.setThumb(drawable);
    }

    private void onValueChange(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekbar_brightness) {
            int progress = seekBar.getProgress();
            // The progress is raised to 1 before setLightStatus reads it, so 1 is the value sent.
            if (progress == 0) {
                //Luminance 0 enters the power-off logic and is modified to 1 here.
                seekBar.setProgress(1);
            }
            setLightStatus(seekBar, true);
        } else if (seekBar.getId() == R.id.seekbar_temperature) {
            setLightStatus(seekBar, false);
        }
    }

    /**
     * Control light status
     *
     * @param isLumiance true: luminance   false :colour temperature
     */
    private void setLightStatus(SeekBar seekBar, boolean isLumiance) {
        if (configureListInfo == null) {
            return;
        }
        // Sends from a worker thread with no pauses, reading the progress there at send time.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {

                    //Determine whether the device is online according to the device ID
                    DevicelistInfo.DeviceInfo deviceInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(info.getGroupCode(), info.isGroup());
                    // Only entries with no device info are skipped; offline devices are still sent
                    // the value.
                    if (deviceInfo == null) {
                        continue;
                    }
                    if (isLumiance) {
                        CommonLightClient.getInstance().setBrightness(info.getGroupMeshAddress(), seekBar.getProgress(), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                    } else {
                        CommonLightClient.getInstance().setTemperature(info.getGroupMeshAddress(), seekBar.getProgress(), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                    }


                }
            }
        });

    }

    /**
     * Commands go out only in onStopTrackingTouch. Dragging only moves and animates the labels, so
     * the mesh is not flooded during a drag.
     */
    private SeekBar.OnSeekBarChangeListener barChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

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
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seekbar_brightness:
                    setTextXY(seekBar, tvProgress);
                    break;
                case R.id.seekbar_temperature:
                    setTextXY(seekBar, tvTemperature);
                    break;
            }

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            setThumbSize(seekBar, false);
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
     * Countdown handler
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent countDownEvent) {
        // mDestroy comes from BaseActivity; a late countdown reply after destruction is ignored.
        if (mDestroy) {
            return;
        }
        CountdownInfo countdownInfo = countDownEvent.getCountdownInfo();
        if (countdownInfo.getId() == 242) {//是否是遥控器选中的计时ID,如果是,则更新
            // Splits the seconds into hours and minutes and drops leftover seconds; for example,
            // 5430 gives 1 h 30 min. These also become the dialog's start values if the dialog is
            // created later.
            mCountdown = countdownInfo.getDelay();
            initialHour = mCountdown / 3600;
            initialMinute = mCountdown % 3600 / 60;
            setCountDownPrompt(initialHour, initialMinute);
        }
    }

    /**
     * Set the prompt style for the countdown reminder
     *
     * @param hour   hour
     * @param minute minute
     */
    private void setCountDownPrompt(int hour, int minute) {
        StringBuilder builder = new StringBuilder();
        // Parts that are zero are left out; for example, 2 h 0 min shows only the hour.
        if (hour != 0) {
            builder.append(hour + getResources().getString(R.string.switch029));
        }
        if (minute != 0) {
            builder.append(minute + getResources().getString(R.string.switch028));
        }
        // When both parts are zero, the existing text is left unchanged.
        if (hour != 0 || minute != 0) {
            // The remote153 template is filled with the built text and parsed as HTML, so markup
            // in the template is kept.
            Spanned prompt = StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.remote153), builder.toString()));
            countdownTime.setText(prompt);
        }
    }
}
