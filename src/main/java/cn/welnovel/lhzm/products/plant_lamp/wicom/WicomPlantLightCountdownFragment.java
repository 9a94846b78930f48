/*
 * Lets the user set a countdown for a WiCom plant light and shows its remaining time. Two wheels
 * pick hours and minutes, two rows pick whether the light ends on or off, and one button starts a
 * countdown or cancels the running one through DownLightWIComClient. Replies arrive either as a
 * SigmeshLightCountDownEvent on EventBus or as a shadow update through iotUpdateListener. Both
 * cancel the 5-second loading timeout and call setCountDownView, whose one-second ticker counts
 * delayTime down on the main thread. isCountdownExecuting, mCountdownLightOpen and isDestroy are
 * shared by the click handlers, the ticker and the UI setters, so the order in which they are set
 * matters.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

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
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.bean.TimerConfictBean;
import cn.welnovel.lhzm.dto.plant.PlantLightTimerDto;
import cn.welnovel.lhzm.event.SigmeshLightCountDownEvent;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.LKTools;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Registers itself as the listener for both wheels, so one onItemSelected handles hours and
 * minutes by switching on the wheel's view id.
 */
public class WicomPlantLightCountdownFragment extends BaseFragment implements WheelView.OnItemSelectedListener {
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
     * Hour and minute picked on the wheels; with the defaults set in initViewInfo they describe a
     * 0 h 30 min countdown.
     */
    private int mHour;
    private int mMinute;
    private boolean isAllZero;
    /**
     * True while the device reports a running countdown; it turns the main button into cancel and
     * locks the on/off choice.
     */
    private boolean isCountdownExecuting;
    /**
     * Set first in onDestroy so late callbacks skip view updates.
     */
    private boolean isDestroy;
    public Subscription timeoutSubscription;
    public static final int SHOWLOADING_TIMEOUT = 5000;

    private Subscription intervalSubscription;
    /**
     * Seconds left on the shown countdown, decremented once per tick by the interval in
     * setCountDownView.
     */
    private int delayTime;
    public Handler mHandler = new Handler();

    /**
     * Action at the end of the countdown: true turns the light on, false off; a device func code
     * of 255 maps to true.
     */
    public boolean mCountdownLightOpen = true;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    private ConflictCenterDialog mConflictCenterDialog;

    @Override
    protected int getViewId() {
        return R.layout.fragment_plant_light_countdown;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        LKLog.debug("dev_wicom_plant_countdown_come_in => WicomPlantLightCountdownFragment");
        initViewInfo();
    }

