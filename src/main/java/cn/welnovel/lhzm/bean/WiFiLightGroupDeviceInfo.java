/*
 * Bundles a device-list entry, its WiFi light database record and an upgrade flag into one object.
 * The constructor sets those three, and every field can be replaced later through its setter.
 * Unlike the other beans here, this class is not Serializable.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;

public class WiFiLightGroupDeviceInfo {
    private boolean needUpgrade;
    private DevicelistInfo.DeviceInfo deviceInfo;
    private WiFiLightDeviceInfo wiFiLightDeviceInfo;
    /**
     * Not set by the constructor, so it stays null until setVersionInfoBean is called; needUpgrade
     * is never derived from it.
     */
    private FirmwareUpdateInfo.VersionInfoBean versionInfoBean;

    /**
     * Stores the given references as they are, with no null checks and no copies.
     */
    public WiFiLightGroupDeviceInfo(DevicelistInfo.DeviceInfo deviceInfo, WiFiLightDeviceInfo wiFiLightDeviceInfo, boolean needUpgrade) {
        this.deviceInfo = deviceInfo;
        this.wiFiLightDeviceInfo = wiFiLightDeviceInfo;
        this.needUpgrade = needUpgrade;
    }

    public DevicelistInfo.DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public WiFiLightDeviceInfo getWiFiLightDeviceInfo() {
        return wiFiLightDeviceInfo;
    }

    public void setWiFiLightDeviceInfo(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        this.wiFiLightDeviceInfo = wiFiLightDeviceInfo;
    }

    public FirmwareUpdateInfo.VersionInfoBean getVersionInfoBean() {
        return versionInfoBean;
    }

    public void setVersionInfoBean(FirmwareUpdateInfo.VersionInfoBean versionInfoBean) {
        this.versionInfoBean = versionInfoBean;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }
}
