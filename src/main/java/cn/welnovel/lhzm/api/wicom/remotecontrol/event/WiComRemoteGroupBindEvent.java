/*
 * Event object with the data of one remote-group binding: bind tells binding from unbinding, and
 * the rest names the group, its room, the key and the device MAC, plus the group address list.
 * Fields are public and mutable; the constructor stores each argument as given.
 */
package cn.welnovel.lhzm.api.wicom.remotecontrol.event;

import java.util.List;

public class WiComRemoteGroupBindEvent {

    public boolean bind;
    public String groupCode;
    public String groupLogo;
    public String macAddress;
    public int groupKey;
    public String groupName;
    public boolean isGroup;
    public String roomName;
    public String roomCode;
    public List<Integer> groupAddressList;

    public WiComRemoteGroupBindEvent(boolean bind, int groupKey, String macAddress, String groupName, String groupCode, String groupLogo, String roomName, String roomCode, boolean isGroup, List<Integer> groupAddressList) {
        this.bind = bind;
        this.groupKey = groupKey;
        this.macAddress = macAddress;
        this.groupName = groupName;
        this.groupCode = groupCode;
        this.groupLogo = groupLogo;
        this.roomName = roomName;
        this.roomCode = roomCode;
        this.isGroup = isGroup;
        this.groupAddressList = groupAddressList;
    }
}
