/*
 * Pairs a room name with a list of DeviceGroupExpandInfo entries and an expand flag that starts
 * false.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

public class DevicelistExpandInfo implements Serializable {

    private String roomName;
    private boolean Expand;
    private List<DeviceGroupExpandInfo> expandInfos;

    /**
     * Keeps the given list by reference, not as a copy, so later changes through the caller show
     * here; Expand stays false.
     */
    public DevicelistExpandInfo(String roomName, List<DeviceGroupExpandInfo> expandInfos) {
        this.roomName = roomName;
        this.expandInfos = expandInfos;
    }

    public boolean isExpand() {
        return Expand;
    }

    public void setExpand(boolean expand) {
        Expand = expand;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<DeviceGroupExpandInfo> getExpandInfos() {
        return expandInfos;
    }

    public void setExpandInfos(List<DeviceGroupExpandInfo> expandInfos) {
        this.expandInfos = expandInfos;
    }

}
