/*
 * Carries percent and status ints fixed at construction.
 */
package cn.welnovel.lhzm.event;

public class CameraUpgradeStatusEvent {

    private int status;
    private int percent;

    /**
     * Takes percent before status, the reverse of field order; both are ints, so a swap compiles
     * silently.
     */
    public CameraUpgradeStatusEvent(int percent, int status) {
        this.percent = percent;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getPercent() {
        return percent;
    }
}
