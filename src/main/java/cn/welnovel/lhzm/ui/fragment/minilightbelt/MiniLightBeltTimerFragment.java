/*
 * Runs the mini light belt's timer page over the sigmesh client: it reads, switches and deletes
 * alarms, and rebuilds the list from alarm reports. An alarm being switched on is parked in
 * mOpenTimerInfo. startTimer(true) writes the countdown first, and updateCountdownSetResult
 * enables the parked alarm afterwards. startTimer(false) enables it at once. A ten-second Rx timer
 * drops the parked alarm if no reply comes, and device replies patch or replace mTimerInfos before
 * the adapter is refreshed.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.MiniLightBeltTimerAdapter;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.event.SigmeshLightTimerEvent;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltAddTimerActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseTimerFragment;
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
 * sigmesh mini lightbelt定时Fragment
 */
public class MiniLightBeltTimerFragment extends BaseTimerFragment {

    /**
     * Handle of the ten-second timer from addTimeoutTask; firing clears mOpenTimerInfo,
     * removeAddTimeoutTask unsubscribes it.
     */
    private Subscription timeroutSubscribe;

    @Override
    public void initImpl() {

    }

    @Override
    protected int getLayout() {
        LKLog.showSevenColorful("enter MiniLightBeltTimerFragment class");
        return R.layout.fragment_mini_lightbelt_timer;
    }

    /**
     * Arms the GET loading timeout, then has the host activity issue the read; the cast requires
     * the fragment to live in MiniLightBeltActivity.
     */
    @Override
    public void readTimer() {
        executeTaskTimeout(LoadingType.GET);
        MiniLightBeltActivity activity = (MiniLightBeltActivity) getActivity();
        activity.readTimer(false, 0xff, false);
    }

    /**
     * With the toggle on, enabling the parked alarm is left to updateCountdownSetResult under the
     * ten-second timeout; otherwise it is sent now, and nothing is sent if mOpenTimerInfo is null.
     */
    @Override
    public void startTimer(boolean isTimerToggleOn) {
        if (mSettingDeviceButton != null) {
            mSettingDeviceButton.setLoadingStart();
        }
        if (isTimerToggleOn) {
            addTimeoutTask();
            MiniLightBeltClient.getInstance().setCountdownData(0, false, false);
        } else {
            setTimerState(mOpenTimerInfo, true);
        }
    }

    /**
     * Only the id matters here; the row leaves the local list when updateTimerSetResult gets
     * operate 3 for that id.
     */
    @Override
    public void deleteTimer(MeshLightTimerInfo info) {
        MiniLightBeltClient.getInstance().setTimerDate(info.getId(), 0, 0, 0, 0, false, "03");
    }

    /**
     * State 1 means enabled, so such a row is switched off directly; any other row is parked and
     * enabled through startTimer(false).
     */
    @Override
    public void clickTimerItem(MeshLightTimerInfo timerInfo) {
        executeTaskTimeout(LoadingType.SET);
        if (timerInfo.getState() == 1) {
            if (mSettingDeviceButton != null) {
                mSettingDeviceButton.setLoadingStart();
            }
            setTimerState(timerInfo, false);
        } else {
            mOpenTimerInfo = timerInfo;
            addTimeoutTask();
            executeTaskTimeout(LoadingType.SET);
            startTimer(false);
        }
    }

    /**
     * Converts start and end hour and minute with DateUtils and rewrites the whole alarm with the
     * given enabled flag. mOpenTimerInfo is cleared first, so a later countdown reply cannot send
     * the same alarm twice.
     */
    private void setTimerState(MeshLightTimerInfo timerInfo, boolean ischecked) {
        if (timerInfo == null) {
            return;
        }
        mOpenTimerInfo = null;
        int startTime = DateUtils.getUTCTimeByHM(timerInfo.getStartHour(), timerInfo.getStartMin());
        int endTime = DateUtils.getUTCTimeByHM(timerInfo.getEndHour(), timerInfo.getEndMin());
        MiniLightBeltClient.getInstance().setTimerDate(timerInfo.getId(), timerInfo.getSceneId()
                , timerInfo.getRepeate(), startTime, endTime, ischecked, "02");
    }


    @Override
    public void switchEditTimerActivity(Bundle bundle) {
        MiniLightBeltActivity activity = (MiniLightBeltActivity) getActivity();
        startForResult(bundle, 1, MiniLightBeltAddTimerActivity.class);
    }

    @Override
    public BaseQuickAdapter getTimerAdapter() {
        return new MiniLightBeltTimerAdapter(mTimerInfos, mContext);
    }

