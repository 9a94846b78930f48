/*
 * Holds one color entry of a lighting effect as a plain mutable record: a nullable Long id, a
 * device code, an int effect id, red, green and blue channels, lm and ct ints, and a colorFlag
 * string. Nothing is validated, so channel values are kept exactly as given. WiFiLightEffect
 * fetches its list of these through the color DAO, passing the effect's flag.
 */
package cn.welnovel.lhzm.db;

public class WiFiLightEffectColor {
    /**
     * Boxed so it can be null, which is what the no-argument constructor leaves it as.
     */
    private Long id;
    private String deviceCode;
    private int effectId;
    private int red;
    private int green;
    private int blue;
    private int lm;
    private int ct;
    private String colorFlag;

    /**
     * Takes nine values in declaration order. Red, green, blue, lm and ct are all ints, so their
     * argument order is not type-checked.
     */
    public WiFiLightEffectColor(Long id, String deviceCode, int effectId, int red, int green, int blue, int lm, int ct, String colorFlag) {
        this.id = id;
        this.deviceCode = deviceCode;
        this.effectId = effectId;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.lm = lm;
        this.ct = ct;
        this.colorFlag = colorFlag;
    }

    public WiFiLightEffectColor() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getEffectId() {
        return effectId;
    }

    public void setEffectId(int effectId) {
        this.effectId = effectId;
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

    public int getLm() {
        return lm;
    }

    public void setLm(int lm) {
        this.lm = lm;
    }

    public int getCt() {
        return ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public String getColorFlag() {
        return colorFlag;
    }

    public void setColorFlag(String colorFlag) {
        this.colorFlag = colorFlag;
    }
}
