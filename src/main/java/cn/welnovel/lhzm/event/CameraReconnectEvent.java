/*
 * Pairs a device code with a reconnect boolean, both fixed at construction; isReconnect returns
 * the flag exactly as passed.
 */
package cn.welnovel.lhzm.event;

public class CameraReconnectEvent {

    private String deviceCode;
    private boolean reconnect;

    public CameraReconnectEvent(String deviceCode, boolean reconnect) {
        this.deviceCode = deviceCode;
        this.reconnect = reconnect;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public boolean isReconnect() {
        return reconnect;
    }
}
