/*
 * Schedules a timer or countdown that applies a scene to a mesh light or group, and fetches the
 * scenes the user picks from. init fixes a write address and, for a group, a read address taken
 * from one online member. The scene list comes from the server configuration through
 * findScenesToServer and resolveData, not from the mesh. Two event handlers close the flow: a
 * countdown reply either opens the conflict dialog or calls addTimer(false), and an alarm reply
 * matching mSetupTimerId closes the screen with a success toast.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.activity;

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

public class TopLightTelinkAddTimerActivity extends BaseTopLightTelinkAddTimerActivity {

    /**
     * Address that timer and countdown commands are written to.
     */
    private int mSettingMeshAddress;
    /**
     * Address used for read-back queries; it equals the write address unless the device is a group
     * with an online member.
     */
    private int mReadMeshAddress;
    /**
     * Server API created with the activity and used only to load the scene list.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            // Both addresses start as the parsed device address; a non-numeric string throws
            // NumberFormatException.
            mSettingMeshAddress = mReadMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            if (mDeviceDto.isGroup()) {
                // If no member of the group is online, the read address keeps the group's own
                // address.
                DevicelistInfo.DeviceInfo deviceInfo = MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
                if (deviceInfo != null) {
                    mReadMeshAddress = Integer.parseInt(deviceInfo.getMeshAddress());
                }
            }
        }
    }

    @Override
    protected void addTimerByScene(int id, int year, int month, int day, int hour, int minute, int repeat) {
        CommonLightClient.getInstance().addTimerByScene(mSettingMeshAddress, id, year, month, day, hour, minute, repeat, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void deleteCountdown() {
        // Deletes entry 240 at the write address, the same constant that getCountdownRemain
        // queries.
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        //删除后查询一遍
        getCountdownRemain();
    }

    @Override
    protected void getCountdownRemain() {
        // Queries at the read address; the reply arrives as a MeshLightCountDownEvent, handled
        // below.
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void getSceneList() {
        // Scenes are loaded from the server configuration, not queried over the mesh.
        findScenesToServer();
    }

    @Override
    protected void onWeekItemChildClick(int position) {
        updateSelectArray(position);
    }

    private void findScenesToServer() {
        mDeviceApi.getDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo data) {
                dismissLoading();
                // Only a non-empty config that equals neither of the two MeshConfig marker strings
                // is parsed; otherwise resolveData is not called.
                if (data.getConfigItemInfo() != null) {
                    String configItem = data.getConfigItemInfo().getConfigItem();
                    if (!StringUtil.isEmpty(configItem) && !configItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL)
                            && !configItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                        // Gson maps the JSON config string onto CommonLightScenesInfo, and only
                        // its scenes list is used.
                        CommonLightScenesInfo scenesInfo = new Gson().fromJson(configItem, CommonLightScenesInfo.class);
                        if (scenesInfo != null && scenesInfo.getScenes() != null) {
                            List<CommonLightScenesInfo.PackageSceneInfo> dataList = scenesInfo.getScenes();
                            resolveData(dataList);
                        }
                    }
                }
            }

            @Override
            public void fail(int code) {
                // Loading is dismissed on both outcomes, and a failure also shows a toast.
                dismissLoading();
                showToast(R.string.strip0030);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent notifyEvent) {
        // Events that arrive after the activity is destroyed are dropped.
        if (isDestroyed()) return;
        AlarmInfo alarmInfo = notifyEvent.getAlarmInfo();
        // The first alarm reply after a read of ids is swallowed by clearing isReadIds, so only
        // later replies can confirm the new timer.
        if (isReadIds) {
            isReadIds = false;
        } else {
            // A matching id confirms the timer just set, so the timeout is cancelled before the
            // screen closes.
            if (alarmInfo.getId() == mSetupTimerId) {
                dismissLoading();
                mHandler.removeCallbacks(runnableTimeOut);
                showToast(R.string.remote031);
                AppManager.getAppManager().finishActivity(TopLightTelinkAddTimerActivity.class);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent notifyEvent) {
        if (isFinishing()) return;
        // Only the first countdown reply after the flag is cleared is acted on; later replies
        // return here.
        if (isCountDownEventResponse) return;
        isCountDownEventResponse = true;
        int delay = notifyEvent.getCountdownInfo().getDelay();
        // If the countdown is running (delay > 0) and checkTimerCountdownConflict reports a clash,
        // the timeout stops and the user is asked. With delay 0, or no clash, the timer is added
        // directly with addTimer(false).
        if (delay > 0 && checkTimerCountdownConflict(delay)) {
            mHandler.removeCallbacks(runnableTimeOut);
            showConflictDialog(delay);
        } else {
            addTimer(false);
        }
    }

}
