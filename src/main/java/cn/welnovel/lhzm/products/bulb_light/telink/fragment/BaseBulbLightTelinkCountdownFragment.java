/*
 * Drives a countdown screen for a mesh bulb: the user picks hours and minutes on two wheels, the
 * duration is checked against the light's timers, and a countdown command is sent through abstract
 * hooks that a subclass implements. init reads the current device, fills the wheels and requests
 * the countdown state. Replies come back through updateCountdown and updateTimers, and run then
 * ticks the shown remaining time down once per second on mHandler. Starting a countdown may first
 * show a conflict dialog that stops a clashing timer. Outgoing requests are wrapped by
 * executeTaskTimeout, which shows loading and toasts a failure if nothing cancels it within the
 * timeout.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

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
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.WheelView;
import cn.welnovel.lhzm.widget.dialog.ConflictCenterDialog;

import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 说明：Telink灯倒计时 公共fragment
 */
public abstract class BaseBulbLightTelinkCountdownFragment extends BaseFragment implements WheelView.OnItemSelectedListener, Runnable {

    /**
     * Milliseconds executeTaskTimeout waits before dismissing loading and toasting; it is static
     * and not final, so a change affects every instance.
     */
    public static int SHOWLOADING_TIMEOUT = 10000;

    @BindView(R.id.tv_countdown_time)
    public TextView tvCountdownTime;
    @BindView(R.id.hour_wheelView)
    WheelView hourWheelView;
    @BindView(R.id.minute_wheelView)
    WheelView minuteWheelView;
    @BindView(R.id.ll_wheel)
    public LinearLayout llWheel;
    @BindView(R.id.iv_task_open)
    public ImageView ivTaskOpen;
    @BindView(R.id.ll_task_open)
    LinearLayout llTaskOpen;
    @BindView(R.id.iv_task_close)
    public ImageView ivTaskClose;
    @BindView(R.id.ll_task_close)
    LinearLayout llTaskClose;
    @BindView(R.id.ll_timing_task)
    LinearLayout llTimingTask;
    @BindView(R.id.tv_button)
    public TextView tvButton;
    @BindView(R.id.rl_abroad_but)
    public RelativeLayout rlAbroadBut;


    /**
     * Set by run from the latest countdown info; while true, taps on the open and close choices
     * are ignored and the main button cancels instead of starting.
     */
    private boolean isCountdownExecuting;
    private int mHour;
    private int mMinute;
    /**
     * True when both wheels sit at 00; startButClick then refuses to start and shows a toast.
     */
    private boolean isAllZero;

    //当前控制的灯具
    public DevicelistInfo.DeviceInfo mDeviceDto;

    public enum LoadingType {
        GET, SET
    }

    public abstract void initImpl();

    protected abstract int getLayout();

    protected abstract void readCountdown();

    protected abstract void readTimers(boolean checkConflict);

    protected abstract void setButtonSatateViewUI(boolean isStopUI);

    /**
     * 添加倒计时下命令
     *
     * @param opCode
     * @param delaySecond
     * @param isAddTimer
     */
    protected abstract void addCountdown(int opCode, int delaySecond, boolean isAddTimer);

    /**
     * 停止定时器
     *
     * @param timerInfo
     */
    protected abstract void stopTimer(MeshLightTimerInfo timerInfo);

    /**
     * 删除倒计时
     */
    protected abstract void deleteCountdown();

    /**
     * 启动倒计时器
     */
    protected abstract void startCountdownTask();

    /**
     * 设置倒计时开启命令状态（非灯关断状态）
     *
     * @param isOpen
     */
    protected abstract void setOpenActionStatus(boolean isOpen);

    protected abstract void getCountdownRemain();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a current device nothing below runs, so the wheels stay empty and no countdown
        // is read.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }

