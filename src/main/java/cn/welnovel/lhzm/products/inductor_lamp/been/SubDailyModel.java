/*
 * Holds one day's figures as a serializable bean: a date string, two counts and a device code.
 */
package cn.welnovel.lhzm.products.inductor_lamp.been;

import java.io.Serializable;

public class SubDailyModel implements Serializable {

    private String date;
    private int count;
    private int lightCount;
    private String deviceCode;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLightCount() {
        return lightCount;
    }

    public void setLightCount(int lightCount) {
        this.lightCount = lightCount;
    }

    /**
     * deviceCode has only a setter. Nothing in this class reads the value back.
     */
    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
