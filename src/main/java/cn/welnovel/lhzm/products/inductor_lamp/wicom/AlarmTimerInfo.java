/*
 * Carries one timer slot of the sensor lamp: its slot id, name, start and end hour and minute,
 * repeat days, on flag, sensor count and a func value, plus a public isAddingButton flag.
 * isVailData decides which slots hold a real timer and which are free.
 */
package cn.welnovel.lhzm.products.inductor_lamp.wicom;

import java.io.Serializable;

public class AlarmTimerInfo implements Serializable {

    public boolean isAddingButton;
    private int id;
    private String name;
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    private int repeate;
    private int enable;
    private int sensorProgress;
    private int func;

    /**
     * The argument order is name, then id, then enable, and only then the times. Swapping two int
     * arguments still compiles without complaint.
     */
    public AlarmTimerInfo(String name, int id, int enable, int startHour, int startMin, int endHour, int endMin, int repeate, int sensorProgress, int func) {
        this.name = name;
        this.id = id;
        this.enable = enable;
        this.startHour = startHour;
        this.startMin = startMin;
        this.endHour = endHour;
        this.endMin = endMin;
        this.repeate = repeate;
        this.sensorProgress = sensorProgress;
        this.func = func;
    }
    
    /**
     * The empty constructor leaves every int at 0 and the name null, which isVailData treats as a
     * zeroed, free slot.
     */
    public AlarmTimerInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getRepeate() {
        return repeate;
    }

    public void setRepeate(int repeate) {
        this.repeate = repeate;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getSensorProgress() {
        return sensorProgress;
    }

    public void setSensorProgress(int sensorProgress) {
        this.sensorProgress = sensorProgress;
    }

    // A slot the lamp holds zeroed (factory-new, or freed by the settings' delete) is free: no days, no
    // count, off, and its enter and exit of 0 read as one time. The screens' first placeholder row holds 60s.
    public boolean isVailData() {
        // For example, repeat 0, count 0, off and 08:00 to 08:00 is zeroed, so it is not valid.
        // The same slot, off but running 08:00 to 20:00 or with any day set, counts as a real
        // timer.
        boolean zeroed = repeate == 0 && sensorProgress == 0 && enable == 0 && startHour == endHour && startMin == endMin;
        // A start of 23:59 passes, while 24:00 fails on the hour check.
        return !zeroed && startHour < 24 && startMin < 60 && endHour < 24 && endMin < 60;
    }
}
