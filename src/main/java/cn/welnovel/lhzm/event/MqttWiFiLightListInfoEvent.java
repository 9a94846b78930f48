/*
 * Bundles a snapshot of one Wi-Fi light in a single object: the device code, device info, time
 * zone, countdown and power-on setting, the timer, effect and scene lists, and an isFromIot flag.
 * There is no explicit constructor, so a sender builds the object field by field through the
 * setters, and a receiver reads back only what was filled in. Any part that was never set stays
 * null, and isFromIot stays false.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.db.WiFiLightPowerOn;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.db.WiFiLightTimeZone;
import cn.welnovel.lhzm.db.WiFiLightTimer;

import java.util.List;

/**
 * Receivers should null-check each part, because nothing in this class makes the sender set all of
 * them.
 */
public class MqttWiFiLightListInfoEvent {
    //目标设备code
    private String deviceCode;
    private WiFiLightDeviceInfo deviceInfo;
    private WiFiLightTimeZone timeZone;
    private WiFiLightCountdown countdown;
    private WiFiLightPowerOn powerOn;
    /**
     * The three list setters assign the given list directly, so the event and the sender share the
     * same list objects, and edits on either side are seen by both.
     */
    private List<WiFiLightTimer> wiFiLightTimerList;
    private List<WiFiLightEffect> wiFiLightEffectList;
    private List<WiFiLightScene> wiFiLightSceneList;
    //是否来自IOT设备
    private boolean isFromIot;

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public WiFiLightDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(WiFiLightDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public WiFiLightTimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(WiFiLightTimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public List<WiFiLightTimer> getWiFiLightTimerList() {
        return wiFiLightTimerList;
    }

    public void setWiFiLightTimerList(List<WiFiLightTimer> wiFiLightTimerList) {
        this.wiFiLightTimerList = wiFiLightTimerList;
    }

    public List<WiFiLightEffect> getWiFiLightEffectList() {
        return wiFiLightEffectList;
    }

    public void setWiFiLightEffectList(List<WiFiLightEffect> wiFiLightEffectList) {
        this.wiFiLightEffectList = wiFiLightEffectList;
    }

    public List<WiFiLightScene> getWiFiLightSceneList() {
        return wiFiLightSceneList;
    }

    public void setWiFiLightSceneList(List<WiFiLightScene> wiFiLightSceneList) {
        this.wiFiLightSceneList = wiFiLightSceneList;
    }

    public WiFiLightCountdown getCountdown() {
        return countdown;
    }

    public void setCountdown(WiFiLightCountdown countdown) {
        this.countdown = countdown;
    }

    public WiFiLightPowerOn getPowerOn() {
        return powerOn;
    }

    public void setPowerOn(WiFiLightPowerOn powerOn) {
        this.powerOn = powerOn;
    }

    public boolean isFromIot() {
        return isFromIot;
    }

    public void setFromIot(boolean fromIot) {
        isFromIot = fromIot;
    }

    /**
     * deviceCode is not in this string, so in logs the device shows only through deviceInfo's own
     * toString.
     */
    @Override
    public String toString() {
        return "MqttWiFiLightListInfoEvent{" +
                "deviceInfo=" + deviceInfo +
                ", timeZone=" + timeZone +
                ", countdown=" + countdown +
                ", powerOn=" + powerOn +
                ", wiFiLightTimerList=" + wiFiLightTimerList +
                ", wiFiLightEffectList=" + wiFiLightEffectList +
                ", wiFiLightSceneList=" + wiFiLightSceneList +
                ", isFromIot=" + isFromIot +
                '}';
    }
}
