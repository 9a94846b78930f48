/*
 * Event reporting a scan outcome as one of the LE_SCAN constants, together with the Telink
 * DeviceInfo it concerns.
 */
package cn.welnovel.lhzm.event;

import com.telink.bluetooth.light.DeviceInfo;

/**
 *  扫描
 */
public class MeshLightScanEvent {

    /** 其余扫描结果 */
    public static final int LE_SCAN = 1;
    /** 超时扫描结果 */
    public static final int LE_SCAN_TIMEOUT = 2;
    /** 扫描完成回调 */
    public static final int LE_SCAN_COMPLETED = 3;

    public MeshLightScanEvent(int scanResult, DeviceInfo deviceInfo) {
        this.scanResult = scanResult;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Meant to hold 1, 2 or 3 from the constants above, though the constructor and setter accept
     * any int.
     */
    private int scanResult;

    private DeviceInfo deviceInfo;


    public int getScanResult() {
        return scanResult;
    }

    public void setScanResult(int scanResult) {
        this.scanResult = scanResult;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
