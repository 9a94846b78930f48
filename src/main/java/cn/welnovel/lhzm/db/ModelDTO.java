/*
 * Holds the same four values as Model without Gson annotations, with a nested SmallGroupInfoDTO in
 * place of SmallGroupInfo.
 */
package cn.welnovel.lhzm.db;

public class ModelDTO {

    /**
     * Boxed Integer fields can hold null, which lets an unset id be told apart from 0, unlike
     * Model's int fields.
     */
    private Integer wicomId;
    private Integer userMeshId;
    private String groupCode;
    private SmallGroupInfoDTO smallGroupInfo;

    public Integer getWicomId() {
        return wicomId;
    }

    public void setWicomId(Integer wicomId) {
        this.wicomId = wicomId;
    }

    public Integer getUserMeshId() {
        return userMeshId;
    }

    public void setUserMeshId(Integer userMeshId) {
        this.userMeshId = userMeshId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public SmallGroupInfoDTO getSmallGroupInfo() {
        return smallGroupInfo;
    }

    public void setSmallGroupInfo(SmallGroupInfoDTO smallGroupInfo) {
        this.smallGroupInfo = smallGroupInfo;
    }
}
