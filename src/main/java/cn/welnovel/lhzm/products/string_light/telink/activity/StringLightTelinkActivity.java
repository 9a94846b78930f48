/*
 * Runs the control screen for one mesh light or a group of them, using CommonLightClient to switch
 * power, sync the clock, read device info and read timers. Replies come back as EventBus events on
 * the main thread and are matched to this device by mesh address, or by membership in
 * mGroupMeshAddrMap for a group. Status events update mDeviceDto, the power button and the
 * colorful and scene fragments. Timer replies are collected in mTimers and pushed to the timer and
 * countdown fragments, with this activity's run() as a delayed fallback. Device-info replies start
 * a firmware version check against the server.
 */
package cn.welnovel.lhzm.products.string_light.telink.activity;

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
import cn.welnovel.lhzm.products.string_light.telink.fragment.StringLightTelinkColorfulFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.StringLightTelinkCountdownFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.StringLightTelinkMusicRhythmFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.StringLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.string_light.telink.fragment.StringLightTelinkTimerFragment;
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

public class StringLightTelinkActivity extends BaseStringLightTelinkActivity implements Runnable {

    @Override
    protected void init(Bundle savedInstanceState) {
        // The base class sets up mDeviceDto; without it, nothing is sent to the device.
        super.init(savedInstanceState);
        if (mDeviceDto == null) {
            return;
        }
        // MeshBack is a shared singleton, so the product type set here applies to every later mesh
        // reply it handles.
        MeshBack.getInstance().setDeviceType(mDeviceDto.getProductType());
        setDeviceInfoValue(mDeviceDto);
        // An empty mesh address would make parseInt throw, so the clock sync and the info read are
        // skipped in that case.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            setCurrentTimeToDevice();
            // The reply arrives later as a MeshLightDeviceInfoEvent, handled by
            // meshLightDeviceInfo.
            getDeviceMeshInfo();
        }
    }

    @Override
    protected void setSwitchButtonState(boolean isOn) {
        butSwitchLoading.dismissLoading(isOn);
    }

    @Override
    protected void setScenePressIconStyle(ImageView ivScene, boolean isPlay) {
        ivScene.setImageResource(isPlay ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.StatusBarLightMode(this);
    }


    /**
     * 点击底栏
     */
    @Override
    public void onTabClick(int selectPage) {
        isInRhythm(selectPage);
    }

    @Override
    public void onSwitchClick() {
        // Page 3 is the music rhythm fragment in getTabFragment; while rhythm is active, the
        // switch shows the cancel-rhythm prompt instead of toggling the light.
        if (mChoosePage == 3 && mRhythmFragment.isInRhythm)
            cancelRhythmPrompt(3, 1);
        else
            onSwitchLight();
    }

    @Override
    public void showTabPage() {
        int brightness = mDeviceDto.getLightBrightness();
        int sceneId = mDeviceDto.getSceneMode();
        // A stored brightness above 100 marks RGB mode, and these scene ids also open the colorful
        // tab (1); every other state opens the scenes tab (2).
        if (brightness > 100 || sceneId == 0xff || sceneId == 200 || sceneId == 247 || sceneId == 249)
            chooseTabPage(1);
        else
            chooseTabPage(2);
    }

    @Override
    public void onSwitchLight() {
        butSwitchLoading.showLoading();
        // Pending panel commands are dropped so that they are not sent after the power command.
        PanelClient.getInstance().clearQueue();
        // Any nonzero brightness counts as on, so the toggle turns the light off; at zero it sends
        // the open-with-default-state command.
        if (mDeviceDto.getLightBrightness() != 0)
            CommonLightClient.getInstance().closeLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        else
            CommonLightClient.getInstance().sendOpenLightDefaultState(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * 彩光Tab点击
     */
    @Override
    public void onColorfulTabClick() {
        onTabClick(1);
    }

    /**
     * 场景Tab点击
     */
    @Override
    public void onSceneTabClick() {
        onTabClick(2);
    }

    @Override
    public Fragment getTabFragment(int position) {
        // Positions 1 to 5 map to colorful, scenes, music rhythm, timer and countdown; any other
        // position gives null.
        switch (position) {
            case 1:
                return new StringLightTelinkColorfulFragment();
            case 2:
                return new StringLightTelinkScenesFragment();
            case 3:
                return new StringLightTelinkMusicRhythmFragment();
            case 4:
                return new StringLightTelinkTimerFragment();
            case 5:
                return new StringLightTelinkCountdownFragment();
            default:
                return null;
        }
    }

    /**
     * 设置当前时间到设备
     */
    public void setCurrentTimeToDevice() {
        CommonLightClient.getInstance().setCurrentTimeToDevice(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    public void getDeviceMeshInfo() {
        CommonLightClient.getInstance().getDeviceInfo(getReadMeshAddress(),
                0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * 读取到设备信息的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Replies are ignored while this screen is not in front, so the firmware check runs only
        // for the visible device.
        if (isDestroyed() || !isFront)
            return;
        LogUtil.e("---MeshLightDeviceInfoEvent---" + event);
        boolean isCurrentAddress;
        if (mDeviceDto.isGroup()) {
            isCurrentAddress = mGroupMeshAddrMap.containsKey(event.getMeshAddress());
        } else {
            // The emptiness check guards parseInt; a device without a mesh address never matches.
            isCurrentAddress = !StringUtil.isEmpty(mDeviceDto.getMeshAddress()) && Integer.parseInt(mDeviceDto.getMeshAddress()) == event.getMeshAddress();
        }
        if (isCurrentAddress) {
            onStatusNotify(event.getDeviceInfo());
        }
    }

    /**
     * 设备信息通知
     *
     * @param rasp
     */
    public void onStatusNotify(byte[] rasp) {
        // A reply that cannot be parsed leaves mDeviceFirmwareInfo null, which also makes
        // firmwareUpgradeEvent skip its recheck.
        mDeviceFirmwareInfo = MeshUtil.parseDeviceInfo(rasp, null, null);
        if (mDeviceFirmwareInfo == null) {
            return;
        }
        LogUtil.e("-firmware info-" + mDeviceFirmwareInfo.toString());
        // The version is stored locally under the device code before the server is asked, so it is
        // saved even if the request fails.
        DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mDeviceFirmwareInfo.getDeviceVersion());
        checkFirmwareUpdate(getQueryDevice(), mDeviceFirmwareInfo.getDeviceVersion());
    }

    protected void checkFirmwareUpdate(DevicelistInfo.DeviceInfo dev, String cuurentVersion) {
        // mDeviceFirmwareInfo must already be set, because its mesh id is sent along with the
        // packaged version.
        String meshVer = MeshLightUtils.packageFirmwareVersion(cuurentVersion);
        mDeviceApi.firmwareUpdate(meshVer, dev.getDeviceCode(), mDeviceFirmwareInfo.getDeviceMeshId())
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo info) {
                        // The update hint is shown only when the server returns version info; a
                        // missing body or a failed request hides it.
                        if (info == null || info.getVersionInfo() == null) {
                            hintUpdateImg.setVisibility(View.GONE);
                            return;
                        }
                        LogUtil.e("-checkFirmwareUpdate-" + info.getVersionInfo().toString());
                        // The server's version info is kept in mVersionInfoBean for the rest of
                        // this screen.
                        mVersionInfoBean = info.getVersionInfo();
                        hintUpdateImg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void fail(int errorCode) {
                        hintUpdateImg.setVisibility(View.GONE);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        DeviceInfo mDeviceInfo = event.getDeviceEvent().getArgs();
        // Events from other devices are dropped: for a group the address must be a member, and for
        // a single light it must equal mSettingMeshAddress.
        if (mDeviceDto.isGroup() && !mGroupMeshAddrMap.containsKey(mDeviceInfo.meshAddress) ||
                !mDeviceDto.isGroup() && mSettingMeshAddress != mDeviceInfo.meshAddress) {
            return;
        }
        if (mDeviceInfo.status == 4) {//下线状态
            showOfflineHelpDialog(false);
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        boolean isCurrentAddress;
        if (mDeviceDto.isGroup()) {
            isCurrentAddress = mGroupMeshAddrMap.containsKey(event.getMeshAddress());
        } else {
            isCurrentAddress = !StringUtil.isEmpty(mDeviceDto.getMeshAddress()) && Integer.parseInt(mDeviceDto.getMeshAddress()) == event.getMeshAddress();
        }
        if (isCurrentAddress) {
            handleNotifyInfo(event);
        }
    }

    private void handleNotifyInfo(OnlineStatusEvent event) {
        if (isDestroyed())
            return;
        if (event == null)
            return;
        boolean isOn = false;
        // For a group, the event updates mDeviceDto and the matching member, and the offline
        // dialog depends on whether any member is online.
        if (mDeviceDto.isGroup()) {
            setDeviceInfoValue(event);
            isOn = getGroupOpenStatus(event);
            showOfflineHelpDialog(isOn);
            DevicelistInfo.DeviceInfo mLightSelectAddress = mGroupMeshAddrMap.get(event.getMeshAddress());
            MeshLightUtils.setLampStatusInfo(event, mLightSelectAddress);
        } else {
            // For a single light, the offline dialog follows the event's own connection flag.
            MeshLightUtils.setLampStatusInfo(event, mDeviceDto);
            isOn = event.isConnected();
            showOfflineHelpDialog(isOn);
            setDeviceInfoValue(event);
        }
        // isOn is reused here: the connection result above drives only the dialog, while the power
        // button follows brightness, so a connected light at brightness 0 shows as off.
        isOn = event.getBrightness() > 0;
        setButStatus(isOn);
        if (mColorfulFragment != null) {
            ((StringLightTelinkColorfulFragment) mColorfulFragment).onlineStatusEvent(event);
        }
        if (mSceneFragment != null) {
            ((StringLightTelinkScenesFragment) mSceneFragment).onlineStatusEvent(event);
        }
    }

    /**
     * 设置设备的状态
     *
     * @param event
     */
    public void setDeviceInfoValue(OnlineStatusEvent event) {
        // Brightness above 100 encodes RGB mode: for example, 130 stores RGB state true, the
        // event's RGB value and brightness 30. Otherwise temperature, scene and raw brightness are
        // stored.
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
     * Applies the same above-100 RGB encoding as the event overload, reading the values from a
     * stored device entry.
     */
    public void setDeviceInfoValue(DevicelistInfo.DeviceInfo info) {
        if (info.getLightBrightness() > 100) {
            mDeviceDto.setRGBState(true);
            mDeviceDto.setDownLightRgb(info.getDownLightRgb());
            mDeviceDto.setLightBrightness(info.getLightBrightness() - 100);
        } else {
            mDeviceDto.setRGBState(false);
            mDeviceDto.setTemperature(info.getTemperature());
            mDeviceDto.setSceneMode(info.getSceneMode());
            mDeviceDto.setLightBrightness(info.getLightBrightness());
        }
    }

    public boolean getGroupOpenStatus(OnlineStatusEvent event) {
        boolean isOn = false;
        if (mGroupDevices != null) {
            // Every member is checked, not only the one that matches: the matching member first
            // takes the event's brightness and online flag, so the result is true if any member is
            // online after the update.
            for (DevicelistInfo.DeviceInfo dev : mGroupDevices) {
                if (!StringUtil.isEmpty(dev.getMeshAddress())
                        && dev.getMeshAddress().equals(String.valueOf(event.getMeshAddress()))) {
                    dev.setLightBrightness(event.getBrightness());//当前的亮度
                    // A gateway report updates the gateway online flag; otherwise the direct
                    // device online flag is updated.
                    if (event.isGateway()) {
                        dev.setGatewayOnLine(event.isConnected());
                    } else {
                        dev.setDeviceOnLine(event.isConnected());
                    }
                }
                if (dev.isOnline()) {
                    isOn = true;
                }
            }
        }
        return isOn;
    }


    /**
     * 设备闹钟、倒计时 读取
     * tempID=0xff 时读取闹钟ID列表
     */
    @Override
    public void readTimer(boolean onlyReadIds, int timerId, boolean isCountdownPageRead) {
        if (mTimers == null)
            mTimers = new ArrayList<>();
        // Each call empties the collected timers, including the per-id reads issued from
        // resolveTimerInfo.
        mTimers.clear();
        // Only an id-list read sets isReadIds; a per-id read clears it, so the replies that follow
        // go to the single-timer branch of resolveTimerInfo.
        isReadIds = timerId == 0xff;
        this.isOnlyReadIds = onlyReadIds;
        this.isCountdownPageRead = isCountdownPageRead;
        CommonLightClient.getInstance().getTimer(getReadMeshAddress(), timerId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent event) {
        if (isDestroyed()) {
            return;
        }
        resolveTimerInfo(event.getAlarmInfo());
    }

    public synchronized void resolveTimerInfo(AlarmInfo event) {
        // An id-list reply either passes the ids straight to the fragments or starts a read of
        // each timer.
        if (isReadIds) {
            isOnlyReadTimer = false;
            if (isOnlyReadIds) {
                updateTimersByIds(event.getTimingIds());
            } else {
                // Only ids from 1 to 5 are counted and read. For example, ids [1, 3, 9] give
                // mTotalTimer 2 and two reads.
                mTotalTimer = 0;
                for (Integer id : event.getTimingIds()) {
                    if (id >= 1 && id <= 5) {
                        mTotalTimer++;
                    }
                }
                for (Integer id : event.getTimingIds()) {
                    if (id >= 1 && id <= 5) {
                        readTimer(false, id, isCountdownPageRead);
                    }
                }
                // The fallback waits one send interval per timer plus 2000 ms, so two timers wait
                // 2 × CODE_SEND_INTERVAL + 2000 ms. With no valid ids it runs at once, and the
                // fragments receive an empty list.
                int delayReadTimerTime = mTotalTimer != 0 ? (int) (mTotalTimer * PanelClient.CODE_SEND_INTERVAL + 2000L) : 0;
                // If some timer replies never arrive, run() still pushes whatever was collected.
                mHandler.postDelayed(this, delayReadTimerTime);
            }
        } else {
            MeshLightTimerInfo mMeshLightTimerInfo = new MeshLightTimerInfo(null, event.getId(),
                    event.getState(), event.getStartHour(), event.getStartMin(), event.getEndHour(),
                    event.getEndMin(), event.getRepeate(), event.getBrightness(), event.getSceneId());
            if (isOnlyReadTimer) {
                updateOnlyTimer(mMeshLightTimerInfo);
            } else {
                mTimers.add(mMeshLightTimerInfo);
                // Once the expected count has arrived, the fallback is cancelled and the list is
                // pushed at once, so the fragments are not updated twice.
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
     * 刷新闹钟列表
     */
    private void updateTimers() {
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            mTimerFragment.updateTimers(mTimers);
        }
        if (mCountdownFragment != null) {
            // The countdown fragment also receives whether the read came from its own page.
            mCountdownFragment.updateTimers(mTimers, isCountdownPageRead);
        }
    }


    /**
     * 刷新单条闹钟
     *
     * @param mMeshLightTimerInfo
     */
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

    private void updateTimersByIds(List<Integer> timingIds) {
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            mTimerFragment.updateTimersByIds(timingIds);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateTimersByIds(timingIds);
        }
    }

    /**
     * 倒计时上报信息
     */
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

    /**
     * 添加计时器成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTimerEvent(AddTimerCompleteEvent event) {
        if (isDestroyed()) {
            return;
        }
        // After a timer is added, the full id list is read again, as a read that did not come from
        // the countdown page.
        readTimer(false, 0xff, false);
    }

    /**
     * 收到固件升级的版本号
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        if (event.isUpgradeState() && mDeviceDto != null) {
            // Dots are removed before storing, so "1.2.3" becomes "123".
            DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), event.getVersion().replace(".", ""));
        }
        // The recheck needs the mesh id from an earlier device-info reply, so it is skipped until
        // one has been parsed.
        if (mDeviceFirmwareInfo != null) {
            checkFirmwareUpdate(getQueryDevice(), event.getVersion());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) {
            return;
        }
        // When Bluetooth turns off, the offline dialog appears only if the gateway is also
        // offline, since control can still go through the gateway.
        if (event.getBlueState() == BluetoothAdapter.STATE_OFF) {
            if (!mDeviceDto.isGatewayOnLine()) {
                showOfflineHelpDialog(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The panel queue is kept when the screen closes on the music rhythm page, and cleared
        // otherwise.
        if (mChoosePage != 3) {
            PanelClient.getInstance().clearQueue();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_stringlight_telink;
    }
}
