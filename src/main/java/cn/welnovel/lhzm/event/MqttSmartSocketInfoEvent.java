package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.db.SmartSocketInfo;

public class MqttSmartSocketInfoEvent {

    private SmartSocketInfo socketInfo;

    public SmartSocketInfo getSocketInfo() {
        return socketInfo;
    }
}
