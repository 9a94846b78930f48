/*
 * Pairs a device entry with an in-rhythm flag and orders such pairs by the device's userSortNum,
 * so a list of them sorts ascending by user sort number.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class RhythmDeviceInfo implements Serializable, Comparable<RhythmDeviceInfo> {
    public boolean isInRhythm;
    public DevicelistInfo.DeviceInfo deviceInfo;

    public RhythmDeviceInfo(boolean isInRhythm, DevicelistInfo.DeviceInfo deviceInfo) {
        this.isInRhythm = isInRhythm;
        this.deviceInfo = deviceInfo;
    }

    public DevicelistInfo.DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Integer.compare avoids the overflow a subtraction could hit; for example, 3 against 7 gives
     * a negative result. Both objects need a non-null deviceInfo.
     */
    @Override
    public int compareTo(RhythmDeviceInfo deviceInfo) {
        return Integer.compare(this.getDeviceInfo().getUserSortNum(), deviceInfo.getDeviceInfo().getUserSortNum());
    }

    @Override
    public String toString() {
        return "RhythmDeviceInfo{" +
                "deviceInfo=" + deviceInfo +
                '}';
    }
}
