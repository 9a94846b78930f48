/*
 * Event carrying a single public svp_sensitive int, also printed by toString; the same field
 * appears in MotionDetectionAlarmEvent.
 */
package cn.welnovel.lhzm.event;

public class MotionDetectionSensitiveEvent {

    public int svp_sensitive;

    public MotionDetectionSensitiveEvent(int svp_sensitive) {
        this.svp_sensitive = svp_sensitive;
    }

    @Override
    public String toString() {
        return "MotionDetectionSensitiveEvent{" +
                "svp_sensitive=" + svp_sensitive +
                '}';
    }
}
