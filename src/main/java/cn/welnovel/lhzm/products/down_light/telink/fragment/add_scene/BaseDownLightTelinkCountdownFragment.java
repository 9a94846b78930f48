/*
 * Drives a down-light countdown screen. The user picks hours and minutes on two wheels, chooses
 * whether the light ends on or off, and starts or cancels the countdown through abstract hooks
 * that subclasses turn into device commands. After init, readCountdown asks for the device state,
 * and updateCountdown receives it and starts this fragment's own once-a-second Runnable to count
 * the remaining delay down on screen. Before a countdown starts, each enabled cached timer is
 * checked for a clash. Each request runs under a loading timeout that shows a failure toast unless
 * removeTimeoutTask cancels it first.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene;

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
 * 倒计时
 */
public abstract class BaseDownLightTelinkCountdownFragment extends BaseFragment implements WheelView.OnItemSelectedListener, Runnable {

    /**
     * Chooses which failure toast the loading timeout shows: GET for reads and SET for writes.
     */
    public enum LoadingType {
        GET,//获取
        SET//设置
    }

    /**
     * Milliseconds executeTaskTimeout waits before it gives up; 10 * 1000 is ten seconds.
     */
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;

    public DevicelistInfo.DeviceInfo mDeviceDto;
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


    private int mMinute;
    private int mHour;

    /**
     * Read by implCountdown and by the conflict dialog to choose the opcode: true gives 0xFE and
     * false gives 0xFF.
     */
    public boolean mCountdownLightOpen = true;

    public boolean isNeedStopTimer;//停止下面的定时器
    public Subscription timeoutSubscription;

    /**
     * Opcode and delay of the last countdown request, set just before addCountdown and in the
     * conflict dialog's confirm path.
     */
    public int settingOpCode;//灯开和关
    public int settingDelayTime;
    public Handler mHandler = new Handler();
    /**
     * run() decrements this object's delay in place every second, so its delay doubles as the
     * remaining time on screen.
     */
    public CountdownInfo mCountdownInfo;//倒计时返回信息
    /**
     * Cached device timers for conflict checks. updateTimers replaces the contents,
     * updateOnlyTimer edits one entry and updateTimersByIds prunes entries.
     */
    public List<MeshLightTimerInfo> mTimerInfos;

    private ConflictCenterDialog mConflictCenterDialog;
    public MeshLightTimerInfo stopTimerInfo;

