/*
 * Adds a timer for a Telink mesh bulb or group that runs a chosen scene, checking the device's
 * countdown timer for a conflict first. init sets one address for commands and, for a group, a
 * read address taken from an online member. Scene choices come from the server's device
 * configuration item, which is parsed with Gson into CommonLightScenesInfo and handed to
 * resolveData. Mesh replies arrive as events on the main thread. A countdown reply either opens a
 * conflict dialog or goes on to addTimer(false), and an alarm reply whose id matches mSetupTimerId
 * closes the activity.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.activity;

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

public class BulbLightTelinkAddTimerActivity extends BaseBulbLightTelinkAddTimerActivity {

    /**
     * Address for read queries; it equals the setting address unless the device is a group and an
     * online member was found.
     */
    private int mReadMeshAddress;
    private int mSettingMeshAddress;
    /**
     * Server API used to fetch the device's configuration item that holds its stored scene list.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (mDeviceDto != null && !StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            // Both addresses start as the device's own mesh address and stay 0 when there is no
            // device or address; parseInt throws if the string is not a decimal integer.
            mSettingMeshAddress = mReadMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            // For a group, reads go to the member returned by getGroupOnlineDevice; if it returns
            // null, reads keep using the group address.
            if (mDeviceDto.isGroup()){
                DevicelistInfo.DeviceInfo deviceInfo = MeshLightUtils.getGroupOnlineDevice(mDeviceDto.getSmallGroupCode());
                if (deviceInfo != null){
                    mReadMeshAddress = Integer.parseInt(deviceInfo.getMeshAddress());
                }
            }
        }

    }

    @Override
    protected void addTimerByScene(int timeId, int hours, int minutes, int sceneId, int weekDay, int state, int color) {
        // Timer commands always go to the setting address, and the device and gateway online flags
        // are passed along with them.
        CommonLightClient.getInstance().addTimerByScene(mSettingMeshAddress, timeId, hours, minutes, sceneId, weekDay, state, color, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void deleteCountdown() {
        //倒计时240，删除倒计时定时器后去读取一下当前倒计时是否成功
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // Reads the countdown right after deleting it, so the reply handled in
        // onLightEvent(MeshLightCountDownEvent) shows whether the delete took effect.
        getCountdownRemain();
    }

    @Override
    protected void getCountdownRemain() {
        //倒计时240，读取当前倒计时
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

    private void findScenesToServer() {
        // The device code used for the server lookup is derived from the device record by
        // MeshLightUtils.
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        mDeviceApi.getDeviceConfigItem( deviceCode)
                .enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                    @Override
                    public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                        // The loading indicator is dismissed on both success and failure.
                        dismissLoading();
                        if (meshRemoteConfigureInfo.getConfigItemInfo() != null){
                            String configItem = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
                            // An empty item, or either MeshConfig marker value, means no scenes
                            // are stored, so resolveData is not called and the list stays as it
                            // was.
                            if (!StringUtil.isEmpty(configItem) && !configItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL) && !configItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)){
                                Gson gson = new Gson();
                                CommonLightScenesInfo sceneInfo = gson.fromJson(configItem, CommonLightScenesInfo.class);
                                // Only a parsed object with a non-null scene list reaches
                                // resolveData.
                                if (sceneInfo != null && sceneInfo.getScenes() != null) {
                                    List<CommonLightScenesInfo.PackageSceneInfo> scenes = sceneInfo.getScenes();
                                    resolveData(scenes);
                                }
                            }
                        }
                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                        showToast(R.string.strip0030);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent event) {
        // Events that arrive after the activity is destroyed are ignored.
        if (isDestroyed()) {
            return;
        }

        AlarmInfo alarmInfo = event.getAlarmInfo();
        // When isReadIds is set, the first alarm reply only clears it; that reply is taken as the
        // answer to the id read and never as a save confirmation.
        if (isReadIds) {
            isReadIds = false;
        }else {
            // A matching id confirms the timer was saved: the timeout is cancelled, the success
            // message is shown and this activity is finished through AppManager.
            if (alarmInfo.getId() == mSetupTimerId){
                dismissLoading();
                mHandler.removeCallbacks(runnableTimeOut);
                showToast(R.string.remote031);
                AppManager.getAppManager().finishActivity(BulbLightTelinkAddTimerActivity.class);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent event) {
        if (this.isFinishing()) {
            return;
        }
        // Only the first countdown reply is acted on; later replies are ignored until
        // isCountDownEventResponse is cleared again.
        if (!isCountDownEventResponse){
            isCountDownEventResponse = true;
            int delay = event.getCountdownInfo().getDelay();
            // A positive delay that checkTimerCountdownConflict reports as clashing cancels the
            // timeout and asks the user through a dialog. A delay of 0, or one with no clash,
            // saves the timer directly through addTimer(false).
            if (delay > 0 && checkTimerCountdownConflict(delay)) {
                mHandler.removeCallbacks(runnableTimeOut);
                showConflictDialog(delay);
            }else {
                addTimer(false);
            }
        }
    }
}
