/*
 * Lets the user set or cancel a countdown on port 1 of the current device, picking hours and
 * minutes on two wheels and the action with the open/close checkboxes. Starting reads the stored
 * countdowns and timers off the main thread and checks active port-1 timers for a clash with the
 * end time. If one clashes, the user must confirm first, and the payload then goes out as a shadow
 * update through SmartSocketUtil. The reply comes back as an MqttUpdateEvent, and parseShadowTask
 * uses updateShadowType to decide whether to show the running CountdownView or the picker. A
 * 15-second timer reports a failure if no reply arrives. The fields countDownId, mHour, mMinute
 * and mPow carry state between these steps.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CountdownTask;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.TimedTask;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import cn.welnovel.lhzm.widget.WheelView;
import cn.welnovel.lhzm.widget.countdownview.CountdownView;

import com.library.activity.BaseFragment;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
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

public class SocketCountdownFragment extends BaseFragment implements WheelView.OnItemSelectedListener<String> {
    private static final String TAG = "SocketCountdownFragment";
    @BindView(R.id.hour_wheelView)
    WheelView hourWheelView;
    @BindView(R.id.minute_wheelView)
    WheelView minuteWheelView;
    @BindView(R.id.lly_select_time)
    LinearLayout llySelectTime;
    @BindView(R.id.countdownView)
    CountdownView countdownView;
    @BindView(R.id.tv_device_status)
    TextView tvDeviceStatus;
    @BindView(R.id.open_checkBox)
    CheckBox openCheckBox;
    @BindView(R.id.close_checkBox)
    CheckBox closeCheckBox;
    @BindView(R.id.iv_start_time)
    ImageView ivStartTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    private DevicelistInfo.DeviceInfo deviceInfo;
    /**
     * Hours and minutes chosen on the wheels; startCountdown turns them into a duration, and
     * countdownToTimeUI(false) resets both to 0.
     */
    private int mHour;
    private int mMinute;
    /**
     * Action of the current countdown, taken from the stored or returned task; 1 selects the
     * socket107 status text, any other value selects socket108.
     */
    private int mPow;
    /**
     * Which shadow request is waiting for a reply: -1 means none, otherwise one of the two
     * constants below. parseShadowTask reads it and then resets it to -1.
     */
    private int updateShadowType = -1;
    /**
     * Pending 15-second timeout; only one is kept at a time, and it is cancelled when a reply
     * arrives or the view is destroyed.
     */
    private Subscription requestTimeOutSubscription;

    private static final int UPDATE_SHADOW_ADD_COUNTDOWN_TASK = 7;
    private static final int UPDATE_SHADOW_DELETE_COUNTDOWN_TASK = 8;

    @Override
    protected int getViewId() {
        return R.layout.fragment_socket_countdown;
    }

    /**
     * Id of the countdown slot on the device; -1 means none is known yet, in which case
     * prepareTimerAndCountdown picks one from the stored countdowns.
     */
    private int countDownId = -1;

    @Override
    protected void init(Bundle savedInstanceState) {
        // deviceInfo must be set here, because the MQTT handler later reads its device code
        // without a null check.
        deviceInfo = MyApplication.getApp().getDeviceInfo();
        countdownView.setOnCountdownEndListener(endListener);
        hourWheelView.setData(SmartSocketUtil.getHourList());
        hourWheelView.setSelectedItemPosition(0);
        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setData(SmartSocketUtil.getMinuteList());
        minuteWheelView.setOnItemSelectedListener(this);
        getCountdownTaskByPort();
    }

    /**
     * Looks up the stored countdown for this device on port 1 and refreshes the UI from it. The
     * lookup runs on the IO scheduler and notifyData on the main thread.
     */
    private void getCountdownTaskByPort() {
        // When prepareDeviceInfo returns true, nothing is loaded and the UI keeps its current
        // state.
        if (SmartSocketUtil.prepareDeviceInfo(deviceInfo))return;
        Observable.just(1)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, CountdownTask>() {
                    @Override
                    public CountdownTask call(Integer port) {
                        return DBHelper.getInstance().getCountdownByDeviceCodeAndPort(deviceInfo.getDeviceCode(), port);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CountdownTask>() {
                    @Override
                    public void call(CountdownTask countdownTask) {
                        Logger.d(TAG + "--CountdownTask = " + countdownTask);
                        notifyData(countdownTask);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e(TAG + "--throwable = " + throwable.toString());
                    }
                });
    }

    /**
     * Filled on the IO thread by getTimedTaskByPort and read on the main thread by
     * prepareTimerAndCountdown to choose a free countdown id.
     */
    private List<CountdownTask> mCountdownTaskList = new ArrayList<>();

    /**
     * Loads the stored countdowns of the device and the timers on the port, then checks them for conflicts.
     */
    private void getTimedTaskByPort(long startTime) {
        // Cleared before each load so countdowns from an earlier attempt are not counted twice.
        mCountdownTaskList.clear();
        Observable.just(1)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, List<TimedTask>>() {
                    @Override
                    public List<TimedTask> call(Integer port) {
                        List<CountdownTask> countdownList = DBHelper.getInstance()
                                .getCountdownByDeviceCode(deviceInfo.getDeviceCode());
                        if (!ListUtil.isEmpty(countdownList)) {
                            mCountdownTaskList.addAll(countdownList);
                        }
                        // The port value comes from Observable.just(1), so timers are fetched for
                        // port 1.
                        return DBHelper.getInstance().getTimedByEqPortOrGtPort
                                (deviceInfo.getDeviceCode(), port);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TimedTask>>() {
                    @Override
                    public void call(List<TimedTask> list) {
                        prepareTimerAndCountdown(startTime, list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d(TAG + "---throwable = " + throwable);
                        // On failure the loading indicator is dismissed and nothing is sent, so
                        // the user can try again.
                        dismissLoading();
                    }
                });
    }

    /**
     * A null task shows the picker. Otherwise the remaining time is the stored start in Unix
     * seconds minus the current time; for example, start 1000 and now 940 leave 60 s, so the view
     * counts down 60000 ms. A start already in the past shows the picker instead.
     */
    private void notifyData(CountdownTask countdownTask) {
        if (countdownTask != null) {
            countDownId = countdownTask.getCountdownId();
            updateWheelViewUI();
            long currentTime = System.currentTimeMillis() / 1000;
            long time = countdownTask.getStart() - (currentTime);
            Logger.d("start = " + countdownTask.getStart() + ", currentTime = " + currentTime +
                    ", time = " + time);
            // mPow must be set before countdownToTimeUI(true), which reads it for the status text.
            mPow = countdownTask.getPow();
            if (time <= 0) countdownToTimeUI(false);
            else {
                countdownToTimeUI(true);
                countdownView.start(time * 1000);
            }
        } else {
            countdownToTimeUI(false);
        }
    }

    /**
     * When the visible countdown reaches zero, the UI returns to the picker with the wheels reset;
     * nothing is sent to the device.
     */
    private CountdownView.OnCountdownEndListener endListener = new CountdownView.OnCountdownEndListener() {
        @Override
        public void onEnd(CountdownView cv) {
            countdownToTimeUI(false);
        }

        @Override
        public void onTick(long time) {

        }
    };

    @OnClick({R.id.iv_start_time, R.id.close_checkBox, R.id.open_checkBox})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.open_checkBox:
                // The two checkboxes act as a pair: checking one clears the other, and tapping the
                // already-checked one re-checks it, so exactly one stays checked.
                if (openCheckBox.isChecked()) closeCheckBox.setChecked(false);
                else openCheckBox.setChecked(true);
                break;
            case R.id.close_checkBox:
                if (closeCheckBox.isChecked()) openCheckBox.setChecked(false);
                else closeCheckBox.setChecked(true);
                break;
            case R.id.iv_start_time:
                // Both starting and cancelling need the device online; if it is offline the click
                // only shows a message.
                if (deviceInfo != null && !deviceInfo.isDeviceOnLine()) {
                    showToast(R.string.common_mix_142);
                    return;
                }
                // A visible picker means no countdown is running, so the button starts one;
                // otherwise it cancels the running one.
                if (llySelectTime.getVisibility() == View.VISIBLE) startCountdown();
                else deleteShadowTask();
                break;
        }
    }

    @Override
    public void onItemSelected(WheelView<String> view, String item, int position, boolean isChange) {
        switch (view.getId()) {
            case R.id.hour_wheelView:
                // The wheel items are numeric strings, so parseInt gives the hour or minute value;
                // updateWheelViewUI later uses these values as wheel positions.
                mHour = Integer.parseInt(item);
                break;
            case R.id.minute_wheelView:
                mMinute = Integer.parseInt(item);
                break;
        }
    }

    private void updateStartTimeUI(boolean isStart) {
        ivStartTime.setImageResource(isStart ? R.drawable.ic_countdown_start : R.drawable
                .ic_countdown_stop);
        tvStartTime.setText(getText(isStart ? R.string.common_frame_128 : R
                .string.common_group_021));
    }

    /**
     * Switches between the running countdown and the time picker; returning to the picker resets it to zero.
     */
    private void countdownToTimeUI(boolean isCountingTime) {
        updateStartTimeUI(!isCountingTime);
        llySelectTime.setVisibility(isCountingTime ? View.GONE : View.VISIBLE);
        openCheckBox.setVisibility(isCountingTime ? View.GONE : View.VISIBLE);
        closeCheckBox.setVisibility(isCountingTime ? View.GONE : View.VISIBLE);
        countdownView.setVisibility(isCountingTime ? View.VISIBLE : View.GONE);
        tvDeviceStatus.setVisibility(isCountingTime ? View.VISIBLE : View.GONE);
        if (isCountingTime) {
            tvDeviceStatus.setText(getText(mPow == 1 ? R.string.socket107 : R.string.socket108));
        } else {
            countdownView.stop();
            mHour = 0;
            mMinute = 0;
            updateWheelViewUI();
        }
    }

    /**
     * 选择小时停留的位置和回到初始位置
     */
    private void updateWheelViewUI() {
        // Called with mHour and mMinute both 0 after a reset, which brings both wheels back to
        // their first item.
        hourWheelView.setSelectedItemPosition(mHour, false);
        minuteWheelView.setSelectedItemPosition(mMinute, false);
    }

    /**
     * First active port-1 timer found to clash with the new countdown; it is set by
     * prepareTimerAndCountdown and read by showTimeConflictDialog.
     */
    private TimedTask conflictTimedTask;

    /**
     * The confirm button sends the combined countdown-and-timer payload and shows loading again.
     * If the dialog is dismissed, nothing is sent and loading is already hidden.
     */
    private void showTimeConflictDialog(final String updateShadow) {
        String timeConflictShow = SmartSocketUtil
                .getTimeConflictShow(getActivity(), conflictTimedTask);
        NormalDialog dialog = new NormalDialog(getActivity());
        dialog.setContent(timeConflictShow).setConfirmListener(new NormalDialog
                .onConfirmListener() {
            @Override
            public void confirmClick() {
                showLoading();
                updateShadowTask(updateShadow);
            }
        });
        if (!isFinishing() && !dialog.isShowing()) dialog.show();
    }

    private void prepareTimerAndCountdown(long startTime, List<TimedTask> timedTaskList) {
        conflictTimedTask = null;
        if (!ListUtil.isEmpty(timedTaskList)) {
            for (TimedTask task : timedTaskList) {
                // Inactive timers and timers on other ports are skipped. The first timer whose
                // time clashes with startTime ends the search.
                if (task.getActive() == 0 || !SmartSocketUtil.isPortSame(1, task.getPort()))
                    continue;
                boolean compared = SmartSocketUtil.comparedTimerToCountdownTime(startTime, task);
                if (compared) {
                    conflictTimedTask = task;
                    break;
                }
            }
        }
        String countdownTask = SmartSocketUtil.getCountdownTask(openCheckBox.isChecked(),
                1, startTime);
        if (countDownId < 0) {
            // When no countdown is known, an id is chosen from the device's stored countdowns
            // loaded just before.
            countDownId = SmartSocketUtil.foundCountdownId(0, mCountdownTaskList);
        }
        if (conflictTimedTask != null) {
            // Loading is hidden while the dialog waits for the user, so the spinner does not cover
            // it.
            dismissLoading();
            String updateShadow = JsonParser.packageDeviceCountDownAndTimer(countDownId,
                    countdownTask, conflictTimedTask);
            showTimeConflictDialog(updateShadow);
        } else {
            String updateShadow = JsonParser.packageDeviceCountDown(countDownId, countdownTask);
            updateShadowTask(updateShadow);
        }
    }

    private void startCountdown() {
        if (SmartSocketUtil.prepareDeviceInfo(deviceInfo)) {
            showToast(R.string.common_mix_123);
            return;
        }
        if (mHour == 0 && mMinute == 0) {
            showToast(R.string.common_mix_333);
            return;
        }
        // The duration is in seconds; 1 h 30 min gives (60 + 30) * 60 = 5400, and startTime is the
        // current Unix time in seconds plus 5400.
        int times = (mHour * 60 + mMinute) * 60;
        long startTime = System.currentTimeMillis() / 1000 + times;
        Logger.d(TAG + "---startTime = " + startTime);
        // The catch only covers setting up the load; errors on the IO thread go to the error
        // handler in getTimedTaskByPort instead.
        try {
            showLoading();
            getTimedTaskByPort(startTime);
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            showToast(R.string.common_mix_123);
        }
    }

    /**
     * Every send, including the combined payload after a confirmed conflict, is tagged as an add,
     * so the reply is handled by the add branch of parseShadowTask.
     */
    private void updateShadowTask(String countDownTaskShadow) {
        Logger.d(TAG + "--countDownTaskShadow = " + countDownTaskShadow);
        SmartSocketUtil.getInstance().updateShadow(deviceInfo.getDeviceCode(), countDownTaskShadow);
        updateShadowType = UPDATE_SHADOW_ADD_COUNTDOWN_TASK;
        requestTimeOut();
    }

    private void deleteShadowTask() {
        if (SmartSocketUtil.prepareDeviceInfo(deviceInfo)) {
            showToast(R.string.common_mix_123);
            return;
        }
        try {
            showLoading();
            // The delete payload uses countDownId as loaded by notifyData, which identifies the
            // slot to clear.
            String deleteShadow = JsonParser.packageDeleteCountdown(countDownId);
            Logger.d(TAG + "--deleteShadow = " + deleteShadow);
            SmartSocketUtil.getInstance().updateShadow(deviceInfo.getDeviceCode(), deleteShadow);
            updateShadowType = UPDATE_SHADOW_DELETE_COUNTDOWN_TASK;
            requestTimeOut();
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            showToast(R.string.common_mix_123);
        }
    }

    public void requestTimeOut() {
        // Any earlier timeout is cancelled first, so only the latest request can time out.
        unSubscribe(requestTimeOutSubscription);
        requestTimeOutSubscription = Observable.timer(15000,
                TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) return;
                dismissLoading();
                // The timeout message depends on whether the device still reports itself online.
                if (deviceInfo != null && deviceInfo.isDeviceOnLine()) {
                    showToast(R.string.common_mix_246);
                } else {
                    showToast(R.string.common_mix_142);
                }
                unSubscribe(requestTimeOutSubscription);
            }
        });
    }

    private void parseShadowTask(String shadow) {
        // Replies that do not contain a countdown task are ignored, and any pending timeout keeps
        // running.
        boolean isExistCountdownTask = JsonParser.isExistCDT(shadow);
        if (isExistCountdownTask) {
            dismissLoading();
            unSubscribe(requestTimeOutSubscription);
            CountdownTask countdownTask = JsonParser.parseAddCountdownTask(deviceInfo.getDeviceCode
                    (), shadow, String.valueOf(countDownId));
            Logger.d(TAG + "--countdownTask = " + countdownTask);
            switch (updateShadowType) {
                case UPDATE_SHADOW_ADD_COUNTDOWN_TASK:
                    // A returned task means the add took effect. The countdown starts from the
                    // picker values, which countdownToTimeUI(true) leaves unchanged: 1 h 30 min
                    // gives 5400000 ms.
                    if (countdownTask != null) {
                        showToast(R.string.common_mix_122);
                        mPow = countdownTask.getPow();
                        countdownToTimeUI(true);
                        long times = (mHour * 60 + mMinute) * 60 * 1000;
                        countdownView.start(times);
                    } else {
                        showToast(R.string.common_mix_123);
                    }
                    break;
                case UPDATE_SHADOW_DELETE_COUNTDOWN_TASK:
                    // If the task is still present after a delete, the delete failed and the
                    // countdown view stays. If it is gone, the stored row is removed and
                    // countDownId goes back to -1, so the next start chooses a new id.
                    if (countdownTask != null) {
                        showToast(R.string.common_mix_123);
                        countdownToTimeUI(true);
                    } else {
                        countdownToTimeUI(false);
                        DBHelper.getInstance().deleteCountdownByDeviceCodeAndCountdownId(deviceInfo
                                .getDeviceCode(), countDownId);
                        countDownId = -1;
                    }
                    break;
                default:
                    // With no request of ours pending, the change came from elsewhere, so the
                    // stored state for port 1 is reloaded.
                    getCountdownTaskByPort();
                    break;
            }
            updateShadowType = -1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        // Events for other devices, or without a device code, are dropped before parsing.
        if (isFinishing() || event == null || TextUtils.isEmpty(event.getDeviceCode()) ||
                TextUtils.isEmpty(deviceInfo.getDeviceCode()) ||
                !deviceInfo.getDeviceCode().equals(event.getDeviceCode())) {
            return;
        }
        Logger.d(TAG + "--mqttUpdateEvent----updateShadowType = " + updateShadowType);
        parseShadowTask(event.getUpdateAccepted());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timeout here stops its callback from touching the fragment after the view
        // is gone.
        unSubscribe(requestTimeOutSubscription);
    }

}
