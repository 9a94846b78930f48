/*
 * Runs a device countdown screen where the user picks hours and minutes on two wheels plus an on
 * or off action, then either starts a countdown on the device or cancels the running one. Sending,
 * reading and stopping timers are abstract hooks for subclasses, and their results come back
 * through updateCountdown, updateTimers and the other update methods. Once a countdown report
 * arrives, the fragment posts itself to a Handler as a Runnable that ticks every second, lowers
 * the remaining delay locally and switches between the running view and the wheel picker. Before
 * starting, the chosen duration is checked against the loaded timer scenes, and a dialog offers to
 * stop the first one that conflicts. Each send shows loading that a 10-second timer turns into a
 * failure toast.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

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

public abstract class BasePanelLightWifiCountdownFragment extends BaseFragment implements WheelView.OnItemSelectedListener, Runnable {
    /**
     * Milliseconds before the loading indicator gives up with a failure toast; it is static and
     * writable, so a change affects every instance.
     */
    public static int SHOWLOADING_TIMEOUT = 10000;

    /**
     * Taken from the application in init; when it is null, init returns before any wheel or
     * countdown setup.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * 设置的倒计时灯的开关动作：254，打开，255，关闭
     */
    public int settingOpCode;
    /**
     * 倒计时灯的期望剩余时间（s）
     */
    public int settingDelayTime;
    /**
     * 因冲突而要停止的定时情景
     */
    public MeshLightTimerInfo stopTimerInfo;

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
     * The chosen action for the next countdown; when sending, true becomes opcode 254 and false
     * becomes 255.
     */
    public boolean mCountdownLightOpen = true;
    private int mHour;
    private int mMinute;
    public boolean isNeedStopTimer;
    /**
     * Set when both wheels read 00, a duration that startButClick refuses to start.
     */
    private boolean isAllZero;

    /**
     * Timer scenes loaded from the device; null until an update method creates it, and null makes
     * startButClick skip the conflict check. Once created it is a CopyOnWriteArrayList, which lets
     * updateTimersByIds remove entries while iterating.
     */
    public List<MeshLightTimerInfo> mTimerInfos;
    /**
     * The last countdown report; run lowers its delay in place every second, so it also holds the
     * local remaining time.
     */
    public CountdownInfo mCountdownInfo;
    public Subscription timeoutSubscription;

    private ConflictCenterDialog mConflictCenterDialog;
    public Handler mHandler = new Handler();
    /**
     * Set by each tick from the current delay; while true, the open and close choices are locked
     * and the main button cancels.
     */
    private boolean isCountdownExecuting;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        // initImpl runs before the wheels are filled, and readCountdown runs last, after the wheel
        // listeners are attached.
        initImpl();
        initViewInfo();

        readCountdown();
    }

    /**
     * Hours run 00 to 23 and minutes 00 to 59. Minute 30 is preselected with hour 0, so the
     * starting duration is 00:30, or 1800 seconds, and isAllZero starts false.
     */
    private void initViewInfo() {
        List<String> hourData = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourData.add(String.format("%02d", i));
        }
        List<String> minuteData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteData.add(String.format("%02d", i));
        }
        hourWheelView.setData(hourData);
        minuteWheelView.setData(minuteData);

        minuteWheelView.setSelectedItemPosition(30);
        mMinute = 30;
        isAllZero = false;

        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(WheelView parent, Object data, int position, boolean isUser) {
        switch (parent.getId()) {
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
        if (mHour == 0 && mMinute == 0) {
            isAllZero = true;
        } else {
            isAllZero = false;
        }
        setButtonSatateViewUI(isAllZero);
    }

    /**
     * A positive delay shows the remaining-time text, hides the wheels and sets one button label;
     * zero or less restores the wheels and the other label. It does nothing once the fragment is
     * destroyed.
     */
    private void setExecutStatus(int delaySecond) {
        if (mDestroy) {
            return;
        }
        setCountdownTimeDecrease(delaySecond);
        boolean flag = delaySecond > 0 ? true : false;
        tvCountdownTime.setVisibility(flag ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(flag ? View.GONE : View.VISIBLE);
        setButtonSatateViewUI(flag);
        tvButton.setText(flag ? getResources().getString(R.string.common_group_021) : getResources().getString(R.string.downlight022));
    }

    protected abstract void setButtonSatateViewUI(boolean b);

    public void updateTimerSetResult(MeshLightTimerInfo info, int code) {
    }

    /**
     * Loading is dismissed even after destruction, but the views and the stored report are only
     * updated while the fragment is alive.
     */
    public void updateCountdown(CountdownInfo info) {
        dismissLoading();
        if (mDestroy) {
            return;
        }
        mCountdownInfo = info;
        setCountDownView();
    }

    public void setCountDownView() {
        // Removing pending ticks first keeps a single once-per-second chain even when reports
        // arrive repeatedly. A delay of 0 runs the first tick as soon as the handler reaches it.
        // mCountdownInfo must already be set.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0);

        final int action = mCountdownInfo.getAction();
        // When HomeUtil.isWicomLamp accepts the connect model, any nonzero action means open.
        // Otherwise action 0 leaves the current choice alone, 254 selects open and any other value
        // selects close.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())){
            setOpenActionStatus(action != 0);
        }else {
            if (action == 0) return;
            setOpenActionStatus(action == 254);
        }
    }

    public void setCountdownTimeDecrease(int delaySeconds) {
        String timeStr = DateUtils.getSecondtoTime(delaySeconds);
        if (tvCountdownTime != null && !StringUtil.isEmpty(timeStr)) {
            tvCountdownTime.setText(timeStr);
        }
    }

    @Override
    public void run() {
        // A detached fragment stops ticking without rescheduling.
        if (isDetached()) {
            return;
        }
        int delaySeconds = mCountdownInfo.getDelay();
        isCountdownExecuting = mCountdownInfo.getDelay() > 0;
        setExecutStatus(delaySeconds);
        if (delaySeconds > 0) {
            mCountdownInfo.setDelay(delaySeconds - 1);
            mHandler.postDelayed(this, 1000);
        } else {
            mHandler.removeCallbacks(this);
        }
    }

    protected abstract void setOpenActionStatus(boolean isOpen);

    public void updateCountdownGetResult(int code, long count) {
    }

    public void updateCountdownSetResult(boolean success, int errorCode) {
    }

    public void updateTimers(List<MeshLightTimerInfo> infos, boolean isTimerNotification) {
        // Replaces the whole list with the device's timers and cancels the loading timeout. For a
        // timer notification it also runs checkConflict with the current wheel duration, which
        // either shows the dialog or starts a countdown.
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        mTimerInfos.clear();
        mTimerInfos.addAll(infos);
        if (isTimerNotification) {
            checkConflict();
        }
    }

    /**
     * Copies the info into the stored timer with the same id. An info with no match is not added,
     * and null or empty infos are ignored.
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo info) {
        if (info == null) return;
        if (info.isEmptyTimer()) return;
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (info.getId() == timerInfo.getId()) {
                timerInfo.replaceTimerInfo(info);
                break;
            }
        }
    }

    /**
     * Keeps only the timers whose id is in ids. Removing inside the for-each works because this
     * list type iterates over a snapshot.
     */
    public synchronized void updateTimersByIds(List<Integer> ids) {
        dismissLoading();
        if (ids == null) return;
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (ids.contains(timerInfo.getId())) {
                continue;
            }
            mTimerInfos.remove(timerInfo);
        }
    }

    @OnClick({R.id.ll_task_open, R.id.ll_task_close, R.id.tv_button})
    public void onViewClicked(View view) {
        // Taps do nothing while HomeUtil.isControllable reports the device as not controllable.
        boolean controllable = HomeUtil.isControllable(mDeviceDto,getActivity());
        if (!controllable){
            return;
        }
        switch (view.getId()) {
            case R.id.ll_task_open:
                // The action cannot change while a countdown is running.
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

    /**
     * While a countdown runs, the button cancels it: it starts the SET timeout, deletes the
     * countdown and asks for the remaining time to refresh the view. Otherwise it refuses 00:00
     * with a toast, checks conflicts only if timers are loaded, and starts at once if they are
     * not.
     */
    public void startButClick() {
        isNeedStopTimer = false;
        if (isCountdownExecuting) {
            executeTaskTimeout(LoadingType.SET);
            deleteCountdown();
            getCountdownRemain();
        } else {
            if (isAllZero) {
                showToast(R.string.common_mix_333);
                return;
            }
            if (null != mTimerInfos) {
                checkConflict();
            } else {
                implCountdown(getCountDownTime(), false);
            }
        }
    }

    /**
     * The wheel choice in seconds; for example, 1 h 30 min gives 3600 + 1800 = 5400.
     */
    public int getCountDownTime() {
        return mHour * 60 * 60 + mMinute * 60;
    }

    /**
     * Stops at the first conflicting timer in list order and opens the dialog for it; the
     * countdown starts here only if no timer conflicts. mTimerInfos must not be null.
     */
    public void checkConflict() {
        final int delaySecond = getCountDownTime();
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            boolean isConflict = checkTimerCountdownConflict(delaySecond, timerInfo);
            if (isConflict) {
                showConflictDialog(delaySecond, timerInfo);
                return;
            }
        }
        implCountdown(delaySecond, false);
    }

    private boolean checkTimerCountdownConflict(int delaySecond, MeshLightTimerInfo timerInfo) {
        // Timers with state 0 never conflict. Others are checked by MeshLightUtils using their
        // start and end times, repeat and state.
        if (timerInfo.getState() == 0) {
            return false;
        }
        return MeshLightUtils.checkDateConflictPoint(false, delaySecond, timerInfo.getStartHour(),
                timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(), timerInfo.getRepeate(), timerInfo.getState());
    }

    private void showConflictDialog(final int delaySecond, final MeshLightTimerInfo info) {
        // Returns early so a second dialog never stacks on one that is showing.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        String formatTime = MeshLightUtils.formatTimingTimeSlot(mContext, info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin());
        String content = String.format(getString(R.string.common_mix_28), formatTime);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, content, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                showLoading();
                settingOpCode = mCountdownLightOpen ? 254 : 255;
                settingDelayTime = delaySecond;
                stopTimerInfo = info;
                stopTimer(info);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
     * Starts the SET timeout, stores the opcode and duration in the public fields, then calls
     * addCountdown, startCountdownTask, getCountdownRemain and readTimers(false) in that order.
     * Nothing is sent after destruction.
     */
    private void implCountdown(int delaySecond, boolean isTimerConflict) {
        if (mDestroy) {
            return;
        }
        executeTaskTimeout(LoadingType.SET);
        settingOpCode = mCountdownLightOpen ? 254 : 255;
        settingDelayTime = delaySecond;
        addCountdown(settingOpCode, delaySecond, isTimerConflict);
        startCountdownTask();
        getCountdownRemain();
        readTimers(false);
    }

    /**
     * 添加倒计时
     *
     * @param isTimerConflict 是否是情景冲突而进入的倒计时
     */
    protected abstract void addCountdown(int opCode, int delaySecond, boolean isTimerConflict);


    protected abstract void stopTimer(MeshLightTimerInfo info);

    protected abstract void startCountdownTask();

    protected abstract void getCountdownRemain();

    protected abstract void deleteCountdown();

    protected abstract void readTimers(boolean isConflict);

    protected abstract void readCountdown();

    public abstract void initImpl();

    protected abstract int getLayout();

    public enum LoadingType {
        GET, SET
    }

    /**
     * Cancels any earlier timer first, so only one timeout is pending. After SHOWLOADING_TIMEOUT
     * ms on the main thread, it hides loading and shows the failure toast for GET or SET; result
     * handlers stop it through removeTimeoutTask.
     */
    public void executeTaskTimeout(final LoadingType type) {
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

    public void removeTimeoutTask() {
        dismissLoading();
        if (timeoutSubscription != null) {
            unSubscribe(timeoutSubscription);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending timeout and the tick chain so neither reaches views after
        // destruction.
        super.onDestroy();
        unSubscribe(timeoutSubscription);
        mHandler.removeCallbacks(this);
    }
}
