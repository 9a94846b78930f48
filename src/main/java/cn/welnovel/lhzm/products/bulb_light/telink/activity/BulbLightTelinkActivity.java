/*
 * Drives the control screen for one Telink mesh bulb or a group of them. init pushes the current
 * time and requests device info, and the MAIN-thread EventBus handlers below then filter incoming
 * mesh events by address. A group matches on its member map and a single device on its parsed mesh
 * address; a match updates mDeviceDto, the switch button, the offline dialog and the colour and
 * scene fragments. Timers are read in two rounds: readTimer with id 0xFF fetches the id list, then
 * resolveTimerInfo requests each id from 1 to 5 and collects the replies in mTimers. The list goes
 * to the timer and countdown fragments once every reply arrives, or when the delayed run fires.
 * Device-info replies also record the firmware version locally and ask the server whether an
 * update exists.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.activity;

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
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BulbLightTelinkColorfulFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BulbLightTelinkCountdownFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BulbLightTelinkMusicRhythmFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BulbLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BulbLightTelinkTimerFragment;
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
 * Implements Runnable only so that this activity can be posted to mHandler as the timeout that
 * delivers a partly collected timer list.
 */
public class BulbLightTelinkActivity extends BaseBulbLightTelinkActivity implements Runnable {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // With no device, nothing else is set up; the other handlers read mDeviceDto without a
        // null check.
        if (mDeviceDto == null){
            return ;
        }
        MeshBack.getInstance().setDeviceType(mDeviceDto.getProductType());
        setDeviceInfoValue(mDeviceDto);
        // Without a mesh address, no time or info request is sent, and mSettingMeshAddress keeps
        // whatever value it had before; parseInt throws on a non-numeric address.
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
            setCurrentTimeToDevice();
            getDeviceMeshInfo();
        }
    }

    @Override
    protected void setSwitchButtonState(boolean stopAnim) {
        butSwitchLoading.dismissLoading(stopAnim);
    }

    @Override
    protected void setScenePressIconStyle(ImageView currentViewById, boolean select) {
        currentViewById.setImageResource(select ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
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
        // On the music rhythm page (index 3) with rhythm running, the user is first asked to
        // cancel rhythm instead of toggling the light.
        if (mChoosePage == 3 && mRhythmFragment.isInRhythm) {
            cancelRhythmPrompt(3, 1);
        } else
            onSwitchLight();
    }

    @Override
    public void showTabPage() {
        // Brightness above 100 always selects tab 1. At 100 or below, the listed scene modes
        // select tab 1 and any other mode selects tab 2; for example, brightness 80 with scene
        // mode 3 selects tab 2.
        int brightness = mDeviceDto.getLightBrightness();
        int sceneMode = mDeviceDto.getSceneMode();
        if (brightness <= 100) {
            if (sceneMode == 255 || sceneMode == 200 || sceneMode == 247 || sceneMode == 249) {
                chooseTabPage(1);
            } else {
                chooseTabPage(2);
            }
        } else
            chooseTabPage(1);
    }

    @Override
    public void onSwitchLight() {
        butSwitchLoading.showLoading();
        // The panel command queue is emptied before the toggle is sent, so earlier queued commands
        // do not follow it.
        PanelClient.getInstance().clearQueue();
        // Brightness 0 is treated as off, so the light is opened to its default state; any other
        // value closes it.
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
    public Fragment getTabFragment(int currentPage) {
        // Indexes 1 to 5 map to the colourful, scenes, music rhythm, timer and countdown pages;
        // any other index returns null.
        switch (currentPage) {
            case 1:
                return new BulbLightTelinkColorfulFragment();
            case 2:
                return new BulbLightTelinkScenesFragment();
            case 3:
                return new BulbLightTelinkMusicRhythmFragment();
            case 4:
                return new BulbLightTelinkTimerFragment();
            case 5:
                return new BulbLightTelinkCountdownFragment();
        }
        return null;
    }

    public void setCurrentTimeToDevice() {
        CommonLightClient.getInstance().setCurrentTimeToDevice(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    public void getDeviceMeshInfo() {
        // Reads from getReadMeshAddress rather than mSettingMeshAddress; the reply comes back as a
        // MeshLightDeviceInfoEvent.
        CommonLightClient.getInstance().getDeviceInfo(getReadMeshAddress(), 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Replies are dropped while the activity is destroyed or not in front, so info that
        // arrives in the background is not applied.
        if (isDestroyed()) {
            return;
        }
        if (!isFront) {
            return;
        }
        LogUtil.e("---MeshLightDeviceInfoEvent---" + event);
        boolean needAccept = false;
        if (mDeviceDto.isGroup()) {
            if (mGroupMeshAddrMap.containsKey(event.getMeshAddress())) {
                needAccept = true;
            }
        } else if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            int meshAdress = Integer.parseInt(mDeviceDto.getMeshAddress());
            if (meshAdress == event.getMeshAddress()) {
                needAccept = true;
            }
        }
        if (needAccept) {
            onStatusNotify(event.getDeviceInfo());
        }
    }

    public void onStatusNotify(byte[] data) {
        // A null parse result leaves the firmware state untouched. Otherwise the version is stored
        // under the device code before the server check.
        mDeviceFirmwareInfo = MeshUtil.parseDeviceInfo(data, null, null);
        if (mDeviceFirmwareInfo != null) {
            LogUtil.e("-firmware info-" + mDeviceFirmwareInfo.toString());
            DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), mDeviceFirmwareInfo.getDeviceVersion());
            DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
            String version = mDeviceFirmwareInfo.getDeviceVersion();
            checkFirmwareUpdate(deviceInfo, version);
        }
    }

    protected void checkFirmwareUpdate(DevicelistInfo.DeviceInfo queryDevice, String version) {
        // The server request needs the mesh id from the parsed device info, so no check runs until
        // a device-info reply has been parsed.
        if (mDeviceFirmwareInfo == null) {
            return;
        }
        String deviceVersion = MeshLightUtils.packageFirmwareVersion(version);
        mDeviceApi.firmwareUpdate(deviceVersion, queryDevice.getDeviceCode(), mDeviceFirmwareInfo.getDeviceMeshId())
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo bean) {
                // The update hint is shown only when the server returns version details, which are
                // kept in mVersionInfoBean; an empty reply or a failed request hides it.
                if (bean == null || bean.getVersionInfo() == null) {
                    hintUpdateImg.setVisibility(View.GONE);
                } else {
                    LogUtil.e("-checkFirmwareUpdate-" + bean.getVersionInfo().toString());
                    mVersionInfoBean = bean.getVersionInfo();
                    hintUpdateImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void fail(int code) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    /*************************
     * event callback method
     *************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent e) {
        // Events for other devices are ignored; a matching device with status 4 shows the offline
        // dialog with false.
        DeviceInfo device = e.getDeviceEvent().getArgs();
        if ((mDeviceDto.isGroup() && !mGroupMeshAddrMap.containsKey(device.meshAddress))
                || (!mDeviceDto.isGroup() && mSettingMeshAddress != device.meshAddress)) {
            return;
        }
        if (device.status == 4) {
            showOfflineHelpDialog(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Same address filter as meshLightDeviceInfo, but with no isFront check, so status updates
        // are applied while the screen is in the background too.
        boolean needAccept = false;
        if (mDeviceDto.isGroup()) {
            if (mGroupMeshAddrMap.containsKey(event.getMeshAddress())) {
                needAccept = true;
            }
        } else if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            int meshAdress = Integer.parseInt(mDeviceDto.getMeshAddress());
            if (meshAdress == event.getMeshAddress()) {
                needAccept = true;
            }
        }
        if (!needAccept) {
            return;
        }
        handleNotifyInfo(event);
    }

    private void handleNotifyInfo(OnlineStatusEvent event) {
        if (isDestroyed()) {
            return;
        }
        if (event == null) {
            return;
        }
        // A group updates its member list and passes getGroupOpenStatus to the dialog, and the
        // lamp status goes to the member found in mGroupMeshAddrMap. A single device passes its
        // own connected flag instead.
        if (mDeviceDto.isGroup()) {
            setDeviceInfoValue(event);
            boolean isAllOffline = getGroupOpenStatus(event);
            showOfflineHelpDialog(isAllOffline);
            MeshLightUtils.setLampStatusInfo(event, mGroupMeshAddrMap.get(event.getMeshAddress()));
        } else {
            MeshLightUtils.setLampStatusInfo(event, mDeviceDto);
            showOfflineHelpDialog(event.isConnected());
            setDeviceInfoValue(event);
        }
        // Uses the raw event brightness, so an RGB value above 100 also counts as open.
        boolean isOpen = event.getBrightness() > 0;
        setButStatus(isOpen);
        if (mColorfulFragment != null) {
            ((BulbLightTelinkColorfulFragment) mColorfulFragment).onlineStatusEvent(event);
        }
        if (mSceneFragment != null) {
            ((BulbLightTelinkScenesFragment) mSceneFragment).onlineStatusEvent(event);
        }
    }

    public void setDeviceInfoValue(OnlineStatusEvent event) {
        // Brightness above 100 marks RGB mode, with the offset removed. For example, 150 sets the
        // RGB state, copies the colour and stores brightness 50. In that branch, temperature and
        // scene mode keep their old values; at 100 or below, both are copied and the RGB state is
        // cleared.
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
     * Same rule applied to stored device info; init passes mDeviceDto itself, so an offset
     * brightness is reduced in place.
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

    public boolean getGroupOpenStatus(OnlineStatusEvent event) {
        // Returns true when at least one group device is online after the update, and false when
        // mGroupDevices is null or every device is offline.
        boolean isAllOffline = false;
        /************update group product local data************/
        if (mGroupDevices != null) {
            for (DevicelistInfo.DeviceInfo groupDevice : mGroupDevices) {
                // Matches by comparing the stored address string with the event's decimal address,
                // then sets either the gateway or the device online flag according to
                // event.isGateway.
                if (!StringUtil.isEmpty(groupDevice.getMeshAddress()) && groupDevice.getMeshAddress().equals(String.valueOf(event.getMeshAddress()))) {
                    groupDevice.setLightBrightness(event.getBrightness());
                    if (event.isGateway()) {
                        groupDevice.setGatewayOnLine(event.isConnected());
                    } else {
                        groupDevice.setDeviceOnLine(event.isConnected());
                    }
                }
                if (groupDevice.isOnline()) {
                    isAllOffline = true;
                }
            }
        }
        return isAllOffline;
    }

    /***************************
     *** Timer and Countdown ***
     ***************************/
    /**
     * read device timer and countdown
     */
    @Override
    public void readTimer(boolean isOnlyReadIds, int timerId, boolean isCountdownPage) {
        // Every call empties mTimers. An id of 0xFF requests the id list, and any other id
        // requests that one timer, so the next reply is read as a timer entry.
        if (mTimers == null) {
            mTimers = new ArrayList<>();
        }
        mTimers.clear();
        isReadIds = timerId == 0xFF;
        this.isOnlyReadIds = isOnlyReadIds;
        isCountdownPageRead = isCountdownPage;
        CommonLightClient.getInstance().getTimer(getReadMeshAddress(), timerId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent event) {
        if (isDestroyed()) {
            return;
        }
        resolveTimerInfo(event.getAlarmInfo());
    }

    /**
     * An id-list reply has two outcomes. With isOnlyReadIds the ids go straight to the fragments;
     * otherwise each id from 1 to 5 is counted and read, and run is posted as a timeout. For
     * example, ids [1, 3, 5, 9] give mTotalTimer 3, three reads and a delay of 3 ×
     * CODE_SEND_INTERVAL + 2000 ms. An empty list gives delay 0, so the fragments promptly receive
     * an empty list.
     */
    public synchronized void resolveTimerInfo(AlarmInfo alarmInfo) {
        if (isReadIds) {
            isOnlyReadTimer = false;
            if (isOnlyReadIds) {
                updateTimersByIds(alarmInfo.getTimingIds());
            } else {
                mTotalTimer = 0;
                for (Integer id : alarmInfo.getTimingIds()) {
                    if (id >= 1 && id <= 5) {
                        mTotalTimer++;
                    }
                }
                //trigger read all timer
                for (Integer id : alarmInfo.getTimingIds()) {
                    if (id >= 1 && id <= 5) {
                        // Each of these reads clears mTimers and sets isReadIds to false; replies
                        // are handled only after this loop ends, so they are all collected into
                        // the same list.
                        readTimer(false, id, isCountdownPageRead);
                    }
                }
                //trigger delay timer
                int delayTime = 0;
                if (mTotalTimer != 0) {
                    delayTime = (int) (mTotalTimer * PanelClient.CODE_SEND_INTERVAL + 2000L);
                }
                mHandler.postDelayed(this, delayTime);
            }
        } else {
            MeshLightTimerInfo info = new MeshLightTimerInfo(null, alarmInfo.getId(), alarmInfo.getState(), alarmInfo.getStartHour(),
                    alarmInfo.getStartMin(), alarmInfo.getEndHour(), alarmInfo.getEndMin(), alarmInfo.getRepeate(), alarmInfo.getBrightness(),
                    alarmInfo.getSceneId());
            // A timer reply is passed on alone when isOnlyReadTimer is set. Otherwise it is
            // collected, and the last expected reply cancels the timeout and delivers the list at
            // once; later extra replies deliver it again.
            if (isOnlyReadTimer) {
                updateOnlyTimer(info);
            } else {
                mTimers.add(info);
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
        // timer page
        if (mTimerFragment != null) {
            // Both fragments receive the same list object.
            mTimerFragment.updateTimers(mTimers);
        }
        // countdown page
        if (mCountdownFragment != null) {
            mCountdownFragment.updateTimers(mTimers, isCountdownPageRead);
        }
    }

    private void updateOnlyTimer(MeshLightTimerInfo info) {
        if (isDestroyed()) {
            return;
        }
        // timer page
        if (mTimerFragment != null) {
            mTimerFragment.updateOnlyTimer(info);
        }
        // countdown page
        if (mCountdownFragment != null) {
            mCountdownFragment.updateOnlyTimer(info);
        }
    }

    private void updateTimersByIds(List<Integer> ids) {
        if (isDestroyed()) {
            return;
        }
        // timer page
        if (mTimerFragment != null) {
            mTimerFragment.updateTimersByIds(ids);
        }
        // countdown page
        if (mCountdownFragment != null) {
            mCountdownFragment.updateTimersByIds(ids);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent e) {
        if (isDestroyed()) {
            return;
        }
        // timer page
        if (mTimerFragment != null) {
            // Countdown replies go to both pages, since either may be showing.
            mTimerFragment.updateCountdown(e.getCountdownInfo());
        }
        // countdown page
        if (mCountdownFragment != null) {
            mCountdownFragment.updateCountdown(e.getCountdownInfo());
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
        // After a timer is added, the full list is re-read in the normal timer mode.
        readTimer(false, 0xFF, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        if (event.isUpgradeState()) {
            if (mDeviceDto != null) {
                // Stores the new version with its dots removed, for example "1.2.3" becomes "123".
                // The server check below runs whether or not the upgrade succeeded.
                DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), event.getVersion().replace(".",""));
            }
        }
        checkFirmwareUpdate(getQueryDevice(), event.getVersion());
    }

    /**
     * handle bluetooth on/off event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) {
            return;
        }
        // Only STATE_OFF is acted on, and the dialog is shown only when no gateway path to the
        // device is online.
        if (event.getBlueState() == BluetoothAdapter.STATE_OFF) {
            if (!mDeviceDto.isGatewayOnLine()) {
                showOfflineHelpDialog(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The panel queue is kept when the music rhythm page (index 3) is selected and cleared
        // otherwise.
        if (mChoosePage != 3) {
            PanelClient.getInstance().clearQueue();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bulblight_telink;
    }

}
