/*
 * Runs the on/off countdown of a Wi-Fi bulb through device shadows. A countdown is sent as a
 * WiFiLightCountdown whose pts is the absolute end time in epoch seconds and whose type is "on" or
 * "off"; deleting sends pts 0. Replies come in as MQTT events on the main thread, and
 * parseCountdownResp turns them into remaining seconds for the base UI and copies them to group
 * members in the database. stopTimer sends a disabled copy of a timer and sets isStopTimer. The
 * timer-list reply then goes to parseTimerResp, which sends the countdown again once the timer
 * shows as disabled.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightTimer;
import cn.welnovel.lhzm.event.MqttWiFiLightListInfoEvent;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BaseBulbLightWifiActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe wifi灯-倒计时
 */
public class BulbLightWifiCountdownFragment extends BaseBulbLightWifiCountdownFragment {
    /**
     * Set between sending a disabled timer and getting the timer-list reply. While it is true,
     * countdown replies are not parsed.
     */
    public boolean isStopTimer;
    /**
     * The timer being disabled. It is cleared once its timer-list reply has been handled.
     */
    public MeshLightTimerInfo stopTimerInfo;

    @Override
    protected void startCountdownTask() {
    }

    @Override
    protected void stopTimer(MeshLightTimerInfo meshTimerInfo) {
        if (mTimerInfos == null) {
            return;
        }
        // Timers are matched by id. Each match sends its own disabled shadow and replaces
        // stopTimerInfo.
        for (MeshLightTimerInfo meshLightTimerInfo : mTimerInfos) {
            if (meshLightTimerInfo.getId() == meshTimerInfo.getId()) {
                stopTimerInfo = meshLightTimerInfo;
                WiFiLightTimer timer = new WiFiLightTimer();
                timer.setTimerId(meshLightTimerInfo.getId());
                // Enable 0 disables the timer, and the start/end times and repeat are copied so
                // the rest of the schedule is unchanged.
                timer.setEnable(0);
                timer.setSh(meshLightTimerInfo.getStartHour());
                timer.setSm(meshLightTimerInfo.getStartMin());
                timer.setEh(meshLightTimerInfo.getEndHour());
                timer.setEm(meshLightTimerInfo.getEndMin());
                timer.setRepeat(meshLightTimerInfo.getRepeate());
                timer.setType(2);
                timer.setRed(meshLightTimerInfo.getSceneId());
                isStopTimer = true;
                WiFiLightManager.getInstance().addTimerShadow(mDeviceDto, timer);
            }
        }
    }

