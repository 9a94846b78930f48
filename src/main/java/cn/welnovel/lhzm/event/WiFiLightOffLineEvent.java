/*
 * Contains no fields; the instance's type is its only content.
 */
package cn.welnovel.lhzm.event;

/**
 *  WiFi灯离线事件
 */
public class WiFiLightOffLineEvent {

    public WiFiLightOffLineEvent() {
    }
}
