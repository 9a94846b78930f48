/*
 * Pairs a room with the RhythmDeviceInfo entries that belong to it, sitting between
 * RhythmCategoryInfo above and the device entries below.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.db.FamilyRoomInfo;

import java.io.Serializable;
import java.util.List;

public class RhythmRoomInfo implements Serializable {
    private FamilyRoomInfo roomInfo;
    private List<RhythmDeviceInfo> deviceInfos;

    /**
     * Stores both references as passed, so the caller's list and this object share the same
     * elements and see each other's changes.
     */
    public RhythmRoomInfo(FamilyRoomInfo roomInfo, List<RhythmDeviceInfo> deviceInfos) {
        this.roomInfo = roomInfo;
        this.deviceInfos = deviceInfos;
    }

    public FamilyRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(FamilyRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public List<RhythmDeviceInfo> getDeviceInfos() {
        return deviceInfos;
    }

    public void setDeviceInfos(List<RhythmDeviceInfo> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }

    @Override
    public String toString() {
        return "RhythmRoomInfo{" +
                "roomInfo=" + roomInfo +
                ", deviceInfos=" + deviceInfos +
                '}';
    }
}
