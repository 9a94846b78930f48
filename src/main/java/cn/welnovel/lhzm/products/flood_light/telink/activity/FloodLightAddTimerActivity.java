/*
 * Adds a timer to a flood light or light group over the mesh. It sends timer and countdown
 * commands through CommonLightClient and fetches the saved scene list from the server. init fixes
 * a write address and a read address. A countdown query is answered by MeshLightCountDownEvent,
 * which either asks the user to resolve a conflict or continues with addTimer(false). A
 * MeshLightAlarmInfoEvent whose id matches mSetupTimerId confirms the timer and closes the screen.
 */
package cn.welnovel.lhzm.products.flood_light.telink.activity;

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

public class FloodLightAddTimerActivity extends BaseFloodLightAddTimerActivity {
    /**
     * The API client is created once per activity instance when the field is initialised.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private int mSettingMeshAddress;//设置命令时的mesh地址
    private int mReadMeshAddress;//读取命令时的mesh地址

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            // Both addresses start as the device's mesh address. For a group, read commands go to
            // an online member if one is found; otherwise they stay on the group address.
            mReadMeshAddress = mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            if (mDeviceDto.isGroup()) {
                DevicelistInfo.DeviceInfo onlineDevice = MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
                if (onlineDevice != null) {
                    mReadMeshAddress = Integer.parseInt(onlineDevice.getMeshAddress());
                }
            }
        }
    }

    /**
     * Sends the schedule, switch value and scene to the write address, along with the device and
     * gateway online flags.
     */
    @Override
    protected void addTimerByScene(int week, int hour, int minute, int reserve, int swtich, int sceneId, int id) {
        CommonLightClient.getInstance().addTimerByScene(mSettingMeshAddress, week, hour, minute, reserve, swtich, sceneId, id, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


    @Override
    protected void deleteCountdown() {
        // Sends the delete to the write address and then immediately queries the remaining
        // countdown. Both calls use the same second argument, 240.
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        getCountdownRemain();
    }

    @Override
    protected void getCountdownRemain() {
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * The scene list comes from the server configuration, not from the light itself.
     */
    @Override
    protected void getSceneList() {
        findScenesToServer();
    }

    @Override
    protected void onWeekItemChildClick(int position){
        updateSelectArray(position);
    }

    //调到服务查询自己的场景记录
    private void findScenesToServer() {
        // Loading is dismissed in both the success and failure paths. Failure also shows a toast.
        mDeviceApi.getDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto))
                .enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                    @Override
                    public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                        dismissLoading();
                        if (meshRemoteConfigureInfo.getConfigItemInfo() != null) {
                            String typeConfig = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
                            if (!StringUtil.isEmpty(typeConfig)) {
                                // Either MeshConfig marker, a missing config item or an empty
                                // string leaves the scene list unchanged.
                                if (typeConfig.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL) ||
                                        typeConfig.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                                    return;
                                }
                                // Gson throws on malformed JSON here, inside the callback. A parse
                                // that gives null or no scenes skips resolveData.
                                CommonLightScenesInfo commonLightScenesInfo = new Gson().fromJson(typeConfig, CommonLightScenesInfo.class);
                                if (commonLightScenesInfo != null && commonLightScenesInfo.getScenes() != null) {
                                    List<CommonLightScenesInfo.PackageSceneInfo> scenes = commonLightScenesInfo.getScenes();
                                    resolveData(scenes);
                                }
                            }
                        }
                    }

                    @Override
                    public void fail(int error) {
                        dismissLoading();
                        showToast(R.string.strip0030);
                    }
                });
    }


    /**
     * Ignored once the activity is destroyed. While isReadIds is set, the next alarm event only
     * clears the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent event) {
        if (isDestroyed()) {
            return;
        }
        AlarmInfo alarmInfo = event.getAlarmInfo();
        if (isReadIds) {
            isReadIds = false;
        } else {
            // Only a reply for the timer id being set up counts as success. It cancels the timeout
            // before finishing this activity.
            if (alarmInfo.getId() == mSetupTimerId) {
                dismissLoading();
                mHandler.removeCallbacks(runnableTimeOut);
                showToast(R.string.remote031);
                //说明添加定时成功的回调
                AppManager.getAppManager().finishActivity(FloodLightAddTimerActivity.class);
            }
        }

    }

    /**
     * Ignored while the activity is finishing, and only the first reply is acted on while
     * isCountDownEventResponse stays set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent event) {
        if (isFinishing()) {
            return;
        }
        if (isCountDownEventResponse) {
            return;
        }
        isCountDownEventResponse = true;
        int curCountdown = event.getCountdownInfo().getDelay();
        // For example, a remaining delay of 300 that conflicts with the new timer cancels the
        // timeout and shows the conflict dialog. A delay of 0 or a non-conflicting delay goes
        // straight to addTimer(false).
        if (curCountdown > 0) {
            if (checkTimerCountdownConflict(curCountdown)) {
                mHandler.removeCallbacks(runnableTimeOut);
                //弹出倒计时取消对话框
                showConflictDialog(curCountdown);
            } else {
                addTimer(false);
            }
        } else {
            addTimer(false);
        }
    }
}
