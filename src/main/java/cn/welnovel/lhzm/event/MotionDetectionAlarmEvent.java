/*
 * Event holding seven public int fields of a motion detection report, from cmd and ack to
 * md_area_onoff, with toString printing them all.
 */
package cn.welnovel.lhzm.event;

public class MotionDetectionAlarmEvent {

    public int cmd;

    public int ack;

    public int mt_mode;

    public int md_mode;

    public int svp_mode;

    public int svp_sensitive;

    public int md_area_onoff;

    /**
     * Leaves every field 0, so callers fill the public fields directly.
     */
    public MotionDetectionAlarmEvent() {

    }


    /**
     * Takes the seven values in the order the fields are declared and toString prints them.
     */
    public MotionDetectionAlarmEvent(int cmd, int ack, int mt_mode, int md_mode, int svp_mode, int svp_sensitive, int md_area_onoff) {
        this.cmd = cmd;
        this.ack = ack;
        this.mt_mode = mt_mode;
        this.md_mode = md_mode;
        this.svp_mode = svp_mode;
        this.svp_sensitive = svp_sensitive;
        this.md_area_onoff = md_area_onoff;
    }


    @Override
    public String toString() {
        return "MotionDetectionAlarmEvent{" +
                "cmd=" + cmd +
                ", ack=" + ack +
                ", mt_mode=" + mt_mode +
                ", md_mode=" + md_mode +
                ", svp_mode=" + svp_mode +
                ", svp_sensitive=" + svp_sensitive +
                ", md_area_onoff=" + md_area_onoff +
                '}';
    }
}
