/*
 * Lets the user set a countdown after which a mesh light is switched on or off, and shows the
 * remaining time while the countdown runs. init fills the hour and minute wheels and asks the mesh
 * client for the current countdown. The reply arrives as a SigmeshLightCountDownEvent, which
 * builds a CountdownInfo and starts a once-per-second Handler loop in run. That loop decrements
 * the delay and switches the view between the wheels and the remaining-time text. The main button
 * adds a countdown when none is running and deletes it when one is. Each request shows a loading
 * state, and a 10-second Rx timer turns it into a timeout toast unless a matching event arrives
 * first.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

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
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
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

public class SigMeshCountdownFragment extends SigMeshBaseFragment implements WheelView.OnItemSelectedListener, Runnable {

    @BindView(R.id.ll_task_open)
    LinearLayout llTaskOpen;
    @BindView(R.id.ll_task_close)
    LinearLayout llTaskClose;
    @BindView(R.id.hour_wheelView)
    WheelView hourWheelView;
    @BindView(R.id.minute_wheelView)
    WheelView minuteWheelView;
    @BindView(R.id.iv_task_open)
    public ImageView ivTaskOpen;
    @BindView(R.id.iv_task_close)
    public ImageView ivTaskClose;
    @BindView(R.id.tv_button)
    public TextView tvButton;
    @BindView(R.id.rl_abroad_but)
    public RelativeLayout rlAbroadBut;
    @BindView(R.id.tv_countdown_time)
    public TextView tvCountdownTime;
    @BindView(R.id.ll_wheel)
    public LinearLayout llWheel;
    @BindView(R.id.ll_timing_task)
    LinearLayout llTimingTask;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isNeedStopTimer;
    public Handler mHandler = new Handler();
    /**
     * Chosen action, where true means the "open" option is checked. It is sent with add and delete
     * requests, and set from the received action (non-zero means open).
     */
    private boolean isCheckOpen = true;
    /**
     * True when 00:00 is selected; startButClick refuses to add a countdown in that case. It
     * starts false, matching the default of 00:30.
     */
    private boolean isAllZero;
    private int mHour;
    private int mMinute;
    private CountdownInfo mCountdownInfo;

    /**
     * Set by run from the delay before it is decremented. While true, the action cannot be changed
     * and the button deletes the countdown instead of adding one.
     */
    private boolean isCountdownExecuting;

    @Override
    protected int getViewId() {
        return R.layout.fragment_sig_mesh_countdown;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device, the wheels are not filled and no countdown request is made.
        if (mDeviceDto == null) return;
        initViewInfo();
        getCountdown();
    }

    /**
     * 获取倒计时信息
     */
    protected void getCountdown() {
        // Every client call in this class is preceded by setNode with the current device.
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().getCountdown();
        if (mDeviceDto.isGroup()) {
            SigmeshUtils.setNode(mDeviceDto);
        }
    }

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
        // The minute wheel starts at 30 and mMinute is set to match, because the fields only
        // change through wheel callbacks. mHour stays 0 until the hour wheel moves.
        minuteWheelView.setSelectedItemPosition(30);
        mMinute = 30;

        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);

    }

    @Override
    public void onItemSelected(WheelView view, Object item, int position, boolean byUser) {
        switch (view.getId()) {
            case R.id.hour_wheelView:
                // Wheel items are zero-padded strings, so "07" parses to 7.
                if (!StringUtil.isEmpty(item.toString()))
                    mHour = Integer.parseInt(item.toString());
                break;
            case R.id.minute_wheelView:
                if (!StringUtil.isEmpty(item.toString()))
                    mMinute = Integer.parseInt(item.toString());
                break;
        }

        // Example: selecting 00 hours and 00 minutes sets isAllZero; moving either wheel off zero
        // clears it again.
        if (mHour == 0 && mMinute == 0) {
            isAllZero = true;
        } else {
            isAllZero = false;
        }
        setButtonSatateViewUI(isAllZero);
    }

    protected void setButtonSatateViewUI(boolean isAllZero) {
        tvButton.setBackgroundResource(isAllZero ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isAllZero ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    /**
     * While the delay is above zero, the remaining-time text replaces the wheels, the button takes
     * the same grey style as the 00:00 selection, and its label switches.
     */
    private void setExecutStatus(int delay) {
        if (isDestroy) return;
        setCountdownTimeDecrease(delay);
        boolean isCountdowning = delay > 0;
        tvCountdownTime.setVisibility(isCountdowning ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(isCountdowning ? View.GONE : View.VISIBLE);
        setButtonSatateViewUI(isCountdowning);
        tvButton.setText(isCountdowning ? getResources().getString(R.string.common_group_021) : getResources().getString(R.string.downlight022));
    }

    public void setCountDownView() {
        if (isDestroy) return;
        // Removing pending callbacks first keeps a single loop running. The zero-delay post then
        // shows the new state on the next pass of the main looper.
        setOpenActionStatus(mCountdownInfo.getAction() != 0 ? true : false);
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0);
    }

    protected void setOpenActionStatus(boolean isCheck) {
        isCheckOpen = isCheck;
        ivTaskOpen.setImageResource(isCheck ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(isCheck ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    public void setCountdownTimeDecrease(int delay) {
        String time = DateUtils.getSecondtoTime(delay);
        if (tvCountdownTime != null && !StringUtil.isEmpty(time)) {
            tvCountdownTime.setText(time);
        }
    }

    @Override
    public void run() {
        if (this.isDetached()) return;
        // Trace: a delay of 3 shows 3, stores 2 and reposts after one second. The display then
        // reads 2, 1, and finally 0, at which point the view returns to the wheels and the loop
        // stops.
        int delay = mCountdownInfo.getDelay();
        isCountdownExecuting = mCountdownInfo.getDelay() > 0;
        setExecutStatus(delay);
        if (delay > 0) {
            mCountdownInfo.setDelay(delay -= 1);
            mHandler.postDelayed(this, 1000);
        } else {
            mHandler.removeCallbacks(this);
        }
    }

    @OnClick({R.id.tv_button, R.id.ll_task_open, R.id.ll_task_close})
    public void onViewClicked(View view) {
        // All clicks are ignored when HomeUtil reports the device as not controllable.
        if (!HomeUtil.isControllable(mDeviceDto,getActivity())) return;
        switch (view.getId()) {
            case R.id.tv_button:
                startButClick();
                break;
            case R.id.ll_task_open:
                // The action cannot be changed while a countdown is running.
                if (isCountdownExecuting) return;
                setOpenActionStatus(true);
                break;
            case R.id.ll_task_close:
                if (isCountdownExecuting) return;
                setOpenActionStatus(false);
                break;
        }
    }

    public void startButClick() {
        isNeedStopTimer = false;
        if (isCountdownExecuting) {
            executeTaskTimeout(LoadingType.SET);
            deleteCountdown();
        } else {
            if (isAllZero) {
                showToast(R.string.common_mix_333);
                return;
            }
            // implCountdown calls executeTaskTimeout again. That second call unsubscribes this
            // timer, so only one timeout stays pending.
            executeTaskTimeout(LoadingType.SET);
            implCountdown(getCountDownTime());
        }
    }

    protected void deleteCountdown() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().delCountdown(isCheckOpen);
    }

    public int getCountDownTime() {
        // The result is an absolute time in Unix seconds, not an offset. Example: with 1 hour 30
        // minutes selected, it returns now + 5400.
        int currTime = (int) (System.currentTimeMillis() / 1000);
        return currTime + mHour * 60 * 60 + mMinute * 60;
    }

    private void implCountdown(int countdownTime) {
        if (isDestroy) return;
        executeTaskTimeout(LoadingType.SET);
        addCountdown(countdownTime);
    }

    protected void addCountdown(int countdownTime) {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().addCountdown(countdownTime, isCheckOpen);
    }

    public Subscription timeoutSubscription;
    static public int SHOWLOADING_TIMEOUT = 10 * 1000;

    /**
     * 展示执行超时
     */
    public void executeTaskTimeout(final LoadingType type) {
        // Any earlier timer is cancelled first, so at most one timeout toast can fire.
        unSubscribe(timeoutSubscription);
        showLoading();
        // The timer fires once after SHOWLOADING_TIMEOUT ms on the main thread, hides the loading
        // state and shows the toast for the given type. Only SET is passed within this class.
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
     * 移除延时任务
     */
    public void removeTimeoutTask() {
        dismissLoading();
        if (timeoutSubscription != null) unSubscribe(timeoutSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe(timeoutSubscription);
        // Clearing all queued messages stops the once-per-second run loop after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public enum LoadingType {
        GET, SET
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightCountDownEvent event) {
        if (isDestroy) return;
        // The address checked against the activity depends on isWiCom: dst when it is set,
        // srcAddress otherwise. Events that fail the check are ignored, and the pending timeout
        // keeps running.
        if (event.param.isWiCom) {
            if (!((SigMeshActivity) getActivity()).isLegal(event.param.dst)) return;
        } else {
            if (!((SigMeshActivity) getActivity()).isLegal(event.param.srcAddress)) return;
        }
        dismissLoading();
        removeTimeoutTask();
        LogUtil.e("------SigmeshLightCountDownEvent---倒计时页面-" + event.param.toString());
        // Masking keeps the low 8 bits, so func is read as an unsigned value from 0 to 255.
        int func = (int) (event.param.func) & 0xff;

        // trigger is an absolute time in Unix seconds, matching what getCountDownTime sends, so
        // subtracting the current time gives the seconds remaining.
        int delay = (int) (event.param.trigger - System.currentTimeMillis() / 1000);//倒计时剩余时间，单位秒
        // Anything under 10 seconds, including a negative value, counts as no countdown. Example:
        // trigger = now + 5 gives 0, while now + 600 gives 600.
        delay = delay < 10 ? 0 : delay;

        // Replacing the info and calling setCountDownView restarts the loop from the received
        // delay and sets the action from the stored value.
        mCountdownInfo = new CountdownInfo(func, delay);
        setCountDownView();

    }

}