    /**
     * Labels are zero-padded ("00".."23", "00".."59"), so parsing a label gives back its position.
     */
    private void initViewInfo() {
        List minuteList = new ArrayList();
        List hourList = new ArrayList();


        for(int i=0; i<24; i++){
            hourList.add(String.format("%02d", i));
        }

        for(int i=0; i<60; i++){
            minuteList.add(String.format("%02d", i));
        }

        hourWheelView.setData(hourList);
        minuteWheelView.setData(minuteList);

        // Preselects minute 30 and stores it in mMinute too, so the field matches the wheel from
        // the start.
        minuteWheelView.setSelectedItemPosition(30);
        mMinute = 30;

        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);

    }

    @Override
    public void onItemSelected(WheelView wheelView, Object data, int position, boolean userListener) {
        switch (wheelView.getId()){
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
        isAllZero = mHour == 0 && mMinute == 0;
        tvButton.setBackgroundResource(isAllZero ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isAllZero ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    @OnClick({R.id.ll_task_open, R.id.ll_task_close,  R.id.tv_button})
    public void onViewClicked(View view) {
        // Nothing is handled when HomeUtil.isControllable rejects the device for this activity.
        if(!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())){
            return;
        }
        switch (view.getId()) {
            case R.id.ll_task_open:
                LKLog.debug("dev_wicom_plant_countdown_click => open ");
                // The on/off choice cannot change while a countdown runs.
                if(isCountdownExecuting){
                    return;
                }
                setOpenActionStatus(true);
                break;
            case R.id.ll_task_close:
                LKLog.debug("dev_wicom_plant_countdown_click => close ");
                if(isCountdownExecuting){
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
     * With a countdown running this sends a delete; otherwise it sends an add with the absolute
     * end time. A 0 h 0 min choice only shows a toast and sends nothing. Both paths start the
     * 5-second timeout, which a reply cancels.
     */
    public void startButClick(){
        boolean isLightOpen = mCountdownLightOpen;
        MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        LKLog.debug("dev_wicom_plant_countdown_onPlantLightEvent =>"+isLightOpen);

        if(isCountdownExecuting){
            executeTaskTimeout(LoadingType.SET);
            showLoading();
            DownLightWIComClient.getInstance().delCountdown(mDeviceDto.getDeviceMac(),isLightOpen);
        }else{
            long countDownTime = getCountDownTime();

            if (mHour == 0 && mMinute == 0) {
                showToast(R.string.common_mix_333);
                return;
            }
            executeTaskTimeout(LoadingType.SET);
            showLoading();
            // countDownTime is an epoch timestamp in seconds, passed as a decimal string through
            // Integer.parseInt.
            DownLightWIComClient.getInstance().addCountdown(mDeviceDto.getDeviceMac(),Integer.parseInt("" + countDownTime),isLightOpen,true);
        }
    }

    /**
     * Reads the alarm map from the cached shadow and parses it into timers. It skips disabled ones
     * (state 0) and returns the first enabled timer whose weekly or dated window overlaps the
     * countdown end, or null if there is no cached data or no overlap.
     */
    public MeshLightTimerInfo isConflictTimer(long countDownTime) {
        String queryDeviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        GrowWIFiIotBean tempIot = GrowLightManager.getInstance().getGrowLightData(queryDeviceCode);
        if (tempIot == null) {
            return null;
        }
        Map<String, String> timerAllMap = tempIot.getState().getReported().alarm;//定时数据
        if (timerAllMap == null) {
            return null;
        }
        List<MeshLightTimerInfo> list = TimerConflictUtils.getTimersByIolDate(ParseStringUtils.parseTimerList(timerAllMap), null);

        for (MeshLightTimerInfo info : list) {
            if (info.getState() == 0) {
                continue;
            }
            boolean isConflict = false;
            if (info.isWeekRepeate()) {
                isConflict = TimerConflictUtils.isConflictByCountdown( new TimerConfictBean().new ConflictByCountdownAndWeek(countDownTime, info.getStartHour(), info.getStartMin(),
                        info.getEndHour(), info.getEndMin(), info.getRepeate()));
            } else {
                // Start and end months are passed minus one; a stored 3 becomes 2.
                isConflict = TimerConflictUtils.isConflictByCountdown( new TimerConfictBean().new ConflictByCountdownAndDate(countDownTime, info.getStartYear(), info.getStartMonth() - 1, info.getStartDate(),
                        info.getEndYear(), info.getEndMonth() - 1, info.getEndDate(), info.getStartHour(), info.getStartMin(),
                        info.getEndHour(), info.getEndMin()));
            }
            if (isConflict) {
                return info;
            }
        }
        return null;
    }


    /**
     * Absolute end time in epoch seconds: with now at T, 1 h 30 min gives T + 3600 + 1800 = T +
     * 5400.
     */
    public long getCountDownTime(){
        return DateUtils.getTimeStampSecond() + (mHour * 60 * 60) + (mMinute * 60);
    }


    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        DownLightWIComClient.getInstance().getCountdownForPlantLight(mDeviceDto.getDeviceMac());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlantLightEvent(SigmeshLightCountDownEvent event) {
        LKLog.debug("dev_wicom_plant_countdown_onPlantLightEvent_111 => " + event.param.dst);
        try {
            if (mDeviceDto.isGroup()) {
                if (WicomPlantLightActivity.isCoverDeviceForGroupLogic(mDeviceDto.getGroupDevice(), event.param.dst) != null) {
                    LKLog.debug("dev_wicom_plant_countdown_onPlantLightEvent_222 => " + event.param.dst + " | " + (int) event.param.func);
                    // func is masked to 0..255 so a negative byte compares correctly against 255.
                    int funCode = event.param.func & 0xFF;
                    // Remaining seconds are the trigger timestamp minus now; under 10 counts as
                    // finished. A trigger at now+7 gives 0 and shows the wheels; now+125 starts a
                    // ticker at 125.
                    int seconds = (int) (event.param.trigger - System.currentTimeMillis() / 1000);
                    if (seconds < 10) {
                        seconds = 0;
                    }

                    LKLog.debug("dev_wicom_plant_countdown_onPlantLightEvent_333 => " + funCode + " | delay = " + seconds);
                    if (funCode == 255) {
                        mCountdownLightOpen = true;
                    } else {
                        mCountdownLightOpen = false;
                    }
                    removeTimeoutTask();
                    dismissLoading();
                    setCountDownView(seconds, mCountdownLightOpen);
                }
            } else {
                if (LKTools.toLower(event.param.dst).equals(LKTools.toLower(mDeviceDto.getDeviceMac()))) {
                    LKLog.debug("dev_wicom_plant_countdown_onPlantLightEvent_222 => " + event.param.dst + " | " + (int) event.param.func);
                    int funCode = event.param.func & 0xFF;
                    int seconds = (int) (event.param.trigger - System.currentTimeMillis() / 1000);
                    if (seconds < 10) {
                        seconds = 0;
                    }

                    LKLog.debug("dev_wicom_plant_countdown_onPlantLightEvent_333 => " + funCode + " | delay = " + seconds);
                    if (funCode == 255) {
                        mCountdownLightOpen = true;
                    } else {
                        mCountdownLightOpen = false;
                    }

                    removeTimeoutTask();
                    dismissLoading();
                    setCountDownView(seconds, mCountdownLightOpen);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shadow-based path: a timer pts of 0 means no countdown. Otherwise the remaining time is pts
     * minus now and op "on" selects the on action. When the timer field is missing it only clears
     * the timeout and any ticker.
     */
    private IotUpdateListener iotUpdateListener = new IotUpdateListener() {
        @Override
        public void update(String deviceCode, GrowWIFiIotBean growWIFiIotBean) {
            if (isDestroy) {
                return;
            }
            removeTimeoutTask();
            removeIntervalTask();
            GrowWIFiIotBean tempIot = growWIFiIotBean;
            boolean isLightOpen;
            GrowWIFiIotBean.StateBeanX.ReportedBean.TimerBean timerBean = tempIot.getState().getReported().timer;//倒计时
            if (timerBean == null) {
                return;
            }
            if (timerBean.getPts() == 0) {
                isCountdownExecuting = false;
                setExecutStatus(0);
            } else {
                isCountdownExecuting = true;
                int seconds = (int) (timerBean.getPts() - DateUtils.getTimeStampSecond());
                isLightOpen = timerBean.getOp().equals("on");
                setCountDownView(seconds, isLightOpen);
            }
        }
    };


    /**
     * Registers the listener before requesting the shadow over MQTT, so the reply finds a
     * listener; the GET timeout shows its own toast if nothing arrives.
     */
    private void getCountdown() {
        if (mDeviceDto == null) {
            return;
        }
        executeTaskTimeout(LoadingType.GET);
        String queryDeviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        GrowLightManager.getInstance().addIotListener(queryDeviceCode, iotUpdateListener);

        MqttManager.getInstance().getShadow(queryDeviceCode);
    }


    /**
     * Replaces any running ticker. The interval ticks on the main thread; the isDetached check and
     * the UI-thread post in setExecutStatus remain.
     */
    public void setCountDownView(int delayTime, boolean isLightOpen) {
        this.delayTime = delayTime;
        setOpenActionStatus(isLightOpen);
        setExecutStatus(this.delayTime);
        // Only one ticker may run, otherwise delayTime would drop by more than one per second.
        unSubscribe(intervalSubscription);
        intervalSubscription = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if(isDetached()){
                            return;
                        }

                        // Each tick shows the current value, then decrements it. For delayTime 2
                        // the ticks show 2, 1, then 0, which clears isCountdownExecuting, brings
                        // back the wheels and stops the interval.
                        isCountdownExecuting = WicomPlantLightCountdownFragment.this.delayTime > 0;
                        setExecutStatus(WicomPlantLightCountdownFragment.this.delayTime);
                        if (WicomPlantLightCountdownFragment.this.delayTime > 0) {
                            WicomPlantLightCountdownFragment.this.delayTime--;
                        } else {
                            unSubscribe(intervalSubscription);
                        }
                        LKLog.debug("dev_wicom_plant_countdown_runTime => " + WicomPlantLightCountdownFragment.this.delayTime);
                    }
                });
    }

    /**
     * A positive value shows the remaining time, hides the wheels, greys the button and switches
     * its label; zero restores the wheels and the start label.
     */
    private void setExecutStatus(int delayTime) {
        if (isDestroy) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCountdownTimeDecrease(delayTime);
                boolean isCountdown = delayTime > 0;
                tvCountdownTime.setVisibility(isCountdown ? View.VISIBLE : View.GONE);
                llWheel.setVisibility(isCountdown ? View.GONE : View.VISIBLE);
                setButtonSatateViewUI(isCountdown);

                tvButton.setText(isCountdown ?getResources().getString(R.string.common_group_021): getResources().getString(R.string.downlight022));
            }
        });
    }

    protected void setButtonSatateViewUI(boolean isCountdown) {
        tvButton.setBackgroundResource(isCountdown ?R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isCountdown ? R.drawable.oval_countdown_abroad_but_999  : R.drawable.oval_countdown_abroad_but);
    }

    /**
     * getSecondtoTime formats the seconds; an empty result leaves the old text in place.
     */
    public void setCountdownTimeDecrease(int delayTime) {
        String hms = DateUtils.getSecondtoTime(delayTime);
        if (tvCountdownTime != null && !StringUtil.isEmpty(hms)) {
            tvCountdownTime.setText(hms);
        }
    }

    /**
     * Stores the choice and checks one icon while unchecking the other, so exactly one of the two
     * rows is checked.
     */
    protected void setOpenActionStatus(boolean isOpen) {
        if (isDestroy) {
            return;
        }
        mCountdownLightOpen = isOpen;
        ivTaskOpen.setImageResource(isOpen ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(isOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    /**
     * Restarts the timeout each call. If no reply cancels it within 5000 ms it hides the loading
     * view and shows the SET or GET failure toast.
     */
    public void executeTaskTimeout(LoadingType type) {
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
                        switch (type){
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
     * Called when a reply arrives, so the pending timeout cannot show its failure toast.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    public void removeIntervalTask() {
        dismissLoading();
        unSubscribe(intervalSubscription);
    }

    /**
     * At most one dialog at a time. Confirming disables the conflicting timer (state 0) and writes
     * it, then adds the countdown one second later so the two writes go out in that order.
     */
    private void showConflictDialog(int delaySecond, MeshLightTimerInfo info, String action) {
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }

        String timingTimeSlot = MeshLightUtils.formatTimingTimeSlot(mContext, info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin());
        String showContent = String.format(getString(R.string.common_mix_28), timingTimeSlot);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, showContent, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                executeTaskTimeout(LoadingType.SET);
                info.setState(0);
                setTimer(info);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);

                        GrowLightManager.getInstance().addCountdown(deviceCode, delaySecond, action);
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
     * Copies the timer into a PlantLightTimerDto for GrowLightManager.addTimer, with the start
     * month again reduced by one.
     */
    private void setTimer(MeshLightTimerInfo info) {
        PlantLightTimerDto plantLightTimerDto = new PlantLightTimerDto();
        plantLightTimerDto.setId(info.getId());
        plantLightTimerDto.setState(info.getState());
        plantLightTimerDto.setStartH(info.getStartHour());
        plantLightTimerDto.setStartM(info.getStartMin());
        plantLightTimerDto.setEndH(info.getEndHour());
        plantLightTimerDto.setEndM(info.getEndMin());
        plantLightTimerDto.setRepeat(info.getRepeate());
        plantLightTimerDto.setSceneId(info.getSceneId());
        plantLightTimerDto.setMonth(info.getStartMonth() - 1);
        plantLightTimerDto.setDate(info.getDate());
        plantLightTimerDto.setDays(info.getDays());
        LogUtil.e("==updateShadow======addTimerByScene========" + plantLightTimerDto);
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        GrowLightManager.getInstance().addTimer(deviceCode,plantLightTimerDto);
    }


    @Override
    public void onDestroy() {
        isDestroy = true;
        super.onDestroy();
        unSubscribe(timeoutSubscription);
        unSubscribe(intervalSubscription);
    }
}
