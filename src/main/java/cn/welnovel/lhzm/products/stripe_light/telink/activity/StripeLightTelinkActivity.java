/*
 * Runs the control screen for one mesh stripe light or a light group. On init it takes the write
 * address from mDeviceDto, sends the current time and asks for device info. Main-thread EventBus
 * handlers then keep only events whose mesh address is the device's own, or any member in
 * mGroupMeshAddrMap for a group, and copy their state into mDeviceDto, the switch button and the
 * tab fragments. A device-info reply stores the firmware version and starts a server update check
 * that shows or hides hintUpdateImg. Timers are read in two steps: first the id list, then each
 * timer, with this activity posted as a Runnable that serves as the timeout.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.activity;

import android.bluetooth.BluetoothAdapter;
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
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.StripeLightTelinkColorfulFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.StripeLightTelinkCountdownFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.StripeLightTelinkRhythmFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.StripeLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.stripe_light.telink.fragment.StripeLightTelinkTimerFragment;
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

public class StripeLightTelinkActivity extends BaseStripeLightTelinkActivity implements Runnable {
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // If base init left no device, nothing is sent and no address is set.
        if (mDeviceDto == null) {
            return;
        }
        MeshBack.getInstance().setDeviceType(mDeviceDto.getProductType());
        setDeviceInfoValue(mDeviceDto);
        // Commands go out only when a mesh address string exists. mSettingMeshAddress is the write
        // target, while reads use getReadMeshAddress(). The time is queued before the info
        // request.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            setCurrentTimeToDevice();
            getDeviceMeshInfo();
        }
    }


    @Override
    protected void setSwitchButtonState(boolean click) {
        butSwitchLoading.dismissLoading(click);
    }

    @Override
    protected void setScenePressIconStyle(ImageView mImgScenes, boolean isPress) {
        mImgScenes.setImageResource(isPress ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.StatusBarLightMode(this);
    }

    @Override
    public void onTabClick(int index) {
        isInRhythm(index);
    }


    @Override
    public void onSwitchClick() {
        // On the rhythm tab (page 3), while rhythm is running, the switch first asks to cancel
        // rhythm instead of toggling the light.
        if (mChoosePage == 3 && mRhythmFragment.isInRhythm) {
            cancelRhythmPrompt(3, 1);
        } else {
            onSwitchLight();
        }
    }

    @Override
    public void showTabPage() {
        int value = mDeviceDto.getLightBrightness();
        int Scene = mDeviceDto.getSceneMode();
        // A brightness above 100 encodes RGB mode (see setDeviceInfoValue), and the listed scene
        // codes also open tab 1 (colorful). Anything else opens tab 2 (scenes). For example,
        // brightness 130 opens tab 1, while brightness 60 with scene 3 opens tab 2.
        if (value > 100 || Scene == 0xFF || Scene == 0xC8 || Scene == 0xF7 || Scene == 0xF9) {
            chooseTabPage(1);
        } else {
            chooseTabPage(2);
        }
    }

    @Override
    public void onSwitchLight() {
        butSwitchLoading.showLoading();
        // Drops whatever is still queued in PanelClient before the toggle is sent. Brightness 0
        // means off, so 0 sends the default-state open command and any other value sends close.
        PanelClient.getInstance().clearQueue();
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
        // Positions 1–5 map to colorful, scenes, rhythm, timer and countdown. Any other position
        // returns null.
        switch (position) {
            case 1:
                return new StripeLightTelinkColorfulFragment();
            case 2:
                return new StripeLightTelinkScenesFragment();
            case 3:
                return new StripeLightTelinkRhythmFragment();
            case 4:
                return new StripeLightTelinkTimerFragment();
            case 5:
                return new StripeLightTelinkCountdownFragment();
        }
        return null;
    }


    public void setCurrentTimeToDevice() {
        CommonLightClient.getInstance().setCurrentTimeToDevice(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * 获取设备属性
     */
    public void getDeviceMeshInfo() {
        // The request is sent to the read address, not mSettingMeshAddress. The reply comes back
        // as MeshLightDeviceInfoEvent and is handled by meshLightDeviceInfo.
        CommonLightClient.getInstance().getDeviceInfo(getReadMeshAddress(), 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent deviceInfoEvent) {
        // Replies are dropped while the screen is destroyed or not in front, so the firmware check
        // runs only for the visible screen.
        if (isDestroyed() || !isFront) {
            return;
        }
        LogUtil.e("---MeshLightDeviceInfoEvent---" + deviceInfoEvent);
        // For a group, any member address matches. For a single device, the event address must
        // equal the parsed mesh address string, and an empty string never matches.
        if (mDeviceDto.isGroup() ? mGroupMeshAddrMap.containsKey(deviceInfoEvent.getMeshAddress()) :
                (!StringUtil.isEmpty(mDeviceDto.getMeshAddress()) && Integer.parseInt(mDeviceDto.getMeshAddress()) == deviceInfoEvent.getMeshAddress())) {
            onStatusNotify(deviceInfoEvent.getDeviceInfo());
        }
    }

    /**
     * 用于处理设备属性，检查是否有固件版本更新使用
     *
     * @param data
     */
    public void onStatusNotify(byte[] data) {
        // The result is kept in a field because checkFirmwareUpdate reads its mesh id and
        // firmwareUpgradeEvent tests it for null. An unparseable payload stops before the database
        // write and the network call.
        mDeviceFirmwareInfo = MeshUtil.parseDeviceInfo(data, null, null);
        if (mDeviceFirmwareInfo == null) {
            return;
        }
        LogUtil.e("-firmware info-" + mDeviceFirmwareInfo.toString());
        DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mDeviceFirmwareInfo.getDeviceVersion());
        checkFirmwareUpdate(getQueryDevice(), mDeviceFirmwareInfo.getDeviceVersion());
    }

    /**
     * 检测固件升级
     */
    protected void checkFirmwareUpdate(final DevicelistInfo.DeviceInfo deviceInfo, String version) {
        // mDeviceFirmwareInfo must already be set, because its mesh id goes into the request. A
        // null response or one without versionInfo hides the hint, as does a failure. Otherwise
        // the version info is kept in mVersionInfoBean for later use and the hint is shown.
        String packageVersion = MeshLightUtils.packageFirmwareVersion(version);
        mDeviceApi.firmwareUpdate(packageVersion, deviceInfo.getDeviceCode(), mDeviceFirmwareInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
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
            public void fail(int errorCode) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设备断开时提示离线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        DeviceInfo deviceInfo = event.getDeviceEvent().getArgs();
        // The same address filter as the other handlers, written as a rejection. Only a status
        // value of 4 opens the offline dialog, and every other status change is ignored here.
        if (mDeviceDto.isGroup() ? !mGroupMeshAddrMap.containsKey(deviceInfo.meshAddress) : mSettingMeshAddress != deviceInfo.meshAddress) {
            return;
        }
        if (deviceInfo.status == 4) {
            showOfflineHelpDialog(false);
        }
    }

    /**
     * 设备是否在线状态
     *
     * @param statusEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent statusEvent) {
        // Matches addresses the same way as meshLightDeviceInfo, but it still runs while the
        // screen is in the background.
        if (mDeviceDto.isGroup() ? mGroupMeshAddrMap.containsKey(statusEvent.getMeshAddress()) : (!StringUtil.isEmpty(mDeviceDto.getMeshAddress()) && Integer.parseInt(mDeviceDto.getMeshAddress()) == statusEvent.getMeshAddress())) {
            handleNotifyInfo(statusEvent);
        }
    }

    private void handleNotifyInfo(OnlineStatusEvent statusEvent) {
        if (isDestroyed()) {
            return;
        }
        if (null == statusEvent) {
            return;
        }

        // For a group, getGroupOpenStatus updates the event's member in mGroupDevices, and the
        // dialog receives whether any member is online. For a single device, mDeviceDto is updated
        // by setLampStatusInfo and the dialog receives the event's own connected flag.
        if (mDeviceDto.isGroup()) {
            setDeviceInfoValue(statusEvent);
            showOfflineHelpDialog(getGroupOpenStatus(statusEvent));
            MeshLightUtils.setLampStatusInfo(statusEvent, mGroupMeshAddrMap.get(statusEvent.getMeshAddress()));
        } else {
            MeshLightUtils.setLampStatusInfo(statusEvent, mDeviceDto);
            showOfflineHelpDialog(statusEvent.isConnected());
            setDeviceInfoValue(statusEvent);
        }
        // True when the brightness is above 0, meaning the light is on, despite the name. It is
        // passed to setButStatus as is.
        boolean isClose = statusEvent.getBrightness() > 0;
        setButStatus(isClose);

        // Fragments receive the event only if they have been created.
        if (mColorfulFragment != null) {
            mColorfulFragment.onlineStatusEvent(statusEvent);
        }

        if (mSceneFragment != null) {
            mSceneFragment.onlineStatusEvent(statusEvent);
        }
    }

    public void setDeviceInfoValue(OnlineStatusEvent statusEvent) {
        // A brightness above 100 marks RGB mode. The offset is removed and the RGB value is
        // stored, so 150 gives RGB on with brightness 50. Otherwise temperature, scene mode and
        // brightness are stored unchanged and RGB is off. The RGB branch leaves temperature and
        // scene mode as they were.
        if (statusEvent.getBrightness() > 100) {
            mDeviceDto.setRGBState(true);
            mDeviceDto.setDownLightRgb(statusEvent.getRgb());
            mDeviceDto.setLightBrightness(statusEvent.getBrightness() - 100);
        } else {
            mDeviceDto.setRGBState(false);
            mDeviceDto.setTemperature(statusEvent.getTemperature());
            mDeviceDto.setSceneMode(statusEvent.getSceneMode());
            mDeviceDto.setLightBrightness(statusEvent.getBrightness());
        }
    }

    /**
     * Same decoding as the event overload, applied to a stored device record; init uses it to fill
     * the initial state.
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

    /**
     * Scans every group member. The member whose mesh address string equals the event address
     * takes the event's brightness and either its gateway or its direct online flag. Returns true
     * if any member reports isOnline() after that update. A null or empty list gives false.
     */
    public boolean getGroupOpenStatus(OnlineStatusEvent statusEvent) {
        boolean isOnline = false;
        if (mGroupDevices != null) {
            for (DevicelistInfo.DeviceInfo deviceLedInfo : mGroupDevices) {
                if (!StringUtil.isEmpty(deviceLedInfo.getMeshAddress()) && deviceLedInfo.getMeshAddress().equals(String.valueOf(statusEvent.getMeshAddress()))) {
                    deviceLedInfo.setLightBrightness(statusEvent.getBrightness());
                    if (statusEvent.isGateway()) {
                        deviceLedInfo.setGatewayOnLine(statusEvent.isConnected());
                    } else {
                        deviceLedInfo.setDeviceOnLine(statusEvent.isConnected());
                    }
                }

                if (deviceLedInfo.isOnline()) {
                    isOnline = true;
                }

            }
        }
        return isOnline;
    }


    @Override
    public void readTimer(boolean isOnlyRead, int type, boolean isCountdownRead) {
        if (mTimers == null) {
            mTimers = new ArrayList<>();
        }
        // Collected timers are reset on every call, including the per-id reads issued from
        // resolveTimerInfo. Replies arrive only after the requests are sent, so nothing is lost.
        mTimers.clear();
        // Type 255 asks for the list of timer ids, and any other type reads one timer. These flags
        // decide how resolveTimerInfo reads the next AlarmInfo replies.
        isReadIds = type == 255;
        isOnlyReadIds = isOnlyRead;
        isCountdownPageRead = isCountdownRead;
        CommonLightClient.getInstance().getTimer(getReadMeshAddress(), type, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent alarmInfoEvent) {
        if (isDestroyed()) {
            return;
        }
        resolveTimerInfo(alarmInfoEvent.getAlarmInfo());
    }

    /**
     * Handles both the id-list reply and the per-timer replies. It is synchronized because it
     * shares mTimers and mTotalTimer with the timeout Runnable.
     */
    public synchronized void resolveTimerInfo(AlarmInfo alarmInfo) {
        if (isReadIds) {
            int delayTime = 0;
            // Cleared so that replies to the reads issued below are collected into mTimers instead
            // of being treated as a single-timer update.
            isOnlyReadTimer = false;
            if (isOnlyReadIds) {
                updateTimersByIds(alarmInfo.getTimingIds());
            } else {
                mTotalTimer = 0;
                // Counting is done before any read is issued, so mTotalTimer is final before a
                // reply is compared against it. Ids outside 1..5 are skipped in both loops, so the
                // count matches the reads.
                for (Integer id : alarmInfo.getTimingIds()) {
                    if (id < 1 || id > 5) {
                        continue;
                    }
                    mTotalTimer++;
                }
                for (Integer id : alarmInfo.getTimingIds()) {
                    if (id < 1 || id > 5) {
                        continue;
                    }
                    readTimer(false, id, isCountdownPageRead);
                }
                if (mTotalTimer != 0) {
                    // The timeout allows one send interval per timer plus 2000 ms. For example, 3
                    // ids give 3 × CODE_SEND_INTERVAL + 2000 ms. With no valid ids the delay is 0,
                    // so run() publishes an empty list at once.
                    delayTime = (int) (mTotalTimer * PanelClient.CODE_SEND_INTERVAL + 2 * 1000);
                }
                mHandler.postDelayed(this, delayTime);
            }
        } else {
            MeshLightTimerInfo meshLightTimerInfo = new MeshLightTimerInfo(null,
                    alarmInfo.getId(),
                    alarmInfo.getState(),
                    alarmInfo.getStartHour(),
                    alarmInfo.getStartMin(),
                    alarmInfo.getEndHour(),
                    alarmInfo.getEndMin(),
                    alarmInfo.getRepeate(),
                    alarmInfo.getBrightness(),
                    alarmInfo.getSceneId());
            if (isOnlyReadTimer) {
                updateOnlyTimer(meshLightTimerInfo);
            } else {
                mTimers.add(meshLightTimerInfo);
                // Once every expected reply has arrived, the pending timeout is cancelled and the
                // list is published early. If fewer replies arrive, run() publishes whatever was
                // collected.
                if (mTimers.size() >= mTotalTimer) {
                    mHandler.removeCallbacks(this);
                    updateTimers();
                }
            }
        }
    }

    private void updateOnlyTimer(MeshLightTimerInfo info) {
        if (isDestroyed())
            return;
        if (mTimerFragment != null) {
            mTimerFragment.updateOnlyTimer(info);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateOnlyTimer(info);
        }
    }

    @Override
    public void run() {
        updateTimers();
    }

    private void updateTimers() {
        if (isDestroyed())
            return;
        if (mTimerFragment != null) {
            mTimerFragment.updateTimers(mTimers);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateTimers(mTimers, isCountdownPageRead);
        }
    }

    private void updateTimersByIds(List<Integer> ids) {
        if (isDestroyed())
            return;
        if (mTimerFragment != null) {
            mTimerFragment.updateTimersByIds(ids);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateTimersByIds(ids);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent meshLightCountDownEvent) {
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            mTimerFragment.updateCountdown(meshLightCountDownEvent.getCountdownInfo());
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateCountdown(meshLightCountDownEvent.getCountdownInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent sceneInfoEvent) {
        sceneInfoEvent.getSceneModelInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTimerEvent(AddTimerCompleteEvent event) {
        if (isDestroyed()) {
            return;
        }
        // After a timer is added, the full id list is read again: not ids-only, and not as a
        // countdown-page read.
        readTimer(false, 255, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        // On a successful upgrade the version is stored with its dots removed, so "1.2.3" becomes
        // "123". The server check receives the dotted form and runs only once device info has been
        // parsed.
        if (event.isUpgradeState() && mDeviceDto != null) {
            DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), event.getVersion().replace(".", ""));
        }
        if (mDeviceFirmwareInfo != null) {
            checkFirmwareUpdate(getQueryDevice(), event.getVersion());
        }
    }

    /**
     * 监听蓝牙开关事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event.getBlueState() == BluetoothAdapter.STATE_OFF) {
            // Turning Bluetooth off shows the offline dialog only when the device is not reachable
            // through a gateway.
            if (!mDeviceDto.isGatewayOnLine()) {
                showOfflineHelpDialog(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving from the rhythm page (3) keeps the panel queue, and leaving from any other page
        // clears it.
        if (mChoosePage != 3) {
            PanelClient.getInstance().clearQueue();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_stripelight_telink;
    }
}
