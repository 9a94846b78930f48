/*
 * Lists, edits, enables and disables the timers of a Wi-Fi panel light through its device shadow.
 * Replies arrive as list events. Timer lists are merged into the shown list, copied to the host's
 * countdown fragment and, for a group, saved for each member device. Enabling a timer through
 * startTimer first stops the running countdown. isConflict and isStopCountdown hold back
 * timer-list handling until the countdown reply arrives, and a reported countdown of 0 then sends
 * the enable through opTimer.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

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
import cn.welnovel.lhzm.products.panel_light.wifi.activity.BasePanelLightWifiActivity;
import cn.welnovel.lhzm.products.panel_light.wifi.activity.PanelLightWifiAddTimerActivity;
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

/**
 * 类描述:定时
 */
public class PanelLightWifiTimerFragment extends BasePanelLightWifiTimerFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_panellight_wifi_timer;
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void readTimer() {
        // Arms the GET loading timeout, then has the host activity request the timer list; the
        // reply comes back through mqttUpdateEvent.
        executeTaskTimeout(BasePanelLightWifiTimerFragment.LoadingType.GET);
        ((BasePanelLightWifiActivity) getActivity()).readTimer(false, 255, false);
    }

    @Override
    public void startTimer(boolean isStart) {
        if (mOpenTimerInfo == null) {
            return;
        }
        // With isStart set, the countdown is stopped first by sending pts 0 of type "on". The
        // timer is enabled later in parseCountdownResp, once the device reports pts 0. Otherwise
        // the pending timer is enabled at once.
        if (isStart) {
            executeTaskTimeout(BasePanelLightWifiTimerFragment.LoadingType.SET);
            // Lets the next countdown reply through in mqttUpdateEvent.
            isConflict = true;
            mIsCheckConflictReadCountdown = false;
            //------------停止定时的发送方式
            WiFiLightCountdown mEditModel = new WiFiLightCountdown();
            mEditModel.setPts(0L);
            mEditModel.setType("on");
            LogUtil.e("-WifiLightTimerFragment--deleteCountdown-opCode:-delayTime:0");
            // Until the countdown reply clears this flag, mqttUpdateEvent ignores timer lists.
            isStopCountdown = true;
            WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, mEditModel);
        } else {
            opTimer(mOpenTimerInfo, true);
        }
    }

    @Override
    public void deleteTimer(MeshLightTimerInfo meshLightTimerInfo) {
        // The loading view is capped at 15 seconds; a timer-list reply dismisses it earlier.
        showLoading(15 * 1000L);
        WiFiLightManager.getInstance().deleteTimerShadow(mDeviceDto, meshLightTimerInfo.getId());
    }

    @Override
    public void clickTimerItem(MeshLightTimerInfo meshLightTimerInfo) {
        // Tapping an enabled timer (state 1) disables it directly. Tapping a disabled one only
        // stores it as the pending timer and shows the time left on the stored countdown.
        if (meshLightTimerInfo.getState() == 1) {
            opTimer(meshLightTimerInfo, false);
        } else {
            mOpenTimerInfo = meshLightTimerInfo;
            mIsCheckConflictReadCountdown = true;

            String currentGroupCode = "";
            // For a group, the device found by its small group code is used. The code serves only
            // to stop here when it is empty.
            if (mDeviceDto.isGroup()) {
                currentGroupCode = HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode()).getDeviceCode();
            } else {
                currentGroupCode = mDeviceDto.getDeviceCode();
            }
            if (StringUtil.isEmpty(currentGroupCode)) {
                return;
            }
            WiFiLightCountdown dbCountdown = DBHelper.getInstance().getWiFiLightCountdown(HomeUtil.getQueryDeviceCode(mDeviceDto));
            CountdownInfo countdownInfo = new CountdownInfo(0);
            if (dbCountdown != null) {
                LogUtil.e("---updateShadow-------------DBHelper-----------Pts:" + dbCountdown.getPts());
                // Seconds left are the stored pts minus the current time in seconds: pts 1000 at
                // time 940 gives 60. Without a stored countdown, 0 is used, and once pts has
                // passed the value is negative.
                countdownInfo = new CountdownInfo((int) (dbCountdown.getPts() - DateUtils.getTimeStampSecond()));
            }
            updateCountdown(countdownInfo);
        }
    }

    @Override
    public void switchEditTimerActivity(Bundle bundle) {
        startActivity(bundle, PanelLightWifiAddTimerActivity.class);
    }

    @Override
    public BaseQuickAdapter getTimerAdapter() {
        return new DownLightTimerAdapter(mTimerInfos, mContext, 1);
    }


    /**
     * Sends the whole timer back with only its enable flag changed, so hours, minutes, repeat and
     * scene go out unchanged. Type is fixed at 2, and the scene id travels in the red field, the
     * reverse of updateTimerInfo.
     */
    private void opTimer(MeshLightTimerInfo meshLightTimerInfo, boolean isOn) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        showLoading(15 * 1000L);
        if (mSettingDeviceButton != null) {
            mSettingDeviceButton.setLoadingStart();
        }

        WiFiLightTimer lightTimer = new WiFiLightTimer();
        lightTimer.setTimerId(meshLightTimerInfo.getId());
        lightTimer.setEnable(isOn ? 1 : 0);
        lightTimer.setSh(meshLightTimerInfo.getStartHour());
        lightTimer.setSm(meshLightTimerInfo.getStartMin());
        lightTimer.setEh(meshLightTimerInfo.getEndHour());
        lightTimer.setEm(meshLightTimerInfo.getEndMin());
        lightTimer.setRepeat(meshLightTimerInfo.getRepeate());
        lightTimer.setType(2);
        lightTimer.setRed(meshLightTimerInfo.getSceneId());
        WiFiLightManager.getInstance().addTimerShadow(mDeviceDto, lightTimer);
    }

    /**
     * Both are set by startTimer and cleared by the next countdown reply.
     */
    private boolean isConflict;
    public boolean isStopCountdown;

    /**
     * Drops replies for other devices. A timer list is applied, ending the loading view and its
     * timeout, only while no countdown stop is pending. A countdown is applied only while
     * isConflict is set, and the flag is then cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttWiFiLightListInfoEvent event) {
        if (isFinishing()) {
            return;
        }
        if (!((BasePanelLightWifiActivity) getActivity()).isCurrentDeviceReply(event.getDeviceCode())) {
            return;
        }
        List<WiFiLightTimer> wiFiLightTimerList = event.getWiFiLightTimerList();
        if (wiFiLightTimerList != null && !isStopCountdown) {
            dismissLoading();
            unSubscribe(timeoutSubscription);
            LogUtil.e("mqttUpdateEvent-Reap--定时-定时-" + wiFiLightTimerList.toString() + "---IOT:" + event.isFromIot());
            parseTimerResp(wiFiLightTimerList, event.isFromIot());
        }

        WiFiLightCountdown wiFiLightScene = event.getCountdown();
        if (wiFiLightScene != null && isConflict) {
            isStopCountdown = false;
            LogUtil.e("mqttUpdateEvent-Reap-----定时-倒计时-" + wiFiLightScene.toString() + "---IOT:" + event.isFromIot());
            parseCountdownResp(wiFiLightScene);
            isConflict = false;
        }
    }

    /**
     * An IoT reply replaces the whole list with its edit timers. Any other reply is merged by id:
     * a matching timer is updated, or removed when it is no longer an edit timer, and an unknown
     * id is appended. The host's countdown fragment, once its tab has been opened, gets
     * the same list.
     */
    private void parseTimerResp(List<WiFiLightTimer> wiFiLightTimerList, boolean isFromIot) {
        if (isFromIot) {
            List<MeshLightTimerInfo> meshDownLightTimer = new CopyOnWriteArrayList<>();
            for (WiFiLightTimer lightTimer : wiFiLightTimerList) {
                if (lightTimer.isEditTimer()) {
                    MeshLightTimerInfo timerInfo = new MeshLightTimerInfo();
                    updateTimerInfo(timerInfo, lightTimer);
                    meshDownLightTimer.add(timerInfo);
                }
            }
            updateTimers(meshDownLightTimer);
            if (null != ((BasePanelLightWifiActivity) getActivity()).mCountdownFragment)
                ((BasePanelLightWifiActivity) getActivity()).mCountdownFragment.updateTimers(meshDownLightTimer, false);
        } else {
            for (WiFiLightTimer lightTimer : wiFiLightTimerList) {
                boolean isChangeTimerInfo = false;
                for (int i = 0; i < mTimerInfos.size(); i++) {
                    MeshLightTimerInfo timerInfo = mTimerInfos.get(i);
                    if (timerInfo.getId() == lightTimer.getTimerId()) {
                        if (lightTimer.isEditTimer()) {
                            updateTimerInfo(timerInfo, lightTimer);
                        } else {
                            // The break right after the removal keeps the loop from reading the
                            // shifted index.
                            mTimerInfos.remove(i);
                        }
                        isChangeTimerInfo = true;
                        break;
                    }
                }

                // An unknown id is appended only if it is an edit timer.
                if (!isChangeTimerInfo && lightTimer.isEditTimer()) {
                    MeshLightTimerInfo timerInfo = new MeshLightTimerInfo();
                    updateTimerInfo(timerInfo, lightTimer);
                    mTimerInfos.add(timerInfo);
                }
            }
            updateTimers(mTimerInfos);
            if (null != ((BasePanelLightWifiActivity) getActivity()).mCountdownFragment)
                ((BasePanelLightWifiActivity) getActivity()).mCountdownFragment.updateTimers(mTimerInfos, false);
        }

        updateGroupOtherDeviceDB(wiFiLightTimerList);
    }

    /**
     * For a group, the same timers are saved once per member. Before each insert every timer's
     * device code is overwritten with that member's code, so the passed list ends up holding the
     * last member's code.
     */
    private void updateGroupOtherDeviceDB(List<WiFiLightTimer> timers) {
        if (mDeviceDto.isGroup()) {
            ArrayList<DevicelistInfo.DeviceInfo> wiFiLightDeviceInfos = ((BasePanelLightWifiActivity) getActivity()).mGroupDevices;
            if (wiFiLightDeviceInfos != null) {
                for (DevicelistInfo.DeviceInfo wiFiLightDeviceInfo : wiFiLightDeviceInfos) {
                    for (WiFiLightTimer timer : timers) {
                        timer.setDeviceCode(wiFiLightDeviceInfo.getDeviceCode());
                    }
                    LogUtil.e("============更新定时数据库==========getDeviceCode：" + wiFiLightDeviceInfo.getDeviceCode());
                    DBHelper.getInstance().insertWiFiLightTimerList(timers);
                }
            }
        }
    }

    /**
     * Acts only while a timer is pending from clickTimerItem. A reported pts of 0 enables that
     * timer, and any other pts leaves it as it is.
     */
    private void parseCountdownResp(WiFiLightCountdown timers) {
        if (mOpenTimerInfo != null) {
            if (timers.getPts() == 0L) {
                //------------启用定时的发送方式
                opTimer(mOpenTimerInfo, true);
            }
        }
    }

    /**
     * Copies a device timer into a list item field by field, with the red field becoming the scene
     * id.
     */
    private void updateTimerInfo(MeshLightTimerInfo meshLightTimerInfo, WiFiLightTimer lightTimer) {
        meshLightTimerInfo.setId(lightTimer.getTimerId());
        meshLightTimerInfo.setState(lightTimer.getEnable());
        meshLightTimerInfo.setStartHour(lightTimer.getSh());
        meshLightTimerInfo.setStartMin(lightTimer.getSm());
        meshLightTimerInfo.setEndHour(lightTimer.getEh());
        meshLightTimerInfo.setEndMin(lightTimer.getEm());
        meshLightTimerInfo.setRepeate(lightTimer.getRepeat());
        meshLightTimerInfo.setSceneId(lightTimer.getRed());
    }


}
