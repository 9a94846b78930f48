package cn.welnovel.lhzm.bean;

import cn.welnovel.lhzm.bean.SmartPanelDeviceInfo;
import java.io.Serializable;
import java.util.List;

public class SmartPanelSwitchInfo implements Serializable {

    private int deviceNum;
    private boolean select;
    private String roomCode;
    private String roomName;
    private List<SmartPanelDeviceInfo> subItems;
    private boolean expanded;

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<SmartPanelDeviceInfo> getSubItems() {
        return subItems;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public static class Builder implements Serializable {
    }
}
