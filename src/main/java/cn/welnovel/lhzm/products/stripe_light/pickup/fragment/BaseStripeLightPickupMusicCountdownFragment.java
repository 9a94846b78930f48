/*
 * Runs a countdown screen for a strip light: two wheels pick hours and minutes, and the single
 * button either cancels a running countdown or starts a new one. Before starting, the chosen time
 * is checked against loaded timers, and a conflict shows a dialog. A product subclass sends the
 * actual device commands through the abstract methods and feeds replies back through
 * updateCountdown, updateTimers, updateOnlyTimer and updateTimersByIds. The fragment is itself a
 * Runnable that mHandler reposts each second to count mCountdownInfo's delay down locally and
 * redraw. Each command opens a loading dialog guarded by an 8-second timer that removeTimeoutTask
 * or updateTimers cancels.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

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
 * 灯带通用拾音器-倒计时 抽象类
 * 预留了抽象方法和接口回调，对应不同产品的具体实现
 */
public abstract class BaseStripeLightPickupMusicCountdownFragment extends BaseFragment implements WheelView.OnItemSelectedListener, Runnable {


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
    @BindView(R.id.tv_timer_state)
    public TextView tvTimerState;
    @BindView(R.id.rl_start_time)
    public RelativeLayout rlStartTime;


    /**
     * Created when the fragment is constructed; the fragment posts itself here as the one-second
     * countdown tick.
     */
    public Handler mHandler = new Handler();
    /**
     * Stays null until a timers callback arrives; while null, startButClick skips the conflict
     * check. The copy-on-write list lets callbacks modify it while it is being iterated.
     */
    public List<MeshLightTimerInfo> mTimerInfos;

    public Subscription timeoutSubscription;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CountdownInfo mCountdownInfo;

    private ConflictCenterDialog mConflictCenterDialog;

    private int mHour;
    private int mMinute;


    /**
     * Milliseconds the loading dialog may stay up before executeTaskTimeout dismisses it and shows
     * a failure toast.
     */
    public static int SHOWLOADING_TIMEOUT = 8 * 1000;
    //默认模式为打开
    public boolean mCountdownLightOpen = true;

    /**
     * True when both wheels read zero; startButClick then refuses to start and shows a toast
     * instead.
     */
    private boolean isAllZero;
    /**
     * Refreshed on every tick from the remaining delay. While true, the open/close choices are
     * ignored and the button cancels instead of starting.
     */
    private boolean isCountdownExecuting;


    public static enum LoadingType {GET, SET}

    /**
     * Last requested opcode and delay, recorded just before a countdown is sent.
     */
    public int settingOpCode;
    public int settingDelayTime;
    public MeshLightTimerInfo stopTimerInfo;


    @Override
    protected int getViewId() {
        return getLayout();
    }

    /**
     * Without device info the method returns before the wheels get data or listeners, and no
     * countdown is read.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initViewInfo();
        readCountdown();
    }

    /**
     * Wheel labels are zero-padded, for example "07", so onItemSelected can parse them back to
     * ints. The minute wheel and mMinute both start at 30 and mHour at 0, so an untouched start
     * sends 1800 seconds.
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

    /**
     * Parses the label of whichever wheel moved, for example "05" becomes 5, then recomputes
     * isAllZero from both values. 00:00 gives true and lets the subclass disable the start state.
     */
    @Override
    public void onItemSelected(WheelView wheelView, Object data, int position, boolean userAction) {
        switch (wheelView.getId()) {
            case R.id.hour_wheelView:
                if (!StringUtil.isEmpty(data.toString()))
                    mHour = Integer.parseInt(data.toString());
                break;
            case R.id.minute_wheelView:
                if (!StringUtil.isEmpty(data.toString()))
                    mMinute = Integer.parseInt(data.toString());
                break;
        }

        isAllZero = mHour == 0 && mMinute == 0;
        setButtonSatateViewUI(isAllZero);

    }

    /**
     * 设置倒计时界面的状态
     * 抽象方法，不同产品实现逻辑
     */
    protected abstract void setButtonSatateViewUI(boolean isAllZero);

    /**
     * 设置开/关灯状态界面信息展示
     */
    protected abstract void setOpenActionStatus(boolean isOpen);

