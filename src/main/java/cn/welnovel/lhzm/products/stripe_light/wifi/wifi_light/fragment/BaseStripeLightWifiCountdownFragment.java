/*
 * Runs a countdown screen for a Wi-Fi strip light. The user picks hours and minutes on two wheels,
 * chooses whether the light ends open or closed, and starts or cancels the countdown. Subclasses
 * talk to the device through the abstract read, add, delete and stop methods and report back
 * through updateCountdown and the updateTimers methods. The fragment is also the Runnable that
 * mHandler posts once a second to tick down mCountdownInfo's delay. A new countdown is first
 * checked against the timers in mTimerInfos, and executeTaskTimeout shows an error toast if no
 * result arrives within SHOWLOADING_TIMEOUT.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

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
 * Listens to both wheels through onItemSelected and runs itself on mHandler as the per-second
 * countdown tick.
 */
public abstract class BaseStripeLightWifiCountdownFragment extends BaseFragment implements WheelView.OnItemSelectedListener, Runnable {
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
     * Carries the countdown tick and the one-second delayed send that follows a conflict stop.
     */
    public Handler mHandler = new Handler();
    private int mHour;
    private int mMinute;
    /**
     * True when both wheels read zero; a zero-length countdown is refused in startButClick with a
     * toast.
     */
    private boolean isAllZero;
    private ConflictCenterDialog mConflictCenterDialog;
    /**
     * stopTimerInfo, settingOpCode and settingDelayTime record the last requested stop and
     * countdown so that subclasses can use them when device results come back.
     */
    public MeshLightTimerInfo stopTimerInfo;
    public int settingOpCode;
    public int settingDelayTime;
    public boolean isNeedStopTimer;
    /**
     * Chooses the countdown end state: true gives settingOpCode 0xFE, false gives 0xFF.
     */
    public boolean mCountdownLightOpen = true;
    public CountdownInfo mCountdownInfo;
    public List<MeshLightTimerInfo> mTimerInfos;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Set by run from the remaining delay; while true, the open and close rows ignore taps and the
     * main button cancels instead of starting.
     */
    private boolean isCountdownExecuting;
    /**
     * Milliseconds the loading indicator may stay up before the timeout toast, here 10 seconds.
     */
    public static int SHOWLOADING_TIMEOUT= 10000;
    public Subscription timeoutSubscription;

