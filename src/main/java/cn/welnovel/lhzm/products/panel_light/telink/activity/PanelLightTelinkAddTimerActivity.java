/*
 * Drives the Telink panel light's add-timer screen: it sends timer and countdown commands over the
 * mesh and fetches the scene list from the server. init fixes a setting address for writes and a
 * read address for queries; for a group, the read address is an online member's. Before a timer is
 * added, the countdown reply (MeshLightCountDownEvent) is checked for a conflict and either a
 * dialog is shown or addTimer(false) runs. An alarm reply (MeshLightAlarmInfoEvent) whose id
 * matches the timer being set closes the screen as a success.
 */
package cn.welnovel.lhzm.products.panel_light.telink.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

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

public class PanelLightTelinkAddTimerActivity extends BasePanelLightTelinkAddTimerActivity {
    /**
     * The device's own mesh address, or for a group the address of one online member, so that
     * queries are answered by a single device.
     */
    private int mReadMeshAddress;
    /**
     * The parsed mesh address of the device or group; all write commands go here.
     */
    private int mSettingMeshAddress;
    private DeviceApi mDeviceApi;

    public PanelLightTelinkAddTimerActivity() {
        // The API is created in the constructor, so it exists before init or any server call.
        mDeviceApi = Http.http.createApi(DeviceApi.class);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);

        if (mDeviceDto != null) {
            if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
                // Both addresses start from the same value. For example, a group at 32770 with an
                // online member at 5 writes to 32770 and reads from 5; if no member is online,
                // reads also go to 32770.
                mSettingMeshAddress=mReadMeshAddress=Integer.parseInt(mDeviceDto.getMeshAddress());
                if (mDeviceDto.isGroup()){
                    DevicelistInfo.DeviceInfo deviceInfo=MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
                    if (deviceInfo!=null){
                        mReadMeshAddress=Integer.parseInt(deviceInfo.getMeshAddress());
                    }
                }
            }
        }
    }

    @Override
    protected void addTimerByScene(int timerId, int scenesId, int day, int hour, int minute, int second, int flag) {
        CommonLightClient.getInstance().addTimerByScene(mSettingMeshAddress, timerId, scenesId, day, hour, minute, second, flag, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void deleteCountdown() {
        // Countdown 240 is removed, then queried at once, so that a countdown reply follows the
        // delete.
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        getCountdownRemain();
    }

    @Override
    protected void getCountdownRemain() {
        // Sent to the read address; the answer arrives in the MeshLightCountDownEvent handler.
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void getSceneList() {
        // The scene list comes from the server's stored configuration, not from the mesh.
        findScenesToServer();
    }

    @Override
    protected void onWeekItemChildClick(int position) {
        updateSelectArray(position);
    }

    private void findScenesToServer() {
        //从服务器读取设备的场景配置
        mDeviceApi.getDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo meshInfo) {
                // Loading is dismissed first, so none of the early exits below leaves the spinner
                // showing.
                dismissLoading();

                if (meshInfo.getConfigItemInfo()==null){
                    return;
                }
                String configItem =  meshInfo.getConfigItemInfo().getConfigItem();
                // An empty string or either MeshConfig marker value means no scenes are stored;
                // only other strings are parsed.
                if (!StringUtil.isEmpty(configItem)&&!configItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)
                            &&!configItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)){
                    // Gson throws JsonSyntaxException on malformed JSON, and nothing here catches
                    // it.
                    CommonLightScenesInfo commonLightScenesInfo=new Gson().fromJson(configItem, CommonLightScenesInfo.class);
                    if (commonLightScenesInfo!=null&&commonLightScenesInfo.getScenes()!=null) {
                        List<CommonLightScenesInfo.PackageSceneInfo> packageSceneInfoList = commonLightScenesInfo.getScenes();
                        resolveData(packageSceneInfoList);
                    }
                }
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                // The error code is not used; every failure shows the same message.
                showToast(R.string.strip0030);
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent event) {
        // Events that arrive after the activity is destroyed are dropped.
        if (isDestroyed()){return;}
        AlarmInfo alarmInfo = event.getAlarmInfo();
        // While isReadIds is set, the event is taken as the answer to an id read and is consumed
        // by clearing the flag; only later events can confirm a timer.
        if (isReadIds) {
            isReadIds = false;
        } else {
            // Success needs the reported id to equal the timer just set; the timeout is then
            // cancelled, a toast is shown and this activity is finished through AppManager.
            if ((alarmInfo.getId() == mSetupTimerId)) {
                dismissLoading();
                mHandler.removeCallbacks(runnableTimeOut);
                showToast(R.string.remote031);
                AppManager.getAppManager().finishActivity(PanelLightTelinkAddTimerActivity.class);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent event) {
        if (isFinishing()){
            return;
        }
        // Only the first countdown reply after the flag was cleared is handled; setting it to true
        // makes later replies no-ops until it is cleared again.
        if (!isCountDownEventResponse) {
            isCountDownEventResponse = true;
            // The reply's delay is checked for a conflict only when it is positive. For example, a
            // delay of 0 goes straight to addTimer(false), while a delay of 30 that conflicts
            // cancels the timeout and shows the dialog with 30.
            int day = event.getCountdownInfo().getDelay();
            if (day>0&&checkTimerCountdownConflict(day)){
                mHandler.removeCallbacks(runnableTimeOut);
                showConflictDialog(day);
            }else {
                addTimer(false);
            }
        }
    }
}
