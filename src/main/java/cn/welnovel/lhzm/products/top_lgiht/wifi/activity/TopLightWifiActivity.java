/*
 * Controls the main screen of a Wi-Fi top light. It keeps the shared mDeviceDto in step with
 * light-state records from the local database and from MQTT. init loads the stored record through
 * getDeviceStateInfo and pushes it through handleDeviceInfo with isInit true, which skips the
 * offline prompt. It then checks for firmware using that same cached record. MQTT updates are
 * parsed by WiFiLightManager and passed to handleDeviceInfo with isInit false, so only live
 * updates can raise the offline dialog. The EventBus handlers run on the main thread and return
 * early while the activity is finishing. Tabs 1 to 5 map to the colorful, scenes, music rhythm,
 * timer and countdown fragments.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.activity;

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
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.TopLightWifiColorfulFragment;
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.TopLightWifiCountdownFragment;
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.TopLightWifiMusicRhythmFragment;
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.TopLightWifiScenesFragment;
import cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.TopLightWifiTimerFragment;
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

public class TopLightWifiActivity extends BaseTopLightWifiActivity {

    private WiFiLightDeviceInfo mWiFiLightDeviceInfo;

    @Override
    protected int getLayout() {
        return R.layout.activity_toplight_wifi;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (mDeviceDto == null)
            return;

        // This must run before checkFirmwareUpdate, because getDeviceStateInfo fills
        // mWiFiLightDeviceInfo, which the update check needs.
        handleDeviceInfo(getDeviceStateInfo(), true);//加载本地数据
        setCurrentTimeToDevice();
        checkFirmwareUpdate(getQueryDevice());
    }

    public void setCurrentTimeToDevice() {
    }

    @Override
    protected void setSwitchButtonState(boolean b) {
        butSwitchLoading.dismissLoading(b);
    }

    @Override
    protected void setScenePressIconStyle(ImageView mImageView, boolean isPress) {
        mImageView.setImageResource(isPress ? R.mipmap.icon_light_scene_press : R.mipmap.icon_light_scene);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.StatusBarLightMode(this);
    }


    /**
     * Returns early unless the cached record has both a firmware version and an id. If
     * getQueryDevice is null, getDeviceStateInfo also returns null, so the early return keeps
     * deviceInfo from being dereferenced.
     */
    private void checkFirmwareUpdate(DevicelistInfo.DeviceInfo deviceInfo) {
        if (mWiFiLightDeviceInfo == null
                || StringUtil.isEmpty(mWiFiLightDeviceInfo.getVer())
                || StringUtil.isEmpty(mWiFiLightDeviceInfo.getFwid()))
            return;
        //检测固件更新
        mDeviceApi.firmwareUpdate(mWiFiLightDeviceInfo.getVer(), deviceInfo.getDeviceCode(), mWiFiLightDeviceInfo.getFwid()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                // The update icon shows only when the reply carries version info, and that info is
                // kept in mVersionInfoBean for later use; an empty reply or a failure hides it.
                if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                    LogUtil.e("-checkFirmwareUpdate-" + firmwareUpdateInfo.getVersionInfo().toString());
                    mVersionInfoBean = firmwareUpdateInfo.getVersionInfo();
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
    public void mqttUpdateEvent(MqttUpdateEvent messageEvent) {
        if (isFinishing())
            return;
        String deviceCode = messageEvent.getDeviceCode();
        if (StringUtil.isEmpty(deviceCode))
            return;
        // Drops messages meant for other devices before any parsing is done.
        if (!isCurrentDeviceReply(deviceCode)) {
            return;
        }
        String data = messageEvent.getUpdateAccepted();
        if (StringUtil.isEmpty(data))
            return;
        // The light-effect data and the device-state record are both taken from the same payload.
        // Only the state record goes on to update the UI.
        WiFiLightManager.getInstance().getWiFiLightEffect(messageEvent.getDeviceCode(), data);//处理灯效事件
        WiFiLightDeviceInfo wiFiLightDeviceInfo = WiFiLightManager.getInstance().getWiFiLightDeviceInfo(messageEvent.getDeviceCode(), data);
        handleDeviceInfo(wiFiLightDeviceInfo, false);
    }


    /**
     * Reads the database once and caches the result. Later MQTT records go into mDeviceDto but are
     * not stored here, so later calls keep returning the first loaded record. With no query device
     * or an empty device code, it returns null and nothing is cached, so the next call tries
     * again.
     */
    public WiFiLightDeviceInfo getDeviceStateInfo() {
        if (mWiFiLightDeviceInfo != null)
            return mWiFiLightDeviceInfo;
        DevicelistInfo.DeviceInfo currentDeviceInfo = getQueryDevice();
        if (currentDeviceInfo == null)
            return null;
        String deviceCode = currentDeviceInfo.getDeviceCode();
        if (StringUtil.isEmpty(deviceCode))
            return null;
        mWiFiLightDeviceInfo = DBHelper.getInstance().getWiFiLightDeviceInfo(deviceCode);

        LogUtil.e("-mWiFiLightDeviceInfo-" + mWiFiLightDeviceInfo + "---deviceCode:" + deviceCode);
        return mWiFiLightDeviceInfo;
    }


    /**
     * 处理接口返回信息，更新UI
     */
    private void handleDeviceInfo(WiFiLightDeviceInfo deviceInfo, boolean isInit) {
        if (mDestroy)
            return;
        if (deviceInfo == null)
            return;

        String conn = deviceInfo.getConn();
        String type = deviceInfo.getType();

        // Boolean.parseBoolean treats only "true", in any case, as online. For example, "1" is
        // read as offline. When mDeviceDto is online, the dialog instead reflects whether any
        // group member is online.
        if (!isInit && !StringUtil.isEmpty(conn)) {
            boolean isDeviceOnLine = Boolean.parseBoolean(conn);
            if (mDeviceDto.isOnline()) {
                isDeviceOnLine = getGroupOpenStatus(deviceInfo.getDeviceCode(), isDeviceOnLine);
                showOfflineHelpDialog(isDeviceOnLine);//显示离线帮助弹框
            } else {
                showOfflineHelpDialog(isDeviceOnLine);//显示离线帮助弹框
            }
        }
        // A lum of -1 means the field is absent. Values above 100 have 100 subtracted, so 150
        // becomes 50, while 100 stays 100. The switch state uses the raw lum, so it is on for any
        // value above 0.
        int lum = deviceInfo.getLum();
        if (lum != -1) {
            int brightness = lum > 100 ? lum - 100 : lum;
            mDeviceDto.setLightBrightness(brightness);
            setButStatus(lum > 0);
        }

        int ct = deviceInfo.getCt();
        if (ct != -1) {
            mDeviceDto.setTemperature(ct);
        }
        // A type of "scn" takes the scene number when one is present. Any other non-empty type
        // clears the scene mode to -1, and an empty type leaves it unchanged.
        if (!StringUtil.isEmpty(type)) {
            if (type.equals("scn")) {
                int scn = deviceInfo.getScn();
                if (scn != -1) {
                    mDeviceDto.setSceneMode(scn);
                }
            } else {
                mDeviceDto.setSceneMode(-1);
            }
        }

        int red = deviceInfo.getRed();
        int green = deviceInfo.getGreen();
        int blue = deviceInfo.getBlue();
        // RGB mode is set only when all three channels are present. If any one is -1, RGB state is
        // turned off and the stored colour is left as it was.
        if (red != -1 && green != -1 && blue != -1) {
            mDeviceDto.setRGBState(true);
            mDeviceDto.setDownLightRgb(ColorUtils.getRgbToColor(red, green, blue));
        } else {
            mDeviceDto.setRGBState(false);
        }

        if (mColorfulFragment != null) {
            ((TopLightWifiColorfulFragment) mColorfulFragment).iotLightStateResponse(deviceInfo);
        }
    }

    /**
     * 根据获取的群组此时信息，重新划分状态
     *
     * @param deviceCode
     * @param isDeviceOnLine
     */
    public boolean getGroupOpenStatus(String deviceCode, boolean isDeviceOnLine) {
        // An empty code returns true. With no group list, the method returns false. Otherwise it
        // updates the matching member's online flag and then returns true if any member with a
        // code reports online.
        if (StringUtil.isEmpty(deviceCode))
            return true;
        boolean isOnline = false;
        if (mGroupDevices != null) {
            for (DevicelistInfo.DeviceInfo groupDevicesInfo : mGroupDevices) {
                if (StringUtil.isEmpty(groupDevicesInfo.getDeviceCode()))
                    continue;
                if (groupDevicesInfo.getDeviceCode().equals(deviceCode)) {
                    groupDevicesInfo.setDeviceOnLine(isDeviceOnLine);
                }
                if (groupDevicesInfo.isOnline()) {
                    isOnline = true;
                }
            }
        }
        return isOnline;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)// WIFI灯升级提示事件
    public void onUpgradeHintEvent(UpgradeHintEvent event) {
        if (isFinishing())
            return;
        // Reacts only to device codes in mGroupDeviceCodeMap. A status of 0 shows the icon and
        // stores the version; any other status hides it and clears the stored version.
        if (event != null && !TextUtils.isEmpty(event.getDeviceCode())
                && mDeviceDto != null && mGroupDeviceCodeMap != null && mGroupDeviceCodeMap.containsKey(event.getDeviceCode())) {
            if (event.getCurrentStatus() == 0) {//到达条件显示升级图标
                hintUpdateImg.setVisibility(View.VISIBLE);
                mVersionInfoBean = event.getVersionInfo();
            } else {
                hintUpdateImg.setVisibility(View.GONE);
                mVersionInfoBean = null;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        if (isFinishing())
            return;
        // Only a loss of network shows the offline dialog; getting the network back closes nothing
        // here.
        if (event != null && !event.isNetWorkStatus()) {
            showOfflineHelpDialog(false);
        }
    }


    @Override
    public void showTabPage() {
        WiFiLightDeviceInfo deviceInfo = getDeviceStateInfo();
        // A record whose type is "scn" or "alm" opens tab 2, the scenes tab. A missing record or
        // any other type opens tab 1, the colorful tab.
        if (deviceInfo != null && !StringUtil.isEmpty(deviceInfo.getType()) && (deviceInfo.getType().equals("scn") || deviceInfo.getType().equals("alm"))) {
            chooseTabPage(2);
        } else {
            chooseTabPage(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocalNetworkEvent(UpdateLocalNetworkEvent eventByte) {

    }

    @Override
    public void onSwitchLight() {
        WiFiLightCountdown wiFiLightCountdown = new WiFiLightCountdown();
        // Toggles based on the cached brightness: 30 sends "off" and 0 sends "on". The real change
        // then arrives back through an MQTT update.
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

    @Override
    public void onTabClick(int position) {
        isInRhythm(position);
    }

    @Override
    public void onSwitchClick() {
        // Page 3 is the music rhythm tab. While rhythm is running, the switch shows the cancel
        // prompt instead of toggling, and this assumes mRhythmFragment exists whenever page 3 is
        // chosen.
        if (mChoosePage == 3
                && mRhythmFragment.isInRhythm) {
            cancelRhythmPrompt(3, 1);
        } else {
            onSwitchLight();
        }
    }

    @Override
    public void readTimer(boolean isDeleteOrEdit, int deleteId, boolean show) {
        if (mTimers == null) {
            mTimers = new ArrayList<>();
        }
        // The list is cleared and the flags are set on every call. Timers are reloaded only when
        // deleteId is 0xff (255); any other value leaves the list empty and the fragments are not
        // told.
        mTimers.clear();
        isCountdownPageRead = show;
        isReadIds = isDeleteOrEdit;
        if (deleteId == 0xff) {
            String deviceCode;
            if (mDeviceDto.isGroup()) {
                // For a group, timers are read from the device found by the group's small group
                // code, not from the group itself.
                deviceCode = HomeUtil.getDeviceInfoByGroupCode(mDeviceDto.getSmallGroupCode()).getDeviceCode();
            } else {
                deviceCode = mDeviceDto.getDeviceCode();
            }
            if (StringUtil.isEmpty(deviceCode))
                return;
            List<WiFiLightTimer> timerList = DBHelper.getInstance().getWiFiLightTimerList(deviceCode);
            if (timerList == null)
                return;
            for (WiFiLightTimer timer : timerList) {
                // Each stored timer becomes a MeshLightTimerInfo with a null first argument and a
                // fixed 255, while the other values are copied from the record.
                MeshLightTimerInfo meshLightTimerInfo = new MeshLightTimerInfo(
                        null, timer.getTimerId(), timer.getEnable(),
                        timer.getSh(), timer.getSm(),
                        timer.getEh(), timer.getEm(),
                        timer.getRepeat(), 255, timer.getRed());
                mTimers.add(meshLightTimerInfo);
            }
            LogUtil.e("-readTimer-" + mTimers);
            if (mTimerFragment != null) {
                mTimerFragment.updateTimers(mTimers);
            }
            if (mCountdownFragment != null) {
                mCountdownFragment.updateTimers(mTimers, isCountdownPageRead);
            }
            // After showing the stored timers, asks the device for its "alarm" shadow so a fresh
            // list can follow.
            WiFiLightManager.getInstance().readShadow(mDeviceDto, "alarm");
        }
    }

    @Override
    public Fragment getTabFragment(int position) {
        switch (position) {
            case 1:
                return new TopLightWifiColorfulFragment();
            case 2:
                return new TopLightWifiScenesFragment();
            case 3:
                return new TopLightWifiMusicRhythmFragment();
            case 4:
                return new TopLightWifiTimerFragment();
            case 5:
                return new TopLightWifiCountdownFragment();
        }
        // Positions outside 1 to 5 get null, so callers must use only the five tab numbers.
        return null;
    }

}
