/*
 * Base screen for a device countdown: the user picks hours and minutes on two wheels and an on or
 * off action, then starts or cancels a countdown on the device held by the application. Subclasses
 * do the device I/O (read, add, delete, query remaining, read and stop timers) and call back into
 * updateCountdown, updateTimers, updateOnlyTimer and updateTimersByIds. Before a countdown is
 * added, the timer list is read if empty and checked for conflicts; a conflict opens a dialog that
 * stops the timer first. The fragment itself is a Runnable posted to mHandler once a second to
 * tick the remaining delay down on screen.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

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

public abstract class BaseStripeLightTelinkCountdownFragment extends BaseFragment implements WheelView.OnItemSelectedListener, Runnable {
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
     * Device the countdown targets; if it is null at init, no wheel data, listeners or read are
     * set up.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    private int mHour;
    private int mMinute;
    /**
     * True when both wheels show 00; startButClick then refuses to start with a toast.
     */
    private boolean isAllZero;
    public Handler mHandler = new Handler();

    /**
     * Chosen action for the countdown: true sends opcode 254, false sends 255.
     */
    public boolean mCountdownLightOpen = true;
    public CountdownInfo mCountdownInfo;
    public List<MeshLightTimerInfo> mTimerInfos;
    private ConflictCenterDialog mConflictCenterDialog;
    /**
     * Updated on every tick by run(); while true, the open/close choice is locked and the main
     * button cancels instead of starting.
     */
    private boolean isCountdownExecuting;

    @Override
    protected int getViewId() {
        return getLayout();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initViewInfo();
        //读取倒计时
        readCountdown();
    }

    protected abstract void readCountdown();

    public abstract void initImpl();

    protected abstract int getLayout();

    /**
     * Fills the wheels with two-digit labels, 00 to 23 and 00 to 59, and starts the minute wheel
     * at 30 so the default countdown is 30 minutes.
     */
    private void initViewInfo() {
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.format("%02d", i));
        }
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format("%02d", i));
        }
        hourWheelView.setData(hours);
        minuteWheelView.setData(minutes);
        minuteWheelView.setSelectedItemPosition(30);
        mMinute = 30;
        isAllZero = false;

        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(WheelView view, Object data, int position, boolean isUserWheel) {
        switch (view.getId()) {
            case R.id.hour_wheelView:
                if (!StringUtil.isEmpty(data.toString())) {
                    mHour = Integer.parseInt(data.toString());
                }
                break;
            case R.id.minute_wheelView:
                if (!StringUtil.isEmpty(data.toString())) {
                    mMinute = Integer.parseInt(data.toString());
                }
                break;
            default:
                break;
        }
        boolean isAllZeroTemp = mHour == 0 && mMinute == 0;
        isAllZero = isAllZeroTemp;
        setButtonSatateViewUI(isAllZeroTemp);
    }

    /**
     * Running (delay above 0) shows the remaining-time text and hides the wheels; otherwise the
     * wheels come back, and the button text switches accordingly.
     */
    private void setExecutStatus(int delay) {
        if (mDestroy) {
            return;
        }
        boolean isTaskExecuting = delay > 0;
        setCountdownTimeDecrease(delay);
        tvCountdownTime.setVisibility(isTaskExecuting ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(isTaskExecuting ? View.GONE : View.VISIBLE);
        setButtonSatateViewUI(isTaskExecuting);
        tvButton.setText(isTaskExecuting ? getResources().getString(R.string.common_group_021) : getResources().getString(R.string.downlight022));
    }

    protected abstract void setButtonSatateViewUI(boolean reset);


    public void updateCountdown(CountdownInfo countdownInfo) {
        dismissLoading();
        if (mDestroy) {
            return;
        }
        mCountdownInfo = countdownInfo;
        setCountDownView();
    }

    /**
     * Cancels any pending tick and runs one at once, so a fresh read restarts the on-screen count.
     * Wicom lamps treat any nonzero action as on; for other lamps action 0 leaves the selection
     * unchanged, 254 selects on and anything else selects off.
     */
    public void setCountDownView() {
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0);
        int opCode = mCountdownInfo.getAction();
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            setOpenActionStatus(opCode != 0);//0关闭，非0表示开
        } else {
            if (opCode == 0) {
                return;
            }
            setOpenActionStatus(opCode == 254);
        }
    }


    /**
     * 设置倒计时任务的状态
     */
    protected abstract void setOpenActionStatus(boolean isOpen);

    /**
     * 设置计时时间片
     */
    public void setCountdownTimeDecrease(int delay) {
        // Formatting is left to DateUtils.getSecondtoTime; an empty result leaves the previous
        // text in place.
        String countTime = DateUtils.getSecondtoTime(delay);
        if (tvCountdownTime != null && !StringUtil.isEmpty(countTime)) {
            tvCountdownTime.setText(countTime);
        }
    }

    @Override
    public void run() {
        if (isDetached()) {
            return;
        }
        int delay = mCountdownInfo.getDelay();
        isCountdownExecuting = mCountdownInfo.getDelay() > 0;
        setExecutStatus(delay);
        if (delay > 0) {
            mCountdownInfo.setDelay(delay -= 1);
            mHandler.postDelayed(this, 1000);
        } else {
            mHandler.removeCallbacks(this);
        }
    }

    @OnClick({R.id.tv_button, R.id.ll_task_open, R.id.ll_task_close})
    public void onViewClicked(View view) {
        // Every click is ignored unless HomeUtil.isControllable accepts the device.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) return;
        switch (view.getId()) {
            case R.id.ll_task_open:
                //倒计时任务执行中，不允许切换选中状态
                if (isCountdownExecuting) {
                    return;
                }
                setOpenActionStatus(true);
                break;
            case R.id.ll_task_close:
                //倒计时任务执行中，不允许切换选中状态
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

    /**
     * 开始按钮点击事件
     */
    public void startButClick() {
        // Three outcomes: a running countdown is deleted and the remaining time re-read; an
        // all-zero choice only shows a toast; otherwise the timers are read first if none are held
        // (readTimers(true) leads back to checkConflict through updateTimers) or checked straight
        // away.
        isNeedStopTimer = false;
        //倒计时正在执行时 点击结束倒计时
        if (isCountdownExecuting) {
            //执行超时 超时时间10秒钟
            executeTaskTimeout(LoadingType.SET);
            deleteCountdown();
            //读取一下倒计时
            getCountdownRemain();
            return;
        }
        //倒计时时间为零 && 倒计时没有执行
        if (isAllZero) {
            showToast(R.string.common_mix_333);
            return;
        }
        //没有定时器
        if (null == mTimerInfos || mTimerInfos.isEmpty()) {
            //执行超时 超时时间10秒钟
            executeTaskTimeout(LoadingType.SET);
            //并发读取定时器
            readTimers(true);
            return;
        }
        checkConflict();
    }

    /**
     * 得到需要倒计时的总时间  也就是延时时间（单位：s）
     */
    public int getCountDownTime() {
        // Total delay in seconds, e.g. 1 h 30 min gives 3600 + 1800 = 5400.
        return mHour * 60 * 60 + mMinute * 60;
    }

    /**
     * 倒计时和定时器打开关闭功能冲突检测
     */
    public void checkConflict() {
        // Stops at the first timer that conflicts and asks the user; only with no conflict is the
        // countdown added directly, without replacing a timer.
        int countdownTime = getCountDownTime();
        for (MeshLightTimerInfo meshLightTimerInfo : mTimerInfos) {
            if (checkTimerCountdownConflict(countdownTime, meshLightTimerInfo)) {
                showConflictDialog(countdownTime, meshLightTimerInfo);
                return;
            }
        }
        implCountdown(countdownTime, false);
    }

    /**
     * 倒计时和定时器打开关闭功能冲突检测
     *
     * @param countDownTime 倒计时总秒数
     */
    private boolean checkTimerCountdownConflict(int countDownTime, MeshLightTimerInfo timerInfo) {
        // A timer whose state is 0 is never treated as conflicting; the rest are judged by
        // MeshLightUtils.checkDateConflictPoint.
        if (timerInfo.getState() == 0) {
            return false;
        }
        if (MeshLightUtils.checkDateConflictPoint(false, countDownTime, timerInfo.getStartHour(), timerInfo.getStartMin()
                , timerInfo.getEndHour(), timerInfo.getEndMin(), timerInfo.getRepeate(), timerInfo.getState())) {
            return true;
        } else {
            return false;
        }
    }


    private void showConflictDialog(int countdownTime, MeshLightTimerInfo meshLightTimerInfo) {
        // Only one conflict dialog is shown at a time; a second request while it is visible is
        // dropped.
        if (null != mConflictCenterDialog && mConflictCenterDialog.isShowing()) {
            return;
        }
        String timerStr = MeshLightUtils.formatTimingTimeSlot(mContext, meshLightTimerInfo.getStartHour(), meshLightTimerInfo.getStartMin()
                , meshLightTimerInfo.getEndHour(), meshLightTimerInfo.getEndMin());
        String confirmStr = String.format(getString(R.string.common_mix_28), timerStr);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, confirmStr, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // On confirm, the opcode, delay and timer are kept in public fields, the
                // conflicting timer is stopped, and one second later the countdown is added with
                // replaceTimer true. For products HomeUtil.isProLamp accepts, that delayed add is
                // skipped here.
                showLoading();
                settingOpCode = mCountdownLightOpen ? 254 : 255;
                settingDelayTime = countdownTime;
                stopTimerInfo = meshLightTimerInfo;
                stopTimer(meshLightTimerInfo);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                            implCountdown(countdownTime, true);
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

    protected abstract void stopTimer(MeshLightTimerInfo timerInfo);


    /**
     * Sends add, starts the subclass countdown task, queries the remaining time and re-reads the
     * timers with isNeedCheck false, so the refreshed list does not trigger another conflict
     * check.
     */
    private void implCountdown(int delayTime, boolean replaceTimer) {
        if (mDestroy) {
            return;
        }
        //执行超时 超时时间10秒钟
        executeTaskTimeout(LoadingType.SET);
        settingOpCode = mCountdownLightOpen ? 254 : 255;
        settingDelayTime = delayTime;
        addCountdown(settingOpCode, delayTime, replaceTimer);
        startCountdownTask();
        getCountdownRemain();
        //并发读取定时器
        readTimers(false);

    }

    protected abstract void startCountdownTask();

    protected abstract void addCountdown(int opCode, int delayTime, boolean replaceTimer);


    //查询倒计时剩余时间
    protected abstract void getCountdownRemain();

    protected abstract void deleteCountdown();

    public int settingOpCode;
    public int settingDelayTime;
    public MeshLightTimerInfo stopTimerInfo;


    public void updateCountdownSetResult(boolean isSuc, int code) {
    }

    public void updateCountdownGetResult(int delay, long countdown) {
    }

    public boolean isNeedStopTimer;

    /**
     * Replaces the whole cached list and ends the loading timeout; with isNeedCheck true it
     * continues the start flow begun in startButClick.
     */
    public void updateTimers(List<MeshLightTimerInfo> timers, boolean isNeedCheck) {
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new ArrayList<>();
        }
        mTimerInfos.clear();
        mTimerInfos.addAll(timers);
        if (isNeedCheck) {
            checkConflict();
        }
    }

    public synchronized void updateOnlyTimer(MeshLightTimerInfo timer) {
        // Only updates an entry already cached under the same id; an unknown id is not added.
        if (null == timer || timer.isEmptyTimer()) return;
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo meshLightTimerInfo : mTimerInfos) {
            if (timer.getId() == meshLightTimerInfo.getId()) {
                meshLightTimerInfo.replaceTimerInfo(timer);
                break;
            }
        }

    }

    /**
     * Drops cached timers whose id is not in ids; a null ids list leaves the cache unchanged.
     */
    public synchronized void updateTimersByIds(List<Integer> ids) {
        dismissLoading();
        if (ids == null) return;
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }

        // iterate over a copy so removal is safe for any list type
        for (MeshLightTimerInfo elemtTimer : new ArrayList<>(mTimerInfos)) {
            if (!ids.contains(elemtTimer.getId())) {
                mTimerInfos.remove(elemtTimer);
            }
        }
    }

    protected abstract void readTimers(boolean isNeedCheck);

    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int status) {
    }

    /**
     * 显示加载框 10秒后超时关闭
     */
    public void executeTaskTimeout(LoadingType taskType) {
        // Cancelling the previous subscription first keeps only one timeout pending, so a new
        // request restarts the 10-second window.
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                dismissLoading();
                switch (taskType) {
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
     * 移除超时任务
     */
    public void removeTimeoutTask() {
        dismissLoading();
        if (timeoutSubscription != null) {
            unSubscribe(timeoutSubscription);
        }
    }

    public Subscription timeoutSubscription;
    public static int SHOWLOADING_TIMEOUT = 10000;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timeout toast and any pending tick, which would otherwise keep reposting every
        // second.
        unSubscribe(timeoutSubscription);
        mHandler.removeCallbacks(this);
    }

    public enum LoadingType {
        GET, SET
    }
}
