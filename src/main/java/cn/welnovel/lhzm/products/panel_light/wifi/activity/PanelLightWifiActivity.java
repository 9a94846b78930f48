/*
 * Runs the screen for a single Wi-Fi panel light or a group of them. init loads the device's
 * cached state from the database, applies it to mDeviceDto and the toggle button, and checks for
 * firmware updates. Device state pushed later over MQTT comes in as MqttUpdateEvent and goes
 * through the same handleDeviceInfo path, this time with online handling turned on. Other
 * event-bus subscribers update the upgrade hint and the offline dialog. Timers, the on/off switch
 * and scene deletion are sent as shadow requests through WiFiLightManager. mWiFiLightDeviceInfo
 * caches the database snapshot, and several methods read it.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.activity;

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
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.PanelLightWifiColorfulFragment;
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.PanelLightWifiCountdownFragment;
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.PanelLightWifiRhythmFragment;
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.PanelLightWifiScenesFragment;
import cn.welnovel.lhzm.products.panel_light.wifi.fragment.PanelLightWifiTimerFragment;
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

/**
 * wifi面板灯
 */
public class PanelLightWifiActivity extends BasePanelLightWifiActivity {

    /**
     * Filled lazily by getDeviceStateInfo and then reused. handleDeviceInfo never writes it back,
     * so it keeps the database snapshot rather than live MQTT state.
     */
    private WiFiLightDeviceInfo mWiFiLightDeviceInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // When the base class has provided no device, none of the state, time or firmware setup
        // runs.
        if (null == mDeviceDto) {
            return;
        }

        // Passing true skips the online check, so the database snapshot's connection flag never
        // opens the offline dialog.
        handleDeviceInfo(getDeviceStateInfo(), true);

        //设置时间
        setCurrentTimeToDevice();

