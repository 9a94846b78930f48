/*
 * Event carrying whether the MQTT connection is now up.
 */
package cn.welnovel.lhzm.event;

public class MqttConnectStateChangeEvent {

    public boolean isConn;


    public MqttConnectStateChangeEvent(boolean isConn) {
        this.isConn = isConn;
    }


}
