/*
 * Runs a light's countdown screen. The user picks hours and minutes on two wheels, the picked
 * delay is checked against the device's known timers, and subclasses send the actual device
 * commands through the abstract hooks. Results come back through the public update methods.
 * updateCountdown stores the reported CountdownInfo and starts a one-second Handler tick (run)
 * that counts its delay down and switches between the wheels and the remaining-time text.
 * updateTimers refreshes mTimerInfos and can rerun the conflict check. Starting goes
 * startButClick, checkConflict, implCountdown, or through the conflict dialog, which stops the
 * clashing timer and sets the countdown a second later. Each send arms a timeout that shows a
 * failure toast unless removeTimeoutTask cancels it first.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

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

public abstract class BaseTopLightTelinkCountdownFragment extends BaseFragment
        implements WheelView.OnItemSelectedListener, Runnable {

    /**
     * Timeout in milliseconds used by executeTaskTimeout. It is static and public, so changing it
     * affects every instance.
     */
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;
    @BindView(R.id.hour_wheelView)
    WheelView hourWheelView;
    @BindView(R.id.iv_task_close)
    public ImageView ivTaskClose;
    @BindView(R.id.iv_task_open)
    public ImageView ivTaskOpen;
    @BindView(R.id.ll_task_close)
    LinearLayout llTaskClose;
    @BindView(R.id.ll_task_open)
    LinearLayout llTaskOpen;
    @BindView(R.id.ll_timing_task)
    LinearLayout llTimingTask;
    @BindView(R.id.ll_wheel)
    public LinearLayout llWheel;
    @BindView(R.id.minute_wheelView)
    WheelView minuteWheelView;
    /**
     * 海外按钮布局
     */
    @BindView(R.id.rl_abroad_but)
    public RelativeLayout rlAbroadBut;
    @BindView(R.id.tv_button)
    public TextView tvButton;
    @BindView(R.id.tv_countdown_time)
    public TextView tvCountdownTime;

    /**
     * True only when both wheels read 00. In that case the start button shows a toast instead of
     * sending anything.
     */
    private boolean isAllZero;
    /**
     * Last countdown reported by the device. run() decrements its delay in place each second, so
     * it also serves as the local remaining-time counter.
     */
    public CountdownInfo mCountdownInfo;
    private ConflictCenterDialog mConflictCenterDialog;

    /**
     * Null until one of the update methods fills it. When it is null or empty, startButClick reads
     * the timers first and does not check conflicts directly.
     */
    public List<MeshLightTimerInfo> mTimerInfos;
    /**
     * Set in the conflict dialog's confirm path just before stopTimer(info) is called.
     */
    public MeshLightTimerInfo stopTimerInfo;

    /**
     * 正在设置的倒计时秒数
     */
    public int settingDelayTime;
    /**
     * 254 (0xFE) when mCountdownLightOpen is true, else 255. setCountDownView maps 0xFE back to
     * the open status for non-Wicom devices.
     */
    public int settingOpCode;
    public boolean isNeedStopTimer;

    /**
     * Bound to the looper of the thread that creates the fragment. It carries the one-second tick
     * and the delayed set after a conflict, and onDestroy removes everything posted to it.
     */
    public Handler mHandler = new Handler();
    /**
     * Because this defaults to true, a new countdown is sent with opcode 254 unless
     * setOpenActionStatus handling changes it.
     */
    public boolean mCountdownLightOpen = true;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * afterConflict is true only when the call comes from the conflict dialog's delayed step.
     */
    protected abstract void addCountdown(int opCode, int delaySecond, boolean afterConflict);

    protected abstract void deleteCountdown();

    /**
     * 获取倒计时
     */
    protected abstract void getCountdownRemain();

    protected abstract int getLayout();

    public abstract void initImpl();

    /**
     * 倒计时读取
     */
    protected abstract void readCountdown();

    /**
     * 定时读取
     */
    protected abstract void readTimers(boolean checkScene);

    /**
     * 设置开始按钮状态
     */
    protected abstract void setButtonSatateViewUI(boolean hasCountdown);

    /**
     * 设置开/关动作状态
     */
    protected abstract void setOpenActionStatus(boolean isOpen);

    protected abstract void startCountdownTask();

    /**
     * 设置倒计时前停止定时器
     */
    protected abstract void stopTimer(MeshLightTimerInfo info);

    /**
     * Selects which failure toast the timeout shows: the GET message or the SET message.
     */
    public enum LoadingType {
        GET,
        SET
    }

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // When no device is selected, nothing is set up: the wheels get no data and no countdown
        // read is sent.
        if (mDeviceDto == null) {
            return;
        }
        // Subclass setup runs first, then the wheels are filled, then the first countdown read is
        // sent.
        initImpl();
        initViewInfo();
        readCountdown();
    }

    private void initViewInfo() {

        // Labels are zero-padded (for example "07"), and onItemSelected parses them back with
        // Integer.parseInt, so each wheel position equals its value.
        List<String> hourData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            String s = String.format("%02d", i);
            hourData.add(s);
        }
        List<String> minuteData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            String s = String.format("%02d", i);
            minuteData.add(s);
        }

        hourWheelView.setData(hourData);
        minuteWheelView.setData(minuteData);

        //设置默认值为30分钟
        minuteWheelView.setSelectedItemPosition(30);
        mMinute = 30;
        isAllZero = false;

        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);
    }

    private int mHour;
    private int mMinute;

    @Override
    public void onItemSelected(WheelView wheelView, Object o, int position, boolean fromUser) {

        // Only the wheel that moved is updated; the other keeps its last value. For example, hour
        // 01 with minute 00 gives isAllZero false, while 00 with 00 gives true.
        switch (wheelView.getId()) {
            case R.id.hour_wheelView:
                String hour = o.toString();
                if (!StringUtil.isEmpty(hour)) {
                    mHour = Integer.parseInt(hour);
                }
                break;
            case R.id.minute_wheelView:
                String minute = o.toString();
                if (!StringUtil.isEmpty(minute)) {
                    mMinute = Integer.parseInt(minute);
                }
                break;
        }

        isAllZero = mHour == 0 && mMinute == 0;

        setButtonSatateViewUI(isAllZero);
    }

    /**
     * Refreshed by run() on every tick. While it is true, the open and close rows ignore clicks,
     * and the button cancels the countdown instead of starting one.
     */
    private boolean isCountdownExecuting;

    // 是否执行倒计时
    private void setExecutStatus(int delaySecond) {

        // Once mDestroy is set, the views are left untouched.
        if (mDestroy) {
            return;
        }

        setCountdownTimeDecrease(delaySecond);

        // A positive value shows the remaining time and hides the wheels. Zero or less shows the
        // wheels again with the other button text.
        boolean isExecuting = delaySecond > 0;
        tvCountdownTime.setVisibility(isExecuting ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(isExecuting ? View.GONE : View.VISIBLE);

        setButtonSatateViewUI(isExecuting);
        tvButton.setText(isExecuting ? getResources().getString(R.string.common_group_021) : getResources().getString(R.string.downlight022));
    }


    public void updateCountdownSetResult(boolean isSeting, int delaySecond) {

    }

    public void updateCountdownGetResult(int action, long delaySecond) {

    }

    public void updateCountdown(CountdownInfo info) {
        // Loading is dismissed even when the fragment is already destroyed.
        dismissLoading();

        if (mDestroy) {
            return;
        }
        mCountdownInfo = info;

        setCountDownView();
    }

    public void setCountDownView() {
        // Removing first keeps a single tick chain. Without it, each update would add another
        // chain, and the display would drop several seconds per real second.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0);

        int action = mCountdownInfo.getAction();

        // Wicom lamps treat any nonzero action as open. Other devices treat 0 as leaving the
        // status unchanged, 0xFE as open and any other value as closed.
        boolean isWicomLight = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());

        if (isWicomLight) {
            setOpenActionStatus(action != 0);
        } else {
            if (action == 0) {
                return;
            }

            setOpenActionStatus(action == 0xFE);
        }
    }

    public void setCountdownTimeDecrease(int remainingSecond) {

        // An empty formatted string leaves the previous text in place. A null view is skipped.
        String secondtoTime = DateUtils.getSecondtoTime(remainingSecond);

        if (tvCountdownTime != null && !StringUtil.isEmpty(secondtoTime)) {
            tvCountdownTime.setText(secondtoTime);
        }
    }


    @Override
    public void run() {
        // Once the fragment is detached, the tick stops without reposting.
        if (isDetached()) {
            return;
        }
        int delay = mCountdownInfo.getDelay();

        isCountdownExecuting = mCountdownInfo.getDelay() > 0;
        setExecutStatus(delay);

        // The value is shown before it is decremented, so a reported delay of 3 shows 3, 2, 1 and
        // then 0. At 0 the wheels return and the chain stops.
        if (delay > 0) {
            mCountdownInfo.setDelay(delay - 1);

            mHandler.postDelayed(this, 1000);
        } else {
            mHandler.removeCallbacks(this);
        }
    }

    @OnClick({R.id.ll_task_open, R.id.ll_task_close, R.id.tv_button})
    public void onViewClicked(View view) {
        // Every click is ignored unless HomeUtil.isControllable accepts the device for this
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

    public void startButClick() {
        isNeedStopTimer = false;
        //开始按钮
        if (isCountdownExecuting) {
            executeTaskTimeout(LoadingType.SET);
            deleteCountdown();
            getCountdownRemain();
        } else {
            if (isAllZero) {
                showToast(R.string.common_mix_333);
            } else {
                if (mTimerInfos != null && !mTimerInfos.isEmpty()) {
                    checkConflict();
                } else {
                    executeTaskTimeout(LoadingType.SET);
                    readTimers(true);
                }
            }

        }
    }

    /**
     * Example: 1 hour 30 minutes gives 3600 + 1800 = 5400 seconds.
     */
    public int getCountDownTime() {
        return ( mHour * 60 * 60) + ( mMinute * 60 );
    }

    /**
     * Stops at the first conflicting timer in list order and shows one dialog for it. The
     * countdown is sent directly only when no timer conflicts.
     */
    public void checkConflict() {
        int countDownTime = getCountDownTime();
        for (MeshLightTimerInfo info: mTimerInfos) {
            if (checkTimerCountdownConflict(countDownTime, info)) {
                showConflictDialog(countDownTime, info);
                return;
            }
        }
        implCountdown(countDownTime, false);
    }

    private boolean checkTimerCountdownConflict(int countDownTime, MeshLightTimerInfo timerInfo) {
        // A timer with state 0 never conflicts.
        if (timerInfo.getState() == 0) {
            return false;
        }

        // Passes the countdown length with the timer's start and end, repeat value and state to
        // MeshLightUtils.checkDateConflictPoint.
        return MeshLightUtils.checkDateConflictPoint(false, countDownTime,
                timerInfo.getStartHour(),
                timerInfo.getStartMin(),
                timerInfo.getEndHour(),
                timerInfo.getEndMin(),
                timerInfo.getRepeate(),
                timerInfo.getState());
    }

    private void showConflictDialog(final int delaySecond, final MeshLightTimerInfo info) {
        // At most one conflict dialog is shown at a time; further requests are dropped while it is
        // visible.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }

        String timingTimeSlot = MeshLightUtils.formatTimingTimeSlot(mContext,
                info.getStartHour(),
                info.getStartMin(),
                info.getEndHour(),
                info.getEndMin());

        String content = String.format(getString(R.string.common_mix_28), timingTimeSlot);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, content, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                showLoading();
                // Opcode, delay and timer are recorded before stopTimer runs, so they are set
                // before any result of the stop arrives.
                settingOpCode = mCountdownLightOpen ? 254 : 255;
                settingDelayTime = delaySecond;
                stopTimerInfo = info;

                stopTimer(info);
                // 延迟1秒后设置倒计时
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When isProLamp is true, the delayed step sends nothing.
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
     * Arms the timeout, records the opcode and delay, adds and starts the countdown, then reads
     * back the remaining time and the timer list.
     */
    private void implCountdown(int delaySecond, boolean isFromConflict) {
        if (mDestroy) {
            return;
        }

        executeTaskTimeout(LoadingType.SET);

        settingOpCode = mCountdownLightOpen ? 254 : 255;
        settingDelayTime = delaySecond;

        addCountdown(settingOpCode, delaySecond, isFromConflict);

        startCountdownTask();

        getCountdownRemain();

        // checkScene is false so updateTimers only stores the list. If it were true, updateTimers
        // would call checkConflict, which would send the countdown again and loop.
        readTimers(false);
    }

    public void updateTimers(List<MeshLightTimerInfo> timerInfos, boolean checkScene) {
        // Cancels the pending timeout toast, because a result has arrived.
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new ArrayList<>();
        }

        // The list is replaced wholesale but stays the same object if it already exists.
        mTimerInfos.clear();
        mTimerInfos.addAll(timerInfos);

        // 需要时检查定时与倒计时冲突
        if (checkScene) {
            checkConflict();
        }
    }

    public void updateTimerSetResult(MeshLightTimerInfo info, int type) {

    }
    public synchronized void updateOnlyTimer(MeshLightTimerInfo info) {
        // Null or empty timers are ignored. A timer whose id is not already in the list is not
        // added; only a matching entry is updated in place.
        if (info == null || info.isEmptyTimer()) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo meshLightTimerInfo : mTimerInfos) {
            if (info.getId() == meshLightTimerInfo.getId()) {
                meshLightTimerInfo.replaceTimerInfo(info);
                break;
            }
        }
    }
    public synchronized void updateTimersByIds(List<Integer> ids) {
        dismissLoading();
        // Keeps only timers whose id is in ids. For example, a list with ids 1, 2, 3 and ids [1,
        // 3] loses 2. A null ids leaves the list unchanged.
        if (ids == null) {
            return;
        }

        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }

        // 先收集再删除，避免遍历时修改列表
        List<MeshLightTimerInfo> removed = new ArrayList<>();
        for (MeshLightTimerInfo info : mTimerInfos) {
            if (!ids.contains(info.getId())) {
                removed.add(info);
            }
        }
        mTimerInfos.removeAll(removed);
    }

    public Subscription timeoutSubscription;

    /**
     * 设置超时监听
     */
    public void executeTaskTimeout(final LoadingType type){
        // Cancelling the previous subscription keeps only one timeout armed at a time.
        unSubscribe(timeoutSubscription);
        showLoading();
        // The timer fires on the Android main thread, so dismissing the loading indicator and
        // showing the toast run on the UI thread.
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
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

    public void removeTimeoutTask(){
        dismissLoading();
        if (timeoutSubscription != null) {
            unSubscribe(timeoutSubscription);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all Handler callbacks drops both the pending tick and any delayed countdown set
        // from the conflict dialog.
        unSubscribe(timeoutSubscription);
        mHandler.removeCallbacksAndMessages(null);
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
    }
}
