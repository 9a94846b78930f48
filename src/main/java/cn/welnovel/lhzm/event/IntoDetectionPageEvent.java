/*
 * Holds one public uuid string, null until a caller assigns it.
 */
package cn.welnovel.lhzm.event;

public class IntoDetectionPageEvent {

    public String uuid;
}
