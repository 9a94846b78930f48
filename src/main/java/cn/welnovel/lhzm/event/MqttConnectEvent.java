/*
 * Empty marker event with no fields, so receivers act on its type alone.
 */
package cn.welnovel.lhzm.event;

public class MqttConnectEvent {
}
