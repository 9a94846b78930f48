/*
 * Has no fields, so an instance conveys only its type.
 */
package cn.welnovel.lhzm.event;

/**
 * 关机广播事件
 */
public class ShutdownBroadcastEvent {

    public ShutdownBroadcastEvent() {
    }
}
