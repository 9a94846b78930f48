/*
 * Base fragment for a countdown screen: hour and minute wheels pick a delay, a button starts or
 * cancels it, and open/close rows pick the action. init takes the current device from the
 * application, runs the subclass setup, fills the wheels and asks the subclass to read the
 * countdown; updateCountdown takes the resulting info. The fragment is a Runnable posted on
 * mHandler that ticks the remaining seconds down once a second and redraws the UI. Before
 * starting, the delay is checked against each timer task, and a dialog offers to stop a clashing
 * timer first; sends show loading under a timeout.
 */
package cn.welnovel.lhzm.ui.fragment.base;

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
 * 1. 查询设备是否倒计时中,有则显示剩余时间
 * 2. 切换开关等操作.更新UI,但是不执行倒计时
 */
public abstract class BaseCountdownFragment extends BaseFragment implements WheelView.OnItemSelectedListener, Runnable {

    /**
     * Kept so that no second conflict dialog opens while one is already showing.
     */
    private ConflictCenterDialog mConflictCenterDialog;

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
     * Wheel selections. mMinute starts at 30 to match the starting minute wheel position, and
     * mHour starts at 0.
     */
    private int mHour;
    private int mMinute;
    /**
     * True when both wheels read 00; the start button then shows a toast and sends nothing.
     */
    private boolean isAllZero;

    /**
     * Set by run from the remaining delay. While it is true, the open/close rows are ignored and
     * the button cancels instead of starting.
     */
    private boolean isCountdownExecuting;
    public boolean isNeedStopTimer;

    /**
     * Last countdown reported for the device. run lowers its delay in place, so it also holds the
     * seconds counted down locally.
     */
    public CountdownInfo mCountdownInfo;

    /**
     * Timer tasks for the device, null until first filled. updateTimersByIds can remove entries
     * while looping because this list's iterator walks a snapshot.
     */
    public List<MeshLightTimerInfo> mTimerInfos;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public Handler mHandler = new Handler();
    public boolean mCountdownLightOpen = true;

    public MeshLightTimerInfo stopTimerInfo;
    public int settingDelayTime;
    public int settingOpCode;


    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    public abstract void initImpl();

    protected abstract void addCountdown(int opCode, int delayTime,boolean notSetUI);

    protected abstract void deleteCountdown();

    protected abstract void getCountdownRemain();

    protected abstract void readTimers(boolean isNeedcheck);

    protected abstract void stopTimer(MeshLightTimerInfo meshLightTimerInfo);

    protected abstract void startCountdownTask();

    protected abstract void readCountdown();

    protected abstract void setOpenActionStatus(boolean isLamp);

    /**
     * 按钮状态UI
     *
     * @param isExecuting 倒计时执行中或时间全为零
     */
    protected abstract void setButtonSatateViewUI(boolean isExecuting);

    /**
     * Loading timeout in milliseconds (10 seconds) used by executeTaskTimeout.
     */
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;

    /**
     * Picks which toast executeTaskTimeout shows when it expires: SET for sends, GET for reads.
     */
    public enum LoadingType {
        GET,
        SET
    }

