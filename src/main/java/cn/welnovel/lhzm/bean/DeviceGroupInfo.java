/*
 * Links a group code to a FamilyRoomInfo record, a numeric user mesh id and a group mesh address
 * kept as text, all through plain accessors. An unset userMeshId reads 0 and the other fields read
 * null.
 */
package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.db.FamilyRoomInfo;

import java.io.Serializable;

public class DeviceGroupInfo implements Serializable {
    private String groupCode;
    private FamilyRoomInfo smallGroupInfo;  //组
    /**
     * An int, while groupMeshAddress is a String, so moving values between the two needs a
     * conversion.
     */
    private int userMeshId;
    private String groupMeshAddress;

    public String getGroupMeshAddress() {
        return groupMeshAddress;
    }

    public void setGroupMeshAddress(String groupMeshAddress) {
        this.groupMeshAddress = groupMeshAddress;
    }

    public int getUserMeshId() {
        return userMeshId;
    }

    public void setUserMeshId(int userMeshId) {
        this.userMeshId = userMeshId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public FamilyRoomInfo getSmallGroupInfo() {
        return smallGroupInfo;
    }

    public void setSmallGroupInfo(FamilyRoomInfo smallGroupInfo) {
        this.smallGroupInfo = smallGroupInfo;
    }
}
