/*
 * Three unread counters with getters only. Nothing in the class assigns them, so each reads 0
 * unless it is filled by other means.
 */
package cn.welnovel.lhzm.bean;

import java.io.Serializable;

public class UnreadInfo implements Serializable {

    private int deviceUnreadNum;
    private int systemUnreadNum;
    private int familyShareUnreadNum;

    public int getDeviceUnreadNum() {
        return deviceUnreadNum;
    }

    public int getSystemUnreadNum() {
        return systemUnreadNum;
    }

    public int getFamilyShareUnreadNum() {
        return familyShareUnreadNum;
    }
}
