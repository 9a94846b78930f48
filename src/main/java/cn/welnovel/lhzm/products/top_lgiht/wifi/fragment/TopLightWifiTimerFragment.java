/*
 * Lists a Wi-Fi top light's timers and switches them on or off through shadow commands, keeping
 * them in step with list events. startTimer(true) first clears the countdown by sending an "on"
 * countdown with pts 0 and sets isConflict and isStopCountdown. When the countdown reply arrives
 * with pts 0, parseCountdownResp enables mOpenTimerInfo via opTimer. While isStopCountdown is set,
 * timer lists in events are ignored. Received lists are merged into mTimerInfos, passed to the
 * activity's countdown fragment and, for groups, saved per member device.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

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
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.BaseTopLightWifiActivity;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiAddTimerActivity;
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

public class TopLightWifiTimerFragment extends BaseTopLightWifiTimerFragment {
    /**
     * Raised while the countdown is being cleared; reset once the countdown reply is handled.
     */
    public boolean isStopCountdown;
    /**
     * Only while this is set does a countdown in a list event trigger parseCountdownResp.
     */
    private boolean isConflict;

    @Override
    public void readTimer() {
        executeTaskTimeout(LoadingType.GET);
        ((BaseTopLightWifiActivity) getActivity()).readTimer(false, 255, false);
    }

    @Override
    public void startTimer(boolean switchTimer) {
        // Nothing happens until clickTimerItem has chosen a timer to open.
        if (!(null != mOpenTimerInfo)) return;
        if (switchTimer) {
            executeTaskTimeout(LoadingType.SET);
            isConflict = true;
            mIsCheckConflictReadCountdown = false;
            //避免冲突，先执行删除倒计时
            WiFiLightCountdown lightCountdown = new WiFiLightCountdown();
            // A countdown with pts 0 is sent to clear the running countdown before the timer is
            // enabled.
            lightCountdown.setPts(0);
            lightCountdown.setType("on");
            LogUtil.e("-WifiLightTimerFragment--deleteCountdown-opCode:" + "" + "-delayTime:" + 0);
            isStopCountdown = true;
            WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, lightCountdown);
        } else {
            opTimer(mOpenTimerInfo, true);
        }
    }

    @Override
    public void deleteTimer(MeshLightTimerInfo item) {
        // The loading dialog lasts up to 15 seconds unless a timer list event dismisses it first.
        showLoading(15000L);


        WiFiLightManager.getInstance().deleteTimerShadow(mDeviceDto, item.getId());

    }

    @Override
    public void clickTimerItem(MeshLightTimerInfo item) {
        // State holds the shadow enable value, so state 1 sends a disable and any other state
        // starts the enable path.
        if ((item.getState() == 1)) {
            //关闭定时器
            opTimer(item, false);
        } else {
            //开启定时器
            mOpenTimerInfo = item;
            mIsCheckConflictReadCountdown = true;
            // For a group, the device code comes from the group's device looked up by small group
            // code. If it is empty the method returns, but mOpenTimerInfo stays set.
            String bindDevice = mDeviceDto.isGroup() ? HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode()).getDeviceCode() : mDeviceDto.getDeviceCode();
            if (StringUtil.isEmpty(bindDevice)) {
                return;
            }

            WiFiLightCountdown wiFiLightCountdown = DBHelper.getInstance().getWiFiLightCountdown(HomeUtil.getQueryDeviceCode(mDeviceDto));
            LogUtil.e("---updateShadow-------------DBHelper-----------Pts:" + (null != wiFiLightCountdown ? wiFiLightCountdown.getPts() : null));
            int defaultTime = 0;
            CountdownInfo countdownInfo = new CountdownInfo(defaultTime);
            if (null != wiFiLightCountdown) {
                // Remaining seconds are the stored pts minus the current second. Example: pts 1000
                // at time 940 gives 60; with no stored countdown the value is 0.
                countdownInfo = new CountdownInfo((int) (wiFiLightCountdown.getPts() - DateUtils.getTimeStampSecond()));
            }
            updateCountdown(countdownInfo);

        }
    }

    @Override
    public void switchEditTimerActivity(Bundle bundle) {
        startActivity(bundle, TopLightWifiAddTimerActivity.class);
    }

    @Override
    public BaseQuickAdapter getTimerAdapter() {
        return new DownLightTimerAdapter(mTimerInfos, mContext, 1);
    }

    /**
     * Copies the timer's times, repeat and scene id (in red) into a type 2 shadow timer with
     * enable 1 or 0, then sends it.
     */
    private void opTimer(MeshLightTimerInfo item, boolean isOpen) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);

        showLoading(15000L);
        if (null != mSettingDeviceButton)
            mSettingDeviceButton.setLoadingStart();
        WiFiLightTimer timer = new WiFiLightTimer();
        timer.setTimerId(item.getId());
        timer.setEnable(isOpen ? 1 : 0);
        timer.setSh(item.getStartHour());
        timer.setSm(item.getStartMin());
        timer.setEh(item.getEndHour());
        timer.setEm(item.getEndMin());
        timer.setRepeat(item.getRepeate());
        timer.setType(2);
        timer.setRed(item.getSceneId());
        WiFiLightManager.getInstance().addTimerShadow(mDeviceDto, timer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        // Events from other devices are dropped before either part is handled.
        if (!((BaseTopLightWifiActivity) getActivity()).isCurrentDeviceReply(event.getDeviceCode())) {
            return;
        }


        List<WiFiLightTimer> list = event.getWiFiLightTimerList();
        if (null != list && !isStopCountdown) {
            dismissLoading();
            unSubscribe(timeoutSubscription);
            LogUtil.e("mqttUpdateEvent-Reap--定时-定时-" + list.toString() + "---IOT:" + event.isFromIot());
            parseTimerResp(list, event.isFromIot());
        }

        WiFiLightCountdown countdown = event.getCountdown();
        if (null != countdown && isConflict) {
            // Cleared before parsing so that later timer lists are handled again.
            isStopCountdown = false;
            LogUtil.e("mqttUpdateEvent-Reap-----定时-倒计时-" + countdown.toString() + "---IOT:" + event.isFromIot());
            parseCountdownResp(countdown);
            isConflict = false;
        }
    }

    /**
     * An IoT reply is taken as the full list and rebuilt from the edit timers. Other replies are
     * merged by id: edit timers update their entry, others remove it, and unknown ids are
     * appended when they are edit timers.
     */
    private void parseTimerResp(List<WiFiLightTimer> timerList, boolean isIOT) {
        if (isIOT) {
            // A fresh list is built and handed to both this fragment and the countdown fragment.
            CopyOnWriteArrayList<MeshLightTimerInfo> arrayList = new CopyOnWriteArrayList<>();
            for (WiFiLightTimer shadowTimer : timerList) {
                if (shadowTimer.isEditTimer()) {
                    MeshLightTimerInfo item = new MeshLightTimerInfo();
                    updateTimerInfo(item, shadowTimer);
                    arrayList.add(item);
                }
            }
            updateTimers(arrayList);
            if (null != ((BaseTopLightWifiActivity) getActivity()).mCountdownFragment)
                ((BaseTopLightWifiActivity) getActivity()).mCountdownFragment.updateTimers(arrayList, false);
        } else {

            for (WiFiLightTimer shadowTimer : timerList) {
                boolean isHave = false;
                for (int i = 0; i < mTimerInfos.size(); i++) {
                    MeshLightTimerInfo item = mTimerInfos.get(i);
                    if (item.getId() == shadowTimer.getTimerId()) {
                        if (shadowTimer.isEditTimer()) {
                            updateTimerInfo(item, shadowTimer);
                        } else {
                            // Removing and then breaking at once means the index shift never skips
                            // an entry.
                            mTimerInfos.remove(i);
                        }
                        isHave = true;
                        break;
                    }
                }
                if (!isHave && shadowTimer.isEditTimer()) {
                    MeshLightTimerInfo item = new MeshLightTimerInfo();
                    updateTimerInfo(item, shadowTimer);
                    mTimerInfos.add(item);
                }
            }
            updateTimers(mTimerInfos);
            if (null != ((BaseTopLightWifiActivity) getActivity()).mCountdownFragment)
                ((BaseTopLightWifiActivity) getActivity()).mCountdownFragment.updateTimers(mTimerInfos, false);
        }

        // Runs after both branches with the raw list, including non-edit timers.
        updateGroupOtherDeviceDB(timerList);
    }

    private void updateGroupOtherDeviceDB(List<WiFiLightTimer> timerList) {
        if (mDeviceDto.isGroup()) {
            List<DevicelistInfo.DeviceInfo> devices = ((BaseTopLightWifiActivity) getActivity()).mGroupDevices;
            if (devices == null)
                return;
            //保存到数据库
            for (DevicelistInfo.DeviceInfo item : devices) {
                for (WiFiLightTimer timer : timerList) {
                    timer.setDeviceCode(item.getDeviceCode());
                }
                LogUtil.e("============更新定时数据库==========getDeviceCode：" + item.getDeviceCode());
                DBHelper.getInstance().insertWiFiLightTimerList(timerList);
            }
        }
    }

    private void parseCountdownResp(WiFiLightCountdown countdown) {
        if (null == mOpenTimerInfo)
            return;
        long pts = countdown.getPts();
        // Only a cleared countdown (pts 0) enables the pending timer; any other pts leaves it
        // unsent.
        if (pts == 0) {
            opTimer(mOpenTimerInfo, true);
        }
    }


    /**
     * Mirrors opTimer's mapping, including the scene id carried in red.
     */
    private void updateTimerInfo(MeshLightTimerInfo item, WiFiLightTimer shadowTimer) {
        item.setId(shadowTimer.getTimerId());
        item.setState(shadowTimer.getEnable());
        item.setStartHour(shadowTimer.getSh());
        item.setStartMin(shadowTimer.getSm());
        item.setEndHour(shadowTimer.getEh());
        item.setEndMin(shadowTimer.getEm());
        item.setRepeate(shadowTimer.getRepeat());
        item.setSceneId(shadowTimer.getRed());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_toplight_wifi_timer;
    }

    @Override
    public void initImpl() {

    }
}
