/*
 * Drives the control screen for one mesh light or a group of them. It loads the stored state,
 * sends the current time, asks the device for its firmware info, then reacts to EventBus messages
 * on the main thread. Status events are matched to this device, or to any member when it is a
 * group, copied into mDeviceDto, and forwarded to the colour and scene tabs. Timer reads have two
 * stages. A 0xFF request returns timer ids, then resolveTimerInfo requests each id and gathers the
 * replies in mTimers. The list goes to the timer and countdown tabs once all replies arrive, or
 * when the delayed run fires.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.activity;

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
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.TopLightTelinkColorfulFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.TopLightTelinkCountdownFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.TopLightTelinkRhythmFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.TopLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.top_lgiht.telink.fragment.TopLightTelinkTimerFragment;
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
 * Implements Runnable so the same instance can be posted to mHandler as the timeout that flushes a
 * partial timer list.
 */
public class TopLightTelinkActivity extends BaseTopLightTelinkActivity implements Runnable{
    @Override
    protected int getLayout() {
        return R.layout.activity_toplight_telink;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Without a device nothing is set up. The mesh address must be a decimal integer string,
        // because it is parsed with Integer.parseInt. The time sync and info request are sent only
        // when an address exists.
        if (mDeviceDto == null) return;
        MeshBack.getInstance().setDeviceType(mDeviceDto.getProductType());
        setDeviceInfoValue(mDeviceDto);
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            setCurrentTimeToDevice();
            getDeviceMeshInfo();
        }
    }

    @Override
    protected void setSwitchButtonState(boolean enable) {
        butSwitchLoading.dismissLoading(enable);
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
    public void onTabClick(int page) {
        isInRhythm(page);
    }

    @Override
    public void onSwitchClick() {
        // Page 3 is the rhythm tab (see getTabFragment). While a rhythm is running there, the
        // switch goes to cancelRhythmPrompt instead of toggling the light.
        if (this.mChoosePage == 3 && this.mRhythmFragment.isInRhythm) {
            cancelRhythmPrompt(3, 1);
        } else {
            onSwitchLight();
        }
    }

    @Override
    public void showTabPage() {
        // Brightness above 100 or one of the listed scene ids opens tab 1 (colourful); anything
        // else opens tab 2 (scenes). For example, brightness 150 goes to tab 1, while brightness
        // 60 with scene 3 goes to tab 2.
        int brightValue = mDeviceDto.getLightBrightness();
        int sceneId = mDeviceDto.getSceneMode();
        if (brightValue > 100 ||
                sceneId == 255 ||
                sceneId == 200 ||
                sceneId == 247 ||
                sceneId == 249) {
            chooseTabPage(1);
        } else {
            chooseTabPage(2);
        }
    }

    @Override
    public void onSwitchLight() {
        // The PanelClient queue is cleared before sending. A stored brightness of 0 counts as off,
        // so the light is opened to its default state; any other value closes it.
        butSwitchLoading.showLoading();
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
        // Positions 1 to 5 map to the five tabs; any other position yields null.
        switch (position) {
            case 1:
                return new TopLightTelinkColorfulFragment();
            case 2:
                return new TopLightTelinkScenesFragment();
            case 3:
                return new TopLightTelinkRhythmFragment();
            case 4:
                return new TopLightTelinkTimerFragment();
            case 5:
                return new TopLightTelinkCountdownFragment();
        }
        return null;
    }

    public void setCurrentTimeToDevice() {
        CommonLightClient.getInstance().setCurrentTimeToDevice(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    public void getDeviceMeshInfo() {
        // The request is sent to getReadMeshAddress() with 0 as its second argument. The reply
        // arrives as a MeshLightDeviceInfoEvent, which meshLightDeviceInfo handles.
        CommonLightClient.getInstance().getDeviceInfo(getReadMeshAddress(), 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Replies are ignored while the screen is not in front, so info meant for another screen's
        // device is not applied here.
        if (isDestroyed() || !isFront) {
            return;
        }
        LogUtil.e("---MeshLightDeviceInfoEvent---" + event);
        // A group accepts any member address found in mGroupMeshAddrMap. A single device compares
        // against its own parsed address, and an empty address never matches.
        boolean isCurrentDevice = mDeviceDto.isGroup() ? mGroupMeshAddrMap.containsKey(event.getMeshAddress()) : !StringUtil.isEmpty(mDeviceDto.getMeshAddress()) && Integer.parseInt(mDeviceDto.getMeshAddress()) == event.getMeshAddress();
        if (isCurrentDevice) {
            onStatusNotify(event.getDeviceInfo());
        }
    }

    public void onStatusNotify(byte[] bytes) {
        // A reply that fails to parse returns null and stops here. Otherwise the version is saved
        // under the device code before the server is asked whether an update exists.
        mDeviceFirmwareInfo = MeshUtil.parseDeviceInfo(bytes, null, null);
        if (mDeviceFirmwareInfo == null) return;
        LogUtil.e("-firmware info-" + mDeviceFirmwareInfo.toString());
        DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mDeviceFirmwareInfo.getDeviceVersion());
        checkFirmwareUpdate(getQueryDevice(), mDeviceFirmwareInfo.getDeviceVersion());
    }

    protected void checkFirmwareUpdate(DevicelistInfo.DeviceInfo deviceInfo, String verison) {
        String firmwareVersion = MeshLightUtils.packageFirmwareVersion(verison);
        // The server answer decides the update hint. Missing version info or a failed call hides
        // it. Otherwise the info is kept in mVersionInfoBean and the hint is shown.
        mDeviceApi.firmwareUpdate(firmwareVersion, deviceInfo.getDeviceCode(), mDeviceFirmwareInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo data) {
                if (data == null || data.getVersionInfo() == null) {
                    hintUpdateImg.setVisibility(View.GONE);
                    return;
                }
                LogUtil.e("-checkFirmwareUpdate-" + data.getVersionInfo().toString());
                mVersionInfoBean = data.getVersionInfo();
                hintUpdateImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void fail(int code) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }


    //-------------------------------------- 灯亮度/开关EventBus --------------------------------------


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        DeviceInfo info = event.getDeviceEvent().getArgs();
        // Unlike the other handlers, a single device is compared with mSettingMeshAddress instead
        // of a freshly parsed address.
        boolean isCurrentDevice = mDeviceDto.isGroup() ? mGroupMeshAddrMap.containsKey(info.meshAddress) : (mSettingMeshAddress == info.meshAddress);
        // Status value 4 from the mesh library for this device shows the offline help dialog with
        // false.
        if (isCurrentDevice && info.status == 4) {
            showOfflineHelpDialog(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        boolean isCurrentDevice = mDeviceDto.isGroup() ? mGroupMeshAddrMap.containsKey(event.getMeshAddress()) : (!StringUtil.isEmpty(mDeviceDto.getMeshAddress()) && Integer.parseInt(mDeviceDto.getMeshAddress()) == event.getMeshAddress());
        if (isCurrentDevice) {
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
        // A group passes whether any member is online, which getGroupOpenStatus also updates. A
        // single device passes its own connected flag. The reported brightness then drives the
        // switch button: greater than 0 means on.
        if (mDeviceDto.isGroup()) {
            setDeviceInfoValue(event);
            showOfflineHelpDialog(getGroupOpenStatus(event));
            MeshLightUtils.setLampStatusInfo(event, mGroupMeshAddrMap.get(event.getMeshAddress()));
        } else {
            MeshLightUtils.setLampStatusInfo(event, mDeviceDto);
            showOfflineHelpDialog(event.isConnected());
            setDeviceInfoValue(event);
        }
        setButStatus(event.getBrightness() > 0);
        if (mColorfulFragment != null) {
            ((TopLightTelinkColorfulFragment) mColorfulFragment).onlineStatusEvent(event);
        }
        if (mSceneFragment != null) {
            ((TopLightTelinkScenesFragment) mSceneFragment).onlineStatusEvent(event);
        }
    }

    public void setDeviceInfoValue(OnlineStatusEvent event) {
        // Brightness above 100 marks RGB mode, and the real brightness is the value minus 100. For
        // example, 130 becomes RGB at 30 with the RGB colour stored. A value of 100 or less keeps
        // temperature, scene and brightness as given.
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

    /**
     * Applies the same rule as the event overload, using the stored device record.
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
     * Updates the member whose address matches the event: brightness, and either the gateway or
     * the device online flag, depending on the event's source. It returns true if any member is
     * online, checked after that update. A null member list gives false.
     */
    public boolean getGroupOpenStatus(OnlineStatusEvent event) {
        boolean isOpen = false;
        if (mGroupDevices != null) {
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                if (!StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                    if (deviceInfo.getMeshAddress().equals(String.valueOf(event.getMeshAddress()))) {
                        deviceInfo.setLightBrightness(event.getBrightness());
                        if (event.isGateway()) {
                            deviceInfo.setGatewayOnLine(event.isConnected());
                        } else {
                            deviceInfo.setDeviceOnLine(event.isConnected());
                        }
                    }
                }
                if (deviceInfo.isOnline()) {
                    isOpen = true;
                }
            }
        }
        return isOpen;
    }

    //控制定时
    @Override
    public void readTimer(boolean isOnlyReadIds, int timeIds, boolean isCountdownPageRead) {
        // Each call empties mTimers. A value of 0xFF asks for the list of timer ids, and any other
        // value asks for that one timer's details. The flags record which reply resolveTimerInfo
        // should expect.
        if (mTimers == null)
            mTimers = new ArrayList<>();
        mTimers.clear();
        isReadIds = (timeIds == 0xFF);
        this.isOnlyReadIds = isOnlyReadIds;
        this.isCountdownPageRead = isCountdownPageRead;

        CommonLightClient.getInstance().getTimer(getReadMeshAddress(), timeIds, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent event) {
        if (isDestroyed()) {
            return;
        }
        resolveTimerInfo(event.getAlarmInfo());
    }

    public synchronized void resolveTimerInfo(AlarmInfo alarmInfo) {
        if (isReadIds) { // 只获取有哪一些定时任务
            isOnlyReadTimer = false;
            if (isOnlyReadIds) { // 获取IDS
                updateTimersByIds(alarmInfo.getTimingIds());
            } else { // 获取全部定时详情
                // Ids outside 1 to 5 are skipped. The count is taken before any request goes out,
                // so mTotalTimer is final when replies start arriving. Each readTimer call here
                // sets isReadIds to false, so the replies take the details branch.
                mTotalTimer = 0;
                for (int id : alarmInfo.getTimingIds()) {
                    if (1 <= id && id <= 5) {
                        mTotalTimer++;
                    }
                }
                for (int id : alarmInfo.getTimingIds()) {
                    if (1 <= id && id <= 5) {
                        readTimer(false, id, isCountdownPageRead);
                    }
                }
                // The timeout allows 2000 ms plus one send interval per requested timer. With
                // three ids, it is 2000 plus three intervals. With no ids the delay is 0, so run
                // pushes the empty list at once.
                int delayTime = 0;
                if (mTotalTimer != 0) {
                    delayTime = (int) (2000 + mTotalTimer * PanelClient.CODE_SEND_INTERVAL);
                }
                mHandler.postDelayed(this, delayTime);
            }
        } else { // 获取特定定时任务详情
            MeshLightTimerInfo meshLightTimerInfo = new MeshLightTimerInfo(null, alarmInfo.getId(), alarmInfo.getState(),
                    alarmInfo.getStartHour(), alarmInfo.getStartMin(), alarmInfo.getEndHour(), alarmInfo.getEndMin(),
                    alarmInfo.getRepeate(), alarmInfo.getBrightness(), alarmInfo.getSceneId());
            if (isOnlyReadTimer) {
                updateOnlyTimer(meshLightTimerInfo);
            } else {
                mTimers.add(meshLightTimerInfo);
                // When the last expected reply arrives, the pending timeout is cancelled so the
                // list is not pushed twice.
                if (mTimers.size() >= mTotalTimer) { //更新整个UI
                    mHandler.removeCallbacks(this);
                    updateTimers();
                }
            }
        }
    }


    @Override
    public void run() {
        // Fires only if some timer replies never arrived; it pushes whatever has been gathered so
        // far.
        updateTimers();
    }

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

    private void updateOnlyTimer(MeshLightTimerInfo mMeshLightTimerInfo) {
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            mTimerFragment.updateOnlyTimer(mMeshLightTimerInfo);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateOnlyTimer(mMeshLightTimerInfo);
        }
    }

    private void updateTimersByIds(List<Integer> mTimerIds) {
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            mTimerFragment.updateTimersByIds(mTimerIds);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateTimersByIds(mTimerIds);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent event) {
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            // Countdown replies go to both timer-related tabs that exist.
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

    //-------------------------------------- 添加定时器Event --------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTimerEvent(AddTimerCompleteEvent event) {
        if (isDestroyed()) {
            return;
        }
        // After a timer is added, every timer is re-read with full details.
        readTimer(false, 0xFF, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        if (event.isUpgradeState() && mDeviceDto != null) {
            // A successful upgrade stores the version with its dots removed, so "1.2.3" is stored
            // as "123". The server check runs only once firmware info has been parsed, because
            // checkFirmwareUpdate reads mDeviceFirmwareInfo.
            DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), event.getVersion().replace(".", ""));
        }
        if (mDeviceFirmwareInfo != null) {
            checkFirmwareUpdate(getQueryDevice(), event.getVersion());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) {
            return;
        }
        // When Bluetooth turns off and the device is not marked online through the gateway, the
        // offline help dialog is shown.
        if (event.getBlueState() == BluetoothAdapter.STATE_OFF) {
            boolean isCurrentDevice = false;
            if (!mDeviceDto.isGatewayOnLine()) {
                isCurrentDevice = true;
            }
            if (isCurrentDevice) {
                showOfflineHelpDialog(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The PanelClient queue is kept when leaving from the rhythm tab; on any other tab it is
        // cleared.
        if (mChoosePage != 3)
            PanelClient.getInstance().clearQueue();
    }
}
