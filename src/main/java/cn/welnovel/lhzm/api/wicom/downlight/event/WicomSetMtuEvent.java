/*
 * Reports whether an MTU request succeeded, as one public boolean.
 */
package cn.welnovel.lhzm.api.wicom.downlight.event;

public class WicomSetMtuEvent {
    public boolean isSuccess;

    public WicomSetMtuEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
