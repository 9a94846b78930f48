/*
 * Shows and edits the on/off timers of a Wi-Fi light or light group, sending changes through
 * WiFiLightManager shadow calls and applying the replies that arrive as
 * MqttWiFiLightListInfoEvent. Enabling a timer first checks for a running countdown:
 * clickTimerItem passes the remaining seconds to updateCountdown, and startTimer(true) clears the
 * countdown before the timer is sent. The flags isConflict and isStopCountdown link these steps.
 * While the countdown clear is pending, timer lists in replies are ignored, and a countdown reply
 * with a zero timestamp triggers the actual enable through parseCountdownResp. Timer replies
 * update mTimerInfos, the activity's countdown fragment and, for groups, the stored timers of each
 * member device.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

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
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightAddTimerActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseTimerFragment;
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

public class WifiLightTimerFragment extends BaseTimerFragment {

    /**
     * Set once startTimer(true) sends the countdown clear; only then is a reply's countdown
     * handled, after which the flag is cleared again.
     */
    private boolean isConflict;

    @Override
    public void readTimer() {
        executeTaskTimeout(LoadingType.GET);

        ((BaseCommonLightActivity) getActivity()).readTimer(false, 0xFF, false);
    }

    /**
     * True while the countdown clear is pending; mqttUpdateEvent skips timer lists until the
     * countdown reply has been handled.
     */
    public boolean isStopCountdown;

    @Override
    public void startTimer(boolean reset) {
        if (mOpenTimerInfo == null)
            return;

        // With reset, a running countdown is cleared first and the stored timer is enabled later
        // from parseCountdownResp; without reset the timer is enabled at once.
        if (reset) {
            executeTaskTimeout(LoadingType.SET);

            isConflict = true;

            mIsCheckConflictReadCountdown = false;
            WiFiLightCountdown mWiFiLightCountdown = new WiFiLightCountdown();
            // A timestamp of 0 is the value parseCountdownResp waits for in the reply before it
            // enables the timer.
            mWiFiLightCountdown.setPts(0);
            mWiFiLightCountdown.setType("on");
            LogUtil.e("-WifiLightTimerFragment--deleteCountdown-opCode:-delayTime:" + 0);

            isStopCountdown = true;
            WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, mWiFiLightCountdown);
        } else {
            opTimer(mOpenTimerInfo, true);
        }
    }

    @Override
    public void deleteTimer(MeshLightTimerInfo info) {
        showLoading(15000);

        WiFiLightManager.getInstance().deleteTimerShadow(mDeviceDto, info.getId());
    }

    @Override
    public void clickTimerItem(MeshLightTimerInfo item) {
        // State 1 is an enabled timer, because updateTimerInfo copies state from the enable flag
        // that opTimer sets to 1, so a click on it disables it; any other state starts the enable
        // path.
        if (item.getState() == 1) {
            opTimer(item, false);
        } else {
            mOpenTimerInfo = item;

            //冲突检测
            mIsCheckConflictReadCountdown = true;
            // A group is resolved to a device code through its small group code; if no code is
            // found, the click stops after storing the timer.
            String deviceCode = mDeviceDto.isGroup() ? HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode()).getDeviceCode() : mDeviceDto.getDeviceCode();

            if (StringUtil.isEmpty(deviceCode)) {
                return;
            }
            WiFiLightCountdown countdown = DBHelper.getInstance().getWiFiLightCountdown(HomeUtil.getQueryDeviceCode(mDeviceDto));
            LogUtil.e("---updateShadow-------------DBHelper-----------Pts:" + (countdown != null ? countdown.getPts() : null));
            CountdownInfo countdownInfo = new CountdownInfo(0);
            if (countdown != null) {
                // Remaining seconds are the stored end timestamp minus the current second, e.g.
                // pts 1000300 at second 1000000 gives 300; with no stored countdown, 0 is passed.
                countdownInfo = new CountdownInfo((int) (countdown.getPts() - DateUtils.getTimeStampSecond()));
            }
            updateCountdown(countdownInfo);
        }
    }


    @Override
    public void switchEditTimerActivity(Bundle bundle) {
        startActivity(bundle, WifiLightAddTimerActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_common_timer;
    }

    @Override
    public void initImpl() {
    }

    @Override
    public BaseQuickAdapter getTimerAdapter() {
        return new DownLightTimerAdapter(mTimerInfos, mContext, 1);
    }

    /**
     * Sends the whole timer with openOp as the enable flag; the scene id travels in the red field,
     * which updateTimerInfo reads back.
     */
    private void opTimer(MeshLightTimerInfo info, boolean openOp) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);

        showLoading(15000);

        if (mSettingDeviceButton != null)
            mSettingDeviceButton.setLoadingStart();
        WiFiLightTimer timerInfo = new WiFiLightTimer();
        timerInfo.setTimerId(info.getId());
        timerInfo.setEnable(openOp ? 1 : 0);
        timerInfo.setSh(info.getStartHour());
        timerInfo.setSm(info.getStartMin());
        timerInfo.setEh(info.getEndHour());
        timerInfo.setEm(info.getEndMin());
        timerInfo.setRepeat(info.getRepeate());
        timerInfo.setType(2);
        timerInfo.setRed(info.getSceneId());

        WiFiLightManager.getInstance().addTimerShadow(mDeviceDto, timerInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {

        if (isFinishing())
            return;

        // Replies for other devices are dropped.
        if (!((BaseCommonLightActivity) getActivity()).isCurrentDeviceReply(event.getDeviceCode()))
            return;

        List<WiFiLightTimer> wiFiLightTimerList = event.getWiFiLightTimerList();
        // A timer list ends a pending read or write by clearing the loading view and the timeout.
        if (wiFiLightTimerList != null && !isStopCountdown) {
            dismissLoading();
            unSubscribe(timeoutSubscription);

            String log = "mqttUpdateEvent-Reap--定时-定时-" + wiFiLightTimerList.toString() + "---IOT:" + event.isFromIot();
            LogUtil.e(log);

            parseTimerResp(wiFiLightTimerList, event.isFromIot());
        }

        WiFiLightCountdown countdown = event.getCountdown();
        if (countdown != null && isConflict) {
            String log = "mqttUpdateEvent-Reap-----定时-倒计时-" + countdown.toString() + "---IOT:" + event.isFromIot();
            LogUtil.e(log);

            // isStopCountdown is released before parseCountdownResp may send the timer, so the
            // timer list in that timer's reply is processed.
            isStopCountdown = false;
            parseCountdownResp(countdown);
            isConflict = false;
        }
    }


    /**
     * An IoT reply is taken as the full list and replaces the shown timers; other replies are
     * merged by timer id. Either way only entries with isEditTimer true are kept, and the result
     * also goes to the activity's countdown fragment.
     */
    private void parseTimerResp(List<WiFiLightTimer> timerList, boolean isFromIot) {
        if (isFromIot) {
            List<MeshLightTimerInfo> newInfos = new CopyOnWriteArrayList<>();
            for (WiFiLightTimer info : timerList) {
                if (info.isEditTimer()) {
                    MeshLightTimerInfo timerInfo = new MeshLightTimerInfo();
                    updateTimerInfo(timerInfo, info);
                    newInfos.add(timerInfo);
                }
            }
            updateTimers(newInfos);
            ((WifiLightActivity) getActivity()).mCountdownFragment.updateTimers(newInfos, false);
        } else {
            for (WiFiLightTimer info : timerList) {
                boolean needAdd = true;
                // Example: shown ids 1 and 2 with a reply holding id 2 not editable and id 3
                // editable gives ids 1 and 3. The loop breaks right after a removal, so the
                // shifted index is never used.
                for (int index = 0; index < mTimerInfos.size(); index++) {
                    MeshLightTimerInfo originInfo = mTimerInfos.get(index);
                    if (originInfo.getId() == info.getTimerId()) {
                        if (info.isEditTimer()) {
                            updateTimerInfo(originInfo, info);
                        } else {
                            mTimerInfos.remove(index);
                        }
                        needAdd = false;
                        break;
                    }
                }

                if (needAdd && info.isEditTimer()) {
                    MeshLightTimerInfo timerInfo = new MeshLightTimerInfo();
                    updateTimerInfo(timerInfo, info);
                    mTimerInfos.add(timerInfo);
                }
            }

            updateTimers(mTimerInfos);
            ((WifiLightActivity) getActivity()).mCountdownFragment.updateTimers(mTimerInfos, false);
        }

        // Group members receive the raw reply, not the merged list.
        updateGroupOtherDeviceDB(timerList);
    }

    /**
     * 把其他设备数据写入数据库
     *
     * @param wiFiLightTimerList
     */
    private void updateGroupOtherDeviceDB(List<WiFiLightTimer> wiFiLightTimerList) {
        if (!mDeviceDto.isGroup()) return;
        ArrayList<DevicelistInfo.DeviceInfo> groupDevices = ((BaseCommonLightActivity) getActivity()).mGroupDevices;

        if (groupDevices != null) {
            for (DevicelistInfo.DeviceInfo deviceInfo : groupDevices) {
                // The same reply objects are re-stamped with each member's device code before each
                // insert, so the list is written once per member.
                for (WiFiLightTimer data : wiFiLightTimerList) {
                    data.setDeviceCode(deviceInfo.getDeviceCode());
                }
                LogUtil.e("============更新定时数据库==========getDeviceCode：" + deviceInfo.getDeviceCode());
                DBHelper.getInstance().insertWiFiLightTimerList(wiFiLightTimerList);
            }
        }

    }

    private void parseCountdownResp(WiFiLightCountdown countdownData) {
        // Zero means the countdown is gone, so the timer picked in clickTimerItem is enabled; any
        // other value leaves it off.
        if (mOpenTimerInfo != null && countdownData.getPts() == 0) {
            opTimer(mOpenTimerInfo, true);
        }
    }

    /**
     * Reverse of opTimer: the enable flag becomes state and the red field becomes the scene id.
     */
    private void updateTimerInfo(MeshLightTimerInfo meshLightInfo, WiFiLightTimer eventInfo) {
        meshLightInfo.setId(eventInfo.getTimerId());
        meshLightInfo.setState(eventInfo.getEnable());
        meshLightInfo.setStartHour(eventInfo.getSh());
        meshLightInfo.setStartMin(eventInfo.getSm());
        meshLightInfo.setEndHour(eventInfo.getEh());
        meshLightInfo.setEndMin(eventInfo.getEm());
        meshLightInfo.setRepeate(eventInfo.getRepeat());
        meshLightInfo.setSceneId(eventInfo.getRed());
    }
}
