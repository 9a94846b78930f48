/*
 * Groups the device entries of one room under the room's name, with a flag for whether that room's
 * entry is expanded. The constructor sets the name and the list, and the flag starts false until
 * setExpand is called.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>单个房间的设备列表</p>
 *
 */

public class WicomDevicelistExpandInfo implements Serializable {


    /**
     * Capitalised field name; the bean property is still "expand" through isExpand/setExpand, and
     * setExpand assigns it without "this.".
     */
    private boolean Expand;
    private String roomName;
    private List<WicomDeviceGroupExpandInfo> expandInfos;



    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list are visible
     * through getExpandInfos.
     */
    public WicomDevicelistExpandInfo(String roomName, List<WicomDeviceGroupExpandInfo> expandInfos) {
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

    public List<WicomDeviceGroupExpandInfo> getExpandInfos() {
        return expandInfos;
    }

    public void setExpandInfos(List<WicomDeviceGroupExpandInfo> expandInfos) {
        this.expandInfos = expandInfos;
    }
}
