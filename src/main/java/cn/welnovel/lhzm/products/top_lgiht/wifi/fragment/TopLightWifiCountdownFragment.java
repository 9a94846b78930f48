/*
 * Manages a Wi-Fi top light's countdown: reads the cached and reported countdown, sends new or
 * cleared countdowns as device shadow updates, and copies results to group members' database rows.
 * Countdown values are absolute epoch seconds on the device side and are turned into remaining
 * seconds for display. Stopping a running timer is a two-step exchange: stopTimer sends a disabled
 * copy of the timer and sets isStopTimer, mqttUpdateEvent then ignores countdown reports until a
 * timer list arrives, and parseTimerResp re-sends the pending countdown once the device confirms
 * that timer is disabled. stopTimerInfo holds the timer being stopped between those steps.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightTimer;
import cn.welnovel.lhzm.event.MqttWiFiLightListInfoEvent;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.BaseTopLightWifiActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopLightWifiCountdownFragment extends BaseTopLightWifiCountdownFragment {

    public boolean isStopTimer;//停止定时后等待上报，期间不处理倒计时上报
    public MeshLightTimerInfo stopTimerInfo;

    @Override
    protected int getLayout() {
        return R.layout.fragment_toplight_wifi_countdown;
    }

    @Override
    public void initImpl() {
    }

    @Override
    protected void startCountdownTask() {
    }

    @Override
    protected void stopTimer(MeshLightTimerInfo info) {
        if (mTimerInfos == null) {
            return;
        }
        // The loop does not break, so each entry with the given id is sent as a disabled timer and
        // the last one becomes stopTimerInfo.
        for (MeshLightTimerInfo sensorTimerInfo : mTimerInfos) {
            if (sensorTimerInfo.getId() == info.getId()) {
                stopTimerInfo = sensorTimerInfo;
                WiFiLightTimer wiFiLightTimer = new WiFiLightTimer();
                wiFiLightTimer.setTimerId(sensorTimerInfo.getId());
                // The timer is re-sent with all its fields copied and enable set to 0, type 2, and
                // the scene id in the red field.
                wiFiLightTimer.setEnable(0);
                wiFiLightTimer.setSh(sensorTimerInfo.getStartHour());
                wiFiLightTimer.setSm(sensorTimerInfo.getStartMin());
                wiFiLightTimer.setEh(sensorTimerInfo.getEndHour());
                wiFiLightTimer.setEm(sensorTimerInfo.getEndMin());
                wiFiLightTimer.setRepeat(sensorTimerInfo.getRepeate());
                wiFiLightTimer.setType(2);
                wiFiLightTimer.setRed(sensorTimerInfo.getSceneId());
                isStopTimer = true;
                WiFiLightManager.getInstance().addTimerShadow(mDeviceDto, wiFiLightTimer);

            }
        }
    }

    /**
     * @param mCountdownLightOpen 0xfe 开灯, 其他 关灯
     * @param settingDelayTime 单位 秒
     * @param isDeleteCountDown 为true时不发送
     */
    @Override
    protected void addCountdown(int mCountdownLightOpen, int settingDelayTime, boolean isDeleteCountDown) {
        if (!isDeleteCountDown) {
            WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
            // The countdown is sent as an absolute time: now plus the delay. For example, now 1000
            // s and a 600 s delay give pts 1600.
            wiFiLightCountdown.setPts(DateUtils.getTimeStampSecond() + settingDelayTime);
            // 0xfe maps to "on"; any other code maps to "off".
            wiFiLightCountdown.setType(mCountdownLightOpen == 0xfe?"on":"off");
            LogUtil.e("-addCountdown-opCode:"+mCountdownLightOpen+"-delayTime:"+settingDelayTime+"-countdown:"+wiFiLightCountdown.toString());
            WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto,wiFiLightCountdown);
        }
    }

    @Override
    protected void deleteCountdown() {
        // The loading indicator is dismissed in mqttUpdateEvent when a countdown report arrives
        // while no timer stop is pending.
        showLoading(SHOWLOADING_TIMEOUT);
        WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
        // A pts of 0 is sent with the current on/off choice; when reported back,
        // parseCountdownResp turns it into a negative remaining time.
        wiFiLightCountdown.setPts(0L);
        wiFiLightCountdown.setType(mCountdownLightOpen ? "on" : "off");
        LogUtil.e("-deleteCountdown-opCode:-delayTime:0");
        WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto,wiFiLightCountdown);
    }

    @Override
    protected void readCountdown() {
        // The cached countdown, if any, is shown first, then the device is asked for a fresh
        // report.
        WiFiLightCountdown wiFiLightCountdown = DBHelper.getInstance().getWiFiLightCountdown(HomeUtil.getQueryDeviceCode(mDeviceDto));
        if (wiFiLightCountdown != null) {
            LogUtil.e("-wiFiLightCountdown-"+wiFiLightCountdown.toString());
            parseCountdownResp(wiFiLightCountdown);
        }
        WiFiLightManager.getInstance().readShadow(mDeviceDto, "timer");//上报的时候 就有 倒计时和定时
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        // Reports for other devices are ignored; for this device the timeout task is removed
        // whether or not the report carries a countdown.
        if (!((BaseTopLightWifiActivity) getActivity()).isCurrentDeviceReply(event.getDeviceCode())) {
            return;
        }
        removeTimeoutTask();
        WiFiLightCountdown countdownModel = event.getCountdown();
        if (countdownModel != null) {
            // While a timer stop is pending, a countdown in the report is not applied and the
            // loading indicator stays up.
            if (!isStopTimer) {
                dismissLoading();
                unSubscribe(timeoutSubscription);
                LogUtil.e("mqttUpdateEvent-Reap------倒计时-倒计时-" + countdownModel+"---IOT:"+event.isFromIot());
                parseCountdownResp(countdownModel);
            }
        }
        List<WiFiLightTimer> wiFiLightTimerList = event.getWiFiLightTimerList();
        // Only handled when a stop is pending; stopTimerInfo is cleared afterwards, so later timer
        // lists are ignored here.
        if (wiFiLightTimerList != null && stopTimerInfo != null) {//停止选中的定时
            isStopTimer = false;
            LogUtil.e("mqttUpdateEvent-Reap--倒计时-定时-" + wiFiLightTimerList.toString()+"---IOT:"+event.isFromIot());
            parseTimerResp(wiFiLightTimerList, stopTimerInfo);
            stopTimerInfo = null;
        }
    }

    //解析定时的结果，选中的定时已停止则设置倒计时
    private void parseTimerResp(List<WiFiLightTimer> timerInfos, MeshLightTimerInfo timerInfo) {
        for (WiFiLightTimer wiFiLightTimer: timerInfos) {
            // The countdown is re-sent only if the stopped timer shows enable 0 in the device's
            // list; otherwise nothing is sent.
            if (wiFiLightTimer.getTimerId() == (timerInfo.getId()) && wiFiLightTimer.getEnable()==0) {
                // Rebuilds the open code from the stored boolean: true gives 0xfe, false gives
                // 0xff.
                addCountdown(mCountdownLightOpen ? 0xfe : 0xff, settingDelayTime,false);
                break;
            }
        }
    }

    //解析倒计时的结果
    private void parseCountdownResp(WiFiLightCountdown wiFiLightCountdown) {
        int op = 0xff;
        // Any type other than "on" is treated as off.
        if (wiFiLightCountdown.getType().equals("on")) {
            op = 0xfe;
        }
        long timeOutJsonObject = wiFiLightCountdown.getPts();
        // Remaining seconds are pts minus now, cast to int: pts 1600 at now 1000 gives 600.
        updateCountdown(new CountdownInfo(240, op, (int) (timeOutJsonObject-DateUtils.getTimeStampSecond())));
        updateGroupOtherDeviceDB(wiFiLightCountdown);
    }

    //更新group设备数据库
    private void updateGroupOtherDeviceDB(WiFiLightCountdown wiFiLightCountdown) {
        // Non-group devices keep no extra rows here.
        if (mDeviceDto.isGroup()) {
            ArrayList<DevicelistInfo.DeviceInfo> groupDevices = ((BaseTopLightWifiActivity) getActivity()).mGroupDevices;
            if (groupDevices != null) {
                for (DevicelistInfo.DeviceInfo groupDevice : groupDevices) {
                    // The same object is reused, its device code overwritten and inserted once per
                    // group member.
                    wiFiLightCountdown.setDeviceCode(groupDevice.getDeviceCode());
                    LogUtil.e("============更新倒计时数据库==========getDeviceCode："+groupDevice.getDeviceCode());
                    DBHelper.getInstance().insertWiFiLightCountdown(wiFiLightCountdown);
                }
            }
        }
    }

    @Override
    protected void setOpenActionStatus(boolean open) {
        // Stores the choice used by deleteCountdown and parseTimerResp, and checks exactly one of
        // the two icons.
        mCountdownLightOpen = open;
        ivTaskOpen.setImageResource(open ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(open ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    @Override
    protected void setButtonSatateViewUI(boolean clickState) {
        // clickState picks between two matching background sets for the button and its outer ring.
        tvButton.setBackgroundResource(clickState ? R.drawable.oval_countdown_but_999999 : R.drawable
                .oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(clickState ? R.drawable.oval_countdown_abroad_but_999 :
                R.drawable.oval_countdown_abroad_but);
    }


    @Override
    protected void getCountdownRemain() {
    }

    @Override
    protected void readTimers(boolean readTimer) {
        // Nothing is read when readTimer is false; otherwise the activity is asked with false and
        // 0xff.
        if (readTimer) {
            ((BaseTopLightWifiActivity) getActivity()).readTimer(false, 0xff, readTimer);
        }
    }
}
