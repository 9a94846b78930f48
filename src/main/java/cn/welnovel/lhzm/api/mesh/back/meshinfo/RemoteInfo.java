/*
 * Serializable record of a remote-control binding holding an action, device and remote addresses,
 * a key, an expand value with its parameter, a colour temperature and a group flag. The
 * constructor sets every value except the group flag; the other members are accessors and
 * toString.
 */
package cn.welnovel.lhzm.api.mesh.back.meshinfo;

import java.io.Serializable;

public class RemoteInfo implements Serializable {
    private int action;
    private int deviceAddr;
    private int key;
    private int remoteAddr;

    private int expand;
    private int expandParameter;
    private int cct;

    /**
     * All seven values are required and there is no no-argument constructor; isGroup is not a
     * parameter and stays false until setGroup is called.
     */
    public RemoteInfo(int action, int deviceAddr, int key, int remoteAddr, int expand, int expandParameter, int cct) {
        this.action = action;
        this.deviceAddr = deviceAddr;
        this.key = key;
        this.remoteAddr = remoteAddr;
        this.expand = expand;
        this.expandParameter = expandParameter;
        this.cct = cct;
    }

    /**
     * Reads the field declared further down the class; Java does not require fields to be declared
     * before the methods that use them.
     */
    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public int getExpand() {
        return expand;
    }

    public void setExpand(int expand) {
        this.expand = expand;
    }

    public int getExpandParameter() {
        return expandParameter;
    }

    public void setExpandParameter(int expandParameter) {
        this.expandParameter = expandParameter;
    }

    private boolean isGroup;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getDeviceAddr() {
        return deviceAddr;
    }

    public void setDeviceAddr(int deviceAddr) {
        this.deviceAddr = deviceAddr;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getRemoteAddr() {
        return remoteAddr;
    }

    public void setRemoteAddr(int remoteAddr) {
        this.remoteAddr = remoteAddr;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    /**
     * Lists all eight fields, including isGroup.
     */
    @Override
    public String toString() {
        return "RemoteInfo{" +
                "action=" + action +
                ", deviceAddr=" + deviceAddr +
                ", key=" + key +
                ", remoteAddr=" + remoteAddr +
                ", expand=" + expand +
                ", expandParameter=" + expandParameter +
                ", cct=" + cct +
                ", isGroup=" + isGroup +
                '}';
    }
}
