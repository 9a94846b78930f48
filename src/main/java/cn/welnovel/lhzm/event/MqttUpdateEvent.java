/*
 * Carries a switch-state update for one device, keyed by its device code, with two flags: one says
 * whether a user sent the switch command and the other whether the update came from the IoT side.
 * The constructor sets all four values and setters can replace them later. toString prints every
 * field, so one event reads as a single log line.
 */
package cn.welnovel.lhzm.event;

public class MqttUpdateEvent {
    //目标设备code
    private String deviceCode;
    //获取设备开关状态
    private String updateAccepted;
    //是否是用户发送的开关指令
    private boolean userGetRequest;

    //是否来自IOT设备
    private boolean isFromIot;

    /**
     * This is the only constructor, so every event starts with an explicit device code, state
     * string and both flags.
     */
    public MqttUpdateEvent(String deviceCode, String updateAccepted, boolean userGetRequest, boolean isFromIot) {
        this.deviceCode = deviceCode;
        this.updateAccepted = updateAccepted;
        this.userGetRequest = userGetRequest;
        this.isFromIot=isFromIot;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getUpdateAccepted() {
        return updateAccepted;
    }

    public void setUpdateAccepted(String updateAccepted) {
        this.updateAccepted = updateAccepted;
    }

    public boolean isUserGetRequest() {
        return userGetRequest;
    }

    public void setUserGetRequest(boolean userGetRequest) {
        this.userGetRequest = userGetRequest;
    }

    public boolean isFromIot() {
        return isFromIot;
    }

    public void setFromIot(boolean fromIot) {
        isFromIot = fromIot;
    }

    @Override
    public String toString() {
        return "MqttUpdateEvent{" +
                "deviceCode='" + deviceCode + '\'' +
                ", updateAccepted='" + updateAccepted + '\'' +
                ", userGetRequest=" + userGetRequest +
                ", isFromIot=" + isFromIot +
                '}';
    }
}
