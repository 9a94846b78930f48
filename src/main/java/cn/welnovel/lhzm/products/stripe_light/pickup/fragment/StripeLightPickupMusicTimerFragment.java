/*
 * Runs the timer list of the pickup-music strip screen. It asks the host activity to read timers
 * and sends enable, disable and delete commands through the MiniLightBeltClient singleton. Replies
 * are applied to the shared mTimerInfos list that the adapter shows. A timer waiting to be enabled
 * is parked in mOpenTimerInfo, and a 10 s RxJava timer clears it if no reply comes. A successful
 * countdown reply then sends the enable command for it.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.MiniLightBeltTimerAdapter;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.StripeLightPickupMusicActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltAddTimerActivity;
import cn.welnovel.lhzm.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class StripeLightPickupMusicTimerFragment extends BaseStripeLightPickupMusicTimerFragment {

    /**
     * Pending 10 s task that clears mOpenTimerInfo; addTimeoutTask replaces it and
     * removeAddTimeoutTask cancels it.
     */
    private Subscription timeroutSubscribe;

    @Override
    public void readTimer() {
        showLoading();
        repeatReadTimer(false);
    }

    // Requests the timers, retries once after 5 s, then shows the load failure
    public void repeatReadTimer(boolean isRead) {
        ((StripeLightPickupMusicActivity) getActivity()).readTimer(false, 0xFF, false);
        // The first call passes false, so after 5 s the request is sent again with true, and 5 s
        // after that the failure view is shown. That makes two requests and 10 s in total.
        mHandler.postDelayed(() -> {
            if (isRead) {
                dismissLoading();
                setViewLoadFailed();
            } else {
                repeatReadTimer(true);
            }
        }, 5000);
    }

    @Override
    public void startTimer(boolean readCountdown) {
        if (mSettingDeviceButton != null) {
            mSettingDeviceButton.setLoadingStart();
        }
        // With true, countdown data (0, false, false) is sent and updateCountdownSetResult later
        // enables mOpenTimerInfo. With false, the enable for mOpenTimerInfo is sent at once.
        if (readCountdown) {
            addTimeoutTask();
            MiniLightBeltClient.getInstance().setCountdownData(0, false,false);
        } else {
            setTimerState(mOpenTimerInfo, true);
        }
    }

    @Override
    public void deleteTimer(MeshLightTimerInfo info) {
        // Deletion reuses the timer command with zeroed scene, repeat and times and command code
        // "03"; updateTimerSetResult drops the entry when a reply carries method 3.
        MiniLightBeltClient.getInstance().setTimerDate(info.getId(), 0, 0, 0, 0, false, "03");
    }

    @Override
    public void clickTimerItem(MeshLightTimerInfo info) {
        executeTaskTimeout(LoadingType.SET);
        // A timer in state 1 is switched off directly. Any other state stores the timer and
        // enables it through startTimer(false), which sends the command immediately.
        if (info.getState() == 1) {
            if (mSettingDeviceButton != null) {
                mSettingDeviceButton.setLoadingStart();
            }
            setTimerState(info, false);
        } else {
            mOpenTimerInfo = info;
            addTimeoutTask();
            executeTaskTimeout(LoadingType.SET);
            startTimer(false);
        }
    }

    private void setTimerState(MeshLightTimerInfo info, boolean status) {
        if (info == null) {
            return;
        }
        // Cleared before sending, so a countdown reply that arrives later finds nothing to enable
        // and does not send the command twice.
        mOpenTimerInfo = null;
        int startTime = DateUtils.getUTCTimeByHM(info.getStartHour(), info.getStartMin());
        int endTime = DateUtils.getUTCTimeByHM(info.getEndHour(), info.getEndMin());
        MiniLightBeltClient.getInstance().setTimerDate(info.getId(), info.getSceneId(), info.getRepeate(), startTime, endTime, status, "02");
    }

    @Override
    public void switchEditTimerActivity(Bundle extras) {
        StripeLightPickupMusicActivity stripeLightActivity = (StripeLightPickupMusicActivity) getActivity();
        startForResult(extras, 1, MiniLightBeltAddTimerActivity.class);
    }

    @Override
    public BaseQuickAdapter getTimerAdapter() {
        // The adapter wraps mTimerInfos itself, so changes made in updateTimerSetResult appear
        // once notifyDataSetChanged runs.
        return new MiniLightBeltTimerAdapter(mTimerInfos, mContext);
    }

    @Override
    public void updateTimerSetResult(final MeshLightTimerInfo info, int method) {
        super.updateTimerSetResult(info, method);
        removeTimeoutTask();
        int infoId = info.getId();
        int timerState = info.getState();
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (timerInfo.getId() == infoId) {
                if (method == 2) {
                    timerInfo.setState(timerState);
                } else if (method == 3) {
                    mTimerInfos.remove(timerInfo);
                    if (mTimerInfos.isEmpty()) {
                        setViewEmpty();
                    }
                }
                // Leaving the for-each right after remove means the iterator is never advanced
                // over the list it just changed.
                break;
            }
        }

        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateCountdownSetResult(boolean isSucc) {
        super.updateCountdownSetResult(isSucc);
        removeAddTimeoutTask();
        // A failed reply, or a pending timer already cleared by the 10 s task, ends here without
        // enabling anything.
        if (!isSucc) {
            return;
        }
        if (mOpenTimerInfo == null) {
            return;
        }
        setTimerState(mOpenTimerInfo, true);
    }

    @Override
    public void updateCountdownGetResult(int state, long endTime) {
        super.updateCountdownGetResult(state, endTime);
        if (!isVisibleToUser) {
            return;
        }
        removeAddTimeoutTask();
        // endTime is in seconds, so the current time is divided by 1000. For example, endTime 5000
        // at 4940 s gives 60. A countdown that has already ended gives 0 or less and skips the
        // conflict check.
        int second = (int) (endTime - System.currentTimeMillis() / 1000);
        if (second > 0 && checkTimerCountdownConflict(second)) {
            showConflictDialog(second);
        } else {
            executeTaskTimeout(LoadingType.SET);
            startTimer(false);
        }
    }

    public void addTimeoutTask() {
        removeAddTimeoutTask();
        // Observable.timer with no scheduler fires on RxJava's computation scheduler, so
        // mOpenTimerInfo is cleared off the main thread.
        timeroutSubscribe = Observable.timer(10, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                mOpenTimerInfo = null;
            }
        });
    }

    public void removeAddTimeoutTask() {
        if (timeroutSubscribe != null) {
            unSubscribe(timeroutSubscribe);
        }
    }

    @Override
    public void initImpl() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_pickup_timer;
    }

}
