/*
 * Adds timers to a WiCom down light over the Sigmesh client. It loads the scene list from the
 * server's stored device configuration and passes the parsed scenes to the base class. Before a
 * timer is saved, the light's countdown reply decides whether a conflict dialog is shown or the
 * timer is added. The light's timer reply with the expected id then confirms the save and closes
 * the screen.
 */
package cn.welnovel.lhzm.products.down_light.wicom.activity;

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

/**
 * Description：<定时>
 */
public class DownLightWicomAddTimerActivity extends BaseAddTimerActivity {

    /**
     * Both API clients are created when the activity is constructed. One is used for logged-in
     * users and the other for tourist access.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected void addTimerByScene(int startActionType, int startHour, int startMinute, int endHour, int endMinute, int dayOfWeek, int endActionType) {
        // Start and end hour/minute are turned into UTC times by DateUtils before they are sent.
        int startTime = DateUtils.getUTCTimeByHM(startHour, startMinute);
        int endTime = DateUtils.getUTCTimeByHM(endHour, endMinute);
        // The target node is set from the current device before every mesh command in this class.
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().addTimer(startTime, endTime, startActionType, endActionType, true, dayOfWeek);
    }

    @Override
    protected void onWeekItemChildClick(int position) {
        updateSelectArray(position);
    }

    @Override
    protected void getSceneList() {
        getScenesToServer();
    }

    private void getScenesToServer() {
        // The logged-in and tourist paths differ only in the endpoint. Both send the result to
        // handleRequestInfo, and both dismiss loading and show a toast on failure.
        if (HomeUtil.isLogin()) {
            mDeviceApi.getDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    handleRequestInfo(meshRemoteConfigureInfo);
                }

                @Override
                public void fail(int code) {
                    dismissLoading();
                    showToast(R.string.strip0030);
                }
            });
        } else {
            mRequestApi.getTouristDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    handleRequestInfo(meshRemoteConfigureInfo);
                }

                @Override
                public void fail(int code) {
                    dismissLoading();
                    showToast(R.string.strip0030);
                }
            });
        }
    }

    public void handleRequestInfo(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
        // Loading is dismissed first, so it clears even when the config is missing or empty.
        dismissLoading();
        if (meshRemoteConfigureInfo.getConfigItemInfo() != null) {
            String itemInfo = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
            // An empty item, or an item equal to either of the two MeshConfig delete constants,
            // means there is no scene data to parse.
            if(!StringUtil.isEmpty(itemInfo)&&!itemInfo.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)&&!itemInfo.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)){
                Gson mGson = new Gson();
                // The item string is parsed as JSON. resolveData runs only when both the parsed
                // object and its scene list are non-null.
                CommonLightScenesInfo scenesInfo = mGson.fromJson(itemInfo, CommonLightScenesInfo.class);
                if (scenesInfo != null) {
                    if (scenesInfo.getScenes() != null) {
                        resolveData(scenesInfo.getScenes());
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightCountDownEvent event) {
        // Loading is dismissed before the source check, so it also clears for events from other
        // devices.
        dismissLoading();
        LogUtil.e("-SigmeshLightCountDownEvent-" + event.param.toString());

        int meshAddress = event.param.srcAddress;
        String wicomMac = event.param.dst;
        // WiCom replies are matched by comparing the upper-cased device MAC with dst. Other
        // replies are matched by parsing the device's Sigmesh address string as an int and
        // comparing it with srcAddress.
        if (event.param.isWiCom) {
            if (!TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), wicomMac)) return;
        } else {
            if (Integer.parseInt(mDeviceDto.getSigmeshAddress()) != meshAddress) return;
        }
        // trigger is compared with the current time in seconds. For example, a trigger of now+90
        // gives 90 s remaining. A result of zero or less goes straight to adding the timer.
        int remainingTime = (int) (event.param.trigger - System.currentTimeMillis() / 1000);
        if (remainingTime > 0) {
            // When the countdown conflicts, the pending timeout is removed before the dialog
            // shows, so the timeout does not fire while the user decides.
            if (checkTimerCountdownConflict(remainingTime)) {
                mHandler.removeCallbacks(runnableTimeOut);
                showConflictDialog(remainingTime);
            } else {
                addTimer(false);
            }
        } else {
            addTimer(false);
        }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightTimerEvent event) {
        ArrayList<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> mSMVM_mlo_alarms = event.param.mSMVM_mlo_alarms;
        // Only the first alarm in the reply is checked, and an empty list ends handling.
        if (mSMVM_mlo_alarms.isEmpty()) return;
        LogUtil.e("-SigmeshLightTimerEvent-" + mSMVM_mlo_alarms.get(0).toString());

        // Success is taken only when the alarm id equals the timer being set up. Then the timeout
        // is cancelled, a toast is shown and this activity class is closed through AppManager.
        if (mSMVM_mlo_alarms.get(0).id == mSetupTimerId) {
            dismissLoading();
            mHandler.removeCallbacks(runnableTimeOut);
            showToast(R.string.remote031);
            AppManager.getAppManager().finishActivity(DownLightWicomAddTimerActivity.class);
        }
    }
}
