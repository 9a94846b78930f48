/*
 * Shows and controls one countdown for the current device, always on port 256. On init it reads
 * the stored countdown from the local database on an io thread, then on the main thread shows
 * either the remaining time or the hour and minute wheels. The start button sends an add-countdown
 * shadow update while the wheels are visible, after checking active timers for a conflict and
 * asking for confirmation when one is found. While the countdown is visible it sends a delete
 * update instead. Each send records updateShadowType and arms a 15-second timeout, and the MQTT
 * reply is matched against that type in parseShadowTask, which shares mHour, mMinute, mPow and
 * countDownId with the sending steps.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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

/**
 * Also listens to both wheels, so their selections land in mHour and mMinute.
 */
public class USBCountdownFragment extends BaseFragment implements WheelView.OnItemSelectedListener<String> {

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

    /**
     * Read once in init; every database query and shadow update uses its device code.
     */
    private DevicelistInfo.DeviceInfo deviceInfo;
    /**
     * mHour and mMinute come from the wheels and are reset to 0 by countdownToTimeUI(false); they
     * set both the start time sent to the device and the duration shown once the add is confirmed.
     */
    private int mHour;
    private int mMinute;
    /**
     * Taken from the countdown task; 1 selects the socket109 status text, and any other value
     * selects socket110.
     */
    private int mPow;
    // 7 = adding a countdown, 8 = deleting a countdown, -1 = none pending
    private int updateShadowType = -1;
    /**
     * -1 means no known countdown id; prepareTimerAndCountdown then asks
     * SmartSocketUtil.foundCountdownId for one, and a confirmed delete sets it back to -1.
     */
    private int countDownId = -1;

