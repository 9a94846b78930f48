/*
 * Event carrying one int alarm time, set when the event is built.
 */
package cn.welnovel.lhzm.event;

public class SYCameraAlarmEvent {

    private int alarmTime;

    public SYCameraAlarmEvent(int alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getAlarmTime() {
        return alarmTime;
    }
}
