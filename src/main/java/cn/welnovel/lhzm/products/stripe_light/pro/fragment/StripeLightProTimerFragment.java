/*
 * Timer page for a stripe light: it reads the device's timers, turns them on or off, deletes them,
 * and shows them in a list. Commands go out through MiniLightBeltClient. Replies come back through
 * the update*Result overrides and through onLightEvent, which rebuilds the list from
 * SigmeshLightTimerEvent alarms. mOpenTimerInfo holds a timer waiting to be enabled, and
 * setTimerState consumes it. On the countdown path, startTimer(true) resets the countdown first,
 * and updateCountdownSetResult sends the pending timer only after the reply succeeds. A 10-second
 * Rx timer drops the pending timer if no reply arrives.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.MiniLightBeltTimerAdapter;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.event.SigmeshLightTimerEvent;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltAddTimerActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.LKLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ALARM_PARAM;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 定时
 */
public class StripeLightProTimerFragment extends BaseStripeLightProTimerFragment {

    @Override
    protected int getLayout() {
        LKLog.showSevenColorful("enter MiniLightBeltTimerFragment class");
        return R.layout.fragment_stripelight_pro_timer;
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void readTimer() {
        // The GET timeout is armed before the request so that a reply that never comes is still
        // caught; timer lists from the device are handled in onLightEvent.
        executeTaskTimeout(LoadingType.GET);
        ((StripeLightProActivity) getActivity()).readTimer(false, 0xff, false);
    }

    /**
     * 开启倒计时
     *
     * @param selectTime 是否倒计时
     */
    @Override
    public void startTimer(boolean selectTime) {
        // The loading state shows only if the button exists.
        if (mSettingDeviceButton != null)
            mSettingDeviceButton.setLoadingStart();
        if (selectTime) {//倒计时
            // Countdown path: the 10-second task is armed before sending, and the pending timer
            // itself goes out later from updateCountdownSetResult.
            addTimeoutTask();
            MiniLightBeltClient.getInstance().setCountdownData(0, false, false);
        } else {//定时倒计时
            // Without the countdown step the pending timer is sent at once; setTimerState returns
            // silently when mOpenTimerInfo is null.
            setTimerState(mOpenTimerInfo, true);
        }
    }

    @Override
    public void deleteTimer(MeshLightTimerInfo clickDeleteTimer) {
        // Deletion passes only the timer id; every other value is zero or false.
        MiniLightBeltClient.getInstance().setTimerDate(clickDeleteTimer.getId(), 0, 0, 0, 0, false, "03");//删除定时
    }

    @Override
    public void clickTimerItem(MeshLightTimerInfo mOpenTimerInfo) {
        executeTaskTimeout(LoadingType.SET);
        // onLightEvent maps any nonzero enable flag to 1, so clicking an enabled timer disables it
        // directly, with no countdown step.
        if (mOpenTimerInfo.getState() == 1) {//关闭
            if (mSettingDeviceButton != null)
                mSettingDeviceButton.setLoadingStart();
            setTimerState(mOpenTimerInfo, false);
        } else {//开启
            // Stored so that startTimer(false) reaches it through setTimerState, which then clears
            // it.
            this.mOpenTimerInfo = mOpenTimerInfo;
            addTimeoutTask();
            executeTaskTimeout(LoadingType.SET);
            startTimer(false);
        }
    }

    /**
     * Clears mOpenTimerInfo before sending, so a later countdown reply finds nothing pending and
     * does not send the timer again.
     */
    private void setTimerState(MeshLightTimerInfo clickOpenTimer, boolean state) {
        if (clickOpenTimer == null) return;
        mOpenTimerInfo = null;
        // onLightEvent reads the device's enter and exit values as minute counts, multiplying them
        // by 60*1000 to get milliseconds.
        int enter = DateUtils.getUTCTimeByHM(clickOpenTimer.getStartHour(), clickOpenTimer.getStartMin());
        int exit = DateUtils.getUTCTimeByHM(clickOpenTimer.getEndHour(), clickOpenTimer.getEndMin());
        MiniLightBeltClient.getInstance().setTimerDate(clickOpenTimer.getId(), clickOpenTimer.getSceneId(), clickOpenTimer.getRepeate(), enter, exit, state, "02");
    }

    @Override
    public void switchEditTimerActivity(Bundle bundle) {
        StripeLightProActivity activity = ((StripeLightProActivity) getActivity());
        // The edit screen is opened with request code 1.
        startForResult(bundle, 1, MiniLightBeltAddTimerActivity.class);
    }


    @Override
    public BaseQuickAdapter getTimerAdapter() {
        // The adapter wraps the shared mTimerInfos list, so changes made in place show up after
        // notifyDataSetChanged.
        MiniLightBeltTimerAdapter adapter = new MiniLightBeltTimerAdapter(mTimerInfos, mContext);
        adapter.setStyle(true);
        return adapter;
    }

    @Override
    public void updateTimerSetResult(MeshLightTimerInfo item, int type) {
        super.updateTimerSetResult(item, type);
        removeTimeoutTask();
        int id = item.getId();
        int state = item.getState();
        // Only the first timer with a matching id is handled; the break right after remove also
        // stops the loop before it iterates the changed list.
        for (MeshLightTimerInfo alarm : mTimerInfos) {
            if (alarm.getId() != id) continue;
            // Any type other than 2 or 3 leaves the list unchanged apart from the refresh below.
            if (type == 2) {//设置
                alarm.setState(state);
            } else if (type == 3) {//删除
                mTimerInfos.remove(alarm);
                if (mTimerInfos.isEmpty()) {
                    setViewEmpty();
                }
            }
            break;
        }
        if (mTimerAdapter != null)
            mTimerAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateCountdownSetResult(boolean result) {
        super.updateCountdownSetResult(result);
        // The timeout is cancelled once any reply arrives; when the reply failed or nothing is
        // pending, nothing is sent.
        removeAddTimeoutTask();
        if (!result) return;
        if (mOpenTimerInfo == null) return;
        setTimerState(mOpenTimerInfo, true);
    }

    @Override
    public void updateCountdownGetResult(int currentTime, long startTime) {
        super.updateCountdownGetResult(currentTime, startTime);
        // While the fragment is hidden the reply is ignored, and the timeout task keeps running.
        if(!isVisibleToUser){
            return;
        }
        removeAddTimeoutTask();
        // The passed currentTime is replaced: startTime is treated as epoch seconds, so a
        // startTime 600 s after the current second gives 600 remaining.
        currentTime = (int) (startTime - System.currentTimeMillis() / 1000);
        // A conflict is possible only while a countdown is still running (currentTime > 0);
        // otherwise enabling goes ahead through startTimer(false).
        if (currentTime > 0 && checkTimerCountdownConflict(currentTime))
            showConflictDialog(currentTime);
        else {
            executeTaskTimeout(LoadingType.SET);
            startTimer(false);
        }
    }

    /**
     * Handle of the pending-timer timeout, kept so it can be cancelled.
     */
    private Subscription timeroutSubscribe;

    public void addTimeoutTask() {
        // Cancels any earlier timer so only one is live, and each call restarts the full 10
        // seconds.
        removeAddTimeoutTask();
        // RxJava's Observable.timer emits on the computation scheduler by default, so
        // mOpenTimerInfo is cleared off the main thread.
        timeroutSubscribe = Observable.timer(10, TimeUnit.SECONDS).
                subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mOpenTimerInfo = null;
                    }
                });
    }

    public void removeAddTimeoutTask() {
        if (timeroutSubscribe != null)
            unSubscribe(timeroutSubscribe);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightTimerEvent event) {
        StripeLightProActivity activity = ((StripeLightProActivity) getActivity());
        // Events addressed to another device are dropped.
        if (!activity.isLegal(event.param.dst)) return;
        ArrayList<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> mSMVM_mlo_alarms = event.param.mSMVM_mlo_alarms;
        List<MeshLightTimerInfo> res = new ArrayList<>();
        for (SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM smvm_mlo_alarm : mSMVM_mlo_alarms) {
            LogUtil.e("---MiniLightBeltTimerFragment-定时页面-"+smvm_mlo_alarm.toString());
            byte id = smvm_mlo_alarm.id;
            // Any nonzero enable value becomes 1.
            int state = smvm_mlo_alarm.enable == 0 ? 0 : 1;
            // Minute counts are turned into milliseconds; for example, 90 becomes 5,400,000 ms,
            // which is 01:30 in UTC, before DateUtils extracts hour and minute.
            Date enter = new Date(smvm_mlo_alarm.enter * 60 * 1000);
            Date exit = new Date(smvm_mlo_alarm.exit * 60 * 1000);
            int hourStart = DateUtils.getHour(enter);
            int minuteStart = DateUtils.getMinute(enter);
            int hourEnd = DateUtils.getHour(exit);
            int minuteEnd = DateUtils.getMinute(exit);
            // The mask keeps only the low 8 bits, so -1 becomes 255.
            int weekTag = 0x00FF & smvm_mlo_alarm.repeat;
            byte mode = smvm_mlo_alarm.func;
            res.add(new MeshLightTimerInfo(null, id, state, hourStart, minuteStart, hourEnd, minuteEnd, weekTag, 100, mode));
        }
        // The list is replaced as a whole with the timers from this event.
        refreshTimers(res);
    }


}
