/*
 * Event carrying whether a headset is currently connected.
 */
package cn.welnovel.lhzm.event;

public class HeadsetPlugEvent {
    public boolean isHeadsetConnected;

    public HeadsetPlugEvent(boolean isHeadsetConnected) {
        this.isHeadsetConnected = isHeadsetConnected;
    }
}
