/*
 * Runs the main control screen for a common mesh light or light group, with colourful, scene,
 * rhythm, timer and countdown tabs. At start it seeds the device record, then sends the current
 * time and asks for device info. EventBus handlers on the main thread keep only events whose mesh
 * address is this light's or a member of mGroupMeshAddrMap. They write status into mDeviceDto, the
 * switch button, the offline help dialog and every created tab fragment. Firmware replies update
 * the stored version and trigger a server update check. Timers are read in two phases: the id list
 * first (id 255), then each timer, collected until all counted replies arrive or the posted run()
 * fires.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import cn.welnovel.lhzm.ui.fragment.commonlight.CommonColorfulFragment;
import cn.welnovel.lhzm.ui.fragment.commonlight.CommonCountdownFragment;
import cn.welnovel.lhzm.ui.fragment.commonlight.CommonRhythmFragment;
import cn.welnovel.lhzm.ui.fragment.commonlight.CommonScenesFragment;
import cn.welnovel.lhzm.ui.fragment.commonlight.CommonTimerFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.activity.BaseFragment;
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
 * Implements Runnable so the activity can post itself as the fallback that pushes collected timers
 * to the fragments when not every requested reply arrives.
 */
public class CommonMeshLightActivity extends BaseCommonLightActivity implements Runnable {
    @Override
    protected int getLayout() {
        return R.layout.activity_common_mesh_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Without a device nothing is set up. With an empty mesh address, the time sync and device
        // info request are skipped.
        if (mDeviceDto == null) {
            return;
        }
        MeshBack.getInstance().setDeviceType(mDeviceDto.getProductType());
        // Seeds brightness, RGB state and scene mode from the device list entry before any live
        // status arrives.
        setDeviceInfoValue(mDeviceDto);

        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            // The time is sent to mSettingMeshAddress, while the device info request uses
            // getReadMeshAddress.
            setCurrentTimeToDevice();
            getDeviceMeshInfo();
        }
    }

    @Override
    protected void setSwitchButtonState(boolean isLoading) {
        butSwitchLoading.dismissLoading(isLoading);
    }

    @Override
    protected void setScenePressIconStyle(ImageView imageView, boolean isPressed) {
        imageView.setImageResource(isPressed ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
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
        // Page 3 is the rhythm tab (see getTabFragment); a running rhythm is stopped before the
        // light is toggled.
        if (mChoosePage == 3 && mRhythmFragment.getRhythmState()) {
            mRhythmFragment.closeAllRhythm();
        }
        onSwitchLight();
    }

    @Override
    public void showTabPage() {
        int brightness = mDeviceDto.getLightBrightness();
        int sceneMode = mDeviceDto.getSceneMode();
        // RGB state (brightness over 100, recorded by setDeviceInfoValue) and these scene
        // modes open the colourful page; everything else opens scenes.
        if (brightness > 100 || mDeviceDto.isRGBState() || sceneMode == 0xff || sceneMode == 200 || sceneMode == 247 || sceneMode == 249) {
            chooseTabPage(1);
        } else { //普通模式
            chooseTabPage(2);
        }
    }

    @Override
    public void onSwitchLight() {
        butSwitchLoading.showLoading();
        // Pending panel commands are dropped so the toggle is not queued behind them. Stored
        // brightness 0 counts as off and sends the default open state; any other value closes the
        // light.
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
    public BaseFragment getTabFragment(int position) {
        // Positions 1 to 5 build a new fragment on every call; any other position returns null.
        switch (position) {
            case 1:
                return new CommonColorfulFragment();
            case 2:
                return new CommonScenesFragment();
            case 3:
                return new CommonRhythmFragment();
            case 4:
                return new CommonTimerFragment();
            case 5:
                return new CommonCountdownFragment();
            default:
                return null;
        }
    }

    public void setCurrentTimeToDevice() {
        CommonLightClient.getInstance().setCurrentTimeToDevice(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


    public void getDeviceMeshInfo() {
        CommonLightClient.getInstance().getDeviceInfo(getReadMeshAddress(), 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        if (isDestroyed()) {
            return;
        }
        // Replies are ignored while the screen is not in front. A group accepts any member
        // address; a single light accepts only its own parsed address, and an empty address
        // accepts nothing.
        if (isFront) {
            LogUtil.e("---MeshLightDeviceInfoEvent---" + event);
            if (mDeviceDto.isGroup()) {//群组
                if (mGroupMeshAddrMap.containsKey(event.getMeshAddress())) {
                    onStatusNotify(event.getDeviceInfo());
                }
            } else {
                if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress()) && Integer.parseInt(mDeviceDto.getMeshAddress()) == event.getMeshAddress()) {
                    onStatusNotify(event.getDeviceInfo());
                }
            }
        }
    }

    /**
     * 固件信息返回
     */
    public void onStatusNotify(byte[] params) {
        // A null parse result skips both the database update and the server check.
        mDeviceFirmwareInfo = MeshUtil.parseDeviceInfo(params, null, null);
        if (mDeviceFirmwareInfo != null) {
            LogUtil.e("-firmware info-" + mDeviceFirmwareInfo.toString());
            DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mDeviceFirmwareInfo.getDeviceVersion());
            DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
            checkFirmwareUpdate(deviceInfo, mDeviceFirmwareInfo.getDeviceVersion());
        }

    }

    protected void checkFirmwareUpdate(DevicelistInfo.DeviceInfo deviceInfo,String version) {
        // Sends the repackaged version with the device code and the mesh id from the last parsed
        // firmware info, so mDeviceFirmwareInfo has to be set before this runs.
        String version1 = MeshLightUtils.packageFirmwareVersion(version);
        mDeviceApi.firmwareUpdate(version1, deviceInfo.getDeviceCode(), mDeviceFirmwareInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo response) {
                // A reply carrying version info is kept in mVersionInfoBean and shows the update
                // hint; a reply without it, or a failure, hides the hint.
                if (response != null&&response.getVersionInfo()!=null) {
                    LogUtil.e("-checkFirmwareUpdate-" + response.getVersionInfo().toString());
                    mVersionInfoBean = response.getVersionInfo();
                    hintUpdateImg.setVisibility(View.VISIBLE);

                } else {
                    hintUpdateImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int errorCode) {
                hintUpdateImg.setVisibility(View.GONE);
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        DeviceInfo deviceInfo = event.getDeviceEvent().getArgs();
        // Only events for this light, or for any member of the group, go on; other addresses
        // return at once.
        if (mDeviceDto.isGroup()) {//群组

            if (!mGroupMeshAddrMap.containsKey(deviceInfo.meshAddress)) {
                return;
            }
        } else {
            if (mSettingMeshAddress != deviceInfo.meshAddress) {
                return;
            }
        }
        if (deviceInfo.status == 4) {
            //掉状态,显示断电帮助弹窗
            showOfflineHelpDialog(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {

        // Same address filter as the device info handler but without the isFront check, so status
        // is applied while the screen is in the background too.
        if (mDeviceDto.isGroup()) {
            if (mGroupMeshAddrMap.containsKey(event.getMeshAddress())) {
                handleNotifyInfo(event);
            }
        } else {
            if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress()) && Integer.parseInt(mDeviceDto.getMeshAddress()) == event.getMeshAddress()) {
                handleNotifyInfo(event);
            }
        }
    }

    private void handleNotifyInfo(OnlineStatusEvent onlineStatusEvent) {
        if (isDestroyed()) {
            return;
        }
        if (onlineStatusEvent == null) {
            return;
        }

        // For a group, the event updates the shared record, the matching member in mGroupDevices
        // and the member entry in mGroupMeshAddrMap. The offline dialog gets whether any member is
        // online; a single light passes the event's own connected flag.
        if (mDeviceDto.isGroup()) {
            setDeviceInfoValue(onlineStatusEvent);
            showOfflineHelpDialog(getGroupOpenStatus(onlineStatusEvent));
            MeshLightUtils.setLampStatusInfo(onlineStatusEvent, mGroupMeshAddrMap.get(onlineStatusEvent.getMeshAddress()));
        } else {
            MeshLightUtils.setLampStatusInfo(onlineStatusEvent, mDeviceDto);
            showOfflineHelpDialog(onlineStatusEvent.isConnected());

            setDeviceInfoValue(onlineStatusEvent);
        }
        // Uses the raw event brightness, so an RGB value above 100 also counts as on.
        int brightness = onlineStatusEvent.getBrightness();
        setButStatus(brightness > 0);

        // Each tab fragment that has been created receives the same event; fragments not yet
        // created are skipped.
        if (mColorfulFragment != null) {
            ((CommonColorfulFragment) mColorfulFragment).onlineStatusEvent(onlineStatusEvent);
        }
        if (mSceneFragment != null) {
            ((CommonScenesFragment) mSceneFragment).onlineStatusEvent(onlineStatusEvent);
        }


        if (mRhythmFragment != null) {
            mRhythmFragment.onlineStatusEvent(onlineStatusEvent);
        }
    }


    public void setDeviceInfoValue(OnlineStatusEvent onlineStatusEvent) {

        // Brightness above 100 marks RGB state: 160 stores RGB on, the event's rgb and brightness
        // 60. Otherwise temperature, scene mode and brightness are stored; the RGB branch leaves
        // temperature and scene mode as they were.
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

    public void setDeviceInfoValue(DevicelistInfo.DeviceInfo deviceInfo) {

        // Same decoding for a device list entry, so list data and live events set the record
        // alike.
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
        boolean onLine = false;
        // Every member is tested for isOnline, not only the one matching the event, so the result
        // is true if any member is online after the update. A null member list gives false.
        if (mGroupDevices != null) {
            for (DevicelistInfo.DeviceInfo groupDevice : mGroupDevices) {
                if (!StringUtil.isEmpty(groupDevice.getMeshAddress())) {
                    if (groupDevice.getMeshAddress().equals(String.valueOf(event.getMeshAddress()))) {
                        groupDevice.setLightBrightness(event.getBrightness());
                        // Gateway events set the gateway flag and direct ones the device flag. The
                        // raw brightness is copied, values above 100 included.
                        if (event.isGateway()) {
                            groupDevice.setGatewayOnLine(event.isConnected());
                        } else {
                            groupDevice.setDeviceOnLine(event.isConnected());
                        }
                    }
                }
                if (groupDevice.isOnline()) {
                    onLine = true;
                }
            }
        }
        return onLine;
    }

    @Override
    public void readTimer(boolean isOnlyReadTimer, int timerId, boolean isCountdownPageRead) {
        // Id 255 asks for the timer id list and any other id asks for that one timer. Each call
        // empties mTimers and sets the flags that resolveTimerInfo reads for the reply.
        if (mTimers == null) {
            mTimers = new ArrayList<>();
        }
        mTimers.clear();
        isReadIds = timerId == 255;

        // The isOnlyReadTimer argument is kept in isOnlyReadIds, which decides whether an id list
        // is only handed to the fragments or fetched timer by timer.
        this.isOnlyReadIds = isOnlyReadTimer;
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

    public synchronized void resolveTimerInfo(AlarmInfo alarmInfo) {
        // Runs under the activity's lock. An id-list reply clears isOnlyReadTimer, so later single
        // replies are collected rather than applied one by one.
        if (isReadIds) {
            isOnlyReadTimer = false;
            if (isOnlyReadIds) {
                updateTimersByIds(alarmInfo.getTimingIds());
            } else {
                // Ids outside 1 to 5 are ignored. For ids [1,3,9] the count is 2 and two single
                // reads go out; each of those readTimer calls resets isReadIds, so their replies
                // take the else branch.
                mTotalTimer = 0;
                for (int timeId : alarmInfo.getTimingIds()) {
                    if (timeId >= 1 && timeId <= 5) {
                        mTotalTimer++;
                    }
                }
                for (int timeId : alarmInfo.getTimingIds()) {
                    if (timeId >= 1 && timeId <= 5) {
                        readTimer(false, timeId, isCountdownPageRead);
                    }
                }
                // The fallback pushes whatever has arrived: with 2 timers it waits 2 *
                // PanelClient.CODE_SEND_INTERVAL + 2000 ms, and with none it runs at once with an
                // empty list.
                int delay = 0;
                if (mTotalTimer != 0) {
                    delay = (int) (mTotalTimer * PanelClient.CODE_SEND_INTERVAL + 2000);
                }
                mHandler.postDelayed(this, delay);
            }
        } else {
            MeshLightTimerInfo meshLightTimerInfo = new MeshLightTimerInfo(null, alarmInfo.getId(), alarmInfo.getState(),
                    alarmInfo.getStartHour(), alarmInfo.getStartMin(), alarmInfo.getEndHour(), alarmInfo.getEndMin()
                    , alarmInfo.getRepeate(), alarmInfo.getBrightness(), alarmInfo.getSceneId());
            // When isOnlyReadTimer is set, a single reply updates just that timer in the fragments
            // instead of joining the list.
            if (isOnlyReadTimer) {
                updateOnlyTimer(meshLightTimerInfo);

            } else {
                mTimers.add(meshLightTimerInfo);
                // Once as many timers as counted have arrived, the pending fallback is removed so
                // the fragments update only once.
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
        // The timer and countdown fragments get the same list, each only if it has been created;
        // the countdown page also gets isCountdownPageRead.
        if (mTimerFragment != null) {
            mTimerFragment.updateTimers(mTimers);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateTimers(mTimers, isCountdownPageRead);
        }
    }

    private void updateOnlyTimer(MeshLightTimerInfo meshLightTimerInfo) {
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            mTimerFragment.updateOnlyTimer(meshLightTimerInfo);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateOnlyTimer(meshLightTimerInfo);
        }
    }

    private void updateTimersByIds(List<Integer> timerIds) {
        if (isDestroyed()) {
            return;
        }
        if (mTimerFragment != null) {
            mTimerFragment.updateTimersByIds(timerIds);
        }
        if (mCountdownFragment != null) {
            mCountdownFragment.updateTimersByIds(timerIds);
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
        // A newly added timer triggers a full reread, id list first and then each timer, with the
        // countdown flag off.
        readTimer(false, 255, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        //如果事升级成功的，则更新本地数据库的版本号及检查状态框
        if (event.isUpgradeState()) {
            //升级成功
            if (mDeviceDto != null) {
                // Dots are removed before storing, so a version of 1.2.3 is saved as 123.
                DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), event.getVersion().replace(".", ""));
            }
        }
        // The update check runs whether or not the upgrade succeeded, using the event's version as
        // given.
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        checkFirmwareUpdate(deviceInfo, event.getVersion());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent bluetoothStateEvent) {
        if (isFinishing()) {
            return;
        }
        // Only state 10 while the gateway is not online shows the offline help; other states, and
        // any event once finishing, are ignored.
        if (bluetoothStateEvent.getBlueState() == 10) {
            if (!mDeviceDto.isGatewayOnLine()) {
                //网关离线
                showOfflineHelpDialog(false);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The panel queue is kept when the screen closes on the rhythm page and cleared otherwise.
        if (mChoosePage != 3) {
            PanelClient.getInstance().clearQueue();
        }
    }
}
