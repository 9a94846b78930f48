/*
 * Holds one Wi-Fi entry: a network name, a password and two byte-sized values. It offers a
 * two-argument constructor that leaves the bytes at 0 and a four-argument one that sets them all.
 * Fields are public and also have getter and setter pairs. It does no validation.
 */
package cn.welnovel.lhzm.bean;

/**
 * Wifi配置
 */
public class ConfigWifiInfo {
    /**
     * wifi名称
     */
    public String ssid;
    /**
     * wifi密码
     */
    public String pwd;
    /**
     * 下标
     */
    public byte index;

    /**
     * 优先级
     */
    public byte priority;

    /**
     * Leaves index and priority at their default of 0.
     */
    public ConfigWifiInfo(String ssid, String pwd) {
        this.ssid = ssid;
        this.pwd = pwd;
    }

    /**
     * index and priority are bytes, which range from -128 to 127, so an int above 127 must be cast
     * and wraps; for example, (byte) 200 becomes -56.
     */
    public ConfigWifiInfo(String ssid, String pwd, byte index, byte priority) {
        this.ssid = ssid;
        this.pwd = pwd;
        this.index = index;
        this.priority = priority;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public byte getIndex() {
        return index;
    }

    public void setIndex(byte index) {
        this.index = index;
    }

    public byte getPriority() {
        return priority;
    }

    public void setPriority(byte priority) {
        this.priority = priority;
    }
}
