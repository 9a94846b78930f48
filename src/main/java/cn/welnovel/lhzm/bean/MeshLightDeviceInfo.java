/*
 * Holds a mesh light's mesh id, firmware version and serial number as strings. They are set
 * through one of two constructors or later through setters.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class MeshLightDeviceInfo implements Serializable {

    private String deviceMeshId;
    //设备固件版本
    private String deviceVersion;

    private String serialNumber;

    public MeshLightDeviceInfo(String deviceMeshId, String deviceVersion, String serialNumber) {
        this.deviceMeshId = deviceMeshId;
        this.deviceVersion = deviceVersion;
        this.serialNumber = serialNumber;
    }

    /**
     * Leaves serialNumber null, so toString prints null for it until setSerialNumber runs.
     */
    public MeshLightDeviceInfo(String deviceMeshId, String deviceVersion) {
        this.deviceMeshId = deviceMeshId;
        this.deviceVersion = deviceVersion;
    }

    public void setDeviceMeshId(String deviceMeshId) {
        this.deviceMeshId = deviceMeshId;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDeviceMeshId() {
        return deviceMeshId;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String toString() {
        // Unlike the other two values, deviceMeshId is printed without quotes.
        return "MeshLightDeviceInfo{" +
                "deviceMeshId=" + deviceMeshId +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                '}';
    }
}