    /**
     * isAllZero blocks a start when 00:00 is chosen. isCountdownExecuting is refreshed on each
     * tick of run() and decides whether the main button cancels or starts.
     */
    private boolean isAllZero;//选择的时间是否都是0
    private boolean isCountdownExecuting;//倒计时是否执行

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        // With no device in app-wide state, nothing is set up and the wheels stay empty.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        // initImpl runs before readCountdown, so anything it prepares from mDeviceDto is ready
        // when the first read goes out.
        initImpl();
        initViewInfo();
        readCountdown();
    }

    public abstract void initImpl();

    /**
     * Fills the hour wheel with "00" to "23" and the minute wheel with "00" to "59". The minute
     * wheel starts on 30 and mHour keeps its default 0, so the starting choice is 00:30, which is
     * why isAllZero starts false.
     */
    private void initViewInfo() {
        List<String> hourList = new ArrayList<>();
        int j = 24;
        for (int i = 0; i < j; i++) {
            hourList.add(String.format("%02d", i));
        }
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format("%02d", i));
        }

        hourWheelView.setData(hourList);
        minuteWheelView.setData(minuteList);
        minuteWheelView.setSelectedItemPosition(30);
        mMinute = 30;
        isAllZero = false;
        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);
    }

    /**
     * Labels are two-digit strings, so "05" parses to 5. Each pick re-evaluates the all-zero flag
     * and passes it to setButtonSatateViewUI; hour 00 with minute 00 gives true.
     */
    @Override
    public void onItemSelected(WheelView wheelView, Object data, int position, boolean isUserScroll) {
        switch (wheelView.getId()) {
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
        //非倒计时执行中，判断是否小时和分钟是否都为0
        isAllZero = mHour == 0 && mMinute == 0;
        //根据选择的小时和分钟，进行按钮状态设置
        setButtonSatateViewUI(isAllZero);
    }

    //根据设备返回状态，进行倒计时控件显示
    private void setExecutStatus(int tDelay) {
        if (mDestroy) {
            return;
        }
        // A positive tDelay shows the time text and hides the wheels, and the button gets its
        // cancel label; at 0 the wheels return.
        setCountdownTimeDecrease(tDelay);
        boolean isExecuting = tDelay > 0;
        tvCountdownTime.setVisibility(isExecuting ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(isExecuting ? View.GONE : View.VISIBLE);

        //根据是否时间执行，进行底层按钮显示状态
        setButtonSatateViewUI(isExecuting);
        tvButton.setText(isExecuting ? getResources().getString(R.string.common_group_021) : getResources().getString(R.string.downlight022));
    }

    //根据更新的倒计时设置显示相关控件
    public void updateCountdown(CountdownInfo countdownInfo) {
        // dismissLoading runs before the destroy check, so the indicator is cleared even when the
        // reply arrives late.
        dismissLoading();
        if (mDestroy) {
            return;
        }
        mCountdownInfo = countdownInfo;
        setCountDownView();
    }

    //刷新界面显示
    public void setCountDownView() {
        // Removing pending callbacks before posting keeps a single tick chain; without it, each
        // update would add a chain and the time would fall faster than one second per second.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0);

        // Wicom lamps treat any non-zero action as on. Telink lamps leave the end state unchanged
        // on 0, treat 254 (the 0xFE sent for on) as on, and treat any other value as off.
        int action = mCountdownInfo.getAction();
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            //wicom灯
            setOpenActionStatus(action != 0);
        } else {
            //telink灯
            if (action == 0) return;
            setOpenActionStatus(action == 254);
        }

    }

    //刷新倒计时显示的时间
    public void setCountdownTimeDecrease(int until) {
        // An empty formatted string leaves the previous text in place.
        String time = DateUtils.getSecondtoTime(until);
        if (tvCountdownTime == null || StringUtil.isEmpty(time)) {
            return;
        }
        tvCountdownTime.setText(time);
    }

    //定时器刷新
    @Override
    public void run() {
        if (isDetached()) {
            return;
        }
        // Trace: a delay of 3 shows 3, stores 2 and reposts after one second, then shows 2 and 1.
        // At 0 the wheels come back and the chain stops.
        int until = mCountdownInfo.getDelay();
        //倒计时时间每一释减
        isCountdownExecuting = mCountdownInfo.getDelay() > 0;
        setExecutStatus(until);
        if (until > 0) {
            mCountdownInfo.setDelay(until - 1);
            mHandler.postDelayed(this, 1 * 1000);
        } else {
            mHandler.removeCallbacks(this);
        }
    }

    protected abstract void readCountdown();


    /**
     * Nothing happens while HomeUtil reports the device as not controllable.
     */
    @OnClick({R.id.ll_task_open, R.id.ll_task_close, R.id.tv_button})
    public void onViewClicked(View view) {
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_task_open:
                // The end-state choice is locked while a countdown runs.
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


    //设置倒计时结束后开灯或关灯
    protected abstract void setOpenActionStatus(boolean isOpen);

    //获取倒计时剩余时间
    protected abstract void getCountdownRemain();

    //删除倒计时
    protected abstract void deleteCountdown();

    //读取定时
    protected abstract void readTimers(boolean checkConflictTimer);


    //根据获取的设备属性进行按钮状态设置
    protected abstract void setButtonSatateViewUI(boolean isStopButton);

    /**
     * While a countdown runs, the button deletes it and then reads the remaining time. Otherwise
     * 00:00 gets a toast, cached timers go to checkConflict, and an empty cache starts a SET
     * timeout and calls readTimers(true); updateTimers with checkConflict true is what then runs
     * checkConflict.
     */
    public void startButClick() {
        isNeedStopTimer = false;
        if (isCountdownExecuting) {//正在执行刚好取反
            executeTaskTimeout(LoadingType.SET);
            deleteCountdown();//删除倒计时
            getCountdownRemain();//获取倒计时剩余时间
        } else {//没有执行正常设置
            if (isAllZero) {
                showToast(R.string.common_mix_333);
            } else {
                if (mTimerInfos != null && !mTimerInfos.isEmpty()) {
                    checkConflict();//检查倒计时
                } else {
                    executeTaskTimeout(LoadingType.SET);
                    readTimers(true);
                }
            }
        }
    }

    /**
     * These three result hooks are empty here and nothing in this class calls them.
     */
    public void updateCountdownGetResult(int status, long action) {
    }

    public void updateCountdownSetResult(boolean isSuccess, int opCode) {

    }

    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int status) {

    }

    /**
     * Example: 1 h 30 min gives 3600 + 1800 = 5400 seconds.
     */
    public int getCountDownTime() {
        return mHour * 60 * 60 + mMinute * 60;
    }

    /**
     * Stops at the first clashing timer and shows the dialog. With no clash it starts the
     * countdown at once, with isContainTimer false.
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

    /**
     * 检查倒计时是否跟定时器冲突
     */
    private boolean checkTimerCountdownConflict(int delaySecond, MeshLightTimerInfo info) {
        // A timer with state 0 never conflicts; any other timer goes to MeshLightUtils with the
        // delay, its window, its repeat and its state.
        if (info.getState() == 0) {
            //定时未启用
            return false;
        }
        return MeshLightUtils.checkDateConflictPoint(false, delaySecond, info.getStartHour(), info.getStartMin(), info.getEndHour(),
                info.getEndMin(), info.getRepeate(), info.getState());
    }

    /**
     * 显示定时器的冲突提示框
     */
    private void showConflictDialog(int delaySecond, MeshLightTimerInfo info) {
        // Only one dialog is open at a time, so a second press while it is showing does nothing.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        String timeFormat = MeshLightUtils.formatTimingTimeSlot(mContext, info.getStartHour(), info.getStartMin(), info.getEndHour(),
                info.getEndMin());
        String msg = String.format(getString(R.string.common_mix_28), timeFormat);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, msg,
                new ConflictCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        showLoading();
                        // On confirm, the opcode, delay and timer are recorded and the clashing
                        // timer is stopped. One second later the countdown starts with
                        // isContainTimer true, except on lamps that HomeUtil.isProLamp accepts.
                        settingOpCode = mCountdownLightOpen ? 0xFE : 0xFF;
                        settingDelayTime = delaySecond;
                        stopTimerInfo = info;
                        stopTimer(info);//停止定时
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
                                    implCountdown(delaySecond, true);
                                }
                            }
                        }, 1 * 1000);
                    }

                    // Cancelling leaves both the timer and the countdown untouched.
                    @Override
                    public void onCancel() {

                    }
                });
        mConflictCenterDialog.show();
    }

    protected abstract void stopTimer(MeshLightTimerInfo timerInfo);

    private void implCountdown(int delaySecond, boolean isContainTimer) {
        if (mDestroy) {
            return;
        }
        // Order: timeout, opcode, add, start task, read the remaining time, then readTimers(false)
        // to refresh the cache without another check.
        executeTaskTimeout(LoadingType.SET);
        settingOpCode = mCountdownLightOpen ? 0xFE : 0xFF;
        settingDelayTime = delaySecond;
        addCountdown(settingOpCode, settingDelayTime, isContainTimer);
        startCountdownTask();//设置倒计时
        getCountdownRemain();
        readTimers(false);
    }

    protected abstract void addCountdown(int isLightOn, int countdowntime, boolean isSaveTimer);

    protected abstract void startCountdownTask();

    public void updateTimers(List<MeshLightTimerInfo> timerInfos, boolean checkConflict) {
        // Cancels the pending timeout before the list is refilled. Clearing and adding keeps the
        // same list object.
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new ArrayList<>();
        }
        mTimerInfos.clear();
        mTimerInfos.addAll(timerInfos);
        if (checkConflict) {
            checkConflict();
        }
    }

    /**
     * Replaces the entry with the same id in place. Null timers, empty timers and ids not in the
     * cache are ignored.
     */
    public synchronized void updateOnlyTimer(final MeshLightTimerInfo timerInfo) {
        if (timerInfo == null || timerInfo.isEmptyTimer()) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo info : mTimerInfos) {
            if (timerInfo.getId() == info.getId()) {
                info.replaceTimerInfo(timerInfo);
                return;
            }
        }
    }

    /**
     * Keeps only the cached timers whose id appears in ids; a null ids list keeps them all.
     */
    public synchronized void updateTimersByIds(List<Integer> ids) {
        dismissLoading();
        if (ids == null) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        //遍历副本，列表可能是不支持边遍历边删除的ArrayList
        for (MeshLightTimerInfo info : new ArrayList<>(mTimerInfos)) {
            if (!ids.contains(info.getId())) {
                mTimerInfos.remove(info);
            }
        }
    }

    public void executeTaskTimeout(final LoadingType type) {
        // Cancels any earlier timeout first, so only the newest request can show a failure toast.
        // The timer fires on the Android main thread.
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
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
     * Closes loading and cancels the pending toast once a reply arrives, as updateTimers does.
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
        // Drops every posted Runnable, including the tick chain and the conflict dialog's delayed
        // start.
        mHandler.removeCallbacksAndMessages(null);
    }
}
