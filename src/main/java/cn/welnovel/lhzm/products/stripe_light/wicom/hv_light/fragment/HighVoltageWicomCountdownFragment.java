/*
 * Lets the user set a countdown after which the current mesh light or group is switched on or off,
 * and shows the remaining time while one runs. init fills the hour and minute wheels and asks the
 * device for its countdown through SigmeshClient. The reply arrives as a
 * SigmeshLightCountDownEvent, which stores the remaining seconds in a CountdownInfo and starts a
 * one-second Handler loop (this Runnable) that redraws the display until zero. The start button
 * either deletes the running countdown or sends an absolute end time, each under a loading
 * indicator guarded by a 10-second RxJava timer that the reply event cancels.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment;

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
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.SigmeshLightCountDownEvent;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity.HighVoltageWicomActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.widget.WheelView;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Function:mesh倒计时界面
 */
public class HighVoltageWicomCountdownFragment extends SigMeshBaseFragment implements WheelView.OnItemSelectedListener, Runnable {

    @BindView(R.id.tv_button)
    public TextView tvButton;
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
    @BindView(R.id.hour_wheelView)
    WheelView hourWheelView;
    @BindView(R.id.minute_wheelView)
    WheelView minuteWheelView;

    @BindView(R.id.tv_countdown_time)
    public TextView tvCountdownTime;
    @BindView(R.id.ll_wheel)
    public LinearLayout llWheel;
    @BindView(R.id.rl_abroad_but)
    public RelativeLayout rlAbroadBut;

    /**
     * At most one timer is armed; executeTaskTimeout cancels the previous one before creating
     * another.
     */
    public Subscription timeoutSubscription;
    /**
     * In milliseconds; static, so it is shared by every instance.
     */
    public static int SHOWLOADING_TIMEOUT = 10000; // 加载显示的超时时间
    /**
     * Bound to the looper of the thread that constructs the fragment; run() is posted to it.
     */
    public Handler mHandler = new Handler();
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Sent with add and delete commands; true selects the on task. Replies overwrite it with
     * action != 0.
     */
    private boolean isCheckOpen = true; // 开 或者 关
    private int mHour;
    private int mMinute;
    /**
     * Null until the first countdown event, so setCountDownView and run() must only follow an
     * event.
     */
    private CountdownInfo mCountdownInfo;
    /**
     * Set on every tick. While true, the on/off choice is locked and the start button deletes
     * instead of adding.
     */
    private boolean isCountdownExecuting;//是否有倒计时任务在执行中
    /**
     * Updated only by wheel selection, so it stays false for the untouched 0h30m default.
     */
    private boolean isAllZero;
    public boolean isNeedStopTimer;

    @Override
    protected int getViewId() {
        return R.layout.fragment_sig_mesh_countdown;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device, the wheels stay empty and no query is sent.
        if (mDeviceDto == null) {
            return;
        }
        initViewInfo();
        getCountdown();
    }

