/*
 * Drives a Telink mesh panel-light control screen. On init it syncs the device clock and requests
 * device info, then reacts to mesh events that EventBus delivers on the main thread. Status events
 * are kept only for this device, or for a group only for members in mGroupMeshAddrMap. They are
 * folded into mDeviceDto and forwarded to the colorful and scene fragments, and firmware-info
 * replies trigger a server update check. Timers are read in two phases: readTimer with id 255
 * fetches the id list, then each id from 1 to 5 is read alone. Replies gather in mTimers until all
 * arrive or the Runnable fallback posted on mHandler fires, and the list then goes to the timer
 * and countdown fragments.
 */
package cn.welnovel.lhzm.products.panel_light.telink.activity;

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
import cn.welnovel.lhzm.products.panel_light.telink.fragment.PanelLightTelinkColorfulFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.PanelLightTelinkCountdownFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.PanelLightTelinkMusicRhythmFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.PanelLightTelinkScenesFragment;
import cn.welnovel.lhzm.products.panel_light.telink.fragment.PanelLightTelinkTimerFragment;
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

public class PanelLightTelinkActivity extends BasePanelLightTelinkActivity implements Runnable{

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (mDeviceDto == null){
            return;
        }
        MeshBack.getInstance().setDeviceType(mDeviceDto.getProductType());
        setDeviceInfoValue(mDeviceDto);
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())){
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());

            setCurrentTimeToDevice();
            getDeviceMeshInfo();
        }
    }

    @Override
    protected void setSwitchButtonState(boolean isSwitch) {
        butSwitchLoading.dismissLoading(isSwitch);
    }

    @Override
    protected void setScenePressIconStyle(ImageView icon, boolean isPress) {
        icon.setImageResource(isPress ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.StatusBarLightMode(this);
    }

    @Override
    public void onTabClick(int tab) {
        isInRhythm(tab);
    }

    @Override
    public void onSwitchClick() {
        // While music rhythm is running on page 3, the switch button only asks to cancel rhythm
        // instead of toggling the light.
        if (mChoosePage == 3 && mRhythmFragment.isInRhythm){
            cancelRhythmPrompt(3,1);
        }else {
            onSwitchLight();
        }
    }

    @Override
    public void showTabPage() {
        // Picks the colorful page (1) when brightness is above 100 or the scene mode is one of the
        // four listed values, otherwise the scenes page (2).
        int brightness = mDeviceDto.getLightBrightness();
        int sceneMode = mDeviceDto.getSceneMode();
        if (brightness > 100 || sceneMode == 255 || sceneMode == 200 || sceneMode == 247 || sceneMode == 249){
            chooseTabPage(1);
        }else {
            chooseTabPage(2);

        }
    }

    @Override
    public void onSwitchLight() {
        // Pending panel commands are discarded before the toggle so they are not sent after it;
        // brightness 0 counts as off and opens to the default state, any other value closes.
        butSwitchLoading.showLoading();
        PanelClient.getInstance().clearQueue();
        if (mDeviceDto.getLightBrightness() == 0){
            CommonLightClient.getInstance().sendOpenLightDefaultState(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        }else{
            CommonLightClient.getInstance().closeLight(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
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
        switch (page){
            case 1:
                return new PanelLightTelinkColorfulFragment();
            case 2:
                return new PanelLightTelinkScenesFragment();
            case 3:
                return new PanelLightTelinkMusicRhythmFragment();
            case 4:
                return new PanelLightTelinkTimerFragment();
            case 5:
                return new PanelLightTelinkCountdownFragment();
        }
        return null;
    }

    /**
     * 设置当前时间
     */
    public void setCurrentTimeToDevice(){
        CommonLightClient.getInstance().setCurrentTimeToDevice(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    /**
     * 获取设备的信息
     */
    public  void getDeviceMeshInfo(){
        CommonLightClient.getInstance().getDeviceInfo(getReadMeshAddress(),0,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    /**
     * mesh 灯的返回信息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event){
        // Ignored after destroy or while the screen is not in front; for a single device the
        // event's mesh address must equal the parsed device address.
        if (isDestroyed() || !isFront ){
            return;
        }
        LogUtil.e("---MeshLightDeviceInfoEvent---"+event);
        if (mDeviceDto.isGroup()){
            if (mGroupMeshAddrMap.containsKey(event.getMeshAddress())){
                onStatusNotify(event.getDeviceInfo());
            }
        }else {
            if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress()) && Integer.parseInt(mDeviceDto.getMeshAddress()) == event.getMeshAddress()){
                onStatusNotify(event.getDeviceInfo());
            }
        }
    }

    public void onStatusNotify(byte[] data) {
        // A null parse result skips the update; otherwise the reported version is saved locally
        // and checked against the server.
        mDeviceFirmwareInfo = MeshUtil.parseDeviceInfo(data,null,null);
        if (mDeviceFirmwareInfo != null){
            LogUtil.e("-firmware info-"+mDeviceFirmwareInfo.toString());
            DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),mDeviceFirmwareInfo.getDeviceVersion());
            checkFirmwareUpdate(getQueryDevice(),mDeviceFirmwareInfo.getDeviceVersion());
        }
    }

    protected void checkFirmwareUpdate(DevicelistInfo.DeviceInfo deviceInfo,String versionCode){
        String firmwareInfo = MeshLightUtils.packageFirmwareVersion(versionCode);
        // Reads mDeviceFirmwareInfo for the mesh id, so it must already be set; a success with
        // version info shows the update hint and keeps the info, while an empty reply or failure
        // hides the hint.
        mDeviceApi.firmwareUpdate(firmwareInfo,deviceInfo.getDeviceCode(), mDeviceFirmwareInfo.getDeviceMeshId())
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                        if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null){
                            LogUtil.e("-checkFirmwareUpdate-"+firmwareUpdateInfo.getVersionInfo().toString());
                            mVersionInfoBean = firmwareUpdateInfo.getVersionInfo();
                            hintUpdateImg.setVisibility(View.VISIBLE);
                        }else{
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
        // Same device or group filter as the status events; a status of 4 from a matching device
        // opens the offline help dialog.
        if (mDeviceDto.isGroup()){
            if (!mGroupMeshAddrMap.containsKey(deviceInfo.meshAddress)){
                return;
            }
        }else {
            if (mSettingMeshAddress != deviceInfo.meshAddress){
                return;
            }
        }
        if (deviceInfo.status == 4){
            showOfflineHelpDialog(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event){
        if (mDeviceDto.isGroup()){
            if (mGroupMeshAddrMap.containsKey(event.getMeshAddress())){
                handleNotifyInfo(event);
            }
        }else {
            if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress()) && Integer.parseInt(mDeviceDto.getMeshAddress()) == event.getMeshAddress()){
                handleNotifyInfo(event);
            }
        }
    }

    private void handleNotifyInfo(OnlineStatusEvent event) {
        if (isDestroyed()){
            return;
        }
        if (event == null){
            return;
        }
        // For a group, the member's entry is updated and the dialog reflects whether any member is
        // online; for a single device the event's own connected flag is used. The switch button
        // then shows on for any brightness above 0.
        if (mDeviceDto.isGroup()){
            setDeviceInfoValue(event);
            showOfflineHelpDialog(getGroupOpenStatus(event));
            MeshLightUtils.setLampStatusInfo(event,mGroupMeshAddrMap.get(event.getMeshAddress()));
        }else {
            MeshLightUtils.setLampStatusInfo(event,mDeviceDto);
            showOfflineHelpDialog(event.isConnected());
            setDeviceInfoValue(event);
        }
        setButStatus(event.getBrightness() > 0);
        if (mColorfulFragment != null){
            ((PanelLightTelinkColorfulFragment)mColorfulFragment).onlineStatusEvent(event);
        }
        if (mSceneFragment != null){
            ((PanelLightTelinkScenesFragment)mSceneFragment).onlineStatusEvent(event);
        }
    }

    public void setDeviceInfoValue(OnlineStatusEvent event){
        // Brightness above 100 marks RGB mode and carries an offset: 150 stores RGB state true and
        // brightness 50. The RGB branch leaves temperature and scene mode untouched, and the white
        // branch leaves the RGB colour.
        if (event.getBrightness() > 100){
            mDeviceDto.setRGBState(true);
            mDeviceDto.setDownLightRgb(event.getRgb());
            mDeviceDto.setLightBrightness(event.getBrightness()-100);
        }else {
            mDeviceDto.setRGBState(false);
            mDeviceDto.setTemperature(event.getTemperature());
            mDeviceDto.setSceneMode(event.getSceneMode());
            mDeviceDto.setLightBrightness(event.getBrightness());
        }
    }

    public void setDeviceInfoValue(DevicelistInfo.DeviceInfo device){
        // Same decoding as the event overload, applied to a stored device record; init passes
        // mDeviceDto itself, so a stored 150 becomes 50 in place.
        if (device.getLightBrightness() > 100){
            mDeviceDto.setRGBState(true);
            mDeviceDto.setDownLightRgb(device.getDownLightRgb());
            mDeviceDto.setLightBrightness(device.getLightBrightness()-100);
        }else {
            mDeviceDto.setRGBState(false);
            mDeviceDto.setTemperature(device.getTemperature());
            mDeviceDto.setSceneMode(device.getSceneMode());
            mDeviceDto.setLightBrightness(device.getLightBrightness());
        }
    }

    /**
     * Updates the matching member's brightness and its gateway or direct online flag, chosen by
     * event.isGateway(). It returns true if any member, matched or not, is online, and false when
     * mGroupDevices is null.
     */
    public boolean getGroupOpenStatus(OnlineStatusEvent event){
        boolean isOpen = false;
        if (mGroupDevices != null){
            for (DevicelistInfo.DeviceInfo device : mGroupDevices) {
                if (!StringUtil.isEmpty(device.getMeshAddress()) && device.getMeshAddress().equals(String.valueOf(event.getMeshAddress()))){
                    device.setLightBrightness(event.getBrightness());
                    if (event.isGateway()){
                        device.setGatewayOnLine(event.isConnected());
                    }else {
                        device.setDeviceOnLine(event.isConnected());
                    }
                }
                if (device.isOnline()){
                    isOpen = true;
                }
            }
        }
        return isOpen;
    }

    @Override
    public void readTimer(boolean isOnlyTimer,int timerId,boolean isCountdownPageRead) {
        // Clears mTimers on every call, including each per-id read issued while collecting, so
        // collection relies on all reads being sent before any reply. Id 255 requests the id list,
        // and any other id reads that one timer.
        if (mTimers == null) {
            mTimers = new ArrayList<>();
        }
        mTimers.clear();
        isReadIds = timerId == 255;
        isOnlyReadIds = isOnlyTimer;
        this.isCountdownPageRead = isCountdownPageRead;
        CommonLightClient.getInstance().getTimer(getReadMeshAddress(),timerId,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightAlarmInfoEvent event) {
        if (isDestroyed()){
            return;
        }
        resolveTimerInfo(event.getAlarmInfo());
    }

    /**
     * Interprets each alarm reply according to the flags the last readTimer call set.
     */
    public synchronized void resolveTimerInfo(AlarmInfo alarmInfo){
        if (isReadIds){
            // Id-list reply: with isOnlyReadIds the ids go straight to the fragments; otherwise
            // ids 1 to 5 are counted into mTotalTimer and each is read.
            isOnlyReadTimer = false;
            if (isOnlyReadIds){
                updateTimersByIds(alarmInfo.getTimingIds());
            }else {
                mTotalTimer = 0;
                for (Integer ids : alarmInfo.getTimingIds()) {
                    if (ids >= 1 && ids <= 5){
                        mTotalTimer++;
                    }
                }
                for (Integer ids : alarmInfo.getTimingIds()) {
                    if (ids >= 1 && ids <= 5){
                        readTimer(false,ids,isCountdownPageRead );
                    }
                }
                // Fallback timeout: one send interval per requested timer plus 2000 ms, so three
                // ids wait three intervals plus 2 s. With no valid ids the delay is 0 and an empty
                // list is pushed at once.
                int delay = 0;
                if (mTotalTimer != 0){
                    delay = (int) (mTotalTimer * PanelClient.CODE_SEND_INTERVAL + 2000L);
                }
                mHandler.postDelayed(this,delay);
            }
        }else {
            // Single-timer reply: either updates one entry in place, or joins the batch. The batch
            // is pushed early, cancelling the fallback, once mTimers holds mTotalTimer entries.
            MeshLightTimerInfo info = new MeshLightTimerInfo(null,alarmInfo.getId(),alarmInfo.getState(),alarmInfo.getStartHour(),alarmInfo.getStartMin(),alarmInfo.getEndHour(),alarmInfo.getEndMin()
                    ,alarmInfo.getRepeate(),alarmInfo.getBrightness(),alarmInfo.getSceneId());
            if (isOnlyReadTimer){
                updateOnlyTimer(info);
            }else {
                mTimers.add(info);
                if (mTimers.size() >= mTotalTimer){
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
        // Each update skips work after destroy and reaches only the fragments that exist.
        if (isDestroyed()){
            return;
        }
        if (mTimerFragment != null){
            mTimerFragment.updateTimers(mTimers);
        }
        if (mCountdownFragment != null){
            mCountdownFragment.updateTimers(mTimers,isCountdownPageRead);
        }
    }
    private void updateOnlyTimer(MeshLightTimerInfo timer) {
        if (isDestroyed()){
            return;
        }
        if (mTimerFragment != null){
            mTimerFragment.updateOnlyTimer(timer);
        }
        if (mCountdownFragment != null){
            mCountdownFragment.updateOnlyTimer(timer);
        }
    }

    private void updateTimersByIds(List<Integer> ids) {
        if (isDestroyed()){
            return;
        }
        if (mTimerFragment != null){
            mTimerFragment.updateTimersByIds(ids);
        }
        if (mCountdownFragment != null){
            mCountdownFragment.updateTimersByIds(ids);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent countDownEvent) {
        if (isDestroyed()){
            return;
        }
        // Countdown info goes to both the timer and countdown fragments when present.
        if (mTimerFragment != null){
            mTimerFragment.updateCountdown(countDownEvent.getCountdownInfo());
        }
        if (mCountdownFragment !=null){
            mCountdownFragment.updateCountdown(countDownEvent.getCountdownInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent sceneInfoEvent) {
        sceneInfoEvent.getSceneModelInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTimerEvent(AddTimerCompleteEvent event){
        if (isDestroyed()){
            return;
        }
        // After a timer is added, the full id list is read again so both fragments refresh.
        readTimer(false,255,false);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeEvent(FirmwareUpgradeEvent event){
        // A successful upgrade stores the version with dots removed, so 1.2.3 is saved as 123. The
        // server check runs only once device firmware info exists, because checkFirmwareUpdate
        // reads it.
        if (event.isUpgradeState() && mDeviceDto != null){
            DBHelper.getInstance().updateDeviceVersion(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto),event.getVersion().replace(".", ""));
        }
        if (mDeviceFirmwareInfo != null) {
            checkFirmwareUpdate(getQueryDevice(), event.getVersion());
        }
    }

    /**
     * 蓝牙状态改变
     * @param state
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent state){
        if (isFinishing()){
            return;
        }
        // Turning Bluetooth off matters only when there is no gateway path; then the offline help
        // dialog opens.
        if (state.getBlueState() == BluetoothAdapter.STATE_OFF && !mDeviceDto.isGatewayOnLine()){
            showOfflineHelpDialog(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /*退出页面，除了音乐律动页面，清空队列数据*/
        if (mChoosePage != 3){
            PanelClient.getInstance().clearQueue();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_panellight_telink;
    }
}
