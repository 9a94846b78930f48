/*
 * Fills in the timer editor's device-specific steps: loading saved scenes from the server, sending
 * timer and countdown commands over Sigmesh and reacting to the device's replies. Before a timer
 * is saved, the countdown reply decides between a conflict dialog and going straight on to
 * addTimer. A timer reply carrying the expected id ends the flow by closing the screen. Every
 * Sigmesh command first calls SigmeshUtils.setNode with mDeviceDto, so the shared SigmeshClient
 * singleton is aimed at this activity's device.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity;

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

public class HighVoltageWicomAddTimerActivity extends BaseHighVoltageWicomAddTimerActivity {
    /**
     * Logged-in users fetch the config through DeviceApi; guests fetch it through RequestApi's
     * tourist endpoint.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected void getSceneList() {
        getScenesToServer();
    }

    private void getScenesToServer() {
        // Both branches request the same device code and route success to handleRequestInfo. On
        // failure they dismiss loading and show a toast, leaving the scene list unchanged.
        if (HomeUtil.isLogin()) {
            mDeviceApi.getDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo data) {
                    handleRequestInfo(data);
                }

                @Override
                public void fail(int errorCode) {
                    dismissLoading();
                    showToast(R.string.strip0030);
                }
            });
        } else {
            mRequestApi.getTouristDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo data) {
                    handleRequestInfo(data);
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
     * Parses the stored config item as JSON into CommonLightScenesInfo and passes its scenes to
     * resolveData. It returns early, with no list, when the item is absent or empty, or equals
     * either deleted-configuration marker from MeshConfig.
     */
    public void handleRequestInfo(MeshRemoteConfigureInfo data) {
        dismissLoading();
        if (null == data.getConfigItemInfo()) {
            return;
        }
        String meshResponseItem = data.getConfigItemInfo().getConfigItem();
        if (StringUtil.isEmpty(meshResponseItem) || meshResponseItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)) {
            return;
        }
        if (meshResponseItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
            return;
        }

        CommonLightScenesInfo scenesInfo = new Gson().fromJson(meshResponseItem, CommonLightScenesInfo.class);
        if (scenesInfo != null && scenesInfo.getScenes() != null) {
            resolveData(scenesInfo.getScenes());
        }
    }

    @Override
    protected void addTimerByScene(int mAlarmId, int mSelectStartHour, int mSelectStartMunite, int mSelectEndHour, int mSelectEndMunite, int dayOfWeek,int isOpen) {
        // Start and end hour and minute are converted by DateUtils into UTC-based second values
        // before being sent.
        int startSecond = DateUtils.getUTCTimeByHM(mSelectStartHour, mSelectStartMunite);
        int endSecond = DateUtils.getUTCTimeByHM(mSelectEndHour, mSelectEndMunite);
        SigmeshUtils.setNode(mDeviceDto);
        // The device's answer comes back later as a SigmeshLightTimerEvent, handled in
        // onLightEvent below.
        SigmeshClient.getInstance().addTimer(startSecond, endSecond, mAlarmId,isOpen,true, dayOfWeek);
    }

    @Override
    protected void getCountdownRemain() {
        SigmeshUtils.setNode(mDeviceDto);
        // The reply arrives as a SigmeshLightCountDownEvent, which decides whether the new timer
        // conflicts with a running countdown.
        SigmeshClient.getInstance().getCountdown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightCountDownEvent event) {
        dismissLoading();
        LogUtil.e("-SigmeshLightCountDownEvent-" + event.param.toString());
        //非当前开关或者分享设备过滤掉
        int mSrcAddress = event.param.srcAddress;
        String mDstMac = event.param.dst;
        boolean isWIFIMesh = event.param.isWiCom;
        // Replies flagged isWiCom are matched by destination MAC against the upper-cased device
        // MAC. Others are matched by source address, parsed from the stored string, which throws
        // if that string is not an integer.
        if (isWIFIMesh) {
            if (!TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), mDstMac)) {
                return;
            }
        } else {
            if (Integer.parseInt(mDeviceDto.getSigmeshAddress()) != mSrcAddress) {
                return;
            }
        }

        // trigger is in epoch seconds, so time is the seconds left on the countdown; for example,
        // trigger 1000600 with a current time of 1000000 gives 600. A zero or negative value adds
        // the timer directly.
        int time = (int) (event.param.trigger - System.currentTimeMillis() / 1000);
        //检测冲突
        if (time > 0 && checkTimerCountdownConflict(time)) {
            // The pending timeout is cancelled because the dialog now waits on the user instead of
            // the device.
            mHandler.removeCallbacks(runnableTimeOut);
            showConflictDialog(time);
        } else {
            addTimer(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightTimerEvent event) {
        // Only the first alarm in the report is examined.
        ArrayList<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> mSMVM_mlo_alarms = event.param.mSMVM_mlo_alarms;
        if (mSMVM_mlo_alarms.isEmpty()) {
            return;
        }
        SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM smvm_mlo_alarm = mSMVM_mlo_alarms.get(0);
        LogUtil.e("-SigmeshLightTimerEvent-" + smvm_mlo_alarm.toString());
        // Only a reply whose id equals mSetupTimerId counts as success; any other id leaves
        // loading and the timeout running.
        if (smvm_mlo_alarm.id == mSetupTimerId) {
            dismissLoading();
            mHandler.removeCallbacks(runnableTimeOut);
            showToast(R.string.remote031);
            // Closes this screen by class through AppManager once the device has confirmed the
            // timer.
            AppManager.getAppManager().finishActivity(HighVoltageWicomAddTimerActivity.class);
        }
    }

    @Override
    protected void deleteCountdown() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().delCountdown(true);
    }

    @Override
    protected void onWeekItemChildClick(int position) {
        updateSelectArray(position);
    }


}