    @Override
    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int operate) {
        super.updateTimerSetResult(timerInfo, operate);
        removeTimeoutTask();
        int id = timerInfo.getId();
        int state = timerInfo.getState();
        for (MeshLightTimerInfo mTimerInfo : mTimerInfos) {
            if (mTimerInfo.getId() != id) {
                continue;
            }
            // 2: 修改状态, 3: 删除
            if (operate == 2) {
                mTimerInfo.setState(state);
            } else if (operate == 3) {
                mTimerInfos.remove(mTimerInfo);
                if (mTimerInfos.isEmpty()) {
                    setViewEmpty();
                }
            }
            // Leaving right after the match keeps the for-each from stepping on after a removal,
            // which would throw ConcurrentModificationException.
            break;
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The timer is cancelled whatever the reply says; the parked alarm is enabled only when the
     * countdown is open and the timeout has not already cleared it.
     */
    @Override
    public void updateCountdownSetResult(boolean isOpen) {
        super.updateCountdownSetResult(isOpen);
        removeAddTimeoutTask();
        if (!isOpen) {
            return;
        }
        if (mOpenTimerInfo == null) {
            return;
        }
        setTimerState(mOpenTimerInfo, true);
    }

    @Override
    public void updateCountdownGetResult(int state, long remainTime) {
        super.updateCountdownGetResult(state, remainTime);
        // A hidden page neither shows the conflict dialog nor sends writes.
        if (!isVisibleToUser) {
            return;
        }
        // 删除添加超时任务
        removeAddTimeoutTask();
        // 检查倒计时冲突, 否则设置定时
        long nowTime = System.currentTimeMillis() / 1000;
        // remainTime is taken as epoch seconds, e.g. 1000 with now 940 gives 60 seconds and a
        // conflict check; a past time gives zero or less and the alarm is sent directly.
        int UTCTime = (int) (remainTime - nowTime);

        if (UTCTime > 0 && checkTimerCountdownConflict(UTCTime)) {
            showConflictDialog(UTCTime);
        } else {
            executeTaskTimeout(LoadingType.SET);
            startTimer(false);
        }
    }

    /**
     * 添加定时操作超时任务
     */
    public void addTimeoutTask() {
        removeAddTimeoutTask();
        // Any earlier timer is cancelled first, so at most one timeout runs at a time.
        timeroutSubscribe = Observable.timer(10, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mOpenTimerInfo = null;
                    }
                });
    }

    /**
     * 移除定时操作超时任务
     */
    public void removeAddTimeoutTask() {
        if (timeroutSubscribe != null) {
            unSubscribe(timeroutSubscribe);
        }
    }


    /**
     * Reports for a destination that isLegal rejects are ignored; the rest replace the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightTimerEvent lightTimerEvent) {
        if (!(((MiniLightBeltActivity) getActivity()).isLegal(lightTimerEvent.param.dst))) {
            return;
        }
        ArrayList<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> mSMVM_mlo_alarms = lightTimerEvent.param.mSMVM_mlo_alarms;
        List<MeshLightTimerInfo> lampTimerInfoList = new ArrayList<>();
        MeshLightTimerInfo timerInfo;
        for (SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM mSMVM_mlo_alarm : mSMVM_mlo_alarms) {
            LogUtil.e("---MiniLightBeltTimerFragment-定时页面-" + mSMVM_mlo_alarm.toString());
            byte id = mSMVM_mlo_alarm.id;
            int state = mSMVM_mlo_alarm.enable == 0x00 ? 0 : 1;
            // enter and exit are minutes turned into epoch milliseconds for DateUtils, e.g. 90
            // becomes 5,400,000.
            Date entry = new Date(mSMVM_mlo_alarm.enter * 60 * 1000);
            Date exit = new Date(mSMVM_mlo_alarm.exit * 60 * 1000);
            int startHour = DateUtils.getHour(entry);
            int startMin = DateUtils.getMinute(entry);
            int endHour = DateUtils.getHour(exit);
            int endMin = DateUtils.getMinute(exit);
            // Masking reads the signed byte as 0 to 255, e.g. -1 becomes 255.
            int repeat = mSMVM_mlo_alarm.repeat & 0xFF;
            byte func = mSMVM_mlo_alarm.func;
            timerInfo = new MeshLightTimerInfo(null, id, state, startHour, startMin
                    , endHour, endMin, repeat, 100, func);
            lampTimerInfoList.add(timerInfo);
        }
        refreshTimers(lampTimerInfoList);
    }


}
