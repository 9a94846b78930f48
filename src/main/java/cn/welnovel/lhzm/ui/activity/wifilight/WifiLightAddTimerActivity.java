/*
 * Creates timers and handles countdown clashes for a Wi-Fi light on top of the base add-timer
 * screen. A new timer is sent as a timer shadow request. Before a timer is added,
 * getCountdownRemain checks the countdown stored in the database and either continues with
 * addTimer(false) or shows a conflict dialog. Scene choices come from stored scenes, with default
 * names and icons filled in. The screen closes when an MQTT reply lists the timer id being set up.
 */
package cn.welnovel.lhzm.ui.activity.wifilight;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.db.WiFiLightTimer;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.ui.activity.mesh.BaseAddTimerActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiLightAddTimerActivity extends BaseAddTimerActivity {


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

    }

    @Override
    protected void addTimerByScene(int timerId, int sh, int sm, int eh, int em, int dayMask, int sceneId) {

        // The new timer is always enabled with type 2, and the chosen scene id is stored in its
        // red field.
        WiFiLightTimer wiFiLightTimer = new WiFiLightTimer();
        wiFiLightTimer.setTimerId(timerId);
        wiFiLightTimer.setEnable(1);
        wiFiLightTimer.setSh(sh);
        wiFiLightTimer.setSm(sm);
        wiFiLightTimer.setEh(eh);
        wiFiLightTimer.setEm(em);
        wiFiLightTimer.setRepeat(dayMask);
        wiFiLightTimer.setType(2);
        wiFiLightTimer.setRed(sceneId);

        LogUtil.e("---addTimerByScene---" + wiFiLightTimer);

        WiFiLightManager.getInstance().addTimerShadow(mDeviceDto, wiFiLightTimer);
    }

    @Override
    protected void deleteCountdown() {
        WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
        // Clearing a countdown is sent as an "on" countdown with time 0 through the same request
        // used to add one.
        wiFiLightCountdown.setPts(0L);
        wiFiLightCountdown.setType("on");
        LogUtil.e("-deleteCountdown-opCode:-delayTime:0");

        WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, wiFiLightCountdown);
    }

    @Override
    protected void getCountdownRemain() {

        String deviceCode;

        if(mDeviceDto.isGroup()){
            // For a group, the countdown of the device found by the group's small group code is
            // used.
            deviceCode = HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode()).getDeviceCode();
        }else {
            deviceCode = mDeviceDto.getDeviceCode();
        }

        if(StringUtil.isEmpty(deviceCode)){
            return;
        }

        WiFiLightCountdown wiFiLightCountdown = DBHelper.getInstance().getWiFiLightCountdown(deviceCode);
        if(wiFiLightCountdown == null){
            // With no stored countdown there is nothing to clash with, so the timer is added at
            // once.
            addTimer(false);
        }else {

            // Remaining seconds are the stored end time minus the current time in seconds; for
            // example, an end 600 s from now gives 600.
            int delayTime = (int) (wiFiLightCountdown.getPts() - DateUtils.getTimeStampSecond());

            // An expired countdown (0 or less) or one that checkTimerCountdownConflict does not
            // flag lets the timer be added.
            if(delayTime <= 0 || !checkTimerCountdownConflict(delayTime)){
                addTimer(false);
            }else {
                // The pending timeout is removed first so it cannot fire while the user decides in
                // the conflict dialog.
                mHandler.removeCallbacks(runnableTimeOut);
                showConflictDialog(delayTime);
            }
        }

    }

    @Override
    protected void getSceneList(){
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        List<WiFiLightScene> wiFiLightSceneList = DBHelper.getInstance().getWiFiLightSceneList(deviceCode);
        // When no scenes are stored, resolveData is not called at all.
        if(wiFiLightSceneList == null || wiFiLightSceneList.isEmpty()){
            return;
        }

        List<CommonLightScenesInfo.PackageSceneInfo> list = new ArrayList<>();

        for(WiFiLightScene scene : wiFiLightSceneList){
            int sceneId = scene.getSceneId();
            String name = scene.getSceneName();
            int imgHeadId = scene.getPictureId();

            // An unnamed scene gets both its default name and its default icon from its id,
            // replacing any stored picture id.
            if(StringUtil.isEmpty(name)){
                imgHeadId = MeshLightUtils.getSceneDefaultIconId(scene.getSceneId());
                name = MeshLightUtils.getSceneDefaultName(mContext, scene.getSceneId());
            }

            list.add(new CommonLightScenesInfo().new PackageSceneInfo(name, imgHeadId, sceneId));
        }

        resolveData(list);
    }

    @Override
    protected void onWeekItemChildClick(int dayOfWeek){
        updateSelectArray(dayOfWeek);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        // The log runs before the finishing check, so it also records events that arrive after the
        // screen starts closing.
        LogUtil.e("-MqttUpdateEvent-" + event.getUpdateAccepted());

        if (isFinishing()) {
            return;
        }

        if(StringUtil.isEmpty(event.getDeviceCode())){
            return;
        }

        String updateAccepted = event.getUpdateAccepted();
        if (StringUtil.isEmpty(updateAccepted)) {
            return;
        }

        List<WiFiLightTimer> wiFiLightTimers = WiFiLightManager.getInstance().getWiFiLightTimer(event.getDeviceCode(), updateAccepted);
        if(wiFiLightTimers == null){
            return;
        }

        for(WiFiLightTimer wiFiLightTimer : wiFiLightTimers){
            // Only a reply that lists the timer id being set up confirms the save; other timers in
            // the list are skipped.
            if(wiFiLightTimer.getTimerId() != mSetupTimerId){
                continue;
            }

            // The timeout is cancelled before the success toast so it cannot also fire after the
            // screen closes.
            mHandler.removeCallbacks(runnableTimeOut);
            dismissLoading();
            showToast(R.string.remote031);
            AppManager.getAppManager().finishActivity(WifiLightAddTimerActivity.class);
            break;
        }

    }


}