    /**
     * Filled on an io thread in getTimedTaskByPort and read on the main thread in
     * prepareTimerAndCountdown to pick a countdown id.
     */
    private List<CountdownTask> mCountdownTaskList = new ArrayList<>();
    /**
     * Holds the one pending timeout; it is replaced on each send and cancelled on a matching reply
     * and in onDestroyView.
     */
    private Subscription requestTimeOutSubscription;
    /**
     * Set by prepareTimerAndCountdown and read by showTimeConflictDialog to build the dialog text.
     */
    private TimedTask conflictTimedTask;
    /**
     * When the countdown reaches zero, the view switches back to the wheels and they reset to 0 h
     * 0 min.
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

    @Override
    protected int getViewId() {
        return R.layout.fragment_usb_countdown;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // deviceInfo must be set before getCountdownTaskByPort runs, because the query reads its
        // device code.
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
     * Returns at once when prepareDeviceInfo reports true; otherwise it queries the stored
     * countdown and hands the result, which may be null, to notifyData.
     */
    private void getCountdownTaskByPort() {
        if (SmartSocketUtil.prepareDeviceInfo(deviceInfo)) {
            return;
        }
        // The first observeOn moves the database query off the main thread; the second brings the
        // result back so notifyData can touch views.
        Observable.just(256)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, CountdownTask>() {
                    @Override
                    public CountdownTask call(Integer usbPort) {
                        return DBHelper
                                .getInstance()
                                .getCountdownByDeviceCodeAndPort(deviceInfo.getDeviceCode(), usbPort);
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
     * Clears and reloads every countdown task of the device, not only this port's, then fetches
     * timed tasks for the port; a failure only dismisses the loading shown by startCountdown.
     */
    private void getTimedTaskByPort(final long startTime) {
        mCountdownTaskList.clear();
        Observable.just(256)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, List<TimedTask>>() {
                    @Override
                    public List<TimedTask> call(Integer usbPort) {
                        List<CountdownTask> countdownTaskList = DBHelper
                                .getInstance()
                                .getCountdownByDeviceCode(deviceInfo.getDeviceCode());
                        if (!ListUtil.isEmpty(countdownTaskList)) {
                            mCountdownTaskList.addAll(countdownTaskList);
                        }
                        return DBHelper.getInstance()
                                .getTimedByEqPortOrGtPort(deviceInfo.getDeviceCode(), usbPort);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TimedTask>>() {
                    @Override
                    public void call(List<TimedTask> timedList) {
                        prepareTimerAndCountdown(startTime, timedList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d(TAG + "---throwable = " + throwable);
                        dismissLoading();
                    }
                });
    }

    /**
     * The stored start is an epoch time in seconds, so the remaining time is start minus now. For
     * example, start 1000 and now 940 give 60 s and countdownView.start(60000). A value of 0 or
     * less falls back to the wheels.
     */
    private void notifyData(CountdownTask plugCountdownTask) {
        if (plugCountdownTask != null) {
            countDownId = plugCountdownTask.getCountdownId();
            updateWheelViewUI();
            long currentTime = System.currentTimeMillis() / 1000;
            // The visibility and button state set here are set again by countdownToTimeUI below.
            llySelectTime.setVisibility(View.GONE);
            countdownView.setVisibility(View.VISIBLE);
            updateStartTimeUI(false);
            long time = plugCountdownTask.getStart() - currentTime;
            Logger.d("start = " + plugCountdownTask.getStart() + ", currentTime = " + currentTime + ", time = " + time);
            mPow = plugCountdownTask.getPow();
            if (time <= 0) {
                countdownToTimeUI(false);
            } else {
                countdownToTimeUI(true);
                countdownView.start(time * 1000);
            }

        } else {
            countdownToTimeUI(false);
        }
    }

    /**
     * The two checkboxes act as a pair with exactly one checked: clicking the checked one
     * re-checks it, and checking one unchecks the other. openCheckBox's state is later passed to
     * getCountdownTask.
     */
    @OnClick({R.id.open_checkBox, R.id.close_checkBox, R.id.iv_start_time})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.open_checkBox:
                if (openCheckBox.isChecked()) {
                    closeCheckBox.setChecked(false);
                } else {
                    openCheckBox.setChecked(true);
                }
                break;
            case R.id.close_checkBox:
                if (closeCheckBox.isChecked()) {
                    openCheckBox.setChecked(false);
                } else {
                    closeCheckBox.setChecked(true);
                }
                break;
            case R.id.iv_start_time:
                // Only a known offline device is stopped here; a null deviceInfo passes this
                // check.
                if (null != deviceInfo && !deviceInfo.isDeviceOnLine()) {
                    showToast(R.string.common_mix_142);
                    return;
                }
                // Which panel is visible decides the action: the wheels mean start, and the
                // running countdown means delete.
                if (llySelectTime.getVisibility() == View.VISIBLE) {
                    startCountdown();
                } else {
                    deleteShadowTask();
                }
                break;
        }
    }

    @Override
    public void onItemSelected(WheelView<String> view, String data, int position, boolean userScroll) {
        switch (view.getId()) {
            case R.id.hour_wheelView:
                mHour = Integer.parseInt(data);
                break;
            case R.id.minute_wheelView:
                mMinute = Integer.parseInt(data);
                break;
        }
    }

    /**
     * true shows the start icon with common_frame_128, and false shows the stop icon with
     * common_group_021.
     */
    private void updateStartTimeUI(boolean isStarted) {
        ivStartTime.setImageDrawable(ContextCompat
                .getDrawable(getActivity(), isStarted ? R.drawable.ic_countdown_start : R.drawable.ic_countdown_stop));
        tvStartTime.setText(getText(isStarted ? R.string.common_frame_128 : R.string.common_group_021));
    }

    /**
     * true shows the countdown and status and hides the wheels and checkboxes; false does the
     * reverse, stops the view and resets the wheels to 0 h 0 min. The button icon is the inverse
     * of startCountdown.
     */
    private void countdownToTimeUI(boolean startCountdown) {
        updateStartTimeUI(!startCountdown);
        llySelectTime.setVisibility(startCountdown ? View.GONE : View.VISIBLE);
        openCheckBox.setVisibility(startCountdown ? View.GONE : View.VISIBLE);
        closeCheckBox.setVisibility(startCountdown ? View.GONE : View.VISIBLE);
        countdownView.setVisibility(startCountdown ? View.VISIBLE : View.GONE);
        tvDeviceStatus.setVisibility(startCountdown ? View.VISIBLE : View.GONE);
        if (startCountdown) {
            tvDeviceStatus.setText(getText(mPow == 1 ? R.string.socket109 : R.string.socket110));
        } else {
            countdownView.stop();
            mHour = 0;
            mMinute = 0;
            updateWheelViewUI();
        }
    }

    private void updateWheelViewUI() {
        hourWheelView.setSelectedItemPosition(mHour, false);
        minuteWheelView.setSelectedItemPosition(mMinute, false);
    }

    /**
     * The shadow is sent only on confirm; if the user backs out, nothing is sent and no timeout is
     * armed.
     */
    private void showTimeConflictDialog(final String updateShadow) {
        String content = SmartSocketUtil.getTimeConflictShow(getActivity(), conflictTimedTask);
        NormalDialog dialog = new NormalDialog(getActivity());
        dialog.setContent(content)
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        updateShadowTask(updateShadow);
                    }
                });
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Keeps the first active timer on port 256 that SmartSocketUtil reports as clashing with
     * startTime; timers with active 0 or another port are skipped.
     */
    private void prepareTimerAndCountdown(long startTime, List<TimedTask> timedList) {
        conflictTimedTask = null;
        if (!ListUtil.isEmpty(timedList)) {
            for (TimedTask timed : timedList) {
                if (timed.getActive() == 0) {
                    continue;
                }
                if (!SmartSocketUtil.isPortSame(256, timed.getPort())) {
                    continue;
                }
                if (SmartSocketUtil.comparedTimerToCountdownTime(startTime, timed)) {
                    conflictTimedTask = timed;
                    break;
                }
            }
        }
        String countDownTask = SmartSocketUtil.getCountdownTask(openCheckBox.isChecked(), 256, startTime);

        // A new id is looked up only when none is known, so restarting after a loaded countdown
        // reuses its id.
        if (countDownId < 0) {
            countDownId = SmartSocketUtil.foundCountdownId(0, mCountdownTaskList);
        }

        if (conflictTimedTask != null) {
            dismissLoading();
            // On a conflict the packet carries both the countdown and the clashing timer, and the
            // loading indicator is dismissed before the dialog appears.
            String shadow = JsonParser.packageDeviceCountDownAndTimer(countDownId, countDownTask, conflictTimedTask);
            showTimeConflictDialog(shadow);

        } else {
            String shadow = JsonParser.packageDeviceCountDown(countDownId, countDownTask);
            updateShadowTask(shadow);
        }
    }

    /**
     * Checks the device and a non-zero duration, then starts the asynchronous conflict check that
     * ends in prepareTimerAndCountdown.
     */
    private void startCountdown() {
        if (SmartSocketUtil.prepareDeviceInfo(deviceInfo)) {
            showToast(R.string.common_mix_123);
            return;
        }
        if (mHour == 0 && mMinute == 0) {
            showToast(R.string.common_mix_333);
            return;
        }
        // Duration in seconds, for example 1 h 30 min gives (60 + 30) * 60 = 5400, and startTime =
        // now + 5400.
        int second = (mHour * 60 + mMinute) * 60;
        long currentTime = System.currentTimeMillis() / 1000;
        long startTime = second + currentTime;
        Logger.d(TAG + "---startTime = " + startTime);
        // The catch covers only setting up the chain; errors raised later reach the error callback
        // in getTimedTaskByPort.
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
     * Marks the pending request as an add, type 7, for both plain and timer-combined packets, then
     * arms the timeout.
     */
    private void updateShadowTask(String countDownTaskShadow) {
        Logger.d(TAG + "--countDownTaskShadow = " + countDownTaskShadow);
        SmartSocketUtil.getInstance().updateShadow(deviceInfo.getDeviceCode(), countDownTaskShadow);
        updateShadowType = 7;
        requestTimeOut();
    }

    /**
     * Deletes by the current countDownId and marks the pending request as type 8.
     */
    private void deleteShadowTask() {
        if (SmartSocketUtil.prepareDeviceInfo(deviceInfo)) {
            showToast(R.string.common_mix_123);
            return;
        }
        try {
            showLoading();
            String deleteShadow = JsonParser.packageDeleteCountdown(countDownId);
            Logger.d(TAG + "--deleteShadow = " + deleteShadow);
            SmartSocketUtil.getInstance().updateShadow(deviceInfo.getDeviceCode(), deleteShadow);
            updateShadowType = 8;
            requestTimeOut();
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            showToast(R.string.common_mix_123);
        }
    }

    /**
     * Cancelling first keeps a single timer. After 15000 ms without a reply it dismisses the
     * loading indicator and shows common_mix_246 if the device is online, or common_mix_142
     * otherwise.
     */
    public void requestTimeOut() {
        unSubscribe(requestTimeOutSubscription);
        requestTimeOutSubscription = Observable.timer(15000L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        if (deviceInfo != null && deviceInfo.isDeviceOnLine()) {
                            showToast(R.string.common_mix_246);
                        } else {
                            showToast(R.string.common_mix_142);
                        }
                        unSubscribe(requestTimeOutSubscription);
                    }
                });
    }

