/*
 * Event that carries one SmartSocketInfo record, set once in the constructor and read back
 * unchanged through its getter.
 */
package cn.welnovel.lhzm.event;

import cn.welnovel.lhzm.db.SmartSocketInfo;

public class MqttSmartSocketInfoEvent {

    private SmartSocketInfo socketInfo;

    public MqttSmartSocketInfoEvent(SmartSocketInfo socketInfo) {
        this.socketInfo = socketInfo;
    }

    public SmartSocketInfo getSocketInfo() {
        return socketInfo;
    }
}
