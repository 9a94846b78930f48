/*
 * Lists the device's timers and switches them on or off through the device shadow, first clearing
 * a conflicting countdown when asked to. Tapping an enabled timer disables it at once. Tapping a
 * disabled one stores it in mOpenTimerInfo and shows the stored countdown. startTimer(true) sends
 * a countdown with pts 0 and sets isStopCountdown and isConflict. The countdown reply then clears
 * both flags, and a pts of 0 enables the pending timer. Timer-list replies rebuild or merge the
 * list, share it with the countdown fragment and copy it to each group member in the database.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.BaseStripeLightWifiActivity;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.StripeLightWifiActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightAddTimerActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StripeLightWifiTimerFragment extends BaseStripeLightWifiTimerFragment {
    /**
     * While true, timer-list replies are skipped, so the list is not redrawn while a conflicting
     * countdown is being cleared.
     */
    public boolean isStopCountdown;
    /**
     * Set only by startTimer(true). Only while it is set does a countdown reply go on to enable
     * the pending timer.
     */
    private boolean isConflict;

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_wifi_timer;
    }

    @Override
    public void initImpl() {

    }

    @Override
    public BaseQuickAdapter getTimerAdapter() {
        return new DownLightTimerAdapter(mTimerInfos, mContext, 1);
    }

    @Override
    public void readTimer() {
        // The GET timeout starts before the read, and a timer-list reply cancels it.
        executeTaskTimeout(LoadingType.GET);
        ((BaseStripeLightWifiActivity)getActivity()).readTimer(false, 0xff, false);
    }

    @Override
    public void startTimer(boolean isConflict) {
        // Does nothing unless clickTimerItem has stored a timer to enable.
        if (mOpenTimerInfo == null) {
            return;
        }
        if (isConflict) {
            executeTaskTimeout(LoadingType.SET);
            this.isConflict = true;
            mIsCheckConflictReadCountdown = false;

            WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
            wiFiLightCountdown.setPts(0);
            wiFiLightCountdown.setType("on");
            LogUtil.e("-WifiLightTimerFragment--deleteCountdown-opCode:-delayTime:0");
            // Must be set before the send so that a timer reply arriving first is skipped until
            // the countdown reply clears it.
            isStopCountdown = true;
            WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, wiFiLightCountdown);
        } else {
            opTimer(mOpenTimerInfo, true);
        }
    }

    @Override
    public void deleteTimer(MeshLightTimerInfo mDeleteTimerEntity) {
        showLoading(15000L);
        WiFiLightManager.getInstance().deleteTimerShadow(mDeviceDto,mDeleteTimerEntity.getId());
    }

    @Override
    public void clickTimerItem(MeshLightTimerInfo timer) {
        // A state of 1 is what opTimer sends as enabled, so tapping an enabled timer sends it back
        // disabled.
        if (timer.getState() == 1) {
            opTimer(timer, false);
        } else {
            mOpenTimerInfo = timer;
            mIsCheckConflictReadCountdown = true;
            boolean isGroup = mDeviceDto.isGroup();
            // For a group, the code comes from the device found by the small group code. An empty
            // code stops here, after mOpenTimerInfo and the conflict flag have already been set.
            String queryDeviceCode = isGroup ? HomeUtil.getDeviceInfoByGroupCode(
                    mDeviceDto.getSmallGroupCode()).getDeviceCode() : mDeviceDto.getDeviceCode();
            if (StringUtil.isEmpty(queryDeviceCode)) {
                return;
            }
            WiFiLightCountdown wiFiLightCountdown = DBHelper.getInstance().getWiFiLightCountdown(HomeUtil.getQueryDeviceCode(mDeviceDto));
            CountdownInfo countdownInfo = new CountdownInfo(0);
            if (wiFiLightCountdown != null) {
                LogUtil.e("---updateShadow-------------DBHelper-----------Pts:" + wiFiLightCountdown.getPts());
                // Remaining seconds are the stored pts minus the current time in seconds: a pts of
                // 1000 read at 940 gives 60. With no stored countdown the value is 0.
                countdownInfo = new CountdownInfo((int) (wiFiLightCountdown.getPts() - DateUtils.getTimeStampSecond()));
            }
            updateCountdown(countdownInfo);
        }
    }

    @Override
    public void switchEditTimerActivity(Bundle bundle) {
        startActivity(bundle, WifiLightAddTimerActivity.class);
    }

    /**
     * Sends the timer as type 2 with the chosen enable value. The scene id goes in the red field,
     * which is also where updateTimerInfo reads it from. The loading indicator is limited to 15
     * seconds.
     */
    private void opTimer(MeshLightTimerInfo timer, boolean isOpen) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        showLoading(15000L);
        if (mSettingDeviceButton != null) {
            mSettingDeviceButton.setLoadingStart();
        }


        WiFiLightTimer wiFiLightTimer = new WiFiLightTimer();
        wiFiLightTimer.setTimerId(timer.getId());
        wiFiLightTimer.setEnable(isOpen ? 1 : 0);
        wiFiLightTimer.setSh(timer.getStartHour());
        wiFiLightTimer.setSm(timer.getStartMin());
        wiFiLightTimer.setEh(timer.getEndHour());
        wiFiLightTimer.setEm(timer.getEndMin());
        wiFiLightTimer.setRepeat(timer.getRepeate());
        wiFiLightTimer.setType(2);
        wiFiLightTimer.setRed(timer.getSceneId());
        WiFiLightManager.getInstance().addTimerShadow(mDeviceDto, wiFiLightTimer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        // Replies for any device other than the current one are dropped before either part of the
        // event is looked at.
        if (!((BaseStripeLightWifiActivity)getActivity()).isCurrentDeviceReply(event.getDeviceCode())) {
            return;
        }
        List<WiFiLightTimer> community_topic = event.getWiFiLightTimerList();
        if (community_topic != null) {
            // A timer reply ends the loading state and cancels the read timeout only when no
            // countdown clear is pending.
            if (!isStopCountdown) {
                dismissLoading();
                unSubscribe(timeoutSubscription);
                LogUtil.e("mqttUpdateEvent-Reap--定时-定时-" + community_topic.toString() + "---IOT:" + event.isFromIot());
                parseTimerResp(community_topic, event.isFromIot());
            }

        }

        WiFiLightCountdown wiFiLightCountdown = event.getCountdown();
        if (wiFiLightCountdown != null) {
            // The countdown part is handled only after startTimer(true). Both flags are reset, so
            // later countdown replies are ignored.
            if (isConflict) {
                isStopCountdown = false;
                LogUtil.e("mqttUpdateEvent-Reap-----定时-倒计时-" + wiFiLightCountdown.toString() + "---IOT:" + event.isFromIot());
                parseCountdownResp(wiFiLightCountdown);
                isConflict = false;
            }

        }
    }

    /**
     * IoT replies rebuild the whole list from edit timers only. Other replies are merged by timer
     * id: an existing entry is updated, or removed when it is no longer an edit timer, and an
     * unknown id is appended when it is an edit timer.
     */
    private void parseTimerResp(List<WiFiLightTimer> wiFiLightTimerList, boolean isFromIot) {
        if (isFromIot) {
            // Built from scratch, so timers missing from an IoT reply drop off the list. The same
            // list object is handed to both fragments.
            List<MeshLightTimerInfo> timerAllList = new CopyOnWriteArrayList<>();
            for (WiFiLightTimer wiFiLightTimer : wiFiLightTimerList) {
                if(wiFiLightTimer.isEditTimer()){
                    MeshLightTimerInfo meshLightTimerInfo = new MeshLightTimerInfo();
                    updateTimerInfo(meshLightTimerInfo, wiFiLightTimer);
                    timerAllList.add(meshLightTimerInfo);
                }
            }
            updateTimers(timerAllList);
            ((StripeLightWifiActivity)getActivity()).mCountdownFragment.updateTimers(timerAllList,false);
        } else {
            for (WiFiLightTimer wiFiLightTimer : wiFiLightTimerList) {
                boolean isNotContains = false;
                for (int checkPos = 0; checkPos < mTimerInfos.size(); checkPos++) {
                    MeshLightTimerInfo meshLightTimerInfo = mTimerInfos.get(checkPos);
                    // Entries are matched by timer id only; the first match is the one updated or
                    // removed.
                    if (meshLightTimerInfo.getId() != wiFiLightTimer.getTimerId()) {
                        continue;
                    }
                    // Despite its name, this flag is true when a matching entry was found.
                    isNotContains = true;
                    if(wiFiLightTimer.isEditTimer()){
                        updateTimerInfo(meshLightTimerInfo, wiFiLightTimer);
                    }else{
                        // Removing while iterating by index is followed at once by break, so no
                        // entry is skipped.
                        mTimerInfos.remove(checkPos);
                    }
                    break;
                }
                if (!isNotContains && wiFiLightTimer.isEditTimer()) {
                    MeshLightTimerInfo meshLightTimerInfo = new MeshLightTimerInfo();
                    updateTimerInfo(meshLightTimerInfo, wiFiLightTimer);
                    mTimerInfos.add(meshLightTimerInfo);
                }
            }
            updateTimers(mTimerInfos);
            ((StripeLightWifiActivity)getActivity()).mCountdownFragment.updateTimers(mTimerInfos,false);
        }

        // Runs for both IoT and other replies, after the view has been updated.
        updateGroupOtherDeviceDB(wiFiLightTimerList);
    }

    /**
     * Only for groups with a loaded member list. For each member, every timer in the reply is
     * re-tagged with that member's code and the whole list is inserted. With members A and B and 3
     * timers, that gives 2 inserts of 3 timers each, tagged A and then B. The same timer objects
     * are reused, so afterwards they carry the last member's code.
     */
    private void updateGroupOtherDeviceDB(List<WiFiLightTimer> wiFiLightTimerList) {
        if (mDeviceDto.isGroup()) {
            ArrayList<DevicelistInfo.DeviceInfo> listDevices = ((BaseStripeLightWifiActivity)getActivity()).mGroupDevices;
            if (listDevices != null) {
                for (DevicelistInfo.DeviceInfo deviceInfo : listDevices) {
                    for (WiFiLightTimer wiFiLightTimer : wiFiLightTimerList) {
                        wiFiLightTimer.setDeviceCode(deviceInfo.getDeviceCode());
                    }
                    LogUtil.e("============更新定时数据库==========getDeviceCode：" + deviceInfo.getDeviceCode());
                    DBHelper.getInstance().insertWiFiLightTimerList(wiFiLightTimerList);

                }
            }
        }
    }

    private void parseCountdownResp(WiFiLightCountdown wiFiLightCountdown) {
        if (mOpenTimerInfo != null) {
            // A pts of 0 means the countdown was cleared, so the pending timer is enabled now. Any
            // other value leaves it disabled.
            if (wiFiLightCountdown.getPts() == 0) {
                opTimer(mOpenTimerInfo, true);
            }
        }
    }

    /**
     * Copies every field of the shadow timer into the list entry, which reverses the field mapping
     * in opTimer.
     */
    private void updateTimerInfo(MeshLightTimerInfo meshLightTimerInfo, WiFiLightTimer wiFiLightTimer) {
        meshLightTimerInfo.setId(wiFiLightTimer.getTimerId());
        meshLightTimerInfo.setState(wiFiLightTimer.getEnable());
        meshLightTimerInfo.setStartHour(wiFiLightTimer.getSh());
        meshLightTimerInfo.setStartMin(wiFiLightTimer.getSm());
        meshLightTimerInfo.setEndHour(wiFiLightTimer.getEh());
        meshLightTimerInfo.setEndMin(wiFiLightTimer.getEm());
        meshLightTimerInfo.setRepeate(wiFiLightTimer.getRepeat());
        meshLightTimerInfo.setSceneId(wiFiLightTimer.getRed());
    }
}
