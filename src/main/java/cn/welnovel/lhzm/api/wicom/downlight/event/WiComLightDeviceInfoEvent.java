/*
 * Holds three public strings that callers fill in directly, since there is no constructor;
 * toString prints only sn and ver.
 */
package cn.welnovel.lhzm.api.wicom.downlight.event;

public class WiComLightDeviceInfoEvent {
    public String sn;
    public String ver;
    public String deviceMac;

    @Override
    public String toString() {
        return "WiComLightDeviceInfoEvent{" +
                "sn='" + sn + '\'' +
                ", ver='" + ver + '\'' +
                '}';
    }
}
