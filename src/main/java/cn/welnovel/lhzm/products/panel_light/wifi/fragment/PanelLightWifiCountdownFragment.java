/*
 * Handles the countdown screen of a Wi-Fi panel light by writing countdowns and timer changes as
 * shadow updates through WiFiLightManager and reading replies from MQTT list events. A countdown
 * is sent as an absolute seconds time stamp (now plus the delay) with type "on" or "off", and a
 * delete is the same record with pts 0. Stopping a timer first sends it disabled and sets
 * isStopTimer; the later timer-list reply then sends the pending countdown, and countdown replies
 * are ignored until that happens. Each parsed countdown becomes remaining seconds and, for a
 * group, is copied into the local database per member device.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightTimer;
import cn.welnovel.lhzm.event.MqttWiFiLightListInfoEvent;
import cn.welnovel.lhzm.products.panel_light.wifi.activity.BasePanelLightWifiActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PanelLightWifiCountdownFragment extends BasePanelLightWifiCountdownFragment {

    /**
     * True between sending a timer disable and receiving its timer-list reply; while set,
     * countdown replies in mqttUpdateEvent are not shown.
     */
    public boolean isStopTimer;
    /**
     * The timer being disabled, kept so that the reply can be matched by id; it is cleared once
     * the reply has been parsed.
     */
    public MeshLightTimerInfo stopTimerInfo;

    @Override
    protected void stopTimer(MeshLightTimerInfo model) {
        if (mTimerInfos == null) {
            return;
        }
        for (MeshLightTimerInfo info : mTimerInfos) {
            // Each entry with a matching id is resent as a copy with enable 0 that keeps its
            // start, end, repeat and scene values.
            if (info.getId() == model.getId()) {
                stopTimerInfo = info;
                WiFiLightTimer timer = new WiFiLightTimer();
                timer.setTimerId(info.getId());
                timer.setEnable(0);
                timer.setSh(info.getStartHour());
                timer.setSm(info.getStartMin());
                timer.setEh(info.getEndHour());
                timer.setEm(info.getEndMin());
                timer.setRepeat(info.getRepeate());
                timer.setType(2);
                timer.setRed(info.getSceneId());
                isStopTimer = true;
                WiFiLightManager.getInstance().addTimerShadow(mDeviceDto, timer);
            }
        }
    }

    @Override
    protected void addCountdown(int lightStatus, int min, boolean isIot) {
        if (!isIot) {//不是IOT回调
            WiFiLightCountdown countdown = new WiFiLightCountdown();
            // pts is absolute: min is added directly to a seconds time stamp, e.g. now 1,000 and
            // min 300 gives pts 1,300.
            countdown.setPts(DateUtils.getTimeStampSecond() + min);
            countdown.setType(lightStatus == 0xFE ? "on" : "off");//lightStatus=254 on打开倒计时   lightStatus=255 off关闭倒计时
            LogUtil.e("-addCountdown-opCode:" + lightStatus + "-delayTime:" + min + "-countdown:" + countdown.toString());
            WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, countdown);
        }
    }

    @Override
    protected void startCountdownTask() {
    }

    @Override
    protected void getCountdownRemain() {
    }

    @Override
    protected void deleteCountdown() {
        // Loading is shown with a timeout and is dismissed when a countdown reply reaches
        // mqttUpdateEvent.
        showLoading(SHOWLOADING_TIMEOUT);
        WiFiLightCountdown countdown = new WiFiLightCountdown();
        // pts 0 clears the countdown; the type still follows the current open/close choice in
        // mCountdownLightOpen.
        countdown.setPts(0L);
        countdown.setType(mCountdownLightOpen ? "on" : "off");
        LogUtil.e("-deleteCountdown-opCode:-delayTime:0");
        WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, countdown);
    }

    @Override
    protected void readCountdown() {
        // The cached record is shown first, if there is one, then a fresh "timer" read is
        // requested.
        WiFiLightCountdown wiFiLightCountdown = DBHelper.getInstance().getWiFiLightCountdown(HomeUtil.getQueryDeviceCode(mDeviceDto));
        if (wiFiLightCountdown != null) {
            LogUtil.e("-wiFiLightCountdown-" + wiFiLightCountdown.toString());
            parseCountdownResp(wiFiLightCountdown);
        }
        WiFiLightManager.getInstance().readShadow(mDeviceDto, "timer");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        // Replies for other devices are dropped before the timeout task is touched.
        if (!((BasePanelLightWifiActivity) getActivity()).isCurrentDeviceReply(event.getDeviceCode())) {
            return;
        }
        removeTimeoutTask();
        WiFiLightCountdown countdown = event.getCountdown();
        // Countdown replies are shown only when no timer stop is pending; that is also where the
        // loading and the timeout subscription end.
        if (countdown != null && !isStopTimer) {
            dismissLoading();
            unSubscribe(timeoutSubscription);
            LogUtil.e("mqttUpdateEvent-Reap------倒计时-倒计时-" + countdown + "---IOT:" + event.isFromIot());
            parseCountdownResp(countdown);
        }
        List<WiFiLightTimer> wiFiLightTimers = event.getWiFiLightTimerList();
        // The timer list is used only after a stop request, and isStopTimer is reset before
        // parsing so that the reply to the countdown sent from parseTimerResp is shown normally.
        if (wiFiLightTimers != null && stopTimerInfo != null) {
            isStopTimer = false;
            LogUtil.e("mqttUpdateEvent-Reap--倒计时-定时-" + wiFiLightTimers.toString() + "---IOT:" + event.isFromIot());
            parseTimerResp(wiFiLightTimers, stopTimerInfo);
            stopTimerInfo = null;
        }
    }

    private void parseTimerResp(List<WiFiLightTimer> wiFiLightTimers, MeshLightTimerInfo stopTimerInfo) {
        for (WiFiLightTimer timer : wiFiLightTimers) {
            // Once the stopped timer comes back disabled, the countdown from settingDelayTime is
            // sent with the current open/close choice; if no timer matches, nothing is sent.
            if (timer.getTimerId() == stopTimerInfo.getId() && timer.getEnable() == 0) {
                addCountdown(mCountdownLightOpen ? 0xfe : 0xff, settingDelayTime, false);
                break;
            }
        }
    }

    /**
     * 解析倒计时
     */
    private void parseCountdownResp(WiFiLightCountdown resp) {
        int type = resp.getType().equals("on") ? 0xfe : 0xff;//0xfe自动开启倒计时    0xff自动关闭倒计时
        long l = resp.getPts();
        // Remaining seconds are pts minus now, cast to int; e.g. pts 1,300 at now 1,000 gives 300,
        // and a cleared pts of 0 gives a negative value.
        updateCountdown(new CountdownInfo(240, type, (int) (l - DateUtils.getTimeStampSecond())));
        updateGroupOtherDeviceDB(resp);
    }

    private void updateGroupOtherDeviceDB(WiFiLightCountdown wiFiLightCountdown) {
        // For groups, the same object gets each member's device code in turn and is inserted once
        // per member, so afterwards it carries the last member's code.
        if (mDeviceDto.isGroup()) {
            ArrayList<DevicelistInfo.DeviceInfo> mGroupDevices = ((BasePanelLightWifiActivity) getActivity()).mGroupDevices;
            if (mGroupDevices != null) {
                for (DevicelistInfo.DeviceInfo info : mGroupDevices) {
                    wiFiLightCountdown.setDeviceCode(info.getDeviceCode());
                    LogUtil.e("============更新倒计时数据库==========getDeviceCode：" + info.getDeviceCode());
                    DBHelper.getInstance().insertWiFiLightCountdown(wiFiLightCountdown);
                }
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_panellight_wifi_countdown;
    }

    @Override
    public void initImpl() {

    }

    @Override
    protected void setOpenActionStatus(boolean isOpen) {
        // Stores the choice that deleteCountdown and parseTimerResp read later, and checks exactly
        // one of the two icons.
        mCountdownLightOpen = isOpen;
        ivTaskOpen.setImageResource(isOpen ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(isOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    @Override
    protected void setButtonSatateViewUI(boolean isOpen) {
        tvButton.setBackgroundResource(isOpen ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isOpen ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    @Override
    protected void readTimers(boolean isOpen) {
        // Only an open request reads timers through the activity; a closed request does nothing.
        if (isOpen) {
            ((BasePanelLightWifiActivity) getActivity()).readTimer(false, 0xFF, isOpen);
        }
    }
}
