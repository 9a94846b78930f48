/*
 * Models one light timer slot: a name, an id, a state int, a start and end time of day, a repeate
 * bit field, brightness and a scene id, plus date and sort fields. A timer is built either with
 * the ten-argument constructor or empty and then filled by setters. replaceTimerInfo later copies
 * a reported timer's values into an existing object while keeping its id. isWeekRepeate and
 * isEmptyTimer read repeate and the time fields to classify the slot.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class MeshLightTimerInfo implements Serializable {

    /**
     * isSame is public and has no accessor; nothing in this class reads or writes it.
     */
    public boolean isSame;
    private String name;
    private int startYear;
    private int startMonth;
    private int startDate;
    private int endYear;
    private int endMonth;
    private int endDate;
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    private int repeate;
    private int id;
    private int state;
    private int sceneId;
    /**
     * date, days and month are separate from the start and end date fields. replaceTimerInfo
     * copies these three but not the start and end year, month and date.
     */
    private int date;
    private int days;
    private int month;
    /**
     * sortNum has a setter but no getter, and replaceTimerInfo leaves it unchanged.
     */
    private int sortNum;
    /**
     * brightness has no getter or setter, so only the ten-argument constructor and
     * replaceTimerInfo can set it.
     */
    private int brightness;

    /**
     * Sets ten fields. The start and end year, month and date, as well as date, days, month and
     * sortNum, stay 0, and isSame stays false.
     */
    public MeshLightTimerInfo(String name, int id, int state, int startHour, int startMin, int endHour, int endMin, int repeate, int brightness, int sceneId) {
        this.name = name;
        this.id = id;
        this.state = state;
        this.startHour = startHour;
        this.startMin = startMin;
        this.endHour = endHour;
        this.endMin = endMin;
        this.repeate = repeate;
        this.brightness = brightness;
        this.sceneId = sceneId;
    }
    
    /**
     * Every int starts at 0 and name at null, so isEmptyTimer reports true until a time or repeate
     * is set.
     */
    public MeshLightTimerInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public int getStartDate() {
        return startDate;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    // Bit 7 of repeate marks a date-range timer; otherwise its low bits are weekdays.
    public boolean isWeekRepeate() {
        // Example: repeate 0x41 gives 0x41 & 0x80 = 0, so the result is true; 0xC1 gives 0x80, so
        // the result is false.
        return (repeate & 0x80) == 0;
    }
    
    // A slot the device reports without a timer in it.
    public boolean isEmptyTimer() {
        // A timer that really runs from 00:00 to 00:00 with no repeat bits also reads as empty.
        return startHour == 0 && startMin == 0 && endHour == 0 && endMin == 0 && repeate == 0;
    }
    
    // Takes over what the device reported for this timer id.
    public void replaceTimerInfo(MeshLightTimerInfo info) {
        // info must not be null. id, sortNum, isSame and the start and end year, month and date
        // are not copied, so this object keeps its own id and order.
        name = info.name;
        state = info.state;
        startHour = info.startHour;
        startMin = info.startMin;
        endHour = info.endHour;
        endMin = info.endMin;
        repeate = info.repeate;
        brightness = info.brightness;
        sceneId = info.sceneId;
        month = info.month;
        date = info.date;
        days = info.days;
    }
}
