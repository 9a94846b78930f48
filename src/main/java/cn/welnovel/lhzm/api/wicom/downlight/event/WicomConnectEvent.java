/*
 * Reports a connection change as one boolean set at construction.
 */
package cn.welnovel.lhzm.api.wicom.downlight.event;

public class WicomConnectEvent {
    public boolean isConnect;

    public WicomConnectEvent(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
