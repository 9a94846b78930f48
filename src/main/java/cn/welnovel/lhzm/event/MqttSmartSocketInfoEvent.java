package cn.welnovel.lhzm.event;

public class MqttSmartSocketInfoEvent {

    private String socketInfo;

    public String getSocketInfo() {
        return socketInfo;
    }
}
