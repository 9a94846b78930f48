/*
 * Shows, sets and cancels a countdown that switches a lamp device on or off, and edits the lamp's
 * preset countdown duration. init fills the hour and minute wheels and asks the device for its
 * countdown, and onResume asks for the preset. Replies arrive as SigmeshLightCountDownEvent on the
 * main thread, and onLightEvent either refreshes the preset text or stores a CountdownInfo with
 * the remaining seconds. setCountDownView then starts this class's own Runnable tick, which counts
 * the delay down once a second and switches between wheel and countdown views. The start button
 * deletes a running countdown, or adds one due at now plus the wheel time; each request starts a
 * 10-second loading timeout.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.SigmeshLightCountDownEvent;
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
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

public class TableLampCountdownFragment extends SigMeshBaseFragment implements WheelView.OnItemSelectedListener,
        Runnable {

    /**
     * Loading timeout in milliseconds, used by executeTaskTimeout.
     */
    public static int SHOWLOADING_TIMEOUT = 10000;
    public boolean isNeedStopTimer;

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
    @BindView(R.id.text_model_time_day_4_4)
    public TextView text_model_time_day_4_4;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Drives the one-second tick (this), the delayed local refresh after add or delete, and the
     * 15-second send timeout (runnable); onDestroyView removes the last two.
     */
    public Handler mHandler = new Handler();
    /**
     * Action and remaining seconds of the shown countdown; run() decrements its delay in place. It
     * is null until an event, add or delete sets it, and setCountDownView needs it set.
     */
    private CountdownInfo mCountdownInfo;
    /**
     * Set on every tick from the remaining delay; while true, the open and close choices are
     * locked and the start button deletes instead of adds.
     */
    private boolean isCountdownExecuting;
    /**
     * Chosen action; sent with add and delete, and rebuilt from a reply's action (non-zero means
     * open).
     */
    private boolean isCheckOpen = true;
    /**
     * Wheel selection, parsed from the wheel labels; getCountDownTime turns it into seconds.
     */
    private int mHour;
    private int mMinute;
    private boolean isAllZero;
    public Subscription timeoutSubscription;
    int valuePosition = 2;

    private static String[] numbers = {"none", "0.5h", "1h", "2h", "3h", "4h", "5h", "6h", "7h",
            "8h", "9h", "10h", "11h", "12h"};

    /**
     * Without a current device nothing is bound or requested.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initViewInfo();
        getCountdown();
        // Shows the preset from the field defaults (0 hours, 15 minutes) until a reply replaces
        // them.
        setChooseText(hours, minutes);
    }

    /**
     * The target node is set before the query; the reply comes back through onLightEvent.
     */
    protected void getCountdown() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().getCountdown();
        if (mDeviceDto.isGroup()) {
            SigmeshUtils.setNode(mDeviceDto);
        }
    }

    /**
     * Labels are zero-padded ("00".."23", "00".."59") and parsed back to int on selection. The
     * listeners are attached after the minute wheel is moved to 30, so mMinute is set by hand to
     * match.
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
        hourWheelView.setOnItemSelectedListener(this);
        minuteWheelView.setOnItemSelectedListener(this);
    }

    /**
     * Example: picking "07" on the hour wheel with minute 0 gives mHour 7, isAllZero false, and a
     * blue button.
     */
    @Override
    public void onItemSelected(WheelView wheelView, Object data, int position, boolean isUserSelected) {
        switch (wheelView.getId()) {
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
            default:
                break;
        }
        isAllZero = mHour == 0 && mMinute == 0 ? true : false;
        setButtonSatateViewUI(isAllZero);
    }

    /**
     * True selects the grey drawables, false the blue ones; setExecutStatus passes true while a
     * countdown runs.
     */
    protected void setButtonSatateViewUI(boolean isZero) {
        tvButton.setBackgroundResource(isZero ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isZero ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    /**
     * A positive delay shows the remaining time and the stop label and hides the wheels; zero
     * shows the wheels and the start label.
     */
    private void setExecutStatus(int delay) {
        if (isDestroy) {
            return;
        }
        setCountdownTimeDecrease(delay);
        boolean isCountdown = delay > 0;
        tvCountdownTime.setVisibility(isCountdown ? View.VISIBLE : View.GONE);
        llWheel.setVisibility(isCountdown ? View.GONE : View.VISIBLE);
        setButtonSatateViewUI(isCountdown);
        tvButton.setText(isCountdown ? getResources().getString(R.string.common_group_021) : getResources().getString(R.string.downlight022));
    }

    /**
     * Removing pending ticks before posting keeps a single tick chain, even when replies arrive
     * while a tick is queued.
     */
    public void setCountDownView() {
        if (isDestroy) {
            return;
        }
        setOpenActionStatus(mCountdownInfo.getAction() != 0);
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 0);
    }

    protected void setOpenActionStatus(boolean isOpen) {
        isCheckOpen = isOpen;
        ivTaskOpen.setImageResource(isOpen ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(isOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    /**
     * An empty formatted string leaves the previous text in place.
     */
    public void setCountdownTimeDecrease(int second) {
        String time = DateUtils.getSecondtoTime(second);
        if (tvCountdownTime != null && !StringUtil.isEmpty(time)) {
            tvCountdownTime.setText(time);
        }
    }

    /**
     * Example: delay 3 shows 3, stores 2 and reposts after 1 s; then 2, then 1. At 0 the wheels
     * return, isCountdownExecuting becomes false and no repost happens.
     */
    @Override
    public void run() {
        if (isDetached()) {
            return;
        }
        int delay = mCountdownInfo.getDelay();
        isCountdownExecuting = mCountdownInfo.getDelay() > 0 ? true : false;
        setExecutStatus(delay);
        if (delay > 0) {
            mCountdownInfo.setDelay(--delay);
            mHandler.postDelayed(this, 1000);
        } else {
            mHandler.removeCallbacks(this);
        }
    }

    /**
     * Every click first passes HomeUtil.isControllable for the current device.
     */
    @OnClick({R.id.ll_task_close, R.id.ll_task_open, R.id.tv_button, R.id.chose_time_area_for_the_table_light_count_down})
    public void onViewClicked(View view) {
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }
        switch (view.getId()) {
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
            case R.id.tv_button:
                startButClick();
                break;
            case R.id.chose_time_area_for_the_table_light_count_down:
                // Example: 1 h 30 min sends 5400 seconds. A 0 h 0 min pick is refused with a
                // toast. isSending stays set until a reply or onResume clears it, and the
                // 15-second runnable warns if it is still set.
                DialogUtil.showSelectTimeDialogForTableLamp(getContext(), hours, minutes, new DialogUtil.OnBtnSelecetTimeListener() {
                    @Override
                    public void onSelectTime(int selectHour, int selectMins) {
                        if (selectHour == 0 && selectMins == 0) {
                            showToast(R.string.common_mix_333);
                            return;
                        }
                        hours = selectHour;
                        minutes = selectMins;
                        setChooseText(selectHour, selectMins);
                        showLoading();
                        DownLightWIComClient.getInstance().setCountdownKeyForDeskLamp(mDeviceDto.getDeviceMac(), selectHour * 60 * 60 + selectMins * 60 , true);
                        isSending = true;
                        mHandler.postDelayed(runnable, 15000);
                    }
                });
                break;
        }
    }

    /**
     * Re-queries the preset duration each time the page comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        LKLog.debug("dev_desk_lamp_command ==> onResume");
        if (mDeviceDto != null) {
            DownLightWIComClient.getInstance().getCountdownKeyForDeskLamp(mDeviceDto.getDeviceMac());
        }
        isSending = false;
    }

    boolean isSending = false;

    /**
     * Runs 15 s after a preset send; it always hides loading, but toasts only if no reply cleared
     * isSending first.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(isDestroy) {
                return;
            }
            dismissLoading();
            if(!isSending) {
                return;
            }
            Toast.makeText(getActivity(), getResources().getString(R.string.common_mix_123), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Stops the tick and the send timeout so neither touches views after teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isSending = false;
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacks(this);
    }


    /**
     * rsvd 3 or 4 carries the preset: trigger 5400 gives hours 1 and minutes 30. Other replies are
     * checked against the activity's address filter, then start the tick. isSending is cleared
     * before the isDestroy check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightCountDownEvent event) {
        isSending = false;
        if(isDestroy) {
            return;
        }
        LKLog.debug("dev_desk_lamp_command ==> onLightEvent = "+event.param.toString());
        // here trigger carries the preset duration in seconds
        if(event.param.rsvd == 4 || event.param.rsvd == 3) {
            dismissLoading();
            hours = event.param.trigger / 3600;
            minutes = (event.param.trigger % 3600) / 60;
            setChooseText(hours, minutes);
            return;
        }
        // WiCom replies are matched on dst, Sig Mesh replies on srcAddress; unmatched replies
        // leave the page unchanged.
        if(event.param.isWiCom) {       //wicom
            if(!((TableLampActivity) getActivity()).isLegal(event.param.dst)) {
                return;
            }
        }else {         //sig
            if(!((TableLampActivity) getActivity()).isLegal(event.param.srcAddress)) {
                return;
            }
        }
        dismissLoading();
        removeTimeoutTask();
        LogUtil.e("------SigmeshLightCountDownEvent---\u5012\u8ba1\u65f6\u9875\u9762-"+event.param.toString());
        // The action is the low byte of func.
        int action = event.param.func & 0xff;
        // Here trigger is an absolute time in epoch seconds. Example: trigger = now + 600 gives
        // delay 600, while anything under 10 becomes 0 and is shown as no countdown.
        int delay = (int) (event.param.trigger - (System.currentTimeMillis()/1000));
        delay = delay >= 10 ? delay : 0;
        mCountdownInfo = new CountdownInfo(action, delay);
        setCountDownView();
    }

    /**
     * Preset duration, written by the dialog and by rsvd 3/4 replies and shown by setChooseText.
     */
    int hours;
    int minutes = 15;

    /**
     * Example: (0, 15) shows minutes only, (2, 0) shows hours only, and (2, 30) shows both; each
     * is followed by the close text.
     */
    void setChooseText(int hourd, int minut) {
        String hour = getString(R.string.table_lamp_count_down_text_2);
        String minute = getString(R.string.table_lamp_count_down_text_3);
        String close = getString(R.string.table_lamp_count_down_text_4);
        if(hourd == 0){
            text_model_time_day_4_4.setText(minut + minute + " " + close);
        }else {
            text_model_time_day_4_4.setText(hourd + hour +" " +minut + minute + " " + close);
            if(minut == 0){
                text_model_time_day_4_4.setText(hourd + hour + " " +  close);
            }
        }
    }

    /**
     * A running countdown is deleted; otherwise a zero wheel time is refused, and any other time
     * is added as an absolute trigger time.
     */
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
            executeTaskTimeout(LoadingType.SET);
            implCountdown(getCountDownTime());
        }
    }

    /**
     * No reply is awaited: after 1 s the view is reset to delay 0, keeping the chosen action as
     * 255 (open) or 0 (close).
     */
    protected void deleteCountdown() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().delCountdown(isCheckOpen);
        mHandler.postDelayed(() -> {
            dismissLoading();
            mCountdownInfo = new CountdownInfo(isCheckOpen ? 255 : 0, 0);
            setCountDownView();
        }, 1000);
    }

    /**
     * Absolute epoch seconds. Example: 1 h 30 min gives now/1000 + 3600 + 1800.
     */
    public int getCountDownTime() {
        long currentTime = System.currentTimeMillis();
        int dely = mHour * 60 * 60;
        int delyMinute = mMinute * 60;
        return (int) (currentTime / 1000 + dely + delyMinute);
    }

    /**
     * executeTaskTimeout restarts the 10-second timer here, because each call cancels the previous
     * one.
     */
    private void implCountdown(int triggerTime) {
        if (isDestroy) {
            return;
        }
        executeTaskTimeout(LoadingType.SET);
        addCountdown(triggerTime);
    }

    /**
     * After 1 s the remaining time is shown locally as triggerTime minus now, with values under 10
     * shown as 0; a later device reply overwrites it through onLightEvent.
     */
    protected void addCountdown(int triggerTime) {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().addCountdown(triggerTime, isCheckOpen);
        mHandler.postDelayed(() -> {
            dismissLoading();
            int dealy = (int) (triggerTime - System.currentTimeMillis() / 1000);
            dealy = dealy < 10 ? 0 : dealy;
            mCountdownInfo = new CountdownInfo(isCheckOpen ? 255 : 0, dealy);
            setCountDownView();
        }, 1000);
    }

    /**
     * GET timeouts show a failure toast; SET timeouts only hide the loading view.
     */
    public enum LoadingType {
        GET,
        SET
    }

    /**
     * Cancelling the previous timer first leaves at most one pending timeout; the timer fires on
     * the main thread after SHOWLOADING_TIMEOUT ms.
     */
    public void executeTaskTimeout(LoadingType type) {
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long time) {
                dismissLoading();
                switch (type) {
                    case GET:
                        showToast(R.string.common_mix_137);
                        break;
                    case SET:
                        break;
                }
            }
        });
    }

    /**
     * Called when a matching reply arrives, so the timeout neither fires nor hides a later loading
     * view.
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
        unSubscribe(timeoutSubscription);
    }

    /**
     * Skips null subscriptions and ones already unsubscribed, so repeated calls are harmless.
     */
    @Override
    public void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_table_lamp_countdown;
    }
}
