/*
 * Carries one public int value, which stays writable after construction.
 */
package cn.welnovel.lhzm.event;

public class DetectionTypeEvent {

    public int value;

    public DetectionTypeEvent(int value) {
        this.value = value;
    }
}
