/*
 * Lets the user pick hours and minutes on two wheels, start or cancel a device countdown, and
 * watch the remaining time count down each second. On init it fetches the current device, runs the
 * subclass setup, fills the wheels and asks the subclass to read the stored countdown. Device
 * replies come back through updateCountdown, updateTimers, updateOnlyTimer and updateTimersByIds.
 * Starting a countdown first checks the cached timers for a clash and may show a dialog that stops
 * the clashing timer. Every set request shows a loading state that a 10-second timer ends with a
 * failure toast unless removeTimeoutTask cancels it first.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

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
import com.library.utils.LogUtil;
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
 * 倒计时
 */
public abstract class BaseStripeLightProCountdownFragment extends BaseFragment implements WheelView.OnItemSelectedListener, Runnable {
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
     * Taken from the application in init; when it is null, init returns before the wheels are
     * filled or anything is read.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    private int mHour;
    private int mMinute;
    /**
     * True when both wheels read zero; startButClick then shows a toast instead of sending a
     * countdown.
     */
    private boolean isAllZero;
    /**
     * Delay in milliseconds (10 s) before executeTaskTimeout dismisses loading and reports
     * failure.
     */
    public static int SHOWLOADING_TIMEOUT = 10000;
    public Handler mHandler = new Handler();
    public boolean isNeedStopTimer;
    /**
     * Chooses the opcode sent with a new countdown: true gives 0xFE, false gives 0xFF.
     */
    public  boolean mCountdownLightOpen = true;
    public CountdownInfo mCountdownInfo;
    /**
     * Set on every tick of the countdown ticker; while true the open/close choices are ignored and
     * the main button cancels instead of starting.
     */
    private boolean isCountdownExecuting;
    /**
     * Stays null until a timer update creates it, and while null the conflict check is skipped.
     * Being copy-on-write lets updateTimersByIds remove entries while iterating.
     */
    public List<MeshLightTimerInfo> mTimerInfos;
    public Subscription timeoutSubscription;
    public Subscription countDownSubscription;
    private ConflictCenterDialog mConflictCenterDialog;
    /**
     * settingOpCode and settingDelayTime hold the countdown most recently requested, and
     * stopTimerInfo holds the timer chosen to be stopped in the conflict dialog.
     */
    public int settingOpCode;
    public int settingDelayTime;
    public MeshLightTimerInfo stopTimerInfo;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        initImpl();
        initViewInfo();
        readCountdown();
    }

    private void initViewInfo() {
        // Hour labels run "00" to "23" and minute labels "00" to "59". The minute wheel starts at
        // 30 while mHour stays 0, so the default duration is 30 min, or 1800 s.
        List<String> hehElements = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hehElements.add(String.format("%02d", i));
        }

        List<String> mElements = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            mElements.add(String.format("%02d", i));
        }
        hourWheelView.setData(hehElements);
        minuteWheelView.setData(mElements);
        minuteWheelView.setSelectedItemPosition(30);
        mMinute = 30;
        isAllZero = false;

        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(WheelView wheelView, Object o, int position, boolean selected) {
        switch (wheelView.getId()) {
            case R.id.hour_wheelView:
                if (!StringUtil.isEmpty(o.toString()))
                    mHour = Integer.parseInt(o.toString());
                break;
            case R.id.minute_wheelView:
                if (!StringUtil.isEmpty(o.toString()))
                    mMinute = Integer.parseInt(o.toString());
                break;
            default:
                break;
        }

        isAllZero = (mHour == 0 && mMinute == 0);
        setButtonSatateViewUI(isAllZero);
    }

    /**
     * A positive delay shows the remaining-time text and hides the wheels. Zero brings the wheels
     * back and restores the start label.
     */
    private void setExecutStatus(int delayTime) {
        if (mDestroy) return;
        setCountdownTimeDecrease(delayTime);

        boolean isTimiging = delayTime > 0;
        tvCountdownTime.setVisibility(isTimiging ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(isTimiging ? View.GONE : View.VISIBLE);
        setButtonSatateViewUI(isTimiging);
        tvButton.setText(isTimiging ? getContext().getResources().getString(R.string.common_group_021) :
                getContext().getResources().getString(R.string.downlight022));

    }

    @Override
    public void run() {

    }

    public void updateCountdownSetResult(boolean result, int opCode) {

    }

    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int code) {

    }


    public void updateCountdown(CountdownInfo countdownInfo) {
        dismissLoading();
        if (mDestroy) return;
        mCountdownInfo = countdownInfo;
        setCountDownView();
    }

    /**
     * Wicom lamps treat any nonzero action as "open". Other lamps return on action 0 without
     * starting the ticker, treat 0xFE as open and any other value as close.
     */
    public void setCountDownView() {
        mHandler.removeCallbacks(this);
        // 0xFE: turn on when finished, 0xFF: turn off when finished
        int opCode = mCountdownInfo.getAction();
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            setOpenActionStatus(!(opCode == 0x00));
        } else {
            if (opCode == 0x00) {
                return;
            } else {
                setOpenActionStatus(opCode == 0xFE);
            }
        }

        // Any earlier ticker is cancelled so only one decrements the shared CountdownInfo.
        unSubscribe(countDownSubscription);
        // The ticker fires at once and then every second on the main thread; each tick shows the
        // current delay and then lowers it by one. A delay of 3 shows 3, 2, 1, 0 and stops on the
        // 0 tick.
        countDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
            int remainingTime = mCountdownInfo.getDelay();
            isCountdownExecuting = mCountdownInfo.getDelay() > 0;
            setExecutStatus(remainingTime);
            LogUtil.e("mCountdownInfo ,delay:" + remainingTime);
            if (remainingTime > 0) {
                mCountdownInfo.setDelay(remainingTime - 1);
            } else {
                unSubscribe(countDownSubscription);
            }
        });

    }

    public void updateCountdownGetResult(int remainTime, long timestamp) {

    }

    /**
     * Skips the update when the text view is already unbound or the formatted string is empty.
     */
    public void setCountdownTimeDecrease(int remainingTime) {
        String durationTime = DateUtils.getSecondtoTime(remainingTime);

        if (tvCountdownTime == null || StringUtil.isEmpty(durationTime)) return;
        tvCountdownTime.setText(durationTime);
    }

    @OnClick({R.id.ll_task_open, R.id.ll_task_close, R.id.tv_button})
    public void onViewClicked(View view) {
        // Clicks do nothing when the device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity()))
            return;

        switch (view.getId()) {
            case R.id.ll_task_open:
                // The action cannot be changed while a countdown is running.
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
            default:
                break;
        }
    }

    public void startButClick() {
        isNeedStopTimer = false;
        // Cancel path: arm the timeout, ask the subclass to delete the countdown, then re-read the
        // remaining time to refresh the view.
        if (isCountdownExecuting) {
            executeTaskTimeout(LoadingType.SET);
            deleteCountdown();
            getCountdownRemain();
            return;
        }

        // Timers are checked for conflicts only once they have been read; otherwise the countdown
        // is sent directly.
        if (!isAllZero) {
            if (null != mTimerInfos) {
                checkConflict();
            } else {
                int countDownTime = getCountDownTime();
                implCountdown(countDownTime, false);
            }
        } else {
            showToast(R.string.common_mix_333);
        }
    }

    public int getCountDownTime() {
        // Converts the wheel choice to seconds; 1 h 30 min gives 3600 + 1800 = 5400.
        return mHour * 60 * 60 + mMinute * 60;
    }

    public void checkConflict() {
        int delaySecond = getCountDownTime();
        // Only the first clashing timer is shown in the dialog; when none clash, the countdown is
        // sent.
        for (MeshLightTimerInfo lightTimerInfo : mTimerInfos) {
            if (checkTimerCountdownConflict(delaySecond, lightTimerInfo)) {
                showConflictDialog(delaySecond, lightTimerInfo);
                return;
            }
        }
        implCountdown(delaySecond, false);
    }

    private boolean checkTimerCountdownConflict(int totalSecond, MeshLightTimerInfo timerInfo) {
        // A timer whose state is 0 never counts as a clash.
        if (timerInfo.getState() == 0)
            return false;
        return MeshLightUtils.checkDateConflictPoint(false, totalSecond, timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(), timerInfo.getRepeate(), timerInfo.getState());
    }

    private void showConflictDialog(int delaySecond, MeshLightTimerInfo info) {
        // Avoids stacking a second dialog while one is still showing.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing())
            return;

        String dateStr = MeshLightUtils.formatTimingTimeSlot(mContext, info.getStartHour(),
                info.getStartMin(),
                info.getEndHour(),
                info.getEndMin());
        String content = String.format(getString(R.string.common_mix_28), dateStr);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, content, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Saves the pending countdown, asks the subclass to stop the timer, and one second
                // later sends the countdown with isStop true. For pro lamps the delayed step sends
                // nothing, leaving the saved fields for other code.
                showLoading();
                settingOpCode = mCountdownLightOpen ? 0xFE : 0xFF;
                settingDelayTime = delaySecond;
                stopTimerInfo = info;
                stopTimer(info);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!HomeUtil.isProLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory())){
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
     * Order: arm the timeout, record the opcode and delay, send the countdown, start the countdown
     * task, then re-read the remaining time and the timers.
     */
    private void implCountdown(int delaySecond, boolean isStop) {
        if (mDestroy) return;
        executeTaskTimeout(LoadingType.SET);
        int opCode = mCountdownLightOpen ? 0xFE : 0xFF;
        settingOpCode = opCode;
        settingDelayTime = delaySecond;
        addCountdown(opCode, delaySecond, isStop);
        startCountdownTask();
        getCountdownRemain();
        readTimers(false);
    }

    /**
     * Asks the device to stop the given timer that clashes with a new countdown.
     */
    protected abstract void stopTimer(MeshLightTimerInfo info);

    /**
     * Replaces the cached timers with the new list. When isStopTimer is true the conflict check
     * runs again, which sends the countdown if no clash is left.
     */
    public void updateTimers(List<MeshLightTimerInfo> timerInfos, boolean isStopTimer) {
        removeTimeoutTask();
        if (mTimerInfos == null)
            mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerInfos.clear();
        mTimerInfos.addAll(timerInfos);
        if (isStopTimer)
            checkConflict();
    }

    public synchronized void updateOnlyTimer(MeshLightTimerInfo timerInfo) {
        // Null or empty timers are ignored; an id with no cached match changes nothing.
        if (timerInfo == null || timerInfo.isEmptyTimer()) {
            return;
        }
        if (mTimerInfos == null)
            mTimerInfos = new CopyOnWriteArrayList<>();
        for (MeshLightTimerInfo lightTimerInfo : mTimerInfos) {
            if (timerInfo.getId() == lightTimerInfo.getId()) {
                lightTimerInfo.replaceTimerInfo(timerInfo);
                break;
            }
        }
    }

    public synchronized void updateTimersByIds(List<Integer> ids) {
        dismissLoading();
        // A null id list leaves the cache untouched; otherwise every cached timer whose id is not
        // listed is removed.
        if (ids == null) {
            return;
        }
        if (mTimerInfos == null)
            mTimerInfos = new CopyOnWriteArrayList<>();
        for (MeshLightTimerInfo lightTimerInfo : mTimerInfos) {
            if (!ids.contains(lightTimerInfo.getId())) {
                mTimerInfos.remove(lightTimerInfo);
            }
        }
    }

    public void executeTaskTimeout(LoadingType loadingType) {
        // Only one timeout is pending at a time; a new call restarts the 10-second window.
        unSubscribe(timeoutSubscription);

        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS
                , AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
                        switch (loadingType) {
                            case GET:
                                showToast(R.string.common_mix_137);
                                break;
                            case SET:
                                showToast(R.string.common_mix_123);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    public void removeTimeoutTask() {
        dismissLoading();

        if (timeoutSubscription != null) {
            unSubscribe(timeoutSubscription);
        }

    }

    /**
     * Also cancels the handler's pending one-second delayed countdown from the conflict dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe(timeoutSubscription);
        unSubscribe(countDownSubscription);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * GET and SET pick different failure toasts when the timeout fires.
     */
    public enum LoadingType {
        GET, SET
    }

    protected abstract void setButtonSatateViewUI(boolean isCountdown);

    public abstract void initImpl();

    protected abstract void setOpenActionStatus(boolean isOpen);

    protected abstract int getLayout();


    protected abstract void readCountdown();

    protected abstract void getCountdownRemain();

    protected abstract void deleteCountdown();

    protected abstract void readTimers(boolean isReadTimer);

    /**
     * Sends a countdown of delaySecond seconds with the 0xFE or 0xFF opcode; isStop is true when
     * it follows stopping a clashing timer.
     */
    protected abstract void addCountdown(int opcode, int delaySecond, boolean isStop);

    protected abstract void startCountdownTask();
}
