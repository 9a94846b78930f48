/*
 * Mutable event reporting an upgrade outcome as a success flag and version, optionally tied to a
 * device code; each field is public and also has a getter and setter.
 */
package cn.welnovel.lhzm.event;

public class MeshLightUpgradeEvent {

    public String deviceCode;
    public boolean isSucceess;
    public String version;

    public MeshLightUpgradeEvent(String deviceCode, boolean isSucceess, String version) {
        this.deviceCode = deviceCode;
        this.isSucceess = isSucceess;
        this.version = version;
    }

    /**
     * Leaves deviceCode null, so receivers must handle a missing code.
     */
    public MeshLightUpgradeEvent(boolean isSucceess, String version) {
        this.isSucceess = isSucceess;
        this.version = version;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public boolean isSucceess() {
        return isSucceess;
    }

    public void setSucceess(boolean succeess) {
        isSucceess = succeess;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
