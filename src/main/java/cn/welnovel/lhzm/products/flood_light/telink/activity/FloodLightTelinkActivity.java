/*
 * Drives the detail screen for one Telink mesh flood light or a group of them. On start it sends
 * the phone's time to the device and asks for its mesh info, then reacts to EventBus events
 * delivered on the main thread. Status events are filtered to this light's mesh address, or to any
 * member address in mGroupMeshAddrMap for a group, copied into mDeviceDto and forwarded to the
 * colorful and scene fragments. Firmware info replies are saved to the database and checked
 * against the server for an update. Timer replies are collected in mTimers in two stages, ids
 * first and then each timer, before the timer and countdown fragments are refreshed.
 */
package cn.welnovel.lhzm.products.flood_light.telink.activity;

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
import cn.welnovel.lhzm.products.flood_light.telink.fragment.FloodLightTelinkColorfulFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.FloodLightTelinkCountdownFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.FloodLightTelinkMusicRhythmFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.FloodLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.flood_light.telink.fragment.FloodLightTelinkTimerFragment;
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

public class FloodLightTelinkActivity extends BaseFloodLightTelinkActivity implements Runnable {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Without a device record nothing is sent. Most handlers below call mDeviceDto without a
        // null check.
        if (mDeviceDto == null) {
            return;
        }
        int deviceType = mDeviceDto.getProductType();
        // The product type is stored in the MeshBack singleton before any request is sent.
        MeshBack.getInstance().setDeviceType(deviceType);

        // Seeds the cached brightness, colour or scene from the stored list record before any
        // status reply arrives.
        setDeviceInfoValue(mDeviceDto);
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            // Requests go out only for a non-empty mesh address, and the clock is set before the
            // info read is requested.
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            setCurrentTimeToDevice();

