/*
 * Turns the timer form of a Wi‑Fi top light into device shadow updates and confirms them from MQTT
 * replies. The base class drives the screen and calls these hooks. getCountdownRemain checks a
 * stored countdown before a timer is added. getSceneList fills the scene picker from the local
 * database. mqttUpdateEvent shares mHandler, runnableTimeOut and mSetupTimerId with the base
 * class, and closes the screen once the device echoes the timer being set up.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.activity;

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

/**
 * @Desc 定时操作
 */
public class TopLightWifiAddTimerActivity extends BaseTopLightWifiAddTimerActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void addTimerByScene(int timerId, int sh, int sm, int eh, int em, int repeat, int red) {
        WiFiLightTimer wiFiLightTimer = new WiFiLightTimer();
        wiFiLightTimer.setTimerId(timerId);
        wiFiLightTimer.setEnable(1);
        wiFiLightTimer.setSh(sh);
        wiFiLightTimer.setSm(sm);
        wiFiLightTimer.setEh(eh);
        wiFiLightTimer.setEm(em);
        wiFiLightTimer.setRepeat(repeat);
        wiFiLightTimer.setType(2);
        wiFiLightTimer.setRed(red);
        LogUtil.e("---addTimerByScene---" + wiFiLightTimer);
        WiFiLightManager.getInstance().addTimerShadow(mDeviceDto, wiFiLightTimer);
    }

    @Override
    protected void deleteCountdown() {
        WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
        wiFiLightCountdown.setPts(0L);
        wiFiLightCountdown.setType("on");
        LogUtil.e("-deleteCountdown-" + "opCode:" + "-" + "delayTime:" + 0);
        WiFiLightManager.getInstance().addCountdownShadow(mDeviceDto, wiFiLightCountdown);
    }

    @Override
    protected void getCountdownRemain() {
        String deviceCode;
        // A group is looked up through the device found for its small group code, so its countdown
        // is read under that device's code.
        if (mDeviceDto.isGroup()) {
            deviceCode = HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode()).getDeviceCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        // With no device code the method returns without adding a timer or showing a dialog.
        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }
        WiFiLightCountdown wiFiLightCountdown = DBHelper.getInstance().getWiFiLightCountdown(deviceCode);
        if (null == wiFiLightCountdown) {
            addTimer(false);
        } else {
            long pts = wiFiLightCountdown.getPts();
            // Remaining seconds are the end timestamp minus the current time in seconds. For
            // example, pts 1000 at time 940 gives 60, which is checked for a conflict. An expired
            // or zero pts gives 0 or less, so the timer is added directly.
            int delayTime = (int) (pts - DateUtils.getTimeStampSecond());
            if (delayTime > 0) {
                if (checkTimerCountdownConflict(delayTime)) {
                    // The pending runnableTimeOut is removed so it does not run while the conflict
                    // dialog is open.
                    mHandler.removeCallbacks(runnableTimeOut);
                    showConflictDialog(delayTime);
                } else {
                    addTimer(false);
                }
            } else {
                addTimer(false);
            }
        }
    }

    @Override
    protected void getSceneList() {
        String queryDeviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        List<WiFiLightScene> wiFiLightSceneList = DBHelper.getInstance().getWiFiLightSceneList(queryDeviceCode);
        if (null != wiFiLightSceneList && !wiFiLightSceneList.isEmpty()) {
            List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfos = new ArrayList<>();
            for (WiFiLightScene wiFiLightScene : wiFiLightSceneList) {
                int scene = wiFiLightScene.getSceneId();
                int pictureId = wiFiLightScene.getPictureId();
                String sceneName = wiFiLightScene.getSceneName();
                if (StringUtil.isEmpty(sceneName)) {
                    pictureId = MeshLightUtils.getSceneDefaultIconId(wiFiLightScene.getSceneId());
                    sceneName = MeshLightUtils.getSceneDefaultName(mContext, wiFiLightScene.getSceneId());
                }
                packageSceneInfos.add(new CommonLightScenesInfo().new PackageSceneInfo(sceneName,
                        pictureId, scene));
            }
            resolveData(packageSceneInfos);
        }
    }

    @Override
    protected void onWeekItemChildClick(int position) {
        updateSelectArray(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        LogUtil.e("-MqttUpdateEvent-" + event.getUpdateAccepted());
        // Events that arrive after the screen starts finishing, or that have no device code or
        // payload, are ignored.
        if (isFinishing()) {
            return;
        }
        if (StringUtil.isEmpty(event.getDeviceCode())) {
            return;
        }
        String updateAccepted = event.getUpdateAccepted();
        if (StringUtil.isEmpty(updateAccepted)) {
            return;
        }

        // The first timer whose id equals mSetupTimerId confirms the set-up. The timeout is
        // cancelled, loading is hidden, a toast is shown, this screen is closed and the loop
        // stops.
        List<WiFiLightTimer> timers = WiFiLightManager.getInstance().getWiFiLightTimer(event.getDeviceCode(), updateAccepted);
        if (null == timers) return;
        for (WiFiLightTimer timer : timers) {
            if (timer.getTimerId() == mSetupTimerId) {
                mHandler.removeCallbacks(runnableTimeOut);
                dismissLoading();
                showToast(R.string.remote031);
                AppManager.getAppManager().finishActivity(TopLightWifiAddTimerActivity.class);
                break;
            }
        }

    }
}
