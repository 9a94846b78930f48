/*
 * Event whose only content is a device code, read through its getter.
 */
package cn.welnovel.lhzm.event;

public class RequestTimeOutEvent {

    private String deviceCode;

    public String getDeviceCode() {
        return deviceCode;
    }
}
