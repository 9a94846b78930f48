/*
 * Lets the user pick hours and minutes on two wheels and start or cancel a countdown that switches
 * a top light on or off, while subclasses supply the device commands through abstract hooks. init
 * reads the current device, calls initImpl, fills the wheels and calls readCountdown; results come
 * back through updateCountdown, updateTimers and the other update methods. A Handler loop
 * decrements the stored CountdownInfo delay once a second and switches between the wheels and the
 * remaining-time text. Before starting, the duration is checked against enabled timers, and
 * confirming the conflict dialog stops a timer first. Each request shows loading, which a 10
 * second timer ends with a toast unless removeTimeoutTask cancels it first.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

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

public abstract class BaseTopLightWifiCountdownFragment extends BaseFragment implements WheelView.OnItemSelectedListener, Runnable {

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
     * run() posts itself to this Handler for the once-a-second countdown tick.
     */
    public Handler mHandler = new Handler();

    /**
     * The selected hours and minutes; mMinute starts at 30 to match the initial minute wheel
     * position, and mHour starts at 0.
     */
    private int mHour;
    private int mMinute;
    /**
     * True when both wheels read 00; in that case startButClick only shows a toast and sends
     * nothing.
     */
    private boolean isAllZero;

    /**
     * 倒计时是否在执行
     */
    private boolean isCountdownExecuting;

    /**
     * Chooses the opcode sent on start: 254 when true, 255 when false.
     */
    public boolean mCountdownLightOpen = true;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public List<MeshLightTimerInfo> mTimerInfos;
    public CountdownInfo mCountdownInfo;

    /**
     * These four fields are written on each start request and before a conflicting timer is
     * stopped; apart from isNeedStopTimer being reset, this class never reads them.
     */
    public boolean isNeedStopTimer = false;
    public int settingOpCode;
    public int settingDelayTime;
    public MeshLightTimerInfo stopTimerInfo;

    public Subscription timeoutSubscription;
    public enum LoadingType {
        GET, SET
    }

    /**
     * 10000 ms, shared by all instances because the field is static.
     */
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;


    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device the method returns before setup, so the wheels get no data and no
        // listeners.
        if (null == mDeviceDto) return;
        // initImpl runs before readCountdown, so whatever a subclass prepares there exists before
        // the first query.
        initImpl();
        initViewInfo();
        readCountdown();
    }

    private void initViewInfo() {
        List<String> hours = new ArrayList<>();
        // The labels are zero-padded, "00" to "23" and "00" to "59", so onItemSelected can parse
        // the selected text straight back to its number.
        for (int i = 0; i < 24; i++) {
            hours.add(String.format("%02d", i));
        }
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format("%02d", i));
        }
        hourWheelView.setData(hours);
        minuteWheelView.setData(minutes);
        // Position 30 holds "30". The listeners are attached only below, so mMinute is set here by
        // hand.
        minuteWheelView.setSelectedItemPosition(30);
        mMinute = 30;
        isAllZero = false;
        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(WheelView view, Object data, int position, boolean isUserScroll) {
        // Only the wheel that moved updates its field. For example, choosing hour 01 and then
        // minute 00 gives 1:00, which is not all zero.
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
        }

        // isAllZero is recomputed on every selection, and the button style hook is refreshed with
        // it each time.
        if (mHour == 0 && mMinute == 0) {
            isAllZero = true;
        } else {
            isAllZero = false;
        }
        setButtonSatateViewUI(isAllZero);
    }

    /**
     * 更新设置状态
     *
     * @param delay
     */
    private void setExecutStatus(final int delay) {
        // Once the base fragment has flagged destruction, no views are touched.
        if (mDestroy) return;
        setCountdownTimeDecrease(delay);
        // A positive delay shows the remaining-time text and hides the wheels; zero does the
        // reverse. The button text switches between the two strings to match.
        boolean isDelay = (delay > 0);
        tvCountdownTime.setVisibility(isDelay ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(isDelay ? View.GONE : View.VISIBLE);
        setButtonSatateViewUI(isDelay);
        tvButton.setText(isDelay ? getResources().getString(R.string.common_group_021) : getResources().getString(R.string.downlight022));
    }

    /**
     * 解析倒计时信息
     *
     * @param info
     */
    public void updateCountdown(CountdownInfo info) {
        dismissLoading();
        if (mDestroy) return;
        mCountdownInfo = info;
        setCountDownView();
    }

    /**
     * 设置倒计时UI样式
     */
    public void setCountDownView() {
        // Removing before posting leaves only one tick chain running. The zero delay makes run()
        // draw the new state on the next pass of the main loop.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0);
        int action = mCountdownInfo.getAction();
        //开/关
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            setOpenActionStatus(0 != action);
        } else {
            if (0 == action) return;
            setOpenActionStatus(254 == action);
        }
    }

    /**
     * 更新倒计时 每秒改变
     */
    public void setCountdownTimeDecrease(int delay) {
        // An unbound text view or an empty formatted string leaves the previous text in place.
        String worktime = DateUtils.getSecondtoTime(delay);
        if (null != tvCountdownTime && !StringUtil.isEmpty(worktime)) {
            tvCountdownTime.setText(worktime);
        }
    }

    @Override
    public void run() {
        if (isDetached()) return;
        int delay = mCountdownInfo.getDelay();
        // The running flag comes from the delay before it is decremented. For example, delay 2
        // shows 2 and stores 1; the next tick shows 1 and stores 0; the tick after that shows 0,
        // clears the flag, brings the wheels back and ends the chain.
        isCountdownExecuting = (mCountdownInfo.getDelay() > 0);
        setExecutStatus(delay);
        if (delay > 0) {
            mCountdownInfo.setDelay(--delay);
            mHandler.postDelayed(this, 1000);
        } else {
            mHandler.removeCallbacks(this);
        }
    }

    @OnClick({R.id.ll_task_close, R.id.ll_task_open, R.id.tv_button})
    public void onViewClicked(View view) {
        // When the device is not controllable, none of the three buttons does anything.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            // 当前状态不可控制
            return;
        }
        switch (view.getId()) {
            case R.id.ll_task_close:
                // The open/close choice is locked while a countdown is running.
                if (isCountdownExecuting) return;
                setOpenActionStatus(false);
                break;
            case R.id.ll_task_open:
                if (isCountdownExecuting) return;
                setOpenActionStatus(true);
                break;
            case R.id.tv_button:
                startButClick();
                break;
        }
    }

    /**
     * 点击开始/取消按钮
     */
    public void startButClick() {
        isNeedStopTimer = false;
        // The button cancels a running countdown. It arms the timeout, deletes the countdown on
        // the device and then queries the remaining time so the view can be refreshed.
        if (isCountdownExecuting) {
            executeTaskTimeout(LoadingType.SET);
            //停止倒计时
            deleteCountdown();
            getCountdownRemain();
        } else {
            //开启倒计时
            if (!isAllZero) {
                // Conflicts are checked only after a timer list has arrived; before that, the
                // countdown is sent directly.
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
     * 获取选择的倒计时时长
     *
     * @return
     */
    public int getCountDownTime() {
        // For example, 1 h 30 min gives 3600 + 1800 = 5400 seconds; the largest value, 23:59,
        // gives 86340.
        return mHour * 60 * 60 + mMinute * 60;
    }

    /**
     * 检查倒计时和定时器的冲突
     */
    public void checkConflict() {
        int countDownTime = getCountDownTime();
        // The loop stops at the first conflicting timer and shows one dialog. Nothing is sent
        // unless the user confirms.
        for (MeshLightTimerInfo timer : mTimerInfos) {
            if (checkTimerCountdownConflict(countDownTime, timer)) {
                showConflictDialog(countDownTime, timer);
                return;
            }
        }
        implCountdown(countDownTime, false);
    }

    /**
     * 检查与定时器是否冲突
     */
    private boolean checkTimerCountdownConflict(int seconds, MeshLightTimerInfo timer) {
        // Timers with state 0 never conflict. Any other timer is checked by
        // MeshLightUtils.checkDateConflictPoint using the duration and the timer's start, end,
        // repeat and state.
        if (timer.getState() == 0)
            return false;
        return MeshLightUtils.checkDateConflictPoint(false,
                seconds, timer.getStartHour(), timer.getStartMin(), timer.getEndHour(), timer.getEndMin(), timer.getRepeate(), timer.getState());
    }

    private ConflictCenterDialog mConflictCenterDialog;

    private void showConflictDialog(int delaySecond, MeshLightTimerInfo timer) {
        // If a dialog is already showing, a second one is not opened.
        if (null != mConflictCenterDialog && mConflictCenterDialog.isShowing()) return;
        String timeSlot = MeshLightUtils.formatTimingTimeSlot(mContext, timer.getStartHour(), timer.getStartMin(), timer.getEndHour(), timer.getEndMin());
        String msg = String.format(getString(R.string.common_mix_28), timeSlot);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, msg, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                showLoading();
                // Confirming records the pending request and asks to stop the timer. For non-Pro
                // lamps, the countdown is then sent one second later with isClearPeriod true; for
                // Pro lamps nothing is sent from here.
                settingOpCode = mCountdownLightOpen ? 254 : 255;
                settingDelayTime = delaySecond;
                stopTimerInfo = timer;
                stopTimer(timer);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                            implCountdown(delaySecond, true);
                        }
                    }
                }, 1 * 1000);
            }

            @Override
            public void onCancel() {
            }
        });
        mConflictCenterDialog.show();
    }


    /**
     * 开始倒计时
     *
     * @param delaySecond
     */
    private void implCountdown(int delaySecond, boolean isClearPeriod) {
        if (mDestroy) return;
        // The loading view and timeout are armed before anything is sent. The hooks then run in
        // order: add, start the task, query the remaining time, and read timers without a full
        // reload.
        executeTaskTimeout(LoadingType.SET);
        // 254 开灯，255 关灯
        settingOpCode = mCountdownLightOpen ? 254 : 255;
        settingDelayTime = delaySecond;
        addCountdown(settingOpCode, delaySecond, isClearPeriod);
        startCountdownTask();
        getCountdownRemain();
        readTimers(false);
    }

    //----------------------------------------------------------------------

    /**
     * 添加倒计时
     *
     * @param opcode
     * @param delaySecond
     */
    protected abstract void addCountdown(int opcode, int delaySecond, boolean isClearPeriod);

    /**
     * 删除倒计时
     */
    protected abstract void deleteCountdown();

    /**
     * 获取剩余时间
     */
    protected abstract void getCountdownRemain();

    /**
     * 开始倒计时任务
     */
    protected abstract void startCountdownTask();

    /**
     * 查询定时器
     *
     * @param isRefresh 是否重新加载所有定时器
     */
    protected abstract void readTimers(boolean isRefresh);

    /**
     * 设置开启还是关闭状态
     *
     * @param open
     */
    protected abstract void setOpenActionStatus(boolean open);

    /**
     * 设置按钮样式
     *
     * @param enable
     */
    protected abstract void setButtonSatateViewUI(boolean enable);

    /**
     * 停止指定定时器
     *
     * @param timer
     */
    protected abstract void stopTimer(MeshLightTimerInfo timer);

    /**
     * 查询倒计时信息
     */
    protected abstract void readCountdown();

    /**
     * 初始化参数
     */
    public abstract void initImpl();

    /**
     * 获取布局id
     *
     * @return
     */
    protected abstract int getLayout();
    //----------------------------------------------------------------------


    /**
     * 倒计时操作结果
     *
     * @param isSuc
     * @param errorCode
     */
    public void updateCountdownSetResult(final boolean isSuc, int errorCode) {

    }

    /**
     * 查询倒计时结果
     *
     * @param errorCode
     * @param status
     */
    public void updateCountdownGetResult(int errorCode, long status) {

    }


    /**
     * @param timer
     * @param errorCode
     * @description 定时器设置响应
     */
    public void updateTimerSetResult(final MeshLightTimerInfo timer, int errorCode) {

    }


    /**
     * 替换定时器数据
     *
     * @param timers
     */
    public void updateTimers(List<MeshLightTimerInfo> timers, boolean isStopTimer) {
        // A timer reply has arrived, so the pending timeout is cancelled. The list is refilled in
        // place, which keeps the same list instance.
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new ArrayList<>();
        }
        mTimerInfos.clear();
        mTimerInfos.addAll(timers);
        // 是否判断冲突
        if (isStopTimer) {
            // With isStopTimer true, conflicts are checked again against the fresh list. If the
            // stopped timer now has state 0 and no other timer conflicts, the countdown is sent.
            checkConflict();
        }
    }


    /**
     * 替换其中一个定时器数据
     *
     * @param timer
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo timer) {
        // Null or empty timers are ignored. This method only updates an entry with the same id and
        // never adds a new one.
        if (timer == null || timer.isEmptyTimer()) return;
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            // The first entry with a matching id is overwritten in place, and the search stops
            // there.
            if (timer.getId() == timerInfo.getId()) {
                timerInfo.replaceTimerInfo(timer);
                break;
            }
        }
    }

    /**
     * 清除无用id的定时器
     *
     * @param ids
     */
    public synchronized void updateTimersByIds(List<Integer> ids) {
        dismissLoading();
        if (ids == null) return;
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        // 遍历副本，避免在遍历中删除元素
        for (MeshLightTimerInfo timerInfo : new ArrayList<>(mTimerInfos)) {
            // For example, timers with ids 1, 2 and 3 checked against [1, 3] leave only 1 and 3.
            if (!ids.contains(timerInfo.getId())) {
                mTimerInfos.remove(timerInfo);
            }
        }
    }

    /**
     * 启动一个加载延迟
     */
    public void executeTaskTimeout(final LoadingType type) {
        // Cancelling the previous timeout first means only the latest request's timeout can fire.
        unSubscribe(timeoutSubscription);
        showLoading();
        // Fires once on the main thread after SHOWLOADING_TIMEOUT, hides the loading view and
        // shows the toast for SET or GET.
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

    public void removeTimeoutTask() {
        dismissLoading();
        if (null != timeoutSubscription) {
            unSubscribe(timeoutSubscription);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending timeout and the countdown tick so that neither runs against a
        // destroyed fragment.
        unSubscribe(timeoutSubscription);
        mHandler.removeCallbacks(this);
    }
}
