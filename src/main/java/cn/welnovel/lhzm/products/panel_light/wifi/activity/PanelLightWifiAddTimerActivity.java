/*
 * Supplies the Wi-Fi panel light steps of the base timer screen. Timers and countdown clears are
 * sent as records through WiFiLightManager shadow calls, the stored countdown and scenes come from
 * DBHelper, and an MQTT update confirms a save. getCountdownRemain either raises a conflict dialog
 * or goes on to addTimer(false). mqttUpdateEvent closes the screen once the pushed timers include
 * mSetupTimerId.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.activity;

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

public class PanelLightWifiAddTimerActivity extends BasePanelLightWifiAddTimerActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    /**
     * The record's enable flag is fixed at 1, while the enable argument becomes the repeat value;
     * type is 2 and the scene id is carried in the red field.
     */
    @Override
    protected void addTimerByScene(int setupTimerId, int setupStartHour, int setupStartMinute, int setupEndHour, int setupEndMinute, int enable, int setScene) {
        WiFiLightTimer wiFiLightTimer = new WiFiLightTimer();
        wiFiLightTimer.setTimerId(setupTimerId);
        wiFiLightTimer.setEnable(1);
        wiFiLightTimer.setSh(setupStartHour);
        wiFiLightTimer.setSm(setupStartMinute);
        wiFiLightTimer.setEh(setupEndHour);
        wiFiLightTimer.setEm(setupEndMinute);
        wiFiLightTimer.setRepeat(enable);
        wiFiLightTimer.setType(2);
        wiFiLightTimer.setRed(setScene);
        LogUtil.e("---addTimerByScene---" + wiFiLightTimer.toString());
        WiFiLightManager.getInstance().addTimerShadow(mDeviceDto, wiFiLightTimer);
    }

    /**
     * A countdown is cleared by sending a record with pts 0 and type "on".
     */
    @Override
    protected void deleteCountdown() {
        WiFiLightCountdown data = new WiFiLightCountdown();
        data.setPts(0L);
        data.setType("on");
        LogUtil.e("-deleteCountdown-opCode:-delayTime:0");
        WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, data);
    }

    /**
     * For a group, the countdown read is the one stored for the device found through the small
     * group code. With no device code nothing is saved, and with no stored countdown
     * addTimer(false) runs.
     */
    @Override
    protected void getCountdownRemain() {
        String deviceCode;
        if (mDeviceDto.isGroup()) {
            deviceCode = HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode()).getDeviceCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }
        WiFiLightCountdown data = DBHelper.getInstance().getWiFiLightCountdown(deviceCode);
        if (data == null) {
            addTimer(false);
        } else {
            // pts is in absolute seconds, so pts 1000 at now 940 leaves 60. A result of zero or
            // less skips the conflict check and saves the timer.
            long timestamp = DateUtils.getTimeStampSecond();
            int leftSec = (int) (data.getPts() - timestamp);
            if (leftSec > 0 && checkTimerCountdownConflict(leftSec)) {
                // Cancelling the pending timeout first stops it firing while the dialog is open.
                mHandler.removeCallbacks(runnableTimeOut);
                showConflictDialog(leftSec);
            } else {
                addTimer(false);
            }
        }
    }

    @Override
    protected void getSceneList() {
        String infoShadow = HomeUtil.getQueryDeviceCode(mDeviceDto);
        List<WiFiLightScene> wiFiLightSceneList = DBHelper.getInstance().getWiFiLightSceneList(infoShadow);
        // An empty or missing list returns without calling resolveData.
        if (wiFiLightSceneList == null || wiFiLightSceneList.isEmpty()) {
            return;
        }
        List<CommonLightScenesInfo.PackageSceneInfo> infos = new ArrayList<>();
        for (WiFiLightScene scene : wiFiLightSceneList) {
            int sceneId = scene.getSceneId();
            int imageId = scene.getPictureId();
            String deviceSceneName = scene.getSceneName();
            // An unnamed scene takes the default icon and default name for its id, replacing its
            // stored picture id.
            if (StringUtil.isEmpty(deviceSceneName)) {
                imageId = MeshLightUtils.getSceneDefaultIconId(scene.getSceneId());
                deviceSceneName = MeshLightUtils.getSceneDefaultName(mContext, scene.getSceneId());
            }
            // PackageSceneInfo is an inner class, so an outer instance is needed to construct it.
            CommonLightScenesInfo test = new CommonLightScenesInfo();
            CommonLightScenesInfo.PackageSceneInfo packageSceneInfo = test.new PackageSceneInfo(
                    deviceSceneName, imageId, sceneId
            );
            infos.add(packageSceneInfo);
        }
        resolveData(infos);
    }

    @Override
    protected void onWeekItemChildClick(int position) {
        updateSelectArray(position);
    }

    /**
     * Events that arrive while the screen is finishing, or that have no device code or payload,
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        LogUtil.e("-MqttUpdateEvent-" + event.getUpdateAccepted());
        if (isFinishing()) {
            return;
        }
        if (StringUtil.isEmpty(event.getDeviceCode())) {
            return;
        }
        String update = event.getUpdateAccepted();
        if (StringUtil.isEmpty(update)) {
            return;
        }
        List<WiFiLightTimer> timerList = WiFiLightManager.getInstance().getWiFiLightTimer(event.getDeviceCode(), update);
        if (timerList == null) {
            return;
        }
        for (WiFiLightTimer timer : timerList) {
            // Only a timer whose id equals mSetupTimerId confirms this save. The first match
            // cancels the timeout, shows the toast and closes the screen.
            if (timer.getTimerId() != mSetupTimerId) {
                continue;
            }
            mHandler.removeCallbacks(runnableTimeOut);
            dismissLoading();
            showToast(R.string.remote031);
            AppManager.getAppManager().finishActivity(PanelLightWifiAddTimerActivity.class);
            break;
        }
    }
}
