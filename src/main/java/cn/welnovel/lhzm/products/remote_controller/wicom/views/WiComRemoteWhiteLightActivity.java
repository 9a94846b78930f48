/*
 * Edits which remote-controller keys are bound to a set of lamps and, depending on the page mode,
 * either the white-light brightness and colour temperature sent with the 15S binding or a
 * countdown for the 30s binding. The bundle supplies the mode and the bound-controller list; init
 * pushes default values to online lamps in the background, paints the four key tiles and schedules
 * placement of the slider labels. Tile taps, save, slider releases and the countdown picker send
 * commands on RxJava io threads or a thread pool, sleeping between commands. EventBus replies
 * arrive on the main thread and update tiles, sliders and toasts, then republish bind events. The
 * flags isSave, isQueryWhiteLightStatus and isQueryCountDownStatus and the field
 * checkControllerInfo link each sending path to the reply handler that finishes it.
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
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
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

public class WiComRemoteWhiteLightActivity extends BaseActivity {
    /**
     * Icon and label pairs for the four key tiles; chooseVeiw maps keymaps 2, 3, 4 and 5 onto
     * pairs 1 to 4 in that order.
     */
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
    @BindView(R.id.description)
    TextView description;


    /**
     * Made visible only on the TIMING_30 page; tapping it opens the countdown picker.
     */
    @BindView(R.id.ll_countdown_setting)
    LinearLayout llCountdownSetting;
    @BindView(R.id.countdown_time)
    TextView countdownTime;
    /**
     * Made visible together with the save button only on the TIMING_15 page.
     */
    @BindView(R.id.ll_timing15_setting)
    LinearLayout llTiming15Setting;

    @BindView(R.id.save)
    TextView save;

    /**
     * Brightness value; its label shows the progress as a percent, and a release at 0 is raised to
     * 1 before anything is sent.
     */
    @BindView(R.id.seekbar_brightness)
    SeekBar seekbarBrightness;
    /**
     * Temperature value; its label shows progress * 30 + 2700 in kelvin, so progress 0 reads 2700K
     * and 50 reads 4200K.
     */
    @BindView(R.id.seekbar_temperature)
    SeekBar seekbarTemperature;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    /**
     * Prefill for a newly built countdown dialog, filled from a countdown reply with id 242; both
     * stay 0 until such a reply arrives.
     */
    private int initialHour;
    private int initialMinute;
    /**
     * Reused when it exists and is not already showing, so a reused dialog keeps the prefill it
     * was built with.
     */
    private CountDownBottomDialog countDownBottomDialog;
    /**
     * Countdown delay in seconds from the last id-242 reply, carried in every bind event posted
     * here; 0 if no reply has arrived.
     */
    private int mCountdown;
    /**
     * The remote itself, taken from the application; its MAC or mesh address is sent as the remote
     * address in every bind, delete and read command. When it is null, init skips all setup.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private boolean isAdd;

    /**
     * Set once setLampBriAndCct reaches an online lamp and never cleared, so afterwards
     * onWiComPanelEvent takes the save branch instead of updating tiles.
     */
    private boolean isSave;

    // 15S = 1  30s = 2
    public static final int TIMING_15 = 1;
    public static final int TIMING_30 = 2;

    /**
     * Pauses in milliseconds between mesh commands: 300 between lamps, 1000 before a read-back or
     * after a toggle, and 5000 as the wait for replies before the loading overlay closes.
     */
    public static final int sleepTime = 300;
    public static final int sleepTime_long = 1000;
    public static final int sleepTime_long5000 = 5000;


    //1 代表15s点动，2 代表 30s联动设置
    private int pageForm = TIMING_15;
    /**
     * Bound controller entries from the bundle, one per key. When null, the query, tile taps,
     * slider sends and countdown do nothing, and save only closes the screen.
     */
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo;


    @Override
    protected void onGetBundle(Bundle bundle) {
        // getInt yields 0 when the key is missing, which matches neither TIMING_15 nor TIMING_30,
        // so neither settings row is shown and tiles reflect the 30s state.
        pageForm = bundle.getInt("page_form");
        // The cast is unchecked; a missing key leaves the list null.
        configureListInfo = (ArrayList<ControllerConfigureInfo.PackageControllerInfo>) bundle.getSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST");

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            // Fixed to false here and never set true in this class, so every isOldVersion check
            // below takes the non-old path.
            isOldVersion = false;
            setTitle(pageForm == TIMING_15 ? R.string.remote150 : R.string.socket029);
            description.setText(getResources().getString(isOldVersion ? R.string.remote134 : pageForm == TIMING_15 ? R.string.remote151 : R.string.remote152));
            // queryInfo returns at once and works in the background, so initView runs while the
            // defaults are still being sent.
            queryInfo();
            initView();
        }
        // Sent even when mDeviceDto is null; after 200 ms the handler places both value labels,
        // which lets setTextXY read bar widths after the first layout pass rather than during
        // init.
        handler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Sends default white-light values to every online bound lamp on an io thread, mirrors them on
     * the sliders, then holds the loading overlay for 2 s more before dismissing it.
     */
    private void queryInfo() {
        if (isOldVersion) {
            return;
        }
        if (configureListInfo == null) {
            return;
        }
        mDeviceDto.getDeviceMac();
        showLoading();
        // observeOn before map moves the map body onto an io thread, so the sleeps and commands
        // inside it do not block the UI.
        Observable
                .just(configureListInfo)
                .observeOn(Schedulers.io())
                .map(new Func1<ArrayList<ControllerConfigureInfo.PackageControllerInfo>, Object>() {
                    @Override
                    public Object call(ArrayList<ControllerConfigureInfo.PackageControllerInfo> configArray) {
                        try {
                            // Computed once before the loop so every lamp gets the same pair.
                            int[] defaultValueArray = getDefaultValue();
                            for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
                                DevicelistInfo.DeviceInfo deviceInfo =
                                        MeshLightUtils.getOnlineDeviceInfoByDeviceCode(info.getGroupCode(), info.isGroup());
                                // Entries whose group or device has no online record are skipped
                                // without any command.
                                if (deviceInfo == null) {
                                    continue;
                                }
                                // Brightness is sent before temperature for each lamp.
                                DownLightWIComClient.getInstance().setLightCtLum(info.getDeviceMac(), defaultValueArray[0]);
                                DownLightWIComClient.getInstance().setLightCt(info.getDeviceMac(), defaultValueArray[1]);
                            }
                            seekbarBrightness.setProgress(defaultValueArray[0]);
                            seekbarTemperature.setProgress(defaultValueArray[1]);
                            // Keeps the overlay up while lamps apply the values; the subscriber
                            // only dismisses it.
                            Thread.sleep(2000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                        dismissLoading();
                    }
                });
    }

    /**
     * Returns {brightness, temperature} from the first online entry that has its 15S binding on
     * and a white light with either value under 100, else {100, 100}. Example: online entries
     * (100,100) then (60,100) give {60,100}; if every entry is at (100,100), the loop finds
     * nothing and the default is returned.
     */
    private int[] getDefaultValue() {
        for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
            //查询
            DevicelistInfo.DeviceInfo groupOnlineInfo =
                    MeshLightUtils.getOnlineDeviceInfoByDeviceCode(info.getGroupCode(), info.isGroup());
            if (groupOnlineInfo == null) {
                continue;
            }
            if (info.isTiming15State() && info.getWhiteLight() != null && (info.getWhiteLight().getBrightness() < 100 || info.getWhiteLight().getTemperature() < 100)) {
                return new int[]{info.getWhiteLight().getBrightness(), info.getWhiteLight().getTemperature()};
            }
        }
        return new int[]{100, 100};
    }

    private void initView() {
        // Base left margins taken from the layout before setTextXY ever overwrites leftMargin;
        // setTextXY adds them back each time, so this must run first.
        leftMarginProgress = ((LinearLayout.LayoutParams) tvProgress.getLayoutParams()).leftMargin;
        leftMarginTemperature = ((LinearLayout.LayoutParams) tvTemperature.getLayoutParams()).leftMargin;
        if (pageForm == TIMING_15 && !isOldVersion) {
            llTiming15Setting.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            // Listeners are attached only on the TIMING_15 page, so only there do slider drags
            // move labels and send commands.
            seekbarBrightness.setOnSeekBarChangeListener(barChangeListener);
            seekbarTemperature.setOnSeekBarChangeListener(barChangeListener);
        }
        if (pageForm == TIMING_30 && !isOldVersion) {
            llCountdownSetting.setVisibility(View.VISIBLE);
        }
        if (configureListInfo != null) {
            for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
                if (info == null) {
                    continue;
                }
                // Each non-null entry paints its tile from the state for the current page, the 15S
                // flag on TIMING_15 and the 30s flag otherwise.
                chooseVeiw(info.getKeymap(), pageForm == TIMING_15 ? info.isTiming15State() : info.isTiming30State());
            }
        }
    }


    /**
     * Keymaps outside 2 to 5 leave every tile unchanged.
     */
    private void chooseVeiw(int keymap, boolean state) {
        switch (keymap) {
            case 2:
                setViewStatus(ivTiming1, tvTiming1, state);
                break;
            case 3:
                setViewStatus(ivTiming2, tvTiming2, state);
                break;
            case 4:
                setViewStatus(ivTiming3, tvTiming3, state);
                break;
            case 5:
                setViewStatus(ivTiming4, tvTiming4, state);
                break;
            default:
                break;
        }
    }


    /**
     * true shows the open icon with the highlight colour; false shows the close icon with the grey
     * colour.
     */
    private void setViewStatus(ImageView ivTiming, TextView tvTiming, boolean state) {
        ivTiming.setImageResource(state ? R.mipmap.icon_open_button : R.mipmap.icon_close_button);
        tvTiming.setTextColor(getResources().getColor(state ? R.color.color_F79A4D : R.color.color_E8E8E8));
    }

    /**
     * Base offsets for the two value labels, captured in initView.
     */
    private int leftMarginProgress;
    private int leftMarginTemperature;
    /**
     * Last time chosen in the countdown dialog, shown in the prompt once the read-back reply
     * confirms it.
     */
    private int selectHour;
    private int selectMinute;
    /**
     * Set on the io thread just before the countdown read-back. The matching reply in onLightEvent
     * clears it and shows success; otherwise the subscriber clears it and shows common_mix_123, so
     * only one of the two toasts appears.
     */
    private boolean isQueryCountDownStatus;
    /**
     * Set when a save starts and cleared either by a confirming reply or by the save subscriber,
     * which then shows the fallback toast.
     */
    private boolean isQueryWhiteLightStatus;
    /**
     * Values captured at save or loaded from a 0x11 reply; onLightEvent compares replies against
     * them and forwards them in RemoteTimingBindEvent.
     */
    private int settingBri;
    private int settingCct;
    private boolean isOldVersion = false;

    /**
     * Tile ids map to keymaps 2 to 5, the same numbering chooseVeiw and chooseGroup use.
     */
    @OnClick({R.id.ll_countdown_setting, R.id.timing1, R.id.timing2, R.id.timing3
            , R.id.timing4, R.id.save})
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
            default:
                break;
        }
    }


    private void setLampBriAndCct() {
        // Captured before going async so reply matching in onLightEvent uses the values on screen
        // at the moment of tapping save.
        settingBri = seekbarBrightness.getProgress();
        settingCct = seekbarTemperature.getProgress();
        showLoading();

        Observable
                .just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        if (configureListInfo == null) {
                            return null;
                        }
                        try {
                            // Raised before any command goes out so a reply arriving during the
                            // loop is already recognised as a save confirmation.
                            isQueryWhiteLightStatus = true;
                            for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
                                //查询
                                DevicelistInfo.DeviceInfo groupOnlineInfo =
                                        MeshLightUtils.getOnlineDeviceInfoByDeviceCode(info.getGroupCode(), info.isGroup());
                                if (groupOnlineInfo == null) {
                                    continue;
                                }
                                isSave = true;
                                // Entries with 15S on are rebound on key 11 with the current
                                // slider values; all others have key 11 deleted for this remote.
                                if (info.isTiming15State()) {
                                    WiComRemoteControlClient.getInstance().addRemoteBasic(info.getDeviceMac(), 11, mDeviceDto.getDeviceMac(),
                                            1, seekbarBrightness.getProgress(), seekbarTemperature.getProgress());
                                } else {
                                    WiComRemoteControlClient.getInstance().deleteRemoteKey(info.getDeviceMac(), 11, mDeviceDto.getDeviceMac());
                                }

                                // Spaces the commands 300 ms apart per online lamp.
                                Thread.sleep(sleepTime);
                            }

                            // Gives replies 5 s to arrive and clear the flag before the subscriber
                            // decides which toast to show.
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
                    public void call(Object o) {
                        // Still set means no confirming reply arrived, so the fallback toast
                        // common_mix_123 is shown.
                        if (isQueryWhiteLightStatus) {
                            isQueryWhiteLightStatus = false;
                            showToast(R.string.common_mix_123);
                        }
                        dismissLoading();
                        // The screen closes after every save, whether or not any lamp answered.
                        finish();

                    }
                });
    }

    //倒计时
    private void showSelectTimeDialog() {
        // When no dialog exists, or the existing one is already showing, a new one is built with
        // the current initialHour and initialMinute.
        if (countDownBottomDialog != null && !countDownBottomDialog.isShowing()) {
            countDownBottomDialog.show();
        } else {
            countDownBottomDialog = new CountDownBottomDialog(this, new CountDownBottomDialog.OnTimeSelectListener() {
                @Override
                public void onTime(int hour, int minute) {
                    selectHour = hour;
                    selectMinute = minute;
                    saveCountDown(hour, minute);
                }
            }, initialHour, initialMinute);
            countDownBottomDialog.show();
        }
    }


    /**
     * For each online entry, sets a countdown with id 242 on the entry's mesh address, then binds
     * key 11 of this remote to it. After 1 s it reads the remote back from the last entry's
     * device, and it waits 5 s before the subscriber closes the overlay.
     */
    private void saveCountDown(int hour, int min) {
        showLoading();
        Observable
                .just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        if (configureListInfo == null) {
                            return null;
                        }
                        try {
                            DevicelistInfo.DeviceInfo dev = null;
                            for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
                                //查询
                                DevicelistInfo.DeviceInfo groupOnlineInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(info.getGroupCode(), info.isGroup());
                                // Assigned before the null check, so dev holds the last entry's
                                // lookup; the read-back runs only if that last entry is online.
                                dev = groupOnlineInfo;
                                if (groupOnlineInfo == null) {
                                    continue;
                                }
                                //秒
                                int sec = hour * 60 * 60 + min * 60;
                                //1.主机重新设置按键
                                CommonLightClient.getInstance().addCountdown(info.getGroupMeshAddress(), 242, 254, 255, sec, groupOnlineInfo.isDeviceOnLine(),
                                        groupOnlineInfo.isGatewayOnLine());
                                Thread.sleep(sleepTime);
                                RemoteControlClient.getInstance().addRemoteBasic(info.getGroupMeshAddress(), 1, 11,
                                        Integer.parseInt(mDeviceDto.getMeshAddress()), 0x09,
                                        242, groupOnlineInfo.isDeviceOnLine(), groupOnlineInfo.isGatewayOnLine());
                                Thread.sleep(sleepTime);
                            }
                            Thread.sleep(sleepTime_long);
                            //查询
                            if (dev != null) {
                                isQueryCountDownStatus = true;
                                // The reply is handled in onLightEvent, which accepts it only for
                                // key 0x0B with expand parameter 242 while isQueryCountDownStatus
                                // is set.
                                RemoteControlClient.getInstance().readRemoter(Integer.parseInt(dev.getMeshAddress()), 11, Integer.parseInt(mDeviceDto.getMeshAddress()), dev.isDeviceOnLine(),
                                        dev.isGatewayOnLine());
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
                    public void call(Object o) {
                        // Still set means no matching read-back came within the wait, so the
                        // fallback toast is shown.
                        if (isQueryCountDownStatus) {
                            isQueryCountDownStatus = false;
                            showToast(R.string.common_mix_123);
                        }
                        dismissLoading();

                    }
                });
    }

    /**
     * Entry of the last tapped tile. While null, a 0x11 reply in onLightEvent is treated as the
     * initial query and loads the sliders; once set, replies toggle this entry's tile.
     */
    private ControllerConfigureInfo.PackageControllerInfo checkControllerInfo;

    /**
     * Toggles the binding of the first entry whose keymap matches. It proceeds only when the
     * entry's device or its gateway is online and otherwise shows led_strip022; if no entry
     * matches, nothing happens.
     */
    private void chooseGroup(int keymap) {
        if (configureListInfo == null) {
            return;
        }
        for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
            if (info.getKeymap() != keymap) {
                continue;
            }
            // Stored before the online check so the reply handlers know which tile to update even
            // if this tap only shows the offline toast.
            checkControllerInfo = info;
            DevicelistInfo.DeviceInfo groupOnlineInfo =
                    MeshLightUtils.getOnlineDeviceInfoByDeviceCode(checkControllerInfo.getGroupCode(), checkControllerInfo.isGroup());
            if (groupOnlineInfo != null && (groupOnlineInfo.isDeviceOnLine() || groupOnlineInfo.isGatewayOnLine())) {
                executeGroup(groupOnlineInfo, info.getDeviceMac(), mDeviceDto.getDeviceMac(), info.isTiming15State());
            } else {
                showToast(R.string.led_strip022);
            }
            // Only the first matching entry is acted on.
            break;

        }
    }

    /**
     * On a pool thread, deletes key 11 when the entry is currently bound, or adds it with the
     * current slider values when it is not. The resulting state arrives through onWiComPanelEvent,
     * which dismisses the overlay.
     */
    private void executeGroup(DevicelistInfo.DeviceInfo groupOnlineInfo, String deviceAddress, String remoteAddress, boolean isAdd) {
        // Passes 5000 ms to showLoading.
        showLoading(5000L);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isAdd) {
                        WiComRemoteControlClient.getInstance().deleteRemoteKey(deviceAddress, 11, remoteAddress);
                    } else {

                        WiComRemoteControlClient.getInstance().addRemoteBasic(deviceAddress, 11, remoteAddress,
                                1, seekbarBrightness.getProgress(), seekbarTemperature.getProgress());
                    }
                    // The 1 s pause follows the single command and holds the pool thread until it
                    // ends.
                    Thread.sleep(sleepTime_long);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComPanelEvent(WiComPanelEvent info) {
        Log.e("onWiComPanelEvent", "invoke");
        // Only replies for key 11, the key used by every bind and delete here, are handled.
        if (info.key != 11) {
            return;
        }
        if (!isSave) {
            dismissLoading();
            // Before any save, cmd 1 is treated as unbound: the stored 15S state is cleared, an
            // unbound event is posted and the tile is greyed. Any other cmd marks it bound.
            if (info.cmd == 1) {
                checkControllerInfo.setTiming15State(false);
                EventBus.getDefault().post(new WiComRemoteTimingBindEvent(false, checkControllerInfo.getDeviceMac(), true, seekbarBrightness.getProgress(), seekbarTemperature.getProgress(), mCountdown));
                chooseVeiw(checkControllerInfo.getKeymap(), false);
            } else {
                // Group and single-lamp entries take the same steps: set 15S on, post a bound
                // event with the slider values and highlight the tile.
                if (checkControllerInfo.isGroup()) {
                    checkControllerInfo.setTiming15State(true);
                    EventBus.getDefault().post(new WiComRemoteTimingBindEvent(true, checkControllerInfo.getDeviceMac(), true, seekbarBrightness.getProgress(), seekbarTemperature.getProgress(), mCountdown));
                    chooseVeiw(checkControllerInfo.getKeymap(), true);

                } else {
                    // 点灯绑定
                    checkControllerInfo.setTiming15State(true);
                    EventBus.getDefault().post(new WiComRemoteTimingBindEvent(true, checkControllerInfo.getDeviceMac(), true, seekbarBrightness.getProgress(), seekbarTemperature.getProgress(), mCountdown));
                    chooseVeiw(checkControllerInfo.getKeymap(), true);
                }
            }
        } else {
            // Save mode: only the event is posted, keyed by the replying device, and local tiles
            // are left unchanged. The first reply confirms the save.
            if (isQueryWhiteLightStatus) {
                isQueryWhiteLightStatus = false;
                showToast(R.string.common_mix_122);
            }
            // cmd 1 posts an unbound event and any other cmd a bound one, both keyed by
            // info.devAddr instead of the tapped entry.
            if (info.cmd == 1) {
                EventBus.getDefault().post(new WiComRemoteTimingBindEvent(false, info.devAddr, true, seekbarBrightness.getProgress(), seekbarTemperature.getProgress(), mCountdown));
            } else {
                EventBus.getDefault().post(new WiComRemoteTimingBindEvent(true, info.devAddr, true, seekbarBrightness.getProgress(), seekbarTemperature.getProgress(), mCountdown));
            }

        }
    }

    /**
     * Checks run in a fixed order, each returning: save confirmation for key 0x11, countdown
     * confirmation for key 0x0B, the initial value query when no tile was tapped, then tile
     * toggles. A reply that fits an earlier branch never reaches a later one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent info) {
        dismissLoading();
        RemoteInfo remoteInfo = info.getInfo();
        // During a save wait, a key 0x11 reply counts only when both values equal what was saved;
        // a mismatch returns and leaves the flag for later replies or the fallback toast.
        if (!isOldVersion && remoteInfo.getKey() == 0x11 && isQueryWhiteLightStatus) {
            if (remoteInfo.getExpandParameter() == settingBri && remoteInfo.getCct() == settingCct) {
                isQueryWhiteLightStatus = false;
                showToast(R.string.common_mix_122);
            }
            return;
        }
        //查询倒计时成功和设置成功如何
        if (!isOldVersion && remoteInfo.getKey() == 0x0B && isQueryCountDownStatus && remoteInfo.getExpandParameter() == 242) {
            isQueryCountDownStatus = false;
            setCountDownPrompt(selectHour, selectMinute);
            showToast(R.string.common_mix_122);
            return;
        }

        if (checkControllerInfo == null) {
            // With no tile tapped, a key 0x11 reply loads the lamp's stored brightness and
            // temperature into the sliders and the saved values.
            if (!isOldVersion && remoteInfo.getKey() == 0x11) {
                // 查询
                settingBri = remoteInfo.getExpandParameter();
                settingCct = remoteInfo.getCct();
                seekbarBrightness.setProgress(settingBri);
                seekbarTemperature.setProgress(settingCct);

            }
            return;
        }

        // A reply with key 0 marks the tapped entry unbound for the current page; the third event
        // argument is true for TIMING_15 and false for TIMING_30.
        if (remoteInfo.getKey() == 0) {
            if (pageForm == TIMING_15) {
                checkControllerInfo.setTiming15State(false);
                EventBus.getDefault().post(new RemoteTimingBindEvent(false, checkControllerInfo.getGroupMeshAddress(), true, settingBri, settingCct, mCountdown));
            } else if (pageForm == TIMING_30) {
                checkControllerInfo.setTiming30State(false);
                EventBus.getDefault().post(new RemoteTimingBindEvent(false, checkControllerInfo.getGroupMeshAddress(), false, settingBri, settingCct, mCountdown));
            }
            chooseVeiw(checkControllerInfo.getKeymap(), false);
        } else if (remoteInfo.getKey() == 11 || remoteInfo.getKey() == 12 || remoteInfo.getKey() == 0x11) {
            if (checkControllerInfo.isGroup()) {
                // For a group, only a reply from a device inside the group is accepted; others
                // return without changes.
                boolean b = MeshLightUtils.groupIsContainMeshAddress(checkControllerInfo.getGroupCode(), remoteInfo.getDeviceAddr());
                if (!b) {
                    return;
                }
                if (pageForm == TIMING_15) {
                    checkControllerInfo.setTiming15State(true);
                    EventBus.getDefault().post(new RemoteTimingBindEvent(true, checkControllerInfo.getGroupMeshAddress(), true, settingBri, settingCct, mCountdown));
                } else if (pageForm == TIMING_30) {
                    checkControllerInfo.setTiming30State(true);
                    EventBus.getDefault().post(new RemoteTimingBindEvent(true, checkControllerInfo.getGroupMeshAddress(), false, settingBri, settingCct, mCountdown));
                }
                chooseVeiw(checkControllerInfo.getKeymap(), true);

            } else {
                // 点灯绑定
                if (remoteInfo.getDeviceAddr() == checkControllerInfo.getGroupMeshAddress()) {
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


    /***
     * 设置文字动画
     */
    private void setTextAnimation(View view, boolean isIncrease) {
        // Scales the label between 1.0 and 1.3 around its centre over 200 ms; fillAfter keeps the
        // end size, so the label stays enlarged while dragging and returns to normal on release.
        Animation animation;
        if (isIncrease) {
            animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f
                    , Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f
                    , Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(200);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * 设置进度文字的位置
     *
     * @param bar  拖动板
     * @param view 文字View
     */
    private void setTextXY(SeekBar bar, TextView view) {
        // Places the label over the thumb. Example: bar width 640 with padding 20 each side gives
        // width 600; progress 50 of max 100 gives percent 300; the margin is then 300 + 20 − half
        // the label width + the base margin, minus a further 25 for temperature.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight(); //获取拖动板（bar）的可拖动宽度
        int weightProgress = bar.getProgress();    //获取当前进度
        // Float division keeps fractions; integer division would give 0 for any progress below the
        // maximum.
        int percent = (int) ((float) weightProgress / (float) bar.getMax() * width);    //获取当前进度的位置

        //设置进度文字的位置
        layoutParams.leftMargin = percent;
        layoutParams.leftMargin += (bar.getPaddingRight()) - (view.getWidth() / 2) + (bar.getId() == R.id.seekbar_temperature ? leftMarginTemperature - 25 : leftMarginProgress);//设置边距

        view.setText(bar.getId() == R.id.seekbar_brightness ? bar.getProgress() + "%" : bar.getProgress() * 30 + 2700 + "K");   //设置进度文字

        view.setLayoutParams(layoutParams);    //设置文字布局
    }

    /**
     * Created with no looper argument on the main thread, so handleMessage runs there; any message
     * repositions both labels, and init sends exactly one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setTextXY(seekbarBrightness, tvProgress);
            setTextXY(seekbarTemperature, tvTemperature);
        }
    };

    /**
     * Moving a bar repositions its label; touch start enlarges the thumb and label; release
     * restores both and sends the value to the lamps.
     */
    private SeekBar.OnSeekBarChangeListener barChangeListener = new SeekBar.OnSeekBarChangeListener() {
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
     * Swaps in the touch or idle thumb image for the bar, reusing the current thumb bounds so the
     * new drawable appears at the same size and place.
     */
    private void setThumbSize(SeekBar seekBar, boolean isTouch) {
        Rect localRect = seekBar.getThumb().getBounds();
        int sourceDown = seekBar.getId() == R.id.seekbar_brightness ? R.mipmap.icon_seekbar_lump_touch : R.mipmap.icon_seekbar_lump_touch_temperature;
        int sourceUp = seekBar.getId() == R.id.seekbar_brightness ? R.mipmap.icon_seekbar_lump : R.mipmap.icon_seekbar_lump_temperature;
        Drawable drawable = getResources().getDrawable(isTouch ? sourceDown : sourceUp);
        drawable.setBounds(localRect);
        seekBar.setThumb(drawable);
    }

    //滑动条改变指令
    private void onValueChange(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekbar_brightness) {
            // A brightness of 0 is raised to 1 before sending; setProgress also fires
            // onProgressChanged, which moves the label.
            if (seekBar.getProgress() == 0) {
                seekBar.setProgress(1);
            }
            setLightStatus(seekBar, true);
        } else if (seekBar.getId() == R.id.seekbar_temperature) {
            setLightStatus(seekBar, false);
        }
    }


    /**
     * On a pool thread, sends the bar's value to every online bound lamp as brightness or
     * temperature. The progress is read on the worker at send time, not at release.
     */
    private void setLightStatus(SeekBar seekBar, boolean isBri) {
        if (configureListInfo == null) {
            return;
        }
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
                    //查询
                    DevicelistInfo.DeviceInfo groupOnlineInfo =
                            MeshLightUtils.getOnlineDeviceInfoByDeviceCode(info.getGroupCode(), info.isGroup());
                    if (groupOnlineInfo == null) {
                        continue;
                    }
                    if (isBri) {
                        DownLightWIComClient.getInstance().setLightCtLum(info.getDeviceMac(), seekBar.getProgress());
                    } else {
                        DownLightWIComClient.getInstance().setLightCt(info.getDeviceMac(), seekBar.getProgress());
                    }
                }
            }
        });

    }

    //查询倒计时回复
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent event) {
        // Ignores replies that arrive after the screen is destroyed.
        if (mDestroy) {
            return;
        }
        CountdownInfo info = event.getCountdownInfo();
        // Only countdown id 242, the id saveCountDown writes, is used.
        if (info.getId() == 242) {
            mCountdown = info.getDelay();
            // Splits the delay into hours and minutes, e.g. 5400 gives 1 h and 1800 left, which is
            // 30 min; leftover seconds are dropped.
            initialHour = mCountdown / 3600;
            int surplus = mCountdown % 3600;
            initialMinute = surplus / 60;
            setCountDownPrompt(initialHour, initialMinute);
        }
    }

    //提示
    private void setCountDownPrompt(int hours, int min) {
        // Builds the hour and minute parts with their unit strings, skipping any part that is 0,
        // and inserts them into remote153 parsed as HTML. When both are 0, the label keeps its
        // previous text.
        StringBuilder stringBuilder = new StringBuilder();
        if (hours != 0) {
            stringBuilder.append(hours + getResources().getString(R.string.switch029));
        }
        if (min != 0) {
            stringBuilder.append(min + getResources().getString(R.string.switch028));
        }
        if (hours != 0 || min != 0) {
            Spanned text = StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.remote153), stringBuilder.toString()));
            countdownTime.setText(text);
        }
    }

    @Override
    protected int getViewId() {
        // Layout id returned to BaseActivity for this screen.
        return R.layout.activity_mesh_remote_timing;
    }


}
