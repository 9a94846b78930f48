/*
 * Mutable holder of six strings describing one device: id, manufacturer, version, model and two
 * MAC address strings, wiredMac and wiredLessMac. Each has a plain getter and setter with no
 * checks, so null or empty values are stored as given, and the object can be kept through Java
 * serialization.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class CacheDeviceInfo implements Serializable {

    private String deviceId;
    private String manufacturer;
    private String version;
    private String model;
    /**
     * The two MAC strings are separate; setting one leaves the other untouched.
     */
    private String wiredMac;
    private String wiredLessMac;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getWiredMac() {
        return wiredMac;
    }

    public void setWiredMac(String wiredMac) {
        this.wiredMac = wiredMac;
    }

    public String getWiredLessMac() {
        return wiredLessMac;
    }

    public void setWiredLessMac(String wiredLessMac) {
        this.wiredLessMac = wiredLessMac;
    }
}
