/*
 * Implements the Sigmesh side of BaseAddTimerActivity. Timer, countdown-query and countdown-delete
 * commands go to the device through SigmeshClient, and the scene list for the timer is loaded from
 * the server config item. Countdown replies arrive as SigmeshLightCountDownEvent: the handler
 * either shows a conflict dialog or continues with addTimer(false). A SigmeshLightTimerEvent whose
 * first alarm id equals mSetupTimerId ends the setup, cancels runnableTimeOut and closes this
 * activity.
 */
package cn.welnovel.lhzm.ui.activity.mesh.sigmesh;

import android.text.TextUtils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.event.SigmeshLightCountDownEvent;
import cn.welnovel.lhzm.event.SigmeshLightTimerEvent;
import cn.welnovel.lhzm.ui.activity.mesh.BaseAddTimerActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.google.gson.Gson;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ALARM_PARAM;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SigmeshLightAddTimerActivity extends BaseAddTimerActivity {
    /**
     * mDeviceApi serves logged-in users, and mRequestApi serves the tourist lookup used when
     * HomeUtil reports no login.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected void onWeekItemChildClick(int position) {
        updateSelectArray(position);
    }

    @Override
    protected void addTimerByScene(int id, int onhour, int onmin, int offhour, int offmin, int weekRep, int runType) {
        // Hour and minute pairs are converted with DateUtils.getUTCTimeByHM before sending. As
        // with every device command in this class, setNode(mDeviceDto) runs right before the
        // SigmeshClient call.
        int onTimeByHM = DateUtils.getUTCTimeByHM(onhour, onmin);
        int offTimeByHM = DateUtils.getUTCTimeByHM(offhour, offmin);
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().addTimer(onTimeByHM, offTimeByHM, id, runType, true, weekRep);
    }

    @Override
    protected void getCountdownRemain() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().getCountdown();
    }

    @Override
    protected void deleteCountdown() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().delCountdown(true);
    }


    @Override
    protected void getSceneList() {
        getScenesToServer();
    }

    private void getScenesToServer() {
        // Login state only picks the endpoint. Both paths look up the same device code and share
        // handleRequestInfo on success, and on failure both dismiss loading and show the strip0030
        // toast.
        if (HomeUtil.isLogin()) {
            mDeviceApi.getDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto))
                    .enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                        @Override
                        public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                            handleRequestInfo(meshRemoteConfigureInfo);
                        }

                        @Override
                        public void fail(int errorCode) {
                            dismissLoading();
                            showToast(R.string.strip0030);
                        }
                    });
        } else {
            mRequestApi.getTouristDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto))
                    .enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                        @Override
                        public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                            handleRequestInfo(meshRemoteConfigureInfo);
                        }

                        @Override
                        public void fail(int errorCode) {
                            dismissLoading();
                            showToast(R.string.strip0030);
                        }
                    });
        }

    }

    /**
     * Loading is dismissed first. A null config item info, an empty item, or an item equal to
     * either MeshConfig delete marker leaves the scene list untouched. Otherwise the item is
     * parsed as JSON into CommonLightScenesInfo, and its non-null scene list goes to resolveData.
     */
    public void handleRequestInfo(MeshRemoteConfigureInfo remoteConfigureInfo) {
        dismissLoading();
        if (remoteConfigureInfo.getConfigItemInfo() != null) {
            String configItem = remoteConfigureInfo.getConfigItemInfo().getConfigItem();
            if (StringUtil.isEmpty(configItem) || configItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)
                    || configItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                return;
            }

                CommonLightScenesInfo lightScenesInfo = new Gson().fromJson(configItem, CommonLightScenesInfo.class);
                if (lightScenesInfo != null && lightScenesInfo.getScenes() != null) {

                    resolveData(lightScenesInfo.getScenes());
                }


        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightCountDownEvent event) {
        dismissLoading();
        LogUtil.e("-SigmeshLightCountDownEvent-" + event.param.toString());
        int src = event.param.srcAddress;
        String dstStr = event.param.dst;

        // With WiCom, the reply's dst string must equal the upper-cased device MAC. Otherwise
        // srcAddress must equal the sigmesh address parsed as an int. Replies for other devices
        // are dropped after loading is already dismissed.
        if (event.param.isWiCom) {
            if (!TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), dstStr)) {
                return;
            }
        } else {
            //不是自己倒计时
            int parseInt = Integer.parseInt(mDeviceDto.getSigmeshAddress());
            if (parseInt != src) {
                return;
            }
        }

        // trigger is compared with the current time in whole seconds. For example, trigger 1000
        // with the clock at 940 s gives 60. Zero or a negative value skips the conflict check and
        // goes straight to adding the timer.
        long failTime = event.param.trigger;
        int time = (int) (failTime - System.currentTimeMillis() / 1000);

        if (time > 0) {
            // On conflict, runnableTimeOut is cancelled and the timer is not added here; the
            // dialog takes over with the remaining seconds.
            if (checkTimerCountdownConflict(time)) {
                mHandler.removeCallbacks(runnableTimeOut);
                showConflictDialog(time);
                return;
            }
        }

        addTimer(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightTimerEvent event) {
        ArrayList<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> mSMVM_mlo_alarms = event.param.mSMVM_mlo_alarms;
        if (mSMVM_mlo_alarms.isEmpty()) {
            return;
        }
        SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM smvm_mlo_alarm = mSMVM_mlo_alarms.get(0);
        LogUtil.e("-SigmeshLightTimerEvent-" + smvm_mlo_alarm.toString());
        // Only the reply for the timer being set up finishes the flow. Other alarm ids leave
        // loading and the timeout running.
        if (smvm_mlo_alarm.id == mSetupTimerId) {
            dismissLoading();
            mHandler.removeCallbacks(runnableTimeOut);
            showToast(R.string.remote031);
            AppManager.getAppManager().finishActivity(SigmeshLightAddTimerActivity.class);
        }

    }


}
