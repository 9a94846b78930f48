/*
 * Holds an hour and a minute, both set once in the constructor.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class TimeBean implements Serializable {

    private int hour;
    private int minute;

    /**
     * Values are stored as given, and no check keeps the hour or minute in range.
     */
    public TimeBean(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
