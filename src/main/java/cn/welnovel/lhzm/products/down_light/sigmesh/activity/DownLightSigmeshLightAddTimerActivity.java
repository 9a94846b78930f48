/*
 * Lets the user add a scene timer to a sigmesh down light and closes the screen once the device
 * reports that timer back. addTimerByScene turns the start and end hour and minute into UTC
 * values, points the mesh client at the device, starts a timeout, sends the timer and asks for the
 * full timer list 1.5 s later. Alarm and timer list events from the event bus are searched for an
 * entry whose id equals mSetupTimerId. Countdown events decide whether a running countdown
 * conflicts or the timer is added. The scene list comes from the server's stored device
 * configuration.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.text.TextUtils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.event.SigmeshLightCountDownEvent;
import cn.welnovel.lhzm.event.SigmeshLightTimerEvent;
import cn.welnovel.lhzm.products.down_light.sigmesh.NewSigmeshLightAlarmEvent;
import cn.welnovel.lhzm.ui.activity.mesh.BaseAddTimerActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.google.gson.Gson;
import com.cyvelia.sigmeshlib.bean.MK_ALARM_PARAM;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ALARM_PARAM;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 灯 闹钟/定时器
 */
public class DownLightSigmeshLightAddTimerActivity extends BaseAddTimerActivity {
    private final static String TAG = DownLightSigmeshLightAddTimerActivity.class.getSimpleName();
    private DeviceApi mDeviceApi;

    /**
     * The API client is built when the activity object is created, so it is ready before
     * getScenesToServer runs.
     */
    public DownLightSigmeshLightAddTimerActivity() {
        mDeviceApi = Http.http.createApi(DeviceApi.class);
    }

    @Override
    protected void addTimerByScene(int sceneId, int startHour, int startMin, int endHour, int endMin, int repet, int type) {
        // Both ends of the range go through DateUtils as UTC values, so the device gets times that
        // do not depend on the phone's time zone.
        int startTime = DateUtils.getUTCTimeByHM(startHour, startMin);
        int endTime = DateUtils.getUTCTimeByHM(endHour, endMin);
        // The device is set as the mesh node before each SigmeshClient call in this class, so the
        // command that follows is sent to it.
        SigmeshUtils.setNode(mDeviceDto);
        // The timeout is posted before sending and is only removed once a matching alarm or timer
        // entry arrives.
        mHandler.postDelayed(runnableTimeOut, SHOWLOADING_TIMEOUT);
        SigmeshClient.getInstance().addTimer(startTime, endTime, sceneId, type, true, repet);
        // The add command itself is not confirmed here; success is seen only when the list
        // requested 1500 ms later comes back containing the new id.
        mHandler.postDelayed(() -> SigmeshClient.getInstance().getAllTimer(), 1500);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmEvent(NewSigmeshLightAlarmEvent event) {
        // An empty list returns at once, so nothing is logged and the timeout keeps running.
        ArrayList<MK_ALARM_PARAM.manka_alarm_t> alm = event.param.alm;
        if (alm.isEmpty()) {
            return;
        }
        LogUtil.e(TAG + " NewSigmeshLightAlarmEvent event:" + alm.get(0).toString());
        for (MK_ALARM_PARAM.manka_alarm_t mancAddalarmT : alm) {
            // Other alarms on the device are ignored, and the scan stops at the first entry whose
            // id matches.
            if (mancAddalarmT.id == mSetupTimerId) {
                addTimerSuccess();
                break;
            }
        }
    }

    /**
     * The timeout is cancelled so it cannot fire after the screen has already closed with a
     * success toast.
     */
    public void addTimerSuccess() {
        dismissLoading();
        mHandler.removeCallbacks(runnableTimeOut);
        showToast(R.string.remote031);
        AppManager.getAppManager().finishActivity(DownLightSigmeshLightAddTimerActivity.class);
    }

    @Override
    protected void deleteCountdown() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().delCountdown(true);
    }

    @Override
    protected void getCountdownRemain() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().getCountdown();
    }

    @Override
    protected void getSceneList() {
        getScenesToServer();
    }

    @Override
    protected void onWeekItemChildClick(int position) {
        updateSelectArray(position);
    }


    /**
     * 获取后台配置的场景
     *
     */
    private void getScenesToServer() {
        // The request is keyed by a device code taken from mDeviceDto.
        mDeviceApi.getDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo result) {
                dismissLoading();
                if (result.getConfigItemInfo() != null) {
                    String configItemInfo = result.getConfigItemInfo().getConfigItem();
                    // An empty value, or either of the two MeshConfig markers, means no scenes are
                    // stored, so resolveData is not called.
                    if (StringUtil.isEmpty(configItemInfo) || configItemInfo.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL) ||
                            configItemInfo.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                    } else {
                        // If the JSON parses to null or has no scenes list, nothing is resolved.
                        CommonLightScenesInfo infos = new Gson().fromJson(configItemInfo, CommonLightScenesInfo.class);
                        if (infos != null) {
                            if (infos.getScenes() != null) {
                                List<CommonLightScenesInfo.PackageSceneInfo> scenes = infos.getScenes();
                                resolveData(scenes);
                            }
                        }
                    }
                }

            }

            @Override
            public void fail(int error) {
                // On failure the loading view is still dismissed, so the screen does not stay
                // blocked.
                dismissLoading();
                showToast(R.string.strip0030);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightCountDownEvent event) {
        dismissLoading();
        LogUtil.e(TAG + " SigmeshLightCountDownEvent event:" + event.param.toString());
        int srcAddress = event.param.srcAddress;
        String dst = event.param.dst;
        // Events for other devices are dropped: isWiCom events match the upper-cased MAC against
        // dst, and all others match the parsed sigmesh address against srcAddress.
        if (event.param.isWiCom) {
            if (!TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), dst)) {
                return;
            }
        } else {
            int sigmeshAddr = Integer.parseInt(mDeviceDto.getSigmeshAddress());
            if (sigmeshAddr != srcAddress) {
                return;
            }
        }
        // trigger is compared with the current epoch time in seconds; for example, a trigger 600 s
        // ahead gives 600, and an expired one gives 0 or less.
        int remCount = (int) (event.param.trigger - System.currentTimeMillis() / 1000);
        // The conflict dialog waits for the user, so the timeout is cancelled; with no time left
        // or no conflict, addTimer(false) goes ahead.
        if (remCount > 0 && checkTimerCountdownConflict(remCount)) {
            mHandler.removeCallbacks(runnableTimeOut);
            showConflictDialog(remCount);
        } else {
            addTimer(false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightTimerEvent event) {
        ArrayList<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> mSMVM_mlo_alarms = event.param.mSMVM_mlo_alarms;
        if (mSMVM_mlo_alarms.isEmpty()) {
            return;
        }
        LogUtil.e(TAG + " SigmeshLightTimerEvent event:" + mSMVM_mlo_alarms.get(0).toString());
        // Every entry is compared here, as onAlarmEvent scans the whole list.
        for (SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM alarm : mSMVM_mlo_alarms) {
            // These are the same steps as addTimerSuccess, written out inline.
            if (alarm.id == mSetupTimerId) {
                dismissLoading();
                mHandler.removeCallbacks(runnableTimeOut);
                showToast(R.string.remote031);
                AppManager.getAppManager().finishActivity(DownLightSigmeshLightAddTimerActivity.class);
                break;
            }
        }
    }

}
