/*
 * Shows and controls a sigmesh light's countdown. The user picks hours and minutes on two wheels
 * and an on or off action, and the fragment sends an absolute target time to the device through
 * SigmeshClient. Device replies arrive as SigmeshLightCountDownEvent on the main thread and are
 * filtered by source address, and only the first one seeds local state. Replies and local sends
 * both go through setCountDownSuccess, which turns a target time into remaining seconds held in
 * mCountdownInfo. The fragment is itself the Runnable that mHandler reposts each second to count
 * that value down and switch between the wheel view and the running view.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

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
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.SigmeshLightCountDownEvent;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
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

public class DownLightSigMeshCountdownFragment extends SigMeshBaseFragment implements WheelView.OnItemSelectedListener, Runnable {

    public static String TAG = "DownLightSigMeshCountdownFragment";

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

    /**
     * Guards onResume so the time sync is sent only once per fragment instance.
     */
    private boolean isSychTime;
    /**
     * True while the last tick saw remaining seconds above zero. While true, the main button
     * cancels and the on/off choice is locked.
     */
    private boolean isCountdownExecuting;
    /**
     * Selected wheel values. mMinute starts at 30 to match the minute wheel's initial position set
     * in initViewInfo.
     */
    private int mHour;
    private int mMinute;
    public Handler mHandler = new Handler();
    /**
     * Action and remaining seconds of the current countdown. run() decrements its delay in place,
     * and every setCountDownSuccess call replaces it. It is null until the first reply or send, so
     * setCountDownView and run must not be reached before then.
     */
    private CountdownInfo mCountdownInfo;
    /**
     * True means switch on. Sent with add and delete requests and mapped to action 0x00FF or
     * 0x0000 locally.
     */
    private boolean isCheckOpen = true;
    private boolean isAllZero;
    public boolean isNeedStopTimer;
    /**
     * Only the first countdown event is applied to the UI; the SET timeout also clears this flag.
     */
    private boolean isFirstGet = true;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device the wheels are not set up and no countdown is read.
        if (mDeviceDto == null) return;
        initViewInfo();
        mHandler.postDelayed(() -> {
            getCountdown();
        }, 400);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDeviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }
        //同步时间
        if (!isSychTime) {
            isSychTime = true;
            // Selects this device as the node before the sync request is sent.
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().syncTime();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_countdown;
    }

    protected void getCountdown() {
        // Loading and the 10-second timeout start before the request, so a reply that never
        // arrives still ends with a read-failure toast.
        executeTaskTimeout(LoadingType.GET);
        SigmeshClient.getInstance().getCountdown();
    }

    private void initViewInfo() {
        List<String> data11 = new ArrayList<>();
        // Labels are zero-padded two-digit strings, 00 to 23 for hours and 00 to 59 for minutes.
        // onItemSelected parses them back to ints.
        for (int ii = 0; ii < 24; ii++) {
            String ss = String.format("%02d", ii);
            data11.add(ss);
        }
        List<String> data12 = new ArrayList<>();
        for (int ii = 0; ii < 60; ii++) {
            String ss = String.format("%02d", ii);
            data12.add(ss);
        }
        hourWheelView.setData(data11);
        minuteWheelView.setData(data12);
        minuteWheelView.setSelectedItemPosition(30);
        mMinute = 30;
        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(WheelView wheelView, Object o, int postion, boolean b) {
        switch (wheelView.getId()) {
            case R.id.hour_wheelView:
                if (!StringUtil.isEmpty(o.toString())) {
                    mHour = Integer.valueOf(o.toString());
                }
                break;
            case R.id.minute_wheelView:
                if (!StringUtil.isEmpty(o.toString())) {
                    mMinute = Integer.valueOf(o.toString());
                }
                break;
        }
        // With hour 00 and minute 00 the button turns grey and startButClick refuses to start.
        isAllZero = mHour == 0 && mMinute == 0;
        setButtonSatateViewUI(isAllZero);
    }

    protected void setButtonSatateViewUI(boolean isZero) {
        // True selects the grey drawables. setExecutStatus also passes true while a countdown
        // runs, so the button is grey in that state too.
        tvButton.setBackgroundResource(isZero ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isZero ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    private void setExecutStatus(int leftTime) {
        if (isDestroy) return;
        setCountdownTimeDecrease(leftTime);
        // Above zero, the remaining time shows, the wheels hide and the label switches to its
        // running string. At zero the wheels return.
        tvCountdownTime.setVisibility(leftTime > 0 ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(leftTime > 0 ? View.GONE : View.VISIBLE);
        setButtonSatateViewUI(leftTime > 0);
        tvButton.setText(leftTime > 0 ? getResources().getString(R.string.common_group_021) : getResources().getString(R.string.downlight022));
    }

    /**
     * 设置倒计时页面展示
     */
    public void setCountDownView() {
        if (isDestroy) return;
        // Any non-zero action, such as 0x00FF, marks the on choice; 0 marks off.
        setOpenActionStatus(mCountdownInfo.getAction() != 0);
        // Removing pending posts first keeps a single tick chain, so a new countdown never runs
        // two one-second loops at once.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0);
    }

    protected void setOpenActionStatus(boolean isOpen) {
        isCheckOpen = isOpen;
        ivTaskOpen.setImageResource(isOpen ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(isOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    public void setCountdownTimeDecrease(int delay) {
        String timeSt = DateUtils.getSecondtoTime(delay);
        if (tvCountdownTime != null && !StringUtil.isEmpty(timeSt))
            tvCountdownTime.setText(timeSt);
    }

    @Override
    public void run() {
        // A detached fragment ends the chain here without reposting.
        if (isDetached()) return;
        int leftTime = mCountdownInfo.getDelay();
        isCountdownExecuting = mCountdownInfo.getDelay() > 0;
        setExecutStatus(leftTime);
        // Example: with delay 3 the ticks show 3, 2 and 1, then the tick at 0 restores the idle
        // view and stops.
        if (leftTime > 0) {
            mCountdownInfo.setDelay(--leftTime);
            mHandler.postDelayed(this, 1000);
        } else {
            mHandler.removeCallbacks(this);
        }
    }

    @OnClick({R.id.ll_task_open, R.id.ll_task_close, R.id.tv_button})
    public void onViewClicked(View view) {
        // All three clicks are ignored when HomeUtil reports the device cannot be controlled.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) return;
        switch (view.getId()) {
            case R.id.ll_task_open:
                // The action cannot change while a countdown runs.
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

    public void startButClick() {
        isNeedStopTimer = false;
        // The same button cancels a running countdown or starts a new one.
        if (isCountdownExecuting) {
            deleteCountdown();
        } else {
            if (isAllZero) {
                showToast(R.string.common_mix_333);
                return;
            }
            implCountdown(getCountDownTime());
        }
    }

    private void implCountdown(int countDownSeconds) {
        if (isDestroy) return;
        SigmeshClient.getInstance().addCountdown(countDownSeconds, isCheckOpen);
        // The local view updates right after sending, without waiting for a device reply.
        setCountDownSuccess(isCheckOpen ? 0x00FF : 0x0000, countDownSeconds);
    }

    protected void deleteCountdown() {
        if (isDestroy) return;
        SigmeshClient.getInstance().delCountdown(isCheckOpen);
        // Target time 0 lies in the past, so setCountDownSuccess clamps it to zero remaining
        // seconds and the view returns to idle.
        setCountDownSuccess(isCheckOpen ? 0x00FF : 0x0000, 0);
    }

    public int getCountDownTime() {
        // Returns an absolute target in epoch seconds, not a duration. For 1 hour 30 minutes it is
        // now plus 3600 + 1800 = 5400 seconds.
        return (int) (System.currentTimeMillis() / 1000 + mHour * 60 * 60 + mMinute * 60);
    }


    public enum LoadingType {
        GET,
        SET,
    }

    public static int SHOWLOADING_TIMEOUT = 10 * 1000;
    public Subscription timeoutSubscription;

    /**
     * @param type GET 读，SET 写
     */
    public void executeTaskTimeout(LoadingType type) {
        // Cancels any earlier timer so only the latest request can time out.
        unSubscribe(timeoutSubscription);
        showLoading();
        // Fires once on the main thread after 10 seconds unless removeTimeoutTask or onDestroy
        // cancels it first.
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
            dismissLoading();
            switch (type) {
                case GET:
                    showToast(R.string.common_mix_137);
                    break;
                case SET:
                    isFirstGet = false;
                    showToast(R.string.common_mix_123);
                    break;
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
        // Null removes every pending tick and the delayed initial read.
        mHandler.removeCallbacksAndMessages(null);
        unSubscribe(timeoutSubscription);
    }

    @Override
    public void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightCountDownEvent event) {
        if (isDestroy) return;
        // Replies from addresses the activity rejects are dropped and leave the loading state
        // untouched.
        if (!((DownLightSigMeshActivity) getActivity()).isLegal(event.param.srcAddress))
            return;
        dismissLoading();
        removeTimeoutTask();
        LogUtil.e(TAG + " SigmeshLightCountDownEvent 倒计时页面 param：" + event.param.toString());
        // Keeps the low byte of func as the action, matching the 0x00FF or 0x0000 values used
        // locally.
        int action = event.param.func & 0x000000ff;
        // Later events only end loading; the countdown shown then comes from local sends.
        if (isFirstGet) {
            isFirstGet = false;
            setCountDownSuccess(action, event.param.trigger);
        }
    }

    public void setCountDownSuccess(int action, int targetTime) {
        // Converts an absolute target in epoch seconds into remaining seconds.
        int delaySeconds = (int) (targetTime - System.currentTimeMillis() / 1000);
        // Anything under 10 seconds, including past targets, counts as no countdown. A target 5
        // seconds away gives 0; one 600 seconds away gives 600.
        delaySeconds = (delaySeconds < 10) ? 0 : delaySeconds;
        mCountdownInfo = new CountdownInfo(action, delaySeconds);
        setCountDownView();
    }
}