    /**
     * 设置倒计时执行状态
     */
    private void setExecutStatus(int delayTime) {
        // A delay above zero counts as running. That shows the remaining time, hides the wheels
        // and the timing choices, and relabels the button; zero does the reverse.
        if (mDestroy) {
            return;
        }
        //统一在这里显示倒计时时间
        setCountdownTimeDecrease(delayTime);
        boolean isRunning = delayTime > 0;
        rlStartTime.setVisibility(isRunning ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(isRunning ? View.GONE : View.VISIBLE);
        setButtonSatateViewUI(isRunning);
        tvButton.setText(getContext().getResources().getString(isRunning ? R.string.common_group_021 : R.string.downlight022));
        llTimingTask.setVisibility(isRunning ? View.GONE : View.VISIBLE);
    }

    /***
     * 获取倒计时信息
     */
    public void updateCountdown(CountdownInfo data) {
        // Loading is dismissed even when the fragment is already destroyed, so a late reply cannot
        // leave it showing.
        dismissLoading();
        if (mDestroy) {
            return;
        }
        mCountdownInfo = data;
        setCountDownView();
    }


    /**
     * 设置界面根据倒计时信息
     */
    public void setCountDownView() {
        // Removing pending ticks before posting keeps a single tick chain, restarted at once from
        // the new delay.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0L);
        int action = mCountdownInfo.getAction();
        // For Wicom lamps any nonzero action marks the open state. For other lamps, action 0
        // leaves the open/close display unchanged, and 254 (the same value as the 0xFE opcode sent
        // when mCountdownLightOpen is true) means open while any other value means close.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            setOpenActionStatus(action != 0);
        } else {
            if (action == 0) {
                return;
            }
            setOpenActionStatus(action == 254);
        }
    }

    /**
     * 每秒减倒计时时间
     */
    public void setCountdownTimeDecrease(int delayTime) {
        // Converts seconds into display text; an empty result leaves the previous text in place.
        String sss = DateUtils.getSecondtoTime(delayTime);
        if (tvCountdownTime != null && !StringUtil.isEmpty(sss)) {
            tvCountdownTime.setText(sss);
        }
    }

    @Override
    public void run() {
        // Shows the current delay, then decrements it locally and reposts after one second. For
        // example, a delay of 2 shows 2, 1 and then 0, and the zero tick returns the screen to the
        // wheels and stops the chain.
        if (isDetached()){return;}
        int delayTime = mCountdownInfo.getDelay();
        isCountdownExecuting = mCountdownInfo.getDelay() > 0;
        setExecutStatus(delayTime);
        if (delayTime > 0) {
            mCountdownInfo.setDelay(delayTime - 1);
            mHandler.postDelayed(this, 1000L);
        } else {
            mHandler.removeCallbacks(this);
        }
    }

    @OnClick({R.id.ll_task_open, R.id.ll_task_close, R.id.tv_button})
    public void onViewClicked(View view) {
        // Every click is ignored unless HomeUtil judges the device controllable from this
        // activity.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_task_open:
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

    /*开始倒计时*/
    public void startButClick() {
        // While running, the button deletes the countdown and queries the remaining time so the
        // screen follows the device. Otherwise a nonzero time is started, with a conflict check
        // only when timers have been loaded.
        isNeedStopTimer = false;
        if (isCountdownExecuting) {
            executeTaskTimeout(LoadingType.SET);
            deleteCountdown();
            getCountdownRemain();
        } else {
            if (!isAllZero) {
                if (null != mTimerInfos) {
                    checkConflict();
                } else {
                    implCountdown(getCountDownTime(), false);
                }
            } else {
                showToast(R.string.common_mix_333);
            }
        }
    }

    /**
     * 获取倒计时总时间
     */
    public int getCountDownTime() {
        // Total seconds; for example, 1 hour 30 minutes gives 3600 + 1800 = 5400.
        return mHour * 60 * 60 + mMinute * 60;
    }

    /**
     * The first conflicting timer opens the dialog and stops the loop. With no conflict, the
     * countdown is sent without stopping any timer.
     */
    public void checkConflict() {
        int countdownTime = getCountDownTime();
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (checkTimerCountdownConflict(countdownTime, timerInfo)) {
                showConflictDialog(countdownTime, timerInfo);
                return;
            }
        }
        implCountdown(countdownTime, false);
    }

    /***
     * 检测定时和倒计时时间冲突
     */
    private boolean checkTimerCountdownConflict(int countdownTime, MeshLightTimerInfo timerInfo) {
        // Disabled timers never count as a conflict.
        if (timerInfo.getState() == 0) {  //定时处于关闭状态则返回false
            return false;
        }
        return MeshLightUtils.checkDateConflictPoint(false, countdownTime, timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(), timerInfo.getRepeate(), timerInfo.getState());
    }

