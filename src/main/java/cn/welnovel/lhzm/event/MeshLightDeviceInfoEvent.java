/*
 * Event pairing a mesh address with a raw device info byte array; it offers getters only, and
 * toString renders the bytes with Arrays.toString.
 */
package cn.welnovel.lhzm.event;

import java.util.Arrays;

public class MeshLightDeviceInfoEvent {

    private int meshAddress;
    private byte[] deviceInfo;

    public MeshLightDeviceInfoEvent(int meshAddress, byte[] deviceInfo) {
        this.meshAddress = meshAddress;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public String toString() {
        return "MeshLightDeviceInfoEvent{" +
                "meshAddress=" + meshAddress +
                ", deviceInfo=" + Arrays.toString(deviceInfo) +
                '}';
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    /**
     * Returns the stored array itself, so a receiver that writes into it changes the event's
     * contents.
     */
    public byte[] getDeviceInfo() {
        return deviceInfo;
    }
}
