/*
 * Serializable holder of one timing entry's values, with a plain getter and setter for each field
 * and no checks or conversion between them; it is filled and read elsewhere.
 */
package cn.welnovel.lhzm.api.mesh.back.meshinfo;

import java.io.Serializable;
import java.util.List;

public class AlarmInfo implements Serializable {

    /**
     * Null until setTimingIds is called; the list passed in is stored as is, so later changes to
     * it show through getTimingIds.
     */
    private List<Integer> timingIds;
    /**
     * All int fields start at 0 and take any int value; no range is enforced here.
     */
    private int sceneId;
    private int brightness;
    private int repeate;
    /**
     * Start and end are held as separate hour and minute fields; nothing here checks that start
     * comes before end.
     */
    private int endMin;
    private int endHour;
    private int startMin;
    private int startHour;
    private int state;
    private int id;

    public List<Integer> getTimingIds() {
        return timingIds;
    }

    public void setTimingIds(List<Integer> timingIds) {
        this.timingIds = timingIds;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getRepeate() {
        return repeate;
    }

    public void setRepeate(int repeate) {
        this.repeate = repeate;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
