/*
 * Timer setup screen for a mesh light or group. It loads the device's saved scene list from the
 * server, sends timer and countdown commands through CommonLightClient, and reacts to alarm and
 * countdown replies delivered on the main thread. Commands go to the device or group mesh address,
 * while reads go to one online member when the target is a group. A countdown reply decides
 * whether the new timer is added at once or a conflict dialog is shown first.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.activity;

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

public class WallpackAddTimerActivity extends BaseWallpackAddTimerActivity {
    private int mSettingMeshAddress;
    private int mReadMeshAddress;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if(mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())){
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            // Reads default to the write address. For a group this is replaced by the address of
            // an online member, and it stays the group address when no member is online.
            mReadMeshAddress = mSettingMeshAddress;
            if(mDeviceDto.isGroup()){
                //群地址需要获取在线的设备
                DevicelistInfo.DeviceInfo deviceOnOne = MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
                if(deviceOnOne != null){
                    mReadMeshAddress = Integer.parseInt(deviceOnOne.getMeshAddress());
                }
            }
        }
    }

    @Override
    protected void addTimerByScene(int timerType, int hour, int minute, int second, int week, int days, int opcode) {
        CommonLightClient.getInstance().addTimerByScene(mSettingMeshAddress,timerType,hour,minute,second,week,days,opcode,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void deleteCountdown() {
        // This uses the same second argument, 240, as getCountdownRemain. It then asks for the
        // remaining countdown, so the reply arrives as a MeshLightCountDownEvent.
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        getCountdownRemain();
    }

    @Override
    protected void getCountdownRemain() {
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
        // The configuration is looked up by the device code, and loading is dismissed on both
        // success and failure.
        mDeviceApi.getDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo result) {
                dismissLoading();
                if (result.getConfigItemInfo() != null) {
                    String configItem = result.getConfigItemInfo().getConfigItem();
                    // Empty text or either of the two MeshConfig deletion markers means there is
                    // no scene list, so resolveData is not called.
                    if (!StringUtil.isEmpty(configItem) && !configItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL) && !configItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                        CommonLightScenesInfo localScenes = new Gson().fromJson(configItem, CommonLightScenesInfo.class);
                        if (localScenes != null && localScenes.getScenes() != null) {
                            List<CommonLightScenesInfo.PackageSceneInfo> scenes = localScenes.getScenes();
                            resolveData(scenes);
                        }
                    }
                }
            }
            @Override
            public void fail(int resultCode) {
                dismissLoading();
                showToast(R.string.strip0030);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent event){
        // Replies can still arrive after the screen is destroyed; those are ignored.
        if(isDestroyed() ){
            return;
        }
        AlarmInfo alarmInfo = event.getAlarmInfo();
        // The first alarm reply after isReadIds is set is consumed and only resets the flag. Later
        // replies close this screen when their id equals mSetupTimerId, and the timeout is
        // cancelled first.
        if(isReadIds){
            isReadIds = false;
        }else{
            //成功添加一个定时器（单个更新）
            if(alarmInfo.getId() == mSetupTimerId){
                dismissLoading();
                mHandler.removeCallbacks(runnableTimeOut);
                showToast(R.string.remote031);
                AppManager.getAppManager().finishActivity(WallpackAddTimerActivity.class);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent event){
        if(isFinishing()){
            return;
        }
        // Only the first countdown reply after isCountDownEventResponse is reset is handled; later
        // ones are dropped.
        if(isCountDownEventResponse){
            return;
        }
        isCountDownEventResponse = true;
        //检查定时与倒计时是否冲突
        int countDownTime = event.getCountdownInfo().getDelay();
        // With a delay of 0 or less the conflict check is skipped and addTimer(false) runs. A
        // positive delay that checkTimerCountdownConflict reports as clashing cancels the timeout
        // and asks the user through showConflictDialog instead.
        if(countDownTime > 0 && checkTimerCountdownConflict(countDownTime)){
            mHandler.removeCallbacks(runnableTimeOut);
            showConflictDialog(countDownTime);
        }else {
            addTimer(false);
        }
    }
}
