/*
 * Holds a device's power-on settings as a plain mutable record: an int type, a ctLum and ct pair,
 * and an rgbLum with red, green and blue channels. Both groups are stored side by side, and
 * setting one group leaves the other as it was. No value is range-checked.
 */
package cn.welnovel.lhzm.db;

public class WiFiLightPowerOn {
    private String deviceCode;
    private int type;
    private int ctLum;
    private int ct;
    private int rgbLum;
    private int red;
    private int green;
    private int blue;

    /**
     * Expects eight values in declaration order. Seven are ints, so swapped arguments such as
     * ctLum and ct compile without complaint.
     */
    public WiFiLightPowerOn(String deviceCode, int type, int ctLum, int ct, int rgbLum, int red, int green, int blue) {
        this.deviceCode = deviceCode;
        this.type = type;
        this.ctLum = ctLum;
        this.ct = ct;
        this.rgbLum = rgbLum;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * Starts with a null device code and every number at zero.
     */
    public WiFiLightPowerOn() {
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCtLum() {
        return ctLum;
    }

    public void setCtLum(int ctLum) {
        this.ctLum = ctLum;
    }

    public int getCt() {
        return ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public int getRgbLum() {
        return rgbLum;
    }

    public void setRgbLum(int rgbLum) {
        this.rgbLum = rgbLum;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }
}
