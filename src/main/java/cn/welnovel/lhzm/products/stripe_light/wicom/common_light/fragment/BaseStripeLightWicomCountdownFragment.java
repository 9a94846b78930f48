/*
 * Drives a countdown screen where the user picks hours and minutes on two wheels, chooses an open
 * or close action, and starts or cancels a countdown on the device selected in MyApplication.
 * Subclasses supply the layout and all device I/O (add, delete, read countdown and timers, stop a
 * timer); replies come back through updateCountdown, updateTimers, updateOnlyTimer and
 * updateTimersByIds. A Handler loop ticks the remaining seconds down locally each second and swaps
 * the wheel for a text readout while time remains. Before starting, the chosen duration is checked
 * against the cached timers. A conflict opens a dialog that stops that timer first. Each device
 * request shows a loading state that executeTaskTimeout clears after ten seconds unless a reply
 * clears it earlier.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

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

public abstract class BaseStripeLightWicomCountdownFragment extends BaseFragment implements WheelView.OnItemSelectedListener, Runnable {

    /**
     * Milliseconds: 10 * 1000 gives a ten-second loading timeout.
     */
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;
    public MeshLightTimerInfo stopTimerInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.tv_countdown_time)
    public TextView tvCountdownTime;
    @BindView(R.id.hour_wheelView)
    WheelView hourWheelView;
    /**
     * Picks the action sent with a new countdown: true sends op code 255, false sends 0.
     */
    public boolean mCountdownLightOpen = true;
    /**
     * Refreshed on every tick. While true, the open and close options are locked and the main
     * button cancels instead of starting.
     */
    private boolean isCountdownExecuting;
    private int mHour;
    private int mMinute;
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
    /**
     * Null until the first timer list arrives. After that it is a CopyOnWriteArrayList, so loops
     * here may remove items while iterating.
     */
    public List<MeshLightTimerInfo> mTimerInfos;
    private ConflictCenterDialog mConflictCenterDialog;
    public boolean isNeedStopTimer;
    public int settingDelayTime;
    public Handler mHandler = new Handler();
    @BindView(R.id.rl_abroad_but)
    public RelativeLayout rlAbroadBut;
    private boolean isAllZero;
    public int settingOpCode;
    public CountdownInfo mCountdownInfo;

    public Subscription timeoutSubscription;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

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

    public abstract void initImpl();

    /**
     * Wheels show "00".."23" and "00".."59". Since mHour starts at 0 and the minute wheel at
     * position 30, the default is 00:30, which is 1800 seconds and not all-zero.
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
    public void onItemSelected(WheelView view, Object data, int position, boolean user) {
        switch (view.getId()) {
            case R.id.hour_wheelView:
                String hStr = data.toString();
                if (!StringUtil.isEmpty(hStr)) {
                    mHour = Integer.parseInt(hStr);
                }
                break;
            case R.id.minute_wheelView:
                String p = data.toString();
                if (!StringUtil.isEmpty(p)) {
                    mMinute = Integer.parseInt(p);
                }
                break;
        }
        isAllZero = mHour == 0 && mMinute == 0;
        setButtonSatateViewUI(isAllZero);
    }

    /**
     * Any delay above 0 shows the remaining time and the cancel label; 0 hides the readout and
     * brings the wheels back.
     */
    private void setExecutStatus(int delay) {
        if (mDestroy) {
            return;
        }
        setCountdownTimeDecrease(delay);
        boolean isExecut = delay > 0;
        tvCountdownTime.setVisibility(isExecut ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(isExecut ? View.GONE : View.VISIBLE);
        setButtonSatateViewUI(isExecut);
        tvButton.setText(isExecut ? getContext().getResources().getString(R.string.common_group_021) : getContext().getResources().getString(R.string.downlight022));
    }


    /**
     * 初始化后设置一次
     *
     * @param dto
     */
    public void updateCountdown(CountdownInfo dto) {
        // Clears the loading state before the destroy check, so a late reply still dismisses it.
        dismissLoading();
        if (mDestroy) {
            return;
        }
        this.mCountdownInfo = dto;
        setCountDownView();
    }

    /**
     * 看看界面是否需要做其他刷新
     */
    public void setCountDownView() {
        // Removing any pending tick first keeps only one tick chain alive; two chains would count
        // down twice per second. The action 0xFF (255) is shown as open, matching the op code sent
        // by implCountdown.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0);
        setOpenActionStatus(mCountdownInfo.getAction() == 0xFF);
    }

    /**
     * 设置倒计时剩余显示
     *
     * @param delay 单位秒
     */
    public void setCountdownTimeDecrease(int delay) {
        String cdStr = DateUtils.getSecondtoTime(delay);
        if (tvCountdownTime != null && !StringUtil.isEmpty(cdStr)) {
            tvCountdownTime.setText(cdStr);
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
            mCountdownInfo.setDelay(--delay);
            mHandler.postDelayed(this, 1000);
        } else {
            mHandler.removeCallbacks(this);
        }
    }

    public void updateCountdownGetResult(int resultCode, long countDown) {
    }

    public void updateCountdownSetResult(boolean isSuccess, int opCode) {
    }

    @OnClick({R.id.ll_task_open, R.id.ll_task_close, R.id.tv_button})
    public void onViewClicked(View view) {
        // Clicks are dropped when HomeUtil reports the device as not controllable.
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

    /**
     * While a countdown runs, the button cancels: it starts the timeout, deletes the countdown,
     * then re-reads the remaining time. Otherwise an all-zero choice only shows a toast. A known
     * timer list is checked for conflicts first, and with no list the countdown starts at once.
     */
    public void startButClick() {
        isNeedStopTimer = false;
        if (isCountdownExecuting) {
            executeTaskTimeout(LoadingType.SET);
            deleteCountdown();
            getCountdownRemain();
            return;
        }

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

    protected abstract void deleteCountdown();

    /**
     * Seconds from the wheels: 1 h 30 min gives 3600 + 1800 = 5400.
     */
    public int getCountDownTime() {
        return mHour * 60 * 60 + mMinute * 60;
    }

    /**
     * Only the first conflicting timer opens the dialog. With no conflict the countdown starts at
     * once. mTimerInfos is filled by updateTimers.
     */
    public void checkConflict() {
        int needtime = getCountDownTime();
        for (MeshLightTimerInfo tels : mTimerInfos) {
            boolean isOk = checkTimerCountdownConflict(needtime, tels);
            if (isOk) {
                showConflictDialog(needtime, tels);
                return;
            }
        }

        implCountdown(needtime, false);

    }

    /**
     * Timers whose state is 0 never conflict. Any other state is passed with its start, end and
     * repeat to MeshLightUtils.checkDateConflictPoint.
     */
    private boolean checkTimerCountdownConflict(int needTime, MeshLightTimerInfo timerInfo) {
        if (timerInfo.getState() == 0) {
            return false;
        }
        return MeshLightUtils.checkDateConflictPoint(false, needTime,
                timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(),
                timerInfo.getRepeate(), timerInfo.getState());

    }

    private void showConflictDialog(final int delaySecond, final MeshLightTimerInfo info) {
        // If a conflict dialog is already showing, a second one is not opened.
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        String timeStr = MeshLightUtils.formatTimingTimeSlot(mContext, info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin());
        String content = String.format(getString(R.string.common_mix_28), timeStr);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, content, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                showLoading();
                settingOpCode = mCountdownLightOpen ? 255 : 0;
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
        });
        mConflictCenterDialog.show();

    }

    /**
     * Order of steps: start the loading timeout, record the op code and duration, add the
     * countdown, start the task, re-read the remaining time, then re-read the timers without a
     * conflict check.
     */
    private void implCountdown(int needtime, boolean isNeedStopDevTimer) {
        if (mDestroy) {
            return;
        }
        executeTaskTimeout(LoadingType.SET);
        int opCode = mCountdownLightOpen ? 255 : 0;
        settingOpCode = opCode;
        settingDelayTime = needtime;
        addCountdown(opCode, needtime, isNeedStopDevTimer);
        startCountdownTask();
        getCountdownRemain();
        readTimers(false);

    }

    protected abstract void stopTimer(MeshLightTimerInfo info);

    public void updateTimerSetResult(MeshLightTimerInfo res, int resCode) {
    }

    protected abstract void startCountdownTask();

    protected abstract void getCountdownRemain();

    protected abstract void addCountdown(int opCode, int needtime, boolean isNeedStopDevTimer);

    protected abstract void setOpenActionStatus(boolean action);

    protected abstract void setButtonSatateViewUI(boolean isAllZero);

    protected abstract void readCountdown();

    protected abstract void readTimers(boolean isNeedStopDevTimer);

    /**
     * Replaces the cached list in place, so the same list object is reused. With isNeedCheck set,
     * checkConflict runs at once and may open the dialog or start the countdown.
     */
    public void updateTimers(List<MeshLightTimerInfo> timerInfos, boolean isNeedCheck) {
        removeTimeoutTask();
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        mTimerInfos.clear();
        mTimerInfos.addAll(timerInfos);
        if (isNeedCheck) {
            checkConflict();
        }
    }

    /**
     * Copies a reply onto the cached timer with the same id. Null or empty timers, and ids that
     * are not cached, are ignored and nothing is added.
     */
    public synchronized void updateOnlyTimer(MeshLightTimerInfo timerInfo) {
        if (timerInfo == null || timerInfo.isEmptyTimer()) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo pt : mTimerInfos) {
            if (timerInfo.getId() == pt.getId()) {
                pt.replaceTimerInfo(timerInfo);
                break;
            }
        }
    }

    /**
     * Keeps only cached timers whose id is in newIds. A null list leaves the cache untouched but
     * still clears the loading state.
     */
    public synchronized void updateTimersByIds(List<Integer> newIds) {
        dismissLoading();
        if (newIds == null) {
            return;
        }
        if (mTimerInfos == null) {
            mTimerInfos = new CopyOnWriteArrayList<>();
        }
        for (MeshLightTimerInfo pt : mTimerInfos) {
            if (!newIds.contains(pt.getId())) {
                mTimerInfos.remove(pt);
            }
        }
    }

    /**
     * Cancels any earlier timeout first so only one is pending. When it fires on the main thread,
     * it dismisses the loading state.
     */
    public void executeTaskTimeout(final LoadingType type) {
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                dismissLoading();
                switch (type) {

                    case GET:

                        break;
                    case SET:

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
        mHandler.removeCallbacks(this);
    }

   public enum LoadingType {
        GET,
        SET
    }
}
