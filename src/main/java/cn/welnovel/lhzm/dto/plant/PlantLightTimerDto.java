/*
 * Describes one plant-light timer as a Serializable bean of eleven private ints: id, sceneId,
 * state, start and end hour and minute, repeat, month, date and days. Each has a plain getter and
 * setter. Only the implicit constructor exists, so every field starts at zero. No setter checks a
 * range, so an hour of 25 or a month of 0 is stored unchanged.
 */
package cn.welnovel.lhzm.dto.plant;

import java.io.Serializable;

public class PlantLightTimerDto implements Serializable {

    private int id;
    /**
     * An int here, matching the int id of PlantLightSceneDto, whereas PorLightSceneDao keeps its
     * sceneId as a String.
     */
    private int sceneId;
    private int state;
    private int startH;
    private int startM;
    private int endH;
    private int endM;
    private int repeat;
    private int month;
    private int date;
    private int days;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStartH() {
        return startH;
    }

    public void setStartH(int startH) {
        this.startH = startH;
    }

    public int getStartM() {
        return startM;
    }

    public void setStartM(int startM) {
        this.startM = startM;
    }

    public int getEndH() {
        return endH;
    }

    public void setEndH(int endH) {
        this.endH = endH;
    }

    public int getEndM() {
        return endM;
    }

    public void setEndM(int endM) {
        this.endM = endM;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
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
}
