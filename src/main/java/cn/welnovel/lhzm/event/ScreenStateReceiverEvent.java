/*
 * Carries one public boolean screen state, set at construction but still mutable.
 */
package cn.welnovel.lhzm.event;

/**
 * 屏幕状态监听事件
 */
public class ScreenStateReceiverEvent {

    public boolean state;

    public ScreenStateReceiverEvent(boolean state) {
        this.state = state;
    }
}
