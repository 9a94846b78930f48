package cn.welnovel.lhzm.ui.activity.mesh.event;

/**
 * Event carrying a single isFinish flag, fixed when it is constructed.
 */
public class ActivityCallbackEvent {
    boolean isFinish;

    public ActivityCallbackEvent(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
