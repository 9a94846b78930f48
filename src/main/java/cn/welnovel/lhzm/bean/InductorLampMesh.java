/*
 * Holds one set of sensor-lamp settings as twelve ints: status, function, mode, brightness,
 * colorTemp, a start and end hour and minute, delay, lux and modeStyle. Every field except
 * function and mode has a setter. Those two are therefore fixed by the twelve-argument
 * constructor, and they stay 0 on an object made with the empty one.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class InductorLampMesh implements Serializable {

    private int status;
    private int function;
    private int mode;
    private int brightness;
    private int colorTemp;
    /**
     * Start and end are kept as separate hour and minute ints. Nothing here checks their ranges or
     * that the start comes before the end.
     */
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    private int delay;
    private int lux;
    private int modeStyle;

    /**
     * The arguments come in a different order from the field declarations: function, mode, status,
     * then the four time values, delay, brightness, colorTemp, lux and modeStyle. Callers must
     * pass values in this order, because swapping two ints still compiles.
     */
    public InductorLampMesh(int function, int mode, int status, int startHour, int startMin, int endHour, int endMin, int delay, int brightness, int colorTemp, int lux, int modeStyle) {
        this.function = function;
        this.mode = mode;
        this.status = status;
        this.startHour = startHour;
        this.startMin = startMin;
        this.endHour = endHour;
        this.endMin = endMin;
        this.delay = delay;
        this.brightness = brightness;
        this.colorTemp = colorTemp;
        this.lux = lux;
        this.modeStyle = modeStyle;
    }
    
    /**
     * Leaves all twelve fields at 0, and function and mode cannot be changed afterwards.
     */
    public InductorLampMesh() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFunction() {
        return function;
    }

    public int getMode() {
        return mode;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getColorTemp() {
        return colorTemp;
    }

    public void setColorTemp(int colorTemp) {
        this.colorTemp = colorTemp;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getLux() {
        return lux;
    }

    public void setLux(int lux) {
        this.lux = lux;
    }

    public int getModeStyle() {
        return modeStyle;
    }

    public void setModeStyle(int modeStyle) {
        this.modeStyle = modeStyle;
    }
}
