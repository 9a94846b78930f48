/*
 * Creates a scene-based timer on a Telink down light or group, first checking for a running
 * countdown that could clash. init picks a publish address for commands and a read address. For a
 * group, the read address is an online member's address when one is found. The scene list for the
 * picker comes from the server's stored configuration, not from the mesh. Mesh replies arrive as
 * EventBus events on the main thread. A countdown reply decides between a conflict dialog and
 * addTimer(false), and an alarm reply matching mSetupTimerId confirms the save and closes the
 * page.
 */
package cn.welnovel.lhzm.products.down_light.telink.activity;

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
 * 新增定时的页面（智能灯）
 */

public class DownLightTelinkAddTimerActivity extends BaseDownLightTelinkAddTimerActivity {
    // 当前消息PUB使用的mesh地址（可能是设备mesh或伪组播或群组）
    private int mSettingMeshAddress;
    // 当前消息SUB使用的mesh地址
    private int mReadMeshAddress;
    /**
     * Server API proxy, used here only by findScenesToServer.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            // Reads default to the publish address; only a group may replace it below.
            mReadMeshAddress = mSettingMeshAddress;
            if (mDeviceDto.isGroup()) {
                // For a group, reads go to one online member's mesh address when one is found.
                // Otherwise the group address is kept.
                DevicelistInfo.DeviceInfo  info = MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
                if(info != null){
                    mReadMeshAddress = Integer.parseInt(info.getMeshAddress());
                }
            }
        }
    }

    @Override
    protected void addTimerByScene(int sceneId, int actionInt, int hour, int min, int sec, int state, int weekCode) {
        // Timer writes go to the publish address, not the read address.
        CommonLightClient.getInstance().addTimerByScene(mSettingMeshAddress,sceneId, actionInt,  hour, min, sec, state,  weekCode,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void deleteCountdown() {
        // Clears the countdown with id 240, then at once queries the same id so a new countdown
        // reply is requested.
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine() );
        getCountdownRemain();
    }

    @Override
    protected void getCountdownRemain() {
        // Sent to the read address; the answer comes back through
        // onLightEvent(MeshLightCountDownEvent).
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void getSceneList() {
        findScenesToServer();
    }

    @Override
    protected void onWeekItemChildClick(int position) {
        updateSelectArray(position);
    }

    private void findScenesToServer() {
        // Scenes come from the device's configuration item on the server, keyed by the device code
        // from MeshLightUtils.
        mDeviceApi.getDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                dismissLoading();
                if(meshRemoteConfigureInfo.getConfigItemInfo() != null){
                    String meshScenes = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
                    // An empty configuration, or either deleted-configuration marker from
                    // MeshConfig, means there are no scenes. resolveData is then skipped and the
                    // list is left as it was.
                    if(!StringUtil.isEmpty(meshScenes) && (!meshScenes.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL))
                            && (!meshScenes.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL))){
                        Gson gson = new Gson();
                        // The stored item is JSON for CommonLightScenesInfo; its scenes list goes
                        // to resolveData.
                        CommonLightScenesInfo commonLightScenesInfo =  gson.fromJson(meshScenes, CommonLightScenesInfo.class);
                        if(commonLightScenesInfo!= null && commonLightScenesInfo.getScenes() != null){
                            List<CommonLightScenesInfo.PackageSceneInfo> sceneModelList = commonLightScenesInfo.getScenes();
                            resolveData(sceneModelList);
                        }
                    }
                }
            }

            @Override
            public void fail(int error) {
                dismissLoading();
                // On failure the loader is hidden and an error toast is shown; no scene list is
                // built.
                showToast(R.string.strip0030);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent event) {
        // Replies that arrive after the page is destroyed are dropped.
        if(isDestroyed()){
            return;
        }
        AlarmInfo alarmInfo = event.getAlarmInfo();
        // The first alarm reply after isReadIds is set only clears the flag, so it cannot be taken
        // as the save confirmation.
        if(isReadIds){
            isReadIds = false;
        }else {
            // Only the timer just written counts. Replies for other ids leave the loader and
            // timeout running.
            if(alarmInfo.getId() == mSetupTimerId){
                dismissLoading();
                mHandler.removeCallbacks(runnableTimeOut);
                showToast(R.string.remote031);
                AppManager.getAppManager().finishActivity(DownLightTelinkAddTimerActivity.class);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent event) {
        if (isFinishing()) {
            return;
        }
        // While isCountDownEventResponse is true, further countdown replies are ignored, so only
        // one is handled.
        if (isCountDownEventResponse) {
            return;
        }
        isCountDownEventResponse = true;
        int maxTime = event.getCountdownInfo().getDelay();
        // A running countdown (delay above 0) that checkTimerCountdownConflict reports as clashing
        // stops the timeout and asks the user. A delay of 0, or no clash, saves straight away with
        // addTimer(false).
        if(maxTime > 0 && checkTimerCountdownConflict(maxTime)){
            mHandler.removeCallbacks(runnableTimeOut);
            showConflictDialog(maxTime);
        }else {
            addTimer(false);
        }
    }
}
