/*
 * Countdown and timer page for the mini light belt. A countdown is sent through
 * MiniLightBeltClient as an absolute trigger time in epoch seconds plus an on/off flag. Replies
 * arrive through updateCountdownSetResult, updateCountdownGetResult and the
 * SigmeshLightCountDownEvent subscriber, which turn the trigger back into remaining seconds for
 * display. When a timer must be stopped first, addCountdown only records the op code and delay in
 * settingOpCode and settingDelayTime. updateTimerSetResult then sends them one second after the
 * device reports that timer with state 0.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.os.Handler;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.MiniLightStateCacheInfo;
import cn.welnovel.lhzm.event.ProLightStopCountdownEvent;
import cn.welnovel.lhzm.event.SigmeshLightCountDownEvent;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseCountdownFragment;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.LogUtil;

import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiniLightBeltCountdownFragment extends BaseCountdownFragment {

    @Override
    protected int getLayout() {
        LKLog.showSevenColorful("enter MiniLightBeltCountdownFragment class");
        return R.layout.fragment_mini_lightbelt_countdown;
    }

    @Override
    public void initImpl() {
        // Sets the base loading timeout to 30 × 1000 = 30000 for this page.
        SHOWLOADING_TIMEOUT = 30 * 1000;
    }

    @Override
    protected void stopTimer(final MeshLightTimerInfo stopTimerInfo) {
        // While this flag is set, addCountdown stores its request instead of sending it.
        isNeedStopTimer = true;
        int startTime = DateUtils.getUTCTimeByHM(stopTimerInfo.getStartHour(), stopTimerInfo.getStartMin());
        int endTime = DateUtils.getUTCTimeByHM(stopTimerInfo.getEndHour(), stopTimerInfo.getEndMin());
        // Resends the timer with its id, scene and repeat value, its start and end times converted
        // by DateUtils.getUTCTimeByHM, then false and "02". The reply is handled in
        // updateTimerSetResult under command type 0x02.
        MiniLightBeltClient.getInstance().setTimerDate(stopTimerInfo.getId(), stopTimerInfo.getSceneId(), stopTimerInfo.getRepeate(),
                startTime, endTime, false, "02");
    }

    @Override
    protected void addCountdown(int opCode, int delayTime, boolean isReset) {
        // The request is stored even when not sent, so the delayed send in updateTimerSetResult
        // can replay it.
        settingOpCode = opCode;
        settingDelayTime = delayTime;
        if (!isNeedStopTimer) {
            setCountdownCommand(opCode, delayTime, true);
        }
    }

    @Override
    protected void deleteCountdown() {
        // Clearing the pending values means a later set result or replay uses op code 0 and delay
        // 0.
        settingOpCode = 0;
        settingDelayTime = 0;
        String device = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        MiniLightStateCacheInfo info = DBHelper.getInstance().getMiniLightbBeltInfo(device);
        // With no cached state the light counts as on. On yields 0xFE and off yields 0xFF, and
        // with loading false the trigger sent is 0.
        boolean action = info == null || info.getIsLgihtOpen();
        int opCode = action ? 0xFE : 0xFF;
        setCountdownCommand(opCode, 0, false);
    }

    @Override
    protected void readCountdown() {
        executeTaskTimeout(LoadingType.GET);
        MiniLightBeltClient.getInstance().getCountdownData();
    }
    public void setCountdownCommand(int opCode, int delayTime, boolean loading) {
        // Trigger is an absolute time in epoch seconds; for example, now 1,000,000 with delayTime
        // 600 gives 1,000,600. When loading is false it stays 0.
        long sec = 0;
        if (loading) {
            sec = System.currentTimeMillis() / 1000 + delayTime;
        }
        int trigger = (int) sec;
        // Only 0xFE gives true; every other op code, including 0 after deleteCountdown, sends
        // false.
        boolean sw = opCode == 0xFE ? true : false;

        MiniLightBeltClient.getInstance().setCountdownData(trigger, sw, loading);
    }

    @Override
    public void updateCountdownSetResult(boolean sw, int trigger) {
        super.updateCountdownSetResult(sw, trigger);
        removeTimeoutTask();
        // Remaining seconds are the trigger minus now; trigger 1,000,600 at now 1,000,000 gives
        // 600, and a trigger of 0 gives a large negative value.
        long sec = trigger - System.currentTimeMillis() / 1000;
        // The display is left alone when it already matches: text shown with time remaining, or
        // text hidden with none remaining.
        if (tvCountdownTime.getVisibility() == View.VISIBLE && sec > 0) {
            return;
        }
        if (tvCountdownTime.getVisibility() == View.GONE && sec <= 0) {
            return;
        }
        LogUtil.e("----updateCountdownSetResult-----opCode:" + settingOpCode + "---delayTime:" + sec);
        updateCountdown(new CountdownInfo(0xf0, settingOpCode, (int) sec));
    }

    @Override
    public void updateCountdownGetResult(int sw, long trigger) {
        super.updateCountdownGetResult(sw, trigger);
        removeTimeoutTask();
        long sec = trigger - System.currentTimeMillis() / 1000;
        // sw 1 maps to 0xFE; any other value maps to 0xFF.
        int action = sw == 1 ? 0xFE : 0xFF;

        updateCountdown(new CountdownInfo(0xf0, action, (int) sec));
    }

    @Override
    protected void setOpenActionStatus(boolean isOpen) {
        mCountdownLightOpen = isOpen;
        ivTaskOpen.setImageResource(isOpen ? R.mipmap.icon_checked_blue : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(isOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_blue);
    }

    @Override
    protected void getCountdownRemain() {

    }

    @Override
    protected void startCountdownTask() {

    }

    @Override
    protected void setButtonSatateViewUI(boolean isGrayUi) {
        tvButton.setBackgroundResource(isGrayUi ? R.drawable.shape_999999_fill_oval : R.drawable.shape_5160fc_fill_oval);
        rlAbroadBut.setBackgroundResource(isGrayUi ? R.drawable.shape_999999_side_oval : R.drawable.shape_5160fc_side_oval);
    }

    @Override
    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int cmdType) {
        super.updateTimerSetResult( timerInfo,  cmdType);
        int index = timerInfo.getId();
        int state = timerInfo.getState();
        boolean isAdd = false;
        // Timers are matched by id, and only the first match is handled. An id that is not in the
        // list is appended, unless the action is a delete.
        Iterator<MeshLightTimerInfo> it = mTimerInfos.iterator();
        while (it.hasNext()) {
            MeshLightTimerInfo info = it.next();
            if (info.getId() == index) {
                isAdd = true;
                switch (cmdType) {
                    case 0x02: {
                        info.setState(state);
                        //如果等于要停止的定时器 延迟再设置开灯
                        if (stopTimerInfo != null && stopTimerInfo.getId() == index && state == 0) {
                            stopTimerInfo = null;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Replays the request recorded by addCountdown with loading
                                    // true, so it carries now plus the delay as trigger.
                                    // stopTimerInfo is cleared first, so a repeated reply for the
                                    // same id does not send again.
                                    setCountdownCommand(settingOpCode, settingDelayTime, true);
                                }
                            }, 1000L);
                        }
                    }
                    break;
                    case 0x03: {
                        // Removing through the list is directly followed by the outer break, so
                        // the iterator is not advanced after the change.
                        mTimerInfos.remove(info);
                    }
                    break;
                }
                break;
            }
        }
        if (!isAdd && cmdType != 0x03)
            mTimerInfos.add(timerInfo);
    }

    @Override
    protected void readTimers(boolean read) {
        // The host activity must be a BaseCommonLightActivity for this cast; nothing is requested
        // when read is false.
        if (read) {
            ((BaseCommonLightActivity) getActivity()).readTimer(false, 0xFF, read);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopCountdownEvent(ProLightStopCountdownEvent event) {
        // After this event, a pending delayed replay sends op code 0 with delay 0.
        settingOpCode = 0;
        settingDelayTime = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightCountDownEvent event) {
        if (isFinishing()) {
            return;
        }

        MiniLightBeltActivity activity = (MiniLightBeltActivity) getActivity();
        // Events whose destination the host activity does not accept as the current device are
        // dropped.
        boolean isLegal = activity.isLegal(event.param.dst);
        if (!isLegal) {
            return;
        }

        dismissLoading();
        removeTimeoutTask();
        LogUtil.e("------SigmeshLightCountDownEvent---倒计时页面-" + event.param.toString());
        int opCode = event.param.func & 0xff;
        int lon = (int) (event.param.trigger - System.currentTimeMillis() / 1000);
        // Less than 10 seconds remaining counts as 0; for example, 5 s ahead gives 0 and 600 s
        // ahead gives 600.
        int delayTime = lon < 10 ? 0 : lon;

        mCountdownInfo = new CountdownInfo(opCode, delayTime);
        setCountDownView();
        //返回 没任何 仍然获取一次倒计时 互联网灯会主动上报
        boolean isWifiLamp = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        if (!isWifiLamp) {
            // A fresh Handler is used here rather than mHandler; the re-read fires after 3000 ms.
            new Handler().postDelayed(() -> {
                MiniLightBeltClient.getInstance().getCountdownData();
            }, 3000);
        }
    }
}
