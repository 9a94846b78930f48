/*
 * Bundles a room code with three other code fields, each held as a single String. A no-argument
 * constructor allows filling by setters, and a second constructor sets all four at once; toString
 * prints every field quoted.
 */
package cn.welnovel.lhzm.bean;

public class AddFamilyShareRoomInfo {
    private String roomCode;
    private String collectCodes;
    private String groupCodes;
    private String deviceCodes;

    public AddFamilyShareRoomInfo(){

    }

    /**
     * Argument order is room, collect, group, device. All four are Strings, so swapping two of
     * them compiles without error.
     */
    public AddFamilyShareRoomInfo(String roomCode, String collectCodes, String groupCodes, String deviceCodes) {
        this.roomCode = roomCode;
        this.collectCodes = collectCodes;
        this.groupCodes = groupCodes;
        this.deviceCodes = deviceCodes;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getCollectCodes() {
        return collectCodes;
    }

    public void setCollectCodes(String collectCodes) {
        this.collectCodes = collectCodes;
    }

    public String getDeviceCodes() {
        return deviceCodes;
    }

    public void setDeviceCodes(String deviceCodes) {
        this.deviceCodes = deviceCodes;
    }

    public String getGroupCodes() {
        return groupCodes;
    }

    public void setGroupCodes(String groupCodes) {
        this.groupCodes = groupCodes;
    }

    @Override
    public String toString() {
        // The quotes are added even around null, so an unset field prints as 'null'.
        return "AddFamilyShareRoomInfo{" +
                "roomCode='" + roomCode + '\'' +
                ", collectCodes='" + collectCodes + '\'' +
                ", groupCodes='" + groupCodes + '\'' +
                ", deviceCodes='" + deviceCodes + '\'' +
                '}';
    }
}
