/*
 * Holds a mesh network upgrade setting: an enabled flag, a start and end hour and minute, a
 * network state, a state and a zigbeeVersion string. All of them are fixed at construction.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class MeshNetworkUpgradeInfo implements Serializable {

    private boolean enabled;
    /**
     * Hours and minutes are stored as given; the class checks neither their range nor the order of
     * start and end.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int networkState;
    private int state;
    /**
     * The constructor stores zigbeeVersion, but it has no getter, so nothing outside this class
     * can read it.
     */
    private String zigbeeVersion;

    public MeshNetworkUpgradeInfo(boolean enabled, int startHour, int startMinute, int endHour, int endMinute, int networkState, int state, String zigbeeVersion) {
        this.enabled = enabled;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.networkState = networkState;
        this.state = state;
        this.zigbeeVersion = zigbeeVersion;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getNetworkState() {
        return networkState;
    }

    public int getState() {
        return state;
    }
}
