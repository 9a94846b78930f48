/*
 * Holds one shared device's name, picture link, start and end time strings and an authType int.
 * Nothing here assigns the fields, so they keep Java defaults unless filled reflectively or by
 * deserialization.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class FamilyShareDeviceInfo implements Serializable {

    private String imgUrl;
    private String name;
    private String endTime;
    private String startTime;
    private int authType;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getAuthType() {
        return authType;
    }
}
