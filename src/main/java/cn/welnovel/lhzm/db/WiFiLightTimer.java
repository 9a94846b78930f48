/*
 * Holds one timer entry of a device as a mutable record. It has a nullable Long id, a device code,
 * and the ints timerId, enable, sh, sm, eh, em, repeat and type, plus red, green and blue, and an
 * isEditTimer boolean. Values are stored as given with no range checks. The boolean is reachable
 * under two getter names and two setter names, all sharing the single isEditTimer field.
 */
package cn.welnovel.lhzm.db;

public class WiFiLightTimer {
    private Long id;
    private String deviceCode;
    private int timerId;
    private int enable;
    private int sh;
    private int sm;
    private int eh;
    private int em;
    private int repeat;
    private int type;
    private int red;
    private int green;
    private int blue;
    private boolean isEditTimer;

    /**
     * Takes fourteen values in declaration order. Eleven consecutive ints follow the device code,
     * so an argument swapped among them compiles and silently lands in the wrong field.
     */
    public WiFiLightTimer(Long id, String deviceCode, int timerId, int enable, int sh, int sm, int eh, int em, int repeat, int type, int red, int green, int blue, boolean isEditTimer) {
        this.id = id;
        this.deviceCode = deviceCode;
        this.timerId = timerId;
        this.enable = enable;
        this.sh = sh;
        this.sm = sm;
        this.eh = eh;
        this.em = em;
        this.repeat = repeat;
        this.type = type;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.isEditTimer = isEditTimer;
    }

    /**
     * Leaves id and deviceCode null, every int at zero and isEditTimer false.
     */
    public WiFiLightTimer() {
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

    public int getTimerId() {
        return timerId;
    }

    public void setTimerId(int timerId) {
        this.timerId = timerId;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getSh() {
        return sh;
    }

    public void setSh(int sh) {
        this.sh = sh;
    }

    public int getSm() {
        return sm;
    }

    public void setSm(int sm) {
        this.sm = sm;
    }

    public int getEh() {
        return eh;
    }

    public void setEh(int eh) {
        this.eh = eh;
    }

    public int getEm() {
        return em;
    }

    public void setEm(int em) {
        this.em = em;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    /**
     * Returns the same field as isEditTimer(), so either getter name yields one value.
     */
    public boolean getIsEditTimer() {
        return isEditTimer;
    }

    public boolean isEditTimer() {
        return isEditTimer;
    }

    /**
     * Writes the same field as setEditTimer, so a value set through either one is read back by
     * both getters.
     */
    public void setIsEditTimer(boolean isEditTimer) {
        this.isEditTimer = isEditTimer;
    }

    public void setEditTimer(boolean isEditTimer) {
        this.isEditTimer = isEditTimer;
    }
}
