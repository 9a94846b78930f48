/*
 * Runs the countdown screen of a WiFi light by writing countdown and timer shadows through
 * WiFiLightManager and reading the device's answers from MqttWiFiLightListInfoEvent on the main
 * thread. Setting a countdown sends an absolute end time in seconds, and deleting one sends an end
 * time of 0. Each countdown answer is turned into a remaining time for the base class and, for a
 * group, copied to the database for each member. Stopping a timer takes two steps: stopTimer sends
 * the timer disabled and sets stopTimerInfo and isStopTimer. Only when a timer list confirms that
 * timer is off does parseTimerResp send the countdown held in settingDelayTime.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightTimer;
import cn.welnovel.lhzm.event.MqttWiFiLightListInfoEvent;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseCountdownFragment;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 倒计时
 **/
public class WifiLightCountdownFragment extends BaseCountdownFragment {

    /**
     * The timer from mTimerInfos that stopTimer last sent disabled; mqttUpdateEvent uses it to
     * match the next timer list reply and then sets it back to null.
     */
    public MeshLightTimerInfo stopTimerInfo;//关闭定时
    /**
     * True from stopTimer until a timer list reply arrives while stopTimerInfo is set; while it is
     * true, countdown replies are not applied.
     */
    public boolean isStopTimer;

    @Override
    protected int getLayout() {
        return R.layout.fragment_common_countdown;
    }

    @Override
    public void initImpl() {
    }

    @Override
    protected void stopTimer(MeshLightTimerInfo timerInfo) {
        if (mTimerInfos == null) {
            return;
        }
        // Timers are matched by id only; the shadow sent keeps the timer's hours, minutes and
        // repeat value from the matched entry and sets enable to 0.
        for (MeshLightTimerInfo meshLightTimerInfo : mTimerInfos) {
            if (meshLightTimerInfo.getId() == timerInfo.getId()) {
                stopTimerInfo = meshLightTimerInfo;
                WiFiLightTimer wiFiLightTimer = new WiFiLightTimer();
                wiFiLightTimer.setTimerId(meshLightTimerInfo.getId());
                wiFiLightTimer.setEnable(0);
                wiFiLightTimer.setSh(meshLightTimerInfo.getStartHour());
                wiFiLightTimer.setSm(meshLightTimerInfo.getStartMin());
                wiFiLightTimer.setEh(meshLightTimerInfo.getEndHour());
                wiFiLightTimer.setEm(meshLightTimerInfo.getEndMin());
                wiFiLightTimer.setRepeat(meshLightTimerInfo.getRepeate());
                wiFiLightTimer.setType(2);
                wiFiLightTimer.setRed(meshLightTimerInfo.getSceneId());
                // Set before the shadow is sent, so a countdown reply that reaches mqttUpdateEvent
                // before the timer list is not shown.
                isStopTimer = true;
                WiFiLightManager.getInstance().addTimerShadow(mDeviceDto, wiFiLightTimer);
            }
        }
    }

    @Override
    protected void startCountdownTask() {
    }