    @Override
    protected void addCountdown(int opCode, int delayTime, boolean addTimer) {
        // When addTimer is true nothing is sent from here.
        if (!addTimer) {
            WiFiLightCountdown model = new WiFiLightCountdown();
            // pts is absolute. Example: now 1,000,000 s and delayTime 600 give pts 1,000,600.
            model.setPts(DateUtils.getTimeStampSecond() + delayTime);
            // 254 (0xfe) becomes "on" and any other opCode "off", the reverse of the mapping in
            // parseCountdownResp.
            model.setType(opCode == 254 ? "on" : "off");
            LogUtil.e("-addCountdown-opCode:" + opCode + "-delayTime:" + delayTime + "-countdown:" + model.toString());
            WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, model);
        }
    }

    @Override
    protected void getCountdownRemain() {
    }

    @Override
    protected void deleteCountdown() {
        // The loading view is dismissed when a countdown reply arrives in mqttUpdateEvent.
        showLoading(SHOWLOADING_TIMEOUT);
        WiFiLightCountdown model = new WiFiLightCountdown();
        // pts 0 clears the countdown. The type follows the current open/close choice.
        model.setPts(0);
        model.setType(mCountdownLightOpen ? "on" : "off");
        LogUtil.e("-deleteCountdown-opCode:-delayTime:0");
        WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, model);
    }

    @Override
    protected void readCountdown() {
        // The cached countdown is shown first. If none is stored, the method returns before
        // requesting the "timer" shadow.
        WiFiLightCountdown countdown = DBHelper.getInstance().getWiFiLightCountdown(HomeUtil.getQueryDeviceCode(mDeviceDto));
        if (countdown == null) return;
        LogUtil.e("-wiFiLightCountdown-" + countdown.toString());
        parseCountdownResp(countdown);
        WiFiLightManager.getInstance().readShadow(mDeviceDto, "timer");
    }

    @Override
    public void initImpl() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        // Events for other devices are ignored.
        if (!((BaseBulbLightWifiActivity) getActivity()).isCurrentDeviceReply(event.getDeviceCode())) {
            return;
        }
        // The timeout task is removed for every reply from this device, even one without a
        // countdown.
        removeTimeoutTask();
        WiFiLightCountdown countdown = event.getCountdown();
        // While a timer stop is pending, countdown replies are not shown or stored.
        if (countdown != null && !isStopTimer) {
            dismissLoading();
            //收到回复且有反馈时取消倒计时
            unSubscribe(timeoutSubscription);
            LogUtil.e("mqttUpdateEvent-Reap------倒计时-倒计时-" + countdown + "---IOT:" + event.isFromIot());
            parseCountdownResp(countdown);
        }
        List<WiFiLightTimer> WiFiLightTimerInfo = event.getWiFiLightTimerList();
        // The timer list is handled only when a stop is pending. isStopTimer is cleared first so
        // later countdown replies are parsed again.
        if (WiFiLightTimerInfo != null && stopTimerInfo != null) {
            isStopTimer = false;
            LogUtil.e("mqttUpdateEvent-Reap--倒计时-定时-" + WiFiLightTimerInfo.toString() + "---IOT:" + event.isFromIot());
            parseTimerResp(WiFiLightTimerInfo, stopTimerInfo);
            stopTimerInfo = null;
        }
    }

    private void parseTimerResp(List<WiFiLightTimer> timerInfos, MeshLightTimerInfo meshLightTimerInfo) {
        for (WiFiLightTimer timer : timerInfos) {
            // The countdown is sent again only when the reply shows that same id disabled. It uses
            // settingDelayTime and the current open choice.
            if (timer.getTimerId() == meshLightTimerInfo.getId() && timer.getEnable() == 0) {
                addCountdown(mCountdownLightOpen ? 0xfe : 0xff, settingDelayTime, false);
                break;
            }
        }
    }

    private void parseCountdownResp(WiFiLightCountdown countdown) {
        // getType() must be non-null, since equals is called on it. "on" maps to 0xfe and anything
        // else to 0xff.
        int type = countdown.getType().equals("on") ? 0xfe : 0xff;
        long pts = countdown.getPts();
        // Remaining seconds are pts minus now. Example: pts 1,000,600 at now 1,000,100 gives 500.
        // A deleted countdown (pts 0) gives a negative value.
        int countdownLimit = (int) (pts - DateUtils.getTimeStampSecond());
        CountdownInfo countdownInfo = new CountdownInfo(0xf0, type, countdownLimit);
        updateCountdown(countdownInfo);
        updateGroupOtherDeviceDB(countdown);
    }

    private void updateGroupOtherDeviceDB(WiFiLightCountdown countdown) {
        //更新组其他灯注册于当前灯的任务数据库
        if (mDeviceDto.isGroup()) {
            ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices = ((BaseBulbLightWifiActivity) getActivity()).mGroupDevices;
            if (mGroupDevices != null) {
                for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                    countdown.setDeviceCode(deviceInfo.getDeviceCode());
                    LogUtil.e("============更新倒计时数据库==========" + "getDeviceCode：" + deviceInfo.getDeviceCode());
                    DBHelper.getInstance().insertWiFiLightCountdown(countdown);
                }
            }
        }
    }

    @Override
    protected void readTimers(boolean reReadTask) {
        // The activity is asked to read timers only when reReadTask is true.
        if (reReadTask) {
            ((BaseBulbLightWifiActivity) getActivity()).readTimer(false, 0xff, reReadTask);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_bulblight_wifi_countdown;
    }

    @Override
    protected void setOpenActionStatus(boolean open) {
        // mCountdownLightOpen is read later by deleteCountdown and parseTimerResp, so the saved
        // choice decides the countdown type.
        mCountdownLightOpen = open;
        ivTaskOpen.setImageResource(open ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(open ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    @Override
    protected void setButtonSatateViewUI(boolean isSelected) {
        // isSelected picks one of two drawable pairs for the button and its outer ring.
        tvButton.setBackgroundResource(isSelected ? R.drawable.oval_countdown_but_999999 :
                R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isSelected ? R.drawable.oval_countdown_abroad_but_999 :
                R.drawable.oval_countdown_abroad_but);
    }
}
