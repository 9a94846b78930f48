/*
 * Holds one device's countdown record as a plain mutable value: a device code, a type string, a
 * long pts, and red, green, blue and lum ints. It is filled either by the all-fields constructor
 * or by the no-argument constructor followed by setters. No field is validated or range-checked,
 * so any int, including a negative one, is stored as given.
 */
package cn.welnovel.lhzm.db;

public class WiFiLightCountdown {
    private String deviceCode;
    private String type;
    private long pts;
    private int red;
    private int green;
    private int blue;
    private int lum;

    /**
     * Assigns every field in declaration order. The three color ints share one type, so passing
     * them in the wrong order compiles without complaint.
     */
    public WiFiLightCountdown(String deviceCode, String type, long pts, int red, int green, int blue, int lum) {
        this.deviceCode = deviceCode;
        this.type = type;
        this.pts = pts;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.lum = lum;
    }

    /**
     * Leaves deviceCode and type null and every number at zero until setters run.
     */
    public WiFiLightCountdown() {
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getPts() {
        return pts;
    }

    public void setPts(long pts) {
        this.pts = pts;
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

    public int getLum() {
        return lum;
    }

    public void setLum(int lum) {
        this.lum = lum;
    }
}
