/*
 * Whether a swipe menu is open or closed.
 */
package cn.welnovel.lhzm.widget.swipelayout;

/**
 * 侧滑菜单的状态
 */
public enum State {
    CLOSE, OPEN
}
