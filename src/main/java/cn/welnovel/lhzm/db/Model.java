/*
 * Holds a Gson-mapped record with two int identifiers, a group code string and a nested
 * SmallGroupInfo. The annotations bind each field to its JSON key.
 */
package cn.welnovel.lhzm.db;

import com.google.gson.annotations.SerializedName;

public class Model {

    /**
     * The JSON keys are fixed by these annotations, so renaming a Java field keeps the same key.
     * An absent key leaves an int at 0 and an object reference at null.
     */
    @SerializedName("wicomId")
    private int wicomId;
    @SerializedName("userMeshId")
    private int userMeshId;
    @SerializedName("groupCode")
    private String groupCode;
    @SerializedName("smallGroupInfo")
    private SmallGroupInfo smallGroupInfo;

    public int getWicomId() {
        return wicomId;
    }

    public void setWicomId(int wicomId) {
        this.wicomId = wicomId;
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

    public SmallGroupInfo getSmallGroupInfo() {
        return smallGroupInfo;
    }

    public void setSmallGroupInfo(SmallGroupInfo smallGroupInfo) {
        this.smallGroupInfo = smallGroupInfo;
    }
}
