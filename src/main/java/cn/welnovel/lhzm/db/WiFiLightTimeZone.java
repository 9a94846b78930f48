/*
 * Pairs a device code with two strings, id and str, as a mutable record. The constructor takes
 * them in that order, and the no-argument constructor leaves all three null until setters run.
 * Nothing checks the strings, so empty or null values are stored as given.
 */
package cn.welnovel.lhzm.db;

public class WiFiLightTimeZone {
    private String deviceCode;
    private String id;
    private String str;

    public WiFiLightTimeZone(String deviceCode, String id, String str) {
        this.deviceCode = deviceCode;
        this.id = id;
        this.str = str;
    }

    public WiFiLightTimeZone() {
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
