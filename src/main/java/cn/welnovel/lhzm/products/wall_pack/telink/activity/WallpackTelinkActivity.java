/*
 * Drives the control screen for one wall-pack light or a group of them over a mesh, sending
 * commands through CommonLightClient and PanelClient and updating state from EventBus events on
 * the main thread. init syncs the clock and asks the device for its info; the info reply updates
 * the stored firmware version and starts a server check for upgrades. Online-status events fold
 * brightness, colour and scene into mDeviceDto, refresh the switch button and are passed on to the
 * colour and scene tabs. Timer reading is a two-step exchange: first the list of timer ids, then
 * one request per id, gathered into mTimers and pushed to the timer and countdown tabs.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.MeshBack;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.AlarmInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.AddTimerCompleteEvent;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.MeshLightAlarmInfoEvent;
import cn.welnovel.lhzm.event.MeshLightCountDownEvent;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.WallpackTelinkColorfulFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.WallpackTelinkCountdownFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.WallpackTelinkRhythmFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.WallpackTelinkScenesFragment;
import cn.welnovel.lhzm.products.wall_pack.telink.fragment.WallpackTelinkTimerFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.http.CallBack;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.telink.bluetooth.light.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Runnable side is the fallback for timer reading: run() pushes whatever timers have arrived
 * once the wait posted in resolveTimerInfo runs out.
 */
public class WallpackTelinkActivity extends BaseWallpackTelinkActivity implements Runnable {

