/*
 * Wraps one public int value, set at construction and freely reassignable.
 */
package cn.welnovel.lhzm.event;

public class SetRhythmSensitivEvent {

    public int value;

    public SetRhythmSensitivEvent(int value) {
        this.value = value;
    }
}
