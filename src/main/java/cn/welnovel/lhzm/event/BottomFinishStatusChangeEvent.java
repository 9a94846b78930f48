/*
 * Carries a single int status set once in the constructor; no setter changes it afterward.
 */
package cn.welnovel.lhzm.event;

public class BottomFinishStatusChangeEvent {

    private int status;

    public BottomFinishStatusChangeEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
