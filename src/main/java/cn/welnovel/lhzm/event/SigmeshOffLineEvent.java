/*
 * Reports a device address with its online flag; the four-argument constructor also sets a device
 * MAC and an isWicom flag.
 */
package cn.welnovel.lhzm.event;

public class SigmeshOffLineEvent {

    public String address;
    public boolean isOnline;
    public String deviceMac;
    public boolean isWicom;

    /**
     * Leaves deviceMac null and isWicom false.
     */
    public SigmeshOffLineEvent(String address, boolean isOnline) {
        this.address = address;
        this.isOnline = isOnline;
    }

    public SigmeshOffLineEvent(String address, boolean isOnline, String deviceMac, boolean isWicom) {
        this.address = address;
        this.isOnline = isOnline;
        this.deviceMac = deviceMac;
        this.isWicom = isWicom;
    }
}