        // This must come after handleDeviceInfo(getDeviceStateInfo(), ...), because
        // checkFirmwareUpdate reads the mWiFiLightDeviceInfo cache that call fills in.
        checkFirmwareUpdate(getQueryDevice());
    }

    @Override
    protected void setSwitchButtonState(boolean status) {
        butSwitchLoading.dismissLoading(status);
    }

    @Override
    protected void setScenePressIconStyle(ImageView iv, boolean isSelect) {
        iv.setImageResource(isSelect ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.StatusBarLightMode(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_panellight_wifi;
    }

    public void setCurrentTimeToDevice() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocalNetworkEvent(UpdateLocalNetworkEvent event) {

    }

    /**
     * Returns the cached info when there is one. Otherwise it looks up the database record for the
     * query device's code. It returns null when there is no query device or its code is empty, and
     * a null database result is retried on the next call.
     */
    public WiFiLightDeviceInfo getDeviceStateInfo() {
        if (null != mWiFiLightDeviceInfo) {
            return mWiFiLightDeviceInfo;
        }

        DevicelistInfo.DeviceInfo deviceInfo = getQueryDevice();
        if (deviceInfo == null) {
            return null;
        }
        String queryDeviceCode = deviceInfo.getDeviceCode();
        if (StringUtil.isEmpty(queryDeviceCode)) {
            return null;
        }

        mWiFiLightDeviceInfo = DBHelper.getInstance().getWiFiLightDeviceInfo(queryDeviceCode);

        LogUtil.e("-mWiFiLightDeviceInfo-" + mWiFiLightDeviceInfo + "---deviceCode:" + queryDeviceCode);

        return mWiFiLightDeviceInfo;
    }

    @Override
    public Fragment getTabFragment(int mTabId) {
        switch (mTabId) {
            case 1:
                return new PanelLightWifiColorfulFragment();
            case 2:
                return new PanelLightWifiScenesFragment();
            case 3:
                return new PanelLightWifiRhythmFragment();
            case 4:
                return new PanelLightWifiTimerFragment();
            case 5:
                return new PanelLightWifiCountdownFragment();
        }

        return null;
    }

    @Override
    public void readTimer(boolean isReadIds, int tabType, boolean isCountdownPageRead) {
        if (mTimers == null) {
            mTimers = new ArrayList<>();
        }
        mTimers.clear();
        this.isCountdownPageRead = isCountdownPageRead;
        this.isReadIds = isReadIds;
        if (tabType == 255) {
            //  主定时和倒计时通过“alarm”来获取
            String queryDeviceCode;
            // For a group, timers are read from the database under the code of the device that
            // HomeUtil returns for the group code, not under a group code.
            if (mDeviceDto.isGroup()) {
                DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode());
                queryDeviceCode = deviceInfo.getDeviceCode();
            } else {
                queryDeviceCode = mDeviceDto.getDeviceCode();
            }

            if (StringUtil.isEmpty(queryDeviceCode)) {
                return;
            }
            List<WiFiLightTimer> timers = DBHelper.getInstance().getWiFiLightTimerList(queryDeviceCode);
            if (timers == null) {
                return;
            }

            // Each stored timer becomes a MeshLightTimerInfo with no first argument, 255 in the
            // slot after repeat, and the timer's red value last.
            for (WiFiLightTimer timer : timers) {
                MeshLightTimerInfo timerInfo = new MeshLightTimerInfo(null,
                        timer.getTimerId(),
                        timer.getEnable(),
                        timer.getSh(),
                        timer.getSm(),
                        timer.getEh(),
                        timer.getEm(),
                        timer.getRepeat(),
                        255,
                        timer.getRed());
                mTimers.add(timerInfo);
            }
            LogUtil.e("-readTimer-" + mTimers);

            // The cached list goes to the timer and countdown fragments straight away. The "alarm"
            // shadow read that follows asks the device for its current timers.
            if (null != mTimerFragment) {
                mTimerFragment.updateTimers(mTimers);
            }
            if (null != mCountdownFragment) {
                mCountdownFragment.updateTimers(mTimers, isCountdownPageRead);
            }
            WiFiLightManager.getInstance().readShadow(mDeviceDto, "alarm");
        }
    }

    /**
     * =================================底部Tab=================================
     */

    @Override
    public void onTabClick(int tabId) {
        isInRhythm(tabId);
    }

    @Override
    public void onSwitchClick() {
        // While the rhythm tab (page 3) is playing, the switch asks the user to cancel rhythm
        // instead of toggling the light.
        if (mChoosePage == 3 && mRhythmFragment.isInRhythm) { //音律中
            cancelRhythmPrompt(3, 1);
        } else {
            onSwitchLight();
        }
    }

    @Override
    public void showTabPage() {
        WiFiLightDeviceInfo deviceInfo = getDeviceStateInfo();
        // Device types "scn" and "alm" open the scenes tab (2). Any other type, an empty type or
        // missing info opens the colorful tab (1).
        if (deviceInfo == null || StringUtil.isEmpty(deviceInfo.getType()) ||
                !(deviceInfo.getType().equals("scn") || deviceInfo.getType().equals("alm"))) {
            //  灯效
            chooseTabPage(1);
        } else {
            //  情景
            chooseTabPage(2);
        }
    }

    @Override
    public void onSwitchLight() {
        WiFiLightCountdown lightCountdown = new WiFiLightCountdown();
        // The request is based on the last known brightness: 0 sends "on" and 30 sends "off".
        lightCountdown.setType(mDeviceDto.getLightBrightness() > 0 ? "off" : "on");
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, lightCountdown);
    }

    @Override
    public void onColorfulTabClick() {
        onTabClick(1);
    }

    @Override
    public void onSceneTabClick() {
        onTabClick(2);
    }

    /**
     * 固件升级
     */
    private void checkFirmwareUpdate(DevicelistInfo.DeviceInfo mAirPurifierDeviceInfo) {
        // Version and firmware id come from the cached database info, while the device code comes
        // from the parameter. If either version or firmware id is empty, no request is made and
        // the hint keeps its current visibility.
        if (mWiFiLightDeviceInfo == null || StringUtil.isEmpty(mWiFiLightDeviceInfo.getVer())
                || StringUtil.isEmpty(mWiFiLightDeviceInfo.getFwid())) {

            return;
        }
        mDeviceApi.firmwareUpdate(
                        mWiFiLightDeviceInfo.getVer(),
                        mAirPurifierDeviceInfo.getDeviceCode(),
                        mWiFiLightDeviceInfo.getFwid())
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                        // An empty reply hides the hint. A version reply stores mVersionInfoBean,
                        // which other code reads, and shows the hint.
                        if (firmwareUpdateInfo == null || firmwareUpdateInfo.getVersionInfo() == null) {
                            hintUpdateImg.setVisibility(View.GONE);
                            return;
                        }
                        LogUtil.e("-checkFirmwareUpdate-" + firmwareUpdateInfo.getVersionInfo().toString());
                        mVersionInfoBean = firmwareUpdateInfo.getVersionInfo();
                        hintUpdateImg.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void fail(int code) {
                        hintUpdateImg.setVisibility(View.GONE);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttUpdateEvent(MqttUpdateEvent mqttUpdateEvent) {
        // Skips replies that arrive while finishing, that have no device code, that belong to a
        // different device, or that have an empty payload.
        if (isFinishing()) {
            return;
        }
        String deviceCode = mqttUpdateEvent.getDeviceCode();
        if (StringUtil.isEmpty(deviceCode)) {
            return;
        }
        //是否当前设备回复
        boolean isCurrentDeviceReply = isCurrentDeviceReply(deviceCode);
        if (!isCurrentDeviceReply) {
            return;
        }
        String updateAccepted = mqttUpdateEvent.getUpdateAccepted();
        if (StringUtil.isEmpty(updateAccepted)) {
            return;
        }

        // The same accepted payload goes both to getWiFiLightEffect and to getWiFiLightDeviceInfo,
        // and the parsed info is applied with the online check turned on.
        WiFiLightManager.getInstance().getWiFiLightEffect(mqttUpdateEvent.getDeviceCode(), updateAccepted);

        WiFiLightDeviceInfo info = WiFiLightManager.getInstance().getWiFiLightDeviceInfo(mqttUpdateEvent.getDeviceCode(), updateAccepted);
        handleDeviceInfo(info, false);

    }

    /**
     * Values of -1 mean the field was absent from the info, and such fields leave mDeviceDto
     * unchanged. It does nothing once mDestroy is set or when info is null.
     */
    private void handleDeviceInfo(WiFiLightDeviceInfo info, boolean isFirst) {
        if (mDestroy) {
            return;
        }
        if (info == null) {
            return;
        }

        String conn = info.getConn();
        String type = info.getType();

        //处理设备是否在线
        if (!isFirst && !StringUtil.isEmpty(conn)) {
            // Boolean.parseBoolean treats only "true" (any case) as online, so any other text
            // counts as offline.
            boolean isOnline = Boolean.parseBoolean(conn);
            //如果当前组设备在线,则判断组内所有设备是否在线
            if (mDeviceDto.isOnline()) {
                // When mDeviceDto reports online, the result is replaced by whether any group
                // member is online after this device's new status is recorded.
                isOnline = getGroupOpenStatus(info.getDeviceCode(), isOnline);
            }
            showOfflineHelpDialog(isOnline);
        }

        //2、处理灯的明亮
        int lum = info.getLum();
        if (lum != -1) {
            // Values above 100 have 100 subtracted, for example 150 becomes 50 and 100 stays 100,
            // and the button shows on for any result above 0.
            lum = lum > 100 ? lum - 100 : lum;
            mDeviceDto.setLightBrightness(lum);
            setButStatus(lum > 0);
        }

        //3、处理灯的色温
        int ct = info.getCt();
        if (ct != -1) {
            mDeviceDto.setTemperature(ct);
        }

        //4、处理灯的情景
        if (!StringUtil.isEmpty(type)) {
            // Type "scn" sets the scene number unless it is -1. Any other non-empty type clears
            // the scene to -1, and an empty type leaves the scene as it was.
            if (type.equals("scn")) { //情景
                int scn = info.getScn();
                if (scn != -1) {
                    mDeviceDto.setSceneMode(scn);
                }
            } else {
                //T:rgb or music
                mDeviceDto.setSceneMode(-1);
            }
        }

        //5、处理灯的rgb
        int red = info.getRed();
        int green = info.getGreen();
        int blue = info.getBlue();
        // RGB mode needs all three channels. For example, red 255, green 0 and blue -1 turn RGB
        // state off and keep the old colour.
        if (red != -1 && green != -1 && blue != -1) {
            mDeviceDto.setRGBState(true);
            mDeviceDto.setDownLightRgb(ColorUtils.getRgbToColor(red, green, blue));
        } else {
            mDeviceDto.setRGBState(false);
        }

        //6、处理彩灯页面
        if (null != mColorfulFragment) {
            ((PanelLightWifiColorfulFragment) mColorfulFragment).iotLightStateResponse(info);
        }

    }

    /**
     * Records isOnline on the member whose code matches, then returns true if any member with a
     * non-empty code is online. It returns false when there are no members and true when
     * deviceCode is empty. For example, if A goes offline and B is online, it returns true.
     */
    public boolean getGroupOpenStatus(String deviceCode, boolean isOnline) {
        if (StringUtil.isEmpty(deviceCode)) {
            return true;
        }
        boolean isGroupOnline = false;
        if (mGroupDevices != null) {
            for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDevices) {
                if (StringUtil.isEmpty(deviceInfo.getDeviceCode())) {
                    continue;
                }
                if (deviceInfo.getDeviceCode().equals(deviceCode)) {
                    deviceInfo.setDeviceOnLine(isOnline);
                }
                if (deviceInfo.isOnline()) {
                    isGroupOnline = true;
                }
            }
        }

        return isGroupOnline;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeHintEvent(UpgradeHintEvent upgradeHintEvent) {
        if (isFinishing()) {
            return;
        }
        if (null == upgradeHintEvent || TextUtils.isEmpty(upgradeHintEvent.getDeviceCode())) {
            return;
        }
        // Only devices whose code is a key of mGroupDeviceCodeMap affect this screen's upgrade
        // hint.
        if (null == mDeviceDto || null == mGroupDeviceCodeMap || !mGroupDeviceCodeMap.containsKey(upgradeHintEvent.getDeviceCode())) {
            return;
        }

        // Status 0 shows the hint and keeps the event's version info. Any other status hides the
        // hint and clears that info.
        if (upgradeHintEvent.getCurrentStatus() == 0) {
            hintUpdateImg.setVisibility(View.VISIBLE);
            mVersionInfoBean = upgradeHintEvent.getVersionInfo();
        } else {
            hintUpdateImg.setVisibility(View.GONE);
            mVersionInfoBean = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent netWorkChangEvent) {
        if (isFinishing()) {
            return;
        }
        if (null == netWorkChangEvent) {
            return;
        }
        // Only a lost network opens the offline dialog. Regaining the network does not close it
        // here.
        if (!netWorkChangEvent.isNetWorkStatus()) {
            showOfflineHelpDialog(false);
        }
    }
}
