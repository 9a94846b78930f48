/*
 * Screen for creating or editing a timed on/off task for a smart socket device. It is in edit mode
 * when a TimedTask arrives in the bundle; otherwise the form starts blank on the socket port. The
 * user picks a port, open and close times (kept as seconds of the day), a repeat mode and a name.
 * Saving validates the form, loads the device's stored countdown and timed tasks off the main
 * thread, checks them for overlaps, and sends the task as a shadow update. The reply comes back as
 * an MQTT event that closes the screen on success, and a 15 second timer reports a failure if no
 * reply arrives.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CountdownTask;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.TimedTask;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.dialog.PopupWindowDialog2;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import cn.welnovel.lhzm.util.TimerUtils;
import cn.welnovel.lhzm.widget.SelectTimerPopupView;
import cn.qqtheme.framework.picker.DatePicker;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 添加重复定时器任务
 */

public class SocketAddTimerActivity extends BaseActivity {

    private static final String TAG = "SocketAddTimerActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.usb_checkBox)
    CheckBox usbCheckBox;
    @BindView(R.id.socket_checkBox)
    CheckBox socketCheckBox;
    @BindView(R.id.socket_usb_checkBox)
    CheckBox socketUsbCheckBox;
    @BindView(R.id.tv_opening_time)
    TextView tvOpeningTime;
    @BindView(R.id.tv_closing_time)
    TextView tvClosingTime;
    @BindView(R.id.tv_timer_name)
    TextView tvTimerName;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    /**
     * Repeat value sent with the task: 0 and 127 come from the repeat popup, 128 marks a single
     * picked date held as text in tvRepeat, and other values come back from RepeatCycleActivity.
     */
    private int mRepeat = 0;
    /**
     * Open and close times in seconds since midnight; NOT_SELECT_TIME (-1) means the user has not
     * picked one yet, which prepareTimer rejects.
     */
    private int openTime = -1;
    private int closeTime = -1;
    /**
     * Port sent with the task: 1, 256 or 257, matching the socket, USB and socket+USB checkboxes.
     */
    private int mPort = 1;
    /**
     * Set to 4 while a timer write waits for its MQTT reply; notifyData acts only in that state
     * and then resets it to -1.
     */
    private int updateShadowType = -1;
    private SelectTimerPopupView openTimePopupView;
    private SelectTimerPopupView closePopupView;
    private TimedTask mTimedTask;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private String mDateFormat;
    /**
     * Id of the timer being written; taken from mTimedTask when editing, allocated by foundTimerId
     * when adding.
     */
    private int mTimerId = -1;
    private static final int NOT_SELECT_TIME = -1;
    /**
     * Highest timer id that foundTimerId will try before it gives up and returns 0.
     */
    private static final int TIMER_ID_MAX = 5;
    /**
     * Filled by getTimerList just before addTimer runs; the conflict checks read these snapshots.
     */
    private List<TimedTask> mTimedTaskList = new ArrayList<>();
    private List<CountdownTask> mCountdownTaskList = new ArrayList<>();
    private Subscription requestTimeOutSubscription;
    @BindView(R.id.rl_port_select)
    RelativeLayout rlPortSelect;
    private DevicelistInfo.DeviceInfo deviceInfo;
    /**
     * Filled by prepareTimerList and prepareTimerAndCountdown, then read by the matching conflict
     * dialog.
     */
    private TimedTask conflictTimedTask;
    private List<CountdownTask> conflictCountdownList = new ArrayList<>();

