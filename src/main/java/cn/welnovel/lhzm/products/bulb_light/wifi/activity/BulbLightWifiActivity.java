/*
 * Drives the Wi-Fi bulb screen by turning device state into fields of mDeviceDto and into the
 * colour tab. That state comes from the local database and from MQTT updates. init loads the
 * cached state once, then starts a firmware check whose result toggles the update hint. MQTT
 * events for this device are parsed again and run through handleDeviceInfo, which also refreshes
 * online status for group members. Timers are read from the database into mTimers and pushed to
 * the timer and countdown tabs, and then a read of the "alarm" shadow section is requested.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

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
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.BulbLightWifiColorfulFragment;
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.BulbLightWifiCountdownFragment;
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.BulbLightWifiMusicRhythmFragment;
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.BulbLightWifiScenesFragment;
import cn.welnovel.lhzm.products.bulb_light.wifi.fragment.BulbLightWifiTimerFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.http.CallBack;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BulbLightWifiActivity extends BaseBulbLightWifiActivity {

    /**
     * Cached database state for the queried device, filled lazily by getDeviceStateInfo.
     * checkFirmwareUpdate skips its request while this is null.
     */
    private WiFiLightDeviceInfo mWiFiLightDeviceInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Everything below writes into mDeviceDto, so without it nothing runs.
        if (mDeviceDto == null) return;

        // true marks the initial load, so the stored connection value does not raise the offline
        // dialog.
        handleDeviceInfo(getDeviceStateInfo(), true);
        setCurrentTimeToDevice();

        // Runs after handleDeviceInfo(getDeviceStateInfo()) has filled mWiFiLightDeviceInfo, which
        // the check reads.
        checkFirmwareUpdate(getQueryDevice());
    }

    @Override
    protected void setSwitchButtonState(boolean status) {
        butSwitchLoading.dismissLoading(status);
    }

    @Override
    protected void setScenePressIconStyle(final ImageView ivScenesPress, boolean isPressed) {
        ivScenesPress.setImageResource(isPressed ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.StatusBarLightMode(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bulblight_wifi;
    }

    /**
     * Returns the cached state when present, otherwise looks it up by the queried device's code. A
     * missing device or an empty code returns null without caching, so a later call tries again.
     */
    public WiFiLightDeviceInfo getDeviceStateInfo() {
        if (mWiFiLightDeviceInfo != null) {
            return mWiFiLightDeviceInfo;
        }
        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        if (deviceInfo == null) {
            return null;
        }
        String deviceCode = deviceInfo.getDeviceCode();
        if (StringUtil.isEmpty(deviceCode)) return null;

        mWiFiLightDeviceInfo = DBHelper.getInstance().getWiFiLightDeviceInfo(deviceCode);
        LogUtil.e("-mWiFiLightDeviceInfo-" + mWiFiLightDeviceInfo + "---deviceCode:" + deviceCode);
        return mWiFiLightDeviceInfo;
    }

    @Override
    public Fragment getTabFragment(int choosePage) {
        // Tab pages are numbered from 1: colour, scenes, music rhythm, timer, countdown. Any other
        // page yields null.
        switch (choosePage) {
            case 1:
                return new BulbLightWifiColorfulFragment();
            case 2:
                return new BulbLightWifiScenesFragment();
            case 3:
                return new BulbLightWifiMusicRhythmFragment();
            case 4:
                return new BulbLightWifiTimerFragment();
            case 5:
                return new BulbLightWifiCountdownFragment();
        }
        return null;
    }

    @Override
    public void readTimer(boolean isHaveSort, int index, boolean isFromCountdown) {
        if (mTimers == null) {
            mTimers = new ArrayList<>();
        }
        // Cleared on every call, but only the 255 branch below refills it, so any other index
        // leaves mTimers empty.
        mTimers.clear();
        isCountdownPageRead = isFromCountdown;
        isReadIds = isHaveSort;

        if (index == 255) { // 255为读取全部定时器数据
            String deviceCode;
            if (mDeviceDto.isGroup()) { // 群才去处理小组的数据
                // For a group, timers are stored under the device code of its small group, which
                // is found by group code.
                DevicelistInfo.DeviceInfo smallGroupInfo = HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode());
                deviceCode = smallGroupInfo.getDeviceCode();
            } else { // 普通设备
                deviceCode = mDeviceDto.getDeviceCode();
            }
            // An empty code or a null list returns before the tabs are updated, so they keep their
            // previous data.
            if (StringUtil.isEmpty(deviceCode)) return;

            List<WiFiLightTimer> wiFiLightTimerList = DBHelper.getInstance().getWiFiLightTimerList(deviceCode);
            if (wiFiLightTimerList == null) return;

            for (WiFiLightTimer wiFiLightTimer : wiFiLightTimerList) {
                // The first argument is null and a fixed 255 sits before the red value. The getSh,
                // getSm, getEh, getEm and getRepeat values pass through in that order.
                MeshLightTimerInfo meshLightTimerInfo = new MeshLightTimerInfo(null, wiFiLightTimer.getTimerId(),
                        wiFiLightTimer.getEnable(), wiFiLightTimer.getSh(), wiFiLightTimer.getSm(),
                        wiFiLightTimer.getEh(), wiFiLightTimer.getEm(), wiFiLightTimer.getRepeat(),
                        255, wiFiLightTimer.getRed());
                mTimers.add(meshLightTimerInfo);
            }

            LogUtil.e("-readTimer-" + mTimers);
            if (mTimerFragment != null) mTimerFragment.updateTimers(mTimers);
            if (mCountdownFragment != null) mCountdownFragment.updateTimers(mTimers, isCountdownPageRead);

            WiFiLightManager.getInstance().readShadow(mDeviceDto, "alarm");
        }
    }

    public void setCurrentTimeToDevice() {

    }

    @Override
    public void onTabClick(int tabIndex) {
        isInRhythm(tabIndex);
    }

    @Override
    public void onSwitchClick() {
        // On page 3, the music rhythm tab, with rhythm running, the switch opens the rhythm cancel
        // prompt instead of toggling the light.
        if (mChoosePage == 3 && mRhythmFragment.isInRhythm) {
            cancelRhythmPrompt(3, 1);
        } else {
            onSwitchLight();
        }
    }

    @Override
    public void showTabPage() {
        WiFiLightDeviceInfo deviceInfo = getDeviceStateInfo();
        if (deviceInfo == null || StringUtil.isEmpty(deviceInfo.getType())) {
            chooseTabPage(1);
            return;
        }
        // Types "scn" and "alm" open page 2, the scenes tab. Any other or missing type opens page
        // 1.
        if (deviceInfo.getType().equals("scn") ||
                deviceInfo.getType().equals("alm")) {
            chooseTabPage(2);
        } else {
            chooseTabPage(1);
        }
    }

    @Override
    public void onSwitchLight() {
        WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
        // Toggles from the last known brightness: a value above 0 sends "off", and 0 or below
        // sends "on".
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

    //比较当前版本和远程版本，显示红点
    private void checkFirmwareUpdate(final DevicelistInfo.DeviceInfo deviceInfo) {
        // The request needs both ver and fwid. Without either, the hint image keeps its current
        // visibility.
        if (mWiFiLightDeviceInfo == null || StringUtil.isEmpty(mWiFiLightDeviceInfo.getVer()) || StringUtil.isEmpty(mWiFiLightDeviceInfo.getFwid())) {
            return;
        }
        mDeviceApi.firmwareUpdate(
                mWiFiLightDeviceInfo.getVer(),
                deviceInfo.getDeviceCode(),
                mWiFiLightDeviceInfo.getFwid()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo response) {
                if (response != null && response.getVersionInfo() != null) {
                    LogUtil.e("-checkFirmwareUpdate-" + response.getVersionInfo().toString());
                    // A returned version info is kept and the red dot is shown. A null response, a
                    // null version info or a failed call hides the dot.
                    mVersionInfoBean = response.getVersionInfo();
                    hintUpdateImg.setVisibility(View.VISIBLE);
                } else {
                    hintUpdateImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int responseCode) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocalNetworkEvent(UpdateLocalNetworkEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        if (isFinishing()) return;
        String deviceCode = event.getDeviceCode();
        if (StringUtil.isEmpty(deviceCode)) return;

        if (!isCurrentDeviceReply(deviceCode)) {
            return;
        }
        String updateAccepted = event.getUpdateAccepted();
        if (StringUtil.isEmpty(updateAccepted)) return;

        // Both calls parse the same accepted payload. The parsed state is applied with
        // isInitStatus false, so connection changes can raise the offline dialog.
        WiFiLightManager.getInstance().getWiFiLightEffect(event.getDeviceCode(), updateAccepted);
        handleDeviceInfo(WiFiLightManager.getInstance().getWiFiLightDeviceInfo(event.getDeviceCode(), updateAccepted), false);
    }

    /**
     * Copies a reported field into mDeviceDto only when it is present. -1 marks a number as
     * absent, and an empty string does the same for conn and type.
     */
    private void handleDeviceInfo(WiFiLightDeviceInfo wiFiLightDeviceInfo, boolean isInitStatus) {
        if (mDestroy) return;
        if (wiFiLightDeviceInfo == null) return;

        String conn = wiFiLightDeviceInfo.getConn();
        String type = wiFiLightDeviceInfo.getType();

        // Connection only matters for live updates. For an online device, the dialog is told
        // whether any group member is online after this member's status is recorded; otherwise the
        // reported value is used directly.
        if (!isInitStatus && !StringUtil.isEmpty(conn)) {
            boolean isConnnection = Boolean.parseBoolean(conn);
            if (mDeviceDto.isOnline()) {
                showOfflineHelpDialog(getGroupOpenStatus(wiFiLightDeviceInfo.getDeviceCode(), isConnnection));
            } else {
                showOfflineHelpDialog(isConnnection);
            }
        }

        int lum = wiFiLightDeviceInfo.getLum();
        if (lum != -1) {
            // Values above 100 are shifted down by 100, so lum 150 gives brightness 50 and lum 80
            // stays 80. The switch button uses the raw value, so 150 still counts as on.
            mDeviceDto.setLightBrightness(lum > 100 ? (lum - 100) : lum);
            setButStatus(lum > 0);
        }

        int ct = wiFiLightDeviceInfo.getCt();
        if (ct != -1) {
            mDeviceDto.setTemperature(ct);
        }

        if (!StringUtil.isEmpty(type)) {
            // Only "scn" sets a scene mode, and only when scn is present. Any other non-empty type
            // resets it to -1, and an empty type leaves it unchanged.
            if (type.equals("scn")) {
                int scn = wiFiLightDeviceInfo.getScn();
                if (scn != -1) {
                    mDeviceDto.setSceneMode(scn);
                }
            } else {
                mDeviceDto.setSceneMode(-1);
            }
        }

        int r = wiFiLightDeviceInfo.getRed();
        int g = wiFiLightDeviceInfo.getGreen();
        int b = wiFiLightDeviceInfo.getBlue();
        // Colour counts only when all three channels are present. Otherwise the RGB state is
        // turned off and the stored colour stays as it was.
        if (r != -1 && g != -1 && b != -1) {
            mDeviceDto.setRGBState(true);
            mDeviceDto.setDownLightRgb(ColorUtils.getRgbToColor(r, g, b));
        } else {
            mDeviceDto.setRGBState(false);
        }

        if (mColorfulFragment != null) {
            ((BulbLightWifiColorfulFragment) mColorfulFragment).iotLightStateResponse(wiFiLightDeviceInfo);
        }
    }

    /**
     * Records connnection for the member whose code matches, then reports whether any member of
     * mGroupDevices is online. An empty code returns true without scanning, and a null member list
     * returns false.
     */
    public boolean getGroupOpenStatus(String deviceCode, boolean connnection) {
        if (StringUtil.isEmpty(deviceCode)) return true;

        boolean isAnyOpened = false; // 全关
        if (mGroupDevices != null) {
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                if (StringUtil.isEmpty(deviceInfo.getDeviceCode())) continue;
                if (deviceInfo.getDeviceCode().equals(deviceCode)) {
                    deviceInfo.setDeviceOnLine(connnection);
                }
                // Checked after the update above, so the matching member counts with its new
                // status.
                if (deviceInfo.isOnline()) {
                    isAnyOpened = true;
                }
            }
        }
        return isAnyOpened;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent event) {
        if (isFinishing() || event == null || TextUtils.isEmpty(event.getDeviceCode()) ||
                mDeviceDto == null || mGroupDeviceCodeMap == null) return;
        // Only events for a device in this screen's group code map change the hint.
        if (!mGroupDeviceCodeMap.containsKey(event.getDeviceCode())) return;

        // Status 0 shows the hint and keeps the event's version info. Any other status hides the
        // hint and clears the stored info.
        if (event.getCurrentStatus() == 0) {
            hintUpdateImg.setVisibility(View.VISIBLE);
            mVersionInfoBean = event.getVersionInfo();
        } else {
            hintUpdateImg.setVisibility(View.GONE);
            mVersionInfoBean = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        if (isFinishing() || event == null) return;
        // Only a lost connection is handled; regaining the network leaves the dialog as it is.
        if (!event.isNetWorkStatus()) {
            showOfflineHelpDialog(false);
        }
    }

}
