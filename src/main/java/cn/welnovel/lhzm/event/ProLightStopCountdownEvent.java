/*
 * The class has no fields, so an instance carries meaning only through its type.
 */
package cn.welnovel.lhzm.event;

/**
 * 停止灯设备的倒数提示页面
 */
public class ProLightStopCountdownEvent {

    public ProLightStopCountdownEvent() {

    }
}
