/*
 * Event with public fields for a device code and whether it is online on the local network, plus a
 * toString that prints both.
 */
package cn.welnovel.lhzm.event;

public class LocalNetworkOnlineStateEvent {

    public String deviceCode;

    public boolean isOnline;


    public LocalNetworkOnlineStateEvent(String deviceCode, boolean isOnline) {
        this.deviceCode = deviceCode;
        this.isOnline = isOnline;
    }

    @Override
    public String toString() {
        return "LocalNetworkOnlineStateEvent{" +
                "deviceCode='" + deviceCode + '\'' +
                ", isOnline=" + isOnline +
                '}';
    }
}
