package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class UnreadInfo implements Serializable {

    private String deviceUnreadNum;
    private String systemUnreadNum;
    private String familyShareUnreadNum;

    public String getDeviceUnreadNum() {
        return deviceUnreadNum;
    }

    public String getSystemUnreadNum() {
        return systemUnreadNum;
    }

    public String getFamilyShareUnreadNum() {
        return familyShareUnreadNum;
    }
}
