/*
 * Lets the user pick an hours-and-minutes delay and whether the grow light turns on or off when it
 * ends, sends that countdown through GrowLightManager, and mirrors the countdown the device
 * reports. On each resume the fragment registers iotUpdateListener and asks MqttManager for the
 * device shadow. The timer section of each reported shadow then drives setCountDownView, whose
 * one-second ticker redraws the remaining time until it reaches zero. Every send or fetch first
 * calls executeTaskTimeout, which shows loading and toasts after five seconds unless a shadow
 * update cancels it. The flags isCountdownExecuting, mCountdownLightOpen and isDestroy gate clicks
 * and view updates, and onDestroy cancels both subscriptions and the listener.
 */
package cn.welnovel.lhzm.ui.fragment.plantLight;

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
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.bean.TimerConfictBean;
import cn.welnovel.lhzm.dto.plant.PlantLightTimerDto;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.TimerConflictUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.growlight.util.ParseStringUtils;
import cn.welnovel.lhzm.widget.LoadingType;
import cn.welnovel.lhzm.widget.WheelView;
import cn.welnovel.lhzm.widget.dialog.ConflictCenterDialog;

import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The fragment is the selection listener for both wheels, so onItemSelected tells them apart by
 * view id.
 */
public class PlantLightCountdownFragment extends BaseFragment implements WheelView.OnItemSelectedListener {
    @BindView(R.id.tv_countdown_time)
    TextView tvCountdownTime;
    @BindView(R.id.hour_wheelView)
    WheelView hourWheelView;
    @BindView(R.id.minute_wheelView)
    WheelView minuteWheelView;
    @BindView(R.id.ll_wheel)
    LinearLayout llWheel;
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
     * mHour keeps its default 0 until the hour wheel reports a selection, while mMinute is preset
     * to 30 in initViewInfo.
     */
    private int mHour;
    private int mMinute;
    private ConflictCenterDialog mConflictCenterDialog;
    /**
     * Set first in onDestroy, so callbacks that arrive later skip all view work.
     */
    private boolean isDestroy;
    /**
     * Read by every device-code lookup, so init must fill it before any click or shadow request.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Delays the countdown send in the conflict dialog by one second.
     */
    public Handler mHandler = new Handler();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initViewInfo();
    }

    private void initViewInfo() {
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format("%02d", i));
        }
        List<String> minList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minList.add(String.format("%02d", i));
        }
        hourWheelView.setData(hourList);
        minuteWheelView.setData(minList);
        // The wheel position and mMinute are set together, so the preset delay is 00:30 without
        // waiting for a selection callback.
        minuteWheelView.setSelectedItemPosition(30);
        mMinute = 30;
        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_plant_light_countdown;
    }

    /**
     * True when both wheels read 00, which greys the start button; startButClick still rejects
     * that case on its own.
     */
    private boolean isAllZero;

    @Override
    public void onItemSelected(WheelView view, Object data, int position, boolean isAuto) {
        switch (view.getId()) {
            case R.id.hour_wheelView:
                if (!StringUtil.isEmpty(data.toString())) {
                    // Wheel items are the two-digit strings built in initViewInfo, so "07" parses
                    // to 7.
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

        // For example, hour 00 with minute 15 gives false and keeps the blue button, while 00 and
        // 00 gives true and turns it grey.
        isAllZero = (mHour == 0 && mMinute == 0) ? true : false;

        tvButton.setBackgroundResource(isAllZero ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isAllZero ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    @OnClick({R.id.ll_task_open, R.id.ll_task_close, R.id.tv_button})
    public void onViewClicked(View view) {
        // Every click, cancel included, is dropped when HomeUtil.isControllable refuses the
        // device.
        if (!HomeUtil.isControllable(mDeviceDto,(BaseActivity) getActivity())){
            return;
        }
        switch (view.getId()) {
            case R.id.ll_task_open:
                // The on/off choice is locked while a countdown runs, because that countdown's op
                // was taken from the device report.
                if(isCountdownExecuting){
                 return;
                }
                setOpenActionStatus(true);
                break;
            case R.id.ll_task_close:
                if(isCountdownExecuting){
                    return;
                }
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
        // The chosen end action is sent to the device as the text "on" or "off".
        String op = mCountdownLightOpen ? "on" : "off";
        String queryDeviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        // While a countdown runs, the same button cancels it and passes the current op along with
        // the removal.
        if(isCountdownExecuting){
            //已有执行的倒计时 ，去掉倒计时。
            executeTaskTimeout(LoadingType.SET);
            GrowLightManager.getInstance().removeCountdown(queryDeviceCode,op);
            return;
        }
        // The target time is computed before the zero check, but it is only sent after that check
        // passes.
        long countDownTime = getCountDownTime();
        if (mHour == 0 && mMinute == 0) {
            showToast(R.string.common_mix_333);
            return;
        }
        // The next shadow update clears this timeout, so a successful add shows up as the loading
        // simply ending.
        executeTaskTimeout(LoadingType.SET);

        GrowLightManager.getInstance().addCountdown(queryDeviceCode,countDownTime,op);
    }


    /**
     * 判断此次倒计时是否与定时冲突
     */
    public MeshLightTimerInfo isConflictTimer(long delayTime){
        // Reads the last shadow cached by GrowLightManager and sends no request; with no cached
        // data the result is null.
        String queryCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        GrowWIFiIotBean iotBean = GrowLightManager.getInstance().getGrowLightData(queryCode);
        if(iotBean==null){
            return  null;
        }
        Map<String, String> shadow = iotBean.getState().getReported().alarm;
        if(shadow==null){
            return  null;
        }
        List<MeshLightTimerInfo> timerInfoList = TimerConflictUtils.getTimersByIolDate(ParseStringUtils.parseTimerList(shadow),null);

        // Returns the first enabled timer that TimerConflictUtils reports as conflicting with
        // delayTime, or null when none does; timers with state 0 are skipped.
        for(MeshLightTimerInfo info:timerInfoList){
            if(info.getState()==0){
                continue;
            }
            boolean conflict;
            if(info.isWeekRepeate()){
                TimerConfictBean.ConflictByCountdownAndWeek week = new TimerConfictBean().new ConflictByCountdownAndWeek(delayTime, info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(), info.getRepeate());
                conflict = TimerConflictUtils.isConflictByCountdown(week);
            }else{
                // Weekly timers are checked by time of day and repeat days, dated timers by full
                // start and end dates, and both month values are shifted down by one first.
                TimerConfictBean.ConflictByCountdownAndDate date = new TimerConfictBean().new ConflictByCountdownAndDate(delayTime, info.getStartYear(), info.getStartMonth() - 1, info.getStartDate(), info.getEndYear(), info.getEndMonth() - 1,
                        info.getEndDate(), info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin());
                conflict = TimerConflictUtils.isConflictByCountdown(date);
            }
            if (conflict) {
                return info;
            }
        }
        return null;
    }

    public long getCountDownTime() {
        long currentTime = DateUtils.getTimeStampSecond();
        // The delay is counted in seconds and added to the current second timestamp, e.g. 1 h 30
        // min gives 3600 + 1800 = 5400 seconds past now.
        long countdown = mHour * 60 * 60 + mMinute * 60;
        return currentTime + countdown;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The device state is fetched again each time the fragment resumes, so a countdown started
        // elsewhere is picked up.
        getCountdown();
    }
    private void getCountdown(){
        if(mDeviceDto == null) {
            return;
        }
        executeTaskTimeout(LoadingType.GET);
        String queryDeviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        // The listener is registered before the shadow request, so it is in place when the reply
        // arrives.
        GrowLightManager.getInstance().addIotListener(queryDeviceCode,iotUpdateListener);
        MqttManager.getInstance().getShadow(queryDeviceCode);
    }
    private boolean isCountdownExecuting;
    private Subscription intervalSubscription;
    private int delayTime;

    /**
     * The time is shown at once and then the ticker shows the value before decrementing it, e.g. 3
     * gives 3, 3, 2, 1 and then 0. At 0 the ticker ends the countdown view and unsubscribes; a
     * negative time ends it on the first tick.
     */
    public void setCountDownView(int time, boolean op) {
        this.delayTime = time;
        setOpenActionStatus(op);
        setExecutStatus(delayTime);
        // Observable.interval without a scheduler ticks off the main thread, which is why
        // setExecutStatus posts to the UI thread.
        intervalSubscription = Observable.interval(1, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isDetached()) {
                    return;
                }
                // This flag clears only on the tick that finds delayTime at zero, which unlocks
                // the on/off choice again.
                isCountdownExecuting = delayTime > 0;
                setExecutStatus(delayTime);
                if (delayTime > 0) {
                    delayTime--;
                }else{
                    unSubscribe(intervalSubscription);
                }
            }
        });
    }



    /**
     * Any time above zero shows the countdown text and hides the wheels; zero or below does the
     * reverse, and the button label swaps to match.
     */
    private void setExecutStatus(int time) {
        if (isDestroy) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCountdownTimeDecrease(time);
                boolean isExecute = time > 0;
                tvCountdownTime.setVisibility(isExecute ? View.VISIBLE : View.GONE);
                llWheel.setVisibility(isExecute ? View.GONE : View.VISIBLE);
                setButtonSatateViewUI(isExecute);
                tvButton.setText(isExecute ? getResources().getString(R.string.common_group_021) : getResources().getString(R.string.downlight022));
            }
        });
    }

    /**
     * Unlike onItemSelected, this greys the button because a task is running, not because the
     * wheels read zero.
     */
    protected void setButtonSatateViewUI(boolean isExecutingTasks) {
        tvButton.setBackgroundResource(isExecutingTasks ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isExecutingTasks ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    public void setCountdownTimeDecrease(int time) {
        String timeStr = DateUtils.getSecondtoTime(time);
        // An empty formatted string leaves the last shown text in place.
        if (tvCountdownTime != null && StringUtil.isEmpty(timeStr) == false) {
            tvCountdownTime.setText(timeStr);
        }
    }


    /**
     * This is the chosen end action, true for on, and it starts as on.
     */
    public boolean mCountdownLightOpen = true;

    protected void setOpenActionStatus(boolean isTur) {
        if (isDestroy) {
            return;
        }
        this.mCountdownLightOpen = isTur;
        ivTaskOpen.setImageResource(isTur ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        // The two icons always show opposite states, so exactly one action appears checked.
        ivTaskClose.setImageResource(isTur ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    public static final int SHOWLOADING_TIMEOUT = 5*1000;
    public Subscription timeoutSubscription;
    public void executeTaskTimeout(LoadingType type) {
        // Cancelling the previous timer first leaves at most one pending timeout, so a new request
        // restarts the five seconds.
        unSubscribe(timeoutSubscription);
        showLoading();
        // The timer fires on the main thread after five seconds, then dismisses loading and shows
        // the failure toast for a GET or a SET.
        timeoutSubscription = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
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
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * This is called when a shadow update arrives, so the pending toast never shows.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }
    public void removeIntervalTask() {
        // This also dismisses loading, because the shadow listener calls it together with
        // removeTimeoutTask.
        dismissLoading();
        unSubscribe(intervalSubscription);
    }


    private void showConflictDialog(int delaySecond,MeshLightTimerInfo info, String operatorType) {
        // If a conflict dialog is already open, the request is dropped.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        String timerSlot = MeshLightUtils.formatTimingTimeSlot(mContext, info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin());
        String dialogTips = String.format(getString(R.string.common_mix_28), timerSlot);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, dialogTips, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                executeTaskTimeout(LoadingType.SET);
                // Confirming first disables the conflicting timer and sends it to the device. The
                // countdown is sent one second later, and the SET timeout covers both.
                info.setState(0);
                setTimer(info);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String queryDeviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                        GrowLightManager.getInstance().addCountdown(queryDeviceCode,delaySecond,operatorType);
                    }
                },1000);
            }

            @Override
            public void onCancel() {
            }
        });
        mConflictCenterDialog.show();
    }


    /**
     * This copies the timer into the device format and sends it with addTimer; only the start
     * month is shifted down by one here.
     */
    private void setTimer(MeshLightTimerInfo timerInfo){
        PlantLightTimerDto dto = new PlantLightTimerDto();
        dto.setId(timerInfo.getId());
        dto.setState(timerInfo.getState());
        dto.setStartH(timerInfo.getStartHour());
        dto.setStartM(timerInfo.getStartMin());
        dto.setEndH(timerInfo.getEndHour());
        dto.setEndM(timerInfo.getEndMin());
        dto.setRepeat(timerInfo.getRepeate());
        dto.setSceneId(timerInfo.getSceneId());
        dto.setMonth(timerInfo.getStartMonth()-1);
        dto.setDate(timerInfo.getDate());
        dto.setDays(timerInfo.getDays());
        LogUtil.e("==updateShadow======addTimerByScene========" + dto);
        String queryDeviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        GrowLightManager.getInstance().addTimer(queryDeviceCode,dto);
    }

    @Override
    public void onDestroy() {
        // The flag is set before teardown, so a listener or ticker callback that is already queued
        // finds it and returns early.
        isDestroy = true;
        super.onDestroy();
        unSubscribe(timeoutSubscription);
        unSubscribe(intervalSubscription);
        GrowLightManager.getInstance().removeIotListener(iotUpdateListener);
    }

    /**
     * 设备影子更新监听，刷新倒计时状态
     */
    private IotUpdateListener iotUpdateListener =new IotUpdateListener() {
        @Override
        public void update(String iotId, GrowWIFiIotBean growLightData ) {
            if(isDestroy){
                return;
            }
            // Any shadow update ends the pending loading timeout. A report with a timer section also
            // ends the old ticker before a new ticker can start, so no two tickers decrement
            // delayTime at once.
            removeTimeoutTask();
            GrowWIFiIotBean.StateBeanX.ReportedBean.TimerBean timer = growLightData.getState().getReported().timer;

            // With no timer section in the report, the view and its ticker keep their state.
            if(timer==null){
                return;
            }
            removeIntervalTask();
            if(timer.getPts()==0){
                //不执行
                isCountdownExecuting = false;
                setExecutStatus(0);
            }else{
                isCountdownExecuting =true;
                // The device reports an absolute end time, and subtracting now gives the seconds
                // left, e.g. pts = now + 90 gives 90.
                int countdownTime = (int) (timer.getPts()-DateUtils.getTimeStampSecond());
                // The reported op decides which end action appears checked, so "on" selects on and
                // any other value selects off.
                setCountDownView(countdownTime,timer.getOp().equals("on"));
            }
        }

    };

}