    protected void getCountdown() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().getCountdown();
        if (mDeviceDto.isGroup()) {
            SigmeshUtils.setNode(mDeviceDto);
        }
    }

    private void initViewInfo() {
        List<String> hourList = new ArrayList<>();
        // Two-digit labels "00".."23" that onItemSelected parses back to ints.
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
        // Set directly so the field matches the wheel's preselected position.
        mMinute = 30;

        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(WheelView view, Object data, int position, boolean b) {
        boolean isHour = view.getId() == R.id.hour_wheelView;
        if (isHour) {
            if (!StringUtil.isEmpty(data.toString())) {
                mHour = Integer.parseInt(data.toString());
            }
        } else if (view.getId() == R.id.minute_wheelView) {
            if (!StringUtil.isEmpty(data.toString())) {
                mMinute = Integer.parseInt(data.toString());
            }
        }
        // Choosing 0 hours and 0 minutes sets the flag and greys the button; startButClick then
        // refuses with a toast.
        isAllZero = mHour == 0 && mMinute == 0;

        setButtonSatateViewUI(isAllZero);
    }

    /**
     * 设置按钮的背景
     *
     * @param isLegal
     */
    protected void setButtonSatateViewUI(boolean isLegal) {
        // True selects the ..._999999 drawables and false the ..._519dfc ones. Callers pass
        // isAllZero from the wheels or isExecuting from setExecutStatus.
        tvButton.setBackgroundResource(isLegal ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isLegal ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    /**
     * 设置倒计时数据
     *
     * @param time
     */
    private void setExecutStatus(int time) {
        if (isDestroy) {
            return;
        }
        setCountdownTimeDecrease(time);

        // A positive time shows the remaining time, hides the wheels and switches the button text
        // to common_group_021.
        boolean isExecuting = time > 0;
        tvCountdownTime.setVisibility(isExecuting ? View.VISIBLE : View.GONE);

        llWheel.setVisibility(isExecuting ? View.GONE : View.VISIBLE);
        setButtonSatateViewUI(isExecuting);
        tvButton.setText(isExecuting ? getResources().getString(R.string.common_group_021) : getResources().getString(R.string.downlight022));

    }

    public void setCountDownView() {
        if (isDestroy) {
            return;
        }

        setOpenActionStatus(mCountdownInfo.getAction() != 0); // 是否是打开任务
        // Removing first keeps back-to-back events from running two loops that would tick twice
        // per second.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0);
    }

    /**
     * 设置 开 或 关
     *
     * @param isOpenAction
     */
    protected void setOpenActionStatus(boolean isOpenAction) {
        isCheckOpen = isOpenAction;
        ivTaskOpen.setImageResource(isCheckOpen ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(isCheckOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    public void setCountdownTimeDecrease(int countdownTime) {
        String time = DateUtils.getSecondtoTime(countdownTime);
        if (tvCountdownTime != null && !StringUtil.isEmpty(time)) {
            tvCountdownTime.setText(time);
        }
    }

    @Override
    public void run() {
        if (isDetached()) {
            return;
        }
        // Each tick shows the stored delay, then decrements and reschedules. A delay of 3 shows 3,
        // 2, 1, then 0, which restores the wheels and stops.
        int countdown = mCountdownInfo.getDelay();
        isCountdownExecuting = mCountdownInfo.getDelay() > 0;
        setExecutStatus(countdown);
        if (countdown > 0) {
            mCountdownInfo.setDelay(--countdown);
            mHandler.postDelayed(this, 1000);

        } else {
            mHandler.removeCallbacks(this);
        }
    }

    @OnClick({R.id.tv_button, R.id.ll_task_close, R.id.ll_task_open})
    public void onViewClicked(View view) {
        // Clicks are ignored entirely when HomeUtil reports the device as not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) return;
        switch (view.getId()) {
            case R.id.tv_button:
                startButClick();
                break;
            case R.id.ll_task_close:
                if (isCountdownExecuting) {
                    return;
                }
                setOpenActionStatus(false);
                break;
            case R.id.ll_task_open:
                if (isCountdownExecuting) {
                    return;
                }
                setOpenActionStatus(true);
                break;
            default:
                break;
        }
    }

    /**
     * 开始计时按钮点击
     */
    public void startButClick() {
        isNeedStopTimer = false;
        // A running countdown is deleted; otherwise a non-zero wheel time is sent as a new
        // countdown.
        if (isCountdownExecuting) {
            executeTaskTimeout(HighVoltageWicomCountdownFragment.LoadingType.SET);
            deleteCountdown();
        } else {
            if (isAllZero) {
                showToast(R.string.common_mix_333);
                return;
            }
            executeTaskTimeout(HighVoltageWicomCountdownFragment.LoadingType.SET);
            implCountdown(getCountDownTime());
        }
    }

    /**
     * 删除倒计时
     */
    protected void deleteCountdown() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().delCountdown(isCheckOpen);
    }

    /**
     * 获取倒计时结束的时间（秒）
     *
     * @return
     */
    public int getCountDownTime() {
        // Absolute Unix seconds: now plus the wheel time. For example, now = 1,000,000 s with 1 h
        // 30 m gives 1,000,000 + 3,600 + 1,800 = 1,005,400.
        return (int) (System.currentTimeMillis() / 1000 + mHour * 60 * 60 + mMinute * 60);
    }

    /**
     * 开启倒计时定时器
     *
     * @param second
     */
    private void implCountdown(int second) {
        if (isDestroy) {
            return;
        }

        // This restarts the 10-second timer that startButClick just armed, so the timeout counts
        // from here.
        executeTaskTimeout(HighVoltageWicomCountdownFragment.LoadingType.SET);
        addCountdown(second);

    }

    /**
     * 发送添加倒计时指令
     *
     * @param second
     */
    protected void addCountdown(int second) {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().addCountdown(second, isCheckOpen);
    }


    /**
     * Chooses the timeout toast: SET shows common_mix_123 and GET shows common_mix_137. Only SET
     * is passed in this class.
     */
    public enum LoadingType {
        GET,
        SET,
    }

    /**
     * Function:执行设置倒计时超时任务
     */
    public void executeTaskTimeout(HighVoltageWicomCountdownFragment.LoadingType type) {
        // The timer fires once on the main thread after SHOWLOADING_TIMEOUT. Unless a reply
        // cancels it first, it hides the loading view and shows the toast.
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable
                .timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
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
     * Function:取消设置倒计时任务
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
        // The timer and the ticking runnable are cancelled so they cannot fire on a destroyed fragment.
        unSubscribe(timeoutSubscription);
        mHandler.removeCallbacks(this);
    }

    @Override
    public void unSubscribe(Subscription subscription) {
        // Accepts null and already-cancelled subscriptions without effect.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Function:灯传递过来的信息
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightCountDownEvent event) {
        if (isDestroy) {
            return;
        }
        // WiCom events are checked by their dst address, others by srcAddress. Events the
        // activity's isLegal rejects are dropped before the loading state is touched.
        if (event.param.isWiCom) {
            if (!((HighVoltageWicomActivity) getActivity()).isLegal(event.param.dst)) {
                return;
            }
        } else {
            if (!((HighVoltageWicomActivity) getActivity()).isLegal(event.param.srcAddress)) {
                return;
            }
        }

        dismissLoading();
        // Cancels the pending timeout so no failure toast follows a successful reply.
        removeTimeoutTask();

        LogUtil.e("------SigmeshLightCountDownEvent---倒计时页面-" + event.param.toString());
        // Masks func to an unsigned 0..255 value; any non-zero action is treated as an on task.
        int action = 0xff & event.param.func;
        // trigger is an absolute end time in seconds, converted here to seconds remaining. Less
        // than 10, including past times, counts as no countdown: an end 5 s away gives 0, and one
        // 125 s away gives 125.
        int trigger = (int) (event.param.trigger - System.currentTimeMillis() / 1000);
        if (trigger < 10) {
            trigger = 0;
        }
        mCountdownInfo = new CountdownInfo(action, trigger);
        setCountDownView();

    }
}
