package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class TimeBean implements Serializable {

    private String hour;
    private String minute;

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }
}
