/*
 * Event naming a device by its code and, optionally, a serial number.
 */
package cn.welnovel.lhzm.event;

public class RemoveDeviceEvent {

    private String deviceCode;
    private String serialNum;

    /**
     * Leaves serialNum null, so receivers must allow for that.
     */
    public RemoveDeviceEvent(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public RemoveDeviceEvent(String deviceCode, String serialNum) {
        this.deviceCode = deviceCode;
        this.serialNum = serialNum;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getSerialNum() {
        return serialNum;
    }
}