    protected abstract int getLayout();


    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without device info, nothing is set up: the wheels stay empty and no countdown is read.
        if (mDeviceDto == null) {
            return;
        }
        // initImpl runs before the wheels are filled and before readCountdown, so a subclass can
        // prepare its device access first.
        initImpl();
        initViewInfo();
        readCountdown();

    }

    public abstract void initImpl();

    private void initViewInfo() {
        List<String> hourDatas = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourDatas.add(String.format("%02d", i));
        }
        List<String> minuteDatas = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteDatas.add(String.format("%02d", i));
        }
        hourWheelView.setData(hourDatas);
        minuteWheelView.setData(minuteDatas);
        // Starts at 00:30. mHour is still 0, so the default countdown is 1800 seconds and
        // isAllZero starts false.
        minuteWheelView.setSelectedItemPosition(30);
        mMinute = 30;
        isAllZero = false;
        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);

    }

    @Override
    public void onItemSelected(WheelView view, Object item, int position, boolean is) {
        switch (view.getId()) {
            case R.id.hour_wheelView: {
                // Empty item text is skipped, so the previous hour stays in place rather than
                // making Integer.parseInt fail.
                if (!StringUtil.isEmpty(item.toString()))
                    mHour = Integer.parseInt(item.toString());
            }
            break;
            case R.id.minute_wheelView: {
                if (!StringUtil.isEmpty(item.toString()))
                    mMinute = Integer.parseInt(item.toString());
            }
            break;
        }
        // Recomputed after either wheel moves. For example, hour "00" and minute "00" give true,
        // while "00" and "05" give false; the subclass then redraws the button.
        isAllZero = !((mHour != 0 ? true : false) || (mMinute != 0 ? true : false));
        setButtonSatateViewUI(isAllZero);
    }


    /**
     * Skips all view work once the fragment is destroyed, because ticks can still arrive after
     * that.
     */
    private void setExecutStatus(int remainSecond) {
        if (mDestroy) {
            return;
        }

        setCountdownTimeDecrease(remainSecond);
        // A remaining time of 0 switches the screen back to the wheels and the start label.
        boolean isExecuting = remainSecond > 0;
        tvCountdownTime.setVisibility(isExecuting ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(isExecuting ? View.GONE : View.VISIBLE);
        setButtonSatateViewUI(isExecuting);
        tvButton.setText(isExecuting ? getResources().getString(R.string.common_group_021) : getResources().getString(R.string.downlight022));
    }

    public void updateCountdown(CountdownInfo mCountdownInfo1) {
        // The loading indicator is dismissed even if the fragment has already been destroyed, so
        // it never stays stuck.
        dismissLoading();
        if (mDestroy) {
            return;
        }

        mCountdownInfo = mCountdownInfo1;
        setCountDownView();
    }

    public void setCountDownView() {
        // Removing before posting keeps only one tick chain running when results arrive
        // repeatedly. The zero delay makes the first tick run on the next loop pass.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0);
        int action = mCountdownInfo.getAction();
        // On Wicom lamps, any nonzero action means open. On other lamps, action 0 leaves the open
        // or closed choice unchanged, 0xFE means open and any other value means closed.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            setOpenActionStatus(action != 0);
        } else {
            if (action == 0) {
                return;
            }
            setOpenActionStatus(action == 0xFE);
        }
    }

    protected abstract void setOpenActionStatus(boolean toOpen);

    public void setCountdownTimeDecrease(int remainSecond) {
        String time = DateUtils.getSecondtoTime(remainSecond);
        // The text view can be null after unbinding, and an empty formatted time is not shown.
        if (tvCountdownTime != null && !StringUtil.isEmpty(time)) {
            tvCountdownTime.setText(time);
        }
    }

    @Override
    public void run() {
        if (isDetached()) {
            return;
        }
        // Example: with delay 2, the tick shows 2, stores 1 and reposts after 1 s. Next it shows
        // 1, stores 0 and reposts. Then it shows 0, which swaps back to the wheels, and the chain
        // stops. isCountdownExecuting reflects the value before the decrement.
        int delay = mCountdownInfo.getDelay();
        isCountdownExecuting = mCountdownInfo.getDelay() > 0;
        setExecutStatus(delay);
        if (delay > 0) {
            delay--;
            mCountdownInfo.setDelay(delay);
            mHandler.postDelayed(this, 1000);
        } else {
            mHandler.removeCallbacks(this);
        }
    }

    @OnClick({R.id.ll_task_open, R.id.ll_task_close, R.id.tv_button})
    public void onViewClicked(View view) {
        // No tap is handled at all when the device is not currently controllable.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_task_open:
                // The end state cannot be changed while a countdown is running.
                if (isCountdownExecuting) {
                    return;
                }
                setOpenActionStatus(true);
                break;
            case R.id.ll_task_close:
                if (isCountdownExecuting) {
                    return;
                }
                setOpenActionStatus(false);
                break;
            case R.id.tv_button:
                startButClick();
                break;
        }
    }

    public void startButClick() {
        isNeedStopTimer = false;
        // While running, the button cancels the countdown: it deletes it and then rereads the
        // remaining time so the screen can return to idle.
        if (isCountdownExecuting) {
            executeTaskTimeout(LoadingType.SET);
            deleteCountdown();
            getCountdownRemain();

        } else {
            if (!isAllZero) {
                getCountDownTime();
                // Known timers allow an immediate conflict check. Otherwise the timers are read
                // with isSetConfile true, so updateTimers runs checkConflict once the list
                // arrives.
                if (mTimerInfos != null && !mTimerInfos.isEmpty()) {
                    checkConflict();
                } else {
                    //如果没有获取到已经执行的定时,点击设置按钮的时候需要先获取一次定时
                    executeTaskTimeout(LoadingType.SET);
                    readTimers(true);
                }
            } else {
                showToast(R.string.common_mix_333);
            }
        }
    }


    public int getCountDownTime() {
        // Seconds from the wheels. For example, 1 h 30 min gives 3600 + 1800 = 5400.
        return mHour * 60 * 60 + mMinute * 60;
    }

    /**
     * Expects mTimerInfos to be non-null; both callers make sure of that. Only the first
     * conflicting timer opens a dialog and later ones are not checked. An empty list or no
     * conflict sends the countdown at once without removing any timer.
     */
    public void checkConflict() {
        int delaySecond = getCountDownTime();
        for (MeshLightTimerInfo info : mTimerInfos) {
            if (checkTimerCountdownConflict(delaySecond, info)) {
                showConflictDialog(delaySecond, info);
                return;
            }
        }
        implCountdown(delaySecond, false);
    }


    private boolean checkTimerCountdownConflict(int delaySecond, MeshLightTimerInfo info) {
        // A timer with state 0 never counts as a conflict.
        if (info.getState() == 0) {
            return false;
        }
        return MeshLightUtils.checkDateConflictPoint(false, delaySecond, info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(), info.getRepeate(), info.getState());
    }

    private void showConflictDialog(final int delaySecond, final MeshLightTimerInfo info) {
        // Prevents a second dialog from stacking on one that is already open.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        String timeSlot = MeshLightUtils.formatTimingTimeSlot(mContext, info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin());
        String message = String.format(getString(R.string.common_mix_28), timeSlot);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, message, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                showLoading();
                // On confirm, the conflicting timer is stopped first. One second later the
                // countdown is sent with isDeleteTimer true. Pro lamps skip that send here, so
                // their subclass must send it from the stored settingOpCode and settingDelayTime.
                settingOpCode = mCountdownLightOpen ? 0xFE : 0xFF;
                settingDelayTime = delaySecond;
                stopTimerInfo = info;
                stopTimer(info);

                //停止定时1秒后再下发倒计时，pro灯不在此处下发
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()))
                            implCountdown(delaySecond, true);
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
     * Order of steps: start the timeout watch, store the settings, send the countdown, start the
     * subclass task, then sync the remaining time. Timers are reread with false so this reread
     * does not start another conflict check.
     */
    private void implCountdown(int delaySecond, boolean isDeleteTimer) {
        if (mDestroy) {
            return;
        }

        executeTaskTimeout(LoadingType.SET);
        settingOpCode = mCountdownLightOpen ? 0xFE : 0xFF;
        settingDelayTime = delaySecond;
        addCountdown(settingOpCode, delaySecond, isDeleteTimer);
        startCountdownTask();
        //同步剩余倒计时
        getCountdownRemain();
        readTimers(false);
    }

    protected abstract void startCountdownTask();

    public void updateTimers(List<MeshLightTimerInfo> timerInfos, boolean isSetConfile) {
        // Any arriving timer list ends the pending timeout and loading.
        removeTimeoutTask();
        if (mTimerInfos == null) {
            // A CopyOnWriteArrayList lets updateTimersByIds remove entries while it iterates over
            // the same list.
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        mTimerInfos.clear();
        mTimerInfos.addAll(timerInfos);
        // True only when the list was requested by startButClick, which continues the start flow
        // deferred there.
        if (isSetConfile) {
            checkConflict();
        }
    }

    /**
     * 交互中任务变更，只更新单个定时即可
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo timerInfo) {
        // Only replaces the contents of a timer that is already listed with the same id; an
        // unknown id is not added.
        if (timerInfo == null || timerInfo.isEmptyTimer()) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo info : mTimerInfos) {
            if (timerInfo.getId() == info.getId()) {
                info.replaceTimerInfo(timerInfo);
                break;
            }
        }
    }

    public synchronized void updateTimersByIds(List<Integer> ids) {
        dismissLoading();
        if (ids == null) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        // The iterator works on a snapshot, so removing here is allowed. Timers whose id is absent
        // from ids are dropped and the rest are kept.
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (!ids.contains(timerInfo.getId())) {
                mTimerInfos.remove(timerInfo);
            }
        }
    }

    public void executeTaskTimeout(final LoadingType type) {
        // Cancels any earlier watch so at most one timeout is pending; removeTimeoutTask ends it
        // when a result arrives.
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
                        // SET and GET only choose which failure toast is shown.
                        switch (type) {
                            case SET:
                                showToast(R.string.common_mix_123);
                                break;
                            case GET:
                                showToast(R.string.common_mix_137);
                                break;
                        }
                    }
                });
    }

    public enum LoadingType {
        GET,
        SET
    }

    public void removeTimeoutTask() {
        dismissLoading();
        if (timeoutSubscription != null) {
            unSubscribe(timeoutSubscription);
        }
    }

    protected abstract void readCountdown();

    protected abstract void readTimers(boolean isSetConfile);

    protected abstract void getCountdownRemain();

    protected abstract void deleteCountdown();

    protected abstract void stopTimer(MeshLightTimerInfo timerInfo);

    protected abstract void addCountdown(int settingOpCode, int delaySecond, boolean isDeleteTimer);

    /**
     * Empty hooks that subclasses may override to react to device results.
     */
    public void updateCountdownSetResult(boolean isRunning, int delaySecond) {

    }

    public void updateTimerSetResult(MeshLightTimerInfo info, int errorCode) {

    }

    public void updateCountdownGetResult(int action, long delay) {

    }

    protected abstract void setButtonSatateViewUI(boolean is);


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending timeout and the tick chain so neither touches views after destruction.
        unSubscribe(timeoutSubscription);
        mHandler.removeCallbacks(this);
    }
}
