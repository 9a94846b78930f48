/*
 * Shows the on/off state and timer text of a smart socket and lets the user toggle it. On each
 * resume it loads the stored socket record, countdown task and timed tasks from the database off
 * the main thread, then copies them into fields on the main thread and repaints through updateUI.
 * A tap packages the opposite state and sends it through SmartSocketUtil. The displayed state
 * changes only after a matching MqttUpdateEvent triggers a reload from the database. The host must
 * be a USBSocketActivity, which owns the loading indicator, the timeout and the device status
 * handling.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import cn.welnovel.lhzm.db.SmartSocketInfo;
import cn.welnovel.lhzm.db.TimedTask;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.ui.activity.socket.USBSocketActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.SmartSocketUtil;
import cn.welnovel.lhzm.widget.countdownview.CountdownView;

import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SocketFragment extends BaseFragment {

    private final static String TAG = "SocketFragment";
    @BindView(R.id.iv_socket_status)
    ImageView ivSocketStatus;
    @BindView(R.id.tv_socket_status)
    TextView tvSocketStatus;
    @BindView(R.id.countdownView)
    CountdownView countdownView;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    private USBSocketActivity usbSocketActivity;
    //当前设备应显示的开关状态
    private String mDeviceStatus = "on";
    private DevicelistInfo.DeviceInfo deviceInfo;
    /**
     * Refilled in place on each load rather than reassigned, so it never becomes null.
     */
    private List<TimedTask> mTimedTaskList = new ArrayList<>();
    /**
     * May be null when no countdown is stored. Both the timer display and the outgoing switch
     * payload read it.
     */
    private CountdownTask mCountdownTask;

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("lk_smart_socket_show_not_net_work = 111");
        deviceInfo = MyApplication.getApp().getDeviceInfo();
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        usbSocketActivity = (USBSocketActivity) getActivity();
        // endListener is an instance field initialised at construction, so it already exists when
        // init runs.
        countdownView.setOnCountdownEndListener(endListener);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_socket;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made while the fragment was hidden are shown.
        getSmartSocketInfo();
    }

    public void updateUI() {
        // The timer text is redrawn first. Its colour also depends on mDeviceStatus, which is
        // already current when updateUI runs.
        updateTimerUI();
        if (mDeviceStatus.equals("on")) {
            ivSocketStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.socket_on_selector));
            tvSocketStatus.setText(getText(R.string.socket060));
            tvSocketStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_333333));

        } else {
            ivSocketStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.socket_off_selector));
            tvSocketStatus.setText(getText(R.string.socket027));
            tvSocketStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_999999));
        }
    }


    private void updateTimerUI() {
        // Clears the old text and stops any running countdown first, so a task removed since the
        // last load leaves nothing on screen.
        tvTimer.setText("");
        countdownView.stop();

        if (!ListUtil.isEmpty(mTimedTaskList)) {
            TimedTask timedTaskInfo = null;
            // Inactive tasks (active == 0) are skipped. SmartSocketUtil.getTimedTask folds each
            // remaining task into the one kept so far, starting from null.
            for (TimedTask bean : mTimedTaskList) {
                if (bean.getActive() == 0) {
                    continue;
                }
                timedTaskInfo = SmartSocketUtil.getTimedTask(timedTaskInfo, bean);
            }
            // 定时的组合显示
            if (timedTaskInfo != null) {
                tvTimer.setTextColor(ContextCompat.getColor(getActivity(), mDeviceStatus.equals("on") ? R.color.gray_333333 : R.color.gray_999999));
                tvTimer.setText(SmartSocketUtil.getTimerUIShow(timedTaskInfo.getStartTime(), timedTaskInfo.getEndTime(), getString(R.string.socket107)));
            }
        }

        // The countdown text is written after the timed text, so when both exist the countdown
        // replaces it.
        if (mCountdownTask != null) {
            long start, currentTime;
            start = mCountdownTask.getStart();
            currentTime = System.currentTimeMillis() / 1000;
            // Both values are in seconds. For example, a start of 1000 with now at 940 gives 60,
            // so the view runs for 60000 ms. Zero or a negative result means the countdown has
            // passed, and only the cleared text remains.
            long time = start - currentTime;
            Logger.d("start = " + start + ", currentTime = " + currentTime + ", time = " + time);
            if (time > 0) {
                updateCountDownUI(time);
                countdownView.start(time * 1000);
            }
        }
    }

    private void updateCountDownUI(long time) {
        if (mCountdownTask != null) {
            // time is in seconds. The label combines the task's pow value with the remaining time.
            String showString = SmartSocketUtil.getCountDownShow(getActivity(), mCountdownTask.getPow(), time);
            tvTimer.setTextColor(ContextCompat.getColor(getActivity(), mDeviceStatus.equals("on") ? R.color.gray_333333 : R.color.gray_999999));
            tvTimer.setText(showString);
        }
    }

    private CountdownView.OnCountdownEndListener endListener =  new CountdownView.OnCountdownEndListener() {
        @Override
        public void onEnd(CountdownView cv) {
            tvTimer.setText("");
        }

        @Override
        public void onTick(long time) {
            // onTick reports milliseconds, so the value is converted back to seconds for the
            // label. For example, 59500 becomes 59.
            updateCountDownUI(time / 1000);
        }
    };


    private void getSmartSocketInfo() {
        // When prepareDeviceInfo returns true, nothing is loaded and the current display stays.
        if (SmartSocketUtil.prepareDeviceInfo(deviceInfo)) {
            return;
        }
        // One-element array and a final list, because the anonymous class can only capture
        // effectively final locals.
        final CountdownTask[] loadedCountdown = new CountdownTask[1];
        final List<TimedTask> loadedTimedList = new ArrayList<>();
        Observable.just(1).observeOn(Schedulers.io()).map(new Func1<Integer, SmartSocketInfo>() {
            @Override
            public SmartSocketInfo call(Integer integer) {
                // Runs on the io thread. It loads the countdown and timed tasks, which are copied
                // into mCountdownTask and mTimedTaskList on the main thread, so updateUI below
                // reads the freshly loaded values.
                loadedCountdown[0] = DBHelper.getInstance().getCountdownByDeviceCodeAndPort(deviceInfo.getDeviceCode(), 1);

                List<TimedTask> countDownList = DBHelper.getInstance().getTimedByEqPortOrGtPort(deviceInfo.getDeviceCode(), 1);
                if (!ListUtil.isEmpty(countDownList)) {
                    loadedTimedList.addAll(countDownList);
                }

                return DBHelper.getInstance().getSmartSocketInfo(deviceInfo.getDeviceCode());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SmartSocketInfo>() {
            @Override
            public void call(SmartSocketInfo smartSocketInfo) {
                Logger.d(TAG + "---smartSocketInfo = " + smartSocketInfo);
                // The fields are replaced before the finishing check, so they hold the latest load
                // even when the UI is not redrawn.
                mCountdownTask = loadedCountdown[0];
                mTimedTaskList.clear();
                mTimedTaskList.addAll(loadedTimedList);
                if (isFinishing()) return;
                if (smartSocketInfo != null) {
                    usbSocketActivity.prepareDeviceStatus(smartSocketInfo);
                    // An empty socket value leaves mDeviceStatus and the display unchanged, but
                    // the activity still receives the record.
                    if (!TextUtils.isEmpty(smartSocketInfo.getSocket())) {
                        mDeviceStatus = smartSocketInfo.getSocket();
                        updateUI();
                    }
                } else {
                    // The activity is informed of a missing record as well, by receiving null.
                    usbSocketActivity.prepareDeviceStatus(smartSocketInfo);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only logged, and the previous state stays on screen.
                Logger.e(TAG + "--getSmartSocketInfo---throwable = " + throwable);
            }
        });

    }




    public void updateShadowTask(String status) {

        LKLog.debug("lk_smart_socket_show_not_net_work = 2 --- 1");
        // This is the same device check as the load path. When it returns true, the user gets a
        // toast and nothing is sent.
        if (SmartSocketUtil.prepareDeviceInfo(deviceInfo)) {
            showToast(R.string.common_mix_123);
            return;
        }
        LKLog.debug("lk_smart_socket_show_not_net_work = 2 --- 2");

        // Loading stays visible until a matching mqttUpdateEvent dismisses it. requestTimeOut
        // below hands the no-reply case to the activity.
        usbSocketActivity.showLoading();

        // The current countdown task goes into the payload together with the requested status,
        // under the "socket" key.
        String shadowData = JsonParser.packageDeviceSwitch("socket", mCountdownTask, status);
        LKLog.debug("lk_smart_socket_show_not_net_work = 2 --- 3");
        Logger.d(TAG + "--updateShadowTask = " + shadowData);
        LKLog.debug("lk_smart_socket_show_not_net_work = 2 --- 4");
        SmartSocketUtil.getInstance().updateDetailSwitchShadow(deviceInfo.getDeviceCode(), shadowData);
        LKLog.debug("lk_smart_socket_show_not_net_work = 2 --- 5");
        usbSocketActivity.requestTimeOut();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        // Events are delivered on the main thread and are ignored once the fragment is finishing.
        if (isFinishing()) return;
        if (event == null) return;
        Logger.d(TAG + "--mqttUpdateEvent----");
        // Only events for this device apply. Both codes must be non-empty and equal.
        if (!TextUtils.isEmpty(event.getDeviceCode()) && !TextUtils.isEmpty(deviceInfo.getDeviceCode()) && deviceInfo.getDeviceCode().equals(event.getDeviceCode())) {
            if (usbSocketActivity != null) {
                // Cancels the activity's pending wait and hides loading, then reloads so the state
                // confirmed in the database is shown.
                usbSocketActivity.unSubscribe();
                usbSocketActivity.dismissLoading();
            }
            getSmartSocketInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the activity makes later MQTT events skip the activity calls. The countdown is
        // stopped and its listener removed so ticks no longer write to views.
        usbSocketActivity = null;
        if (countdownView != null) {
            countdownView.stop();
            countdownView.setOnCountdownEndListener(null);
        }
    }

    @OnClick({R.id.iv_socket_status})
    public void UIClick(View v) {
        // Taps are ignored when HomeUtil reports that the device is not controllable.
        if (!HomeUtil.isControllable(deviceInfo, ((BaseActivity) getActivity()))) {
            return;
        }
        if (v.getId() == R.id.iv_socket_status) {
            // Requests the opposite of the displayed state. mDeviceStatus itself is not changed
            // here, only on a later reload.
            if (mDeviceStatus.equals("on")) {
                LKLog.debug("lk_smart_socket_show_not_net_work = 333");
                updateShadowTask("off");
            } else {
                LKLog.debug("lk_smart_socket_show_not_net_work = 444");
                updateShadowTask("on");
            }
        }
    }

}
