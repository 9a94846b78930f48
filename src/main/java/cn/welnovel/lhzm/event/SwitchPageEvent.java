/*
 * Has no fields; an instance signals through its type alone.
 */
package cn.welnovel.lhzm.event;

/**
 * 切换window 事件
 */
public class SwitchPageEvent {


    public SwitchPageEvent() {
    }
}
