/*
 * Shows and controls a single Wi-Fi light, or a group through one of its member devices, by
 * keeping the shared mDeviceDto in step with device state that is first read from the local
 * database and later replaced by MQTT shadow updates. On start, init loads the cached state,
 * applies it without the offline prompt, then checks for firmware. Each later MqttUpdateEvent for
 * this device goes through the same handleDeviceInfo path, which updates brightness, colour
 * temperature, scene and RGB before passing the state to the colourful tab. Timer lists come from
 * the database, go to the timer and countdown tabs, and are then refreshed by asking the manager
 * for the "alarm" shadow.
 */
package cn.welnovel.lhzm.ui.activity.wifilight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.db.WiFiLightTimer;
import cn.welnovel.lhzm.event.MqttUpdateEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.UpdateLocalNetworkEvent;
import cn.welnovel.lhzm.event.UpgradeHintEvent;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.ui.fragment.wifilight.WifiLightColorfulFragment;
import cn.welnovel.lhzm.ui.fragment.wifilight.WifiLightCountdownFragment;
import cn.welnovel.lhzm.ui.fragment.wifilight.WifiLightRhythmFragment;
import cn.welnovel.lhzm.ui.fragment.wifilight.WifiLightScenesFragment;
import cn.welnovel.lhzm.ui.fragment.wifilight.WifiLightTimerFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiLightActivity extends BaseCommonLightActivity {

    /**
     * Cache filled only by getDeviceStateInfo; checkFirmwareUpdate reads it directly, so it
     * depends on that method having run first.
     */
    private WiFiLightDeviceInfo mWiFiLightDeviceInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        if(mDeviceDto == null){
            return;
        }

        // Must run before checkFirmwareUpdate below, because the firmware check reads the field
        // this call fills.
        WiFiLightDeviceInfo info = getDeviceStateInfo();
        // isInit true skips the offline dialog, so opening the page never raises it from stale
        // stored data.
        handleDeviceInfo(info, true);

        setCurrentTimeToDevice();

        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        checkFirmwareUpdate(deviceInfo);
    }


    @Override
    protected void setSwitchButtonState(boolean switchState) {
        butSwitchLoading.dismissLoading(switchState);
    }

    @Override
    protected void setScenePressIconStyle(ImageView imageView, boolean isPress) {
        imageView.setImageResource(isPress ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
    }

    @Override
    protected void setStatusBar(){
        StatusBarUtils.StatusBarLightMode(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_common_mesh_light;
    }

    /**
     * 获取设备状态信息
     */
    public WiFiLightDeviceInfo getDeviceStateInfo(){
        // A stored result is reused; a null database result is not cached, so the next call
        // queries again.
        if(mWiFiLightDeviceInfo != null){
            return mWiFiLightDeviceInfo;
        }

        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        if(deviceInfo == null){
            return null;
        }

        String deviceCode = deviceInfo.getDeviceCode();
        if(StringUtil.isEmpty(deviceCode)){
            return null;
        }

        mWiFiLightDeviceInfo = DBHelper.getInstance().getWiFiLightDeviceInfo(deviceCode);

        LogUtil.e("-mWiFiLightDeviceInfo-" + mWiFiLightDeviceInfo+"---deviceCode:"+deviceCode);

        return mWiFiLightDeviceInfo;
    }

    @Override
    public BaseFragment getTabFragment(int position) {
        // Positions 1 to 5 map to the five tabs; any other position, including 0, yields null.
        switch (position) {
            case 1:
                return new WifiLightColorfulFragment();
            case 2:
                return new WifiLightScenesFragment();
            case 3:
                return new WifiLightRhythmFragment();
            case 4:
                return new WifiLightTimerFragment();
            case 5:
                return new WifiLightCountdownFragment();
        }
        return null;
    }

    @Override
    public void readTimer(boolean updateView, int sceneId, boolean countDown) {
        if(mTimers == null){
            mTimers = new ArrayList<>();
        }

        // The list is cleared on every call, so a sceneId other than 255 leaves it empty and
        // refreshes no fragment.
        mTimers.clear();

        isCountdownPageRead = countDown;

        isReadIds = updateView;

        if(sceneId == 255){
            String queryCode;

            // A group has no timers of its own, so the timers of the device found by the group's
            // small group code are read.
            if(mDeviceDto.isGroup()){
                queryCode = HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode()).getDeviceCode();
            }else {
                queryCode = mDeviceDto.getDeviceCode();
            }

            if(StringUtil.isEmpty(queryCode)){
                return;
            }

            List<WiFiLightTimer> wiFiLightTimers = DBHelper.getInstance().getWiFiLightTimerList(queryCode);
            if(wiFiLightTimers == null){
                return;
            }

            for(WiFiLightTimer wiFiLightTimer : wiFiLightTimers){
                // Each stored timer is wrapped in the shared timer type with a null first argument
                // and 255 as its scene field, keeping the red value as the last argument.
                MeshLightTimerInfo meshLightTimerInfo = new MeshLightTimerInfo(null, wiFiLightTimer.getTimerId(), wiFiLightTimer.getEnable(),
                        wiFiLightTimer.getSh(), wiFiLightTimer.getSm(), wiFiLightTimer.getEh(), wiFiLightTimer.getEm(), wiFiLightTimer.getRepeat(), 255, wiFiLightTimer.getRed());
                mTimers.add(meshLightTimerInfo);
            }

            LogUtil.e("-readTimer-" + mTimers);
            if(mTimerFragment != null){
                mTimerFragment.updateTimers(mTimers);
            }

            if(mCountdownFragment != null){
                mCountdownFragment.updateTimers(mTimers, isCountdownPageRead);
            }

            // After showing the stored timers, the "alarm" shadow is requested so that a device
            // reply can bring fresher data.
            WiFiLightManager.getInstance().readShadow(mDeviceDto, "alarm");
        }
    }

    @Override
    public void onTabClick(int position) {
        isInRhythm(position);
    }

    @Override
    public void onSwitchClick() {
        // While the rhythm tab (3) is running a rhythm, the switch first shows the cancel prompt
        // instead of toggling the light.
        if(mChoosePage == 3 && mRhythmFragment.getRhythmState()){
            cancelRhythmPrompt(3, 1);
        }else {
            onSwitchLight();
        }
    }

    @Override
    public void showTabPage() {

        boolean isIct = false;

        WiFiLightDeviceInfo mWiFiLightDeviceInfo = getDeviceStateInfo();

        // Types "scn" and "alm" open the scene tab (2); a missing state, an empty type or any
        // other type opens tab 1.
        if(mWiFiLightDeviceInfo != null && !StringUtil.isEmpty(mWiFiLightDeviceInfo.getType()) &&
                (mWiFiLightDeviceInfo.getType().equals("scn") || mWiFiLightDeviceInfo.getType().equals("alm"))){

            isIct = true;

        }

        if(isIct){
            chooseTabPage(2);
        }else {
            chooseTabPage(1);
        }


    }

    @Override
    public void onSwitchLight() {

        WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
        // The command is the opposite of the current brightness: with brightness 40 it sends
        // "off", and with 0 it sends "on".
        wiFiLightCountdown.setType(mDeviceDto.getLightBrightness() > 0 ? "off" : "on");

        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, wiFiLightCountdown);
    }

    @Override
    public void onColorfulTabClick() {
        onTabClick(1);
    }

    @Override
    public void onSceneTabClick() {
        onTabClick(2);
    }

    public void setCurrentTimeToDevice(){
    }

    /**
     * 检查固件更新
     */
    private void checkFirmwareUpdate(DevicelistInfo.DeviceInfo deviceInfo){

        // The request is made only when the cached state has both a version and a firmware id;
        // otherwise the badge stays as it was.
        if(mWiFiLightDeviceInfo != null && !StringUtil.isEmpty(mWiFiLightDeviceInfo.getVer()) && !StringUtil.isEmpty(mWiFiLightDeviceInfo.getFwid())){

            mDeviceApi.firmwareUpdate(mWiFiLightDeviceInfo.getVer(), deviceInfo.getDeviceCode(), mWiFiLightDeviceInfo.getFwid()).enqueue(new CallBack<FirmwareUpdateInfo>() {

                @Override
                public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                    // An empty answer or one without version info hides the badge, as a failed
                    // request does; otherwise the version is kept in mVersionInfoBean.
                    if(firmwareUpdateInfo == null || firmwareUpdateInfo.getVersionInfo() == null){
                        hintUpdateImg.setVisibility(View.GONE);
                    }else {
                        LogUtil.e("-checkFirmwareUpdate-"+firmwareUpdateInfo.getVersionInfo().toString());

                        mVersionInfoBean = firmwareUpdateInfo.getVersionInfo();

                        hintUpdateImg.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void fail(int errorCode) {
                    hintUpdateImg.setVisibility(View.GONE);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocalNetworkEvent(UpdateLocalNetworkEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {

        if (isFinishing()) {
            return;
        }

        String deviceCode = event.getDeviceCode();
        if(StringUtil.isEmpty(deviceCode)){
            return;
        }

        // Replies for other devices are dropped, so a shared MQTT stream cannot change this page.
        if(!isCurrentDeviceReply(deviceCode)){
            return;
        }

        String updateAccepted = event.getUpdateAccepted();
        if (StringUtil.isEmpty(updateAccepted)) {
            return;
        }

        // Both manager calls get the same device code and accepted payload; only the device info
        // result is applied here.
        WiFiLightManager.getInstance().getWiFiLightEffect(event.getDeviceCode(), updateAccepted);

        WiFiLightDeviceInfo info = WiFiLightManager.getInstance().getWiFiLightDeviceInfo(event.getDeviceCode(), updateAccepted);
        // isInit false lets a connection change in this update show or hide the offline dialog.
        handleDeviceInfo(info, false);
    }

    private void handleDeviceInfo(WiFiLightDeviceInfo info, boolean isInit){
        if(mDestroy){
            return;
        }

        if(info == null){
            return;
        }

        String conn = info.getConn();

        String type = info.getType();

        // The "conn" text goes through Boolean.parseBoolean, so any value other than "true"
        // (ignoring case) counts as offline.
        if(!isInit && !StringUtil.isEmpty(conn)){
            boolean isOnline = Boolean.parseBoolean(conn);
            // When the page thinks it is online, the dialog uses getGroupOpenStatus, so the page
            // stays usable while any group member is online; otherwise the reported flag is used.
            if(mDeviceDto.isOnline()){
                showOfflineHelpDialog(getGroupOpenStatus(info.getDeviceCode(), isOnline));
            }else {
                showOfflineHelpDialog(isOnline);
            }
        }

        int lum = info.getLum();
        // -1 leaves the brightness unchanged. Values above 100 are reduced by 100, so 130 is
        // stored as 30, while the button state uses the raw value.
        if(lum != -1){
            mDeviceDto.setLightBrightness(lum > 100 ? lum - 100 : lum);
            setButStatus(lum > 0);
        }

        int ct = info.getCt();
        if(ct != -1){
            mDeviceDto.setTemperature(ct);
        }

        // An empty type keeps the scene mode; "scn" copies the scene number unless it is -1; any
        // other type clears it to -1.
        if(!StringUtil.isEmpty(type)){
            if(type.equals("scn")){
                int scn = info.getScn();
                if(scn != -1){
                    mDeviceDto.setSceneMode(scn);
                }
            }else {
                mDeviceDto.setSceneMode(-1);
            }
        }


        int r = info.getRed();
        int g = info.getGreen();
        int b = info.getBlue();
        // RGB mode is set only when all three channels are present; if one channel is -1, RGB
        // state is switched off.
        if(r != -1 && g != -1 && b != -1){
            mDeviceDto.setRGBState(true);

            mDeviceDto.setDownLightRgb(ColorUtils.getRgbToColor(r, g, b));
        }else {
            mDeviceDto.setRGBState(false);
        }

        if(mColorfulFragment != null){
            ((WifiLightColorfulFragment)mColorfulFragment).iotLightStateResponse(info);
        }
    }

    /**
     * Updates the online flag of the group member that matches deviceCode and reports whether any
     * member is now online. An empty code returns true, and a null member list returns false.
     */
    public boolean getGroupOpenStatus(String deviceCode, boolean isOnline){
        boolean hasOnlineDevice = false;

        if(StringUtil.isEmpty(deviceCode)){
            return true;
        }

        if(mGroupDevices != null){
            for(DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices){
                if(StringUtil.isEmpty(deviceInfo.getDeviceCode())){
                    continue;
                }

                if(deviceInfo.getDeviceCode().equals(deviceCode)){
                    deviceInfo.setDeviceOnLine(isOnline);
                }

                // Checked after the update above, so the member that just changed is counted with
                // its new state.
                if(deviceInfo.isOnline()){
                    hasOnlineDevice = true;
                }
            }
        }

        return hasOnlineDevice;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent event) {
        if (isFinishing()) {
            return;
        }

        if (event == null || TextUtils.isEmpty(event.getDeviceCode()) || mDeviceDto == null || mGroupDeviceCodeMap == null) {
            return;
        }

        // Only devices in this page's group map affect the badge; hints for other devices are
        // ignored.
        if (mGroupDeviceCodeMap.containsKey(event.getDeviceCode())) {
            if(event.getCurrentStatus() == 0){ //固件有最新版本
                hintUpdateImg.setVisibility(View.VISIBLE);
                mVersionInfoBean = event.getVersionInfo();
            }else { //固件已更新
                hintUpdateImg.setVisibility(View.GONE);
                mVersionInfoBean = null;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        if (isFinishing()) {
            return;
        }
        if(event != null){
            // Only a lost network raises the offline dialog; getting the network back does not
            // dismiss it here.
            if(!event.isNetWorkStatus()){
                showOfflineHelpDialog(false);
            }
        }
    }
}