    //当前日期
    private String currentDate;
    /**
     * Request codes that let onActivityResult tell the repeat-cycle result from the timer-name
     * result.
     */
    private static final int REPEAT_REQUEST_CODE = 0x3E9;
    private static final int REPEAT_REQUEST_TIMER_NAME = 0x3EA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    protected void onGetBundle(Bundle intent) {
        if (intent != null) {
            // Present only when editing; updateUI uses it to prefill the form, and its presence
            // later decides whether a new timer id is allocated.
            mTimedTask = (TimedTask) intent.getSerializable("timedTask");
        }

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_socket_add_timer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.socket111));
        deviceInfo = MyApplication.getApp().getDeviceInfo();
        // Devices of series category 5 do not show the port row, so mPort keeps its default or
        // edited value.
        if (deviceInfo != null && deviceInfo.getSeriesCategory() == 5) {
            rlPortSelect.setVisibility(View.GONE);
        }

        // The same format is used to build currentDate and, later, to parse the picked date in
        // showSelectDateDialog and addTimer, so the two values stay comparable.
        mDateFormat = DateUtils.getTimeStampFormat();
        currentDate = DateUtils.getCurrentYearMonthDay(mDateFormat);

        updateUI();
    }


    private void updateUI() {
        // Edit mode: the task stores start and end as epoch seconds, so they are multiplied by
        // 1000 for Date and reduced to seconds of the day for openTime and closeTime.
        if (mTimedTask != null) {
            mTimerId = mTimedTask.getTimerId();
            Date mDate = new Date(mTimedTask.getStartTime() * 1000L);
            startHour = DateUtils.getHour(mDate);
            startMinute = DateUtils.getMinute(mDate);

            Date endDate = new Date(mTimedTask.getEndTime() * 1000L);
            endHour = DateUtils.getHour(endDate);
            endMinute = DateUtils.getMinute(endDate);

            openTime = TimerUtils.getHourMinuteTimestamp(mTimedTask.getStartTime());
            closeTime = TimerUtils.getHourMinuteTimestamp(mTimedTask.getEndTime());

            mPort = mTimedTask.getPort();
            // A port outside these three cases leaves every checkbox unchecked, although mPort
            // still holds that value.
            switch (mPort) {
                case 1:
                    socketCheckBox.setChecked(true);
                    break;
                case 256:
                    usbCheckBox.setChecked(true);
                    break;
                case 257:
                    socketUsbCheckBox.setChecked(true);

                    break;
            }
            mRepeat = mTimedTask.getRepeat();
            tvTimerName.setText(mTimedTask.getName());
            tvOpeningTime.setText(SmartSocketUtil.formatHourMinute(mTimedTask.getStartTime()));
            tvClosingTime.setText(SmartSocketUtil.formatHourMinute(mTimedTask.getEndTime()));
            tvRepeat.setText(SmartSocketUtil.getRepeatCycle(this, mTimedTask.getStartTime(), mRepeat));
        } else {
            // New task: the socket box is checked to match the default mPort of 1.
            socketCheckBox.setChecked(true);
        }

    }

    private void initOpenTimePopupView(View v) {


        // The popup is built once and reused, so its listener keeps writing to the same fields on
        // each selection.
        if (openTimePopupView == null) {
            openTimePopupView = new SelectTimerPopupView(this);
            openTimePopupView.setOnClickListener(new SelectTimerPopupView.OnClickListener() {
                @Override
                public void onClick(int hour, int minute) {
                    startHour = hour;
                    startMinute = minute;
                    Logger.d(TAG + "--initOpenTimePopupView--" + "hour = " + hour + ", minute = " + minute);
                    // Converts the pick to seconds of the day, e.g. 07:30 gives (7*60+30)*60 =
                    // 27000.
                    int time = (hour * 60 + minute) * 60;
                    openTime = time;
                    tvOpeningTime.setText(MeshUtil.getTimeText(SocketAddTimerActivity.this,hour, minute));
                }
            });
        }
        // The wheels are preset only when a time other than 00:00 is already known.
        if (startHour != 0 || startMinute != 0) {
            openTimePopupView.notifyHourWheelView(startHour);
            openTimePopupView.notifyMinuteWheelView(startMinute);
        }
        openTimePopupView.showPop(v);
    }

    private void initCloseTimePopupView(View v) {


        if (closePopupView == null) {
            closePopupView = new SelectTimerPopupView(this);
            closePopupView.setOnClickListener(new SelectTimerPopupView.OnClickListener() {
                @Override
                public void onClick(int hour, int minute) {
                    endHour = hour;
                    endMinute = minute;
                    Logger.d(TAG + "--initCloseTimePopupView--" + "hour = " + hour + ", minute = " + minute);
                    // Same seconds-of-day scale as the open time, e.g. 22:15 gives 80100.
                    int time = (hour * 60 + minute) * 60;
                    closeTime = time;
                    tvClosingTime.setText(MeshUtil.getTimeText(SocketAddTimerActivity.this,  hour, minute));


                }
            });
        }

        // As with the open popup, a 00:00 end time does not move the wheels.
        if (endHour != 0 || endMinute != 0) {
            closePopupView.notifyHourWheelView(endHour);
            closePopupView.notifyMinuteWheelView(endMinute);
        }
        closePopupView.showPop(v);
    }

    private void showSelectDateDialog() {
        DialogUtil.showOptionPickerDialogYDM(SocketAddTimerActivity.this, new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {

                String start = SmartSocketUtil.getYDMString(year, month, day);
                Logger.d(TAG + "--start = " + start);
                // Set before validation, so a rejected past date still leaves the one-date mode,
                // and the label then falls back to today's date.
                mRepeat = 128;
                // A date earlier than today is refused: the label shows currentDate instead, so
                // addTimer parses today.
                if (!StringUtil.isEmpty(start) && (DateUtils.formatDate(start, mDateFormat).getTime() < DateUtils.formatDate(currentDate, mDateFormat).getTime())) {
                    tvRepeat.setText(currentDate);
                    showToast(R.string.socket105);
                    return;
                }
                tvRepeat.setText(start);
            }
        });
    }


    private void showRepeatDialog(View v) {
        new PopupWindowDialog2().showRepeatDialog(this).setOnItemClickListener(new PopupWindowDialog2.onItemClickListener() {
            @Override
            public void onItemChildClick(int position) {
                // Cases 0 and 1 set the repeat value directly; case 2 picks one date (value 128),
                // and case 3 opens the cycle editor with the current value, whose answer comes
                // back in onActivityResult.
                switch (position) {
                    case 0:
                        mRepeat = 0;
                        tvRepeat.setText(getText(R.string.downlight031));
                        break;
                    case 1:
                        mRepeat = 127;
                        tvRepeat.setText(getText(R.string.socket048));
                        break;
                    case 2:
                        showSelectDateDialog();
                        break;
                    case 3:
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("repeat_json_content", mRepeat);
                        startForResult(mBundle, REPEAT_REQUEST_CODE, RepeatCycleActivity.class);
                        break;
                }
            }
        }).showPop(v);

    }

    /**
     * Checks run in order and stop at the first failure with its own toast. A true result from
     * prepareDeviceInfo counts as a failure. The close time must be strictly later than the open
     * time within one day, so a range past midnight is refused.
     */
    private boolean prepareTimer() {
        if (SmartSocketUtil.prepareDeviceInfo(deviceInfo)) {
            showToast(R.string.socket019);
            return false;
        }
        String timerName = tvTimerName.getText().toString().trim();
        if (TextUtils.isEmpty(timerName)) {
            showToast(R.string.socket101);
            return false;
        }
        if (openTime == NOT_SELECT_TIME) {
            showToast(R.string.common_mix_479);
            return false;
        }
        if (closeTime == NOT_SELECT_TIME) {
            showToast(R.string.common_mix_480);
            return false;
        }
        if (openTime == closeTime) {
            showToast(R.string.socket102);
            return false;
        }
        if (closeTime < openTime) {
            showToast(R.string.common_mix_314);
            return false;
        }
        return true;
    }


    private void getTimerList() {

        // Validation happens before loading is shown, so a rejected form never leaves the loading
        // view up.
        if (!prepareTimer()) {
            return;
        }
        showLoading();
        // The map step runs on the io scheduler, so the database reads stay off the main thread.
        // Its result is then delivered on the main thread, where addTimer continues.
        Observable.just(mPort).observeOn(Schedulers.io()).map(new Func1<Integer, List<TimedTask>>() {
            @Override
            public List<TimedTask> call(Integer port) {
                List<CountdownTask> mCountdownTask;
                // Port 257 covers both outputs, so every countdown of the device is loaded; single
                // ports load only their own countdowns.
                if (port > 256) {
                    mCountdownTask = DBHelper.getInstance().getAllCountdownList(deviceInfo.getDeviceCode());
                } else {
                    mCountdownTask = DBHelper.getInstance().getCountdownListByPort(deviceInfo.getDeviceCode(), port);
                }
                mCountdownTaskList.clear();
                if (!ListUtil.isEmpty(mCountdownTask)) {
                    mCountdownTaskList.addAll(mCountdownTask);
                }
                // Every timed task of the device is returned regardless of port; prepareTimerList
                // does the port filtering later.
                return DBHelper.getInstance().getAllTimedTask(deviceInfo.getDeviceCode());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<TimedTask>>() {
            @Override
            public void call(List<TimedTask> timerTasks) {

                Logger.d(TAG + "--timerTasks = " + timerTasks.toString());
                mTimedTaskList.clear();
                if (!ListUtil.isEmpty(timerTasks)) {
                    mTimedTaskList.addAll(timerTasks);
                }
                addTimer();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                Logger.e(TAG, throwable);
                // Nothing is shown once the screen is closing; otherwise loading is cleared and a
                // generic error toast appears.
                if (isFinishing())
                    return;
                dismissLoading();
                showToast(R.string.socket019);


            }
        });
    }

    private void addTimer() {

        // Base day in epoch seconds that the open and close offsets are added to; for the one-date
        // mode it is replaced by the picked date's midnight.
        long timestamp = SmartSocketUtil.getCurrentYearMonthDayTimeStamp(closeTime);
        if (mRepeat == 128) {
            timestamp = DateUtils.stringToLong(tvRepeat.getText().toString().trim(), mDateFormat) / 1000;
            // Refuses a one-time date whose close time has already passed, e.g. picked day at
            // epoch second T with closeTime 36000 is rejected once the clock reaches T+36000.
            if ((timestamp + closeTime) <= DateUtils.getTimeStampSecond()) {
                dismissLoading();
                showToast(R.string.common_mix_123);
                return;
            }
        }
        // Only new tasks get a fresh id; an edit keeps the id read in updateUI, so the device
        // overwrites the same slot.
        if (mTimedTask == null) {
            mTimerId = foundTimerId(0);
        }

        Logger.d(TAG + "--mTimerId = " + mTimerId);
        TimedTask timedTask = getTimedTask(timestamp);
        if (timedTask == null) {
            dismissLoading();
            showToast(R.string.common_mix_123);
            return;
        }

        String timedTaskJson = SmartSocketUtil.getUpdateShadow(1, timedTask);
        // A timer overlap blocks saving outright, while a countdown overlap only asks for
        // confirmation before sending.
        if (prepareTimerList(timedTask)) {
            dismissLoading();
            showTimerConflictDialog();
            return;
        }
        boolean hasCountdownConflict = prepareTimerAndCountdown(timedTask);
        if (hasCountdownConflict) {
            dismissLoading();
            showCountdownConflictDialog(timedTaskJson);
        } else {
            addTimerShadow(JsonParser.packageDeviceTimed(mTimerId, timedTaskJson));
        }
    }

    private TimedTask getTimedTask(long timestamp) {
        // Both bounds share one base, e.g. base B with openTime 28800 and closeTime 36000 gives
        // start B+28800 and end B+36000.
        long openTimeStamp = openTime + timestamp;
        long closeTimeStamp = closeTime + timestamp;
        TimedTask timedTask = new TimedTask();
        timedTask.setDeviceCode(deviceInfo.getDeviceCode());
        timedTask.setTimerId(mTimerId);
        timedTask.setPort(mPort);
        timedTask.setActive(1);
        timedTask.setStartTime(openTimeStamp);
        timedTask.setEndTime(closeTimeStamp);
        timedTask.setRepeat(mRepeat);
        timedTask.setPow(1);
        timedTask.setName(tvTimerName.getText().toString().trim());
        return timedTask;
    }

    private void showCountdownConflictDialog(String timedTaskJson) {
        String countdownConflictShow = SmartSocketUtil.getCountdownConflictShow(this, conflictCountdownList);
        NormalDialog dialog = new NormalDialog(this);
        dialog.setContent(countdownConflictShow).setConfirmListener(new NormalDialog.onConfirmListener() {
            @Override
            public void confirmClick() {
                showLoading();
                // On confirmation the conflicting countdowns are packed together with the timer
                // into one payload, and loading is shown again because it was dismissed before the
                // dialog.
                String timerAndCountdown = JsonParser.packageDeviceTimedAndCountDown(conflictCountdownList, mTimerId, timedTaskJson);
                addTimerShadow(timerAndCountdown);
            }
        });
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void showTimerConflictDialog() {
        // Information only: there is no cancel button and no confirm action, so nothing is sent
        // and the user must change the times.
        String timerConflictShow = SmartSocketUtil.getTimedByTimeDConflictShow(this, conflictTimedTask);
        NormalDialog dialog = new NormalDialog(this);
        dialog.setDialogTitle(getString(R.string.socket019)).setContent(timerConflictShow).isShowCancelBtn(false);
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private boolean prepareTimerAndCountdown(TimedTask timedTask) {

        // Cleared on each call so the dialog lists only the conflicts for this save attempt.
        conflictCountdownList.clear();
        if (!ListUtil.isEmpty(mCountdownTaskList)) {
            for (CountdownTask countdownTask : mCountdownTaskList) {
                // Countdowns on another port are ignored; isPortSame decides how the combined port
                // 257 matches.
                if (!SmartSocketUtil.isPortSame(countdownTask.getPort(), timedTask.getPort())) {
                    continue;
                }
                if (SmartSocketUtil.comparedTimerToCountdownTime(countdownTask.getStart(), timedTask)) {
                    conflictCountdownList.add(countdownTask);
                }
            }
        }
        return !ListUtil.isEmpty(conflictCountdownList);
    }

    /**
     * Returns true at the first stored timer on the same port with matching repeat days whose
     * range touches the new one, and records it in conflictTimedTask.
     */
    private boolean prepareTimerList(TimedTask timedTask) {
        if (ListUtil.isEmpty(mTimedTaskList)) {
            return false;
        }
        for (TimedTask timedTask1 : mTimedTaskList) {
            // When editing, the stored copy of the same timer is skipped so it cannot conflict
            // with itself.
            if (mTimedTask != null && timedTask1.getTimerId() == mTimedTask.getTimerId()) {
                continue;
            }
            if (!SmartSocketUtil.isPortSame(timedTask1.getPort(), timedTask.getPort())) {
                continue;
            }
            int newStart = TimerUtils.getHourMinuteTimestamp(timedTask1.getStartTime());
            int newEnd = TimerUtils.getHourMinuteTimestamp(timedTask1.getEndTime());
            if (SmartSocketUtil.isTimerWeekSame(timedTask1, timedTask)) {
                // Overlap when the new open or close time falls inside the stored range, or the
                // new range covers it; e.g. stored 28800 to 36000 and new 25200 to 39600 fail the
                // first two tests but match the third.
                if (!(openTime < newStart || openTime > newEnd) || !(closeTime < newStart || closeTime > newEnd) || !(openTime > newStart || closeTime < newEnd)) {
                    conflictTimedTask = timedTask1;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first id from id upward that no stored timer uses, by recursing on id+1 each
     * time a match is found; e.g. stored ids 0 and 1 give 2. When ids 0 through 5 are all present
     * the chain returns 0.
     */
    private int foundTimerId(int id) {
        if (ListUtil.isEmpty(mTimedTaskList)) {
            return id;
        }
        int result = id;
        for (TimedTask timedTask : mTimedTaskList) {
            if (timedTask.getTimerId() != id) {
                continue;
            }
            if (id == TIMER_ID_MAX) {
                return 0;
            } else {
                result++;
                result = foundTimerId(result);
            }
        }
        return result;
    }

    private void addTimerShadow(String timedTask) {

        Logger.d(TAG + "---timed_task = " + timedTask);
        SmartSocketUtil.getInstance().updateShadow(deviceInfo.getDeviceCode(), timedTask);
        // The pending marker has to be set before the reply can arrive, so notifyData treats the
        // next timer update as the answer to this write.
        updateShadowType = 4;
        requestTimeOut();
    }

    public void requestTimeOut() {

        // Any earlier timeout is cancelled first, so only the latest write can report a timeout.
        unSubscribe(requestTimeOutSubscription);
        requestTimeOutSubscription = Observable.timer(15000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {

                if (isFinishing())
                    return;
                dismissLoading();
                // The timeout message depends on whether the device is still reported online.
                if (deviceInfo != null && deviceInfo.isDeviceOnLine()) {
                    showToast(R.string.common_mix_246);
                } else {
                    showToast(R.string.common_mix_142);
                }
                unSubscribe(requestTimeOutSubscription);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent mqttUpdateEvent) {

        // Events are ignored when the screen is closing, the payload is empty, the device code
        // differs, or the update was a user read request and not the answer to a write.
        if (isFinishing() || mqttUpdateEvent == null || TextUtils.isEmpty(mqttUpdateEvent.getUpdateAccepted()))
            return;
        if (TextUtils.isEmpty(mqttUpdateEvent.getDeviceCode()) || TextUtils.isEmpty(deviceInfo.getDeviceCode()) || !deviceInfo.getDeviceCode().equals(mqttUpdateEvent.getDeviceCode()))
            return;
        if (mqttUpdateEvent.isUserGetRequest()) {
            return;
        }
        boolean existTimer = JsonParser.isExistTimer(mqttUpdateEvent.getUpdateAccepted());
        Logger.d(TAG + "--mqttUpdateEvent----isExistTimer =" + existTimer);
        if (existTimer) {
            // Only the timer with the id just written is parsed from the payload; a null result
            // means it was not found.
            TimedTask newTimedTask = JsonParser.parseTimedTask(deviceInfo.getDeviceCode(), mqttUpdateEvent.getUpdateAccepted(), String.valueOf(mTimerId));
            notifyData(newTimedTask);
        }
    }

    private void notifyData(TimedTask newTimedTask) {
        // Outside a pending write this does nothing, so unrelated timer updates do not close the
        // screen.
        if (updateShadowType == 4) {
            dismissLoading();
            unSubscribe(requestTimeOutSubscription);
            if (newTimedTask != null) {
                showToast(R.string.remote031);
                onBackPressed();
            } else {
                showToast(R.string.socket019);
            }
            // Reset so later shadow updates for this device are not handled as the result again.
            updateShadowType = -1;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is removed from the app's activity stack before the normal back handling
        // finishes it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.rl_opening_time_btn, R.id.toolbar_back, R.id.usb_checkBox, R.id.socket_checkBox, R.id.socket_usb_checkBox, R.id.rl_repeat_btn, R.id.save_btn, R.id.rl_timer_name_btn, R.id.rl_closing_time_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                if (isDeviceOnline()) {
                    // Only online devices continue; getTimerList then validates the form before
                    // any database work.
                    getTimerList();
                }
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.usb_checkBox:
            case R.id.socket_checkBox:
            case R.id.socket_usb_checkBox:
                // The three port boxes act as one radio group: all are cleared, then
                // updateCheckBoxUI checks the clicked one and sets mPort.
                socketCheckBox.setChecked(false);
                usbCheckBox.setChecked(false);
                socketUsbCheckBox.setChecked(false);
                updateCheckBoxUI(view);
                break;
            case R.id.rl_opening_time_btn:
                initOpenTimePopupView(view);
                break;
            case R.id.rl_closing_time_btn:
                initCloseTimePopupView(view);
                break;
            case R.id.rl_repeat_btn:
                showRepeatDialog(view);
                break;
            case R.id.rl_timer_name_btn:
                Bundle mBundleName = new Bundle();
                mBundleName.putString("timer_name", tvTimerName.getText().toString().trim());
                startForResult(mBundleName, REPEAT_REQUEST_TIMER_NAME, SocketTimerNameActivity.class);
                break;
        }
    }

    private boolean isDeviceOnline() {
        if (deviceInfo != null && deviceInfo.isDeviceOnLine()) {
            return true;
        } else {
            showToast(R.string.common_mix_142);
            return false;
        }
    }

    private void updateCheckBoxUI(View v) {
        switch (v.getId()) {
            case R.id.usb_checkBox:
                mPort = 256;
                usbCheckBox.setChecked(true);
                break;
            case R.id.socket_checkBox:
                mPort = 1;
                socketCheckBox.setChecked(true);
                break;
            case R.id.socket_usb_checkBox:
                mPort = 257;
                socketUsbCheckBox.setChecked(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled or empty results leave the form as it was.
        if (resultCode == -1 && data != null) {
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                if (requestCode == REPEAT_REQUEST_CODE) {
                    String mRepeatToDayS = mBundle.getString("repeat_show_content");
                    tvRepeat.setText(mRepeatToDayS);
                    // The repeat page returns both the label to show and the value to send, so the
                    // two stay in sync.
                    mRepeat = mBundle.getInt("repeat_json_content");
                    Logger.d(TAG + "---mRepeat = " + mRepeat);
                } else if (requestCode == REPEAT_REQUEST_TIMER_NAME) {
                    String timerName = mBundle.getString("timer_name");
                    tvTimerName.setText(timerName);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timeout stops its callback from running after the screen is gone.
        unSubscribe(requestTimeOutSubscription);
        super.onDestroy();
    }
}
