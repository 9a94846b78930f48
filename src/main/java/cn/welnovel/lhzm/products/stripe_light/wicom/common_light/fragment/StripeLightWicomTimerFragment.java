/*
 * Runs the timer page for a light strip: it asks the hosting activity to read the device's alarms,
 * turns each SigmeshLightTimerEvent alarm into a MeshLightTimerInfo row, and sends enable, disable
 * and delete commands through MiniLightBeltClient. mOpenTimerInfo holds the timer waiting to be
 * switched on. A list click sets it, setTimerState consumes it, and a 10 s Rx timer clears it if
 * nothing consumes it first. Switching on either goes straight to setTimerState, or first sends
 * countdown data and continues in updateCountdownSetResult once that succeeds. List rows are
 * updated locally one second after each command is sent, and again when updateTimerSetResult
 * reports the outcome.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.MiniLightBeltTimerAdapter;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.event.SigmeshLightTimerEvent;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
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

public class StripeLightWicomTimerFragment extends BaseStripeLightWicomTimerFragment {

    /**
     * Subscription of the pending 10 s timer that drops mOpenTimerInfo; kept so
     * removeAddTimeoutTask can cancel it.
     */
    private Subscription timeroutSubscribe;

    @Override
    public void initImpl() {

    }
    @Override
    protected int getLayout() {
        LKLog.showSevenColorful("enter MiniLightBeltTimerFragment class");
       return  R.layout.fragment_stripelight_wicom_timer;
    }

    @Override
    public void readTimer() {
        // Arms the GET loading timeout before the request, so a read that gets no answer still
        // ends the loading state.
        executeTaskTimeout(LoadingType.GET);
        ((StripeLightWicomActivity)getActivity()).readTimer(false,0xff,false);
    }

    /**
     * 开启定时器
     * @param isSingle true 时先下发倒计时数据，否则直接开启当前选中的定时器
     */
    @Override
    public void startTimer(boolean isSingle) {
        if (mSettingDeviceButton != null) {
            mSettingDeviceButton.setLoadingStart();
        }
        // The single path only sends countdown data here; the timer itself is enabled later by
        // updateCountdownSetResult, using whatever mOpenTimerInfo still holds.
        if (isSingle){
            addTimeoutTask();
            MiniLightBeltClient.getInstance().setCountdownData(0,false,false);
        } else {
            setTimerState(mOpenTimerInfo,true);
        }
    }

    /**
     * 删除定时器
     * @param timerInfo
     */
    @Override
    public void deleteTimer(MeshLightTimerInfo timerInfo) {
        MiniLightBeltClient.getInstance().setTimerDate(timerInfo.getId(),0,0,0,0,false,"03");
        // The row is removed locally after a fixed 1000 ms, without waiting for any reply from the
        // device.
        mHandler.postDelayed(()->{
            dismissLoading();
            deletOnlyTimer(timerInfo);
        },1000);
    }

    /**
     * 点击列表项
     * @param timerInfo 选的是哪项
     */
    @Override
    public void clickTimerItem(MeshLightTimerInfo timerInfo) {
        executeTaskTimeout(LoadingType.SET);
        if (timerInfo.getState() == 1) {//勾选了的状态下 点击关闭
            if (mSettingDeviceButton != null) {
                mSettingDeviceButton.setLoadingStart();
            }
            setTimerState(timerInfo,false);
        } else {
            // Stores the clicked timer before startTimer(false), because that call reads
            // mOpenTimerInfo rather than taking the timer as an argument.
            mOpenTimerInfo = timerInfo;
            addTimeoutTask();
            executeTaskTimeout(LoadingType.SET);
            startTimer(false);
        }
    }

    /**
     * 设置定时状态
     * @param timerInfo
     * @param state
     */
    private void setTimerState(MeshLightTimerInfo timerInfo, boolean state) {
        if (timerInfo == null) {
            return;
        }
        // Cleared before sending so that a later successful countdown result in
        // updateCountdownSetResult cannot enable the same timer a second time.
        mOpenTimerInfo = null;
        //周期模式中的起始时间和结束时间的记录
        int startTime = DateUtils.getUTCTimeByHM(timerInfo.getStartHour(), timerInfo.getStartMin());
        int endTime = DateUtils.getUTCTimeByHM(timerInfo.getEndHour(), timerInfo.getEndMin());
        MiniLightBeltClient.getInstance().setTimerDate(timerInfo.getId(),timerInfo.getSceneId(),timerInfo.getRepeate(),startTime,endTime,state,"02");
        // Local state changes right away, so the row shown after the one second delay reflects the
        // requested state.
        timerInfo.setState(state ? 1 : 0);
        mHandler.postDelayed(()->{
            dismissLoading();
            updateOnlyTimer(timerInfo);
        },1000);
    }

    /**
     * @param bundle
     */
    @Override
    public void switchEditTimerActivity(Bundle bundle) {
        StripeLightWicomActivity activity = (StripeLightWicomActivity) getActivity();
        startForResult(bundle,1,MiniLightBeltAddTimerActivity.class);
    }

    @Override
    public BaseQuickAdapter getTimerAdapter() {
        MiniLightBeltTimerAdapter adapter = new MiniLightBeltTimerAdapter(mTimerInfos, mContext);
        adapter.setStyle(true);
        return adapter;
    }

    /**
     * 更新结果
     * @param timerInfo
     * @param flag      2:更新定时器状态  3:删除定时器
     */
    @Override
    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int flag) {
        super.updateTimerSetResult(timerInfo,flag);

        removeTimeoutTask();
        int id = timerInfo.getId();
        int state = timerInfo.getState();
        // Breaking right after the removal stops the for-each before its iterator advances again,
        // which would throw on a standard java.util list modified during iteration.
        for (MeshLightTimerInfo timer : mTimerInfos) {
            if (timer.getId() == id) {
                if (flag == 3) {//删除时间定时器
                    mTimerInfos.remove(timer);
                    if (mTimerInfos.isEmpty()) {
                        setViewEmpty();
                    }
                } else if (flag == 2) {
                    timer.setState(state);
                }
                break;
            }
        }
        if (mTimerAdapter != null) {
            mTimerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateCountdownSetResult(boolean isSuccess) {
        super.updateCountdownSetResult(isSuccess);
        removeAddTimeoutTask();
        if (!isSuccess) {
            return;
        }
        // Only continues if a timer is still waiting, that is, one was picked less than 10 s ago
        // and not yet handled.
        if (mOpenTimerInfo == null) {
            return;
        }
        setTimerState(mOpenTimerInfo,true);
    }

    @Override
    public void updateCountdownGetResult(int endTimeState, long endTimeStamp) {
        super.updateCountdownGetResult(endTimeState, endTimeStamp);
        if(!isVisibleToUser){
            return;
        }
        removeAddTimeoutTask();
        // Remaining countdown in whole seconds. For example, endTimeStamp 1000 with the clock at
        // 940000 ms gives 1000 - 940 = 60.
        int intTime = (int) (endTimeStamp - System.currentTimeMillis() / 1000);
        // Enables the timer at once when no countdown remains or checkTimerCountdownConflict
        // returns false; otherwise the user must settle the conflict in the dialog.
        if (intTime <= 0 || !checkTimerCountdownConflict(intTime)) {
            //没有时间的话 或者 单次执行没有冲突
            executeTaskTimeout(LoadingType.SET);
            startTimer(false);
        } else {
            showConflictDialog(intTime);
        }
    }

    /**
     * 设置超时任务
     */
    public void addTimeoutTask() {
        // Cancels any earlier timer before replacing the field. After 10 s the pending timer is
        // dropped.
        removeAddTimeoutTask();
        timeroutSubscribe = Observable.timer(10, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                mOpenTimerInfo = null;
            }
        });
    }


    /**
     * 移除添加任务
     */
    public void removeAddTimeoutTask() {
        if (timeroutSubscribe != null) {
            unSubscribe(timeroutSubscribe);
        }
    }




    /**
     * - 读取定时的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightTimerEvent event) {
        // Events whose dst the activity's isLegal rejects are dropped, so another device's alarms
        // never reach this list.
        if (!((StripeLightWicomActivity) getActivity()).isLegal(event.param.dst)){
            return;
        }

        ArrayList<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> smvm_mlo_alarms = event.param.mSMVM_mlo_alarms;
        List<MeshLightTimerInfo> mMeshLightTimerInfos = new ArrayList<>();
        for (SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM ma : smvm_mlo_alarms) {
            LogUtil.e("---MiniLightBeltTimerFragment-定时页面-" + ma.toString());
            byte id = ma.id;
            //开关
            int enable = ma.enable == 0 ? 0 : 1;

            //点亮的时间
            Date date = new Date(ma.enter * 60 * 1000);
            //熄灭的时间
            Date date2 = new Date(ma.exit * 60 * 1000);
            int startHour = DateUtils.getHour(date);
            int startMin = DateUtils.getMinute(date);
            int endHour = DateUtils.getHour(date2);
            int endMin = DateUtils.getMinute(date2);
            //重复模式
            int replate = ma.repeat & 0xff;
            //操作功能
            byte func = ma.func;

            MeshLightTimerInfo meshLightTimerInfo = new MeshLightTimerInfo(null, id, enable, startHour, startMin, endHour, endMin, replate, 100, func);
            mMeshLightTimerInfos.add(meshLightTimerInfo);
        }
        // The whole list is replaced from this event rather than merged with existing rows.
        refreshTimers(mMeshLightTimerInfos);
    }
}
