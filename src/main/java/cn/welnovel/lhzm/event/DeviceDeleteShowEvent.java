/*
 * Carries a single int status fixed by its constructor and read-only afterward.
 */
package cn.welnovel.lhzm.event;

public class DeviceDeleteShowEvent {

    private int status;

    public DeviceDeleteShowEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
