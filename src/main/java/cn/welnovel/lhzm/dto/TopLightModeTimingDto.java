package cn.welnovel.lhzm.dto;

import java.io.Serializable;

public class TopLightModeTimingDto implements Serializable{

    public String time;
    public int lightState;
    public String model;
    public String timingSate;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getLightState() {
        return lightState;
    }

    public void setLightState(int lightState) {
        this.lightState = lightState;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getTimingSate() {
        return timingSate;
    }

    public void setTimingSate(String timingSate) {
        this.timingSate = timingSate;
    }
}
