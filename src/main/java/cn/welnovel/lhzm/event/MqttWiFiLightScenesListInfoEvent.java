/*
 * Carries the scene list of one Wi-Fi light, identified by its device code, with an isFromIot
 * flag. The constructor fills the code, the scene list and the flag. The effect list has no
 * constructor parameter, so it stays null until setWiFiLightEffectList is called. toString prints
 * all four fields, and an unset effect list shows as null.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.db.WiFiLightScene;

import java.util.List;

public class MqttWiFiLightScenesListInfoEvent {
    //目标设备code
    private String deviceCode;
    /**
     * Only the setter fills this list, so a reader of an event built by the constructor alone gets
     * null here.
     */
    private List<WiFiLightEffect> wiFiLightEffectList;
    private List<WiFiLightScene> wiFiLightSceneList;
    //是否来自IOT设备
    private boolean isFromIot;

    /**
     * The scene list is kept by reference, so later changes the sender makes to it show up in this
     * event.
     */
    public MqttWiFiLightScenesListInfoEvent(String deviceCode, List<WiFiLightScene> wiFiLightSceneList, boolean isFromIot) {
        this.deviceCode = deviceCode;
        this.wiFiLightSceneList = wiFiLightSceneList;
        this.isFromIot = isFromIot;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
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

    public boolean isFromIot() {
        return isFromIot;
    }

    public void setFromIot(boolean fromIot) {
        isFromIot = fromIot;
    }

    @Override
    public String toString() {
        return "MqttWiFiLightScenesListInfoEvent{" +
                "deviceCode='" + deviceCode + '\'' +
                ", wiFiLightEffectList=" + wiFiLightEffectList +
                ", wiFiLightSceneList=" + wiFiLightSceneList +
                ", isFromIot=" + isFromIot +
                '}';
    }
}