    /**
     * Pending timeout. Each executeTaskTimeout replaces it, and removeTimeoutTask and onDestroy
     * cancel it.
     */
    public Subscription timeoutSubscription;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, nothing is set up and no read is sent.
        if (mDeviceDto == null)
            return;
        //子布局实现
        initImpl();
        //UI的初始化
        initViewInfo();
        //读取倒计时
        readCountdown();
    }


    /**
     * Fills the wheels with zero-padded 00–23 and 00–59, so each item's text parses straight back
     * to its number in onItemSelected. The wheels start at 00:30.
     */
    private void initViewInfo() {
        List<String> listHour = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            listHour.add(String.format("%02d",i));
        }

        List<String> listMin = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            listMin.add(String.format("%02d", i));
        }

        hourWheelView.setData(listHour);
        minuteWheelView.setData(listMin);

        // mMinute is set by hand because the listeners are attached only afterwards, so this
        // selection never reaches onItemSelected.
        minuteWheelView.setSelectedItemPosition(30);
        mMinute=30;
        isAllZero = false;

        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(WheelView wheel, Object item, int position, boolean fromUserTouch) {
        switch (wheel.getId()) {
            case R.id.hour_wheelView:
                if (!StringUtil.isEmpty(item.toString()))
                    mHour = Integer.parseInt(item.toString());
                break;
            case R.id.minute_wheelView:
                if (!StringUtil.isEmpty(item.toString()))
                    mMinute = Integer.parseInt(item.toString());
                break;
        }
        // Worked out from both stored values after either wheel moves; for example, hour 00 and
        // minute 00 gives true, and the button is told to show its all-zero state.
        isAllZero = (mHour == 0 && mMinute == 0);
        setButtonSatateViewUI(isAllZero);
    }

    /**
     * 设置执行中UI
     */
    private void setExecutStatus(int delayTime) {
        if (mDestroy)
            return;
        setCountdownTimeDecrease(delayTime);

        // A delay of 0 or less hides the countdown text, shows the wheels and switches the label.
        // A positive delay does the reverse.
        boolean isCountdownExecuting = delayTime > 0;
        tvCountdownTime.setVisibility(isCountdownExecuting ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(isCountdownExecuting ? View.GONE : View.VISIBLE);

        setButtonSatateViewUI(isCountdownExecuting);
        tvButton.setText(isCountdownExecuting ? getResources().getString(R.string.common_group_021) : getResources().getString(R.string.downlight022));
    }


    public void updateCountdown(CountdownInfo info) {
        dismissLoading();
        if (mDestroy)
            return;
        mCountdownInfo = info;
        setCountDownView();
    }

    public void setCountDownView() {
        // Removing first keeps a single ticking chain on mHandler. Posting with no delay runs the
        // first tick at once, so the new value shows right away.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this,0);
        // The opcode sets the open/close state. On lamps that pass the HomeUtil connect-model
        // check, any nonzero opcode means open. On other lamps, 0 leaves the state alone, 254
        // means open and any other value means close.
        int opCode = mCountdownInfo.getAction();
        if(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
            setOpenActionStatus(opCode!=0);
        }else {
            if(opCode==0){
                return;
            }
            setOpenActionStatus(opCode == 254);
        }
    }

    public void updateCountdownSetResult(boolean isSet, int resultId) {}

    public void updateCountdownGetResult(int resultId, long countdown) {}


    // region add

    public int getCountDownTime() {
        // Delay in seconds from the wheels; for example, 01:30 gives 3600 + 1800 = 5400.
        int second = 0;
        second += mHour * 60 * 60;
        second += mMinute * 60;
        return second;
    }

    /**
     * 检测定时的冲突
     */
    public void checkConflict() {
        // Stops at the first clashing timer and shows the dialog instead of sending; the countdown
        // is sent straight away only when nothing clashes. mTimerInfos must be filled first.
        int delayTime = getCountDownTime();
        for (MeshLightTimerInfo info : mTimerInfos) {
            boolean conflict = checkTimerCountdownConflict(delayTime, info);
            if (conflict) {
                showConflictDialog(delayTime, info);
                return;
            }
        }
        implCountdown(delayTime, false);
    }

    /**
     * 倒计时与定时任务是否冲突
     */
    private boolean checkTimerCountdownConflict(int delayTime, MeshLightTimerInfo info) {
        // A timer with state 0 never clashes. Otherwise MeshLightUtils compares the delay with the
        // timer's start and end times, repeat and state.
        if (info.getState() == 0)
            return false;
        return MeshLightUtils.checkDateConflictPoint(false, delayTime, info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(), info.getRepeate(), info.getState());
    }


    /**
     * 定时,倒计时冲突
     */
    private void showConflictDialog(final int delayTime, final MeshLightTimerInfo info) {
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing())
            return;
        String timerTimeStr = MeshLightUtils.formatTimingTimeSlot(mContext, info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin());
        String msg = String.format(getString(R.string.common_mix_28), timerTimeStr);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, msg, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                showLoading();
                // Confirming records the request and stops the clashing timer. One second later
                // the countdown is sent, except on devices that pass the pro-lamp check, where no
                // send happens here.
                settingOpCode = mCountdownLightOpen?254:255;
                settingDelayTime = delayTime;
                stopTimerInfo = info;
                stopTimer(info);

                // The one-second delay places the countdown send after the stop-timer request.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!HomeUtil.isProLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory()))
                        implCountdown(delayTime,true);
                    }
                }, 1000);

            }
            @Override
            public void onCancel() {
            }
        });
        mConflictCenterDialog.show();

    }

    private void implCountdown(int delayTime,boolean notSetUI) {
        if (mDestroy)
            return;

        // Starts the SET timeout and picks opcode 254 for open or 255 for close. It then has the
        // subclass add the countdown, start the task, read the remaining time and read the timers
        // again with no conflict check.
        executeTaskTimeout(LoadingType.SET);
        int opCode = mCountdownLightOpen ? 0xFE : 0xFF;
        settingOpCode=opCode;
        settingDelayTime=delayTime;
        addCountdown(opCode, delayTime,notSetUI);
        startCountdownTask();
        getCountdownRemain();
        readTimers(false);
    }

    /**
     * Cancels the loading timeout and replaces the stored timers with the given list; when
     * isNeedcheck is true, it goes on to the conflict check.
     */
    public void updateTimers(List<MeshLightTimerInfo> list,boolean isNeedcheck) {
        removeTimeoutTask();
        if (mTimerInfos == null)
            mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerInfos.clear();
        mTimerInfos.addAll(list);
        if(isNeedcheck){
            checkConflict();
        }
    }

    public synchronized void updateOnlyTimer(MeshLightTimerInfo info) {
        // Null or empty timers are ignored. A timer is updated in place only if one with the same
        // id is already stored; new ids are never added.
        if(info==null || info.isEmptyTimer()){
            return;
        }

        if(mTimerInfos ==null){
            mTimerInfos=new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo bean : mTimerInfos) {
            if(info.getId()==bean.getId()){
                bean.replaceTimerInfo(info);
                return;
            }
        }
    }
    public synchronized void updateTimersByIds(List<Integer> ids) {
        dismissLoading();
        if (ids == null)
            return;

        if(mTimerInfos ==null){
            mTimerInfos=new CopyOnWriteArrayList<>();
        }
        // Keeps only the timers whose ids are listed; for example, stored ids 1, 2, 3 with ids [1,
        // 3] leaves 1 and 3.
        for (MeshLightTimerInfo info : mTimerInfos) {
            if(!ids.contains(info.getId())){
                mTimerInfos.remove(info);
            }
        }
    }

    public void updateTimerSetResult(final MeshLightTimerInfo info,int result) {}

    // endregion add

    public void setCountdownTimeDecrease(int delayTime) {
        // The text is set only while the view is bound and the formatted string is not empty.
        String countdownStr = DateUtils.getSecondtoTime(delayTime);
        if (tvCountdownTime != null && !StringUtil.isEmpty(countdownStr)) {
            tvCountdownTime.setText(countdownStr);
        }
    }

    @Override
    public void run() {
        if (isDetached())
            return;
        int delayTime = mCountdownInfo.getDelay();
        isCountdownExecuting = mCountdownInfo.getDelay() > 0;
        setExecutStatus(delayTime);

        // Counts down on the stored info, one second per tick. For example, delay 3 shows 3, 2, 1,
        // 0 over four ticks, and the tick that shows 0 ends the chain.
        if (delayTime > 0) {
            mCountdownInfo.setDelay(delayTime - 1);
            mHandler.postDelayed(this, 1000);
        } else {
            mHandler.removeCallbacks(this);
        }
    }


    @OnClick({R.id.ll_task_open, R.id.ll_task_close, R.id.tv_button})
    public void onViewClicked(View view) {
        // Every click is dropped when HomeUtil reports the device as not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_task_open:
                // The open and close choices are locked while a countdown runs.
                if (isCountdownExecuting)
                    break;
                setOpenActionStatus(true);
                break;
            case R.id.ll_task_close:
                if (isCountdownExecuting)
                    break;
                setOpenActionStatus(false);
                break;
            case R.id.tv_button:
                startButClick();
                break;
        }
    }

    public void startButClick(){
        isNeedStopTimer = false;
        // Cancels a running countdown. Otherwise, with a nonzero time, it checks the cached
        // timers, or reads them first when none are cached. With 00:00 it only shows a toast.
        if (isCountdownExecuting) {
            executeTaskTimeout(LoadingType.SET);
            deleteCountdown();
            getCountdownRemain();
        } else if (!isAllZero) {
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

    public void executeTaskTimeout(final LoadingType type) {
        // Each call cancels the previous timer, so only the latest request can time out. After
        // SHOWLOADING_TIMEOUT ms on the main thread, loading is dismissed and the SET or GET toast
        // is shown.
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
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
     * Used by updateTimers: it hides loading and cancels the pending timeout so its toast never
     * shows.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        if (timeoutSubscription != null)
            unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the timeout and any pending tick so neither runs against the destroyed fragment.
        unSubscribe(timeoutSubscription);
        mHandler.removeCallbacks(this);
    }

}
