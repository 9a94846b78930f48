/*
 * Event pairing a camera's device code with its online flag. Both fields are set only in the
 * constructor and read through getters, and toString prints both.
 */
package cn.welnovel.lhzm.event;

public class CameraOnLineEvent {
    private  String deviceCode;
    private boolean isDeviceOnLine;

    public CameraOnLineEvent(String deviceCode, boolean isDeviceOnLine) {
        this.deviceCode = deviceCode;
        this.isDeviceOnLine = isDeviceOnLine;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public boolean isDeviceOnLine() {
        return isDeviceOnLine;
    }


    @Override
    public String toString() {
        return "CameraOnLineEvent{" +
                "deviceCode='" + deviceCode + '\'' +
                ", isDeviceOnLine=" + isDeviceOnLine +
                '}';
    }
}
