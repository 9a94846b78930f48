/*
 * Wraps one WiFiLightDeviceInfo with an isFromIot flag. Both are fixed at construction, since the
 * class has getters but no setters.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;

public class MqttWiFiLightInfoEvent {
    private WiFiLightDeviceInfo deviceInfo;
    //是否来自IOT设备
    private boolean isFromIot;

    /**
     * The deviceInfo reference is stored as given, so later changes to that object show through
     * this event.
     */
    public MqttWiFiLightInfoEvent(WiFiLightDeviceInfo deviceInfo, boolean isFromIot) {
        this.deviceInfo = deviceInfo;
        this.isFromIot = isFromIot;
    }

    public WiFiLightDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public boolean isFromIot() {
        return isFromIot;
    }

    @Override
    public String toString() {
        return "MqttWiFiLightInfoEvent{" +
                "deviceInfo=" + deviceInfo +
                ", isFromIot=" + isFromIot +
                '}';
    }
}
