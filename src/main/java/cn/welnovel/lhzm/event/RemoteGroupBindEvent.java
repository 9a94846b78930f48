/*
 * Event bundling a boolean bind flag with a group key, a mesh address, group and room names, codes
 * and logo, an isGroup flag and a list of group addresses, all held in public, mutable fields.
 */
package cn.welnovel.lhzm.event;

import java.util.List;

public class RemoteGroupBindEvent {

    public int meshAddress;
    public String groupName;
    public String groupCode;
    public String groupLogo;
    public String roomName;
    public String roomCode;
    public boolean isGroup;
    public List<Integer> groupAddressList;
    public boolean bind;
    public int groupKey;

    /**
     * Argument order differs from field order, since bind and groupKey come first; the list is
     * stored by reference, so later changes to it show through.
     */
    public RemoteGroupBindEvent(boolean bind, int groupKey, int meshAddress, String groupName, String groupCode, String groupLogo, String roomName, String roomCode, boolean isGroup, List<Integer> groupAddressList) {
        this.bind = bind;
        this.groupKey = groupKey;
        this.meshAddress = meshAddress;
        this.groupName = groupName;
        this.groupCode = groupCode;
        this.groupLogo = groupLogo;
        this.roomName = roomName;
        this.roomCode = roomCode;
        this.isGroup = isGroup;
        this.groupAddressList = groupAddressList;
    }
}
