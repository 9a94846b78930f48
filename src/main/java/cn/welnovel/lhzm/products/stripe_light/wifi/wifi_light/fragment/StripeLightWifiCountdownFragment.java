/*
 * Countdown page for a WiFi light. A countdown is sent through addCountdownShadow as a target time
 * in seconds plus an "on"/"off" type, and pts 0 deletes it. readCountdown shows the cached
 * countdown from the database and asks for the "timer" shadow. Replies arrive as EventBus events
 * on the main thread and are turned into a CountdownInfo with the seconds remaining; for a group,
 * the countdown is also stored for each member. stopTimer disables a matching timer and sets
 * isStopTimer. While that flag is set, countdown replies are skipped; when the timer list returns
 * with the timer disabled, the countdown is sent again.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightTimer;
import cn.welnovel.lhzm.event.MqttWiFiLightListInfoEvent;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.BaseStripeLightWifiActivity;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.StripeLightWifiActivity;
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
 */
public class StripeLightWifiCountdownFragment extends BaseStripeLightWifiCountdownFragment {

    /**
     * Set by stopTimer and read by mqttUpdateEvent. Once a timer list reply has been handled it is
     * set back to null, so later timer lists are not parsed.
     */
    public MeshLightTimerInfo stopTimerInfo;
    /**
     * While true, countdown values in incoming events are not applied. It is cleared when a timer
     * list arrives for the pending stop.
     */
    public boolean isStopTimer;


    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_wifi_countdown;
    }

    @Override
    public void initImpl() {

    }

    @Override
    protected void startCountdownTask() {

    }

    @Override
    protected void getCountdownRemain() {

    }

    @Override
    protected void stopTimer(MeshLightTimerInfo info) {
        if (mTimerInfos == null) return;

        for (MeshLightTimerInfo meshLightTimerInfo : mTimerInfos) {
            // Each timer with the same id is sent as a copy of its own values, with enable set to
            // 0, type 2 and the scene id in red.
            if (meshLightTimerInfo.getId() == info.getId()) {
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

                // Set before sending, so the countdown part of any reply that comes first is
                // skipped.
                isStopTimer = true;
                WiFiLightManager.getInstance().addTimerShadow(mDeviceDto, wiFiLightTimer);
            }
        }
    }

    @Override
    protected void addCountdown(int opCode, int delayTime, boolean isIot) {
        // When isIot is true, nothing is sent.
        if (!isIot) {
            WiFiLightCountdown countdown = new WiFiLightCountdown();
            // Target time is now plus the delay, in seconds. Example: now 1000 and delay 600 gives
            // pts 1600.
            countdown.setPts(DateUtils.getTimeStampSecond() + delayTime);
            // 0xfe becomes "on"; any other opCode becomes "off".
            countdown.setType(opCode == 0xfe ? "on" : "off");

            LogUtil.e("-addCountdown-opCode:" + opCode + "-delayTime:" + delayTime + "-countdown:" + countdown.toString());
            WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, countdown);
        }

    }

    @Override
    protected void deleteCountdown() {
        // Deleting is a send with pts 0, whose type follows the currently chosen open/close
        // action.
        showLoading(SHOWLOADING_TIMEOUT);
        WiFiLightCountdown countdown = new WiFiLightCountdown();
        countdown.setPts(0L);
        countdown.setType(mCountdownLightOpen ? "on" : "off");

        LogUtil.e("-deleteCountdown-opCode:" + "" + "-delayTime:" + "0" + "");
        WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, countdown);
    }

    @Override
    protected void readCountdown() {
        // The cached countdown is shown at once, and the "timer" shadow is then requested from the
        // device.
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);

        WiFiLightCountdown wiFiLightCountdown = DBHelper.getInstance().getWiFiLightCountdown(deviceCode);
        if (wiFiLightCountdown != null) {
            LogUtil.e("-wiFiLightCountdown-" + wiFiLightCountdown.toString());
            parseCountdownResp(wiFiLightCountdown);
        }

        //获取定时数据
        WiFiLightManager.getInstance().readShadow(mDeviceDto, "timer");
    }

    @Override
    protected void readTimers(boolean isExecute) {
        // The activity is asked only when isExecute is true, always with false and 0xff.
        if (isExecute)
            ((StripeLightWifiActivity) getActivity()).readTimer(false, 0xff, isExecute);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent mqttWiFiLightListInfoEvent) {
        // Events are skipped once the fragment is finishing, or when they belong to another
        // device.
        if (isFinishing())
            return;
        if (!((BaseStripeLightWifiActivity) getActivity()).isCurrentDeviceReply(mqttWiFiLightListInfoEvent.getDeviceCode())) return;

        // Any reply for this device cancels the pending timeout task, even one that carries no
        // countdown.
        removeTimeoutTask();

        WiFiLightCountdown countdown = mqttWiFiLightListInfoEvent.getCountdown();
        // A countdown is applied only when no timer stop is pending; applying it also dismisses
        // the loading view and drops the timeout subscription.
        if (countdown != null && !isStopTimer) {
            dismissLoading();
            unSubscribe(timeoutSubscription);

            LogUtil.e("mqttUpdateEvent-Reap------倒计时-倒计时-" + countdown + "---IOT:" + mqttWiFiLightListInfoEvent.isFromIot());
            parseCountdownResp(countdown);

        }
        List<WiFiLightTimer> wiFiLightTimerList = mqttWiFiLightListInfoEvent.getWiFiLightTimerList();

        // A timer list is used only while a stop is pending. The flag and the pending info are
        // cleared so that the next lists are not treated as replies to the stop.
        if (wiFiLightTimerList != null && stopTimerInfo != null) {
            isStopTimer = false;
            LogUtil.e("mqttUpdateEvent-Reap--倒计时-定时-" + wiFiLightTimerList.toString() + "---IOT:" + mqttWiFiLightListInfoEvent.isFromIot());
            parseTimerResp(wiFiLightTimerList, stopTimerInfo);
            stopTimerInfo = null;
        }

    }

    private void parseTimerResp(List<WiFiLightTimer> wiFiLightTimerList, MeshLightTimerInfo info) {
        for (WiFiLightTimer timer : wiFiLightTimerList) {
            // The first timer with the stopped id that comes back disabled triggers the countdown
            // send, using the chosen action and settingDelayTime. If none comes back disabled,
            // nothing is sent.
            if (timer.getTimerId() == info.getId() && timer.getEnable() == 0) {
                addCountdown(mCountdownLightOpen ? 0xfe : 0xff, settingDelayTime, false);
                break;
            }
        }
    }

    private void parseCountdownResp(WiFiLightCountdown countdown) {

        // "on" maps to 0xfe and any other type to 0xff, the same mapping addCountdown uses in
        // reverse.
        int openFlag = 0xff;
        String type = countdown.getType();
        if (type.equals("on")) {
            openFlag = 0xfe;
        }
        long pts = countdown.getPts();
        long timestampSecond = DateUtils.getTimeStampSecond();
        // Remaining seconds are the target minus now. Example: pts 1600 and now 1300 gives 300. A
        // deleted countdown with pts 0 gives a negative value.
        int delayTime = (int) (pts - timestampSecond);

        CountdownInfo countdownInfo = new CountdownInfo(0xf0, openFlag, delayTime);
        updateCountdown(countdownInfo);

        updateGroupOtherDeviceDB(countdown);

    }

    /**
     * For a group, the same countdown object gets each member's device code in turn and is
     * inserted once per member. For a single device nothing is written.
     */
    private void updateGroupOtherDeviceDB(WiFiLightCountdown countdown) {
        if (mDeviceDto.isGroup()) {
            ArrayList<DevicelistInfo.DeviceInfo> groupDevices = ((BaseStripeLightWifiActivity) getActivity()).mGroupDevices;
            if (groupDevices != null) {
                for (DevicelistInfo.DeviceInfo deviceInfo : groupDevices) {
                    countdown.setDeviceCode(deviceInfo.getDeviceCode());
                    LogUtil.e("============更新倒计时数据库==========getDeviceCode：" + deviceInfo.getDeviceCode());
                    DBHelper.getInstance().insertWiFiLightCountdown(countdown);
                }
            }
        }
    }

    @Override
    protected void setOpenActionStatus(boolean open) {
        // mCountdownLightOpen is the action later used by deleteCountdown and parseTimerResp.
        mCountdownLightOpen = open;
        ivTaskOpen.setImageResource(open ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(open ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    @Override
    protected void setButtonSatateViewUI(boolean open) {
        tvButton.setBackgroundResource(open ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(open ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }



}
