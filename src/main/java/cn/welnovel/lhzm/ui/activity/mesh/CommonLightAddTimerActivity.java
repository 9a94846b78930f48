/*
 * Adds a timer for a plain mesh light on top of BaseAddTimerActivity and supplies its scene list
 * and countdown checks. init picks the address that commands go to and, for a group, the address
 * of one online member to read replies from. Scene choices come from the server's stored
 * configuration JSON. The device's answers arrive as EventBus events on the main thread: a
 * countdown event either opens a conflict dialog or goes on to addTimer, and an alarm event whose
 * id matches mSetupTimerId ends the flow and closes this screen.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.AlarmInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.event.MeshLightAlarmInfoEvent;
import cn.welnovel.lhzm.event.MeshLightCountDownEvent;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.google.gson.Gson;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @explain Mesh灯普通灯添加定时
 */
public class CommonLightAddTimerActivity extends BaseAddTimerActivity {

    //设置的meshAddress
    private int mSettingMeshAddress;
    //读取的meshAddress
    private int mReadMeshAddress;

    /**
     * Created once per activity instance during field initialisation, before init runs.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            // Both addresses start as the device's own address, and a non-numeric address makes
            // parseInt throw.
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            mReadMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            if (mDeviceDto.isGroup()) {//分组的时候读取其中一个在线设备的MeshAddress
                DevicelistInfo.DeviceInfo onlineDevice = MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
                // If no member of the group is online, the read address stays the group's own
                // address.
                if (onlineDevice != null) {
                    mReadMeshAddress = Integer.parseInt(onlineDevice.getMeshAddress());
                }
            }
        }
    }

    @Override
    protected void addTimerByScene(int hour, int minute, int sceneId, int sunday,
                                   int monday, int tuesday, int wednesday) {
        // Commands go to mSettingMeshAddress, and the hour, minute, scene id and day flags are
        // passed through unchanged.
        CommonLightClient.getInstance().addTimerByScene(mSettingMeshAddress, hour, minute, sceneId, sunday,
                monday, tuesday, wednesday, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void deleteCountdown() {
        // Uses the same 240 value as getCountdownRemain, so the delete and the read that follows
        // it refer to the same countdown.
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        getCountdownRemain();//删除之后继续获取countdown
    }

    @Override
    protected void getCountdownRemain() {
        // Reads from mReadMeshAddress, so for a group the reply comes from the chosen online
        // member, and it arrives later as a MeshLightCountDownEvent.
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void getSceneList() {
        findScenesToServer();
    }

    @Override
    protected void onWeekItemChildClick(int position) {
        // A week click only updates the selection, and nothing is sent to the device.
        updateSelectArray(position);
    }

    private void findScenesToServer() {
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        // The request is asynchronous, and the loading indicator is dismissed in both the success
        // and the fail callback.
        mDeviceApi.getDeviceConfigItem(deviceCode).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                dismissLoading();
                // resolveData runs only when the config item is present, is not empty and equals
                // neither MeshConfig value. In every other case the scene list stays as it was and
                // no error is shown.
                if (meshRemoteConfigureInfo.getConfigItemInfo() != null) {
                    String scenesInfoJson = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
                    if (!StringUtil.isEmpty(scenesInfoJson)) {
                        if (!scenesInfoJson.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL) && !scenesInfoJson.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                            CommonLightScenesInfo lightScenesInfo = new Gson().fromJson(scenesInfoJson, CommonLightScenesInfo.class);
                            if (lightScenesInfo != null && lightScenesInfo.getScenes() != null) {
                                List<CommonLightScenesInfo.PackageSceneInfo> sceneInfoList = lightScenesInfo.getScenes();
                                resolveData(sceneInfoList);
                            }
                        }
                    }
                }
            }

            @Override
            public void fail(int code) {
                dismissLoading();
                // A failed request only shows this toast and is not retried.
                showToast(R.string.strip0030);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent event) {
        // Events that arrive after the activity is destroyed are dropped.
        if (isDestroyed()) {
            return;
        }
        AlarmInfo alarmInfo = event.getAlarmInfo();
        // While isReadIds is set, the next alarm event is taken as a read result and only clears
        // the flag, with no id comparison.
        if (isReadIds) {
            isReadIds = false;
        } else {
            // For example, with mSetupTimerId 3, an event with id 3 cancels the timeout, shows the
            // toast and closes this screen, while an event with id 4 is ignored.
            if (alarmInfo.getId() == mSetupTimerId) {
                dismissLoading();
                mHandler.removeCallbacks(runnableTimeOut);
                showToast(R.string.remote031);
                AppManager.getAppManager().finishActivity(CommonLightAddTimerActivity.class);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent event) {
        if (isFinishing()) {
            return;
        }
        // Once this flag is set, every later countdown event returns here, and nothing in this
        // class clears it.
        if (isCountDownEventResponse) {//防止事件重复响应
            return;
        }
        isCountDownEventResponse = true;
        int delay = event.getCountdownInfo().getDelay();
        // A delay of 0 skips the conflict check and adds the timer at once. A positive delay that
        // checkTimerCountdownConflict reports as clashing cancels the timeout and shows
        // showConflictDialog instead.
        if (delay > 0 && checkTimerCountdownConflict(delay)) {
            mHandler.removeCallbacks(runnableTimeOut);
            showConflictDialog(delay);
        } else {
            addTimer(false);
        }
    }
}