            getDeviceMeshInfo();
        }
    }


    @Override
    protected void setSwitchButtonState(boolean showStyle) {
        butSwitchLoading.dismissLoading(showStyle);
    }

    @Override
    protected void setScenePressIconStyle(ImageView butScene, boolean pressStyle) {
        if (pressStyle) {
            butScene.setImageResource(R.mipmap.icon_light_scene_press);
        } else {
            butScene.setImageResource(R.mipmap.icon_light_scene);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.StatusBarLightMode(this);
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
    public void onSwitchClick() {
        // While the music rhythm page (3) is running, the switch first asks to cancel rhythm
        // instead of toggling the light directly.
        if (mChoosePage == 3 && mMusicFragment.isInRhythm) {
            cancelRhythmPrompt(3, 1);
        } else {
            onSwitchLight();
        }
    }

    @Override
    public void showTabPage() {
        int lightBrightness = mDeviceDto.getLightBrightness();
        int sceneMode = mDeviceDto.getSceneMode();
        // Any of these four scene codes, or a brightness above 100, opens tab 1 (colorful); every
        // other state opens tab 2 (scenes). For example, sceneMode 0xC8 opens the colorful page
        // even at brightness 40.
        if (sceneMode == 0xFF ||
                sceneMode == 0xC8 ||
                sceneMode == 0xF7 ||
                sceneMode == 0xF9 ||
                lightBrightness > 100) {
            chooseTabPage(1);
        } else {
            chooseTabPage(2);
        }
    }

    @Override
    public void onSwitchLight() {
        butSwitchLoading.showLoading();
        // Pending panel commands are dropped first, so the switch command is not queued behind
        // older ones.
        PanelClient.getInstance().clearQueue();
        // Brightness 0 counts as off, so the light is opened to its default state; any other value
        // closes it. The device and gateway online flags go along with each command.
        if (mDeviceDto.getLightBrightness() == 0) {
            CommonLightClient.getInstance().sendOpenLightDefaultState(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(),
                    mDeviceDto.isGatewayOnLine());
        } else {
            CommonLightClient.getInstance().closeLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(),
                    mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    public void onTabClick(int currentPage) {
        isInRhythm(currentPage);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_floodlight_telink;
    }

    @Override
    public Fragment getTabFragment(int currentPage) {
        Fragment fragment = null;
        // Pages 1 to 5 map to colorful, scenes, music rhythm, timer and countdown; any other
        // number returns null.
        switch (currentPage) {
            case 1:
                fragment = new FloodLightTelinkColorfulFragment();
                break;
            case 2:
                fragment = new FloodLightTelinkScenesFragment();
                break;
            case 3:
                fragment = new FloodLightTelinkMusicRhythmFragment();
                break;
            case 4:
                fragment = new FloodLightTelinkTimerFragment();
                break;
            case 5:
                fragment = new FloodLightTelinkCountdownFragment();
                break;
        }
        return fragment;
    }


    public void setCurrentTimeToDevice() {
        CommonLightClient.getInstance().setCurrentTimeToDevice(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(),
                mDeviceDto.isGatewayOnLine());
    }

    public void getDeviceMeshInfo() {
        // Reads from getReadMeshAddress rather than mSettingMeshAddress, with 0 as the second
        // argument.
        CommonLightClient.getInstance().getDeviceInfo(getReadMeshAddress(), 0,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {

        // Replies are ignored once the screen is destroyed or is not in front.
        if (isDestroyed() || !isFront) {
            return;
        }

        LogUtil.e("---MeshLightDeviceInfoEvent---" + event);

        boolean isShowPage;
        // For a group, a reply from any member address is accepted; for a single light, only from
        // its own address.
        if (mDeviceDto.isGroup()) {
            isShowPage = mGroupMeshAddrMap.containsKey(event.getMeshAddress());
        } else {
            isShowPage = !StringUtil.isEmpty(mDeviceDto.getMeshAddress())
                    && Integer.parseInt(mDeviceDto.getMeshAddress()) == event.getMeshAddress();
        }

        if (isShowPage) {
            onStatusNotify(event.getDeviceInfo());
        }
    }

    public void onStatusNotify(byte[] data) {
        // When parsing yields null, neither the database nor the server is touched.
        mDeviceFirmwareInfo = MeshUtil.parseDeviceInfo(data, null, null);
        if (mDeviceFirmwareInfo != null) {
            LogUtil.e("-firmware info-" + mDeviceFirmwareInfo.toString());

            // The version is saved under the device code before the server check, so the database
            // holds it even if the request fails.
            DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mDeviceFirmwareInfo.getDeviceVersion());

            checkFirmwareUpdate(getQueryDevice(), mDeviceFirmwareInfo.getDeviceVersion());
        }
    }

    protected void checkFirmwareUpdate(DevicelistInfo.DeviceInfo deviceInfo, String version) {
        // The raw version is reformatted before sending. The request also reads
        // mDeviceFirmwareInfo, so this runs only after a successful parse.
        String deviceVersion = MeshLightUtils.packageFirmwareVersion(version);
        mDeviceApi.firmwareUpdate(deviceVersion, deviceInfo.getDeviceCode(), mDeviceFirmwareInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                // The update hint shows only when the server returns version info, which is kept
                // in mVersionInfoBean. A null body, a missing version or a failed request hides
                // it.
                if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                    LogUtil.e("-checkFirmwareUpdate-" + firmwareUpdateInfo.getVersionInfo().toString());
                    mVersionInfoBean = firmwareUpdateInfo.getVersionInfo();
                    hintUpdateImg.setVisibility(View.VISIBLE);
                } else {
                    hintUpdateImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int i) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        DeviceInfo deviceInfo = event.getDeviceEvent().getArgs();
        // Events from addresses outside the group, or other than this light's address, are
        // dropped.
        if (mDeviceDto.isGroup() && !mGroupMeshAddrMap.containsKey(deviceInfo.meshAddress)) {
            return;
        }

        if (!mDeviceDto.isGroup() && mSettingMeshAddress != deviceInfo.meshAddress) {
            return;
        }

        // Only status 0x04 reacts here, passing false to showOfflineHelpDialog.
        if (deviceInfo.status == 0x04) {
            showOfflineHelpDialog(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        boolean isShowPage;
        if (mDeviceDto.isGroup()) {
            isShowPage = mGroupMeshAddrMap.containsKey(event.getMeshAddress());
        } else {
            // An empty stored mesh address matches nothing. parseInt throws if it is not numeric.
            isShowPage = !StringUtil.isEmpty(mDeviceDto.getMeshAddress())
                    && Integer.parseInt(mDeviceDto.getMeshAddress()) == event.getMeshAddress();
        }
        if (isShowPage) {
            handleNotifyInfo(event);
        }
    }


    private void handleNotifyInfo(OnlineStatusEvent event) {

        if (isDestroyed()) {
            return;
        }

        if (event == null) {
            return;
        }

        boolean isOn;
        // A group merges the member's state into mGroupDevices and counts as on when any member is
        // online. A single light takes its connected flag from the event. Either result is passed
        // to showOfflineHelpDialog.
        if (mDeviceDto.isGroup()) {
            setDeviceInfoValue(event);
            isOn = getGroupOpenStatus(event);
            showOfflineHelpDialog(isOn);
            // The lamp record that gets updated is the member found in mGroupMeshAddrMap under the
            // event's address.
            MeshLightUtils.setLampStatusInfo(event, mGroupMeshAddrMap.get(event.getMeshAddress()));
        } else {
            MeshLightUtils.setLampStatusInfo(event, mDeviceDto);
            isOn = event.isConnected();

            showOfflineHelpDialog(isOn);
            setDeviceInfoValue(event);
        }

        // The switch button shows on for any brightness above 0, including raw RGB values above
        // 100.
        setButStatus(event.getBrightness() > 0);

        // Fragments that have not been created are null and are skipped.
        if (mColorfulFragment != null) {
            mColorfulFragment.onlineStatusEvent(event);
        }
        if (mSceneFragment != null) {
            mSceneFragment.onlineStatusEvent(event);
        }
    }

    public void setDeviceInfoValue(OnlineStatusEvent event) {
        // Brightness above 100 marks RGB mode, with the real brightness offset by 100. An event
        // brightness of 150 stores RGB state, its colour and brightness 50, and leaves temperature
        // and scene mode unchanged. Values up to 100 store the temperature, the scene mode and the
        // value itself.
        if (event.getBrightness() > 100) {
            mDeviceDto.setRGBState(true);
            mDeviceDto.setDownLightRgb(event.getRgb());
            mDeviceDto.setLightBrightness(event.getBrightness() - 100);
        } else {
            mDeviceDto.setRGBState(false);
            mDeviceDto.setTemperature(event.getTemperature());
            mDeviceDto.setSceneMode(event.getSceneMode());
            mDeviceDto.setLightBrightness(event.getBrightness());
        }
    }

    public void setDeviceInfoValue(DevicelistInfo.DeviceInfo deviceInfo) {
        // Same encoding as the event overload, applied to a device list record; a record
        // brightness of 130 stores RGB with brightness 30.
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

    public boolean getGroupOpenStatus(OnlineStatusEvent event) {
        boolean isOn = false;
        // Only the member whose mesh address string equals the event's address is updated: its
        // brightness, plus its gateway or device online flag depending on event.isGateway(). The
        // loop still visits every member, so the result is true when any member reports isOnline
        // after the update. It is false for a null or empty list.
        if (mGroupDevices != null) {
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                if (!StringUtil.isEmpty(deviceInfo.getMeshAddress())
                        && deviceInfo.getMeshAddress().equals(String.valueOf(event.getMeshAddress()))) {
                    deviceInfo.setLightBrightness(event.getBrightness());
                    if (event.isGateway()) {
                        deviceInfo.setGatewayOnLine(event.isConnected());
                    } else {
                        deviceInfo.setDeviceOnLine(event.isConnected());
                    }
                }
                if (deviceInfo.isOnline()) {
                    isOn = true;
                }
            }
        }
        return isOn;
    }


    @Override
    public void readTimer(boolean isOnlyTimer, int timerId, boolean isCountdown) {
        // mTimers is created lazily and emptied on every read.
        if (mTimers == null) {
            mTimers = new ArrayList<>();
        }
        mTimers.clear();

        // Id 0xFF asks for the list of timer ids; any other id asks for one timer, which makes
        // resolveTimerInfo treat the next replies as timer details. isCountdown is passed on to
        // the countdown fragment.
        isReadIds = timerId == 0xFF;
        this.isOnlyReadIds = isOnlyTimer;
        this.isCountdownPageRead = isCountdown;

        CommonLightClient.getInstance().getTimer(getReadMeshAddress(), timerId, mDeviceDto.isDeviceOnLine(),
                mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent event) {
        if (isDestroyed()) {
            return;
        }
        resolveTimerInfo(event.getAlarmInfo());
    }


    /**
     * Replies arrive in two stages, and the flags set by readTimer decide which stage a reply
     * belongs to.
     */
    public synchronized void resolveTimerInfo(AlarmInfo alarmInfo) {
        if (isReadIds) {//需要读取定时器回复id
            isOnlyReadTimer = false;
            if (isOnlyReadIds) {
                updateTimersByIds(alarmInfo.getTimingIds());
            } else {
                // With ids [1, 3, 7], only 1 and 3 fall within 1 to 5, so mTotalTimer is 2 and two
                // single-timer reads are sent.
                mTotalTimer = 0;
                for (Integer id : alarmInfo.getTimingIds()) {
                    if (id >= 1 && id <= 5) {
                        mTotalTimer++;
                    }
                }
                for (Integer id : alarmInfo.getTimingIds()) {
                    if (id >= 1 && id <= 5) {
                        // Each of these calls sets isReadIds to false, so the replies that follow
                        // are built into MeshLightTimerInfo objects below.
                        readTimer(false, id, isCountdownPageRead);
                    }
                }
                // This activity is posted as a fallback. With 2 timers it fires after 2 times
                // CODE_SEND_INTERVAL plus 2000 ms and pushes whatever has arrived; with no valid
                // ids it fires at once with an empty list.
                int delayMillis = 0;
                if (mTotalTimer != 0) {
                    delayMillis = (int) (mTotalTimer * PanelClient.CODE_SEND_INTERVAL + 2000L);
                }
                mHandler.postDelayed(this, delayMillis);
            }

        } else {
            MeshLightTimerInfo timerInfo = new MeshLightTimerInfo(null, alarmInfo.getId(), alarmInfo.getState(),
                    alarmInfo.getStartHour(), alarmInfo.getStartMin(), alarmInfo.getEndHour(), alarmInfo.getEndMin(),
                    alarmInfo.getRepeate(), alarmInfo.getBrightness(), alarmInfo.getSceneId());
            // When isOnlyReadTimer is set, a reply updates one timer in place. Otherwise replies
            // are collected until mTotalTimer have arrived, then the fallback is cancelled and the
            // full list is pushed.
            if (isOnlyReadTimer) {
                updateOnlyTimer(timerInfo);
            } else {
                mTimers.add(timerInfo);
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

    /**
     * Each refresh helper sends the same data to whichever of the timer and countdown fragments
     * exists, and does nothing after destroy.
     */
    private void updateTimers() {
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            mTimerFragment.updateTimers(mTimers);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateTimers(mTimers, isCountdownPageRead);
        }
    }

    private void updateOnlyTimer(MeshLightTimerInfo timerInfo) {
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            mTimerFragment.updateOnlyTimer(timerInfo);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateOnlyTimer(timerInfo);
        }
    }

    private void updateTimersByIds(List<Integer> ids) {
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            mTimerFragment.updateTimersByIds(ids);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateTimersByIds(ids);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent event) {
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            mTimerFragment.updateCountdown(event.getCountdownInfo());
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateCountdown(event.getCountdownInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent event) {
        event.getSceneModelInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTimerEvent(AddTimerCompleteEvent event) {
        if (isDestroyed()) {
            return;
        }
        // After a timer is added, the id list is read again, followed by every timer in it.
        readTimer(false, 0xFF, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeEvent(FirmwareUpgradeEvent event) {

        // On success the version is saved with its dots removed, so "1.2.3" is stored as "123".
        if (event.isUpgradeState() && mDeviceDto != null) {
            DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),
                    event.getVersion().replace(".", ""));
        }

        // Runs whether or not the upgrade succeeded, once firmware info has been parsed.
        if (mDeviceFirmwareInfo != null) {
            checkFirmwareUpdate(getQueryDevice(), event.getVersion());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent stateEvent) {
        // Events are ignored once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        //蓝牙断开直接弹框提示
        if (stateEvent.getBlueState() == BluetoothAdapter.STATE_OFF && !mDeviceDto.isGatewayOnLine()) {
            // When the gateway is marked online, Bluetooth turning off does not show the dialog.
            showOfflineHelpDialog(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The panel queue is kept when closing from the music rhythm page (3) and cleared from any
        // other page.
        if (mChoosePage != 3) {
            PanelClient.getInstance().clearQueue();
        }
    }


}