    /**
     * 显示冲突对话框
     */
    private void showConflictDialog(final int delayTime, final MeshLightTimerInfo info) {
        // A dialog that is already showing is kept, so repeated taps do not stack dialogs.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        String timerTime = MeshLightUtils.formatTimingTimeSlot(mContext, info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin());
        String msg = String.format(getString(R.string.common_mix_28), timerTime);

        mConflictCenterDialog = new ConflictCenterDialog(mContext, msg, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming stops the conflicting timer first, then sends the countdown one
                // second later with the stop flag set. For pro lamps that delayed send is skipped.
                showLoading();

                settingOpCode = mCountdownLightOpen ? 0xFE : 0xFF;
                settingDelayTime = delayTime;
                stopTimerInfo = info;

                stopTimer(info);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                            implCountdown(delayTime, true);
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
     * The order is fixed: start the timeout, record the opcode, add the countdown, start the local
     * task, query the remaining time, then re-read the timers.
     */
    private void implCountdown(int delayTime, boolean needStopTimer) {
        if (mDestroy) {
            return;
        }
        executeTaskTimeout(LoadingType.SET);
        settingOpCode = mCountdownLightOpen ? 0xFE : 0xFF;
        settingDelayTime = delayTime;
        addCountdown(settingOpCode, delayTime, needStopTimer);
        startCountdownTask();
        getCountdownRemain();
        readTimers(false);
    }

    public boolean isNeedStopTimer;

    /***
     * 停止定时
     */
    protected abstract void stopTimer(MeshLightTimerInfo info);

    /**
     * 删除倒计时
     */
    protected abstract void deleteCountdown();

    /**
     * 查询倒计时剩余时间
     */
    protected abstract void getCountdownRemain();

    /***
     * 增加倒计时
     */
    protected abstract void addCountdown(int opCode, int delayTime, boolean isNeedStopTimer);

    /***
     * 读取定时任务
     */
    protected abstract void readTimers(boolean isCenterMeshDeviceTimer);

    /***
     * 开始倒计时
     */
    protected abstract void startCountdownTask();


    /***
     * 更新定时的内容
     */
    public void updateTimers(List<MeshLightTimerInfo> data, boolean isNeedCheckConflict) {
        // Cancels the pending timeout and replaces the contents while keeping the same list
        // instance. When asked, the conflict check runs again on the fresh data.
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        mTimerInfos.clear();
        mTimerInfos.addAll(data);
        if (isNeedCheckConflict) {
            checkConflict();
        }
    }

    //实时更新定时信息
    public synchronized void updateOnlyTimer(MeshLightTimerInfo data) {
        // Empty timers are ignored. A matching id is updated in place, and an id not already in
        // the list is not added.
        if (data == null || data.isEmptyTimer()) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (data.getId() == timerInfo.getId()) {
                timerInfo.replaceTimerInfo(data);
                break;
            }
        }
    }

    /**
     * 根据定时器id列表更新定时信息
     * 如果不包含某个定时器，则进行移除
     */
    public synchronized void updateTimersByIds(List<Integer> timerIdList) {
        dismissLoading();
        if (timerIdList == null) return;
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        // The iterator works on a snapshot, so removing entries inside this loop does not disturb
        // it.
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (!timerIdList.contains(timerInfo.getId())) {
                mTimerInfos.remove(timerInfo);
            }
        }
    }

    /**
     * 显示加载框，超时未收到回应则关闭并提示
     */
    public void executeTaskTimeout(final LoadingType type) {
        // Cancelling the previous timer first leaves at most one pending. After 8 seconds without
        // a cancel, loading closes and the toast depends on whether a set or a get was waiting.
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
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

    /**
     * 设置定时的回调
     */
    public void updateTimerSetResult(MeshLightTimerInfo data, int type) {

    }

    /***
     * 获取倒计时回调
     */
    public void updateCountdownGetResult(int type, long time) {

    }

    /***
     * 设置倒计时回调
     */
    public void updateCountdownSetResult(boolean isSuccess, int type) {

    }

    /***
     * 移除超时任务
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
        // Clearing every handler message stops both the tick chain and any delayed countdown send
        // from the conflict dialog.
        unSubscribe(timeoutSubscription);
        mHandler.removeCallbacksAndMessages(null);
    }

    /***
     * 初始化
     */
    public abstract void initImpl();

    /***
     * 读取倒计时
     */
    protected abstract void readCountdown();

    /***
     * 获取布局文件
     */
    protected abstract int getLayout();
}
