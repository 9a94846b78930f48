/*
 * Lists, enables, disables and deletes timers on a WiFi bulb or group by writing to the device
 * shadow and applying the MQTT list replies. Enabling a disabled timer starts in clickTimerItem,
 * which stores it in mOpenTimerInfo and shows the remaining countdown. startTimer(true) then
 * clears the countdown, and the reply carrying pts 0 calls opTimer; startTimer(false) enables
 * straight away. isConflict and isStopCountdown tie these steps to the replies. Timer replies
 * refresh this list and the host activity's countdown fragment, and for a group they are saved for
 * each member device.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DownLightTimerAdapter;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightTimer;
import cn.welnovel.lhzm.event.MqttWiFiLightListInfoEvent;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BaseBulbLightWifiActivity;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiActivity;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiAddTimerActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BulbLightWifiTimerFragment extends BaseBulbLightWifiTimerFragment {

    /**
     * Set when a countdown clear is sent; a countdown reply is acted on only then, and the flag is
     * reset after one reply.
     */
    private boolean isConflict;
    /**
     * While true, timer lists in replies are skipped until the countdown reply arrives.
     */
    public boolean isStopCountdown;



    @Override
    protected int getLayout() {
        return R.layout.fragment_bulblight_wifi_timer;
    }

    @Override
    public void initImpl() {
    }

    @Override
    public void readTimer() {
        // Starts the GET timeout before asking the host activity to read timers; a timer reply
        // cancels it.
        executeTaskTimeout(LoadingType.GET);
        ((BaseBulbLightWifiActivity) getActivity()).readTimer(false, 0xFF, false);
    }

    @Override
    public void startTimer(boolean isNew) {
        // Nothing to enable until clickTimerItem has stored a timer.
        if (mOpenTimerInfo == null) return;
        if (isNew) {
            executeTaskTimeout(LoadingType.SET);

            isConflict = true;
            mIsCheckConflictReadCountdown = false;

            // The countdown is cleared by writing pts 0; the timer is enabled only after the
            // device confirms this, in parseCountdownResp.
            WiFiLightCountdown countdown = new WiFiLightCountdown();
            countdown.setPts(0);
            countdown.setType("on");
            LogUtil.e("-WifiLightTimerFragment--deleteCountdown-opCode:-delayTime:0");
            isStopCountdown = true;
            WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, countdown);
        } else {

            opTimer(mOpenTimerInfo, true);
        }
    }

    @Override
    public void deleteTimer(MeshLightTimerInfo info) {
        // The list is not changed here; the entry goes away when a reply lists that id as not
        // edited.
        showLoading(15000L);
        WiFiLightManager.getInstance().deleteTimerShadow(mDeviceDto, info.getId());
    }

    @Override
    public void clickTimerItem(MeshLightTimerInfo info) {
        // State 0x01 turns the timer off at once; any other state opens the enable flow.
        if (info.getState() == 0x01) {
            opTimer(info, false);
        } else {
            mOpenTimerInfo = info;
            mIsCheckConflictReadCountdown = true;
            // For a group the code comes from the device info looked up by its small group code;
            // it is used only to stop when empty.
            String deviceCode = mDeviceDto.isGroup() ? HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode()).getDeviceCode() : mDeviceDto.getDeviceCode();
            if (StringUtil.isEmpty(deviceCode)) return;

            WiFiLightCountdown wiFiLightCountdown = DBHelper.getInstance().getWiFiLightCountdown(HomeUtil.getQueryDeviceCode(mDeviceDto));

            LogUtil.e("---updateShadow-------------DBHelper-----------Pts:" + (wiFiLightCountdown != null ? wiFiLightCountdown.getPts() : null));
            CountdownInfo countdownInfo;
            if (wiFiLightCountdown == null) {
                countdownInfo = new CountdownInfo(0);
            } else {
                // Remaining seconds are the stored end time pts minus the current time in seconds;
                // pts 1000600 at time 1000000 gives 600. A missing record gives 0.
                countdownInfo = new CountdownInfo((int) (wiFiLightCountdown.getPts() - DateUtils.getTimeStampSecond()));
            }

            updateCountdown(countdownInfo);
        }

    }

    @Override
    public void switchEditTimerActivity(Bundle bundle) {
        startActivity(bundle, BulbLightWifiAddTimerActivity.class);
    }

    @Override
    public BaseQuickAdapter getTimerAdapter() {
        return new DownLightTimerAdapter(mTimerInfos, mContext, 1);
    }

    /**
     * 打开或者关闭定时
     *
     * @param info
     * @param isOpen
     */
    private void opTimer(MeshLightTimerInfo info, boolean isOpen) {
        // Sends a full timer record with enable 1 or 0, type 2 and the scene id in red, which
        // updateTimerInfo reads back as the scene id.
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        showLoading(15000L);
        if (mSettingDeviceButton != null) mSettingDeviceButton.setLoadingStart();
        WiFiLightTimer timer = new WiFiLightTimer();
        timer.setTimerId(info.getId());
        timer.setEnable(isOpen ? 1 : 0);
        timer.setSh(info.getStartHour());
        timer.setSm(info.getStartMin());
        timer.setEh(info.getEndHour());
        timer.setEm(info.getEndMin());
        timer.setRepeat(info.getRepeate());
        timer.setType(2);
        timer.setRed(info.getSceneId());
        WiFiLightManager.getInstance().addTimerShadow(mDeviceDto, timer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        if (!((BulbLightWifiActivity) getActivity()).isCurrentDeviceReply(event.getDeviceCode())) {
            return;
        }


        List<WiFiLightTimer> lightTimerList = event.getWiFiLightTimerList();
        // A list and a countdown can arrive in one event and are handled independently.
        if (lightTimerList != null && !isStopCountdown) {//定时的数据
            dismissLoading();
            unSubscribe(timeoutSubscription);
            LogUtil.e("mqttUpdateEvent-Reap--定时-定时-" + lightTimerList.toString() + "---IOT:" + event.isFromIot());
            parseTimerResp(lightTimerList, event.isFromIot());
        }

        WiFiLightCountdown wifiLightCountdown = event.getCountdown();
        if (wifiLightCountdown != null) {//倒计时的数据
            // Countdown replies that startTimer(true) did not ask for are ignored.
            if (!isConflict) {
                return;
            }

            isStopCountdown = false;
            LogUtil.e("mqttUpdateEvent-Reap-----定时-倒计时-" + wifiLightCountdown.toString() + "---IOT:" + event.isFromIot());
            parseCountdownResp(wifiLightCountdown);
            isConflict = false;
        }

    }

    /**
     * 解析定时数据包
     *
     * @param timers
     */
    private void parseTimerResp(List<WiFiLightTimer> timers, boolean isFromIot) {
        // An IoT reply is treated as the full list and rebuilt from edited timers only. Any other
        // reply is merged by id: edited timers update their entry, non-edited ones are removed,
        // and unknown ids are appended when edited.
        if (isFromIot) {
            // A fresh list is built and handed to both this fragment and the countdown fragment.
            List<MeshLightTimerInfo> list = new CopyOnWriteArrayList<>();
            MeshLightTimerInfo info;
            for (WiFiLightTimer data : timers) {
                if (data.isEditTimer()) {
                    info = new MeshLightTimerInfo();
                    updateTimerInfo(info, data);
                    list.add(info);
                }
            }
            updateTimers(list);
            if (null != ((BulbLightWifiActivity) getActivity()).mCountdownFragment)
                ((BulbLightWifiActivity) getActivity()).mCountdownFragment.updateTimers(list, false);
        } else {
            boolean isContain;
            MeshLightTimerInfo info;
            for (WiFiLightTimer data : timers) {
                isContain = false;
                for (int i = 0; i < mTimerInfos.size(); i++) {
                    info = mTimerInfos.get(i);
                    if (info.getId() == data.getTimerId()) {
                        isContain = true;
                        if (data.isEditTimer()) {
                            updateTimerInfo(info, data);
                        } else {
                            // Removing at i is fine because the loop breaks right after.
                            mTimerInfos.remove(i);
                        }
                        break;
                    }
                }
                if (!isContain && data.isEditTimer()) {
                    info = new MeshLightTimerInfo();
                    updateTimerInfo(info, data);
                    mTimerInfos.add(info);
                }

            }

            updateTimers(mTimerInfos);
            if (null != ((BulbLightWifiActivity) getActivity()).mCountdownFragment)
                ((BulbLightWifiActivity) getActivity()).mCountdownFragment.updateTimers(mTimerInfos, false);
        }
        // Runs after both branches with the raw reply list, non-edited timers included.
        updateGroupOtherDeviceDB(timers);

    }

    /**
     * 存入群组下的灯定时的本地数据库
     *
     * @param lightTimerList
     */
    private void updateGroupOtherDeviceDB(List<WiFiLightTimer> lightTimerList) {
        // Each member pass relabels the same timer objects with that member's code before
        // inserting them; with three members the list is inserted three times and ends up carrying
        // the third code.
        if (mDeviceDto.isGroup()) {
            List<DevicelistInfo.DeviceInfo> list = ((BulbLightWifiActivity) getActivity()).mGroupDevices;
            if (list != null) {
                for (DevicelistInfo.DeviceInfo info : list) {
                    for (WiFiLightTimer wiFiLightTimer : lightTimerList) {
                        wiFiLightTimer.setDeviceCode(info.getDeviceCode());
                    }
                    LogUtil.e("============更新定时数据库==========getDeviceCode：" + info.getDeviceCode());
                    DBHelper.getInstance().insertWiFiLightTimerList(lightTimerList);
                }
            }
        }
    }

    /**
     * 解析倒计时数据包
     *
     * @param wiFiLightCountdown
     */
    private void parseCountdownResp(WiFiLightCountdown wiFiLightCountdown) {

        if (mOpenTimerInfo == null) {
            return;
        }

        // Only pts 0, meaning the countdown was cleared, enables the stored timer; any other value
        // leaves it disabled.
        if (wiFiLightCountdown.getPts() == 0) {
            opTimer(mOpenTimerInfo, true);
        }
    }

    /**
     * Copies reply fields onto the display item; red is read as the scene id, matching opTimer.
     */
    private void updateTimerInfo(MeshLightTimerInfo timerInfo, WiFiLightTimer wiFiLightTimer) {
        timerInfo.setId(wiFiLightTimer.getTimerId());
        timerInfo.setState(wiFiLightTimer.getEnable());
        timerInfo.setStartHour(wiFiLightTimer.getSh());
        timerInfo.setStartMin(wiFiLightTimer.getSm());
        timerInfo.setEndHour(wiFiLightTimer.getEh());
        timerInfo.setEndMin(wiFiLightTimer.getEm());
        timerInfo.setRepeate(wiFiLightTimer.getRepeat());
        timerInfo.setSceneId(wiFiLightTimer.getRed());
    }
}