    @Override
    protected int getLayout() {
        return R.layout.activity_wallpack_telink;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Without a device record there is nothing to address, so no command is sent.
        if (mDeviceDto == null) return;
        MeshBack.getInstance().setDeviceType(mDeviceDto.getProductType());

        setDeviceInfoValue(mDeviceDto);
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            // The stored mesh address is parsed as a decimal string and becomes the target of the
            // later commands; the clock sync and info query are only sent when an address exists.
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            setCurrentTimeToDevice();
            getDeviceMeshInfo();
        }
    }

    @Override
    protected void setSwitchButtonState(boolean isLightOn) {
        butSwitchLoading.dismissLoading(isLightOn);
    }

    @Override
    protected void setScenePressIconStyle(ImageView imageView, boolean isChoose) {
        imageView.setImageResource(isChoose ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.StatusBarLightMode(this);
    }

    @Override
    public void onTabClick(int position) {
        isInRhythm(position);
    }

    @Override
    public void onSwitchClick() {
        // While tab 3 is playing a rhythm, the switch shows the cancel-rhythm prompt instead of
        // toggling the light.
        if (mChoosePage == 3 && mMusicFragment.isInRhythm) {
            cancelRhythmPrompt(3, 1);
        } else {
            onSwitchLight();
        }
    }

    @Override
    public void showTabPage() {
        int brightness = mDeviceDto.getLightBrightness();
        int sceneMode = mDeviceDto.getSceneMode();
        // Brightness above 100 or one of the listed scene codes opens tab 1 (colour); anything
        // else opens tab 2 (scenes).
        if (brightness > 100 || sceneMode == 255 || sceneMode == 200 || sceneMode == 247 || sceneMode == 249) {
            chooseTabPage(1);
        } else {
            chooseTabPage(2);
        }
    }

    @Override
    public void onSwitchLight() {
        butSwitchLoading.showLoading();
        // Pending panel commands are dropped first so they are not sent after the on/off command.
        PanelClient.getInstance().clearQueue();
        // A brightness of 0 counts as off, so the press turns the light on in its default state;
        // any other value turns it off.
        if (mDeviceDto.getLightBrightness() == 0) {
            CommonLightClient.getInstance().sendOpenLightDefaultState(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        } else {
            CommonLightClient.getInstance().closeLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    public void onColorfulTabClick() {
        onTabClick(1);
    }

    @Override
    public void onSceneTabClick() {
        onTabClick(2);
    }

    @Override
    public Fragment getTabFragment(int position) {
        switch (position) {
            case 1:
                return new WallpackTelinkColorfulFragment();
            case 2:
                return new WallpackTelinkScenesFragment();
            case 3:
                return new WallpackTelinkRhythmFragment();
            case 4:
                return new WallpackTelinkTimerFragment();
            case 5:
                return new WallpackTelinkCountdownFragment();
        }
        // Positions other than 1 to 5 have no tab and give null.
        return null;
    }

    /**
     * 同步时间到设备
     */
    public void setCurrentTimeToDevice() {
        CommonLightClient.getInstance().setCurrentTimeToDevice(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * 获取设备基本网络信息
     */
    public void getDeviceMeshInfo() {
        CommonLightClient.getInstance().getDeviceInfo(getReadMeshAddress(), 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        if (isDestroyed() || !isFront) return;
        LogUtil.e("---MeshLightDeviceInfoEvent---" + event);
        // For a group, the reply must come from an address in mGroupMeshAddrMap; for a single
        // device, it must match the stored address parsed as an integer.
        if (mDeviceDto.isGroup() ? mGroupMeshAddrMap.containsKey(event.getMeshAddress()) : !StringUtil.isEmpty(mDeviceDto.getMeshAddress()) && Integer.parseInt(mDeviceDto.getMeshAddress()) == event.getMeshAddress()) {
            onStatusNotify(event.getDeviceInfo());
        }
    }

    public void onStatusNotify(byte[] data) {
        // If parsing gives null, neither the database nor the upgrade hint is touched.
        mDeviceFirmwareInfo = MeshUtil.parseDeviceInfo(data, null, null);
        if (mDeviceFirmwareInfo != null) {
            LogUtil.e("-firmware info-" + mDeviceFirmwareInfo.toString());
            DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mDeviceFirmwareInfo.getDeviceVersion());
            checkFirmwareUpdate(getQueryDevice(), mDeviceFirmwareInfo.getDeviceVersion());
        }
    }

    protected void checkFirmwareUpdate(DevicelistInfo.DeviceInfo deviceInfo, String deviceVersion) {
        String version = MeshLightUtils.packageFirmwareVersion(deviceVersion);
        // The callback decides the upgrade hint: it is shown only when the server returns version
        // info, which is kept in mVersionInfoBean, and hidden on an empty answer or failure.
        mDeviceApi.firmwareUpdate(version, deviceInfo.getDeviceCode(), mDeviceFirmwareInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                if (firmwareUpdateInfo == null || firmwareUpdateInfo.getVersionInfo() == null) {
                    hintUpdateImg.setVisibility(View.GONE);
                    return;
                }
                LogUtil.e("-checkFirmwareUpdate-" + firmwareUpdateInfo.getVersionInfo().toString());
                mVersionInfoBean = firmwareUpdateInfo.getVersionInfo();
                hintUpdateImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void fail(int i) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent meshDeviceEvent) {
        DeviceInfo deviceInfo = meshDeviceEvent.getDeviceEvent().getArgs();
        // Events from other devices are ignored: a group checks membership in mGroupMeshAddrMap, a
        // single device compares mSettingMeshAddress.
        if (mDeviceDto.isGroup() && !mGroupMeshAddrMap.containsKey(deviceInfo.meshAddress) || !mDeviceDto.isGroup() && mSettingMeshAddress != deviceInfo.meshAddress)
            return;

        if (deviceInfo.status == 4)
            showOfflineHelpDialog(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (mDeviceDto.isGroup() ? mGroupMeshAddrMap.containsKey(onlineStatusEvent.getMeshAddress()) : !StringUtil.isEmpty(mDeviceDto.getMeshAddress()) && Integer.parseInt(mDeviceDto.getMeshAddress()) == onlineStatusEvent.getMeshAddress()) {
            handleNotifyInfo(onlineStatusEvent);
        }
    }

    private void handleNotifyInfo(OnlineStatusEvent onlineStatusEvent) {
        if (isDestroyed()) return;
        if (onlineStatusEvent == null) return;

        // In group mode the event's member is updated inside mGroupDevices by getGroupOpenStatus,
        // so the offline dialog reflects whether any member is still online; a single device uses
        // the event's own connected flag.
        if (mDeviceDto.isGroup()) {
            setDeviceInfoValue(onlineStatusEvent);
            showOfflineHelpDialog(getGroupOpenStatus(onlineStatusEvent));
            MeshLightUtils.setLampStatusInfo(onlineStatusEvent, mGroupMeshAddrMap.get(onlineStatusEvent.getMeshAddress()));
        } else {
            MeshLightUtils.setLampStatusInfo(onlineStatusEvent, mDeviceDto);
            showOfflineHelpDialog(onlineStatusEvent.isConnected());
            setDeviceInfoValue(onlineStatusEvent);
        }
        // The switch button shows on whenever the reported brightness is above 0.
        setButStatus(onlineStatusEvent.getBrightness() > 0);
        if (mColorfulFragment != null) {
            mColorfulFragment.onlineStatusEvent(onlineStatusEvent);
        }
        if (mSceneFragment != null) {
            mSceneFragment.onlineStatusEvent(onlineStatusEvent);
        }
    }

    public void setDeviceInfoValue(OnlineStatusEvent onlineStatusEvent) {
        // Brightness above 100 marks colour mode, and the real level is the value minus 100: a
        // report of 150 sets the RGB state and a brightness of 50. In this mode temperature and
        // scene are left as they were.
        if (onlineStatusEvent.getBrightness() > 100) {
            mDeviceDto.setRGBState(true);
            mDeviceDto.setDownLightRgb(onlineStatusEvent.getRgb());
            mDeviceDto.setLightBrightness(onlineStatusEvent.getBrightness() - 100);
        } else {
            mDeviceDto.setRGBState(false);
            mDeviceDto.setTemperature(onlineStatusEvent.getTemperature());
            mDeviceDto.setSceneMode(onlineStatusEvent.getSceneMode());
            mDeviceDto.setLightBrightness(onlineStatusEvent.getBrightness());
        }
    }

    /**
     * Same decoding as the event overload, applied to a device-list record, for example when init
     * loads the stored state.
     */
    public void setDeviceInfoValue(DevicelistInfo.DeviceInfo deviceInfo) {
        if (deviceInfo.getLightBrightness() > 100) {
            mDeviceDto.setRGBState(true);
            mDeviceDto.setDownLightRgb(deviceInfo.getDownLightRgb());
            mDeviceDto.setLightBrightness(deviceInfo.getLightBrightness() - 100);
        } else {
            mDeviceDto.setRGBState(false);
            mDeviceDto.setTemperature(deviceInfo.getTemperature());
            mDeviceDto.setSceneMode(deviceInfo.getSceneMode());
            mDeviceDto.setLightBrightness(deviceInfo.getLightBrightness());
        }
    }

    public boolean getGroupOpenStatus(OnlineStatusEvent onlineStatusEvent) {
        boolean isOn = false;
        if (mGroupDevices != null) {
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                // Members are matched by comparing their stored address string with the event's
                // address written as a decimal string.
                if (!StringUtil.isEmpty(deviceInfo.getMeshAddress()) && deviceInfo.getMeshAddress().equals(String.valueOf(onlineStatusEvent.getMeshAddress()))) {
                    deviceInfo.setLightBrightness(onlineStatusEvent.getBrightness());
                    if (onlineStatusEvent.isGateway()) {
                        deviceInfo.setGatewayOnLine(onlineStatusEvent.isConnected());
                    } else {
                        deviceInfo.setDeviceOnLine(onlineStatusEvent.isConnected());
                    }
                }
                // The check runs for every member, not just the updated one, so the result is true
                // if any member of the group is online.
                if (deviceInfo.isOnline()) {
                    isOn = true;
                }
            }
        }
        return isOn;
    }

    @Override
    public void readTimer(boolean isOnlyReadIds, int id, boolean isCountdownPageRead) {
        if (mTimers == null) {
            mTimers = new ArrayList<>();
        }
        // Each read starts from an empty list, so replies from an earlier read do not mix in.
        mTimers.clear();
        // Id 0xFF requests the list of timer ids; any other id requests that one timer.
        isReadIds = id == 0xFF;
        this.isOnlyReadIds = isOnlyReadIds;
        this.isCountdownPageRead = isCountdownPageRead;
        CommonLightClient.getInstance().getTimer(getReadMeshAddress(), id, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent meshLightAlarmInfoEvent) {
        if (isDestroyed()) return;
        resolveTimerInfo(meshLightAlarmInfoEvent.getAlarmInfo());
    }

    public synchronized void resolveTimerInfo(AlarmInfo alarmInfo) {
        // After an id-list request, the reply holds timer ids, not timer details.
        if (isReadIds) {
            isOnlyReadTimer = false;
            if (isOnlyReadIds) {
                updateTimersByIds(alarmInfo.getTimingIds());
            } else {
                // Only ids 1 to 5 are counted and read. For example, the ids [1, 3, 9] give
                // mTotalTimer 2 and two single-timer reads.
                mTotalTimer = 0;
                for (int id : alarmInfo.getTimingIds()) {
                    if (id >= 1 && id <= 5) {
                        mTotalTimer++;
                    }
                }
                for (int id : alarmInfo.getTimingIds()) {
                    if (id >= 1 && id <= 5) {
                        // Each call clears isReadIds, so the replies that follow take the
                        // single-timer branch.
                        readTimer(false, id, isCountdownPageRead);
                    }
                }
                int time = 0;
                if (mTotalTimer != 0) {
                    // The fallback wait allows one send interval per requested timer plus 2000 ms.
                    // With no valid ids, the wait is 0 and run() at once pushes an empty list.
                    time = (int) (mTotalTimer * PanelClient.CODE_SEND_INTERVAL + 2000L);
                }
                mHandler.postDelayed(this, time);
            }
        } else {
            MeshLightTimerInfo info = new MeshLightTimerInfo(null, alarmInfo.getId(),
                    alarmInfo.getState(), alarmInfo.getStartHour(), alarmInfo.getStartMin(),
                    alarmInfo.getEndHour(), alarmInfo.getEndMin(), alarmInfo.getRepeate(),
                    alarmInfo.getBrightness(), alarmInfo.getSceneId());
            if (isOnlyReadTimer) {
                updateOnlyTimer(info);
            } else {
                mTimers.add(info);
                // Once every requested timer has arrived, the pending fallback is cancelled and
                // the list is pushed at once, so run() does not push it a second time.
                if (mTimers.size() >= mTotalTimer) {
                    mHandler.removeCallbacks(this);
                    updateTimers();
                }
            }
        }
    }

    @Override
    public void run() {
        updateTimers();
    }

    private void updateTimers() {
        // Each push is skipped after destroy, and any tab not yet created is left out.
        if (isDestroyed()) return;
        if (mTimerFragment != null) {
            mTimerFragment.updateTimers(mTimers);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateTimers(mTimers, isCountdownPageRead);
        }
    }

    private void updateOnlyTimer(MeshLightTimerInfo info) {
        if (isDestroyed()) return;
        if (mTimerFragment != null) {
            mTimerFragment.updateOnlyTimer(info);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateOnlyTimer(info);
        }
    }

    private void updateTimersByIds(List<Integer> ids) {
        if (isDestroyed()) return;
        if (mTimerFragment != null) {
            mTimerFragment.updateTimersByIds(ids);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateTimersByIds(ids);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent meshLightCountDownEvent) {
        if (isDestroyed()) return;
        if (mTimerFragment != null) {
            mTimerFragment.updateCountdown(meshLightCountDownEvent.getCountdownInfo());
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateCountdown(meshLightCountDownEvent.getCountdownInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent meshLightSceneInfoEvent) {
        meshLightSceneInfoEvent.getSceneModelInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTimerEvent(AddTimerCompleteEvent event) {
        if (isDestroyed()) return;
        // After a timer is added, the full list is read again: first the ids, then each timer.
        readTimer(false, 0xff, false);
    }

    /**
     * 升级完成事件，更新设备版本
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        if (event.isUpgradeState() && mDeviceDto != null) {
            // The stored version has its dots removed, so "1.2.3" is saved as "123".
            DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), event.getVersion().replace(".", ""));
        }
        // checkFirmwareUpdate reads the mesh id from mDeviceFirmwareInfo, so the check waits until
        // a device info reply has been parsed.
        if (mDeviceFirmwareInfo != null) {
            checkFirmwareUpdate(getQueryDevice(), event.getVersion());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) return;
        // Only this one Bluetooth state, and only when the gateway is also offline, shows the
        // offline help.
        if (event.getBlueState() == 10 && !mDeviceDto.isGatewayOnLine()) {
            showOfflineHelpDialog(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue is kept when leaving from tab 3.
        if (mChoosePage != 3) {
            PanelClient.getInstance().clearQueue();
        }
    }

}
