/*
 * Carries one int mode id in a public, reassignable field.
 */
package cn.welnovel.lhzm.event;

/**
 * 切换场景事件
 */
public class SeletedAppModeEvent {

    public int modeId;

    public SeletedAppModeEvent(int modeId) {
        this.modeId = modeId;
    }
}
