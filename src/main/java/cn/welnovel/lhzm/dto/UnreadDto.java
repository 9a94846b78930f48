package cn.welnovel.lhzm.dto;

public class UnreadDto {

    private int deviceUnread;
    private int friendUnread;
    private int systemUnread;

    public int getDeviceUnread() {
        return deviceUnread;
    }

    public void setDeviceUnread(int deviceUnread) {
        this.deviceUnread = deviceUnread;
    }

    public int getFriendUnread() {
        return friendUnread;
    }

    public void setFriendUnread(int friendUnread) {
        this.friendUnread = friendUnread;
    }

    public int getSystemUnread() {
        return systemUnread;
    }

    public void setSystemUnread(int systemUnread) {
        this.systemUnread = systemUnread;
    }
}