    @Override
    protected void addCountdown(int openCode, int delayTime, boolean isbyCommand) {
        // A true isbyCommand sends nothing; only false builds and sends a shadow.
        if (!isbyCommand) {
            WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
            // pts is an absolute time: with the clock at 1000 s and delayTime 60, pts is 1060,
            // which parseCountdownResp later turns back into a remaining time.
            wiFiLightCountdown.setPts(DateUtils.getTimeStampSecond() + delayTime);
            // 0xFE is written as "on" and every other code as "off"; parseCountdownResp maps them
            // back the same way.
            wiFiLightCountdown.setType(openCode == 0xFE ? "on" : "off");
            LogUtil.e("-addCountdown-opCode:" + openCode + "-delayTime:" + delayTime + "-countdown:" + wiFiLightCountdown.toString());
            WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, wiFiLightCountdown);
        }
    }

    @Override
    protected void deleteCountdown() {
        showLoading(SHOWLOADING_TIMEOUT);
        WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
        // A pts of 0 clears the countdown; the type keeps the on/off choice currently selected.
        wiFiLightCountdown.setPts(0);
        wiFiLightCountdown.setType(mCountdownLightOpen ? "on" : "off");
        LogUtil.e("-deleteCountdown-opCode:" + "-delayTime:" + 0);
        WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, wiFiLightCountdown);

    }

    /**
     * Shows the countdown cached in the database first, if there is one, then asks the device for
     * its "timer" shadow.
     */
    @Override
    protected void readCountdown() {
        WiFiLightCountdown wiFiLightCountdown = DBHelper.getInstance().getWiFiLightCountdown(HomeUtil.getQueryDeviceCode(mDeviceDto));
        if (wiFiLightCountdown != null) {
            LogUtil.e("-wiFiLightCountdown-" + wiFiLightCountdown.toString());
            parseCountdownResp(wiFiLightCountdown);
        }
        WiFiLightManager.getInstance().readShadow(mDeviceDto, "timer");
    }

    @Override
    protected void setOpenActionStatus(boolean open) {
        // Stores the choice later read by deleteCountdown and parseTimerResp, and swaps the two
        // icons so exactly one shows as checked.
        mCountdownLightOpen = open;
        ivTaskOpen.setImageResource(open ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(open ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    @Override
    protected void setButtonSatateViewUI(boolean stage) {
        tvButton.setBackgroundResource(stage ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(stage ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    @Override
    protected void readTimers(boolean flag) {
        // Only a true flag asks the host activity to read timers; false does nothing.
        if (flag) {
            ((BaseCommonLightActivity) getActivity()).readTimer(false, 0xFF, flag);
        }
    }

    @Override
    protected void getCountdownRemain() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        BaseCommonLightActivity baseCommonLightActivity = (BaseCommonLightActivity) getActivity();
        // Events for other devices are dropped, so only a reply for the shown device cancels the
        // pending timeout.
        if (!baseCommonLightActivity.isCurrentDeviceReply(event.getDeviceCode())) {
            return;
        }
        removeTimeoutTask();//延时任务
        WiFiLightCountdown countdown = event.getCountdown();
        // Countdown replies are applied only when no timer stop is pending; applying one also
        // closes the loading dialog and the timeout subscription.
        if (countdown != null && !isStopTimer) {
            dismissLoading();
            unSubscribe(timeoutSubscription);
            LogUtil.e("mqttUpdateEvent-Reap------倒计时-倒计时-" + countdown + "---IOT:" + event.isFromIot());
            parseCountdownResp(countdown);
        }
        List<WiFiLightTimer> wiFiLightTimerList = event.getWiFiLightTimerList();
        // A timer list is acted on only after stopTimer; isStopTimer is reset first, so later
        // countdown replies are applied again.
        if (wiFiLightTimerList != null && stopTimerInfo != null) {
            isStopTimer = false;
            LogUtil.e("mqttUpdateEvent-Reap--倒计时-定时-" + wiFiLightTimerList.toString() + "---IOT:" + event.isFromIot());
            parseTimerResp(wiFiLightTimerList, stopTimerInfo);
            stopTimerInfo = null;
        }
    }

    private void parseTimerResp(List<WiFiLightTimer> wiFiLightTimerList, MeshLightTimerInfo stopTimerInfo) {
        for (WiFiLightTimer wiFiLightTimer : wiFiLightTimerList) {
            // The countdown is sent only if the reply shows the stopped timer with enable 0;
            // otherwise nothing is sent, and the caller still clears stopTimerInfo.
            if (wiFiLightTimer.getTimerId() == stopTimerInfo.getId() && wiFiLightTimer.getEnable() == 0) {
                addCountdown(mCountdownLightOpen ? 0xFE : 0xFF, settingDelayTime, false);
                break;
            }
        }
    }


    private void parseCountdownResp(WiFiLightCountdown countdown) {
        int openCode = countdown.getType().equals("on") ? 0xFE : 0xFF;
        // The remaining time is the stored end time minus the current time: pts 1060 read at 1030
        // gives 30, and a pts of 0 gives a negative value.
        long remainTime = countdown.getPts() - DateUtils.getTimeStampSecond();
        CountdownInfo countdownInfo = new CountdownInfo(240, openCode, (int) remainTime);
        updateCountdown(countdownInfo);
        updateGroupOtherDeviceDB(countdown);
    }

    private void updateGroupOtherDeviceDB(WiFiLightCountdown countdown) {
        // Only groups copy the reply; the same countdown object is given each member's device code
        // in turn and inserted, so afterwards it holds the last member's code.
        if (mDeviceDto.isGroup()) {
            BaseCommonLightActivity baseCommonLightActivity = (BaseCommonLightActivity) getActivity();
            ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices = baseCommonLightActivity.mGroupDevices;
            if (mGroupDevices == null) {
                return;
            }
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                countdown.setDeviceCode(deviceInfo.getDeviceCode());
                LogUtil.e("============更新倒计时数据库==========getDeviceCode：" + deviceInfo.getDeviceCode());
                DBHelper.getInstance().insertWiFiLightCountdown(countdown);
            }
        }
    }
}
