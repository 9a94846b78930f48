/*
 * Runs the countdown screen for a pro stripe light, sending countdown and timer commands through
 * MiniLightBeltClient and updating the screen from their replies and from EventBus events. A
 * countdown is sent as an absolute end time in seconds, found by adding the delay to the current
 * epoch second, and replies are turned back into a remaining delay by subtracting the current
 * second. When a timer must be stopped first, the requested opcode and delay are kept in
 * settingOpCode and settingDelayTime. They are sent only once updateTimerSetResult reports that
 * timer stopped.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.pro.activity.BaseStripeLightProActivity;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.LogUtil;

import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StripeLightProCountdownFragment extends BaseStripeLightProCountdownFragment {


    @Override
    protected int getLayout() {
        // Logs on each layout request, before the layout id is returned.
        LKLog.showSevenColorful("enter MiniLightBeltCountdownFragment class");
        return R.layout.fragment_stripelight_pro_countdown;
    }

    @Override
    public void initImpl() {
        // The loading timeout is given in milliseconds, here 30 seconds.
        SHOWLOADING_TIMEOUT = 30 * 1000;
    }

    @Override
    protected void getCountdownRemain() {
    }

    @Override
    protected void startCountdownTask() {
    }

    @Override
    protected void stopTimer(MeshLightTimerInfo meshLightTimerInfo) {
        // While this flag is set, addCountdown only records the request and does not send it.
        isNeedStopTimer = true;
        // The timer's hours and minutes are converted to UTC values and the timer is resent with
        // its enable flag false.
        int startTime = DateUtils.getUTCTimeByHM(meshLightTimerInfo.getStartHour(), meshLightTimerInfo.getStartMin());
        int endTime = DateUtils.getUTCTimeByHM(meshLightTimerInfo.getEndHour(), meshLightTimerInfo.getEndMin());
        MiniLightBeltClient.getInstance().setTimerDate(meshLightTimerInfo.getId(), meshLightTimerInfo.getSceneId(), meshLightTimerInfo.getRepeate(),
                startTime, endTime, false, "02");
    }

    @Override
    protected void addCountdown(int opCode, int delayTime, boolean isOpen) {
        // The request is always saved so it can be replayed once a blocking timer has stopped.
        settingOpCode = opCode;
        settingDelayTime = delayTime;
        if (!isNeedStopTimer) {
            setCountdownCommand(opCode, delayTime, true);
        }
    }

    @Override
    protected void deleteCountdown() {
        settingOpCode = 0;
        settingDelayTime = 0;
        String mac = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        MiniLightStateCacheInfo lightStateCacheInfo = DBHelper.getInstance().getMiniLightbBeltInfo(mac);
        // With no cached state the light counts as open, so 0xfe is chosen; a cached closed light
        // gives 0xff.
        boolean isOpen = lightStateCacheInfo != null ? lightStateCacheInfo.getIsLgihtOpen() : true;
        setCountdownCommand(isOpen ? 0xfe : 0xff, 0, false);
    }

    @Override
    protected void readCountdown() {
        executeTaskTimeout(BaseStripeLightProCountdownFragment.LoadingType.GET);
        MiniLightBeltClient.getInstance().getCountdownData();
    }

    /**
     * For example, endTime 600 at current second T sends T+600; with isSet false the time stays 0.
     * Only command 0xfe sets the boolean flag.
     */
    public void setCountdownCommand(int command, int endTime, boolean isSet) {
        long time = 0;
        if (isSet) {
            time = endTime + System.currentTimeMillis() / 1000;
        }
        MiniLightBeltClient.getInstance().setCountdownData((int) time, command == 0xfe, isSet);
    }

    @Override
    public void updateCountdownSetResult(boolean success, int minutes) {
        super.updateCountdownSetResult(success, minutes);
        removeTimeoutTask();
        // minutes holds an absolute time in seconds, so subtracting the current second gives the
        // seconds left.
        long time = minutes - System.currentTimeMillis() / 1000;
        // Skips the update when the screen already agrees: a visible countdown that still has time
        // left, or a hidden one that has expired.
        if (tvCountdownTime.getVisibility() == View.VISIBLE && time > 0) {
            return;
        } else if (tvCountdownTime.getVisibility() == View.GONE && time <= 0) {
            return;
        }
        LogUtil.e("----updateCountdownSetResult-----opCode:" + settingOpCode + "---delayTime:" + time);
        CountdownInfo countdownInfo = new CountdownInfo(240, settingOpCode, (int) time);
        updateCountdown(countdownInfo);
    }

    @Override
    public void updateCountdownGetResult(int state, long minutes) {
        super.updateCountdownGetResult(state, minutes);
        removeTimeoutTask();
        long time = minutes - System.currentTimeMillis() / 1000;
        // State 1 maps to opcode 0xfe and any other state maps to 0xff, matching the opcodes used
        // when sending.
        int opCode = state == 1 ? 0xfe : 0xff;
        CountdownInfo countdownInfo = new CountdownInfo(240, opCode, (int) time);
        updateCountdown(countdownInfo);
    }

    @Override
    protected void setOpenActionStatus(boolean isOpen) {
        // Records the chosen action and checks exactly one of the open and close icons.
        mCountdownLightOpen = isOpen;
        ivTaskOpen.setImageResource(isOpen ? R.mipmap.icon_checked_blue : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(isOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_blue);
    }

    @Override
    protected void setButtonSatateViewUI(boolean isDelete) {
        // A delete state gives the grey fill and outline, and otherwise the blue ones.
        int resourceId = isDelete ? R.drawable.shape_999999_fill_oval : R.drawable.shape_5160fc_fill_oval;
        tvButton.setBackgroundResource(resourceId);
        rlAbroadBut.setBackgroundResource(isDelete ? R.drawable.shape_999999_side_oval : R.drawable.shape_5160fc_side_oval);
    }

    @Override
    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int action) {
        super.updateTimerSetResult(timerInfo, action);
        // Action 2 updates the state of a timer already in the list, and action 3 removes it.
        int id = timerInfo.getId();
        int state = timerInfo.getState();
        boolean found = false;
        Iterator<MeshLightTimerInfo> iterator = mTimerInfos.iterator();
        while (iterator.hasNext()) {
            MeshLightTimerInfo each = iterator.next();
            if (each.getId() != id) {
                continue;
            }
            found = true;
            if (action == 2) {
                each.setState(state);
                // A reply with state 0 for the timer held in stopTimerInfo means that timer has
                // stopped; the saved countdown is resent after one second.
                if (stopTimerInfo != null && stopTimerInfo.getId() == id && state == 0) {
                    stopTimerInfo = null;
                    // the blocking timer is stopped, send the pending countdown
                    mHandler.postDelayed(() -> setCountdownCommand(settingOpCode, settingDelayTime, true), 1000);
                }
            } else if (action == 3) {
                // The loop breaks right after this remove, so the iterator is never advanced past
                // the change.
                mTimerInfos.remove(each);
            }
            break;
        }
        // An id not yet in the list is appended, unless the action is a delete.
        if (!found && action != 3) {
            mTimerInfos.add(timerInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopCountdownEvent(ProLightStopCountdownEvent event) {
        settingOpCode = 0;
        settingDelayTime = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightCountDownEvent event) {
        // Events are ignored after the screen starts closing or when their destination is not
        // valid for the activity.
        if (isFinishing()) {
            return;
        }
        if (!((StripeLightProActivity) getActivity()).isLegal(event.param.dst)) {
            return;
        }
        dismissLoading();
        removeTimeoutTask();
        LogUtil.e("------SigmeshLightCountDownEvent---倒计时页面-" + event.param.toString());
        // Only the low byte of func is used as the opcode.
        int opCode = event.param.func & 0xff;
        int delayTime = (int) (event.param.trigger - System.currentTimeMillis() / 1000);
        // trigger is an absolute second, so trigger T+8 at current second T gives 8, which is
        // under 10 and is treated as 0.
        if (delayTime < 10) {
            delayTime = 0;
        }
        mCountdownInfo = new CountdownInfo(opCode, delayTime);
        setCountDownView();
        // For devices whose connect model is not a Wicom lamp, the countdown is read again three
        // seconds later.
        if (!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            new Handler().postDelayed(() -> MiniLightBeltClient.getInstance().getCountdownData(),3 * 1000);
        }
    }

    @Override
    protected void readTimers(boolean isOn) {
        // Timers are read only when isOn is true; the other case does nothing.
        if (isOn) {
            ((BaseStripeLightProActivity) getActivity()).readTimer(false,0xff,isOn);
        }
    }
}
