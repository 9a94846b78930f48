/*
 * Drives the countdown page for a Wicom strip light. It sends countdown set, delete and read
 * commands through MiniLightBeltClient and redraws the countdown view from the replies. Commands
 * carry an absolute time in seconds, and each reply path converts it back to remaining seconds
 * against the current clock. settingOpCode and settingDelayTime hold the pending countdown. When a
 * timer must be stopped first, addCountdown only stores them, and updateTimerSetResult sends them
 * later.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.BaseStripeLightWicomActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StripeLightWicomCountdownFragment extends BaseStripeLightWicomCountdownFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_wicom_countdown;
    }

    @Override
    public void initImpl() {
        SHOWLOADING_TIMEOUT = 30 * 1000;
    }

    @Override
    protected void startCountdownTask() {

    }

    /***
     * 停止定时任务
     */
    @Override
    protected void stopTimer(MeshLightTimerInfo info) {
        // This flag makes the next addCountdown hold back its command until updateTimerSetResult
        // sees the stopped timer reach state 0.
        isNeedStopTimer = true;
        // The start and end hour/minute pairs are turned into UTC values by DateUtils before the
        // timer is rewritten with its enable argument set to false.
        int startTime = DateUtils.getUTCTimeByHM(info.getStartHour(), info.getStartMin());
        int endTime = DateUtils.getUTCTimeByHM(info.getEndHour(), info.getEndMin());
        MiniLightBeltClient.getInstance().setTimerDate(info.getId(), info.getSceneId(), info.getRepeate(), startTime, endTime, false, "02");
    }

    protected void addCountdown(int opCode, int delayTime, boolean isOpenButton) {
        settingOpCode = opCode;
        settingDelayTime = delayTime;

        if (!isNeedStopTimer) {
            setCountdownCommand(opCode, delayTime, true);
        }
        mHandler.postDelayed(() -> {
            dismissLoading();
            // After a one-second wait, the view is drawn from the requested values rather than
            // from a device reply. Delays under 10 s show as 0; for example, 5 becomes 0 and 600
            // stays 600.
            int time = delayTime < 10 ? 0 : delayTime;
            mCountdownInfo = new CountdownInfo(opCode, time);
            setCountDownView();

        }, 1000);
    }

    @Override
    protected void deleteCountdown() {
        settingOpCode = 0;
        settingDelayTime = 0;

        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        MiniLightStateCacheInfo lightDbInfo = DBHelper.getInstance().getMiniLightbBeltInfo(deviceCode);
        // Without a cached state the light is assumed open, so the delete command carries 0xff.
        boolean isLightOpen = true;
        if (lightDbInfo != null) {
            isLightOpen = lightDbInfo.getIsLgihtOpen();
        }
        setCountdownCommand(isLightOpen ? 0xff : 0x00, 0, false);

        mHandler.postDelayed(() -> {
            dismissLoading();
            mCountdownInfo = new CountdownInfo(settingOpCode, settingDelayTime);
            setCountDownView();
        }, 1000);
    }

    @Override
    protected void readCountdown() {
        executeTaskTimeout(LoadingType.GET);
        MiniLightBeltClient.getInstance().getCountdownData();
    }

    /***
     *
     * @param opCode ：0x00 设置为关灯。  0: 关  0xff: 开
     * @param time ： 秒数
     * @param isOpenButton true：设置倒计时  false： 删除倒计时
     */
    public void setCountdownCommand(int opCode, int time, boolean isOpenButton) {
        // Setting a countdown sends now plus time as epoch seconds; for example, a clock at 5000 s
        // and a time of 60 give 5060. Deleting sends 0. Only opCode 0xff counts as turning the
        // light on.
        long setvalue = 0;
        if (isOpenButton) {
            setvalue = (System.currentTimeMillis() / 1000 + time);
        }
        MiniLightBeltClient.getInstance().setCountdownData((int) setvalue, opCode == 0xff, isOpenButton);
    }

    @Override
    public void updateCountdownSetResult(boolean isOpen, int opCode) {
        super.updateCountdownSetResult(isOpen, opCode);
        removeTimeoutTask();
        // The opCode argument is used as an absolute time in seconds, so this is the time left;
        // for example, 5060 received at 5000 gives 60.
        long delayTime = opCode - System.currentTimeMillis() / 1000;



        // No redraw happens when the view already agrees: visible with time left, or hidden with
        // none left.
        if (tvCountdownTime.getVisibility() == View.VISIBLE && delayTime > 0) return;
        if (tvCountdownTime.getVisibility() == View.GONE && delayTime <= 0) return;

        LogUtil.e("----updateCountdownSetResult-----opCode:" + settingOpCode + "---delayTime:" + delayTime);
        // The action shown comes from settingOpCode, the value last requested here, not from the
        // reply.
        updateCountdown(new CountdownInfo(240, settingOpCode, (int) delayTime));


    }


    @Override
    public void updateCountdownGetResult(int opCode, long delayTime) {
        super.updateCountdownGetResult(opCode, delayTime);

        removeTimeoutTask();

        // The device value is absolute epoch seconds, so subtracting the clock gives the remaining
        // seconds. Only opCode 1 maps to 0xff; every other value maps to 0x00.
        delayTime = delayTime - System.currentTimeMillis() / 1000;

        opCode = opCode == 1 ? 0xff : 0x00;

        updateCountdown(new CountdownInfo(240, opCode, (int) delayTime));


    }

    /**
     * 设置开关的状态。
     */
    @Override
    protected void setOpenActionStatus(boolean isOpen) {
        mCountdownLightOpen = isOpen;
        ivTaskOpen.setImageResource(isOpen ? R.mipmap.icon_checked_blue : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(isOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_blue);
    }

    @Override
    protected void setButtonSatateViewUI(boolean isOpen) {
        tvButton.setBackgroundResource(isOpen ?
                R.drawable.shape_999999_fill_oval : R.drawable.shape_5160fc_fill_oval);
        rlAbroadBut.setBackgroundResource(isOpen ?
                R.drawable.shape_999999_side_oval : R.drawable.shape_5160fc_side_oval);
    }

    /***
     * 读取的定时更新。
     */
    @Override
    public void updateTimerSetResult(MeshLightTimerInfo timerInfo, int errorType) {
        super.updateTimerSetResult(timerInfo, errorType);
        int id = timerInfo.getId();
        int state = timerInfo.getState();
        boolean isExist = false;
        // Finds the timer with the same id. The break after the switch ends the loop right after
        // mTimerInfos.remove, so the list is never iterated again after being changed.
        for (MeshLightTimerInfo info : mTimerInfos) {
            if (info.getId() != id) {
                continue;
            }
            isExist = true;
            switch (errorType) {
                case 1:
                    //获取
                    break;
                case 2:
                    //更改状态
                    info.setState(state);
                    // When the timer being stopped reports state 0, the countdown held back by
                    // addCountdown is sent one second later with the stored settings.
                    if (stopTimerInfo != null && stopTimerInfo.getId() == id && state == 0) {
                        //开始倒计时
                        stopTimerInfo = null;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setCountdownCommand(settingOpCode, settingDelayTime, true);
                            }
                        }, 1000);


                    }
                    break;
                case 3:
                    //删除
                    mTimerInfos.remove(info);
                    break;
                default:
                    break;
            }
            break;
        }
        // A timer not yet in the list is appended whatever errorType is, including 3.
        if (!isExist) {
            mTimerInfos.add(timerInfo);
        }
    }

    @Override
    protected void readTimers(boolean isOpen) {
        if (isOpen) {
            ((BaseStripeLightWicomActivity) getActivity()).readTimer(false, 0xff, isOpen);
        }
    }




    @Override
    protected void getCountdownRemain() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopCountdownEvent(ProLightStopCountdownEvent event) {
        // Clearing the pending settings means a later deferred send from updateTimerSetResult uses
        // 0 and 0.
        settingOpCode = 0;
        settingDelayTime = 0;
    }

    // 收到了灯光的命令回复
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightCountDownEvent lightEvent) {
        if (isFinishing()) return;

        // Replies whose dst isLegal rejects are dropped before the loading state is touched.
        if (!((StripeLightWicomActivity) getActivity()).isLegal(lightEvent.param.dst)) return;

        dismissLoading();
        removeTimeoutTask();
        LogUtil.e("------SigmeshLightCountDownEvent---倒计时页面-" + lightEvent.param.toString());
        // func is masked to its low byte, and trigger is absolute seconds. The remaining time is
        // trigger minus now, and anything under 10 s is shown as 0; for example, trigger 5008 at
        // 5000 shows 0.
        int opCode = lightEvent.param.func & 0xff;
        int delayTime = (int) (lightEvent.param.trigger - System.currentTimeMillis() / 1000);
        if (delayTime < 10) {
            delayTime = 0;
        }
        mCountdownInfo = new CountdownInfo(opCode, delayTime);
        setCountDownView();
        // For devices whose connect model is not a Wicom lamp, the countdown is read again three
        // seconds later through a Handler on the main thread.
        if (!HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            new Handler().postDelayed(() -> MiniLightBeltClient.getInstance().getCountdownData(), 3000);

        }
    }

}
