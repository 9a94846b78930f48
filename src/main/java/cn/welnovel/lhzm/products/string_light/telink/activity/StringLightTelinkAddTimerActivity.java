/*
 * Telink string light timer editor that loads the scene list from the server, sends scene-timer
 * and countdown commands over the mesh and reacts to alarm and countdown events. init splits the
 * device's mesh address into a write address and a read address; for a group, the read address is
 * taken from an online member so countdown reads reach a real device. A countdown read is answered
 * by MeshLightCountDownEvent, which either opens a conflict dialog or calls addTimer(false). A
 * matching MeshLightAlarmInfoEvent then confirms the save and closes the screen. Base-class flags
 * (isReadIds, isCountDownEventResponse) make each handler skip the events it is not waiting for.
 */
package cn.welnovel.lhzm.products.string_light.telink.activity;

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
 * Description: Telink灯串计时器修改
 */
public class StringLightTelinkAddTimerActivity extends BaseStringLightTelinkAddTimerActivity {

    /**
     * API built from the shared Http client; in this class it is used only to fetch the device
     * config item that holds the scene list.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * Write address for timer and countdown commands; stays 0 when the device or its mesh address
     * is missing.
     */
    private int mSettingMeshAddress;
    /**
     * Read address for countdown queries; for a group, the mesh address of an online member.
     */
    private int mReadMeshAddress;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            // The read address starts equal to the write address and is replaced only for a group.
            mReadMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            if (mDeviceDto.isGroup()) {//群组设备读取倒计时信息时要取组内一个在线设备的mesh地址
                final DevicelistInfo.DeviceInfo groupOnlineDevice = MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
                // If no member of the group is online, the group's own address is kept for reads.
                if (groupOnlineDevice != null) {
                    mReadMeshAddress = Integer.parseInt(groupOnlineDevice.getMeshAddress());
                }
            }
        }
    }


    @Override
    protected void addTimerByScene(int addOrEdit, int sceneTimerId, int hour, int minute, int repeat, int repeatStatus, int lightSceneId) {
        // Forwards every timer parameter unchanged, together with the write address and the online
        // states of the device and the gateway.
        CommonLightClient.getInstance().addTimerByScene(mSettingMeshAddress, addOrEdit, sceneTimerId, hour, minute, repeat, repeatStatus, lightSceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void deleteCountdown() {
        // The same value 240 is passed to both the delete and the remaining-time read. The read
        // follows the delete straight away, so the countdown handler sees the state after
        // deletion.
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        getCountdownRemain();
    }

    @Override
    protected void getCountdownRemain() {

        // Sent to the read address, which for a group is an online member's address.
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void getSceneList() {
        findScenesToServer();
    }

    @Override
    protected void onWeekItemChildClick(int position) {
        updateSelectArray(position);
    }


    /**
     * 从服务器获取场景列表
     */
    private void findScenesToServer() {
        // The scene list is stored in the device's server config item, keyed by the device code
        // that MeshLightUtils derives from the device.
        mDeviceApi.getDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto))
                .enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                    @Override
                    public void success(MeshRemoteConfigureInfo info) {
                        dismissLoading();
                        if (info.getConfigItemInfo() != null) {
                            String configItem = info.getConfigItemInfo().getConfigItem();
                            // Empty items and the two MeshConfig deletion marker values are
                            // skipped, so nothing is resolved for a device with no saved scenes;
                            // loading was already dismissed in either case.
                            if (!StringUtil.isEmpty(configItem) &&
                                    !configItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL) &&
                                    !configItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                                // Gson throws on malformed JSON; the null checks below only cover
                                // a missing object or a missing scenes array.
                                CommonLightScenesInfo scenesInfo = new Gson().fromJson(configItem, CommonLightScenesInfo.class);
                                if (scenesInfo != null) {
                                    if (scenesInfo.getScenes() != null) {
                                        final List<CommonLightScenesInfo.PackageSceneInfo> scenes = scenesInfo.getScenes();
                                        resolveData(scenes);
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void fail(int errorCode) {
                        // On a network or server failure the loading state ends and an error toast
                        // is shown, with the scene list left as it was.
                        dismissLoading();

                        showToast(R.string.strip0030);
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent lightEvent) {
        // Events that arrive after the activity is destroyed are dropped.
        if (isDestroyed()) {
            return;
        }
        AlarmInfo alarmInfo = lightEvent.getAlarmInfo();
        // While an id read is pending, the event is consumed and the flag cleared, so only a later
        // event can confirm the saved timer.
        if (isReadIds) {
            isReadIds = false;
            return;
        }
        // Only an alarm whose id equals mSetupTimerId confirms the save. The timeout is cancelled
        // first so it cannot fire after the activity has been finished through AppManager.
        if (alarmInfo.getId() == mSetupTimerId) {
            dismissLoading();
            mHandler.removeCallbacks(runnableTimeOut);
            showToast(R.string.remote031);
            AppManager.getAppManager().finishActivity(StringLightTelinkAddTimerActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent lightEvent) {
        if (isFinishing()) {
            return;
        }
        // Only the first countdown event is handled; later ones are ignored while the flag stays
        // true.
        if (isCountDownEventResponse) {
            return;
        }
        isCountDownEventResponse = true;
        int delay = lightEvent.getCountdownInfo().getDelay();
        // A positive remaining delay that conflicts with the new timer cancels the timeout and
        // asks the user. A delay of 0, or no conflict, saves at once through addTimer(false); for
        // example, delay 0 never reaches checkTimerCountdownConflict.
        if (delay > 0 && checkTimerCountdownConflict(delay)) {
            mHandler.removeCallbacks(runnableTimeOut);
            showConflictDialog(delay);
        } else {
            addTimer(false);
        }
    }


}
