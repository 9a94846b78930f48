/*
 * Shows and toggles the USB output state of one smart socket and a timer line built from its
 * scheduled tasks or its countdown. On resume and on each MQTT push for the same device,
 * getSmartSocketInfo reads the countdown, the timed tasks and the socket record on an IO thread.
 * Back on the main thread it stores them in mCountdownTask, mTimedTaskList and mDeviceStatus and
 * redraws through updateUI. Tapping the icon sends the opposite status through updateShadowTask,
 * which shows the activity's loading state and starts its timeout. The next matching MQTT event
 * clears that state and reloads, and the countdown view ticks back into updateCountDownUI.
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

public class USBFragment extends BaseFragment {

    private static final String TAG = USBFragment.class.getSimpleName();
    @BindView(R.id.iv_usb_status)
    ImageView ivUsbStatus;
    @BindView(R.id.tv_usb_status)
    TextView tvUsbStatus;

    @BindView(R.id.countdownView)
    CountdownView countdownView;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    /**
     * Starts as "on" until a database record supplies a non-empty usb value; any value other than
     * "on" is drawn as off.
     */
    private String mDeviceStatus = "on";
    private DevicelistInfo.DeviceInfo deviceInfo;
    private USBSocketActivity usbSocketActivity;
    private List<TimedTask> mTimedTaskList = new ArrayList<>();
    private CountdownTask mCountdownTask;
    /**
     * The view reports milliseconds left, and they are cut to whole seconds before formatting,
     * e.g. 90500 ms becomes 90 s; on end the timer text is cleared.
     */
    private CountdownView.OnCountdownEndListener endListener = new CountdownView.OnCountdownEndListener() {
        @Override
        public void onTick(long time) {
            updateCountDownUI(time / 1000);
        }

        @Override
        public void onEnd(CountdownView cv) {
            tvTimer.setText("");
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.fragment_usb_socket;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The device comes from the application-wide store, and the host is cast to
        // USBSocketActivity, so any other host activity throws ClassCastException here.
        deviceInfo = MyApplication.getApp().getDeviceInfo();
        usbSocketActivity = (USBSocketActivity) getActivity();
        countdownView.setOnCountdownEndListener(endListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so that changes made while the fragment was paused are shown.
        getSmartSocketInfo();
    }

    public void updateUI() {
        updateTimerUI();
        if (mDeviceStatus.equals("on")) {
            ivUsbStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.usb_on_selector));
            tvUsbStatus.setText(getText(R.string.socket113));
            tvUsbStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_333333));
        } else {
            ivUsbStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.usb_off_selector));
            tvUsbStatus.setText(getText(R.string.socket114));
            tvUsbStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_999999));
        }
    }

    private void updateTimerUI() {
        // Clears the text and stops any running countdown first, so stale values do not stay on
        // screen when no task applies.
        tvTimer.setText("");
        countdownView.stop();
        if (!ListUtil.isEmpty(mTimedTaskList)) {
            TimedTask timedTask = null;
            for (TimedTask mTimedTask : mTimedTaskList) {
                // Inactive tasks (active == 0) are skipped; SmartSocketUtil.getTimedTask picks
                // between the current choice, starting at null, and each remaining task.
                if (mTimedTask.getActive() == 0) continue;
                timedTask = SmartSocketUtil.getTimedTask(timedTask, mTimedTask);
            }
            if (timedTask != null) {
                tvTimer.setTextColor(ContextCompat.getColor(getActivity(), mDeviceStatus.equals("on") ? R.color.gray_333333 : R.color.gray_999999));
                tvTimer.setText(SmartSocketUtil.getTimerUIShow(timedTask.getStartTime(),timedTask.getEndTime(),getString(R.string.socket109)));
            }
        }

        // A countdown set up below overwrites the timed-task text written above, so a countdown
        // wins when both exist.
        if (mCountdownTask != null) {
            // The start value is compared with the epoch time in seconds, e.g. start 1000100 and
            // now 1000040 give 60, which is shown at once and then counted down from 60000 ms;
            // zero or less shows nothing.
            long currentTime = System.currentTimeMillis() / 1000;
            long time = mCountdownTask.getStart() - currentTime;
            Logger.d("start = " + mCountdownTask.getStart() + ", currentTime = " + currentTime + ", time = " + time);
            if (time > 0) {
                updateCountDownUI(time);
                countdownView.start(time * 1000);
            }
        }
    }

    private void updateCountDownUI(long time) {
        if (mCountdownTask != null) {
            // Text comes from the countdown's pow value and the seconds left; without a countdown
            // task the call does nothing.
            String countDownUI = SmartSocketUtil.getCountDownShow(getActivity(), mCountdownTask.getPow(), time);
            tvTimer.setTextColor(ContextCompat.getColor(getActivity(), mDeviceStatus.equals("on") ? R.color.gray_333333 : R.color.gray_999999));
            tvTimer.setText(countDownUI);
        }
    }


    /**
     * 获得当前状态
     */
    private void getSmartSocketInfo() {
        // When prepareDeviceInfo returns true, nothing is loaded and the current UI stays as it
        // is.
        if (SmartSocketUtil.prepareDeviceInfo(deviceInfo)) {
            return;
        }
        // A one-slot array and a final list let the anonymous Func1 hand results out, since it can
        // capture only effectively final locals; they are filled on the IO thread and read on the
        // main thread.
        final CountdownTask[] countdownHolder = new CountdownTask[1];
        final List<TimedTask> loadedTimedTasks = new ArrayList<>();
        Observable.just(1)
                .observeOn(Schedulers.io())
                .map(new Func1<Integer, SmartSocketInfo>() {
                    @Override
                    public SmartSocketInfo call(Integer integer) {
                        // Both the countdown and the timed-task queries pass the port value 256
                        // for this device.
                        countdownHolder[0] = DBHelper.getInstance().getCountdownByDeviceCodeAndPort(deviceInfo.getDeviceCode(), 256);
                        List<TimedTask> timedByEqPortOrGtPort = DBHelper.getInstance().getTimedByEqPortOrGtPort(deviceInfo.getDeviceCode(), 256);
                        if (!ListUtil.isEmpty(timedByEqPortOrGtPort)) {
                            loadedTimedTasks.addAll(timedByEqPortOrGtPort);
                        }
                        return DBHelper.getInstance().getSmartSocketInfo(deviceInfo.getDeviceCode());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SmartSocketInfo>() {
                               @Override
                               public void call(SmartSocketInfo smartSocketInfo) {
                                   // The fields are replaced even when the fragment is finishing,
                                   // but the screen is redrawn only when the record has a
                                   // non-empty usb value.
                                   mCountdownTask = countdownHolder[0];
                                   mTimedTaskList.clear();
                                   mTimedTaskList.addAll(loadedTimedTasks);
                                   if (isFinishing()) return;
                                   if (smartSocketInfo != null && !TextUtils.isEmpty(smartSocketInfo.getUsb())) {
                                       mDeviceStatus = smartSocketInfo.getUsb();
                                       updateUI();
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Failures are only logged; the fields and screen keep their
                                // previous values.
                                Logger.e("USBFragment--getSmartSocketInfo---throwable = " + throwable);
                            }
                        });
    }

    /**
     * 更新状态
     */
    public void updateShadowTask(String status) {
        if (SmartSocketUtil.prepareDeviceInfo(deviceInfo)) {
            // Shows a toast instead of sending anything.
            showToast(R.string.common_mix_123);
            return;
        }
        usbSocketActivity.showLoading();
        // The local status is not changed here; the screen updates only after the MQTT push
        // triggers a reload.
        String packetJson = JsonParser.packageDeviceSwitch("usb", mCountdownTask, status);
        Logger.d("USBFragment--updateShadowTask = " + packetJson);
        SmartSocketUtil.getInstance().updateDetailSwitchShadow(deviceInfo.getDeviceCode(),packetJson);
        usbSocketActivity.requestTimeOut();
    }


    /**
     * mqtt推送回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        if (isFinishing()) return;
        // Events for other devices, or with an empty device code, are ignored.
        if (event != null && !TextUtils.isEmpty(event.getDeviceCode()) && !TextUtils.isEmpty(deviceInfo.getDeviceCode())
                && deviceInfo.getDeviceCode().equals(event.getDeviceCode())) {
            if (usbSocketActivity != null) {
                // The awaited push has arrived, so the activity's pending timeout subscription and
                // loading dialog are cleared before reloading.
                usbSocketActivity.unSubscribe();
                usbSocketActivity.dismissLoading();
            }
            getSmartSocketInfo();
        }
    }

    @OnClick({R.id.iv_usb_status})
    public void UIClick(View view) {
        // Clicks are ignored unless HomeUtil.isControllable allows control of this device.
        if (!HomeUtil.isControllable(deviceInfo, (BaseActivity) getActivity())) return;
        switch (view.getId()) {
            case R.id.iv_usb_status:
                if (mDeviceStatus.equals("on")) {
                    updateShadowTask("off");
                } else {
                    updateShadowTask("on");
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the activity reference and detaches the countdown listener so that later ticks do
        // not reach this fragment's views after they are gone.
        this.usbSocketActivity = null;
        if (countdownView != null) {
            countdownView.stop();
            countdownView.setOnCountdownEndListener(null);
        }
    }
}
