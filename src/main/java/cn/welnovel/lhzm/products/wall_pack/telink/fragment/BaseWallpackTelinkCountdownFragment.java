/*
 * Base screen for a light's countdown: two wheels pick hours and minutes, and a start button
 * either cancels a running countdown or, after checking the device's switch timers for a clash,
 * asks the subclass to add one. Device traffic is left to the abstract hooks; results return
 * through the public update methods, which refresh mCountdownInfo and mTimerInfos. Each request
 * shows a loading state guarded by a single 10-second timeout subscription. A one-second Handler
 * tick on this Runnable decrements the cached remaining delay and toggles between wheel view and
 * countdown text.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import android.content.res.Resources;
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

public abstract class BaseWallpackTelinkCountdownFragment extends BaseFragment implements WheelView.OnItemSelectedListener, Runnable {

    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Timeout in milliseconds before a pending get or set request gives up and shows a failure
     * toast.
     */
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;
    /**
     * These view fields are filled by the layout binder and nulled again on unbind.
     */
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
     * Reset to false on every start-button press.
     */
    public boolean isNeedStopTimer;

    /**
     * Opcode of the last countdown request: 0xFE when the open action is selected, 0xFF otherwise.
     * settingDelayTime holds its delay in seconds.
     */
    public int settingOpCode;
    public int settingDelayTime;

    public CountdownInfo mCountdownInfo;
    /**
     * Timer the user agreed to stop in the conflict dialog before the countdown is added.
     */
    public MeshLightTimerInfo stopTimerInfo;
    /**
     * Cached switch timers, null until first filled; once created it is a CopyOnWriteArrayList, so
     * removal while iterating is allowed.
     */
    public List<MeshLightTimerInfo> mTimerInfos;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment; it drives both the tick loop and the delayed countdown after a conflict.
     */
    public Handler mHandler = new Handler();

    public boolean mCountdownLightOpen = true;
    /**
     * Set on each tick from the remaining delay; while true, the open/close action cannot be
     * changed and the button cancels instead of starting.
     */
    private boolean isCountdownExecuting;
    private int mHour, mMinute;

    /**
     * True when both wheels read zero; a start press is then refused with a toast.
     */
    private boolean isAllZero;

    public Subscription timeoutSubscription;

    /**
     * Called from init after device info is found and before the wheels are populated.
     */
    public abstract void initImpl();

    @Override
    protected int getViewId() {
        return getLayout();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a current device nothing is set up: no wheel data, listeners or countdown read.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        initImpl();
        initViewInfo();
        //读取倒计时
        readCountdown();
    }


    /**
     * Fills the wheels with zero-padded values, hours 00–23 and minutes 00–59, and preselects
     * minute 30. mMinute is set by hand to match, so the default countdown is 30 minutes (1800
     * seconds).
     */
    private void initViewInfo() {
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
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

    @OnClick({R.id.ll_task_open, R.id.ll_task_close, R.id.tv_button})
    public void onViewClicked(View view) {
        // Every tap is ignored unless the helper reports the device as controllable.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_task_open:
                if (isCountdownExecuting) {//如果有正在执行的任务不允许修改
                    return;
                }
                setOpenActionStatus(true);
                break;
            case R.id.ll_task_close:
                if (isCountdownExecuting) {//如果有正在执行的任务不允许修改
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
     * With a countdown running, this cancels it: delete, then refresh the remaining time.
     * Otherwise, with timers not yet cached, it reads them first; updateTimers with needCheck true
     * then runs checkConflict.
     */
    public void startButClick() {
        isNeedStopTimer = false;
        if (isCountdownExecuting) {
            executeTaskTimeout(LoadingType.SET);
            deleteCountdown();
            getCountdownRemain();
        } else {
            if (!isAllZero) {
                if (mTimerInfos == null || mTimerInfos.isEmpty()) {
                    //读取开关定时
                    executeTaskTimeout(LoadingType.SET);
                    readTimers(true);
                } else {
                    checkConflict();
                }
            } else {
                showToast(R.string.common_mix_333);
            }
        }
    }

    /**
     * Wheel selection in seconds; for example 1 h 30 min gives 3600 + 1800 = 5400.
     */
    public int getCountDownTime() {
        return mHour * 60 * 60 + mMinute * 60;
    }

    /**
     * Stops at the first clashing timer and shows the dialog for it; the countdown is added
     * directly only when no timer clashes.
     */
    public void checkConflict() {
        int delay = getCountDownTime();
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (checkTimerCountdownConflict(delay, timerInfo)) {
                showConflictDialog(delay, timerInfo);
                return;
            }
        }
        implCountdown(delay, false);
    }


    private boolean checkTimerCountdownConflict(int delaySecond, MeshLightTimerInfo timerInfo) {
        // Timers with state 0 are skipped and never count as a conflict.
        if (timerInfo.getState() == 0) {
            return false;
        }
        int startHour = timerInfo.getStartHour();
        int startMin = timerInfo.getStartMin();
        int endHour = timerInfo.getEndHour();
        int endMin = timerInfo.getEndMin();
        int week = timerInfo.getRepeate();
        return MeshLightUtils.checkDateConflictPoint(false, delaySecond, startHour, startMin, endHour, endMin, week, timerInfo.getState());
    }

    private ConflictCenterDialog mConflictCenterDialog;

    private void showConflictDialog(int delaySecond, MeshLightTimerInfo timerInfo) {
        // Skips a new dialog while one is already showing, so repeated presses do not stack
        // dialogs.
        if (mConflictCenterDialog != null) {
            if (mConflictCenterDialog.isShowing()) {
                return;
            }
        }
        String timeSlot = MeshLightUtils.formatTimingTimeSlot(mContext, timerInfo.getStartHour(), timerInfo.getStartMin(),
                timerInfo.getEndHour(), timerInfo.getEndMin());
        String message = String.format(getString(R.string.common_mix_28), timeSlot);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, message, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // On confirm, the chosen timer is recorded and stopped, and the countdown is added
                // one second later with needStop true. For pro lamps the delayed step adds nothing
                // here.
                showLoading();
                settingOpCode = mCountdownLightOpen ? 0xFE : 0xFF;
                settingDelayTime = delaySecond;
                stopTimerInfo = timerInfo;
                stopTimer(timerInfo);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())){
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
     * Records the opcode and delay, sends the add, and starts the subclass's countdown task. It
     * then asks right away for the remaining time and re-reads timers without a conflict check.
     */
    private void implCountdown(int delaySecond, boolean needStop) {
        if (mDestroy) {
            return;
        }
        executeTaskTimeout(LoadingType.SET);
        int lightState = mCountdownLightOpen ? 0xFE : 0xFF;
        settingOpCode = lightState;
        settingDelayTime = delaySecond;
        addCountdown(lightState, delaySecond, needStop);
        startCountdownTask();
        //立即更新时间
        getCountdownRemain();
        readTimers(false);
    }

    //region public method
    public void updateCountdown(CountdownInfo countdownInfo) {
        // Loading is dismissed before the destroyed check, so no spinner is left if a reply
        // arrives after teardown.
        dismissLoading();
        if (mDestroy) {
            return;
        }
        mCountdownInfo = countdownInfo;
        setCountDownView();
    }


    public void updateCountdownSetResult(boolean result, int entryDelayTime) {

    }

    public void updateCountdownGetResult(int opCode, long delayTimeTime) {

    }

    public void updateTimers(List<MeshLightTimerInfo> timerInfos, boolean needCheck) {
        // A timer reply ends the pending timeout, so no failure toast follows.
        removeTimeoutTask();
        if (mTimerInfos == null) {
            // entries may be removed while iterating in updateTimersByIds
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        // The list object is reused and its contents are replaced, so earlier references to
        // mTimerInfos see the new entries.
        mTimerInfos.clear();
        mTimerInfos.addAll(timerInfos);
        if (needCheck) {
            checkConflict();
        }
    }

    public synchronized void updateOnlyTimer(MeshLightTimerInfo timerInfo) {
        // Only updates timers already cached, matched by id; the first match is changed in place
        // and unknown ids are not added.
        if (timerInfo == null || timerInfo.isEmptyTimer()) return;
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo timerInfoEntity : mTimerInfos) {
            if (timerInfo.getId() == timerInfoEntity.getId()) {
                timerInfoEntity.replaceTimerInfo(timerInfo);
                break;
            }
        }
    }

    public synchronized void updateTimersByIds(List<Integer> deleteIds) {
        dismissLoading();
        if (deleteIds == null) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        // Keeps only timers whose id is in the given list and drops the rest. Removing inside the
        // loop works because the iterator walks a snapshot of the copy-on-write list.
        for (MeshLightTimerInfo entity : mTimerInfos) {
            if (!deleteIds.contains(Integer.valueOf(entity.getId()))) {
                mTimerInfos.remove(entity);
            }
        }
    }

    public void updateTimerSetResult(MeshLightTimerInfo lightTimerInfo, int setType) {

    }
    //endregion

    public void executeTaskTimeout(final LoadingType type) {
        // Cancels any earlier timeout first, so only one is pending. If no reply clears it within
        // SHOWLOADING_TIMEOUT, loading is dismissed on the main thread and a toast chosen by type
        // is shown.
        unSubscribe(timeoutSubscription);
        showLoading();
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
        // Removes all pending posts, which stops the one-second tick and any delayed countdown
        // from the conflict dialog.
        mHandler.removeCallbacksAndMessages(null);
    }


    public void setCountDownView() {
        // Removing first keeps a single tick chain; the zero-delay post runs the first tick on the
        // next loop pass.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0l);
        int action = mCountdownInfo.getAction();
        //设置开关动作
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            setOpenActionStatus(action != 0);
        } else {
            if (action == 0) {
                return;
            }
            setOpenActionStatus(action == 0xFE);
        }
    }

    public void setCountdownTimeDecrease(int delay) {
        String downTime = DateUtils.getSecondtoTime(delay);
        // Skipped when the text view is already unbound or the formatted time is empty.
        if (tvCountdownTime != null && !StringUtil.isEmpty(downTime)) {
            tvCountdownTime.setText(downTime);
        }
    }

    private void setExecutStatus(int second) {
        if (mDestroy) {
            return;
        }
        setCountdownTimeDecrease(second);
        // A positive remainder shows the countdown text and cancel label in place of the wheels;
        // zero or less restores the wheels and start label.
        boolean isStart = second > 0;
        tvCountdownTime.setVisibility(isStart ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(isStart ? View.GONE : View.VISIBLE);
        setButtonSatateViewUI(isStart);
        tvButton.setText(isStart ? getResources().getString(R.string.common_group_021) : getResources().getString(R.string.downlight022));

    }

    @Override
    public void run() {
        if (isDetached()) {
            return;
        }
        // Example: a delay of 3 shows 3 and stores 2, and so on until a tick shows 0. That tick
        // clears isCountdownExecuting, stops reposting and leaves the wheels visible.
        int countdownTime = mCountdownInfo.getDelay();
        isCountdownExecuting = mCountdownInfo.getDelay() > 0;
        setExecutStatus(countdownTime);
        if (countdownTime > 0) {
            //每秒去减一
            mCountdownInfo.setDelay(--countdownTime);
            mHandler.postDelayed(this, 1000);
        } else {
            mHandler.removeCallbacks(this);
        }
    }

    @Override
    public void onItemSelected(WheelView view, Object o, int position, boolean userTrigger) {
        switch (view.getId()) {
            case R.id.hour_wheelView:

                if (!StringUtil.isEmpty(o.toString())) {
                    // Wheel items are zero-padded strings, so "05" parses to 5.
                    mHour = Integer.parseInt(o.toString());
                }
                break;
            case R.id.minute_wheelView:
                if (!StringUtil.isEmpty(o.toString())) {
                    mMinute = Integer.parseInt(o.toString());
                }
                break;
        }
        // Computed after either wheel moves, so it reflects the pair; its value is passed on to
        // the button-state hook.
        isAllZero = mHour == 0 && mMinute == 0;
        setButtonSatateViewUI(isAllZero);
    }

    //region abstract
    protected abstract int getLayout();

    /**
     * Shows the open or close action as selected; also used to reflect the action read back from
     * the device.
     */
    protected abstract void setOpenActionStatus(boolean isOpen);

    protected abstract void setButtonSatateViewUI(boolean isOpen);

    /**
     * Starts the first read of the countdown when the screen opens.
     */
    protected abstract void readCountdown();

    /**
     * Requests the remaining time; the reply is expected through updateCountdown.
     */
    protected abstract void getCountdownRemain();

    /**
     * True when the timers are read as part of a start press, the case in which startButClick
     * expects a conflict check afterwards.
     */
    protected abstract void readTimers(boolean isNeedReadCountDown);

    /**
     * Status is 0xFE or 0xFF from mCountdownLightOpen and delay is in seconds; needStop is true
     * only on the path through the conflict dialog.
     */
    protected abstract void addCountdown(int status, int delay, boolean needStop);

    protected abstract void stopTimer(MeshLightTimerInfo timerInfo);

    protected abstract void startCountdownTask();

    protected abstract void deleteCountdown();
    //endregion

    //region class
    public enum LoadingType {
        /**
         * GET and SET pick different failure toasts when the request timeout fires.
         */
        GET,
        SET
    }
    //endregion


}
