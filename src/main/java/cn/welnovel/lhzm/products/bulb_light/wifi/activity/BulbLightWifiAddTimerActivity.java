/*
 * Adds a timer to a Wi-Fi bulb or bulb group by writing it to the device shadow through
 * WiFiLightManager. It then waits for an MQTT update that reports a timer with the same id before
 * it closes. Before a timer is added, getCountdownRemain checks the stored countdown for the
 * device. It shows a conflict dialog if that countdown is still running and clashes with the new
 * timer; otherwise it calls addTimer(false). getSceneList turns the stored scenes into entries for
 * resolveData. The superclass state mDeviceDto, mHandler, runnableTimeOut and mSetupTimerId links
 * the request side to mqttUpdateEvent, which stops the timeout once the device confirms.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.activity;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.db.WiFiLightTimer;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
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

public class BulbLightWifiAddTimerActivity extends BaseBulbLightWifiAddTimerActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void addTimerByScene(int timerId, int startHour, int startMinute, int endHour, int endMinute, int week, int brightColorR) {
        WiFiLightTimer wiFiLightTimer = new WiFiLightTimer();
        wiFiLightTimer.setTimerId(timerId);
        wiFiLightTimer.setEnable(1);
        wiFiLightTimer.setSh(startHour);
        wiFiLightTimer.setSm(startMinute);
        wiFiLightTimer.setEh(endHour);
        wiFiLightTimer.setEm(endMinute);
        wiFiLightTimer.setRepeat(week);
        wiFiLightTimer.setType(2);
        wiFiLightTimer.setRed(brightColorR);
        LogUtil.e("---addTimerByScene---" + wiFiLightTimer);
        WiFiLightManager.getInstance().addTimerShadow(mDeviceDto, wiFiLightTimer);
    }

    @Override
    protected void deleteCountdown() {
        WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
        wiFiLightCountdown.setPts(0L);
        wiFiLightCountdown.setType("on");
        LogUtil.e("-deleteCountdown-opCode:" + "-delayTime:" + "0");
        WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, wiFiLightCountdown);
    }

    @Override
    protected void getCountdownRemain() {
        String deviceCode;
        // A group's stored countdown is kept under the device code of the device found for its
        // small group code; a single device uses its own code.
        if (mDeviceDto.isGroup()) {
            deviceCode = HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode()).getDeviceCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        // Without a code no lookup is possible, so the method returns and the timer is not added.
        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }
        WiFiLightCountdown countdown = DBHelper.getInstance().getWiFiLightCountdown(deviceCode);
        // With no stored countdown nothing can conflict, so the timer is added straight away.
        if (countdown == null) {
            addTimer(false);
            return;
        }
        long pts = countdown.getPts();
        // pts is an absolute end time in seconds, so the difference is the time left. For example,
        // pts 1000 and a current second of 940 give 60. A result of zero or less means the
        // countdown has already ended and cannot conflict.
        int second = (int) (pts - DateUtils.getTimeStampSecond());
        if (second > 0 && checkTimerCountdownConflict(second)) {
            // The pending timeout is cancelled while the dialog waits for the user, so it cannot
            // fire during the choice.
            mHandler.removeCallbacks(runnableTimeOut);
            showConflictDialog(second);
        } else {
            addTimer(false);
        }
    }

    @Override
    protected void getSceneList() {
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        List<WiFiLightScene> list = DBHelper.getInstance().getWiFiLightSceneList(deviceCode);
        // A null or empty list returns before resolveData, so the scene list is not updated.
        if (list == null || list.isEmpty()) {
            return;
        }
        List<CommonLightScenesInfo.PackageSceneInfo> sceneInfos = new ArrayList<>();
        for (WiFiLightScene wiFiLightScene : list) {
            int sceneId = wiFiLightScene.getSceneId();
            int iconId = wiFiLightScene.getPictureId();
            String name = wiFiLightScene.getSceneName();
            // A scene with no stored name gets both a default name and a default icon from its
            // scene id, replacing any stored pictureId.
            if (StringUtil.isEmpty(name)) {
                iconId = MeshLightUtils.getSceneDefaultIconId(wiFiLightScene.getSceneId());
                name = MeshLightUtils.getSceneDefaultName(mContext, wiFiLightScene.getSceneId());
            }
            // PackageSceneInfo is an inner class, so an outer CommonLightScenesInfo is created for
            // each scene just to construct it.
            CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = new CommonLightScenesInfo().new PackageSceneInfo(name, iconId, sceneId);
            sceneInfos.add(packageSceneInfo);
        }
        resolveData(sceneInfos);
    }

    @Override
    protected void onWeekItemChildClick(int position) {
        updateSelectArray(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        LogUtil.e("-MqttUpdateEvent-" + event.getUpdateAccepted());
        if (isFinishing()) {
            return;
        }
        if (StringUtil.isEmpty(event.getDeviceCode())) {
            return;
        }
        // A group's timer is confirmed by any of its members; a single device only by itself.
        if (!mDeviceDto.isGroup() && !event.getDeviceCode().equals(mDeviceDto.getDeviceCode())) {
            return;
        }
        String json = event.getUpdateAccepted();
        if (StringUtil.isEmpty(json)) {
            return;
        }
        List<WiFiLightTimer> timers = WiFiLightManager.getInstance().getWiFiLightTimer(event.getDeviceCode(), json);
        if (timers == null) {
            return;
        }
        for (WiFiLightTimer wiFiLightTimer : timers) {
            if (wiFiLightTimer.getTimerId() == mSetupTimerId) {//当前设置成功的定时
                mHandler.removeCallbacks(runnableTimeOut);
                dismissLoading();
                showToast(R.string.remote031);
                AppManager.getAppManager().finishActivity(BulbLightWifiAddTimerActivity.class);
                // Only the first matching timer is handled, so the toast and finish happen once
                // per event.
                break;
            }
        }
    }
}
