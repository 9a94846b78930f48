/*
 * Event carrying one int value, stored as to and read by getTo.
 */
package cn.welnovel.lhzm.event;

public class TimeOutVoiceGetEvent {

    private int to;

    public TimeOutVoiceGetEvent(int to) {
        this.to = to;
    }

    public int getTo() {
        return to;
    }
}
