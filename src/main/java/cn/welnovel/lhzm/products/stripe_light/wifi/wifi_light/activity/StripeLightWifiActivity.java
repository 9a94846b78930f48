/*
 * Drives the main screen for a Wi-Fi light strip, on top of a base activity that supplies
 * mDeviceDto, the tab fragments and the switch and dialog helpers. On start it loads the device's
 * stored state from the database and applies it through handleDeviceInfo, which updates
 * brightness, colour temperature, scene and RGB on mDeviceDto and forwards the state to the
 * colourful tab. It then asks the server about firmware. MQTT update events from EventBus,
 * delivered on the main thread, go through the same handleDeviceInfo path. Timers are rebuilt from
 * the database into mTimers and pushed to the timer and countdown tabs.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity;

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
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.StripeLightWifiColorfulFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.StripeLightWifiCountdownFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.StripeLightWifiRhythmFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.StripeLightWifiScenesFragment;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.StripeLightWifiTimerFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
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

/**
 * Wifi 灯带主页
 */
public class StripeLightWifiActivity extends BaseStripeLightWifiActivity {
    /**
     * Filled only by getDeviceStateInfo from the database. MQTT updates never replace it, so
     * checkFirmwareUpdate always sees the stored version and firmware id.
     */
    private WiFiLightDeviceInfo mWiFiLightDeviceInfo;


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Every later step reads mDeviceDto, so initialisation stops here if the base class left
        // it null.
        if (mDeviceDto == null) {
            return;
        }
        // isQuery is true, so stored state never triggers the offline dialog. This call must come
        // before checkFirmwareUpdate, because it fills mWiFiLightDeviceInfo; otherwise that check
        // returns at once.
        handleDeviceInfo(getDeviceStateInfo(), true);
        setCurrentTimeToDevice();
        checkFirmwareUpdate(getQueryDevice());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_stripelight_wifi;
    }

    @Override
    protected void setSwitchButtonState(boolean b) {
        butSwitchLoading.dismissLoading(b);
    }

    @Override
    protected void setScenePressIconStyle(ImageView imageView, boolean isPress) {
        imageView.setImageResource(isPress ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.StatusBarLightMode(this);
    }

    /**
     * Has no body, so the call in init has no effect.
     */
    public void setCurrentTimeToDevice() {
    }


    /**
     * 当前设备状态信息
     */
    public WiFiLightDeviceInfo getDeviceStateInfo() {
        // Only a non-null result is cached. A missing device, an empty code or a null database row
        // leads to a fresh lookup on the next call.
        if (mWiFiLightDeviceInfo != null) {
            return mWiFiLightDeviceInfo;
        }

        DevicelistInfo.DeviceInfo queryDevice = this.getQueryDevice();
        if (queryDevice == null) {
            return null;
        }
        String deviceCode = queryDevice.getDeviceCode();
        if (StringUtil.isEmpty(deviceCode)) {
            return null;
        }
        mWiFiLightDeviceInfo = DBHelper.getInstance().getWiFiLightDeviceInfo(deviceCode);
        LogUtil.e("-mWiFiLightDeviceInfo-" + mWiFiLightDeviceInfo + "---deviceCode:" + deviceCode);
        return mWiFiLightDeviceInfo;
    }

    @Override
    public Fragment getTabFragment(int page) {
        // Pages 1 to 5 map to colourful, scenes, rhythm, timer and countdown; any other page
        // returns null.
        Fragment fragment = null;
        switch (page) {
            case 1:
                fragment = new StripeLightWifiColorfulFragment();
                break;
            case 2:
                fragment = new StripeLightWifiScenesFragment();
                break;
            case 3:
                LKLog.debug("lk_rhythm_exception = 111");
                fragment = new StripeLightWifiRhythmFragment();
                break;
            case 4:
                fragment = new StripeLightWifiTimerFragment();
                break;
            case 5:
                fragment = new StripeLightWifiCountdownFragment();
                break;
        }
        return fragment;
    }

    @Override
    public void readTimer(boolean isRead, int page, boolean isRefresh) {
        if (mTimers == null) {
            mTimers = new ArrayList<>();
        }
        // mTimers is emptied even when page is not 255 or an early return follows, so no stale
        // timers survive a call.
        mTimers.clear();
        isCountdownPageRead = isRefresh;
        isReadIds = isRead;
        // Only page 255 loads timers; any other page just clears the list and records the two
        // flags.
        if (page == 255) {
            String deviceCode;
            if (mDeviceDto.isGroup()) {
                // For a group, the timers of the device returned for its small group code are
                // used.
                DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode());
                deviceCode = deviceInfo.getDeviceCode();
            } else {
                deviceCode = mDeviceDto.getDeviceCode();
            }
            if (StringUtil.isEmpty(deviceCode)) {
                return;
            }

            List<WiFiLightTimer> wiFiLightTimerList = DBHelper.getInstance().getWiFiLightTimerList(deviceCode);
            if (wiFiLightTimerList == null) {
                return;
            }
            for (WiFiLightTimer wiFiLightTimer : wiFiLightTimerList) {
                // Each stored timer becomes a MeshLightTimerInfo with a null first argument and a
                // fixed 255, keeping its id, enable flag, start and end hour and minute, repeat
                // and red value.
                MeshLightTimerInfo meshLightTimerInfo = new MeshLightTimerInfo(null,
                        wiFiLightTimer.getTimerId(),
                        wiFiLightTimer.getEnable(),
                        wiFiLightTimer.getSh(),
                        wiFiLightTimer.getSm(),
                        wiFiLightTimer.getEh(),
                        wiFiLightTimer.getEm(),
                        wiFiLightTimer.getRepeat(),
                        255,
                        wiFiLightTimer.getRed());

                mTimers.add(meshLightTimerInfo);
            }
            LogUtil.e("-readTimer-" + mTimers);
            if (mTimerFragment != null) {
                mTimerFragment.updateTimers(mTimers);
            }
            if (mCountdownFragment != null) {
                mCountdownFragment.updateTimers(mTimers, isRefresh);
            }
            // Once the fragments have the stored list, a shadow read for "alarm" is requested from
            // the device.
            WiFiLightManager.getInstance().readShadow(mDeviceDto, "alarm");
        }
    }

    @Override
    public void onTabClick(int page) {
        isInRhythm(page);
    }

    @Override
    public void onSwitchClick() {
        // On the rhythm tab with rhythm running, the switch asks to cancel rhythm instead of
        // toggling the light.
        if (mChoosePage == 3 && mRhythmFragment.isInRhythm) {
            cancelRhythmPrompt(3, 1);
        } else {
            onSwitchLight();
        }
    }

    @Override
    public void showTabPage() {
        WiFiLightDeviceInfo deviceInfo = getDeviceStateInfo();
        // A stored mode of "scn" or "alm" opens tab 2 (scenes); a null state or any other mode
        // opens tab 1.
        if (deviceInfo != null &&
                !StringUtil.isEmpty(deviceInfo.getType()) &&
                (deviceInfo.getType().equals("scn") || deviceInfo.getType().equals("alm"))) {
            chooseTabPage(2);
        } else {
            chooseTabPage(1);
        }
    }

    @Override
    public void onSwitchLight() {
        WiFiLightCountdown lightCountdown = new WiFiLightCountdown();
        // Toggles from the last known brightness: any value above 0 sends "off", 0 or below sends
        // "on".
        lightCountdown.setType(mDeviceDto.getLightBrightness() > 0 ? "off" : "on");
        WiFiLightManager.getInstance().switchDeviceShadow(this.mDeviceDto, lightCountdown);
    }

    @Override
    public void onColorfulTabClick() {
        onTabClick(1);
    }

    @Override
    public void onSceneTabClick() {
        onTabClick(2);
    }

    private void checkFirmwareUpdate(DevicelistInfo.DeviceInfo deviceInfo) {
        // Without a stored version and firmware id no request is made, and the update hint keeps
        // whatever visibility it had.
        if (mWiFiLightDeviceInfo == null
                || StringUtil.isEmpty(mWiFiLightDeviceInfo.getVer())
                || StringUtil.isEmpty(mWiFiLightDeviceInfo.getFwid())) {
            return;
        }


        mDeviceApi.firmwareUpdate(mWiFiLightDeviceInfo.getVer(), deviceInfo.getDeviceCode(), mWiFiLightDeviceInfo.getFwid())
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                        // An empty reply or a failed call hides the hint. A reply with version
                        // info keeps it in mVersionInfoBean and shows the hint.
                        if (firmwareUpdateInfo == null || firmwareUpdateInfo.getVersionInfo() == null) {
                            hintUpdateImg.setVisibility(View.GONE);
                        } else {
                            LogUtil.e("-checkFirmwareUpdate-" + firmwareUpdateInfo.getVersionInfo().toString());
                            mVersionInfoBean = firmwareUpdateInfo.getVersionInfo();
                            hintUpdateImg.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void fail(int errCode) {
                        hintUpdateImg.setVisibility(View.GONE);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent event) {
        if (isFinishing())
            return;

        // Events with no device code, for another device or with an empty accepted payload are
        // ignored.
        String deviceCode = event.getDeviceCode();
        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }
        if (!isCurrentDeviceReply(deviceCode)) {
            return;
        }
        String updateAccepted = event.getUpdateAccepted();
        if (StringUtil.isEmpty(updateAccepted)) {
            return;
        }
        // The return value of getWiFiLightEffect is not used here; the state applied below comes
        // from the second call.
        WiFiLightManager.getInstance().getWiFiLightEffect(event.getDeviceCode(), updateAccepted);
        WiFiLightDeviceInfo wiFiLightDeviceInfo = WiFiLightManager.getInstance().getWiFiLightDeviceInfo(event.getDeviceCode(), updateAccepted);
        handleDeviceInfo(wiFiLightDeviceInfo, false);
    }


    private void handleDeviceInfo(WiFiLightDeviceInfo wiFiLightDeviceInfo, boolean isQuery) {
        // Events can still arrive after the activity is destroyed, so updates stop once mDestroy
        // is set.
        if (mDestroy) {
            return;
        }
        if (wiFiLightDeviceInfo == null) {
            return;
        }
        //当前灯是否关灯或者断网
        String conn = wiFiLightDeviceInfo.getConn();
        //灯当前模式
        String type = wiFiLightDeviceInfo.getType();

        // Only live updates with a conn value can show the offline dialog. Boolean.parseBoolean
        // treats anything but "true" (any case) as false.
        if (!isQuery && !StringUtil.isEmpty(conn)) {
            boolean connBoolean = Boolean.parseBoolean(conn);
            if (mDeviceDto.isOnline()) {
                // While mDeviceDto is online, this device's flag is set from conn and the dialog
                // gets whether any group member is still online.
                boolean groupOpenStatus = getGroupOpenStatus(wiFiLightDeviceInfo.getDeviceCode(), connBoolean);
                showOfflineHelpDialog(groupOpenStatus);
            } else {
                showOfflineHelpDialog(connBoolean);
            }
        }

        //灯光亮度，未设定时为-1
        int lum = wiFiLightDeviceInfo.getLum();
        if (lum != -1) {
            // Values above 100 are reduced by 100, so 130 gives 30 and 100 stays 100; the switch
            // button shows on for any raw value above 0.
            mDeviceDto.setLightBrightness(lum > 100 ? lum - 100 : lum);
            setButStatus(lum > 0);
        }

        //灯光色温，不支持时为-1
        int ct = wiFiLightDeviceInfo.getCt();
        if (ct != -1) {
            mDeviceDto.setTemperature(ct);
        }


        // An empty mode leaves the scene unchanged. "scn" with scn -1 also leaves it, and any
        // other mode resets it to -1.
        if (!StringUtil.isEmpty(type)) {
            if (type.equals("scn")) {//场景
                int scene = wiFiLightDeviceInfo.getScn();
                if (scene != -1) {
                    mDeviceDto.setSceneMode(scene);
                }
            } else {
                mDeviceDto.setSceneMode(-1);
            }
        }

        //灯光颜色值RED
        int red = wiFiLightDeviceInfo.getRed();
        //灯光颜色值GREEN
        int green = wiFiLightDeviceInfo.getGreen();
        //灯光颜色值 BLUE
        int blue = wiFiLightDeviceInfo.getBlue();
        // All three channels must be set. If any is -1, RGB is marked off and the previous colour
        // value is kept.
        if (red != -1 && green != -1 && blue != -1) {
            mDeviceDto.setRGBState(true);
            mDeviceDto.setDownLightRgb(ColorUtils.getRgbToColor(
                    red, green, blue));
        } else {
            mDeviceDto.setRGBState(false);
        }


        if (mColorfulFragment != null) {
            mColorfulFragment.iotLightStateResponse(wiFiLightDeviceInfo);
        }
    }


    /**
     * An empty code returns true without touching the list. Otherwise the matching member's online
     * flag is set to open, and the result is true if any member with a code is online afterwards.
     * Example: A offline and B online, update A to false, result true. A null list gives false.
     */
    public boolean getGroupOpenStatus(String deviceCode, boolean open) {
        if (StringUtil.isEmpty(deviceCode)) {
            return true;
        }
        boolean groupOpenStatus = false;
        if (mGroupDevices != null) {
            for (DevicelistInfo.DeviceInfo groupDevices : mGroupDevices) {
                if (StringUtil.isEmpty(groupDevices.getDeviceCode())) {
                    continue;
                }
                if (groupDevices.getDeviceCode().equals(deviceCode)) {
                    groupDevices.setDeviceOnLine(open);
                }
                if (groupDevices.isOnline()) {
                    groupOpenStatus = true;
                }
            }
        }
        return groupOpenStatus;
    }


    /**
     * 固件升级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent hintEvent) {
        // Only codes in mGroupDeviceCodeMap count. Status 0 shows the hint and stores the version
        // info; any other status hides it and clears mVersionInfoBean.
        if (this.isFinishing()) return;
        if (hintEvent == null) return;
        if (TextUtils.isEmpty(hintEvent.getDeviceCode())) return;

        if (mDeviceDto == null) return;
        // 如果当前灯的设备码集合里没有最新的设备升级编码不做处理
        if (mGroupDeviceCodeMap == null) return;
        if (!mGroupDeviceCodeMap.containsKey(hintEvent.getDeviceCode())) {
            return;
        }

        if (hintEvent.getCurrentStatus() == 0) { //有固件升级
            hintUpdateImg.setVisibility(View.VISIBLE);
            mVersionInfoBean = hintEvent.getVersionInfo();
        } else { //无固件升级
            hintUpdateImg.setVisibility(View.GONE);
            mVersionInfoBean = null;
        }
    }

    /**
     * 网络更改事件
     * 网络断开时显示离线提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent mNetWorkChangEvent) {
        if (this.isFinishing()) return;
        if (mNetWorkChangEvent == null) return;
        // Only a disconnect shows the offline dialog; a reconnect changes nothing here.
        if (mNetWorkChangEvent.isNetWorkStatus()) return;

        showOfflineHelpDialog(false);
    }

    /**
     * Subscribed but empty, so these events have no effect on this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocalNetworkEvent(UpdateLocalNetworkEvent mqttUpdateEvent) {

    }

}
