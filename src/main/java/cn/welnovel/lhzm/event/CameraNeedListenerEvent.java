/*
 * Pairs a device code with an int status; both are set by the constructor and have getters only,
 * so an instance never changes.
 */
package cn.welnovel.lhzm.event;

public class CameraNeedListenerEvent {

    private String deviceCode;
    private int status;

    public CameraNeedListenerEvent(String deviceCode, int status) {
        this.deviceCode = deviceCode;
        this.status = status;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public int getStatus() {
        return status;
    }
}
