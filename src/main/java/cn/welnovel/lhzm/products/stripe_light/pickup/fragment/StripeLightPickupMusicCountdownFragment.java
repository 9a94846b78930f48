/*
 * Drives the stripe light's countdown through MiniLightBeltClient. It sets, deletes and reads the
 * countdown, and turns device replies into UI updates through updateCountdown. A countdown that
 * would clash with an active timer is deferred: stopTimer raises isNeedStopTimer and resends the
 * timer with a false flag, addCountdown then only stores the opcode and delay, and
 * updateTimerSetResult sends them one second after that timer reports state 0. The timer replies
 * also keep mTimerInfos in step with edits and deletes.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.MiniLightStateCacheInfo;
import cn.welnovel.lhzm.event.ProLightStopCountdownEvent;
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.BaseStripeLightPickupMusicActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StripeLightPickupMusicCountdownFragment extends BaseStripeLightPickupMusicCountdownFragment {


    @Override
    protected int getLayout() {
        LKLog.showSevenColorful("enter MiniLightBeltCountdownFragment class");
        return R.layout.fragment_stripelight_pickup_countdown;
    }

    @Override
    public void initImpl() {
        // Sets the inherited loading timeout to 30 * 1000 = 30000.
        SHOWLOADING_TIMEOUT = 30 * 1000;
    }

    @Override
    protected void stopTimer(MeshLightTimerInfo timerInfo) {
        isNeedStopTimer = true;
        // Start and end hour and minute are converted with DateUtils.getUTCTimeByHM, so the device
        // receives the same id, scene, repeat and times with only the boolean changed to false.
        int startTime = DateUtils.getUTCTimeByHM(timerInfo.getStartHour(),timerInfo.getStartMin());
        int endTime = DateUtils.getUTCTimeByHM(timerInfo.getEndHour(),timerInfo.getEndMin());
        MiniLightBeltClient.getInstance().setTimerDate(timerInfo.getId(),timerInfo.getSceneId(),timerInfo.getRepeate(),startTime,endTime,false,"02");
    }

    @Override
    protected void addCountdown(int opcode, int delayTime, boolean isTiming) {
        // The values are stored even when they are not sent now, so the deferred send in
        // updateTimerSetResult can reuse them. isTiming is not used.
        settingOpCode = opcode;
        settingDelayTime = delayTime;
        if (!isNeedStopTimer)
            setCountdownCommand(opcode, delayTime, true);
    }

    @Override
    protected void deleteCountdown() {
        settingOpCode = 0;
        settingDelayTime = 0;
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        MiniLightStateCacheInfo info = DBHelper.getInstance().getMiniLightbBeltInfo(deviceCode);
        int opCode;
        // A cached open light gives 0xFE and a closed one gives 0xFF. With no cache entry the code
        // assumes 0xFE.
        if (info != null)
            opCode =info.getIsLgihtOpen() ? 0xFE : 0xFF;
        else
            opCode =0xFE;

        // Delay 0 with isSet false makes setCountdownCommand send an end time of 0.
        setCountdownCommand(opCode, 0, false);
    }

    @Override
    protected void readCountdown() {
        // The GET timeout starts before the request, and both reply handlers cancel it with
        // removeTimeoutTask.
        executeTaskTimeout(LoadingType.GET);
        MiniLightBeltClient.getInstance().getCountdownData();

    }

    @Override
    protected void startCountdownTask() {

    }

    @Override
    protected void setButtonSatateViewUI(boolean isEnable) {

    }

    public void setCountdownCommand(int opCode, int delayTime, boolean isSet) {
        // The end time is an absolute epoch second. For example, now = 1700000000 and delay = 600
        // gives 1700000600. It stays 0 when isSet is false. The int cast holds only while the
        // value stays below 2^31.
        long endTime = 0;
        if (isSet) {
            endTime = System.currentTimeMillis() / 1000 + delayTime;
        }

        // The boolean is true only for opcode 0xFE. Any other code, 0 included, sends false.
        MiniLightBeltClient.getInstance().setCountdownData((int) endTime, opCode == 0xFE, isSet);
    }

    @Override
    public void updateCountdownSetResult(boolean isSuccess, int endTime) {
        super.updateCountdownSetResult(isSuccess, endTime);
        removeTimeoutTask();
        // Remaining seconds are derived from the reply's end time. For example, end = now + 300
        // gives 300, and an end time of 0 gives a negative value.
        long newDelay = endTime - System.currentTimeMillis() / 1000;
        // The screen is refreshed only when the start-time row disagrees with the reply: visible
        // while time is left, or hidden while none is. The two matching cases do nothing.
        if (rlStartTime.getVisibility() == View.VISIBLE && newDelay > 0){

        }else  if (rlStartTime.getVisibility() == View.GONE && newDelay<=0){

        }else {
            LogUtil.e("----updateCountdownSetResult-----opCode:"+settingOpCode+"---delayTime:"+newDelay);
            updateCountdown(new CountdownInfo(240, settingOpCode, (int) newDelay));
        }
    }

    @Override
    protected void getCountdownRemain(){
    }

    @Override
    public void updateCountdownGetResult(int onOffStatus,long endTime) {
        super.updateCountdownGetResult(onOffStatus,endTime);
        removeTimeoutTask();
        long newDelay = endTime - System.currentTimeMillis() / 1000;
        int opCode;
        // Status 1 maps to 0xFE and any other status maps to 0xFF, mirroring deleteCountdown's
        // choice.
        if (onOffStatus == 1)
            opCode = 0xFE;
        else
            opCode = 0xFF;
        updateCountdown(new CountdownInfo(240, opCode, (int) newDelay));

    }




    @Override
    protected void setOpenActionStatus(boolean isOpen) {
        // Exactly one of the two icons is shown checked, and the state text follows the same flag.
        mCountdownLightOpen = isOpen;
        ivTaskOpen.setImageResource(isOpen ? R.mipmap.icon_rhythm_music_check_style : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(isOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_rhythm_music_check_style);
        tvTimerState.setText(getResources().getString(isOpen ? R.string.switch027 : R.string.switch026));
    }

    @Override
    public void updateTimerSetResult(MeshLightTimerInfo currTimerInfo, int repeatPosition) {
        super.updateTimerSetResult(currTimerInfo, repeatPosition);
        int id = currTimerInfo.getId();
        int state = currTimerInfo.getState();
        boolean isUpdate = false;
        // Entries are matched by id. Removing inside the for-each is followed at once by break, so
        // the iterator is never advanced after the change. An unknown id is appended, unless the
        // action is a delete.
        for (MeshLightTimerInfo timerInfo : mTimerInfos) {
            if (timerInfo.getId() == id) {
                isUpdate = true;
                switch (repeatPosition) {
                    //2-编辑   3-删除
                    case 2:
                        timerInfo.setState(state);
                        // When the timer that stopTimer disabled now reports state 0x00, the
                        // pending countdown is sent after a 1000 ms delay. stopTimerInfo is
                        // cleared first so this fires only once.
                        if (stopTimerInfo != null && stopTimerInfo.getId() == id && state == 0x00){
                            stopTimerInfo = null;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setCountdownCommand(settingOpCode, settingDelayTime, true);
                                }
                            },1000);

                        }
                        break;

                    case 3:
                        mTimerInfos.remove(timerInfo);
                        break;

                }
                break;
            }
        }
        if (!isUpdate && repeatPosition != 3) {
            mTimerInfos.add(currTimerInfo);
        }


    }

    @Override
    protected void readTimers(boolean b) {
        // Reads only when b is true. The host activity must be a
        // BaseStripeLightPickupMusicActivity, or the cast throws a ClassCastException.
        if (b)
            ((BaseStripeLightPickupMusicActivity)getActivity()).readTimer(false,0xFF,b);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopCountdownEvent(ProLightStopCountdownEvent event) {
        // Clearing the stored values means any later deferred send in updateTimerSetResult uses
        // opcode 0 and delay 0.
        settingOpCode = 0;
        settingDelayTime = 0;
    }
}
