/*
 * Lets the user set, show and cancel a one-shot countdown after which the light is switched on or
 * off. Two wheels pick hours and minutes. The button sends an add or delete command through
 * SigmeshClient, starts a ten-second loading timeout, and one second later shows the expected
 * result locally. Replies arriving as SigmeshLightCountDownEvent replace mCountdownInfo, and
 * setCountDownView restarts the fragment's own Runnable, which redraws and decrements the
 * remaining seconds once a second on mHandler. isCheckOpen carries the chosen on/off action into
 * every command.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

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
import cn.welnovel.lhzm.products.down_light.wicom.fragment.DownLightWicomCountdownFragment;
import cn.welnovel.lhzm.products.wall_pack.wicom.activity.WallpackWicomActivity;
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

public class WallpackWicomCountdownFragment extends SigMeshBaseFragment implements WheelView.OnItemSelectedListener, Runnable {
    @BindView(R.id.tv_button)
    public TextView tvButton;
    @BindView(R.id.hour_wheelView)
    WheelView hourWheelView;
    @BindView(R.id.minute_wheelView)
    WheelView minuteWheelView;
    @BindView(R.id.tv_countdown_time)
    public TextView tvCountdownTime;
    @BindView(R.id.ll_wheel)
    public LinearLayout llWheel;
    @BindView(R.id.ll_task_open)
    LinearLayout llTaskOpen;
    @BindView(R.id.iv_task_open)
    public ImageView ivTaskOpen;
    @BindView(R.id.ll_task_close)
    LinearLayout llTaskClose;
    @BindView(R.id.iv_task_close)
    public ImageView ivTaskClose;
    @BindView(R.id.ll_timing_task)
    LinearLayout llTimingTask;
    @BindView(R.id.rl_abroad_but)
    public RelativeLayout rlAbroadBut;
    /**
     * Latest countdown state, an action and the remaining seconds; run() decrements its delay in
     * place, so it must be set before setCountDownView runs.
     */
    private CountdownInfo mCountdownInfo;
    private int mHour;
    private int mMinute;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * True while the last tick saw a positive delay; it locks the on/off choice and makes the
     * button cancel instead of start.
     */
    private boolean isCountdownExecuting;
    public Subscription timeoutSubscription;
    /**
     * Bound to the looper of the thread that constructs the fragment; it carries the once-a-second
     * ticks and the one-second post-command updates.
     */
    public Handler mHandler = new Handler();
    /**
     * True when both wheels read 00; the button is greyed and starting is refused.
     */
    private boolean isAllZero;
    public static int SHOWLOADING_TIMEOUT = 10 * 1000;
    public boolean isNeedStopTimer;
    private boolean isCheckOpen = true;//默认开灯


    @Override
    protected int getViewId() {
        return R.layout.fragment_wallpack_wicomcountdown;
    }

    @Override
    protected void init(Bundle arg) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device, nothing is set up or requested.
        if (null == mDeviceDto) {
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
        List<String> listHour = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Hours 00–23 and minutes 00–59 are zero-padded, and onItemSelected parses them back
            // to the same numbers.
            listHour.add(String.format("%02d", i));
        }
        List<String> listMinute = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            listMinute.add(String.format("%02d", i));
        }

        hourWheelView.setData(listHour);
        minuteWheelView.setData(listMinute);
        minuteWheelView.setSelectedItemPosition(30);
        // The listeners are attached afterwards, so the preset position is mirrored into mMinute
        // by hand; the default is therefore 00:30, and isAllZero starts false.
        mMinute = 30;

        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(WheelView wheelView, Object o, int position, boolean isUser) {
        switch (wheelView.getId()) {
            case R.id.hour_wheelView:
                if (!StringUtil.isEmpty(o.toString())) {
                    mHour = Integer.parseInt(o.toString());
                }
                break;
            case R.id.minute_wheelView:
                if (!StringUtil.isEmpty(o.toString())) {
                    mMinute = Integer.parseInt(o.toString());
                }
                break;
            default:
        }
        isAllZero = mHour == 0 && mMinute == 0;
        setButtonSatateViewUI(isAllZero);
    }

    protected void setButtonSatateViewUI(boolean isBusy) {
        tvButton.setBackgroundResource(isBusy ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isBusy ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    /**
     * A positive delay means a countdown is running: the time text replaces the wheels and the
     * button gets the busy style and the other label; at 0 the wheels return.
     */
    private void setExecutStatus(int delay) {
        if (isDestroy) {
            return;
        }
        setCountdownTimeDecrease(delay);
        boolean isExecute = delay > 0;
        tvCountdownTime.setVisibility(isExecute ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(isExecute ? View.GONE : View.VISIBLE);
        setButtonSatateViewUI(isExecute);
        tvButton.setText(getResources().getString(isExecute ? R.string.common_group_021 : R.string.downlight022));
    }

    public void setCountDownView() {
        if (isDestroy) {
            return;
        }
        this.isCheckOpen = mCountdownInfo.getAction() != 0;//0关，非0开
        setOpenActionStatus(isCheckOpen);
        // Pending ticks are removed before posting, so only one tick chain runs and repeated
        // updates do not speed the countdown up.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0);
    }

    protected void setOpenActionStatus(boolean isOpen) {
        this.isCheckOpen = isOpen;
        ivTaskOpen.setImageResource(isOpen ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(isOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    public void setCountdownTimeDecrease(int countDown) {
        String countdown = DateUtils.getSecondtoTime(countDown);
        if (tvCountdownTime == null || StringUtil.isEmpty(countdown)) {
            return;
        }
        tvCountdownTime.setText(countdown);
    }

    @Override
    public void run() {
        if (isDetached()) {
            return;
        }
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

    @OnClick({R.id.tv_button, R.id.ll_task_open, R.id.ll_task_close})
    public void onViewClicked(View view) {
        // Clicks are ignored when HomeUtil reports the device as not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_task_open:
                // The on/off choice cannot change while a countdown runs.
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
            default:
        }
    }

    /**
     * A running countdown is cancelled; otherwise a new one starts from the wheels, unless both
     * read zero, in which case only a toast is shown.
     */
    public void startButClick() {
        isNeedStopTimer = false;
        if (isCountdownExecuting) {
            executeTaskTimeout(DownLightWicomCountdownFragment.LoadingType.SET);
            deleteCountdown();
        } else {
            if (isAllZero) {
                showToast(R.string.common_mix_333);
                return;
            }
            //发送之前先开启超时机制，等待mesh返回状态，两者只能一个执行
            executeTaskTimeout(DownLightWicomCountdownFragment.LoadingType.SET);
            implCountdown(getCountDownTime());

        }
    }

    protected void deleteCountdown() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().delCountdown(isCheckOpen);
        mHandler.postDelayed(() -> {//延时后在本地清除倒计时状态
            dismissLoading();
            // Locally the countdown becomes delay 0, with action 0xff for on or 0 for off, the
            // same encoding setCountDownView reads.
            mCountdownInfo = new CountdownInfo(isCheckOpen ? 0xff : 0, 0);
            setCountDownView();
        }, 1000);
    }

    /**
     * Returns an absolute target in Unix seconds, not a duration: at now = 1000 with 01:30 chosen,
     * the result is 1000 + 3600 + 1800 = 6400.
     */
    public int getCountDownTime() {
        return (int) (System.currentTimeMillis() / 1000 + mHour * 60 * 60 + mMinute * 60);
    }

    private void implCountdown(int countdownSecond) {
        if (isDestroy) {
            return;
        }
        // Restarts the ten-second timeout, replacing the one already running.
        executeTaskTimeout(DownLightWicomCountdownFragment.LoadingType.SET);
        addCountdown(countdownSecond);
    }

    protected void addCountdown(int countDownTime) {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().addCountdown(countDownTime, isCheckOpen);
        mHandler.postDelayed(() -> {//延时后按剩余秒数在本地显示倒计时
            dismissLoading();
            // Remaining time is the target minus now, and anything under 10 counts as 0; a 00:30
            // choice shows about 1799 seconds one second after the click.
            int second = (int) (countDownTime - System.currentTimeMillis() / 1000);
            second = second < 10 ? 0 : second;
            mCountdownInfo = new CountdownInfo(isCheckOpen ? 0xff : 0, second);
            setCountDownView();
        }, 1000);
    }

    public void executeTaskTimeout(DownLightWicomCountdownFragment.LoadingType type) {
        // Any earlier timer is cancelled first, so only the newest request can time out.
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(
                new Action1<Long>() {// 若超时没有反应，关闭加载动画提示
                    @Override
                    public void call(Long now) {
                        dismissLoading();
                        // The type only chooses which failure toast is shown.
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
        if (timeoutSubscription != null) {
            unSubscribe(timeoutSubscription);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending timeout and ticks are cancelled so they cannot fire on a destroyed fragment.
        unSubscribe(timeoutSubscription);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightCountDownEvent event) {
        // Only events for an address the activity accepts are handled: the destination for WiCom
        // events, the source address otherwise.
        if (isDestroy) return;
        if (event.param.isWiCom) {
            if (!((WallpackWicomActivity) getActivity()).isLegal(event.param.dst)) {
                return;
            }
        } else {
            if (!((WallpackWicomActivity) getActivity()).isLegal(event.param.srcAddress)) {
                return;
            }
        }
        dismissLoading();
        // A reply ends the wait, so the loading timeout is cancelled before the new state is
        // shown.
        removeTimeoutTask();
        LogUtil.e("------SigmeshLightCountDownEvent---倒计时页面-" + event.param.toString());
        // The low byte of func is the action; trigger is an absolute Unix time, so the remaining
        // seconds are trigger minus now, with anything under 10 treated as 0.
        int action = event.param.func & 0xff;
        int second = (int) (event.param.trigger - System.currentTimeMillis() / 1000);
        second = second < 10 ? 0 : second;
        mCountdownInfo = new CountdownInfo(action, second);
        setCountDownView();

    }

    public enum LoadingType {

        GET, SET,
    }
}
