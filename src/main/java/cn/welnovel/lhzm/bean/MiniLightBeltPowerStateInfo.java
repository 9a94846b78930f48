/*
 * Holds a light belt's mode, RGB value, colour temperature and brightness as public ints. They can
 * be reached directly or through the accessors.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class MiniLightBeltPowerStateInfo implements Serializable {
    public int mode;
    public int rgbValue;
    //色温
    public int cctValue;
    //亮度
    public int lumValue;

    /**
     * Leaves all four values at 0, including mode.
     */
    public MiniLightBeltPowerStateInfo(){}

    public MiniLightBeltPowerStateInfo(int mode, int rgbValue, int cctValue, int lumValue) {
        this.mode = mode;
        this.rgbValue = rgbValue;
        this.cctValue = cctValue;
        this.lumValue = lumValue;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getRgbValue() {
        return rgbValue;
    }

    /**
     * The parameter name differs from the field, but it writes rgbValue.
     */
    public void setRgbValue(int rgbValut) {
        this.rgbValue = rgbValut;
    }

    public int getCctValue() {
        return cctValue;
    }

    public void setCctValue(int cctValue) {
        this.cctValue = cctValue;
    }

    public int getLumValue() {
        return lumValue;
    }

    public void setLumValue(int lumValue) {
        this.lumValue = lumValue;
    }

    @Override
    public String toString() {
        // Labels the rgbValue field as "rgbValut" in the output text.
        return "MiniLightBeltPowerStateInfo{" +
                "mode=" + mode +
                ", rgbValut=" + rgbValue +
                ", cctValue=" + cctValue +
                ", lumValue=" + lumValue +
                '}';
    }
}