    /**
     * Only shadows for which JsonParser.isExistCDT is true are handled. For type 7, a non-null
     * parsed task means success. For type 8, a non-null task means the countdown still exists, so
     * a failure toast is shown and the countdown stays. With no pending request the stored
     * countdown is reloaded. The type always returns to -1.
     */
    private void parseShadowTask(String shadow) {
        if (JsonParser.isExistCDT(shadow)) {
            dismissLoading();
            unSubscribe(requestTimeOutSubscription);
            CountdownTask countdownTask = JsonParser.parseAddCountdownTask(deviceInfo.getDeviceCode(), shadow, String.valueOf(countDownId));
            Logger.d(TAG + "--countdownTask = "+countdownTask);
            switch (updateShadowType) {
                case 7:
                    if (countdownTask != null) {
                        showToast(R.string.common_mix_122);
                        mPow = countdownTask.getPow();
                        countdownToTimeUI(true);
                        // For example, 0 h 5 min gives (0 * 60 + 5) * 60 * 1000 = 300000 ms.
                        long time = (mHour * 60 + mMinute) * 60 * 1000;
                        countdownView.start(time);
                    } else {
                        showToast(R.string.common_mix_123);
                    }
                    break;
                case 8:
                    if (countdownTask != null) {
                        showToast(R.string.common_mix_123);
                        countdownToTimeUI(true);
                    } else {
                        countdownToTimeUI(false);
                        // The database row is removed only after the device reports the countdown
                        // gone.
                        DBHelper.getInstance().deleteCountdownByDeviceCodeAndCountdownId(deviceInfo.getDeviceCode(), countDownId);
                        countDownId = -1;
                    }
                    break;
                default:
                    getCountdownTaskByPort();
                    break;
            }
            updateShadowType = -1;
        }
    }

    /**
     * EventBus delivers this on the main thread; only events whose device code equals this
     * device's code reach parseShadowTask.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null && !TextUtils.isEmpty(event.getDeviceCode())) {
            if (!TextUtils.isEmpty(deviceInfo.getDeviceCode())
                    && deviceInfo.getDeviceCode().equals(event.getDeviceCode())) {
                Logger.d(TAG + "--mqttUpdateEvent----updateShadowType = " + updateShadowType);
                parseShadowTask(event.getUpdateAccepted());
            }
        }
    }

    /**
     * Cancels a pending timeout so it cannot fire after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unSubscribe(requestTimeOutSubscription);
    }
}
