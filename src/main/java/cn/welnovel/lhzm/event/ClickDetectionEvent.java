/*
 * Carries one public mutable uuid string, null until a caller assigns it.
 */
package cn.welnovel.lhzm.event;

public class ClickDetectionEvent {

    public String uuid;
}
