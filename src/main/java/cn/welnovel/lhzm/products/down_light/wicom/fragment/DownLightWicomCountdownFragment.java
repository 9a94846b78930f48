/*
 * Sets a countdown that turns a device on or off after an hour and minute chosen on two wheels.
 * The start button sends an add or delete command through SigmeshClient and shows loading, with a
 * 10-second timeout toast. One second later, or when a matching SigmeshLightCountDownEvent
 * arrives, it stores a CountdownInfo with the remaining seconds. setCountDownView then restarts
 * this Runnable on mHandler. Each run redraws the remaining time and decrements the stored delay
 * until it reaches zero. isCountdownExecuting, set by run, locks the on/off choice and turns the
 * button into a cancel action.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.SigmeshLightCountDownEvent;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.widget.WheelView;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DownLightWicomCountdownFragment extends SigMeshBaseFragment implements WheelView.OnItemSelectedListener, Runnable {
    /**
     * The timeout is in milliseconds, so 10000 gives 10 seconds before the loading dialog is
     * dropped and a failure toast shown.
     */
    public static int SHOWLOADING_TIMEOUT = 10000;
    @BindView(R.id.hour_wheelView)
    WheelView hourWheelView;
    @BindView(R.id.minute_wheelView)
    WheelView minuteWheelView;
    @BindView(R.id.ll_task_open)
    LinearLayout llTaskOpen;
    @BindView(R.id.ll_task_close)
    LinearLayout llTaskClose;
    @BindView(R.id.ll_wheel)
    public LinearLayout llWheel;
    @BindView(R.id.tv_countdown_time)
    public TextView tvCountdownTime;
    @BindView(R.id.tv_button)
    public TextView tvButton;
    @BindView(R.id.iv_task_open)
    public ImageView ivTaskOpen;
    @BindView(R.id.iv_task_close)
    public ImageView ivTaskClose;

    @BindView(R.id.ll_timing_task)
    LinearLayout llTimingTask;

    @BindView(R.id.rl_abroad_but)
    public RelativeLayout rlAbroadBut;
    public Handler mHandler = new Handler();

    private int mHour;
    private int mMinute;
    /**
     * This flag is updated only inside run, so it reflects the last drawn tick.
     */
    private boolean isCountdownExecuting;
    /**
     * True when both wheels read 00. Starting a countdown is then refused with a toast.
     */
    private boolean isAllZero;
    public Subscription timeoutSubscription;

    public enum LoadingType {
        GET,
        SET
    }

    private boolean isCheckOpen = true;//选择开或者选择断,默认为开
    private CountdownInfo mCountdownInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isNeedStopTimer;

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_wicom_countdown;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null)
            return;
        initViewInfo();
        // Fetches the device's current countdown, so a countdown that is already running is shown
        // when the page opens.
        getCountdown();
    }

    protected void getCountdown() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().getCountdown();
        if (mDeviceDto.isGroup()) SigmeshUtils.setNode(mDeviceDto);
    }

    private void initViewInfo() {
        List<String> hours = new ArrayList<>();
        // The hours run from 00 to 23 and the minutes from 00 to 59, zero-padded.
        for (int i = 0; i < 24; i++) {
            hours.add(String.format("%02d", i));
        }
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format("%02d", i));
        }

        hourWheelView.setData(hours);
        minuteWheelView.setData(minutes);
        // The default selection is 0 h 30 min. mMinute is set by hand, in case the listener is not
        // fired for this programmatic selection.
        minuteWheelView.setSelectedItemPosition(30);
        mMinute = 30;
        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);
    }


    @Override
    public void onItemSelected(WheelView wheelView, Object data, int position, boolean isUserScroll) {
        switch (wheelView.getId()) {
            case R.id.hour_wheelView://小时
                if (!StringUtil.isEmpty(data.toString()))
                    mHour = Integer.parseInt(data.toString());
                break;
            case R.id.minute_wheelView://分钟
                if (!StringUtil.isEmpty(data.toString()))
                    mMinute = Integer.parseInt(data.toString());
                break;
        }
        // This is recomputed after either wheel changes, for example hour 0 with minute 0 gives
        // true and the grey button style.
        isAllZero = mHour == 0 && mMinute == 0;
        setButtonSatateViewUI(isAllZero);
    }

    protected void setButtonSatateViewUI(boolean isAllZero) {
        tvButton.setBackgroundResource(isAllZero ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isAllZero ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    private void setExecutStatus(int countDownTime) {
        if (isDestroy)
            return;
        setCountdownTimeDecrease(countDownTime);
        boolean isExecuting = countDownTime > 0;
        tvCountdownTime.setVisibility(isExecuting ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(isExecuting ? View.GONE : View.VISIBLE);
        // A running countdown reuses the grey button style and changes the label, because the
        // button now acts as cancel.
        setButtonSatateViewUI(isExecuting);
        tvButton.setText(isExecuting ? getResources().getString(R.string.common_group_021) : getResources().getString(R.string.downlight022));
    }


    public void setCountDownView() {
        if (isDestroy)
            return;
        // Any action other than 0x00 counts as "turn on". The runnable is removed first so that
        // two tick loops never run at once.
        setOpenActionStatus(mCountdownInfo.getAction() != 0x00);
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0);
    }

    protected void setOpenActionStatus(boolean isOpen) {
        isCheckOpen = isOpen;
        ivTaskOpen.setImageResource(isOpen ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(isOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    public void setCountdownTimeDecrease(int countDownTime) {
        String timeDifferenceStr = DateUtils.getSecondtoTime(countDownTime);
        if (tvCountdownTime != null && !StringUtil.isEmpty(timeDifferenceStr))
            tvCountdownTime.setText(timeDifferenceStr);
    }

    @Override
    public void run() {
        // 每秒刷新一次剩余时间，直到倒计时结束
        if (isDetached())
            return;
        // Each tick shows the current delay, then stores delay minus one and reposts itself after
        // 1 s. For example, a delay of 3 shows 3, 2, 1 and 0, then stops.
        int delay = mCountdownInfo.getDelay();
        isCountdownExecuting = mCountdownInfo.getDelay() > 0;
        setExecutStatus(delay);
        if (delay > 0) {
            mCountdownInfo.setDelay(--delay);
            mHandler.postDelayed(this, 1000);
        } else {
            mHandler.removeCallbacks(this);
        }
    }


    @OnClick({R.id.tv_button, R.id.ll_task_open, R.id.ll_task_close})
    public void onViewClicked(View view) {
        // Clicks are ignored when HomeUtil reports the device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_task_open:
                // The on/off choice is locked while a countdown is running.
                if (isCountdownExecuting)
                    return;
                setOpenActionStatus(true);
                break;
            case R.id.ll_task_close:
                if (isCountdownExecuting)
                    return;
                setOpenActionStatus(false);
                break;
            case R.id.tv_button:
                startButClick();
                break;
            default:
                break;
        }
    }

    public void startButClick() {
        isNeedStopTimer = false;
        // A running countdown is cancelled. Otherwise a new one is started, unless both wheels
        // read zero.
        if (isCountdownExecuting) {
            executeTaskTimeout(LoadingType.SET);
            deleteCountdown();
        } else {
            if (isAllZero) {
                showToast(R.string.common_mix_333);
                return;
            }
            executeTaskTimeout(LoadingType.SET);
            int countDownTime = getCountDownTime();
            implCountdown(countDownTime);
        }
    }

    protected void deleteCountdown() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().delCountdown(isCheckOpen);
        mHandler.postDelayed(() -> {
            dismissLoading();
            // After 1 s the view is reset to a zero delay while keeping the chosen action, which
            // stops the tick loop.
            mCountdownInfo = new CountdownInfo(isCheckOpen ? 0xFF : 0x00, 0);
            setCountDownView();
        }, 1000);
    }

    public int getCountDownTime() {
        // This is an absolute trigger in epoch seconds. For example, with now at 1000 s and 1 h 30
        // min chosen, the result is 1000 + 3600 + 1800 = 6400.
        return (int) (System.currentTimeMillis() / 1000 + mHour * 60 * 60 + mMinute * 60);
    }

    private void implCountdown(int trigger) {
        if (isDestroy)
            return;
        // executeTaskTimeout cancels any earlier timer, so calling it again here only restarts the
        // 10-second window.
        executeTaskTimeout(LoadingType.SET);
        addCountdown(trigger);
    }

    protected void addCountdown(int trigger) {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().addCountdown(trigger, isCheckOpen);
        mHandler.postDelayed(() -> {
            dismissLoading();
            // The remaining seconds are computed from the absolute trigger. About 1 s has passed
            // by then, so 6400 - 1001 = 5399. Anything under 10 s is shown as 0, which means no
            // countdown.
            int time = (int) ((trigger - System.currentTimeMillis() / 1000));
            int countDelay = time < 10 ? 0 : time;
            mCountdownInfo = new CountdownInfo(isCheckOpen ? 0xFF : 0x00, countDelay);
            setCountDownView();
        }, 1000);
    }

    /**
     * 指令超时显示
     */
    public void executeTaskTimeout(LoadingType loadingType) {
        // Any earlier timeout is cancelled first, so only the latest command can raise the timeout
        // toast.
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                dismissLoading();
                switch (loadingType) {
                    case SET:
                        showToast(R.string.common_mix_123);
                        break;
                    case GET:
                        showToast(R.string.common_mix_137);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 隐藏加载框，取消超时任务
     */
    public void removeTimeoutTask() {
        dismissLoading();
        if (timeoutSubscription != null) {
            unSubscribe(timeoutSubscription);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tick runnable and the timer are stopped, so neither fires into a destroyed fragment.
        mHandler.removeCallbacks(this);
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void unSubscribe(Subscription subscription) {
        // Only an active subscription is unsubscribed, so null and finished subscriptions are
        // ignored.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightCountDownEvent event) {
        if (isDestroy)
            return;
        // WiCom events are matched to this device by their destination address, and other events
        // by their source address. Events for other devices are dropped.
        if (event.param.isWiCom) {
            if (!((DownLightWicomActivity) getActivity()).isLegal(event.param.dst))
                return;
        } else {
            if (!((DownLightWicomActivity) getActivity()).isLegal(event.param.srcAddress)) return;
        }
        dismissLoading();
        removeTimeoutTask();
        LogUtil.e("------SigmeshLightCountDownEvent---倒计时页面-" + event.param.toString());
        // The low byte of func gives the action: 0x00 is off and anything else is on. The
        // remaining time uses the same rule as addCountdown, trigger minus now, with values under
        // 10 s treated as 0.
        int action = event.param.func & 0xFF;
        int time = (int) ((event.param.trigger - System.currentTimeMillis() / 1000));
        int countDelay = time < 10 ? 0 : time;
        mCountdownInfo = new CountdownInfo(action, countDelay);
        setCountDownView();
    }
}
