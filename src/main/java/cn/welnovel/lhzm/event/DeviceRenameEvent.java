/*
 * Carries a device code and a device name, both fixed at construction.
 */
package cn.welnovel.lhzm.event;

public class DeviceRenameEvent {

    private String deviceName;
    private String code;

    /**
     * Takes code before deviceName, the reverse of field order; both are strings, so a swap
     * compiles silently.
     */
    public DeviceRenameEvent(String code, String deviceName) {
        this.code = code;
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getCode() {
        return code;
    }
}
