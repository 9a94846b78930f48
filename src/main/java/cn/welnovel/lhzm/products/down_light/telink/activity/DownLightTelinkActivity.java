/*
 * Controls a Telink mesh down light, or a group of them, from a tabbed screen. init syncs the
 * device clock and requests its status. After that the activity reacts to EventBus events by
 * updating mDeviceDto, the offline dialog and the tab fragments. Commands go through
 * CommonLightClient with a mesh address and the device and gateway online flags. Reading timers
 * takes two phases. readTimer(…, 0xff, …) fetches the timer ids, resolveTimerInfo then requests
 * each id from 1 to 5 and collects the replies in mTimers. The list goes to the timer and
 * countdown fragments once all replies arrive, or when the delayed run fires.
 */
package cn.welnovel.lhzm.products.down_light.telink.activity;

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
import cn.welnovel.lhzm.products.down_light.telink.fragment.DownLightTelinkColorfulFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.DownLightTelinkCountdownFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.DownLightTelinkMusicRhythmFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.DownLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.down_light.telink.fragment.DownLightTelinkTimerFragment;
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

public class DownLightTelinkActivity extends BaseDownLightTelinkActivity implements Runnable {

    @Override
    protected int getLayout() {
        return R.layout.activity_downlight_telink;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Without a device from the base init, no mesh command is sent and no address is set.
        if (mDeviceDto == null) {
            return;
        }
        MeshBack.getInstance().setDeviceType(mDeviceDto.getProductType());
        setDeviceInfoValue(mDeviceDto);

        // A missing mesh address leaves mSettingMeshAddress unset and skips both requests; a
        // non-numeric address makes parseInt throw.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            // The clock is sent before the status read, and the two use different addresses:
            // mSettingMeshAddress here, getReadMeshAddress for the read.
            setCurrentTimeToDevice();
            getDeviceMeshInfo();
        }
    }

    @Override
    protected void setSwitchButtonState(boolean isOpen) {
        // Passes the on/off state so the loading button can end in the matching look.
        butSwitchLoading.dismissLoading(isOpen);
    }

    @Override
    protected void setScenePressIconStyle(ImageView view, boolean isPress) {
        view.setImageResource(isPress ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.StatusBarLightMode(this);
    }

    @Override
    public void onTabClick(int type) {
        isInRhythm(type);
    }

    @Override
    public void onSwitchClick() {
        // On page 3, while a rhythm is running, the switch shows a cancel prompt instead of
        // toggling the light.
        if (mChoosePage == 3 && mRhythmFragment.isInRhythm) {
            cancelRhythmPrompt(3, 1);
        } else {
            onSwitchLight();
        }
    }

    @Override
    public void showTabPage() {
        int brightness = mDeviceDto.getLightBrightness();
        int sceneId = mDeviceDto.getSceneMode();
        // page 1: colorful, page 2: scene
        if (brightness > 100 || sceneId == 255 ||
                sceneId == 200 || sceneId == 247|| sceneId == 249) {
            chooseTabPage(1);
        } else {
            chooseTabPage(2);
        }
    }

    @Override
    public void onSwitchLight() {
        butSwitchLoading.showLoading();
        // Pending panel commands are dropped before the on/off command is queued.
        PanelClient.getInstance().clearQueue();
        // Only brightness 0 counts as off, so the light is opened to its default state. Any other
        // value, including RGB values, sends close.
        if (mDeviceDto.getLightBrightness() == 0) {
            CommonLightClient.getInstance().sendOpenLightDefaultState(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        } else {
            // 发送关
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
    public Fragment getTabFragment(int page) {
        // Pages 1 to 5 map to colorful, scenes, music rhythm, timer and countdown; any other page
        // yields null.
        switch (page) {
            case 1:
                return new DownLightTelinkColorfulFragment();
            case 2:
                return new DownLightTelinkScenesFragment();
            case 3:
                return new DownLightTelinkMusicRhythmFragment();
            case 4:
                return new DownLightTelinkTimerFragment();
            case 5:
                return new DownLightTelinkCountdownFragment();
            default:
                return null;
        }
    }

    /**
     * 设置时间
     */
    public void setCurrentTimeToDevice() {
        CommonLightClient.getInstance().setCurrentTimeToDevice(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * 读取状态
     */
    public void getDeviceMeshInfo() {
        CommonLightClient.getInstance().getDeviceInfo(getReadMeshAddress(), 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

    }

    /**
     * 获取设备信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent meshLightDeviceInfoEvent) {
        // Replies that arrive while the activity is in the background or destroyed are dropped.
        if (isDestroyed() || !isFront) {
            return;
        }
        LogUtil.e("---MeshLightDeviceInfoEvent---" + meshLightDeviceInfoEvent);
        boolean isReturnInfo;
        // For a group, a reply is accepted if it comes from any member address. For a single
        // light, the address must equal its parsed mesh address.
        if (mDeviceDto.isGroup()) {
            isReturnInfo = mGroupMeshAddrMap.containsKey(meshLightDeviceInfoEvent.getMeshAddress());
        } else {
            isReturnInfo = !StringUtil.isEmpty(mDeviceDto.getMeshAddress()) && (Integer.parseInt(mDeviceDto.getMeshAddress()) == meshLightDeviceInfoEvent.getMeshAddress());
        }
        if (isReturnInfo) {
            onStatusNotify(meshLightDeviceInfoEvent.getDeviceInfo());
        }
    }

    public void onStatusNotify(byte[] info) {
        // If the bytes cannot be parsed to a result, the version is neither stored nor checked.
        mDeviceFirmwareInfo = MeshUtil.parseDeviceInfo(info, null, null);
        if (mDeviceFirmwareInfo != null) {
            LogUtil.e("-firmware info-" + mDeviceFirmwareInfo.toString());
            // The local version is stored before the server check, so it is kept even if that
            // request fails.
            DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mDeviceFirmwareInfo.getDeviceVersion());
            checkFirmwareUpdate(getQueryDevice(), mDeviceFirmwareInfo.getDeviceVersion());
        }
    }

    protected void checkFirmwareUpdate(DevicelistInfo.DeviceInfo mDeviceInfo, String deviceNowVersion) {
        String versionNo = MeshLightUtils.packageFirmwareVersion(deviceNowVersion);
        // The mesh id is taken from the last parsed firmware info, which this call relies on.
        mDeviceApi.firmwareUpdate(versionNo, mDeviceInfo.getDeviceCode(), mDeviceFirmwareInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo result) {
                // When a newer version is returned, it is kept in mVersionInfoBean and the hint
                // icon is shown; an empty result or a failure hides the icon.
                if (result != null && result.getVersionInfo() != null) {
                    LogUtil.e("-checkFirmwareUpdate-" + result.getVersionInfo().toString());
                    mVersionInfoBean = result.getVersionInfo();
                    hintUpdateImg.setVisibility(View.VISIBLE);
                } else {
                    hintUpdateImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int failCode) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        DeviceInfo deviceInfo = event.getDeviceEvent().getArgs();
        // Events from addresses outside this device or group are ignored.
        if ((mDeviceDto.isGroup() && !mGroupMeshAddrMap.containsKey(deviceInfo.meshAddress)) || (!mDeviceDto.isGroup() && mSettingMeshAddress != deviceInfo.meshAddress)) {
            return;
        }
        // 设备离线
        if (deviceInfo.status == 4) {
            showOfflineHelpDialog(false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        boolean isReturnInfo;
        if (mDeviceDto.isGroup()) {
            isReturnInfo = mGroupMeshAddrMap.containsKey(onlineStatusEvent.getMeshAddress());
        } else {
            // Same address filter as meshLightDeviceInfo, but without the check that the activity
            // is in front.
            isReturnInfo = !StringUtil.isEmpty(mDeviceDto.getMeshAddress()) && (Integer.parseInt(mDeviceDto.getMeshAddress()) == onlineStatusEvent.getMeshAddress());
        }
        if (isReturnInfo) {
            handleNotifyInfo(onlineStatusEvent);
        }
    }

    private void handleNotifyInfo(OnlineStatusEvent statusNotificationEvent) {
        if (isDestroyed()) {
            return;
        }
        if (statusNotificationEvent == null) {
            return;
        }
        // For a group, the dialog depends on whether any member is online. For a single light, it
        // depends on the event's own connected flag.
        if (mDeviceDto.isGroup()) {
            // 群组
            setDeviceInfoValue(statusNotificationEvent);
            showOfflineHelpDialog(getGroupOpenStatus(statusNotificationEvent));
            MeshLightUtils.setLampStatusInfo(statusNotificationEvent, mGroupMeshAddrMap.get(statusNotificationEvent.getMeshAddress()));

        } else {
            // 单个 灯
            MeshLightUtils.setLampStatusInfo(statusNotificationEvent, mDeviceDto);
            showOfflineHelpDialog(statusNotificationEvent.isConnected());
            setDeviceInfoValue(statusNotificationEvent);
        }
        // The switch shows on for any brightness above 0, including RGB-mode values above 100.
        setButStatus(statusNotificationEvent.getBrightness() > 0);
        if (mColorfulFragment != null) {
            mColorfulFragment.onlineStatusEvent(statusNotificationEvent);
        }
        if (mSceneFragment != null) {
            mSceneFragment.onlineStatusEvent(statusNotificationEvent);
        }
    }

    public void setDeviceInfoValue(OnlineStatusEvent statusNotificationEvent) {
        // Example: brightness 130 sets RGB mode with the event's colour and stores 30. Brightness
        // 80 sets white mode and stores temperature, scene and 80. In RGB mode, temperature and
        // scene keep their old values.
        if (statusNotificationEvent.getBrightness() > 100) {
            mDeviceDto.setRGBState(true);
            mDeviceDto.setDownLightRgb(statusNotificationEvent.getRgb());
            mDeviceDto.setLightBrightness(statusNotificationEvent.getBrightness() - 100);
        } else {
            mDeviceDto.setRGBState(false);
            mDeviceDto.setTemperature(statusNotificationEvent.getTemperature());
            mDeviceDto.setSceneMode(statusNotificationEvent.getSceneMode());
            mDeviceDto.setLightBrightness(statusNotificationEvent.getBrightness());
        }
    }

    public void setDeviceInfoValue(DevicelistInfo.DeviceInfo deviceInfo) {
        // Same split as the event overload, but read from a device record; init uses it to seed
        // the state before any reply arrives.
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

    public boolean getGroupOpenStatus(OnlineStatusEvent statusNotificationEvent) {
        // Updates the member whose address matches the event. The online flag changed is the
        // gateway one or the direct one, as isGateway says. Returns true if any member is online
        // after the update; a null list gives false.
        if (mGroupDevices != null) {
            boolean open = false;
            for (DevicelistInfo.DeviceInfo info : mGroupDevices) {
                if (!StringUtil.isEmpty(info.getMeshAddress()) && info.getMeshAddress().equals(String.valueOf(statusNotificationEvent.getMeshAddress()))) {
                    info.setLightBrightness(statusNotificationEvent.getBrightness());
                    if (statusNotificationEvent.isGateway()) {
                        info.setGatewayOnLine(statusNotificationEvent.isConnected());
                    } else {
                        info.setDeviceOnLine(statusNotificationEvent.isConnected());
                    }
                }
                if (info.isOnline()) {
                    open = true;
                }
            }
            return open;
        }
        return false;
    }

    @Override
    public void readTimer(boolean isOnly, int timerId, boolean isCountdownPageRead) {
        if (mTimers == null) {
            mTimers = new ArrayList<>();
        }
        mTimers.clear();
        // Id 0xff asks for the id list. Any other id asks for one timer, and this call also resets
        // isReadIds so that the coming replies count as timer data.
        isReadIds = 0xff == timerId;
        isOnlyReadIds = isOnly;
        this.isCountdownPageRead = isCountdownPageRead;
        CommonLightClient.getInstance().getTimer(getReadMeshAddress(), timerId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent meshLightAlarmInfoEvent) {
        if (isDestroyed()) {
            return;
        }
        resolveTimerInfo(meshLightAlarmInfoEvent.getAlarmInfo());
    }

    public synchronized void resolveTimerInfo(AlarmInfo alarmInfo) {
        if (isReadIds) {
            // Replies in this read cycle are collected into mTimers rather than sent one by one.
            isOnlyReadTimer = false;
            // 读取id
            if (isOnlyReadIds) {
                // 获取id 1-5
                updateTimersByIds(alarmInfo.getTimingIds());
            } else {
                // Timers are counted before any request so that mTotalTimer is final when replies
                // arrive. Example: ids [1, 3, 9] give 2.
                mTotalTimer = 0;
                for (int id : alarmInfo.getTimingIds()) {
                    if (id >= 1 && id <= 5) {
                        mTotalTimer++;
                    }
                }
                for (int id : alarmInfo.getTimingIds()) {
                    if (id >= 1 && id <= 5) {
                        // 获取数据
                        readTimer(false, id, isCountdownPageRead);
                    }
                }
                // With no timers the fragments get the empty list at once. Otherwise a fallback
                // fires after count × CODE_SEND_INTERVAL + 2000 ms, posting whatever has arrived
                // by then.
                int delay = mTotalTimer == 0 ? 0 : (int) (mTotalTimer * PanelClient.CODE_SEND_INTERVAL + 2000L);
                mHandler.postDelayed(this, delay);
            }
        } else {
            MeshLightTimerInfo meshLightTimerInfo = new MeshLightTimerInfo(null, alarmInfo.getId(), alarmInfo.getState(), alarmInfo.getStartHour(), alarmInfo.getStartMin(), alarmInfo.getEndHour(), alarmInfo.getEndMin(), alarmInfo.getRepeate(), alarmInfo.getBrightness(), alarmInfo.getSceneId());
            if (isOnlyReadTimer) {
                updateOnlyTimer(meshLightTimerInfo);
            } else {
                mTimers.add(meshLightTimerInfo);
                // Once the expected number of replies is in, the fallback is cancelled and the
                // list is pushed straight away.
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
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            // Both fragments receive the same list instance.
            mTimerFragment.updateTimers(mTimers);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateTimers(mTimers, isCountdownPageRead);
        }
    }

    private void updateOnlyTimer(MeshLightTimerInfo timer) {
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            mTimerFragment.updateOnlyTimer(timer);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateOnlyTimer(timer);
        }
    }

    private void updateTimersByIds(List<Integer> timersId) {
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            mTimerFragment.updateTimersByIds(timersId);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateTimersByIds(timersId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent lightCountDownEvent) {
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            mTimerFragment.updateCountdown(lightCountDownEvent.getCountdownInfo());
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateCountdown(lightCountDownEvent.getCountdownInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent lightSceneInfoEvent) {
        lightSceneInfoEvent.getSceneModelInfo();
    }

    /**
     * 添加定时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTimerEvent(AddTimerCompleteEvent event) {
        if (isDestroyed()) {
            return;
        }
        // After a timer is added, the whole id list and every timer are read again, not as a
        // countdown-page read.
        readTimer(false, 0xff, false);
    }

    /**
     * 固件升级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        if (event.isUpgradeState() && mDeviceDto != null) {
            // The stored version has its dots removed, for example "1.2.3" becomes "123", while
            // the server check gets the dotted string.
            DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), event.getVersion().replace(".", ""));
        }
        checkFirmwareUpdate(getQueryDevice(), event.getVersion());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent bluetoothStateEvent) {
        if (isFinishing()) {
            return;
        }
        if (bluetoothStateEvent.getBlueState() == BluetoothAdapter.STATE_OFF) {
            // When Bluetooth turns off, a light marked online through a gateway is not shown as
            // offline.
            if (!mDeviceDto.isGatewayOnLine()) {
                showOfflineHelpDialog(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // page 3: music rhythm
        if (mChoosePage != 3) {
            PanelClient.getInstance().clearQueue();
        }
    }
}
