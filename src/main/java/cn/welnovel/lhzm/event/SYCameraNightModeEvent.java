/*
 * Event carrying one int night-mode value, set by its constructor.
 */
package cn.welnovel.lhzm.event;

public class SYCameraNightModeEvent {

    private int mode;

    public SYCameraNightModeEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