        initImpl();
        initViewInfo();
        readCountdown();
    }

    private void initViewInfo() {
        List<String> hour = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hour.add(String.format("%02d", i));
        }

        List<String> minute = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minute.add(String.format("%02d", i));
        }

        hourWheelView.setData(hour);
        minuteWheelView.setData(minute);

        // Default choice is minute 30 with hour 0 (the field default), giving 1800 seconds unless
        // a wheel is moved; mMinute is set alongside so the stored value matches the wheel before
        // any selection event.
        minuteWheelView.setSelectedItemPosition(30);
        mMinute = 30;
        isAllZero = false;

        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(WheelView parent, Object object, int position, boolean isSelect) {
        // Each wheel item is a two-digit string such as "07", parsed back to 7; after either
        // change the all-zero flag is recomputed and passed on, so 00:00 calls
        // setButtonSatateViewUI with true.
        switch (parent.getId()) {
            case R.id.hour_wheelView:
                if (!StringUtil.isEmpty(object.toString())) {
                    mHour = Integer.parseInt(object.toString());
                }
                break;
            case R.id.minute_wheelView:
                if (!StringUtil.isEmpty(object.toString())) {
                    mMinute = Integer.parseInt(object.toString());
                }
                break;
        }
        isAllZero = mHour == 0 && mMinute == 0;
        setButtonSatateViewUI(isAllZero);
    }

    public boolean mCountdownLightOpen = true;//倒计时 默认开灯

    public Handler mHandler = new Handler();

    /**
     * Called on each tick with the remaining seconds: while remain is above 0 it shows the time
     * text and hides the wheels, and when remain reaches 0 it swaps them back and changes the
     * button label.
     */
    private void setExecutStatus(int remain) {
        if (mDestroy) {
            return;
        }

        setCountdownTimeDecrease(remain);
        boolean isCountdownExecuting = remain > 0;
        tvCountdownTime.setVisibility(isCountdownExecuting ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(isCountdownExecuting ? View.GONE : View.VISIBLE);

        setButtonSatateViewUI(isCountdownExecuting);

        tvButton.setText(isCountdownExecuting ? getResources().getString(R.string.common_group_021)
                : getResources().getString(R.string.downlight022));
    }

    public CountdownInfo mCountdownInfo;

    public void updateCountdown(CountdownInfo countdownInfo) {
        dismissLoading();
        if (mDestroy) {
            return;
        }
        this.mCountdownInfo = countdownInfo;
        setCountDownView();
    }

    public void updateCountdownSetResult(boolean isSuccess, int setOpCode) {
    }

    public void updateCountdownGetResult(int opCode, long remainTime) {

    }

    /**
     * Restarts the one-second ticker; removing pending posts first keeps a single run loop even
     * when replies arrive repeatedly.
     */
    public void setCountDownView() {
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0);
        int action = mCountdownInfo.getAction();

        //只要不是0x00都是开的
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            setOpenActionStatus(action != 0 - 0);
        } else {
            if (action == 0) {
                return;
            }
            setOpenActionStatus(action == 0xFE - 0);
        }
    }

    public void setCountdownTimeDecrease(int s) {

        String time = DateUtils.getSecondtoTime(s);
        if (tvCountdownTime != null && !StringUtil.isEmpty(time)) {
            tvCountdownTime.setText(time);
        }
    }

    /**
     * Ticker: shows the current delay, then decrements the stored value and reposts itself after
     * 1000 ms. With delay 2 it shows 2, then 1, then 0; at 0 the wheels return and posting stops.
     * It needs mCountdownInfo, which updateCountdown sets before setCountDownView posts this.
     */
    @Override
    public void run() {
        if (isDetached()) return;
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

    @OnClick({R.id.ll_task_open, R.id.ll_task_close, R.id.tv_button})
    public void onViewClicked(View view) {
        // Every tap is dropped when HomeUtil reports the device as not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }

        switch (view.getId()) {
            case R.id.ll_task_open:
                if (isCountdownExecuting) return;
                setOpenActionStatus(true);
                break;
            case R.id.ll_task_close:
                if (isCountdownExecuting) return;
                setOpenActionStatus(false);
                break;
            case R.id.tv_button:
                startButClick();
                break;
        }
    }

    /**
     * While a countdown runs, the button cancels it and rereads the remaining time. Otherwise a
     * non-zero duration is checked against the cached timers. With none cached, timers are read
     * with conflict checking requested, and the check then runs when updateTimers receives its
     * flag as true.
     */
    public void startButClick() {
        isNeedStopTimer = false;
        if (isCountdownExecuting) {
            executeTaskTimeout(LoadingType.SET);
            deleteCountdown();
            getCountdownRemain();
        } else {
            if (!isAllZero) {
                if (mTimerInfos != null && !mTimerInfos.isEmpty()) {
                    checkConflict();
                } else {
                    executeTaskTimeout(LoadingType.SET);
                    readTimers(true);
                }
            } else {
                showToast(R.string.common_mix_333);
            }
        }
    }

    /**
     * Converts the wheel choice to seconds, e.g. 1 h 30 min gives 3600 + 1800 = 5400.
     */
    public int getCountDownTime() {
        int time = 0;
        int hour = mHour;
        int minute = mMinute;
        time += hour * 60 * 60;
        time += minute * 60;
        // 获取到定时的秒数 判断是否冲突
        return time;
    }

    public int settingDelayTime;
    public int settingOpCode;
    public boolean isNeedStopTimer;
    public List<MeshLightTimerInfo> mTimerInfos;

    /**
     * Stops at the first conflicting timer and asks the user; only when none conflict is the
     * countdown sent right away, without stopping a timer.
     */
    public void checkConflict() {
        int delaySecond = getCountDownTime();
        for (MeshLightTimerInfo timerItem : mTimerInfos) {
            boolean isDelayConflict = checkTimerCountdownConflict(delaySecond, timerItem);
            if (isDelayConflict) {
                showConflictDialog(delaySecond, timerItem);
                return;
            }
        }

        implCountdown(delaySecond, false);
    }

    private ConflictCenterDialog mConflictCenterDialog;
    public MeshLightTimerInfo stopTimerInfo;

    private boolean checkTimerCountdownConflict(int delaySecond, MeshLightTimerInfo timerItem) {
        // Timers with state 0 never conflict; the rest are tested by MeshLightUtils against their
        // start and end times and repeat value.
        if (timerItem.getState() == 0) return false;
        return MeshLightUtils.checkDateConflictPoint(false, delaySecond,
                timerItem.getStartHour(), timerItem.getStartMin(),
                timerItem.getEndHour(), timerItem.getEndMin(),
                timerItem.getRepeate(), timerItem.getState());
    }

    private void showConflictDialog(int delaySecond, MeshLightTimerInfo timerItem) {
        // Only one conflict dialog at a time; a further press while it is showing does nothing.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing())
            return;
        String data = MeshLightUtils.formatTimingTimeSlot(mContext, timerItem.getStartHour(), timerItem.getStartMin(),
                timerItem.getEndHour(), timerItem.getEndMin());
        String content = String.format(getString(R.string.common_mix_28), data);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, content, new ConflictCenterDialog.OnClickListener() {
            // Confirming records the pending opcode, delay and timer, and asks to stop that timer.
            // One second later, non-pro lamps get the countdown sent with the stop flag; for pro
            // lamps no countdown is sent from here. Cancelling leaves everything unchanged.
            @Override
            public void onConfirm() {
                showLoading();
                settingOpCode = mCountdownLightOpen ? 0xFE : 0xFF;
                settingDelayTime = delaySecond;
                stopTimerInfo = timerItem;
                stopTimer(timerItem);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //非pro设备在停止定时器后设置倒计时
                        if (!HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                            implCountdown(delaySecond, true);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onCancel() {

            }
        });
        mConflictCenterDialog.show();
    }

    /**
     * Order matters: the timeout starts first so its loading covers every request. Then the
     * countdown is added and started, its remaining time is queried, and timers are refreshed
     * without another conflict check. The opcode is 0xFE when mCountdownLightOpen is true and 0xFF
     * otherwise.
     */
    private void implCountdown(int delaySecond, boolean isNeedStopTimer) {

        if (mDestroy) {
            return;
        }

        executeTaskTimeout(LoadingType.SET);
        settingOpCode = mCountdownLightOpen ? 0xFE : 0xFF;
        settingDelayTime = delaySecond;
        addCountdown(settingOpCode, delaySecond, isNeedStopTimer);
        startCountdownTask();
        getCountdownRemain();
        readTimers(false);
    }

    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int operation) {

    }


    /**
     * Replaces the cached timers in place, keeping the same list object; timerInfos must be
     * non-null. With the flag true, this is where a start that had no cached timers continues into
     * checkConflict.
     */
    public void updateTimers(List<MeshLightTimerInfo> timerInfos, boolean isCheckConflict) {
        removeTimeoutTask();
        if(this.mTimerInfos == null) {
            this.mTimerInfos = new ArrayList<>();
        }

        this.mTimerInfos.clear();
        this.mTimerInfos.addAll(timerInfos);
        if (isCheckConflict) {
            checkConflict();
        }
    }

    /**
     * Updates the cached timer with the same id in place; a timer whose id is not cached is
     * ignored, not added.
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo timerInfo) {
        if (timerInfo == null || timerInfo.isEmptyTimer()) return;

        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }

        for (MeshLightTimerInfo newTimerInfo : mTimerInfos) {
            if (timerInfo.getId() == newTimerInfo.getId()) {
                newTimerInfo.replaceTimerInfo(timerInfo);
                break;
            }
        }
    }


    /**
     * Keeps only timers whose ids appear in ids, so an empty list clears the cache; a null list
     * leaves it untouched.
     */
    public synchronized void updateTimersByIds(List<Integer> ids) {
        dismissLoading();
        if (ids == null) return;
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }

        // 遍历副本，以便在遍历时从列表中删除
        for (MeshLightTimerInfo newTimerInfo : new ArrayList<>(mTimerInfos)) {
            if (!ids.contains(newTimerInfo.getId())) {
                mTimerInfos.remove(newTimerInfo);
            }
        }
    }

    public Subscription timeoutSubscription;

    /**
     * Only one timeout is pending: the previous subscription is cancelled before a new one starts.
     * If it fires, on the main thread, loading is hidden and the toast depends on whether a read
     * or a write timed out.
     */
    public void executeTaskTimeout(LoadingType type) {
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable
                .timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
                        switch (type) {
                            case GET:
                                showToast(R.string.common_mix_137);
                                break;
                            case SET:
                                showToast(R.string.common_mix_123);
                                break;
                        }
                    }
                });
    }

    /**
     * Called when an answer arrives, so the pending timeout cannot show its failure toast.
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
        unSubscribe(timeoutSubscription);
        mHandler.removeCallbacksAndMessages(null);
    }
}
