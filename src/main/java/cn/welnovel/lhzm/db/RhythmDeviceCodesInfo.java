/*
 * Holds a device code together with a single string of synch device codes;
 * RhythmDeviceCodesInfoDao stores it with the device code as the TEXT primary key, and the empty
 * constructor plus setters allow building it field by field.
 */
package cn.welnovel.lhzm.db;

public class RhythmDeviceCodesInfo {
    private String deviceCode;
    private String synchDeviceCodes;

    public RhythmDeviceCodesInfo(String deviceCode, String synchDeviceCodes) {
        this.deviceCode = deviceCode;
        this.synchDeviceCodes = synchDeviceCodes;
    }

    public RhythmDeviceCodesInfo() {
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getSynchDeviceCodes() {
        return synchDeviceCodes;
    }

    public void setSynchDeviceCodes(String synchDeviceCodes) {
        this.synchDeviceCodes = synchDeviceCodes;
    }
}
