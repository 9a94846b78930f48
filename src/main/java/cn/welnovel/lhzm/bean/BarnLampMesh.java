package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class BarnLampMesh implements Serializable {

    private int mode;
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    private int brightness;
    private int colorTemp;
    private int timerId;
    private int red;
    private int green;
    private int blue;
    private int speed;
    private int deviceId;
    private int dimming;

    public BarnLampMesh(int red, int green, int blue, int brightness, int mode, int speed, int deviceId, int dimming) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.brightness = brightness;
        this.mode = mode;
        this.speed = speed;
        this.deviceId = deviceId;
        this.dimming = dimming;
    }
    
    public BarnLampMesh() {
    }

    public int getMode() {
        return mode;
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

    public int getTimerId() {
        return timerId;
    }

    public void setTimerId(int timerId) {
        this.timerId = timerId;
    }
}
