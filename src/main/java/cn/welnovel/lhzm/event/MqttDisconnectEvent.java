/*
 * Fieldless marker event; posting its type alone signals an MQTT disconnect.
 */
package cn.welnovel.lhzm.event;

public class MqttDisconnectEvent {

}
